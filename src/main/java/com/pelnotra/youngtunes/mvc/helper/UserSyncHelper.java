/*
 * Keeps the signed-in account and its sync state in shared preferences, and drives data sync with
 * the server. Accounts live in one JSON map from uid to UserBean under userMapKey, with the active
 * uid under currentUidKey; isLoggedIn and getCurrentUser read these two keys, and saveUserInfo,
 * removeUserInfo and logoutUser write them. Login-time flows (fetchUserInfo, handleSyncResult,
 * applySyncStatus) use the UserBean sync flags to decide whether to upload local movie history,
 * pull remote data or hand playlist work to PlaylistSyncPresenter. The getDeduped methods clean
 * duplicate and keyless rows out of local SQLite tables inside one transaction before returning
 * them. Two boolean flag maps are stored as JSON in the same way as the account map.
 */
package com.pelnotra.youngtunes.mvc.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.LoginResultBean;
import com.pelnotra.youngtunes.data.bean.TvHistoryBean;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.data.bean.PlayRecordBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.MovieSyncBean;
import com.pelnotra.youngtunes.data.bean.comment.NoticeBean;
import com.pelnotra.youngtunes.data.event.ClearCacheEvent;
import com.pelnotra.youngtunes.data.event.ConfigEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieApi;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.model.AudioRecordBean;
import com.pelnotra.youngtunes.mvc.model.ChannelRecordBean;
import com.pelnotra.youngtunes.mvc.model.UserInfoResultBean;
import com.pelnotra.youngtunes.mvc.model.MovieRecordBean;
import com.pelnotra.youngtunes.mvc.model.VideoBean;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistTrackBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistBean;
import com.pelnotra.youngtunes.mvc.presenter.PlaylistSyncPresenter;
import com.pelnotra.youngtunes.receiver.ReceiverConstants;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.FacebookLoginHelper;
import com.pelnotra.youngtunes.util.GoogleLoginHelper;
import com.pelnotra.youngtunes.util.ListUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;

import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import tracking.ActionHelper;
import tracking.AppSession;

import db.AudioRecordHelper;
import db.ChannelRecordHelper;
import db.DbHelper;
import db.LocalPlaylistHelper;
import db.MovieRecordHelper;
import db.PlaylistRepository;
import db.VideoRecordHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
 *
  * 用户操作及数据同步助手
 */

public class UserSyncHelper {

    /** Stores the player's play mode (AppConstants.KEY_PLAY_MODE). */
    public static void setPlayMode(int mode) {
        // Uses PrefsUtil with AppContext, unlike the rest of the class, which goes through
        // PrefsHelper with App.getContext().
        com.pelnotra.youngtunes.util.PrefsUtil.put(com.pelnotra.youngtunes.util.AppContext.get(), AppConstants.KEY_PLAY_MODE, mode);
    }

    /**
     * True only when the current user's master is exactly "1"; TextUtils.equals treats a null
     * master as not equal.
     */
    public static boolean isMasterOne() {
        return TextUtils.equals(getCurrentUser().master, "1");
    }

    /**
     * Same test as isMasterOne for "2"; since master is one string, at most one of the two can be
     * true.
     */
    public static boolean isMasterTwo() {
        return TextUtils.equals(getCurrentUser().master, "2");
    }

