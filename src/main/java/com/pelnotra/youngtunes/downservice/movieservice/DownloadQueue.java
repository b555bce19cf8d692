/*
 * Feeds movie downloads to the service one bean at a time. Beans wait in a FIFO list, and a
 * Handler takes the head only while the ready flag is set. downloadFromQueue clears ready and
 * probes the bean's URL. A failed probe starts the bean at once; a successful one deletes any old
 * file and loads movie detail through loadZav5, and when detail has a cflink, that link is probed
 * too. Each callback branch ends in startBean, which sends the task to MovieDownloadService, sets
 * ready again and posts another message so the next bean is taken.
 */
package com.pelnotra.youngtunes.downservice.movieservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.Zav5Bean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;
import json.ThreadUtils;

/**
 * 视频下载队列
 */
public class DownloadQueue {
    private static DownloadQueue instance;
    /**
     * FIFO of waiting beans; enqueue skips duplicates by equals, and the handler removes the head.
     */
    private List<DownloadBean> pendingBeans;
    /**
     * Detail from the most recent loadZav5 response, shared by all beans; prepareBean reads
     * whichever response arrived last.
     */
    private Zav5Bean movieDetail;
    private Context context = AppContext.getContext();
    /**
     * Cleared by downloadFromQueue and set again only in startBean, so messages arriving in
     * between leave the queue untouched.
     */
    private boolean ready = true;
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // 0 is the only message code used. When the queue is not ready the message is dropped,
            // and the head waits for the message that startBean posts.
            if (msg.what == 0) {
                if (ready && pendingBeans != null && pendingBeans.size() > 0) {
                    DownloadBean pendingBean = pendingBeans.get(0);
                    // Removed before processing so the next message takes the following bean.
                    pendingBeans.remove(0);
                    downloadFromQueue(pendingBean);
                }
            }
        }
    };


    private void recordPlay(DownloadBean element) {
        String newTime = System.currentTimeMillis() / 1000 + "";
        // Type 0 tells prepareBean to try the cflink route.
        element.playingType = 0;
        DataRepository.loadZav5(element.getMovie_id(), StringResolver.resolve("", ""),
                newTime, new ApiCallback2<Zav5Bean>() {
                    @Override
                    public void onResponse(retrofit2.Call<Zav5Bean> call, Response<Zav5Bean> response) {
                        if (response.body() == null || response.body().data == null) {
                            // Missing detail still starts the bean, so the queue keeps moving.
                            fallbackStart(element, "no movie detail");
                            return;
                        } else {
                            // Stored on the instance before prepareBean, which reads it back from
                            // there.
                            DownloadQueue.this.movieDetail = response.body();
                            prepareBean(element);
                            if (movieDetail != null && movieDetail.data != null) {
                                UserSyncHelper.onUserStateChanged(movieDetail.data.logout);
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Zav5Bean> call, Throwable t) {
                        fallbackStart(element, t.toString());
                    }
                });
    }

    /**
     * Copies the bean's status, file name, URL, movie id, path and spare3 into a fresh task;
     * startBean then overwrites status.
     */
    private DownloadTask toDownloadInfo(DownloadBean element) {
        DownloadTask task = new DownloadTask();
        task.status = element.downStatus;
        task.name = element.fileName;
        task.url = element.downUrl;
        task.movieId = element.getMovie_id();
        task.path = element.path;
        task.rights = element.getSpare3();
        return task;
    }

    public static DownloadQueue getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a queue.
        if (instance == null) {
            synchronized (DownloadQueue.class) {
                if (instance == null) {
                    instance = new DownloadQueue();
                }
            }
        }
        return instance;
    }

    private void prepareBean(DownloadBean bean) {
        if (movieDetail != null && movieDetail.data != null) {
            Zav5Bean.MovieDetailBean1 mMovieDetailBean = movieDetail.data;
            String redirect = mMovieDetailBean.mflx_vid;
            // Only type 0, set by recordPlay, goes on to the cflink probe and becomes 5; any other
            // type, or a missing cflink, starts the bean directly.
            switch (bean.playingType) {
                case 0:
                    if (!TextUtils.isEmpty(mMovieDetailBean.cflink)) {
                        bean.playingType = 5;
                        // The empty fallback means resolveCdnUrl will not chain a second probe.
                        resolveCdnUrl(movieDetail.data.cflink, bean, "");
                    } else {
                        fallbackStart(bean, StringResolver.resolve("", ""));
                    }
                    break;
                default:
                    fallbackStart(bean, StringResolver.resolve("", ""));
                    break;
            }
        } else {
            fallbackStart(bean, StringResolver.resolve("", ""));
        }
    }

    private void startBean(DownloadBean bean) {
        ready = true;
        DownloadTask task = toDownloadInfo(bean);
        // 300 is the status stamped on every task sent from here.
        task.status = 300;
        startService(MovieDownloadService.ACTION_UPDATE_TASK, task);
        Message message = new Message();
        message.what = 0;
        // The new message lets the handler take the next bean now that ready is true.
        handler.sendMessage(message);
    }

    private void startService(String action, DownloadTask task) {
        Intent intent = new Intent(context, MovieDownloadService.class);
        // Uses the Serializable overload of putExtra, which DownloadTask satisfies.
        intent.putExtra(StringResolver.resolve("", ""), task);
        intent.setAction(action);
        // From API 26 a background app must use startForegroundService, and the service must then
        // call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Starts the bean as it is, with whatever downUrl it already holds.
     */
    private void fallbackStart(DownloadBean element, String url) {
        startBean(element);
    }

    private void resolveCdnUrl(final String url, final DownloadBean item, final String fallback) {
        ApiRequests.postAsyncStringCallback(url, new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                // With a non-empty fallback, a successful first probe switches the type to 1 and
                // probes the fallback. Otherwise success starts the bean unchanged, which is
                // always the case when called from prepareBean.
                if (item.playingType == 5 && !TextUtils.isEmpty(fallback)) {
                    item.playingType = 1;
                    resolveCdnUrl(fallback, item, "");
                } else {
                    fallbackStart(item, json);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed probe adopts the probed URL as the download URL with type 4, so a
                // failing cflink becomes bean.downUrl.
                item.playingType = 4;
                item.downUrl = url;
                startBean(item);
            }
        });
    }

    public DownloadQueue() {
        pendingBeans = new ArrayList<>();
    }

    /**
     * 把下载任务放入队列
     */
    public void enqueue(DownloadBean element1) {
        // Duplicates by equals are skipped, while the first bean into an empty list is added
        // unchecked. Every call posts a message even if the bean was not added.
        if (pendingBeans != null && pendingBeans.size() > 0) {
            if (!pendingBeans.contains(element1)) {
                pendingBeans.add(element1);
            }
        } else {
            pendingBeans.add(element1);
        }
        sendNextMessage();
    }

    /**
     * 直接开始下载
     */
    public void downloadFromQueue(DownloadBean bean) {
        // Guards against a second start while one bean is in flight; for direct callers this is a
        // silent no-op.
        if (!ready) return;
        ready = false;
        ApiRequests.postAsyncStringCallback(bean.downUrl, new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                // 如果包含了相应文件，先行删除
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (FileUtils.isFileExists(bean.path)) {
                            FileUtils.deleteFile(bean.path);
                        }
                    }
                });
                recordPlay(bean);
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed probe starts the bean with its current URL and skips the detail lookup.
                startBean(bean);
            }
        });
    }

    /**
     * Returns group 1 of the last match, or an empty string when the regex is null, empty or never
     * matches; the regex needs at least one group, or group(1) throws.
     */
    public String extractByRegex(String regex, String input) {
        String result = "";
        if (regex == null || regex.isEmpty()) {
            return result;
        }

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            result = matcher.toMatchResult().group(1);  // 获取匹配组
            System.out.println();
        }
        return result;
    }

    public void sendNextMessage() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }
}
