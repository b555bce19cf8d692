/*
 * Shows search results in a staggered grid where each bean's data_type is also its view type: -2
 * builds a full-width ad row, -1 an empty placeholder view and any other value a three-column
 * result card. setItems copies the results and appends one placeholder bean without notifying.
 * Each ad row requests a banner from AdBannerManager when its holder is created; once the banner
 * is ready, showAdView adds a prompt icon whose click removes that row, refreshes the RecyclerView
 * and posts an ItemRemovedEvent. Tapping a card notifies OnResultClickListener, classifies the
 * card by best and board, reports it with the keyword and search mode, and opens a movie or TV
 * detail page.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SearchResultBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.fragment.SearchFragment3;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果 RecyclerView 适配器。
 * <p>支持两种类型：</p>
 * <ul>
 *   <li>普通 item，含封面/评分/标题</li>
 *   <li>广告容器行</li>
 * </ul>
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 普通 item 数据 */
    private List<SearchResultBean.SearceAllSearchMovieDetail> items = new ArrayList<>();
    private LayoutInflater inflater;
    public RelativeLayout adContainer;
    /**
     * Holds the class of the last tapped card as computed in the click handler (3 best with board,
     * 2 board only, 1 best only, 0 neither). It is passed to the download report.
     */
    private int lastClickType = 0;
    private int clickCount = 0;
    private final int columnWidth;
    private Activity activity;
    private String keyword;
    private OnResultClickListener listener;
    private List<RelativeLayout> adContainers = new ArrayList<>();

    public SearchResultAdapter(Activity activity) {
        this.activity = activity;
        // Screen width is read once, and every ItemViewHolder sizes its card from it.
        this.columnWidth = DeviceInfo2.getScreenWidth(activity);
    }

    // ══════════════════════════════════════════════
    // Public API
    // ══════════════════════════════════════════════

    public void reset() {
    }

    public void setItems(List<SearchResultBean.SearceAllSearchMovieDetail> list) {
        // A null list is ignored and the old rows stay. Otherwise the rows are replaced and one
        // bean with data_type -1 is appended, so getItemCount is the list size plus one and an
        // empty result still yields one placeholder row. No notify call is made here.
        if (list != null) {
            items.clear();
            items.addAll(list);
            SearchResultBean.SearceAllSearchMovieDetail emptyAd = new SearchResultBean.SearceAllSearchMovieDetail();
            emptyAd.data_type = -1;
            items.add(emptyAd);
        }
    }

    public void setOnResultClickListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadAdInto(final RelativeLayout container, final RecyclerView.ViewHolder holder) {
        // The callback passes type 1 to showAdView, so closing this banner triggers a full
        // notifyDataSetChanged rather than a targeted removal.
        AdBannerManager.getInstance().showBannerWithCallback(container,
                new AdBannerManager.BannerReadyCallback() {
                    @Override
                    public void onBannerReady() {
                        showAdView(SearchResultAdapter.this.activity, container, 1, holder);
                    }
                }, activity);
    }

    public void releaseAds() {
    }

    // ══════════════════════════════════════════════
    // ViewHolder
    // ══════════════════════════════════════════════

    /** 列表 item ViewHolder */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView subtitleText;
        TextView ratingText;
        RelativeLayout container;
        LinearLayout leftPanel;
        LinearLayout rightPanel;
        TextView statusText;
        TextView episodeText;
        TextView qualityText;
        TextView boardText;
        public ItemViewHolder(View base) {
            super(base);
            container = base.findViewById(R.id.iv_aqX5);
            coverImage = base.findViewById(R.id.fl_atu5);
            subtitleText = base.findViewById(R.id.sp_aLt3);
            episodeText = base.findViewById(R.id.fl_asr9);
            ratingText = base.findViewById(R.id.sp_ael2);
            qualityText = base.findViewById(R.id.fl_aiM2);
            titleText = base.findViewById(R.id.sp_ajl7);
            leftPanel = base.findViewById(R.id.ll_aIn1);
            rightPanel = base.findViewById(R.id.rv_aKq3);
            statusText = base.findViewById(R.id.rv_aPQ4);
            boardText = base.findViewById(R.id.fl_afw3);
            // The status text is the same for every item, so it is set once when the holder is
            // created.
            statusText.setText(StringResolver.getInstance().getString(568));
            // Three columns after subtracting 64 px, with a 2:3 cover. For example, width 1080
            // gives (1080 - 64) / 3 = 338 wide and 338 * 3 / 2 = 507 tall.
            int itemW = (columnWidth - 64) / 3;
            ViewGroup.LayoutParams cp = container.getLayoutParams();
            cp.width = itemW;
            cp.height = itemW * 3 / 2;
            container.setLayoutParams(cp);
            // The left panel matches the cover width and wraps its height.
            ViewGroup.LayoutParams lp = leftPanel.getLayoutParams();
            lp.width = itemW;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            leftPanel.setLayoutParams(lp);
        }
    }
    /** 广告行 ViewHolder */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;

        public AdViewHolder(View base) {
            super(base);
            adContainer = base.findViewById(R.id.ll_aoM7);
            // The ad is requested in the constructor, so once per created holder. Binding does
            // nothing, and a recycled ad holder keeps the banner already in its container.
            loadAdInto(adContainer, this);
        }
    }
    /** 占位 ViewHolder */
    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Backs the trailing data_type -1 row; it holds a bare View and nothing is bound to it.
         */
        public PlaceholderViewHolder(View base) {
            super(base);
        }
    }
    // ══════════════════════════════════════════════
    // RecyclerView 适配器方法
    // ══════════════════════════════════════════════

    /**
     * 绑定列表 item。
     */
    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        final SearchResultBean.SearceAllSearchMovieDetail item = items.get(position);

        // Quality text is reset on every bind because data_type 4 overwrites it with string 736
        // and holders are recycled.
        holder.qualityText.setText(StringResolver.resolve("", ""));

        // board 标签
        if (!TextUtils.isEmpty(item.board)) {
            holder.boardText.setVisibility(View.VISIBLE);
            holder.boardText.setText(item.board);
        } else {
            // INVISIBLE rather than GONE keeps the label's space reserved, so cards with and
            // without a board keep the same layout.
            holder.boardText.setVisibility(View.INVISIBLE);
        }
        holder.subtitleText.setVisibility(View.VISIBLE);

        // 评分
        holder.ratingText.setText(item.rate);

        // 标题
        holder.titleText.setText(item.title);

        // 封面
        ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, item.cover,
                R.drawable.poolsubscriptss);

        // 画质标签
        if (TextUtils.equals(item.quality, StringResolver.resolve("", ""))) {
            // The quality label is shown only when quality equals the resolved string; data_type 4
            // shows it regardless further down.
            holder.qualityText.setVisibility(View.VISIBLE);
        } else {
            holder.qualityText.setVisibility(View.GONE);
        }

        // 按 data_type 显示副标题
        if (item.data_type == 1) {
            // data_type 1 and 4 show pub_date with the right panel visible. Every other type shows
            // ss_eps, styled by new_flag.
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(item.pub_date);
            holder.rightPanel.setVisibility(View.VISIBLE);
        } else if (item.data_type == 4) {
            holder.subtitleText.setText(item.pub_date);
            holder.rightPanel.setVisibility(View.VISIBLE);
            holder.qualityText.setVisibility(View.VISIBLE);
            holder.qualityText.setText(StringResolver.getInstance().getString(736));
        } else {
            // A non-empty new_flag uses the highlight colour and bold type and puts string 444
            // before ss_eps.
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.subtitleText.setTextColor(
                        activity.getResources().getColor(R.color.btn_aIR));
                holder.subtitleText.setTypeface(Typeface.DEFAULT);
                holder.subtitleText.setText(item.ss_eps);
            } else {
                holder.subtitleText.setTextColor(
                        activity.getResources().getColor(R.color.iv_aRQ));
                holder.subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.subtitleText.setText(
                        StringResolver.getInstance().getString(444) + item.ss_eps);
            }
        }

        // 点击事件
        final int clickPos = position;
        // The position at bind time is captured and reported 1-based, so the first card reports 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通知外部回调
                if (listener != null) {
                    listener.onResultClick(item);
                }
                // 点击计数
                clickCount++;
                // The combined case is checked first: best 1 with a board gives 3, a board alone
                // 2, best 1 alone 1, anything else 0.
                if (item.best == 1 && !TextUtils.isEmpty(item.board)) {
                    lastClickType = 3;
                } else if (!TextUtils.isEmpty(item.board)) {
                    lastClickType = 2;
                } else if (item.best == 1) {
                    lastClickType = 1;
                } else {
                    lastClickType = 0;
                }

                // 根据类型执行跳转
                 if (item.data_type == 1) {
                    // The fifth report argument marks the branch: 1 for data_type 1, 3 for
                    // data_type 4 and 2 for the rest.
                    EventReporter.reportDownloadEvent(5, item.id, keyword,SearchFragment3.searchMode, 1, item.title, lastClickType, clickPos + 1);
                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 4, "", "", false);
                } else if (item.data_type == 4) {
                    EventReporter.reportDownloadEvent(5, item.id, keyword,SearchFragment3.searchMode, 3, item.title, lastClickType, clickPos + 1);
                    // data_type 4 opens the movie detail through the three-argument overload.
                    UIHelper.openMovieDetail(activity, item.id, item.title);
                } else {
                     EventReporter.reportDownloadEvent(5, item.id, keyword,SearchFragment3.searchMode, 2, item.title, lastClickType, clickPos + 1);

                    // data_type 3 opens the TV detail with values 2 and 3; every other remaining
                    // type uses 1 and 2.
                    if (item.data_type == 3) {
                        UIHelper.openTvDetail(activity, item.id, "", "", 4, 2,
                                item.title, 3, "", "", false);
                    } else {
                        UIHelper.openTvDetail(activity, item.id, "", "", 4, 1,
                                item.title, 2, "", "", false);
                    }
                }
            }
        });
    }

    /**
     * 绑定广告行（广告在 ViewHolder 创建时加载）。
     */
    private void bindAdViewHolder(AdViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count includes the placeholder row appended by setItems.
        return items.size();
    }

    /**
     * 以 item 的 data_type 作为 item 类型。
     */
    @Override
    public int getItemViewType(int position) {
        // The bean's data_type is returned as the view type, so -2 and -1 select the ad and
        // placeholder holders and any other value falls to the card layout. The fallback only runs
        // for an empty list, where no position is requested.
        if (items.size() > 0) {
            return items.get(position).data_type;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        switch (viewType) {
            case -2: {
                // 广告行，全跨
                View view = inflater.inflate(R.layout.toolcomprisescop, parent, false);
                // The cast needs the RecyclerView to use StaggeredGridLayoutManager, and full span
                // stretches the ad row across all columns.
                StaggeredGridLayoutManager.LayoutParams params =
                        (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                params.setFullSpan(true);
                view.setLayoutParams(params);
                return new AdViewHolder(view);
            }
            case -1: {
                // The placeholder is an empty View that is not inflated from a layout.
                return new PlaceholderViewHolder(new View(activity));
            }
            default: {
                View view = inflater.inflate(R.layout.eachlyot,
                        parent, false);
                return new ItemViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders match neither check and are left untouched. Ad holders have nothing
        // to bind because the ad is loaded at creation.
        if (holder instanceof ItemViewHolder) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        } else if (holder instanceof AdViewHolder) {
            bindAdViewHolder((AdViewHolder) holder, position);
        }
    }

    /**
     * Closing an ad row removes the banner views and the row's bean at the layout position read at
     * click time. An ItemRemovedEvent is then posted with that layout position, and a pair event
     * (2, 7) is reported.
     */
    private void showAdView(Context context, final RelativeLayout container, final int type, final RecyclerView.ViewHolder holder) {
        PremiumPromptHelper.addPromptIcon(context, container, type, new View.OnClickListener() {
            public void onClick(View v) {
                container.removeAllViews();
                items.remove(holder.getLayoutPosition());
                // Type 1 refreshes the whole list. Type 2 notifies the removal and rebinds the
                // tail: with 10 rows and the ad at 4, items drops to 9 and
                // notifyItemRangeChanged(4, 5) rebinds rows 4 to 8.
                if (type == 1) {
                    notifyDataSetChanged();
                } else if (type == 2) {
                    notifyItemRemoved(holder.getLayoutPosition());
                    notifyItemRangeChanged(holder.getLayoutPosition(), items.size() - holder.getLayoutPosition());
                }
                EventBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                EventReporter.reportPairEvent(2, 7);
            }
        });
    }

    // ══════════════════════════════════════════════
    // 内部回调接口
    // ══════════════════════════════════════════════

    /** 结果点击事件回调 */
    public interface OnResultClickListener {
        /**
         * Called on every card tap, before the click class is computed and the report and
         * navigation run.
         */
        void onResultClick(SearchResultBean.SearceAllSearchMovieDetail bean);
    }
}
