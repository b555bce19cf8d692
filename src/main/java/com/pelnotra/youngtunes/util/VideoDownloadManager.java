/*
 * Runs a persistent download queue: DownloadBean rows in the LiteOrm database, matched by YouTube
 * id, carry an integer type that moves from 1 (queued by the add methods) to 2 (started) to 5
 * (failed), while rows built from files found on disk get type 6. A main-looper Handler drives the
 * queue. Message 0 starts the first type-1 row through startQueued, which admits one download at a
 * time using canStart and activeCount. A started row either has its stream info fetched, falling
 * back to server-side mp4 lookups, or has its page scraped with server-supplied regexes. Resolved
 * streams go to StreamDownloadManager through dispatchStream, and every failure path ends in
 * handleDownloadError, which marks the row and posts message 0 again.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.QgagBean;
import com.pelnotra.youngtunes.data.bean.QoyiBean;
import com.pelnotra.youngtunes.data.bean.ReqxBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.newplayer.YoutubeUrls;
import com.pelnotra.youngtunes.newplayer.HttpDownloader;
import com.pelnotra.youngtunes.newplayer.util.InterruptionUtil;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.downservice.DownloadQueue;
import com.pelnotra.youngtunes.downservice.Downloader;
import com.pelnotra.youngtunes.downservice.DownloadTask;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.shapps.mintubeapp.utils.EventBus;
import json.JsonUtils;
import json.ThreadUtils;
import tracking.ActionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频下载管理
 */
public class VideoDownloadManager {

    /**
     * Application context captured once when the singleton is built; the handler checks it before
     * handling message 1.
     */
    private Context context = AppContextProvider.getContext();

    /**
     * Shared by every fetchPageSource call: the background fetch writes it and the UI callback
     * reads it, so overlapping calls see whichever write came last.
     */
    public static String pageSource = "";

    /**
     * Bound to the main looper, so every queue step triggered by a message runs on the UI thread,
     * including its database queries.
     */
    private Handler handler;

    /**
     * Gate for startQueued: it is cleared when a download is admitted and set back to true on each
     * success or failure callback, so only one admission is in progress at once.
     */
    private boolean canStart;
    private final int limit = 1;
    /**
     * Starts at 1. startQueued raises it to 2 and refuses to start more while it is above 1.
     * Within this class only refreshState lowers it back to 1.
     */
    public int activeCount = 1;

    /**
     * Holds the most recent stream-info subscription; each new fetch replaces the reference.
     */
    private Disposable streamDisposable;

    private CompositeSubscription subscriptions;
    private static VideoDownloadManager instance;

    /**
     * Lazy singleton using double-checked locking on the class object, so the constructor and its
     * handler are created once per process.
     */
    public static VideoDownloadManager getInstance() {
        if (instance == null) {
            synchronized (VideoDownloadManager.class) {
                if (instance == null) {
                    instance = new VideoDownloadManager();
                }
            }
        }
        return instance;
    }

