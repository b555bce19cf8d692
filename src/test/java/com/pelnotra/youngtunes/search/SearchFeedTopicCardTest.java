/*
 * Binds a type-6 topic card in HomeFeedAdapter2, clicks it, and opens ListDetailActivity from the
 * recorded intent. TestServer must be started before the page opens, since the page asks it for
 * the topic's shows. The test waits until the reply is on screen, then checks the title and the
 * show rows. Finally it taps the second show and expects VideoPlayerActivity to be started.
 */
package com.pelnotra.youngtunes.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.CastTopicBean;
import com.pelnotra.youngtunes.data.bean.SearchSectionBean;
import com.pelnotra.youngtunes.ui.activity.ListDetailActivity;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.adapter.HomeFeedAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** A topic card in the search results opens the topic's page, which lists the topic's shows (type "2") from the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchFeedTopicCardTest {

    @Test
    public void tappingATopicCardOpensTheTopicPageWithItsShows() throws Exception {
        TestServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFeedAdapter2 adapter = new HomeFeedAdapter2(activity, null, "night", 1);
        SearchSectionBean card = new SearchSectionBean();
        // Type 6 is also the view type passed to onCreateViewHolder below, so the holder matches
        // the topic card.
        card.type = 6;
        card.topicInfo = new CastTopicBean();
        card.topicInfo.id = "302";
        card.topicInfo.title = "Binge Shows";
        card.topicInfo.type = "2";
        // The count is set as the string "12", since mtv_cnt is a string field; the page's own
        // list comes from the server and holds 2 rows.
        card.topicInfo.mtv_cnt = "12";
        adapter.replaceItems(Collections.singletonList(card));

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 6);
        adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ll_and4).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Screens.open(next);
        // await runs the check again and again; each round advances the main looper by 50 ms, so
        // that the reply's callbacks and the list's layout can run until "Quiet Coast" is on
        // screen.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(page.getWindow().getDecorView()).contains("Quiet Coast");
        });
        List<String> texts = Screens.texts(page.getWindow().getDecorView());
        // The full list of texts is used as the failure message, so a failing run shows what was
        // on screen.
        assertTrue(texts.toString(), texts.contains("Binge Shows") && texts.contains("Love in Lisbon"));
        RecyclerView rows = page.findViewById(R.id.sa_aLR2);
        assertEquals(2, rows.getAdapter().getItemCount());
        RecyclerView.Adapter<RecyclerView.ViewHolder> shows = rows.getAdapter();
        // The holder for position 1 is created and bound by hand with that position's view type,
        // so its click listener is set without depending on the list's layout.
        RecyclerView.ViewHolder second = shows.createViewHolder(rows, shows.getItemViewType(1));
        shows.bindViewHolder(second, 1);
        second.itemView.performClick();
        // Only the class of the started activity is checked, not its extras.
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
