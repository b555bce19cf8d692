/*
 * Connects a PlayerActivity's layout to its fields and its click handling. The constructor looks
 * up each view by resource id and casts it to the field's type. For ten of those views it also
 * installs a debouncing listener that forwards to the activity's single onViewClicked handler.
 * Each view that gets a listener is also held here so that unbind can detach it later. unbind may
 * run at most once after the constructor completes; it nulls every activity field and then removes
 * all ten listeners.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * First of ten views that get a click listener from this binding. These ten fields exist so
   * unbind can reach the views again, and for the fifth through tenth they are the only reference,
   * since those views have no activity field.
   */
  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  private View fourthClickView;

  private View fifthClickView;

  private View sixthClickView;

  private View seventhClickView;

  private View eighthClickView;

  private View ninthClickView;

  private View tenthClickView;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException when the id is absent under
    // source or the view is not of the requested class. The quoted string only feeds that message,
    // and a failure stops binding with earlier fields already assigned.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.fl_aew6, "field 'fb3bf'", StyledPlayerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ll_aNf8, "field 'fcyke'", RecyclerView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.fl_aFL0, "field 'fb5f3'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.rv_acw7, "field 'ff3pr'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.ll_aQz7, "field 'fe5qp'", TextView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.rv_ahi8, "field 'feb3k'", ImageView.class);
    target.playImage = Utils.findRequiredViewAsType(source, R.id.btn_abq2, "field 'fc26i'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rv_agc9, "field 'fbuee'", SeekBar.class);
    target.currentTimeView = Utils.findRequiredViewAsType(source, R.id.sa_apI7, "field 'fghl4'", TextView.class);
    target.totalTimeView = Utils.findRequiredViewAsType(source, R.id.rv_asH7, "field 'fbrwa'", TextView.class);
    target.optionsView = Utils.findRequiredViewAsType(source, R.id.sp_aHM1, "field 'fb3qz'", IconView.class);
    // A view that is both a field and a click source is fetched once untyped, then cast for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_asr0, "field 'fexcj' and method 'ferhc'");
    target.menuView = Utils.castView(view, R.id.ll_asr0, "field 'fexcj'", IconView.class);
    firstClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
    // previous click has run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and inside the shared handler it is the only thing that
        // tells these ten sources apart.
        target.onViewClicked(p0);
      }
    });
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.rl_aDd2, "field 'ffwec'", RelativeLayout.class);
    target.shuffleImage = Utils.findRequiredViewAsType(source, R.id.ll_ajA7, "field 'feg4a'", ImageView.class);
    target.artistView = Utils.findRequiredViewAsType(source, R.id.iv_aCN4, "field 'feb2n'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_aFx1, "field 'fcna4' and method 'ferhc'");
    target.repeatView = Utils.castView(view, R.id.rv_aFx1, "field 'fcna4'", TextView.class);
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_apQ1, "field 'fch9u' and method 'ferhc'");
    target.lyricsView = Utils.castView(view, R.id.sp_apQ1, "field 'fch9u'", TextView.class);
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.equalizerView = Utils.findRequiredViewAsType(source, R.id.btn_aos0, "field 'fe3bv'", IconView.class);
    target.queueView = Utils.findRequiredViewAsType(source, R.id.ll_asQ3, "field 'fejvf'", IconView.class);
    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.sa_aGE7, "field 'fffrc'", IconView.class);
    view = Utils.findRequiredView(source, R.id.rl_aQb7, "field 'fc4aw' and method 'ferhc'");
    target.downloadView = Utils.castView(view, R.id.rl_aQb7, "field 'fc4aw'", IconView.class);
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound only for their clicks, and no activity field refers to them.
    view = Utils.findRequiredView(source, R.id.fl_ane8, "method 'ferhc'");
    fifthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ferhc'");
    sixthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_aGe8, "method 'ferhc'");
    seventhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aDc9, "method 'ferhc'");
    eighthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_adJ9, "method 'ferhc'");
    ninthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aEF0, "method 'ferhc'");
    tenthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call through to this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind fail at the
    // check below instead of touching the activity twice.
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops the activity from keeping this view tree reachable
    // after unbind.
    target.playerView = null;
    target.titleView = null;
    target.actionButton = null;
    target.recyclerView = null;
    target.subtitleView = null;
    target.durationView = null;
    target.timeView = null;
    target.coverImage = null;
    target.playImage = null;
    target.progressBar = null;
    target.currentTimeView = null;
    target.totalTimeView = null;
    target.optionsView = null;
    target.menuView = null;
    target.containerLayout = null;
    target.shuffleImage = null;
    target.artistView = null;
    target.repeatView = null;
    target.lyricsView = null;
    target.equalizerView = null;
    target.queueView = null;
    target.favoriteView = null;
    target.downloadView = null;

    // The listeners capture the activity, so removing them breaks each view's reference back to
    // it. None of these fields can be null after a completed constructor, because every required
    // lookup either returned a view or threw.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
    fourthClickView.setOnClickListener(null);
    fourthClickView = null;
    fifthClickView.setOnClickListener(null);
    fifthClickView = null;
    sixthClickView.setOnClickListener(null);
    sixthClickView = null;
    seventhClickView.setOnClickListener(null);
    seventhClickView = null;
    eighthClickView.setOnClickListener(null);
    eighthClickView = null;
    ninthClickView.setOnClickListener(null);
    ninthClickView = null;
    tenthClickView.setOnClickListener(null);
    tenthClickView = null;
  }
}
