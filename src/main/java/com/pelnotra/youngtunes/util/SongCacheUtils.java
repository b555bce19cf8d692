/*
 * Tracks which songs are stored locally, using the VideoBean table in DbManager. A row's
 * youtube_id column holds the song's id joined to a resolved suffix, so one song can have
 * separately suffixed rows. The check methods query exact suffixed ids, and saveSongs turns Song
 * records into VideoBean rows keyed the same way, then passes them to SongRepository in one batch.
 */
package com.pelnotra.youngtunes.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.SongBean;
import com.pelnotra.youngtunes.data.bean.VideoBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;

import java.util.ArrayList;
import java.util.List;

public class SongCacheUtils {
    /**
     * 歌曲缓存相关
     */
    public static String songKeyPrefix = StringResolver.resolve("", "");
    public static String songKeySuffix = StringResolver.resolve("", "");

    /**
     * Runs two exact-id queries, one for each suffixed form of the id, and returns true if either
     * finds a row. Both queries run even when the first one matches.
     */
    public static boolean isSavedSong(String youtube_id) {
        List<VideoBean> listAudio = DbManager.getInstance().query(
                QueryBuilder
                        .create(VideoBean.class)
                        .whereIn("youtube_id",
                                youtube_id + StringResolver.resolve("", ""))
        );
        List<VideoBean> listVideo = DbManager.getInstance().query(
                QueryBuilder
                        .create(VideoBean.class)
                        .whereIn("youtube_id",
                                youtube_id  + StringResolver.resolve("", ""))
        );

        if (listAudio != null && listAudio.size() > 0) {
            return true;
        }
        if (listVideo != null && listVideo.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks only one suffixed form of the id.
     */
    public static boolean isSongCached(String youtube_id) {
        List<VideoBean> list = DbManager.getInstance().query(
                QueryBuilder
                        .create(VideoBean.class)
                        .whereIn("youtube_id",
                                youtube_id + StringResolver.resolve("", ""))
        );
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 保存本地视频
     */
    public static void saveSongs(String keySuffix, List<com.pelnotra.youngtunes.data.bean.Song> songBeans) {
        // Produces one VideoBean per Song, in order. Both songBeans and keySuffix must be
        // non-null, or the loop or the suffix comparison throws.
        ArrayList<VideoBean> songs = new ArrayList<>();
        for (int i = 0; i < songBeans.size(); i++) {
            com.pelnotra.youngtunes.data.bean.Song songBean = songBeans.get(i);

            String name = songBean.song_name;

            VideoBean song = new VideoBean();

            // audio
            String youtube_id = songBean.youtube_id;
            // A null or empty youtube_id leaves the row without an id or audio flag, but the row
            // is still added to the batch.
            if (youtube_id != null && youtube_id.length() > 0) {
                song.setAudio(true);
                song.setYoutubeId(songBean.youtube_id + keySuffix);
            }
            song.setFileName(name);
            song.setIsfree(false);
            song.setVideofrom(0);

            // The suffix chooses format 0 with audio or format 3 without audio. A suffix matching
            // neither keeps the values set above.
            if (keySuffix.equalsIgnoreCase(StringResolver.resolve("", ""))) {
                song.videoFormat = 0;
                song.isAudio = true;
            } else if (keySuffix.equalsIgnoreCase(StringResolver.resolve("", ""))) {
                song.videoFormat = 3;
                song.isAudio = false;
            }

            songs.add(song);
        }

        // The whole list goes to SongRepository in one call with the application context.
        SongRepository.getInstance().addVideos(songs, App.getContext());
    }
}
