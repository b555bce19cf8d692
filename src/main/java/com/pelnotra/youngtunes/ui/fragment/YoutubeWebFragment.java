/*
 * Wraps a WebView on a video site and turns the page being viewed into music-player actions.
 * Progress and title callbacks from the WebChromeClient call loadAndParseUrl. That resets the
 * retry budget and calls loadPlaylistUrl, which reads query parameters of the current URL and
 * picks a single-song dialog or a playlist action dialog. Each dialog button sets the shared mode
 * field, then either queues the one song straight away or runs startParsing. startParsing fetches
 * the page with Jsoup on a background thread, cuts embedded data out with the regexes in
 * regexConfig and posts it through ApiRequests; a returned song list then goes to the player or to
 * a dialog chosen by mode. onViewCreated binds the views before onActivityCreated runs
 * setupWebView, and regexConfig is filled in loadPlaylistUrl before any dialog reads it.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.RegConfigBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.activity.AgreementActivity;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.activity.YoutubeWebActivity;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog4;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog5;
import com.pelnotra.youngtunes.ui.dialogs.MultiChoiceDialog;
import com.pelnotra.youngtunes.ui.dialogs.SimpleDialog;
import com.pelnotra.youngtunes.ui.widget.BottomPanelView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.ui.widget.SimpleTextWatcher;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.Toaster;
import com.pelnotra.youngtunes.util.UIHelper;

import json.JsonUtils;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import org.jsoup.Jsoup;

import tracking.ActionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment that hosts the browser page, the floating bottom panel that starts detection, and every
 * dialog and parse step built on the loaded URL.
 */
public class YoutubeWebFragment extends BaseFragment implements TextView.OnEditorActionListener {
    /**
     * Static, so it is shared by every instance; setupWebView replaces it with a non-empty URL
     * from the launching intent, and reloadOriginalUrl reloads whatever it holds now.
     */
    public static String startUrl = StringResolver.decrypt("",
            "");

    /**
     * All views below are looked up in onViewCreated and stay null until then, which is why
     * several methods check for null before touching them.
     */
    WebView webView;

    BottomPanelView bottomPanel;
    ProgressBar progressBar;
    IconView backButton;
    IconView forwardButton;
    IconView menuButton;

    /**
     * Shown by onPageFinished only when pageError was set during that load; tapping it clears the
     * flag, reloads and hides itself.
     */
    Button reloadButton;

    IconView moreButton;


    /**
     * Visible while startParsing works; hidden on title receipt, on every parse outcome and in
     * each add-songs dialog callback.
     */
    LinearLayout loadingView;
    /**
     * Receives the site's full-screen video view in onShowCustomView; onHideCustomView moves the
     * WebView back into webContainer.
     */
    FrameLayout fullScreenContainer;
    RelativeLayout webContainer;
    SearchEditText searchBar;
    LinearLayout searchLayout;
    LinearLayout toolbar;

    /**
     * Assigned in onActivityCreated after setupWebView; onReceivedTitle ignores titles while it is
     * still null or the activity is finishing.
     */
    private Activity activity;
    /**
     * Read from the fragment arguments; value 1 hides the bottom panel and makes
     * shouldOverrideUrlLoading undo navigation away from the page's domain.
     */
    private int sourceType;
    /**
     * Set from the WebView title on each progress tick and, with the " - YouTube" suffix removed,
     * on title receipt; used as the name of every Song built from the page.
     */
    private String pageTitle;
    /**
     * Used in startParsing as the prefix to which the index query value is appended to form a
     * second URL to fetch.
     */
    private String defaultTitle = StringResolver.decrypt("", "");
    /**
     * Runs on the main looper so it may touch views; message 1 replays the bottom-panel animation
     * and asks scheduleRefresh for the next pulse, but stops the chain as soon as the panel is
     * gone or hidden.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (bottomPanel == null || bottomPanel.getVisibility() != View.VISIBLE) {
                    return;
                }
                Activity activity = getActivity();
                if (activity != null)
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.comeloct));
                scheduleRefresh();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Counts the quick 150 ms pulses in the current burst; scheduleRefresh resets it to 0 when it
     * reaches 5.
     */
    private int refreshCount = 0;
    /**
     * Cleared by the long-delay pulse, so the burst after it is the last one; nothing here sets it
     * back, so later showPanel calls do not start the animation again.
     */
    private boolean autoRefresh = true;
    private List<String> history = new ArrayList<>();

    /**
     * Page URL being acted on, set by loadPlaylistUrl; read by getSongName, matchLastGroup and the
     * background parse, which may rewrite its host.
     */
    private String currentUrl = "";
    LinkedHashMap<String, String> parsedLinks;

    /**
     * Set only for the connection-aborted, address-unreachable and internet-disconnected errors;
     * cleared before each load or reload so one failure does not keep the reload button up.
     */
    private boolean pageError = false;
    /**
     * Lets the else-branch of loadPlaylistUrl show the song choice dialog once per URL unless a
     * forced parse asks again.
     */
    private String lastUrl = "";
    /**
     * Taken from the launching intent and attached to every dialog and action report.
     */
    private String sourceTag;

    /**
     * Fallback regexes, copied into a new RegConfigBean when the config from AdBrandManager has no
     * list_id_reg. Here group 1 captures a 10 to 50 character list id after "list=", and the
     * tempered ((?!start_radio).)* part rejects any match whose remaining text contains
     * start_radio.
     */
    private String playlistRegex = "youtube\\.com/.*?[&\\?]list=([a-zA-Z0-9_-]{10,50})((?!start_radio).)*$\n";
    /**
     * Group 1 is the 11-character id after "/watch?v=" (or any single separator character) and
     * group 2 the title attribute found within the next 200 characters.
     */
    private String trendingRegex = "href=\"/watch.{1}v=(.{11})\".{1,200}?title=\"(.*?)\"";
    /**
     * Same pair of captures as songIdRegex but in the other attribute order: group 1 the title,
     * group 2 the 11-character video id.
     */
    private String songTitleRegex = "data-title=\"(.*?)\".{0,100}?data-video-id=\"(.{11})\"";
    private String songIdRegex = "data-video-id=\"(.{11})\".{0,100}?data-title=\"(.*?)\"";
    /**
     * Written for JSON-escaped page text, hence the doubled backslashes: group 1 is an
     * 11-character video id and group 2 up to 300 characters of text before the longBylineText
     * key.
     */
    private String youtubeMixRegex = "videoId.{0,3}:.{1,3}([a-zA-Z0-9_\\\\-]{11}).{1,1000}?playlistPanelVideoRenderer.{1,100}?simpleText.{3,4}\\\\\\\"(.{1,300})?.{6}longBylineText";
    /**
     * Group 1 is everything after the ytInitialData assignment on that line; matchLastGroup
     * returns this capture from the last match.
     */
    private String playlistInitRegex = "window.{1}\\\"ytInitialData\\\".{1} = (.*)";
    /**
     * Has no capturing group, so its match can only be read as group 0, which is what
     * matchLastGroup does when currentUrl contains its marker.
     */
    private String ytmusicInitRegex = "data:\\s*.{2,10}responseContext.*";

