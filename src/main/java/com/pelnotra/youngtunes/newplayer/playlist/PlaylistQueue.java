/*
 * Builds a PlayQueue from stored playlist songs, turning each song into a PlaylistItem whose url,
 * thumbnail, type and podcast flag depend on where the song lives. Songs of type 1 go through the
 * StreamInfoItem overload, which looks the id up in the download table and points the item at the
 * local file when a matching row has status 8. Other songs use their stored address if that file
 * exists. If it does not, they fall back to a URL built from the id, or to an empty item when
 * there is no id. The queue counts as complete when no next-page URL was given.
 */
package com.pelnotra.youngtunes.newplayer.playlist;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.newplayer.YoutubeUrls;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public final class PlaylistQueue extends PlayQueue implements Serializable {
    private String baseUrl;
    private String nextUrl;
    private int serviceId;
    private boolean isComplete;

    public PlaylistQueue(final int serviceId, final String baseUrl, final String nextUrl, final List<PlaylistSong> initialStreams, final int index) {
        // Conversion runs in a static helper because super must be called first, before any
        // instance method or field can be used.
        super(index, extractPlaylistItems(initialStreams));
        this.baseUrl = baseUrl;
        this.nextUrl = nextUrl;
        this.serviceId = serviceId;
        // Completion is fixed here from nextUrl being null or empty; a later setNextUrl does not
        // change it.
        this.isComplete = nextUrl == null || nextUrl.isEmpty();
    }

    @Override
    public void fetch() {


    }

    /**
     * Produces one item per song in input order; a null list throws NullPointerException in the
     * loop.
     */
    private static List<PlaylistItem> extractPlaylistItems(final List<PlaylistSong> from) {
        final List<PlaylistItem> to = new ArrayList<>();
        for (final PlaylistSong item : from) {
            PlaylistItem playQueueItem = initPlayQueueItem(item);

            to.add(playQueueItem);
        }


        return to;
    }

    public static PlaylistItem initPlayQueueItem(PlaylistSong playlistSong) {
        // Type 1 songs go through the StreamInfoItem overload so that a finished download can
        // replace the name, url and thumbnail. Afterwards the id, type 1 and podcast false are set
        // on the result, whatever the overload chose.
        if (playlistSong.getType() == 1) {

            StreamInfoItem streamInfoItem = new StreamInfoItem();
            String id = playlistSong.getYoutubeId();
            streamInfoItem.id = id;
            streamInfoItem.thumbnailUrl = StringResolver.resolve("", "") + playlistSong.getYoutubeId() + StringResolver.resolve("", "");
            streamInfoItem.name = playlistSong.title;
            streamInfoItem.uploaderName = playlistSong.getArtistName();
            streamInfoItem.url = YoutubeUrls.YOUTUBE_URL_PREFIX + playlistSong.getYoutubeId();

            PlaylistItem playQueueItem = initPlayQueueItem(streamInfoItem);
            playQueueItem.setId(id);
            playQueueItem.setType(1);
            playQueueItem.setPodcast(false);
            return playQueueItem;

        } else {
            // new File throws NullPointerException on a null address. An existing file becomes a
            // type 3 podcast item whose url is the address and whose thumbnail is built from the
            // parent directory.
            File file = new File(playlistSong.getAddress());

            if (file.exists()) {

                String parentPath = file.getParent()+ StringResolver.resolve("", "");
                StreamInfoItem streamInfoItem = new StreamInfoItem();
                String id = playlistSong.getYoutubeId();
                streamInfoItem.id = id;
                streamInfoItem.thumbnailUrl = parentPath;
                streamInfoItem.name = playlistSong.title;
                streamInfoItem.uploaderName = playlistSong.getArtistName();
                streamInfoItem.url = playlistSong.getAddress();

                PlaylistItem playQueueItem = new PlaylistItem(streamInfoItem);


                playQueueItem.setType(3);
                playQueueItem.setPodcast(true);
                playQueueItem.setId(id);
                return playQueueItem;
            } else {

                // Missing file and no id: the item keeps only its title and artist, with empty id,
                // url and thumbnail, and is still type 3.
                if (TextUtils.isEmpty(playlistSong.getYoutubeId())) {
                    StreamInfoItem streamInfoItem = new StreamInfoItem();
                    String id = "";
                    streamInfoItem.id = id;
                    streamInfoItem.thumbnailUrl = "";
                    streamInfoItem.name = playlistSong.title;
                    streamInfoItem.uploaderName = playlistSong.getArtistName();
                    streamInfoItem.url = "";

                    PlaylistItem playQueueItem = new PlaylistItem(streamInfoItem);


                    playQueueItem.setType(3);
                    playQueueItem.setPodcast(true);
                    playQueueItem.setId(id);
                    return playQueueItem;
                } else {
                    // Missing file with an id: the item is built like the type 1 case but skips
                    // the download lookup, so its url is always YOUTUBE_URL_PREFIX plus the id.
                    StreamInfoItem streamInfoItem = new StreamInfoItem();
                    String id = playlistSong.getYoutubeId();
                    streamInfoItem.id = id;
                    streamInfoItem.thumbnailUrl = StringResolver.resolve("", "") + playlistSong.getYoutubeId() + StringResolver.resolve("", "");
                    streamInfoItem.name = playlistSong.title;
                    streamInfoItem.uploaderName = playlistSong.getArtistName();
                    streamInfoItem.url = YoutubeUrls.YOUTUBE_URL_PREFIX + playlistSong.getYoutubeId();

                    PlaylistItem playQueueItem = new PlaylistItem(streamInfoItem);
                    playQueueItem.setId(id);
                    playQueueItem.setType(1);
                    playQueueItem.setPodcast(false);
                    return playQueueItem;
                }


            }


        }
    }

    public String getNextUrl() {
        return nextUrl;
    }

    // Complete when there is no next page URL.
    @Override
    public boolean isComplete() {
        return isComplete;
    }

    public void setNextUrl(final String nextUrl) {
        this.nextUrl = nextUrl;
    }

    /**
     * Uses the first download row that matches the id. When that row has a non-null id and status
     * 8, the passed StreamInfoItem is changed in place: its name becomes the stored file name, its
     * url the address, and its thumbnail is built from the parent directory, or empty if the file
     * is gone. In every other case the item is wrapped unchanged as type 1 and not a podcast.
     */
    public static PlaylistItem initPlayQueueItem(StreamInfoItem item) {


        // String concatenation turns a null id into the text "null" for the query.
        List<DownloadBean> downloadBeans = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class)
                .whereIn("youtube_id", item.getId() + ""));

        List<DownloadBean> downloadBeans2 = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class)
                .whereIn("youtube_id", item.getId() + ""));

        DownloadBean dbBean = null;
        if (downloadBeans2 != null && downloadBeans2.size() > 0) {
            dbBean = downloadBeans2.get(0);
        }

        if (downloadBeans != null && downloadBeans.size() > 0) {
            dbBean = downloadBeans.get(0);
        }


        if (dbBean == null || dbBean.getYoutubeId() == null || dbBean.getDownStatus() != 8) {
            PlaylistItem playQueueItem = new PlaylistItem(item);
            playQueueItem.setPodcast(false);
            playQueueItem.setType(1);
            playQueueItem.setId(item.getId());
            return playQueueItem;

        } else {
            item.name = dbBean.getFileName();
            item.url = dbBean.getAddress();
            File file = new File(dbBean.getAddress());

            if (file.exists()) {

                item.thumbnailUrl = file.getParent() + StringResolver.resolve("", "");
            } else {

                item.thumbnailUrl = "";


            }

            PlaylistItem playQueueItem = new PlaylistItem(item);
            playQueueItem.setPodcast(true);
            playQueueItem.setType(1);
            playQueueItem.setId(item.getId());
            return playQueueItem;
        }
    }
}
