/*
 * Assigns the text, edit and image views of an E1hvActivity layout to the activity's fields by
 * resource id and attaches no listeners. unbind nulls every field it set and may be called only
 * once.
 */
package com.pelnotra.youngtunes.mvc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class E1hvActivity_ViewBinding implements Unbinder {
    private E1hvActivity target;

    @UiThread
    public E1hvActivity_ViewBinding(E1hvActivity target) {
        // The lookup starts at the decor view, so the content view must be set first or the first
        // missing id throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public E1hvActivity_ViewBinding(E1hvActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, with the quoted text in its message, if the id
        // is absent or the view is not a TextView.
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.rv_ajz7, "field 'ffpp3'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.iv_acy7, "field 'fgkze'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.sp_aSL0, "field 'ffvl3'", EditText.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.sp_aoG5, "field 'fckxw'", TextView.class);
        target.textView5 = Utils.findRequiredViewAsType(source, R.id.ll_aoY4, "field 'fbvz3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        E1hvActivity target = this.target;
        // A repeated unbind throws here, since target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView1 = null;
        target.textView2 = null;
        target.editText = null;
        target.imageView = null;
        target.textView3 = null;
        target.textView4 = null;
        target.textView5 = null;
    }
}
