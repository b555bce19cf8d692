/*
 * Static entry points that turn caller arguments into Retrofit requests and enqueue them with the
 * caller's callback, so results arrive asynchronously. Each request starts from a fresh map
 * returned by the mvc.common ApiClient's buildCommonParams, gets extra entries whose keys come
 * from StringResolver, and is sent through the ApiService obtained from this package's ApiClient.
 * Several methods also trim the shared static AdBrandManager.lastUrl, or add the signed-in user's
 * uid. searchSuggestions also reports the elapsed request time through EventReporter.
 */
package com.pelnotra.youngtunes.data;

import android.text.TextUtils;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.Endpoint116Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint397Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint408Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint317Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint202Bean;
import com.pelnotra.youngtunes.data.bean.SuggestionBean;
import com.pelnotra.youngtunes.data.bean.Endpoint151Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint144Bean;
import com.pelnotra.youngtunes.data.bean.Sa1bBean;
import com.pelnotra.youngtunes.data.bean.YrfxBean;
import com.pelnotra.youngtunes.data.bean.Zav5Bean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.data.event.ApiCallback3;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.Map;

/**
 * 数据仓库
 * <p>
 * 提供应用内各类网络或本地数据查询、资源获取的统一入口。
 */
public class DataRepository {

    /**
     * 请求 /408/
     *
     * @param yid    yid
     * @param apikey apikey
     */
    public static void loadEndpoint408(String yid, String apikey, ApiCallback2<Endpoint408Bean> callback) {

        // The try covers building the map and enqueuing. If either throws, the exception stops
        // here and the callback is never invoked.
        try {
            // A new map is built on every call, and the puts below write into it. The map must
            // therefore be mutable, and no two requests share their parameters.
            Map<String, String> nparams = com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams();
            // Entries put here are sent through the @FieldMap together with the common parameters,
            // and the keys come from StringResolver at call time.
            nparams.put(StringResolver.resolve("", ""), yid);
            nparams.put(StringResolver.resolve("", ""), apikey);
            // lastUrl 最长保留 2000 个字符
            if (AdBrandManager.lastUrl.length() > 2000) {
                AdBrandManager.lastUrl = AdBrandManager.lastUrl.substring(0, 2000);
            }
            // The unqualified ApiClient is this package's class, which is a different class from
            // the mvc.common ApiClient that built the map.
            ApiClient.getService().fetchEndpoint408(nparams).enqueue(callback);
        }catch (Exception e){

        }


    }


