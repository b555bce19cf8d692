/*
 * Hosts a CountryRadioFragment on a screen whose layout comes from getLayoutId. onCreate lets
 * BaseActivity set up first, then initViews finds the title and toolbar, sets the title text from
 * StringResolver, makes a tap on the toolbar close the screen, and puts the fragment into its
 * container view.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.StringResolver;

public class CountryRadioActivity extends BaseActivity {
    TextView titleText;

    Toolbar toolbar;

    /**
     * 初始化界面
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.btn_aNE2);
        toolbar = (Toolbar) findViewById(R.id.fl_ags2);
        // The title comes from StringResolver by numeric id, not from a string in the layout.
        titleText.setText(StringResolver.getInstance().getString(36));

        toolbar.setOnClickListener(new View.OnClickListener() {
            /**
             * 点击关闭
             */
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        CountryRadioFragment fragment = new CountryRadioFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.ll_ahS6, fragment);
        // replace swaps out any fragment already in the container, so recreating the activity does
        // not stack copies. commitAllowingStateLoss lets the transaction go through even after
        // state has been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nametensionxpr;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks views up with findViewById, so it has to follow super.onCreate, where
        // BaseActivity's setup (fed by getLayoutId) has run.
        initViews();
    }
}
