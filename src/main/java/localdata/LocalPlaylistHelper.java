/*
 * Syncs downloads: replaceDownloads clears all rows of kind download for the uid, then saveList
 * inserts each item under that item's own uid, not the uid passed in.
 */
package localdata;

import com.pelnotra.youngtunes.mvc.model.DownloadItemBean;

import java.util.List;

import db.DbHelper;

/** The account's download list, as synced from the server. */
public class LocalPlaylistHelper {

    public static final String KIND = "download";

    public static void replaceDownloads(String uid, List<DownloadItemBean> downloads) {
        // The delete runs first, so a null list leaves the account with no downloads at all.
        DbHelper.delete(KIND, uid, null);
        saveList(downloads);
    }

    public static void saveList(List<DownloadItemBean> downloads) {
        if (downloads == null) {
            return;
        }
        for (DownloadItemBean download : downloads) {
            DbHelper.insert(KIND, download.uid, null, download);
        }
    }
}
