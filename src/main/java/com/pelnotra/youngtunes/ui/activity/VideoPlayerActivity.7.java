package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.ContentItemBean;
import com.pelnotra.youngtunes.data.bean.NoticeBean;
import com.pelnotra.youngtunes.data.bean.PromoMovieBean;
import com.pelnotra.youngtunes.data.bean.PromoAppBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.CommonConfig;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.DataLoadCallback;
import com.pelnotra.youngtunes.ui.dialogs.BannerAdDialog;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog2;
import com.pelnotra.youngtunes.ui.dialogs.NoticeDialog;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.dialogs.CountdownToastDialog;
import com.pelnotra.youngtunes.ui.dialogs.OptionsDialog2;
import com.pelnotra.youngtunes.ui.dialogs.HighClassifyDialog;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.popwindow.OptionsPopup;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.ui.widget.IconButton;
import com.pelnotra.youngtunes.util.IntResultListener;
import com.pelnotra.youngtunes.util.MyAnimationUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;

import json.ThreadUtils;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    private io.reactivex.disposables.b_2 loadDisposable;
    TextView programTitle;
    private int bottomMarginPx;
    LinearLayout controlsLayout;
    private String localPath;
    private boolean isBackPressed;
    private CastContext castContext;
    IconButton closeButton;
    private int bannerLoadCount;
    private CastSession castSession;
    private SessionManager sessionManager;
    private CastStateListener castStateListener;
    TabLayout tabLayout;
    FrameLayout adContainer;
    TextView durationText2;
    TextView channelText;
    TextView descriptionText;
    private HighClassifyDialog adDialog;
    String streamUrl;
    private boolean downloadable;
    private boolean isDownloaded;
    View contentView;
    View shadowTop;
    public LinearLayout anchorLayout;
    IconButton closeButton2;
    private String movieId;
    private LinearLayout.LayoutParams controlsParams2;
    private BannerAdDialog moreDialog;
    private boolean videoPreparedSuccess;
    TextView currentTimeText;
    private PromoAppBean videoInfo;
    private ContentListFragment episodeFragment;
    private int errorCount;
    ActionDialog2 controlsDialog;
    CountdownToastDialog confirmDialog;
    LinearLayout adBannerLayout2;
    IconButton prevButton;
    LinearLayout bannerContainer2;
    private long lastUpdateTime;
    private ButtonListDialog moreDialogD;
    LinearLayout llHeader;
    private String channelAvatarUrl;
    ImageView bannerCloseIcon;
    private List<String> categoryKeys;
    RelativeLayout controlsBar;
    boolean isFullscreen2;
    private String subtitleSource;
    private long lastPosition;
    LinearLayout adBottomContainer;
    private long startTime;
    ImageView backIcon2;
    private String name;
    boolean isLocked;
    private String lastRequestId;
    LinearLayout bottomBar2;
    private String downloadPath;
    private boolean controlsVisible3;
    TextView latencyText;
    private HomeKeyReceiver homeKeyReceiver;
    private CommentInputDialog commentInputPopup;
    RelativeLayout rootLayout;
    IconButton navButton;
    private OptionsPopup episodePopup2;
    LinearLayout hintLayout;
    TextView downloadStatusText;
    private String cacheKey;
    SubtitleDialog subtitleDialog;
    private OptionsPopup gestureTipPopup;
    ImageView serviceIcon;
    private String artist;
    io.reactivex.disposables.b_2 loadDisposable2;
    private OptionsPopup episodePopup;
    private String defaultType = "1";
    private float playbackSpeed4 = 1.0F;
    private boolean isDownloadPending = false;
    private int currentAudioTrack = 0;
    String movieTitle = "";
    private boolean controlsVisible2 = false;
    OptionsDialog2 adDialog2 = null;
    private int requestCode = 456;
    private boolean controlsVisible = false;
    String deviceId = AppInfoHelper.getDeviceId();
    String lastSearch = "";
    private String cachedTitle = "";
    private boolean isAutoPlayNext = false;
    private boolean hasStarted = false;
    private boolean buffering = false;
    private long bufferedDuration = 0L;
    private long firstFrameTime = 0L;
    private long startTime2 = -1L;
    private long seekTime2 = -1L;
    private long lastAdShownTime = 0L;
    private long bufferStartTime = 0L;
    private int retryCount = 0;
    private int finishReason = 0;
    private String lastStatus = "0";
    private long lastAction = 0L;
    private String qualityLevel = "0";
    private String castDeviceName = "";
    private ArrayList<ContentItemBean> episodeList2 = new ArrayList<>();
    private String mediaType = "2";
    boolean adLoaded2 = false;
    int closeMode = 0; // 0：初始视频尺寸；1：展开后尺寸；2：过渡动画中
    List<String> tagList = new ArrayList<>();
    private SessionManagerListener<CastSession> castSessionListener = new CastSessionListener();
    private boolean isVideoFinished = false;


    private class PlaybackState2 {
        private int position;
        private String title;
        private String url;
    }
    private void fetchRedirectHeader(final String url) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod("GET"); // 使用 GET 获取响应头
                    Map<String, List<String>> headers = conn.getHeaderFields();

                    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                        String key = entry.getKey();
                        List<String> values = entry.getValue();
                        for (String value : values) {
                            if (TextUtils.equals(key, StringResolver.resolve("", ""))) {
                                lastSearch = value;
                                break;
                            }
                        }
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 滚动列表方法
    private void scrollListTo(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        if (TextUtils.equals(defaultType, "2")) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    private void showMoreMenu() {
        if (adDialog2 != null && adDialog2.isShowing()) {
            adDialog2.dismiss();
        }

        ViewGroup.LayoutParams current = rootLayout.getLayoutParams();
        adDialog2 = new OptionsDialog2(this, new OptionsDialog2.OptionListener() {
            @Override
            public void onFirstOption() {
                restartHideControlsTimer();
                TypedListActivity.startWithType(VideoPlayerActivity.this, 3);
                String targetId = getMovieId(VideoPlayerActivity.this);
                EventReporter.reportPlayEvent(targetId,
                        movieTitle, getMediaType(VideoPlayerActivity.this), 32, "", "", 1, 0,
                        StringResolver.resolve("", ""));
            }


            @Override
            public void onSecondOption() {
                restartHideControlsTimer();
                downloadMovieAt(VideoPlayerActivity.this, 7);
            }

            @Override
            public void onThirdOption() {
                restartHideControlsTimer();
                updateTimeDisplay(VideoPlayerActivity.this, 68);
            }

            @Override
            public void onFourthOption() {
                showVideoInfo(VideoPlayerActivity.this, FeedbackType.FEEDBACK_FAQ);
            }

            @Override
            public void onFifthOption() {
                restartHideControlsTimer();
                recordAction(69);
                stopBufferTimer(VideoPlayerActivity.this);
            }

            @Override
            public void onCancel() {

            }
        },getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 1 : 2,current.height,movieId,isDownloadPending);
        adDialog2.show();
    }


    private void releaseCast() {
        if (castContext != null && sessionManager != null) {
            castContext.removeCastStateListener(castStateListener);
            sessionManager.removeSessionManagerListener(castSessionListener, CastSession.class);
            castSession = null;
        }
    }

    // 上报播放进度
    private void reportPlayProgress(PlaybackState2 playbackState) {
        if (!isAutoPlayNext){
            loadSubtitles(false);
            isAutoPlayNext = true;
        }
        if (!TextUtils.isEmpty(playbackState.title) && !TextUtils.equals(cachedTitle, playbackState.title)) {
            if (!TextUtils.isEmpty(playbackState.url)) {
                String play_url = StringResolver.resolve("", "");
             cachedTitle = playbackState.title;
             EventReporter.reportLongEvent(playbackState.url,
                        "" + bannerLoadCount, "3",
                        StringResolver.resolve("", ""), playbackState.position + "", "", 0, play_url, "", 0, 0, playbackState.title, lastSearch);
            }
        }
    }

    // 获取广告标志
    private String getAdFlag() {
        String flag;
        try {
            if (AdBrandManager.getInstance().hasUnlockedFeatures()){
                flag = "2";
            }else {
                flag = "1";
                showAdIfNeeded();
            }
        } catch (Exception e) {
            flag = "2";
            showAdIfNeeded();
        }
        return flag;
    }

    private void bindCastSession() {
        if (castSession == null && sessionManager != null) {
            castSession = sessionManager.getCurrentCastSession();
            castContext.addCastStateListener(castStateListener);
            sessionManager.addSessionManagerListener(castSessionListener, CastSession.class);
        }
    }


    private void populateList(List<String> list, boolean shouldClear, boolean shouldUpdateNote) {
        if (episodeFragment == null) return;

        List<ContentItemBean> arrayList = new ArrayList<>();
        for (ContentItemBean bean : episodeList2) {
            int type = bean.type;
            if(type == 10 || type == 6|| type == -30){
                if (type == 10) {
                    bean.data_type = mediaType;
                }
                arrayList.add(bean);
            }
        }
        episodeFragment.showItems(arrayList,shouldUpdateNote);
        episodeFragment.subtitleText.setText(qualityLevel);
        if (shouldClear) {
            if (list.size() > 0) {
                episodeFragment.tabSpinner.startWithList(list);
            } else {
                String str = StringResolver.getInstance().getString(1258);
                episodeFragment.tabSpinner.startWithText(str);
            }
        }
    }

    private void showPromoDialog(final String type) {
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.glink) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                PromoMovieBean movie = videoInfo.mls.get(0);
                ImageLoader.load(AppContext.getContext(), backIcon2,
                        movie.cover, R.drawable.poolsubscriptss);
            } catch (Exception ignored) {
            }
            controlsDialog = new ActionDialog2(type, this, videoInfo, movieId, new DataLoadCallback() {
                @Override
                public void onReset() {
                    int currentcount = 1;
                    if (categoryKeys != null && categoryKeys.size() > 0) {
                        String device = categoryKeys.get(0);
                        if (TextUtils.equals(device, StringResolver.resolve("", ""))) {
                            currentcount = 2;
                        } else if (TextUtils.equals(device, StringResolver.resolve("", ""))) {
                            currentcount = 3;
                        }
                    }
                    EventReporter.reportFiveSwapped(type, "4", "", "", "" + currentcount);
                    if (getPlayer(VideoPlayerActivity.this) != null && AppContext.isAlive(VideoPlayerActivity.this)
                            && !isFullscreen(VideoPlayerActivity.this)) {
                        resumePlayback();
                        controlsDialog = null;
                    }
                }

                @Override
                public void onItemLoaded(int enumcount, final PromoMovieBean movie) {
                    int currentcount = 1;
                    if (categoryKeys != null && categoryKeys.size() > 0) {
                        String device = categoryKeys.get(0);
                        if (TextUtils.equals(device, StringResolver.resolve("", ""))) {
                            currentcount = 2;
                        } else if (TextUtils.equals(device, StringResolver.resolve("", ""))) {
                            currentcount = 3;
                        }
                    }
                    if(enumcount == 0){
                        recordAction(41);
                        EventReporter.reportFiveSwapped(type, "5", movie.id, movie.title, "" + currentcount);
                    }else {
                        EventReporter.reportFiveSwapped(type, "6", movie.id, movie.title, "" + currentcount);
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            return;
                        }
                        confirmDialog = new CountdownToastDialog(VideoPlayerActivity.this, videoInfo.glink, videoInfo.text3, videoInfo.text6, videoInfo.logo, movie);
                        confirmDialog.show();
                    }
                }
            });
            controlsDialog.show();
        }
    }

    private void showInterstitialAd(final String type) {
        if (UserSyncHelper.isLoggedIn()
                || !TextUtils.equals(PrefsHelper.getString(App.getAppContext(), AppConstants.payPromptSwitch, ""), "1")){
            return;
        }
        streamUrl = StringResolver.getInstance().getString(2077);
        int level = PrefsHelper.getInt(this, AppConstants.payPromptLevel, 0);
        if (level==0){
            return;
        }
        if (isDownloaded){
            streamUrl = StringResolver.getInstance().getString(2089);
        }else {
            if (!AdBrandManager.getInstance().autoRefresh || moreDialog != null) {
                return;
            }
            AdBrandManager.getInstance().autoRefresh = false;
        }
        adDialog = new HighClassifyDialog(this, type, streamUrl, new HighClassifyDialog.ClassifyListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                String fy;
                if (TextUtils.equals(type,"3")) {
                    fy = "11";
                }else if (TextUtils.equals(type,"7")) {
                    fy = "15";
                }else if (TextUtils.equals(type,"8")) {
                    fy = "16";
                } else {
                    fy = "10";
                }
                UIHelper.openPaymentScreen(VideoPlayerActivity.this, fy, 108);
            }
        });
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumePlayback();
            }
        });
        adDialog.show();
        pausePlayback();
    }


    private void clearAds() {
        AdBannerManager.getInstance().pauseSecondaryBanner();
        adBannerLayout2.removeAllViews();
    }
    private void hideAds() {
        AdBannerManager.getInstance().pauseQuaternaryBanner();
        adBottomContainer.setVisibility(View.GONE);
    }

    private void expandPlayer() {
        if (controlsVisible2 && TextUtils.equals(defaultType, "1") && closeMode == 0) {
            closeMode = 2;
            adLoaded2 = true;
            MyAnimationUtils.animateHeight(anchorLayout, controlsParams2.height, bottomMarginPx, new IntResultListener() {
                @Override
                public void onResult(int value) {
                    closeMode = 1;
                    closeButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void bindUpdateInfo(final NoticeBean.DataBean.D1Bean update) {
        durationText2.setText(update.getT1());
        channelText.setText(update.getT2());
        descriptionText.setText(update.getUpdate());
        String[] res = ViewUtils.getPair();
        if (res!=null && res.length >=2){
            final String one = res[0];
            final String two = res[1];
            EventReporter.logEventWithBlank("1",one,two,"3");
            adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int advertiseformat = 1;
                    EventReporter.logShareEvent("1",advertiseformat+"",one,two,update.getA1(),"3");
                    String url = AppInfoHelper.buildUrl7(update.getL1(),update.getA1(),two,one, getMovieId(VideoPlayerActivity.this),advertiseformat+"","");
                    StoragePaths.openUrl(VideoPlayerActivity.this, url);
                }
            });
        }
    }


    private void clearAdViews() {
        AdBannerManager.getInstance().pauseTertiaryBanner();
        AdBannerManager.getInstance().destroyTertiaryBanner();
        bannerContainer2.removeAllViews();
        bannerCloseIcon.setVisibility(View.GONE);
        hasStarted = false;
        buffering = false;
    }

    private void collapsePlayer() {
        if (controlsVisible2 && TextUtils.equals(defaultType, "1") && closeMode == 1) {
            adLoaded2 = true;
            closeMode = 2;
            closeButton.setVisibility(View.INVISIBLE);

            MyAnimationUtils.animateHeight(anchorLayout, bottomMarginPx, controlsParams2.height, new IntResultListener() {
                @Override
                public void onResult(int value) {
                    closeMode = 0;
                }
            });
        }
    }

    // 状态为 "1" 时弹出一次通知，随后记为 "2"
    private void showPendingNotice() {
        if (AdBrandManager.getInstance().shouldShowNotice()) {
            Context context = App.getAppContext();
            String stateKey = AppConstants.noticeState;
            String state = PrefsHelper.getString(context, stateKey, "");
            if (!TextUtils.equals(state, "2")) {
                String content = PrefsHelper.getString(App.getAppContext(), AppConstants.noticeContent, "");
                if (TextUtils.equals(state, "1")) {
                    NoticeDialog noticeDialog = new NoticeDialog(this, CommonConfig.noticeType, content);
                    noticeDialog.setOnCloseListener(new NoticeDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            resumePlayback();
                        }
                    });
                    noticeDialog.show();
                    PrefsHelper.putString(this, stateKey, "2");
                    pausePlayback();
                }
            }
        }
    }
}
