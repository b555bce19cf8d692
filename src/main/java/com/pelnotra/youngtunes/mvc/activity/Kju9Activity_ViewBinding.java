/*
 * Finds a Kju9Activity's image, list, button and refresh views by id and places them in the
 * activity's fields. Clicks on the image and the button call the activity's two handlers. The
 * fields are usable only once the constructor returns. unbind undoes the fields and listeners and
 * is allowed once.
 */
package com.pelnotra.youngtunes.mvc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Kju9Activity_ViewBinding implements Unbinder {
    private Kju9Activity target;

    private View boundImageView;

    private View boundButton;

    @UiThread
    public Kju9Activity_ViewBinding(Kju9Activity target) {
        // The search root is the decor view, so a missing content view makes the required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Kju9Activity_ViewBinding(final Kju9Activity target, View source) {
        this.target = target;

        View view;
        // The text is used only in the exception message when the id is not found or the cast
        // fails.
        view = Utils.findRequiredView(source, R.id.fl_aKe6, "field 'fbv93' and method 'fekr3'");
        target.imageView = Utils.castView(view, R.id.fl_aKe6, "field 'fbv93'", ImageView.class);
        boundImageView = view;
        // Repeat clicks are swallowed until the debouncer's posted re-enable runs, so a double tap
        // triggers one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageViewClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fbov3'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.sa_aHG4, "field 'fci9b' and method 'ff19i'");
        target.button = Utils.castView(view, R.id.sa_aHG4, "field 'fci9b'", Button.class);
        boundButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_aGK3, "field 'fcw2g'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Kju9Activity target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.recyclerView = null;
        target.button = null;
        target.refreshLayout = null;

        // The listeners are detached through the kept view references, as the activity fields were
        // already cleared.
        boundImageView.setOnClickListener(null);
        boundImageView = null;
        boundButton.setOnClickListener(null);
        boundButton = null;
    }
}
