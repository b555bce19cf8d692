/*
 * Declares the app's remote music calls for Retrofit. Each method returns a Call that sends
 * nothing until the caller runs execute() or enqueue(), and the reply is converted into the bean
 * named in Call<...>. All but one are form-encoded POSTs whose body is built from the @Field
 * parameters plus a caller-supplied common map. Several calls share an endpoint path and differ
 * only in the fields they send and the bean they parse, so the server must tell them apart from
 * the fields present. The one GET goes to a full URL on another host.
 */
package com.pelnotra.youngtunes.data;

import com.pelnotra.youngtunes.data.bean.AlbumBean;
import com.pelnotra.youngtunes.data.bean.AlbumSongsBean;
import com.pelnotra.youngtunes.data.bean.ArtistBean;
import com.pelnotra.youngtunes.data.bean.CommentsBean;
import com.pelnotra.youngtunes.data.bean.FeedBean;
import com.pelnotra.youngtunes.data.bean.GenreBean;
import com.pelnotra.youngtunes.data.bean.HistoryResultBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.PageStatusBean;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.QgagBean;
import com.pelnotra.youngtunes.data.bean.RecommendationBean;
import com.pelnotra.youngtunes.data.bean.RelatedVideosBean;
import com.pelnotra.youngtunes.data.bean.SearchResultBean;
import com.pelnotra.youngtunes.data.bean.SearchSuggestionBean;
import com.pelnotra.youngtunes.data.bean.SongListBean;
import com.pelnotra.youngtunes.data.bean.StatusMsgBean;
import com.pelnotra.youngtunes.data.bean.StatusResponse;
import com.pelnotra.youngtunes.data.bean.SubscriptionsBean;
import com.pelnotra.youngtunes.data.bean.SuggestionBean;
import com.pelnotra.youngtunes.data.bean.TopChartsBean;
import com.pelnotra.youngtunes.data.bean.TrackListResultBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The music calls of the app's API (MusicRepository), on the server of {@link ApiClient}. */
public interface MusicService {

