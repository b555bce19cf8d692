/*
 * Binds a PlayerActivity's views: the constructor looks up each view by resource id, assigns
 * forty-four activity fields, and wires fourteen views to debounced click listeners, one calling
 * onBackClick() and the other thirteen onViewClick(v). The fourteen clickable views are also held
 * here so unbind() can detach their listeners after nulling every field it set. Construction needs
 * the layout already inflated, and unbind() may run only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

public class PlayerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); the null state is how unbind() detects a repeated
     * call.
     */
    private PlayerActivity target;

    /**
     * clickView1 to clickView14 exist only so unbind() can reach the views that got listeners; the
     * first eight also back activity fields, the last six are bound only for clicks.
     */
    private View clickView1;

    private View clickView2;

    private View clickView3;

    private View clickView4;

    private View clickView5;

    private View clickView6;

    private View clickView7;

    private View clickView8;

    private View clickView9;

    private View clickView10;

    private View clickView11;

    private View clickView12;

    private View clickView13;

    private View clickView14;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target) {
        // Using the decor view as root lets lookups reach the toolbar and content alike; calling
        // this before setContentView makes the first required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Must run on the main thread, since it reads views and sets their listeners.
     */
    @UiThread
    public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
        this.target = target;

        // A missing id or wrong type throws with the quoted description, and fields assigned
        // before that point stay set on the activity.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fcxff'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_ajT3, "field 'fbez0'", RecyclerView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.ll_aBS2, "field 'fe3uu'", ImageView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.iv_aAw2, "field 'fgjxz'", ImageView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.btn_akj8, "field 'feyi8'", AppBarLayout.class);
        target.lnView = Utils.findRequiredView(source, R.id.btn_aLn7, "field 'ffzwn'");
        target.coverView = Utils.findRequiredViewAsType(source, R.id.iv_afp2, "field 'ffarw'", CustomView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.sp_aHd3, "field 'fepwq'", TextView.class);
        // The back view is found untyped, cast to ImageView for the field, and the same instance
        // gets the listener, so only one lookup is needed.
        View view1 = Utils.findRequiredView(source, R.id.fl_aKe6, "field 'fgn03' and method 'fekr3'");
        target.backButton = Utils.castView(view1, R.id.fl_aKe6, "field 'fgn03'", ImageView.class);
        clickView1 = view1;
        // DebouncingOnClickListener drops clicks that follow an accepted one too quickly, so a
        // double tap does not run the handler twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Back clicks call a handler with no view argument, so they never reach
                // onViewClick.
                target.onBackClick();
            }
        });
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title, "field 'fbsne'", TextView.class);
        // moreButton is stored as a plain View, so the layout can use any widget at this id.
        View view2 = Utils.findRequiredView(source, R.id.rv_apz0, "field 'fenb8' and method 'ffsox'");
        target.moreButton = view2;
        clickView2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Thirteen listeners share onViewClick(v); the handler has to tell them apart by
                // the passed view, for example by its id.
                target.onViewClick(v);
            }
        });
        // emptyView, placeholderView and overlayView are untyped, so only their presence in the
        // layout is checked.
        target.emptyView = Utils.findRequiredView(source, R.id.ll_aow4, "field 'ff2py'");
        target.albumArt = Utils.findRequiredViewAsType(source, R.id.sa_aqR7, "field 'ffuax'", CustomView.class);
        target.subtitleText = Utils.findRequiredViewAsType(source, R.id.rl_aFM7, "field 'ffezi'", TextView.class);
        // playButton, like moreButton, is a plain View field whose clicks also go to onViewClick.
        View view3 = Utils.findRequiredView(source, R.id.sp_aGd1, "field 'fep0p' and method 'ffsox'");
        target.playButton = view3;
        clickView3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.placeholderView = Utils.findRequiredView(source, R.id.ll_aFa0, "field 'ff8ka'");
        target.overlayView = Utils.findRequiredView(source, R.id.fl_alw8, "field 'fboiw'");
        target.durationText = Utils.findRequiredViewAsType(source, R.id.iv_aQZ1, "field 'fc19s'", TextView.class);
        // Layout-typed fields such as controlsLayout, bottomBar and footerLayout need that
        // container class, or a subclass, at these ids.
        target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'ffjln'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.btn_aeC6, "field 'fbuqy'", RelativeLayout.class);
        target.artistText = Utils.findRequiredViewAsType(source, R.id.sp_atd9, "field 'fe8ih'", TextView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.fl_aBR4, "field 'fc3yq'");
        target.progressView = Utils.findRequiredView(source, R.id.iv_aLP6, "field 'fe8e0'");
        View view4 = Utils.findRequiredView(source, R.id.iv_asp4, "field 'fbsjz' and method 'ffsox'");
        // timeText is both a TextView field and clickable; castView checks the type after the
        // untyped lookup.
        target.timeText = Utils.castView(view4, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
        clickView4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // nextButton follows the same pattern: an untyped field plus a listener on the same
        // instance.
        View view5 = Utils.findRequiredView(source, R.id.btn_aFZ7, "field 'fcjq0' and method 'ffsox'");
        target.nextButton = view5;
        clickView5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.queueView = Utils.findRequiredView(source, R.id.sa_aJS3, "field 'ffk0p'");
        View view6 = Utils.findRequiredView(source, R.id.rl_aHN4, "field 'fev6n' and method 'ffsox'");
        target.repeatText = Utils.castView(view6, R.id.rl_aHN4, "field 'fev6n'", TextView.class);
        clickView6 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.shuffleText = Utils.findRequiredViewAsType(source, R.id.sp_ano0, "field 'feqhe'", TextView.class);
        View view7 = Utils.findRequiredView(source, R.id.rv_all0, "field 'ffxzh' and method 'ffsox'");
        target.lyricsText = Utils.castView(view7, R.id.rv_all0, "field 'ffxzh'", TextView.class);
        clickView7 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.genreText = Utils.findRequiredViewAsType(source, R.id.iv_aof3, "field 'fejng'", TextView.class);
        // favoriteView takes the clicks, while favoriteIcon below is a separate view with no
        // listener.
        View view8 = Utils.findRequiredView(source, R.id.ll_aDU9, "field 'fcvfa' and method 'ffsox'");
        target.favoriteView = view8;
        clickView8 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // favoriteIcon is typed as AppCompatImageView, so the layout must use that class or a
        // subclass.
        target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.sa_aKg1, "field 'fevxs'", AppCompatImageView.class);
        // The CustomView fields (waveform here, plus coverView, albumArt, thumbnail, backdrop and
        // visualizer) must be instances of that class in the layout, or the typed lookup throws.
        target.waveform = Utils.findRequiredViewAsType(source, R.id.ll_aab8, "field 'fbac0'", CustomView.class);
        target.elapsedText = Utils.findRequiredViewAsType(source, R.id.btn_aBb6, "field 'ffrsf'", TextView.class);
        target.remainingText = Utils.findRequiredViewAsType(source, R.id.rl_aLU9, "field 'fczaf'", TextView.class);
        target.volumeText = Utils.findRequiredViewAsType(source, R.id.btn_aSI4, "field 'ff84r'", TextView.class);
        target.speedText = Utils.findRequiredViewAsType(source, R.id.rv_aEj4, "field 'fexwv'", TextView.class);
        target.pitchText = Utils.findRequiredViewAsType(source, R.id.rv_apO1, "field 'fcuhs'", TextView.class);
        target.equalizerView = Utils.findRequiredView(source, R.id.rl_aKJ8, "field 'fbcog'");
        target.repeatView = Utils.findRequiredView(source, R.id.sa_aHG4, "field 'fcus4'");
        target.footerLayout = Utils.findRequiredViewAsType(source, R.id.sp_arL6, "field 'ffwga'", LinearLayout.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.ll_asE9, "field 'fbfcl'", CustomView.class);
        target.backdrop = Utils.findRequiredViewAsType(source, R.id.rl_aGh5, "field 'fegyu'", CustomView.class);
        target.visualizer = Utils.findRequiredViewAsType(source, R.id.rv_aCq8, "field 'fe3s4'", CustomView.class);
        // Views 9 to 14 have no field; they are found only to receive listeners, so the activity
        // learns of them only through onViewClick(v).
        View view9 = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ffsox'");
        clickView9 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.btn_aDC0, "method 'ffsox'");
        clickView10 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.sa_aHP9, "method 'ffsox'");
        clickView11 = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.rv_aqu9, "method 'ffsox'");
        clickView12 = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.rl_ahR5, "method 'ffsox'");
        clickView13 = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.rl_aLE1, "method 'ffsox'");
        clickView14 = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerActivity target = this.target;
        // The first unbind() nulls target, so a second call throws here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, so the activity keeps no view
        // references after unbinding; a field added above needs a matching line here to be
        // released.
        target.toolbar = null;
        target.recyclerView = null;
        target.leftImage = null;
        target.rightImage = null;
        target.appBarLayout = null;
        target.lnView = null;
        target.coverView = null;
        target.titleText = null;
        // backButton and the other clickable fields are nulled here, but their listeners are
        // removed separately below through clickView1 to clickView8.
        target.backButton = null;
        target.titleLabel = null;
        target.moreButton = null;
        target.emptyView = null;
        target.albumArt = null;
        target.subtitleText = null;
        target.playButton = null;
        target.placeholderView = null;
        target.overlayView = null;
        target.durationText = null;
        target.controlsLayout = null;
        target.bottomBar = null;
        target.artistText = null;
        target.dividerView = null;
        target.progressView = null;
        target.timeText = null;
        target.nextButton = null;
        target.queueView = null;
        target.repeatText = null;
        target.shuffleText = null;
        target.lyricsText = null;
        target.genreText = null;
        target.favoriteView = null;
        target.favoriteIcon = null;
        target.waveform = null;
        target.elapsedText = null;
        target.remainingText = null;
        target.volumeText = null;
        target.speedText = null;
        target.pitchText = null;
        target.equalizerView = null;
        target.repeatView = null;
        target.footerLayout = null;
        target.thumbnail = null;
        target.backdrop = null;
        target.visualizer = null;

        // Each listener captures the activity through target, so detaching all fourteen removes
        // the references to the activity that the views would otherwise keep.
        clickView1.setOnClickListener(null);
        clickView1 = null;
        clickView2.setOnClickListener(null);
        clickView2 = null;
        clickView3.setOnClickListener(null);
        clickView3 = null;
        clickView4.setOnClickListener(null);
        clickView4 = null;
        clickView5.setOnClickListener(null);
        clickView5 = null;
        clickView6.setOnClickListener(null);
        clickView6 = null;
        clickView7.setOnClickListener(null);
        clickView7 = null;
        clickView8.setOnClickListener(null);
        clickView8 = null;
        clickView9.setOnClickListener(null);
        clickView9 = null;
        clickView10.setOnClickListener(null);
        clickView10 = null;
        clickView11.setOnClickListener(null);
        clickView11 = null;
        clickView12.setOnClickListener(null);
        clickView12 = null;
        clickView13.setOnClickListener(null);
        clickView13 = null;
        clickView14.setOnClickListener(null);
        clickView14 = null;
    }
}
