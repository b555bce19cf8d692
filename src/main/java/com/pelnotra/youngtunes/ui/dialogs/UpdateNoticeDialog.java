/*
 * Shows an update notice built from an UpdateInfoBean and a mode. There are three cases: mode 1
 * with status 2, mode 1 with any other status, and any other mode. The case picks the event codes,
 * the content color and whether cancel closes the dialog. The title and button labels fall back to
 * resolved strings when the bean leaves them empty. Outside touches are ignored and every key is
 * consumed, so only the buttons act on the dialog.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.UpdateResponseBean;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;

public class UpdateNoticeDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    /**
     * Read without null checks by updateViews and both click branches, so it must not be null.
     */
    private UpdateResponseBean.DataBean.UpdateInfoBean updateInfo;
    /**
     * Only compared with 1, so every other value falls into the same case.
     */
    private int mode;
    private Context context;

    TextView contentView;
    TextView titleView;
    TextView cancelButton;
    TextView confirmButton;

    public UpdateNoticeDialog(Context context, UpdateResponseBean.DataBean.UpdateInfoBean updateInfo, int mode) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.updateInfo = updateInfo;
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.salefgr;
    }

    /**
     * The first argument to logEventWithSource is the case code: "2" for mode 1 with status 2, "1"
     * for mode 1 otherwise, and "3" for other modes. The second argument is "1" for confirm and
     * "2" for cancel.
     */
    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.iv_aiP7:
                if (mode == 1) {
                    if (updateInfo.getStatus() == 2) {
                        EventReporter.logEventWithSource("2", "1", "1");
                    } else {
                        EventReporter.logEventWithSource("1", "1", "1");
                    }
                } else {
                    EventReporter.logEventWithSource("3", "1", "1");
                }
                // Confirm opens the link but does not dismiss, so the notice stays up afterwards.
                StoragePaths.openUrl(context, updateInfo.getLink());
                break;
            case R.id.iv_asp4:
                if (mode != 1) {
                    EventReporter.logEventWithSource("3", "2", "1");
                    dismiss();
                } else {
                    if (updateInfo.getStatus() == 2) {
                        EventReporter.logEventWithSource("2", "2", "1");
                        dismiss();
                    } else {
                        EventReporter.logEventWithSource("1", "2", "1");
                        // In this case the dialog stays open, and the link opens only when the
                        // context is a MainActivity.
                        if (context instanceof MainActivity) {
                            StoragePaths.openUrl(context, updateInfo.getLink());
                        }
                    }
                }

                break;
        }
    }


    public void updateViews(){
        contentView.setText(updateInfo.getText());
        if (TextUtils.isEmpty(updateInfo.getTitle())){
            titleView.setText(StringResolver.getInstance().getString(883));
        } else {
            titleView.setText(updateInfo.getTitle());
        }
        if (TextUtils.isEmpty(updateInfo.getUpdate())){
            confirmButton.setText(StringResolver.getInstance().getString(679));
        } else {
            confirmButton.setText(updateInfo.getUpdate());
        }
        if (TextUtils.isEmpty(updateInfo.getCancel())){
            cancelButton.setText(StringResolver.getInstance().getString(589));
        } else {
            cancelButton.setText(updateInfo.getCancel());
        }
        // Reports a pair event with the same case code used for clicks. The content gets the
        // sa_aOf color for mode 1 with status 2 and for other modes. Mode 1 with any other status
        // keeps the layout's color.
        if (mode == 1){
            if (updateInfo.getStatus() == 2) {
                contentView.setTextColor(context.getResources().getColor(R.color.sa_aOf));
                EventReporter.logPairEvent("2", "1");
            } else {
                EventReporter.logPairEvent("1", "1");
            }
        } else {
            EventReporter.logPairEvent("3", "1");
            contentView.setTextColor(context.getResources().getColor(R.color.sa_aOf));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = findViewById(R.id.sp_asf7);
        titleView = findViewById(R.id.sp_ajl7);
        confirmButton = findViewById(R.id.iv_aiP7);
        cancelButton = findViewById(R.id.iv_asp4);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);

        updateViews();
    }

    @Override
    public void show() {
        // hostContext is cast to Activity without a check, so an Activity context is required.
        if (((Activity)hostContext).isFinishing()){
            return;
        }
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The division happens first. A 1080-wide screen gives 864, and so does a 1082-wide
        // screen, because 1082 / 5 is 216.
        wl.width = DeviceInfo2.getScreenWidth(hostContext) / 5 * 4;
        // 高度设置为内容的高度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Returning true for every key swallows back as well. With outside touches disabled, the
     * dialog leaves only through the dismiss calls in onButtonClick or through code that holds a
     * reference to it.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
