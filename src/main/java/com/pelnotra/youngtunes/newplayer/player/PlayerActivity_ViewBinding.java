/*
 * Binds the views of PlayerActivity's layout to its fields with ButterKnife and wires six
 * clickable views to the activity's click handlers. The constructor looks up every view under one
 * root view and assigns it to the activity. It also keeps each clickable view in a field of its
 * own, so that unbind() can later detach that view's listener. unbind() must run at most once;
 * afterwards the activity's view fields are null and no bound view still holds a listener that
 * references the activity.
 */
package com.pelnotra.youngtunes.newplayer.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ControlPanelView;
import com.pelnotra.youngtunes.ui.widget.CustomView;

public class PlayerActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind() sets it to null, and a null value here is how
     * a second unbind() is detected.
     */
    private PlayerActivity target;

    /**
     * These clickable views are kept only so unbind() can remove their listeners; the constructor
     * sets each one or throws, so unbind() can use them without a null check.
     */
    private View ivARG1ClickView;
    private View btnAgP2ClickView;
    private View rvAsh2ClickView;
    private View llAjK1ClickView;
    private View flALG1ClickView;
    private View ivAgS9ClickView;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity activity) {
        // Uses the window's decor view as the search root, so any view in the whole window can be
        // found; the activity's content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent under
        // source or the view is not of the given class, with the quoted text naming what was being
        // bound; a layout change that drops or retypes one of these views therefore fails here
        // rather than leaving a null field.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.rv_aDh6, "field 'ffp4e'", TextView.class);
        target.artistText = Utils.findRequiredViewAsType(source, R.id.rl_aFN2, "field 'fee3v'", TextView.class);
        target.coverImage = Utils.findRequiredViewAsType(source, R.id.ll_aia8, "field 'feuih'",
            ImageView.class);
        View view;
        // The view is found untyped once and then cast, because it serves both as a field and as a
        // click target; the description names both uses, so an error for a missing view mentions
        // each.
        view = Utils.findRequiredView(source, R.id.iv_aRG1, "field 'fcnjj' and method 'fb3gp'");
        target.playModeImage = Utils.castView(view, R.id.iv_aRG1, "field 'fcnjj'",
            ImageView.class);
        ivARG1ClickView = view;
        // The listener passes the clicked view on, so one onViewClicked handler serves several
        // views and must tell them apart by that argument, e.g. by its id; ButterKnife's
        // DebouncingOnClickListener ignores a click that follows another before clicks are
        // re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.sp_ahU8, "field 'fgobz'", ProgressBar.class);
        target.positionText = Utils.findRequiredViewAsType(source, R.id.rv_afC6, "field 'fe3f8'", TextView.class);
        target.durationText = Utils.findRequiredViewAsType(source, R.id.fl_agr5, "field 'ffuib'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_agP2, "field 'fbrau' and method 'fb3gp'");
        target.playPauseImage = Utils.castView(view, R.id.btn_agP2, "field 'fbrau'",
            ImageView.class);
        btnAgP2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.previousView = Utils.findRequiredViewAsType(source, R.id.sa_aSi8, "field 'fficx'",
            CustomView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.ll_aoM7, "field 'fcb00'",
            RelativeLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_aiz5, "field 'ffu3q'",
            RelativeLayout.class);
        target.controlPanel = Utils.findRequiredViewAsType(source, R.id.sp_aRS7, "field 'feqno'",
            ControlPanelView.class);
        target.nextView = Utils.findRequiredViewAsType(source, R.id.rl_aiu6, "field 'ffhsw'", CustomView.class);
        // This view is bound for its click only, with no activity field, and unlike the other
        // clickable views it calls onCloseClicked with no argument.
        rvAsh2ClickView = Utils.findRequiredView(source, R.id.rv_ash2, "method 'fc1cz'");
        rvAsh2ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClicked();
            }
        });
        // The remaining clickable views also get no field and route into the same onViewClicked
        // handler as the play mode and play/pause images.
        llAjK1ClickView = Utils.findRequiredView(source, R.id.ll_ajK1, "method 'fb3gp'");
        llAjK1ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        flALG1ClickView = Utils.findRequiredView(source, R.id.fl_aLG1, "method 'fb3gp'");
        flALG1ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        ivAgS9ClickView = Utils.findRequiredView(source, R.id.iv_agS9, "method 'fb3gp'");
        ivAgS9ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before anything else, so a
        // repeat call throws instead of running the clearing a second time.
        PlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field means the activity stops referencing its views, and any later use of
        // them surfaces as a NullPointerException.
        target.titleText = null;
        target.artistText = null;
        target.coverImage = null;
        target.playModeImage = null;
        target.progressBar = null;
        target.positionText = null;
        target.durationText = null;
        target.playPauseImage = null;
        target.previousView = null;
        target.headerLayout = null;


        target.contentLayout = null;
        target.controlPanel = null;
        target.nextView = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // anonymous listener; the field itself is then cleared.
        ivARG1ClickView.setOnClickListener(null);
        ivARG1ClickView = null;
        btnAgP2ClickView.setOnClickListener(null);
        btnAgP2ClickView = null;
        rvAsh2ClickView.setOnClickListener(null);
        rvAsh2ClickView = null;
        llAjK1ClickView.setOnClickListener(null);
        llAjK1ClickView = null;
        flALG1ClickView.setOnClickListener(null);
        flALG1ClickView = null;
        ivAgS9ClickView.setOnClickListener(null);
        ivAgS9ClickView = null;
    }
}
