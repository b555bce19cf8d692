/*
 * Maps the int value a screen is opened with to a page and the name of its fragment class, held as
 * a string. The values run from 0 to 7 in declaration order.
 */
package com.pelnotra.youngtunes.ui.activity;

/** The pages ContainerActivity and UserCenterActivity show, passed by value. */
public enum ProfilePage {
    PROFILE(0, "com.pelnotra.youngtunes.ui.fragment.UserInfoFragment"),
    SETTING(1, "com.pelnotra.youngtunes.ui.fragment.ProfileMenuFragment"),
    FEEDBACK(2, "com.pelnotra.youngtunes.ui.fragment.FeedbackFragment"),
    ABOUT(3, "com.pelnotra.youngtunes.ui.fragment.AboutFragment"),
    /**
     * POLICY and FAMILFAQ carry no fragment class, so any code that reads fragmentClass must
     * handle null for these two pages.
     */
    POLICY(4, null),
    TAGDETAIL(5, "com.pelnotra.youngtunes.ui.fragment.VideoGridFragment"),
    FAMILFAQ(6, null),
    PLAYLIST(7, "com.pelnotra.youngtunes.ui.fragment.PlaylistSongsFragment");

    private final int value;
    final String fragmentClass;

    ProfilePage(int value, String fragmentClass) {
        this.value = value;
        this.fragmentClass = fragmentClass;
    }

    public int getValue() {
        return value;
    }

    /**
     * Checks every page in turn; an unknown value such as 8 gives null.
     */
    public static ProfilePage fromValue(int value) {
        for (ProfilePage page : values()) {
            if (page.value == value) {
                return page;
            }
        }
        return null;
    }
}
