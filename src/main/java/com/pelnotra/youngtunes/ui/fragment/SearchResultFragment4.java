/*
 * Shows search results for one keyword as a scrolling list of typed section rows, fetched one page
 * at a time. onCreate reads the keyword and type from the arguments, onViewCreated binds the views
 * and the no-result texts, and onActivityCreated builds the list and adapter and then requests
 * page 1. Pull-to-refresh and the retry button reset pageIndex to 1, and load-more raises it. The
 * request's onFailure callback parses the returned string into a SearchResultBean, and
 * showSearchResult rebuilds the shared items list (page 1) or appends to it (later pages) before
 * handing it to HomeFeedAdapter2. Row clicks come back through the listener methods at the end,
 * which report them through EventReporter, and episode clicks also open a detail screen.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.LocalMovieStore;
import com.pelnotra.youngtunes.data.bean.CastTopicBean;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.bean.ZhGuideBean;
import com.pelnotra.youngtunes.data.bean.IptvGuideBean;
import com.pelnotra.youngtunes.data.bean.MatGroupBean;
import com.pelnotra.youngtunes.data.bean.MovieIdBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.ScreenResultBean;
import com.pelnotra.youngtunes.data.bean.SearchSectionBean;
import com.pelnotra.youngtunes.data.bean.SearchResultBean;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.event.TipResultEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.activity.FragmentContainerActivity;
import com.pelnotra.youngtunes.ui.activity.PageType;
import com.pelnotra.youngtunes.ui.activity.TipsActivity;
import com.pelnotra.youngtunes.ui.adapter.HomeFeedAdapter2;
import com.pelnotra.youngtunes.ui.widget.FeedRecyclerView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import prefs.AppSignatureChecker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more call onRefresh and onLoadMore, and the adapter calls the
 * ActionListener and ItemActionListener methods. SubscriptionFragment3 obtains the event-bus
 * subscription from createSubscription and the layout from getLayoutId.
 */
public class SearchResultFragment4 extends SubscriptionFragment3 implements OnRefreshListener, OnLoadMoreListener, ActionListener, HomeFeedAdapter2.ItemActionListener {

    private HomeFeedAdapter2 resultAdapter;
    /**
     * Rows handed to the adapter, each marked by its type code. The list is created in initViews
     * and cleared in loadResults only when a page-1 response arrives. showSearchResult,
     * loadRelatedMovies and addShareCard change it in place, and refreshAdapter passes this same
     * list to the adapter.
     */
    private List<SearchSectionBean> items;
    private String searchKeyword;
    private int typeId;
    private MainTabFragment2 parentTabFragment;

    /**
     * 1-based page counter. It is read inside the request callbacks, so the value at the time the
     * response arrives decides whether the list is rebuilt (1) or extended (2 and above).
     */
    private int pageIndex = 1;
    private int pageSize = 30;

    private SearchFragment3 listener;
    /**
     * Set when the user taps the feedback button or its close icon. After that the feedback bar is
     * no longer shown on page 2 for this fragment instance.
     */
    private boolean feedbackDismissed = false;
    /**
     * Reset to 0 by the click handlers and passed as the position argument of the report in
     * onTextChosen.
     */
    private int lastDetailIndex = 0;
    // 3 表示搜索结果中有匹配的影片
    private int matchMode = 2;
    /**
     * Counts page-1 mtt_list entries whose board is non-empty. It is only ever incremented, and it
     * is sent with the result report.
     */
    private int boardCount = 0;
    private LocalMovieStore localStore;
    public String sourceTag;
    private int detailType;
    private int intentType;
    private boolean resetPending;
    /**
     * Makes sure that only the first mtt_list entry of a response is written to recent searches.
     * showSearchResult clears it before each response that isn't an info card.
     */
    private boolean firstItemHandled;
    /**
     * Both animations are loaded at the end of initViews and played only on feedbackBar, when it
     * is shown on page 2 and when it is dismissed.
     */
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Copied from StoragePaths.selectedSong on page 1 and placed in the type -3 share-card row.
     */
    private UserInfoBean.DataBean5 shareData;
    /**
     * Overwritten by every non-info-card response. addShareCard reads it to shift the share card
     * one row further down.
     */
    private ZhGuideBean zhGuide;
    private int extraId;
    /**
     * Link of the info card from the last response that had one. The linkBar click opens it only
     * when it is non-empty.
     */
    private String infoLink;
    /**
     * Makes reportPageStats fire on the first page-1 response only, so later refreshes don't
     * report again.
     */
    boolean statsReported = false;
    TextView cardTitle;
    FeedRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    TextView emptyTitle;
    IconView emptyImageLeft;
    IconView emptyImageRight;
    TextView emptyHintLeft;
    TextView emptyHintMiddle;
    TextView emptyHintRight;
    TextView emptyHintBottom;
    TextView emptyHintFooter;
    View loadingView;
    Button retryButton;
    View emptyView;
    LinearLayout tipBanner;
    TextView tipText;
    IconView errorImage;
    LinearLayout feedbackBar;
    TextView feedbackText;
    TextView feedbackButton;
    ImageView feedbackClose;
    TextView loadingText;
    LinearLayout infoCard;
    IconView infoBackground;
    IconView infoPoster;
    RelativeLayout linkBar;
    TextView noResultHint;

