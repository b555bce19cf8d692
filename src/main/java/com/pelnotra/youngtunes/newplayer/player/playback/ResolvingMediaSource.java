/*
 * Wraps one playlist item as an ExoPlayer MediaSource whose real source is found only when
 * resolveSource runs. Until then, prepareSource just stores the caller. setDelegate later prepares
 * the chosen delegate with that caller, and from then on createPeriod and releasePeriod forward to
 * it. resolveSource tries sources in an order set by preferences and the item's type: downloaded
 * or local files, a cached video check, the Qgag request, the item's stream Observable, and a
 * gateway route that scrapes a page with regexes and posts the matches. Each success builds a
 * source through the SourceFactory, installs it and calls PlaybackCallback.onResolved. The static
 * pendingErrors counter is shared by every instance.
 */
package com.pelnotra.youngtunes.newplayer.player.playback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.ParamKeys;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.QgagBean;
import com.pelnotra.youngtunes.data.bean.ReqxBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.mvc.common.ObjectResultCallback;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.newplayer.HttpDownloader;
import com.pelnotra.youngtunes.newplayer.YoutubeUrls;
import com.pelnotra.youngtunes.newplayer.bean.Yn12Bean;
import com.pelnotra.youngtunes.newplayer.player.MusicPlayerActivity;
import com.pelnotra.youngtunes.newplayer.player.BasePlayerActivity;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.newplayer.util.VideoCacheManager;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import json.ThreadUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A source resolver that delays the resolving of url until the real playback starts.
 **/
public final class ResolvingMediaSource implements MediaSource {