    /**
     * Pulls server-side movie data into local storage. Messages are fetched first with isFirst 1,
     * so they do not raise the message indicators; then MovieDataManager.syncAll runs.
     */
    public static void syncRemoteData() {
        syncPushMessages(1);
        MovieDataManager.getInstance().syncAll(new MovieDataManager.SyncCallback() {
            @Override
            public void onFinished() {
                // The request is made inside onFinished, so the download starts only after the
                // local sync has completed.
                ApiRequests.getMovieSyncData(new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String data) {
                    }

                    @Override
                    public void onFailure(int code, String result) {
                        // The payload is handled in onFailure: its result string is parsed as
                        // MovieSyncBean, and nothing is saved when parsing yields null or no data.
                        MovieSyncBean movieSyncBean = JsonUtils.fromJson(result, MovieSyncBean.class);
                        if (movieSyncBean != null && movieSyncBean.getData() != null) {
                            // Each part goes to its own store: minfo to play history, tinfo to the
                            // TV history list through MovieApi, and tab1 to tab3 to recent movies,
                            // history items and record items. This is the reverse of the mapping
                            // that uploadPlayHistory builds.
                            MovieSyncBean.DataBean dataBean = movieSyncBean.getData();
                            MovieDataManager.getInstance().savePlayHistory(dataBean.getMinfo());
                            MovieApi.getInstance().saveHistoryList(dataBean.getTinfo());
                            MovieDataManager.getInstance().saveRecentMovies(dataBean.getTab1());
                            MovieDataManager.getInstance().saveHistoryItems(dataBean.getTab2());
                            MovieDataManager.getInstance().saveRecordItems(dataBean.getTab3());
                            // Listeners are told only after every store has been written.
                            EventBus.getInstance().post(AppConstants.movieSyncEvent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps a JSON map of key to boolean under flagsKey and replaces only this key's entry, so
     * other flags survive; an empty key writes nothing.
     */
    public static void saveFlagByKey(String key, boolean flag) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // 直接更新一个key
            String json = PrefsHelper.getString(App.getContext(), AppConstants.flagsKey, "");
            Type type = new com.google.gson.reflect.TypeToken<Map<String, Boolean>>() {
            }.getType();
            // With nothing stored, the string is empty and Gson returns null for it, so put throws
            // and control goes to the catch, which writes a fresh one-entry map.
            Map<String, Boolean> contactsMap = new Gson().fromJson(json, type);
            contactsMap.put(key, flag);
            String contactJson = JsonUtils.toJson(contactsMap);
            PrefsHelper.putString(App.getContext(), AppConstants.flagsKey, contactJson);
        } catch (Exception e) {
            // This fallback also runs when the stored JSON cannot be parsed, so the map is
            // replaced by one that holds only this key.
            try {
                // 如果没有，则创建
                Map<String, Boolean> contactsMap = new HashMap<>();
                contactsMap.put(key, flag);
                String contactJson = JsonUtils.toJson(contactsMap);
                PrefsHelper.putString(App.getContext(), AppConstants.flagsKey, contactJson);
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Same storage pattern as saveFlagByKey, but under pairFlagsKey and with the two parts joined
     * by buildFlagKey; if either part is empty, nothing is written.
     */
    public static void saveFlagByPair(String key1, String key2, boolean flag) {
        if (TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2)) {
            return;
        }
        String key = buildFlagKey(key1, key2);
        try {
            // 直接更新一个
            String json = PrefsHelper.getString(App.getContext(), AppConstants.pairFlagsKey, "");
            Type type = new com.google.gson.reflect.TypeToken<Map<String, Boolean>>() {}.getType();
            Map<String, Boolean> contactsMap = new Gson().fromJson(json, type);
            contactsMap.put(key, flag);
            String contactJson = JsonUtils.toJson(contactsMap);
            PrefsHelper.putString(App.getContext(), AppConstants.pairFlagsKey, contactJson);
        } catch (Exception e) {
            // As in saveFlagByKey, a missing or unreadable map is replaced by a new map holding
            // only this entry.
            try {
                // 如果没有则创建
                Map<String, Boolean> contactsMap = new HashMap<>();
                contactsMap.put(key, flag);
                String contactJson = JsonUtils.toJson(contactsMap);
                PrefsHelper.putString(App.getContext(), AppConstants.pairFlagsKey, contactJson);
            } catch (Exception ex) {}
        }
    }

    /**
     * Resumes each sync step the current user has not finished, using the flags stored on
     * UserBean. A step already completed only sends an ActionHelper event, and only when isLogin
     * is true.
     */
    public static void handleSyncResult(boolean isLogin) {
        UserBean userBean = getCurrentUser();
        // getCurrentUser returns null only when the map's entry for the current uid is itself
        // null. When signed out it returns a new blank UserBean, so this check does not stop
        // signed-out calls.
        if (userBean == null) {
            return;
        }

        boolean isSuccessSyncMydl = userBean.isSuccess_Sync_Mydl;
        boolean isSuccessSaveToDbMydl = userBean.isSuccess_SaveToDb_Mydl;
        // Downloads: if never synced, start the sync; if synced but not yet saved to the database,
        // only save; if both are done, nothing is redone.
        if (isSuccessSyncMydl) {
            if (isSuccessSaveToDbMydl) {
                if (isLogin) {
                    ActionHelper.send(CommonConstants.supportUrl);
                }

            } else {
                PlaylistSyncPresenter.saveDownloadsToDb();
            }
        } else {
            PlaylistSyncPresenter.syncDownloads();
        }

        boolean isSuccessSyncCollectPlaylist = userBean.isSuccess_Sync_CollectPlaylist;
        boolean isSuccessSaveToDbFavoritSC = userBean.isSuccess_SaveToDb_FavoritSC;
        boolean isSuccessSaveToDbCreateAndOnlineFavorit = userBean.isSuccess_SaveToDb_CreateAndOnlineFavorit;

        // After a successful collected-playlist sync, its two database saves (favorites, and
        // created and online playlists) are each retried on their own. If the sync itself has not
        // succeeded, both are left to syncCollectedPlaylists.
        if (isSuccessSyncCollectPlaylist) {
            if (isSuccessSaveToDbFavoritSC) {
                if (isLogin) {
                    ActionHelper.send(CommonConstants.helpUrl);
                }
            } else {
                PlaylistSyncPresenter.saveFavoritesToDb();
            }

            if (isSuccessSaveToDbCreateAndOnlineFavorit) {
                if (isLogin) {
                    ActionHelper.send(CommonConstants.loginUrl);
                }
            } else {
                PlaylistSyncPresenter.saveCreatedPlaylistsToDb();
            }
        } else {
            PlaylistSyncPresenter.syncCollectedPlaylists();
        }

        // The radio list has only a sync flag, so it is retried until that flag is set.
        boolean isSuccessRadiolist = userBean.isSuccess_Sync_Radiolist;
        if (!isSuccessRadiolist) {
            PlaylistSyncPresenter.syncRadioList();
        }
    }

    /**
     * Downloads are loaded from storage if synced, and synced otherwise. Favorites and created
     * playlists are loaded only after a successful collected-playlist sync; otherwise nothing is
     * started for them.
     */
    public static void applySyncStatus() {
        UserBean userBean = getCurrentUser();
        if (userBean == null) {
            return;
        }

        boolean isSuccessSyncMydl = userBean.isSuccess_Sync_Mydl;
        if (isSuccessSyncMydl) {
            PlaylistSyncPresenter.loadDownloads(true);
        } else {
            PlaylistSyncPresenter.syncDownloads();
        }

        boolean isSuccessSyncCollectPlaylist = userBean.isSuccess_Sync_CollectPlaylist;
        if (isSuccessSyncCollectPlaylist) {
            PlaylistSyncPresenter.loadFavorites(true);
            PlaylistSyncPresenter.loadCreatedPlaylists(true);
        }
    }

    /**
     * Like applySyncStatus, but passes loginBack to loadCreatedPlaylistsWithCallback so the caller
     * hears when the created playlists load. loginBack gets onFailure(200, "") when getCurrentUser
     * returns null, and it is not passed anywhere when the collected-playlist sync has not
     * succeeded.
     */
    public static void applySyncStatusWithCallback(final ResultCallback loginBack) {
        UserBean userBean = getCurrentUser();
        if (userBean == null) {
            if (loginBack != null) {
                loginBack.onFailure(200, "");
            }
        } else {
            boolean isSuccessSyncMydl = userBean.isSuccess_Sync_Mydl;
            if (isSuccessSyncMydl) {
                PlaylistSyncPresenter.loadDownloads(true);
            } else {
                PlaylistSyncPresenter.syncDownloads();
            }
            boolean isSuccessSyncCollectPlaylist = userBean.isSuccess_Sync_CollectPlaylist;
            if (isSuccessSyncCollectPlaylist) {
                PlaylistSyncPresenter.loadFavorites(true);
                PlaylistSyncPresenter.loadCreatedPlaylistsWithCallback(true, loginBack);
            }
        }

    }

    /**
     * Gathers five pieces of local movie data and sends them in one uploadMovieData call; both
     * callbacks ignore the server reply.
     */
    public static void uploadPlayHistory() {
        List<PlayRecordBean> playRecordBeanList = new ArrayList<>();
        List<HistoryItemBean> infoBeanList = MovieDataManager.getInstance().getPlayHistory();
        // Each play-history item becomes a PlayRecordBean: atime takes totalPlayProgress cast to
        // long, and ctime takes playProgress.
        for (HistoryItemBean infoBean : infoBeanList) {
            PlayRecordBean recordBean = new PlayRecordBean();
            recordBean.setId(infoBean.getMovieId());
            recordBean.setAtime((long) infoBean.totalPlayProgress);
            recordBean.setCtime(infoBean.playProgress);
            playRecordBeanList.add(recordBean);
        }

        String minfo = JSON.toJSONString(playRecordBeanList);
        List<PlayRecordBean> tvHistoryBeanList = new ArrayList<>();
        List<TvHistoryBean> itemBeanList = MovieApi.getInstance().listHistory();
        // TV history records also carry sid from eps_cnts, eid from listId, et from eName and st
        // from sName.
        for (TvHistoryBean itemBean : itemBeanList) {
            PlayRecordBean recordBean = new PlayRecordBean();
            recordBean.setId(itemBean.getMovieId());
            recordBean.setAtime(itemBean.totalPlayProgress);
            recordBean.setCtime(itemBean.playProgress);
            recordBean.setSid(itemBean.eps_cnts);
            recordBean.setEid(itemBean.listId);
            recordBean.setEt(itemBean.eName);
            recordBean.setSt(itemBean.sName);
            tvHistoryBeanList.add(recordBean);
        }

        String tinfo = JSON.toJSONString(tvHistoryBeanList);

        List<String> tab1 = new ArrayList<>();
        List<RecentMovieBean> tab1BeanList = MovieDataManager.getInstance().getRecentMovies();
        for (RecentMovieBean itemBean : tab1BeanList) {
            // Recent movies with videofrom 2 have their id passed through MovieApi.stripSuffix
            // before upload; all others are sent as stored.
            if (itemBean.videofrom == 2) {
                String id = MovieApi.getInstance().stripSuffix(itemBean.getMovieId());
                tab1.add(id);
            } else {
                tab1.add(itemBean.getMovieId());
            }
        }

        String[] tab1Arr = ListUtils.toArray(tab1);

        List<String> tab2 = new ArrayList<>();
        List<HistoryItemBean> tab2BeanList = MovieDataManager.getInstance().getHistoryItems();
        for (HistoryItemBean itemBean : tab2BeanList) {
            tab2.add(itemBean.getMovieId());
        }

        String[] tab2Arr = ListUtils.toArray(tab2);

        List<String> tab3 = new ArrayList<>();
        List<CollectionBean> tab3BeanList = MovieDataManager.getInstance().getRecordItems();
        for (CollectionBean itemBean : tab3BeanList) {
            tab3.add(itemBean.getMovieId());
        }

        String[] tab3Arr = ListUtils.toArray(tab3);

        // Empty results fall back to "[]". The two record lists are fastjson strings, while the
        // three id lists are joined by Arrays.toString, so ids a and b go out as "[a, b]" without
        // quotes. A null array from ListUtils.toArray also becomes "[]".
        ApiRequests.uploadMovieData(TextUtils.isEmpty(minfo) ? "[]" : minfo,
                TextUtils.isEmpty(tinfo) ? "[]" : tinfo,
                tab1Arr == null ? "[]" : Arrays.toString(tab1Arr),
                tab2Arr == null ? "[]" : Arrays.toString(tab2Arr),
                tab3Arr == null ? "[]" : Arrays.toString(tab3Arr),
                new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String data) {
                    }

                    @Override
                    public void onFailure(int code, String result) {
                    }
                });
    }

    /**
     * Merges login data into user, stores it in the uid-keyed account map and marks that uid as
     * current. With a LoginResultBean, its data.uid is used, and an empty one aborts without
     * writing; with null, the uid already on user is used.
     */
    public static void saveUserInfo(LoginResultBean userBean, UserBean user) {
        String uid = user.uid;
        if (userBean != null) {
            uid = userBean.data.uid;
            if (TextUtils.isEmpty(uid)) {
                return;
            }

            // Only these nine fields are copied; every other field on user, such as the sync
            // flags, keeps its current value.
            user.uid = uid;
            user.fid = userBean.data.fid;
            user.master = userBean.data.master;
            user.val = userBean.data.val;
            user.pid = userBean.data.pid;
            user.sub = userBean.data.sub;
            user.pn = userBean.data.pn;
            user.expires_date_ms = userBean.data.expires_date_ms;
            user.fav_plid = userBean.data.fav_plid;
        }

        try {
            // 直接更新一个key
            String json = PrefsHelper.getString(App.getContext(), AppConstants.userMapKey, "");
            // Putting into the parsed map keeps the other stored accounts, and saving the same uid
            // again overwrites its entry. With no stored map, parseUserMap yields null, so put
            // throws and the catch below creates a map holding just this account.
            Map<String, UserBean> userBeanMap = parseUserMap(json);
            userBeanMap.put(uid, user);
            String contactJson = JsonUtils.toJson(userBeanMap);
            PrefsHelper.putString(App.getContext(), AppConstants.userMapKey, contactJson);
            // Writing the current uid makes this account the one that isLoggedIn and
            // getCurrentUser see.
            PrefsHelper.putString(App.getContext(), AppConstants.currentUidKey, uid);
        } catch (Exception e) {
            try {
                // 如果没有，则创建
                Map<String, UserBean> usersMap = new HashMap<>();
                usersMap.put(uid, user);
                String contactJson = JsonUtils.toJson(usersMap);
                PrefsHelper.putString(App.getContext(), AppConstants.userMapKey, contactJson);
                PrefsHelper.putString(App.getContext(), AppConstants.currentUidKey, uid);
            } catch (Exception ex) {
            }
        }
    }

    /** Saves an account read as AccountBean (the same fields as UserBean). */
    public static void saveUserInfo(LoginResultBean userBean, com.pelnotra.youngtunes.mvc.model.AccountBean user) {
        // The AccountBean becomes a UserBean through a JSON round trip, so only fields whose JSON
        // names match in both classes carry over.
        saveUserInfo(userBean, JsonUtils.fromJson(JsonUtils.toJson(user), UserBean.class));
    }

    /**
     * A status of "1" forces a logout with the tip and sync reset; any other status, or a
     * signed-out device, leaves state unchanged.
     */
    public static void onUserStateChanged(String user_status) {
        if (TextUtils.equals("1", user_status)) {
            if (isLoggedIn()) {
                UserSyncHelper.logoutUser(true);
            }
        }
    }

    /**
     * Signs out locally without waiting for the server. The logout request is sent for the current
     * uid, and then the current uid and login info are cleared at once, so isLoggedIn is false
     * before the request finishes.
     */
    public static void logoutUser(boolean isShowTipAndSync) {
        ApiRequests.logout(PrefsHelper.getString(App.getContext(), AppConstants.currentUidKey, ""), new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {}

            @Override
            public void onFailure(int code, String result) {}
        });
        PrefsHelper.putString(App.getContext(), AppConstants.currentUidKey, "");
        PrefsHelper.putString(App.getContext(), AppConstants.loginInfoKey, "");
        // Both promo states in AdBrandManager are switched off for the signed-out session.
        AdBrandManager.getInstance().setPromoFlag(false);
        AdBrandManager.getInstance().setPromoActive(false);
        // Only the event post depends on isShowTipAndSync; the provider sign-outs and sync reset
        // below run either way.
        if (isShowTipAndSync) {
            EventBus.getInstance().post(CommonConstants.adPrivacyUrl);
        }
        // Any exception here is swallowed, and it also skips the steps after it, including
        // resetSyncState.
        try {
            if (GoogleLoginHelper.getInstance(null) != null) {
                if (GoogleLoginHelper.getInstance(null).isSignedIn()) {
                    GoogleLoginHelper.getInstance(null).signOut();
                }
            }
            FacebookLoginHelper.logout();
            // syncAll runs with a null callback, so no remote fetch follows, unlike in
            // syncRemoteData.
            MovieDataManager.getInstance().syncAll(null);
            resetSyncState();
        } catch (Exception e) {
        }

    }

    public static void removeTrackFromPlaylist(String playlistID, String videoID, String uid) {
        PlaylistRepository.removeSong(playlistID, 2, videoID, uid);
    }

    /**
     * New playlists get playlistType 2, the type getFavoritePlaylists selects, along with an empty
     * cover and a song count of zero.
     */
    public static void createPlaylist(String uid, String playlist_name, String playlist_id) {
        PlaylistBean playlist = new PlaylistBean();
        playlist.uid = uid;
        playlist.playlistType = (2);
        playlist.cover = ("");
        playlist.name = (playlist_name);
        playlist.playlist_id = (playlist_id);
        playlist.songs_cnts = (0);
        PlaylistRepository.insert(playlist);
    }

    /**
     * Inserts the given bean as it is, with no defaults filled in.
     */
    public static void savePlaylist(PlaylistBean playlist) {
        PlaylistRepository.insert(playlist);
    }

    /**
     * Loads the account for uid from the server and, when the reply parses, stores it and picks a
     * sync direction. An empty uid or "0" is treated as no account, and nothing is requested.
     */
    public static void fetchUserInfo(String uid) {
        if (TextUtils.isEmpty(uid) || TextUtils.equals("0", uid)) {
            return;
        }
        ApiRequests.getUserInfo(uid, "1", new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                // A code of -2 here only shows a decoded message; no account data is stored on
                // this path.
                if (code == -2) {
                    ToastUtils.show(StringDecoder.getInstance().getText(334));
                }
            }

            @Override
            public void onFailure(int code, String result) {
                // As in the other requests in this class, the account data is read from
                // onFailure's result string.
                UserInfoResultBean userSingleInfoBean = JsonUtils.fromJson(result, UserInfoResultBean.class);
                UserBean user = userSingleInfoBean == null ? null : userSingleInfoBean.data;
                if (user != null) {
                    // logtype is set to "3" before saving. saveUserInfo with null login data keeps
                    // the bean's own uid and makes it current.
                    user.logtype = "3";
                    UserSyncHelper.saveUserInfo(null, user);
                    // msync "0" sends local movie data up, "1" pulls the server copy down, and any
                    // other value syncs in neither direction.
                    if (TextUtils.equals(user.msync, "0")) {
                        UserSyncHelper.uploadPlayHistory();
                    } else if (TextUtils.equals(user.msync, "1")) {
                        UserSyncHelper.syncRemoteData();
                    }
                    // The session is refreshed and listeners are notified only after the account
                    // is saved and the sync has started.
                    AppSession.refresh();
                    EventBus.getInstance().post(CommonConstants.userInfoEvent);
                } else {
                    // When the reply does not yield a user, only a toast is shown and nothing is
                    // stored.
                    ToastUtils.show(StringDecoder.decode("", ""));
                }
            }
        });
    }

    /**
     * Drops uid from the account map and clears the current uid whichever account was current, so
     * the device ends up signed out. If no map is stored, parseUserMap gives null, remove throws
     * and nothing is written.
     */
    public static void removeUserInfo(String uid) {
        try {
            // 直接更新一个key
            String json = PrefsHelper.getString(App.getContext(), AppConstants.userMapKey, "");
            Map<String, UserBean> userBeanMap = parseUserMap(json);
            userBeanMap.remove(uid);
            String contactJson = JsonUtils.toJson(userBeanMap);
            PrefsHelper.putString(App.getContext(), AppConstants.userMapKey, contactJson);
            PrefsHelper.putString(App.getContext(), AppConstants.currentUidKey, "");
        } catch (Exception ex) {}
    }

    /**
     * This and removeFavoriteVideo differ only in the type argument passed to deleteSong: 2 here,
     * 1 there.
     */
    public static void removeFavoriteSong(String songID, String playlist_id) {
        PlaylistRepository.deleteSong(songID, 2, playlist_id);
    }

    public static void removeFavoriteVideo(String songID, String playlist_id) {
        PlaylistRepository.deleteSong(songID, 1, playlist_id);
    }

    /**
     * Clears account-bound message state. The last message time goes back to "0", so the next
     * syncPushMessages asks from the start, and the dot, badge and tip flags are turned off.
     */
    public static void resetSyncState(){
        PrefsHelper.putString(App.getContext(), AppConstants.lastMessageTimeKey, "0");
        PrefsHelper.putBoolean(App.getContext(), AppConstants.messageDotKey, false);
        PrefsHelper.putBoolean(App.getContext(), AppConstants.messageBadgeKey, false);
        PrefsHelper.putBoolean(App.getContext(), AppConstants.messageTipKey, false);
        EventBus.getInstance().post(new ClearCacheEvent());
        // Stored messages are read on the io scheduler, and those with a non-empty root id are
        // collected for deletion, so messages without a root id stay in storage.
        DataManager.getInstance().getSortedDataBeans().subscribeOn(Schedulers.io()).map(new Func1<List<MessageBean.DataBean>, List<MessageBean.DataBean>>() {
            @Override
            public List<MessageBean.DataBean> call(List<MessageBean.DataBean> dataBeanList) {
                List<MessageBean.DataBean> dataBeans = new ArrayList<>();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    for (MessageBean.DataBean dataBean : dataBeanList) {
                        if (TextUtils.isEmpty(dataBean.getRoot_id())) {continue;}
                        dataBeans.add(dataBean);
                    }
                }
                return dataBeans;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageBean.DataBean>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(List<MessageBean.DataBean> dataBeans) {
                // Nothing is deleted when no message has a root id, and errors from the read are
                // ignored.
                if (dataBeans.size() > 0) {
                    DataManager.getInstance().deleteDataBeans(dataBeans).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                }
            }
        });
    }

    /**
     * Gson returns null for an empty string. Callers therefore either test the string first, as
     * isLoggedIn does, or land in a catch block when they use the result.
     */
    public static Map<String, UserBean> parseUserMap(String json) {
        Type type = new com.google.gson.reflect.TypeToken<Map<String, UserBean>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Runs the playlist clean-up first and then keeps entries with playlistType 2.
     */
    public static List<PlaylistBean> getFavoritePlaylists(String uid) {
        List<PlaylistBean> filtered = new ArrayList<>();
        for (PlaylistBean playlist : getDedupedPlaylists(uid)) {
            if (playlist.playlistType == 2) {
                filtered.add(playlist);
            }
        }
        return filtered;
    }

    /**
     * Deletes the playlist's rows that have no youtube_id and every repeat of a youtube_id after
     * its first row, then queries again so the result reflects the deletes. For rows A(x), B(y),
     * C(x), C is deleted and A and B are returned.
     */
    public static List<PlaylistTrackBean> getDedupedSongs(String uid, String playlistId) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // All reads and deletes share one transaction on DbHelper's database, which is marked
        // successful only after the final query.
        db.beginTransaction();
        List<PlaylistTrackBean> songs = VideoRecordHelper.query(uid, playlistId);
        Map<String, PlaylistTrackBean> songMap = new HashMap<>();
        for (PlaylistTrackBean song : songs) {
            int id = song.id_auto_increment;
            String youtubeId = song.youtube_id;
            if (TextUtils.isEmpty(youtubeId)) {
                VideoRecordHelper.deleteById(id);
                continue;
            }
            // The map is only used to tell whether a key was seen before; overwriting its value
            // with the later duplicate does not change which rows survive.
            if (songMap.containsKey(youtubeId)) {
                VideoRecordHelper.deleteById(id);
            }
            songMap.put(youtubeId, song);
        }
        List<PlaylistTrackBean> unique = VideoRecordHelper.query(uid, playlistId);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique;
    }

    /**
     * Same clean-up as getDedupedSongs, applied to the user's movie records and keyed on
     * youtube_id across all of the user's rows.
     */
    public static List<MovieRecordBean> getDedupedRecords(String uid) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<MovieRecordBean> records = MovieRecordHelper.query(uid);
        Map<String, MovieRecordBean> recordMap = new HashMap<>();
        for (MovieRecordBean record : records) {
            int id = record.id_auto_increment;
            if (TextUtils.isEmpty(record.youtube_id)) {
                MovieRecordHelper.deleteById(id);
                continue;
            }
            String youtubeId = record.youtube_id;
            if (recordMap.containsKey(youtubeId)) {
                MovieRecordHelper.deleteById(id);
            }
            recordMap.put(youtubeId, record);
        }
        List<MovieRecordBean> unique = MovieRecordHelper.query(uid);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique;
    }

    /**
     * Playlists are keyed on playlist_id. Rows with an empty id or playlistType -1 are deleted
     * before duplicates are checked, so they never reach the result or the favorite and custom
     * lists built from it.
     */
    public static List<PlaylistBean> getDedupedPlaylists(String uid) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<PlaylistBean> playlists = PlaylistRepository.queryByUid(uid);
        Map<String, PlaylistBean> playlistMap = new HashMap<>();
        for (PlaylistBean playlist : playlists) {
            int id = playlist.id_auto_increment;
            if (TextUtils.isEmpty(playlist.playlist_id) || playlist.playlistType == -1) {
                PlaylistRepository.deleteById(id);
                continue;
            }
            String playlistId = playlist.playlist_id;
            if (playlistMap.containsKey(playlistId)) {
                PlaylistRepository.deleteById(id);
            }
            playlistMap.put(playlistId, playlist);
        }
        List<PlaylistBean> unique = PlaylistRepository.queryByUid(uid);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique;
    }

