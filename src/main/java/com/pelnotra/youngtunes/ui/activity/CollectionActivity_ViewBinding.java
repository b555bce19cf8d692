/*
 * Connects a CollectionActivity to its layout: the constructor finds each view by resource id,
 * stores it in an activity field, and gives four views a debounced click listener, while unbind()
 * undoes all of it. The binding keeps the activity and the four clickable views in its own fields
 * so unbind() can reach them later. It must be built after the activity's content view exists, and
 * unbind() may run only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

public class CollectionActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind(); null afterwards marks the binding as cleared, so a second unbind()
     * throws.
     */
    private CollectionActivity target;

    /**
     * The four views that get listeners are kept only so unbind() can detach them; views 3 and 4
     * have no matching activity field.
     */
    private View clickView1;

    private View clickView2;

    private View clickView3;

    private View clickView4;

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target) {
        // Searches from the window's decor view, so lookups span the whole window; a required id
        // that is not yet inflated makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
        this.target = target;

        // The quoted text names the field and method in ButterKnife's error if the id is missing;
        // this one view both fills headerView and receives clicks.
        View view1 = Utils.findRequiredView(source, R.id.sa_aDL6, "field 'fbpgc' and method 'fbuio'");
        target.headerView = view1;
        clickView1 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same handler with the clicked view, so onActionClick
                // must tell them apart from v, for example by its id.
                target.onActionClick(v);
            }
        });
        target.caption = Utils.findRequiredViewAsType(source, R.id.sa_aSn1, "field 'fbxxc'", TextView.class);
        target.volumeText = Utils.findRequiredViewAsType(source, R.id.btn_aSI4, "field 'ff84r'", TextView.class);
        target.infoView = Utils.findRequiredView(source, R.id.ll_aNI7, "field 'fe3jl'");
        View view2 = Utils.findRequiredView(source, R.id.fl_atG5, "field 'fch4v' and method 'fbuio'");
        target.playView = view2;
        clickView2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
        target.itemList = Utils.findRequiredViewAsType(source, R.id.fl_aNX6, "field 'fc2ap'", RecyclerView.class);
        target.coverView = Utils.findRequiredViewAsType(source, R.id.iv_afp2, "field 'ffarw'", CustomView.class);
        target.footerView = Utils.findRequiredView(source, R.id.ll_aii4, "field 'fcbc0'");
        target.durationLabel = Utils.findRequiredViewAsType(source, R.id.iv_aCl5, "field 'fcy3h'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.fl_aiZ4, "field 'fbvyy'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.btn_aIt5, "method 'fbuio'");
        clickView3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rl_atn0, "method 'fbuio'");
        clickView4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.caption = null;
        target.volumeText = null;
        target.infoView = null;
        target.playView = null;
        target.itemList = null;
        target.coverView = null;
        target.footerView = null;
        target.durationLabel = null;
        target.nameText = null;

        // Each listener captures the activity, so detaching them stops the views from keeping it
        // reachable.
        clickView1.setOnClickListener(null);
        clickView1 = null;
        clickView2.setOnClickListener(null);
        clickView2 = null;
        clickView3.setOnClickListener(null);
        clickView3 = null;
        clickView4.setOnClickListener(null);
        clickView4 = null;
    }
}
