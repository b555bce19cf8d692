/*
 * Shows play-history entries as fixed-size three-column poster cells in a RecyclerView. setItems
 * copies a list into the adapter's own list. onCreateViewHolder inflates one layout per cell and
 * sizes it from the screen width read at construction, and bindItem fills in the title, progress
 * bar and season/episode subtitle from each HistoryItemBean. Tapping a cell reports an event and
 * opens a detail screen chosen by the item's videofrom value. Tapping the more icon either hands
 * the item to a registered MoreClickListener or opens a popup whose delete action removes the
 * entry from storage and from the list.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.popwindow.DropdownPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史播放rv
 */
public class HistoryAdapter extends

        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<HistoryItemBean> items = new ArrayList<>();
    /**
     * Read once in the constructor and final, so every view holder this adapter creates derives
     * its cell size from the same width.
     */
    private final int screenWidth;
    /**
     * Passed unchanged to MoreClickListener.onClickMore; it stays 0 when the one-argument
     * constructor is used.
     */
    private int type;
    /**
     * Optional; while null, the more icon falls back to the built-in showMoreMenu popup.
     */
    private MoreClickListener moreClickListener;
    public HistoryAdapter(Context context) {
        this.context = context;

        screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    /** A row of one history type (0 movies, 1 TV, 2 anime), handed back to the more-click listener. */
    public HistoryAdapter(Context context, int type) {
        this(context);
        this.type = type;
    }

    /** Called when an item's more button is clicked; without one, the adapter shows its own menu. */
    public interface MoreClickListener {
        void onClickMore(int type, HistoryItemBean item, int position);
    }

    /**
     * Setting null restores the built-in more menu, since the click handler checks for null on
     * every click.
     */
    public void setOnClickListener(MoreClickListener listener) {
        this.moreClickListener = listener;
    }
    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView coverImage;
        TextView subtitleText;
        ProgressBar progressBar;
        TextView durationText;
        TextView titleText;
        LinearLayout infoLayout;
        IconView checkView;

        public HistoryViewHolder(View itemView) {
            super(itemView);


            itemLayout = itemView.findViewById(R.id.iv_aqX5);
            coverImage = itemView.findViewById(R.id.fl_atu5);
            subtitleText = itemView.findViewById(R.id.fl_asr9);
            progressBar = itemView.findViewById(R.id.rl_aDM1);
            durationText = itemView.findViewById(R.id.sp_ael2);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            infoLayout = itemView.findViewById(R.id.ll_aIn1);
            checkView =  itemView.findViewById(R.id.rl_aKC7);



            checkView.setMyImageDrawable(481);

            // 三列布局
            int spanWidth = (screenWidth - 144) / 3;

            // Cell width is a third of the screen width minus a fixed 144 px, and the poster
            // height keeps a 182:268 ratio; for example, on a 1080 px screen, (1080 - 144) / 3 =
            // 312 and 312 * 268 / 182 = 459 after integer division.
            ViewGroup.LayoutParams params1 = itemLayout.getLayoutParams();
            params1.width = spanWidth;
            params1.height = spanWidth * 268 / 182;
            itemLayout.setLayoutParams(params1);

            // The info block under the poster takes the same width so the title lines up with its
            // cell, while its height follows the text.
            ViewGroup.LayoutParams params2 = infoLayout.getLayoutParams();
            params2.width = spanWidth;
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(params2);




        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type 0 for every position, so onCreateViewHolder only ever builds
        // one kind of holder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates HistoryViewHolder instances, so this check passes for
        // every holder this adapter produces.
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder cellholder = (HistoryViewHolder) holder;

            bindItem(cellholder, position);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created lazily on the first cell and reused for every later one.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.readsprd, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show up here; a null list leaves the current entries as they are. No notify call is made, so
     * the RecyclerView only redraws when something else refreshes it.
     */
    public void setItems(List<HistoryItemBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * Same as setItems.
     */
    public void setDatas(List<HistoryItemBean> items) {
        setItems(items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private void bindItem(HistoryViewHolder holder, int position) {
        final HistoryItemBean item = items.get(position);


        holder.titleText.setText(item.title);



        NumberFormat numberFormat = NumberFormat.getPercentInstance();

        numberFormat.setMaximumFractionDigits(2);


        try {

            // Shown progress is playProgress / totalPlayProgress as a percentage, truncated and
            // raised to at least 3 so that an entry is always visible. For example, 30 of 120
            // gives 25, and 1 of 120 gives 0.83, which truncates to 0 and is shown as 3. A zero
            // total or any exception also shows 3.
            if (item.totalPlayProgress != 0) {


                float playProgressPercentage = (float) item.playProgress / (float) item.totalPlayProgress * 100;


                int progressValue = (int) playProgressPercentage;


                int minProgress = 3;


                progressValue = Math.max(progressValue, minProgress);


                holder.progressBar.setProgress(progressValue);
            } else {

                holder.progressBar.setProgress(3);
            }
        } catch (Exception e) {

            holder.progressBar.setProgress(3);
        }


        // The subtitle stays empty unless videofrom is 2 and both the season and the episode names
        // are present. The episode name is cut at its first colon, each name has a decoded string
        // removed, and the two are joined with a space. Any exception leaves the subtitle empty.
        String durationString = "";
        try {
            if (item.videofrom == 2) {
                if (!TextUtils.isEmpty(item.sName) && !TextUtils.isEmpty(item.eName)) {

                    String modifiedSeasonNumber = item.sName.replace(StringDecoder.decode("", ""), "");
                    String modifiedEpisodeNumber = item.eName.split(":")[0].replace(StringDecoder.decode("", ""), "");

                    if (!TextUtils.isEmpty(modifiedSeasonNumber) && modifiedSeasonNumber.length() == 2) {
                        modifiedSeasonNumber = modifiedSeasonNumber.replace("", "");
                    }
                    if (!TextUtils.isEmpty(modifiedEpisodeNumber) && modifiedEpisodeNumber.length() == 2) {
                        modifiedEpisodeNumber = modifiedEpisodeNumber.replace("", "");
                    }






                    durationString = modifiedSeasonNumber + " " + modifiedEpisodeNumber;
                }
            }
        } catch (Exception e) {

        }

        // Set on every bind, including the empty case, so a recycled cell never keeps an earlier
        // item's subtitle.
        holder.subtitleText.setText(durationString);


        // The listener captures the item and position from this bind and passes them to the
        // external listener or to showMoreMenu.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null) {
                    moreClickListener.onClickMore(type, item, position);
                    return;
                }
                showMoreMenu(item,position);
            }
        });


        ImageLoader.loadUrlWithPlaceholder( AppContext.getContext(), holder.coverImage, item.postUrl, R.drawable.makecommandgnor);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 16 is reported with the id and title on every tap, before the branch
                // below, even when videofrom matches none of the branches.
                EventReporter.report(16, item.movieId,item.title);

                // A videofrom of 0 opens the movie detail with the full argument list, 2 opens the
                // TV detail and passes videofrom through, and 3 uses the short movie-detail
                // overload; any other value opens nothing.
                if (item.videofrom == 0 ) {
                    UIHelper.openMovieDetail(
                            context,
                            item.movieId,
                            item.title,
                            1,
                            24, "",
                            "",
                            false
                    );
                } else if (item.videofrom == 2) {


                    UIHelper.openTvDetail(
                            context,
                            item.movieId,
                            "",
                            "",
                            24, item.videofrom, item.title, 3, "", "", false
                    );
                } else if(item.videofrom == 3){


                    UIHelper.openMovieDetail(context, item.movieId+"", item.getTitle());
                }
            }
        });
    }

    /**
     * Inflates a new layout and popup on each call. The dismiss area and the delete row both close
     * the popup.
     */
    private void showMoreMenu(HistoryItemBean playHistoryBean, int position) {
        View moreMenuView = LayoutInflater.from(context).inflate(R.layout.textstff, null);

        DropdownPopup moreMenu = new DropdownPopup(moreMenuView, null);
        moreMenu.showPopup();

        TextView kj_item_text = moreMenuView.findViewById(R.id.rv_adk9);
        moreMenuView.findViewById(R.id.ll_and4).setOnClickListener(v -> moreMenu.dismissPopup());

        kj_item_text.setText(playHistoryBean.getTitle());
        TextView iv_ads = moreMenuView.findViewById(R.id.iv_aCl5);
        iv_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {

                try {
                    ArrayList<HistoryItemBean> deleteplaylist = new ArrayList<>();
                    ArrayList<HistoryItemBean> deleteCuelist = new ArrayList<>();
                    // Entries with videofrom 0 go into the play list as they are, while every
                    // other entry is first converted by HistoryUtils.toHistoryRecord and goes into
                    // the cue list, so each call fills exactly one of the two lists.
                    if (playHistoryBean.videofrom ==0) {
                        deleteplaylist.add(playHistoryBean);
                    } else {
                        HistoryItemBean cdata2 = HistoryUtils.toHistoryRecord(playHistoryBean);
                        deleteCuelist.add(cdata2);
                    }

                    MovieDataManager.getInstance().deletePlayAndCueItems(deleteplaylist, deleteCuelist);

                    // The entry is removed by bean equality after the storage delete. If any step
                    // throws, the popup is still dismissed.
                    if (items != null) {
                        items.remove(playHistoryBean);
                    }

                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    moreMenu.dismissPopup();
                } catch (Exception exception) {
                    moreMenu.dismissPopup();
                }




            }
        });
    }

}
