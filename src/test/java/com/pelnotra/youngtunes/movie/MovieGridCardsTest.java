package com.pelnotra.youngtunes.movie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieHomeListBean;
import com.pelnotra.youngtunes.ui.adapter.MovieHomeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
        rated.rate = "7.5";
        MovieHomeAdapter grid = new MovieHomeAdapter(activity);
        grid.setMovies(Arrays.asList(unrated, rated));
        RecyclerView.ViewHolder card = grid.createViewHolder(new FrameLayout(activity), 0);
        grid.bindViewHolder(card, 0);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.rv_aKq3).getVisibility());

        grid.bindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.rv_aKq3).getVisibility());
    }
}
