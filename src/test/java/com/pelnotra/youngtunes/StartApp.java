package com.pelnotra.youngtunes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelnotra.youngtunes.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * README's start command: starts the replacement API server on a loopback port and points the app's server
 * setting at it, then starts the app from the manifest's launcher under Robolectric, follows it to
 * the home screen, writes a PNG of each screen it shows under target/screens/ and prints their texts.
 * Not part of the test run (its name matches no test pattern); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("youngtunes.server", new ApiServer().start(0).url());
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int n = 0;
        while (intent != null && n < 5) {
            Activity screen = Screens.open(intent);
            n++;
            // let the screen's requests to the server come back before it is drawn
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            File png = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
            Screens.savePng(screen, png);
            System.out.println("== screen " + n + ": " + screen.getClass().getName() + " -> " + png);
            for (String text : Screens.texts(screen.getWindow().getDecorView())) {
                System.out.println("   text: " + text);
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }
}
