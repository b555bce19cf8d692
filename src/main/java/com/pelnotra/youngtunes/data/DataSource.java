/*
 * Wraps the app's network requests as static methods and reacts to playback events from the app
 * EventBus. Most request methods follow one path: some first run resetToken and read a stored user
 * id and token, then build a Retrofit Call from CleanRetrofit.getService(), attach a response-time
 * listener to the caller's ICallback, and enqueue the call so the result arrives asynchronously
 * through that callback. The static initializer subscribes once, on the main thread, and uses the
 * shared playList, recentPlayList and favoritePlayList to pick songs for PlayerService.C and to
 * keep the recent and favourite lists up to date.
 */
package com.pelnotra.youngtunes.data;

import android.text.TextUtils;

import c4.a_2;
import c4.e_2;
import c4.f_2;
import c4.h;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.Cn9yBean;
import com.pelnotra.youngtunes.data.bean.E0iwBean;
import com.pelnotra.youngtunes.data.bean.E1jqBean;
import com.pelnotra.youngtunes.data.bean.Ib8sBean;
import com.pelnotra.youngtunes.data.bean.Iq7yBean;
import com.pelnotra.youngtunes.data.bean.J3i3Bean;
import com.pelnotra.youngtunes.data.bean.NoncBean;
import com.pelnotra.youngtunes.data.bean.OhoaBean;
import com.pelnotra.youngtunes.data.bean.Ph2rBean;
import com.pelnotra.youngtunes.data.bean.QgagBean;
import com.pelnotra.youngtunes.data.bean.Rs4aBean;
import com.pelnotra.youngtunes.data.bean.UvvaBean;
import com.pelnotra.youngtunes.data.bean.V1yaBean;
import com.pelnotra.youngtunes.data.bean.Wk1bBean;
import com.pelnotra.youngtunes.data.bean.X9o9Bean;
import com.pelnotra.youngtunes.data.bean.Xlw9Bean;
import com.pelnotra.youngtunes.data.bean.XxkyBean;
import com.pelnotra.youngtunes.data.bean.YqlzBean;
import com.pelnotra.youngtunes.data.bean.bkv7;
import com.pelnotra.youngtunes.data.bean.h0if;
import com.pelnotra.youngtunes.data.bean.ihph;
import com.pelnotra.youngtunes.data.bean.jc4u;
import com.pelnotra.youngtunes.data.bean.wopr;
import com.pelnotra.youngtunes.data.event.ICallback;
import com.pelnotra.youngtunes.data.event.ea95;
import com.pelnotra.youngtunes.data.event.lf4q;
import com.pelnotra.youngtunes.data.event.yn4e;
import com.pelnotra.youngtunes.mvc.helper.c_2;
import com.pelnotra.youngtunes.util.d1_2;
import com.pelnotra.youngtunes.util.e2_2;
import com.pelnotra.youngtunes.util.j0_2;
import com.pelnotra.youngtunes.util.l1;
import com.pelnotra.youngtunes.util.m_2;
import com.pelnotra.youngtunes.util.q_2;
import com.pelnotra.youngtunes.util.r1_2;
import com.pelnotra.youngtunes.util.s0_2;
import com.pelnotra.youngtunes.util.s1_2;
import com.shapps.mintubeapp.PlayerService;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class DataSource {

    /**
     * The list the player works from; the static event handler reads and moves it, and its cover
     * is passed with every song this class hands to PlayerService.C.
     */
    public static bkv7 playList = new bkv7();
    /**
     * Not initialised here, so it is null until assigned; the event handler calls addSong on it
     * whenever the song it checks has type 1, so it must be set before such events arrive.
     */
    public static bkv7 recentPlayList;
    /**
     * Also starts as null; yn4e events add or remove songs on it, so it must be assigned before
     * the first such event.
     */
    public static bkv7 favoritePlayList;
    public static boolean playBackground = true;
    /**
     * Holds the single EventBus subscription created in the static initializer, which runs once
     * when the class is first loaded.
     */
    private static CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Sends a status check with the fixed argument "72" and the map from h.h(); unlike the account
     * methods it neither runs resetToken nor reads a stored id or token.
     */
    public static void checkStatus(ICallback<Wk1bBean> callback) {
        // Taken before the call is built, so the measured time covers the whole request; the
        // anonymous listener below can read it only because it is effectively final.
        long startTime = System.currentTimeMillis();

        Call call = CleanRetrofit.getService().checkStatus("72", com.pelnotra.youngtunes.mvc.common.h.h());
        // The listener is set before enqueue so it is in place before any response can be
        // delivered; the callback supplies the end time, and the listener turns the difference
        // into seconds.
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                // The seconds value is passed to s0_2.c together with the result of j0_2.l, and
                // the string it returns is what d1_2.f4 receives.
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                // d1_2.f4 receives the full URL of the HTTP request behind the call as a string,
                // the value r1_2.l derives from the call, and the timing string.
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        // enqueue runs the request asynchronously; success or failure goes to the same callback
        // that now holds the timing listener.
        call.enqueue(callback);
    }

    /**
     * Sends an id, name, image and integer type together with the client id from q_2.D(); it does
     * not call resetToken or read the stored user id and token.
     */
    public static void favYtbPlOrChannel(String id, String name, String image, int type,
                                         ICallback<wopr> callback) {
        String clientId = q_2.D();
        long startTime = System.currentTimeMillis();
        // The client id is read before startTime is taken, so reading it is not part of the
        // measured time.
        Call call = CleanRetrofit.getService().favYtbPlChannel(id, name, image, type, clientId,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 查询歌曲收藏状态
     *
     * @param songId
     * @param songName
     * @param callback
     */
    public static void isSongFavStatus(String songId, String songName, ICallback<V1yaBean> callback) {
        // Runs before the stored values are read and before h.h() is passed to the service, so its
        // write through h.h() happens before this request is built.
        resetToken();


        // User id and token are read under m_2.R and m_2.S, with the empty string as the default
        // passed to l1.b; whatever comes back is sent as is.
        String userId = (String) l1.b(App.k().getApplicationContext(),
                m_2.R, "");
        String userToken = (String) l1.b(App.k().getApplicationContext(),
                m_2.S, "");

        long startTime = System.currentTimeMillis();

        // Declared without a value and assigned exactly once in either branch, which keeps it
        // effectively final for the listener below; adding a second assignment would stop it
        // compiling.
        Call<V1yaBean> call;
        // TextUtils.isEmpty treats null and "" alike and is tested first, so songId.equals never
        // runs on null; a songId that is empty or equals the j0_2.l value makes the lookup go by
        // songName through isSongFavStatus2, otherwise it goes by songId.
        if (TextUtils.isEmpty(songId) || songId.equals(j0_2.l("", ""))) {
            call = CleanRetrofit.getService().isSongFavStatus2(songName, userToken, userId,
                    com.pelnotra.youngtunes.mvc.common.h.h());
        } else {
            call = CleanRetrofit.getService().isSongFavStatus(songId, userToken, userId,
                    com.pelnotra.youngtunes.mvc.common.h.h());
        }
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 获取歌单详情
     *
     * @param playingListId
     * @param userToken
     * @param userId
     * @param callback
     */
    public static void onShowPlayList(String playingListId, String userToken,
                                      String userId, ICallback<ihph> callback) {
        // Unlike the methods that read stored credentials, this one takes userToken and userId
        // from the caller; getPlayList feeds it the values read under m_2.S and m_2.R.
        resetToken();
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().showPlayList(playingListId, userToken,
                userId, com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 获取我的的歌单与我喜欢的歌
     *
     * @param userToken
     * @param userId
     * @param callback
     */
    public static void onLoadUserInfoPlayList(String userId, String userToken,
                                              ICallback<Iq7yBean> callback) {
        // Takes userId before userToken, the reverse of onShowPlayList's parameter order, and
        // passes them to the service in that same order.
        resetToken();
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().onLoadUserInfoPlayList(userId, userToken,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 添加歌单
     *
     * @param collectionName
     * @param callback
     */
    public static void userAddCollections(String collectionName,
                                          ICallback<Rs4aBean> callback) {
        // Only the new collection name comes from the caller; the user id and token are read from
        // storage after resetToken has run.
        resetToken();


        String userIdl = (String) l1.b(App.k().getApplicationContext(),
                m_2.R, "");
        String userTokenl = (String) l1.b(App.k().getApplicationContext(),
                m_2.S, "");

        long startTime = System.currentTimeMillis();

        Call call = CleanRetrofit.getService().userAddCollections(collectionName, userTokenl, userIdl,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 向歌单添加歌曲，没有歌曲id时按歌曲信息添加
     *
     * @param playingListId
     * @param songId
     * @param callback
     */
    public static void userAddSongToCollections(String playingListId,
                                                String songId, String songName, String artist,
                                                String album, String songUrl, ICallback<Rs4aBean> callback) {
        // Picks one of two service overloads: without a usable songId it sends songName, artist,
        // album and songUrl so the song is identified by its details; with one it sends only
        // songId and songName, and artist, album and songUrl are dropped.
        resetToken();

        Call call;

        String userIdl = (String) l1.b(App.k().getApplicationContext(),
                m_2.R, "");
        String userTokenl = (String) l1.b(App.k().getApplicationContext(),
                m_2.S, "");

        long startTime = System.currentTimeMillis();

        // Example: a null or "" songId, or one equal to the j0_2.l value, takes the details
        // branch; a songId such as "abc" takes the id branch.
        if (TextUtils.isEmpty(songId) || songId.equals(j0_2.l("", ""))) {
            call = CleanRetrofit.getService().userAddSongToCollections(playingListId,
                    songName, artist, album, songUrl, userTokenl, userIdl,
                    com.pelnotra.youngtunes.mvc.common.h.h());
        } else {
            call = CleanRetrofit.getService().userAddSongToCollections(playingListId, songId,
                    songName, userTokenl, userIdl, com.pelnotra.youngtunes.mvc.common.h.h());
        }
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 删除歌单
     *
     * @param collectionId 歌单id
     * @param callback
     */
    public static void userDelCollections(String collectionId, ICallback<Rs4aBean> callback) {
        // Sends the collection id with the stored token and id; collectionId is the only value the
        // caller supplies.
        resetToken();

        String userId = (String) l1.b(App.k().getApplicationContext(),
                m_2.R, "");
        String userToken = (String) l1.b(App.k().getApplicationContext(),
                m_2.S, "");

        long startTime = System.currentTimeMillis();

        Call call = CleanRetrofit.getService().userDelCollections(collectionId, userToken, userId,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 取消我喜欢的单曲 或者者 取消喜欢的歌单
     *
     * @param collectionId
     * @param callback
     */
    public static void userDelPlaylistSong(String playlistId, String collectionId, ICallback<Rs4aBean> callback) {
        // Reads only the stored user id; in the argument slot where the neighbouring methods pass
        // the token stored under m_2.S, this call passes c_2.v() instead.
        resetToken();

        String userId = (String) l1.b(App.k().getApplicationContext(),
                m_2.R, "");
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().userDelPlaylistSong(playlistId, collectionId, c_2.v(), userId,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 增加单曲
     *
     * @param favoriteType
     * @param callback
     */
    public static void userSongFavOperation(String playlistId, int favoriteType, String songId, String songName,
                                            String artist, String album, String songUrl, ICallback<Rs4aBean> callback) {
        // favoriteType is passed unchanged to whichever overload is chosen; the songId rule
        // matches userAddSongToCollections, with the details overload sending songName, artist,
        // album and songUrl.
        resetToken();

        String userId = (String) l1.b(App.k().getApplicationContext(),
                m_2.R, "");
        String userToken = (String) l1.b(App.k().getApplicationContext(),
                m_2.S, "");

        long startTime = System.currentTimeMillis();

        Call call;
        if (TextUtils.isEmpty(songId) || songId.equals(j0_2.l("", ""))) {
            call = CleanRetrofit.getService().userSongFavOperation(playlistId, favoriteType, songName, artist,
                    album, songUrl, userToken, userId, com.pelnotra.youngtunes.mvc.common.h.h());
        } else {
            call = CleanRetrofit.getService().userSongFavOperation(playlistId, favoriteType, songId, songName,
                    userToken, userId, com.pelnotra.youngtunes.mvc.common.h.h());
        }
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * pageIndex and keyword go straight to the service with no range or null check here, and no
     * stored credentials or resetToken are involved.
     */
    public static void searchSongs(int pageIndex, String keyword, ICallback<X9o9Bean> callback) {
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().searchSongs(pageIndex, keyword,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Calls searchPlayLists on the service with the integer type and key; the result comes back as
     * OhoaBean through the callback.
     */
    public static void searchPlayList(int type, String key, ICallback<OhoaBean> callback) {
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().searchPlayLists(type, key,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Builds its own parameter map instead of passing h.h() directly; its entries are copied into
     * a new HashMap, so the extra share entry goes only into this request's map.
     */
    public static void getYoutubeShare(String key, ICallback<QgagBean> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(com.pelnotra.youngtunes.mvc.common.h.h());

        // The share value comes from s1_2.f with e2_2.j() and "" as its last argument, and is put
        // into the map before d1_2.L0 receives it, so L0 sees the complete map.
        String share = s1_2.f(e2_2.j(), j0_2.l("", ""), "");
        map.put(j0_2.l("", ""), share);
        d1_2.L0(map);

        long startTime = System.currentTimeMillis();
        // The copied map is sent in place of h.h(), so the key argument and this map make up the
        // request.
        Call call = CleanRetrofit.getService().getYoutTtubeShare(key, map);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * pageIndex, keyId and playlistName are forwarded in that order; the method adds nothing
     * beyond the timing listener.
     */
    public static void getTagPlaylist(int pageIndex, int keyId, String playlistName,
                                      ICallback<Cn9yBean> callback) {
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().getTagPlaylist(pageIndex, keyId, playlistName,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 取搜索词
     *
     * @param callback
     */
    public static void getHotword(ICallback<J3i3Bean> callback) {
        // Needs no arguments besides the callback; only the map from h.h() is sent.
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().getHotword(com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 发现界面
     *
     * @param callback
     */
    public static void getDiscovery(ICallback<UvvaBean> callback) {

        // The id here is read under m_2.n0, not the m_2.R key the account methods use, and it is
        // sent after q_2.f() as the second argument; resetToken is not run.
        String userId = (String) l1.b(App.k().getApplicationContext(),
                m_2.n0, "");
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().getDiscovery(q_2.f(),
                userId, com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 获取排行榜
     *
     * @param callback
     */
    public static void getChartDatas(ICallback<Ib8sBean> callback) {
        // Like getHotword it sends only the h.h() map and reports its result as Ib8sBean.
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().getChartDatas(com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 获取歌单
     *
     * @param playingListId
     * @param callback
     */
    public static void getPlayList(String playingListId, ICallback<ihph> callback) {
        Call call;

        // When the flag stored under m_2.O is true (false is the default passed), the request goes
        // to onShowPlayList with the stored token and id, which runs resetToken and its own
        // timing; the return keeps a second request from being sent.
        if(App.j.j(m_2.O,false)){
            String userId = (String) l1.b(App.k().getApplicationContext(),
                    m_2.R, "");
            String userToken = (String) l1.b(App.k().getApplicationContext(),
                    m_2.S, "");
            onShowPlayList(playingListId,userToken,userId,callback);
            return;
        }
        long startTime = System.currentTimeMillis();
        // Otherwise only the playlist id and the h.h() map are sent, without resetToken or stored
        // credentials.
        call = CleanRetrofit.getService().getPlayList(playingListId, com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * The only request in this class that sends neither the h.h() map nor a map built from it;
     * slKey is its sole argument.
     */
    public static void getThinkWords(String slKey, ICallback<XxkyBean> callback) {
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().getThinkWords(slKey);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Calls getSearchBestMatch with the key and the h.h() map; the result type is h0if.
     */
    public static void getBestMatch(String key, ICallback<h0if> callback) {
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().getSearchBestMatch(key, com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends a song id rather than a playlist id, yet reports an ihph like getPlayList and
     * onShowPlayList, so one callback type can handle all three.
     */
    public static void getPlayListToday(String songId, ICallback<ihph> callback) {
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().getPlayListToday(songId, com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 相似推荐
     *
     * @param songId
     * @param callback
     */
    public static void getSingleRecommends(String songId, ICallback<E1jqBean> callback) {
        // Calls the service's getRecBeans with the song id and reports an E1jqBean.
        long startTime = System.currentTimeMillis();
        Call call = CleanRetrofit.getService().getRecBeans(songId, com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    // 保存的令牌为空时用当前时间代替
    private static void resetToken() {
        // Reads a stored value through App.k(); every call then writes one entry through h.h():
        // the stored value when it is non-empty, else the current time in milliseconds as a
        // decimal string. Example: an empty stored value at a clock of 1234567 ms writes
        // "1234567".
        String userToken = (String) l1.b(App.k(),
                j0_2.l("", ""),
                "");
        // isEmpty also treats null as empty, so a null read falls to the time branch instead of
        // writing null.
        if (!TextUtils.isEmpty(userToken)) {
            com.pelnotra.youngtunes.mvc.common.h.h()
                    .put(j0_2.l("", ""),
                            userToken);
        } else {
            com.pelnotra.youngtunes.mvc.common.h.h()
                    .put(j0_2.l("", ""),
                            System.currentTimeMillis() + "");
        }
    }

    //上传新增的下载歌曲
    public static void syncMydlOperAdd(final String favoritePlayListId, List<Xlw9Bean> mDownloadedSongs,
                                       ICallback<E0iwBean> callback) {
        // The downloaded songs are turned into one value by q3.a_2.b and sent as a single map
        // entry with favoritePlayListId; nothing checks the list first, so an empty list still
        // produces a request.
        long startTime = System.currentTimeMillis();

        HashMap<String, String> map = new HashMap<>();
        map.put(j0_2.l("", ""), q3.a_2.b(mDownloadedSongs));
        Call call = CleanRetrofit.getService().syncMydlOperAdd(favoritePlayListId,map,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;

                // 3.计算使用的时间

                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    //删除下载歌曲
    public static void syncMydlOperDel(String playlistId, List<NoncBean> formattedDeleteQueue,
                                       ICallback<YqlzBean> callback) {
        // Mirrors syncMydlOperAdd for deletions: formattedDeleteQueue becomes one map entry
        // through q3.a_2.b and is sent with playlistId, and the reply arrives as YqlzBean.
        long startTime = System.currentTimeMillis();

        HashMap<String, String> map = new HashMap<>();
        map.put(j0_2.l("", ""), q3.a_2.b(formattedDeleteQueue));
        Call call = CleanRetrofit.getService().syncMydlOperDel(playlistId,map,
                com.pelnotra.youngtunes.mvc.common.h.h());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long time) {

                // 2.得到结束的时间
                long endTime = time;
                // 3.计算使用的时间
                double costTime = (endTime - startTime)/1000.0;
                String costTimeString = "";
                costTimeString= s0_2.c(j0_2.l("", ""),costTime);
                d1_2.f4(call.request().url()+"", r1_2.l(call), costTimeString);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends the song id, name, playlist id and integer time and enqueues at once; no timing
     * listener is attached and resetToken is not run, so this request never reaches d1_2.f4 from
     * here.
     */
    public static void sendDataPoint2(String songId, String songName, String playingListId
            , int time,ICallback<Ph2rBean> callback) {
        CleanRetrofit.getService().sendDataPoint2(songId, songName, playingListId, time,
                com.pelnotra.youngtunes.mvc.common.h.h()).enqueue(callback);
    }

    /**
     * Returns the flag stored under m_2.A0, with false as the default passed to s1_2.b.
     */
    public static boolean isDowbload() {
        return s1_2.b(App.k(), m_2.A0, false);
    }

    static {
        // Set up in the static initializer, so the subscription starts the first time DataSource
        // is used; observeOn(mainThread) runs the handler on the Android main thread, and doOnNext
        // only acts because subscribe activates the chain.
        mSubscriptions.add(EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // An e_2 event steps back only when playList.hasLast() is true:
                        // PlayerService.C gets the youtube id from playList.last() with the name
                        // and artist from getCurrentSong() and the playlist cover; otherwise
                        // nothing happens.
                        if (o instanceof e_2) {
                            if (playList.hasLast()) {
                                PlayerService.C(playList.last().youtube_id, null, playList.getCurrentSong().getSong_name(),playList.cover,playList.getCurrentSong().getArtist_name());
                                // Only songs whose getType() is 1 are added to recentPlayList,
                                // which must be non-null at this point.
                                if(playList.getCurrentSong().getType()==1){
                                    recentPlayList.addSong(playList.getCurrentSong());
                                }
                                // h is posted before a_2 here and in the f_2 and lf4q branches, so
                                // listeners see h first.
                                EventBus.getInstance().post(new h());
                                EventBus.getInstance().post(new a_2());
                            }
                        } else if (o instanceof f_2) {
                            // f_2 moves forward only when hasNext(false) is true, taking the id
                            // from next(); when it returns false the event is ignored.
                            if (playList.hasNext(false)) {
                                PlayerService.C(playList.next().youtube_id, null, playList.getCurrentSong().getSong_name(),playList.cover,playList.getCurrentSong().getArtist_name());
                                if(playList.getCurrentSong().getType()==1){
                                    recentPlayList.addSong(playList.getCurrentSong());
                                }
                                EventBus.getInstance().post(new h());
                                EventBus.getInstance().post(new a_2());
                            }
                        } else if (o instanceof yn4e) {
                            jc4u song = ((yn4e) o).song;
                            // A yn4e event's song is added to favoritePlayList when its favorite
                            // field is true and removed otherwise; nothing is sent to the player.
                            if (song.favorite) {
                                favoritePlayList.addSong(song);
                            } else {
                                favoritePlayList.removeSong(song);
                            }
                        } else if (o instanceof lf4q) {
                            // Plays the event's own song with playList.cover, but the type check
                            // and the recentPlayList entry use playList.getCurrentSong(), not that
                            // song.
                            jc4u song = ((lf4q) o).getSong();
                            PlayerService.C(song.youtube_id, null, song.getSong_name(),playList.cover,song.getArtist_name());
                            if(playList.getCurrentSong().getType()==1){
                                recentPlayList.addSong(playList.getCurrentSong());
                            }
                            EventBus.getInstance().post(new h());
                            EventBus.getInstance().post(new a_2());
                        } else if (o instanceof ea95) {
                            ea95 event = (ea95) o;
                            // The return value of getSong is discarded; only the index and the
                            // isCurrent flag decide what happens.
                            event.getSong();
                            int index = event.getIndex();
                            boolean currentSongChange = event.isCurrent();
                            // Example: index 3 with isCurrent true sets playingIndex to 3 when
                            // hasNext(false) is true, but to 0 when it is false; with isCurrent
                            // false playingIndex stays as it was in both branches, and
                            // PlayerService.C still receives the current song.
                            if (playList.hasNext(false)) {
                                if (currentSongChange) {
                                    playList.playingIndex = index;
                                }
                                PlayerService.C(playList.getCurrentSong().youtube_id, null, playList.getCurrentSong().getSong_name(),playList.cover,playList.getCurrentSong().getArtist_name());
                                if(playList.getCurrentSong().getType()==1){
                                    recentPlayList.addSong(playList.getCurrentSong());
                                }
                                EventBus.getInstance().post(new h());
                                // a_2 is posted only when the current song changed, while h is
                                // posted either way.
                                if(currentSongChange) {
                                    EventBus.getInstance().post(new a_2());
                                }
                            }else{
                                if (currentSongChange) {
                                    playList.playingIndex = 0;
                                }
                                PlayerService.C(playList.getCurrentSong().youtube_id, null, playList.getCurrentSong().getSong_name(),playList.cover,playList.getCurrentSong().getArtist_name());
                                if(playList.getCurrentSong().getType()==1){
                                    recentPlayList.addSong(playList.getCurrentSong());
                                }
                                EventBus.getInstance().post(new h());
                                if(currentSongChange) {
                                    EventBus.getInstance().post(new a_2());
                                }
                            }

                        }
                    }
                }).subscribe(EventBus.defaultSubscriber()));
    }
}
