/*
 * A RecyclerView adapter that shows recently watched movies as poster cards, three to a row, with
 * each card's size worked out from the screen width. Binding fills in the title and poster, shows
 * the badge unless videofrom is 1, and styles the episode label by whether the new flag is set.
 * Tapping a card opens the movie or episode detail screen chosen by videofrom. Tapping the
 * favourite button opens a delete confirmation; confirming it removes the entry here, updates
 * MovieDataManager and refreshes the list. setData copies entries without notifying the view, so
 * callers refresh afterwards.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SelectedItemBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片列表适配器
 * UI 布局: hardunshiftrght.xml (影片卡片)
 */
public class MovieListAdapter7 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * The adapter owns this list: setData refills it, and a confirmed delete removes an entry from
     * it by position.
     */
    private List<RecentMovieBean> items = new ArrayList<>();

    /**
     * Screen width in pixels, read once at construction; each view holder derives its card size
     * from it.
     */
    private final int itemWidth;
    public MovieListAdapter7(Activity activity) {

        this.activity = activity;
        this.itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates MovieViewHolder, so this cast holds for every holder
        // bound here.
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
        RecentMovieBean item = items.get(position);

        movieViewHolder.subtitleText.setText(item.title);

        // Only videofrom 1 hides the badge; 0, 2 or any other value shows it.
        if (item.videofrom == 1){
            movieViewHolder.badgeLayout.setVisibility(View.GONE);
        } else {
            movieViewHolder.badgeLayout.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(AppContext.getContext(),
                movieViewHolder.poster, item.postUrl,
                R.drawable.poolsubscriptss);

        // With no new flag the label gets the plain colours, the plain typeface and the bare
        // ss_eps text; with a flag set it gets the highlight colours, bold text and ss_eps
        // prefixed by the StringDecoder string for 444.
        if (TextUtils.isEmpty(item.getNew_flag())) {
            movieViewHolder.titleText.setTextColor(activity.getResources().getColor( R.color.btn_aIR));
            movieViewHolder.titleText.setBackgroundColor(activity.getResources().getColor( R.color.btn_akW));
            movieViewHolder.titleText.setText(item.getSs_eps());
            movieViewHolder.titleText.setTypeface(Typeface.DEFAULT);
        } else {
            movieViewHolder.titleText.setTextColor(activity.getResources().getColor( R.color.fl_ahx));
            movieViewHolder.titleText.setBackgroundColor(activity.getResources().getColor( R.color.iv_aRQ));
            movieViewHolder.titleText.setText(StringDecoder.getInstance().getString(444) + " · " + item.getSs_eps());
            movieViewHolder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // This check runs after the styling, so an empty ss_eps hides the label even in the
        // flagged branch, where the text would otherwise be only the prefix and separator.
        if (TextUtils.isEmpty(item.getSs_eps())) {
            movieViewHolder.titleText.setVisibility(View.GONE);
        }else{
            movieViewHolder.titleText.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use from the activity and reused for every later
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.hardunshiftrght, parent, false);
        return new MovieViewHolder(view);
    }

    /**
     * 设置数据
     * @param items 数据
     */
    public void setData(List<RecentMovieBean> items) {
        // Clears first and then copies, so a null argument makes addAll throw after the old
        // entries are already gone.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * The dialog's only active callback is onDelete; selection and cancel leave both the list and
     * the stored data unchanged.
     */
    private void showDeleteDialog(final RecentMovieBean item, final int position) {
        DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(
                activity, item.movieId,item.title,0,0,true);
        deleteDialog.setListener(
                new DeleteConfirmDialog.DeleteListener() {
                    @Override
                    public void onDelete() {
                        // The position was captured when the button was tapped, so this bounds
                        // check keeps remove from throwing if the list has shrunk since then.
                        if (items != null && items.size() > position) {
                            items.remove(position);
                        }
                        MovieDataManager.getInstance().toggleRecentMovie(activity, item, true,false);
                        // A full refresh follows the removal because every later entry has moved
                        // up one position.
                        notifyDataSetChanged();

                        EventReporter.reportCountPair(4, 2);

                    }

                    @Override
                    public void onItemSelected(SelectedItemBean item) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
        deleteDialog.show();
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;

        LinearLayout badgeLayout;
        ImageView poster;
        TextView subtitleText;
        LinearLayout infoLayout;
        TextView titleText;
        AppCompatImageView favButton;

        public MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (RelativeLayout)itemView.findViewById(R.id.iv_aqX5);
            poster = itemView.findViewById(R.id.fl_atu5);
            titleText = itemView.findViewById(R.id.fl_asr9);
            subtitleText = itemView.findViewById(R.id.sp_ajl7);
            favButton = (AppCompatImageView) itemView.findViewById(R.id.iv_aFU4);
            badgeLayout=( LinearLayout)itemView.findViewById(R.id.rv_aKq3);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_aIn1);
            // Three cards share the width less 64 px, and the height keeps a 182:268 ratio; on a
            // 1080 px screen the width is (1080 - 64) / 3 = 338 and the height is 338 * 268 / 182
            // = 497.
            int itemW = (itemWidth - 64) / 3;
            int itemH = itemW * 268 / 182;
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = itemW;
            lp.height = itemH;
            container.setLayoutParams(lp);

            // The info area matches the card width so the text lines up under the poster, and its
            // height wraps the content.
            ViewGroup.LayoutParams lp2 = infoLayout.getLayoutParams();
            lp2.width = itemW;
            lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(lp2);

            setupListeners();
        }

        private void setupListeners() {
            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position is read at tap time rather than captured at bind time,
                    // so it follows removals made since the card was bound.
                    int layoutPosition = getLayoutPosition();
                    RecentMovieBean item = items.get(layoutPosition);
                    showDeleteDialog(item,layoutPosition);
                    EventReporter.reportCountPair(3, 2);
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = getLayoutPosition();
                    RecentMovieBean item = items.get(layoutPosition);
                    // videofrom 0 opens the movie detail screen with the raw id. Any other value
                    // opens the episode detail screen with the id passed through stripSuffix, and
                    // its eighth argument is 3 for videofrom 2 and 2 otherwise.
                    if(item.videofrom==0) {
                        EventReporter.reportHistoryClick(1,
                                item.movieId,item.title);
                        UIHelper.openMovieDetail(activity, item.movieId, item.title, 1, 3, "", "", false);
                    }else{
                        EventReporter.reportHistoryClick(2,
                                item.movieId,item.title);
                        String movieId= MovieDownloadService2.getInstance().stripSuffix(item.movieId);
                        if(item.videofrom==2){
                            UIHelper.openEpisodeDetail(activity,
                                    movieId,
                                    "",
                                    "",
                                    3,
                                    item.videofrom,
                                    item.title,
                                    3
                                    , "", "", false);
                        }else {
                            UIHelper.openEpisodeDetail(activity,
                                    movieId,
                                    "",
                                    "",
                                    3,
                                    item.videofrom,
                                    item.title,
                                    2
                                    , "", "", false);
                        }


                    }
                }
            });

        }
    }
}
