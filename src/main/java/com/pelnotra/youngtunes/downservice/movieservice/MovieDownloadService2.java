/*
 * Keeps a database-backed download queue of DownloadBean rows, and also stores favorites and watch
 * history, through the shared LiteOrm database. New tasks enter through queueDownloadItems,
 * queueSingleDownload, insertNewDownloads or insertOrMarkDownload with type 1. notifyDownloadQueue
 * then posts message 0 to a main-thread handler, which hands the first type-1 row to
 * tryDownloadNext. tryDownloadNext, gated by canDownload and pendingCount, marks the row type 2
 * and calls reportPlayStart, which fetches a share detail and passes its cflink to startDownload.
 * Failures go through markFailed, which sets type 5, frees the gate and posts message 0 again so
 * the next queued row can start; row changes are announced by posting the tvId on the default
 * EventBus.
 */
package com.pelnotra.youngtunes.downservice.movieservice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.DownloadFolderBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.FavoriteMovieBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryListBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.ShareDetailBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;
import com.pelnotra.youngtunes.ui.popwindow.FullscreenPopup;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.ListUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.TipUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Reached through getInstance; the queue gates canDownload and pendingCount are plain instance
 * fields shared by every caller of that instance.
 */
public class MovieDownloadService2 {
    private static MovieDownloadService2 instance;
    /**
     * Overwritten with data.mflx_url on each share-detail response that carries data.
     */
    String mflxUrl = "";
    private HashMap<String, String> requestHeaders;
    private final int defaultState = 1;
    /**
     * Admission counter for tryDownloadNext, which proceeds only while the value is 1 or less and
     * then raises it. markFailed lowers it by one, and notifyDownloadQueue and resetPendingCount
     * put it back to 1. Example: it starts at 1 and one task starts, making it 2. A second
     * tryDownloadNext then returns early. A failure brings it back to 1, so the next task can
     * start.
     */
    public int pendingCount = 1;
    private Context appContext = AppContext.get();
    private LiteOrm db;
    /**
     * Static, so it is shared across instances; saveHistory uses it to send at most one server
     * update per 1000 ms window.
     */
    private static long lastHistorySaveTime;
    private static final int MAX_HISTORY_SIZE = 1000;

    /**
     * Re-entry flag for tryDownloadNext. It is cleared when a start is attempted. It is set again
     * by markFailed, by startDownload's failure path, by queueDownload and resetQueueTypes, and
     * when pendingCount blocks a start.
     */
    private boolean canDownload = true;

    /**
     * Collects capture group 1 of every match of pattern str in input, in order. Returns null, not
     * an empty list, when the pattern is null or empty. The pattern must define at least one
     * group, or group(1) throws IndexOutOfBoundsException.
     */
    private List<String> findAllGroups(String str, String input) {
        ArrayList arrayList = null;
        if (str != null) {
            if (!str.isEmpty()) {
                arrayList = new ArrayList();
                Matcher matcher = Pattern.compile(str).matcher(input);
                while (matcher.find()) {
                    arrayList.add(matcher.toMatchResult().group(1));
                    System.out.println();
                }
            }
        }
        return arrayList;
    }


    private String lastTitle;

    /**
     * Main-looper handler that overrides dispatchMessage. what 0 starts the first type-1 row in
     * query order. what 2 starts msg.obj directly through completeDownload, without the
     * canDownload and pendingCount gates.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0: {
                    // Re-reads every row on each message, so the choice reflects writes made after
                    // the message was posted; the break starts at most one task per message.
                    ArrayList<DownloadBean> downloads = (ArrayList<DownloadBean>) DbManager.getOrm().query(DownloadBean.class);
                    for (int s = 0; s < downloads.size(); s++) {
                        DownloadBean mData = downloads.get(s);
                        if (mData.type == 1) {
                            tryDownloadNext(mData);
                            break;
                        }
                    }
                }
                break;
                case 1: {
                    if (appContext != null) {
                        String title = (String) msg.obj;
                    }
                }
                break;
                case 2: {
                    DownloadBean msg_obj = (DownloadBean) msg.obj;
                    completeDownload(msg_obj);
                }
                break;
            }
        }
    };

    /**
     * Loads the share detail of the item and starts the download from its cflink.
     *
     * @param task task
     */
    private void reportPlayStart(DownloadBean task) {
        // Epoch seconds, sent as a decimal string with the share-detail request.
        long sec = System.currentTimeMillis() / 1000;

        final DownloadBean finalTask = task;
        // Stored tvIds have the form tvId@@…, and getTvIdFromKey sends only the part before the
        // first @@. The callback runs later, so the task is captured in a final local.
        DataRepository.loadShareDetail(getTvIdFromKey(task.getTvId()), sec + "", new ApiCallback2<ShareDetailBean>() {
            @Override
            public void onFailure(Call<ShareDetailBean> call, Throwable t) {
                markFailed(finalTask, t.getMessage());
            }

            @Override
            public void onResponse(Call<ShareDetailBean> call, Response<ShareDetailBean> response) {
                // A response without a body or without data is recorded as a failure. That also
                // releases the queue gate and advances to the next row.
                if (response.body() != null && response.body().data != null) {
                    ShareDetailBean bean = response.body();
                    ShareDetailBean.MovieTVSeriesMyflixerDetailShareBean2 data = bean.data;
                    String mflx_id = data.mflx_vid;

                    // Save the mflx url
                    mflxUrl = data.mflx_url;

                    // playingType 6 and isPlayNowUrlType 5 are set on the task before
                    // startDownload, whose failure callback persists the task with these values.
                    if (!TextUtils.isEmpty(data.cflink)) {
                        finalTask.playingType = 6;
                        finalTask.isPlayNowUrlType = 5;

                        startDownload(bean.data.cflink, finalTask, mflx_id);
                    } else {
                        markFailed(finalTask, StringResolver.resolve("", ""));
                    }
                } else {
                    markFailed(finalTask, "no share detail");
                }
            }
        });
    }