    @FormUrlEncoded
    @POST("/45/")
    Call<SongListBean> getSongPage(@Field("id") String id, @Field("page") int page, @Field("type") String type, @Field("sort") String sort, @Field("filter") String filter, @Field("extra") String extra, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    /**
     * Same path as getSongPage, but a token field replaces sort, filter and extra.
     */
    @FormUrlEncoded
    @POST("/45/")
    Call<SongListBean> getSongPageByToken(@Field("id") String id, @Field("page") int page, @Field("token") String token, @Field("type") String type, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    /**
     * The Next variants send no page field and otherwise match getSongPage and getSongPageByToken
     * field for field.
     */
    @FormUrlEncoded
    @POST("/45/")
    Call<SongListBean> getNextSongPage(@Field("id") String id, @Field("type") String type, @Field("sort") String sort, @Field("filter") String filter, @Field("extra") String extra, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/45/")
    Call<SongListBean> getNextSongPageByToken(@Field("id") String id, @Field("token") String token, @Field("type") String type, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    /**
     * The smallest request to /45/: only id, session and country besides the common map.
     */
    @FormUrlEncoded
    @POST("/45/")
    Call<SongListBean> getSongs(@Field("id") String id, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    /**
     * /111/ serves getMyMusic, getUserSongs, getSubscriptions and getUserPlaylists; each sends a
     * uid field, and they differ in their other fields and their reply bean.
     */
    @FormUrlEncoded
    @POST("/111/")
    Call<SongListBean> getMyMusic(@Field("uid") String uid, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/111/")
    Call<SongListBean> getUserSongs(@Field("id") String id, @Field("token") String token, @Field("uid") String uid, @Field("country") String country, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/trending/")
    Call<com.pelnotra.youngtunes.data.bean.TrendingBean> getTrending(@FieldMap Map<String, String> common);

    /**
     * /7/ is shared by seven calls. getChartList, getGenreList and getPageStatus send nothing but
     * the common map, so whatever sets their replies apart has to come from that map's entries.
     */
    @FormUrlEncoded
    @POST("/7/")
    Call<HomeSectionBean> getTrendingAlbums(@Field("app_id") String appId, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/9/")
    Call<AlbumBean> getAlbums(@Field("tag_id") String id, @Field("type") String type, @Field("sort") String sort, @Field("page") int page, @Field("device") String device, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/38/")
    Call<ArtistBean> getArtist(@Field("keyword") String keyword, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/7/")
    Call<TopChartsBean> getChartList(@FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/7/")
    Call<RecommendationBean> getRecommendSongs(@Field("device") String device, @Field("param") String param, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/7/")
    Call<GenreBean> getGenreList(@FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/45/")
    Call<PlaylistResponse> getPlaylistItems(@Field("id") String id, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/112/")
    Call<PlaylistResponse> getHistory(@Field("uid") String uid, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/64/")
    Call<VideoInfoBean> getVideoInfo(@Field("yid") String yid, @FieldMap Map<String, String> common);

    /**
     * getTopHitters and getTagVideos send the same fields to the same path and differ only in the
     * bean the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("/9/")
    Call<FeedBean> getTopHitters(@Field("page") int page, @Field("page_size") int pageSize, @Field("tag_id") String tagId, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/9/")
    Call<com.pelnotra.youngtunes.data.bean.VideoPageBean> getTagVideos(@Field("page") int page, @Field("page_size") int pageSize, @Field("tag_id") String tagId, @FieldMap Map<String, String> common);

    @GET("http://sugg.search.yahoo.net/sg/?output=json&nresults=10")
    Call<SuggestionBean> getSearchSuggestion(@Query("command") String keyword);

    @FormUrlEncoded
    @POST("/34/")
    Call<SearchResultBean> searchByName(@Field("keyword") String keyword, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/7/")
    Call<SearchSuggestionBean> browseHome(@Field("id") String id, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/7/")
    Call<SearchSuggestionBean> browseHomeByToken(@Field("token") String token, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    /**
     * Sends a link field alongside the id, which the other /45/ calls do not.
     */
    @FormUrlEncoded
    @POST("/45/")
    Call<AlbumSongsBean> browseChannel(@Field("id") String id, @Field("link") String link, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/45/")
    Call<PlaylistResponse> getChannelVideos(@Field("id") String id, @Field("session") String session, @Field("country") String country, @FieldMap Map<String, String> common);

    /**
     * The Java videoId goes out as movie_id.
     */
    @FormUrlEncoded
    @POST("/comments/")
    Call<CommentsBean> getComments(@Field("page") int page, @Field("movie_id") String videoId, @FieldMap Map<String, String> common);

    /**
     * Same path and fields as getRecommendList; only the parsed bean differs.
     */
    @FormUrlEncoded
    @POST("/music/related/")
    Call<RelatedVideosBean> getRelatedVideos(@Field("page") int page, @Field("yid") String yid, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/music/related/")
    Call<com.pelnotra.youngtunes.data.bean.RecommendListBean> getRecommendList(@Field("page") int page, @Field("yid") String yid, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/111/")
    Call<SubscriptionsBean> getSubscriptions(@Field("uid") String uid, @Field("token") String token, @Field("type") String type, @Field("page") int page, @FieldMap Map<String, String> common);

    /**
     * Both maps are written into the form body after reg_id, which carries the Java uid. A key
     * present in both maps is sent twice, because form fields are appended, not replaced.
     */
    @FormUrlEncoded
    @POST("/62/")
    Call<TrackListResultBean> postPlaylistSession(@Field("reg_id") String uid, @FieldMap Map<String, String> tracks, @FieldMap Map<String, String> common);

    /**
     * Same /62/ path and reg_id field as postPlaylistSession, with a history map in place of the
     * tracks map.
     */
    @FormUrlEncoded
    @POST("/62/")
    Call<HistoryResultBean> postHistory(@Field("reg_id") String uid, @FieldMap Map<String, String> history, @FieldMap Map<String, String> common);

    /**
     * type is an int, sent as its decimal text; sortPlaylistSongs shares the /20/ path but sends
     * song_ids instead.
     */
    @FormUrlEncoded
    @POST("/20/")
    Call<StatusResponse> savePlaylist(@Field("pl_id") String plId, @Field("create_user") String createUser, @Field("title") String title, @Field("type") int type, @Field("uid") String uid, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/7/")
    Call<PageStatusBean> getPageStatus(@FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/20/")
    Call<StatusResponse> sortPlaylistSongs(@Field("pl_id") String plId, @Field("song_ids") String songIds, @Field("uid") String uid, @FieldMap Map<String, String> common);

    /**
     * The Java names are plural, but each is one form field carrying a single string, with the
     * Java songIds sent as song_id. Any joining of several songs into these strings is left to the
     * caller.
     */
    @FormUrlEncoded
    @POST("/18/")
    Call<StatusMsgBean> addPlaylistSongs(@Field("pl_id") String plId, @Field("song_id") String songIds, @Field("yid") String yids, @Field("song_name") String names, @Field("song_duration") String durations, @Field("song_views") String views, @Field("uid") String uid, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/stream/")
    Call<QgagBean> getStreamLink(@Field("yid") String yid, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/111/")
    Call<com.pelnotra.youngtunes.data.bean.PlaylistListBean> getUserPlaylists(@Field("uid") String uid, @Field("token") String token, @FieldMap Map<String, String> common);

    /**
     * Sends song_id, yid and uid; favoritePlaylistSong adds pl_id and an int fav_flag to the same
     * kind of song fields.
     */
    @FormUrlEncoded
    @POST("/25/")
    Call<com.pelnotra.youngtunes.data.bean.FavoriteFlagBean> getFavoriteFlag(@Field("song_id") String songId, @Field("yid") String yid, @Field("uid") String uid, @FieldMap Map<String, String> common);

    @FormUrlEncoded
    @POST("/21/")
    Call<com.pelnotra.youngtunes.data.bean.StatusBean> favoritePlaylistSong(@Field("pl_id") String plId, @Field("fav_flag") int favFlag, @Field("song_id") String songId, @Field("yid") String yid, @Field("song_name") String songName, @Field("song_duration") String duration, @Field("song_views") String views, @Field("uid") String uid, @FieldMap Map<String, String> common);

    /**
     * The whole list travels as one string field, so its format is set by the caller.
     */
    @FormUrlEncoded
    @POST("/songs/upload/")
    Call<com.pelnotra.youngtunes.data.bean.TrackUploadResultBean> postTrackList(@Field("uid") String uid, @Field("list") String list, @FieldMap Map<String, String> common);

    /**
     * /34/ is also used by searchByName; this call adds a page field and parses a different bean.
     */
    @FormUrlEncoded
    @POST("/34/")
    Call<com.pelnotra.youngtunes.data.bean.PlaylistResultBean> searchPlaylists(@Field("page") int page, @Field("keyword") String keyword, @FieldMap Map<String, String> common);
}
