/*
 * Declares the Retrofit endpoints the app calls. Most are form-encoded POSTs to a numbered or
 * named path on the base host, and a few are GETs to absolute URLs of outside search services.
 * Each POST names its own fields with @Field and takes one or two @FieldMap maps of shared
 * parameters, which callers such as DataRepository fill from buildCommonParams. A method returns
 * either a Call that the caller enqueues with a callback, or an RxJava Flowable. Several methods
 * share one path and differ only in the fields they send and the bean the JSON body is parsed
 * into.
 */
package com.pelnotra.youngtunes.data;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.pelnotra.youngtunes.data.bean.TagPageBean;
import com.pelnotra.youngtunes.data.bean.UserDataBean;
import com.pelnotra.youngtunes.data.bean.Endpoint39Bean;
import com.pelnotra.youngtunes.data.bean.SongInfoBean;
import com.pelnotra.youngtunes.data.bean.Endpoint116Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint43Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint22Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint7Bean;
import com.pelnotra.youngtunes.data.bean.Endpoint397Bean;
import com.pelnotra.youngtunes.data.bean.SearchResultBean;
import com.pelnotra.youngtunes.data.bean.PageContentReportBean;
import com.pelnotra.youngtunes.data.bean.SongsByIdsBean;
import com.pelnotra.youngtunes.data.bean.Endpoint408Bean;
import com.pelnotra.youngtunes.data.bean.PlaylistResultBean;
import com.pelnotra.youngtunes.data.bean.Endpoint317Bean;
import com.pelnotra.youngtunes.data.bean.CountryPreferenceBean;
import com.pelnotra.youngtunes.data.bean.SongStatusBean;
import com.pelnotra.youngtunes.data.bean.Endpoint13Bean;
import com.pelnotra.youngtunes.data.bean.SongSearchBean;
import com.pelnotra.youngtunes.data.bean.Endpoint202Bean;
import com.pelnotra.youngtunes.data.bean.SuggestionBean;
import com.pelnotra.youngtunes.data.bean.HistoryResultBean;
import com.pelnotra.youngtunes.data.bean.Endpoint151Bean;
import com.pelnotra.youngtunes.data.bean.GeniusSearchBean;
import com.pelnotra.youngtunes.data.bean.Endpoint144Bean;
import com.pelnotra.youngtunes.data.bean.ArtistBean;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.VideoUploadBean;
import com.pelnotra.youngtunes.data.bean.Sa1bBean;
import com.pelnotra.youngtunes.data.bean.YrfxBean;
import com.pelnotra.youngtunes.data.bean.Zav5Bean;
import com.pelnotra.youngtunes.data.newnet.BaseResponse;

import java.util.Map;

/**
 * 网络后台接口
 */

public interface ApiService{
    @FormUrlEncoded
    @POST("/45/")
    retrofit2.Call<PlaylistResponse> fetchDetail(@Field("id") String p1, @FieldMap Map<String, String> p2);

    @FormUrlEncoded
    @POST("/317/")
    retrofit2.Call<Endpoint317Bean> fetchEndpoint317(@FieldMap Map<String, String> p0);

    @FormUrlEncoded
    @POST("/39/")
    retrofit2.Call<Endpoint39Bean> fetchEndpoint39(@Field("yid") String p1, @FieldMap Map<String, String> p2);

    /**
     * Uses path /1/ like fetchItem, but also sends uid and tpid. The body is parsed into the same
     * PlaylistResponse.
     */
    @FormUrlEncoded
    @POST("/1/")
    retrofit2.Call<PlaylistResponse> fetchIdentity(@Field("id") String p1, @Field("uid") String p2, @Field("tpid") String p3, @FieldMap Map<String, String> p4);

    /**
     * The absolute URL replaces the base URL entirely. The fixed output and nresults query parts
     * stay as written, and command is URL-encoded and appended as one more query parameter. No
     * common map is sent here.
     */
    @GET("http://sugg.search.yahoo.net/sg/?output=json&nresults=10")
    retrofit2.Call<SuggestionBean> fetchSuggestions(@Query("command") String p0);

    @FormUrlEncoded
    @POST("/19/")
    retrofit2.Call<PlaylistResultBean> postPlaylist(@Field("pl_id") String p1, @Field("uid") String p2, @Field("tpid") String p3, @FieldMap Map<String, String> p4);

