/*
 * Works the LiteOrm store directly through DbManager's static accessors. The data layer is rebuilt
 * before each test and again before reading back, so each check is made on stored rows. The tests
 * cover a playlist's songs through one insert and two updates, deleting song rows with a WHERE
 * clause, finding favourites by a column match, and a Replace insert that keeps one history row
 * per movie.
 */
package com.pelnotra.youngtunes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.data.bean.MovieHistoryBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistStoreTest {

    @Before
    public void freshDataLayer() throws Exception {
        DataLayer.rebuild();
    }

    private static Song song(String id, String name) {
        Song song = new Song(name, "album", "0", "artist", "yt" + id);
        song.id = id;
        return song;
    }

    @Test
    public void playlistSongsAddedAndRemovedSurviveARebuild() throws Exception {
        Playlist playlist = new Playlist();
        playlist.id = "p1";
        playlist.name = "Road trip";
        // Abort makes a conflicting id fail the insert; the test treats any result other than -1
        // as a row that went in.
        assertTrue(DbManager.getInstance().insert(playlist, ConflictAlgorithm.Abort) != -1);

        Song a = song("s1", "First");
        Song b = song("s2", "Second");
        playlist.addSong(a);
        playlist.addSong(b);
        // The update with both songs must touch exactly one row, the playlist itself.
        assertEquals(1, DbManager.getDatabase().update(playlist, ConflictAlgorithm.Replace));
        playlist.removeSong(a);
        // This is the second update, after a is removed. numOfSongs is never set here, yet the
        // read-back expects it to be 1.
        DbManager.get().update(playlist, ConflictAlgorithm.Replace);

        DataLayer.rebuild();

        Playlist stored = DbManager.getDb().queryById("p1", Playlist.class);
        assertEquals("Road trip", stored.name);
        assertEquals(1, stored.songs.size());
        assertEquals("Second", stored.songs.get(0).song_name);
        assertEquals(1, stored.numOfSongs);
    }

    @Test
    public void playlistSongRowsAreDeletedByAWhereClause() throws Exception {
        PlaylistSong first = new PlaylistSong();
        first.youtubeId = "abc";
        PlaylistSong second = new PlaylistSong();
        second.youtubeId = "def";
        assertTrue(DbManager.getInstance().insert(first) != -1);
        assertTrue(DbManager.getInstance().insert(second) != -1);

        // The clause youtubeId = "abc" must delete exactly one of the two rows, leaving the row
        // with "def".
        assertEquals(1, DbManager.getInstance().delete(WhereBuilder.create(PlaylistSong.class).andEquals("youtubeId", "abc")));
        DataLayer.rebuild();

        List<PlaylistSong> left = DbManager.getOrm().query(PlaylistSong.class);
        assertEquals(1, left.size());
        assertEquals("def", left.get(0).youtubeId);
    }

    @Test
    public void favouritesAreFoundWithAWhereClause() {
        Playlist liked = new Playlist();
        liked.id = "fav";
        liked.favorite = true;
        Playlist other = new Playlist();
        other.id = "other";
        DbManager.getInstance().save(liked);
        DbManager.getInstance().save(other);

        // The query the data source runs for the favourites playlist.
        List<Playlist> favourites = DbManager.getInstance().query(
                QueryBuilder.create(Playlist.class).whereEquals("favorite", String.valueOf(true)));
        // Only the playlist saved with favorite true matches; the flag is compared against the
        // string "true".
        assertEquals(1, favourites.size());
        assertEquals("fav", favourites.get(0).id);
        // A clause whose column name is blank matches nothing and changes nothing.
        assertTrue(DbManager.getInstance().query(QueryBuilder.create(Playlist.class).whereIn("", "fav")).isEmpty());
        // queryCount counts every Playlist row, whatever its favorite flag, so the two saved rows
        // give 2.
        assertEquals(2, DbManager.getInstance().queryCount(Playlist.class));
    }

    @Test
    public void playHistoryKeepsOneRowAMovieWithTheLatestProgress() throws Exception {
        MovieHistoryBean seen = new MovieHistoryBean();
        seen.movieId = "m42";
        seen.title = "Film";
        seen.playProgress = 10;
        seen.savedate = new Date(1000L);
        // A Replace conflict on the same movie makes the second insert overwrite this row and not
        // add another.
        DbManager.getInstance().insert(seen, ConflictAlgorithm.Replace);
        seen.playProgress = 95;
        // eName is set only before the second insert; the read-back must not return this value.
        seen.eName = "not stored";
        DbManager.getInstance().insert(seen, ConflictAlgorithm.Replace);

        DataLayer.rebuild();

        // The query matches MovieHistoryBean.COLUMN_MOVIEID against "m42", and exactly one row
        // must come back.
        List<MovieHistoryBean> history = DbManager.getInstance().query(
                QueryBuilder.create(MovieHistoryBean.class).whereIn(MovieHistoryBean.COLUMN_MOVIEID, "m42"));
        assertEquals(1, history.size());
        assertEquals(95, history.get(0).playProgress);
        // savedate was fixed at 1000 ms and must come back unchanged.
        assertEquals(1000L, history.get(0).savedate.getTime());
        assertFalse("not stored".equals(history.get(0).eName));
    }
}
