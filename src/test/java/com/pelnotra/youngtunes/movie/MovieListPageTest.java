/*
 * Checks ListDetailActivity against TestServer, together with the launchers that open it. The
 * first test opens list 301, waits for its three rows and clicks the second row to start
 * VideoPlayerActivity. It then asks the server for page 2 at two rows a page through
 * ApiRequests.fetchMovies, and finally opens the unknown list 399 to see the empty view. The
 * second test only inspects the intents that SectionDetailActivity, BoardListActivity and
 * RankTabActivity start, through assertList.
 */
package com.pelnotra.youngtunes.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.activity.BoardListActivity;
import com.pelnotra.youngtunes.ui.activity.ListDetailActivity;
import com.pelnotra.youngtunes.ui.activity.RankTabActivity;
import com.pelnotra.youngtunes.ui.activity.SectionDetailActivity;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.fragment.BaseListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import json.JsonUtils;

/** A list's page (ListDetailActivity) shows the list's movies from the server, a page at a time, and opens one. */
@RunWith(RobolectricTestRunner.class)
public class MovieListPageTest {

    @Test
    public void listPageShowsTheServersMoviesAndOpensOne() throws Exception {
        TestServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity page = Screens.open(openListPage(host, "301", "Weekend Picks"));
        RecyclerView rows = page.findViewById(R.id.sa_aLR2);
        // Each poll idles the main looper for 50 ms so results posted back from the server reach
        // the adapter. The loop stops once rows exist.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter().getItemCount() > 0;
        });
        // List 301 is expected to show three rows. The paged call below splits the same list at
        // two a page, giving 2 rows on page 1 and 1 on page 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("Weekend Picks"));
        // bound binds position 1 on a fresh holder, so the title check and the click do not depend
        // on layout.
        RecyclerView.ViewHolder second = bound(rows, 1);
        assertTrue(Screens.texts(second.itemView).contains("Salt and Cedar"));
        second.itemView.performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the server pages the list: page 2 of two rows a page holds the third movie
        AtomicReference<String> reply = new AtomicReference<>();
        // The arguments are list id 301, page 2 and page size 2. With three movies, page 2 starts
        // at the third movie and holds only it.
        ApiRequests.fetchMovies("301", 2, 2, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String message) {
                // A call to onSuccess stores text beginning with "failed " plus the message, so
                // the parsing and assertions below only pass when the JSON arrives through
                // onFailure.
                reply.set("failed " + message);
            }

            @Override
            public void onFailure(int code, String json) {
                reply.set(json);
            }
        });
        // The wait ends on whichever callback runs first.
        TestServer.await(() -> reply.get() != null);
        CategoryListBean secondPage = JsonUtils.fromJson(reply.get(), CategoryListBean.class);
        assertEquals(1, secondPage.getData().getMovies_info().size());
        assertEquals("North Light", secondPage.getData().getMovies_info().get(0).getTitle());

        // a list the server doesn't have: no rows, the empty view shows
        Activity missing = Screens.open(openListPage(host, "399", "Gone"));
        View empty = missing.findViewById(R.id.iv_aLi5);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return empty.getVisibility() == View.VISIBLE;
        });
        // Besides the empty view showing, the adapter must hold zero rows.
        assertEquals(0, ((RecyclerView) missing.findViewById(R.id.sa_aLR2)).getAdapter().getItemCount());
    }

    @Test
    public void sectionBoardAndRankingOpenTheirListPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each launcher is called on the same host and its intent is read right after, so each
        // assertList sees the intent of the call just before it.
        SectionDetailActivity.start(host, "301", "", "home", "Weekend Picks");
        assertList(shadowOf(host).getNextStartedActivity(), "301", null);
        BoardListActivity.startPage(host, "2", "301", "9");
        assertList(shadowOf(host).getNextStartedActivity(), "301", null);
        RankTabActivity.start(host, 2, "home", "302");
        // Only the ranking launch sets EXTRA_KIND, to KIND_TV here for list 302; the section and
        // board launches leave it null.
        assertList(shadowOf(host).getNextStartedActivity(), "302", ListDetailActivity.KIND_TV);
    }

    private static void assertList(Intent next, String listId, String kind) {
        assertEquals(ListDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(listId, next.getStringExtra(BaseListFragment.ARG_ID));
        // A null kind means the intent must carry no EXTRA_KIND at all.
        if (kind == null) {
            assertNull(next.getStringExtra(ListDetailActivity.EXTRA_KIND));
        } else {
            assertEquals(kind, next.getStringExtra(ListDetailActivity.EXTRA_KIND));
        }
    }

    /** Opens a list's page the way a list card (view type "2") of the filter page's list does. */
    private static Intent openListPage(Activity host, String id, String title) {
        // The started intent is read from the host right after the launch, so the caller gets the
        // page this call started and not an earlier one.
        ListDetailActivity.launch(host, id, title, "", "2", "", "home");
        return shadowOf(host).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Uses the position's view type so the holder gets that row's layout, then binds it at
        // that position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
