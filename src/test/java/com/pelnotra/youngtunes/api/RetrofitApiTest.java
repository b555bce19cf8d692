/*
 * setUp starts the shared ApiServer before the test. The Retrofit service is then called
 * synchronously with execute, so no looper polling is needed. A search for love must return two
 * songs in order, one playlist and one title, all read from the decoded SearchResultBean.
 */
package com.pelnotra.youngtunes.api;

import static org.junit.Assert.assertEquals;

import com.pelnotra.youngtunes.data.ApiClient;
import com.pelnotra.youngtunes.data.bean.SearchResultBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/** The Retrofit client (encrypted form bodies, encrypted replies) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitApiTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void searchFiltersByTheKeyword() throws Exception {
        // execute runs on the test thread and returns once the reply has been parsed into the
        // bean; the filter map passed is empty.
        Response<SearchResultBean> response = ApiClient.getService()
                .searchResults(1, "love", new HashMap<>()).execute();
        SearchResultBean bean = response.body();
        assertEquals(200, bean.status);
        List<String> songs = new ArrayList<>();
        for (SearchResultBean.SearceAllSearchYoutubeBean s : bean.data.sng_list) {
            songs.add(s.name);
        }
        // Comparing against List.of checks order too, so the songs must come back as Love Story,
        // then Lovely Night.
        assertEquals(List.of("Love Story", "Lovely Night"), songs);
        assertEquals(1, bean.data.play_list.size());
        assertEquals("Love Songs", bean.data.play_list.get(0).getName());
        assertEquals(1, bean.data.mtt_list.size());
        assertEquals("Love in Lisbon", bean.data.mtt_list.get(0).title);
    }
}
