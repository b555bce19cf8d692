/*
 * Wires an R3k5Activity to its layout: the constructor looks up fifteen required views by resource
 * id, stores fourteen of them in the activity's fields, and puts a debounced click listener on
 * five of them. Each listener forwards to the activity's onItemClicked. The five clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later.
 * Create the binding after the activity's content view is set, because every lookup searches the
 * decor view, and call unbind only once, since a second call throws.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

public class R3k5Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that the bindings
   * were already cleared.
   */
  private R3k5Activity target;

  /**
   * Kept only so unbind can remove the listener; the same view object is also assigned to
   * target.tvAction.
   */
  private View actionView;

  private View playView;

  private View shareView;

  private View moreView;

  private View extraClickView;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity hierarchy; the content view must already be inflated or the required lookups throw.
   */
  @UiThread
  public R3k5Activity_ViewBinding(R3k5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public R3k5Activity_ViewBinding(final R3k5Activity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the quoted
    // description, if the id is missing or the view has another class, so a layout lacking any of
    // these ids fails here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View, then cast
    // for the field, and that same reference is kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.iv_aOY1, "field 'ff5zp' and method 'fekr3'");
    target.tvAction = Utils.castView(view, R.id.iv_aOY1, "field 'ff5zp'", TextView.class);
    actionView = view;
    // DebouncingOnClickListener drops further clicks until its reset is posted back on the main
    // thread, so a fast double tap reaches onItemClicked once. All five listeners call the same
    // method with the tapped view, so onItemClicked must tell them apart, for example by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.iv_asu8, "field 'few2x'", RelativeLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.sp_anx5, "field 'fci2r'", ImageView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.sa_aNl1, "field 'fbbuz'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.rl_aPC4, "field 'fc4vq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_aSJ5, "field 'ffpbb' and method 'fekr3'");
    target.layoutPlay = Utils.castView(view, R.id.iv_aSJ5, "field 'ffpbb'", LinearLayout.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_aIP7, "field 'fbqsb' and method 'fekr3'");
    target.tvShare = Utils.castView(view, R.id.rv_aIP7, "field 'fbqsb'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.rl_aPT3, "field 'fgioo'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.rv_asj5, "field 'fbs0w'", TextView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.fl_aNs6, "field 'ffbxg'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.rl_aFh2, "field 'fceh3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_aQU0, "field 'fe243' and method 'fekr3'");
    target.tvMore = Utils.castView(view, R.id.rl_aQU0, "field 'fe243'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    target.playerBar = Utils.findRequiredViewAsType(source, R.id.sp_aEP6, "field 'fgaaj'", CustomView.class);
    // Looked up for its click only: no activity field receives it, and only extraClickView holds
    // it.
    view = Utils.findRequiredView(source, R.id.btn_aqb8, "method 'fekr3'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    R3k5Activity target = this.target;
    // The first unbind clears target, so a second call finds null and throws before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected while the activity object lives
    // on; activity code that runs after unbind must not use these fields.
    target.tvTitle = null;
    target.tvAction = null;
    target.layoutContainer = null;
    target.ivCover = null;
    target.tvSubtitle = null;
    target.tvDescription = null;
    target.layoutPlay = null;
    target.tvShare = null;
    target.tvDuration = null;
    target.tvArtist = null;
    target.tvAlbum = null;
    target.layoutInfo = null;
    target.tvMore = null;
    target.playerBar = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    actionView.setOnClickListener(null);
    actionView = null;
    playView.setOnClickListener(null);
    playView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
