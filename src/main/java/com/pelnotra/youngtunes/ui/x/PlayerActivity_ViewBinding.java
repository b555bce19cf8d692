/*
 * Connects a PlayerActivity to its views. The constructor looks up thirteen required views by id,
 * stores each in a field of the activity, and attaches a click listener to seven of them. Each of
 * those listeners calls the activity's onViewClicked with the tapped view. The seven clickable
 * views are also kept in this object, so unbind can detach their listeners later. Binding must
 * happen on the UI thread once the activity's views exist, and unbind may run only once, because a
 * second call throws.
 */
package com.pelnotra.youngtunes.ui.x;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value here marks the binding as already
   * released.
   */
  private PlayerActivity target;

  /**
   * clickView1 through clickView7 hold the seven views that received listeners, in binding order.
   * unbind can still reach them after it has nulled the activity's own fields.
   */
  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  private View clickView6;

  private View clickView7;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the window's decor view as the search root, so every id below is resolved across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text is used only in that
    // error message. castView then fails if the found view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_aPA3, "field 'ffhlv' and method 'fgjj4'");
    target.playButton = Utils.castView(view, R.id.btn_aPA3, "field 'ffhlv'", ImageButton.class);
    clickView1 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one. A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this same handler, so p0 is the only way it can tell which view
        // was tapped. A new clickable view needs matching handling there.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_aiF5, "field 'fe323' and method 'fgjj4'");
    target.previousButton = Utils.castView(view, R.id.sp_aiF5, "field 'fe323'", ImageButton.class);
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_aqp1, "field 'fbp2f' and method 'fgjj4'");
    target.nextButton = Utils.castView(view, R.id.rv_aqp1, "field 'fbp2f'", ImageButton.class);
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aLq5, "field 'fcaof' and method 'fgjj4'");
    target.repeatButton = Utils.castView(view, R.id.rl_aLq5, "field 'fcaof'", ImageButton.class);
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar and both time labels get no click listener here, so they have no clickView slot
    // and unbind only nulls their fields.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.rv_agc9, "field 'fbuee'", SeekBar.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.fl_air9, "field 'feqx3'", TextView.class);
    target.totalTimeText = Utils.findRequiredViewAsType(source, R.id.ll_aOb5, "field 'ffzoi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_adD9, "field 'fcy0h' and method 'fgjj4'");
    target.shuffleButton = Utils.castView(view, R.id.sp_adD9, "field 'fcy0h'", ImageButton.class);
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fe1rf'", TextView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.ll_anP9, "field 'fezzj'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "field 'ffra4' and method 'fgjj4'");
    // Unlike the other clickable views, this one is cast to ImageView, so the layout only has to
    // supply an ImageView for this id.
    target.optionsImage = Utils.castView(view, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.btn_apD6, "field 'fc33j'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_aEI0, "field 'btnEqualizer' and method 'fgjj4'");
    target.btnEqualizer = Utils.castView(view, R.id.iv_aEI0, "field 'btnEqualizer'", ImageButton.class);
    clickView7 = view;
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
    // Because the target is nulled just below, a second unbind fails fast here instead of reaching
    // clickView fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playButton = null;
    target.previousButton = null;
    target.nextButton = null;
    target.repeatButton = null;
    target.seekBar = null;
    target.timeText = null;
    target.totalTimeText = null;
    target.shuffleButton = null;
    target.titleText = null;
    target.coverImage = null;
    target.optionsImage = null;
    target.controlsLayout = null;
    target.btnEqualizer = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // a view that outlives the activity does not keep it reachable. The slot is then nulled as
    // well.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
    clickView7.setOnClickListener(null);
    clickView7 = null;
  }
}
