package com.pelnotra.youngtunes.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.SearchHistory;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;
import com.pelnotra.youngtunes.ui.activity.SearchPageActivity;
import com.pelnotra.youngtunes.ui.fragment.PlaylistSongsFragment;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;

/** The music search page: a keyword shows the matching playlists, is kept in the history, and a row opens its songs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchPageTest {

    @Test
    public void searchShowsMatchingPlaylistsStoresTheKeywordAndARowOpensIt() throws Exception {
        TestServer.start();
        // the server's config turns the playlist tab on
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.KEY_TABS_ENABLED, true);
        // the keyword's extra key is a hidden string, which is "" here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPageActivity.class)
                .putExtra("", "love");
        SearchPageActivity page = Robolectric.buildActivity(SearchPageActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        TestServer.await(() -> {
            // replies land on the main thread; the lists lay out on the next frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(root).contains("Love Songs");
        });

        List<String> shown = Screens.texts(root);
        assertTrue(shown.toString(), shown.contains("Love Songs"));
        assertFalse(shown.toString(), shown.contains("Rock Drive"));
        assertTrue(historyTexts().contains("love"));

        View row = rowOf(find(root, "Love Songs"));
        assertNotNull(row);
        row.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), next.getComponent().getClassName());
        // the playlist's page shows in the detail screen's container
        PlaylistDetailActivity detail = (PlaylistDetailActivity) Screens.open(next);
        Fragment songs = detail.getSupportFragmentManager().findFragmentById(R.id.iv_arc6);
        assertTrue(songs instanceof PlaylistSongsFragment);
        assertTrue(Screens.onScreen(songs.getView()));
    }

    private static List<String> historyTexts() throws Exception {
        Field text = SearchHistory.class.getDeclaredField("text");
        text.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (SearchHistory h : DataManager.getInstance().getSortedSearchHistory().toBlocking().single()) {
            out.add((String) text.get(h));
        }
        return out;
    }

    private static View find(View view, String value) {
        if (view instanceof TextView && value.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), value);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The list item that holds the view. */
    private static View rowOf(View view) {
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
