/*
 * Renders a feed of SectionBean rows as one RecyclerView of many row kinds, mostly full-width rows
 * that hold their own nested list adapters. getItemViewType takes each bean's explicit type or
 * derives one from its data_type and display_type. onCreateViewHolder builds the matching holder.
 * onBindViewHolder then dispatches by holder class to a bind method that feeds the nested adapter
 * and wires clicks that report through EventReporter and open other screens. All holders share
 * items, screenWidth for sizing, and a map of Refreshable holders that an EventBus event re-texts.
 * Callers notify after replaceItems, and pass an ExoPlayer before player rows bind.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.DetailItemsBean;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.HomeConfigBean;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.data.bean.ParamsBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.activity.BoardActivity;
import com.pelnotra.youngtunes.ui.activity.CategoryListActivity;
import com.pelnotra.youngtunes.ui.activity.FeatureListActivity;
import com.pelnotra.youngtunes.ui.activity.GuideActivity;
import com.pelnotra.youngtunes.ui.activity.HistoryActivity;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.activity.MessagesActivity;
import com.pelnotra.youngtunes.ui.activity.MoreListActivity;
import com.pelnotra.youngtunes.ui.activity.MessageListActivity;
import com.pelnotra.youngtunes.ui.activity.RankTabActivity;
import com.pelnotra.youngtunes.ui.activity.ShortListActivity;
import com.pelnotra.youngtunes.ui.activity.TopicActivity;
import com.pelnotra.youngtunes.ui.dialogs.ChooserDialog;
import com.pelnotra.youngtunes.ui.dialogs.GuideImageDialog;
import com.pelnotra.youngtunes.ui.dialogs.ShareRewardDialog;
import com.pelnotra.youngtunes.ui.dialogs.UpdateDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.LoopViewPager;
import com.pelnotra.youngtunes.ui.widget.ViewPagerCompat;
import com.pelnotra.youngtunes.ui.widget.coverflow.CoverFlowView;
import com.pelnotra.youngtunes.ui.widget.sivin.BannerView;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.GuideHelper;
import com.pelnotra.youngtunes.util.HomeCache;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoAutoPlayer;
import com.pelnotra.youngtunes.view.CenterSnapHelper;
import com.pelnotra.youngtunes.view.PageIndicator;
import com.pelnotra.youngtunes.view.TagFlowView;
import com.pelnotra.youngtunes.view.TypeNames;
import com.pelnotra.youngtunes.view.card.SimpleOverlayAdapter;
import com.shapps.mintubeapp.utils.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.Refreshable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.pelnotra.youngtunes.util.ToastUtils;

/**
 * The inner holder classes, all but IconGridHolder, are non-static, so they read this adapter's
 * activity, pageName, screenWidth and player fields directly; a holder built by one adapter
 * instance stays tied to it.
 */
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // ====== UI Components ======
    private Activity activity;
    /**
     * Shared player supplied by setExoPlayer. While it is null, player rows bind their views but
     * start no playback. releasePlayer sets it back to null.
     */
    private ExoPlayer exoPlayer;
    /**
     * Listener that preparePlayback adds to the player for the first source; releasePlayer removes
     * it.
     */
    private Player.Listener primaryListener;
    /**
     * Listener that PlayerHolder.startPlayback adds when it switches to the backup link;
     * releasePlayer removes it as well.
     */
    private Player.Listener playerListener;
    /**
     * Source tried first by preparePlayback; fallbackUrl below is used only when this is null or
     * empty.
     */
    private String playUrl;
    private String fallbackUrl;
    /**
     * View the player is attached to in preparePlayback; while it is null, preparePlayback returns
     * before touching the player.
     */
    private StyledPlayerView playerView;
    /**
     * Receives header and link taps from title and grid rows; when it is null, those taps only
     * send their report and change nothing on screen.
     */
    private OnItemActionListener listener;
    private UserInfoBean.DataBean5 configData;

    // ====== Data & State ======
    private List<SectionBean> items = new ArrayList<>();
    /**
     * Created lazily from the activity on the first onCreateViewHolder call and reused for every
     * later view type.
     */
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once at construction. Holders scale margins by integer units of
     * screenWidth/1000. So 1080 px gives a unit of 1 and a 25-unit margin of 25 px, while any
     * width below 1000 px gives a unit of 0 and those margins become 0.
     */
    private final int screenWidth;
    /**
     * Zero or non-zero decides the 'from' value sent with several reports: 3 when it is 0,
     * otherwise 4. It is also passed to NavigationItemAdapter and HomeBannerAdapter.
     */
    private int columnCount;
    private int layoutType;
    /**
     * Passed to BoardActivity and ChartsAdapter; the shorter constructor sets it to an empty
     * string.
     */
    private String sourceTag;
    /**
     * Page label passed to every nested adapter and to every EventReporter call that carries a
     * page name here.
     */
    private String pageName;
    public RelativeLayout rootLayout;
    /**
     * Stays -1 unless the longer constructor sets it; any other value makes each
     * SectionTitleHolder hide its device-id text.
     */
    private int selectedPosition = -1;
    private SectionBean headerBean;
    private SectionBean extraBean;
    private boolean adShown = false;
    /**
     * Refreshable holders keyed by view type, filled in onCreateViewHolder for types -3, 3, 6, 8,
     * 13 and 14. Because put replaces by key, only the most recently created holder of each type
     * is kept and re-texted by notifyHolders; earlier holders of the same type drop out of the
     * map.
     */
    Map<Integer,Refreshable> holders = new HashMap<Integer,Refreshable>();
    /**
     * Number of times bindAutoScrollRow has auto-started a first item. That start happens only
     * while this is below 3, counted across all auto-scroll rows of this adapter.
     */
    private int count = 0;
    private List<RelativeLayout> rowLayouts = new ArrayList<>();

    /**
     * Short form: selectedPosition stays -1 and sourceTag is empty. Both constructors need a
     * non-null activity, because the screen width is read from it immediately, and both subscribe
     * to EventBus.
     */
    public ContentAdapter(Activity activity, int columnCount, String pageName, int layoutType){
        this.activity = activity;
        this.pageName = pageName;
        this.columnCount = columnCount;
        this.screenWidth = AppUtils.getScreenWidth(activity);
        initPlaceholder();
        this.layoutType = layoutType;
        this.sourceTag = "";
        // Subscribed at construction, so refresh and language events reach this instance from its
        // first use.
        subscribeEvents();
    }

    /**
     * Full form: a selectedPosition other than -1 hides the device-id text in section titles, and
     * sourceTag is forwarded to board and chart screens.
     */
    public ContentAdapter(Activity activity, int columnCount, String pageName, int selectedPosition, int layoutType, String sourceTag){
        this.activity = activity;
        this.pageName = pageName;
        this.selectedPosition = selectedPosition;
        this.columnCount = columnCount;
        this.screenWidth = AppUtils.getScreenWidth(activity);
        initPlaceholder();
        this.layoutType = layoutType;
        this.sourceTag = sourceTag;
        subscribeEvents();
    }

    private void initPlaceholder() {
    }

    /**
     * Listens on the app-wide EventBus and matches each event by its toString value. A refresh
     * event rebinds every row; a language event only re-texts the holders in the holders map,
     * without rebinding. Other events and null are ignored. Each call adds a separate
     * subscription.
     */
    public void subscribeEvents() {
            EventBus.getDefault().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Object>() {
                        @Override
                        public void call(Object rxBusBaseMessage) {
                            if(null!=rxBusBaseMessage){
                                // Compared by string form, so any event object whose toString
                                // equals the constant triggers the action, not only a String.
                                if(TextUtils.equals(rxBusBaseMessage.toString(), AppConstants.EVENT_REFRESH)){
                                    notifyDataSetChanged();
                                }else if(TextUtils.equals(rxBusBaseMessage.toString(), AppConstants.EVENT_LANGUAGE)){
                                    // Cheaper than a full rebind: only the text views of the
                                    // registered holders change, while scroll state and nested
                                    // adapters stay as they are.
                                    notifyHolders();
                                }
                            }
                        }
                    }).subscribe(EventBus.defaultSubscriber());
    }

    /*让已创建的标题类条目重新加载文字*/
    private void notifyHolders() {
        // The try wraps the whole loop, so an exception from one refresh skips every holder after
        // it instead of crashing.
        try{
            if(!holders.isEmpty()){
                for (Integer key:holders.keySet()){
                    Refreshable refreshable = holders.get(key);
                    // A null value in the map is skipped rather than dereferenced.
                    if(null == refreshable){
                        continue;
                    }
                    refreshable.refresh();
                }
            }
        }catch (Exception e){}
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    /**
     * Callback for taps that need the host to act, such as a header asking for more content.
     * position is the adapter position captured when the row was bound, so it can be stale if rows
     * were inserted or removed since.
     */
    public interface OnItemActionListener {
        void onItemAction(SectionBean item, int position);
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it show on the next bind but
     * are not announced to RecyclerView.
     */
    public List<SectionBean> getItemList() {
        return items;
    }

    /**
     * Replaces the contents in place, keeping the same list object that getItemList handed out. It
     * does not notify, so the caller must call notifyDataSetChanged or a narrower notify
     * afterwards. A null newItems throws from addAll after the list has already been cleared.
     */
    public void replaceItems(List<SectionBean> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    /**
     * Same in-place replacement as replaceItems, also storing the header and extra beans; it
     * likewise leaves notification to the caller.
     */
    public void replaceItemsWithExtras(List<SectionBean> newItems, SectionBean header, SectionBean extra) {
        items.clear();
        items.addAll(newItems);
        this.headerBean = header;
        this.extraBean = extra;
    }

    /**
     * Must be called before a player row (view type 17) is bound for that row to start playback; a
     * player row bound with no player only fills its static views.
     */
    public void setExoPlayer(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the values; preparePlayback and PlayerHolder.startPlayback read them later.
     * bindPlayerRow calls this on every bind, so the player row bound last decides which view,
     * urls and listeners are used.
     */
    public void setPlayerSources(StyledPlayerView playerView, String playUrl, String fallbackUrl,
                                 Player.Listener primaryListener, Player.Listener playerListener) {
        this.playerView = playerView;
        this.playUrl = playUrl;
        this.fallbackUrl = fallbackUrl;
        this.primaryListener = primaryListener;
        this.playerListener = playerListener;
    }

    public void setConfigData(UserInfoBean.DataBean5 configData) {
        this.configData = configData;
    }

    /*播放器列表位置发生变化*/
    public void setVisibleState(int position,boolean isVisible, RecyclerView recyclerView) {
        // Forwards a visibility change to an auto-scroll row so it can pause its video. It returns
        // quietly on a negative or out-of-range position, an empty list, a null RecyclerView or a
        // null bean. Rows whose data_type is not 25 are ignored.
        if(position < 0){
            return;
        }

        if(null == items || items.isEmpty()){
            return;
        }

        if(position >= items.size()){
            return;
        }

        if(null == recyclerView){
            return;
        }

        SectionBean bean = items.get(position);
        if(null == bean){
            return;
        }

        // String.valueOf(25) is "25", the data_type that getItemViewType maps to view type 107
        // when the bean has no explicit type. The instanceof check still guards the cast, because
        // an explicit type can produce a different holder.
        if(TextUtils.equals(String.valueOf(25),bean.data_type)){
            // Returns null when the row is not currently laid out, for example after it scrolled
            // away and was recycled; then nothing is paused.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if(holder != null && holder instanceof AutoScrollRowHolder){
                ((AutoScrollRowHolder) holder).onVisibilityChanged(isVisible);
            }
        }
    }

    /*释放播放器*/
    public void releasePlayer() {
        // Detaches both known listeners and forgets the player. The player itself is neither
        // stopped nor released here. After this, player rows bind without playback until
        // setExoPlayer is called again.
        if (exoPlayer != null) {
            if(primaryListener != null) {
                exoPlayer.removeListener( primaryListener);
            }
            if(playerListener != null) {
                exoPlayer.removeListener( playerListener);
            }
            exoPlayer = null;
        }
    }

    /*这两个栏目需要跳转到板块页*/
    public boolean isLimitedList(String mlistId) {
        // True when mlist_id matches either of two values from StringResolver. bindChartRow and
        // bindSectionTitle then open BoardActivity with fixed arguments instead of
        // MoreListActivity. TextUtils.equals treats two nulls as equal and null against non-null
        // as different.
        return TextUtils.equals(mlistId, StringResolver.resolve("",""))
                || TextUtils.equals(mlistId, StringResolver.resolve("",""));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Chooses the layout for a row. A non-zero bean.type is used as is; otherwise data_type is
     * matched first, and display_type only if no data_type matched. Anything left unmatched falls
     * to the default 0, which builds a PlaceholderHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if(items.size() > 0){
            // Explicit types are how rows such as -4, -3, 2, 3, 4, 9, 12 and 14 reach their
            // holders, since no data_type below produces them.
            if(items.get(position).type != 0){
                return items.get(position).type;
            }else{
                // data_type "5" splits on display_type: "2" gives 7 (ShortcutRowHolder), and
                // anything else, including null, gives 8 (PosterRowHolder).
                SectionBean bean = items.get(position);
                if(TextUtils.equals("5",bean.data_type)){
                    return TextUtils.equals("2",bean.display_type) ? 7 : 8;
                }else if(TextUtils.equals("7",bean.data_type)
                        ||TextUtils.equals("10",bean.data_type)){
                    // data_type "7" and "10" share view type 13, the CountHolder row.
                    return 13;
                }else if(TextUtils.equals("8",bean.data_type)){
                    // "8" gives 15 (HorizontalListHolder), "9" gives 16 (CategoryGridHolder) and
                    // "11" gives 17 (PlayerHolder).
                    return 15;
                }else if(TextUtils.equals("9",bean.data_type)){
                    return 16;
                }else if(TextUtils.equals("11",bean.data_type)){
                    return 17;
                }else if(TextUtils.equals("100",bean.data_type)){
                    // "100" is the single-column DetailCardHolder. "101", "30" (108) and "31"
                    // (110) all end up as PlaceholderHolder.
                    return 100;
                }else if(TextUtils.equals("101",bean.data_type)){
                    return 101;
                }else if(TextUtils.equals("20",bean.data_type)){
                    return 103;
                }else if(TextUtils.equals("21",bean.data_type)){
                    return 104;
                }else if(TextUtils.equals("22",bean.data_type)){
                    return 105;
                }else if(TextUtils.equals("23",bean.data_type)){
                    return 106;
                }else if(TextUtils.equals("25",bean.data_type)){
                    // "25" gives 107, the AutoScrollRowHolder that setVisibleState looks for.
                    return 107;
                }else if(TextUtils.equals("30",bean.data_type)){
                    return 108;
                }else if(TextUtils.equals("40",bean.data_type)){
                    // "40" and "41" both build MiniRowHolder. The two numbers stay distinct
                    // because the holder keeps its view type to pick a flag in bindMiniRow.
                    return 109;
                }else if(TextUtils.equals("41",bean.data_type)){
                    return 111;
                }else if(TextUtils.equals("31",bean.data_type)){
                    return 110;
                }else if(TextUtils.equals("42",bean.data_type)){
                    return 112;
                }else if(TextUtils.equals("2",bean.display_type)){
                    // display_type is only a fallback, reached when data_type matched none of the
                    // values above: "2" gives 5 (RecommendRowHolder) and "1" gives 6
                    // (ChartRowHolder).
                    return 5;
                }else if(TextUtils.equals("1",bean.display_type)){
                    return 6;
                }
            }
        }
        // RecyclerView.Adapter's default returns 0, which onCreateViewHolder turns into a
        // PlaceholderHolder.
        return super.getItemViewType(position);
    }

    /**
     * Inflates the layout for a view type and wraps it in its holder. Most rows are marked
     * full-span so they stretch across all columns of the staggered grid. Types 100, 0, 101, 108
     * and 110 are not, so each takes one column.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        switch (viewType) {
            case -4:{
                View inflate = inflater.inflate(R.layout.toolconfusecls, parent, false);
                // Inflating with the parent but without attaching gives layout params generated by
                // the RecyclerView's layout manager. So this cast works only when the list uses a
                // StaggeredGridLayoutManager; any other manager throws ClassCastException here.
                // The same pattern repeats for every full-span type below.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                // Full span places this row across every column instead of in a single cell.
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new TopBannerHolder(inflate);
            }
            case -3:{
                View inflate = inflater.inflate(R.layout.wishextractsngl, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                // Margin mode 0 gives a smaller top margin than mode 1, which type 3 uses; both
                // title variants register for language refresh.
                SectionTitleHolder sectionTitleHolder = new SectionTitleHolder(inflate,0);
                holders.put(viewType,sectionTitleHolder);
                return sectionTitleHolder;
            }
            // Detail cards stay one column wide; DetailCardHolder sizes itself to half the screen
            // width to match.
            case 100:{
                View inflate = inflater.inflate(R.layout.keepcompactmgc, parent, false);
                return new DetailCardHolder(inflate);
            }
            // Several types share an empty cell; bindPlaceholder sets no data on it.
            case 0:
            case 108:
            case 110:
            case 101:{
                View inflate = inflater.inflate(R.layout.plusindicatendnt, parent, false);
                return new PlaceholderHolder(inflate);
            }
            // MiniRowHolder remembers which of the two types created it.
            case 109:
            case 111:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new MiniRowHolder(inflate,viewType);
            }
            case 112:{
                View inflate = inflater.inflate(R.layout.shutaccidentntr, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new IconGridHolder(inflate);
            }
            // The ad request starts in AdContainerHolder's constructor, so it runs once per
            // created holder, not on every bind.
            case 2:{
                View inflate = inflater.inflate(R.layout.toolcomprisescop, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new AdContainerHolder(inflate);
            }
            case 3:{
                View inflate = inflater.inflate(R.layout.wishextractsngl, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                SectionTitleHolder sectionTitleHolder = new SectionTitleHolder(inflate,1);
                holders.put(viewType,sectionTitleHolder);
                return sectionTitleHolder;
            }
            case 4:{
                View inflate = inflater.inflate(R.layout.areahistoryprnt, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new CarouselHolder(inflate);
            }
            // Many row kinds below reuse the same corelrn layout; what differs is the holder class
            // and the nested adapter it attaches.
            case 5:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new RecommendRowHolder(inflate);
            }
            case 6:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                ChartRowHolder chartRowHolder = new ChartRowHolder(inflate);
                // Chart, poster, count and list-row holders register like the title holders, so a
                // language event re-texts their headers.
                holders.put(viewType,chartRowHolder);
                return chartRowHolder;
            }
            case 7:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new ShortcutRowHolder(inflate);
            }
            case 8:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                PosterRowHolder posterRowHolder = new PosterRowHolder(inflate);
                holders.put(viewType,posterRowHolder);
                return posterRowHolder;
            }
            case 9:{
                View inflate = inflater.inflate(R.layout.turndocumentprnt, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new FilterTabHolder(inflate);
            }
            case 10:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new ChannelRowHolder(inflate);
            }
            case 11:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new GridRowHolder(inflate);
            }
            case 12:{
                View inflate = inflater.inflate(R.layout.viceemployecncl, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new OverlayHolder(inflate);
            }
            case 13:{
                View inflate = inflater.inflate(R.layout.greywelcomenpck, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                CountHolder countHolder = new CountHolder(inflate);
                holders.put(viewType,countHolder);
                return countHolder;
            }
            case 14:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                ListRowHolder listRowHolder = new ListRowHolder(inflate);
                holders.put(viewType,listRowHolder);
                return listRowHolder;
            }
            case 15:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new HorizontalListHolder(inflate);
            }
            case 16:{
                View inflate = inflater.inflate(R.layout.hereachievensf, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new CategoryGridHolder(inflate);
            }
            // The player row; its bind drives the shared ExoPlayer when one has been set.
            case 17:{
                View inflate = inflater.inflate(R.layout.awayaugmentpls, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new PlayerHolder(inflate);
            }
            case 103:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new SquareListHolder(inflate);
            }
            case 104:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new ProgramRowHolder(inflate);
            }
            case 105:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new EpisodeRowHolder(inflate);
            }
            case 106:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new RankRowHolder(inflate);
            }
            case 107:{
                View inflate = inflater.inflate(R.layout.corelrn, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        inflate.getLayoutParams();
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
                return new AutoScrollRowHolder(inflate);
            }
        }
        // Reached only for a view type not listed above. Every value getItemViewType derives from
        // data_type or display_type has a case, so only an explicit bean.type outside this switch
        // gets here.
        return null;
    }

    /**
     * Dispatches by holder class rather than view type, so view types that share a holder class,
     * such as 0, 101, 108 and 110, also share one bind method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecommendRowHolder){
            bindRecommendRow((RecommendRowHolder) holder, position);
        }else if(holder instanceof ChartRowHolder){
            bindChartRow((ChartRowHolder) holder, position);
        }else if(holder instanceof HorizontalListHolder){
            bindHorizontalList((HorizontalListHolder) holder, position);
        }else if(holder instanceof HistoryRowHolder){
            bindHistoryRow((HistoryRowHolder) holder, position);
        }else if(holder instanceof SectionTitleHolder){
            bindSectionTitle((SectionTitleHolder) holder, position);
        }else if(holder instanceof AdContainerHolder){
            bindAdContainer((AdContainerHolder) holder, position);
        }else if(holder instanceof CarouselHolder){
            bindCarousel((CarouselHolder) holder, position);
        }else if(holder instanceof TopBannerHolder){
            bindTopBanner((TopBannerHolder) holder, position);
        }else if(holder instanceof ShortcutRowHolder){
            bindShortcutRow((ShortcutRowHolder) holder, position);
        }else if(holder instanceof PosterRowHolder){
            bindPosterRow((PosterRowHolder) holder, position);
        }else if(holder instanceof FilterTabHolder){
            bindFilterTab((FilterTabHolder) holder, position);
        }else if(holder instanceof ChannelRowHolder){
            bindChannelRow((ChannelRowHolder) holder, position);
        }else if(holder instanceof GridRowHolder){
            bindGridRow((GridRowHolder) holder, position);
        }else if(holder instanceof OverlayHolder){
            bindOverlay((OverlayHolder) holder, position);
        }else if(holder instanceof CountHolder){
            bindCountItem((CountHolder) holder, position);
        }else if(holder instanceof ListRowHolder){
            bindListRow((ListRowHolder) holder, position);
        }else if(holder instanceof CategoryGridHolder){
            bindCategoryGrid((CategoryGridHolder) holder, position);
        }else if(holder instanceof DetailCardHolder){
            bindDetailCard((DetailCardHolder) holder, position);
        }else if(holder instanceof PlaceholderHolder){
            bindPlaceholder((PlaceholderHolder) holder, position);
        }else if(holder instanceof PlayerHolder){
            bindPlayerRow((PlayerHolder) holder, position);
        }else if(holder instanceof SquareListHolder){
            bindSquareRow((SquareListHolder) holder, position);
        }else if(holder instanceof ProgramRowHolder){
            bindProgramRow((ProgramRowHolder) holder, position);
        }else if(holder instanceof EpisodeRowHolder){
            bindEpisodeRow((EpisodeRowHolder) holder, position);
        }else if(holder instanceof RankRowHolder){
            bindRankRow((RankRowHolder) holder, position);
        }else if(holder instanceof AutoScrollRowHolder){
            bindAutoScrollRow((AutoScrollRowHolder) holder, position);
        }else if(holder instanceof MiniRowHolder){
            bindMiniRow((MiniRowHolder) holder, position);
        }else if(holder instanceof IconGridHolder){
            bindIconGrid((IconGridHolder) holder, position);
        }
    }

    /**
     * Passes the bean's feature list and section fields to the nested adapter. The boolean is true
     * exactly when moreTitle is non-empty.
     */
    private void bindRecommendRow(RecommendRowHolder holder, int position) {
        SectionBean item = items.get(position);
        holder.adapter.setData(item.featureData,!TextUtils.isEmpty(item.moreTitle),
                item.secdisplayname,item.mlist_id,item.videoType,item.data_type,item.secname);
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Expects respDetailItems2 on the bean; a bean without it throws NullPointerException here.
     * The four counts go to the TypeNames view in this order.
     */
    private void bindIconGrid(IconGridHolder holder, int position) {
        DetailItemsBean respDetailItems2 = items.get(position).respDetailItems2;
        holder.typeNames.setCounts(respDetailItems2.getAnime(),respDetailItems2.getNsfw(),respDetailItems2.getMusic(),respDetailItems2.getManga());
    }

    private void bindPlaceholder(PlaceholderHolder holder, int position) {
    }

    /**
     * Fills one single-column detail card. The board and tag labels both start hidden on every
     * bind, so a recycled card does not keep the previous item's label. The board label wins when
     * board and both board ids are present; otherwise the tags show if non-empty.
     */
    private void bindDetailCard(DetailCardHolder holder, int position) {
        SectionBean item = items.get(position);
        holder.titleText.setText(item.title);
        holder.boardText.setVisibility(View.GONE);
        holder.tagsText.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.board) &&!TextUtils.isEmpty(item.board_id_1)
                &&!TextUtils.isEmpty(item.board_id_2)){
            holder.boardText.setVisibility(View.VISIBLE);
            holder.boardText.setText(item.board);
            holder.boardText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The board tap opens BoardActivity in mode "2" with the two board ids
                    // captured at this bind.
                    BoardActivity.start(activity,"2",item.board_id_1,item.board_id_2,sourceTag);
                }
            });
        } else if(!TextUtils.isEmpty(item.tags)){
           holder.tagsText.setVisibility(View.VISIBLE);
           holder.tagsText.setText(item.tags);
        }
        // Rounded cover with makecommandgnor as the placeholder. This load uses the application
        // context, while the other loads in this adapter pass the activity.
        ImageLoader.loadRounded(AppContext.getContext(), holder.coverImage,
                item.cover, R.drawable.makecommandgnor);
        // The quality badge follows the field: shown with its text when non-empty, hidden
        // otherwise.
        if(!TextUtils.isEmpty(item.quality)){
            holder.qualityText.setVisibility(View.VISIBLE);
            holder.qualityText.setText(item.quality);
        }else {
            holder.qualityText.setVisibility(View.GONE);
        }
        // m_type_2 picks the card's info line. The first value is the one the item tap opens as a
        // movie detail: rate shows and status hides. The second is the one opened as a series
        // detail: rate hides and status shows episode info.
        if(TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))){
            holder.statusText.setVisibility(View.GONE);
            holder.rateText.setText(item.rate);
            holder.rateText.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))){
            holder.rateText.setVisibility(View.GONE);
            // Without new_flag, the episode text uses colour btn_aIR. With it, the text is
            // prefixed by string 444 and coloured iv_aRQ.
            if(TextUtils.isEmpty(item.new_flag)){
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                holder.statusText.setText(item.ss_eps);
            }else{
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
                holder.statusText.setText(StringResolver.getInstance().getString(444)
                        +""+item.ss_eps);
            }

            // display_type2 of 1 replaces the episode text with pub_date and always shows it,
            // keeping the colour chosen above. Any other value shows the line only when ss_eps is
            // non-empty; for example, display_type2 0 with an empty ss_eps hides it.
            if(item.display_type2 == 1){
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(item.pub_date);
            }else{
                if(TextUtils.isEmpty(item.ss_eps)){
                    holder.statusText.setVisibility(View.GONE);
                }else{
                    holder.statusText.setVisibility(View.VISIBLE);
                }
            }
        }

        // Recomputed on every bind from MovieDataManager, so the collect icon matches stored state
        // even when the bean is reused. 651 and 649 are the IconView drawables for the collected
        // and not-collected states.
        item.isCollection = MovieDataManager.getInstance().containsRecentMovie(item.id);
        if(item.isCollection ){
            holder.collectButton.setMyImageDrawable(651);
        }else{
            holder.collectButton.setMyImageDrawable(649);
        }
        holder.moreButton.setMyImageDrawable(650);
        // Collect tap: builds a RecentMovieBean from the card and asks MovieDataManager to toggle
        // it. Feedback is given only when the toggle returns true.
        holder.collectButton.setOnClickListener(v->{
            RecentMovieBean bean = new RecentMovieBean();
            bean.movieId = item.id;
            bean.postUrl = item.cover;
            bean.title = item.title;
            bean.path = item.quality;
            String typ;
            // The same m_type_2 test as the item tap sets videofrom 0 and report type "15" for the
            // first value, and videofrom 1 with "16" for anything else.
            if(TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))){
                bean.videofrom = 0;
                typ = "15";
            }else{
                bean.videofrom = 1;
                typ = "16";
            }

            if(MovieDataManager.getInstance().toggleRecentMovie(activity, bean, false, false)){
                // item.isCollection still holds the state read at bind time. So false means the
                // movie was just added (string 1747, code "29"), and true means it was just
                // removed (string 1402, code "30"). The icon itself updates only when the card is
                // bound again.
                if(!item.isCollection){
                    ToastUtils.show(StringResolver.getInstance().getString(1747));
                    EventReporter.reportSection(pageName, "29", item.getId(), item.title,typ,item.secname,item.mlist_id, item.secdisplayname);
                }else {
                    ToastUtils.show(StringResolver.getInstance().getString(1402));
                    EventReporter.reportSection(pageName, "30", item.getId(), item.title,typ,item.secname,item.mlist_id, item.secdisplayname);
                }
            }
        });

        // Card tap opens a movie or series detail depending on m_type_2, after a report with code
        // "6". A value matching neither does nothing. A tap is dropped entirely when
        // ClickGuard.isFastClick() returns true.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickGuard.isFastClick()){
                    return;
                }
                if(TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))){
                    EventReporter.reportSection(pageName, "6", item.id, item.title,"15","","","");
                    UIHelper.openMovieDetail(activity,item.id,item.title,1,1,"","",false);
                } else if(TextUtils.equals(item.m_type_2, StringResolver.resolve("",""))){
                    EventReporter.reportSection(pageName, "6", item.id, item.title,"16","","","");
                    UIHelper.openSeriesDetail(activity,item.id,"","",1,2,item.title,3,"","",false);
                }
            }
        });
    }

    /**
     * Feeds bannerData and the bean to the CountText adapter and replaces its click listener on
     * each bind. Taps are reported with code "6" and type "33", using this row's section fields.
     */
    private void bindProgramRow(ProgramRowHolder holder, int position) {
        SectionBean item = items.get(position);
        List<MovieListBean.DataBeanX.DataBean> data = item.bannerData;
        holder.adapter.setData(data,item);
        holder.adapter.setOnItemClickListener(new CountText.OnItemClickListener() {
            @Override
            public void onItemClick(MovieListBean.DataBeanX.DataBean bean) {
                EventReporter.reportSectionItem(pageName, "6", bean.getId(), bean.getTitle(), "33",item.secname,item.mlist_id, item.secdisplayname,"1","");
            }
        });
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as bindProgramRow, here for a CategoryAdapter2, reporting taps with the same
     * codes.
     */
    private void bindSquareRow(SquareListHolder holder, int position) {
        SectionBean item = items.get(position);
        List<MovieListBean.DataBeanX.DataBean> data = item.bannerData;
        holder.adapter.setData(data,item);
        holder.adapter.setClickListener(new CategoryAdapter2.CategoryClickListener() {
            @Override
            public void onCategoryClick(MovieListBean.DataBeanX.DataBean bean) {
                EventReporter.reportSectionItem(pageName, "6", bean.getId(), bean.getTitle(), "33",item.secname,item.mlist_id, item.secdisplayname,"1","");
            }
        });
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the other banner rows, this one reads iptvData2 and reports taps with type "38"
     * through reportSection rather than reportSectionItem.
     */
    private void bindRankRow(RankRowHolder holder, int position) {
        SectionBean item = items.get(position);
        List<MovieListBean.DataBeanX.DataBean> iptvData2 = item.iptvData2;
        holder.adapter.setItems(iptvData2,item);
        holder.adapter.setClickListener(new RecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onRecommendClick(MovieListBean.DataBeanX.DataBean bean) {
                EventReporter.reportSection(pageName, "6", bean.getId(), bean.getTitle(), "38",item.secname, item.mlist_id, item.secdisplayname);
            }
        });
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Like bindProgramRow, but the tapped bean's own type is forwarded in the report.
     */
    private void bindEpisodeRow(EpisodeRowHolder holder, int position) {
        SectionBean item = items.get(position);
        List<MovieListBean.DataBeanX.DataBean> data = item.bannerData;
        holder.adapter.setItems(data,item);

        holder.adapter.setClickListener(new CardListAdapter.CardClickListener() {
            @Override
            public void onItemClick(MovieListBean.DataBeanX.DataBean bean) {
                EventReporter.reportSectionItem(pageName, "6", bean.getId(), bean.getTitle(), "33",item.secname, item.mlist_id, item.secdisplayname,bean.getType(),"");
            }
        });
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Feeds bannerData to the video card adapter, wires a reporting click listener and, for the
     * first few binds, starts the first card playing.
     */
    private void bindAutoScrollRow(AutoScrollRowHolder holder, int position) {
        SectionBean item = items.get(position);
        List<MovieListBean.DataBeanX.DataBean> data = item.bannerData;
        holder.adapter.updateData(data, item);

        holder.adapter.setOnItemClickListener(new VideoCardAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(MovieListBean.DataBeanX.DataBean bean) {
                // en_tp stays empty unless the tapped bean's olpc matches one of two
                // StringResolver values; in that case the paired resolved value is sent with the
                // report.
                String en_tp = "";
                if(TextUtils.equals(bean.getOlpc(), StringResolver.resolve("",""))){
                    en_tp = StringResolver.resolve("","");
                }else if(TextUtils.equals(bean.getOlpc(), StringResolver.resolve("",""))){
                    en_tp = StringResolver.resolve("","");
                }
                EventReporter.reportSectionItem(pageName, "6", bean.getId(), bean.getTitle(), "33",item.secname, item.mlist_id, item.secdisplayname,bean.getType(),en_tp);
            }
        });
        holder.adapter.notifyDataSetChanged();

        // 前几次绑定时自动播放第一项
        if(null != holder.autoScroller && count < 3
                && holder.adapter.getItems() != null && holder.adapter.getItems().size() > 0) {
            // Autoplay needs an auto scroller and at least one item. count is shared by every
            // auto-scroll row in this adapter: binds one to three start item 0. The fourth and
            // later binds, including rebinds after scrolling, start nothing here and leave
            // playback to the holder's snap listener.
            holder.autoScroller.play(0, (MovieListBean.DataBeanX.DataBean) holder.adapter.getItems().get(0));
            count++;
        }
    }

    /**
     * Starts muted playback of the stored player sources. It returns early without a player or a
     * player view. The volume is set to 0 before anything plays, so rows start silent.
     */
    public void preparePlayback() {
        if(exoPlayer == null || playerView == null){
            return;
        }
        exoPlayer.setVolume(0f);
        playerView.setPlayer(exoPlayer);
        // playUrl is tried first, and fallbackUrl only when playUrl is empty. If both are empty,
        // the view is attached and muted but nothing is prepared or played.
        String url = playUrl;
        if(TextUtils.isEmpty(url)){
            url = fallbackUrl;
        }
        if(!TextUtils.isEmpty(url)) {
            MediaSource mediaSource = buildMediaSource(url, null);
            // The two flags ask the player to reset its position for the new source but not its
            // state.
            exoPlayer.prepare(mediaSource,true,false);
            exoPlayer.setPlayWhenReady(true);
            // The listener is added after prepare. When bindPlayerRow supplied it, an error on the
            // first source makes it switch to the backup link.
            exoPlayer.addListener(primaryListener);
        }
    }

    /*按地址或扩展名推断流类型并创建对应的媒体源*/
    private MediaSource buildMediaSource(String url, String extension) {
        // The stream type is inferred from the url unless an extension is given, in which case a
        // bare ".ext" path is used; both calls in this adapter pass null. Example: a path ending
        // in .m3u8 gives 2 and an HLS source, .mpd gives 0 and DASH, and an ordinary .mp4 gives 4
        // and a progressive source.
        Uri uri = Uri.parse(url);
        int contentType;
        if (TextUtils.isEmpty(extension)) {
            contentType = Util.inferContentType(uri);
        } else {
            contentType = Util.inferContentType("." + extension);
        }
        // A new bandwidth meter is built for each source, and only its transfer listener is kept,
        // so the data source reports transferred bytes to it.
        DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(activity);
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        // Connects and reads each time out after 8000 ms. Cross-protocol redirects, which
        // DefaultHttpDataSource refuses by default, are allowed, so an http url redirecting to
        // https, or the reverse, is followed.
        httpFactory.setConnectTimeoutMs(8000);
        httpFactory.setReadTimeoutMs(8000);
        httpFactory.setAllowCrossProtocolRedirects(true);
        // DefaultDataSource handles local and content uris itself and hands http(s) requests to
        // the factory above.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(activity, httpFactory);
        dataSourceFactory.setTransferListener(meterBuilder.build().getTransferListener());
        BaseMediaSource source;
        // DASH and SmoothStreaming take two factories. Chunks load through dataSourceFactory,
        // which feeds the bandwidth meter, while the manifest loads through the plain http
        // factory.
        if (contentType == 0) {
            source = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), httpFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        } else if (contentType == 1) {
            source = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), httpFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        } else if (contentType == 2) {
            // HLS and progressive media load everything through dataSourceFactory.
            source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        } else if (contentType == 4) {
            source = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        } else {
            // Any other inferred type, such as 3, throws with the type as its message. Neither
            // caller catches it, so it propagates out of the bind or play call.
            throw new IllegalStateException("" + contentType);
        }
        return (MediaSource) new WeakReference<>(source).get();
    }

    /**
     * A new horizontal LinearLayoutManager is set on every bind, replacing the previous one, and
     * the chart list is pushed to ChartsAdapter.
     */
    private void bindHorizontalList(HorizontalListHolder holder, int position) {
        SectionBean item = items.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.adapter.setItems(item.featureChartsData);
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Binds the video row. The static parts (card grid, subtitle, background image, tap targets)
     * are filled on every bind; playback is set up only when a player was supplied.
     */
    private void bindPlayerRow(PlayerHolder holder, int position) {
        SectionBean item = items.get(position);
        holder.adapter.setItems(item.bannerData,item.secdisplayname,item.mlist_id, item.secname,"1");
        holder.adapter.notifyDataSetChanged();
        holder.subtitleView.setText(item.subtitle);
        holder.coverImage.setVisibility(View.GONE);

        // The background shows the cover of the last banner entry, e.g. the third of three
        // entries. With a null or empty list, no image is loaded.
        List<MovieListBean.DataBeanX.DataBean> list = item.bannerData;
        if(null != list && list.size() > 0){
            holder.backgroundView.setBackgroundColor(activity.getResources().getColor(R.color.fl_akc));
            ImageLoader.load(activity, holder.backgroundView,
                    list.get(list.size() - 1).getCover(), 0);
        }

        // A tap on the subtitle is forwarded as a click on the player view.
        holder.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.playerView.performClick();
            }
        });

        // Tapping the frame opens a series detail for this section's mlist_id, reported with type
        // "13".
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportSection(pageName, "6", item.mlist_id, item.secname,"13",item.secname, item.mlist_id, item.secdisplayname);
                UIHelper.openSeriesDetail(activity,item.mlist_id,"", "",9,2,item.secname,4,"","",false);
            }
        });

        // Two new listener objects are created on every bind: one for the first link and one for
        // the backup link.
        if(exoPlayer != null){
            Player.Listener playbackListener = new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int state) {
                    switch (state) {
                        // Buffering shows the spinner. READY hides the background image, badge and
                        // spinner so the video is visible. ENDED brings the background and badge
                        // back.
                        case Player.STATE_BUFFERING:
                            holder.progressBar.setVisibility(View.VISIBLE);
                            break;

                        case Player.STATE_READY:
                            if (holder.backgroundView != null) {
                                holder.badgeView.setVisibility(View.GONE);
                                holder.backgroundView.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                            break;

                        case Player.STATE_ENDED:
                            if (holder.backgroundView != null) {
                                holder.backgroundView.setVisibility(View.VISIBLE);
                                holder.badgeView.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                @Override
                public void onPlayerError(PlaybackException playbackException) {
                    // Any error on the first source restarts the player with link2 through
                    // startPlayback, which attaches the backup listener.
                    holder.startPlayback(item.link2);
                }
            };

            // 备用地址播放时使用的监听
            Player.Listener fallbackPlaybackListener = new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int state) {
                    switch (state) {
                        case Player.STATE_BUFFERING:
                            holder.progressBar.setVisibility(View.VISIBLE);
                            break;

                        // Unlike the first listener, READY here hides only the background and
                        // spinner, leaving the badge as it is.
                        case Player.STATE_READY:
                            if (holder.backgroundView != null) {
                                holder.backgroundView.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                            break;

                        case Player.STATE_ENDED:
                            if (holder.backgroundView != null) {
                                holder.backgroundView.setVisibility(View.VISIBLE);
                                holder.badgeView.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                // An error on the backup source triggers no further retry. It restores the
                // background and badge and hides the spinner.
                @Override
                public void onPlayerError(PlaybackException playbackException) {
                    if (holder.backgroundView != null) {
                        holder.backgroundView.setVisibility(View.VISIBLE);
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }
            };

            // link1 is the first choice and link2 the backup. preparePlayback uses link2 straight
            // away when link1 is empty.
            String primaryUrl =  item.link1;
            String backupUrl = item.link2;

            // Must come before preparePlayback, which reads the fields this stores.
            setPlayerSources(holder.playerView, primaryUrl, backupUrl,
                    playbackListener, fallbackPlaybackListener);

            preparePlayback();
        }
    }

    /**
     * Holder for the video row. The cover is screenWidth wide and a third as tall; the player and
     * its background are half as tall. At 1080 px that gives a 1080x360 cover and a 1080x540
     * player.
     */
    public class PlayerHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;
        private StyledPlayerView playerView;
        private ImageView coverImage;
        private ImageView backgroundView;
        private IconView badgeView;
        private RelativeLayout container;
        private ProgressBar progressBar;
        private TextView subtitleView;
        private RecyclerView recyclerView;
        private ShowCardAdapter adapter;

        public PlayerHolder(View itemView) {
            super(itemView);

            frameLayout = itemView.findViewById(R.id.sa_agS8);
            playerView = itemView.findViewById(R.id.fl_aew6);
            coverImage = itemView.findViewById(R.id.fl_adp9);
            backgroundView = itemView.findViewById(R.id.sa_alU9);
            badgeView = itemView.findViewById(R.id.rl_aPM2);
            container = itemView.findViewById(R.id.ll_and4);
            progressBar = itemView.findViewById(R.id.sp_ahU8);
            subtitleView = itemView.findViewById(R.id.sp_ajl7);
            recyclerView = itemView.findViewById(R.id.sa_acY5);

            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth / 3;
            coverImage.setLayoutParams(params);

            badgeView.setMyImageDrawable(194);

            params = playerView.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth / 2;
            playerView.setLayoutParams(params);
            // The player view and the background share one LayoutParams object, so any later
            // change to it resizes both.
            backgroundView.setLayoutParams(params);

            // Side margins of 25 units and a bottom margin of 75 units; at 1080 px that is 25, 0,
            // 25, 75.
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
            margins.setMargins(25*(screenWidth/1000), 0, 25*(screenWidth/1000), 75*(screenWidth/1000));
            container.setLayoutParams(margins);

            // The cards below the player are laid out two per row.
            adapter = new ShowCardAdapter(activity, pageName);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            recyclerView.setAdapter(adapter);
        }

        /**
         * Switches the shared player to another link. It reads exoPlayer and playerListener at
         * call time, so it uses the backup listener from the most recent setPlayerSources. It does
         * nothing once releasePlayer has cleared the player.
         */
        private void startPlayback(String link) {
            if(exoPlayer != null){
                MediaSource mediaSource = buildMediaSource(link, null);
                exoPlayer.prepare(mediaSource,true,false);
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.addListener(playerListener);
            }
        }
    }

        /**
         * Binds a two-column feature grid with a header. Each bind resets the header to its idle
         * look (icon visible, spinner hidden, title string 347). This reset is needed because a
         * header tap switches to a loading look that lasts until the row is bound again.
         */
        private void bindListRow(ListRowHolder holder, int position) {
            SectionBean item = items.get(position);
            GridLayoutManager layoutManager = new GridLayoutManager(activity,2);
            holder.recyclerView.setLayoutManager(layoutManager);

            // The 'more' block is shown only when moreflag is exactly "1".
            if(TextUtils.equals(item.moreflag,"1")){
                holder.moreLayout.setVisibility(View.VISIBLE);
            }else{
                holder.moreLayout.setVisibility(View.GONE);
            }
            holder.iconView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.titleText.setText(StringResolver.getInstance().getString(347));

            // A header tap reports code "8" with type "4". When a listener is set, the header
            // switches to the loading look and hands the bean and bound position to the host.
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    EventReporter.reportSection(pageName, "8", "", "","4",item.secname,item.mlist_id, item.secdisplayname);
                    if(null != listener){
                        holder.iconView.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.titleText.setText(AppContext.getString(R.string.loadings));
                        listener.onItemAction(item,position);
                    }
                }
            });

            // A subtitle tap reports code "7" and opens FeatureListActivity for this section with
            // source "1".
            holder.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    EventReporter.reportSection(pageName, "7", "", "","4",item.secname,item.mlist_id, item.secdisplayname);
                    FeatureListActivity.start(activity, item.mlist_id, item.secdisplayname,item.videoType,item.data_type,"1",pageName);
                }
            });

            // With null or empty featureData, the nested adapter is left untouched and not
            // notified.
            List<MovieListBean.DataBeanX.DataBean.Movies20Bean> featureData = item.featureData;
            if(featureData != null && featureData.size() > 0){
                holder.adapter.setData(item.featureData,item.secdisplayname,item.mlist_id, item.secname,"2");
                holder.adapter.notifyDataSetChanged();
            }
        }

        /**
         * Three-column poster grid with the same header behaviour as bindListRow. Here the header
         * tap also calls reportHomeMore with 15, the subtitle tap calls it with 10, and the
         * subtitle opens MoreListActivity.
         */
        private void bindPosterRow(PosterRowHolder holder, int position) {
            SectionBean item = items.get(position);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
            if(TextUtils.equals(item.moreflag,"1")){
                holder.moreLayout.setVisibility(View.VISIBLE);
            }else{
                holder.moreLayout.setVisibility(View.GONE);
            }
            holder.iconView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.titleText.setText(StringResolver.getInstance().getString(347));

            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    // from is 3 when columnCount is 0 and 4 otherwise; for example, columnCount 2
                    // gives 4.
                    int from = columnCount == 0 ? 3 : 4;
                    EventReporter.reportHomeMore(15, item.mlist_id, "", "", "", from, item.secname,
                            item.secdisplayname, "", "");
                    EventReporter.reportSection(pageName, "8", "", "","3",item.secname,item.mlist_id, item.secdisplayname);
                    if(null != listener){
                        holder.iconView.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.titleText.setText(AppContext.getString(R.string.loadings));
                        listener.onItemAction(item,position);
                    }
                }
            });

            holder.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    int from = columnCount == 0 ? 3 : 4;
                    EventReporter.reportHomeMore(10, "", "", "", "", from, item.secname, item.secdisplayname, "", "");
                    EventReporter.reportSection(pageName, "7", "", "","3",item.secname,item.mlist_id, item.secdisplayname);
                    MoreListActivity.start(activity, item.mlist_id, item.secdisplayname,item.videoType,item.data_type,"1",pageName);
                }
            });
            // Unlike the list row, banner data is pushed even when it is null or empty.
            holder.adapter.setData(item.bannerData,item.secdisplayname,item.mlist_id,item.videoType,item.data_type,item.secname);
            holder.adapter.notifyDataSetChanged();
        }

        /**
         * Three-column chart grid. Header and subtitle taps first report a type picked from
         * videoType ("2", "1" or "3", with no report if nothing matches), then call
         * reportHomeMore, then act.
         */
        private void bindChartRow(ChartRowHolder holder, int position) {
            SectionBean item = items.get(position);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
            if(TextUtils.equals(item.moreflag,"1")){
                holder.moreLayout.setVisibility(View.VISIBLE);
            }else{
                holder.moreLayout.setVisibility(View.GONE);
            }
            holder.iconView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.titleText.setText(StringResolver.getInstance().getString(347));

            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "8", "", "","2",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "8", "", "","1",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "8", "", "","3",item.secname,item.mlist_id, item.secdisplayname);
                    }
                    int from = columnCount == 0 ? 3 : 4;
                    EventReporter.reportHomeMore(15, item.mlist_id, "", "", "", from, item.secname,
                            item.secdisplayname, "", "");
                    if(null != listener){
                        holder.iconView.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.titleText.setText(AppContext.getString(R.string.loadings));
                        listener.onItemAction(item,position);
                    }
                }
            });

            holder.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","2",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","1",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","3",item.secname,item.mlist_id, item.secdisplayname);
                    }
                    int from = columnCount == 0 ? 3 : 4;
                    EventReporter.reportHomeMore(10, "", "", "", "", from, item.secname, item.secdisplayname, "", "");
                    // Sections matched by isLimitedList go to BoardActivity with fixed ids "100"
                    // and "101" after a board report, and the return skips MoreListActivity.
                    if(isLimitedList(item.mlist_id)){
                        EventReporter.reportBoard("8", "1", "100", StringResolver.resolve("",""));
                        BoardActivity.start(activity, "4", "100", "101", sourceTag);
                        return;
                    }
                    MoreListActivity.start(activity, item.mlist_id, item.secdisplayname,item.videoType,item.data_type,"1",pageName);
                }
            });

            // Feature data is pushed only when non-empty, as in bindListRow.
            List<MovieListBean.DataBeanX.DataBean.Movies20Bean> featureData = item.featureData;
            if(featureData != null && featureData.size() > 0){
                holder.adapter.updateMovies(item.featureData,item.secdisplayname,item.mlist_id,item.videoType,item.data_type,item.secname);
                holder.adapter.notifyDataSetChanged();
            }
        }

        /**
         * Horizontal strip of shortcuts. The layout manager is created here on each bind because
         * ShortcutRowHolder sets none. The boolean is true exactly when moreTitle is non-empty.
         */
        private void bindShortcutRow(ShortcutRowHolder holder, int position) {
            SectionBean item = items.get(position);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.adapter.setInfo(item.bannerData,!TextUtils.isEmpty(item.moreTitle),item.secdisplayname,
                    item.mlist_id,item.videoType,item.data_type,item.secname);
            holder.adapter.notifyDataSetChanged();
        }

        private void bindCountItem(CountHolder holder, int position) {
            SectionBean item = items.get(position);
            holder.titleText.setText(item.secdisplayname);
            // Kept on the holder so CountHolder.refresh can rebuild the label after a language
            // change without the bean.
            holder.count = item.total;
            // The label is the total, a space, then string 124; for example, total 12 gives "12 "
            // followed by that string.
            holder.countText.setText(item.total+" "+StringResolver.getInstance().getString(124));
            ImageLoader.load(activity,holder.coverImage,item.cover, R.drawable.shipcircuitmcro);
            // A cover tap opens MoreListActivity for the section with source "6" rather than "1".
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.reportSection(pageName, "6", "", "","6",item.secname,item.mlist_id, item.secdisplayname);
                    MoreListActivity.start(activity, item.mlist_id, item.secdisplayname,item.videoType,item.data_type,"6",pageName);
                }
            });
        }

        /**
         * Fills a history strip. The more tap reports home event 5 with 3 when columnCount is 0
         * and 4 otherwise, then opens HistoryActivity.
         */
        private void bindHistoryRow(HistoryRowHolder holder, int position) {
            SectionBean item = items.get(position);
            holder.titleText.setText(StringResolver.getInstance().getString(101));
            holder.adapter.setItems(item.historyData);
            holder.adapter.notifyDataSetChanged();
            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    if(columnCount == 0){
                        EventReporter.reportHome(5, "", "", "", "", 3);
                    }else{
                        EventReporter.reportHome(5, "", "", "", "", 4);
                    }
                    HistoryActivity.startActivity(activity);
                }
            });
        }

        /**
         * Only toggles visibility; the ad itself was requested when the holder was created. Once
         * AdBrandManager reports the ad dismissed, any ad row bound afterwards hides.
         */
        private void bindAdContainer(AdContainerHolder holder, int position) {
            if(AdBrandManager.getInstance().isAdDismissed()){
                holder.container.setVisibility(View.GONE);
                return;
            }
            holder.container.setVisibility(View.VISIBLE);
        }

        /**
         * A new HomeBannerAdapter is built on every bind from bannerData, which must be non-null
         * because its size is read. The counter starts at "1" and then follows the banner's
         * 0-based index, so index 2 shows "3". startPlay runs on every bind.
         */
        private void bindCarousel(CarouselHolder holder, int position) {
            SectionBean item = items.get(position);
            HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(activity,
                    item.bannerData, item.data_type, item.secname, item.secdisplayname, columnCount, pageName);
            holder.bannerView.setBannerAdapter(bannerAdapter);
            holder.totalText.setText(""+item.bannerData.size());
            holder.indexText.setText("1");
            holder.bannerView.setOnBannerItemChangeListener(new BannerView.OnBannerItemChangeListener() {
                @Override
                public void onItemChanged(int index) {
                    holder.indexText.setText(""+(index+1));
                }
            });
            holder.bannerView.startPlay();
        }

        /**
         * Sets how many side images the cover flow shows, from the banner count: 5 or more gives
         * 2, 3 or 4 gives 1, and 2 or fewer leaves the current setting. For example, 4 banners
         * give 1.
         */
        private void bindTopBanner(TopBannerHolder holder, int position) {
            SectionBean item = items.get(position);
            if(item.bannerData.size() >= 5){
                holder.coverFlowView.setVisibleImage(2);
            }else if(item.bannerData.size() > 2){
                holder.coverFlowView.setVisibleImage(1);
            }
            // A fresh CoverFlowAdapter is created on every bind, and refreshView redraws with it.
            CoverFlowAdapter coverFlowAdapter = new CoverFlowAdapter(activity, item.bannerData);
            holder.coverFlowView.setAdapter(coverFlowAdapter);
            holder.coverFlowView.refreshView();
            holder.coverFlowView.setOnTopViewClickListener(new CoverFlowView.OnTopViewClickListener() {
                @Override
                public void onTopViewClick(int index, View view) {
                    // index addresses bannerData directly, so it must lie within the list the view
                    // was given.
                    MovieListBean.DataBeanX.DataBean bean = item.bannerData.get(index);
                    int confType = bean.getNew_conf_type();
                    int from;
                    if(columnCount == 0){
                        from = 3;
                    }else{
                        from = 4;
                    }
                    // Every tap is reported with code "4" before routing. new_conf_type then picks
                    // the action: 3 opens a topic; 4 the market page; 5 a movie detail; 6 and 7 a
                    // series detail in modes 1 and 2; 8, 9 and 12 more-lists of movie, TV and
                    // anime type; 10 a VIEW intent on the value. Other types only report.
                    EventReporter.reportSection(pageName, "4", bean.getNew_conf_value(), bean.getNew_conf_name(), "",
                            item.secname, bean.getNew_conf_value(), item.secdisplayname);
                    if(confType == 3){
                        TopicActivity.start(activity, bean.getNew_conf_value(), "", 1, "7");
                    }else if(confType == 4){
                        AppInfoHelper.openMarket(activity);
                    }else if(confType == 5){
                        UIHelper.openMovieDetail(activity, bean.getNew_conf_value(), bean.getNew_conf_name(), 1, 9, "", "", false);
                    }else if(confType == 6){
                        UIHelper.openSeriesDetail(activity, bean.getNew_conf_value(), bean.getT_sid(), bean.getT_eid(), 9, 1,
                                bean.getNew_conf_name(), from, "", "", false);
                    }else if(confType == 7){
                        UIHelper.openSeriesDetail(activity, bean.getNew_conf_value(), bean.getT_sid(), bean.getT_eid(), 9, 2,
                                bean.getNew_conf_name(), from, "", "", false);
                    }else if(confType == 8){
                        MoreListActivity.start(activity, bean.getNew_conf_value(), bean.getNew_conf_name(),
                                MoreListActivity.VIDEO_TYPE_MOVIE, item.data_type, "3", pageName);
                    }else if(confType == 9){
                        MoreListActivity.start(activity, bean.getNew_conf_value(), bean.getNew_conf_name(),
                                MoreListActivity.VIDEO_TYPE_TV, item.data_type, "3", pageName);
                    }else if(confType == 12){
                        MoreListActivity.start(activity, bean.getNew_conf_value(), bean.getNew_conf_name(),
                                MoreListActivity.VIDEO_TYPE_ANIME, item.data_type, "3", pageName);
                    }else if(confType == 10){
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the parsed uri, and it is not caught here.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(bean.getNew_conf_value())));
                    }
                }
            });
            // The page indicator is hidden for this row.
            holder.indicator.setVisibility(View.GONE);
        }

        /**
         * Binds a section header whose container tap routes by open_mode to many destinations.
         */
        private void bindSectionTitle(SectionTitleHolder holder, int position) {
            SectionBean item = items.get(position);
            holder.titleText.setText(item.secdisplayname);
            // The second title line appears only when secdisplayname2 is non-empty.
            if(!TextUtils.isEmpty(item.secdisplayname2)){
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(item.secdisplayname2);
            }else{
                holder.subtitleText.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(item.moreTitle)){
                holder.moreText.setVisibility(View.GONE);
            }else{
                holder.moreText.setText(item.moreTitle);
                holder.moreText.setVisibility(View.VISIBLE);
            }
            // data_type "25" replaces the 'more' text with a badge showing string 1249, even when
            // moreTitle is set.
            if(TextUtils.equals(item.data_type,"25")){
                holder.moreText.setVisibility(View.GONE);
                holder.badgeText.setVisibility(View.VISIBLE);
                holder.badgeText.setText(StringResolver.getInstance().getString(1249));
            }
            // The underlined link shows only for data_type "4" or "41". Its tap calls the listener
            // without the fast-click check that the container uses.
            if(!TextUtils.equals(item.data_type,"4") && !TextUtils.equals(item.data_type,"41")){
                holder.linkText.setVisibility(View.GONE);
            }else{
                holder.linkText.setVisibility(View.VISIBLE);
            }
            holder.linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != listener){
                        listener.onItemAction(item,position);
                    }
                }
            });
            // Container tap: first a report whose type depends on videoType ("2", "1", "3", "20",
            // "27" or "38", with no report if nothing matches), then routing by open_mode.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))
                            || TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","2",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))
                            || TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","1",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","3",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","20",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","27",item.secname,item.mlist_id, item.secdisplayname);
                    }else if(TextUtils.equals(item.videoType, StringResolver.resolve("",""))){
                        EventReporter.reportSection(pageName, "7", "", "","38",item.secname,item.mlist_id, item.secdisplayname);
                    }

                    // open_mode "8" reports again with type "4" and opens FeatureListActivity. "9"
                    // opens BoardActivity in mode "1" without ids. "10" and "11" open
                    // RankTabActivity on tabs 1 and 2. "23" opens ShortListActivity after a board
                    // report.
                    if(TextUtils.equals(item.open_mode,"8")){
                        EventReporter.reportSection(pageName, "7", "", "","4",item.secname,item.mlist_id, item.secdisplayname);
                        FeatureListActivity.start(activity, item.mlist_id, item.secdisplayname,item.videoType,item.data_type,"1",pageName);
                    }else if(TextUtils.equals(item.open_mode,"9")){
                        BoardActivity.start(activity,"1",null,null,sourceTag);
                    }else if(TextUtils.equals(item.open_mode,"10")){
                        RankTabActivity.start(activity,1,pageName,item.mlist_id);
                    }else if(TextUtils.equals(item.open_mode,"11")){
                        RankTabActivity.start(activity,2,pageName,item.mlist_id);
                    }else if(TextUtils.equals(item.open_mode,"23")){
                        EventReporter.reportBoard("9","1",item.mlist_id,pageName);
                        ShortListActivity.start(activity,"1",item.secdisplayname);
                    }else if(TextUtils.equals(item.open_mode,"20") || TextUtils.equals(item.open_mode,"21")
                            || TextUtils.equals(item.open_mode,"22")){
                        // "20", "21" and "22" copy the bean's guide fields into a GuideBean with
                        // guide_type 1.
                        EventReporter.reportSection(pageName, "7", "", "","33",item.secname,item.mlist_id, item.secdisplayname);
                        GuideBean guideBean = new GuideBean();
                        guideBean.bgcovers = item.bgcovers;
                        guideBean.icon1 = item.icon1;
                        guideBean.link1 = item.link1;
                        guideBean.text1 = item.text1;
                        guideBean.text2 = item.text2;
                        guideBean.text3 = item.text3;
                        guideBean.text4 = item.text4;
                        guideBean.app_name = item.app_name;
                        guideBean.guide_type = 1;
                        // s3 "1" shows the image dialog. s3 "0" shows GuideHelper's guide when s2
                        // is "0", and GuideActivity otherwise, passing 1 for open_mode "20" and 2
                        // for "21" or "22". Any other s3, including null, shows nothing.
                        if(TextUtils.equals(item.s3,"1")){
                            new GuideImageDialog(activity,item.s3img,guideBean).show();
                        }else if(TextUtils.equals(item.s3,"0")){
                            if(TextUtils.equals(item.s2,"0")){
                                GuideHelper.showGuide(activity,guideBean);
                            }else{
                                GuideActivity.start(activity,guideBean,"2",
                                        TextUtils.equals(item.open_mode,"20") ? 1 : 2);
                            }
                        }
                    }else if(TextUtils.equals(item.open_mode,"25")){
                        // "25" builds a smaller GuideBean with only the icon, link, app name and
                        // text2, and goes straight to GuideHelper.
                        EventReporter.reportSection(pageName, "7", "", "","33",item.secname,item.mlist_id, item.secdisplayname);
                        EventReporter.reportGuideApp(9,"","7","0");
                        GuideBean guideBean = new GuideBean();
                        guideBean.icon1 = item.icon1;
                        guideBean.link1 = item.link1;
                        guideBean.app_name = item.app_name;
                        guideBean.guide_type = 1;
                        guideBean.text2 = item.text2;
                        GuideHelper.showGuide(activity,guideBean);
                    }else if(TextUtils.equals(item.open_mode,"40") || TextUtils.equals(item.open_mode,"41")){
                        // "40" and "41" open ShareRewardDialog; the last argument is "1" for "41"
                        // and "0" for "40".
                        EventReporter.reportGuide("6","11","","","1");
                        new ShareRewardDialog(activity,"7",item.animeGuideBeans,item.cldata,
                                TextUtils.equals(item.open_mode,"41") ? "1" : "0").show();
                    }else if(!TextUtils.equals(item.open_mode,"42") && !TextUtils.equals(item.open_mode,"100")
                            && !TextUtils.equals(item.open_mode,"0")){
                        // Every other open_mode except "42", "100" and "0" lands here, including
                        // null, since TextUtils.equals(null, x) is false for a non-null x; those
                        // three only get the report above. Limited sections go to BoardActivity,
                        // as in bindChartRow.
                        if(isLimitedList(item.mlist_id)){
                            EventReporter.reportBoard("8","1","100",StringResolver.resolve("",""));
                            BoardActivity.start(activity,"4","100","101",sourceTag);
                            return;
                        }
                        MoreListActivity.start(activity, item.mlist_id, item.secdisplayname,item.videoType,item.data_type,"1",pageName);
                    }
                }
            });
        }

        /**
         * Shows one of two faces depending on HomeCache.messageList: a rotating notice ticker when
         * there are no messages, otherwise a message summary. The lists are raw Lists, so their
         * elements must be HomeConfigBean.DataBean2 and MessageBean.DataBean respectively, or the
         * casts throw.
         */
        private void bindFilterTab(FilterTabHolder holder, int position) {
            List messageList = HomeCache.messageList;
            if(messageList.size() < 1){
                holder.manageLayout.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);
                List noticeList = HomeCache.noticeList;
                // Notice texts are collected in list order so the ticker can be compared with what
                // it already shows.
                List<String> texts = new ArrayList<>();
                for (HomeConfigBean.DataBean2 notice : (List<HomeConfigBean.DataBean2>) noticeList){
                    texts.add(notice.getText());
                }
                if(noticeList.size() > 0){
                    try {
                        HomeConfigBean.DataBean2 first = (HomeConfigBean.DataBean2) noticeList.get(0);
                        // The first notice's colour goes through Color.parseColor, which throws on
                        // a null or malformed value. The catch then sets colour rv_alH, and the
                        // icon update and ticker restart after it are skipped for this bind.
                        holder.tagView.setFirstShowColor(Color.parseColor(first.getColor()));
                        // Type "10" notices bring their own icon, loaded rounded; other types use
                        // IconView drawable 394.
                        if(TextUtils.equals(first.getType(),"10")){
                            ImageLoader.loadRounded(activity, holder.iconView, first.icon, R.drawable.poolsubscriptss);
                        }else{
                            holder.iconView.setMyImageDrawable(394);
                        }
                        // The ticker restarts only when its current list differs from the new
                        // texts in size or content, so a plain rebind does not restart it. For
                        // example, showing [a, b] with new texts [a, b] keeps it running, while
                        // new texts [a, c] restart it.
                        List<String> notices = holder.tagView.getNotices();
                        if(notices == null || notices.size() <= 0 || texts.size() <= 0 || notices.size() != texts.size()
                                || !notices.containsAll(texts)){
                            holder.tagView.startWithList(texts);
                        }
                    }catch (Exception e){
                        holder.tagView.setFirstShowColor(activity.getResources().getColor(R.color.rv_alH));
                    }
                }
                // A ticker tap routes by the tapped notice's type. Any exception, such as an index
                // outside noticeList, falls back to opening MessageListActivity.
                holder.tagView.setOnItemClickListener(new TagFlowView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, TextView view) {
                        try {
                            HomeConfigBean.DataBean2 notice = (HomeConfigBean.DataBean2) noticeList.get(index);
                            // "-100" opens the message list only when the host is a MainActivity
                            // that is not finishing, and only after two reports.
                            if(TextUtils.equals(notice.getType(),"-100")){
                                EventReporter.reportPage(pageName,"11");
                                EventReporter.reportNotice(16,3);
                                if(activity != null && !activity.isFinishing() && activity instanceof MainActivity){
                                    MessageListActivity.start(activity,1);
                                }
                            }else if(TextUtils.equals(notice.getType(),"6")){
                                // "6" opens the chooser dialog and "7" a text dialog. Any type
                                // other than "10" opens the notice's val as a url, and "10" builds
                                // a guide from the notice.
                                showAdDialog();
                            }else if(TextUtils.equals(notice.getType(),"7")){
                                showTextDialog(activity,notice.getText());
                            }else if(!TextUtils.equals(notice.getType(),"10")){
                                AppUtils.openUrl(activity,notice.getVal());
                            }else{
                                EventReporter.reportPage(pageName,"26");
                                GuideBean guideBean = new GuideBean();
                                guideBean.bgcovers = notice.bgcovers;
                                guideBean.icon1 = notice.icon1;
                                guideBean.link1 = notice.getKlink();
                                guideBean.text1 = notice.text1;
                                guideBean.text2 = notice.text2;
                                guideBean.text3 = notice.text3;
                                guideBean.text4 = notice.text4;
                                guideBean.app_name = notice.app_name;
                                guideBean.guide_type = 1;
                                // Guide notices follow the same s3/s2 rules as section guides, but
                                // GuideActivity here gets "1" and 1.
                                if(TextUtils.equals(notice.s3,"1")){
                                    new GuideImageDialog(activity,notice.s3img,guideBean).show();
                                }else if(TextUtils.equals(notice.s3,"0")){
                                    if(TextUtils.equals(notice.s2,"0")){
                                        GuideHelper.showGuide(activity,guideBean);
                                    }else{
                                        GuideActivity.start(activity,guideBean,"1",1);
                                    }
                                }
                            }
                        }catch (Exception e){
                            MessageListActivity.start(activity,1);
                        }
                    }
                });
                // Runs as the ticker moves to entry index: it applies that notice's colour when
                // one is set, then updates the icon.
                holder.tagView.setOnItemChangeClickListener(new TagFlowView.OnItemChangeClickListener() {
                    @Override
                    public void onItem(int index, TextView view) {
                        try {
                            String color = ((HomeConfigBean.DataBean2) noticeList.get(index)).getColor();
                            if(!TextUtils.isEmpty(color)){
                                view.setTextColor(Color.parseColor(color));
                            }
                            if(noticeList.size() <= 0){
                                holder.iconView.setMyImageDrawable(394);
                                return;
                            }
                            for (int i = 0; i < noticeList.size(); i++) {
                                // Finds the first notice whose text equals that of entry index - 1
                                // and takes the icon from it. With distinct texts [a, b, c] and
                                // index 2, that is entry 1. For index 0, previous is -1, so
                                // nothing matches and the icon is left as is.
                                int previous = index - 1;
                                HomeConfigBean.DataBean2 notice = (HomeConfigBean.DataBean2) noticeList.get(i);
                                if(previous >= 0 && TextUtils.equals(((HomeConfigBean.DataBean2) noticeList.get(previous)).getText(),
                                        notice.getText())){
                                    if(TextUtils.equals(notice.getType(),"10")){
                                        ImageLoader.loadRounded(activity, holder.iconView, notice.icon, R.drawable.poolsubscriptss);
                                        return;
                                    }
                                    holder.iconView.setMyImageDrawable(394);
                                    return;
                                }
                            }
                        }catch (Exception e){
                            // Failures fall back to colour rv_alH and the default icon 394.
                            view.setTextColor(activity.getResources().getColor(R.color.rv_alH));
                            holder.iconView.setMyImageDrawable(394);
                        }
                    }
                });
                return;
            }
            // Message face: the count shows the number of messages, and the title highlights the
            // first message's uname inside 'uname + string 1302' in colour rv_aoQ.
            holder.manageLayout.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            holder.countText.setText(""+messageList.size());
            MessageBean.DataBean message = (MessageBean.DataBean) messageList.get(0);
            SpannableString text = SpanUtils.highlight(activity.getResources().getColor(R.color.rv_aoQ),
                    message.getUname()+" "+StringResolver.getInstance().getString(1302),
                    message.getUname());
            holder.titleText.setText(text);
            // A tap reports code "21" and opens MessagesActivity with "3".
            holder.manageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.reportPage(pageName,"21");
                    MessagesActivity.launch(activity,"3");
                }
            });
        }

        /**
         * Fills five fixed tiles from the first five banner entries; fewer than five throws
         * IndexOutOfBoundsException. The first tile uses a different placeholder image from the
         * other four.
         */
        private void bindCategoryGrid(CategoryGridHolder holder, int position) {
            List beans = items.get(position).bannerData;
            ImageLoader.load(activity,holder.cover1,((MovieListBean.DataBeanX.DataBean) beans.get(0)).getCover(), R.drawable.makecommandgnor);
            ImageLoader.load(activity,holder.cover2,((MovieListBean.DataBeanX.DataBean) beans.get(1)).getCover(), R.drawable.shipcircuitmcro);
            ImageLoader.load(activity,holder.cover3,((MovieListBean.DataBeanX.DataBean) beans.get(2)).getCover(), R.drawable.shipcircuitmcro);
            ImageLoader.load(activity,holder.cover4,((MovieListBean.DataBeanX.DataBean) beans.get(3)).getCover(), R.drawable.shipcircuitmcro);
            ImageLoader.load(activity,holder.cover5,((MovieListBean.DataBeanX.DataBean) beans.get(4)).getCover(), R.drawable.shipcircuitmcro);

            holder.title1.setText(((MovieListBean.DataBeanX.DataBean) beans.get(0)).getTitle());
            holder.title2.setText(((MovieListBean.DataBeanX.DataBean) beans.get(1)).getTitle());
            holder.title3.setText(((MovieListBean.DataBeanX.DataBean) beans.get(2)).getTitle());
            holder.title4.setText(((MovieListBean.DataBeanX.DataBean) beans.get(3)).getTitle());
            holder.title5.setText(((MovieListBean.DataBeanX.DataBean) beans.get(4)).getTitle());
            // Each tile passes its own entry to onBannerClick, which does the reporting and
            // navigation.
            holder.cover1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onBannerClick((MovieListBean.DataBeanX.DataBean) beans.get(0));
                }
            });

            holder.cover2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onBannerClick((MovieListBean.DataBeanX.DataBean) beans.get(1));
                }
            });

            holder.cover3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onBannerClick((MovieListBean.DataBeanX.DataBean) beans.get(2));
                }
            });

            holder.cover4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onBannerClick((MovieListBean.DataBeanX.DataBean) beans.get(3));
                }
            });

            holder.cover5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onBannerClick((MovieListBean.DataBeanX.DataBean) beans.get(4));
                }
            });
        }

        /**
         * Binds a looping pager over newTopicData. The title and description come from the first
         * data item of the current topic, so each topic needs a non-empty data list.
         */
        private void bindOverlay(OverlayHolder holder, int position) {
            SectionBean item = items.get(position);
            holder.adapter.setImgUrlsAndBindViewPager(holder.overlayView,item.newTopicData, 3);
            holder.overlayView.setAdapter(holder.adapter);
            holder.titleText.setText(((MovieListBean.DataBeanX.DataBean) item.newTopicData.get(0).getData().get(0)).getName());
            holder.subtitleText.setText(((MovieListBean.DataBeanX.DataBean) item.newTopicData.get(0).getData().get(0)).getDesc());
            holder.overlayView.addOnPageChangeListener(new ViewPagerCompat.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The modulo maps any page index the looping pager reports back onto the topic
                    // list; for example, 3 topics and page 7 show topic 1.
                    int pos = i % item.newTopicData.size();
                    holder.titleText.setText(((MovieListBean.DataBeanX.DataBean) item.newTopicData.get(pos).getData().get(0)).getName());
                    holder.subtitleText.setText(((MovieListBean.DataBeanX.DataBean) item.newTopicData.get(pos).getData().get(0)).getDesc());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        /**
         * Horizontal strip of small tags; the layout manager is replaced on each bind.
         */
        private void bindGridRow(GridRowHolder holder, int position) {
            SectionBean item = items.get(position);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);

            holder.adapter.setItems(item.smallTagsData);
            holder.adapter.notifyDataSetChanged();
        }

        /**
         * Vertical list of topics, since a LinearLayoutManager defaults to vertical orientation.
         */
        private void bindChannelRow(ChannelRowHolder holder, int position) {
            SectionBean item = items.get(position);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.adapter.setItems(item.newTopicData);
            holder.adapter.notifyDataSetChanged();
        }

        /**
         * Shows UpdateDialog with the notice text and the first two dialog texts from GuideHelper.
         * Nothing appears when there are fewer than two texts or UpdateDialog.currentItem is null.
         */
        private void showTextDialog(Context context,String text ) {
            String[] menuItems = GuideHelper.getDialogTexts();
            if (null != menuItems && menuItems.length >= 2) {
                String menuFirst = menuItems[0];
                String menuTwo = menuItems[1];
                if(UpdateDialog.currentItem!=null){
                    new UpdateDialog(context, text,menuFirst, menuTwo,UpdateDialog.currentItem).show();
                }
            }
        }

        /**
         * Holder for the notice/message row: container holds the ticker and manageLayout the
         * message summary, and bindFilterTab shows one while hiding the other.
         */
        private class FilterTabHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            TagFlowView tagView;
            IconView iconView;
            LinearLayout manageLayout;
            TextView countText;
            IconView moreIcon;
            TextView titleText;

            public FilterTabHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.sp_aSw1);
                tagView = itemView.findViewById(R.id.sa_aSt3);
                iconView = itemView.findViewById(R.id.ll_aRb4);
                iconView.setMyImageDrawable(394);
                manageLayout = itemView.findViewById(R.id.rv_aha3);
                countText = itemView.findViewById(R.id.sa_aJF7);
                moreIcon = itemView.findViewById(R.id.btn_apL1);
                moreIcon.setMyImageDrawable(35);
                titleText = itemView.findViewById(R.id.ll_aqA0);
            }
        }

        /**
         * 弹框
         */
        private void showAdDialog() {
            // The chooser opens only when AdBrandManager.itemList has entries; its close callback
            // does nothing.
            List<String> itemList = AdBrandManager.getInstance().itemList;
            if(itemList != null && itemList.size() > 0){
                new ChooserDialog(activity, new ChooserDialog.CloseListener() {
                    @Override
                    public void close() {
                    }
                },"3").show();
            }
        }

        /**
         * Section header holder. It also shows the device's Android ID, which becomes INVISIBLE,
         * still keeping its space, whenever selectedPosition is not -1.
         */
        class SectionTitleHolder extends RecyclerView.ViewHolder  implements Refreshable {
            TextView titleText;
            TextView subtitleText;
            TextView moreText;
            RelativeLayout container;
            TextView linkText;
            TextView deviceIdText;
            TextView badgeText;

            public SectionTitleHolder(View itemView,int marginMode) {
                super(itemView);
                titleText = itemView.findViewById(R.id.sp_ajl7);
                subtitleText = itemView.findViewById(R.id.rl_ask0);
                container = itemView.findViewById(R.id.sa_aPX7);
                linkText = itemView.findViewById(R.id.rl_apK3);
                deviceIdText = itemView.findViewById(R.id.fl_aag8);
                moreText = itemView.findViewById(R.id.sa_abs8);
                badgeText = itemView.findViewById(R.id.sp_ano0);
                moreText.setVisibility(View.VISIBLE);
                String debuId = AppInfoHelper.getAndroidId(App.getContext());
                deviceIdText.setText(debuId);

                if(selectedPosition != -1){
                    deviceIdText.setVisibility(View.INVISIBLE);
                }

                // Margins are in screenWidth/1000 units. Mode 0 uses 25 units on the sides and 25
                // units minus 20 px on top; mode 1 uses 50 units on top. At 1080 px that is 25, 5,
                // 25, 0 or 25, 50, 25, 0; below 1000 px, mode 0 gets a top margin of -20.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
                int mg = screenWidth/1000;
                int marign = 25*mg;
                if(marginMode == 0){
                    params.setMargins(marign,marign - 20,marign,0);
                }else {
                    params.setMargins(marign,50*mg,marign,0);
                }

                container.setLayoutParams(params);
                // setFlags replaces the whole flag set with underline alone, which drops
                // anti-aliasing. The next line turns it back on, so the two lines must stay in
                // this order.
                linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                linkText.getPaint().setAntiAlias(true);
                // Sets the translatable texts once at creation; notifyHolders calls refresh again
                // on a language change.
                refresh();
            }

            /**
             * Exceptions from the string lookup are swallowed, leaving the previous texts in
             * place.
             */
            @Override
            public void refresh() {
                try {
                    linkText.setText(StringResolver.getInstance().getString(194));
                    moreText.setText(StringResolver.getInstance().getString(238));
                }catch (Exception e){}
            }
        }

        /**
         * Ad slot holder with a 100-unit top margin and 25-unit sides; the banner is requested
         * once, here.
         */
        private class AdContainerHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;

            public AdContainerHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_aoM7);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
                int mg = screenWidth/1000;
                int marign = 25*mg;

                params.setMargins(marign,100*mg,marign,0);
                container.setLayoutParams(params);
                loadAdInto(container,this);
            }
        }

        /**
         * Asks AdBannerManager to fill the container. When the banner is ready, a close prompt in
         * mode 1 is added to it.
         */
        public void loadAdInto(RelativeLayout container,RecyclerView.ViewHolder holder) {
            AdBannerManager.getInstance().showBannerWithCallback(container, new AdBannerManager.BannerReadyCallback() {
                @Override
                public void onBannerReady() {
                    showMoreDialog(activity,container,1,holder);
                }
            },activity);
        }

        /*给广告位加上关闭按钮，关闭后移除该条目*/
        private void showMoreDialog(Context context, RelativeLayout container, int mode, RecyclerView.ViewHolder holder) {
            // Close tap: empties the container, removes the row at the holder's layout position
            // from items and tells RecyclerView. Mode 1 rebinds everything; mode 2 animates the
            // removal and rebinds the rows after it. Then ItemRemovedEvent is posted and an ad
            // report is sent.
            PremiumPromptHelper.addPromptIcon(context, container, mode, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    container.removeAllViews();
                    // items.remove(int) removes by index, so the holder's layout position is what
                    // selects the removed bean.
                    items.remove(holder.getLayoutPosition());
                    // The only call in this adapter passes mode 1, so the full-rebind path is the
                    // one that runs.
                    if(mode == 1){
                        notifyDataSetChanged();
                    }else if(mode == 2){
                        notifyItemRemoved(holder.getLayoutPosition());
                        notifyItemRangeChanged(holder.getLayoutPosition(),
                                items.size() - holder.getLayoutPosition());
                    }
                    // The event carries the layout position as read after the removal and notify.
                    EventBus.getDefault().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                    EventReporter.reportAd(2, 7);
                }
            });
        }

        /**
         * Cover flow height is half of (screenWidth minus 180), times 375/250. At 1080 px: (1080 -
         * 180) / 2 = 450, and 450 * 375 / 250 = 675.
         */
        private class TopBannerHolder extends RecyclerView.ViewHolder {
            CoverFlowView coverFlowView;
            PageIndicator indicator;

            public TopBannerHolder(View itemView) {
                super(itemView);
                coverFlowView = itemView.findViewById(R.id.ll_aJP1);
                indicator = itemView.findViewById(R.id.rv_aeQ3);
                int h = (screenWidth - 180)/2;
                int height = h * 375 / 250;
                ViewGroup.LayoutParams layoutParams = coverFlowView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = height;
                coverFlowView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Carousel holder sized screenWidth by half of it, e.g. 1080x540.
         */
        private class CarouselHolder extends RecyclerView.ViewHolder {
            BannerView bannerView;
            TextView indexText;
            TextView totalText;

            public CarouselHolder(View itemView) {
                super(itemView);
                bannerView = itemView.findViewById(R.id.fl_aAn0);
                indexText = itemView.findViewById(R.id.rl_aik8);
                totalText = itemView.findViewById(R.id.rv_aqj5);
                bannerView.setPointStatus(8);

                ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth/2;
                bannerView.setLayoutParams(layoutParams);
            }
        }

        /**
         * No layout manager is set here. bindShortcutRow supplies one on each bind, and the list
         * lays out nothing until then.
         */
        private class ShortcutRowHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            CoverAdapter adapter;

            public ShortcutRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                adapter = new CoverAdapter(activity,pageName);
                recyclerView.setAdapter(adapter);
            }
        }

        /**
         * Horizontal strip with a 10-unit left margin; CenterSnapHelper settles scrolling on a
         * card.
         */
        private class  RecommendRowHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            MovieListAdapter8 adapter;

            public RecommendRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                adapter = new MovieListAdapter8(activity,pageName);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params.setMargins(10*(screenWidth/1000),0,0,0);
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                CenterSnapHelper snapHelper = new CenterSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
            }
        }

        /**
         * Header-plus-grid holder; the 3-column layout manager is set in bindChartRow. It
         * implements Refreshable so its header texts follow language changes.
         */
        private class  ChartRowHolder extends RecyclerView.ViewHolder implements Refreshable {
            RecyclerView recyclerView;
            LinearLayout moreLayout;
            RelativeLayout headerLayout;
            TextView titleText;
            TextView subtitleText;
            ProgressBar progressBar;
            ImageView iconView;
            MovieGridAdapter4 adapter;

            public ChartRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                moreLayout = itemView.findViewById(R.id.btn_atL4);
                headerLayout = itemView.findViewById(R.id.sa_aDQ2);
                titleText = itemView.findViewById(R.id.rl_ajn9);
                subtitleText = itemView.findViewById(R.id.ll_apE5);
                progressBar = itemView.findViewById(R.id.ll_arc2);
                iconView = itemView.findViewById(R.id.rv_ash2);
                adapter = new MovieGridAdapter4(activity,pageName);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params.setMargins(25*(screenWidth/1000),0,25*(screenWidth/1000),0);
                recyclerView.setLayoutParams(params);
                recyclerView.setAdapter(adapter);
                // Fills the title and subtitle immediately, so the row has text before its first
                // bind.
                refresh();
            }

            @Override
            public void refresh() {
                try {
                    titleText.setText(StringResolver.getInstance().getString(347));
                    subtitleText.setText(StringResolver.getInstance().getString(443));
                }catch (Exception e){}
            }
        }

        /**
         * Same header-plus-grid shape as ChartRowHolder, with a PosterAdapter; the 3-column layout
         * manager is set in bindPosterRow.
         */
        private class  PosterRowHolder extends RecyclerView.ViewHolder implements Refreshable{
            RecyclerView recyclerView;
            LinearLayout moreLayout;
            RelativeLayout headerLayout;
            TextView titleText;
            TextView subtitleText;
            ProgressBar progressBar;
            ImageView iconView;
            PosterAdapter adapter;

            public PosterRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                moreLayout = itemView.findViewById(R.id.btn_atL4);
                headerLayout = itemView.findViewById(R.id.sa_aDQ2);
                titleText = itemView.findViewById(R.id.rl_ajn9);
                subtitleText = itemView.findViewById(R.id.ll_apE5);
                progressBar = itemView.findViewById(R.id.ll_arc2);
                iconView = itemView.findViewById(R.id.rv_ash2);
                adapter = new PosterAdapter(activity,pageName);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params.setMargins(25*(screenWidth/1000),0,25*(screenWidth/1000),0);
                recyclerView.setLayoutParams(params);
                recyclerView.setAdapter(adapter);
                refresh();
            }

            @Override
            public void refresh() {
                try {
                    titleText.setText(StringResolver.getInstance().getString(347));
                    subtitleText.setText(StringResolver.getInstance().getString(443));
                }catch (Exception e){}
            }
        }

        /**
         * Header-plus-grid holder without side margins; the 2-column layout manager is set in
         * bindListRow.
         */
        private class  ListRowHolder extends RecyclerView.ViewHolder implements Refreshable{
            RecyclerView recyclerView;
            LinearLayout moreLayout;
            RelativeLayout headerLayout;
            TextView titleText;
            TextView subtitleText;
            ProgressBar progressBar;
            ImageView iconView;
            FeatureGridAdapter adapter;

            public ListRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                moreLayout = itemView.findViewById(R.id.btn_atL4);
                headerLayout = itemView.findViewById(R.id.sa_aDQ2);
                titleText = itemView.findViewById(R.id.rl_ajn9);
                subtitleText = itemView.findViewById(R.id.ll_apE5);
                progressBar = itemView.findViewById(R.id.ll_arc2);
                iconView = itemView.findViewById(R.id.rv_ash2);
                adapter = new FeatureGridAdapter(activity,true,pageName);
                recyclerView.setAdapter(adapter);
                refresh();
            }

            @Override
            public void refresh() {
                try {
                    titleText.setText(StringResolver.getInstance().getString(347));
                    subtitleText.setText(StringResolver.getInstance().getString(443));
                }catch (Exception e){}
            }
        }

        /**
         * Chart strip with 25-unit side margins; its adapter also receives sourceTag.
         */
        private class  HorizontalListHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            ChartsAdapter adapter;

            public HorizontalListHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                int marign = 25*(screenWidth/1000);
                params.setMargins(marign,0,marign,0);
                recyclerView.setLayoutParams(params);
                adapter = new ChartsAdapter(activity,pageName,sourceTag);
                recyclerView.setAdapter(adapter);
            }
        }

        /**
         * Topic list holder; bindChannelRow adds the layout manager.
         */
        private class  ChannelRowHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            CategoryAdapter5 adapter;

            public ChannelRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                adapter = new CategoryAdapter5(activity,pageName);
                recyclerView.setAdapter(adapter);
            }
        }

        /**
         * Tag strip holder. columnCount goes to the nested adapter, and the container gets a
         * 20-unit left margin, computed as screenWidth/1000*20, the same value as
         * 20*(screenWidth/1000).
         */
        private class  GridRowHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            RecyclerView recyclerView;
            NavigationItemAdapter adapter;

            public GridRowHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.iv_ajL9);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                adapter =
                        new NavigationItemAdapter(activity,columnCount,pageName);
                recyclerView.setAdapter(adapter);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
                params.setMargins(screenWidth/1000*20,0,0,0);
                container.setLayoutParams(params);
            }
        }

        /**
         * Pager holder sized screenWidth wide and (screenWidth/10)*9 tall; for example, 1080 gives
         * 1080x972.
         */
        private class OverlayHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            LoopViewPager overlayView;
            TextView titleText;
            TextView subtitleText;
            SimpleOverlayAdapter adapter;

            public OverlayHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_aPF4);
                overlayView = itemView.findViewById(R.id.fl_alT2);
                titleText = itemView.findViewById(R.id.sp_aeD4);
                subtitleText = itemView.findViewById(R.id.iv_ajM8);
                adapter = new SimpleOverlayAdapter(activity,pageName);

                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = (screenWidth/10)*9;
                container.setLayoutParams(layoutParams);
            }
        }

        /**
         * Detail card sized for one of two columns: width (screenWidth - 48) / 2 and height width
         * * 268 / 182. At 1080 px that is 516 by 759.
         */
        private class DetailCardHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            TextView tagsText;
            TextView boardText;
            ImageView coverImage;
            IconView collectButton;
            IconView moreButton;
            TextView rateText;
            TextView statusText;
            TextView titleText;
            TextView qualityText;
            LinearLayout infoLayout;

            public DetailCardHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.iv_aqX5);
                tagsText = itemView.findViewById(R.id.fl_aHO7);
                boardText = itemView.findViewById(R.id.fl_aPj2);
                coverImage = itemView.findViewById(R.id.fl_atu5);
                collectButton = itemView.findViewById(R.id.ll_ang3);
                moreButton = itemView.findViewById(R.id.rl_alE3);
                rateText = itemView.findViewById(R.id.sp_ael2);
                statusText = itemView.findViewById(R.id.fl_asr9);
                titleText = itemView.findViewById(R.id.sp_ajl7);
                qualityText = itemView.findViewById(R.id.fl_aiM2);
                infoLayout = itemView.findViewById(R.id.rv_aKq3);
                int w = (screenWidth - 48)/2;
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = w * 268 / 182;
                container.setLayoutParams(layoutParams);
            }
        }

        /**
         * Empty cell with the same one-column width as a detail card (516 px at 1080) and content
         * height.
         */
        private class PlaceholderHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;

            public PlaceholderHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_aoM7);
                int w = (screenWidth - 48)/2;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setLayoutParams(layoutParams);
            }
        }

        /**
         * Horizontal episode strip with a 10-unit left margin and centre snapping.
         */
        private class  EpisodeRowHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            CardListAdapter adapter;

            public EpisodeRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                adapter = new CardListAdapter(activity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params.setMargins(10*(screenWidth/1000),0,0,0);
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                CenterSnapHelper snapHelper = new CenterSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
            }
        }

        /**
         * Horizontal strip using the CountText adapter, with a 10-unit left margin and centre
         * snapping.
         */
        private class ProgramRowHolder extends RecyclerView.ViewHolder  {
            RecyclerView recyclerView;
            CountText adapter;

            public ProgramRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                adapter = new CountText(activity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params.setMargins(10*(screenWidth/1000),0,0,0);
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                CenterSnapHelper snapHelper = new CenterSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
            }
        }

        /**
         * Horizontal strip with 25-unit side margins and no snapping.
         */
        private class SquareListHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            CategoryAdapter2 adapter;

            public SquareListHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                int marign = 25 * (screenWidth / 1000);
                layoutParams.setMargins(marign,0,marign,0);
                recyclerView.setLayoutParams(layoutParams);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                adapter = new CategoryAdapter2(activity);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
            }
        }

        /**
         * Horizontal strip offset 20 units from the left and top.
         */
        private class  RankRowHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            RecommendAdapter adapter;

            public RankRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                adapter = new RecommendAdapter(activity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                int marign = 20*(screenWidth/1000);
                params.setMargins(marign,marign,0,0);
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }

        /**
         * Horizontal video strip whose VideoAutoPlayer plays the card that snapping settles on.
         * The activity must be a MainActivity, because its lifecycle is taken through a cast; any
         * other host throws ClassCastException when this holder is created.
         */
        private class AutoScrollRowHolder extends RecyclerView.ViewHolder {

            /**
             * Starts at 0 because item 0 is started by bindAutoScrollRow, so a snap that lands on
             * item 0 while this is still 0 plays nothing.
             */
            private int lastPosition = 0;
            RecyclerView recyclerView;
            VideoAutoPlayer autoScroller;
            VideoCardAdapter2 adapter;

            public AutoScrollRowHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                autoScroller = new VideoAutoPlayer(activity,((MainActivity) activity).getLifecycle());
                autoScroller.attach(recyclerView);
                adapter = new VideoCardAdapter2(activity,autoScroller);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params.setMargins(10*(screenWidth/1000),0,0,0);
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                CenterSnapHelper snapHelper = new CenterSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);

                // Tells the auto player when a card leaves the window. getChildAdapterPosition can
                // return NO_POSITION (-1) for a view being removed, and that value is passed on as
                // is.
                recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewDetachedFromWindow(@NonNull View view) {
                        int bound = recyclerView.getChildAdapterPosition(view);
                        if(null != autoScroller){
                            autoScroller.onChildDetached(bound,view);
                        }
                    }

                    @Override
                    public void onChildViewAttachedToWindow(@NonNull View view) {
                    }
                });

                snapHelper.setPageListener(()->{
                    // Posted so the check runs after the snap's layout pass, once the fully
                    // visible item has settled.
                    recyclerView.post(()->{
                        if (layoutManager != null) {
                            // 获取当前完全可见项位置
                            int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            // Plays only when the fully visible card changed: snapping from 0 to 2
                            // plays item 2 and records 2, and a later snap that still lands on 2
                            // does nothing. A null adapter or item list, a position past the end,
                            // or no player also stop it.
                            if (currentPosition == RecyclerView.NO_POSITION
                                    || currentPosition == lastPosition) {
                                return;
                            }
                            if(null == adapter || null == adapter.getItems()){
                                return;
                            }
                            if(adapter.getItems().size() <= currentPosition){
                                return;
                            }
                            if(null == autoScroller){
                                return;
                            }
                            autoScroller.play(currentPosition,
                                    (MovieListBean.DataBeanX.DataBean) adapter.getItems().get(currentPosition));

                            lastPosition = currentPosition;
                        }
                    });
                });
            }

            /**
             * Only pausing is handled; becoming visible again does not resume playback here.
             */
            void onVisibilityChanged(boolean isVisible) {
                if(!isVisible){
                    if(null != autoScroller){
                        autoScroller.pause();
                    }
                }
            }
        }

        /**
         * Guide-card strip; viewType records whether it was created for 109 or 111.
         */
        private class  MiniRowHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            int viewType;
            CoverListAdapter adapter;

            public MiniRowHolder(View itemView, int viewType) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                this.viewType = viewType;
                adapter = new CoverListAdapter(activity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params.setMargins(10*(screenWidth/1000),0,0,0);
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }

        /**
         * A tap reports the guide item and opens ShareRewardDialog with "1" for rows created as
         * view type 111 and "0" otherwise; for derived types this means data_type "41" versus
         * "40".
         */
        private void bindMiniRow(MiniRowHolder holder, int position) {
            SectionBean item = items.get(position);
            holder.adapter.setItems(item.animeGuideBeans);
            holder.adapter.setItemClickListener(guideItem -> {
                EventReporter.reportGuide("6","6",guideItem.getId(),guideItem.getTitle(),"1");
                new ShareRewardDialog(activity,"4", guideItem,item.cldata,holder.viewType != 111?"0":"1").show();
            });
            holder.adapter.notifyDataSetChanged();
        }

        /**
         * Declared static, unlike the other holders, so it cannot reach adapter fields; it only
         * looks up the TypeNames view.
         */
        public static class IconGridHolder extends RecyclerView.ViewHolder {
            TypeNames typeNames;

            public IconGridHolder(View itemView) {
                super(itemView);
                typeNames = itemView.findViewById(R.id.rl_asX2);
            }
        }

        /**
         * History strip holder. refresh re-texts only the 'more' label, because bindHistoryRow
         * sets the title from string 101.
         */
        private class HistoryRowHolder extends RecyclerView.ViewHolder implements Refreshable {
            TextView titleText;
            LinearLayout moreLayout;
            TextView moreText;
            RecyclerView recyclerView;
            HistoryAdapter adapter;

            public HistoryRowHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.sp_ajl7);
                moreLayout = itemView.findViewById(R.id.sa_aPX7);
                moreText = itemView.findViewById(R.id.sa_abs8);
                moreText.setVisibility(View.VISIBLE);
                recyclerView = itemView.findViewById(R.id.sa_aLR2);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new HistoryAdapter(activity);
                recyclerView.setAdapter(adapter);
                refresh();
            }

            @Override
            public void refresh() {
                try {
                    moreText.setText(StringResolver.getInstance().getString(443));
                }catch (Exception e){}
            }
        }

        /**
         * Total-count banner holder. count mirrors the bound total so refresh can rebuild the
         * label. The cover is screenWidth by half of it, and the container has a 100-unit top
         * margin.
         */
        private class  CountHolder extends RecyclerView.ViewHolder implements Refreshable{
            int count;
            RelativeLayout container;
            ImageView coverImage;
            TextView titleText;
            TextView countText;

            public CountHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.iv_ajL9);
                coverImage = itemView.findViewById(R.id.ll_anP9);
                titleText = itemView.findViewById(R.id.sp_ajl7);
                countText = itemView.findViewById(R.id.sp_aBC1);
                ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                params.width = screenWidth;
                params.height = screenWidth/2;
                coverImage.setLayoutParams(params);

                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
                int mg = screenWidth/1000;
                int marign = 25*mg;

                margins.setMargins(marign,100*mg,marign,0);
                container.setLayoutParams(margins);
            }

            @Override
            public void refresh() {
                try {
                    countText.setText(count+" "+StringResolver.getInstance().getString(124));
                }catch (Exception e){}
            }
        }

        /**
         * Five-tile grid with w = screenWidth / 2 - 70. The first card is w by w * 5/4 and the
         * other four are w by w/2; dots 1 to 3 are w/12 square and dot 4 is w/6. At 1080 px, w is
         * 470, card 1 is 470x587, the others 470x235, and the dots 39 and 78.
         */
        private class CategoryGridHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            ImageView cover1,cover2,cover3,cover4,cover5;
            TextView title1,title2,title3,title4,title5;
            CardView card1,card2,card3,card4,card5;
            View dot1,dot2,dot3,dot4;

            public CategoryGridHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_ala6);
                cover1 = itemView.findViewById(R.id.rv_aOC3);
                cover2 = itemView.findViewById(R.id.sp_ahW2);
                cover3 = itemView.findViewById(R.id.ll_afq7);
                cover4 = itemView.findViewById(R.id.iv_afp1);
                cover5 = itemView.findViewById(R.id.fl_ahR8);

                title1 = itemView.findViewById(R.id.rl_aOp0);
                title2 = itemView.findViewById(R.id.iv_aOO0);
                title3 = itemView.findViewById(R.id.iv_aOO1);
                title4 = itemView.findViewById(R.id.sp_aOo5);
                title5 = itemView.findViewById(R.id.rl_aOn2);

                card1 = itemView.findViewById(R.id.sp_alH9);
                card2 = itemView.findViewById(R.id.rv_aPG0);
                card3 = itemView.findViewById(R.id.sa_ali4);
                card4 = itemView.findViewById(R.id.iv_alj5);
                card5 = itemView.findViewById(R.id.rv_alI8);

                dot1 = itemView.findViewById(R.id.btn_aGQ2);
                dot2 = itemView.findViewById(R.id.fl_aGP3);
                dot3 = itemView.findViewById(R.id.sa_aGp9);
                dot4 = itemView.findViewById(R.id.sp_aGO0);

                int w = screenWidth/2 -70;

                ViewGroup.LayoutParams params = card1.getLayoutParams();
                params.width = w;
                params.height = w * 5/4;
                card1.setLayoutParams(params);

                params = card2.getLayoutParams();
                params.width = w;
                params.height = w/2;
                card2.setLayoutParams(params);

                params = card3.getLayoutParams();
                params.width = w;
                params.height = w/2;
                card3.setLayoutParams(params);

                params = card4.getLayoutParams();
                params.width = w;
                params.height = w/2;
                card4.setLayoutParams(params);

                params = card5.getLayoutParams();
                params.width = w;
                params.height = w/2;
                card5.setLayoutParams(params);

                params = dot1.getLayoutParams();
                params.width = w/12;
                params.height = w/12;
                dot1.setLayoutParams(params);

                params = dot2.getLayoutParams();
                params.width = w/12;
                params.height = w/12;
                dot2.setLayoutParams(params);

                params = dot3.getLayoutParams();
                params.width = w/12;
                params.height = w/12;
                dot3.setLayoutParams(params);

                params = dot4.getLayoutParams();
                params.width = w/6;
                params.height = w/6;
                dot4.setLayoutParams(params);

                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
                int mg = screenWidth/1000;
                int marign = 25*mg;

                margins.setMargins(marign,100*mg,marign,0);
                container.setLayoutParams(margins);
            }

            /**
             * Routes a tile tap by the entry's type, using the first params entry's val1 as the
             * target id. It returns without action when the entry is null or has no params.
             */
            public void onBannerClick(MovieListBean.DataBeanX.DataBean item) {
                if(null == item){
                    return;
                }

                if(null == item.getParams() || item.getParams().size() <= 0){
                    return;
                }
                // A null type would throw NullPointerException from the string switch. "1" opens a
                // movie detail, "2" a series detail, and "3" and "4" a more-list with the same
                // arguments. "5", "6" and "8" open CategoryListActivity with the whole params
                // list, and "7" opens a playlist; other types do nothing.
                switch (item.getType()){
                    case "1":
                        EventReporter.reportSection(pageName, "14", ((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle(),"1", "", "", "");
                        UIHelper.openMovieDetail(activity,((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle(),1,9,"","",false);
                        break;
                    case "2":
                        EventReporter.reportSection(pageName, "14", ((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle(),"2", "", "", "");
                        UIHelper.openSeriesDetail(activity,((ParamsBean.Params) item.getParams().get(0)).getVal1(),"", "",9,2,item.getTitle(),4,"","",false);
                        break;
                    case "3":
                        EventReporter.reportSection(pageName, "14", "", "","11", item.getTitle(),((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle());
                        MoreListActivity.start(activity, ((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle(),
                                StringResolver.resolve("",""),"1","1",pageName);
                        break;
                    case "4":
                        EventReporter.reportSection(pageName, "14", "", "","11", item.getTitle(),((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle());
                        MoreListActivity.start(activity, ((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle(),
                                StringResolver.resolve("",""),"1","1",pageName);
                        break;
                    case "5":
                    case "6":
                    case "8":
                        EventReporter.reportSection(pageName, "14", "", "","12", item.getTitle(),((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle());
                        CategoryListActivity.start(activity,item.getType(),item.getTitle(),item.getApi(),item.getParams());
                        break;
                    case "7":
                        EventReporter.reportSection(pageName, "14", ((ParamsBean.Params) item.getParams().get(0)).getVal1(), item.getTitle(),"3", "", "", "");
                        UIHelper.openPlaylist(activity,((ParamsBean.Params) item.getParams().get(0)).getVal1(),item.getTitle(),item.getCover());
                        break;
                }
            }
        }
}
