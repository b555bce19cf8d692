/*
 * Reads one owner's movie record rows as MovieRecordBean objects in row-id order, and deletes a
 * row by its id.
 */
package db;

import com.pelnotra.youngtunes.mvc.model.MovieRecordBean;

import java.util.List;

/** The account's movie record rows, by owner. */
public class MovieRecordHelper {

    public static final String KIND = "movie_record";

    public static List<MovieRecordBean> query(String uid) {
        return DbHelper.query(KIND, MovieRecordBean.class, uid, null);
    }

    public static void deleteById(int id) {
        // The id alone picks the row, whatever its kind.
        DbHelper.deleteById(id);
    }
}
