/*
 * Shows a bottom-anchored promotional dialog for a track: a logo, texts and action buttons, an
 * optional horizontal song list and, when entryMode is 1, a muted video that a one-second timer
 * caps at three minutes. Clicks on the cover, container, actions or list items are reported
 * through EventReporter, may notify the DialogActionListener, open the promo link in a browser and
 * dismiss the dialog. onCreate binds the views and picks the layout from displayMode and
 * entryMode. It then either starts playback or, after three earlier shows for the same
 * displayMode, runs a countdown that opens the link by itself. dismiss releases the countdown, the
 * player and the playback timer together, and a flag in AdBrandManager, set once the video cap is
 * hit, stops later dialogs from creating a player.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PlaylistBean2;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.data.bean.TrackListBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.SongItemAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoAdDialog extends BaseDialog{

    /**
     * View fields are bound by findViewById in onCreate; onButtonClick tells the clickable ones
     * apart by those same ids, so an id change must be made in both places.
     */
    RelativeLayout containerLayout;

    ImageView logoView;

    TextView nameView;

    TextView descView;

    RecyclerView recyclerView;

    FrameLayout listContainer;

    Space spacer;

    RelativeLayout coverLayout;

    ImageView coverImageView;

    RelativeLayout adLayout;

    ImageView backgroundImage;

    TextView primaryActionView;

    TextView countdownView;

    TextView secondaryActionView;

    TextView tertiaryActionView;

    TextView footerView;

    ImageView skipIcon;

    ImageView badgeImage;

    LinearLayout layoutSection;

    StyledPlayerView playerView;

    LinearLayout controlsLayout;

    TextView maskInfoView;

    TextView maskCountView;

    TextView maskTimeView;

    Button retryButton;

    ProgressBar loadingBar;

    ImageView playerOverlayView;

    private DialogActionListener listener;
    /**
     * May be null; onCreate then hides the cover and the browser links fall back to buildQuery4
     * without a track id or title.
     */
    private TrackBean currentTrack;
    /**
     * Read without a null check in onButtonClick, in the list click handlers and in the countdown,
     * so those paths need it set.
     */
    private PlaylistBean2 dialogInfo;
    private PlaylistBean2 relatedInfo;
    private String sourceId;
    private String sourceName;
    private boolean isGridLayout;
    private boolean isAltLayout = false;
    /**
     * Filled only in onCreate when entryMode is 1, from the track link; the retry button and error
     * handler replay it.
     */
    private String playUrl;
    private int displayMode;
    private int entryMode;
    /**
     * Auto-redirect countdown subscription, created only when no video is played; disposed in
     * dismiss or when it fires.
     */
    private Disposable countdownDisposable;
    /**
     * Countdown value shown on each tick; the redirect fires on the tick after it reaches 0.
     */
    private int countdownSeconds = 2;

    private int playedSeconds = 0; // 已播放秒数
    /**
     * Each flag is set when the user closes the controls after the matching mark; a set flag stops
     * the timer from showing the controls again for that mark.
     */
    private boolean passedNineSeconds = false, passedSixtySeconds = false,
            passedTwoMinutes = false, finished = false;


    /**
     * Not read or written by any method shown here.
     */
    private boolean trialCompleted = false;
    private float savedVolume;
    private ExoPlayer player;
    /**
     * Time of the first error in the current run of playback errors; 0 means no run is open.
     */
    private long errorStartTime;
    private SongItemAdapter songAdapter;
    /**
     * Owned copy of the caller's list, so the constructor can mark the entries for cover display;
     * loadRelatedItems swaps in a new list.
     */
    private List<TrackBean> items = new ArrayList<>();
    protected Disposable timerDisposable;
    /**
     * Tick period of the playback timer; every tick that finds the player playing adds one to
     * playedSeconds, so the count is in seconds.
     */
    protected static final int TICK_INTERVAL_MS = 1000;

    /**
     * Playback limit in seconds (180); reaching it pauses the video and sets the shared shown
     * flag.
     */
    private long maxPlaySeconds = 3 * 60;
    public VideoAdDialog(Context context, String sourceId, List<TrackBean> items, TrackBean track, PlaylistBean2 dialogInfo, PlaylistBean2 relatedInfo
            , String sourceName, int displayMode, int entryMode, DialogActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.sourceId = sourceId;
        this.dialogInfo = dialogInfo;
        this.relatedInfo = relatedInfo;
        this.sourceName = sourceName;
        this.currentTrack = track;
        this.displayMode = displayMode;
        this.entryMode = entryMode;
        this.listener = listener;
        // A null list leaves items empty, so populateList shows the list only in grid layout.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        // In displayMode 0 every passed track is marked for cover display, changing the shared
        // TrackBean objects.
        if (this.displayMode == 0){
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).isShowCover = 1;
            }
        }

        // Maps displayMode 0, 1 and 2 to type 1, 2 and 3; any other value reports type 0. For
        // example displayMode 1 reports ("4", "2").
        int mode = 0;
        if (this.displayMode == 0) {
            mode = 1;
        }
        if (this.displayMode == 1) {
            mode = 2;
        }
        if (this.displayMode == 2) {
            mode = 3;
        }
        logModeChange(4, mode);
    }

    /**
     * The live configuration only applies to live streams: playback may speed up to 1.02x to hold
     * the player 5000 ms behind the live edge.
     */
    private MediaItem createMediaItem(String url) {
        // A null MIME type from getMimeType lets ExoPlayer infer the format from the URI.
        return new MediaItem.Builder()
                .setUri(url)
                .setMimeType(getMimeType(url))
                .setLiveConfiguration(
                        new MediaItem.LiveConfiguration.Builder()
                                .setMaxPlaybackSpeed(1.02f)
                                .setTargetOffsetMs(5000)
                                .build())
                .build();
    }

    /**
     * Reports the dialog show with both numbers converted to strings; the map built alongside is
     * not passed on.
     */
    public void logModeChange(int oldMode, int newMode) {
        String community = String.valueOf(oldMode);
        String newTypeId = String.valueOf(newMode);
        Map<String, String> map = new HashMap<>();
       map.put(StringResolver.resolve("", ""), community);
        map.put(StringResolver.resolve("", ""), newTypeId);
        EventReporter.reportDialogShow(community, newTypeId);
    }

    public void logExitAction(int actionMode){
        // The dialog id is fixed at 4 and the type uses the same displayMode mapping as the
        // constructor; for example displayMode 2 exiting through action 13 reports ("4", "13",
        // "3").
        int dialogId = 4;
        int dialogType = 0;
        if (displayMode == 0){
            dialogType = 1;
        }
        if (displayMode == 1){
            dialogType = 2;
        }
        if (displayMode == 2){
            dialogType = 3;
        }
        String community = String.valueOf(dialogId);
        String action = String.valueOf(actionMode);
        String newTypeId = String.valueOf(dialogType);
        Map<String, String> map = new HashMap<>();
        map.put(StringResolver.resolve("", ""), community);
        map.put(StringResolver.resolve("", ""), newTypeId);
        map.put(StringResolver.resolve("", ""), action);

        EventReporter.reportDialogEvent(community, action, newTypeId);
    }

    /**
     * Reports sourceId, the event id and a mode taken from entryMode (1 or 2 gives 1, 3 gives 2, 4
     * gives 3, anything else keeps 1); param1 and param2 are not part of the report.
     */
    private void logEvent(String eventId, String param1, String param2) {
        int mode = 1;
        if (entryMode == 1 || entryMode == 2) {
            mode = 1;
        }
        if (entryMode == 3) {
            mode = 2;
        }
        if (entryMode == 4) {
            mode = 3;
        }
        Map<String, String> map = new HashMap<>();
       map.put(StringResolver.resolve("", ""), sourceId);
        map.put(StringResolver.resolve("", ""), eventId);
        map.put(StringResolver.resolve("", ""), String.valueOf(mode));
        EventReporter.reportDialogEvent(sourceId, eventId, String.valueOf(mode));
    }

    /**
     * Uses the same entryMode mapping as logEvent, but a sourceId equal to the resolved string
     * forces mode 1 whatever the entry mode.
     */
    private void logDialogShown() {
        int mode = 1;
        switch (entryMode) {
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 1;
                break;
            case 3:
                mode = 2;
                break;
            case 4:
                mode = 3;
                break;
        }
        if (TextUtils.equals(StringResolver.resolve("", ""), sourceId)) {
            mode = 1;
        }
        Map<String, String> map = new HashMap<String, String>();
       map.put(StringResolver.resolve("", ""), sourceId);
        map.put(StringResolver.resolve("", ""), String.valueOf(mode));
        EventReporter.reportDialogShow(sourceId, String.valueOf(mode));
    }


    /**
     * getFileExtensionFromUrl returns an empty string when the URL has no extension; no comparison
     * matches then, and the method returns null.
     */
    private String getMimeType(String url) {
        // The extension is lower-cased so that the match ignores case.
        String type = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        String mimeType = null;
        // Each resolved extension is mapped to the HLS, DASH or SmoothStreaming MIME type; any
        // other extension gives null.
        if (TextUtils.equals(type, StringResolver.resolve("", ""))) {
            mimeType = "application/x-mpegURL";
        } else if (TextUtils.equals(type, StringResolver.resolve("", ""))) {
            mimeType = "application/dash+xml";
        } else if (TextUtils.equals(type, StringResolver.resolve("", ""))
                || TextUtils.equals(type, StringResolver.resolve("", ""))) {
            mimeType = "application/vnd.ms-sstr+xml";
        }
        return mimeType;
    }

    public void onButtonClick(View view) {
        int mode = 1;
        // Read before the switch, so every click, even one on an unmatched view, needs dialogInfo
        // set.
        String downloadUrl = dialogInfo.getGlink();
        switch (view.getId()) {
            // Secondary action view: hands the first related item to the listener, logs exit
            // action 9 and closes.
            case R.id.iv_aSw9:
                if (currentTrack != null) {
                    logEvent("9", currentTrack.getId(), currentTrack.getTitle());
                } else {
                    logEvent("9", "", "");
                }
                // The listener call is skipped without relatedInfo; the mode passed on is 2 when
                // the type equals the first resolved value, 0 when it differs from the second, and
                // otherwise stays 1.
                if (listener != null && relatedInfo != null) {
                    if (relatedInfo.getType().equals(StringResolver.resolve("", ""))) {
                        mode = 2;
                    } else {
                        if (!relatedInfo.getType().equals(StringResolver.resolve("", ""))) {
                            mode = 0;
                        }
                    }
                    // Expects relatedInfo to hold at least one item, and that its first element is
                    // a TrackBean.
                    listener.onItemSelected((TrackBean) relatedInfo.getList().get(0), relatedInfo, mode);
                }
                logExitAction(9);
                dismiss();
                break;
            // Tertiary action view: dismisses before notifying, so the listener sees the dialog
            // already closed.
            case R.id.btn_aGy4:
                logEvent("10", "", "");
                dismiss();
                if (listener != null) {
                    listener.onCloseClicked();
                }
                break;
            // Primary action view: the only browser path here that also logs exit action 1.
            case R.id.rl_aRE5:
                logEvent("1", "", "");
                if (currentTrack != null) {
                    DeviceInfo2.openBrowser(context, AppInfoHelper.buildQuery5(downloadUrl, currentTrack.getId(), currentTrack.getTitle(), sourceId, sourceName));
                } else {
                    DeviceInfo2.openBrowser(context, AppInfoHelper.buildQuery4(downloadUrl, "", "", sourceId));
                }
                logExitAction(1);
                dismiss();
                break;
            // Mask info view: unlike the other cases it reads currentTrack without a null check.
            case R.id.btn_aaf6:
                logEvent("1", currentTrack.getId(), currentTrack.getTitle());
                DeviceInfo2.openBrowser(context, AppInfoHelper.buildQuery5(downloadUrl, currentTrack.getId(), currentTrack.getTitle(), sourceId, sourceName));
                dismiss();
                break;
            // Cover image (event 17) and container (event 12) share the browser path; the cover's
            // event reads currentTrack before the null check below.
            case R.id.sa_aES3:
            case R.id.fl_aFK0:
                if (view.getId() == R.id.fl_aFK0) {
                    logEvent("12", "", "");
                } else {
                    logEvent("17", currentTrack.getId(), currentTrack.getTitle());
                }
                if (currentTrack != null) {
                    DeviceInfo2.openBrowser(context, AppInfoHelper.buildQuery5(downloadUrl, currentTrack.getId(), currentTrack.getTitle(), sourceId, sourceName));
                } else {
                    DeviceInfo2.openBrowser(context, AppInfoHelper.buildQuery4(downloadUrl, "", "", sourceId));
                }
                dismiss();
                break;
        }
    }

    /**
     * Must be called before onCreate runs, because populateList reads this flag only there.
     */
    public void setGridLayout(boolean gridLayout) {
        this.isGridLayout = gridLayout;
    }

    /**
     * Only takes effect after populateList has created the adapter.
     */
    public void refreshAdapter() {
        if (songAdapter != null) {
            songAdapter.updateItems(items);
        }
    }

    /**
     * The dialog closes first and the resources are released afterwards: the countdown, the player
     * (stopped, then released) and the playback timer. The timer is stopped so its ticks do not
     * touch a released player.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (player!=null){
            player.stop();
            player.release();
        }
        stopTimer();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.talkinstantrgrd;
    }

    /**
     * Fills the header texts from dialogInfo. The alternate layout shows the tertiary button;
     * otherwise the secondary text is shown underlined. The footer is always set.
     */
    @SuppressLint("")
    public void bindDialogInfo() {
        if (dialogInfo != null) {
            ImageLoader.load(context, logoView, dialogInfo.getLogo(), 0);
            nameView.setText(dialogInfo.getName());
            descView.setText(dialogInfo.getDesc());
            primaryActionView.setText(dialogInfo.getIbtn());
            if (isAltLayout) {
                tertiaryActionView.setText(dialogInfo.getEbtn());
                tertiaryActionView.setVisibility(View.VISIBLE);
            }else {
                this.secondaryActionView.setText(dialogInfo.getCbtn());
                this.secondaryActionView.setPaintFlags(secondaryActionView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                this.secondaryActionView.setVisibility(View.VISIBLE);
            }
        }
        footerView.setText(StringResolver.resolve("",""));
    }

    /**
     * Implemented by the caller; onItemSelected receives the mode worked out in onButtonClick as
     * its last argument.
     */
    public interface DialogActionListener {
        void onItemSelected(TrackBean track, PlaylistBean2 relatedInfo, int position);

        void onCloseClicked();
    }

    /**
     * Grid layout shows the list area and spacer even when items is empty; the other layout shows
     * the list only when it has items and hides the spacer. Both lay the items out horizontally.
     */
    private void populateList() {
        if (items != null) {
            if (isGridLayout) {
                footerView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                spacer.setVisibility(View.VISIBLE);
                songAdapter = new SongItemAdapter(context, displayMode);
                songAdapter.updateItems(items);
                // Tapping a song logs event 17 with that song, opens the promo link built for it
                // and closes the dialog.
                songAdapter.setItemClickListener(item -> {
                    logEvent("17", item.getId(), item.getTitle());
                    String downloadUrl = dialogInfo.getGlink();
                    DeviceInfo2.openBrowser(context, AppInfoHelper.buildQuery5(downloadUrl, item.getId(), item.getTitle(), sourceId, sourceName));
                    dismiss();
                });
                recyclerView.setAdapter(songAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                if (items.size() > 0) {
                    footerView.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.VISIBLE);
                    spacer.setVisibility(View.GONE);
                    songAdapter = new SongItemAdapter(context, displayMode);
                    songAdapter.updateItems(items);
                    songAdapter.setItemClickListener(item -> {
                        logEvent("17", item.getId(), item.getTitle());
                        String downloadUrl = dialogInfo.getGlink();
                        DeviceInfo2.openBrowser(context, AppInfoHelper.buildQuery5(downloadUrl, item.getId(), item.getTitle(), sourceId, sourceName));
                        dismiss();
                    });
                    recyclerView.setAdapter(songAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                }
            }
        }
    }

    /**
     * Runs only for displayMode 0 and needs currentTrack, whose id is posted as the request.
     */
    private void loadRelatedItems() {
        ApiRequests.postStringSingle(currentTrack.getId(), new ResultCallback() {
            @Override
            public void onSuccess(int i, String s) {

            }

            @Override
            public void onFailure(int i, String s) {
                try {
                    TrackListBean bean = JsonUtils.fromJson(s, TrackListBean.class);
                    // Replaces the list with the response data, marks each entry for cover display
                    // with 2 and rebuilds the adapter. Any parse or null error is swallowed and
                    // the list shown before stays.
                    items = bean.getData();
                    for (int i1 = 0; i1 < items.size(); i1++) {
                        items.get(i1).isShowCover = 2;
                    }
                    populateList();
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * First playback path: mutes the player and shows the loading bar before starting. It does
     * nothing unless initPlayerIfNeeded created a player, and an empty URL only attaches the
     * player to the view.
     */
    public void playVideo(String url) {
        if (player != null && playerView != null) {
            muteVolume();
            playerView.setPlayer(player);

            if (!TextUtils.isEmpty(url)) {
                // Casts context to Activity, so the dialog must be built with an Activity context.
                ViewUtils.keepScreenOn((Activity) context);
                MediaItem mediaItem = createMediaItem(url);
                showLoadingBar();
                startPlayback(mediaItem);
            }
        }
    }

    /**
     * Replay path used by the retry button and error handling; it keeps the current volume and
     * does not show the loading bar.
     */
    public void playSource(String url){
        if (player != null && playerView != null) {
            playerView.setPlayer(player);

            if (!TextUtils.isEmpty(url)) {
                ViewUtils.keepScreenOn((Activity) context);
                MediaItem mediaItem = createMediaItem(url);
                startPlayback(mediaItem);
            }
        }

    }

    private void startPlayback(MediaItem mediaItem) {
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        // The state listener is added after prepare, and the timer is restarted so playedSeconds
        // counts again from the restart.
        player.addListener(playerListener);
        restartTimer();
    }

    /**
     * Disposes the earlier subscription first so only one timer adds to playedSeconds.
     */
    protected void restartTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = startPlaybackTimer();
    }

    /**
     * Ticks once per second on the main thread, so the view updates are safe there. The filter
     * drops ticks once stopTimer has cleared or disposed the subscription.
     */
    private Disposable startPlaybackTimer() {
        return Observable.interval(TICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(tick -> isTimerActive())
                .subscribe(tick -> {
                    // playedSeconds only grows while the player is actually playing, so buffering
                    // and pauses do not count toward the limit.
                    if (player !=null && (this.player == null || this.player.isPlaying())) {
                        playedSeconds++;
                        // At 180 seconds the video pauses and the timer stops, so this tick is the
                        // last one.
                        if (playedSeconds >= maxPlaySeconds){
                            player.pause();
                            stopTimer();
                        }
                        // The checks run from the highest mark down, and each tick reshows the
                        // controls until the matching flag is set. For example at 70 seconds, with
                        // passedSixtySeconds false, the controls show with the count view; once it
                        // is true, the 9-second check decides.
                        if (playedSeconds >= maxPlaySeconds) {
                            finished = true;
                            // Sets the app-wide flag that makes later dialogs skip the player and
                            // show the controls without the count view.
                            AdBrandManager.getInstance().setDialogShown(true);
                            updateControlsVisibility(false);
                        } else if (playedSeconds >= 120 && !passedTwoMinutes) {
                            updateControlsVisibility(true);
                        } else if (playedSeconds >= 60 && !passedSixtySeconds) {
                            updateControlsVisibility(true);
                        } else if (playedSeconds >= 9 && !passedNineSeconds) {
                            updateControlsVisibility(true);
                        }
                    }
                });
    }

    /**
     * Saves the volume before muting it; savedVolume is not read by any method shown here.
     */
    private void muteVolume() {
        if (this.player != null) {
            this.savedVolume = this.player.getVolume();
            this.player.setVolume(0f);
            this.onVolumeMuteStateChanged(true);
        }
    }

    /**
     * Empty hook called after muting.
     */
    private void onVolumeMuteStateChanged(boolean isMuted) {
    }

    private Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    showLoadingBar();
                    break;
                // Pauses again if the player becomes ready after the limit, for example after a
                // rebuffer, so playback cannot resume past 180 seconds.
                case Player.STATE_READY:
                    hideLoadingBar();
                    if (playedSeconds >= maxPlaySeconds) {
                        player.pause();
                        stopTimer();
                    }
                    break;
                case Player.STATE_ENDED:
                    hideLoadingBar();
                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            hideLoadingBar();
            // Falling behind a live window is recovered at once by jumping to the default live
            // position and preparing again.
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                if (player != null) {
                    player.seekToDefaultPosition();
                    player.prepare();
                }
            } else {
                // The error run starts at the first failure and is cleared only when the retry
                // button appears, so the 20-second window spans repeated retries.
                if (errorStartTime == 0) {
                    errorStartTime = System.currentTimeMillis();
                }
                // Only errors whose text contains the resolved marker are retried; other errors
                // just hide the loading bar.
                if (!TextUtils.isEmpty(error.toString()) && error.toString().contains(StringResolver.resolve("", ""))) {
                    // Retries silently until more than 20 000 ms have passed since the first
                    // error; for example an error at start + 21 s resets the run and shows the
                    // retry button instead.
                    if (errorStartTime > 0 && System.currentTimeMillis() - errorStartTime > 20 * 1000) {
                        errorStartTime = 0;
                        retryButton.setVisibility(View.VISIBLE);
                    } else {
                        playSource(playUrl);
                    }
                }
            }
        }
    };

    /**
     * Setting the field to null makes isTimerActive false, so the filter drops any ticks still in
     * flight.
     */
    protected void stopTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The show event is logged before any view is bound.
        logDialogShown();
        containerLayout = findViewById(R.id.fl_aFK0);
        logoView = findViewById(R.id.btn_aLt1);
        nameView = findViewById(R.id.btn_aod3);
        descView = findViewById(R.id.sa_apg1);
        recyclerView = findViewById(R.id.iv_aIM4);
        listContainer = findViewById(R.id.ll_atQ3);;
        spacer = findViewById(R.id.fl_alE6);
        coverLayout = findViewById(R.id.btn_atc2);
        coverImageView = findViewById(R.id.sa_aES3);
        adLayout = findViewById(R.id.rl_atB1);
        backgroundImage = findViewById(R.id.sp_afH5);
        primaryActionView = findViewById(R.id.rl_aRE5);
        countdownView = findViewById(R.id.btn_aAp1);
        secondaryActionView = findViewById(R.id.iv_aSw9);
        tertiaryActionView = findViewById(R.id.btn_aGy4);
        footerView = findViewById(R.id.iv_atg0);
        skipIcon = findViewById(R.id.btn_arT9);
        badgeImage = findViewById(R.id.sa_aFi0);
        layoutSection = findViewById(R.id.rv_acA5);
        playerView = findViewById(R.id.fl_aew6);
        controlsLayout = findViewById(R.id.sa_aEH0);
        maskInfoView = findViewById(R.id.btn_aaf6);
        maskCountView = findViewById(R.id.rv_acU0);
        maskTimeView = findViewById(R.id.btn_aOG3);
        retryButton = findViewById(R.id.rv_asH1);
        loadingBar = findViewById(R.id.ll_ahg0);
        playerOverlayView = findViewById(R.id.iv_aco9);
        // Each clickable view sends its click to onButtonClick, which tells them apart by view id.
        coverImageView.setOnClickListener(v -> onButtonClick(v));
        containerLayout.setOnClickListener(v -> onButtonClick(v));
        primaryActionView.setOnClickListener(v -> onButtonClick(v));
        secondaryActionView.setOnClickListener(v -> onButtonClick(v));
        tertiaryActionView.setOnClickListener(v -> onButtonClick(v));
        maskInfoView.setOnClickListener(v -> onButtonClick(v));
        // Needs the views bound above; for displayMode 0 the list may be rebuilt later by
        // loadRelatedItems.
        populateList();
        if (currentTrack != null) {
            coverLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(context, backgroundImage, currentTrack.getCover(), 0);
            ImageLoader.load(context, coverImageView, currentTrack.getCover(), 0);
            // The badge priority is getUnc first, then getDub; with neither flag set to "1" the
            // badge is hidden.
            if (TextUtils.equals(currentTrack.getUnc(), "1")) {
                badgeImage.setImageResource(R.drawable.nextdecreasesl);
            } else if (TextUtils.equals(currentTrack.getDub(), "1")) {
                badgeImage.setImageResource(R.drawable.takeworld);
            } else {
                badgeImage.setVisibility(View.GONE);
            }
        } else {
            coverLayout.setVisibility(View.GONE);
        }
        // displayMode 2 hides the skip icon, displayMode 1 also shows the extra section, and any
        // other mode requests the related items.
        if (displayMode == 2) {
            skipIcon.setVisibility(View.GONE);
        } else if (displayMode == 1) {
            skipIcon.setVisibility(View.GONE);
            layoutSection.setVisibility(View.VISIBLE);
        } else {
            loadRelatedItems();
        }
        // The alternate layout has no video, mask texts or countdown.
        if (isAltLayout) {
            return;
        }

        String maskinfo = "", maskct = "", maskti = "";
        if (entryMode == 1) {
            // Entry mode 1 needs currentTrack set; without a link playUrl stays empty and no
            // player is created.
            if (currentTrack.getLink() != null && !TextUtils.isEmpty(currentTrack.getLink())) {
                playUrl = currentTrack.getLink();
            }
        }
        if (dialogInfo != null) {
            // Missing mask texts are shown as empty strings.
            maskinfo = TextUtils.isEmpty(dialogInfo.getMaski()) ? "" : dialogInfo.getMaski();
            maskct = TextUtils.isEmpty(dialogInfo.getMaskc()) ? "" : dialogInfo.getMaskc();
            maskti = TextUtils.isEmpty(dialogInfo.getMaskt()) ? "" : dialogInfo.getMaskt();
            maskInfoView.setText(maskinfo);
            maskCountView.setText(maskct);
            maskTimeView.setText(maskti);
        }
        // Views are configured before the player is created, because both check playUrl and the
        // shared shown flag. The listeners bound next need the player reference for the retry
        // button.
        configureViewsForMode(entryMode);
        initPlayerIfNeeded(entryMode);
        bindButtonListeners();
        // The countdown flag is 1 by default and 0 when a video plays, so the countdown only runs
        // when no video is shown.
        int alertController = 1;
        if (entryMode == 1) {
            playVideo(playUrl);
            alertController = 0;
        }
        bindDialogInfo();
        if (alertController != 0) {
            // 前三次只记录展示次数，之后显示倒计时并自动跳转
            String countKey = AppConstants.KEY_DIALOG_SHOW_COUNT + displayMode;
            // The counter key is per displayMode. For example, with a stored count of 2 the count
            // becomes 3 and the method returns; the next show finds 3 and starts the countdown.
            int shownCount = PrefsHelper.getInt(getContext(), countKey, 0);
            if (shownCount < 3) {
                PrefsHelper.putInt(getContext(), countKey, shownCount + 1);
                return;
            }
            countdownView.setVisibility(View.VISIBLE);
            // The first text puts 3 in place of the "&" placeholder.
            countdownView.setText(dialogInfo.getText().replace("&", "3"));
            // With countdownSeconds at 2 the ticks show 2, then 1, and the third tick (about 3 s)
            // logs event 13, opens the link, logs exit action 13 and dismisses.
            countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        if (countdownSeconds == 0) {
                            logEvent("13", "", "");
                            DeviceInfo2.openBrowser(context, AppInfoHelper.buildQuery4(dialogInfo.getGlink(), "", "", sourceId));
                            // The subscription is disposed here as well as in dismiss, so no more
                            // ticks arrive after the redirect.
                            if (countdownDisposable != null) {
                                countdownDisposable.dispose();
                            }
                            logExitAction(13);
                            dismiss();
                            return;
                        }
                        countdownView.setText(dialogInfo.getText().replace("&", "" + countdownSeconds));
                        countdownSeconds--;
                    });
        }
    }

    // 初始化播放器
    private void initPlayerIfNeeded(int mode) {
        // A player is created only for entry mode 1 with a URL, and only while no earlier dialog
        // has reached the playback limit.
        if (mode != 1) return;
        if (TextUtils.isEmpty(this.playUrl) || AdBrandManager.getInstance().isDialogShown()) return;

        player = createPlayer();
    }

    /**
     * Decoder fallback lets ExoPlayer try another decoder when the first one fails to initialize.
     */
    private ExoPlayer createPlayer() {
        return new ExoPlayer.Builder(this.context)
                .setRenderersFactory(new DefaultRenderersFactory(this.context)
                                        .setEnableDecoderFallback(true)
                             )
                .build();
    }

    // 配置视图显示状态
    private void configureViewsForMode(int mode) {
        // Outside video mode every player widget and the loading bar are hidden.
        if (mode != 1) {
            playerView.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            playerOverlayView.setVisibility(View.GONE);
            hideLoadingBar();
        } else {
            // An empty URL in video mode returns before any view or retry text is set, leaving the
            // layout's own visibility.
            if (TextUtils.isEmpty(this.playUrl)) return;
            // Once the limit has been reached in an earlier dialog, only the controls show,
            // without the count view, and the ad area is hidden.
            if (AdBrandManager.getInstance().isDialogShown()) {
                updateControlsVisibility(false);
                adLayout.setVisibility(View.GONE);
                return;
            }
            playerView.setVisibility(View.VISIBLE);
            playerOverlayView.setVisibility(View.VISIBLE);
        }
        retryButton.setText(StringResolver.resolve("", ""));
    }

    private void hideLoadingBar() {
        loadingBar.setVisibility(View.GONE);
    }

    private void hideControlsLayout() {
        controlsLayout.setVisibility(View.GONE);
    }



    // 绑定按钮点击监听器
    private void bindButtonListeners() {
        // The retry button hides itself and replays only while the player view is visible and a
        // player and URL exist; otherwise it hides the player view.
        this.retryButton.setOnClickListener(v -> {
            retryButton.setVisibility(View.GONE);
            if (playerView.getVisibility() == View.VISIBLE && this.player != null && !TextUtils.isEmpty(this.playUrl)) {
                playSource(playUrl);
            }else {
                playerView.setVisibility(View.GONE);
            }
        });
        // Closing the controls marks every mark already passed, so the timer does not show them
        // again for those marks. At or past the limit all flags are set, finished included.
        this.maskCountView.setOnClickListener(v2 -> {
            if (playedSeconds >= 9) {
                passedNineSeconds = true;
            }
            if (playedSeconds >= 60) {
                passedSixtySeconds = true;
            }
            if (playedSeconds >= 120) {
                passedTwoMinutes = true;
            }
            if (playedSeconds >= maxPlaySeconds){
                passedNineSeconds = passedSixtySeconds = passedTwoMinutes = finished = true;
            }
            hideControlsLayout();
        });
    }

    /**
     * The controls container is always shown; the flag only toggles the count view inside it.
     */
    private void updateControlsVisibility(boolean showMask) {
        if (showMask) {
            maskCountView.setVisibility(View.VISIBLE);
        } else {
            maskCountView.setVisibility(View.GONE);
        }
        controlsLayout.setVisibility(View.VISIBLE);
    }

    private void showLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * True only between restartTimer and stopTimer or dismiss.
     */
    public boolean isTimerActive() {
        return this.timerDisposable != null && !this.timerDisposable.isDisposed();
    }

    @Override
    public void show() {
        // Skips showing when the Activity is finishing, because attaching a window to it then can
        // fail.
        if (((Activity)context).isFinishing()){
            return;
        }
        super.show();
        // The window is set up after super.show() so the full-width, wrap-height, bottom-anchored
        // attributes apply to the shown window.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }
}
