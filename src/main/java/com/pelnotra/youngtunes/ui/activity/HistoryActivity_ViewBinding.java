/*
 * Connects the views of a HistoryActivity layout to the activity's fields and routes clicks on the
 * back view and on the three delete buttons to onActionClick. Each clickable view is also kept in
 * a private field, because unbind needs it to detach the listener. Binding happens on the UI
 * thread. unbind can run only once, and afterwards every view field on the activity is null.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    /**
     * These four hold the views that carry click listeners. The back view has no field on the
     * activity, so this is the only reference to it.
     */
    private View movieDeleteView;
    private View animeDeleteView;
    private View tvDeleteView;
    private View backView;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;

        target.headerLabel = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'feq2x'", TextView.class);
        target.placeholderImage = Utils.findRequiredViewAsType(source, R.id.iv_aoh2, "field 'ff2hg'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.sp_aOW3, "field 'fboyn'", TextView.class);
        // The view is fetched once as a plain View, so the same object gets both the typed field
        // and the click listener. castView fails if the view is not a TextView.
        View view = Utils.findRequiredView(source, R.id.sp_aLd6, "field 'ffy9h' and method 'fekr3'");
        target.movieDeleteButton = Utils.castView(view, R.id.sp_aLd6, "field 'ffy9h'", TextView.class);
        movieDeleteView = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable, which is
        // posted to the main thread, has run; this guards against double taps opening two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_apB5, "field 'febkv' and method 'fekr3'");
        target.animeDeleteButton = Utils.castView(view, R.id.fl_apB5, "field 'febkv'", TextView.class);
        animeDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
        target.movieRecycler = Utils.findRequiredViewAsType(source, R.id.rv_aGY3, "field 'fezx4'", RecyclerView.class);
        target.moviesSection = Utils.findRequiredViewAsType(source, R.id.ll_ahE2, "field 'ffbun'", RelativeLayout.class);
        target.moviesTitle = Utils.findRequiredViewAsType(source, R.id.rv_aDk1, "field 'fe27l'", TextView.class);
        target.animeLabel = Utils.findRequiredViewAsType(source, R.id.iv_aSL7, "field 'fcbop'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sa_aNP4, "field 'fcpyo' and method 'fekr3'");
        target.tvDeleteButton = Utils.castView(view, R.id.sa_aNP4, "field 'fcpyo'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
        target.tvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_aGr2, "field 'fc3us'", RecyclerView.class);
        target.animeRecycler = Utils.findRequiredViewAsType(source, R.id.sp_aoJ4, "field 'ffpxu'", RecyclerView.class);
        target.tvSection = Utils.findRequiredViewAsType(source, R.id.sp_apW1, "field 'fbxkj'", RelativeLayout.class);
        target.animeSection = Utils.findRequiredViewAsType(source, R.id.rl_aRC1, "field 'ff1v0'", RelativeLayout.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'ffjln'", LinearLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.fl_asy5, "field 'fep6g'", FrameLayout.class);
        target.promoCard = Utils.findRequiredViewAsType(source, R.id.ll_aAW9, "field 'ff3l3'", CardView.class);
        // The back view is bound only for its click, so nothing is assigned on the activity here.
        view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'fekr3'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLabel = null;
        target.placeholderImage = null;
        target.titleView = null;
        target.movieDeleteButton = null;
        target.animeDeleteButton = null;
        target.movieRecycler = null;
        target.moviesSection = null;
        target.moviesTitle = null;
        target.animeLabel = null;
        target.tvDeleteButton = null;
        target.tvRecycler = null;
        target.animeRecycler = null;
        target.tvSection = null;
        target.animeSection = null;
        target.bannerContainer = null;
        target.adContainer = null;
        target.promoCard = null;

        // Removing the listeners stops the views from calling into the activity after unbind. The
        // constructor either sets all four views or throws, so these fields are never null here on
        // a first unbind.
        movieDeleteView.setOnClickListener(null);
        movieDeleteView = null;
        animeDeleteView.setOnClickListener(null);
        animeDeleteView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
