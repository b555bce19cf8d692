/*
 * Connects PlayerActivity to its layout. The constructor finds each required view, casts most of
 * them into activity fields, and adds a debouncing click listener to 21 views, all forwarding to
 * target.onViewClicked with the clicked view. Each clickable view is also kept in a field of this
 * binding, because three of them have no activity field at all. unbind nulls every activity field
 * the constructor set, then removes each listener, and throws if called again.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.SongListView;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * This and the 20 fields below hold only views that got a click listener, so unbind can remove
   * all 21 listeners without depending on the activity's fields.
   */
  private View headerLayout;

  private View shuffleButton;

  private View equalizerButton;

  private View volumeButton;

  private View nextButton;

  private View previousButton;

  private View playPauseButton;

  private View stopButton;

  private View repeatButton;

  private View favoriteButton;

  private View lyricsButton;

  private View shareButton;

  private View closeButton;

  private View menuButton;

  private View sleepTimerButton;

  private View backButton;

  private View moreButton;

  private View searchButton;

  private View optionsLayout;

  private View overlayLayout;

  private View infoButton;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the window's decor view as the search root, so call it only after setContentView; a
    // missing id throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.fl_ane8, "field 'fekza'", RelativeLayout.class);
    // The view is found once as a plain View, then reused for both the typed activity field and
    // the listener. The description names both the field and the click method and only feeds the
    // exception message if the id is absent.
    view = Utils.findRequiredView(source, R.id.sp_aae0, "field 'fe2zj' and method 'ferhc'");
    target.headerLayout = Utils.castView(view, R.id.sp_aae0, "field 'fe2zj'", RelativeLayout.class);
    headerLayout = view;
    // Every listener in this constructor calls the single onViewClicked, so the activity must tell
    // the 21 clickable views apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playerView = Utils.findRequiredViewAsType(source, R.id.fl_aew6, "field 'fb3bf'", StyledPlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.sp_ahU8, "field 'fbq4o'", ProgressBar.class);
    // spacerView and dividerView are only checked for presence; no cast is made, so any View type
    // is accepted.
    target.spacerView = Utils.findRequiredView(source, R.id.sa_aQb8, "field 'fbkxi'");
    target.dividerView = Utils.findRequiredView(source, R.id.ll_aFp7, "field 'fc4yx'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.btn_ajC6, "field 'fbcav'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.sa_agZ9, "field 'fforp'", TextView.class);
    // Both SeekBars are bound without listeners here; any seek handling must be attached by the
    // activity itself.
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.fl_afy3, "field 'ffzbn'", SeekBar.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.fl_akD7, "field 'fejlf'", TextView.class);
    target.totalTimeText = Utils.findRequiredViewAsType(source, R.id.rv_aNZ7, "field 'fb3nr'", TextView.class);
    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.btn_akD9, "field 'ffoqf'", SeekBar.class);
    target.volumeText = Utils.findRequiredViewAsType(source, R.id.ll_aJc0, "field 'fefuh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_aSo6, "field 'fcg7e' and method 'ferhc'");
    // The shuffle control is cast to TextView although it takes clicks; castView throws if the
    // view at this id is of another class.
    target.shuffleButton = Utils.castView(view, R.id.btn_aSo6, "field 'fcg7e'", TextView.class);
    shuffleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aBI4, "field 'fgkao' and method 'ferhc'");
    // Most controls from here on are cast to IconView, so changing their view type in the layout
    // requires changing this class argument too.
    target.equalizerButton = Utils.castView(view, R.id.rl_aBI4, "field 'fgkao'", IconView.class);
    equalizerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_aFB0, "field 'ffes3' and method 'ferhc'");
    target.volumeButton = Utils.castView(view, R.id.sp_aFB0, "field 'ffes3'", IconView.class);
    volumeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_aly0, "field 'fc1se' and method 'ferhc'");
    target.nextButton = Utils.castView(view, R.id.sp_aly0, "field 'fc1se'", IconView.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aJX2, "field 'ffb3i' and method 'ferhc'");
    target.previousButton = Utils.castView(view, R.id.btn_aJX2, "field 'ffb3i'", IconView.class);
    previousButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_aQP8, "field 'ffojp' and method 'ferhc'");
    target.playPauseButton = Utils.castView(view, R.id.fl_aQP8, "field 'ffojp'", IconView.class);
    playPauseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_aNi0, "field 'fck2g' and method 'ferhc'");
    target.stopButton = Utils.castView(view, R.id.sa_aNi0, "field 'fck2g'", IconView.class);
    stopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_aPL8, "field 'ffg0x' and method 'ferhc'");
    target.repeatButton = Utils.castView(view, R.id.fl_aPL8, "field 'ffg0x'", IconView.class);
    repeatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_akx2, "field 'fbzpf' and method 'ferhc'");
    target.favoriteButton = Utils.castView(view, R.id.rv_akx2, "field 'fbzpf'", IconView.class);
    favoriteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_aAM2, "field 'fg1nh' and method 'ferhc'");
    target.lyricsButton = Utils.castView(view, R.id.sp_aAM2, "field 'fg1nh'", IconView.class);
    lyricsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These containers are bound for the activity to show, hide or resize; none of them gets a
    // listener.
    target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.fl_aQX2, "field 'fb5ji'", RelativeLayout.class);
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.fl_alc1, "field 'feg6r'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.ll_aKT1, "field 'fckeg'", LinearLayout.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.sp_aNR5, "field 'fcq30'");
    view = Utils.findRequiredView(source, R.id.rv_asH1, "field 'fc4lb' and method 'ferhc'");
    // The share and close controls are cast to Button, unlike the IconView controls above.
    target.shareButton = Utils.castView(view, R.id.rv_asH1, "field 'fc4lb'", Button.class);
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_abj3, "field 'fczf8' and method 'ferhc'");
    target.closeButton = Utils.castView(view, R.id.fl_abj3, "field 'fczf8'", Button.class);
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is cast to the app's SongListView, so a plain RecyclerView at this id fails at bind
    // time.
    target.songListView = Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fbov3'", SongListView.class);
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.iv_aic8, "field 'ffrj3'", FrameLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.rv_aQB7, "field 'fb4eu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_aQr5, "field 'ffvps' and method 'ferhc'");
    target.menuButton = Utils.castView(view, R.id.rl_aQr5, "field 'ffvps'", TextView.class);
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three more containers and a counter are bound here without listeners.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.iv_aDU3, "field 'ffs4h'", RelativeLayout.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.rv_afI2, "field 'fe20x'", LinearLayout.class);
    target.coverIcon = Utils.findRequiredViewAsType(source, R.id.rl_adI5, "field 'fbqvu'", IconView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.btn_aPp2, "field 'ferli'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_aCO8, "field 'fesz3' and method 'ferhc'");
    target.sleepTimerButton = Utils.castView(view, R.id.rl_aCO8, "field 'fesz3'", TextView.class);
    sleepTimerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_aqf4, "field 'ffsl4' and method 'ferhc'");
    target.backButton = Utils.castView(view, R.id.sp_aqf4, "field 'ffsl4'", IconView.class);
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_aee1, "field 'feff8' and method 'ferhc'");
    // moreButton is a LinearLayout, so a tap inside it reaches onViewClicked unless a clickable
    // child takes the touch first.
    target.moreButton = Utils.castView(view, R.id.fl_aee1, "field 'feff8'", LinearLayout.class);
    moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modeIcon = Utils.findRequiredViewAsType(source, R.id.sp_atA8, "field 'fccrk'", IconView.class);
    target.modeText = Utils.findRequiredViewAsType(source, R.id.rl_aeN5, "field 'fcfug'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_aoM5, "field 'fcelp' and method 'ferhc'");
    target.searchButton = Utils.castView(view, R.id.sp_aoM5, "field 'fcelp'", IconView.class);
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three views get listeners only. Their descriptions name just the method, and this
    // binding's fields are the only references to them.
    view = Utils.findRequiredView(source, R.id.ll_aHl4, "method 'ferhc'");
    optionsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aRW7, "method 'ferhc'");
    overlayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aJY5, "method 'ferhc'");
    infoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All the activity's references are nulled before any listener is removed. The views can still
    // be reached through this binding's own fields, which the next block relies on.
    target.rootLayout = null;
    target.headerLayout = null;
    target.playerView = null;
    target.progressBar = null;
    target.spacerView = null;
    target.dividerView = null;
    target.titleText = null;
    target.subtitleText = null;
    target.progressSeekBar = null;
    target.currentTimeText = null;
    target.totalTimeText = null;
    target.volumeSeekBar = null;
    target.volumeText = null;
    target.shuffleButton = null;
    target.equalizerButton = null;
    target.volumeButton = null;
    target.nextButton = null;
    target.previousButton = null;
    target.playPauseButton = null;
    target.stopButton = null;
    target.repeatButton = null;
    target.favoriteButton = null;
    target.lyricsButton = null;
    target.controlsLayout = null;
    target.bottomBarLayout = null;
    target.toolbarLayout = null;
    target.backgroundView = null;
    target.shareButton = null;
    target.closeButton = null;
    target.songListView = null;
    target.frameContainer = null;
    target.listLayout = null;
    target.menuButton = null;
    target.contentLayout = null;
    target.infoLayout = null;
    target.coverIcon = null;
    target.countText = null;
    target.sleepTimerButton = null;
    target.backButton = null;
    target.moreButton = null;
    target.modeIcon = null;
    target.modeText = null;
    target.searchButton = null;

    // Each stored view has its listener set to null, so clicks after unbind no longer reach the
    // activity, and the captured target can be released.
    headerLayout.setOnClickListener(null);
    headerLayout = null;
    shuffleButton.setOnClickListener(null);
    shuffleButton = null;
    equalizerButton.setOnClickListener(null);
    equalizerButton = null;
    volumeButton.setOnClickListener(null);
    volumeButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    previousButton.setOnClickListener(null);
    previousButton = null;
    playPauseButton.setOnClickListener(null);
    playPauseButton = null;
    stopButton.setOnClickListener(null);
    stopButton = null;
    repeatButton.setOnClickListener(null);
    repeatButton = null;
    favoriteButton.setOnClickListener(null);
    favoriteButton = null;
    lyricsButton.setOnClickListener(null);
    lyricsButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    menuButton.setOnClickListener(null);
    menuButton = null;
    sleepTimerButton.setOnClickListener(null);
    sleepTimerButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    moreButton.setOnClickListener(null);
    moreButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    // These three views have no activity field, so this is the only place their listeners are
    // removed; dropping any of these lines would leave them forwarding clicks.
    optionsLayout.setOnClickListener(null);
    optionsLayout = null;
    overlayLayout.setOnClickListener(null);
    overlayLayout = null;
    infoButton.setOnClickListener(null);
    infoButton = null;
  }
}
