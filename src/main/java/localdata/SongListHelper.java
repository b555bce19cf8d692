package localdata;

import com.pelnotra.youngtunes.mvc.model.SongInfoBean;

import java.util.List;

import db.DbHelper;

/** The songs of the account's favourite list, as synced from the server. */
public class SongListHelper {

    public static final String KIND = "fav_song";

    public static void replaceSongs(String uid, List<SongInfoBean> songs) {
        DbHelper.delete(KIND, uid, null);
        saveSongs(songs);
    }

    public static void saveSongs(List<SongInfoBean> songs) {
        if (songs == null) {
            return;
        }
        for (SongInfoBean song : songs) {
            DbHelper.insert(KIND, song.uid, song.youtube_id, song);
        }
    }

    /** Adds songs to the favourite list, keeping those already in it. */
    public static void appendSongs(List<SongInfoBean> songs) {
        saveSongs(songs);
    }
}
