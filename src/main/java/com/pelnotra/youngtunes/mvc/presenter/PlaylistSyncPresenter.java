/*
 * Keeps the current user's music data in step between the server and the local store. Fetch
 * methods post an id through ApiRequests. When the response arrives through onFailure, they parse
 * its body as JSON, tag each item with the uid, store it on a background thread, then set a
 * per-user flag in the user map kept as JSON in preferences. Upload methods gather local library
 * data in the background and post it; most then mark a sync flag on response and refetch. A third
 * group adds or removes songs in remote and local playlists behind a loading dialog.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.LocalVideoBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ObjectResultCallback;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.mvc.helper.MusicLibraryHelper;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.AlbumBean;
import com.pelnotra.youngtunes.mvc.model.DownloadBean;
import com.pelnotra.youngtunes.mvc.model.DownloadListBean;
import com.pelnotra.youngtunes.mvc.model.FavoriteSongBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistInfoBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistDetailBean;
import com.pelnotra.youngtunes.mvc.model.SongInfoBean;

import com.pelnotra.youngtunes.mvc.model.PlaylistDetailBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistTrackBean;
import com.pelnotra.youngtunes.mvc.model.FavoritePlaylistBean;
import com.pelnotra.youngtunes.mvc.model.RecentlyPlayedBean;
import com.pelnotra.youngtunes.mvc.model.RecentSongBean;
import com.pelnotra.youngtunes.mvc.model.YoutubeSongBean;
import com.pelnotra.youngtunes.mvc.model.SongInfoBean;
import com.pelnotra.youngtunes.mvc.model.DownloadItemBean;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.mvc.model.UserPlaylistsBean;
import com.pelnotra.youngtunes.mvc.model.VideoInfoBean;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.NetworkUtils;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking.ActionHelper;
import localdata.AlbumHelper;
import localdata.LocalPlaylistHelper;
import localdata.PlaylistHelper;
import localdata.PlaylistSongHelper;
import localdata.RecentlyPlayedHelper;
import localdata.SongListHelper;
import json.JsonUtils;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

/**
 * All members are static and no instance state is kept. Shared state lives in preferences under
 * USER_MAP, a JSON map from uid to UserBean, and CURRENT_UID.
 */
public class PlaylistSyncPresenter {
    /**
     * Fetches the user's favourite and created playlists and stores each group through
     * savePlaylists under the uid, with types 1 and 2. It does nothing when there is no current
     * user. The response body is handled only in onFailure; onSuccess is empty, so no work happens
     * on that path. Parsing happens inside the callback, and storing happens on a background
     * thread.
     */
    public static void fetchPlaylistsAndCache(final boolean shouldTrack) {
        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }

        ApiRequests.postStringOnlyThree(user.uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
            }