    private VideoDownloadManager() {
        // Dispatches queue commands by message code: 0 starts the next queued row, 1 carries an
        // error text, 2 fetches one given row, and 3 re-fetches every row of type 2.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    // Walks all stored rows in database order and hands only the first type-1 row
                    // to startQueued; the return stops the scan, so at most one start is attempted
                    // per message.
                    case 0:
                        ArrayList<DownloadBean> list = DbManager.getDb().query(DownloadBean.class);
                        for (int i = 0; i < list.size(); i++) {
                            DownloadBean c = list.get(i);
                            if (c.type == 1) {
                                startQueued(c);
                                return;
                            }
                        }
                        break;
                    case 1:
                        if (context != null) {
                            String errorMessage = (String) msg.obj;
                            return;
                        }
                        break;
                    // Sent by retryDownload with the row in msg.obj; it goes straight to
                    // startStreamFetch, which does not consult canStart or activeCount.
                    case 2:
                        DownloadBean bean = (DownloadBean) msg.obj;
                        startStreamFetch(bean);
                        break;
                    // Sent by requestScan; every row still of type 2 is re-fetched without the
                    // admission checks, which suits restarting rows that were already marked as
                    // started.
                    case 3:
                        ArrayList<DownloadBean> videos = DbManager.getDb().query(DownloadBean.class);
                        for (int i = 0; i < videos.size(); i++) {
                            DownloadBean v = videos.get(i);
                            if (v.type == 2) {
                                startStreamFetchNoCheck(v);
                            }
                        }
                        break;
                }
            }
        };
        // Starts open so that the first message 0 can admit a download.
        canStart = true;
    }

    /**
     * Posts the id string on the greenrobot default bus; the add methods use a different EventBus
     * class with the DOWNLOAD_LIST_CHANGED constant.
     */
    private void postEvent(String event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Common end of every failed attempt. It reopens the gate, reports the error, marks the
     * matching row as type 5 with the error text, recomputes activeCount, and queues message 0 so
     * the next type-1 row can start.
     */
    private void handleDownloadError(DownloadBean entry, String errorMsg) {
        // Reset first so the message 0 queued below can admit the next row; without this the queue
        // would stay blocked after one failure.
        canStart = true;
        if (handler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = errorMsg;
            handler.sendMessage(msg);
        }
        // The report is chosen by videoFormat, and only the values 0, 1, 3 and 4 produce one; any
        // other format skips reporting but is still marked as failed below.
        if (entry.videoFormat == 0) {
            EventReporter.reportSongEvent(this.toBaseId(entry.getYoutubeId()), entry.fileName, StringDecoder.decode("", ""), "1", "" + errorMsg, 3);
        } else if (entry.videoFormat == 1) {
            EventReporter.reportSongEvent(this.toBaseId(entry.getYoutubeId()), entry.fileName, StringDecoder.decode("", ""), "1", "" + errorMsg, 3);
        } else if (entry.videoFormat == 3) {
            EventReporter.reportSongEvent(this.toBaseId(entry.getYoutubeId()), entry.fileName, StringDecoder.decode("", ""), "1", "" + errorMsg, 3);
        } else if (entry.videoFormat == 4) {
            EventReporter.reportSongEvent(this.toBaseId(entry.getYoutubeId()), entry.fileName, StringDecoder.decode("", ""), "1", "" + errorMsg, 3);
        }
        // Only the first row whose id equals the entry's id is changed; the break leaves any later
        // row with the same id untouched.
        DataBase db = DbManager.getDb();
        ArrayList<DownloadBean> list = db.query(DownloadBean.class);
        for (int i = 0; i < list.size(); i++) {
            DownloadBean c = list.get(i);
            if (c != null && c.getYoutubeId() != null && c.getYoutubeId().equals(entry.getYoutubeId())) {
                c.type = 5;
                c.error_Analytical_Info = errorMsg;
                db.update(c, ConflictAlgorithm.Replace);
                break;
            }
        }
        // Runs after the row has moved from type 2 to 5. If no other row is type 2 and none has
        // downStatus 2 outside type 6, activeCount returns to 1 and the next start is allowed.
        refreshState();
        Message next = new Message();
        next.what = 0;
        handler.sendMessage(next);
        // Listeners keyed on the id learn that this row changed state.
        postEvent(entry.getYoutubeId());
    }

    /**
     * Receives the server's answer to the scraped-page lines posted by startDownload for one row.
     * onSuccess and onResultWithMessage end the attempt as errors, carrying the returned text.
     * onFailure is the path that can continue.
     */
    class ParseCallback implements DetailedResultCallback {
        final DownloadBean bean;

        ParseCallback(final DownloadBean bean) {
            this.bean = bean;
        }

        @Override
        public void onSuccess(int i, String context) {
            handleDownloadError(bean, context);
        }

        /**
         * The server answers here with JSON. A ReqxBean whose data.type is 4 asks for a second
         * fetch, done in handleParsedResponse on a background thread because it performs blocking
         * HTTP; any other body ends the attempt with an empty error text.
         */
        @Override
        public void onFailure(int i, String jsonString) {
            canStart = true;
            ReqxBean reqxBean = JsonUtils.fromJson(jsonString, ReqxBean.class);
            if (reqxBean != null && reqxBean.data.type == 4) {
                ThreadUtils.runInBackground(new ParseResultRunnable(this, reqxBean));
            } else {
                handleDownloadError(bean, "");
            }
        }

        @Override
        public void onResultWithMessage(int i, String context, String last) {
            handleDownloadError(bean, context);
        }

        /**
         * Carries the callback, for its bean, and the parsed response onto the background thread.
         */
        class ParseResultRunnable implements Runnable {
            final ParseCallback callback;
            final ReqxBean reqBean;

            ParseResultRunnable(final ParseCallback callback, final ReqxBean ReqxBean) {
                this.callback = callback;
                this.reqBean = ReqxBean;
            }

            @Override
            public void run() {
                handleParsedResponse(callback.bean, this.reqBean);
            }
        }
    }

    /**
     * Scraping path: startDownload does blocking HTTP, so it is moved off the caller's thread,
     * which is often the main thread inside RxJava or Retrofit callbacks.
     */
    private void startSimpleDownload(DownloadBean b) {
        ThreadUtils.runInBackground(new Runnable() {
            public void run() {
                // Format 0 is rewritten to 4 on the bean before scraping, so later reports and
                // fetches for this object see 4.
                if (b.videoFormat == 0 || b.videoFormat == 4) {
                    b.videoFormat = 4;
                }
                startDownload(b);
            }
        });
    }

    /**
     * Main fetch path used by startQueued. It resolves stream info on the io scheduler and handles
     * the result on the main thread; the result goes to StreamDownloadManager, and a failure falls
     * back to the server mp4 lookups.
     */
    private void fetchStreamInfo(DownloadBean b) {
        streamDisposable = InterruptionUtil.getStreamInfo(0, YoutubeUrls.YOUTUBE_URL_PREFIX + toBaseId(b.getYoutubeId()), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<StreamInfo>() {
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                        try {
                            // Reopened before dispatching so the message 0 below can admit another
                            // row. activeCount stays at 2 here, so the next start still needs a
                            // refreshState that finds no active rows.
                            canStart = true;
                            dispatchStream(streamInfo, b.videoFormat);
                            Message msg = new Message();
                            msg.what = 0;
                            // Queues message 0 on the handler so the scan for the next type-1 row
                            // runs again.
                            handler.sendMessageAtTime(msg, 2000);

                            // Both branches send the same success report, code 1; an exception
                            // thrown while dispatching is reported instead with its message.
                            if (b.videoFormat == 0 || b.videoFormat == 4) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", "", 1);
                            } else {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", "", 1);
                            }
                        } catch (Exception exception) {
                            EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", "" + exception.getMessage(), 1);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        // Failure for format 0 or 4: the bean is switched to 4 and the alternate
                        // mp4 lookup is started; the error report below runs at the same time as
                        // that request.
                        if (b.videoFormat == 0 || b.videoFormat == 4) {
                            b.videoFormat = 4;
                            requestMp4LinkAlt(b, throwable.getMessage());

                            // When the error text carries the onFetchPage marker, only the part
                            // from the marker up to a second decoded delimiter is reported;
                            // otherwise the whole message is reported with "###" appended, or an
                            // empty string when there is no message.
                            if (throwable.getMessage() != null && throwable.getMessage().contains("[onFetchPage==errorcode==]")) {
                                int index = throwable.getMessage().indexOf("[onFetchPage==errorcode==]");
                                String value = throwable.getMessage().substring(0, index);
                                String v1 = throwable.getMessage().substring(index, throwable.getMessage().indexOf(StringDecoder.decode("", "")));
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", "" + v1, 1);
                            } else {
                                String errorInfo = throwable.getMessage();
                                if (errorInfo != null && errorInfo.length() >= 1) {
                                    EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", errorInfo + "###", 1);
                                } else {
                                    EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", "", 1);
                                }
                            }
                        } else {
                            // Errors whose text contains a certain decoded token end the attempt
                            // at once through handleDownloadError, so no mp4 lookup is tried for
                            // them.
                            if (throwable.getMessage() != null && throwable.getMessage().contains(StringDecoder.decode("", ""))) {
                                handleDownloadError(b, throwable.getMessage());
                                return;
                            }
                            // Other formats fall back to requestMp4Link, which can still resolve a
                            // link or move to the scraping path.
                            requestMp4Link(b, throwable.getMessage());

                            if (throwable.getMessage() != null && throwable.getMessage().contains("[onFetchPage==errorcode==]")) {
                                int index = throwable.getMessage().indexOf("[onFetchPage==errorcode==]");
                                String value = throwable.getMessage().substring(0, index);
                                String v1 = throwable.getMessage().substring(index, throwable.getMessage().indexOf(StringDecoder.decode("", "")));
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", "" + v1, 1);
                            } else {
                                String errorInfo = throwable.getMessage();
                                if (errorInfo != null && errorInfo.length() >= 1) {
                                    EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", errorInfo + "###", 1);
                                } else {
                                    EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, StringDecoder.decode("", ""), "1", "", 1);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Scraping step. It downloads the watch page, applies each regex from the first column of
     * AdBrandManager's data matrix in order, and posts the extracted strings, one per regex, to
     * the server with a ParseCallback for this row. Any exception ends the attempt through
     * handleDownloadError.
     */
    private void startDownload(final DownloadBean b) {
        if (b == null || TextUtils.isEmpty(b.getYoutubeId())) {
            handleDownloadError(b, "");
            return;
        }
        // toBaseId strips a stored suffix so the page is requested for the plain video id.
        String url = YoutubeUrls.YOUTUBE_URL_PREFIX + toBaseId(b.getYoutubeId());
        try {
            String response = HttpDownloader.getInstance().get(url).responseBody();
            ArrayList<String> lines = new ArrayList<String>();

            // Index i of lines matches row i of the matrix; a regex that finds nothing still adds
            // an empty string, so positions never shift.
            for (int i = 0; i < AdBrandManager.getInstance().getDataMatrix().size(); i++) {
                String regex = (String) ((List) AdBrandManager.getInstance().getDataMatrix().get(i)).get(0);
                lines.add(regexExtract(regex, response));
            }

            ApiRequests.postStringList(toBaseId(b.getYoutubeId()), lines, new ParseCallback(b));
        } catch (Exception e) {
            this.handleDownloadError(b, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Second scraping step, driven by the server's earlier reply. It requests continue_link with
     * the given header and d1, extracts text with the reply's own regex, and posts the result. A
     * reply carrying an mp4 link starts playback with source 3; any other reply ends the attempt
     * as an error.
     */
    private void handleParsedResponse(final DownloadBean b, final ReqxBean bean) {
        if (b == null || TextUtils.isEmpty(b.getYoutubeId())) {
            handleDownloadError(b, StringDecoder.decode("", ""));
            return;
        }
        try {
            HttpDownloader downloader = HttpDownloader.getInstance();
            ReqxBean.DataBean data = bean.data;
            String response = downloader.request(data.continue_link, data.header, data.d1).responseBody();
            String regex = bean.data.reg;
            String result = regexExtract(regex, response);

            // As in ParseCallback, success and message replies mean failure here, and the usable
            // answer comes through onFailure.
            ApiRequests.postStringPairReversed(toBaseId(b.getYoutubeId()), result, new DetailedResultCallback() {
                public void onSuccess(int i, String apiContext) {
                    handleDownloadError(b, apiContext);
                }

                // A body that does not parse as ReqxBean returns without reaching
                // handleDownloadError, so that row keeps its current type.
                public void onFailure(int i, String apiContext) {
                    ReqxBean parsed = JsonUtils.fromJson(apiContext, ReqxBean.class);
                    if (parsed != null) {
                        ReqxBean.DataBean data1 = parsed.data;
                        // A non-empty mp4 hands off to startPlayback; otherwise the server's info
                        // text, or an empty string when data is missing, becomes the row's error.
                        if (data1 != null && !TextUtils.isEmpty(data1.mp4)) {
                            startPlayback(parsed.data.mp4, b, "success", 3);
                            return;
                        }
                        handleDownloadError(b, data1 != null ? data1.info : "");
                    }
                }

                public void onResultWithMessage(int i, String apiContext, String last) {
                    handleDownloadError(b, apiContext);
                }
            });
        } catch (Exception e) {
            this.handleDownloadError(b, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Counts entries in DownloadQueue.tasks that are neither null nor finished; one such task is
     * enough to return true.
     */
    private boolean hasActiveDownloads() {
        int count = 0;
        for (Downloader task : DownloadQueue.tasks) {
            if (task != null && !task.isFinished()) {
                count++;
            }
        }
        return count >= 1;
    }

    /**
     * Concatenates capture group 1 of every match in order, so "a(\\d)" over "a1 b a2" gives "12".
     * The regex needs at least one capturing group, and input without matches gives "".
     */
    private String regexExtract(String regex, String input) {
        Pattern p_script = Pattern.compile(regex);
        Matcher m_script = p_script.matcher(input);
        String result = "";
        while (m_script.find()) {
            result += m_script.toMatchResult().group(1);
        }
        m_script.toString();
        return result;
    }

    /**
     * Imports series folders from the public download directory. Inside each subdirectory, names
     * are split by MovieDownloadService2.splitAmpList into four parts, as id, tv id, list title
     * and episode title, and stored as finished rows of type 6 with downStatus 8.
     */
    private void scanLocalFiles(Context context) {
        File file = new File(Environment.getExternalStoragePublicDirectory(StoragePaths.getPublicDownloadDir(context)).getAbsolutePath());
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file2 = files[i];
            String posterPath = "";
            // Only subdirectories are examined; plain files at the top level are ignored.
            if (file2.isDirectory()) {
                List<File> fileList = FileUtils.listFiles(file2.getPath());
                if (fileList != null && fileList.size() > 0) {
                    synchronized (fileList) {
                        for (int j = 0; j < fileList.size(); j++) {
                            File childFile = fileList.get(j);
                            List<String> parts = MovieDownloadService2.getInstance().splitAmpList(childFile.getName());
                            // Only the first file in a folder, and only when its name splits into
                            // four parts, creates the folder row. Its derived poster path is then
                            // reused for that folder's episodes; if the first file does not split,
                            // posterPath stays "".
                            if (j == 0 && parts.size() == 4) {
                                posterPath = childFile.getPath().replace(childFile.getName(), StringDecoder.decode("", ""));
                                DownloadBean folderBean = new DownloadBean();
                                folderBean.setMovie_id(parts.get(0));
                                folderBean.videofrom = 2;
                                folderBean.downPosterUrl = posterPath;
                                folderBean.setFileName(parts.get(2));
                                folderBean.setTitle(parts.get(2));
                                folderBean.type = 6;
                                folderBean.setDownStatus(8);
                                folderBean.setAddress(file2.getPath());
                                DbManager.getDb().insert(folderBean, ConflictAlgorithm.Replace);
                            }
                            // files above 100 MB count as downloaded episodes
                            if (childFile.length() > 104857600L && parts.size() == 4) {
                                // The threshold 104857600 is 100 × 1024 × 1024 bytes. Each
                                // qualifying file becomes a QoyiBean linked to the folder by list
                                // id parts[0], with its own path as local_address.
                                QoyiBean qb = new QoyiBean();
                                qb.setList_id(parts.get(0));
                                qb.setTvId(parts.get(1));
                                qb.videofrom = 2;
                                qb.type = 6;
                                qb.downPosterUrl = posterPath;
                                qb.local_address = childFile.getPath();
                                // The video type is chosen by the file-name ending, picking one of
                                // two decoded values.
                                if (childFile.getName().endsWith(StringDecoder.decode("", ""))) {
                                    qb.setVideoType(StringDecoder.decode("", ""));
                                } else {
                                    qb.setVideoType(StringDecoder.decode("", ""));
                                }
                                qb.setFileName(parts.get(3));
                                qb.setTitle(parts.get(3));
                                qb.setDownStatus(8);
                                qb.listTitle = parts.get(2);
                                DbManager.getDb().insert(qb, ConflictAlgorithm.Replace);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches a page's HTML on a background thread with Jsoup, with no body size limit
     * (maxBodySize 0) and a 600000 ms, that is 10 minute, timeout. The result goes to the listener
     * on the UI thread; any failure delivers "" instead of an error.
     */
    public static void fetchPageSource(final String url, final OnPageListener listener) {
        ThreadUtils.runInBackground(new Runnable() {
            public void run() {
                try {
                    pageSource = Jsoup
                            .connect(url)
                            .header(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                            .userAgent(StringDecoder.decode("", ""))
                            .maxBodySize(0)
                            .timeout(600000)
                            .get()
                            .html();
                } catch (Exception e) {
                    pageSource = "";
                }
                // The listener reads the static field rather than a local copy, so a second fetch
                // finishing first can change what this listener receives.
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (listener != null)
                            listener.onSuccess(pageSource);
                    }
                });
            }
        });
    }

    /**
     * Turns a stored id into the id used in URLs and reports. Empty or null gives "". The id comes
     * back either unchanged or without its last three characters, depending on the marker checks,
     * so a 14-character id would become its first 11.
     */
    public String toBaseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (!id.contains("") && !id.contains("") && !id.contains("") && !id.contains("") && !id.contains("") && !id.contains("") && !id.contains("") && !id.contains("") && !id.contains("")) {
            return id;
        }

        // Assumes any matched id is longer than three characters; shorter input makes substring
        // throw.
        return id.substring(0, id.length() - 3);
    }

    /**
     * Strips known markers from a file name. null or empty gives "".
     */
    public String cleanFileName(String fileName) {
        if (fileName == null || TextUtils.isEmpty(fileName))
            return "";
        if (fileName.contains("")) {
            fileName = fileName.replaceAll("", "");
        }
        if (fileName.contains("")) {
            fileName = fileName.replaceAll("", "");
        }
        if (fileName.contains("")) {
            fileName = fileName.replaceAll("", "");
        }
        // replaceAll treats ".playTemp" as a regex, so the dot matches any character and
        // "x_playTemp" would also lose its "_playTemp" once the literal check has passed.
        if (fileName.contains(".playTemp")) {
            fileName = fileName.replaceAll(".playTemp", "");
        }
        return fileName;
    }

    /**
     * True when any stored row has type 3; an empty or null table gives false.
     */
    public boolean hasPendingDownloads() {
        ArrayList<DownloadBean> list = DbManager.getDb().query(DownloadBean.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadBean c = list.get(i);
                if (c.type == 3 && c.type != 6) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as one row is not type 6, the type given to files imported from disk; an empty
     * table gives false.
     */
    public boolean hasNonCompletedItems() {
        ArrayList<DownloadBean> list = DbManager.getDb().query(DownloadBean.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadBean c = list.get(i);
                if (c.type != 6) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as hasNonCompletedItems: any row not of type 6 makes it true.
     */
    public boolean hasUnfinishedItems() {
        ArrayList<DownloadBean> list = DbManager.getDb().query(DownloadBean.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadBean c = list.get(i);
                if (c.type != 6) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Imports movie files found by FileUtils.getMovieFiles as finished type-6 rows, then scans the
     * series folders, then calls the listener. A null context falls back to the App instance.
     */
    public void scanLocalFolder(Context context, final OnSuccessListener2 listener) {
        if (context == null) {
            context = App.getInstance();
        }
        List<File> fileList = FileUtils.getMovieFiles(context);
        if (fileList != null) {
            synchronized (fileList) {
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i) == null || fileList.get(i).length() == 0) {
                        continue;
                    }
                    String fileName = fileList.get(i).getName();
                    // Names without the decoded separator are skipped entirely. Skipped files do
                    // not get rows, and they cannot set the scanned flag below.
                    int index = fileList.get(i).getName().indexOf(StringDecoder.decode("", ""));
                    if (index > -1 && fileList.get(i).getName().length() > index) {
                        String playLinkID = fileList.get(i).getName().substring(0, index);
                        DownloadBean b = new DownloadBean();
                        b.setAddress(fileList.get(i).getPath());
                        b.setMovie_id(playLinkID);
                        // The title starts seven characters after the separator's start, and is
                        // only set when the name extends past that point; otherwise the row has no
                        // file name or title.
                        index = index + 7;
                        if (fileList.get(i).getName().length() > index) {
                            playLinkID = fileList.get(i).getName().substring(index, fileList.get(i).getName().length());
                            b.setFileName(playLinkID);
                            b.setTitle(playLinkID + StoragePaths.getTitleSuffix());
                        }
                        b.setType(6);
                        // The video type is the last three characters of the name, so "clip.mp4"
                        // gives "mp4"; names shorter than three characters would make substring
                        // throw.
                        b.setVideoType(fileName.substring(fileName.length() - 3));
                        b.setDownStatus(8);
                        b.setProgress(100);
                        b.setDownUrl(fileList.get(i).getPath());
                        b.videoFormat = 1;
                        b.videofrom = 0;
                        LiteOrm db = DbManager.getDb();
                        db.insert(b, ConflictAlgorithm.Replace);
                        // The scanned flag is written only when the last file in the list is
                        // imported; if that last file is skipped, the flag stays unset even though
                        // earlier files were stored.
                        if (i == fileList.size() - 1) {
                            PrefsHelper.putBoolean(App.getInstance(), AppConstants.LOCAL_FILES_SCANNED, true);
                        }
                    }
                }
            }
        }
        // Folder import runs after the flat movie files, and the listener is called even when no
        // files were found.
        scanLocalFiles(context);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Imports general media files as type-6 rows, deriving audio or video, id, title, extension,
     * videoFormat and source from each path and name. After the loop it sets the scanned flag and
     * calls the listener.
     */
    public void importFiles(Context context, final OnSuccessListener2 listener) {
        if (context == null) {
            context = App.getInstance();
        }
        List<File> fileList = FileUtils.getMediaFiles(context);
        synchronized (fileList) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) == null || fileList.get(i).length() == 0) {
                    continue;
                }
                // Looks up rows whose address equals this path. A row is built whenever the query
                // returns a list, and ConflictAlgorithm.Replace on insert overwrites a row that
                // collides on the key.
                ArrayList<DownloadBean> list = DbManager.getDb().query(QueryBuilder.create(DownloadBean.class)
                        .whereIn("address", fileList.get(i).getPath()));
                if (list != null) {
                    DownloadBean b = new DownloadBean();
                    b.setAddress(fileList.get(i).getPath());
                    // Utility.getFileType decides the audio flag: VIDEO means false, every other
                    // type means true.
                    if (Utility.getFileType(fileList.get(i).getAbsolutePath()) == Utility.FileType.VIDEO) {
                        b.setAudio(false);
                    } else {
                        b.setAudio(true);
                    }
                    b.setYoutubeId(fileList.get(i).getPath());
                    b.setFileName(fileList.get(i).getName());
                    b.setTitle(fileList.get(i).getName() + StoragePaths.getTitleSuffix());
                    b.setType(6);
                    if (!TextUtils.isEmpty(fileList.get(i).getName())
                            && fileList.get(i).getName().contains(StringDecoder.decode("", ""))) {
                        // When the name has the separator, the prefix before it becomes the id
                        // plus a suffix chosen by the audio flag, and the title starts four
                        // characters after the separator. Without the separator, the full path
                        // stays as the id and the full name as the title.
                        int index = fileList.get(i).getName().indexOf(StringDecoder.decode("", ""));
                        if (index > -1 && fileList.get(i).getName().length() > index) {
                            String youtubeId = fileList.get(i).getName().substring(0, index);
                            if (b.isAudio()) {
                                b.setYoutubeId(youtubeId + StringDecoder.decode("", ""));
                            } else {
                                b.setYoutubeId(youtubeId + StringDecoder.decode("", ""));
                            }
                            index = index + 4;
                            if (fileList.get(i).getName().length() > index) {
                                String playLinkID = fileList.get(i).getName().substring(index, fileList.get(i).getName().length());
                                b.setFileName(playLinkID);
                                b.setTitle(playLinkID + StoragePaths.getTitleSuffix());
                            }
                        }
                    }
                    String fileName = fileList.get(i).getName();
                    // The last three characters of the name select videoFormat 0, 1 or 3; other
                    // extensions keep the bean's default.
                    String type = fileName.substring(fileName.length() - 3, fileName.length());
                    b.setVideoType(type);
                    b.setDownStatus(8);
                    b.setHasRenamed(true);
                    b.setIsfree(false);
                    b.setProgress(100);
                    b.setDownUrl(fileList.get(i).getPath());
                    b.setDownTagId(i);
                    // The three extension checks compare against decoded values, so the order
                    // decides the format only if two values coincide.
                    if (type.equals(StringDecoder.decode("", ""))) {
                        b.videoFormat = 0;
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        b.videoFormat = 1;
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        b.videoFormat = 3;
                    }
                    // The source is 2 or 0 depending on which decoded path fragment appears first;
                    // paths matching none keep the default.
                    if (fileList.get(i).getPath().contains(StringDecoder.decode("", ""))) {
                        b.setVideofrom(2);
                    } else if (fileList.get(i).getPath().contains(StringDecoder.decode("", ""))) {
                        b.setVideofrom(0);
                    } else if (fileList.get(i).getPath().contains(StringDecoder.decode("", ""))) {
                        b.setVideofrom(0);
                    }
                    DbManager.getDb().insert(b, ConflictAlgorithm.Replace);
                }
                // Unlike scanLocalFolder, the flag here depends only on reaching the last index,
                // including when that last file was skipped for being empty.
                if (i == fileList.size() - 1) {
                    PrefsHelper.putBoolean(App.getInstance(), AppConstants.LOCAL_FILES_SCANNED, true);
                }
            }
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Used after rows are added: recomputes activeCount from the table, then queues message 0 so
     * the first type-1 row can start.
     */
    public void refreshAndNotify() {
        refreshState();
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * Synchronized so stream results arriving from different callbacks reach StreamDownloadManager
     * one at a time.
     */
    public synchronized void dispatchStream(StreamInfo info, int videoFormat) {
        StreamDownloadManager.getInstance().onStreamInfoLoaded(info, info.name, videoFormat);
    }

    /**
     * Turns a direct mp4 link from the server into a one-stream StreamInfo and hands it on like a
     * normal fetch result. An empty or null link ends the attempt with errorMsg. The source is 2
     * from the mp4 lookups and 3 from the scraping path, and it only selects which report is sent.
     */
    public void startPlayback(String mp4Link, DownloadBean bean, String errorMsg, int source) {
        if (mp4Link != null && mp4Link.length() >= 1) {
            List<VideoStream> videoStreams = new ArrayList<>();
            VideoStream.Builder builder = new VideoStream.Builder();
            // The stream is built with HLS delivery and MPEG-4 format, with an id of the stored id
            // plus "-" plus the delivery method name, and no manifest URL.
            videoStreams.add(builder
                    .setId(bean.getYoutubeId() + "-" + DeliveryMethod.HLS)
                    .setContent(mp4Link, true)
                    .setIsVideoOnly(false)
                    .setDeliveryMethod(DeliveryMethod.HLS)
                    .setResolution("")
                    .setMediaFormat(MediaFormat.MPEG_4)
                    .setManifestUrl(null)
                    .build());

            StreamInfo streamInfo = new StreamInfo();
            streamInfo.id = toBaseId(bean.getYoutubeId());
            streamInfo.name = bean.fileName;
            streamInfo.setVideoStreams(videoStreams);
            streamInfo.fromType = 2;

            // fromType 2 on the StreamInfo lets the receiver tell a server-supplied link from an
            // extractor result.
            dispatchStream(streamInfo, bean.videoFormat);

            Message msg = new Message();
            msg.what = 0;
            handler.sendMessageAtTime(msg, 2000);

            if (source == 1) {
                EventReporter.reportSongEvent(toBaseId(bean.getYoutubeId()), bean.fileName, StringDecoder.decode("", ""), "1", "", 2);
            } else if (source == 2) {
                EventReporter.reportSongEvent(toBaseId(bean.getYoutubeId()), bean.fileName, StringDecoder.decode("", ""), "1", "", 2);
            } else {
                EventReporter.reportSongEvent(toBaseId(bean.getYoutubeId()), bean.fileName, StringDecoder.decode("", ""), "1", "", 2);
            }
        } else {
            // All three branches fail the same way; the source does not change how the error is
            // recorded.
            if (source == 1) {
                handleDownloadError(bean, errorMsg);
            } else if (source == 2) {
                handleDownloadError(bean, errorMsg);
            } else {
                handleDownloadError(bean, errorMsg);
            }
        }
    }

    /**
     * Asks the handler, through message 3, to re-fetch every row still marked type 2; the context
     * argument does not affect this.
     */
    public void requestScan(Context context) {
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * Requeues a row as type 1 and fetches it at once through message 2, which skips the
     * one-at-a-time admission in startQueued.
     */
    public void retryDownload(Context context, DownloadBean bean) {
        bean.type = 1;
        DbManager.getDb().update(bean, ConflictAlgorithm.Replace);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

    /**
     * Applies a status to stored rows. Rows with downStatus 8, type 6 or type 2 are skipped. Types
     * 1 and 7 toggle on status 300, and type 5 is left alone. Every other row becomes type 3 with
     * the new status, except that downStatus 2 is only overwritten by 300.
     */
    public void updateDownloadStatus(int status) {
        ArrayList<DownloadBean> list = DbManager.getDb().query(DownloadBean.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadBean c = list.get(i);
                if (c.getDownStatus() == 8) {
                    continue;
                } else if (c.type == 6 || c.type == 2) {
                    continue;
                } else if (c.type == 1 || c.type == 7 || c.type == 5) {
                    if (c.type == 1) {
                        if (300 == status) {
                            c.type = 7;
                            DbManager.getDb().update(c, ConflictAlgorithm.Replace);
                        }
                    } else if (c.type == 7) {
                        if (300 != status) {
                            c.type = 1;
                            DbManager.getDb().update(c, ConflictAlgorithm.Replace);
                        }
                    }
                } else {
                    // Given status 100, a row with downStatus 2 keeps 2 but still becomes type 3;
                    // with status 300 it takes 300.
                    c.setType(3);
                    if (300 == status) {
                        c.setDownStatus(status);
                    } else if (c.getDownStatus() != 2) {
                        c.setDownStatus(status);
                    }
                }
            }
            // The whole list is written back in one batch, including the type changes made to
            // individual rows above.
            DbManager.getDb().update(list);
        }
    }

    /**
     * Recomputes activeCount from the table. It returns to 1 when no row is type 2 and no row
     * outside type 6 has downStatus 2; a null table also resets it. Otherwise it is left as it is.
     */
    public void refreshState() {
        ArrayList<DownloadBean> list = DbManager.getDb().query(DownloadBean.class);
        if (list != null) {
            boolean hasActive = false;
            for (int i = 0; i < list.size(); i++) {
                DownloadBean b = list.get(i);
                if (b.type == 2) {
                    hasActive = true;
                    break;
                }
            }
            boolean hasRunning = false;
            for (int i = 0; i < list.size(); i++) {
                DownloadBean b = list.get(i);
                if (b.downStatus == 2 && b.type != 6) {
                    hasRunning = true;
                    break;
                }
            }
            if (!hasActive && !hasRunning && activeCount != 1) {
                activeCount = 1;
            }
        } else {
            activeCount = 1;
        }
    }

    /**
     * Puts every row left as type 2 back to type 1 so the queue can start them again.
     */
    public void resetInterruptedTasks() {
        // Runs on the rows before they are rewritten, so if any were type 2 activeCount is not
        // reset by this call.
        refreshState();
        DataBase db = DbManager.getDb();
        ArrayList<DownloadBean> list = db.query(DownloadBean.class);
        for (int i = 0; i < list.size(); i++) {
            DownloadBean b = list.get(i);
            if (b.type == 2) {
                b.type = 1;
            }
        }
        db.update(list, ConflictAlgorithm.Replace);
    }

    /**
     * Admits one queued row. It needs canStart to be open and activeCount not above 1, then raises
     * activeCount, chooses the scraping or stream-info path, marks the row type 2 and notifies
     * listeners.
     */
    public synchronized void startQueued(DownloadBean bean) {
        if (bean == null || bean.getYoutubeId() == null) {
            return;
        }
        // Check and clear happen under the instance lock, so two quick message 0 deliveries cannot
        // both pass.
        if (canStart) {
            canStart = false;
        } else {
            return;
        }
        // Example: activeCount 1 passes and becomes 2; a later call sees 2, reopens canStart and
        // returns without starting anything.
        if (activeCount > 1) {
            canStart = true;
            return;
        }
        activeCount++;
        // pendingCount 2 sends the row straight to the scraping path; any other value tries stream
        // info first.
        if (AdBrandManager.getInstance().pendingCount == 2) {
            startSimpleDownload(bean);
        } else {
            fetchStreamInfo(bean);
        }
        // The row is marked type 2 after the asynchronous work is launched, so a quick failure
        // callback could see the old type when it looks the row up.
        bean.type = 2;
        DbManager.getDb().update(bean, ConflictAlgorithm.Replace);
        postEvent(bean.getYoutubeId());
    }

    /**
     * Server lookup used when stream info fails for formats other than 0 and 4. A network failure
     * or a non-200 status moves the row to the scraping path. A 200 with a link hands the mp4 to
     * startPlayback with source 2.
     */
    private void requestMp4Link(final DownloadBean c, final String errorMsg) {
        MusicRepository.submitSignedRequest(toBaseId(c.getYoutubeId()), new ApiCallback<QgagBean>() {
            @Override
            public void onFailure(Call<QgagBean> call, Throwable t) {
                super.onFailure(call, t);
                EventReporter.reportSongEvent(toBaseId(c.getYoutubeId()), c.fileName, StringDecoder.decode("", ""), "1", t.getMessage(), 2);
                startSimpleDownload(c);
            }

            @Override
            public void onResponse(Call<QgagBean> call, Response<QgagBean> response) {
                super.onResponse(call, response);
                // An HTTP error or empty body, and a 200 without data or link, end here with no
                // further step, so the row remains type 2 and canStart is not reopened.
                if (response.isSuccessful() && response.body() != null) {
                    QgagBean qb = response.body();
                    if (qb.getStatus().equals("200")) {
                        if (qb.getData() != null && qb.getData().size() > 0 && qb.getData().get(0).getLink() != null) {
                            String mp4 = qb.getData().get(0).getLink().getMp4();
                            canStart = true;
                            startPlayback(mp4, c, errorMsg, 2);
                        }
                    } else {
                        startSimpleDownload(c);
                        EventReporter.reportSongEvent(toBaseId(c.getYoutubeId()), c.fileName, StringDecoder.decode("", ""), "1", qb.getStatus(), 2);
                    }
                }
            }
        });
    }

    /**
     * Same flow as requestMp4Link, used for formats 0 and 4; it differs only in sending "2"
     * instead of "1" in its reports.
     */
    private void requestMp4LinkAlt(final DownloadBean c, final String errorMsg) {
        MusicRepository.submitSignedRequest(toBaseId(c.getYoutubeId()), new ApiCallback<QgagBean>() {
            @Override
            public void onFailure(Call<QgagBean> call, Throwable t) {
                super.onFailure(call, t);
                EventReporter.reportSongEvent(toBaseId(c.getYoutubeId()), c.fileName, StringDecoder.decode("", ""), "2", t.getMessage(), 2);
                startSimpleDownload(c);
            }

            @Override
            public void onResponse(Call<QgagBean> call, Response<QgagBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    QgagBean qb = response.body();
                    if (qb.getStatus().equals("200")) {
                        if (qb.getData() != null && qb.getData().size() > 0 && qb.getData().get(0).getLink() != null) {
                            String mp4 = qb.getData().get(0).getLink().getMp4();
                            canStart = true;
                            startPlayback(mp4, c, errorMsg, 2);
                        }
                    } else {
                        startSimpleDownload(c);
                        EventReporter.reportSongEvent(toBaseId(c.getYoutubeId()), c.fileName, StringDecoder.decode("", ""), "2", qb.getStatus(), 2);
                    }
                }
            }
        });
    }

    /**
     * Fetches one row's stream without the admission checks and without touching canStart,
     * activeCount or the queue. On failure it marks the first row with the same id as type 5
     * directly and posts the id, without queuing message 0.
     */
    public synchronized void startStreamFetch(DownloadBean b) {
        if (b == null || b.getYoutubeId() == null || b.getYoutubeId().length() < 1) {
            return;
        }
        if (AdBrandManager.getInstance().pendingCount == 2) {
            startSimpleDownload(b);
        } else {
            // The subscription replaces streamDisposable, so only the latest fetch can be reached
            // through that field.
            streamDisposable = InterruptionUtil.getStreamInfo(0, YoutubeUrls.YOUTUBE_URL_PREFIX + toBaseId(b.getYoutubeId()), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<StreamInfo>() {
                        @Override
                        public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                            try {
                                dispatchStream(streamInfo, b.videoFormat);
                            } catch (Exception e) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, "", "1", e.getMessage(), 1);
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // The error text is passed on as message 1, the same message
                            // handleDownloadError sends.
                            if (handler != null) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = throwable.getMessage();
                                handler.sendMessageAtTime(msg, 2000);
                            }
                            if (b.videoFormat == 0) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, "", "1", throwable.getMessage(), 1);
                            } else if (b.videoFormat == 1) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, "", "1", throwable.getMessage(), 1);
                            } else if (b.videoFormat == 3) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, "", "1", throwable.getMessage(), 1);
                            }

                            // The row is marked inline instead of through handleDownloadError, so
                            // refreshState is not run and no next row is started from this
                            // failure.
                            DataBase db = DbManager.getDb();
                            ArrayList<DownloadBean> list = db.query(DownloadBean.class);
                            for (int i = 0; i < list.size(); i++) {
                                DownloadBean c = list.get(i);
                                if (c != null && c.getYoutubeId() != null && c.getYoutubeId().equals(b.getYoutubeId())) {
                                    c.type = 5;
                                    c.error_Analytical_Info = throwable.getMessage();
                                    db.update(c, ConflictAlgorithm.Replace);
                                    break;
                                }
                            }
                            postEvent(b.getYoutubeId());
                        }
                    });
        }
    }

    /**
     * Same as startStreamFetch but with no null or empty id check, so a row without an id reaches
     * toBaseId and the fetch as is. It is used for the message 3 rescan, where format 3 failures
     * report code 2 instead of 1.
     */
    public synchronized void startStreamFetchNoCheck(DownloadBean b) {
        if (AdBrandManager.getInstance().pendingCount == 2) {
            startSimpleDownload(b);
        } else {
            streamDisposable = InterruptionUtil.getStreamInfo(0, YoutubeUrls.YOUTUBE_URL_PREFIX + toBaseId(b.getYoutubeId()), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<StreamInfo>() {
                        @Override
                        public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                            try {
                                dispatchStream(streamInfo, b.videoFormat);
                            } catch (Exception e) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, "", "1", e.getMessage(), 1);
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (handler != null) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = throwable.getMessage();
                                handler.sendMessageAtTime(msg, 2000);
                            }
                            if (b.videoFormat == 0) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, "", "1", throwable.getMessage(), 1);
                            } else if (b.videoFormat == 1) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, "", "1", throwable.getMessage(), 1);
                            } else if (b.videoFormat == 3) {
                                EventReporter.reportSongEvent(toBaseId(b.getYoutubeId()), b.fileName, "", "1", throwable.getMessage(), 2);
                            }

                            DataBase db = DbManager.getDb();
                            ArrayList<DownloadBean> list = db.query(DownloadBean.class);
                            for (int i = 0; i < list.size(); i++) {
                                DownloadBean c = list.get(i);
                                if (c != null && c.getYoutubeId() != null && c.getYoutubeId().equals(b.getYoutubeId())) {
                                    c.type = 5;
                                    c.error_Analytical_Info = throwable.getMessage();
                                    db.update(c, ConflictAlgorithm.Replace);
                                    break;
                                }
                            }
                            postEvent(b.getYoutubeId());
                        }
                    });
        }
    }

    /**
     * Adds one row, or reactivates it, by id. An existing row of type 0 becomes type 1 and the
     * method returns true. Any other existing row shows message 116 and returns false. A new row
     * may trigger an interstitial, is stored as type 1, and starts the queue through
     * refreshAndNotify.
     */
    public boolean addVideo(DownloadBean c, Context context) {
        if (c == null
                || c.getYoutubeId() == null
                || c.getYoutubeId().length() < 1) {
            return false;
        }
        DataBase db = DbManager.getDb();
        ArrayList<DownloadBean> list = db.query(DownloadBean.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadBean ca = list.get(i);
                // The match is by exact id string, and only the first match is considered.
                if (ca != null && ca.getYoutubeId() != null && ca.getYoutubeId().equals(c.getYoutubeId())) {
                    if (ca.type == 0) {
                        ca.type = 1;
                        db.update(ca, ConflictAlgorithm.Replace);
                        ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getString(126));
                        EventBus.getInstance().post(AppConstants.DOWNLOAD_LIST_CHANGED);
                        return true;
                    }
                    ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getString(116));
                    return false;
                }
            }
        }

        // The ad attempt does not block the add; its result only decides whether event 4 is
        // reported.
        if (InterstitialAdManager2.getInstance().tryShowAd(context, null)) {
            EventReporter.reportEvent(4);
        }

        c.type = 1;
        AppCache.getInstance().add(c.getYoutubeId());
        db.insert(c, ConflictAlgorithm.Replace);
        ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getString(126));
        EventBus.getInstance().post(AppConstants.DOWNLOAD_LIST_CHANGED);
        ActionHelper.send(CommonConstants.profileUrl);
        // Of the single-add methods, only this one starts the queue; addVideoSingle and
        // addVideoWithAd only store the row and notify listeners.
        this.refreshAndNotify();
        return true;
    }

    /**
     * Batch add. Input ids already stored are skipped, and stored rows of type 0 among them are
     * set to type 1. New items are set to type 1 and inserted on a background thread. The toast
     * reports the new count against the skipped count.
     */
    public void addVideos(final List<DownloadBean> videos, Context context) {
        if (videos == null || videos.size() < 1) {
            return;
        }
        final List<DownloadBean> newVideos = new ArrayList<DownloadBean>();
        final List<DownloadBean> reactivated = new ArrayList<DownloadBean>();
        final LiteOrm db = DbManager.getDb();
        ArrayList<DownloadBean> list = db.query(DownloadBean.class);
        int validCount = 0;
        if (list != null && list.size() > 0) {
            // Each input item is compared with every stored row, so n items over m rows cost n × m
            // comparisons.
            for (int i = 0; i < videos.size(); i++) {
                boolean isNew = true;
                DownloadBean v = videos.get(i);
                for (int j = 0; j < list.size(); j++) {
                    DownloadBean vv = list.get(j);
                    if (v != null && v.getYoutubeId() != null && vv != null && vv.getYoutubeId() != null && vv.getYoutubeId().equals(v.getYoutubeId())) {
                        isNew = false;
                        // Only matched rows of type 0 are collected for reactivation; matches of
                        // any other type are simply skipped.
                        if (vv.type == 0) {
                            vv.type = 1;
                            reactivated.add(vv);
                        }
                    }
                }
                // Example: 5 inputs where 2 ids are stored already give validCount 3, and the
                // message is formatted with 3 and 2.
                if (isNew) {
                    validCount++;
                    v.type = 1;
                    newVideos.add(v);
                }
            }
        } else {
            // With an empty table every input is new; two inputs with the same id are both
            // inserted, and Replace decides which one remains.
            for (int i = 0; i < videos.size(); i++) {
                DownloadBean v = videos.get(i);
                v.type = 1;
                newVideos.add(v);
            }
            validCount = newVideos.size();
        }

        // Insert and update run on separate background threads, and each calls refreshAndNotify
        // afterwards to start the queue.
        boolean success = newVideos.size() > 0;
        if (success) {
            ThreadUtils.runInBackground(new Runnable() {
                public void run() {
                    db.insert(newVideos);
                    EventBus.getInstance().post(AppConstants.DOWNLOAD_LIST_CHANGED);
                    VideoDownloadManager.this.refreshAndNotify();
                }
            });
        }

        if (reactivated.size() > 0) {
            ThreadUtils.runInBackground(new Runnable() {
                public void run() {
                    db.update(reactivated);
                    EventBus.getInstance().post(AppConstants.DOWNLOAD_LIST_CHANGED);
                    VideoDownloadManager.this.refreshAndNotify();
                }
            });
        }

        // The summary string is built now on the caller's thread; the ad attempt and toast run
        // later on the UI thread.
        final String successMessage = TextFormatter.format(StringDecoder.getInstance().getString(323), validCount, videos.size() - validCount);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (InterstitialAdManager2.getInstance().tryShowAd(AppContextProvider.getContext(), null)) {
                    EventReporter.reportEvent(4);
                }
                ToastHelper.show(AppContextProvider.getContext(), successMessage);
            }
        });
        ActionHelper.send(CommonConstants.profileUrl);
    }

    /**
     * Quiet variant of addVideo: no toast for an existing row, no AppCache entry and no queue
     * start. It returns true when it reactivates a type-0 row or inserts a new one, and false for
     * any other existing row.
     */
    public boolean addVideoSingle(DownloadBean c, Context context) {
        if (c == null || c.getYoutubeId() == null || c.getYoutubeId().length() < 1)
            return false;
        DataBase db = DbManager.getDb();
        ArrayList<DownloadBean> list = db.query(DownloadBean.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadBean ca = list.get(i);
                if (ca != null && ca.getYoutubeId() != null && ca.getYoutubeId().equals(c.getYoutubeId())) {
                    if (ca.type == 0) {
                        ca.type = 1;
                        db.update(ca, ConflictAlgorithm.Replace);
                        EventBus.getInstance().post(AppConstants.DOWNLOAD_LIST_CHANGED);
                        return true;
                    }
                    return false;
                }
            }
        }

        if (InterstitialAdManager2.getInstance().tryShowAd(context, null)) {
            EventReporter.reportEvent(4);
        }

        c.type = 1;
        db.insert(c, ConflictAlgorithm.Replace);

        ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getString(126));
        EventBus.getInstance().post(AppConstants.DOWNLOAD_LIST_CHANGED);
        return true;
    }

    /**
     * Like addVideo, but an existing row that is not type 0 shows message 94, and a new row does
     * not start the queue or send the profile action.
     */
    public boolean addVideoWithAd(DownloadBean c, Context context) {
        if (c == null
                || c.getYoutubeId() == null
                || c.getYoutubeId().length() < 1) {
            return false;
        }
        DataBase db = DbManager.getDb();
        ArrayList<DownloadBean> list = db.query(DownloadBean.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadBean ca = list.get(i);
                if (ca != null && ca.getYoutubeId() != null && ca.getYoutubeId().equals(c.getYoutubeId())) {
                    if (ca.type == 0) {
                        ca.type = 1;
                        db.update(ca, ConflictAlgorithm.Replace);
                        ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getString(126));
                        EventBus.getInstance().post(AppConstants.DOWNLOAD_LIST_CHANGED);
                        return true;
                    }
                    ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getString(94));
                    return false;
                }
            }
        }

        if (InterstitialAdManager2.getInstance().tryShowAd(context, null)) {
            EventReporter.reportEvent(4);
        }

        c.type = 1;
        AppCache.getInstance().add(c.getYoutubeId());
        db.insert(c, ConflictAlgorithm.Replace);
        ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getString(126));
        EventBus.getInstance().post(AppConstants.DOWNLOAD_LIST_CHANGED);
        return true;
    }

    /**
     * Receives fetched HTML, or "" on failure, from fetchPageSource on the UI thread.
     */
    public interface OnPageListener {
        void onSuccess(String content);
    }

    /**
     * Called once when a local scan or import has finished.
     */
    public interface OnSuccessListener2 {
        void onSuccess();
    }

}
