/*
 * Syncs recently played songs: replaceRecent clears the uid's rows of the AudioRecordHelper kind,
 * then saveRecent inserts each song keyed by its own uid and youtube_id.
 */
package localdata;

import com.pelnotra.youngtunes.mvc.model.RecentSongBean;

import java.util.List;

import db.AudioRecordHelper;
import db.DbHelper;

/** The account's recently played songs, as synced from the server. */
public class RecentlyPlayedHelper {

    public static void replaceRecent(String uid, List<RecentSongBean> songs) {
        DbHelper.delete(AudioRecordHelper.KIND, uid, null);
        saveRecent(songs);
    }

    public static void saveRecent(List<RecentSongBean> songs) {
        // A null list writes nothing, so after replaceRecent the account has no recent songs.
        if (songs == null) {
            return;
        }
        for (RecentSongBean song : songs) {
            DbHelper.insert(AudioRecordHelper.KIND, song.uid, song.youtube_id, song);
        }
    }
}
