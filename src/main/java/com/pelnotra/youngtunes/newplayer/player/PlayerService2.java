/*
 * Runs background media playback as an Android service and mirrors its state in a foreground
 * notification and in whichever player screen is attached. The inner PlaybackController receives
 * player events from its superclass and forwards them two ways: to the attached ActivityCallback,
 * and into the collapsed and expanded RemoteViews. Many events first call createNotification,
 * which replaces the builder and both RemoteViews, then edit the new views and post them through
 * setNotificationIcon. Button taps in the notification come back as broadcasts and are dispatched
 * in onBroadcastReceived. onCreate must run first: it builds the notification, helper, controller
 * and binder and subscribes to sleep timer events. releaseAndStop tears all of this down and nulls
 * those fields.
 */
package com.pelnotra.youngtunes.newplayer.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import callbacks.ActivityCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.newplayer.player.helper.PlayerHelper;
import com.pelnotra.youngtunes.newplayer.player.playback.PlaybackInfo;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.newplayer.util.StreamSelector;
import com.pelnotra.youngtunes.newplayer.util.VideoCacheManager;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.MediaButtonController;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.shapps.mintubeapp.utils.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PlayerService2 extends Service {

    private int lastState = -1;

    /**
     * Each action is the package name plus a resolved suffix. The same constants are registered in
     * setupBroadcastReceiver and wrapped in PendingIntents in setPendingIntents, so a tap is only
     * handled when both places use the same constant.
     */
    public static final String ACTION_CLOSE = StoragePaths.packageName + StringResolver.resolve("", "");
    public static final String ACTION_PLAY_PAUSE = StoragePaths.packageName + StringResolver.resolve("", "");
    public static final String ACTION_OPEN_APP = StoragePaths.packageName + StringResolver.resolve("", "");
    public static final String ACTION_NEXT = StoragePaths.packageName + StringResolver.resolve("", "");
    public static final String ACTION_PREVIOUS = StoragePaths.packageName + StringResolver.resolve("", "");
    public static final String ACTION_FAST_FORWARD = StoragePaths.packageName + StringResolver.resolve("", "");
    public static final String ACTION_STOP = StoragePaths.packageName + StringResolver.resolve("", "");

    /**
     * Static, so every instance of the service shares it. It is increased once in onCreate on API
     * 26+ and once per handleIntent. Example: it starts at 123789, onCreate makes it 123790 and
     * the first start command makes it 123791. setNotificationIcon posts under the current value
     * and releaseAndStop cancels the current value. The broadcast PendingIntents also use it as
     * their request code.
     */
    private static int NOTIFICATION_ID = 123789;

    /**
     * Replaced on every createNotification call. setNotificationIcon returns without posting while
     * it is null.
     */
    NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Recreated together with notificationBuilder. Edits only reach the notification if they are
     * made after the latest createNotification and before the next post.
     */
    RemoteViews collapsedViews;
    RemoteViews expandedViews;


    /**
     * Created in onCreate and set to null in releaseAndStop. Code that runs after the service is
     * released must null-check it.
     */
    private PlaybackController playbackController;
    private PlayerHelper helper;

    /**
     * Returned as-is by onBind, so a bind after releaseAndStop receives null.
     */
    private IBinder binder;

    /**
     * Created on first use in addSubscription and cleared in onDestroy.
     */
    private CompositeSubscription subscriptions;
    /**
     * The RemoteViews method name that setViewAlpha calls through setInt on each button view.
     */
    private final String setIntMethodName = StringResolver.resolve("", "");
    /**
     * Gates the notification redraw in onUpdateProgress. onCreate sets it to true, and screen
     * on/off broadcasts change it through setPlayWhenReady. Progress still reaches the callback
     * while it is false.
     */
    private boolean progressEnabled;

    /**
     * Set only when sourceOf picks a video stream. onUpdateProgress passes it to loadUrlThumbnail.
     */
    private String currentId;

    // Id of the last stream already passed to loadUrlThumbnail
    private String lastReportedId = "";

    /**
     * Bridges the player superclass to this service. It is an inner class, so it reads and writes
     * the outer notification fields directly. The service is held through a WeakReference, and
     * most handlers return early once it has been collected.
     */
    public class PlaybackController extends PlayerConstants {

        private WeakReference<PlayerService2> serviceRef;

        PlaybackController(PlayerService2 service) {
            super(service);
            serviceRef = new WeakReference<>(service);
        }

        /**
         * Each start command re-runs the superclass handling. It then rebuilds the notification
         * with both progress bars at 0 of 100 and moves the service to foreground under a newly
         * increased NOTIFICATION_ID. The builder keeps references to the RemoteViews just created,
         * so the progress edits are included in build().
         */
        @Override
        public void handleIntent(Intent intent) {
            super.handleIntent(intent);
            PlayerService2 service = serviceRef.get();
            if (service == null) return;

            createNotification();
            if (expandedViews != null)
                expandedViews.setProgressBar(R.id.ll_aqf3, 100, 0, false);
            if (collapsedViews != null)
                collapsedViews.setProgressBar(R.id.ll_aqf3, 100, 0, false);

            NOTIFICATION_ID++;

            service.startForeground(NOTIFICATION_ID, notificationBuilder.build());
        }

        /**
         * Clears the thumbnail bitmap from both views after the superclass has released its
         * resources.
         */
        @Override
        public void destroy() {
            super.destroy();
            PlayerService2 service = serviceRef.get();
            if (service == null) return;

            if (collapsedViews != null)
                collapsedViews.setImageViewBitmap(R.id.sa_aKQ5, null);
            if (expandedViews != null)
                expandedViews.setImageViewBitmap(R.id.sa_aKQ5, null);
        }

        /**
         * Tells the attached screen that the service stopped, then drops the callback so no later
         * event reaches it.
         */
        private void releasePlayer() {
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            if (callback != null) {
                callback.onServiceStopped();
                callback = null;
            }
        }

        /**
         * Sends the current item to the attached screen and syncs it into the song list. When a
         * title and the player exist, it also updates media-button metadata with the cleaned file
         * name and the player's duration.
         */
        private void notifyCurrentTrack() {
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            if (callback != null && currentItem != null) {
                callback.onMetadataUpdate(currentItem);
            }

            if (currentItem != null) {
                SongListUtil.syncCurrentSong(currentItem);
                if (currentItem != null && currentItem.getTitle() != null && simpleExoPlayer != null) {
                    MediaButtonController.getInstance().updateMetadata(playerService,
                            VideoDownloadManager.getInstance().cleanFileName(currentItem.getTitle()),
                            simpleExoPlayer.getDuration());
                }
            }
        }

        /**
         * Despite the name, this only reports state, repeat mode, shuffle and playback parameters
         * to the callback. It needs a player, a queue and a callback, and is skipped without any
         * of them.
         */
        private void updateRemoteViewsState() {
            if (serviceRef.get() == null) return;

            if (callback != null && simpleExoPlayer != null && playQueue != null) {
                callback.onPlaybackUpdate(currentState, getRepeatMode(),
                        playQueue.isShuffled(), getPlaybackParameters());
            }
        }

        private void notifyProgressUpdate(int currentProgress, int duration, int bufferPercent, String playbackSpeed) {
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            if (callback != null) {
                callback.onProgressUpdate(currentProgress, duration, bufferPercent, playbackSpeed);
            }
        }

        /**
         * Static entry point that lets releaseAndStop reach the private releasePlayer.
         */
        static void releaseSafely(PlaybackController controller) {
            controller.releasePlayer();
        }

        /** A player screen starts listening to the player. */
        public void attachActivity(BasePlayerActivity<?> activity) {
            setPlayer(activity.getServiceCallback());
        }

        /** A player screen stops listening to the player. */
        public void detachActivity(BasePlayerActivity<?> activity) {
            clearPlayerIfSame(activity.getServiceCallback());
        }

        /**
         * Compares by identity, so a screen that detaches late cannot remove a newer screen's
         * callback.
         */
        public void clearPlayerIfSame(ActivityCallback activity) {
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            if (callback == activity) {
                callback = null;
            }
        }

        /**
         * Every preparation resets the player to full volume.
         */
        @Override
        public void onPrepared(boolean reset) {
            super.onPrepared(reset);
            simpleExoPlayer.setVolume(1f);
        }

        @Override
        public void onStateUpdated() {
            super.onStateUpdated();
            updateRemoteViewsState();
        }

        /**
         * Rebuilds the notification with both bars full (100 of 100) and releases the helper. That
         * release balances the acquire made in onPlaying.
         */
        @Override
        public void onCompleted() {
            super.onCompleted();
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            createNotification();
            if (expandedViews != null)
                expandedViews.setProgressBar(R.id.ll_aqf3, 100, 100, false);
            if (collapsedViews != null)
                collapsedViews.setProgressBar(R.id.ll_aqf3, 100, 100, false);
            helper.release();
        }

        /**
         * Shows the drawable used for the paused state, stops the progress loop if it is running,
         * and releases the helper.
         */
        @Override
        public void onPaused() {
            super.onPaused();
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            setNotificationIcon(R.drawable.modeintensedly);
            if (isProgressLoopRunning()) {
                stopProgressLoop();
            }
            helper.release();
        }

        /**
         * Shows the drawable used for the playing state and acquires the helper. onPaused and
         * onCompleted release it again.
         */
        @Override
        public void onPlaying() {
            super.onPlaying();
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            setNotificationIcon(R.drawable.kiloproblemntl);
            helper.acquire();
        }

        /**
         * Passing -1 keeps the current button icon and only reposts the notification.
         */
        @Override
        public void onBuffering() {
            super.onBuffering();
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            setNotificationIcon(-1);
        }

        /**
         * Runs syncState after moving in the queue so state is pushed again.
         */
        @Override
        public void playPrevious() {
            super.playPrevious();
            syncState();
        }

        @Override
        public void playNext() {
            super.playNext();
            syncState();
        }

        /**
         * The rebuild runs updateViews through setPendingIntents, which fills in the new title,
         * uploader, repeat icon and thumbnail. The result is posted before the callback and
         * media-button metadata are updated.
         */
        @Override
        public void onMetadataChanged(@NonNull PlaylistItem info, @Nullable StreamInfo streamInfo) {
            super.onMetadataChanged(info, streamInfo);
            PlayerService2 playerService = serviceRef.get();
            if (playerService != null) {
                createNotification();
                setNotificationIcon(-1);
            }
            notifyCurrentTrack();
        }

        /**
         * The callback is stored only while the service is alive. The current track, state and
         * syncState are then pushed at once, so a newly attached screen starts in step.
         */
        public void setPlayer(ActivityCallback threePlayer) {
            PlayerService2 playerService = serviceRef.get();

            if (playerService != null) {
                callback = threePlayer;
            }

            notifyCurrentTrack();
            updateRemoteViewsState();
            syncState();
        }

        /**
         * Chooses the URL to play and records it in VideoCacheManager under the stream id. A
         * negative video stream count takes the audio branch. Otherwise the default video stream
         * is used, and its content is stored in PlaybackInfo.link and currentId for
         * onUpdateProgress. Returns null when the service is gone, or in the audio branch for a
         * non-podcast item with an empty URL.
         */
        @Override
        public MediaSource sourceOf(PlaylistItem info, StreamInfo streamInfo) {

            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return null;

            if (StreamSelector.videoStreamCount(streamInfo.getVideoStreams()) < 0) {
                if (!info.isPodcast() && info.getUrl().isEmpty()) return null;
                // The audio-mode preference defaults to 1 and background play defaults to true.
                // Only that combination (1 and true) takes the first branch.
                int playbackSpeedAudio = ((int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_AUDIO_MODE, 1));
                boolean isBackgroundPlay = ((boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_BACKGROUND_PLAY, true));
                if (playbackSpeedAudio == 1 && isBackgroundPlay) {
                    // The stream's URL is preferred and copied into the item, unless it is null or
                    // the item's own URL contains "mp4". In those cases the item's URL is kept.
                    // URLs without "http", such as a local file path, are played but not cached.
                    if (streamInfo.getUrl() != null && !info.getUrl().contains("mp4")) {
                        info.url = streamInfo.getUrl();
                        if (streamInfo.getUrl().contains("http")) {
                            VideoCacheManager.updateCache(streamInfo.getId(), streamInfo.getUrl());
                        }
                        return buildMediaSource(streamInfo.getUrl(), null);
                    } else {
                        if (info.getUrl().contains("http")) {
                            VideoCacheManager.updateCache(streamInfo.getId(), info.getUrl());
                        }
                        return buildMediaSource(info.getUrl(), null);
                    }
                } else {
                    if (info.getUrl().contains("http")) {
                        VideoCacheManager.updateCache(streamInfo.getId(), info.getUrl());
                    }
                    return buildMediaSource(streamInfo.getUrl(), null);
                }
            } else {

                // The stream's content is cached without the "http" check used in the audio
                // branch.
                final Stream stream = StreamSelector.getDefaultVideoStream(streamInfo);
                PlaybackInfo.link = stream.getContent();

                currentId = streamInfo.getId();
                VideoCacheManager.updateCache(streamInfo.getId(), stream.getContent());

                return buildMediaSource(stream.getContent(),
                        null);
            }
        }


        /**
         * A null bitmap is ignored. Otherwise the notification is rebuilt, the bitmap is set on
         * both views, and the result is posted.
         */
        @Override
        public void onThumbnailLoaded(Bitmap bmp) {
            super.onThumbnailLoaded(bmp);
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null || bmp == null) return;

            createNotification();
            if (collapsedViews != null)
                collapsedViews.setImageViewBitmap(R.id.sa_aKQ5, bmp);
            if (expandedViews != null)
                expandedViews.setImageViewBitmap(R.id.sa_aKQ5, bmp);
            setNotificationIcon(-1);
        }

        /**
         * Called for every progress tick. The callback always gets the values first. Then, once
         * currentProgress exceeds 3000 and PlaybackInfo.link is an http URL, loadUrlThumbnail
         * runs; it acts at most once per id. Any exception in that step is swallowed, so progress
         * handling continues.
         */
        @Override
        public void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String playbackSpeed) {
            notifyProgressUpdate(currentProgress, duration, bufferPercent, playbackSpeed);


            try {

                if (!TextUtils.isEmpty(PlaybackInfo.link)) {
                    if (PlaybackInfo.link.contains("http") && currentProgress > 3000) {

                        Uri uri = Uri.parse(PlaybackInfo.link);
                        String scheme = uri.getScheme();


                        {
                            loadUrlThumbnail(currentId, PlaybackInfo.link);
                        }

                    }
                }

            } catch (Exception e) {

            }

            // When progressEnabled is false, ticks stop redrawing the notification. When it is
            // true, every tick rebuilds the whole notification, including its PendingIntents and
            // the Glide thumbnail load in updateViews.
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null || !progressEnabled) return;

            createNotification();
            if (expandedViews != null) {
                // The bar's maximum is the duration. Example: progress 3500 with duration 200000
                // draws 3500 of 200000, and the expanded view also shows both values joined by " /
                // ".
                expandedViews.setProgressBar(R.id.ll_aqf3, duration, currentProgress, false);
                expandedViews.setTextViewText(R.id.sa_aRJ8,
                        com.pelnotra.youngtunes.util.TimeFormatter.formatTime(currentProgress) + " / " +
                                com.pelnotra.youngtunes.util.TimeFormatter.formatTime(duration));
            }
            if (collapsedViews != null)
                collapsedViews.setProgressBar(R.id.ll_aqf3, duration, currentProgress, false);
            setNotificationIcon(-1);

        }

        @Override
        public void onStateChanged(int playbackState) {
            super.onStateChanged(playbackState);
            updateRemoteViewsState();

        }

        /**
         * ACTION_HEADSET_PLUG has no branch in this class's onBroadcastReceived, so only the
         * superclass handles it.
         */
        @Override
        protected void setupBroadcastReceiver(IntentFilter intentFilter) {
            super.setupBroadcastReceiver(intentFilter);
            intentFilter.addAction(PlayerService2.ACTION_CLOSE);
            intentFilter.addAction(PlayerService2.ACTION_PLAY_PAUSE);
            intentFilter.addAction(PlayerService2.ACTION_OPEN_APP);
            intentFilter.addAction(PlayerService2.ACTION_NEXT);
            intentFilter.addAction(PlayerService2.ACTION_FAST_FORWARD);
            intentFilter.addAction(PlayerService2.ACTION_PREVIOUS);
            intentFilter.addAction(PlayerService2.ACTION_STOP);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        }

        /**
         * The superclass sees every broadcast first; this method then dispatches on the action.
         * The ll_aDR2 button shows the repeat icon and sends ACTION_NEXT, which is mapped here to
         * onRepeatClicked. ACTION_FAST_FORWARD is mapped to playNext.
         */
        @Override
        public void onBroadcastReceived(Intent intent) {
            super.onBroadcastReceived(intent);
            if (intent == null || intent.getAction() == null) return;
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            // Close also clears the floating flag, which stops screenReceiver from opening
            // ScreenOffActivity later. After releaseAndStop the outer playbackController is null,
            // and only this object's own field is written.
            if (TextUtils.equals(intent.getAction(), ACTION_CLOSE)) {
                PrefsHelper.putBoolean(playerService, AppConstants.KEY_FLOATING_ENABLED, false);
                releaseAndStop();
                wasPlaying = false;
            } else if (TextUtils.equals(intent.getAction(), ACTION_PLAY_PAUSE)) {
                // wasPlaying is read after the toggle, so it records the new state.
                onPlayPause();
                wasPlaying = isPlaying();

            } else if (TextUtils.equals(intent.getAction(), ACTION_STOP)) {
                stopPlayback();
            } else if (TextUtils.equals(intent.getAction(), ACTION_OPEN_APP)) {
                PlayerService2.this.openApp(getApplicationContext());
            } else if (TextUtils.equals(intent.getAction(), ACTION_NEXT)) {
                onRepeatClicked();
            } else if (TextUtils.equals(intent.getAction(), ACTION_PREVIOUS)) {
                playPrevious();
            } else if (TextUtils.equals(intent.getAction(), ACTION_FAST_FORWARD)) {
                playNext();
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {

                // Screen on and screen off only switch notification progress redraws on or off,
                // through setPlayWhenReady.
                setPlayWhenReady(true);


            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {

                setPlayWhenReady(false);


            }
            System.gc();

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            super.onPlaybackParametersChanged(playbackParameters);
            updateRemoteViewsState();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            super.onPositionDiscontinuity(reason);
        }

        /**
         * The empty body means the superclass handling for loading changes does not run.
         */
        @Override
        public void onLoadingChanged(boolean isLoading) {
        }


        /**
         * Does not call super. It rebuilds so that updateViews redraws the repeat icon for the new
         * mode, posts the result, and then informs the callback.
         */
        @Override
        public void onRepeatModeChanged(int mode) {
            PlayerService2 playerService = serviceRef.get();
            if (playerService != null) {
                createNotification();
                setNotificationIcon(-1);
            }
            updateRemoteViewsState();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            System.out.print("");
        }

        /**
         * The empty body means the superclass handling for processed seeks does not run.
         */
        @Override
        public void onSeekProcessed() {

        }

        /**
         * The notification is rebuilt and posted before the superclass handles the new title. The
         * rebuild therefore reads whatever getTitle returns at that moment.
         */
        @Override
        public void onTitleChanged(String newTitle) {

            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            createNotification();

            setNotificationIcon(-1);


            super.onTitleChanged(newTitle);

        }

        /**
         * After the superclass shuts the player down, the whole service is released and stopped.
         */
        @Override
        public void shutdown() {
            super.shutdown();
            PlayerService2 playerService = serviceRef.get();
            if (playerService == null) return;

            PlayerService2.this.releaseAndStop();
        }


    }

    /**
     * Maps the player's three repeat modes to the player UI's repeat drawables. Any other value
     * leaves the icon unchanged.
     */
    private void updateRepeatIcon(RemoteViews views, int repeatMode) {
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                views.setInt(R.id.ll_aDR2, "setImageResource", com.google.android.exoplayer2.ui.R.drawable.exo_controls_repeat_off);
                break;
            case Player.REPEAT_MODE_ONE:
                views.setInt(R.id.ll_aDR2, "setImageResource", com.google.android.exoplayer2.ui.R.drawable.exo_controls_repeat_one);
                break;
            case Player.REPEAT_MODE_ALL:
                views.setInt(R.id.ll_aDR2, "setImageResource", com.google.android.exoplayer2.ui.R.drawable.exo_controls_repeat_all);
                break;
        }
    }

    /**
     * Throws a NullPointerException if it runs after releaseAndStop has set playbackController to
     * null.
     */
    private void setPlayWhenReady(boolean playWhenReady) {
        progressEnabled = playWhenReady;
        playbackController.syncState();
    }

    /**
     * Discards the previous builder and views, together with any bitmap or progress set on them.
     */
    private void createNotification() {
        notificationBuilder = createNotificationBuilder();
    }

    /**
     * Uses channel "123", the same id that onCreate registers on API 26+. The notification is
     * ongoing, public on the lock screen and at maximum priority.
     */
    private NotificationCompat.Builder createNotificationBuilder() {
        collapsedViews = new RemoteViews("com.pelnotra.youngtunes", R.layout.leftrestrictmns);
        expandedViews = new RemoteViews("com.pelnotra.youngtunes", R.layout.bootrond);

        setPendingIntents(collapsedViews);
        setPendingIntents(expandedViews);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "123")
                .setOngoing(true)
                .setSmallIcon(R.drawable.datacollapseobtn)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(collapsedViews)
                .setCustomBigContentView(expandedViews);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        return builder;
    }

    /**
     * The open-app intent is wrapped with its parent stack under request code 100. The broadcast
     * intents all share NOTIFICATION_ID as their request code but differ by action, so each stays
     * a separate PendingIntent. API 31+ requires a mutability flag, so FLAG_IMMUTABLE is used
     * there and FLAG_UPDATE_CURRENT below.
     */
    private void setPendingIntents(RemoteViews views) {
        Intent intent = UIHelper.createHistoryIntent(this);
        // Below API 24 the history intent is given FLAG_ACTIVITY_NEW_TASK, as openApp also does.
        if (Build.VERSION.SDK_INT < 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addNextIntentWithParentStack(intent);

        PendingIntent pendingIntentPlayPause;
        PendingIntent pendingIntentClose;
        PendingIntent pendingIntentOpenApp;
        PendingIntent pendingIntentNext;
        PendingIntent pendingIntentForward;
        PendingIntent pendingIntentPrevious;
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntentPlayPause = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_PLAY_PAUSE), PendingIntent.FLAG_IMMUTABLE);
            pendingIntentClose = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_CLOSE), PendingIntent.FLAG_IMMUTABLE);

            pendingIntentOpenApp = taskStackBuilder.getPendingIntent(100, PendingIntent.FLAG_IMMUTABLE);
            pendingIntentNext = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_NEXT), PendingIntent.FLAG_IMMUTABLE);
            pendingIntentForward = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_FAST_FORWARD), PendingIntent.FLAG_IMMUTABLE);
            pendingIntentPrevious = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_PREVIOUS), PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentPlayPause = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentClose = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT);

            pendingIntentOpenApp = taskStackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentNext = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_NEXT), PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentForward = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_FAST_FORWARD), PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentPrevious = PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_PREVIOUS), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // rl_anq7 is also the view whose image setNotificationIcon swaps.
        views.setOnClickPendingIntent(R.id.rl_anq7, pendingIntentPlayPause);
        views.setOnClickPendingIntent(R.id.sp_aKt1, pendingIntentClose);

        views.setOnClickPendingIntent(R.id.ll_aSl0, pendingIntentOpenApp);

        views.setOnClickPendingIntent(R.id.ll_aDR2, pendingIntentNext);
        views.setOnClickPendingIntent(R.id.ll_ape4, pendingIntentForward);
        views.setOnClickPendingIntent(R.id.btn_aen5, pendingIntentPrevious);

        // Filling the views here means every rebuild also reloads title, uploader, repeat icon and
        // thumbnail.
        updateViews(views);
    }

    /**
     * Holds the running sleep countdown. It is disposed on restart, on the stop event, on error,
     * on completion and in clearSleepTimer.
     */
    io.reactivex.disposables.Disposable timerDisposable;
    /**
     * The number of one-second ticks read from preferences for the current countdown.
     */
    long sleepDelay;

    /**
     * clear unsubscribes the contents but keeps the composite, so addSubscription can still add to
     * it afterwards.
     */
    public void clearSubscriptions() {
        if (subscriptions != null)
            subscriptions.clear();
    }

    /**
     * Screen on/off broadcasts are delivered to receivers registered at runtime, so this
     * registration happens in onCreate. From API 26 the overload with flags is used to pass
     * RECEIVER_EXPORTED.
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.setPriority(Integer.MAX_VALUE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(screenReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenReceiver, intentFilter);
        }
    }

    /**
     * A null subscription is ignored.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null) return;
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Releases in order: the helper, then the callback through releasePlayer, then the
     * controller's resources. It then cancels the notification under the current NOTIFICATION_ID
     * and leaves foreground with the notification removed. Fields are null-checked and then
     * cleared, so a second call skips the already released parts. This happens when the close
     * action leads to onDestroy.
     */
    private void releaseAndStop() {

        if (helper != null) {
            helper.release();
        }

        if (playbackController != null) {
            PlaybackController.releaseSafely(playbackController);
            playbackController.destroy();
        }


        if (notificationManager != null)
            notificationManager.cancel(NOTIFICATION_ID);

        binder = null;
        playbackController = null;
        helper = null;

        stopForeground(true);
        stopSelf();
    }


    /**
     * Below API 31 it also broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to collapse the notification
     * shade. From API 31 the platform restricts that broadcast, so it is not sent.
     */
    public void openApp(Context context) {
        Intent intent = UIHelper.createHistoryIntent(context);
        if (Build.VERSION.SDK_INT < 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (Build.VERSION.SDK_INT < 31) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * createNotification comes first because startForeground on API 26+ needs a built
     * notification. The channel is created with high importance and with vibration and sound off.
     * The controller, binder and progress flag are set up after that. Sleep timer events arrive on
     * the main thread: START restarts the countdown and STOP only disposes it, leaving stored
     * preferences untouched.
     */
    @Override
    public void onCreate() {

        createNotification();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        helper = new PlayerHelper(PlayerService2.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_ID++;
            String NOTIFICATION_CHANNEL_ID = "123";
            String channelName = "aa";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0L});
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            startForeground(NOTIFICATION_ID, notificationBuilder.build());
        }
        playbackController = new PlaybackController(this);
        playbackController.setup();
        binder = new PlayerServiceBinder(playbackController);
        progressEnabled = true;

        registerScreenReceiver();

        MediaButtonController.getInstance().initialize(this);

        // Sleep timer start/stop events
        addSubscription(
                EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Events are compared with string constants, and every other event is
                        // ignored.
                        if (event.equals("TIME_SLEEP_TIME_START")) {
                            startSleepTimer();
                        } else if (event.equals("TIME_SLEEP_TIME_STOP")) {
                            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                                timerDisposable.dispose();
                            }
                        }
                    }
                }).subscribe(EventBus.defaultSubscriber())
        );
    }

    /**
     * Resets remaining time and index to 0 and the finish-song flag to false. Completion writes
     * -100 instead, but any value of 0 or less makes startSleepTimer return without starting.
     */
    private void clearSleepTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        PrefsHelper.putLong(this, AppConstants.KEY_SLEEP_TIMER_REMAINING, 0);
        PrefsHelper.putInt(this, AppConstants.KEY_SLEEP_TIMER_INDEX, 0);
        PrefsHelper.putBoolean(this, AppConstants.KEY_SLEEP_TIMER_FINISH_SONG, false);

    }
    private void setViewAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (collapsedViews != null)
            collapsedViews.setInt(R.id.rl_anq7, setIntMethodName, alpha);
        if (expandedViews != null)
            expandedViews.setInt(R.id.rl_anq7, setIntMethodName, alpha);
        if (collapsedViews != null)
            collapsedViews.setInt(R.id.btn_aen5, setIntMethodName, alpha);
        if (expandedViews != null)
            expandedViews.setInt(R.id.btn_aen5, setIntMethodName, alpha);
        if (collapsedViews != null)
            collapsedViews.setInt(R.id.ll_ape4, setIntMethodName, alpha);
        if (expandedViews != null)
            expandedViews.setInt(R.id.ll_ape4, setIntMethodName, alpha);
    }

    // On screen off, opens ScreenOffActivity when the mode settings and the floating flag allow it
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (intent != null) {
                    String action = intent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {

                            // Decides whether video should continue when the screen goes off. A
                            // PiP value of 1 or -1 means yes and 2 means no. Any other value
                            // defers to floating mode 0; for example, PiP 3 with floating mode 0
                            // gives yes. ScreenOffActivity only opens if the floating flag is also
                            // set.
                            int picInPic = ((int) PrefsUtil.get(context, AppConstants.KEY_PIP_MODE, 1));
                            int floatingMode = ((int) PrefsUtil.get(context, AppConstants.KEY_FLOATING_MODE, 1));
                            boolean floatingEnable = PrefsHelper.getBoolean(context, AppConstants.KEY_FLOATING_ENABLED, false);

                            boolean isVideoPlay = false;
                            if (picInPic == 1 || picInPic == -1) {
                                isVideoPlay = true;
                            } else if (picInPic == 2) {
                                isVideoPlay = false;
                            } else {
                                isVideoPlay = floatingMode == 0;
                            }

                            if (isVideoPlay && floatingEnable) {
                                Intent startActivity = new Intent(context, ScreenOffActivity.class);
                                // The activity is started from the service's context, which
                                // requires FLAG_ACTIVITY_NEW_TASK.
                                startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(startActivity);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * The receiver is unregistered and the stored sleep timer is reset before the controller and
     * notification are released.
     */
    @Override
    public void onDestroy() {

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        clearSleepTimer();
        clearSubscriptions();

        releaseAndStop();
        MediaButtonController.getInstance().release(this);
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it. Intents
     * that arrive before onCreate has built the controller, or after release, are dropped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (playbackController != null && intent != null) {
            playbackController.handleIntent(intent);
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }


    /**
     * A thumbnail value without "http" is treated as a file path; any other value is loaded as a
     * URL. Both are loaded at 100 by 100. Glide delivers the bitmap asynchronously onto this
     * RemoteViews object. It appears in the notification at the next post that still uses this
     * object.
     */
    private void updateViews(RemoteViews views) {
        if (playbackController != null) {
            if (views != null) {
                if (playbackController.getCurrentMetadata() != null) {
                    if (playbackController.getThumbnailUrl() != null && !playbackController.getThumbnailUrl().contains("http")) {

                        File file = new File(playbackController.getThumbnailUrl());
                        String absolutePath = file.getAbsolutePath();

                        Glide.with(PlayerService2.this)
                                .load(absolutePath)
                                .apply(new RequestOptions().override(100, 100))
                                .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(
                                                @NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // The cast assumes Glide returns a BitmapDrawable for
                                            // these sources.
                                            BitmapDrawable resourceBitmap = (BitmapDrawable) resource;
                                            views.setImageViewBitmap(R.id.sa_aKQ5, resourceBitmap.getBitmap());
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    }
                                );



                    } else if (playbackController.getThumbnailUrl() != null) {
                        Glide.with(PlayerService2.this)
                                .load(playbackController.getThumbnailUrl())
                                .apply(new RequestOptions().override(100, 100))
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        BitmapDrawable resourceBitmap = (BitmapDrawable) resource;
                                        views.setImageViewBitmap(R.id.sa_aKQ5, resourceBitmap.getBitmap());
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                }

                // Title, uploader and repeat icon are set on every call, whether or not metadata
                // exists.
                views.setTextViewText(R.id.btn_aoZ4, playbackController.getTitle());
                views.setTextViewText(R.id.iv_aOr0, playbackController.getUploaderName());
                updateRepeatIcon(views, playbackController.getRepeatMode());
            }
        }
    }


    // Counts the stored sleep time down once per second, then toggles playback unless the flag is set
    public void startSleepTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Defaults to -1 when nothing is stored. Values of 0 or less return without a countdown,
        // after any previous countdown has already been disposed.
        sleepDelay = PrefsHelper.getLong(this, AppConstants.KEY_SLEEP_TIMER_REMAINING, -1);

        if (sleepDelay <= 0) {
            return;
        }

        // Example: 90 stored gives ticks 0 to 89, one per second. onNext writes 90, 89 and so on
        // down to 1 as the remaining time. After the 90th tick the countdown completes.
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(sleepDelay)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Keeping the disposable lets a new start, a stop event or clearSleepTimer
                        // cancel this countdown.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        PrefsHelper.putLong(PlayerService2.this, AppConstants.KEY_SLEEP_TIMER_REMAINING, sleepDelay - aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (timerDisposable != null && !timerDisposable.isDisposed()) {
                            timerDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Index 0 and remaining -100 mark the timer as finished. Unless the
                        // finish-song flag is set, onPlayPause then toggles playback.
                        PrefsHelper.putInt(PlayerService2.this, AppConstants.KEY_SLEEP_TIMER_INDEX, 0);
                        PrefsHelper.putLong(PlayerService2.this, AppConstants.KEY_SLEEP_TIMER_REMAINING, -100);
                        if (timerDisposable != null && !timerDisposable.isDisposed()) {
                            timerDisposable.dispose();
                        }
                        if (!PrefsHelper.getBoolean(PlayerService2.this, AppConstants.KEY_SLEEP_TIMER_FINISH_SONG, false)) {
                            if(playbackController!=null) {
                                playbackController.onPlayPause();
                            }

                        }
                    }
                });
    }


    /**
     * Synchronized so that posts from different callers do not interleave. An iconId of -1 leaves
     * the play/pause image unchanged. Apart from startForeground, this is where the notification
     * is posted, always under the current NOTIFICATION_ID. Exceptions from build or notify are
     * swallowed.
     */
    private synchronized void setNotificationIcon(int iconId) {
        if (notificationBuilder == null) {
            return;
        }
        if (iconId != -1) {
            if (collapsedViews != null)
                collapsedViews.setImageViewResource(R.id.rl_anq7, iconId);
            if (expandedViews != null)
                expandedViews.setImageViewResource(R.id.rl_anq7, iconId);
        }
        if (notificationManager != null && notificationBuilder != null) {
            try {
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            } catch (Exception e) {

            }
        }
    }

    // Passes the stream url of the current id on once per id
    private void loadUrlThumbnail(String id, String url) {
        if (!TextUtils.isEmpty(id)) {
            try {
                // Acts only when the id is the current video id, has not been reported yet, and
                // the URL contains "http". lastReportedId is set before the request, so a failed
                // request is not repeated for the same id. The empty callbacks mean the response
                // is not used.
                if (id.equals(PlaybackInfo.currentVideoId) && !id.equals(lastReportedId) && url.contains("http")) {
                    lastReportedId = id;
                    ApiRequests.getVideoThumbnailUrl(id, url, 1, new ResultCallback() {
                        @Override
                        public void onSuccess(int requestCode, String response) {
                        }

                        @Override
                        public void onFailure(int requestCode, String message) {
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                System.out.println();
            }
        }
    }

}
