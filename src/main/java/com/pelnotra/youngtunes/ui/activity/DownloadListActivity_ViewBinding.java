/*
 * Binds the download list screen's views into fields of a DownloadListActivity and later clears
 * them again. The one-argument constructor uses the activity window's decor view as the lookup
 * root. The two-argument constructor looks up sixteen views by id and stores each one in the
 * activity. unbind must run once after binding, and it nulls those same fields so the activity
 * stops holding the views.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class DownloadListActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. The constructor sets it, and unbind nulls it, so a null
   * value tells unbind that it has already run.
   */
  private DownloadListActivity activity;

  @UiThread
  public DownloadListActivity_ViewBinding(DownloadListActivity target) {
    // The whole window is the lookup root, so the activity's content view must already be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadListActivity_ViewBinding(DownloadListActivity mActivity, View source) {
    this.activity = mActivity;
    // Each lookup finds the view under source by id and casts it to the given class. A missing
    // view stops binding with an error that carries the quoted description.
    mActivity.backIcon= Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    mActivity.titleText = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fe1rf'", TextView.class);
    mActivity.editIcon = Utils.findRequiredViewAsType(source, R.id.iv_aoh2,"field 'fccjy'", IconView.class);
    mActivity.recyclerView = Utils.findRequiredViewAsType(source, R.id.sa_aLR2,"field 'fbov3'", RecyclerView.class);

    mActivity.startStopAllLayout = Utils.findRequiredViewAsType(source, R.id.fl_akZ0,"field 'fbz7a'", LinearLayout.class);
    mActivity.startAllIcon = Utils.findRequiredViewAsType(source, R.id.rv_aLW3,"field 'fbz6i'", IconView.class);
    mActivity.startAllText = Utils.findRequiredViewAsType(source, R.id.btn_ahu8, "field 'fcv3k'", TextView.class);
    mActivity.cancelEditText = Utils.findRequiredViewAsType(source, R.id.ll_agC8,"field 'fcc7b'", TextView.class);
    mActivity.editBottomBar = Utils.findRequiredViewAsType(source, R.id.iv_aLi5,"field 'feq3b'", LinearLayout.class);
    mActivity.selectAllText = Utils.findRequiredViewAsType(source, R.id.btn_akB2,"field 'fcy2r'", TextView.class);
    mActivity.deleteText = Utils.findRequiredViewAsType(source, R.id.iv_aCl5,"field 'fcy3h'", TextView.class);
    mActivity.totalSizeText = Utils.findRequiredViewAsType(source, R.id.sp_aly8,"field 'fcz6b'", TextView.class);
    mActivity.freeSizeText = Utils.findRequiredViewAsType(source, R.id.iv_apC1,"field 'fbqag'", TextView.class);
    mActivity.storageProgressBar = Utils.findRequiredViewAsType(source, R.id.sp_aiQ7,"field 'fbpuo'", ProgressBar.class);

    mActivity.bottomText = Utils.findRequiredViewAsType(source, R.id.btn_aFc5,"field 'ffh9v'", TextView.class);
    mActivity.hintText = Utils.findRequiredViewAsType(source, R.id.ll_aHc6,"field 'fgk4f'", TextView.class);
  }

  @Override @CallSuper
  public void unbind() {
    DownloadListActivity mActivity = this.activity;
    if (mActivity == null) {
      // A second call to unbind ends here, because the first call already cleared the activity
      // field.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The activity reference is cleared before the view fields so that this binding no longer
    // refers to the activity.
    this.activity = null;


    // This nulls exactly the sixteen fields that the constructor set, dropping the activity's
    // references to its views.
    mActivity.backIcon = null;
    mActivity.titleText= null;
    mActivity.editIcon = null;
    mActivity.recyclerView = null;

    mActivity.startStopAllLayout = null;
    mActivity.startAllIcon = null;
    mActivity.startAllText = null;
    mActivity.cancelEditText = null;
    mActivity.editBottomBar = null;
    mActivity.selectAllText = null;
    mActivity.deleteText = null;
    mActivity.totalSizeText = null;
    mActivity.freeSizeText = null;
    mActivity.storageProgressBar = null;

    mActivity.bottomText= null;
    mActivity.hintText= null;
  }
}
