/*
 * Shows a full-screen notice, records in preferences that it has been shown as soon as it is
 * created, and closes with a custom transition when its layout is tapped.
 */
package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PreferenceHelper;

public class AgreementActivity extends BaseActivity {
    private LinearLayout agreementLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moveintensethnk);
        agreementLayout = findViewById(R.id.sa_alo7);
        // The flag is written on creation, before any tap, so opening the screen counts as shown
        // even if the user leaves with the back key.
        saveAgreement();
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called right after finish() so that this exit uses these two animations instead
                // of the default transition.
                overridePendingTransition(R.anim.omitimplicitrond, R.anim.flowequipmentscroll);
            }
        });
    }

    // Marks this screen as shown in the preferences
    private void saveAgreement() {
        PreferenceHelper.put(App.getInstance(), PrefKeys.agreementShown, Boolean.TRUE);
    }

    @Override
    protected void updateUi() {

    }


}
