package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;

/** The page for adding a user to the shared account, opened from the shared users list for a result. */
public class AddUserActivity extends TitlePageActivity {

    /** Opens the page; the caller reloads its list when it returns with requestCode. */
    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddUserActivity.class), requestCode);
    }
}
