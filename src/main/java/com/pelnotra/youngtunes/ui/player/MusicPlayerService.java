/*
 * Runs background audio playback as a started and bound service, holding one MediaPlayer that is
 * reset and reused for every track. onStartCommand takes a URL and title from the intent and hands
 * them to playUrl, which prepares asynchronously and starts playback once prepared. Play, pause,
 * next and previous arrive as string events on a shared EventBus, and the service posts its own
 * events back on it. Next and previous walk the song list held statically by LocalMusicFragment,
 * using the static currentIndex. The repeat mode picked on completion is stored in
 * SharedPreferences and reloaded in onCreate.
 */
package com.pelnotra.youngtunes.ui.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.fragment.LocalMusicFragment;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.List;

public class MusicPlayerService extends Service {
    /**
     * Returned from onBind; clients in this package cast it to LocalBinder to reach this instance
     * directly.
     */
    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    /**
     * These static fields are shared process-wide and readable without binding. The playing flag
     * mirrors the start and pause calls made by this service.
     */
    public static boolean playing = false;
    public static String playEvent = StringDecoder.decode("", "");
    public static String pauseEvent = StringDecoder.decode("", "");
    public static String preparedEvent = StringDecoder.decode("", "");
    public static String nextEvent = "NextEvent";
    public static String previousEvent = "PreviousEvent";
    public static String serPreviousEvent = "SERPreviousEvent";
    public static String serNextEvent = "SERNextEvent";
    public static String currentPath;
    public static String currentTitle;              // 当前播放歌曲名称
    /**
     * Position in LocalMusicFragment.musicList used by next and previous. onStartCommand does not
     * change it, so a URL started from an intent keeps the last index.
     */
    public static int currentIndex = 0;
    private RepeatMode playMode = RepeatMode.REPEAT_OFF;
    private SharedPreferences prefs;

    public class LocalBinder extends Binder {
        MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When no mode has been saved, 0 is passed to RepeatMode.fromValue.
        prefs = getSharedPreferences("music_player_prefs", MODE_PRIVATE);
        int savedMode = prefs.getInt("play_mode", 0);
        playMode = RepeatMode.fromValue(savedMode);

        // From Android 8.0 a started service must go to the foreground with a notification on a
        // channel. The channel is therefore created first, and startForeground uses notification
        // id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = StringDecoder.decode("", "");
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    StringDecoder.decode("", ""),
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(StringDecoder.decode("", ""))
                    .setContentText(StringDecoder.decode("", ""))
                    .setSmallIcon(R.drawable.datacollapseobtn)
                    .build();
            startForeground(1, notification);
        }

        // React to playback events posted by the UI
        EventBus.getInstance().toObservable().subscribe(obj -> {
            try {
                // Events are matched by their toString text, so any posted object whose text
                // equals one of these names triggers that action. Play and pause act only when the
                // player is in the opposite state, so repeated events do nothing.
                if (obj != null && TextUtils.equals(obj.toString(), playEvent)) {
                    if (player != null && !player.isPlaying()) {
                        player.start();
                        playing = true;
                    }
                } else if (obj != null && TextUtils.equals(obj.toString(), pauseEvent)) {
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        playing = false;
                    }
                } else if (obj != null && TextUtils.equals(obj.toString(), nextEvent)) {
                    playNext();
                } else if (obj != null && TextUtils.equals(obj.toString(), previousEvent)) {
                    playPrevious();
                }
            } catch (Exception e) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped only if it is playing, then released, and the field is cleared so
        // later calls see no player.
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String url = intent.getStringExtra("playurl");
            // The title extra may be null; getSongTitle then reports its fixed placeholder.
            String title = intent.getStringExtra("title");
            if (url == null) {
                url = intent.getStringExtra(StringDecoder.decode("", ""));
            }
            currentPath = url;
            currentTitle = title;
            playUrl(url);
        } catch (Exception e) {
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }


    private void playUrl(String url) {
        // A single player is reused: reset returns it to the idle state, so setDataSource can be
        // called again for the new track.
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }

        try {
            player.setDataSource(url);

            // Listeners are set again on each call, replacing the previous ones. prepareAsync
            // returns at once, so playback starts in this callback, which also posts
            // preparedEvent.
            player.setOnPreparedListener(mp -> {
                mp.start();
                playing = true;
                EventBus.getInstance().post(preparedEvent);
            });

            player.setOnErrorListener((mp, what, extra) -> {
                Toast.makeText(MusicPlayerService.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });

            player.setOnCompletionListener(mp -> handleCompletion());

            player.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(
                    MusicPlayerService.this,
                    StringDecoder.decode("", ""), Toast.LENGTH_SHORT
            ).show();

        }
    }

    private void handleCompletion() {
        try {
            // REPEAT_ALL and SHUFFLE share the same sequential step through playNext. At the end
            // of the list playNext does nothing, so playback stops there.
            switch (playMode) {
                case REPEAT_ONE:
                    if (player != null) {
                        player.seekTo(0);
                        player.start();
                        playing = true;
                    }
                    break;
                case REPEAT_ALL:
                    playNext();
                    break;
                case SHUFFLE:
                    playNext();
                    break;
                default:
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        EventBus.getInstance().post(pauseEvent);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void playNext() {
        try {
            List<LocalMusic> list = LocalMusicFragment.musicList;
            if (list == null || list.isEmpty()) {
                return;
            }
            // Advances only while a later entry exists. With 3 songs and currentIndex 1 it moves
            // to 2, but at 2 the check 2 > 2 fails and nothing new plays.
            if (LocalMusicFragment.musicList.size() - 1 > currentIndex) {
                currentIndex++;
                LocalMusic localMusic = LocalMusicFragment.musicList.get(currentIndex);
                currentPath = localMusic.getLocalPath();
                currentTitle = localMusic.getName();
                playUrl(currentPath);
                // Lets listeners refresh after the service itself has changed track.
                EventBus.getInstance().post(serNextEvent);
            }
        } catch (Exception e) {
        }
    }

    private void playPrevious() {
        try {
            List<LocalMusic> list = LocalMusicFragment.musicList;
            if (list == null || list.isEmpty()) {
                return;
            }
            // Steps back only from an index of 1 or more that is still inside the list. With 3
            // songs, index 2 becomes 1, while index 0 stays put.
            if (LocalMusicFragment.musicList.size() - 1 >= currentIndex && currentIndex > 0) {
                currentIndex--;
                LocalMusic localMusic = LocalMusicFragment.musicList.get(currentIndex);
                currentPath = localMusic.getLocalPath();
                currentTitle = localMusic.getName();
                playUrl(currentPath);
                EventBus.getInstance().post(serPreviousEvent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the static index, so it reflects whatever the EventBus handlers last set.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getSongTitle() {
        // A fixed label is returned when no title is known, for example after an intent without a
        // title extra.
        String title = "Unknown Song";
        if (!TextUtils.isEmpty(currentTitle)) {
            title = currentTitle;
        }
        return title;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        // Asks the MediaPlayer directly, so the result can differ from the static playing flag,
        // which changes only through this service's own start and pause calls.
        return player != null && player.isPlaying();
    }

    public RepeatMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(RepeatMode mode) {
        playMode = mode;
        // apply() writes the preference asynchronously. The new mode takes effect at the next
        // completion and is read back in onCreate.
        prefs.edit().putInt("play_mode", mode.getValue()).apply();
    }

}
