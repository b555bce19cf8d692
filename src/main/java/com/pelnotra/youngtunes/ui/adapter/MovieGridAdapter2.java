/*
 * Binds movie cards in grid or list form and turns a tap into a tracked navigation chosen from the
 * current tab and the item's media type. setData stores the page context (tag, category, subtitle,
 * page name, tab, referer, config) and the layout mode, then setMovies copies the items and may
 * append a sentinel row with id "-100" that opens MoreMoviesActivity. onCreateViewHolder picks the
 * grid or list layout from gridMode, and MovieViewHolder sizes the cover from the screen width
 * read in the constructor. bindMovieItem fills each row and installs a click handler that reports
 * an event, opens a detail screen or a ShareRewardDialog, and posts to EventBus.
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean.DataBeanX.DataBean.Movies20Bean;
import com.pelnotra.youngtunes.data.bean.PlaylistBean2;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.ui.activity.MoreMoviesActivity;
import com.pelnotra.youngtunes.ui.dialogs.ShareRewardDialog;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.shapps.mintubeapp.utils.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 电影列表适配器
 */
public class MovieGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by setData and passed unchanged to ShareRewardDialog for taps on the matching tabs.
     */
    private PlaylistBean2 config;

    /** 电影数据列表 */
    private List<Movies20Bean> movies = new ArrayList<>();

    private Activity activity;
    private LayoutInflater inflater;

    /** 是否为网格模式 */
    private boolean gridMode;

    /**
     * Optional; called on each tap that passes the fast-click check, before any reporting or
     * navigation.
     */
    private MovieClickListener clickListener;
    /**
     * Set by setData and sent with reports and detail screens; three tab branches of the click
     * handler overwrite it with an empty string, and that value then stays for later taps.
     */
    private String referer;

    private String tag;

    private String category;
    private String subtitle;
    private String pageName;
    private String currentTab;

    /** 屏幕宽度 */
    private final int screenWidth;

    /**
     * The screen width is read once here and used by every holder to size its cover.
     */
    public MovieGridAdapter2(Activity activity) {
        this.activity = activity;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    public interface MovieClickListener {
        void onClick();
    }

    /**
     * 从本地存储加载字符串列表
     */
    private List<String> loadStoredTitles() {
        // A missing preference falls back to "[]", which parses to an empty list; a parse
        // exception returns null, and the caller treats null and empty the same way.
        String json = PrefsHelper.getString(AppConstants.textLowerS5, "[]");
        try {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            return new Gson().fromJson(json, listType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 绑定电影列表项视图
     */
    private void bindMovieItem(final MovieViewHolder viewHolder, int position) {
        final HomeDataBean.DataBeanX.DataBean.Movies20Bean item =
                movies.get(position);

        // The sentinel row added by setMovies shows a centred icon on a coloured background with
        // no title, rating or action bar, and a tap opens MoreMoviesActivity with the page
        // context; the early return skips the normal binding and click handler.
        if (TextUtils.equals(item.getId(), "-100")) {
            // 列表末尾的附加条目
            viewHolder.titleText.setText("");
            viewHolder.ratingText.setVisibility(View.GONE);
            viewHolder.actionBar.setVisibility(View.GONE);
            viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.coverImage.setBackgroundColor(activity.getResources().getColor(R.color.fl_akc));
            viewHolder.coverImage.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.onceclockwisemtch));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreMoviesActivity.launch(activity, tag, category, subtitle, pageName, "1", "");
                }
            });
            return;
        }

        // 显示正常电影条目
        viewHolder.ratingText.setVisibility(View.VISIBLE);
        // Visibility and scale type are set on every normal bind because a holder can be rebound
        // and must not keep sentinel styling.
        viewHolder.actionBar.setVisibility(View.VISIBLE);
        viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 设置评分格式
        if (TextUtils.isEmpty(item.getRate())) {
            // An empty rate hides the whole action bar even though it was just shown.
            viewHolder.actionBar.setVisibility(View.GONE);
        } else {
            // A single-character rate gets ".0" appended, so "8" becomes "8.0"; this changes the
            // item itself, and longer values such as "7.5" pass unchanged.
            if (item.getRate().length() == 1) {
                item.setRate(item.getRate() + ".0");
            }
        }

        // 画质标记
        if (TextUtils.equals(item.getQuality(),
                StringDecoder.decode("", ""))) {
            // The quality badge shows only when the quality equals the value from
            // StringDecoder.decode.
            viewHolder.qualityBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.qualityBadge.setVisibility(View.GONE);
        }

        viewHolder.ratingText.setText(item.getRate());

        // 发布日期/集数显示
        if (TextUtils.equals(item.getM_type_2(),
                StringDecoder.decode("", ""))
                || TextUtils.equals(item.getM_type_2(),
                StringDecoder.decode("", ""))) {
            // Items whose m_type_2 matches either decoded value show their publish date; others
            // show the episode count, coloured and bold with a decoded prefix when new_flag is
            // set, and plain otherwise.
            viewHolder.statusText.setText(item.getPub_date());
        } else {
            if (TextUtils.isEmpty(item.getNew_flag())) {
                viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                viewHolder.statusText.setText(item.getSs_eps());
                viewHolder.statusText.setTypeface(Typeface.DEFAULT);
            } else {
                viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
                viewHolder.statusText.setText(StringDecoder.instance().get(444) + "" + item.getSs_eps()
                );
                viewHolder.statusText.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        viewHolder.titleText.setText(item.getTitle());
        // The cover loads through the application context from AppContext, not through the
        // activity.
        ImageLoader.loadImage(AppContext.getContext(),
                viewHolder.coverImage, item.getCover(),
                R.drawable.makecommandgnor);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickGuard.isFastClick flags is dropped before the listener,
                // reporting, navigation or the EventBus post.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick();
                }

                // sources and actionType come from currentTab: 11/19, 27/128, 13/23 for two tab
                // values, 17 with 57 or 58 depending on m_type_2, or 12/21 for any other tab; the
                // 11, 17 and default branches also clear referer.
                int sources;
                int actionType;

                // 根据当前Tab确定来源和操作类型
                if (TextUtils.equals(
                        StringDecoder.decode("", ""), currentTab)) {
                    sources = 11;
                    actionType = 19;
                    referer = "";
                } else if (TextUtils.equals(StringDecoder.decode("", ""), currentTab)) {
                    sources = 27;
                    actionType = 128;
                } else if (TextUtils.equals(StringDecoder.decode("", ""), currentTab) || TextUtils.equals(StringDecoder.decode("", ""), currentTab)) {
                    sources = 13;
                    actionType = 23;
                } else if (TextUtils.equals(
                        StringDecoder.decode("", ""),currentTab)) {
                    sources = 17;
                    if (TextUtils.equals(item.getM_type_2(),
                            StringDecoder.decode("", ""))
                            || TextUtils.equals(item.getM_type_2(),StringDecoder.decode("", ""))) {
                        actionType = 57;
                    } else {
                        actionType = 58;
                    }
                    referer = "";
                } else {
                    sources = 12;
                    actionType = 21;
                    referer = "";
                }

                // 根据媒体类型跳转详情
                if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode("", ""))
                        || TextUtils.equals(item.getM_type_2(), StringDecoder.decode("", ""))) {

                    // When m_type_2 matches either decoded value, the click is reported with type
                    // 1 and the detail screen opens with the title; otherwise a matching m_type
                    // reports type 2 and opens the detail screen with the category.
                    EventReporter.reportItemClick(item.getId(),
                            item.getTitle(), sources, actionType,
                            "", "", 1, 0,
                            referer, tag, tag);
                    UIHelper.openMovieDetail(activity, item.getId() + "",
                            item.getTitle(), 1, sources, referer, tag, false);
                } else if (TextUtils.equals(item.getM_type(), StringDecoder.decode("", ""))) {
                    EventReporter.reportItemClick(item.getId(),
                            item.getTitle(), sources, actionType,
                            "", "", 2, 0,
                            referer, tag, tag);
                    UIHelper.openMovieDetail(activity, item.getId() + "", "", "",
                            sources, 2, category, 3, "", "", false);
                } else {
                    // Items of neither media type react only on three tab values; on any other tab
                    // the tap does nothing beyond the listener call and the EventBus post.
                    if (TextUtils.equals(currentTab,
                            StringDecoder.decode("", ""))
                            || TextUtils.equals(currentTab,
                            StringDecoder.decode("", ""))
                            || TextUtils.equals(currentTab,
                            StringDecoder.decode("", ""))) {

                        // 上报点击事件
                        int index = 1;
                        // index and dialogIndex come from the first stored title: the three
                        // decoded values give 1/0, 2/1 and 3/2, and a null, empty or unmatched
                        // list keeps 1/0.
                        int dialogIndex = 0;
                        List<String> storedTitles =
                                loadStoredTitles();
                        if (storedTitles != null
                                && storedTitles.size() > 0) {
                            String title = storedTitles.get(0);
                            if (TextUtils.equals(title,
                                    StringDecoder.decode("", ""))) {
                                index = 1;
                            } else if (TextUtils.equals(title,
                                    StringDecoder.decode("", ""))) {
                                index = 2;
                                dialogIndex = 1;
                            } else if (TextUtils.equals(title,
                                    StringDecoder.decode("", ""))) {
                                index = 3;
                                dialogIndex = 2;
                            }
                        }
                        // index is sent as a string, for example "2" when the first stored title
                        // matches the second value.
                        EventReporter.reportEvent(
                                "8", "6", item.getId(), item.getTitle(),
                                index + "");

                        // 显示弹窗
                        TrackBean track = new TrackBean();
                        // The dialog gets a TrackBean built from the item's cover, id and title,
                        // together with config and the dialogIndex taken from the stored title.
                        track.setCover(item.getCover());
                        track.setId(item.getId());
                        track.setTitle(item.getTitle());
                        ShareRewardDialog dialog = new ShareRewardDialog(activity,
                                "12", track, config, dialogIndex);
                        dialog.show();
                    }
                }

                // Every tap that passes the fast-click check ends with this post, whichever branch
                // ran above.
                EventBus.getInstance().post(StringDecoder.decode("", ""));
            }
        });
    }

    /**
     * 获取条目数量
     */
    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * 获取ViewType（取条目id）
     */
    @Override
    public int getItemViewType(int position) {
        // The parsed item id becomes the view type, so the sentinel row reports -100 and an empty
        // id reports 0; RecyclerView reuses holders only between rows of the same type, while
        // onCreateViewHolder ignores the type and picks the layout from gridMode alone.
        if (movies.size() > 0) {
            if (TextUtils.isEmpty(movies.get(position).getId())) {
                return 0;
            } else {
                return Integer.parseInt(movies.get(position).getId());
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * 设置电影数据
     */
    public void setMovies(List<Movies20Bean> movies,
                          boolean hasMore) {
        // A null list leaves the current items untouched; otherwise the list is replaced, and the
        // "-100" sentinel is appended only when the new list is non-empty and hasMore is true, so
        // an empty list never gets one.
        if (movies != null) {
            this.movies.clear();
            this.movies.addAll(movies);
            if (movies.size() > 0 && hasMore) {
                HomeDataBean.DataBeanX.DataBean.Movies20Bean emptyItem =
                        new HomeDataBean.DataBeanX.DataBean.Movies20Bean();
                emptyItem.setId("-100");
                this.movies.add(emptyItem);
            }
        }
    }

    /**
     * 设置完整适配器数据
     */
    public void setData(List<Movies20Bean> movies,
                        boolean isDataLoaded, String categ, String tag,
                        String subtitle, String pageName, boolean isGridMode,
                        String currentTab, String referer, PlaylistBean2 config) {
        // Fields are stored before setMovies so click handlers bound later read this page context;
        // gridMode must be set before holders are created, because holders built earlier keep
        // their layout.
        this.category = categ;
        this.gridMode = isGridMode;
        this.tag = tag;
        this.subtitle = subtitle;
        this.pageName = pageName;
        this.currentTab = currentTab;
        this.referer = referer;
        this.config = config;
        setMovies(movies, isDataLoaded);
    }

    /**
     * 绑定ViewHolder数据
     */
    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovieItem((MovieViewHolder) holder, position);
        }
    }

    /**
     * 创建ViewHolder（区分列表/网格布局）
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        View itemView;
        // Grid and list use different layouts, and the mode is passed on so the holder sizes the
        // cover to match.
        if (gridMode) {
            itemView = inflater.inflate(
                    R.layout.fastwelcomepont, parent, false);
        } else {
            itemView = inflater.inflate(
                    R.layout.casereformatfloppy, parent, false);
        }

        return new MovieViewHolder(itemView, gridMode);
    }

    public void setClickListener(MovieClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // ==================== ViewHolder定义 ====================

    /**
     * 电影条目ViewHolder
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverContainer;

        LinearLayout actionBar;

        TextView ratingText;

        TextView qualityBadge;

        ImageView coverImage;

        TextView titleText;

        TextView statusText;

        LinearLayout infoBar;

        /**
         * Looks up the child views once per holder and sizes the cover container according to the
         * mode.
         */
        public MovieViewHolder(View view, boolean isGridMode) {
            super(view);
            coverContainer = (RelativeLayout) view
                    .findViewById(R.id.iv_aqX5);
            coverImage =
                    (ImageView) view.findViewById(R.id.fl_atu5);
            ratingText = (TextView) view.findViewById(R.id.sp_ael2);
            titleText = (TextView) view
                    .findViewById(R.id.sp_ajl7);
            qualityBadge = (TextView) view
                    .findViewById(R.id.fl_aiM2);
            infoBar = (LinearLayout) view
                    .findViewById(R.id.ll_aIn1);
            statusText = (TextView) view
                    .findViewById(R.id.fl_asr9);
            actionBar =
                    (LinearLayout) view.findViewById(R.id.rv_aKq3);

            // Grid: three columns share the screen width minus 160 pixels, and the cover keeps a
            // 182:268 ratio; with integer division a 1080-pixel screen gives cardWidth 920 / 3 =
            // 306 and height 306 * 268 / 182 = 450, and the info bar takes the same width.
            if (isGridMode) {
                // 网格模式：3列等分
                int numColumns = 3;
                int cardWidth =
                        ((screenWidth) - 160) / numColumns;

                ViewGroup.LayoutParams lp =
                        coverContainer.getLayoutParams();
                lp.width = cardWidth;
                lp.height = cardWidth * 268 / 182;
                coverContainer.setLayoutParams(lp);

                ViewGroup.LayoutParams lp2 =
                        infoBar.getLayoutParams();
                lp2.width = cardWidth;
                lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
                infoBar.setLayoutParams(lp2);
            } else {
                // 列表模式：调整封面尺寸
                int itemHeight =
                        ((screenWidth) - 160) / 3 * 268 / 182;

                // 适配720p屏幕
                if (screenWidth == 720) {
                    // A screen exactly 720 pixels wide uses a 140 margin instead of 160: (720 -
                    // 140) / 3 = 193, and 193 * 268 / 182 gives a height of 284.
                    itemHeight =
                            ((screenWidth) - 140) / 3 * 268 / 182;
                }

                // In list mode only the cover container is sized: its width is 87/115 of the
                // height, or 90/115 at 720 pixels, so 1080 gives height 450 and width 450 * 87 /
                // 115 = 340, while 720 gives height 284 and width 284 * 90 / 115 = 222.
                ViewGroup.LayoutParams lp =
                        coverContainer.getLayoutParams();
                if (screenWidth == 720) {
                    lp.width = (itemHeight) * 90 / 115;
                } else {
                    lp.width = (itemHeight) * 87 / 115;
                }
                lp.height = (itemHeight);
                coverContainer.setLayoutParams(lp);
            }
        }
    }
}
