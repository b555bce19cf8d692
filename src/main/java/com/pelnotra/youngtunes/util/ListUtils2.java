/*
 * Converts app lists into sync payloads and playable rows. toFavSongList turns songs into
 * favourite-song beans, which toOwnPlaylistList reuses for each playlist's songs, and the *Info
 * methods pass these lists, or plain id lists, to JsonUtils.toJson. The remaining methods turn
 * files and finished downloads into LocalSongBean, Music or LocalMusic rows. Every method accepts
 * a null list and skips null items instead of failing.
 */
package com.pelnotra.youngtunes.util;

import com.pelnotra.youngtunes.data.bean.ChannelPlaylistBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.FavoriteInfoBean;
import com.pelnotra.youngtunes.data.bean.LocalSongBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistUrlBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import json.JsonUtils;

/**
 * Turns stored lists (favourites, own playlists, downloads, files) into the shapes the
 * sync requests and the song collections use.
 */
public class ListUtils2 {

    /** Finished downloads have this status. */
    private static final int STATUS_DONE = 8;

    /**
     * Copies only id, YouTube id, song name and artist name, which is all the favourite-song bean
     * carries.
     */
    public static List<FavoriteInfoBean.FavSongBean> toFavSongList(List<Song> songs) {
        List<FavoriteInfoBean.FavSongBean> result = new ArrayList<>();
        if (songs == null) {
            return result;
        }
        for (Song song : songs) {
            if (song == null) {
                continue;
            }
            FavoriteInfoBean.FavSongBean bean = new FavoriteInfoBean.FavSongBean();
            bean.song_id = song.id;
            bean.youtube_id = song.youtube_id;
            bean.song_name = song.song_name;
            bean.artist_name = song.artist_name;
            result.add(bean);
        }
        return result;
    }

    public static List<FavoriteInfoBean.OwnPlaylistBean> toOwnPlaylistList(List<Playlist> playlists) {
        List<FavoriteInfoBean.OwnPlaylistBean> result = new ArrayList<>();
        if (playlists == null) {
            return result;
        }
        for (Playlist playlist : playlists) {
            if (playlist == null) {
                continue;
            }
            FavoriteInfoBean.OwnPlaylistBean bean = new FavoriteInfoBean.OwnPlaylistBean();
            bean.pl_name = playlist.name;
            // Each playlist's songs go through the same conversion, so null songs are dropped here
            // as well.
            bean.songs = toFavSongList(playlist.songs);
            result.add(bean);
        }
        return result;
    }

    public static String favoriteSongsInfo(Playlist favorites) {
        // A null favourites playlist gives toJson an empty list instead of failing.
        return JsonUtils.toJson(toFavSongList(favorites == null ? null : favorites.songs));
    }

    public static String playlistsInfo(List<Playlist> playlists) {
        return JsonUtils.toJson(toOwnPlaylistList(playlists));
    }

    public static String ytbPlaylistsInfo(List<PlaylistUrlBean> playlists) {
        List<String> ids = new ArrayList<>();
        if (playlists != null) {
            for (PlaylistUrlBean bean : playlists) {
                if (bean != null) {
                    // Only the playlist id is sent; everything else about the playlist is left
                    // out.
                    ids.add(bean.getPlaylistId());
                }
            }
        }
        return JsonUtils.toJson(ids);
    }

    public static String channelsInfo(List<ChannelPlaylistBean> channels) {
        List<String> ids = new ArrayList<>();
        if (channels != null) {
            for (ChannelPlaylistBean bean : channels) {
                if (bean != null) {
                    ids.add(bean.channelId);
                }
            }
        }
        return JsonUtils.toJson(ids);
    }

    public static List<LocalSongBean> filesToSongs(List<File> files) {
        List<LocalSongBean> result = new ArrayList<>();
        if (files == null) {
            return result;
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (file == null) {
                continue;
            }
            LocalSongBean bean = new LocalSongBean();
            bean.setAbsPath(file.getAbsolutePath());
            bean.setFileName(file.getName());
            // The id is the index in the input list, nulls included, so [a, null, b] gets ids 0
            // and 2.
            bean.setMusicId(String.valueOf(i));
            bean.setnId(i);
            result.add(bean);
        }
        return result;
    }

    /** Finished downloads of the given kind (1 audio, 2 video, 0 both) as local songs. */
    public static List<LocalSongBean> downloadsToSongs(List<DownloadBean> downloads, int type) {
        List<LocalSongBean> result = new ArrayList<>();
        if (downloads == null) {
            return result;
        }
        for (DownloadBean bean : downloads) {
            // Unfinished downloads are left out in every mode.
            if (bean == null || bean.downStatus != STATUS_DONE) {
                continue;
            }
            // Type 1 drops videos and type 2 drops audio; any other type keeps both.
            if ((type == 1 && !bean.isAudio) || (type == 2 && bean.isAudio)) {
                continue;
            }
            LocalSongBean song = new LocalSongBean();
            String path = bean.getAddress();
            song.setAbsPath(path);
            // The name comes from the stored path when there is one, otherwise from the bean's
            // file name.
            song.setFileName(path == null ? bean.fileName : new File(path).getName());
            song.setMusicId(bean.getYoutubeId());
            song.setnId(bean.getId());
            result.add(song);
        }
        return result;
    }

    /** All finished downloads as local songs; order 1 puts the newest first. */
    public static List<LocalSongBean> toLocalSongs(List<DownloadBean> downloads, int order) {
        // Type 0 keeps audio and video alike.
        List<LocalSongBean> result = downloadsToSongs(downloads, 0);
        if (order == 1) {
            // Order 1 just reverses the download list's own order; any other value keeps it.
            Collections.reverse(result);
        }
        return result;
    }

    public static List<Music> filesToMusics(List<File> files) {
        List<Music> result = new ArrayList<>();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file != null) {
                // Name, absolute path, size in bytes and last-modified time, read from the file at
                // this moment.
                result.add(new Music(file.getName(), file.getAbsolutePath(), file.length(), file.lastModified()));
            }
        }
        return result;
    }

    /** A music file on the device as a local-music row, or null when there is no such file. */
    public static LocalMusic readLocalMusic(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String name = file.getName();
        // Only the last dot counts, so "a.b.mp3" gives "a.b".
        int dot = name.lastIndexOf('.');
        LocalMusic music = new LocalMusic();
        // dot > 0 keeps a name that starts with its only dot, such as ".mp3", whole, and a name
        // with no dot stays as it is.
        music.setName(dot > 0 ? name.substring(0, dot) : name);
        music.setLocalPath(file.getAbsolutePath());
        music.setFileSize(file.length());
        music.setLastModify(file.lastModified());
        return music;
    }
}
