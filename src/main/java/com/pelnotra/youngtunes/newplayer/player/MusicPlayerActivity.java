/*
 * Runs the now-playing screen for the shared queue in MusicRepository.playQueue, using the player
 * and controls inherited from BasePlayerActivity. onCreate stops early when that queue has no
 * current song; otherwise it binds views, wires click handlers, registers a download receiver and
 * picks audio or video mode from preferences and the static startup flags. Player callbacks such
 * as onItemSelected, onItemInfoChanged and onMusicChanged keep MusicControlView, the cover, the
 * download icon and playingIndex in step with the player queue. Lyrics use a fetch with a search
 * fallback, favorites go through the user's first playlist, and a banner ad follows lifecycle
 * calls.
 */
package com.pelnotra.youngtunes.newplayer.player;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.ParamKeys;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.FavoriteFlagBean;
import com.pelnotra.youngtunes.data.bean.InviteBean;
import com.pelnotra.youngtunes.data.bean.LyricBean;
import com.pelnotra.youngtunes.data.bean.LyricsSearchBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.StatusBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.PlaylistListBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.PlayerStopEvent;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.newnet.ApiClient;
import com.pelnotra.youngtunes.data.newnet.BaseResponse;
import com.pelnotra.youngtunes.data.newnet.ResponseSubscriber;
import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.localplayer.LocalPlayerNotifier;
import com.pelnotra.youngtunes.localplayer.LocalPlayerManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.CommonApi;
import com.pelnotra.youngtunes.mvc.common.ObjectResultCallback;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;
import com.pelnotra.youngtunes.newplayer.player.playback.ResolvingMediaSource;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.newplayer.util.VideoCacheManager;
import com.pelnotra.youngtunes.ui.activity.MediaModeActivity;
import com.pelnotra.youngtunes.ui.dialogs.ExitConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.dialogs.OptionDialog;
import com.pelnotra.youngtunes.ui.dialogs.ShareDialog2;
import com.pelnotra.youngtunes.ui.dialogs.SleepTimerDialog;
import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.widget.AdBannerView;
import com.pelnotra.youngtunes.ui.widget.CircleProgressView;
import com.pelnotra.youngtunes.ui.widget.MusicControlView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.NetworkUtils2;
import com.pelnotra.youngtunes.util.NotificationUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import com.pelnotra.youngtunes.data.event.RefreshEvent;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import callback.ActionCallback;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The page-change callbacks route a selected pager position to skipToIndex, and the
 * PlayInfoListener callbacks (onCoverChanged, onItemInfoChanged, onMusicChanged) let
 * MusicControlView report what it is showing so this activity can drive the player to match.
 */
