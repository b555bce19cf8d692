/*
 * Shows a ranked list of Movies20Bean rows, each with its rank number, rank icon, cover, rating,
 * title, a date-and-tags line and a starring line. setMovies fills the backing list,
 * onCreateViewHolder inflates one layout into RankedMovieHolder, and bindItem fills that holder
 * for each position. A tap reports an event whose label comes from the static topTitle and
 * subTitle fields of CategoryMovieFragment, plus the sourceTag given at construction. It then
 * opens the movie or TV detail screen.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MoviesBean;
import com.pelnotra.youngtunes.ui.fragment.CategoryMovieFragment;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名片单适配器
 * 显示：编号、封面、评分、标题、发布日期与标签、主演
 */
public class RankedMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter and refilled in place by setMovies.
     */
    private List<MoviesBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private String sourceTag;

    public RankedMovieAdapter(Activity activity, String sourceTag) {
        this.activity = activity;
        // sourceTag is passed unchanged as the last argument of every click event report.
        this.sourceTag = sourceTag;
    }

    /**
     * 绑定数据
     */
    private void bindItem(RankedMovieHolder holder, int position) {
        MoviesBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);

        // 评分背景：无评分时隐藏
        if (TextUtils.isEmpty(movie.getRate())) {
            // The rating background is hidden when there is no rating and shown again otherwise,
            // so a recycled row never keeps the previous item's state.
            holder.rateBadge.setVisibility(View.GONE);
        } else {
            holder.rateBadge.setVisibility(View.VISIBLE);
        }

        // 评分
        holder.rate.setText(movie.getRate());
        // Replaces the raw rating only when it is one character, so "9" becomes "9.0"; the isEmpty
        // check also keeps length() from being called on null.
        if (!TextUtils.isEmpty(movie.getRate()) && movie.getRate().length() == 1) {
            holder.rate.setText(movie.getRate() + ".0");
        }

        // 标题
        holder.title.setText(movie.getTitle());

        // 发布日期/标签
        holder.info.setText(movie.getPub_date() + "" + movie.getTags());

        // 排名序号
        holder.rankNumber.setText("" + movie.getOrder());

        // 主演
        holder.stars.setText(StringResolver.getInstance().getString(611) +" : "+ movie.getStars());

        // 封面
        ImageLoader.loadWithActivity(activity, holder.cover, movie.getCover(), R.drawable.makecommandgnor);

        // 排名图标（前三名用特殊图标）
        if (movie.getOrder() == 1) {
            // Orders 1, 2 and 3 each get their own icon; every other order, including 0 or a
            // negative one, falls through to the last branch.
            holder.rankBadge.setMyImageDrawable(9);
        } else if (movie.getOrder() == 2) {
            holder.rankBadge.setMyImageDrawable(123);
        } else if (movie.getOrder() == 3) {
            holder.rankBadge.setMyImageDrawable(39);
        } else {
            holder.rankBadge.setMyImageDrawable(284);
        }

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch reports the click before it navigates; an item whose m_type_2
                // matches neither comparison does nothing when tapped.
                if (TextUtils.equals(movie.getM_type_2(), StringResolver.resolve("", ""))) {
                    // The event label joins CategoryMovieFragment.topTitle and subTitle with an
                    // underscore. It is read at tap time, so it reflects whatever those static
                    // fields hold at that moment.
                    EventReporter.reportFullEvent("3", "1", movie.getId(), movie.getTitle(),
                            CategoryMovieFragment.topTitle + "_" + CategoryMovieFragment.subTitle,
                            "", "", "", "", "", sourceTag);

                    UIHelper.openMovieDetail(activity, movie.getId(), movie.getTitle(), 1, 25, "", "", false);
                }
                else if (TextUtils.equals(movie.getM_type_2(), StringResolver.resolve("", ""))) {
                    EventReporter.reportFullEvent("3", "2", movie.getId(), movie.getTitle(),
                            CategoryMovieFragment.topTitle + "_" + CategoryMovieFragment.subTitle,
                            "", "", "", "", "", sourceTag);

                    UIHelper.openTvDetail(activity, movie.getId(), "", "", 25, 2, movie.getTitle(), 4, "", "", false);
                }
            }
        });
    }

    /**
     * 设置数据列表
     */
    public void setMovies(List<MoviesBean.DataBeanX.DataBean.Movies20Bean> list) {
        // A null list leaves the current rows in place. No change notification is sent here, so
        // the caller must refresh the adapter.
        if (list != null) {
            movies.clear();
            movies.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Always true, because onCreateViewHolder only creates RankedMovieHolder.
        if (holder instanceof RankedMovieHolder) {
            bindItem((RankedMovieHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built from the activity on first use and reused afterwards.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.playdescendbord, parent, false);
        return new RankedMovieHolder(view);
    }

    /**
     * ViewHolder
     */
    private class RankedMovieHolder extends RecyclerView.ViewHolder {
        TextView rate;           // 评分
        TextView info;           // 发布日期/标签
        TextView rankNumber;     // 排名序号
        ImageView cover;         // 封面
        IconView rankBadge;        // 排名图标
        TextView title;          // 标题
        TextView stars;          // 主演
        IconView rateBadge;        // 评分背景

        public RankedMovieHolder(View itemView) {
            super(itemView);
            info = itemView.findViewById(R.id.ll_atZ9);
            rankNumber = itemView.findViewById(R.id.sa_aPx3);
            cover = itemView.findViewById(R.id.rv_agG2);
            rankBadge = itemView.findViewById(R.id.sa_art0);
            title = itemView.findViewById(R.id.rv_apn7);
            stars = itemView.findViewById(R.id.rv_aqk0);
            rate = itemView.findViewById(R.id.rv_arW2);
            rateBadge = itemView.findViewById(R.id.fl_aFF3);
            // The rating background drawable is the same for every row, so it is set once when the
            // holder is created rather than on each bind.
            rateBadge.setMyImageDrawable(292);
        }
    }
}
