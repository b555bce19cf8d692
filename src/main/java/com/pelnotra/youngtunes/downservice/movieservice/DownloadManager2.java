/*
 * Static registry and gate for movie downloads that tracks running HTTP tasks and m3u8 tasks in
 * two shared lists and refuses a new start while a counted task exists. startDownload picks the
 * route by URL. URLs with a resolved marker first fetch a fresh link from the data API and then
 * run an M3u8DownloadTask, which registers itself on start. Other URLs become an HttpDownloadTask
 * whose startResolve either reports a redirect or hands the task to startTask and the executor.
 * Tasks unregister on completion or error, and pauseTask stops either kind by key.
 */
package com.pelnotra.youngtunes.downservice.movieservice;

import com.pelnotra.youngtunes.util.StringResolver;
import android.text.TextUtils;

import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.Sa1bBean;
import com.pelnotra.youngtunes.data.bean.YrfxBean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

public class DownloadManager2 {
    /**
     * hasActiveTasks compares against this limit; with 1, a single unpaused HTTP task or any
     * registered m3u8 task blocks every new start.
     */
    public static final int MAX_PARALLEL = 1;
    /**
     * Created lazily on the first startTask with one thread, so submitted HTTP tasks run one after
     * another.
     */
    private static ExecutorService executor;
    private static int pendingCount;
    /**
     * Added to by startTask and emptied by removeTask from HttpDownloadTask.doDownload; readers
     * below copy it before iterating.
     */
    public static List<HttpDownloadTask> runningTasks = new ArrayList<HttpDownloadTask>();
    /**
     * Filled by M3u8DownloadTask.start and emptied through removeM3u8Task on success, error or
     * stop.
     */
    public static List<M3u8DownloadTask> runningM3u8Tasks = new ArrayList<M3u8DownloadTask>();

    /**
     * 添加新任务
     */
    public static void addM3u8Task(M3u8DownloadTask task) {
        runningM3u8Tasks.add(task);
    }

    /**
     * 直接开始任务
     */
    public static void startTask(HttpDownloadTask task){
        if (executor == null){
            executor = Executors.newFixedThreadPool(1);
        }
        runningTasks.add(task);
        // The executor thread runs HttpDownloadTask.call, which is doDownload.
        executor.submit(task);
    }

    /**
     * 开始下载，无法开始时返回 false
     */
    public static boolean startDownload(DownloadTask task, HttpDownloadTask.DownloadListener downloadListener) {
        // An empty URL fails fast, as does a key already tracked or any active task, both checked
        // by canStart.
        if (TextUtils.isEmpty(task.url)) {
            return false;
        }
        if (!canStart(task.movieId)) return false;
        // A URL with the marker takes the m3u8 route. videoFrom 0 fetches the replacement link
        // through loadSa1b; any other value uses loadYrfx.
        if (task.url.contains(StringResolver.resolve("", ""))){
            if (runningM3u8Tasks.size() > 0){
                return false;
            }
            if (task.videoFrom == 0){
                startCflinkDownload(task, downloadListener);
            } else {
                startYrfxDownload(task, downloadListener);
            }
        } else {
            // 先解析地址是否合法
            HttpDownloadTask newTask = new HttpDownloadTask(task.movieId, task.url, task.getDownloadFilePath(), downloadListener);
            // Resolution is asynchronous: the probe queues the download only when it fails, so
            // true here means the attempt began, not that bytes will flow.
            newTask.startResolve();
        }
        return true;
    }

    /**
     * 查询匹配的下载任务
     */
    private static HttpDownloadTask findTask(String key) {
        // A null or empty key matches nothing; otherwise a snapshot is scanned and the first task
        // whose key equals is returned.
        if (key == null || key.length() < 1) {
            return null;
        }
        List<HttpDownloadTask> tasks = new ArrayList<>();
        tasks.addAll(runningTasks);
        for (HttpDownloadTask task : tasks) {
            if (task != null && task.matchesKey(key)) {
                return task;
            }
        }
        return null;
    }

    private static M3u8DownloadTask findM3u8Task(String key) {
        if (key == null || key.length() < 1) {
            return null;
        }
        List<M3u8DownloadTask> tasks = new ArrayList<>();
        tasks.addAll(runningM3u8Tasks);
        for (M3u8DownloadTask task : tasks) {
            if (task != null && task.matchesKey(key)) {
                return task;
            }
        }
        return null;
    }

    /**
     * A key can start only when neither list tracks it and nothing is active. For example, a
     * paused HTTP task for another key does not block, but any m3u8 task does.
     */
    public static boolean canStart(String key) {
        if (findTask(key) == null && findM3u8Task(key) == null) {
            return !hasActiveTasks();
        }
        return false;
    }

