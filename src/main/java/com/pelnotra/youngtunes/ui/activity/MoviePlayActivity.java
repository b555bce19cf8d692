/*
 * Plays one movie in an ExoPlayer screen, next to its details, a favorite toggle and related-movie
 * lists. onCreate reads three intent extras, binds views, builds the player and requests the movie
 * detail. The response fills the text fields and related lists. Its source link is fetched on a
 * background thread and scanned with a regular expression for a video URL, which goes back to the
 * main thread, into buildMediaSource and then the player. Player state callbacks drive the loading
 * bar, the retry button and an Rx interval that copies position and buffer into the seek bar.
 * Rotation swaps layout params between saved portrait values and fullscreen ones, and onDestroy
 * schedules a progress save before the player is released.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.data.bean.FeedBean;
import com.pelnotra.youngtunes.data.bean.ModuleBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.bean.MovieResponseBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.data.event.CommentSelectEvent;
import com.pelnotra.youngtunes.data.event.MovieClickEvent;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.CommonApi;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.MovieAdapter2;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.fragment.HomeFeedFragment;
import com.pelnotra.youngtunes.ui.fragment.RecentMoviesFragment;
import com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.ClipUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.ScreenUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import json.ThreadUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.jsoup.Jsoup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One instance is the player listener, the click listener for every registered view and the
 * seek-bar listener, so playback state, taps and drags all arrive here on the main thread.
 */