    /**
     * Stops the load-more animation. Load-more is switched back on only when success is false.
     * Both callers in this class pass true.
     */
    private void finishRefresh(boolean success) {
        // refreshLayout stays null until onViewCreated binds it, so a callback that arrives before
        // that point does nothing here.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!success) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Stops the pull-to-refresh animation. loadResults calls this together with finishRefresh, so
     * whichever gesture started the request has its spinner ended.
     */
    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Turns one parsed response into rows. An info card with a link replaces the list. Otherwise
     * page 1 builds the full section layout and later pages append only the "more" entries. It
     * then either refreshes the adapter or fetches fallback movies when nothing but related words
     * came back.
     */
    private void showSearchResult(SearchResultBean searchResp) {
        // The card is hidden first, so a response without a link leaves it hidden.
        infoCard.setVisibility(View.GONE);
        SearchResultBean.ZInfoBean info = searchResp.data.z_info;
        // This path returns before items or the adapter are touched. Only the card, its title and
        // its two images change, and infoLink is kept for the linkBar click.
        if (info != null && !TextUtils.isEmpty(info.getLink())) {
            infoCard.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            cardTitle.setText(info.getName());
            infoLink = info.getLink();
            ImageLoader.loadImage(getContext(), infoBackground, info.getBg(), R.drawable.shipcircuitmcro);
            ImageLoader.loadImage(getContext(), infoPoster, info.getImg(), R.drawable.shipcircuitmcro);
            return;
        }

        firstItemHandled = false;
        SearchResultBean.SearchDataBean searchMovieDetailBean1 = searchResp.data;
        List<SearchResultBean.SearceAllSearchMovieDetail> movieList = searchMovieDetailBean1.mtt_list;
        List<SearchResultBean.SearceAllSearchMovieDetail> moreList = searchMovieDetailBean1.more;
        List<String> wordList = searchMovieDetailBean1.rltd_word;
        List<SearchResultBean.SearceAllSearchMovieDetail> recommendList = searchMovieDetailBean1.rltd_like;
        List<SearchResultBean.SearceAllSearchMovieDetail> starList = searchMovieDetailBean1.rltd_cast;
        List<MatGroupBean> popularList = searchMovieDetailBean1.mat_list;
        IptvGuideBean iptvGuide = searchMovieDetailBean1.iptv_guide;
        zhGuide = searchMovieDetailBean1.zhguide;
        // Page 1 arrives with items already cleared by loadResults, so every index used below
        // counts from an empty list.
        if (pageIndex == 1) {
            resetPending = false;

            boolean hasMovieList = movieList != null && movieList.size() > 0;
            if (hasMovieList) {
                SearchSectionBean itemBean;
                // Only the first entry passes through saveSearchHistory. Every entry sets
                // matchMode to 3, and each one with a board adds 1 to boardCount.
                for (int i = 0; i < movieList.size(); i++) {
                    if (!firstItemHandled) {
                        firstItemHandled = true;
                        saveSearchHistory(movieList.get(i));
                    }
                    SearchResultBean.SearceAllSearchMovieDetail item = movieList.get(i);
                    matchMode = 3;
                    if (!TextUtils.isEmpty(item.board)) {
                        boardCount++;
                    }
                }
                //搜索结果
                itemBean = new SearchSectionBean();
                // The titled main-result row always goes first in this branch, so the guide
                // inserted at index 1 lands directly after it.
                itemBean.type = 0;
                itemBean.title = StringDecoder.getInstance().getText(9);
                itemBean.mtt_list = movieList;
                items.add(itemBean);
                //指南
                if (zhGuide != null) {
                    itemBean = new SearchSectionBean();
                    itemBean.type = -4;
                    itemBean.zhguide = zhGuide;
                    // With a guide the list is now [0, -4] and then gains -2 to become [0, -4,
                    // -2]. Without a guide it is [0, -2].
                    items.add(1, itemBean);
                }
                itemBean = new SearchSectionBean();
                itemBean.type = -2;
                items.add(itemBean);
                //猜你喜欢
                if (recommendList != null && recommendList.size() > 0 && pageIndex == 1) {
                    itemBean = new SearchSectionBean();
                    itemBean.type = 2;
                    itemBean.rltd_like = recommendList;
                    itemBean.title = StringDecoder.getInstance().getText(1322);
                    items.add(itemBean);
                }
                if (popularList != null && popularList.size() > 0 && pageIndex == 1) {
                    // Each group becomes its own type 2 row, titled with the group's name and kept
                    // in the server's order, after the recommendation row.
                    for (MatGroupBean mat_msg : popularList) {
                        itemBean = new SearchSectionBean();
                        itemBean.type = 2;
                        itemBean.title = mat_msg.getName();
                        itemBean.mat_list = mat_msg.getData();
                        items.add(itemBean);
                    }
                }
                //相关搜索
                if (wordList != null && wordList.size() > 0 && pageIndex == 1) {
                    // Only the first related word is stored in the saved keyword list. All of them
                    // go into the row.
                    saveKeyword(wordList.get(0));
                    itemBean = new SearchSectionBean();
                    itemBean.type = 3;
                    itemBean.rltd_word = wordList;
                    items.add(itemBean);
                }
                //明星信息
                if (starList != null && starList.size() > 0) {
                    // Flags the first star entry on the response object itself before the list is
                    // handed to the row.
                    starList.get(0).new_flag = "1";
                    itemBean = new SearchSectionBean();
                    itemBean.type = 4;
                    itemBean.rltd_cast = starList;
                    items.add(itemBean);
                }
                //其他搜索结果
                if (moreList != null && moreList.size() > 0) {
                    itemBean = new SearchSectionBean();
                    itemBean.type = 9;
                    itemBean.title = StringDecoder.getInstance().getText(1444);
                    itemBean.mtt_list = moreList;
                    items.add(itemBean);
                }
            } else {
                // No main results. pos becomes 1 only when cast rows were added, and that decides
                // where the divider and guide rows go.
                int pos = 0;
                if (moreList != null && moreList.size() > 0) {
                    List<CastTopicBean> castList = searchResp.data.cast_list;
                    if (castList != null && castList.size() > 0) {
                        for (CastTopicBean star : castList) {
                            SearchSectionBean castBean = new SearchSectionBean();
                            castBean.type = 6;
                            castBean.castInfo = star;
                            items.add(castBean);
                        }
                    }
                    // items was cleared for page 1, so the size check succeeds only when cast rows
                    // were just added. Inserting -2 and then -4 at index 1 puts the guide before
                    // the divider. For example, [c1, c2] becomes [c1, -2, c2] and then [c1, -4,
                    // -2, c2].
                    if (items != null && items.size() >= 1) {
                        pos = 1;
                        SearchSectionBean itemBean = new SearchSectionBean();
                        itemBean.type = -2;
                        items.add(pos, itemBean);
                        if (zhGuide != null) {
                            itemBean = new SearchSectionBean();
                            itemBean.type = -4;
                            itemBean.zhguide = zhGuide;
                            items.add(pos, itemBean);
                        }
                    }

                    // Topic rows reuse type 6 but carry topicInfo instead of castInfo, and they
                    // are appended after the cast rows.
                    List<CastTopicBean> topicList = searchResp.data.topic_list;
                    if (topicList != null && topicList.size() > 0) {
                        for (CastTopicBean topic : topicList) {
                            SearchSectionBean topicBean = new SearchSectionBean();
                            topicBean.type = 6;
                            topicBean.topicInfo = topic;
                            items.add(topicBean);
                        }
                    }
                    //搜索结果
                    if (pos == 0) {
                        // More than 6 entries are split into a titled row holding the first 6 and
                        // an untitled row holding the rest. For example, 10 entries with a guide
                        // and no topics give [8(6), -4, -2, 8(4)].
                        if (moreList.size() > 6) {
                            List<SearchResultBean.SearceAllSearchMovieDetail> hotData = new ArrayList<>();
                            List<SearchResultBean.SearceAllSearchMovieDetail> normalData = new ArrayList<>();
                            List<MatGroupBean> matList = new ArrayList<>();
                            for (int i = 0; i < moreList.size(); i++) {
                                if (i < 6) {
                                    hotData.add(moreList.get(i));
                                } else {
                                    normalData.add(moreList.get(i));
                                }
                            }
                            SearchSectionBean itemBean = new SearchSectionBean();
                            itemBean.type = 8;
                            itemBean.title = StringDecoder.getInstance().getText(9);
                            itemBean.mtt_list = hotData;
                            items.add(itemBean);
                            itemBean = new SearchSectionBean();
                            itemBean.type = -2;
                            items.add(1, itemBean);
                            //指南
                            if (zhGuide != null) {
                                itemBean = new SearchSectionBean();
                                itemBean.type = -4;
                                itemBean.zhguide = zhGuide;
                                items.add(1, itemBean);
                            }
                            itemBean = new SearchSectionBean();
                            itemBean.type = 8;
                            itemBean.isNoTitle = true;
                            itemBean.title = StringDecoder.getInstance().getText(9);
                            itemBean.mtt_list = normalData;
                            items.add(itemBean);
                        } else {
                            SearchSectionBean itemBean = new SearchSectionBean();
                            itemBean.type = 8;
                            itemBean.title = StringDecoder.getInstance().getText(9);
                            itemBean.mtt_list = moreList;
                            items.add(itemBean);
                            itemBean = new SearchSectionBean();
                            itemBean.type = -2;
                            items.add(1, itemBean);
                            //指南
                            if (zhGuide != null) {
                                itemBean = new SearchSectionBean();
                                itemBean.type = -4;
                                itemBean.zhguide = zhGuide;
                                items.add(1, itemBean);
                            }
                        }
                    } else {
                        // When cast rows are present, the "more" entries are appended as one
                        // titled row with no split, after the divider and guide already placed at
                        // index 1.
                        SearchSectionBean itemBean = new SearchSectionBean();
                        itemBean.type = 8;
                        itemBean.title = StringDecoder.getInstance().getText(9);
                        itemBean.mtt_list = moreList;
                        items.add(itemBean);
                    }
                    //相关搜索
                    if (wordList != null && wordList.size() > 0) {
                        saveKeyword(wordList.get(0));
                        SearchSectionBean itemBean = new SearchSectionBean();
                        itemBean.type = 3;
                        itemBean.rltd_word = wordList;
                        items.add(itemBean);
                    }
                } else {
                    //指南
                    if (zhGuide != null) {
                        SearchSectionBean itemBean = new SearchSectionBean();
                        itemBean.type = -4;
                        itemBean.zhguide = zhGuide;
                        items.add(itemBean);
                    }
                    //相关搜索
                    if (wordList != null && wordList.size() > 0) {
                        saveKeyword(wordList.get(0));
                        SearchSectionBean itemBean = new SearchSectionBean();
                        itemBean.type = 3;
                        itemBean.rltd_word = wordList;
                        items.add(itemBean);
                    }
                }
            }
            //IPTV引导
            if (iptvGuide != null && !TextUtils.isEmpty(iptvGuide.klink) && !ShareHelper.isAppInstalled(requireActivity(), iptvGuide.app_name)) {
                List<CastTopicBean> castList = searchResp.data.cast_list;
                boolean cast = false;
                if (castList != null && castList.size() > 0) {
                    cast = true;
                }
                SearchSectionBean itemBean = new SearchSectionBean();
                itemBean.type = 10;
                itemBean.iptv_guide = iptvGuide;
                if (items.size() > 0) {
                    int position = cast ? 1 : 0;
                    items.add(position, itemBean);
                } else {
                    items.add(itemBean);
                }
                EventReporter.reportGuideShow("12", "0", "");
            }
            // 上报搜索结果统计
            if (!statsReported) {
                reportPageStats();
            }
            // A selected profile is also copied to HomeFeedFragment.userProfile before the share
            // card is placed. addShareCard refreshes the adapter itself, and the branch below
            // refreshes it again.
            UserInfoBean.DataBean5 userInfo = StoragePaths.selectedSong;
            if (userInfo != null) {
                shareData = userInfo;
                HomeFeedFragment.userProfile = userInfo;
                addShareCard();
            }
        } else {
            // Pages after the first add only the "more" entries, as an untitled type 9 row at the
            // end. Guide, cast and word sections are not repeated.
            if (moreList != null && moreList.size() > 0) {
                SearchSectionBean itemBean = new SearchSectionBean();
                itemBean.type = 9;
                itemBean.mtt_list = moreList;
                items.add(itemBean);
            }
        }
        // When page 1 produced only the related-words row, the adapter is not refreshed here.
        // loadRelatedMovies refreshes it if its request yields movies. A share card or IPTV row
        // makes the size larger than 1 and skips this path.
        if (pageIndex == 1 && items.size() == 1 && items.get(0).type == 3) {
            loadRelatedMovies();
        } else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            refreshAdapter();
        }
        // The bar appears when page 2 arrives, and its text is built from StringDecoder entry 453
        // with the keyword filled in.
        if (pageIndex == 2) {
            if (!feedbackDismissed) {
                feedbackBar.setVisibility(View.VISIBLE);
                feedbackBar.startAnimation(showAnimation);
                feedbackText.setText(TextFormatter.format(StringDecoder.getInstance().getText(453), searchKeyword));
            }
        }
    }

