package com.pelnotra.youngtunes.downservice.movieservice;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.TvHistoryBean;
import com.pelnotra.youngtunes.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/**
 * The account's TV-episode play history as the movie sync sends and receives it (the list
 * "tinfo"), kept in the preferences.
 */
public class MovieApi {

    private static final String KEY_TV_HISTORY = "movie_api_tv_history";
    private static final int SUFFIX_LENGTH = 3;
    private static final MovieApi INSTANCE = new MovieApi();

    public static MovieApi getInstance() {
        return INSTANCE;
    }

    /** Replaces the stored history with the synced list (JSON array). */
    public void saveHistoryList(String tinfo) {
        PrefsHelper.putString(App.getContext(), KEY_TV_HISTORY, TextUtils.isEmpty(tinfo) ? "[]" : tinfo);
    }

    public List<TvHistoryBean> listHistory() {
        List<TvHistoryBean> list = JsonUtils.fromJson(PrefsHelper.getString(App.getContext(), KEY_TV_HISTORY, "[]"),
                new TypeToken<List<TvHistoryBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The server's id of a locally suffixed movie id (the last characters name its source). */
    public String stripSuffix(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return id.length() > SUFFIX_LENGTH ? id.substring(0, id.length() - SUFFIX_LENGTH) : id;
    }
}
