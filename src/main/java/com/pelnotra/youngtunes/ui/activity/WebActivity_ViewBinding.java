/*
 * Binds a WebView and a progress bar from the activity's window into the activity's fields.
 * unbind() releases them and throws if the bindings were already cleared.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity activity;

  @UiThread
  public WebActivity_ViewBinding(WebActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity activity, View source) {
    this.activity = activity;

    // The layout must hold a WebView at this id; otherwise construction fails with
    // IllegalStateException.
    activity.webView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_apo2, "field 'feij8'",
        WebView.class);
    activity.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_agc9, "field 'feaky'",
        ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Only the references are dropped; the WebView itself is not destroyed here.
    target.webView = null;
    target.progressBar = null;
  }
}
