/*
 * Binds sixty views of the activity by id and wires thirteen views to the activity's single
 * onClick method through debouncing listeners. For each clickable view the constructor finds it,
 * casts it where the activity keeps a typed field, and remembers it in a private field here.
 * unbind nulls every activity field, then detaches each listener, so no view keeps holding a
 * listener object that captures the activity. unbind is valid once per successfully built binding.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ItemView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OverviewActivity_ViewBinding implements Unbinder {

  private OverviewActivity target;

  /**
   * These thirteen fields hold every view that got a click listener, so unbind can remove each
   * one. Ten are the same objects stored in activity fields; the last three have no activity
   * field.
   */
  private View linearLayout1View;
  private View linearLayout2View;
  private View linearLayout3View;
  private View linearLayout4View;
  private View linearLayout5View;
  private View linearLayout6View;
  private View linearLayout7View;
  private View textView24View;
  private View linearLayout9View;
  private View linearLayout10View;
  private View firstClickView;
  private View secondClickView;
  private View thirdClickView;

  /**
   * Uses the window's decor view as the search root, which requires the layout to be set before
   * this runs.
   */
  @UiThread
  public OverviewActivity_ViewBinding(OverviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverviewActivity_ViewBinding(final OverviewActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fl_aPy0, "field 'fbf9u'", SmartRefreshLayout.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.sa_aos7, "field 'feczj'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.fl_arM4, "field 'fbrua'", TextView.class);
    // One local is reused for every clickable view. It is found untyped, kept in a field, given
    // the listener, and cast only where the activity has a typed field.
    View view;
    // The description names both a field and a method, so the error for a missing view points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.rv_aRI3, "field 'fgoke' and method 'fekr3'");
    // castView checks the class separately from the lookup. A view that is not a LinearLayout
    // throws here, before any listener is attached.
    target.linearLayout1 = Utils.castView(view, R.id.rv_aRI3, "field 'fgoke'", LinearLayout.class);
    linearLayout1View = view;
    // A DebouncingOnClickListener ignores clicks on any debouncing listener until a reset it posts
    // to the view has run. A rapid double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call the same onClick with the clicked view, so the activity has
        // to tell the sources apart from the view it receives, for example by its id.
        target.onClick(v);
      }
    });
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.rv_aLs7, "field 'ffj3p'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.fl_aet5, "field 'fcsfa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_alP9, "field 'fe5uw' and method 'fekr3'");
    target.linearLayout2 = Utils.castView(view, R.id.sp_alP9, "field 'fe5uw'", LinearLayout.class);
    linearLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.sa_aaB8, "field 'ff1fv'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.rv_ajN7, "field 'fc2r8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_aJw3, "field 'fee4u' and method 'fekr3'");
    target.linearLayout3 = Utils.castView(view, R.id.fl_aJw3, "field 'fee4u'", LinearLayout.class);
    linearLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.fl_arb8, "field 'ffrvf'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.ll_alW2, "field 'fcgp8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_aqY9, "field 'fenc4' and method 'fekr3'");
    target.linearLayout4 = Utils.castView(view, R.id.sp_aqY9, "field 'fenc4'", LinearLayout.class);
    linearLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // linearLayout5 through linearLayout7 follow the same find, cast, remember and listen sequence
    // with no plain fields between them.
    view = Utils.findRequiredView(source, R.id.btn_aqp0, "field 'fev33' and method 'fekr3'");
    target.linearLayout5 = Utils.castView(view, R.id.btn_aqp0, "field 'fev33'", LinearLayout.class);
    linearLayout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_aha9, "field 'fcocj' and method 'fekr3'");
    target.linearLayout6 = Utils.castView(view, R.id.sp_aha9, "field 'fcocj'", LinearLayout.class);
    linearLayout6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aOC4, "field 'ffxrz' and method 'fekr3'");
    target.linearLayout7 = Utils.castView(view, R.id.ll_aOC4, "field 'ffxrz'", LinearLayout.class);
    linearLayout7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to textView23 the views are stored only. This binding attaches no listener, so
    // clicks on them never reach onClick through it.
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.iv_aEO1, "field 'fgnow'", TextView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.rl_aFO3, "field 'ffugy'", TextView.class);
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.ll_ahj1, "field 'fc42v'", TextView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.btn_aPH9, "field 'fe8rb'", TextView.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.rv_aEp3, "field 'fcy44'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_aKA8, "field 'fcjyk'", RelativeLayout.class);
    target.frameLayout1 = Utils.findRequiredViewAsType(source, R.id.fl_ajO1, "field 'feziw'", FrameLayout.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.fl_acw6, "field 'fcipc'", TextView.class);
    target.textView15 = Utils.findRequiredViewAsType(source, R.id.btn_abe5, "field 'fbzcf'", TextView.class);
    target.textView16 = Utils.findRequiredViewAsType(source, R.id.fl_abI3, "field 'fbz0j'", TextView.class);
    // linearLayout8 is bound like a plain field and gets no listener. It is the only one of the
    // ten linear layouts without one.
    target.linearLayout8 = Utils.findRequiredViewAsType(source, R.id.sa_aem0, "field 'fevsq'", LinearLayout.class);
    target.itemView1 = Utils.findRequiredViewAsType(source, R.id.sa_aif2, "field 'fcc3o'", ItemView.class);
    target.textView17 = Utils.findRequiredViewAsType(source, R.id.sp_aKT9, "field 'fci68'", TextView.class);
    target.textView18 = Utils.findRequiredViewAsType(source, R.id.rv_aKS8, "field 'fci60'", TextView.class);
    target.textView19 = Utils.findRequiredViewAsType(source, R.id.btn_aKs6, "field 'fciiw'", TextView.class);
    target.textView20 = Utils.findRequiredViewAsType(source, R.id.fl_aKS4, "field 'fcbor'", TextView.class);
    target.textView21 = Utils.findRequiredViewAsType(source, R.id.btn_aKR4, "field 'fcijk'", TextView.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.btn_aco8, "field 'fcaxi'", TextView.class);
    target.frameLayout2 = Utils.findRequiredViewAsType(source, R.id.fl_abD3, "field 'fcoqq'", FrameLayout.class);
    target.textView23 = Utils.findRequiredViewAsType(source, R.id.rl_aid8, "field 'feeqs'", TextView.class);
    // textView24 is the only text view wired to onClick. Like the layouts, it is cast after the
    // untyped lookup so that the listener and the field share one view.
    view = Utils.findRequiredView(source, R.id.iv_aSt0, "field 'fepop' and method 'fekr3'");
    target.textView24 = Utils.castView(view, R.id.iv_aSt0, "field 'fepop'", TextView.class);
    textView24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textView25 = Utils.findRequiredViewAsType(source, R.id.sp_aSe4, "field 'fc3vu'", TextView.class);
    target.textView26 = Utils.findRequiredViewAsType(source, R.id.sp_aoH2, "field 'fc5jn'", TextView.class);
    target.textView27 = Utils.findRequiredViewAsType(source, R.id.rl_aiJ2, "field 'ffyiq'", TextView.class);
    target.textView28 = Utils.findRequiredViewAsType(source, R.id.iv_aQH3, "field 'fbk9s'", TextView.class);
    target.textView29 = Utils.findRequiredViewAsType(source, R.id.rv_aQk8, "field 'fe140'", TextView.class);
    target.textView30 = Utils.findRequiredViewAsType(source, R.id.fl_aqJ7, "field 'ffpfy'", TextView.class);
    target.textView31 = Utils.findRequiredViewAsType(source, R.id.fl_ahq6, "field 'fcglk'", TextView.class);
    target.textView32 = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
    target.itemView2 = Utils.findRequiredViewAsType(source, R.id.ll_aGY8, "field 'ffrcf'", ItemView.class);
    target.textView33 = Utils.findRequiredViewAsType(source, R.id.rl_aob9, "field 'fb49l'", TextView.class);
    target.textView34 = Utils.findRequiredViewAsType(source, R.id.rl_arm5, "field 'fc8y0'", TextView.class);
    target.textView35 = Utils.findRequiredViewAsType(source, R.id.sa_ahR9, "field 'fbg9e'", TextView.class);
    target.textView36 = Utils.findRequiredViewAsType(source, R.id.sp_aDT9, "field 'ff10s'", TextView.class);
    target.textView37 = Utils.findRequiredViewAsType(source, R.id.btn_agp4, "field 'ffx6o'", TextView.class);
    target.textView38 = Utils.findRequiredViewAsType(source, R.id.btn_aDg2, "field 'fcrs8'", TextView.class);
    target.textView39 = Utils.findRequiredViewAsType(source, R.id.sa_ais3, "field 'fehco'", TextView.class);
    target.textView40 = Utils.findRequiredViewAsType(source, R.id.btn_aPw8, "field 'ffpze'", TextView.class);
    target.frameLayout3 = Utils.findRequiredViewAsType(source, R.id.btn_ajQ1, "field 'fg1hp'", FrameLayout.class);
    target.frameLayout4 = Utils.findRequiredViewAsType(source, R.id.btn_asr5, "field 'fe49h'", FrameLayout.class);
    // linearLayout9 and linearLayout10 are the last views that both fill an activity field and
    // receive clicks.
    view = Utils.findRequiredView(source, R.id.sa_ahN8, "field 'fbers' and method 'fekr3'");
    target.linearLayout9 = Utils.castView(view, R.id.sa_ahN8, "field 'fbers'", LinearLayout.class);
    linearLayout9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_abN2, "field 'fenno' and method 'fekr3'");
    target.linearLayout10 = Utils.castView(view, R.id.ll_abN2, "field 'fenno'", LinearLayout.class);
    linearLayout10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.itemView3 = Utils.findRequiredViewAsType(source, R.id.fl_alX5, "field 'ff5ap'", ItemView.class);
    target.itemView4 = Utils.findRequiredViewAsType(source, R.id.rl_aOl9, "field 'ffyuc'", ItemView.class);
    // The last three views are looked up only to receive clicks. The activity keeps no field for
    // them, so the private fields here are what lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.sa_aHG4, "method 'fekr3'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Because the lookup searches only this activity's tree, an id used elsewhere in the app still
    // resolves to the view inside this layout.
    view = Utils.findRequiredView(source, R.id.btn_aqb8, "method 'fekr3'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_arw8, "method 'fekr3'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the sixty activity fields first, then detaches the thirteen listeners. A second call
   * throws before touching anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    OverviewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else marks the binding as spent, so a later call hits the
    // check above.
    this.target = null;

    target.refreshLayout = null;
    target.textView1 = null;
    target.textView2 = null;
    target.linearLayout1 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.linearLayout2 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.linearLayout3 = null;
    target.textView7 = null;
    target.textView8 = null;
    target.linearLayout4 = null;
    target.linearLayout5 = null;
    target.linearLayout6 = null;
    target.linearLayout7 = null;
    target.textView9 = null;
    target.textView10 = null;
    target.textView11 = null;
    target.textView12 = null;
    target.textView13 = null;
    target.relativeLayout = null;
    target.frameLayout1 = null;
    target.textView14 = null;
    target.textView15 = null;
    target.textView16 = null;
    target.linearLayout8 = null;
    target.itemView1 = null;
    target.textView17 = null;
    target.textView18 = null;
    target.textView19 = null;
    target.textView20 = null;
    target.textView21 = null;
    target.textView22 = null;
    target.frameLayout2 = null;
    target.textView23 = null;
    target.textView24 = null;
    target.textView25 = null;
    target.textView26 = null;
    target.textView27 = null;
    target.textView28 = null;
    target.textView29 = null;
    target.textView30 = null;
    target.textView31 = null;
    target.textView32 = null;
    target.itemView2 = null;
    target.textView33 = null;
    target.textView34 = null;
    target.textView35 = null;
    target.textView36 = null;
    target.textView37 = null;
    target.textView38 = null;
    target.textView39 = null;
    target.textView40 = null;
    target.frameLayout3 = null;
    target.frameLayout4 = null;
    target.linearLayout9 = null;
    target.linearLayout10 = null;
    target.itemView3 = null;
    target.itemView4 = null;

    // The click views are not null-checked: the constructor either set all thirteen or threw.
    // Setting the listener to null lets the view drop the listener, and with it the captured
    // activity.
    linearLayout1View.setOnClickListener(null);
    linearLayout1View = null;
    linearLayout2View.setOnClickListener(null);
    linearLayout2View = null;
    linearLayout3View.setOnClickListener(null);
    linearLayout3View = null;
    linearLayout4View.setOnClickListener(null);
    linearLayout4View = null;
    linearLayout5View.setOnClickListener(null);
    linearLayout5View = null;
    linearLayout6View.setOnClickListener(null);
    linearLayout6View = null;
    linearLayout7View.setOnClickListener(null);
    linearLayout7View = null;
    textView24View.setOnClickListener(null);
    textView24View = null;
    linearLayout9View.setOnClickListener(null);
    linearLayout9View = null;
    linearLayout10View.setOnClickListener(null);
    linearLayout10View = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
