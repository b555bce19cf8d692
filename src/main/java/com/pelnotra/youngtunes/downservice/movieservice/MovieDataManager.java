/*
 * Keeps the app's local movie records in LiteOrm tables and runs a download queue that starts one
 * task at a time. Callers add rows through addDownload, importDownloads or requestDownload.
 * refreshDownloadList posts to a main-looper handler, which passes the first type-1 row to
 * queueDownload. From there loadMovieDetail, choosePlaybackSource and resolvePlayUrl fetch details
 * and hand a link to DeviceUtil, while markError marks the row type 5 and restarts the scan. The
 * idle flag, pendingCount and the detail field are shared by these steps. The add-or-remove
 * methods for history, collections and recent movies also tell the server when a user is logged
 * in.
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
import com.media.cache.CacheConfig;
import com.media.cache.VideoCacheManager;
import com.media.cache.utils.CacheUtils;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.BookmarkBean;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.data.bean.DayRecordBean;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.ExternalDownloadBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.Zav5Bean;
import com.pelnotra.youngtunes.data.bean.MovieIdBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.RecentViewBean;
import com.pelnotra.youngtunes.data.bean.ReplayProgressRecord;
import com.pelnotra.youngtunes.data.bean.ReplayTopicRecord;
import com.pelnotra.youngtunes.data.bean.SearchKeywordBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.SyncListBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;
import com.pelnotra.youngtunes.ui.popwindow.FullscreenPopup;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClipUtil;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.DeviceUtil;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.ListUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Callers reach the shared object through getInstance. The type codes on DownloadBean drive most
 * of the logic: 1 rows are picked up by the queue, 2 is set when a task starts, 5 is set by
 * markError, 6 is set by addDownloadIfAbsent and skipped by the queue, and 7 is set by
 * updateDownloadStatus for status 300.
 */
public class MovieDataManager {
    /**
     * Static, so the one-second throttle in saveProgress covers every instance: a second server
     * report within 1000 ms of the last one is skipped.
     */
    private static long lastPlayLogTime;
    /**
     * Value that pendingCount is reset to by refreshDownloadList; queueDownload refuses to start a
     * task while pendingCount is above 1.
     */
    private final int defaultState=1;
    /**
     * Counts tasks started since the last reset. Trace: after refreshDownloadList it is 1,
     * queueDownload sees 1 > 1 as false, starts a task and raises it to 2; a second call before
     * the next reset sees 2 > 1 and returns without starting anything.
     */
    public int pendingCount=defaultState;
    /**
     * Runs on the main looper, so even calls made from background threads (such as
     * importDownloads) end up scanning and starting tasks on the main thread, one message at a
     * time.
     */
    private Handler handler= new Handler(Looper.getMainLooper()) {
         @Override
         public void dispatchMessage(@NonNull Message msg) {

             // what 0 scans the table for the next queued row, and what 2 starts the bean carried
             // in obj directly.
             switch (msg.what) {
                 case 0: {
                     // Reads the whole table on every scan; only the first row with type 1, in
                     // query order, is handed on, and the loop stops there.
                     ArrayList<DownloadBean> records= DbManager.get().query(DownloadBean.class);
                     for(int i=0;i<records.size();i++)
                     {
                         DownloadBean down= records.get(i);
                         if(down.type==1)
                         {

                             // queueDownload may refuse when another task is in flight; the row
                             // then stays type 1 until a later refreshDownloadList posts another
                             // scan.
                             queueDownload(down);
                             break;
                         }
                     }

                     break;
                 }
                 case 1:
                 {
                     if(MovieDataManager.this.context==null)
                     {
                         break;
                     }
                     String mov_id=(String)msg.obj;

                     break;
                 }
                 case 2:
                 {
                     // This path calls startDownload without the idle and pendingCount checks that
                     // queueDownload makes, so it can start a task while another is running.
                     DownloadBean video=(DownloadBean)msg.obj;

                     startDownload(video);
                     break;
                 }

             }
        }
    };
    /**
     * Application context taken once when the object is built.
     */
    private Context context= AppContext.get();
    /**
     * True while no task is being started or resolved. queueDownload clears it; markError, the
     * failure callback in resolvePlayUrl, resetDownloadingTasks and the pendingCount refusal set
     * it back, so a task that never reaches one of these keeps the queue blocked.
     */
    private boolean idle =true;

    /**
     * Double-checked locking: the first null test skips the lock once the object exists, and the
     * second one inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static MovieDataManager getInstance() {

        if (instance == null) {
            synchronized (MovieDataManager.class) {
                if (instance == null) {
                    instance = new MovieDataManager();

                }
            }

        }
        return instance;



    }
    private static MovieDataManager instance;
    /**
     * Row cap shared by the play history and replay tables; when a table already holds 1000 rows,
     * one row is deleted before the new one is inserted.
     */
    private static final int MAX_ITEMS =1000;
    /**
     * Handle used by the queue and add methods; many other methods fetch DbManager.get() again on
     * each call.
     */
    private LiteOrm database;
    public MovieDataManager() {

        database= DbManager.get();
    }

    /**
     * True as soon as one download row has a type other than 6; a null or empty table gives false,
     * and a table holding only type-6 rows also gives false.
     */
    public boolean hasAnyTask()
    {
        ArrayList<DownloadBean> records= this.database.query(DownloadBean.class);
        if(records!=null&&records.size()>0) {
            for (int i = 0; i < records.size(); i++) {
                DownloadBean down = records.get(i);

                if (down.type!= 6 ) {

                    return true;
                }

            }
        }
        return false;


    }

    /**
     * True when any download row has type 3; null or empty tables give false.
     */
    public boolean hasPendingTask()
    {
        ArrayList<DownloadBean> records=DbManager.get().query(DownloadBean.class);
        if(records!=null&&records.size()>0) {
            for (int i = 0; i < records.size(); i++) {
                DownloadBean down = records.get(i);

                if (down.type == 3 ) {
                    if(down.type!= 6)
                    {
                        return true;
                    }


                }

            }
        }
        return false;
    }
    /** 获取所有搜索关键字记录 */
    public List<SearchKeywordBean> getSearchKeywords() {
        return DbManager.get().query(SearchKeywordBean.class);
    }

    /** 获取所有播放历史记录 */
    public ArrayList<HistoryItemBean> getPlayHistory() {
        // Reads the same HistoryItemBean table as getHistoryItems, so playback progress written by
        // saveProgress and entries toggled by saveHistoryItem share one set of rows.
        return DbManager.get().query(HistoryItemBean.class);
    }

    /**
     * Same query as getPlayHistory; both return every HistoryItemBean row.
     */
    public ArrayList<HistoryItemBean> getHistoryItems() {
        return DbManager.get().query(HistoryItemBean.class);
    }

    /**
     * Returns every collection row, in query order.
     */
    public ArrayList<CollectionBean> getRecordItems() {
        return DbManager.get().query(CollectionBean.class);
    }

    /** 返回一周内的日期记录，并删除更早的记录 */
    public ArrayList<DayRecordBean> getValidDayRecords() {
        // Stale rows are deleted from the database inside the loop and also removed from the list
        // that is returned, so callers see only rows from the last seven days.
        DataBase db = DbManager.get();
        ArrayList<DayRecordBean> records = db.query(DayRecordBean.class);
        ArrayList<DayRecordBean> toDelete = null;
        long now = System.currentTimeMillis();
        for (int i = 0; i < records.size(); i++) {
            DayRecordBean day = records.get(i);
            // 7L * 24 * 3600 * 1000 = 604,800,000 ms; the long suffix keeps the product in long
            // arithmetic. A row whose maxDayTime is eight days old fails this test and is deleted,
            // while one six days old is kept.
            if (now - day.maxDayTime > 7L * 24 * 3600 * 1000) {
                if (toDelete == null) toDelete = new ArrayList<DayRecordBean>();
                toDelete.add(day);
                db.delete(day);
            }
        }
        // Removal is done after the loop so the list is not changed while it is being walked by
        // index.
        if (toDelete != null && !toDelete.isEmpty()) {
            records.removeAll(toDelete);
        }
        return records;
    }

    /** 获取回放进度记录 */
    public ArrayList<ReplayProgressRecord> getReplayRecords() {
        return DbManager.get().query(ReplayProgressRecord.class);
    }

    /** 获取回放章节进度记录 */
    public ArrayList<ReplayTopicRecord> getReplayTopicRecords() {
        return DbManager.get().query(ReplayTopicRecord.class);
    }

    /** 查询指定回放记录 */
    public ReplayProgressRecord findReplayByMid(String mid) {
        // whereIn with a single value matches rows whose mid equals it; only the first match is
        // returned, or null when none.
        ArrayList<ReplayProgressRecord> list = DbManager.get().query(QueryBuilder.create(ReplayProgressRecord.class).whereIn("mid", mid));
        if (list != null && list.size() > 0) return list.get(0);
        return null;
    }

