package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import com.avery.subtitle.a_2;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.DownloadVideoBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.SubtitleListBean;
import com.pelnotra.youngtunes.data.bean.TabConfigBean;
import com.pelnotra.youngtunes.data.bean.WatchRecordBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.CommentListAdapter;
import com.pelnotra.youngtunes.ui.dialogs.HighClassifyDialog;
import com.pelnotra.youngtunes.ui.fragment.DetailFragment;
import com.pelnotra.youngtunes.ui.fragment.SubTabsFragment;
import com.pelnotra.youngtunes.ui.popwindow.SharePopupWindow;
import com.pelnotra.youngtunes.ui.widget.ControlView;
import com.pelnotra.youngtunes.ui.widget.TypeTextView;
import com.pelnotra.youngtunes.util.AnalyticsTracker;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DeviceSelectionUtils;
import com.pelnotra.youngtunes.util.DownloadManager;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.chromecast.CastPlayerActivity;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import json.JsonUtils;
import json.ToastUtils;
import playback.PlayerWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

// Movie playback screen: local and online sources, subtitles, episode tabs and casting.
public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    protected static final int HIDE_DELAY_MS = 500;

    private io.reactivex.disposables.b_2 loadDisposable;
    ControlView landscapeControls;
    private String streamUrl;
    ControlView reloadButton;
    private DownloadManager downloadManager;
    private CastContext castContext;
    private int playSource;
    private CastSession castSession;
    private SessionManager sessionManager;
    RecyclerView episodeList;
    ProgressBar loadingBar;
    FrameLayout contentFrame;
    View bottomView;
    private HighClassifyDialog adDialog;
    private CommentListAdapter listAdapter;
    private RelativeLayout.LayoutParams bottomBarParams;
    private ImageView posterImage;
    View castButtonView;
    private String playlistId;
    View castControls;
    private PlayerWrapper player;
    private String movieId;
    private LinearLayout.LayoutParams controlsParams;
    TextView tipText;
    private int sourceType;
    private long bufferStartTime;
    private int currentIndex;
    private int clarityIndex;
    private MovieDetailBean movieDetail;
    private DetailFragment detailFragment;
    ControlView commentsToggleButton;
    private SharePopupWindow popupWindow;
    private String subtitleSource;
    ControlView favoriteButton;
    ControlView adBannerButton;
    float volumeLevel;
    private int castMode;
    private long lastAdTime;
    RelativeLayout bannerLayout;
    private int lastState;
    TextView countText;
    private Window window;
    View footerView;
    private WindowManager.LayoutParams windowParams;
    MediaRouteButton mediaRouteButton;
    private int gestureMode;
    TextView subtitleText;
    MediaRouteButton castRouteButton;
    TextView loadingText;
    ControlView brightnessPanel;
    private int selectedIndex;
    TextView castLabel;
    private String cacheKey;
    boolean isFullScreen;
    TypeTextView typeHintView;
    ImageView coverImage;
    private String lastQuery;
    private String sourceTag;
    RelativeLayout overlayView;
    TextView hintText;
    LinearLayout downloadStatusLayout;
    private String fallbackUrl;
    FrameLayout detailContainer;
    LinearLayout loadingLayout;
    TextView downloadStatusText;
    ImageView avatarImage;
    private String preferredLang;
    private String trailerUrl;
    private Context context = this;
    private String defaultType = "1";
    private float playbackSpeed = 1.0f;
    private boolean isAudioOnly = false;
    private boolean autoPlayEnabled = false;
    boolean typeHintShown = false;
    private int typeHintBottomMargin = 0;
    private int hintBottomMargin = 0;
    private int retryCount = 0;
    String movieTitle = "";
    private String pageKey = "";
    private String searchQuery = "";
    private int subtitleStatus = 0;
    private String languageCode = "";
    boolean isDownloadedSource = false;
    boolean isMuted = false;
    private int bufferedPercent = 0;
    private boolean controlsVisible = false;
    boolean autoSelectSubtitle = true;
    private a_2 subtitleManager = new a_2();
    private String playingUrl = "";
    private int fallbackPosition = 0;
    private boolean hasFallbackUrl = false;
    private boolean buffering = false;
    private int maxRetries = 3;
    private long lastCheckTime = 0;
    private long bufferStart = 0;
    private long lastReportTime = 0;
    private long elapsedTime = 0;
    private long startTime = 0;
    private long bufferedDuration = 0;
    private int errorCount = 0;
    private long sourceMode = 0;
    private String qualityLevel = "0";
    private String contentType = "2";
    boolean canLoadMore = true;
    boolean isSubtitleEnabled = true;
    private int errorCode = 0;
    List<String> tips = new ArrayList<>();
    private String cachedUrl = "";
    private int castState = 0;
    private int tipIndex = 0;
    String likeCount = "";
    public List<ConnectableDevice> connectedDevices = new ArrayList<>();
    private boolean exitOnBack = false;
    private boolean isAudioReady = false;

    private void showTypeHint(boolean show) {
        typeHintShown = true;
        typeHintView.setVisibility(View.VISIBLE);
        if (typeHintBottomMargin == 0) {
            typeHintBottomMargin = ((LinearLayout.LayoutParams) typeHintView.getLayoutParams()).bottomMargin;
        }
        if (show) {
            typeHintView.startTyping(StringResolver.getInstance().getString(772));
        } else {
            typeHintView.startTyping(StringResolver.getInstance().getString(191));
        }
        typeHintView.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeFinished() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (typeHintView != null)
                            typeHintView.setVisibility(View.GONE);
                    }
                }, 3000);

            }
        });
    }

    static boolean isBuffering(MoviePlayerActivity activity) {
        return activity.buffering;
    }

    static String getStreamUrl(MoviePlayerActivity activity) {
        return activity.streamUrl;
    }

    static void setPopupWindow(MoviePlayerActivity activity, SharePopupWindow popupWindow) {
        activity.popupWindow = popupWindow;
    }

    static void runDownloadMovie(MoviePlayerActivity activity) {
        activity.downloadMovie();
    }

    private void initDownloadManager() {
        downloadManager = new DownloadManager(App.getInstance());
        downloadManager.setOnComplete(integer -> {
            try {
                AnalyticsTracker.logBasicEvents();
            } catch (Exception e) {
            }
        });
        downloadManager.attachTo(this);
    }

    private void loadEpisodes() {
        EventReporter.reportDetailedPlayAd(movieId, movieTitle, sourceType, 41, "","",1,0,"","1",
                playlistId, searchQuery);
        loadingLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.VISIBLE);

        ApiRequests.requestTabConfig(pageKey, searchQuery, true, new ResultCallback() {
            @Override
            public void onFailure(int statusCode, String response) {
                loadingLayout.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int code, String msg) {
                TabConfigBean bean2 = JsonUtils.fromJson(msg, TabConfigBean.class);
                if (bean2 != null && bean2.getConf() != null) {
                    Iterator<TabConfigBean.ConfBean> iterator = bean2.getConf().iterator();

                    while (iterator.hasNext()) {
                        TabConfigBean.ConfBean bean3 = iterator.next();
                        loadingLayout.setVisibility(View.GONE);
                        if (TextUtils.equals(getVideoId(MoviePlayerActivity.this), bean3.getId())) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.rl_aHZ0, SubTabsFragment.newInstance(getMovieId(MoviePlayerActivity.this), movieTitle,
                                    getMediaType(MoviePlayerActivity.this), 1,getVideoId(MoviePlayerActivity.this),
                                    getSeriesName(MoviePlayerActivity.this), bean2.getData(), bean3.getSub()));
                            transaction.commit();
                            break;
                        }
                    }
                }

            }
        });
    }

    static String getContentType(MoviePlayerActivity activity) {
        return activity.contentType;
    }

    static String getDefaultType(MoviePlayerActivity activity) {
        return activity.defaultType;
    }

    static void setPosterImage(MoviePlayerActivity activity, ImageView view) {
        activity.posterImage = view;
    }

    static void runUpdateProgress(MoviePlayerActivity activity) {
        activity.updateProgress();
    }

    private void showHint() {
        hintText.setVisibility(View.VISIBLE);
        if(hintBottomMargin==0){
            hintBottomMargin = ((LinearLayout.LayoutParams)hintText.getLayoutParams()).bottomMargin;
        }

        hintText.setText(SpanUtils.buildText(getResources().getColor(R.color.fl_asr),StringResolver.getInstance().getString(1069),StringResolver.getInstance().getString(1049)));

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (hintText != null)
                    hintText.setVisibility(View.GONE);
            }
        }, 5000);
    }

    static String getCachedUrl(MoviePlayerActivity activity) {
        return activity.cachedUrl;
    }

    static int getPlaySource(MoviePlayerActivity activity) {
        return activity.playSource;
    }

    static void setBufferStartTime(MoviePlayerActivity activity, long time) {
        activity.bufferStartTime = time;
    }

    private void reloadSource(String source, int index) {
        retryCount++;
        reloadButton.setVisibility(View.GONE);
        loadMovieSource(source);
    }

    private void lockPlaylist() {
        setPlaylistLocked(true);
    }

    static int getGestureMode(MoviePlayerActivity activity) {
        return activity.gestureMode;
    }

    static CommentListAdapter getListAdapter(MoviePlayerActivity activity) {
        return activity.listAdapter;
    }

    static void setSubtitleStatus(MoviePlayerActivity activity, int status) {
        activity.subtitleStatus = status;
    }

    private void addToDownloads() {
        if (movieDetail == null) return;
        DownloadVideoBean dwLoadEntry = new DownloadVideoBean();
        dwLoadEntry.setMovie_id(movieId);
        dwLoadEntry.videofrom = 0;
        dwLoadEntry.setVideoType(StringResolver.getTypeName("",""));

        MovieDetailBean.MovieDetailBean1 data = movieDetail.data;
        dwLoadEntry.downPosterUrl = data.cover;
        String fileName = data.title;
        if (fileName.contains(":")) {
            fileName = fileName.replace(":", " ");
        }

        dwLoadEntry.setFileName(fileName);
        dwLoadEntry.setTitle(movieDetail.data.title);
        boolean added = MovieDataManager.getInstance().addDownload(dwLoadEntry, this);
        if (!isAudioOnly) {
            if (added) {
                downloadStatusText.setText(StringResolver.getInstance().getString(126));
            } else {
                downloadStatusText.setText(StringResolver.getInstance().getString(70));
            }
            downloadStatusLayout.setVisibility(View.VISIBLE);
            hideHintLater();
        }
    }

    private boolean isPlayLockPassed() {
        return exitOnBack && isAudioReady ;
    }

    private void showCastPanel() {
        bannerLayout.setVisibility(View.VISIBLE);
        castControls.setVisibility(View.GONE);
        adBannerButton.setVisibility(View.GONE);
        pausePlayback();
    }

    static String getQualityLevel(MoviePlayerActivity activity) {
        return activity.qualityLevel;
    }

    static int getLastState(MoviePlayerActivity activity) {
        return activity.lastState;
    }

    static void setCastState(MoviePlayerActivity activity, int state) {
        activity.castState = state;
    }

    private void showNextTip() {
        if (tips.size() > 0) {
            if (tipIndex < tips.size()) {
                tipText.setText(tips.get(tipIndex));
            } else {
                tipText.setText(tips.get(tipIndex % tips.size()));
            }
            tipIndex++;
        }
    }

    private void loadSource(String videoId) {
        List<DownloadVideoBean> records = DbManager.getDatabase()
                .query(QueryBuilder.create(DownloadVideoBean.class).whereIn("movie_id", movieId));
        if (records != null && records.size() > 0 && records.get(0).type == 6) {
            String path = records.get(0).local_address;
            File f = new File(path);
            if (f.exists()) {
                playSource = 2;
                sourceMode = 1;
                isDownloadedSource = true;
                loadingBar.setVisibility(View.GONE);
                playMovie(path, videoId, 0);
                fetchVideoDetail(videoId);
            } else {
                playSource = 1;
                loadingBar.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                sourceMode = 2;
                isDownloadedSource = false;
                fetchVideoDetail(videoId);
            }
            DownloadVideoBean downloadBean = records.get(0);
            WatchRecordBean dwLoadEntry = new WatchRecordBean();
            dwLoadEntry.movieId = downloadBean.getMovie_id();
            dwLoadEntry.postUrl = downloadBean.downPosterUrl;
            dwLoadEntry.title = downloadBean.title;
            dwLoadEntry.rate = "0";
            dwLoadEntry.videofrom = 0;
            MovieDataManager.getInstance().saveProgress(dwLoadEntry, false, false, "0");
        } else if (hasFallbackUrl && !TextUtils.isEmpty(fallbackUrl)) {
            playSource = 1;
            playingUrl = fallbackUrl;
            loadingBar.setVisibility(View.GONE);
            playMovie(fallbackUrl, videoId, 1);
            sourceMode = 2;
            isDownloadedSource = false;
            fetchVideoDetail(videoId);
        } else {
            playSource = 1;
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            sourceMode = 2;
            isDownloadedSource = false;
            fetchVideoDetail(videoId);
        }
    }

    private void playOrCast(int mode) {
        if (sourceMode == 1) {
            if (mode == 0) {
                return;
            } else if (mode == 1) {
                if (!TextUtils.isEmpty(cachedUrl)) {
                    showPlayerControls();
                    return;
                }
            } else if (mode == 2) {
                if (!TextUtils.isEmpty(cachedUrl)) {
                    showPlayerControls();
                    togglePanel();
                    return;
                }
            }
        }
        Session session = castSession;
        if (session != null && session.isConnected()) {
            showCastPanel();
        } else {
            showPlayerControls();
        }
    }

    static int getClarityIndex(MoviePlayerActivity activity) {
        return activity.clarityIndex;
    }

    static PlayerWrapper getPlayer(MoviePlayerActivity activity) {
        return activity.player;
    }

    static void runReloadSource(MoviePlayerActivity activity, String source, int index) {
        activity.reloadSource(source, index);
    }

    private void castMedia() {
        String mUrl = sourceMode == 1 ? cachedUrl : streamUrl;
        if (!TextUtils.isEmpty(mUrl)) {
            if (castSession == null) {
                castSession = sessionManager.getCurrentCastSession();
            }
            if (castSession != null) {
                final RemoteMediaClient client = castSession.getRemoteMediaClient();
                if (client != null) {
                    long pos = (player == null) ? fallbackPosition : player.getCurrentPosition();
                    MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    metadata.putString(MediaMetadata.KEY_TITLE, movieTitle);
                    if (movieDetail!=null && movieDetail.data !=null && !TextUtils.isEmpty(movieDetail.data.cover)) {
                        metadata.addImage(new WebImage(Uri.parse(movieDetail.data.cover)));
                    }
                    MediaInfo mediaInfo = new MediaInfo.Builder(mUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType(StringResolver.getTypeName("",""))
                            .setMetadata(metadata)
                            .build();
                    client.registerCallback(new RemoteMediaClient.Callback() {
                        @Override
                        public void onStatusUpdated() {
                            setCasting(MoviePlayerActivity.this,true);
                            Intent intent = new Intent(MoviePlayerActivity.this, CastPlayerActivity.class);
                            startActivity(intent);
                            client.unregisterCallback(this);
                        }
                    });
                    client.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).setCurrentTime(pos).build());
                }
            }
        }
    }

    private void togglePanel() {
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            setControlMargins(0);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeControls.setVisibility(View.GONE);
                setAdVisible(false);
                dismissPopup();
            }
        } else {
            showNextTip();
            setControlMargins(1);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeControls.setVisibility(View.VISIBLE);
                setAdVisible(true);
                showRecommendedAd();
            }

            overlayView.setVisibility(View.VISIBLE);
            restartHideControlsTimer();
        }
    }

    static Context getActivityContext(MoviePlayerActivity activity) {
        return activity.context;
    }

    static int getCastMode(MoviePlayerActivity activity) {
        return activity.castMode;
    }

    static void runHideAds(MoviePlayerActivity activity) {
        activity.hideAds();
    }

    private void finishDeviceDiscovery() {
        HandlerUtil.getHandler(this).postDelayed(new Runnable() {
            @Override
            public void run() {
                DiscoveryManager.getInstance().stop();
                if (connectedDevices.isEmpty()) {
                    return;
                }
                DeviceSelectionUtils.selectDevice(connectedDevices, new DeviceSelectionUtils.OnDeviceSelectedListener() {
                    @Override
                    public void onResult(int result, List<ConnectableDevice> devices) {
                        if (result != 1) {
                            if (result != 2) {
                                return;
                            }
                            showDevicePicker(MoviePlayerActivity.this);
                            return;
                        }
                        connectToDevice(MoviePlayerActivity.this);
                    }
                });
            }
        }, 6000);
    }

    private void loadSubtitles(boolean needResp) {
        autoSelectSubtitle = (Boolean) PrefsUtil.getValue(this, AppConstants.KEY_AUTO_SUBTITLE, Boolean.TRUE);
        preferredLang = (String) PrefsUtil.getValue(this, AppConstants.KEY_SUBTITLE_LANG, "");
        ApiRequests.requestSubtitles(movieId, "1", new ResultCallback() {
            @Override
            public void onFailure(int statusCode, String response) {
                loadingLayout.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);

                if (needResp) {
                    if (statusCode == 404 && response.equals("fail")) {
                        setSubtitleStatus(MoviePlayerActivity.this, 2);
                        ToastUtils.show(StringResolver.getInstance().getString(278));
                    } else {
                        ToastUtils.show(StringResolver.getInstance().getString(466));
                    }
                }
                System.out.println();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                setSubtitleStatus(MoviePlayerActivity.this, 1);
                setSubtitleBean(MoviePlayerActivity.this, JsonUtils.fromJson(response, SubtitleListBean.class));

                try {
                    Collections.sort(getSubtitleBean(MoviePlayerActivity.this).data.subtitle, new Comparator<SubtitleListBean.MovieSubittleInfoBean2>() {
                        @Override
                        public int compare(SubtitleListBean.MovieSubittleInfoBean2 o1, SubtitleListBean.MovieSubittleInfoBean2 o2) {
                            if (o1.l_display.compareTo(o2.l_display) > 0)
                                return 1;
                            else
                                return -1;
                        }
                    });
                } catch (Exception e) {
                }
                if (autoSelectSubtitle) {
                    boolean foundPreferred = false;
                    String currentLang = AppInfoHelper.getLanguage2();
                    SubtitleListBean.MovieSubittleInfoBean2 bean2 = null;
                    for (SubtitleListBean.MovieSubittleInfoBean2 bean : getSubtitleBean(MoviePlayerActivity.this).data.subtitle) {
                        if (!bean.isSclect && !TextUtils.isEmpty(getPreferredLang(MoviePlayerActivity.this)) &&
                                TextUtils.equals(getPreferredLang(MoviePlayerActivity.this), bean.lang)) {
                            foundPreferred = true;
                            bean2 = bean;
                            break;
                        }
                    }
                    if (!foundPreferred) {
                        for (SubtitleListBean.MovieSubittleInfoBean2 bean : getSubtitleBean(MoviePlayerActivity.this).data.subtitle) {
                            if (!bean.isSclect) {
                                if (bean.l_short != null && bean.l_short.equals(currentLang)) {
                                    bean2 = bean;
                                    break;
                                }
                                if (bean.l_short != null && bean.l_short.equals(AppInfoHelper.getLanguage2())) {
                                    bean2 = bean;
                                    continue;
                                }
                                if (loadingLayout != null) {
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if (bean2 != null) {
                        bean2.isSclect = true;
                        applySubtitleInfo(MoviePlayerActivity.this, bean2, needResp);
                    }
                }
            }
        });
    }

    private void showDetailFragment(final MovieDetailBean movieDetailInfoBean) {
        try {
            if (detailFragment == null) {
                detailFragment = DetailFragment.newInstance(movieDetailInfoBean);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_aeh0, detailFragment);
                transaction.commitAllowingStateLoss();
            }
            if (detailContainer != null) {
                bottomView.setVisibility(View.VISIBLE);
                detailContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {

        }

    }

}
