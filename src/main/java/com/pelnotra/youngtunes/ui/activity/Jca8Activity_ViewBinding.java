/*
 * Connects a playback activity's fields to the views in its inflated layout, and later releases
 * them. Each field is filled by looking up a fixed resource id and, for most fields, checking the
 * view's class. A lookup that finds no view or a view of the wrong class stops binding with an
 * exception. The Unbinder contract ties the two halves together: the constructor fills the fields,
 * and unbind() clears every field that the constructor set. After unbind() the binding object is
 * spent and cannot be used again.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.view.ListRefreshView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.CommentFrameView;
import com.pelnotra.youngtunes.view.CommentTicker;
import com.pelnotra.youngtunes.view.videogesture.BrightnessIndicator;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity it filled, so unbind() knows which object to clear. Its nullness records
 * whether the bindings are still live.
 */
public class Jca8Activity_ViewBinding implements Unbinder {
  /**
   * Set once by the binding constructor and reset to null by unbind(). While it is non-null the
   * activity's fields are considered bound.
   */
  private Jca8Activity target;

  /**
   * Searches the activity's whole window by starting from the decor view. The content view must
   * already be set, or the required lookups below find nothing and throw.
   */
  @UiThread
  public Jca8Activity_ViewBinding(Jca8Activity target) {
    // Delegates to the two-argument constructor so that every lookup runs in one place. Passing
    // the decor view lets ids anywhere in the window be found, including those inside the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, which can be narrower than the whole window. Every id below must
   * exist somewhere under that root.
   */
  @UiThread
  public Jca8Activity_ViewBinding(Jca8Activity target, View source) {
    // The target is stored before any lookup runs. If a later lookup throws, the caller never
    // receives this Unbinder, so fields already assigned on the activity stay set with nothing to
    // clear them.
    this.target = target;

    // The quoted description is used only to build the exception message when the id is missing or
    // the view has the wrong type; the lookup itself does not depend on it. An example is a layout
    // without this id: construction fails here, and no later field is assigned.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.fl_aew6, "field 'fb3bf'", StyledPlayerView.class);
    // The type check is a cast, so a subclass of RelativeLayout under this id passes. A
    // LinearLayout or FrameLayout under the same id fails binding.
    target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.ll_ajK1, "field 'ffnwq'", RelativeLayout.class);
    target.detailContainer = Utils.findRequiredViewAsType(source, R.id.fl_aeh0, "field 'fe4bq'", FrameLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fl_ane8, "field 'fekza'", RelativeLayout.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.ll_aOb5, "field 'ffzoi'", TextView.class);
    // Both this lookup and the next require a SeekBar, each under its own id. The activity
    // therefore gets two independent bars, and a layout missing either one fails to bind.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.rv_agc9, "field 'fbuee'", SeekBar.class);
    target.pipSeekBar = Utils.findRequiredViewAsType(source, R.id.rv_arb9, "field 'fex6v'", SeekBar.class);
    target.durationLabel = Utils.findRequiredViewAsType(source, R.id.fl_air9, "field 'feqx3'", TextView.class);
    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.sp_aly0, "field 'fc1se'", IconView.class);
    target.orientationBar = Utils.findRequiredViewAsType(source, R.id.rl_acS7, "field 'fcapq'", LinearLayout.class);
    // ImageView checks also accept subclasses such as ImageButton. A TextView under this id would
    // fail, even though it can show an image.
    target.posterImage = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    // IconView is checked as a type. A plain Button or ImageView under this id makes binding
    // fail, even though IconView may look similar in the layout.
    target.hitPlayView = Utils.findRequiredViewAsType(source, R.id.iv_atR3, "field 'fe5vp'", IconView.class);
    // The three ImageView fields here and on the next two lines come from three different ids.
    // Swapping ids in the layout swaps which view each field points at, and no error is raised.
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.sp_aHl9, "field 'ffazo'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.ll_aHl4, "field 'ffazy'", ImageView.class);
    target.imageCenter = Utils.findRequiredViewAsType(source, R.id.rv_aHN2, "field 'ffbhw'", ImageView.class);
    target.pipButton = Utils.findRequiredViewAsType(source, R.id.btn_aJX2, "field 'ffb3i'", IconView.class);
    target.castLayout2 = Utils.findRequiredViewAsType(source, R.id.rl_anq7, "field 'fcw6l'", IconView.class);
    // Any ProgressBar subclass satisfies this lookup, whether the layout shows it as a spinner or
    // as a horizontal bar.
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.sp_ahU8, "field 'fbq4o'", ProgressBar.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.rl_aHZ0, "field 'fevce'", FrameLayout.class);
    // findRequiredView performs no class check, so any view type under this id binds as long as
    // the id exists. The field receives the result as a plain View, so the activity must cast it
    // itself before using any subclass API.
    target.boardLayout = Utils.findRequiredView(source, R.id.rv_aCW7, "field 'fbkgv'");
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.ll_adW0, "field 'fbnur'", LinearLayout.class);
    target.countLabel = Utils.findRequiredViewAsType(source, R.id.sp_aOH1, "field 'ffkcv'", TextView.class);
    target.askText = Utils.findRequiredViewAsType(source, R.id.rl_ask0, "field 'fbwow'", TextView.class);
    // This id, and the one on the next line, only has to be present. Its class does not matter to
    // this binding.
    target.portraitHeader = Utils.findRequiredView(source, R.id.iv_apy8, "field 'fb8ou'");
    target.castTipView = Utils.findRequiredView(source, R.id.sp_aik0, "field 'fej9b'");
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.sa_aqk3, "field 'fes43'", LinearLayout.class);
    target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.ll_aJC4, "field 'fcyhz'", RelativeLayout.class);
    target.speedIcon = Utils.findRequiredViewAsType(source, R.id.btn_aLB2, "field 'fco0s'", ImageView.class);
    target.speedHintIcon = Utils.findRequiredViewAsType(source, R.id.ll_aLB0, "field 'fcosr'", ImageView.class);
    target.favIcon = Utils.findRequiredViewAsType(source, R.id.fl_ahD1, "field 'fcgn0'", IconView.class);
    // The field is bound as an IconView, so the layout must place that custom class, or a subclass
    // of it, under this id.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_anM8, "field 'fc86v'", IconView.class);
    target.episodeButton = Utils.findRequiredViewAsType(source, R.id.sa_aNi0, "field 'fck2g'", IconView.class);
    target.premFlagView = Utils.findRequiredViewAsType(source, R.id.rl_aeg7, "field 'fbax0'", ImageView.class);
    target.banner3Container = Utils.findRequiredViewAsType(source, R.id.sa_aOk3, "field 'fcffu'", LinearLayout.class);
    target.landscapeSidePanel = Utils.findRequiredViewAsType(source, R.id.sp_asE5, "field 'fbf6w'", RelativeLayout.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.btn_aOk0, "field 'febl8'", ImageView.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.rv_aiH2, "field 'ffrhg'", RelativeLayout.class);
    target.ad2Icon = Utils.findRequiredViewAsType(source, R.id.rl_aOd0, "field 'feofu'", ImageView.class);
    target.normalColLayout = Utils.findRequiredViewAsType(source, R.id.fl_aGg7, "field 'fbr74'", RelativeLayout.class);
    target.dlanAnchor = Utils.findRequiredViewAsType(source, R.id.btn_aRg7, "field 'fe4wv'", IconView.class);
    target.subscribedLayout = Utils.findRequiredViewAsType(source, R.id.ll_ait7, "field 'fe3ei'", RelativeLayout.class);
    target.likeContainer = Utils.findRequiredViewAsType(source, R.id.ll_aru5, "field 'fbauq'", IconView.class);
    target.ad2Container = Utils.findRequiredViewAsType(source, R.id.sp_aPQ9, "field 'feixv'", LinearLayout.class);
    target.ccIcon = Utils.findRequiredViewAsType(source, R.id.ll_aOQ0, "field 'ffk30'", IconView.class);
    target.portraitFooter = Utils.findRequiredViewAsType(source, R.id.iv_ajj6, "field 'fe8ou'", LinearLayout.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.btn_anq8, "field 'fcxil'", ImageView.class);
    // This is a plain presence check again. Changing this view's class in the layout has no effect
    // here.
    target.overlayView = Utils.findRequiredView(source, R.id.rv_afL5, "field 'fbr4y'");
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.sp_aGe4, "field 'fcq0l'", TextView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.fl_aex6, "field 'feben'", TextView.class);
    target.bilingualSubtitleText = Utils.findRequiredViewAsType(source, R.id.rv_aKz7, "field 'feuf8'", TextView.class);
    // CommentFrameView is a project widget. The cast means the layout must declare exactly this
    // class or one derived from it.
    target.commentFrame = Utils.findRequiredViewAsType(source, R.id.fl_aFJ7, "field 'feclh'", CommentFrameView.class);
    target.bottomTextView = Utils.findRequiredViewAsType(source, R.id.sa_aBk5, "field 'fc8ux'", TextView.class);
    target.subtitleContainer = Utils.findRequiredViewAsType(source, R.id.rv_aGm2, "field 'fcgo4'", LinearLayout.class);
    target.commentInputArea = Utils.findRequiredViewAsType(source, R.id.sa_agw2, "field 'fcp2w'", LinearLayout.class);
    target.commentTicker = Utils.findRequiredViewAsType(source, R.id.sp_aSA4, "field 'fere0'", CommentTicker.class);
    target.commentSubmitView = Utils.findRequiredViewAsType(source, R.id.sa_aHQ6, "field 'fc4uv'", ImageView.class);
    // The two gesture widgets on this line and the next come from the project's videogesture
    // package. Both are required, so a layout variant without gesture support cannot bind this
    // activity.
    target.videoGestureView = Utils.findRequiredViewAsType(source, R.id.rv_aGu3, "field 'fcuon'", VideoGestureView.class);
    target.brightnessGesture = Utils.findRequiredViewAsType(source, R.id.sa_aaD0, "field 'fgkzg'", BrightnessIndicator.class);
    target.controlBar = Utils.findRequiredViewAsType(source, R.id.fl_aQP8, "field 'fc824'", IconView.class);
    target.cdnHintView = Utils.findRequiredViewAsType(source, R.id.sp_aLJ8, "field 'fgicj'", IconView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.fl_aFt2, "field 'ffbsy'", RelativeLayout.class);
    // This lookup, along with those for noticeView, landscapeProgressBar and landscapeBottomBar,
    // returns a plain View. The layout may change these views' classes freely without breaking
    // binding.
    target.hintView = Utils.findRequiredView(source, R.id.rv_akW8, "field 'fcpwj'");
    target.removeTimeText = Utils.findRequiredViewAsType(source, R.id.sp_atm4, "field 'fbpsu'", TextView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.iv_afj8, "field 'ff4w3'", TextView.class);
    target.removeIcon = Utils.findRequiredViewAsType(source, R.id.ll_aFd7, "field 'ffewo'", ImageView.class);
    target.noticeView = Utils.findRequiredView(source, R.id.sa_asG2, "field 'fbgpv'");
    target.infoText = Utils.findRequiredViewAsType(source, R.id.rv_ahO7, "field 'fejig'", TextView.class);
    target.downloadPopClose = Utils.findRequiredViewAsType(source, R.id.btn_ahk3, "field 'fck6e'", ImageView.class);
    target.downloadPopLayout = Utils.findRequiredViewAsType(source, R.id.iv_aJd3, "field 'ffvze'", LinearLayout.class);
    target.sectionLabel = Utils.findRequiredViewAsType(source, R.id.sp_aoF2, "field 'fczfc'", TextView.class);
    target.likeLabel = Utils.findRequiredViewAsType(source, R.id.rl_alr4, "field 'ff4cz'", TextView.class);
    target.dislikeLabel = Utils.findRequiredViewAsType(source, R.id.sp_alR2, "field 'ff4e3'", TextView.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.sp_aeE2, "field 'ff14c'", IconView.class);
    target.commentButton = Utils.findRequiredViewAsType(source, R.id.rl_aDB2, "field 'fejap'", IconView.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.iv_alc0, "field 'fbur0'", TextView.class);
    target.downloadButton2 = Utils.findRequiredViewAsType(source, R.id.sa_arI4, "field 'fc5cz'", IconView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.fl_aQK7, "field 'fbzkl'", TextView.class);
    // The view is required but untyped here, although other progress-style fields are checked as
    // SeekBar or ProgressBar.
    target.landscapeProgressBar = Utils.findRequiredView(source, R.id.rl_aRC5, "field 'feju8'");
    target.currentTimeLandView = Utils.findRequiredViewAsType(source, R.id.sa_agZ9, "field 'fep6p'", TextView.class);
    // This is the third required SeekBar in the layout, alongside seekBar and pipSeekBar. Each is
    // found by its own id, so they never share an instance.
    target.bottomSeekBar = Utils.findRequiredViewAsType(source, R.id.fl_afy3, "field 'fcw43'", SeekBar.class);
    target.durationLabelAlt = Utils.findRequiredViewAsType(source, R.id.fl_akD7, "field 'fejlf'", TextView.class);
    target.miniPlayButton = Utils.findRequiredViewAsType(source, R.id.sp_ank4, "field 'fbb7b'", IconView.class);
    target.fullscreenButton = Utils.findRequiredViewAsType(source, R.id.sa_afS0, "field 'ffqyu'", IconView.class);
    target.landscapeButton = Utils.findRequiredViewAsType(source, R.id.ll_aRr5, "field 'ffiar'", IconView.class);
    target.speedButton = Utils.findRequiredViewAsType(source, R.id.btn_aBa1, "field 'fbecj'", TextView.class);
    target.subscribeContainer = Utils.findRequiredViewAsType(source, R.id.ll_aeZ9, "field 'fg10p'", LinearLayout.class);
    target.landscapeBottomBar = Utils.findRequiredView(source, R.id.rl_aiY8, "field 'fc27k'");
    target.overlayFrame = Utils.findRequiredViewAsType(source, R.id.fl_aPL8, "field 'ffg0x'", IconView.class);
    target.fullscreenPlayButton = Utils.findRequiredViewAsType(source, R.id.rv_akx2, "field 'fbzpf'", IconView.class);
    target.filterButton = Utils.findRequiredViewAsType(source, R.id.sp_aAM2, "field 'fg1nh'", IconView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.iv_ahm3, "field 'ff3bl'", TextView.class);
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.rl_apF1, "field 'fcvif'", IconView.class);
    target.castBanner = Utils.findRequiredViewAsType(source, R.id.rl_aLE7, "field 'fcwv0'", IconView.class);
    target.subscribeLayout = Utils.findRequiredViewAsType(source, R.id.btn_agi0, "field 'fcfay'", RelativeLayout.class);
    target.castLayout = Utils.findRequiredViewAsType(source, R.id.sa_aAu7, "field 'fbyaa'", RelativeLayout.class);
    target.chromecastButton = Utils.findRequiredViewAsType(source, R.id.ll_aBi7, "field 'fcvvi'", TextView.class);
    target.castGuideView = Utils.findRequiredView(source, R.id.fl_aOR1, "field 'fcryb'");
    // Both media route buttons on this line and the next must be the androidx MediaRouteButton
    // class. A framework MediaRouteButton or a plain button under either id fails the cast.
    target.castButtonSecondary = Utils.findRequiredViewAsType(source, R.id.sp_aqh5, "field 'ff5kr'", MediaRouteButton.class);
    target.castButton = Utils.findRequiredViewAsType(source, R.id.sp_aOQ8, "field 'fccgn'", MediaRouteButton.class);
    target.clarityControls = Utils.findRequiredViewAsType(source, R.id.ll_aQo8, "field 'fciwa'", IconView.class);
    target.qualityText = Utils.findRequiredViewAsType(source, R.id.rl_aFp0, "field 'ffwax'", TextView.class);
    target.hdBubbleArrow = Utils.findRequiredViewAsType(source, R.id.sa_aJe2, "field 'ffsqh'", ImageView.class);
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.ll_aRc9, "field 'fgilf'", LinearLayout.class);
    target.downloadStatusText = Utils.findRequiredViewAsType(source, R.id.fl_aQM2, "field 'ff40e'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.sa_abP4, "field 'fgh4p'", IconView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.rl_ajW1, "field 'fc8kn'", LinearLayout.class);
    target.episodeTitleText = Utils.findRequiredViewAsType(source, R.id.rl_akU4, "field 'ffca4'", TextView.class);
    target.episodeIcon = Utils.findRequiredViewAsType(source, R.id.sp_aoN7, "field 'fe10i'", ImageView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.btn_aNc8, "field 'fb4ss'", IconView.class);
    target.authorText = Utils.findRequiredViewAsType(source, R.id.rl_aQU0, "field 'fe243'", TextView.class);
    target.followText = Utils.findRequiredViewAsType(source, R.id.btn_aKn1, "field 'ffrze'", TextView.class);
    target.followLayout = Utils.findRequiredViewAsType(source, R.id.rl_aKX8, "field 'feexb'", RelativeLayout.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.iv_aCU8, "field 'ffolc'", IconView.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.btn_aLO6, "field 'fbgru'", IconView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.rl_aoW8, "field 'ff3gn'", IconView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.rv_aIu6, "field 'fc3ib'", IconView.class);
    target.likeGuideContainer = Utils.findRequiredViewAsType(source, R.id.rv_aoH4, "field 'fe4re'", FrameLayout.class);
    target.guideVipLayout = Utils.findRequiredViewAsType(source, R.id.rv_abO6, "field 'fee7i'", FrameLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.rv_aIx4, "field 'ff2ea'", TextView.class);
    target.subtitleText2 = Utils.findRequiredViewAsType(source, R.id.sp_aIW3, "field 'ff2gu'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.sa_anb7, "field 'fcaro'", TextView.class);
    target.remainText = Utils.findRequiredViewAsType(source, R.id.sa_aiZ1, "field 'ferae'", TextView.class);
    // The layout must contain a Material TabLayout under this id. A class that only looks like
    // tabs does not pass the type check.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rl_aEg0, "field 'fbgwu'", TabLayout.class);
    // Any RecyclerView subclass binds here. Its adapter and layout manager are not touched by this
    // code.
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.btn_afj1, "field 'ffk7y'", RecyclerView.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.rl_aNL8, "field 'fb2oc'", FrameLayout.class);
    // SmartRefreshLayout and ListRefreshView on this line and the next are both required. The
    // refresh container and its load-more view are therefore bound together or not at all.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_aGK3, "field 'fcw2g'", SmartRefreshLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.iv_aOH6, "field 'ffylq'", ListRefreshView.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.sa_aJF7, "field 'fehns'", TextView.class);
    // In this line and those below it, the description string matches the field name. Only the
    // exception text depends on that string.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.iv_alf9, "field 'll_container'", LinearLayout.class);
    target.iv_show_comment = Utils.findRequiredViewAsType(source, R.id.fl_aKW8, "field 'iv_show_comment'", IconView.class);
    target.h_comment_layout = Utils.findRequiredViewAsType(source, R.id.fl_abE3, "field 'h_comment_layout'", FrameLayout.class);
    target.tv_h_comment_count = Utils.findRequiredViewAsType(source, R.id.iv_aKD6, "field 'tv_h_comment_count'", TextView.class);
    target.tv_h_current_text = Utils.findRequiredViewAsType(source, R.id.iv_aQY7, "field 'tv_h_current_text'", TextView.class);
    // Reaching the end of this constructor means every field listed in unbind() has been assigned
    // a non-null view.
    target.fl_h_c = Utils.findRequiredViewAsType(source, R.id.btn_afp3, "field 'fl_h_c'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local variable so that the check, the reset and the clearing all
    // act on the same activity.
    Jca8Activity target = this.target;
    // A second call finds target already null and throws IllegalStateException. Every unbind after
    // the first therefore fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity once the call returns.
    this.target = null;

    // The fields are cleared in the same order the constructor bound them. Each clear is
    // independent, so their order has no effect.
    target.playerView = null;
    target.controlsLayout = null;
    target.detailContainer = null;
    target.contentLayout = null;
    target.currentTimeText = null;
    target.seekBar = null;
    target.pipSeekBar = null;
    target.durationLabel = null;
    target.playPauseButton = null;
    target.orientationBar = null;
    target.posterImage = null;
    target.hitPlayView = null;
    target.imageLeft = null;
    target.imageRight = null;
    target.imageCenter = null;
    target.pipButton = null;
    target.castLayout2 = null;
    target.loadingBar = null;
    target.retryButton = null;
    target.errorContainer = null;
    target.boardLayout = null;
    target.infoLayout = null;
    target.countLabel = null;
    target.askText = null;
    target.portraitHeader = null;
    target.castTipView = null;
    target.shareContainer = null;
    target.bottomPanel = null;
    target.speedIcon = null;
    target.speedHintIcon = null;
    target.favIcon = null;
    target.bottomLayout = null;
    target.episodeButton = null;
    target.premFlagView = null;
    target.banner3Container = null;
    target.landscapeSidePanel = null;
    target.moreIcon = null;
    target.controlLayout = null;
    target.ad2Icon = null;
    target.normalColLayout = null;
    target.dlanAnchor = null;
    target.subscribedLayout = null;
    target.likeContainer = null;
    target.ad2Container = null;
    target.ccIcon = null;
    target.portraitFooter = null;
    target.coverImage = null;
    target.overlayView = null;
    target.subtitleText = null;
    target.titleLabel = null;
    target.bilingualSubtitleText = null;
    target.commentFrame = null;
    target.bottomTextView = null;
    target.subtitleContainer = null;
    target.commentInputArea = null;
    target.commentTicker = null;
    target.commentSubmitView = null;
    // After this point the gesture widgets are no longer reachable through the activity. Code that
    // runs after unbind and reads these fields sees null.
    target.videoGestureView = null;
    target.brightnessGesture = null;
    target.controlBar = null;
    target.cdnHintView = null;
    target.mainLayout = null;
    target.hintView = null;
    target.removeTimeText = null;
    target.removeButton = null;
    target.removeIcon = null;
    target.noticeView = null;
    target.infoText = null;
    target.downloadPopClose = null;
    target.downloadPopLayout = null;
    target.sectionLabel = null;
    target.likeLabel = null;
    target.dislikeLabel = null;
    target.likeButton = null;
    target.commentButton = null;
    target.commentCountText = null;
    target.downloadButton2 = null;
    target.priceText = null;
    target.landscapeProgressBar = null;
    target.currentTimeLandView = null;
    target.bottomSeekBar = null;
    target.durationLabelAlt = null;
    target.miniPlayButton = null;
    target.fullscreenButton = null;
    target.landscapeButton = null;
    target.speedButton = null;
    target.subscribeContainer = null;
    target.landscapeBottomBar = null;
    target.overlayFrame = null;
    target.fullscreenPlayButton = null;
    target.filterButton = null;
    target.durationText = null;
    target.descriptionLayout = null;
    target.castBanner = null;
    target.subscribeLayout = null;
    target.castLayout = null;
    target.chromecastButton = null;
    target.castGuideView = null;
    target.castButtonSecondary = null;
    // Both cast button fields are cleared, matching the two MediaRouteButton lookups in the
    // constructor.
    target.castButton = null;
    target.clarityControls = null;
    target.qualityText = null;
    target.hdBubbleArrow = null;
    target.bottomBarLayout = null;
    target.downloadStatusText = null;
    target.closeButton = null;
    target.bottomBar = null;
    target.episodeTitleText = null;
    target.episodeIcon = null;
    target.shareButton = null;
    target.authorText = null;
    target.followText = null;
    target.followLayout = null;
    target.moreButton = null;
    target.downloadButton = null;
    target.favoriteButton = null;
    target.nextButton = null;
    target.likeGuideContainer = null;
    target.guideVipLayout = null;
    target.titleText = null;
    target.subtitleText2 = null;
    target.timeText = null;
    target.remainText = null;
    target.tabLayout = null;
    target.commentRecyclerView = null;
    target.commentContainer = null;
    target.refreshLayout = null;
    target.loadMoreView = null;
    target.loadingText = null;
    target.ll_container = null;
    target.iv_show_comment = null;
    target.h_comment_layout = null;
    target.tv_h_comment_count = null;
    target.tv_h_current_text = null;
    // This is the last of the fields bound in the constructor, so after this line no field set by
    // this binding still refers to a view.
    target.fl_h_c = null;
  }
}
