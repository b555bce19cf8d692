/*
 * Checks the rating state ViewUtils stores per movie id: a like and then a dislike of one id, with
 * a second id left unrated.
 */
package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    /** A like and a dislike of one movie exclude each other, and stay stored. */
    @Test
    public void likeAndDislikeExcludeEachOther() {
        ViewUtils.saveLikeState("m1", ViewUtils.STATE_SET);
        assertTrue(ViewUtils.isLiked("m1"));
        assertTrue(ViewUtils.isRated("m1"));

        // Setting the dislike on m1 clears its like. m2 was never touched, so it counts as
        // unrated.
        ViewUtils.saveUnlikeState("m1", ViewUtils.STATE_SET);
        assertFalse(ViewUtils.isLiked("m1"));
        assertTrue(ViewUtils.isDisliked("m1"));
        assertFalse(ViewUtils.isRated("m2"));
    }
}
