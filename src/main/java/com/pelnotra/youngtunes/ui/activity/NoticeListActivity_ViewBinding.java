/*
 * Binds NoticeListActivity's @BindView fields from a source view and routes seven clickable views
 * to its single onViewClicked method through Butter Knife debouncing listeners. Each clickable
 * view is also stored in a private field so that unbind can detach its listener. unbind nulls the
 * activity's fields, removes those listeners, and throws if called a second time.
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
import com.pelnotra.youngtunes.ui.widget.IconView;

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  /**
   * The View fields exist only so that unbind can reach each clicked view and remove its listener.
   */
  private View editToggleView;

  private View deleteView;

  private View updateView;

  private View settingsView;

  private View commentBoxView;

  private View backView;

  private View closeBannerView;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    target.editLabel = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'feq2x'", TextView.class);
    // The view is looked up once and then used both for the typed field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_aoh2, "field 'ff2hg' and method 'fekr3'");
    target.editToggleIcon = Utils.castView(view, R.id.iv_aoh2, "field 'ff2hg'", IconView.class);
    editToggleView = view;
    // Each listener forwards to onViewClicked, which tells the views apart by id, so these blocks
    // differ only in the view they attach to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.sa_aid3, "field 'ffn7z'", LinearLayout.class);
    target.noticeList = Utils.findRequiredViewAsType(source, R.id.rl_aiI9, "field 'fc87k'", RecyclerView.class);
    target.selectAllBar = Utils.findRequiredViewAsType(source, R.id.sp_asx0, "field 'fbv7o'", LinearLayout.class);
    target.selectAllIcon = Utils.findRequiredViewAsType(source, R.id.btn_acJ3, "field 'fbsw3'", IconView.class);
    target.cancelLabel = Utils.findRequiredViewAsType(source, R.id.ll_aKL6, "field 'ffsho'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_aJZ2, "field 'fc80s' and method 'fekr3'");
    target.deleteButton = Utils.castView(view, R.id.iv_aJZ2, "field 'fc80s'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aLl2, "field 'ffaay' and method 'fekr3'");
    target.updateButton = Utils.castView(view, R.id.btn_aLl2, "field 'ffaay'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_atG9, "field 'fcfhb' and method 'fekr3'");
    target.settingsButton = Utils.castView(view, R.id.fl_atG9, "field 'fcfhb'", TextView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.iv_ath8, "field 'fe8l4'", TextView.class);
    target.networkBanner = Utils.findRequiredViewAsType(source, R.id.iv_akc3, "field 'fgosf'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'fcg7v'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_apA1, "field 'fbbyq' and method 'fekr3'");
    target.commentBoxLayout = Utils.castView(view, R.id.iv_apA1, "field 'fbbyq'", RelativeLayout.class);
    commentBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commentEntryView = Utils.findRequiredView(source, R.id.sa_aaC7, "field 'fbzfe'");
    target.commentText = Utils.findRequiredViewAsType(source, R.id.iv_ajP8, "field 'fgnqi'", TextView.class);
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.rv_aSU5, "field 'fczex'", IconView.class);
    target.sideIcon = Utils.findRequiredViewAsType(source, R.id.rv_akl8, "field 'fbkxr'", IconView.class);
    // The back view and the banner close view get listeners but no activity field, so they are
    // reached only through the stored views.
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'fekr3'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add9, "method 'fekr3'");
    closeBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListActivity target = this.target;
    // The target doubles as the bound flag, so a repeated unbind fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views.
    target.editLabel = null;
    target.editToggleIcon = null;
    target.bottomBar = null;
    target.noticeList = null;
    target.selectAllBar = null;
    target.selectAllIcon = null;
    target.cancelLabel = null;
    target.deleteButton = null;
    target.updateButton = null;
    target.settingsButton = null;
    target.titleText = null;
    target.networkBanner = null;
    target.adContainer = null;
    target.commentBoxLayout = null;
    target.commentEntryView = null;
    target.commentText = null;
    target.editIcon = null;
    target.sideIcon = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    editToggleView.setOnClickListener(null);
    editToggleView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    commentBoxView.setOnClickListener(null);
    commentBoxView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeBannerView.setOnClickListener(null);
    closeBannerView = null;
  }
}
