/*
 * Builds its whole view in code with no layout resource: a single web view that loads the address
 * held in CommonConstants.chartUrl.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;

/** The statement page: the app's user agreement, shown in a web view inside the app. */
public class StatementFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(CommonConstants.chartUrl);
        return webView;
    }
}