            @Override
            public void onFailure(int code, String msg) {
                // If the parse yields null or has no data, nothing is stored and no flag is set.
                UserPlaylistsBean t = JsonUtils.fromJson(msg, UserPlaylistsBean.class);
                if (t != null && t.data != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            // Each favourite playlist is tagged with the uid and type 1 before
                            // saving; created playlists below get type 2. Either list may be null
                            // and is then skipped on its own.
                            List<PlaylistInfoBean> fav_playlist_info = t.data.fav_playlist_info;
                            if (fav_playlist_info != null) {
                                for (PlaylistInfoBean playlistBean : fav_playlist_info) {
                                    playlistBean.uid = user.uid;
                                    playlistBean.playlistType = 1;
                                }
                                PlaylistHelper.savePlaylists(user.uid, 1, fav_playlist_info);
                            }


                            List<PlaylistInfoBean> own_create_playlist_info = t.data.own_create_playlist_info;
                            if (own_create_playlist_info != null) {
                                for (PlaylistInfoBean playlistBean : own_create_playlist_info) {
                                    playlistBean.uid = user.uid;
                                    playlistBean.playlistType = 2;
                                }
                                PlaylistHelper.savePlaylists(user.uid, 2, own_create_playlist_info);
                            }

                            // Reached after both groups are handled, so the flag is set even when
                            // one or both lists were null.
                            updateCreateAndOnlineFavorite(shouldTrack);
                        }
                    });
                }
            }
        });
    }


    /**
     * Performs the same fetch and store as fetchPlaylistsAndCache, but also reports to the caller.
     * A request onSuccess becomes callback.onSuccess(500, ""), and after storing,
     * callback.onFailure(200, "") is posted to the main thread. A null callback is allowed. The
     * callback hears nothing when there is no user or when the parse yields null or no data.
     */
    public static void fetchPlaylistsAndCacheWithCallback(final boolean shouldTrack, final ResultCallback callback) {
        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }

        ApiRequests.postStringOnlyThree(user.uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (callback != null) {
                    callback.onSuccess(500, "");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                UserPlaylistsBean t = JsonUtils.fromJson(msg, UserPlaylistsBean.class);
                if (t != null && t.data != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            List<PlaylistInfoBean> fav_playlist_info = t.data.fav_playlist_info;
                            if (fav_playlist_info != null) {
                                for (PlaylistInfoBean playlistBean : fav_playlist_info) {
                                    playlistBean.uid = user.uid;
                                    playlistBean.playlistType = 1;
                                }
                                PlaylistHelper.savePlaylists(user.uid, 1, fav_playlist_info);
                            }


                            List<PlaylistInfoBean> own_create_playlist_info = t.data.own_create_playlist_info;
                            if (own_create_playlist_info != null) {
                                for (PlaylistInfoBean playlistBean : own_create_playlist_info) {
                                    playlistBean.uid = user.uid;
                                    playlistBean.playlistType = 2;
                                }
                                PlaylistHelper.savePlaylists(user.uid, 2, own_create_playlist_info);
                            }

                            updateCreateAndOnlineFavorite(shouldTrack);


                            // Posted only after both stores and the flag update have run, so the
                            // playlists are already saved when the caller is notified.
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFailure(200, "");
                                    }
                                }
                            });

                        }
                    });
                }
            }
        });
    }


    public static void fetchPlaylistsInfo() {
        fetchPlaylistsInfoData(true);
    }

    /**
     * Works like fetchPlaylistsAndCache, but stores each group with saveAllPlaylists, which takes
     * only the list, instead of savePlaylists keyed by uid and type. The uid and type are still
     * set on each item before saving.
     */
    public static void fetchPlaylistsInfoData(final boolean shouldTrackAction) {
        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }
        ApiRequests.postStringOnlyThree(user.uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {

                UserPlaylistsBean t = JsonUtils.fromJson(msg, UserPlaylistsBean.class);
                if (t != null && t.data != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            List<PlaylistInfoBean> fav_playlist_info = t.data.fav_playlist_info;
                            if (fav_playlist_info != null) {
                                for (PlaylistInfoBean playlistBean : fav_playlist_info) {
                                    playlistBean.uid = user.uid;
                                    playlistBean.playlistType = 1;
                                }
                                PlaylistHelper.saveAllPlaylists(fav_playlist_info);
                            }


                            List<PlaylistInfoBean> own_create_playlist_info = t.data.own_create_playlist_info;
                            if (own_create_playlist_info != null) {
                                for (PlaylistInfoBean playlistBean : own_create_playlist_info) {
                                    playlistBean.uid = user.uid;
                                    playlistBean.playlistType = 2;
                                }
                                PlaylistHelper.saveAllPlaylists(own_create_playlist_info);
                            }

                            updateCreateAndOnlineFavorite(shouldTrackAction);


                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the created-and-online-favourite stored flag for the current user in the USER_MAP JSON
     * and writes the map back. If any step throws, the map is replaced by a new one holding only
     * the current user object as returned, with this flag not set on it. That happens, for
     * example, when the map has no entry for the uid, because get returns null and the field
     * assignment fails. Other users' entries are then gone. Afterwards, the login tracking action
     * is sent when shouldTrack is true.
     */
    private static void saveCreateAndOnlineFavoriteFlag(boolean shouldTrack) {
        UserBean userBean = UserSyncHelper.getCurrentUser();
        if (userBean != null) {

            String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");

            try {
                Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

                map.get(userBean.uid).isSuccess_SaveToDb_CreateAndOnlineFavorit = true;
                String json = JsonUtils.toJson(map);

                PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
            } catch (Exception e) {
                try {

                    Map<String, UserBean> map = new HashMap<>();
                    map.put(userBean.uid, userBean);

                    String json = JsonUtils.toJson(map);
                    PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
                } catch (Exception e2) {
                }
            }

            PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
            if (shouldTrack) {
                ActionHelper.send(CommonConstants.loginUrl);
            }
        }
    }


    public static void fetchDownloadList() {
        fetchDownloadList(true);
    }

    /**
     * Fetches the user's download list, tags each item with the uid, stores it through
     * LocalPlaylistHelper.saveList and sets the download flag. The check needs only data and
     * dl_list to be non-null, so an empty list still passes and sets the flag.
     */
    public static void fetchDownloadList(final boolean shouldTrack) {
        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }
        ApiRequests.postSingleValue(user.uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {
                final DownloadListBean t = JsonUtils.fromJson(msg, DownloadListBean.class);
                if (t != null && t.data != null && t.data.dl_list != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {

                            List<DownloadItemBean> dl_list = t.data.dl_list;
                            for (DownloadItemBean downloadBean : dl_list) {
                                downloadBean.uid = user.uid;
                            }
                            LocalPlaylistHelper.saveList(dl_list);
                            updateMydl(shouldTrack);
                        }
                    });
                }
            }
        });

    }


    public static void fetchRecentlyPlayed() {
        fetchRecentlyPlayed(true);
    }

    /**
     * Fetches the recently played songs, tags them with the uid, saves them with saveRecent and
     * sets the recently-played flag. Unlike the other responses, the list sits at the top level of
     * the parsed bean, not under data.
     */
    public static void fetchRecentlyPlayed(final boolean shouldTrack) {
        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }
        ApiRequests.postStringOnly(user.uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {
                final RecentlyPlayedBean t = JsonUtils.fromJson(msg, RecentlyPlayedBean.class);
                if (t != null && t.recently_played_info != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            List<RecentSongBean> recently_played_info = t.recently_played_info;
                            for (RecentSongBean recentlyPlayedBean : recently_played_info) {
                                recentlyPlayedBean.uid = user.uid;
                            }
                            RecentlyPlayedHelper.saveRecent(recently_played_info);
                            updateRecentlyPlayed(shouldTrack);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the songs of the user's favourite playlist, keyed by user.fav_plid rather than the
     * uid, and replaces the stored songs for the uid through replaceSongs. The favourite flag is
     * set afterwards, with the help tracking action when shouldTrack is true.
     */
    public static void fetchFavoritePlaylistSongs(final boolean shouldTrack) {
        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }
        ApiRequests.postNonEmptyString(user.fav_plid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, final String msg) {
                final PlaylistDetailBean t = JsonUtils.fromJson(msg, PlaylistDetailBean.class);
                if (t != null && t.data != null && t.data.songs_info != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {

                            List<SongInfoBean> songs_info = t.data.songs_info;
                            // The body is parsed again and re-serialised, and the result is put on
                            // every song. For example, a response with 3 songs yields 3 rows that
                            // share one identical expandStr holding the whole response.
                            PlaylistDetailBean bean = JsonUtils.fromJson(msg, PlaylistDetailBean.class);
                            String expandStr = JsonUtils.toJsonString(bean);
                            for (SongInfoBean songsInfoBean : songs_info) {
                                songsInfoBean.uid = user.uid;
                                songsInfoBean.expandStr = expandStr;
                            }
                            SongListHelper.replaceSongs(user.uid, songs_info);

                            saveFavoriteFlag(shouldTrack);
                        }
                    });
                }
            }
        });
    }

    public static void fetchCollectPlaylists() {
        fetchCollectPlaylistsData(true);
    }

    /**
     * Uses the same request, tagging and expandStr as fetchFavoritePlaylistSongs, but stores
     * through saveSongs instead of replacing the uid's songs, then sets the same favourite flag.
     */
    public static void fetchCollectPlaylistsData(final boolean shouldTrack) {
        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }
        ApiRequests.postNonEmptyString(user.fav_plid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, final String msg) {
                final PlaylistDetailBean t = JsonUtils.fromJson(msg, PlaylistDetailBean.class);
                if (t != null && t.data != null && t.data.songs_info != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            List<SongInfoBean> songs_info = t.data.songs_info;
                            PlaylistDetailBean bean = JsonUtils.fromJson(msg, PlaylistDetailBean.class);
                            String expandStr = JsonUtils.toJsonString(bean);
                            for (SongInfoBean songsInfoBean : songs_info) {
                                songsInfoBean.uid = user.uid;
                                songsInfoBean.expandStr = expandStr;
                            }
                            SongListHelper.saveSongs(songs_info);

                            saveFavoriteFlag(shouldTrack);
                        }
                    });
                }
            }
        });
    }

    /**
     * Does the same read-modify-write of USER_MAP as saveCreateAndOnlineFavoriteFlag, including
     * the fallback that keeps only the current user, but sets the favourite stored flag and sends
     * the help tracking action. It is public, while the other flag savers are private.
     */
    public static void saveFavoriteFlag(boolean shouldTrack) {
        UserBean userBean = UserSyncHelper.getCurrentUser();
        if (userBean != null) {
            String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");

            try {
                Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

                map.get(userBean.uid).isSuccess_SaveToDb_FavoritSC = true;
                String json = JsonUtils.toJson(map);

                PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
            } catch (Exception e) {
                try {

                    Map<String, UserBean> map = new HashMap<>();
                    map.put(userBean.uid, userBean);

                    String json = JsonUtils.toJson(map);
                    PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
                } catch (Exception e2) {
                }
            }

            PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
            if (shouldTrack) {
                ActionHelper.send(CommonConstants.helpUrl);
            }
        }
    }

    /**
     * Sets the download stored flag with the same read-modify-write and fallback; the tracking
     * action here is the support URL.
     */
    private static void saveMydlFlag(boolean shouldTrack) {
        UserBean userBean = UserSyncHelper.getCurrentUser();
        if (userBean != null) {
            String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");

            try {
                Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

                map.get(userBean.uid).isSuccess_SaveToDb_Mydl = true;
                String json = JsonUtils.toJson(map);

                PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
            } catch (Exception e) {
                try {

                    Map<String, UserBean> map = new HashMap<>();
                    map.put(userBean.uid, userBean);

                    String json = JsonUtils.toJson(map);
                    PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
                } catch (Exception e2) {
                }
            }

            PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
            if (shouldTrack) {
                ActionHelper.send(CommonConstants.supportUrl);
            }
        }
    }

    /**
     * Sets the recently-played stored flag with the same read-modify-write and fallback; the
     * tracking action here is the share URL.
     */
    private static void saveRecentlyPlayedFlag(boolean shouldTrack) {
        UserBean userBean = UserSyncHelper.getCurrentUser();
        if (userBean != null) {
            String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");

            try {
                Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

                map.get(userBean.uid).isSuccess_SaveToDb_RecentlyPlayed = true;
                String json = JsonUtils.toJson(map);

                PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
            } catch (Exception e) {
                try {

                    Map<String, UserBean> map = new HashMap<>();
                    map.put(userBean.uid, userBean);

                    String json = JsonUtils.toJson(map);
                    PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
                } catch (Exception e2) {
                }
            }

            PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
            if (shouldTrack) {
                ActionHelper.send(CommonConstants.shareUrl);
            }
        }
    }


    /**
     * Starts the three uploads. uploadLocalSongs returns at once when there is no user. Each
     * upload queues its own background task, so they run independently and can finish in any
     * order.
     */
    public static void uploadAllData() {
        uploadLocalSongs();
        uploadLocalVideos();
        uploadFavorites();
    }


    private static void uploadAllInternal() {

        uploadLocalSongs();
        uploadLocalVideos();
        uploadFavorites();
    }

    /**
     * Reads the uid from CURRENT_UID rather than from the current user object and sets the
     * recently-played sync flag in USER_MAP. Recently played songs are refetched only when the uid
     * had an entry and the write completed. Errors are swallowed, the map is left unchanged and
     * nothing is fetched.
     */
    private static void markRecentlyPlayedSynced() {
        String uid = PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, "");
        String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
        boolean flag = false;

        try {
            Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

            if (map.containsKey(uid)) {
                map.get(uid).isSuccess_Sync_RecentlyPlayed = true;
                String json = JsonUtils.toJson(map);
                PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
                flag = true;
            }
        } catch (Exception e) {
        }


        PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
        if (flag) {

            fetchRecentlyPlayed();
        }
    }

    /**
     * Returns the stored sync flag for the CURRENT_UID entry; a missing entry or any exception
     * gives false.
     */
    public static boolean isRecentlyPlayedSynced() {
        String uid = PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, "");

        String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");

        try {
            Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

            if (map.containsKey(uid)) {
                return map.get(uid).isSuccess_Sync_RecentlyPlayed;
            }
        } catch (Exception e) {
        }


        return false;
    }

    /**
     * Works like fetchDownloadList, but stores through replaceDownloads keyed by uid instead of
     * saveList.
     */
    public static void fetchDownloadListData(final boolean shouldTrack) {
        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }
        ApiRequests.postSingleValue(user.uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {
                final DownloadListBean t = JsonUtils.fromJson(msg, DownloadListBean.class);
                if (t != null && t.data != null && t.data.dl_list != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {

                            List<DownloadItemBean> dl_list = t.data.dl_list;
                            for (DownloadItemBean downloadBean : dl_list) {
                                downloadBean.uid = user.uid;
                            }
                            LocalPlaylistHelper.replaceDownloads(user.uid, dl_list);
                            updateMydl(shouldTrack);
                        }
                    });
                }
            }
        });
    }

    /**
     * Works like fetchRecentlyPlayed, but stores through replaceRecent keyed by uid instead of
     * saveRecent.
     */
    public static void fetchRecentlyPlayedData(final boolean shouldTrack) {


        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }
        ApiRequests.postStringOnly(user.uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {
                final RecentlyPlayedBean t = JsonUtils.fromJson(msg, RecentlyPlayedBean.class);
                if (t != null && t.recently_played_info != null) {

                    ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            List<RecentSongBean> recently_played_info = t.recently_played_info;
                            for (RecentSongBean recentlyPlayedBean : recently_played_info) {
                                recentlyPlayedBean.uid = user.uid;
                            }
                            RecentlyPlayedHelper.replaceRecent(user.uid, recently_played_info);
                            updateRecentlyPlayed(shouldTrack);
                        }
                    });
                }
            }
        });
    }

    /**
     * Purges the given tracks, then writes the number of tracks getDedupedSongs returns for the
     * pair as the count of the type-2 playlist record. The count is read after the purge: if 10
     * tracks come back, 10 is stored. Empty ids or a null list return before anything is written.
     */
    public static void removeLocalSongs(String playlistId, String albumId, final List<PlaylistTrackBean> removeDt) {
        if (TextUtils.isEmpty(playlistId) || TextUtils.isEmpty(albumId)) {
            return;
        }
        if (removeDt == null) {
            return;
        }

        PlaylistSongHelper.purgeSongs(removeDt);

        List<PlaylistTrackBean> playlistSongBeans = UserSyncHelper.getDedupedSongs(playlistId, albumId);

        int numOfSongs = playlistSongBeans.size();

        PlaylistHelper.updatePlaylistCount(playlistId, 2, albumId, numOfSongs);
    }

    /**
     * Works the same as removeLocalSongs, but removes through deleteSongs instead of purgeSongs.
     * AlbumSaveTask passes the current uid as the first argument, the same slot
     * addSongsToLocalPlaylist fills with a uid.
     */
    public static void removeSongsFromLocalPlaylist(String playlistId, String albumId, final List<PlaylistTrackBean> removeDt) {
        if (TextUtils.isEmpty(playlistId) || TextUtils.isEmpty(albumId)) {
            return;
        }
        if (removeDt == null) {
            return;
        }

        PlaylistSongHelper.deleteSongs(removeDt);

        List<PlaylistTrackBean> playlistSongBeans = UserSyncHelper.getDedupedSongs(playlistId, albumId);

        int numOfSongs = playlistSongBeans.size();

        PlaylistHelper.updatePlaylistCount(playlistId, 2, albumId, numOfSongs);
    }


    private static void syncAllInternal() {

        fetchRecentlyPlayed();
        fetchDownloadList();

        fetchCollectPlaylists();
        fetchPlaylistsInfo();

    }

    /**
     * Download counterpart of markRecentlyPlayedSynced. It sets the download sync flag for the
     * CURRENT_UID entry and refetches the download list only when that entry existed and was
     * written.
     */
    private static void markMydlSynced() {

        String uid = PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, "");

        String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
        boolean flag = false;

        try {
            Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

            if (map.containsKey(uid)) {
                map.get(uid).isSuccess_Sync_Mydl = true;
                String json = JsonUtils.toJson(map);
                PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
                flag = true;
            }
        } catch (Exception e) {
        }


        PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
        if (flag) {

            fetchDownloadList();
        }
    }

    /**
     * Returns the download sync flag for the CURRENT_UID entry; a missing entry or any exception
     * gives false.
     */
    public static boolean isMydlSynced() {
        String uid = PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, "");

        String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");

        try {
            Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

            if (map.containsKey(uid)) {
                return map.get(uid).isSuccess_Sync_Mydl;
            }
        } catch (Exception e) {
        }


        return false;
    }


    /**
     * Sets the collected-playlist sync flag for the CURRENT_UID entry. When it was written, it
     * refetches both the favourite songs and the playlist info; the second request starts without
     * waiting for the first.
     */
    private static void markCollectPlaylistSynced() {
        String uid = PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, "");

        String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
        boolean flag = false;

        try {
            Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

            if (map.containsKey(uid)) {
                map.get(uid).isSuccess_Sync_CollectPlaylist = true;
                String json = JsonUtils.toJson(map);
                PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
                flag = true;
            }
        } catch (Exception e) {
        }


        PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
        if (flag) {

            fetchCollectPlaylists();
            fetchPlaylistsInfo();
        }
    }

    /**
     * Returns the collected-playlist sync flag for the CURRENT_UID entry; a missing entry or any
     * exception gives false.
     */
    public static boolean isCollectPlaylistSynced() {
        String uid = PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, "");

        String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");

        try {
            Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

            if (map.containsKey(uid)) {
                return map.get(uid).isSuccess_Sync_CollectPlaylist;
            }
        } catch (Exception e) {
        }


        return false;
    }

    /**
     * In the background, appends the ids of the selected radio items, in selection order, into one
     * string and posts it with the current uid. Nothing is posted when the selection is null or
     * empty. A response through onFailure sets the radio sync flag in USER_MAP for the CURRENT_UID
     * entry. onSuccess clears the flag on the object getCurrentUser returns and writes nothing to
     * preferences.
     */
    public static void uploadRadioList() {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {

                ArrayList<RadioBean> selectedItems = NetworkUtils.getSelectedItems();
                if (selectedItems != null && selectedItems.size() > 0) {
                    String idS = "";
                    for (int i = 0; i < selectedItems.size(); i++) {

                        if (i == selectedItems.size() - 1) {
                            idS += selectedItems.get(i).id;
                        } else {
                            idS += selectedItems.get(i).id + "";
                        }
                    }

                    ApiRequests.postStringPairTwoAlt(
                            UserSyncHelper.getCurrentUid(), idS
                            , new ResultCallback() {
                                @Override
                                public void onSuccess(int code, String msg) {
                                    UserBean userBean = UserSyncHelper.getCurrentUser();
                                    if (userBean == null) {
                                        return;
                                    }
                                    userBean.isSuccess_Sync_Radiolist = false;
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    String uid = PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, "");

                                    String userMapJson = PrefsHelper.getString(App.getAppContext(), PrefKeys.USER_MAP, "");
                                    try {
                                        Map<String, UserBean> map = UserSyncHelper.parseUserMap(userMapJson);

                                        if (map.containsKey(uid)) {
                                            map.get(uid).isSuccess_Sync_Radiolist = true;
                                            String json = JsonUtils.toJson(map);
                                            PrefsHelper.putString(App.getAppContext(), PrefKeys.USER_MAP, json);
                                        }
                                    } catch (Exception e) {
                                    }


                                }
                            }
                    );
                }
            }
        });

    }

    /**
     * Builds three payloads in the background and posts them from the main thread. The first is a
     * JSON list of the secondary playlist's songs with their update time in seconds. The second is
     * a JSON list of the playlists from getRecentlyPlayedList, each with its songs. The third is
     * the album ids appended into one string. A response through onFailure marks the collected
     * playlists synced and refetches them.
     */
    public static void uploadFavorites() {

        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {

                final String sc = "";
                String scIndex = "";
                int count = MusicLibraryHelper.countSecondaryPlaylistSongs();
                // A zero count skips the lookup entirely and leaves this payload empty.
                if (count != 0) {
                    List<FavoriteSongBean> favoriteSongBeans = new ArrayList<>();

                    Playlist playlist = MusicLibraryHelper.findSecondaryPlaylist();
                    List<Song> songs = playlist.songs;
                    for (Song song : songs) {
                        FavoriteSongBean favoriteSongBean = new FavoriteSongBean();
                        favoriteSongBean.youtube_id = song.youtube_id;
                        favoriteSongBean.song_name = song.song_name;

                        // Milliseconds become whole seconds as text through integer division, e.g.
                        // 5,999 ms gives "5".
                        long unixTime = song.updatedAt.getTime() / 1000;
                        favoriteSongBean.fav_timestamp = unixTime + "";

                        favoriteSongBeans.add(favoriteSongBean);
                    }
                    scIndex = JsonUtils.toJsonList(favoriteSongBeans);
                }


                String rpIndex = "";

                int recentlyPlayedCount = MusicLibraryHelper.countRecentlyPlayed();
                if (recentlyPlayedCount != 0) {
                    List<FavoritePlaylistBean> uploadBeans = new ArrayList<>();


                    List<PlaylistEntity> yourPlaylists = MusicLibraryHelper.getRecentlyPlayedList();
                    for (PlaylistEntity yourPlaylist : yourPlaylists) {

                        FavoritePlaylistBean uploadBean = new FavoritePlaylistBean();
                        uploadBean.songs = new ArrayList<>();
                        uploadBean.name = yourPlaylist.name;
                        // The bean is added to the list before its songs are filled, so a playlist
                        // with no usable entries is still sent with an empty song list.
                        uploadBeans.add(uploadBean);

                        List<PlaylistSong> songs1 = MusicLibraryHelper.getEntriesByPlaylistId(yourPlaylist.id);
                        if (songs1.size() > 0) {
                            // Reverses the list in place, so each playlist's songs go out in the
                            // opposite order to the one getEntriesByPlaylistId returns.
                            Collections.reverse(songs1);
                            for (PlaylistSong song : songs1) {

                                // Entries without a youtube id are left out of the upload.
                                if (!TextUtils.isEmpty(song.youtubeId)) {
                                    FavoriteSongBean favoriteSongBean = new FavoriteSongBean();
                                    favoriteSongBean.youtube_id = song.youtubeId;
                                    favoriteSongBean.song_name = song.title;
                                    long unixTime = song.lastModify / 1000;
                                    favoriteSongBean.fav_timestamp = unixTime + "";

                                    uploadBean.songs.add(favoriteSongBean);
                                }

                            }
                        }
                    }


                    rpIndex = JsonUtils.toJsonList(uploadBeans);
                }


                List<Playlist> albumPlaylists = MusicLibraryHelper.getAlbumPlaylists();
                String af = "";
                if (albumPlaylists.size() > 0) {

                    // A single album takes its id directly; with several albums, the ids are
                    // appended in list order.
                    if (albumPlaylists.size() == 1) {
                        af = albumPlaylists.get(0).albumId;
                    } else {
                        for (int i = 0; i < albumPlaylists.size(); i++) {
                            String albumId = albumPlaylists.get(i).albumId;
                            if (i == albumPlaylists.size() - 1) {
                                af += albumId;
                            } else {
                                af += (albumId + "");
                            }
                        }
                    }
                }

                final String fAf = af;

                if (TextUtils.isEmpty(scIndex)) {
                    scIndex = sc;
                }
                if (TextUtils.isEmpty(rpIndex)) {
                    rpIndex = sc;
                }
                if (TextUtils.isEmpty(fAf)) {
                    af = sc;
                }

                final String fScIndex = scIndex;
                final String fRpIndex = rpIndex;

                // The values are copied into final locals so that the Runnable posted to the main
                // thread can capture them; the request is then issued from there.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // The uid is read from CURRENT_UID when this Runnable runs, not from the
                        // user object.
                        ApiRequests.postNineStrings(

                                PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, ""),
                                sc, sc, sc, sc, sc, fScIndex, fRpIndex, fAf
                                , new ResultCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        refreshCollectPlaylist();
                                    }
                                }
                        );
                    }
                });

            }
        });

    }

    /**
     * Builds the same payloads and sends the same request as uploadFavorites, and also reports to
     * an optional callback. A request onSuccess forwards the message with code 500. onFailure
     * first calls refreshCollectPlaylist, then callback.onFailure(200, ""). The method returns at
     * once, and all reporting happens later.
     */
    public static void uploadFavoritesWithCallback(final ResultCallback callback) {

        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {

                final String sc = "";
                String scIndex = "";
                int count = MusicLibraryHelper.countSecondaryPlaylistSongs();
                if (count != 0) {
                    List<FavoriteSongBean> favoriteSongBeans = new ArrayList<>();

                    Playlist playlist = MusicLibraryHelper.findSecondaryPlaylist();
                    List<Song> songs = playlist.songs;
                    for (Song song : songs) {
                        FavoriteSongBean favoriteSongBean = new FavoriteSongBean();
                        favoriteSongBean.youtube_id = song.youtube_id;
                        favoriteSongBean.song_name = song.song_name;

                        long unixTime = song.updatedAt.getTime() / 1000;
                        favoriteSongBean.fav_timestamp = unixTime + "";

                        favoriteSongBeans.add(favoriteSongBean);
                    }
                    scIndex = JsonUtils.toJsonList(favoriteSongBeans);
                }


                String rpIndex = "";

                int recentlyPlayedCount = MusicLibraryHelper.countRecentlyPlayed();
                if (recentlyPlayedCount != 0) {
                    List<FavoritePlaylistBean> uploadBeans = new ArrayList<>();


                    List<PlaylistEntity> yourPlaylists = MusicLibraryHelper.getRecentlyPlayedList();
                    for (PlaylistEntity yourPlaylist : yourPlaylists) {

                        FavoritePlaylistBean uploadBean = new FavoritePlaylistBean();
                        uploadBean.songs = new ArrayList<>();
                        uploadBean.name = yourPlaylist.name;
                        uploadBeans.add(uploadBean);

                        List<PlaylistSong> songs1 = MusicLibraryHelper.getEntriesByPlaylistId(yourPlaylist.id);
                        if (songs1.size() > 0) {
                            Collections.reverse(songs1);
                            for (PlaylistSong song : songs1) {

                                if (!TextUtils.isEmpty(song.youtubeId)) {
                                    FavoriteSongBean favoriteSongBean = new FavoriteSongBean();
                                    favoriteSongBean.youtube_id = song.youtubeId;
                                    favoriteSongBean.song_name = song.title;
                                    long unixTime = song.lastModify / 1000;
                                    favoriteSongBean.fav_timestamp = unixTime + "";

                                    uploadBean.songs.add(favoriteSongBean);
                                }

                            }
                        }
                    }


                    rpIndex = JsonUtils.toJsonList(uploadBeans);
                }


                List<Playlist> albumPlaylists = MusicLibraryHelper.getAlbumPlaylists();
                String af = "";
                if (albumPlaylists.size() > 0) {

                    if (albumPlaylists.size() == 1) {
                        af = albumPlaylists.get(0).albumId;
                    } else {
                        for (int i = 0; i < albumPlaylists.size(); i++) {
                            String albumId = albumPlaylists.get(i).albumId;
                            if (i == albumPlaylists.size() - 1) {
                                af += albumId;
                            } else {
                                af += (albumId + "");
                            }
                        }
                    }
                }

                final String fAf = af;

                if (TextUtils.isEmpty(scIndex)) {
                    scIndex = sc;
                }
                if (TextUtils.isEmpty(rpIndex)) {
                    rpIndex = sc;
                }
                if (TextUtils.isEmpty(fAf)) {
                    af = sc;
                }

                final String fScIndex = scIndex;
                final String fRpIndex = rpIndex;

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ApiRequests.postNineStrings(

                                PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, ""),
                                sc, sc, sc, sc, sc, fScIndex, fRpIndex, fAf
                                , new ResultCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg) {
                                        if (callback != null) {
                                            callback.onSuccess(500, msg);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // The refresh is started before the caller is told, so the
                                        // sync flag is already written when callback.onFailure
                                        // runs.
                                        refreshCollectPlaylist();
                                        if (callback != null) {
                                            callback.onFailure(200, "");
                                        }
                                    }
                                }
                        );
                    }
                });

            }
        });

    }


    /**
     * In the background, describes each local video from the file at its address: display title,
     * format, id, last-modified time and date joined by a space, and size. The list is posted from
     * the main thread with the CURRENT_UID, even when it is empty. A response through onFailure
     * marks downloads synced and refetches them.
     */
    public static void uploadLocalVideos() {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                ArrayList<VideoInfoBean> videoUploadBeans = new ArrayList<>();

                List<LocalVideoBean> localVideos = SongRepository.getLocalVideos();
                for (LocalVideoBean localVideo : localVideos) {

                    VideoInfoBean videoUploadBean = new VideoInfoBean();

                    File file = new File(localVideo.getAddress());
                    videoUploadBean.title = FileHelper.getDisplayFileName(localVideo, file);
                    videoUploadBean.video_type = FileHelper.getAudioFormat(file);
                    videoUploadBean.ytbid = FileHelper.getYoutubeIdBase(localVideo);
                    videoUploadBean.date = FileHelper.formatLastModifiedTime(file) + " " + FileHelper.formatLastModifiedDate(file);
                    videoUploadBean.size = FileHelper.formatFileSize(file);

                    videoUploadBeans.add(videoUploadBean);
                }

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ApiRequests.postVideoList(

                                PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, ""), videoUploadBeans
                                , new ResultCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        refreshMydl();
                                    }
                                }
                        );
                    }
                });

            }
        });

    }

    /**
     * Starts only when there is a current user, though the request itself sends the CURRENT_UID
     * preference. It collects the id, name and artist of each song in the primary playlist in the
     * background and posts them from the main thread. A response through onFailure marks recently
     * played synced and refetches it.
     */
    public static void uploadLocalSongs() {
        final UserBean userBean = UserSyncHelper.getCurrentUser();
        if (userBean == null) {
            return;
        }
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {

                final List<YoutubeSongBean> songUploadBeans = new ArrayList<>();

                List<Song> all = MusicLibraryHelper.getPrimaryPlaylistSongs();
                for (Song song : all) {

                    YoutubeSongBean songUploadBean = new YoutubeSongBean();
                    songUploadBean.yid = song.youtube_id;
                    songUploadBean.song_name = song.song_name;
                    songUploadBean.artist_name = song.artist_name;
                    songUploadBeans.add(songUploadBean);
                }

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ApiRequests.postSongList(

                                PrefsHelper.getString(App.getAppContext(), PrefKeys.CURRENT_UID, ""), songUploadBeans
                                , new ResultCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        refreshRecentlyPlayed();
                                    }
                                }
                        );
                    }
                });

            }
        });

    }

    /** Fetches the account's download list and stores it. */
    public static void saveDownloadsToDb() {
        fetchDownloadList(true);
    }

    /** Marks the download list synced, then fetches it. */
    public static void syncDownloads() {
        markMydlSynced();
    }

    /**
     * Replaces, rather than appends to, the stored download list; the tracking action is sent when
     * shouldTrack is true.
     */
    public static void loadDownloads(boolean shouldTrack) {
        fetchDownloadListData(shouldTrack);
    }

    /** Fetches the songs of the account's favourite list and stores them. */
    public static void saveFavoritesToDb() {
        fetchFavoritePlaylistSongs(true);
    }

    /**
     * Uses the same fetch as saveFavoritesToDb, with tracking left to the caller.
     */
    public static void loadFavorites(boolean shouldTrack) {
        fetchFavoritePlaylistSongs(shouldTrack);
    }

    /** Fetches the account's created and favourite playlists and stores them. */
    public static void saveCreatedPlaylistsToDb() {
        fetchPlaylistsAndCache(true);
    }

    /**
     * Uses the same fetch as saveCreatedPlaylistsToDb, with tracking left to the caller.
     */
    public static void loadCreatedPlaylists(boolean shouldTrack) {
        fetchPlaylistsAndCache(shouldTrack);
    }

    /**
     * Uses the same fetch and store, and also reports to the caller's callback as described in
     * fetchPlaylistsAndCacheWithCallback.
     */
    public static void loadCreatedPlaylistsWithCallback(boolean shouldTrack, ResultCallback callback) {
        fetchPlaylistsAndCacheWithCallback(shouldTrack, callback);
    }

    /** Marks the collected playlists synced, then fetches them. */
    public static void syncCollectedPlaylists() {
        markCollectPlaylistSynced();
    }

    /**
     * Uploads the selected radio list; the flag changes only when the request reports back.
     */
    public static void syncRadioList() {
        uploadRadioList();
    }

    /**
     * Package-level entry that marks recently played synced and refetches it when the entry
     * exists; uploadLocalSongs calls it.
     */
    static void refreshRecentlyPlayed() {
        markRecentlyPlayedSynced();
    }

    /**
     * Package-level entry that marks downloads synced and refetches them; uploadLocalVideos calls
     * it.
     */
    static void refreshMydl() {
        markMydlSynced();
    }

    /**
     * Package-level entry that marks collected playlists synced and refetches them; both favourite
     * uploads call it.
     */
    static void refreshCollectPlaylist() {
        markCollectPlaylistSynced();
    }

    /**
     * Called after the playlist fetches have stored their data.
     */
    static void updateCreateAndOnlineFavorite(boolean shouldTrack) {
        saveCreateAndOnlineFavoriteFlag(shouldTrack);
    }

    /**
     * Called after the download fetches have stored their data.
     */
    static void updateMydl(boolean shouldTrack) {
        saveMydlFlag(shouldTrack);
    }

    /**
     * Called after the recently-played fetches have stored their data.
     */
    static void updateRecentlyPlayed(boolean shouldTrack) {
        saveRecentlyPlayedFlag(shouldTrack);
    }

    /**
     * Used by the callbacks and tasks in this package to close their loading dialog; a null or
     * already hidden dialog is ignored.
     */
    static void hideLoadingDialog(LoadingDialog2 dialog) {
        dismissLoadingDialog(dialog);
    }

    /**
     * Called by AlbumToastTask after an album playlist is saved with its estimated count.
     */
    static void refreshPlaylist(PlaylistInfoBean playlistBean) {

        refreshPlaylistSongCount(playlistBean);
    }

    /**
     * Refetches the playlist's songs by id and sets the bean's song count to the number returned;
     * for example, an estimate of 13 becomes 12 when the server lists 12. The bean is then saved
     * in the background and the playlist update event is sent. A null parse, null data or null
     * song list leaves both the bean and the store as they were.
     */
    private static void refreshPlaylistSongCount(final PlaylistInfoBean playlistBean) {
        ApiRequests.postNonEmptyString(playlistBean.playlist_id, new ResultCallback() {

            @Override
            public void onSuccess(int code, String msg) {

            }

            @Override
            public void onFailure(int code, final String msg) {
                PlaylistDetailBean response = JsonUtils.fromJson(msg, PlaylistDetailBean.class);
                if (response == null) {
                    return;
                }
                PlaylistDetailBean.DataBean t = response.data;
                if (t != null) {
                    List<SongInfoBean> songs_info = t.songs_info;
                    if (songs_info != null) {
                        playlistBean.songs_cnts = songs_info.size();

                        ThreadUtils.runOnBackground(new Runnable() {
                            @Override
                            public void run() {
                                PlaylistHelper.savePlaylist(playlistBean);

                                ActionHelper.send(CommonConstants.playlistUpdateEvent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Adds songs with a default callback: onSuccess shows the server message as a toast, and
     * onLoaded prints an empty line.
     */
    public static void addSongsToPlaylist(final Context ctx, final int type, final List<Song> songs) {
        addSongsToPlaylistWithCallback(ctx, type, songs, new ObjectResultCallback() {
            @Override
            public void onLoaded(int type1, Object obj) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String msg) {

                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Checks the inputs, builds one string from the song ids, shows a loading dialog and posts the
     * add request with the given type; AddSongsCallback handles the response. A null callback,
     * context or list, an empty list, or no current user returns before any dialog appears, and
     * the callback hears nothing in those cases.
     */
    public static void addSongsToPlaylistWithCallback(final Context ctx, final int type, final List<Song> songs, final ObjectResultCallback callback) {
        if (callback == null || ctx == null || songs == null) {
            return;
        }
        if (songs.size() == 0) {
            return;
        }

        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }

        String songListStr = "";
        // One song uses its id alone; with several songs, the ids are appended in list order.
        if (songs.size() == 1) {
            Song song = songs.get(0);
            songListStr += song.youtube_id;
        } else {
            for (int i = 0; i < songs.size(); i++) {
                Song song = songs.get(i);
                if (i == songs.size() - 1) {
                    songListStr += song.youtube_id;
                } else {
                    songListStr += song.youtube_id + "";
                }
            }
        }

        // Created and shown here; it is closed by AddSongsCallback on success or by AddSongsTask
        // on the other path.
        final LoadingDialog2 dialog = new LoadingDialog2(ctx);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();

        ApiRequests.postMixedFieldSet(user.uid, type, "", songListStr, "", "", "",
                new AddSongsCallback(songs, user, type, dialog, callback, ctx));
    }

    /**
     * Checks the context, playlist, album id and songs, then builds one string from the song ids.
     * It stores that string in preferences under a key ending with the album id, shows a loading
     * dialog and posts the add request with the album id; AlbumCallback handles the response. Any
     * failed check, or no current user, returns before anything is stored or shown.
     */
    public static void addSongsToAlbumPlaylist(final Context ctx, final Playlist playlist, List<Song> songs) {
        if (ctx == null || playlist == null) {
            return;
        }
        if (TextUtils.isEmpty(playlist.albumId)) {
            return;
        }
        if (songs == null) {
            return;
        }
        if (songs.size() == 0) {
            return;
        }

        final UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null) {
            return;
        }

        String songListStr = "";
        if (songs.size() == 1) {
            Song song = songs.get(0);
            songListStr += song.youtube_id;
        } else {
            for (int i = 0; i < songs.size(); i++) {
                Song song = songs.get(i);
                if (i == songs.size() - 1) {
                    songListStr += song.youtube_id;
                } else {
                    songListStr += song.youtube_id + "";
                }
            }
        }

        final String fSongListStr = songListStr;

        // Written before the request is sent, so the stored ids remain even if the request never
        // reports back.
        PrefsHelper.putString(ctx, StringResolver.buildKey("", "") + playlist.albumId, fSongListStr);

        final LoadingDialog2 dialog = new LoadingDialog2(ctx);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();

        ApiRequests.postSevenStringsAlt(user.uid, "", fSongListStr, playlist.albumId, "", "", "",
                new AlbumCallback(playlist, songs, dialog, user, ctx));
    }

    /**
     * Adds the tracks to the local playlist for the uid and album, and sets the playlist's count
     * to the number of tracks passed in, not a recount as the remove methods use. It then sets the
     * stored flag for the current uid, rather than the uid argument, paired with the album id;
     * AlbumSaveTask checks that same pair to choose its path. An empty uid or album id, or a null
     * list, does nothing.
     */
    public static void addSongsToLocalPlaylist(final String uid, final String albumId, final List<PlaylistTrackBean> addDt) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(albumId)) {
            return;
        }
        if (addDt == null) {
            return;
        }

        PlaylistSongHelper.addSongs(uid, albumId, addDt);

        PlaylistHelper.updatePlaylistCount(uid, 2, albumId, addDt.size());

        UserSyncHelper.saveFlagByPair(UserSyncHelper.getCurrentUid(), albumId, true);
    }

    /**
     * Saves the albums for the uid and then sets the stored flag keyed by the uid alone. An empty
     * uid or a null list does nothing.
     */
    public static void addLocalAlbums(String uid, List<AlbumBean> addDt) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (addDt == null) {
            return;
        }

        AlbumHelper.saveAlbums(uid, addDt);
        UserSyncHelper.saveFlagByKey(uid, true);
    }

    /**
     * Dismisses only a dialog that exists and is showing, so repeated calls for the same dialog
     * are harmless.
     */
    private static void dismissLoadingDialog(LoadingDialog2 dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