    /** 查询指定回放章节记录 */
    public ReplayTopicRecord findReplayTopicByMid(String mid) {
        // Same lookup as findReplayByMid but against the chapter table.
        ArrayList<ReplayTopicRecord> list = DbManager.get().query(QueryBuilder.create(ReplayTopicRecord.class).whereIn("mid", mid));
        if (list != null && list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * Returns every bookmark row, in query order.
     */
    public ArrayList<BookmarkBean> getBookmarks() {
        return DbManager.get().query(BookmarkBean.class);
    }

    /**
     * Returns every download row, including type-6 rows that were added but never queued.
     */
    public List<DownloadBean> getDownloadTasks() {
        return DbManager.get().query(DownloadBean.class);
    }

    /**
     * Returns every recent-movie row, in query order.
     */
    public ArrayList<RecentMovieBean> getRecentMovies() {

        return DbManager.get().query(RecentMovieBean.class);
    }

    /**
     * Returns every recent-view row; saveRecentView trims this list to 30.
     */
    public List<RecentViewBean> getRecentViews() {
        return DbManager.get().query(RecentViewBean.class);
    }

    /** 计算四张表的总数据条数 */
    public int countAllRecords() {
        // Counts recent movies, downloads, bookmarks and history rows; collections, keywords and
        // replay records are not included.
        DataBase db = DbManager.get();
        ArrayList<RecentMovieBean> recent= db.query(RecentMovieBean.class);;
        ArrayList<DownloadBean> down= db.query(DownloadBean.class);;
        ArrayList<BookmarkBean> watchhistory= db.query(BookmarkBean.class);;
        ArrayList<HistoryItemBean> ww= db.query(HistoryItemBean.class);
        // Example: 3 recent movies, 2 downloads, 5 bookmarks and 10 history rows give 20.
        return recent.size()+down.size()+watchhistory.size()+ww.size();
    }

    /**
     * First download row whose movie_id matches, or null; when several rows share an id only the
     * first in query order is seen.
     */
    public DownloadBean findDownloadByMovieId(String id) {

        DataBase database = DbManager.get();
        ArrayList<DownloadBean> records = database.query(
                QueryBuilder.create(DownloadBean.class)
                        .whereIn("movie_id",id));
        if(records!=null&&records.size()>0)
        {
            return records.get(0);
        }
        return null;
    }

    /**
     * First history row for the id, or null. saveProgress uses this to carry the stored progress
     * forward.
     */
    public HistoryItemBean findPlayHistory(String id) {

        DataBase database = DbManager.get();
        ArrayList<HistoryItemBean> records = database.query(
                QueryBuilder.create(HistoryItemBean.class)
                        .whereIn("movie_id",id));
        if(records!=null&&records.size()>0)
        {
            return records.get(0);
        }
        return null;
    }

    /**
     * True when at least one recent-view row has this movie_id.
     */
    public boolean containsRecentView(String movieId) {

        DataBase database = DbManager.get();
        ArrayList<RecentViewBean> records = database.query(
                QueryBuilder.create(RecentViewBean.class)
                        .whereIn("movie_id",movieId));
        if(records!=null&&records.size()>0)
        {
            return true;
        }
        return false;
    }

    /**
     * True when a recent-movie row exists for the id; toggleRecentMovie uses this to choose
     * between adding and removing.
     */
    public boolean containsRecentMovie(String movieId) {

        DataBase database = DbManager.get();
        ArrayList<RecentMovieBean> records = database.query(
                QueryBuilder.create(RecentMovieBean.class)
                        .whereIn("movie_id",movieId));
        if(records!=null&&records.size()>0)
        {
            return true;
        }
        return false;
    }

    /** Whether the home guide with this fid (id + season id + episode id) was shown already. */
    public boolean containsGuide(String fid) {
        // Uses whereEquals on fid, unlike the movie_id lookups that use whereIn.
        DataBase database = DbManager.get();
        ArrayList<GuideBean> records = database.query(
                QueryBuilder.create(GuideBean.class)
                        .whereEquals("fid", fid));
        return records != null && records.size() > 0;
    }

    /** Records a home guide as shown, under its fid. */
    public void saveGuide(GuideBean guide) {
        // Replace means saving a guide with an existing fid overwrites that row instead of adding
        // a second one.
        DbManager.get().insert(guide, ConflictAlgorithm.Replace);
    }

    /**
     * Decides whether saveHistoryItem and saveHistoryItemQuietly add a new row or, for
     * saveHistoryItem, remove the stored one.
     */
    public boolean containsHistoryItem(String movieId) {

        DataBase database = DbManager.get();
        ArrayList<HistoryItemBean> records = database.query(
                QueryBuilder.create(HistoryItemBean.class)
                        .whereIn("movie_id",movieId));
        if(records!=null&&records.size()>0)
        {
            return true;
        }
        return false;
    }

    /**
     * Decides whether toggleBookmark adds or removes.
     */
    public boolean containsBookmark(String movieId) {

        DataBase database = DbManager.get();
        ArrayList<BookmarkBean> records = database.query(
                QueryBuilder.create(BookmarkBean.class)
                        .whereIn("movie_id",movieId));
        if(records!=null&&records.size()>0)
        {
            return true;
        }
        return false;
    }

    /**
     * Decides whether saveRecordItem adds or removes a collection row.
     */
    public boolean containsRecordItem(String movieId) {

        DataBase database = DbManager.get();
        ArrayList<CollectionBean> records = database.query(
                QueryBuilder.create(CollectionBean.class)
                        .whereIn("movie_id",movieId));
        if(records!=null&&records.size()>0)
        {
            return true;
        }
        return false;
    }

    /**
     * Local delete only; nothing is sent to the server.
     */
    public void deleteHistoryItems(List<HistoryItemBean> records) {

        DataBase database = DbManager.get();
        database.delete(records);
    }


    /**
     * Local delete only; used by syncAll to clear the table.
     */
    public void deleteRecentMovies(List<RecentMovieBean> records) {

        DataBase database = DbManager.get();
        database.delete(records);
    }

    /**
     * Rows are removed locally first; only when aw is true and a user is logged in are their movie
     * ids sent to the server.
     */
    public void deletePlayHistory(List<HistoryItemBean> records,boolean aw) {

        DataBase database = DbManager.get();
        database.delete(records);
        if(aw&&UserSyncHelper.isLoggedIn()&&records != null)
        {
            List<String> ids = new ArrayList<>();
            for (HistoryItemBean r : records) {
                ids.add(r.getMovieId());
            }
            // The ids travel as one string built by Arrays.toString, for example "[12, 34]", with
            // the code "0". Both callbacks are empty, so a failed request leaves the local rows
            // deleted.
            ApiRequests.postStringPairAccountTwo(Arrays.toString(ListUtils.toArray(ids)), "0", new ResultCallback() {
                @Override
                public void onSuccess(int code, String info) {}
                @Override
                public void onFailure(int code, String info) {}
            });
        }
    }

    /**
     * Deletes both lists and, when logged in, reports every movie id from both in one request with
     * code "0".
     */
    public void deletePlayAndCueItems(List<HistoryItemBean> records,ArrayList<HistoryItemBean> data) {

        DataBase database = DbManager.get();
        database.delete(records);
        database.delete(data);
        // The server call happens after both local deletes, so its outcome never affects the rows
        // already removed.
        if(UserSyncHelper.isLoggedIn())
        {
            List<String> ids = new ArrayList<>();
            if(records != null) {
                for (HistoryItemBean r : records) {
                    ids.add(r.getMovieId());
                }
            }
            if(records != null)
            {
                for(HistoryItemBean r1:data)
                {
                    ids.add(r1.getMovieId());
                }
            }
            ApiRequests.postStringPairAccountTwo(Arrays.toString(ListUtils.toArray(ids)), "0", new ResultCallback() {
                @Override
                public void onSuccess(int code, String info) {}
                @Override
                public void onFailure(int code, String info) {}
            });
        }
    }

    /**
     * Local delete of collection rows; the server is not told.
     */
    public void deleteRecordItems(List<CollectionBean> records) {

        DataBase database = DbManager.get();
        database.delete(records);
    }

    /** 删除下载记录 */
    public void deleteDownloads(DownloadTask down) {

        // The column name comes from StringResolver; every row matching the task's movieId is
        // deleted, not only the first.
        DataBase database = DbManager.get();
        ArrayList<DownloadBean> records = database.query(
                QueryBuilder.create(DownloadBean.class)
                        .whereIn(StringResolver.resolve("", ""),
                                down.movieId));
        database.delete(records);
    }

    /**
     * Copies a running task's status back to its stored row. videoFrom 0 selects the DownloadBean
     * table; any other value selects the ExternalDownloadBean table, which also takes the task's
     * name as its title.
     */
    public void updateDownloadState(DownloadTask task) {
        DataBase database=DbManager.get();
        // The branch depends only on videoFrom; no row is created when the lookup finds nothing.
        if (task.videoFrom==0)
        {
            ArrayList<DownloadBean> records = database.query(
                    QueryBuilder.create(DownloadBean.class)
                            .whereIn(StringResolver.resolve("", ""),
                                    task.movieId));
            if(records!=null&&records.size()>0)
            {
                {
                    DownloadBean record=records.get(0);
                    record.downStatus=task.status;
                    // The stored downUrl is replaced only by a non-empty URL containing the
                    // StringResolver value; otherwise the previous URL is kept.
                    if(task.url!=null&&!task.url.isEmpty()&&task.url.contains(StringResolver.resolve("", "")))
                    {
                        record.downUrl= task.url;
                    }
                    database.update(record,ConflictAlgorithm.Replace);
                }
            }
        } else {
            // Only the first matching external row is updated.
            ArrayList<ExternalDownloadBean> records = database.query(
                    QueryBuilder.create(ExternalDownloadBean.class)
                            .whereIn("",
                                    task.movieId));
            if(records!=null&&records.size()>0)
            {

                {
                    ExternalDownloadBean record=records.get(0);
                    record.downStatus=task.status;
                    record.setTitle(task.name);
                    if(task.url!=null&&!task.url.isEmpty()&&task.url.contains(StringResolver.resolve("", "")))
                    {
                        record.downUrl= task.url;
                    }
                    database.update(record,ConflictAlgorithm.Replace);
                }
            }
        }



    }

    /**
     * Same flow as updateDownloadState, and it also stores the error text in
     * error_Analytical_Info.
     */
    public void updateDownloadError(DownloadTask task,String error) {
        DataBase database=DbManager.get();
        if (task.videoFrom==0)
        {
            ArrayList<DownloadBean> records = database.query(
                    QueryBuilder.create(DownloadBean.class)
                            .whereIn(StringResolver.resolve("", ""),
                                    task.movieId));
            if(records!=null&&records.size()>0)
            {
                {
                    DownloadBean record=records.get(0);
                    record.downStatus=task.status;
                    // The error text overwrites any earlier one; markError writes the same field
                    // when detail loading fails.
                    record.error_Analytical_Info=error;
                    if(task.url!=null&&!task.url.isEmpty()&&task.url.contains(StringResolver.resolve("", "")))
                    {
                        record.downUrl= task.url;
                    }
                    database.update(record,ConflictAlgorithm.Replace);
                }
            }
        } else {
            ArrayList<ExternalDownloadBean> records = database.query(
                    QueryBuilder.create(ExternalDownloadBean.class)
                            .whereIn("",
                                    task.movieId));
            if(records!=null&&records.size()>0)
            {

                {
                    ExternalDownloadBean record=records.get(0);
                    record.downStatus=task.status;
                    record.error_Analytical_Info=error;
                    record.setTitle(task.name);
                    if(task.url!=null&&!task.url.isEmpty()&&task.url.contains(StringResolver.resolve("", "")))
                    {
                        record.downUrl= task.url;
                    }
                    database.update(record,ConflictAlgorithm.Replace);
                }

            }
        }



    }

    /** 删除某条搜索关键字 */
    public boolean deleteSearchKeyword(SearchKeywordBean record) {
        // True only when at least one row was removed.
        return DbManager.get().delete(record) > 0;
    }

    /** 删除最近记录 */
    public boolean deleteRecord(String id) {

        // Looks up rows in the recent-search table by a column named through StringResolver and
        // deletes only the first match; an id with no match returns false.
        DataBase database = DbManager.get();
        ArrayList<MovieIdBean> records = database.query(
                QueryBuilder.create(MovieIdBean.class)
                        .whereIn(StringResolver.resolve("", ""),
                                id));
        if(records.size()>0) {
            // The delete count decides the result, so a row that vanished between query and delete
            // gives false.
            int delete = database.delete(records.get(0));
            return delete > 0;
        }
        return false;
    }

    /** 清空全部搜索关键字 */
    public boolean deleteAllKeywords() {
        // True when the table held at least one row; an already empty table gives false.
        return DbManager.get().deleteAll(SearchKeywordBean.class) > 0;
    }

    /** 添加下载记录（等待状态），已存在则不添加 */
    public boolean addDownloadIfAbsent(DownloadBean record, Context context) {

        // A null record or a null or empty movie id is refused with false before anything is
        // written.
        if(record!=null&&record.getMovie_id()!=null&&record.getMovie_id().length()>=1)
        {
            // spare1 holds the time the record was added.
            record.setSpare1(System.currentTimeMillis());
            // The title and the file name are both rewritten through this pattern before the
            // duplicate check and insert.
            Pattern p = Pattern.compile("");
            Matcher m = p.matcher(record.getTitle());
            String replaceAll = m.replaceAll("");
            record.setTitle(replaceAll);

            m = p.matcher(record.getFileName());
            replaceAll = m.replaceAll("");
            record.setFileName(replaceAll);

            // The duplicate check compares movie_id only, so a row from any source with the same
            // id blocks the add.
            ArrayList<DownloadBean> results = database.query(
                    QueryBuilder.create(DownloadBean.class)
                            .whereIn("movie_id",
                                    record.getMovie_id()));


            // Existing rows are left untouched; false tells the caller nothing was added.
            if (results != null && results.size() > 0) return false;

            // Type 6 keeps the row out of the queue: the handler scan only starts type-1 rows, and
            // hasAnyTask ignores type 6. requestDownload later switches it to 1.
            record.type = 6;
            database.insert(record, ConflictAlgorithm.Replace);
            return true;
        }
        return false;
    }

    /** 将下载任务设为待下载并开始 */
    public void requestDownload(DownloadBean bean) {
        // The row is persisted as type 1 before the handler message is sent, so a scan running in
        // between would also see it as queued.
        bean.type = 1;
        DbManager.get().update(bean, ConflictAlgorithm.Replace);
        Message configMessage = new Message();
        configMessage.what = 2;
        configMessage.obj= bean;
        // Message 2 makes the handler call startDownload on this bean directly, skipping the
        // queueDownload gate.
        handler.sendMessage(configMessage);
    }

    /** 导入下载任务 */
    public void importDownloads(List<DownloadBean> records, Context cont) {

        // Null or empty input does nothing, with no toast shown.
        if (records != null && records.size()>=1) {
            final List<DownloadBean> addVideos = new ArrayList<>();
            final List<DownloadBean> updateVideos = new ArrayList<>();
            int existVidNum = 0;
            final LiteOrm liteOrm = DbManager.get();
            // Each incoming record is compared with every stored row by movie id: a match flags it
            // as existing, and a stored type-0 match is switched to 1 and scheduled for update;
            // records without a match are set to type 1 and scheduled for insert.
            ArrayList<DownloadBean> alVideos = liteOrm.query(DownloadBean.class);
            if (alVideos != null && alVideos.size() > 0) {
                for (int i = 0; i < records.size(); i++) {
                    boolean exist = false;
                    final DownloadBean vid = records.get(i);
                    for (int j = 0; j < alVideos.size(); j++) {
                        final DownloadBean dbVid = alVideos.get(j);
                        if (vid != null && vid.getMovie_id() != null && dbVid != null && dbVid.getMovie_id() != null) {
                            if (dbVid.getMovie_id().equals(vid.getMovie_id())) {
                                exist = true;
                                // Stored rows with any other type are only counted as existing and
                                // left as they are.
                                if (dbVid.type == 0) {
                                    dbVid.type = 1;
                                    updateVideos.add(dbVid);
                                }
                            }
                        }
                    }
                    // existVidNum counts new records, not existing ones. Example: 5 records of
                    // which 2 are stored give 3 inserts, and the toast is formatted with 3 and 5 -
                    // 3 = 2.
                    if (!exist) {
                        existVidNum++;
                        vid.type  = 1;
                        addVideos.add(vid);
                    }
                }
            } else {
                for (int i = 0; i < records.size(); i++) {
                    final DownloadBean vid = records.get(i);
                    vid.type  = 1;
                    addVideos.add(vid);
                    existVidNum++;
                }
            }
            // Insert and update run on separate background tasks, and each posts DOWNLOADS_CHANGED
            // and calls refreshDownloadList once its write is done, so the queue scan sees the new
            // rows.
            if (addVideos.size() > 0) {
                // 数据库异步操作
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        liteOrm.insert(addVideos);
                        com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.DOWNLOADS_CHANGED);
                        refreshDownloadList();
                    }
                });
            }
            if (updateVideos.size() > 0) {
                // 数据库异步操作
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        liteOrm.update(updateVideos);
                        com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.DOWNLOADS_CHANGED);
                        refreshDownloadList();
                    }
                });
            }
            // The counts are fixed in final locals because the runnable below is built after the
            // loops finish.
            final int finalExistVidNum = existVidNum;
            final String toast_str_text = TextFormatter.format(
                    StringResolver.getInstance().getString(323),
                    finalExistVidNum, records.size() - finalExistVidNum);
            // The toast goes to the UI thread; it is shown right away, without waiting for the
            // background writes.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(AppContext.get(),toast_str_text);

                }
            });
        }
    }

    /** 恢复播放记录 */
    public void savePlayHistory(List<SyncListBean.DataBean.Tab1Bean> records ) {
        // A null list is ignored; each entry becomes a history row and goes through saveProgress.
        if (records != null ) {
            for (int i = 0; i < records.size();i++) {
                HistoryItemBean track = new HistoryItemBean();
                SyncListBean.DataBean.Tab1Bean movieIndex = records.get(i);

                track.movieId = movieIndex.getId();
                track.postUrl = movieIndex.getCover();
                track.title = movieIndex.getTitle();
                track.rate = movieIndex.getRate();
                track.totalPlayProgress = movieIndex.getAtime();
                track.playProgress = movieIndex.getCtime();

                track.videofrom = 0;
                // uptime is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, so an uptime of 60 becomes a Date 60,000 ms after the epoch.
                track.savedate=new Date(movieIndex.getUptime()*1000L);
                // toService false stops any server report, and androidPid true keeps the savedate
                // set from uptime instead of the current time.
                saveProgress(track,false,true,"0");
            }


        }
    }

    /** 恢复收藏记录 */
    public void saveRecordItems(List<SyncListBean.DataBean.Tab1Bean> records ) {
        // A null list is ignored; each entry is mapped to a collection row and passed to
        // saveRecordItem.
        if (records != null ) {
            for (int i = 0; i < records.size();i++) {

                CollectionBean track = new CollectionBean();
                SyncListBean.DataBean.Tab1Bean movieIndex = records.get(i);
                track.movieId = movieIndex.getId();
                track.title = movieIndex.getTitle();
                // Only m_type "4" or "3" set info_type_2, each to its own StringResolver value;
                // any other type leaves the field unset.
                if(TextUtils.equals("4",movieIndex.getM_type()))
                {

                    track.info_type_2 = StringResolver.resolve("", "");
                } else if(TextUtils.equals("3",movieIndex.getM_type()))
                {
                    track.info_type_2 = StringResolver.resolve("", "");
                }
                track.data_type = "1";
                track.total = movieIndex.getTotal();
                track.postUrl = movieIndex.getCover();
                track.savedate = new Date(movieIndex.getUptime()*1000L);
                // saveRecordItem toggles, so an entry whose movie id is already stored removes
                // that row instead of adding a second one. saveToWeb false keeps the server out of
                // it and saveToDate true keeps the uptime-based date.
                MovieDataManager.getInstance().saveRecordItem(track,false,true);
            }


        }
    }

    /** 添加下载任务 */
    public boolean addDownload(DownloadBean record, Context context) {

        // The rewarded ad is posted before any checks, so it can show even when the add is
        // refused; it only shows when context is an Activity.
        if(AdBrandManager.getInstance().isRewardedEnabled())
        {
            HandlerUtil.getHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    if(context instanceof Activity)
                    {
                        RewardedAdManager.getInstance().show((Activity)context);
                    }

                }
            });
        }

        // Records with a null or empty movie id are refused with false and nothing is written.
        if(record!=null&&record.getMovie_id()!=null&&record.getMovie_id().length()>=1)
        {
            Pattern p = Pattern.compile("");
            Matcher m = p.matcher(record.getTitle());
            String replaceAll = m.replaceAll("");
            record.setTitle(replaceAll);

            m = p.matcher(record.getFileName());
            replaceAll = m.replaceAll("");
            record.setFileName(replaceAll);
            record.setSpare1(System.currentTimeMillis());
            // The analytics event is sent before the duplicate check, so it is reported for
            // duplicates too.
            EventReporter.reportFullSongEvent(
                    record.getMovie_id(), record.title,
                    StringResolver.resolve("", ""),
                    "1", StringResolver.resolve("", ""),
                    0, 11, "", "", "","");

            // 判断下载列表中有无此记录
            ArrayList<DownloadBean> results = database.query(DownloadBean.class);


            // A stored row counts as the same task only when both movie id and videofrom match.
            if (results != null && results.size() > 0)
            {
                for (int i = 0; i < results.size(); i++) {
                    DownloadBean result = results.get(i);
                    if (result != null && result.getMovie_id() != null
                            && result.getMovie_id().equals(record.getMovie_id())&&result.videofrom==record.videofrom) {
                        // A stored type-0 row is re-queued as type 1, a toast is shown and true is
                        // returned; this path does not call refreshDownloadList.
                        if (result.type== 0) {
                            result.type = 1;
                            database.update(result, ConflictAlgorithm.Replace);
                            ToastUtils.show(AppContext.get(), StringResolver.getInstance().getString(126));
                            com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.DOWNLOADS_CHANGED);


                            return true;
                        }
                        // A stored row of any other type means the task is already known, so
                        // nothing changes and false is returned.
                        return false;
                    }
                }
            }


            // New rows go straight in as type 1, so the scan triggered on the next line picks them
            // up.
            record.type = 1;
            database.insert(record, ConflictAlgorithm.Replace);
            // Called after the insert so the handler scan finds the new row.
            refreshDownloadList();
            PrefsHelper
                    .putBoolean(
                            context,
                            AppConstants.KEY_DOWNLOAD_ADDED,true);
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.DOWNLOADS_CHANGED);
            // Shown only for a newly inserted task, not for the re-queued or refused cases.
            this.showAdPopup(context);
            return true;
        }
        return false;
    }
    /**
     * Rows without a movie id are ignored. Unlike queueDownload, this does not touch idle or
     * pendingCount.
     */
    private void startDownload(DownloadBean video) {
        if (video==null||video.getMovie_id()==null) return;
        //更改数据库状态
        video.type = 2;
        //更新数据库，界面在监听数据库改变
        DbManager.get().update(
                video,
                ConflictAlgorithm.Replace);
        // The movie id is posted on the greenrobot EventBus so subscribers can refresh that one
        // item.
        EventBus
                .getDefault()
                .post(video.getMovie_id());


        // Detail loading continues the start; its callbacks decide between resolving a link and
        // markError.
        loadMovieDetail(video);

    }

    /**
     * playingType is reset to 0 so choosePlaybackSource always begins with the first link.
     */
    private void loadMovieDetail(final DownloadBean video) {

        // The request carries the current time in seconds, for example 1500 for 1,500,000 ms.
        long time = System.currentTimeMillis()/1000;
        video.playingType=0;
        DataRepository.loadZav5(
                video.getMovie_id(),
                StringResolver.resolve("", ""), time+"", new ApiCallback2<Zav5Bean>(){

                    @Override
                    public void onResponse(Call<Zav5Bean> call,
                                            Response<Zav5Bean> response) {

                        if(response.body()!=null&& response.body().data!=null)
                        {

                            // The response is kept in the shared detail field, which
                            // choosePlaybackSource reads instead of taking it as a parameter; a
                            // later response overwrites it.
                            detail= response.body();
                            if(detail.data!=null){
                                UserSyncHelper.onUserStateChanged(detail.data.logout);
                            }
                            // Only a body with non-null data reaches source selection.
                            MovieDataManager.this.choosePlaybackSource(video);
                        } else {
                            // A missing body or data ends the task through markError, which also
                            // restarts the queue scan.
                            MovieDataManager.this.markError(video, "no movie detail");
                        }


                        }

                    @Override
                    public void onFailure(Call<Zav5Bean> call, Throwable t) {
                        MovieDataManager.this.markError(video,t.getMessage());
                    }
                });
    }
    /**
     * Last movie detail received by loadMovieDetail; read only by choosePlaybackSource.
     */
    private Zav5Bean detail;
    /**
     * 刷新下载列表，开始下一个待下载任务
     */
    public void refreshDownloadList() {
        // Resetting the count to 1 before posting lets queueDownload start one more task.
        pendingCount=defaultState;
        Message configMessage = new Message();
        configMessage.what = 0;
        // The scan runs later on the main thread, not inside this call.
        handler.sendMessage(configMessage);
    }

    /** 没有下载中和进行中的任务时重置计数 */
    public void resetPendingCountIfIdle() {
        // Resets pendingCount to 1 only when no row has type 2 and no row of a type other than 6
        // has downStatus 2; a null query result also resets it.
        ArrayList<DownloadBean> records = database.query(DownloadBean.class);
        if (records != null) {
            boolean downloading = false;
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).type == 2) {
                    downloading = true;
                    break;
                }
            }
            boolean running = false;
            for (int i = 0; i < records.size(); i++) {
                DownloadBean down = records.get(i);
                if (down.downStatus == 2 && down.type != 6) {
                    running = true;
                    break;
                }
            }
            // If either check finds an active row the count is kept, so the queue stays gated.
            if (!downloading && !running && pendingCount != 1) {
                pendingCount = 1;
            }
            return;
        }
        // Reached only when the query returned null.
        pendingCount = 1;
    }

    /**
     * Starts at most one task: a false idle flag or a pendingCount above 1 returns without
     * starting anything.
     */
    private void queueDownload(DownloadBean entity) {
        //同一时间只允许一个下载任务，其余等待下次下载。

        if (entity==null||entity.getMovie_id()==null) return;
        // A task still being resolved holds idle at false, so this call does nothing.
        if (!this.idle) {

            return;
        }
        this.idle =false;

        int MAX_PENDING = 1;
        // Example: pendingCount 2 after an earlier start makes this return, restoring idle to true
        // so a later call can try again.
        if (pendingCount > MAX_PENDING) {
            this.idle =true;
            return;
        }

            // Raised before the detail request, so a second call before refreshDownloadList is
            // refused.
            pendingCount++;

        //更改数据库状态
        entity.type = 2;
        //更新数据库，界面在监听数据库改变
        DbManager.get().update(
                    entity,
                    ConflictAlgorithm.Replace);


        // Subscribers are told by movie id that the row is now type 2, before detail loading
        // starts.
        EventBus
                    .getDefault()
                    .post(entity.getMovie_id());

        // From here the flow goes through loadMovieDetail and ends in resolvePlayUrl or markError.
        loadMovieDetail(entity);


        return;




    }

    /**
     * Clears local history, recent movies and collections without telling the server, then calls
     * onFinished on the UI thread.
     */
    public void syncAll(SyncCallback callback) {
        try {
            // The try block only covers handing the runnable to ThreadUtils; an exception inside
            // run is thrown on the worker thread, not caught here.
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // All five lists are read before any delete so each method works on the rows
                    // that were there at the start.
                    final ArrayList<HistoryItemBean> recents = MovieDataManager.getInstance().getPlayHistory();
                    final ArrayList<HistoryItemBean> downs = MovieDownloadService2.getInstance().listHistory();
                    final ArrayList<RecentMovieBean> recentMovies = MovieDataManager.getInstance().getRecentMovies();
                    final ArrayList<HistoryItemBean> listHistory = MovieDataManager.getInstance().getHistoryItems();
                    final ArrayList<CollectionBean> items = MovieDataManager.getInstance().getRecordItems();
                    // The false flag stops deletePlayHistory from reporting the removed ids to the
                    // server.
                    if(recents != null)
                        MovieDataManager.getInstance().deletePlayHistory(recents,false);
                    if(downs != null)
                        MovieDownloadService2.getInstance().deleteHistory(downs,false);
                    if(recentMovies != null)
                        MovieDataManager.getInstance().deleteRecentMovies(recentMovies);
                    if(listHistory != null)
                        MovieDataManager.getInstance().deleteHistoryItems(listHistory);
                    if(items != null)
                        MovieDataManager.getInstance().deleteRecordItems(items);

                    // The callback runs on the UI thread after every delete has returned.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                callback.onFinished();
                            }
                        }
                    });
                }
            });
        } catch (Exception ignored) {
            // If scheduling itself throws, the callback still runs so the caller is not left
            // waiting.
            if(callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * Completion hook for syncAll; called once, either after the deletes or when scheduling fails.
     */
    public interface SyncCallback {
        void onFinished();
    }

    /** 初始化视频缓存目录和配置 */
    public void initVideoCache(String rootPath, int dirType) {
        // CacheUtils is set up with the given root before the cache directory is chosen.
        CacheUtils.init(rootPath);
        // dirType 1 selects the preferred movies directory; any other value selects the app cache
        // directory.
        String cachePath = dirType == 1 ? StoragePaths.getPreferredMoviesDir(AppContext.get()) : StoragePaths.getAppCacheDir(AppContext.get());
        File cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The builder sets the cache root, turns debug off, passes the three values 30000, 30000
        // and 60000 to setTimeouts, allows 3 concurrent jobs and enables the proxy; the result
        // becomes the global config.
        CacheConfig config = new VideoCacheManager.Builder(AppContext.get()).setCacheRoot(cacheDir).setDebugEnabled(false)
                .setTimeouts(30000, 30000, 60000).setConcurrentCount(3).setProxyEnabled(true).build();
        VideoCacheManager.getInstance().initConfig(config);
    }

    /**
     * 保存播放进度（播放记录），登录时同步到服务器
     */
    public void saveProgress(HistoryItemBean record,boolean toService,boolean androidPid,String typeCode) {

        // Writes one history row per movie id, keeping earlier progress when the new value is 0,
        // trimming the table at MAX_ITEMS, and reporting to the server at most once per second.
        DataBase database = DbManager.get();
        // androidPid true is used by savePlayHistory so restored rows keep their server date;
        // other callers get the current time.
        if(!androidPid) {
            record.savedate = new Date();
        }
        // Example: a stored playProgress of 900 and a new record with playProgress 0 give 900 in
        // the saved row.
        HistoryItemBean exist = findPlayHistory(record.movieId);
        if (exist != null && record.playProgress == 0) {
            record.playProgress = exist.playProgress;
        }

        // The cap check runs before the insert, so a table at 1000 rows drops one row and then
        // gains this one.
        ArrayList<HistoryItemBean> alRecentRecords = getPlayHistory();
        /** 检查并移除超出最大条数的记录 */
        if (alRecentRecords.size() >= MAX_ITEMS) {
            // The table is sorted by HistoryUtils.sortByDate and the row at the end of that order
            // is deleted.
            HistoryUtils.sortByDate(alRecentRecords);
            HistoryItemBean exceedRecord = alRecentRecords.get(alRecentRecords.size() - 1);
            database.delete(exceedRecord);
        }
        /** 保存该记录  */
        database.insert(record, ConflictAlgorithm.Replace);
        // Example: with a report at time T, a call at T + 500 ms is skipped and one at T + 1200 ms
        // is sent.
        if(toService&&UserSyncHelper.isLoggedIn()&&System.currentTimeMillis()-MovieDataManager.lastPlayLogTime>1000)
        {

            // The time is updated before the type check, so a skipped type code still starts a new
            // one-second window.
            MovieDataManager.lastPlayLogTime=System.currentTimeMillis();
            // Type codes "1", "4" and "6" are never reported; all other codes post the id,
            // playProgress and totalPlayProgress.
            if(!TextUtils.equals(typeCode,"1")&&!TextUtils.equals(typeCode,"4")&&!TextUtils.equals(typeCode,"6"))
            {
                ApiRequests.postSixStringsWithLong(typeCode,
                        record.getMovieId(), "", "", "", "", record.playProgress,
                        record.totalPlayProgress, new ResultCallback() {
                            @Override
                            public void onSuccess(int code, String info) {


                            }

                            @Override
                            public void onFailure(int code, String info) {

                            }
                        });
            }

        }

    }


    /** 保存搜索关键字记录 */
    public boolean saveSearchKeyword(String keyword) {
        // Replace lets saving a keyword that conflicts with a stored row overwrite that row.
        SearchKeywordBean record = new SearchKeywordBean();
        record.setText(keyword);
        long insert = DbManager.get().insert(record, ConflictAlgorithm.Replace);
        return insert > 0;
    }

    /**
     * Keeps at most 30 recent views: with 30 stored, one is deleted and the new one inserted,
     * leaving 30.
     */
    public boolean saveRecentView(RecentViewBean record) {
        DataBase database = DbManager.get();

        /** 获取以往记录 */
        List<RecentViewBean> alVideos = getRecentViews();
        /** 最多保留30条 */
        if (alVideos.size() >= 30) {
            // The first row in query order is deleted; the list is not sorted here.
            RecentViewBean exceedRecord = alVideos.get(0);
            database.delete(exceedRecord);
        }
        /** 保存该记录 */
       long id=database.insert(record, ConflictAlgorithm.Replace);
        return id>0;
    }


    /** 最近记录 */
    public boolean saveRecentSearch(MovieIdBean record) {
        // Keeps at most 10 rows. getRecentSearches sorts newest first, so the last entry is the
        // one with the smallest insert time.
        DataBase database = DbManager.get();
        //获取以往记录
        List<MovieIdBean> histories = getRecentSearches();
        //最多保留10条
        if (histories.size() >= 10) {
            // Example: 10 rows with insert times 1 to 10 lose the row with time 1 before the new
            // one goes in.
            MovieIdBean exceedRecord = histories.get(histories.size() - 1);
            database.delete(exceedRecord);
        }
        //保存
        long insert = database.insert(record, ConflictAlgorithm.Replace);
        return insert > 0;
    }

    /** 添加或移除历史条目 */
    public void saveHistoryItem(HistoryItemBean track,boolean toService,boolean saveDate) {

        // Toggles a history entry: an absent movie id is added, a present one is removed, with
        // matching ClipUtil and server updates when toService is true.
        DataBase database = DbManager.get();
        System.out.println();


                // Only movie id decides the branch, so calling this twice for the same id adds and
                // then removes it.
                if (!containsHistoryItem(track.movieId)) {
                    if(!saveDate) {
                        track.savedate = new Date();
                    }

                    // The whole table is read, the new entry put at index 0, and the whole list
                    // written back with Replace, so every existing row is rewritten along with the
                    // new one.
                    ArrayList<HistoryItemBean> alFavoriteRecords = database.query(HistoryItemBean.class);
                    if (alFavoriteRecords.isEmpty()) {
                        alFavoriteRecords = new ArrayList<HistoryItemBean>();
                    }
                    alFavoriteRecords.add(0, track);
                    database.insert(alFavoriteRecords, ConflictAlgorithm.Replace);

                    if(toService) {
                        ToastHelper.show(StringResolver.getInstance().getString(762));
                    }
                    // The ClipUtil key depends on videofrom: 0 uses the StringResolver prefix with
                    // the raw id, 3 uses the prefix with the stripSuffix id, and other values use
                    // the stripSuffix id alone; the remove branch builds the same keys.
                    if(track.videofrom==0) {
                        ClipUtil.addEntry(StringResolver.resolve("", "") + track.movieId);
                    } else if(track.videofrom==3)
                    {
                        ClipUtil.addEntry(StringResolver.resolve("", "") + MovieDownloadService2.getInstance().stripSuffix(track.movieId));
                    } else {
                        ClipUtil.addEntry(MovieDownloadService2.getInstance().stripSuffix(track.movieId));
                    }
                    // Ids other than videofrom 0 are sent after stripSuffix, with the code "2".
                    if(UserSyncHelper.isLoggedIn()&&toService)
                    {
                        ApiRequests.postStringPairWithAccount(track.videofrom==0?track.getMovieId():MovieDownloadService2.getInstance().stripSuffix(track.getMovieId()), "2", new ResultCallback() {
                            @Override
                            public void onSuccess(int code, String info) {


                            }

                            @Override
                            public void onFailure(int code, String info) {

                            }
                        });
                    }
                }
                else {
                    // Removal mirrors the add branch, so an entry added with a given videofrom is
                    // removed under the same ClipUtil key.
                    if(track.videofrom==0) {
                        ClipUtil.removeEntry(StringResolver.resolve("", "") + track.movieId);
                    } else if(track.videofrom==3)
                    {
                        ClipUtil.removeEntry(StringResolver.resolve("", "") + MovieDownloadService2.getInstance().stripSuffix(track.movieId));
                    } else {
                        ClipUtil.removeEntry(MovieDownloadService2.getInstance().stripSuffix(track.movieId));
                    }
                    // Only the first matching row is deleted; the server is told with the same
                    // code "2".
                    ArrayList<HistoryItemBean> mov = database.query(
                            QueryBuilder.create(HistoryItemBean.class)
                                    .whereIn("movie_id", track.movieId));
                    database.delete(mov.get(0));
                    if(UserSyncHelper.isLoggedIn()&&toService)
                    {
                        ApiRequests.postStringPairAccount(track.videofrom==0?track.getMovieId():MovieDownloadService2.getInstance().stripSuffix(track.getMovieId()),
                                "2", new ResultCallback() {
                                    @Override
                                    public void onSuccess(int code, String info) {


                                    }

                                    @Override
                                    public void onFailure(int code, String info) {

                                    }
                                });
                    }
                }

        }



    /** 添加或移除收藏记录 */
    public void saveRecordItem(CollectionBean track,boolean saveToWeb,boolean saveToDate) {

        // Toggles a collection row by movie id, like saveHistoryItem but without ClipUtil and with
        // server code "3".
        DataBase database = DbManager.get();
        System.out.println();

        // A present movie id is removed instead of updated, which is why saveRecordItems can drop
        // entries during restore.
        if (!containsRecordItem(track.movieId)) {
            if(!saveToDate) {
                track.savedate = new Date();
            }

            // The whole table is rewritten with the new row placed first, using Replace.
            ArrayList<CollectionBean> alFavoriteRecords = database.query(CollectionBean.class);
            if (alFavoriteRecords.isEmpty()) {
                alFavoriteRecords = new ArrayList<CollectionBean>();
            }
            alFavoriteRecords.add(0, track);
            database.insert(alFavoriteRecords, ConflictAlgorithm.Replace);
            // The toast here only shows when logged in and saveToWeb, unlike saveHistoryItem where
            // toService alone shows it.
            if(UserSyncHelper.isLoggedIn()&&saveToWeb) {
                ToastHelper.show(StringResolver.getInstance().getString(762));
                ApiRequests.postStringPairWithAccount(track.movieId, "3", new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String info) {


                    }

                    @Override
                    public void onFailure(int code, String info) {

                    }
                });
            }
        }
        else {

            // Only the first matching row is removed; the server call uses code "3".
            ArrayList<CollectionBean> mov = database.query(
                    QueryBuilder.create(CollectionBean.class)
                            .whereIn("movie_id", track.movieId));
            database.delete(mov.get(0));
            if(UserSyncHelper.isLoggedIn()&&saveToWeb)
            {
                ApiRequests.postStringPairAccount(track.movieId,
                        "3", new ResultCallback() {
                            @Override
                            public void onSuccess(int code, String info) {


                            }

                            @Override
                            public void onFailure(int code, String info) {

                            }
                        });
            }
        }

    }

    /**
     * Add-only form of saveHistoryItem: no toast, and an id already stored leaves everything
     * unchanged.
     */
    public void saveHistoryItemQuietly(HistoryItemBean track, boolean toService, boolean saveDate) {

        DataBase database = DbManager.get();
        System.out.println();


        // Nothing happens when the id is present; the else branch of saveHistoryItem is not
        // repeated here.
        if (!containsHistoryItem(track.movieId)) {
            if(!saveDate) {
                track.savedate = new Date();
            }

            ArrayList<HistoryItemBean> alFavoriteRecords = database.query(HistoryItemBean.class);
            if (alFavoriteRecords.isEmpty()) {
                alFavoriteRecords = new ArrayList<HistoryItemBean>();
            }
            alFavoriteRecords.add(0, track);
            database.insert(alFavoriteRecords, ConflictAlgorithm.Replace);

            if(track.videofrom==0) {
                ClipUtil.addEntry(StringResolver.resolve("", "") + track.movieId);
            } else if(track.videofrom==3)
            {
                ClipUtil.addEntry(StringResolver.resolve("", "") + MovieDownloadService2.getInstance().stripSuffix(track.movieId));
            } else {
                ClipUtil.addEntry(MovieDownloadService2.getInstance().stripSuffix(track.movieId));
            }
            if(UserSyncHelper.isLoggedIn()&&toService)
            {
                ApiRequests.postStringPairWithAccount(track.videofrom==0?track.getMovieId():MovieDownloadService2.getInstance().stripSuffix(track.getMovieId()), "2", new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String info) {


                    }

                    @Override
                    public void onFailure(int code, String info) {

                    }
                });
            }
        }

    }
    /** 保存回放进度记录 */
    public boolean saveReplayRecord(ReplayProgressRecord record) {
        // Stamps the insert time, keeps the stored progress when the new one is 0, trims at
        // MAX_ITEMS and returns whether the insert gave a positive row id.
        DataBase database = DbManager.get();
        // The insert time is set before the lookup, so it always reflects this save.
        record.setInsertTime(System.currentTimeMillis());

        // 新进度为0时保留原有进度
        ReplayProgressRecord exist = findReplayByMid(record.getReplayId());
        // Example: a stored progress of 300 and a new progress of 0 save 300.
        if (exist != null && record.getPlayProgress() == 0) {
            record.setPlayProgress(exist.getPlayProgress());
        }

        /** 获取以往记录 */
        ArrayList<ReplayProgressRecord> recentRecords = getReplayRecords();
        /** 超过最大条数 MAX_ITEMS */
        if (recentRecords.size() >= MAX_ITEMS) {
            // The last row in query order is deleted; the list is not sorted first.
            ReplayProgressRecord exceedRecord = recentRecords.get(recentRecords.size() - 1);
            database.delete(exceedRecord);
        }

        /** 保存该记录 */
       long id = database.insert(record, ConflictAlgorithm.Replace);
        return id>0;
    }

    /** 保存回放章节记录 */
    public boolean saveReplayTopicRecord(ReplayTopicRecord record) {
        // Same as saveReplayRecord but without carrying progress forward.
        DataBase database = DbManager.get();

        record.setInsertTime(System.currentTimeMillis());


        /** 获取以往记录 */
        ArrayList<ReplayTopicRecord> recentRecords = getReplayTopicRecords();
        /** 超过最大条数 MAX_ITEMS */
        if (recentRecords.size() >= MAX_ITEMS) {
            // At 1000 rows the last row in query order is dropped before the insert.
            ReplayTopicRecord exceedRecord = recentRecords.get(recentRecords.size() - 1);
            database.delete(exceedRecord);
        }

        /** 保存该记录 */
        long id = database.insert(record, ConflictAlgorithm.Replace);
        return id>0;
    }

    /** 更新日期列表 */
    public void saveDayRecord(DayRecordBean day) {
        // Fills a missing maxDayTime with today's value and keeps at most 7 rows.
        DataBase database = DbManager.get();

        // Only an unset value of 0 is replaced; callers can pass their own day time.
        if (day.maxDayTime == 0L) {
            day.maxDayTime = DateFormatter.getDayTime();
        }

        /** 获取以往记录 */
        ArrayList<DayRecordBean> alDays = database.query(DayRecordBean.class);
        /** 超过最大条数 7 */
        if (alDays.size() >= 7) {
            // With 7 rows stored, the first in query order is deleted, so the table holds 7 after
            // the insert.
            DayRecordBean exceedRecord = alDays.get(0);
            database.delete(exceedRecord);
        }

        /** 保存该记录 */
       database.insert(day, ConflictAlgorithm.Replace);

    }

    /**
     * Local-only toggle: absent bookmarks are added with the current date and a toast, present
     * ones are deleted silently.
     */
    public void toggleBookmark(BookmarkBean track) {
        DataBase database = DbManager.get();
        System.out.println();

        // The whole bookmark table is rewritten with the new row first, as in the other toggles.
        if (!containsBookmark(track.movieId)) {
            track.savedate = new Date();

            ArrayList<BookmarkBean> alFavoriteRecords = database.query(BookmarkBean.class);
            if (alFavoriteRecords.isEmpty()) {
                alFavoriteRecords = new ArrayList<BookmarkBean>();
            }
            alFavoriteRecords.add(0, track);
            database.insert(alFavoriteRecords, ConflictAlgorithm.Replace);

            ToastHelper.show(
                            StringResolver.getInstance().getString(762));
        }
        else {
            ArrayList<BookmarkBean> mov = database.query(
                    QueryBuilder.create(BookmarkBean.class)
                            .whereIn("movie_id", track.movieId));
            database.delete(mov.get(0));
        }
    }
    /**
     * Returns false only when no user is logged in and an Activity was given; with act null, as in
     * saveRecentMovies, the login check is skipped.
     */
    public boolean toggleRecentMovie(Activity act, RecentMovieBean track , boolean andPid, boolean keppPid) {
        // The login page is opened with the source code "17" and nothing is stored.
        if (!UserSyncHelper.isLoggedIn()&&act!=null) {
            UIHelper.openLoginPage(
                    act,
                    "17", "");
            return false;
        }
        DataBase database = DbManager.get();
        System.out.println();

        // Absent ids are added and present ids removed; keppPid true keeps the caller's savedate.
        if (!containsRecentMovie(track.movieId)) {
            if(!keppPid) {
                track.savedate = new Date();
            }


            ArrayList<RecentMovieBean> alFavoriteRecords = database.query(RecentMovieBean.class);
            if (alFavoriteRecords.isEmpty()) {
                alFavoriteRecords = new ArrayList<RecentMovieBean>();
            }
            alFavoriteRecords.add(0, track);
            database.insert(alFavoriteRecords, ConflictAlgorithm.Replace);

            // andPid controls both the toast and the server call; rows with videofrom 2 are sent
            // after stripSuffix, with code "1".
            if(andPid)
            {
                ToastHelper.show(
                        StringResolver.getInstance().getString(762));
                if(UserSyncHelper.isLoggedIn())
                {
                    // The server call is made only when still logged in; the callbacks ignore the
                    // result.
                    ApiRequests.postStringPairWithAccount(track.videofrom==2?MovieDownloadService2.getInstance().stripSuffix(track.getMovieId()):track.getMovieId(), "1", new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String info) {


                        }

                        @Override
                        public void onFailure(int code, String info) {

                        }
                    });
                }
            }


        }
        else {

            ArrayList<RecentMovieBean> mov = database.query(
                    QueryBuilder.create(RecentMovieBean.class)
                            .whereIn("movie_id", track.movieId));
            // The first matching row is deleted; with andPid the removal toast and server call
            // follow.
            database.delete(mov.get(0));
            if(andPid)
            {
                ToastHelper.show(
                        StringResolver.getInstance().getString(1402));
                if(UserSyncHelper.isLoggedIn())
                {
                    ApiRequests.postStringPairAccount(track.videofrom==2?MovieDownloadService2.getInstance().stripSuffix(track.getMovieId()):track.getMovieId(),
                            "1", new ResultCallback() {
                                @Override
                                public void onSuccess(int code, String info) {


                                }

                                @Override
                                public void onFailure(int code, String info) {

                                }
                            });
                }
            }
        }
        // keppPid true, used during restore, suppresses the FAVORITES_CHANGED broadcast so one
        // restore does not post once per row.
        if(!keppPid)
        com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.FAVORITES_CHANGED);

        return true;

    }

    /** 批量恢复记录，已存在的 movieId 会被切换移除 */
    public void saveRecentMovies(List<SyncListBean.DataBean.Tab1Bean> records) {
        // A null list is ignored. Each entry is passed to toggleRecentMovie with act null, no
        // toast or server call, and the uptime date kept.
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                RecentMovieBean track = new RecentMovieBean();
                SyncListBean.DataBean.Tab1Bean movieIndex = records.get(i);
                // m_type "2" marks a row with videofrom 2 and appends a StringResolver suffix to
                // its id, which toggleRecentMovie later strips with stripSuffix when reporting.
                if(TextUtils.equals("2",movieIndex.getM_type())) {
                    track.videofrom = 2;
                    // The suffixed id is what containsRecentMovie checks, so it must match how
                    // these rows are stored elsewhere.
                    track.movieId = movieIndex.getId()+StringResolver.resolve("", "");
                } else {
                    track.videofrom = 0;
                    track.movieId = movieIndex.getId();
                }
                track.postUrl = movieIndex.getCover();
                track.title = movieIndex.getTitle();
                track.savedate = new Date(movieIndex.getUptime()*1000L);
                // Toggling means an id already stored is removed rather than refreshed.
                MovieDataManager.this.toggleRecentMovie(null,track,false,true);

            }


        }
    }

    /**
     * Restores history entries from the sync list through saveHistoryItem, with no server call and
     * the uptime date kept.
     */
    public void saveHistoryItems(List<SyncListBean.DataBean.Tab1Bean> records) {

        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                HistoryItemBean bean = new HistoryItemBean();
                bean.videofrom = 0;
                SyncListBean.DataBean.Tab1Bean movieIndex = records.get(i);
                bean.movieId = movieIndex.getId();
                // m_type "2" switches the row to videofrom 2 and a suffixed id; all other types
                // keep videofrom 0 and the raw id.
                if(TextUtils.equals("2",movieIndex.getM_type()))
                {
                    bean.videofrom = 2;
                    bean.movieId = movieIndex.getId()+StringResolver.resolve("", "");
                }
                    bean.postUrl = movieIndex.getCover();
                    bean.title = movieIndex.getTitle();

                bean.savedate = new Date(movieIndex.getUptime()*1000L);
                // saveHistoryItem toggles, so an id already present is removed during restore.
                MovieDataManager.this.saveHistoryItem(bean,false,true);

            }


        }
    }

    /**
     * Applies a service status to the stored download rows and then writes the whole list back in
     * one update.
     */
    public void updateDownloadStatus(int status) {
        ArrayList<DownloadBean> alVideos = DbManager.get().query(DownloadBean.class);
        if(alVideos!=null&&alVideos.size() > 0) {
            for (int i = 0; i < alVideos.size(); i++) {
                DownloadBean video = alVideos.get(i);
                // Rows with downStatus 8 are left out entirely.
                if (video.getDownStatus() != 8) {
                    if (video.type == 6) {
                        continue;
                    }
                    if (video.type == 2) {
                        continue;
                    }
                    // Type 1 becomes 7 when status is 300, type 7 returns to 1 for any other
                    // status, and type 5 is left unchanged; each change is saved at once. The
                    // comparison with 7.0 widens the int, so it matches type 7.
                    if (video.type == 1 || video.type == 7.0 || video.type == 5) {
                        if (video.type == 1) {
                            if (300 == status) {
                                video.type = 7;
                                DbManager.get().update(video, ConflictAlgorithm.Replace);
                            }
                        } else if (video.type == 7) {
                            if (300 != status) {
                                video.type = 1;
                                DbManager.get().update(video, ConflictAlgorithm.Replace);
                            }
                        }
                        continue;
                    }
                    // Rows of any other type, such as 0 or 3, are set to type 3.
                    video.setType(3);
                    // Status 300 always overwrites downStatus; other statuses overwrite it unless
                    // it is 2. Example: a type-0 row with downStatus 2 and status 100 becomes type
                    // 3 and keeps downStatus 2.
                    if (300 == status) {
                        video.setDownStatus(status);
                    } else {
                        if (video.getDownStatus() != 2) {
                            video.setDownStatus(status);
                        }
                    }
                }
            }
                    // Every row is written back, including the ones that were skipped or already
                    // saved above.
                    DbManager.get().update(alVideos);
        }
    }

    /**
     * 将正在下载的任务重置为待下载
     */
    public void resetDownloadingTasks() {
        // Clears the busy flag and turns every type-2 row back into type 1, so the next scan can
        // start them again; pendingCount is not changed here.
        idle =true;
        LiteOrm liteOrm = DbManager.get();
        ArrayList<DownloadBean> alVideos = liteOrm.query(DownloadBean.class);
        for (int i = 0; i < alVideos.size(); i++) {
            DownloadBean video = alVideos.get(i);
            // Only type 2 changes; all other rows are written back as they were.
            if (video.type == 2) {
                video.type = 1;
            }
        }
        // The whole table is written back in one update with Replace.
        liteOrm.update(alVideos, ConflictAlgorithm.Replace);
    }


    /**
     * Uses the detail saved by loadMovieDetail. Only a row with playingType 0 and a non-empty
     * cflink goes on to resolvePlayUrl; every other case ends in markError.
     */
    private void choosePlaybackSource(DownloadBean video) {

            // Read from the shared field, so it is the most recent response received, not one
            // passed in.
            Zav5Bean detail=this.detail;
            if (detail!=null&&detail.data!=null) {
                Zav5Bean.MovieDetailBean1 movie = detail.data;
                String vid = movie.mflx_vid;
                if (video.playingType == 0) {

                    // mflx_vid is passed as the fallback that resolvePlayUrl tries if the cflink
                    // request succeeds.
                    if(!TextUtils.isEmpty(movie.cflink))
                    {
                        // playingType 5 tells resolvePlayUrl that the first link is in use and the
                        // fallback has not been tried.
                        video.playingType=5;
                        resolvePlayUrl(detail.data.cflink,video,vid);
                        return;
                    } else {
                        markError(video,StringResolver.resolve("", ""));
                        return;
                    }
                } else {
                        // A non-zero playingType on entry fails the task.
                        markError(video,StringResolver.resolve("", ""));
                        return;
                    }
                } else {
                    // A missing detail or data also fails the task.
                    markError(video,StringResolver.resolve("", ""));
                    return;
                }


            }


    /**
     * Posts the URL; the failure callback hands that URL to DeviceUtil download, and the success
     * callback either tries the fallback id or ends the task with markError.
     */
    private void resolvePlayUrl(String url,DownloadBean movie,String ivid) {
        ApiRequests.postAsyncStringCallback(url,new ResultCallback() {
            @Override
            public void onSuccess(int code, String info) {


                    // Trace: the cflink request succeeds with a non-empty vid, playingType goes
                    // from 5 to 1 and vid is requested with an empty fallback; if that also
                    // succeeds, the empty fallback leads to markError.
                    if(movie.playingType==5&&!TextUtils.isEmpty(ivid))
                    {
                        movie.playingType=1;
                        MovieDataManager.this.resolvePlayUrl(ivid,movie,"");

                    } else {

                        // Success with no fallback left ends the task, using the response info as
                        // the error text.
                        markError(movie,info);

                    }


            }

            @Override
            public void onFailure(int code, String info) {

                // idle is set back before the download starts, so the queue is free for the next
                // scan.
                MovieDataManager.this.idle =true;
                // Both branches report the event and start DeviceUtil download; they differ only
                // in the fourth download argument. The event passes 1 when playingType is 1,
                // otherwise 2.
                if(url.contains(StringResolver.resolve("", "")))
                {
                    EventReporter.reportFullSongEvent(movie.getMovie_id(), movie.title,
                            StringResolver.resolve("", ""), "1", StringResolver.resolve("", ""),
                            movie.playingType==1?1:2, 11,"","","",
                            "");
                    // The file name and movie id come from the row; the URL is the one that was
                    // just posted.
                    DeviceUtil.getInstance(AppContext.get()).download(AppContext.get(),movie.fileName,movie.getMovie_id(),"",url);



                } else {
                    EventReporter.reportFullSongEvent(movie.getMovie_id(), movie.title,
                            StringResolver.resolve("", ""), "1", StringResolver.resolve("", ""),
                            movie.playingType==1?1:2, 11,"","","","");
                    DeviceUtil.getInstance(AppContext.get()).download(AppContext.get(),movie.fileName,movie.getMovie_id(),StringResolver.resolve("", ""),url);

                }


            }
        });
    }
    /**
     * Shows the premium prompt at most while the popup count is 2 or less, and marks it shown each
     * time it appears.
     */
    private void showAdPopup(Context context) {

    // Read before the VIP check, but only used after it.
    int playTimes= AdBrandManager.getInstance().getPopupCount();
    // VIP users return without the count being changed.
    if(AdBrandManager.getInstance().isVip())
    {
        return;
    }
    // With the popup disabled, the count is still advanced and nothing is shown.
    if(!AdBrandManager.getInstance().isPopupEnabled())
    {
        AdBrandManager.getInstance().markPopupShown();
        return;
    }
    {

        // 超过两次则不再提示
        if (playTimes <= 2) {

            // The layout is inflated with no parent and wrapped by FullscreenPopup, which supplies
            // the window.
            View inflate = LayoutInflater.from(context).inflate(R.layout.namebetweenmgc, null);


            PopupWindow window = new FullscreenPopup(inflate, null).getPopupWindow();
            TextView songName = inflate.findViewById(R.id.sp_ajl7);
            TextView songArtist = inflate.findViewById(R.id.ll_asB4);
            LinearLayout download = inflate.findViewById(R.id.sa_alD7);
            TextView continue_listen = inflate.findViewById(R.id.fl_abm6);
            TextView later = inflate.findViewById(R.id.sa_ahx0);
            later.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            RelativeLayout adLayout = inflate.findViewById(R.id.ll_aoM7);
            // remaining counts prompts left: a count of 0 gives 2, 1 gives 1 and 2 gives 0.
            int remaining = 2 - playTimes;
            // A remaining value of 1 takes the first StringResolver suffix; 0 and 2 take the
            // second.
            String countText = remaining == 1
                    ? remaining + StringResolver.resolve("", "")
                    : remaining + StringResolver.resolve("", "");
            songName.setText(String.format(
                    StringResolver.getInstance().getString(791)
                    ,countText));
            songArtist.setText(StringResolver.getInstance().getString(792));
            continue_listen.setText(AppContext.getString(R.string.Get_Premium));
            // The premium button reports event 5 with 5, opens PremiumActivity with type 15 and
            // closes the popup.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.reportPairEvent(5,
                            5);
                    PremiumActivity.startWithType(context,15);
                    window.dismiss();
                }
            });
            // Tapping the root view reports event 6 and closes the popup; the later link reports
            // event 2.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.reportPairEvent(6,
                            5);
                    window.dismiss();
                }
            });
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    window.dismiss();
                    EventReporter.reportPairEvent(
                            2,
                            5);
                }
            });



                        // The banner is only loaded in portrait; in landscape the popup has no ad.
                        boolean orientation2Landscape = context.getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_LANDSCAPE;


                        // In portrait the context is cast to Activity for the banner, so it must
                        // be one. The banner is destroyed when the popup closes.
                        if (!orientation2Landscape) {
                            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {

                                    AdBannerManager.getInstance().destroyBanner();
                                }
                            });
                            // The ad layout is made visible only when the banner loads; a failed
                            // load leaves it as it was.
                            AdBannerManager.getInstance().loadBanner(adLayout, (Activity) context, new LevelPlayBannerAdViewListener() {
                                @Override
                                public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                                    if (adLayout != null) {
                                        adLayout.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onAdLoadFailed(@NonNull LevelPlayAdError error) {

                                }
                            });
                        }


            // Marked and reported only when the popup was built; a count above 2 skips all of
            // this.
            AdBrandManager.getInstance().markPopupShown();
            EventReporter.reportLevelEvent(5);
        }

    }}

    /**
     * Ends a task in error: frees the queue, reports the error, marks the row type 5, then rescans
     * and notifies subscribers.
     */
    private void markError(DownloadBean movie,String error) {

        // idle is cleared first so the rescan below can start another task.
        this.idle =true;
        EventReporter.reportFullSongEvent(movie.getMovie_id(), movie.title,
                StringResolver.resolve("", ""), "1",error, movie.playingType,
                11,"","","","");

        DataBase database = DbManager.get();
        // 将下载记录标记为失败并保存错误信息
        ArrayList<DownloadBean> videos = database.query(DownloadBean.class);
        // Only the first row with this movie id is changed; matching ignores videofrom.
        for (int i = 0; i < videos.size(); i++) {
            DownloadBean video_exist = videos.get(i);
            if(video_exist!=null&&video_exist.getMovie_id()!=null&&video_exist.getMovie_id().equals(movie.getMovie_id()))
            {
                video_exist.type=5;
                video_exist.error_Analytical_Info=error;
                database.update(video_exist,ConflictAlgorithm.Replace
                );
                break;
            }

        }


        // The rescan is posted before subscribers hear about the failed movie.
        refreshDownloadList();
        notifyMovieChanged(movie.getMovie_id());
    }

    /**
     * Posts the bare movie id string on the greenrobot EventBus, the same event used when a task
     * starts.
     */
    private void notifyMovieChanged(String movie) {
        EventBus
                .getDefault()
                .post(movie);
    }

    /**
     * Rewrites the name through the same pattern that addDownload applies to titles and file
     * names.
     */
    public String sanitizeName(String name) {
        return Pattern.compile("").matcher(name).replaceAll("");
    }

    /** 返回最后一次匹配的第一个分组 */
    public String extractLastGroup(String regex, String input) {
        // Returns group 1 of the last match. A null or empty regex, or no match, returns the
        // initial value; a pattern without a capture group makes group(1) throw
        // IndexOutOfBoundsException.
        String location = "";
        if (regex != null&& !regex.isEmpty()) {
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(input);
            // Each match overwrites the result, so for regex "id=(\\d+)" on "id=1&id=2" the answer
            // is "2".
            while (m.find()) {
                MatchResult mr = m.toMatchResult();
                location = mr.group(1);
                System.out.println();
            }
        }
        return location;
    }







    /**
     * True when topDay is earlier than the maxDayTime of the last valid day row in query order;
     * false when no row is under a week old. getValidDayRecords may delete stale rows as a side
     * effect.
     */
    public boolean isRecentlyUpdated(long topDay) {
        ArrayList<DayRecordBean> validDays = MovieDataManager.this.getValidDayRecords();
        if (validDays.isEmpty()) {
            return false;
        }
        // Example: a latest maxDayTime of 5000 with topDay 4000 gives true, and topDay 6000 gives
        // false.
        long latestDay = validDays.get(validDays.size() - 1).maxDayTime;
        return topDay < latestDay;
    }

    /**
     * 判断距离最近的日期记录是否已过一天
     */
    public boolean isDayElapsed(long topDay) {
        // True when no valid day row exists or topDay is at least one day past the last row's
        // maxDayTime.
        ArrayList<DayRecordBean> validDays = MovieDataManager.this.getValidDayRecords();
        if (validDays.isEmpty()) {
            return true;
        }
        long latestDay = validDays.get(validDays.size() - 1).maxDayTime;
        // One day is 1000L * 60 * 60 * 24 = 86,400,000 ms; with a latest value of 0, topDay
        // 86,400,000 gives true and 86,399,999 gives false.
        return topDay - latestDay >= 1000L * 60 * 60 * 24;
    }

    /** 最近记录，按插入时间降序 */
    public ArrayList<MovieIdBean> getRecentSearches() {
        // Sorted newest first by insert time; saveRecentSearch relies on this order to drop the
        // oldest row.
        ArrayList<MovieIdBean> alHistoryRecords = DbManager.get().query(MovieIdBean.class);
        // The comparator returns -1 when k1 is newer and 1 otherwise, including for equal times.
        Collections.sort(alHistoryRecords, new Comparator<MovieIdBean>() {
            @Override
            public int compare(MovieIdBean k1, MovieIdBean k2) {
                // 降序

                if (k1.getInsertTime() > k2.getInsertTime()) {
                    return -1;
                } else {
                    return 1;
                }


            }
        });
        return alHistoryRecords;
    }

}
