/*
 * Checks that MovieDataManager finds a saved guide by its exact fid and does not find a fid that
 * differs only in the episode part.
 */
package com.pelnotra.youngtunes.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page shows a guide once: a shown guide is stored under its fid (id + season + episode). */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideStoreTest {

    @Before
    public void freshDataLayer() throws Exception {
        DataLayer.rebuild();
    }

    @Test
    public void aShownGuideIsKnownByItsFidOnly() {
        GuideBean guide = new GuideBean();
        guide.id = "g1";
        // containsGuide looks guides up by this fid, not by id, so g1s2e4 below must not match
        // even though it shares the g1 prefix.
        guide.setFid("g1" + "s2" + "e3");
        MovieDataManager.getInstance().saveGuide(guide);

        assertTrue(MovieDataManager.getInstance().containsGuide("g1s2e3"));
        assertFalse(MovieDataManager.getInstance().containsGuide("g1s2e4"));
    }
}
