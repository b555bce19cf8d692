/*
 * Reads the user's playlists from the litesuits ORM database through DbManager and answers lookups
 * and counts over them. It also counts SongRepository lists and queries PlaylistEntity and
 * PlaylistSong rows. Every playlist lookup goes through loadPlaylists, which queries the Playlist
 * table on each call and saves a favorites or default playlist when that name is absent. The first
 * lookup can therefore write to the database, and later ones find both playlists. Playlists are
 * matched by name against the names held in PlaylistFactory, and nothing is cached between calls.
 */
package com.pelnotra.youngtunes.mvc.helper;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;
import com.pelnotra.youngtunes.util.PlaylistFactory;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class MusicLibraryHelper {

    /**
     * Find "Favorites" playlist *
     */
    public static Playlist findSecondaryPlaylist() {
        // Scans in query order and returns the first name match; if names repeat, the later
        // entries are ignored.
        for (Playlist e : loadPlaylists()) {
            if (e.name.equals(PlaylistFactory.favoritePlaylistName)) {
                return e;
            }
        }
        return null;
    }

    /** The "Favorites" playlist, or null. */
    public static Playlist loadFavorites() {
        return findSecondaryPlaylist();
    }

    public static int countSecondaryPlaylistSongs() {
        Playlist secondary = findSecondaryPlaylist();
        // A missing playlist and a null songs list both count as 0.
        if (secondary != null && secondary.songs != null) {
            return secondary.songs.size();
        }
        return 0;
    }

    public static int countPresenterItems() {
        // Counts whatever list SongRepository currently holds; nothing is loaded here.
        return SongRepository.getPresenterItems().size();
    }

    public static int countPresenterMoreItems() {
        return SongRepository.getPresenterMoreItems().size();
    }

    public static List<Playlist> getAlbumPlaylists() {
        List<Playlist> result = new ArrayList<>();
        for (Playlist e : loadPlaylists()) {
            // A playlist counts as an album whenever albumId is non-null, whatever its name.
            if (e.albumId != null) {
                result.add(e);
            }
        }
        return result;
    }

    public static int countAlbumPlaylists() {
        // Runs a full loadPlaylists pass, including any creation step, just to count.
        return getAlbumPlaylists().size();
    }

    // Loads all playlists, creating and saving the favorites and default playlists if missing.
    private static List<Playlist> loadPlaylists() {
        // cached is a copy used only for the two existence checks below; the list returned is
        // result itself, with any created playlists appended to it.
        List<Playlist> cached = new ArrayList<>();

        DataBase database = DbManager.getDatabase();
        List<Playlist> result = (List<Playlist>) database.query(Playlist.class);
        if (result != null && result.size() > 0) {
            cached.addAll(result);
        }

        boolean hasFavorites = false;
        for (Playlist current : cached) {
            // name must be non-null for every stored playlist, because equals is called on it.
            if (current.name.equals(PlaylistFactory.favoritePlaylistName)) {
                hasFavorites = true;
                break;
            }
        }

        // Saving here means the next call finds favorites in the table and does not create it
        // again.
        if (!hasFavorites) {
            Playlist favorites = PlaylistFactory.createFavoritePlaylist(App.getContext());
            database.save(favorites);
            result.add(favorites);
        }

        boolean hasDefault = false;
        for (Playlist current : cached) {
            if (current.name.equals(PlaylistFactory.defaultPlaylistName)) {
                hasDefault = true;
                break;
            }
        }

        // Same check-and-create step for the default playlist, which is appended after favorites
        // when both are missing.
        if (!hasDefault) {
            Playlist defaultPlaylist = PlaylistFactory.createDefaultPlaylist(App.getContext());
            database.save(defaultPlaylist);
            result.add(defaultPlaylist);
        }

        return result;
    }

    /**
     * Songs of the "Default" playlist *
     */
    public static List<Song> getPrimaryPlaylistSongs() {
        Playlist primary = null;
        for (Playlist e : loadPlaylists()) {
            if (e.name.equals(PlaylistFactory.defaultPlaylistName)) {
                primary = e;
                break;
            }
        }

        // A new list is returned even when the playlist or its songs are missing, so callers get
        // an empty list rather than null and can change it without touching the playlist.
        List<Song> tracks = new ArrayList<>();
        if (primary != null && primary.songs != null) {
            tracks.addAll(primary.songs);
        }
        return tracks;
    }

    /**
     * Same name search as getPrimaryPlaylistSongs, but returns the playlist itself or null.
     */
    public static Playlist findPrimaryPlaylist() {
        for (Playlist e : loadPlaylists()) {
            if (e.name.equals(PlaylistFactory.defaultPlaylistName)) {
                return e;
            }
        }
        return null;
    }

    public static int countPrimaryPlaylistSongs() {
        Playlist primary = findPrimaryPlaylist();
        if (primary != null && primary.songs != null) {
            return primary.songs.size();
        }
        return 0;
    }

    public static List<PlaylistEntity> getRecentlyPlayedList() {
        List<PlaylistEntity> list = new ArrayList<>();
        DataBase database = DbManager.getDatabase();
        // Loads every PlaylistEntity row with no filter or ordering; a null or empty result gives
        // an empty list.
        ArrayList<PlaylistEntity> query = database.query(PlaylistEntity.class);
        if (query != null && query.size() > 0) {
            list.addAll(query);
        }
        return list;
    }

    public static int countRecentlyPlayed() {
        return getRecentlyPlayedList().size();
    }

    public static List<PlaylistSong> getEntriesByPlaylistId(int playlistId) {
        DataBase database = DbManager.getDatabase();
        // whereIn with the single playlistId acts as an equality match on the resolved column.
        List<PlaylistSong> query = (List<PlaylistSong>) database.query(
                QueryBuilder.create(PlaylistSong.class)
                        .whereIn(StringResolver.resolve("", ""), playlistId));

        List<PlaylistSong> result = new ArrayList<>();
        if (query != null && query.size() > 0) {
            result.addAll(query);
        }
        return result;
    }

}
