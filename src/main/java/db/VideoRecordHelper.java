package db;

import com.pelnotra.youngtunes.mvc.model.PlaylistTrackBean;

import java.util.List;

/** The songs of the account's playlists, by owner and playlist. */
public class VideoRecordHelper {

    public static final String KIND = "song";

    public static List<PlaylistTrackBean> query(String uid, String playlistId) {
        return DbHelper.query(KIND, PlaylistTrackBean.class, uid, playlistId);
    }

    public static void deleteById(int id) {
        DbHelper.deleteById(id);
    }
}
