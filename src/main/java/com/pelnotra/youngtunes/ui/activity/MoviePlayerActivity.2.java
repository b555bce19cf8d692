package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.AaaActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.data.bean.CommentItemBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.PlayHistoryBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentListBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.view.PlayerOverlayView;
import com.pelnotra.youngtunes.ui.adapter.CommentListAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog;
import com.pelnotra.youngtunes.ui.dialogs.BannerAdDialog;
import com.pelnotra.youngtunes.ui.dialogs.ClassifyDialog;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.CountdownToastDialog;
import com.pelnotra.youngtunes.ui.dialogs.OptionsDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoteDialog;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog;
import com.pelnotra.youngtunes.ui.widget.IconImageView;
import com.pelnotra.youngtunes.util.AnalyticsTracker;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClipUtil;
import com.pelnotra.youngtunes.util.DeviceInfo;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.MediaControlBinder;
import com.pelnotra.youngtunes.util.NetworkUtils;
import com.pelnotra.youngtunes.util.PlaybackHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.ShareUtil;
import com.pelnotra.youngtunes.util.StatsReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.view.ItemSwitchBar;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mediaplayer.VideoPlayer;
import tools.JsonUtils;
import tools.ThreadUtils;

public class MoviePlayerActivity extends AaaActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener,
    VideoGestureView.VideoGestureListener,
    VideoGestureView.VideoLockGestureListener,
    AnalyticsListener {
    IconImageView shareButton;
    MediaControlBinder playbackController;
    LinearLayout contentLayout;
    private String castContentId;
    private PlaybackHelper playbackHelper;
    private boolean adShowing;
    private CastContext castContext;
    private CastSession castSession;
    View controlsView;
    private CollectionBean collectionBean;
    IconImageView pipButton;
    View bannerView;
    private boolean castReady;
    TextView bannerText;
    FrameLayout adContainer;
    ImageView bannerIcon;
    TextView titleText;
    private String sourceUrl;
    FrameLayout videoContainer;
    TextView yearText;
    private SubtitleDialog subtitleDialog;
    PlayerOverlayView playerOverlay;
    TextView durationText;
    String episodeTitle;
    TextView commentCountText;
    LinearLayout episodeLayout;
    private RelativeLayout.LayoutParams portraitParams;
    private boolean isPaused;
    private CommentListAdapter commentAdapter;
    TextView descText;
    private RelativeLayout.LayoutParams landscapeParams;
    private boolean isPrepared;
    private ImageView coverImage;
    View loadingView;
    private LinearLayoutManager layoutManager;
    View playerControls;
    private VideoPlayer player;
    RelativeLayout headerLayout;
    private String movieId;
    ImageView adEntryIcon;
    TextView commentTotalText;
    ImageView adEntryIconFull;
    private ActionDialog actionDialog;
    TextView hotWordText;
    IconImageView subscribeButton;
    SeekBar secondarySeekBar;
    private RelativeLayout.LayoutParams playerParams;
    IconImageView forwardButton;
    private int videoSource;
    private long lastClickTime;
    OptionsDialog optionsDialog;
    ImageView floatAdIcon;
    private MovieDetailBean movieDetail;
    ClassifyDialog classifyDialog;
    private BannerAdDialog bannerAdDialog;
    private String currentWord;
    private boolean showingAd;
    ImageView backIcon;
    RelativeLayout bottomBar;
    private String subtitleUrl;
    RelativeLayout bannerAdLayout;
    IconImageView speedButton;
    IconImageView menuButton;
    RelativeLayout defaultBottomLayout;
    private long playStartTime;
    IconImageView castToggleButton;
    RelativeLayout castingLayout;
    ImageView collectionCover;
    View castButtonLayout;
    private WindowManager.LayoutParams windowParams;
    View dimView;
    IconImageView episodeButton;
    boolean hasStarted;
    StyledPlayerView playerView;
    ImageView lockButton;
    private String posterUrl;
    private boolean isBuffering;
    private ListPopupDialog listPopup;
    ItemSwitchBar wordSwitchBar;
    SeekBar seekBar;
    TextView speedText;
    CountdownToastDialog countdownDialog;
    private Context activityContext = this;
    private String defaultType = "1";
    private float playbackSpeed = 1.0f;
    private boolean adBannerBlocked = false;
    boolean autoPlayEnabled = false;
    String movieTitle = "";
    private String pageKey = "";
    private int pageIndex = 0;
    private boolean landscapeDialogShown = false;
    private long lastAdTime = 0;
    private String cachedTitle = "";
    private boolean isAutoPlayNext = false;
    private boolean autoPlayAllowed = true;
    private int maxRetries = 3;
    private long lastCheckTime = 0;
    private long bufferStart = 0;
    private long firstFrameTime = -1;
    private int commentPage = 1;
    private String mediaType = "2";
    int closeMode = 0;
    private int errorCode = 0;
    List<String> hotWords = new ArrayList<>();
    boolean wordsLoaded = false;
    private SessionManagerListener<CastSession> castSessionListener = new CastSessionListener();
    private String cachedUrl = "";
    private int retryCount = 0;
    private boolean adEnabled = false;
    private boolean downloadable = false;
    private boolean isDownloadsLoaded = false;
    private boolean adRequested = false;

    /**
     * Loads the comment list and its hot words.
     *
     * @param refresh whether the hot words are replaced and a word header is added
     */
    private void loadWordList(boolean refresh) {
        ApiRequests.postPairIntAndText("1", movieId, commentPage, mediaType, new ResultCallback() {
            @Override
            public void onFailure(int code, String message) {
                hideLoading();
                updateTimer(MoviePlayerActivity.this);
            }

            @Override
            public void onSuccess(int code, String message) {
                hideLoading();
                updateTimer(MoviePlayerActivity.this);
                CommentListBean listBean = JsonUtils.fromJson(message, CommentListBean.class);
                if (listBean == null || listBean.getData().getListData() == null || listBean.getData().getWord() == null || listBean.getData().getWord().size() <= 0) {
                    wordSwitchBar.startWithText(StringResolver.getInstance().getString(1258));
                    hotWordText.setText(StringResolver.getInstance().getString(1258));
                } else if (refresh) {
                    hotWords = listBean.getData().getWord();
                    Collections.shuffle(hotWords);
                    setCurrentWord(MoviePlayerActivity.this, hotWords.get(0));
                    hotWordText.setText(getTabKey(MoviePlayerActivity.this));
                    wordSwitchBar.startWithList(hotWords);
                }
                if (listBean == null || listBean.getData().getListData() == null || listBean.getData().getListData().size() <= 0) {
                    if (getPlayerFragment(MoviePlayerActivity.this) != null) {
                        getPlayerFragment(MoviePlayerActivity.this).onNoMoreData();
                    }
                    playerOverlay.setLoadFinished(true);
                    return;
                }
                if (getCommentPage(MoviePlayerActivity.this) == 1 && refresh) {
                    CommentItemBean wordHeaderBean = new CommentItemBean();
                    wordHeaderBean.data_type = getQualityValue(MoviePlayerActivity.this);
                    wordHeaderBean.type = 10;
                    getEpisodeList(MoviePlayerActivity.this).add(wordHeaderBean);
                }
                setCommentTotal(MoviePlayerActivity.this, listBean.getData().getLen());
                commentCountText.setText(getCommentTotal(MoviePlayerActivity.this));
                commentTotalText.setText(getCommentTotal(MoviePlayerActivity.this));
                getCommentAdapter(MoviePlayerActivity.this).resetState();
                for (CommentItemBean item : listBean.getData().getListData()) {
                    item.type = 6;
                }
                getEpisodeList(MoviePlayerActivity.this).addAll(listBean.getData().getListData());
                // A short last page gets a footer item
                if (listBean.getData().getListData().size() < 20 && !TextUtils.isEmpty(getCommentTotal(MoviePlayerActivity.this)) && Integer.parseInt(getCommentTotal(MoviePlayerActivity.this)) % 20 != 0) {
                    CommentItemBean bottomMarginBean = new CommentItemBean();
                    bottomMarginBean.type = -30;
                    getEpisodeList(MoviePlayerActivity.this).add(bottomMarginBean);
                }
                appendWordList(MoviePlayerActivity.this, hotWords, refresh, false);
                getCommentAdapter(MoviePlayerActivity.this).notifyDataSetChanged();
            }
        });
    }

    private boolean toggleRecent(int action) {
        if (movieDetail != null && movieDetail.data != null) {
            RecentMovieBean recentMovie = new RecentMovieBean();
            recentMovie.movieId = movieId;
            recentMovie.postUrl = movieDetail.data.cover;
            recentMovie.title = movieDetail.data.title;
            recentMovie.path = movieDetail.data.quality;
            recentMovie.videofrom = 0;
            MovieDataManager.getInstance().toggleRecentMovie(this, recentMovie, true, false);
            boolean isSubscribe = MovieDataManager.getInstance().containsRecentMovie(recentMovie.movieId);
            if (isSubscribe) {
                recordAction(action);
                PrefsHelper.save(AppContext.getContext(), AppConstants.KEY_RECENT_ADDED, true);
            } else {
                recordAction(9);
            }
            if (isSubscribe) {
                subscribeButton.setMyImageDrawable(327);
            } else {
                subscribeButton.setMyImageDrawable(8);
            }
            return isSubscribe;
        }
        return false;
    }

    private void showAdIfNeeded() {
        HandlerUtil.getHandler(AppContext.getContext()).post(new Runnable() {
            @Override
            public void run() {
                int rewardAllowed = 1;
                if (AdBrandManager.getInstance().rewardBean != null && AdBrandManager.getInstance().rewardBean.rewardType == 1) {
                    rewardAllowed = 0;
                }
                if (AdBrandManager.getInstance().clickCount == 1 && rewardAllowed != 0) {
                    if (RewardedAdManager.getInstance().isAdReady(MoviePlayerActivity.this)) {
                        setAutoPlay(MoviePlayerActivity.this, false);
                        RewardedAdManager.getInstance().showAd(MoviePlayerActivity.this, 5);
                        StatsReporter.reportCountEvent(6);
                        return;
                    }
                    InterstitialAdManager.getInstance().tryShowAd(AppContext.getContext(), null);
                } else {
                    InterstitialAdManager.getInstance().tryShowAd(AppContext.getContext(), null);
                }
            }
        });

    }

    static boolean isAutoPlayAllowed(MoviePlayerActivity movieActivity) {
        return movieActivity.autoPlayAllowed;
    }

    static void setCurrentWord(MoviePlayerActivity movieActivity, String str) {
        movieActivity.currentWord = str;
    }

    static void scrollListPosition(MoviePlayerActivity movieActivity, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int i) {
        movieActivity.scrollListTo(recyclerView, linearLayoutManager, i);
    }

    private void saveProgress(String reason) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals("1", getDefaultType(MoviePlayerActivity.this))) {
                    if (seekBar.getProgress() > 0) {
                        PlayHistoryBean videoDownBean = MovieDataManager.getInstance().findPlayHistory(getMovieId(MoviePlayerActivity.this));
                        if (videoDownBean != null) {
                            videoDownBean.playProgress = seekBar.getProgress();
                            videoDownBean.totalPlayProgress = seekBar.getMax();
                            MovieDataManager.getInstance().saveProgress(videoDownBean, true, false, reason);
                        }
                    }
                } else if (TextUtils.equals("2", getDefaultType(MoviePlayerActivity.this))) {
                    if (secondarySeekBar.getProgress() > 0) {
                        PlayHistoryBean videoDownBean = MovieDataManager.getInstance().findPlayHistory(getMovieId(MoviePlayerActivity.this));
                        if (videoDownBean != null) {
                            videoDownBean.playProgress = secondarySeekBar.getProgress();
                            videoDownBean.totalPlayProgress = secondarySeekBar.getMax();
                            MovieDataManager.getInstance().saveProgress(videoDownBean, true, false, reason);
                        }
                    }
                }

            }
        });
    }

    private void showPlayerControls() {
        castingLayout.setVisibility(View.GONE);
        playerControls.setVisibility(View.VISIBLE);
        forwardButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        if (AdBrandManager.getInstance().loadBannerConfig() != null) {
            defaultBottomLayout.setVisibility(View.GONE);
            bannerAdLayout.setVisibility(View.VISIBLE);
        } else {
            defaultBottomLayout.setVisibility(View.VISIBLE);
            bannerAdLayout.setVisibility(View.GONE);
        }
        castToggleButton.setVisibility(View.VISIBLE);
        if ((Boolean) PrefsUtil.get(this, AppConstants.KEY_CAST_ICON, Boolean.TRUE)) {
            castToggleButton.setMyImageDrawable(234);
        }
        speedButton.setVisibility(View.VISIBLE);
        if (!(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                if (!DeviceInfo.getBrand().toLowerCase().contains(StringResolver.resolve("", ""))) {
                    pipButton.setVisibility(View.VISIBLE);
                } else {
                    pipButton.setVisibility(View.GONE);
                }
            }
        }
    }

    static int getErrorCode(MoviePlayerActivity movieActivity) {
        return movieActivity.errorCode;
    }

    static void setCastReady(MoviePlayerActivity movieActivity, boolean z) {
        movieActivity.castReady = z;
    }

    static void appendWordList(MoviePlayerActivity movieActivity, List list, boolean z, boolean z2) {
        movieActivity.populateList(list, z, z2);
    }

    private int getScreenWidth() {
        return DeviceInfo.getScreenWidth(this);
    }

    private void saveWatchRecord() {
        VideoPlayer currentPlayer = player;
        if (currentPlayer != null && currentPlayer.getExoPlayer() != null) {
            AnalyticsTracker.trackCompletionRatio(player.getExoPlayer().getCurrentPosition(), player.getExoPlayer().getDuration());
        }
        AnalyticsTracker.trackElapsedTime(playStartTime);
        AnalyticsTracker.trackSecondSession(playStartTime);
    }

    private void showExitDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, StringResolver.getInstance().getString(705),
                StringResolver.getInstance().getString(713),
                StringResolver.getInstance().getString(701));
        confirmDialog.show();
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                retryLoad(MoviePlayerActivity.this);
                ClipUtil.apply(AppContext.getContext());
            }
        });
    }

    static LinearLayoutManager getListLayoutManager(MoviePlayerActivity movieActivity) {
        return movieActivity.layoutManager;
    }

    static void setDownloadsLoaded(MoviePlayerActivity movieActivity, boolean z) {
        movieActivity.isDownloadsLoaded = z;
    }

    static void showWordHint(MoviePlayerActivity movieActivity, String str) {
        movieActivity.switchSourceMode(str);
    }

    private int getScreenHeight() {
        return DeviceInfo.getScreenHeight(this);
    }

    private void showLandscapeAd() {
        if (!(!AdBrandManager.getInstance().isAdShowEnabled() || controlsView.getVisibility() == View.VISIBLE || adBannerBlocked)) {
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (landscape) {
                bannerText.setOnClickListener(this);
                bannerIcon.setOnClickListener(this);
                bannerView.setVisibility(View.VISIBLE);
                StatsReporter.reportLevelEvent(8);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.setVisibility(View.GONE);
                    }
                }, 10000L);
            }
        }
    }

    static long getBufferStart(MoviePlayerActivity movieActivity) {
        return movieActivity.bufferStart;
    }

    static void setAdRequested(MoviePlayerActivity movieActivity, boolean z) {
        movieActivity.adRequested = z;
    }

    static void setStatusText(MoviePlayerActivity movieActivity, String str) {
        movieActivity.reportPlayEvent(str);
    }

    private Disposable startProgressTimer() {
        return Observable.interval(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<Long>() {
            @Override
            public boolean test(@NonNull Long time) throws Exception {
                return isTimerRunning();
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long time) throws Exception {
                refreshSubtitles(MoviePlayerActivity.this);
            }
        });
    }

    private void reportPlayStats(int action, int extra) {
        VideoPlayer currentPlayer = player;
        String duration;
        String position;
        if (currentPlayer != null && currentPlayer.getDuration() > 0L) {
            duration = "" + player.getDuration() / 1000L;
            position = "" + player.getCurrentPosition() / 1000L;
        } else {
            duration = "0";
            position = "0";
        }
        StatsReporter.reportPlay(movieId, movieTitle, videoSource, action, "", "", 1, pageIndex, "", defaultType, extra, "", "", duration, position);
    }

    private void showLandscapePromoteDialog() {
        if (!landscapeDialogShown) {
            MovieDetailBean detail = movieDetail;
            if (detail != null && detail.data != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MovieDetailBean.MovieDetailBean1 data = movieDetail.data;
                new PromoteDialog(activityContext, data.title, data.cover, new PromoteDialog.PromoteListener() {
                    @Override
                    public void onConfirm() {
                        StatsReporter.reportClick(13, "", 0);
                        ShareUtil.shareMovie(getActivityContext(MoviePlayerActivity.this),
                                StringResolver.resolve("", ""),
                                getMovieId(MoviePlayerActivity.this), 13, movieTitle);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
                landscapeDialogShown = true;
                StatsReporter.reportShow("13");
            }
        }
    }

    static boolean isShowingAd(MoviePlayerActivity movieActivity) {
        return movieActivity.showingAd;
    }

    static void setAdShowing(MoviePlayerActivity movieActivity, boolean z) {
        movieActivity.adShowing = z;
    }

    static boolean requestToggleRecent(MoviePlayerActivity movieActivity, int action) {
        return movieActivity.toggleRecent(action);
    }

    private void loadCollection() {
        collectionBean = null;
        ApiRequests.postStringOnlyFive(movieId, new ResultCallback() {
            @Override
            public void onFailure(int code, String message) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String message) {
                setCollectionBean(MoviePlayerActivity.this, JsonUtils.fromJson(message, CollectionBean.class));
                if (getCollectionBean(MoviePlayerActivity.this) != null && getCollectionBean(MoviePlayerActivity.this).data != null && getCollectionBean(MoviePlayerActivity.this).data.size() > 0) {
                    try {
                        CollectionBean.CollectionItemBean collection = getCollectionBean(MoviePlayerActivity.this).data.get(0).cmlist.get(0);
                        ImageLoader.loadImage(AppContext.getContext(), collectionCover, collection.cover, R.drawable.poolsubscriptss);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Shows or hides the ad entries and switches to the casting layout while a cast session is connected.
     */
    private void updateAdAndCastViews() {
        try {
            int networkType = NetworkUtils.getNetworkType(App.getInstance());
            int userLevel = AdBrandManager.getInstance().getUserLevel();
            if (userLevel < AdBrandManager.getInstance().requiredLevel) {
                floatAdIcon.setVisibility(View.INVISIBLE);
            } else {
                if (AdBrandManager.getInstance().isCastDisabled()) {
                    castButtonLayout.setVisibility(View.GONE);
                } else {
                    castButtonLayout.setVisibility(View.VISIBLE);
                }
                if (AdBrandManager.getInstance().isAdShowEnabled()) {
                    if (networkType != 2) {
                        floatAdIcon.setVisibility(View.VISIBLE);
                    } else {
                        floatAdIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    floatAdIcon.setVisibility(View.INVISIBLE);
                }
            }
            if (AdBrandManager.getInstance().getLevelByType(1) < AdBrandManager.getInstance().requiredLevel) {
                adEntryIcon.setVisibility(View.INVISIBLE);
                adEntryIconFull.setVisibility(View.INVISIBLE);
            } else if (AdBrandManager.getInstance().isAdShowEnabled()) {
                adEntryIcon.setVisibility(View.VISIBLE);
                adEntryIconFull.setVisibility(View.VISIBLE);
            } else {
                adEntryIcon.setVisibility(View.INVISIBLE);
                adEntryIconFull.setVisibility(View.INVISIBLE);
            }
            CastContext currentCastContext = castContext;
            if (currentCastContext != null) {
                if (currentCastContext.getCastState() == 1) {
                    castButtonLayout.setVisibility(View.VISIBLE);
                } else if (AdBrandManager.getInstance().isCastDisabled()
                        || userLevel < AdBrandManager.getInstance().requiredLevel) {
                    castButtonLayout.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(castContentId)) {
                Session session = castSession;
                if (session != null && session.isConnected()) {
                    if (!castContentId.contains(AppContext.getContext().getPackageName())) {
                        castingLayout.setVisibility(View.VISIBLE);
                        playerControls.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                        showCastingState();
                        return;
                    }
                    if (castReady) {
                        castingLayout.setVisibility(View.VISIBLE);
                        playerControls.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                        showCastingState();
                        return;
                    }
                } else {
                    castingLayout.setVisibility(View.GONE);
                    playerControls.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
