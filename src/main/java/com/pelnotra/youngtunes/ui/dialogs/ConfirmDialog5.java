/*
 * Shows a centered message dialog that no key can close, with two tappable views that each report
 * a different outcome to an optional Callback2 and then dismiss. The constructor only stores the
 * message and callback. onCreate looks up and wires the views, then fills in the message and the
 * button label. The key listener swallows every key, so one of the two taps must end the dialog.
 * show() sizes the window to four fifths of the screen width after the base show.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringDecoder;

public class ConfirmDialog5 extends BaseDialog implements DialogInterface.OnKeyListener {

    TextView confirmButton;
    TextView messageText;
    private Activity hostActivity;
    private Callback2 callback;
    private String message;

    public ConfirmDialog5(Context context, String message, Callback2 callback) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
        this.message = message;
    }

    @Override
    public int layoutResId() {
        return R.layout.discconsumepnl;
    }

    /**
     * Calls onClose before dismissing, so the callback runs while the dialog is still showing;
     * with a null callback it only dismisses.
     */
    public void notifyClosed() {
        if (callback != null) {
            callback.onClose();
        }
        dismiss();
    }

    /**
     * Same order as notifyClosed, but calls onConfirm instead.
     */
    public void notifyConfirmed() {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    public Activity getHostActivity() {
        return this.hostActivity;
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        confirmButton = (TextView) findViewById(R.id.sa_ahx0);
        messageText = (TextView) findViewById(R.id.sp_ajl7);
        // The sp_asm3 view reports a confirm, while the view held in confirmButton reports a
        // close; go by these listeners, not by the field name.
        findViewById(R.id.sp_asm3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyConfirmed();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClosed();
            }
        });

        // Outside touches are ignored, and the key listener blocks the back key, so only the two
        // taps close the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        showMessage();
        // Runs after the views are bound above, since it writes to confirmButton. Because it is
        // public, it can be called again later to reset the label.
        updateButtonText();
    }

    private void showMessage() {
        messageText.setText(message);
    }

    public void updateButtonText() {
        StringDecoder decoder = StringDecoder.getInstance();
        confirmButton.setText(decoder.getString(589));
    }

    @Override
    public void show() {
        // The dialog's context must be an Activity or this cast throws; a finishing Activity turns
        // show into a no-op.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Integer maths divides first: for a 1082 px screen, 1082 / 5 = 216, and 216 * 4 = 864 px.
        layoutParams.width = (int) (AppUtils.getScreenWidth(context) / 5 * 4);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for every key consumes it, back included, so no key press closes the
        // dialog.
        return true;
    }

    /**
     * Each tap delivers exactly one of these calls, before the dialog is dismissed.
     */
    public interface Callback2 {
        void onConfirm();

        void onClose();
    }

}
