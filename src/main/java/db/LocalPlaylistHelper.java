package db;

import com.pelnotra.youngtunes.mvc.model.VideoBean;

import java.util.List;

/** The account's local videos (VideoBean rows), by owner. */
public class LocalPlaylistHelper {

    public static final String KIND = "local_video";

    public static List<VideoBean> query(String uid) {
        return DbHelper.query(KIND, VideoBean.class, uid, null);
    }

    public static void deleteById(int id) {
        DbHelper.deleteById(id);
    }

    public static void insert(VideoBean video) {
        DbHelper.insert(KIND, video.uid, video.ytbid, video);
    }
}
