/*
 * Feeds the home screen's RecyclerView from a list of HomeModuleBean modules: each module's
 * viewType is returned by getItemViewType, mapped to one of six holder classes in
 * onCreateViewHolder, and onBindViewHolder then hands each holder to its bind method. Holders that
 * implement Refreshable are cached by view type, and an event-bus subscription made in the
 * constructor re-applies their resolved label text when a refresh-text event arrives. The adapter
 * is itself the click listener for the quick-action buttons, which open shortcut screens using
 * entries from AdBrandManager's tag list and request that config first when it is missing. Ad
 * holders load a banner when created and, once it is ready, attach a prompt whose click deletes
 * the ad module from the shared items list.
 */
package com.pelnotra.youngtunes.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.Refreshable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.AdConfigBean;
import com.pelnotra.youngtunes.data.bean.TagListBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.ui.activity.ChartActivity;
import com.pelnotra.youngtunes.ui.activity.HomeActivity;
import com.pelnotra.youngtunes.ui.activity.ShortcutActivity;
import com.pelnotra.youngtunes.ui.activity.TagActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.sivin.BannerView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.TagFlowView;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonUtils;

/**
 * 首页主页面RecyclerView适配器
 * 支持多种item类型：banner、广告、快捷操作区、Grid区、List区、Tag区
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * The constructor stores the caller's list reference itself, so the removals made in
     * showRemoveDialog change the caller's list too; getItemCount and every bind method index into
     * it.
     */
    private List<HomeModuleBean> items;
    private Activity activity;
    /**
     * Created lazily from the activity on the first onCreateViewHolder call and reused for every
     * later inflation.
     */
    private LayoutInflater inflater;

    // 定义Item类型常量
    public static final int TYPE_BANNER = 1001;
    /**
     * These values are compared with each HomeModuleBean.viewType in onCreateViewHolder, so a
     * module whose viewType matches none of them falls to the switch's default branch.
     */
    public static final int TYPE_QUICK_ACTIONS = 1002;
    public static final int TYPE_GRID_SECTION = 1003;
    public static final int TYPE_LIST_SECTION = 1004;
    public static final int TYPE_AD = 1005;
    public static final int TYPE_TAGS = 1006;

    /**
     * The bus subscription starts here, before any holder exists; refresh events that arrive while
     * holderCache is still empty return early.
     */
    public HomeAdapter(Activity activity, List<HomeModuleBean> items) {
        this.activity = activity;
        this.items = items;
        registerEventListener();
    }

    // 存储需要刷新文本的ViewHolder引用
    Map<Integer, Refreshable> holderCache = new HashMap<>();
    /**
     * Listens for the refresh-text event and calls refresh on every cached holder, so label text
     * from StringResolver is re-read without rebinding the list. Any exception thrown while
     * refreshing is caught and ignored, which leaves the remaining holders of that pass without a
     * refresh.
     */
    private void registerEventListener(){
        EventBus.getInstance().toObservable().subscribe(o -> {
            if (o!=null){
                try {
                    // The event is matched by its toString value, so any posted object whose
                    // string equals EVENT_REFRESH_TEXT triggers the refresh.
                    if(TextUtils.equals(o.toString(),AppConstants.EVENT_REFRESH_TEXT)){
                        if (holderCache.isEmpty()){
                            return;
                        }
                        // holderCache is keyed by view type, so each pass refreshes at most one
                        // holder per type: the one created most recently for that type.
                        for (Integer k:holderCache.keySet()){
                            Refreshable holder = holderCache.get(k);
                            if (holder==null){
                                continue;
                            }
                            holder.refresh();
                        }
                    }
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * The activity must be a HomeActivity, because the cast throws for any other activity; a null
     * activity returns false instead.
     */
    private boolean isMainActivityReady(){
        if(activity != null){
            return ((HomeActivity)activity).isHasPendingPoint();
        }else {
            return false;
        }
    }

    // Banner item类型
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Sizes the banner to a 2:1 box based on screen width. For example, a 1080-pixel-wide
         * screen gives a 1080 x 540 banner.
         */
        public BannerViewHolder(View view) {
            super(view);

            bannerView = view.findViewById(R.id.fl_aAn0);
            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();

            layoutParams.width = DeviceInfo2.getScreenWidth(activity);
            layoutParams.height = DeviceInfo2.getScreenWidth(activity)/2;
            bannerView.setLayoutParams(layoutParams);
        }

        BannerView bannerView;
    }
    /**
     * Builds a new BannerAdapter from the module's data on every bind and restarts playback, so a
     * recycled banner holder always shows the bound module's slides.
     */
    private void bindBanner(BannerViewHolder bannerViewHolder, int position) {
        HomeModuleBean bean = items.get(position);
        BannerAdapter bannerAdapter = new BannerAdapter(activity, bean.data);

        bannerViewHolder.bannerView.setBannerAdapter(bannerAdapter);
        bannerViewHolder.bannerView.startPlay();
    }

    // 定义自定义主页列表item类型
    private class ListSectionViewHolder extends RecyclerView.ViewHolder implements Refreshable{
        /**
         * Shares the heresemicolonscroll layout and view ids with the grid section; it sets the
         * title to the app name once and fills the see-all label through refresh.
         */
        public ListSectionViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.fl_aag8);
            titleView.setText(AppInfoHelper.getAppName(App.getContext()));
            subtitleView = view.findViewById(R.id.sp_ajl7);
            seeAllView = view.findViewById(R.id.sa_abs8);
            itemList = view.findViewById(R.id.sa_aLR2);

            refresh();
        }
        @Override
        public void refresh() {
            // If the resolver throws, the exception is swallowed and the label keeps its previous
            // text.
            try {
                seeAllView.setText(StringResolver.getInstance().getString(238));
            }catch (Exception e){

            }
        }
        TextView titleView;
        TextView subtitleView;
        TextView seeAllView;
        RecyclerView itemList;
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);

            adContainer = view.findViewById(R.id.ll_aoM7);
            // The ad is requested when the holder is created, not when it is bound, so a recycled
            // ad holder keeps the banner it already loaded.
            loadAd(adContainer,this);
        }

        RelativeLayout adContainer;
    }
    private void bindListSection(ListSectionViewHolder listSectionViewHolder, int position) {
        HomeModuleBean bean = items.get(position);
    }

    /**
     * Binding only makes the container visible again; the banner content comes from the loadAd
     * call in the constructor.
     */
    private void bindAd(AdViewHolder adViewHolder, int position) {
        adViewHolder.adContainer.setVisibility(View.VISIBLE);
    }
    // 定义自定义主页Grid区item类型
    private class GridSectionViewHolder extends RecyclerView.ViewHolder implements Refreshable{
        /**
         * Sets up a three-column grid with its own SongListAdapter; bindGridSection later supplies
         * the section data, and refresh sets the see-all label.
         */
        public GridSectionViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.fl_aag8);
            subtitleView = view.findViewById(R.id.sp_ajl7);
            moreLayout = view.findViewById(R.id.sa_aPX7);
            seeAllView = view.findViewById(R.id.sa_abs8);
            itemList = view.findViewById(R.id.sa_aLR2);

            titleView.setText(AppInfoHelper.getAppName(App.getContext()));

            itemList.setLayoutManager(new GridLayoutManager(activity, 3));
            // There is one inner adapter per holder, and it is reused across binds:
            // bindGridSection swaps its section rather than creating a new adapter.
            itemAdapter = new SongListAdapter(activity);
            itemList.setAdapter(itemAdapter);

            refresh();
        }
        @Override
        public void refresh() {
            try {
                seeAllView.setText(StringResolver.getInstance().getString(238));
            }catch (Exception e){

            }
        }
        TextView titleView;
        TextView subtitleView;
        LinearLayout moreLayout;
        TextView seeAllView;
        RecyclerView itemList;
        SongListAdapter itemAdapter;
    }

    /**
     * Sets the title from the module name, decides whether the see-all label is shown, wires the
     * more-layout click, and pushes the module into the inner grid adapter.
     */
    private void bindGridSection(GridSectionViewHolder gridSectionViewHolder, int position) {
        HomeModuleBean item = items.get(position);

        gridSectionViewHolder.titleView.setText(item.name);
        if("".equals(item.seeall)){
            gridSectionViewHolder.seeAllView.setText(item.seeall_value);
            gridSectionViewHolder.seeAllView.setVisibility(View.VISIBLE);
        }else {
            gridSectionViewHolder.seeAllView.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures the bound item, so after recycling, a
        // click always acts on the module currently shown.
        gridSectionViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String open_mode = item.open_mode;//跳转类型
                String open_mode_value = item.open_mode_value;//跳转具体值
                String type = item.name;

                // The topic subscription is attempted only while the stored flag is false; the
                // flag is written only when the subscription succeeds, so a failed attempt is
                // retried on the next tap.
                boolean subCacheValue = (boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_TOPIC_SUBSCRIBED, false);
                if (!subCacheValue){
                    subscribeToTopic2(StringResolver.resolve("", ""));
                }
                // open_mode selects the screen to open. Each branch first reports the event with
                // the module's secname and name, and the album, folder and song-list screens
                // receive the whole item serialized to JSON.
                if("".equals(open_mode)){
                    EventReporter.reportResetDailyLimit("","",open_mode,item.secname,item.name,"","","","");

                    UIHelper.openPlaylist(activity,type,open_mode_value,0,3);
                }else if("".equals(open_mode)){
                    EventReporter.reportResetDailyLimit("","",open_mode,item.secname,item.name,"","","","");

                    FileHelper.openAlbumActivity(activity, JsonUtils.toJson(item));
                }else if("".equals(open_mode)){
                    EventReporter.reportResetDailyLimit("","",open_mode,item.secname,item.name,"","","","");

                    FileHelper.openFolderActivity(activity, JsonUtils.toJson(item));
                }else if("".equals(open_mode)){
                    EventReporter.reportResetDailyLimit("","",open_mode,item.secname,item.name,"","","","");

                    UIHelper.openEmptyPage(activity);

                }else if("".equals(open_mode)){
                    EventReporter.reportResetDailyLimit("","",open_mode,item.secname,item.name,"","","","");

                    FileHelper.openSongListActivity(activity, JsonUtils.toJson(item));
                }
            }
        });

        // setSection followed by a full notify makes a reused holder redraw its grid for the newly
        // bound module.
        gridSectionViewHolder.itemAdapter.setSection(item);
        gridSectionViewHolder.itemAdapter.notifyDataSetChanged();
    }
    // 标签区ViewHolder类以及绑定数据方法
    private class TagViewHolder extends RecyclerView.ViewHolder {

        LinearLayout tagLayout;

        /**
         * The icon and the app-name title are set once at creation; the flow content itself is
         * supplied in bindTags.
         */
        public TagViewHolder(View view) {
            super(view);

            tagLayout = view.findViewById(R.id.sp_aSw1);
            tagView = view.findViewById(R.id.sa_aSt3);
            tagTitle = view.findViewById(R.id.fl_aag8);
            IconView tagIcon = view.findViewById(R.id.ll_aRb4);
            tagIcon.setMyImageDrawable(394);
            tagTitle.setText(AppInfoHelper.getAppName(App.getContext()));
        }

        TagFlowView tagView;
        TextView tagTitle;
    }

    /**
     * Reads tags from the static StoragePaths.playlistItems list, not from the bound module, so
     * every tag row shows the same shared list.
     */
    private void bindTags(TagViewHolder tagViewHolder, int position) {

        List<AdConfigBean.DataBean2> tagItems = StoragePaths.playlistItems;

        // 使用来自一个数组的数据来展示Flow
        List<String> arrays = new ArrayList<String>();
        // Texts are added in list order, so the index passed to the click and color callbacks maps
        // straight back to tagItems.
        for (AdConfigBean.DataBean2 item : tagItems) {
            arrays.add(item.getText());
        }
        // Only the first tag's color is used as the first-show color. Color.parseColor throws
        // IllegalArgumentException on a malformed string, and in that case the rv_alH resource
        // color is used.
        if (tagItems.size()>0){
            try {
                tagViewHolder.tagView.setFirstShowColor(Color.parseColor(tagItems.get(0).getColor()));
            }catch (Exception e){
                tagViewHolder.tagView.setFirstShowColor(activity.getResources().getColor(R.color.rv_alH));
            }
        }
        tagViewHolder.tagView.startWithList(arrays);
        // 点击事件
        tagViewHolder.tagView.setOnItemClickListener(new TagFlowView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TextView textView) {
                EventReporter.reportClick("");
                try {
                    // A tag whose type differs from the empty string opens its val as a URL.
                    // Otherwise the tag screen opens with type 1, but only from a live
                    // HomeActivity.
                    if (!TextUtils.equals(tagItems.get(index).getType(), "")){
                        AppUtils.openUrl(activity, tagItems.get(index).getVal());
                    }else {
                        if (activity!=null&&!activity.isFinishing()){
                            if (activity instanceof HomeActivity){
                                TagActivity.startWithType(activity, 1);
                            }
                        }
                    }
                }catch (Exception e){
                    // Any failure, such as an index outside tagItems, still opens the tag screen
                    // with type 1 as a fallback.
                    TagActivity.startWithType(activity, 1);
                }
            }
        });
        // 每一个item的自定义文本颜色
        tagViewHolder.tagView.setOnItemChangeClickListener(new TagFlowView.OnItemChangeClickListener() {
            @Override
            public void onItem(int index, TextView tv) {

                // Colors each tag label from its own entry. An empty color keeps the view's
                // current color, and an unparsable one falls back to rv_alH.
                try {
                    String itemColor = tagItems.get(index).getColor();
                    if (!TextUtils.isEmpty(itemColor)){
                        tv.setTextColor(Color.parseColor(itemColor));
                    }

                }catch (Exception e){
                    tv.setTextColor(activity.getResources().getColor(R.color.rv_alH));
                }
            }
        });
    }

    // 快捷操作区ViewHolder
    private class QuickActionViewHolder extends RecyclerView.ViewHolder implements Refreshable{
        /**
         * Each of the five layouts' ids is matched in onClick: the first three and the fifth open
         * shortcut screens, and chartAction opens ChartActivity.
         */
        private LinearLayout firstAction;
        private LinearLayout secondAction;
        private LinearLayout thirdAction;
        private LinearLayout chartAction;
        private LinearLayout fifthAction;

        TextView firstLabel;
        TextView secondLabel;
        TextView thirdLabel;
        TextView fourthLabel;
        TextView fifthLabel;

        /**
         * The icon numbers are passed as they are to IconView; the label text is filled by refresh
         * at the end of construction and again on each refresh event.
         */
        public QuickActionViewHolder(View view) {
            super(view);
            // 初始化QuickActionViewHolder中的各个View

            firstAction = (LinearLayout) view.findViewById(R.id.rl_aku1);
            secondAction = (LinearLayout)view.findViewById(R.id.iv_akT2);
            thirdAction = (LinearLayout) view.findViewById(R.id.btn_akt4);
            chartAction = (LinearLayout) view.findViewById(R.id.rv_akt2);
            fifthAction = (LinearLayout) view.findViewById(R.id.fl_akR0);

            firstLabel = view.findViewById(R.id.iv_atq0);
            secondLabel = view.findViewById(R.id.rl_ask0);
            thirdLabel = view.findViewById(R.id.iv_atq9);
            fourthLabel = view.findViewById(R.id.sp_atQ6);
            fifthLabel = view.findViewById(R.id.rv_atr1);


            IconView imv1 = view.findViewById(R.id.sa_aoL5);
            IconView imv2 = view.findViewById(R.id.iv_are4);
            IconView imv3 = view.findViewById(R.id.ll_aGU3);
            IconView imv4 = view.findViewById(R.id.ll_aGu7);
            IconView imv5 = view.findViewById(R.id.sp_aGU7);

            imv1.setMyImageDrawable(416);
            imv2.setMyImageDrawable(422);
            imv3.setMyImageDrawable(433);
            imv4.setMyImageDrawable(429);
            imv5.setMyImageDrawable(436);

            refresh();
        }
        @Override
        public void refresh() {
            // All five labels are set inside one try, so an exception on one label leaves the
            // labels after it unchanged.
            if (firstLabel != null){
                try {
                    firstLabel.setText(StringResolver.getInstance().getString(131));
                    secondLabel.setText(StringResolver.getInstance().getString(537));
                    thirdLabel.setText(StringResolver.getInstance().getString(444));
                    fourthLabel.setText(StringResolver.getInstance().getString(36));
                    fifthLabel.setText(StringResolver.getInstance().getString(669));

                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Each bind re-attaches the adapter as the click listener; onClick tells the buttons apart by
     * view id, so the position is not needed.
     */
    private void bindQuickActions(QuickActionViewHolder quickActionViewHolder, int position) {
        // 为快捷操作区的按钮设置点击事件
        quickActionViewHolder.firstAction.setOnClickListener(this);
        quickActionViewHolder.secondAction.setOnClickListener(this);
        quickActionViewHolder.thirdAction.setOnClickListener(this);
        quickActionViewHolder.chartAction.setOnClickListener(this);
        quickActionViewHolder.fifthAction.setOnClickListener(this);

    }

    /**
     * Returns the module's own viewType, which onCreateViewHolder receives as its viewType
     * argument.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据position返回不同的view类型
        if (items.size()>0){
            return items.get(position).viewType;
        }else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建对应的ViewHolder

        if (null == inflater) {
            inflater = LayoutInflater.from(activity);
        }
        // Refreshable holders are stored under their view type, so a second holder of the same
        // type replaces the first in holderCache, and only the newer one receives refresh events.
        switch (viewType) {

            case TYPE_BANNER:
                View bannerView = inflater.inflate(R.layout.areahistoryprnt, parent, false);
                return new BannerViewHolder(bannerView);
            case TYPE_QUICK_ACTIONS:
                View quickActionsView = inflater.inflate(R.layout.unitmaximumcrry, parent, false);
                // 以viewType作为key
                QuickActionViewHolder holder1 = new QuickActionViewHolder(quickActionsView);
                holderCache.put(viewType, holder1);
                return holder1;
            case TYPE_GRID_SECTION:
                View gridSectionView = inflater.inflate(R.layout.heresemicolonscroll, parent, false);
                GridSectionViewHolder holder2 = new GridSectionViewHolder(gridSectionView);
                holderCache.put(viewType, holder2);
                return holder2;
            case TYPE_LIST_SECTION:
                View listSectionView = inflater.inflate(R.layout.heresemicolonscroll, parent, false);
                ListSectionViewHolder holder3 = new ListSectionViewHolder(listSectionView);
                holderCache.put(viewType, holder3);
                return holder3;
            case TYPE_AD:
                // 创建广告view
                View adView = inflater.inflate(R.layout.toolcomprisescop, parent, false);

                // Creating this holder also starts the banner request through loadAd in its
                // constructor.
                return new AdViewHolder(adView);
            case TYPE_TAGS:
                View tagsView = inflater.inflate(R.layout.tellplatformrond, parent, false);
                return new TagViewHolder(tagsView);
            default:
                // 默认返回null
                return null;
        }
    }

    // 加载广告，广告就绪后显示移除广告的提示
    public void loadAd(RelativeLayout adContainer, RecyclerView.ViewHolder holder) {


        // Asks AdBannerManager to fill the container and, once the banner is ready, attaches the
        // remove-ad prompt with uiType 1 for this holder.
        AdBannerManager.getInstance().showBannerWithCallback(adContainer, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                // 当广告位准备好时的处理逻辑
                showRemoveAd(HomeAdapter.this,getActivity(HomeAdapter.this),adContainer,1,holder);
            }
        },activity);
    }

    /**
     * Dispatch is by holder class rather than view type; the six holder classes are distinct, so
     * at most one branch matches.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 根据viewType绑定数据到对应的ViewHolder上
        if (holder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) holder, position);
        } else if (holder instanceof GridSectionViewHolder) {
            bindGridSection((GridSectionViewHolder) holder, position);
        } else if (holder instanceof ListSectionViewHolder) {
            bindListSection((ListSectionViewHolder) holder, position);
        } else if (holder instanceof AdViewHolder) {
            bindAd((AdViewHolder) holder, position);
        } else if (holder instanceof QuickActionViewHolder) {
            bindQuickActions((QuickActionViewHolder) holder, position);
        } else if (holder instanceof TagViewHolder) {
            bindTags((TagViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // 返回items的总大小
        return items.size();
    }

    /**
     * Static bridge that lets the banner callback reach the instance's showRemoveDialog.
     */
    private static void showRemoveAd(HomeAdapter homeAdapter,
                                     Context activity,
                                     RelativeLayout adContainer,
                                     int uiType,
                                     RecyclerView.ViewHolder holder) {
        homeAdapter.showRemoveDialog(activity,adContainer,uiType,holder);
    }
    // 移除广告逻辑
    private void showRemoveDialog(Context activity, RelativeLayout adContainer, int uiType, RecyclerView.ViewHolder holder) {
        // Adds a prompt icon to the ad container. Clicking it clears the container, deletes the ad
        // module at the holder's current layout position from items, notifies the list, posts an
        // ItemRemovedEvent and reports the event.
        PremiumPromptHelper.addPromptIcon(activity, adContainer, uiType, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.removeAllViews();

                items.remove(holder.getLayoutPosition()); // 移除广告项
                // uiType 1, the only value loadAd passes, redraws the whole list; uiType 2
                // notifies the removal and then the shifted range instead.
                if(uiType == 1){
                    notifyDataSetChanged();
                }else if(uiType == 2){
                    notifyItemRemoved(holder.getLayoutPosition()); // 通知数据集变动
                    // The range covers every item from the removed slot to the end. For example,
                    // removal at position 3 leaving 10 items marks 7 items changed, starting at 3.
                    notifyItemRangeChanged(holder.getLayoutPosition(), items.size() - holder.getLayoutPosition());
                }
                // The event carries the holder's layout position as read after the removal.
                EventBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                EventReporter.reportPairEvent(2,7);
            }
        });
    }

    /**
     * Handles the quick-action taps. Shortcut buttons take their title from AdBrandManager's tag
     * list, indexed by button: the first, second and third buttons use 0, 1 and 2, the fifth uses
     * 4, and the chart button needs no entry.
     */
    @Override
    public void onClick(View v) {
        List<String> playlistValueArr = AdBrandManager.getInstance().tagList;
        // With no tag list, the tap only starts loading the config and does nothing else; once
        // loadAdConfig has filled tagList, a later tap navigates.
        if (playlistValueArr == null || playlistValueArr.size() < 1){
            loadAdConfig();
            return;
        }
        switch (v.getId()){
            case R.id.rl_aku1:
                String strike_limit1 = playlistValueArr.get(0);
                EventReporter.reportResetDailyLimit("","","","","","","","","");
                ShortcutActivity.startWithTitleAndSubtitle(activity,strike_limit1,"");
            break;
            case R.id.iv_akT2:
                // Each index is checked against the list size before use. For example, with 3
                // entries the second and third buttons work but the fifth does nothing.
                if (playlistValueArr.size() <= 1) break;
                String strike_limit2 = playlistValueArr.get(1);
                EventReporter.reportResetDailyLimit("","","","","","","","","");
                ShortcutActivity.startWithTitleAndSubtitle(activity,strike_limit2,"");
                break;
            case R.id.btn_akt4:
                if (playlistValueArr.size() <= 2) break;
                String strike_limit3 = playlistValueArr.get(2);
                EventReporter.reportResetDailyLimit("","","","","","","","","");
                ShortcutActivity.startWithTitleAndSubtitle(activity,strike_limit3,"");
                break;
            // The chart button needs no list entry, but it is still blocked when the tag list is
            // empty, because of the early return above.
            case R.id.rv_akt2:
                EventReporter.reportResetDailyLimit("","","","","","","","","");
                Intent intent = new Intent(activity, ChartActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.fl_akR0:
                if (playlistValueArr.size() <= 4) break;
                String strike_limit5 = playlistValueArr.get(4);
                EventReporter.reportResetDailyLimit("","","","","","","","","");
                ShortcutActivity.startWithTitleAndSubtitle(activity,strike_limit5,"");
                break;

        }
    }

    /**
     * Static accessor used by the banner callback in loadAd to pass the adapter's activity to
     * showRemoveAd.
     */
    private static Activity getActivity(HomeAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Requests the ad config and copies its fields into the AdBrandManager singleton, including
     * tagList, which onClick reads.
     */
    private void loadAdConfig(){
        ApiRequests.postNoParamsSix(new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String error) {
                // The config is parsed from the text delivered to onFailure; onSuccess does
                // nothing.
                AdConfigBean bean = JsonUtils.fromJson(error,AdConfigBean.class);

                AdConfigBean.DataBean dataBean = bean.data;

                if (dataBean!=null){
                    // An empty or missing ecpm is stored as an empty string rather than null.
                    String channels = (TextUtils.isEmpty(dataBean.ecpm))?"":dataBean.ecpm;
                    PrefsHelper.putString(App.getInstance(), AppConstants.KEY_ECPM, channels);

                    AdBrandManager adBrandManager = AdBrandManager.getInstance();

                    // brand_ad equal to 1 sets the pending-request flag, and any other value
                    // clears it.
                    if (dataBean.brand_ad == 1){
                        adBrandManager.setPendingRequest(true);
                    }else {
                        adBrandManager.setPendingRequest(false);
                    }
                    adBrandManager.pendingCount = dataBean.xcd_availble;
                    adBrandManager.userBean = dataBean.playlist_reg;
                    adBrandManager.refreshSeconds = dataBean.banner_ad_secs;
                    adBrandManager.clickCount = dataBean.mreward;
                    adBrandManager.tagList = dataBean.myd;

                    // The data matrix is set only when whale_regular is present, so a response
                    // without it keeps the previous matrix.
                    if (dataBean.whale_regular != null){
                        adBrandManager.setDataMatrix(dataBean.whale_regular);
                    }
                }
            }
        });
    }

    /**
     * Subscribes through FirebaseMessaging; exceptions thrown while starting the call are
     * swallowed.
     */
    private void subscribeToTopic2(String topic) {
        if (topic == null || !topic.isEmpty()) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The subscribed flag is saved only on success, which stops the
                                // grid click from subscribing again.
                                if (task.isSuccessful()){
                                    PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_TOPIC_SUBSCRIBED, true);

                                }
                            }
                        });
            } catch (Exception e) {
            }
        }
    }
}
