/*
 * Shows movie entries, each with a cover sized for two per row across the screen, a title, a rate,
 * a board link or tags, a quality badge and an episode or date line. setData copies the entries
 * into the adapter's own list, onCreateViewHolder inflates one layout for every row, and bindItem
 * fills it. A tap on a row is ignored if ClickGuard flags it as too fast; otherwise it reports an
 * item click carrying keyword and opens a detail page. The field m_type_2 decides both which
 * detail page opens and whether the episode line shows the publication date.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.ui.activity.BoardListActivity;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private String keyword;
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    /**
     * Read once in the constructor and used for the size of every cover.
     */
    private final int screenWidth;

    public MovieAdapter(Activity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        TextView boardView;
        RelativeLayout coverLayout;
        ImageView coverImage;
        TextView rateView;
        TextView episodeView;
        TextView titleView;
        TextView qualityView;
        LinearLayout container;

        public MovieViewHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.fl_aHO7);
            boardView = (TextView) itemView.findViewById(R.id.fl_aPj2);
            coverLayout = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            coverImage = (ImageView) itemView.findViewById(R.id.fl_atu5);
            rateView = (TextView) itemView.findViewById(R.id.sp_ael2);
            episodeView = (TextView) itemView.findViewById(R.id.fl_asr9);
            titleView = (TextView) itemView.findViewById(R.id.sp_ajl7);
            qualityView = (TextView) itemView.findViewById(R.id.fl_aiM2);
            container = (LinearLayout) itemView.findViewById(R.id.rv_aKq3);

            // Two columns; cover keeps a 182:268 aspect ratio
            int width = (screenWidth - 48) / 2;
            // For a 1080 px wide screen, width = (1080 - 48) / 2 = 516, and height = 516 * 268 /
            // 182 = 759 after integer division.
            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width * 268 / 182;
            coverLayout.setLayoutParams(layoutParams);
        }
    }

    private void bindItem(MovieViewHolder holder, int position) {
        // Only the row's own bean is used, and it is final so the click listeners below can use
        // it.
        final MovieListBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);

        holder.titleView.setText(movie.getTitle());
        holder.rateView.setText(movie.getRate());

        // A rate of exactly one character gets a suffix from StringResolver appended; empty or
        // longer rates are shown unchanged.
        if (!TextUtils.isEmpty(movie.getRate()) && movie.getRate().length() == 1) {
            holder.rateView.setText(movie.getRate() + StringResolver.resolve("", ""));
        }

        ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, movie.getCover(), R.drawable.makecommandgnor);

        // Both labels are hidden first so a recycled holder does not keep the previous row's
        // label. The board label wins only when the board name and both board ids are non-empty;
        // otherwise tags are shown if present.
        holder.boardView.setVisibility(View.GONE);
        holder.tagView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(movie.getBoard()) && !TextUtils.isEmpty(movie.getBoard_id_1()) && !TextUtils.isEmpty(movie.getBoard_id_2())) {
            holder.boardView.setVisibility(View.VISIBLE);
            holder.boardView.setText(movie.getBoard());
            holder.boardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens BoardListActivity with "2" and the two board ids.
                    BoardListActivity.startPage(activity, "2", movie.getBoard_id_1(), movie.getBoard_id_2());
                }
            });
        } else if (!TextUtils.isEmpty(movie.getTags())) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(movie.getTags());
        }

        // The quality badge appears only when quality equals the value from StringResolver.
        if (TextUtils.equals(movie.getQuality(), StringResolver.resolve("", ""))) {
            holder.qualityView.setVisibility(View.VISIBLE);
        } else {
            holder.qualityView.setVisibility(View.GONE);
        }

        // Without a new flag, the episode line uses the normal typeface and color btn_aIR. With
        // one, it is bold, uses color iv_aRQ and is prefixed with string 444 from StringResolver.
        if (TextUtils.isEmpty(movie.getNew_flag())) {
            holder.episodeView.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeView.setText(movie.getSs_eps());
            holder.episodeView.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeView.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
            holder.episodeView.setText(StringResolver.getInstance().getString(444)+ "" + movie.getSs_eps());
            holder.episodeView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // This runs after the episode text is set. A matching m_type_2 therefore replaces that
        // text with the publication date and always shows the line; otherwise an empty ss_eps
        // hides it.
        if(TextUtils.equals(movie.getM_type_2(),StringResolver.resolve("", ""))) {
            holder.episodeView.setVisibility(View.VISIBLE);
            holder.episodeView.setText(movie.getPub_date());
        }else if (TextUtils.isEmpty(movie.getSs_eps())) {
            holder.episodeView.setVisibility(View.GONE);
        } else {
            holder.episodeView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickGuard.isFastClick())
                {
                    return;
                }
                // Both branches compare m_type_2 with a StringResolver value. The first reports
                // code "0" and opens openDetail; the second reports code "2" and opens
                // openVideoDetail.
                if(TextUtils.equals(movie.getM_type_2(),StringResolver.resolve("", ""))) {
                    EventReporter.reportItemClick("2", keyword, "0", movie.getId(), movie.getTitle(),"0");
                    UIHelper.openDetail(MovieAdapter.this.activity, movie.getId(), movie.getTitle(), 1, 1, "", "",false);

                }else if(TextUtils.equals(movie.getM_type_2(),StringResolver.resolve("", ""))) {
                    EventReporter.reportItemClick("2", keyword, "2", movie.getId(), movie.getTitle(),"0");
                    UIHelper.openVideoDetail(MovieAdapter.this.activity, movie.getId(), "", "", 1, 2, movie.getTitle(), 3, "", "",false);
                }

            }
        });
    }

    /**
     * The caller must refresh the adapter afterwards, since no notify call is made here.
     */
    public void setData(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> data) {
        movies.clear();
        movies.addAll(data);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row is built by onCreateViewHolder as a
        // MovieViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindItem((MovieViewHolder)holder, position);
        }
    }

    /**
     * Created on the first onCreateViewHolder call from activity and reused for later rows.
     */
    private LayoutInflater inflater;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView = inflater.inflate(R.layout.keepcompactmgc, parent, false);
        return new MovieViewHolder(itemView);
    }
}
