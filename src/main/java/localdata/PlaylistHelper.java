package localdata;

import android.text.TextUtils;

import com.pelnotra.youngtunes.mvc.model.PlaylistInfoBean;

import java.util.List;

import db.DbHelper;
import db.PlaylistRepository;

/** Stores the account's synced playlists (kind 1 favourite, 2 created) in the user tables. */
public class PlaylistHelper {

    /** Replaces the owner's playlists of one kind with the given ones. */
    public static void savePlaylists(String uid, int playlistType, List<PlaylistInfoBean> playlists) {
        for (PlaylistInfoBean old : DbHelper.query(PlaylistRepository.KIND, PlaylistInfoBean.class, uid, null)) {
            if (old.playlistType == playlistType) {
                DbHelper.deleteById(old.id_auto_increment);
            }
        }
        saveAllPlaylists(playlists);
    }

    public static void saveAllPlaylists(List<PlaylistInfoBean> playlists) {
        if (playlists == null) {
            return;
        }
        for (PlaylistInfoBean playlist : playlists) {
            savePlaylist(playlist);
        }
    }

    /** Inserts the playlist, or replaces the stored one with the same owner and id. */
    public static void savePlaylist(PlaylistInfoBean playlist) {
        DbHelper.delete(PlaylistRepository.KIND, playlist.uid, playlist.playlist_id);
        DbHelper.insert(PlaylistRepository.KIND, playlist.uid, playlist.playlist_id, playlist);
    }

    /** Sets the song count of one owner's playlist of the given kind. */
    public static void updatePlaylistCount(String uid, int playlistType, String playlistId, int count) {
        for (PlaylistInfoBean playlist : DbHelper.query(PlaylistRepository.KIND, PlaylistInfoBean.class, uid, playlistId)) {
            if (playlist.playlistType == playlistType || TextUtils.isEmpty(uid)) {
                playlist.songs_cnts = count;
                DbHelper.update(playlist.id_auto_increment, playlist);
            }
        }
    }
}
