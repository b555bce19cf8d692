/*
 * Shows a centered dialog that asks the user to open the device's internal-storage settings. Its
 * message is a string-table template formatted with the label passed in. The confirm area calls
 * listener.onConfirm, launches the settings screen and dismisses. The underlined cancel text only
 * dismisses. Both actions do nothing when no listener was given. The width uses the orientation
 * value fixed at construction, not the current configuration.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

// 存储权限弹窗
public class StoragePermissionDialog extends BaseDialog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.sp_ajl7);
        cancelView = (TextView) findViewById(R.id.btn_ajO6);
        messageView = (TextView) findViewById(R.id.sp_aRY7);
        findViewById(R.id.ll_aRG9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoragePermissionDialog.this.openStorageSettings();
            }
        });
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoragePermissionDialog.this.onCancel();
            }
        });
        bindContent();
    }

    public void bindContent() {
        titleView.setText(StringResolver.getInstance().getString(986));
        // TextFormatter.format inserts the caller's label into the message template.
        messageView.setText(TextFormatter.format(StringResolver.getInstance().getString(989), label));
        // underline the cancel text
        cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaced every paint flag with the underline, so anti-aliasing has to be
        // switched back on afterwards.
        cancelView.getPaint().setAntiAlias(true);
        cancelView.setText(AppContext.getString(R.string.cancel));
    }


    /**
     * Without a listener this does nothing, and the dialog stays open.
     */
    public void onCancel() {
        if (this.listener != null) {
            dismiss();
        }
    }

    /**
     * The listener runs before the settings screen is launched. A null listener returns early, so
     * no settings screen opens and the dialog stays.
     */
    public void openStorageSettings() {
        if(listener!=null) {
            listener.onConfirm();
        }else{
            return;
        }
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        // show only proceeds when ownerContext is an Activity, so the settings screen starts from
        // that Activity's task.
        ownerContext.startActivity(intent);
        dismiss();
    }

    TextView cancelView;
    TextView messageView;
    TextView titleView;

    private String label;

    @Override
    public void show() {
        if (((Activity) this.ownerContext).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // 2 is compared as Configuration.ORIENTATION_LANDSCAPE, using the caller's value. In that
        // case four fifths of the screen height becomes the width.
        if (this.orientation == 2) {
            params.width = (DeviceInfo2.getScreenHeight(this.ownerContext) / 5) * 4;
        } else {
            params.width = (DeviceInfo2.getScreenWidth(this.ownerContext) / 5) * 4;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        win.setGravity(Gravity.CENTER);
    }

    private StorageDialogListener listener;


    private int orientation;

    /**
     * orientation and label are stored once. label feeds the message, and orientation picks the
     * width in show.
     */
    public StoragePermissionDialog(Context context, StorageDialogListener listener, int orientation, String label) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.orientation = orientation;
        this.label = label;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bootalignmentmos;
    }

    public interface StorageDialogListener {
        void onConfirm();
    }
}
