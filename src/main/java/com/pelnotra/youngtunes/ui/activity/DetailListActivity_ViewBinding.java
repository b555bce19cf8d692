/*
 * Binds the views of DetailListActivity's layout to the activity's fields with ButterKnife. The
 * layout has a header with cover and background images, and a row of play-all, shuffle, add,
 * download, share and sort controls. It also has a refreshable list, an app bar and an empty-state
 * text. Only fields are bound and no listeners are attached, so the binding keeps no state beyond
 * the activity itself. The constructor fills every field or throws, and unbind() nulls all of them
 * and may be called only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnotra.youngtunes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DetailListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind() sets it to null, and a null value here means the bindings
     * are already cleared.
     */
    private DetailListActivity boundActivity;

    @UiThread
    public DetailListActivity_ViewBinding(DetailListActivity target) {
        // The decor view covers the whole window, so this constructor requires the activity's
        // content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailListActivity_ViewBinding(DetailListActivity boundActivity, View view) {
        this.boundActivity = boundActivity;

        // findRequiredViewAsType throws IllegalStateException with the quoted description when the
        // id is not found under view or the found view cannot be cast to the given class, so every
        // field below is non-null once construction finishes.
        boundActivity.coverImage = Utils.findRequiredViewAsType(view, R.id.btn_aRn1, "field 'fchbu'", ImageView.class);

        boundActivity.backImage = Utils.findRequiredViewAsType(view, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);

        boundActivity.moreImage = Utils.findRequiredViewAsType(view, R.id.fl_atu5, "field 'ffx90'", ImageView.class);

        boundActivity.nameText = Utils.findRequiredViewAsType(view, R.id.btn_aPt7, "field 'fegqv'", TextView.class);
        boundActivity.titleText = Utils.findRequiredViewAsType(view, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
        // The list, the refresh wrapper and the app bar come from androidx, SmartRefreshLayout and
        // the Material library, and the layout must use exactly those classes, or subclasses of
        // them, for the casts to succeed.
        boundActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_aOJ6, "field 'ffgii'", RecyclerView.class);
        // Where the layout has them, each action is exposed as separate layout, text and image
        // fields, and each id must resolve to the matching widget type.
        boundActivity.playAllLayout = Utils.findRequiredViewAsType(view, R.id.rv_aGI1, "field 'fbrov'", LinearLayout.class);
        boundActivity.shuffleLayout = Utils.findRequiredViewAsType(view, R.id.sp_aqw3, "field 'fb2g0'", LinearLayout.class);
        boundActivity.addLayout = Utils.findRequiredViewAsType(view, R.id.iv_aEB7, "field 'fcawv'", LinearLayout.class);
        boundActivity.downloadLayout = Utils.findRequiredViewAsType(view, R.id.sp_aaO4, "field 'feccp'", LinearLayout.class);
        boundActivity.shareLayout = Utils.findRequiredViewAsType(view, R.id.fl_aEM9, "field 'fbxup'", LinearLayout.class);
        boundActivity.sortLayout = Utils.findRequiredViewAsType(view, R.id.rv_atw8, "field 'fenuw'", LinearLayout.class);
        boundActivity.countText = Utils.findRequiredViewAsType(view, R.id.btn_ahu8, "field 'fcv3k'", TextView.class);
        boundActivity.descriptionText = Utils.findRequiredViewAsType(view, R.id.iv_aPo8, "field 'fbnzo'", TextView.class);
        boundActivity.playAllText = Utils.findRequiredViewAsType(view, R.id.sa_aNP2, "field 'ffs7x'", TextView.class);
        boundActivity.shuffleText = Utils.findRequiredViewAsType(view, R.id.fl_aID9, "field 'fck43'", TextView.class);
        boundActivity.addText = Utils.findRequiredViewAsType(view, R.id.fl_aTA5, "field 'ffzlh'", TextView.class);
        boundActivity.backgroundImage = Utils.findRequiredViewAsType(view, R.id.rv_aLW3, "field 'fbz6i'", ImageView.class);
        boundActivity.playAllImage = Utils.findRequiredViewAsType(view, R.id.btn_aJT2, "field 'ffboe'", ImageView.class);
        boundActivity.shuffleImage = Utils.findRequiredViewAsType(view, R.id.rv_aQE7, "field 'fbrbf'", ImageView.class);
        boundActivity.addImage = Utils.findRequiredViewAsType(view, R.id.btn_asa6, "field 'fbojp'", ImageView.class);
        boundActivity.shareImage = Utils.findRequiredViewAsType(view, R.id.fl_aOj8, "field 'fc2cf'", ImageView.class);
        boundActivity.actionLayout = Utils.findRequiredViewAsType(view, R.id.fl_afx0, "field 'fcj7u'", LinearLayout.class);
        boundActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.iv_aGK3, "field 'fcw2g'", SmartRefreshLayout.class);
        boundActivity.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.sa_alG9, "field 'febos'", RelativeLayout.class);
        boundActivity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.btn_akj8, "field 'feyi8'", AppBarLayout.class);
        boundActivity.emptyText = Utils.findRequiredViewAsType(view, R.id.fl_asL1, "field 'fcsgs'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading the activity into a local and clearing the field first makes a second call throw
        // instead of nulling the fields again.
        DetailListActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;

        // The fields are nulled in the order they were bound, which leaves the activity with no
        // references into its layout; a field added to the constructor needs a matching null here,
        // or the activity keeps pointing at the old view.
        boundActivity.coverImage = null;
        boundActivity.backImage = null;
        boundActivity.moreImage = null;
        boundActivity.nameText = null;
        boundActivity.titleText = null;
        boundActivity.recyclerView = null;
        boundActivity.playAllLayout = null;
        boundActivity.shuffleLayout = null;
        boundActivity.addLayout = null;
        boundActivity.downloadLayout = null;
        boundActivity.shareLayout = null;
        boundActivity.sortLayout = null;
        boundActivity.countText = null;
        boundActivity.descriptionText = null;
        boundActivity.playAllText = null;
        boundActivity.shuffleText = null;
        boundActivity.addText = null;
        boundActivity.backgroundImage = null;
        boundActivity.playAllImage = null;
        boundActivity.shuffleImage = null;
        boundActivity.addImage = null;
        boundActivity.shareImage = null;
        boundActivity.actionLayout = null;
        boundActivity.refreshLayout = null;
        boundActivity.toolbarLayout = null;
        boundActivity.appBarLayout = null;
        boundActivity.emptyText = null;
    }
}