public final class MusicPlayerActivity extends BasePlayerActivity
    implements ViewPager.OnPageChangeListener, MusicControlView.PlayInfoListener {
  /**
   * Read once by setupPlayerMode: when true, mediaMode alone picks the startup media type and the
   * flag is reset to false, so later creations fall back to the video preference.
   */
  public static boolean isStartPending;
  /**
   * Startup mode consumed by setupPlayerMode while isStartPending is set: 1 selects video, 0
   * selects audio, any other value hides the controls and stores play mode 0. Outside that path
   * setupPlayerMode rewrites it to 1 or 3 from the video preference.
   */
  public static int mediaMode = 1;
  /**
   * Set to true only by the media type button when it switches the stream to video; once true,
   * further taps on that button open MediaModeActivity instead of switching again.
   */
  public static boolean videoSwitched;
  /**
   * True between onResume and onPause, so other code can tell whether this screen is in the
   * foreground.
   */
  public static boolean isResumed;
  private String className = MusicPlayerActivity.class.getSimpleName();
  /**
   * Points at MusicRepository.playQueue; getActivityTitle and onNewIntent re-read it, so it
   * follows a queue that was replaced while the screen existed.
   */
  Playlist songQueue;
  /**
   * Taken from the login preference in onCreate. When true, favorites go through the server
   * playlists; when false, the add-to-playlist dialog is used and favorite state is looked up in
   * the local database.
   */
  private boolean isPlaylistMode = false;
  RelativeLayout lyricsLayout;
  View lyricPanel;
  ImageView lyricToggle;
  View infoView, optionsView;
  /**
   * Last item delivered to onItemSelected; lyrics, reporting and the download option dialog read
   * it and treat null as no selection yet.
   */
  private PlaylistItem currentItem;
  /**
   * The user's first playlist after sorting, loaded lazily by loadPlaylists the first time
   * toggleFavorite runs with this still null.
   */
  private PlaylistListBean.DataBean.PlaylistsBean currentPlaylist;
  TextView lyricText;
  /**
   * Records which branch of onQueueToggle ran last: true after the queue was hidden, false after
   * it was shown; the fallback branch shows the queue when it is true.
   */
  private boolean queueShown = false;
  IconView favoriteButton;
  private ImageButton downloadButton;
  /**
   * RxJava 2 disposables, created on first addDisposable and cleared in onDestroy.
   */
  CompositeDisposable disposables;
  /**
   * RxJava 1 subscriptions, created on first addSubscription; the event bus subscription from
   * onCreate is held here.
   */
  private CompositeSubscription subscriptions;

  private boolean adLoaded = false;

  public LoadingDialog2 loadingDialog;

  AdBannerView typeHintView;
  ShareDialog2 inviteDialog;
  boolean bannerLoaded = false;

  /**
   * Listener handed to the quaternary banner; a successful load sets bannerLoaded so later
   * showBannerAd calls can resume the banner straight away. releaseAds drops it in onDestroy.
   */
  LevelPlayBannerAdViewListener bannerAdListener = new LevelPlayBannerAdViewListener() {
    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
      bannerLoaded = true;
      adLoaded = true;
    }

    @Override
    public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
  };

  /**
   * Saved and restored through the instance state bundle; while true showBannerAd does nothing.
   */
  public boolean adPaused = false;

  /**
   * Lyric display state: -1 before any lookup, 1 when lyric text is shown in lyricText, 2 after a
   * web search result was opened. loadLyrics reuses the shown text only in state 1.
   */
  private int lyricState = -1;
  /**
   * Together with currentSongTitle, identifies the item whose lyrics were last fetched; set in the
   * fetch's onComplete and compared in loadLyrics to skip a repeat request.
   */
  private String currentSongId = "";
  private String currentSongTitle = "";
  private int loadRetry = 0;
  private Ad nativeAd;
  boolean adReady = false;

  private LinearLayout adContainer;
  private NativeAdLayout nativeAdLayout;
  private View nativeAdView;
  boolean isFavorite = false;
  private RelativeLayout wrapperLayout;
  RelativeLayout controlsLayout;
  RelativeLayout emptyLayout;
  RelativeLayout adLayout;
  IconView closeAdButton;
  RelativeLayout bannerLayout;

  private ProgressBar progressBar;
  private CircleProgressView downloadProgress;
  private RelativeLayout repeatLayout;
  private TextView countBadge;
  LinearLayout recyclerLayout;
  private SleepTimerDialog actionDialog;
  private ObjectAnimator rotateAnimator;
  private ObjectAnimator pulseAnimator;
  /**
   * Play mode preference, re-read on each report; 0 selects the audio mode value in
   * reportPlaybackEvent, anything else the video value.
   */
  private int playMode;
  /**
   * Video preference read in setupPlayerMode. It gates video mode, cover display, automatic
   * landscape flipping and which menu a long press opens.
   */
  private boolean autoRotate;
  /**
   * Stats source taken from the launching intent, defaulting to 4, and sent with every playback
   * and play report.
   */
  int statsSourceId = 0;
  /**
   * Id that buildDownloadBean uses; set from the current item by updateYoutubeId and by download
   * option 24 before downloadSong runs.
   */
  String youtubeId = "";
  int sourceType;
  private int sourceId;
  private String sourceName;
  private int sourceIndex;
  private DownloadBroadCastReceiver downloadReceiver;
  /**
   * AppCache path captured at creation; the share and cancel options complete or cancel the
   * session stored under this key.
   */
  private String cacheKey;
  boolean musicAdStopped = false;
  /**
   * Cover URL last passed to ImageLoader, so loadCoverImage skips reloading the same non-null URL.
   */
  String lastImageUrl = "";
  /**
   * Set by the next and previous clicks, where the player itself moves; the following
   * onMusicChanged that sees a different index then skips its own playItem call and clears the
   * flag.
   */
  private boolean skipNextChange = false;
  /**
   * Lets showTypeHint show only one hint for the life of this activity.
   */
  private boolean firstTypeHint = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The guard prevents a second registration, which EventBus rejects; onDestroy unregisters.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    PrefsHelper.putBoolean(MusicPlayerActivity.this, AppConstants.KEY_MINI_PLAYER_SHOWN, false);
    com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.EVENT_PLAYER_OPENED);
    // Stops the local file player and its notification before this screen's player takes over.
    LocalPlayerManager.getInstance().stop();
    LocalPlayerNotifier.getInstance().cancel();
    // Login state decides isPlaylistMode for the whole life of this activity; it is not re-read on
    // later events.
    isPlaylistMode = App.prefs.getBoolean(AppConstants.KEY_IS_LOGIN, false);
    callbackManager = CallbackManager.Factory.create();
    songQueue = MusicRepository.playQueue;
    // Without a queue or current song the rest of setup is skipped: no views are bound and no
    // receiver or orientation listener is registered, which is why onDestroy null-checks those
    // before releasing them.
    if (songQueue == null || songQueue.getCurrentSong() == null) return;
    setupOrientationListener();

    currentItem = null;
    // Intent extras that identify where playback was launched from; they are passed unchanged into
    // every EventReporter call below.
    statsSourceId = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE, 4);
    sourceId = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE_ID, 0);
    sourceName = getIntent().getStringExtra(AppConstants.EXTRA_SOURCE_NAME);
    sourceIndex = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE_INDEX, 0);
    cacheKey = AppCache.getInstance().getCurrentPath();
    sourceType = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE_TYPE, 0);
    wrapperLayout = (RelativeLayout) findViewById(R.id.ll_aPE7);
    lyricText = (TextView) findViewById(R.id.rl_aNp7);
    lyricPanel = findViewById(R.id.btn_aqc1);
    lyricToggle = (ImageView) findViewById(R.id.rl_aal5);
    // Makes the lyric text scroll inside its own view, since lyrics can be longer than the panel.
    lyricText.setMovementMethod(ScrollingMovementMethod.getInstance());
    lyricsLayout = (RelativeLayout) findViewById(R.id.fl_aFy9);
    favoriteButton = (IconView) findViewById(R.id.rl_aGy6);
    favoriteButton.setMyImageDrawable(400);
    typeHintView = (AdBannerView) findViewById(R.id.fl_aFJ7);
    controlsLayout = (RelativeLayout) findViewById(R.id.ll_aJC4);
    progressBar = (ProgressBar) findViewById(R.id.rl_agi2);
    downloadProgress = (CircleProgressView) findViewById(R.id.iv_aaK0);
    infoView = findViewById(R.id.fl_ari1);

    adContainer = (LinearLayout) findViewById(R.id.ll_aoM7);
    nativeAdLayout = new NativeAdLayout(MusicPlayerActivity.this);
    nativeAdLayout.setLayoutParams(new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    continueButton = (ImageButton) findViewById(R.id.sp_arH5);
    recyclerLayout = (LinearLayout) findViewById(R.id.rv_aGW1);
    repeatLayout = (RelativeLayout) findViewById(R.id.btn_aeC6);
    countBadge = (TextView) findViewById(R.id.sp_atd9);
    optionsView = findViewById(R.id.btn_aCp2);
    subscribeToEvents();

    bannerLayout = (RelativeLayout) findViewById(R.id.rv_arR4);

    emptyLayout = (RelativeLayout) findViewById(R.id.btn_apb5);

    adLayout = (RelativeLayout) findViewById(R.id.ll_aiz5);

    closeAdButton = (IconView) findViewById(R.id.sa_aSi8);
    closeAdButton.setMyImageDrawable(405);

    IconView btnClose = ((IconView) findViewById(R.id.rv_aHh3));
    btnClose.setMyImageDrawable(405);

    // Closing the ad removes the banner's views, hides this button and pauses the banner;
    // musicAdStopped records that the user closed it. The STOP_MUSIC_AD event in onEvent runs the
    // same steps.
    closeAdButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (adLayout != null) {
          musicAdStopped = true;
          adContainer.removeAllViews();
          closeAdButton.setVisibility(View.GONE);
          hideAds();
        }
      }
    });

    // Shows or hides the info hint from the stored download-hint flag before the player has
    // delivered any item.
    updateLoadingView();
    musicControlView = (MusicControlView) findViewById(R.id.ll_aSS0);
    musicControlView.setPlayInfoListener(MusicPlayerActivity.this);

    downloadButton = (ImageButton) findViewById(R.id.sa_aHs3);
    // Badge starts from the download count in AppCache and is hidden at zero; the download
    // receiver decrements it as tasks complete.
    if (AppCache.getInstance().getDownloadCount() == 0) {
      countBadge.setVisibility(View.GONE);
    } else {
      countBadge.setVisibility(View.VISIBLE);
      countBadge.setText("" + AppCache.getInstance().getDownloadCount());
    }
    // Opens the download list and reports click 2/3 to EventReporter.
    repeatLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UIHelper.openDownloadList(MusicPlayerActivity.this, 0);
        EventReporter.reportClick(2, 3);
      }
    });
    if (downloadButton != null) {
      downloadButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Clears the "more" dot flag before opening the download options dialog for the
              // current item.
              PrefsHelper.putBoolean(App.getInstance(), AppConstants.KEY_MORE_DOT, false);
              subscribeToEvents();
              showDownloadOptions();
            }
          });
    }

    // toolbar setup
    findViewById(R.id.rv_aGR6)
        .setOnClickListener(
            new View.OnClickListener() {
              // Reports event 1 before leaving through onBackPressed, so the back arrow goes
              // through the same download and notification checks as the system back key.
              @Override
              public void onClick(View view) {
                reportPlaybackEvent(1);
                onBackPressed();
              }
            });

    // A no-op click listener so taps on this overlay are consumed instead of reaching views behind
    // it.
    emptyLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {}
        });

    upNextButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Posts PlayerStopEvent, clears the up-next dot, shares the current song id with mode
            // 1 when one exists, and completes the cache session when a key was captured.
            reportPlaybackEvent(8);
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(new PlayerStopEvent());
            PrefsHelper.putBoolean(MusicPlayerActivity.this, AppConstants.KEY_UP_NEXT_DOT, false);
            if (songQueue != null && !TextUtils.isEmpty(songQueue.getCurrentSong().youtube_id)) {
              SongListUtil.shareMovie(MusicPlayerActivity.this, StringResolver.resolve("", ""), songQueue.getCurrentSong().youtube_id, 1, songQueue.getCurrentSong().song_name);
            }

            // A null or empty key means no AppCache session exists for this screen, so none is
            // completed.
            if (cacheKey != null && cacheKey.length() > 0) {
              AppCache.getInstance().getOrCreateSession(cacheKey).complete();
            }
          }
        });

    clearCurrentItem();

    // Tapping the controls area reports event 14 and opens the download dialog for the current
    // item through addSongToPlaylist.
    controlsLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            reportPlaybackEvent(14);
            addSongToPlaylist(true);
          }
        });

    mediaTypeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Switches in place only when no switch has happened yet and the stream URL passes
            // both substring tests from StringResolver; every other tap opens MediaModeActivity.
            if (!videoSwitched && player != null && player.getStreamUrl() != null && !player.getStreamUrl().contains(StringResolver.resolve("", "")) && player.getStreamUrl().contains(StringResolver.resolve("", ""))) {
              reportPlaybackEvent(17);
              setMediaType(BasePlayerActivity.MedioType.Video);
              videoSwitched = true;
              if (player != null) {
                // switchToVideo is followed by restart so the player starts again in video mode.
                player.switchToVideo();
                player.restart();
              }
              // Video playback keeps the screen on; setupPlayerMode clears the flag again when the
              // video preference is off.
              getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
              mediaTypeButton.setMyImageDrawable(298);
            } else {
              reportPlaybackEvent(36);
              Intent intent = new Intent(context, MediaModeActivity.class);
              context.startActivity(intent);
            }
          }
        });

    initAnimations();
    loadPreferences();
    addSubscription(subscribeToEventsRx());

    if (player != null) {
      // Each queue change pushes the player's streams, index and current item into
      // MusicControlView and refreshes the queue list, so the pager never shows a stale queue.
      // bindPlayer installs an equivalent listener.
      player.setQueueListener(new PlayerConstants.QueueListener() {
        @Override
        public void onQueueChanged() {
          if (musicControlView != null && player != null) {
            musicControlView.setStreams(player.getQueue().getStreams(), player.getQueue().getIndex());
            musicControlView.setCurrentItem(player.getQueue().getItem());
            updatePlayQueue();
          }
        }
      });
    }
    // Leaves the lyric text view and brings back the lyric panel, hiding the queue so only one
    // panel is visible.
    lyricToggle.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            lyricText.setVisibility(View.GONE);
            lyricPanel.setVisibility(View.VISIBLE);
            lyricToggle.setVisibility(View.GONE);
            if (queueView != null) queueView.setVisibility(View.GONE);
            lyricsLayout.setVisibility(View.VISIBLE);
          }
        });

    // First banner request; showBannerAd itself skips landscape, unlocked features and a banner
    // already on screen.
    showBannerAd();

    final Song currentSong = songQueue.getCurrentSong();
    // Only type 1 songs show the continue button and type 2 songs hide the media type button;
    // onItemInfoChanged later makes both visible again once an item id is known.
    if (currentSong.getType() != 1) {
      continueButton.setVisibility(View.GONE);
    }
    if (currentSong.getType() == 2) {
      mediaTypeButton.setVisibility(View.GONE);
    }

    // The receiver handles finished download tasks and the download-all request; onDestroy
    // unregisters it.
    final IntentFilter filter = new IntentFilter();
    filter.addAction(DownloadTaskService.ACTION_TASK_COMPLETED);
    filter.addAction(BasePlayerActivity.ACTION_DOWNLOAD_ALL);
    downloadReceiver = new DownloadBroadCastReceiver();
    // The flags overload of registerReceiver exists from API 26; RECEIVER_NOT_EXPORTED limits the
    // receiver to broadcasts sent from this app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(downloadReceiver, filter);
    }

    // Media type must be chosen after the views are bound, because setupPlayerMode shows the lyric
    // panel and may hide the controls.
    setupPlayerMode();
    // The player or its queue can still be empty here, so any exception from the lookup is dropped
    // and the icon simply stays as it is. Status 8 is treated as a finished download; any other
    // stored status shows the spinner in place of the icon.
    try {
      DownloadBean downloadBean = findDownloadedBean(player.getQueue().getItem().getId());
      if (downloadBean != null && downloadBean.getDownStatus() != 8) {
        // download still in progress
        favoriteButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
      }
    } catch (Exception ignored) {
    }

    // Offer to download the whole queue after a short delay
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Context context = AppContext.getContext();
        // Runs 3000 ms after onCreate on the looper of the creating thread. The dialog appears
        // only when the tip flag is true and more than five items are resolved, and the flag is
        // written false first, so it is offered once.
        if ((Boolean) PrefsUtil.get(context, AppConstants.KEY_DOWNLOAD_ALL_TIP, false) && ResolvingMediaSource.items.size() > 5) {
          PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_DOWNLOAD_ALL_TIP, false);
          DialogUtil.showDownloadAllDialog(
              MusicPlayerActivity.this,
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  downloadAll();
                }
              },
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
              });
        }
      }
    }, 3000);
  }

  /**
   * Receives results forwarded from onActivityResult for dialogs that need it, such as
   * SleepTimerDialog.
   */
  CallbackManager callbackManager;

  @Override
  public Intent getServiceIntent() {
    return new Intent(this, PlayerService2.class);
  }

  @Override
  public String getLogTag() {
    return className;
  }

  /**
   * Subscribes to the app-wide RxJava 1 bus on the main thread. Pay success and login change call
   * onSongLoaded(false), which does not run checkUserState; queue changes refresh MusicControlView
   * only once queueReady is set.
   */
  protected Subscription subscribeToEventsRx() {
    return com.shapps.mintubeapp.utils.EventBus.getInstance()
        .toObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(
            new Action1<Object>() {
              @Override
              public void call(Object o) {
                if (o.equals(ParamKeys.EVENT_PAY_SUCCESS)) {
                  onSongLoaded(false);
                } else if (o.equals(ParamKeys.EVENT_LOGIN_CHANGED)) {
                  onSongLoaded(false);
                } else if (o.equals(ParamKeys.EVENT_QUEUE_CHANGED)) {
                  if (musicControlView != null && player != null && queueReady) {
                    musicControlView.setStreams(player.getQueue().getStreams(), player.getQueue().getIndex());
                    musicControlView.setCurrentItem(player.getQueue().getItem());
                    updatePlayQueue();
                  }
                }
              }
            })
        .subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
  }

  /**
   * Three-way toggle between the queue and lyric panels. A visible queue is swapped for the lyric
   * panel; a visible lyric layout is swapped for the queue; otherwise queueShown decides which to
   * restore. In every case the lyric text and its toggle are hidden and the bannerLayout is hidden
   * when the lyric layout exists.
   */
  @Override
  protected void onQueueToggle() {
    super.onQueueToggle();
    reportPlaybackEvent(10);
    if (queueView != null && queueView.getVisibility() == View.VISIBLE) {
      queueView.setVisibility(View.GONE);
      if (lyricsLayout != null) lyricsLayout.setVisibility(View.VISIBLE);
      if (lyricText != null) lyricText.setVisibility(View.GONE);
      if (lyricToggle != null) lyricToggle.setVisibility(View.GONE);
      if (lyricPanel != null) lyricPanel.setVisibility(View.VISIBLE);
      queueShown = true;
    } else if (lyricsLayout != null && lyricsLayout.getVisibility() == View.VISIBLE) {
      if (queueView != null) queueView.setVisibility(View.VISIBLE);
      lyricsLayout.setVisibility(View.GONE);
      queueShown = false;
      if (lyricText != null) lyricText.setVisibility(View.GONE);
      if (lyricPanel != null) lyricPanel.setVisibility(View.VISIBLE);
      if (lyricToggle != null) lyricToggle.setVisibility(View.GONE);
    } else {
      // restore whichever panel was showing before
      if (queueView != null) queueView.setVisibility(queueShown ? View.VISIBLE : View.GONE);
      if (lyricsLayout != null) lyricsLayout.setVisibility(queueShown ? View.GONE : View.VISIBLE);
      if (lyricText != null) lyricText.setVisibility(View.GONE);
      if (lyricToggle != null) lyricToggle.setVisibility(View.GONE);
      if (lyricPanel != null) lyricPanel.setVisibility(View.VISIBLE);
    }
    if (lyricsLayout != null) {
      bannerLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Long press marks the download hint as seen so infoView stays hidden. Type 1 items and all
   * items while autoRotate is on open the song menu with context 6; other items open
   * MediaOptionsDialog with the queue cover.
   */
  @Override
  protected void onItemLongClick(PlaylistItem item) {
    super.onItemLongClick(item);

    reportPlaybackEvent(34);

    if (item != null) {
      PrefsHelper.putBoolean(this, AppConstants.KEY_DOWNLOAD_HINT_SHOWN, true);
      if (item.getType() == 1) {
        if (!TextUtils.isEmpty(item.getId())) {
          Song temp = new Song(item.getTitle(), "", "", item.getUploader(), item.getId());
          List<Song> songs = new ArrayList<>();
          songs.add(temp);
          DialogUtil.showSongMenu(this, songs, 6);
        }
      } else {
        String cover = songQueue != null ? songQueue.cover : "";
        if (!autoRotate) {
          showSongOptionsDialog(item.getId(), item.getTitle(), item, false, cover);
        } else {
          Song temp = new Song(item.getTitle(), "", "", item.getUploader(), item.getId());
          List<Song> songs = new ArrayList<>();
          songs.add(temp);
          DialogUtil.showSongMenu(this, songs, 6);
        }
      }
    }
  }

  @Override
  protected void onAddToPlaylist() {
    super.onAddToPlaylist();
    // Needs a current item with an id, because the song is looked up in songQueue by that id.
    if (player == null || player.playQueue == null || player.playQueue.getItem() == null || player.playQueue.getItem().getId() == null)
      return;

    reportPlaybackEvent(3);
    // Only signed-out users get the add-to-playlist dialog here; signed-in users get nothing
    // beyond the report.
    if (!isPlaylistMode) {
      Song temp = songQueue.getCurrentSongNew(player.playQueue.getItem().getId());
      final List<Song> songs = new ArrayList<>();
      songs.add(temp);
      DialogUtil.showAddToPlaylist(this, songs, 6);
    }
  }

  /**
   * Each control click below reports its own event code and asks for the banner again before
   * updating MusicControlView's shuffle or repeat state.
   */
  @Override
  protected void onShuffleClick() {
    super.onShuffleClick();
    reportPlaybackEvent(6);
    showBannerAd();
    musicControlView.updateShuffle();
  }

  @Override
  protected void onPlayPauseClick() {
    super.onPlayPauseClick();
    reportPlaybackEvent(7);
    showBannerAd();
  }

  @Override
  protected void onRepeatClick() {
    super.onRepeatClick();
    reportPlaybackEvent(5);
    showBannerAd();
    musicControlView.updateRepeat();
  }

  /**
   * Reports event 4 and reloads the pager streams at the player's current index.
   */
  @Override
  protected void onQueueRefresh() {
    super.onQueueRefresh();
    reportPlaybackEvent(4);
    if (musicControlView != null && player != null) {
      musicControlView.setStreams(player.getQueue().getStreams(), player.getQueue().getIndex());
    }
  }

  /**
   * Keeps MusicControlView's current item in step with the stream the player is about to play.
   */
  @Override
  protected void onStreamToPlay(final PlaylistItem streamInfo) {
    super.onStreamToPlay(streamInfo);
    if (musicControlView != null) {
      musicControlView.setCurrentItem(streamInfo);
    }
  }

  /**
   * The code picks which pager page to rebuild: 126 the next page, 128 the current one, 124 the
   * previous one; other codes are ignored.
   */
  @Override
  protected void onRefreshPrevNext(int what) {
    super.onRefreshPrevNext(what);
    switch (what) {
      case 126: {
        if (musicControlView != null) {
          musicControlView.refreshNext();
        }
      }
      break;
      case 128: {
        if (musicControlView != null) {
          musicControlView.refreshCurrent();
        }
      }
      break;
      case 124: {
        if (musicControlView != null) {
          musicControlView.refreshPrevious();
        }
      }
      break;
      default:
        break;
    }
  }

  /**
   * Reports event 33 and asks for the banner when the player becomes visible.
   */
  @Override
  public void onPlayerShown() {
    reportPlaybackEvent(33);
    showBannerAd();
  }

  /**
   * Passes currentItem, which may still be null, to onItemChanged and rechecks the info hint once
   * the player is ready.
   */
  @Override
  public void onPlayerPrepared() {
    super.onPlayerPrepared();
    onItemChanged(currentItem);
    updateLoadingView();
  }

  /**
   * Called for each newly selected item. It fills a missing title on the player's item, rewrites
   * the matching queue song from the item, updates the lazily created SleepTimerDialog, syncs
   * playingIndex, lets the base class run, then loads the cover and sets the media icon from the
   * stream URL. Local items are recognised by a slash in the id, as loadLyrics does.
   */
  @Override
  public void onItemSelected(PlaylistItem item) {
    currentItem = item;
    if (queueView != null && queueView.getVisibility() == View.VISIBLE) {
      if (player != null && player.getQueue() != null) {
        queueView.scrollToPosition(player.getQueue().getIndex());
        PlaylistItem playingItem = player.playQueue.getItem();
        String title = playingItem.getTitle();
        // A queue item without a title takes the selected item's title for both title and
        // uploader, and the adapter is refreshed to show it.
        if (title == null || title.length() < 1) {
          playingItem.setTitle(currentItem.getTitle());
          playingItem.setUploader(currentItem.getTitle());
          player.getAdapter().notifyDataSetChanged();
        }
      }
    }
    Song currentSongNew = songQueue.getCurrentSongNew(currentItem.getId());
    if (currentSongNew != null) {
      // The item title is written into both artist and song name, so the dialog and later reports
      // use the title for both.
      currentSongNew.setArtist_name(currentItem.getTitle());
      currentSongNew.setSong_name(currentItem.getTitle());
      currentSongNew.setYoutube_id(currentItem.getId());
      if (actionDialog == null) {
        actionDialog = new SleepTimerDialog(this, currentSongNew, "" + currentItem.getThumbnailUrl(), currentSongNew.youtube_id, callbackManager);
      }
      actionDialog.updateData(currentSongNew, "" + currentItem.getThumbnailUrl(), currentSongNew.youtube_id);
      // The media button is offered only for non-type-2 songs whose id is present and has no
      // slash.
      if (currentSongNew.getType() != 2 && !TextUtils.isEmpty(currentSongNew.getYoutube_id())
          && !currentSongNew.getYoutube_id().contains("/")) {
        if (mediaTypeButton != null) mediaTypeButton.setVisibility(View.VISIBLE);
      } else {
        if (mediaTypeButton != null) mediaTypeButton.setVisibility(View.GONE);
      }
    }
    if (controlsLayout != null) {
      updateYoutubeId();
    }
    if (musicControlView != null && player != null) {
      musicControlView.setCurrentIndex(player.getQueue().getIndex());
    }
    Playlist playingList = MusicRepository.playQueue;
    if (playingList != null && playingList.songs != null && item != null && !TextUtils.isEmpty(item.getId())
        && item.getId() != null) {
      // No break, so with duplicate ids the last match wins: ids matching at indexes 2 and 5 leave
      // playingIndex at 5.
      for (int index = 0; index < MusicRepository.playQueue.songs.size(); index++) {
        if (MusicRepository.playQueue.songs.get(index).getYoutube_id() != null
            && MusicRepository.playQueue.songs.get(index).getYoutube_id().equals(item.getId())) {
          MusicRepository.playQueue.playingIndex = index;
        }
      }
    }
    onItemChanged(item);
    // The base class runs after the local song and index updates, so anything it reads from the
    // queue already reflects this item.
    super.onItemSelected(item);
    if (player != null) {
      loadCoverImage(player.getCoverUrl());
    }
    if (mediaTypeButton == null) {
      return;
    }
    // Same two substring tests as the media type button: passing both selects icon 423, otherwise
    // icon 298.
    if (player != null && player.getStreamUrl() != null && !player.getStreamUrl().contains(StringResolver.resolve("", ""))
        && player.getStreamUrl().contains(StringResolver.resolve("", ""))) {
      mediaTypeButton.setMyImageDrawable(423);
      return;
    }
    mediaTypeButton.setMyImageDrawable(298);
  }

  /**
   * Reports event 12 when playback starts and 28 when it stops.
   */
  @Override
  public void onPlayingChanged(boolean playing) {
    super.onPlayingChanged(playing);
    if (playing) {
      reportPlaybackEvent(12);
      return;
    }
    reportPlaybackEvent(28);
  }

  /**
   * Only a true argument leads to checkUserState.
   */
  public void onSongLoaded(boolean final_is_calling11111111111) {
    if (final_is_calling11111111111) {
      checkUserState();
    }
  }

  /**
   * By operator precedence it returns when the state is neither -1 nor 1, or when premium is set.
   * Example: state 0 returns; state 1 without premium reaches onUserStateChecked.
   */
  public void checkUserState() {
    int state = (Integer) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_USER_STATE, -1);
    if (state != -1 && state != 1
        || PrefsHelper.getBoolean(App.getInstance().getApplicationContext(), AppConstants.KEY_IS_PREMIUM, false)) {
      return;
    }
    onUserStateChecked();
  }

  private void onUserStateChecked() {}

  /**
   * Points playingIndex at the last queue song whose id equals the stream id, adds the current
   * song to the play history when it is type 1, and posts RefreshEvent so history views reload.
   */
  private void refreshDownloadStateRelay(final StreamInfo info) {
    if (info != null && !TextUtils.isEmpty(info.id)) {
      for (int i = 0; i < songQueue.songs.size(); i++) {
        if (info.id.equals(songQueue.songs.get(i).getYoutube_id())) {
          MusicRepository.playQueue.playingIndex = i;
        }
      }
    }
    if (songQueue != null && songQueue.getCurrentSong() != null && MusicRepository.playlistHistory != null) {
      if (songQueue != null && songQueue.getCurrentSong() != null) {
        try {
          if (songQueue.getCurrentSong().getType() == 1) {
            MusicRepository.playlistHistory.addSong(songQueue.getCurrentSong());
          }
        } catch (Exception e) {
        }
        com.shapps.mintubeapp.utils.EventBus.getInstance().post(new RefreshEvent());
      }
    }
  }

  /**
   * Moves at most one step by clicking next or previous, whatever the distance: current 2 and
   * target 5 produce a single next click; equal indexes do nothing.
   */
  private void skipToIndex(int target) {
    if (player == null) return;
    final int current = player.getQueue().getIndex();
    if (target > current) {
      if (nextButton != null) nextButton.performClick();
    } else if (target < current) {
      if (previousButton != null) previousButton.performClick();
    }
  }

  /**
   * The rate dialog needs the show flag true and the done flag false, and the show flag is written
   * false on the first focus change with a playable song, so the dialog appears at most once per
   * install. Accepting opens the download dialog.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (songQueue != null) {
      final Song temp = songQueue.getCurrentSong();
      if (temp != null && temp.youtube_id != null && !temp.youtube_id.isEmpty()) {
        final boolean rateUsFlag =
            (Boolean) PrefsUtil.get(App.getInstance(), AppConstants.KEY_SHOW_LIKE_DIALOG, true);
        final boolean isFirstTime =
            (Boolean) PrefsUtil.get(App.getInstance(), AppConstants.KEY_LIKE_DIALOG_DONE, false);

        if (rateUsFlag && !isFirstTime) {
          final OptionDialog optionDialog = new OptionDialog(this, new OptionDialog.OptionListener() {
            @Override
            public void onAccept() {
              EventReporter.reportRateDialog(2);
              addSongToPlaylist(true);
            }

            @Override
            public void onClose() {
              EventReporter.reportRateDialog(1);
            }
          });
          optionDialog.show();
        }

        PrefsUtil.put(App.getInstance(), AppConstants.KEY_SHOW_LIKE_DIALOG, false);
      }
    }
  }

  /**
   * Starts both cover animators when they exist; onDestroy cancels them.
   */
  private void startAnimations() {
    if (rotateAnimator != null) rotateAnimator.start();
    if (pulseAnimator != null) pulseAnimator.start();
  }

  private void endRotation() {
    if (rotateAnimator != null) rotateAnimator.end();
  }

  /**
   * Rebases a running rotation: cancel, then set a new 360-degree range from the current angle, so
   * at 120 degrees the range becomes 120 to 480 and the next start continues without a jump.
   */
  private void resumeRotation() {
    if (rotateAnimator != null && rotateAnimator.isRunning()) {
      rotateAnimator.cancel();
      float current = (float) rotateAnimator.getAnimatedValue();
      rotateAnimator.setFloatValues(current, current + 360f);
    }
    if (pulseAnimator != null) pulseAnimator.start();
  }

  /**
   * Restarts rotation and plays the pulse backwards.
   */
  private void reverseRotation() {
    if (rotateAnimator != null) rotateAnimator.start();
    if (pulseAnimator != null) pulseAnimator.reverse();
  }

  private void initAnimations() {
    startAnimations();
  }

  /**
   * Reacts only to known angles, only while the queue is hidden and only in landscape. Within 10
   * degrees of 90 it requests reverse landscape and within 10 of 270 plain landscape, both only
   * while video plays with autoRotate on. Example: 85 degrees gives reverse landscape; 175 or 355
   * change nothing.
   */
  private void setupOrientationListener() {
    orientationListener =
        new OrientationEventListener(this) {
          @Override
          public void onOrientationChanged(int degree) {
            if (degree == -1) {
              return;
            }
            if (queueView != null && queueView.getVisibility() == View.VISIBLE) {
              return;
            }
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
              if (degree > 350 || degree < 10) {
                return;
              } else if (degree > 80 && degree < 100) {
                if (isVideoPlaying() && autoRotate) {
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
              } else if (degree > 170 && degree < 190) {

              } else if (degree > 260 && degree < 280) {
                if (isVideoPlaying() && autoRotate) {
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
              }
            }
          }
        };
    // Enabled once after creation and disabled in onDestroy.
    orientationListener.enable();
  }

  OrientationEventListener orientationListener;

  private void loadPreferences() {
    // User state 0 ends the method before the auto-download preference is read.
    if ((Integer) PrefsUtil.get(this, AppConstants.KEY_USER_STATE, 1) == 0) {
      return;
    }
    ((Boolean) PrefsUtil.get(getApplicationContext(), AppConstants.KEY_AUTO_DOWNLOAD, false)).booleanValue();
  }

  /**
   * Decides audio or video mode and the screen-on flag. A pending startup request is consumed once
   * through mediaMode; otherwise the video preference decides, and turning it off also makes the
   * media button unclickable, stores play mode 0 and hides the controls.
   */
  private void setupPlayerMode() {
    autoRotate = (Boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_VIDEO_ENABLED, true);

    if (isStartPending) {
      // Apply startup player mode directly
      if (mediaMode == 1) {
        // Video startup shows the lyric panel, matching the autoRotate branch below.
        if (lyricPanel != null) lyricPanel.setVisibility(View.VISIBLE);
        setMediaType(BasePlayerActivity.MedioType.Video);
      } else if (mediaMode == 0) {
        setMediaType(BasePlayerActivity.MedioType.Audio);
      } else {
        mediaTypeButton.setClickable(false);
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_PLAY_MODE, 0);
        controlsLayout.setVisibility(View.GONE);
      }
      // Reset so that a later creation uses the preference path.
      isStartPending = false;
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      return;
    }

    isStartPending = false;
    if (!autoRotate && mediaTypeButton != null) {
      mediaTypeButton.setClickable(false);
      PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_PLAY_MODE, 0);
      controlsLayout.setVisibility(View.GONE);
    }

    // playMode is read after the possible write of 0 above, so it reflects that write.
    playMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PLAY_MODE, 1);
    // mediaMode mirrors the preference: 3 when video is off, 1 when it is on.
    if (!autoRotate) {
      mediaMode = 3;
    } else {
      mediaMode = 1;
    }

    if (autoRotate) {
      if (lyricPanel != null) lyricPanel.setVisibility(View.VISIBLE);
      setMediaType(BasePlayerActivity.MedioType.Video);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      setMediaType(BasePlayerActivity.MedioType.Audio);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  /**
   * A null URL lets loadCoverImage consume skipCoverUpdate or hide the cover when autoRotate is
   * off.
   */
  @Override
  public void onCoverChanged(String songName, String title) {
    loadCoverImage(null);
  }

  /**
   * Rebuilds the download and media state for the player's current item. Two finished-download
   * lookups (status 8) are tried in order and the first row found supplies the local address;
   * otherwise type 3 items count as available and the video cache is checked. An unfinished
   * download then shows the spinner, and the control buttons show only when the item has an id.
   */
  @Override
  public void onItemInfoChanged(final String link) {
    if (favoriteButton != null) {
      progressBar.setVisibility(View.GONE);
      favoriteButton.setVisibility(View.VISIBLE);

      if (player != null && player.getQueue() != null && player.getQueue().getItem() != null && player.getQueue().getItem().getId() != null) {

        // Both queries ask for status 8 and the item id joined with a StringResolver suffix; the
        // second list is checked first below.
        final List<DownloadBean> downloadList = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class).whereEquals(StringResolver.resolve("", ""), 8)
            .whereAppendAnd()
            .whereEquals(StringResolver.resolve("", ""), player.getQueue().getItem().getId() + StringResolver.resolve("", "")));

        final List<DownloadBean> downloadListAudio = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class).whereEquals(StringResolver.resolve("", ""), 8)
            .whereAppendAnd()
            .whereEquals(StringResolver.resolve("", ""), player.getQueue()
                .getItem()
                .getId() + StringResolver.resolve("", "")));

        String tempUrl = player.getQueue().getItem().getUrl();

        if (downloadListAudio != null && downloadListAudio.size() > 0) {
          DownloadBean downloadBean = downloadListAudio.get(0);
          // A read flag is cleared and written back with Replace, so the row is updated in place.
          if (downloadBean.isRead()) {
            downloadBean.setRead(false);
            DbManager.getInstance().update(downloadBean, ConflictAlgorithm.Replace);
          }
          // The local file address replaces the stream URL, so the media icon test at the end
          // checks the downloaded file.
          tempUrl = downloadBean.address;
          if (!TextUtils.isEmpty(player.getQueue().getItem().getId())) {
            favoriteButton.setMyImageDrawable(441);
            infoView.setVisibility(View.GONE);
            showTypeHint(StringResolver.resolve("", ""));
          } else {
            favoriteButton.setMyImageDrawable(400);
          }
        } else if (downloadList != null && downloadList.size() > 0) {
          DownloadBean downloadBean = downloadList.get(0);

          if (downloadBean.isRead()) {
            downloadBean.setRead(false);
            DbManager.getInstance().update(downloadBean, ConflictAlgorithm.Replace);
          }
          tempUrl = downloadBean.address;
          if (!TextUtils.isEmpty(player.getQueue().getItem().getId())) {
            favoriteButton.setMyImageDrawable(441);
            infoView.setVisibility(View.GONE);
            showTypeHint(StringResolver.resolve("", ""));
          } else {
            favoriteButton.setMyImageDrawable(400);
          }
        } else {
          if (player.getQueue()
              .getItem()
              .getType() == 3) {
            favoriteButton.setMyImageDrawable(441);
            infoView.setVisibility(View.GONE);
            showTypeHint(StringResolver.resolve("", ""));
          } else {
            favoriteButton.setMyImageDrawable(400);
          }

          // Only the onLoaded result shows a hint, with string 196; onSuccess does nothing.
          VideoCacheManager.verifyCachedVideo(player.getQueue().getItem().getId(), new ObjectResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {}

            @Override
            public void onLoaded(int code, Object data) {
              showTypeHint(StringResolver.getInstance().getString(196));
            }
          });
        }
        // Same in-progress check as onCreate; lookup failures are dropped and the icon stays as
        // set above.
        try {
          DownloadBean downloadBean = findDownloadedBean(player.getQueue().getItem().getId());
          if (downloadBean != null && downloadBean.getDownStatus() != 8) {
            favoriteButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
          }
        } catch (Exception ignored) {
        }
        controlsLayout.setVisibility(View.VISIBLE);
        mediaTypeButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.VISIBLE);
        // Same substring tests as onItemSelected, applied to the local address when one was found.
        if (tempUrl != null && !tempUrl.contains(StringResolver.resolve("", "")) && tempUrl.contains(StringResolver.resolve("", ""))) {
          mediaTypeButton.setMyImageDrawable(423);
        } else {
          mediaTypeButton.setMyImageDrawable(298);
        }
      } else {
        // Without a current item id there is nothing to download or switch, so the control buttons
        // are hidden.
        controlsLayout.setVisibility(View.GONE);
        mediaTypeButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
      }
    }
  }

  /**
   * When the pager's index differs from the player's, the pager was swiped, so the stream at the
   * pager's index is played, unless skipNextChange shows a button already moved the player; that
   * flag is cleared only when the indexes differ. Example: pager at 3, player at 2 and no flag
   * plays stream 3.
   */
  @Override
  public void onMusicChanged(MusicControlView.MusicChangedStatus status) {
    switch (status) {
      case NEXT:
        if (musicControlView.getCurrentIndex() != player.getQueue().getIndex()) {
          if (!skipNextChange) {
            if (player != null) {
              player.playItem((PlaylistItem) player.getQueue().getStreams().get(musicControlView.getCurrentIndex()));
              updatePlayQueue();
            }
          }
          skipNextChange = false;
        }
        // Both directions then request the cover with null, which consumes skipCoverUpdate or
        // hides the cover.
        loadCoverImage(null);
        return;
      case LAST:
        // Unlike the NEXT case, this path null-checks the player and queue before comparing
        // indexes.
        if (player != null && player.getQueue() != null && musicControlView.getCurrentIndex() != player.getQueue().getIndex()) {
          if (!skipNextChange) {
            if (player != null) {
              player.playItem((PlaylistItem) player.getQueue().getStreams().get(musicControlView.getCurrentIndex()));
              updatePlayQueue();
            }
          }
          skipNextChange = false;
        }
        loadCoverImage(null);
        return;
      default:
        return;
    }
  }

  public void loadCoverImage(final String position) {
    // Repeating the same non-null URL is skipped, so equal selections do not reload the image.
    if (lastImageUrl != null && position != null && lastImageUrl.equals(position)) {
      return;
    }

    // A null URL right after a skip request is ignored once
    if (position == null && skipCoverUpdate) {
      skipCoverUpdate = false;
      return;
    }

    // With autoRotate off the cover is hidden instead of loaded.
    if (!autoRotate) {
      coverView.setVisibility(View.GONE);
      return;
    }

    if (player != null && player.getQueue() != null) {
      ImageLoader.load(
          MusicPlayerActivity.this,
          coverView,
          position,
          R.drawable.dragstandardstll);
      // The URL is recorded even when null, so the next non-null URL always loads.
      lastImageUrl = position;
    }
  }

  /**
   * Re-reads the shared queue on each call and falls back to string 578 when the queue is missing
   * or unnamed.
   */
  @Override
  public String getActivityTitle() {
    songQueue = MusicRepository.playQueue;
    if (songQueue == null || songQueue.getCurrentSong() == null) return StringResolver.getInstance().getString(578);
    else if (!TextUtils.isEmpty(songQueue.name)) {
      return songQueue.name;
    } else return StringResolver.getInstance().getString(578);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    // Ids are compared against the inherited buttons, so nextButton and previousButton must be
    // bound before any click arrives.
    if (v.getId() == nextButton.getId()) {
      // Marks the button move so onMusicChanged does not also call playItem, and starts playback
      // if it was paused.
      skipNextChange = true;
      if (player != null && !player.isPlaying()) {
        player.play();
      }
    } else if (v.getId() == previousButton.getId()) {
      skipNextChange = true;
      if (player != null && !player.isPlaying()) {
        player.play();
      }
    } else if (v.getId() == queueButton.getId()) {
      musicControlView.showQueue();
    }
  }

  /**
   * Shows a loading dialog and asks CommonApi for invite data. onSuccess only toasts string 275;
   * the payload is read in onFailure, where msg is parsed as InviteBean, its link, text and client
   * IP are stored in the static StoragePaths fields, and a share dialog built from link plus
   * stored invite code is created once and shown. Any exception is dropped.
   */
  public void showInviteDialog() {
    try {
      if (!isFinishing()) {
        final LoadingDialog loadingDialogView = new LoadingDialog(this);
        loadingDialogView.show();
        CommonApi.getInviteInfo(new ResultCallback() {
              @Override
              public void onSuccess(int code, String msg) {
                if (loadingDialogView != null && loadingDialogView.isShowing()) {
                  loadingDialogView.dismiss();
                }
                ToastUtils.show(MusicPlayerActivity.this, StringResolver.getInstance().getString(275));
              }

              @Override
              public void onFailure(int code, String msg) {
                if (loadingDialogView != null && loadingDialogView.isShowing()) {
                  loadingDialogView.dismiss();
                }
                final InviteBean informationBean = JsonUtils.fromJson(msg, InviteBean.class);
                // A response without data leaves StoragePaths unchanged and shows no dialog.
                if (informationBean.getData() != null) {
                  StoragePaths.storageDirPath = informationBean.getData().getInvite_link();
                  StoragePaths.cacheDirPath = informationBean.getData().getInvite_text();
                  StoragePaths.cachePath = informationBean.getData().getClient_ip();
                  String inviteLink = StoragePaths.storageDirPath;
                  Context context = App.getAppContext();
                  String codeKey = AppConstants.KEY_INVITE_CODE;
                  NetworkUtils2.log(inviteLink + PrefsHelper.getString(context, codeKey, "") + "&para2=72&para3=" + StoragePaths.cachePath);
                  String inviteText = informationBean.getData().getInvite_text();
                  if (inviteDialog == null) {
                    inviteDialog = new ShareDialog2(MusicPlayerActivity.this, inviteText,
                        informationBean.getData().getInvite_link()
                            + PrefsHelper.getString(App.getAppContext(), codeKey, "") + "&para2=72", 3, "");
                  }
                  inviteDialog.show();
                }
              }
            });
      }
    } catch (Exception e) {
    }
  }

  private void subscribeToEvents() {
    PrefsHelper.getBoolean(MusicPlayerActivity.this, AppConstants.KEY_MORE_DOT, true);
  }

  /**
   * infoView stays visible until KEY_DOWNLOAD_HINT_SHOWN is set, which the long-press and download
   * paths do.
   */
  private void updateLoadingView() {
    if (PrefsHelper.getBoolean(MusicPlayerActivity.this, AppConstants.KEY_DOWNLOAD_HINT_SHOWN, false)) {
      if (infoView != null) {
        infoView.setVisibility(View.GONE);
      }
    } else {
      if (infoView != null) {
        infoView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Despite the name, opens the download dialog for the player's current item with context 6. The
   * hint flag is set first so updateLoadingView at the end hides infoView; items without an id get
   * no dialog.
   */
  private void addSongToPlaylist(boolean removeLoadText) {
    if (player == null
        || player.playQueue == null
        || player.playQueue.getItem() == null) return;

    PrefsHelper.putBoolean(MusicPlayerActivity.this, AppConstants.KEY_DOWNLOAD_HINT_SHOWN, true);
    PlaylistItem item = player.playQueue.getItem();
    if (!TextUtils.isEmpty(item.getId())) {
      Song temp = new Song(item.getTitle(), "", "", item.getUploader(), item.getId());
      List<Song> songs = new ArrayList<>();
      songs.add(temp);

      DialogUtil.showDownloadDialog(MusicPlayerActivity.this, songs, 6, new DialogUtil.DownloadCallback() {
        @Override
        public void onStart() {
          favoriteButton.setVisibility(View.GONE);
          progressBar.setVisibility(View.VISIBLE);
        }
      });
    }
    updateLoadingView();
  }

  /**
   * Opens the SleepTimerDialog options for the current song, created once and refreshed on each
   * call, and maps its option codes to actions. Lyrics requests go to the item description for
   * type 2 songs and to loadLyrics otherwise.
   */
  private void showDownloadOptions() {
    if (player == null
        || player.playQueue == null
        || player.playQueue.getItem() == null) return;

    if (songQueue == null) {
      return;
    }

    final Song song = songQueue.getCurrentSong();
    // Once an item was selected, the queue song's fields are overwritten with the player's item so
    // the dialog shows what is playing.
    if (currentItem != null) {
      song.setArtist_name(player.playQueue.getItem().getUploader());
      song.setSong_name(player.playQueue.getItem().getTitle());
      song.setYoutube_id(player.playQueue.getItem().getId());
    }

    if (actionDialog == null) {
      actionDialog = new SleepTimerDialog(MusicPlayerActivity.this, song, song.getAlbum_name(), song.youtube_id, callbackManager);
    }

    String cover_image = song.getAlbum_name();
    // Type 2 songs use the queue cover; others pass the album name field as the cover.
    if (song.getType() == 2) {
      cover_image = songQueue.cover;
    }
    actionDialog.updateData(song, cover_image, song.youtube_id);

    actionDialog.setListener(
        new SleepTimerDialog.SleepTimerListener() {
          @Override
          public void onOptionSelected(int type) {
            // Code 18 cancels the cache session and reports 18; 22 reports 26, shares with mode 2
            // and completes the session; 19 reports 24 and opens the download dialog after storage
            // permission; 24 reports 26 and downloads format 3 after permission; other codes are
            // reported unchanged.
            if (type == 18) {
              if (cacheKey != null && cacheKey.length() > 0) {
                AppCache.getInstance().getOrCreateSession(cacheKey).cancel();
              }
              reportPlaybackEvent(type);
            } else if (type == 22) {
              reportPlaybackEvent(26);
              com.shapps.mintubeapp.utils.EventBus.getInstance().post(new PlayerStopEvent());
              PrefsHelper.putBoolean(MusicPlayerActivity.this, AppConstants.KEY_UP_NEXT_DOT, false);
              if (songQueue != null && !TextUtils.isEmpty(songQueue.getCurrentSong().youtube_id)) {
                SongListUtil.shareMovie(MusicPlayerActivity.this, StringResolver.resolve("", ""),
                    songQueue.getCurrentSong().youtube_id, 2, songQueue.getCurrentSong().getSong_name());
              } else {
                SongListUtil.shareMovie(MusicPlayerActivity.this, StringResolver.resolve("", ""), "", 2, "");
              }
              if (cacheKey != null && cacheKey.length() > 0) {
                AppCache.getInstance().getOrCreateSession(cacheKey).complete();
              }
            } else if (type == 19) {
              reportPlaybackEvent(24);
              requestStoragePermission(new ActionCallback() {
                @Override
                public void onResult(final int requestCode) {
                  addSongToPlaylist(false);
                  if (actionDialog != null) {
                    actionDialog.refresh();
                  }
                }
              });
            } else if (type == 24) {
              reportPlaybackEvent(26);
              // The id is captured before the permission request, so the download targets the item
              // that was current when the option was chosen even if the track changes meanwhile.
              final String videoId = player.playQueue.getItem().getId();
              requestStoragePermission(new ActionCallback() {
                @Override
                public void onResult(final int requestCode) {
                  // Ids shorter than two characters are not downloaded.
                  if (videoId != null && videoId.length() > 1) {
                    youtubeId = videoId;
                    downloadSong(3);
                  }
                }
              });
            } else {
              reportPlaybackEvent(type);
            }
          }

          @Override
          public void onShowLyrics() {
            if (song.getType() == 2) {
              // The HTML description is shown as lyrics and lyricState becomes 1; a type 2 item
              // without a description shows nothing.
              if (currentItem != null && !TextUtils.isEmpty(currentItem.getDescription())) {
                lyricText.setText(Html.fromHtml(currentItem.getDescription()));
                lyricState = 1;
                lyricText.setVisibility(View.VISIBLE);
                lyricPanel.setVisibility(View.GONE);
                lyricToggle.setVisibility(View.VISIBLE);
                if (queueView != null) {
                  queueView.setVisibility(View.GONE);
                }
                lyricsLayout.setVisibility(View.GONE);
                hideLoading();
              }
            } else {
              loadLyrics();
            }
          }
        });

    if (actionDialog != null && !actionDialog.isShowing()) {
      actionDialog.show();
    }
  }

  /**
   * Builds a fresh MediaOptionsDialog on each call; its selection listener does nothing.
   */
  private void showSongOptionsDialog(String id, String title, PlaylistItem item, boolean flag, String cover) {
    MediaOptionsDialog dialog = new MediaOptionsDialog(this, id, title, item, flag, cover);
    dialog.setListener(new MediaOptionsDialog.OptionListener() {
      @Override
      public void onOptionSelected(int which) {}
    });
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  /**
   * buildDownloadBean returns null when youtubeId is null, and that null is passed on as is.
   */
  private void downloadSong(int type) {
    DownloadBean downloadBean = buildDownloadBean(type);
    VideoDownloadManager.getInstance().addVideoWithAd(downloadBean, this);
  }

  /**
   * Pauses the quaternary banner; onStop, the close button and STOP_MUSIC_AD all go through here.
   */
  private void hideAds() {
    AdBannerManager.getInstance().pauseQuaternaryBanner();
  }

  private void releaseAds() {
    hideAds();
    bannerAdListener = null;
  }

  /**
   * Resumes the quaternary banner; onResume calls it.
   */
  private void hideNativeAds() {
    AdBannerManager.getInstance().resumeQuaternaryBanner();
  }

  /**
   * Shows the primary banner in the inherited container; onResume and the switch to audio call it.
   */
  private void loadAd() {
    AdBannerManager.getInstance().showPrimaryBanner(bannerContainer, this);
  }

  /**
   * Requests the quaternary banner unless features are unlocked, a banner is already showing (its
   * close button is visible), adPaused is set, or the screen is landscape. The close button then
   * marks the banner as showing for later calls.
   */
  private void showBannerAd() {
    if (AdBrandManager.getInstance().hasUnlockedFeatures()) return;
    if (closeAdButton.getVisibility() == View.VISIBLE || adPaused) return;
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) return;
    AdBannerManager.getInstance().showQuaternaryBanner(adContainer, this, bannerAdListener);
    closeAdButton.setVisibility(View.VISIBLE);
    // If already loaded, resume it right away
    if (bannerLoaded) AdBannerManager.getInstance().resumeQuaternaryBanner();
  }

  private void clearCurrentItem() {
    currentItem = null;
  }

  private void onItemChanged(PlaylistItem newItem) {
  }

  /**
   * Dialogs are shown or dismissed only while the activity is neither destroyed nor finishing.
   */
  private boolean isAlive() {
    return !isDestroyed() && !isFinishing();
  }

  /**
   * Creates a new cancelable dialog on each call; resId 0 uses the default loading text. When the
   * activity is not alive nothing is shown and the previous dialog reference, possibly null, is
   * returned.
   */
  public LoadingDialog2 showLoading(@StringRes int resId) {
    if (isAlive()) {
      loadingDialog = new LoadingDialog2(MusicPlayerActivity.this);
      loadingDialog.setCancelable(true);
      loadingDialog.setCanceledOnTouchOutside(true);
      if (resId == 0) {
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
      } else {
        loadingDialog.setMessageRes(resId);
      }
      loadingDialog.show();
    }
    return loadingDialog;
  }

  /**
   * Same as showLoading but with literal text.
   */
  public LoadingDialog2 showLoadingText(CharSequence resId) {
    if (isAlive()) {
      loadingDialog = new LoadingDialog2(MusicPlayerActivity.this);
      loadingDialog.setCancelable(true);
      loadingDialog.setCanceledOnTouchOutside(true);
      loadingDialog.setMessageText(resId);
      loadingDialog.show();
    }
    return loadingDialog;
  }

  /**
   * Dismisses only the last dialog created by showLoading or showLoadingText.
   */
  public void hideLoading() {
    if (isAlive()) {
      if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
    }
  }

  /**
   * Returns the first download row whose youtube_id equals the given id plus a StringResolver
   * suffix, or null when there is none.
   */
  private DownloadBean findDownloadedBean(final String videoId) {
    ArrayList<DownloadBean> items = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", videoId + StringResolver.resolve("", "")));
    if (items != null && items.size() > 0) {
      return items.get(0);
    } else {
      return null;
    }
  }

  /**
   * Builds a download record from the title view text and youtubeId. Type 0 marks audio, type 3
   * marks video and rewrites a substring in the file name; other types add no suffix. The format
   * is stored as the type, and null is returned when youtubeId is null.
   */
  private DownloadBean buildDownloadBean(int type) {
    DownloadBean bean = new DownloadBean();

    String fileName = titleView.getText().toString();

    if (youtubeId != null) {
      String key = "";
      if (type == 0) {
        key = StringResolver.resolve("", "");
        bean.setAudio(true);
      } else if (type == 3) {
        key = StringResolver.resolve("", "");
        bean.setAudio(false);
        if (fileName.contains(StringResolver.resolve("", ""))) fileName = fileName.replace(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
      }

      bean.setYoutubeId(youtubeId + key);
      if (fileName != null) {
        bean.setFileName(fileName);
      } else {
        bean.setFileName("");
      }

      bean.setIsfree(false);
      bean.setVideofrom(0);
      bean.videoFormat = type;
      return bean;
    } else {
      return null;
    }
  }

  /**
   * Reports a player action with the launch source info. The visible controls layout gives 1 and a
   * hidden one 2; play mode 0 gives mode 2 and anything else 1; the current item's title is sent
   * when the player has one, otherwise a blank title.
   */
  public void reportPlaybackEvent(int type) {
    final boolean isAdAvailable = (controlsLayout != null && controlsLayout.getVisibility() == View.VISIBLE);
    String tvId = "";
    if (currentItem != null) tvId = "" + currentItem.getId();
    String imei = PrefsHelper.getString(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    playMode = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PLAY_MODE, 1);
    if (player != null && player.getQueue() != null && player.getQueue().getItem() != null && player.getQueue().getItem().getTitle() != null) {
      if (playMode == 0) {
        EventReporter.reportPlayerAction("" + statsSourceId, "" + type, isAdAvailable ? 1 : 2, tvId, imei, 2, sourceType, sourceId, 1, player.getQueue().getItem()
            .getTitle(), sourceName);
      } else {
        EventReporter.reportPlayerAction("" + statsSourceId, "" + type, isAdAvailable ? 1 : 2, tvId, imei, 1, sourceType, sourceId, 1, player.getQueue().getItem()
            .getTitle(), sourceName);
      }
    } else {
      if (playMode == 0) {
        EventReporter.reportPlayerAction("" + statsSourceId, "" + type, isAdAvailable ? 1 : 2, tvId, imei, 2, sourceType, sourceId, 1, "", sourceName);
      } else {
        EventReporter.reportPlayerAction("" + statsSourceId, "" + type, isAdAvailable ? 1 : 2, tvId, imei, 1, sourceType, sourceId, 1, "", sourceName);
      }
    }
  }

  /**
   * Copies the current item id into youtubeId so later downloads target the playing item.
   */
  private void updateYoutubeId() {
    if (player != null && player.playQueue != null && player.playQueue.getItem() != null) {
      youtubeId = player.playQueue.getItem().getId();
      String tempUrl = player.playQueue.getItem().getUrl();
      if (((int) PrefsUtil.get(MusicPlayerActivity.this, AppConstants.KEY_USER_STATE, -1) != 0)) {
        if (PrefsHelper.getBoolean(MusicPlayerActivity.this, AppConstants.KEY_IS_PREMIUM, false)) {
          return;
        }
        final boolean val = (Boolean) PrefsUtil.get(MusicPlayerActivity.this, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, false);
        if (!val) {
          return;
        }
      }
    }
  }

  /**
   * Reports a play with the launch source, the current id and title; a missing player or item is
   * dropped by the catch.
   */
  @Override
  protected void onPlayStarted() {
    updateYoutubeId();
    try {
      String title = player.playQueue.getItem().getTitle();
      if (autoRotate) {
        EventReporter.reportPlay(sourceIndex, "" + statsSourceId, 1, youtubeId, sourceType, sourceId, 1, "" + title, sourceName);
      } else {
        EventReporter.reportPlay(sourceIndex, "" + statsSourceId, 1, youtubeId, sourceType, sourceId, 1, "" + title, sourceName);
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Posts the favorite to the stats API on the io scheduler and ignores every result; nothing is
   * sent without a stats user id.
   */
  private void sendFavoriteStats(String name, String playlistId, String videoId, String videoIndex) {

    final String userId = PrefsHelper.getString(this, AppConstants.KEY_STATS_USER_ID, "");
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    ApiClient.addToPlaylist(2, userId, name, "" + playlistId, "" + videoId, "" + videoIndex)
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new ResponseSubscriber<StatusBean>() {

              @Override
              public void onError(String code) {}

              @Override
              public void onComplete() {}

              @Override
              public void onSuccess(StatusBean result) {}
            });
  }

  /**
   * Parses a numeric song id, giving 0 for null or text that is not a number: " 12 " gives 12,
   * "abc" gives 0.
   */
  private static int parseSongId(String id) {
    try {
      return id == null ? 0 : Integer.parseInt(id.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * Toggles the current song in currentPlaylist on the server. Without a playlist it loads the
   * user's playlists first, and loadPlaylists calls back here once one is set. Songs with numeric
   * id 0 also send name, duration in seconds and views, with views defaulting to "0" and commas
   * removed, so "1,234" becomes "1234".
   */
  private void toggleFavorite() {
    if (currentPlaylist != null) {
      if (songQueue.getCurrentSong() != null) {
        final String id = songQueue.getCurrentSong().getYoutube_id();
        final int songId = parseSongId(songQueue.getCurrentSong().getId());

        String name = "";
        String duration = "";
        String views = "";
        if (songId == 0) {
          name = songQueue.getCurrentSong().getSong_name();
          duration = songQueue.getCurrentSong().getDuration();
          views = songQueue.getCurrentSong().getViews();
        }
        if (TextUtils.isEmpty(views)) views = "0";
        // Flag 1 adds and 0 removes, based on the state before the call; isFavorite flips only
        // after a 200 status.
        MusicRepository.favoritePlaylistSong(currentPlaylist.getPlaylist_id(), !isFavorite ? 1 : 0, songId + "", id, name, SongListUtil.getDurationSeconds(duration) + "", views.replace(",", ""), new ApiCallback<StatusBean>() {
          @Override
          public void onFailure(Call<StatusBean> call, Throwable t) {
            super.onFailure(call, t);
          }

          @Override
          public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
            super.onResponse(call, response);
            if (response != null && response.body() != null) {
              StatusBean m = response.body();

              if (m.getStatus() == 200) {
                isFavorite = !isFavorite;
                if (isFavorite) {
                  ToastUtils.show(MusicPlayerActivity.this, StringResolver.getInstance().getString(147));
                  reportPlaybackEvent(2);
                  sendFavoriteStats(currentPlaylist.getName() + "", currentPlaylist.getPlaylist_id() + "", songId + "", id + "");
                } else {
                  reportPlaybackEvent(9);
                  ToastUtils.show(MusicPlayerActivity.this, StringResolver.getInstance().getString(4));
                }
                // Posts the string event so other screens holding playlists can reload.
                com.shapps.mintubeapp.utils.EventBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
              } else {
                ToastUtils.show(MusicPlayerActivity.this, m.getMsg() + "");
              }
            }
          }
        });
      }
    } else {
      loadPlaylists();
    }
  }

  /**
   * Only signed-in users with a stored user id reach the server. The playlists are sorted by their
   * natural order and the first becomes currentPlaylist before toggleFavorite runs again; an empty
   * list leaves currentPlaylist null and nothing is toggled.
   */
  private void loadPlaylists() {
    if (isPlaylistMode) {
      final String userId = (String) PrefsUtil.get(this, AppConstants.KEY_USER_ID, "");
      final String token = (String) PrefsUtil.get(this, AppConstants.KEY_TOKEN, "");
      if (TextUtils.isEmpty(userId)) return;

      MusicRepository.loadUserPlaylists(userId, token, new ApiCallback<PlaylistListBean>() {
        @Override
        public void onFailure(Call<PlaylistListBean> call, Throwable t) {
          super.onFailure(call, t);
        }

        @Override
        public void onResponse(Call<PlaylistListBean> call, Response<PlaylistListBean> response) {
          super.onResponse(call, response);
          if (response != null && response.body() != null) {
            PlaylistListBean m = response.body();

            if (m.getStatus() == 200) {
              if (m.getData() != null && m.getData().getPlaylists() != null) {
                Collections.sort(m.getData().getPlaylists());
                if (m.getData().getPlaylists().size() > 0) {
                  currentPlaylist = m.getData().getPlaylists().get(0);
                  toggleFavorite();
                }
              }
            }
          }
        }
      });
    }
  }

  /**
   * Asks the server whether the current song is a favorite; a nonzero fav_flag in the first data
   * row sets isFavorite and the queue song's favorite field.
   */
  private void fetchFavoriteStatus() {
    if (player != null && player.playQueue != null && player.playQueue.getItem() != null && songQueue != null && isPlaylistMode) {
      final String videoId = player.playQueue.getItem().getId();
      MusicRepository.loadFavoriteFlag("" + songQueue.getCurrentSongNew(videoId).getId(), "" + videoId,
          new ApiCallback<FavoriteFlagBean>() {
            @Override
            public void onFailure(Call<FavoriteFlagBean> call, Throwable t) {
              super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<FavoriteFlagBean> call, Response<FavoriteFlagBean> response) {
              super.onResponse(call, response);
              if (response != null && response.body() != null) {
                FavoriteFlagBean bean = response.body();
                if (bean.getStatus() == 200 && bean.getData() != null) {
                  List<FavoriteFlagBean.DataBean> data = bean.getData();
                  if (data.size() > 0) {
                    isFavorite = data.get(0).getFav_flag() != 0;
                    songQueue.getCurrentSongNew(videoId).favorite = isFavorite;
                  }
                }
              }
            }
          });
    }
  }

  /**
   * Signed-out users only look up type 1 items in the local Song table; signed-in users ask the
   * server through fetchFavoriteStatus.
   */
  private void refreshFavoriteState() {
    if (!isPlaylistMode) {
      if (songQueue != null && player != null && player.playQueue != null && player.playQueue.getItem() != null
          && player.playQueue.getItem().getType() == 1) {
        ArrayList<Song> songs = DbManager.getInstance()
            .query(QueryBuilder.create(Song.class)
                .whereIn(StringResolver.resolve("", ""), player.playQueue.getItem().getId()));
        if (songs.size() > 0) {
          Song song = songs.get(0);
        }
      }
      return;
    }
    fetchFavoriteStatus();
  }

  private void loadLyrics() {
    // The player is read into a final local so the checks and the request below use one consistent
    // instance.
    final PlayerConstants player = this.player;
    if (player == null
        || player.playQueue == null || player.playQueue.getItem() == null) {
      return;
    }

    // local files have no online lyrics
    if (player.playQueue.getItem()
        .getId() != null && player.playQueue.getItem()
        .getId()
        .indexOf("/") != -1) {
      // A slash in the id marks a local file, which has no online lyrics.
      showErrorToast();
      return;
    }

    // Same title and id as the last fetch with lyrics already shown (state 1) just re-shows the
    // panel without a new request.
    if (currentSongTitle != null && currentSongId != null && player.playQueue.getItem()
        .getTitle() != null && player.playQueue.getItem()
        .getId() != null &&
            currentSongTitle.equals(player.playQueue.getItem()
                .getTitle()) && currentSongId.equals(player.playQueue.getItem()
                .getId()) &&
            lyricState == 1) {
      lyricText.setVisibility(View.VISIBLE);
      lyricPanel.setVisibility(View.GONE);
      lyricToggle.setVisibility(View.VISIBLE);
      if (queueView != null) {
        queueView.setVisibility(View.GONE);
      }
      lyricsLayout.setVisibility(View.GONE);
      return;
    }

    // The loading dialog is dismissed on success, or by searchLyricsOnline when the fallback runs.
    showLoading(0);
    request(ApiClient.fetchLyric(player.playQueue.getItem()
                .getId(), player.playQueue.getItem()
            .getTitle()),
        new ResponseSubscriber<BaseResponse<LyricBean>>() {
          @Override
          public void onError(String errorMsg) {
            // A failed fetch or blank lyric text falls back to a title search.
            searchLyricsOnline();
          }

          @Override
          public void onComplete() {
            // The id and title come from currentItem, not the player's item, and are skipped when
            // nothing has been selected yet.
            if (currentItem == null) return;
            currentSongId = currentItem.getId();
            currentSongTitle = currentItem.getTitle();
          }

          @Override
          public void onSuccess(BaseResponse<LyricBean> result) {
            if (result != null && result.getData() != null && result.getData().getLyric() != null
                && !TextUtils.isEmpty(result.getData().getLyric())) {
              String lyrics = result.getData().getLyric();
              lyricText.setText(lyrics);
              lyricState = 1;
              lyricText.setVisibility(View.VISIBLE);
              lyricPanel.setVisibility(View.GONE);
              lyricToggle.setVisibility(View.VISIBLE);
              if (queueView != null) {
                queueView.setVisibility(View.GONE);
              }
              lyricsLayout.setVisibility(View.GONE);
              hideLoading();
            } else {
              searchLyricsOnline();
            }
          }
        });
  }

  /**
   * Searches lyrics by the current item title and opens the first hit's URL in a web view, setting
   * lyricState to 2. A missing title ends the method silently; a bad status, no hits or a hit
   * without a result shows the error toast.
   */
  private void searchLyricsOnline() {
    if (currentItem == null || TextUtils.isEmpty(currentItem.getTitle())) {
      return;
    }

    request(ApiClient.searchLyrics(currentItem.getTitle()),
        new ResponseSubscriber<LyricsSearchBean>() {

              @Override
              public void onError(String errorMsg) {
                showErrorToast();
              }

              @Override
              public void onSuccess(LyricsSearchBean result) {
                if (result != null && result.getMeta() != null && result.getMeta()
                    .getStatus() == 200) {
                  if (result.getResponse() == null || result.getResponse()
                      .getHits() == null || result.getResponse()
                      .getHits()
                      .size() <= 0) {
                    showErrorToast();
                    return;
                  }

                  if (result.getResponse()
                          .getHits()
                          .get(0)
                          .getResult() != null) {
                    String link = result.getResponse()
                        .getHits()
                        .get(0)
                        .getResult()
                        .getUrl();

                    if (!TextUtils.isEmpty(link)) {
                      lyricState = 2;
                      UIHelper.openWeb(MusicPlayerActivity.this, link);
                    }
                  } else {
                    showErrorToast();
                  }
                } else {
                  showErrorToast();
                }
              }

              @Override
              public void onComplete() {
                // Dismissal happens on completion, so the dialog opened by loadLyrics closes after
                // the search ends.
                hideLoading();
              }
            });
  }

  /**
   * Shared error toast with string 675 for every lyric failure.
   */
  private void showErrorToast() {
    ToastHelper.show(StringResolver.getInstance().getString(675));
  }

  private void showTypeHint(String type) {
    // only the first hint per screen is shown
    if (!firstTypeHint) {
      // The check and reset come before any display, so later hints are dropped even when the
      // first one failed to show.
      return;
    }
    firstTypeHint = false;
    // Two StringResolver keys map to strings 191 and 192; any other value is shown as given.
    if (TextUtils.equals(type, StringResolver.resolve("", ""))) {
      typeHintView.show(StringResolver.getInstance().getString(191));
    } else if (TextUtils.equals(type, StringResolver.resolve("", ""))) {
      typeHintView.show(StringResolver.getInstance().getString(192));
    } else {
      typeHintView.show(type);
    }
    typeHintView.setOnTypeViewListener(new AdBannerView.OnTypeViewListener() {
      @Override
      public void onShown() {
        // The hint hides 2000 ms after it is shown.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (typeHintView != null) {
              typeHintView.setVisibility(View.GONE);
            }
          }
        }, 2000L);
      }
    });
  }

  /**
   * With notifications disabled and the exit dialog not yet recorded, a dialog offers notification
   * settings; confirming opens settings and keeps the screen, cancelling leaves. Otherwise it
   * leaves at once.
   */
  private void confirmExit() {
    boolean notificationsEnabled = NotificationUtils.isEnabled(this);
    boolean dialogShown = (Boolean) PrefsUtil.get(this, AppConstants.KEY_EXIT_DIALOG_SHOWN, false);
    if (!notificationsEnabled && !dialogShown) {
      new ExitConfirmDialog(this, new ExitConfirmDialog.Callback2() {
        @Override
        public void onConfirm() {
          NotificationUtils.openSettings(MusicPlayerActivity.this);
        }

        @Override
        public void onCancel() {
          // Calls the base class directly, skipping this class's onBackPressed and its download
          // check so the exit does not loop back here.
          MusicPlayerActivity.super.onBackPressed();
        }
      }).show();
      return;
    }
    super.onBackPressed();
  }

  /**
   * Creates the composite on first use so disposables can be added before any other setup.
   */
  public void addDisposable(Disposable disposable) {
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add(disposable);
  }

  /**
   * Subscribes on the io scheduler and delivers results on the main thread, so the subscriber may
   * touch views; the returned stream is not stored anywhere.
   */
  public <T> void request(Flowable<T> flowable, Subscriber<T> subscriber) {
    flowable.subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
  }

  /**
   * A null subscription is ignored; the composite is created on first use.
   */
  protected void addSubscription(Subscription subscription) {
    if (subscription == null) {
      return;
    }
    if (subscriptions == null) {
      subscriptions = new CompositeSubscription();
    }
    subscriptions.add(subscription);
  }

  /**
   * clear disposes every held item and keeps the composite usable for later adds.
   */
  public void disposeAll() {
    if (disposables != null) {
      disposables.clear();
    }
  }

  public void clearDisposables() {
    if (disposables != null) {
      disposables.clear();
    }
  }

  @Override
  protected void onPlayerInit() {}

  /**
   * Attaches this activity to the playback controller and installs a queue listener that reads
   * playQueue directly, matching the one set up in onCreate.
   */
  @Override
  public void bindPlayer() {
    if (player != null && player instanceof PlayerService2.PlaybackController) {
      ((PlayerService2.PlaybackController) player).attachActivity(this);
      player.setQueueListener(new PlayerConstants.QueueListener() {
        @Override
        public void onQueueChanged() {
          if (musicControlView != null && player != null) {
            musicControlView.setStreams(player.playQueue.getStreams(), player.playQueue.getIndex());
            musicControlView.setCurrentItem(player.playQueue.getItem());
            updatePlayQueue();
          }
        }
      });
    }
  }

  /**
   * Video mode pauses the primary banner and audio mode shows it again.
   */
  @Override
  protected void onMediaTypeChanged(boolean video) {
    super.onMediaTypeChanged(video);
    if (video) {
      AdBannerManager.getInstance().pausePrimaryBanner();
      return;
    }
    loadAd();
  }

  /**
   * Detaches from the controller only when the player is that controller type, mirroring
   * bindPlayer.
   */
  @Override
  public void unbindPlayer() {
    if (player != null && player instanceof PlayerService2.PlaybackController) {
      ((PlayerService2.PlaybackController) player).detachActivity(this);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Forwards every result to callbackManager before the payment check, so other flows using it
    // still get their results.
    callbackManager.onActivityResult(requestCode, resultCode, intent);
    // Request 1002 carries a payment result. With RESULT_OK and a success status in the JSON it
    // reports success, marks the user paid and posts the pay-success event; a JSON error is
    // printed and nothing else happens. Any other result code reports a failure.
    if (requestCode == 1002 && intent != null) {
      intent.getIntExtra(ParamKeys.EXTRA_PAY_CODE, 0);
      String result = intent.getStringExtra(ParamKeys.EXTRA_PAY_RESULT);
      intent.getStringExtra(ParamKeys.EXTRA_PAY_MESSAGE);
      if (resultCode == RESULT_OK) {
        try {
          if (new JSONObject(result).getString(ParamKeys.KEY_STATUS).equals(ParamKeys.STATUS_SUCCESS)) {
            EventReporter.reportPayResult(8, 1, StringResolver.resolve("", ""), 1);
            PrefsHelper.putBoolean(App.getInstance().getApplicationContext(), ParamKeys.KEY_IS_PAID, true);
            onSongLoaded(false);
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(ParamKeys.EVENT_PAY_SUCCESS);
            return;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else {
        EventReporter.reportPayResult(8, 2, StringResolver.resolve("", ""), 1);
      }
    }
  }

  /**
   * While downloads are pending, showDownloadingTip decides: false continues to confirmExit, true
   * keeps the screen open.
   */
  @Override
  public void onBackPressed() {
    List<DownloadBean> downloading = SongRepository.getDownloadingList();
    if (downloading != null && downloading.size() > 0) {
      if (!PlaylistUtils.showDownloadingTip(this)) {
        confirmExit();
      }
      return;
    }
    confirmExit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Animators are cancelled first so they stop updating views that are being torn down.
    if (rotateAnimator != null) rotateAnimator.cancel();
    if (pulseAnimator != null) pulseAnimator.cancel();
    disposeAll();
    clearDisposables();
    if (orientationListener != null) {
      orientationListener.disable();
    }
    EventBus.getDefault().unregister(this);
    // The exit count goes up by one on each destroy, but is stored only while features are not
    // unlocked.
    String exitCountKey = AppConstants.KEY_PLAYER_EXIT_COUNT;
    int exitCount = PrefsHelper.getInt(this, exitCountKey, 0) + 1;
    if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
      PrefsHelper.putInt(this, exitCountKey, exitCount);
    }
    // Null when onCreate returned early, in which case there is nothing to unregister.
    if (downloadReceiver != null) {
      unregisterReceiver(downloadReceiver);
    }
    releaseAds();
  }

  /**
   * STOP_MUSIC_AD removes the banner exactly as the close button does; other strings are ignored.
   */
  @Subscribe
  public void onEvent(String event) {
    if (event.equals("STOP_MUSIC_AD") && adLayout != null) {
      musicAdStopped = true;
      adContainer.removeAllViews();
      closeAdButton.setVisibility(View.GONE);
      hideAds();
    }
  }

  /**
   * Re-reads the shared queue for the new intent and refreshes prefs and the info hint without
   * rebinding views.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    songQueue = MusicRepository.playQueue;
    if (songQueue != null && songQueue.getCurrentSong() != null) {
      loadPreferences();
      updateLoadingView();
    }
  }

  /**
   * Pager selection moves the player by at most one step through skipToIndex.
   */
  @Override
  public void onPageSelected(int position) {
    skipToIndex(position);
  }

  @Override
  protected void onPause() {
    isResumed = false;
    super.onPause();
    // The primary banner is paused while the screen is not in the foreground; onResume shows it
    // again in portrait.
    AdBannerManager.getInstance().pausePrimaryBanner();
  }

  @Override
  protected void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);
    if (bundle != null) {
      // Restores adPaused under the same StringResolver key that onSaveInstanceState writes.
      adPaused = bundle.getBoolean(StringResolver.resolve("", ""));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    isResumed = true;
    // Landscape skips the primary banner, matching showBannerAd's landscape rule.
    if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
      loadAd();
    }
    // Stores screen 2 as the last screen shown.
    PrefsUtil.put(this, AppConstants.KEY_LAST_SCREEN, 2);
    hideNativeAds();
  }

  @Override
  protected void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    if (bundle != null) {
      bundle.putBoolean(StringResolver.resolve("", ""), adPaused);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    hideAds();
  }

  /**
   * After the queue loads, the pager is filled from the adapter's items at the player's index.
   */
  @Override
  protected void onQueueLoaded() {
    super.onQueueLoaded();
    if (musicControlView != null && player != null) {
      musicControlView.setStreams(player.getAdapter().getItems(), player.getQueue().getIndex());
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  /**
   * Handles the two actions registered in onCreate. Download-all shows the download-all dialog; a
   * completed task decrements the visible badge and, when the finished download belongs to the
   * playing item, plays a short progress animation before showing the downloaded icon.
   */
  public class DownloadBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && BasePlayerActivity.ACTION_DOWNLOAD_ALL.equals(intent.getAction())) {
        DialogUtil.showDownloadAllDialog(
            MusicPlayerActivity.this,
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                downloadAll();
              }
            },
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {}
            });
        return;
      }
      if (intent != null && countBadge.getVisibility() == View.VISIBLE) {
        // The badge text is parsed back to a number: "3" becomes 2, and reaching 0 hides the
        // badge.
        int tempTemp = Integer.valueOf(countBadge.getText()
            .toString()) - 1;
        if (tempTemp == 0) {
          countBadge.setVisibility(View.GONE);
        } else {
          countBadge.setVisibility(View.VISIBLE);
          countBadge.setText("" + tempTemp);
        }
      }

      try {
        String name = intent.getStringExtra(StringResolver.resolve("", ""));
        final String currentSongId = MusicPlayerActivity.this.player.getQueue().getItem().getId();
        // The finished download's name is reduced to its base id before comparing with the playing
        // item; a missing player or item is dropped by the catch.
        if (TextUtils.equals(VideoDownloadManager.getInstance().toBaseId(name), currentSongId)) {
          // short fake progress animation for the finished download
          new CountDownTimer(1000, 100) {
            int count = 0;

            @Override
            public void onTick(long millis) {
              if (downloadProgress != null && favoriteButton != null) {
                // The timer runs for 1000 ms with 100 ms ticks, so the progress rises by 36 on
                // each of roughly ten ticks, ending near 360.
                count += 36;
                favoriteButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
                downloadProgress.setProgress(count);
              }
            }

            @Override
            public void onFinish() {
              // When the timer ends the animation view is hidden and the favorite button returns
              // with icon 441.
              favoriteButton.setVisibility(View.VISIBLE);
              downloadProgress.setVisibility(View.GONE);
              progressBar.setVisibility(View.GONE);
              favoriteButton.setMyImageDrawable(441);
            }
          }.start();
        }
      } catch (Exception ignored) {
      }
    }
  }
}
