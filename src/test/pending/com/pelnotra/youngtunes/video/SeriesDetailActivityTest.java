package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.ui.activity.SeriesDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A series page opens on the season it is given and shows the series' title. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailActivityTest {

    @Test
    public void theSeriesPageShowsItsTitle() {
        SeriesDetailBean series = new SeriesDetailBean();
        series.data = new SeriesDetailBean.DataBean();
        series.data.id = "502";
        series.data.title = "Love in Lisbon";
        series.data.ssn_list = new ArrayList<>();
        SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season = new SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4();
        season.id = "1";
        season.title = "Season 1";
        series.data.ssn_list.add(season);

        Activity activity = Screens.open(SeriesDetailActivity.intent(RuntimeEnvironment.getApplication(),
                "502", series, season, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains("Love in Lisbon"));
    }
}
