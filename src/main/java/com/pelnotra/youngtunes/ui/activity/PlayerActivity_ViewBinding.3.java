/*
 * Binds the player screen's views from a root view into PlayerActivity's fields and attaches
 * debounced click listeners to eight views. The listeners route to three activity handlers: five
 * call onPlayerClick, two call onMenuClick and one calls onLyricsClick, each receiving the clicked
 * view. Four clickable views are also stored on the activity (albumArt, volumeControl, menuIcon,
 * progressControl), and the other four are held only in private fields. unbind nulls the thirteen
 * activity fields and detaches all eight listeners, and it may succeed only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ControlView;
import com.pelnotra.youngtunes.ui.widget.MiniPlayerView;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind nulls it and treats a null value as
   * bindings already cleared.
   */
  private PlayerActivity target;

  /**
   * Holds the same object stored in target.albumArt, so unbind can detach its listener after that
   * activity field has been cleared.
   */
  private View prevButton;

  private View nextButton;

  private View shuffleButton;

  private View repeatButton;

  private View playButton;

  private View stopButton;

  private View menuButton;

  private View lyricsButton;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the window's decor view as the search root, so this must be called after
    // setContentView; before that, the first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.btn_adl7, "field 'feupu'", SeekBar.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.btn_aHK6, "field 'fe22j'", TextView.class);
    target.albumText = Utils.findRequiredViewAsType(source, R.id.rv_akr4, "field 'fbpoe'", TextView.class);
    target.elapsedText = Utils.findRequiredViewAsType(source, R.id.btn_aPt7, "field 'fb3sa'", TextView.class);
    // Found as a plain View and then cast, so one object serves as both the ImageView field and a
    // click target; a view of another type at this ID throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.ll_afe7, "field 'fcyqr' and method 'fboos'");
    target.albumArt = Utils.castView(view, R.id.ll_afe7, "field 'fcyqr'", ImageView.class);
    prevButton = view;
    // The anonymous listener captures target, which is why unbind must remove it. Debouncing drops
    // further clicks until the library's next main-thread post re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_alb9, "field 'fbxwi' and method 'fboos'");
    target.volumeControl = Utils.castView(view, R.id.rv_alb9, "field 'fbxwi'", ControlView.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerClick(v);
      }
    });
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.rv_anX7, "field 'fbous'", ImageView.class);
    target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.btn_adl3, "field 'fcjps'", RelativeLayout.class);
    // This view goes to onMenuClick rather than onPlayerClick, which puts it on the same handler
    // as the listener-only view at R.id.ll_adh0.
    view = Utils.findRequiredView(source, R.id.iv_adH6, "field 'fgj7i' and method 'ff2ow'");
    target.menuIcon = Utils.castView(view, R.id.iv_adH6, "field 'fgj7i'", ImageView.class);
    shuffleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.queueLayout = Utils.findRequiredViewAsType(source, R.id.ll_aiz5, "field 'ffu3q'", RelativeLayout.class);
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.rl_aQI5, "field 'fcrqf'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sa_aSi8, "field 'fficx' and method 'fboos'");
    target.progressControl = Utils.castView(view, R.id.sa_aSi8, "field 'fficx'", ControlView.class);
    repeatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerClick(v);
      }
    });
    target.miniPlayer = Utils.findRequiredViewAsType(source, R.id.ll_aSS0, "field 'fbgj0'", MiniPlayerView.class);
    view = Utils.findRequiredView(source, R.id.sp_ata8, "method 'fboos'");
    playButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_aIp3, "method 'fboos'");
    stopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_adh0, "method 'ff2ow'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // onLyricsClick is bound to this view alone, so it is the only click path that reaches that
    // handler.
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'fgh2e'");
    lyricsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLyricsClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind fails here because the first one nulled this.target before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.artistText = null;
    target.albumText = null;
    target.elapsedText = null;
    target.albumArt = null;
    target.volumeControl = null;
    target.coverImage = null;
    target.controlsLayout = null;
    target.menuIcon = null;
    target.queueLayout = null;
    target.panelLayout = null;
    target.progressControl = null;
    target.miniPlayer = null;

    // Listeners are removed through the private fields because the matching activity fields were
    // nulled just above; removing them drops the anonymous classes' references to the activity.
    prevButton.setOnClickListener(null);
    prevButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    shuffleButton.setOnClickListener(null);
    shuffleButton = null;
    repeatButton.setOnClickListener(null);
    repeatButton = null;
    playButton.setOnClickListener(null);
    playButton = null;
    stopButton.setOnClickListener(null);
    stopButton = null;
    menuButton.setOnClickListener(null);
    menuButton = null;
    lyricsButton.setOnClickListener(null);
    lyricsButton = null;
  }
}
