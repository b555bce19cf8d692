/*
 * Shows the splash layout, then after SHOW_MILLIS (one second) a main-thread handler opens
 * MainActivity and finishes this screen. onDestroy cancels the pending post, so a splash left
 * early opens nothing.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnotra.youngtunes.R;

/**
 * The launch page: shows the logo for a moment, then opens {@link MainActivity} and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    static final long SHOW_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable openMain = this::openMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(openMain, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // The extras and data URI this screen was started with are handed on to MainActivity;
        // getExtras returns null when the intent has none, hence the check.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
