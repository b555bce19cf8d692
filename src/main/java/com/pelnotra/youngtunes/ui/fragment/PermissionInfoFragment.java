/*
 * Shows a title and three lines of text whose strings StringResolver supplies by numeric id.
 * onViewCreated finds the four TextViews and fills them right away. onActivityCreated later calls
 * initData, which does nothing here.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.util.StringResolver;

public class PermissionInfoFragment extends BaseFragment {
    TextView titleText;
    TextView line1Text;
    TextView line2Text;
    TextView line3Text;

    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lossrequestloct;
    }

    @Override
    protected void onLoadData() {
    }

    /**
     * Requires all four TextView fields to be bound; onViewCreated calls it straight after the
     * lookups.
     */
    protected void bindTexts() {
        this.titleText.setText(StringResolver.getInstance().getString(816));
        this.line1Text.setText(StringResolver.getInstance().getString(861));
        this.line2Text.setText(StringResolver.getInstance().getString(846));
        this.line3Text.setText(StringResolver.getInstance().getString(853));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleText = (TextView) view.findViewById(R.id.iv_aaA8);
        this.line1Text = (TextView) view.findViewById(R.id.rv_aaB0);
        this.line2Text = (TextView) view.findViewById(R.id.sa_aaf3);
        this.line3Text = (TextView) view.findViewById(R.id.ll_aak8);
        bindTexts();
    }
}
