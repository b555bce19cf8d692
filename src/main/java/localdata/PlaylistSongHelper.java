package localdata;

import com.pelnotra.youngtunes.mvc.model.PlaylistTrackBean;

import java.util.List;

import db.DbHelper;
import db.PlaylistRepository;
import db.VideoRecordHelper;

/** The songs of the account's playlists in the user tables. */
public class PlaylistSongHelper {

    public static void addSongs(String uid, String playlistId, List<PlaylistTrackBean> songs) {
        for (PlaylistTrackBean song : songs) {
            song.playlist_id = playlistId;
            DbHelper.insert(VideoRecordHelper.KIND, uid, playlistId, song);
        }
    }

    /** Removes the given songs wherever they are stored. */
    public static void purgeSongs(List<PlaylistTrackBean> songs) {
        for (PlaylistTrackBean song : songs) {
            if (song.id_auto_increment > 0) {
                DbHelper.deleteById(song.id_auto_increment);
            } else {
                PlaylistRepository.deleteSong(song.youtube_id, 2, song.playlist_id);
            }
        }
    }

    /** Removes the given songs from their playlist. */
    public static void deleteSongs(List<PlaylistTrackBean> songs) {
        for (PlaylistTrackBean song : songs) {
            PlaylistRepository.deleteSong(song.youtube_id, 2, song.playlist_id);
        }
    }
}
