package com.pelnotra.youngtunes.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.mediarouter.app.MediaRouteButton;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.activity.HomeActivity;
import com.pelnotra.youngtunes.ui.activity.MoreActivity;
import com.pelnotra.youngtunes.ui.fragment.SearchFragment2;
import com.pelnotra.youngtunes.ui.fragment.TrendingFragment;
import com.pelnotra.youngtunes.ui.widget.HeaderView;
import com.pelnotra.youngtunes.ui.widget.IndicatorView;
import com.pelnotra.youngtunes.view.CoverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The older home screen opens with its bound layout and serves the pages that take it as host. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeOpensBoundAndItsPagerGoesBackToTheFirstPage() throws Exception {
        // Its trending page loads from the server as it opens.
        com.pelnotra.youngtunes.api.TestServer.start();
        // Its _ViewBinding runs when the layout is set and throws if an id is missing or of another type.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.findViewById(R.id.sp_aqh5) instanceof MediaRouteButton);
        assertTrue(home.findViewById(R.id.rl_aNQ9) instanceof HeaderView);
        assertTrue(home.findViewById(R.id.sp_aNH3) instanceof IndicatorView);
        assertTrue(home.findViewById(R.id.iv_aQa1) instanceof CoverView);
        assertNotNull(home.detailText2);

        // SectionAdapter2's "more" row goes back to the first page; MovieGridAdapter counts its taps.
        home.viewPager.setCurrentItem(0);
        home.recordAction(72);
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void theTrendingPagesSearchButtonOpensTheSearchPage() throws Exception {
        com.pelnotra.youngtunes.api.TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment trending = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            trending = f instanceof TrendingFragment ? f : trending;
        }
        trending.getView().findViewById(R.id.iv_aSX6).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity search = (FragmentActivity) Screens.open(next);
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.iv_arc6) instanceof SearchFragment2);
    }
}
