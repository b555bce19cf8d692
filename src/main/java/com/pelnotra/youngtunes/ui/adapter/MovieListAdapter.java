/*
 * Binds movie search beans into three-column cards sized from the screen width. Each card shows a
 * cover, a title, an optional quality label and either a rating or an episode/date line chosen by
 * m_type_2. Each card's collect button toggles a RecentMovieBean through MovieDataManager, then
 * reports an event, shows a toast and re-reads the stored state to redraw its icon. Tapping a card
 * runs the fast-click guard, notifies OnMovieClickListener, reports a tracking event built from
 * the instance page fields and the static source fields, and opens a movie or TV detail page.
 * setItems only swaps the data, so the caller must notify the RecyclerView afterwards.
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
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片列表 RecyclerView 适配器。
 * <p>item 包含收藏/下载按钮，展示影片信息。</p>
 */
public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These fields are static, so every adapter instance shares them, and the card click handler
     * reads them at tap time rather than at construction. When both sourceName and sourceId are
     * empty, that handler reports nothing.
     */
    public static String pageName;
    public static String pageId;
    public static String sourceId;
    public static String sourceType;
    public static String sourceTitle;
    public static String sourceExtra;
    /**
     * 数据列表
     */
    private List<SearchMovieBean.SearchMovieDetailBean2> items = new ArrayList<>();

    /**
     * 页面来源
     */
    private String pageRef;

    /**
     * 统计来源标识
     */
    private String sourceName;

    /**
     * 页面引用，统计用
     */
    private String sourceRef;

    /**
     * 屏幕宽度（用于计算封面尺寸）
     */
    private final int columnWidth;

    /**
     * Used as the context for the inflater, colour lookups, the collect toggle and the detail-page
     * openers.
     */
    private Activity activity;

    /**
     * 点击回调
     */
    private OnMovieClickListener listener;

    private LayoutInflater inflater;

    public MovieListAdapter(Activity activity, String pageRef, String sourceName, String sourceRef) {
        this.activity = activity;
        this.pageRef = pageRef;
        this.sourceName = sourceName;
        this.sourceRef = sourceRef;
        // Screen width is read once here, and every ViewHolder created later sizes its card from
        // this stored value.
        this.columnWidth = DeviceInfo2.getScreenWidth(activity);
    }

    // ══════════════════════════════════════════════
    // Public API
    // ══════════════════════════════════════════════

    public void setItems(List<SearchMovieBean.SearchMovieDetailBean2> list) {
        // A null list is ignored and the old rows stay, while an empty list clears them. Items are
        // copied into the adapter's own list, and no notify call is made here.
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
        }
    }

    public void setOnMovieClickListener(OnMovieClickListener listener) {
        this.listener = listener;
    }

    // ══════════════════════════════════════════════
    // ViewHolder
    // ══════════════════════════════════════════════

    /**
     * 影片 item ViewHolder
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView coverImage;
        IconView collectButton;
        IconView downloadButton;
        TextView rateText;
        TextView subtitleText;
        TextView titleText;
        LinearLayout qualityPanel;
        TextView qualityText;
        LinearLayout infoPanel;

        public MovieViewHolder( View base) {
            super(base);
            container = base.findViewById(R.id.iv_aqX5);
            coverImage = base.findViewById(R.id.fl_atu5);
            collectButton = base.findViewById(R.id.ll_ang3);
            downloadButton = base.findViewById(R.id.rl_alE3);
            rateText = base.findViewById(R.id.sp_ael2);
            subtitleText = base.findViewById(R.id.fl_asr9);
            titleText = base.findViewById(R.id.sp_ajl7);
            qualityPanel = base.findViewById(R.id.ll_aIn1);
            qualityText = base.findViewById(R.id.fl_aiM2);
            infoPanel = base.findViewById(R.id.rv_aKq3);

            // 动态计算封面尺寸（3 列布局）
            int itemW = (columnWidth - 112) / 3;
            // Three equal columns after subtracting 112 px, with a 104:138 cover ratio. For
            // example, width 1080 gives (1080 - 112) / 3 = 322 wide and 322 * 138 / 104 = 427
            // tall; multiplying first means integer division loses less.
            ViewGroup.LayoutParams cp = container.getLayoutParams();
            cp.width = itemW;
            cp.height = itemW * 138 / 104;
            container.setLayoutParams(cp);

            // 信息区域尺寸
            ViewGroup.LayoutParams lp = qualityPanel.getLayoutParams();
            // The quality panel gets the same width as the cover and a wrap-content height.
            lp.width = itemW;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            qualityPanel.setLayoutParams(lp);
        }
    }

    // ══════════════════════════════════════════════
    // RecyclerView 适配器方法
    // ══════════════════════════════════════════════

    /**
     * 绑定影片 item。
     */
    private void bindMovieViewHolder(MovieViewHolder holder, int position) {
        // Listeners are re-attached on every bind and capture this item, so a recycled holder
        // always acts on the item it currently shows.
        final SearchMovieBean.SearchMovieDetailBean2 item = items.get(position);

        // 标题
        holder.titleText.setText(item.title);

        // 封面 —— 复用 ImageLoader
        ImageLoader.loadImage(AppContext.getContext(), holder.coverImage,
                item.cover, R.drawable.makecommandgnor);

        // 清晰度标签
        if (!TextUtils.isEmpty(item.quality)) {
            // Both branches set visibility because a recycled holder keeps whatever the previous
            // item set.
            holder.qualityText.setVisibility(View.VISIBLE);
            holder.qualityText.setText(item.quality);
        } else {
            holder.qualityText.setVisibility(View.GONE);
        }

        // 按 m_type_2 显示评分或集数
        if (TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))) {
            // 显示评分
            holder.subtitleText.setVisibility(View.GONE);
            // A one-character rate gets ".0" appended, so "8" becomes "8.0" while "7.5" is left as
            // is. An empty or null rate is shown unchanged.
            holder.rateText.setText(item.rate);
            if (!TextUtils.isEmpty(item.rate) && item.rate.length() == 1) {
                holder.rateText.setText(item.rate + ".0");
            }
            holder.rateText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))) {
            holder.rateText.setVisibility(View.GONE);
            // A non-empty new_flag switches to the highlight colour and bold type and puts string
            // 444 before ss_eps. An empty new_flag uses the plain colour and shows ss_eps alone.
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.subtitleText.setTextColor(
                        activity.getResources().getColor(R.color.btn_aIR));
                holder.subtitleText.setText(item.ss_eps);
                holder.subtitleText.setTypeface(Typeface.DEFAULT);
            } else {
                holder.subtitleText.setTextColor(
                        activity.getResources().getColor(R.color.iv_aRQ));
                holder.subtitleText.setText(
                        StringResolver.getInstance().getString(444) + item.ss_eps);
                holder.subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // For data_type 1 the text is replaced by pub_date and keeps the colour and typeface
            // just set. Otherwise the line is hidden only when ss_eps is empty.
            if (item.data_type == 1) {
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(item.pub_date);
            } else {
                // 显示集数
                if (TextUtils.isEmpty(item.ss_eps)) {
                    holder.subtitleText.setVisibility(View.GONE);
                } else {
                    holder.subtitleText.setVisibility(View.VISIBLE);
                }
            }
        }
        // 收藏按钮
         item.isCollection = MovieDataManager.getInstance().containsRecentMovie(item.id);
        // Collection state is re-read from MovieDataManager on every bind and written back into
        // the bean, so the icon (651 when collected, 649 otherwise) follows the stored record
        // rather than stale bean data.
        if (item.isCollection) {
            holder.collectButton.setMyImageDrawable(651);
        } else {
            holder.collectButton.setMyImageDrawable(649);
        }
        // 下载按钮（图标 650）
        holder.downloadButton.setMyImageDrawable(650);

        holder.collectButton.setOnClickListener(v -> {
            // The record copies id, cover and title from the item and stores the quality string in
            // path.
            RecentMovieBean movieRecordBean = new RecentMovieBean();
            movieRecordBean.movieId = item.id;
            movieRecordBean.postUrl = item.cover;
            movieRecordBean.title = item.title;
            movieRecordBean.path = item.quality;
            String type = "";
            // The first m_type_2 match is saved with videofrom 0 and reported as type "15"; every
            // other value uses videofrom 1 and "16".
            if (TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))) {
                movieRecordBean.videofrom = 0;
                type = "15";
            } else {
                movieRecordBean.videofrom = 1;
                type = "16";
            }
            // When the toggle returns false the click ends here, with no toast, no event and no
            // icon change.
            if (!MovieDataManager.getInstance().toggleRecentMovie(activity, movieRecordBean, false, false)) return;

            // isCollection still holds the state from before the toggle. False gives toast 1747
            // with event "29", and true gives toast 1402 with event "30".
            if (!item.isCollection) {
                ToastUtils.show(StringResolver.getInstance().getString(1747));
                EventReporter.reportEightFieldEvent(pageRef, "29", item.id, item.title, type, "", "", "");
            } else {
                ToastUtils.show(StringResolver.getInstance().getString(1402));
                EventReporter.reportEightFieldEvent(pageRef, "30", item.id, item.title, type, "", "", "");
            }
            // State is re-read rather than flipped, so the icon matches what MovieDataManager
            // holds after the toggle.
            item.isCollection = MovieDataManager.getInstance().containsRecentMovie(item.id);
            holder.collectButton.setMyImageDrawable(item.isCollection ? 651 : 649);
        });

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click rejected by ClickGuard is dropped entirely, including the listener
                // callback.
                if (ClickGuard.isFastClick()) return;

                // For every accepted tap the listener runs before reporting and navigation.
                if (listener != null) {
                    listener.onMovieClick(item);
                }

                // 根据 m_type_2 跳转
                if (TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))) {
                    // With sourceName empty, nothing is sent unless sourceId is set; then pageRef
                    // "1" uses reportFullEvent and any other page uses reportDetailedEvent. With
                    // sourceName set, reportTrackPlay is used. This movie branch passes "1" and
                    // "3", where the TV branch passes "2" and "4".
                    if (TextUtils.isEmpty(sourceName)) {
                        if (!TextUtils.isEmpty(sourceId)) {
                            if (TextUtils.equals(pageRef, "1")) {
                                EventReporter.reportFullEvent("3", "1", item.id, item.title
                                        , "", pageName,  sourceId, sourceType, sourceTitle, sourceExtra, sourceRef);
                            } else {
                                EventReporter.reportDetailedEvent(pageRef, "6", item.id, item.title,
                                        "1", "", "", "", sourceId, sourceType, sourceTitle, sourceExtra, pageName);
                            }
                        }
                    } else {
                        EventReporter.reportTrackPlay("8",sourceName, 1, item.id, item.title,
                                "1", sourceId, sourceType, sourceTitle, sourceExtra, "", "3", pageRef);
                    }
                    // pageRef "1" passes 25 as the fifth argument, and any other page passes 1.
                    UIHelper.openMovieDetail(activity, item.id, item.title, 1,
                            TextUtils.equals(pageRef, "1") ? 25 : 1,
                            "", "",
                            false);
                } else if (TextUtils.equals(item.m_type_2, StringResolver.resolve(
                        "", ""))) {
                    if (TextUtils.isEmpty(sourceName)) {
                        if (!TextUtils.isEmpty(sourceId)) {
                            if (TextUtils.equals(pageRef, "1")) {
                                EventReporter.reportFullEvent("3", "2", item.id, item.title
                                        , "", pageName,  sourceId, sourceType, sourceTitle, sourceExtra, sourceRef);
                            } else {
                                EventReporter.reportDetailedEvent(pageRef, "6", item.id, item.title,
                                        "2", "", "", "", sourceId, sourceType, sourceTitle, sourceExtra, pageName);
                            }
                        }
                    } else {
                        EventReporter.reportTrackPlay("8",sourceName, 1, item.id, item.title,
                                "2", sourceId, sourceType, sourceTitle, sourceExtra, "", "4", pageRef);
                    }
                    // Follows the same pageRef rule as the movie branch: 25 for "1", otherwise 1.
                    UIHelper.openTvDetail(activity, item.id, "", "", TextUtils.equals(pageRef, "1") ? 25 : 1,
                            2, item.title, 3,
                            "", "", false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default type, so onCreateViewHolder always builds a MovieViewHolder.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.helpclockwisemng,
                parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The check guards the cast, and with the single view type every holder passes it.
        if (holder instanceof MovieViewHolder) {
            bindMovieViewHolder((MovieViewHolder) holder, position);
        }
    }

    // ══════════════════════════════════════════════
    // 内部回调接口
    // ══════════════════════════════════════════════

    /**
     * 点击事件回调
     */
    public interface OnMovieClickListener {
        /**
         * Called on every tap that passes the fast-click guard, before the adapter's own reporting
         * and navigation.
         */
        void onMovieClick(SearchMovieBean.SearchMovieDetailBean2 item);
    }
}
