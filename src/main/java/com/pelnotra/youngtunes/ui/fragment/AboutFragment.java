/*
 * Shows the app version and turns taps on the page's views into analytics reports, the
 * feedback/FAQ screen or an in-app web page. onViewCreated finds the version label and attaches
 * listeners that pass the tapped view to onClickAction or onLayoutClick, which branch on its id.
 * Fragment lifecycle runs onViewCreated before onActivityCreated, so the label already exists when
 * onActivityCreated fills it in and reports that the page was shown.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.ui.activity.WebViewActivity;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.UIHelper;

/**
 * Shows the app version and handles the page's action buttons.
 */
public class AboutFragment extends BaseFragment {

    /**
     * Null until onViewCreated looks it up; its text is set in onActivityCreated.
     */
    TextView versionText;
    private int firstCount = 0;
    private int secondCount = 0;
    long placeholderTime = 0L;
    int placeholderIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.machmixturepls;
    }

    @Override
    protected void initData() {

    }

    /**
     * Branches on the tapped view's id. The first two ids report an about-page click with codes
     * "1" and "2", and only the first also opens the feedback/FAQ screen. The third id opens
     * WebViewActivity, which receives CommonConstants.LINK_URL as its EXTRA_URL extra. Any other
     * id is ignored.
     */
    public void onClickAction(View view) {
        switch (view.getId()) {
            case R.id.sa_arr5: {
                EventReporter.reportAboutClick("1");
                UIHelper.openFeedbackFaq(getActivity());
                break;
            }
            case R.id.sa_aoF9: {
                EventReporter.reportAboutClick("2");
                break;
            }
            case R.id.sp_aQa0: {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_URL, CommonConstants.LINK_URL);
                getActivity().startActivity(intent);
                break;
            }
        }
    }

    /**
     * Both listed ids have empty cases, so taps on these two views arrive here but cause nothing.
     */
    public void onLayoutClick(View view) {
        switch (view.getId()) {
            case R.id.ll_aIL3: {
                break;
            }
            case R.id.btn_aKG9: {
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The version name gets a leading "V", so a version name of 2.3.1 is shown as V2.3.1.
        versionText.setText("V" + AppInfoHelper.getVersionName(getContext()));
        EventReporter.reportAboutShow();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        versionText = view.findViewById(R.id.sa_afz9);
        // Each listener below only forwards the tapped view. All branching by id happens in
        // onLayoutClick and onClickAction.
        view.findViewById(R.id.ll_aIL3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayoutClick(v);
            }
        });
        view.findViewById(R.id.btn_aKG9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayoutClick(v);
            }
        });
        view.findViewById(R.id.sa_arr5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAction(v);
            }
        });
        view.findViewById(R.id.sa_aoF9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAction(v);
            }
        });
        view.findViewById(R.id.sp_aQa0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAction(v);
            }
        });
    }
}
