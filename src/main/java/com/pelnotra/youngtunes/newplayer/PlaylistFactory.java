/*
 * Turns several kinds of song source into the PlayQueue objects the player uses: downloaded rows
 * from the database, a given list of LocalSongBean, LocalMusic files, one RadioBean, and an online
 * Playlist. The local builders also fill a parallel list of Song objects and store it, wrapped in
 * a Playlist with the playing index, in MusicRepository.playQueue, replacing whatever was there.
 * buildDatabasePlaylist and buildPlaylist also replace the static currentSongList and hand its
 * save to ThreadUtils.execute. Every method is static and these two static fields are shared, so
 * the latest build is what they hold.
 */
package com.pelnotra.youngtunes.newplayer;

import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.ChartsBean;
import com.pelnotra.youngtunes.data.bean.LocalSongBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.SongCollection;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.newplayer.player.podcast.PodcastStreamItem;
import com.pelnotra.youngtunes.newplayer.playlist.RadioPlaylist;
import com.pelnotra.youngtunes.newplayer.playlist.SongPlaylist;
import com.pelnotra.youngtunes.newplayer.playlist.LocalPlaylist;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ListUtils2;

import json.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class PlaylistFactory {

    /**
     * Replaced by buildDatabasePlaylist and buildPlaylist; the queued save reads this field when
     * it runs, not when it is queued, so it stores whichever collection is current at that moment.
     */
    public static SongCollection currentSongList;

    /**
     * Maps each Song to a StreamInfoItem with service id 0: a song without a YouTube id uses its
     * order field as the URL, otherwise YOUTUBE_URL_PREFIX followed by the id. Returns null for a
     * null playlist or a null song list.
     */
    private static List<StreamInfoItem> convertSongs(Playlist playlist) {
        if (playlist == null || playlist.songs == null) {
            return null;
        }
        if (playlist.songs.size() > 1000) {
            List<StreamInfoItem> streamList = new ArrayList<>();
            for (int i = 0; i < playlist.songs.size(); i ++) {
                StreamInfoItem streamInfoItem = new StreamInfoItem();
                Song song = playlist.songs.get(i);
                // Concatenating with "" turns a null song name into the text "null" rather than
                // leaving it null.
                streamInfoItem.name = song.song_name + "";
                streamInfoItem.serviceId = 0;
                streamInfoItem.uploaderName = song.artist_name;
                if (song.getYoutube_id() == null) {
                    streamInfoItem.url = song.order;
                } else {
                    streamInfoItem.url = YoutubeUrls.YOUTUBE_URL_PREFIX + song.getYoutube_id();
                }
                // The thumbnail is the id placed between two resolved strings; a null id appears
                // as "null" in the middle.
                streamInfoItem.thumbnailUrl = StringResolver.resolve("", "") + song.getYoutube_id() + StringResolver.resolve("", "");
                streamInfoItem.id = song.getYoutube_id();
                streamList.add(streamInfoItem);
            }
            return streamList;
        } else {
            List<StreamInfoItem> streamList = new ArrayList<>();
            for (int i = 0; i < playlist.songs.size(); i ++) {
                StreamInfoItem streamInfoItem = new StreamInfoItem();
                Song song = playlist.songs.get(i);
                streamInfoItem.name = song.song_name + "";
                streamInfoItem.serviceId = 0;
                streamInfoItem.uploaderName = song.artist_name;
                if (song.getYoutube_id() == null) {
                    streamInfoItem.url = song.order;
                } else {
                    streamInfoItem.url = YoutubeUrls.YOUTUBE_URL_PREFIX + song.getYoutube_id();
                }
                streamInfoItem.thumbnailUrl = StringResolver.resolve("", "") + song.getYoutube_id() + StringResolver.resolve("", "");
                streamInfoItem.id = song.getYoutube_id();
                streamList.add(streamInfoItem);
            }
            return streamList;
        }
    }

    /**
     * Builds a one-item list for a non-null bean and returns null otherwise. Each field falls back
     * to "" when its source is null or reading it throws, and the URL is the first stream entry
     * converted with String.valueOf.
     */
    private static List<PodcastStreamItem> convertRadio(RadioBean radioBean) {
        if (radioBean == null) {
            return null;
        }
        List<PodcastStreamItem> radioList = new ArrayList<>();
        PodcastStreamItem streamInfoItem = new PodcastStreamItem();
        try {
            if (radioBean.radio_name != null) {
                streamInfoItem.name = radioBean.radio_name;
            } else {
                streamInfoItem.name = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            streamInfoItem.name = "";
        }
        streamInfoItem.serviceId = 0;

        try {
            if (radioBean.stream != null && radioBean.stream.size() > 0) {
                streamInfoItem.url = String.valueOf(radioBean.stream.get(0));
            } else {
                streamInfoItem.url = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            streamInfoItem.url = "";
        }

        try {
            if (radioBean.logo300x300 != null) {
                streamInfoItem.thumbnailUrl = radioBean.logo300x300;
            } else {
                streamInfoItem.thumbnailUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            streamInfoItem.thumbnailUrl = "";
        }

        try {
            if (radioBean.description != null) {
                streamInfoItem.description = radioBean.description;
            } else {
                streamInfoItem.description = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            streamInfoItem.description = "";
        }

        // The item's id is its URL, so a station with no streams ends up with an empty id.
        streamInfoItem.id = streamInfoItem.url;

        radioList.add(streamInfoItem);

        return radioList;
    }

    /**
     * Reads every DownloadBean row, converts them with ListUtils2.toLocalSongs using order, and
     * builds a LocalPlaylist from them. playlistName is only checked for emptiness: a null or
     * empty name, or no rows, gives an empty queue. The playing index is the position of the item
     * whose nId equals songId, the last one if several match, and songId -1 forces it to 0.
     */
    public static PlayQueue buildDatabasePlaylist(String playlistName, int order, long songId) {
        Playlist playlist = new Playlist();

        currentSongList = new SongCollection();
        List<DownloadBean> serverBeanList = DbManager.getInstance().query(DownloadBean.class);
        List<LocalSongBean> localBeanList = ListUtils2.toLocalSongs(serverBeanList, order);
        currentSongList.setSongs(localBeanList);
        // The saved collection is replaced as a whole: all SongCollection rows are deleted before
        // the new one is inserted, and the queue is built without waiting for this runnable.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DbManager.getInstance().delete(SongCollection.class);
                DbManager.getInstance().insert(currentSongList);
            }
        });

        List<PodcastStreamItem> streamItemList = new ArrayList<>();
        List<Song> songList = new ArrayList<>();
        if (currentSongList != null && currentSongList.getSongs() != null && currentSongList.getSongs().size() > 0
                && !TextUtils.isEmpty(playlistName)) {
            for (int i = 0; i < localBeanList.size(); i++) {
                LocalSongBean localBean = localBeanList.get(i);
                if (localBean != null) {
                    if (localBean.getnId() == songId) {
                        playlist.playingIndex = i;
                    }
                    // Checked after the id match, so with songId -1 the index ends at 0 even if
                    // some nId is also -1.
                    if (songId == -1) {
                        playlist.playingIndex = 0;
                    }
                    PodcastStreamItem streamInfoItem = new PodcastStreamItem();
                    String fileName = localBean.getFileName();
                    if (!TextUtils.isEmpty(fileName)) {
                        // replaceAll treats the resolved text as a regular expression, so any
                        // special characters in it act as a pattern, not literally.
                        if (fileName.contains(StringResolver.resolve("", ""))) {
                            fileName = fileName.replaceAll(StringResolver.resolve("", ""), "");
                        }
                        // The extension is cut at the last dot: "song.mp3" becomes "song" and
                        // "a.b.mp3" becomes "a.b"; a name with no dot is kept whole.
                        int lastIndex = fileName.lastIndexOf(".");
                        if (lastIndex != -1) {
                            fileName = fileName.substring(0, lastIndex);
                        }
                        streamInfoItem.name = fileName;
                    } else {
                        streamInfoItem.name = "";
                    }
                    streamInfoItem.serviceId = 0;
                    streamInfoItem.uploader_name = "";
                    streamInfoItem.url = localBean.getAbsPath();
                    // Drops the last three characters of the music id, so "12345abc" gives
                    // "12345"; an id shorter than three characters throws
                    // StringIndexOutOfBoundsException, which nothing here catches.
                    streamInfoItem.id = localBean.getMusicId().substring(0, localBean.musicId.length() - 3);

                    File file = new File(localBean.getAbsPath());
                    if (file.exists()) {
                        // A thumbnail is set only when the file exists, as its folder followed by
                        // a resolved suffix; otherwise it stays empty.
                        streamInfoItem.thumbnailUrl = file.getParent() + StringResolver.resolve("", "");
                    } else {
                        streamInfoItem.thumbnailUrl = "";
                    }

                    streamItemList.add(streamInfoItem);

                    // The Song keeps the raw file name, not the cleaned name given to the stream
                    // item, and gets type 3, as in buildLocalPlaylist.
                    Song song = new Song(localBean.getFileName(), streamInfoItem.thumbnailUrl, "", "", streamInfoItem.id);
                    song.setType(3);
                    songList.add(song);
                }
            }
        }

        playlist.songs = songList;
        playlist.numOfSongs = songList.size();

        // Overwrites the shared queue even when the song list is empty.
        MusicRepository.playQueue = playlist;

        PlaylistInfo playlistInfo = new PlaylistInfo();
        return new LocalPlaylist(playlistInfo.getServiceId(), playlistInfo.url, playlistInfo.getNextUrl(), streamItemList, playlist.playingIndex);
    }

    /**
     * Works like buildDatabasePlaylist but takes the list from the caller and stores that list as
     * the saved collection. It has no songId -1 rule, so when no nId matches, the playing index
     * keeps the Playlist's default.
     */
    public static PlayQueue buildPlaylist(String playlistName, int order, long songId, List<LocalSongBean> localBeanList) {
        Playlist playlist = new Playlist();

        currentSongList = new SongCollection();

        currentSongList.setSongs(localBeanList);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DbManager.getInstance().delete(SongCollection.class);
                DbManager.getInstance().insert(currentSongList);
            }
        });

        List<PodcastStreamItem> streamItemList = new ArrayList<>();
        List<Song> songList = new ArrayList<>();
        if (currentSongList != null && currentSongList.getSongs() != null && currentSongList.getSongs().size() > 0
                && !TextUtils.isEmpty(playlistName)) {
            for (int i = 0; i < localBeanList.size(); i++) {
                LocalSongBean localBean = localBeanList.get(i);
                if (localBean != null) {
                    if (localBean.getnId() == songId) {
                        playlist.playingIndex = i;
                    }
                    PodcastStreamItem streamInfoItem = new PodcastStreamItem();
                    String fileName = localBean.getFileName();
                    if (!TextUtils.isEmpty(fileName)) {
                        if (fileName.contains(StringResolver.resolve("", ""))) {
                            fileName = fileName.replaceAll(StringResolver.resolve("", ""), "");
                        }
                        int lastIndex = fileName.lastIndexOf(".");
                        if (lastIndex != -1) {
                            fileName = fileName.substring(0, lastIndex);
                        }
                        streamInfoItem.name = fileName;
                    } else {
                        streamInfoItem.name = "";
                    }
                    streamInfoItem.serviceId = 0;
                    streamInfoItem.uploader_name = "";
                    streamInfoItem.url = localBean.getAbsPath();
                    streamInfoItem.id = localBean.getMusicId().substring(0, localBean.musicId.length() - 3);

                    File file = new File(localBean.getAbsPath());
                    if (file.exists()) {
                        streamInfoItem.thumbnailUrl = file.getParent() + StringResolver.resolve("", "");
                    } else {
                        streamInfoItem.thumbnailUrl = "";
                    }

                    streamItemList.add(streamInfoItem);

                    Song song = new Song(localBean.getFileName(), streamInfoItem.thumbnailUrl, "", "", streamInfoItem.id);
                    song.setType(3);
                    songList.add(song);
                }
            }
        }

        playlist.songs = songList;
        playlist.numOfSongs = songList.size();

        MusicRepository.playQueue = playlist;

        PlaylistInfo playlistInfo = new PlaylistInfo();
        return new LocalPlaylist(playlistInfo.getServiceId(), playlistInfo.url, playlistInfo.getNextUrl(), streamItemList, playlist.playingIndex);
    }

    /**
     * Builds a queue from LocalMusic entries without touching currentSongList or the database.
     * index is used as given and is not checked against the list size. The Song objects carry only
     * the name, while the stream items carry the path, the thumbnail and getDefExtra as id.
     */
    public static PlayQueue buildLocalPlaylist(List<LocalMusic> localMusicList, int index) {
        Playlist playlist = new Playlist();

        List<PodcastStreamItem> streamItemList = new ArrayList<>();
        List<Song> songList = new ArrayList<>();

        if (localMusicList != null && localMusicList.size() > 0) {
            for (int i = 0; i < localMusicList.size(); i ++) {
                LocalMusic localMusic = localMusicList.get(i);
                if (localMusic != null) {
                    PodcastStreamItem streamInfoItem = new PodcastStreamItem();
                    streamInfoItem.name = localMusic.getName();
                    streamInfoItem.serviceId = 0;
                    streamInfoItem.uploader_name = "";
                    streamInfoItem.url = localMusic.getLocalPath();
                    File file = new File(localMusic.getLocalPath());
                    if (file.exists()) {
                        streamInfoItem.thumbnailUrl = file.getParent() + StringResolver.resolve("", "");
                    } else {
                        streamInfoItem.thumbnailUrl = "";
                    }
                    streamInfoItem.id = localMusic.getDefExtra();

                    streamItemList.add(streamInfoItem);

                    Song song = new Song(localMusic.getName(), "", "", "", "");
                    song.setType(3);
                    songList.add(song);
                }
            }
        }

        playlist.playingIndex = index;
        playlist.songs = songList;
        playlist.numOfSongs = songList.size();

        MusicRepository.playQueue = playlist;

        PlaylistInfo playlistInfo = new PlaylistInfo();
        return new LocalPlaylist(playlistInfo.getServiceId(), playlistInfo.url, playlistInfo.getNextUrl(), streamItemList, playlist.playingIndex);
    }

    /**
     * Returns a single-station queue, or null when building it throws; a null bean is passed on as
     * a null item list.
     */
    public static PlayQueue buildRadioPlaylist(RadioBean radioBean, int index) {
        try {
            PlaylistInfo playlistInfo = new PlaylistInfo();
            return new RadioPlaylist(playlistInfo.serviceId, playlistInfo.url, playlistInfo.getNextUrl(), convertRadio(radioBean), index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The names the callers use for the builders above and below.

    public static PlayQueue fromPath(String playlistName, int order, long songId) {
        return buildDatabasePlaylist(playlistName, order, songId);
    }

    public static PlayQueue fromPathWithItems(String playlistName, int order, long songId, List<LocalSongBean> localBeanList) {
        return buildPlaylist(playlistName, order, songId, localBeanList);
    }

    public static PlayQueue fromLocalMusic(List<LocalMusic> localMusicList, int index) {
        return buildLocalPlaylist(localMusicList, index);
    }

    public static PlayQueue fromRadio(RadioBean radioBean, int index) {
        return buildRadioPlaylist(radioBean, index);
    }

    /**
     * fromPlaylist, createQueue and createPlayQueue all go to buildSongPlaylist and behave the
     * same.
     */
    public static PlayQueue fromPlaylist(Playlist playlist) {
        return buildSongPlaylist(playlist);
    }

    public static PlayQueue createQueue(Playlist playlist) {
        return buildSongPlaylist(playlist);
    }

    public static PlayQueue createPlayQueue(Playlist playlist) {
        return buildSongPlaylist(playlist);
    }

    /**
     * Sets every song's type to 1 in the caller's Playlist before converting, so the list passed
     * in is changed. The loop sits outside the try, so a null playlist or song list throws instead
     * of returning null; failures while building the SongPlaylist return null.
     */
    public static PlayQueue buildSongPlaylist(Playlist playlist) {
        for (int i = 0; i < playlist.songs.size(); i ++) {
            playlist.songs.get(i).setType(1);
        }
        try {
            PlaylistInfo playlistInfo = new PlaylistInfo();
            return new SongPlaylist(playlistInfo.getServiceId(), playlistInfo.url, playlistInfo.getNextUrl(), convertSongs(playlist), playlist.playingIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null bean; a null name or YouTube id becomes the text "null" through the
     * concatenation, while the cover is passed as is.
     */
    public static Song newReleaseToSong(ChartsBean.DataBean.NewreleaseSongsBean bean) {
        if (bean == null) {
            return null;
        }

        return new Song(bean.getName() + "", bean.getCover(), "", "", bean.getYoutube_id() + "");
    }

    /**
     * Converts the same way as newReleaseToSong.
     */
    public static Song topTrackToSong(ChartsBean.DataBean.ToptrackSongsBean bean) {
        if (bean == null) {
            return null;
        }
        return new Song(bean.getName() + "", bean.getCover(), "", "", bean.getYoutube_id() + "");
    }
}