public class MoviePlayActivity extends BaseActivity implements Player.Listener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // --- 常量 ---
    protected static final int CLICK_INTERVAL_MS = 500;

    // --- 视图 ---
    RelativeLayout playerLayout;
    TextView titleText;
    TextView landscapeTitleText; // 横屏时的标题
    TextView descriptionText;
    TextView tagsText;
    TextView pubDateText;
    TextView favoriteText;
    RecyclerView recyclerView;
    IconView favoriteIcon;
    StyledPlayerView playerView;
    /**
     * Works in milliseconds. refreshProgress sets max to the player duration and progress to the
     * content position, onStopTrackingTouch seeks to the progress as is, and startBufferingCheck
     * stores the same two values as history.
     */
    SeekBar seekBar;
    TextView durationText; // 总时长
    TextView positionText; // 当前进度
    IconView playPauseIcon;
    RelativeLayout controlsLayout; // 播放控制条布局
    Button retryButton;
    ImageView backButton;
    ProgressBar loadingBar;
    TextView emptyText;
    LinearLayout favoriteLayout;
    LinearLayout orientationLayout; // 全屏按钮
    /**
     * Switches between containerOriginalParams and containerFullscreenParams in
     * onConfigurationChanged.
     */
    View playerContainer; // 播放器外层容器
    ImageView exitFullscreenButton; // 退出全屏按钮
    IconView infoIcon;
    /**
     * Made visible, with the cover image, only when loadVideoSource gets no usable link. Any other
     * link hides it.
     */
    LinearLayout adContainer;
    ImageView coverImage;
    IconView shareIcon;
    IconView fullscreenIcon;
    LinearLayout bottomLayout;

    // --- 成员变量 ---
    private String fromPage;
    private int screenWidth;
    private String movieId; // 视频Id
    private String movieTitle; // 视频标题
    /**
     * Group 1 captures the video URL. Each .{1,2} allows one or two characters, such as quotes or
     * escaping backslashes, between the tokens of a JSON-like text. loadVideoSource overwrites
     * this field with a non-empty pattern from AdBrandManager, and that pattern then stays in use
     * for every later load in this activity.
     */
    private String videoUrlRegex = "480p.{1,2},.{1,2}mimeType.{1,2}:.{1,2}video/mp4.{1,2},.{1,2}\"url.{1,2}\":.{1,2}\"(https://imdb-video.media-imdb.com/.*?mp4.*?)\""; // 正则表达式
    private MovieDetailBean movieDetail; // 影片详情
    private MovieAdapter2 relatedAdapter;
    /**
     * Filled by bindMovieDetail with addAll and never cleared, so each call appends to what is
     * already there. The same instance is handed to relatedAdapter.
     */
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movieList = new ArrayList<>();
    /**
     * Rebuilt on each loadRelatedMovies call. The request callback reads this field and not a
     * local, so a late response fills whichever popup was created last.
     */
    private ListPopupDialog popupWindow; // 二级列表悬浮弹窗
    private RelativeLayout.LayoutParams playerOriginalParams; // 播放器原始布局
    private RelativeLayout.LayoutParams containerOriginalParams;   // 默认布局
    private RelativeLayout.LayoutParams containerFullscreenParams;  // 全屏布局
    /**
     * Created in initPlayer and set to null in releasePlayer. Every method that uses it checks for
     * null first, so calls after onDestroy do nothing.
     */
    private ExoPlayer player;
    /**
     * The timer counts as active while it is non-null and not disposed. restartTimer and stopTimer
     * are the only places that change it.
     */
    protected Disposable progressTimer;
    private android.os.Handler handler = new android.os.Handler();
    /**
     * resumePlayback posts this runnable and pausePlayback removes it. Once posted, it reposts
     * itself every 300 ms until it is removed.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override public void run() {
            // 每 300 毫秒重新投递自身
            handler.postDelayed(this, 300);
        }
    };
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes. It is computed in int arithmetic and fits below
     * Integer.MAX_VALUE before widening to long.
     */
    public long maxCacheBytes = 500 * 1024 * 1024;  // 最大500M

    /**
     * Puts the three values under keys read from StringDecoder; onCreate reads them back with the
     * same kind of keys. FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because
     * Android refuses to start an activity from such a context without a new task.
     */
    public static void start(Context context, String first, String second, String third) {
        Intent intent = new Intent(context, MoviePlayActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), second);
        intent.putExtra(StringDecoder.decode("", ""), first);
        intent.putExtra(StringDecoder.decode("", ""), third);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the status code along with the current id and title. This class uses 1 and 2 for the
     * favorite result, 4 for a matching string event, 5 for share and 6 for a switch to landscape.
     */
    private void logEvent(int status) {
        EventReporter.logMovieAction(status, movieId, movieTitle, "", "");
    }

    /**
     * 保存播放进度
     */
    private void startBufferingCheck() {
        // Runs off the main thread and builds a history record from the loaded detail, with
        // videofrom 3. The record takes playProgress and totalPlayProgress in milliseconds from
        // the seek bar. If the detail never arrived, nothing is saved.
        ThreadUtils.runInBackground(new Runnable() {
            @Override public void run() {
                if (movieDetail != null && movieDetail.data != null) {
                    HistoryItemBean bean = new HistoryItemBean();
                    bean.movieId = movieId;
                    bean.postUrl = movieDetail.data.cover;
                    bean.title = movieDetail.data.title;
                    bean.rate = movieDetail.data.rate;
                    bean.s_quality = movieDetail.data.quality;
                    bean.videofrom = 3;
                    if (seekBar != null) {
                        // 视频进度
                        bean.playProgress = seekBar.getProgress();
                        bean.totalPlayProgress = seekBar.getMax();
                    }
                    MovieDataManager.getInstance().saveProgress(bean, true, false, "0");
                }
            }
        });
    }

    // ---------- 基类抽象 ----------
    @Override protected int getLayoutId() { return R.layout.exitinterfaceqck; }

    // ---------- 生命周期 ----------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before bindViews, because bindViews shows movieTitle and creates
        // the adapter with movieId. initPlayer comes before loadMovieDetail so a player already
        // exists when the response prepares playback. initIcons needs the bound views, so it runs
        // last.
        fromPage = getIntent().getStringExtra(StringDecoder.decode("", ""));
        movieTitle = getIntent().getStringExtra(StringDecoder.decode("", ""));
        movieId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        bindViews();
        initPlayer();
        loadMovieDetail(); // 加载影片详情
        // 统计
        EventReporter.logMovieOpen(movieId, movieTitle);
        // 更新图标
        initIcons();
    }

    @Override
    protected void onDestroy() {
        // The progress save is queued first. It reads the seek bar and not the player, so
        // releasing the player right after does not change what is stored. stopTimer ends the
        // interval so no refresh tick runs during teardown.
        super.onDestroy();
        startBufferingCheck();
        stopTimer();
        releasePlayer();
    }

    @Override
    protected void onStop() {
        // Only playWhenReady is cleared, so the prepared media and position survive until onResume
        // sets it again.
        super.onStop();
        pausePlayback();
    }

    @Override
    protected void onResume() {
        // Also runs on first start, right after onCreate. This repeats the playWhenReady set in
        // initPlayer and sets the play/pause icon.
        super.onResume();
        resumePlayback();
    }

    /**
     * Caches the views, registers listeners and saves the original layout params. It has to run
     * before any rotation, since the portrait branch of onConfigurationChanged puts those saved
     * params back.
     */
    private void bindViews() {
        playerLayout = (RelativeLayout) findViewById(R.id.fl_ane8);
        titleText = (TextView) findViewById(R.id.sp_ajl7);
        landscapeTitleText = (TextView) findViewById(R.id.rl_ask0);
        descriptionText = (TextView) findViewById(R.id.rv_aed2);
        tagsText = (TextView) findViewById(R.id.ll_asD6);
        pubDateText = (TextView) findViewById(R.id.sa_acX8);
        favoriteText = (TextView) findViewById(R.id.iv_alc0);
        recyclerView = (RecyclerView) findViewById(R.id.rv_aOJ6);
        favoriteIcon = (IconView) findViewById(R.id.ll_aqg2);
        playerView = (StyledPlayerView) findViewById(R.id.fl_aew6);
        seekBar = (SeekBar) findViewById(R.id.rv_agc9);
        durationText = (TextView) findViewById(R.id.fl_air9);
        positionText = (TextView) findViewById(R.id.ll_aOb5);
        playPauseIcon = (IconView) findViewById(R.id.rl_anq7);
        controlsLayout = (RelativeLayout) findViewById(R.id.ll_ajK1);
        retryButton = (Button) findViewById(R.id.sa_aHG4);
        backButton = (ImageView) findViewById(R.id.rv_aGR6);
        loadingBar = (ProgressBar) findViewById(R.id.sp_ahU8);
        emptyText = (TextView) findViewById(R.id.rl_adL9);
        favoriteLayout = (LinearLayout) findViewById(R.id.btn_aRZ1);
        orientationLayout = (LinearLayout) findViewById(R.id.rl_acS7);
        playerContainer = findViewById(R.id.sp_aik0);
        exitFullscreenButton = (ImageView) findViewById(R.id.sp_aHl9);
        infoIcon = (IconView) findViewById(R.id.btn_aJX2);
        adContainer = (LinearLayout) findViewById(R.id.rl_ail1);
        coverImage = (ImageView) findViewById(R.id.fl_aJQ1);
        shareIcon = (IconView) findViewById(R.id.ll_anM8);
        fullscreenIcon = (IconView) findViewById(R.id.sa_aOX1);
        bottomLayout = (LinearLayout) findViewById(R.id.sa_aqk3);
        orientationLayout.setVisibility(View.VISIBLE);
        infoIcon.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        orientationLayout.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        exitFullscreenButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        fullscreenIcon.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        titleText.setText(movieTitle);
        landscapeTitleText.setText(movieTitle);
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                toggleFavorite();
            }
        });
        // These are captured while the screen is still in portrait, so later rotations can restore
        // them.
        playerOriginalParams = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
        containerOriginalParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        // 全屏时容器贴底
        containerFullscreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, containerOriginalParams.height);
        containerFullscreenParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerFullscreenParams.setMargins(0, 0, 0, 5);
        screenWidth = ScreenUtils.getScreenWidth(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts out empty and gets movieList in bindMovieDetail once the detail
        // response arrives.
        relatedAdapter = new MovieAdapter2(this, movieId, movieTitle);
        recyclerView.setAdapter(relatedAdapter);
        // Reads the local store at once, so the favorite button shows its state before any network
        // data arrives.
        updateFavoriteState();
    }

    private void showExitDialog() {
        // Confirm opens the system settings through ClipUtil; cancel only closes the dialog.
        ConfirmDialog dialog = new ConfirmDialog(this,
            StringDecoder.getInstance().getString(705),
            StringDecoder.getInstance().getString(713),
            StringDecoder.getInstance().getString(701));
        dialog.show();
        dialog.setListener(new ConfirmDialog.ConfirmListener() {

            @Override public void onCancel() {
            }

            @Override public void onConfirm() {
                ClipUtil.openSettings(AppContext.getContext());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In landscape, back switches the screen to portrait instead of leaving. A second press in
        // portrait runs the normal back behavior.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    // ---------- 点击事件 ----------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_anM8:
                openSharePage();
                break;
            // The orientation button forces sensor landscape; onConfigurationChanged then applies
            // the fullscreen layout.
            case R.id.rl_acS7:  // 横屏
                logEvent(6);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case R.id.rv_aGR6: onBackPressed(); break;
            case R.id.sp_aHl9: onBackPressed(); break;
            // When ClickGuard.isFastClick(500) returns true, the tap toggles playback; otherwise
            // the tap shows or hides the control bar.
            case R.id.fl_ane8://播放器区域
                if (ClickGuard.isFastClick(CLICK_INTERVAL_MS)) {
                    if (isPlaying()) { pausePlayback(); }
                    else { resumePlayback(); }
                } else {
                    toggleControls();
                }
                break;
            // Toggles playback the same way, but with no click timing. isPlaying decides the
            // direction.
            case R.id.sa_aqk3:
                if (player != null) {
                    if (isPlaying()) { pausePlayback(); }
                    else { resumePlayback(); }
                }
                break;
            // fullscreenIcon is visible only in landscape and runs the same share path as
            // shareIcon.
            case R.id.sa_aOX1:
                openSharePage();
                break;
        }
    }

    /**
     * In portrait, shown controls stay visible until the next tap. In landscape, each show also
     * schedules a hide after 5 s.
     */
    private void toggleControls() {
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            controlsLayout.setVisibility(View.GONE);
        } else {
            controlsLayout.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideControlsDelayed();
            }
        }
    }

    private void hideControlsDelayed() {
        // Every call posts on a new Handler and earlier posts are never cancelled. Example: show
        // at 0 s, hide at 1 s, show again at 2 s: the first post hides the bar at 5 s, only 3 s
        // after the second show.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (controlsLayout != null && controlsLayout.getVisibility() == View.VISIBLE) {
                    controlsLayout.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /**
     * 解析视频地址并播放
     */
    private void loadVideoSource(String linkUrl) {
        // The retry button is hidden at the start of every attempt. It comes back only through
        // onPlayerError or the catch block below.
        retryButton.setVisibility(View.GONE);
        // An empty link, or one containing the StringDecoder marker, skips playback and shows the
        // cover instead. This reads movieDetail.data.cover, so it relies on loadMovieDetail having
        // set movieDetail first.
        if (TextUtils.isEmpty(linkUrl) || linkUrl.contains(StringDecoder.decode("", ""))) {
            // 无可用地址时显示封面
            loadingBar.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            ImageLoader.load(this, coverImage, movieDetail.data.cover, 0);
            return;
        }
        adContainer.setVisibility(View.GONE);
        // Jsoup blocks on the network, so the fetch and the regex scan run off the main thread.
        // fetchHtml returns "" on failure, so a failed fetch leads to an empty match, not an
        // exception.
        ThreadUtils.runInBackground(new Runnable() {
            @Override public void run() {
                try {
                    String video1 = fetchHtml(StringDecoder.decode("", ""), linkUrl, null);
                    // 服务端可下发新的匹配规则
                    String brand = AdBrandManager.getInstance().getCampaignId();
                    if (!TextUtils.isEmpty(brand)) {
                        videoUrlRegex = brand;
                    }
                    // findFirstMatch gives "" when the pattern finds nothing, and that "" is then
                    // passed on to preparePlayback.
                    String strVideoUrl = findFirstMatch(videoUrlRegex, video1);
                    final String video = strVideoUrl.replaceAll("", "&");
                    // Which string gets played depends on whether the match contains a backslash.
                    // Both branches go back to the main thread, because the player was built there
                    // and must be used on the thread it was created on.
                    final int index = strVideoUrl.lastIndexOf("\\");
                    if (index != -1) {
                        final String preUrl = strVideoUrl.substring(0, index);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override public void run() {
                                // 播放视频
                                preparePlayback(video);
                            }
                        });
                    } else {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override public void run() {
                                // 播放视频
                                preparePlayback(strVideoUrl);
                            }
                        });
                    }
                } catch (Exception e) {
                    loadingBar.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private Disposable createProgressTimer() {
        // Emits first after 500 ms and then every 500 ms, delivered on the main thread. The filter
        // drops ticks once the timer is disposed or replaced.
        return io.reactivex.Observable.interval(CLICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(new Predicate<Long>() {
                @Override
                public boolean test(Long aLong) throws Exception {
                    return isTimerActive();
                }
            }).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    refreshProgress();
                }
            });
    }

    // ---------- 数据 ----------

    /**
     * 加载影片详细信息，包含相关视频列表
     */
    private void loadMovieDetail() {
        // The timestamp is Unix seconds as a string, for example 1234567890123 ms becomes
        // "1234567890". onFailure does nothing, so on a failed request the detail fields stay
        // hidden and the player is never prepared.
        ApiRequests.requestMovieDetail(movieId, StringDecoder.decode("", ""),
            "" + System.currentTimeMillis() / 1000, new ApiCallback2<MovieDetailBean>() {
                @Override public void onFailure(Call<MovieDetailBean> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<MovieDetailBean> call, Response<MovieDetailBean> response) {
                    // Only a body with non-null data moves on. Binding the detail comes before
                    // loading the video, because loadVideoSource reads movieDetail for the cover.
                    if (response.body() != null && response.body().data != null) {
                        movieDetail = response.body();
                        if (movieDetail.data != null) {
                            // 同步 logout 状态
                            UserSyncHelper.onUserStateChanged(movieDetail.data.logout);
                        }
                        // 影片详细信息
                        bindMovieDetail(movieDetail);
                        // 加载视频
                        loadVideoSource(movieDetail.data.source_link);
                    }
                }
            });
    }

    /**
     * 绑定影片详情
     */
    private void bindMovieDetail(MovieDetailBean detail) {
        // Description, tags and publication date are each shown only when non-empty. Tags and date
        // get a label from StringDecoder followed by ": ".
        favoriteText.setVisibility(View.VISIBLE);
        String desc = detail.data.description;
        String pubDate = detail.data.pub_date;
        String tags = detail.data.tags;
        if (!TextUtils.isEmpty(desc)) {
            descriptionText.setText(desc);
            descriptionText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(tags)) {
            tagsText.setText(StringDecoder.getInstance().getString(669) + ": " + tags);
            tagsText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(pubDate)) {
            pubDateText.setText(StringDecoder.getInstance().getString(576) + ": " + pubDate);
            pubDateText.setVisibility(View.VISIBLE);
        }
        ArrayList<SectionBean> sectionList = new ArrayList<>();
        // ------ 分组相关视频
        List<ModuleBean> groups = detail.data_2;
        if (groups != null && groups.size() > 0) {
            for (ModuleBean item : groups) {
                if (item.getData() == null) continue;
                if (TextUtils.equals(item.getModule_key(), StringDecoder.decode("", ""))) {
                    movieList.addAll(item.getData());
                    continue;
                }
                // 添加头信息
                SectionBean carouselList1 = new SectionBean();
                carouselList1.type = 3;
                carouselList1.mlist_id = item.getPlaylist_key();
                carouselList1.videoType = item.getInfo_type();
                carouselList1.data_type = item.getData_type();
                carouselList1.secdisplayname = item.getName();
                carouselList1.secname = item.getSecname();
                // The "see all" title is copied only when seeall is exactly "1"; any other value
                // leaves moreTitle unset.
                if (TextUtils.equals("1", item.getSeeall())) {
                    carouselList1.moreTitle = item.getSeeall_value();
                }
                sectionList.add(carouselList1);
                // 数据
                SectionBean carouselList2 = new SectionBean();
                carouselList2.type = 0;
                carouselList2.mlist_id = item.getPlaylist_key();
                carouselList2.secdisplayname = item.getName();
                carouselList2.secname = item.getSecname();
                carouselList2.videoType = item.getInfo_type();
                if (TextUtils.equals("1", item.getSeeall())) {
                    carouselList2.moreTitle = item.getSeeall_value();
                }
                carouselList2.display_type = item.getDisplay_type();
                carouselList2.data_type = item.getData_type();
                carouselList2.featureData = item.getData();
                carouselList2.moreflag = item.getModule_key();
                sectionList.add(carouselList2);
            }
        }
        if (relatedAdapter != null) {
            relatedAdapter.setMovies(movieList);
            relatedAdapter.notifyDataSetChanged();
        }
        if (movieList != null && movieList.size() < 1) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        // With no related items, the horizontal list is hidden and only the grouped fragment below
        // shows content.
        if (movieList.size() < 1) {
            // 没有相关视频可显示
            recyclerView.setVisibility(View.GONE);
        }
        // 分组列表
        addFragment(RecentMoviesFragment.newInstance(sectionList), R.id.iv_arc6);
    }

    /**
     * 初始化播放
     */
    private void initPlayer() {
        // Adaptive track selection lets the player switch quality levels within a stream. Decoder
        // fallback lets a renderer try the next decoder when the first one fails to start.
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, adaptiveTrackSelectionFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getApplicationContext()).setEnableDecoderFallback(true);
        player = new ExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
        playerView.setPlayer(player);
        player.addListener(this);
        // With playWhenReady already true, playback starts as soon as preparePlayback supplies
        // media. No later play call is needed.
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
    }

    private void preparePlayback(String strVideoUrl) {
        // buildMediaSource throws IllegalStateException for content types other than DASH,
        // SmoothStreaming, HLS and progressive. This method does not catch it.
        MediaSource mediaSource = buildMediaSource(strVideoUrl, null);
        if (player != null) {
            player.prepare(mediaSource);
        }
    }

    /**
     * 绑定图标
     */
    protected void initIcons() {
        infoIcon.setMyImageDrawable(68);
        shareIcon.setMyImageDrawable(163);
        fullscreenIcon.setMyImageDrawable(163);
        emptyText.setText(StringDecoder.getInstance().getString(781));
        favoriteText.setText(StringDecoder.getInstance().getString(789));
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * 刷新播放进度
     */
    private void refreshProgress() {
        // Example: duration 120,000 ms, buffered 50%, position 30,500 ms. Max becomes 120,000,
        // secondary progress 120,000 × 0.5 = 60,000, progress 30,500, and the label is formatted
        // from 30 whole seconds.
        if (player != null) {
            int bufferedPercentage = player.getBufferedPercentage();
            long currentPosition = player.getContentPosition();
            long totalDuration = player.getDuration();
            String strTime = TimeFormatter.format(currentPosition / 1000);
            positionText.setText(strTime);
            seekBar.setMax((int) totalDuration);
            // 设置secondProgress
            int secondProgress = (int) (seekBar.getMax() * (bufferedPercentage / 100F));
            seekBar.setSecondaryProgress(secondProgress);
            seekBar.setProgress((int) currentPosition);
        }
    }

    /**
     * The old interval is disposed before a new one starts. STATE_READY fires again after each
     * rebuffer, and without this two intervals would refresh at the same time.
     */
    protected void restartTimer() {
        if (progressTimer != null) progressTimer.dispose();
        progressTimer = createProgressTimer();
    }

    protected void stopTimer() {
        if (progressTimer != null) progressTimer.dispose();
        progressTimer = null;
    }

    @Override
    protected Subscription createEventSubscription() {
        // Events are handled on the main thread. A CommentSelectEvent opens the popup for its
        // section, and a string equal to the StringDecoder value is logged with status 4.
        return EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof MovieClickEvent) {
                    // 点击视频项目
                    MovieClickEvent movieClickEvent = (MovieClickEvent) event;
                    MovieListBean.DataBeanX.DataBean.Movies20Bean info = movieClickEvent.movie;
                    return;
                }
                if (event instanceof CommentSelectEvent) {
                    // 点击分组
                    CommentSelectEvent eventMore = (CommentSelectEvent) event;
                    SectionBean carouselList = eventMore.section;
                    loadRelatedMovies(carouselList);
                    return;
                }
                if (event instanceof RefreshEvent) {
                    // 刷新
                    return;
                }
                if (event instanceof String) {
                    String eventName = (String) event;
                    if (!TextUtils.isEmpty(eventName)) {
                        if (TextUtils.equals(eventName, StringDecoder.decode("", ""))) {
                            logEvent(4);
                        }
                    }
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    /**
     * 更新收藏状态
     */
    private void updateFavoriteState() {
        // The key is movieId, a StringDecoder separator and "3". toggleFavorite writes keys of the
        // same form, with videofrom 3, so both methods see the same record.
        boolean favorite = MovieDataManager.getInstance()
            .containsHistoryItem(movieId + StringDecoder.decode("", "") + "3");
        favoriteText.setSelected(favorite);
        if (favorite) {
            favoriteText.setText(StringDecoder.getInstance().getString(782));
            favoriteText.setTextColor(getResources().getColor(R.color.fl_aoG));
            favoriteIcon.setMyImageDrawable(309);
            favoriteLayout.setBackground(AppContext.getDrawable(R.drawable.oncecenturyrdc));
        } else {
            favoriteText.setText(StringDecoder.getInstance().getString(789));
            favoriteText.setTextColor(getResources().getColor(R.color.sp_aiG));
            favoriteIcon.setMyImageDrawable(324);
            favoriteLayout.setBackground(AppContext.getDrawable(R.drawable.tinyviolaterport));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The landscape branch hides the portrait controls, stretches the player to fill its
            // parent, pins the container to the bottom and hides the system bars. The portrait
            // branch restores the params saved in bindViews.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                orientationLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                exitFullscreenButton.setVisibility(View.VISIBLE);
                landscapeTitleText.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.GONE);
                fullscreenIcon.setVisibility(View.VISIBLE);
                // A new MATCH_PARENT params object is built on each landscape switch, so the saved
                // portrait params are never changed and can be restored unchanged.
                RelativeLayout.LayoutParams fullscreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                playerLayout.setLayoutParams(fullscreenParams);
                playerContainer.setLayoutParams(containerFullscreenParams);
                enterFullscreen();
            } else {
                orientationLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                exitFullscreenButton.setVisibility(View.GONE);
                landscapeTitleText.setVisibility(View.GONE);
                shareIcon.setVisibility(View.VISIBLE);
                fullscreenIcon.setVisibility(View.GONE);
                playerLayout.setLayoutParams(playerOriginalParams);
                playerContainer.setLayoutParams(containerOriginalParams);
            }
        } catch (Exception e) {
        }
    }

    public void enterFullscreen() {
        // Hides the navigation and status bars. With immersive sticky, a swipe shows them for a
        // moment and they hide again by themselves. The window fullscreen flag also hides the
        // status bar at the window level.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // ---------- 播放器回调 ----------
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Buffering shows the spinner. Ready hides the spinner and retry button, writes the total
        // duration and restarts the progress timer. Ended stops the timer, so the seek bar stays
        // at its last value.
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_BUFFERING:
                loadingBar.setVisibility(View.VISIBLE);
                System.out.println();
                break;
            case Player.STATE_READY:
                retryButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                if (player != null) {
                    long duration = player.getDuration();
                    player.getContentPosition();
                    String strTime = TimeFormatter.format(duration / 1000);
                    durationText.setText(strTime);
                }
                restartTimer();
                break;
            case Player.STATE_ENDED:
                stopTimer();
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Hides the spinner and shows the retry button for any playback error; the player is not
        // re-prepared here.
        loadingBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        System.out.println();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // During a drag only the label follows, for example progress 95,000 shows 95 seconds. The
        // actual seek waits for onStopTrackingTouch, so the player gets one seek and not one per
        // step.
        if (fromUser) {
            String strTime = TimeFormatter.format(progress / 1000);
            positionText.setText(strTime);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is already in milliseconds, so it is passed to seekTo as it is.
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * 收藏该视频
     */
    private void toggleFavorite() {
        // Returns until the detail has loaded, because the saved record needs the cover and title.
        // ActionDialog.create may return null, and then no dialog is shown, but the save below
        // still runs.
        if (movieDetail == null) return;
        ActionDialog dialog3 = ActionDialog.create(this, 14, 3, movieTitle);
        if (dialog3 != null) {
            dialog3.setListener(new ActionDialog.Listener() {
                @Override public void onAction() {
                    // The action opens a list dialog only when HomeFeedFragment.userProfile and
                    // its cldata are both non-null.
                    UserInfoBean.DataBean5 relatedVideo = HomeFeedFragment.userProfile;
                    if (relatedVideo != null && relatedVideo.getCldata() != null) {
                        ButtonListDialog dialog = new ButtonListDialog(MoviePlayActivity.this, HomeFeedFragment.userProfile.getCldata(), false, "6");
                        dialog.show();
                    }
                }
            });
            dialog3.show();
        }
        try {
            // 本地影片存储
            HistoryItemBean item = new HistoryItemBean();
            item.videofrom = 3;
            item.movieId = movieId + StringDecoder.decode("", "") + item.videofrom;
            item.postUrl = movieDetail.data.cover;
            item.title = movieDetail.data.title;
            MovieDataManager.getInstance().saveHistoryItem(item, true, false);
            // The button follows what containsHistoryItem reports right after the save, not the
            // state before the tap. Only the favorite result sets the preference flag and posts
            // EVENT_FAVORITE_ADDED.
            boolean favorite = MovieDataManager.getInstance().containsHistoryItem(item.movieId);
            if (favorite) {
                favoriteText.setText(StringDecoder.getInstance().getString(782));
                favoriteText.setTextColor(getResources().getColor(R.color.fl_aoG));
                favoriteIcon.setMyImageDrawable(309);
                PrefsHelper.putBoolean(this, AppConstants.PREF_FAVORITE_ADDED, true);
                favoriteLayout.setBackground(AppContext.getDrawable(R.drawable.oncecenturyrdc));
                EventBus.getInstance().post(AppConstants.EVENT_FAVORITE_ADDED);

                logEvent(1);
            } else {
                favoriteText.setText(StringDecoder.getInstance().getString(789));
                favoriteText.setTextColor(getResources().getColor(R.color.sp_aiG));
                favoriteIcon.setMyImageDrawable(324);
                favoriteLayout.setBackground(AppContext.getDrawable(R.drawable.tinyviolaterport));
                logEvent(2);
            }
        } catch (Exception e) {
        }
    }

    private void openSharePage() {
        // Logs status 5, then hands the id, type 3 and title to SongListUtil for sharing.
        logEvent(5);
        SongListUtil.shareMovie(this, StringDecoder.decode("", ""), movieId, 3, movieTitle);
    }

    /**
     * 加载分组视频列表到弹窗
     */
    public void loadRelatedMovies(SectionBean carouselList) {
        if (carouselList == null) return;
        // The popup is shown at once, anchored below the player, and is filled when the request
        // for page 1 with 30 items returns. itemList holds at most one section, copied from
        // carouselList with the fetched movies.
        popupWindow = new ListPopupDialog(this, carouselList.secdisplayname);
        popupWindow.showAsDropDown(playerLayout);
        List<SectionBean> itemList = new ArrayList<>();
        CommonApi.getPlaylistMovies(carouselList.mlist_id, 1, 30, new ResultCallback() {

            @Override public void onFailure(int code, String response) {
                MovieResponseBean resultBean = JsonUtils.fromJson(response, MovieResponseBean.class);
                if (resultBean == null) return;
                if (resultBean.getData() == null) return;
                List<MovieListBean.DataBeanX.DataBean.Movies20Bean> temp = resultBean.getData().getMovies_info();
                if (temp != null && temp.size() > 0) {
                    SectionBean carouselList2 = new SectionBean();
                    carouselList2.type = 0;
                    carouselList2.mlist_id = carouselList.mlist_id;
                    carouselList2.secdisplayname = carouselList.secdisplayname;
                    carouselList2.secname = carouselList.secname;
                    carouselList2.videoType = carouselList.videoType;
                    carouselList2.moreTitle = carouselList.moreTitle;
                    carouselList2.display_type = carouselList.display_type;
                    carouselList2.data_type = carouselList.data_type;
                    carouselList2.featureData = temp;
                    itemList.add(carouselList2);
                    // 视频列表
                    popupWindow.setItems(itemList);
                }
            }

            @Override public void onSuccess(int code, String errorMessage) {
                popupWindow.setItems(itemList);
            }
        });
    }

    /**
     * 暂停
     */
    public void pausePlayback() {
        if (player != null) {
            // Clearing playWhenReady keeps the media and position loaded, so resumePlayback
            // continues from the same spot.
            player.setPlayWhenReady(false);
            playPauseIcon.setMyImageDrawable(249);
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * 接着播放
     */
    public void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
            playPauseIcon.setMyImageDrawable(248);
            handler.post(progressUpdater);
        }
    }

    public boolean isPlaying() {
        // Buffering counts as not playing, so a tap while buffering calls resumePlayback and does
        // not pause.
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        if (player != null) {
            // The listener is removed before stop so no state callbacks reach the views during
            // teardown. Nulling the field turns later calls into no-ops.
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    public boolean isTimerActive() {
        return progressTimer != null && !progressTimer.isDisposed();
    }

    /**
     * 返回正则最后一次匹配的第一个分组
     */
    private String findFirstMatch(String regex, String text) {
        Pattern pattern;
        String result = "";
        // A null or empty pattern returns "" at once. Text with no match also returns "". Example:
        // two matches capturing "a" and then "b" return "b".
        if (regex == null || regex.isEmpty()) {
            return result;
        }
        pattern = Pattern.compile(regex);
        Matcher machers = pattern.matcher(text);
        while (machers.find()) {
            result = machers.toMatchResult().group(1);
            System.out.println();
        }
        return result;
    }

    /**
     * 拉取网页内容
     */
    private String fetchHtml(String ip, String href, HashMap<String, String> headers) {
        try {
            // The path depends on whether ip equals the StringDecoder value. The first path sends
            // the caller's headers, waits 10 s and returns the raw response body. The second sends
            // a fixed header and user agent, waits 600,000 ms (10 minutes) and returns the parsed
            // document serialized back to HTML. maxBodySize(0) removes Jsoup's body size limit,
            // and any exception results in "".
            if (ip.equals(StringDecoder.decode("", ""))) {
                return Jsoup.connect(href).headers(headers).maxBodySize(0).timeout(10000).execute().body();
            } else {
                return Jsoup.connect(href).header(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    .userAgent(StringDecoder.decode("", "")).maxBodySize(0).timeout(600000).get().html();
            }
        } catch (Exception e) {
            return "";
        }

    }

    public MediaSource buildMediaSource(String url, String overrideExtension) {
        Uri uri = Uri.parse(url);
        int type;
        // The type comes from the URI, or from the override turned into an extension. For example
        // "m3u8" becomes ".m3u8" and is treated as HLS, while a URL ending in ".mpd" is treated as
        // DASH.
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }
        DefaultBandwidthMeter.Builder bandwidthMeterBuilder = new DefaultBandwidthMeter.Builder(this);
        // HTTP connect and read each time out after 8 s. Cross-protocol redirects let an http URL
        // redirect to https and the other way around.
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setConnectTimeoutMs(8000);
        httpDataSourceFactory.setReadTimeoutMs(8000);
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
        // DefaultDataSource sends http(s) URIs to the HTTP factory and can also read local file,
        // asset and content URIs. The bandwidth meter's listener sees every transfer.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, httpDataSourceFactory);
        dataSourceFactory.setTransferListener(bandwidthMeterBuilder.build().getTransferListener());
        MediaSource mediaSource;
        switch(type){
            case C.TYPE_DASH:
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), httpDataSourceFactory);
                mediaSource = dashFactory.createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_SS:
                SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), httpDataSourceFactory);
                mediaSource = ssFactory.createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_HLS:
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                mediaSource = hlsFactory.createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_OTHER:
                ProgressiveMediaSource.Factory mediaFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
                mediaSource = mediaFactory.createMediaSource(MediaItem.fromUri(uri));
                break;
            default:
                throw new IllegalStateException("" + type);
        }
        // The local variable still holds the source, so get() returns that same object and never
        // null.
        return new WeakReference<>(mediaSource).get();
    }
}
