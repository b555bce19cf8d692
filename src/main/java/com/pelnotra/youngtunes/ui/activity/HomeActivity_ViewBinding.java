/*
 * Wires a HomeActivity to the views under a root view. The constructor looks up each required view
 * by resource id, checks it against the expected type, and stores it in a field of the activity.
 * Some of those views, and a few more, get debounced click listeners that forward taps to handler
 * methods on the activity. The listener-bearing views are also kept in this object's clickView
 * fields so that unbind can detach them later. unbind may run once after a complete construction:
 * it drops the target, nulls the activity's view fields set here, and removes all 32 listeners.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.HeaderView;
import com.pelnotra.youngtunes.ui.widget.ItemView;
import com.pelnotra.youngtunes.ui.widget.IndicatorView;
import com.pelnotra.youngtunes.view.CoverView;

/**
 * Acts as the activity's Unbinder, so whoever holds the returned object can undo the binding with
 * one unbind call at the end of the activity's view lifetime.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the end of construction until unbind; unbind uses a null here to tell that the
   * binding was already cleared and throws.
   */
  private HomeActivity target;

  /**
   * clickView1 through clickView32 hold the views that received a listener, numbered in the order
   * the constructor attaches them; their only use is to let unbind reset each listener to null.
   */
  private View clickView1;
  private View clickView2;
  private View clickView3;
  private View clickView4;
  private View clickView5;
  private View clickView6;
  private View clickView7;
  private View clickView8;
  private View clickView9;
  private View clickView10;
  private View clickView11;
  private View clickView12;
  private View clickView13;
  private View clickView14;
  private View clickView15;
  private View clickView16;
  private View clickView17;
  private View clickView18;
  private View clickView19;
  private View clickView20;
  private View clickView21;
  private View clickView22;
  private View clickView23;
  private View clickView24;
  private View clickView25;
  private View clickView26;
  private View clickView27;
  private View clickView28;
  private View clickView29;
  private View clickView30;
  private View clickView31;
  private View clickView32;

  /**
   * Binds against the activity's whole window by using its decor view as the search root, so every
   * id below must exist somewhere in the content set on the window before this runs.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // getDecorView builds the window decor if it does not exist yet, so this call never yields a
    // null root, but an empty window still fails at the first required lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all the binding; source is the root searched for each id, so the activity may also be
   * bound to a hierarchy other than its window.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    // Stored before any lookup; if a later lookup throws, the fields already assigned on the
    // activity stay set and no Unbinder is returned.
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; a missing id or
    // a mismatched class throws IllegalStateException naming the quoted description, which is only
    // used in that message.
    target.btnNe2 = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'ffzne'", TextView.class);
    target.ivKn3 = Utils.findRequiredViewAsType(source, R.id.iv_aKn3, "field 'fezbz'", TextView.class);
    // findRequiredView returns a plain View with no type check, so this field only needs to accept
    // any View.
    target.spAs9 = Utils.findRequiredView(source, R.id.sp_aAS9, "field 'fbubo'");
    // Reused for each view that needs both a field and a listener, so one lookup serves both
    // steps.
    View view;
    // For views with both a field and a handler, the view is found once with a combined
    // description, then castView checks the same instance against the field's type, here
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.rv_all0, "field 'fchxz' and method 'fee04'");
    target.rvAll0 = Utils.castView(view, R.id.rv_all0, "field 'fchxz'", LinearLayout.class);
    // The same instance that goes into the activity field is kept here, so unbind detaches exactly
    // the listener attached on the next line.
    clickView1 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled; its enabled flag is shared by all instances and reset by a post to the main thread,
    // so two taps on different bound views in one frame give one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so this view's identity is fixed by the binding and not
        // passed at runtime.
        target.onRvAll0Click();
      }
    });
    // First of twelve views that call onGroupClick; each passes its own view so that the single
    // handler can tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.rv_aOh8, "field 'fcw9z' and method 'fgjj4'");
    target.rvOh8 = Utils.castView(view, R.id.rv_aOh8, "field 'fcw9z'", RelativeLayout.class);
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    // Same handler as the previous view; a layout change that swaps these ids changes what the
    // shared handler receives, not which method runs.
    view = Utils.findRequiredView(source, R.id.rl_aeT5, "field 'fcxne' and method 'fgjj4'");
    target.rlEt5 = Utils.castView(view, R.id.rl_aeT5, "field 'fcxne'", RelativeLayout.class);
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    // The layout must place a MediaRouteButton under this id, otherwise the cast inside the lookup
    // throws during construction.
    target.spQh5 = Utils.findRequiredViewAsType(source, R.id.sp_aqh5, "field 'ff5kr'", MediaRouteButton.class);
    target.flOr1 = Utils.findRequiredView(source, R.id.fl_aOR1, "field 'fcryb'");
    // The class given here must match the layout: an id prefixed iv_ is still required to be a
    // RelativeLayout, because only the class argument is checked.
    target.ivQc1 = Utils.findRequiredViewAsType(source, R.id.iv_aqC1, "field 'fcgfi'", RelativeLayout.class);
    target.rvRk9 = Utils.findRequiredViewAsType(source, R.id.rv_aRK9, "field 'fbbgb'", RelativeLayout.class);
    target.rvDw8 = Utils.findRequiredViewAsType(source, R.id.rv_adw8, "field 'fbcwh'", TextView.class);
    target.spAt0 = Utils.findRequiredViewAsType(source, R.id.sp_aAt0, "field 'ffjqs'", LinearLayout.class);
    target.spPz1 = Utils.findRequiredViewAsType(source, R.id.sp_aPz1, "field 'fbnrr'", TextView.class);
    target.rlRo1 = Utils.findRequiredViewAsType(source, R.id.rl_aRo1, "field 'feigz'", ItemView.class);
    // This clickable view is a FrameLayout; castView throws if the layout gives the id a type that
    // is not assignable to it.
    view = Utils.findRequiredView(source, R.id.rl_acN5, "field 'fev4o' and method 'fe8hg'");
    target.rlCn5 = Utils.castView(view, R.id.rl_acN5, "field 'fev4o'", FrameLayout.class);
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Another argument-free handler, tied only to the view under this id.
        target.onRlCn5Click();
      }
    });
    // Stored as a plain View, so the layout is free to use any view class for this id.
    target.saKk3 = Utils.findRequiredView(source, R.id.sa_aKK3, "field 'fcqui'");
    // HeaderView, ItemView and IndicatorView come from the app's widget package and CoverView from
    // its view package; each lookup only checks that the found view is an instance of that class.
    target.rlNq9 = Utils.findRequiredViewAsType(source, R.id.rl_aNQ9, "field 'ffrfu'", HeaderView.class);
    target.rvCc7 = Utils.findRequiredViewAsType(source, R.id.rv_acC7, "field 'ff8rg'", ItemView.class);
    target.rlEs7 = Utils.findRequiredViewAsType(source, R.id.rl_aEs7, "field 'fck3o'", FrameLayout.class);
    target.ivQp0 = Utils.findRequiredViewAsType(source, R.id.iv_aQP0, "field 'ffnbq'", ItemView.class);
    target.saHh7 = Utils.findRequiredViewAsType(source, R.id.sa_ahh7, "field 'fc4if'", ItemView.class);
    target.spLi8 = Utils.findRequiredViewAsType(source, R.id.sp_aLI8, "field 'feg64'", ItemView.class);
    target.rlOo2 = Utils.findRequiredViewAsType(source, R.id.rl_aoO2, "field 'ff46w'", ImageView.class);
    target.flIx7 = Utils.findRequiredViewAsType(source, R.id.fl_aiX7, "field 'fcnfg'", TextView.class);
    target.rlAu8 = Utils.findRequiredViewAsType(source, R.id.rl_aaU8, "field 'ffur4'", ItemView.class);
    target.saEo1 = Utils.findRequiredViewAsType(source, R.id.sa_aEo1, "field 'fenqc'", ItemView.class);
    // Clickable ImageView; its tap goes to onIvOh2Click with no argument.
    view = Utils.findRequiredView(source, R.id.iv_aoh2, "field 'fbvre' and method 'fekr3'");
    target.ivOh2 = Utils.castView(view, R.id.iv_aoh2, "field 'fbvre'", ImageView.class);
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvOh2Click();
      }
    });
    target.ivQs2 = Utils.findRequiredViewAsType(source, R.id.iv_aQS2, "field 'feo73'", LinearLayout.class);
    target.ivCp0 = Utils.findRequiredViewAsType(source, R.id.iv_aCp0, "field 'fcpvy'", TextView.class);
    target.flSu6 = Utils.findRequiredViewAsType(source, R.id.fl_asU6, "field 'feuij'", TextView.class);
    target.flLq2 = Utils.findRequiredViewAsType(source, R.id.fl_aLq2, "field 'fgnvw'", TextView.class);
    target.rvLs5 = Utils.findRequiredViewAsType(source, R.id.rv_als5, "field 'fcc68'", TextView.class);
    target.rlAa2 = Utils.findRequiredViewAsType(source, R.id.rl_aAa2, "field 'fewry'", TextView.class);
    target.flBt1 = Utils.findRequiredViewAsType(source, R.id.fl_abT1, "field 'fbxzo'", LinearLayout.class);
    // Two more views of the onGroupClick group, this time cast to LinearLayout, so views sharing
    // one handler can have different types.
    view = Utils.findRequiredView(source, R.id.rl_aRA7, "field 'fbnhy' and method 'fgjj4'");
    target.rlRa7 = Utils.castView(view, R.id.rl_aRA7, "field 'fbnhy'", LinearLayout.class);
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_anj7, "field 'fbavu' and method 'fgjj4'");
    target.ivNj7 = Utils.castView(view, R.id.iv_anj7, "field 'fbavu'", LinearLayout.class);
    clickView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    target.rvTb4 = Utils.findRequiredViewAsType(source, R.id.rv_atb4, "field 'ffgca'", RelativeLayout.class);
    // Clickable ImageView with its own handler, onRlOq2Click.
    view = Utils.findRequiredView(source, R.id.rl_aoQ2, "field 'fcqy4' and method 'fc373'");
    target.rlOq2 = Utils.castView(view, R.id.rl_aoQ2, "field 'fcqy4'", ImageView.class);
    clickView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlOq2Click();
      }
    });
    target.spFx4 = Utils.findRequiredViewAsType(source, R.id.sp_afX4, "field 'feiel'", TextView.class);
    target.ivGs1 = Utils.findRequiredViewAsType(source, R.id.iv_aGs1, "field 'ffizl'", TextView.class);
    target.spJk9 = Utils.findRequiredViewAsType(source, R.id.sp_ajK9, "field 'fe2ag'", TextView.class);
    target.rlFf7 = Utils.findRequiredViewAsType(source, R.id.rl_afF7, "field 'fbbhc'", TextView.class);
    target.spKj1 = Utils.findRequiredViewAsType(source, R.id.sp_akj1, "field 'ffqi0'", TextView.class);
    target.flLm4 = Utils.findRequiredViewAsType(source, R.id.fl_alM4, "field 'fcuxn'", TextView.class);
    target.saCz5 = Utils.findRequiredView(source, R.id.sa_acz5, "field 'fbsbe'");
    target.ivPy8 = Utils.findRequiredView(source, R.id.iv_apy8, "field 'fb8ou'");
    // Required IndicatorView; nothing here registers a listener on it.
    target.spNh3 = Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'fb8hp'", IndicatorView.class);
    // First of six views that call onLinkClick with the tapped view; the others are ll_abn2,
    // sp_alY8, sa_aHG4, ll_aRL5 and btn_aIU2.
    view = Utils.findRequiredView(source, R.id.ll_asd7, "field 'fcchz' and method 'fbuio'");
    target.llSd7 = Utils.castView(view, R.id.ll_asd7, "field 'fcchz'", ImageView.class);
    clickView9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_abn2, "field 'ffafy' and method 'fbuio'");
    target.llBn2 = Utils.castView(view, R.id.ll_abn2, "field 'ffafy'", ItemView.class);
    clickView10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick(v);
      }
    });
    target.ivQw3 = Utils.findRequiredViewAsType(source, R.id.iv_aQw3, "field 'ffwzl'", RelativeLayout.class);
    // The onGroupClick group continues; fl_aPA0, rv_aht2 and fl_aLG9 are all cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.fl_aPA0, "field 'fcn2i' and method 'fgjj4'");
    target.flPa0 = Utils.castView(view, R.id.fl_aPA0, "field 'fcn2i'", RelativeLayout.class);
    clickView11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    target.flRc0 = Utils.findRequiredViewAsType(source, R.id.fl_aRC0, "field 'ffe6o'", RelativeLayout.class);
    // CoverView is the one field type taken from the view package rather than the widget package.
    target.ivQa1 = Utils.findRequiredViewAsType(source, R.id.iv_aQa1, "field 'fes0b'", CoverView.class);
    view = Utils.findRequiredView(source, R.id.rv_aht2, "field 'feuvu' and method 'fgjj4'");
    target.rvHt2 = Utils.castView(view, R.id.rv_aht2, "field 'feuvu'", RelativeLayout.class);
    clickView12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_aLG9, "field 'ffyq3' and method 'fgjj4'");
    target.flLg9 = Utils.castView(view, R.id.fl_aLG9, "field 'ffyq3'", RelativeLayout.class);
    clickView13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    target.llEt3 = Utils.findRequiredViewAsType(source, R.id.ll_aEt3, "field 'fbsiv'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.sp_alY8, "field 'fbx2g' and method 'fbuio'");
    target.spLy8 = Utils.castView(view, R.id.sp_alY8, "field 'fbx2g'", LinearLayout.class);
    clickView14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick(v);
      }
    });
    target.btnDk4 = Utils.findRequiredViewAsType(source, R.id.btn_adk4, "field 'feuf0'", TextView.class);
    target.saQj2 = Utils.findRequiredViewAsType(source, R.id.sa_aQj2, "field 'fgnhn'", TextView.class);
    // Handler onIvFd9Click takes no argument; the view is cast to LinearLayout despite its iv_
    // prefix.
    view = Utils.findRequiredView(source, R.id.iv_aFd9, "field 'ff3vl' and method 'fbncz'");
    target.ivFd9 = Utils.castView(view, R.id.iv_aFd9, "field 'ff3vl'", LinearLayout.class);
    clickView15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvFd9Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_aHG4, "field 'fcus4' and method 'fbuio'");
    // The only Button in the binding; it still routes to the shared onLinkClick.
    target.saHg4 = Utils.castView(view, R.id.sa_aHG4, "field 'fcus4'", Button.class);
    clickView16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick(v);
      }
    });
    target.rvCh6 = Utils.findRequiredViewAsType(source, R.id.rv_aCh6, "field 'fccee'", LinearLayout.class);
    target.flNz0 = Utils.findRequiredViewAsType(source, R.id.fl_anz0, "field 'feh0f'", LinearLayout.class);
    target.ivHb7 = Utils.findRequiredViewAsType(source, R.id.iv_aHB7, "field 'fcxan'", ItemView.class);
    target.rlDa3 = Utils.findRequiredViewAsType(source, R.id.rl_aDa3, "field 'ffqfs'", TextView.class);
    target.ivFs0 = Utils.findRequiredViewAsType(source, R.id.iv_afs0, "field 'fc1yi'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.ll_aRL5, "field 'ffske' and method 'fbuio'");
    target.llRl5 = Utils.castView(view, R.id.ll_aRL5, "field 'ffske'", ItemView.class);
    clickView17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick(v);
      }
    });
    target.llDa9 = Utils.findRequiredViewAsType(source, R.id.ll_aDa9, "field 'ffqcv'", TextView.class);
    target.spHc1 = Utils.findRequiredViewAsType(source, R.id.sp_aHC1, "field 'fckbx'", ItemView.class);
    target.llFt6 = Utils.findRequiredViewAsType(source, R.id.ll_aft6, "field 'fc52p'", ItemView.class);
    target.ivDa8 = Utils.findRequiredViewAsType(source, R.id.iv_aDA8, "field 'ffqcb'", TextView.class);
    target.spDb4 = Utils.findRequiredViewAsType(source, R.id.sp_aDb4, "field 'ffqsn'", TextView.class);
    // ItemView with its own argument-free handler, onSpPr1Click.
    view = Utils.findRequiredView(source, R.id.sp_apr1, "field 'fb2hk' and method 'fcegr'");
    target.spPr1 = Utils.castView(view, R.id.sp_apr1, "field 'fb2hk'", ItemView.class);
    clickView18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpPr1Click();
      }
    });
    target.saEe7 = Utils.findRequiredViewAsType(source, R.id.sa_aeE7, "field 'ffbe8'", ItemView.class);
    target.btnAi9 = Utils.findRequiredViewAsType(source, R.id.btn_aAi9, "field 'ff1ow'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_aIU2, "field 'fbe04' and method 'fbuio'");
    target.btnIu2 = Utils.castView(view, R.id.btn_aIU2, "field 'fbe04'", ItemView.class);
    clickView19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick(v);
      }
    });
    target.rvHh3 = Utils.findRequiredViewAsType(source, R.id.rv_aHh3, "field 'fcpin'", ItemView.class);
    target.llNh2 = Utils.findRequiredViewAsType(source, R.id.ll_aNh2, "field 'fean3'", TextView.class);
    // First of four views that call onNavClick with the tapped view; the others are rl_aGg0,
    // ll_apO6 and btn_aHe4, found near the end of the constructor.
    view = Utils.findRequiredView(source, R.id.rl_aLS8, "field 'fc19a' and method 'feczx'");
    target.rlLs8 = Utils.castView(view, R.id.rl_aLS8, "field 'fc19a'", RelativeLayout.class);
    clickView20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavClick(v);
      }
    });
    target.llOr7 = Utils.findRequiredViewAsType(source, R.id.ll_aOr7, "field 'fc2hg'", TextView.class);
    target.ivQk8 = Utils.findRequiredViewAsType(source, R.id.iv_aqK8, "field 'fg1cg'", TextView.class);
    target.saKl5 = Utils.findRequiredViewAsType(source, R.id.sa_akL5, "field 'fbpi0'", TextView.class);
    target.flHa4 = Utils.findRequiredViewAsType(source, R.id.fl_ahA4, "field 'ffoe4'", TextView.class);
    target.llHx9 = Utils.findRequiredViewAsType(source, R.id.ll_aHX9, "field 'ff4aw'", ItemView.class);
    // The lookup depends only on the id and the class; whatever this field is called, the view
    // under rl_aCa4 must be a TextView.
    target.tvMeDownedNew = Utils.findRequiredViewAsType(source, R.id.rl_aCa4, "field 'tvMeDownedNew'", TextView.class);
    // From here on the views get listeners but no activity field, so their only references are the
    // clickView fields, and unbind has no activity field to clear for them.
    view = Utils.findRequiredView(source, R.id.sa_ajS5, "method 'fgjj4'");
    clickView21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Last five members of the onGroupClick group start here: sa_ajS5, rv_ajr3, sp_adt4,
        // ll_ajR2 and ll_aQ3's neighbour ll_ajQ3, making twelve views on that handler.
        target.onGroupClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_ajr3, "method 'fgjj4'");
    clickView22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_adt4, "method 'fgjj4'");
    clickView23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ajR2, "method 'fgjj4'");
    clickView24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ajQ3, "method 'fgjj4'");
    clickView25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick(v);
      }
    });
    // Each of the next three views has its own argument-free handler; the description names the
    // method only, since no field is set.
    view = Utils.findRequiredView(source, R.id.sa_aKZ6, "method 'fb4uf'");
    clickView26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaKz6Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_afA2, "method 'fezwu'");
    clickView27 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAfA2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_ahX6, "method 'fbqei'");
    clickView28 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRvHx6Click();
      }
    });
    // onRlAtT0Click is the only single-view handler that also receives the tapped view.
    view = Utils.findRequiredView(source, R.id.rl_atT0, "method 'fcywz'");
    clickView29 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlAtT0Click(v);
      }
    });
    // The remaining three views join rl_aLS8 on onNavClick, giving four views on that handler.
    view = Utils.findRequiredView(source, R.id.rl_aGg0, "method 'feczx'");
    clickView30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apO6, "method 'feczx'");
    clickView31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavClick(v);
      }
    });
    // Last listener attached; clickView32 is the highest index, and unbind clears the same 32
    // slots.
    view = Utils.findRequiredView(source, R.id.btn_aHe4, "method 'feczx'");
    clickView32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavClick(v);
      }
    });
  }

  /**
   * Assumes a complete construction, since it calls setOnClickListener on all 32 clickView fields
   * without null checks.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call, or a call after the target was cleared, fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a repeat call always hits the check above, even if
    // later steps throw.
    this.target = null;

    // Nulling the fields leaves the activity holding no references into the bound hierarchy; the
    // order of these assignments does not matter.
    target.btnNe2 = null;
    target.ivKn3 = null;
    target.spAs9 = null;
    target.rvAll0 = null;
    target.rvOh8 = null;
    target.rlEt5 = null;
    target.spQh5 = null;
    target.flOr1 = null;
    target.ivQc1 = null;
    target.rvRk9 = null;
    target.rvDw8 = null;
    target.spAt0 = null;
    target.spPz1 = null;
    target.rlRo1 = null;
    target.rlCn5 = null;
    target.saKk3 = null;
    target.rlNq9 = null;
    target.rvCc7 = null;
    target.rlEs7 = null;
    target.ivQp0 = null;
    target.saHh7 = null;
    target.spLi8 = null;
    target.rlOo2 = null;
    target.flIx7 = null;
    target.rlAu8 = null;
    target.saEo1 = null;
    target.ivOh2 = null;
    target.ivQs2 = null;
    target.ivCp0 = null;
    target.flSu6 = null;
    target.flLq2 = null;
    target.rvLs5 = null;
    target.rlAa2 = null;
    target.flBt1 = null;
    target.rlRa7 = null;
    target.ivNj7 = null;
    target.rvTb4 = null;
    target.rlOq2 = null;
    target.spFx4 = null;
    target.ivGs1 = null;
    target.spJk9 = null;
    target.rlFf7 = null;
    target.spKj1 = null;
    target.flLm4 = null;
    target.saCz5 = null;
    target.ivPy8 = null;
    target.spNh3 = null;
    target.llSd7 = null;
    target.llBn2 = null;
    target.ivQw3 = null;
    target.flPa0 = null;
    target.flRc0 = null;
    target.ivQa1 = null;
    target.rvHt2 = null;
    target.flLg9 = null;
    target.llEt3 = null;
    target.spLy8 = null;
    target.btnDk4 = null;
    target.saQj2 = null;
    target.ivFd9 = null;
    target.saHg4 = null;
    target.rvCh6 = null;
    target.flNz0 = null;
    target.ivHb7 = null;
    target.rlDa3 = null;
    target.ivFs0 = null;
    target.llRl5 = null;
    target.llDa9 = null;
    target.spHc1 = null;
    target.llFt6 = null;
    target.ivDa8 = null;
    target.spDb4 = null;
    target.spPr1 = null;
    target.saEe7 = null;
    target.btnAi9 = null;
    target.btnIu2 = null;
    target.rvHh3 = null;
    target.llNh2 = null;
    target.rlLs8 = null;
    target.llOr7 = null;
    target.ivQk8 = null;
    target.saKl5 = null;
    target.flHa4 = null;
    target.llHx9 = null;
    // Last activity field; views bound only for listeners are not listed because the activity
    // never had fields for them.
    target.tvMeDownedNew = null;

    // Each listener captured the constructor's final target parameter, not this.target, so
    // clearing the field above does not free the activity; resetting each listener to null does.
    clickView1.setOnClickListener(null);
    // Nulling the slot after detaching makes this object stop referencing the view as well.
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
    clickView8.setOnClickListener(null);
    clickView8 = null;
    clickView9.setOnClickListener(null);
    clickView9 = null;
    clickView10.setOnClickListener(null);
    clickView10 = null;
    clickView11.setOnClickListener(null);
    clickView11 = null;
    clickView12.setOnClickListener(null);
    clickView12 = null;
    clickView13.setOnClickListener(null);
    clickView13 = null;
    clickView14.setOnClickListener(null);
    clickView14 = null;
    clickView15.setOnClickListener(null);
    clickView15 = null;
    clickView16.setOnClickListener(null);
    clickView16 = null;
    clickView17.setOnClickListener(null);
    clickView17 = null;
    clickView18.setOnClickListener(null);
    clickView18 = null;
    clickView19.setOnClickListener(null);
    clickView19 = null;
    // clickView20 is rl_aLS8, the one onNavClick view that also set an activity field; its field
    // was cleared in the block above.
    clickView20.setOnClickListener(null);
    clickView20 = null;
    clickView21.setOnClickListener(null);
    clickView21 = null;
    clickView22.setOnClickListener(null);
    clickView22 = null;
    clickView23.setOnClickListener(null);
    clickView23 = null;
    clickView24.setOnClickListener(null);
    clickView24 = null;
    clickView25.setOnClickListener(null);
    clickView25 = null;
    clickView26.setOnClickListener(null);
    clickView26 = null;
    clickView27.setOnClickListener(null);
    clickView27 = null;
    clickView28.setOnClickListener(null);
    clickView28 = null;
    clickView29.setOnClickListener(null);
    clickView29 = null;
    clickView30.setOnClickListener(null);
    clickView30 = null;
    clickView31.setOnClickListener(null);
    clickView31 = null;
    // Final pair; after this the binding holds no views and no activity, and another unbind throws
    // at the check above.
    clickView32.setOnClickListener(null);
    clickView32 = null;
  }
}
