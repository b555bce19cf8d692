/*
 * Feeds a home-screen RecyclerView in which each row is one section: most rows hold a nested
 * RecyclerView with its own child adapter, and others are a banner-ad slot, an action row, or an
 * optional header view at adapter position 0. Callers pass the sections and the category, tag,
 * genre and sort values through setSections or setFilteredSections, and these values reach the
 * child adapters only at bind time. Each section's type field becomes the row's view type, which
 * onCreateViewHolder maps to a layout and holder class. onBindViewHolder shifts the position past
 * the header, then dispatches on that holder class. An ad row requests its banner when its holder
 * is created; once the banner is ready, a prompt icon is added whose click removes that section
 * and posts its index on the event bus.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.activity.MoreListActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the header row at position 0. It differs from every section type handled in
     * onCreateViewHolder (0, 1, 2, 3, 6, 7, 8, 10 and 14).
     */
    public static final int VIEW_TYPE_HEADER = 101;
    String genre;
    public RelativeLayout adContainer;
    /**
     * Filter values stored by setFilteredSections and handed unchanged to the list-section child
     * adapter in bindListSection; setSections does not touch them, so they keep their last values.
     */
    String tagOne;
    String tagTwo;
    String tagThree;
    String tagFour;
    /**
     * Written by both setters and passed to the feature-grid and list-section child adapters.
     */
    String sortOrder;
    private String pageSource;
    private String sourceName;
    /**
     * While non-null this view fills adapter position 0, so the item count grows by one and each
     * section index is the adapter position minus one.
     */
    private View headerView;

    /**
     * Read once in the constructor and used by BannerHolder to size the header.
     */
    private final int screenWidth;
    private Activity activity;

    /**
     * One entry per non-header row; the entry's type field selects that row's view type.
     */
    private List<HomeSectionBean> sections = new ArrayList<>();

    private LayoutInflater inflater;
    private OnSearchClickListener searchListener;

    private List<RelativeLayout> adLayouts = new ArrayList<>();

    /**
     * Category values from the latest setter call, passed to the channel-grid, feature-grid and
     * list-section child adapters on each bind.
     */
    private String categoryId, categoryName, categoryType;


    public HomeFeedAdapter(Activity activity, String pageSource, String labelSource) {
        this.activity = activity;
        this.pageSource = pageSource;
        this.sourceName = labelSource;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
        init();
    }

    private void init() {

    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position p maps to section p - 1; for example, position 3 reads
        // sections.get(2).type.
        if (position == 0 && headerView != null)
            return VIEW_TYPE_HEADER;

        if (sections.size() > 0 && headerView != null)
            return sections.get(position - 1).type;

        if (sections.size() > 0)
            return sections.get(position).type;

        // Reached only when sections is empty and no header is set; the base adapter returns 0
        // here.
        return super.getItemViewType(position);
    }


    public void release() {

    }

    public View getHeaderView() {
        return headerView;
    }

    public void removeHeaderView() {
        // A full refresh is used because removing the top row shifts every section up by one
        // position.
        headerView = null;
        notifyDataSetChanged();
    }

    /**
     * A null list leaves all stored values unchanged. The elements are copied into the adapter's
     * own list, and no change notification is sent here.
     */
    public void setSections(List<HomeSectionBean> sections, String categoryId, String categoryName, String categoryType, String sortOrder, String genre) {
        if (sections == null) {
            return;
        }

        this.sortOrder = sortOrder;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.genre = genre;

        this.sections.clear();
        this.sections.addAll(sections);
    }

    /**
     * Works like setSections but also stores the four tag values, which only bindListSection
     * reads.
     */
    public void setFilteredSections(List<HomeSectionBean> sections, String categoryId, String categoryName, String categoryType, String tagOne,
                                    String tagTwo, String tagThree, String tagFour, String genre, String sortOrder) {
        if (sections == null) {
            return;
        }
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
        this.tagThree = tagThree;
        this.tagFour = tagFour;
        this.genre = genre;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.sortOrder = sortOrder;

        this.sections.clear();
        this.sections.addAll(sections);
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        // Only position 0 is reported as inserted; the sections below it move down one place.
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when it is present.
        if (headerView == null) {
            return sections.size();
        } else {
            return sections.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Converts the adapter position to a section index. The header row's holder is a
        // BannerHolder, which matches no branch below, so its index of -1 is never used.
        if (headerView != null)
            --position;

        if (holder instanceof ChannelGridHolder) {
            ChannelGridHolder viewHolder = (ChannelGridHolder) holder;
            bindChannelGrid(viewHolder, position);

        } else if (holder instanceof SearchSectionHolder) {
            SearchSectionHolder viewHolder = (SearchSectionHolder) holder;
            bindSearchSection(viewHolder, position);

        } else if (holder instanceof AdHolder) {
            AdHolder viewHolder = (AdHolder) holder;
            bindAdSection(viewHolder, position);

        } else if (holder instanceof ActionHolder) {
            final ActionHolder viewHolder = (ActionHolder) holder;
            bindActionSection(viewHolder, position);

        } else if (holder instanceof HistoryHolder) {

            //为历史记录
            HistoryHolder viewHolder = (HistoryHolder) holder;
            bindHistorySection(viewHolder, position);

        } else if (holder instanceof GridSectionHolder) {
            GridSectionHolder viewHolder = (GridSectionHolder) holder;
            bindGridSection(viewHolder, position);
        } else if (holder instanceof FeatureGridHolder) {
            FeatureGridHolder viewHolder = (FeatureGridHolder) holder;
            bindFeatureGrid(viewHolder, position);
        } else if (holder instanceof CoverSectionHolder) {
            CoverSectionHolder viewHolder = (CoverSectionHolder) holder;
            bindCoverSection(viewHolder, position);
        } else if (holder instanceof ListSectionHolder) {
            ListSectionHolder viewHolder = (ListSectionHolder) holder;
            bindListSection(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // The types that inflate corelrn share a layout holding the nested RecyclerView sa_aLR2
        // and differ only in the layout manager and child adapter their holder sets up. Type 10
        // builds a ListSectionHolder and type 14 a CoverSectionHolder.
        switch (viewType) {
            case 8:

                View channelGridView = inflater.inflate(R.layout.corelrn, parent, false);
                return new ChannelGridHolder(channelGridView);

            case 7:

                View searchSectionView = inflater.inflate(R.layout.corelrn, parent, false);
                return new SearchSectionHolder(searchSectionView);

            case 2:
                View adSectionView = inflater.inflate(R.layout.toolcomprisescop, parent, false);
                return new AdHolder(adSectionView);

            case 3:
                View actionSectionView = inflater.inflate(R.layout.warerefreshlv, parent, false);
                return new ActionHolder(actionSectionView);

            case 1:
                //为历史记录
                View historySectionView = inflater.inflate(R.layout.alsoresolvemodl, parent, false);
                return new HistoryHolder(historySectionView);

            case 0:

                View gridSectionView = inflater.inflate(R.layout.corelrn, parent, false);
                return new GridSectionHolder(gridSectionView);
            case 6:

                View featureGridView = inflater.inflate(R.layout.corelrn, parent, false);
                return new FeatureGridHolder(featureGridView);

            case 10:

                View coverSectionView = inflater.inflate(R.layout.corelrn, parent, false);
                return new ListSectionHolder(coverSectionView);

            case 14:

                View coverViewSectionView = inflater.inflate(R.layout.zerounderlineprg, parent, false);
                return new CoverSectionHolder(coverViewSectionView);

            case VIEW_TYPE_HEADER:
                // The header is not inflated: the holder wraps the exact view given to
                // addHeaderView.
                return new BannerHolder(headerView);

            default:
                return null;
        }
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        searchListener = listener;
    }

    /**
     * Receives clicks from search-result sections; bindSearchSection forwards them here.
     */
    public interface OnSearchClickListener {
        void onSearchClick(SearchMovieBean.SearchMovieDetailBean2 item);
    }

    /**
     * Hands the section's featureData and the category values to the three-column star grid, then
     * redraws the whole child list.
     */
    private void bindChannelGrid(final ChannelGridHolder viewHolder, int position) {
        final HomeSectionBean item = sections.get(position);
        viewHolder.adapter.setStars(item.featureData, categoryId, categoryName, categoryType);
        viewHolder.adapter.notifyDataSetChanged();
    }

    /**
     * Each holder builds its child adapter once, when it is created; binding only swaps that
     * adapter's data.
     */
    private class ChannelGridHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        StarAdapter adapter;

        public ChannelGridHolder(View itemView) {
            super(itemView);

            //Grid layout in recycler view.
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter = new StarAdapter(activity, pageSource);
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Passes every stored filter value plus the constant "2" to the child adapter, then redraws
     * the whole child list.
     */
    private void bindListSection(final ListSectionHolder viewHolder, int position) {
        final HomeSectionBean item = sections.get(position);
        viewHolder.adapter.updateData(item.featureData, categoryId, categoryName, categoryType, tagOne, tagTwo, tagThree, tagFour, genre, sortOrder, "2");
        viewHolder.adapter.notifyDataSetChanged();
    }

    private class ListSectionHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieListAdapter4 adapter;

        public ListSectionHolder(View itemView) {
            super(itemView);

            //Linear Layout in recycler view.
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new MovieListAdapter4(activity, pageSource);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Three-column grid whose child adapter also receives sourceName, the label passed to this
     * adapter's constructor.
     */
    private class FeatureGridHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieCategoryAdapter adapter;

        public FeatureGridHolder(View itemView) {
            super(itemView);
            //Grid Layout in recycler view.
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter = new MovieCategoryAdapter(activity, pageSource, sourceName);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Passes this.genre and sortOrder along with the category values, but not the tags.
     */
    private void bindFeatureGrid(final FeatureGridHolder viewHolder, int position) {
        final HomeSectionBean item = sections.get(position);
        viewHolder.adapter.setData(item.featureData, categoryId, categoryName, categoryType, sortOrder, this.genre);
        viewHolder.adapter.notifyDataSetChanged();
    }

    private class GridSectionHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieHomeAdapter adapter;

        public GridSectionHolder(View itemView) {
            super(itemView);
            //Grid Layout in recycler view.
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter = new MovieHomeAdapter(activity);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads dataList rather than featureData, and passes no category values.
     */
    private void bindGridSection(final GridSectionHolder viewHolder, int position) {
        final HomeSectionBean item = sections.get(position);
        viewHolder.adapter.setMovies(item.dataList);
        viewHolder.adapter.notifyDataSetChanged();
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        RelativeLayout adLayout;

        /**
         * The banner is requested once per holder, at creation. A recycled AdHolder keeps its
         * banner and is reloaded on bind only when its banner was cleared.
         */
        public AdHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.ll_aoM7);
            loadAd(adLayout, this);
        }
    }

    /**
     * Binding makes the ad container visible again and reloads a cleared banner. The section
     * data is not read.
     */
    private void bindAdSection(final AdHolder viewHolder, int position) {
        // Visibility is set again on every bind so that a reused holder always shows its
        // container.
        viewHolder.adLayout.setVisibility(View.VISIBLE);
        // A placed banner leaves its tag on the container; the tag is cleared so the new one attaches.
        if (viewHolder.adLayout.getChildCount() == 0 && viewHolder.adLayout.getTag() != null) {
            viewHolder.adLayout.setTag(null);
            // Reloading through loadAd means the prompt icon is added again once the new banner is
            // ready.
            loadAd(viewHolder.adLayout, viewHolder);
        }
    }

    private class SearchSectionHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        SearchResultAdapter5 adapter;

        public SearchSectionHolder(View itemView) {
            super(itemView);
            //Grid layout in recycler view.
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

            adapter = new SearchResultAdapter5(activity);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The listener is reset on every bind and reads searchListener at click time, so a listener
     * set after binding still gets clicks; with none set, clicks are ignored.
     */
    private void bindSearchSection(final SearchSectionHolder viewHolder, int position) {
        final HomeSectionBean item = sections.get(position);
        viewHolder.adapter.setItems(item.SearchData);
        viewHolder.adapter.setListener(item1 -> {
            if (searchListener != null) {
                searchListener.onSearchClick(item1);
            }
        });
        viewHolder.adapter.notifyDataSetChanged();
    }

    private class ActionHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RelativeLayout containerView;
        TextView actionView;


        /**
         * The action label is set once here; the title and click handler are set on each bind.
         */
        public ActionHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.sp_ajl7);
            containerView = itemView.findViewById(R.id.sa_aPX7);
            actionView = itemView.findViewById(R.id.sa_abs8);
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(StringResolver.getInstance().getString(238));
        }
    }

    /**
     * Reads no section data: it sets a fixed title, and a click opens MoreListActivity on tab 1.
     */
    private void bindActionSection(final ActionHolder viewHolder, int position) {
        viewHolder.titleView.setText(StringResolver.getInstance().getString(31));
        viewHolder.actionView.setOnClickListener(view -> MoreListActivity.openWithTab(activity, 1));
    }

    private class HistoryHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout containerView;
        TextView moreView;
        RecyclerView recyclerView;

        MovieGridAdapter8 adapter;

        /**
         * A horizontal list of entries, with the "more" label set once at creation.
         */
        public HistoryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            containerView = itemView.findViewById(R.id.sa_aPX7);
            moreView = itemView.findViewById(R.id.sa_abs8);
            moreView.setVisibility(View.VISIBLE);
            recyclerView = itemView.findViewById(R.id.sa_aLR2);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new MovieGridAdapter8(activity);
            recyclerView.setAdapter(adapter);
            moreView.setText(StringResolver.getInstance().getString(443));
        }
    }

    /**
     * Shows the section's historyData; the "more" click reports an event and then opens the
     * history tab.
     */
    private void bindHistorySection(final HistoryHolder viewHolder, int position) {
        final HomeSectionBean item = sections.get(position);
        viewHolder.titleView.setText(StringResolver.getInstance().getString(101));
        viewHolder.adapter.setMovies(item.historyData);
        viewHolder.adapter.notifyDataSetChanged();

        viewHolder.moreView.setOnClickListener(view -> {
            EventReporter.appendAdEvent(5, "", "", "", "", 1);
            UIHelper.openHistoryTab(activity, 0, 0);
        });
    }

    private class CoverSectionHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        RelativeLayout containerView;
        ImageView filterIcon;
        IconView coverImage;
        TextView titleView;
        TextView viewAllView;
        MovieGridAdapter6 movieAdapter;


        /**
         * Nested scrolling is turned off, so this horizontal row does not pass its scrolls to the
         * enclosing list as nested scroll events.
         */
        public CoverSectionHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            containerView = itemView.findViewById(R.id.ll_asY2);
            filterIcon = itemView.findViewById(R.id.btn_abZ6);
            coverImage = itemView.findViewById(R.id.iv_aQm2);
            titleView = itemView.findViewById(R.id.btn_aRG5);
            viewAllView = itemView.findViewById(R.id.sp_agK5);

            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            movieAdapter = new MovieGridAdapter6(activity, pageSource);
            recyclerView.setAdapter(movieAdapter);
        }
    }

    private void bindCoverSection(final CoverSectionHolder viewHolder, int position) {
        final HomeSectionBean item = sections.get(position);
        // The cover image is loaded into filterIcon, which also serves as a click target.
        ImageLoader.load(activity, viewHolder.filterIcon, item.cover);

        // filter_no values 0, 1 and 2 each pick a drawable. Any other value sets none, so a reused
        // holder keeps the drawable from its earlier bind.
        if (item.filter_no == 0) {
            viewHolder.coverImage.setMyImageDrawable(129);
        } else if (item.filter_no == 1) {
            viewHolder.coverImage.setMyImageDrawable(99);
        } else if (item.filter_no == 2) {
            viewHolder.coverImage.setMyImageDrawable(118);
        }

        viewHolder.titleView.setText(item.moreTitle);
        viewHolder.viewAllView.setText(StringResolver.getInstance().getString(238));
        // moreTitle is passed twice, once as the title argument and once in the fourth slot.
        viewHolder.movieAdapter.setMovies(item.featureData, item.moreTitle, item.mlist_id, item.moreTitle, item.cover);
        viewHolder.movieAdapter.notifyDataSetChanged();

        //Set Tht Click Lisenters...
        viewHolder.filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Event Report...
                EventReporter.reportEightFieldEvent(pageSource, "6", item.mlist_id, item.moreTitle,
                        "3", "", "", "");
                UIHelper.openMovieList(activity, item.mlist_id, item.moreTitle, item.cover);
            }
        });
        viewHolder.viewAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportEightFieldEvent(pageSource, "7", "",
                        "", "3", item.moreTitle, item.mlist_id, item.moreTitle);
                UIHelper.openMovieList(activity, item.mlist_id, item.moreTitle, item.cover);
            }
        });
    }


    /**
     * Adds the prompt icon to an ad container that already holds a banner. The position argument
     * is a refresh mode rather than a row: 1 redraws the whole list after a removal, 2 reports a
     * single removal and the rows after it. loadAd always passes 1.
     */
    private void showAdView(Context context, RelativeLayout adLayout, int position, RecyclerView.ViewHolder holder) {
        PremiumPromptHelper.addPromptIcon(context, adLayout, position, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adLayout.removeAllViews();
                // The row is read from the holder at click time because rows may have moved since
                // the banner loaded; for example, with a header, layout position 4 removes
                // sections.get(3).
                int layoutPosition = holder.getLayoutPosition();
                int index = headerView != null ? layoutPosition - 1 : layoutPosition;
                sections.remove(index);

                if (position == 1) {
                    notifyDataSetChanged();
                } else if (position == 2) {
                    notifyItemRemoved(layoutPosition);
                    // Rebinds the rows that moved up: after removing index 3 with 10 sections
                    // left, this covers 7 rows starting at layoutPosition.
                    notifyItemRangeChanged(layoutPosition,sections.size()-index);
                }
                // Other screens get the removed section index so they can drop their matching
                // entry.
                EventBus.getDefault().post(new ItemRemovedEvent(index));
                EventReporter.reportAdRemoved(2, 7);
            }
        });
    }

    /**
     * Sizes the header container to the full screen width and half that height; for example, a
     * width of 1080 gives a height of 540.
     */
    private class BannerHolder extends RecyclerView.ViewHolder {
        RelativeLayout bannerLayout;

        BannerHolder(View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.iv_ajL9);
            ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth / 2;
            bannerLayout.setLayoutParams(params);
        }
    }

    public void refresh() {
    }

    /**
     * Asks the banner manager to fill adLayout. The prompt icon is added only from the ready
     * callback, using refresh mode 1.
     */
    public void loadAd(RelativeLayout adLayout, RecyclerView.ViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback(adLayout, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                showAdView(activity, adLayout, 1, holder);
            }
        }, activity);

    }
}
