package db;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelnotra.youngtunes.mvc.model.TrackRecordBean;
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

    /** Stores a downloaded track as a local video row (the same fields as VideoBean). */
    public static void insert(TrackRecordBean record) {
        DbHelper.insert(KIND, record.uid, record.ytbid, record);
    }

    /** Deletes the rows of the given videos (any bean with a ytbid), whoever owns them. */
    public static void delete(List<?> videos) {
        if (videos == null) {
            return;
        }
        Gson gson = new Gson();
        for (Object video : videos) {
            JsonElement ytbid = gson.toJsonTree(video).getAsJsonObject().get("ytbid");
            if (ytbid != null && !ytbid.isJsonNull()) {
                DbHelper.delete(KIND, null, ytbid.getAsString());
            }
        }
    }

    public static void removeVideos(List<?> videos) {
        delete(videos);
    }
}
