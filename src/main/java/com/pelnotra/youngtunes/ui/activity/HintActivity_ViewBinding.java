/*
 * Looks up five views of a HintActivity by ID, casts each to its expected type and stores it in
 * the activity's fields, then sets those fields back to null on unbind. findRequiredViewAsType
 * fails when an ID is missing from the layout or when the view has a different type, so the layout
 * and the field types must agree.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class HintActivity_ViewBinding implements Unbinder {
    private HintActivity target;

    @UiThread
    public HintActivity_ViewBinding(HintActivity target) {
        // Uses the window's decor view as the root for the lookups, so the activity's content view
        // must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HintActivity_ViewBinding(HintActivity target, View source) {
        this.target = target;

        target.headerLabel = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
        target.hintLabel = Utils.findRequiredViewAsType(source, R.id.sp_aHd3, "field 'fepwq'", TextView.class);
        target.promoCard = Utils.findRequiredViewAsType(source, R.id.ll_aAW9, "field 'ff3l3'", CardView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.fl_asy5, "field 'fep6g'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HintActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLabel = null;
        target.backView = null;
        target.hintLabel = null;
        target.promoCard = null;
        target.adContainer = null;
    }
}
