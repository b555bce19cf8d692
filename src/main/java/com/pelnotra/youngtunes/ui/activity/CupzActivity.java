/*
 * Hosts one of two search fragments in a window that draws behind a transparent status bar.
 * onCreate sets up the window before super.onCreate and reads an int extra into fragmentType,
 * using 0 when it is absent. setupFragment then uses that value to choose both the fragment and
 * the title string. Tapping anywhere on the toolbar finishes the activity, and startWithParams
 * builds the launching Intent.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.fragment.SearchMovieGridFragment;
import com.pelnotra.youngtunes.ui.fragment.SearchResultFragment3;
import com.pelnotra.youngtunes.util.StringDecoder;

public class CupzActivity extends BaseActivity {

    TextView titleText;
    Toolbar toolbar;
    /**
     * The value 0 selects SearchResultFragment3, and any other value selects
     * SearchMovieGridFragment.
     */
    private int fragmentType;
    @Override
    protected int getLayoutId() {
        return R.layout.restcommentmng;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        final Window window = getWindow();
        // Window.requestFeature must be called before any content is added to the window, so all
        // of this window setup runs ahead of super.onCreate.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = getWindow();
        // Draw behind a transparent status bar
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the status bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the transparent status bar colour to
        // take effect.
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        mWindow.setStatusBarColor(Color.TRANSPARENT);

        super.onCreate(savedInstanceState);
        fragmentType = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);

        setupFragment();
        onExtraSetup();
    }

    /**
     * Empty hook that runs after the fragment is placed. Subclasses can override it.
     */
    protected void onExtraSetup() {

    }

    private void setupFragment() {
        titleText = (TextView) findViewById(R.id.btn_aNE2);
        toolbar = (Toolbar) findViewById(R.id.fl_ags2);

        // The whole toolbar acts as a back control.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CupzActivity.this.finish();
            }
        });

        if (fragmentType == 0) {
            titleText.setText(StringDecoder.getInstance().getString(124));
            SearchResultFragment3 fragment = new SearchResultFragment3();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_ahS6, fragment);
            // commitAllowingStateLoss does not throw when the activity state has already been
            // saved, but the transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        } else {
            titleText.setText(StringDecoder.getInstance().getString(164));
            SearchMovieGridFragment fragment = new SearchMovieGridFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_ahS6, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Puts both ints into the Intent, then starts this activity from the given context.
     */
    public static void startWithParams(Context context, int fragmentType, int movieType) {
        Intent intent = new Intent(context, CupzActivity.class);

        intent.putExtra(StringDecoder.decode("", ""), fragmentType);
        intent.putExtra(StringDecoder.decode("", ""), movieType);

        context.startActivity(intent);
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

}
