/*
 * Binds twenty-four views of BxzaActivity by resource id under a root view, and nulls the same
 * fields in unbind. The views include eight CustomView panels, an EditText and a ScrollView.
 * Binding is field-only: no listeners are attached, so unbind has nothing to detach beyond the
 * field references.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

public class BxzaActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null here marks the binding as already
     * released.
     */
    private BxzaActivity target;

    /**
     * Uses the window's decor view, so every view in the activity's content is searchable. Calling
     * this before setContentView makes the first lookup throw.
     */
    @UiThread
    public BxzaActivity_ViewBinding(BxzaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in field order and stop at the first missing or mistyped view, which throws with
     * the quoted field description. Fields already assigned stay set.
     */
    @UiThread
    public BxzaActivity_ViewBinding(BxzaActivity target, View source) {
        this.target = target;

        target.backImage = Utils.findRequiredViewAsType(source, R.id.btn_aqb8, "field 'fc498'", ImageView.class);
        target.subtitleText = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'ff5cq'", TextView.class);
        // All eight panels are typed as CustomView, so a layout with a different widget at any of
        // these ids fails the cast here.
        target.firstPanel = Utils.findRequiredViewAsType(source, R.id.rv_aIQ2, "field 'ffgkw'", CustomView.class);
        target.secondPanel = Utils.findRequiredViewAsType(source, R.id.fl_aiP2, "field 'ffgki'", CustomView.class);
        target.thirdPanel = Utils.findRequiredViewAsType(source, R.id.sp_aiP4, "field 'ffglh'", CustomView.class);
        target.fourthPanel = Utils.findRequiredViewAsType(source, R.id.fl_aiO0, "field 'ffg6g'", CustomView.class);
        target.fifthPanel = Utils.findRequiredViewAsType(source, R.id.rl_aip9, "field 'ffgoc'", CustomView.class);
        target.sixthPanel = Utils.findRequiredViewAsType(source, R.id.rv_aiO8, "field 'ffgqk'", CustomView.class);
        target.seventhPanel = Utils.findRequiredViewAsType(source, R.id.rv_aiO9, "field 'ffgrc'", CustomView.class);
        target.eighthPanel = Utils.findRequiredViewAsType(source, R.id.fl_adc5, "field 'ffgs8'", CustomView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_atq4, "field 'fgn2g'", LinearLayout.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.sp_aRY7, "field 'fb8cx'", TextView.class);
        target.inputField = Utils.findRequiredViewAsType(source, R.id.iv_aPl6, "field 'fgklv'", EditText.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.ll_ahf9, "field 'fczhq'", TextView.class);
        target.summaryText = Utils.findRequiredViewAsType(source, R.id.sp_asg4, "field 'ffw0e'", TextView.class);
        // The ScrollView type is enforced, so a different scroll container at this id throws.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.btn_aea7, "field 'fc2oz'", ScrollView.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.ll_aIf4, "field 'fcjhq'", TextView.class);
        target.actionText = Utils.findRequiredViewAsType(source, R.id.btn_aIf9, "field 'fcjar'", TextView.class);
        target.valueText = Utils.findRequiredViewAsType(source, R.id.sp_aIG9, "field 'fcjhv'", TextView.class);
        target.captionText = Utils.findRequiredViewAsType(source, R.id.fl_aId2, "field 'fcj6l'", TextView.class);
        target.footnoteText = Utils.findRequiredViewAsType(source, R.id.sp_aId0, "field 'fcj38'", TextView.class);
        target.hintText = Utils.findRequiredViewAsType(source, R.id.fl_anO1, "field 'fcjke'", TextView.class);
        target.detailText = Utils.findRequiredViewAsType(source, R.id.rv_aIe9, "field 'fcjk8'", TextView.class);
        target.submitText = Utils.findRequiredViewAsType(source, R.id.btn_aIC4, "field 'fciyh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BxzaActivity target = this.target;
        // Throws on a repeat call. The field is nulled first so the binding stops referring to the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets the same twenty-four fields in the order they were bound. A field added to the
        // constructor needs a matching null here, or the activity keeps that view after unbind.
        target.backImage = null;
        target.subtitleText = null;
        target.firstPanel = null;
        target.secondPanel = null;
        target.thirdPanel = null;
        target.fourthPanel = null;
        target.fifthPanel = null;
        target.sixthPanel = null;
        target.seventhPanel = null;
        target.eighthPanel = null;
        target.contentLayout = null;
        target.nameText = null;
        target.inputField = null;
        target.statusText = null;
        target.summaryText = null;
        target.scrollView = null;
        target.titleLabel = null;
        target.actionText = null;
        target.valueText = null;
        target.captionText = null;
        target.footnoteText = null;
        target.hintText = null;
        target.detailText = null;
        target.submitText = null;
    }
}
