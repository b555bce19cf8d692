/*
 * Shows search results as rows with a cover, title, rating and controls that depend on the row
 * type, and routes taps to detail screens, a recent-movie list and a history list. bindViewHolder
 * first resets the shared views, then branches on data_type. A value of 1 is a single title, 4 is
 * a collection, and any other value is a series row with a nested six-column episode grid. The
 * download button toggles the row in MovieDataManager's recent list and the play button adds a
 * history entry. Both also report through OnSearchResultActionListener, which has to be set before
 * rows are created because each holder passes it to its episode adapter when the holder is built.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.pelnotra.youngtunes.util.ToastUtils;

public class SearchResultAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Screen width from DeviceInfo2, read once when the adapter is built.
     */
    private final int itemWidth;
    private OnSearchResultActionListener listener;
    private LayoutInflater inflater;

    /**
     * The adapter's own copy of the rows, replaced as a whole by setItems.
     */
    private List<SearchAllBean.SearceAllSearchMovieDetail> items = new ArrayList<>();

    public SearchResultAdapter3(Activity activity) {
        this.activity = activity;
        itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * A null list is ignored and the current rows stay. No notify call is made, so the caller
     * refreshes the view.
     */
    public void setItems(List<SearchAllBean.SearceAllSearchMovieDetail> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setListener(OnSearchResultActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchResultViewHolder) {
            onBindItem((SearchResultViewHolder) holder, position);
        }
    }

    /**
     * Looks up the row by position and passes both to bindViewHolder, which needs the position for
     * the listener callbacks and the episode grid.
     */
    private void onBindItem(SearchResultViewHolder holder, int position) {
        bindViewHolder((SearchResultViewHolder) holder, items.get(position), position);
    }


    private void bindViewHolder(SearchResultViewHolder holder, SearchAllBean.SearceAllSearchMovieDetail item, int position) {

        // Holders are recycled, so the views the branches below change are first set back to known
        // defaults: status shown, stars hidden, both buttons shown, episode badge gone.
        holder.statusText.setVisibility(View.VISIBLE);
        holder.starsText.setVisibility(View.INVISIBLE);
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.playButton.setVisibility(View.VISIBLE);

        holder.epsBadge.setVisibility(View.GONE);


        holder.ratingText.setText(item.rate);
        holder.titleText.setText(item.title);


        holder.tagsText.setText(item.tags);


        // A non-empty GIF address takes priority over the static cover.
        if (!TextUtils.isEmpty(item.gif)) {


            ImageLoader.loadGif(AppContext.getContext(), holder.coverImage, item.gif, R.drawable.placeholder_cover);

        } else {

            ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, item.cover, R.drawable.placeholder_cover);
        }


        // Color and typeface are reset here because the new-episode branch changes the status
        // color.
        holder.statusText.setTextColor(activity.getResources().getColor(R.color.status_text_normal));
        holder.statusText.setTypeface(Typeface.DEFAULT);
        holder.qualityText.setText(StringDecoder.decode("", ""));


        // When quality equals the decoded string, the quality label and play button show and
        // download hides; otherwise it is the reverse. Only data_type 1 keeps this choice, because
        // type 4 hides both buttons and other types show play and hide download.
        if (TextUtils.equals(item.quality, StringDecoder.decode("", ""))) {

            holder.qualityText.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);

        } else {

            holder.qualityText.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);

        }


        // The board label is hidden when empty, so a recycled row does not keep an earlier row's
        // text.
        if (!TextUtils.isEmpty(item.board)) {
            holder.boardText.setVisibility(View.VISIBLE);
            holder.boardText.setText(item.board);

        } else {
            holder.boardText.setVisibility(View.GONE);
        }


        holder.episodeList.setVisibility(View.GONE);


        // The stars line is a decoded label, a colon, then the value. When stars is empty the view
        // stays INVISIBLE from the reset, so it still takes up its space in the layout.
        if (!TextUtils.isEmpty(item.stars)) {
            holder.starsText.setVisibility(View.VISIBLE);
            holder.starsText.setText("" + StringDecoder.getInstance().getString(611) + ":" + item.stars);
        }



        if (item.data_type == 1) {

            holder.typeText.setText(StringDecoder.getInstance().getString(1452));

            holder.statusText.setText(item.pub_date);
            // The status text is filled but then hidden for single titles.
            holder.statusText.setVisibility(View.GONE);

            // The icon and label show whether the bare id is in the recent list.
            if (MovieDataManager.getInstance().containsRecentMovie(item.id)) {
                holder.downloadIcon.setMyImageDrawable(560);
                holder.downloadLabel.setText(StringDecoder.getInstance().getString(1417));

            } else {
                holder.downloadIcon.setMyImageDrawable(559);
                holder.downloadLabel.setText(StringDecoder.getInstance().getString(1400));
            }


            if (!TextUtils.isEmpty(item.country)) {
                // With a country, pub_date "2020", country "US" and tags "Drama" give "2020 / US
                // Drama"; without one, the text is "2020 Drama".
                holder.detailText.setText("" + item.pub_date + " / " + item.country + " " + item.tags);


            } else {
                holder.detailText.setText("" + item.pub_date + " " + item.tags);
            }

            holder.infoLayout.setVisibility(View.VISIBLE);


        } else if (item.data_type == 4) {

            // Collection rows hide both buttons and show a fixed decoded label in the quality view
            // instead.
            holder.downloadButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);

            holder.statusText.setText(item.pub_date);

            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.qualityText.setVisibility(View.VISIBLE);
            holder.qualityText.setText(StringDecoder.getInstance().getString(736));


        } else {

            // Every data_type other than 1 and 4, including 3, takes this series layout.
            holder.typeText.setText(StringDecoder.getInstance().getString(1455));

            holder.downloadButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);
            // Series rows check the id joined with the decoded string against the recent list.
            if (MovieDataManager.getInstance().containsRecentMovie(item.id+StringDecoder.decode("", ""))) {
                holder.downloadIcon.setMyImageDrawable(560);
                holder.downloadLabel.setText(StringDecoder.getInstance().getString(1417));

            } else {
                holder.downloadIcon.setMyImageDrawable(559);
                holder.downloadLabel.setText(StringDecoder.getInstance().getString(1400));
            }


            holder.detailText.setText("" + item.country + " " + item.tags);


            // The nested grid is reused across bindings, so it gets this row's eps_list and
            // position and a full notifyDataSetChanged each time.
            holder.episodeList.setVisibility(View.VISIBLE);
            holder.episodeAdapter.setEpisodes(item, item.eps_list, position);
            holder.episodeAdapter.notifyDataSetChanged();


            holder.infoLayout.setVisibility(View.GONE);


            // Any non-empty new_flag shows the episode-count badge and the highlighted status
            // color; otherwise the status shows ss_eps in the normal color and typeface.
            if (!TextUtils.isEmpty(item.new_flag)) {


                holder.epsBadge.setVisibility(View.VISIBLE);

                holder.statusText.setTextColor(activity.getResources().getColor(R.color.status_text_new));
                holder.statusText.setText(StringDecoder.getInstance().getString(444));
                holder.epsBadge.setText("" + item.ss_eps);


            } else {
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.status_text_normal));
                holder.statusText.setTypeface(Typeface.DEFAULT);
                holder.statusText.setText(item.ss_eps);
            }


        }


        // The click area forwards to itemLayout.performClick, so both areas run the same row-tap
        // handler below.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.itemLayout.performClick();
            }
        });


        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // downloadMovie toggles the row in the recent list and returns whether it is in
                // the list afterwards. It also updates the icon and label.
                boolean hasDownload = downloadMovie(item, holder.downloadIcon, holder.downloadLabel);


                // The listener is told only after the toggle, and it gets the row with dub already
                // reassigned.
                if (listener != null) {
                    if (hasDownload) {
                        item.dub = StringDecoder.decode("", "");
                    } else {
                        item.dub = StringDecoder.decode("", "");
                    }
                    listener.onItemClick(item, position);
                }


            }
        });




        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {

                    // The listener gets a derived index rather than the raw position: for example,
                    // position 2 becomes 2*9+1 = 19.
                    int index = position*9+1;
                    listener.onItemClick(item, index);
                }

                // Navigation runs whether or not a listener is set: type 1 opens a movie detail,
                // type 4 a movie list, and any other type a series detail.
                if (item.data_type == 1) {

                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 4, "", "", false);

                } else if (item.data_type == 4) {

                    UIHelper.openMovieList(activity, item.id, item.title, "");

                } else {

                    if (item.data_type == 3) {
                        // Type 3 and the other series types open the same series screen with
                        // different argument values.
                        UIHelper.openSeriesDetail(activity, item.id, "", "", 4, 2, item.title, 3, "", "", false);

                    } else {

                        UIHelper.openSeriesDetail(activity, item.id, "", "", 4, 1, item.title, 2, "", "", false);
                    }


                }
            }
        });





        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Single titles are queued as source 0 and everything else as source 2. After that
                // the listener gets action 32 or 33 for the same split.
                if (item.data_type == 1) {
                    queueDownloadTask(item, 0);

                } else {

                    queueDownloadTask(item, 2);
                }

                if (listener != null) {

                    if(item.data_type == 1){
                        listener.onActionClick(item, position, 32);

                    }else {
                        listener.onActionClick(item, position, 33);
                    }
                }
            }
        });


    }



    /**
     * Builds a RecentMovieBean, toggles it in MovieDataManager, then reads the membership back
     * rather than assuming it, so the icon, label and return value follow the manager's actual
     * state. A null row returns false and leaves the views untouched.
     */
    private boolean downloadMovie(SearchAllBean.SearceAllSearchMovieDetail item, IconView ivDownload, TextView btnDownload) {


        if (item != null) {

            RecentMovieBean movieInfo = new RecentMovieBean();

            if (item.data_type == 1) {
                // Single titles are keyed by the bare id, use source 0 and take quality as the
                // path.
                movieInfo.movieId = item.id;
                movieInfo.postUrl = item.cover;
                movieInfo.title = item.title;
                movieInfo.path = item.quality;
                movieInfo.videofrom = 0;


            } else {
                movieInfo.videofrom = 2;
                // Series entries are keyed by the id, the decoded string and the source 2 joined
                // as text.
                movieInfo.movieId = item.id + StringDecoder.decode("", "") + movieInfo.videofrom;
                movieInfo.postUrl = item.cover;
                movieInfo.title = item.title;

            }


            MovieDataManager.getInstance().toggleRecentMovie(activity, movieInfo, true, false);

            boolean hasDownLoad = MovieDataManager.getInstance().containsRecentMovie(movieInfo.movieId);

            // The list-updated preference flag is set only when the row ends up in the list, not
            // when it is removed.
            if (hasDownLoad) {
                PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_LIST_UPDATED, true);
            }


            if (hasDownLoad) {
                ivDownload.setMyImageDrawable(560);
                btnDownload.setText(StringDecoder.getInstance().getString(1417));

            } else {
                ivDownload.setMyImageDrawable(559);
                btnDownload.setText(StringDecoder.getInstance().getString(1400));

            }

            return hasDownLoad;

        }


        return false;
    }


    /**
     * Builds a HistoryItemBean for the row and saves it only if its key is not already in the
     * history. The whole body sits in a try, so any exception is swallowed and no later step runs.
     */
    private void queueDownloadTask(SearchAllBean.SearceAllSearchMovieDetail item, int videofrom) {


        try {
            HistoryItemBean headerInfo = new HistoryItemBean();

            headerInfo.videofrom = videofrom;

            if (videofrom == 2) {

                headerInfo.movieId = item.id + StringDecoder.decode("", "") + headerInfo.videofrom;

                // The toast is shown before the membership check, so it appears even when the
                // entry already exists.
                ToastUtils.show(StringDecoder.getInstance().getString(1453));

            } else {
                headerInfo.movieId = item.id;
                ToastUtils.show(StringDecoder.getInstance().getString(1450));

            }

            headerInfo.postUrl = item.cover;
            headerInfo.title = item.title;

            if (videofrom == 2) {

                try {
                    // A null or non-numeric ssn_id makes parseLong throw. The throw is caught,
                    // season_id keeps its prior value, and the entry is still saved.
                    headerInfo.season_id = Long.parseLong(item.ssn_id);

                } catch (Exception e) {


                }


            }


            // The preference flag and the history event are set before the save call, and both are
            // skipped when the key is already present.
            if (!MovieDataManager.getInstance().containsHistoryItem(headerInfo.movieId)) {

                PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_LIST_UPDATED, true);
                EventBus.getInstance().post(AppConstants.EVENT_HISTORY_UPDATED);
                MovieDataManager.getInstance().saveHistoryItemQuietly(headerInfo, true, false);
            }

        } catch (Exception e) {

        }


    }


    /**
     * Receives row taps, action codes and episode events. The same instance is also handed to
     * every row's EpisodeGridAdapter2.
     */
    public interface OnSearchResultActionListener {


        /**
         * Action is 32 for single titles and 33 for other types, sent from the play button.
         */
        void onActionClick(SearchAllBean.SearceAllSearchMovieDetail item, int position, int action);

        void onItemClick(SearchAllBean.SearceAllSearchMovieDetail item, int position);

        void onEpisodeSelected(SearchAllBean.SearceAllSearchMovieDetail item, SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 item2,
                               int position, int position2, boolean isClick,
                               List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> epsList);

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The inflater is created on the first call and reused afterwards.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_search_result, viewGroup, false);
        return new SearchResultViewHolder(view);


    }


    private class SearchResultViewHolder extends RecyclerView.ViewHolder {

        IconView moreIcon;
        IconView downloadIcon;

        TextView ratingText, statusText, epsBadge, titleText, qualityText, boardText, tagsText, detailText, starsText, typeText;
        LinearLayout clickArea, downloadButton, playButton;
        ImageView coverImage;

        TextView downloadLabel;

        TextView headerText;

        RecyclerView episodeList;
        EpisodeGridAdapter2 episodeAdapter;


        RelativeLayout posterLayout;
        RelativeLayout itemLayout;
        LinearLayout infoLayout;

        public SearchResultViewHolder(View itemView) {
            super(itemView);


            // The header text is fixed, so it is set once per holder instead of on every bind.
            headerText = itemView.findViewById(R.id.tv_header);

            downloadLabel = itemView.findViewById(R.id.tv_download_label);
            downloadButton = itemView.findViewById(R.id.ll_download);
            downloadIcon = itemView.findViewById(R.id.iv_download);


            moreIcon = itemView.findViewById(R.id.iv_more);
            moreIcon.setMyImageDrawable(94);

            posterLayout = itemView.findViewById(R.id.rl_poster);
            clickArea = itemView.findViewById(R.id.ll_click_area);
            coverImage = itemView.findViewById(R.id.iv_cover);

            statusText = itemView.findViewById(R.id.tv_status);
            epsBadge = itemView.findViewById(R.id.tv_eps_badge);
            ratingText = itemView.findViewById(R.id.tv_rating);

            titleText = itemView.findViewById(R.id.tv_title);


            qualityText = itemView.findViewById(R.id.tv_quality);

            infoLayout = itemView.findViewById(R.id.ll_info);
            boardText = itemView.findViewById(R.id.tv_board);
            tagsText = itemView.findViewById(R.id.tv_tags);
            detailText = itemView.findViewById(R.id.tv_detail);
            starsText = itemView.findViewById(R.id.tv_stars);

            itemLayout = itemView.findViewById(R.id.rl_item);
            playButton = itemView.findViewById(R.id.ll_play);


            typeText = itemView.findViewById(R.id.tv_type);


            episodeList = itemView.findViewById(R.id.rv_episodes);

            headerText.setText(StringDecoder.getInstance().getString(1539));


            // Each holder owns its own six-column grid and adapter. bindViewHolder only swaps the
            // data in them.
            GridLayoutManager episodeLayoutManager = new GridLayoutManager(activity, 6);

            episodeList.setLayoutManager(episodeLayoutManager);
            episodeAdapter = new EpisodeGridAdapter2(activity);
            // The listener is read when the holder is built. A later setListener call does not
            // reach holders that already exist.
            episodeAdapter.setListener(listener);
            episodeList.setAdapter(episodeAdapter);


        }


        /**
         * The poster gets the given width and a height of width*4/3 using integer division: 300
         * gives 400, and 301 gives 1204/3 = 401. The detail layout gets the same width and a
         * wrap-content height.
         */
        private void resizeLayouts(int mainWidth, RelativeLayout posterLayout, LinearLayout detailLayout) {
            ViewGroup.LayoutParams primaryParams = posterLayout.getLayoutParams();
            primaryParams.width = mainWidth;
            primaryParams.height = ((mainWidth * 4) / 3);
            posterLayout.setLayoutParams(primaryParams);
            ViewGroup.LayoutParams secondaryParams = detailLayout
                    .getLayoutParams();
            secondaryParams.width = mainWidth;
            secondaryParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            detailLayout.setLayoutParams(secondaryParams);
        }
    }

}
