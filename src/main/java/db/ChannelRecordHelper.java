/*
 * Reads one owner's channel record rows as ChannelRecordBean objects in row-id order, and deletes
 * a row by its id.
 */
package db;

import com.pelnotra.youngtunes.mvc.model.ChannelRecordBean;

import java.util.List;

/** The account's channel record rows, by owner. */
public class ChannelRecordHelper {

    public static final String KIND = "channel_record";

    public static List<ChannelRecordBean> query(String uid) {
        return DbHelper.query(KIND, ChannelRecordBean.class, uid, null);
    }

    public static void deleteById(int id) {
        // The id alone picks the row, whatever its kind.
        DbHelper.deleteById(id);
    }
}
