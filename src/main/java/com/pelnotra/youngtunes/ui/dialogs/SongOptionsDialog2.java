/*
 * Shows a bottom sheet of actions for one local song. onCreate looks up the views and routes four
 * action rows to onActionClick. It then titles the sheet with the song name, shows extraContainer
 * only when the shuffle flag is set, and fills the icons and labels. onActionClick reports the tap
 * with cardInfo's fields when cardInfo is set. It then either plays the song on its own, opens
 * PlaylistDialog for it, or dismisses and passes the song path to the listener's locate or remove
 * callback. The caller sets cardInfo and listener before any tap.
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
import com.pelnotra.youngtunes.data.bean.CardInfoBean;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SongOptionsDialog2 extends BaseDialog {
    TextView titleView;
    LinearLayout extraContainer;
    TextView firstLabel;
    TextView fifthLabel;
    TextView fourthLabel;
    TextView secondLabel;
    TextView thirdLabel;
    TextView sixthLabel;
    IconView firstIcon;
    IconView secondIcon;
    IconView thirdIcon;
    IconView fourthIcon;
    IconView fifthIcon;
    IconView sixthIcon;
    IconView deleteIcon;
    private LocalMusic song;
    private boolean showExtra;
    /**
     * The anchor coordinates are fixed at construction and passed unchanged to
     * UIHelper.playLocalMusicList.
     */
    private final int anchorX;
    private final int anchorY;
    /**
     * Optional: when null, only the event reports are skipped.
     */
    CardInfoBean cardInfo;
    ActionListener listener;

    public SongOptionsDialog2(Context context, LocalMusic song, boolean shuffle, int x, int y){
        super(context, R.style.NoBackGroundDialog);
        this.song = song;
        this.showExtra = shuffle;
        anchorX = x;
        anchorY = y;
        // requestWindowFeature must run before the content view is set, otherwise Android throws.
        // It therefore sits in the constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pathnavigatelv;
    }



    public void onActionClick(View view) {


        // Action codes 9 to 12 in the reports identify which of the four rows was tapped.
        switch (view.getId()) {
            case R.id.fl_asb0: {
                if (cardInfo != null) {
                    EventReporter.placeholderQuint(cardInfo.source, cardInfo.pagetype, 9, cardInfo.cardtype, cardInfo.name);
                }

                if (song != null) {
                    // Plays a one-song list starting at index 0 and dismisses only if the sheet is
                    // still showing.
                    List<LocalMusic> songs = new ArrayList<>();
                    if (song != null) {
                        songs.add(song);
                    }
                    UIHelper.playLocalMusicList(context, songs, 0, anchorX, anchorY);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
            }
            case R.id.sa_abI0: {
                if (cardInfo != null) {
                    EventReporter.placeholderQuint(cardInfo.source, cardInfo.pagetype, 10, cardInfo.cardtype, cardInfo.name);
                }

                if (song != null) {
                    List<LocalMusic> songs = new ArrayList<>(1);
                    songs.add(song);
                    // The sheet stays open while PlaylistDialog is up. It closes only when the
                    // result reports true, and a false result leaves it open.
                    PlaylistDialog dialog = new PlaylistDialog(context, songs, showExtra);
                    dialog.setListener(new PlaylistDialog.PlaylistSelectListener() {
                        @Override
                        public void onResult(boolean shuffle) {
                            if (shuffle && isShowing()) {
                                dismiss();
                            }
                        }
                    });
                    // Prevents a second show of the same PlaylistDialog and any show while the
                    // Activity is finishing.
                    if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                }
                break;
            }
            case R.id.sp_aoX7: {
                if (cardInfo != null) {
                    EventReporter.placeholderQuint(cardInfo.source, cardInfo.pagetype, 11, cardInfo.cardtype, cardInfo.name);
                }
                // The sheet closes before the listener runs. Concatenating "" turns a null path
                // into the string "null".
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onLocate(song.getLocalPath() + "");
                }
                break;
            }
            case R.id.btn_adn2: {
                if (cardInfo != null) {
                    EventReporter.placeholderQuint(cardInfo.source, cardInfo.pagetype, 12, cardInfo.cardtype, cardInfo.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onRemove(song.getLocalPath() + "");
                }
                break;
            }
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void bindContent() {
        firstIcon.setMyImageDrawable(450);
        secondIcon.setMyImageDrawable(456);
        thirdIcon.setMyImageDrawable(407);
        fourthIcon.setMyImageDrawable(440);
        fifthIcon.setMyImageDrawable(428);
        sixthIcon.setMyImageDrawable(470);
        // The delete icon is set by resource name, unlike the numbered icons above.
        deleteIcon.setMyImageDrawable("vector_icon_delete_2");
        firstLabel.setText(StringDecoder.getInstance().getString(458));
        secondLabel.setText(StringDecoder.getInstance().getString(258));
        thirdLabel.setText(StringDecoder.getInstance().getString(533));
        fourthLabel.setText(StringDecoder.getInstance().getString(389));
        fifthLabel.setText(StringDecoder.getInstance().getString(159));
        sixthLabel.setText(StringDecoder.getInstance().getString(661));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.fl_aRE6);
        extraContainer = findViewById(R.id.iv_apk7);
        firstLabel = findViewById(R.id.sa_aqa7);
        fifthLabel = findViewById(R.id.ll_aIZ0);
        fourthLabel = findViewById(R.id.iv_ats7);
        secondLabel = findViewById(R.id.ll_ast5);
        thirdLabel = findViewById(R.id.btn_aEh1);
        sixthLabel = findViewById(R.id.iv_aHA4);
        firstIcon = findViewById(R.id.rv_aFu6);
        secondIcon = findViewById(R.id.iv_aRO4);
        thirdIcon = findViewById(R.id.sa_aKP3);
        fourthIcon = findViewById(R.id.sa_aCf0);
        fifthIcon = findViewById(R.id.fl_aqC6);
        sixthIcon = findViewById(R.id.fl_aQu2);
        deleteIcon = findViewById(R.id.sp_aBk9);
        findViewById(R.id.fl_asb0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(v);
            }
        });

        findViewById(R.id.sa_abI0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(v);
            }
        });

        findViewById(R.id.sp_aoX7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(v);
            }
        });

        findViewById(R.id.btn_adn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(v);
            }
        });



        // song must be non-null here, and a null name shows as "null" because of the ""
        // concatenation.
        titleView.setText(TextFormatter.format(StringDecoder.getInstance().getString(587), song.getName() + ""));
        extraContainer.setVisibility(showExtra ? View.VISIBLE : View.GONE);
        bindContent();
    }

    @Override
    public void show() {
        // After the finishing check, the window gets full screen width, bottom gravity and the
        // popup animation style, all set after super.show.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window w = getWindow();
        w.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = DeviceInfo2.getScreenWidth(context);
        w.setAttributes(lp);
        w.setGravity(Gravity.BOTTOM);
    }

    /**
     * Both callbacks receive the song path as a string that may read "null".
     */
    public interface ActionListener {
        void onRemove(String path);

        void onLocate(String path);
    }
}
