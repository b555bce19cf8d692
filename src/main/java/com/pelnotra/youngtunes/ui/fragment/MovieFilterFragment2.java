/*
 * Shows a paged list of titles that can be narrowed by five filter tabs: type, sort order, genre,
 * pub and country. Each tab opens one shared dropdown popup, and picking an entry stores its id,
 * resets to page 1 and calls requestData. requestData posts all five ids with page and pageSize
 * through ApiRequests. Its callback parses a ScreenResultBean; syncFilterSelection rebuilds the
 * tab labels and popup adapters from the returned filter lists, and bindResults appends
 * HomeSectionBean sections to the items list shown by resultAdapter. setupContent must run before
 * any request, since the adapters, popup and items list are created there.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.FilterItemBean;
import com.pelnotra.youngtunes.data.bean.ScreenResultBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.HomeSectionAdapter;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter;
import com.pelnotra.youngtunes.ui.adapter.SelectableTagAdapter;
import com.pelnotra.youngtunes.ui.adapter.TitleSelectAdapter;
import com.pelnotra.youngtunes.ui.popwindow.DropdownPopup;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


import json.JsonUtils;

/**
 * Acts as its own refresh and load-more listener: onRefresh restarts at page 1, onLoadMore
 * advances page, and neither scrolls nor reports events.
 */
