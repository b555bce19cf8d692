package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.mediarouter.app.MediaRouteButton;
import com.connectsdk.device.ConnectableDevice;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryMovieBean;
import com.pelnotra.youngtunes.data.bean.ModuleBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.MovieInfoBean;
import com.pelnotra.youngtunes.data.bean.SidebarBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog;
import com.pelnotra.youngtunes.ui.dialogs.BannerAdDialog;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.dialogs.CastChoiceDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.dialogs.ThemePickerDialog;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.fragment.HomeFeedFragment;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ClipUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;

import com.shapps.mintubeapp.utils.EventBus;
import java.util.ArrayList;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private static final String BOARD_FLAG_HIDE = "2";
    private static final String BOARD_FLAG_SHOW = "1";
    private CastContext castContext;
    private CastSession castSession;
    ImageView coverImage;
    private SessionManager sessionManager;
    private CastStateListener castStateListener;
    private MovieInfoBean detailBean;
    FrameLayout playerContainer;
    TextView durationView;
    private boolean isDownloaded;
    private String playlistId;
    View controllerView;
    TextView downloadLabel;
    IconView closeButton2;
    private String castDeviceNameText;
    RelativeLayout titleBar;
    TextView subtitleText;
    private String movieId;
    private boolean isFullscreen;
    TextView infoText;
    private RelativeLayout.LayoutParams barLayoutParams;
    private BannerAdDialog moreDialog;
    IconView captionButton;
    private String lastScrollKey;
    TextView hintText;
    private int sourceType;
    private SidebarBean videoInfo;
    private ContentListFragment episodeFragment;
    private int mediaType;
    private MovieDetailBean movieDetail2;
    private boolean autoNext;
    LinearLayout bottomBar;
    private ActionDialog qualityDialog;
    ImageView lockImage;
    private List<String> categoryKeys;
    private boolean autoPlay4;
    RelativeLayout topLayout;
    private String cacheKey;
    private PromoDialog2 chooserDialog;
    boolean adShown;
    private ThemePickerDialog infoDialog;
    private String playUrl;
    private long startTime;
    IconView controllerIcon;
    RelativeLayout castLayout;
    TextView castText;
    View castDeviceButton;
    MediaRouteButton castButton;
    MediaRouteButton castButton2;
    private String subtitleSource;
    boolean isCasting;
    ImageView menuImage;
    private String accountId;
    private String sourceUrl;
    LinearLayout actionPanel;
    IconView playIcon;
    private Context appContext = this;
    private int retryCount = 0;
    String movieTitle = "";
    private String commentCount = "0";
    private boolean autoPlay3 = false;
    private boolean autoPlay = true;
    boolean adLoadedFlag = false;
    private boolean adShownFlag = true;
    private int playMode = 1;
    private int maxRetries = 3;
    private long startTime2 = 0L;
    String quality = "1";
    private boolean downloadable = false;
    public List<ConnectableDevice> castDevices = new ArrayList<>();

    private void setupPlayback() {
        ViewUtils.load(movieId);
        if (!ViewUtils.isDisliked(movieId)) {
            dislikeVideo(1, movieId);
        } else {
            dislikeVideo(2, movieId);
        }
        if (ViewUtils.isRated(movieId)) {
            rateVideo(2, movieId);
        }
    }

    private void downloadMovie() {
        try {
            HistoryMovieBean movieBean = new HistoryMovieBean();
            movieBean.videofrom = 0;
            movieBean.movieId = this.movieId;
            movieBean.postUrl = movieDetail2.data.cover;
            movieBean.title = movieDetail2.data.title;
            if (MovieDataManager.getInstance().containsHistoryItem(movieBean.movieId)) {
                this.recordAction(67);
            } else {
                this.recordAction(66);
            }
            MovieDataManager.getInstance().saveHistoryItem(movieBean, true, false);
            boolean isInHistory = MovieDataManager.getInstance().containsHistoryItem(movieBean.movieId);
            if (isInHistory) {
                this.downloadLabel.setText(StringResolver.getInstance().getString(735));
                this.closeButton2.setMyImageDrawable(36);
                PrefsHelper.putBoolean(this, PrefKeys.KEY_LIST_ADDED, true);
                EventBus.getInstance().post(PrefKeys.EVENT_LIST_CHANGED);
            } else {
                this.downloadLabel.setText(StringResolver.getInstance().getString(735));
                this.closeButton2.setMyImageDrawable(268);
            }
        } catch (Exception ignored) {
        }
    }

    static MovieDetailBean getMovieDetail(MoviePlayerActivity activity) {
        return activity.movieDetail2;
    }

    static void setPlaylistId(MoviePlayerActivity activity, String id) {
        activity.playlistId = id;
    }

    static void startPlayWithUnlock(MoviePlayerActivity activity, String value) {
        activity.playWithUnlock(value);
    }

    private void setupCast() {
        try {
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this) == 0) {
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), castButton);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), castButton2);
                sessionManager = (castContext = CastContext.getSharedInstance(this)).getSessionManager();
                castStateListener = new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int state) {
                        handlePlaybackEnd(MoviePlayerActivity.this);
                        // State 1 means no cast devices are available.
                        if (state != 1) {
                            castButton.setVisibility(View.VISIBLE);
                        }
                    }
                };
                castButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventReporter.reportClick(getMovieId(MoviePlayerActivity.this), movieTitle,
                                getMediaType(MoviePlayerActivity.this), 14, "", "", 1, 0, "");
                        getCastContext(MoviePlayerActivity.this).getCastState();
                    }
                });
                if (castText != null) {
                    castText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventReporter.reportClick(getMovieId(MoviePlayerActivity.this), movieTitle,
                                    getMediaType(MoviePlayerActivity.this), 72, "", "", 1, 0, "");
                            hideSeekPreview(MoviePlayerActivity.this);
                        }
                    });
                }
                if (sessionManager.getCurrentCastSession() != null && sessionManager.getCurrentCastSession().isConnected()) {
                    if (controllerView != null) {
                        controllerView.setVisibility(View.GONE);
                        controllerIcon.setVisibility(View.GONE);
                    }
                }
                if (castDeviceButton != null) {
                    castDeviceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getCastContext(MoviePlayerActivity.this) != null) {
                                if (getCastContext(MoviePlayerActivity.this).getCastState() == 1) {
                                    new CastChoiceDialog(MoviePlayerActivity.this, "0").show();
                                    return;
                                }
                                CastDeviceActivity.start(MoviePlayerActivity.this, 22);
                            }
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    static String getMovieId(MoviePlayerActivity activity) {
        return activity.movieId;
    }

    static void setCastSession(MoviePlayerActivity activity, CastSession session) {
        activity.castSession = session;
    }

    static void callShowQualityDialog(MoviePlayerActivity activity) {
        activity.showQualityDialog();
    }

    private void applyVideoInfo(MovieDetailBean bean) {
        if (bean.data != null) {
            MovieDetailBean.MovieDetailBean1 dataInfo = bean.data;
            if (dataInfo.quality != null &&
                    !TextUtils.equals(dataInfo.quality, "") &&
                    !PrefsHelper.getBoolean(this, dataInfo.id, false)) {
                qualityDialog = ActionDialog.create(this, 0,
                        1, dataInfo.title);

                if (qualityDialog != null) {
                    qualityDialog.setListener(new ActionDialog.ActionDialogListener() {
                        @Override
                        public void onConfirm() {

                            if (HomeFeedFragment.userProfile != null && HomeFeedFragment.userProfile.getCldata() != null) {

                                ButtonListDialog c3Dialog = new ButtonListDialog(MoviePlayerActivity.this,
                                        HomeFeedFragment.userProfile.getCldata(), false,
                                        "4");
                                MoviePlayerActivity.setPlayerDialog(MoviePlayerActivity.this, c3Dialog);
                                MoviePlayerActivity.getPlayerDialog(MoviePlayerActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        MoviePlayerActivity.setDialogShowing(MoviePlayerActivity.this, false);
                                        resumePlayback();
                                    }
                                });
                                MoviePlayerActivity.getPlayerDialog(MoviePlayerActivity.this).show();
                                MoviePlayerActivity.setDialogShowing(MoviePlayerActivity.this, true);

                            }
                        }
                    });
                    qualityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (MoviePlayerActivity.getPlayerDialog(MoviePlayerActivity.this) != null && MoviePlayerActivity.getPlayerDialog(MoviePlayerActivity.this).isShowing()) {
                                return;
                            }
                            MoviePlayerActivity.setDialogShowing(MoviePlayerActivity.this, false);
                            resumePlayback();
                        }
                    });
                    autoNext = true;
                    qualityDialog.show();
                    EventReporter.reportDialogShow("" + sourceType);
                    PrefsHelper.putBoolean(this, dataInfo.id, true);

                }

            }
        }
        this.lastScrollKey = getAdFlag();
        this.videoInfo = bean.data.sidebar;
        if (TextUtils.equals(bean.data.quality, StringResolver.resolve("", ""))) {
            if (PrefsHelper.getBoolean(appContext, PrefKeys.KEY_QUALITY_TIP + movieId, false)) {
                showHint();
            }
            if (!PrefsHelper.getBoolean(appContext, PrefKeys.KEY_QUALITY_TIP + movieId, false)) {
                PrefsHelper.putBoolean(appContext, PrefKeys.KEY_QUALITY_TIP + movieId, true);
                pausePlayback();
                commentCount = "1";
                moreDialog = new BannerAdDialog(appContext,
                        getResources().getConfiguration().orientation,
                        new BannerAdDialog.DialogActionListener() {
                    @Override
                    public void onConfirmClicked() {
                        resumePlayback();
                        updateGestureBars(MoviePlayerActivity.this, 61, getPopupAd(MoviePlayerActivity.this).isChecked() ? 1 : 2);
                    }

                    @Override
                    public void onLaterClicked() {
                        resumePlayback();
                        updateGestureBars(MoviePlayerActivity.this, 62, getPopupAd(MoviePlayerActivity.this).isChecked() ? 1 : 2);
                    }

                    @Override
                    public void onCancelClicked() {
                        GuideActivity.launch(getAppContext(MoviePlayerActivity.this), "1",
                                StringResolver.resolve("", ""), StringResolver.resolve("", ""), "1", "1", StringResolver.resolve("", ""));
                        MoviePlayerActivity.updateGestureBars(MoviePlayerActivity.this, 63, getPopupAd(MoviePlayerActivity.this).isChecked() ? 1 : 2);
                    }
                });
                moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (getPopupAd(MoviePlayerActivity.this).isChecked()) {
                            if (ClipUtil.isEnabled(MoviePlayerActivity.this)) {
                                retryLoad(MoviePlayerActivity.this);
                                return;
                            }
                            resumeAfterAd(MoviePlayerActivity.this);
                        }
                    }
                });
                moreDialog.show();
            }
        }

        movieTitle = bean.data.title;
        durationView.setText(movieTitle);
        if (MovieDataManager.getInstance().containsRecentMovie(movieId)) {
            this.captionButton.setMyImageDrawable(327);
        } else {
            this.captionButton.setMyImageDrawable(8);
        }
        saveWatchHistory();

        ArrayList<DetailItemBean> beans = new ArrayList<>();
        DetailItemBean bean1 = new DetailItemBean();
        bean1.type = 8;
        bean1.movieDetailBean = bean;
        beans.add(bean1);
        List<ModuleBean> list = bean.data_3;
        String secname = StringResolver.resolve("", "");
        if (this.categoryKeys != null && categoryKeys.size() > 0) {
            String key = categoryKeys.get(0);
            secname = StringResolver.resolve("", "").equals(key)
                    ? StringResolver.resolve("", "")
                    : StringResolver.resolve("", "").equals(key)
                    ? StringResolver.resolve("", "")
                    : StringResolver.resolve("", "").equals(key)
                    ? StringResolver.resolve("", "") : secname;
            if (StringResolver.resolve("", "").equals(key)) {
                secname = StringResolver.resolve("", "");
            } else if (StringResolver.resolve("", "").equals(key)) {
                secname = StringResolver.resolve("", "");
            } else if (StringResolver.resolve("", "").equals(key)) {
                secname = StringResolver.resolve("", "");
            }
        }
        String flag_b = "2";
        String flag_c = "2";
        String flag_d = "2";
        if (list != null && list.size() > 0) {
            for (ModuleBean bean2 : list) {
                if (bean2.getData() == null) {
                    continue;
                }
                if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                    flag_d = "1";
                } else if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                    autoPlay3 = true;
                    flag_c = "1";
                } else if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                    flag_b = "1";
                }
                if (!TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))
                        && (!StringResolver.resolve("", "").equals(bean2.getSecname())
                        || secname.equals(bean2.getSecname()))
                        && (!StringResolver.resolve("", "").equals(bean2.getSecname())
                        || secname.equals(bean2.getSecname()))
                        && (!StringResolver.resolve("", "").equals(bean2.getSecname())
                        || secname.equals(bean2.getSecname()))) {
                    DetailItemBean sectionHeader = new DetailItemBean();
                    sectionHeader.type = 3;
                    sectionHeader.mlist_id = bean2.getPlaylist_key();
                    sectionHeader.videoType = bean2.getInfo_type();
                    sectionHeader.data_type = bean2.getData_type();
                    sectionHeader.secdisplayname = bean2.getName();
                    sectionHeader.secname = bean2.getSecname();
                    if (TextUtils.equals("1", bean2.getSeeall())) {
                        sectionHeader.moreTitle = bean2.getSeeall_value();
                    }
                    beans.add(sectionHeader);
                    DetailItemBean item = new DetailItemBean();
                    if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                        castDeviceNameText = bean2.getPlaylist_key();
                        item.type = 9;
                    } else if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))
                            || TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))
                            || TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                        try {
                            item.cldata = bean.mt.cldata;
                            int flag = 1;
                            if (this.categoryKeys != null && categoryKeys.size() > 0) {
                                String key = categoryKeys.get(0);
                                if (TextUtils.equals(key, StringResolver.resolve("", ""))) {
                                    item.cldata = bean.mu.cldata;
                                    flag = 2;
                                } else if (TextUtils.equals(key, StringResolver.resolve("", ""))) {
                                    item.cldata = bean.mg.cldata;
                                    flag = 3;
                                }
                            }
                            EventReporter.reportSection("8", flag + "");
                        } catch (Exception ignored) {
                        }
                        item.type = 0;
                    } else {
                        item.type = 0;
                    }
                    item.mlist_id = bean2.getPlaylist_key();
                    item.secdisplayname = bean2.getName();
                    item.secname = bean2.getSecname();
                    item.videoType = bean2.getInfo_type();
                    if (TextUtils.equals("1", bean2.getSeeall())) {
                        item.moreTitle = bean2.getSeeall_value();
                    }
                    item.display_type = bean2.getDisplay_type();
                    item.data_type = bean2.getData_type();
                    item.featureData = bean2.getData();
                    item.moreflag = bean2.getModule_key();
                    beans.add(item);
                }
            }
        }

        EventReporter.reportDetail(sourceType, movieId, bean.data.title,
                "", "", 1,
                accountId,
                subtitleSource,
                TextUtils.isEmpty(bean.data.board_id_1) ? BOARD_FLAG_HIDE : BOARD_FLAG_SHOW,
                bean.data.board, bean.data.board_id_2,
                commentCount,
                lastScrollKey,
                TextUtils.isEmpty(castDeviceNameText) ? "0" : "1",
                flag_c, flag_d, flag_b, 0);
        bindContent(beans, bean);
        actionPanel.setVisibility(View.GONE);

        boolean y = MovieDataManager.getInstance().containsHistoryItem(movieId);
        if (y) {
            downloadLabel.setText(StringResolver.getInstance().getString(735));
            closeButton2.setMyImageDrawable(36);

        } else {
            downloadLabel.setText(StringResolver.getInstance().getString(735));
            closeButton2.setMyImageDrawable(268);

        }
    }

}
