/*
 * Shows the genres of one category in a three-column grid. onCreate reads a page number, the
 * category name and the category id from the intent, builds the grid and its adapter around items,
 * then calls loadData. loadData takes a country code from the radio country saved in preferences
 * as JSON, or from the device when no bean is parsed, and calls ApiRequests.fetchGenres with page
 * minus one. The callback hides the loading indicator and then either shows the retry button or
 * appends the parsed genres to items and refreshes the grid.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.GenreListBean;
import com.pelnotra.youngtunes.data.bean.GenreInfoBean;
import com.pelnotra.youngtunes.data.bean.RadioCountryListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.GenreListAdapter;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsUtil;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GenreListActivity extends BaseActivity {
    RecyclerView recyclerView;
    Button retryButton;
    TextView titleView;
    View backView;
    private String categoryName;
    private int categoryId;
    /**
     * Passed to the adapter in initViews; afterwards entries are only appended to it.
     */
    private List<GenreInfoBean> items = new ArrayList<>();
    private GenreListAdapter adapter;
    /**
     * Read from the intent, defaulting to 0; loadData sends page - 1, so a page extra of 1
     * requests 0.
     */
    private int page;

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    private void loadData() {
        // Shows loading and hides the retry button while the request is in flight.
        showLoading(0);
        retryButton.setVisibility(View.GONE);

        String json = (String) PrefsUtil.get(GenreListActivity.this, AppConstants.PREF_RADIO_COUNTRY, "");
        String countryCode;
        RadioCountryListBean.RadioCountryBean1 countryBean = JsonUtils.fromJson(json, RadioCountryListBean.RadioCountryBean1.class);
        // fall back to the device's country when none was saved
        if (countryBean != null) {
            countryCode = countryBean.country_code;
        } else {
            countryCode = DeviceInfo2.getCountry(AppContext.getContext());
        }
        ApiRequests.fetchGenres(page - 1, countryCode, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                hideLoading();
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                GenreListBean countryBean = JsonUtils.fromJson(msg, GenreListBean.class);
                items.addAll(countryBean.data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called at the end of onCreate, after the request has started; it does nothing here.
     */
    protected void onDataReady() {

    }

    /**
     * Gives the adapter categoryName and categoryId, so both must be read from the intent before
     * this runs.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.sa_aLR2);
        retryButton = findViewById(R.id.sa_aHG4);
        titleView = findViewById(R.id.sp_ajl7);
        backView = findViewById(R.id.rv_aGR6);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GenreListAdapter(this);
        adapter.setData(items);
        adapter.setCategoryName(categoryName);
        adapter.setCategoryId(categoryId);
        recyclerView.setAdapter(adapter);
        // Logs the category back event with the current country code before closing the screen.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logCategoryBack(categoryId, CountryRadioFragment.countryCode, categoryName, 2, "");
                finish();
            }
        });
        titleView.setText(categoryName);
    }

    /**
     * Extras are read first because initViews uses them, and initViews runs before loadData
     * because the request uses retryButton and the adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getIntent().getIntExtra(com.pelnotra.youngtunes.util.StringResolver.resolve("", ""), 0);
        categoryName = getIntent().getStringExtra(com.pelnotra.youngtunes.util.StringResolver.resolve("", ""));
        categoryId = getIntent().getIntExtra(com.pelnotra.youngtunes.util.StringResolver.resolve("", ""), 0);
        initViews();
        loadData();
        EventReporter.logCategoryShow(categoryId, categoryName, CountryRadioFragment.countryCode);
        onDataReady();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.seekwildcardtopc;

    }
}
