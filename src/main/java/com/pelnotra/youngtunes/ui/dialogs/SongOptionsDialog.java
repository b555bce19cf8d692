/*
 * Shows a bottom sheet of actions for one LocalMusic track. The actions are play it, open the
 * file, share, show info, add to a playlist, or pass its path to a listener to select or remove.
 * onCreate binds the views, sends row clicks to handleClick, sets the title from the song name and
 * styles the rows through applyStyles. handleClick switches on the clicked view id; each branch
 * reports an event when trackInfo is set, and most close this dialog before running their action.
 * show stretches the window to full screen width at the bottom.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ReportInfoBean;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with the actions for a local song.
 */
public class SongOptionsDialog extends BaseDialog {

    /**
     * Stays null unless setListener is called; in that case the select and remove branches only
     * close the dialog.
     */
    SongOptionListener listener = null;
    /**
     * Passed through to UIHelper.playLocalMusicList; the value 107 also switches the play branch
     * to a different report call.
     */
    private final int sourceType;
    private final int sourcePosition;


    /**
     * Set only by the constructor that takes a ReportInfoBean; when it is null, handleClick
     * reports nothing.
     */
    ReportInfoBean trackInfo;
    /**
     * Delegates to the main constructor, so the window feature is already requested when trackInfo
     * is assigned.
     */
    public SongOptionsDialog(ReportInfoBean data, final Context context, LocalMusic song,
                             boolean editable, int sourceType, int sourcePosition){
        this(context, song, editable, sourceType, sourcePosition);
        this.trackInfo = data;
    }

    /** Obtenha o layout */
    @Override
    public int getLayoutId() {
        return R.layout.pathnavigatelv;
    }

