/*
 * Runs the movie playback screen. It listens to the player, the seek bars, clicks and swipe
 * gestures, and shows prompts over the video: the more-actions dialog, unlock, login guide, VIP
 * guide, sidebar guide, HD bubble, like guide, cast popup and the landscape comment panel.
 * triggerProgressUpdate is the periodic tick. It copies the player position and buffer level into
 * the time labels and the three seek bars, and from there it can open the end dialog and the
 * landscape comment panel. Most prompts pause playback with onVideoPlayPause when shown and resume
 * it with onVideoPlayStart when closed. onActivityResult uses the request code to send returns
 * from login, share, VIP and ad screens back into unlock, download and cast state.
 */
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import butterknife.BindView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.GuideAppBean;
import com.pelnotra.youngtunes.data.bean.SidebarMovieBean;
import com.pelnotra.youngtunes.data.bean.SidebarBean;
import com.pelnotra.youngtunes.data.bean.MovieHomeBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.SidebarGuideListener;
import com.pelnotra.youngtunes.ui.dialogs.MoreActionDialog;
import com.pelnotra.youngtunes.ui.dialogs.GuideSidebarDialog;
import com.pelnotra.youngtunes.ui.dialogs.VipGuideDialog;
import com.pelnotra.youngtunes.ui.dialogs.RemindDialog;
import com.pelnotra.youngtunes.ui.dialogs.GuideLoginDialog;
import com.pelnotra.youngtunes.ui.dialogs.CamGuideDialog;
import com.pelnotra.youngtunes.ui.dialogs.UnlockVideoDialog;
import com.pelnotra.youngtunes.ui.fragment.LikeGuideFragment;
import com.pelnotra.youngtunes.ui.popwindow.ClarityPopupWindow;
import com.pelnotra.youngtunes.ui.popwindow.HdBubblePopup;
import com.pelnotra.youngtunes.ui.widget.VideoControlView;
import com.pelnotra.youngtunes.util.CastSession2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.MyAnimationUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.ShareHelper;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.util.ScreenUtils;
import com.pelnotra.youngtunes.util.LikeManager;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.LanguageUtils;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.util.List;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import com.avery.subtitle.b_2;
import com.facebook.CallbackManager;
import com.pelnotra.youngtunes.data.bean.CastMoviesBean;
import com.pelnotra.youngtunes.data.bean.CastSectionBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.SectionItemBean;
import com.pelnotra.youngtunes.mvc.common.ApiCallback;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.ui.dialogs.MovieSubtitleDialog;
import com.pelnotra.youngtunes.ui.popwindow.CastMoviesPopupWindow;
import com.pelnotra.youngtunes.ui.popwindow.comment.LoginPopupWindow;
import com.pelnotra.youngtunes.util.ActionJumpUtil;
import com.pelnotra.youngtunes.util.ActivityStackManager;
import com.pelnotra.youngtunes.util.ExitPromptHelper;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.view.videogesture.GestureOverlayView;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import json.JsonUtil;
import player.VideoPlayer;

/**
 * Acts as its own listener for ExoPlayer state and analytics, the seek bars, clicks and the
 * gesture view, so all of these callbacks run on this one activity instance.
 */