    /**
     * The charts page's list (ChartsFragment). The code names no path for it; /charts/ is the replacement server's.
     */
    public static void fetchCharts(com.pelnotra.youngtunes.data.event.ApiCallback<com.pelnotra.youngtunes.data.bean.ChartsResponse> callback) {
        // There is no try here, so an exception from building or enqueuing reaches the caller.
        // This method takes the plain ApiCallback type rather than ApiCallback2.
        ApiClient.getService().fetchCharts(com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }

    /**
     * 请求 /397/
     */
    public static void loadEndpoint397(String yid, ApiCallback2<Endpoint397Bean> callback) {
        try {
            Map<String, String> nparams = com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams();
            // Same pattern as loadEndpoint408, but with only the yid entry added to the common
            // parameters.
            nparams.put(StringResolver.resolve("", ""), yid);
            if (AdBrandManager.lastUrl.length() > 2000) {
                AdBrandManager.lastUrl = AdBrandManager.lastUrl.substring(0, 2000);
            }
            ApiClient.getService().fetchEndpoint397(nparams).enqueue(callback);
        }catch (Exception e){

        }

    }

    /**
     * 请求 /317/
     *
     * @param yid
     * @param apikey
     */
    public static void loadEndpoint317(String yid, String apikey, ApiCallback2<Endpoint317Bean> callback) {

        try {
            Map<String, String> nparams = com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams();
            nparams.put(StringResolver.resolve("", ""), yid);
            nparams.put(StringResolver.resolve("", ""), apikey);
            if (AdBrandManager.lastUrl.length() > 2000) {
                AdBrandManager.lastUrl = AdBrandManager.lastUrl.substring(0, 2000);
            }
            ApiClient.getService().fetchEndpoint317(nparams).enqueue(callback);
        }catch (Exception e){

        }

    }

    /**
     * 请求 /144/，已登录时附带用户 uid
     *
     * @param yid
     * @param apikey
     * @param platName
     */
    public static void loadEndpoint144(String yid, String apikey, String platName, ApiCallback2<Endpoint144Bean> callback) {

        try {
            Map<String, String> nparams = com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams();
            nparams.put(StringResolver.resolve("", ""), yid);
            // The literal values "5", "6" and "2" are sent as text, exactly as written.
            nparams.put(StringResolver.resolve("", ""), "5");
            nparams.put(StringResolver.resolve("", ""), apikey);
            nparams.put(StringResolver.resolve("", ""), "6");
            nparams.put(StringResolver.resolve("", ""), "2");
            nparams.put(StringResolver.resolve("", ""), platName);
            if (AdBrandManager.lastUrl.length() > 2000) {
                AdBrandManager.lastUrl = AdBrandManager.lastUrl.substring(0, 2000);
            }
            // The uid choice has three cases: signed in with a current user sends that user's uid,
            // signed in with no current user sends "0", and signed out sends "0".
            if (UserSyncHelper.isLoggedIn()) {
                nparams.put(StringResolver.resolve("", ""), UserSyncHelper.getCurrentUser() != null ? UserSyncHelper.getCurrentUser().uid : "0");
            } else {
                nparams.put(StringResolver.resolve("", ""), "0");
            }

            ApiClient.getService().fetchEndpoint144(nparams).enqueue(callback);

        }catch (Exception e){

        }


    }


    /**
     * 请求 /151/
     *
     * @param yid
     * @param apikey
     */
    public static void loadEndpoint151(String yid, String apikey, ApiCallback2<Endpoint151Bean> callback) {

        try {
            Map<String, String> nparams = com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams();
            nparams.put(StringResolver.resolve("", ""), yid);
            nparams.put(StringResolver.resolve("", ""), "6");
            nparams.put(StringResolver.resolve("", ""), apikey);
            if (AdBrandManager.lastUrl.length() > 2000) {
                AdBrandManager.lastUrl = AdBrandManager.lastUrl.substring(0, 2000);
            }
            ApiClient.getService().fetchEndpoint151(nparams).enqueue(callback);
        }catch (Exception e){

        }

    }


    /**
     * 请求 /202/，已登录时附带用户 uid
     *
     * @param yid
     */
    public static void loadEndpoint202(String yid, ApiCallback2<Endpoint202Bean> callback) {

        try {
            Map<String, String> nparams = com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams();
            nparams.put(StringResolver.resolve("", ""), "5");
            nparams.put(StringResolver.resolve("", ""), yid);
            // The same uid rule as loadEndpoint144. Here it runs before lastUrl is trimmed, but
            // the two steps touch different state, so their order does not change the request.
            if (UserSyncHelper.isLoggedIn()) {
                nparams.put(StringResolver.resolve("", ""), UserSyncHelper.getCurrentUser() != null ? UserSyncHelper.getCurrentUser().uid : "0");
            } else {
                nparams.put(StringResolver.resolve("", ""), "0");
            }
            if (AdBrandManager.lastUrl.length() > 2000) {
                AdBrandManager.lastUrl = AdBrandManager.lastUrl.substring(0, 2000);
            }
            ApiClient.getService().fetchEndpoint202(nparams).enqueue(callback);
        }catch (Exception e){

        }

    }

    /**
     * 根据关键词查询
     */
    public static void searchSuggestions(String keyword, ApiCallback3<SuggestionBean> callback) {
        // The start time is taken before the call is built. If startTime is 1000 and onProgress
        // receives 3500, then seconds = (3500 − 1000) / 1e3 = 2.5, which assumes progressTime is
        // on the same System.currentTimeMillis clock.
        long startTime = System.currentTimeMillis();
        retrofit2.Call<SuggestionBean> call = ApiClient.getService().fetchSuggestions(keyword);
        // The progress callback is attached before enqueue, so it is already in place when the
        // callback starts handling the response.
        callback.setProgressCallback(new ApiCallback3.ProgressCallback() {
            @Override
            public void onProgress(long progressTime) {
                long endTime = progressTime;
                double seconds = ((double) endTime - startTime) / 1e3;
                String apikey = TextFormatter.format(StringResolver.resolve("", ""), seconds);
                // call.request() gives the built request, so the reported URL already includes the
                // encoded command query.
                EventReporter.noopTriple(call.request().url().toString(), SongListUtil.formBodyToString(call), apikey);
            }
        });
        call.enqueue(callback);
    }

    /**
     * 读取偏好设置中的开关
     *
     * @return 开关是否打开，默认 false
     */
    public static boolean isFlagEnabled() {
        // Returns false when the key has never been saved.
        return PrefsHelper.getBoolean(App.getContext(), AppConstants.KEY_FLAG_ENABLED, false);
    }

    /**
     * 请求 /116/，haseParsed 为空时不传
     */
    public static void loadEndpoint116(String token, String yid, String platName, String path, String videoUrl, int path_count, String haseParsed, ApiCallback2<Endpoint116Bean> callback) {

        // Unlike the endpoint methods above, nothing here is wrapped in try, so an exception from
        // building or enqueuing reaches the caller.
        Map<String, String> map = com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams();
        map.put(StringResolver.resolve("", ""), token);
        map.put(StringResolver.resolve("", ""), yid);
        map.put(StringResolver.resolve("", ""), platName);
        map.put(StringResolver.resolve("", ""), path);
        // TextUtils.isEmpty is true for both null and "", so in either case this entry is left out
        // of the map.
        if (!TextUtils.isEmpty(haseParsed)) {
            map.put(StringResolver.resolve("", ""), haseParsed);
        }
        // The count is sent as its decimal text, so a path_count of 3 is sent as "3".
        map.put(StringResolver.resolve("", ""), String.valueOf(path_count));

        ApiClient.getService().fetchEndpoint116(map).enqueue(callback);

    }

    /** Download link (cflink) of a movie. */
    public static void loadSa1b(String movieId, String time, ApiCallback2<Sa1bBean> callback) {
        // Each of these helpers passes a newly built common map straight into the request, with no
        // extra keys and no try around the call.
        ApiClient.getService().fetchMovieLink(movieId, time,
                com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Download link (cflink) of a TV show. */
    public static void loadYrfx(String tvId, String time, ApiCallback2<YrfxBean> callback) {
        ApiClient.getService().fetchEpisodeLink(tvId, time,
                com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Movie detail with its download link and the account state. */
    public static void loadZav5(String movieId, String type, String time, ApiCallback2<Zav5Bean> callback) {
        ApiClient.getService().fetchMovieDetail(movieId, type, time,
                com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Share detail of a TV episode, with its download link (cflink). */
    public static void loadShareDetail(String tvId, String time, ApiCallback2<com.pelnotra.youngtunes.data.bean.ShareDetailBean> callback) {
        ApiClient.getService().fetchShareDetail(tvId, time,
                com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Episodes and sections of a replay topic. */
    public static void loadReplayDetail(String topicId, String tabId,
                                        ApiCallback2<com.pelnotra.youngtunes.data.bean.ReplayBean> callback) {
        ApiClient.getService().fetchReplayDetail(topicId, tabId,
                com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Stream link of one replay episode. */
    public static void loadPlayLink(String replayId,
                                    ApiCallback2<com.pelnotra.youngtunes.data.bean.ReplayLinkBean> callback) {
        ApiClient.getService().fetchReplayLink(replayId,
                com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Play links (hd, sd) of a movie. */
    public static void loadVideoLink(String movieId, String time,
                                     ApiCallback2<com.pelnotra.youngtunes.data.bean.PlayLinkResponse> callback) {
        ApiClient.getService().fetchPlayLink(movieId, time,
                com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Play links of the video the player was opened with. */
    public static void requestPlayLink(String videoId, String time,
                                       ApiCallback2<com.pelnotra.youngtunes.data.bean.PlayLinkResponse> callback) {
        // Sends exactly the request that loadVideoLink sends, with the video id used as movie_id.
        loadVideoLink(videoId, time, callback);
    }

    /** Stream links of a movie, asked again when a stream failed. */
    public static void fetchStreamLinks(String movieId, String time,
                                        ApiCallback2<com.pelnotra.youngtunes.data.bean.PlayLinkResponse> callback) {
        // Also delegates to loadVideoLink, so asking again just repeats the same /movie/link/
        // request.
        loadVideoLink(movieId, time, callback);
    }

    /** A movie's detail (title, cover, links, sidebar, modules). */
    public static void fetchMovieDetail(String movieId, String type, String time,
                                        ApiCallback2<com.pelnotra.youngtunes.data.bean.MovieDetailBean> callback) {
        // Posts to /movie/detail/ rather than /movie/link/, which is why the reply is parsed as a
        // MovieDetailBean.
        ApiClient.getService().fetchMovieInfo(movieId, type, time,
                com.pelnotra.youngtunes.mvc.common.ApiClient.buildCommonParams()).enqueue(callback);
    }
}
