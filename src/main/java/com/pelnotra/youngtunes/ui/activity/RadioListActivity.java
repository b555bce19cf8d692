package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.data.bean.CountryBean;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.bean.RadioSearchResponseBean;
import com.pelnotra.youngtunes.mvc.common.ApiClient;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.RadioAdapter3;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.PrefsUtil;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/**
 * The station list of a radio category (a section's "more" on the radio home): the stations of the
 * country the radio picker keeps (else the device's), from the server; a row plays its station.
 */
public class RadioListActivity extends TitlePageActivity {

    private final List<RadioBean> stations = new ArrayList<>();
    private RadioAdapter3 adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RadioAdapter3(this);
        adapter.setData(stations);
        showList(adapter);
        loadStations(countryCode(this), 1, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                // no answer, or not status 200: the list stays as it is
            }

            @Override
            public void onFailure(int code, String body) {
                RadioSearchResponseBean bean = JsonUtils.fromJson(body, RadioSearchResponseBean.class);
                if (bean != null && bean.data != null && bean.data.radiolist != null) {
                    stations.addAll(bean.data.radiolist);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** The country the radio picker keeps (RadioCountryAdapter), else the device's. */
    static String countryCode(Context context) {
        CountryBean.RadioCountryBean1 kept = JsonUtils.fromJson(
                (String) PrefsUtil.get(context, AppConstants.PREF_RADIO_COUNTRY, ""), CountryBean.RadioCountryBean1.class);
        return kept != null && kept.country_code != null ? kept.country_code : DeviceInfo2.getLocaleCountry(AppContext.getContext());
    }

    /** A page of a country's stations; the reply (status 200) comes as onFailure(200, body), as ApiClient hands it. */
    static void loadStations(String countryCode, int page, ResultCallback callback) {
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/radio/stations/");
        params.addParameter("country_code", countryCode);
        params.addParameter("page", page);
        ApiClient.requestPost(params, callback, "radio/stations");
    }
}
