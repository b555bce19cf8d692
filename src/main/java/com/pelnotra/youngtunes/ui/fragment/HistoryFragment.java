/*
 * Builds one sectioned list from several data sources: watch history, a merged strip of recent,
 * history and collection entries, a download summary, and a fallback list of movies from a remote
 * response that is shown only when there are no downloads. loadRemoteData runs on resume or on an
 * adapter refresh and leads to loadLocalData. loadLocalData queries downloads on a background
 * thread, then on the main thread buildDownloadSection condenses them into downloadItems and calls
 * rebuildSections, which refills the sections list that the adapter draws. Download events arrive
 * on EventBus as Message objects tagged with arg1 1002. They either reload everything or patch the
 * first download row in place. A separate Rx bus subscription handles redraw, rebuild and
 * movie-selection events.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CollectItemBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean.DataBeanX.DataBean.Movies20Bean;
import com.pelnotra.youngtunes.data.bean.MoviesInfoBean;
import com.pelnotra.youngtunes.data.bean.DownloadItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.MediaItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryTimeComparator;
import com.pelnotra.youngtunes.data.event.AdRequestEvent;
import com.pelnotra.youngtunes.data.event.MovieChangedEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;
import com.pelnotra.youngtunes.share.ShareHandlerFactory;
import com.pelnotra.youngtunes.ui.adapter.SectionAdapter2;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.popwindow.SharePopupWindow;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;

import json.JsonUtils;
import json.ThreadUtils;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Both recyclerView and context are assigned in onViewCreated, and setupRecycler, rebuildSections
 * and the update methods all depend on them being set first.
 */
public class HistoryFragment extends SubscriptionFragment3 {
    /**
     * Passed to adapter.setSortOrder on every rebuild. A caller can set it with setPosition at any
     * time, but it only takes effect at the next rebuildSections.
     */
    private int position;
    RecyclerView recyclerView;

    private SectionAdapter2 adapter; // 数据适配器
    private Context context;    // 上下文
    /**
     * Cleared and refilled by rebuildSections. The adapter is given this same list object each
     * time.
     */
    private List<DownloadItemBean> sections = new ArrayList<>();
    /**
     * Holds at most one condensed summary entry first, followed by the original download beans
     * that are type 6 or have a type 6 child. The download section holds this same list, so edits
     * to its first entry reach the adapter without a rebuild.
     */
    private List<DownloadBean> downloadItems = new ArrayList<>();
    /**
     * Stays null until a remote response is parsed. It is read only when the download list is
     * empty.
     */
    private MoviesInfoBean movieDetail;   // 影片详情数据
    /**
     * Set from a MovieChangedEvent and read back in onActivityResult to queue a download for that
     * movie.
     */
    private Movies20Bean selectedMovie; // 选中的影片
    private PromoDialog2 movieDialog;    // 影片选择对话框
    private SharePopupWindow sharePopup;    // 分享弹窗

    // <editor-fold desc="添加数据 - 处理各种数据源">
    /**
     * 添加数据 - 处理各种数据源
     */
    private void addCollectionSection() {
        // Pools the three lists from MovieDataManager into one list of mixed types, so they can be
        // ordered by time together.
        List<RecentMovieBean> RecentItems = MovieDataManager.getInstance().getRecentMovies();
        List<HistoryItemBean> RecordItems = MovieDataManager.getInstance().getHistoryItems();
        List<CollectionBean> topicBeans = MovieDataManager.getInstance().getRecordItems();
        List<Object> allItems = new ArrayList<>();
        allItems.addAll(RecentItems);
        allItems.addAll(RecordItems);
        allItems.addAll(topicBeans);
        // With nothing to show, no type 4 section is added at all, rather than an empty one.
        if (allItems.isEmpty()) {
            return;
        }
        // The list is sorted with HistoryTimeComparator and then reversed, so the final order is
        // the comparator's order inverted.
        Collections.sort(allItems, new HistoryTimeComparator());
        Collections.reverse(allItems);
        DownloadItemBean mergedCollects = new DownloadItemBean();
        mergedCollects.type = 4;
        mergedCollects.collectData = new ArrayList<>();
        // Starts the recursive de-duplication at index 0. It keeps only the first entry seen for
        // each movie id and stops at 10 entries.
        collectUniqueItems(mergedCollects.collectData, allItems, 0);
        sections.add(mergedCollects);
    }
    // </editor-fold>

