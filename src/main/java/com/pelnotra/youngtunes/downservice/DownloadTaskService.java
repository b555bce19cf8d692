/*
 * Runs queued media downloads as a foreground service and keeps each task's state in memory, in
 * the local database and in the notification. Tasks live in taskMap keyed by youtubeId; onCreate
 * reloads unfinished ones from the database, and onStartCommand changes their status codes
 * according to the intent action. scheduleNext hands every task with status 1 that DownloadQueue
 * allows to DownloadQueue.start. downloadListener then feeds progress and final states back: a
 * finished file is moved into the cache path, its record is marked done, and it is reported to the
 * server. Changes reach a bound client Messenger and EventBus through sendMessage, and other
 * receivers through broadcasts.
 */
package com.pelnotra.youngtunes.downservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.data.bean.TrackUploadResultBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.TrackRecordBean;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.notifications.DownloadNotifier;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileCopyUtils;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import tracking.ActionHelper;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import db.LocalPlaylistHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Service that owns the download task map. It must run on the main thread because the Handler, the
 * notification calls and the Rx callbacks observed on the main thread all touch the same fields.
 */
public class DownloadTaskService extends Service {
    public static long timestamp;
    /**
     * Most of these constants are action strings matched against the incoming intent in
     * onStartCommand. ACTION_ERROR, ACTION_TASK_COMPLETED and ACTION_CANCEL_ALL are also sent out
     * as broadcast actions through sendBroadcastAction.
     */
    public static final String ACTION_ADD_TASK = StringDecoder.decode("", "");
    public static final String ACTION_START_TASK = StringDecoder.decode("", "");
    public static final String ACTION_ERROR = StringDecoder.decode("", "");
    public static final String ACTION_STOP_ALL = StringDecoder.decode("", "");
    public static final String ACTION_PAUSE_ALL = StringDecoder.decode("", "");
    public static final String ACTION_RESUME_ALL = StringDecoder.decode("", "");
    public static final String ACTION_RETRY_ALL = StringDecoder.decode("", "");
    public static final String ACTION_REMOVE_TASK = StringDecoder.decode("", "");
    public static final String ACTION_REMOVE_TASKS = StringDecoder.decode("", "");
    public static final String ACTION_SCHEDULE_NEXT = StringDecoder.decode("", "");
    public static final String ACTION_CANCEL_ALL = StringDecoder.decode("", "");
    public static final String ACTION_TASK_COMPLETED = StringDecoder.decode("", "");
    public static final String ACTION_RESET_ALL = StringDecoder.decode("", "");
    public static final String ACTION_SCHEDULE = StringDecoder.decode("", "");
    public static final String ACTION_STOP_SERVICE = StringDecoder.decode("", "");
    /**
     * Reply messenger of the bound client, captured by messageHandler. It stays null until a
     * client sends message 2, and sendMessage skips it while it is null.
     */
    private Messenger clientMessenger;
    /**
     * The Handler is created on the thread that builds the service, which is the main thread, so
     * incoming client messages are handled there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    // The client registers itself by sending what == 2 with replyTo set. Later
                    // status messages from sendMessage go to this messenger.
                    DownloadTaskService.this.clientMessenger = msg.replyTo;
                }
                break;
            }
        }
    };
    /**
     * Every known task keyed by youtubeId. Insertion order decides which waiting task scheduleNext
     * tries first. Runnables on ThreadUtils threads also remove entries from this map.
     */
    private LinkedHashMap<String, DownloadTask> taskMap = new LinkedHashMap<>();
    /**
     * Id shared by the foreground notification and by cancelNotification, so both address the same
     * notification.
     */
    private int notificationId = 2;
    /**
     * Set at the end of onDestroy so the delayed runnable in scheduleIdleStop does nothing once
     * the service is gone.
     */
    boolean destroyed = false;


    private NotificationManager notificationManager;
    private Notification notification = null;
    private NotificationCompat.Builder notificationBuilder = null;
    /**
     * activeCount is recounted from the database in buildNotification, and initialCount keeps the
     * first nonzero-free value of activeCount. finishedCount rises by one for each completed
     * download while the service is in the foreground.
     */
    private int initialCount = 0, finishedCount = 0, activeCount = 0;

    /**
     * Set before each buildNotification call so that buildNotification recounts activeCount.
     * cancelNotification clears it.
     */
    boolean foreground = false;

