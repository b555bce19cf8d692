/*
 * Writes each album the account saved as a row of kind album under the given uid, with no item id.
 */
package localdata;

import com.pelnotra.youngtunes.mvc.model.AlbumBean;

import java.util.List;

import db.DbHelper;

/** The albums the account saved. */
public class AlbumHelper {

    public static final String KIND = "album";

    /**
     * The list must not be null, and nothing here removes earlier album rows.
     */
    public static void saveAlbums(String uid, List<AlbumBean> albums) {
        for (AlbumBean album : albums) {
            DbHelper.insert(KIND, uid, null, album);
        }
    }
}