    /**
     * Stores sourceType under the key that setupWebView reads back from getArguments.
     */
    public static YoutubeWebFragment newInstance(int sourceType) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringResolver.decrypt("", ""), sourceType);
        YoutubeWebFragment fragment = new YoutubeWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves the arguments unset, so setupWebView keeps sourceType at 0.
     */
    public static YoutubeWebFragment create() {
        YoutubeWebFragment fragment = new YoutubeWebFragment();

        return fragment;
    }


    /**
     * Returns without effect for a null song, an empty video id, or when PlayerService2 is not
     * running. Otherwise it builds a one-song queue, stores it in AppCache under KEY_PLAY_QUEUE
     * and passes it to UIHelper.startMusicService.
     */
    private void playSongNow(Song song) {
        if (song == null) return;
        if (TextUtils.isEmpty(song.getYoutube_id())) return;
        if (!ServiceUtil.isServiceRunning(getActivity(), PlayerService2.class.getName())) {//判断服务是否运行
            return;
        }
        PlayQueue playQueue = PlaylistFactory.buildSongPlaylist(new Playlist(song));
        AppCache.getInstance().setAttribute(PlayerConstants.KEY_PLAY_QUEUE, playQueue);
        UIHelper.startMusicService(getActivity(), playQueue);

    }

    /**
     * Unlike playSongNow it does not check that the player service runs; it stores the same kind
     * of one-song queue and hands it to playQueueDirect.
     */
    private void enqueueSong(Song song) {
        if (song == null) return;
        if (TextUtils.isEmpty(song.getYoutube_id())) return;
        PlayQueue playQueue = PlaylistFactory.buildSongPlaylist(new Playlist(song));
        AppCache.getInstance().setAttribute(PlayerConstants.KEY_PLAY_QUEUE, playQueue);
        UIHelper.playQueueDirect(getContext(), playQueue, 1, 120);


    }

    /**
     * Builds a Song from pageTitle and the id cut out of currentUrl. If playerType is not 0 and
     * neither auto-play preference is on, it only opens the player. Otherwise, when PlayerService2
     * runs, it inserts the song after the playing index of MusicRepository.currentPlaylist and
     * sends a one-song queue; when the service is not running it opens the player instead.
     */
    private void addCurrentSong() {
        // Bails out when the URL has nothing after the first marker, so the substring calls below
        // always have a non-empty tail to read.
        if (currentUrl == null || currentUrl.length() <= currentUrl.indexOf("") + 1) {
            return;
        }
        String songName = "";
        // Takes the text between the first marker and the second one when the second lies beyond
        // the first plus one; otherwise it takes everything to the end of the URL.
        if (currentUrl.contains("") && currentUrl.indexOf("") > currentUrl.indexOf("") + 1)
            songName = currentUrl.substring(currentUrl.indexOf("") + 1, currentUrl.indexOf(""));
        else
            songName = currentUrl.substring(currentUrl.indexOf("") + 1, currentUrl.length());

        // First constructor argument is the display title and the fifth the video id, as in the
        // other Song constructions in this class.
        Song sp = new Song(pageTitle + "", "", "", "", songName);

        Playlist playlist = new Playlist(sp);
        playlist.name = sp.song_name;
        playlist.prepare();
        // Default -1 makes an unset preference count as a non-zero player type, which routes it to
        // the branch that honours auto-play.
        int playerType = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PLAYER_TYPE, -1);
        //是否自动播放
        boolean autoPlay = PrefsHelper.getBoolean(AppContext.getContext(), AppConstants.KEY_AUTO_PLAY, false) || (Boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PLAY_ON_ADD, false);
        if (playerType != 0) {
            if (!autoPlay) {
                UIHelper.openPlayer(getContext(), playlist, 22, 104, 1, null);
                return;
            }

            if (ServiceUtil.isServiceRunning(AppContext.getContext(), PlayerService2.class.getName())) {
                Playlist mPlaylist = MusicRepository.currentPlaylist;
                if (mPlaylist != null) {
                    // Worked example: with playingIndex 3 the song goes in at index 4, right after
                    // the track now playing.
                    mPlaylist.addSong(sp, mPlaylist.playingIndex + 1);
                }
                PlayQueue playQueue = PlaylistFactory.buildSongPlaylist(playlist);
                AppCache.getInstance().setAttribute(PlayerConstants.KEY_PLAY_QUEUE, playQueue);
                UIHelper.playQueueDirect(getContext(), playQueue, 1, 104);
            } else {
                UIHelper.openPlayer(getContext(), playlist, 22, 104, 1, null);
            }
        } else {
            if (ServiceUtil.isServiceRunning(AppContext.getContext(), PlayerService2.class.getName())) {
                PlayQueue playQueue = PlaylistFactory.buildSongPlaylist(playlist);
                Playlist mPlaylist = MusicRepository.currentPlaylist;
                if (mPlaylist != null) {
                    mPlaylist.addSong(sp, mPlaylist.playingIndex + 1);
                }
                AppCache.getInstance().setAttribute(PlayerConstants.KEY_PLAY_QUEUE, playQueue);
                UIHelper.playQueueDirect(getContext(), playQueue, 1, 104);
            } else {
                UIHelper.openPlayer(getContext(), playlist, 22, 104, 1, null);
            }
        }
    }

    /**
     * Turns the server's song list into a prepared Playlist, keeping the reply's order, and opens
     * the player with it; a null or empty song_list does nothing.
     */
    private void buildPlaylistFromBean(PlaylistResponse plResponse) {
        List<PlaylistResponse.PlaylistDataBean2> song_list = plResponse.data.song_list;
        if (song_list != null && song_list.size() > 0) {
            Playlist pl = new Playlist();
            List<Song> songs = new ArrayList<>();
            for (PlaylistResponse.PlaylistDataBean2 plb : plResponse.data.song_list
            ) {
                Song song = new Song(plb.ytitle, "", "", "", plb.yid);
                pl.addSong(song);
            }
            pl.prepare();
            int playerType = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PLAYER_TYPE, -1);
            //是否自动播放
            boolean autoPlay = PrefsHelper.getBoolean(AppContext.getContext(), AppConstants.KEY_AUTO_PLAY, false) || (Boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PLAY_ON_ADD, false);
            // Every branch passes the same arguments to openPlayer, so the player type and
            // auto-play settings read above do not change the outcome.
            if (playerType != 0) {
                if (!autoPlay) {
                    UIHelper.openPlayer(getContext(), pl, 22, 104, 1, null);
                } else {
                    UIHelper.openPlayer(getContext(), pl, 22, 104, 1, null);
                }
            } else {
                UIHelper.openPlayer(getContext(), pl, 22, 104, 1, null);
            }
        }
    }

    public YoutubeWebFragment() {
        // Required empty public constructor
    }


    /**
     * Icon ids for back and forward are the ones refreshNavButtons also uses when navigation in
     * that direction is not possible, so the toolbar starts in that state.
     */
    protected void updateIcons() {
        menuButton.setMyImageDrawable(393);
        moreButton.setMyImageDrawable(102);
        forwardButton.setMyImageDrawable(357);
        backButton.setMyImageDrawable(383);
        searchBar.setHint(StringResolver.getInstance().getString(720));
    }

    /**
     * panelType is set to 1 before the report so logPanelState records that this path was taken.
     * The song goes out only when currentUrl has content after the marker, but the panel state is
     * logged in either case.
     */
    private void playSingleSong() {
        panelType = 1;
        if (currentUrl != null && currentUrl.length() > currentUrl.indexOf("") + 1) {
            String title = getSongName();
            sendSongToPlayer(title);
            EventReporter.logSongSent("", title, "");
        }

        if (bottomPanel != null)
            EventReporter.logPanelState(panelType,panelCount,panelExtra,2,bottomPanel.getVisibility() == View.VISIBLE ? 1 : 2);

    }

    /**
     * Clearing resumed stops new song and playlist dialogs from appearing. The WebView is paused,
     * and the player told to stop, only once the page has fully loaded (progress 100); a page
     * still loading keeps running.
     */
    public void pauseWebView() {
        resumed = false;
        if (webView != null && progressBar != null && progressBar.getProgress() == 100) {
            webView.onPause();

            if (getActivity()!=null) {
                Intent intent = new Intent();
                intent.setAction(PlayerService2.ACTION_STOP);
                getActivity().sendBroadcast(intent);
            }
        }

    }

    /**
     * Dialogs are gated on resumed, which starts false, so no detection dialog appears until the
     * host calls this.
     */
    public void resumeWebView() {
        resumed = true;
        if (webView != null && progressBar != null && progressBar.getProgress() == 100) {
            webView.onResume();
        }
    }

    /**
     * force always opens the settings screen; otherwise it opens only while KEY_SETTINGS_SHOWN is
     * still false, and this method does not set that flag.
     */
    public void openSettingsIfNeeded(boolean force) {
        if (getActivity() != null){
            if (force){
                openSettingsActivity();
            }else {
                boolean autoOpen = (boolean) PrefsUtil.get(App.getInstance(), AppConstants.KEY_SETTINGS_SHOWN, false);
                if (!autoOpen) {
                    openSettingsActivity();
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pageconsumenlss;
    }

    protected void setupViews() {
    }

    /**
     * Same extraction rule as addCurrentSong; callers that only log wrap it in try/catch, so a
     * failed extraction cannot stop a dialog.
     */
    private String getSongName() {
        if (currentUrl.contains("") && currentUrl.indexOf("") > currentUrl.indexOf("") + 1)
            return currentUrl.substring(currentUrl.indexOf("") + 1, currentUrl.indexOf(""));
        else
            return currentUrl.substring(currentUrl.indexOf("") + 1, currentUrl.length());

    }

    public void goBack() {
        if (webView != null && webView.canGoBack())
            webView.goBack();
    }

    public void goForward() {
        if (webView != null && webView.canGoForward())
            webView.goForward();
    }

    public void openSettings() {
        openSettingsIfNeeded(true);
    }

    /**
     * Loads startUrl, which may be the URL handed in by the intent rather than the field's initial
     * value.
     */
    public void reloadOriginalUrl() {
        if (webView != null) {
            webView.loadUrl(startUrl);
        }
    }

    /**
     * pageError is cleared first so that onPageFinished hides the reload button unless this reload
     * fails again.
     */
    public void reloadPage() {
        if (webView != null) {
            pageError = false;
            webView.reload();
        }
    }


    /**
     * Wraps the single song in a list and shows it in the same list dialog, with code 8, that
     * showPlaylistSongs uses.
     */
    private void sendSongToPlayer(String title) {
        Song sp = new Song(pageTitle, "", "", "", title);
        List<Song> songs = new ArrayList<>();
        songs.add(sp);
        DialogUtil.showSongListDialog(getActivity(), songs, 8);


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Drops queued pulse messages so the bottom-panel animation chain ends with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 显示播放列表的歌曲
     *
     * @param plResponse
     */
    private void showPlaylistSongs(PlaylistResponse plResponse) {
        // Keeps the server's order; callers reach this only after checking that song_list has at
        // least one entry.
        List<Song> songs = new ArrayList<>();
        for (PlaylistResponse.PlaylistDataBean2 plb : plResponse.data.song_list
        ) {
            Song song = new Song(plb.ytitle, "", "", "", plb.yid);
            songs.add(song);
        }
        DialogUtil.showSongListDialog(getActivity(), songs, 8);
    }

    /**
     * Shows the add-songs dialog titled with the playlist name. Every callback except onSuccess
     * hides loadingView, onFailure adds toast 118, and onComplete also sends
     * EVENT_PLAYLIST_UPDATED through ActionHelper.
     */
    private void showAddSongsForPlaylist(PlaylistResponse plResponse, String playlistName) {
        List<Song> songs = new ArrayList<>();
        for (PlaylistResponse.PlaylistDataBean2 plb : plResponse.data.song_list
        ) {
            Song song = new Song(plb.ytitle, "", "", "", plb.yid);
            songs.add(song);
        }
        SongListUtil.showAddSongsDialogWithTitle(getActivity(), songs, playlistName, new SongListUtil.ActionCallback() {
            @Override
            public void onFailure() {
                loadingView.setVisibility(View.GONE);
                ToastUtils.show(StringResolver.getInstance().getString(118));
            }

            @Override
            public void onError3() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                loadingView.setVisibility(View.GONE);
                ActionHelper.send(CommonConstants.EVENT_PLAYLIST_UPDATED);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Expects a non-null activity; openSettingsIfNeeded checks that before calling here.
     */
    private void openSettingsActivity() {
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.gigaexplainprnt, R.anim.omitinterruptnlog);
    }

    /**
     * Shown only while resumed. Report codes are 1 for primary (send the song to the list dialog),
     * 2 for secondary (addCurrentSong), 3 for tertiary (addSongToQueue with 0) and 4 for close.
     */
    private void showSongChoiceDialog() {

        if (!resumed)
            return;
        // Logging failures, including a substring failure inside getSongName, are swallowed so the
        // dialog still appears.
        try {
            EventReporter.logDialogShown(1, getSongName(), "", sourceTag);
        } catch (Exception ex) {
        }
        new MultiChoiceDialog(getActivity(), this.pageTitle, new MultiChoiceDialog.MultiChoiceListener() {

            @Override
            public void onPrimary() {
                playSingleSong();
                reportPlayback(1);
            }

            @Override
            public void onTertiary() {
                reportPlayback(3);
                addSongToQueue(0);
            }

            @Override
            public void onSecondary() {
                reportPlayback(2);
                addCurrentSong();
            }

            @Override
            public void onClose() {
                reportPlayback(4);
            }
        }).show();

    }

    /**
     * Set by the setModeAnd* methods before acting and read later by the parse callbacks and
     * showErrorDialog: 2 shows the song list, 3 opens the player with the list, 4 shows the
     * add-to-playlist dialog.
     */
    private int mode = 0;

    /**
     * Reports under dialog type 1; exceptions are dropped so reporting cannot break a playback
     * action.
     */
    private void reportPlayback(int playbackType) {
        try {
            EventReporter.logDialogAction(1, getSongName(), "", playbackType, sourceTag);
        } catch (Exception e) {

        }
    }

    /**
     * amodHint here is the dialog type being reported (2, 3 or 4), and actionHint the button code.
     */
    private void reportAction(int amodHint, int actionHint, String aplId) {
        try {
            EventReporter.logDialogAction(amodHint, getSongName(), aplId, actionHint, sourceTag);
        } catch (Exception e) {

        }
    }

    /**
     * Returns when the fragment is detached, since the dialog needs a live activity. The message
     * follows the mode: 2 gives string 199, 3 gives 201 and 4 gives 202, so mode 3 shows 201; any
     * other mode shows an empty message. Confirm runs a forced parse of the WebView's current URL
     * again, with a fresh retry budget.
     */
    private void showErrorDialog(final int modeSource) {
        if (!isAdded())
            return;
        String emptyMessage = modeSource == 4 ? StringResolver.getInstance().getString(202) : "";
        String addMessage = modeSource == 3 ? StringResolver.getInstance().getString(201) : emptyMessage;
        String message = modeSource == 2 ? StringResolver.getInstance().getString(199) : addMessage;
        new ConfirmDialog5(getActivity(), message, new ConfirmDialog5.Callback2() {
            @Override
            public void onConfirm() {
                String url = webView.getUrl();
                loadAndParseUrl(url, true);
            }

            @Override
            public void onClose() {
            }
        }).show();

    }

    /**
     * Blocking network call, so it is only used from the background runnable in startParsing.
     * maxBodySize(0) lifts Jsoup's body size limit and the timeout is 600000 ms, ten minutes. The
     * user agent is chosen by a marker in currentUrl, and HTTP errors or timeouts surface as
     * IOException.
     */
    private String fetchPageSource(String url) throws IOException {
        String userAgent;
        if (this.currentUrl.contains(StringResolver.decrypt("", "")))
            userAgent = "Mozilla/5.0 (Linux; Android 8.1.0; PACM00 Build/O11019; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/62.0.3202.84 Mobile Safari/537.36";
        else
            userAgent = "Mozilla/5.0 (Linux; Android 9; SM-G960F Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/74.0.3729.157 Mobile Safari/537.36";
        return Jsoup.connect(url).header("Accept-Encoding",
                "gzip, deflate").userAgent(userAgent).maxBodySize(0).timeout(60 * 10 * 1000).get().html();// use Jsoup to fetch html


    }


    /**
     * Tracks load errors for the reload button, keeps the back and forward icons current, and
     * restricts navigation for sourceType 1.
     */
    public class YoutubeWebViewClient extends WebViewClient {


        /**
         * Ignores callbacks that arrive after the fragment is detached from its activity.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            if (!isAdded())
                return;
            super.onLoadResource(view, url);
        }

        /**
         * Skipped when detached, because reloadButton and the icons belong to a view that may be
         * gone.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isAdded())
                return;
            super.onPageFinished(view, url);
            if (pageError) {
                reloadButton.setVisibility(View.VISIBLE);
            } else {
                reloadButton.setVisibility(View.GONE);

            }

            refreshNavButtons();


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Only the three connectivity errors named below set pageError; every other error leaves
         * the reload button hidden.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String description = error.getDescription().toString();
            if (description.contains("net::ERR_CONNECTION_ABORTED")||description.contains("net::ERR_ADDRESS_UNREACHABLE")||description.contains("net::ERR_INTERNET_DISCONNECTED")) {
                pageError = true;
            }
            return;
        }

        /**
         * For sourceType 1 it checks the URL of the page being left, not the request: if it
         * contains the marker the default handling proceeds, otherwise it steps back one page on
         * the UI thread and returns true to cancel the load. Other source types return false, so
         * the WebView loads the request itself.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, WebResourceRequest request) {
            if (sourceType == 1) {
                String currentDomain = webView.getUrl();
                if (currentDomain.contains(StringResolver.decrypt("", ""))) {
                    return super.shouldOverrideUrlLoading(webView, request);
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null && webView.canGoBack())
                                webView.goBack();
                        }
                    });
                    return true;
                }
            }

            return false;

        }

        /**
         * Older-platform form of the error callback, with the same three error strings deciding
         * pageError.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (description.contains("net::ERR_CONNECTION_ABORTED")||description.contains("net::ERR_ADDRESS_UNREACHABLE")||description.contains("net::ERR_INTERNET_DISCONNECTED")) {
                pageError = true;
            }
        }


        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Each button alternates between two icon ids: 67 and 383 for back, 25 and 357 for forward,
     * the first of each pair when that direction is possible.
     */
    private void refreshNavButtons() {
        if (webView == null)
            return;
        if (webView.canGoBack())
            backButton.setMyImageDrawable(67);
        else
            backButton.setMyImageDrawable(383);
        if (webView.canGoForward())
            forwardButton.setMyImageDrawable(25);
        else
            forwardButton.setMyImageDrawable(357);
    }

    /**
     * Passed unchanged to every logPanelState call; playSingleSong sets panelType to 1.
     */
    private int panelType = 2;
    private int panelCount = 0;
    private int panelExtra = 0;

    /**
     * Acts only when the panel is not already visible, so repeated calls neither log twice nor
     * restart the pulse; the pulse starts only while autoRefresh is true.
     */
    private void showPanel() {
        if (bottomPanel.getVisibility() != View.VISIBLE) {
            bottomPanel.setVisibility(View.VISIBLE);
            if (bottomPanel != null)
                EventReporter.logPanelState(panelType,panelCount,panelExtra,1,bottomPanel.getVisibility() == View.VISIBLE ? 1 : 2);
            if (autoRefresh) {
                scheduleRefresh();

            }
        }

    }

    /**
     * Trace from showPanel: five pulses 150 ms apart raise refreshCount to 5; the next call resets
     * it to 0 and waits 6000 ms. That pulse clears autoRefresh and starts another burst of five,
     * after which reaching 5 posts nothing more, so 11 pulses play if the panel stays visible.
     */
    private void scheduleRefresh() {
        if (refreshCount >= 5) {
            refreshCount = 0;
            if (autoRefresh) {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);


                        autoRefresh = false;

                    }
                }, 6000);
            }
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshCount++;

                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }, 150);
        }

    }

    /**
     * amodHint comes from loadPlaylistUrl (0, 1 or 2) and is logged as dialog type 3 for 0 and
     * type 2 otherwise, with the first list id captured from currentUrl. Buttons map to actions:
     * confirm lists the songs, skip queues the song, retry adds to a playlist, open sends the song
     * to the list dialog, delete enqueues, share opens the player with the list.
     */
    private void showPlaylistChoiceDialog(final int amodHint) {
        if (!resumed) {
            return;
        }
        try {
            ArrayList<String> list_ids = matchAllGroup1(regexConfig.list_id_reg, currentUrl);
            if (amodHint == 0) {
                EventReporter.logDialogShown(3, "", list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "", sourceTag);
            } else {
                EventReporter.logDialogShown(2, getSongName(), list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "", sourceTag);
            }
        } catch (Exception ex) {
        }
        // Title and progress callbacks can fire several times per page, so a second dialog is
        // refused while one is showing.
        if (songDialog != null && songDialog.isShowing()) {
            return;
        }
        songDialog = new ActionDialog4(this.getActivity(), this.pageTitle, amodHint, new ActionDialog4.ActionListener() {
            @Override
            public void onConfirm() {
                ArrayList<String> list_ids = matchAllGroup1(regexConfig.list_id_reg, currentUrl);
                reportAction(amodHint == 0 ? 3 : 2, 5, list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "");

                setModeAndEnqueue(amodHint);
            }

            @Override
            public void onSkip() {
                ArrayList<String> list_ids = matchAllGroup1(regexConfig.list_id_reg, currentUrl);
                reportAction(amodHint == 0 ? 3 : 2, 3, list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "");

                setModeAndQueue(amodHint);
            }

            @Override
            public void onRetry() {
                ArrayList<String> list_ids = matchAllGroup1(regexConfig.list_id_reg, currentUrl);
                reportAction(amodHint == 0 ? 3 : 2, 7, list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "");
                setModeAndAdd(amodHint);

            }

            @Override
            public void onOpen() {
                ArrayList<String> list_ids = matchAllGroup1(regexConfig.list_id_reg, currentUrl);
                reportAction(amodHint == 0 ? 3 : 2, 1, list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "");
                setModeAndPlayNow(amodHint);
            }

            @Override
            public void onDelete() {

                ArrayList<String> list_ids = matchAllGroup1(regexConfig.list_id_reg, currentUrl);
                reportAction(amodHint == 0 ? 3 : 2, 2, list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "");
                setModeAndAddToPlaylist(amodHint);
            }

            @Override
            public void onShare() {
                ArrayList<String> list_ids = matchAllGroup1(regexConfig.list_id_reg, currentUrl);
                reportAction(amodHint == 0 ? 3 : 2, 6, list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "");
                setModeAndShuffle(amodHint);


            }

            @Override
            public void onClose() {
                ArrayList<String> list_ids = matchAllGroup1(regexConfig.list_id_reg, currentUrl);
                reportAction(amodHint == 0 ? 3 : 2, 4, list_ids != null && list_ids.size() > 0 ? list_ids.get(0) : "");

            }
        });
        songDialog.show();
    }

    /**
     * Each setModeAnd* method records its mode, which later selects the report code and how a
     * parsed list is used, and then either acts on the single song or calls startParsing.
     */
    private void setModeAndPlayNow(int amodHint) {
        mode = 1;
        playSingleSong();
    }

    private void setModeAndAddToPlaylist(int amodHint) {
        mode = 6;
        playSongQueue();

    }

    /**
     * Passes 1 so addSongToQueue hands the song to enqueueSong instead of playSongNow.
     */
    private void playSongQueue() {
        addSongToQueue(1);
    }

    private void setModeAndShuffle(int amodHint) {
        mode = 3;
        startParsing(amodHint);
    }

    private void setModeAndAdd(int amodHint) {
        mode = 4;
        startParsing(amodHint);
    }

    private void setModeAndQueue(int amodHint) {
        mode = 5;
        addSongToQueue(0);
    }

    private void setModeAndEnqueue(int amodHint) {
        mode = 2;
        startParsing(amodHint);
    }

    /**
     * mt 1 enqueues the song; any other value plays it now and shows toast 681. With no current
     * playlist, or an empty one, it opens the player with a new one-song playlist.
     */
    private void addSongToQueue(int mt) {
        if (currentUrl == null || currentUrl.length() <= currentUrl.indexOf("") + 1) {
            return;
        }
        final String name = getSongName();
        Song song = new Song(pageTitle, "", "", "", name);
        if (MusicRepository.currentPlaylist != null && MusicRepository.currentPlaylist.songs != null && MusicRepository.currentPlaylist.songs.size() > 0) {
            // Worked example: playingIndex 2 in a five-song list gives index 3; playingIndex 4
            // gives 5, which still passes the check below and appends at the end.
            int index = MusicRepository.currentPlaylist.playingIndex + 1;
            List<Song> mPlayList = MusicRepository.currentPlaylist.songs;
            if (mPlayList != null && index >= 0 && index <= mPlayList.size()) {
                MusicRepository.currentPlaylist.addSong(song, index);
                if (mt == 1) {
                    enqueueSong(song);
                } else {
                    playSongNow(song);

                    Toaster.show(getActivity(), StringResolver.getInstance().getString(681));
                }
            } else {
                // Shown when the computed index lies outside 0 to the list size, for example when
                // playingIndex is below -1.
                Toaster.show(getActivity(), StringResolver.getInstance().getString(211));
            }
        } else {
            String youtube_id = song.getYoutube_id();
            String song_name = song.getSong_name();
            // The title is repeated in three fields of the new Song, and the video id stays in the
            // fifth position.
            Song song1 = new Song(song_name, song_name, "", song_name, youtube_id);
            Playlist pl = new Playlist(song1);
            pl.prepare();
            Toaster.show(getActivity(), StringResolver.getInstance().getString(681));
            UIHelper.openPlayer(getActivity(), pl, 23, 105, 1, null);

        }

    }


    /**
     * Retries are counted by playMode, which loadAndParseUrl sets to 2. Each failure while
     * playMode is above 0 decrements it and calls this method again, so a third failure in a row,
     * with playMode at 0, shows the error dialog.
     */
    private void startParsing(final int amodHint) {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {

                try {
                    // Rewrites the host in the shared currentUrl, so later reads, including the
                    // value posted below, see the rewritten URL.
                    if (currentUrl.contains(StringResolver.decrypt("", ""))) {
                        String host = Uri.parse(currentUrl).getHost();
                        currentUrl = currentUrl.replace(host, StringResolver.decrypt("", ""));
                    }

                    String html = fetchPageSource(currentUrl);
                    String playlistId = getUrlParam(currentUrl, "");
                    String playIndex = getUrlParam(currentUrl, "");
                    String jsonsearch2;
                    // For URLs without the marker the embedded initial data is cut out with
                    // playlist_init_data. Otherwise, when both query values are present, a second
                    // page built from defaultTitle and the index value is fetched first, and
                    // ytmusic_init_data is applied to it.
                    if (!currentUrl.contains(StringResolver.decrypt("", ""))) {
                        jsonsearch2 = matchLastGroup(regexConfig.playlist_init_data, html);
                    } else {
                        if (!TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(playIndex)) {
                            html = fetchPageSource(defaultTitle + playIndex);
                        }
                        jsonsearch2 = matchLastGroup(regexConfig.ytmusic_init_data, html);
                    }

                    // Posts the extracted data, or the whole HTML when extraction found nothing,
                    // together with the URL.
                    ApiRequests.postStringPairQuery(TextUtils.isEmpty(jsonsearch2) ? html : jsonsearch2, currentUrl, new ResultCallback() {
                        @Override
                        public void onSuccess(int i, String html) {
                            // In this callback no list is used: with retries exhausted the error
                            // dialog is shown on the UI thread; otherwise one retry is spent.
                            if (playMode == 0) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingView != null)
                                            loadingView.setVisibility(View.GONE);
                                        EventReporter.logParseFailed();
                                        showErrorDialog(mode);
                                    }
                                });
                                // Report type for the mode: 3 gives 1, 2 gives 2, 4 gives 3 and
                                // any other mode 0; for example mode 4 is logged as 3.
                                final int mt = mode == 3 ? 1 : mode == 2 ? 2 : mode == 4 ? 3 : 0;
                                EventReporter.logParseResult(html, mt, currentUrl);
                            } else {
                                playMode--;
                                startParsing(amodHint);

                                System.out.println();
                            }


                        }

                        // This callback reads the reply body as a PlaylistResponse. With at least
                        // one song it resets playMode to 2 and passes the list to the handler for
                        // the current mode.
                        @Override
                        public void onFailure(int i, String html) {
                            final int mt = mode == 3 ? 1 : mode == 2 ? 2 : mode == 4 ? 3 : 0;
                            EventReporter.logParseResult("success", mt, currentUrl);
                            final PlaylistResponse ynbean = JsonUtils.fromJson(html, PlaylistResponse.class);
                            if (ynbean != null && ynbean.data != null && ynbean.data.song_list != null && ynbean.data.song_list.size() >= 1) {
                                playMode = 2;
                                if (mode == 4) {
                                    loadingView.setVisibility(View.GONE);

                                    showAddSongsForPlaylist(ynbean, ynbean.data.pl_name);
                                }
                                if (mode == 3) {
                                    loadingView.setVisibility(View.GONE);
                                    buildPlaylistFromBean(ynbean);
                                }
                                if (mode == 2) {
                                    loadingView.setVisibility(View.GONE);
                                    showPlaylistSongs(ynbean);
                                }
                                System.out.println();

                            } else {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingView != null)
                                            loadingView.setVisibility(View.GONE);
                                        EventReporter.logParseFailed();
                                        ToastUtils.show(StringResolver.getInstance().getString(118));

                                    }
                                });

                            }
                        }
                    });
                } catch (Exception ex) {
                    // An exception anywhere in the fetch or extraction uses the same retry
                    // accounting as the callback above.
                    if (playMode == 0) {
                        final int mt = mode == 3 ? 1 : mode == 2 ? 2 : mode == 4 ? 3 : 0;
                        EventReporter.logParseResult(ex.getMessage(), mt, currentUrl);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null)
                                    loadingView.setVisibility(View.GONE);
                                EventReporter.logParseFailed();
                                showErrorDialog(mode);
                            }
                        });

                    } else {
                        playMode--;
                        startParsing(amodHint);
                    }

                }
            }
        });


    }

    /**
     * Filled by loadPlaylistUrl from AdBrandManager, or from the fallback fields when that config
     * has no list id regex.
     */
    private RegConfigBean regexConfig;

    /**
     * Kept so showPlaylistChoiceDialog can refuse to open a second copy while one is visible.
     */
    private ActionDialog4 songDialog;

    /**
     * Chooses the action for a loaded page. It stops early for an empty URL, unbound views or
     * disabled sync, and when the title is not yet real it only shows the nothing-found dialog,
     * and only when forced. Otherwise the three query values decide: playlistId2 alone gives
     * dialog 0, both playlist values give dialog 1, a video id gives dialog 2, and no playlistId
     * leaves the unselected image. Only playlistId, with the other two empty, shows the panel and
     * the song dialog.
     */
    private void loadPlaylistUrl(String url,boolean forceParse) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Done before any early return, so regexConfig is set before any dialog created below
        // reads list_id_reg.
        regexConfig = AdBrandManager.getInstance().userBean;
        if (regexConfig == null || TextUtils.isEmpty(regexConfig.list_id_reg)) {
            regexConfig = new RegConfigBean();
            regexConfig.list_id_reg = playlistRegex;
            regexConfig.trending_reg = trendingRegex;
            regexConfig.song_title_ytb = songTitleRegex;
            regexConfig.song_ytb_title = songIdRegex;
            regexConfig.youtube_mix = youtubeMixRegex;
            regexConfig.playlist_init_data = playlistInitRegex;
            regexConfig.ytmusic_init_data = ytmusicInitRegex;
        }

        if (bottomPanel == null) {
            return;
        }
        if (!MusicRepository.isSyncEnabled()) {
            bottomPanel.setVisibility(View.GONE);
            bottomPanel.setSelectImage(R.drawable.areapicturesngl);

            return;
        }
        // Updated only after the sync check, so a disabled sync leaves the previous page's URL in
        // place.
        currentUrl = url;


        String playlistId = getUrlParam(url, StringResolver.decrypt("", ""));
        String playlistId2 = getUrlParam(currentUrl, StringResolver.decrypt("", ""));
        String youtubeId = getUrlParam(currentUrl, StringResolver.decrypt("", ""));
        // onProgressChanged stores the raw title and onReceivedTitle the stripped one, so both a
        // bare " - YouTube" and an empty string mean the page has no real title yet.
        if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
            if (forceParse) {
                new SimpleDialog(getActivity(), new SimpleDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        reportAction(4,4,"");
                    }
                }).show();
                EventReporter.logDialogShown(4, "", "", sourceTag);
            }
            bottomPanel.setSelectImage(R.drawable.areapicturesngl);
            return;
        }
        if (TextUtils.isEmpty(playlistId) && TextUtils.isEmpty(youtubeId) && !TextUtils.isEmpty(playlistId2)) {
            bottomPanel.setVisibility(View.VISIBLE);
            showPlaylistChoiceDialog(0);
        } else if (!TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(playlistId2)) {
            bottomPanel.setVisibility(View.VISIBLE);
            showPlaylistChoiceDialog(1);
        } else if (!TextUtils.isEmpty(youtubeId)) {
            bottomPanel.setVisibility(View.VISIBLE);
            showPlaylistChoiceDialog(2);
        } else if (TextUtils.isEmpty(playlistId)) {
            if (forceParse) {
                new SimpleDialog(getActivity(), new SimpleDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        reportAction(4,4,"");
                    }
                }).show();
                EventReporter.logDialogShown(4, "", "", sourceTag);
            }
            bottomPanel.setSelectImage(R.drawable.areapicturesngl);
        } else {

            bottomPanel.setVisibility(View.VISIBLE);
            showPanel();

            // forceParse, used by the panel tap and the error-dialog confirm, re-shows the song
            // dialog even for the same URL.
            if (!lastUrl.equals(url)||forceParse) {
                lastUrl = url;
                showSongChoiceDialog();
            }
        }
    }

    /**
     * Reads the URL and source tag from the launching intent; for shared content of the matching
     * MIME type, the first URL found in the shared text is used instead. It then configures the
     * WebView, installs both clients, loads startUrl, and wires the back key, panel, reload button
     * and search bar.
     */
    private void setupWebView() {
        String incomingUrl = getActivity().getIntent().getStringExtra(StringResolver.decrypt("", ""));

        sourceTag = getActivity().getIntent().getStringExtra(StringResolver.decrypt("", ""));
        String incomingContent = getActivity().getIntent().getStringExtra(Intent.EXTRA_TEXT);
        getActivity().getIntent().getStringExtra(Intent.EXTRA_TITLE);
        String incomingType = getActivity().getIntent().getType();
        // The constant is on the left so a null intent type simply fails the comparison.
        if (StringResolver.decrypt("", "").equals(incomingType)) {
            ArrayList<String> links = TextFormatter.extractUrls(incomingContent);

            if (links != null && links.size() > 0) {
                incomingUrl = links.get(0);
            }

        }


        Bundle bundle = getArguments();

        if (bundle != null) {
            sourceType = bundle.getInt(StringResolver.decrypt("", ""));
        }
        // An empty or missing incoming URL keeps the previous startUrl, which may be one left by
        // an earlier instance because the field is static.
        if (incomingUrl != null && incomingUrl.length() > 0) {
            startUrl = incomingUrl;
        }
        if (sourceType == 1) {
            bottomPanel.setVisibility(View.GONE);
        }
        WebSettings webSettings = webView.getSettings();
        // Script and DOM storage are on for the site's pages, while file-URL access is off.
        // LOAD_NO_CACHE sends every load to the network instead of the cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //缓存模式
        webSettings.setDatabaseEnabled(true);   //开启database storage API功能

        webView.setWebChromeClient(new WebChromeClient() {
            // URL whose fully loaded state has already been handled, so the 100 percent branch
            // parses each distinct URL once.
            String lastTitleUrl = "";
            private View customView = null;

            // Restores the normal layout only if a custom view was shown: the WebView goes back
            // into webContainer, the full-screen container is hidden, and enterFullScreen returns
            // to portrait with the toolbar visible.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customView != null) {
                    fullScreenContainer.removeAllViews();
                    webContainer.addView(webView);
                    fullScreenContainer.setVisibility(View.GONE);
                    customView = null;
                    enterFullScreen();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pageTitle = view.getTitle();


                if (progressBar != null) {
                    // At 100 percent the bar is hidden, and a URL not seen before is parsed
                    // without force when it contains one marker but not the other.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                        if (!TextUtils.equals(lastTitleUrl, view.getUrl())) {
                            lastTitleUrl = view.getUrl();
                            if (lastTitleUrl.contains(StringResolver.decrypt("", "")) && !lastTitleUrl.contains(StringResolver.decrypt("", ""))) {
                                pageTitle = view.getTitle();
                                loadAndParseUrl(lastTitleUrl,false);

                            }
                        }

                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                    refreshNavButtons();
                }
                super.onProgressChanged(view, newProgress);
            }

            // Skipped when detached or the activity is finishing. The suffix is stripped before
            // pageTitle is stored, and the page is parsed without force when neither title nor URL
            // contains the excluded marker.
            @Override
            public void onReceivedTitle(final WebView view, String title1) {
                if (!isAdded() || activity == null || activity.isFinishing()) {
                    return;
                }

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    if (title1.contains("- YouTube")) {
                        title1 = title1.replace("- YouTube", "");
                    }
                    pageTitle = title1;
                    Activity activity = getActivity();
                    if (activity instanceof YoutubeWebActivity) {
                        YoutubeWebActivity youtubeWebActivity = (YoutubeWebActivity) activity;

                        // The host activity's title is updated only when the start URL contains
                        // "youtube".
                        if (startUrl.contains("youtube"))
                            youtubeWebActivity.titleView.setText(pageTitle);
                    }
                    if (!isAdded())
                        return;


                    String url = view.getUrl();
                    if (!title1.contains(StringResolver.decrypt("", "")) && !url.contains(StringResolver.decrypt("", ""))) {
                        loadAndParseUrl(url,false);
                    }

                    super.onReceivedTitle(view, title1);
                }

            }

            // The WebView is detached from its parent and the site's video view shown in its
            // place; exitFullScreen then forces landscape and hides the toolbar and the host
            // container.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Full-screen video
                super.onShowCustomView(view, callback);
                // 充满全屏
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                fullScreenContainer.addView(view);
                fullScreenContainer.setVisibility(View.VISIBLE);
                customView = view;
                exitFullScreen();

            }
        });

        webView.setWebViewClient(new YoutubeWebViewClient());

        // Cleared before the first load so a flag left from a previous page cannot show the reload
        // button.
        pageError = false;

        webView.loadUrl(startUrl);
        history.add(0, startUrl);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key-down only when the page history allows going back; the
                // key-up event and the no-history case fall through to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
                    if (webView.canGoBack()) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.goBack();
                            }
                        });
                        //后退
                        //此处一定要返回true，才能屏蔽掉事件
                        return true;
                    }
                }
                return false;
            }
        });



        // Tapping the panel forces a parse of the current page, which can show the nothing-found
        // dialog and re-open the song dialog for a URL already seen.
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = webView.getUrl();
                loadAndParseUrl(url,true);

            }
        });


        // The button is hidden right away; onPageFinished shows it again if the reload hits one of
        // the tracked errors.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    pageError = false;

                    webView.reload();
                    reloadButton.setVisibility(View.GONE);
                }
            }
        });


        // The search bar is shown only for start URLs containing the marker. Text changes are
        // ignored, cancel clears the text, and the IME search action goes to onEditorAction.
        if (startUrl.contains(StringResolver.decrypt("", ""))) {
            searchLayout.setVisibility(View.VISIBLE);
            searchBar.setListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    s.toString();
                }
            });
            searchBar.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {
                @Override
                public void onCancelClick() {
                    searchBar.setText("");
                }
            });
            searchBar.setOnEditorActionListener(this);


        } else {
            searchLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns an empty string rather than null when the parameter is absent or empty; for a URL
     * whose query is k=7, asking for k gives "7" and asking for q gives "".
     */
    public String getUrlParam(String path, String paramName) {
        Uri uri = Uri.parse(path);
        String pname = uri.getQueryParameter(paramName);
        if (TextUtils.isEmpty(pname)) {
            pname = "";
        }
        return pname;
    }

    /**
     * Falls back to finishing the host activity when there is no page history to go back through.
     */
    public void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Runs after onViewCreated, so setupWebView finds all views bound.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWebView();
        activity = getActivity();


    }

    /**
     * Returns group 1 of every match in order, or an empty list when nothing matches; the pattern
     * is compiled on each call.
     */
    private ArrayList<String> matchAllGroup1(String trendingReg, String content) {
        Pattern trendingPattern = Pattern.compile(trendingReg);
        Matcher trendingMatcher = trendingPattern.matcher(content);
        ArrayList<String> trending_ids = new ArrayList<>();
        while (trendingMatcher.find()) {
            MatchResult result = trendingMatcher.toMatchResult();
            String trendingId = result.group(1);
            trending_ids.add(trendingId);
        }
        return trending_ids;
    }

    /**
     * Returns null for a null or empty pattern. The first find() result is discarded, so three
     * matches give two entries, from the second and third.
     */
    private List<String> matchGroupsAfterFirst(String trendingReg, String content) {
        if (trendingReg == null) {
            return null;
        } else if (trendingReg.isEmpty()) {
            return null;
        }
        List<String> groups = new ArrayList<>();
        Pattern trendingPattern = Pattern.compile(trendingReg);
        Matcher trendingMatcher = trendingPattern.matcher(content);
        trendingMatcher.find();
        while (trendingMatcher.find()) {
            MatchResult result = trendingMatcher.toMatchResult();
            String trendingId = result.group(1);
            groups.add(trendingId);
            System.out.println();
        }
        return groups;
    }

    /**
     * Returns the capture from the last match, or "" when none matches; for matches A then B it
     * returns B's. Group 0 is read when currentUrl contains the marker, group 1 otherwise.
     */
    private String matchLastGroup(String trendingReg, String content) {
        Pattern trendingPattern = Pattern.compile(trendingReg);
        Matcher trendingMatcher = trendingPattern.matcher(content);
        String ft = "";
        while (trendingMatcher.find()) {
            MatchResult result = trendingMatcher.toMatchResult();
            if (currentUrl.contains(StringResolver.decrypt("", "")))
                ft = result.group(0);
            else {
                ft = result.group(1);
            }


            System.out.println();
        }
        return ft;
    }

    /**
     * Retries left for startParsing; reset to 2 by loadAndParseUrl and by a successful list reply.
     */
    private int playMode = 2;

    /**
     * f is the force flag passed through to loadPlaylistUrl; every entry point starts with a full
     * retry budget.
     */
    private void loadAndParseUrl(String url,boolean f) {
        playMode = 2;
        loadPlaylistUrl(url,f);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.ll_apo2);
        bottomPanel = (BottomPanelView) view.findViewById(R.id.ll_aPE3);
        progressBar = (ProgressBar) view.findViewById(R.id.rv_agc9);
        backButton = (IconView) view.findViewById(R.id.sp_akG7);
        forwardButton = (IconView) view.findViewById(R.id.iv_aCp4);
        menuButton = (IconView) view.findViewById(R.id.btn_aFs4);
        reloadButton = (Button) view.findViewById(R.id.sa_aHG4);
        moreButton = (IconView) view.findViewById(R.id.fl_aiD8);
        loadingView = (LinearLayout) view.findViewById(R.id.rv_aGI1);
        fullScreenContainer = (FrameLayout) view.findViewById(R.id.sp_acD9);
        webContainer = (RelativeLayout) view.findViewById(R.id.ll_adi2);
        searchBar = (SearchEditText) view.findViewById(R.id.sp_aNH3);
        searchLayout = (LinearLayout) view.findViewById(R.id.iv_aCF9);
        toolbar = (LinearLayout) view.findViewById(R.id.sp_aQp4);
        // Needs the views looked up above, since it sets icons on them directly.
        updateIcons();


    }

    /**
     * Gate for the detection dialogs, switched by resumeWebView and pauseWebView.
     */
    private boolean resumed = false;


    /**
     * Forces landscape and hides the fragment toolbar and, inside YoutubeWebActivity, the
     * activity's container so the video fills the screen.
     */
    private void exitFullScreen() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            toolbar.setVisibility(View.GONE);
            FragmentActivity mActivity = getActivity();
            if (mActivity instanceof YoutubeWebActivity) {
                YoutubeWebActivity customActivity = (YoutubeWebActivity) mActivity;
                customActivity.container.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Restores portrait and shows the toolbar and, inside YoutubeWebActivity, the activity's
     * container again.
     */
    private void enterFullScreen() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toolbar.setVisibility(View.VISIBLE);
            FragmentActivity mActivity = getActivity();
            if (mActivity instanceof YoutubeWebActivity) {
                YoutubeWebActivity customActivity = (YoutubeWebActivity) mActivity;
                customActivity.container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On the search action the typed query is appended to a fixed URL prefix and loaded, then the
     * keyboard is hidden. It returns true for every action, so the editor never gets its default
     * handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = searchBar.getText().toString();
            String url = StringResolver.decrypt("", "") + query;
            webView.loadUrl(url);
            AppContext.hideKeyboard(getActivity(), searchBar);
        }
        return true;
    }

    /**
     * Unlike pauseWebView, this sends the player stop broadcast on every pause, however far the
     * page has loaded.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction(PlayerService2.ACTION_STOP);
            getActivity().sendBroadcast(intent);
        }
    }
}