    private void loadRelatedMovies() {
        // Requests with fixed arguments plus the current pageIndex. As in loadResults, the usable
        // data is the string passed to onFailure, while onSuccess only clears the loading and
        // empty views.
        ApiRequests.postStringFourIntString("1", "100", "100", "100", pageIndex, 9, "100", 0, new ResultCallback() {
            @Override
            public void onSuccess(int gTests, String tests) {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int flag, String error) {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // An unparsable string or missing data leaves items and the adapter unchanged,
                // with only the related-words row already in the list.
                ScreenResultBean tvScreenResult = JsonUtils.fromJson(error, ScreenResultBean.class);
                if (tvScreenResult == null || tvScreenResult.data == null) {
                    return;
                }
                if (tvScreenResult.data.minfo != null && tvScreenResult.data.minfo.size() > 0) {
                    List<SearchMovieBean.SearchMovieDetailBean2> replenishList = tvScreenResult.data.minfo;
                    SearchSectionBean itemBean = new SearchSectionBean();
                    itemBean.type = 5;
                    itemBean.replenish_data = new ArrayList<>();
                    itemBean.replenish_data.addAll(replenishList);
                    // The fallback movies are copied into a new type 5 row at index 0, so they
                    // appear above the related-words row.
                    items.add(0, itemBean);
                    refreshAdapter();
                }
            }
        });
    }

