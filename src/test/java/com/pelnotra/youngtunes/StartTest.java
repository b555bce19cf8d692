/*
 * Three Robolectric tests start the app from its manifest launcher against the replacement API
 * server and check what the home screen shows. Each test opens screens through Screens, then polls
 * with TestServer.await, advancing the main looper on every poll, until a text or view appears;
 * the assertion after each wait checks the same condition again. The second test points the server
 * setting at a port whose server has already stopped, which produces the home's error state. The
 * third adds a home section to the server store's JSON through reflection and removes it again in
 * a finally block.
 */
package com.pelnotra.youngtunes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.mvc.common.ApiConfig;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.server.ServerStore;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.util.ClickGuard;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The app starts from the manifest's launcher; the home shows the server's pages, and a row opens its movie. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheHomeWithTheServersPagesAndARowOpensItsMovie() throws Exception {
        // The server is started before the launcher runs, so the app's first requests can reach
        // it.
        TestServer.start();
        App app = (App) RuntimeEnvironment.getApplication();
        // The application that Robolectric creates must be the app's App class, and
        // App.getInstance must return that same object.
        assertEquals(app, App.getInstance());

        // followLauncher lets the launcher run for up to 5 simulated seconds and requires it to
        // finish and start a next screen, which must be MainActivity.
        Intent next = Screens.followLauncher(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Screens.open(next);
        View root = main.getWindow().getDecorView();
        // Each poll advances the main looper by 50 ms so that server answers posted back to it are
        // delivered. A row title from the featured page shows that the home has loaded.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(root).contains("The Long Harbour");
        });

        // texts skips hidden views and empty TextViews, so an expected text is found only if it is
        // actually visible.
        List<String> shown = Screens.texts(root);
        // the toolbar, the two page tabs, then the home's tabs and the featured page's rows from the server
        for (String text : new String[]{app.getString(R.string.app_name), "Home", "Me",
                "Featured", "Movies", "Series", "Schedule", "The Long Harbour", "Love in Lisbon"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // A title that is inflated but hidden is still absent from this list.
        assertFalse(shown.toString(), shown.contains("Hot Playlists"));

        // The loop climbs from the title's TextView to the view whose parent is the RecyclerView,
        // which is the whole row item. If no such view is found, row ends up null and the
        // assertNotNull fails.
        View row = Screens.findText(root, "The Long Harbour");
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertNotNull(row);
        // ClickGuard's last-click time is cleared before the click so that a click from an earlier
        // test cannot make this one look too soon. It is cleared again afterwards so the next test
        // also starts with none.
        forgetLastClick();
        row.performClick();
        forgetLastClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The row click must start VideoPlayerActivity.
        assertEquals(VideoPlayerActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The server down: the home shows its retry button, which reads retry; pressed once the server is up, it loads the tabs. */
    @Test
    public void retryLoadsTheHomeOnceTheServerIsUp() throws Exception {
        // Port 0 picks a free port. Stopping the server right after reading its URL leaves an
        // address where nothing answers, so the home's requests fail.
        ApiServer down = new ApiServer().start(0);
        String url = down.url();
        down.stop();
        // The property is set before the launcher runs, so the app uses the dead address from its
        // first request onwards.
        System.setProperty(ApiConfig.SERVER_PROPERTY, url);
        App app = (App) RuntimeEnvironment.getApplication();
        Activity main = Screens.open(Screens.followLauncher(app));
        View root = main.getWindow().getDecorView();
        Button retry = main.findViewById(R.id.sa_aHG4);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return retry.isShown();
        });
        assertTrue("the retry button shows", retry.isShown());
        assertEquals(app.getString(R.string.retry), retry.getText().toString());

        // A server is running again before retry is pressed, so the second load can succeed.
        TestServer.start();
        retry.performClick();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(root).contains("Featured");
        });
        List<String> shown = Screens.texts(root);
        assertTrue("the server's tabs show: " + shown, shown.contains("Featured") && shown.contains("Movies"));
        // Once the tabs have loaded, the retry button must no longer be shown.
        assertFalse("the retry button is gone", retry.isShown());
    }

    /** A home section shown in a way the page has no row for (display type 3) leaves the home showing its title and the other rows. */
    @Test
    public void aSectionOfAnotherDisplayLeavesTheHomeShowingItsRows() throws Exception {
        ApiServer server = TestServer.start();
        // home is a private field of ServerStore. The test edits its sections array in place, so
        // the running server serves the added section.
        Field home = ServerStore.class.getDeclaredField("home");
        home.setAccessible(true);
        JsonArray sections = ((JsonObject) home.get(server.store())).getAsJsonArray("sections");
        JsonObject soon = new JsonObject();
        soon.addProperty("name", "Coming soon");
        soon.addProperty("secname", "soon");
        soon.addProperty("data_type", "1");
        // Every field is sent as a string, matching the JSON shape of the other sections. Display
        // type 3 is the case under test.
        soon.addProperty("display_type", "3");
        soon.addProperty("info_type", "1");
        soon.addProperty("playlist_key", "soon");
        JsonArray ids = new JsonArray();
        ids.add(501);
        soon.add("movie_ids", ids);
        sections.add(soon);
        // The finally block removes the added section even if an assertion fails, so a store
        // shared with later tests does not keep it.
        try {
            Activity main = Screens.open(Screens.followLauncher(RuntimeEnvironment.getApplication()));
            View root = main.getWindow().getDecorView();
            TestServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // The root is laid out 4000 pixels tall on every poll, so the RecyclerView lays
                // out and binds rows far enough down to include the added section. Rows that are
                // never bound show no text.
                Screens.layout(root, 1080, 4000);
                return Screens.texts(root).contains("Coming soon");
            });
            List<String> shown = Screens.texts(root);
            assertTrue(shown.toString(), shown.contains("Coming soon") && shown.contains("The Long Harbour")
                    && shown.contains("Love in Lisbon"));
        } finally {
            sections.remove(soon);
        }
    }

    /** ClickGuard keeps its last click across tests while each test's clock starts anew: start and leave with none. */
    private static void forgetLastClick() throws Exception {
        // lastClickTime is static, so setLong takes null as its target. Setting it to 0 removes
        // any earlier click.
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