    /**
     * State moves from IDLE (construction, releaseSource) to PREPARING (prepareSource) to PREPARED
     * (setDelegate). skipOrError does nothing once PREPARED is reached.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    /**
     * Works as a failure counter shared by all instances, so only its size matters. handleFailure
     * adds one entry per failure, and a successful stream fetch or gateway answer clears it.
     * Example: with five entries already present, the next failure makes the size 6. That is more
     * than 5, so the error-limit broadcast is sent instead of skipping.
     */
    public static List<String> pendingErrors = new ArrayList<>();
    /** The queue items a source was made for (one ResolvingMediaSource each). */
    public static List<PlaylistItem> items = new ArrayList<>();
    /**
     * Set to the item id each time loadRemoteSource maps a fetched StreamInfo.
     */
    public static String lastMediaId = "";
    public static String lastSourceKey = "";
    private final String tag = "" + Integer.toHexString(hashCode());
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * this object. A message with what equal to 1 must carry a PlaybackCallback in obj, and that
     * callback is sent down the failure path. Any other code only gets the default handling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                PlaybackCallback callback = (PlaybackCallback) msg.obj;
                handleFailure(null, callback);
            }
            super.handleMessage(msg);
        }
    };
    private int state;
    private Disposable disposable;
    @Nullable
    private ExoPlayer player;
    public PlaylistItem playlistItem;
    private StreamInfo streamInfo;
    @Nullable
    private SourceFactory sourceFactory;

    @Nullable
    private MediaSource delegateSource;

    @Nullable
    private MediaSourceCaller caller;
    @Nullable
    private Throwable error;

    /**
     * Adds the item to the static items list only if contains (equals) does not find it already,
     * so rebuilding a source for the same item adds no duplicate.
     */
    public ResolvingMediaSource(
            final ExoPlayer player,
            @NonNull final PlaylistItem item,
            @NonNull final SourceFactory sourceFactory) {
        this.player = player;
        this.playlistItem = item;
        this.sourceFactory = sourceFactory;
        this.state = STATE_IDLE;
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * Prepares nothing yet. The caller is stored, and setDelegate hands it to the real source once
     * resolution produces one.
     */
    @Override
    public void prepareSource(@NonNull final MediaSourceCaller caller,
                              @Nullable final TransferListener mediaTransferListener) {
        this.caller = caller;
        state = STATE_PREPARING;
    }

    /**
     * Same deferred preparation as the two-argument overload. The PlayerId is not used.
     */
    @Override
    public void prepareSource(MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener, PlayerId playerId) {
        this.caller = caller;
        state = STATE_PREPARING;
    }

    /**
     * Reports the stored error first. Before a delegate exists there is nothing else to check, so
     * this returns quietly.
     */
    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (error != null) {
            throw new IOException(error);
        }

        if (delegateSource != null) {
            delegateSource.maybeThrowSourceInfoRefreshError();
        }
    }

    /**
     * Requires a delegate installed by setDelegate, because delegateSource is dereferenced without
     * a check. The period is always created from position 0, whatever startPositionUs is.
     */
    @Override
    public MediaPeriod createPeriod(@NonNull final MediaPeriodId id,
                                    @NonNull final Allocator allocator,
                                    final long startPositionUs) {
        return delegateSource.createPeriod(id, allocator, 0);
    }

    @Override
    public void releasePeriod(final MediaPeriod mediaPeriod) {
        // Like createPeriod, this relies on setDelegate having already run.
        delegateSource.releasePeriod(mediaPeriod);
    }

    /**
     * Releases the delegate with the caller stored by prepareSource rather than the argument. It
     * then disposes any pending stream subscription so its callbacks stop. Clearing player and
     * caller makes any later setDelegate call a no-op until prepareSource runs again.
     */
    @Override
    public void releaseSource(@NonNull final MediaSourceCaller caller) {
        if (delegateSource != null) {
            delegateSource.releaseSource(this.caller);
        }
        if (null != disposable) {
            disposable.dispose();
        }
        disposable = null;
        player = null;
        this.caller = null;
        error = null;
        state = STATE_IDLE;
    }

    /**
     * Listeners are not kept, so this source passes on no media events from its delegate.
     */
    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        // Do nothing.
    }

    @Override
    public void removeEventListener(MediaSourceEventListener mediaSourceEventListener) {
        // Do nothing.
    }

    /**
     * DRM listeners are likewise not kept.
     */
    @Override
    public void addDrmEventListener(Handler handler, DrmSessionEventListener drmEventListener) {

    }

    @Override
    public void removeDrmEventListener(DrmSessionEventListener mediaSourceEventListener) {

    }


    @Override
    public void enable(MediaSourceCaller caller) {

    }

    @Override
    public void disable(MediaSourceCaller caller) {

    }

    @Override
    @Nullable
    public Timeline getInitialTimeline() {
        // With no initial timeline, the player waits until the delegate, prepared in setDelegate,
        // reports one through the shared caller.
        return null;
    }

    @Override
    public boolean isSingleWindow() {
        return false;
    }

    @Override
    public MediaItem getMediaItem() {
        return null;
    }

    /**
     * Installs the delegate only when a player and caller are present, that is, after
     * prepareSource and before releaseSource. Otherwise the delegate is dropped and the state is
     * unchanged. The delegate is then prepared with this source's caller, so its timeline reaches
     * the player as if it came from this source.
     */
    private synchronized void setDelegate(final MediaSource delegate) throws Exception {
        if (this.player != null && this.caller != null && delegate != null) {
            state = STATE_PREPARED;
            this.delegateSource = delegate;
            // Do the delayed preparing
            if (this.player != null && this.caller != null) {
                delegate.prepareSource(this.caller, null);
            }
        }
    }

    /**
     * The Throwable is not read. After counting the failure, the textLowerW1 preference (default
     * 1) picks the fallback order. Mode 0 tries local then downloaded, and any other value tries
     * downloaded then local. If either file resolves, the method returns without skipping.
     */
    private void handleFailure(Throwable e, PlaybackCallback callback) {
        // The entry's value is never read. Only the list's growth is used.
        pendingErrors.add("");
        int mediaMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.textLowerW1, 1);
        if (mediaMode == 0) {
            if (!tryLocal(callback)) {
                if (tryDownloaded(callback)) {
                    return;
                }
            } else {
                return;
            }
        } else {
            if (!tryDownloaded(callback)) {
                if (tryLocal(callback)) {
                    return;
                }
            } else {
                return;
            }
        }


        // Example: on the sixth failure in a row with no success between, size 6 is more than 5.
        // The player activity is then told the limit was hit, and no skip follows.
        if (pendingErrors.size() > 5) {
            sendBroadcastAction(BasePlayerActivity.ACTION_ERROR_LIMIT);
        } else {
            skipOrError();
        }
    }

    /**
     * Uses the same mode-based order as handleFailure, but does not count the failure and does not
     * skip when neither file resolves.
     */
    private void handleFailureAlt(Throwable e, PlaybackCallback callback) {
        int mediaMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.textLowerW1, 1);
        if (mediaMode == 0) {
            if (!tryLocal(callback)) {
                tryDownloaded(callback);
            }
        } else {
            if (!tryDownloaded(callback)) {
                tryLocal(callback);
            }
        }
    }

    /**
     * Turns a null result or a missing factory into an Exception. Callers catch it and take their
     * own fallback. The message joins the item url with the audio, video-only and video stream
     * counts.
     */
    private MediaSource createSource(@NonNull final PlaylistItem item, @NonNull final StreamInfo info) throws Exception {
        MediaSource mediaSource;
        if (sourceFactory != null) {
            mediaSource = sourceFactory.createSource(item, info);
            if (mediaSource == null) {
                throw new Exception("" + playlistItem.getUrl() + "" + info.getAudioStreams().size() + "" + info.getVideoOnlyStreams().size() + info.getVideoStreams().size());
            }
        } else {
            throw new Exception("");
        }
        return mediaSource;
    }

    /**
     * Does nothing once a delegate is installed, because playback has already begun. Any exception
     * in here, for example from a missing player or playlist, is caught and ignored.
     */
    private void skipOrError() {
        try {
            if (state == STATE_PREPARED) {
                return;
            }

            // Example: a playlist of 4 streams at index 3 wraps to index 0, and PARAM_KEY_C is
            // posted. With a single stream the index stays put and nothing is posted.
            if (null != App.getInstance().getPlayer().getCurrentPlaylist() && App.getInstance().getPlayer().getCurrentPlaylist().getIndex() == (App.getInstance().getPlayer().getCurrentPlaylist().getStreams().size() - 1)) {
                if (App.getInstance().getPlayer().getCurrentPlaylist().getStreams().size() > 1) {
                    App.getInstance().getPlayer().getCurrentPlaylist().setIndex(0);
                    EventBus.getDefault().post(ParamKeys.PARAM_KEY_C);
                }
            } else {
                PlayerConstants currentPlayer = App.getInstance().getPlayer();

                // A busy player is left alone. Otherwise the current entry is flagged with
                // error(true) and PARAM_KEY_C is posted so listeners move on.
                if (currentPlayer != null && !currentPlayer.isBusy()) {
                    App.getInstance().getPlayer().getCurrentPlaylist().error(true);
                    EventBus.getDefault().post(ParamKeys.PARAM_KEY_C);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a broadcast Intent with only an action set, so it reaches any receiver registered for
     * that action.
     */
    private void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        AppContext.getContext().sendBroadcast(intent);
    }

    /**
     * Reports only while MusicPlayerActivity.isResumed is true. The mode argument is 1 when the
     * textLowerW1 preference is 1, else 2. Callers pass tagId 1 from the Qgag path, 2 from
     * loadRemoteSource and 3 from the gateway path.
     */
    private void logResolveEvent(String id, String message, int tagId) {
        if (!MusicPlayerActivity.isResumed) {
            return;
        }
        int mediaMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.textLowerW1, 1);
        EventReporter.reportMixedEvent(id, message, mediaMode != 1 ? 2 : 1, "", tagId);
    }

    /**
     * 请求视频地址
     */
    private void loadQgagSource(PlaybackCallback callback) {
        // When the request fails, returns an unsuccessful HTTP response, or has a status that
        // fails the check, fromSource is reset to 0. The attempt is then logged under tag 1 and
        // the item falls back to loadRemoteSource.
        MusicRepository.submitSignedRequest(playlistItem.getId(), new ApiCallback<QgagBean>() {
            @Override
            public void onFailure(Call<QgagBean> call, Throwable t) {
                super.onFailure(call, t);
                playlistItem.fromSource = 0;
                playlistItem.fromMediaType = StringDecoder.decode("", "");
                logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), t.getMessage(), 1);
                loadRemoteSource(callback);
            }

            @Override
            public void onSuccess(Call<QgagBean> call, Response<QgagBean> response) {
                super.onSuccess(call, response);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        QgagBean res = response.body();
                        // A status that passes the check leads to playback only when the first
                        // data entry has a link. That entry's mp4 goes to playUrl with source id
                        // 1.
                        if (res.getStatus().equals("")) {
                            if (res.getData() != null && res.getData().size() > 0
                                    && ((QgagBean.DataBean) res.getData().get(0)).getLink() != null) {
                                // If the mp4 value is null or empty, playUrl with source id 1
                                // falls back to loadRemoteSource.
                                String originLink = ((QgagBean.DataBean) res.getData().get(0)).getLink().getMp4();
                                playUrl(originLink, callback, 1);
                            }
                        } else {
                            playlistItem.fromSource = 0;
                            playlistItem.fromMediaType = StringDecoder.decode("", "");
                            logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), res.getMsg(), 1);
                            loadRemoteSource(callback);
                        }
                    }

                } else {
                    playlistItem.fromSource = 0;
                    playlistItem.fromMediaType = StringDecoder.decode("", "");
                    logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), response.message(), 1);
                    loadRemoteSource(callback);
                }
            }
        });
    }

    /**
     * 请求AdBrand
     */
    private void scheduleGatewayResolve(final PlaybackCallback callback) {
        // resolveFromGateway does a blocking HTTP get, so it is moved to a background thread here.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                resolveFromGateway(callback);
            }
        });
    }

    /**
     * Gets the page for the item's base id and applies each regex from AdBrandManager's data
     * matrix to it. The joined matches are posted, and the reply decides what happens next. Only
     * an onFailure reply whose body parses to a ReqxBean with data.type 4 goes on, to resolveReqx.
     * Every other reply, and any exception, ends in handleFailure.
     */
    private void resolveFromGateway(final PlaybackCallback callback) {
        if (playlistItem == null || TextUtils.isEmpty(playlistItem.getId())) {
            handleFailure(null, callback);
            return;
        }

        String streamTag = YoutubeUrls.YOUTUBE_URL_PREFIX + VideoDownloadManager.getInstance().toBaseId(playlistItem.getId());
        try {
            String ro = HttpDownloader.getInstance().get(streamTag).responseBody();
            ArrayList<String> patterns = new ArrayList<>();
            // Column 0 of each matrix row is the regex, and the list keeps row order. Example: a
            // 3-row matrix posts 3 strings, and a row whose regex never matches contributes an
            // empty string.
            for (int i = 0; i < AdBrandManager.getInstance().getDataMatrix().size(); i++) {
                String p1 = extractAllGroups((String) ((List) AdBrandManager.getInstance().getDataMatrix().get(i)).get(0), ro);
                patterns.add(p1);
            }

            ApiRequests.postStringList(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), patterns, new DetailedResultCallback() {
                @Override
                public void onFailure(int i, String s) {
                    ReqxBean resData = JsonUtils.fromJson(s, ReqxBean.class);
                    // resolveReqx also makes a blocking request, so it too goes to a background
                    // thread.
                    if (resData != null && resData.data != null && resData.data.type == 4) {
                        ThreadUtils.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                resolveReqx(callback, resData);
                            }
                        });
                    } else {
                        handleFailure(null, callback);
                    }
                }

                @Override
                public void onSuccess(int i, String s) {
                    // This reply is logged under tag 3 but still counts as a failure.
                    logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), s, 3);
                    handleFailure(null, callback);
                }

                @Override
                public void onResultWithMessage(int i, String s, String s1) {
                    handleFailure(null, callback);
                }
            });


        } catch (Exception e) {
            logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), e.getMessage(), 3);
            handleFailure(null, callback);
            e.printStackTrace();
        }
    }

    /**
     * Makes a second request to the continue_link, header and d1 given in the gateway's reply,
     * extracts the groups matched by its reg, and posts them. Only an onFailure reply carrying a
     * non-empty mp4 leads to playback, through playUrl with source id 3. Every other outcome,
     * including an exception, ends in handleFailure.
     */
    private void resolveReqx(final PlaybackCallback callback, ReqxBean resData) {
        try {
            String ro = HttpDownloader.getInstance().request(resData.data.continue_link, resData.data.header, resData.data.d1).responseBody();
            String p1 = extractAllGroups(resData.data.reg, ro);

            ApiRequests.postReversedPair(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), p1, new DetailedResultCallback() {
                @Override
                public void onFailure(int i, String s) {
                    ReqxBean cm = JsonUtils.fromJson(s, ReqxBean.class);
                    if (cm != null && cm.data != null && !TextUtils.isEmpty(cm.data.mp4)) {
                        // A usable url resets the shared failure counter before playback starts.
                        pendingErrors.clear();
                        playUrl(cm.data.mp4, callback, 3);
                    } else {
                        handleFailure(null, callback);
                    }
                }

                @Override
                public void onSuccess(int i, String s) {
                    handleFailure(null, callback);
                }

                @Override
                public void onResultWithMessage(int i, String s, String s1) {
                    handleFailure(null, callback);
                }
            });

        } catch (Exception e) {
            handleFailure(null, callback);
            e.printStackTrace();
        }
    }

    /**
     * 试图加载已下载的文件
     */
    private boolean tryLocal(PlaybackCallback callback) {
        // Runs only when hasDownloadedFile finds a finished record. The field is replaced before
        // the source is built, so even if createSource then throws and false is returned, this
        // instance keeps the local item.
        if (hasDownloadedFile(playlistItem.getId())) {
            PlaylistItem playlistItemLocal = resolveLocalItem(playlistItem);
            if (playlistItemLocal != null) {
                playlistItem = playlistItemLocal;
                try {
                    StreamInfo streamInfo = new StreamInfo();
                    streamInfo.name = playlistItem.getTitle();
                    streamInfo.serviceId = 0;
                    streamInfo.url = playlistItem.getUrl();
                    streamInfo.id = playlistItem.getId();
                    streamInfo.thumbnailUrl = playlistItem.getThumbnailUrl();
                    // musicType 0 marks this path. tryDownloaded and the network paths set 1.
                    playlistItem.musicType = 0;
                    playlistItem.fromMediaType = StringDecoder.decode("","");
                    MediaSource mediaSource = createSource(playlistItem, streamInfo);

                    setDelegate(mediaSource);

                    callback.onResolved(playlistItem, streamInfo);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return false;
    }

    /**
     * Unlike tryLocal, there is no hasDownloadedFile pre-check. resolveDownloadedItem returns null
     * when no finished file exists, and false follows.
     */
    private boolean tryDownloaded(PlaybackCallback callback) {
        //try download
        PlaylistItem playlistItemDownload = resolveDownloadedItem(playlistItem);
        if (playlistItemDownload != null) {
            // As in tryLocal, the field is swapped before createSource, so a failure below still
            // leaves the downloaded item in place.
            playlistItem = playlistItemDownload;
            try {
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.name = playlistItem.getTitle();
                streamInfo.serviceId = 0;
                streamInfo.url = playlistItem.getUrl();
                streamInfo.id = playlistItem.getId();
                streamInfo.thumbnailUrl = playlistItem.getThumbnailUrl();
                playlistItem.musicType = 1;
                playlistItem.fromMediaType = StringDecoder.decode("","");

                MediaSource mediaSource = createSource(playlistItem, streamInfo);

                setDelegate(mediaSource);
                callback.onResolved(playlistItem, streamInfo);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    /**
     * Moves a download from the old shared Downloads folder into the app's own external files
     * folder and returns the path to play. A path already under the new folder comes back
     * unchanged. Any exception, such as a path shorter than the old prefix, returns the original
     * path.
     */
    private String fixDownloadPath(DownloadBean itemLocal, String path) {
        //get old path
        String oldDownload = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "" + android.os.Environment.DIRECTORY_DOWNLOADS + StoragePaths.defaultDirName;

        // The whole parent folder is moved, not just the file, so files stored next to it move
        // too.
        String oldFileDir = new File(path).getParentFile().getAbsolutePath();

        //Android/data/ application package /files/Download/
        String newDownload = AppContext.getContext().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + StoragePaths.defaultDirName;


        if (path.contains(newDownload)) {
            return path;
        } else {
            // We need to migrate data so that the playback can continue uninterruptedly !
            // move,del,please don't change this order
            try {
                // Assumes the path starts with oldDownload. Example: if oldDownload is 30
                // characters long and the path is oldDownload + "/x/y.mp4", the suffix is
                // "/x/y.mp4" and fixedPath is newDownload + "/x/y.mp4".
                String newFilePath = path.substring(oldDownload.length(), path.length());

                String newFileDir = new File(newDownload + newFilePath).getParentFile().getAbsolutePath();

                String fixedPath = newDownload + newFilePath;

                // If the target folder already exists, fixedPath is returned without moving files
                // or updating the database record.
                if (!new File(newFileDir).exists()) {
                    if (FileUtils.moveDirectory(oldFileDir, newFileDir)) {

                        FileUtils.deleteDirectory(oldFileDir);
                        itemLocal.setAddress(fixedPath);
                        DbManager.getDatabase().update(itemLocal);
                        return fixedPath;
                    } else {
                        // A failed move removes whatever reached the new folder and keeps the old
                        // path, so playback still uses the original file.
                        FileUtils.deleteDirectory(newFileDir);

                        return path;
                    }
                }

                return fixedPath;
            } catch (Exception e) {
                System.out.println();
            }
        }

        return path;
    }

    /**
     * Fetches the item's StreamInfo through its stream Observable. On success it records
     * lastMediaId, clears the failure counter and logs under tag 2. On error or timeout it
     * restores the url and hands off to the gateway route.
     */
    private void loadRemoteSource(final PlaybackCallback callback) {

        String url = playlistItem.url;
        // Should omit the old url and flush with new one.
        if (null != playlistItem.getId() && playlistItem.getType() != 2) {
            playlistItem.setPodcast(false);
            playlistItem.url = YoutubeUrls.YOUTUBE_URL_PREFIX + VideoDownloadManager.getInstance().toBaseId(playlistItem.getId());
        }
        Function<StreamInfo, MediaSource> func = new Function<StreamInfo, MediaSource>() {

            @Override
            public MediaSource apply(StreamInfo streamInfo1) throws Exception {
                playlistItem.musicType = 1;
                // Stored in the field so that onNext, which only receives the MediaSource, can
                // pass the StreamInfo to onResolved.
                streamInfo = streamInfo1;
                playlistItem.url = streamInfo.url;

                lastMediaId = playlistItem.getId();

                pendingErrors.clear();

                logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), "", 2);
                return createSource(playlistItem, streamInfo1);
            }
        };
        Consumer<MediaSource> onNext = new Consumer<MediaSource>() {
            @Override
            public void accept(MediaSource source) throws Exception {
                setDelegate(source);
                playlistItem.musicType = 1;
                callback.onResolved(playlistItem, streamInfo);
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                // Restores the url saved before the rewrite, so a failed fetch leaves the item as
                // it was.
                playlistItem.url = url;
                logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), throwable.getMessage(), 2);
                // Goes through the main thread and then scheduleGatewayResolve, which moves the
                // blocking gateway work to a background thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        scheduleGatewayResolve(callback);
                    }
                });
            }
        };
        // Mapping, which builds the source, runs on the io scheduler, while setDelegate and
        // onResolved run on the main thread. The timeout covers the whole chain, so a stream that
        // gives no item within 60000 ms reaches onError with a TimeoutException. A createSource
        // exception thrown in map reaches onError too.
        disposable = playlistItem.getStream().observeOn(Schedulers.io())
                .map(func).observeOn(AndroidSchedulers.mainThread())
                .timeout(60000L, TimeUnit.MILLISECONDS)
                .subscribe(onNext, onError);
    }

    /**
     * Same flow as loadRemoteSource, but it does not set lastMediaId, clear the failure counter or
     * log. resolveSource uses it when the chosen mode is not 1.
     */
    private void loadStreamFallback(final PlaybackCallback callback) {

        String url = playlistItem.url;
        // Should omit the old url and flush with new one.
        if (null != playlistItem.getId() && playlistItem.getType() != 2) {
            playlistItem.setPodcast(false);
            playlistItem.url = YoutubeUrls.YOUTUBE_URL_PREFIX + VideoDownloadManager.getInstance().toBaseId(playlistItem.getId());
        }
        Function<StreamInfo, MediaSource> func = new Function<StreamInfo, MediaSource>() {

            @Override
            public MediaSource apply(StreamInfo streamInfo1) throws Exception {
                playlistItem.musicType = 1;

                streamInfo = streamInfo1;

                playlistItem.url = streamInfo.url;

                return createSource(playlistItem, streamInfo1);
            }
        };
        Consumer<MediaSource> onNext = new Consumer<MediaSource>() {
            @Override
            public void accept(MediaSource source) throws Exception {
                setDelegate(source);
                playlistItem.musicType = 1;
                callback.onResolved(playlistItem, streamInfo);
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                playlistItem.url = url;

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        scheduleGatewayResolve(callback);
                    }
                });
            }
        };
        disposable = playlistItem.getStream().observeOn(Schedulers.io())
                .map(func)
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(60000L, TimeUnit.MILLISECONDS)
                .subscribe(onNext, onError);
    }

    /**
     * Joins capture group 1 of every match, in order, and returns an empty string when nothing
     * matches. Example: regex id=(\d+) on "id=1 id=22" gives "122". A regex without a capturing
     * group throws, and the callers' catch blocks turn that into handleFailure.
     */
    private String extractAllGroups(String regex, String source) {
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(source);
        String phone = "";
        while (m.find()) {
            phone += m.toMatchResult().group(1);
        }


        m.toString();
        return phone;
    }

    /**
     * fromSourceId is 1 from the Qgag path and 3 from the gateway path, and the code also handles
     * 2. An empty url sends 1 to loadRemoteSource and 2 to skipOrError, and 3 does nothing. A
     * non-empty url is first posted to the server. In that callback it is the onFailure branch
     * that plays the url, while onSuccess is treated as rejection.
     */
    public void playUrl(String url, PlaybackCallback callback, int fromSourceId) {

        if (url == null || url.length() < 1) {

            if (fromSourceId == 1) {
                playlistItem.fromSource = 0;
                playlistItem.fromMediaType = StringDecoder.decode("","");
                loadRemoteSource(callback);
            } else if (fromSourceId == 2) {
                skipOrError();

                int mediaMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.textLowerW1, 1);
            }
        } else {
            ApiRequests.postAsyncStringCallback(url, new ResultCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    try {
                        StreamInfo streamInfo = new StreamInfo();
                        streamInfo.name = playlistItem.getTitle();
                        streamInfo.serviceId = 0;
                        streamInfo.url = url;
                        streamInfo.id = playlistItem.getId();
                        streamInfo.thumbnailUrl = playlistItem.getThumbnailUrl();

                        // For the gateway path, the url is wrapped as a single HLS VideoStream
                        // with MPEG_4 format and audio included, so the factory can build a source
                        // from it.
                        if (fromSourceId == 3) {
                            List<VideoStream> videoStreams = new ArrayList<VideoStream>();
                            VideoStream videoStream = new VideoStream.Builder()
                                    .setId(playlistItem.getId() + "" + DeliveryMethod.HLS)
                                    .setContent(url, true)
                                    .setIsVideoOnly(false)
                                    .setDeliveryMethod(DeliveryMethod.HLS)
                                    .setResolution("")
                                    .setMediaFormat(MediaFormat.MPEG_4)
                                    .setManifestUrl(null)
                                    .build();
                            videoStreams.add(videoStream);

                            streamInfo.videoStreams = videoStreams;

                            logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), "", 3);

                        }
                        playlistItem.musicType = 1;
                        playlistItem.fromSource = 1;
                        playlistItem.fromMediaType = StringDecoder.decode("","");

                        playlistItem.url = url;
                        MediaSource mediaSource = createSource(playlistItem, streamInfo);
                        setDelegate(mediaSource);
                        // onResolved gets a null StreamInfo here, unlike loadRemoteSource, which
                        // passes the fetched one.
                        callback.onResolved(playlistItem, null);

                        if (fromSourceId == 2) {
                            int mediaMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.textLowerW1, 1);
                        }

                        if (fromSourceId == 1) {
                            logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), "", 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int code, String msg) {
                    // Rejection sends source 1 on to loadRemoteSource and source 2 to skipOrError.
                    // Source 3 is logged under tag 3 and goes through handleFailure, which may
                    // still find a local file.
                    if (fromSourceId == 1) {

                        logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), msg, 1);

                        playlistItem.fromSource = 0;
                        playlistItem.fromMediaType = StringDecoder.decode("","");
                        loadRemoteSource(callback);
                    } else if (fromSourceId == 2) {
                        skipOrError();
                    } else {
                        if (fromSourceId == 3) {
                            logResolveEvent(VideoDownloadManager.getInstance().toBaseId(playlistItem.getId()), msg, 3);

                            handleFailure(null, callback);
                        }
                    }
                }
            });
        }

    }

    public int getState() {
        return state;
    }

    /**
     * Returns the given item unchanged when no record has a YoutubeId and downStatus 8. It returns
     * null when such a record exists but its file is missing. When a record is found in both
     * queries, the first query's record wins. The new item is built from the record and has its
     * path migrated through fixDownloadPath.
     */
    public PlaylistItem resolveLocalItem(PlaylistItem playlistItem) {
        ArrayList<DownloadBean> mySongList = (ArrayList<DownloadBean>) DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                .whereIn("", playlistItem.getId() + StringDecoder.decode("","")));

        ArrayList<DownloadBean> mySongList2 = (ArrayList<DownloadBean>) DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                .whereIn("", playlistItem.getId() + StringDecoder.decode("","")));

        DownloadBean song = null;
        if (mySongList2 != null && mySongList2.size() > 0) {
            song = mySongList2.get(0);
        }

        if (mySongList != null && mySongList.size() > 0) {
            song = mySongList.get(0);
        }

        if (null == song || null == song.getYoutubeId() || song.getDownStatus() != 8) {
            return playlistItem;
        } else {

            // A record whose file no longer exists gives null, which makes tryLocal return false.
            if (!new File(song.getAddress()).exists()) {
                return null;
            }

            StreamInfo streamInfo = new StreamInfo();

            streamInfo.id = song.getYoutubeId();
            // The stored title is used when non-empty, and the file name otherwise.
            if (null != song.getTitle() && song.getTitle().length() > 0) {
                streamInfo.name = song.getTitle();
            } else {
                streamInfo.name = song.getFileName();
            }
            streamInfo.url = fixDownloadPath(song, song.getAddress());
            File tmpFile = new File(streamInfo.url);
            if (tmpFile.exists()) {
                streamInfo.thumbnailUrl = tmpFile.getParent() + StringDecoder.decode("","");
            } else {
                streamInfo.thumbnailUrl = "";
            }
            PlaylistItem tmpItem = new PlaylistItem(streamInfo);
            // The podcast flag and type 1 mark the item as coming from a stored file.
            tmpItem.setPodcast(true);

            tmpItem.setType(1);

            return tmpItem;
        }
    }

    /**
     * Returns true only when a matching record has a YoutubeId and downStatus 8. A null or empty
     * tag returns false without a query.
     */
    public boolean hasDownloadedFile(String tag) {
        if (tag == null || tag.length() < 1) {
            return false;
        } else {
            ArrayList<DownloadBean> mySongList;
            ArrayList<DownloadBean> mySongList2;
            // Tags containing either marker are queried as they are. Any other tag gets a suffix
            // appended first.
            if (tag.contains(StringDecoder.decode("","")) || tag.contains(StringDecoder.decode("","")) ) {
                mySongList = (ArrayList<DownloadBean>) DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                        .whereIn("", tag));
                mySongList2 = (ArrayList<DownloadBean>) DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                        .whereIn("", tag));
            } else {
                mySongList = (ArrayList<DownloadBean>) DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                        .whereIn("", tag + StringDecoder.decode("","")));
                mySongList2 = (ArrayList<DownloadBean>) DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                        .whereIn("",  tag + StringDecoder.decode("","")));
            }

            DownloadBean song = null;
            if (mySongList2 != null && mySongList2.size() > 0) {
                song = mySongList2.get(0);
            }

            if (mySongList != null && mySongList.size() > 0) {
                song = mySongList.get(0);
            }


            if (null == song || null == song.getYoutubeId() || song.getDownStatus() != 8) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Uses a single query. It returns null unless a record with a YoutubeId and downStatus 8
     * exists and its file is still on disk.
     */
    public PlaylistItem resolveDownloadedItem(PlaylistItem playlistItem) {
        ArrayList<DownloadBean> mySongList = (ArrayList<DownloadBean>) DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                .whereIn("", playlistItem.getId() + StringDecoder.decode("","")));

        DownloadBean song = null;
        if (mySongList != null && mySongList.size() > 0) {
            song = mySongList.get(0);
        }


        if (null == song || null == song.getYoutubeId() || song.getDownStatus() != 8) {
            return null;
        } else {

            if (!new File(song.getAddress()).exists()) {
                return null;
            }

            StreamInfo streamInfo = new StreamInfo();

            streamInfo.id = song.getYoutubeId();
            streamInfo.name = song.fileName;


            streamInfo.url = fixDownloadPath(song, song.getAddress());

            File tmpFile = new File(streamInfo.url);
            if (tmpFile.exists()) {
                streamInfo.thumbnailUrl = tmpFile.getParent() + StringDecoder.decode("","");
            } else {
                streamInfo.thumbnailUrl = "";
            }

            int videoIndex = streamInfo.name.lastIndexOf("");
            if (videoIndex != -1)
                streamInfo.name = streamInfo.name.substring(0, videoIndex);
            PlaylistItem tmpItem = new PlaylistItem(streamInfo);
            tmpItem.setPodcast(true);

            tmpItem.setType(1);

            // Keeps the queue item's id rather than the record's, so later lookups such as
            // hasDownloadedFile still use the original id.
            tmpItem.setId(playlistItem.getId());

            return tmpItem;
        }
    }

    /**
     * A factory that creates playable real media sources
     **/
    public interface SourceFactory {
        /**
         * Returning null makes createSource throw, which routes the caller to its own fallback.
         */
        MediaSource createSource(final PlaylistItem item, final StreamInfo streamInfo);
    }

    /**
     * Does nothing for a null item. Items without an id play their url directly. When a file or
     * cached copy cannot be used, resolution goes on to the network paths.
     */
    public synchronized void resolveSource(final PlaybackCallback callback) {

        if (playlistItem == null) {
            return;
        }

        boolean modeSwitchEnabled = (boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.textLowerX1, true);
        int resolveMode = 1;
        int mediaMode = 1;
        // With the switch off, textLowerW1 is forced to 0 and read back, so the mode becomes 0.
        // With it on, MusicPlayerActivity.mediaMode is used, and a value of 3 means the preference
        // is read instead.
        if (!modeSwitchEnabled) {
            PrefsUtil.put(AppContext.getContext(), AppConstants.textLowerW1, 0);
            mediaMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.textLowerW1, 1);
        } else {
            mediaMode = MusicPlayerActivity.mediaMode;
            if (mediaMode == 3) {
                mediaMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.textLowerW1, 1);
            }
        }

        markRead(playlistItem.getId(), mediaMode);

        // With no id there is nothing to look up, so the item's own url becomes the source.
        if (playlistItem.getId() == null) {
            try {
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.name = playlistItem.getTitle();
                streamInfo.serviceId = 0;
                streamInfo.url = playlistItem.getUrl();
                streamInfo.id = playlistItem.getId();
                streamInfo.thumbnailUrl = playlistItem.getThumbnailUrl();
                playlistItem.musicType = 0;
                playlistItem.fromMediaType = StringDecoder.decode("","");

                MediaSource mediaSource = createSource(playlistItem, streamInfo);

                setDelegate(mediaSource);

                callback.onResolved(playlistItem, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // When videoSwitched is set, only a downloaded file is tried. resolveMode stays 1, so the
        // network path below starts with the Qgag request.
        if (MusicPlayerActivity.videoSwitched) {
            if (tryDownloaded(callback)) {
                return;
            }
        } else {
            // Type 1 tries downloaded then local for modes 0 and 1, and any other mode skips both
            // files. Type 3 orders the two by mode, and type 2 uses resolveLocalItem.
            if (playlistItem.getType() == 1) {
                //resolve downloaded first
                if (mediaMode == 0) {
                    if (tryDownloaded(callback)) {
                        return;
                    }
                    if (tryLocal(callback)) {
                        return;
                    }
                } else if (mediaMode == 1) {
                    if (tryDownloaded(callback)) {
                        return;
                    }
                    if (tryLocal(callback)) {
                        return;
                    }

                }
            } else if (playlistItem.getType() == 3) {
                if (mediaMode == 0) {
                    if (tryLocal(callback)) {
                        return;
                    }
                    if (tryDownloaded(callback)) {
                        return;
                    }
                } else {
                    if (tryDownloaded(callback)) {
                        return;
                    }
                    if (tryLocal(callback)) {
                        return;
                    }

                }
            } else if (playlistItem.getType() == 2) {
                // resolveLocalItem can return the same item when no finished record exists, in
                // which case its existing url is played. Null, meaning the file is missing, falls
                // through to the network.
                PlaylistItem playlistItemLocal = resolveLocalItem(playlistItem);
                if (playlistItemLocal != null) {
                    playlistItem = playlistItemLocal;
                    try {
                        StreamInfo streamInfo = new StreamInfo();
                        streamInfo.name = playlistItem.getTitle();
                        streamInfo.serviceId = 0;
                        streamInfo.url = playlistItem.getUrl();
                        streamInfo.id = playlistItem.getId();
                        streamInfo.thumbnailUrl = playlistItem.getThumbnailUrl();
                        playlistItem.musicType = 0;
                        playlistItem.fromMediaType = StringDecoder.decode("","");

                        MediaSource mediaSource = createSource(playlistItem, streamInfo);

                        setDelegate(mediaSource);
                        callback.onResolved(playlistItem, null);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            resolveMode = mediaMode;
        }

        int finalMediaMode = resolveMode;

        // onLoaded receives a Yn12Bean whose videoUrl is played directly. onSuccess starts network
        // resolution after broadcasting ACTION_RESOLVE_STARTED.
        VideoCacheManager.verifyCachedVideo(playlistItem.getId(), new ObjectResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                sendBroadcastAction(BasePlayerActivity.ACTION_RESOLVE_STARTED);

                // When AdBrandManager's pendingCount equals 2, the Qgag and stream paths are
                // skipped in favour of the gateway route. Otherwise mode 1 uses the Qgag request
                // and any other mode uses loadStreamFallback.
                if (AdBrandManager.getInstance().pendingCount == 2) {
                    scheduleGatewayResolve(callback);
                } else {
                    if (finalMediaMode == 1) {
                        loadQgagSource(callback);
                    } else {
                        playlistItem.fromMediaType = StringDecoder.decode("","");
                        loadStreamFallback(callback);
                    }
                }
            }

            @Override
            public void onLoaded(int code, Object data) {
                Yn12Bean videoInfo = (Yn12Bean) data;

                long fileSize = videoInfo.fileSize;
                String playUrl = videoInfo.videoUrl;

                try {
                    StreamInfo streamInfo = new StreamInfo();
                    streamInfo.name = playlistItem.getTitle();
                    streamInfo.serviceId = 0;
                    streamInfo.url = playUrl;
                    streamInfo.id = playlistItem.getId();
                    streamInfo.thumbnailUrl = playlistItem.getThumbnailUrl();
                    playlistItem.musicType = 0;

                    playlistItem.fromMediaType = StringDecoder.decode("","");

                    MediaSource mediaSource = createSource(playlistItem, streamInfo);

                    setDelegate(mediaSource);
                    // The url is set after setDelegate but before onResolved, so the callback sees
                    // the cached address.
                    playlistItem.url = playUrl;
                    callback.onResolved(playlistItem, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up finished records (status field 8) for the id with two queries. In mode 0, a hit
     * from the first query has its read flag cleared. Otherwise the first record of the second
     * query is used. The database is written only when the flag was actually set, with Replace as
     * the conflict rule.
     */
    private void markRead(String id, int mediaMode) {
        List<DownloadBean> tmpMusicList = DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                .whereEquals(StringDecoder.decode("",""), 8).whereAppendAnd().whereEquals(StringDecoder.decode("",""), id + StringDecoder.decode("","")));

        List<DownloadBean> tmpPosterList = DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class)
                .whereEquals(StringDecoder.decode("",""), 8).whereAppendAnd().whereEquals(StringDecoder.decode("",""), id + StringDecoder.decode("","")));

        // If mode 0 finds no record in the first list, the second list is still checked.
        if (mediaMode == 0 && null != tmpMusicList && tmpMusicList.size() > 0) {
            DownloadBean localSource = tmpMusicList.get(0);

            if (localSource.isRead()) {
                localSource.setRead(false);
                DbManager.getDatabase().update(localSource, ConflictAlgorithm.Replace);
            }
        } else if (null != tmpPosterList && tmpPosterList.size() > 0) {
            DownloadBean localSource = tmpPosterList.get(0);

            if (localSource.isRead()) {
                localSource.setRead(false);
                DbManager.getDatabase().update(localSource, ConflictAlgorithm.Replace);
            }
        }
    }
}
