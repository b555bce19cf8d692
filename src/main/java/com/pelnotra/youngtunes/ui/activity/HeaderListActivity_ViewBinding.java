/*
 * Binds the HeaderListActivity screen. The constructor looks up forty-seven views by resource ID,
 * type-checks them and stores them in the activity's fields, then attaches debouncing click
 * listeners to fourteen views. One listener calls onActionClick() with no argument, and the other
 * thirteen call onItemClick with the clicked view. Nine of the clickable views are also activity
 * fields, and five exist on the activity side only as that click argument. unbind() nulls all
 * forty-seven fields in constructor order and removes all fourteen listeners; it throws if it is
 * called again.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

public class HeaderListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and captured by every listener; unbind() sets it to null first, which
   * makes a second unbind() fail.
   */
  private HeaderListActivity target;

  /**
   * Each of the fourteen View fields from here down holds a view that got a click listener, kept
   * only so unbind() can remove that listener; nine of those views are also activity fields and
   * five are not.
   */
  private View flAke6View;

  private View rvApz0View;

  private View btnAdc0View;

  private View spAgd1View;

  private View ivAsp4View;

  private View btnAfz7View;

  private View rlAhn4View;

  private View rvAll0View;

  private View llAdu9View;

  private View rvAgr6View;

  private View saAhp9View;

  private View rvAqu9View;

  private View rlAhr5View;

  private View rlAle1View;

  @UiThread
  public HeaderListActivity_ViewBinding(HeaderListActivity target) {
    // Uses the window's decor view as the search root, so the views must already be inflated into
    // the window before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeaderListActivity_ViewBinding(HeaderListActivity target, View source) {
    this.target = target;

    View view;
    // The class passed to findRequiredViewAsType, not the ID, decides what the layout must hold: a
    // view at fl_ags2 that is not a Toolbar makes this line throw IllegalStateException with the
    // quoted description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fcxff'", Toolbar.class);
    target.ivAjt3List = Utils.findRequiredViewAsType(source, R.id.iv_ajT3, "field 'fbez0'", RecyclerView.class);
    target.llAbs2Image = Utils.findRequiredViewAsType(source, R.id.ll_aBS2, "field 'fe3uu'", ImageView.class);
    target.ivAaw2Image = Utils.findRequiredViewAsType(source, R.id.iv_aAw2, "field 'fgjxz'", ImageView.class);
    target.spAdi9Text = Utils.findRequiredViewAsType(source, R.id.sp_aDI9, "field 'fbeey'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.btn_akj8, "field 'feyi8'", AppBarLayout.class);
    // The lookup has no type here, so the field receives a plain View, and the layout may use any
    // view class at this ID.
    target.btnAln7 = Utils.findRequiredView(source, R.id.btn_aLn7, "field 'ffzwn'");
    target.ivAfp2View = Utils.findRequiredViewAsType(source, R.id.iv_afp2, "field 'ffarw'", CustomView.class);
    target.spAhd3Text = Utils.findRequiredViewAsType(source, R.id.sp_aHd3, "field 'fepwq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_aKe6, "field 'fgn03' and method 'fekr3'");
    // castView checks the class before the listener is attached, so a wrong type throws before any
    // click can reach the activity.
    target.flAke6Image = Utils.castView(view, R.id.fl_aKe6, "field 'fgn03'", ImageView.class);
    flAke6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other thirteen listeners, this one passes no view, so onActionClick() can
        // only ever be reached from this image.
        target.onActionClick();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'fbsne'", TextView.class);
    // From here on, every clickable view calls onItemClick(p0), and the clicked view is the only
    // thing that tells the handler which of its thirteen sources fired.
    view = Utils.findRequiredView(source, R.id.rv_apz0, "field 'fenb8' and method 'ffsox'");
    // The activity field and rvApz0View refer to the same view: the activity uses its field, and
    // this class uses its own copy only to remove the listener.
    target.rvApz0 = view;
    rvApz0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.llAow4 = Utils.findRequiredView(source, R.id.ll_aow4, "field 'ff2py'");
    target.saAqr7View = Utils.findRequiredViewAsType(source, R.id.sa_aqR7, "field 'ffuax'", CustomView.class);
    target.rlAfm7Text = Utils.findRequiredViewAsType(source, R.id.rl_aFM7, "field 'ffezi'", TextView.class);
    // The same find, store on the activity, keep locally, attach listener sequence repeats for
    // each clickable view that is also an activity field, so a new one needs all four steps and a
    // matching pair in unbind().
    view = Utils.findRequiredView(source, R.id.btn_aDC0, "field 'fe5gp' and method 'ffsox'");
    target.btnAdc0 = view;
    btnAdc0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_aGd1, "field 'fep0p' and method 'ffsox'");
    target.spAgd1 = view;
    spAgd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // ll_aFa0 is bound again here, this time as an untyped View, so any view class at that ID
    // passes in this screen.
    target.llAfa0 = Utils.findRequiredView(source, R.id.ll_aFa0, "field 'ff8ka'");
    target.flAlw8 = Utils.findRequiredView(source, R.id.fl_alw8, "field 'fboiw'");
    target.ivAqz1Text = Utils.findRequiredViewAsType(source, R.id.iv_aQZ1, "field 'fc19s'", TextView.class);
    target.llAgm8 = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'ffjln'", LinearLayout.class);
    target.btnAec6 = Utils.findRequiredViewAsType(source, R.id.btn_aeC6, "field 'fbuqy'", RelativeLayout.class);
    target.spAtd9Text = Utils.findRequiredViewAsType(source, R.id.sp_atd9, "field 'fe8ih'", TextView.class);
    target.flAbr4 = Utils.findRequiredView(source, R.id.fl_aBR4, "field 'fc3yq'");
    target.ivAlp6 = Utils.findRequiredView(source, R.id.iv_aLP6, "field 'fe8e0'");
    // Found as a plain View, then narrowed to TextView for the field; the listener sits on the
    // same object.
    view = Utils.findRequiredView(source, R.id.iv_asp4, "field 'fbsjz' and method 'ffsox'");
    target.ivAsp4Text = Utils.castView(view, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
    ivAsp4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aFZ7, "field 'fcjq0' and method 'ffsox'");
    target.btnAfz7 = view;
    btnAfz7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // saAjs3 and saAjd3Text are separate IDs; only the second is type-checked as a TextView.
    target.saAjs3 = Utils.findRequiredView(source, R.id.sa_aJS3, "field 'ffk0p'");
    target.saAjd3Text = Utils.findRequiredViewAsType(source, R.id.sa_aJD3, "field 'fefjs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_aHN4, "field 'fev6n' and method 'ffsox'");
    target.rlAhn4Text = Utils.castView(view, R.id.rl_aHN4, "field 'fev6n'", TextView.class);
    rlAhn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_all0, "field 'ffxzh' and method 'ffsox'");
    target.rvAll0Text = Utils.castView(view, R.id.rv_all0, "field 'ffxzh'", TextView.class);
    rvAll0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.ivAof3Text = Utils.findRequiredViewAsType(source, R.id.iv_aof3, "field 'fejng'", TextView.class);
    // Stored on the activity as a plain View, so the only check is that the ID exists.
    view = Utils.findRequiredView(source, R.id.ll_aDU9, "field 'fcvfa' and method 'ffsox'");
    target.llAdu9 = view;
    llAdu9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.saAkg1View = Utils.findRequiredViewAsType(source, R.id.sa_aKg1, "field 'fevxs'", CustomView.class);
    target.llAab8View = Utils.findRequiredViewAsType(source, R.id.ll_aab8, "field 'fbac0'", CustomView.class);
    target.btnAbb6Text = Utils.findRequiredViewAsType(source, R.id.btn_aBb6, "field 'ffrsf'", TextView.class);
    target.rlAlu9Text = Utils.findRequiredViewAsType(source, R.id.rl_aLU9, "field 'fczaf'", TextView.class);
    target.rlAkj8 = Utils.findRequiredView(source, R.id.rl_aKJ8, "field 'fbcog'");
    target.spAno0Text = Utils.findRequiredViewAsType(source, R.id.sp_ano0, "field 'feqhe'", TextView.class);
    target.btnAsi4Text = Utils.findRequiredViewAsType(source, R.id.btn_aSI4, "field 'ff84r'", TextView.class);
    target.rvAej4Text = Utils.findRequiredViewAsType(source, R.id.rv_aEj4, "field 'fexwv'", TextView.class);
    target.rvApo1Text = Utils.findRequiredViewAsType(source, R.id.rv_apO1, "field 'fcuhs'", TextView.class);
    target.spArl6 = Utils.findRequiredViewAsType(source, R.id.sp_arL6, "field 'ffwga'", LinearLayout.class);
    target.spAdm0View = Utils.findRequiredViewAsType(source, R.id.sp_adM0, "field 'fbpro'", CustomView.class);
    target.rvAcq8View = Utils.findRequiredViewAsType(source, R.id.rv_aCq8, "field 'fe3s4'", CustomView.class);
    target.rlAgh5View = Utils.findRequiredViewAsType(source, R.id.rl_aGh5, "field 'fegyu'", CustomView.class);
    target.ivAts9View = Utils.findRequiredViewAsType(source, R.id.iv_atS9, "field 'feqkv'", CustomView.class);
    // The last five clickable views get no activity field, so the View fields of this class are
    // the only references unbind() can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ffsox'");
    rvAgr6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Like the view above, this one reaches the activity only through the argument of onItemClick.
    view = Utils.findRequiredView(source, R.id.sa_aHP9, "method 'ffsox'");
    saAhp9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_aqu9, "method 'ffsox'");
    rvAqu9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ahR5, "method 'ffsox'");
    rlAhr5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aLE1, "method 'ffsox'");
    rlAle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderListActivity target = this.target;
    // A null target means unbind() already ran; the fields below would be null and
    // setOnClickListener would fail, so the call throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, in the same order, so the activity
    // stops holding the view tree; any field added to the constructor has to be nulled here as
    // well.
    target.toolbar = null;
    target.ivAjt3List = null;
    target.llAbs2Image = null;
    target.ivAaw2Image = null;
    target.spAdi9Text = null;
    target.appBarLayout = null;
    target.btnAln7 = null;
    target.ivAfp2View = null;
    target.spAhd3Text = null;
    target.flAke6Image = null;
    target.titleText = null;
    target.rvApz0 = null;
    target.llAow4 = null;
    target.saAqr7View = null;
    target.rlAfm7Text = null;
    target.btnAdc0 = null;
    target.spAgd1 = null;
    target.llAfa0 = null;
    target.flAlw8 = null;
    target.ivAqz1Text = null;
    target.llAgm8 = null;
    target.btnAec6 = null;
    target.spAtd9Text = null;
    target.flAbr4 = null;
    target.ivAlp6 = null;
    target.ivAsp4Text = null;
    target.btnAfz7 = null;
    target.saAjs3 = null;
    target.saAjd3Text = null;
    target.rlAhn4Text = null;
    target.rvAll0Text = null;
    target.ivAof3Text = null;
    target.llAdu9 = null;
    target.saAkg1View = null;
    target.llAab8View = null;
    target.btnAbb6Text = null;
    target.rlAlu9Text = null;
    target.rlAkj8 = null;
    target.spAno0Text = null;
    target.btnAsi4Text = null;
    target.rvAej4Text = null;
    target.rvApo1Text = null;
    target.spArl6 = null;
    target.spAdm0View = null;
    target.rvAcq8View = null;
    target.rlAgh5View = null;
    target.ivAts9View = null;

    // Each listener captures the activity, so it is removed before the field is dropped; after
    // this, none of the fourteen views references the activity through a listener.
    flAke6View.setOnClickListener(null);
    flAke6View = null;
    rvApz0View.setOnClickListener(null);
    rvApz0View = null;
    btnAdc0View.setOnClickListener(null);
    btnAdc0View = null;
    spAgd1View.setOnClickListener(null);
    spAgd1View = null;
    ivAsp4View.setOnClickListener(null);
    ivAsp4View = null;
    btnAfz7View.setOnClickListener(null);
    btnAfz7View = null;
    rlAhn4View.setOnClickListener(null);
    rlAhn4View = null;
    rvAll0View.setOnClickListener(null);
    rvAll0View = null;
    llAdu9View.setOnClickListener(null);
    llAdu9View = null;
    rvAgr6View.setOnClickListener(null);
    rvAgr6View = null;
    saAhp9View.setOnClickListener(null);
    saAhp9View = null;
    rvAqu9View.setOnClickListener(null);
    rvAqu9View = null;
    rlAhr5View.setOnClickListener(null);
    rlAhr5View = null;
    rlAle1View.setOnClickListener(null);
    rlAle1View = null;
  }
}
