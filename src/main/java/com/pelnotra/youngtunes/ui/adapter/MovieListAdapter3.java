/*
 * Feeds a RecyclerView with one row per Movies20Bean, and every row is built from the same layout.
 * setMovies copies the data into the adapter. onCreateViewHolder inflates a row and caches its
 * views in MovieListHolder. onBindViewHolder passes each position to bindItem, which fills the
 * quality badge, rating, title, cover and episode line. Tapping a row first hands a small detail
 * object to the optional ActionListener, then opens the movie or TV detail screen according to
 * m_type_2.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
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
import com.pelnotra.youngtunes.data.bean.MoviesBean;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影列表适配器（变体3）
 * 支持画质标签、剧集信息
 */
public class MovieListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter; setMovies refills it in place, so this reference stays
     * the same for the adapter's lifetime.
     */
    private List<MoviesBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String pageTag;
    private ActionListener selectListener;
    private final int itemWidth;  // 屏幕宽度

    public MovieListAdapter3(Context context) {
        this.context = context;
        // The screen width is read once here and, being final, stays fixed for the life of the
        // adapter.
        itemWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * 绑定数据
     */
    private void bindItem(MovieListHolder holder, final int position) {
        // Rows are recycled, which is why the divider and badge visibility below are set in both
        // branches and not only when shown.
        MoviesBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);

        // 画质标签文字
        holder.qualityBadge.setText(StringResolver.resolve("", ""));

        // 第一个item显示顶部分割线
        if (position == 0) {
            // Only the first row gets the divider; positions 0, 1 and 2 give VISIBLE, GONE and
            // GONE.
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }

        // 画质标签
        if (TextUtils.equals(movie.getQuality(), StringResolver.resolve("", ""))) {
            // TextUtils.equals tolerates a null quality without throwing, and the badge shows only
            // on an exact match with the resolved string.
            holder.qualityBadge.setVisibility(View.VISIBLE);
        } else {
            holder.qualityBadge.setVisibility(View.GONE);
        }

        // 剧集信息默认显示
        holder.episodeText.setVisibility(View.VISIBLE);

        // 评分
        if (!TextUtils.isEmpty(movie.getRate())) {
            // A one-character rating gets a decimal appended, so "8" is shown as "8.0" while "7.5"
            // is shown unchanged.
            if (movie.getRate().length() == 1) {
                holder.rate.setText(movie.getRate() + ".0");
            } else {
                holder.rate.setText(movie.getRate());
            }
        }

        // 标题
        holder.title.setText(movie.getTitle());

        // 加载封面
        ImageLoader.loadWithContext(AppContext.getContext(), holder.cover, movie.getCover(), R.drawable.makecommandgnor);

        // 根据类型显示不同样式
        if (TextUtils.equals(movie.getM_type_2(), StringResolver.resolve("", ""))) {
            // 显示发布日期和操作布局
            holder.episodeText.setVisibility(View.VISIBLE);
            // For rows matching the first m_type_2 value the episode line shows the publication
            // date instead, and the action layout is revealed.
            holder.episodeText.setText(movie.getPub_date());
            holder.actionLayout.setVisibility(View.VISIBLE);
        } else {
            // 显示集数信息
            if (TextUtils.isEmpty(movie.getNew_flag())) {
                // Without a new flag the episode count uses the plain color and regular weight.
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.btn_aIR));
                holder.episodeText.setTypeface(Typeface.DEFAULT);
                holder.episodeText.setText(movie.getSs_eps());
            } else {
                // With a new flag the line turns bold, takes the other color and puts the
                // StringResolver text with id 444 in front of the episode count.
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.iv_aRQ));
                holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.episodeText.setText(StringResolver.getInstance().getString(444) + "" + movie.getSs_eps());
            }
        }

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener captures this row's movie and position; a new one is set on
            // every bind, so a recycled row always acts on its current item.
            @Override
            public void onClick(View v) {
                // 回调给外部
                if (selectListener != null) {
                    // The callback gets a new detail object carrying only data_type 8 and the
                    // movie id, together with the adapter position.
                    SearchAllBean.SearceAllSearchMovieDetail detail = new SearchAllBean.SearceAllSearchMovieDetail();
                    detail.data_type = 8;
                    detail.id = movie.getId();
                    selectListener.onAction(detail, position);
                }

                // Navigation runs whether or not a listener is set, and it uses the same m_type_2
                // test as binding to choose the movie screen or the TV screen.
                if (TextUtils.equals(movie.getM_type_2(), StringResolver.resolve("", ""))) {
                    UIHelper.openMovieDetail(context, movie.getId(), movie.getTitle(), 1, 4, "", "", false);
                }
                else {
                    UIHelper.openTvDetail(context, movie.getId(), "", "", 4, 2, movie.getTitle(), 3, "", "", false);
                }
            }
        });
    }

    /**
     * 设置数据列表
     */
    public void setMovies(List<MoviesBean.DataBeanX.DataBean.Movies20Bean> list) {
        // A null list is ignored and the old rows are kept; otherwise the contents are replaced.
        // No change notification is sent here, so the caller must refresh the adapter before new
        // data appears.
        if (list != null) {
            movies.clear();
            movies.addAll(list);
        }
    }

    /**
     * 设置点击回调
     */
    public void setSelectListener(ActionListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base implementation, which returns 0, so every row shares the single
        // view type created below.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The check always passes because onCreateViewHolder only ever creates MovieListHolder.
        if (holder instanceof MovieListHolder) {
            bindItem((MovieListHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created lazily on the first call and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are resolved against it.
        View view = inflater.inflate(R.layout.eachlyot, parent, false);
        return new MovieListHolder(view);
    }

    /**
     * ViewHolder
     */
    private class MovieListHolder extends RecyclerView.ViewHolder {
        View topDivider;             // 顶部分割线
        ImageView cover;             // 封面
        TextView rate;               // 评分
        TextView title;              // 标题
        LinearLayout infoLayout;     // 底部信息布局
        LinearLayout actionLayout;   // 操作布局
        RelativeLayout container;    // 封面容器
        TextView qualityBadge;       // 画质标签
        TextView episodeText;        // 剧集信息
        TextView extraText;          // 额外文字
        TextView noticeText;         // 提示文字

        /**
         * The views are looked up once per holder rather than on every bind.
         */
        public MovieListHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.iv_aGd8);
            container = itemView.findViewById(R.id.iv_aqX5);
            cover = itemView.findViewById(R.id.fl_atu5);
            qualityBadge = itemView.findViewById(R.id.fl_aiM2);
            episodeText = itemView.findViewById(R.id.sp_aLt3);
            extraText = itemView.findViewById(R.id.fl_asr9);
            rate = itemView.findViewById(R.id.sp_ael2);
            title = itemView.findViewById(R.id.sp_ajl7);
            infoLayout = itemView.findViewById(R.id.ll_aIn1);
            actionLayout = itemView.findViewById(R.id.rv_aKq3);

            // 提示文字
            noticeText = itemView.findViewById(R.id.rv_aPQ4);
            // The notice text is the same for every row, so it is set once here instead of in
            // bindItem.
            noticeText.setText(StringResolver.getInstance().getString(568));
        }
    }
}