    /**
     * Path /21/ is shared by three methods: this one sends the song's name, length and views,
     * updateFavorite sends song_id, and songAction sends pl_name and returns a different bean. The
     * int fav_flag is written into the body as its decimal text.
     */
    @FormUrlEncoded
    @POST("/21/")
    retrofit2.Call<PlaylistResultBean> updateFavoriteDetails(@Field("pl_id") String p1, @Field("fav_flag") int p2, @Field("yid") String p3, @Field("song_name") String p4, @Field("song_length") String p5, @Field("song_views") String p6, @Field("uid") String p7, @Field("tpid") String p8, @FieldMap Map<String, String> p9);

    @FormUrlEncoded
    @POST("/1/")
    retrofit2.Call<PlaylistResponse> fetchItem(@Field("id") String p1, @FieldMap Map<String, String> p2);

    @FormUrlEncoded
    @POST("/7/")
    retrofit2.Call<Endpoint7Bean> fetchEndpoint7(@FieldMap Map<String, String> p1);

    /** The charts page's list (ChartsFragment); its path is not in the code, so it has a plain one. */
    @FormUrlEncoded
    @POST("/charts/")
    retrofit2.Call<com.pelnotra.youngtunes.data.bean.ChartsResponse> fetchCharts(@FieldMap Map<String, String> p1);

    @FormUrlEncoded
    @POST("/408/")
    retrofit2.Call<Endpoint408Bean> fetchEndpoint408(@FieldMap Map<String, String> p0);

    @FormUrlEncoded
    @POST("/43/")
    retrofit2.Call<Endpoint43Bean> fetchEndpoint43(@FieldMap Map<String, String> p1);

    @FormUrlEncoded
    @POST("/13/")
    retrofit2.Call<Endpoint13Bean> fetchEndpoint13(@Field("app_id") String p1, @FieldMap Map<String, String> p2);

    @FormUrlEncoded
    @POST("/144/")
    retrofit2.Call<Endpoint144Bean> fetchEndpoint144(@FieldMap Map<String, String> p1);

    @FormUrlEncoded
    @POST("/151/")
    retrofit2.Call<Endpoint151Bean> fetchEndpoint151(@FieldMap Map<String, String> p1);

    @FormUrlEncoded
    @POST("/35/")
    retrofit2.Call<SongSearchBean> searchSongs(@Field("page") int p1, @Field("keyword") String p2, @FieldMap Map<String, String> p3);

    /**
     * Both maps are appended to the body in parameter order without merging, so a key present in
     * both is sent twice.
     */
    @FormUrlEncoded
    @POST("/111/")
    retrofit2.Call<UserDataBean> fetchUserData(@Field("uid") String p1, @FieldMap Map<String, String> p2, @FieldMap Map<String, String> p3);

    /**
     * A Flowable return needs an RxJava2 call adapter on the Retrofit instance that builds this
     * interface, and the request runs only when the Flowable is subscribed. Path /62/ is also used
     * by updatePlaylist and addToPlaylist, each with its own set of fields.
     */
    @FormUrlEncoded
    @POST("/62/")
    io.reactivex.Flowable<PlaylistResultBean> syncPlaylist(@Field("sync_flag") int p1, @Field("sync_content") String p2, @Field("reg_id") String p3, @Field("pl_name") String p4, @Field("pl_id") String p5, @Field("song_id") String p6, @Field("app_id") String p7, @Field("ytb_id") String p8, @FieldMap Map<String, String> p9);

    @FormUrlEncoded
    @POST("/8/")
    retrofit2.Call<CountryPreferenceBean> fetchCountryPreference(@Field("country") String p1, @Field("prefer") String p2, @FieldMap Map<String, String> p3);

    @FormUrlEncoded
    @POST("/9/")
    retrofit2.Call<TagPageBean> fetchTagPage(@Field("page") int p1, @Field("page_size") int p2, @Field("tag_id") String p3, @FieldMap Map<String, String> p4);

    @FormUrlEncoded
    @POST("/102/")
    retrofit2.Call<SongsByIdsBean> fetchSongsByIds(@Field("yids") String p1, @FieldMap Map<String, String> p2);

    @FormUrlEncoded
    @POST("/20/")
    retrofit2.Call<PlaylistResultBean> addPlaylistEntry(@Field("pl_id") String p1, @Field("uid") String p2, @Field("tpid") String p3, @FieldMap Map<String, String> p4);

    @FormUrlEncoded
    @POST("/34/")
    retrofit2.Call<SearchResultBean> searchResults(@Field("page") int p1, @Field("keyword") String p2, @FieldMap Map<String, String> p3);

    /**
     * Another absolute URL, so the base host is ignored. The q value is URL-encoded and added
     * after the fixed access_token query part, and the result comes as a Flowable.
     */
    @GET("https://api.genius.com/search?access_token=YOUR_GENIUS_ACCESS_TOKEN")
    io.reactivex.Flowable<GeniusSearchBean> searchGenius(@Query("q") String p0);

