/*
 * Binds one image view, one edit text and eight text views of a FoqxActivity layout to the
 * activity's fields by resource id, with no click handling. The constructor must run before the
 * fields are read. unbind nulls all ten fields and can run only once per binding.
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

public class FoqxActivity_ViewBinding implements Unbinder {
    private FoqxActivity target;

    @UiThread
    public FoqxActivity_ViewBinding(FoqxActivity target) {
        // Uses the decor view as the search root, which only works after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoqxActivity_ViewBinding(FoqxActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, stops binding with an IllegalStateException
        // naming the quoted text.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.rv_afD5, "field 'fcpef'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.sp_aRY7, "field 'fb8cx'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.iv_aIq3, "field 'fcoel'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.ll_aPQ0, "field 'ffroy'", EditText.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.btn_apP4, "field 'ffnl0'", TextView.class);
        target.textView5 = Utils.findRequiredViewAsType(source, R.id.fl_afB5, "field 'fe13z'", TextView.class);
        target.textView6 = Utils.findRequiredViewAsType(source, R.id.rl_anZ9, "field 'fchb4'", TextView.class);
        target.textView7 = Utils.findRequiredViewAsType(source, R.id.ll_akq7, "field 'fba40'", TextView.class);
        target.textView8 = Utils.findRequiredViewAsType(source, R.id.rl_aAl9, "field 'ffcb4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoqxActivity target = this.target;
        // target becomes null after the first unbind, so a second call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView1 = null;
        target.textView2 = null;
        target.textView3 = null;
        target.editText = null;
        target.textView4 = null;
        target.textView5 = null;
        target.textView6 = null;
        target.textView7 = null;
        target.textView8 = null;
    }
}
