/*
 * Shows a paged list of movie and TV items grouped by day, which the user can filter by category
 * tab and by date, and lets the user set reminders on each item. loadData posts the selected type,
 * date id, page index and page size. Its response handler rebuilds the tabs and the date strip on
 * tracked first-page loads, merges the returned day groups into dayGroups and hands them to
 * DayAdapter. The loading flag keeps requests one at a time. pageIndex, selectedType and
 * selectedDateId are shared state that the tab, date, refresh, load-more and retry handlers reset
 * before each reload. Tapping an item's action runs the reminder flow, which may write a calendar
 * event, open an options dialog or post an email reminder, and then saves the item to history.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.CategoryBean;
import com.pelnotra.youngtunes.data.bean.DayGroupBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.ReminderStateBean;
import com.pelnotra.youngtunes.data.bean.ResponseBean;
import com.pelnotra.youngtunes.data.bean.ContentItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.DateStripAdapter;
import com.pelnotra.youngtunes.ui.adapter.DayAdapter;
import com.pelnotra.youngtunes.ui.dialogs.OptionsDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DownloadStore;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ToastHelper;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.calendar.CalendarEvent;
import com.pelnotra.youngtunes.util.calendar.CalendarEventWriter;
import com.pelnotra.youngtunes.util.calendar.CalendarPermission;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the SmartRefreshLayout listeners: pull-to-refresh restarts from page 1 with the
 * default filters, and load-more fetches the next page with the current ones.
 */