    @FormUrlEncoded
    @POST("/397/")
    retrofit2.Call<Endpoint397Bean> fetchEndpoint397(@FieldMap Map<String, String> p0);

    /**
     * Path /25/ is reached in two ways: this method identifies the song by yid, while
     * fetchSongStatus sends song_id. Both parse into SongStatusBean.
     */
    @FormUrlEncoded
    @POST("/25/")
    retrofit2.Call<SongStatusBean> fetchSongStatusByYid(@Field("yid") String p1, @Field("uid") String p2, @Field("tpid") String p3, @FieldMap Map<String, String> p4);

    @FormUrlEncoded
    @POST("/202/")
    retrofit2.Call<Endpoint202Bean> fetchEndpoint202(@FieldMap Map<String, String> p1);

    /**
     * Shares /18/ with addSongToPlaylistDetailed. This one sends song_id and yid, while the other
     * sends yid with the song's name, length and views instead of song_id.
     */
    @FormUrlEncoded
    @POST("/18/")
    retrofit2.Call<PlaylistResultBean> removeSongFromPlaylist(@Field("pl_id") String p1, @Field("song_id") String p2, @Field("yid") String p3, @Field("uid") String p4, @Field("tpid") String p5, @FieldMap Map<String, String> p6);

    @FormUrlEncoded
    @POST("/18/")
    retrofit2.Call<PlaylistResultBean> addSongToPlaylistDetailed(@Field("pl_id") String p1, @Field("yid") String p2, @Field("song_name") String p3, @Field("song_length") String p4, @Field("song_views") String p5, @Field("uid") String p6, @Field("tpid") String p7, @FieldMap Map<String, String> p8);

    /**
     * The body is wrapped in BaseResponse around SongInfoBean. fetchLyric posts the same two
     * fields to the same /64/ path but reads LyricBean inside the wrapper.
     */
    @FormUrlEncoded
    @POST("/64/")
    io.reactivex.Flowable<BaseResponse<SongInfoBean>> fetchSongInfo(@Field("yid") String p1, @Field("song_name") String p2, @FieldMap Map<String, String> p3);

    @FormUrlEncoded
    @POST("/112/")
    retrofit2.Call<HistoryResultBean> fetchHistory(@Field("uid") String p1, @FieldMap Map<String, String> p2, @FieldMap Map<String, String> p3);

    @FormUrlEncoded
    @POST("/38/")
    retrofit2.Call<ArtistBean> searchKeyword(@Field("keyword") String p1, @FieldMap Map<String, String> p2);

    @FormUrlEncoded
    @POST("/116/")
    retrofit2.Call<Endpoint116Bean> fetchEndpoint116(@FieldMap Map<String, String> p1);

    @FormUrlEncoded
    @POST("/17/")
    retrofit2.Call<PlaylistResultBean> removeSong(@Field("pl_id") String p1, @Field("song_id") String p2, @Field("uid") String p3, @Field("tpid") String p4, @FieldMap Map<String, String> p5);

    @FormUrlEncoded
    @POST("/21/")
    retrofit2.Call<PlaylistResultBean> updateFavorite(@Field("pl_id") String p1, @Field("fav_flag") int p2, @Field("song_id") String p3, @Field("yid") String p4, @Field("uid") String p5, @Field("tpid") String p6, @FieldMap Map<String, String> p7);

    @FormUrlEncoded
    @POST("/48/")
    retrofit2.Call<VideoUploadBean> uploadVideo(@Field("ylink") String p1, @Field("cover") String p2, @Field("title") String p3, @Field("flag") int p4, @Field("user_id") String p5, @FieldMap Map<String, String> p6);

    @FormUrlEncoded
    @POST("/25/")
    retrofit2.Call<SongStatusBean> fetchSongStatus(@Field("song_id") String p1, @Field("uid") String p2, @Field("tpid") String p3, @FieldMap Map<String, String> p4);

    @FormUrlEncoded
    @POST("/22/")
    retrofit2.Call<Endpoint22Bean> fetchEndpoint22(@Field("uid") String p1, @Field("tpid") String p2, @FieldMap Map<String, String> p3);

    /**
     * Here app_id is an int, while fetchEndpoint13 sends app_id as a String. Either way it ends up
     * as text in the form body.
     */
    @FormUrlEncoded
    @POST("/129/")
    retrofit2.Call<PageContentReportBean> reportPageContent(@Field("yid") String p1, @Field("page_content") String p2, @Field("page_content_json") String p3, @Field("app_id") int p4, @FieldMap Map<String, String> p5);

