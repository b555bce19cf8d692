/*
 * Notice dialog with a title and a message from StringResolver and one view that closes it.
 * Clicking that view calls the optional CloseListener and then dismisses. Outside touches are
 * disabled and onKey consumes every key, so that click is the only user path out. show() skips a
 * finishing activity and sizes the window to four fifths of the screen width, centred.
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
import com.pelnotra.youngtunes.util.StringResolver;

public class SimpleDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    TextView titleText;
    TextView messageText;
    private Activity activity;

    public SimpleDialog(Context context, CloseListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.restlong;
    }

    public interface CloseListener {
        void onClose();
    }

    private CloseListener listener;

    /**
     * The listener runs before dismiss(), while the dialog is still showing; with no listener set,
     * this only dismisses.
     */
    public void handleClose() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The two views are bound in onCreate, so this needs onCreate to have run; onCreate calls it
     * as its last step.
     */
    public void updateTexts() {
        titleText.setText(StringResolver.getInstance().getString(198));
        messageText.setText(StringResolver.getInstance().getString(197));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = findViewById(R.id.ll_aOY3);
        messageText = findViewById(R.id.rv_aQS8);
        findViewById(R.id.rl_asW5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClose();
            }
        });
        // Outside touches are ignored here, and onKey blocks the back key, which leaves rl_asW5 as
        // the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        updateTexts();
    }

    @Override
    public void show() {
        if (((Activity) ownerContext).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division comes first: a 720-pixel-wide screen gives 720 / 5 * 4 = 576 pixels.
        lp.width = AppUtils.getScreenWidth(ownerContext) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so no key event can cancel the dialog.
        return true;
    }
}
