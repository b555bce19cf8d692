/*
 * Binds search results into a three-column grid of cards and sizes each card from the screen width
 * so that three fit across. setResults fills the list, and onCreateViewHolder inflates a card
 * whose holder fixes its width and height. bindItem then fills the cover, rating, title, quality
 * badge and an episode or date line. A tap is debounced, passed to the optional ItemClickListener
 * and reported along with the five static stats fields. Finally it opens the movie or TV detail
 * screen.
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
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果适配器（三列宫格样式）
 * 点击时先通知 ItemClickListener，再通过 UIHelper 跳转
 */
public class SearchResultAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter and refilled in place by setResults.
     */
    private List<SearchMovieBean.SearchMovieDetailBean2> results = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private String sourceTag;
    private ItemClickListener itemClickListener;
    /**
     * Set once in the constructor and read by every holder to size its card.
     */
    private final int itemWidth;  // 屏幕宽度

    // 统计扩展字段
    public static String statsExtraOne;
    /**
     * These static fields are shared by all instances and set from elsewhere; each click passes
     * them to reportDetailedEvent in the order Two, Three, Four, Five, One.
     */
    public static String statsExtraTwo;
    public static String statsExtraThree;
    public static String statsExtraFour;
    public static String statsExtraFive;

    private String keyword;

    // 点击回调接口
    public interface ItemClickListener {
        /**
         * Called on each tap that passes the fast-click check, before the event report and
         * navigation.
         */
        void onItemClick(SearchMovieBean.SearchMovieDetailBean2 item);
    }

    public SearchResultAdapter2(Activity activity, String sourceTag) {
        this.activity = activity;
        this.sourceTag = sourceTag;
        itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    private void bindItem(SearchResultHolder holder, final int position) {
        SearchMovieBean.SearchMovieDetailBean2 item = results.get(position);

        // The rating is shown exactly as given, with no decimal padding.
        holder.rate.setText(item.rate);
        holder.title.setText(item.title);

        // 加载封面
        ImageLoader.loadWithContext(AppContext.getContext(), holder.cover, item.cover, R.drawable.makecommandgnor);

        // 画质标签
        if (TextUtils.equals(item.quality, StringResolver.resolve("", ""))) {
            // Shown only when quality equals the resolved string; set in both branches because
            // holders are recycled.
            holder.qualityText.setVisibility(View.VISIBLE);
        } else {
            holder.qualityText.setVisibility(View.GONE);
        }

        // 剧集信息
        if (TextUtils.isEmpty(item.new_flag)) {
            // The first pass styles the episode line by new_flag. When it is empty the line gets
            // the plain color and regular weight; otherwise it is bold, uses the other color and
            // puts text 444 before the episode count.
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeText.setText(item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
            holder.episodeText.setText(StringResolver.getInstance().getString(444) + "" + item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // data_type 为 1 时显示发布日期
        if (item.data_type == 1) {
            // data_type 1 then replaces the text with pub_date but keeps the color and weight
            // chosen above, so a data_type 1 result that has a new flag shows its date in bold.
            holder.episodeText.setVisibility(View.VISIBLE);
            holder.episodeText.setText(item.pub_date);
        } else if (TextUtils.isEmpty(item.ss_eps)) {
            // Other results drop the line from layout when there is no episode count.
            holder.episodeText.setVisibility(View.GONE);
        } else {
            holder.episodeText.setVisibility(View.VISIBLE);
        }

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickGuard.isFastClick returns true the tap is dropped before any callback,
                // report or navigation runs.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                // 通知回调
                if (itemClickListener != null) {
                    // The listener is notified first, so it sees the item before the detail screen
                    // opens.
                    itemClickListener.onItemClick(item);
                }

                // The report carries "1" for the movie branch and "2" for the TV branch; an item
                // matching neither branch is ignored after the listener call.
                if (TextUtils.equals(item.m_type_2, StringResolver.resolve("", ""))) {
                    String tag = sourceTag;
                    EventReporter.reportDetailedEvent(tag, "6", item.id, item.title, "1", "", "", "",
                            statsExtraTwo, statsExtraThree, statsExtraFour, statsExtraFive, statsExtraOne);

                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 1, "", "", false);
                }
                else if (TextUtils.equals(item.m_type_2, StringResolver.resolve("", ""))) {
                    String tag = sourceTag;
                    EventReporter.reportDetailedEvent(tag, "6", item.id, item.title, "2", "", "", "",
                            statsExtraTwo, statsExtraThree, statsExtraFour, statsExtraFive, statsExtraOne);

                    UIHelper.openTvDetail(activity, item.id, "", "", 1, 2, item.title, 3, "", "", false);
                }
            }
        });
    }

    /**
     * 设置数据列表
     */
    public void setResults(List<SearchMovieBean.SearchMovieDetailBean2> list) {
        // A null list keeps the old results. No change notification is sent here, so the caller
        // must refresh the adapter.
        if (list != null) {
            results.clear();
            results.addAll(list);
        }
    }

    /**
     * 设置点击回调
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0, so every card uses the single view type.
        return super.getItemViewType(position);
    }

    /**
     * 设置搜索关键词
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Always true, because onCreateViewHolder only creates SearchResultHolder.
        if (holder instanceof SearchResultHolder) {
            bindItem((SearchResultHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // attachToRoot is false because RecyclerView adds the card itself; passing parent lets the
        // layout's params resolve.
        View view = inflater.inflate(R.layout.warnviolaterport, parent, false);
        return new SearchResultHolder(view);
    }

    /**
     * ViewHolder
     */
    private class SearchResultHolder extends RecyclerView.ViewHolder {
        ImageView cover;              // 封面
        TextView rate;                // 评分
        TextView title;               // 标题
        LinearLayout infoLayout;      // 底部信息布局
        RelativeLayout container;     // 封面容器
        TextView qualityText;         // 画质标签
        TextView episodeText;         // 剧集信息
        LinearLayout bottomLayout;    // 底部布局（未使用）

        public SearchResultHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iv_aqX5);
            cover = itemView.findViewById(R.id.fl_atu5);
            rate = itemView.findViewById(R.id.sp_ael2);
            episodeText = itemView.findViewById(R.id.fl_asr9);
            title = itemView.findViewById(R.id.sp_ajl7);
            infoLayout = itemView.findViewById(R.id.ll_aIn1);
            qualityText = itemView.findViewById(R.id.fl_aiM2);
            bottomLayout = itemView.findViewById(R.id.rv_aKq3);

            // 计算item宽度（减去左右边距）
            int singleWidth = (itemWidth - 64) / 3;

            // 设置容器宽高（保持宽高比 182:268）
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            // Width is (screen width - 64) / 3 using integer division; a 1080-wide screen gives
            // 1016 / 3 = 338.
            containerParams.width = singleWidth;
            // Height keeps a 182:268 ratio. Multiplying before dividing avoids integer truncation:
            // 338 * 268 / 182 = 497, whereas computing 268 / 182 first would give 1 and a square
            // card.
            containerParams.height = singleWidth * 268 / 182;
            container.setLayoutParams(containerParams);

            // 设置底部信息布局宽度
            ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
            // The info strip matches the card width so the title and rating sit under the cover,
            // and its height follows its content.
            infoParams.width = singleWidth;
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoParams);
        }
    }
}
