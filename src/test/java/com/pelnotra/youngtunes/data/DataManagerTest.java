/*
 * Tests DataManager's Rx calls against the stored data. Each write is forced to finish with
 * toBlocking().single(). DataLayer.rebuild then drops the singletons, so the reads go through
 * newly built objects over the same database files. The rebuild makes each check about what was
 * stored, not about objects still in memory. The tests cover playlist songs added and removed,
 * favourites liked and unliked, and deleted history rows.
 */
package com.pelnotra.youngtunes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelnotra.youngtunes.data.bean.HistoryRecord;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Before
    public void freshDataLayer() throws Exception {
        // Runs before each test so that no DataManager or database object left by an earlier test
        // is reused.
        DataLayer.rebuild();
    }

    /**
     * Builds a Song and sets its id after construction; the last constructor argument is "yt" plus
     * the id, for example "yts1".
     */
    private static Song song(String id, String name) {
        Song song = new Song(name, "album", "0", "artist", "yt" + id);
        song.id = id;
        return song;
    }

    /**
     * Linear search by id. It returns null when no playlist matches, and the assertNotNull in the
     * caller then reports that.
     */
    private static Playlist find(List<Playlist> playlists, String id) {
        for (Playlist playlist : playlists) {
            if (id.equals(playlist.id)) {
                return playlist;
            }
        }
        return null;
    }

    @Test
    public void playlistSongsAddedAndRemovedReadBackAfterARebuild() throws Exception {
        Playlist playlist = new Playlist();
        playlist.id = "p1";
        playlist.name = "Road trip";
        // The playlist is inserted empty. Two updatePlaylist calls follow, the first with both
        // songs and the second after s1 is removed.
        DataManager.getInstance().insertPlaylist(playlist).toBlocking().single();
        Song first = song("s1", "First");
        playlist.addSong(first);
        playlist.addSong(song("s2", "Second"));
        DataManager.getInstance().updatePlaylist(playlist).toBlocking().single();
        playlist.removeSong(first);
        DataManager.getInstance().updatePlaylist(playlist).toBlocking().single();

        // Drops the in-memory singletons so that the read below comes from stored data.
        DataLayer.rebuild();

        Playlist stored = find(DataManager.getInstance().loadBeans().toBlocking().single(), "p1");
        assertNotNull(stored);
        assertEquals("Road trip", stored.name);
        assertNotNull(stored.createdAt);
        assertEquals(1, stored.songs.size());
        // Two songs added and the first removed leaves one song, named Second.
        assertEquals("Second", stored.songs.get(0).song_name);
    }

    @Test
    public void aSongLikedAndUnlikedIsInTheFavouritesOnlyWhileLiked() throws Exception {
        Song liked = song("s7", "Liked");
        Song other = song("s8", "Other");
        DataManager.getInstance().setSongFavorite(liked, true).toBlocking().single();
        DataManager.getInstance().setSongFavorite(other, true).toBlocking().single();
        // other is liked and then unliked, so only liked should end up in the favourites playlist.
        DataManager.getInstance().setSongFavorite(other, false).toBlocking().single();

        DataLayer.rebuild();

        Playlist favourites = null;
        // There is no direct lookup of the favourites playlist here; the loop keeps the last
        // playlist whose favorite flag is set.
        for (Playlist playlist : DataManager.getInstance().loadBeans().toBlocking().single()) {
            if (playlist.favorite) {
                favourites = playlist;
            }
        }
        assertNotNull(favourites);
        assertEquals(1, favourites.songs.size());
        assertEquals("Liked", favourites.songs.get(0).song_name);
        assertTrue(favourites.songs.get(0).favorite);
    }

    @Test
    public void playHistoryKeepsWhatIsLeftAfterADelete() throws Exception {
        HistoryRecord kept = new HistoryRecord();
        kept.id = "h1";
        HistoryRecord dropped = new HistoryRecord();
        dropped.id = "h2";
        DataManager.getInstance().insertHistoryRecord(kept).toBlocking().single();
        DataManager.getInstance().insertHistoryRecord(dropped).toBlocking().single();
        // Two rows are inserted and h2 is deleted, so only h1 should remain after the rebuild.
        DataManager.getInstance().deleteHistoryRecord(dropped).toBlocking().single();

        DataLayer.rebuild();

        List<HistoryRecord> history = DataManager.getInstance().getHistoryRecords().toBlocking().single();
        assertEquals(1, history.size());
        assertEquals("h1", history.get(0).id);
        // createdAt is never set in this test, yet it must be non-null once read back.
        assertNotNull(history.get(0).createdAt);
    }
}
