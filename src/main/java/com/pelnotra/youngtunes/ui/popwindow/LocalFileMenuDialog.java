/*
 * Shows a bottom-anchored dialog of actions for one local file: play, open and remove. At
 * construction it inflates the layout, labels the actions and builds a title from the file name,
 * trimmed after a marker and formatted by mode. Each click optionally reports an analytics event
 * from a ReportInfoBean, dismisses the dialog, then acts. Play builds a one-item LocalMusic list
 * and starts it through UIHelper, while open and remove hand the file and its index to the
 * LocalFileListener.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ReportInfoBean;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileMenuDialog extends Dialog implements View.OnClickListener {

    private Context context;
    TextView titleView;
    View playView;
    View openView;
    View removeView;
    TextView confirmView;
    private File file;
    private LocalFileListener listener;
    private int mode;
    private int index;
    private final int style;

    /**
     * The delegated constructor builds the whole view first, so fileInfo is set afterwards; only
     * click handling reads it.
     */
    public LocalFileMenuDialog(ReportInfoBean reportInfo, Context context, File file, int index, int mode, int style) {
        this(context, file, index, mode, style);
        this.fileInfo = reportInfo;
    }

    /**
     * file must be non-null, because bindViews calls file.getName() during construction.
     */
    public LocalFileMenuDialog(Context context,
                               File file,
                               int index,
                               int mode,
                               int style) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.file = file;
        this.index = index;
        this.mode = mode;
        this.style = style;
        initView();
    }

    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dragrespecthyphn, null, false);
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.rl_aLQ4);
        playView = view.findViewById(R.id.fl_asb0);
        openView = view.findViewById(R.id.sp_aoX7);
        removeView = view.findViewById(R.id.btn_adn2);
        confirmView = view.findViewById(R.id.btn_ato8);
        TextView openTextView = view.findViewById(R.id.rv_aKh6);
        TextView removeTextView = view.findViewById(R.id.iv_aCl5);
        IconView imageView = view.findViewById(R.id.sa_ajB7);
        imageView.setMyImageDrawable(470);
        openTextView.setText(StringResolver.getInstance().getString(535));
        removeTextView.setText(StringResolver.getInstance().getString(661));
        // The name is shortened only when it contains the marker and characters remain after it.
        // For example, with the marker at index 3 the cut starts at 7, so a 10-character name
        // keeps its last 3 characters, while a 7-character name stays whole.
        String myFileName = file.getName();
        if (!TextUtils.isEmpty(myFileName)) {
            if (myFileName.contains(StringResolver.decodeString("", ""))) {
                int pos = myFileName.indexOf(StringResolver.decodeString("", ""));
                int start = pos + 4;
                if (myFileName.length() > start) {
                    myFileName = myFileName.substring(start, myFileName.length());
                }
            }
        }
        // Mode 0 inserts the name into a formatted resource string; every other mode prefixes the
        // name with a fixed text.
        if (mode == 0) {
            titleView.setText(TextFormatter.format(StringResolver.getInstance().getString(160), myFileName + ""));
        } else {
            titleView.setText(StringResolver.decodeString("", "") + myFileName);
        }
        playView.setOnClickListener(this);
        openView.setOnClickListener(this);
        removeView.setOnClickListener(this);
        confirmView.setText(StringResolver.getInstance().getString(697));
    }

    public void setListener(LocalFileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same order: report the action when fileInfo exists, dismiss if
        // showing, then act. The reports differ only in their numeric action code.
        switch (v.getId()) {
            case R.id.btn_adn2: {
                if (fileInfo != null) {
                    EventReporter.reportCardAction(fileInfo.source, fileInfo.pagetype, 12, fileInfo.cardtype, fileInfo.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null){
                    listener.onRemove(file, index);
                }
                break;
            }
            case R.id.fl_asb0: {
                if (fileInfo != null) {
                    EventReporter.reportCardAction(fileInfo.source, fileInfo.pagetype, 9, fileInfo.cardtype, fileInfo.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                // A null or missing file still leads to a call with an empty list and start index
                // 0.
                List<LocalMusic> playList = new ArrayList<LocalMusic>();
                if (file != null && file.exists()) {
                    LocalMusic currentMusic = new LocalMusic();
                    currentMusic.setName(file.getName());
                    currentMusic.setLocalPath(file.getPath());
                    playList.add(currentMusic);
                }
                UIHelper.playLocalMusicList(context, playList, 0, style, 1);
                break;
            }
            case R.id.sp_aoX7: {
                if (fileInfo != null) {
                    EventReporter.reportCardAction(fileInfo.source, fileInfo.pagetype, 11, fileInfo.cardtype, fileInfo.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onOpen(file, index);
                }
                break;
            }
        }
    }

    /**
     * Stays null unless the ReportInfoBean constructor was used, and then no click events are
     * reported.
     */
    private ReportInfoBean fileInfo;

    /**
     * After showing, the window is stretched to the full screen width and pinned to the bottom
     * centre, with the popup animation style.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = DeviceInfo2.getScreenWidth(context);
        params.width = screenWidth;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The index passed back is the one given to the constructor, unchanged.
     */
    public interface LocalFileListener {
        void onOpen(File file, int index);

        void onRemove(File file, int index);
    }
}
