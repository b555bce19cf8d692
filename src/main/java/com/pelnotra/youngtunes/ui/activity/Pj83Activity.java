/*
 * Shows a list of radio countries fetched from the server and filters it by name as the user
 * types. onCreate binds the views, points the adapter at the countries list, starts loadCountries,
 * reports the page event and sets the search hint. In loadCountries, the callback's onFailure path
 * parses the body into countries and refreshes the list, while onSuccess only brings back the
 * retry button. Each edit in the search box runs filterCountries, which switches the adapter
 * between the full list and the filtered one.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.RadioCountryListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.RadioCountryAdapter;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class Pj83Activity extends BaseActivity {

    public static String CLASS_NAME = "com.pelnotra.youngtunes.ui.activity.Pj83Activity";

    RecyclerView recyclerView;
    Button retryButton;
    View backButton;
    SearchEditText searchView;
    private RadioCountryAdapter adapter;
    /**
     * This is the full list, and the adapter holds it from initViews onward, so appending here and
     * then calling notifyDataSetChanged refreshes the rows on screen.
     */
    private List<RadioCountryListBean.RadioCountryBean1> countries =
            new ArrayList<>();

    /**
     * This list is reused for every search: it is cleared and refilled on each non-empty query.
     */
    List<RadioCountryListBean.RadioCountryBean1> filteredCountries = new ArrayList<>();

    /**
     * Matches are found by case-insensitive substring on country_name. For example, "ger" matches
     * "Germany" and "Niger". A null or empty query shows the full list again.
     */
    private void filterCountries(String query) {
        if (query != null && query.length() >= 1) {
            filteredCountries.clear();
            query = query.toLowerCase();

            for (int i = 0; i < countries.size(); i++) {
                RadioCountryListBean.RadioCountryBean1 country = countries.get(i);
                if (country.country_name.toLowerCase().contains(query)) {
                    filteredCountries.add(country);
                }
            }
            adapter.setData(filteredCountries);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(countries);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadCountries() {
        showLoading(0);
        // The retry button is hidden while a request is in flight, and only the onSuccess path
        // shows it again.
        retryButton.setVisibility(View.GONE);
        ApiRequests.postNoParamsSimple(new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String msg) {
                hideLoading();
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String body) {
                hideLoading();
                RadioCountryListBean response = JsonUtils.fromJson(body, RadioCountryListBean.class);
                // Parsed countries are appended without clearing the list first, so each time this
                // path runs it adds the countries again.
                countries.addAll(response.data);
                adapter.setData(countries);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stayversionvld;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.sa_aLR2);
        retryButton = (Button) findViewById(R.id.sa_aHG4);
        backButton = findViewById(R.id.rv_aGR6);
        searchView = (SearchEditText) findViewById(R.id.sp_aNH3);
        searchView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadioCountryAdapter(this);
        adapter.setData(countries);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before closing, the back button reports an event with type 1 and an empty label.
                EventReporter.reportEmptyEvent(1, "");
                finish();
            }
        });

        searchView.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Clearing the text makes the watcher below run filterCountries with "", which
                // restores the full list.
                searchView.setText("");
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterCountries(editable.toString());
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCountries();
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    protected void setSearchHint() {
        searchView.setHint(StringResolver.getInstance().getString(490));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadCountries();
        EventReporter.reportCountryPage();
        setSearchHint();
    }


}
