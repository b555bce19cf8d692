/*
 * Checks the add and collect buttons of two movie adapters. Signed out, a click on the button of
 * MovieListAdapter2 or MovieListAdapter must start LoginActivity and leave MovieDataManager
 * without the movie, and the grid must show no toast. Signed in, after registering an account on
 * TestServer and signing in through LoginActivityTest.signIn, two clicks on the grid's collect
 * button add and then remove the movie. gridRow builds and binds one grid row for a given id and
 * title.
 */
package com.pelnotra.youngtunes.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.account.LoginActivityTest;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.activity.LoginActivity;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A category page's movie row: "add to my list" needs an account; signed out, it opens sign-in and stores nothing. */
@RunWith(RobolectricTestRunner.class)
public class MovieListAddTest {

    @Test
    public void addWhileSignedOutOpensSignInAndStoresNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MovieListAdapter2 adapter = new MovieListAdapter2(activity, 1, "sid", "tag", "1");
        MovieListBean.DataBeanX.DataBean.Movies20Bean movie = new MovieListBean.DataBeanX.DataBean.Movies20Bean();
        movie.id = "m-41";
        movie.title = "Night Train";
        movie.m_type_2 = "";
        List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
        movies.add(movie);
        adapter.setMovies(movies);

        // The holder is made with view type 0 and bound at position 0, the only movie in the
        // adapter.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.iv_aJS8).performClick();

        // The click itself must start sign-in, so the next intent started from the host is the one
        // checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Looking the id up in MovieDataManager shows the click stored nothing.
        assertFalse(MovieDataManager.getInstance().containsRecentMovie("m-41"));
    }

    /** A filter page's movie grid (MovieListAdapter): signed out, its collect button opens sign-in and says nothing was added. */
    @Test
    public void collectWhileSignedOutOnAGridRowOpensSignInAndSaysNothingAdded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = gridRow(activity, "m-57", "Harbour Lights");
        row.findViewById(R.id.ll_ang3).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MovieDataManager.getInstance().containsRecentMovie("m-57"));
        // getLatestToast is null only when no toast was shown, so any toast from this click fails
        // the check.
        assertNull("no \"added\" toast", ShadowToast.getLatestToast());
    }

    /** Signed in, the grid's collect button adds the movie, and a second tap on the same row takes it out again. */
    @Test
    public void collectTappedTwiceWhileSignedInAddsThenRemoves() throws Exception {
        // The account is registered on the server before sign-in. The number is registered with a
        // plus sign and then signed in without it.
        TestServer.start().store().register("+15550157", "Di", "", "Pine#5");
        LoginActivityTest.signIn("5550157", "Pine#5");
        // Sign-in finishes asynchronously, so the test waits until UserSyncHelper reports a
        // logged-in user before clicking.
        TestServer.await(UserSyncHelper::isLoggedIn);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = gridRow(activity, "m-58", "Low Tide");

        // The same view is clicked twice, so the button must act on the movie's current state: the
        // first click adds m-58 and the second removes it.
        row.findViewById(R.id.ll_ang3).performClick();
        assertTrue(MovieDataManager.getInstance().containsRecentMovie("m-58"));
        row.findViewById(R.id.ll_ang3).performClick();
        assertFalse(MovieDataManager.getInstance().containsRecentMovie("m-58"));
        // The latest toast is the one from the second click, and its text must match the removal
        // message as given.
        assertEquals("the second tap says it was removed", "1402", ShadowToast.getTextOfLatestToast());
    }

    /** A filter page's grid row (MovieListAdapter) bound to one movie. */
    private static View gridRow(Activity activity, String id, String title) {
        // The grid adapter receives the single movie through setItems, and the row is created and
        // bound at position 0, as a list would do for its first row.
        MovieListAdapter adapter = new MovieListAdapter(activity, "1", "", "");
        SearchMovieBean.SearchMovieDetailBean2 movie = new SearchMovieBean.SearchMovieDetailBean2();
        movie.id = id;
        movie.title = title;
        movie.m_type_2 = "";
        List<SearchMovieBean.SearchMovieDetailBean2> movies = new ArrayList<>();
        movies.add(movie);
        adapter.setItems(movies);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        return row.itemView;
    }
}
