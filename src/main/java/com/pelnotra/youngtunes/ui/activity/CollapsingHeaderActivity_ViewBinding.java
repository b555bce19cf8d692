/*
 * Binds the collapsing-header activity's views into its fields and routes their clicks to the
 * activity's handlers. The constructors look up every id under one root view and assign each one
 * to an activity field, checking its class as they go. Fourteen of the views also get a debounced
 * click listener: the back image calls onBackClick(), and the other thirteen call onItemClick with
 * the clicked view. The views that have listeners are also kept in this binding's own fields.
 * unbind then nulls every activity field and detaches those listeners. It must run at most once,
 * after the constructor has completed.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomWidget;

/**
 * Keeps the activity it filled in and, separately, each view that received a click listener,
 * because unbind needs those views after the activity fields are cleared. Five of them (rowClick,
 * buttonClick, searchClick, itemClick, rowClick2) have no activity field at all, so these fields
 * are their only reference here.
 */
public class CollapsingHeaderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private CollapsingHeaderActivity target;

  /**
   * Each of these click-view fields is assigned once in the constructor and read only by unbind,
   * which removes its listener and nulls it.
   */
  private View headerClick;
  private View backClick;
  private View shareClick;
  private View favoriteClick;
  private View playClick;
  private View menuClick;
  private View sortClick;
  private View filterClick;
  private View moreClick;
  private View rowClick;
  private View buttonClick;
  private View searchClick;
  private View itemClick;
  private View rowClick2;

  /**
   * Uses the window's decor view as the search root, so every id is searched across the whole
   * window. This only succeeds once the activity's content layout is in place; otherwise the first
   * required lookup throws.
   */
  @UiThread
  public CollapsingHeaderActivity_ViewBinding(CollapsingHeaderActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Fills the fields in the fixed order below. A missing id, or a view of the wrong class, throws
   * IllegalStateException at that point. Fields assigned before the failure stay set, and no
   * binding object is returned.
   */
  @UiThread
  public CollapsingHeaderActivity_ViewBinding(CollapsingHeaderActivity activity, View source) {
    this.target = activity;
    // The quoted string only labels the exception message when the lookup fails; it has no effect
    // on which view is found.
    activity.rootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_aPE7, "field 'fcs0i'", CoordinatorLayout.class);
    activity.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fcxff'", Toolbar.class);
    activity.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_ajT3, "field 'fbez0'", RecyclerView.class);
    activity.collapsingToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aRk8, "field 'ff2bs'", CollapsingToolbarLayout.class);
    activity.coverImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_aBS2, "field 'fe3uu'", ImageView.class);
    activity.avatarImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aAw2, "field 'fgjxz'", ImageView.class);
    activity.nameText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aDI9, "field 'fbeey'", TextView.class);
    activity.appBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_akj8, "field 'feyi8'", AppBarLayout.class);
    // Lookup and cast are split here because the same untyped View is needed three times: cast to
    // LinearLayout for the field, kept for unbind, and given a listener.
    View headerLayoutView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_aLE1, "field 'feezn' and method 'ffsox'");
    activity.headerLayout = butterknife.internal.Utils.castView(headerLayoutView, R.id.rl_aLE1, "field 'feezn'", LinearLayout.class);
    this.headerClick = headerLayoutView;
    // The debouncing listener ignores further clicks on any debounced view until a runnable,
    // posted after the accepted click, has run. The clicked view is passed on so onItemClick can
    // tell the header apart from the other views that share the handler.
    headerLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    // This field is a plain View, so findRequiredView alone suffices and no cast or class check
    // happens.
    activity.placeholderView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_aLn7, "field 'ffzwn'");
    activity.ratingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_afp2, "field 'ffarw'", CustomWidget.class);
    activity.priceText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aHd3, "field 'fepwq'", TextView.class);
    // Back is the one click in this binding that calls a no-argument handler; the clicked view is
    // not passed on.
    View backImageView = butterknife.internal.Utils.findRequiredView(source, R.id.fl_aKe6, "field 'fgn03' and method 'fekr3'");
    activity.backImage = butterknife.internal.Utils.castView(backImageView, R.id.fl_aKe6, "field 'fgn03'", ImageView.class);
    this.backClick = backImageView;
    backImageView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onBackClick();
      }
    });
    activity.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'fbsne'", TextView.class);
    // The share field is typed View, so the found view is assigned directly without castView, and
    // any class of view is accepted.
    View shareView = butterknife.internal.Utils.findRequiredView(source, R.id.rv_apz0, "field 'fenb8' and method 'ffsox'");
    activity.shareView = shareView;
    this.shareClick = shareView;
    shareView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    activity.emptyView = butterknife.internal.Utils.findRequiredView(source, R.id.ll_aow4, "field 'ff2py'");
    activity.progressView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aqR7, "field 'ffuax'", CustomWidget.class);
    activity.descriptionText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_aFM7, "field 'ffezi'", TextView.class);
    View favoriteView = butterknife.internal.Utils.findRequiredView(source, R.id.sp_aGd1, "field 'fep0p' and method 'ffsox'");
    activity.favoriteView = favoriteView;
    this.favoriteClick = favoriteView;
    favoriteView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    activity.spacerView = butterknife.internal.Utils.findRequiredView(source, R.id.ll_aFa0, "field 'ff8ka'");
    activity.dividerView = butterknife.internal.Utils.findRequiredView(source, R.id.fl_alw8, "field 'fboiw'");
    activity.durationText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aQZ1, "field 'fc19s'", TextView.class);
    activity.infoLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'ffjln'", LinearLayout.class);
    activity.footerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aeC6, "field 'fbuqy'", RelativeLayout.class);
    activity.countText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_atd9, "field 'fe8ih'", TextView.class);
    activity.overlayView = butterknife.internal.Utils.findRequiredView(source, R.id.fl_aBR4, "field 'fc3yq'");
    activity.shadowView = butterknife.internal.Utils.findRequiredView(source, R.id.iv_aLP6, "field 'fe8e0'");
    // Like the header, this view is needed three times: cast to TextView for the field, kept for
    // unbind, and given the shared onItemClick listener.
    View playTextView = butterknife.internal.Utils.findRequiredView(source, R.id.iv_asp4, "field 'fbsjz' and method 'ffsox'");
    activity.playText = butterknife.internal.Utils.castView(playTextView, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
    this.playClick = playTextView;
    playTextView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    View menuView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_aFZ7, "field 'fcjq0' and method 'ffsox'");
    activity.menuView = menuView;
    this.menuClick = menuView;
    menuView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    activity.separatorView = butterknife.internal.Utils.findRequiredView(source, R.id.sa_aJS3, "field 'ffk0p'");
    View sortTextView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_aHN4, "field 'fev6n' and method 'ffsox'");
    activity.sortText = butterknife.internal.Utils.castView(sortTextView, R.id.rl_aHN4, "field 'fev6n'", TextView.class);
    this.sortClick = sortTextView;
    sortTextView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    View filterTextView = butterknife.internal.Utils.findRequiredView(source, R.id.rv_all0, "field 'ffxzh' and method 'ffsox'");
    activity.filterText = butterknife.internal.Utils.castView(filterTextView, R.id.rv_all0, "field 'ffxzh'", TextView.class);
    this.filterClick = filterTextView;
    filterTextView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    activity.subtitleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_ats5, "field 'fbquq'", TextView.class);
    activity.artistText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aof3, "field 'fejng'", TextView.class);
    activity.albumText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_ano0, "field 'feqhe'", TextView.class);
    View moreView = butterknife.internal.Utils.findRequiredView(source, R.id.ll_aDU9, "field 'fcvfa' and method 'ffsox'");
    activity.moreView = moreView;
    this.moreClick = moreView;
    moreView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    // These two fields require AppCompatImageView specifically. A plain ImageView at that id fails
    // the class check and throws.
    activity.playImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aKg1, "field 'fevxs'", AppCompatImageView.class);
    activity.shuffleImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_aab8, "field 'fbac0'", AppCompatImageView.class);
    activity.lyricsText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aBb6, "field 'ffrsf'", TextView.class);
    activity.durationLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_aLU9, "field 'fczaf'", TextView.class);
    activity.genreText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aEj4, "field 'fexwv'", TextView.class);
    activity.yearText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_apO1, "field 'fcuhs'", TextView.class);
    activity.bottomView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_aKJ8, "field 'fbcog'");
    // The custom widget fields require CustomWidget at these ids; other view classes fail the same
    // cast check.
    activity.waveformView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_asE9, "field 'fbfcl'", CustomWidget.class);
    activity.equalizerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_aGh5, "field 'fegyu'", CustomWidget.class);
    // From here on the descriptions name only a method. These five views are click targets with no
    // activity field, and after construction they are reachable only through this binding's
    // fields.
    View rowView = butterknife.internal.Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ffsox'");
    this.rowClick = rowView;
    rowView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    View buttonView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_aDC0, "method 'ffsox'");
    this.buttonClick = buttonView;
    buttonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    View searchView = butterknife.internal.Utils.findRequiredView(source, R.id.sa_aHP9, "method 'ffsox'");
    this.searchClick = searchView;
    searchView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    View itemView = butterknife.internal.Utils.findRequiredView(source, R.id.rv_aqu9, "method 'ffsox'");
    this.itemClick = itemView;
    itemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
    View row2View = butterknife.internal.Utils.findRequiredView(source, R.id.rl_ahR5, "method 'ffsox'");
    this.rowClick2 = row2View;
    row2View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onItemClick(clicked);
      }
    });
  }

  /**
   * May be called once, on the UI thread. A second call throws because target is already null.
   * Activity fields are nulled first and listeners removed after, so afterwards the activity must
   * not touch any bound field.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollapsingHeaderActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before anything else, so any later call fails the guard above instead of
    // repeating the work.
    this.target = null;
    activity.rootLayout = null;
    activity.toolbar = null;
    activity.recyclerView = null;
    activity.collapsingToolbar = null;
    activity.coverImage = null;
    activity.avatarImage = null;
    activity.nameText = null;
    activity.appBar = null;
    activity.headerLayout = null;
    activity.placeholderView = null;
    activity.ratingView = null;
    activity.priceText = null;
    activity.backImage = null;
    activity.titleText = null;
    activity.shareView = null;
    activity.emptyView = null;
    activity.progressView = null;
    activity.descriptionText = null;
    activity.favoriteView = null;
    activity.spacerView = null;
    activity.dividerView = null;
    activity.durationText = null;
    activity.infoLayout = null;
    activity.footerLayout = null;
    activity.countText = null;
    activity.overlayView = null;
    activity.shadowView = null;
    activity.playText = null;
    activity.menuView = null;
    activity.separatorView = null;
    activity.sortText = null;
    activity.filterText = null;
    activity.subtitleText = null;
    activity.artistText = null;
    activity.albumText = null;
    activity.moreView = null;
    activity.playImage = null;
    activity.shuffleImage = null;
    activity.lyricsText = null;
    activity.durationLabel = null;
    activity.genreText = null;
    activity.yearText = null;
    activity.bottomView = null;
    activity.waveformView = null;
    activity.equalizerView = null;

    // Setting each listener to null breaks the chain from view to anonymous listener to activity.
    // Nulling this binding's field then drops its last reference to the view.
    headerClick.setOnClickListener(null);
    this.headerClick = null;
    backClick.setOnClickListener(null);
    this.backClick = null;
    shareClick.setOnClickListener(null);
    this.shareClick = null;
    favoriteClick.setOnClickListener(null);
    this.favoriteClick = null;
    playClick.setOnClickListener(null);
    this.playClick = null;
    menuClick.setOnClickListener(null);
    this.menuClick = null;
    sortClick.setOnClickListener(null);
    this.sortClick = null;
    filterClick.setOnClickListener(null);
    this.filterClick = null;
    moreClick.setOnClickListener(null);
    this.moreClick = null;
    rowClick.setOnClickListener(null);
    this.rowClick = null;
    buttonClick.setOnClickListener(null);
    this.buttonClick = null;
    searchClick.setOnClickListener(null);
    this.searchClick = null;
    itemClick.setOnClickListener(null);
    this.itemClick = null;
    rowClick2.setOnClickListener(null);
    this.rowClick2 = null;
  }
}
