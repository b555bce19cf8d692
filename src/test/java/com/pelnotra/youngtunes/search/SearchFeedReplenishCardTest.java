/*
 * Binds one type-5 section card straight through HomeFeedAdapter2, without a RecyclerView, and
 * checks that its inner poster list holds both movies. It then clicks the card's title view and
 * follows the recorded intent to ReplenishActivity, which must host MovieFilterFragment in its
 * container. The movies are built from JSON with Gson, so only their id and title are set.
 */
package com.pelnotra.youngtunes.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.SearchSectionBean;
import com.pelnotra.youngtunes.ui.activity.ReplenishActivity;
import com.pelnotra.youngtunes.ui.adapter.HomeFeedAdapter2;
import com.pelnotra.youngtunes.ui.fragment.MovieFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The search feed's "more to add" card shows its movies, and its title opens the whole filterable movie list. */
@RunWith(RobolectricTestRunner.class)
public class SearchFeedReplenishCardTest {

    @Test
    public void theReplenishCardOpensTheMovieFilterPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFeedAdapter2 adapter = new HomeFeedAdapter2(activity, null, "zzz", 1);
        SearchSectionBean card = new SearchSectionBean();
        // Type 5 is also passed as the view type at onCreateViewHolder below, so the holder gets
        // the layout that matches this card.
        card.type = 5;
        Gson gson = new Gson();
        card.replenish_data = Arrays.asList(
                gson.fromJson("{\"id\":\"501\",\"title\":\"The Lighthouse\"}", SearchMovieBean.SearchMovieDetailBean2.class),
                gson.fromJson("{\"id\":\"502\",\"title\":\"Harbor Lights\"}", SearchMovieBean.SearchMovieDetailBean2.class));
        // The card must be in the adapter before binding, so that position 0 refers to it.
        adapter.replaceItems(Collections.singletonList(card));

        // A bare FrameLayout serves only as the parent for inflating the holder's layout.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 5);
        adapter.onBindViewHolder(row, 0);
        RecyclerView posters = row.itemView.findViewById(R.id.sa_aLR2);
        // The poster list's adapter is filled while position 0 is bound, one item for each
        // replenish movie.
        assertEquals("the card previews its two movies", 2, posters.getAdapter().getItemCount());
        row.itemView.findViewById(R.id.sa_abs8).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplenishActivity.class.getName(), next.getComponent().getClassName());
        // Screens.open turns the recorded intent into a running activity, so its fragment
        // container can be inspected.
        FragmentActivity page = (FragmentActivity) Screens.open(next);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fl_hub_container) instanceof MovieFilterFragment);
    }
}