    /**
     * Five methods post to /movie/link/. This one and fetchPlayLink send movie_id and t.
     * fetchEpisodeLink and fetchShareDetail send tv_id and t. fetchMovieDetail adds type to
     * movie_id and t. Each reads the reply into a different bean.
     */
    @FormUrlEncoded
    @POST("/movie/link/")
    retrofit2.Call<Sa1bBean> fetchMovieLink(@Field("movie_id") String movieId, @Field("t") String time, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/movie/link/")
    retrofit2.Call<YrfxBean> fetchEpisodeLink(@Field("tv_id") String tvId, @Field("t") String time, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/movie/link/")
    retrofit2.Call<Zav5Bean> fetchMovieDetail(@Field("movie_id") String movieId, @Field("type") String type, @Field("t") String time, @FieldMap Map<String, String> common);

    /**
     * Same three fields as fetchMovieDetail, but posted to /movie/detail/ and read into
     * MovieDetailBean.
     */
    @FormUrlEncoded
    @POST("/movie/detail/")
    retrofit2.Call<com.pelnotra.youngtunes.data.bean.MovieDetailBean> fetchMovieInfo(@Field("movie_id") String movieId, @Field("type") String type, @Field("t") String time, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/replay/detail/")
    retrofit2.Call<com.pelnotra.youngtunes.data.bean.ReplayBean> fetchReplayDetail(@Field("topic_id") String topicId, @Field("tab_id") String tabId, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/replay/link/")
    retrofit2.Call<com.pelnotra.youngtunes.data.bean.ReplayLinkBean> fetchReplayLink(@Field("replay_id") String replayId, @FieldMap Map<String, String> common);

    /**
     * All seven arguments become form fields, so a null argument is simply left out of the body.
     */
    @FormUrlEncoded
    @POST("/playlist/request/")
    io.reactivex.Flowable<com.pelnotra.youngtunes.data.bean.ReportResponse> requestPlaylist(@Field("type") int type, @Field("token") String token, @Field("placeholder") String placeholder, @Field("icon_url") String iconUrl, @Field("channel_id") String channelId, @Field("bg_color") String bgColor, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/21/")
    io.reactivex.Flowable<com.pelnotra.youngtunes.data.bean.StatusMsgBean> songAction(@Field("fav_flag") int flag, @Field("uid") String uid, @Field("song_id") String songId, @Field("pl_name") String playlistName, @Field("song_name") String songName, @Field("yid") String youtubeId, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/62/")
    io.reactivex.Flowable<com.pelnotra.youngtunes.data.bean.SyncResultBean> updatePlaylist(@Field("sync_flag") int flag, @Field("token") String token, @Field("pl_name") String playlistName, @Field("pl_id") String playlistId, @Field("song_id") String songIds, @Field("cover") String cover, @FieldMap Map<String, String> common);

    /** Lyrics search (meta.status, response.hits[].result.url). */
    @GET("/lyrics/search/")
    io.reactivex.Flowable<com.pelnotra.youngtunes.data.bean.LyricsSearchBean> searchLyrics(@Query("q") String query);

    /** A song's lyric, by its YouTube id and name. */
    @FormUrlEncoded
    @POST("/64/")
    io.reactivex.Flowable<com.pelnotra.youngtunes.data.newnet.BaseResponse<com.pelnotra.youngtunes.data.bean.LyricBean>> fetchLyric(@Field("yid") String youtubeId, @Field("song_name") String songName, @FieldMap Map<String, String> common);

    /** Adds a song to (or takes it from) one of the signed-in user's playlists. */
    @FormUrlEncoded
    @POST("/62/")
    io.reactivex.Flowable<com.pelnotra.youngtunes.data.bean.StatusBean> addToPlaylist(@Field("sync_flag") int flag, @Field("token") String token, @Field("pl_name") String playlistName, @Field("pl_id") String playlistId, @Field("song_id") String songId, @Field("ytb_id") String youtubeId, @FieldMap Map<String, String> common);

    /**
     * Same fields and path as fetchEpisodeLink. The only difference is that the body is parsed
     * into ShareDetailBean.
     */
    @FormUrlEncoded
    @POST("/movie/link/")
    retrofit2.Call<com.pelnotra.youngtunes.data.bean.ShareDetailBean> fetchShareDetail(@Field("tv_id") String tvId, @Field("t") String time, @FieldMap Map<String, String> common);

    /** Play links (hd, sd) of a movie or episode, with the server's status and time. */
    @FormUrlEncoded
    @POST("/movie/link/")
    retrofit2.Call<com.pelnotra.youngtunes.data.bean.PlayLinkResponse> fetchPlayLink(@Field("movie_id") String movieId, @Field("t") String time, @FieldMap Map<String, String> common);
}
