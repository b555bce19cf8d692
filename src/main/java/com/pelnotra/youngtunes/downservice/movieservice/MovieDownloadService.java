/*
 * Runs an Android background service that keeps a queue of download tasks in taskMap, keyed by
 * movie id, and moves them through numeric status codes. Tasks come in from stored DownloadBean
 * rows in onCreate and from intents handled in onStartCommand, whose action string picks the
 * operation to run. scheduleNext starts at most one task per call, and only when no task is at
 * status 2. It passes downloadListener to DownloadManager2, and the listener's onProgress and
 * onStatus callbacks update the task, save it and call scheduleNext again. Changes reach screens
 * through sendMessage and reach storage through MovieDataManager and direct DataBase updates,
 * while an ongoing notification shows counts of unfinished and finished downloads.
 */
package com.pelnotra.youngtunes.downservice.movieservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.helper.FileSizeHelper;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import json.ThreadUtils;

public class MovieDownloadService extends Service {
    public static long notifyTimestamp;
    /**
     * Each action string is produced by StringDecoder when the class loads. onStartCommand
     * compares these strings with equals in a fixed if-else chain, so if two of them decode to the
     * same text, only the earlier branch in that chain ever runs.
     */
    public static final String ACTION_ADD_TASK = StringDecoder.decode
           ("","");
    public static final String ACTION_UPDATE_TASK = StringDecoder.decode(
            "","");
    public static final String ACTION_UPDATE_URL =StringDecoder.decode(
            "","");
    public static final String ACTION_ERROR = StringDecoder.decode(
           "","");
    public static final String ACTION_STOP_ALL = StringDecoder.decode(
            "","");
    public static final String ACTION_SCHEDULE = StringDecoder.decode(
            "","");
    public static final String ACTION_RESUME_ALL = StringDecoder.decode(
           "","");

    /**
     * onStartCommand reads this extra for ACTION_SCHEDULE and ACTION_RESUME_ALL, where a null
     * value skips the in-memory part of the command. ACTION_STOP_ALL reads it and discards the
     * result.
     */
    public static final String EXTRA_KEY = StringDecoder.decode(
            "","");
    public static final String ACTION_REMOVE_TASK = StringDecoder.decode(
            "","");
    public static final String ACTION_REMOVE_TASKS = StringDecoder.decode(
            "","");

    public static final String ACTION_SCHEDULE_NEXT = StringDecoder.decode(
            "","");

    public static final String ACTION_CANCEL_ALL = StringDecoder.decode(
           "","");

    public static final String ACTION_RESET_ALL = StringDecoder.decode(
            "","");

    public static final String ACTION_REFRESH_NOTIFICATION =StringDecoder.decode(
           "","");

    public static final String ACTION_STOP_SERVICE =StringDecoder.decode(
           "","");

    public static final String ACTION_START_TASK =StringDecoder.decode(
           "","");

    public static final String ACTION_START_FOREGROUND =StringDecoder.decode(
            "","");

    public static final String ACTION_STOP_FOREGROUND =StringDecoder.decode(
            "","");

    // The names other screens use for the actions above.
    public static final String ACTION_START_PAUSE = ACTION_UPDATE_TASK;
    /**
     * These aliases hold the same String objects as the actions they point to. An intent sent with
     * ACTION_TOGGLE or ACTION_START_PAUSE is therefore handled by the ACTION_UPDATE_TASK branch,
     * and ACTION_RETRY or ACTION_RESTART by the ACTION_START_TASK branch.
     */
    public static final String ACTION_TOGGLE = ACTION_UPDATE_TASK;
    public static final String ACTION_DELETE = ACTION_REMOVE_TASK;
    public static final String ACTION_RETRY = ACTION_START_TASK;
    public static final String ACTION_RESTART = ACTION_START_TASK;
    public static final String ACTION_SYNC = ACTION_SCHEDULE_NEXT;
    public static final String EXTRA_ACTION = "extra_action";