public class MovieFilterFragment2 extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Read from the arguments and turned into the starting typeId by setupContent.
     */
    private int sourceType;
    /**
     * Filter ids sent with every request; each is replaced by the id of the entry picked in its
     * popup adapter.
     */
    private String typeId = "100";
    LinearLayout orderbyTab;
    TextView orderbyText;
    ImageView orderbyIcon;
    LinearLayout typeTab;
    TextView typeText;
    ImageView typeIcon;
    /**
     * countryId follows the same rule; orderbyId starts at "1" while the other four filter ids
     * start at "100".
     */
    private String countryId = "100";
    private String orderbyId = "1";
    LinearLayout genreTab;
    TextView genreText;
    ImageView genreIcon;
    /**
     * Holds the one-column list used by the type and orderby tabs, while popupGridView holds the
     * three-column grid used by genre, pub and country; both sit inside popupRoot, and each tab
     * click shows one and hides the other.
     */
    RecyclerView popupListView;
    private View popupRoot;
    RecyclerView popupGridView;
    LinearLayout pubTab;
    TextView pubText;
    ImageView pubIcon;
    /**
     * List shared with resultAdapter: bindResults appends to it, page-1 responses clear it first,
     * and removal events delete from it by position.
     */
    private List<HomeSectionBean> items;
    private HomeSectionAdapter resultAdapter;
    LinearLayout countryTab;
    TextView countryText;
    ImageView countryIcon;
    /**
     * Created once in setupContent; requestData dismisses it before each request.
     */
    DropdownPopup popup;
    SmartRefreshLayout refreshLayout;
    RecyclerView resultList;
    LinearLayout filterBar;
    private TitleSelectAdapter typeAdapter;
    private TitleSelectAdapter orderbyAdapter;
    private SelectableTagAdapter pubAdapter;
    private SelectableTagAdapter genreAdapter;
    private SelectableTagAdapter countryAdapter;

    /**
     * Puts all five tabs back to the unselected icon and text color; runs from the popup's dismiss
     * listener, so a tab highlighted by its click stays highlighted until the popup reports
     * dismissal.
     */
    private void applyDefaultStyles() {
        orderbyIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.faceanalystoftn));
        genreIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.faceanalystoftn));
        pubIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.faceanalystoftn));
        countryIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.faceanalystoftn));
        typeIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.faceanalystoftn));
        orderbyText.setTextColor(getResources().getColor(R.color.sa_aqi));
        genreText.setTextColor(getResources().getColor(R.color.sa_aqi));
        pubText.setTextColor(getResources().getColor(R.color.sa_aqi));
        countryText.setTextColor(getResources().getColor(R.color.sa_aqi));
        typeText.setTextColor(getResources().getColor(R.color.sa_aqi));
    }

    /**
     * dataLoaded is set by the first requestData so onLazyLoad does not load again; viewReady
     * marks that onViewCreated has bound the views; needsLoad comes from the arguments and asks
     * for an immediate load.
     */
    private boolean dataLoaded = false;
    private boolean viewReady = false;
    private boolean needsLoad;
    private String sourceId;
    private String sourceName;
    /**
     * Data from the last parsed response; syncFilterSelection reads its filter lists.
     */
    private ScreenResultBean.MovieOrTVScreenBean1 screenData;


    @Override
    protected int getLayoutId() {
        return R.layout.nearextensionbrown;
    }

    @Override
    protected void onLazyLoad() {
        // Loads only once the views and adapters exist and no request has been made yet; the true
        // second flag enables timing reports.
        if (!viewReady || dataLoaded) return;
        requestData(false, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, which checks isRegistered so a recreated
        // view does not register twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * page is 1-based: 1 rebuilds the list from scratch, larger values append to it.
     */
    private int page = 1;
    private int pageSize = 30;

    @Subscribe
    public void onEvent(String event) {
        // Acts only when both this fragment and its parent report being visible, so only the tab
        // on screen scrolls to the top and auto-refreshes on EVENT_SCROLL_TOP.
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(event, PrefKeys.EVENT_SCROLL_TOP)) {
                if (resultList != null) {
                    resultList.scrollToPosition(0);
                    this.refreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * z scrolls the result list to the top once results arrive; z2 turns on EventReporter timing
     * reports, which are also skipped when sourceId is empty. Filter picks call it with (true,
     * false), retry with (true, true), lazy and initial loads with (false, true), and refresh and
     * load-more with (false, false).
     */
    private void requestData(final boolean z, final boolean z2) {
        // Start time for the elapsed milliseconds passed to EventReporter.
        final long currentTimeMillis = System.currentTimeMillis();
        // Set before the request is sent, so onLazyLoad will not start a second first load while
        // this one is pending.
        dataLoaded = true;
        needsLoad = false;
        // Copies the current filter ids into static fields of MovieListAdapter, so every instance
        // sees the ids of the most recent request from any fragment.
        MovieListAdapter.sourceId = orderbyId;
        MovieListAdapter.sourceExtra = countryId;
        MovieListAdapter.sourceTitle = pubId;
        MovieListAdapter.sourceType = genreId;
        MovieListAdapter.pageName = typeId;
        // The loading view appears only for first-page loads; load-more does not show it.
        if (page == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.GONE);

        // Dismissal also runs applyDefaultStyles through the popup's dismiss listener, so the
        // highlighted tab is reset when a request starts.
        if (popup != null) {
            popup.dismissPopup();
        }
        // Arguments go in the order orderbyId, typeId, genreId, pubId, page, pageSize, countryId,
        // then 0.
        ApiRequests.postStringFourIntString(orderbyId, typeId, genreId, pubId, page, pageSize, countryId, 0, new ResultCallback() {


            // This callback is the one that parses responseText and fills the list. It first ends
            // the refresh and load-more animations and re-enables load-more; the empty-page branch
            // below disables load-more again.
            @Override
            public void onFailure(int code, String responseText) {
                long elapsed = (System.currentTimeMillis() - currentTimeMillis);
                loadingView.setVisibility(View.GONE);
                finishRefresh();
                applyLoadState(false);

                // A first page replaces all earlier sections; later pages are appended by
                // bindResults.
                if (page == 1) {
                    items.clear();
                }
                ScreenResultBean parsed = JsonUtils.fromJson(responseText, ScreenResultBean.class);
                if (parsed != null && parsed.data != null) {
                    // Reports code "1" when parsing gives data and code "3" when it does not, each
                    // with the elapsed time, and only for reporting calls that have a sourceId.
                    if (z2 && !TextUtils.isEmpty(sourceId)) {
                        EventReporter.logPlayEvent("1",  "",sourceId,elapsed + "");
                    }
                    screenData = parsed.data;
                    // Runs before bindResults, so the adapters already hold the new filter lists
                    // when bindResults notifies them.
                    syncFilterSelection();
                    List<SearchMovieBean.SearchMovieDetailBean2> minfo = parsed.data.minfo;
                    if (minfo != null && minfo.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        bindResults(parsed.data.minfo);
                        if (z) resultList.scrollToPosition(0);
                    } else {
                        if (page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        applyLoadState(true);
                        bindResults(null);
                    }
                } else if (z2 && !TextUtils.isEmpty(sourceId)) {
                    EventReporter.logPlayEvent("3",  "",sourceId,elapsed + "");
                }
            }

            // This callback does not parse the body: it reports code "2" when code is -2 and code
            // "4" with responseText otherwise, then shows the retry button and hides the loading
            // view.
            @Override
            public void onSuccess(int code, String responseText) {
                if (z2 && !TextUtils.isEmpty(sourceId)) {
                    long elapsed = (System.currentTimeMillis() - currentTimeMillis);

                    if (code == -2) {
                        EventReporter.logPlayEvent("2",  "",sourceId,elapsed + "");
                    } else {
                        EventReporter.logPlayEvent("4",  responseText,sourceId,elapsed + "");
                    }
                }
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Wraps one page of results into type-7 HomeSectionBean sections appended to the shared items
     * list, then notifies resultAdapter and all five filter adapters. With null nothing is added,
     * but every adapter is still notified.
     */
    private void bindResults(List<SearchMovieBean.SearchMovieDetailBean2> items) {
        if (items != null) {
            if (page == 1) {
                // On the first page the first nine results are split from the rest by a type-2 entry
                if (items.size() >= 9) {
                    HomeSectionBean first = new HomeSectionBean();
                    first.type = 7;
                    first.SearchData = new ArrayList<>();
                    first.SearchData.addAll(items.subList(0, 9));
                    this.items.add(first);

                    HomeSectionBean divider = new HomeSectionBean();
                    divider.type = 2;
                    this.items.add(divider);

                    HomeSectionBean second = new HomeSectionBean();
                    second.type = 7;
                    second.SearchData = new ArrayList<>();
                    second.SearchData.addAll(items.subList(9, items.size()));
                    this.items.add(second);
                } else {
                    HomeSectionBean only = new HomeSectionBean();
                    only.type = 7;
                    only.SearchData = new ArrayList<>();
                    only.SearchData.addAll(items);
                    this.items.add(only);

                    HomeSectionBean divider = new HomeSectionBean();
                    divider.type = 2;
                    this.items.add(divider);
                }
            } else {
                HomeSectionBean all = new HomeSectionBean();
                all.type = 7;
                all.SearchData = new ArrayList<>();
                all.SearchData.addAll(items);
                this.items.add(all);
            }
        }
        resultAdapter.setItems(this.items);
        resultAdapter.notifyDataSetChanged();
        countryAdapter.notifyDataSetChanged();
        orderbyAdapter.notifyDataSetChanged();
        pubAdapter.notifyDataSetChanged();
        genreAdapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * For each of the five filter lists in the response, finds the entry whose id matches the
     * current selection, marks it isselect and writes its label on the tab, stopping at the first
     * match. If no entry matches, the tab keeps its previous text. The lists are then handed to
     * the popup adapters.
     */
    private void syncFilterSelection() {
        ScreenResultBean.MovieOrTVScreenBean2 filter = screenData.filter;
        for (FilterItemBean item : filter.country) {
            if (item.id.equals(countryId)) {
                // The default id "100" gets a fixed StringDecoder string, the same one
                // setupContent puts on this tab at start, instead of the entry's own title.
                if (TextUtils.equals(item.id, "100")) {
                    countryText.setText(StringDecoder.getInstance().getString(678));
                } else {
                    countryText.setText(item.title);
                }
                item.isselect = true;
                break;
            }
        }
        for (FilterItemBean item : filter.type) {
            if (item.id.equals(typeId)) {
                if (TextUtils.equals(item.id, "100")) {
                    typeText.setText(StringDecoder.getInstance().getString(768));
                } else {
                    typeText.setText(item.title);
                }
                item.isselect = true;
                break;
            }
        }

        // Sort entries always show their own title; unlike the other four lists, "100" has no
        // special case here.
        for (FilterItemBean item : filter.orderby) {
            if (item.id.equals(orderbyId)) {
                item.isselect = true;
                orderbyText.setText(item.title);

                break;
            }
        }

        for (FilterItemBean item : filter.pub) {
            if (item.id.equals(pubId)) {
                item.isselect = true;
                if (TextUtils.equals(item.id, "100")) {
                    pubText.setText(StringDecoder.getInstance().getString(576));
                } else {
                    pubText.setText(item.title);
                }
                break;
            }
        }
        for (FilterItemBean item : filter.genre) {
            if (item.id.equals(genreId)) {

                item.isselect = true;
                if (TextUtils.equals(item.id, "100")) {
                    genreText.setText(StringDecoder.getInstance().getString(432));
                } else {
                    genreText.setText(item.title);
                }
                break;
            }
        }
        // Country, pub and genre go through setItems on SelectableTagAdapter; type and orderby go
        // through replaceItems on TitleSelectAdapter.
        countryAdapter.setItems(filter.country);
        orderbyAdapter.replaceItems(filter.orderby);
        pubAdapter.setItems(filter.pub);
        genreAdapter.setItems(filter.genre);
        typeAdapter.replaceItems(filter.type);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterBar = (LinearLayout) view.findViewById(R.id.fl_afx0);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        resultList = (RecyclerView) view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        emptyView = view.findViewById(R.id.btn_aby5);
        orderbyTab = (LinearLayout) view.findViewById(R.id.iv_aEB7);
        genreTab = (LinearLayout) view.findViewById(R.id.sp_aaO4);
        pubTab = (LinearLayout) view.findViewById(R.id.fl_aEM9);
        countryTab = (LinearLayout) view.findViewById(R.id.rv_atw8);
        typeTab = (LinearLayout) view.findViewById(R.id.sp_aqw3);
        orderbyText = (TextView) view.findViewById(R.id.iv_aPo8);
        genreText = (TextView) view.findViewById(R.id.sa_aNP2);
        pubText = (TextView) view.findViewById(R.id.fl_aID9);
        countryText = (TextView) view.findViewById(R.id.fl_aTA5);
        typeText = (TextView) view.findViewById(R.id.btn_ahu8);
        orderbyIcon = (ImageView) view.findViewById(R.id.btn_aJT2);
        genreIcon = (ImageView) view.findViewById(R.id.rv_aQE7);
        pubIcon = (ImageView) view.findViewById(R.id.btn_asa6);
        countryIcon = (ImageView) view.findViewById(R.id.fl_aOj8);
        typeIcon = (ImageView) view.findViewById(R.id.rv_aLW3);
        // Retry restarts from page 1, with scroll-to-top and event reporting.
        retryButton.setOnClickListener((v) -> {
            retryLoad();
        });
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A non-empty genre argument replaces the default genreId, and setupContent then skips
        // making the type tab visible.
        if (getArguments() != null) {
            sourceType = getArguments().getInt(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(getArguments().getString(StringDecoder.decode("", "")))) {
                genreId = getArguments().getString(StringDecoder.decode("", ""));
            }
            sourceId = getArguments().getString(StringDecoder.decode("", ""));
            sourceName = getArguments().getString(StringDecoder.decode("", ""));
            needsLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
        }
        viewReady = true;
        setupContent();
        if (needsLoad) {
            requestData(false, true);
        }
    }

    /**
     * Stores all five values under keys from StringDecoder.decode; onViewCreated reads them back
     * with the same calls, so the two sides must stay in step.
     */
    public static MovieFilterFragment2 newInstance(int type, String genre, String sourceId, String sourceName, boolean needsLoad) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode("", ""), type);
        args.putString(StringDecoder.decode("", ""), genre);
        args.putString(StringDecoder.decode("", ""), sourceId);
        args.putString(StringDecoder.decode("", ""), sourceName);
        args.putBoolean(StringDecoder.decode("", ""), needsLoad);

        MovieFilterFragment2 fragment = new MovieFilterFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out the genre and name arguments, so genreId keeps its default and sourceName is read
     * back as null.
     */
    public static MovieFilterFragment2 newInstanceWithMode(int type, boolean needsLoad, String sourceId) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode("", ""), type);
        args.putBoolean(StringDecoder.decode("", ""), needsLoad);
        args.putString(StringDecoder.decode("", ""), sourceId);
        MovieFilterFragment2 fragment = new MovieFilterFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        requestData(false, false);
    }

    /**
     * Ends only the pull-to-refresh animation; applyLoadState ends load-more.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * noMore true stops further load-more after an empty page; false turns it back on, which lets
     * a refresh resume paging after an earlier empty page.
     */
    private void applyLoadState(boolean noMore) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (noMore) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Bound in onViewCreated together with the other views and used by requestData.
     */
    View loadingView;
    Button retryButton;
    View emptyView;
    private String pubId = "100";
    private String genreId = "100";

    /**
     * Forces a fresh first page, scrolling to the top and reporting timing.
     */
    public void retryLoad() {
        page = 1;
        requestData(true, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (resultAdapter != null && resultAdapter.adContainer != null) {
                resultAdapter.reset();
            }
        } else {
            if (resultAdapter != null) {
                resultAdapter.release();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        requestData(false, false);
    }

    /**
     * Listens on the app's RxJava event bus, on the main thread, for ItemRemovedEvent and removes
     * that position from items. Positions at or beyond the list size are ignored. setupContent
     * calls this each time the view is set up.
     */
    public void subscribeRemoveEvents() {
        com.shapps.mintubeapp.utils.EventBus
                .getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o != null) {
                            if (o instanceof ItemRemovedEvent) {
                                ItemRemovedEvent temp = (ItemRemovedEvent) o;
                                if (items != null) {
                                    if (items.size() > temp.position) {
                                        items.remove(temp.position);
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }


    /**
     * Called from onViewCreated: sets the initial tab texts, turns sourceType into typeId, creates
     * the items list and every adapter, builds the popup and attaches the tab and selection
     * listeners.
     */
    private void setupContent() {
        subscribeRemoveEvents();
        if (TextUtils.equals(genreId, "100")) {
            typeTab.setVisibility(View.VISIBLE);
        }
        popupRoot = LayoutInflater.from(getActivity()).inflate(R.layout.leftexhaustvld, null);
        popupListView = popupRoot.findViewById(R.id.ll_arC6);
        popupGridView = popupRoot.findViewById(R.id.iv_aem5);


        orderbyText.setText(StringDecoder.getInstance().getString(406));
        genreText.setText(StringDecoder.getInstance().getString(432));
        pubText.setText(StringDecoder.getInstance().getString(576));
        countryText.setText(StringDecoder.getInstance().getString(678));
        typeText.setText(StringDecoder.getInstance().getString(768));

        // sourceType 1 or 3 gives typeId "1", 2 gives "2" and anything else "100". For example,
        // sourceType 3 makes the first request filter on type "1", and syncFilterSelection later
        // shows that entry's title on the type tab.
        if (sourceType == 1 || sourceType == 3) {
            typeId = "1";
        } else if (sourceType == 2) {
            typeId = "2";
        } else {
            typeId = "100";
        }


        // Created before resultAdapter, so the adapter receives the list that bindResults and
        // removal events later change.
        items = new ArrayList<>();


        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        resultList.setLayoutManager(layoutManager);
        // The adapter gets typeId as it stands now; later type picks change the field but not the
        // string already passed here.
        resultAdapter = new HomeSectionAdapter(getActivity(), typeId, sourceId, sourceName);
        resultAdapter.setItems(items);
        resultList.setAdapter(resultAdapter);

        countryAdapter = new SelectableTagAdapter(getContext());
        orderbyAdapter = new TitleSelectAdapter(getContext());
        typeAdapter = new TitleSelectAdapter(getContext());
        pubAdapter = new SelectableTagAdapter(getContext());
        genreAdapter = new SelectableTagAdapter(getContext());


        popupListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Three columns for the tag-style filters: genre, pub and country.
        popupGridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Built only if none exists yet; its dismiss listener restores every tab's default style.
        if (popup == null) {
            popup = new DropdownPopup(popupRoot, filterBar);
            popup.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    applyDefaultStyles();
                }
            });
        }
        // Each tab click highlights its own text and icon, shows the popup's list or grid with
        // that tab's adapter, and opens the popup; the highlight lasts until the popup is
        // dismissed.
        typeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeText.setTextColor(getResources().getColor(R.color.fl_aLw));
                typeIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.ratefragmentrond));
                popupListView.setVisibility(View.VISIBLE);
                popupGridView.setVisibility(View.GONE);
                popupListView.setAdapter(typeAdapter);

                if (popup != null) {
                    popup.showPopup();
                }
            }
        });
        orderbyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                orderbyText.setTextColor(getResources().getColor(R.color.fl_aLw));
                orderbyIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.ratefragmentrond));
                popupListView.setVisibility(View.VISIBLE);
                popupGridView.setVisibility(View.GONE);
                popupListView.setAdapter(orderbyAdapter);

                if (popup != null) {
                    popup.showPopup();
                }

            }
        });


        genreTab.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                genreText.setTextColor(getResources().getColor(R.color.fl_aLw));

                genreIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.ratefragmentrond));
                popupGridView.setAdapter(genreAdapter);

                popupGridView.setVisibility(View.VISIBLE);
                popupListView.setVisibility(View.GONE);
                if (popup != null) {

                    popup.showPopup();
                }
            }
        });


        pubTab.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                pubText.setTextColor(getResources().getColor(R.color.fl_aLw));
                pubIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.ratefragmentrond));
                popupGridView.setAdapter(pubAdapter);

                popupGridView.setVisibility(View.VISIBLE);
                popupListView.setVisibility(View.GONE);
                if (popup != null) {

                    popup.showPopup();
                }
            }
        });


        countryTab.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                countryText.setTextColor(getResources().getColor(R.color.fl_aLw));

                countryIcon.setImageDrawable(AppCompatResources.getDrawable(AppContextProvider.getContext(), R.drawable.ratefragmentrond));
                popupGridView.setAdapter(countryAdapter);

                popupGridView.setVisibility(View.VISIBLE);
                popupListView.setVisibility(View.GONE);
                if (popup != null) {

                    popup.showPopup();
                }
            }
        });

        // Tapping the popup background hides both lists; this handler does not dismiss the popup
        // itself.
        popupRoot.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                popupListView.setVisibility(View.GONE);
                popupGridView.setVisibility(View.GONE);
            }
        });

        // Each pick stores the chosen id, resets to page 1 and reloads with scroll-to-top and
        // without event reporting; the four listeners below do the same for their own filters.
        countryAdapter.setListener(new SelectableTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(FilterItemBean item) {
                page = 1;
                countryId = item.id;

                requestData(true, false);
            }
        });
        typeAdapter.setOnTitleSelectListener(new TitleSelectAdapter.OnTitleSelectListener() {
            @Override
            public void onTitleSelected(FilterItemBean item) {
                typeId = item.id;
                page = 1;
                requestData(true, false);
            }
        });
        orderbyAdapter.setOnTitleSelectListener(new TitleSelectAdapter.OnTitleSelectListener() {
            @Override
            public void onTitleSelected(FilterItemBean item) {
                orderbyId = item.id;
                page = 1;
                requestData(true, false);
            }
        });

        pubAdapter.setListener(new SelectableTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(FilterItemBean item) {
                pubId = item.id;
                page = 1;
                requestData(true, false);
            }
        });

        genreAdapter.setListener(new SelectableTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(FilterItemBean item) {
                genreId = item.id;
                page = 1;
                requestData(true, false);
            }
        });
        // The filter bar is shown only after every listener is attached.
        filterBar.setVisibility(View.VISIBLE);

    }
}
