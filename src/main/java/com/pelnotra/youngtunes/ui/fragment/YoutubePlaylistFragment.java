/*
 * Fragment hosting a WebView that browses video pages and, as the page title and URL change,
 * offers actions on the current video or playlist. Each new title runs handleUrlChangedInner,
 * which loads the pattern config, classifies the URL by marker substrings and shows the banner
 * plus an ActionDialog4 or MultiChoiceDialog. Dialog choices set fetchMode. They then act on the
 * video id cut from currentUrl (play, queue, picker), or they start a PlaylistFetchTask whose
 * callback later calls showPlaylistSheet, handlePlaylistLoaded, showPlaylistSongsDialog or
 * showErrorDialog on this fragment. currentUrl, fetchMode, retryCount, regConfig and loadingLayout
 * are package-visible state shared with those helpers. Views are bound in onViewCreated, before
 * onActivityCreated calls setupWebView.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.PlaylistResponseBean;
import com.pelnotra.youngtunes.data.bean.RegConfigBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.activity.AgreementActivity;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.activity.Ywj1Activity;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog4;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog5;
import com.pelnotra.youngtunes.ui.dialogs.MultiChoiceDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.ui.widget.BottomPanelView;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.ToastHelper;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubePlaylistFragment extends BaseFragment {

    WebView webView;
    BottomPanelView bannerView;
    ProgressBar progressBar;
    IconView backButton,forwardButton,toggleButton,refreshButton;
    Button reloadButton;
    /**
     * loadingLayout is shown by startFetchTaskInner and hidden by the fetch helper tasks and by
     * the add-songs dialog callbacks, so it stays package-visible.
     */
    LinearLayout loadingLayout;

    private String baseUrl = StringDecoder.decode("","");
    private String defaultUrlPrefix;
    private String playlistMarker = StringDecoder.decode("","");
    private String watchMarker = StringDecoder.decode("","");
    private String channelMarker = StringDecoder.decode("","");
    private String mixMarker = StringDecoder.decode("","");
    private String targetUrl;
    private String inputText;
    private String pageTitle;
    private String sourceId = StringDecoder.decode("","");
    private int launchSource;
    private int sourceType;
    private SearchEditText titleView;
    /**
     * Starts empty, and handleUrlChange replaces it only with non-empty URLs, so the id and fetch
     * code always get a non-null string.
     */
    String currentUrl = "";
    private String cachedPrefix;
    /**
     * Passed as the first value of every reportFiveCounts call.
     */
    private int statType = 2;
    /**
     * Records which dialog action ran last: 2 sends the fetched list to the song picker, 3 plays
     * it, and 4 opens the add-songs sheet; 1, 5 and 6 are set by actions that do not fetch.
     */
    int fetchMode;
    /**
     * Retry budget for the fetch chain: it is reset to 5 by handleUrlChangedInner and by a parsed
     * reply, and each retry takes one.
     */
    int retryCount = 5;
    /**
     * Filled by handleUrlChange from the ad-brand config or the built-in defaults; the dialog and
     * fetch code that read it only run after such a call.
     */
    RegConfigBean regConfig;

    /**
     * 列表ID正规表达式
     */
    private String listIdRegex = "youtube\\.com/.*?[&\\?]list=([a-zA-Z0-9_-]{10,50})((?!start_radio).)*$\n";
    /**
     * Built-in patterns, copied into a new RegConfigBean when the ad-brand config has no
     * list_id_reg; the extraction methods here read only capture group 1.
     */
    private String trendingRegex = "href=\"/watch.{1}v=(.{11})\".{1,200}?title=\"(.*?)\"";
    private String titleIdRegex = "data-title=\"(.*?)\".{0,100}?data-video-id=\"(.{11})\"";
    private String videoTitleRegex = "data-video-id=\"(.{11})\".{0,100}?data-title=\"(.*?)\"";
    private String youtubeMixRegex = "videoId.{0,3}:.{1,3}([a-zA-Z0-9_\\\\-]{11}).{1,1000}?playlistPanelVideoRenderer.{1,100}?simpleText.{3,4}\\\\\\\"(.{1,300})?.{6}longBylineText";
    private String playlistInitRegex = "window.{1}\\\"ytInitialData\\\".{1} = (.*)";


    /**
     * Message 1 replays the banner animation and schedules the next tick, but only while the
     * banner is visible, so hiding the banner ends the loop; a missing activity skips only the
     * animation.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        bannerView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.comeloct));
                    }
                    scheduleRefresh();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set by PlaylistWebViewClient on connection errors and cleared before each load or reload;
     * onPageFinished shows the reload button while it is true.
     */
    private boolean networkError = false;
    /**
     * Keeps the plain-playlist dialog from reappearing for the same URL unless the caller forces
     * it.
     */
    private String lastHandledUrl = "";
    /**
     * refreshCount counts the short animation ticks in scheduleRefresh, and autoRefresh allows one
     * long pause cycle before it switches off.
     */
    private int refreshCount = 0;
    private boolean autoRefresh = true;
    /**
     * Receives the start URL at index 0 in setupWebView.
     */
    private List<String> history = new ArrayList<>();
    private int statParamA = 0;
    private int statParamB = 0;
    private String pointEventName = "setPointEvent";
    /**
     * Makes reportPageView fire only the first time the fragment becomes visible to the user.
     */
    boolean hasLoadedOnce = false;


    /**
     * sid goes into the arguments bundle, which the fragment keeps across recreation, while
     * inputText, sourceType and sourceId are set directly on the instance. onActivityCreated later
     * overwrites sourceId and sourceType from the intent and the arguments.
     */
    public static YoutubePlaylistFragment newInstance(String sourceId, String str, int sid) {
        YoutubePlaylistFragment playlistFragment = new YoutubePlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PrefKeys.textUpperW4, sid);
        playlistFragment.setArguments(bundle);
        playlistFragment.inputText = str;
        playlistFragment.sourceType = sid;
        playlistFragment.sourceId = sourceId;
        return playlistFragment;
    }

    protected void initViews() {

    }

    /**
     * Returns empty for empty input. When the text contains "list=" it drops the first five
     * characters, which assumes the text begins with that key, as the segments from
     * parsePlaylistUrl do. Example: "list=PL12" gives "PL12".
     */
    private String stripListPrefix(String str) {
        return TextUtils.isEmpty(str) ? "" : str.indexOf("list=") != -1
                ? str.substring("list=".length(), str.length()) : str;
    }

    private String stripWatchPrefix(String str) {
        return TextUtils.isEmpty(str) ? "" : str.indexOf("") != -1
                ? str.substring(2, str.length()) : str;
    }

    /**
     * Collects group 1 of every match in order, and returns an empty list when nothing matches.
     * The pattern is compiled on each call, and a pattern with no capture group makes group(1)
     * throw IndexOutOfBoundsException.
     */
    private ArrayList<String> matchAllGroupsInner(String pattern, String text) {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        ArrayList<String> list = new ArrayList<>();
        while (matcher.find()) {
            list.add(matcher.toMatchResult().group(1));
        }
        return list;
    }

    /**
     * Walks every match and keeps overwriting the value, so it returns group 1 of the last match,
     * or "" when nothing matches; PlaylistFetchTask treats an empty result as no match.
     */
    String extractFirstGroupInner(String pattern, String text) {
        String matchValue = "";
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        while (matcher.find()) {
            matchValue = matcher.toMatchResult().group(1);
            System.out.println();
        }
        return matchValue;
    }

    /**
     * Wraps the current page title and the given id into a one-song list for DialogUtil's picker.
     */
    private void showSongDialog(String videoId) {
        Song song = new Song(pageTitle,"","","",videoId);
        List<Song> list = new ArrayList<>();
        list.add(song);
        DialogUtil.showSongPicker(getActivity(),list,8);
    }

    /**
     * Logs an impression carrying the first list id found in currentUrl, or "0" when none is
     * found, then shows ActionDialog4 titled with the page title. type is 0, 1 or 2, according to
     * which marker branch of handleUrlChange made the call. Failures while logging are swallowed
     * so the dialog still opens.
     */
    private void showMenuDialog(int type) {
        try {
            ArrayList<String> keywords = matchAllGroupsInner(regConfig.list_id_reg, currentUrl);
            if (type == 0) {
                // Type 0 logs code 3 with "0" as the video id; other types log code 2 with the id
                // cut from currentUrl.
                EventReporter.logCountEvent(3, "0",  keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0", "5");
            } else {
                EventReporter.logCountEvent(2, getCurrentVideoId(), keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0", "5");
            }
        }catch (Exception ee){

        }
        // Each button reports through reportStat with stat type 3 for type 0 and 2 otherwise, and
        // with its own action code: confirm 5, skip 3, retry 7, open 1, delete 2, share 6, close
        // 4.
        ActionDialog4 dialog = new ActionDialog4(getActivity(), pageTitle, type, new ActionDialog4.ActionListener() {
            @Override
            public void onConfirm() {
                // Button dispatch: confirm fetches for the picker (mode 2), skip inserts the song
                // without playing (mode 5), retry fetches for the add-songs sheet (mode 4), open
                // shows the picker at once (mode 1), delete inserts and plays (mode 6), and share
                // fetches and plays the list (mode 3).
                ArrayList<String> keywords = matchAllGroupsInner(regConfig.list_id_reg, currentUrl);
                reportStat(type == 0 ? 3 : 2,5, keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0");
                fetchPlaylistDetailsInner(type);
            }

            @Override
            public void onSkip() {
                ArrayList<String> keywords = matchAllGroupsInner(regConfig.list_id_reg, currentUrl);
                reportStat(type == 0 ? 3 : 2,3, keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0");
                addCurrentSongSilently(type);
            }

            @Override
            public void onRetry() {
                ArrayList<String> keywords = matchAllGroupsInner(regConfig.list_id_reg, currentUrl);
                reportStat(type == 0 ? 3 : 2,7, keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0");
                fetchAndAddSongInner(type);
            }

            @Override
            public void onOpen() {
                ArrayList<String> keywords = matchAllGroupsInner(regConfig.list_id_reg, currentUrl);
                reportStat(type == 0 ? 3 : 2,1, keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0");
                startPlaySongModeInner(type);
            }

            @Override
            public void onDelete() {
                ArrayList<String> keywords = matchAllGroupsInner(regConfig.list_id_reg, currentUrl);
                reportStat(type == 0 ? 3 : 2,2, keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0");
               queueCurrentSongInner(type);
            }

            @Override
            public void onShare() {
                ArrayList<String> keywords = matchAllGroupsInner(regConfig.list_id_reg, currentUrl);
                reportStat(type == 0 ? 3 : 2,6, keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0");
                fetchAndSaveSongInner(type);
            }

            @Override
            public void onClose() {
                ArrayList<String> keywords = matchAllGroupsInner(regConfig.list_id_reg, currentUrl);
                reportStat(type == 0 ? 3 : 2,4, keywords!=null&&keywords.size() > 0 ? keywords.get(0) : "0");
            }
        });
        dialog.show();
    }

    /**
     * Exceptions from cutting the id or from reporting are swallowed, so the button action that
     * follows still runs.
     */
    private void reportStat(int statType,int action, String skeyword) {
        try {
            EventReporter.reportDownloadEvent(statType, getCurrentVideoId(), skeyword, action, "5");
        }catch (Exception ee){

        }
    }

    /**
     * Returns early when detached, so no dialog is built without an activity. The text is chosen
     * by fetch mode (4, 3 or 2), and any other mode leaves it empty. Confirm re-runs URL handling
     * on the WebView's current URL with forcing on, which also resets retryCount to 5.
     */
    void showErrorDialog(int fetch) {
        if (!isAdded()){
            return;
        }
        String text = "";
        if (fetch == 4) {
            text = StringDecoder.getInstance().getText(202);
        }
        if (fetch == 3) {
            text = StringDecoder.getInstance().getText(201);
        }
        if (fetch == 2) {
            text = StringDecoder.getInstance().getText(199);
        }
        ConfirmDialog5 dialog = new ConfirmDialog5(getActivity(), text, new ConfirmDialog5.Callback2() {
            @Override
            public void onConfirm() {
                String url = webView.getUrl();
                handleUrlChangedInner(url,true);
            }

            @Override
            public void onClose() {
            }
        });
        dialog.show();
    }

    /**
     * Turns each fetched entry (ytitle, yid) into a Song for the picker; PlaylistFetchCallback
     * calls this only after checking that song_list is non-empty.
     */
    void showPlaylistSongsDialog(PlaylistResponseBean bean) {
        List<Song> list = new ArrayList<>();
        for (PlaylistResponseBean.PlaylistDataBean2 data : bean.data.song_list) {
            list.add(new Song(data.ytitle,"","","",data.yid));
        }
        DialogUtil.showSongPicker(getActivity(), list, 8);
    }

    /**
     * Same conversion as showPlaylistSongsDialog, but the list goes to the add-songs dialog. Every
     * outcome except onSuccess hides the loading layout again, and onFailure also shows the
     * decoded toast text.
     */
    void showPlaylistSheet(PlaylistResponseBean bean) {
        List<Song> list = new ArrayList<>();
        for (PlaylistResponseBean.PlaylistDataBean2 data : bean.data.song_list) {
            list.add(new Song(data.ytitle,"","","",data.yid));
        }
        SongListUtil.showAddSongsDialog(getActivity(), list, new SongListUtil.ActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                YoutubePlaylistFragment.this.loadingLayout.setVisibility(View.GONE);
                ToastUtils.show(StringDecoder.getInstance().getText(118));
            }

            @Override
            public void onError3() {
                YoutubePlaylistFragment.this.loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                YoutubePlaylistFragment.this.loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called once, from setUserVisibleHint; sourceId, inputText and sourceType are the values
     * current at that moment, and the other arguments are fixed.
     */
    private void reportPageView() {
        EventReporter.reportSearchResultEvent(sourceId, 6, "0", 2, inputText,
                "null", 2, sourceType, 0);
    }

    /**
     * Finds the two keys with indexOf, cuts the segment that starts at each key at its first "&",
     * and reports both segments stripped of their key prefixes. When both keys occur, the earlier
     * segment ends where the later one begins. Nothing is reported when neither key is found.
     */
    private void parsePlaylistUrl(String url) {
        int idx0 = url.indexOf("");
        int idx1 = url.indexOf("list=");
        if (!(idx0 == -1 && idx1 == -1)) {
            if (idx0 == -1) {
                // Example: for "a?list=AB&x=1" the segment is "list=AB&x=1"; it is cut to
                // "list=AB" and reported as "AB".
                String part = url.substring(idx1, url.length());
                int amp = part.indexOf("&");
                if (amp != -1) {
                    part = part.substring(0, amp);
                }
                EventReporter.reportRegisterEvent("5", stripWatchPrefix(""), stripListPrefix(part));
            } else if (idx1 == -1) {
                String part = url.substring(idx0, url.length());
                int amp = part.indexOf("&");
                if (amp != -1) {
                    part = part.substring(0, amp);
                }
                EventReporter.reportRegisterEvent("5", stripWatchPrefix(part), stripListPrefix(""));
            } else if (idx0 < idx1) {
                String part0 = url.substring(idx0, idx1);
                String part1 = url.substring(idx1, url.length());
                int amp0 = part0.indexOf("&");
                int amp1 = part1.indexOf("&");
                String finalPart0 = amp0 != -1 ? part0.substring(0, amp0) : part0;
                String finalPart1 = amp1 != -1 ? part1.substring(0, amp1) : part1;
                EventReporter.reportRegisterEvent("5", stripWatchPrefix(finalPart0), stripListPrefix(finalPart1));
            } else if (idx0 > idx1) {
                String part0 = url.substring(idx0, url.length());
                String part1 = url.substring(idx1, idx0);
                int amp0 = part0.indexOf("&");
                int amp1 = part1.indexOf("&");
                String finalPart0 = amp0 != -1 ? part0.substring(0, amp0) : part0;
                String finalPart1 = amp1 != -1 ? part1.substring(0, amp1) : part1;
                EventReporter.reportRegisterEvent("5", stripWatchPrefix(finalPart0), stripListPrefix(finalPart1));
            }
        }
    }

    /**
     * Entry point for every URL change: it restores the full retry budget before classifying, so
     * each new page or forced retry starts with 5 fetch retries.
     */
    private void handleUrlChangedInner(String url, boolean forceLoad) {
        retryCount = 5;
        handleUrlChange(url, forceLoad);
    }

    /**
     * Ignores empty URLs. The marker checks run in order and the first match wins; the
     * playlist-with-channel check comes before the plain playlist check, so a URL holding both
     * markers never reaches the plain branch. An empty title, or a title exactly equal to "-
     * YouTube", hides the banner instead of offering actions.
     */
    private void handleUrlChange(String url, boolean closeBanner) {
        if (!TextUtils.isEmpty(url)) {
            //判断是否需要加载正规表达式
            regConfig = AdBrandManager.getInstance().userBean;
            if (regConfig == null || regConfig.list_id_reg == null) {
                RegConfigBean default_reg_bean = new RegConfigBean();
                default_reg_bean.list_id_reg = listIdRegex;
                default_reg_bean.trending_reg = trendingRegex;
                default_reg_bean.song_title_ytb = titleIdRegex;
                default_reg_bean.song_ytb_title = videoTitleRegex;
                default_reg_bean.youtube_mix = youtubeMixRegex;
                default_reg_bean.playlist_init_data = playlistInitRegex;
                regConfig = default_reg_bean;
            }

            // With sync disabled the banner is hidden and currentUrl keeps its previous value.
            if (bannerView != null) {
                if (!MusicRepository.isSyncEnabled() ) {
                    bannerView.setVisibility(View.GONE);
                    return;
                }
                currentUrl = url;

                if (url.contains(watchMarker)) {
                    if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                        bannerView.setVisibility(View.GONE);
                    } else {
                        bannerView.setVisibility(View.VISIBLE);
                        showMenuDialog(0);
                    }
                } else if (url.contains(playlistMarker) && url.contains(channelMarker)) {
                    if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                        bannerView.setVisibility(View.GONE);
                    } else {
                        bannerView.setVisibility(View.VISIBLE);
                        showMenuDialog(1);
                    }
                } else if (url.contains(mixMarker)) {
                    if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                        bannerView.setVisibility(View.GONE);
                    } else {
                        bannerView.setVisibility(View.VISIBLE);
                        showMenuDialog(2);
                    }
                } else if (url.contains(playlistMarker)) {
                    if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                        bannerView.setVisibility(View.GONE);
                    } else {
                        bannerView.setVisibility(View.VISIBLE);
                        showBanner();
                        // Only this branch checks for a repeated URL; closeBanner is true for
                        // banner taps and for the error dialog's confirm, which show the dialog
                        // again for the same URL.
                        if (!lastHandledUrl.equals(url) || closeBanner) {
                            lastHandledUrl = url;
                            showActionDialog();
                        }
                    }
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Takes the text between the first "=" and the next "&", or the end, as the video id. Example:
     * "watch?v=abc&t=5" gives "abc". The guard returns when currentUrl is null or "=" is its last
     * character; with no "=" at all, indexOf gives -1 and the id starts at index 0.
     */
    private void playCurrentVideo() {
        if (currentUrl == null || currentUrl.length() <= 1 + currentUrl.indexOf("=")) {
            return;
        }
        String videoId;
        if (currentUrl.contains("&") && currentUrl.indexOf("&") > currentUrl.indexOf("=") + 1) {
            videoId = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.indexOf("&"));
        } else {
            videoId = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.length());
        }
        Song song = new Song("" + pageTitle,"","","",videoId);
        Playlist playlist = new Playlist(song);
        playlist.name = song.song_name;
        playlist.prepare();
        // Route choice: a logicControl of 0 always goes to the service check. Any other value,
        // including the default -1 for an unset preference, opens the playlist through
        // playPlaylist when both flags are false, and goes to the service check when either flag
        // is true. With the player service running, the song is inserted after the playing index
        // of the shared queue and a new PlayQueue is stored in AppCache before direct play.
        int logicControl = (int)PrefsUtil.get(AppContextProvider.getAppContext(), PrefKeys.textLowerK0, -1);
        boolean monoKey = PrefsHelper.get(AppContextProvider.getAppContext(), PrefKeys.textUpperA0, false);
        boolean primaryKey = (boolean)PrefsUtil.get(AppContextProvider.getAppContext(), PrefKeys.textUpperQ, false);
        if(logicControl!=0){
            if(primaryKey == false && monoKey == false) {
                UIHelper.playPlaylist(getContext(), playlist, 22, 104, 1, null);
            }else{
                if (ServiceUtil.isRunning(AppContextProvider.getAppContext(),PlayerService2.class.getName())) {
                    Playlist mPlaylist = MusicRepository.playQueue;
                    if (mPlaylist != null) {
                        mPlaylist.addSong(song, mPlaylist.playingIndex + 1);
                    }
                    PlayQueue tlist = PlaylistFactory.buildSongPlaylist(playlist);
                    AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, tlist);
                    UIHelper.playQueueDirect(getContext(), tlist, 1,104);
                } else {
                    UIHelper.playPlaylist(getContext(), playlist, 22, 104, 1, null);
                }
            }
        }else{
            if (ServiceUtil.isRunning(AppContextProvider.getAppContext(),PlayerService2.class.getName())) {

                PlayQueue tlist = PlaylistFactory.buildSongPlaylist(playlist);
                Playlist mPlaylist = MusicRepository.playQueue;
                if (mPlaylist != null) {
                    mPlaylist.addSong(song, mPlaylist.playingIndex + 1);
                }

                AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, tlist);
                UIHelper.playQueueDirect(getContext(), tlist, 1,104);
            } else {
                UIHelper.playPlaylist(getContext(), playlist, 22, 104, 1, null);
            }
        }
    }

    /**
     * Same extraction as playCurrentVideo but without its guard; a URL ending in "=" gives "", and
     * callers wrap it in try blocks.
     */
    private String getCurrentVideoId() {
        if (currentUrl.contains("&") && currentUrl.indexOf("&") > currentUrl.indexOf("=") + 1) {
            return currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.indexOf("&"));
        }
        return currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.length());
    }

    /**
     * Tracks connection-level load errors in networkError so the reload button appears when a page
     * finishes after one. Only the three listed net error strings set the flag, and other errors
     * leave it unchanged.
     */
    public class PlaylistWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String str) {
            if (!isAdded()){
                return;
            }
            super.onPageFinished(webView, str);
            if (networkError) {
                reloadButton.setVisibility(View.VISIBLE);
            } else {
                reloadButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadResource(WebView webView, String str) {
            if (!isAdded()){
                return;
            }
            super.onLoadResource(webView, str);
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            String errStr = "";
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            errStr = webResourceError.getDescription().toString();
            // This overload is also called for failed subresource requests, so one failing
            // embedded request can set the flag for the whole page.
            if (errStr.contains("net::ERR_CONNECTION_ABORTED") || errStr.contains("net::ERR_ADDRESS_UNREACHABLE") || errStr.contains("net::ERR_INTERNET_DISCONNECTED")) {
                networkError = true;
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            if (str.contains("net::ERR_CONNECTION_ABORTED") || str.contains("net::ERR_ADDRESS_UNREACHABLE") || str.contains("net::ERR_INTERNET_DISCONNECTED")) {
                networkError = true;
            }
        }
    }

    /**
     * Shows the song picker for the id in currentUrl when there is one, then reports the banner
     * state in every case: 1 when visible, 2 when not.
     */
    private void playCurrentSong() {
        //判断url是否包含歌曲
        if (currentUrl != null && currentUrl.length() > 1 + currentUrl.indexOf("=")) {
            String videoId = getCurrentVideoId();
            showSongDialog(videoId);
            EventReporter.reportRegisterEvent("7", videoId, "");
        }
        if(bannerView != null){
            EventReporter.reportFiveCounts(statType, statParamA, statParamB, 2, bannerView.getVisibility() != View.VISIBLE ? 2 : 1);
        }
    }

    /**
     * true always opens AgreementActivity; false opens it only while the textLowerZ preference is
     * false, which is its default. Nothing happens when the fragment has no activity.
     */
    public void openExitScreenIf(boolean b) {
        if (getActivity() != null) {
            if (b) {
                openExitScreen();
            } else {
                boolean isE = (boolean)PrefsUtil.get(App.i(), PrefKeys.textLowerZ, false);
                if(!isE) {
                    openExitScreen();
                }
            }

        }
    }

    /**
     * Needs an attached activity; its only caller checks getActivity first.
     */
    private void openExitScreen() {
        startActivity(new Intent(getActivity(), AgreementActivity.class));
        getActivity().overridePendingTransition(R.anim.gigaexplainprnt, R.anim.omitinterruptnlog);
    }

    /**
     * Does nothing when the banner is already visible. Otherwise it shows the banner, reports it,
     * and starts the animation loop while autoRefresh is still on.
     */
    private void showBanner() {
        if (bannerView.getVisibility() != View.VISIBLE) {
            bannerView.setVisibility(View.VISIBLE);
            if(bannerView != null){
                EventReporter.reportFiveCounts(statType, statParamA, statParamB, 1, bannerView.getVisibility() == View.VISIBLE ? 1 : 2);
            }
            if (autoRefresh) {
                scheduleRefresh();
            }
        }
    }

    /**
     * Example, starting from refreshCount 0 with autoRefresh on: five ticks run 150 ms apart. At
     * count 5 the counter resets and one tick runs 6000 ms (1200 x 5) later, which clears
     * autoRefresh. Five more short ticks follow, and the next call at count 5 resets the counter
     * and schedules nothing, for 11 animations in all. The delayed runnables reach the views only
     * through uiHandler's main looper.
     */
    private void scheduleRefresh() {
        if (refreshCount >= 5) {
            refreshCount = 0;
            if (autoRefresh) {
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        uiHandler.sendMessage(msg);
                        autoRefresh = false;
                    }
                }, 1200L * 5);
            }
        } else {
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshCount = refreshCount + 1;
                    Message msg = new Message();
                    msg.what = 1;
                    uiHandler.sendMessage(msg);
                }
            }, 150L);
        }

    }

    /**
     * Action codes from showActionDialog: primary 1, secondary 2, tertiary 3, close 4; errors
     * while cutting the id are swallowed.
     */
    private void reportPlayStat(int action) {
        try {
            String videoId = getCurrentVideoId();
            EventReporter.reportDownloadEvent(1, videoId, "0", action, "5");

        }catch (Exception ee){

        }
    }

    /**
     * Dialog for plain playlist pages: primary opens the song picker, secondary plays the video,
     * and tertiary inserts it into the queue without playing.
     */
    private void showActionDialog() {
        try {
            EventReporter.logCountEvent(1, getCurrentVideoId(), "0", "5");
        }catch (Exception ee){

        }

        MultiChoiceDialog dialog = new MultiChoiceDialog(getActivity(), pageTitle, new MultiChoiceDialog.MultiChoiceListener() {
            @Override
            public void onPrimary() {
                reportPlayStat(1);
                playCurrentSong();
            }

            @Override
            public void onTertiary() {
                reportPlayStat(3);
                addCurrentSongToQueue(0);
            }

            @Override
            public void onSecondary() {

                reportPlayStat(2);
                playCurrentVideo();
            }

            @Override
            public void onClose() {
                reportPlayStat(4);
            }
        });
        dialog.show();
    }

    /**
     * With a non-empty play queue, inserts the song right after the playing index and then plays
     * it (action 1) or restarts the service with a one-song queue (action 0). An index outside
     * 0..size shows another toast and adds nothing. Example: playingIndex 2 in a 5-song queue
     * inserts at 3. With no queue, or an empty one, it builds a new playlist from the title and
     * plays that.
     */
    private void addCurrentSongToQueue(int action) {
        if (currentUrl == null || currentUrl.length() <= 1 + currentUrl.indexOf("=")) {
            return;
        }
        Song song = new Song(pageTitle,"","","",getCurrentVideoId());
        Playlist currentPlayPlaylist = MusicRepository.playQueue;
        if (currentPlayPlaylist != null) {
            List<Song> playingList = currentPlayPlaylist.songs;
            if (playingList != null && playingList.size() > 0) {
                int index = currentPlayPlaylist.playingIndex + 1;
                if (MusicRepository.playQueue.songs != null && index >= 0 && index <= MusicRepository.playQueue.songs.size()) {
                    MusicRepository.playQueue.addSong(song, index);
                    if (action == 1) {
                        playSongNow(song);
                    } else {
                        addSongToPlaylist(song);
                    }
                    ToastHelper.show(getActivity(), StringDecoder.getInstance().getText(681));
                    return;
                } else {
                    ToastHelper.show(getActivity(), StringDecoder.getInstance().getText(211));
                    return;
                }
            }
        }
        String youtubeId = song.getYoutube_id();
        String songName = song.getSong_name();
        song = new Song(songName,songName,"",songName,youtubeId);
        final Playlist playlist = new Playlist(song);
        playlist.prepare();
        ToastHelper.show(getActivity(), StringDecoder.getInstance().getText(681));
        UIHelper.playPlaylist(getActivity(), playlist, 23, 105, 1, null);
    }

    /**
     * 添加歌曲到播放队列
     */
    private void addSongToPlaylist(Song song) {
        // Acts only when the song has an id and the player service is already running; the queue
        // stored in AppCache is built from a one-song playlist.
        if (song != null && (!TextUtils.isEmpty(song.getYoutube_id()) && ServiceUtil.isRunning(getActivity(), PlayerService2.class.getName()))) {
            Playlist playlist = new Playlist(song);
            PlayQueue tlist = PlaylistFactory.buildSongPlaylist(playlist);
            AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, tlist);
            UIHelper.startMusicService(getActivity(), tlist);
        }
    }

    /**
     * 立即播放歌曲
     */
    private void playSongNow(Song song) {
        //播放服务正在运行
        if (song != null && (!TextUtils.isEmpty(song.getYoutube_id()) && ServiceUtil.isRunning(getActivity(), PlayerService2.class.getName()))) {
            // Same guard and queue as addSongToPlaylist, but it plays the queue directly instead
            // of starting the service.
            PlayQueue tlist = PlaylistFactory.buildSongPlaylist(new Playlist(song));
            AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, tlist);
            UIHelper.playQueueDirect(getContext(), tlist, 1,120);
        }
    }

    /**
     * Builds one playlist from every fetched entry and routes it the way playCurrentVideo routes a
     * single song, except that the whole list is inserted after the playing index. An empty or
     * null song_list does nothing, and bean.data must be non-null.
     */
    void handlePlaylistLoaded(PlaylistResponseBean bean) {
        if (bean.data.song_list == null || bean.data.song_list.size() <= 0) {
        }else{
            final Playlist playlist = new Playlist();
            ArrayList<Song> songList = new ArrayList();

            for (PlaylistResponseBean.PlaylistDataBean2 data: bean.data.song_list) {
                Song song = new Song(data.ytitle, "", "", "", data.yid);
                playlist.addSong(song);
            }
            playlist.prepare();
            int logicControl = (int)PrefsUtil.get(AppContextProvider.getAppContext(), PrefKeys.textLowerK0, -1);
            boolean monoKey = PrefsHelper.get(AppContextProvider.getAppContext(), PrefKeys.textUpperA0, false);
            boolean primaryKey = (boolean)PrefsUtil.get(AppContextProvider.getAppContext(), PrefKeys.textUpperQ, false);
            if(logicControl!=0){
                if(primaryKey == false && monoKey == false) {
                    UIHelper.playPlaylist(getContext(), playlist, 22, 104, 1, null);
                }else{
                    if (ServiceUtil.isRunning(AppContextProvider.getAppContext(),PlayerService2.class.getName())) {
                        Playlist mPlaylist = MusicRepository.playQueue;
                        if (mPlaylist != null) {
                            mPlaylist.addSong(playlist.songs, mPlaylist.playingIndex + 1);
                        }
                        PlayQueue tlist = PlaylistFactory.buildSongPlaylist(playlist);
                        AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, tlist);
                        UIHelper.playQueueDirect(getContext(), tlist, 1,104);
                    } else {
                        UIHelper.playPlaylist(getContext(), playlist, 22, 104, 1, null);
                    }
                }
            }else{
                if (ServiceUtil.isRunning(AppContextProvider.getAppContext(),PlayerService2.class.getName())) {

                    PlayQueue tlist = PlaylistFactory.buildSongPlaylist(playlist);
                    Playlist mPlaylist = MusicRepository.playQueue;
                    if (mPlaylist != null) {
                        mPlaylist.addSong(playlist.songs, mPlaylist.playingIndex + 1);
                    }

                    AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, tlist);
                    UIHelper.playQueueDirect(getContext(), tlist, 1,104);
                } else {
                    UIHelper.playPlaylist(getContext(), playlist, 22, 104, 1, null);
                }
            }
        }
    }

    /**
     * Delete action: sets mode 6, then inserts the current song and plays it at once.
     */
    private void queueCurrentSongInner(int i) {
        fetchMode = 6;
        queueCurrentSongNext();
    }

    private void queueCurrentSongNext() {
        addCurrentSongToQueue(1);
    }

    /**
     * Share action: mode 3, so the fetched list is played through handlePlaylistLoaded; i becomes
     * the task's request type, which is reused only on retries.
     */
    private void fetchAndSaveSongInner(int i) {
        fetchMode = 3;
        startFetchTaskInner(i);
    }

    /**
     * Open action: mode 1, with no fetch; it shows the picker for the current song.
     */
    private void startPlaySongModeInner(int i) {
        fetchMode = 1;
        playCurrentSong();
    }

    /**
     * Retry action: mode 4, so the fetched list goes to the add-songs sheet.
     */
    private void fetchAndAddSongInner(int i) {
        fetchMode = 4;
        startFetchTaskInner(i);
    }

    /**
     * Confirm action: mode 2, so the fetched list goes to the song picker.
     */
    private void fetchPlaylistDetailsInner(int i) {
        fetchMode = 2;
        startFetchTaskInner(i);
    }

    /**
     * Skips when detached; otherwise it shows the loading layout and runs a new PlaylistFetchTask
     * in the background. The task and its callback call this again for each retry, passing the
     * same request type each time.
     */
    void startFetchTaskInner(int i) {
        if (!isAdded()){
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        ThreadUtils.runInBackground(new PlaylistFetchTask(YoutubePlaylistFragment.this, i));
    }

    /**
     * Skip action: mode 5; it inserts the song without playing it.
     */
    private void addCurrentSongSilently(int i) {
        fetchMode = 5;
        addCurrentSongToQueue(0);
    }

    /**
     * Resolves the start URL, configures the WebView, installs the title, progress and error
     * clients, loads the URL and wires the back-key, banner and reload handlers. It needs the
     * views bound in onViewCreated and an activity that holds the title field.
     */
    private void setupWebView() {
        bannerView.setVisibility(View.GONE);
        titleView = (SearchEditText)getActivity().findViewById(R.id.sp_aNH3);

        if (!TextUtils.isEmpty(MainActivity.headLinkUrl)) {
            String urls = MainActivity.headLinkUrl;
            if (!TextUtils.isEmpty(urls)) {
                String[] urlPre;
                // The prefix is taken only when splitting on "%@" gives exactly one piece, that
                // is, when there is no separator or only trailing ones.
                urlPre = urls.split("%@");
                if (urlPre.length == 1) {
                    defaultUrlPrefix = urlPre[0];
                }
            }
        }

        // Text typed in the activity's title field overrides the inputText passed to newInstance.
        String titleText = titleView.getText().toString().trim();
        if (!TextUtils.isEmpty(titleText)){
            inputText = titleText;
        }

        // Example: prefix "p/" and input "x" give "p/x"; with no prefix, baseUrl is joined to the
        // input instead.
        if (!TextUtils.isEmpty(inputText)) {
            if (!TextUtils.isEmpty(defaultUrlPrefix)) {
                targetUrl = defaultUrlPrefix + inputText;
            } else {
                targetUrl = baseUrl + inputText;
            }
        }

        WebSettings webSettings;
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();  //多窗口
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                if(!isAdded()){
                    return;
                }
                String titileText;
                // The suffix is removed wherever it appears and spaces are kept, so "Song -
                // YouTube" is stored as "Song ".
                if (str.contains("- YouTube") ) {
                    titileText = str.replace("- YouTube", "");
                    pageTitle = titileText;
                } else {
                    pageTitle = str;
                }
                FragmentActivity activity = getActivity();
                if (activity instanceof Ywj1Activity) {
                    Ywj1Activity subPageActivity = (Ywj1Activity) activity;
                    subPageActivity.titleView.setText(pageTitle);
                }
                // Every title change re-runs URL classification without forcing, and logs the
                // URL's query parts.
                if (isAdded()) {
                    String url = webView.getUrl();
                    handleUrlChangedInner(url,false);
                    parsePlaylistUrl(url);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                if(!isAdded()){
                    return;
                }

                if(progressBar != null) {
                    // The bar hides at 100; pauseWebView and resumeWebView also act only when the
                    // progress is 100.
                    if (i == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(i);
                    refreshNavigation();
                }
                super.onProgressChanged(webView, i);
            }
        });
        PlaylistWebViewClient webViewClient = new PlaylistWebViewClient();
        webView.setWebViewClient(webViewClient);

        // networkError is cleared before the first load so that an earlier error cannot show the
        // reload button.
        if (!TextUtils.isEmpty(targetUrl)) {
            networkError = false;
            webView.loadUrl(targetUrl);
            history.add(0, targetUrl);
        }

        // On key down, the back key walks the WebView history and hides the banner, consuming the
        // event; with no history the key is passed on.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bannerView.setVisibility(View.GONE);
                                    webView.goBack();
                                }
                            });
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Tapping the banner re-runs classification with forcing on, so the playlist dialog comes
        // back even for the same URL.
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String url = currentUrl;
                handleUrlChangedInner(url,true);
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    networkError = false;
                    webView.reload();
                    reloadButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets the starting icons; the back and forward ids here are the ones refreshNavigation uses
     * when those moves are unavailable.
     */
    protected void setupNavIcons() {
        toggleButton.setMyImageDrawable(393);
        forwardButton.setMyImageDrawable(357);
        backButton.setMyImageDrawable(383);
        refreshButton.setMyImageDrawable(102);

    }

    /**
     * Overwrites sourceId from the launch intent and sourceType from the arguments before
     * setupWebView runs. The arguments must exist, as newInstance provides.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        launchSource = activity.getIntent().getIntExtra(StringDecoder.decode("",""), 0);
        sourceId = launchSource + "";
        sourceType = getArguments().getInt(PrefKeys.textUpperW4);

        setupWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Acts only on a fully loaded page: it pauses the WebView and broadcasts the player's stop
     * action while an activity is attached.
     */
    public void pauseWebView() {
        if (webView != null && progressBar != null
                && progressBar.getProgress() == 100) {
            webView.onPause();
            if(getActivity() != null) {
                Intent i = new Intent();
                i.setAction(PlayerService2.ACTION_STOP);
                getActivity().sendBroadcast(i);
            }
        }
    }

    public void resumeWebView() {
        if (webView != null && progressBar != null
                && progressBar.getProgress() == 100) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending banner animation messages so the handler does not touch views after
        // destruction.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exittornadoprmt;
    }

    /**
     * The banner is hidden because the next page is classified again when its title arrives.
     */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            if(bannerView != null){
                bannerView.setVisibility(View.GONE);
            }
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView != null && webView.canGoForward()) {
            if(bannerView != null){
                bannerView.setVisibility(View.GONE);
            }
            webView.goForward();
        }
    }

    public void showExitOptions() {
        openExitScreenIf(true);
    }

    /**
     * Reloads the start URL computed in setupWebView; unlike reloadPage, it leaves networkError
     * unchanged.
     */
    public void loadStartUrl() {
        if (webView != null && !TextUtils.isEmpty(targetUrl)) {
            if(bannerView != null){
                bannerView.setVisibility(View.GONE);
            }
            webView.loadUrl(targetUrl);
        }
    }

    public void reloadPage() {
        if (webView != null) {
            networkError = false;
            webView.reload();
            reloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds the views and click handlers; this runs before onActivityCreated, whose setupWebView
     * needs these fields.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.ll_apo2);
        bannerView = view.findViewById(R.id.ll_aPE3);
        progressBar = view.findViewById(R.id.rv_agc9);
        backButton = view.findViewById(R.id.sp_akG7);
        forwardButton = view.findViewById(R.id.iv_aCp4);
        toggleButton = view.findViewById(R.id.btn_aFs4);
        refreshButton = view.findViewById(R.id.fl_aiD8);
        reloadButton = view.findViewById(R.id.sa_aHG4);
        loadingLayout = view.findViewById(R.id.rv_aGI1);

        backButton.setOnClickListener(v -> {
            goBack();
        });
        forwardButton.setOnClickListener(v -> {
            goForward();
        });
        toggleButton.setOnClickListener(v -> {
            loadStartUrl();
        });
        refreshButton.setOnClickListener(v -> {
            reloadPage();
        });
        view.findViewById(R.id.rv_aEp6).setOnClickListener(v -> {
            showExitOptions();
        });

        setupNavIcons();
    }

    /**
     * Called on every progress change to swap the back and forward icons between their available
     * and unavailable ids.
     */
    private void refreshNavigation() {
        if(webView == null){
            return;
        }


        if (webView.canGoBack()) {
            backButton.setMyImageDrawable(67);
        } else {
            backButton.setMyImageDrawable(383);
        }
        if (webView.canGoForward()) {
            forwardButton.setMyImageDrawable(25);
        } else {
            forwardButton.setMyImageDrawable(357);
        }
    }



    /**
     * Same routing as playCurrentVideo, but only the textLowerZ0 preference acts as the flag, and
     * the route codes are 23 and 105. The song is named "Youtube" and the playlist takes the page
     * title.
     */
    private void playYoutubeUrl(String youtube_url) {

        Song song = new Song("Youtube","","","",youtube_url);
        final Playlist playlist = new Playlist(song);
        playlist.name = pageTitle;
        playlist.prepare();
        boolean isSingleLooper = (boolean)PrefsUtil.get(AppContextProvider.getAppContext(), PrefKeys.textLowerZ0, false);
        int logicControl = (int)PrefsUtil.get(AppContextProvider.getAppContext(), PrefKeys.textLowerK0, -1);
        if(logicControl!=0){
            if (!isSingleLooper) {
                UIHelper.playPlaylist(getContext(), playlist, 23, 105, 1, null);
            } else {
                if (ServiceUtil.isRunning(AppContextProvider.getAppContext(),PlayerService2.class.getName())) {
                    Playlist mPlaylist = MusicRepository.playQueue;
                    if (mPlaylist != null) {
                        mPlaylist.addSong(song, mPlaylist.playingIndex + 1);
                    }
                    PlayQueue tplaylist = PlaylistFactory.buildSongPlaylist(playlist);
                    AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, tplaylist);
                    UIHelper.playQueueDirect(getContext(), tplaylist, 1,105);
                } else {
                    UIHelper.playPlaylist(getContext(), playlist, 23, 105, 1, null);
                }
            }
        }else{
            if (ServiceUtil.isRunning(AppContextProvider.getAppContext(),PlayerService2.class.getName())) {
                PlayQueue tlist = PlaylistFactory.buildSongPlaylist(playlist);
                Playlist mPlaylist = MusicRepository.playQueue;
                if (mPlaylist != null) {
                    mPlaylist.addSong(song, mPlaylist.playingIndex + 1);
                }
                AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, tlist);
                UIHelper.playQueueDirect(getContext(), tlist, 1,105);
            } else {
                UIHelper.playPlaylist(getContext(), playlist, 23, 105, 1, null);
            }
        }
    }

    /**
     * Reports a page view only the first time the fragment is shown; any exception is printed and
     * otherwise ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                if (!hasLoadedOnce) {
                    hasLoadedOnce = true;
                    reportPageView();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
