package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.helper.MusicLibraryHelper;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;
import com.pelnotra.youngtunes.ui.activity.SongListActivity;
import com.pelnotra.youngtunes.ui.fragment.MusicLibraryFragment;
import com.pelnotra.youngtunes.ui.fragment.PlaylistSongsFragment;
import com.pelnotra.youngtunes.util.PlaylistFactory;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me page's music library (MusicLibraryFragment): the favourites open as a song list that shows its
 * songs, plays them all and removes one; a playlist row opens its page, whose play-all refuses an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistSongsTest {

    @Test
    public void favouritesShowPlayAndLoseOneSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start();
        DbManager.getOrm().deleteAll(Playlist.class);
        DbManager.getOrm().deleteAll(PlaylistEntity.class);
        Playlist favourites = PlaylistFactory.createFavoritePlaylist(app);
        favourites.id = "favourites";
        favourites.addSong(new Song("Love Story", "", "0", "Ada Lane", "yt0001"));
        favourites.addSong(new Song("Summer Rain", "", "1", "Ben Cole", "yt0002"));
        DbManager.getDatabase().save(favourites);
        PlaylistEntity roadTrip = new PlaylistEntity();
        roadTrip.setName("Road Trip");
        DbManager.getDatabase().save(roadTrip);

        // the library page as MainHomeFragment's pager shows it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MusicLibraryFragment library = MusicLibraryFragment.newInstance("");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        ListView playlists = library.getView().findViewById(R.id.iv_aLo0);
        TestServer.await(() -> MusicRepository.favoritesList != null && playlists.getAdapter() != null
                && playlists.getAdapter().getCount() == 1);

        library.getView().findViewById(R.id.iv_arK2).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity list = (FragmentActivity) Screens.open(opened);
        Fragment page = list.getSupportFragmentManager().findFragmentById(R.id.fl_hub_container);
        RecyclerView rows = page.getView().findViewById(R.id.list_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("Summer Rain", ((Song) adapter.getData().get(1)).getSong_name());
        Screens.layout(rows, 1000, 2000);
        assertTrue(Screens.texts(rows).contains("Love Story"));

        // play all: both songs go to the player service
        rows.findViewById(R.id.btn_aIt5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerService2.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(2, MusicRepository.playQueue.songs.size());

        // edit mode: tick the first song and remove it from the favourites
        rows.findViewById(R.id.sa_aDL6).performClick();
        Screens.layout(rows, 1000, 2000);
        rows.getChildAt(1).findViewById(R.id.btn_aRS5).performClick();
        ownView(page.getView(), R.id.fl_atG5).performClick();
        TestServer.await(() -> adapter.getData().size() == 1);
        assertEquals("Summer Rain", ((Song) adapter.getData().get(0)).getSong_name());
        assertEquals(1, MusicLibraryHelper.findSecondaryPlaylist().songs.size());
        // a tap on the song left plays that song from the list as it now stands
        Screens.layout(rows, 1000, 2000);
        rows.getChildAt(1).performClick();
        TestServer.await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(PlayerService2.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, MusicRepository.playQueue.songs.size());
        assertEquals("Summer Rain", MusicRepository.playQueue.getCurrentSong().getSong_name());

        // a playlist row opens its page under the playlist's id and name; its songs are not there
        // (their rows are read under hidden column names; the page asks the server for that id, which it
        // does not have): play all refuses the empty list
        playlists.performItemClick(playlists, 0, 0);
        opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Road Trip", opened.getStringExtra(PlaylistDetailActivity.EXTRA_NAME));
        FragmentActivity detail = (FragmentActivity) Screens.open(opened);
        Fragment songs = detail.getSupportFragmentManager().findFragmentById(R.id.iv_arc6);
        assertTrue(songs instanceof PlaylistSongsFragment);
        RecyclerView empty = songs.getView().findViewById(R.id.list_view);
        Screens.layout(empty, 1000, 2000);
        empty.findViewById(R.id.btn_aIt5).performClick();
        assertEquals("181", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void ownPlaylistLetsTheOldListsMoveFinish() throws Exception {
        TestServer.start();
        DbManager.getOrm().deleteAll(Playlist.class);
        DbManager.getOrm().deleteAll(PlaylistEntity.class);
        PlaylistEntity roadTrip = new PlaylistEntity();
        roadTrip.setName("Road Trip");
        DbManager.getDatabase().save(roadTrip);

        // the page moves the old playlists over (there are none) and marks that done beside the user's own list
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MusicLibraryFragment.newInstance("")).commitNow();
        TestServer.await(() -> PrefsUtil.get(host, PrefKeys.textLowerM1, Boolean.FALSE));
        assertTrue(PrefsUtil.get(host, PrefKeys.textLowerM1, Boolean.FALSE));
    }

    /** The page's own view with this id (its header, inside the list, holds views with the same ids). */
    private static View ownView(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = ownView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
