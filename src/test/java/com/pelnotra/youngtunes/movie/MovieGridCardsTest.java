/*
 * Binds cards of MovieHomeAdapter and MovieListAdapter8 directly, without any RecyclerView layout,
 * to check what each card shows. One test rebinds a single holder from an unrated movie to a rated
 * one and expects rv_aKq3 to become visible again. The other fills a recommend row with five
 * movies and checks that the trailing more card shows sp_act2 but hides fl_aIa2.
 */
package com.pelnotra.youngtunes.movie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieHomeListBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean.DataBeanX.DataBean.Movies20Bean;
import com.pelnotra.youngtunes.ui.adapter.MovieHomeAdapter;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The movie cards of the home grids and the recommend rows. */
@RunWith(RobolectricTestRunner.class)
public class MovieGridCardsTest {

    /** A home grid card recycled from an unrated movie shows the rating of a rated one. */
    @Test
    public void aRecycledHomeCardShowsTheRatingAgainForARatedMovie() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MovieHomeListBean.MovieHomeBean2 unrated = new MovieHomeListBean.MovieHomeBean2();
        unrated.id = "61";
        unrated.title = "Salt and Cedar";
        MovieHomeListBean.MovieHomeBean2 rated = new MovieHomeListBean.MovieHomeBean2();
        rated.id = "62";
        rated.title = "The Long Harbour";
        // Only the second movie sets rate. The first leaves it unset, which is the case that
        // should hide rv_aKq3.
        rated.rate = "7.5";
        MovieHomeAdapter grid = new MovieHomeAdapter(activity);
        grid.setMovies(Arrays.asList(unrated, rated));
        RecyclerView.ViewHolder card = grid.createViewHolder(new FrameLayout(activity), 0);
        // Binding the unrated movie first hides the view on this holder, so the second bind has to
        // make it visible again.
        grid.bindViewHolder(card, 0);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.rv_aKq3).getVisibility());

        grid.bindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.rv_aKq3).getVisibility());
    }

    /** A recommend row of list type 6 with more pages ends in a "more" card, which has no save button. */
    @Test
    public void theMoreCardOfASavableRowHasNoSaveButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Movies20Bean> movies = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            Movies20Bean movie = new Movies20Bean();
            // Ids run from 71 to 75 and titles from Movie 1 to Movie 5.
            movie.setId("7" + i);
            movie.title = "Movie " + i;
            movie.m_type_2 = "";
            movies.add(movie);
        }
        MovieListAdapter8 rows = new MovieListAdapter8(activity, "home");
        rows.setData(movies, true, "Top", "9", "", "6", "");
        // The count is 2 although five movies were given, so the adapter's item count is not one
        // per movie. Position 1 is the more card bound below.
        assertEquals("five movies and the more card", 2, rows.getItemCount());
        RecyclerView.ViewHolder row = rows.createViewHolder(new FrameLayout(activity), 0);
        // A holder made with view type 0 is bound at position 1, the more card.
        rows.bindViewHolder(row, 1);

        // On the more card sp_act2 stays visible while fl_aIa2, checked next, is gone.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.sp_act2).getVisibility());
        assertEquals("the more card", View.GONE, row.itemView.findViewById(R.id.fl_aIa2).getVisibility());
    }
}
