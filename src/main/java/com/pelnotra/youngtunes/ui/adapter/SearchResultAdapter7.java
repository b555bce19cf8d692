/*
 * Shows movie search results as a grid of covers, three to a row, and passes the tapped result on
 * as a search-detail object. Each holder sizes its cover and info area from the screen width.
 * bindItem fills in the rating, title, cover, quality badge and the episode or date line. A tap
 * that gets past the fast-click guard builds a SearchAllBean detail with the result's id, opens a
 * movie or TV page depending on m_type_2, and then hands the detail and the bound position to the
 * ActionListener.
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
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter7 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity activity;
    private LayoutInflater inflater;
    private final int screenWidth;
    private List<SearchMovieBean.SearchMovieDetailBean2> items = new ArrayList<>();
    private ActionListener listener;

    public SearchResultAdapter7(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /*******   数据管理   *******/
    public void setItems(List<SearchMovieBean.SearchMovieDetailBean2> items) {
        // Null input is ignored and keeps the current results. No refresh is triggered, so the
        // caller has to notify the adapter.
        if(items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /*******   事件监听   *******/
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, so every row uses ResultHolder.
        return super.getItemViewType(position);
    }

    /*******   ITEM显示   *******/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ResultHolder) {
            bindItem((ResultHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View item = inflater.inflate(R.layout.warnviolaterport, parent, false);
        return new ResultHolder(item);
    }

    private class ResultHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView cover;
        TextView rate, title, episodeText, qualityBadge;
        LinearLayout infoLayout;
        LinearLayout extraLayout;
        public ResultHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iv_aqX5);
            cover = itemView.findViewById(R.id.fl_atu5);
            rate = itemView.findViewById(R.id.sp_ael2);
            episodeText = itemView.findViewById(R.id.fl_asr9);
            title = itemView.findViewById(R.id.sp_ajl7);
            infoLayout = itemView.findViewById(R.id.ll_aIn1);
            qualityBadge = itemView.findViewById(R.id.fl_aiM2);
            extraLayout = itemView.findViewById(R.id.rv_aKq3);
            // Three items share the screen width after 112 px is taken off. For example, 1080 px
            // gives (1080 - 112) / 3 = 322 px per item.
            int itemWidth = (screenWidth - 112) / 3;
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = itemWidth;
            // The cover keeps a 104:138 width-to-height ratio. It multiplies before dividing, so
            // 322 px wide gives 322 * 138 / 104 = 427 px tall.
            layoutParams.height = layoutParams.width * 138 / 104;
            container.setLayoutParams(layoutParams);
            // 设置信息区宽高
            ViewGroup.LayoutParams infoLayoutParams = infoLayout.getLayoutParams();
            infoLayoutParams.width = itemWidth;
            // The info area matches the cover's width, and its height follows its content.
            infoLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoLayoutParams);
        }
    }

    private void bindItem(ResultHolder holder, int position) {
        SearchMovieBean.SearchMovieDetailBean2 item = items.get(position);

        holder.rate.setText(item.rate);
        // A one-character rating gets ".0" appended, so "8" becomes "8.0". Empty ratings and
        // longer ones such as "7.5" stay as given.
        if (!TextUtils.isEmpty(item.rate) && item.rate.length() == 1) {
            holder.rate.setText(item.rate + ".0");
        }
        holder.title.setText(item.title);
        ImageLoader.loadCover(AppContext.getContext(),
                holder.cover, item.cover, R.drawable.makecommandgnor);
        // The badge is shown only when the quality equals the string from StringResolver.resolve;
        // otherwise it is removed from the layout.
        if (TextUtils.equals(item.quality, StringResolver.resolve("", ""))) {
            holder.qualityBadge.setVisibility(View.VISIBLE);
        } else {
            holder.qualityBadge.setVisibility(View.GONE);
        }
        // With no new_flag, the line shows ss_eps in the normal colour and typeface. With one, it
        // shows a resolved prefix before ss_eps in the accent colour and bold. Both branches set
        // all three properties, so a recycled holder keeps no earlier styling.
        if (TextUtils.isEmpty(item.new_flag)) {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeText.setText(item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
            holder.episodeText.setText(StringResolver.getInstance().getString(444) + "" + item.ss_eps);
           holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // When data_type is 1, the text is replaced by pub_date and always shown, keeping the
        // colour and typeface set above. Otherwise the line is hidden only when ss_eps is empty.
        if (item.data_type == 1) {
            holder.episodeText.setVisibility(View.VISIBLE);
            holder.episodeText.setText(item.pub_date);
        } else if (TextUtils.isEmpty(item.ss_eps)) {
            holder.episodeText.setVisibility(View.GONE);
        } else {
            holder.episodeText.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                SearchAllBean.SearceAllSearchMovieDetail searchMovieDetail = new SearchAllBean.SearceAllSearchMovieDetail();
                searchMovieDetail.id = item.id;
                searchMovieDetail.dub = StringResolver.resolve("", "");
                // The first m_type_2 match sets data_type 1 and opens the movie page; the second
                // sets data_type 3 and opens the TV page. If neither matches, no page opens and
                // data_type is not set, but the listener below still receives the detail.
                if (TextUtils.equals(item.m_type_2, StringResolver.resolve("", ""))) {//电影
                    searchMovieDetail.data_type = 1;
                    UIHelper.openMovieDetail(activity,
                            item.id, item.title, 1,
                            30, "", "", false);
                } else if (TextUtils.equals(item.m_type_2, StringResolver.resolve("", ""))) {
                    searchMovieDetail.data_type = 3;
                    UIHelper.openTvDetail(activity,
                            item.id, "",
                            "", 30, 2 , item.title, 3,
                            "", "", false);
                }
                if (listener != null) {
                    // The position is the one captured when this row was bound.
                    listener.onAction(searchMovieDetail, position);
                }
            }
        });
    }
}
