/*
 * Shows a help page in a WebView and, once the page has fully loaded, shows a button that opens
 * the feedback screen. onViewCreated binds the views, configures the WebView, starts the load and
 * then copies the launching Intent's extras into fields. openFeedback puts those same fields into
 * a new Intent for FragmentContainerActivity, so the feedback page receives the context this page
 * was opened with.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.ui.activity.FragmentContainerActivity;
import com.pelnotra.youngtunes.ui.activity.PageType;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

public class HelpWebFragment extends BaseFragment {

    WebView webView;
    TextView feedbackButton;
    ProgressBar progressBar;

    private int sourceType;
    private int sourceId;
    private String sourceName = "";
    private String sourceExtra = "";
    private String title = "";
    private String url = "";

    /**
     * getStringExtra returns null for an absent key, so title, url and sourceName can end up null
     * even though they start as empty strings.
     */
    private void readIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            title = intent.getStringExtra(FragmentContainerActivity.EXTRA_TITLE);
            url = intent.getStringExtra(FeedbackFragment.EXTRA_ADVICE);
            sourceType = intent.getIntExtra(FeedbackFragment.EXTRA_TYPE, 0);
            sourceName = intent.getStringExtra(FeedbackFragment.EXTRA_SOURCE);
            // The id and note extras are read only for source type 5. For any other type, sourceId
            // stays 0 and sourceExtra stays empty, and openFeedback still forwards those defaults.
            if(sourceType == 5) {
                sourceId = intent.getIntExtra(FeedbackFragment.EXTRA_ID, 0);
                sourceExtra = intent.getStringExtra(FeedbackFragment.EXTRA_NOTE);
            }
        }
    }


    /**
     * Sends the FEEDBACK page type so the container activity shows the feedback page, along with
     * every source field collected by readIntent.
     */
    private void openFeedback() {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_TITLE, title);
        intent.putExtra(FeedbackFragment.EXTRA_TYPE, sourceType);
        intent.putExtra(FeedbackFragment.EXTRA_ADVICE, url);
        intent.putExtra(FeedbackFragment.EXTRA_SOURCE, sourceName);
        intent.putExtra(FeedbackFragment.EXTRA_ID, sourceId);
        intent.putExtra(FeedbackFragment.EXTRA_NOTE, sourceExtra);
        intent.putExtra(FragmentContainerActivity.EXTRA_PAGE_TYPE, PageType.FEEDBACK.getValue());
        getActivity().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playspecificsmll;
    }

    @Override
    protected void onInitData() {

    }

    public void onFeedbackClick() {
        // openFeedback builds and starts its Intent through getActivity, so a click after the
        // fragment is detached is dropped here.
        if (getActivity() == null) return;
        EventReporter.reportOptionalEvent("", "4");
        openFeedback();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.sp_aOz8);
        feedbackButton = (TextView) view.findViewById(R.id.sp_aqI6);
        progressBar = (ProgressBar) view.findViewById(R.id.sa_aRn6);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedbackClick();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress below 100 only advances the bar. At 100 the bar is removed from the
                // layout and the feedback button is made visible, so feedback is offered only
                // after the page finishes.
                if (progress < 100) {
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setVisibility(View.GONE);
                    feedbackButton.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.loadUrl(StringResolver.resolve("", ""));
        // Clicks are dispatched on the main thread only after this method returns, so these fields
        // are filled before openFeedback can read them.
        readIntent();
    }
}
