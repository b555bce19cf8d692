/*
 * Binds a CoverActivity's views into its fields by resource id and routes debounced clicks on the
 * avatar view to onCoverClick(). unbind() clears those fields and the single listener, so the
 * activity is no longer reachable through them.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class CoverActivity_ViewBinding implements Unbinder {
    private CoverActivity target;

    private View clickView1;

    @UiThread
    public CoverActivity_ViewBinding(CoverActivity target) {
        // Searches from the decor view, so the content must already be set or required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoverActivity_ViewBinding(final CoverActivity target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'fc498'", ImageView.class);
        target.headerText = Utils.findRequiredViewAsType(source, R.id.title, "field 'ffzne'", TextView.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.fl_aKe6, "field 'fbv93'", ImageView.class);
        View view1 = Utils.findRequiredView(source, R.id.sa_adB7, "field 'fcfhe' and method 'fb4uf'");
        // The avatar view is found once without a type and then cast, so one lookup serves both
        // the click listener and the ImageView field; castView fails with the quoted description
        // if the type is wrong.
        target.avatar = Utils.castView(view1, R.id.sa_adB7, "field 'fcfhe'", ImageView.class);
        clickView1 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCoverClick();
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.btn_apR1, "field 'ffxbf'", RelativeLayout.class);
        target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.fl_arp1, "field 'ffjln'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoverActivity target = this.target;
        // The first call nulled target, so a repeated unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.headerText = null;
        target.closeButton = null;
        target.avatar = null;
        target.bottomLayout = null;
        target.controlsLayout = null;

        clickView1.setOnClickListener(null);
        clickView1 = null;
    }
}
