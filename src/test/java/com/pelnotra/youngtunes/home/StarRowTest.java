/*
 * Builds one home feed row of section type 14 holding four movies and checks its inner poster
 * list. bindStarRow fills a HomeSectionBean, hands it to a HomeFeedAdapter, creates and binds the
 * row holder (a second time when asked) and returns the poster RecyclerView. One test checks that
 * rebinding leaves exactly one extra tile after the movies. The other binds the tile's position
 * and then a movie into the same card, the way recycling reuses a holder.
 */
package com.pelnotra.youngtunes.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.ui.adapter.HomeFeedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** A star's row on the stars tab (a section of type 14): its movies, then one "more" tile. */
@RunWith(RobolectricTestRunner.class)
public class StarRowTest {

    @Test
    public void aStarRowBoundAgainKeepsOneMoreTile() {
        RecyclerView posters = bindStarRow(true);
        // Four movies plus one tile gives 5; if each bind appended another tile, the second bind
        // would raise this to 6.
        assertEquals("four movies and one more tile", 5, posters.getAdapter().getItemCount());
    }

    @Test
    public void aCardThatShowedTheMoreTileShowsAMoviesEpisodes() {
        RecyclerView posters = bindStarRow(false);
        RecyclerView.Adapter<RecyclerView.ViewHolder> movies = posters.getAdapter();
        // Position 4 is the first one past the four movies, so its view type is the tile's; the
        // card is created for that type and later reused for position 0.
        RecyclerView.ViewHolder card = movies.createViewHolder(posters, movies.getItemViewType(4));
        movies.bindViewHolder(card, 4);
        movies.bindViewHolder(card, 0);
        // The movie bind must set this view back to visible, so nothing the tile bind changed may
        // carry over into the reused card.
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.fl_asr9).getVisibility());
    }

    /** Binds a star's row of four movies (twice, as a list refresh does, when asked) and gives its poster list. */
    private static RecyclerView bindStarRow(boolean twice) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSectionBean star = new HomeSectionBean();
        star.type = 14;
        star.moreTitle = "Ava Stone";
        star.mlist_id = "9";
        star.featureData = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            MovieListBean.DataBeanX.DataBean.Movies20Bean movie = new MovieListBean.DataBeanX.DataBean.Movies20Bean();
            movie.id = String.valueOf(600 + i);
            movie.title = "Movie " + i;
            movie.rate = "7";
            movie.m_type_2 = "";
            movie.ss_eps = "EP " + i;
            star.featureData.add(movie);
        }
        HomeFeedAdapter adapter = new HomeFeedAdapter(activity, "stars", "1");
        adapter.setSections(Collections.singletonList(star), "", "5", "", "1", "");
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 14);
        adapter.onBindViewHolder(row, 0);
        // Binding the same holder again mimics a list refresh.
        if (twice) {
            adapter.onBindViewHolder(row, 0);
        }
        return row.itemView.findViewById(R.id.sa_aLR2);
    }
}
