/*
 * Reads one owner's audio record rows as AudioRecordBean objects in row-id order, and deletes a
 * row by its id.
 */
package db;

import com.pelnotra.youngtunes.mvc.model.AudioRecordBean;

import java.util.List;

/** The account's audio record rows, by owner. */
public class AudioRecordHelper {

    public static final String KIND = "audio_record";

    public static List<AudioRecordBean> query(String uid) {
        // A null uid returns every owner's audio record rows.
        return DbHelper.query(KIND, AudioRecordBean.class, uid, null);
    }

    public static void deleteById(int id) {
        DbHelper.deleteById(id);
    }
}
