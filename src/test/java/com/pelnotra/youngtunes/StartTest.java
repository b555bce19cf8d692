package com.pelnotra.youngtunes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from the manifest's launcher and reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainActivity() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.getInstance());

        Intent next = Screens.followLauncher(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Screens.open(next);
        MainActivity home = (MainActivity) main;
        assertNotNull(home.toolbar);
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains(app.getString(R.string.app_name)));
    }
}