    public static boolean isDownloading(String key) {
        if (findTask(key) != null || findM3u8Task(key) != null) {
            return true;
        }
        return false;
    }

    public static boolean hasActiveTasks() {
        List<HttpDownloadTask> tasks = new ArrayList<>();
        tasks.addAll(runningTasks);
        int count = 0;
        for (HttpDownloadTask task : tasks) {
            if (task != null && !task.isPaused()) {
                count++;
            }
        }
        List<M3u8DownloadTask> tasks2 = new ArrayList<>();
        tasks2.addAll(runningM3u8Tasks);
        for (M3u8DownloadTask task : tasks2) {
            if (task != null) {
                count++;
            }
        }
        // Reaching MAX_PARALLEL counts as full; for example, a count of 1 against a limit of 1
        // returns true.
        return count >= MAX_PARALLEL;
    }

    private static void startCflinkDownload(DownloadTask task, HttpDownloadTask.DownloadListener downloadListener) {
        // Seconds since the epoch, sent as a string timestamp.
        String newTime = System.currentTimeMillis() / 1000 + "";
        DataRepository.loadSa1b(task.movieId, newTime, new ApiCallback2<Sa1bBean>() {
            @Override
            public void onResponse(retrofit2.Call<Sa1bBean> call, Response<Sa1bBean> response) {
                // An empty body or empty data ends silently: no task starts and the listener gets
                // no status.
                if (response.body() == null || response.body().data == null) return;
                String cflinkUrl = response.body().data.cflink;
                // A non-empty cflink replaces the task URL and is persisted via
                // updateDownloadState before the m3u8 download starts; otherwise the original URL
                // is used.
                if (!TextUtils.isEmpty(cflinkUrl)) {
                    task.url = cflinkUrl;
                    MovieDataManager.getInstance().updateDownloadState(task);
                }
                // 正常开始下载
                M3u8DownloadTask newTask = new M3u8DownloadTask(task.movieId, task.url, task.getDownloadFilePath(), downloadListener);
                newTask.start();
            }

            @Override
            public void onFailure(retrofit2.Call<Sa1bBean> call, Throwable t) {
                downloadListener.onStatus(task.url, HttpDownloadTask.STATUS_ERROR, t.getMessage());
            }
        });
    }

    private static void startYrfxDownload(DownloadTask task, HttpDownloadTask.DownloadListener downloadListener) {
        String newTime = System.currentTimeMillis() / 1000 + "";
        // The request uses a TV id that the service derives from the movie key; the response is
        // handled as in startCflinkDownload.
        DataRepository.loadYrfx(MovieDownloadService2.getInstance().getTvIdFromKey(task.movieId),
                newTime, new ApiCallback2<YrfxBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<YrfxBean> call, Response<YrfxBean> response) {
                        if (response.body() == null || response.body().data == null) return;
                        YrfxBean mYrfxBean = response.body();
                        if (!TextUtils.isEmpty(mYrfxBean.data.cflink)) {
                            task.url = mYrfxBean.data.cflink;
                            MovieDataManager.getInstance().updateDownloadState(task);
                        }
                        // 正常开始下载
                        M3u8DownloadTask newTask = new M3u8DownloadTask(task.movieId, task.url, task.getDownloadFilePath(), downloadListener);
                        newTask.start();
                    }

                    @Override
                    public void onFailure(retrofit2.Call<YrfxBean> call, Throwable t) {
                        System.out.println();
                        downloadListener.onStatus(task.url, HttpDownloadTask.STATUS_ERROR, t.getMessage());
                    }
                });
    }

    public static void removeM3u8Task(M3u8DownloadTask task) {
        if (runningM3u8Tasks.size() > 0) {
            runningM3u8Tasks.remove(task);
        }
    }

    public static void removeTask(HttpDownloadTask task) {
        runningTasks.remove(task);
    }

    /**
     * 暂停任务
     */
    public static void pauseTask(String key) {
        // Both lists are checked because the key can sit in either. An HTTP task is only flagged
        // and stops at its next read, while an m3u8 task is unregistered and stopped at once.
        HttpDownloadTask task = findTask(key);
        if (task != null) {
            task.pause();
        }

        M3u8DownloadTask m3u8Task = findM3u8Task(key);
        if (m3u8Task != null) {
            m3u8Task.stop();
        }

        // Refreshes after stopping so the download list and the service queue can react to the
        // change.
        MovieDataManager.getInstance().refreshDownloadList();
        MovieDownloadService2.getInstance().notifyDownloadQueue();
    }
}