    /**
     * Stays null until a bound client sends a message with what 2. Until then, sendMessage only
     * posts on EventBus. A later message with what 2 replaces the stored reply target.
     */
    private Messenger clientMessenger;
    private NotificationManager notificationManager;
    /**
     * Set to true when showForegroundNotification begins. It is cleared when that method fails or
     * when stopForegroundService runs, and isForeground reports it.
     */
    private boolean foreground;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // 获取回信人
                    clientMessenger = msg.replyTo;
                    break;
            }
        }
    };
    /**
     * Insertion order decides which queued task scheduleNext tries first. Putting a key that is
     * already present replaces the task but keeps the key's original position. So a task re-added
     * with put stays where it was in the queue rather than moving to the end.
     */
    private LinkedHashMap<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private int maxDownloads = 3;
    boolean destroyed = false;

    private void sendBroadcastAction(String action, Serializable data) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(StringDecoder.decode(
                "",""), data);
        sendBroadcast(intent);
    }

    /**
     * Builds one Message whose what is the event code, obj is the task (or null for bulk events)
     * and arg1 is 1002. It posts that Message to the default EventBus, then hands the same object
     * to the registered Messenger. Any exception, including the RemoteException that
     * Messenger.send throws when the client process is gone, is printed and swallowed, so callers
     * continue either way.
     */
    private void sendMessage(DownloadTask task, int type) {
        try {
            Message message = new Message();
            message.what = type;
            message.obj = task;
            message.arg1 = 1002;
            EventBus.getDefault().post(message);
            if (clientMessenger != null) {
                clientMessenger.send(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NotificationCompat.Builder notificationBuilder = null;
    /**
     * Recomputed only inside buildNotification and getActiveCount. initialCount takes the first
     * non-zero activeCount and then stops changing. finishedCount grows in onStatus only while
     * notificationShown is true, so completions that happen while the notification is cancelled
     * are not counted.
     */
    private int initialCount = 0; // 初始任务数
    private int finishedCount = 0; // 已完成任务数
    private int activeCount = 0; // 活跃任务数（不包括错误和已完成）

    /**
     * Set to true before buildNotification runs, so that build recounts activeCount.
     * cancelNotification resets it to false, which also stops onStatus from incrementing
     * finishedCount or calling stopSelf on completion.
     */
    boolean notificationShown = false;



    /**
     * From API 26 on, this promotes the service to the foreground with the built notification; on
     * older releases it posts the notification through notificationManager. Java evaluates
     * startForeground's arguments left to right, so the id is read before buildNotification
     * increments it. For example, with notificationId 1, the notification goes out under id 1 and
     * notificationId becomes 2.
     */
    private void showNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            notificationShown = true;
            startForeground(notificationId, buildNotification());
        } else {
            notificationShown = true;
            // buildNotification runs before notify and assigns notificationManager, so the manager
            // exists by this point. Because the build has already incremented notificationId, a
            // build that used 1 as its PendingIntent request code is posted under id 2.
            Notification notification = buildNotification();
            notificationManager.notify(notificationId, notification);
        }

    }

    private Notification notification = null;
    int notificationId = 1;

    /**
     * Callbacks are matched to tasks by id through taskMap. An id whose task was removed, for
     * example by ACTION_REMOVE_TASK, falls through both methods without any effect.
     */
    private HttpDownloadTask.DownloadListener downloadListener = new HttpDownloadTask.DownloadListener() {
        @Override
        public void onProgress(String id, long totalSize, long loadingLength, long speed) {
            DownloadTask task = taskMap.get(id);
            if (task != null) {
                task.totalSize = totalSize;
                task.loadingLength = loadingLength;
                task.speed = task.speed + speed;
                task.progress = (int) ((float) loadingLength / totalSize * 100f);
                long now = new Date().getTime();
                if (task.currentTime == 0)
                {
                    task.currentTime = now;
                    task.speed = 0;
                     return;
                }
                // Emits at most about once per second. With callbacks at 0, 400, 900 and 1300 ms,
                // the first sets the clock and the one at 1300 ms is the first where now minus
                // currentTime exceeds 1000. That emission carries the speeds summed from the 400,
                // 900 and 1300 ms callbacks, and then the clock and the sum restart.
                if (now - task.currentTime > 1000) {
                    // The snapshot, not the live task, is what gets sent and saved. Later
                    // callbacks that keep changing task therefore do not change values already
                    // handed to receivers and to the background save. Receivers see only the
                    // fields copied here; videoType, isAudio, type, errorinfo and currentTime are
                    // not carried over.
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.speed = task.speed;
                    downloadTask.totalSize = task.totalSize;
                    downloadTask.loadingLength = task.loadingLength;
                    downloadTask.progress = task.progress;
                    downloadTask.status = task.status;
                    downloadTask.url = task.url;
                    downloadTask.movieId = task.movieId;
                    downloadTask.name = task.name;
                    downloadTask.path = task.path;
                    downloadTask.posterUrl = task.posterUrl;
                    downloadTask.videoFrom = task.videoFrom;
                    downloadTask.rights = task.rights;
                    sendMessage(downloadTask, 16);
                    saveProgress(downloadTask);
                    task.currentTime = now;
                    task.speed = 0;
                }
            }
        }

        // Runs on a ThreadUtils worker so the database work stays off the callback thread. It
        // copies progress, loaded bytes and total size into the first row matched by movie_id, and
        // then into the first row that MovieDownloadService2 lists for the same key. The second
        // update passes the whole list to dataBase.update.
        public void saveProgress(DownloadTask task) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    DataBase dataBase = DbManager.getDatabase();
                    ArrayList<DownloadBean> musicMovies = dataBase.query(QueryBuilder.create(DownloadBean.class)
                            .whereIn("movie_id", task.movieId));
                    //更改下载进度状态
                    if (musicMovies != null && musicMovies.size() > 0) {
                        DownloadBean myMusicMovie = musicMovies.get(0);
                        myMusicMovie.setProgress(task.progress);
                        myMusicMovie.setLoadingLength(task.loadingLength);
                        myMusicMovie.setTotalSize(task.totalSize);
                        dataBase.update(myMusicMovie, ConflictAlgorithm.Replace);
                    }
                    List<DownloadBean> myMusicMovies = MovieDownloadService2.getInstance().listDownloadsByKey(task.movieId);
                    if (myMusicMovies != null && myMusicMovies.size() > 0) {
                        DownloadBean myMusicMovie = myMusicMovies.get(0);
                        myMusicMovie.setProgress(task.progress);
                        myMusicMovie.setLoadingLength(task.loadingLength);
                        myMusicMovie.setTotalSize(task.totalSize);
                        dataBase.update(myMusicMovies, ConflictAlgorithm.Replace);
                    }
                }
            });
        }


        @Override
        public void onStatus(String id, int status, String errorinfo) {
            DownloadTask task = taskMap.get(id);
            if (task != null) {
                if (status == 0) {
                    // If the download path ends with the decoded suffix, the download counts as
                    // complete without the size checks below. The task is reported, moved to the
                    // cache and dropped from taskMap and the downloader cache, and then the next
                    // task is scheduled.
                    if (task.getDownloadFilePath().endsWith(StringDecoder.decode(
                            "","")))
                    {
                        task.status = 8;
                        reportFileDownloaded(task);
                        moveToCache(task);
                        AppCache.getInstance().removeDownloader(id);
                        taskMap.remove(id);
                        // scheduleNext itself calls stopSelf once taskMap is empty. The explicit
                        // check below adds a second stop, but only while the notification is
                        // shown, and it bumps finishedCount first so the refreshed notification
                        // includes this completion.
                        scheduleNext();
                        if (notificationShown) {
                            finishedCount++;
                            showNotification();
                            if (taskMap.size() == 0) {
                                stopSelf();
                            }
                        }
                        return;
                    }
                    // Success requires both sizes to be non-zero and equal. For example, totalSize
                    // 0 or loadingLength 0 leads to status 300 in the branch below. Equal sizes,
                    // such as 5,000 and 5,000 bytes, go on to the file length check.
                    boolean downloadSuccess = false;
                    if (task.totalSize != 0 && task.loadingLength != 0) {
                        if (task.totalSize == task.loadingLength) {
                            downloadSuccess = true;
                        }
                    }
                    if (downloadSuccess) {
                        File file = new File(task.getDownloadFilePath());
                        // The file on disk must be exactly totalSize bytes long. A 4,999-byte file
                        // against a totalSize of 5,000 goes to the else branch, where the task
                        // gets status 300 and is requeued.
                        if((file.length() == task.totalSize) && (file.length() >= task.totalSize)) {
                            task.status = 8;
                            downloadPoster(task);
                            // A missing file skips the report and the move to the cache, but the
                            // task is still removed from taskMap below.
                            if (file.exists()) {
                                // A file that matched its size but holds fewer than 50 bytes is
                                // put back to status 1 and rescheduled. For example, totalSize and
                                // loadingLength of 30 take this path. The task stays in taskMap,
                                // so scheduleNext can pick it up again.
                                if (task.loadingLength < 50) {
                                    // 文件有问题，继续下载
                                    task.status = 1;
                                    MovieDataManager.getInstance().updateDownloadState(task);
                                    scheduleNext();
                                    return;
                                }
                                reportFileDownloaded(task);
                                moveToCache(task);
                            }
                            AppCache.getInstance().removeDownloader(id);
                            taskMap.remove(id);
                            scheduleNext();
                            if (notificationShown) {
                                finishedCount++;
                                showNotification();
                                if (taskMap.size() == 0) {
                                    stopSelf();
                                }
                            }
                        }else {
                            task.status = 300;
                            MovieDataManager.getInstance().updateDownloadState(task);
                            scheduleNext();
                            return;
                        }
                    } else {
                        // Unlike the size-mismatch branch above, this path does not return. It
                        // also runs the shared tail, so scheduleNext is called a second time.
                        task.status = 300;
                        MovieDataManager.getInstance().updateDownloadState(task);
                        scheduleNext();
                    }
                } else if (status == 2) {
                    task.status = 500;
                    MovieDataManager.getInstance().updateDownloadState(task);
                    sendMessage(task, 8);
                } else if (status == 3) {
                    task.status = 500;
                    MovieDataManager.getInstance().updateDownloadState(task);
                    sendMessage(task, 8);
                    if (!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")) {
                        String tvid = "";
                        String listKey = "";
                        String listTitle = "";
                        String key = "";
                        String programTitle = "";
                        List<DownloadBean> myMusicMovies = MovieDownloadService2.getInstance().listDownloadsByKey(task.movieId);
                        if (myMusicMovies != null && myMusicMovies.size() > 0) {
                            DownloadBean myMusicMovie = myMusicMovies.get(0);
                            tvid = MovieDownloadService2.getInstance().getTvIdFromKey(myMusicMovie.getTvId());
                            programTitle = myMusicMovie.title;
                            listKey = MovieDownloadService2.getInstance().extractListKey(myMusicMovie.getList_id());
                            listTitle = myMusicMovie.title;
                            key = MovieDownloadService2.getInstance().getPrefixBeforeSeparator(myMusicMovie.getList_id());
                        }
                        EventReporter.reportFullSession(key, StringDecoder.decode(
                                "","") + errorinfo,
                                FileUtils.formatSize(App.getContext(), task.totalSize),
                                task.isAudio ? 1 : 2,
                                task.videoType, 0, 14, tvid, programTitle, listKey, listTitle, task.url);
                    } else {
                        EventReporter.reportFullSession(task.movieId + "", StringDecoder.decode("",
                                        "") + errorinfo,
                                task.totalSize + "",
                                task.isAudio ? 1 : 2,
                                task.videoType, 0, 13, "", "", "", "", task.url);
                    }
                } else if (status == 4) {
                    // If errorinfo contains either decoded marker, the task goes to status 500
                    // like statuses 2 and 3. Otherwise it becomes 16 and the error text is stored,
                    // unless it is already at 111 or 300. An error that arrives after a task was
                    // set to one of those two values therefore leaves that value in place.
                    if(!TextUtils.isEmpty(errorinfo) && errorinfo.contains(StringDecoder.decode(
                            "",""))
                    || errorinfo.contains(StringDecoder.decode(
                            "",""))){
                        task.status = 500;
                        MovieDataManager.getInstance().updateDownloadState(task);
                        sendMessage(task, 8);
                    }else{
                        if (task.status != 111 &&
                                task.status != 300) {
                            task.status = 16;
                            task.errorinfo = errorinfo;
                            MovieDataManager.getInstance().updateDownloadError(task, errorinfo);
                            if (!TextUtils.isEmpty(errorinfo) && errorinfo.contains(StringDecoder.decode(
                                    "",""))) {
                                MovieDataManager.getInstance().updateDownloadError(task, errorinfo);
                            } else {
                                MovieDataManager.getInstance().updateDownloadState(task);
                            }
                            sendMessage(task, 17);
                        }
                    }
                    // Errors containing this third marker stop here. The event report and the
                    // shared tail are skipped, so scheduleNext is not called for them from this
                    // callback.
                    if(errorinfo.contains(StringDecoder.decode(
                            "",""))){
                        return;
                    }

                    if (!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")) {
                        String tvid = "";
                        String listKey = "";
                        String listTitle = "";
                        String key = "";
                        String programTitle = "";
                        List<DownloadBean> myMusicMovies = MovieDownloadService2.getInstance().listDownloadsByKey(task.movieId);
                        if (myMusicMovies != null && myMusicMovies.size() > 0) {
                            DownloadBean myMusicMovie = myMusicMovies.get(0);
                            tvid = MovieDownloadService2.getInstance().getTvIdFromKey(myMusicMovie.getTvId());
                            programTitle = myMusicMovie.title;
                            listKey = MovieDownloadService2.getInstance().extractListKey(myMusicMovie.getList_id());
                            listTitle = myMusicMovie.title;
                            key = MovieDownloadService2.getInstance().getPrefixBeforeSeparator(myMusicMovie.getList_id());
                        }
                        EventReporter.reportFullSession(key, StringDecoder.decode(
                                "","") + errorinfo,
                                FileUtils.formatSize(App.getContext(), task.totalSize),
                                task.isAudio ? 1 : 2,
                                task.videoType, 0, 14, tvid, programTitle, listKey, listTitle, task.url);
                    } else {
                        EventReporter.reportFullSession(task.movieId + "", StringDecoder.decode("",
                                        "") + errorinfo,
                                task.totalSize + "",
                                task.isAudio ? 1 : 2,
                                task.videoType, 0, 13, "", "", "", "", task.url);
                    }
                } else if (status == 1) {
                    task.status = 1;
                    MovieDataManager.getInstance().updateDownloadState(task);
                    sendMessage(task, 7);
                }
                // This shared tail runs after statuses 2, 3, 4 and 1, after the non-returning
                // failure branch of status 0 and after unlisted statuses. It tries to start the
                // next queued task, then refreshes the download list and the queue views.
                scheduleNext();
                MovieDataManager.getInstance().refreshDownloadList();
                MovieDownloadService2.getInstance().notifyDownloadQueue();
            }
        }
    };

    /**
     * Used by createNotificationChannel2 and showForegroundNotification. buildNotification posts
     * on a separate channel with the literal id "2".
     */
    private final String CHANNEL_ID = StringDecoder.decode(
            "","");

    /**
     * When notificationShown is true, activeCount is recounted from stored rows, skipping rows of
     * type 6 and rows at status 8 or 300. The text is string 157 formatted with the active and
     * finished counts. The channel is created on every call, which the platform treats as an
     * update when the id already exists, and its sound is cleared. notificationId is incremented
     * before returning, so each build uses a new request code for its PendingIntent.
     */
    private Notification buildNotification() {
        DataBase dataBase = DbManager.getDatabase();
        ArrayList<DownloadBean> musicMovies = dataBase.query(DownloadBean.class);
        ArrayList<DownloadBean> myMusicMovies = dataBase.query(DownloadBean.class);
        if(notificationShown) {
            activeCount = 0;
            for (int i = 0; i < musicMovies.size(); i++) {
                DownloadBean musicMovie = musicMovies.get(i);
                if (musicMovie.type == 6) continue;
                if (musicMovie.downStatus != 8 &&
                        musicMovie.downStatus != 300) {
                    activeCount++;
                }
            }
            for (int i = 0; i < myMusicMovies.size(); i++) {
                DownloadBean myMusicMovie = myMusicMovies.get(i);
                if (myMusicMovie.type == 6) continue;
                if (myMusicMovie.downStatus != 8 &&
                        myMusicMovie.downStatus != 300) {
                    activeCount++;
                }
            }
            if (initialCount == 0) {
                initialCount = activeCount;
            }
        }

        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.setAction(PrefKeys.ACTION_NOTIFICATION);
        PendingIntent resultPendingIntent = null;
        // From Android 12 (API 31, Build.VERSION_CODES.S), a PendingIntent must declare whether it
        // is mutable, so FLAG_IMMUTABLE is used there. Older releases use FLAG_CANCEL_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getActivity(this, notificationId, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(this, notificationId, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        String title = AppContext.getString(R.string.app_name);
        String text = StringDecoder.getInstance().getString(157);
        text = TextFormatter.format(text, activeCount, finishedCount);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("2", title, android.app.NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setChannelId("2")
                    .setContentTitle(StringDecoder.getInstance().getString(171))
                    .setContentIntent(resultPendingIntent)
                    .setContentText(text)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.datacollapseobtn)
                    .build();
            notification = notificationBuilder.build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(StringDecoder.getInstance().getString(171))
                    .setContentIntent(resultPendingIntent)
                    .setContentText(text)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.datacollapseobtn).build();
        }

        notificationId++;
        return notification;
    }

    /**
     * Does nothing until a buildNotification call has assigned notificationManager. On O and later
     * it removes the foreground notification through stopForeground(true); on older releases it
     * cancels notification id 2.
     */
    private void cancelNotification() {
        // 清除通知
        if (notificationManager != null) {
            notificationShown = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                notificationManager.cancel(2);
            }
        }
    }

    /**
     * Creates or updates the CHANNEL_ID channel. Its name is the app name when getActiveCount
     * returns 0 and string 171 otherwise, and its description is either the app name or the
     * formatted count text. getActiveCount reads the database on the calling thread. Any exception
     * is printed and the method returns quietly.
     */
    private final void createNotificationChannel2() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int count = getActiveCount();
                String title = AppContext.getString(R.string.app_name);
                String text = StringDecoder.getInstance().getString(157);
                text = TextFormatter.format(text, count, finishedCount);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, count == 0 ? title : StringDecoder.getInstance().getString(171), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(count == 0 ? title : text);
                NotificationManager notificationManager2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager2 != null) {
                    notificationManager2.createNotificationChannel(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Marks the stored rows of a finished task as type 6 and copies in its status, a read flag,
     * the current time and the cache path. Rows are matched first by movie_id and then by tvId,
     * and only the first match of each query is updated. Type 6 rows are skipped by the
     * notification count and by ACTION_STOP_ALL and ACTION_RESUME_ALL, and onCreate does not
     * reload them because it loads type 3 only.
     */
    private void updateRecord(DownloadTask task, String cashPath) {
        // 更新数据库状态
        DataBase dataBase = DbManager.getDatabase();

        ArrayList<DownloadBean> musicMovies = dataBase.query(QueryBuilder.create(DownloadBean.class)
                .whereIn("movie_id", task.movieId));
        //更改下载进度状态
        if (musicMovies != null && musicMovies.size() > 0) {
            DownloadBean myMusicMovie = musicMovies.get(0);
            myMusicMovie.type = 6;
            myMusicMovie.downStatus = task.status;
            myMusicMovie.setRead(true);
            myMusicMovie.setSpare2(System.currentTimeMillis());
            myMusicMovie.setAddress(cashPath);
            dataBase.update(myMusicMovie, ConflictAlgorithm.Replace);
            EventReporter.reportNothing();
        }

        ArrayList<DownloadBean> myMusicMovies = dataBase.query(QueryBuilder.create(DownloadBean.class)
                .whereIn("tvId", task.movieId));
        if (myMusicMovies != null && myMusicMovies.size() > 0) {
            DownloadBean myMusicMovie = myMusicMovies.get(0);
            myMusicMovie.type = 6;
            myMusicMovie.downStatus = task.status;
            myMusicMovie.setRead(true);
            myMusicMovie.setSpare2(System.currentTimeMillis());
            myMusicMovie.setAddress(cashPath);
            dataBase.update(myMusicMovie, ConflictAlgorithm.Replace);
            EventReporter.reportNothing();
        }
        // 通知下载成功
        sendMessage(task, 5);
        // 刷新ui
        MovieDataManager.getInstance().refreshDownloadList();
        MovieDownloadService2.getInstance().notifyDownloadQueue();
    }

    /**
     * Reports the size of the folder that holds the downloaded file. onStatus calls this before
     * moveToCache, so the measurement is taken while the file is still in its download folder. Ids
     * containing "@@" use the list-based report with code 14; other ids use code 13.
     */
    private void reportFileDownloaded(DownloadTask task) {
        long folderSize = FileSizeHelper.getFolderSize(new File(task.getDownloadFilePath()).getParentFile());
        if (!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")) {
            String tvid = "";
            String listKey = "";
            String listTitle = "";
            String key = "";
            String programTitle = "";
            List<DownloadBean> myMusicMovies = MovieDownloadService2.getInstance().listDownloadsByKey(task.movieId);
            if (myMusicMovies != null && myMusicMovies.size() > 0) {
                DownloadBean myMusicMovie = myMusicMovies.get(0);
                tvid = MovieDownloadService2.getInstance().getTvIdFromKey(myMusicMovie.getTvId());
                programTitle = myMusicMovie.title;
                listKey = MovieDownloadService2.getInstance().extractListKey(myMusicMovie.getList_id());
                listTitle = myMusicMovie.title;
                key = MovieDownloadService2.getInstance().getPrefixBeforeSeparator(myMusicMovie.getList_id());
            }
            EventReporter.reportFullSession(key, StringDecoder.decode("", ""), "" + folderSize,
                    task.isAudio ? 1 : 2,
                    task.videoType, 0, 14, tvid, programTitle, listKey, listTitle, task.url);
            return;
        }
        EventReporter.reportFullSession("" + task.movieId, StringDecoder.decode("", ""), "" + folderSize,
                task.isAudio ? 1 : 2,
                task.videoType, 0, 13, "", "", "", "", task.url);
    }

    /**
     * Renames the finished download to its cache path and then records that path, with type 6,
     * through updateRecord.
     */
    private void moveToCache(DownloadTask task) {
        // 转移文件
        File file = new File(task.getDownloadFilePath());
        task.name = Pattern.compile("").matcher(task.name).replaceAll("");
        file.renameTo(new File(task.getCashFilePath()));
        updateRecord(task, task.getCashFilePath());
    }

    /**
     * Runs only when the task's path and movieId are both non-empty, and only if the poster file
     * under task.path is absent. The image download runs on the io scheduler and is observed on
     * the main thread. All three subscriber callbacks are empty, so the result and any error are
     * dropped.
     */
    private void downloadPoster(DownloadTask task) {
        //load
        if (!task.path.isEmpty() && !task.movieId.isEmpty()) {
            File f = new File(task.path + StringDecoder.transform(
                            StringDecoder.decode(
                            "","")));
            if (!f.exists()) {
                DataManager.getInstance()
                        .downloadImage(task.posterUrl, task.path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<File>() {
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
        }
    }

    /**
     * Builds a task from a row keyed by tvId, with videoFrom 2. addTask checks only for videoFrom
     * 0, so a value of 1 (from onCreate) or 2 (from here) both take its tvId lookup path.
     * ACTION_START_TASK uses these tasks only to announce rows it has moved to 111.
     */
    private DownloadTask createTaskFromOnline(DownloadBean myMusicMovie) {
        DownloadTask task = new DownloadTask();
        task.status = myMusicMovie.downStatus;
        task.name = myMusicMovie.fileName;
        task.url = myMusicMovie.downUrl;
        task.movieId = myMusicMovie.getTvId();
        task.path = myMusicMovie.path;
        task.videoFrom = 2;
        task.rights = myMusicMovie.getSpare3();
        return task;
    }

    /**
     * This is the movie_id counterpart of createTaskFromOnline, with videoFrom 0.
     */
    private DownloadTask createTaskFromLocal(DownloadBean myMusicMovie) {
        DownloadTask task = new DownloadTask();
        task.status = myMusicMovie.downStatus;
        task.name = myMusicMovie.fileName;
        task.url = myMusicMovie.downUrl;
        task.movieId = myMusicMovie.getMovie_id();
        task.path = myMusicMovie.path;
        task.videoFrom = 0;
        task.rights = myMusicMovie.getSpare3();
        return task;
    }

    /**
     * Returns true as soon as a stored row is at status 2 with an empty downUrl.
     * ACTION_UPDATE_TASK and ACTION_SCHEDULE use it to hold off scheduling.
     */
    private boolean hasTasksMissingUrl() {
        DataBase dataBase = DbManager.getDatabase();
        ArrayList<DownloadBean> musicMovies = dataBase.query(DownloadBean.class);
        ArrayList<DownloadBean> myMusicMovies = dataBase.query(DownloadBean.class);
        boolean hasError = false;

        for (DownloadBean myMovie : musicMovies) {
            if (myMovie.getDownStatus() == 2 &&
                    TextUtils.isEmpty(myMovie.downUrl)) {
                hasError = true;
                break; // 找到一个就可以退出了
            }
        }
        for (DownloadBean myMovie : myMusicMovies) {
            if (myMovie.getDownStatus() == 2 &&
                    TextUtils.isEmpty(myMovie.downUrl)) {
                hasError = true;
                break;
            }
        }
        return hasError;
    }

    /**
     * Merges an incoming task with its stored row. A row at 300 keeps the task at 300, which
     * scheduleNext does not pick. A row at 2 puts the task in the map and starts it at once,
     * bypassing scheduleNext. A row at 111 drops the task without adding it. Otherwise a status of
     * 0 becomes 1. For example, an incoming task at 16 over a row at 1 stays at 16, so
     * scheduleNext will not start it. A null task stops the service.
     */
    private void addTask(DownloadTask task) {
        if (task != null) {
            DataBase dataBase = DbManager.getDatabase();
            if (task.videoFrom == 0) {
                ArrayList<DownloadBean> musicMovies = dataBase.query(QueryBuilder.create(DownloadBean.class)
                        .whereIn(StringDecoder.decode(
                                "",""), task.movieId));
                if (musicMovies != null && musicMovies.size() > 0) {
                    int downStatus = musicMovies.get(0).downStatus;
                    if (downStatus == 300) {
                        task.status = 300;
                    } else {
                        if (downStatus == 2) {
                            task.status = 2;
                            taskMap.put(task.movieId, task);
                            startDownload(task);
                            return;
                        }
                        if (downStatus == 111) {
                            return;
                        }
                        if (task.status == 0)
                            task.status = 1;
                    }
                } else {
                    if (task.status == 0)
                        task.status = 1;
                }
            } else {
                ArrayList<DownloadBean> musicMovies = dataBase.query(QueryBuilder.create(DownloadBean.class)
                        .whereIn("tvId", task.movieId));
                if (musicMovies != null && musicMovies.size() > 0) {
                    int downStatus = musicMovies.get(0).downStatus;
                    if (downStatus == 300) {
                        task.status = 300;
                    } else {
                        if (downStatus == 2) {
                            task.status = 2;
                            taskMap.put(task.movieId, task);
                            startDownload(task);
                            return;
                        }
                        if (downStatus == 111) {
                            return;
                        }
                        if (task.status == 0)
                            task.status = 1;
                    }
                } else {
                    if (task.status == 0)
                        task.status = 1;
                }
            }
            // Only the non-returning paths reach this point. They store and save the task and then
            // let scheduleNext decide whether it starts now.
            taskMap.put(task.movieId, task);
            MovieDataManager.getInstance().updateDownloadState(task);
            scheduleNext();
        } else {
            stopSelf();
        }
    }

    /**
     * Does nothing while any task is at status 2. Otherwise it walks tasks in insertion order and
     * starts the first one at 1 or 111 that DownloadManager2.canStart allows and that
     * startDownload accepts. That task becomes 2, is saved and announced with code 6, and has its
     * poster fetched. Tasks refused by canStart get pauseTask if they are downloading and are
     * passed over. An empty map stops the service.
     */
    private void scheduleNext() {
        if (taskMap == null || taskMap.size() < 1) {
            stopSelf();
            return; // 没有任务了
        }
        // The loop walks a copy, which keeps the iteration valid if a listener callback changes
        // taskMap while startDownload runs.
        LinkedHashMap<String, DownloadTask> copy = new LinkedHashMap<>();
        copy.putAll(taskMap);
        // 检查是否有正在进行的下载
        boolean hasActiveDownloads = false;
        for (DownloadTask task : copy.values()) {
            if (task.status == 2) {
                hasActiveDownloads = true;
                break;
            }
        }
        // 如果没有活跃的下载且还有待下载的项目
        if (!hasActiveDownloads) {
            for (DownloadTask task : copy.values()) {
                if (task.status == 1 ||
                        task.status == 111) {
                    if (!DownloadManager2.canStart(task.movieId)) {
                        if (DownloadManager2.isDownloading(task.movieId)) {
                            DownloadManager2.pauseTask(task.movieId);
                        }
                    } else {
                        boolean started = startDownload(task);
                        if (started) {
                            task.status = 2;
                            MovieDataManager.getInstance().updateDownloadState(task);
                            sendMessage(task, 6);
                            downloadPoster(task);
                            break;
                        }
                    }
                }
            }
        }

        // The copy holds the same task objects, so this mostly rewrites existing entries. An entry
        // removed from taskMap during the loop is put back by this line.
        taskMap.putAll(copy);
    }

    /**
     * Hands the task and the shared downloadListener to DownloadManager2, and returns whether it
     * reported a successful start.
     */
    private boolean startDownload(DownloadTask task) {
        // 启动下载
        return DownloadManager2.startDownload(task, downloadListener);
    }

    @Override
    @SuppressLint("WrongConstant")
    @Nullable
    public IBinder onBind(Intent intent) {
        // screens bind with a Messenger (DownloadListActivity sends what=2 with its replyTo)
        return new Messenger(messageHandler).getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 显示下载通知
        showNotification();
        // 初始化下载任务
        DataBase dataBase = DbManager.getDatabase();
        ArrayList<DownloadBean> musicMovies = dataBase.query(DownloadBean.class);
        ArrayList<DownloadBean> myMusicMovies = dataBase.query(DownloadBean.class);
        if (musicMovies != null && musicMovies.size() > 0) {
            for (int i = 0; i < musicMovies.size(); i++) {
                DownloadBean musicMovie = musicMovies.get(i);
                if (musicMovie.type != 3) continue;
                if (musicMovie.downStatus == 8) continue;
                DownloadTask task = new DownloadTask();
                if (!TextUtils.isEmpty(musicMovie.fileName)) {
                    // A file name that lacks the decoded marker is prefixed with the movie id and
                    // the marker. This changes only the in-memory bean; no database update is made
                    // here.
                    if (!musicMovie.fileName.contains(StringDecoder.decode(
                            "","")
                    ))  musicMovie.fileName = musicMovie.getMovie_id()
                            + StringDecoder.decode(
                            "","")
                            + musicMovie.fileName;
                }
                task.name = musicMovie.fileName + "." + musicMovie.getVideoType();
                task.url = musicMovie.downUrl;
                task.path = musicMovie.path;
                task.movieId = musicMovie.getMovie_id();
                task.status = musicMovie.downStatus;
                task.rights = musicMovie.getSpare3();
                task.videoType = musicMovie.getVideoType();
                task.type = musicMovie.videoFormat;
                task.videoFrom = 0;
                task.posterUrl = musicMovie.downPosterUrl;
                taskMap.put(task.movieId, task);
            }
        }

        if (myMusicMovies != null && myMusicMovies.size() > 0) {
            for (int i = 0; i < myMusicMovies.size(); i++) {
                DownloadBean myMusicMovie = myMusicMovies.get(i);
                if (myMusicMovie.type != 3) continue;
                if (myMusicMovie.downStatus == 8) continue;
                DownloadTask task = new DownloadTask();
                if (!TextUtils.isEmpty(myMusicMovie.fileName)) {
                    // Online rows get names joined with "&&". For example, list_id L1, tvId T9,
                    // listTitle Show, fileName ep1 and video type mp4 give the task name
                    // L1&&T9&&Show&&ep1.mp4. A name already containing "&&" is left as it is.
                    if (!myMusicMovie.fileName.contains("&&")
                    )  myMusicMovie.fileName = myMusicMovie.getList_id() + "&&"
                            + myMusicMovie.getTvId() + "&&"
                            + myMusicMovie.listTitle + "&&"
                            + myMusicMovie.fileName;
                }
                task.name = myMusicMovie.fileName + "." + myMusicMovie.getVideoType();
                task.url = myMusicMovie.downUrl;
                task.path = myMusicMovie.path;
                task.movieId = myMusicMovie.tvId;
                task.status = myMusicMovie.downStatus;
                task.videoType = myMusicMovie.getVideoType();
                task.type = myMusicMovie.videoFormat;
                task.videoFrom = 1;
                task.posterUrl = myMusicMovie.downPosterUrl;
                task.rights = myMusicMovie.getSpare3();
                taskMap.put(task.movieId, task);
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        // Clears the notification through cancelNotification. destroyed is set afterwards and is
        // not read anywhere in this class.
        super.onDestroy();
        cancelNotification();
        destroyed = true;
    }

    /**
     * onBind returns the Messenger binder rather than this one. getService hands back the running
     * service instance to whoever holds a LocalBinder.
     */
    private final LocalBinder binder = new LocalBinder();

    public final class LocalBinder extends Binder {
        @NotNull
        public final MovieDownloadService getService() {
            return MovieDownloadService.this;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every command, before the action is checked. Each call rebuilds the notification
        // and increments notificationId.
        showNotification();
        if (intent != null && intent.getAction() != null) {
            // The task extra is read for every action. The branches that use downloadTask expect
            // the intent to carry it.
            DownloadTask downloadTask = (DownloadTask) intent.getSerializableExtra(StringDecoder.decode("",
                    ""));
            // A task missing a movieId, name or path is rejected with an ACTION_ERROR broadcast;
            // otherwise it goes to addTask.
            if (intent.getAction().equals(ACTION_ADD_TASK)) {
                // 添加新下载任务
                if (TextUtils.isEmpty(downloadTask.movieId) ||
                    TextUtils.isEmpty(downloadTask.name) ||
                    TextUtils.isEmpty(downloadTask.path)) {
                    sendBroadcastAction(ACTION_ERROR, StringDecoder.decode("", ""));
                } else
                    addTask(downloadTask);
            } else if (intent.getAction().equals(ACTION_UPDATE_TASK)) {
                // 如果之前这个DownloadTask存在了，就更新URL
                DownloadTask task = taskMap.get(downloadTask.movieId);
                // The URL is replaced only when the stored task already has a URL that differs
                // from the incoming one and the incoming URL is non-empty.
                if (task != null && task.url != null && !task.url.equals(downloadTask.url)) {
                    if (!TextUtils.isEmpty(downloadTask.url)) {
                        task.url = downloadTask.url;
                        MovieDataManager.getInstance().updateDownloadState(task);
                    }
                }
                if (task != null) {
                    // Works as a toggle. A task at 2 becomes 300, gets pauseTask and lets the next
                    // task start unless a stored row lacks a URL. A task not at 1, whose incoming
                    // copy is not at 111, becomes 1 and is queued, so a task at 300 sent with
                    // status 0 resumes. Anything else, such as a task already at 1, becomes 300.
                    // An unknown task is stored as 300.
                    if (task.status == 2) {
                        task.status = 300;
                        sendMessage(task, 7);
                        DownloadManager2.pauseTask(task.movieId);
                        if (taskMap.size() != 0 && !hasTasksMissingUrl()) {
                            scheduleNext();
                        }
                    } else if (task.status != 1
                            && downloadTask.status != 111) {
                        task.status = 1;
                        sendMessage(task, 6);
                        if (taskMap.size() != 0) {
                            scheduleNext();
                        }
                    } else {
                        task.status = 300;
                        sendMessage(task, 7);
                        DownloadManager2.pauseTask(task.movieId);
                    }

                    MovieDataManager.getInstance().updateDownloadState(task);
                } else {
                    downloadTask.status = 300;
                    MovieDataManager.getInstance().updateDownloadState(downloadTask);
                    taskMap.put(downloadTask.movieId, downloadTask);
                    if (taskMap.size() != 0) {
                        scheduleNext();
                    }
                }
                MovieDataManager.getInstance().refreshDownloadList();
                MovieDownloadService2.getInstance().notifyDownloadQueue();
            } else if (intent.getAction().equals(ACTION_STOP_ALL)) {
                // The extra is read here, but its value is not used.
                intent.getStringExtra(EXTRA_KEY);

                // 停止所有下载任务
                LinkedHashMap<String, DownloadTask> copy = new LinkedHashMap<>();
                copy.putAll(taskMap);

                // Every task in memory becomes 300 and gets pauseTask. After that, every stored
                // row except type 6 is set to 300, which also covers rows not in taskMap. Code
                // 1793 is sent with no task.
                for (DownloadTask task : copy.values()) {
                    task.status = 300;
                    DownloadManager2.pauseTask(task.movieId);
                    MovieDataManager.getInstance().updateDownloadState(task);
                }

                taskMap.putAll(copy);

                DataBase dataBase = DbManager.getDatabase();
                ArrayList<DownloadBean> musicMovies = dataBase.query(DownloadBean.class);
                ArrayList<DownloadBean> myMusicMovies = dataBase.query(DownloadBean.class);

                for (DownloadBean myMovie : musicMovies) {
                    if (myMovie.type == 6
                    ) continue;
                    myMovie.setDownStatus(300);
                    dataBase.update(myMovie);
                }

                for (DownloadBean myMovie : myMusicMovies) {
                    if (myMovie.type == 6
                    ) continue;
                    myMovie.setDownStatus(300);
                    dataBase.update(myMovie);
                }
                sendMessage(null, 1793);
            } else if (intent.getAction().equals(ACTION_SCHEDULE)) {
                String key = intent.getStringExtra(EXTRA_KEY);
                LinkedHashMap<String, DownloadTask> copy = new LinkedHashMap<>();
                // Nothing happens unless the key extra is present and no stored row lacks a URL.
                // The first task at 2 is kept as the running one, and the other tasks not at 300
                // or 16 are set back to 1. For example, with A at 2, B at 16 and C at 1, only C is
                // updated, and A is restarted if DownloadManager2 reports no active tasks.
                if (!hasTasksMissingUrl() && key != null && taskMap != null) {
                    copy.putAll(taskMap);
                    DownloadTask activeTask = null;
                    for (DownloadTask task : copy.values()) {
                        if (activeTask == null && task.status == 2) {
                            activeTask = task;
                            continue;
                        }
                        if (task.status != 300 && task.status != 16) {
                            task.status = 1;
                            MovieDataManager.getInstance().updateDownloadState(task);
                            sendMessage(task, 6);
                        }
                    }
                    if (activeTask != null) {
                        boolean hasActive = DownloadManager2.hasActiveTasks();
                        if (!hasActive) {
                            startDownload(activeTask);
                        }
                    } else {
                        // With no task at 2, tasks at 16 are also set to 1 here, so in the A, B, C
                        // example without A, both B and C become 1 before scheduleNext picks the
                        // first one.
                        for (DownloadTask task : copy.values()) {
                            if (task.status == 2 || task.status == 300) {
                                continue;
                            }
                            task.status = 1;
                            MovieDataManager.getInstance().updateDownloadState(task);
                            sendMessage(task, 6);
                        }
                        taskMap.putAll(copy);
                        if (taskMap.size() != 0) {
                            scheduleNext();
                        } else {
                            stopSelf();
                        }
                    }
                }
            } else if (intent.getAction().equals(ACTION_RESUME_ALL)) {
                String errorcode = intent.getStringExtra(EXTRA_KEY);
                LinkedHashMap<String, DownloadTask> copy = new LinkedHashMap<>();
                if (errorcode != null && taskMap != null) {
                    copy.putAll(taskMap);
                    for (DownloadTask task : copy.values()) {
                        if (errorcode.equals(500)) {
                            if (task.status != 500 && task.status != 800) {
                                continue;
                            }
                            task.status = 1;
                            sendMessage(task, 8);
                            continue;
                        }
                        // Tasks not at 2 become 1 in memory and in storage, and the running task
                        // keeps its state.
                        if (task.status != 2) {
                            task.status = 1;
                            MovieDataManager.getInstance().updateDownloadState(task);
                        }
                    }
                    taskMap.putAll(copy);
                    if (taskMap.size() != 0) {
                        scheduleNext();
                    }
                }
                // The storage reset runs even when the key extra is null. It sets every stored row
                // except type 6 to 1, and code 769 follows with no task.
                DataBase dataBase = DbManager.getDatabase();
                ArrayList<DownloadBean> musicMovies = dataBase.query(DownloadBean.class);
                ArrayList<DownloadBean> myMusicMovies = dataBase.query(DownloadBean.class);
                for (DownloadBean myMovie : musicMovies) {
                    if (myMovie.type == 6
                    ) continue;
                    myMovie.setDownStatus(1);
                    dataBase.update(myMovie);
                }

                for (DownloadBean myMovie : myMusicMovies) {
                    if (myMovie.type == 6
                    ) continue;
                    myMovie.setDownStatus(1);
                    dataBase.update(myMovie);
                }

                MovieDataManager.getInstance().refreshDownloadList();
                MovieDownloadService2.getInstance().notifyDownloadQueue();
                sendMessage(null, 769);
            } else if (intent.getAction().equals(ACTION_REMOVE_TASK)) {
                // Removal runs on a ThreadUtils worker. It removes the task from taskMap, calls
                // pauseTask, refreshes both views and sends code 7 with no task.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        taskMap.remove(downloadTask.movieId);
                        DownloadManager2.pauseTask(downloadTask.movieId);
                        MovieDataManager.getInstance().refreshDownloadList();
                        MovieDownloadService2.getInstance().notifyDownloadQueue();
                        sendMessage(null, 7);
                    }
                });
            } else if (intent.getAction().equals(ACTION_REMOVE_TASKS)) {
                // The extra holds a list of tasks. Their removal and pauseTask calls run on a
                // worker, but the refreshes below run right away on the calling thread, so they
                // can come before the removals finish.
                List<DownloadTask> tasks = (List<DownloadTask>) intent.getSerializableExtra(StringDecoder.decode(
                        "",""));
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < tasks.size(); i++) {
                            DownloadTask task = tasks.get(i);
                            AppCache.getInstance().removeDownloader(task.movieId);
                            taskMap.remove(task.movieId);
                            DownloadManager2.pauseTask(task.movieId);
                        }
                    }
                });
                MovieDataManager.getInstance().refreshDownloadList();
                MovieDownloadService2.getInstance().notifyDownloadQueue();
            } else if (intent.getAction().equals(ACTION_SCHEDULE_NEXT)) {
                scheduleNext();
            } else if (intent.getAction().equals(ACTION_CANCEL_ALL)) {
                // 停止所有下载任务
                LinkedHashMap<String, DownloadTask> copy = new LinkedHashMap<>();
                copy.putAll(taskMap);

                // Tasks not at 300 become 800, which scheduleNext does not pick, and every task
                // gets pauseTask. Code 9 and an ACTION_CANCEL_ALL broadcast follow.
                for (DownloadTask task : copy.values()) {
                    if (task.status != 300) {
                        task.status = 800;
                    }
                    DownloadManager2.pauseTask(task.movieId);
                    MovieDataManager.getInstance().updateDownloadState(task);
                }

                taskMap.putAll(copy);

                sendMessage(null, 9);
                sendBroadcastAction(ACTION_CANCEL_ALL, StringDecoder.decode("", ""));
            } else if (intent.getAction().equals(ACTION_RESET_ALL)) {
                // 停止所有下载任务
                LinkedHashMap<String, DownloadTask> copy = new LinkedHashMap<>();
                copy.putAll(taskMap);

                // Tasks not at 300 go back to 1 and every task gets pauseTask. No scheduling
                // happens here, so they wait for the next command or callback that reaches
                // scheduleNext.
                for (DownloadTask task : copy.values()) {
                    if (task.status != 300) {
                        task.status = 1;
                    }
                    DownloadManager2.pauseTask(task.movieId);
                    MovieDataManager.getInstance().updateDownloadState(task);
                }

                taskMap.putAll(copy);
            } else if (intent.getAction().equals(ACTION_REFRESH_NOTIFICATION)) {

                showNotification();
            } else if (intent.getAction().equals(ACTION_STOP_SERVICE)) {

                stopSelf();
            } else if(intent.getAction().equals(ACTION_UPDATE_URL)) {

                try {
                    // Only an existing task gets the new URL. An unknown movieId makes task null,
                    // the exception from task.url is caught, and the command has no effect.
                    if (downloadTask != null && downloadTask.url != null) {
                        DownloadTask task = taskMap.get(downloadTask.movieId);
                        task.url = downloadTask.url;
                        MovieDataManager.getInstance().updateDownloadState(task);
                    }
                }catch (Exception ignored) {}
            }else if(intent.getAction().equals(ACTION_START_TASK)) {

                DownloadTask task = taskMap.get(downloadTask.movieId);
                LinkedHashMap<String, DownloadTask> copy = new LinkedHashMap<>();
                copy.putAll(taskMap);
                // 暂停其他正在下载的任务
                for (DownloadTask item : copy.values()) {
                    if (item.status != 2) {
                        continue;
                    } else if(!item.movieId.equals(downloadTask.movieId)){
                        item.status = 111;
                        MovieDataManager.getInstance().updateDownloadState(item);
                        sendMessage(item, 18);
                        DownloadManager2.pauseTask(item.movieId);
                    }
                }
                if (task != null) {
                    task.status = 2;
                    MovieDataManager.getInstance().updateDownloadState(task);
                    sendMessage(task, 18);
                    // The intent's copy, not the map entry, is passed to startDownload. Listener
                    // callbacks find tasks by id in taskMap, so their updates land on the map
                    // entry set to 2 above.
                    startDownload(downloadTask);
                } else {
                    //其他的下载暂停 先改数据库
                    DataBase dataBase = DbManager.getDatabase();
                    ArrayList<DownloadBean> musicMovies = dataBase.query(DownloadBean.class);
                    ArrayList<DownloadBean> myMusicMovies = dataBase.query(DownloadBean.class);

                    for (DownloadBean myMovie : musicMovies) {
                        if (myMovie.getDownStatus() != 2) continue;
                        myMovie.setDownStatus(111);
                        dataBase.update(myMovie);
                        DownloadTask item = createTaskFromLocal(myMovie);
                        sendMessage(item, 18);
                    }

                    for (DownloadBean myMovie : myMusicMovies) {
                        if (myMovie.getDownStatus() != 2) continue;
                        myMovie.setDownStatus(111);
                        dataBase.update(myMovie);
                        DownloadTask item = createTaskFromOnline(myMovie);
                        sendMessage(item, 18);
                    }
                    task = downloadTask;
                    task.status = 2;
                    MovieDataManager.getInstance().updateDownloadState(task);
                    dataBase.query(QueryBuilder.create(DownloadBean.class)
                            .whereIn("tvId", task.movieId));
                    sendMessage(task, 18);
                }
            }else if(intent.getAction().equals(ACTION_START_FOREGROUND)){
                showForegroundNotification();
            }else if(intent.getAction().equals(ACTION_STOP_FOREGROUND)){
                stopForegroundService();
            }
        }
        //如果数据为空，则自杀
        if (taskMap == null || taskMap.size() < 1)
            stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Removes the foreground notification, clears the flag and stops the service. Exceptions are
     * printed and swallowed.
     */
    private final void stopForegroundService() {
        try {
            stopForeground(true); // 重要：移除前台通知
            foreground = false;
            stopSelf();           // 停止服务
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same counting rule as buildNotification. While notificationShown is false, it
     * returns the last computed activeCount unchanged.
     */
    public int getActiveCount() {
        DataBase dataBase = DbManager.getDatabase();
        ArrayList<DownloadBean> musicMovies = dataBase.query(DownloadBean.class);
        ArrayList<DownloadBean> myMusicMovies = dataBase.query(DownloadBean.class);
        if(notificationShown) {
            activeCount = 0;
            for (int i = 0; i < musicMovies.size(); i++) {
                DownloadBean musicMovie = musicMovies.get(i);
                if (musicMovie.type == 6) continue;
                if (musicMovie.downStatus != 8 &&
                        musicMovie.downStatus != 300) {
                    activeCount++;
                }
            }
            for (int i = 0; i < myMusicMovies.size(); i++) {
                DownloadBean myMusicMovie = myMusicMovies.get(i);
                if (myMusicMovie.type == 6) continue;
                if (myMusicMovie.downStatus != 8 &&
                        myMusicMovie.downStatus != 300) {
                    activeCount++;
                }
            }
            if (initialCount == 0) {
                initialCount = activeCount;
            }
        }
        return activeCount;
    }

    /**
     * Refreshes the channel, then posts a notification on CHANNEL_ID that links to MainActivity
     * and starts the foreground state with it. The id is notificationId plus 2; for example, after
     * two builds notificationId is 3, so the id is 5. The PendingIntent uses request code 0, with
     * FLAG_IMMUTABLE from API 31 on and no flags before. A failure prints the error and clears
     * foreground.
     */
    public final void showForegroundNotification() {
        try {
            createNotificationChannel2();
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE
                );
            } else {
                pendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        0
                );
            }
            foreground = true;
            int count = getActiveCount();
            String title = AppContext.getString(R.string.app_name);
            String text = StringDecoder.getInstance().getString(157);
            text = TextFormatter.format(text, count, finishedCount);

            Notification notification2 = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.datacollapseobtn).setContentTitle(count == 0 ? title :
                            StringDecoder.getInstance()
                                    .getString(171))
                    .setContentText(count == 0 ? title : text)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .build();

            NotificationManagerCompat.from(this).notify(notificationId + 2, notification2);
            startForeground(notificationId + 2, notification2);
        } catch (Exception e) {
            e.printStackTrace();
            foreground = false;
        }
    }

    /**
     * Reflects only what showForegroundNotification and stopForegroundService record. The
     * startForeground calls in showNotification do not change it.
     */
    public final boolean isForeground() {
        return this.foreground;
    }
}