    /**
     * Callbacks from DownloadQueue. The id they receive is the youtubeId passed to
     * DownloadQueue.start, and an id that is no longer in taskMap is ignored.
     */
    private Downloader.DownloadListener downloadListener = new Downloader.DownloadListener() {

        @Override
        public void onProgress(String id, long totalLength, long loadingLength, long step) {
            DownloadTask task = taskMap.get(id);
            if (task == null)
                return;
            task.totalSize = totalLength;
            task.loadingLength = loadingLength;
            // step is added to speed on every callback, so speed holds the bytes received since
            // the last report. It is reset whenever a report is sent.
            task.speed += step;
            // Percent done, truncated. For example, 512 of 2048 bytes gives 0.25 * 100 = 25.
            task.progress = (int) (loadingLength / (float) totalLength * 100);
            long time = new Date().getTime();
            // The first callback only starts the one-second window. The bytes counted so far are
            // dropped so the first speed figure covers a full window.
            if (task.currentTime == 0) {
                task.currentTime = time;
                task.speed = 0;
            } else {
                // Reports at most about once a second, which keeps database writes and client
                // messages from following every chunk.
                if (time - task.currentTime > 1000) {
                    // A snapshot copy goes to the background database write and to the message, so
                    // later callbacks that change task cannot alter what was reported.
                    DownloadTask progressTask = new DownloadTask();
                    progressTask.speed = task.speed;
                    progressTask.totalSize = task.totalSize;
                    progressTask.loadingLength = task.loadingLength;
                    progressTask.progress = task.progress;
                    progressTask.status = task.status;
                    progressTask.url = task.url;
                    progressTask.youtubeId = task.youtubeId;
                    progressTask.name = task.name;
                    progressTask.path = task.path;
                    updateDatabase(progressTask);
                    // Code 16 carries the progress snapshot to listeners.
                    sendMessage(progressTask, 16);
                    task.currentTime = time;
                    task.speed = 0;
                }

            }

        }

        // Writes progress, downloaded bytes and total bytes into the first DownloadBean whose
        // youtube_id matches. It runs on a ThreadUtils thread, so it may finish after later
        // callbacks have come in.
        public void updateDatabase(DownloadTask progressTask) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<DownloadBean> list = DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", progressTask.youtubeId));
                    if (list != null && list.size() > 0) {
                        DownloadBean bean = list.get(0);
                        bean.setProgress(progressTask.progress);
                        bean.setByte_downed(progressTask.loadingLength);
                        bean.setBytes_total(progressTask.totalSize);
                        DbManager.getDatabase().update(bean, ConflictAlgorithm.Replace);
                    }
                }
            });
        }

        @Override
        public void onStateChange(String id, int arg1, String errorinfo) {
            // The queue entry is cancelled on every state change before the task is looked up, so
            // a finished or failed id no longer counts as running in DownloadQueue.
            DownloadQueue.cancel(id);
            DownloadTask task = taskMap.get(id);
            if (task == null)
                return;
            // State 0 is the finish path. The byte counts and then the file size must match before
            // the task is counted as done.
            if (arg1 == 0) {
                // A finish with no bytes, or with fewer bytes than the total, puts the task back
                // to status 1 so scheduleNext starts it again.
                if (task.totalSize == 0 || task.loadingLength == 0 || task.totalSize != task.loadingLength) {
                    task.status = 1;
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                    scheduleNext();
                    return;
                }
                // Same path that scheduleNext passed to DownloadQueue.start for this task.
                File file = new File(task.getDownloadFilePath());

                // When the file on disk is a different size from the reported total, the task is
                // set to 300 and left there, so scheduleNext does not restart it. For example, a
                // total of 1000 bytes with a 900-byte file ends up as 300.
                if (task.totalSize != file.length() || file.length() < task.totalSize) {
                    task.status = 300;
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                    scheduleNext();
                    return;
                }
                task.status = 8;
                downloadPoster(task);
                if (file.exists()) {
                    // A file of fewer than 50 loaded bytes is treated as not downloaded and is
                    // queued again with status 1.
                    if (task.loadingLength < 50) {
                        task.status = 1;
                        DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                        scheduleNext();
                        return;
                    }
                    EventReporter.reportSessionStart("" + VideoDownloadManager.getInstance().toBaseId(task.youtubeId), StringDecoder.decode("", ""), FileUtils.formatFileSize(App.getAppContext(), task.totalSize), task.isAudio ? 1 : 2, task.videoType, 0);
                    // moveToCache renames the file and, directly or after a copy, calls
                    // completeTask. completeTask marks the database record finished and notifies
                    // listeners.
                    moveToCache(task);
                }
                AppCache.getInstance().removeDownloader(id);
                sendBroadcastAction(ACTION_TASK_COMPLETED, id);
                // The task leaves the map before scheduleNext runs, so its slot can go to the next
                // waiting task. When it was the last task, scheduleNext stops the service.
                taskMap.remove(id);
                scheduleNext();
                if (foreground) {
                    finishedCount++;
                    showForegroundNotification();
                    // After the last task finishes in the foreground, the service stops itself.
                    if (taskMap.size() == 0)
                        stopSelf();
                }

            } else if (arg1 == 2) {
                // States 2 and 3 both end in status 500 with message code 8. Only state 3 also
                // reports the error text.
                task.status = 500;
                DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                sendMessage(task, 8);
            } else if (arg1 == 3) {
                task.status = 500;
                DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                sendMessage(task, 8);
                EventReporter.reportSessionStart("" + VideoDownloadManager.getInstance().toBaseId(task.youtubeId), StringDecoder.decode("", "") + errorinfo, FileUtils.formatFileSize(App.getAppContext(), task.totalSize), task.isAudio ? 1 : 2, task.videoType, 0);

            } else if (arg1 == 4) {
                // State 4 keeps the error text on the task. It is written with updateWithError
                // only when the text contains the marker checked below, and otherwise with a plain
                // update.
                task.status = 16;
                task.errorinfo = errorinfo;
                if (!TextUtils.isEmpty(errorinfo) && errorinfo.contains(StringDecoder.decode("", ""))) {
                    DownloadDatabase.getInstance(DownloadTaskService.this).updateWithError(task, errorinfo);
                } else {
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                }

                sendMessage(task, 17);
                EventReporter.reportSessionStart("" + VideoDownloadManager.getInstance().toBaseId(task.youtubeId), StringDecoder.decode("", "") + errorinfo, FileUtils.formatFileSize(App.getAppContext(), task.totalSize), task.isAudio ? 1 : 2, task.videoType, 0);
            } else if (arg1 == 1) {
                // State 1 pauses the task as 300 and sends message code 7, the same code used when
                // a user pauses a waiting task.
                task.status = 300;
                DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                sendMessage(task, 7);
            }

            // Runs for every state change of a task still in the map, after its status has been
            // stored.
            VideoDownloadManager.getInstance().refreshAndNotify();

        }

    };

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns a Messenger for messageHandler. A client uses it to register its reply
        // messenger.
        return new Messenger(messageHandler).getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes into the foreground right away. On Android O and later a started service must call
        // startForeground soon after it starts.
        showForegroundNotification();
        ArrayList<DownloadBean> beans = DbManager.getDatabase().query(DownloadBean.class);//查找数据库的情况
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                DownloadBean bean = beans.get(i);
                // Only type 3 records that are not yet at status 8 are restored. Finished records
                // are moved to type 6 by completeTask, so they are not reloaded.
                if (bean.type == 3 && bean.downStatus != 8) {
                    DownloadTask task = new DownloadTask();
                    task.name = bean.fileName;
                    task.url = bean.downUrl;
                    task.path = bean.getAddress2();
                    task.youtubeId = bean.getYoutubeId();
                    task.isAudio = bean.isAudio();
                    int downStatus = bean.downStatus;
                    // A stored 300 is kept, and every other status becomes 1. A download that was
                    // running when the process ended, or that had failed, waits to be started
                    // again, while a paused one stays paused.
                    if (downStatus != 300) {
                        downStatus = 1;
                    }
                    task.status = downStatus;
                    task.videoType = bean.getVideoType();
                    task.type = bean.videoFormat;
                    // Restored tasks are not started here. They start on the next scheduleNext
                    // call, which any later start command action can trigger.
                    taskMap.put(task.youtubeId, task);

                }
            }
        }
    }

    private void showForegroundNotification() {
        // Starting with Android O lets use Foreground Service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flag is set before buildNotification so that buildNotification recounts
            // activeCount.
            foreground = true;
            startForeground(notificationId, buildNotification());
        } else {
            foreground = true;

            // buildNotification assigns notificationManager, so it must run before notify on this
            // branch. Without it the first call would find the manager null.
            Notification notification = buildNotification();
            notificationManager.notify(notificationId, notification);
        }
    }

    // Re-shows the notification after eight hours unless the service was destroyed
    private void scheduleIdleStop() {
        // The Handler binds to the calling thread's looper. The delay is 8 * 60 * 60 * 1000 =
        // 28,800,000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    EventReporter.onIdleTimeout();
                    showForegroundNotification();
                }
            }
        }, 8 * 60 * 60 * 1000);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Iterates over a copy so the task map is not walked directly while tasks change.
        LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
        map.putAll(taskMap);
        if (map.size() > 0) {
            for (DownloadTask task : map.values()) {
                // Running tasks are stored as status 1 so their records don't stay at 2 once the
                // service is gone.
                if (task.status == 2) {
                    task.status = 1;
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                }
            }
        }
        // Removes the ongoing notification before the service is marked destroyed.
        cancelNotification();
        destroyed = true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command renews the foreground notification and recounts activeCount from the
        // database.
        showForegroundNotification();
        // A restart after the process ends can deliver a null intent. In that case no action runs
        // and only the empty-map check below applies.
        if (intent != null && intent.getAction() != null) {
            // The task extra is read for every action. Actions that do not use it ignore the
            // result.
            DownloadTask task = (DownloadTask) intent.getSerializableExtra(StringDecoder.decode("", ""));
            if (intent.getAction().equals(ACTION_ADD_TASK)) {
                // A task needs a youtubeId, a name and a path. Otherwise an ACTION_ERROR broadcast
                // is sent and nothing is queued.
                if (TextUtils.isEmpty(task.youtubeId) || TextUtils.isEmpty(task.name) || TextUtils.isEmpty(task.path)) {
                    sendBroadcastAction(ACTION_ERROR, StringDecoder.decode("", ""));
                } else {
                    addTask(task);
                    // Records in preferences that a download has been added.
                    PreferenceHelper.put(App.getAppContext(), PrefKeys.textLowerD0, true);
                }

            } else if (intent.getAction().equals(ACTION_START_TASK)) {
                // ACTION_START_TASK toggles a known task. A waiting task (1) is paused to 300. A
                // running task (2) is cancelled and set to 300. Any other status is set to 1 and
                // scheduled.
                DownloadTask originalTask = taskMap.get(task.youtubeId);
                if (originalTask != null) {
                    if (originalTask.status != 2) {
                        if (originalTask.status == 1) {
                            originalTask.status = 300;
                            sendMessage(originalTask, 7);
                        } else {
                            if (DownloadQueue.hasCapacity()) {
                                originalTask.status = 1;
                                sendMessage(originalTask, 6);
                            } else {
                                originalTask.status = 1;
                                sendMessage(originalTask, 6);
                            }
                            scheduleNext();
                        }
                    } else {
                        DownloadQueue.cancel(originalTask.youtubeId);
                        originalTask.status = 300;
                        scheduleNext();
                    }
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(originalTask);
                } else {
                    // A task not yet in the map is stored paused at 300, so the scheduleNext call
                    // below does not start it.
                    task.status = 300;
                    taskMap.put(task.youtubeId, task);
                    scheduleNext();
                }

            } else if (intent.getAction().equals(ACTION_STOP_ALL)) {//停止所有
                // Every task is paused at 300, its queue work is cancelled and its record saved,
                // and listeners get code 1793.
                intent.getStringExtra(MovieDownloadService.EXTRA_KEY);
                LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
                map.putAll(taskMap);
                for (DownloadTask inTask : map.values()) {
                    inTask.status = 300;
                    DownloadQueue.cancel(inTask.youtubeId);
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(inTask);
                }
                sendMessage(null, 1793);
                taskMap.putAll(map);
            } else if (intent.getAction().equals(ACTION_RESUME_ALL)) {//全部继续下载
                // The key extra must be present, or the action does nothing. Tasks that are
                // neither running (2) nor paused (300) are set to 1, saved and announced with code
                // 6. scheduleNext then starts as many as DownloadQueue allows.
                String key = intent.getStringExtra(MovieDownloadService.EXTRA_KEY);
                LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
                if (key != null && taskMap != null) {
                    map.putAll(taskMap);
                    for (DownloadTask trec : map.values()) {
                        if (key.equals(500)) {//除开正在下载，失败的全部继续
                            if (trec.status == 500 || trec.status == 800) {
                                trec.status = 1;
                                sendMessage(trec, 8);
                            }
                        } else {//除开正在下载
                            if (trec.status != 2 && trec.status != 300) {
                                trec.status = 1;
                                DownloadDatabase.getInstance(DownloadTaskService.this).update(trec);
                                sendMessage(trec, 6);
                            }
                        }
                    }
                    taskMap.putAll(map);
                    scheduleNext();
                }

            } else if (intent.getAction().equals(ACTION_RETRY_ALL)) {//全部缓存
                // Same as resume-all, except that paused tasks (300) are also set back to 1. The
                // tasks are saved without a per-task message, followed by one code 769 message.
                String key = intent.getStringExtra(MovieDownloadService.EXTRA_KEY);
                LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
                if (key != null && taskMap != null) {
                    map.putAll(taskMap);
                    for (DownloadTask trec : map.values()) {
                        if (key.equals(500)) {
                            if (trec.status == 500 || trec.status == 800) {
                                trec.status = 1;
                                sendMessage(trec, 8);
                            }
                        } else {
                            if (trec.status != 2) {
                                trec.status = 1;
                                DownloadDatabase.getInstance(DownloadTaskService.this).update(trec);
                            }
                        }
                    }
                    sendMessage(null, 769);
                    taskMap.putAll(map);
                    scheduleNext();
                }

            } else if (intent.getAction().equals(ACTION_REMOVE_TASK)) {
                // The removal runs on a ThreadUtils thread. It drops the downloader, the map entry
                // and any queue work for the task, then refreshes the manager.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        AppCache.getInstance().removeDownloader(task.youtubeId);
                        DownloadTaskService.this.taskMap.remove(task.youtubeId);
                        DownloadQueue.cancel(task.youtubeId);
                        VideoDownloadManager.getInstance().refreshAndNotify();
                    }
                });

            } else if (intent.getAction().equals(ACTION_REMOVE_TASKS)) {
                // The list extra must be present. Each listed task is removed the same way as a
                // single removal.
                List<DownloadTask> save = (List<DownloadTask>) intent.getSerializableExtra(StringDecoder.decode("", ""));
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < save.size(); i++) {
                            DownloadTask dl = save.get(i);
                            AppCache.getInstance().removeDownloader(dl.youtubeId);
                            DownloadTaskService.this.taskMap.remove(dl.youtubeId);
                            DownloadQueue.cancel(dl.youtubeId);
                        }
                    }
                });
                VideoDownloadManager.getInstance().refreshAndNotify();
            } else if (intent.getAction().equals(ACTION_SCHEDULE_NEXT)) {//还有可下视频，继续是队列下载
                scheduleNext();
            } else if (intent.getAction().equals(ACTION_CANCEL_ALL)) {//取消全部
                // Every task not paused at 300 is marked 800. All queue work is cancelled, records
                // are saved, and listeners get code 9 and an ACTION_CANCEL_ALL broadcast.
                LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
                map.putAll(taskMap);
                for (DownloadTask trec : map.values()) {
                    if (trec.status != 300) {
                        trec.status = 800;
                    }
                    DownloadQueue.cancel(trec.youtubeId);
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(trec);
                }
                taskMap.putAll(map);
                sendMessage(null, 9);
                sendBroadcastAction(ACTION_CANCEL_ALL, StringDecoder.decode("", ""));
            } else if (intent.getAction().equals(ACTION_RESET_ALL)) {
                // Puts every task not paused at 300 back to 1 and cancels its queue work.
                // scheduleNext is not called here, so nothing restarts until a later action calls
                // it.
                LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
                map.putAll(taskMap);
                for (DownloadTask trec : map.values()) {
                    if (trec.status != 300) {
                        trec.status = 1;
                    }
                    DownloadQueue.cancel(trec.youtubeId);
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(trec);
                }
                taskMap.putAll(map);

            } else if (intent.getAction().equals(ACTION_SCHEDULE)) {
                showForegroundNotification();
            } else if (intent.getAction().equals(ACTION_STOP_SERVICE)) {
                stopSelf();
            }
        }
        // After any command, an empty task map stops the service.
        if (taskMap == null || taskMap.size() < 1) {
            this.stopSelf();
        }
        // The default result from Service asks the system to restart the service after its process
        // ends, with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A null task stops the service. Otherwise the task is stored as waiting (1), saved, and a
     * start is attempted at once.
     */
    private void addTask(DownloadTask task) {
        if (task != null) {
            task.status = 1;
            taskMap.put(task.youtubeId, task);
            DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
            scheduleNext();
        } else {
            stopSelf();
        }
    }

    private void updateNotificationText() {
        if (notification == null || notificationBuilder == null) {
            return;
        }

        // Counts records that are not finished (type 6 or status 8) and not paused (300). The text
        // shows that count and the rest of activeCount: with activeCount 5 and 3 unfinished it
        // shows 3 and 2.
        ArrayList<DownloadBean> list = DbManager.getDatabase().query(DownloadBean.class);
        int unfinished = 0;
        for (int i = 0; i < list.size(); i++) {
            DownloadBean bean = list.get(i);
            if (bean.type != 6 &&
                    bean.downStatus != 8 && bean.downStatus != 300) {
                unfinished++;
            }
        }
        String contentText = TextFormatter.format(
                StringDecoder.getInstance().getString(157),
                unfinished, activeCount - unfinished);
        notificationBuilder.setContentText(contentText);
        notificationManager.notify(2, notification);
    }


    /**
     * Builds the ongoing notification and, in the foreground, recounts activeCount with the same
     * filter as updateNotificationText. Because it also assigns notificationManager and
     * notification, callers rely on it to set those fields.
     */
    private Notification buildNotification() {
        ArrayList<DownloadBean> list = DbManager.getDatabase().query(DownloadBean.class);
        if (foreground) {
            activeCount = 0;
            for (int i = 0; i < list.size(); i++) {
                DownloadBean bean = list.get(i);
                if (bean.type != 6 && bean.downStatus != 8 && bean.downStatus != 300) {
                    activeCount++;
                }
            }
            // initialCount keeps the first nonzero count. While activeCount is 0 it keeps being
            // overwritten.
            if (initialCount == 0) {
                initialCount = activeCount;
            }
        }
        Intent intent = new Intent(DownloadTaskService.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(PrefKeys.textUpperQ0);
        PendingIntent contentIntent;
        // Android 12 and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(DownloadTaskService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(DownloadTaskService.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        String channel = StringDecoder.decode("", "");
        String channelName = AppContext.getString(R.string.app_name);
        String content = TextFormatter.format(
                StringDecoder.getInstance().getString(157),
                activeCount, finishedCount);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists does not replace it, so this is
            // repeated on every build. The sound is cleared so progress updates make no noise.
            NotificationChannel notificationChannel = new NotificationChannel(channel, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder = new NotificationCompat.Builder(this);

            // The chain's own build result is discarded. The notification kept in the field comes
            // from the next line.
            notificationBuilder.setChannelId(channel)
                    .setContentTitle(StringDecoder.getInstance().getString(171))
                    .setContentIntent(contentIntent)
                    .setContentText(content)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.datacollapseobtn)
                    .build();
            notification = notificationBuilder.build();
        } else {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this);

            notifyBuilder
                    .setContentTitle(StringDecoder.getInstance().getString(171))
                    .setContentIntent(contentIntent)
                    .setContentText(content)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.datacollapseobtn);
            notification = notifyBuilder.build();
        }

        return notification;
    }

    private void cancelNotification() {
        // A null manager means no notification was ever built, so there is nothing to remove.
        if (notificationManager == null)
            return;

        foreground = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the notification belongs to startForeground, so it is removed
            // through stopForeground(true).
            stopForeground(true);
        } else {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * This method will look through all outstanding download tasks and
     * start any that are eligible.
     */
    private void scheduleNext() {
        // An empty map stops the service. The action paths rely on this to end the service after
        // the last removal or completion.
        if (taskMap == null || taskMap.size() < 1) {
            stopSelf();
            return;
        }

        // Works on a copy and then writes it back, so the iteration does not walk taskMap itself
        // while DownloadQueue callbacks might change it.
        LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
        map.putAll(taskMap);
        for (DownloadTask task : map.values()) {
            if (task.status == 1) {
                // canStart decides both capacity and eligibility. A waiting task that
                // DownloadQueue reports as still running is cancelled there instead of being
                // started twice.
                if (DownloadQueue.canStart(task.youtubeId)) {
                    task.status = 2;
                    DownloadDatabase.getInstance(DownloadTaskService.this).update(task);
                    // started after its state is stored, so a quick finish isn't overwritten
                    DownloadQueue.start(task.youtubeId, task.url, task.getDownloadFilePath(), downloadListener);
                    // The poster fetch starts alongside the media download.
                    downloadPoster(task);
                } else if (DownloadQueue.isRunning(task.youtubeId)) {
                    DownloadQueue.cancel(task.youtubeId);
                }
            }
        }
        taskMap.putAll(map);
    }


    private void downloadPoster(DownloadTask task) {
        // The poster is skipped when the path or the id is empty, and also when the poster file
        // already exists.
        if (task.path.isEmpty() || task.youtubeId.isEmpty()) {
            return;
        }
        String filePath = task.path + StringDecoder.decode("", "");
        File file = new File(filePath);
        if (file.exists()) {
            return;
        }
        String baseID = VideoDownloadManager.getInstance().toBaseId(task.youtubeId);
        // Downloads on the io scheduler and delivers on the main thread. All three callbacks are
        // empty, so success or failure does not change task state.
        DataManager.getInstance().downloadFileByUrl(baseID, task.path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(File file) {
            }
        });


    }

    private void moveToCache(DownloadTask task) {
        // Moves the finished file from the download path to the cache path. Everything below uses
        // the cache path.
        new File(task.getDownloadFilePath()).renameTo(new File(task.getCashFilePath()));
        final String downloadedPath = task.getCashFilePath();
        // The topic subscription is tried only until subscribeTopic stores the flag after a
        // successful subscription.
        Boolean hasSub = (Boolean) PreferenceHelper.get(AppContext.getContext(), PrefKeys.textLowerA2, false);
        if (!hasSub) {
            subscribeTopic(StringDecoder.decode("", ""));
        }
        if (task.type == 4) {
            // Extension taken from the last dot. For example, a path ending in "clip.ext" gives
            // ".ext".
            String format = downloadedPath.substring(downloadedPath.lastIndexOf("."), downloadedPath.length());
            if (!TextUtils.isEmpty(format) && format.contains(StringDecoder.decode("", ""))) {
                final String newPath = downloadedPath.substring(0, downloadedPath.lastIndexOf(".")) + StringDecoder.transform(StringDecoder.decode("", ""));
                // Copies the file to the same name with the transformed extension. completeTask
                // then runs from the copy listener.
                FileCopyUtils.copy(task.getCashFilePath(), newPath, new FileCopyUtils.FileCopyListener() {
                    @Override
                    public void onSuccess() {
                        completeTask(task, newPath);
                    }

                    @Override
                    public void onFailure() {
                        // After a failed copy, a target that exists anyway is still used.
                        // Otherwise the cached file is recorded.
                        File target = new File(newPath);
                        if (target.exists()) {
                            completeTask(task, newPath);
                        } else {
                            completeTask(task, task.getCashFilePath());
                        }
                    }
                });
                // Returns here so completeTask does not also run with the uncopied path.
                return;
            }
        } else if (task.type == 0) {
        }
        completeTask(task, downloadedPath);
    }

    private void completeTask(DownloadTask task, String filePath) {
        DataBase tdb = DbManager.getDatabase();
        // Only the first record with this youtube_id is updated.
        ArrayList<DownloadBean> list = tdb.query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", task.youtubeId));
        if (list != null && list.size() > 0) {
            DownloadBean bean = list.get(0);
            // Type 6 with status 8 marks the record finished. That is why onCreate does not
            // restore it and the notification counts skip it.
            bean.type = 6;
            bean.downStatus = 8;
            bean.setRead(true);
            // The record's address is replaced only for type 4, where the path may be the
            // converted copy.
            if (task.type == 4) {
                bean.setAddress(filePath);
            }
            tdb.update(bean, ConflictAlgorithm.Replace);
            EventReporter.reportNothing();
            // Shows a completion notification built from the updated record.
            DownloadNotifier.getInstance(this).show(bean.fileName, bean.id, bean.address2, bean);
        }

        task.status = 8;
        // Server sync and the code 5 message run even when no database record was found.
        syncTrackToServer(task);
        sendMessage(task, 5);
        // Only non-audio downloads are reported to the server.
        if (!task.isAudio) {
            reportFileDownloaded(VideoDownloadManager.getInstance().toBaseId(task.youtubeId), task.url);
        }
        VideoDownloadManager.getInstance().refreshAndNotify();
    }


    private void sendBroadcastAction(String action, Serializable p) {
        final Intent intent = new Intent();
        intent.setAction(action);
        // Receivers read the payload from the "obj" extra.
        intent.putExtra("obj", p);
        sendBroadcast(intent);
    }

    /**
     * Despite its name, errorCode is the message type (what) that listeners switch on. arg1 is
     * fixed at 1001 for all of them.
     */
    private void sendMessage(DownloadTask obj, int errorCode) {
        try {
            Message msg = new Message();
            msg.what = errorCode;
            msg.obj = obj;
            msg.arg1 = 1001;
            if (this.clientMessenger != null) {
                // If sending to the client throws, the exception is caught and the EventBus post
                // below is skipped.
                clientMessenger.send(msg);
            }
            // The same Message is posted to EventBus subscribers whether or not a client is bound.
            EventBus.getDefault().post(msg);
        } catch (Exception expt) {
            expt.printStackTrace();
        }

    }

    private void reportFileDownloaded(String idu, String url) {
        try {
            // Posts the base id and url with the value 2. Both callbacks and any thrown exception
            // lead only to an empty print.
            ApiRequests.postStringPairInt(idu, url, 2, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    System.out.println();
                }

                @Override
                public void onFailure(int code, String msg) {
                    System.out.println();
                }
            });
        } catch (Exception e) {
            System.out.println();
        }
    }

    private void subscribeTopic(String topic) {
        if (topic == null || !topic.isEmpty()) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                StringDecoder.decode("", "");
                                // The preference flag is set only on success. A failed
                                // subscription is tried again on the next completed download.
                                if (task.isSuccessful()) {
                                    PreferenceHelper.put(AppContext.getContext(), PrefKeys.textLowerA2, true);
                                }
                            }
                        });
            } catch (Exception ex) {
            }
        }
    }

    private void syncTrackToServer(DownloadTask task) {
        // Runs only for a logged-in user. It uploads one track entry for the finished task.
        if (UserSyncHelper.isLoggedIn()) {
            final String uid = UserSyncHelper.getCurrentUid();
            ArrayList<TrackBean> pkid = new ArrayList<>();
            TrackBean track = new TrackBean();
            track.title = FileUtils.sanitizeName(task.name);
            track.yid = VideoDownloadManager.getInstance().toBaseId(task.youtubeId);
            track.video_type = task.videoType;
            track.artist = StringDecoder.decode("", "");
            track.path = StringDecoder.decode("", "");
            track.definition = StringDecoder.decode("", "");
            track.size = FileUtils.formatFileSize(App.getInstance(), task.totalSize);
            track.date = DateFormatter.format(new Date().getTime());
            pkid.add(track);
            MusicRepository.postTrackList(uid, pkid, new ApiCallback<TrackUploadResultBean>() {
                @Override
                public void onResponse(Call<TrackUploadResultBean> call, Response<TrackUploadResultBean> response) {
                    super.onResponse(call, response);
                    // Any missing level of the response, or an empty returned list, ends the
                    // callback without saving anything locally.
                    if (response == null || response.body() == null || response.body().data == null || response.body().data.pkid == null || response.body().data.pkid.size() == 0) {
                        return;
                    }
                    // The first returned track provides the server id and fields for the local
                    // record.
                    TrackBean track = response.body().data.pkid.get(0);
                    final TrackRecordBean record = new TrackRecordBean();
                    record.uid = uid;
                    record.artist = track.artist;
                    record.date = track.date;
                    record.definition = StringDecoder.decode("", "");
                    record.id = track.id;
                    record.path = StringDecoder.decode("", "") + track.yid + StringDecoder.decode("", "");
                    record.size = track.size;
                    record.title = track.title;
                    record.video_type = track.video_type;
                    record.ytbid = track.yid;
                    // The local insert and the follow-up send run on a ThreadUtils thread, off the
                    // callback thread.
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            LocalPlaylistHelper.insert(record);
                            ActionHelper.send(CommonConstants.supportUrl);
                        }
                    });
                }

                @Override
                public void onFailure(Call<TrackUploadResultBean> call, Throwable t) {
                    super.onFailure(call, t);
                    // A failed upload only shows a toast. Nothing is saved locally and nothing is
                    // retried.
                    ToastUtils.show(StringDecoder.decode("", ""));
                }
            });
        }
    }
}
