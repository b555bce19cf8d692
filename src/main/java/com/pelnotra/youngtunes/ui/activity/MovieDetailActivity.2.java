package com.pelnotra.youngtunes.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.avery.subtitle.b_2;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.CastMoviesBean;
import com.pelnotra.youngtunes.data.bean.CastSectionBean;
import com.pelnotra.youngtunes.data.bean.MovieHomeBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.SectionItemBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiCallback;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.helper.LoginHelper;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.dialogs.MovieSubtitleDialog;
import com.pelnotra.youngtunes.ui.dialogs.UnlockVideoDialog;
import com.pelnotra.youngtunes.ui.popwindow.CastMoviesPopupWindow;
import com.pelnotra.youngtunes.ui.popwindow.ClarityPopupWindow;
import com.pelnotra.youngtunes.ui.popwindow.comment.LoginPopupWindow;
import com.pelnotra.youngtunes.util.ActionJumpUtil;
import com.pelnotra.youngtunes.util.ActivityStackManager;
import com.pelnotra.youngtunes.util.ExitPromptHelper;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.util.StatsReporter;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.videogesture.GestureOverlayView;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import json.JsonUtil;
import player.VideoPlayer;

public class MovieDetailActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, Player.Listener, AnalyticsListener {
    private boolean isClickHome;
    private boolean isShareClickChromeCast;
    private boolean isLockMovie;
    private boolean isLoginRes;
    private String clickShareUnlockType;
    boolean mVideoCached = false;
    private int mPercent = 0;
    private float brightness = 1.0F;
    float posX, posY, curPosX, curPosY;
    private boolean isClickPlayPause = false;
    private boolean unLockDown;
    private WindowManager.LayoutParams mLayoutParams;
    private Window mWindow;
    private String mtitle;
    private String movie_id;
    private int mSource;
    private int selectPosition = 0;
    @BindView(R.id.iv_alf9)
    public LinearLayout ll_container;
    private CastMoviesPopupWindow moviesDetailPop;
    private CallbackManager myCallbackManager;
    private MovieHomeBean movieHomeBean;
    private LoginPopupWindow loginDetailPop;
    private UnlockVideoDialog unLockVideoDialog;
    private long showFirstOpenTime;
    private int P_AND_D_CODE = 456;
    private VideoPlayer player;
    MovieSubtitleDialog movieSubtitleDialog;
    private b_2 mSubtitleEngine = new b_2();

    protected Disposable progressUpdateReactor;
    String title = "";
    @BindView(R.id.rv_aGu3)
    VideoGestureView gestureView;
    @BindView(R.id.rv_aCW7)
    View boardLayout;
    @BindView(R.id.sa_agZ9)
    TextView currentTimeLandView;
    @BindView(R.id.rv_agc9)
    SeekBar topSeekBar;
    @BindView(R.id.ll_aOb5)
    TextView currentTimeText;
    @BindView(R.id.fl_afy3)
    SeekBar bottomSeekBar;
    @BindView(R.id.sa_aaD0)
    GestureOverlayView brightnessGesture;
    @BindView(R.id.fl_aeh0)
    FrameLayout detailContainer;
    @BindView(R.id.rv_arb9)
    SeekBar pipSeekBar;
    @BindView(R.id.rl_aHZ0)
    FrameLayout popupContainer;

