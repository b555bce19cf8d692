/*
 * Shows a statement screen: a decoded title, the menu button hidden, and a StatementFragment in
 * the ll_ahS6 container, with the back button finishing the activity. start launches it with no
 * extras.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.fragment.StatementFragment;
import com.pelnotra.youngtunes.util.StringDecoder;

public class StatementActivity extends BaseActivity {
    public TextView titleView;
    public ImageView backButton;
    public ImageView menuButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StatementActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meetstatementcommon;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    private void initViews() {
        titleView = findViewById(R.id.btn_aNE2);
        backButton = findViewById(R.id.rv_aGR6);
        menuButton = findViewById(R.id.iv_aoh2);
        menuButton.setVisibility(View.GONE);
        titleView.setText(StringDecoder.getInstance().getString(539));
        // commitAllowingStateLoss still commits after state has been saved. The cost is that the
        // transaction can be lost if that saved state is later restored.
        StatementFragment fragment = new StatementFragment();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.ll_ahS6, fragment);
        beginTransaction.commitAllowingStateLoss();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Empty hook for subclasses, called after initViews.
     */
    protected void onAfterCreate() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the fragment are set up before onAfterCreate, so a subclass hook can use
        // titleView, backButton and menuButton.
        initViews();
        onAfterCreate();
    }
}
