/*
 * Connects B17iActivity's view fields to views found by resource id under a root view, and sends
 * clicks on fourteen of those views to the activity. The constructor does every lookup and
 * attaches every listener in one pass. unbind then nulls each activity field it filled and
 * detaches each listener it attached. The fourteen click views are also kept in this object's own
 * fields so unbind can still reach them, including five that have no field on the activity. The
 * constructor must run once the layout is in place, and unbind may run only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this instance ends the binding by calling
 * unbind.
 */
public class B17iActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, and that null is how a second unbind call is
     * detected.
     */
    private B17iActivity target;

    /**
     * Views that received a click listener. The first leads to onCloseClicked and the other
     * thirteen to onViewClicked.
     */
    private View firstClickView;
    private View secondClickView;
    private View thirdClickView;
    private View fourthClickView;
    private View fifthClickView;
    private View sixthClickView;
    private View seventhClickView;
    private View eighthClickView;
    private View ninthClickView;
    private View tenthClickView;
    private View eleventhClickView;
    private View twelfthClickView;
    private View thirteenthClickView;
    private View fourteenthClickView;

    /**
     * Uses the window's decor view as the lookup root, so every view in the activity's content can
     * be found. If setContentView has not run yet, the first required lookup throws.
     */
    @UiThread
    public B17iActivity_ViewBinding(B17iActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lets a caller bind against any root view. target is final because the anonymous listeners
     * below capture this parameter, not the field, so they keep calling the activity even after
     * unbind nulls this.target.
     */
    @UiThread
    public B17iActivity_ViewBinding(final B17iActivity target, View source) {
        this.target = target;

        // Reused for each view that both fills a field and gets a listener, because the untyped
        // lookup is needed before the typed cast.
        View view;
        // Each findRequiredViewAsType looks up the id and casts the result to the given class. A
        // missing view or wrong type throws IllegalStateException with the quoted description, and
        // fields assigned on earlier lines stay set because the constructor stops partway.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fcxff'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_ajT3, "field 'fbez0'", RecyclerView.class);
        target.navIcon = Utils.findRequiredViewAsType(source, R.id.ll_aBS2, "field 'fe3uu'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_aAw2, "field 'fgjxz'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.sp_aDI9, "field 'fbeey'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.btn_akj8, "field 'feyi8'", AppBarLayout.class);
        // Bound as plain View with no cast, so any widget type at this id is accepted.
        target.headerSpacer = Utils.findRequiredView(source, R.id.btn_aLn7, "field 'ffzwn'");
        target.contentPanel = Utils.findRequiredViewAsType(source, R.id.iv_afp2, "field 'ffarw'", CustomView.class);
        target.subtitleText = Utils.findRequiredViewAsType(source, R.id.sp_aHd3, "field 'fepwq'", TextView.class);
        // The description names both a field and a method because this one lookup serves both. The
        // view is fetched untyped first so the same object can take the listener.
        view = Utils.findRequiredView(source, R.id.fl_aKe6, "field 'fgn03' and method 'fekr3'");
        // castView checks the found view against ImageView and throws if it is another type,
        // before any listener is attached.
        target.closeIcon = Utils.castView(view, R.id.fl_aKe6, "field 'fgn03'", ImageView.class);
        // Recorded here rather than read back from target.closeIcon, because unbind nulls the
        // activity fields before it detaches listeners.
        firstClickView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only this view leads to onCloseClicked, and every other click view shares
                // onViewClicked.
                target.onCloseClicked();
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'fbsne'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rv_apz0, "field 'fenb8' and method 'ffsox'");
        // No cast here. The field takes the raw View, and the listener goes on that same object.
        target.playButton = view;
        secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Thirteen views share this handler, so the View argument is what tells the
                // activity which one was tapped.
                target.onViewClicked(v);
            }
        });
        target.footerView = Utils.findRequiredView(source, R.id.ll_aow4, "field 'ff2py'");
        target.sidePanel = Utils.findRequiredViewAsType(source, R.id.sa_aqR7, "field 'ffuax'", CustomView.class);
        target.durationText = Utils.findRequiredViewAsType(source, R.id.rl_aFM7, "field 'ffezi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_aDC0, "field 'fe5gp' and method 'ffsox'");
        target.shareButton = view;
        thirdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sp_aGd1, "field 'fep0p' and method 'ffsox'");
        target.moreButton = view;
        fourthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomBar = Utils.findRequiredView(source, R.id.ll_aFa0, "field 'ff8ka'");
        target.dividerView = Utils.findRequiredView(source, R.id.fl_alw8, "field 'fboiw'");
        target.artistText = Utils.findRequiredViewAsType(source, R.id.iv_aQZ1, "field 'fc19s'", TextView.class);
        target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'ffjln'", LinearLayout.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.btn_aeC6, "field 'fbuqy'", RelativeLayout.class);
        target.albumText = Utils.findRequiredViewAsType(source, R.id.sp_atd9, "field 'fe8ih'", TextView.class);
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
        target.overlayView = Utils.findRequiredView(source, R.id.fl_aBR4, "field 'fc3yq'");
        target.scrimView = Utils.findRequiredView(source, R.id.iv_aLP6, "field 'fe8e0'");
        view = Utils.findRequiredView(source, R.id.iv_asp4, "field 'fbsjz' and method 'ffsox'");
        // Same lookup-then-cast pattern as the close icon, here requiring a TextView before the
        // listener is attached.
        target.timeText = Utils.castView(view, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
        fifthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_aFZ7, "field 'fcjq0' and method 'ffsox'");
        target.repeatButton = view;
        sixthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.queueContainer = Utils.findRequiredView(source, R.id.sa_aJS3, "field 'ffk0p'");
        view = Utils.findRequiredView(source, R.id.rl_aHN4, "field 'fev6n' and method 'ffsox'");
        target.shuffleText = Utils.castView(view, R.id.rl_aHN4, "field 'fev6n'", TextView.class);
        seventhClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_all0, "field 'ffxzh' and method 'ffsox'");
        target.lyricsText = Utils.castView(view, R.id.rv_all0, "field 'ffxzh'", TextView.class);
        eighthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.genreText = Utils.findRequiredViewAsType(source, R.id.iv_aof3, "field 'fejng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_aDU9, "field 'fcvfa' and method 'ffsox'");
        target.favoriteButton = view;
        ninthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // CustomView panels fail the cast here if the layout puts another class at these ids.
        target.equalizerPanel = Utils.findRequiredViewAsType(source, R.id.sa_aKg1, "field 'fevxs'", CustomView.class);
        target.visualizerPanel = Utils.findRequiredViewAsType(source, R.id.ll_aab8, "field 'fbac0'", CustomView.class);
        target.volumeText = Utils.findRequiredViewAsType(source, R.id.btn_aBb6, "field 'ffrsf'", TextView.class);
        target.bitrateText = Utils.findRequiredViewAsType(source, R.id.rl_aLU9, "field 'fczaf'", TextView.class);
        target.formatText = Utils.findRequiredViewAsType(source, R.id.sp_ano0, "field 'feqhe'", TextView.class);
        target.sizeText = Utils.findRequiredViewAsType(source, R.id.btn_aSI4, "field 'ff84r'", TextView.class);
        target.pathText = Utils.findRequiredViewAsType(source, R.id.rv_aEj4, "field 'fexwv'", TextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.rv_apO1, "field 'fcuhs'", TextView.class);
        target.emptyStateView = Utils.findRequiredView(source, R.id.rl_aKJ8, "field 'fbcog'");
        target.sleepTimerPanel = Utils.findRequiredViewAsType(source, R.id.sp_adM0, "field 'fbpro'", CustomView.class);
        target.speedPanel = Utils.findRequiredViewAsType(source, R.id.rv_aCq8, "field 'fe3s4'", CustomView.class);
        target.eqPanel = Utils.findRequiredViewAsType(source, R.id.rl_aGh5, "field 'fegyu'", CustomView.class);
        target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.iv_atS9, "field 'feqkv'", CustomView.class);
        // Looked up only for its click. The activity has no field for this view, so tenthClickView
        // is the only reference this binding keeps to it.
        view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ffsox'");
        tenthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sa_aHP9, "method 'ffsox'");
        eleventhClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_aqu9, "method 'ffsox'");
        twelfthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ahR5, "method 'ffsox'");
        thirteenthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last of the five click views with no activity field. unbind must detach all five, or
        // their listeners keep a path to the activity.
        view = Utils.findRequiredView(source, R.id.rl_aLE1, "method 'ffsox'");
        fourteenthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local first, since the field itself is nulled before the clearing
        // below.
        B17iActivity target = this.target;
        // A second call finds null and throws, so unbind must run exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so the activity drops its view references.
        // Any later use of these fields in the activity sees null, and a field added to the
        // constructor needs a matching line here.
        target.toolbar = null;
        target.recyclerView = null;
        target.navIcon = null;
        target.imageView = null;
        target.titleText = null;
        target.appBarLayout = null;
        target.headerSpacer = null;
        target.contentPanel = null;
        target.subtitleText = null;
        target.closeIcon = null;
        target.titleView = null;
        target.playButton = null;
        target.footerView = null;
        target.sidePanel = null;
        target.durationText = null;
        target.shareButton = null;
        target.moreButton = null;
        target.bottomBar = null;
        target.dividerView = null;
        target.artistText = null;
        target.controlsLayout = null;
        target.progressLayout = null;
        target.albumText = null;
        target.actionButton = null;
        target.overlayView = null;
        target.scrimView = null;
        target.timeText = null;
        target.repeatButton = null;
        target.queueContainer = null;
        target.shuffleText = null;
        target.lyricsText = null;
        target.genreText = null;
        target.favoriteButton = null;
        target.equalizerPanel = null;
        target.visualizerPanel = null;
        target.volumeText = null;
        target.bitrateText = null;
        target.formatText = null;
        target.sizeText = null;
        target.pathText = null;
        target.dateText = null;
        target.emptyStateView = null;
        target.sleepTimerPanel = null;
        target.speedPanel = null;
        target.eqPanel = null;
        target.bottomPanel = null;

        // The listeners capture the activity through the constructor's final parameter, so
        // removing them is what stops these views from reaching the activity. Each stored view is
        // then nulled as well.
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;
        fourthClickView.setOnClickListener(null);
        fourthClickView = null;
        fifthClickView.setOnClickListener(null);
        fifthClickView = null;
        sixthClickView.setOnClickListener(null);
        sixthClickView = null;
        seventhClickView.setOnClickListener(null);
        seventhClickView = null;
        eighthClickView.setOnClickListener(null);
        eighthClickView = null;
        ninthClickView.setOnClickListener(null);
        ninthClickView = null;
        tenthClickView.setOnClickListener(null);
        tenthClickView = null;
        eleventhClickView.setOnClickListener(null);
        eleventhClickView = null;
        twelfthClickView.setOnClickListener(null);
        twelfthClickView = null;
        thirteenthClickView.setOnClickListener(null);
        thirteenthClickView = null;
        fourteenthClickView.setOnClickListener(null);
        fourteenthClickView = null;
    }
}
