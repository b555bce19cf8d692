/*
 * Exercises the app's search screens, mostly against TestServer. openFrom runs an app call from a
 * throwaway host and opens the screen it started. search types into the input shared by the
 * screens, fires the keyboard's search action, and drains the main looper. Tests that wait for a
 * reply call TestServer.await while advancing the main looper, and then read the visible texts
 * through Screens.texts. Some tests write to stores that outlive a single test: the search keyword
 * history, DbManager and StoragePaths.selectedSong. The share-card test and the download test undo
 * their changes themselves. The last two tests bind adapters directly and use no server.
 */
package com.pelnotra.youngtunes.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.data.bean.SearchHistory;
import com.pelnotra.youngtunes.data.bean.SearchKeywordBean;
import com.pelnotra.youngtunes.data.bean.SearchResultBean;
import com.pelnotra.youngtunes.data.bean.SearchYoutubeBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;
import com.pelnotra.youngtunes.ui.activity.QuickSearchActivity;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.ui.activity.SearchPageActivity;
import com.pelnotra.youngtunes.ui.activity.SearchResultActivity;
import com.pelnotra.youngtunes.ui.adapter.DiscMixtureAdapter;
import com.pelnotra.youngtunes.ui.adapter.SearchResultAdapter;
import com.pelnotra.youngtunes.ui.fragment.PlaylistSongsFragment;
import com.pelnotra.youngtunes.ui.fragment.RadioListFragment;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search screens: a typed song search shows only the matching songs; the keyword history shows and clears; the
 * music search page shows the matching playlists, keeps the keyword, and a row opens its songs.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    /** Opens the screen that the app's call starts from a plain activity. */
    private static Activity openFrom(java.util.function.Consumer<Activity> call) {
        // The host is set up to the resumed state, so the call can start an activity from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Whatever the call starts is recorded by Robolectric and then read back through
        // getNextStartedActivity.
        call.accept(host);
        return Screens.open(shadowOf(host).getNextStartedActivity());
    }

    private static void search(Activity page, String keyword) {
        // Every screen searched through this helper uses the same input id: QuickSearchActivity,
        // SearchActivity and SearchResultActivity.
        TextView input = page.findViewById(R.id.sp_aNH3);
        input.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the input's editor action listener, just as
        // the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Draining the looper runs the work posted on the main thread, but a server reply may
        // still be in flight, so callers that need it also call await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "h2000dp") // the page's header and two song rows are taller than the default screen
    public void typedSongSearchShowsOnlyTheMatchingSongs() throws Exception {
        TestServer.start();
        Activity page = openFrom(host -> UIHelper.openQuickSearch(host, "home"));
        assertEquals(QuickSearchActivity.class, page.getClass());
        // An empty keyword shows the R.string.empty toast; the search that follows then runs on
        // the same page.
        search(page, "");
        assertEquals(page.getString(R.string.empty), ShadowToast.getTextOfLatestToast());

        search(page, "love");
        View root = page.getWindow().getDecorView();
        // Each round advances the main looper by 50 ms, so the reply and the layout of its rows
        // can land until "Love Story" shows.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(root).contains("Love Story");
        });
        List<String> shown = Screens.texts(root);
        assertTrue(shown.toString(), shown.contains("Love Story"));
        assertTrue(shown.toString(), shown.contains("Lovely Night"));
        // Songs whose names lack "love" must not be shown at all, not merely be scrolled out of
        // view.
        assertFalse(shown.toString(), shown.contains("Iron Road"));
        assertFalse(shown.toString(), shown.contains("Summer Rain"));
    }

    @Test
    public void songSearchOnTheSearchScreenListsTheMatchingSongs() throws Exception {
        TestServer.start();
        // as a song row's search action opens it (SongAdapter): the song search mode
        Activity page = openFrom(host -> SearchActivity.startWithMode(host, 1, 2));
        search(page, "love");
        RecyclerView list = page.findViewById(R.id.rv_aey7);
        // The wait ends once the adapter holds any named song; the next line then demands the
        // exact list in order.
        TestServer.await(() -> songNames(list).size() > 0);
        // List.of compares order as well, so the two matches must come in this order, and nothing
        // else may appear.
        assertEquals(List.of("Love Story", "Lovely Night"), songNames(list));
    }

    @Test
    public void keywordHandedToTheSearchScreenIsSearched() throws Exception {
        TestServer.start();
        // the keyword's extra key is a hidden string, "" here; with no other extra the screen is the station search
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.EXTRA_KEYWORD, "love");
        // buildActivity with the intent plus setup runs create, start and resume, so the extra is
        // read while the screen is being built.
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Draining the main looper lets the posted fragment transaction and the search kick-off
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("love", ((TextView) page.findViewById(R.id.sp_aNH3)).getText().toString());
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6);
        assertTrue("the station results show", shown instanceof RadioListFragment);
        // The keyword is handed on to the results fragment in its arguments under ARG_KEYWORD.
        assertEquals("love", shown.getArguments().getString(AppConstants.ARG_KEYWORD));
    }

    /**
     * Reads the song names straight from the adapter's data rather than from the screen, so rows
     * that are not laid out still count; entries with a null name are left out.
     */
    private static List<String> songNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            String name = ((SearchYoutubeBean.SearchYoutubeBeanNew2) item).name;
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    @Test
    public void searchedKeywordsShowInTheHistoryAndClear() throws Exception {
        TestServer.start();
        Activity page = openFrom(host -> UIHelper.openSearchResult(host, 1));
        assertEquals(SearchResultActivity.class, page.getClass());
        // Two searches on the same page store two keywords in the history.
        search(page, "harbour");
        search(page, "lisbon");
        page.findViewById(R.id.sa_aaM3).performClick(); // back from the results to the history
        // One second of looper time lets the delayed work run that shows the history labels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup labels = page.findViewById(R.id.fl_ahK0);
        // Newest first: "lisbon", searched second, heads the labels.
        assertEquals(List.of("lisbon", "harbour"), Screens.texts(labels));
        // The first label is checked for being on screen, not just for existing in the view tree.
        assertTrue("the labels are on the screen", Screens.onScreen(labels.getChildAt(0)));

        page.findViewById(R.id.btn_atT4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the clear button is clicked, no labels are left in the container.
        assertEquals(List.of(), Screens.texts(labels));
        // The clear button also empties the stored keywords, not just the labels.
        assertTrue(MovieDataManager.getInstance().getSearchKeywords().isEmpty());
    }

    @Test
    public void aSearchWithNoSectionsAndAStoredShareCardShowsNoError() throws Exception {
        TestServer.start();
        // the home's featured page loads the ad config, which stores the share card
        SongListUtil.loadAdConfig(RuntimeEnvironment.getApplication());
        TestServer.await(() -> StoragePaths.selectedSong != null);
        // The finally block resets the static field and the keyword history even when an assertion
        // fails, so later tests in the run start without them.
        try {
            Activity page = openFrom(host -> UIHelper.openSearchResult(host, 1));
            search(page, "harbour");
            // the movie search's path is a hidden string: it lands at "/", whose reply holds no search sections
            Fragment results = ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentById(R.id.iv_arc6);
            // the page's loading view stands beside its empty view (another view of the page has the same id)
            View loading = ((ViewGroup) results.getView().findViewById(R.id.btn_aby5).getParent()).findViewById(R.id.rv_aGI1);
            // A hidden loading view marks the search as answered; without this wait the next check
            // could run before the reply.
            TestServer.await(() -> loading.getVisibility() == View.GONE);
            assertEquals("no retry: the search was answered", View.GONE,
                    results.getView().findViewById(R.id.sa_aHG4).getVisibility());
        } finally {
            // Cleared so later tests do not see the stored share card.
            StoragePaths.selectedSong = null;
            // the search history is one store for the whole run
            for (SearchKeywordBean word : MovieDataManager.getInstance().getSearchKeywords()) {
                // Each keyword is deleted one at a time through deleteSearchKeyword.
                MovieDataManager.getInstance().deleteSearchKeyword(word);
            }
        }
    }

    @Test
    public void searchShowsMatchingPlaylistsStoresTheKeywordAndARowOpensIt() throws Exception {
        TestServer.start();
        // the server's config turns the playlist tab on
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.KEY_TABS_ENABLED, true);
        // the keyword's extra key is a hidden string, which is "" here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPageActivity.class)
                .putExtra("", "love");
        // setup builds the screen with the keyword extra, which starts the search while the page
        // is being created.
        SearchPageActivity page = Robolectric.buildActivity(SearchPageActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        TestServer.await(() -> {
            // replies land on the main thread; the lists lay out on the next frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(root).contains("Love Songs");
        });

        List<String> shown = Screens.texts(root);
        assertTrue(shown.toString(), shown.contains("Love Songs"));
        // A playlist whose name lacks the keyword must stay out of the results.
        assertFalse(shown.toString(), shown.contains("Rock Drive"));
        // The keyword is checked in the stored history, apart from what the page shows.
        assertTrue(historyTexts().contains("love"));

        // The click goes to the list row holding the "Love Songs" text, not to the text view,
        // since rowOf climbs to the view whose parent is the RecyclerView.
        View row = rowOf(Screens.findText(root, "Love Songs"));
        assertNotNull(row);
        row.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), next.getComponent().getClassName());
        // the playlist's page shows in the detail screen's container
        PlaylistDetailActivity detail = (PlaylistDetailActivity) Screens.open(next);
        // The playlist page goes into the detail screen's iv_arc6 container; a null from the
        // lookup fails the instanceof check below.
        Fragment songs = detail.getSupportFragmentManager().findFragmentById(R.id.iv_arc6);
        assertTrue(songs instanceof PlaylistSongsFragment);
        assertTrue(Screens.onScreen(songs.getView()));
    }

    private static List<String> historyTexts() throws Exception {
        // SearchHistory's text field is read by reflection; setAccessible lets the test read it
        // even if it is not public.
        Field text = SearchHistory.class.getDeclaredField("text");
        text.setAccessible(true);
        List<String> out = new ArrayList<>();
        // toBlocking().single() waits for the observable to emit exactly one list, and throws if
        // it emits none or more than one.
        for (SearchHistory h : DataManager.getInstance().getSortedSearchHistory().toBlocking().single()) {
            out.add((String) text.get(h));
        }
        return out;
    }

    /** The list item that holds the view. */
    private static View rowOf(View view) {
        // Climbs parent by parent until the parent is a RecyclerView. It returns null if it
        // reaches a parent that is not a View, such as the top of the window, so a view outside
        // any list gives null.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** A song of the search feed's strip that finishes downloading shows the done icon, without its download's ring. */
    @Test
    public void aFeedSongThatFinishedDownloadingDropsItsProgressRing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Downloads are switched on, which this test needs to reach its download ring checks.
        PrefsHelper.putBoolean(activity, AppConstants.KEY_DOWNLOAD_ENABLED, true);
        DownloadBean stored = new DownloadBean();
        stored.setYoutubeId("dm01mp3");
        // This stored record is the one handed to the adapter as downloaded on the second bind.
        stored.downStatus = 2;
        DbManager.get().save(stored);
        SearchAllBean.SearceAllSearchYoutubeBean song = new Gson().fromJson(
                "{\"youtube_id\":\"dm01\",\"description\":\"Night Drive\",\"downType\":3,\"downStatus\":2,\"progress\":40,\"totalSize\":1000}",
                SearchAllBean.SearceAllSearchYoutubeBean.class);
        DiscMixtureAdapter strip = new DiscMixtureAdapter(activity);
        // setItems takes a list of groups; this gives a single group of one song at position 0.
        strip.setItems(Collections.singletonList(Collections.singletonList(song)));
        RecyclerView.ViewHolder row = strip.onCreateViewHolder(new FrameLayout(activity), 0);
        strip.onBindViewHolder(row, 0);
        View ring = row.itemView.findViewById(R.id.ll_abY4);
        assertEquals("downloading: the ring shows", View.VISIBLE, ring.getVisibility());

        // The downloaded map is keyed by the song's youtube_id, "dm01"; binding the same holder
        // again picks up the stored record.
        strip.setDownloadedSongs(Collections.singletonMap("dm01", stored));
        strip.onBindViewHolder(row, 0);
        // The record is deleted before the last check, which reads the view as already bound, so
        // the delete cannot change what the check sees.
        DbManager.get().delete(stored);
        assertEquals("downloaded: the ring is gone", View.GONE, ring.getVisibility());
    }

    /** The movie results grid of the search tabs (MixedFeedAdapter's grid) ends in an empty slot: no blank card that opens a detail. */
    @Test
    public void theSearchGridsTrailingSlotIsNoCardAndOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        // A grid of three spans, as the results use; the adapter is set on it so its view holders
        // have a real parent.
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        SearchResultAdapter results = new SearchResultAdapter(activity);
        SearchResultBean.SearceAllSearchMovieDetail movie = new SearchResultBean.SearceAllSearchMovieDetail();
        movie.id = "m-60";
        movie.title = "Harbour Lights";
        movie.data_type = 1;
        results.setItems(Collections.singletonList(movie));
        grid.setAdapter(results);
        // One movie gives two items: the movie and the empty slot after it.
        assertEquals(2, results.getItemCount());

        // The holder is built with position 1's own view type, so it is the slot's layout and not
        // a movie card's.
        RecyclerView.ViewHolder slot = results.onCreateViewHolder(grid, results.getItemViewType(1));
        results.onBindViewHolder(slot, 1);
        // The slot's layout has no card title view at all, so the lookup returns null.
        assertNull("no title of a card", slot.itemView.findViewById(R.id.sp_ajl7));
        slot.itemView.performClick();
        // Clicking the slot starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
