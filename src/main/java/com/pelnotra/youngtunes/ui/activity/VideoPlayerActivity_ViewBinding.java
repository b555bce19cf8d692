/*
 * Connects the views of the video player screen's layout to fields on a VideoPlayerActivity and
 * later drops those references. The one-argument constructor passes the activity's window decor
 * view to the two-argument constructor. That constructor finds each id under the root and stores
 * the result in a field on the activity, so the activity must already have its content view set.
 * unbind() takes back the single stored target and sets every bound field to null. A second
 * unbind() call throws, because the target reference is what marks the binding as live.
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

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ContentViewPager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.CommentFrameView;
import com.pelnotra.youngtunes.view.CommentTicker;
import com.pelnotra.youngtunes.view.videogesture.BrightnessIndicator;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;

/**
 * The only state is the target reference. It is set once in the constructor and cleared once in
 * unbind(), so each instance covers exactly one bind-unbind cycle. The activity fields it writes
 * are package-visible, which is why this class shares the activity's package.
 */
public class VideoPlayerActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind(). unbind() uses null here as proof that
     * the bindings were already cleared.
     */
    private VideoPlayerActivity target;

    /**
     * Convenience entry for binding an activity. Every lookup then searches the whole window
     * hierarchy, including the decor's own views as well as the inflated content.
     */
    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // The decor view is the window's root, so ids anywhere in the set content layout are
        // reachable. If this runs before the layout is inflated into the window, the first
        // required lookup fails and construction throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Subclasses that add bindings must call this method from their override so these fields are
     * cleared too.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local lets the field be nulled first while the clearing below still reaches
        // the activity.
        VideoPlayerActivity target = this.target;
        // A repeated unbind() gets here with null and fails loudly rather than silently doing
        // nothing. Callers must therefore keep each binding to one unbind().
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that an exception thrown midway still leaves this binding
        // marked as used.
        this.target = null;

        // Each assignment only drops the activity's reference to a view. Views are not removed
        // from the hierarchy and their listeners are not detached. Activity code that touches any
        // of these fields after unbind() will read null, so it must run before this call or check
        // for null. The order of the assignments does not matter, because each field is
        // independent.
        target.playerView = null;
        target.controlBarLayout = null;
        target.playerContainer = null;
        target.commentCountText = null;
        target.progressSeekBar = null;
        target.brightnessSeekBar2 = null;
        target.dateText = null;
        target.nextIcon = null;
        target.castLayout = null;
        target.shareIcon = null;
        target.lockIcon = null;
        target.castBtn = null;
        target.pipButton = null;
        target.playIconTop = null;
        target.loadingProgress = null;
        target.retryButton = null;
        target.brightnessButton = null;
        target.bottomControlBar = null;
        target.priceText = null;
        target.qualityButton = null;
        target.moreLayout = null;
        target.controlBtnI = null;
        target.lockButton = null;
        target.movieTitleText = null;
        target.qualityLabel = null;
        target.seasonText = null;
        target.commentHintText = null;
        target.portraitToolbar = null;
        target.bufferingView2 = null;
        target.bottomLayout = null;
        target.speedLayout = null;
        target.controlBtnD = null;
        target.cancelIcon = null;
        target.removeAdIcon = null;
        target.adContainer = null;
        target.ad3Container = null;
        target.landscapeSidePanel = null;
        target.closeIcon = null;
        target.adContainer2 = null;
        target.ad2CloseIcon = null;
        target.gestureLayer = null;
        target.centerInfoLayout = null;
        target.ad2Container = null;
        target.bufferingView = null;
        target.subtitleText = null;
        target.episodeTitleText = null;
        target.bufferingHintText = null;
        target.seasonButtonText = null;
        target.commentFrame = null;
        target.subtitleLayout = null;
        // Fields typed with app widget classes are cleared the same way as platform types. The
        // nulling does not depend on the declared type.
        target.videoGestureView = null;
        target.gestureIndicator = null;
        target.commentTopPanel = null;
        target.bigPlayIcon = null;
        target.controlsFrame = null;
        target.detailOverlay = null;
        target.detailLayout = null;
        target.boardMask = null;
        target.chapterLayout = null;
        target.episodeCountText = null;
        target.commentTicker = null;
        target.favoriteIcon = null;
        target.collectIcon = null;
        target.episodeListLayout = null;
        target.errorText = null;
        target.bottomLayoutA = null;
        target.hintText = null;
        target.brightnessIcon = null;
        target.dimView = null;
        target.durationText = null;
        target.lockHintText = null;
        target.lockImage = null;
        target.pauseIcon = null;
        target.nextIcon2 = null;
        target.prevIcon = null;
        target.castHintView = null;
        target.bottomTimeText = null;
        target.brightnessSeekBar = null;
        target.durationText2 = null;
        target.controlBtnA = null;
        target.commentIcon = null;
        target.episodeButton = null;
        target.titleText = null;
        target.landscapeBottomPanel = null;
        target.controlBtnJ = null;
        target.controlBtnB = null;
        target.castIcon2 = null;
        target.adLayer = null;
        target.subtitleHintText = null;
        target.downloadingButton = null;
        target.descriptionText = null;
        target.bottomControls = null;
        target.castIcon = null;
        target.coverImage = null;
        target.backLayout = null;
        // The three MediaRouteButton fields are cleared like the rest. Nothing here affects any
        // cast session those buttons may have started.
        target.castRouteButton = null;
        target.adLayout = null;
        target.chromecastButton = null;
        target.castEntryView = null;
        target.mediaRouteButton = null;
        target.clarityLayout = null;
        target.hintText2 = null;
        target.hdBadgeIcon = null;
        target.controlBtnO = null;
        target.controlBtnG = null;
        target.castButton = null;
        target.backButton = null;
        target.retryText = null;
        target.rootOverlay = null;
        target.volumeButton = null;
        target.likeGuideContainer = null;
        target.danmakuContainer = null;
        target.durationLabel = null;
        target.speedLabelText = null;
        target.ratingText = null;
        target.tipText = null;
        target.hintLayout = null;
        target.coverImageView = null;
        target.danmakuButton = null;
        target.tabLayout = null;
        target.contentViewPager = null;
        target.commentEntry = null;
        target.userAvatar = null;
        // The last six fields follow the same rule as all earlier ones. Any field added to the
        // binding must be cleared here as well, or the activity keeps holding that view after
        // unbind().
        target.ll_container = null;
        target.iv_show_comment = null;
        target.h_comment_layout = null;
        target.tv_h_comment_count = null;
        target.tv_h_current_text = null;
        // Once this method returns, the binding instance holds no references and cannot bind
        // again. A new binding needs a new instance.
        target.fl_h_c = null;
    }

    /**
     * Does all the work of binding. The view argument is the root searched for every id, so a
     * caller may pass a subtree instead of the decor view, as long as it contains all the ids
     * below.
     */
    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View view) {
        // Stored before any lookup. If a later lookup throws, the constructor fails and no binding
        // object is returned, but fields assigned before the failing line stay set on the
        // activity.
        this.target = target;

      // findRequiredViewAsType looks up the id under the root, throws IllegalStateException when
      // nothing is found, and then checks the view against the given class. A view of the wrong
      // class also makes it throw. The quoted third argument is only placed in the exception
      // message and plays no part in which view is found. For example, if this id were absent, the
      // failure would name 'fb3bf' in its message rather than the Java field name.
      target.playerView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aew6, "field 'fb3bf'", StyledPlayerView.class);
      // Lookups do not depend on each other. The order of these lines only decides which missing
      // or wrongly typed view is reported first when several are broken.
      target.controlBarLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_ajK1, "field 'ffnwq'", RelativeLayout.class);
      target.playerContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_ane8, "field 'fekza'", RelativeLayout.class);
      target.commentCountText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aOb5, "field 'ffzoi'", TextView.class);
      target.progressSeekBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_agc9, "field 'fbuee'", SeekBar.class);
      target.brightnessSeekBar2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_arb9, "field 'fex6v'", SeekBar.class);
      // When a layout holds more than one view with the same id, the lookup returns the first
      // match found while walking the hierarchy. Which of the duplicates ends up in a field
      // therefore depends on layout order.
      target.dateText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_air9, "field 'feqx3'", TextView.class);
      // The layout element for this id must be IconView or a subclass. A plain View with the
      // same id passes the id lookup but fails the class check.
      target.nextIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aly0, "field 'fc1se'", IconView.class);
      // The class check accepts subclasses, so a layout element extending LinearLayout binds here.
      // A sibling type such as a FrameLayout does not.
      target.castLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_acS7, "field 'fcapq'", LinearLayout.class);
      target.shareIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
      target.lockIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aHl9, "field 'ffazo'", ImageView.class);
      target.castBtn = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aHN2, "field 'ffbhw'", ImageView.class);
      target.pipButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aJX2, "field 'ffb3i'", IconView.class);
      target.playIconTop = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_anq7, "field 'fcw6l'", IconView.class);
      target.loadingProgress = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_ahU8, "field 'fbq4o'", ProgressBar.class);
      target.retryButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aHG4, "field 'fcus4'", Button.class);
      target.brightnessButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aRg7, "field 'fe4wv'", IconView.class);
      target.bottomControlBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aru5, "field 'fbauq'", IconView.class);
      target.priceText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aQK7, "field 'fbzkl'", TextView.class);
      target.qualityButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aRr5, "field 'ffiar'", IconView.class);
      // ConstraintLayout is written fully qualified rather than imported. The check works the same
      // way, and the layout element must be that class or a subclass.
      target.moreLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_aJd3, "field 'ffvze'", androidx.constraintlayout.widget.ConstraintLayout.class);
      target.controlBtnI = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aeE2, "field 'ff14c'", IconView.class);
      target.lockButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aDB2, "field 'fejap'", IconView.class);
      target.movieTitleText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aoF2, "field 'fczfc'", TextView.class);
      target.qualityLabel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_alR2, "field 'ff4e3'", TextView.class);
      target.seasonText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_alr4, "field 'ff4cz'", TextView.class);
      target.commentHintText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_ask0, "field 'fbwow'", TextView.class);
      // findRequiredView does no class check and returns a plain View. Any element type in the
      // layout binds to this field, but a missing id still throws as with the typed lookups.
      target.portraitToolbar = butterknife.internal.Utils.findRequiredView(view, R.id.iv_apy8, "field 'fb8ou'");
      // Like the other untyped fields, this one can only use View methods unless the activity
      // casts it. A cast done there is not checked at bind time.
      target.bufferingView2 = butterknife.internal.Utils.findRequiredView(view, R.id.sp_aik0, "field 'fej9b'");
      target.bottomLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aqk3, "field 'fes43'", LinearLayout.class);
      target.speedLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aJC4, "field 'fcyhz'", RelativeLayout.class);
      target.controlBtnD = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_ahD1, "field 'fcgn0'", IconView.class);
      target.cancelIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_anM8, "field 'fc86v'", IconView.class);
      target.removeAdIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aNi0, "field 'fck2g'", IconView.class);
      target.adContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aoM7, "field 'fcb00'", LinearLayout.class);
      target.ad3Container = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aOk3, "field 'fcffu'", LinearLayout.class);
      target.landscapeSidePanel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_asE5, "field 'fbf6w'", RelativeLayout.class);
      target.closeIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aOk0, "field 'febl8'", ImageView.class);
      target.adContainer2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aiH2, "field 'ffrhg'", RelativeLayout.class);
      target.ad2CloseIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aOd0, "field 'feofu'", ImageView.class);
      target.gestureLayer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aGg7, "field 'fbr74'", RelativeLayout.class);
      target.centerInfoLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_ait7, "field 'fe3ei'", RelativeLayout.class);
      target.ad2Container = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aPQ9, "field 'feixv'", LinearLayout.class);
      // Binding this as a View means the layout can change the element's class without any change
      // here, as long as the id stays.
      target.bufferingView = butterknife.internal.Utils.findRequiredView(view, R.id.rv_afL5, "field 'fbr4y'");
      target.subtitleText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aGe4, "field 'fcq0l'", TextView.class);
      target.episodeTitleText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aex6, "field 'feben'", TextView.class);
      target.bufferingHintText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aKz7, "field 'feuf8'", TextView.class);
      target.seasonButtonText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aDb6, "field 'fcr4z'", TextView.class);
      target.commentFrame = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aFJ7, "field 'feclh'", com.pelnotra.youngtunes.ui.widget.AdBannerView.class);
      target.subtitleLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aGm2, "field 'fcgo4'", LinearLayout.class);
      // VideoGestureView and BrightnessIndicator below come from the app's videogesture package.
      // The layout must declare those classes, not the platform gesture overlay, for the class
      // check to pass.
      target.videoGestureView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aGu3, "field 'fcuon'", VideoGestureView.class);
      target.gestureIndicator = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aaD0, "field 'fgkzg'", BrightnessIndicator.class);
      target.commentTopPanel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aQP8, "field 'fc824'", IconView.class);
      target.bigPlayIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aLJ8, "field 'fgicj'", IconView.class);
      target.controlsFrame = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aHZ0, "field 'fevce'", FrameLayout.class);
      target.detailOverlay = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aPh5, "field 'feoqh'", FrameLayout.class);
      target.detailLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aNr9, "field 'fepja'", FrameLayout.class);
      // Required even though it is untyped, so removing this element from the layout breaks
      // binding of the whole screen, not just this field.
      target.boardMask = butterknife.internal.Utils.findRequiredView(view, R.id.rv_aCW7, "field 'fbkgv'");
      target.chapterLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aRc9, "field 'fgilf'", LinearLayout.class);
      target.episodeCountText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aQM2, "field 'ff40e'", TextView.class);
      target.commentTicker = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aSA4, "field 'fere0'", com.pelnotra.youngtunes.view.ItemSwitchBar.class);
      target.favoriteIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aHl4, "field 'ffazy'", ImageView.class);
      target.collectIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aOQ0, "field 'ffk30'", IconView.class);
      target.episodeListLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aps3, "field 'ffneu'", LinearLayout.class);
      target.errorText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_ahe4, "field 'fcwbx'", TextView.class);
      target.bottomLayoutA = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_adW0, "field 'fbnur'", LinearLayout.class);
      target.hintText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_alc0, "field 'fbur0'", TextView.class);
      target.brightnessIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_arI4, "field 'fc5cz'", IconView.class);
      // Every lookup in this constructor is required. No field here may be absent from the layout,
      // and none is left null after a successful bind.
      target.dimView = butterknife.internal.Utils.findRequiredView(view, R.id.rv_akW8, "field 'fcpwj'");
      target.durationText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_atm4, "field 'fbpsu'", TextView.class);
      target.lockHintText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_afj8, "field 'ff4w3'", TextView.class);
      target.lockImage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aFd7, "field 'ffewo'", ImageView.class);
      target.pauseIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aAd5, "field 'ffw34'", ImageView.class);
      target.nextIcon2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aLB2, "field 'fco0s'", ImageView.class);
      target.prevIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aLB0, "field 'fcosr'", ImageView.class);
      // An untyped binding, the same rule as the other findRequiredView calls: it fails only when
      // the id is missing, never on class.
      target.castHintView = butterknife.internal.Utils.findRequiredView(view, R.id.rl_aRC5, "field 'feju8'");
      target.bottomTimeText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_agZ9, "field 'fep6p'", TextView.class);
      target.brightnessSeekBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_afy3, "field 'fcw43'", SeekBar.class);
      target.durationText2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_akD7, "field 'fejlf'", TextView.class);
      target.controlBtnA = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_ank4, "field 'fbb7b'", IconView.class);
      target.commentIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_afS0, "field 'ffjkr'", IconView.class);
      target.episodeButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aBa1, "field 'fbecj'", TextView.class);
      target.titleText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_ais1, "field 'fbfki'", TextView.class);
      // An untyped binding again. Code in the activity decides how the view is used.
      target.landscapeBottomPanel = butterknife.internal.Utils.findRequiredView(view, R.id.rl_aiY8, "field 'fc27k'");
      target.controlBtnJ = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aPL8, "field 'ffg0x'", IconView.class);
      target.controlBtnB = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_akx2, "field 'fbzpf'", IconView.class);
      target.castIcon2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aAM2, "field 'fg1nh'", IconView.class);
      // An untyped binding. Visibility or size changes made through this field affect the view
      // found under the root passed in.
      target.adLayer = butterknife.internal.Utils.findRequiredView(view, R.id.sa_asG2, "field 'fbgpv'");
      target.subtitleHintText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_ahO7, "field 'fejig'", TextView.class);
      target.downloadingButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_ahk3, "field 'fck6e'", ImageView.class);
      target.descriptionText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_ahm3, "field 'ff3bl'", TextView.class);
      target.bottomControls = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_apF1, "field 'fcvif'", IconView.class);
      target.castIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aLE7, "field 'fcwv0'", IconView.class);
      target.coverImage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aeg7, "field 'fbax0'", ImageView.class);
      target.backLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_agi0, "field 'fcfay'", RelativeLayout.class);
      // Three fields bind androidx MediaRouteButton. The layout must declare the
      // androidx.mediarouter class, because a differently packaged route button with the same
      // simple name fails the class check.
      target.castRouteButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aqh5, "field 'ff5kr'", MediaRouteButton.class);
      target.adLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aAu7, "field 'fbyaa'", RelativeLayout.class);
      target.chromecastButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aBi7, "field 'fcvvi'", TextView.class);
      // An untyped binding between the two route buttons. The class rule for the lines around it
      // does not apply here.
      target.castEntryView = butterknife.internal.Utils.findRequiredView(view, R.id.fl_aOR1, "field 'fcryb'");
      target.mediaRouteButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aOQ8, "field 'fccgn'", MediaRouteButton.class);
      target.clarityLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_aQo8, "field 'fciwa'", IconView.class);
      target.hintText2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aFp0, "field 'ffwax'", TextView.class);
      target.hdBadgeIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aJe2, "field 'ffsqh'", ImageView.class);
      target.controlBtnO = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_abP4, "field 'fgh4p'", IconView.class);
      target.controlBtnG = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_atR3, "field 'fe5vp'", IconView.class);
      // Typed as the imported MediaRouteButton, so the same layout class requirement holds as for
      // the lines above.
      target.castButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aIu6, "field 'fc3ib'", MediaRouteButton.class);
      target.backButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aLO6, "field 'fbgru'", androidx.mediarouter.app.MediaRouteButton.class);
      target.retryText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_aKn1, "field 'ffrze'", TextView.class);
      target.rootOverlay = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aKX8, "field 'feexb'", RelativeLayout.class);
      target.volumeButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_aCU8, "field 'ffolc'", IconView.class);
      // A FrameLayout binding. Any FrameLayout subclass in the layout is accepted.
      target.likeGuideContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aoH4, "field 'fe4re'", FrameLayout.class);
      target.danmakuContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_abO6, "field 'fee7i'", FrameLayout.class);
      target.durationLabel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_aIx4, "field 'ff2ea'", TextView.class);
      target.speedLabelText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sp_aIW3, "field 'ff2gu'", TextView.class);
      target.ratingText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_anb7, "field 'fcaro'", TextView.class);
      target.tipText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aiZ1, "field 'ferae'", TextView.class);
      target.hintLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aFt2, "field 'ffbsy'", LinearLayout.class);
      target.coverImageView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_anq8, "field 'fcxil'", ImageView.class);
      target.danmakuButton = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aoW8, "field 'ff3gn'", IconView.class);
      // TabLayout comes from the Material components library, so the layout must use that widget
      // class for the check to pass.
      target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_aEg0, "field 'fbgwu'", TabLayout.class);
      // ContentViewPager is an app widget. Replacing it in the layout with the base pager class it
      // extends would fail the class check, because the check only accepts the named class or its
      // subclasses.
      target.contentViewPager = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_agO0, "field 'ffrfu'", ContentViewPager.class);
      target.commentEntry = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_agw2, "field 'fcp2w'", LinearLayout.class);
      target.userAvatar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.sa_aHQ6, "field 'fc4uv'", ImageView.class);
      // Here the description string matches the Java field name, unlike most earlier lines. Either
      // way the string only affects error messages.
      target.ll_container = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_alf9, "field 'll_container'", LinearLayout.class);
      target.iv_show_comment = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_aKW8, "field 'iv_show_comment'", IconView.class);
      target.h_comment_layout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_abE3, "field 'h_comment_layout'", FrameLayout.class);
      target.tv_h_comment_count = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_aKD6, "field 'tv_h_comment_count'", TextView.class);
      target.tv_h_current_text = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_aQY7, "field 'tv_h_current_text'", TextView.class);
      // The last lookup. If construction reaches the end, all fields listed in unbind() have been
      // set to non-null views of the checked classes.
      target.fl_h_c = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_afp3, "field 'fl_h_c'", FrameLayout.class);
    }
}
