/*
 * Drives the album, artist and section-playlist pages against TestServer and checks what they list
 * and how they react. Each test starts from the blank host activity made in setUp. The open helper
 * fires a UIHelper call from that host, opens the activity the call started with Screens.open, and
 * waits until the page's list has rows or a deadline passes. row and texts bind rows straight
 * through the adapter rather than through layout, so every position can be read whether or not it
 * would be on screen.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.newplayer.player.MusicPlayerActivity;
import com.pelnotra.youngtunes.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The album and artist pages (UIHelper.openAlbum / openArtist) list their songs from the server; a section's playlist page
 * (FileHelper.openPlaylistActivity) stops refreshing when the server answers a pull. */
@RunWith(RobolectricTestRunner.class)
public class SongPagesTest {

    /**
     * Host activity that every page is launched from; the intent of each launched page is read
     * from its shadow.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the page the call starts and waits for its list; answers the list. */
    private RecyclerView open(Consumer<Activity> call, boolean filled) throws InterruptedException {
        // The call is expected to start an activity from the host, and getNextStartedActivity
        // returns the earliest started intent not yet read.
        call.accept(from);
        Activity page = Screens.open(shadowOf(from).getNextStartedActivity());
        // The list is taken as the first child of fl_hub_container, so the page must place its
        // RecyclerView there for the cast to hold.
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.fl_hub_container)).getChildAt(0);
        // A page that should fill gets 10 seconds, while one that should stay empty gets only 1.5
        // seconds, since the wait runs to the deadline when no rows come. For example, the unknown
        // album 999 costs about 1.5 seconds.
        long end = System.currentTimeMillis() + (filled ? 10000 : 1500);
        // The wait ends on rows or on the deadline alike, so each caller checks the count itself.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0 || System.currentTimeMillis() > end);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Uses the position's view type so the holder gets the same row layout the list would
        // create, then binds it at that position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Collects the texts of every row in adapter order, binding each one afresh through row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(Screens.texts(row(list, i)));
        }
        return out;
    }

    @Test
    public void albumPageListsItsSongsAndPlaysARow() throws Exception {
        // The unknown album runs first. Its short wait gives the server's empty answer time to
        // arrive before the count of 0 is checked.
        assertEquals("an album the server doesn't know lists nothing", 0,
                open(f -> UIHelper.openAlbum(f, "999", "Lost", ""), false).getAdapter().getItemCount());

        RecyclerView list = open(f -> UIHelper.openAlbum(f, "102", "Rock Drive", ""), true);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("Iron Road", "Stone Heart")));

        // Clicking the second row should both start the player and set the play queue's playing
        // index to that song, so the started intent and the queue entry are each checked.
        row(list, 1).performClick();
        // The row was created against the list, so the list's context is the album page, which is
        // the activity expected to start the player.
        Intent player = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Stone Heart", MusicRepository.playQueue.songs.get(MusicRepository.playQueue.playingIndex).song_name);
    }

    @Test
    public void artistPageListsTheArtistsSongs() throws Exception {
        RecyclerView list = open(f -> UIHelper.openArtist(f, "103", "Mira Sol", ""), true);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("Blue Hour", "Late Tram")));
    }

    @Test
    public void aSectionsPlaylistPageStopsRefreshingWhenTheServerAnswers() throws Exception {
        // the music home's section cards (SongListAdapter, data type 3) open it so; the user pulls it to refresh
        FileHelper.openPlaylistActivity(from, "{\"name\":\"Hot Playlists\",\"open_mode_value\":\"hot\",\"module_key\":\"hot\"}");
        Activity page = Screens.open(shadowOf(from).getNextStartedActivity());
        View empty = page.findViewById(R.id.sa_aHG4);
        SmartRefreshLayout refresh = page.findViewById(R.id.iv_aGK3);
        // autoRefresh starts a pull as if the user had dragged. The looper is then idled two
        // seconds so the refresh animation runs and the request goes out.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The empty view turning visible marks that the server's answer has been handled by the
        // page.
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        // A second idle lets the finishing animation run out; only then should the state be back
        // to None.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
    }
}
