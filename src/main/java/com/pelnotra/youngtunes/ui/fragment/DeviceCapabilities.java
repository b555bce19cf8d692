/*
 * Shows the user's downloads in a RecyclerView built from a list of rows: an optional header row,
 * one downloads row, and a popular-movies row when there are no downloads. loadData decides
 * whether to fetch movie info from the server first, then reads downloads through loadLocalData.
 * loadLocalData queries SongRepository on a background runnable and hands the result on the main
 * thread to updateMineData and then updateAdapter. EventBus Message events with arg1 1002 trigger
 * reloads or live progress updates of the first download entry, and the Rx subscription refreshes
 * the adapter or opens the promo dialog for a chosen movie. The movie saved from that event is the
 * one onActivityResult later queues for download.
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
import com.pelnotra.youngtunes.data.bean.MoviePageBean;
import com.pelnotra.youngtunes.data.bean.DownloadItemBean;
import com.pelnotra.youngtunes.data.bean.MoviesInfoBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.MediaItemBean;
import com.pelnotra.youngtunes.data.event.MovieChangedEvent;
import com.pelnotra.youngtunes.data.event.AdRequestEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;
import com.pelnotra.youngtunes.share.ShareHandlerFactory;
import com.pelnotra.youngtunes.ui.adapter.SectionAdapter2;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.popwindow.SharePopupWindow;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import json.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceCapabilities extends SubscriptionFragment3 {
    /**
     * Row mode, passed to the adapter as its sort order; the value 1 also drops the header row in
     * updateAdapter.
     */
    private int viewType;
    /**
     * Rows for the adapter, cleared and filled again on every updateAdapter call.
     */
    private List<DownloadItemBean> items = new ArrayList<>();
    /**
     * Entries for the downloads row: at most one copied entry that is not type 6 comes first, then
     * every type-6 entry; updateProgressData and pauseDownload edit index 0 in place.
     */
    private List<DownloadBean> dlDatas = new ArrayList<>();

    RecyclerView recyclerView;
    private SectionAdapter2 adapter;
    /**
     * Popular movie data for the hot row; once it is non-null, loadData stops sending the request.
     */
    private MoviesInfoBean movieinfo;


    private Context context;
    /**
     * Last movie received through MovieChangedEvent; onActivityResult needs it to be non-null
     * before it queues a download.
     */
    private MoviePageBean.DataBeanX.DataBean.Movies20Bean movieBean;
    private PromoDialog2 dialog2;
    private SharePopupWindow popupWindow;

    /**
     * Must run after context is set, because the adapter is constructed with it. The view caches
     * up to 300 off-screen item views and uses its own recycled pool.
     */
    private void setRecyclerView() {
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        adapter = new SectionAdapter2(this.context);
        adapter.setListener(new SectionAdapter2.SectionListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onItemSelected(MediaItemBean item, int pos) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rows are built in a fixed order: type 0 unless viewType is 1, then type 1, then type 2 if
     * allowed. For example, viewType 1 with no downloads and three movies gives the rows [type 1
     * with an empty list, type 2 with the three movies].
     */
    private void updateAdapter() {
        items.clear();
        if (viewType != 1) {
            DownloadItemBean uploadItemBean = new DownloadItemBean();
            uploadItemBean.type = 0;
            items.add(uploadItemBean);
        }
        DownloadItemBean downItemBean = new DownloadItemBean();
        downItemBean.type = 1;
        downItemBean.dlData = dlDatas;
        items.add(downItemBean);
        // The hot row appears only when dlDatas is empty and movieinfo holds at least one movie.
        if (dlDatas.size() < 1 && null != movieinfo && movieinfo.getData().getMovies_info() != null && movieinfo.getData().getMovies_info().size() > 0) {
            DownloadItemBean hotItemBean = new DownloadItemBean();
            hotItemBean.type = 2;
            hotItemBean.MData = movieinfo.getData().getMovies_info();
            items.add(hotItemBean);
        }

        adapter.setItems(items);
        adapter.setSortOrder(viewType);
        adapter.notifyDataSetChanged();
    }

    /**
     * With no saved cookie, or with movieinfo already loaded, only local data is read. Otherwise a
     * request is sent first and local data is read when it completes.
     */
    protected void loadData() {
        String cookie = PrefsHelper.getString(AppContext.getContext(), AppConstants.PREF_COOKIE, "");
        if (TextUtils.isEmpty(cookie)) {
            loadLocalData();
        } else {
            String listType = TextUtils.equals(cookie, "") ? "2" : "1";
            if (movieinfo != null) {
                loadLocalData();
            } else {
                // Asks for page 1 with 20 entries; both callbacks end in loadLocalData, so the
                // list is rebuilt whether the request succeeds or fails.
                ApiRequests.postStringIntRange(listType, 1, 20, new ResultCallback() {
                    @Override
                    public void onSuccess(int type, String beanString) {
                        loadLocalData();
                        System.out.println();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // The failure branch parses its string argument into movieinfo, which
                        // feeds the hot row and makes later loadData calls skip the request.
                        movieinfo = JsonUtils.fromJson(error, MoviesInfoBean.class);
                        loadLocalData();
                    }
                });
            }
        }
    }

    /**
     * Two passes rebuild dlDatas. The first keeps a copy of the first entry that is not type 6 and
     * stops once it has one. The second appends every type-6 entry.
     */
    private void updateMineData(List<DownloadBean> datas) {
        dlDatas.clear();
        for (DownloadBean download : datas) {
            if (dlDatas.size() > 0) {
                break;
            }
            if (download.videofrom == 0) {
                if (download.type == 6 || dlDatas.size() != 0) {
                    continue;
                }
                DownloadBean localItem = new DownloadBean();
                localItem.title = download.title;
                localItem.downPosterUrl = download.downPosterUrl;
                localItem.setProgress(download.getProgress());
                localItem.setDownStatus(download.getDownStatus());
                localItem.type = download.type;
                localItem.setSpare3(download.getSpare3());
                dlDatas.add(localItem);
            } else {
                // An entry whose videofrom is not 0 is looked up by movie id to list its child
                // downloads, and the copy takes spare3 from the parent rather than the child.
                List<DownloadBean> items = MovieDownloadService2.getInstance().listDownloadsByListId(download.getMovie_id());
                for (DownloadBean d : items) {
                    if (dlDatas.size() > 0) {
                        break;
                    }
                    if (d.type == 6 || dlDatas.size() != 0) {
                        continue;
                    }
                    DownloadBean localItem = new DownloadBean();
                    localItem.title = d.title;
                    localItem.downPosterUrl = d.downPosterUrl;
                    localItem.setProgress(d.getProgress());
                    localItem.setDownStatus(d.getDownStatus());
                    localItem.setSpare3(download.getSpare3());
                    dlDatas.add(localItem);
                }
            }
        }
        // Example: with datas [A (videofrom 0, type 1), B (videofrom 0, type 6)], the result is
        // [copy of A, B]. For an entry whose videofrom is not 0, the parent itself is appended
        // once if any child is type 6.
        for (DownloadBean download : datas) {
            if (download.videofrom == 0) {
                if (download.type == 6) {
                    dlDatas.add(download);
                }
            } else {
                List<DownloadBean> items = MovieDownloadService2.getInstance().listDownloadsByListId(download.getMovie_id());
                for (DownloadBean d : items) {
                    if (d.type == 6) {
                        dlDatas.add(download);
                        break;
                    }
                }
            }
        }
        updateAdapter();
    }

    /**
     * Live progress is written into dlDatas[0] only when that entry has an empty movie id. When
     * the list is empty or the first entry has a movie id, local data is reloaded. A null task is
     * ignored.
     */
    private void updateProgressData(DownloadTask data) {
        if (null != data) {
            if (dlDatas.size() == 0 || !TextUtils.isEmpty(dlDatas.get(0).getMovie_id())) {
                loadLocalData();
            }
            if (dlDatas.size() > 0 && TextUtils.isEmpty(dlDatas.get(0).getMovie_id())) {
                DownloadBean loadingItem = dlDatas.get(0);
                loadingItem.setType(3);
                loadingItem.setTotalSize(data.totalSize);
                loadingItem.setProgress(data.progress);
                loadingItem.setDownStatus(data.status);
                loadingItem.loadingLength = data.loadingLength;
                loadingItem.speed = data.speed;
                loadingItem.downPosterUrl = data.posterUrl;
                loadingItem.setSpare3(data.rights);
                try {
                    if (data.videoFrom == 0) {
                        // For videoFrom 0 the title is the last segment of the task name.
                        String[] split = data.name.split(StringResolver.decode("", ""));
                        loadingItem.title = split[split.length - 1];
                    } else {
                        // Example: the name "Show&&S1&&E2" gives the title "S1E2". A name with
                        // fewer than two segments throws an index exception, which the catch turns
                        // into an empty title.
                        String[] split = data.name.split("&&");
                        loadingItem.title = split[split.length - 2] + split[split.length - 1];
                    }
                } catch (Exception e) {
                    loadingItem.title = "";
                }
                // The adapter update is posted to the RecyclerView, so it runs on the UI thread
                // whatever thread delivered the event.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateDownloadData(loadingItem);
                    }
                });
            }
        }
    }

    /**
     * Does the same as updateProgressData, but forces the status to 2 and joins the title with a
     * dash, so "Show&&S1&&E2" becomes "S1-E2". The adapter is updated directly, not through post.
     */
    private void pauseDownload(DownloadTask data) {
        if (null != data) {
            if (dlDatas.size() == 0 || !TextUtils.isEmpty(dlDatas.get(0).getMovie_id())) {
                loadLocalData();
            }
            if (dlDatas.size() > 0 && TextUtils.isEmpty(dlDatas.get(0).getMovie_id())) {
                DownloadBean loadingItem = dlDatas.get(0);
                loadingItem.setType(3);
                loadingItem.setTotalSize(data.totalSize);
                loadingItem.setProgress(data.progress);
                loadingItem.setDownStatus(2);
                loadingItem.loadingLength = data.loadingLength;
                loadingItem.speed = data.speed;
                loadingItem.downPosterUrl = data.posterUrl;
                loadingItem.setSpare3(data.rights);
                try {
                    if (data.videoFrom == 0) {
                        String[] split = data.name.split(StringResolver.decode("", ""));
                        loadingItem.title = split[split.length - 1];
                    } else {
                        String[] split = data.name.split("&&");
                        loadingItem.title = split[split.length - 2] + "-" + split[split.length - 1];
                    }
                } catch (Exception e) {
                    loadingItem.title = "";
                }
                adapter.updateDownloadData(loadingItem);
            }
        }
    }

    /**
     * The query runs inside ThreadUtils.runInBackground, and prepareDownloads and updateMineData
     * run inside runOnMainThread, so dlDatas and the adapter are rebuilt there.
     */
    private void loadLocalData() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<DownloadBean> downloads = SongRepository.queryDownloads();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        SongRepository.prepareDownloads(downloads);
                        updateMineData(downloads);
                    }
                });
            }
        });
    }

    /**
     * The value is read on each updateAdapter call, so a change shows up on the next reload.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns early while the dialog or the share popup is showing, so only one of them is open at
     * a time. Confirming builds a share link and, from its callback, a SharePopupWindow.
     */
    public void showOptionsDialog(final MoviePageBean.DataBeanX.DataBean.Movies20Bean bean) {
        if (dialog2 != null && dialog2.isShowing()) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        dialog2 = new PromoDialog2(activity, "2", bean.getTitle(), bean.getId(),new PromoDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        SongListUtil.shareTtLockLink(activity, StringResolver.decode("", ""), bean.getId(),bean.getTitle(), new SongListUtil.ShareLinkCallback() {
                            @Override
                            public void onLink(String finalUrl, String text) {
                                popupWindow=new SharePopupWindow(activity,finalUrl,text);

                            }
                        });
                    }

                    @Override
                    public void onCancelled() {
                    }
                },getResources().getConfiguration().orientation);
        // The cancel listener runs when the dialog is cancelled, for example by back or by a touch
        // outside, and reports the movie id and title.
        dialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventReporter.reportError("2",
                                bean.getId(), bean.getTitle(),
                                "3");
                    }
                });

        dialog2.show();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.editrrow;
    }

    @Override
    protected void initData() {
    }


    /**
     * Events are observed on the Android main thread. The refresh constant and AdRequestEvent only
     * redraw the adapter. MovieChangedEvent stores the movie and opens the options dialog for it.
     */
    @Override
    protected Subscription createSubscription() {

        return com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals(AppConstants.EVENT_REFRESH_LIST)) {
                            adapter.notifyDataSetChanged();
                        } else if (event instanceof MovieChangedEvent) {
                            movieBean = (MoviePageBean.DataBeanX.DataBean.Movies20Bean) ((MovieChangedEvent) event).movie;
                            showOptionsDialog(movieBean);
                        } else if (event instanceof AdRequestEvent) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
        ).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 256 queues a download only when sharing is enabled and a movie has been
        // stored.
        if (requestCode == 256
                && ShareHandlerFactory.shareEnabled && movieBean != null) {
            DownloadBean task = new DownloadBean();
            task.setMovie_id(movieBean.getId());
            task.videofrom = 0;
            task.setVideoType(StringResolver.decode("", ""));
            task.downPosterUrl = movieBean.getCover();
            String finalTitle = movieBean.getTitle();
            // The colon is replaced only in the file name: "Up: Part 2" gives the file name "Up
            // Part 2", while the title stays "Up: Part 2".
            if (finalTitle.contains(":")) {
                finalTitle = finalTitle.replace(":", " ");
            }
            task.setFileName(finalTitle);
            task.setTitle(movieBean.getTitle());

            MovieDataManager.getInstance().addDownload(task, context);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onViewCreated, so no further events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Message message) {
        // Only messages with arg1 1002 are handled, and only while the activity is alive. Codes
        // -2, -1 and 5 reload the list, 16 pauses, and 6, 7, 8, 17 and 18 update progress. For
        // those last codes, obj must be a DownloadTask or the cast fails.
        if (AppContext.isActivityAlive(getActivity()) && message != null && message.arg1 == 1002) {
            switch (message.what) {
                case -2:
                    loadLocalData();
                    break;
                case -1:
                    loadLocalData();
                    break;
                case 5:
                    loadLocalData();
                    break;
                case 6:
                    updateProgressData((DownloadTask) message.obj);
                    break;
                case 7:
                    updateProgressData((DownloadTask) message.obj);
                    break;
                case 8:
                    updateProgressData((DownloadTask) message.obj);
                    break;
                case 16:
                    pauseDownload((DownloadTask) message.obj);
                    break;
                case 17:
                    updateProgressData((DownloadTask) message.obj);
                    break;
                case 18:
                    updateProgressData((DownloadTask) message.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, and then applies the expanded preference if the adapter already
        // exists.
        loadData();
        if ((boolean) PrefsUtil.get(context, AppConstants.PREF_EXPANDED, false)) {
            if (adapter != null) {
                adapter.setExpanded(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.ll_abA4);

        // The check prevents a second registration when the view is created again, because
        // EventBus rejects a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Context must be set before setRecyclerView, which builds the adapter with it.
        this.context = getActivity();
        setRecyclerView();
    }
}
