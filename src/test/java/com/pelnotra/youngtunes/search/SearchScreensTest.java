package com.pelnotra.youngtunes.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.LabelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screens that UIHelper opens show their pages on the screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    private static Activity open(java.util.function.Consumer<Activity> opener) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        opener.accept(host);
        Activity screen = Screens.open(shadowOf(host).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theSearchScreenShowsItsRadioPageInItsContainer() throws Exception {
        TestServer.start();
        FragmentActivity search = (FragmentActivity) open(UIHelper::openSearch);

        ViewGroup container = search.findViewById(R.id.ll_ahS6);
        Fragment page = search.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6);
        assertTrue(page instanceof CountryRadioFragment);
        assertSame(container, page.getView().getParent());
        assertTrue("the page is on the screen", Screens.onScreen(page.getView()));
    }

    @Test
    public void keptKeywordsShowAsTheHistoryAndClearEmptiesIt() throws Exception {
        TestServer.start();
        MovieDataManager.getInstance().deleteAllKeywords();
        MovieDataManager.getInstance().saveSearchKeyword("love");
        MovieDataManager.getInstance().saveSearchKeyword("lisbon");
        Activity result = open(host -> UIHelper.openSearchResultWithKeyword(host, 7, "harbour"));

        LabelLayout history = result.findViewById(R.id.fl_ahK0);
        assertNotNull(history);
        assertEquals(2, history.getChildCount());
        assertTrue("the kept keywords are on the screen", Screens.onScreen(history.getChildAt(0)));
        assertTrue(Screens.texts(history).contains("lisbon"));

        result.findViewById(R.id.btn_atT4).performClick();
        assertTrue(MovieDataManager.getInstance().getSearchKeywords().isEmpty());
    }
}