    /**
     * Opens FragmentContainerActivity with the page type's value, the fixed number 17, and the
     * whole text currently shown in feedbackText (not searchKeyword alone). Both extra keys come
     * from StringDecoder. Nothing happens once the fragment is detached from its activity.
     */
    private void openPage(PageType type) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra(FragmentContainerActivity.EXTRA_PAGE_TYPE, type.getValue());
            String keyword = feedbackText.getText().toString();
            intent.putExtra(StringDecoder.decode("", ""), keyword);
            intent.putExtra(StringDecoder.decode("", ""), 17);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Needs views bound by onViewCreated and parentTabFragment set by onCreateView, which is why
     * onActivityCreated calls it. It also creates items, which loadResults' callbacks write to.
     */
    private void initViews() {
        items = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Up to 300 off-screen rows stay bound, and the view pool is not shared with any other
        // list.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives parentTabFragment, the keyword and typeId once, at construction.
        // Later changes to these fields are not passed on.
        resultAdapter = new HomeFeedAdapter2(activity, parentTabFragment, searchKeyword, typeId);
        resultAdapter.setCallback(this);
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setListener(this);
        tipBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner hides it and opens TipsActivity. The delayed hide from
                // scheduleHideTip then finds it already gone and does nothing.
                tipBanner.setVisibility(View.GONE);
                TipsActivity.startActivity(getActivity());
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openPage reads feedbackText, which still holds the page-2 message. Hiding the
                // bar doesn't clear that text.
                openPage(PageType.FEEDBACK);
                feedbackDismissed = true;
                feedbackBar.setVisibility(View.GONE);
                feedbackBar.startAnimation(hideAnimation);
            }
        });
        feedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDismissed = true;
                feedbackBar.setVisibility(View.GONE);
                feedbackBar.startAnimation(hideAnimation);
            }
        });
        linkBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(infoLink)) {
                    // Reports event 31 with item type 11 before opening the link in a browser. An
                    // empty link does neither.
                    EventReporter.reportSearchClick(31, "", typeId, searchKeyword, 11, 0, 0, "");
                    DeviceInfo2.openBrowser(getActivity(), infoLink);
                }
            }
        });
        // These are loaded after the listeners are set but before either animation can be played,
        // since they are only used on clicks and on page 2.
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loserecursivethnk);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.warnprovideshll);
    }

    private void saveSearchHistory(SearchResultBean.SearceAllSearchMovieDetail movie) {
        // Entries with data_type 4 are not saved. Others are recorded with their id, title and the
        // current time.
        if (movie.data_type != 4) {
            MovieIdBean movieIdBean = new MovieIdBean();
            movieIdBean.setmID(movie.id);
            movieIdBean.setText(movie.title);
            movieIdBean.setInsertTime(System.currentTimeMillis());
            MovieDataManager.getInstance().saveRecentSearch(movieIdBean);
        }
    }

    private void loadResults() {
        // The loading view is shown and retry hidden on every request, including load-more and
        // refresh.
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        ApiRequests.postStringWithDefaults(searchKeyword, pageIndex, new ResultCallback() {
            @Override
            public void onSuccess(int gTests, String tests) {
                loadingView.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
                if (pageIndex == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int flag, String error) {
                finishLoadMore();
                finishRefresh(true);
                // Clearing only on page 1 lets later pages append to the rows already shown.
                if (pageIndex == 1) {
                    items.clear();
                }
                SearchResultBean searchResp = JsonUtils.fromJson(error, SearchResultBean.class);
                // When the string can't be parsed, the empty view is shown only for page 1. A
                // later page that fails keeps the current rows visible.
                if (searchResp == null || searchResp.data == null) {
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    if (pageIndex == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                showSearchResult(searchResp);
            }
        });
    }

    /**
     * The keyword, type and extra id go both into fields and into the arguments. onCreate reads
     * them back from the arguments, and it replaces sourceTag with the host activity's intent
     * value, so the sourceTag parameter is overwritten.
     */
    public static SearchResultFragment4 newInstance(String sourceTag, String searchKeyword, int type, int extraId) {
        Bundle args = new Bundle();
        args.putString(AppConstants.ARG_KEYWORD, searchKeyword);
        args.putInt(AppConstants.ARG_TYPE, type);
        args.putInt(AppConstants.ARG_EXTRA_ID, extraId);
        SearchResultFragment4 fragment = new SearchResultFragment4();
        fragment.typeId = type;
        fragment.extraId = extraId;
        fragment.sourceTag = sourceTag;
        fragment.searchKeyword = searchKeyword;
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshAdapter() {
        // The adapter receives the same list object, and notifyDataSetChanged rebinds every row.
        resultAdapter.replaceItems(items);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Places the type -3 share card near the last type 8 or 9 row (row 0 if none is found). Rows
     * with more than 15 entries are split around it. Otherwise it is inserted after the next row,
     * or two rows on when a guide is present.
     */
    private void addShareCard() {
        if (items.isEmpty()) {
            return;
        }
        SearchSectionBean itemBean;
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == 8 || items.get(i).type == 9) {
                position = i;
            }
        }
        itemBean = items.get(position);
        List<SearchResultBean.SearceAllSearchMovieDetail> moreList = itemBean.mtt_list;
        // For example, 20 entries leave 9 in the found row, put the share card at position+1 and
        // an untitled type 8 row holding the other 11 at position+2.
        if (moreList != null && moreList.size() > 15) {
            List<SearchResultBean.SearceAllSearchMovieDetail> hotData = new ArrayList<>();
            List<SearchResultBean.SearceAllSearchMovieDetail> normalData = new ArrayList<>();
            for (int i = 0; i < itemBean.mtt_list.size(); i++) {
                if (i < 9) {
                    hotData.add(itemBean.mtt_list.get(i));
                } else {
                    normalData.add(itemBean.mtt_list.get(i));
                }
            }
            itemBean.mtt_list = hotData;
            SearchSectionBean shareCardBean = new SearchSectionBean();
            shareCardBean.type = -3;
            shareCardBean.shareData = shareData;
            items.add(position + 1, shareCardBean);
            SearchSectionBean itemBean1 = new SearchSectionBean();
            itemBean1.type = 8;
            itemBean1.isNoTitle = true;
            itemBean1.title = StringDecoder.getInstance().getText(9);
            itemBean1.mtt_list = normalData;
            items.add(position + 2, itemBean1);
        } else {
            try {
                // For example, [8, -4, -2] with a guide puts the card at index 2, giving [8, -4,
                // card, -2]. [8, -2] without a guide gives [8, card, -2]. An index past the end
                // throws, and that exception is swallowed, so no card is added.
                position++;
                SearchSectionBean shareCardBean = new SearchSectionBean();
                shareCardBean.type = -3;
                shareCardBean.shareData = shareData;
                if (zhGuide != null) {
                    items.add(position + 1, shareCardBean);
                } else {
                    items.add(position, shareCardBean);
                }
            } catch (Exception ignore) {

            }
        }
        refreshAdapter();
    }

    private void saveKeyword(String word) {
        // Words in StoragePaths.filteredWords are not stored.
        if (StoragePaths.filteredWords.contains(word)) {
            return;
        }

        Activity activity = this.activity;
        String key = AppConstants.KEY_SEARCH_WORDS;
        List<String> keywords = AppSignatureChecker.getList(activity, key);
        // The new word goes to the front and the list is cut to 10. For example, 10 stored words
        // plus one new one keep the newest 10, dropping the oldest. An existing copy of the same
        // word is not removed.
        keywords.add(0, word);
        if (keywords.size() > 10) {
            List<String> newKeywords = keywords.subList(0, 10);
            AppSignatureChecker.putList(activity, key, newKeywords);
        } else {
            AppSignatureChecker.putList(activity, key, keywords);
        }
    }

    private void scheduleHideTip() {
        // new Handler() uses the looper of the calling thread. The only caller runs on the main
        // thread, because the event stream is observed there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The banner may already have been hidden by a tap, or may be null, so it is
                // checked before hiding.
                if (tipBanner != null && tipBanner.getVisibility() == View.VISIBLE) {
                    tipBanner.setVisibility(View.GONE);
                }
            }
        }, 5000L);
    }

    public void reloadFirstPage() {
        // Resetting to 1 makes the next response clear and rebuild the list. The retry button
        // calls this.
        pageIndex = 1;
        loadResults();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter rises before the request. No shown path lowers it when that page brings
        // nothing.
        pageIndex++;
        loadResults();
    }

    public void setListener(SearchFragment3 listener) {
        this.listener = listener;
    }

    /**
     * 报告搜索_视频统计
     */
    public void reportPageStats() {
        statsReported = true;
        String source = sourceTag;
        // matchMode 3 becomes "1", anything else "0". The other fixed arguments are sent unchanged
        // with every report.
        String isMatch = matchMode == 3 ? "1" : "0";
        String key = searchKeyword;
        String movieId = "null";
        EventReporter.reportSearchResult(source, 9, isMatch, 1, key, movieId, matchMode, typeId, boardCount);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same reset as reloadFirstPage. The spinner is stopped in both loadResults callbacks.
        pageIndex = 1;
        loadResults();
    }

    @Override
    protected Subscription createSubscription() {
        // Bus events are handled on the main thread. A TipResultEvent picks the banner text from
        // its success flag, shows the banner and schedules its hide. Each event schedules a
        // separate 5-second hide.
        return EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event != null) {
                    if (event instanceof TipResultEvent) {
                        TipResultEvent tipResult = (TipResultEvent) event;
                        if (tipResult.success) {
                            tipText.setText(StringDecoder.getInstance().getText(126));
                        } else {
                            tipText.setText(StringDecoder.getInstance().getText(70));
                        }
                        tipBanner.setVisibility(View.VISIBLE);
                        //5s消失
                        scheduleHideTip();
                    }
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initViews must run before loadResults, because the request's callbacks write to items
        // and refresh the adapter that it creates.
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadResults();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source tag comes from an int extra on the host activity's intent, defaulting to 0.
        // It replaces any sourceTag set by newInstance.
        intentType = getActivity().getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        sourceTag = intentType + "";
        // Values from the arguments win over the fields newInstance set. Without arguments those
        // fields are kept.
        if (getArguments() != null) {
            searchKeyword = getArguments().getString(AppConstants.ARG_KEYWORD);
            typeId = getArguments().getInt(AppConstants.ARG_TYPE);
            extraId = getArguments().getInt(AppConstants.ARG_EXTRA_ID);
        }
        // The session is keyed by the keyword, so it is looked up after the keyword is read from
        // the arguments.
        localStore = AppCache.getInstance().getOrCreateSession(searchKeyword);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.echoseparatemng, container, false);
        Fragment tab = getParentFragment();
        if (tab != null && tab instanceof MainTabFragment2) {
            parentTabFragment = (MainTabFragment2) tab;
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        recyclerView = (FeedRecyclerView) view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = (Button) view.findViewById(R.id.sa_aHG4);
        emptyView = view.findViewById(R.id.btn_aby5);
        tipBanner = (LinearLayout) view.findViewById(R.id.ll_aRc9);
        tipText = (TextView) view.findViewById(R.id.fl_aQM2);
        errorImage = (IconView) view.findViewById(R.id.rv_aIu6);
        feedbackBar = (LinearLayout) view.findViewById(R.id.btn_aHk0);
        feedbackText = (TextView) view.findViewById(R.id.sp_ahg2);
        feedbackButton = (TextView) view.findViewById(R.id.rv_aqF4);
        feedbackClose = (ImageView) view.findViewById(R.id.sa_aSi8);
        loadingText = (TextView) view.findViewById(R.id.rl_aef4);
        infoCard = (LinearLayout) view.findViewById(R.id.ll_aQA9);
        infoBackground = (IconView) view.findViewById(R.id.rv_agi7);
        infoPoster = (IconView) view.findViewById(R.id.sp_atp4);
        linkBar = (RelativeLayout) view.findViewById(R.id.iv_aDN2);
        noResultHint = (TextView) view.findViewById(R.id.sa_apC8);
        cardTitle = (TextView) view.findViewById(R.id.sa_acL2);
        emptyTitle = (TextView) view.findViewById(R.id.rl_aqD2);
        emptyImageLeft = (IconView) view.findViewById(R.id.fl_aED0);
        emptyImageRight = (IconView) view.findViewById(R.id.rl_aCB3);
        emptyHintLeft = (TextView) view.findViewById(R.id.sa_aJM3);
        emptyHintMiddle = (TextView) view.findViewById(R.id.sp_aJo7);
        emptyHintRight = (TextView) view.findViewById(R.id.rv_aJN3);
        emptyHintBottom = (TextView) view.findViewById(R.id.ll_aJm3);
        emptyHintFooter = (TextView) view.findViewById(R.id.rv_aJl0);
        // Retry always reloads from page 1, whatever page failed.
        retryButton.setOnClickListener(view1 -> reloadFirstPage());
        // Called last, since it writes to views found just above.
        bindTexts();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            getUserVisibleHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // The same layout that onCreateView inflates.
        return R.layout.echoseparatemng;
    }

    @Override
    protected void initData() {
    }

    /**
     * 无结果界面文本
     */
    public void bindTexts() {
        emptyImageLeft.setMyImageDrawable(585);
        emptyImageRight.setMyImageDrawable(585);
        emptyTitle.setText(StringDecoder.getInstance().getText(1440));
        noResultHint.setText(StringDecoder.getInstance().getText(1438));
        String mark = StringDecoder.decode("", "");
        String source = StringDecoder.getInstance().getText(1445);
        SpannableString ssLeftHint = SpanUtils.highlight(AppContext.getColor(R.color.rv_aNU), source, mark);
        emptyHintLeft.setText(ssLeftHint);
        emptyHintMiddle.setText(StringDecoder.getInstance().getText(1447));
        source = StringDecoder.getInstance().getText(1446);
        String[] markArray = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        SpannableString ssRightHint = SpanUtils.highlightEach(AppContext.getColor(R.color.rv_aNU), source, markArray, true);
        emptyHintRight.setText(ssRightHint);
        emptyHintBottom.setText(StringDecoder.getInstance().getText(1443));
        emptyHintFooter.setText(StringDecoder.getInstance().getText(1442));
        feedbackButton.setText(StringDecoder.getInstance().getText(447));
        loadingText.setText(AppContext.getString(R.string.text_loading));
        retryButton.setText(AppContext.getString(R.string.retry));
        errorImage.setMyImageDrawable(55);
    }

    // The result lists tell this page of a click through ActionListener's calls; each hands on to its handler.
    @Override
    public void onItemClick(Object item, int position) {
        // The adapter must pass a SearceAllSearchMovieDetail. Any other item type throws
        // ClassCastException here.
        onMovieClick((SearchResultBean.SearceAllSearchMovieDetail) item, position);
    }

    @Override
    public void onAction(Object item, int position) {
        onMovieClick((SearchResultBean.SearceAllSearchMovieDetail) item, position);
    }

    /**
     * The adapter's action code is passed on as the reported event number.
     */
    @Override
    public void onItemAction(Object item, int position, int action) {
        onSourceClick((SearchResultBean.SearceAllSearchMovieDetail) item, position, action);
    }

    /**
     * The tab action code is reported as the event.
     */
    @Override
    public void onAction(int action) {
        onTabClick(action);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEpisodeClicked(Object detail, Object episode, int position, int totalEpisodes,
                                 boolean collapsed, List<?> episodes) {
        // The adapter's totalEpisodes value arrives as onEpisodeClick's position, and collapsed
        // arrives as its miss flag. The list cast is unchecked, so a list of another element type
        // fails only when an entry is read.
        onEpisodeClick((SearchResultBean.SearceAllSearchMovieDetail) detail,
                (EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3) episode, position, totalEpisodes, collapsed,
                (List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3>) episodes);
    }

    /**
     * Reports the click and opens nothing. detailType is chosen in order: best with a board gives
     * 3, medit gives 1, a board alone gives 2, and anything else gives 0. The value stays in the
     * field for onSourceClick.
     */
    public void onMovieClick(SearchResultBean.SearceAllSearchMovieDetail item, int position) {
        lastDetailIndex = 0;
        if (item.best == 1 && !TextUtils.isEmpty(item.board)) {
            detailType = 3;
        } else if (item.medit == 1) {
            detailType = 1;
        } else if (!TextUtils.isEmpty(item.board)) {
            detailType = 2;
        } else {
            detailType = 0;
        }
        // data_type 5 maps to source "3", 3 to "2", 4 to "4" and any other value to "1". Types 3
        // and 4 are then reported as item type 1.
        int item_type = item.data_type;
        String source_type = "1";
        if (item_type == 5) {
            source_type = "3";
        } else if (item_type == 3) {
            source_type = "2";
        } else if (item_type == 4) {
            source_type = "4";
        }
        if (item_type == 4) {
            item_type = 1;
        }
        int event = 1;
        if (item_type == 3) {
            item_type = 1;
        }
        String dub = item.dub;
        // Each branch compares dub with a StringDecoder value and can replace the event and item
        // type. The first match wins. For example, data_type 4 with only a board and no matching
        // dub reports event 1, item type 1, detailType 2 and source "4".
        if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            event = 24;
        } else if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            event = 29;
            item_type = 19;
        } else if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            event = 30;
            item_type = 15;
        } else if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            event = 27;
        } else if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            item_type = 14;
        } else if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            item_type = 9;
        } else if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            item_type = 1;
            event = 1;
        }
        EventReporter.reportSearchClick(event, item.id, typeId, searchKeyword, item_type, detailType, position, source_type);
    }

    @Override
    public void onPositionChanged(int position) {
    }

    public void onEpisodeClick(SearchResultBean.SearceAllSearchMovieDetail item, EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode, int index, int position, boolean miss, List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodeDataList) {
        int event = 0;
        // Slot indexes 0 to 5 give events 13 to 18. For example, index 3 gives 16. Any other index
        // reports event 0.
        if (index == 0) {
            event = 13;
        } else if (index == 1) {
            event = 14;
        } else if (index == 2) {
            event = 15;
        } else if (index == 3) {
            event = 16;
        } else if (index == 4) {
            event = 17;
        } else if (index == 5) {
            event = 18;
        }
        lastDetailIndex = 0;
        if (item.best == 1 && !TextUtils.isEmpty(item.board)) {
            detailType = 3;
        } else if (item.medit == 1) {
            detailType = 1;
        } else if (!TextUtils.isEmpty(item.board)) {
            detailType = 2;
        } else {
            detailType = 0;
        }
        int item_type = item.data_type;
        String source_type = "1";
        if (item_type == 5) {
            source_type = "3";
        } else if (item_type == 3) {
            source_type = "2";
        } else if (item_type == 4) {
            source_type = "4";
        }
        // The item type is always reported as 1 here. The position argument carries the adapter's
        // totalEpisodes value.
        EventReporter.reportSearchClick(event, item.id, typeId, searchKeyword, 1, detailType, position, source_type);
        // A collapsed list with slot 2 opens the series page instead of an episode.
        if (miss && index == 2) {
            UIHelper.openSeriesDetail(getActivity(), item.id, item.ssn_id + "", "", 4, 2, item.title, 3, "", "", false);
        } else {
            EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 eps = null;
            // In a collapsed list, slots 3, 4 and 5 stand for the last three episodes. For
            // example, with 20 episodes, slot 4 opens the episode at index 18. Other slots index
            // the list directly, so the list must have at least three entries when collapsed.
            if (miss && index == 3) {
                eps = episodeDataList.get(episodeDataList.size() - 3);
            } else if (miss && index == 4) {
                eps = episodeDataList.get(episodeDataList.size() - 2);
            } else if (miss && index == 5) {
                eps = episodeDataList.get(episodeDataList.size() - 1);
            } else {
                eps = episodeDataList.get(index);
            }
            UIHelper.openEpisodeDetail(getActivity(), item.id, item.ssn_id + "", eps.id + "", 4, 2,
                    item.title, 3, "", "", false);
        }
    }

    public void onSourceClick(SearchResultBean.SearceAllSearchMovieDetail item, int index, int event) {
        // Uses the same source-type mapping as onMovieClick, but detailType is not computed here.
        // It reuses the last value set by another click handler, or 0 before any click.
        int item_type = item.data_type;
        String source_type = "1";
        if (item_type == 5) {
            source_type = "3";
        } else if (item_type == 3) {
            source_type = "2";
        } else if (item_type == 4) {
            source_type = "4";
        }
        if (item_type == 4) {
            item_type = 1;
        }
        if (item_type == 3) {
            item_type = 1;
        }
        String dub = item.dub;
        if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            item_type = 14;
        } else if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            item_type = 9;
        } else if (TextUtils.equals(dub, StringDecoder.decode("", ""))) {
            item_type = 1;
        }
        EventReporter.reportSearchClick(event, item.id, typeId, searchKeyword, item_type, detailType, index, source_type);
    }

    public void onTabClick(int type) {
        // Reports the tab action with item type 14 and resets the detail state, so a following
        // source click reports detailType 0.
        lastDetailIndex = 0;
        detailType = 0;
        EventReporter.reportSearchClick(type, "", typeId, searchKeyword, 14, 0, 0, "1");
    }

    @Override
    public void onTextChosen(String movieName) {
        lastDetailIndex = 0;
        detailType = 0;
        // A related word was picked. With a listener set, SearchFragment3.searchMode is set to 6
        // and a new search starts. Event 9 is reported even when no listener is set.
        int event = 9;
        if (listener != null) {
            SearchFragment3.searchMode = 6;
            listener.performSearch(movieName, 6);
        }
        EventReporter.reportSearchClick(event, movieName, typeId, searchKeyword, 4, detailType, lastDetailIndex, "1");
    }
}
