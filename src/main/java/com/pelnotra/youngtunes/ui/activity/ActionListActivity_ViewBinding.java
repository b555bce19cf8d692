/*
 * Looks up the views of the ActionListActivity screen by resource ID, stores them in the
 * activity's fields, and sends clicks on six of them to onActionClick(View). The constructor does
 * every lookup and sets every listener in one pass. unbind() undoes that pass: it clears the
 * activity's fields and takes the listeners off the six views this class keeps in its own fields.
 * The constructor must run before unbind(), and unbind() may run only once, because a second call
 * throws.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

public class ActionListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, from construction until unbind() sets it to null; that null is how a
   * repeated unbind() is caught.
   */
  private ActionListActivity target;

  /**
   * Kept only so unbind() can take the click listener off this view; the five View fields below
   * follow the same pattern.
   */
  private View ivAoh2View;

  private View flAtg9View;

  private View ivAbs2View;

  private View ivAcl5View;

  private View rvAgr6View;

  private View ivAdd9View;

  @UiThread
  public ActionListActivity_ViewBinding(ActionListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionListActivity_ViewBinding(ActionListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted description if the ID is
    // absent from the layout or the view is of another class, so a layout that drops one of these
    // IDs fails here rather than later with a null field.
    target.btnAne2Text = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'feq2x'", TextView.class);
    // The view is found once as a plain View and then cast, because it is used twice: as a typed
    // field on the activity and as a click source kept in this class.
    view = Utils.findRequiredView(source, R.id.iv_aoh2, "field 'ff2hg' and method 'fekr3'");
    target.ivAoh2View = Utils.castView(view, R.id.iv_aoh2, "field 'ff2hg'", CustomView.class);
    ivAoh2View = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onActionClick once; p0 is the clicked view, which is
    // the handler's only way to tell its six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    target.saAid3Layout = Utils.findRequiredViewAsType(source, R.id.sa_aid3, "field 'ffn7z'", LinearLayout.class);
    target.rlAi9Recycler = Utils.findRequiredViewAsType(source, R.id.rl_aiI9, "field 'fc87k'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_atG9, "field 'fcfhb' and method 'fekr3'");
    target.flAtg9Text = Utils.castView(view, R.id.fl_atG9, "field 'fcfhb'", TextView.class);
    flAtg9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    target.ivAth8Text = Utils.findRequiredViewAsType(source, R.id.iv_ath8, "field 'fe8l4'", TextView.class);
    target.ivAkc3Layout = Utils.findRequiredViewAsType(source, R.id.iv_akc3, "field 'fgosf'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_aBs2, "field 'ff1fi' and method 'fekr3'");
    target.ivAbs2Text = Utils.castView(view, R.id.iv_aBs2, "field 'ff1fi'", TextView.class);
    ivAbs2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aCl5, "field 'fcy3h' and method 'fekr3'");
    target.ivAcl5Text = Utils.castView(view, R.id.iv_aCl5, "field 'fcy3h'", TextView.class);
    ivAcl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    target.llAfa0Layout = Utils.findRequiredViewAsType(source, R.id.ll_aFa0, "field 'fe834'", RelativeLayout.class);
    target.rvAkl8View = Utils.findRequiredViewAsType(source, R.id.rv_akl8, "field 'fbkxr'", CustomView.class);
    // This view and the next get a listener but no activity field, so the fields of this class are
    // the only references unbind() has to them.
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'fekr3'");
    rvAgr6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add9, "method 'fekr3'");
    ivAdd9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionListActivity target = this.target;
    // Setting this.target to null before anything else means a second unbind() stops at this check
    // instead of calling setOnClickListener on fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAne2Text = null;
    target.ivAoh2View = null;
    target.saAid3Layout = null;
    target.rlAi9Recycler = null;
    target.flAtg9Text = null;
    target.ivAth8Text = null;
    target.ivAkc3Layout = null;
    target.ivAbs2Text = null;
    target.ivAcl5Text = null;
    target.llAfa0Layout = null;
    target.rvAkl8View = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping the activity reachable after unbinding.
    ivAoh2View.setOnClickListener(null);
    ivAoh2View = null;
    flAtg9View.setOnClickListener(null);
    flAtg9View = null;
    ivAbs2View.setOnClickListener(null);
    ivAbs2View = null;
    ivAcl5View.setOnClickListener(null);
    ivAcl5View = null;
    rvAgr6View.setOnClickListener(null);
    rvAgr6View = null;
    ivAdd9View.setOnClickListener(null);
    ivAdd9View = null;
  }
}
