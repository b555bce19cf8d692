/*
 * Drives the full-screen radio/stream player screen on top of BasePlayerActivity and a
 * RadioPlayer, keeping the on-screen MusicControlView in step with the player's queue. onCreate
 * reads the shared queue from MusicRepository.playQueue, binds views and click handlers, registers
 * a download-completed receiver and, 200 ms later, chooses video or audio mode from preferences.
 * Player callbacks (ready, stop, pause, next, stream changed, metadata) push the queue's streams
 * and index into the control view, log a numbered event through trackEvent and reload the banner
 * ad. Lyrics, favorites, sleep timer, share and download go through dialogs and network callbacks
 * that update views on the main thread. Delayed work is posted on mainHandler and rechecks
 * isActivityUsable when it runs; onDestroy drops all pending callbacks before nulling the handler.
 */
package com.pelnotra.youngtunes.newplayer.player.radio;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.ParamKeys;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.FavoriteFlagBean;
import com.pelnotra.youngtunes.data.bean.FavoriteResultBean;
import com.pelnotra.youngtunes.data.bean.LyricBean;
import com.pelnotra.youngtunes.data.bean.LyricsSearchBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistListBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.StatusBean;
import com.pelnotra.youngtunes.data.bean.TimeOption;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.event.PlayerStopEvent;
import com.pelnotra.youngtunes.data.newnet.ApiClient;
import com.pelnotra.youngtunes.data.newnet.BaseResponse;
import com.pelnotra.youngtunes.data.newnet.ResponseSubscriber;
import com.pelnotra.youngtunes.data.newnet.ResultSubscriber;
import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.localplayer.LocalPlayerManager;
import com.pelnotra.youngtunes.localplayer.LocalPlayerNotifier;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.newplayer.player.BasePlayerActivity;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.adapter.BannerPagerAdapter;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.dialogs.SleepTimerDialog;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.MusicControlView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.shapps.mintubeapp.utils.EventBus;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import callback.ActionCallback;
import com.pelnotra.youngtunes.data.event.HistoryUpdatedEvent;
import com.pelnotra.youngtunes.util.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Binds to RadioService through createIntent and listens to ViewPager page changes, turning a page
 * swipe into a next or previous click in syncPageSelection.
 */