    /**
     * Event codes differ per branch (12, 9, 28, 27, 10, 29, 11) and go to placeholderQuint
     * together with the trackInfo fields.
     */
    public void handleClick(View v){
        switch (v.getId()){
            case R.id.btn_adn2:

                if(trackInfo != null){
                    EventReporter.placeholderQuint(trackInfo.source , trackInfo.pagetype , 12 , trackInfo.cardtype, trackInfo.name);
                }

                if(isShowing()) {
                    dismiss();
                }
                // The "" + concatenation turns a null path into the text "null" instead of passing
                // null.
                if(listener != null)
                    listener.onSelectPath(""+song.getLocalPath());
                break;
            case R.id.fl_asb0:
                if(trackInfo != null){
                    // With sourceType 107, a flagged event with code 53 and empty fields replaces
                    // the usual report with code 9.
                    if(sourceType == 107){
                        EventReporter.reportFlagged(53, "", "", false, "");
                    }else{
                        EventReporter.placeholderQuint(trackInfo.source , trackInfo.pagetype , 9 , trackInfo.cardtype, trackInfo.name);
                    }
                }
                if(song != null){
                    List<LocalMusic> list = new ArrayList<>();
                    if(song!=null)
                        list.add(song);
                    // Plays a one-item list starting at index 0, so only this song is queued,
                    // tagged with sourceType and sourcePosition.
                    UIHelper.playLocalMusicList(mContext, list, 0, sourceType, sourcePosition);
                    if(isShowing()) {
                        dismiss();
                    }
                }
                break;
            case R.id.iv_apt0:

                if(trackInfo != null){
                    EventReporter.placeholderQuint(trackInfo.source , trackInfo.pagetype , 28 , trackInfo.cardtype, trackInfo.name);
                }
                // The open and info branches dismiss without the isShowing check and read
                // song.getLocalPath() directly, so both need song to be non-null.
                this.dismiss();
                FileUtils.openFile((Activity) mContext, song.getLocalPath());
                break;
            case R.id.rl_aCs6:

                if(trackInfo != null){
                    EventReporter.placeholderQuint(trackInfo.source , trackInfo.pagetype , 27 , trackInfo.cardtype, trackInfo.name);
                }

                if(isShowing()) {
                    dismiss();
                }
                // Shares through SongListUtil with the decoded share text and the song name; the
                // dialog is closed first.
                SongListUtil.shareContent(mContext, StringDecoder.getShareText("","") , "", 1, song.getName());
                break;
            case R.id.sa_abI0:

                if(trackInfo != null){
                    EventReporter.placeholderQuint(trackInfo.source , trackInfo.pagetype , 10 , trackInfo.cardtype, trackInfo.name);
                }
                if(song != null) {
                    List<LocalMusic> list = new ArrayList<>(1);
                    list.add(song);
                    final PlaylistDialog dialog = new PlaylistDialog(mContext, list, isEditable);
                    dialog.setListener(new PlaylistDialog.PlaylistSelectListener() {

                        @Override
                        public void onResult(boolean res) {
                            // This dialog stays open when the playlist dialog reports false, so
                            // another action can still be picked.
                            if (res) {
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        }
                    });
                    // The playlist dialog was just created, so the finishing check on the Activity
                    // decides whether it is shown.
                    if (!dialog.isShowing() && !((Activity) mContext).isFinishing()) {
                        dialog.show();
                    }
                }

                break;
            case R.id.sp_aIi7:

                if(trackInfo != null){
                    EventReporter.placeholderQuint(trackInfo.source , trackInfo.pagetype , 29 , trackInfo.cardtype, trackInfo.name);
                }
                this.dismiss();
                new SongInfoDialog(mContext, song.getLocalPath()).show();
                break;
            case R.id.sp_aoX7:

                if(trackInfo != null){
                    EventReporter.placeholderQuint(trackInfo.source , trackInfo.pagetype , 11 , trackInfo.cardtype, trackInfo.name);
                }

                if(isShowing()) {
                    dismiss();
                }
                if(listener != null)
                    listener.onRemovePath(""+song.getLocalPath());
                break;
        }
    }


    public void setListener(SongOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller; each path arrives as text and may be "null".
     */
    public interface SongOptionListener{
        void onSelectPath(String path);
        void onRemovePath(String path);
    }

    // Applies the icons and texts of the option rows
    public void applyStyles(){
        // Needs the icon views bound in onCreate; iconDelete takes a drawable name while the
        // others take numbers.
        iconPlay.setMyImageDrawable(450);
        iconPlaylist.setMyImageDrawable(456);
        iconRingtone.setMyImageDrawable(407);
        iconShare.setMyImageDrawable(440);
        iconInfo.setMyImageDrawable(428);
        iconRename.setMyImageDrawable(470);
        iconDelete.setMyImageDrawable("vector_icon_delete_2");

        subtitleView.setText(StringDecoder.getInstance().getString(159));
        footerView.setText(StringDecoder.getInstance().getString(661));

    }

    private LocalMusic song;
    IconView iconPlay;
    IconView iconPlaylist;
    IconView iconRingtone;
    IconView iconShare;
    IconView iconInfo;
    IconView iconRename;
    IconView iconDelete;
    TextView titleView;
    TextView subtitleView;
    LinearLayout pathRow;
    LinearLayout playlistRow;
    TextView footerView;
    private boolean isEditable;

    /**
     * Main constructor; song must be non-null because onCreate and several branches read it
     * directly.
     */
    public SongOptionsDialog(Context context, LocalMusic song, boolean editable, int sourceType, int sourcePosition) {
        super(context, R.style.NoBackGroundDialog);
        this.song = song;
        this.isEditable = editable;
        this.sourceType = sourceType;
        this.sourcePosition = sourcePosition;
        // Android accepts requestWindowFeature only before content is set, so it runs here, ahead
        // of onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Views are looked up first because applyStyles and the listeners rely on them; pathRow and
     * playlistRow are also the click targets for the remove and playlist branches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView)findViewById(R.id.fl_aRE6);
        subtitleView = (TextView)findViewById(R.id.ll_aIZ0);
        pathRow = (LinearLayout)findViewById(R.id.sp_aoX7);
        playlistRow = (LinearLayout)findViewById(R.id.sa_abI0);
        footerView = (TextView)findViewById(R.id.iv_aHA4);

        iconPlay = (IconView)findViewById(R.id.rv_aFu6);
        iconPlaylist = (IconView)findViewById(R.id.iv_aRO4);
        iconRingtone = (IconView)findViewById(R.id.sa_aKP3);
        iconShare = (IconView)findViewById(R.id.sa_aCf0);
        iconInfo = (IconView)findViewById(R.id.fl_aqC6);
        iconRename = (IconView)findViewById(R.id.fl_aQu2);
        iconDelete = (IconView)findViewById(R.id.sp_aBk9);


        findViewById(R.id.fl_asb0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });

        playlistRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });

        pathRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });

        findViewById(R.id.btn_adn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });

        findViewById(R.id.rl_aCs6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });


        findViewById(R.id.iv_apt0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });


        findViewById(R.id.sp_aIi7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });

        // Fills the play_list_song resource pattern with the song name through TextFormatter.
        titleView.setText(TextFormatter.format(AppContext.getString(R.string.play_list_song), ""+song.getName()));

        // Hide the playlist and path rows
        playlistRow.setVisibility(View.GONE);
        pathRow.setVisibility(View.GONE);

        applyStyles();


    }

    /**
     * The Activity check and cast mean mContext must be an Activity; the animation, width and
     * gravity are applied after super.show, once the window exists.
     */
    @Override
    public void show() {
        if(((Activity)mContext).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        // Set pop-up window animation
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width with bottom gravity holds the dialog along the bottom edge; height
        // stays as the layout sets it.
        params.width = DeviceInfo2.getScreenWidth(mContext);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }
}
