/*
 * Shows a bottom-anchored option dialog for one media item. Its list is built at construction and
 * holds a single download entry. The constructor stores the item's ids and flags, then initView
 * inflates the layout, bindViews finds the list, and loadItems builds the entry and passes it to
 * setupList. Tapping the first row requests permission, notifies the listener and dismisses the
 * dialog right away. The permission callback runs later and starts either an audio download or a
 * share, depending on adsDisabled.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.MenuItemBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.adapter.IconTextAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.PermissionUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.SongCacheUtils;
import com.pelnotra.youngtunes.util.StreamDownloadManager;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import java.util.ArrayList;

public class MediaOptionsDialog extends Dialog {
    private Activity activity;
    ArrayList<MenuItemBean> items;
    ListView listView;
    private IconTextAdapter adapter;
    private String extra;
    String youtubeId;
    String fileName;
    /**
     * Supplies the URL and title for the audio download path; it is set once in the constructor.
     */
    private final PlaylistItem media;
    /**
     * Chooses the branch in the first row's permission callback: false downloads the media's
     * audio, true shares the YouTube id instead.
     */
    private boolean adsDisabled;

    private String subtitle = "";
    private int layoutMode;
    private OptionListener listener;

    public interface OptionListener {
        void onOptionSelected(int option);
    }

    /**
     * All view setup runs here through initView, so the list and its click handling exist before
     * show() is called; playlistItem is dereferenced on the download path, so it must be non-null
     * when adsDisabled is false.
     */
    public MediaOptionsDialog(Activity context, String youtubeId, String title, PlaylistItem playlistItem, boolean adsDisabled, String extraTag) {
        super(context, R.style.NoBackGroundDialog);
        this.activity = context;
        this.youtubeId = youtubeId;
        this.fileName = title;
        this.adsDisabled = adsDisabled;
        this.media = playlistItem;
        initView();

    }
    /**
     * Called from loadItems after items is filled; the adapter wraps that same list, so items must
     * be built before this runs.
     */
    private void setupList() {
        adapter = new IconTextAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows are handled by position, so the cases follow the order in which entries are
                // added in loadItems.
                switch (i) {
                    case 0:
                        // The permission result arrives later, so the listener call and dismiss
                        // below run before this callback; the callback uses only the dialog's
                        // fields, not its views.
                        PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionResultCallback() {
                            @Override
                            public void onResult(int requestCode) {
                                // An interstitial attempt is made on both branches before the
                                // work. With ads enabled, media already saved under its URL and
                                // title shows a toast and stops; otherwise its audio download
                                // starts with extra as the extra argument.
                                if (!adsDisabled) {
                                    InterstitialAdManager2.getInstance().tryShowAd(activity, null);
                                    if (StreamDownloadManager.getInstance().isAlreadySaved(media.getUrl(), media.getTitle(), media.getUrl())) {
                                        ToastUtils.show(activity, StringResolver.getInstance().getString(116));
                                        return;
                                    }
                                    StreamDownloadManager.getInstance().downloadAudio(media.getUrl(), media.getTitle(), extra, media.getUrl());
                                }else {
                                    InterstitialAdManager2.getInstance().tryShowAd(activity, null);
                                    if (youtubeId != null) {
                                        // The pending-download key is reset to an empty string
                                        // before sharing; with a null youtubeId only the ad
                                        // attempt happens.
                                        PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_PENDING_DOWNLOAD, "");
                                        UIHelper.shareToOthers(activity, youtubeId, fileName, null);
                                    }
                                }
                            }
                        });
                        if (listener != null) {
                            listener.onOptionSelected(0);
                        }
                        dismiss();
                        return;
                    case 1:
                        // Same permission flow as the first row, but the callback queues a
                        // download with format 3 through playItem.
                        PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionResultCallback() {
                            @Override
                            public void onResult(int requestCode) {
                                InterstitialAdManager2.getInstance().tryShowAd(activity, null);

                                if (youtubeId != null) {
                                    PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_PENDING_DOWNLOAD, "");

                                    // playItem needs a non-null youtubeId because buildBean
                                    // otherwise returns null; the check above guarantees it.
                                    playItem(3);

                                }
                            }
                        });
                        if (listener != null) {
                            listener.onOptionSelected(1);
                        }
                        dismiss();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Returns null when youtubeId is null. Format 0 marks the bean as audio and format 3 as not
     * audio, and each appends its own suffix to the id; format 3 also rewrites part of the title.
     * Any other format keeps the plain id and leaves the audio flag unset. Example: buildBean(3)
     * gives the id plus the format-3 suffix, audio false, videoFormat 3, not free, source 0.
     */
    private DownloadBean buildBean(int videoFormat) {
        DownloadBean b = new DownloadBean();
        String title = this.fileName;
        if (youtubeId != null) {
            String suffix = "";
            if (videoFormat == 0) {
                suffix = StringResolver.resolve("", "");
                b.setAudio(true);
            } else if (videoFormat == 3) {
                suffix = StringResolver.resolve("", "");
                b.setAudio(false);
                if (title.contains(StringResolver.resolve("", ""))) {
                    title = title.replace(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
                }
            }
            b.setYoutubeId(youtubeId + suffix);
            if(title != null) {
                b.setFileName(title);
            } else {
                b.setFileName(this.fileName);
            }
            b.setIsfree(false);
            b.setVideofrom(0);
            b.videoFormat = videoFormat;
            return b;
        }
        return null;
    }

    /**
     * Builds the single menu entry. Its type label gets resolved string 100 appended only when
     * SongCacheUtils reports the id as a saved song; with a null youtubeId the label stays empty.
     */
    private void loadItems() {
        items = new ArrayList<>();
        String played = "";
        if (youtubeId != null) {
            boolean isAudioSaved = SongCacheUtils.isSavedSong(youtubeId);
            boolean isCached = SongCacheUtils.isSongCached(youtubeId);
            if(isAudioSaved){
                played += "" + StringResolver.getInstance().getString(100) + "";
            }
            if(isCached){
                StringResolver.getInstance().getString(100);
            }
        }

        MenuItemBean item = new MenuItemBean();
        item.setText(StringResolver.getInstance().getString(142));
        item.settype(played);
        items.add(item);

        // setupList must come last because it binds the adapter to the finished list.
        setupList();
    }

    private void initData() {
        loadItems();
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.sa_aLC7);
        initData();
    }

    /**
     * requestWindowFeature has to run before setContentView, since Android rejects window features
     * once content is set; bindViews then needs the inflated view.
     */
    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.pairattributecstom, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        bindViews(view);
    }

    /**
     * Hands the bean and the activity to VideoDownloadManager.addVideoWithAd; callers must ensure
     * youtubeId is non-null.
     */
    private void playItem(int videoFormat) {
        DownloadBean b = buildBean(videoFormat);
        VideoDownloadManager.getInstance().addVideoWithAd(b, activity);
    }

    /**
     * The listener learns which row was picked right after the permission request, before that
     * request completes.
     */
    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Window changes are made after super.show(). The width becomes the full screen width from
     * DeviceInfo2 and the gravity bottom-centre, so the dialog sits as a bottom sheet using the
     * popup animation style.
     */
    @Override
    public void show() {
        super.show();
        Window win = getWindow();
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = DeviceInfo2.getScreenWidth(activity);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    }
}
