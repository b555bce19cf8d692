/*
 * Holds the app's shared playback lists and turns each backend request into an asynchronous
 * retrofit2 call. A static initializer subscribes once to the event bus on the main thread. Play
 * events move the static playQueue, pass the chosen song to PlayerService.playVideo, add type-1
 * songs to playlistHistory, then post refresh and queue-update events; favourite events add to or
 * remove from favoritesList. Most request methods first call resetSession and read country and
 * session values from preferences. They then build a Call from ApiProvider.getService() with
 * ApiClient's common params, attach a progress listener that reports URL, form body and elapsed
 * seconds to EventReporter, and enqueue it with the caller's ApiCallback.
 */
package com.pelnotra.youngtunes.data;

import android.text.TextUtils;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.AlbumBean;
import com.pelnotra.youngtunes.data.bean.AlbumSongsBean;
import com.pelnotra.youngtunes.data.bean.ArtistBean;
import com.pelnotra.youngtunes.data.bean.CommentsBean;
import com.pelnotra.youngtunes.data.bean.FeedBean;
import com.pelnotra.youngtunes.data.bean.GenreBean;
import com.pelnotra.youngtunes.data.bean.HistoryResultBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.PageStatusBean;
import com.pelnotra.youngtunes.data.bean.PlayHistoryItemBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.QgagBean;
import com.pelnotra.youngtunes.data.bean.RecommendationBean;
import com.pelnotra.youngtunes.data.bean.RelatedVideosBean;
import com.pelnotra.youngtunes.data.bean.SearchResultBean;
import com.pelnotra.youngtunes.data.bean.SearchSuggestionBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.SongListBean;
import com.pelnotra.youngtunes.data.bean.StatusMsgBean;
import com.pelnotra.youngtunes.data.bean.StatusResponse;
import com.pelnotra.youngtunes.data.bean.SubscriptionsBean;
import com.pelnotra.youngtunes.data.bean.SuggestionBean;
import com.pelnotra.youngtunes.data.bean.TopChartsBean;
import com.pelnotra.youngtunes.data.bean.TrackItemBean;
import com.pelnotra.youngtunes.data.bean.TrackListResultBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.event.FavoriteChangedEvent;
import com.pelnotra.youngtunes.data.event.PlayIndexEvent;
import com.pelnotra.youngtunes.data.event.PlaySongEvent;
import com.pelnotra.youngtunes.mvc.common.ApiClient;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.shapps.mintubeapp.PlayerService;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import com.pelnotra.youngtunes.data.event.NextSongEvent;
import com.pelnotra.youngtunes.data.event.PlaybackStartEvent;
import com.pelnotra.youngtunes.data.event.QueueUpdateEvent;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import json.JsonUtils;

public class MusicRepository {
    /**
     * Holds the single bus subscription made in the static block; this class never unsubscribes
     * it, so the listener stays active for as long as the class is loaded.
     */
    private static CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Shared by every event handler below, which read its playingIndex, cover and current song;
     * because it is public and static, any class may move its position between events.
     */
    public static Playlist playQueue = new Playlist();           // 当前播放列表，对外可见
    /**
     * Only type-1 songs are added, and only by the play handlers; it must be assigned before such
     * a song plays, since the handlers call addSong on it directly.
     */
    public static Playlist playlistHistory;                      // 播放历史列表
    /**
     * Changed here only by FavoriteChangedEvent; it must be assigned before that event is posted,
     * as the handler dereferences it without a check.
     */
    public static Playlist favoritesList;                        // 收藏列表
    /**
     * Starts true and is not changed anywhere in this class; isPlaybackAllowed simply returns it.
     */
    public static boolean playbackEnabled = true;
    public static Playlist currentPlaylist;                      // the list the player was last handed

    /** Whether the player may play (playbackEnabled). */
    public static boolean isPlaybackAllowed() {
        return playbackEnabled;
    }

