package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.HomeModuleBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.ModuleListBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.PlaylistMoviesBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.data.event.AdRequestEvent;
import com.pelnotra.youngtunes.data.event.CommentDeleteEvent;
import com.pelnotra.youngtunes.data.event.CommentSelectEvent;
import com.pelnotra.youngtunes.data.event.MovieSelectEvent;
import com.pelnotra.youngtunes.data.event.OptionClickEvent;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.dialogs.CountdownToastDialog;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentSharePopup;
import com.pelnotra.youngtunes.ui.widget.MyImageView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.MediaControlBinder;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shapps.mintubeapp.utils.RxBus;
import helpers.JsonUtils;
import helpers.ThreadUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import player.PlayerWrapper;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoDetailActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    MediaControlBinder playbackController;
    private boolean castConnected;
    MyImageView favoriteButton;
    private CastContext castContext;
    MyImageView closeButton;
    private CastSession castSession;
    View controlsView;
    private CastStateListener castStateListener;
    TabLayout tabLayout;
    MyImageView bottomPlayButton;
    FrameLayout bannerContainer;
    SmartRefreshLayout refreshLayout;
    TextView durationView;
    TextView currentTimeView;
    TextView commentsHeader;
    View topBarView;
    private PlayerWrapper player;
    public LinearLayout anchorLayout;
    MyImageView fullscreenButton;
    private String lastVideoId;
    private CallbackManager callbackManager;
    TextView descText;
    private String movieId;
    private CommentSharePopup commentPopup;
    SeekBar brightnessSeekBar;
    private String[] options;
    private int sourceType;
    private VideoInfoBean videoInfo;
    private long lastReportTime;
    MyImageView adContainer2;
    MyImageView fullscreenPlayButton;
    private int episodeCount;
    private ModuleListBean movieDetail2;
    SubtitleDialog subtitleDialog;
    LinearLayout adBannerLayout2;
    private int bufferPercent2;
    LinearLayout bottomLayout;
    RelativeLayout controlsRow;
    MyImageView brightnessButton;
    private String episodeId;
    private int retryCount;
    private long playStartTime;
    private long pauseTime;
    LinearLayout headerLayout;
    private int decodeMode;
    private int selectedIndex;
    boolean isFullscreen;
    StyledPlayerView playerView;
    ImageView coverImage;
    LinearLayout bottomBar;
    TextView currentTimeText2;
    LinearLayout hintLayout;
    private ListPopupDialog sectionMovieListPopup;
    SeekBar seekBar;
    ImageView avatarImage;
    CountdownToastDialog confirmDialog;
    private ListPopupDialog sectionPopup;
    private ListPopupDialog playlistPopup;
    private Context appContext = this;
    private String defaultType = "1";
    private long lastClickTime = 0L;
    private float playbackSpeed4 = 1.0F;
    private int currentIndex = 0;
    String movieTitle = "";
    private String commentCount = "0";
    private int pageIndex = 0;
    boolean isDownloadedSource = false;
    private boolean controlsVisible2 = false;
    String deviceId = AppInfoHelper.getLanguage2();
    private String lastPlayedId = "0";
    TransferListener transferListener = new TransferSpeedListener(this);
    private HashMap<Long, Long> positionHistory = new HashMap<>();
    private boolean isPrepared = false;
    private boolean autoPlay2 = true;
    int savedPlayMode = (Integer) PrefsUtil.get(AppContext.getContext(), PrefKeys.KEY_PLAY_SETTING, 0);
    private boolean hasLocalFallback = false;
    private int currentPage = 1;
    private long lastAdTime = 0L;
    private int adCount = 0;
    private long bufferStartTime = 0L;
    private int displayMode = 1;
    long lastPlayTime = 0L;
    private int rewardType = 0;
    private boolean adRequested = false;
    private boolean adLoaded = false;
    private boolean exitOnBack = false;
    private boolean isAudioReady = false;
    private boolean hasPlayedAnyVideo = false;

    public void showPlaylistPopup(HomeSectionBean bean) {
        HomeSectionBean item;
        ModuleListBean moduleListBean = movieDetail2;
        if (moduleListBean == null || moduleListBean.modules == null) return;

        List<HomeSectionBean> playlistData = new ArrayList<>();
        List<HomeModuleBean> list = movieDetail2.modules;
        if (list != null && list.size() > 0) {
            for (HomeModuleBean homePageBean : list) {
                if (homePageBean.getData() == null) continue;
                if (TextUtils.equals(homePageBean.getModule_key(), StringDecoder.decode("", ""))) continue;
                item = new HomeSectionBean();
                item.type = 3;
                item.mlist_id = homePageBean.getPlaylist_key();
                item.videoType = homePageBean.getInfo_type();
                item.data_type = homePageBean.getData_type();
                item.secdisplayname = homePageBean.getName();
                item.secname = homePageBean.getSecname();
                if (TextUtils.equals("1", homePageBean.getSeeall())) {
                    item.moreTitle = homePageBean.getSeeall_value();
                }
                playlistData.add(item);

                HomeSectionBean item2 = new HomeSectionBean();
                item2.type = 0;
                item2.mlist_id = homePageBean.getPlaylist_key();
                item2.secdisplayname = homePageBean.getName();
                item2.secname = homePageBean.getSecname();
                item2.videoType = homePageBean.getInfo_type();
                if (TextUtils.equals("1", homePageBean.getSeeall())) {
                    item2.moreTitle = homePageBean.getSeeall_value();
                }
                item2.display_type = homePageBean.getDisplay_type();
                item2.data_type = homePageBean.getData_type();
                item2.featureData = homePageBean.getData();
                item2.moreflag = homePageBean.getModule_key();
                playlistData.add(item2);
            }
        }

        int actionAll = TextUtils.equals(StringDecoder.decode("", ""), bean.secname) ? 129 : 22;
        EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType,
                actionAll, "", "", 1,
                0, "", bean.mlist_id, "");

        clearAds();

        playlistPopup = new ListPopupDialog(VideoDetailActivity.this, bean.secdisplayname);
        playlistPopup.showAsDropDown(anchorLayout);
        playlistPopup.setDismissListener(() -> loadBannerAd(adBannerLayout2));
        playlistPopup.setItems(playlistData);
    }

    public void showSectionPopup(HomeSectionBean bean) {
        if (bean == null) return;

        if (TextUtils.equals(StringDecoder.decode("", ""), bean.secname)) {
            EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType, 72, "", "", 1, 0, "", bean.mlist_id, "");
            PlaylistActivity.start(appContext, bean.mlist_id, "", movieId, movieTitle);
            return;
        }
        if (!TextUtils.equals(StringDecoder.decode("", ""), bean.secname)
                && !TextUtils.equals(StringDecoder.decode("", ""), bean.secname)) {
            int actionType = TextUtils.equals(StringDecoder.decode("", ""), bean.secname) ? 129 : 22;
            EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType, actionType, "", "", 1, 0, "", bean.mlist_id, "");
        } else {
            EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType, 20, "", "", 1, 0, "", bean.mlist_id, "");
        }

        clearAds();
        sectionPopup = new ListPopupDialog(VideoDetailActivity.this, bean.secdisplayname);
        sectionPopup.showAsDropDown(anchorLayout);
        sectionPopup.setDismissListener(new ListPopupDialog.DismissListener() {
            @Override
            public void onClick() {
                setupLockLayout(VideoDetailActivity.this, adBannerLayout2);
                if (getEpisodePopup(VideoDetailActivity.this) != null) {
                    getEpisodePopup(VideoDetailActivity.this).dismiss();
                }
            }
        });

        List<HomeSectionBean> musicList = new ArrayList<>();
        ApiRequests.postStringIntRange(bean.mlist_id, 1, 30,
                new ResultCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        PlaylistMoviesBean resp2 = JsonUtils.fromJson(msg,
                                PlaylistMoviesBean.class);
                        if (resp2 == null || resp2.getData() == null) return;
                        List<MovieListBean.DataBeanX.DataBean.Movies20Bean> playlist = resp2.getData().getMovies_info();

                        if (playlist == null || playlist.size() <= 0) return;

                        HomeSectionBean playlistItem = new HomeSectionBean();
                        playlistItem.type = 0;
                        playlistItem.mlist_id = bean.mlist_id;
                        playlistItem.secdisplayname = bean.secdisplayname;
                        playlistItem.secname = bean.secname;
                        playlistItem.videoType = bean.videoType;
                        playlistItem.moreTitle = bean.moreTitle;
                        playlistItem.display_type = bean.display_type;
                        playlistItem.data_type = bean.data_type;
                        playlistItem.featureData = playlist;
                        musicList.add(playlistItem);
                        getSpeedPopup(VideoDetailActivity.this).setItems(musicList);
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        getSpeedPopup(VideoDetailActivity.this).setItems(musicList);
                    }
                });

    }

    public void setAdVisible(boolean visible) {
        if (adContainer2 == null) return;
        if (!visible && adContainer2.getVisibility() == View.VISIBLE) {
            adContainer2.setVisibility(View.GONE);
        }
        if (!AdBrandManager.getInstance().hasUnlockedFeatures() && visible) {
            adContainer2.setVisibility(View.VISIBLE);
        }
    }

    public void pausePlayback() {
        if (player != null) {
            ViewUtils.releaseKeepScreenOn(this);
            stopProgressTimer();
            favoriteButton.setVisibility(View.VISIBLE);
            player.pause();
            bottomPlayButton.setMyImageDrawable(249);
            fullscreenPlayButton.setMyImageDrawable(249);
            brightnessButton.setImageDrawable(null);
            if (controlsVisible2) {
                showControls(controlsRow);
            }
        }
        saveProgress("2");
    }

    public void resumePlayback() {
        ViewUtils.keepScreenOn(this);
        startProgressTimer2();
        controlsVisible2 = false;
        autoPlay2 = true;
        decodeMode = 0;
        hideAds();

        if (AdBrandManager.getInstance().clickCount == 1) {
            if (autoPlay2) {
                if (player != null) {
                    favoriteButton.setVisibility(View.GONE);
                    player.start();
                    bottomPlayButton.setMyImageDrawable(248);
                    fullscreenPlayButton.setMyImageDrawable(248);
                    brightnessButton.setMyImageDrawable(248);
                    return;
                }
            } else {
                showRewardAdIfNeeded(false);
                if (player != null) {
                    favoriteButton.setVisibility(View.GONE);
                    player.start();
                    bottomPlayButton.setMyImageDrawable(248);
                    fullscreenPlayButton.setMyImageDrawable(248);
                    brightnessButton.setMyImageDrawable(248);
                    return;
                }
            }
        } else {
            if (player != null) {
                favoriteButton.setVisibility(View.GONE);
                player.start();
                bottomPlayButton.setMyImageDrawable(248);
                fullscreenPlayButton.setMyImageDrawable(248);
                brightnessButton.setMyImageDrawable(248);
            }
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    public void onCommentLoginRequired(String comment, int authType) {
        bufferPercent2 = authType;
        callbackManager = CallbackManager.Factory.create();
        commentPopup = new CommentSharePopup(this, callbackManager);
        commentPopup.showCommentDialog(comment);
    }

    public void seekBy(int mode, int position) {
        hasLocalFallback = true;

        long now = 0;
        if (this.player != null) {
            now = this.player.getPlayer().getContentPosition();
        }
        long seekTime = 0;
        if (mode == 1) {
            seekTime = now + position * 1000;
            if (player != null && seekTime > player.getDuration()) {
                seekTime = player.getDuration();
            }
        } else if (mode == 2) {
            long calculated = now + position * 1000;
            if (calculated >= 0) {
                seekTime = calculated;
            }
        }

        if (player != null) {
            seekBar.setProgress((int) seekTime);
            brightnessSeekBar.setProgress((int) seekTime);
            player.seekTo(seekTime);
            String duration = TimeFormatter.formatDuration(seekTime / 1000);
            currentTimeText2.setText(duration);
        }
    }

    public void loadNextPage() {
        displayMode++;
        loadWordList(false);
    }

    public void recordAction(int action) {
        String valueOf = "0";
        String valueOf2 = "0";
        if (player != null && player.getDuration() > 0) {
            valueOf = "" + (player.getDuration() / 1000);
            valueOf2 = "" + (player.getCurrentPosition() / 1000);
        }
        EventReporter.reportDetailedPlay(movieId, movieTitle, sourceType,
                action, "", "", 1, pageIndex, "", defaultType, 0,
                "", "", valueOf, valueOf2);
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .Y2(AndroidSchedulers.mainThread())
                .g1(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof MovieSelectEvent) {
                            MovieListBean.DataBeanX.DataBean.Movies20Bean movie = ((MovieSelectEvent) event).movie;
                            showMoviePopup(movie);
                        } else if (event instanceof CommentSelectEvent) {
                            CommentSelectEvent selectEvent = (CommentSelectEvent) event;
                            HomeSectionBean selectItem = selectEvent.item;
                            if (TextUtils.equals(selectItem.videoType, StringDecoder.decode("", ""))) {
                                showPlaylistPopup(selectItem);
                            } else {
                                showSectionPopup(selectItem);
                            }
                        } else if (event instanceof RefreshEvent) {
                            setLandscapeLocked(VideoDetailActivity.this, false);
                            PrefsHelper.putBoolean(getAppContext(VideoDetailActivity.this), PrefKeys.KEY_MOVIE_PREFIX + getMovieId(VideoDetailActivity.this), true);
                        } else if (event instanceof AdRequestEvent) {
                            if (isAdPending(VideoDetailActivity.this)) {
                                setAdPending(VideoDetailActivity.this, false);
                                setAdShowing(VideoDetailActivity.this, false);
                            }
                        } else if (event instanceof String && TextUtils.equals((String) event, PrefKeys.EVENT_USER_REFRESH)) {
                            refreshUserInfo(VideoDetailActivity.this);
                        } else if (event instanceof String && TextUtils.equals((String) event, PrefKeys.EVENT_SELECT_TAB)) {
                            int type = 3;
                            if (getChannelTitles(VideoDetailActivity.this) != null && getChannelTitles(VideoDetailActivity.this).size() > 0) {
                                String channelTitle = (String) getChannelTitles(VideoDetailActivity.this).get(0);
                                if (TextUtils.equals(channelTitle, StringDecoder.decode("", ""))) {
                                    type = 2;
                                } else if (!TextUtils.equals(channelTitle, StringDecoder.decode("", ""))) {
                                    type = 1;
                                }
                            } else {
                                type = 1;
                            }
                            EventReporter.reportFiveSwapped("9", "11", "", "", "" + type);
                            EventReporter.reportPairFields("2", "" + type);
                            tabLayout.setScrollPosition(2, 0.0F, true, true);
                            bannerContainer.setVisibility(View.VISIBLE);
                        } else if (event instanceof CommentDeleteEvent) {
                            CommentDeleteEvent cde = (CommentDeleteEvent) event;
                            int position = cde.position;
                            removeComment(VideoDetailActivity.this, position);
                        } else if (event.equals(CommonConstants.adTermsUrl) || event.equals(CommonConstants.adPolicyUrl)) {
                            // Login finished: refresh the avatar and retry the action that required it
                            handleLoginAction(VideoDetailActivity.this, getLoginActionData(VideoDetailActivity.this));
                            ImageLoader.loadImage(getAppContext(VideoDetailActivity.this),
                                    avatarImage,
                                    UserSyncHelper.getUser().user_face,
                                    com.pelnotra.youngtunes.R.drawable.nulltensiongn);
                            if (!TextUtils.isEmpty(getPendingComment(VideoDetailActivity.this)) && getLoginAction(VideoDetailActivity.this) == 0) {
                                VideoDetailActivity.this.postComment(getPendingComment(VideoDetailActivity.this));
                                setPendingComment(VideoDetailActivity.this, "");
                            } else if (getLoginAction(VideoDetailActivity.this) == 1 && getCommentFragment(VideoDetailActivity.this) != null) {
                                getCommentFragment(VideoDetailActivity.this).retryPendingAction();
                            } else if (getLoginAction(VideoDetailActivity.this) == 2 && getCommentFragment(VideoDetailActivity.this) != null
                                    && getCommentFragment(VideoDetailActivity.this).replyDialog != null) {
                                getCommentFragment(VideoDetailActivity.this).replyDialog.retryPendingAction();
                            } else if (getLoginAction(VideoDetailActivity.this) == 3 && getCommentFragment(VideoDetailActivity.this) != null
                                    && getCommentFragment(VideoDetailActivity.this).replyDialog != null
                                    && getCommentFragment(VideoDetailActivity.this).replyDialog.replyListDialog != null) {
                                getCommentFragment(VideoDetailActivity.this).replyDialog.replyListDialog.retryPendingAction();
                            }
                            if (getCommentPopup(VideoDetailActivity.this) != null) {
                                getCommentPopup(VideoDetailActivity.this).dismiss();
                            }
                        } else if (event instanceof OptionClickEvent) {
                            OptionClickEvent clickEvent = (OptionClickEvent) event;
                            int optionType = clickEvent.type;
                            long delay = 1000L;
                            if (optionType == 1) {
                                applyFirstOption(VideoDetailActivity.this);
                                EventReporter.reportPlayClick(getMovieId(VideoDetailActivity.this),
                                        movieTitle,
                                        getSourceType(VideoDetailActivity.this),
                                        139, "", "", 1,
                                        0, "");
                            } else if (optionType == 2) {
                                applySecondOption(VideoDetailActivity.this);
                                EventReporter.reportPlayClick(getMovieId(VideoDetailActivity.this), movieTitle, getSourceType(VideoDetailActivity.this), 140, "", "", 1, 0, "");
                            } else {
                                delay = 0L;
                            }
                            ThreadUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshOptionState(VideoDetailActivity.this);
                                }
                            }, delay);
                        }
                    }
                })
                .H4(RxBus.defaultErrorHandler());
    }

    public void reportPlayEventWithExtra(int eventType, String subscor, String comments) {
        String videoTime = "0";
        String currentTime = "0";
        PlayerWrapper controller = player;
        if (controller != null && controller.getDuration() > 0) {
            videoTime = "" + controller.getDuration() / 1000;
            currentTime = "" + controller.getCurrentPosition() / 1000;
        }
        EventReporter.reportDetailedPlay(movieId, movieTitle, sourceType,
                eventType, "", "", 1, pageIndex, "", defaultType, 0,
                subscor, comments, videoTime, currentTime);
    }

    public void reportPlayStateEvent(int eventType) {
        String videoTime = "0";
        String currentTime = "0";
        PlayerWrapper controller = player;
        if (controller != null && controller.getDuration() > 0) {
            videoTime = "" + controller.getDuration() / 1000;
            currentTime = "" + controller.getCurrentPosition() / 1000;
        }
        EventReporter.reportPlayEvent(movieId, movieTitle, sourceType,
                eventType, "", "", 1, pageIndex, "", defaultType, 0,
                "", "", videoTime, currentTime);
    }

    public void hideSystemUi() {
        // Sticky immersive fullscreen with the navigation bar hidden
        getWindow().getDecorView().setSystemUiVisibility(4102);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
