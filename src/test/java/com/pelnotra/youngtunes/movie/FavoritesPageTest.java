/*
 * Covers the favourites page and two poster adapters. The first test clears the stored history,
 * opens the page through UIHelper.openFavList and expects the empty prompt. It then saves two
 * movies with MovieDataManager and reopens the page, now expecting the prompt hidden and two rows
 * in the grid fragment. The other two tests bind one view holder to two items in turn, as a
 * recycled row is rebound, and check that a view state set for the first item is reset for the
 * second.
 */
package com.pelnotra.youngtunes.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.DataLayer;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.FavoritesActivity;
import com.pelnotra.youngtunes.ui.adapter.DownloadMovieAdapter;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter7;
import com.pelnotra.youngtunes.ui.fragment.MovieListFragment;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The favourites of the history page (UIHelper.openFavList) open the library with the movies added to my list. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesPageTest {

    /**
     * Each call builds a new host and opens a fresh page, so the page reads the stored history
     * when it is created. The second open therefore sees the movies saved in between.
     */
    private static FragmentActivity openFavourites() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.openFavList(from, 2);
        return (FragmentActivity) Screens.open(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void favouritesListTheMoviesAddedToMyList() throws Exception {
        TestServer.start();
        // DataLayer is rebuilt and the history table emptied, so items left by other tests cannot
        // make the first page non-empty.
        DataLayer.rebuild();
        DbManager.get().deleteAll(HistoryItemBean.class);
        FragmentActivity empty = openFavourites();
        // The launch must land on FavoritesActivity itself.
        assertEquals(FavoritesActivity.class, empty.getClass());
        assertEquals("nothing added: the empty prompt shows", View.VISIBLE, empty.findViewById(R.id.rv_aOg9).getVisibility());

        for (String[] m : new String[][]{{"501", "The Long Harbour"}, {"502", "Salt and Cedar"}}) {
            HistoryItemBean movie = new HistoryItemBean();
            movie.movieId = m[0];
            movie.title = m[1];
            // Saves each movie through the same manager the page reads from, using ids 501 and
            // 502.
            MovieDataManager.getInstance().saveHistoryItem(movie, false, false);
        }
        FragmentActivity page = openFavourites();
        assertEquals(View.GONE, page.findViewById(R.id.rv_aOg9).getVisibility());
        // The favourites fragment is picked by index MovieListFragment.TYPE_GRID in the fragment
        // manager's list, so the page must add its fragments in that order.
        Fragment favourites = page.getSupportFragmentManager().getFragments().get(MovieListFragment.TYPE_GRID);
        RecyclerView list = favourites.getView().findViewById(R.id.ll_abA4);
        // The grid can fill after the page opens, so the count of 2 is awaited before the final
        // check.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** A recycled poster of the recent movies keeps no badge hidden for a movie after an episode. */
    @Test
    public void aRecycledPosterShowsTheBadgeAgainForAMovie() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecentMovieBean episode = new RecentMovieBean();
        episode.title = "Salt and Cedar";
        // The only field that differs in kind between the two items is videofrom, which is set to
        // 1 on the first item alone.
        episode.videofrom = 1;
        RecentMovieBean movie = new RecentMovieBean();
        movie.title = "The Long Harbour";
        MovieListAdapter7 posters = new MovieListAdapter7(activity);
        posters.setData(Arrays.asList(episode, movie));
        // One holder is created once and bound twice, so whatever the first bind hid must be shown
        // again by the second.
        RecyclerView.ViewHolder poster = posters.createViewHolder(new FrameLayout(activity), 0);
        posters.bindViewHolder(poster, 0);
        assertEquals(View.GONE, poster.itemView.findViewById(R.id.rv_aKq3).getVisibility());

        posters.bindViewHolder(poster, 1);
        assertEquals(View.VISIBLE, poster.itemView.findViewById(R.id.rv_aKq3).getVisibility());
    }

    /** A recycled poster of my list keeps no status of a movie for a series whose update flag is not "3". */
    @Test
    public void aRecycledPosterShowsNoStaleStatusForASeries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryItemBean movie = new HistoryItemBean();
        movie.title = "The Long Harbour";
        movie.s_update = "1";
        movie.s_quality = "HD";
        HistoryItemBean series = new HistoryItemBean();
        series.title = "Salt and Cedar";
        // Both items share s_update "1", so the empty status on the second bind comes from its
        // videofrom of 2 alone.
        series.videofrom = 2;
        series.s_update = "1";
        DownloadMovieAdapter posters = new DownloadMovieAdapter(activity);
        posters.setData(Arrays.asList(movie, series));
        RecyclerView.ViewHolder poster = posters.createViewHolder(new FrameLayout(activity), 0);
        posters.bindViewHolder(poster, 0);
        TextView status = poster.itemView.findViewById(R.id.fl_asr9);
        // The movie's status text ends with its s_quality, so HD follows after a space.
        assertEquals("1330 HD", status.getText().toString());

        posters.bindViewHolder(poster, 1);
        // Rebinding to the series must clear the text rather than leave the movie's status in the
        // reused view.
        assertEquals("", status.getText().toString());
    }
}
