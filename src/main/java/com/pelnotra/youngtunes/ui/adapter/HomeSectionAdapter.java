/*
 * Builds a vertical home feed in which each HomeSectionBean becomes one row, and an optional
 * header view can sit at position 0. onCreateViewHolder maps each bean's type code to a holder
 * that owns a nested grid or horizontal RecyclerView and its child adapter. onBindViewHolder moves
 * the position back by one when a header exists, then pushes the bean's data into that child
 * adapter. An ad row starts loading a banner when its holder is created; once the banner is ready,
 * a prompt icon is added that removes the row, notifies the list and posts an ItemRemovedEvent.
 * The adapter also listens on the EventBus and redraws every row when a refresh event arrives.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelnotra.youngtunes.ui.activity.HistoryActivity;
import com.pelnotra.youngtunes.ui.activity.MoreListActivity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the header row. It must stay distinct from the bean type codes handled in
     * onCreateViewHolder (0, 1, 2, 3, 6, 7, 8, 9).
     */
    public static final int headerViewType = 101;
    public RelativeLayout adContainer;
    private Activity activity;
    /**
     * One bean per row, not counting the header. Adapter positions map to indexes here minus one
     * when headerView is set.
     */
    private List<HomeSectionBean> items = new ArrayList<>();
    private List<RelativeLayout> adViews = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Only read in bindFeatureHolder: the value "1" forwards "1", and any other value, null
     * included, forwards "2".
     */
    private String layoutMode;
    /**
     * categoryId, subCategoryId and tagId are only set by setFeatureData and are passed unchanged
     * to every feature row.
     */
    private String categoryId;
    private String subCategoryId;
    private String tagId;
    private String origin;
    private String channel;
    private String extra;
    /**
     * When non-null, this view takes adapter position 0 and shifts every item position by one.
     */
    private View headerView;
    private HomeSectionAdapter.OnSearchMovieClickListener onSearchMovieClickListener;

    public HomeSectionAdapter(Activity activity, String layoutMode, String origin, String channel) {
        this.activity = activity;
        this.layoutMode = layoutMode;
        this.origin = origin;
        this.channel = channel;
        initDefaults();
        // Each constructed adapter adds its own subscription to the event bus.
        subscribeToEvents();
    }

    public HomeSectionAdapter(Activity activity, String layoutMode, String origin, String channel, String extra) {
        this.activity = activity;
        this.layoutMode = layoutMode;
        this.origin = origin;
        this.channel = channel;
        this.extra = extra;
        initDefaults();
        subscribeToEvents();
    }

    private void initDefaults() {
    }

    public void release() {
    }

    /**
     * Replaces the rows but does not notify, so the caller must call a notify method afterwards.
     * Unlike setFeatureData, there is no null check here.
     */
    public void setItems(List<HomeSectionBean> dataList) {
        items.clear();
        items.addAll(dataList);
    }

    /**
     * A null list leaves both the rows and the three ids unchanged. As with setItems, the caller
     * does the notifying.
     */
    public void setFeatureData(List<HomeSectionBean> dataList, String categoryId, String subCategoryId, String tagId) {
        if(dataList != null) {
            this.categoryId = categoryId;
            this.subCategoryId = subCategoryId;
            this.tagId = tagId;
            items.clear();
            items.addAll(dataList);
        }
    }

    public void setOnSearchMovieClickListener(HomeSectionAdapter.OnSearchMovieClickListener onSearchMovieClickListener) {
        this.onSearchMovieClickListener = onSearchMovieClickListener;
    }

    @Override
    public int getItemCount() {
        // The header adds one extra row. For example, 4 beans plus a header give a count of 5.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while a header is set; otherwise it is the first bean.
        if (position == 0 && headerView != null) return headerViewType;
        if (items.size() > 0 && headerView != null) {
            // With a header, position 3 reads items.get(2).type.
            return items.get(position - 1).type;
        } else if (items.size() > 0) {
            return items.get(position).type;
        }
        // Reached only when items is empty, which returns the default type.
        return super.getItemViewType(position);
    }

    public void reset() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once, from the activity, on the first holder creation.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        RecyclerView.ViewHolder viewHolder = null;
        View injectBottomView = null;
        // Type codes map to rows: 0 grid, 1 history, 2 ad, 3 more button, 6 feature, 7 and 9
        // search lists on different layouts, 8 linear. Any other code leaves viewHolder null, and
        // that null is returned.
        switch (viewType) {
            case headerViewType:
                // Wraps the same headerView instance that addHeaderView stored.
                return new HeaderViewHolder(headerView);
            case 1:
                View historyView = inflater.inflate(R.layout.alsoresolvemodl, parent, false);
                viewHolder = new HistoryViewHolder(historyView);
                break;
            case 3:
                View moreBtnView = inflater.inflate(R.layout.warerefreshlv, parent, false);
                viewHolder = new MoreButtonViewHolder(moreBtnView);
                break;
            case 0:
                View vGrid = inflater.inflate(R.layout.corelrn, parent, false);
                viewHolder = new GridViewHolder(vGrid);
                break;
            case 6:
                View vFeature = inflater.inflate(R.layout.corelrn, parent, false);
                viewHolder = new FeatureViewHolder(vFeature);
                break;
            case 7:
                View vSearch = inflater.inflate(R.layout.corelrn, parent, false);
                viewHolder = new SearchViewHolder(vSearch);
                break;
            case 9:
                View vBanner = inflater.inflate(R.layout.ontosubjectxcpt, parent, false);
                // Type 9 reuses SearchViewHolder, so its layout must contain the same nested
                // RecyclerView id.
                viewHolder = new SearchViewHolder(vBanner);
                break;
            case 8:
                View vLinear = inflater.inflate(R.layout.corelrn, parent, false);
                viewHolder = new LinearViewHolder(vLinear);
                break;
            case 2:
                injectBottomView = inflater.inflate(R.layout.toolcomprisescop, parent, false);
                // Creating an AdViewHolder starts the banner load from inside its constructor.
                viewHolder = new AdViewHolder(injectBottomView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Converts the adapter position into an index into items before any bind method reads it.
        if (headerView != null ) {
            position = position - 1;
        }
        // The holder classes are unrelated, so only one branch can match. A HeaderViewHolder
        // matches none, which leaves the header unbound.
        if (holder instanceof GridViewHolder) {
            bindGridHolder((GridViewHolder) holder, position);
        } else if (holder instanceof HistoryViewHolder) {
            bindHistoryHolder((HistoryViewHolder) holder, position);
        } else if (holder instanceof MoreButtonViewHolder) {
            bindMoreHolder((MoreButtonViewHolder) holder, position);
        } else if (holder instanceof AdViewHolder) {
            bindAdHolder((AdViewHolder) holder, position);
        } else if (holder instanceof SearchViewHolder) {
            bindSearchHolder((SearchViewHolder) holder, position);
        } else if (holder instanceof LinearViewHolder) {
            bindLinearHolder((LinearViewHolder) holder, position);
        } else if (holder instanceof FeatureViewHolder) {
            bindFeatureHolder((FeatureViewHolder) holder, position);
        }
    }

    private void bindFeatureHolder(HomeSectionAdapter.FeatureViewHolder holder, int position) {
        HomeSectionBean featureBean = items.get(position);
        // For example, a null layoutMode sends "2" as the layout argument to the feature adapter.
        holder.featureAdapter.setData(featureBean.featureData, categoryId, subCategoryId, tagId, !TextUtils.equals("1", layoutMode) ? "2" : "1", "");
        holder.featureAdapter.notifyDataSetChanged();
    }

    private void bindLinearHolder(HomeSectionAdapter.LinearViewHolder holder, int position) {
        HomeSectionBean commonRecBean = items.get(position);
        // Linear rows and feature rows both read featureData, while grid rows read dataList.
        holder.linearAdapter.setMovies(commonRecBean.featureData);
        holder.linearAdapter.notifyDataSetChanged();
    }

    private void bindSearchHolder(HomeSectionAdapter.SearchViewHolder holder, int position) {
        HomeSectionBean bean = items.get(position);
        holder.searchAdapter.setItems(bean.SearchData);
        // The listener is read at click time, so a listener set after binding is still used and a
        // null listener is skipped.
        holder.searchAdapter.setOnMovieClickListener(response -> {
            HomeSectionAdapter.OnSearchMovieClickListener listener = onSearchMovieClickListener;
            if (listener != null) {
                listener.onSearchMovieClick(response);
            }
        });
        holder.searchAdapter.notifyDataSetChanged();
    }

    /**
     * Binding only makes the ad container visible; its content was requested when the holder was
     * created.
     */
    private void bindAdHolder(HomeSectionAdapter.AdViewHolder holder, int position) {
        holder.adView.setVisibility(View.VISIBLE);
    }

    private void bindMoreHolder(HomeSectionAdapter.MoreButtonViewHolder holder, int position) {
        holder.titleView.setText(StringResolver.getInstance().getString(31));
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list screen on tab 1.
                MoreListActivity.openWithTab(getActivity(HomeSectionAdapter.this), 1);
            }
        });
    }

    private void bindGridHolder(HomeSectionAdapter.GridViewHolder holder, int position) {
        HomeSectionBean commonRecBean = items.get(position);
        holder.gridAdapter.setMovies(commonRecBean.dataList);
        holder.gridAdapter.notifyDataSetChanged();
    }

    private void bindHistoryHolder(HomeSectionAdapter.HistoryViewHolder holder, int position) {
        HomeSectionBean commonRecBean = items.get(position);
        holder.titleView.setText(StringResolver.getInstance().getString(101));
        holder.historyAdapter.setMovies(commonRecBean.historyData);
        holder.historyAdapter.notifyDataSetChanged();

        // The listener is replaced on every bind. It reports an event and then opens the history
        // screen.
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.appendAdEvent(5, "", "", "", "", 1);
                HistoryActivity.startActivity(getActivity(HomeSectionAdapter.this));
            }
        });
    }

    /**
     * Adds a prompt icon to the ad container. Tapping it empties the container and removes this
     * row's bean. Type 1 redraws every row, while type 2 animates the removal and rebinds the rows
     * after it.
     */
    private void showRemovableAd(Context mcontext, RelativeLayout adContainer, int type, RecyclerView.ViewHolder holder) {
        PremiumPromptHelper.addPromptIcon(mcontext, adContainer, type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    adContainer.removeAllViews();
                    // Converts the holder's layout position back into an items index; for example,
                    // layout position 4 with a header becomes index 3.
                    int index = headerView != null ? holder.getLayoutPosition() - 1 : holder.getLayoutPosition();
                    items.remove(index);
                    if (type == 1) {
                        notifyDataSetChanged();
                    } else if (type == 2) {
                        notifyItemRemoved(holder.getLayoutPosition());
                        // items has already shrunk, so the count covers only the rows now after
                        // the removed position.
                        notifyItemRangeChanged(holder.getLayoutPosition(), items.size() - holder.getLayoutPosition());
                    }
                    // The event carries the items index, not the adapter position.
                    EventBus.getDefault().post(new ItemRemovedEvent(index));
                    EventReporter.reportPairEvent(2, 7);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * When the banner reports ready, removeAfterAd attaches the removable prompt with type 1.
     * Removal started from this path therefore always redraws the whole list.
     */
    public void loadAd(RelativeLayout adContainer, RecyclerView.ViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback(adContainer, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                HomeSectionAdapter adapter = HomeSectionAdapter.this;
                removeAfterAd(adapter, getActivity(adapter), adContainer, 1, holder);
            }
        }, activity);
    }

    public void subscribeToEvents() {
        // Events are observed on the main thread, so notifyDataSetChanged runs on the UI thread.
        // Null events and events whose toString differs from refreshEvent are ignored.
        EventBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(event -> {
                    if (event == null) return;
                    if (TextUtils.equals(event.toString(), AppConstants.refreshEvent)) {
                        notifyDataSetChanged();
                    }
                }).subscribe(EventBus.defaultSubscriber());
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        // Tells the RecyclerView that position 0 appeared, which matches getItemCount growing by
        // one.
        notifyItemInserted(0);
    }

    public interface OnSearchMovieClickListener {
        void onSearchMovieClick(SearchMovieBean.SearchMovieDetailBean2 movie);
    }

    /**
     * A 3-column grid bound to dataList through MovieHomeAdapter.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieHomeAdapter gridAdapter;

        public GridViewHolder(View view) {
            super(view);
            recyclerView = ((RecyclerView) view.findViewById(R.id.sa_aLR2));
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(HomeSectionAdapter.this), 3));
            gridAdapter = new MovieHomeAdapter(getActivity(HomeSectionAdapter.this));
            recyclerView.setAdapter(gridAdapter);
        }
    }

    /**
     * A 3-column grid bound to featureData, with a child adapter that receives the adapter's
     * origin.
     */
    private class FeatureViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieCategoryAdapter featureAdapter;
        public FeatureViewHolder(View view) {
            super(view);
            recyclerView = ((RecyclerView) view.findViewById(R.id.sa_aLR2));
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(HomeSectionAdapter.this), 3));
            featureAdapter = new MovieCategoryAdapter(getActivity(HomeSectionAdapter.this), getOrigin(HomeSectionAdapter.this), "1");
            recyclerView.setAdapter(featureAdapter);
        }
    }

    /**
     * A horizontal strip of history entries under a title, with a button labelled once at
     * creation.
     */
    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout container;
        TextView clearButton;
        RecyclerView recyclerView;
        MovieGridAdapter8 historyAdapter;

        public HistoryViewHolder(View view) {
            super(view);
            titleView = ((TextView) view.findViewById(R.id.sp_ajl7));
            container = ((LinearLayout) view.findViewById(R.id.sa_aPX7));
            clearButton = ((TextView) view.findViewById(R.id.sa_abs8));
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setText(StringResolver.getInstance().getString(443));
            recyclerView = ((RecyclerView) view.findViewById(R.id.sa_aLR2));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(HomeSectionAdapter.this));
            layoutManager.setOrientation(LinearLayout.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            historyAdapter = new MovieGridAdapter8(getActivity(HomeSectionAdapter.this));
            recyclerView.setAdapter(historyAdapter);
        }
    }

    /**
     * Uses the same view ids as the history row, but for a title and a more button.
     */
    private class MoreButtonViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleView;
        TextView moreButton;

        public MoreButtonViewHolder(View view) {
            super(view);
            titleView = ((TextView) view.findViewById(R.id.sp_ajl7));
            container = ((RelativeLayout) view.findViewById(R.id.sa_aPX7));
            moreButton = ((TextView) view.findViewById(R.id.sa_abs8));
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setText(StringResolver.getInstance().getString(238));
        }
    }

    /**
     * A 3-column grid whose child adapter receives origin, channel and extra from this adapter.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieListAdapter searchAdapter;

        public SearchViewHolder(View view) {
            super(view);
            recyclerView = ((RecyclerView) view.findViewById(R.id.sa_aLR2));
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(HomeSectionAdapter.this), 3));
            searchAdapter = new MovieListAdapter(getActivity(HomeSectionAdapter.this), getOrigin(HomeSectionAdapter.this), getChannel(HomeSectionAdapter.this), getExtra(HomeSectionAdapter.this));
            recyclerView.setAdapter(searchAdapter);
        }
    }

    /**
     * Passes itself to loadAd so the removal prompt can later read this holder's layout position.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adView;

        public AdViewHolder(View view) {
            super(view);
            adView = ((RelativeLayout) view.findViewById(R.id.ll_aoM7));
            loadAd(adView, this);
        }
    }

    /**
     * A vertical list bound to featureData through RankedMovieAdapter.
     */
    private class LinearViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        RankedMovieAdapter linearAdapter;

        public LinearViewHolder(View view) {
            super(view);
            recyclerView = ((RecyclerView) view.findViewById(R.id.sa_aLR2));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(HomeSectionAdapter.this)));
            linearAdapter = new RankedMovieAdapter(getActivity(HomeSectionAdapter.this), getExtra(HomeSectionAdapter.this));
            recyclerView.setAdapter(linearAdapter);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * These static accessors give the inner holders and anonymous listeners access to private
     * fields.
     */
    static Activity getActivity(HomeSectionAdapter adapter) {
        return adapter.activity;
    }

    static List getItems(HomeSectionAdapter adapter) {
        return adapter.items;
    }

    static String getChannel(HomeSectionAdapter adapter) {
        return adapter.channel;
    }

    static String getExtra(HomeSectionAdapter adapter) {
        return adapter.extra;
    }

    static String getOrigin(HomeSectionAdapter adapter) {
        return adapter.origin;
    }

    /**
     * Called from the banner-ready callback to attach the removable prompt for the given holder.
     */
    static void removeAfterAd(HomeSectionAdapter adapter, Context context, RelativeLayout adContainer, int type, RecyclerView.ViewHolder holder) {
        adapter.showRemovableAd(context, adContainer, type,holder);
    }
}
