package com.pelnotra.youngtunes.downservice.movieservice;

import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.MovieHistoryBean;
import com.pelnotra.youngtunes.data.db.DbManager;

import java.util.ArrayList;

/**
 * Movie ids and the history table of the older movie store.
 */
public class MovieStore {
    private static final MovieStore INSTANCE = new MovieStore();

    public static MovieStore getInstance() {
        return INSTANCE;
    }

    /** The id a stored row names its movie by (older rows may carry a "type_id" form). */
    public String resolveId(String movieId) {
        if (TextUtils.isEmpty(movieId)) {
            return "";
        }
        int cut = movieId.lastIndexOf('_');
        return cut >= 0 ? movieId.substring(cut + 1) : movieId;
    }

    public ArrayList<MovieHistoryBean> getLegacyHistory() {
        return DbManager.get().query(MovieHistoryBean.class);
    }
}