    // Reacts to playback events posted on the message bus
    static {
        // Runs once, when the class is first initialized, so events posted before any use of
        // MusicRepository are not seen. observeOn moves the handling to the Android main thread,
        // so the queue changes and playVideo calls happen there. The work is done in doOnNext, and
        // EventBus.defaultSubscriber() completes the subscription.
        subscriptions.add(EventBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // Guarded by hasLast(); when it is false the event is dropped and no refresh or
                // queue events are posted.
                if (obj instanceof PlaybackStartEvent) {
                    if (playQueue.hasLast()) {
                        // The id comes from last(), while title and artist are read from
                        // getCurrentSong() after last() returns, so any move of the current
                        // position that last() makes is reflected in them.
                        PlayerService.playVideo(playQueue.last().youtube_id, null, playQueue.getCurrentSong().getSong_name(), playQueue.cover, playQueue.getCurrentSong().getArtist_name());
                        // Only songs whose type is 1 are recorded in the history; songs of other
                        // types still play.
                        if (playQueue.getCurrentSong().getType() == 1) {
                            playlistHistory.addSong(playQueue.getCurrentSong());
                        }

                        // These two events go back onto the same bus, but this handler checks no
                        // branch for them, so posting them does not loop back into playback.
                        EventBus.getDefault().post(new RefreshEvent());
                        EventBus.getDefault().post(new QueueUpdateEvent());
                    }
                }
                else if (obj instanceof NextSongEvent) {
                    // When hasNext(false) reports no following song, nothing plays and no events
                    // are posted, so playback ends at the end of the queue.
                    if (playQueue.hasNext(false)) {
                        // next() is called first, and getCurrentSong() is read afterwards, so
                        // title and artist follow whatever position next() leaves.
                        PlayerService.playVideo(playQueue.next().youtube_id, null, playQueue.getCurrentSong().getSong_name(), playQueue.cover, playQueue.getCurrentSong().getArtist_name());
                        if (playQueue.getCurrentSong().getType() == 1) {
                            playlistHistory.addSong(playQueue.getCurrentSong());
                        }
                        EventBus.getDefault().post(new RefreshEvent());
                        EventBus.getDefault().post(new QueueUpdateEvent());
                    }
                }
                else if (obj instanceof FavoriteChangedEvent) {
                    FavoriteChangedEvent event = (FavoriteChangedEvent) obj;

                    // The favourite flag must already be set on the song when the event is posted:
                    // true adds it to favoritesList, false removes it.
                    if (event.song.favorite) {
                        favoritesList.addSong(event.song);
                    }
                    else {
                        favoritesList.removeSong(event.song);
                    }
                }
                else if (obj instanceof PlaySongEvent) {
                    Song song = ((PlaySongEvent) obj).getSong();

                    // The song's own id, name and artist are used, but the artwork is
                    // playQueue.cover, so the queue's cover is shown even for a song passed in
                    // directly.
                    PlayerService.playVideo(song.youtube_id, null, song.getSong_name(), playQueue.cover, song.getArtist_name());
                    if (playQueue.getCurrentSong().getType() == 1) {
                        playlistHistory.addSong(playQueue.getCurrentSong());
                    }
                    EventBus.getDefault().post(new RefreshEvent());
                    EventBus.getDefault().post(new QueueUpdateEvent());
                }
                else if (obj instanceof PlayIndexEvent) {
                    PlayIndexEvent playIndexEvent = (PlayIndexEvent) obj;
                    playIndexEvent.getSource();
                    // The index is applied only when shouldUpdateIndex() is true; otherwise the
                    // song at the queue's current position is replayed.
                    int index = playIndexEvent.getIndex();
                    boolean updatePlayingIndex = playIndexEvent.shouldUpdateIndex();
                    // Both branches play getCurrentSong(); they differ only in the index set
                    // first. For example, an event with index 3 and the flag set plays song 3 when
                    // hasNext(false) is true, but resets to song 0 when it is false, so the index
                    // is ignored at that point.
                    if (playQueue.hasNext(false)) {
                        if (updatePlayingIndex) {
                            playQueue.playingIndex = index;
                        }
                        PlayerService.playVideo(playQueue.getCurrentSong().youtube_id, null, playQueue.getCurrentSong().getSong_name(), playQueue.cover, playQueue.getCurrentSong().getArtist_name());
                        if (playQueue.getCurrentSong().getType() == 1) {
                            playlistHistory.addSong(playQueue.getCurrentSong());
                        }
                        EventBus.getDefault().post(new RefreshEvent());
                        // RefreshEvent is posted on every play, but QueueUpdateEvent only when
                        // playingIndex was changed, so queue views are redrawn only when the
                        // position moved.
                        if (updatePlayingIndex) EventBus.getDefault().post(new QueueUpdateEvent());
                    } else {
                        // Resetting to 0 restarts the queue from its first song instead of
                        // honouring the requested index.
                        if (updatePlayingIndex) playQueue.playingIndex = 0;
                        PlayerService.playVideo(playQueue.getCurrentSong().youtube_id, null, playQueue.getCurrentSong().getSong_name(), playQueue.cover, playQueue.getCurrentSong().getArtist_name());
                        if (playQueue.getCurrentSong().getType() == 1) {
                            playlistHistory.addSong(playQueue.getCurrentSong());
                        }
                        EventBus.getDefault().post(new RefreshEvent());
                        if (updatePlayingIndex) EventBus.getDefault().post(new QueueUpdateEvent());
                    }
                }
            }
        }).subscribe(EventBus.defaultSubscriber()));
    }
    //--------------
    //API methods
    //--------------

    public static void loadSongPage(String str, int i, String str2, String str3, String str4, String str5, String str6, ApiCallback<SongListBean> callback) {
        // Called before the Call is built, so the session value it writes into the common params
        // is in place when ApiClient.buildCommonParams() is read below.
        resetSession();
        // Country and session are read from preferences with "" as the default, so an unset value
        // is sent as an empty string.
        String str7 = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_COUNTRY, "");
        String str8 = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_SESSION, "");
        // The start time is taken before the request is queued; the progress listener subtracts it
        // from the time it is given to get the request duration.
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<SongListBean> browseAlbums;
        // A null or empty str2, or one equal to the decoded value, selects the filtered page
        // request with str3 to str6. Any other str2 is treated as a continuation token and sent to
        // getSongPageByToken, which takes only str3 of the filter fields, so str4 to str6 are
        // dropped on that path.
        if (TextUtils.isEmpty(str2) || str2.equals(StringResolver.decode("", ""))) {
            browseAlbums = ApiProvider.getService().getSongPage(str, i, str3, str4, str5, str6, str8, str7, ApiClient.buildCommonParams());
        } else {
            browseAlbums = ApiProvider.getService().getSongPageByToken(str, i, str2, str3, str8, str7, ApiClient.buildCommonParams());
        }
        // The listener gets a time in milliseconds and treats it as being on the
        // System.currentTimeMillis clock. For example, a start of 1,000,000 and j of 1,002,500
        // gives 2.5 seconds, which TextFormatter formats with a decoded pattern before
        // EventReporter receives it with the URL and form body.
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(browseAlbums.request().url().toString(), SongListUtil.formBodyToString(browseAlbums), elapsed);
            }
        });
        // The listener is registered before enqueue, so it is already attached when the
        // asynchronous call completes.
        browseAlbums.enqueue(callback);
    }

    public static void trendingAlbums(ApiCallback<HomeSectionBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike the browse methods, this does not call resetSession or read country and session;
        // the fixed first argument is passed as it is.
        retrofit2.Call<HomeSectionBean> trendingAlbums = ApiProvider.getService().getTrendingAlbums("72", ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(trendingAlbums.request().url().toString(), SongListUtil.formBodyToString(trendingAlbums), elapsed);
            }
        });
        trendingAlbums.enqueue(callback);
    }

    /** The trending searches (the trending page). */
    public static void loadTrending(ApiCallback<com.pelnotra.youngtunes.data.bean.TrendingBean> callback) {
        // Enqueued with no progress listener, so this request's timing is not reported to
        // EventReporter.
        ApiProvider.getService().getTrending(ApiClient.buildCommonParams()).enqueue(callback);
    }

    public static void albums(String str, String str2, String str3, int i, ApiCallback<AlbumBean> callback) {
        // The device id from DeviceInfo2 is sent with every album request, together with the three
        // strings and the int i.
        String G = DeviceInfo2.getDeviceId(App.getInstance());
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<AlbumBean> albums = ApiProvider.getService().getAlbums(str, str2, str3, i, G, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(albums.request().url().toString(), SongListUtil.formBodyToString(albums), elapsed);
            }
        });
        albums.enqueue(callback);
    }

    public static void getArtist(String str, ApiCallback<ArtistBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // A single id string plus the common params, reported with the same elapsed-seconds
        // pattern as the other listing calls.
        retrofit2.Call<ArtistBean> artist = ApiProvider.getService().getArtist(str, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(artist.request().url().toString(), SongListUtil.formBodyToString(artist), elapsed);
            }
        });
        artist.enqueue(callback);
    }

    public static void chartList(ApiCallback<TopChartsBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Takes no arguments besides the common params; the callback receives the TopChartsBean.
        retrofit2.Call<TopChartsBean> chartList = ApiProvider.getService().getChartList(ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(chartList.request().url().toString(), SongListUtil.formBodyToString(chartList), elapsed);
            }
        });
        chartList.enqueue(callback);
    }

    public static void loadTuijiansongList(ApiCallback<RecommendationBean> callback) {
        // The stored recommendation parameter defaults to "" when unset and is sent along with the
        // device id.
        String str = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_RECOMMEND_PARAM, "");
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<RecommendationBean> tuijiansongList = ApiProvider.getService().getRecommendSongs(DeviceInfo2.getDeviceId(App.getInstance()), str, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(tuijiansongList.request().url().toString(), SongListUtil.formBodyToString(tuijiansongList), elapsed);
            }
        });
        tuijiansongList.enqueue(callback);
    }

    public static void laodGenreList(ApiCallback<GenreBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same timing and reporting pattern as chartList; only the endpoint and result type
        // differ.
        retrofit2.Call<GenreBean> genreList = ApiProvider.getService().getGenreList(ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(genreList.request().url().toString(), SongListUtil.formBodyToString(genreList), elapsed);
            }
        });
        genreList.enqueue(callback);
    }

    public static void getPlaylistItems(String str, ApiCallback<PlaylistResponse> callback) {
        // With the channel-mode preference unset or false, the playlist endpoint is called with
        // timing reporting. When it is true, the same id is passed to loadChannelVideos with the
        // stored session and country instead.
        if (!App.settings.getBoolean(AppConstants.PREF_CHANNEL_MODE, false)) {
            long currentTimeMillis = System.currentTimeMillis();
            retrofit2.Call<PlaylistResponse> playlistItems = ApiProvider.getService().getPlaylistItems(str, ApiClient.buildCommonParams());
            callback.progress(new ApiCallback.ProgressListener() {
                @Override
                public void onProgress(long j) {
                    double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                    String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                    EventReporter.reportRequest(playlistItems.request().url().toString(), SongListUtil.formBodyToString(playlistItems), elapsed);
                }
            });
            playlistItems.enqueue(callback);
            // Without this return the channel branch would also run, and two requests would
            // complete into the same callback.
            return;
        }
        String R = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_COUNTRY, "");
        String S = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_SESSION, "");
        // The session is passed before the country to match loadChannelVideos' parameter order,
        // and that method calls resetSession again before building its request.
        loadChannelVideos(str, S, R, callback);
    }

    public static void history(String str, ApiCallback<PlaylistResponse> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same shape as getPlaylistItems' non-channel path, but on the history endpoint and with
        // no channel-mode switch.
        retrofit2.Call<PlaylistResponse> history = ApiProvider.getService().getHistory(str, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(history.request().url().toString(), SongListUtil.formBodyToString(history), elapsed);
            }
        });
        history.enqueue(callback);
    }

    public static void videoInfo(String str, ApiCallback<VideoInfoBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Looks up one video by its id; the result is delivered to the callback as a
        // VideoInfoBean.
        retrofit2.Call<VideoInfoBean> videoInfo = ApiProvider.getService().getVideoInfo(str, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(videoInfo.request().url().toString(), SongListUtil.formBodyToString(videoInfo), elapsed);
            }
        });
        videoInfo.enqueue(callback);
    }

    /** One page of the videos under a tag (the tag page's grid). */
    public static void loadFeed(int page, int pageSize, String tagId, ApiCallback<com.pelnotra.youngtunes.data.bean.VideoPageBean> callback) {
        // The page, page size and tag id are passed straight through, and the call is queued with
        // no progress listener or timing report.
        ApiProvider.getService().getTagVideos(page, pageSize, tagId, ApiClient.buildCommonParams()).enqueue(callback);
    }

    public static void getTopHitters(int i, int i2, String str, ApiCallback<FeedBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The two ints and the string are passed through in the same order, with the common params
        // appended.
        retrofit2.Call<FeedBean> youTubeLiveFeed = ApiProvider.getService().getTopHitters(i, i2, str, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(youTubeLiveFeed.request().url().toString(), SongListUtil.formBodyToString(youTubeLiveFeed), elapsed);
            }
        });
        youTubeLiveFeed.enqueue(callback);
    }

    public static void loadSearchSuggestion(String str, ApiCallback<SuggestionBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The only request here sent without ApiClient's common params: the query string alone
        // goes to the suggestion endpoint.
        retrofit2.Call<SuggestionBean> loadSearchSuggestion = ApiProvider.getService().getSearchSuggestion(str);
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(loadSearchSuggestion.request().url().toString(), SongListUtil.formBodyToString(loadSearchSuggestion), elapsed);
            }
        });
        loadSearchSuggestion.enqueue(callback);
    }

    public static void nameSearch(String str, ApiCallback<SearchResultBean> callback) {
        // The common params are copied into a new map, so the key added below and whatever
        // EventReporter.appendParams puts in reach only this search request.
        Map<String, String> buildCommonParams = new HashMap<>();
        buildCommonParams.putAll(ApiClient.buildCommonParams());
        // The stored value defaults to "" when absent, and it is sent either way under the decoded
        // key.
        String stored = PrefsHelper.getString(AppContext.get(), StringResolver.decode("", ""), "");
        buildCommonParams.put(StringResolver.decode("", ""), stored);
        // Called after the stored value is added and before the Call is built, so its additions
        // are part of the request.
        EventReporter.appendParams(buildCommonParams);
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<SearchResultBean> nameSearch = ApiProvider.getService().searchByName(str, buildCommonParams);
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(nameSearch.request().url().toString(), SongListUtil.formBodyToString(nameSearch), elapsed);
            }
        });
        nameSearch.enqueue(callback);
    }

    public static boolean isSyncEnabled() {
        // Returns false until the feature-switch preference has been stored as true.
        return PrefsHelper.getBoolean(App.getInstance(), AppConstants.PREF_FEATURE_SWITCH, false);
    }

    public static void browseHome(String str, String str2, ApiCallback<SearchSuggestionBean> callback) {
        // As in loadSongPage, the session value is written into the common params before they are
        // read for this request.
        resetSession();
        String str3 = (String) "";
        str3 = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_COUNTRY, str3);
        String str4 = (String) "";
        str4 = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_SESSION, str4);
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<SearchSuggestionBean> browseHome;
        // A null or empty str, or one equal to the decoded value, starts from the first home page
        // using str2. Any other str is sent as a continuation token, and str2 is then not used.
        if (TextUtils.isEmpty(str) || str.equals(StringResolver.decode("", ""))) {
            browseHome = ApiProvider.getService().browseHome(str2, str4, str3, ApiClient.buildCommonParams());
        } else {
            browseHome = ApiProvider.getService().browseHomeByToken(str, str4, str3, ApiClient.buildCommonParams());
        }
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(browseHome.request().url().toString(), SongListUtil.formBodyToString(browseHome), elapsed);
            }
        });
        browseHome.enqueue(callback);
    }

    public static void browseChannel(String albumId, String channelUrl, ApiCallback<AlbumSongsBean> callback) {
        // resetSession runs, but unlike the other browse calls no country or session preference is
        // sent; only the album id and channel URL are passed.
        resetSession();
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<AlbumSongsBean> browseChannel = ApiProvider.getService().browseChannel(albumId, channelUrl, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(browseChannel.request().url().toString(), SongListUtil.formBodyToString(browseChannel), elapsed);
            }
        });
        browseChannel.enqueue(callback);
    }

    public static void loadChannelVideos(String str, String str2, String str3, ApiCallback<PlaylistResponse> callback) {
        resetSession();
        long currentTimeMillis = System.currentTimeMillis();
        // str2 and str3 are the session and country values; getPlaylistItems passes them in that
        // order from preferences.
        retrofit2.Call<PlaylistResponse> browseChannelVideos = ApiProvider.getService().getChannelVideos(str, str2, str3, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(browseChannelVideos.request().url().toString(), SongListUtil.formBodyToString(browseChannelVideos), elapsed);
            }
        });
        browseChannelVideos.enqueue(callback);
    }

    // Puts the stored value into the common params, or the current time when none is stored
    private static void resetSession() {
        String str = (String) "";
        // A null or empty stored value falls through to the timestamp branch, so the key is always
        // given a non-empty value. For example, a stored value of "abc" is sent as it is, and with
        // none stored a string such as "12345" built from the current millisecond time is used.
        str = (String) PrefsUtil.get(App.getInstance(), StringResolver.decode("", ""), str);
        if (!TextUtils.isEmpty(str)) {
            ApiClient.buildCommonParams().put(StringResolver.decode("", ""), str);
        } else {
            ApiClient.buildCommonParams().put(StringResolver.decode("", ""), "" + System.currentTimeMillis());
        }
    }

    public static void getComments(int i, String str, ApiCallback<CommentsBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The int and string are passed in order; timing is reported like the other listing calls.
        retrofit2.Call<CommentsBean> comments = ApiProvider.getService().getComments(i, str, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(comments.request().url().toString(), SongListUtil.formBodyToString(comments), elapsed);
            }
        });
        comments.enqueue(callback);
    }

    public static void loadRelatedVideos(int i, String str, ApiCallback<RelatedVideosBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same argument shape as getComments, but for related videos; the result goes to the
        // callback as a RelatedVideosBean.
        retrofit2.Call<RelatedVideosBean> relatedVideos = ApiProvider.getService().getRelatedVideos(i, str, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(relatedVideos.request().url().toString(), SongListUtil.formBodyToString(relatedVideos), elapsed);
            }
        });
        relatedVideos.enqueue(callback);
    }

    /** The items recommended beside one video (the recommend dialog's list). */
    public static void loadVideoInfo(String str, ApiCallback<com.pelnotra.youngtunes.data.bean.RecommendListBean> callback) {
        // Only the video id comes from the caller; the first argument is fixed, and no progress
        // listener is attached.
        ApiProvider.getService().getRecommendList(1, str, ApiClient.buildCommonParams()).enqueue(callback);
    }

    public static void loadSubscriptions(String str, String str2, String str3, int i, ApiCallback<SubscriptionsBean> callback) {
        // The three strings and the int are passed in order, and the call is queued without timing
        // reporting.
        ApiProvider.getService().getSubscriptions(str, str2, str3, i, ApiClient.buildCommonParams()).enqueue(callback);
    }

    public static void loadPlaylistSession(String str, List<TrackItemBean> list, ApiCallback<TrackListResultBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The whole track list is serialized to one JSON string and sent as a single field under a
        // decoded key; an empty list is still sent, as an empty JSON array.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringResolver.decode("", ""), JsonUtils.toJson(list));
        retrofit2.Call<TrackListResultBean> tracks = ApiProvider.getService().postPlaylistSession(str, hashMap, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(tracks.request().url().toString(), SongListUtil.formBodyToString(tracks), elapsed);
            }
        });
        tracks.enqueue(callback);
    }

    public static void loadHistory(String str, List<PlayHistoryItemBean> list, ApiCallback<HistoryResultBean> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        // Built the same way as loadPlaylistSession's field map, but sent to the history endpoint
        // with a list of PlayHistoryItemBean.
        hashMap.put(StringResolver.decode("", ""), JsonUtils.toJson(list));
        retrofit2.Call<HistoryResultBean> history = ApiProvider.getService().postHistory(str, hashMap, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(history.request().url().toString(), SongListUtil.formBodyToString(history), elapsed);
            }
        });
        history.enqueue(callback);
    }

    /** Sends a list of saved-video references (id, video_type, ytbid) to the history endpoint. */
    public static void postPlayHistory(String uid, List<?> videos, ApiCallback<HistoryResultBean> callback) {
        // The raw List cast lets a list of any element type reach loadHistory, whose JSON encoding
        // serializes the elements as they are.
        loadHistory(uid, (List) videos, callback);
    }

    public static void loadSongs(String str, ApiCallback<SongListBean> callback) {
        // Same preparation as loadSongPage: session refreshed first, then country and session read
        // with "" defaults.
        resetSession();
        String R = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_COUNTRY, "");
        String S = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_SESSION, "");
        long currentTimeMillis = System.currentTimeMillis();
        // The id is sent with the session before the country, matching the order loadMyMusic uses
        // for its own endpoint.
        retrofit2.Call<SongListBean> songs = ApiProvider.getService().getSongs(str, S, R, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(songs.request().url().toString(), SongListUtil.formBodyToString(songs), elapsed);
            }
        });
        songs.enqueue(callback);
    }

    //        我的音乐
    public static void loadMyMusic(String str, ApiCallback<SongListBean> callback) {
        // Identical in preparation to loadSongs; only the endpoint differs.
        resetSession();
        String R = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_COUNTRY, "");
        String S = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_SESSION, "");
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<SongListBean> uSongsInfo = ApiProvider.getService().getMyMusic(str, S, R, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(uSongsInfo.request().url().toString(), SongListUtil.formBodyToString(uSongsInfo), elapsed);
            }
        });
        uSongsInfo.enqueue(callback);
    }

    public static void loadNextSongPage(String str, String str2, String str3, String str4, String str5, String str6, ApiCallback<SongListBean> callback) {
        resetSession();
        String str7 = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_COUNTRY, "");
        String str8 = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_SESSION, "");
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<SongListBean> E;
        // Same token rule as loadSongPage: an empty or decoded-value str2 sends the four filter
        // fields, while any other str2 goes as a token with only str3. Unlike loadSongPage, no
        // page number is sent.
        if (TextUtils.isEmpty(str2) || str2.equals(StringResolver.decode("", ""))) {
            E = ApiProvider.getService().getNextSongPage(str, str3, str4, str5, str6, str8, str7, ApiClient.buildCommonParams());
        } else {
            E = ApiProvider.getService().getNextSongPageByToken(str, str2, str3, str8, str7, ApiClient.buildCommonParams());
        }
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(E.request().url().toString(), SongListUtil.formBodyToString(E), elapsed);
            }
        });
        E.enqueue(callback);
    }


    public static void getUserSongs(String str, String str2, ApiCallback<SongListBean> callback) {
        // The signed-in user's id from UserSyncHelper is sent in place of the stored session
        // value; the country is still read from preferences.
        resetSession();
        String R = (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.PREF_COUNTRY, "");
        String uid = UserSyncHelper.getCurrentUid();
        long currentTimeMillis = System.currentTimeMillis();
        retrofit2.Call<SongListBean> userSongs = ApiProvider.getService().getUserSongs(str, str2, uid, R, ApiClient.buildCommonParams());
        callback.progress(new ApiCallback.ProgressListener() {
            @Override
            public void onProgress(long j) {
                double seconds = ((double) j - currentTimeMillis) / 1000.0d;
                String elapsed = TextFormatter.format(StringResolver.decode("", ""), seconds);
                EventReporter.reportRequest(userSongs.request().url().toString(), SongListUtil.formBodyToString(userSongs), elapsed);
            }
        });
        userSongs.enqueue(callback);
    }

    /** Whether the downloads list is being edited (its rows show check boxes). */
    public static boolean editMode;

    public static boolean isEditMode() {
        return editMode;
    }

    /** Saves (type 7) or drops (type 8) a playlist in the user's favourites. */
    public static void loadAlbum(String plId, String createUser, String title, int type, ApiCallback<StatusResponse> callback) {
        // The current user's id is added by this method, so the caller supplies only the playlist
        // fields and the type.
        ApiProvider.getService().savePlaylist(plId, createUser, title, type, UserSyncHelper.getCurrentUid(), ApiClient.buildCommonParams()).enqueue(callback);
    }

    public static void loadHomeSection(ApiCallback<PageStatusBean> callback) {
        // Takes no arguments besides the common params and is queued without timing reporting.
        ApiProvider.getService().getPageStatus(ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Stores the new order of a user playlist's songs (ids joined by commas). */
    public static void loadUserSongs(String plId, String songIds, ApiCallback<StatusResponse> callback) {
        // The ids string is sent unchanged, so its order is the order the server is asked to
        // store.
        ApiProvider.getService().sortPlaylistSongs(plId, songIds, UserSyncHelper.getCurrentUid(), ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Adds songs to a user playlist; each field holds the songs' values joined by commas. */
    public static void loadFilteredSongs(String plId, String songIds, String yids, String names, String durations, String views, ApiCallback<StatusMsgBean> callback) {
        // The five joined fields must list the songs in the same order, since each position across
        // them describes one song; the current user's id is appended.
        ApiProvider.getService().addPlaylistSongs(plId, songIds, yids, names, durations, views, UserSyncHelper.getCurrentUid(), ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** The stream link of a YouTube id. */
    public static void submitSignedRequest(String yid, ApiCallback<QgagBean> callback) {
        // The YouTube id and common params are sent with no timing report; the result arrives as a
        // QgagBean.
        ApiProvider.getService().getStreamLink(yid, ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** The playlists of a signed-in user. */
    public static void loadUserPlaylists(String uid, String token, ApiCallback<com.pelnotra.youngtunes.data.bean.PlaylistListBean> callback) {
        // Unlike most user calls here, the uid and token come from the caller rather than
        // UserSyncHelper.
        ApiProvider.getService().getUserPlaylists(uid, token, ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Whether the signed-in user has a song among his favourites. */
    public static void loadFavoriteFlag(String songId, String yid, ApiCallback<com.pelnotra.youngtunes.data.bean.FavoriteFlagBean> callback) {
        // Both the song id and the YouTube id are sent, along with the current user's id.
        ApiProvider.getService().getFavoriteFlag(songId, yid, UserSyncHelper.getCurrentUid(), ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Puts a song in (favFlag 1) or takes it out of (0) the user's favourites playlist. */
    public static void favoritePlaylistSong(String plId, int favFlag, String songId, String yid, String songName, String duration, String views, ApiCallback<com.pelnotra.youngtunes.data.bean.StatusBean> callback) {
        // All song fields are sent as given with the flag; the current user's id from
        // UserSyncHelper is appended.
        ApiProvider.getService().favoritePlaylistSong(plId, favFlag, songId, yid, songName, duration, views, UserSyncHelper.getCurrentUid(), ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** Stores the user's downloaded tracks on the server (the list as JSON). */
    public static void postTrackList(String uid, List<com.pelnotra.youngtunes.data.bean.TrackBean> tracks,
                                     ApiCallback<com.pelnotra.youngtunes.data.bean.TrackUploadResultBean> callback) {
        // The list is serialized to one JSON string before sending; the uid is the caller's, not
        // UserSyncHelper's.
        ApiProvider.getService().postTrackList(uid, JsonUtils.toJson(tracks), ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** A page of the playlists found for a keyword. */
    public static void searchPlaylists(int page, String keyword, ApiCallback<com.pelnotra.youngtunes.data.bean.PlaylistResultBean> callback) {
        // The page number and keyword are passed through, and the call is queued without a
        // progress listener.
        ApiProvider.getService().searchPlaylists(page, keyword, ApiClient.buildCommonParams()).enqueue(callback);
    }
}
