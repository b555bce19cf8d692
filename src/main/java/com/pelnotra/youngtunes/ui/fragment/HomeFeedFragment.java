/*
 * Shows a paged home feed of SectionBean cards in a two-column staggered grid, with
 * pull-to-refresh and load-more. loadFeed replays a feed handed in through newInstance, or
 * requests a feed page after gathering watch, download and search history on an IO thread. Once
 * the reported page count equals the total, it requests movie pages instead. Feed responses go
 * through applyFeedResponse and movie responses through appendMovies; both append to the shared
 * cards list and push it to ContentAdapter through refreshAdapter. Two event buses let other
 * screens remove, swap or refresh cards, and item actions page more content into a single card in
 * place.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.FeedParamsBean;
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.data.bean.MovieIdBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.ScreenResultBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.event.ClearCacheEvent;
import com.pelnotra.youngtunes.data.event.ConfigEvent;
import com.pelnotra.youngtunes.data.event.PositionChangedEvent;
import com.pelnotra.youngtunes.data.event.PositionRemovedEvent;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.ContentAdapter;
import com.pelnotra.youngtunes.ui.widget.FeedRecyclerView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.ListUtils;
import com.pelnotra.youngtunes.util.ExposureTracker;
import com.pelnotra.youngtunes.util.ObjectCache;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeFeedFragment extends SubscriptionFragment3 implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, ContentAdapter.OnItemActionListener {

    /**
     * View references are bound in onViewCreated, so they are null before the view exists.
     */
    SmartRefreshLayout refreshLayout;
    FeedRecyclerView recyclerView;
    View loadingView;
    /**
     * Built from a data_type "40" section while the A/B test is off, and handed to the adapter
     * alongside cards. If a page holds several such sections, the last one wins.
     * PositionChangedEvent writes these two cards into two adjacent slots.
     */
    private SectionBean topCard, bottomCard;
    Button retryButton;
    /**
     * Read from the arguments in onViewCreated, where true starts a load at once. loadFeed sets it
     * back to false.
     */
    private boolean autoLoad;
    /**
     * Ordered list of every card shown. It is created in setupRecyclerView, so it is null until
     * the view has been created, and it is changed by applyFeedResponse, appendMovies and bus
     * events.
     */
    private List<SectionBean> cards;
    private ContentAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * While non-null, loadFeed replays this feed instead of making a request. onRefresh,
     * onLoadMore and the two refresh events clear it; refresh() does not.
     */
    private HomeDataBean cachedFeed;
    /**
     * One-based feed page, 30 sections per request.
     */
    private int page = 1,pageSize=30;
    /**
     * Page used for the movie list that follows the feed; appendMovies increments it after each
     * append.
     */
    private int moviePage = 1,moviePageSize=30;
    /**
     * Set to true by every loadFeed call and never set back to false in this class, so onLazyLoad
     * starts a load only if nothing has loaded yet.
     */
    private boolean isLoading = false;
    private boolean viewCreated = false;
    /**
     * Static, so newInstance (which stores the feed) and restoreCachedFeed (which reads it back)
     * use the same ObjectCache key.
     */
    private static final String cacheKey = StringDecoder.decode("", "");
    private String sourceTag;
    /**
     * The first header card built after page 1 resets this flag gets type -3; later header cards
     * get type 3.
     */
    private boolean isFirstSection = true;
    /**
     * Both stay -1 until a feed response arrives. When they are equal and not -1, loadFeed
     * switches from feed pages to movie pages.
     */
    private int pageCount = -1;
    private int totalCount = -1;
    /**
     * Static, so every instance shares it. setupRecyclerView resets it to an empty bean, and a
     * matching bus event replaces it with StoragePaths.selectedSong.
     */
    public static UserInfoBean.DataBean5 userProfile;
    private ExposureTracker exposureHelper;
    /**
     * Set when a data_type "25" section is built. On page 1, setupExposure does nothing unless
     * this is true.
     */
    private boolean hasGif = false;


    /**
     * Turns one feed response into cards: it first stores ad settings, then trims one section
     * using local history, and then converts each section into cards appended to cards. It ends by
     * publishing the list to the adapter.
     */
    private void applyFeedResponse(HomeDataBean feed) {

        //RCNA 配置 存一个地方
        if (feed.getMig() != null &&
                TextUtils.equals(feed.getMgk(), "1")) {
            AdBrandManager.getInstance().rcnaConfig = feed.getMig();

        }
        // A gtype of "2" fills the secondary slot and clears the primary; any other value does the
        // reverse. At most one slot therefore holds the latest value.
        if (feed.getEig() != null) {
            if (TextUtils.equals(feed.getEig().getGtype(), "2")) {
                AdBrandManager.getInstance().secondaryPrice = feed.getEig();
                AdBrandManager.getInstance().primaryPrice = null;
            } else {
                AdBrandManager.getInstance().primaryPrice = feed.getEig();
                AdBrandManager.getInstance().secondaryPrice = null;
            }
        }
        PrefsHelper.putString(App.getInstance(), PrefKeys.textLowerE5, feed.getImu());
        // The primary cover is preloaded only when the primary slot is set, which happens only
        // through the branch above.
        if (AdBrandManager.getInstance().primaryPrice != null) {
            ImageLoader.preload(AdBrandManager.getInstance().primaryPrice.getCover());
        }

        // Read on every response, so the last page's counts decide whether loadFeed moves on to
        // movies.
        pageCount = feed.getPagecnt();
        totalCount = feed.getTotal();

        // On page 1 an optional type 11 shortcut card, followed by a type 9 card, is appended to
        // whatever cards already holds.
        if (page == 1) {
            isFirstSection = true;
            if (feed.getShortcut() != null && feed.getShortcut().size() > 0) {
                SectionBean card = new SectionBean();
                card.type = 11;
                card.smallTagsData = feed.getShortcut();
                cards.add(card);
            }
            SectionBean cardd = new SectionBean();
            cardd.type = 9;
            cards.add(cardd);
        }

        // The loop stops at the first section whose secname matches the decoded name. It also
        // stops as soon as there is no local history.
        List<HomeDataBean.DataBeanX> beans = new ArrayList<>();
        beans.addAll(feed.getData());
        for (int i = 0; i < beans.size(); i++) {
            HomeDataBean.DataBeanX topBean = beans.get(i);
            if (!TextUtils.equals(topBean.getSecname(), StringDecoder.decode("", ""))) {
                continue;
            }
            List<HistoryItemBean> data = new ArrayList<>();

            ArrayList<HistoryItemBean> k;
            // Play history is merged with download tasks converted to history items, and a null
            // history becomes an empty list.
            ArrayList<HistoryItemBean> cachedWatchHistory = MovieDataManager.getInstance().getPlayHistory();
            if (cachedWatchHistory == null) {
                cachedWatchHistory = new ArrayList<>();
            }
            k = HistoryUtils.toHistoryList(MovieDataManager.getInstance().getDownloadTasks());
            if (k != null && k.size() > 0) {
                cachedWatchHistory.addAll(k);
            }


            // With no history at all the matching section is left untouched.
            if (cachedWatchHistory.size() > 0) {
                HistoryUtils.sortByDate(cachedWatchHistory);
                // After sorting, subList(0, 99) keeps the first 99 entries when there are more
                // than 100. For example, 150 entries yield 99, while exactly 100 entries are all
                // kept.
                if (cachedWatchHistory.size() > 100) {
                    data.addAll(cachedWatchHistory.subList(0, 99));
                } else {
                    data.addAll(cachedWatchHistory);
                }
            } else {
                break;
            }

            // drop movies that have been watched almost to the end
            List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> movies_20 = topBean.getData().get(0).getMovies_20();
            // Only the movies_20 list of the section's first data entry is trimmed, and get(0)
            // requires that entry to exist.
            if (movies_20 != null && movies_20.size() > 0) {
                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> removedList = new ArrayList<>();
                for (HistoryItemBean sp3 : data) {
                    long totalPlayProgress = sp3.totalPlayProgress;
                    // A movie is dropped when its progress exceeds 90 percent: 95000 of 100000 is
                    // 0.95 and is removed, while 90000 is exactly 0.9 and is kept. A total of 0 is
                    // skipped, so no division by zero happens.
                    if (totalPlayProgress > 0 && ((float) sp3.playProgress / totalPlayProgress) > 0.9) {
                        // Only the first movie with a matching id is collected for each history
                        // entry, but removeAll then drops every element equal to a collected one.
                        for (int j = 0; j < movies_20.size(); j++) {
                            if (TextUtils.equals(movies_20.get(j).getId(), sp3.movieId)) {
                                removedList.add(movies_20.get(j));
                                break;
                            }
                        }
                    }
                }
                movies_20.removeAll(removedList);
            }
            break;
        }


        // The second pass walks the sections in server order. Sections whose secname matches the
        // decoded name become banner cards; the rest go through the data_type rules below.
        for (int i = 0; i < feed.getData().size(); i++) {
            HomeDataBean.DataBeanX item = feed.getData().get(i);
            if (TextUtils.equals(item.getSecname(), StringDecoder.decode("", ""))) {
                SectionBean card = new SectionBean();
                // With 2 entries the card is type 4 and keeps the raw list. With 3 or 4 entries it
                // is type -4, regrouped with argument 1; with 5 or more, regrouped with argument
                // 2.
                if (item.getData().size() < 3) {
                    card.type = 4;
                    card.bannerData = item.getData();
                } else {
                    card.type = -4;
                    if (item.getData().size() < 5) {
                        card.bannerData = ListUtils.regroup(item.getData(), 1);
                    } else {
                        card.bannerData = ListUtils.regroup(item.getData(), 2);
                    }
                }
                card.data_type = item.getData_type();
                card.videoType = item.getInfo_type();
                card.secname = item.getSecname();
                card.secdisplayname = item.getName();
                // Inserted at index 0, so the banner sits ahead of the shortcut and type 9 cards
                // added earlier.
                cards.add(0, card);
                // On page 1, a type 2 card follows the third section (index 2) when there are at
                // least three sections. The same check runs in the other branch, but a section
                // skipped by continue does not get it.
                if (page == 1 && feed.getData().size() >= 3 && i == 2) {
                    SectionBean card2 = new SectionBean();
                    card2.type = 2;
                    cards.add(card2);
                }
            } else {
                // When the preference flag is true, data_type "4" sections are skipped entirely,
                // including the type 2 check.
                if (PrefsHelper.getBoolean(context, PrefKeys.textLowerG2, false) && TextUtils.equals(item.getData_type(), "4")) {
                    continue;
                }
                // With the A/B test off, a "40" section fills topCard (header, type 3) and
                // bottomCard (body, type 0) and adds nothing to cards. With the test on, it falls
                // through to the general branch instead.
                if (TextUtils.equals(item.getData_type(), "40") &&
                        !AdBrandManager.getInstance().isAbTest()) {
                    topCard = new SectionBean();
                    topCard.mlist_id = item.getPlaylist_key();
                    topCard.type = 3;
                    topCard.videoType = item.getInfo_type();
                    topCard.data_type = item.getData_type();
                    topCard.secdisplayname = item.getName();
                    topCard.secdisplayname2 = item.getName2();
                    topCard.secname = item.getSecname();
                    topCard.open_mode = item.getOpen_mode();
                    if (TextUtils.equals("1", item.getSeeall())) {
                        topCard.moreTitle = item.getSeeall_value();
                    }
                    topCard.cldata = item.cldata;
                    topCard.animeGuideBeans = new ArrayList<>();
                    for (HomeDataBean.DataBeanX.DataBean dataPiece : item.getData()) {
                        TrackBean movie = new TrackBean();
                        movie.formatData(dataPiece);
                        topCard.animeGuideBeans.add(movie);
                    }


                    // The body card mirrors the type 0 card built in the general branch, minus
                    // featureData and the per-type fields.
                    bottomCard = new SectionBean();
                    bottomCard.type = 0;
                    bottomCard.total = item.getTotal();
                    bottomCard.cover = item.getCover();
                    bottomCard.open_mode = item.getOpen_mode();
                    bottomCard.mlist_id = item.getPlaylist_key();
                    bottomCard.secdisplayname = item.getName();
                    bottomCard.secname = item.getSecname();
                    bottomCard.videoType = item.getInfo_type();
                    if (TextUtils.equals("1", item.getSeeall())) {
                        bottomCard.moreTitle = item.getSeeall_value();
                    }
                    bottomCard.display_type = item.getDisplay_type();
                    bottomCard.data_type = item.getData_type();
                    bottomCard.cldata = item.cldata;
                    bottomCard.animeGuideBeans = new ArrayList<>();
                    for (HomeDataBean.DataBeanX.DataBean dataPiece : item.getData()) {
                        TrackBean movie = new TrackBean();
                        movie.formatData(dataPiece);
                        bottomCard.animeGuideBeans.add(movie);
                    }
                } else if (TextUtils.equals(item.getData_type(), "41") && AdBrandManager.getInstance().isAbTest()) {
                    continue;
                } else {
                    if (TextUtils.equals("1", item.getData_type()) ||
                            TextUtils.equals("2", item.getData_type()) ||
                            TextUtils.equals("3", item.getData_type()) ||
                            TextUtils.equals("4", item.getData_type()) ||
                            TextUtils.equals("5", item.getData_type()) ||
                            TextUtils.equals("6", item.getData_type()) ||
                            TextUtils.equals("7", item.getData_type()) ||
                            TextUtils.equals("8", item.getData_type()) ||
                            TextUtils.equals("9", item.getData_type()) ||
                            TextUtils.equals("10", item.getData_type()) ||
                            TextUtils.equals("14", item.getData_type()) ||
                            TextUtils.equals("20", item.getData_type()) ||
                            TextUtils.equals("21", item.getData_type()) ||
                            TextUtils.equals("22", item.getData_type()) ||
                            TextUtils.equals("23", item.getData_type()) ||
                            TextUtils.equals("25", item.getData_type()) ||
                            TextUtils.equals("41", item.getData_type()) ||
                            TextUtils.equals("40", item.getData_type()) ||
                            TextUtils.equals("42", item.getData_type())) {
                        // section header card, not used for types 7, 9, 10 and 14
                        if (!TextUtils.equals("7", item.getData_type()) &&
                                !TextUtils.equals("9", item.getData_type()) &&
                                !TextUtils.equals("10", item.getData_type()) &&
                                !TextUtils.equals("14", item.getData_type())) {
                            // This header is added before the body card, so the adapter sees the
                            // header first and then the content for each section.
                            SectionBean card = new SectionBean();
                            card.mlist_id = item.getPlaylist_key();
                            // Example: the first listed section on page 1 gets type -3 and every
                            // later one gets 3. On later pages the flag stays false unless no
                            // header was made on page 1.
                            if (isFirstSection) {
                                isFirstSection = false;
                                card.type = -3;
                            } else {
                                card.type = 3;
                            }
                            card.videoType = item.getInfo_type();
                            card.data_type = item.getData_type();
                            card.secdisplayname = item.getName();
                            card.secdisplayname2 = item.getName2();
                            card.secname = item.getSecname();
                            card.open_mode = item.getOpen_mode();
                            if (TextUtils.equals("1", item.getSeeall())) {
                                card.moreTitle = item.getSeeall_value();
                            }
                            // Types 20 to 22 copy their promo text, image and link fields onto the
                            // header as well as the body.
                            if (TextUtils.equals("20", item.getData_type()) ||
                                    TextUtils.equals("21", item.getData_type()) ||
                                    TextUtils.equals("22", item.getData_type())) {
                                card.text1 = item.getText1();
                                card.text2 = item.getText2();
                                card.text3 = item.getText3();
                                card.text4 = item.getText4();
                                card.bgcovers = item.getBgcovers();
                                card.link1 = item.getKlink();
                                card.icon1 = item.getIcon1();
                                card.app_name = item.getApp_name();
                                card.s2 = item.getS2();
                                card.s3 = item.getS3();
                                card.s3img = item.getS3img();
                            } else if (TextUtils.equals("25", item.getData_type())) {

                                // Type 25 headers carry the full field set, like the body card
                                // below.
                                card.bannerData = item.getData();
                                card.text2 = item.getText2();
                                card.link1 = item.getKlink();
                                card.icon1 = item.getIcon1();
                                card.app_name = item.getApp_name();
                                card.k1 = item.getK1();
                                card.desc = item.getDesc();
                                card.text12 = item.getText12();
                                card.text6 = item.getText6();
                                card.bttext1 = item.getBttext1();
                                card.text7 = item.getText7();
                                card.text8 = item.getText8();
                                card.k5 = item.getK5();
                                card.k3 = item.getK3();
                                card.text9 = item.getText9();
                                card.text10 = item.getText10();
                                card.text11 = item.getText11();
                                card.bttext2 = item.getBttext2();
                                card.k4 = item.getK4();
                                card.bttext3 = item.getBttext3();
                                // When the alternative title is enabled and ViewUtils.isEnabled
                                // reports false, text13 and text14 replace the header's two
                                // titles.
                                if (AdBrandManager.getInstance().isAltTitleEnabled() && !ViewUtils.isEnabled(App.getInstance())) {
                                    card.secdisplayname = item.getText13();
                                    card.secdisplayname2 = item.getText14();
                                }
                                card.btt4 = item.getBtt4();
                                card.k6 = item.getK6();
                                card.k7 = item.getK7();
                                card.k8 = item.getK8();
                                card.d1 = item.getD1();
                                card.text17 = item.getText17();
                                card.text18 = item.getText18();
                                card.text19 = item.getText19();
                                card.text20 = item.getText20();
                                card.text21 = item.getText21();
                                card.text22 = item.getText22();
                                card.text23 = item.getText23();
                                card.text24 = item.getText24();
                                card.text25 = item.getText25();
                                card.tglink = item.getTglink();
                            } else if (TextUtils.equals("40", item.getData_type())) {
                                // Sections of type 40 and 41 convert each data entry into a
                                // TrackBean through formatData.
                                card.cldata = item.cldata;
                                card.animeGuideBeans = new ArrayList<>();
                                for (HomeDataBean.DataBeanX.DataBean dataPiece : item.getData()) {
                                    TrackBean movie = new TrackBean();
                                    movie.formatData(dataPiece);
                                    card.animeGuideBeans.add(movie);
                                }
                            } else if (TextUtils.equals("41", item.getData_type())) {
                                card.cldata = item.cldata;
                                card.animeGuideBeans = new ArrayList<>();
                                for (HomeDataBean.DataBeanX.DataBean dataPiece : item.getData()) {
                                    TrackBean movie = new TrackBean();
                                    movie.formatData(dataPiece);
                                    card.animeGuideBeans.add(movie);
                                }
                            } else if (TextUtils.equals("42", item.getData_type())) {
                                // An empty moreTitle overrides any see-all value set above for
                                // type 42.
                                card.moreTitle = "";
                            }
                            cards.add(card);
                        }

                        // Every listed data_type gets a type 0 body card, including 7, 9, 10 and
                        // 14, which have no header.
                        SectionBean card = new SectionBean();
                        card.type = 0;
                        card.total = item.getTotal();
                        card.cover = item.getCover();
                        card.open_mode = item.getOpen_mode();
                        card.mlist_id = item.getPlaylist_key();
                        card.secdisplayname = item.getName();
                        card.secname = item.getSecname();
                        card.videoType = item.getInfo_type();
                        if (TextUtils.equals("1", item.getSeeall())) {
                            card.moreTitle = item.getSeeall_value();
                        }
                        card.display_type = item.getDisplay_type();
                        card.data_type = item.getData_type();
                        // tvshow_info of the first entry is preferred over movies_20, and
                        // filter_no records the list size; for example, 12 shows give filter_no
                        // 12. A section with no data uses charts, then rs.
                        if (item.getData() != null && item.getData().size() > 0) {
                            if (item.getData().get(0).getTvshow_info() != null &&
                                    item.getData().get(0).getTvshow_info().size() > 0) {
                                // The assignment inside the expression sets featureData and
                                // filter_no in one step.
                                card.filter_no = (card.featureData = item.getData().get(0).getTvshow_info()).size();
                            } else if (item.getData().get(0).getMovies_20() != null &&
                                    item.getData().get(0).getMovies_20().size() > 0) {
                                card.filter_no = (card.featureData = item.getData().get(0).getMovies_20()).size();
                            }
                        } else {
                            if (item.getData_charts() != null && item.getData_charts().size() > 0) {
                                card.featureChartsData = item.getData_charts();
                            } else if (item.getData_rs() != null && item.getData_rs().size() > 0) {
                                card.featureShortDramasData = item.getData_rs();
                            }
                        }

                        if (TextUtils.equals(item.getData_type(), "5") ||
                                TextUtils.equals(item.getData_type(), "9")) {
                            // For types 5 and 9, filter_no is overwritten with the size of the
                            // whole data list.
                            card.bannerData = item.getData();
                            if (card.bannerData!=null){
                                card.filter_no = card.bannerData.size();
                            }
                        } else if (TextUtils.equals("20", item.getData_type()) ||
                                TextUtils.equals("21", item.getData_type()) ||
                                TextUtils.equals("22", item.getData_type())) {
                            card.bannerData = item.getData();
                            card.text1 = item.getText1();
                            card.text2 = item.getText2();
                            card.text3 = item.getText3();
                            card.text4 = item.getText4();
                            card.bgcovers = item.getBgcovers();
                            card.link1 = item.getKlink();
                            card.icon1 = item.getIcon1();
                            card.app_name = item.getApp_name();
                            card.s2 = item.getS2();
                            card.s3 = item.getS3();
                            card.s3img = item.getS3img();
                        } else if (TextUtils.equals("23", item.getData_type())) {
                            // Type 23 keeps its entries in iptvData2 rather than bannerData.
                            card.iptvData2 = item.getData();
                        } else if (TextUtils.equals("25", item.getData_type())) {
                            card.bannerData = item.getData();
                            card.text2 = item.getText2();
                            card.link1 = item.getKlink();
                            card.icon1 = item.getIcon1();
                            card.app_name = item.getApp_name();
                            card.k1 = item.getK1();
                            card.desc = item.getDesc();
                            card.text12 = item.getText12();
                            card.text6 = item.getText6();
                            card.bttext1 = item.getBttext1();
                            card.text7 = item.getText7();
                            card.text8 = item.getText8();
                            card.k5 = item.getK5();
                            card.k3 = item.getK3();
                            card.text9 = item.getText9();
                            card.text10 = item.getText10();
                            card.text11 = item.getText11();
                            card.bttext2 = item.getBttext2();
                            card.k4 = item.getK4();
                            card.bttext3 = item.getBttext3();
                            card.btt4 = item.getBtt4();
                            card.k6 = item.getK6();
                            card.k7 = item.getK7();
                            card.k8 = item.getK8();
                            card.d1 = item.getD1();
                            card.text17 = item.getText17();
                            card.text18 = item.getText18();
                            card.text19 = item.getText19();
                            card.text20 = item.getText20();
                            card.text21 = item.getText21();
                            card.text22 = item.getText22();
                            card.text23 = item.getText23();
                            card.text24 = item.getText24();
                            card.text25 = item.getText25();
                            card.tglink = item.getTglink();
                            card.h_event = item.getH_event();
                            card.cl0 = item.getCl0();
                            card.cl1 = item.getCl1();
                            card.ctxt = item.getCtxt();
                            card.wgif = item.getWgif();
                            card.ibtn = item.getIbtn();
                            card.cbtn = item.getCbtn();
                            card.icon2 = item.getIcon2();
                            card.k9 = item.getK9();
                            card.ibtn1 = item.getIbtn1();
                            card.cbtn1 = item.getCbtn1();
                            card.ztext = item.getZtext();
                            // preload at most two gifs
                            int preloadCount = 0;
                            // Entries with an empty gif are skipped. For example, with gifs on
                            // entries 1, 3 and 4, only 1 and 3 are preloaded.
                            for (HomeDataBean.DataBeanX.DataBean bean : item.getData()) {
                                if (TextUtils.isEmpty(bean.gif)) {
                                    continue;
                                }
                                ImageLoader.preload(bean.gif);
                                if (++preloadCount == 2) break;
                            }
                            // Set whether or not any gif was found, which lets setupExposure run
                            // for this page.
                            hasGif = true;
                        } else if (TextUtils.equals("40", item.getData_type())) {
                            // Types 40 and 41 both report the same event each time such a section
                            // is built.
                            EventReporter.trackEvent("6", "0");
                            card.cldata = item.cldata;
                            card.animeGuideBeans = new ArrayList<>();
                            for (HomeDataBean.DataBeanX.DataBean dataPiece : item.getData()) {
                                TrackBean movie = new TrackBean();
                                movie.formatData(dataPiece);
                                card.animeGuideBeans.add(movie);
                            }
                        } else if (TextUtils.equals("41", item.getData_type())) {
                            EventReporter.trackEvent("6", "0");
                            card.cldata = item.cldata;
                            card.animeGuideBeans = new ArrayList<>();
                            for (HomeDataBean.DataBeanX.DataBean dataPiece : item.getData()) {
                                TrackBean movie = new TrackBean();
                                movie.formatData(dataPiece);
                                card.animeGuideBeans.add(movie);
                            }
                        } else if (TextUtils.equals("42", item.getData_type())) {
                            // Type 42 takes its items from getData1, not getData.
                            card.respDetailItems2 = item.getData1();
                        }
                        // moreflag is copied here; onItemAction sets it to "0" once a card has no
                        // more pages.
                        card.moreflag = item.getMoreflag();
                        cards.add(card);
                    }
                    if (page == 1 && feed.getData().size() >= 3 && i == 2) {
                        SectionBean card2 = new SectionBean();
                        card2.type = 2;
                        cards.add(card2);
                    }
                }
            }
        }

        // Ad configuration and push message sync run once per page-1 load, after all cards are
        // built.
        if (page == 1) {
            SongListUtil.loadAdConfig(getContext());
            UserSyncHelper.syncPushMessages(0);
        }
        // setupExposure searches cards for the type 25 position, so it runs after the list is
        // final.
        refreshAdapter();
        setupExposure();
    }
    /**
     * Converts movie results into cards through HistoryUtils and appends them after the feed
     * cards.
     */
    private void appendMovies(List<SearchMovieBean.SearchMovieDetailBean2> feedData) {
        ArrayList<SectionBean> historySearchDescription = HistoryUtils.toCards(feedData);

        // Only the first movie page adds a type 3 title card, with open_mode "100", ahead of the
        // results.
        if (moviePage == 1) {
            SectionBean historyTitle = new SectionBean();
            historyTitle.open_mode = "100";
            historyTitle.type = 3;
            historyTitle.secdisplayname = StringDecoder.getInstance().getString(734);
            cards.add(historyTitle);
        }

        cards.addAll(historySearchDescription);
        refreshAdapter();
        // Incremented after appending, so the next movie request asks for the following page.
        moviePage++;
    }

    /**
     * Takes the feed stored by newInstance, if any. A value that fails the cast leaves cachedFeed
     * null.
     */
    private void restoreCachedFeed() {
        Object cached = ObjectCache.get(cacheKey);
        if (cached != null) {
            try {
                cachedFeed = (HomeDataBean) cached;
            } catch (Exception e) {
                cachedFeed = null;
            }
        }
        // Removed in every case, so a stored feed is used by one fragment only.
        ObjectCache.remove(cacheKey);
    }

    /**
     * Ends the load-more animation. Load-more is switched on only when hasMore is false.
     */
    private void finishRefresh(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation.
     */
    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The feed goes into the static ObjectCache instead of the Bundle, while autoLoad and
     * sourceTag go into arguments read back in onViewCreated. A null feed leaves any earlier cache
     * entry in place.
     */
    public static HomeFeedFragment newInstance(boolean autoLoad, HomeDataBean cachedFeed, String sourceTag) {
        if (cachedFeed != null) {
            ObjectCache.put(cacheKey, cachedFeed);
        }

        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), autoLoad);
        args.putString(StringDecoder.decode("", ""), sourceTag);
        HomeFeedFragment fragment = new HomeFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the views are bound. It creates cards and resets the shared userProfile every
     * time the view is created.
     */
    private void setupRecyclerView() {
        cards = new ArrayList<>();
        userProfile = new UserInfoBean.DataBean5();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views attached to this list instead of recycling them.
        recyclerView.setItemViewCacheSize(300);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // The pool belongs to this list alone, and it holds at most 5 recycled views of view type
        // 101.
        recycledViewPool.setMaxRecycledViews(101, 5);
        // 设置高效回收池
        recyclerView.setRecycledViewPool(recycledViewPool);


        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        adapter=new ContentAdapter(getActivity(),0,sourceTag,2);
       adapter.setOnItemActionListener(this);
        recyclerView.setAdapter(adapter);

        // On every scroll event, the last visible position of the first column is checked. While
        // it is a data_type "42" card, an event is reported and the current time in seconds is
        // stored under textLowerR5.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // 获取最后一个可见item的位置
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPositions(null)[0];
                    SectionBean bean = adapter.getItemList().get(lastVisibleItemPosition);
                    if (TextUtils.equals("42", bean.data_type)) {
                        EventReporter.trackEvent("6", "0");
                        PrefsHelper.putLong(null, PrefKeys.textLowerR5, System.currentTimeMillis() / 1000);
                    }
                } catch (Exception ignored) {

                }



            }
        });

    }



    /**
     * Decides between three sources: the cached feed, the movie list, or the next feed page. All
     * of them end in applyFeedResponse or appendMovies.
     */
    private void loadFeed() {

        isLoading = true;
        autoLoad = false;

        // Returns before touching the loading view or the refresh animations. cachedFeed stays
        // set, so a later call replays it again.
        if (cachedFeed != null) {
            applyFeedResponse(cachedFeed);
            return;
        }

        // Hides the retry button while a request is in flight.
        retryButton.setVisibility(View.GONE);

        // all feed pages are loaded, continue with the movie list
        if (pageCount == totalCount && pageCount != -1) {
            // Example: pageCount 3 and total 3 lead here. The initial -1 and -1 are also equal,
            // but the -1 check excludes them. onSuccess only restores the UI, while onFailure
            // parses the body as ScreenResultBean and appends its minfo.
            ApiRequests.requestScreenMovies("1", "100", "100", "100", moviePage,
                    moviePageSize, "100", 2, new ResultCallback() {
                @Override
                public void onSuccess(int requestID, String s) {
                    loadingView.setVisibility(View.GONE);
                    finishLoadMore();
                    finishRefresh(true);
                    if (retryButton != null) {
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int requestID, String s) {
                    loadingView.setVisibility(View.GONE);
                    finishLoadMore();
                    finishRefresh(true);
                    ScreenResultBean resultBean = JsonUtils.fromJson(s, ScreenResultBean.class);
                            if (resultBean != null) {
                                if (resultBean.data != null && resultBean.data.minfo != null) {
                                    appendMovies(resultBean.data.minfo);
                                    return;
                                }
                            }
                }
            });
            return;

        }


        // Builds the request parameters on an IO thread, then sends the request from the main
        // thread.
        Observable.create(new Observable.OnSubscribe<FeedParamsBean>() {
            @Override
            public void call(Subscriber<? super FeedParamsBean> subscriber) {
                FeedParamsBean feedParams = new FeedParamsBean();

                // Three maps from id to save time in seconds: recent history, downloads, and
                // closely watched items.
                HashMap<String, Long> HashMap = new HashMap<>();
                HashMap<String, Long> wLHashMap = new HashMap<>();
                HashMap<String, Long> closeWatchHashMap = new HashMap<>();

                // Only page 1 sends history; later pages send a FeedParamsBean with nothing set.
                if (page == 1) {

                    ArrayList<HistoryItemBean> h = MovieDataManager.getInstance().getHistoryItems();
                    if (h != null) {
                        for (HistoryItemBean bean : h) {
                            // The size check comes before put, so up to 101 entries fit: after the
                            // 101st entry is added, the next iteration breaks.
                            if (HashMap.size() > 100) {
                                break;
                            }
                            String id = MovieDownloadService2.getInstance().stripSuffix(bean.movieId);
                            HashMap.put(id, bean.savedate.getTime() / 1000);
                        }
                    }

                    List<DownloadBean> d = MovieDataManager.getInstance().getDownloadTasks();
                    if (d != null) {
                        for (DownloadBean bean : d) {
                            if (wLHashMap.size() > 100) {
                                break;
                            }
                            // Only downloads whose videofrom is 2, or whose path equals the
                            // decoded string, are listed.
                            if (bean.videofrom == 2 ||
                                    (TextUtils.equals(bean .path, StringDecoder.decode("", "")))) {
                                String id = MovieDownloadService2.getInstance().stripSuffix(bean.movie_id);
                                wLHashMap.put(id, bean.savedate.getTime() / 1000);
                            }
                        }
                    }

                    // 收集历史记录部分
                    ArrayList<HistoryItemBean> cachedWatchHistory = new ArrayList<>();
                    // 获取所有历史记录
                    ArrayList<HistoryItemBean> cachedWatchHistory2 = MovieDataManager.getInstance().getPlayHistory();

                    ArrayList<HistoryItemBean> k = HistoryUtils.toHistoryList(MovieDataManager.getInstance().getDownloadTasks());


                    if (cachedWatchHistory2 != null) {
                        cachedWatchHistory.addAll(cachedWatchHistory2);
                    }
                    if (k != null) {
                        cachedWatchHistory.addAll(k);
                    }

                    if (!cachedWatchHistory.isEmpty()) {
                        HistoryUtils.sortByDate(cachedWatchHistory);
                        StringBuilder mid = new StringBuilder();


                        // The first five sorted entries supply ids unless their videofrom is 3, so
                        // fewer than five ids can appear. The result keeps a trailing comma, as in
                        // "a,b,".
                        for (int i = 0; i < cachedWatchHistory.size(); i++) {
                            HistoryItemBean bean = cachedWatchHistory.get(i);
                            if (bean.videofrom != 3) {
                                if (i < 5) {
                                    mid.append(bean.movieId).append(",");
                                }
                            }
                            if (closeWatchHashMap.size() > 100) {
                                break;
                            }
                            int videofrom = bean.videofrom;
                            // videofrom 3 entries always count as closely watched. Entries with
                            // videofrom 0 or 2 count only after more than 60000 of progress, so
                            // 45000 is left out.
                            if (videofrom == 3) {
                                String id = bean.movieId;
                                closeWatchHashMap.put(id, bean.savedate.getTime() / 1000);
                            } else {
                                int playProgress = bean.playProgress;
                                if (playProgress > 60000 && (videofrom == 0 || videofrom == 2)) {
                                    String id = bean.movieId;
                                    closeWatchHashMap.put(id, bean.savedate.getTime() / 1000);
                                }
                            }

                        }

                        feedParams.setyMid(mid.toString());

                    }
                    // Recent search ids are joined the same way, with a trailing comma.
                    List<MovieIdBean> mids = MovieDataManager.getInstance().getRecentSearches();
                    if (mids != null && !mids.isEmpty()) {
                        StringBuilder mid = new StringBuilder();
                        for (int i = 0; i < mids.size(); i++) {
                            MovieIdBean idBean = mids.get(i);
                            mid.append(idBean.getmID()).append(",");
                        }
                        feedParams.setyMids(mid.toString());
                    }

                    // History times overwrite download times for the same id.
                    wLHashMap.putAll(HashMap);
                    // 最近观看和下载合并

                    if (!closeWatchHashMap.isEmpty()) {
                        // Each closely watched id keeps the larger of its own time and the merged
                        // time, unless the merged time is 0. For example, 1000 against 1500
                        // becomes 1500, while 1000 against 0 stays 1000. The result is written
                        // into the merged map.
                        for (Map.Entry<String, Long> item5 : closeWatchHashMap.entrySet()) {
                            String mID = item5.getKey();
                            Long wT = item5.getValue();
                            Long l = wLHashMap.get(mID);
                            if (l != null && !(l == 0) && l > wT) {
                                item5.setValue(l);
                            }

                            wLHashMap.put(mID, item5.getValue());
                        }
                    }

                    feedParams.setHashMap(wLHashMap);
                }
                subscriber.onNext(feedParams);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FeedParamsBean>() {
                    @Override
                    public void call(FeedParamsBean feedParams) {
                        // The map is sent as JSON, with the current time in seconds as a string.
                        String hash = JsonUtils.toJson(feedParams.getHashMap());
                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        ApiRequests.requestHomeFeed(feedParams.getyMid(), feedParams.getyMids(), hash, page,
                                pageSize, currentTimeMillis + "",
                                new ResultCallback() {
                                    @Override
                                    public void onSuccess(int requestID, String s) {
                                        // onSuccess restores the UI only, hiding the loading view,
                                        // ending both animations and showing the retry button.
                                        loadingView.setVisibility(View.GONE);
                                        finishLoadMore();
                                        finishRefresh(true);
                                        if (retryButton != null) {
                                            retryButton.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int requestID, String s) {
                                        loadingView.setVisibility(View.GONE);
                                        finishLoadMore();
                                        finishRefresh(true);
                                        // On page 1 the list is cleared before parsing, so a
                                        // refresh replaces the cards instead of appending to them.
                                        // A feed with no sections leaves the list empty.
                                        if (page == 1) {
                                            cards.clear();
                                        }

                                        HomeDataBean feed = JsonUtils.fromJson(s, HomeDataBean.class);
                                        if (feed != null && feed.getData() != null && feed.getData().size() > 0) {
                                            applyFeedResponse(feed);
                                        }
                                    }
                                });
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.greyautomaticgrnt;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.iv_aGK3);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        // Retry calls refresh(), which resets paging but keeps any cachedFeed.
        retryButton.setOnClickListener(v -> refresh());


        // Guards against registering twice; greenrobot EventBus throws when a subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }


        viewCreated = true;
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
            sourceTag = getArguments().getString(StringDecoder.decode("", ""));
            restoreCachedFeed();
        }

        setupRecyclerView();

        if (autoLoad) {
            loadFeed();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumeAdapter();
        } else {
            pauseAdapter();
        }
    }

    @Override
    protected void onLazyLoad() {
        if (viewCreated && !isLoading) {
            loadFeed();
        }
    }

    @Override
    protected Subscription createSubscription() {
        return com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event != null && getUserVisibleHint()) {
                            if (event instanceof PositionRemovedEvent) {
                                // Two removals at the same index drop the card there and the one
                                // that shifts into its slot, for example a header and its body.
                                int selectedPosition = ((PositionRemovedEvent) event).position;
                                if (cards != null && cards.size() > selectedPosition) {
                                    cards.remove(selectedPosition);
                                    cards.remove(selectedPosition);
                                }
                            }
                            if (event instanceof PositionChangedEvent) {
                                int selectedPosition = ((PositionChangedEvent) event).position;
                                if (cards != null && cards.size() > selectedPosition) {
                                    // Overwrites the slot and the following one with the stored
                                    // topCard and bottomCard.
                                    cards.set(selectedPosition, topCard);
                                    cards.set(selectedPosition + 1, bottomCard);
                                }
                            } else if (event instanceof ItemRemovedEvent) {
                                ItemRemovedEvent removeItemEvent = (ItemRemovedEvent) event;
                                // Events of any type other than 2 end handling at once.
                                if (removeItemEvent.type != 2) {
                                    return;
                                }
                                if (cards != null && cards.size() > removeItemEvent.position) {
                                    cards.remove(removeItemEvent.position);
                                }
                            }
                        }
                        if (event instanceof ConfigEvent) {
                            // A config event reloads the unread comment list.
                            fetchUnreadComments();
                        } else if (event instanceof ClearCacheEvent) {
                            // Empties the shared unread list and redraws the cards that read it.
                            StoragePaths.dataList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (event != null && TextUtils.equals(event.toString(), StringDecoder.decode("", ""))) {
                            if (adapter != null) {
                                UserInfoBean.DataBean5 songBean = StoragePaths.selectedSong;
                                if (songBean != null) {
                                    userProfile = songBean;
                                    adapter.setConfigData(userProfile);
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (event != null && event.equals(PrefKeys.textUpperG3)) {
                            // Drops the replayed feed so that autoRefresh, through onRefresh,
                            // fetches page 1 from the server.
                            cachedFeed=null;
                            recyclerView.scrollToPosition(0);
                            refreshLayout.autoRefresh();
                        }
                    }
                }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (exposureHelper != null) {
            exposureHelper.release();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes only while visible; onPause always pauses.
        if (getUserVisibleHint()) {
            resumeAdapter();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAdapter();
    }

    /**
     * Calls the adapter's onDetached, and only once the adapter has a rootLayout.
     */
    private void resumeAdapter() {
        if (adapter != null && adapter.rootLayout != null) {
            adapter.onDetached();
        }
    }

    /**
     * Calls the adapter's onAttached whenever an adapter exists.
     */
    private void pauseAdapter() {
        if (adapter != null) {
            adapter.onAttached();
        }
    }

    /**
     * Runs only when logged in. It keeps messages with a non-empty root id, unread not equal to 1
     * and read status 0, and it ignores errors.
     */
    private void fetchUnreadComments() {
        if (!UserSyncHelper.isLoggedIn()) {
            return;
        }
        DataManager.getInstance().getSortedDataBeans()
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<MessageBean.DataBean>, List<MessageBean.DataBean>>() {
                    @Override
                    public List<MessageBean.DataBean> call(List<MessageBean.DataBean> dataBeans) {
                        List<MessageBean.DataBean> dataBeanList = new ArrayList<>();
                        if (dataBeans != null) {
                            for (MessageBean.DataBean dataBean : dataBeans) {
                                if (!TextUtils.isEmpty(dataBean.getRoot_id()) &&
                                        dataBean.getUnread() != 1 &&
                                        (dataBean.getCommentReadStatus() == 0)
                                ) {
                                    dataBeanList.add(dataBean);
                                }
                            }
                        }
                        return dataBeanList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageBean.DataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<MessageBean.DataBean> dataBeans) {

                        // Replaces the shared list in StoragePaths and then redraws. The unread
                        // event is reported only when at least one message is left.
                        StoragePaths.dataList.clear();
                        StoragePaths.dataList.addAll(dataBeans);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (StoragePaths.dataList.size() > 0) {
                            EventReporter.trackUnread("1");
                        }
                    }
                });
    }

    /**
     * Resets both pages, the counts and hasGif, then loads. Unlike onRefresh it keeps cachedFeed,
     * so a stored feed is replayed.
     */
    public void refresh() {
        page = 1;
        moviePage = 1;
        pageCount = -1;
        totalCount = -1;
        hasGif = false;
        loadFeed();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        cachedFeed = null;
        page++;
        loadFeed();
    }



    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        cachedFeed = null;
        page = 1;
        moviePage = 1;
        pageCount = -1;
        totalCount = -1;
        hasGif = false;
        loadFeed();
    }

    @Override
    public void onItemAction(SectionBean item, int position) {
        if (TextUtils.equals(item.videoType, StringDecoder.decode("", ""))) {
            ApiRequests.requestStarsPage(item.page, 9,
                    item.mlist_id, item.filter_no, new ResultCallback() {
                        @Override
                        public void onSuccess(int requestID, String s) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onFailure(int requestID, String s) {
                            // Example: with a total of 18, nine existing items plus nine new ones
                            // reach 18 and set moreflag to "0". An empty page sets it at once.
                            CategoryListBean response = JsonUtils.fromJson(s, CategoryListBean.class);
                            if (response != null && response.getData() != null) {
                                item.page++;
                                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> stars_info = response.getData().getStars_info();
                                if (stars_info.size() == 0) {
                                    item.moreflag = "0";
                                    adapter.notifyItemChanged(position);
                                    return;
                                }
                                // Stars are converted to data beans and appended to bannerData,
                                // not featureData.
                                item.bannerData.addAll(HistoryUtils.toDataBeans(stars_info));

                                if (response.getData().getTotal() == item.bannerData.size()) {
                                    item.moreflag = "0";
                                }
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode("", ""))
                && TextUtils.equals(item.mlist_id, "1")) {
            ApiRequests.requestPlaylistMoviesPage(item.page, 9,
                    item.mlist_id, item.filter_no, new ResultCallback() {
                        @Override
                        public void onSuccess(int requestID, String s) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onFailure(int requestID, String s) {
                            CategoryListBean response = JsonUtils.fromJson(s, CategoryListBean.class);
                            if (response != null && response.getData() != null) {
                                item.page++;
                                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> movies_info = response.getData().getMovies_info();
                                if (movies_info.size() == 0) {
                                    item.moreflag = "0";
                                    adapter.notifyItemChanged(position);
                                    return;
                                }
                                item.featureData.addAll(movies_info);
                                if (response.getData().getTotal() == item.featureData.size()) {
                                    item.moreflag = "0";
                                }
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });

        } else if (TextUtils.equals(item.videoType, StringDecoder.decode("", ""))) {
            ApiRequests.requestMoviesPage(item.page, 9,
                    item.mlist_id, item.filter_no, new ResultCallback() {
                        @Override
                        public void onSuccess(int requestID, String s) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onFailure(int requestID, String s) {
                            CategoryListBean response = JsonUtils.fromJson(s, CategoryListBean.class);
                            if (response != null && response.getData() != null) {
                                item.page++;
                                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> movies_info = response.getData().getMovies_info();
                                if (movies_info.size() == 0) {
                                    item.moreflag = "0";
                                    adapter.notifyItemChanged(position);
                                    return;
                                }
                                item.featureData.addAll(movies_info);
                                if (response.getData().getTotal() == item.featureData.size()) {
                                    item.moreflag = "0";
                                }
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode("", ""))) {
            // This branch requests four items per page; every other branch requests nine.
            ApiRequests.requestCompactMoviesPage(item.page, 4,
                    item.mlist_id, item.filter_no, new ResultCallback() {
                        @Override
                        public void onSuccess(int requestID, String s) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onFailure(int requestID, String s) {
                            CategoryListBean response = JsonUtils.fromJson(s, CategoryListBean.class);
                            if (response != null && response.getData() != null) {
                                item.page++;
                                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> movies_info = response.getData().getMovies_info();
                                if (movies_info.size() == 0) {
                                    item.moreflag = "0";
                                    adapter.notifyItemChanged(position);
                                    return;
                                }
                                item.featureData.addAll(movies_info);
                                if (response.getData().getTotal() == item.featureData.size()) {
                                    item.moreflag = "0";
                                }
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode("", ""))) {
            ApiRequests.requestTvShowsPage(item.page, 9,
                    item.mlist_id, item.filter_no, new ResultCallback() {
                        @Override
                        public void onSuccess(int requestID, String s) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onFailure(int requestID, String s) {
                            CategoryListBean response = JsonUtils.fromJson(s, CategoryListBean.class);
                            if (response != null && response.getData() != null) {
                                item.page++;
                                // TV shows are read from tvshow_info and appended to featureData.
                                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> stars_info = response.getData().getTvshow_info();
                                if (stars_info.size() == 0) {
                                    item.moreflag = "0";
                                    adapter.notifyItemChanged(position);
                                    return;
                                }
                                item.featureData.addAll(stars_info);
                                if (response.getData().getTotal() == item.featureData.size()) {
                                    item.moreflag = "0";
                                }
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else {
            // Any videoType that matches none of the branches above uses the movie page request.
            ApiRequests.requestMoviesPage(item.page, 9,
                    item.mlist_id, item.filter_no, new ResultCallback() {
                        @Override
                        public void onSuccess(int requestID, String s) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onFailure(int requestID, String s) {
                            CategoryListBean response = JsonUtils.fromJson(s, CategoryListBean.class);
                            if (response != null && response.getData() != null) {
                                item.page++;
                                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> movies_info = response.getData().getMovies_info();
                                if (movies_info.size() == 0) {
                                    item.moreflag = "0";
                                    adapter.notifyItemChanged(position);
                                    return;
                                }
                                item.featureData.addAll(movies_info);
                                if (response.getData().getTotal() == item.featureData.size()) {
                                    item.moreflag = "0";
                                }
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
        }
    }
    @Subscribe
    public void onEvent(String type) {
        if (!getParentFragment().getUserVisibleHint() ||
                !getUserVisibleHint()) {
            return;
        }
        if (TextUtils.equals(type, PrefKeys.textLowerO2)) {
            if (recyclerView != null) {
                //直接刷新一下
                cachedFeed = null;
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        }
    }


    private void refreshAdapter() {
        // Passes the full list together with topCard and bottomCard; the adapter decides where the
        // two extra cards go.
        adapter.replaceItemsWithExtras(cards, topCard, bottomCard);

        // Scrolls one pixel before a full redraw.
        recyclerView.scrollBy(0, 1);
        adapter.notifyDataSetChanged();
    }
    /**
     * Runs only for page 1 with a gif section. It tracks visibility from the first type 25 card
     * plus three, or from 7 when there is none; a type 25 card at index 6, for example, gives 9.
     */
    private void setupExposure() {
        if (page != 1 || !hasGif || adapter == null) {
            return;
        }
        // position of the first type 25 card, 4 when there is none
        int targetPosition = 4;
        if (cards != null && !cards.isEmpty()) {
            for (int i = 0; i < cards.size(); i++) {
                if (TextUtils.equals(String.valueOf(25), cards.get(i).data_type)) {
                    targetPosition = i;
                    break;
                }
            }
        }
        exposureHelper = new ExposureTracker(recyclerView, targetPosition + 3);
        // Forwards each visibility change to the adapter along with the list.
        exposureHelper.setListener((pos, visible) -> adapter.setVisibleState(pos, visible, recyclerView));
    }

}