    private ClarityPopupWindow landscapeMenuPopup;
    boolean isReportErrorM = true;
    private int mPage = 1;
    boolean isLayoutChanges = true;
    boolean ss = false;
    private long currentTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches on the player are checked here, before any child view sees them, so a vertical
        // drag can switch the layout without the video views also reacting to it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                posX = ev.getX();
                posY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                curPosX = ev.getX();
                curPosY = ev.getY();
                // While ss is set, every move is swallowed; the matching ACTION_UP below clears ss
                // and is swallowed too.
                if (ss) {
                    return true;
                }
                // A vertical drag of more than 15 px from the ACTION_DOWN point switches the
                // layout once: downward shows it, upward hides it. isLayoutChanges is cleared so
                // later moves do not switch it again until the flag is set back to true elsewhere.
                // Smaller moves are still consumed while both flags are set.
                if (isClickPlayPause && isLayoutChanges) {
                    if (curPosY - posY > 0 && (Math.abs(curPosY - posY) > 15)) {
                        //向下滑动
                        isLayoutChanges = false;
                        onChangPlayLayoutShow();
                    } else if (curPosY - posY < 0 && (Math.abs(curPosY - posY) > 15)) {
                        //向上滑动
                        isLayoutChanges = false;
                        onChangPlayLayoutHit();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (ss) {
                    ss = false;
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBrightnessGesture(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        // Drag distance as a fraction of the gesture view height is added to the stored
        // brightness, which this method never changes. Example: height 1000 px, an upward drag of
        // 250 px and brightness 0.5 give 0.75.
        float newBrightness = (arg0.getY() - arg1.getY()) / gestureView.getHeight() + brightness;
        // screenBrightness only takes 0..1 as an explicit level, so the result is clamped; a
        // negative value would mean "use the system setting".
        if (newBrightness < 0) {
            newBrightness = 0;
        } else if (newBrightness > 1) {
            newBrightness = 1;
        }
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);

        // The 0..1 level becomes a whole percent, e.g. 0.75 gives 75.
        int light = (int) (newBrightness * 100);

        brightnessGesture.setProgress(light);
        brightnessGesture.setTvProgress(light + "%");
        brightnessGesture.setMyImageDrawable(260);
        brightnessGesture.show();
    }

    public void goneSystemUi() {
        // Immersive sticky keeps the bars hidden after a swipe briefly reveals them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void triggerProgressUpdate() {
        if (player != null) {
            long currentPos = player.getCurrentPosition();
            if (movieSubtitleDialog != null) {
                // Subtitles are timed against the player position plus the currentTime offset.
                movieSubtitleDialog.updatePosition(currentPos + currentTime);
            }

            int position = player.getExoPlayer().getBufferedPercentage();
            long currentTimeLong = player.getExoPlayer().getContentPosition();
            long totalTimeLong = player.getDuration();

            // Despite its name, this holds whole seconds: 125,000 ms gives 125.
            long currentMins = currentTimeLong / 1000;
            String currentTimeStr = TimeFormatter.formatTime(currentMins);

            currentTimeText.setText(currentTimeStr);
            currentTimeLandView.setText(currentTimeStr);
            // All three bars use milliseconds. The max is set again on every tick because the
            // duration can change after playback starts. The int cast holds up to about 24.8 days.
            topSeekBar.setMax((int) totalTimeLong);
            bottomSeekBar.setMax((int) totalTimeLong);
            pipSeekBar.setMax((int) totalTimeLong);

            topSeekBar.setProgress((int) currentTimeLong);
            bottomSeekBar.setProgress((int) currentTimeLong);
            pipSeekBar.setProgress((int) currentTimeLong);

            if (mVideoCached) {
                // When cached, the cache percent is what ends up on the bars. Example: mPercent 40
                // on a 3,600,000 ms video gives 1,440,000.
                int progress2 = (int) (mPercent * totalTimeLong / 100);
                topSeekBar.setSecondaryProgress((int) (topSeekBar.getMax() * (position / 100F)));
                topSeekBar.setSecondaryProgress(progress2);
                bottomSeekBar.setSecondaryProgress((int) (bottomSeekBar.getMax() * (position / 100F)));
                bottomSeekBar.setSecondaryProgress(progress2);
                pipSeekBar.setSecondaryProgress(progress2);

            } else {
                // Otherwise the player's buffered percent scales the max, e.g. 25% of 3,600,000
                // gives 900,000.
                topSeekBar.setSecondaryProgress((int) (topSeekBar.getMax() * (position / 100F)));
                bottomSeekBar.setSecondaryProgress((int) (bottomSeekBar.getMax() * (position / 100F)));
                pipSeekBar.setSecondaryProgress((int) (topSeekBar.getMax() * (position / 100F)));
            }
            hideControl();
            if (mSubtitleEngine != null && player != null) {
                mSubtitleEngine.w(isPlaying(), player.getCurrentPosition());
            }

            startVideoAd(currentMins);

            if (movieHomeBean != null && movieHomeBean.data != null) {
                String end = movieHomeBean.data.end;
                if (!TextUtils.isEmpty(end)) {
                    // end is a count of seconds. A value that is not a number throws
                    // NumberFormatException on this tick.
                    long endTime = Long.parseLong(end);
                    if (endTime > 0) {
                        if ((currentTimeLong / 1000) > endTime) {
                            //播放结束
                            showPlayerEndDialog();
                        }
                    }
                }
                // This compares the buffered percentage, not the playback position. Once past 90
                // it runs on every tick.
                if (position > 90) {
                    //显示评论
                    showLandCommentLayout();
                }
            }

        }
    }

    public void getMoreHCommentData() {
        // The page number goes up before the request, so the first call asks for page 2.
        mPage++;
        getCommentList(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Facebook callback manager gets every result first, whatever the request code.
        if (myCallbackManager != null) {
            myCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        //登录回调刷新
        if (LoginHelper.isLogin() && requestCode == 111) {
            isLoginRes = true;
        } else if (requestCode == LoginPopupWindow.REQUEST_CODE) {
            if (loginDetailPop != null) {
                if (LoginHelper.isLogin()) {
                    loginDetailPop.dismiss();
                } else {
                    loginDetailPop.handleResult(data);
                }
            }
        } else if (requestCode == 256) {
            //分享回来的
            if (ShareHelper.shareSuccess) {
                if (TextUtils.equals(clickShareUnlockType, "1")) {
                    isLockMovie = false;
                    SpHelper.putBoolean(this, PrefKeys.SHARE_UNLOCK_MOVIE + movie_id, true);
                } else if (TextUtils.equals(clickShareUnlockType, "2")) {
                    unLockDown = true;
                    addDLTask();
                } else if (TextUtils.equals(clickShareUnlockType, "3")) {
                    isShareClickChromeCast = true;
                    chromecastResume();
                    loadRemoteMedia();
                }
                if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
                    unLockVideoDialog.dismiss();
                }
            }
        } else if (requestCode == 132) {
            showNormalAwardVideo();
        } else if (requestCode == 133) {
            //看广告解锁剧情
            if (AdBrandManager.getInstance().isVip()) {
                if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
                    unLockVideoDialog.dismiss();
                }
                isLockMovie = false;
                ParsingControl(movie_id, selectPosition);
            }
        } else if (requestCode == P_AND_D_CODE) {
            if (AdBrandManager.getInstance().isVip()) {
                startP_And_D();
            }
        }

    }

    @Override
    public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
        // Reported once per activity instance; later audio sink errors are ignored.
        if (isReportErrorM) {
            isReportErrorM = false;
            if (TextUtils.isEmpty(title)) {
                title = mtitle;
            }
            StatsReporter.reportAudioError(title, movie_id, "" + eventTime.currentPlaybackPositionMs);
        }
    }

    @Override
    public void onBackPressed() {
        //是否全屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideHCommentLayout(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            saveHistoryTime("4");
            hideHdBubble();
            return;
        }

        // The overlays below close one per press, in this order, before the page can finish.
        if (popupContainer.getVisibility() == View.VISIBLE) {
            popupContainer.setVisibility(View.GONE);
            boardLayout.setVisibility(View.GONE);
            return;
        }

        if (landscapeMenuPopup != null && landscapeMenuPopup.isShowing()) {
            landscapeMenuPopup.dismiss();
            return;
        }

        if (detailContainer != null && detailContainer.getVisibility() == View.VISIBLE) {
            boardLayout.setVisibility(View.GONE);
            detailContainer.setVisibility(View.GONE);
            return;
        }

        hideLikeGuideView();

        //在播放页面点击，返回按键，展示一个广告页面
        if (!AdBrandManager.getInstance().isVip() && AdBrandManager.getInstance().backAdConfig != null && !TextUtils.isEmpty(AdBrandManager.getInstance().backAdConfig.getCnt()) && !TextUtils.isEmpty(AdBrandManager.getInstance().backAdConfig.getLink())) {
            // The press count is stored in preferences, so it carries across visits. Example: with
            // cnt "3", the third press opens the link and resets the count to 0. A cnt that is not
            // a number throws NumberFormatException.
            int cnt = SpHelper.getInt(this, PrefKeys.BACK_PRESS_COUNT, 0);
            SpHelper.putInt(this, PrefKeys.BACK_PRESS_COUNT, cnt + 1);
            cnt = cnt + 1;
            if (cnt >= Integer.parseInt(AdBrandManager.getInstance().backAdConfig.getCnt())) {
                SpHelper.putInt(this, PrefKeys.BACK_PRESS_COUNT, 0);
                ActionJumpUtil.openLink(this, AdBrandManager.getInstance().backAdConfig.getLink());
            }
        }
        // This local shadows the currentTime field; the subtitle offset is untouched here.
        long currentTime = System.currentTimeMillis();
        long times = (currentTime - showFirstOpenTime) / 1000;
        // After 600 s (10 minutes) on the page, the exit prompt may show. If it does, the page
        // stays open and isPlayerClosed is left unchanged.
        if (times > 600) {
            if (!ExitPromptHelper.showIfNeeded(this)) {
                AdBrandManager.getInstance().isPlayerClosed = true;
                super.onBackPressed();
                ActivityStackManager.getInstance().finishActivity("HevkActivity");
            }
        } else {
            AdBrandManager.getInstance().isPlayerClosed = true;
            super.onBackPressed();
            ActivityStackManager.getInstance().finishActivity("HevkActivity");

        }
        // This runs whether or not the page finished above.
        if (isClickHome) {
            UIHelper.startHome(this);
            isClickHome = false;
        }

    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isProgressLoopRunning() {
        // The loop is running only while its disposable exists and has not been disposed.
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    public void onCastClick(MovieListBean.DataBeanX.DataBean.Movies20Bean movie) {
        if (movie == null) {
            return;
        }
        StatsReporter.reportClick(movie_id, title, mSource, 18, "", "", 1, 0, movie.getTitle(), "", movie.getId());
        // The ad is closed before the popup is shown.
        closeAd();

        // The popup is shown at once and filled when the request returns. A failure passes null,
        // while a reply with no sections passes an empty list.
        moviesDetailPop = new CastMoviesPopupWindow(this, movie.getTitle(), false);
        moviesDetailPop.showAsDropDown(ll_container);

        moviesDetailPop.setOnItemClickListener(item -> onCastDetailItemClick(movie, item));
        moviesDetailPop.setOnActionListener(() -> onCastDetailAction());

        List<SectionItemBean> items = new ArrayList<>();
        MovieApi.getCastMovies(movie.getId(), new ApiCallback() {
            @Override
            public void onFailed(int status, String err_str) {
                // The failure path skips the update once the activity is finishing.
                if (!isFinishing()) {
                    moviesDetailPop.setData(null);
                }
            }

            @Override
            public void onSuccess(int status, String message) {
                CastMoviesBean movies2Bean = JsonUtil.fromJson(message, CastMoviesBean.class);
                // A reply that does not parse leaves the popup as it was.
                if (movies2Bean != null) {
                    CastMoviesBean.DataBean data = movies2Bean.getData();
                    List<CastSectionBean> cast_movie_20 = data.getCast_movie_20();
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> cast_movie = data.getCast_movie();
                    List<CastSectionBean> cast_tvshow_20 = data.getCast_tvshow_20();
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> cast_tvshow = data.getCast_tvshow();
                    //movie
                    if (cast_movie_20 != null && cast_movie_20.size() > 0) {
                        for (CastSectionBean bean : cast_movie_20) {
                            SectionItemBean bean1 = new SectionItemBean();
                            bean1.type = 3;
                            bean1.mlist_id = movie.getId();
                            bean1.videoType = bean.getInfo_type();
                            bean1.data_type = bean.getData_type();
                            bean1.secdisplayname = LocaleStrings.getInstance().getString(124);
                            bean1.secname = bean.getSecname();
                            if (TextUtils.equals("1", bean.getSeeall())) {
                                bean1.moreTitle = bean.getSeeall_value();
                            }
                            // The header gets the whole cast list only when that list is
                            // non-empty; otherwise featureData stays unset.
                            if (cast_movie != null && cast_movie.size() > 0) {
                                bean1.featureData = cast_movie;
                            }
                            items.add(bean1);


                            bean1 = new SectionItemBean();
                            bean1.type = 0;
                            bean1.mlist_id = movie.getId();
                            bean1.secdisplayname = bean.getName();
                            bean1.secname = bean.getSecname();
                            bean1.videoType = bean.getInfo_type();
                            bean1.moreTitle = movie.getTitle();
                            bean1.display_type = bean.getDisplay_type();
                            bean1.data_type = bean.getData_type();
                            bean1.featureData = bean.getData();
                            items.add(bean1);
                        }
                    }

                    //tvshow
                    if (cast_tvshow_20 != null && cast_tvshow_20.size() > 0) {
                        for (CastSectionBean bean : cast_tvshow_20) {
                            SectionItemBean bean1 = new SectionItemBean();
                            bean1.type = 3;
                            bean1.mlist_id = movie.getId();
                            bean1.videoType = bean.getInfo_type();
                            bean1.data_type = bean.getData_type();
                            bean1.secdisplayname = LocaleStrings.getInstance().getString(204);
                            bean1.secname = bean.getSecname();
                            if (TextUtils.equals("1", bean.getSeeall())) {
                                bean1.moreTitle = bean.getSeeall_value();
                            }
                            if (cast_tvshow != null && cast_tvshow.size() > 0) {
                                bean1.featureData = cast_tvshow;
                            }
                            items.add(bean1);

                            bean1 = new SectionItemBean();
                            bean1.type = 0;
                            bean1.mlist_id = movie.getId();
                            bean1.secdisplayname = bean.getName();
                            bean1.secname = bean.getSecname();
                            bean1.videoType = bean.getInfo_type();
                            bean1.moreTitle = movie.getTitle();
                            bean1.display_type = bean.getDisplay_type();
                            bean1.data_type = bean.getData_type();
                            bean1.featureData = bean.getData();
                            items.add(bean1);

                        }
                    }

                    moviesDetailPop.setData(items);
                }
            }
        });
    }

}
