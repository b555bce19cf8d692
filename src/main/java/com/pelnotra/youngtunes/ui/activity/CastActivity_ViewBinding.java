/*
 * Looks up the cast screen's views by ID under a root view, stores them into CastActivity's
 * fields, and attaches debounced click listeners that all forward to target.onControlClick. The
 * constructor does all the binding in one pass, and unbind reverses it by nulling every assigned
 * activity field and detaching the three listeners. The three private View fields exist so unbind
 * can still reach the clicked views, and one of those views has no activity field at all. Binding
 * must run on the UI thread after the layout is inflated, and unbind may succeed only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class CastActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which nulls it and later uses that null as
   * its already-cleared check.
   */
  private CastActivity target;

  /**
   * Holds the same object stored in target.refreshButton, so unbind can detach its listener after
   * that activity field has been nulled.
   */
  private View playButton;

  private View pauseButton;

  /**
   * The only reference to the view at R.id.rv_aGR6, which gets a listener but no activity field.
   */
  private View lyricsButton;

  @UiThread
  public CastActivity_ViewBinding(CastActivity target) {
    // Uses the window's decor view as the search root, so this must be called after
    // setContentView; before that, the first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastActivity_ViewBinding(final CastActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first because it is both a field and a click target. It is then cast
    // to IconView, and a different type throws.
    view = Utils.findRequiredView(source, R.id.rl_aBc4, "field 'ff49h' and method 'ferhc'");
    target.refreshButton = Utils.castView(view, R.id.rl_aBc4, "field 'ff49h'", IconView.class);
    playButton = view;
    // The anonymous listener captures target, which is why unbind must remove it to release the
    // activity. Debouncing drops further clicks until the library's next main-thread post
    // re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aQb1, "field 'feojb' and method 'ferhc'");
    target.disconnectButton = Utils.castView(view, R.id.rl_aQb1, "field 'feojb'", IconView.class);
    pauseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    // Each findRequiredViewAsType throws IllegalStateException if the ID is absent or the view has
    // another type, so a layout missing any of these views fails at bind time rather than on first
    // use.
    target.wifiText = Utils.findRequiredViewAsType(source, R.id.sa_aDw5, "field 'feq2v'", TextView.class);
    target.devicesList = Utils.findRequiredViewAsType(source, R.id.sp_anG3, "field 'fc3bo'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.iv_akd5, "field 'ffnrn'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
    target.nowPlayingText = Utils.findRequiredViewAsType(source, R.id.ll_aiR9, "field 'ffzqy'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.rv_aHz0, "field 'ff2uv'", TextView.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.fl_adj4, "field 'fcrol'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.rv_agc9, "field 'feaky'", SeekBar.class);
    target.prevControl = Utils.findRequiredViewAsType(source, R.id.rv_ata1, "field 'feefa'", IconView.class);
    target.rewindButton = Utils.findRequiredViewAsType(source, R.id.rv_aFw9, "field 'fff0x'", IconView.class);
    target.forwardControl = Utils.findRequiredViewAsType(source, R.id.sa_aKP3, "field 'fesnh'", IconView.class);
    target.stopControl = Utils.findRequiredViewAsType(source, R.id.rv_aLa1, "field 'fevex'", IconView.class);
    target.repeatControl = Utils.findRequiredViewAsType(source, R.id.sa_aAg9, "field 'fepyl'", IconView.class);
    target.castControls = Utils.findRequiredViewAsType(source, R.id.iv_aqs9, "field 'fb8bo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ferhc'");
    lyricsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CastActivity target = this.target;
    // A second unbind fails here because the first one nulled this.target before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshButton = null;
    target.disconnectButton = null;
    target.wifiText = null;
    target.devicesList = null;
    target.emptyView = null;
    target.titleText = null;
    target.nowPlayingText = null;
    target.durationText = null;
    target.positionText = null;
    target.seekBar = null;
    target.prevControl = null;
    target.rewindButton = null;
    target.forwardControl = null;
    target.stopControl = null;
    target.repeatControl = null;
    target.castControls = null;

    // Setting the listener to null drops the anonymous class's reference to the activity; the
    // private field is then cleared so this binding holds no view either.
    playButton.setOnClickListener(null);
    playButton = null;
    pauseButton.setOnClickListener(null);
    pauseButton = null;
    lyricsButton.setOnClickListener(null);
    lyricsButton = null;
  }
}
