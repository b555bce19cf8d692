/*
 * A foreground Android service that runs a radio player and mirrors its state in a custom two-size
 * notification. onCreate builds the notification, creates the channel on API 26+, starts the
 * foreground state, then creates the inner ServicePlayer, its binder, the screen receiver and a
 * sleep-timer subscription. Notification buttons broadcast the ACTION_* strings, which
 * ServicePlayer's registerActions listens for and onCommand dispatches. ServicePlayer reaches the
 * service only through a WeakReference and the static accessors at the end. Its callbacks mostly
 * call refreshNotification, which rebuilds the builder and both RemoteViews, then setIconResource,
 * which posts them. Any view edit must therefore land between those two calls to be shown.
 */
package com.pelnotra.youngtunes.newplayer.player.radio;

import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.newplayer.player.helper.PlayerHelper;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.newplayer.util.StreamSelector;
import com.pelnotra.youngtunes.newplayer.util.VideoCacheManager;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The service owns the notification builder, both RemoteViews, the helper player and the
 * ServicePlayer. tearDown is the single exit path, reached from onDestroy, from ACTION_STOP and
 * from ServicePlayer.shutdown.
 */
public final class RadioService extends Service {

    // ─── Notification constants ───────────────────────────────────────────────
    private static final int NOTIFICATION_ID = 1237890;

    // ─── RemoteViews keys ─────────────────────────────────────────────────────
    private final String alphaKey = StringDecoder.decode("", "");

    private int pendingIconRes = -1;

    // ─── Intent action constants ──────────────────────────────────────────────
    public static final String ACTION_STOP;
    public static final String ACTION_PLAY_PAUSE;
    public static final String ACTION_OPEN_APP;
    public static final String ACTION_PREVIOUS;
    public static final String ACTION_NEXT;
    public static final String ACTION_REPEAT;
    public static final String ACTION_SHUFFLE;

    static {
        // Each action is built once at class load from StoragePaths.packageName followed by a
        // StringDecoder result. The same constants are used in bindClickIntents for the
        // PendingIntents, in registerActions for the filter and in onCommand for dispatch, so all
        // three places must use identical strings.
        String pkg = StoragePaths.packageName;
        ACTION_STOP       = pkg + StringDecoder.decode("", "");
        ACTION_PLAY_PAUSE = pkg + StringDecoder.decode("", "");
        ACTION_OPEN_APP   = pkg + StringDecoder.decode("", "");
        ACTION_PREVIOUS   = pkg + StringDecoder.decode("", "");
        ACTION_NEXT       = pkg + StringDecoder.decode("", "");
        ACTION_REPEAT     = pkg + StringDecoder.decode("", "");
        ACTION_SHUFFLE    = pkg + StringDecoder.decode("", "");
    }

    // ─── Fields ───────────────────────────────────────────────────────────────
    private NotificationManager notificationManager;
    /**
     * Replaced wholesale by rebuildNotification. It is null only before onCreate, and updateIcon
     * treats null as "nothing to post".
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Both views are recreated on every rebuild, so progress, artwork and the play/pause icon set
     * on an earlier instance are lost. Callers reapply them after refreshNotification.
     */
    private RemoteViews compactViews;
    private RemoteViews expandedViews;
    /**
     * Returned from onBind. It is null before onCreate and after tearDown.
     */
    private IBinder rpBinder;
    /**
     * Toggled by the screen-on and screen-off commands in onCommand. While false,
     * onProgressChanged still forwards progress to the attached screen but skips every
     * notification update.
     */
    private boolean active;
    /**
     * Stopped in onLoading and onReady, paused in onPause, and stopped in tearDown.
     */
    private PlayerHelper helperPlayer;
    private RadioService.ServicePlayer player;
    /**
     * Unsubscribed in onDestroy, before tearDown.
     */
    private rx.Subscription sleepTimer;

