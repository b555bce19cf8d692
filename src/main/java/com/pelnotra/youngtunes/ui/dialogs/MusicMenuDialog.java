/*
 * Shows a bottom sheet of actions for one downloaded media file described by a VideoBean: play,
 * add, rename, delete, share, open and info. The constructor reads the file into a LocalMusic once
 * and gives it an extra derived from the video id. onCreate finds the views, routes all seven
 * action rows to onMenuItemClick, and sets the title, row visibility, icons and labels.
 * onMenuItemClick reports an action number when track info was supplied, then either handles the
 * action itself or hands the path to the listener. show() stretches the window to the full screen
 * width at the bottom with a window animation style.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.TrackInfoBean;
import com.pelnotra.youngtunes.data.bean.VideoBean;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ListUtils2;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicMenuDialog extends BaseDialog {

    private VideoBean videoBean;
    MusicMenuListener listener;
    private String filePath;
    private String videoTitle;
    private boolean showRow;
    /**
     * Set only by the TrackInfoBean constructor. When it is null, clicks skip the event report.
     */
    TrackInfoBean trackInfo;
    /**
     * Passed unchanged to UIHelper.playLocalMusicList as the position and total of this item in
     * its list.
     */
    private final int itemIndex;
    private final int itemCount;
    /**
     * Null when ListUtils2 could not read the file. Play then gets an empty list, and add does
     * nothing.
     */
    private LocalMusic localSong;
    TextView titleView;
    LinearLayout playRow;
    LinearLayout removeRow;
    TextView playLabel;
    TextView detailLabel;
    TextView addLabel;
    TextView deleteLabel;
    TextView shareLabel;
    TextView ringtoneLabel;
    IconView playIcon;
    IconView addIcon;
    IconView shareIcon;
    IconView infoIcon;
    IconView editIcon;
    IconView ringtoneIcon;
    IconView trashIcon;
    /**
     * Delegates to the main constructor first, so trackInfo is assigned after the file has already
     * been read.
     */
    public MusicMenuDialog(TrackInfoBean listData, Activity context, VideoBean videoBean, boolean showRow, int index, int total) {
        this(context, videoBean, showRow, index, total);
        trackInfo = listData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pathnavigatelv;
    }
    /**
     * Each case first reports its own number to EventReporter when trackInfo is set, then acts.
     * The isShowing checks keep dismiss from running on a dialog that is already closed.
     */
    public void onMenuItemClick(View v) {
        switch (v.getId()) {
            case R.id.fl_asb0:
                if (trackInfo != null) {
                    EventReporter.reportMenuAction(trackInfo.source, trackInfo.pagetype, 9, trackInfo.cardtype, trackInfo.name);
                }
                if (filePath != null) {
                    // Builds a one-item list, or an empty one when the file could not be read, and
                    // starts playback at position 0 of it.
                    List<LocalMusic> songList = new ArrayList<>();
                    if (localSong != null) {
                        songList.add(localSong);
                    }
                    UIHelper.playLocalMusicList(context, songList, 0, itemIndex, itemCount);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
            case R.id.sa_abI0:
                if (trackInfo != null) {
                    EventReporter.reportMenuAction(trackInfo.source, trackInfo.pagetype, 10, trackInfo.cardtype, trackInfo.name);
                }
                if (localSong != null) {
                    // The song is keyed by the base form of the video's id rather than by the file
                    // path. Its name comes from the local file and its other fields are blank.
                    String cleanId = VideoDownloadManager.getInstance().toBaseId(videoBean.getYoutubeId());
                    Song songBean = new Song(localSong.getName(), "", "", "", cleanId);
                    List<Song> list = new ArrayList<>();
                    list.add(songBean);
                    DialogUtil.showSongDialog(context, list, 9);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
            case R.id.sp_aoX7:
                if (trackInfo != null) {
                    EventReporter.reportMenuAction(trackInfo.source, trackInfo.pagetype, 11, trackInfo.cardtype, trackInfo.name);
                }
                // The dialog closes before the listener runs. "" + filePath passes the text "null"
                // rather than null when no path is set; the same holds for delete below.
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onRename("" + filePath);
                }
                break;
            case R.id.btn_adn2:
                if (trackInfo != null) {
                    EventReporter.reportMenuAction(trackInfo.source, trackInfo.pagetype, 12, trackInfo.cardtype, trackInfo.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onDelete("" + filePath);
                }
                break;
            case R.id.rl_aCs6:
                if (trackInfo != null) {
                    EventReporter.reportMenuAction(trackInfo.source, trackInfo.pagetype, 27, trackInfo.cardtype, trackInfo.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                // Shares by the base id of the video, plus the file path. The "" + turns a null id
                // into the text "null" before conversion.
                SongListUtil.shareContent(context, "song", VideoDownloadManager.getInstance().toBaseId("" + videoBean.getYoutubeId()), 1, filePath);
                break;
            case R.id.iv_apt0:
                if (trackInfo != null) {
                    EventReporter.reportMenuAction(trackInfo.source, trackInfo.pagetype, 28, trackInfo.cardtype, trackInfo.name);
                }
                // Unlike the cases above, dismiss here is unconditional, and the cast requires
                // context to be an Activity.
                dismiss();
                FileUtils.openFile((Activity) context, filePath);
                break;
            case R.id.sp_aIi7:
                if (trackInfo != null) {
                    EventReporter.reportMenuAction(trackInfo.source, trackInfo.pagetype, 29, trackInfo.cardtype, trackInfo.name);
                }
                dismiss();
                // Opens a new SongInfoDialog for the same path once this one has been dismissed.
                new SongInfoDialog(context, filePath).show();
                break;
        }
    }
    public interface MusicMenuListener {
        void onDetail(String path);
        void onRename(String path);
        void onDelete(String path);
    }
    /**
     * videoBean must be non-null and must carry an address, because the path goes straight into
     * new File, which throws on null.
     */
    public MusicMenuDialog(Context context, VideoBean videoBean, boolean showRow, int index, int total) {
        super(context, R.style.NoBackGroundDialog);
        this.videoBean = videoBean;
        this.filePath = videoBean.getAddress();
        this.videoTitle = videoBean.getTitle();
        this.showRow = showRow;
        this.itemIndex = index;
        this.itemCount = total;
        
        // The file is read once here; later clicks reuse this object rather than reading the file
        // again.
        localSong = ListUtils2.readLocalMusic(new File(filePath));
        if (localSong != null) {
            String cleanTitle = VideoDownloadManager.getInstance().cleanFileName(videoBean.getYoutubeId());
            localSong.setDefExtra(cleanTitle);
        }
        
        // Window features have to be requested before any content is set, which is why this call
        // is in the constructor and not in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setListener(MusicMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the views from onCreate. Icons are set by number, or by drawable name for the trash
     * icon, and the labels come from StringResolver.
     */
    public void bindLabels() {
        playIcon.setMyImageDrawable(450);
        addIcon.setMyImageDrawable(456);
        shareIcon.setMyImageDrawable(407);
        infoIcon.setMyImageDrawable(440);
        editIcon.setMyImageDrawable(428);
        ringtoneIcon.setMyImageDrawable(470);
        trashIcon.setMyImageDrawable("vector_icon_delete_2");

        playLabel.setText(StringResolver.getInstance().getString(458));
        addLabel.setText(StringResolver.getInstance().getString(389));
        shareLabel.setText(StringResolver.getInstance().getString(533));
        deleteLabel.setText(StringResolver.getInstance().getString(258));
        detailLabel.setText(StringResolver.getInstance().getString(159));
        ringtoneLabel.setText(StringResolver.getInstance().getString(661));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.fl_aRE6);
        playRow= findViewById(R.id.iv_apk7);
        // removeRow has the same view id as the open action, so hiding this row also removes that
        // click target.
        removeRow = findViewById(R.id.iv_apt0);
        playLabel = findViewById(R.id.sa_aqa7);
        detailLabel = findViewById(R.id.ll_aIZ0);
        addLabel = findViewById(R.id.iv_ats7);
        deleteLabel = findViewById(R.id.ll_ast5);
        shareLabel = findViewById(R.id.btn_aEh1);
        ringtoneLabel = findViewById(R.id.iv_aHA4);
        playIcon = findViewById(R.id.rv_aFu6);
        addIcon = findViewById(R.id.iv_aRO4);
        shareIcon = findViewById(R.id.sa_aKP3);
        infoIcon= findViewById(R.id.sa_aCf0);
        editIcon = findViewById(R.id.fl_aqC6);
        ringtoneIcon = findViewById(R.id.fl_aQu2);
        trashIcon = findViewById(R.id.sp_aBk9);

        findViewById(R.id.fl_asb0).setOnClickListener(this::onMenuItemClick);
        findViewById(R.id.sa_abI0).setOnClickListener(this::onMenuItemClick);
        findViewById(R.id.sp_aoX7).setOnClickListener(this::onMenuItemClick);
        findViewById(R.id.btn_adn2).setOnClickListener(this::onMenuItemClick);
        findViewById(R.id.rl_aCs6).setOnClickListener(this::onMenuItemClick);
        findViewById(R.id.iv_apt0).setOnClickListener(this::onMenuItemClick);
        findViewById(R.id.sp_aIi7).setOnClickListener(this::onMenuItemClick);

        // Fills a StringResolver template with the video title. The "" + turns a null title into
        // "null".
        titleView.setText(TextFormatter.format(StringResolver.getInstance().getString(587), "" + videoTitle));
        playRow.setVisibility(showRow ? View.VISIBLE : View.GONE);
        // The open row is hidden only for a non-empty path whose lowercased form ends with the
        // resolved suffix, so letter case in the path does not matter.
        if (!TextUtils.isEmpty(filePath) && filePath.toLowerCase().endsWith(StringResolver.resolve("", ""))) {
            removeRow.setVisibility(View.GONE);
        }
        bindLabels();
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        // The animation style is applied after super.show() but before the size and gravity
        // changes below.
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = AppUtils.getScreenWidth(context);
        // Full screen width; the height keeps whatever value the window attributes already hold.
        lp.width = screenWidth;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }
}
