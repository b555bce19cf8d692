/*
 * Looks up the WebView of a Lfn1Activity by id and stores it in the activity's webView field.
 * unbind nulls that field and may run only once.
 */
package com.pelnotra.youngtunes.mvc.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class Lfn1Activity_ViewBinding implements Unbinder {
    private Lfn1Activity target;

    @UiThread
    public Lfn1Activity_ViewBinding(Lfn1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Lfn1Activity_ViewBinding(Lfn1Activity target, View source) {
        this.target = target;

        // This throws if the decor view has no view with this id or that view is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.ll_apo2, "field 'fbbci'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Lfn1Activity target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