public class MovieDetailActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

      @BindView(R.id.rl_ask0)
      TextView askText;
      @BindView(R.id.sa_anb7)
      TextView updateText;
      @BindView(R.id.btn_anq8)
      ImageView coverImage;
      @BindView(R.id.rv_aoH4)
      FrameLayout likeGuideContainer;
      @BindView(R.id.rv_abO6)
      FrameLayout guideVipLayout;
      @BindView(R.id.fl_ane8)
      RelativeLayout contentLayout;
      @BindView(R.id.rv_aIx4)
      TextView titleText;
      @BindView(R.id.sp_aIW3)
      TextView subtitleText2;
      @BindView(R.id.fl_aQP8)
      VideoControlView controlBar;
      @BindView(R.id.ll_ajK1)
      RelativeLayout controlsLayout;
      @BindView(R.id.sa_aJe2)
      ImageView hdBubbleArrow;
      @BindView(R.id.rl_aFp0)
      TextView hdSwitchText;
      @BindView(R.id.btn_afp3)
      FrameLayout fl_h_c;
      @BindView(R.id.fl_abE3)
      FrameLayout h_comment_layout;
      /**
       * Public, and used as the anchor for the cast popup in onCastClick. showHCommentLayout
       * replaces its layout params with MATCH_PARENT in both directions before it splits the
       * width.
       */
      @BindView(R.id.iv_alf9)
      public LinearLayout ll_container;
      @BindView(R.id.iv_aQY7)
      TextView tv_h_current_text;
      /**
       * Null until a player is created. Every use in this class checks it for null first.
       */
      private videoplayer.VideoPlayer player;
      private String movie_id;
      private int mSource;
      private MovieHomeBean movieHomeBean;
      private Context context = this;
      /**
       * Content-type switch. Only "1" lets showLikeGuideFragment run, and only "2" lets
       * showHdBubble run.
       */
      private String ori_type = "1";
      private String for_movielist_id;

      private GuideLoginDialog guideDetailLoginDialog;

      /**
       * Passed to MoreActionDialog as the current play-and-download state.
       */
      private boolean is_P_AND_D = false;

      /**
       * Set each time the sidebar guide is shown. Its onClose callback clears it only when
       * playback resumes.
       */
      GuideSidebarDialog popre;
      RemindDialog dialogRem;
      private SidebarBean reSidebarData;
      LikeGuideFragment mLikeGuideViewFragment;
      String title = "";
      private CamGuideDialog camGuideDialog;
      private UnlockVideoDialog unLockVideoDialog;
      /**
       * Sent unchanged as a field of the like report.
       */
      private String showCam = "0";
      private String floatStatus;
      /**
       * When true, closing the sidebar guide does not resume playback, and dispatchTouchEvent
       * treats vertical swipes as layout toggles.
       */
      private boolean isClickPlayPause = false; // 手动点击暂停播放状态
      /**
       * Gate for the landscape comment panel. showLandCommentLayout returns while it is false, and
       * showHCommentLayout clears it.
       */
      private boolean isShowGuideMusicFloat = true;
      private String mtitle;
      private String martist;
      private String muPlayListID;
      /**
       * Source tag for the comment panel. It becomes "5" when the panel opens automatically from
       * the progress tick.
       */
      String commentSource = "1";
      /**
       * Wall-clock time in milliseconds at which the landscape comment panel was last shown.
       */
      long showCommentCurrentTime = 0L;

      /**
       * While true, dispatchTouchEvent consumes every MOVE. The next UP is also consumed and
       * clears the flag.
       */
      boolean ss = false;

      /**
       * When true, the login guide uses the alternate text and skips the one-shot showLoginGuide
       * gate.
       */
      private boolean isHaveSaveed;

      /**
       * Only its first entry is read, to choose the rem value (1, 2 or 3) sent with sidebar-guide
       * reports.
       */
      private List<String> saveDlList;

      String defaultDes;

      private ClarityPopupWindow landscapeMenuPopup;

      /**
       * showHdBubble only proceeds when this equals 1.
       */
      private int videoClarityState = 0;
      private boolean isExistHdResources = false;
      private boolean isExistSdResources = false;
      private boolean isClickHdBt = false;
      private boolean isClickHdBubble = false;
      private String clickShareUnlockType;

      /**
       * Created on first use in showHdBubble and reused after that.
       */
      HdBubblePopup wwtechHdBubblePop = null;

      /**
       * Opens the more-actions sheet. It passes mode 2 in landscape and 1 otherwise, the current
       * height of contentLayout, the movie id and the play-and-download flag. Every action except
       * feedback and cancel calls controllerTimer first.
       */
      private void showDlDialog() {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            MoreActionDialog moreDialog = new MoreActionDialog(this, new MoreActionDialog.OnActionListener() {
                  @Override
                  public void onVipClick() {
                        controllerTimer();
                        VipActivity.startActivity(MovieDetailActivity.this, 3);
                        // Reports the VIP entry from the sheet as event 32 for this movie and
                        // source.
                        com.pelnotra.youngtunes.util.EventReporter.reportMoreDialog(movie_id, title, mSource, 32, "", "", 1, 0,
                                LocaleStrings.resolve("", ""));
                  }

                  @Override
                  public void onFavoriteClick() {
                        controllerTimer();
                        // Favorite action, passing source code 7 to saveFav.
                        saveFav(7);
                  }

                  @Override
                  public void onDownloadClick() {
                        controllerTimer();
                        // Download action, passing 68 to goDownload.
                        goDownload(68);
                  }

                  @Override
                  public void onFeedbackClick() {
                        goFeedBack(FeedbackType.FEEDBACK_FAQ);
                  }

                  @Override
                  public void onPlayAndDownloadClick() {
                        controllerTimer();
                        // Records point 69 before starting play-and-download.
                        sendPoint(69);
                        startP_And_D();
                  }

                  @Override
                  public void onCancel() {
                  }
            }, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1, layoutParams.height, movie_id, is_P_AND_D);
            moreDialog.show();
      }


      /**
       * 取值 1-2
       * 含义   1 普通激励广告
       */
      private String showFirstAD() {

            // Returns "2" when no ad is needed and "1" when the rewarded ad was shown. VIP users
            // always get "2". Other users spend a free-unlock counter stored in preferences, which
            // starts at 2 when absent. On a fresh install the first call stores 1 and returns "2",
            // the second stores 0 and returns "2", and the third finds 0, shows the ad and returns
            // "1". If an exception is thrown, the ad is shown but the method falls through to
            // return "2".
            try {
                  if (AdBrandManager.getInstance().isVip()) {
                        return "2";
                  }

                  int count = SpHelper.getInt(NetworkUtil.getContext(), PrefKeys.FREE_UNLOCK_COUNT, 2);
                  if (count > 0) {
                        SpHelper.putInt(NetworkUtil.getContext(), PrefKeys.FREE_UNLOCK_COUNT, count - 1);
                        return "2";
                  } else {
                        showNormalAwardVideo();
                        return "1";
                  }
            } catch (Exception e) {
                  showNormalAwardVideo();

            }
            return "2";
      }


      /**
       * Shows the sidebar guide dialog for the given type. It is only shown in landscape and only
       * when sidebar data with a non-empty glink has been loaded.
       */
      private void showGuidMoDialog(String type) {

            if (reSidebarData == null || TextUtils.isEmpty(reSidebarData.glink) ||
                    getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                  return;

            try {
                  // Loads the first sidebar movie's cover into coverImage. The catch skips this
                  // step when the list is null or empty.
                  SidebarMovieBean cBean = reSidebarData.mls.get(0);
                  ImageLoader.load(NetworkUtil.getContext(),
                          coverImage,
                          cBean.cover,
                          R.drawable.poolsubscriptss);
            } catch (Exception e) {

            }


            popre = new GuideSidebarDialog(type, this, reSidebarData, movie_id, new SidebarGuideListener() {
                  @Override
                  public void onClose() {

                        // rem defaults to 1 and becomes 2 or 3 when the first saved entry matches
                        // one of the two resolved strings. It is sent as the last field of the
                        // report.
                        int rem = 1;
                        if (saveDlList != null && saveDlList.size() > 0) {
                              String str = saveDlList.get(0);
                              if (TextUtils.equals(str,
                                      LocaleStrings.resolve("", ""))) {
                                    rem = 2;
                              } else if (TextUtils.equals(str,
                                      LocaleStrings.resolve("", ""))) {
                                    rem = 3;
                              }
                        }
                        com.pelnotra.youngtunes.util.EventReporter.reportSidebarGuide(type, "4", "", "", rem + "");

                        // Resumes playback only when a player exists, the network is available and
                        // the user has not paused manually. Only in that case is popre cleared.
                        if (player != null &&
                                NetworkUtil.isAvailable(MovieDetailActivity.this) &&
                                !isClickPlayPause) {
                              MovieDetailActivity.this.onVideoPlayStart();
                              popre = null;
                        }
                  }

                  @Override
                  public void onItemClick(int index, SidebarMovieBean bean) {
                        int rem = 1;
                        if (saveDlList != null && saveDlList.size() > 0) {
                              String str = saveDlList.get(0);

                              if (TextUtils.equals(str, LocaleStrings.resolve("", ""))) {
                                    rem = 2;
                              } else if (TextUtils.equals(str,
                                      LocaleStrings.resolve("", ""))) {
                                    rem = 3;
                              }
                        }
                        // The first item records point 41 and reports action "5". Any other item
                        // reports "6" and opens a remind dialog, unless one is already showing.
                        if (index == 0) {
                              sendPoint(41);
                              com.pelnotra.youngtunes.util.EventReporter.reportSidebarGuide(type, "5", bean.id, bean.title, rem + "");
                        } else {
                              com.pelnotra.youngtunes.util.EventReporter.reportSidebarGuide(type, "6", bean.id, bean.title, rem + "");
                              if (dialogRem != null && dialogRem.isShowing()) return;
                              dialogRem = new RemindDialog(MovieDetailActivity.this, reSidebarData.glink,
                                      reSidebarData.text3, reSidebarData.text6, reSidebarData.logo,
                                      bean);
                              dialogRem.show();
                        }


                  }
            });

            popre.show();


      }


      /**
       * Shows the login guide and pauses playback until it is dismissed. The gates are checked in
       * order: user not logged in, remote switch equal to "1", stored guide count not zero, then
       * either isHaveSaveed or the one-shot showLoginGuide flag with no cam guide open.
       */
      private void showGuideLoginDialog(String from) {

            if (UserSyncHelper.isLoggedIn()) return;
            if (!TextUtils.equals(SpHelper.getString(App.getInstance(), PrefKeys.LOGIN_GUIDE_SWITCH, ""), "1")) {
                  return;
            }

            // Default guide text. It is replaced below when the user has saved something.
            defaultDes = LocaleStrings.getInstance().getString(2077);

            int time = SpHelper.getInt(this, PrefKeys.LOGIN_GUIDE_COUNT, 0);
            if (time == 0) {
                  return;
            }
            if (isHaveSaveed) {
                  defaultDes = LocaleStrings.getInstance().getString(2089);
            } else {
                  // Spends the global one-shot flag so the guide appears once through this path.
                  // If a cam guide dialog exists, the method returns and the flag is kept.
                  if (AdBrandManager.getInstance().showLoginGuide && camGuideDialog == null) {
                        AdBrandManager.getInstance().showLoginGuide = false;
                  } else {
                        return;
                  }

            }
            guideDetailLoginDialog = new GuideLoginDialog(this, from, defaultDes, new GuideLoginDialog.GuideLoginListener() {
                  @Override
                  public void onClose() {

                  }

                  @Override
                  public void onLogin() {
                        // Maps the guide source to a login source code: "3" gives "11", "7" gives
                        // "15", "8" gives "16", and anything else gives "10". The login screen
                        // starts with request code 108.
                        String str = "10";
                        if (TextUtils.equals(from, "3")) {
                              str = "11";
                        } else if (TextUtils.equals(from, "7")) {
                              str = "15";
                        } else if (TextUtils.equals(from, "8")) {
                              str = "16";
                        }

                        UIHelper.startLogin(MovieDetailActivity.this, str, 108);
                  }
            });
            guideDetailLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                        // Any dismissal, whether by login or by close, resumes playback.
                        onVideoPlayStart();
                  }
            });
            guideDetailLoginDialog.show();
            // Pauses after show(), so the dialog is already on screen when the video stops.
            onVideoPlayPause();

      }


      private void showGuideXinAppView(GuideAppBean.DataBean.D1Bean data1) {

            // The three texts are set before the key check, so the texts stay visible even when
            // the method returns without reporting or attaching a click listener.
            titleText.setText(data1.getT1());
            subtitleText2.setText(data1.getT2());
            updateText.setText(data1.getUpdate());

            String[] t = LikeManager.getGuideAppKeys();
            // Needs at least two keys. The first is the report key and the second is the view key.
            if (t == null || t.length < 2) return;

            String key = t[0];
            String viewKey = t[1];
            EventReporter.reportGuideAppShow("1", key, viewKey, "3");
            guideVipLayout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        EventReporter.reportGuideAppClick("1", "1", key, viewKey, data1.getA1(), "3");
                        // Builds the target link from the item's link and package fields, both
                        // keys, the movie id and the fixed flag "1".
                        CastSession2.openLink(MovieDetailActivity.this, LanguageUtils.buildGuideLink(data1.getL1(), data1.getA1(), viewKey, key, movie_id, "1", ""));
                  }
            });


      }

      /**
       * Shows the VIP guide at most once, using a stored state value. "2" means already shown, "1"
       * shows the dialog and writes "2", and any other value, including the empty default, does
       * nothing. It also does nothing unless the guide is enabled.
       */
      private void showGuideXinAppVipDialog() {
            if (!AdBrandManager.getInstance().isGuideVipEnabled()) return;

            String s = SpHelper.getString(App.getInstance(), PrefKeys.VIP_GUIDE_STATE, "");
            if (TextUtils.equals(s, "2")) return;
            String str = SpHelper.getString(App.getInstance(), PrefKeys.VIP_GUIDE_TEXT, "");

            if (TextUtils.equals(s, "1")) {
                  VipGuideDialog vipGuideDialog = new VipGuideDialog(this, AppConstants.VIP_GUIDE_SOURCE, str);
                  vipGuideDialog.setOnCloseListener(new VipGuideDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                              onVideoPlayStart();
                        }
                  });
                  vipGuideDialog.show();
                  // Writes "2" right after show(), so the guide is not offered again even if the
                  // app stops before the dialog closes.
                  SpHelper.putString(this, PrefKeys.VIP_GUIDE_STATE, "2");
                  onVideoPlayPause();
            }


      }


      /**
       * Opens the landscape comment panel beside the video. It hides the controls, the HD bubble
       * and the overlays, then splits the screen width into fifths: the video animates from full
       * width to 3/5 and the panel gets 2/5. For example, with width 1920, layoutW is 384, the
       * video ends at 1152 and the panel gets 768. Integer division drops any remainder.
       */
      private void showHCommentLayout() {
            showCommentCurrentTime = System.currentTimeMillis();

            isShowGuideMusicFloat = false;
            hideHdBubble();
            controlsLayout.setVisibility(View.GONE);
            setSubTitleLocation(0);
            controlBar.setVisibility(View.GONE);
            askText.setVisibility(View.INVISIBLE);
            tv_h_current_text.setVisibility(View.GONE);
            fl_h_c.setVisibility(View.GONE);
            // Shows the system bars again while the panel is open, as opposed to goneSystemUi.
            visibleSystemUi();
            h_comment_layout.setVisibility(View.VISIBLE);

            int width = ScreenUtils.getScreenWidth(this);
            int layoutW = width / 5;
            LinearLayout.LayoutParams hhh = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ll_container.setLayoutParams(hhh);
            MyAnimationUtils.animateWidth(contentLayout, width, (layoutW * 3), null);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((layoutW * 2), ViewGroup.LayoutParams.MATCH_PARENT);
            h_comment_layout.setLayoutParams(layoutParams2);
            // Loads the comment list into the panel.
            notifyHCommentData(null, false, false);
      }


      // 横屏且清晰度资源齐全时提示切换高清
      private void showHdBubble() {
            // Offers the HD hint only to non-VIP users, with content type "2", clarity state 1,
            // and both HD and SD sources present.
            if (AdBrandManager.getInstance().isVip()) return;
            if (!TextUtils.equals("2", ori_type)) return;
            if (videoClarityState != 1) return;
            if (!isExistHdResources || !isExistSdResources) return;

            // After the bubble has been tapped once, the popup is never shown again. Only the
            // arrow on the HD switch appears, and only if the HD button itself has not been
            // clicked.
            if (isClickHdBubble) {
                  if (!isClickHdBt && !AdBrandManager.getInstance().isVip()) {
                        hdBubbleArrow.setVisibility(View.VISIBLE);
                  }
                  return;
            }
            // The bubble is anchored to hdSwitchText, so it is skipped while that view is gone.
            if (hdSwitchText.getVisibility() == View.GONE) return;

            if (wwtechHdBubblePop == null) {
                  wwtechHdBubblePop = new HdBubblePopup(this, new HdBubblePopup.OnBubbleClickListener() {
                        @Override
                        public void onClick() {
                              isClickHdBubble = true;
                              showMovieClaritySwitchDialog();
                        }
                  });
            }
            wwtechHdBubblePop.show(hdSwitchText);
      }


      /**
       * Opens the comment panel automatically, at most while isShowGuideMusicFloat is true, and
       * only in landscape with the panel currently gone.
       */
      private void showLandCommentLayout() {
            if (!isShowGuideMusicFloat || h_comment_layout.getVisibility() != View.GONE ||
                    getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                  return;
            }
            // Records point 124 and tags the panel source "5" before opening it.
            sendPoint(124);
            commentSource = "5";
            isShowGuideMusicFloat = false;
            showHCommentLayout();
      }


      /**
       * Handles a like for content type "1". If the movie is already liked, it only reports with
       * final flag 2. Otherwise it marks the movie liked, reports with flag 1 and slides in the
       * like-guide fragment.
       */
      private void showLikeGuideFragment() {
            if (!TextUtils.equals(ori_type, "1")) return;
            if (LikeManager.isLiked(movie_id)) {//喜欢
                  try {
                        // Wrapped in try because movieHomeBean or its data may still be null. In
                        // that case the report is dropped and the method still returns.
                        EventReporter.reportLike(mSource, movie_id, movieHomeBean.data.title, "", "", 1, martist, for_movielist_id,
                                TextUtils.isEmpty(movieHomeBean.data.board_id_1) ? "2" : "1",
                                movieHomeBean.data.board,
                                movieHomeBean.data.board_id_2,
                                showCam, floatStatus,
                                TextUtils.isEmpty(muPlayListID) ? "0" : "1", "", "", "", 2);
                  } catch (Exception e) {

                  }
                  return;

            }

            // Marks the like before reporting, so a second call takes the already-liked branch
            // even if the report below fails.
            LikeManager.setLiked(movie_id);
            try {
                  EventReporter.reportLike(mSource, movie_id, movieHomeBean.data.title, "", "", 1, martist, for_movielist_id,
                          TextUtils.isEmpty(movieHomeBean.data.board_id_1) ? "2" : "1",
                          movieHomeBean.data.board,
                          movieHomeBean.data.board_id_2,
                          showCam, floatStatus,
                          TextUtils.isEmpty(muPlayListID) ? "0" : "1", "", "", "", 1);
            } catch (Exception e) {

            }
            // The fragment transaction is wrapped as well, so a failure here leaves the container
            // hidden.
            try {

                  String title = "";
                  String cover = "";
                  if (movieHomeBean != null && movieHomeBean.data != null) {
                        title = movieHomeBean.data.title;
                        cover = movieHomeBean.data.cover;
                  }

                  // The fragment is created once and reused. Its arguments come from the first
                  // call only.
                  if (mLikeGuideViewFragment == null) {
                        mLikeGuideViewFragment = LikeGuideFragment.newInstance(movie_id, cover, title, mSource, 1);
                  }


                  FragmentManager fm2 = getSupportFragmentManager();
                  FragmentTransaction t2 = fm2.beginTransaction();
                  t2.setCustomAnimations(R.anim.loserecursivethnk, R.anim.warnprovideshll);
                  // Added to the back stack, so the system back action can pop the fragment.
                  t2.addToBackStack(null);
                  t2.replace(R.id.rv_aoH4, mLikeGuideViewFragment);
                  t2.commit();

                  if (likeGuideContainer != null) {
                        likeGuideContainer.setVisibility(View.VISIBLE);
                  }


            } catch (Exception e) {

            }
      }


      /**
       * Shows the unlock dialog for the given unlock type. The type is stored before the guards so
       * the share return in onActivityResult can tell which unlock to apply. Nothing is shown
       * while an unlock dialog or the clarity popup is already open.
       */
      private void showLockDialog(final String unlockType) {

            clickShareUnlockType = unlockType;

            if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) return;

            if (landscapeMenuPopup != null && landscapeMenuPopup.isShowing()) {
                  return;
            }

            // Falls back to mtitle when title is empty.
            unLockVideoDialog = new UnlockVideoDialog(this, unlockType, TextUtils.isEmpty(title) ? mtitle : title, movie_id, new UnlockVideoDialog.UnlockVideoListener() {
                  @Override
                  public void onUnlockClick() {
                        // Type "5" opens VIP with request code 133, type "1" opens the follow
                        // guide, and any other type shares for unlock. The share result lands in
                        // onActivityResult as request 256.
                        if (TextUtils.equals(unlockType, "5")) {
                              VipActivity.startActivity(MovieDetailActivity.this, 6, movie_id, 133);
                        } else if (TextUtils.equals(unlockType, "1")) {
                              showGuideFollowDialog();
                        } else {//share
                              ShareHelper.shareForUnlock(MovieDetailActivity.this, LocaleStrings.resolve("", ""), movie_id, title, new ShareHelper.MovieLockCallback() {
                                    @Override
                                    public void onResult(String source, String sceneName) {
                                          // The share callback stores a new clarity popup in
                                          // landscapeMenuPopup, which showLockDialog and
                                          // onBackPressed then check.
                                          landscapeMenuPopup = new ClarityPopupWindow(MovieDetailActivity.this, source, sceneName);
                                    }
                              });
                        }

                  }

                  @Override
                  public void onVipClick() {
                        // For type "3" the VIP button does nothing.
                        if (TextUtils.equals(unlockType, "3")) return;
                        VipActivity.startActivity(MovieDetailActivity.this, 6);
                  }
            }, getResources().getConfiguration().orientation);

            unLockVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog reports the unlock type, movie id and title with
                        // source "3".
                        EventReporter.reportUnlockCancel(unlockType, movie_id, title, "3");
                  }
            });

            unLockVideoDialog.show();
      }

    // ---- from MovieDetailActivity.2.java ----
    private boolean isClickHome;
    /**
     * Set when a share succeeds for unlock type "3", just before the cast session resumes.
     */
    private boolean isShareClickChromeCast;
    /**
     * Cleared by a successful share for type "1", or by a VIP return on request 133.
     */
    private boolean isLockMovie;
    private boolean isLoginRes;
    boolean mVideoCached = false;
    private int mPercent = 0;
    /**
     * Base brightness from 0 to 1 that each brightness gesture offsets. onBrightnessGesture does
     * not write it back.
     */
    private float brightness = 1.0F;
    /**
     * Touch-down and current coordinates recorded by dispatchTouchEvent. Swipe direction is judged
     * from the y values.
     */
    float posX, posY, curPosX, curPosY;
    /**
     * Set when a share succeeds for unlock type "2", just before the download task is added.
     */
    private boolean unLockDown;
    /**
     * Window and its attributes used to apply brightness. Both must be set before
     * onBrightnessGesture runs.
     */
    private WindowManager.LayoutParams mLayoutParams;
    private Window mWindow;
    /**
     * Episode or source index passed to ParsingControl when request 133 unlocks the movie.
     */
    private int selectPosition = 0;
    private CastMoviesPopupWindow moviesDetailPop;
    private CallbackManager myCallbackManager;
    private LoginPopupWindow loginDetailPop;
    /**
     * Compared with the time of a back press. Past 600 seconds the exit prompt may be shown.
     */
    private long showFirstOpenTime;
    /**
     * Request code for the VIP screen opened from play-and-download. A VIP return restarts the
     * action.
     */
    private int P_AND_D_CODE = 456;
    MovieSubtitleDialog movieSubtitleDialog;
    /**
     * Fed the play state and current position on every progress tick.
     */
    private b_2 mSubtitleEngine = new b_2();

    /**
     * Subscription behind the progress tick. isProgressLoopRunning is true while it exists and is
     * not disposed.
     */
    protected Disposable progressUpdateReactor;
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
    /**
     * Lets only the first audio sink error of this screen be reported.
     */
    boolean isReportErrorM = true;
    /**
     * Comment page number, starting at 1. getMoreHCommentData advances it before each load.
     */
    private int mPage = 1;
    /**
     * Allows one swipe-driven layout change while paused. After it is cleared, moves fall through
     * to normal dispatch.
     */
    boolean isLayoutChanges = true;
    /**
     * Offset in milliseconds added to the player position for the subtitle dialog.
     */
    private long currentTime;

    /**
     * Intercepts touches before the views see them. DOWN records the start point. MOVE is consumed
     * while ss is set, and it is also consumed whenever playback was paused by hand and a layout
     * toggle is still allowed. A vertical move of more than 15 px then shows the layout (dragging
     * down) or hides it (dragging up). For example, DOWN at y=100 and MOVE to y=120 gives +20, so
     * the layout shows.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                posX = ev.getX();
                posY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                curPosX = ev.getX();
                curPosY = ev.getY();
                if (ss) {
                    return true;
                }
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
                    // Consumed even when the drag stays within 15 px, so child views get no move
                    // events in this state.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Ends the swallowing started by ss, so this UP never reaches the views.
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
        // Maps the vertical drag to a brightness change as a fraction of the gesture view's
        // height, added to the base value and clamped to 0..1. For example, height 1000, start y
        // 800 and current y 600 give 0.2 + 1.0 = 1.2, which is clamped to 1.
        float newBrightness = (arg0.getY() - arg1.getY()) / gestureView.getHeight() + brightness;
        if (newBrightness < 0) {
            newBrightness = 0;
        } else if (newBrightness > 1) {
            newBrightness = 1;
        }
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);

        // Converted to a whole percent from 0 to 100 for the overlay bar and its label.
        int light = (int) (newBrightness * 100);

        brightnessGesture.setProgress(light);
        brightnessGesture.setTvProgress(light + "%");
        brightnessGesture.setMyImageDrawable(260);
        brightnessGesture.show();
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode and also sets the window
     * fullscreen flag.
     */
    public void goneSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * One progress tick. It pushes the player position to the subtitle dialog, the time labels and
     * the three seek bars, then runs the ad, end and comment checks. It does nothing without a
     * player.
     */
    private void triggerProgressUpdate() {
        if (player != null) {
            long currentPos = player.getCurrentPosition();
            if (movieSubtitleDialog != null) {
                movieSubtitleDialog.updatePosition(currentPos + currentTime);
            }

            // Buffered share from 0 to 100, used for secondary progress and for the comment
            // trigger below.
            int position = player.getExoPlayer().getBufferedPercentage();
            long currentTimeLong = player.getExoPlayer().getContentPosition();
            long totalTimeLong = player.getDuration();

            // Whole seconds, since the content position is in milliseconds. These seconds go to
            // the time formatter and to startVideoAd.
            long currentMins = currentTimeLong / 1000;
            String currentTimeStr = TimeFormatter.formatTime(currentMins);

            currentTimeText.setText(currentTimeStr);
            currentTimeLandView.setText(currentTimeStr);
            // The bars work in milliseconds cast to int, so all three share one scale. The cast
            // holds durations below about 24.8 days.
            topSeekBar.setMax((int) totalTimeLong);
            bottomSeekBar.setMax((int) totalTimeLong);
            pipSeekBar.setMax((int) totalTimeLong);

            topSeekBar.setProgress((int) currentTimeLong);
            bottomSeekBar.setProgress((int) currentTimeLong);
            pipSeekBar.setProgress((int) currentTimeLong);

            // With a cached video, the cache percentage replaces the buffered value as secondary
            // progress, because the second call overwrites the first. For example, mPercent 40 and
            // a total of 7,200,000 ms give 2,880,000.
            if (mVideoCached) {
                int progress2 = (int) (mPercent * totalTimeLong / 100);
                topSeekBar.setSecondaryProgress((int) (topSeekBar.getMax() * (position / 100F)));
                topSeekBar.setSecondaryProgress(progress2);
                bottomSeekBar.setSecondaryProgress((int) (bottomSeekBar.getMax() * (position / 100F)));
                bottomSeekBar.setSecondaryProgress(progress2);
                pipSeekBar.setSecondaryProgress(progress2);

            } else {
                topSeekBar.setSecondaryProgress((int) (topSeekBar.getMax() * (position / 100F)));
                bottomSeekBar.setSecondaryProgress((int) (bottomSeekBar.getMax() * (position / 100F)));
                pipSeekBar.setSecondaryProgress((int) (topSeekBar.getMax() * (position / 100F)));
            }
            // Runs on every tick.
            hideControl();
            if (mSubtitleEngine != null && player != null) {
                mSubtitleEngine.w(isPlaying(), player.getCurrentPosition());
            }

            startVideoAd(currentMins);

            if (movieHomeBean != null && movieHomeBean.data != null) {
                String end = movieHomeBean.data.end;
                if (!TextUtils.isEmpty(end)) {
                    // end is read as seconds. It must be numeric text, because parsing happens on
                    // every tick. For example, "5400" shows the end dialog once playback reaches
                    // 5401 seconds.
                    long endTime = Long.parseLong(end);
                    if (endTime > 0) {
                        if ((currentTimeLong / 1000) > endTime) {
                            //播放结束
                            showPlayerEndDialog();
                        }
                    }
                }
                // Checks the buffered percentage, not the play position, above 90. It only runs
                // when movie data is present.
                if (position > 90) {
                    //显示评论
                    showLandCommentLayout();
                }
            }

        }
    }

    /**
     * Loads the next comment page by advancing mPage before the request.
     */
    public void getMoreHCommentData() {
        mPage++;
        getCommentList(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager gets every result first, then the request code picks one
        // branch.
        super.onActivityResult(requestCode, resultCode, data);

        if (myCallbackManager != null) {
            myCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        //登录回调刷新
        if (UserSyncHelper.isLoggedIn() && requestCode == 111) {
            // Only marks the login result. If code 111 returns without a login, no other branch
            // matches.
            isLoginRes = true;
        } else if (requestCode == LoginPopupWindow.REQUEST_CODE) {
            if (loginDetailPop != null) {
                if (UserSyncHelper.isLoggedIn()) {
                    loginDetailPop.dismiss();
                } else {
                    // The login popup stays open and handles the returned data while the user is
                    // still logged out.
                    loginDetailPop.handleResult(data);
                }
            }
        } else if (requestCode == 256) {
            //分享回来的
            if (com.pelnotra.youngtunes.share.ShareHelper.shareSuccess) {
                // Acts only when the share succeeded. Type "1" persists a per-movie unlock key,
                // type "2" unlocks and queues the download, and type "3" resumes casting and loads
                // the remote media.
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
            // Request 132 shows the normal rewarded ad.
            showNormalAwardVideo();
        } else if (requestCode == 133) {
            //看广告解锁剧情
            if (AdBrandManager.getInstance().isVip()) {
                // Request 133 unlocks only when the user is now VIP. It closes the dialog and
                // parses the selected position again.
                if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
                    unLockVideoDialog.dismiss();
                }
                isLockMovie = false;
                ParsingControl(movie_id, selectPosition);
            }
        } else if (requestCode == P_AND_D_CODE) {
            if (AdBrandManager.getInstance().isVip()) {
                // Restarts play-and-download only if the VIP purchase took effect.
                startP_And_D();
            }
        }

    }

    @Override
    public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
        // Reports only the first audio sink error with the playback position in milliseconds. It
        // fills an empty title from mtitle.
        if (isReportErrorM) {
            isReportErrorM = false;
            if (TextUtils.isEmpty(title)) {
                title = mtitle;
            }
            EventReporter.reportAudioError(title, movie_id, "" + eventTime.currentPlaybackPositionMs);
        }
    }

    @Override
    public void onBackPressed() {
        //是否全屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, back only closes the comment panel, returns to portrait, saves history
            // with tag "4" and hides the HD bubble. The screen stays open.
            hideHCommentLayout(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            saveHistoryTime("4");
            hideHdBubble();
            return;
        }

        // Each open overlay is closed by its own back press, in order: popup container, clarity
        // popup, then detail container.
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
            // Counts back presses that reach this point in preferences for non-VIP users when an
            // ad config with a count and a link exists. When the count reaches the configured
            // value, the counter resets and the link opens. With a count of "3", the third press
            // opens it. The screen still closes in that same press.
            int cnt = SpHelper.getInt(this, PrefKeys.BACK_PRESS_COUNT, 0);
            SpHelper.putInt(this, PrefKeys.BACK_PRESS_COUNT, cnt + 1);
            cnt = cnt + 1;
            if (cnt >= Integer.parseInt(AdBrandManager.getInstance().backAdConfig.getCnt())) {
                SpHelper.putInt(this, PrefKeys.BACK_PRESS_COUNT, 0);
                ActionJumpUtil.openLink(this, AdBrandManager.getInstance().backAdConfig.getLink());
            }
        }
        long currentTime = System.currentTimeMillis();
        // Seconds since the screen was first shown. After 600 seconds, an exit prompt may replace
        // the close.
        long times = (currentTime - showFirstOpenTime) / 1000;
        if (times > 600) {
            // The screen closes only when no exit prompt was shown. It marks the player closed and
            // also finishes the named stack entry.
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
        // After closing, a pending home request opens the home screen and is cleared.
        if (isClickHome) {
            UIHelper.startHome(this);
            isClickHome = false;
        }

    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * True while the progress subscription exists and has not been disposed.
     */
    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * Opens the cast member's works popup right away, then fills it when the request returns. A
     * failure sets null data unless the screen is finishing. A null movie does nothing.
     */
    public void onCastClick(MovieListBean.DataBeanX.DataBean.Movies20Bean movie) {
        if (movie == null) {
            return;
        }
        EventReporter.reportClick(movie_id, title, mSource, 18, "", "", 1, 0, movie.getTitle(), "", movie.getId());
        closeAd();

        moviesDetailPop = new CastMoviesPopupWindow(this, movie.getTitle(), false);
        moviesDetailPop.showAsDropDown(ll_container);

        moviesDetailPop.setOnItemClickListener(item -> onCastDetailItemClick(movie, item));
        // Item clicks and the popup action both go to the cast detail handlers together with this
        // movie.
        moviesDetailPop.setOnActionListener(() -> onCastDetailAction());

        List<SectionItemBean> items = new ArrayList<>();
        MovieApi.getCastMovies(movie.getId(), new ApiCallback() {
            @Override
            public void onFailed(int status, String err_str) {
                if (!isFinishing()) {
                    moviesDetailPop.setData(null);
                }
            }

            @Override
            public void onSuccess(int status, String message) {
                // If parsing yields null, setData is never called on success, so the popup keeps
                // its initial state.
                CastMoviesBean movies2Bean = JsonUtil.fromJson(message, CastMoviesBean.class);
                if (movies2Bean != null) {
                    CastMoviesBean.DataBean data = movies2Bean.getData();
                    List<CastSectionBean> cast_movie_20 = data.getCast_movie_20();
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> cast_movie = data.getCast_movie();
                    List<CastSectionBean> cast_tvshow_20 = data.getCast_tvshow_20();
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> cast_tvshow = data.getCast_tvshow();
                    //movie
                    if (cast_movie_20 != null && cast_movie_20.size() > 0) {
                        // Each movie section adds two entries: a header of type 3 with the
                        // localized label, an optional see-all title and the full cast movie list,
                        // then a row of type 0 with the section's own data.
                        for (CastSectionBean bean : cast_movie_20) {
                            SectionItemBean bean1 = new SectionItemBean();
                            bean1.type = 3;
                            bean1.mlist_id = movie.getId();
                            bean1.videoType = bean.getInfo_type();
                            bean1.data_type = bean.getData_type();
                            bean1.secdisplayname = LocaleStrings.getInstance().getString(124);
                            bean1.secname = bean.getSecname();
                            // The see-all title is set only when the section's seeall field is
                            // "1".
                            if (TextUtils.equals("1", bean.getSeeall())) {
                                bean1.moreTitle = bean.getSeeall_value();
                            }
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
                        // TV-show sections follow the movie sections in the same header-plus-row
                        // pattern, with their own label and list.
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

                    // Also runs when both section lists are empty, passing an empty list rather
                    // than null.
                    moviesDetailPop.setData(items);
                }
            }
        });
    }
}
