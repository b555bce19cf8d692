/*
 * Binds the detail screen: it looks up views by ID under a root view, writes forty-two of them
 * into DetailActivity's fields, and wires fourteen clickable views to debounced listeners.
 * Thirteen of those listeners call target.onItemClick(v) with the clicked view, so the activity
 * has to tell them apart by the view it receives; only the back view calls target.onBackClick().
 * The constructor assigns everything in one pass, and any missing or mistyped view aborts binding
 * with an exception. unbind clears every activity field, then removes every listener through the
 * private View fields, and throws if it is called a second time.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ControlView;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind relies on it being null
   * afterwards to reject a repeat call.
   */
  private DetailActivity target;

  /**
   * Each private View field mirrors one clickable view so unbind can detach its listener; for
   * views also stored on the activity, the activity field is already null by the time the listener
   * is removed.
   */
  private View backButton;

  private View shareButton;

  private View moreButton;

  private View favoriteButton;

  private View sortButton;

  private View playAllButton;

  private View shuffleButton;

  private View addButton;

  /**
   * The fields from searchButton through refreshButton hold views that have no activity field, so
   * these private fields are their only reference in this binding.
   */
  private View searchButton;

  private View editButton;

  private View deleteButton;

  private View downloadButton;

  private View closeButton;

  private View refreshButton;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the search root, so this must be called after
    // setContentView; before that, the first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fcxff'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_ajT3, "field 'fbez0'", RecyclerView.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.ll_aBS2, "field 'fe3uu'", ImageView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.iv_aAw2, "field 'fgjxz'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.btn_akj8, "field 'feyi8'", AppBarLayout.class);
    // findRequiredView returns a plain View without a type check, so these untyped activity fields
    // accept any view class at their IDs.
    target.emptyLayout = Utils.findRequiredView(source, R.id.btn_aLn7, "field 'ffzwn'");
    target.sortControl = Utils.findRequiredViewAsType(source, R.id.iv_afp2, "field 'ffarw'", ControlView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.sp_aHd3, "field 'fepwq'", TextView.class);
    // The back view is looked up once and serves both as target.backIcon, cast to ImageView, and
    // as the click target; a view of another type at this ID throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.fl_aKe6, "field 'fgn03' and method 'fekr3'");
    target.backIcon = Utils.castView(view, R.id.fl_aKe6, "field 'fgn03'", ImageView.class);
    backButton = view;
    // Unlike every other listener in this class, this one calls the no-argument onBackClick, so
    // the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'fbsne'", TextView.class);
    // shareButton is stored untyped, so any view class satisfies it, while favoriteButton,
    // playAllButton and shuffleButton below go through castView and must be TextViews.
    view = Utils.findRequiredView(source, R.id.rv_apz0, "field 'fenb8' and method 'ffsox'");
    target.shareButton = view;
    shareButton = view;
    // The anonymous listener captures target, so the activity stays reachable from the view until
    // unbind removes the listener. Debouncing drops further clicks until the library's next
    // main-thread post re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.selectionBar = Utils.findRequiredView(source, R.id.ll_aow4, "field 'ff2py'");
    target.searchControl = Utils.findRequiredViewAsType(source, R.id.sa_aqR7, "field 'ffuax'", ControlView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.rl_aFM7, "field 'ffezi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_aGd1, "field 'fep0p' and method 'ffsox'");
    target.moreButton = view;
    moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.menuLayout = Utils.findRequiredView(source, R.id.ll_aFa0, "field 'ff8ka'");
    target.headerLayout = Utils.findRequiredView(source, R.id.fl_alw8, "field 'fboiw'");
    target.infoText = Utils.findRequiredViewAsType(source, R.id.iv_aQZ1, "field 'fc19s'", TextView.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'ffjln'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.btn_aeC6, "field 'fbuqy'", RelativeLayout.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.sp_atd9, "field 'fe8ih'", TextView.class);
    target.footerLayout = Utils.findRequiredView(source, R.id.fl_aBR4, "field 'fc3yq'");
    target.gradientView = Utils.findRequiredView(source, R.id.iv_aLP6, "field 'fe8e0'");
    view = Utils.findRequiredView(source, R.id.iv_asp4, "field 'fbsjz' and method 'ffsox'");
    target.favoriteButton = Utils.castView(view, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
    favoriteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aFZ7, "field 'fcjq0' and method 'ffsox'");
    target.sortButton = view;
    sortButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.sa_aJS3, "field 'ffk0p'");
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.sa_aJD3, "field 'fefjs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_aHN4, "field 'fev6n' and method 'ffsox'");
    target.playAllButton = Utils.castView(view, R.id.rl_aHN4, "field 'fev6n'", TextView.class);
    playAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_all0, "field 'ffxzh' and method 'ffsox'");
    target.shuffleButton = Utils.castView(view, R.id.rv_all0, "field 'ffxzh'", TextView.class);
    shuffleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.lyricText = Utils.findRequiredViewAsType(source, R.id.iv_aof3, "field 'fejng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_aDU9, "field 'fcvfa' and method 'ffsox'");
    target.addButton = view;
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.sa_aKg1, "field 'fevxs'", AppCompatImageView.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.ll_aab8, "field 'fbac0'", AppCompatImageView.class);
    target.yearText = Utils.findRequiredViewAsType(source, R.id.btn_aBb6, "field 'ffrsf'", TextView.class);
    target.genreText = Utils.findRequiredViewAsType(source, R.id.rl_aLU9, "field 'fczaf'", TextView.class);
    target.overlay = Utils.findRequiredView(source, R.id.rl_aKJ8, "field 'fbcog'");
    target.trackCountText = Utils.findRequiredViewAsType(source, R.id.sp_ano0, "field 'feqhe'", TextView.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.rv_ats5, "field 'fbquq'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.rv_aEj4, "field 'fexwv'", TextView.class);
    target.albumText = Utils.findRequiredViewAsType(source, R.id.rv_apO1, "field 'fcuhs'", TextView.class);
    target.addControl = Utils.findRequiredViewAsType(source, R.id.ll_asE9, "field 'fbfcl'", ControlView.class);
    target.downloadControl = Utils.findRequiredViewAsType(source, R.id.rl_aGh5, "field 'fegyu'", ControlView.class);
    // The view at this ID is found only to receive a listener; it is resolved in this activity's
    // own hierarchy, so sharing the ID with other screens does not tie their views together.
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ffsox'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aDC0, "method 'ffsox'");
    editButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_aHP9, "method 'ffsox'");
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_aqu9, "method 'ffsox'");
    downloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // Like every lookup before it, this throws if the ID is missing, so each listener-only view
    // must exist in the layout even though the activity never reads it.
    view = Utils.findRequiredView(source, R.id.rl_ahR5, "method 'ffsox'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aLE1, "method 'ffsox'");
    refreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken as a local copy so the activity's fields can still be cleared after this.target is
    // nulled.
    DetailActivity target = this.target;
    // A second unbind fails here because the first one nulled this.target before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, every view field on the activity reads null, so activity code that runs
    // after unbind cannot use these fields without a null check.
    target.toolbar = null;
    target.recyclerView = null;
    target.backgroundImage = null;
    target.headerImage = null;
    target.appBar = null;
    target.emptyLayout = null;
    target.sortControl = null;
    target.subtitleText = null;
    target.backIcon = null;
    target.titleText = null;
    target.shareButton = null;
    target.selectionBar = null;
    target.searchControl = null;
    target.countText = null;
    target.moreButton = null;
    target.menuLayout = null;
    target.headerLayout = null;
    target.infoText = null;
    target.listLayout = null;
    target.bottomBar = null;
    target.durationText = null;
    target.footerLayout = null;
    target.gradientView = null;
    target.favoriteButton = null;
    target.sortButton = null;
    target.divider = null;
    target.ratingText = null;
    target.playAllButton = null;
    target.shuffleButton = null;
    target.lyricText = null;
    target.addButton = null;
    target.favoriteIcon = null;
    target.shareIcon = null;
    target.yearText = null;
    target.genreText = null;
    target.overlay = null;
    target.trackCountText = null;
    target.totalText = null;
    target.artistText = null;
    target.albumText = null;
    target.addControl = null;
    target.downloadControl = null;

    // Listeners are removed through the private fields because the matching activity fields were
    // nulled just above; removing them drops the anonymous classes' references to the activity.
    backButton.setOnClickListener(null);
    backButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    moreButton.setOnClickListener(null);
    moreButton = null;
    favoriteButton.setOnClickListener(null);
    favoriteButton = null;
    sortButton.setOnClickListener(null);
    sortButton = null;
    playAllButton.setOnClickListener(null);
    playAllButton = null;
    shuffleButton.setOnClickListener(null);
    shuffleButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    editButton.setOnClickListener(null);
    editButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
    downloadButton.setOnClickListener(null);
    downloadButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    refreshButton.setOnClickListener(null);
    refreshButton = null;
  }
}