    /**
     * Type 1 counterpart of getFavoritePlaylists, running the same clean-up first.
     */
    public static List<PlaylistBean> getCustomPlaylists(String uid) {
        List<PlaylistBean> filtered = new ArrayList<>();
        for (PlaylistBean playlist : getDedupedPlaylists(uid)) {
            if (playlist.playlistType == 1) {
                filtered.add(playlist);
            }
        }
        return filtered;
    }

    /**
     * Same youtube_id clean-up, applied to the user's audio records.
     */
    public static List<AudioRecordBean> getDedupedHistory(String uid) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<AudioRecordBean> history = AudioRecordHelper.query(uid);
        Map<String, AudioRecordBean> historyMap = new HashMap<>();
        for (AudioRecordBean item : history) {
            int id = item.id_auto_increment;
            String youtubeId = item.youtube_id;
            if (TextUtils.isEmpty(youtubeId)) {
                AudioRecordHelper.deleteById(id);
                continue;
            }
            if (historyMap.containsKey(youtubeId)) {
                AudioRecordHelper.deleteById(id);
            }
            historyMap.put(youtubeId, item);
        }
        List<AudioRecordBean> unique = AudioRecordHelper.query(uid);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique;
    }

    /**
     * A pair is stored as one string: playlist p1 with video v9 becomes "p1 - v9".
     */
    private static String buildFlagKey(String playlistId, String youtubeId) {
        return playlistId + " - " + youtubeId;
    }

    /**
     * Fetches messages newer than the stored last time and saves them, writing isFirst into each
     * message's comment read status. Only isFirst 0 raises the three message indicators after
     * saving, and nothing is requested when signed out.
     */
    public static void syncPushMessages(final int isFirst) {
        if (!isLoggedIn()) {return;}
        final String lastT = PrefsHelper.getString(App.getContext(), AppConstants.lastMessageTimeKey, "0");
        ApiRequests.getMessages(lastT, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {}

            @Override
            public void onFailure(int code, String result) {
                NoticeBean noticeBean = JsonUtils.fromJson(result, NoticeBean.class);
                // A reply that does not parse, or that has no messages, still posts ConfigEvent(0)
                // and leaves the stored time unchanged.
                if (noticeBean == null || noticeBean.getData() == null) {
                    EventBus.getInstance().post(new ConfigEvent(0));
                    return;
                }
                List<MessageBean.DataBean> infos = noticeBean.getData().getList();
                if (infos == null || infos.size() <= 0) {
                    EventBus.getInstance().post(new ConfigEvent(0));
                    return;
                }
                // Each message gets push_time from its date parsed as an int (0 when the date is
                // empty) and jobid from its id. A date that is not an integer throws out of this
                // callback before anything is saved.
                for (MessageBean.DataBean dataBean : infos) {
                    if (TextUtils.isEmpty(dataBean.getDate())) {
                        dataBean.setPush_time(0);
                    } else {
                        dataBean.setPush_time(Integer.parseInt(dataBean.getDate()));
                    }
                    dataBean.setCommentReadStatus(isFirst);
                    dataBean.setJobid(dataBean.getId());
                    // Messages with a_type "1" get the movie flag, with mid and mname taken from
                    // v_id and title. Type "2" gets the TV flag, with tid and title copied. Other
                    // types get no flag here.
                    if (TextUtils.equals(dataBean.getA_type(), "1")) {
                        dataBean.setFlag(ReceiverConstants.movieFlag);
                        dataBean.setMid(dataBean.getV_id());
                        dataBean.setMname(dataBean.getTitle());
                    } else if (TextUtils.equals(dataBean.getA_type(), "2")) {
                        dataBean.setFlag(ReceiverConstants.tvFlag);
                        dataBean.setTTid(dataBean.getTid());
                        dataBean.setTTname(dataBean.getTitle());
                    }
                }
                // 保存最新的时间戳
                PrefsHelper.putString(App.getContext(), AppConstants.lastMessageTimeKey, infos.get(0).getDate());
                // The first message's date, stored just above, becomes the next request's starting
                // time, so the reply is taken to list the newest message first. The messages are
                // then saved on the io scheduler, and the result is handled on the main thread.
                DataManager.getInstance().saveDataBeans(infos).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<MessageBean.DataBean>>() {
                            @Override
                            public void call(List<MessageBean.DataBean> dataBeen) {
                                // Only a call with isFirst 0 sets the dot, badge and tip flags;
                                // syncRemoteData passes 1, so its fetch leaves them as they were.
                                if (isFirst == 0) {
                                    PrefsHelper.putBoolean(App.getContext(), AppConstants.messageDotKey, true);
                                    PrefsHelper.putBoolean(App.getContext(), AppConstants.messageBadgeKey, true);
                                    PrefsHelper.putBoolean(App.getContext(), AppConstants.messageTipKey, true);
                                    EventBus.getInstance().post(new ConfigEvent(0));
                                }
                            }
                        });
            }
        });
    }

    /**
     * Cleans the user's local video rows in three passes inside one transaction. First, rows
     * missing ytbid or video_type, and repeats of the same ytbid plus video_type, are deleted.
     * Next, rows whose type matches none of three decoded type names are stored again under a
     * decoded type. Last, the re-queried list keeps only rows matching one of two decoded types.
     */
    public static List<VideoBean> getDedupedVideos(String uid) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<VideoBean> videos = LocalPlaylistHelper.query(uid);
        Map<String, VideoBean> videoMap = new HashMap<>();
        for (VideoBean video : videos) {
            int id = video.id_auto_increment;
            if (TextUtils.isEmpty(video.ytbid) || TextUtils.isEmpty(video.video_type)) {
                LocalPlaylistHelper.deleteById(id);
                continue;
            }
            // The key joins id and type, so one ytbid may keep one row per distinct video_type.
            String key = video.ytbid + video.video_type;
            if (videoMap.containsKey(key)) {
                LocalPlaylistHelper.deleteById(id);
            }
            videoMap.put(key, video);
        }
        List<VideoBean> all = LocalPlaylistHelper.query(uid);
        for (VideoBean video : all) {
            String type = video.video_type;
            if (type.equalsIgnoreCase(StringDecoder.decode("", "")) || type.equalsIgnoreCase(StringDecoder.decode("", "")) || type.equalsIgnoreCase(StringDecoder.decode("", ""))) {
            } else {
                // The type is changed by deleting the row and inserting the modified bean, so the
                // row is stored again rather than updated in place.
                LocalPlaylistHelper.deleteById(video.id_auto_increment);
                video.video_type = StringDecoder.decode("", "");
                LocalPlaylistHelper.insert(video);
            }
        }
        List<VideoBean> unique = LocalPlaylistHelper.query(uid);
        // This pass only trims the returned list; rows it drops stay in the table.
        for (Iterator<VideoBean> iterator = unique.iterator(); iterator.hasNext();) {
            VideoBean video = iterator.next();
            String type = video.video_type;
            if (type.equalsIgnoreCase(StringDecoder.decode("", "")) || type.equalsIgnoreCase(StringDecoder.decode("", ""))) {
            } else {
                iterator.remove();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique;
    }

    /**
     * Runs the full video clean-up on every call and then keeps videos whose type equals the name
     * decoded here.
     */
    public static List<VideoBean> getVideosWithType(String uid) {
        List<VideoBean> filtered = new ArrayList<>();
        for (VideoBean video : getDedupedVideos(uid)) {
            if (video.video_type.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                filtered.add(video);
            }
        }
        return filtered;
    }

    /**
     * Same as getVideosWithType, comparing against the type name decoded in this method.
     */
    public static List<VideoBean> getVideosWithOtherType(String uid) {
        List<VideoBean> filtered = new ArrayList<>();
        for (VideoBean video : getDedupedVideos(uid)) {
            if (video.video_type.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                filtered.add(video);
            }
        }
        return filtered;
    }

    /**
     * Parses the stored map on every call, so changes to the returned bean are not stored unless
     * it is passed to saveUserInfo. When signed out, or if reading throws, it returns a new blank
     * UserBean.
     */
    public static UserBean getCurrentUser() {
        UserBean defaultBean = new UserBean();
        try {
            if (isLoggedIn()) {
                String uid = PrefsHelper.getString(App.getContext(), AppConstants.currentUidKey, "");
                String json = PrefsHelper.getString(App.getContext(), AppConstants.userMapKey, "");
                Map<String, UserBean> userBeanMap = parseUserMap(json);
                return userBeanMap.get(uid);
            }
        } catch (Exception e) {
        }

        return defaultBean;
    }

    /**
     * Same youtube_id clean-up, applied to the user's channel records.
     */
    public static List<ChannelRecordBean> getDedupedOfflineItems(String uid) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<ChannelRecordBean> items = ChannelRecordHelper.query(uid);
        Map<String, ChannelRecordBean> itemMap = new HashMap<>();
        for (ChannelRecordBean item : items) {
            int id = item.id_auto_increment;
            String youtubeId = item.youtube_id;
            if (TextUtils.isEmpty(youtubeId)) {
                ChannelRecordHelper.deleteById(id);
                continue;
            }
            if (itemMap.containsKey(youtubeId)) {
                ChannelRecordHelper.deleteById(id);
            }
            itemMap.put(youtubeId, item);
        }
        List<ChannelRecordBean> unique = ChannelRecordHelper.query(uid);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique;
    }

    /**
     * Same result as getCurrentUser, including the blank bean when signed out.
     */
    public static UserBean getUserInfo() {
        return getCurrentUser();
    }

    public static String getCurrentUid() {
        // Only reads the key, whereas isLoggedIn also requires this uid to be in the account map.
        return PrefsHelper.getString(App.getContext(), AppConstants.currentUidKey, "");
    }

    /** Whether the signed-in user's premium comes through a partner (brand) account. */
    public static boolean isBrandVip() {
        UserBean user = getCurrentUser();
        // val 1 alone is not enough: a non-empty brand_uid is also required, and a null user gives
        // false.
        return user != null && user.val == 1 && !TextUtils.isEmpty(user.brand_uid);
    }

    public static boolean isPremiumUser() {
        UserBean user = getCurrentUser();
        // Reads val from the bean getCurrentUser returns, which is a new blank UserBean on a
        // signed-out device.
        return user.val == 1;
    }

    /**
     * Reads the flag saveFlagByPair stored for the same pair; a missing map, a missing entry or
     * unreadable JSON all give false.
     */
    public static boolean getFlagByPair(String key1, String key2) {
        try {
            String json = PrefsHelper.getString(App.getContext(), AppConstants.pairFlagsKey, "");
            Type type = new com.google.gson.reflect.TypeToken<Map<String, Boolean>>() {}.getType();
            Map<String, Boolean> flagsMap = new Gson().fromJson(json, type);
            String key = buildFlagKey(key1, key2);
            Boolean value = flagsMap.get(key);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Counterpart of saveFlagByKey with the same false default for a missing map, a missing entry
     * or unreadable JSON.
     */
    public static boolean getFlagByKey(String key) {
        try {
            String json = PrefsHelper.getString(App.getContext(), AppConstants.flagsKey, "");
            Type type = new com.google.gson.reflect.TypeToken<Map<String, Boolean>>() {}.getType();
            Map<String, Boolean> flagsMap = new Gson().fromJson(json, type);
            Boolean value = flagsMap.get(key);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /** The device's data is synced to an account: a user is signed in. */
    public static boolean isSynced() {
        return isLoggedIn();
    }

    /**
     * Signed in means a non-empty current uid that is also a key in the account map; any read or
     * parse error counts as signed out. For example, after removeUserInfo clears the current uid
     * this returns false, even though other accounts remain in the map.
     */
    public static boolean isLoggedIn() {
        try {
            String uid = PrefsHelper.getString(App.getContext(), AppConstants.currentUidKey, "");
            String json = PrefsHelper.getString(App.getContext(), AppConstants.userMapKey, "");
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(json)) {
                return parseUserMap(json).containsKey(uid);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
