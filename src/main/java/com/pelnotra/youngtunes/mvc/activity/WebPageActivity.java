/*
 * Shows a web page in a WebView, taking its address from the intent extra under EXTRA_URL;
 * onCreate sets the layout, reads the address, binds the views and then loads it. The back button
 * closes the screen, and the title shows the app name.
 */
package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;

public class WebPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key for the page address; callers must store the URL under this constant for loadPage to
     * find it.
     */
    public static final String EXTRA_URL = StringResolver.resolve("", "");
    private ImageView backButton;
    private TextView titleView;
    private WebView webView;

    private String url;

    private void bindViews() {
        backButton = findViewById(R.id.rv_aGR6);
        webView = findViewById(R.id.iv_aDq1);
        titleView = findViewById(R.id.fl_arj6);

        backButton.setOnClickListener(this);
    }

    private void loadPage() {
        // A null or empty address loads nothing and installs no WebViewClient.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
        // With a WebViewClient set, links followed in the page open inside this WebView; the
        // override just returns the default decision.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_aGR6:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.justoppositemmory);
        url = getIntent().getStringExtra(EXTRA_URL);
        bindViews();
        loadPage();
    }

    @Override
    protected void updateUi() {
        titleView.setText(AppContext.getString(R.string.app_name));
    }
}
