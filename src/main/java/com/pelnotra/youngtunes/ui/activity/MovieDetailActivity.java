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
import com.pelnotra.youngtunes.mvc.common.AppConstants;
import com.pelnotra.youngtunes.mvc.helper.LoginHelper;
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
import com.pelnotra.youngtunes.util.StatsReporter;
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

public class MovieDetailActivity extends BaseActivity implements Player.Listener,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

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
      @BindView(R.id.iv_alf9)
      public LinearLayout ll_container;
      @BindView(R.id.iv_aQY7)
      TextView tv_h_current_text;
      private videoplayer.VideoPlayer player;
      private String movie_id;
      private int mSource;
      private MovieHomeBean movieHomeBean;
      private Context context = this;
      private String ori_type = "1";
      private String for_movielist_id;

      private GuideLoginDialog guideDetailLoginDialog;

      private boolean is_P_AND_D = false;

      GuideSidebarDialog popre;
      RemindDialog dialogRem;
      private SidebarBean reSidebarData;
      LikeGuideFragment mLikeGuideViewFragment;
      String title = "";
      private CamGuideDialog camGuideDialog;
      private UnlockVideoDialog unLockVideoDialog;
      private String showCam = "0";
      private String floatStatus;
      private boolean isClickPlayPause = false; // 手动点击暂停播放状态
      private boolean isShowGuideMusicFloat = true;
      private String mtitle;
      private String martist;
      private String muPlayListID;
      String commentSource = "1";
      long showCommentCurrentTime = 0L;

      boolean ss = false;

      private boolean isHaveSaveed;

      private List<String> saveDlList;

      String defaultDes;

      private ClarityPopupWindow landscapeMenuPopup;

      private int videoClarityState = 0;
      private boolean isExistHdResources = false;
      private boolean isExistSdResources = false;
      private boolean isClickHdBt = false;
      private boolean isClickHdBubble = false;
      private String clickShareUnlockType;

      HdBubblePopup wwtechHdBubblePop = null;

      private void showDlDialog() {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            MoreActionDialog moreDialog = new MoreActionDialog(this, new MoreActionDialog.OnActionListener() {
                  @Override
                  public void onVipClick() {
                        controllerTimer();
                        VipActivity.startActivity(MovieDetailActivity.this, 3);
                        com.pelnotra.youngtunes.util.StatsReporter.reportMoreDialog(movie_id, title, mSource, 32, "", "", 1, 0,
                                LocaleStrings.resolve("", ""));
                  }

                  @Override
                  public void onFavoriteClick() {
                        controllerTimer();
                        saveFav(7);
                  }

                  @Override
                  public void onDownloadClick() {
                        controllerTimer();
                        goDownload(68);
                  }

                  @Override
                  public void onFeedbackClick() {
                        goFeedBack(FeedbackType.FEEDBACK_FAQ);
                  }

                  @Override
                  public void onPlayAndDownloadClick() {
                        controllerTimer();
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


      private void showGuidMoDialog(String type) {

            if (reSidebarData == null || TextUtils.isEmpty(reSidebarData.glink) ||
                    getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                  return;

            try {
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
                        com.pelnotra.youngtunes.util.StatsReporter.reportSidebarGuide(type, "4", "", "", rem + "");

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
                        if (index == 0) {
                              sendPoint(41);
                              com.pelnotra.youngtunes.util.StatsReporter.reportSidebarGuide(type, "5", bean.id, bean.title, rem + "");
                        } else {
                              com.pelnotra.youngtunes.util.StatsReporter.reportSidebarGuide(type, "6", bean.id, bean.title, rem + "");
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


      private void showGuideLoginDialog(String from) {

            if (LoginHelper.isLoggedIn()) return;
            if (!TextUtils.equals(SpHelper.getString(App.getInstance(), PrefKeys.LOGIN_GUIDE_SWITCH, ""), "1")) {
                  return;
            }

            defaultDes = LocaleStrings.getInstance().getString(2077);

            int time = SpHelper.getInt(this, PrefKeys.LOGIN_GUIDE_COUNT, 0);
            if (time == 0) {
                  return;
            }
            if (isHaveSaveed) {
                  defaultDes = LocaleStrings.getInstance().getString(2089);
            } else {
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
                        onVideoPlayStart();
                  }
            });
            guideDetailLoginDialog.show();
            onVideoPlayPause();

      }


      private void showGuideXinAppView(GuideAppBean.DataBean.D1Bean data1) {

            titleText.setText(data1.getT1());
            subtitleText2.setText(data1.getT2());
            updateText.setText(data1.getUpdate());

            String[] t = LikeManager.getGuideAppKeys();
            if (t == null || t.length < 2) return;

            String key = t[0];
            String viewKey = t[1];
            StatsReporter.reportGuideAppShow("1", key, viewKey, "3");
            guideVipLayout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        StatsReporter.reportGuideAppClick("1", "1", key, viewKey, data1.getA1(), "3");
                        CastSession2.openLink(MovieDetailActivity.this, LanguageUtils.buildGuideLink(data1.getL1(), data1.getA1(), viewKey, key, movie_id, "1", ""));
                  }
            });


      }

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
                  SpHelper.putString(this, PrefKeys.VIP_GUIDE_STATE, "2");
                  onVideoPlayPause();
            }


      }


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
            visibleSystemUi();
            h_comment_layout.setVisibility(View.VISIBLE);

            int width = ScreenUtils.getScreenWidth(this);
            int layoutW = width / 5;
            LinearLayout.LayoutParams hhh = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ll_container.setLayoutParams(hhh);
            MyAnimationUtils.animateWidth(contentLayout, width, (layoutW * 3), null);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((layoutW * 2), ViewGroup.LayoutParams.MATCH_PARENT);
            h_comment_layout.setLayoutParams(layoutParams2);
            notifyHCommentData(null, false, false);
      }


      // 横屏且清晰度资源齐全时提示切换高清
      private void showHdBubble() {
            if (AdBrandManager.getInstance().isVip()) return;
            if (!TextUtils.equals("2", ori_type)) return;
            if (videoClarityState != 1) return;
            if (!isExistHdResources || !isExistSdResources) return;

            if (isClickHdBubble) {
                  if (!isClickHdBt && !AdBrandManager.getInstance().isVip()) {
                        hdBubbleArrow.setVisibility(View.VISIBLE);
                  }
                  return;
            }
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


      private void showLandCommentLayout() {
            if (!isShowGuideMusicFloat || h_comment_layout.getVisibility() != View.GONE ||
                    getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                  return;
            }
            sendPoint(124);
            commentSource = "5";
            isShowGuideMusicFloat = false;
            showHCommentLayout();
      }


      private void showLikeGuideFragment() {
            if (!TextUtils.equals(ori_type, "1")) return;
            if (LikeManager.isLiked(movie_id)) {//喜欢
                  try {
                        StatsReporter.reportLike(mSource, movie_id, movieHomeBean.data.title, "", "", 1, martist, for_movielist_id,
                                TextUtils.isEmpty(movieHomeBean.data.board_id_1) ? "2" : "1",
                                movieHomeBean.data.board,
                                movieHomeBean.data.board_id_2,
                                showCam, floatStatus,
                                TextUtils.isEmpty(muPlayListID) ? "0" : "1", "", "", "", 2);
                  } catch (Exception e) {

                  }
                  return;

            }

            LikeManager.setLiked(movie_id);
            try {
                  StatsReporter.reportLike(mSource, movie_id, movieHomeBean.data.title, "", "", 1, martist, for_movielist_id,
                          TextUtils.isEmpty(movieHomeBean.data.board_id_1) ? "2" : "1",
                          movieHomeBean.data.board,
                          movieHomeBean.data.board_id_2,
                          showCam, floatStatus,
                          TextUtils.isEmpty(muPlayListID) ? "0" : "1", "", "", "", 1);
            } catch (Exception e) {

            }
            try {

                  String title = "";
                  String cover = "";
                  if (movieHomeBean != null && movieHomeBean.data != null) {
                        title = movieHomeBean.data.title;
                        cover = movieHomeBean.data.cover;
                  }

                  if (mLikeGuideViewFragment == null) {
                        mLikeGuideViewFragment = LikeGuideFragment.newInstance(movie_id, cover, title, mSource, 1);
                  }


                  FragmentManager fm2 = getSupportFragmentManager();
                  FragmentTransaction t2 = fm2.beginTransaction();
                  t2.setCustomAnimations(R.anim.loserecursivethnk, R.anim.warnprovideshll);
                  t2.addToBackStack(null);
                  t2.replace(R.id.rv_aoH4, mLikeGuideViewFragment);
                  t2.commit();

                  if (likeGuideContainer != null) {
                        likeGuideContainer.setVisibility(View.VISIBLE);
                  }


            } catch (Exception e) {

            }
      }


      private void showLockDialog(final String unlockType) {

            clickShareUnlockType = unlockType;

            if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) return;

            if (landscapeMenuPopup != null && landscapeMenuPopup.isShowing()) {
                  return;
            }

            unLockVideoDialog = new UnlockVideoDialog(this, unlockType, TextUtils.isEmpty(title) ? mtitle : title, movie_id, new UnlockVideoDialog.UnlockVideoListener() {
                  @Override
                  public void onUnlockClick() {
                        if (TextUtils.equals(unlockType, "5")) {
                              VipActivity.startActivity(MovieDetailActivity.this, 6, movie_id, 133);
                        } else if (TextUtils.equals(unlockType, "1")) {
                              showGuideFollowDialog();
                        } else {//share
                              ShareHelper.shareForUnlock(MovieDetailActivity.this, LocaleStrings.resolve("", ""), movie_id, title, new ShareHelper.MovieLockCallback() {
                                    @Override
                                    public void onResult(String source, String sceneName) {
                                          landscapeMenuPopup = new ClarityPopupWindow(MovieDetailActivity.this, source, sceneName);
                                    }
                              });
                        }

                  }

                  @Override
                  public void onVipClick() {
                        if (TextUtils.equals(unlockType, "3")) return;
                        VipActivity.startActivity(MovieDetailActivity.this, 6);
                  }
            }, getResources().getConfiguration().orientation);

            unLockVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialog) {
                        StatsReporter.reportUnlockCancel(unlockType, movie_id, title, "3");
                  }
            });

            unLockVideoDialog.show();
      }


}
