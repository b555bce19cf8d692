/*
 * Shows a playback screen for a track whose URL and title arrive in the launching Intent, starting
 * and binding MusicPlayerService when a URL is present. Play, pause, next and previous requests go
 * out as strings on the EventBus, while play mode, seeking and state reads go straight to the
 * bound service; service events coming back on the same bus refresh the play icon and title. The
 * playing flag drives the play/pause icon and a 500 ms timer that polls the service's player for
 * position and duration. Play mode is kept in SharedPreferences and pushed to the service, and an
 * equalizer is built at creation and restored from saved settings on resume.
 */
package com.pelnotra.youngtunes.ui.player;

import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.pelnotra.youngtunes.util.TimeFormatter;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.concurrent.TimeUnit;

public class PlayerActivity extends BaseActivity {

    // ======================== 布局控件引用 ========================

    ImageView backButton;           // rv_aGR6 - 返回
    ImageButton shareButton;        // sp_aiF5
    ImageButton equalizerButton;    // iv_aEI0 - 均衡器

    ImageView albumArtView;         // ll_anP9
    TextView titleView;             // btn_aNE2 - 歌曲名

    SeekBar progressSeekBar;        // rv_agc9 - 进度条
    TextView positionView;          // ll_aOb5 - 当前位置
    TextView durationView;          // fl_air9 - 总时长

    ImageButton likeButton;         // rv_aqp1
    ImageButton playPauseButton;    // sp_adD9 - 播放/暂停
    ImageButton shuffleButton;      // rl_aLq5 - 随机播放

    ImageButton playModeButton;     // btn_aPA3 - 播放模式
    LinearLayout controlsLayout;    // btn_apD6

    // ======================== 业务字段 ========================

    private String playUrl;
    private String title;
    private Disposable progressTimer;
    private rx.Subscription eventSubscription;
    private MusicPlayerService musicService;

    private boolean serviceBound = false;
    private boolean playing = false;
    private boolean seeking = false;
    private RepeatMode playMode = RepeatMode.REPEAT_OFF;
    // Equalizer 效果实例
    private android.media.audiofx.Equalizer equalizer;

    // 进度刷新间隔（毫秒）
    protected static final int progressIntervalMs = 500;
    /** Set when the player is opened from "now playing" (UIHelper.openNowPlaying). */
    public static boolean openedFromNowPlaying;
    /** The play state saved when "now playing" reopens the player. */
    public static int lastPlayState;

    /**
     * 动画集合
     */
    private AnimatorSet pulseAnimator;

    /**
     * SharedPreferences 引用，用于存取播放模式
     */
    private SharedPreferences prefs;

    // ======================== 静态工具 ========================

