/*
 * Drives the movie playback screen: touch gestures that collapse or expand the player, like and
 * dislike votes, comment posting, localized labels and icons, results returned from other screens,
 * player analytics callbacks and a layered back-press path. The like and dislike handlers and the
 * comment poster all edit the same list of detail items and refresh the adapter, so list positions
 * and adapter positions must stay in step. Vertical swipes are gated by three flags: adLoaded2,
 * controlsVisible2 and canLoadMore. Back presses undo one visible layer at a time before the
 * screen closes.
 */
package com.pelnotra.youngtunes.ui.activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.connectsdk.device.ConnectableDevice;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentResultBean;
import com.pelnotra.youngtunes.data.event.CommentDeleteEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.CommentListAdapter;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.fragment.CountdownChoiceFragment;
import com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog;
import com.pelnotra.youngtunes.ui.popwindow.OptionsPopupWindow;
import com.pelnotra.youngtunes.ui.widget.SkinImageView;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ConfigRefresher;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.view.ClickableColorSpan;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.shapps.mintubeapp.utils.EventBus;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers as the listener for the player, the seek bar, clicks and the gesture views, so all
 * their callbacks arrive on this one object.
 */
public class MoviePlayActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    /**
     * isCastPlaying reads this; while it is null the method reports false.
     */
    private playback.PlayerHandlerWrapper player;

    /**
     * Holds the single live progress-timer subscription; startProgressTimer2 and stopProgressTimer
     * keep at most one of them running.
     */
    protected io.reactivex.disposables.Disposable timerDisposable;

    TabLayout tabLayout;

    RecyclerView episodeList;

    RelativeLayout controlLayout;

    LinearLayout controlPanel;

    FrameLayout videoContainer;
    FrameLayout contentFrame;

    TextView descText;

    TextView commentsHeader;

    TextView likeCountText;

    StyledPlayerView playerView;

    TextView artistText;

    SkinImageView adContainer2;
    View bannerView;
    SkinImageView bottomAdView;
    TextView adText;

    TextView codecText;

    TextView durationText3;

    SkinImageView forwardButton;

    SkinImageView actionIcon;

    SkinImageView menuIcon;

    SkinImageView exitButton;

    SkinImageView favoriteButton;

    SkinImageView castToggleButton;

    SkinImageView imageCover;

    SkinImageView castIconButton;

    SkinImageView castButton2;

    SkinImageView adBannerButton;

    SkinImageView forwardButton2;

    SkinImageView fullscreenPlayButton;

    SkinImageView castButton;

    SkinImageView commentsToggleButton;

    SkinImageView backButton;

    SkinImageView moreButton;

    SkinImageView closeButton2;

    SkinImageView brightnessPanel;

    SkinImageView dislikeButton;
    SkinImageView brightnessButton;
    SkinImageView portraitControls;
    SkinImageView closeButton;
    /**
     * Cleared by the share result for cacheKey "1" and by the result for request 133.
     */
    private boolean adShown;

    private CommentListAdapter commentAdapter;

    private String categoryName;

    /**
     * Picks what a returned share result (request 256) completes: "1" records an unlock, "2"
     * starts a download, "3" starts casting.
     */
    private String cacheKey;

    SkinImageView likeButton2;
    SubtitleDialog subtitleDialog;

    /**
     * postComment reports this with event code 90 and then clears it, so each value is reported at
     * most once.
     */
    private String localPath;

    private String movieId;

    private VideoInfoBean videoInfo;

    /**
     * Passed to onLoadFailed when request 133 returns with unlocked features.
     */
    private int retryCount = 0;

    private ListPopupDialog episodePopup2;

    /**
     * Used as the title in the audio sink error report; if it is empty, categoryName is copied
     * into it first.
     */
    String movieTitle = "";
    private boolean controlsVisible2 = false;

    /**
     * onActivityResult compares results against this value through this.requestCode, because its
     * own parameter has the same name.
     */
    private int requestCode = 456;

    /**
     * Set true when a request 111 result comes back and the user is logged in.
     */
    private boolean isAutoPlaying;

    private long lastUpdateTime;
    /**
     * playbackSpeed and playbackSpeed3 hold the latest ACTION_MOVE x and y; brightnessLevel and
     * volumeLevel hold the ACTION_DOWN x and y.
     */
    float playbackSpeed;
    float brightnessLevel;
    float volumeLevel;
    float playbackSpeed3;
    /**
     * When true at the end of a back press, the main page is opened and the flag is cleared.
     */
    private boolean adShowing;
    private long startTime;
    /**
     * Limits the audio sink error report to one per activity instance.
     */
    boolean firstError = true;

    private long lastAdLoadTime = 0;

    private String cachedTitle = "";

    private long bufferStart = 0;

    private long lastReportTime = 0;

    private PromoDialog2 chooserDialog;

    private long startTime2 = 0;

    /**
     * onBackPressed measures elapsed seconds from this value to decide whether to offer the
     * premium dialog.
     */
    private long bufferStartTime;

    private long lastAdShownTime = 0;

    /**
     * rateVideo and dislikeVideo scan this list for type 8 items and pass each item's index to
     * commentAdapter.notifyItemChanged, so list indexes are treated as adapter positions.
     */
    private ArrayList<DetailItemBean> episodeList2 = new ArrayList<>();

    private boolean castAvailable;

    private String mediaType = "2";

    private ContentListFragment episodeFragment;

    /**
     * Cleared when a vertical swipe triggers collapsePlayer or expandPlayer; while it stays false,
     * later moves don't trigger either one.
     */
    boolean canLoadMore = true;

    /**
     * While true, every move is consumed, and the next ACTION_UP is consumed and clears it.
     */
    boolean adLoaded2 = false;

    List<String> history = new ArrayList<>();

    TextView durationText;

    TextView bufferedText;

    View overlayView;

    View maskView;

    private CallbackManager callbackManager;

    private OptionsPopupWindow popupWindow;

    private boolean isLandscapeAdShown;

    View placeholderView;

    TextView titleText;

    boolean stateFlag;

    private ListPopupDialog episodePopup;

    private int currentIndex = 0;

    private boolean hasRecorded = false;

    private boolean isPrepared = false;

    /**
     * Like count as a decimal string; an empty string means no known count and becomes "0" on the
     * next vote.
     */
    String likeCount = "";

    /**
     * dislikeVideo keeps the unlike count here as a decimal string, following the same rules as
     * likeCount.
     */
    String errorMessage = "";

    public List<ConnectableDevice> availableDevices = new ArrayList<>();

    public List<ConnectableDevice> connectedDevices = new ArrayList<>();


    /**
     * Disposes any running subscription before storing the new one, so a repeated start never
     * leaves two timers emitting progress at once.
     */
    protected void startProgressTimer2() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = startProgressTimer();
    }

    CountdownChoiceFragment detailFragment;

    /**
     * Safe to call repeatedly: it disposes whatever is stored and always leaves the field null.
     */
    protected void stopProgressTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    private com.pelnotra.youngtunes.ui.popwindow.comment.CommentSharePopup commentPopup;

    /**
     * Worked example with controlsVisible2 and canLoadMore both true: down at y=100, then a move
     * to y=120 gives +20, which is over 15, so collapsePlayer runs; a move to y=80 gives -20, so
     * expandPlayer runs. A move within 15 px triggers nothing but is still consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录坐标
                brightnessLevel = e.getX();
                volumeLevel = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                playbackSpeed = e.getX();
                playbackSpeed3 = e.getY();
                if (adLoaded2) {
                    return true;
                }
                // Returning true without calling super keeps child views from seeing these moves,
                // including small ones that trigger nothing.
                if (controlsVisible2 && canLoadMore) {
                    if (playbackSpeed3 - volumeLevel > 0 && Math.abs(playbackSpeed3 - volumeLevel) > 15) {
                        canLoadMore = false;
                        collapsePlayer();
                    } else if (playbackSpeed3 - volumeLevel < 0 && Math.abs(playbackSpeed3 - volumeLevel) > 15) {
                        canLoadMore = false;
                        expandPlayer();
                    }
                    return true;
                }
                break;
            // This is the last case, so without adLoaded2 it falls out of the switch to the normal
            // dispatch.
            case MotionEvent.ACTION_UP:

                if (adLoaded2) {
                    adLoaded2 = false;
                    return true;
                }
        }
        return super.dispatchTouchEvent(e);
    }

    // 点赞
    public void rateVideo(int rateType, String videoId) {
        com.pelnotra.youngtunes.mvc.common.ApiRequests.postIntAndStringOrder(rateType, videoId, new com.pelnotra.youngtunes.mvc.common.ResultCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg) {

            }
        });
        // Only rateTypes 1 and 2 persist a like state; any other value still reaches the loop
        // below but leaves the count unchanged.
        if (rateType == 1) {
            ViewUtils.saveLikeState(movieId, 1);
        } else if (rateType == 2) {
            ViewUtils.saveLikeState(movieId, 2);
        }

        if (episodeList2 != null && episodeList2.size() > 0) {
            int size = episodeList2.size();
            for (int i = 0; i < size; i++) {
                DetailItemBean info = episodeList2.get(i);
                // type 8 is the movie detail item
                if (info.type == 8) {
                    if (info.movieDetailBean != null && info.movieDetailBean.data != null) {
                        String likeCountStr;
                        if (!TextUtils.isEmpty(this.likeCount)) {

                            long likeCount = Long.parseLong(this.likeCount);
                            if (rateType == 1) {
                                likeCount += 1;
                            } else if (rateType == 2) {
                                likeCount -= 1;
                            }
                            if (likeCount < 0) {
                                likeCount = 0;
                            }
                            likeCountStr = String.valueOf(likeCount);
                        } else {
                            likeCountStr = "0";
                        }
                        // The field is rewritten only when the value changed; the item below is
                        // set either way.
                        if (!TextUtils.equals(likeCountStr, this.likeCount)) {
                            this.likeCount = likeCountStr;
                        }
                        info.movieDetailBean.data.like = likeCountStr;
                    }
                    if (commentAdapter != null) {

                        if (i >= 0) {
                            commentAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    // 不喜欢
    public void dislikeVideo(int rateType, String videoId) {
        com.pelnotra.youngtunes.mvc.common.ApiRequests.postIntAndStringAlt(rateType, videoId, new com.pelnotra.youngtunes.mvc.common.ResultCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg) {

            }
        });
        // Only rateTypes 1 and 2 persist an unlike state for movieId.
        if (rateType == 1) {
            ViewUtils.saveUnlikeState(movieId, 1);
        } else if (rateType == 2) {
            ViewUtils.saveUnlikeState(movieId, 2);
        }

        if (episodeList2 != null && episodeList2.size() > 0) {
            int size = episodeList2.size();
            for (int i = 0; i < size; i++) {
                DetailItemBean info = episodeList2.get(i);
                // type 8 is the movie detail item
                if (info.type == 8) {
                    if (info.movieDetailBean != null && info.movieDetailBean.data != null) {
                        String unlikeCountStr;
                        if (!TextUtils.isEmpty(this.errorMessage)) {

                            long unlikeCount = Long.parseLong(this.errorMessage);
                            if (rateType == 1) {
                                unlikeCount += 1;
                            } else if (rateType == 2) {
                                unlikeCount -= 1;
                            }
                            if (unlikeCount < 0) {
                                unlikeCount = 0;
                            }
                            unlikeCountStr = String.valueOf(unlikeCount);
                        } else {
                            unlikeCountStr = "0";
                        }

                        if (!TextUtils.equals(unlikeCountStr, this.errorMessage)) {
                            this.errorMessage = unlikeCountStr;
                        }

                        info.movieDetailBean.data.unlike = unlikeCountStr;
                    }

                    if (commentAdapter != null) {
                        if (i >= 0) {
                            commentAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }

    }

    /**
     * Reports event 90 with the pending localPath, then posts the comment under the current uid
     * and user name. Failure is silent. On a reply that parses, it broadcasts a
     * CommentDeleteEvent, inserts the returned item as type 6, refreshes the list, scrolls to it
     * and shows a confirmation toast.
     */
    public void postComment(String comment) {
        reportPlayEventWithExtra(90, "", localPath);
        localPath = "";
        // The user name is read from getCurrentUser() here, so a current user must already be set
        // before this call.
        com.pelnotra.youngtunes.mvc.common.ApiRequests.postFiveStringsOrder("1", UserSyncHelper.getCurrentUid(), movieId, comment, UserSyncHelper.getCurrentUser().user_name, new com.pelnotra.youngtunes.mvc.common.ResultCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg) {
                CommentResultBean result = json.JsonUtils.fromJson(msg, CommentResultBean.class);
                // A reply that doesn't parse into a result leaves the list untouched.
                if (result != null) {
                    EventBus.getInstance().post(new CommentDeleteEvent(1, null));
                    getSubtitleAdapter(MoviePlayActivity.this).resetState();

                    DetailItemBean info = result.getData();
                    info.type = 6;
                    // without a selected position, add a header item (type 10) before the new comment
                    if (TextUtils.isEmpty(getRateValue(MoviePlayActivity.this)) || TextUtils.equals(getRateValue(MoviePlayActivity.this), "0")) {
                        DetailItemBean mainIndex = new DetailItemBean();
                        mainIndex.data_type = getQualityValue(MoviePlayActivity.this);
                        mainIndex.type = 10;
                        getEpisodeList(MoviePlayActivity.this).add(mainIndex);
                        getEpisodeList(MoviePlayActivity.this).add(info);
                    } else {
                        // Example: with the selected index at 3, the new comment goes in at
                        // position 4, right after it.
                        getEpisodeList(MoviePlayActivity.this).add(getSelectedIndex(MoviePlayActivity.this) + 1, info);
                    }
                    getSubtitleAdapter(MoviePlayActivity.this).notifyDataSetChanged();
                    // Moves the tab indicator to the tab at index 1 without changing the selected
                    // tab.
                    tabLayout.setScrollPosition(1, 0.0F, true);
                    // Scrolls the list back to the selected index so the newly inserted comment
                    // sits next to the visible area.
                    scrollListPosition(MoviePlayActivity.this, episodeList, getListLayoutManager(MoviePlayActivity.this), getSelectedIndex(MoviePlayActivity.this));
                    appendWordList(MoviePlayActivity.this, null, false, true);
                    json.ToastUtils.show(StringResolver.getInstance().getString(1247));
                }


            }
        });


    }

    /**
     * Re-reads every label from StringResolver and every skin icon by numeric id, so calling it
     * again picks up the resolver's and skin's current values. It also rebuilds the tappable link
     * text and the ad label.
     */
    protected void refreshTexts() {

        durationText.setText(StringResolver.getInstance().getString(1431));
        adBannerButton.setMyImageDrawable(175);
        backButton.setMyImageDrawable(159);
        castIconButton.setMyImageDrawable(642);
        brightnessPanel.setMyImageDrawable(244);
        commentsToggleButton.setMyImageDrawable(145);
        castButton.setMyImageDrawable(42);
        exitButton.setMyImageDrawable(303);
        adContainer2.setMyImageDrawable(74);
        closeButton.setMyImageDrawable(249);
        favoriteButton.setMyImageDrawable(249);
        likeButton2.setMyImageDrawable(384);
        portraitControls.setMyImageDrawable(236);
        dislikeButton.setMyImageDrawable(227);
        bottomAdView.setMyImageDrawable(248);
        fullscreenPlayButton.setMyImageDrawable(248);
        menuIcon.setMyImageDrawable(177);
        actionIcon.setMyImageDrawable(233);
        forwardButton2.setMyImageDrawable(41);
        imageCover.setMyImageDrawable(92);
        castToggleButton.setMyImageDrawable(3);
        moreButton.setMyImageDrawable(68);
        castButton2.setMyImageDrawable(55);
        closeButton2.setMyImageDrawable(36);
        brightnessButton.setMyImageDrawable(248);
        artistText.setText(StringResolver.getInstance().getString(2471));
        descText.setText(StringResolver.getInstance().getString(1775));
        likeCountText.setText(StringResolver.getInstance().getString(785));
        forwardButton.setMyImageDrawable(163);
        commentsHeader.setText(StringResolver.getInstance().getString(786));
        durationText3.setText(StringResolver.getInstance().getString(844));
        codecText.setText(StringResolver.getInstance().getString(1313));

        StringResolver instance = StringResolver.getInstance();
        int i_res = 801;
        String str2 = instance.getString(i_res);
        int i_res2 = 803;
        final String str3 = StringResolver.getInstance().getString(i_res2);
        // str2 must contain a placeholder that receives str3. Otherwise indexOf returns -1 and
        // setSpan rejects the range. Example: with str2 "Read %s" and str3 "terms", the span
        // covers indexes 5 to 10 of "Read terms".
        String format = String.format(str2, str3);
        SpannableString spannableString = new SpannableString(format);
        // Tapping the link stops the buffer timer, reports the event pair (1, 8) and hides the
        // banner.
        ClickableColorSpan linkSpan = new ClickableColorSpan(AppContext.getContext(), "#3CA9FF", new ClickableColorSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                stopBufferTimer(MoviePlayActivity.this);
                EventReporter.reportPairEvent(1, 8);
                bannerView.setVisibility(View.GONE);
            }
        });
        spannableString.setSpan(linkSpan, format.indexOf(str3), format.indexOf(str3) + str3.length(), android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView doesn't route taps to ClickableSpans, so the
        // link would not respond.
        bufferedText.setMovementMethod(LinkMovementMethod.getInstance());
        bufferedText.setHighlightColor(getResources().getColor(R.color.fl_act));
        bufferedText.setText(spannableString);

        showRating(StoragePaths.pictureDirPath);

        // The label is replaced only when features are unlocked and a label exists; otherwise
        // adText keeps its current text.
        if (AdBrandManager.getInstance().hasUnlockedFeatures() && !TextUtils.isEmpty(AdBrandManager.getInstance().label)) {
            this.adText.setText(AdBrandManager.getInstance().label);
            this.adText.setTextColor(AppContext.getColor(R.color.iv_aBw));
        }
    }

    /**
     * Clearing the flag alone doesn't bring back bars hidden through system UI flags, so the
     * visibility is reset as well.
     */
    public void exitFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public boolean isCastPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * The callback manager sees every result first. After that the first matching branch wins and
     * returns. A 111 result counts only for a logged-in user; otherwise it falls through to the
     * later checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (UserSyncHelper.isLoggedIn() && requestCode == 111) {
            isAutoPlaying = true;
            return;
        } else if (requestCode == com.pelnotra.youngtunes.ui.popwindow.comment.CommentSharePopup.requestCode) {
            if (commentPopup != null) {
                // A logged-in user just closes the popup; otherwise the popup gets the returned
                // data to handle itself.
                if (UserSyncHelper.isLoggedIn()) {
                    commentPopup.dismiss();
                } else {
                    commentPopup.onActivityResult(data);
                }
            }
            return;
        } else if (requestCode == 256 && com.pelnotra.youngtunes.share.ShareHandlerFactory.shareEnabled) {

            if (TextUtils.equals(cacheKey, "1")) {
                adShown = false;
                // The unlock is stored per movie under the key prefix plus movieId, so it applies
                // only to this movie.
                PrefsHelper.putBoolean(this, AppConstants.SHARE_UNLOCK_KEY_PREFIX + movieId, true);
            } else if (TextUtils.equals(cacheKey, "2")) {
                isLandscapeAdShown = true;
                startDownload();
            } else if (TextUtils.equals(cacheKey, "3")) {
                castAvailable = true;
                bindCastSession();
                castMedia();
            }
            if (chooserDialog != null && chooserDialog.isShowing()) {
                chooserDialog.dismiss();
            }
            return;
        } else if (requestCode==132){
            showAdIfNeeded();
            return;
        }else if (requestCode == 133 && AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (chooserDialog != null && chooserDialog.isShowing()) {
                chooserDialog.dismiss();
            }
            adShown = false;
            onLoadFailed(movieId, retryCount);
            return;
        } else if (requestCode == this.requestCode && AdBrandManager.getInstance().hasUnlockedFeatures()) {
            checkPlayLimit();
        }


    }
    /**
     * Forwards to the interface default, which does nothing in ExoPlayer, so this and the similar
     * forwarding overrides below add no behavior.
     */
    @Override
    public void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    @Override
    public void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
        AnalyticsListener.super.onAudioCodecError(eventTime, audioCodecError);
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, decoderName);
    }

    @Override
    public void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioDisabled(eventTime, decoderCounters);
    }

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format);
    }

    @Override
    public void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    /**
     * Reports only the first sink error, sending the title, movieId and playback position in
     * milliseconds; later errors are ignored.
     */
    @Override
    public void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {
        if (firstError) {
            firstError = false;
            if (TextUtils.isEmpty(movieTitle)) {
                movieTitle = categoryName;
            }
            EventReporter.reportGatedThree(movieTitle, movieId, "" + eventTime.currentPlaybackPositionMs);
        }


    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    /**
     * Each press undoes one layer and returns, checked in this order: landscape goes back to
     * portrait and saves progress with "4", then the content frame, the popup and the video
     * container. Only when none of them is showing does the screen actually close.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setPlayMode(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            saveProgress("4");
            dismissGestureTip();

            return;
        }
        if (contentFrame.getVisibility() == View.VISIBLE) {
            contentFrame.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (videoContainer != null && videoContainer.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            return;
        }

        hideBannerContainer();
        saveWatchRecord();
        // count back presses and open the configured link once the count is reached
        if (!AdBrandManager.getInstance().hasUnlockedFeatures() && AdBrandManager.getInstance().mainData != null && !TextUtils.isEmpty(AdBrandManager.getInstance().mainData.getCnt()) && !TextUtils.isEmpty(AdBrandManager.getInstance().mainData.getLink())) {
            // The press count is kept in preferences, so it survives restarts. Example with cnt
            // "3": presses store 1 and 2, the third stores 3, which meets the count, so the
            // counter resets to 0 and the link opens.
            PrefsHelper.putInt(this, AppConstants.BACK_PRESS_COUNT_KEY, PrefsHelper.getInt(this, AppConstants.BACK_PRESS_COUNT_KEY, 0) + 1);
            if (PrefsHelper.getInt(this, AppConstants.BACK_PRESS_COUNT_KEY, 0) >= Integer.parseInt(AdBrandManager.getInstance().mainData.getCnt())) {
                PrefsHelper.putInt(this, AppConstants.BACK_PRESS_COUNT_KEY, 0);
                DeviceInfo2.openLink(this, AdBrandManager.getInstance().mainData.getLink());
            }
        }

        // Compares whole elapsed seconds against 600. For example, 660 seconds after
        // bufferStartTime the premium dialog is offered, and a true result from it keeps the
        // screen open.
        if ((System.currentTimeMillis() - bufferStartTime) / 1000 > 10 * 60) {
            boolean cleared = PlaylistUtils.showPremiumDialog(this);
            if (!cleared) {

                // Set just before the activity finishes on both branches below.
                AdBrandManager.getInstance().bannerLoaded = true;

                super.onBackPressed();

                ConfigRefresher.getInstance().refresh("HevkActivity");
            }


        } else {

            AdBrandManager.getInstance().bannerLoaded = true;


            super.onBackPressed();

            ConfigRefresher.getInstance().refresh("HevkActivity");
        }

        // Runs after either branch, including the one that kept the screen open for the premium
        // dialog.
        if (adShowing) {
            UIHelper.showMainPage(this);
            adShowing = false;
        }
    }
    /**
     * Forwards to the interface default, which does nothing.
     */
    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

}