    // ─── Screen receiver ──────────────────────────────────────────────────────
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                ((Integer) PreferenceHelper.get(
                        context,
                        PrefKeys.screenOffMode,
                        1
                )).intValue();
                ((Integer) PreferenceHelper.get(
                        context,
                        PrefKeys.screenOffAction,
                        1
                )).intValue();
                // Every screen-off clears the playbackEnabled preference. Screen-on does nothing
                // in this receiver.
                PrefsHelper.put(context, PrefKeys.playbackEnabled, false);
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            }
        }
    };

    // ─── Notification helpers ─────────────────────────────────────────────────
    private NotificationCompat.Builder createNotificationBuilder() {
        // Compact layout. Each call allocates fresh RemoteViews, which is why refreshNotification
        // discards all earlier per-view state.
        compactViews  = new RemoteViews(
                "com.pelnotra.youngtunes",
                R.layout.comebov
        );
        expandedViews = new RemoteViews(
                "com.pelnotra.youngtunes",
                R.layout.steptms
        );

        // bindClickIntents ends with updateViews, so each fresh view gets the current title,
        // artist, artwork request and repeat icon before it is ever posted.
        bindClickIntents(compactViews);
        bindClickIntents(expandedViews);

        // Channel id "123" must match the NotificationChannel created in onCreate, or nothing is
        // shown on API 26+.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this,
                "123"
        )
                .setOngoing(true)
                .setSmallIcon(R.drawable.datacollapseobtn)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(compactViews)
                .setCustomBigContentView(expandedViews);

        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        return builder;
    }

    /**
     * Registers {@link #screenReceiver} for screen-on / screen-off events.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Maximum priority places this receiver ahead of others for the two screen broadcasts.
        filter.setPriority(Integer.MAX_VALUE);
        // From API 26 the overload with an export flag is used. Below that, the two-argument form
        // is used.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(
                    screenReceiver,
                    filter,
                    Context.RECEIVER_EXPORTED
            );
        } else {
            registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * Full service teardown: stops the helper player, releases the service
     * player, cancels the notification, and stops the foreground service.
     */
    private void tearDown() {
        // Each step is null-guarded and the fields are nulled afterwards, so a second call is
        // harmless. This matters because ACTION_STOP or shutdown can run tearDown before onDestroy
        // runs it again. The player's callback and artwork are released before the player
        // reference is dropped.
        if (this.helperPlayer != null) this.helperPlayer.stop();
        if (this.player != null) {
            this.player.releaseSession();
            this.player.clearArtwork();
        }

        if (this.notificationManager != null) {
            this.notificationManager.cancel(NOTIFICATION_ID);
        }

        this.rpBinder = null;
        this.player = null;
        this.helperPlayer = null;
        // stopForeground(true) also removes the foreground notification. stopSelf then ends the
        // started service.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Requires a non-null player. The only callers are screen-on and screen-off commands
     * dispatched by that player.
     */
    private void setActive(boolean state) {
        this.active = state;
        this.player.notifyStateChanged();
    }

    /**
     * Rebuilds without posting. The change becomes visible only at the next updateIcon call.
     */
    private void rebuildNotification() {
        this.notificationBuilder = createNotificationBuilder();
    }

    /**
     * Sets the alpha property, through the method name in alphaKey, on the play/pause, next and
     * repeat widgets (ids as wired in bindClickIntents). Each RemoteViews is touched only if it
     * already exists.
     */
    private void applyAlpha(@IntRange(from = 0L, to = 255L) int alpha) {
        if (compactViews != null) {
            compactViews.setInt(R.id.rl_anq7, alphaKey, alpha);
        }
        if (expandedViews != null) {
            expandedViews.setInt(R.id.rl_anq7, alphaKey, alpha);
        }
        if (compactViews != null) {
            compactViews.setInt(R.id.btn_aen5, alphaKey, alpha);
        }
        if (expandedViews != null) {
            expandedViews.setInt(R.id.btn_aen5, alphaKey, alpha);
        }
        if (compactViews != null) {
            compactViews.setInt(R.id.ll_ape4, alphaKey, alpha);
        }
        if (expandedViews != null) {
            expandedViews.setInt(R.id.ll_ape4, alphaKey, alpha);
        }
    }

    /**
     * Refreshes all text, artwork, and repeat-icon fields on {@code views}
     * from the current {@link RadioService#player} state.
     */
    private void updateViews(final RemoteViews views) {
        RadioPlayer radioPlayer = this.player;
        // A null player is the normal case during onCreate, because rebuildNotification runs
        // before the player exists. In that case the views keep their layout defaults.
        if (radioPlayer != null && views != null) {
            if (radioPlayer.getPlayQueue() != null) {
                this.player.getPlayQueue().getIndex();

                // Paths without the StringDecoder marker are resolved through File to an absolute
                // path. Paths containing it go to Glide unchanged in the else-if branch. Both are
                // scaled to 100x100.
                if (this.player.getArtworkPath() != null
                        && !this.player.getArtworkPath().contains(StringDecoder.decode("", ""))) {
                    final String absolutePath = new File(this.player.getArtworkPath()).getAbsolutePath();
                    // Glide delivers asynchronously, after this method has returned. The bitmap is
                    // set on this exact RemoteViews instance and appears only when a later
                    // updateIcon posts it.
                    Glide.with(this)
                            .load(absolutePath)
                            .apply(new RequestOptions().override(100, 100))
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // The cast requires the loaded resource to be a
                                    // BitmapDrawable.
                                    BitmapDrawable bd = (BitmapDrawable) resource;
                                    views.setImageViewBitmap(R.id.sa_aKQ5, bd.getBitmap());
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                } else if (this.player.getArtworkPath() != null) {
                    Glide.with(this)
                            .load(this.player.getArtworkPath())
                            .apply(new RequestOptions().override(100, 100))
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    BitmapDrawable bd = (BitmapDrawable) resource;
                                    views.setImageViewBitmap(R.id.sa_aKQ5, bd.getBitmap());
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }
            }

            // Title and artist are set even when the play queue is null.
            views.setTextViewText(R.id.btn_aoZ4, this.player.getTitle());
            views.setTextViewText(R.id.iv_aOr0, this.player.getArtist());

            setRepeatIcon(views, this.player.getRepeatMode());
        }
    }

    /** Maps {@link Player#REPEAT_MODE_OFF} and friends to the corresponding ExoPlayer drawable. */
    private void setRepeatIcon(RemoteViews views, int repeatMode) {
        // The parameter is the RemoteViews method name passed to setInt. A repeat mode outside the
        // three cases leaves the widget unchanged.
        String parameter = StringDecoder.decode("", "");
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                views.setInt(
                        R.id.ll_aDR2,
                        parameter,
                        com.google.android.exoplayer2.ui.R.drawable.exo_controls_repeat_off
                );
                break;
            case Player.REPEAT_MODE_ONE:
                views.setInt(
                        R.id.ll_aDR2,
                        parameter,
                        com.google.android.exoplayer2.ui.R.drawable.exo_controls_repeat_one
                );
                break;
            case Player.REPEAT_MODE_ALL:
                views.setInt(
                        R.id.ll_aDR2,
                        parameter,
                        com.google.android.exoplayer2.ui.R.drawable.exo_controls_repeat_all
                );
                break;
        }
    }

    /**
     * Attaches PendingIntents to every interactive widget in {@code views}.
     */
    @SuppressLint("WrongConstant")
    private void bindClickIntents(RemoteViews views) {
        // The open-app intent is wrapped in a TaskStackBuilder so its parent activities form the
        // back stack. Before API 24 it also gets FLAG_ACTIVITY_NEW_TASK.
        Intent intent = UIHelper.createHistoryIntent(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);

        // --- Resolve all intents for the current SDK version in one place ---
        PendingIntent playPauseIntent, stopIntent, openAppIntent,
                prevIntent, repeatIntent, nextIntent;

        // On API 31+ a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used. Older
        // releases use FLAG_UPDATE_CURRENT instead. The open-app intent uses request code 100, and
        // the broadcasts use NOTIFICATION_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            playPauseIntent = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_PLAY_PAUSE), PendingIntent.FLAG_IMMUTABLE);
            stopIntent      = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_STOP),       PendingIntent.FLAG_IMMUTABLE);
            openAppIntent   = stackBuilder.getPendingIntent(100, PendingIntent.FLAG_IMMUTABLE);
            prevIntent      = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_PREVIOUS),   PendingIntent.FLAG_IMMUTABLE);
            repeatIntent    = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_REPEAT),     PendingIntent.FLAG_IMMUTABLE);
            nextIntent      = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_NEXT),       PendingIntent.FLAG_IMMUTABLE);
        } else {
            playPauseIntent = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT);
            stopIntent      = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_STOP),       PendingIntent.FLAG_UPDATE_CURRENT);
            openAppIntent   = stackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT);
            prevIntent      = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_PREVIOUS),   PendingIntent.FLAG_UPDATE_CURRENT);
            repeatIntent    = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_REPEAT),     PendingIntent.FLAG_UPDATE_CURRENT);
            nextIntent      = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(ACTION_NEXT),       PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Wire every intent to its view in a single sequential block
        views.setOnClickPendingIntent(R.id.rl_anq7,    playPauseIntent);
        views.setOnClickPendingIntent(R.id.sp_aKt1,   stopIntent);
        views.setOnClickPendingIntent(R.id.ll_aSl0, openAppIntent);
        views.setOnClickPendingIntent(R.id.ll_aDR2,   prevIntent);
        views.setOnClickPendingIntent(R.id.ll_ape4, repeatIntent);
        views.setOnClickPendingIntent(R.id.btn_aen5,      nextIntent);

        // Runs after the click wiring, so a view built here is complete in a single pass.
        updateViews(views);
    }

    /** Updates the compact and expanded icon drawables and posts the notification. */
    private synchronized void updateIcon(int iconRes) {
        // Does nothing until onCreate has built a builder. The method is synchronized so posts
        // from different callbacks do not interleave.
        if (this.notificationBuilder == null) return;
        // -1 means "keep the current play/pause icon and just repost". For example, onPause passes
        // cardencloselrg, which is set on rl_anq7 in both views and then posted, while
        // onProgressChanged passes -1, which only reposts.
        if (iconRes != -1) {
            if (this.compactViews != null) {
                this.compactViews.setImageViewResource(R.id.rl_anq7, iconRes);
            }
            if (this.expandedViews != null) {
                this.expandedViews.setImageViewResource(R.id.rl_anq7, iconRes);
            }
        }
        if (this.notificationManager != null && this.notificationBuilder != null) {
            try {
                // Failures to post are swallowed, so a notification error never propagates into
                // the player callback that triggered it.
                this.notificationManager.notify(NOTIFICATION_ID, this.notificationBuilder.build());
            } catch (Exception ex) {
            }
        }
    }

    // ─── Public utility ───────────────────────────────────────────────────────

    /**
     * Opens the app's main screen.
     */
    public void openApp(Context context) {
        // Uses the supplied context. ServicePlayer passes the application context.
        Intent intent = UIHelper.createHistoryIntent(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ─── Service lifecycle ────────────────────────────────────────────────────

    @Override
    public IBinder onBind(Intent intent) {
        return this.rpBinder;
    }

    @Override
    public void onCreate() {
        // The builder must exist before the API 26+ block uses it for startForeground. On older
        // releases the first foreground start happens in onStartIntent instead.
        rebuildNotification();
        this.notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE
        );
        this.helperPlayer = new PlayerHelper(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH, with vibration and sound switched off, gives a prominent but silent
            // channel.
            NotificationChannel channel = new NotificationChannel(
                    "123", "aa", NotificationManager.IMPORTANCE_HIGH
            );
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0L});
            channel.setSound(null, null);
            this.notificationManager.createNotificationChannel(channel);
            this.notificationBuilder.setChannelId("123");
            startForeground(
                    NOTIFICATION_ID,
                    this.notificationBuilder.build()
            );
        }

        // The binder and the active flag depend on the player, and the receiver's callbacks assume
        // onCreate has finished. For this reason the player is created last, after the
        // notification is live.
        this.player = new ServicePlayer(this);
        this.player.initialize();
        this.rpBinder = new RadioPlayerBinder(this.player);
        this.active = true;
        registerScreenReceiver();
        // The radio screen's sleep time (KEY_SLEEP_TIME, ms): playback stops when it runs out
        this.sleepTimer = EventBus.getInstance().toObservable().filter("TIME_SLEEP_TIME_START"::equals)
                .switchMap(event -> rx.Observable.timer(PrefsHelper.getLong(this, AppConstants.KEY_SLEEP_TIME, 0),
                        TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()))
                .subscribe(time -> { if (this.player != null) this.player.stopPlayback(); });
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus timer chain. Each start event restarts the countdown through
        // switchMap, and a missing KEY_SLEEP_TIME reads as 0 ms, which stops playback almost
        // immediately.
        this.sleepTimer.unsubscribe();
        if (this.screenReceiver != null) {
            // Unregistered before tearDown. After teardown the receiver would write preferences
            // for a service that is already gone.
            unregisterReceiver(this.screenReceiver);
        }
        tearDown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing player (after tearDown) is ignored.
        if (this.player != null && intent != null) {
            this.player.onStartIntent(intent);
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it, so a fresh
        // start intent is needed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The default returns false, so onRebind is not called for later binds.
        return super.onUnbind(intent);
    }

    // =========================================================================
    //  RadioPlayer — lifecycle callbacks and notification orchestration
    // =========================================================================

    public class ServicePlayer extends RadioPlayer {

        /**
         * Every callback reads this reference first and returns early once the service has been
         * collected.
         */
        private WeakReference<RadioService> serviceRef;

        ServicePlayer(RadioService service) {
            super(service);
            this.serviceRef = new WeakReference<>(service);
        }

        // ─── Private helpers ──────────────────────────────────────────────────

        private void releaseSession() {
            // Called from tearDown. It releases the attached screen callback and clears it, so no
            // further updates are sent to it.
            RadioService s = serviceRef.get();
            if (s == null) return;
            if (this.playbackCallback != null) {
                this.playbackCallback.release();
                this.playbackCallback = null;
            }
        }

        /**
         * Pushes the current item to the attached screen, then syncs it through SongListUtil. It
         * runs even without a callback, as long as an item exists.
         */
        private void updateTrackInfo() {
            RadioService s = serviceRef.get();
            if (s == null) return;
            if (this.playbackCallback != null && this.currentItem != null) {
                this.playbackCallback.onItemChanged(this.currentItem);
            }
            if (this.currentItem != null) {
                SongListUtil.syncCurrentSong(this.currentItem);
                this.currentItem.getTitle();
            }
        }

        /**
         * Sends state, repeat mode, shuffle flag and position in one call. It reports nothing
         * unless the callback, the media player and the playlist order are all set.
         */
        private void updatePlaybackState() {
            RadioService s = serviceRef.get();
            if (s == null) return;
            if (this.playbackCallback != null
                    && this.mediaPlayer != null
                    && this.playlistOrder != null) {
                this.playbackCallback.onPlaybackStateChanged(
                        this.playbackState,
                        getRepeatMode(),
                        this.playlistOrder.isShuffled(),
                        getPosition()
                );
            }
        }

        private void forwardProgress(int position, int duration, int bufferedPct, String timeLabel) {
            RadioService s = serviceRef.get();
            if (s == null) return;
            if (this.playbackCallback != null) {
                this.playbackCallback.onProgress(position, duration, bufferedPct, timeLabel);
            }
        }

        // ─── RadioPlayer overrides ────────────────────────────────────────────

        @Override
        public void onPlaybackError(String s) {
            // The notification is rebuilt and reposted before the base class handles the error.
            RadioService service = this.serviceRef.get();
            if (service == null) return;
            RadioService.refreshNotification(service);
            RadioService.setIconResource(service, -1);
            super.onPlaybackError(s);
        }

        @Override
        public void onStopped() {
            super.onStopped();
            RadioService service = this.serviceRef.get();
            if (service == null) return;
            RadioService.setIconResource(service, -1);
        }

        @Override
        public void onCommand(Intent intent) {
            // The base handling runs first. TextUtils.equals keeps the comparisons null-safe,
            // although null actions already return on the next line.
            super.onCommand(intent);
            if (intent == null || intent.getAction() == null) return;
            RadioService service = this.serviceRef.get();
            if (service == null) return;

            if (TextUtils.equals(intent.getAction(), ACTION_STOP)) {
                // Clears the playbackEnabled preference and tears down the whole service. From
                // then on the service's player field is null, and only the static playing flag is
                // updated here.
                PrefsHelper.set(service, PrefKeys.playbackEnabled, false);
                RadioService.stopPlayback(service);
                RadioPlayer.playing = false;
            } else if (TextUtils.equals(intent.getAction(), ACTION_PLAY_PAUSE)) {
                togglePlayPause();
                // The static flag mirrors the actual state after the toggle rather than simply
                // flipping.
                RadioPlayer.playing = isPlaying();
            } else if (TextUtils.equals(intent.getAction(), ACTION_SHUFFLE)) {
                toggleShuffle();
            } else if (TextUtils.equals(intent.getAction(), ACTION_OPEN_APP)) {
                service.openApp(RadioService.this.getApplicationContext());
            } else if (TextUtils.equals(intent.getAction(), ACTION_PREVIOUS)) {
                previous();
            } else if (TextUtils.equals(intent.getAction(), ACTION_NEXT)) {
                onNext();
            } else if (TextUtils.equals(intent.getAction(), ACTION_REPEAT)) {
                onRepeat();
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                // Screen events come through this path as well as through the service's receiver.
                // They only gate the notification updates in onProgressChanged.
                RadioService.applyActive(service, true);
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                RadioService.applyActive(service, false);
            }
            System.gc();
        }

        @Override
        public void onLoading() {
            // Rebuilds the notification and fills both progress bars (100 of 100). Nothing is
            // posted here, so the full bar shows at the next updateIcon call.
            super.onLoading();
            RadioService service = this.serviceRef.get();
            if (service == null) return;
            RadioService.refreshNotification(service);
            if (RadioService.getExpandedViews(service) != null) {
                RadioService.getExpandedViews(service).setProgressBar(
                        R.id.ll_aqf3, 100, 100, false
                );
            }
            if (RadioService.getCompactViews(service) != null) {
                RadioService.getCompactViews(service).setProgressBar(
                        R.id.ll_aqf3, 100, 100, false
                );
            }
            RadioService.getHelperPlayer(service).stop();
        }

        @Override
        public void onReady() {
            super.onReady();
            RadioService service = this.serviceRef.get();
            if (service == null) return;
            // Shows cashprofilepst on the play/pause widget and posts it. The next item is
            // prepared only once the current one reports prepared.
            RadioService.setIconResource(service, R.drawable.cashprofilepst);
            if (isPrepared()) {
                prepareNext();
            }
            RadioService.getHelperPlayer(service).stop();
        }

        @Override
        public void onNext() {
            // notifyStateChanged after the base step lets listeners see the new item.
            super.onNext();
            notifyStateChanged();
        }

        @Override
        public void onRepeat() {
            // notifyStateChanged after the base step lets listeners see the new repeat mode.
            super.onRepeat();
            notifyStateChanged();
        }

        @Override
        public void onPause() {
            super.onPause();
            RadioService service = this.serviceRef.get();
            if (service == null) return;
            // Shows cardencloselrg on the play/pause widget, then pauses the helper player.
            RadioService.setIconResource(service, R.drawable.cardencloselrg);
            RadioService.getHelperPlayer(service).pause();
        }

        @Override
        public void onMuteChanged(boolean mute) {
            super.onMuteChanged(mute);
            this.mediaPlayer.setVolume(mute ? 1f : 1f);
        }

        @Override
        public void onStateUpdated() {
            super.onStateUpdated();
            updatePlaybackState();
        }

        @Override
        public void onArtwork(Bitmap bitmap) {
            // The base class sees every bitmap, but a null one is not shown. Refreshing first
            // matters: setting the bitmap before the rebuild would put it on views that are about
            // to be discarded.
            super.onArtwork(bitmap);
            RadioService service = this.serviceRef.get();
            if (service == null || bitmap == null) return;
            RadioService.refreshNotification(service);
            if (RadioService.getCompactViews(service) != null) {
                RadioService.getCompactViews(service).setImageViewBitmap(R.id.sa_aKQ5, bitmap);
            }
            if (RadioService.getExpandedViews(service) != null) {
                RadioService.getExpandedViews(service).setImageViewBitmap(R.id.sa_aKQ5, bitmap);
            }
            RadioService.setIconResource(service, -1);
        }

        @Override
        public MediaSource createMediaSource(PlaylistItem item, StreamInfo info) {
            RadioService service = this.serviceRef.get();
            if (service == null) return null;

            int audioTrack = StreamSelector.selectAudioByFormatPreference(
                    service,
                    info.getAudioStreams()
            );

            MediaSource buildMediaSource = null;

            if (audioTrack < 0) {
                if (item.isPodcast() || !item.getUrl().isEmpty()) {
                    // With no stored values, both reads take their defaults (mode 1, offline
                    // true), which selects the first branch below.
                    int playbackMode = (int) PreferenceHelper.get(
                            AppContextProvider.getContext(),
                            PrefKeys.playbackMode,
                            1
                    );
                    boolean offlineMode = (boolean) PreferenceHelper.get(
                            AppContextProvider.getContext(),
                            PrefKeys.offlineMode,
                            true
                    );

                    if (playbackMode == 1 && offlineMode) {
                        // In mode 1 and offline, if the StreamInfo has a URL and the item URL
                        // lacks the marker, the item's URL is overwritten with the info URL and
                        // that URL is played. Otherwise the item's own URL is played.
                        if (info.getUrl() != null
                                && !item.getUrl().contains(
                                        StringDecoder.decode("", "")
                                )) {
                            item.url = info.getUrl();
                            if (info.getUrl().contains(StringDecoder.decode("", ""))) {
                                VideoCacheManager.updateCache(info.getId(), info.getUrl());
                            }
                            buildMediaSource = buildMediaSource(info.getUrl(), null);
                        } else {
                            if (item.getUrl().contains(StringDecoder.decode("", ""))) {
                                VideoCacheManager.updateCache(info.getId(), item.getUrl());
                            }
                            buildMediaSource = buildMediaSource(item.getUrl(), null);
                        }
                    } else {
                        // In any other mode, the cache key comes from the item URL but the source
                        // is built from the info URL.
                        if (item.getUrl().contains(StringDecoder.decode("", ""))) {
                            VideoCacheManager.updateCache(info.getId(), item.getUrl());
                        }
                        buildMediaSource = buildMediaSource(info.getUrl(), null);
                    }
                }
            } else {
                Stream videoStream = StreamSelector.getDefaultVideoStream(info);
                VideoCacheManager.updateCache(info.getId(), videoStream.getContent());
                buildMediaSource = buildMediaSource(videoStream.getContent(), null);
            }
            return buildMediaSource;
        }

        @Override
        public void onProgressChanged(int position, int duration, int bufferedPct, String timeLabel) {
            // Progress always reaches the attached screen, even when notification updates are
            // suppressed.
            forwardProgress(position, duration, bufferedPct, timeLabel);

            RadioService service = this.serviceRef.get();
            if (service == null || !RadioService.isActive(service)) return;

            // Runs on every progress tick while active. Each tick rebuilds both views, rebinds the
            // intents and reposts. For example, position 65000 of 200000 sets both bars to
            // 65000/200000, and only the expanded view gets the "a / b" text from TimeFormatter.
            RadioService.refreshNotification(service);
            if (RadioService.getExpandedViews(service) != null) {
                RadioService.getExpandedViews(service).setProgressBar(
                        R.id.ll_aqf3, duration, position, false
                );
                RadioService.getExpandedViews(service).setTextViewText(
                        R.id.sa_aRJ8,
                        TimeFormatter.formatTime(position)
                                + " / "
                                + TimeFormatter.formatTime(duration)
                );
            }
            if (RadioService.getCompactViews(service) != null) {
                RadioService.getCompactViews(service).setProgressBar(
                        R.id.ll_aqf3, duration, position, false
                );
            }
            RadioService.setIconResource(service, -1);
        }

        @Override
        public void onItemChanged(@NonNull PlaylistItem item, @Nullable StreamInfo info) {
            // Refreshes and reposts before sending track info, so the notification and the screen
            // change together.
            super.onItemChanged(item, info);
            RadioService service = this.serviceRef.get();
            if (service != null) {
                RadioService.refreshNotification(service);
                RadioService.setIconResource(service, -1);
            }
            updateTrackInfo();
        }

        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            updatePlaybackState();
        }

        @Override
        public void clearArtwork() {
            // Clears artwork on the current views without posting. tearDown calls this just before
            // cancelling the notification.
            super.clearArtwork();
            RadioService service = this.serviceRef.get();
            if (service == null) return;
            if (RadioService.getCompactViews(service) != null) {
                RadioService.getCompactViews(service).setImageViewBitmap(R.id.sa_aKQ5, null);
            }
            if (RadioService.getExpandedViews(service) != null) {
                RadioService.getExpandedViews(service).setImageViewBitmap(R.id.sa_aKQ5, null);
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters params) {
            super.onPlaybackParametersChanged(params);
            updatePlaybackState();
        }

        @Override
        public void onPositionDiscontinuity(int newIndex) {
            super.onPositionDiscontinuity(newIndex);
        }

        @Override
        public void onRepeatModeChanged(int mode) {
            // The rebuild runs updateViews, which calls setRepeatIcon with the new getRepeatMode,
            // so the icon follows the mode. The repost then shows it.
            RadioService service = this.serviceRef.get();
            if (service != null) {
                RadioService.refreshNotification(service);
                RadioService.setIconResource(service, -1);
            }
            updatePlaybackState();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            System.out.print("");
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        protected void registerActions(IntentFilter filter) {
            // Must cover every action that bindClickIntents broadcasts and onCommand dispatches. A
            // missing entry leaves its notification button inert.
            super.registerActions(filter);
            filter.addAction(ACTION_STOP);
            filter.addAction(ACTION_PLAY_PAUSE);
            filter.addAction(ACTION_OPEN_APP);
            filter.addAction(ACTION_PREVIOUS);
            filter.addAction(ACTION_REPEAT);
            filter.addAction(ACTION_NEXT);
            filter.addAction(ACTION_SHUFFLE);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
        }

        @Override
        public void shutdown() {
            // After the base shutdown, the whole service is torn down as well.
            super.shutdown();
            RadioService service = this.serviceRef.get();
            if (service == null) return;
            RadioService.stopPlayback(service);
        }

        public void detachSession(RadioCallbacks.ActivityCallback callback) {
            RadioService s = serviceRef.get();
            if (s == null) return;
            // Clears the callback only when it is the one attached. A screen detaching late
            // therefore cannot drop a newer screen's callback.
            if (this.playbackCallback == callback) {
                this.playbackCallback = null;
            }
        }

        @Override
        public void onStartIntent(Intent intent) {
            super.onStartIntent(intent);
            RadioService service = this.serviceRef.get();
            if (service == null) return;
            // Resets both bars to 0 of 100, then enters the foreground with the freshly built
            // notification. On releases before API 26 this is the first foreground start.
            RadioService.refreshNotification(service);
            if (RadioService.getExpandedViews(service) != null) {
                RadioService.getExpandedViews(service).setProgressBar(
                        R.id.ll_aqf3, 100, 0, false
                );
            }
            if (RadioService.getCompactViews(service) != null) {
                RadioService.getCompactViews(service).setProgressBar(
                        R.id.ll_aqf3, 100, 0, false
                );
            }
            service.startForeground(
                    NOTIFICATION_ID,
                    RadioService.getBuilder(
                            service
                    ).build()
            );
        }

        /** A player screen starts listening to the player. */
        public void attach(com.pelnotra.youngtunes.newplayer.player.BasePlayerActivity<?> activity) {
            attachSession(activity.getRadioCallback());
        }

        /** A player screen stops listening to the player. */
        public void detach(com.pelnotra.youngtunes.newplayer.player.BasePlayerActivity<?> activity) {
            detachSession(activity.getRadioCallback());
        }

        /**
         * Replaces any previously attached callback. It then pushes the current item, the playback
         * state and a state change, so the new screen starts in sync.
         */
        public void attachSession(RadioCallbacks.ActivityCallback callback) {
            RadioService s = serviceRef.get();
            if (s != null) {
                this.playbackCallback = callback;
            }
            updateTrackInfo();
            updatePlaybackState();
            notifyStateChanged();
        }
    }

    // =========================================================================
    //  Static accessors used by the ServicePlayer callbacks, which reach the
    //  service through a WeakReference.
    // =========================================================================

    static RemoteViews getExpandedViews(RadioService service) {
        return service.expandedViews;
    }

    static PlayerHelper getHelperPlayer(RadioService service) {
        return service.helperPlayer;
    }

    static NotificationCompat.Builder getBuilder(RadioService service) {
        return service.notificationBuilder;
    }

    static RemoteViews getCompactViews(RadioService service) {
        return service.compactViews;
    }

    static boolean isActive(RadioService service) {
        return service.active;
    }

    /**
     * Tears down the entire service, not just playback.
     */
    static void stopPlayback(RadioService service) {
        service.tearDown();
    }

    static void applyActive(RadioService service, boolean state) {
        service.setActive(state);
    }

    /**
     * Rebuilds only. Follow it with setIconResource to make the result visible.
     */
    static void refreshNotification(RadioService service) {
        service.rebuildNotification();
    }

    /**
     * -1 reposts without changing the play/pause icon.
     */
    static void setIconResource(RadioService service, int icon) {
        service.updateIcon(icon);
    }
}