public class ReminderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    RecyclerView contentList;
    TabLayout categoryTabs;
    RecyclerView dateStrip;
    TextView emptyText;
    Button retryButton;
    LinearLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    ImageView headerImage;
    TextView stickyDateText;

    /**
     * Read from the arguments; when true, the first page is requested as soon as the view exists,
     * and loadData clears it so it acts only once.
     */
    private boolean autoLoad;
    /**
     * Tag passed to EventReporter with load timings; when it is empty, no timing events are
     * logged.
     */
    private String sourceTag;
    private DateStripAdapter dateAdapter;
    private DayAdapter listAdapter;

    /**
     * Page counter sent with each request. Page 1 is a fresh load, which empties dayGroups and
     * shows the full loader; higher pages append.
     */
    private int pageIndex = 1;
    private int pageSize = 30;
    /**
     * Category and date filters sent with each request. Both start at 100, and refresh or retry
     * set them back to 100.
     */
    private int selectedType = 100;
    private int selectedDateId = 100;

    /**
     * These lists are created in setupViews and are later cleared and refilled in place rather
     * than replaced.
     */
    private List<CategoryBean> categories;
    private List<String> dateLabels;
    private List<DayGroupBean> dayGroups;
    /**
     * Formatter for the sticky date label. It is set to a "dd MMM" pattern on tracked first-page
     * loads that carry categories; otherwise formatStickyDate creates it on first use.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Set by the first loadData, so loadIfReady starts at most one automatic load; viewReady is
     * set in onViewCreated once the views are bound.
     */
    private boolean hasLoaded = false;
    private boolean viewReady = false;
    /**
     * Blocks overlapping requests. Every callback path clears it, as do onDestroyView and
     * reloadFromStart.
     */
    private boolean loading = false;
    /**
     * True while refreshTabs rebuilds the tabs, so the selection events that the rebuild fires do
     * not start a load.
     */
    private boolean tabSelecting = false;
    /**
     * Last text written to the sticky label; used to skip repeated setText calls while scrolling.
     */
    private String stickyDate = "";
    /**
     * Set when calendar permission is requested, so later dialog taps do not request it again.
     */
    private boolean permissionPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.seekbrnch;
    }

    /**
     * Loads only after onViewCreated has bound the views and only if no load has run yet; any
     * later call does nothing.
     */
    @Override
    protected void loadIfReady() {
        if (viewReady && !hasLoaded) {
            loadData(true);
        }
    }

    /**
     * Listens on the app's Rx event bus, with delivery on the main thread. When the refresh-list
     * event arrives while this fragment is visible to the user, it resets the list adapter. Null
     * events are dropped.
     */
    public void subscribeToEvents() {
        com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event == null)
                            return;
                        if (getUserVisibleHint() && event.equals(AppConstants.EVENT_REFRESH_LIST)) {
                            notifyListChanged(ReminderListFragment.this);
                        }
                    }
                }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Drops the greenrobot bus subscription only if one exists. Failures are ignored, so
            // teardown continues.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
        }

        // Listeners are cleared so the adapters stop calling into this fragment's lambdas after
        // its views are gone.
        if (listAdapter != null) {
            listAdapter.setItemClickListener(null);
            listAdapter.setActionListener(null);
        }
        if (dateAdapter != null) {
            dateAdapter.setOnDateSelectedListener(null);
        }

        try {
            if (listAdapter != null) {
                listAdapter.release();
            }
        } catch (Exception e) {
        }

        // Cleared so that a request cut off by teardown does not block loadData once the view is
        // recreated.
        loading = false;
    }

    /**
     * Acts only when both this fragment and its parent are visible. The scroll-to-top event jumps
     * to the first row and starts a pull-to-refresh, which leads to onRefresh. A missing parent
     * throws, and the exception is swallowed.
     */
    @Subscribe
    public void onEvent(String event) {
        try {
            if (!getParentFragment().getUserVisibleHint() || !getUserVisibleHint())
                return;
            if (TextUtils.equals(event, AppConstants.EVENT_SCROLL_TO_TOP) && contentList != null) {
                contentList.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are bound before any listener or adapter setup, because setupViews and
        // loadData use these fields directly.
        contentList = view.findViewById(R.id.ll_abA4);
        categoryTabs = view.findViewById(R.id.rl_aay9);
        dateStrip = view.findViewById(R.id.ll_aax9);
        headerImage = view.findViewById(R.id.rv_aaf8);
        retryButton = view.findViewById(R.id.sa_aHG4);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        loadingLayout = view.findViewById(R.id.rv_aGI1);
        emptyText = view.findViewById(R.id.btn_aBn5);
        stickyDateText = view.findViewById(R.id.iv_aaa7);

        // Retry restarts from page 1 with the default filters and a tracked load.
        retryButton.setOnClickListener(v -> reloadFromStart());

        // Marked ready before the arguments are read, so loadIfReady can load from this point on.
        viewReady = true;

        // These values were written by newInstance; both sides build the keys with
        // StringDecoder.keyOf.
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringDecoder.keyOf("", ""));
            sourceTag = getArguments().getString(StringDecoder.keyOf("", ""));
        }

        // The Rx bus subscription is made again each time the view is created.
        subscribeToEvents();
        setupViews();

        // An auto-load is a tracked load, so it logs timing events and builds the tabs and date
        // strip from the response.
        if (autoLoad) {
            loadData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupViews() {
        // The empty-state text is set once here; later code changes only its visibility.
        emptyText.setText(StringDecoder.getInstance().decode(1803));

        dateLabels = new ArrayList<>();
        categories = new ArrayList<>();
        dayGroups = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new DayAdapter(getActivity());
        contentList.setAdapter(listAdapter);

        setupScrollListener();

        // Data type "1" opens movie details and "2" opens TV details. Any other type, or a thrown
        // exception, leaves the tap without effect.
        listAdapter.setItemClickListener((itemData, position) -> {
            try {
                if (TextUtils.equals(itemData.getData_type(), "1")) {
                    UIHelper.openMovieDetail(getContext(), itemData.getId(), itemData.getTitle());
                } else if (TextUtils.equals(itemData.getData_type(), "2")) {
                    UIHelper.openTvDetail(getContext(), itemData.getId(), "", "", 1, 2, itemData.getTitle(), 4, "",
                            "", false);
                }
            } catch (Exception e) {
            }
        });

        // The action button runs the reminder flow first and then records the item in history.
        listAdapter.setActionListener((itemData, position) -> {
            onItemReminderRequested(itemData);
            addToDownloads(itemData);
        });

        dateStrip.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        dateAdapter = new DateStripAdapter(getActivity(), dateLabels);
        dateStrip.setAdapter(dateAdapter);

        // A date id that is empty, unparsable or equal to the current one is ignored. Otherwise
        // the adapter cache is cleared, load-more is switched off and page 1 of the new date is
        // loaded untracked, so the tabs and the date strip stay as they are.
        dateAdapter.setOnDateSelectedListener((id, position) -> {
            try {
                if (TextUtils.isEmpty(id))
                    return;
                int newDateId = Integer.parseInt(id);
                if (selectedDateId == newDateId)
                    return;
                if (listAdapter != null)
                    listAdapter.clearCache();
                if (refreshLayout != null)
                    refreshLayout.setEnableLoadMore(false);
                selectedDateId = newDateId;
                pageIndex = 1;
                loadData(false);
            } catch (Exception e) {
            }
        });

        // The tab position indexes straight into categories, whose entries hold the type id. The
        // tabSelecting guard stops refreshTabs from triggering this handler.
        categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabSelecting)
                    return;
                try {
                    if (categories == null || tab.getPosition() < 0 || tab.getPosition() >= categories.size())
                        return;
                    CategoryBean category = categories.get(tab.getPosition());
                    if (category == null || TextUtils.isEmpty(category.getType()))
                        return;

                    // Works like a date change: an unparsable or unchanged type is ignored;
                    // otherwise page 1 of the new category is loaded untracked.
                    int newType = Integer.parseInt(category.getType());
                    if (selectedType == newType)
                        return;

                    if (listAdapter != null)
                        listAdapter.clearCache();
                    if (refreshLayout != null)
                        refreshLayout.setEnableLoadMore(false);

                    selectedType = newType;
                    pageIndex = 1;
                    loadData(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        headerImage.setOnClickListener(v -> {
        });
    }

    /**
     * Requests one page with the current filters and updates the list from the reply. trackEvents
     * is true only for auto, refresh and retry loads; it turns on timing events and lets a
     * first-page reply rebuild the tabs and the date strip. Returns at once if the fragment is not
     * attached or a request is already running.
     */
    private void loadData(final boolean trackEvents) {
        if (!isAdded() || isDetached() || getContext() == null)
            return;
        if (loading)
            return;
        // Set before the request so that concurrent callers return early. hasLoaded and autoLoad
        // are updated so neither automatic trigger fires again.
        loading = true;
        hasLoaded = true;
        autoLoad = false;

        // Only first-page loads show the full loader; later pages show none here.
        if (pageIndex == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.GONE);

        // Start time for the durations reported to EventReporter.
        long startTime = System.currentTimeMillis();
        // All four values are sent as strings; a fresh load after a refresh sends type 100, date
        // 100, page 1 and size 30.
        ApiRequests.postFourStringsAlt(
                "" + selectedType,
                "" + selectedDateId,
                "" + pageIndex,
                "" + pageSize,
                new ResultCallback() {
                    // This path does not read list data. It logs timing, hides the loader, ends
                    // any refresh or load-more and shows the retry button.
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // Each callback checks attachment again, because the fragment may have
                        // been removed while the request ran.
                        if (!isAdded() || isDetached() || getContext() == null) {
                            loading = false;
                            return;
                        }

                        try {
                            if (trackEvents) {
                                if (!TextUtils.isEmpty(sourceTag)) {
                                    long duration = System.currentTimeMillis() - startTime;
                                    // Status -2 logs event "2" without the body; any other status
                                    // logs "4" with the response text.
                                    if (statusCode == -2) {
                                        EventReporter.logPlayEvent("2", "", sourceTag,
                                                duration + "");
                                    } else {
                                        EventReporter.logPlayEvent("4", response, sourceTag,
                                                duration + "");
                                    }
                                }
                            }

                            loadingLayout.setVisibility(View.GONE);
                            stopRefreshing();
                            completeRefreshing(true);
                            if (retryButton != null) {
                                retryButton.setVisibility(View.VISIBLE);
                            }
                            loading = false;
                        } catch (Exception e) {
                            loading = false;
                        }
                    }

                    // On this path the response body is parsed into ResponseBean, and the result
                    // drives the list, the tabs, the date strip and the empty state.
                    @Override
                    public void onFailure(int statusCode, String response) {
                        if (!isAdded() || isDetached() || getContext() == null) {
                            loading = false;
                            return;
                        }

                        try {
                            long responseTime = System.currentTimeMillis() - startTime;

                            // A first page starts from an empty dayGroups, so a reload replaces
                            // the list while later pages merge onto it.
                            if (pageIndex == 1)
                                dayGroups.clear();
                            stopRefreshing();
                            completeRefreshing(true);
                            loadingLayout.setVisibility(View.GONE);

                            ResponseBean result = json.JsonUtils.parse(response, ResponseBean.class);
                            if (result != null && result.getData() != null) {

                                // Categories are replaced only on a tracked first-page load, and
                                // the date labels follow the same rule. As a result, filter
                                // changes and load-more keep the current tabs and dates.
                                if (result.getData().getConf() != null && pageIndex == 1) {
                                    try {
                                        if (trackEvents) {
                                            categories.clear();
                                            categories.addAll(result.getData().getConf());
                                            refreshTabs();
                                            // From here on, the sticky label uses a day and short
                                            // month pattern.
                                            dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                if (result.getData().getDays() != null && pageIndex == 1) {
                                    try {
                                        if (trackEvents) {
                                            dateLabels.clear();
                                            dateLabels.addAll(result.getData().getDays());
                                            if (dateAdapter != null)
                                                dateAdapter.setDates(dateLabels);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                // A non-empty page logs event "1", merges into dayGroups, hides
                                // the empty view and updates the sticky label.
                                if (result.getData().getLst() != null && !result.getData().getLst().isEmpty()) {
                                    if (trackEvents) {
                                        if (!TextUtils.isEmpty(sourceTag)) {
                                            EventReporter.logPlayEvent("1", "", sourceTag, responseTime + "");
                                        }
                                    }

                                    mergeDayGroups(result.getData().getLst());
                                    listAdapter.setData(dayGroups);

                                    setEmptyVisible(false);
                                    updateStickyHeader();
                                    completeRefreshing(true);
                                } else {
                                    // An empty first page clears the list and shows the empty
                                    // view; an empty later page keeps what is already shown.
                                    if (pageIndex == 1) {
                                        if (dayGroups != null) {
                                            dayGroups.clear();
                                            listAdapter.setData(dayGroups);
                                        }
                                        setEmptyVisible(true);
                                    }

                                    // Passing false switches load-more back on in the refresh
                                    // layout.
                                    completeRefreshing(false);
                                    if (trackEvents) {
                                        if (!TextUtils.isEmpty(sourceTag)) {
                                            EventReporter.logPlayEvent("3", "", sourceTag,
                                                    responseTime + "");
                                        }
                                    }
                                }
                            } else {
                                // A body that is missing or has no data is handled like an empty
                                // page, but the list and the empty view are left untouched.
                                completeRefreshing(false);
                                if (trackEvents) {
                                    if (!TextUtils.isEmpty(sourceTag)) {
                                        EventReporter.logPlayEvent("3", "", sourceTag,
                                                responseTime + "");
                                    }
                                }
                            }

                            // The header image is shown after any reply that is handled without an
                            // exception.
                            headerImage.setVisibility(View.VISIBLE);
                            loading = false;
                        } catch (Exception e) {
                            // An exception still clears loading and ends both refresh and
                            // load-more, so the spinners do not stay open.
                            loading = false;
                            stopRefreshing();
                            completeRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Appends a page of day groups to dayGroups, joining groups that share a day key. Each new
     * group's items go into the first existing group with an equal day; if there is none, the new
     * group is added at the end. Every item is stamped with its group's day so the sticky label
     * can read it. For example, existing [A: a1, a2] plus new [A: a3, B: b1] gives [A: a1, a2, a3,
     * B: b1].
     */
    private void mergeDayGroups(List<DayGroupBean> newGroups) {
        try {
            if (newGroups == null || newGroups.isEmpty())
                return;
            if (dayGroups == null) {
                dayGroups = new ArrayList<>();
            }

            for (DayGroupBean newGroup : newGroups) {
                if (newGroup == null)
                    continue;

                String dayKey = newGroup.getDay();
                boolean merged = false;

                for (int i = 0; i < dayGroups.size(); i++) {
                    DayGroupBean existingGroup = dayGroups.get(i);
                    // A null day key never matches, so such a group is always appended as a new
                    // entry.
                    if (existingGroup != null && dayKey != null && dayKey.equals(existingGroup.getDay())) {
                        // An existing group with a null list gets an empty one before items are
                        // added. A matching new group with no items still counts as merged and
                        // adds nothing.
                        if (newGroup.getData_list() != null && !newGroup.getData_list().isEmpty()) {
                            if (existingGroup.getData_list() == null) {
                                existingGroup.setData_list(new ArrayList<>());
                            }

                            for (ContentItemBean item : newGroup.getData_list()) {
                                if (item != null) {
                                    item.setDay(dayKey);
                                }
                            }

                            existingGroup.getData_list().addAll(newGroup.getData_list());
                        }

                        merged = true;
                        break;
                    }
                }

                if (!merged) {
                    if (newGroup.getData_list() != null) {
                        for (ContentItemBean item : newGroup.getData_list()) {
                            if (item != null) {
                                item.setDay(dayKey);
                            }
                        }
                    }

                    dayGroups.add(newGroup);
                }
            }
        } catch (Exception e) {
            // After an exception, the groups merged so far stay in place; only a null list is
            // replaced.
            if (dayGroups == null) {
                dayGroups = new ArrayList<>();
            }
        }
    }

    private void setEmptyVisible(boolean isEmpty) {
        if (emptyText != null)
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Recomputes the sticky date on every scroll callback.
     */
    private void setupScrollListener() {
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateStickyHeader();
            }
        });
    }

    /**
     * Shows the day of the first visible row in the floating date label. The label is hidden when
     * there is no visible row, no day or no formatted text. Text is written only when it differs
     * from stickyDate, and every hide resets stickyDate so the next valid day is written again.
     */
    private void updateStickyHeader() {
        try {
            if (contentList == null || stickyDateText == null)
                return;

            LinearLayoutManager layoutManager = (LinearLayoutManager) contentList.getLayoutManager();
            if (layoutManager == null || listAdapter == null)
                return;

            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition == RecyclerView.NO_POSITION) {
                stickyDateText.setVisibility(View.GONE);
                return;
            }

            String currentDate = getDayLabelAt(firstVisiblePosition);
            if (currentDate == null || currentDate.isEmpty()) {
                stickyDateText.setVisibility(View.GONE);
                stickyDate = "";
                return;
            }

            String formattedDate = formatStickyDate(currentDate);
            if (formattedDate != null && !formattedDate.isEmpty()) {
                if (!formattedDate.equals(stickyDate)) {
                    stickyDate = formattedDate;
                    stickyDateText.setText(formattedDate);
                    stickyDateText.setVisibility(View.VISIBLE);
                }
            } else {
                stickyDateText.setVisibility(View.GONE);
                stickyDate = "";
            }
        } catch (Exception e) {
            if (stickyDateText != null)
                stickyDateText.setVisibility(View.GONE);
            stickyDate = "";
        }
    }

    /**
     * Returns the day for an adapter row. The adapter's items mix ContentItemBean rows with String
     * entries. A content row with a non-empty day returns that day. Otherwise the answer comes
     * from the String entries: for example, a row at position 5 with no day and a String at
     * position 3 returns that String. Out-of-range positions and exceptions give null.
     */
    private String getDayLabelAt(int position) {
        try {
            if (listAdapter == null)
                return null;

            List<Object> items = listAdapter.getItems();
            if (items == null || items.isEmpty() || position < 0 || position >= items.size()) {
                return null;
            }

            Object item = items.get(position);
            if (item instanceof ContentItemBean) {
                String day = ((ContentItemBean) item).getDay();
                if (day != null && !day.isEmpty()) {
                    return day;
                }
            }

            // Fall back to the nearest day header above the position
            for (int i = position; i >= 0 && i >= 0 && i < items.size(); i--) {
                Object prevItem = items.get(i);
                if (prevItem instanceof String) {
                    return (String) prevItem;
                }
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns a numeric day value into formatted text and returns any other text unchanged. Blank
     * input gives an empty string. Non-numeric input, or a number of 0 or less, comes back as is.
     * A small value is scaled before formatting: 1700000000 becomes 1700000000000 ms.
     */
    private String formatStickyDate(String dateString) {
        try {
            if (dateString == null || dateString.trim().isEmpty())
                return "";

            // Created here only when no tracked first-page load has set the "dd MMM" formatter
            // yet.
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("", Locale.getDefault());
            }

            try {
                long timestamp = Long.parseLong(dateString.trim());
                if (timestamp <= 0)
                    return dateString;
                // Values below 10^12 are taken as seconds
                if (timestamp < 1000000000000L)
                    timestamp *= 1000;
                Date date = new Date(timestamp);
                return dateFormat.format(date);
            } catch (NumberFormatException e) {
                return dateString;
            }
        } catch (Exception e) {
            return dateString == null ? "" : dateString;
        }
    }

    /**
     * While a request is running, the footer is closed without advancing the page. Otherwise
     * pageIndex moves on before an untracked load, so page 1 becomes page 2.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            if (loading) {
                completeRefreshing(true);
                return;
            }
            pageIndex++;
            loadData(false);
        } catch (Exception e) {
            completeRefreshing(true);
        }
    }

    /**
     * Pull-to-refresh sets the filters back to 100 and the page to 1, then runs a tracked load so
     * the tabs and dates are rebuilt from the reply. If a request is already running, the spinner
     * is closed instead.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        try {
            if (loading) {
                stopRefreshing();
                return;
            }
            if (listAdapter != null)
                listAdapter.clearCache();
            selectedDateId = 100;
            selectedType = 100;
            pageIndex = 1;
            loadData(true);
        } catch (Exception e) {
            stopRefreshing();
        }
    }

    /**
     * Rebuilds the tab row from categories and selects the tab whose type equals selectedType,
     * falling back to index 0. tabSelecting stays true for the whole rebuild and is released in
     * finally, so the removeAllTabs, addTab and selectTab events do not trigger loads. Categories
     * with an empty name get no tab. For example, selectedType 100 with category types [5, 100]
     * selects index 1.
     */
    private void refreshTabs() {
        try {
            if (!isAdded() || isDetached() || getContext() == null)
                return;
            if (categories == null || categories.isEmpty())
                return;

            if (categoryTabs != null) {
                tabSelecting = true;
                try {
                    categoryTabs.removeAllTabs();

                    for (int i = 0; i < categories.size(); i++) {
                        CategoryBean category = categories.get(i);
                        if (category != null && !TextUtils.isEmpty(category.getName())) {
                            TabLayout.Tab tab = categoryTabs.newTab();
                            tab.setText(category.getName());
                            categoryTabs.addTab(tab);
                        }
                    }

                    int selectedIndex = 0;
                    for (int i = 0; i < categories.size(); i++) {
                        CategoryBean category = categories.get(i);
                        if (category != null && !TextUtils.isEmpty(category.getType())) {
                            try {
                                // Types are trimmed before parsing here; a type that fails to
                                // parse is skipped.
                                int type = Integer.parseInt(category.getType().trim());
                                if (type == selectedType) {
                                    selectedIndex = i;
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    if (categoryTabs.getTabCount() > selectedIndex && selectedIndex >= 0) {
                        TabLayout.Tab selectedTab = categoryTabs.getTabAt(selectedIndex);
                        if (selectedTab != null) {
                            categoryTabs.selectTab(selectedTab);
                        }
                    }
                } finally {
                    tabSelecting = false;
                }
            }
        } catch (Exception e) {
            tabSelecting = false;
        }
    }

    /**
     * Entry point for retry. It resets the page and filters, and forces loading to false so the
     * load goes ahead even if a request is still marked as running. It then empties the list,
     * redraws the adapter and starts a tracked load.
     */
    public void reloadFromStart() {
        try {
            if (retryButton != null)
                retryButton.setVisibility(View.GONE);
            pageIndex = 1;
            selectedDateId = 100;
            selectedType = 100;
            loading = false;
            if (dayGroups != null)
                dayGroups.clear();
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();
            loadData(true);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the fragment with its argument bundle. onViewCreated reads the auto-load flag and the
     * source tag back with keys from StringDecoder.keyOf.
     */
    public static ReminderListFragment newInstance(String title, boolean autoLoad, String sourceTag) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.keyOf("", ""), autoLoad);
        args.putString(StringDecoder.keyOf("", ""), sourceTag);
        args.putString(StringDecoder.keyOf("", ""), title);
        ReminderListFragment fragment = new ReminderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the adapter cache and redraws all rows; exceptions are ignored.
     */
    private void resetAdapter() {
        try {
            if (listAdapter != null) {
                listAdapter.clearCache();
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Package-level entry that ReminderCallback and the event handlers use to reset a given
     * fragment's list adapter.
     */
    static void notifyListChanged(ReminderListFragment fragment) {
        fragment.resetAdapter();
    }

    // Finishes a load-more; when hasMore is false the list is marked as fully loaded
    private void completeRefreshing(boolean hasMore) {
        // Load-more is switched back on only when false is passed; date and tab changes switch it
        // off before their reload.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Closes the pull-to-refresh spinner if the layout is bound.
     */
    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Posts an email reminder for one item through ApiRequests. Nothing happens without an
     * activity. A signed-out user is sent to the login screen, and a user with no email gets a
     * toast instead of a request. The reply goes to ReminderCallback, which holds this fragment,
     * the id, the data type and the item's title, or an empty string when there is none.
     */
    private void sendEmailReminder(final ContentItemBean itemData, final String id, final int dataType) {
        try {
            if (getActivity() == null)
                return;
            if (!UserSyncHelper.isLoggedIn()) {
                UIHelper.openLogin(getActivity(), "2");
                return;
            }

            final String uid = UserSyncHelper.getCurrentUid();
            final String email = UserSyncHelper.getCurrentUser() != null
                    ? UserSyncHelper.getCurrentUser().email
                    : null;
            if (TextUtils.isEmpty(email)) {
                ToastHelper.show(getContext(),
                        StringDecoder.getInstance().decode(2453));
                return;
            }

            String containerTitle = "";
            String sseps = null;
            String upTime = null;
            if (itemData != null) {
                sseps = itemData.getUp_sseps();
                upTime = itemData.getUp_time();
                containerTitle = itemData.getTitle();
            }

            if (TextUtils.isEmpty(sseps)) {
                sseps = "";
            }
            if (TextUtils.isEmpty(upTime)) {
                upTime = System.currentTimeMillis() + "";
            }

            final String displayTitle = !TextUtils.isEmpty(containerTitle) ? containerTitle : "";

            ApiRequests.postThreeStringValues2(
                    uid, email, id,
                    new ReminderCallback(this, id, dataType, displayTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when an item's action button is tapped. It reads the global reminder switch, the
     * calendar permission and the stored state for this item. It writes a calendar event when the
     * conditions below allow, reports the tap and shows a toast chosen by those flags. It then
     * opens OptionsDialog, unless all three flags are already set.
     */
    private void onItemReminderRequested(ContentItemBean itemData) {
        if (itemData == null || TextUtils.isEmpty(itemData.getId()))
            return;

        try {
            final String id = itemData.getId();
            final String title = itemData.getTitle();

            // An empty data type counts as 2; a non-numeric one throws, and the whole tap is
            // ignored.
            int dataType = TextUtils.isEmpty(itemData.getData_type()) ? 2
                    : Integer.parseInt(itemData.getData_type());

            boolean isReminderEnabled = DownloadStore.isReminderEnabled(getContext());
            boolean hasCalendarPermission = CalendarPermission.hasPermission(getContext());

            ReminderStateBean saveVideo = DownloadStore.getReminderState(getContext(), id, dataType);
            boolean isCalendarSet = saveVideo != null && saveVideo.isCalendarSet();
            boolean isEmailSet = saveVideo != null && saveVideo.isEmailSet();

            // A calendar write needs the permission, data type "2" and no stored calendar flag for
            // this id and type.
            if (!isCalendarSet && hasCalendarPermission && TextUtils.equals(itemData.getData_type(), "2")) {
                addCalendarReminder(itemData, id, dataType);
            }

            // State 2 is reported only when the switch, the calendar permission and the email flag
            // are all off; otherwise the state is 1.
            int state = 1;
            if (!isReminderEnabled && !hasCalendarPermission && !isEmailSet) {
                state = 2;
            }

            // The event type follows the selected category: 1 gives 3, 2 gives 4, and anything
            // else, including 100, gives 2.
            int eventType = (selectedType == 1) ? 3 : (selectedType == 2) ? 4 : 2;
            EventReporter.reportStringInts(id, eventType, state);

            // When every option is already set, neither a toast nor the dialog is shown.
            if (isReminderEnabled && hasCalendarPermission && isEmailSet) {
                return;
            }

            // This branch is taken whenever calendar permission is granted, and it shows a toast
            // only for data type 2. The next branches cover the switch without permission, and
            // then a stored email flag.
            if (isReminderEnabled && hasCalendarPermission
                    || hasCalendarPermission) {
                if (dataType == 2) {
                    ToastUtils.show(String.format(
                            StringDecoder.getInstance().decode(2463),
                            title));
                }
            } else if (isReminderEnabled
                    && hasCalendarPermission != true) {
                ToastUtils.show(String.format(
                        StringDecoder.getInstance().decode(2460),
                        title));
            } else if (isEmailSet) {
                ToastUtils.show(String.format(
                        StringDecoder.getInstance().decode(2459),
                        title));
            }

            // The dialog receives the three flags. Its first option requests calendar permission
            // once when it is missing, or otherwise turns the reminder switch on. The second sends
            // the email reminder, and the third turns the switch off. Each switch change redraws
            // the list.
            OptionsDialog optionsDialog = new OptionsDialog(
                    getContext(), id, dataType,
                    isReminderEnabled, hasCalendarPermission, isEmailSet);
            optionsDialog.setListener(new OptionsDialog.OptionListener() {
                @Override
                public void onFirstClick(String id, int dataType) {
                    if (!CalendarPermission.hasPermission(getContext())
                            && !permissionPending) {
                        permissionPending = true;
                        ActivityCompat.requestPermissions(getActivity(), new String[] {
                                Manifest.permission.READ_CALENDAR,
                                Manifest.permission.WRITE_CALENDAR
                        }, CalendarPermission.REQUEST_CODE);
                    } else {
                        DownloadStore.enableReminder(getActivity());
                        notifyListChanged(ReminderListFragment.this);
                    }
                }

                @Override
                public void onSecondClick(String id, int dataType) {
                    sendEmailReminder(itemData, id, dataType);
                }

                @Override
                public void onThirdClick(String id, int dataType) {
                    DownloadStore.disableReminder(getActivity());
                    notifyListChanged(ReminderListFragment.this);
                }
            });
            optionsDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Writes a calendar event for the item that lasts 3600000 ms, one hour. The start is up_time,
     * or the current time when it is missing, multiplied by 1000: 1700000000 gives 1700000000000
     * ms. Only when CalendarEventWriter.insert returns 0 is the reminder marked in DownloadStore
     * and the list reset. A non-numeric up_time throws, and the exception is only printed.
     */
    private void addCalendarReminder(ContentItemBean itemData, String id, int dataType) {
        try {
            String sseps = null;
            String upTime = null;
            if (itemData != null) {
                sseps = itemData.getUp_sseps();
                upTime = itemData.getUp_time();
            }

            if (TextUtils.isEmpty(sseps))
                sseps = "";
            // upTime is in seconds
            if (TextUtils.isEmpty(upTime))
                upTime = System.currentTimeMillis() / 1000L + "";

            String containerTitle = (itemData != null) ? itemData.getTitle() : "";
            // The up_sseps value, or an empty string, is joined onto the item title before
            // formatting.
            String title = String.format(StringDecoder.getInstance().decode(2462),
                    containerTitle + sseps);
            String description = String.format(StringDecoder.getInstance().decode(2461),
                    containerTitle);

            long startMillis = Long.parseLong(upTime) * 1000L;
            long endMillis = startMillis + 60 * 60 * 1000;

            CalendarEvent calendarEvent = new CalendarEvent(
                    title, description, "", startMillis, endMillis, 15, null);

            long result = CalendarEventWriter.insert(getContext(), calendarEvent);
            if (result == 0) {
                DownloadStore.markReminder(getContext(), id, dataType, true);
                resetAdapter();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the tapped item to history through MovieDataManager. videofrom is 3 for type 1 and 2
     * for type 2, and an empty type counts as 2. The history id joins the item id, a
     * StringDecoder.keyOf key and videofrom. An id that is already stored is not saved again, so
     * repeated taps add one entry.
     */
    private void addToDownloads(ContentItemBean itemData) {
        if (itemData == null || TextUtils.isEmpty(itemData.getId()))
            return;
        try {
            String id = itemData.getId();
            HistoryItemBean saveVideo = new HistoryItemBean();
            int dataType = TextUtils.isEmpty(itemData.getData_type()) ? 2
                    : Integer.parseInt(itemData.getData_type());
            if (dataType == 1) {
                saveVideo.videofrom = 3;
            } else if (dataType == 2) {
                saveVideo.videofrom = 2;
            }
            saveVideo.movieId = id + StringDecoder.keyOf("", "")
                    + saveVideo.videofrom;
            saveVideo.postUrl = itemData.getCover();
            saveVideo.title = itemData.getTitle();

            if (!MovieDataManager.getInstance().containsHistoryItem(saveVideo.movieId)) {
                MovieDataManager.getInstance().saveHistoryItem(saveVideo, true, false);
            }
        } catch (Exception e) {
        }
    }

}