    /**
     * 启动入口 - 从外部启动本 Activity
     */
    public static void launch(Context context, String playUrl, String title) {
        // The extra keys must match those read back in onCreate, or the screen opens without a URL
        // and never starts the service.
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("playurl", playUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    // ======================== 生命周期 ========================

    @Override
    protected int getLayoutId() {
        return R.layout.plusversionsymbol;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    /**
     * Empty hook called as the last step of onCreate, after views, listeners and the event
     * subscription are in place, so an override can rely on them.
     */
    protected void onReady() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view lookups below run after super.onCreate, so they depend on the layout from
        // getLayoutId being set there.
        super.onCreate(savedInstanceState);

        // 绑定布局控件
        playModeButton = (ImageButton) findViewById(R.id.btn_aPA3);
        shareButton = (ImageButton) findViewById(R.id.sp_aiF5);
        likeButton = (ImageButton) findViewById(R.id.rv_aqp1);
        shuffleButton = (ImageButton) findViewById(R.id.rl_aLq5);
        progressSeekBar = (SeekBar) findViewById(R.id.rv_agc9);
        durationView = (TextView) findViewById(R.id.fl_air9);
        positionView = (TextView) findViewById(R.id.ll_aOb5);
        playPauseButton = (ImageButton) findViewById(R.id.sp_adD9);
        titleView = (TextView) findViewById(R.id.btn_aNE2);
        albumArtView = (ImageView) findViewById(R.id.ll_anP9);
        backButton = (ImageView) findViewById(R.id.rv_aGR6);
        controlsLayout = (LinearLayout) findViewById(R.id.btn_apD6);
        equalizerButton = (ImageButton) findViewById(R.id.iv_aEI0);

        // 绑定点击事件
        playPauseButton.setOnClickListener(view -> onControlClick(view));
        backButton.setOnClickListener(view -> onControlClick(view));
        equalizerButton.setOnClickListener(view -> onControlClick(view));
        playModeButton.setOnClickListener(view -> onControlClick(view));
        shuffleButton.setOnClickListener(view -> onControlClick(view));
        shareButton.setOnClickListener(view -> onControlClick(view));
        likeButton.setOnClickListener(view -> onControlClick(view));

        // 读取保存的播放模式
        prefs = getSharedPreferences("music_player_prefs", MODE_PRIVATE);
        // The stored int is turned back into a mode by RepeatMode.fromValue; 0 is used when
        // nothing was saved yet.
        int savedMode = prefs.getInt("play_mode", 0);
        playMode = RepeatMode.fromValue(savedMode);

        // 从 Intent 中获取播放地址
        Intent intent = getIntent();
        if (intent != null) {
            playUrl = intent.getStringExtra("playurl");
            title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // With no URL the service is neither started nor bound, so musicService stays null and
            // the controls that need it return early or show a toast.
            if (!TextUtils.isEmpty(playUrl)) {
                // Starting before binding keeps the service running after this screen unbinds in
                // onDestroy; on Android O and later a foreground start is used instead of a plain
                // one.
                startMusicService();
                bindMusicService();
            }
        }

        // 初始化 SeekBar
        setupSeekBar();
        // 初始化模式图标
        updatePlayModeIcon();

        // 初始化均衡器
        setupEqualizer();
        // 加载播放模式
        loadPlayMode();

        // 订阅 Service 事件（准备完毕、播放、暂停等）
        eventSubscription = EventBus.getInstance().toObservable().subscribe(event -> {
            if (event == null) {
                return;
            }
            String msg = event.toString();
            // On prepared the flag is read from the service instead of being assumed, then the
            // title is refreshed.
            if (TextUtils.equals(msg, MusicPlayerService.preparedEvent)) {
                syncPlayState();
                updateTitle();
            } else if (TextUtils.equals(msg, MusicPlayerService.playEvent)) {
                // Play and pause set the playing field from the event and redraw. Doing so also
                // starts or stops the progress timer.
                playing = true;
                updatePlayPauseIcon();
                updateTitle();
            } else if (TextUtils.equals(msg, MusicPlayerService.pauseEvent)) {
                playing = false;
                updatePlayPauseIcon();
            } else if (TextUtils.equals(msg, MusicPlayerService.serNextEvent)) {
                updateTitle();
            } else if (TextUtils.equals(msg, MusicPlayerService.serPreviousEvent)) {
                updateTitle();
            }
        });

        onReady();
    }

    @Override
    protected void onResume() {
        // onStop disposed the progress timer; syncPlayState redraws the icon, which restarts the
        // timer if the service is still playing.
        super.onResume();
        // 同步播放状态
        syncPlayState();
        // 重新应用均衡器设置
        if (equalizer != null) {
            // Reapplies the values stored under equalizer_settings, so changes saved while another
            // screen was in front reach this equalizer instance.
            android.content.SharedPreferences p =
                    getSharedPreferences("equalizer_settings", Context.MODE_PRIVATE);
            com.pelnotra.youngtunes.ui.player.EqualizerActivity.restoreSettings(equalizer, p);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops polling the player while the screen is not visible.
        stopProgressTimer();
        pauseAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing first stops service events from touching this screen's views after it is
        // gone.
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
        stopProgressTimer();
        // Unbinding happens only if a connection was made; the started service keeps running after
        // this.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // 释放均衡器资源
        if (equalizer != null) {
            equalizer.release();
        }
    }

    // ======================== 服务连接 ========================

    /**
     * 绑定音乐服务
     */
    private void bindMusicService() {
        Intent intent = new Intent(this, MusicPlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed; the connection arrives later through
        // serviceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 服务连接回调
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return its LocalBinder, which holds only when it
            // runs in the same process.
            MusicPlayerService.LocalBinder binder = (MusicPlayerService.LocalBinder) service;
            musicService = binder.getService();
            serviceBound = true;
            // 同步播放模式到 Service
            if (musicService != null) {
                // loadPlayMode in onCreate runs before this callback, when serviceBound is still
                // false, so this is where the saved mode actually reaches the service.
                musicService.setPlayMode(playMode);
            }
            syncPlayState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    // ======================== 播放控制 ========================

    /**
     * 启动音乐播放 Service
     */
    private void startMusicService() {
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.putExtra("playurl", playUrl);
        intent.putExtra("title", title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 停止音乐播放 Service
     */
    private void stopMusicService() {
        Intent intent = new Intent(this, MusicPlayerService.class);
        stopService(intent);
    }

    /**
     * 从 Service 同步播放状态到 UI
     */
    private void syncPlayState() {
        // Without a service the current flag is kept, but the icon and timer are still brought in
        // line with it.
        if (musicService != null) {
            playing = musicService.isPlaying();
        }
        updatePlayPauseIcon();
    }

    /**
     * 播放/暂停切换
     */
    private void togglePlayPause() {
        if (!serviceBound) {
            return;
        }
        // The decision uses the service's real state, not the local flag; the flag is set right
        // away so the icon changes before the service answers with its own event.
        if (musicService.isPlaying()) {
            EventBus.getInstance().post(MusicPlayerService.pauseEvent);
            playing = false;
            pauseAnimation();
        } else {
            EventBus.getInstance().post(MusicPlayerService.playEvent);
            playing = true;
        }
        updatePlayPauseIcon();
    }

    /**
     * 随机播放切换
     */
    private void toggleShuffle() {
        // Toggles only between SHUFFLE and REPEAT_OFF; from REPEAT_ALL or REPEAT_ONE a press goes
        // to SHUFFLE, and the next press to REPEAT_OFF.
        if (playMode == RepeatMode.SHUFFLE) {
            playMode = RepeatMode.REPEAT_OFF;
        } else {
            playMode = RepeatMode.SHUFFLE;
        }
        updatePlayModeIcon();
        savePlayMode();
        if (serviceBound && musicService != null) {
            musicService.setPlayMode(playMode);
        }
        Toast.makeText(this, getModeLabel(playMode), Toast.LENGTH_SHORT).show();
    }

    /**
     * 发布 nextEvent 事件，服务不可用时提示
     */
    private void requestPrevious() {
        if (!serviceBound || musicService == null) {
            Toast.makeText(this, "Music service not available", Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getInstance().post(MusicPlayerService.nextEvent);
    }

    /**
     * 发布 previousEvent 事件，服务不可用时提示
     */
    private void requestNext() {
        if (!serviceBound || musicService == null) {
            Toast.makeText(this, "Music service not available", Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getInstance().post(MusicPlayerService.previousEvent);
    }

    // ======================== 播放模式切换 ========================

    /**
     * 播放模式循环切换
     * 循环顺序由 RepeatMode.next() 决定
     */
    private void cyclePlayMode() {
        // Same sequence as toggleShuffle: icon, saved value, service, then a toast naming the new
        // mode.
        playMode = playMode.next();
        updatePlayModeIcon();
        savePlayMode();
        if (serviceBound && musicService != null) {
            musicService.setPlayMode(playMode);
        }
        Toast.makeText(this, getModeLabel(playMode), Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新播放模式图标 + 随机按钮图标（随机按钮始终使用 R.drawable.modeyllow）
     */
    private void updatePlayModeIcon() {
        // REPEAT_ALL and REPEAT_OFF share one icon, so the button alone does not tell those two
        // modes apart.
        int iconRes = R.drawable.cellenclosextr;
        switch (playMode) {
            case REPEAT_ALL:
                iconRes = R.drawable.cellenclosextr;
                break;
            case REPEAT_ONE:
                iconRes = R.drawable.packrgrd;
                break;
            case SHUFFLE:
                iconRes = R.drawable.modeyllow;
                break;
            case REPEAT_OFF:
            default:
                iconRes = R.drawable.cellenclosextr;
                break;
        }
        playModeButton.setImageResource(iconRes);
        shuffleButton.setImageResource(R.drawable.modeyllow);
    }

    /**
     * 更新播放/暂停按钮图标
     */
    private void updatePlayPauseIcon() {
        if (playing) {
            // restartProgressTimer disposes any running timer first, so repeated calls while
            // playing keep only one.
            restartProgressTimer();
            playPauseButton.setImageResource(R.drawable.tapeconfigurelbl);
        } else {
            stopProgressTimer();
            playPauseButton.setImageResource(R.drawable.justscond);
        }
    }

    /**
     * 模式标签文本（用于 Toast 提示）
     */
    private String getModeLabel(RepeatMode mode) {
        switch (mode) {
            case REPEAT_ALL:
                return getString(R.string.repeat_all);
            case REPEAT_ONE:
                return getString(R.string.repeat_one);
            case SHUFFLE:
                return getString(R.string.shuffle_on);
            default:
                return getString(R.string.repeat_off);
        }
    }

    // ======================== 偏好存取 ========================

    private void savePlayMode() {
        // apply writes in the background; the value is read back by the next onCreate and
        // loadPlayMode.
        prefs.edit().putInt("play_mode", playMode.getValue()).apply();
    }

    // ======================== SeekBar 进度条 ========================

    /**
     * 初始化进度条拖拽监听
     */
    private void setupSeekBar() {
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in milliseconds because updateProgressUi sets the maximum to the
                    // duration in ms, so 83,500 passes 83 seconds to the formatter.
                    String timeStr = TimeFormatter.format(progress / 1000);
                    positionView.setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While seeking is true, updateProgressUi leaves the thumb alone so the timer does
                // not pull it back under the finger.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (musicService != null && musicService.getPlayer() != null) {
                    // The player seeks only once the finger lifts, to the final progress in ms.
                    musicService.getPlayer().seekTo(seekBar.getProgress());
                }
                seeking = false;
            }
        });
    }

    /**
     * 进度更新定时器
     */
    private Disposable createProgressTimer() {
        // The first tick comes 500 ms after subscribing, and observeOn moves ticks to the main
        // thread before any view is touched.
        return io.reactivex.Observable.interval(progressIntervalMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long tick) throws Exception {
                        // Passes ticks only while progressTimer is set and not disposed.
                        return isTimerActive();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        updateProgressUi();
                    }
                });
    }

    /**
     * 更新进度 UI
     */
    private void updateProgressUi() {
        if (musicService == null || musicService.getPlayer() == null) {
            return;
        }
        long currentPosition = musicService.getPlayer().getCurrentPosition();
        // Both values are in ms; dividing by 1000 gives whole seconds for the labels.
        long duration = musicService.getPlayer().getDuration();
        String posStr = TimeFormatter.format(currentPosition / 1000);
        positionView.setText(posStr);
        String durStr = TimeFormatter.format(duration / 1000);
        durationView.setText(durStr);
        // The maximum is reset on every tick, so a track change resizes the bar within 500 ms.
        int max = (int) duration;
        progressSeekBar.setMax(max);
        if (!seeking) {
            progressSeekBar.setProgress((int) currentPosition);
        }
    }

    /**
     * 检查定时器是否存活
     */
    public boolean isTimerActive() {
        // True only between restartProgressTimer and the next dispose or stop.
        return progressTimer != null && !progressTimer.isDisposed();
    }

    protected void restartProgressTimer() {
        if (progressTimer != null) {
            progressTimer.dispose();
        }
        progressTimer = createProgressTimer();
    }

    protected void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.dispose();
        }
        // Nulling the field makes isTimerActive false and lets the next restart skip disposing.
        progressTimer = null;
    }

    // ======================== 动画 ========================

    private void pauseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.pause();
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
        }
    }

    // ======================== 标题同步 ========================

    /**
     * 从 MusicPlayerService 读取当前歌曲标题并更新 UI。
     */
    private void updateTitle() {
        if (!serviceBound || musicService == null) {
            return;
        }
        // An empty title from the service leaves the title field and the label as they were.
        String currentTitle = musicService.getSongTitle();
        if (!TextUtils.isEmpty(currentTitle)) {
            titleView.setText(currentTitle);
            title = currentTitle;
        }
    }

    // ======================== 均衡器 ========================

    /**
     * 初始化均衡器
     */
    private void setupEqualizer() {
        try {
            // Arguments are priority 0 and audio session 0, not the player's own session. Any
            // exception is only printed, leaving equalizer null so onResume and onDestroy skip it.
            equalizer = new android.media.audiofx.Equalizer(0, 0);
            // 恢复之前的设置
            android.content.SharedPreferences prefs =
                    getSharedPreferences("equalizer_settings", Context.MODE_PRIVATE);
            com.pelnotra.youngtunes.ui.player.EqualizerActivity.restoreSettings(equalizer, prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开均衡器设置页面
     */
    private void openEqualizer() {
        Intent intent = new Intent(this, com.pelnotra.youngtunes.ui.player.EqualizerActivity.class);
        // The session id is added only when the service and its player exist; otherwise
        // EqualizerActivity gets no such extra.
        if (musicService != null && musicService.getPlayer() != null) {
            intent.putExtra("audioSessionId", musicService.getPlayer().getAudioSessionId());
        }
        startActivity(intent);
    }

    /**
     * 加载播放模式
     */
    private void loadPlayMode() {
        // Repeats the read done in onCreate and redraws the icon; the service push below is
        // skipped at creation because binding has not completed yet.
        int mode = prefs.getInt("play_mode", 0);
        playMode = RepeatMode.fromValue(mode);
        updatePlayModeIcon();
        // 发送给 Service
        if (serviceBound && musicService != null) {
            musicService.setPlayMode(playMode);
        }
    }

    // ======================== 控制点击分发 ========================

    /**
     * 统一控件点击入口 - 按 ID 分发事件
     *
     * @param v 触发事件的 View
     */
    public void onControlClick(View v) {
        int id = v.getId();
        // Ids not listed here fall through to default and do nothing.
        switch (id) {
            case R.id.btn_aPA3:
                cyclePlayMode();
                break;

            case R.id.sp_adD9:
                togglePlayPause();
                break;
            case R.id.sp_aiF5:
                requestNext();
                break;
            case R.id.rv_aqp1:
               requestPrevious();
                break;
            case R.id.rl_aLq5:
                 toggleShuffle();
                break;
            case R.id.rv_aGR6:
              onBackPressed();
                break;
            case R.id.iv_aEI0:
                openEqualizer();
                break;
            default:
                break;
        }
    }
}