    /**
     * Posts to url through ApiRequests. A reply reaching onSuccess is passed to markFailed with
     * the response text as the error info. onFailure is where the task is persisted with Replace
     * and url is handed to DeviceUtil.startDownload for the transfer.
     */
    private void startDownload(String url, DownloadBean item, String mflx_id) {

        ApiRequests.postAsyncStringCallback(url, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                markFailed(item, response);
            }

            @Override
            public void onFailure(int code, String error) {
                // Reopens the gate for tryDownloadNext; unlike markFailed, this path leaves
                // pendingCount as it is.
                canDownload = true;
                String list_id = getInstance().extractListKey(item.getList_id());
                String title = item.title;
                if (url.contains(StringResolver.resolve("", ""))) {
                    EventReporter.reportFullSongEvent(item.getList_id(), item.listTitle, StringResolver.resolve("", ""), "1", StringResolver.resolve("", ""), item.playingType == 1 ? 1 : 2, 12, item.getTvId(), item.title, list_id, title);

                    // Replace writes the playingType set in reportPlayStart back to the row before
                    // the transfer is started.
                    DbManager.getOrm().update(item, ConflictAlgorithm.Replace);
                    DeviceUtil.getInstance(AppContext.get())
                            .startDownload(AppContext.get(), item.title, item.getTvId(), StringResolver.resolve("", ""), url);


                } else {
                    EventReporter.reportFullSongEvent(item.getList_id(), item.listTitle, StringResolver.resolve("", ""), "1", StringResolver.resolve("", ""), item.playingType == 1 ? 1 : 2, 12, item.getTvId(), item.title, list_id, title);

                    DbManager.getOrm().update(item, ConflictAlgorithm.Replace);
                    DeviceUtil.getInstance(AppContext.get())
                            .startDownload(AppContext.get(), item.title, item.getTvId(), StringResolver.resolve("", ""), url);
                }
            }
        });
    }

    /**
     * Returns true as soon as any row has type 3; an empty table or a null query result gives
     * false.
     */
    public boolean hasPlayingMovies() {
        ArrayList<DownloadBean> downloads = (ArrayList<DownloadBean>) DbManager.getOrm().query(DownloadBean.class);
        if (downloads != null && downloads.size() > 0) {
            for (int i = 0; i < downloads.size(); i++) {
                DownloadBean data = downloads.get(i);
                if (data.type == 3 && data.type != 6) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the task only when it has a tvId, canDownload is set and pendingCount is 1 or less.
     * The request begins before the row is rewritten as type 2 and its tvId is posted, so the
     * stored row reads type 2 while the share-detail call is in flight. Example: with pendingCount
     * at 2, canDownload is restored and nothing starts.
     */
    private void tryDownloadNext(DownloadBean task) {
        if (task != null && task.getTvId() != null) {
            // Claims the flag first, so a second call arriving before the flag is reopened returns
            // at the else branch.
            if (canDownload) {
                canDownload = false;
            } else {
                return;
            }

            // Returning here must reopen canDownload, or no later call could pass the first check.
            if (pendingCount > 1) {
                canDownload = true;
                return;
            }
            pendingCount += 1;
            reportPlayStart(task);

            task.type = 2;
            DbManager.getOrm().update(task, ConflictAlgorithm.Replace);
            postEvent(task.getTvId());

        }
    }


    /**
     * Posts the bare tvId string, so default-bus subscribers that take a String receive every row
     * change made by this class.
     */
    private void postEvent(String tvId) {
        EventBus.getDefault().post(tvId);
    }


    /**
     * Uses the db field captured in the constructor. Any row whose type isn't 6 counts, so a table
     * holding only folder rows gives false.
     */
    public boolean hasUnfinishedItems() {
        ArrayList<DownloadBean> downloads = (ArrayList<DownloadBean>) db.query(DownloadBean.class);
        if (downloads != null && downloads.size() > 0) {
            for (int i = 0; i < downloads.size(); i++) {
                DownloadBean data = downloads.get(i);
                if (data.type != 6) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * True when at least one favorite row has this movie_id.
     */
    public boolean hasFavorite(String movieId) {
        List<FavoriteMovieBean> favoriteBeans = DbManager.getOrm().query(QueryBuilder.create(FavoriteMovieBean.class).whereIn("movie_id", movieId));

        return favoriteBeans != null && favoriteBeans.size() > 0;
    }

    /**
     * Reports the failure event, then finds the first row with the same tvId and stores type 5
     * with errorInfo. It then lowers pendingCount and posts message 0 so the next type-1 row is
     * tried. It may run on a background thread, because the next start is handed to the main
     * looper.
     */
    private void markFailed(DownloadBean task, String errorInfo) {
        canDownload = true;
        String list_id = getInstance().extractListKey(task.getList_id());
        String title = task.title;

        EventReporter.reportFullSongEvent(task.getList_id(), task.listTitle, StringResolver.resolve("", ""), "1", errorInfo, task.playingType == 1 ? 1 : 2, 12, task.getTvId(), task.title, list_id, title);

        DataBase db = DbManager.getOrm();
        ArrayList<DownloadBean> downloads = (ArrayList<DownloadBean>) db.query(DownloadBean.class);
        for (int i = 0; i < downloads.size(); i++) {
            DownloadBean data = downloads.get(i);
            if (data != null && data.getTvId() != null && data.getTvId().equals(task.getTvId())) {
                data.type = 5;
                data.error_Analytical_Info = errorInfo;
                db.update(data, ConflictAlgorithm.Replace);
                break;
            }
        }
        // This decrement pairs with the increment in tryDownloadNext. A failure reached through
        // completeDownload, which never incremented, can bring the count to 0 or below; that still
        // passes the pendingCount > 1 check.
        pendingCount--;
        Message message = new Message();
        message.what = 0;
        uiHandler.sendMessage(message);

        postEvent(task.getTvId());
    }

    /**
     * Does nothing for users with unlocked features. When the manager isn't locked, it only counts
     * an interstitial. When locked and the remaining count is 2 or less, it builds a fullscreen
     * popup offering premium, loads a banner into it outside landscape, counts an interstitial and
     * reports level event 5. A remaining count above 2 leads to no action.
     */
    private void showAdPopup(Context context) {

        int freeGoogleUseCount = AdBrandManager.getInstance().getRemainingInterstitials();


        if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (!AdBrandManager.getInstance().isLocked()) {

                AdBrandManager.getInstance().countInterstitial();

                return;
            }
            if (freeGoogleUseCount <= 2) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.namebetweenmgc, null);
                FullscreenPopup fullscreenPopup = new FullscreenPopup(contentView, null);
                PopupWindow popupWindow = fullscreenPopup.getPopupWindow();

                TextView tv_title = contentView.findViewById(R.id.sp_ajl7);
                TextView tv_content = contentView.findViewById(R.id.ll_asB4);

                RelativeLayout ll_advContainer = contentView.findViewById(R.id.ll_aoM7);


                LinearLayout premiumLayout = contentView.findViewById(R.id.sa_alD7);

                TextView premiumText = contentView.findViewById(R.id.fl_abm6);

                TextView tv_canel = contentView.findViewById(R.id.sa_ahx0);
                tv_canel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                // Remaining count 0 gives "2 times", 1 gives "1 time" and 2 gives "0 times"; the
                // text fills format string 791.
                int count = 2 - freeGoogleUseCount;

                String count_str = count == 1 ? count + " time" : count + " times";
                tv_title.setText(String.format(StringResolver.getInstance().getString(791), count_str));
                tv_content.setText(StringResolver.getInstance().getString(792));

                premiumText.setText(AppContext.getString(R.string.Get_Premium));


                premiumLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//获取premiun
                        EventReporter.reportPairEvent( 5, 5);
                        PremiumActivity.start(context, 15);
                        popupWindow.dismiss();
                    }
                });

                // A tap on the content view itself dismisses the popup with event code 6, while
                // the cancel link reports code 2.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventReporter.reportPairEvent( 6, 5);
                        popupWindow.dismiss();
                    }
                });

                tv_canel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//canel
                        popupWindow.dismiss();
                        EventReporter.reportPairEvent( 2, 5);
                    }
                });

                // The banner and the dismiss listener that destroys it are set up only outside
                // landscape orientation. The context must be an Activity here because of the cast.
                if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            AdBannerManager.getInstance().destroyBanner();
                        }
                    });

                    AdBannerManager.getInstance().loadBanner(ll_advContainer, (Activity) context, new LevelPlayBannerAdViewListener() {
                        @Override
                        public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                            // The container is made visible only once a banner has loaded.
                            if (ll_advContainer != null) {
                                ll_advContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {

                        }
                    });

                }
                AdBrandManager.getInstance().countInterstitial();
                EventReporter.reportLevelEvent(5);
            }
        }
    }


    /**
     * Fetches str2 with Jsoup and returns the parsed document's HTML. It uses POST with hashMap as
     * form data when str equals the string from StringResolver.resolve, otherwise GET.
     * maxBodySize(0) removes the body size limit, the timeout is 10000 ms, and network errors
     * propagate as IOException.
     */
    public String fetchPageText(String str, String str2, HashMap<String, String> hashMap) throws IOException {
        return (str.equals(StringResolver.resolve("", ""))
                ? Jsoup.connect(str2).data(hashMap).maxBodySize(0).timeout(10000).post()
                : Jsoup.connect(str2).maxBodySize(0).timeout(10000).get()).html();
    }

    /**
     * Sets playingType 3 and runs fetchPageText with the detail's rq, api_url and tt_123_params on
     * a background thread. Any exception is printed and recorded through markFailed with its
     * message.
     */
    private void fetchDetailPage(MovieDetailBean.MovieTVSeriesDetailBean2 detail, DownloadBean item) {
        item.playingType = 3;
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchPageText(detail.rq, detail.api_url, detail.tt_123_params);

                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    markFailed(item, e.getMessage());
                }
            }
        });
    }


    /**
     * Returns the first history row with this movie_id, or null when there is none.
     */
    public HistoryItemBean findHistory(String movie_id) {
        List<HistoryItemBean> historyBeans = DbManager.getOrm().query(QueryBuilder.create(HistoryItemBean.class).whereIn("movie_id", movie_id));
        if (historyBeans != null && historyBeans.size() > 0) {
            return historyBeans.get(0);
        }
        return null;
    }

    /**
     * Each match overwrites str3, so the result is group 1 of the last match, not the first. It
     * returns "" when nothing matches or the pattern is null or empty. Example: pattern id=(\d+)
     * on "id=1 id=2" returns "2".
     */
    public String extractFirstGroup(String str, String input) {
        String str3 = "";
        if (str != null) {
            if (!str.isEmpty()) {
                Matcher matcher = Pattern.compile(str).matcher(input);
                while (matcher.find()) {
                    str3 = matcher.toMatchResult().group(1);
                    System.out.println();
                }
            }
        }
        return str3;
    }

    /**
     * Null or empty input gives "". When the input contains the resolved marker, the last three
     * characters are dropped, so "abcdef" becomes "abc"; otherwise the input comes back unchanged.
     */
    public String stripSuffix(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains(StringResolver.resolve("", ""))) {
            str = str.substring(0, str.length() - 3);
        }
        return str;
    }


    /**
     * Adds the favorite when its movieId is absent, otherwise removes the stored one.
     */
    public void toggleFavorite(FavoriteMovieBean favoriteBean) {
        DataBase base = DbManager.getOrm();
        System.out.println();
        if (!hasFavorite(favoriteBean.movieId)) {
            favoriteBean.savedate = new Date();
            List<FavoriteMovieBean> list = base.query(FavoriteMovieBean.class);
            // Replaces an empty result with a fresh ArrayList, so add(0, …) works on a known
            // mutable list.
            if (list.isEmpty()) {
                list = new ArrayList<>();
            }
            list.add(0, favoriteBean);
            // Writes the whole favorites table back with Replace, with the new entry placed first,
            // not just the new row.
            base.insert(list, ConflictAlgorithm.Replace);
            TipUtils.show(StringResolver.getInstance().getString(68));
            return;
        }
        // Removal path: deletes the first stored favorite with the same movieId, and shows no
        // toast.
        FavoriteMovieBean o = base.query(QueryBuilder.create(FavoriteMovieBean.class).whereIn("movie_id", favoriteBean.movieId)).get(0);
        base.delete(o);
    }

    /**
     * Puts o at the front of the stored history and, when asked, syncs it to the server. With
     * hasSaveTime true the caller's savedate is kept; with false it is stamped with the current
     * time.
     */
    public void saveHistory(HistoryItemBean o, boolean save2Server, boolean hasSaveTime, String Type) {
        DataBase base = DbManager.getOrm();
        if (!hasSaveTime) {
            o.savedate = new Date();
        }
        HistoryItemBean existHistory = findHistory(o.movieId);

        // Saving the same list entry again with progress 0 keeps the earlier progress, so
        // reopening an item doesn't reset its position. o.listId must be non-null whenever an
        // earlier record exists.
        if (existHistory != null && o.listId.equals(existHistory.listId)) {
            if (o.playProgress == 0) {
                o.playProgress = existHistory.playProgress;
            }
        }

        ArrayList<HistoryItemBean> historyList = listHistory();

        // At 1000 rows the last element of the query result is dropped before the new one goes in
        // at index 0. The list written back therefore never exceeds 1000 entries: 1000 → 999 → add
        // → 1000.
        if (historyList.size() >= MAX_HISTORY_SIZE) {
            historyList.remove(historyList.size() - 1);
        }

        historyList.add(0, o);
        base.insert(historyList, ConflictAlgorithm.Replace);

        if (save2Server && UserSyncHelper.isLoggedIn()) {
            long currentTime = System.currentTimeMillis();

            // Throttle shared across calls. The time is recorded before the Type check, so a type
            // 1, 4 or 6 call also uses up the window. Example: calls at 0 ms and 600 ms let only
            // the first through, and a call at 1100 ms passes.
            if (currentTime - lastHistorySaveTime > 1000) {
                lastHistorySaveTime = currentTime;

                // Types 1, 4 and 6 never send. Other types send the progress fields, with
                // callbacks that ignore the outcome.
                if (TextUtils.equals(Type, "1") || TextUtils.equals(Type, "4") || TextUtils.equals(Type, "6")) {
                    return;
                } else {

                    ApiRequests.postSixStringsWithLong(Type, o.getMovieId(), o.eps_cnts, o.listId, o.sName, o.eName, o.playProgress, o.totalPlayProgress, new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                        }

                        @Override
                        public void onFailure(int code, String error) {

                        }
                    });
                }

            }


        }

        System.out.println();
    }

    /**
     * Converts server history rows into HistoryItemBean entries with videofrom 2. Each is saved
     * locally only (save2Server false), keeping the server's time as savedate; a null list is
     * ignored.
     */
    public void saveHistoryList(List<HistoryListBean.DataBean.Tab1Bean> list) {
        if (list != null) {
            for (HistoryListBean.DataBean.Tab1Bean tab1Bean : list) {
                HistoryItemBean historyBean = new HistoryItemBean();
                historyBean.movieId = tab1Bean.getId();
                historyBean.postUrl = tab1Bean.getCover();
                historyBean.title = tab1Bean.getTitle();
                historyBean.rate = tab1Bean.getRate();
                historyBean.totalPlayProgress = tab1Bean.getAtime();
                historyBean.playProgress = tab1Bean.getCtime();
                historyBean.eps_cnts = tab1Bean.getSid();
                historyBean.listId = tab1Bean.getEid();
                historyBean.sName = tab1Bean.getSt();
                historyBean.eName = tab1Bean.getEt();
                historyBean.videofrom = 2;
                // Server time is in seconds, and 1000L forces long arithmetic. For example,
                // 1,700,000,000 s becomes 1,700,000,000,000 ms, which would overflow an int.
                long uptime = tab1Bean.getUptime() * 1000L;
                historyBean.savedate = new Date(uptime);

                saveHistory(historyBean, false, true, "0");
            }
        }
    }

    /**
     * Concatenates str, the separator from StringResolver.resolve and str2, in that order.
     */
    public String joinWithSeparator(String str, String str2) {
        return str + StringResolver.resolve("", "") + str2;
    }

    /**
     * Resets pendingCount to 1 and asks the handler to start the first type-1 row. sendMessage
     * returns false when the main looper is exiting; in that case the first type-1 row is started
     * directly on the calling thread. insertNewDownloads calls this from background threads.
     */
    public void notifyDownloadQueue() {
        pendingCount = 1;
        Message msg = new Message();
        msg.what = 0;
        if (!uiHandler.sendMessage(msg)) {
            ArrayList<DownloadBean> downloads = (ArrayList<DownloadBean>) DbManager.getOrm().query(DownloadBean.class);
            for (int i = 0; i < downloads.size(); i++) {
                DownloadBean task = downloads.get(i);
                if (task.type == 1) {
                    tryDownloadNext(task);
                    break;
                }
            }
        }
    }

    /**
     * Marks the task type 1, persists it and reopens canDownload. It then posts message 2, which
     * starts this exact task through completeDownload regardless of pendingCount.
     */
    public void queueDownload(Context context, DownloadBean task) {
        task.type = 1;
        canDownload = true;
        DbManager.getOrm().update(task, ConflictAlgorithm.Replace);
        Message msg = new Message();
        msg.what = 2;
        DownloadBean obj = task;
        msg.obj = obj;
        uiHandler.sendMessage(msg);
    }

    /**
     * Runs the same start steps as tryDownloadNext, without the canDownload and pendingCount
     * checks: it requests the share detail, writes type 2 and posts the tvId. A null task or null
     * tvId is ignored.
     */
    private void completeDownload(DownloadBean task) {
        if (task != null) {
            if (task.getTvId() != null) {
                reportPlayStart(task);

                task.type = 2;
                DbManager.getOrm().update(task, ConflictAlgorithm.Replace);
                postEvent(task.getTvId());
            }
        }
    }


    /**
     * Applies a new downStatus across the queue and moves rows between types 1 and 7 according to
     * whether the status is 300.
     */
    public void updateAllStatus(int downStatus) {
        ArrayList<DownloadBean> downloads = (ArrayList<DownloadBean>) DbManager.getOrm().query(DownloadBean.class);
        if (downloads != null && downloads.size() > 0) {
            for (int i = 0; i < downloads.size(); i++) {
                DownloadBean data = downloads.get(i);
                // Rows with downStatus 8 are the folder rows made by the queue methods, and they
                // are skipped.
                if (data.getDownStatus() == 8)
                    continue;
                if (data.type != 6) {
                    if (data.type != 2) {
                        // Types 1, 7 and 5 keep their type in this branch; every other type apart
                        // from 2 and 6 becomes 3.
                        if (data.type != 1 && data.type != 7 && data.type != 5) {
                            data.setType(3);
                            // Status 300 always overwrites, while other values leave a row whose
                            // downStatus is 2 alone. Example: a row with downStatus 2 stays 2 on a
                            // call with 100, but becomes 300 on a call with 300.
                            if (300 != downStatus) {
                                if (data.getDownStatus() != 2) {
                                    data.setDownStatus(downStatus);
                                }
                            } else {
                                data.setDownStatus(downStatus);
                            }
                        } else {
                            // Status 300 parks a type-1 row as type 7, and any other status moves
                            // a type-7 row back to 1, so a later call returns those rows to the
                            // queue.
                            if (data.type == 1) {
                                if (300 == downStatus) {
                                    data.type = 7;
                                    DbManager.getOrm().update(data, ConflictAlgorithm.Replace);
                                }
                            } else if (data.type == 7) {
                                if (300 != downStatus) {
                                    data.type = 1;
                                    DbManager.getOrm().update(data, ConflictAlgorithm.Replace);
                                }
                            }
                        }
                    }
                }
            }
            // This bulk update persists the type-3 and status changes, which were made only on the
            // in-memory beans above.
            DbManager.getOrm().update(downloads);
        }
    }

    /**
     * Puts pendingCount back to 1 when no row is type 2 and no non-folder row has downStatus 2, or
     * when the query returns null; otherwise the count is left alone. Uses the db field.
     */
    public void resetPendingCount() {
        ArrayList<DownloadBean> downloads = (ArrayList<DownloadBean>) db.query(DownloadBean.class);
        if (downloads != null) {
            boolean hasPlaying = false;
            for (int i = 0; i < downloads.size(); i++) {
                DownloadBean data = downloads.get(i);
                if (data.type == 2) {
                    hasPlaying = true;
                    break;
                }
            }

            boolean hasIngDown = false;
            for (int i = 0; i < downloads.size(); i++) {
                DownloadBean data = downloads.get(i);
                if (data.downStatus == 2 && data.type != 6) {
                    hasIngDown = true;
                    break;
                }
            }


            if (!hasPlaying && !hasIngDown) {
                if (pendingCount != 1) {
                    pendingCount = 1;
                }
            }

        } else {
            pendingCount = 1;
        }

    }

    /**
     * Turns every type-2 row back into type 1 and reopens canDownload, so interrupted starts are
     * picked up by the next message 0. Writes the whole table with Replace and leaves pendingCount
     * unchanged.
     */
    public void resetQueueTypes() {
        canDownload = true;
        DataBase db = DbManager.getOrm();
        ArrayList<DownloadBean> downloads = (ArrayList<DownloadBean>) db.query(DownloadBean.class);
        for (int i = 0; i < downloads.size(); i++) {
            DownloadBean data = downloads.get(i);
            if (data.type == 2) {
                data.type = 1;
            }
        }
        db.update(downloads, ConflictAlgorithm.Replace);
    }

    /**
     * Shows an interstitial through the context's handler when enabled and the context is an
     * Activity. It then builds a folder row and a task row for each tvId and passes the tasks to
     * insertNewDownloads. titlesets is read by the same index as tvIds, so it must be at least as
     * long, or get throws IndexOutOfBoundsException. Null or empty tvIds queue nothing.
     */
    public void queueDownloadItems(final Context context, String list_id, String movieName, List<String> tvIds, String movie_url, String title111, String movieName2, List<String> titlesets) {
        if (AdBrandManager.getInstance().isInterstitialEnabled()) {
            HandlerUtil.getHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        InterstitialAdManager.getInstance().showInterstitial((Activity) context, null);
                    }
                }
            });
        }

        if (tvIds != null && tvIds.size() > 0) {
            ArrayList<DownloadBean> wdList = new ArrayList<>();
            String fileName = title111;
            for (int i = 0; i < tvIds.size(); i++) {
                String tvId = tvIds.get(i);
                String titleId = titlesets.get(i);
                // fileName is rewritten from its previous value on each pass, so every task shares
                // the same folder path.
                fileName = Pattern.compile("").matcher(fileName).replaceAll("");
                String folderPath = StoragePaths.getAppPicturesDir(context) + "/" + fileName;


                // Folder row: type 6 and downStatus 8 make the queue and status loops skip it, and
                // addDownloadIfAbsent handles repeats.
                DownloadBean folderBean = new DownloadBean();

                folderBean.setMovie_id(list_id + StringResolver.resolve("", "") + movieName);
                folderBean.videofrom = 2;
                folderBean.downPosterUrl = movie_url;

                folderBean.setFileName(fileName);
                folderBean.setTitle(fileName);
                folderBean.type = 6;
                folderBean.setDownStatus(8);
                folderBean.setAddress(folderPath);
                MovieDataManager.getInstance().addDownloadIfAbsent(folderBean, context);

                DownloadBean task = new DownloadBean();
                // The task key starts with tvId followed by @@, which getTvIdFromKey later splits
                // off for the share-detail request.
                task.setTvId(tvId + "@@" + list_id + StringResolver.resolve("", "") + StringResolver.resolve("", ""));
                task.setList_id(list_id + StringResolver.resolve("", "") + movieName);
                task.videofrom = 2;
                task.downPosterUrl = movie_url;

                task.setVideoType(StringResolver.resolve("", ""));
                task.setFileName(movieName2 + " - " + titleId);
                task.setTitle(movieName2 + " - " + titleId);
                task.listTitle = fileName;
                task.setSpare1(System.currentTimeMillis());

                wdList.add(task);
            }
            insertNewDownloads(wdList, context);
        }
    }

    /**
     * Splits taskList into new rows to insert and stored type-0 rows to reactivate, writes both on
     * background threads, then shows a summary toast. Null or empty input does nothing.
     */
    public void insertNewDownloads(List<DownloadBean> taskList, Context context) {
        if (taskList != null) {
            if (taskList.size() >= 1) {
                final List<DownloadBean> needInserts = new ArrayList<DownloadBean>();
                final List<DownloadBean> needUpdates = new ArrayList<DownloadBean>();
                final DataBase db = DbManager.getOrm();
                int needDownTimes = 0;
                ArrayList<DownloadBean> mData = (ArrayList<DownloadBean>) db.query(DownloadBean.class);
                if (mData != null && mData.size() > 0) {
                    for (int i = 0; i < taskList.size(); i++) {
                        DownloadBean needInsert2 = taskList.get(i);
                        boolean needInsert = true;
                        for (int j = 0; j < mData.size(); j++) {
                            DownloadBean data = mData.get(j);
                            // Matches by tvId only. A stored type-0 match is collected for update
                            // and set to type 1, and any match prevents insertion. Tasks repeated
                            // inside taskList aren't compared with each other.
                            if (needInsert2 != null && needInsert2.getTvId() != null && data != null && data.getTvId() != null) {
                                if (data.getTvId().equals(needInsert2.getTvId())) {
                                    if (data.type == 0) {
                                        needUpdates.add(data);
                                        data.type = 1;
                                    }

                                    needInsert = false;
                                }
                            }
                        }
                        if (needInsert) {
                            needDownTimes++;
                            needInsert2.type = 1;
                            needInserts.add(needInsert2);
                        }
                    }

                } else {
                    // With an empty or null table every task is new, so all are inserted as type
                    // 1.
                    for (int k = 0; k < taskList.size(); k++) {
                        DownloadBean task = taskList.get(k);
                        task.type = 1;
                        needInserts.add(task);
                    }
                    needDownTimes = needInserts.size();
                }


                if (needInserts.size() > 0) {
                    // The database write and the queue kick run on a background thread;
                    // notifyDownloadQueue then posts to the main handler.
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            db.insert(needInserts);
                            com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.EVENT_DOWNLOADS_CHANGED);

                            notifyDownloadQueue();
                        }
                    });
                }
                if (needUpdates.size() > 0) {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            db.update(needUpdates);
                            com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.EVENT_DOWNLOADS_CHANGED);
                            notifyDownloadQueue();
                        }
                    });
                }
                // The toast reports the number of new tasks and the number already present.
                // Example: 5 tasks, 2 of them stored, gives 3 and 2. Reactivated type-0 rows count
                // among the already present.
                final String toast = TextFormatter.format(StringResolver.getInstance().getString(323), needDownTimes, taskList.size() - needDownTimes);

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(AppContext.get(), toast);
                    }
                });
            }
        }
    }

    /**
     * Single-item form of queueDownloadItems. The folder title is fileName plus movieName2, and
     * the task goes through insertOrMarkDownload, whose result is returned.
     */
    public boolean queueSingleDownload(final Context context, String list_id, String movieName, String tvId, String movie_url, String title111, String movieName2, String titleset) {
        if (AdBrandManager.getInstance().isInterstitialEnabled()) {
            HandlerUtil.getHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        InterstitialAdManager.getInstance().showInterstitial((Activity) context, null);
                    }
                }
            });
        }
        String fileName = title111;
        fileName = Pattern.compile("").matcher(fileName).replaceAll("");

        String folderPath = StoragePaths.getAppPicturesDir(context) + "/" + fileName;


        DownloadBean folderBean = new DownloadBean();

        folderBean.setMovie_id(list_id + StringResolver.resolve("", "") + movieName);
        folderBean.videofrom = 2;
        folderBean.downPosterUrl = movie_url;

        folderBean.setFileName(fileName + " " + movieName2);
        folderBean.setTitle(fileName + " " + movieName2);
        folderBean.type = 6;
        folderBean.setDownStatus(8);
        folderBean.setAddress(folderPath);
        MovieDataManager.getInstance().addDownloadIfAbsent(folderBean, context);

        DownloadBean task = new DownloadBean();
        task.setTvId(tvId + "@@" + list_id + StringResolver.resolve("", "") + StringResolver.resolve("", ""));
        task.setList_id(list_id + StringResolver.resolve("", "") + movieName);
        task.videofrom = 2;
        task.downPosterUrl = movie_url;
        task.setVideoType(StringResolver.resolve("", ""));
        task.setFileName(movieName2 + " - " + titleset);
        task.setTitle(movieName2 + " - " + titleset);
        task.listTitle = fileName;
        return getInstance().insertOrMarkDownload(task, context);
    }

    /**
     * Returns false for a null task or an empty tvId. A stored row with the same tvId and
     * videofrom decides the result: type 0 is reactivated to 1 with toast 126 and gives true, and
     * any other type gives false without changes. With no match the task is inserted as type 1,
     * the queue is kicked, KEY_DOWNLOAD_ADDED is set, the change is posted and showAdPopup runs,
     * and the result is true.
     */
    public boolean insertOrMarkDownload(DownloadBean task, Context context) {

        if (task != null && task.getTvId() != null && task.getTvId().length() >= 1) {


            task.setSpare1(System.currentTimeMillis());

            // The same pattern is applied to title, listTitle and fileName, and each must be
            // non-null because matcher throws NullPointerException on null input.
            Pattern pattern111 = Pattern.compile("");
            task.setTitle(pattern111.matcher(task.getTitle()).replaceAll(""));
            task.listTitle = pattern111.matcher(task.listTitle).replaceAll("");
            task.setFileName(pattern111.matcher(task.getFileName()).replaceAll(""));
            String list_id = getInstance().extractListKey(task.getList_id());
            String title = task.title;


            // The event is reported before the duplicate check, so it fires even when false is
            // returned.
            EventReporter.reportFullSongEvent(task.getList_id(), task.listTitle, StringResolver.resolve("", ""), "1", "", 1, 12, task.getTvId(), task.title, list_id, title);


            ArrayList<DownloadBean> taskList = (ArrayList<DownloadBean>) db.query(DownloadBean.class);
            if (taskList != null) {
                if (taskList.size() > 0) {
                    for (int j = 0; j < taskList.size(); j++) {
                        DownloadBean mData = taskList.get(j);
                        if (mData != null) {
                            if (mData.getTvId() != null) {
                                if (mData.getTvId().equals(task.getTvId())) {
                                    if (mData.videofrom == task.videofrom) {
                                        if (mData.type == 0) {
                                            mData.type = 1;
                                            db.update(mData, ConflictAlgorithm.Replace);
                                            ToastUtils.show(AppContext.get(), StringResolver.getInstance().getString(126));
                                            com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.EVENT_DOWNLOADS_CHANGED);
                                            return true;
                                        }
                                        return false;
                                    }

                                }
                            }
                        }
                    }
                }
            }


            task.type = 1;
            db.insert(task, ConflictAlgorithm.Replace);

            notifyDownloadQueue();

            PrefsHelper.putBoolean(context, AppConstants.KEY_DOWNLOAD_ADDED, true);
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.EVENT_DOWNLOADS_CHANGED);
            showAdPopup(context);

            return true;
        } else {
            return false;
        }
    }


    /**
     * Splits on the resolved separator and returns the second piece, or the whole input when there
     * are fewer than two pieces. split treats the separator as a regular expression, and a null
     * str throws NullPointerException.
     */
    public String extractListKey(String str) {
        String[] split = str.split(StringResolver.resolve("", ""));
        String str2 = "";
        if (split.length > 1) {
            str2 = split[1];
        } else {
            str2 = str;
        }
        return str2;
    }

    /**
     * Counterpart of extractListKey: returns the first piece when splitting gives two or more,
     * otherwise the input.
     */
    public String getPrefixBeforeSeparator(String str) {
        String[] split = str.split(StringResolver.resolve("", ""));
        if (split.length > 1) {
            return split[0];
        }
        return str;
    }


    /**
     * Always deletes the rows locally. The server is told only when deleteSV is set, the user is
     * logged in and the list is non-null.
     */
    public void deleteHistory(List<HistoryItemBean> dm_list, boolean deleteSV) {
        DbManager.getOrm().delete(dm_list);

        if (deleteSV && UserSyncHelper.isLoggedIn() && dm_list != null) {
            List<String> deleteListDateSV = new ArrayList<>();
            for (HistoryItemBean mData : dm_list) {
                deleteListDateSV.add(mData.getMovieId());
            }
            // Ids are sent in Arrays.toString form, so ids 12 and 34 become "[12, 34]"; the
            // callbacks ignore the outcome.
            ApiRequests.postStringPairAccountTwo(Arrays.toString(ListUtils.toArray(deleteListDateSV)), "0", new ResultCallback() {
                @Override
                public void onSuccess(int code, String response) {

                }

                @Override
                public void onFailure(int code, String error) {

                }
            });
        }


    }

    /**
     * Downloads whose list_id equals the given value, in query order.
     */
    public List<DownloadBean> listDownloadsByListId(String list_id) {
        return DbManager.getOrm().query(QueryBuilder.create(DownloadBean.class).whereIn("list_id", list_id));
    }

    public List<DownloadBean> listDownloadsByKey(String key) {
        return DbManager.getOrm().query(QueryBuilder.create(DownloadBean.class).whereIn("", key));
    }


    public ArrayList<FavoriteMovieBean> listFavorites() {
        return DbManager.getOrm().query(FavoriteMovieBean.class);
    }

    /**
     * Lazily creates the shared instance using double-checked locking on the class; later calls
     * return the same object.
     */
    public static MovieDownloadService2 getInstance() {
        if (instance == null) {
            synchronized (MovieDownloadService2.class) {
                if (instance == null) {
                    instance = new MovieDownloadService2();
                }
            }
        }
        return instance;
    }


    /**
     * Caches the ORM handle in db. Methods using the field see this handle, while others call
     * DbManager.getOrm() each time.
     */
    public MovieDownloadService2() {
        this.db = DbManager.getOrm();
    }


    /**
     * Splits on "&&": "a&&b" gives [a, b], "a" gives [a], and null or "" gives an empty list.
     */
    public List<String> splitAmpList(String keysStr) {
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(keysStr)) {
            if (keysStr.contains("&&")) {
                String[] split = keysStr.split("&&");
                if (split.length > 0) {
                    arrayList.addAll(Arrays.asList(split));
                }
            } else {
                arrayList.add(keysStr);
            }
        }
        return arrayList;
    }


    /**
     * Returns all history rows in query order; saveHistory drops the last element of this list
     * when it is full.
     */
    public ArrayList<HistoryItemBean> listHistory() {
        return DbManager.getOrm().query(HistoryItemBean.class);
    }

    public String getTvIdFromKey(String key) {
        String[] parts = key.split("@@");
        if (parts.length > 0) {
            return parts[0];
        } else {
            return key;
        }
    }
}
