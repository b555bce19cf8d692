/*
 * Feeds a RecyclerView with mixed sections, where each SearchSectionBean picks its row through its
 * type field. Type 1 is a horizontal song carousel, 2 a horizontal playlist carousel, 3 a
 * two-column grid of words, and -2 an ad slot. Each section holder builds its nested adapter once
 * in its constructor and wires it to the listener fields and beanMap as they stand at that moment.
 * Binding then only swaps the nested data and passes the category string along. For that reason,
 * setListeners, setSectionListener and setBeanMap must run before rows are created. setItems does
 * not notify. Ad rows request a banner as soon as they are created; once it is ready, they add a
 * prompt icon whose tap clears the ad, refreshes the list and posts an ItemRemovedEvent.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.SearchSectionBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.fragment.HomeTabsFragment;
import com.pelnotra.youngtunes.ui.widget.FeedRecyclerView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.view.CenterSnapHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SearchResultAdapter3.OnSearchResultActionListener adListener;
    private LayoutInflater layoutInflater;
    private List<SearchSectionBean> items =new ArrayList<>();
    private Activity activity;
    private Map<String, DownloadBean> beanMap;

    private PlaylistCardAdapter.PlaylistActionListener albumListener;
    private HomeTabsFragment fragment;
    private DiscMixtureAdapter.DiscMixtureListener songListener;
    private SectionListener sectionListener;
    /**
     * Passed as query or keyword to every nested adapter on bind. setCategory therefore affects
     * only rows bound after the change.
     */
    private String category;
    /**
     * Stored from the constructor; nothing in this class reads it.
     */
    private int variant;

    public MixedListAdapter(Activity activity, HomeTabsFragment fragmentNow,String category,int variant) {
        this.activity = activity;
        this.category = category;
        this.variant = variant;
        this.fragment = fragmentNow;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the section's own type value, so the data decides which holder
        // onCreateViewHolder builds.
        if (items.size() > 0) {
            return items.get(position).type;
        }
        return super.getItemViewType(position);
    }

    /**
     * A null list keeps the current items. No notify call is made here, so the caller must refresh
     * the adapter after changing items.
     */
    public void setItems(List<SearchSectionBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * Stored by reference and read only when a song holder is constructed. Holders that already
     * exist keep the map they were given.
     */
    public void setBeanMap(Map<String, DownloadBean> beanMap) {
        this.beanMap = beanMap;
    }

    /**
     * These listeners are read in the holder constructors, so holders built before this call keep
     * whatever was set then.
     */
    public void setListeners(SearchResultAdapter3.OnSearchResultActionListener adListener,
                             DiscMixtureAdapter.DiscMixtureListener songListener,
                             PlaylistCardAdapter.PlaylistActionListener albumListener) {
        this.adListener = adListener;
        this.songListener = songListener;
        this.albumListener = albumListener;
    }

    public void setSectionListener(SectionListener sectionListener) {
        this.sectionListener = sectionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder classes are distinct, so at most one branch runs. AdHolder matches none of
        // them, so an ad row is never rebound and keeps the banner loaded when it was created.
        if (holder instanceof SongRowHolder){
            bindSongRowHolder((SongRowHolder) holder,position);
        }
        if (holder instanceof AlbumRowHolder){
            bindAlbumRowHolder((AlbumRowHolder) holder,position);
        }

        if (holder instanceof GridHolder){
            bindGridHolder((GridHolder) holder,position);
        }
    }

    /**
     * The whole nested list is replaced, so the nested adapter is refreshed in full instead of
     * item by item.
     */
    private void bindGridHolder(GridHolder holder, int position) {
        SearchSectionBean bean = items.get(position);
        holder.gridAdapter.setItems(bean.rltd_word);
        holder.gridAdapter.setQuery(category);
        holder.gridAdapter.notifyDataSetChanged();
    }

    private void bindAlbumRowHolder(AlbumRowHolder holder, int position) {
        SearchSectionBean bean = items.get(position);
        holder.albumAdapter.setData(bean.play_list);
        holder.albumAdapter.setKeyword(category);
        holder.albumAdapter.notifyDataSetChanged();
        // isShowLine is set per section, so each carousel decides for itself whether its divider
        // shows.
        if (bean.isShowLine) {
            holder.divider.setVisibility(View.VISIBLE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    private void bindSongRowHolder(SongRowHolder holder, int position) {
        SearchSectionBean bean = items.get(position);
        holder.songAdapter.setItems(bean.sng_list);
        holder.songAdapter.setKeyword(category);

        holder.songAdapter.notifyDataSetChanged();
        if (bean.isShowLine) {
            holder.divider.setVisibility(View.VISIBLE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built lazily from the activity and reused for every row type.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(activity);
        }
        View view;
        switch (viewType) {
            // Song and playlist rows inflate the same layout; only the holder, and so the nested
            // adapter, differs.
            case 1:
                view = layoutInflater.inflate(R.layout.eachvariouswrt, parent, false);
                return new SongRowHolder(view);
            case 2:
                view = layoutInflater.inflate(R.layout.eachvariouswrt, parent, false);
                return new AlbumRowHolder(view);
            case 3:
                view = layoutInflater.inflate(R.layout.knowthroughstck, parent, false);
                return new GridHolder(view);
            case -2:
                // ad slot
                view = layoutInflater.inflate(R.layout.toolcomprisescop, parent, false);
                return new AdHolder(view);
            default:
                return null;
        }
    }
    public void setCategory(String category){
        this.category = category;
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;

        public AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ll_aoM7);
            // The banner is requested as soon as the holder exists, not on bind, so a recycled ad
            // row shows its earlier banner.
            loadAd(adContainer,this);


        }
    }

    /**
     * When the banner reports it is ready, a prompt icon with type 1 is added over it.
     */
    public void loadAd(RelativeLayout adContainer,RecyclerView.ViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback(adContainer, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                showRewardPrompt(activity,adContainer,1,holder);
            }
        },activity);

    }


    /**
     * Tapping the prompt empties the ad container. Type 1 then refreshes every row. Type 2 removes
     * the holder's position and rebinds the rows after it; for example, with 10 items and the
     * holder at 3, it removes 3 and rebinds 7 rows from 3. Neither branch changes items itself.
     * The tap then posts the holder's layout position on the EventBus and reports a fixed event
     * pair.
     */
    private void showRewardPrompt(Context context, RelativeLayout adContainer,int type,RecyclerView.ViewHolder holder) {

        PremiumPromptHelper.addPromptIcon(context, adContainer, type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.removeAllViews();
                if (type==1){
                    MixedListAdapter.this.notifyDataSetChanged();
                }else if (type==2){
                MixedListAdapter.this.notifyItemRemoved(holder.getLayoutPosition());
                MixedListAdapter.this.notifyItemRangeChanged(holder.getLayoutPosition(), MixedListAdapter.this.items.size() - holder.getLayoutPosition());

            }

                EventBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                EventReporter.reportPairEvent(2,7);
            }
        });

    }

    private class SongRowHolder extends RecyclerView.ViewHolder {
        FeedRecyclerView recyclerView;
        TextView titleView;
        RelativeLayout moreButton;
        DiscMixtureAdapter songAdapter;
        TextView subtitleView;
        View divider;
        public SongRowHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            moreButton = itemView.findViewById(R.id.btn_atL4);
            subtitleView = itemView.findViewById(R.id.rl_ajn9);
            divider = itemView.findViewById(R.id.btn_acB0);
            subtitleView.setText(StringDecoder.getInstance().getString(443));
            // Horizontal carousel; the center snap helper settles a fling so one card sits in the
            // middle.
            LinearLayoutManager layoutManager = new LinearLayoutManager(MixedListAdapter.this.activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
            centerSnapHelper.attachToRecyclerView(recyclerView);

            // Created once per holder, so the song listener and download map are fixed at this
            // moment for the holder's life.
            songAdapter = new DiscMixtureAdapter(MixedListAdapter.this.activity);
            songAdapter.setListener(MixedListAdapter.this.songListener);
          recyclerView.setAdapter(songAdapter);
          songAdapter.setDownloadedSongs(MixedListAdapter.this.beanMap);
            titleView.setText(StringDecoder.getInstance().getString(222));

            // A tap calls onRefresh on the song listener, which must already be set, and then
            // switches the fragment's pager to page 2 when a fragment was given.
            moreButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    MixedListAdapter.this.songListener.onRefresh();
                    if (fragment!=null)
                    fragment.viewPager.setCurrentItem(2);
                }
            });

        }
    }

    private class AlbumRowHolder extends RecyclerView.ViewHolder {
        FeedRecyclerView recyclerView;
        TextView titleView;
        RelativeLayout moreButton;
        PlaylistCardAdapter albumAdapter;

        TextView subtitleView;
        View divider;
        public AlbumRowHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            moreButton = itemView.findViewById(R.id.btn_atL4);
            subtitleView = itemView.findViewById(R.id.rl_ajn9);
            divider = itemView.findViewById(R.id.btn_acB0);
            subtitleView.setText(StringDecoder.getInstance().getString(443));
            LinearLayoutManager layoutManager = new LinearLayoutManager(MixedListAdapter.this.activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
            centerSnapHelper.attachToRecyclerView(recyclerView);
            albumAdapter = new PlaylistCardAdapter(MixedListAdapter.this.activity);
            albumAdapter.setListener(MixedListAdapter.this.albumListener);
            recyclerView.setAdapter(albumAdapter);

            titleView.setText(StringDecoder.getInstance().getString(185));

            // Same pattern as the song row, but it refreshes through the playlist listener and
            // moves the pager to page 4.
            moreButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    MixedListAdapter.this.albumListener.onRefresh();
                    if (fragment!=null)
                   fragment.viewPager.setCurrentItem(4);
                }
            });

        }
    }

    private class GridHolder extends RecyclerView.ViewHolder {
        FeedRecyclerView recyclerView;
        TextView titleView;
        RelativeLayout moreButton;
        TextListAdapter gridAdapter;

        TextView subtitleView;
        View divider;
        public GridHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            moreButton = itemView.findViewById(R.id.btn_atL4);
            subtitleView = itemView.findViewById(R.id.rl_ajn9);
            divider = itemView.findViewById(R.id.btn_acB0);
            titleView.setText(StringDecoder.getInstance().getString(737));
            subtitleView.setText(StringDecoder.getInstance().getString(443));
            // The grid has no "more" action, so its button is hidden, and the words are laid out
            // in two columns.
            moreButton.setVisibility(View.GONE);
            GridLayoutManager layoutManager = new GridLayoutManager(MixedListAdapter.this.activity,2);

            recyclerView.setLayoutManager(layoutManager);
        gridAdapter = new TextListAdapter(MixedListAdapter.this.activity);
        // The grid reports choices through sectionListener as it stands when this holder is
        // created.
        gridAdapter.setSelectListener(MixedListAdapter.this.sectionListener);
            recyclerView.setAdapter(gridAdapter);




        }
    }

    /**
     * Callbacks handed to each grid's TextListAdapter as its select listener.
     */
    public interface SectionListener {
        void onTabSelected(int index);
        void onKeywordChanged(String keyword);
    }
}