    /**
     * 数据加载
     */
    private void loadLocalData() {
        // The download query runs off the main thread. Preparing the results and rebuilding the
        // sections run back on the main thread, because they end in adapter updates.
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                final List<DownloadBean> movieItems = SongRepository.queryDownloads();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        SongRepository.prepareDownloads(movieItems);
                        // Ends in rebuildSections, so every local reload also rebuilds the history
                        // and collection sections.
                        buildDownloadSection(movieItems);
                    }
                });
            }
        });
    }

    // <editor-fold desc="设置RecyclerView">
    /**
     * 设置RecyclerView
     */
    private void setupRecycler() {
        // The list takes no focus and does not dispatch nested scrolling. A view cache of 300
        // keeps bound rows around instead of rebinding them.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        // Gives this list its own recycled view pool instead of one shared with other lists.
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        adapter = new SectionAdapter2(context);
        // A refresh from the adapter runs the full remote-then-local reload. Item selection is
        // ignored here.
        adapter.setListener(new SectionAdapter2.SectionListener() {
            @Override
            public void onRefresh() {
                loadRemoteData();
            }

            @Override
            public void onItemSelected(MediaItemBean mediaItem, int index) {
            }
        });
        // setupRecycler is called from onViewCreated after recyclerView and context are assigned.
        // The adapter constructor needs context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    // </editor-fold>

    /**
     * 重新构建段落数据
     */
    private void rebuildSections() {
        // Sections are rebuilt from scratch in a fixed order: history (type 3) if any exists, the
        // collection strip (type 4) if any exists, downloads (type 1) always, and the movie list
        // (type 2) only when there are no downloads.
        sections.clear();
        ArrayList<HistoryItemBean> recordBeans = new ArrayList<>();
        // History kept by the download service is merged with play history from MovieDataManager.
        // Both are combined into one list and sorted by HistoryUtils.sort.
        ArrayList<HistoryItemBean> localHistory = HistoryUtils.toHistoryList(MovieDownloadService2.getInstance().listHistory());
        if (localHistory != null && localHistory.size() > 0) {
            recordBeans.addAll(localHistory);
        }
        ArrayList<HistoryItemBean> records = MovieDataManager.getInstance().getPlayHistory();
        if (records != null && records.size() > 0) {
            recordBeans.addAll(records);
        }
        if (recordBeans.size() > 0) {
            HistoryUtils.sort(recordBeans);
            DownloadItemBean recordSection = new DownloadItemBean();
            recordSection.type = 3;
            recordSection.historyData = recordBeans;
            sections.add(recordSection);
        }
        addCollectionSection();
        // The download section is always added, even when downloadItems is empty.
        DownloadItemBean downloadSection = new DownloadItemBean();
        downloadSection.type = 1;
        // Holds the downloadItems list itself rather than a copy. This is what lets
        // updateDownloadingItem change a row without rebuilding.
        downloadSection.dlData = downloadItems;
        sections.add(downloadSection);
        // The fallback movie list appears only when there are no download entries and a remote
        // response has been parsed and contains movies.
        if (downloadItems.size() < 1 && movieDetail != null) {
            if (movieDetail.getData().getMovies_info() != null && movieDetail.getData().getMovies_info().size() > 0) {
                DownloadItemBean hotSection = new DownloadItemBean();
                hotSection.type = 2;
                hotSection.MData = movieDetail.getData().getMovies_info();
                sections.add(hotSection);
            }
        }
        // The adapter must already exist, so this relies on setupRecycler having run.
        adapter.setItems(sections);
        adapter.setSortOrder(position);
        adapter.notifyDataSetChanged();
    }

    // <editor-fold desc="远程数据加载">
    /**
     * 远程数据加载
     */
    private void loadRemoteData() {
        // When no reset time is stored, the remote request is skipped and only local data is
        // reloaded.
        String resetTime = PrefsHelper.getString(AppContext.getContext(), AppConstants.KEY_RESET_TIME, "");
        if (TextUtils.isEmpty(resetTime)) {
            loadLocalData();
            return;
        }
        String type = TextUtils.equals(resetTime, "") ? "2" : "1";
        // The remote request is made only while movieDetail is null. Once it is filled, later
        // calls go straight to the local reload.
        if (movieDetail == null) {
            // Both callbacks end in loadLocalData. movieDetail is filled only by parsing the
            // string passed to onFailure, and otherwise stays null so the next call asks again.
            ApiRequests.postStringIntRange(type, 1, 20, new ResultCallback() {
                @Override
                public void onSuccess(final int itemSN, String movieIdText) {
                    loadLocalData();
                    System.out.println();
                }

                @Override
                public void onFailure(final int itemSN, String movieId) {
                    movieDetail = JsonUtils.fromJson(movieId, MoviesInfoBean.class);
                    loadLocalData();
                }
            });
        } else {
            loadLocalData();
        }
    }
    // </editor-fold>

    // <editor-fold desc="数据过滤和比较">
    /**
     * 去重逻辑，包括：- isSameMovie(CollectItemBean collectData, CollectItemBean other)：比较两个 CollectItemBean 对象是否指向同一部电影。
     */
    private void collectUniqueItems(List<CollectItemBean> collectData, List<Object> allItems, int position) {
        // Recursion ends once the index passes the last item. The depth is at most the list
        // length, or fewer calls once 10 entries are collected.
        if (position > allItems.size() - 1) {
            return;
        }
        // The source object is wrapped with a type code: 1 for a recent movie, 2 for a history
        // item, 3 for a collection. Any other object keeps the bean defaults.
        CollectItemBean collectBean = new CollectItemBean();
        Object item = allItems.get(position);
        if (item instanceof RecentMovieBean) {
            collectBean.type = 1;
            collectBean.favoriteBean = (RecentMovieBean) item;
            collectBean.movieId = ((RecentMovieBean) item).movieId;
        } else if (item instanceof HistoryItemBean) {
            collectBean.type = 2;
            collectBean.subscribeBean = (HistoryItemBean) item;
            collectBean.movieId = ((HistoryItemBean) item).movieId;
        } else if (item instanceof CollectionBean) {
            collectBean.type = 3;
            collectBean.topicBean = (CollectionBean) item;
            collectBean.movieId = ((CollectionBean) item).movieId;
        }
        // The new bean is added only when BeanPredicate matches no bean already kept. For example,
        // ids [5, 5, 7] give kept entries for the first 5 and for 7.
        List<CollectItemBean> movies = (List<CollectItemBean>) collectData.stream().filter(new BeanPredicate(collectBean)).collect(Collectors.toList());
        if (movies.size() == 0) {
            collectData.add(collectBean);
        }
        // The size is checked after adding, so the list holds at most 10 entries.
        if (collectData.size() >= 10) {
            return;
        }
        collectUniqueItems(collectData, allItems, position + 1);
    }
    // </editor-fold>

    // <editor-fold desc="下载项构建">
    /**
     * 下载项构建
     */
    private void buildDownloadSection(List<DownloadBean> movieItems) {
        // Two passes over the query results. The first builds at most one summary entry. The
        // second appends beans that are type 6 themselves or have a type 6 child.
        downloadItems.clear();
        for (DownloadBean coolData : movieItems) {
            if (downloadItems.size() > 0)
                break;
            // For a bean with videofrom 0, the bean itself is the candidate. For any other value,
            // the candidates are its child downloads from the download service, looked up by movie
            // id.
            if (coolData.videofrom == 0) {
                if (coolData.type == 6)
                    continue;

                if (downloadItems.size() == 0) {

                    // The summary is a fresh bean with display fields copied in. No movie id is
                    // set on it here, which is how the update methods tell it apart.
                    DownloadBean masterItem = new DownloadBean();
                    masterItem.title = coolData.title;
                    masterItem.downPosterUrl = coolData.downPosterUrl;
                    masterItem.setProgress(coolData.getProgress());
                    masterItem.setDownStatus(coolData.getDownStatus());
                    masterItem.type = coolData.type;
                    masterItem.setSpare3(coolData.getSpare3());

                    downloadItems.add(masterItem);
                }
            } else {
                List<DownloadBean> downloadable = MovieDownloadService2.getInstance().listDownloadsByListId(coolData.getMovie_id());
                for (DownloadBean subCoolData : downloadable) {
                    if (downloadItems.size() > 0)
                        break;
                    if (subCoolData.type == 6)
                        continue;

                    if (downloadItems.size() == 0) {

                        DownloadBean masterItem = new DownloadBean();
                        masterItem.title = subCoolData.title;
                        masterItem.downPosterUrl = subCoolData.downPosterUrl;
                        masterItem.setProgress(subCoolData.getProgress());
                        masterItem.setDownStatus(subCoolData.getDownStatus());
                        // For a child download, spare3 is taken from the parent bean, and the
                        // child's type is not copied.
                        masterItem.setSpare3(coolData.getSpare3());
                        downloadItems.add(masterItem);
                    }
                }
            }
        }
        // For example, with [X (videofrom 0, type 6), Y (videofrom 0, type 3)], the first pass
        // makes a summary from Y and this pass appends X, giving [summary(Y), X].
        for (DownloadBean hotBean : movieItems) {
            if (hotBean.videofrom == 0) {
                if (hotBean.type == 6)
                    downloadItems.add(hotBean);
            } else {
                List<DownloadBean> downloadable = MovieDownloadService2.getInstance().listDownloadsByListId(hotBean.getMovie_id());
                for (DownloadBean subCoolData : downloadable) {
                    if (subCoolData.type == 6) {
                        // The parent is appended once, however many of its children are type 6,
                        // because of the break.
                        downloadItems.add(hotBean);
                        break;
                    }
                }
            }
        }
        rebuildSections();
    }
    // </editor-fold>

    /**
     * 更新下载项的方法。通过更新特定下载任务的相关属性，然后在 UI 线程上更新相应的 RecyclerView 项
     */
    private void updateDownloadingItem(DownloadTask bean) {
        // A null task is ignored.
        if (bean == null) {
            return;
        }
        // A reload is started when there is no summary row or the first entry has a movie id. The
        // reload is asynchronous, so the patch below applies only if a summary row already exists.
        if (downloadItems.size() == 0 || !TextUtils.isEmpty(downloadItems.get(0).getMovie_id())) {
            loadLocalData();
        }
        if (downloadItems.size() > 0 && TextUtils.isEmpty(downloadItems.get(0).getMovie_id())) {
            final DownloadBean currentItem = downloadItems.get(0);
            // The summary row is forced to type 3, and all progress fields are copied from the
            // task.
            currentItem.setType(3);
            currentItem.setTotalSize(bean.totalSize);
            currentItem.setProgress(bean.progress);
            currentItem.setDownStatus(bean.status);
            currentItem.loadingLength = bean.loadingLength;
            currentItem.speed = bean.speed;
            currentItem.downPosterUrl = bean.posterUrl;
            currentItem.setSpare3(bean.rights);
            // Titles are derived from the task name. For videoFrom 0, the title is the last
            // segment after splitting. Otherwise it is the last two "&&" segments joined by "-",
            // so "a&&b&&c" gives "b-c". Any exception, such as a null name or too few segments,
            // leaves an empty title.
            try {
                if (bean.videoFrom == 0) {
                    String[] temps = bean.name.split(StringResolver.resolve("", ""));
                    currentItem.title = temps[temps.length - 1];
                } else {
                    String[] temps = bean.name.split("&&");
                    currentItem.title = temps[temps.length - 2] + "-" + temps[temps.length - 1];
                }
            } catch (Exception e) {
                currentItem.title = "";
            }
            // The adapter update is posted to the list's message queue, so it runs on the UI
            // thread after the current work.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.updateDownloadData(currentItem);
                }
            });
        }
    }

    /**
     * 更新下载状态
     */
    private void updateDownloadStatus(DownloadTask bean) {
        // Same flow as updateDownloadingItem, but the status is forced to 2 and the adapter is
        // updated directly instead of through a posted runnable.
        if (bean == null) {
            return;
        }
        if (downloadItems.size() == 0 || !TextUtils.isEmpty(downloadItems.get(0).getMovie_id())) {
            loadLocalData();
        }
        if (downloadItems.size() > 0 && TextUtils.isEmpty(downloadItems.get(0).getMovie_id())) {
            DownloadBean currentItem = downloadItems.get(0);
            currentItem.setType(3);
            currentItem.setTotalSize(bean.totalSize);
            currentItem.setProgress(bean.progress);
            currentItem.setDownStatus(2);
            currentItem.loadingLength = bean.loadingLength;
            currentItem.speed = bean.speed;
            currentItem.downPosterUrl = bean.posterUrl;
            currentItem.setSpare3(bean.rights);
            try {
                if (bean.videoFrom == 0) {
                    String[] temps = bean.name.split(StringResolver.resolve("", ""));
                    currentItem.title = temps[temps.length - 1];
                } else {
                    String[] temps = bean.name.split("&&");
                    currentItem.title = temps[temps.length - 2] + "-" + temps[temps.length - 1];
                }
            } catch (Exception e) {
                currentItem.title = "";
            }
            adapter.updateDownloadData(currentItem);
        }
    }

    /**
     * 去重 - 判断两个 CollectItemBean 是否为同一部电影
     */
    public static boolean isSameMovie(CollectItemBean bean1, CollectItemBean bean2) {
        // equals is called on bean2's id, so bean2.movieId must be non-null. bean1's id may be
        // null, which gives false.
        return bean2.movieId.equals(bean1.movieId);
    }

    // <editor-fold desc="业务方法">

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 显示影片选择弹窗
     *
     * @param movie 选中的影片
     */
    public void showMovieDialog(final Movies20Bean movie) {
        // A new dialog opens only when neither the movie dialog nor the share popup is currently
        // showing, so the two never stack.
        if (movieDialog == null || !movieDialog.isShowing()) {
            if (sharePopup == null || !sharePopup.isShowing()) {
                movieDialog = new PromoDialog2(activity, "2", movie.getTitle(), movie.getId(), new PromoDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        // On confirm, a share link is requested. Its title and url go into a new
                        // SharePopupWindow kept in sharePopup, which the guard above checks.
                        SongListUtil.shareTtLockLink(activity, StringResolver.resolve("", ""), movie.getId(), movie.getTitle(), new SongListUtil.ShareLinkCallback() {
                            @Override
                            public void onLink(String title, String url) {
                                sharePopup = new SharePopupWindow(activity, title, url);
                            }
                        });
                    }

                    @Override
                    public void onCancelled() {
                    }
                }, getResources().getConfiguration().orientation);
                // Cancelling the dialog reports the movie's id and title.
                movieDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventReporter.reportDialogCancel("2", movie.getId(), movie.getTitle(), "3");
                    }
                });
                movieDialog.show();
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="实现基类方法">
    @Override
    protected int getLayoutResId() {
        return R.layout.editrrow;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Subscription createSubscription() {
        // Listens on the app-wide Rx bus, with delivery on the main thread. Events are matched by
        // equality against constants, by type, or by toString for the rebuild event.
        return com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o.equals(AppConstants.EVENT_REFRESH_LIST)) {
                    adapter.notifyDataSetChanged();
                } else if (o instanceof MovieChangedEvent) {
                    // The event's movie is cast to Movies20Bean. A different payload type throws
                    // ClassCastException.
                    selectedMovie = (Movies20Bean) ((MovieChangedEvent) o).movie;
                    showMovieDialog(selectedMovie);
                } else if (o instanceof AdRequestEvent) {
                    adapter.notifyDataSetChanged();
                } else if (o.equals(AppConstants.EVENT_RELOAD_DOWNLOADS)) {
                    loadLocalData();

                } else if (TextUtils.equals(o.toString(), AppConstants.EVENT_REBUILD_SECTIONS)) {
                    rebuildSections();
                }
            }
        }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A download is queued only for request code 256, and only when sharing is enabled and a
        // movie was selected earlier.
        if (requestCode == 256) {
            if (ShareHandlerFactory.shareEnabled) {
                if (selectedMovie != null) {
                    DownloadBean bean = new DownloadBean();
                    bean.setMovie_id(selectedMovie.getId());
                    bean.videofrom = 0;
                    bean.setVideoType(StringResolver.resolve("", ""));
                    bean.downPosterUrl = selectedMovie.getCover();
                    String title = selectedMovie.getTitle();
                    // Colons are replaced in the file name only. For example, "Up: Part 2" becomes
                    // "Up  Part 2", while the display title keeps the colon.
                    if (title.contains(":")) {
                        title = title.replace(":", " ");
                    }
                    bean.setFileName(title);
                    bean.setTitle(selectedMovie.getTitle());
                    MovieDataManager.getInstance().addDownload(bean, context);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onViewCreated. That registration is guarded by
        // isRegistered, because the view can be created again before onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Message msg) {
        // Messages are dropped if the activity is gone, if the message is null, or if arg1 is not
        // 1002.
        if (!AppContext.isActivityAlive(getActivity())) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (msg.arg1 != 1002)
            return;
        // what values -1, -2 and 5 trigger a full reload. 16 marks a status change. 6, 7, 8, 17
        // and 18 patch progress in place. Any other value is ignored. msg.obj must be a
        // DownloadTask for the update cases.
        switch (msg.what) {
            case -1:
                loadLocalData();
                break;
            case -2:
                loadLocalData();
                break;
            case 5:
                loadLocalData();
                break;
            case 6:
                updateDownloadingItem((DownloadTask) msg.obj);
                break;
            case 7:
                updateDownloadingItem((DownloadTask) msg.obj);
                break;
            case 8:
                updateDownloadingItem((DownloadTask) msg.obj);
                break;
            case 16:
                updateDownloadStatus((DownloadTask) msg.obj);
                break;
            case 17:
                updateDownloadingItem((DownloadTask) msg.obj);
                break;
            case 18:
                updateDownloadingItem((DownloadTask) msg.obj);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Every resume runs the full remote-then-local reload.
        super.onResume();
        // 刷新数据
        loadRemoteData();
        // 检查是否需要展开
        if ((boolean) PrefsUtil.get(context, AppConstants.KEY_EXPANDED, false)) {
            // adapter is null only if the view was never set up.
            if (adapter != null)
                adapter.setExpanded(true);
        }
    }

    @Override
    public void onViewCreated(View convertView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(convertView, savedInstanceState);
        // The view lookup and context must come before setupRecycler, which uses both.
        recyclerView = convertView.findViewById(R.id.ll_abA4);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        this.context = getActivity();
        setupRecycler();
    }
    // </editor-fold>
}
