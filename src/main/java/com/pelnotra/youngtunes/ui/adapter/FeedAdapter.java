/*
 * Builds a feed of mixed rows from FeedItemBean entries, where each entry's mtype picks the row
 * kind: 1 is a season row with a horizontal episode list, 2 is a horizontal movie list, -101 is a
 * guide grid and -100 is an ad banner. Optional header and footer views take the first and last
 * positions through their own view types. Binding dispatches on the holder class. Season taps go
 * to the Listener, and movie-list taps go out as EventBus posts. Ad rows request a banner when the
 * holder is created and get an icon that removes that row from the list.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.FeedItemBean;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.SeeAllRequestBean;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.event.CommentSelectEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.widget.GridHZHView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    /**
     * Owned by the adapter. setData copies the caller's entries into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<FeedItemBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Listener listener;
    private final int screenWidth;
    private String sourceKey;

    /**
     * The episode index handed to each season row's episode adapter whenever that row is bound.
     */
    private int seasonIndex;
    private View footerView;
    private View headerView;

    /**
     * Header and footer types must stay clear of the mtype values 1, 2, -101 and -100 that
     * onCreateViewHolder switches on.
     */
    public static final int HEADER_TYPE = 101;
    public static final int FOOTER_TYPE = 111;

    @Override
    public int getItemCount() {
        return size();
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    public interface Listener {
        void onSeasonSeeAll(int position, View view);
        void onEpisodesChanged(int position, List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes);
        void onAction(int action);
    }

    public FeedAdapter (Activity a, String sk){
        activity = a;
        sourceKey = sk;
        screenWidth = DeviceInfo2.getScreenWidth(a);
    }

    /**
     * A null list keeps the current items but still updates the season index. No notify call is
     * made here, so the caller must refresh the adapter.
     */
    public void setData(List<FeedItemBean> items, int episodeIndex){
        seasonIndex = episodeIndex;
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * The checks run in a fixed order: header at position 0, then footer at the last counted
     * position, then the entry's own mtype. The superclass default is returned only when there are
     * no items.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null)
            return HEADER_TYPE;

        if (position == (getItemCount() - 1) && footerView != null)
            return FOOTER_TYPE;

        if(items.size() > 0){
            return get(position).mtype;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily from the activity rather than the parent's context, and reused for every
        // later row.
        if(inflater == null) inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder holder = null;
        View v;
        switch ((viewType)){
            case HEADER_TYPE:{
                // The header reuses the view given to setHeaderView instead of inflating a layout.
                holder = new HeaderHolder(headerView);
                break;
            }
            case 1:{
                v = inflater.inflate(R.layout.staycontrolsyntx, parent, false);
                holder = new SeasonHolder(v);
                break;
            }
            case 2:{
                v = inflater.inflate(R.layout.treeperformrmn, parent, false);
                holder = new MovieListHolder(v);
                break;
            }
            case -101:{
                v = inflater.inflate(R.layout.costexplainformt, parent, false);
                holder = new GridHolder(v);
                break;
            }

            case -100:{
                v = inflater.inflate(R.layout.toolcomprisescop, parent, false);
                holder = new AdHolder(v);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Header and ad holders need no binding here: the header is a ready view and the ad holder
        // sets itself up in its constructor.
        if (viewHolder instanceof SeasonHolder) {
            bindSeason(((SeasonHolder)viewHolder), position);
        }else if (viewHolder instanceof MovieListHolder) {
            bindMovieList(((MovieListHolder)viewHolder), position);
        }  else if (viewHolder instanceof GridHolder) {
            bindGrid(((GridHolder)viewHolder), position);
        }
    }

    private int size(){
        return items.size();
    }

    private FeedItemBean get(int index){
        return items.get(index);
    }

    private void bindMovieList(MovieListHolder holder, int position){
        FeedItemBean bean = get(position);

        holder.titleText.setText(bean.data.getName());
        holder.seeAllText.setText(bean.data.getSeeall_value());
        // The see-all label is visible only when getSeeall() is the empty string, and the same
        // test decides below whether a tap builds a see-all request.
        if (TextUtils.equals(bean.data.getSeeall(),"")){
            holder.seeAllText.setVisibility(View.VISIBLE);
        }else {
            holder.seeAllText.setVisibility(View.GONE);
        }

        // The holder, and so its inner adapter, is reused across rows, so the new data must be
        // pushed in and redrawn on every bind.
        holder.movieAdapter.setData(bean.data.getData(), bean.data.secname, bean.data.playlist_key, bean.cldata);
        holder.movieAdapter.notifyDataSetChanged();

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When info_type_2 matches any of the three resolved strings, the tap posts a
                // fixed constant on the bus instead of a see-all request.
                if (TextUtils.equals(bean.data.info_type_2,StringResolver.resolve("","")) ||
                        TextUtils.equals(bean.data.info_type_2,StringResolver.resolve("","")) ||
                        TextUtils.equals(bean.data.info_type_2,StringResolver.resolve("",""))
                ){

                    EventBus.getDefault().post(AppConstants.textLowerB5);
                } else {
                    // A non-empty seeall value makes the tap do nothing. Otherwise the section's
                    // fields are copied into a SeeAllRequestBean, which is posted wrapped in a
                    // CommentSelectEvent.
                    if (TextUtils.equals(bean.data.getSeeall(),"")){
                        SeeAllRequestBean sent = new SeeAllRequestBean();
                        sent.display_type = bean.data.display_type;
                        sent.data_type = bean.data.data_type;
                        sent.secname = bean.data.secname;
                        sent.secdisplayname = bean.data.name;
                        sent.mlist_id = bean.data.playlist_key;
                        sent.videoType = bean.data.getInfo_type();
                        EventBus.getDefault().post(new CommentSelectEvent(sent));
                    }
                }
            }
        });

    }

    private void bindSeason(SeasonHolder holder, int position){
        FeedItemBean bean = get(position);

        // eps_list must not be null, because the scroll loop below calls size() on it.
        List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes = bean.eps_list;

        holder.seasonTitle.setText(bean.season_title);

        holder.episodeAdapter.updateEpisodes(episodes, seasonIndex);
        // The listener is set only when one exists, so a recycled holder keeps whatever listener
        // it was given before.
        if(listener != null) holder.episodeAdapter.setListener(listener);

        holder.episodeAdapter.notifyDataSetChanged();

        // bring the episode that is playing into view
        for (int i = 0; i <episodes.size(); i++){
            // Scrolls to the first episode flagged as playing and ignores later ones. If none is
            // flagged, the list stays where it is.
            if(episodes.get(i).isPlaying){
                holder.episodeList.scrollToPosition(i);
                break;
            }
        }

        holder.seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Sends the position captured when this row was bound, together with the
                    // button as an anchor view.
                    listener.onSeasonSeeAll(position, holder.seeAllButton);
                }
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null){
                    // Action code 125 goes to the listener first. Then, only when the host is a
                    // VideoPlayerActivity, the locked hint is shown.
                    listener.onAction(125);
                }

                if(activity instanceof VideoPlayerActivity){
                    ((VideoPlayerActivity) activity).showLockedHint();
                }
            }
        });
    }

    private void bindGrid(GridHolder holder, int position){
        FeedItemBean bean = get(position);

        GuideBean zhguide = bean.zhguide;

        holder.gridView.setGuide(zhguide, "");
    }

    /**
     * Called from AdHolder's constructor. Once the banner manager reports a banner ready in the
     * container, a removable prompt icon is added to it.
     */
    public void attachAd(final RelativeLayout adContainer,
                         final RecyclerView.ViewHolder holder){
        AdBannerManager.getInstance().showBannerWithCallback(adContainer, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {

                showRemovableAd(activity, adContainer, 1, holder);

            }
        }, activity);
    }

    private void showRemovableAd(final Context context, final RelativeLayout adContainer, final int listPos, final RecyclerView.ViewHolder holder){
        PremiumPromptHelper.addPromptIcon(context, adContainer, listPos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.removeAllViews();
                // Clears the banner, drops the entry at the holder's current layout position,
                // redraws the whole list and then reports the removal.
                items.remove(holder.getLayoutPosition());
                notifyDataSetChanged();
                EventReporter.reportPairEvent(2, 7);
            }
        });
    }

    private class SeasonHolder extends RecyclerView.ViewHolder {

        TextView seasonTitle, seeAllText;
        IconView posterView;
        LinearLayout container, seeAllButton;

        RecyclerView episodeList;

        EpisodeListAdapter episodeAdapter;

        public SeasonHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_aeR5);
            seeAllText = itemView.findViewById(R.id.rl_afG2);
            seeAllButton = itemView.findViewById(R.id.btn_aPZ7);
            seeAllButton = itemView.findViewById(R.id.btn_aPZ7);
            seasonTitle = itemView.findViewById(R.id.btn_abI7);
            posterView = itemView.findViewById(R.id.sp_ahO4);
            episodeList = itemView.findViewById(R.id.iv_ane2);
            posterView.setMyImageDrawable(513);

            // Each season holder gets its own horizontal layout manager and episode adapter,
            // created once and reused on every bind.
            LinearLayoutManager ll = new LinearLayoutManager(activity);
            ll.setOrientation(RecyclerView.HORIZONTAL);
            episodeList.setLayoutManager(ll);

            episodeAdapter = new EpisodeListAdapter(activity, sourceKey);
            episodeList.setAdapter(episodeAdapter);
            seeAllText.setText(StringResolver.getInstance().getString(1420));
        }
    }

    private class MovieListHolder extends RecyclerView.ViewHolder{

        TextView titleText, seeAllText;
        RecyclerView movieList;
        MovieGridAdapter9 movieAdapter;
        LinearLayout container;

        public MovieListHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.ll_aeR5);
            seeAllText = itemView.findViewById(R.id.rl_afG2);

            titleText = itemView.findViewById(R.id.sp_ajl7);
            movieList = itemView.findViewById(R.id.iv_ane2);

            // Like the season row, the movie row scrolls sideways, with one MovieGridAdapter9 kept
            // per holder.
            LinearLayoutManager ll = new LinearLayoutManager(activity);
            ll.setOrientation(RecyclerView.HORIZONTAL);
            movieList.setLayoutManager(ll);

            movieAdapter = new MovieGridAdapter9(activity, sourceKey);
            movieList.setAdapter(movieAdapter);
        }

    }


    private class GridHolder extends RecyclerView.ViewHolder{

        GridHZHView gridView;

        public GridHolder(@NonNull View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.btn_aaz2);
        }
    }


    private class AdHolder extends RecyclerView.ViewHolder{

        RelativeLayout container;
        int screenWidth;
        public AdHolder(@NonNull View itemView) {
            super(itemView);
            screenWidth = DeviceInfo2.getScreenWidth(activity);
            container = itemView.findViewById(R.id.ll_aoM7);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // screenWidth / 1000 is integer division and runs before the multiplication. A
            // 1080-pixel screen gives 1, so the side margins are 25 and the top margin is 100. A
            // 720-pixel screen gives 0, so all margins are 0.
            int hm = (25 * ( screenWidth / 1000));
            int tm = (100 * ( screenWidth / 1000));
            layoutParams.setMargins(hm, tm,  hm,  0);
            container.setLayoutParams(layoutParams);
            // The ad is requested once, when the holder is created, and is not reloaded when the
            // holder is rebound.
            attachAd(container, this);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }


    public void removeFooter() {
        if(footerView != null) {
            // The removal is announced at the last counted index while footerView is still set,
            // and only then cleared.
            notifyItemRemoved(getItemCount() - 1);
            footerView = null;
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View view) {
        footerView = view;
        // getItemCount counts only items, so the insertion is announced at the index of the last
        // item.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setHeaderView(View view) {
        headerView = view;
        // The new header is announced as inserted at the first position.
        notifyItemInserted(0);
    }
}
