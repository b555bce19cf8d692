package db;

import android.text.TextUtils;

import com.pelnotra.youngtunes.mvc.model.PlaylistBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistTrackBean;

import java.util.List;

/** The account's playlists (PlaylistBean rows by owner) and the removal of their songs. */
public class PlaylistRepository {

    public static final String KIND = "playlist";

    public static List<PlaylistBean> queryByUid(String uid) {
        return DbHelper.query(KIND, PlaylistBean.class, uid, null);
    }

    public static void deleteById(int id) {
        DbHelper.deleteById(id);
    }

    public static void insert(PlaylistBean playlist) {
        DbHelper.insert(KIND, playlist.uid, playlist.playlist_id, playlist);
    }

    /** Removes a song (type 2) or video (type 1) of a playlist of one owner. */
    public static void removeSong(String playlistId, int type, String youtubeId, String uid) {
        for (PlaylistTrackBean song : DbHelper.query(VideoRecordHelper.KIND, PlaylistTrackBean.class, uid, playlistId)) {
            if (TextUtils.equals(song.youtube_id, youtubeId)) {
                DbHelper.deleteById(song.id_auto_increment);
            }
        }
    }

    /** Removes a song (type 2) or video (type 1) of a playlist, whoever owns it. */
    public static void deleteSong(String youtubeId, int type, String playlistId) {
        removeSong(playlistId, type, youtubeId, null);
    }
}
