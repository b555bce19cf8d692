/*
 * Displays a web page whose URL and optional title arrive as intent extras, with a progress bar
 * that hides once loading reaches 100. onCreate reads the extras, configures the WebView and its
 * settings, sets the title, starts loading, and then calls the onLoaded hook. The back key walks
 * back through the page history before it closes the activity.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;

public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_TITLE = StringResolver.resolve("", "");
    public static final String EXTRA_URL = StringResolver.resolve("", "");
    /** The url key the sign-up page sends: the same extra as EXTRA_URL. */
    public static final String BUNDLE_URL = EXTRA_URL;
    public static final int REQUEST_CODE = 182;
    ProgressBar progressBar;
    WebView webView;

    /**
     * Puts the URL under a key resolved the same way and starts the page so the caller receives a
     * result under the given request code.
     */
    public static void startForResult(Activity activity, String str, int i) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), str);
        activity.startActivityForResult(intent, i);
    }

    public static void start(Context context, String str) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), str);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    protected void onLoaded() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing or empty URL leaves the WebView blank. A missing title falls back to the app
        // name.
        String stringExtra = getIntent().getStringExtra(EXTRA_URL);
        String stringExtra2 = getIntent().getStringExtra(EXTRA_TITLE);
        this.webView = (WebView) findViewById(R.id.ll_apo2);
        this.progressBar = (ProgressBar) findViewById(R.id.rv_agc9);
        this.webView.requestFocus();
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.requestFocusFromTouch();
        this.webView.setWebViewClient(new WebViewClient());
        // The callback checks progressBar for null. At 100 the bar is hidden; any lower value
        // shows it and sets its progress.
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (progressBar != null) {
                    if (i == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }
        });
        WebSettings settings = this.webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // This second setLayoutAlgorithm call overrides NARROW_COLUMNS, so SINGLE_COLUMN is the
        // layout that applies.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        if (!TextUtils.isEmpty(stringExtra2)) {
            setTitle(stringExtra2);
        } else {
            setTitle(AppContext.getString(R.string.app_name));
        }
        if (!TextUtils.isEmpty(stringExtra)) {
            this.webView.loadUrl(stringExtra);
        }
        // Runs right after loadUrl is called, not after the page finishes loading. It is empty
        // here, and subclasses can override it.
        onLoaded();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. When the WebView has history, back goes to the previous page
        // and the event is consumed; every other key, or back with no history, goes to the default
        // handling.
        if (i != 4 || !this.webView.canGoBack()) {
            return super.onKeyDown(i, keyEvent);
        }
        this.webView.goBack();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cropspecifyntnd;
    }
}
