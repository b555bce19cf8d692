/*
 * Binds twenty views of the detail screen into fields of the activity: ten labels, two
 * GifImageView views, an icon, a layout and six custom controls. The constructor fills every field
 * from the given root. unbind() sets the same twenty fields back to null and refuses a second
 * call. No click listeners are attached here, so unbinding only drops references.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

import pl.droidsonroids.gif.GifImageView;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as spent.
   */
  private DetailActivity activity;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity activity) {
    // Searches the window's decor view, so setContentView must run first. Any id absent from the
    // layout makes the lookup throw IllegalStateException.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws IllegalStateException if its id is missing or the view is not of the
    // stated class; the quoted text only labels that error. A failure part way through leaves the
    // fields set before it in place.
    activity.iconView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aSi8, "field 'fcxej'",
        ImageView.class);
    activity.firstGifView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_aRy1, "field 'feeif'",
        GifImageView.class);
    activity.secondGifView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_atf3, "field 'fbcky'",
        GifImageView.class);
    activity.firstLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_aOp0, "field 'fb2pz'", TextView.class);
    activity.secondLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aOO0, "field 'fb2uf'", TextView.class);
    activity.thirdLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_abN7, "field 'fckfp'", TextView.class);
    activity.fourthLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aHM0, "field 'fb42l'", TextView.class);
    activity.fifthLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_alL9, "field 'fcccf'", TextView.class);
    activity.sixthLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_aBx5, "field 'ff57u'", TextView.class);
    activity.contentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aFg8, "field 'feke0'",
        RelativeLayout.class);
    activity.firstControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_ass0, "field 'febf3'",
        CustomView.class);
    activity.secondControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aoC0, "field 'fbvuo'",
        CustomView.class);
    activity.thirdControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aRF4, "field 'fbvcv'",
        CustomView.class);
    activity.fourthControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_asz0, "field 'fbv4g'",
        CustomView.class);
    activity.fifthControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_aoB9, "field 'fbv0w'",
        CustomView.class);
    activity.seventhLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_arh1, "field 'fchh4'", TextView.class);
    activity.eighthLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_aJz5, "field 'fchhz'", TextView.class);
    activity.ninthLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aJz6, "field 'fchhl'", TextView.class);
    activity.tenthLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aka6, "field 'fch2u'", TextView.class);
    activity.sixthControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_agq5, "field 'ff5yy'",
        CustomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.activity;
    // A null target means unbind() already ran, so a double unbind becomes an error instead of a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls exactly the fields set in the constructor. A view added there must also be cleared
    // here, or the activity keeps holding it after unbinding.
    target.iconView = null;
    target.firstGifView = null;
    target.secondGifView = null;
    target.firstLabel = null;
    target.secondLabel = null;
    target.thirdLabel = null;
    target.fourthLabel = null;
    target.fifthLabel = null;
    target.sixthLabel = null;
    target.contentLayout = null;
    target.firstControlView = null;
    target.secondControlView = null;
    target.thirdControlView = null;
    target.fourthControlView = null;
    target.fifthControlView = null;
    target.seventhLabel = null;
    target.eighthLabel = null;
    target.ninthLabel = null;
    target.tenthLabel = null;
    target.sixthControlView = null;
  }
}
