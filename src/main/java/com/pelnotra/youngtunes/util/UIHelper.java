/*
 * Static entry points that start the app's screens and playback, each building an Intent with
 * extras and starting it from the caller's Context. Music playback follows one path: a PlayQueue
 * is built by PlaylistFactory, stored in AppCache under PlayerConstants.QUEUE_KEY, sent to
 * PlayerService2 by sendPlayQueueToService, and MusicPlayerActivity is opened. Radio follows the
 * same pattern with RadioPlayer.QUEUE_KEY and RadioService, and each side broadcasts a stop to the
 * other before it starts. Ad-aware entry points first check two preference flags, KEY_SHOW_AD and
 * KEY_AD_SWITCH. When either is true they pack all playback arguments into an AdActionEvent with a
 * show type and hand it to InterstitialAdManager2.tryShowAd instead of playing. Shared state lives
 * in static fields of MusicRepository, PlayerConstants and RadioPlayer and in the
 * KEY_MUSIC_PLAYING and KEY_PLAY_STATE preferences, which several methods write before they hand
 * off.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.PlayMode;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.LocalSongBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.event.AdActionEvent;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.mvc.activity.LoginActivity;
import com.pelnotra.youngtunes.mvc.activity.OfficialExchangeActivity;
import com.pelnotra.youngtunes.mvc.activity.WebPageActivity;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.mvc.helper.MusicLibraryHelper;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.MovieRecordBean;
import com.pelnotra.youngtunes.mvc.model.SyncSongBean;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.MusicPlayerActivity;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayer;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayerActivity;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioService;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.newplayer.playlist.SongPlaylist;
import com.pelnotra.youngtunes.newplayer.util.ServiceIntents;
import com.pelnotra.youngtunes.ui.activity.AlbumActivity;
import com.pelnotra.youngtunes.ui.activity.ArtistActivity;
import com.pelnotra.youngtunes.ui.activity.BaseSongListActivity;
import com.pelnotra.youngtunes.ui.activity.CategoryActivity;
import com.pelnotra.youngtunes.ui.activity.CategoryDetailActivity;
import com.pelnotra.youngtunes.ui.activity.ContainerActivity;
import com.pelnotra.youngtunes.ui.player.EqualizerActivity;
import com.pelnotra.youngtunes.ui.activity.FavoritesActivity;
import com.pelnotra.youngtunes.ui.activity.FeedbackActivity;
import com.pelnotra.youngtunes.ui.activity.FeedbackPage;
import com.pelnotra.youngtunes.ui.activity.FragmentHostActivity;
import com.pelnotra.youngtunes.ui.activity.GenreActivity;
import com.pelnotra.youngtunes.ui.activity.GuideActivity;
import com.pelnotra.youngtunes.ui.activity.InfoActivity;
import com.pelnotra.youngtunes.ui.activity.LanguageActivity;
import com.pelnotra.youngtunes.ui.activity.LinkPlayerActivity;
import com.pelnotra.youngtunes.ui.activity.LocalPlaylistActivity;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;
import com.pelnotra.youngtunes.ui.activity.ProfilePage;
import com.pelnotra.youngtunes.ui.activity.QuickSearchActivity;
import com.pelnotra.youngtunes.ui.activity.RecommendSongsActivity;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.ui.activity.SearchResultActivity;
import com.pelnotra.youngtunes.ui.activity.SleepTimerActivity;
import com.pelnotra.youngtunes.ui.activity.SongListActivity;
import com.pelnotra.youngtunes.ui.activity.SplashActivity;
import com.pelnotra.youngtunes.ui.activity.ToolboxActivity;
import com.pelnotra.youngtunes.ui.activity.VideoCategoryActivity;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;
import com.pelnotra.youngtunes.ui.fragment.BaseListFragment;
import com.pelnotra.youngtunes.ui.fragment.FeedbackFragment;
import com.pelnotra.youngtunes.ui.fragment.MusicTabsFragment;
import com.pelnotra.youngtunes.ui.fragment.PlaylistSongsFragment;
import com.pelnotra.youngtunes.ui.fragment.SearchFragment3;
import com.pelnotra.youngtunes.ui.fragment.VideoGridFragment;
import com.shapps.mintubeapp.utils.LoginStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import playback.ServiceRunner;
import helpers.JsonParser;
import json.ThreadUtils;

/**
 * UI跳转处理器，集中管理所有页面跳转逻辑。
 *
 * <p>该类统一封装所有Activity/Fragment的启动方式，通过静态方法提供，方便从任意位置调用。
 */
public class UIHelper {

    /**
     * 跳转到首页并指定标签
     */
    public static void openMainWithTab(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        // Open type 1 is the same marker that openLaunchPage, openMainFromSplash,
        // openMainWithBundle and openMainAndFinish put on their MainActivity or SplashActivity
        // Intents; here it travels together with the requested tab index.
        intent.putExtra(AppConstants.EXTRA_OPEN_TYPE, 1);
        intent.putExtra(AppConstants.EXTRA_TAB_INDEX, tab);
        context.startActivity(intent);
    }