public final class RadioPlayerActivity extends BasePlayerActivity<RadioPlayer>
    implements ViewPager.OnPageChangeListener {

    /**
     * Returned by getTag, so the base class sees this class's simple name.
     */
    private String tag = RadioPlayerActivity.class.getSimpleName();
    private boolean isLoggedIn = false;
    /**
     * Static, so it is shared by every instance; it starts at 3 and is replaced in
     * setupDelayedInit by the KEY_MEDIA_MODE preference, which defaults to 1 there.
     */
    public static int sMediaMode = 3;
    public static boolean sFullScreen;
    /**
     * Set to true the first time the video button switches playback to video; while it stays true,
     * later taps on that button only show string 23 as a toast.
     */
    public static boolean sVideoRequested;
    /**
     * Set to true when onShowControls moves from the list to the cover and to false on the reverse
     * move; read only in the branch where neither of the two is visible.
     */
    private boolean controlsVisible = false;
    /**
     * Taken from EXTRA_SOURCE_SECTION with a default of 4 and sent as the first field of every
     * trackEvent report.
     */
    int sourceSection = 0;
    private int sourceId;
    private String sourceTitle;

    /**
     * Created on first use by addDisposable and cleared, not disposed, by disposeAll, so it can
     * keep taking new items afterwards.
     */
    CompositeDisposable disposables;
    /**
     * Created on first use by addSubscription; onCreate stores the event bus subscription from
     * subscribeEvents here.
     */
    private CompositeSubscription subscriptions;
    private View placeholderView;

    RelativeLayout controlsLayout;
    View bottomBar;
    BannerPagerAdapter adapter;

    /**
     * Stream last passed to onStreamChanged; onCreate resets it to null, and lyrics, share and
     * trackEvent read it and check for null first.
     */
    private PlaylistItem currentStream;
    /**
     * Points at MusicRepository.playQueue; getTitleText, onCreate and onNewIntent reassign it, so
     * it follows whatever queue the repository holds at those moments.
     */
    Playlist playlist;
    CallbackManager facebookCallbackManager;

    /**
     * Both flags are set only by bannerListener.onAdLoaded; adReady makes loadFallbackAds call
     * resume on the banner manager after loading.
     */
    private boolean adLoaded = false;
    boolean adReady = false;
    /**
     * Bound to the main looper so every posted runnable touches views on the UI thread; onDestroy
     * removes all of its callbacks and then sets it to null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    IconView videoButton;
    private ImageButton sharePopupButton;
    private RelativeLayout headerLayout;
    TextView lyricsView;
    View lyricsPlaceholder;
    ImageView lyricsCloseButton;
    RelativeLayout fullscreenContainer;
    private int sourceIndex;
    private String userId;
    int sourceType;
    View miniPlayerView;
    LinearLayout recyclerContainer;

    private Ad nativeAd;
    private LinearLayout adContainer;

    private RelativeLayout favoriteButton;
    private TextView downloadCountView;
    /**
     * Registered in onCreate for DownloadTaskService.ACTION_TASK_COMPLETED and unregistered in
     * onDestroy when non-null.
     */
    private DownloadBroadCastReceiver downloadReceiver;

    /**
     * Built the first time either onStreamChanged or openSharePopup needs it and reused after
     * that, with updateData refreshing its song, cover and id.
     */
    private SleepTimerDialog shareDialog;

    /**
     * Created in onCreate with MATCH_PARENT width and height.
     */
    private NativeAdLayout nativeAdLayout;

    // Video playback enabled, read from preferences
    private boolean isLandscape;
    /**
     * Copied from the KEY_MEDIA_MODE preference in setupDelayedInit and reread in every trackEvent
     * call, where 0 reports media type 2 and any other value reports 1.
     */
    private int videoMode;
    /**
     * Each method that touches the two animators checks them for null first; pauseAnimators
     * reseeds rotateAnimator so a restart continues from the angle where it stopped.
     */
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator pulseAnimator;
    /**
     * First playlist after sorting the user's playlists in loadFavoritePlaylist; while it is null,
     * toggleFavoritePlaylist fetches it instead of sending the favorite change.
     */
    private PlaylistListBean.DataBean.PlaylistsBean favoritePlaylist;
    /**
     * Enabled in setupOrientationListener and disabled in onDestroy; it forces the screen
     * orientation only in video mode.
     */
    OrientationEventListener orientationListener;
    /**
     * Rebuilt on each initTimePicker call, so every opening of the sleep timer gets a new picker.
     */
    OptionsPickerView timePicker;

    /**
     * Posted 200 ms after the player reports ready in onCreate; it copies the queue's streams and
     * index into the control view, then the current item, then refreshes the UI 50 ms later. Each
     * stage returns quietly if the activity is finishing or the queue is missing, and exceptions
     * are only printed.
     */
    private Runnable playStreamRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isActivityUsable())
                return;
            if (playerView == null || player == null || player.getQueue() == null)
                return;

            try {
                List<PlaylistItem> streams = player.getQueue().getStreams();
                if (streams == null || streams.isEmpty())
                    return;

                // Stops an out-of-range index from reaching setStreams; for example, index 3 with
                // three streams (valid 0 to 2) returns here.
                int playIndex = player.getQueue().getIndex();
                if (playIndex < 0 || playIndex >= streams.size())
                    return;

                playerView.setStreams(streams, playIndex);
                
                // This local hides the field of the same name, so the currentStream field is left
                // unchanged.
                PlaylistItem currentStream = player.getQueue().getItem();
                if (currentStream != null) {
                    try {
                        playerView.setCurrentItem(currentStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The refresh goes in a later message, after setStreams and setCurrentItem have
                // returned; the activity can finish during those 50 ms, so usability is checked
                // again.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityUsable())
                            return;
                        refreshPlayerUi();
                    }
                }, 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * -1 until lyrics are shown; 1 after text goes into lyricsView, 2 after a lyrics web page is
     * opened. loadLyrics reshows cached text only when this is 1.
     */
    private int lyricsSource = -1;
    /**
     * Written in fetchLyric's onComplete from currentStream; together with lyricsSource == 1 they
     * let loadLyrics show the same song's text again without a request.
     */
    private String lastSongId = "";
    private String lastSongTitle = "";
    private int pendingMode = 0;
    boolean pendingSwitch = false;
    private ArrayList<VideoStream> relatedStreams;

    /**
     * Comes from loadFavoriteFlag and is flipped after a successful toggleFavoritePlaylist call;
     * when false the next toggle sends 1 to add, when true it sends 0 to remove.
     */
    boolean isFavorite = false;

    /**
     * Filled from the current queue item by updateLyricsState and by the share dialog's download
     * action; buildDownloadBean returns null while it is null.
     */
    String currentVideoId = "";

    private boolean pendingRefresh = false;

    /**
     * Posted 150 ms after a resume-playback event; it sets the streams at once, sets the current
     * item 30 ms later and refreshes 30 ms after that, with each stage checking the activity and
     * queue again because they run later.
     */
    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isActivityUsable())
                return;
            if (playerView == null || player == null || player.getQueue() == null)
                return;
                
            try {
                List<PlaylistItem> streams = player.getQueue().getStreams();
                if (streams == null || streams.isEmpty())
                    return;
                
                int index = player.getQueue().getIndex();
                // Nothing is posted when the index is out of range, so the item and refresh stages
                // only run after a valid setStreams.
                if (index >= 0 && index < streams.size()) {
                    try {
                        playerView.setStreams(streams, index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isActivityUsable())
                                return;
                            if (player == null || player.getQueue() == null)
                                return;
                            
                            try {
                                PlaylistItem item = player.getQueue().getItem();
                                if (item != null) {
                                    try {
                                        playerView.setCurrentItem(item);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isActivityUsable())
                                            return;
                                        refreshPlayerUi();
                                    }
                                }, 30);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 30);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Set to true when the user taps the ad close button in onCreate.
     */
    boolean isAdDisplayed = false;
    /**
     * URL of the cover last loaded into topAdView; updateCover returns early when asked to load
     * the same URL again.
     */
    String currentCover = "";
    RelativeLayout coverAdLayout;
    RelativeLayout actionLayout;
    RelativeLayout adLayout;
    IconView adCloseButton;

    /**
     * Stores the current queue item's id in currentVideoId; the preference reads after that only
     * decide whether to return early and change no other state. A missing player, queue or item
     * returns before anything is stored.
     */
    private void updateLyricsState() {
        if (player == null || player.queue == null || player.queue.getItem() == null)
            return;

        currentVideoId = player.queue.getItem().getId();
        // The default of -1 counts as non-zero, so a device with no stored review mode goes on to
        // the lyrics preference checks.
        int network = (int) PrefsUtil.get(this, AppConstants.KEY_REVIEW_MODE, -1);
        if (network != 0) {
            if (PrefsHelper.getBoolean(this, AppConstants.KEY_LYRICS_DISABLED, false)) {
                return;
            }
            if ((Boolean) PrefsUtil.get(this, AppConstants.KEY_LYRICS_ENABLED, false)) {
                // lyrics enabled
            } else {
                return;
            }
        }
    }

    /**
     * The dialog gets the item, its id, title, favorite flag and cover; its listener ignores the
     * selected status, and show is called only when it is not already showing.
     */
    private void showSongOptions(String mediumId, String title, PlaylistItem playlistItem, boolean fav, String cover) {
        MediaOptionsDialog dialog = new MediaOptionsDialog(this, mediumId, title, playlistItem, fav, cover);
        dialog.setListener(new MediaOptionsDialog.OptionListener() {
            @Override
            public void onOptionSelected(int status) {
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Data source for the sleep timer picker
     */
    List<TimeOption> hourItems = new ArrayList<>(25);
    /**
     * Capacities 25 and 61 match the hour values 0–24 and minute values 0–60 built in
     * initSleepOptions.
     */
    List<TimeOption> minuteItems = new ArrayList<>(61);
    /**
     * One entry per hour row, each pointing at the same minuteItems list, so every hour offers the
     * same minute column.
     */
    List<List<TimeOption>> optionsList = new ArrayList<>();

    /**
     * Initialize sleep timer options and show the picker
     */
    private void initSleepOptions() {
        int i;

        // Clearing first keeps repeated openings from adding the rows twice.
        hourItems.clear();
        minuteItems.clear();
        optionsList.clear();

        // Initialize minute items (00-60)
        for (i = 0; i < 61; i++) {
            // Both numeric fields are i and the label is i joined to string 223, so row 15 stores
            // 15 and shows "15" followed by that string.
            TimeOption option = new TimeOption(i, i, i + StringResolver.getInstance().getString(223));
            minuteItems.add(option);
        }

        // Initialize hour items (00-24) and corresponding minute options
        for (i = 0; i < 25; i++) {
            TimeOption option = new TimeOption(i, i, i + StringResolver.getInstance().getString(279));
            hourItems.add(option);
            // Adds a reference, not a copy, so the 25 hour rows share one 61-item minute list.
            optionsList.add(minuteItems);
        }

        // Initialize the time picker
        initTimePicker();
    }

    /**
     * Display toast for remaining sleep timer time
     */
    private void showSleepToast(int hours, int minutes) {
        // Only show toast if timer is set (either hours or minutes > 0)
        if (hours != 0 || minutes != 0) {
            // No toast for 0 h 0 min. With 0 h only minutes appear (0,15 gives "15 " + minutes
            // text); with 0 min only hours (2,0 gives "2 " + hours text); otherwise both, as in
            // 1,30 giving "1 h-text 30 min-text".
            String hourStr = StringResolver.getInstance().getString(279);
            String minStr = StringResolver.getInstance().getString(223);
            String template = StringResolver.getInstance().getString(214);

            String timeDesc;
            if (hours == 0) {
                // Only show minutes
                timeDesc = minutes + " " + minStr;
            } else if (minutes == 0) {
                // Only show hours
                timeDesc = hours + " " + hourStr;
            } else {
                // Show both hours and minutes
                timeDesc = hours + " " + hourStr + " " + minutes + " " + minStr;
            }
            // The template goes after the time text or before it, depending on whether string 633
            // matches the resolved value here when case is ignored.
            String checkTemplate = StringResolver.getInstance().getString(633);
            if (StringResolver.resolve("", "").equalsIgnoreCase(checkTemplate))
                Toaster.show(timeDesc + " " + template);
            else
                Toaster.show(template + " " + timeDesc);
        }
    }

    /**
     * Shows string 675 as an error toast; every lyrics failure path in searchLyrics ends here.
     */
    private void showErrorToast() {
        Toaster.showError(StringResolver.getInstance().getString(675));
    }

    /**
     * 是否有显示中的loadingDialog
     */
    public LoadingDialog2 loadingDialog;

    /**
     * Show loading dialog
     */
    public LoadingDialog2 showLoading(@StringRes int msgRes) {
        // A dialog is made only while the activity is usable; otherwise the previous
        // loadingDialog, possibly null, is returned. Each call replaces the field, so hideLoading
        // can dismiss only the newest one. A resource id of 0 means the default
        // R.string.text_loading text.
        if (isActivityUsable()) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            if (msgRes == 0) {
                loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
            } else {
                loadingDialog.setMessageRes(msgRes);
            }
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * Show loading dialog
     */
    public LoadingDialog2 showLoadingText(CharSequence msg) {
        // Same as showLoading, but with the message given as text; String.valueOf turns a null
        // message into the text "null".
        if (isActivityUsable()) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setMessage(String.valueOf(msg));
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public void hideLoading() {
        // Dismisses only while the activity is usable and the newest dialog is showing, so a call
        // with no dialog does nothing.
        if (isActivityUsable()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private boolean isActivityUsable() {
        // Every delayed runnable and the event handler check this first, because they can run
        // after finish() or destroy.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public Intent createIntent() {
        // Handed to the base class; this screen's player runs in RadioService.
        return new Intent(this, RadioService.class);
    }

    @Override
    public String getTitleText() {
        // Also refreshes the playlist field as a side effect. String 578 is the fallback when
        // there is no queue, no current song or an empty queue name.
        playlist = MusicRepository.playQueue;
        if (playlist == null || playlist.getCurrentSong() == null) {
            return StringResolver.getInstance().getString(578);
        }
        if (!TextUtils.isEmpty(playlist.name)) {
            return playlist.name;
        }
        return StringResolver.getInstance().getString(578);
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void updateCover(String url) {
        // An equal URL returns at once, so reloading the same cover does nothing; a null URL
        // always goes on.
        if (currentCover != null && url != null && currentCover.equals(url))
            return;
        // isLandscape holds the video-enabled preference, so the cover view appears only when
        // video is enabled and is hidden otherwise. currentCover changes only when the player and
        // queue exist, so without them the next call tries again.
        if (isLandscape) {
            if (player != null && player.getQueue() != null) {
                ImageLoader.loadImage(this,
                        topAdView,
                        url,
                        R.drawable.dragstandardstll);
                currentCover = url;
            }
            topAdView.setVisibility(View.VISIBLE);
        } else {
            topAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Set to true by the next and cast clicks in onClick.
     */
    private boolean configKeyOne = false;

    @Override
    protected void onShowControls() {
        // Swaps between the list (recyclerView) and the cover (fullscreenContainer); each branch
        // hides the lyrics text and close button and shows the lyrics placeholder, and the event
        // is logged as 10 first.
        super.onShowControls();

        trackEvent(10);
        
        // List is visible: switch to the cover
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            if (recyclerView != null)
                recyclerView.setVisibility(View.GONE);
            if (fullscreenContainer != null)
                fullscreenContainer.setVisibility(View.VISIBLE);
            if (lyricsView != null)
                lyricsView.setVisibility(View.GONE);
            if (lyricsCloseButton != null)
                lyricsCloseButton.setVisibility(View.GONE);
            if (lyricsPlaceholder != null)
                lyricsPlaceholder.setVisibility(View.VISIBLE);
            controlsVisible = true;
        } else {
            // Cover is visible: switch to the list
            if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
                if (recyclerView != null)
                    recyclerView.setVisibility(View.VISIBLE);
                if (fullscreenContainer != null)
                    fullscreenContainer.setVisibility(View.GONE);
                controlsVisible = false;
                if (lyricsView != null)
                    lyricsView.setVisibility(View.GONE);
                if (lyricsPlaceholder != null)
                    lyricsPlaceholder.setVisibility(View.VISIBLE);
                if (lyricsCloseButton != null)
                    lyricsCloseButton.setVisibility(View.GONE);
            } else {
                // Neither visible: restore the last state
                if (recyclerView != null)
                    recyclerView.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
                if (fullscreenContainer != null)
                    fullscreenContainer.setVisibility(controlsVisible ? View.GONE : View.VISIBLE);
                if (lyricsView != null)
                    lyricsView.setVisibility(View.GONE);
                if (lyricsCloseButton != null)
                    lyricsCloseButton.setVisibility(View.GONE);
                if (lyricsPlaceholder != null)
                    lyricsPlaceholder.setVisibility(View.VISIBLE);
            }
        }

        // Checks fullscreenContainer but hides coverAdLayout, so the cover ad goes away after
        // every toggle once the layout is bound.
        if (fullscreenContainer != null) {
            coverAdLayout.setVisibility(View.GONE);
        }
    }

    protected Subscription subscribeEvents() {
        // Events arrive on the main thread; exceptions inside the handler are printed and do not
        // end the subscription. Purchase and VIP-restored events call handleAdGate(false), which
        // skips checkAdState.
        return EventBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        try {
                            if (event.equals(ParamKeys.EVENT_PURCHASED)) {
                                handleAdGate(false);
                            } else if (event.equals(ParamKeys.EVENT_VIP_RESTORED)) {
                                handleAdGate(false);
                            } else if (event.equals(ParamKeys.EVENT_RESUME_PLAYBACK)) {
                                // Reschedules the seek sync only when the activity is alive, the
                                // queue has streams and the screen is in the foreground.
                                if (!isActivityUsable()
                                        || playerView == null
                                        || player == null
                                        || player.getQueue() == null
                                        || player.getQueue().getStreams() == null
                                        || player.getQueue().getStreams().isEmpty()) {
                                    return;
                                }
                                if (!inForeground) {
                                    return;
                                }
                                if (mainHandler != null) {
                                    // Removing first merges a burst of resume events into one
                                    // seekRunnable run, 150 ms after the last of them.
                                    mainHandler.removeCallbacks(seekRunnable);
                                    mainHandler.postDelayed(seekRunnable, 150);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    @Override
    protected void onFavoriteItemSelected(PlaylistItem item) {
        // Logs event 34 before the null check, so it is logged even for a null item.
        super.onFavoriteItemSelected(item);
        trackEvent(34);

        if (item == null) {
            return;
        }

        // Once set, updateFavoriteVisibility keeps bottomBar hidden.
        PrefsHelper.putBoolean(this, AppConstants.KEY_ADDED_TO_PLAYLIST, true);

        String imgURL = "";
        // Type 1 items with an id get the add-to-playlist dialog for a single Song built from
        // title, uploader and id. Other types get that dialog in video mode and the options dialog
        // with the playlist cover otherwise.
        if (item.getType() == 1) {
            if (!TextUtils.isEmpty(item.getId())) {
                ArrayList<Song> songs = new ArrayList<>();
                Song song = new Song(item.getTitle(), "", "", item.getUploader(), item.getId());
                songs.add(song);
                DialogUtil.showAddToPlaylist(this, songs, 6);
            }
        } else {
            if (playlist != null)
                imgURL = playlist.cover;
            if (!isLandscape)
                showSongOptions(item.getId(), item.getTitle(), item, false, imgURL);
            else {
                ArrayList<Song> songs = new ArrayList<>();
                Song song = new Song(item.getTitle(), "", "", item.getUploader(), item.getId());
                songs.add(song);
                DialogUtil.showAddToPlaylist(this, songs, 6);
            }
        }
    }

    @Override
    protected void onAdsRefresh() {
        super.onAdsRefresh();

        // Runs only for logged-out users with a current item id; the dialog lists the one song
        // found by that id in the playlist.
        if (player != null && player.queue != null && player.queue.getItem() != null && player.queue.getItem().getId() != null) {
            if (!isLoggedIn) {
                Song song;
                song = playlist.getCurrentSongNew(player.queue.getItem().getId());

                List<Song> data = new ArrayList<>();
                data.add(song);
                DialogUtil.showSongListDialog(this, data, 6);
            }
        }
    }


    @Override
    protected void onPlayerReady() {
        super.onPlayerReady();
        // Each playback state logs its own event number and reloads the banner before telling the
        // control view the new state.
        trackEvent(6);
        loadFallbackAds();
        playerView.onPlaybackStarted();
    }

    @Override
    protected void onPlayerPause() {
        super.onPlayerPause();
        trackEvent(7);
        loadFallbackAds();
    }

    @Override
    protected void onPlayerStop() {
        super.onPlayerStop();
        trackEvent(5);
        loadFallbackAds();
        playerView.onPlaybackStopped();
    }

    @Override
    protected void onPlayerNext() {
        super.onPlayerNext();
        trackEvent(4);
        // Pushes the queue's streams and index to the control view again so its list follows the
        // track change.
        if (playerView != null && player != null)
            playerView.setStreams(player.getQueue().getStreams(), player.getQueue().getIndex());
    }

    @Override
    protected void onPlayerHidden() {
    }

    public void onAttachedView() {
    }

    @Override
    protected void onPlayerItemSet(PlaylistItem stream) {
        super.onPlayerItemSet(stream);
        // Forwards the new item after the base class has handled it.
        if (playerView != null)
            playerView.setCurrentItem(stream);
    }

    @Override
    protected void onControlAction(int control) {
        super.onControlAction(control);
        // 124 shows buffering, 126 playing and 128 paused on the control view; any other code is
        // handled only by the base class.
        switch (control) {
            case 124: {
                if (playerView != null)
                    playerView.showBuffering();
                break;
            }

            case 126: {
                if (playerView != null)
                    playerView.showPlaying();
                break;
            }

            case 128: {
                if (playerView != null)
                    playerView.showPaused();
                break;
            }
        }
    }

    @Override
    public void onPlayerIdle() {
        // Unlike the other player callbacks, this one does not call the base class; it only logs
        // event 33 and reloads the banner.
        trackEvent(33);
        loadFallbackAds();
    }

    @Override
    public void onRepeatModeChanged(boolean enabled) {
        super.onRepeatModeChanged(enabled);
        // Logs 12 when repeat turns on and 28 when it turns off.
        if (enabled) {
            trackEvent(12);
            return;
        }
        trackEvent(28);
    }

    @Override
    public void onStreamChanged(PlaylistItem stream) {
        // Order: store the stream, fix the visible list, update the playlist's song and the share
        // dialog, sync playingIndex, then the base class, then the cover.
        currentStream = stream;
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            if (player != null && player.getQueue() != null) {
                // Only while the list is visible: scroll to the playing row and, if that row has
                // no title, copy the stream title into both its title and uploader and redraw the
                // adapter.
                recyclerView.scrollToPosition(player.getQueue().getIndex());
                PlaylistItem item = player.queue.getItem();
                String title = item.getTitle();
                if (title == null || title.length() < 1) {
                    item.setTitle(currentStream.getTitle());
                    item.setUploader(currentStream.getTitle());
                    player.getAdapter().notifyDataSetChanged();
                }
            }
        }
        // The song found for the stream id takes the stream title as both artist and song name, so
        // the share dialog shows the stream's text.
        Song currentSong = playlist.getCurrentSongNew(currentStream.getId());
        if (currentSong != null) {
            currentSong.setArtist_name(currentStream.getTitle());
            currentSong.setSong_name(currentStream.getTitle());
            currentSong.setYoutube_id(currentStream.getId());
            if (shareDialog == null) {
                shareDialog = new SleepTimerDialog(this, currentSong, "" + currentStream.getThumbnailUrl(),
                        currentSong.youtube_id, facebookCallbackManager);
            }
            shareDialog.updateData(currentSong, "" + currentStream.getThumbnailUrl(), currentSong.youtube_id);
            // The video button appears only for non-type-2 songs with a non-empty id that has no
            // "/"; an id containing "/" hides it.
            if (currentSong.getType() != 2 && !TextUtils.isEmpty(currentSong.getYoutube_id())
                    && !currentSong.getYoutube_id().contains("/")) {
                if (videoButton != null)
                    videoButton.setVisibility(View.VISIBLE);
            } else {
                if (videoButton != null)
                    videoButton.setVisibility(View.GONE);
            }
        }
        Playlist queue = MusicRepository.playQueue;
        if (queue != null && queue.songs != null && stream != null && !TextUtils.isEmpty(stream.getId())
                && stream.getId() != null) {
            // The loop does not stop at the first match, so duplicate ids leave the last one; ids
            // [a, b, a] with stream a give playingIndex 2.
            for (int i = 0; i < MusicRepository.playQueue.songs.size(); i++) {
                if (MusicRepository.playQueue.songs.get(i).getYoutube_id() != null
                        && MusicRepository.playQueue.songs.get(i).getYoutube_id().equals(stream.getId())) {
                    MusicRepository.playQueue.playingIndex = i;
                }
            }
        }
        super.onStreamChanged(stream);
        if (player != null) {
            // Passes the player's cover URL; updateCover skips it when it matches the one already
            // shown.
            updateCover(player.getCoverUrl());
        }
    }

    private void updatePlayingIndex(StreamInfo info) {
        // Same last-match rule as onStreamChanged. Then the current song goes into history only
        // when it is type 1, with any exception from addSong ignored, while HistoryUpdatedEvent is
        // posted whenever playlist, current song and history all exist.
        if (info != null && !TextUtils.isEmpty(info.id)) {
            for (int i = 0; i < playlist.songs.size(); i++) {
                if (info.id.equals(playlist.songs.get(i).getYoutube_id())) {
                    MusicRepository.playQueue.playingIndex = i;
                }
            }
        }
        if (playlist != null && playlist.getCurrentSong() != null && MusicRepository.playlistHistory != null) {
            try {
                if (playlist.getCurrentSong().getType() == 1) {
                    MusicRepository.playlistHistory.addSong(playlist.getCurrentSong());
                }
            } catch (Exception e) {
            }
            EventBus.getInstance().post(new HistoryUpdatedEvent());
        }
    }

    private void syncPageSelection(int position) {
        // Compares the page position with the queue index: a higher position clicks nextButton and
        // a lower one clicks castButton; equal does nothing. With index 4, page 5 means next and
        // page 3 means castButton.
        if (player != null) {
            int index = player.getQueue().getIndex();
            if (position > index) {
                if (nextButton != null) {
                    nextButton.performClick();
                }
            } else if (position < index) {
                if (castButton != null) {
                    castButton.performClick();
                }
            }
        }
    }

    private void unlikeVideo() {
        // Sends the removal with the stored token and RadioPlayer.currentTrack.id; the success
        // callback is empty and only the failure callback changes the toggle, shows string 20 and
        // logs event 9.
        ApiRequests.removeFavorite(SongListUtil.getStoredToken(), RadioPlayer.currentTrack.id, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {
                favoriteToggle.setSelected(false);
                favoriteToggle.setMyImageDrawable(8);
                ToastUtils.show(context, StringResolver.getInstance().getString(20));
                trackEvent(9);
            }
        });
    }

    private void likeVideo() {
        // Same request shape as unlikeVideo; the failure callback selects the toggle, sets
        // drawable 327, shows string 99 and logs event 2.
        ApiRequests.addFavorite(SongListUtil.getStoredToken(), RadioPlayer.currentTrack.id, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {
                favoriteToggle.setSelected(true);
                favoriteToggle.setMyImageDrawable(327);
                ToastUtils.show(context, StringResolver.getInstance().getString(99));
                trackEvent(2);
            }
        });
    }

    private void releaseBanner() {
        // Hides the banner and then drops the listener; onDestroy calls this last.
        hideAdBanner();
        bannerListener = null;
    }

    private DownloadBean buildDownloadBean(int videoFormat) {
        DownloadBean bean = new DownloadBean();
        // The file name is the text on screen in titleView.
        String fileName = titleView.getText().toString();
        if (currentVideoId != null) {
            String suffix;
            // Format 0 marks the bean as audio and format 3 as video, with the title text possibly
            // rewritten; any other format adds no suffix to the id.
            if (videoFormat == 0) {
                suffix = StringResolver.resolve("", "");
                bean.setAudio(true);
            } else if (videoFormat == 3) {
                suffix = StringResolver.resolve("", "");
                bean.setAudio(false);
                if (fileName.contains(StringResolver.resolve("", ""))) {
                    fileName = fileName.replace(StringResolver.resolve("", ""),
                            StringResolver.resolve("", ""));
                }
            } else {
                suffix = "";
            }
            // The stored id is currentVideoId followed by the format suffix; the bean is not free,
            // has source 0 and keeps the requested format.
            bean.setYoutubeId(currentVideoId + suffix);
            if (fileName != null) {
                bean.setFileName(fileName);
            } else {
                bean.setFileName("");
            }
            bean.setIsfree(false);
            bean.setVideofrom(0);
            bean.videoFormat = videoFormat;
            return bean;
        }
        return null;
    }

    private void loadFavoritePlaylist() {
        // Needs the logged-in flag and a non-empty stored token; the user id is read but not
        // checked.
        if (isLoggedIn) {
            String token = (String) PrefsUtil.get(this, AppConstants.KEY_LOGIN_TOKEN, "");
            String uid = (String) PrefsUtil.get(this, AppConstants.KEY_LOGIN_UID, "");
            if (!TextUtils.isEmpty(token)) {
                MusicRepository.loadUserPlaylists(uid, token, new ApiCallback<PlaylistListBean>() {
                    @Override
                    public void onFailure(Call<PlaylistListBean> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<PlaylistListBean> call, Response<PlaylistListBean> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().getStatus() == 200
                                && response.body().getData() != null
                                && response.body().getData().getPlaylists() != null) {
                            // Sorts by the playlists' own natural order and takes the first as
                            // favoritePlaylist, then calls toggleFavoritePlaylist again, which now
                            // sends the request. An empty list stops the chain, with no retry.
                            Collections.sort(response.body().getData().getPlaylists());
                            if (response.body().getData().getPlaylists().size() > 0) {
                                favoritePlaylist = (PlaylistListBean.DataBean.PlaylistsBean)
                                        response.body().getData().getPlaylists().get(0);
                                toggleFavoritePlaylist();
                            }
                        }
                    }
                });
            }
        }
    }

    private void addCurrentToPlaylist(boolean fromMenu) {
        // Sets KEY_ADDED_TO_PLAYLIST, shows the add dialog when the item has an id, then hides
        // bottomBar through updateFavoriteVisibility.
        if (player != null && player.queue != null && player.queue.getItem() != null) {
            PrefsHelper.putBoolean(this, AppConstants.KEY_ADDED_TO_PLAYLIST, true);
            PlaylistItem item = player.queue.getItem();
            if (!TextUtils.isEmpty(item.getId())) {
                Song song = new Song(item.getTitle(), "", "", item.getUploader(), item.getId());
                List<Song> songs = new ArrayList<>();
                songs.add(song);
                DialogUtil.showAddToPlaylist(this, songs, 6);
            }
            updateFavoriteVisibility();
        }
    }

    private void checkFavoriteState() {
        // Logged-out users get a database lookup of type 1 items on a new thread, which then posts
        // to the UI thread; logged-in users get loadFavoriteFlag 300 ms later on mainHandler.
        if (!isLoggedIn) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (playlist != null && player != null && player.queue != null
                            && player.queue.getItem() != null && player.queue.getItem().getType() == 1) {
                        // The query runs on the background thread so it stays off the main thread.
                        ArrayList list = DbManager.getInstance()
                                .query(QueryBuilder.create(Song.class)
                                        .whereIn(StringResolver.resolve("", ""), player.queue.getItem().getId()));
                        if (list.size() > 0) {
                            boolean favorite = ((Song) list.get(0)).favorite;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }).start();
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFavoriteFlag();
            }
        }, 300);
    }

    private void clearCurrentStream() {
        // onCreate calls this after binding its views, so the first onStreamChanged starts from no
        // stream.
        currentStream = null;
    }

    private void initTimePicker() {
        // Each call builds a new picker with two wheels (hour row, minute row) and no third label.
        timePicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The wheels give indices, and each TimeOption was built with its index, so
                // choosing rows 1 and 30 gives 1 hour and 30 minutes. Both zero returns with no
                // timer.
                int hours = hourItems.get(options1).getTime();
                int minutes = optionsList.get(options1).get(options2).getTime();
                if (hours == 0 && minutes == 0) {
                    return;
                }
                // The duration is stored under KEY_SLEEP_TIME before the start event is posted, so
                // any listener for that event can read it.
                long sleepTime = DateFormatter.hoursToMillis(hours) + DateFormatter.minutesToMillis(minutes);
                PrefsHelper.putLong(context, AppConstants.KEY_SLEEP_TIME, sleepTime);
                EventBus.getInstance().post("TIME_SLEEP_TIME_START");
                showSleepToast(hours, minutes);
            }
        }).setTitleText("").setTitleBgColor(-1).setSubCalSize(17).setDividerColor(-3355444).setSelectOptions(0, 0).setTitleBgColor(-1).setContentTextSize(14).setTextColorCenter(-1).setTextColorOut(-3355444)
                .setCancelColor(AppContext.getColor(R.color.sa_akE)).setSubmitColor(AppContext.getColor(R.color.sa_akE))
                .setTitleColor(AppContext.getColor(R.color.sa_akE)).setCyclic(false)
                .setLabels(StringResolver.getInstance().getString(279), StringResolver.getInstance().getString(223), "")
                .setBackgroundId(1711276032).build();
        // Passes the hour list and, for every hour, the shared minute list, so the minute wheel
        // looks the same for each hour.
        timePicker.setPicker(hourItems, optionsList);
        timePicker.show();
    }

    private void loadFavoriteFlag() {
        // Runs only for a logged-in user with a current item and playlist; the song id is looked
        // up by the item's video id.
        if (player != null && player.queue != null && player.queue.getItem() != null && playlist != null
                && isLoggedIn) {
            final String videoId = player.queue.getItem().getId();
            MusicRepository.loadFavoriteFlag("" + playlist.getCurrentSongNew(videoId).getId(), "" + videoId,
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
                                // Any non-zero fav_flag counts as a favorite, so 1 and 2 both give
                                // true; the result is copied into the playlist's song for the same
                                // video id.
                                isFavorite = data.get(0).getFav_flag() != 0;
                                playlist.getCurrentSongNew(videoId).favorite = isFavorite;
                            }
                        }
                    }
                }
            });
        }
    }

    private void updateHeader() {
    }

    private void updateFavoriteVisibility() {
        // The default is false, so bottomBar shows until something has been added to a playlist,
        // then stays hidden.
        if (PrefsHelper.getBoolean(this, AppConstants.KEY_ADDED_TO_PLAYLIST, false)) {
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            if (bottomBar != null) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void searchLyrics() {
        // Fallback after fetchLyric fails or returns empty text; it searches by title and needs a
        // current stream with a title.
        if (currentStream != null && !TextUtils.isEmpty(currentStream.getTitle())) {
            subscribeFlowable(ApiClient.searchLyrics(currentStream.getTitle()),
                    new ResultSubscriber<LyricsSearchBean>() {
                @Override
                public void onError(String msg) {
                    showErrorToast();
                }

                @Override
                public void onComplete() {
                    hideLoading();
                }

                @Override
                public void onResult(LyricsSearchBean bean) {
                    // Only a 200 status with at least one hit whose result has a URL opens that
                    // page and sets lyricsSource to 2; every missing piece shows the error toast
                    // instead.
                    if (bean != null && bean.getMeta() != null && bean.getMeta().getStatus() == 200) {
                        if (bean.getResponse() != null && bean.getResponse().getHits() != null
                                && bean.getResponse().getHits().size() > 0) {
                            if (((LyricsSearchBean.ResponseBean.HitsBean) bean.getResponse().getHits().get(0))
                                    .getResult() != null) {
                                String url = ((LyricsSearchBean.ResponseBean.HitsBean) bean.getResponse().getHits()
                                        .get(0)).getResult().getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    lyricsSource = 2;
                                    UIHelper.openWeb(RadioPlayerActivity.this, url);
                                }
                                return;
                            }
                            showErrorToast();
                            return;
                        }
                        showErrorToast();
                        return;
                    }
                    showErrorToast();
                }
            });
        }
    }

    private void refreshAdConfig() {
        // Review mode 0 returns early; an unset value counts as 1 here.
        if ((Integer) PrefsUtil.get(this, AppConstants.KEY_REVIEW_MODE, 1) == 0) {
            return;
        }
        boolean rateFlag = (Boolean) PrefsUtil.get(getApplicationContext(), AppConstants.KEY_RATE_FLAG, Boolean.FALSE);
    }

    private void openSharePopup() {
        // Needs a current queue item and a playlist. When currentStream is set, the playlist's
        // current song takes the queue item's uploader, title and id before the dialog sees it.
        if (player != null && player.queue != null && player.queue.getItem() != null) {
            if (playlist != null) {
                final Song song = playlist.getCurrentSong();
                if (currentStream != null) {
                    song.setArtist_name(player.queue.getItem().getUploader());
                    song.setSong_name(player.queue.getItem().getTitle());
                    song.setYoutube_id(player.queue.getItem().getId());
                }
                if (shareDialog == null) {
                    shareDialog = new SleepTimerDialog(this, song, song.getAlbum_name(), song.youtube_id,
                            facebookCallbackManager);
                }
                String albumName = song.getAlbum_name();
                // Type 2 songs use the playlist cover; others pass the song's album name as the
                // cover.
                String cover = song.getType() == 2 ? playlist.cover : albumName;
                shareDialog.updateData(song, cover, song.youtube_id);
                shareDialog.setListener(new SleepTimerDialog.SleepTimerListener() {
                    @Override
                    public void onOptionSelected(int action) {
                        // 18 logs its own number and reports an action for the user; 22 logs 26,
                        // stops playback and shares; 19 and 24 wait for runWithPermission; any
                        // other number is only logged.
                        if (action == 18) {
                            if (userId != null && userId.length() > 0) {
                                AppCache.getInstance().getTracker(userId).reportAction();
                            }
                            trackEvent(action);
                            return;
                        }
                        if (action == 22) {
                            trackEvent(26);
                            EventBus.getInstance().post(new PlayerStopEvent());
                            PrefsHelper.putBoolean(RadioPlayerActivity.this, AppConstants.KEY_SHARE_PENDING, false);
                            // Shares the current song's id and name when it has an id, and
                            // otherwise shares with an empty id and name.
                            if (playlist != null && !TextUtils.isEmpty(playlist.getCurrentSong().youtube_id)) {
                                SongListUtil.shareMovie(RadioPlayerActivity.this, StringResolver.resolve("", ""),
                                        playlist.getCurrentSong().youtube_id, 2,
                                        playlist.getCurrentSong().getSong_name());
                            } else {
                                SongListUtil.shareMovie(RadioPlayerActivity.this, StringResolver.resolve("", ""),
                                        "", 2, "");
                            }
                            if (userId != null && userId.length() > 0) {
                                AppCache.getInstance().getTracker(userId).reportShare();
                            }
                            return;
                        }
                        if (action == 19) {
                            trackEvent(24);
                            runWithPermission(new ActionCallback() {
                                @Override
                                public void onResult(int result) {
                                    addCurrentToPlaylist(false);
                                    if (shareDialog != null) {
                                        shareDialog.refresh();
                                    }
                                }
                            });
                            return;
                        }
                        if (action == 24) {
                            trackEvent(26);
                            // The id is read before the permission request, so the download uses
                            // the item that was playing at the tap even if the queue moves on
                            // meanwhile.
                            final String id = player.queue.getItem().getId();
                            runWithPermission(new ActionCallback() {
                                @Override
                                public void onResult(int result) {
                                    // Ids of one character or fewer start no download; format 3
                                    // builds a video bean.
                                    if (id != null && id.length() > 1) {
                                        currentVideoId = id;
                                        startDownload(3);
                                    }
                                }
                            });
                            return;
                        }
                        trackEvent(action);
                    }

                    @Override
                    public void onShowLyrics() {
                        // For type 2 songs the lyrics come from the stream's HTML description,
                        // shown in place of list and cover; an empty description does nothing.
                        if (song.getType() == 2) {
                            if (currentStream != null && !TextUtils.isEmpty(currentStream.getDescription())) {
                                lyricsView.setText(Html.fromHtml(currentStream.getDescription()));
                                lyricsSource = 1;
                                lyricsView.setVisibility(View.VISIBLE);
                                lyricsPlaceholder.setVisibility(View.GONE);
                                lyricsCloseButton.setVisibility(View.VISIBLE);
                                if (recyclerView != null) {
                                    recyclerView.setVisibility(View.GONE);
                                }
                                fullscreenContainer.setVisibility(View.GONE);
                                hideLoading();
                            }
                            return;
                        }
                        loadLyrics();
                    }
                });
                if (shareDialog != null && !shareDialog.isShowing()) {
                    shareDialog.show();
                }
            }
        }
    }

    private void startAnimators() {
        // Starts whichever of the two animators exists.
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
        if (pulseAnimator != null) {
            pulseAnimator.start();
        }
    }

    private void endRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.end();
        }
    }

    private void pauseAnimators() {
        // Cancelling keeps the current angle, and the value range is shifted to start there;
        // stopped at 120 degrees, the next run goes from 120 to 480.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            // Continue the rotation from the current angle next time
            float angle = (Float) rotateAnimator.getAnimatedValue();
            rotateAnimator.setFloatValues(angle, 360.0F + angle);
        }
        // The pulse animation starts again here as well, not only in startAnimators.
        if (pulseAnimator != null) {
            pulseAnimator.start();
        }
    }

    private void resumeAnimators() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
        if (pulseAnimator != null) {
            // The pulse plays backwards while the rotation starts again.
            pulseAnimator.reverse();
        }
    }

    private void addSongToPlaylist(String playlistName, String playlistId, String songId, String videoId) {
        // No access token means no request; the call uses type 2, and every result callback is
        // empty.
        String token = PrefsHelper.getString(this, AppConstants.KEY_ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiClient.addToPlaylist(2, token, playlistName, "" + playlistId, "" + songId, "" + videoId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<StatusBean>() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onResult(StatusBean bean) {
                    }
                });
    }

    private void refreshAdFlags() {
        // Starts the animators; onCreate calls this.
        startAnimators();
    }

    private void setupOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN and is ignored, and so is any
                // reading while the list is visible.
                if (orientation != -1) {
                    if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // Readings from 81 to 99 give reverse landscape and 261 to 279 landscape;
                    // readings below 10 or above 350 give portrait; all others do nothing. Each
                    // change needs video mode and the video-enabled flag, so 90 gives reverse
                    // landscape, 270 landscape and 5 portrait.
                    if (orientation <= 350 && orientation >= 10) {
                        if (orientation > 80 && orientation < 100) {
                            if (isVideoMode() && isLandscape) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                        } else if ((orientation <= 170 || orientation >= 190) && orientation > 260
                                && orientation < 280 && isVideoMode() && isLandscape) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else if (isVideoMode() && isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        };
        orientationListener.enable();
    }

    private void setupDelayedInit() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The video-enabled preference defaults to true. When it is false and the video
                // button is bound, video is turned off: the button stops taking clicks, media mode
                // 0 is stored and the controls layout is hidden.
                isLandscape = (Boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_VIDEO_ENABLED, Boolean.TRUE);
                if (!isLandscape) {
                    if (videoButton != null) {
                        videoButton.setClickable(false);
                        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_MEDIA_MODE, 0);
                        controlsLayout.setVisibility(View.GONE);
                    }
                }
                // Read after a possible store of 0 above, so disabling video is seen here and
                // copied into the static sMediaMode.
                videoMode = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_MEDIA_MODE, 1);
                sMediaMode = videoMode;
                // Video mode keeps the screen on; audio mode clears that flag.
                if (isLandscape) {
                    setMediaType(MedioType.Video);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    return;
                }
                setMediaType(MedioType.Audio);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }, 200);
    }

    private void loadFallbackAds() {
        // VIP users get no banner. Otherwise the banner loads into adContainer with bannerListener
        // and the close button reappears, even if it was closed before.
        if (!AdBrandManager.getInstance().isVip()) {
            AdBannerManager.getInstance().loadBanner(adContainer, this, bannerListener);
            adCloseButton.setVisibility(View.VISIBLE);
            if (adReady) {
                AdBannerManager.getInstance().resume();
            }
        }
    }

    private void onResumeAdsInit() {
        // Called from onResume; it does not check VIP status.
        AdBannerManager.getInstance().resume();
    }

    private void startDownload(int videoFormat) {
        // Builds the bean for the given format and queues it as a single-item list with
        // VideoDownloadManager.
        DownloadBean bean = buildDownloadBean(videoFormat);
        VideoDownloadManager.getInstance().addVideos(Collections.singletonList(bean), this);
    }

    private void hideAdBanner() {
        // Called from onStop and releaseBanner.
        AdBannerManager.getInstance().hide();
    }

    private void setAutoPlayFlag() {
        PrefsHelper.getBoolean(this, AppConstants.KEY_SHARE_HINT, true);
    }

    private void loadLyrics() {
        // An id containing "/" cannot be looked up, so the error toast shows at once.
        if (player != null && player.queue != null && player.queue.getItem() != null) {
            if (player.queue.getItem().getId() != null && player.queue.getItem().getId().indexOf("/") != -1) {
                showErrorToast();
                return;
            }
            // Lyrics of this song are already loaded
            if (lastSongTitle != null && lastSongId != null && player.queue.getItem().getTitle() != null
                    && player.queue.getItem().getId() != null
                    && lastSongTitle.equals(player.queue.getItem().getTitle())
                    && lastSongId.equals(player.queue.getItem().getId()) && lyricsSource == 1) {
                lyricsView.setVisibility(View.VISIBLE);
                lyricsPlaceholder.setVisibility(View.GONE);
                lyricsCloseButton.setVisibility(View.VISIBLE);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                fullscreenContainer.setVisibility(View.GONE);
                return;
            }
            // Shows the default loading dialog, then asks for lyrics by id and title; a request
            // error or an empty lyric goes on to searchLyrics, which hides the dialog when it
            // completes.
            showLoading(0);
            subscribeFlowable(ApiClient.fetchLyric(player.queue.getItem().getId(), player.queue.getItem().getTitle()),
                    new ResponseSubscriber<BaseResponse<LyricBean>>() {
                @Override
                public void onError(String msg) {
                    searchLyrics();
                }

                @Override
                public void onComplete() {
                    // Records currentStream's id and title, not the queue item's; with no current
                    // stream nothing is recorded, so the next call requests again.
                    if (currentStream == null) {
                        return;
                    }
                    lastSongId = currentStream.getId();
                    lastSongTitle = currentStream.getTitle();
                }

                @Override
                public void onSuccess(BaseResponse<LyricBean> response) {
                    if (response != null && response.getData() != null && response.getData().getLyric() != null
                            && !TextUtils.isEmpty(response.getData().getLyric())) {
                        String lyric = response.getData().getLyric();
                        // Text lyrics replace both list and cover, with the close button shown so
                        // the user can return to the cover.
                        lyricsView.setText(lyric);
                        lyricsSource = 1;
                        lyricsView.setVisibility(View.VISIBLE);
                        lyricsPlaceholder.setVisibility(View.GONE);
                        lyricsCloseButton.setVisibility(View.VISIBLE);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        fullscreenContainer.setVisibility(View.GONE);
                        hideLoading();
                        return;
                    }
                    searchLyrics();
                }
            });
        }
    }

    private void toggleFavoritePlaylist() {
        // With no favorite playlist yet, loadFavoritePlaylist is called; once it finds one it
        // calls back here.
        if (favoritePlaylist != null) {
            if (playlist.getCurrentSong() != null) {
                final String videoId = playlist.getCurrentSong().getYoutube_id();
                final int songId = parseSongId(playlist.getCurrentSong().getId());
                String duration;
                String songName;
                String views;
                // A song id of 0 (missing or not numeric) sends name, duration and views so the
                // server can identify the song; a numeric id sends empty values for those.
                if (songId == 0) {
                    songName = playlist.getCurrentSong().getSong_name();
                    duration = playlist.getCurrentSong().getDuration();
                    views = playlist.getCurrentSong().getViews();
                } else {
                    views = "";
                    duration = "";
                    songName = "";
                }
                // Empty views become "0" and commas are removed, so "1,234" is sent as "1234".
                String viewCount = TextUtils.isEmpty(views) ? "0" : views;
                MusicRepository.favoritePlaylistSong(favoritePlaylist.getPlaylist_id(), !isFavorite ? 1 : 0,
                        "" + songId, videoId, songName, "" + SongListUtil.getDurationSeconds(duration),
                        viewCount.replace(",", ""), new ApiCallback<StatusBean>() {
                    @Override
                    public void onFailure(Call<StatusBean> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            StatusBean bean = response.body();
                            // On status 200 the favorite state flips. Adding shows string 147,
                            // logs 2 and adds the song to the favorite playlist; removing logs 9
                            // and shows string 4; both post FAV_OR_UNFAV_PLAYLIST. Other statuses
                            // show the server message.
                            if (bean.getStatus() == 200) {
                                boolean wasFavorite = isFavorite;
                                isFavorite = !wasFavorite;
                                if (!wasFavorite) {
                                    ToastUtils.show(RadioPlayerActivity.this, StringResolver.getInstance().getString(147));
                                    trackEvent(2);
                                    addSongToPlaylist("" + favoritePlaylist.getName(),
                                            "" + favoritePlaylist.getPlaylist_id(), "" + songId, "" + videoId);
                                } else {
                                    trackEvent(9);
                                    ToastUtils.show(RadioPlayerActivity.this, StringResolver.getInstance().getString(4));
                                }
                                EventBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                                return;
                            }
                            ToastUtils.show(RadioPlayerActivity.this, "" + bean.getMsg());
                        }
                    }
                });
            }
            return;
        }
        loadFavoritePlaylist();
    }

    private static int parseSongId(String id) {
        // null gives 0, surrounding spaces are trimmed and non-numeric text gives 0: " 42 " gives
        // 42, "abc" gives 0.
        try {
            return id == null ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void checkAdState() {
        // Only review mode -1 (unset) or 1 goes past the check.
        int mode = (Integer) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_REVIEW_MODE, -1);
        if (mode != -1 && mode != 1) {
            return;
        }
        PrefsHelper.getBoolean(App.getInstance().getApplicationContext(), AppConstants.KEY_LYRICS_DISABLED, false);
    }

    public void disposeAll() {
        // clear() leaves the container usable for later additions.
        if (disposables != null) {
            disposables.clear();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The local player is stopped and its notification cancelled before anything else, so only
        // this player keeps playing.
        super.onCreate(savedInstanceState);
        LocalPlayerManager.getInstance().stop();
        LocalPlayerNotifier.getInstance().cancel();
        isLoggedIn = App.settings.getBoolean(AppConstants.KEY_IS_LOGGED_IN, false);
        facebookCallbackManager = CallbackManager.Factory.create();

        playlist = MusicRepository.playQueue;
        // Without a queue or current song, onCreate stops here, so no view fields are bound, no
        // listeners or receiver are set and no delayed init is scheduled.
        if (playlist == null || playlist.getCurrentSong() == null) {
            return;
        }

        setupOrientationListener();

        currentStream = null;

        // Intent extras with their defaults: section 4, id, index and type 0, title null;
        // trackEvent reports them.
        sourceSection = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE_SECTION, 4);
        sourceId = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE_ID, 0);
        sourceTitle = getIntent().getStringExtra(AppConstants.EXTRA_SOURCE_TITLE);
        sourceIndex = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE_INDEX, 0);
        userId = AppCache.getInstance().getUserKey();
        sourceType = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE_TYPE, 0);

        headerLayout = findViewById(R.id.ll_aPE7);
        lyricsView = findViewById(R.id.rl_aNp7);
        lyricsPlaceholder = findViewById(R.id.btn_aqc1);
        lyricsCloseButton = findViewById(R.id.rl_aal5);
        lyricsView.setMovementMethod(ScrollingMovementMethod.getInstance());

        fullscreenContainer = findViewById(R.id.fl_aFy9);
        controlsLayout = findViewById(R.id.ll_aJC4);
        bottomBar = findViewById(R.id.fl_ari1);
        adContainer = findViewById(R.id.ll_aoM7);
        nativeAdLayout = new NativeAdLayout(this);
        RelativeLayout.LayoutParams nativeAdLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        nativeAdLayout.setLayoutParams(nativeAdLayoutParams);

        videoButton = findViewById(R.id.fl_akC6);
        videoButton.setMyImageDrawable(423);
        dismissButton = (ImageButton) findViewById(R.id.sp_arH5);
        recyclerContainer = findViewById(R.id.rv_aGW1);
        favoriteButton = findViewById(R.id.btn_aeC6);
        downloadCountView = findViewById(R.id.sp_atd9);
        miniPlayerView = findViewById(R.id.btn_aCp2);
        setAutoPlayFlag();

        coverAdLayout = findViewById(R.id.rv_arR4);
        actionLayout = findViewById(R.id.btn_apb5);
        adLayout = findViewById(R.id.ll_aiz5);
        adCloseButton = (IconView) findViewById(R.id.sa_aSi8);
        adCloseButton.setMyImageDrawable(405);

        IconView adHint = findViewById(R.id.rv_aHh3);
        adHint.setMyImageDrawable(405);

        // Closing the ad removes its views, hides the close button and the banner, and marks
        // isAdDisplayed.
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adLayout != null) {
                    isAdDisplayed = true;
                    adContainer.removeAllViews();
                    adCloseButton.setVisibility(View.GONE);
                    hideAdBanner();
                }

            }
        });

        updateFavoriteVisibility();

        playerView = (MusicControlView) findViewById(R.id.ll_aSS0);
        sharePopupButton = findViewById(R.id.sa_aHs3);
        // The badge shows the cached download count and is hidden at 0; DownloadBroadCastReceiver
        // lowers it as tasks complete.
        if (AppCache.getInstance().getDownloadCount() == 0) {
            downloadCountView.setVisibility(View.GONE);
        } else {
            downloadCountView.setVisibility(View.VISIBLE);
            downloadCountView.setText("" + AppCache.getInstance().getDownloadCount());
        }

        // This button opens the download list at tab 0 and reports click (2, 3).
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openDownloadList(RadioPlayerActivity.this, 0);
                EventReporter.reportClick(2, 3);
            }
        });

        sharePopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears KEY_SHARE_HINT before the share popup opens.
                PrefsHelper.putBoolean(App.getInstance(), AppConstants.KEY_SHARE_HINT, false);
                setAutoPlayFlag();
                openSharePopup();
            }
        });

        findViewById(R.id.rv_aGR6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait this button logs event 1 and closes the screen; in landscape it only
                // forces portrait.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (controlsLayout != null)
                        controlsLayout.getVisibility();
                    if (currentStream != null)
                        currentStream.getId();
                    trackEvent(1);
                    finish();
                }
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Logs 8, stops playback, clears KEY_SHARE_PENDING, shares the current song when it has an
        // id and reports the share for a known user.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(8);
                EventBus.getInstance().post(new PlayerStopEvent());
                PrefsHelper.putBoolean(RadioPlayerActivity.this, AppConstants.KEY_SHARE_PENDING, false);
                if (playlist != null && !TextUtils.isEmpty(playlist.getCurrentSong().youtube_id)) {
                    SongListUtil.shareMovie(RadioPlayerActivity.this, StringResolver.resolve("", ""), playlist.getCurrentSong().youtube_id, 1, playlist.getCurrentSong().getSong_name());
                }
                if (userId != null && userId.length() > 0) {
                    AppCache.getInstance().getTracker(userId).reportShare();
                }
            }
        });

        clearCurrentStream();
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(17);
                // Switching to video needs no earlier request and a non-null stream URL without
                // "http"; playback then stops and starts again in video mode with the screen kept
                // on.
                if (!sVideoRequested && player != null && player.getStreamUrl() != null && !player.getStreamUrl().contains("http") && player.getStreamUrl().contains("")) {
                    setMediaType(MedioType.Video);
                    sVideoRequested = true;
                    if (player != null) {
                        player.stopPlayback();
                        player.startPlayback();
                    }
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    ToastUtils.show(RadioPlayerActivity.this, StringResolver.getInstance().getString(23));
                }
            }
        });
        refreshAdFlags();
        refreshAdConfig();
        addSubscription(subscribeEvents());
        if (null != player) {
            // Removing first makes several ready calls in quick succession give one
            // playStreamRunnable run, 200 ms after the last one.
            player.setReadyListener(new RadioPlayer.ReadyListener() {
                @Override
                public void onReady() {
                    if (playerView != null && player != null && mainHandler != null) {
                        mainHandler.removeCallbacks(playStreamRunnable);
                        mainHandler.postDelayed(playStreamRunnable, 200);
                    }
                }
            });
        }

        lyricsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyricsView.setVisibility(View.GONE);
                lyricsPlaceholder.setVisibility(View.VISIBLE);
                lyricsCloseButton.setVisibility(View.GONE);
                if (recyclerView != null)
                    recyclerView.setVisibility(View.GONE);
                fullscreenContainer.setVisibility(View.VISIBLE);
            }
        });
        loadFallbackAds();

        Song tempSong = playlist.getCurrentSong();
        // The dismiss button stays only for type 1 songs, and type 2 songs hide the video button.
        if (tempSong.getType() != 1) {
            dismissButton.setVisibility(View.GONE);
        }

        if (tempSong.getType() == 2) {
            videoButton.setVisibility(View.GONE);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadTaskService.ACTION_TASK_COMPLETED);
        downloadReceiver = new DownloadBroadCastReceiver();
        // The registerReceiver overload that takes flags is used from API 26 on, with
        // RECEIVER_EXPORTED; older devices use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, filter);
        }
        // Video or audio mode is chosen 200 ms after onCreate, through setupDelayedInit.
        setupDelayedInit();
    }

    @Override
    protected void onDestroy() {
        // After the base class, animators are cancelled and every pending handler message is
        // dropped before the handler is nulled, so none of the posted runnables runs on a
        // destroyed screen.
        super.onDestroy();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        disposeAll();
        disposeSubscriptions();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // The exit counter goes up by one only for non-VIP users; a stored 3 becomes 4.
        String key = AppConstants.KEY_PLAYER_EXIT_COUNT;
        int count = PrefsHelper.getInt(this, key, 0) + 1;
        if (!AdBrandManager.getInstance().isVip())
            PrefsHelper.putInt(this, key, count);
        if (downloadReceiver != null)
            unregisterReceiver(downloadReceiver);
        releaseBanner();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picks up the current repository queue; without a current song the ad config and bottom
        // bar are left as they are.
        playlist = MusicRepository.playQueue;
        if (playlist == null || playlist.getCurrentSong() == null) {
            return;
        }
        refreshAdConfig();
        updateFavoriteVisibility();
    }

    @Override
    public void onPageSelected(int position) {
        // Each selected page becomes a next or previous click through syncPageSelection.
        syncPageSelection(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores tab 2 as the current tab and then resumes the banner.
        PrefsUtil.put(this, AppConstants.KEY_CURRENT_TAB, 2);

        onResumeAdsInit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the banner whenever the screen is no longer visible.
        hideAdBanner();
    }

    public void disposeSubscriptions() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void updateLovedSongList() {
        super.updateLovedSongList();
        updateFavoriteVisibility();
    }

    @Override
    public void onServiceConnected() {
        // Only a RadioService.ServicePlayer is attached; its ready listener copies the queue
        // streams, current item and UI state into the control view, then the lyrics state is
        // updated and the list selects the playing index.
        if (player != null && player instanceof RadioService.ServicePlayer) {
            ((RadioService.ServicePlayer) player).attach(this);
            onAttachedView();

            // Set ready listener to sync UI with state in service when ready
            player.setReadyListener(new RadioPlayer.ReadyListener() {
                @Override
                public void onReady() {

                    MusicControlView controlView = playerView;
                    if (controlView != null && player != null) {
                        controlView.setStreams(player.queue.getStreams(), player.queue.getIndex());
                        playerView.setCurrentItem(player.queue.getItem());
                        
                        refreshPlayerUi();
                    }
                }


            });

            updateLyricsState();
            if (playerView != null && player != null)
                playerView.setSelection(player.getQueue().getIndex());
        }
    }

    @Override
    public void onServiceDisconnected() {
        // Detaches only a player of the same service type that was attached in onServiceConnected.
        if (player != null && player instanceof RadioService.ServicePlayer) {
            ((RadioService.ServicePlayer) player).detach(this);
        }
    }

    public void handleAdGate(boolean configKeyOne) {
        // Every caller shown passes false, so checkAdState runs only for a true argument.
        if (configKeyOne) {
            checkAdState();
        }
    }

    public void addDisposable(Disposable d) {
        // Created on first use so that adding a disposable works at any point.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    public <T> void subscribeFlowable(Flowable<T> flowable, org.reactivestreams.Subscriber<T> Subscriber) {
        // Subscribes on the IO scheduler and delivers results on the main thread, so subscriber
        // callbacks may touch views.
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Subscriber);
    }

    protected void addSubscription(Subscription s) {
        // A null subscription is ignored; the container is created on first use.
        if (s == null) {
            return;
        }
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback manager sees every result first, before the purchase handling.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        // Request 1002 with data is a purchase result: on RESULT_OK the JSON's product id is
        // compared with SKU_VIP, and a match stores KEY_IS_VIP and posts EVENT_PURCHASED; bad JSON
        // is printed; any other result code reports failure code 2.
        if (requestCode == 1002 && data != null) {
            data.getIntExtra(ParamKeys.EXTRA_RESPONSE_CODE, 0);
            String purchaseData = data.getStringExtra(ParamKeys.EXTRA_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(ParamKeys.EXTRA_DATA_SIGNATURE);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString(ParamKeys.KEY_PRODUCT_ID);
                    if (sku.equals(ParamKeys.SKU_VIP)) {
                        EventReporter.reportPurchase(8, 1, StringResolver.resolve("", ""), 1);
                        PrefsHelper.putBoolean(App.getInstance().getApplicationContext(), ParamKeys.KEY_IS_VIP, true);
                        handleAdGate(false);
                        EventBus.getInstance().post(ParamKeys.EVENT_PURCHASED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EventReporter.reportPurchase(8, 2, StringResolver.resolve("", ""), 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Next and cast both set configKeyOne and prepare the player when it is not already
        // preparing; loadingView toggles playback, favoriteToggle changes the favorite and
        // rootView opens the sleep timer.
        if (v.getId() == nextButton.getId()) {
            configKeyOne = true;
            if (null != player && !player.isPreparing()) {
                player.prepare();
            }
        } else if (v.getId() == castButton.getId()) {
            configKeyOne = true;
            if (null != player && !player.isPreparing()) {
                player.prepare();
            }
        } else if (v.getId() == loadingView.getId()) {
            playerView.togglePlayback();
        } else if (v.getId() == favoriteToggle.getId()) {
            toggleFavoriteFlag();
        } else if (v.getId() == rootView.getId()) {
            initSleepOptions();

        }
    }

    public void trackEvent(int event) {
        String videoTitle = "";
        // Reports 1 while controlsLayout is visible and 2 otherwise; videoTitle carries the stream
        // id, not its title.
        boolean landscape = controlsLayout != null && controlsLayout.getVisibility() == View.VISIBLE;

        if (currentStream != null) {
            videoTitle = currentStream.getId() + "";
        }
        String nowPlaying = PrefsHelper.getString(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""));
        // Media mode is read again on each call: 0 reports type 2 and anything else 1. The
        // fallback branch sends an empty title when there is no queue item title.
        videoMode = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_MEDIA_MODE, 1);
        if (player == null || player.getQueue() == null || player.getQueue().getItem() == null
                || player.getQueue().getItem().getTitle() == null) {
            if (videoMode == 0) {
                EventReporter.reportPlayerEvent(
                        sourceSection + "",
                        event + "",
                        landscape ? 1 : 2,
                        videoTitle,
                        nowPlaying,
                        2,
                        sourceType,
                        sourceId,
                        1,
                        "",
                        sourceTitle);
            } else {
                EventReporter.reportPlayerEvent(
                        sourceSection + "",
                        event + "",
                        landscape ? 1 : 2,
                        videoTitle,
                        nowPlaying,
                        1,
                        sourceType,
                        sourceId,
                        1,
                        "",
                        sourceTitle);
            }
            return;
        }
        // Example: event 7, section 4, controls hidden, mode 1 and item title T give ("4", "7", 2,
        // id, nowPlaying, 1, sourceType, sourceId, 1, T, sourceTitle).
        if (videoMode == 0) {
            EventReporter.reportPlayerEvent(
                    sourceSection + "",
                    event + "",
                    landscape ? 1 : 2,
                    videoTitle,
                    nowPlaying,
                    2,
                    sourceType,
                    sourceId,
                    1,
                    player.getQueue().getItem().getTitle(),
                    sourceTitle);
        } else {
            EventReporter.reportPlayerEvent(
                    sourceSection + "",
                    event + "",
                    landscape ? 1 : 2,
                    videoTitle,
                    nowPlaying,
                    1,
                    sourceType,
                    sourceId,
                    1,
                    player.getQueue().getItem().getTitle(),
                    sourceTitle);
        }
    }

    public void toggleFavoriteFlag() {
        // g is the current selection, so true means remove and false means add.
        final boolean g = favoriteToggle.isSelected();
        // Logged-in users go through the remote like/unlike requests. Otherwise DataManager stores
        // the flipped value on the IO scheduler, and onNext shows the toast, logs 9 or 2 and flips
        // the toggle and its drawable; errors are ignored.
        if (UserSyncHelper.isLoggedIn()) {
            if (g)
                unlikeVideo();
            else
                likeVideo();
            return;
        }
        DataManager.getInstance().setFavorite(RadioPlayer.currentTrack,
                        !g)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FavoriteResultBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FavoriteResultBean favoriteResultBean) {
                if (g) {
                    ToastUtils.show(context, StringResolver.getInstance().getString(20));
                    trackEvent(9);
                } else {
                    ToastUtils.show(context, StringResolver.getInstance().getString(99));
                    trackEvent(2);
                }
                favoriteToggle.setSelected(!g);
                if (g) {
                    favoriteToggle.setMyImageDrawable(8);
                } else {
                    favoriteToggle.setMyImageDrawable(327);
                }
            }
        });
    }

    @Override
    protected void onPlayerMetadata() {
        super.onPlayerMetadata();
        if (playerView != null && player != null) {
            // Uses the adapter's items, not the queue's streams, with the queue index.
            playerView.setStreams(player.getAdapter().getItems(), player.getQueue().getIndex());
        }
    }

    public class DownloadBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // Works only while the badge is visible and parses its text as the count: "3"
                // becomes "2", and "1" hides the badge.
                if (downloadCountView.getVisibility() == View.VISIBLE) {
                    int num = Integer.valueOf(downloadCountView.getText().toString());
                    if ((num - 1) == 0) {
                        downloadCountView.setVisibility(View.GONE);
                    } else {
                        downloadCountView.setVisibility(View.VISIBLE);
                        downloadCountView.setText("" + (num - 1));
                    }
                }
            }
        }
    }

    /**
     * Load failures leave adReady and adLoaded unchanged, so loadFallbackAds goes on without
     * resuming.
     */
    LevelPlayBannerAdViewListener bannerListener = new LevelPlayBannerAdViewListener() {
        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
            adReady = true;
            adLoaded = true;
        }

        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError adError) {
        }
    };

}