    /**
     * 打开政策页面
     */
    public static void openPolicyPage(Context context) {
        // ContainerActivity receives a page id plus a separate Bundle of page arguments, and the
        // title lives inside that Bundle under EXTRA_TITLE rather than on the Intent itself;
        // openSetting, openFeedback, openTagDetail and openPlaylistPage build their Intents the
        // same way.
        Bundle bundle = new Bundle();
        String defaultTitle = context.getResources().getString(R.string.app_name);
        bundle.putString(ContainerActivity.EXTRA_TITLE, defaultTitle);

        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.POLICY.getValue());
        intent.putExtra(ContainerActivity.EXTRA_ARGS, bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到首页并指定类型
     */
    public static void openMainWithType(Context context, int type) {
        // Unlike openMainWithTab, no EXTRA_OPEN_TYPE is put here, so MainActivity receives only
        // the index under EXTRA_TAB_INDEX.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(AppConstants.EXTRA_TAB_INDEX, type);
        context.startActivity(intent);
    }

    /**
     * 播放电台（带广告）
     */
    public static void playRadio(Context context, RadioBean radio, String cover,
                                 int playType, int playingIndex, int pageSource, int pageType) {
        // With a radio, it becomes the static RadioPlayer.currentRadio at once, before any ad
        // decision, and its data is refreshed on a background thread; any exception from the
        // refresh is swallowed, so the flow below goes on with the radio as given.
        if (radio != null) {
            RadioPlayer.currentRadio = radio;
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetworkUtils.refreshRadio(radio);
                    } catch (Exception e) {

                    }
                }
            });
        }
        // The music-playing flag is cleared before the radio starts; the music paths such as
        // playPlaylist and playPlaylistWithAd set it to true instead.
        PrefsUtil.put(AppContext.get(),
                AppConstants.KEY_MUSIC_PLAYING, false);
        // A one-song Playlist is built from the radio: its name serves as both playlist name and
        // song title, and song type 2 sets it apart from the type-1 songs buildPlayListFromItems
        // makes. With a null radio the Playlist stays empty and no song list is attached to it.
        Playlist playlist = new Playlist();
        List<Song> songs = new ArrayList<>();
        try {
            if (radio != null) {
                String name = radio.radio_name;
                playlist.name = name;
                playlist.cover = cover;
                playlist.playMode = PlayMode.LIST;
                playlist.favorite = false;
                playlist.playingIndex = playingIndex;
                playlist.numOfSongs = 1;
                Song song = new Song(name, "", "", "", "");
                song.setType(2);
                songs.add(song);
                playlist.songs = songs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show type 11 tags the event; it carries the same playlist, radio, play type, index, page
        // source and page type that startRadioPlayer would receive on the direct path below.
        final AdActionEvent event = new AdActionEvent();
        event.setShowType(11);
        event.setPlayList(playlist);
        event.setType(playType);
        event.setContext(context);
        event.setPlayList(playlist);
        event.setRadio(radio);
        event.setSource1(pageSource);
        event.setIndex(playingIndex);
        event.setPage_type(pageType);
        // Ads count as on when either the PrefsHelper flag KEY_SHOW_AD or the PrefsUtil value
        // KEY_AD_SWITCH is true. In that case this method hands the event to the ad manager and
        // returns without calling startRadioPlayer; a count of 3 is reported only when tryShowAd
        // returns true.
        if (PrefsHelper.getBoolean(context,
                AppConstants.KEY_SHOW_AD, false) || (Boolean) PrefsUtil.get(context, AppConstants.KEY_AD_SWITCH, Boolean.FALSE)) {
            //展示广告的逻辑
            if (InterstitialAdManager2.getInstance().tryShowAd(context, event)) {
                //广告展示上报
                EventReporter.reportCountValue(3);
            }
            return;
        }
        // Reached only when both ad flags are false, so playback starts at once with the arguments
        // the event would have carried.
        startRadioPlayer(context, playlist, radio, playType, playingIndex, pageSource, pageType);
    }

    /**
     * 跳转到首页（新任务）
     */
    public static void openMainNewTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as a service or the
        // application, start the screen; setFlags replaces any flags already on the Intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 播放电台（不含广告）
     */
    public static void startRadioPlayer(Context context, Playlist playlist, RadioBean radio,
                                        int playType, int index, int source, int pageType) {
        // With a radio, the Playlist becomes the shared MusicRepository.playQueue, a queue from
        // PlaylistFactory.fromRadio is stored in AppCache under RadioPlayer.QUEUE_KEY,
        // RadioService is started, and then the radio screen opens. The playlist must be non-null
        // on this branch, because its playMode is written on the next lines.
        if (radio != null) {
            MusicRepository.playQueue = playlist;
            playlist.playMode = PlayMode.LIST;
            PlayQueue queue = PlaylistFactory.fromRadio(radio, index);
            AppCache.getInstance().setAttribute(RadioPlayer.QUEUE_KEY, queue);
            // startRadioService receives a null queue, so the queue built above is handed on here
            // only through the AppCache entry set on the line before.
            startRadioService(context, null, false);
            Intent intent = new Intent(context, RadioPlayerActivity.class);
            intent.putExtra(AppConstants.EXTRA_SOURCE, source);
            intent.putExtra(AppConstants.EXTRA_PAGE_TYPE, pageType);
            intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, playType);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, RadioPlayerActivity.class);
            intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, playType);
            intent.putExtra(AppConstants.EXTRA_SOURCE, source);
            intent.putExtra(AppConstants.EXTRA_PAGE_TYPE, pageType);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到语言切换
     */
    public static void openLanguage(Context context) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }

    /**
     * 导航到快速搜索页面
     */
    public static void openQuickSearch(Context context, String source) {
        Intent intent = new Intent(context, QuickSearchActivity.class);
        intent.putExtra(StringResolver.decode("", ""), source);
        intent.putExtra(StringResolver.decode("", ""), "");
        intent.putExtra(StringResolver.decode("", ""), 1);
        intent.putExtra(StringResolver.decode("", ""), 2);
        context.startActivity(intent);
    }

    /**
     * 打开均衡器
     */
    public static void openEqualizer(Context context) {
        context.startActivity(new Intent(context, EqualizerActivity.class));
    }

    /**
     * 跳转到收藏列表
     */
    public static void openFavList(Context mContext, int source) {
        Intent detail_intent = new Intent(mContext, FavoritesActivity.class);
        detail_intent.putExtra(StringResolver.decode("", ""), source);
        // FLAG_ACTIVITY_NEW_TASK allows a non-Activity Context here as well; the source value is
        // the only extra.
        detail_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(detail_intent);

    }

    /**
     * 打开歌单详情
     */
    public static void openPlaylistDetail(Context context, String id, String title, int type, String cover) {
        // All playlist-detail entry points in this class end here, with the id before the title;
        // PlaylistDetailActivity.start builds the Intent itself.
        PlaylistDetailActivity.start(context, id, title, type, cover);
    }

    /** The charts page's callers name the playlist first, then its id, and where they open it from. */
    public static void openPlaylistDetail(Context context, String name, String id, int type, int source) {
        openPlaylist(context, name, id, type, source);
    }

    /**
     * Same as the overload above but with a cover; openPlaylist reorders the arguments to id-first
     * and calls the four-argument form at the top, which starts PlaylistDetailActivity.
     */
    public static void openPlaylistDetail(Context context, String name, String id, int type, String cover, int source) {
        openPlaylist(context, name, id, type, cover, source);
    }

    /**
     * 打开搜索结果页
     */
    public static void openSearchResult(Context context, int type) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context; the search type is the only
        // extra on this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringResolver.decode("", ""), type);
        context.startActivity(intent);
    }

    /**
     * 打开搜索结果页（带搜索关键词）
     */
    public static void openSearchResultWithKeyword(Context context, int type, String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringResolver.decode("", ""), type);
        // The keyword travels under SearchFragment3's query key, next to the same type extra that
        // openSearchResult sends.
        intent.putExtra(SearchFragment3.ARG_QUERY, keyword);
        context.startActivity(intent);
    }

    /**
     * 播放链接，本应用自身的链接不处理
     */
    public static void playLink(Activity activity, String link, String title,
                                String art, int type, int color) {
        // A null activity, a null link or an empty link returns at once and nothing opens.
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }

        // A link that contains this app's package name opens nothing; any other link goes to
        // LinkPlayerActivity together with its title, art and color.
        if (!link.contains(activity.getPackageName())) {
            Intent streamPlayerActivity = new Intent(activity, LinkPlayerActivity.class);
            streamPlayerActivity.putExtra(StringResolver.decode("", ""), link);
            streamPlayerActivity.putExtra(StringResolver.decode("", ""), title);
            streamPlayerActivity.putExtra(StringResolver.decode("", ""), art);
            streamPlayerActivity.putExtra(StringResolver.decode("", ""), color);
            activity.startActivity(streamPlayerActivity);
        }
    }

    /**
     * 打开专辑页面
     */
    public static void openAlbum(Context context, String id, String title, String cover) {
        openAlbumPage(context, id, title, cover);
    }

    /**
     * 跳转到设置页面
     */
    public static void openSetting(Activity activity) {
        Bundle bundle = new Bundle();
        // The title is the action_settings string, placed in the argument Bundle like the other
        // ContainerActivity pages; the page id is ProfilePage.SETTING.
        bundle.putString(ContainerActivity.EXTRA_TITLE, activity.getResources().getString(R.string.action_settings));

        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.SETTING.getValue());
        intent.putExtra(ContainerActivity.EXTRA_ARGS, bundle);
        activity.startActivity(intent);
    }

    /**
     * Both openAlbum and this method end in AlbumActivity.start with id, title and cover in that
     * order.
     */
    public static void openAlbumPage(Context context, String id, String title, String cover) {
        AlbumActivity.start(context, id, title, cover);
    }

    /**
     * 跳转到设置页面（新任务）
     */
    public static void openSettingNewTask(Context mContext) {
        Bundle bundle = new Bundle();
        // Same Intent as openSetting, plus FLAG_ACTIVITY_NEW_TASK so a Context that is not an
        // Activity can start it.
        bundle.putString(ContainerActivity.EXTRA_TITLE, mContext.getResources().getString(R.string.action_settings));

        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.SETTING.getValue());
        intent.putExtra(ContainerActivity.EXTRA_ARGS, bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 打开歌手页面
     */
    public static void openArtist(Context context, String id, String title, String cover) {
        openArtistPage(context, id, title, cover);
    }

    /** Starts the app again from its launch page with the given extras and data. */
    public static void forwardIntent(Context context, Bundle bundle, Uri uri) {
        openLaunchPage(context, bundle, uri);
    }

    /**
     * The Intent is created against the application context from App.getContext() but started by
     * the caller's context.
     */
    public static void openLaunchPage(Context context, Bundle bundle, Uri uri) {
        Intent intent = new Intent(App.getContext(), SplashActivity.class);
        intent.putExtra(AppConstants.EXTRA_OPEN_TYPE, 1);
        // Caller extras are merged after EXTRA_OPEN_TYPE, so a Bundle that holds the same key
        // replaces the value 1 set just above.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (uri != null) {
            // The Uri becomes the Intent's data, so the launch page can read the same link the
            // caller received.
            intent.setData(uri);
        }
        context.startActivity(intent);
    }

    public static void openArtistPage(Context context, String id, String title, String cover) {
        // Artist pages open with type 1 in ArtistActivity.start; openArtist also arrives here.
        ArtistActivity.start(context, id, title, 1, cover);
    }

    public static void openToolbox(Context context) {
        context.startActivity(new Intent(context, ToolboxActivity.class));
    }

    /**
     * 跳转到分类页面
     */
    public static void openCategory(Context context, String title, String big_category_id,
                                    int type, int context_type) {
        // Delegates with an empty category name; the title fallback and Bundle layout are those of
        // openCategoryWithName.
        openCategoryWithName(context, title, big_category_id, type, "", context_type);
    }

    /**
     * 打开标签详情
     */
    public static void openTagDetail(Context context, String title, String key) {
        // The tag key goes into the page argument Bundle under VideoGridFragment.ARG_KEY, beside
        // the title, and the page id is ProfilePage.TAGDETAIL.
        Bundle bundle = new Bundle();
        bundle.putString(ContainerActivity.EXTRA_TITLE, title);
        bundle.putString(VideoGridFragment.ARG_KEY, key);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.TAGDETAIL.getValue());
        intent.putExtra(ContainerActivity.EXTRA_ARGS, bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到分类页面（带分类名称）
     */
    public static void openCategoryWithName(Context context, String title, String big_category_id,
                                            int type, String big_category_name, int context_type) {
        String defaultTitle;
        // A null title falls back to the app_name_bold string; any other value, including an empty
        // one, is used as given.
        if (title == null) {
            defaultTitle = AppContext.getString(R.string.app_name_bold);
        } else {
            defaultTitle = title;
        }
        // Every argument goes into one Bundle that is merged into the Intent's own extras, unlike
        // the ContainerActivity pages, which nest their Bundle under EXTRA_ARGS.
        Bundle bundle = new Bundle();
        bundle.putString(ContainerActivity.EXTRA_TITLE, defaultTitle);
        bundle.putString(BaseListFragment.ARG_CATEGORY_ID, big_category_id);
        bundle.putInt(BaseListFragment.ARG_TYPE, type);
        bundle.putInt(BaseListFragment.ARG_PAGE_TYPE, context_type);
        bundle.putString(CategoryActivity.EXTRA_CATEGORY_NAME, big_category_name);

        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openVideoPage(Context context, String title, String url, String cover, String videoId,
                                     String artist, String album, boolean autoPlay) {}

    /**
     * 导航到搜索活动
     */
    public static void openSearch(Context context) {
        Intent searchIntent = new Intent(context, SearchActivity.class);
        // Search type 0 is sent to SearchActivity; no query is passed.
        searchIntent.putExtra(SearchActivity.EXTRA_SEARCH_TYPE, 0);
        context.startActivity(searchIntent);
    }

    public static void openInfoPage(Context context, String title, String data) {
        // InfoActivity gets the title and a data string as two separate extras.
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra(InfoActivity.EXTRA_TITLE, title);
        intent.putExtra(InfoActivity.EXTRA_DATA, data);
        context.startActivity(intent);
    }

    /**
     * 从播放列表播放
     */
    public static void playPlaylist(Context context, Playlist playlist, int playSource,
                                    int pageSource, int pageType, String path) {
        // Play state 1 and the playing flag are written before the hand-off; playPlaylistWithAd
        // may put them back to false and 0 on its no-ad branch.
        PrefsUtil.put(AppContext.get(),
                AppConstants.KEY_PLAY_STATE, 1
        );
        PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, true);
        // Maps onto playPlaylistWithAd as source 0 and no shuffle, with pageSource becoming the
        // event's source1, pageType its page type and path its playlist id.
        playPlaylistWithAd(context, playlist, 0, playSource, false, pageSource, pageType, path);
    }

    /**
     * 恢复上次保存的播放列表
     */
    public static void restoreLastPlaylist(Context context) {
        // Reading the saved file and building the queue run on a background thread; only the
        // service start is posted back to the UI thread.
        ThreadUtils.runOnBackground(() -> {
            List<PlaylistItem> list = readSavedPlaylist();
            // readSavedPlaylist returns null for a missing or unreadable file, and an empty list
            // has size 0; in both cases nothing is restored and no service starts.
            if (list != null && list.size() > 0) {
                // The saved index defaults to 0 when the preference was never written.
                int index = (Integer) PrefsUtil.get(AppContext.get(),
                        AppConstants.KEY_LAST_PLAY_INDEX, 0);
                // Called for its side effect: it sets MusicRepository.playQueue to a Playlist of
                // type-1 songs matching the items; the returned Playlist is not kept here.
                buildPlayListFromItems(index, list);
                // An anonymous SongPlaylist subclass is built from the saved index and items; the
                // same queue object goes into AppCache under QUEUE_KEY and into the service Intent
                // below.
                PlayQueue queue = new SongPlaylist(index, list) {};
                AppCache.getInstance().setAttribute(PlayerConstants.QUEUE_KEY, queue);
                ThreadUtils.runOnUiThread(() -> {
                    // When KEY_SKIP_RESTORE is true the queue stays in AppCache and
                    // MusicRepository, but no service is started.
                    if (!PrefsHelper.getBoolean(context,
                            AppConstants.KEY_SKIP_RESTORE, false)) {
                        // startedByUser false marks this start as automatic, the opposite of
                        // sendPlayQueueToService, which sets it true before its own start.
                        PlayerConstants.startedByUser = false;
                        startPlayQueueService(context, queue);
                    }
                });
            }
        });

    }

    /**
     * 从播放列表播放指定歌曲（带广告）
     */
    public static void playPlaylistWithAd(Context mContext, Playlist playlist, int source,
                                          int playSource,
                                          boolean isShuffle, int context_type, int isLocal, String path) {

        // The playing flag is set to true first; the no-ad branch below puts it back to false
        // together with play state 0.
        PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, true);
        // Show type 1 tags a playlist play. The event carries the playlist, the caller's source
        // values, the shuffle flag and the path as playlist id, and every branch below ends in
        // tryShowAd, so this method never starts playback itself.
        final AdActionEvent event = new AdActionEvent();
        event.setShowType(1);
        event.setPlayList(playlist);
        event.setType(source);
        event.setSource(playSource);
        event.setSource1(context_type);
        event.setPage_type(isLocal);
        event.setPlaylist_id(path);
        event.setShuffed(isShuffle);
        event.setContext(mContext);
        // The preference reads and the ad call are posted through ThreadUtils.runOnUiThread, so
        // callers may reach this method from a background thread.
        ThreadUtils.runOnUiThread(() -> {
            boolean showAd = PrefsHelper.getBoolean(mContext,
                    AppConstants.KEY_SHOW_AD, false) || (Boolean) PrefsUtil.get(mContext,
                    AppConstants.KEY_AD_SWITCH, Boolean.FALSE);

            // KEY_AD_MODE defaults to -1 when absent, which takes this first branch like any value
            // other than 0. Here, with both ad flags false, the playing flag and play state are
            // cleared, tryShowAd is still called and no count is reported. With mode 0 the two ad
            // flags are not read at all.
            if ((Integer) PrefsUtil.get(mContext,
                    AppConstants.KEY_AD_MODE, -1) != 0) {
                if (!showAd) {
                    PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, false);
                    PrefsUtil.put(AppContext.get(), AppConstants.KEY_PLAY_STATE, 0);
                    InterstitialAdManager2.getInstance().tryShowAd(mContext, event);
                    return;
                }
                if (InterstitialAdManager2.getInstance().tryShowAd(mContext, event)) {
                    //广告展示上报
                    EventReporter.reportCountValue(3);
                }
            } else if (InterstitialAdManager2.getInstance().tryShowAd(mContext, event)) {
                //广告展示上报
                EventReporter.reportCountValue(3);
            }
        });
    }

    /**
     * 以恢复模式启动播放服务
     */
    public static void startRestoreService(Context context, PlayQueue queue) {
        // From API 26 (Android O) a service started while the app may be in the background must go
        // through startForegroundService, after which the service has to call startForeground
        // within the system's time limit; older versions use startService. The restore Intent from
        // ServiceIntents targets PlayerService2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(ServiceIntents.getRestoreIntent(context, PlayerService2.class, queue));
            return;
        }
        context.startService(ServiceIntents.getRestoreIntent(context, PlayerService2.class, queue));
    }

    /**
     * 播放歌曲列表
     */
    public static void playPlaylistDirect(Context context, Playlist playlist,
                                          int index, boolean canshow, int source, int isLocal, int context_type, String path) {
        // The cached queue is removed first, so if the playlist is null, or the factory returns a
        // null queue and the method returns, no stale queue is left in AppCache.
        AppCache.getInstance().removeAttribute(PlayerConstants.QUEUE_KEY);
        if (playlist != null) {
            // The Playlist becomes the shared MusicRepository.playQueue before conversion, and it
            // stays set even when fromPlaylist returns null.
            MusicRepository.playQueue = playlist;
            PlayQueue queue = PlaylistFactory.fromPlaylist(playlist);
            if (queue == null) {
                return;
            }
            // With canshow true the queue is shuffled before it is cached and sent, so AppCache
            // and the service share the same shuffled order.
            if (canshow) {
                queue.shuffle();
            }
            AppCache.getInstance().setAttribute(PlayerConstants.QUEUE_KEY, queue);
            // ServiceRunner mode 2 is set before the queue reaches PlayerService2.
            ServiceRunner.setMode(2);
            sendPlayQueueToService(context, queue, false);

            Intent intent = new Intent(context, MusicPlayerActivity.class);
            // Arguments map onto extras as source to EXTRA_PLAY_TYPE, isLocal to EXTRA_SOURCE,
            // context_type to EXTRA_PAGE_TYPE and index to EXTRA_OPEN_TYPE.
            intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, source);
            intent.putExtra(AppConstants.EXTRA_SOURCE, isLocal);
            intent.putExtra(AppConstants.EXTRA_PAGE_TYPE, context_type);
            intent.putExtra(AppConstants.EXTRA_OPEN_TYPE, index);
            intent.putExtra(AppConstants.EXTRA_PLAYLIST_ID, path);
            context.startActivity(intent);
        } else {
            // With a null playlist only the player screen opens, with the same extras except
            // EXTRA_OPEN_TYPE, and nothing is sent to the service.
            Intent Play_Intent = new Intent(context, MusicPlayerActivity.class);
            Play_Intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, source);
            Play_Intent.putExtra(AppConstants.EXTRA_SOURCE, isLocal);
            Play_Intent.putExtra(AppConstants.EXTRA_PAGE_TYPE, context_type);
            Play_Intent.putExtra(AppConstants.EXTRA_PLAYLIST_ID, path);
            context.startActivity(Play_Intent);
        }
    }

    /**
     * 发送播放队列到服务
     */
    public static void sendPlayQueueToService(final Context context, PlayQueue queue, boolean isFromBackground) {
        // The queue's streams are serialised to JSON and written to a cache file on a background
        // thread; any failure is ignored, so playback still starts. Because the write is
        // asynchronous, it may finish after the service has started.
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = JsonParser.toJson(queue.getStreams());
                    FileUtils.writeText(data,
                            StringResolver.decode("", ""));
                } catch (Exception e) {

                }
            }
        });
        // RadioService is told to stop before music starts, so the two do not play together;
        // startRadioService does the reverse with PlayerService2.ACTION_CLOSE.
        context.sendBroadcast(new Intent(RadioService.ACTION_STOP));

        // Marks this start as user initiated; restoreLastPlaylist sets the same flag to false for
        // its automatic start.
        PlayerConstants.startedByUser = true;
        // isFromBackground picks the background-play Intent over the normal play Intent, and each
        // branch uses startForegroundService from API 26. Every call inside this class passes
        // false.
        if (isFromBackground) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(ServiceIntents.getBackgroundPlayIntent(context, PlayerService2.class, queue));
                return;
            }
            context.startService(ServiceIntents.getBackgroundPlayIntent(context, PlayerService2.class, queue));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(ServiceIntents.getPlayIntent(context, PlayerService2.class, queue));
                return;
            }
            context.startService(ServiceIntents.getPlayIntent(context, PlayerService2.class, queue));
        }
    }

    /** Plays a queue in PlayerService2 (the names the song menus use for sendPlayQueueToService). */
    public static void startMusicService(Context context, PlayQueue queue) {
        sendPlayQueueToService(context, queue, false);
    }

    /**
     * Same as startMusicService: stops radio, writes the cache file and starts PlayerService2 with
     * the normal play Intent.
     */
    public static void startPlayQueue(Context context, PlayQueue queue) {
        sendPlayQueueToService(context, queue, false);
    }

    /**
     * The two-argument form plays at once; the six-argument playQueue further down goes through
     * the ad check first.
     */
    public static void playQueue(Context context, PlayQueue queue) {
        sendPlayQueueToService(context, queue, false);
    }

    /**
     * 跳转到反馈页面
     */
    public static void openFeedback(Activity activity) {
        Bundle bundle = new Bundle();
        // The title is the feedback string, placed in the argument Bundle for the
        // ContainerActivity page ProfilePage.FEEDBACK.
        String defaultTitle = activity.getResources().getString(R.string.feedback);
        bundle.putString(ContainerActivity.EXTRA_TITLE, defaultTitle);

        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.FEEDBACK.getValue());
        intent.putExtra(ContainerActivity.EXTRA_ARGS, bundle);
        activity.startActivity(intent);
    }

    /**
     * 启动PlayerService
     */
    public static void startPlayQueueService(Context context, PlayQueue queue) {
        // serviceRestored is cleared before the normal play Intent is sent. Unlike
        // sendPlayQueueToService, this neither stops RadioService, writes the cache file nor sets
        // startedByUser.
        PlayerConstants.serviceRestored = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(ServiceIntents.getPlayIntent(context, PlayerService2.class, queue));
            return;
        }
        context.startService(ServiceIntents.getPlayIntent(context, PlayerService2.class, queue));
    }

    /**
     * 打开反馈常见问题页面（附带来源信息）
     */
    public static void openFeedbackFaqWithInfo(Context context, String source, String sourceName, int id, String note) {
        // The FAQ page receives feedback type 5, the default advice text, the source name, an id
        // and a note, and FeedbackActivity is told which page to show through EXTRA_PAGE.
        Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
        feedbackIntent.putExtra(FeedbackActivity.EXTRA_SOURCE, source);
        feedbackIntent.putExtra(FeedbackFragment.EXTRA_TYPE, 5);
        feedbackIntent.putExtra(FeedbackFragment.EXTRA_ADVICE, FeedbackFragment.DEFAULT_ADVICE);
        feedbackIntent.putExtra(FeedbackFragment.EXTRA_SOURCE, sourceName);
        feedbackIntent.putExtra(FeedbackFragment.EXTRA_ID, id);
        feedbackIntent.putExtra(FeedbackFragment.EXTRA_NOTE, note);
        feedbackIntent.putExtra(FeedbackActivity.EXTRA_PAGE, FeedbackPage.FEEDBACK_FAQ.getValue());
        context.startActivity(feedbackIntent);
    }

    /**
     * 启动电台服务
     */
    private static void startRadioService(Context context, PlayQueue queue, boolean isFromBackground) {
        // PlayerService2 is closed by broadcast before RadioService starts, the mirror of the stop
        // that sendPlayQueueToService sends to radio. The only call in this class passes a null
        // queue and false.
        context.sendBroadcast(new Intent(PlayerService2.ACTION_CLOSE));

        if (isFromBackground) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(
                        ServiceIntents.getBackgroundPlayIntent(context, RadioService.class, queue));
                return;
            }
            context.startService(
                    ServiceIntents.getBackgroundPlayIntent(context, RadioService.class, queue));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(
                        ServiceIntents.getPlayIntent(context, RadioService.class, queue));
                return;
            }
            context.startService(ServiceIntents.getPlayIntent(context, RadioService.class, queue));
        }
    }

    /**
     * 打开反馈常见问题
     */
    public static void openFeedbackFaq(Context context) {
        Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
        // Only the FAQ page id is sent; openFeedbackFaqWithInfo and openFeedbackFaqById add more
        // extras to the same Intent shape.
        feedbackIntent.putExtra(FeedbackActivity.EXTRA_PAGE, FeedbackPage.FEEDBACK_FAQ.getValue());
        context.startActivity(feedbackIntent);
    }

    /**
     * 加入播放队列并展示广告
     */
    public static void playQueueWithAd(Context context, PlayQueue queue, int pageType, int context_type) {

        // The enqueue Intent goes to PlayerService2 first, so the queue is added whether or not an
        // ad then appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(ServiceIntents.getEnqueueIntent(context, PlayerService2.class, queue));
        } else {
            context.startService(ServiceIntents.getEnqueueIntent(context, PlayerService2.class, queue));
        }

        // Show type 3 tags the event; there is no ad-flag check and no count report on this path.
        final AdActionEvent event = new AdActionEvent();
        event.setShowType(3);
        event.setPage_type(pageType);
        event.setContext(context);
        event.setSource1(context_type);
        InterstitialAdManager2.getInstance().tryShowAd(context, event);
    }

    /**
     * 打开反馈常见问题（对应 type=19）
     */
    public static void openFeedbackFaqById(Context context) {
        Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
        feedbackIntent.putExtra(FeedbackActivity.EXTRA_PAGE, FeedbackPage.FEEDBACK_FAQ.getValue());
        feedbackIntent.putExtra(FeedbackFragment.EXTRA_TYPE, 19);
        context.startActivity(feedbackIntent);
    }

    /**
     * 加载收藏歌曲（登录用户读取同步记录）后打开歌曲列表
     */
    public static void openFavoriteSongs(Context context) {
        SongListUtil.saveRedPoint("", "", false, false);
        SongListUtil.saveRedPoint("", "", false, false);
        // songs is filled on the background thread and read by the UI runnable, which is posted
        // only after filling ends, so the two threads do not touch the list at the same time.
        ArrayList<Song> songs = new ArrayList<>();
        //加载歌曲
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Signed-in users get songs built from the synced records stored under
                // KEY_SYNC_RECORDS, after getDedupedRecords removes duplicates; the event log
                // records 2 for this case and 1 for the signed-out case.
                if (UserSyncHelper.isLoggedIn()) {
                    List<MovieRecordBean> list = UserSyncHelper.getDedupedRecords(PrefsHelper.getString(
                            App.getInstance(),
                            AppConstants.KEY_SYNC_RECORDS, ""));
                    EventReporter.logVolumeEvent(2, 7);
                    for (MovieRecordBean bean : list) {
                        // The record's order becomes the third Song field as text, so order 3
                        // gives "3", and youtube_id is the last field.
                        Song song = new Song(bean.song_name, bean.album_name, "" + bean.order, bean.artist_name, bean.youtube_id);
                        songs.add(song);
                    }
                } else {
                    // Signed-out users get the local favourites, which also become the shared
                    // MusicRepository.favoritesList; a null Playlist or a null song list leaves
                    // songs empty.
                    Playlist favorites = MusicLibraryHelper.loadFavorites();
                    MusicRepository.favoritesList = favorites;
                    if (favorites != null && favorites.songs != null) {
                        favorites.songs.size();
                    }
                    EventReporter.logVolumeEvent(1, 7);
                    if (MusicRepository.favoritesList != null) {
                        if (MusicRepository.favoritesList.songs != null)
                            songs.addAll(MusicRepository.favoritesList.songs);
                    }
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Title string 229 is used with capsule nav 7, local 1 and an empty
                        // playlist id; with no songs, openSongList sends neither the songs nor a
                        // cover.
                        openSongList(context, StringResolver.getInstance().get(229)
                                , songs, 7, 1, "");
                    }
                });
            }
        });

    }

    public static void openEmptyPage(Context context) {}

    /**
     * 打开历史歌曲列表
     */
    public static void openHistorySongs(Context context) {

        // The event log records 2 for signed-in users and 1 otherwise, with 6 as the second value;
        // the songs shown come from memory in both cases.
        if (UserSyncHelper.isLoggedIn()) {
            EventReporter.logVolumeEvent(2, 6);
        } else {
            EventReporter.logVolumeEvent(1, 6);
        }
        ArrayList<Song> songs = new ArrayList<>();
        // The in-memory history is copied; a null history or a null song list gives an empty page.
        if (MusicRepository.playlistHistory != null && MusicRepository.playlistHistory.songs != null) {
            songs.addAll(MusicRepository.playlistHistory.songs);
        }

        List<Song> newsongs = new ArrayList<>();
        newsongs.addAll(songs);
        // Lists of three or more songs are shuffled by FileUtils.shuffle, so e.g. five songs come
        // back in a new order, while zero, one or two songs keep their order.
        if (newsongs.size() > 2) {
            newsongs = FileUtils.shuffle(newsongs);
        }

        // The cast requires FileUtils.shuffle to return an ArrayList when it ran. The page is
        // RecommendSongsActivity with title string 477, capsule nav 7 and local 0.
        openRecommendSongList(context, StringResolver.getInstance().get(477), (ArrayList<Song>) newsongs, 7, 0, "");
    }

    /**
     * 打开视频分类
     */
    public static void openVideoCategory(Context context, int type) {
        VideoCategoryActivity.start(context, type);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // The user id and token are blanked and the logged-in flag set to false in App.prefs, then
        // one entry is removed from LoginStore.
        App.prefs.putString(AppConstants.KEY_USER_ID, "");
        App.prefs.putString(AppConstants.KEY_USER_TOKEN, "");
        App.prefs.putBoolean(AppConstants.KEY_LOGGED_IN, Boolean.FALSE);
        LoginStore.getInstance().remove(StringResolver.decode("", ""));
        // The Facebook SDK is initialised before AccessToken is read, and its logout runs only
        // when a current token exists.
        FacebookSdk.sdkInitialize(App.getContext().getApplicationContext());
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * 跳转到分类页面，附带页面类型
     */
    public static void openCategoryPage(Context mContext, int type) {
        Intent intent = new Intent(mContext, VideoCategoryActivity.class);
        // The type is sent as text, so 3 becomes "3", unlike openVideoCategory, which passes the
        // int to VideoCategoryActivity.start.
        intent.putExtra(StringResolver.decode("", ""), "" + type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 打开家庭成员FAQ
     */
    public static void openFamilyFaq(Context context, String mStringEmail) {
        // Unlike the other ContainerActivity pages, no EXTRA_ARGS Bundle is built; the email is a
        // top-level extra next to the ProfilePage.FAMILFAQ page id.
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.FAMILFAQ.getValue());
        intent.putExtra(StringResolver.decode("", ""), mStringEmail);
        context.startActivity(intent);
    }

    public static void openVideoCategoryFrom(Activity activity, int source, int type) {
        // Goes to VideoCategoryActivity.start with the type only, like openVideoCategory.
        VideoCategoryActivity.start(activity, type);
    }

    public static void openWebForResult(Activity activity, String url, int requestCode) {
        // The result comes back to the activity's onActivityResult under requestCode.
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(StringResolver.decode("", ""), url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 停止当前播放后打开视频详情
     */
    public static void openVideoDetail(Context context, String videoId, String title) {
        // Both the music service and the radio service are told to stop before the video screen
        // opens; the title argument fills two of the start parameters.
        context.sendBroadcast(new Intent(PlayerService2.ACTION_CLOSE));
        context.sendBroadcast(new Intent(RadioService.ACTION_STOP));
        VideoPlayerActivity.start(context, videoId, title, title);
    }

    public static void openWebWithTypeForResult(Activity activity, String url, int type, int requestCode) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(StringResolver.decode("", ""), url);
        intent.putExtra(StringResolver.decode("", ""), type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从启动页进入首页并关闭启动页
     */
    public static void openMainFromSplash(Context context) {
        // Only a SplashActivity context is finished after MainActivity starts, so the splash
        // screen is not left on the back stack; any other context just starts MainActivity.
        Activity currentActivity = null;
        if (context instanceof SplashActivity) {
            currentActivity = (SplashActivity) context;
        }
        // The Intent is created against the application context but started by the caller's
        // context, with open type 1 as in openMainWithTab.
        Intent intent = new Intent(App.getContext(), MainActivity.class);
        intent.putExtra(AppConstants.EXTRA_OPEN_TYPE, 1);
        context.startActivity(intent);
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(StringResolver.decode("", ""), url);
        context.startActivity(intent);
    }

    /**
     * Same as openMainFromSplash plus caller extras and data; the Bundle is merged after
     * EXTRA_OPEN_TYPE and can replace the value 1.
     */
    public static void openMainWithBundle(Context context, Bundle bundle, Uri uri) {
        Activity currentActivity = null;
        if (context instanceof SplashActivity) {
            currentActivity = (SplashActivity) context;
        }
        Intent intent = new Intent(App.getContext(), MainActivity.class);
        intent.putExtra(AppConstants.EXTRA_OPEN_TYPE, 1);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        context.startActivity(intent);
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    public static void openWebPageForResult(Activity activity, String url, int requestCode) {
        // Same Intent and result handling as openWebForResult.
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(StringResolver.decode("", ""), url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到分类详情
     */
    public static void openCategoryDetail(Context context, String title, String big_category_id,
                                          int type, int context_type) {
        // Delegates with an empty category name; the target is CategoryDetailActivity rather than
        // CategoryActivity.
        openCategoryDetailWithName(context, title, big_category_id, type, "", context_type);
    }

    public static void openLink(Context context, String link) {
        // Same Intent as openWeb, started without waiting for a result.
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(StringResolver.decode("", ""), link);
        context.startActivity(intent);
    }

    public static void deleteCacheFile() {
        // The path is built under the external storage root from the package name and two fixed
        // segments joined with File.separator.
        String path = String.valueOf(Environment.getExternalStorageDirectory());
        StringBuilder sb = new StringBuilder();
        sb.append(path);
        sb.append(File.separator);
        sb.append(App.getInstance().getPackageName());
        sb.append(StringResolver.decode("", ""));
        sb.append(File.separator);
        sb.append(StringResolver.decode("", ""));
        path = sb.toString();

        File file = new File(path);
        // Only an existing path is deleted; File.delete removes a file or an empty directory, and
        // its boolean result is discarded.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 跳转到分类详情页面（带分类名称）
     */
    public static void openCategoryDetailWithName(Context mContext, String title, String big_category_id,
                                                  int type, String big_category_name, int context_type) {
        // Same title fallback and Bundle as openCategoryWithName; only the target activity
        // differs.
        String defaultTitle;
        if (title == null) {
            defaultTitle = AppContext.getString(R.string.app_name_bold);
        } else {
            defaultTitle = title;
        }
        Bundle bundle = new Bundle();
        bundle.putString(ContainerActivity.EXTRA_TITLE, defaultTitle);
        bundle.putString(BaseListFragment.ARG_CATEGORY_ID, big_category_id);
        bundle.putInt(BaseListFragment.ARG_TYPE, type);
        bundle.putInt(BaseListFragment.ARG_PAGE_TYPE, context_type);
        bundle.putString(CategoryActivity.EXTRA_CATEGORY_NAME, big_category_name);

        Intent intent = new Intent(mContext, CategoryDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到指定分类（指定类型）
     */
    public static void openCategoryType(Context context, int type) {
        GenreActivity.start(context, type);
    }

    /**
     * Returns null for a null or empty list and then leaves MusicRepository.playQueue unchanged.
     * Otherwise each item becomes a type-1 Song holding only its title and id; e.g. three items
     * with index 1 give 3 songs, playingIndex 1 and numOfSongs 3. The index is stored as given,
     * not checked against the list size.
     */
    private static Playlist buildPlayListFromItems(int index, List<PlaylistItem> items) {
        if (items != null && items.size() > 0) {
            Playlist playlist = new Playlist();
            List<Song> songs = new ArrayList<>();
            for (int k = 0; k < items.size(); k++) {
                PlaylistItem card = items.get(k);
                Song song = new Song(card.getTitle(), "", "", "", card.getId());
                song.setType(1);
                songs.add(song);
            }
            playlist.playingIndex = index;
            playlist.songs = songs;
            playlist.numOfSongs = songs.size();
            // The new Playlist is stored as the shared MusicRepository.playQueue before it is
            // returned, so callers that ignore the return value still change that state.
            MusicRepository.playQueue = playlist;
            return playlist;
        }
        return null;
    }

    /**
     * 跳转到歌曲列表
     */
    private static void openSongList(Context mContext, String title,
                                     ArrayList<Song> songs, int capsule_nav, int local, String playlist_id) {
        // A null title falls back to app_name_bold as in the category pages; capsule_nav is not
        // put on the Intent.
        String defaultTitle;
        if (title == null) {
            defaultTitle = AppContext.getString(R.string.app_name_bold);
        } else {
            defaultTitle = title;
        }
        Intent intent = new Intent(mContext, SongListActivity.class);
        intent.putExtra(SongListActivity.EXTRA_PLAYLIST_ID, playlist_id);
        intent.putExtra(SongListActivity.EXTRA_LOCAL, local);
        intent.putExtra(SongListActivity.EXTRA_TITLE, defaultTitle);
        // Songs and a cover value are sent only for a non-empty list. The cover value is built
        // from the last song's youtube_id between two fixed pieces; e.g. with songs A, B and C it
        // uses C's id.
        if (songs != null && songs.size() > 0) {
            intent.putExtra(SongListActivity.EXTRA_SONGS, songs);
            String key = StringResolver.decode("", "");
            key = key + songs.get(songs.size() - 1).youtube_id + StringResolver.decode("", "");
            intent.putExtra(BaseSongListActivity.EXTRA_COVER_URL, key);
        }
        mContext.startActivity(intent);
    }

    /** Opens the page of the user's subscription (its state, manage and restore). */
    public static void openSubscriptionManage(Activity activity, int pageType) {
        com.pelnotra.youngtunes.ui.activity.SubscriptionStatusActivity.launch(activity, pageType);
    }

    /** Opens the plans page for a purchase asked from {@code source}. */
    public static void openPaymentScreen(Activity activity, String source, int pageType) {
        com.pelnotra.youngtunes.ui.activity.SubscriptionPageActivity.launch(activity, pageType, source, false);
    }

    /** Plays the video at {@code url} in the video player. */
    public static void openMoviePage(Context context, String url, String title, String videoId, int sourceType, int position) {
        com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity.launch(context, url, videoId, sourceType, position, title, "",
                true, false, false, false, "", false, 1f, false);
    }

    /** Opens the plans page. */
    public static void openSubscription(Activity activity, int pageType) {
        com.pelnotra.youngtunes.ui.activity.SubscriptionPageActivity.launch(activity, pageType, "", false);
    }

    /**
     * 跳转到登录页面
     */
    public static void openLoginPage(Activity mActivity, String source_url, String name) {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // Two extras carry the source url and a name; openLogin passes an empty name.
        intent.putExtra(StringResolver.decode("", ""), source_url);
        intent.putExtra(StringResolver.decode("", ""), name);
        mActivity.startActivity(intent);
    }

    private static List<PlaylistItem> readSavedPlaylist() {
        // Any exception, including a missing file or malformed JSON, returns null, which
        // restoreLastPlaylist and openNowPlaying both treat as nothing saved.
        try {
            String path = StoragePaths.getCacheDirectory();
            StringBuilder sb = new StringBuilder();
            sb.append(path);
            sb.append(File.separator);
            sb.append(StringResolver.decode("", ""));
            sb.append(File.separator);
            sb.append(StringResolver.decode("", ""));
            path = sb.toString();
            File cacheFile = new File(path);
            // The anonymous TypeToken subclass captures List<PlaylistItem> as a runtime Type,
            // which type erasure would otherwise lose, so the parser can build PlaylistItem
            // objects rather than generic maps.
            return (List<PlaylistItem>) JsonParser.fromJson(FileUtils.readText(cacheFile),
                    new TypeToken<List<PlaylistItem>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 打开歌单页面
     */
    public static void openPlaylistPage(Context context, String title, ArrayList<Song> songs, int context_type) {
        // A null title falls back to app_name_bold, and the songs go into the page argument Bundle
        // as a Serializable ArrayList.
        String defaultTitle = title == null ? AppContext.getString(R.string.app_name_bold) : title;
        Bundle bundle = new Bundle();
        bundle.putString(ContainerActivity.EXTRA_TITLE, defaultTitle);
        bundle.putSerializable(PlaylistSongsFragment.ARG_SONGS, songs);
        bundle.putInt(BaseListFragment.ARG_PAGE_TYPE, context_type);

        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.PLAYLIST.getValue());
        intent.putExtra(ContainerActivity.EXTRA_ARGS, bundle);
        context.startActivity(intent);
    }

    public static void openExchangePage(Context context, String title, String cover, String mp3, int type) {
        // OfficialExchangeActivity.start receives title, cover, mp3 and type in that order.
        OfficialExchangeActivity.start(context, title, cover, mp3, type);
    }

    /**
     * Each create*Intent method builds the same NEW_TASK Intent to MainActivity and differs only
     * in its action; the Intent is returned unstarted, so the caller decides how to launch it.
     */
    public static Intent createMainIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(AppConstants.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 跳转到推荐歌曲列表
     */
    private static void openRecommendSongList(Context mContext, String title,
                                              ArrayList<Song> songs, int capsule_nav, int local, String playlist_id) {
        // Same extras and title fallback as openSongList, including SongListActivity's keys, but
        // the target is RecommendSongsActivity.
        String defaultTitle;
        if (title == null) {
            defaultTitle = AppContext.getString(R.string.app_name_bold);
        } else {
            defaultTitle = title;
        }
        Intent intent = new Intent(mContext, RecommendSongsActivity.class);
        intent.putExtra(SongListActivity.EXTRA_PLAYLIST_ID, playlist_id);
        intent.putExtra(SongListActivity.EXTRA_LOCAL, local);
        intent.putExtra(SongListActivity.EXTRA_TITLE, defaultTitle);
        if (songs != null && songs.size() > 0) {
            intent.putExtra(SongListActivity.EXTRA_SONGS, songs);
            String key = StringResolver.decode("", "");
            key = key + songs.get(songs.size() - 1).youtube_id + StringResolver.decode("", "");
            intent.putExtra(BaseSongListActivity.EXTRA_COVER_URL, key);
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开订阅页面
     */
    public static void openVipFunc(Context context, int type) {
        PremiumActivity.start(context, type);
    }

    /**
     * Same shape as the create*Intent methods with ACTION_SHORTCUT, but started here directly.
     */
    public static void openMainAction(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(AppConstants.ACTION_SHORTCUT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 播放电影/剧集
     */
    public static void playMovie(Context context, String tvTitle, String title, String cover, String path,
                                 String movieId, String watchId, String seasonId, int source,
                                 List<MovieDetailBean.MovieTVSeriesDetailBean2> episodes, String ttSource) {
        // Passes every argument to playMovieWithAd unchanged, so the brand and ad checks there
        // apply.
        playMovieWithAd(context, tvTitle, title, cover, path, movieId, watchId, seasonId, source, episodes, ttSource);
    }

    public static void openPlaylistAction(Context context, Playlist playlist, int type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(AppConstants.ACTION_OPEN_PLAYLIST);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Playlist goes in as an extra next to the play type, so it has to be a type that
        // putExtra accepts, such as Serializable or Parcelable.
        intent.putExtra(AppConstants.EXTRA_PLAYLIST, playlist);
        intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * 直接播放电影（不含广告）
     */
    public static void playMovieDirect(Context context, String tvTitle, String title, String cover, String path,
                                       String movieId, String watchId, String seasonId, int source,
                                       List<MovieDetailBean.MovieTVSeriesDetailBean2> episodes,
                                       boolean autoPlay, int position, String ttSource) {
        // Play mode 0 is set before launching, as in every movie and video start in this class;
        // with a null context nothing opens.
        UserSyncHelper.setPlayMode(0);
        if (context != null) {
            // The player receives movieId, seasonId, watchId, tvTitle, type 1 and source, with the
            // remaining flags and values fixed.
            VideoPlayerActivity.start(context, movieId, seasonId, watchId, tvTitle, 1, source, "", "", false, false,
                    false, false, "", true, 1.0F, false);
        }
    }

    public static Intent createSettingsIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(AppConstants.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 播放列表在播放器中播放
     */
    public static void playQueueInPlayer(Context context, PlayQueue queue, int showAd,
                                         int type, int isLocal, int isLocalqueue) {
        // A null queue or a showAd value of 5 takes the second branch: the player opens without
        // caching or sending a queue and without EXTRA_OPEN_TYPE. E.g. playPath with type 5 passes
        // that type as showAd, so its queue is never sent.
        if (queue != null && showAd != 5) {
            AppCache.getInstance().removeAttribute(PlayerConstants.QUEUE_KEY);
            AppCache.getInstance().setAttribute(PlayerConstants.QUEUE_KEY, queue);
            sendPlayQueueToService(context, queue, false);

            Intent intent = new Intent(context, MusicPlayerActivity.class);
            // Arguments map onto extras as showAd to EXTRA_PLAY_TYPE, type to EXTRA_OPEN_TYPE,
            // isLocal to EXTRA_SOURCE and isLocalqueue to EXTRA_PAGE_TYPE.
            intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, showAd);
            intent.putExtra(AppConstants.EXTRA_OPEN_TYPE, type);
            intent.putExtra(AppConstants.EXTRA_SOURCE, isLocal);
            intent.putExtra(AppConstants.EXTRA_PAGE_TYPE, isLocalqueue);
            context.startActivity(intent);
        } else {
            Intent Play_Intent = new Intent(context, MusicPlayerActivity.class);
            Play_Intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, showAd);
            Play_Intent.putExtra(AppConstants.EXTRA_SOURCE, isLocal);
            Play_Intent.putExtra(AppConstants.EXTRA_PAGE_TYPE, isLocalqueue);
            context.startActivity(Play_Intent);
        }
    }

    public static Intent createHistoryIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(AppConstants.ACTION_HISTORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 按路径播放（带广告检查）
     */
    public static void playPath(Context context, String path, int type, long id, int openType,
                                int source, int pageType) {
        // Types 4 and 5 mark music as not playing and any other type marks it as playing; the type
        // also becomes showAd in playQueueInPlayer, where 5 skips sending the queue.
        if (type != 4 && type != 5) {
            PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, Boolean.TRUE);
        } else {
            PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, Boolean.FALSE);
        }
        // The queue is built before the ad decision so the event can carry it; show type 10 tags
        // the event.
        PlayQueue queue = PlaylistFactory.fromPath(path, type, id);
        final AdActionEvent event = new AdActionEvent();
        event.setContext(context);
        event.setPath(path);
        event.setType(type);
        event.setSource1(source);
        event.setShowType(10);
        event.setPlayQueue(queue);
        event.setPage_type(pageType);
        // With both ad flags false the queue plays at once through playQueueInPlayer, with
        // openType, source and pageType in the three trailing slots; otherwise the event goes to
        // the ad manager and nothing starts here.
        if (!PrefsHelper.getBoolean(context, AppConstants.KEY_SHOW_AD, false)
                && !(Boolean) PrefsUtil.get(context, AppConstants.KEY_AD_SWITCH, Boolean.FALSE)) {
            playQueueInPlayer(context, queue, type, openType, source, pageType);
            return;
        }
        if (InterstitialAdManager2.getInstance().tryShowAd(context, event)) {
            //广告展示上报
            EventReporter.reportCountValue(3);
        }
    }

    public static Intent createQueueIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(AppConstants.ACTION_QUEUE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 按路径和列表项播放（在主线程检查广告）
     */
    public static void playPathWithItems(Context context, String path, int type, long id, int openType,
                                         int source, int pageType, List<LocalSongBean> items) {
        // Same as playPath except that the queue also receives the local items and the ad check
        // runs inside a UI-thread runnable.
        if (type != 4 && type != 5) {
            PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, Boolean.TRUE);
        } else {
            PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, Boolean.FALSE);
        }
        // The queue and event are built on the calling thread; only the preference reads and the
        // playback or ad call wait for the UI thread.
        PlayQueue queue = PlaylistFactory.fromPathWithItems(path, type, id, items);
        final AdActionEvent event = new AdActionEvent();
        event.setContext(context);
        event.setPath(path);
        event.setType(type);
        event.setSource1(source);
        event.setShowType(10);
        event.setPlayQueue(queue);
        event.setPage_type(pageType);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!PrefsHelper.getBoolean(context, AppConstants.KEY_SHOW_AD, false)
                        && !(Boolean) PrefsUtil.get(context, AppConstants.KEY_AD_SWITCH, Boolean.FALSE)) {
                    playQueueInPlayer(context, queue, type, openType, source, pageType);
                    return;
                }
                if (InterstitialAdManager2.getInstance().tryShowAd(context, event)) {
                    //广告展示上报
                    EventReporter.reportCountValue(3);
                }
            }
        });
    }

    public static Intent createPlayerIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(AppConstants.ACTION_PLAYER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 使用PlayQueue播放（带广告检查）
     */
    public static void playQueue(Context context, PlayQueue queue, int playType, int openType, int source, int pageType) {
        // Unlike playPath, openType also fills the event's source field, and no playing flag or
        // play state is written before the decision.
        final AdActionEvent event = new AdActionEvent();
        event.setContext(context);
        event.setType(playType);
        event.setSource(openType);
        event.setSource1(source);
        event.setShowType(10);
        event.setPlayQueue(queue);
        event.setPage_type(pageType);
        // With both ad flags false the queue plays through playQueueInPlayer; a playType of 5
        // there opens the player without sending the queue.
        if (!PrefsHelper.getBoolean(context, AppConstants.KEY_SHOW_AD, false)
                && !(Boolean) PrefsUtil.get(context, AppConstants.KEY_AD_SWITCH, Boolean.FALSE)) {
            playQueueInPlayer(context, queue, playType, openType, source, pageType);
            return;
        }
        if (InterstitialAdManager2.getInstance().tryShowAd(context, event)) {
            //广告展示上报
            EventReporter.reportCountValue(3);
        }
    }

    /**
     * 添加音频下载（单个）
     */
    public static boolean shareToFacebook(Context context, String audio_id, String title, CallbackManager callbackManager) {
        // Builds an audio DownloadBean and queues it with VideoDownloadManager.addVideoSingle,
        // returning that call's result.
        DownloadBean video = new DownloadBean();
        // With a null audio_id the bean gets neither an id nor the audio flag, yet it is still
        // queued under the title.
        if (audio_id != null) {
            String videoUrl = StringResolver.decode("", "");
            video.setAudio(true);
            video.setYoutubeId(audio_id + videoUrl);
        }

        video.setFileName(title);
        video.setIsfree(false);
        video.setVideofrom(0);
        // Free flag false, source 0 and format 0 are the same fixed values that shareToOthers,
        // share and downloadStreamInfo set.
        video.videoFormat = 0;
        return VideoDownloadManager.getInstance().addVideoSingle(video, context);
    }

    /**
     * 播放视频并展示激励广告
     */
    public static void playVideo(Context context, String videoId, String title, int source, int pageType,
                                 String cover, String playlistId, boolean autoPlay) {
        // Nothing opens when MusicRepository.isPlaybackAllowed() is false. Otherwise the player
        // starts and a rewarded ad is posted to the context's handler, so it runs after this call
        // returns and only for an Activity context.
        if (MusicRepository.isPlaybackAllowed()) {
            startVideoPlayer(context, videoId, title, source, pageType, cover, playlistId, false, autoPlay);
            HandlerUtil.getHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        RewardedAdManager.getInstance().show((Activity) context);
                    }
                }
            });
        }
        // A VideoPlayerActivity caller finishes itself in both cases, also when playback was not
        // allowed.
        if (context instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) context).finish();
        }
    }

    /**
     * 分享到其他应用
     */
    public static boolean shareToOthers(Context context, String video_id, String title, CallbackManager callbackManager) {
        // Same bean as shareToFacebook, but queued through addVideo; a null video_id again leaves
        // the bean without id or audio flag.
        boolean result = false;
        DownloadBean video = new DownloadBean();
        if (video_id != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringResolver.decode("", ""));
            String videoUrl = stringBuilder.toString();
            video.setAudio(true);
            video.setYoutubeId(video_id + videoUrl);
        }

        video.setFileName(title);
        video.setIsfree(false);
        video.setVideofrom(0);
        video.videoFormat = 0;
        result = VideoDownloadManager.getInstance().addVideo(video, context);
        return result;
    }

    /**
     * 播放视频并展示激励广告（带附加标记）
     */
    public static void playVideoFull(Context context, String videoId, String title, int source, int pageType,
                                     String cover, String playlistId, boolean autoPlay, boolean fromHistory) {
        // Same as playVideo, with fromHistory passed on to startVideoPlayerFull.
        if (MusicRepository.isPlaybackAllowed()) {
            startVideoPlayerFull(context, videoId, title, source, pageType, cover, playlistId, false, autoPlay, fromHistory);
            HandlerUtil.getHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        RewardedAdManager.getInstance().show((Activity) context);
                    }
                }
            });
        }
        if (context instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) context).finish();
        }
    }

    /**
     * 下载视频
     */
    public static boolean share(Context context, String youtube_id, String title, CallbackManager callbackManager, int type, String from_type) {

        // Same bean and addVideo call as shareToOthers; the id is the given youtube_id followed by
        // one fixed piece.
        boolean result = false;
        DownloadBean video = new DownloadBean();
        if (youtube_id != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringResolver.decode("", ""));
            StringBuilder youtubeId = new StringBuilder();
            youtubeId.append(youtube_id);
            youtubeId.append(stringBuilder.toString());
            video.setAudio(true);
            video.setYoutubeId(youtubeId.toString());
        }

        video.setFileName(title);
        video.setIsfree(false);
        video.setVideofrom(0);
        video.videoFormat = 0;
        result = VideoDownloadManager.getInstance().addVideo(video, context);
        return result;
    }

    public static void startVideoPlayer(Context context, String videoId, String title, int source, int pageType,
                                        String cover, String playlistId, boolean inPlaylist, boolean autoPlay) {
        // Play mode 0 is set and VideoPlayerActivity.launch is called only for a non-null context;
        // speed 1.0F and fromHistory false are fixed.
        if (context != null) {
            UserSyncHelper.setPlayMode(0);
            VideoPlayerActivity.launch(context, videoId, title, source, pageType, cover, playlistId, inPlaylist, false,
                    false, false, "", autoPlay, 1.0F, false);
        }
    }

    /**
     * 下载流信息
     */
    public static boolean downloadStreamInfo(Context context, StreamInfo mStreamInfo) {
        boolean result;

        // mStreamInfo must not be null, since its id is read without a check; a null id leaves the
        // bean without id or audio flag.
        DownloadBean video = new DownloadBean();
        if (mStreamInfo.id != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringResolver.decode("", ""));
            StringBuilder youtubeId = new StringBuilder();
            youtubeId.append(mStreamInfo.id);
            youtubeId.append(stringBuilder.toString());
            video.setAudio(true);
            video.setYoutubeId(youtubeId.toString());
        }
        String title = mStreamInfo.name;
        video.setFileName(title);
        video.setIsfree(false);
        video.setVideofrom(0);
        video.videoFormat = 0;
        // Bean type 2 is the one field that differs from share.
        video.type = 2;

        result = VideoDownloadManager.getInstance().addVideo(video, context);
        // The stream info is dispatched to the download manager with value 0 only when addVideo
        // accepted the bean.
        if (result) {
            VideoDownloadManager.getInstance().dispatchStream(mStreamInfo, 0);
        }
        return result;
    }

    public static void startVideoPlayerFull(Context context, String videoId, String title, int source, int pageType,
                                            String cover, String playlistId, boolean inPlaylist, boolean autoPlay,
                                            boolean fromHistory) {
        // Same as startVideoPlayer except that fromHistory is passed through instead of false.
        if (context != null) {
            UserSyncHelper.setPlayMode(0);
            VideoPlayerActivity.launch(context, videoId, title, source, pageType, cover, playlistId, inPlaylist, false,
                    false, false, "", autoPlay, 1.0F, fromHistory);
        }
    }

    /** The "now playing" button of the list screens: the same as {@link #openNowPlaying}. */
    public static void playLastPlayed(Context context, int source, int pageType) {
        // Forwards the caller's source and page type unchanged.
        openNowPlaying(context, source, pageType);
    }

    /**
     * 打开正在播放：优先音乐服务，其次电台服务，否则恢复上次保存的列表
     */
    public static void openNowPlaying(Context context, int source, int pageType) {
        // The flag is set before any branch, including the final toast branch.
        com.pelnotra.youngtunes.ui.player.PlayerActivity.openedFromNowPlaying = true;
        // Order of checks: a running PlayerService2, then a running RadioService, then the saved
        // playlist file, then a toast. Play source 4 is used by every resume branch.
        boolean musicRunning = ServiceUtil.isServiceRunning(context, PlayerService2.class.getName());
        if (musicRunning) {
            PrefsHelper.getBoolean(App.getContext(), AppConstants.KEY_SHOW_AD, false);
            // When playback is allowed, play state comes from PlayerActivity.lastPlayState and the
            // resume flag is set; otherwise the playing flag is cleared and play state set to 0.
            if (MusicRepository.isPlaybackAllowed()) {
                PrefsUtil.put(AppContext.get(), AppConstants.KEY_PLAY_STATE, com.pelnotra.youngtunes.ui.player.PlayerActivity.lastPlayState);
                PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, Boolean.TRUE);
                PrefsUtil.put(AppContext.get(), AppConstants.KEY_RESUME_PLAY, Boolean.TRUE);
            } else {
                PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, Boolean.FALSE);
                PrefsUtil.put(AppContext.get(), AppConstants.KEY_PLAY_STATE, 0);
            }
            // A null playlist is passed, so the running service's queue is left in place; the call
            // goes through playPlaylist and therefore the ad path.
            playPlaylist(context, null, 4, source, pageType, null);
            return;
        }
        if (ServiceUtil.isServiceRunning(context, RadioService.class.getName())) {
            // The radio branch reopens the radio screen through playRadio with no radio, an empty
            // cover and index 0.
            playRadio(context, null, "", 4, 0, source, pageType);
            return;
        }
        // Rebuilds from the saved file; the index defaults to 0 and buildPlayListFromItems also
        // stores the result in MusicRepository.playQueue. Null means no file, bad data or an empty
        // list.
        Playlist playlist = buildPlayListFromItems(
                (Integer) PrefsUtil.get(AppContext.get(), AppConstants.KEY_LAST_PLAY_INDEX, 0), readSavedPlaylist());
        if (playlist != null) {
            PrefsUtil.put(AppContext.get(), AppConstants.KEY_PLAY_STATE, com.pelnotra.youngtunes.ui.player.PlayerActivity.lastPlayState);
            PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, Boolean.TRUE);
            PrefsUtil.put(AppContext.get(), AppConstants.KEY_RESUME_PLAY, Boolean.TRUE);
            playPlaylist(context, playlist, 4, source, pageType, null);
            return;
        }
        // String 152 is shown when neither service runs and nothing was saved.
        ToastUtils.show(context, StringResolver.getInstance().get(152));
    }

    /**
     * 播放电影并展示激励广告
     */
    public static void playMovieFromDetail(Context context, String movieId, String seasonId, String watchId,
                                           int source, int pageType, String tvTitle, int type, String title,
                                           String cover, boolean autoPlay) {
        // Unlike playVideo there is no isPlaybackAllowed check, so the movie player always starts
        // before the rewarded ad is posted.
        startMoviePlayerFull(context, movieId, seasonId, watchId, source, pageType, tvTitle, type, title, cover,
                autoPlay, false);
        HandlerUtil.getHandler(context).post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    RewardedAdManager.getInstance().show((Activity) context);
                }
            }
        });
        if (context instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) context).finish();
        }
    }

    public static void openGuide(Context context, boolean flag, String source) {
        // GuideActivity receives the flag and the source string as two extras.
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra(GuideActivity.EXTRA_FLAG, flag);
        intent.putExtra(GuideActivity.EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    /**
     * 播放电影并展示激励广告（带附加标记）
     */
    public static void playMovieFromDetailWithFlag(Context context, String movieId, String seasonId, String watchId,
                                                   int source, int pageType, String tvTitle, int type, String title,
                                                   String cover, boolean autoPlay, boolean fromHistory) {
        // Same as playMovieFromDetail, with fromHistory passed on to startMoviePlayerFull.
        startMoviePlayerFull(context, movieId, seasonId, watchId, source, pageType, tvTitle, type, title, cover,
                autoPlay, fromHistory);
        HandlerUtil.getHandler(context).post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    RewardedAdManager.getInstance().show((Activity) context);
                }
            }
        });
        if (context instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) context).finish();
        }
    }

    /**
     * 打开音乐标签页，标题按广告开关区分
     */
    public static void openMusicTabs(Context context) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra(FragmentHostActivity.EXTRA_FRAGMENT, MusicTabsFragment.class.getName());
        // Title string 567 is used when both ad flags are false, string 14 when either is true.
        if (!PrefsHelper.getBoolean(context, AppConstants.KEY_SHOW_AD, false)
                && !(Boolean) PrefsUtil.get(context, AppConstants.KEY_AD_SWITCH, Boolean.FALSE)) {
            intent.putExtra(FragmentHostActivity.EXTRA_TITLE, StringResolver.getInstance().get(567));
        } else {
            intent.putExtra(FragmentHostActivity.EXTRA_TITLE, StringResolver.getInstance().get(14));
        }
        context.startActivity(intent);
    }

    public static void startMoviePlayer(Context context, String movieId, String name, int source, int pageType,
                                        String tvTitle, int type, String title, String cover, boolean autoPlay) {
        // seasonId and watchId are sent empty, and the name and pageType arguments are not passed
        // to the player.
        UserSyncHelper.setPlayMode(0);
        VideoPlayerActivity.start(context, movieId, "", "", tvTitle, type, source, title, cover, false, false, false,
                false, "", autoPlay, 1.0F, false);
    }

    /**
     * 打开收藏列表
     */
    public static void openFavorites(Context context, String playlist_id, long id, int type) {
        // Opens the local playlist with editing off and delete on, with type as the source extra.
        openLocalPlaylist(context, playlist_id, id, false, true, type);
    }

    public static void startMoviePlayerFull(Context context, String movieId, String seasonId, String watchId,
                                            int source, int pageType, String tvTitle, int type, String title,
                                            String cover, boolean autoPlay, boolean fromHistory) {
        UserSyncHelper.setPlayMode(0);
        VideoPlayerActivity.start(context, movieId, seasonId, watchId, tvTitle, type, source, title, cover, false,
                false, false, false, "", autoPlay, 1.0F, fromHistory);
    }

    /**
     * 跳转到本地歌单详情
     */
    public static void openLocalPlaylist(Context context, String playlist_id, long id,
                                         boolean editable, boolean delete_active, int source) {
        // The playing flag is cleared before the page opens; the id is joined with an empty
        // string, so a null playlist_id arrives as the text "null".
        PrefsUtil.put(AppContext.get(), AppConstants.KEY_MUSIC_PLAYING, false);
        Intent intent = new Intent(context, LocalPlaylistActivity.class);
        intent.putExtra(LocalPlaylistActivity.EXTRA_DB_ID, id);
        intent.putExtra(AppConstants.EXTRA_SOURCE, source);
        intent.putExtra(LocalPlaylistActivity.EXTRA_PLAYLIST_ID, "" + playlist_id);
        intent.putExtra(LocalPlaylistActivity.EXTRA_EDITABLE, editable);
        intent.putExtra(LocalPlaylistActivity.EXTRA_DELETE_ACTIVE, delete_active);
        context.startActivity(intent);
    }

    public static void startMoviePlayerWithCover(Context context, String movieId, String seasonId, String watchId,
                                                 int source, String tvTitle, int type, String title, String cover,
                                                 boolean autoPlay) {
        // Same as startMoviePlayerFull with page type dropped and fromHistory fixed to false.
        UserSyncHelper.setPlayMode(0);
        VideoPlayerActivity.start(context, movieId, seasonId, watchId, tvTitle, type, source, title, cover, false,
                false, false, false, "", autoPlay, 1.0F, false);
    }

    /**
     * 按路径请求广告（showType=5）
     */
    public static void requestAdForPath(Context context, String path, int type) {
        // Only requests an ad with show type 5 for the path and type; no playback starts here.
        final AdActionEvent event = new AdActionEvent();
        event.setContext(context);
        event.setPath(path);
        event.setType(type);
        event.setShowType(5);
        InterstitialAdManager2.getInstance().tryShowAd(context, event);
    }

    /**
     * 播放电影（品牌广告模式为0时走插屏广告）
     */
    public static void playMovieWithAd(Context context, String tvTitle, String title, String cover, String path,
                                       String movieId, String watchId, String seasonId, int source,
                                       List<MovieDetailBean.MovieTVSeriesDetailBean2> episodes,
                                       String ttSource) {
        // Brand type 0 routes to the interstitial path and returns; any other brand type plays at
        // once through playMovieDirect with autoPlay false and position 0.
        if (AdBrandManager.getInstance().brandType == 0) {
            final AdActionEvent event = new AdActionEvent();
            event.setContext(context);
            event.setShowType(14);
            event.setMovieId(movieId);
            event.setWatch_id(watchId);
            event.setSeason_id(seasonId);
            event.setPath(path);
            event.setSource(source);
            event.settitle(title);
            event.setTVtitle(tvTitle);
            event.setCover(cover);
            event.setBeanlist(episodes);
            event.setTtsource(ttSource);
            // The && short-circuits, so tryShowAd runs only when an ad flag is true; in either
            // case the method returns below without calling playMovieDirect.
            if ((PrefsHelper.getBoolean(context, AppConstants.KEY_SHOW_AD, false)
                    || (Boolean) PrefsUtil.get(context, AppConstants.KEY_AD_SWITCH, Boolean.FALSE))
                    && InterstitialAdManager2.getInstance().tryShowAd(context, event)) {
                //广告展示上报
                EventReporter.reportCountValue(3);
            }
            return;
        }
        playMovieDirect(context, tvTitle, title, cover, path, movieId, watchId, seasonId, source, episodes, false, 0,
                ttSource);
    }

    /**
     * 按歌单请求广告（showType=6）
     */
    public static void requestAdForPlaylist(Context context, String path, long playlistId) {
        // Show type 6 tags the event, which carries the path and the numeric playlist id.
        final AdActionEvent event = new AdActionEvent();
        event.setContext(context);
        event.setShowType(6);
        event.setPath(path);
        event.setPlaylistId(playlistId);
        InterstitialAdManager2.getInstance().tryShowAd(context, event);
    }

    /**
     * 直接播放PlayQueue（不含广告）
     */
    public static void playQueueDirect(Context context, PlayQueue queue, int pageType, int context_type) {
        // Play type is fixed at 0; pageType goes as EXTRA_SOURCE and context_type as
        // EXTRA_PAGE_TYPE. With a null queue only the player opens and nothing is sent.
        if (queue != null) {
            AppCache.getInstance().removeAttribute(PlayerConstants.QUEUE_KEY);
            AppCache.getInstance().setAttribute(PlayerConstants.QUEUE_KEY, queue);
            sendPlayQueueToService(context, queue, false);

            Intent intent = new Intent(context, MusicPlayerActivity.class);
            intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, 0);
            intent.putExtra(AppConstants.EXTRA_SOURCE, pageType);
            intent.putExtra(AppConstants.EXTRA_PAGE_TYPE, context_type);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, MusicPlayerActivity.class);
            intent.putExtra(AppConstants.EXTRA_PLAY_TYPE, 0);
            intent.putExtra(AppConstants.EXTRA_SOURCE, pageType);
            intent.putExtra(AppConstants.EXTRA_PAGE_TYPE, context_type);
            context.startActivity(intent);
        }
    }

    /**
     * 打开定时器
     */
    public static void openSleepTimer(Context context) {
        context.startActivity(new Intent(context, SleepTimerActivity.class));
    }

    /**
     * 播放本地音乐（带广告检查）
     */
    public static void playLocalMusic(Context context, List<LocalMusic> list, int index, int pageType, int context_type) {
        // The queue starts at index in the local list, and show type 9 tags the event.
        PlayQueue queue = PlaylistFactory.fromLocalMusic(list, index);
        final AdActionEvent event = new AdActionEvent();
        event.setContext(context);
        event.setShowType(9);
        event.setPlayQueue(queue);
        // pageType is the event's source1 and, on the direct path, becomes EXTRA_SOURCE in
        // playQueueDirect.
        event.setSource1(pageType);
        event.setPage_type(context_type);
        // With both ad flags false playback starts through playQueueDirect; otherwise the ad
        // manager gets the event and a count is reported only if tryShowAd returns true.
        if (!PrefsHelper.getBoolean(context, AppConstants.KEY_SHOW_AD, false)
                && !(Boolean) PrefsUtil.get(context, AppConstants.KEY_AD_SWITCH, Boolean.FALSE)) {
            playQueueDirect(context, queue, pageType, context_type);
            return;
        }
        if (InterstitialAdManager2.getInstance().tryShowAd(context, event)) {
            //广告展示上报
            EventReporter.reportCountValue(3);
        }
    }

    public static void openMainAndFinish(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Open type 1 as in openMainWithTab; the calling activity is finished right after the
        // start.
        intent.putExtra(AppConstants.EXTRA_OPEN_TYPE, 1);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 关闭音乐播放后按路径请求广告（showType=4）
     */
    public static void requestAdForPathAfterStop(Context context, String path, int type) {
        // Only the music service is closed first; radio is not stopped on this path, and show type
        // 4 tags the event.
        context.sendBroadcast(new Intent(PlayerService2.ACTION_CLOSE));
        final AdActionEvent event = new AdActionEvent();
        event.setContext(context);
        event.setPath(path);
        event.setType(type);
        event.setShowType(4);
        InterstitialAdManager2.getInstance().tryShowAd(context, event);
    }

    // Call forms used by callers: each passes on to the method above that opens that screen.
    public static void openMovieDetail(Context context, String movieId, String tvTitle, int type, int source,
                                       String title, String cover, boolean autoPlay, boolean fromHistory) {
        // seasonId and watchId are empty and page type is 0 on this form.
        startMoviePlayerFull(context, movieId, "", "", source, 0, tvTitle, type, title, cover, autoPlay, fromHistory);
    }

    public static void openMovieDetail(Context context, String movieId, String tvTitle, int type, int source,
                                       String title, String cover, boolean autoPlay) {
        openMovieDetail(context, movieId, tvTitle, type, source, title, cover, autoPlay, false);
    }

    public static void openMovieDetail(Context context, String movieId, String title, String cover) {
        // Fills type 1, source 0, an empty title and autoPlay false, and the given title becomes
        // tvTitle.
        openMovieDetail(context, movieId, title, 1, 0, "", cover, false);
    }

    public static void openMovieDetail(Context context, String movieId, String title) {
        // E.g. openMovieDetail(ctx, id, "Name") ends in startMoviePlayerFull with tvTitle "Name",
        // type 1, source 0, page type 0, empty title, cover, season and watch ids, and both flags
        // false.
        openMovieDetail(context, movieId, title, "");
    }

    public static void openMovieDetail(Context context, String movieId, String seasonId, String watchId, int source,
                                       int pageType, String tvTitle, int type, String title, String cover,
                                       boolean autoPlay) {
        // fromHistory is fixed to false; openTvDetail, openVideoDetail, openSeriesDetail and
        // openEpisodeDetail all arrive here with unchanged arguments.
        startMoviePlayerFull(context, movieId, seasonId, watchId, source, pageType, tvTitle, type, title, cover,
                autoPlay, false);
    }

    public static void openTvDetail(Context context, String movieId, String seasonId, String watchId, int source,
                                    int pageType, String tvTitle, int type, String title, String cover,
                                    boolean autoPlay) {
        openMovieDetail(context, movieId, seasonId, watchId, source, pageType, tvTitle, type, title, cover, autoPlay);
    }

    public static void openTvDetail(Context context, String tvTitle, String title, String cover, String path,
                                    String movieId, String watchId, String seasonId, int source,
                                    List<MovieDetailBean.MovieTVSeriesDetailBean2> episodes,
                                    boolean autoPlay, int position, String ttSource) {
        // Plays at once through playMovieDirect, without the brand or ad check of playMovieWithAd.
        playMovieDirect(context, tvTitle, title, cover, path, movieId, watchId, seasonId, source, episodes, autoPlay,
                position, ttSource);
    }

    public static void openVideoDetail(Context context, String movieId, String seasonId, String watchId, int source,
                                       int pageType, String tvTitle, int type, String title, String cover,
                                       boolean autoPlay) {
        openMovieDetail(context, movieId, seasonId, watchId, source, pageType, tvTitle, type, title, cover, autoPlay);
    }

    public static void openSeriesDetail(Context context, String movieId, String seasonId, String watchId, int source,
                                        int pageType, String tvTitle, int type, String title, String cover,
                                        boolean autoPlay) {
        openMovieDetail(context, movieId, seasonId, watchId, source, pageType, tvTitle, type, title, cover, autoPlay);
    }

    public static void openEpisodeDetail(Context context, String movieId, String seasonId, String watchId,
                                         int source, int pageType, String tvTitle, int type, String title,
                                         String cover, boolean autoPlay) {
        openMovieDetail(context, movieId, seasonId, watchId, source, pageType, tvTitle, type, title, cover, autoPlay);
    }

    public static void openDetail(Context context, String movieId, String tvTitle, int type, int source,
                                  String title, String cover, boolean autoPlay) {
        openMovieDetail(context, movieId, tvTitle, type, source, title, cover, autoPlay);
    }

    public static void openDetail(Context context, String name, String id, int type, String cover, int source) {
        // Goes to the playlist page, not a movie page, with the name first and the id second.
        openPlaylist(context, name, id, type, cover, source);
    }

    public static void openPlaylist(Context context, String name, String id, int type, String cover, int source) {
        // Reorders to id-first for openPlaylistDetail, which starts PlaylistDetailActivity.
        openPlaylistDetail(context, id, name, type, cover);
    }

    public static void openPlaylist(Context context, String name, String id, int type, int source) {
        // Fills an empty cover.
        openPlaylist(context, name, id, type, "", source);
    }

    public static void openPlaylist(Context context, String id, String title, String cover) {
        // Fills type 0.
        openPlaylistDetail(context, id, title, 0, cover);
    }

    public static void playLocalMusicList(Context context, List<LocalMusic> list, int index, int pageType,
                                          int context_type) {
        playLocalMusic(context, list, index, pageType, context_type);
    }

    public static void openPlayer(Context context, Playlist playlist, int playSource, int pageSource, int pageType,
                                  String path) {
        playPlaylist(context, playlist, playSource, pageSource, pageType, path);
    }

    public static void openLogin(Context context, String source) {
        // The Context is cast to Activity, so a Context that is not an Activity throws
        // ClassCastException here.
        openLoginPage((Activity) context, source, "");
    }

    public static void playPlaylistWithAds(Context context, Playlist playlist, int source, int playSource,
                                           boolean isShuffle, int context_type, int isLocal, String path) {
        playPlaylistWithAd(context, playlist, source, playSource, isShuffle, context_type, isLocal, path);
    }

    public static void playPlaylistWithAds(Context context, Playlist playlist, int index, boolean canshow,
                                           int source, int isLocal, int context_type, String path) {
        // Despite the shared name with the overload above, this form plays directly through
        // playPlaylistDirect with no ad check.
        playPlaylistDirect(context, playlist, index, canshow, source, isLocal, context_type, path);
    }

    /** Opens the movie library (recent, favourite and downloaded movies). */
    public static void openDownloadList(Context context, int type) {
        com.pelnotra.youngtunes.ui.activity.MyMoviesActivity.start(context);
    }

    /** Opens a movie list of the home feed by its id, under its title. */
    public static void openMovieList(Context context, String listId, String title, String cover) {
        // The list id and title go to startMovieList in title-first order, with the remaining four
        // values empty.
        com.pelnotra.youngtunes.ui.activity.MovieListActivity.startMovieList(context, title, listId, "", "", "", "");
    }

    /** Opens the watch history (the home feed's history row). */
    public static void openHistoryTab(Context context, int tab, int subTab) {
        com.pelnotra.youngtunes.ui.activity.HistoryActivity.startActivity(context);
    }

    /** The avatar of the Me page: the profile when signed in, else the sign-in page. */
    public static void openAvatarPage(Activity activity) {
        // The signed-in branch opens ProfilePage.PROFILE with no argument Bundle; the other branch
        // passes source "2" to openLogin.
        if (UserSyncHelper.isLoggedIn()) {
            Intent intent = new Intent(activity, ContainerActivity.class);
            intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.PROFILE.getValue());
            activity.startActivity(intent);
        } else {
            openLogin(activity, "2");
        }
    }

    /** Opens the list of a star's movies. */
    public static void openStarDetail(Context context, String starId, String starName, String cover) {
        // The star id is used as the list id, with the star name as the title.
        com.pelnotra.youngtunes.ui.activity.MovieListActivity.startMovieList(context, starName, starId, "", "", "", "");
    }

    /** Plays a YouTube video in the video player. */
    public static void openVideoPlayer(Context context, String videoId, String title, String cover, int source,
                                       String sourceTag) {
        // Opens with autoPlay true, page type 0, no playlist id and not in a playlist.
        startVideoPlayer(context, videoId, title, source, 0, cover, "", false, true);
    }

    /** Opens the account page (sign up / sign in) of the given kind, for the given source page. */
    public static void openAccountPage(Activity activity, String source, int loginType) {
        Intent intent = new Intent(activity, com.pelnotra.youngtunes.mvc.activity.AccountSignUpActivity.class);
        // Two extras carry the login type and the source; openRegisterPage passes login type 0.
        intent.putExtra(com.pelnotra.youngtunes.util.LocaleStrings.decode("", ""), loginType);
        intent.putExtra(com.pelnotra.youngtunes.util.LocaleStrings.decode("", ""), source);
        activity.startActivity(intent);
    }

    /** Opens the sign-up page for the given source page. */
    public static void openRegisterPage(Activity activity, String source) {
        openAccountPage(activity, source, 0);
    }

    /** Offers the download of a YouTube song (DialogUtil's download dialog for that one song). */
    public static void showDownloadDialog(Activity activity, String youtubeId, String title,
                                          CallbackManager callbackManager, int source, String sourceTag) {
        // The one id is wrapped in a single-song list whose Song holds only the title and the id,
        // and the source is passed on to DialogUtil's dialog with null as its last argument.
        List<Song> songs = new ArrayList<>();
        songs.add(new Song(title, "", "", "", youtubeId));
        com.pelnotra.youngtunes.util.DialogUtil.showDownloadDialog(activity, songs, source, null);
    }
}
