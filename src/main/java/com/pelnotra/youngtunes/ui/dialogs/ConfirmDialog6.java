/*
 * Shows a two-button confirm prompt whose title, message and button labels are passed in and
 * written into the views on every show(). onCreate finds the views and wires cancel and confirm to
 * the listener. Neither path dismisses the dialog, so closing it is left to the caller. Outside
 * touches are ignored and onKey consumes every key, so the back key cannot close it either.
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

public class ConfirmDialog6 extends BaseDialog implements DialogInterface.OnKeyListener {
    private String titleText;
    private String cancelLabel;
    private String confirmLabel;
    private ConfirmListener listener;
    private String messageText;
    TextView titleView;
    TextView messageView;
    TextView cancelButton;
    TextView confirmButton;
    @Override
    public int getLayoutId() {
        return R.layout.cropmistaketody;
    }

    /**
     * Only forwards to the listener. With a null listener the tap does nothing and the dialog
     * stays open.
     */
    public void dispatchConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void dispatchCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void initViews() {

    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public ConfirmDialog6(Context context, String cancel, String confirm, String title, String message, ConfirmListener listener2) {
        super(context, R.style.NoBackGroundDialog);
        listener = listener2;
        cancelLabel = cancel;
        confirmLabel = confirm;
        titleText = title;
        messageText = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.sp_ajl7);
        messageView = findViewById(R.id.sp_aRY7);
        cancelButton = findViewById(R.id.btn_ani6);
        confirmButton= findViewById(R.id.fl_anh0);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchCancel();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchConfirm();
            }
        });

        setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting above, this leaves the two buttons as the only
        // way to act on the dialog.
        setOnKeyListener(this);
        initViews();
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = AppUtils.getScreenWidth(context);
        // Four fifths of the screen width, dividing first: 1080/5 = 216, times 4 = 864.
        lp.width = screenWidth / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Texts are set here rather than in onCreate. The first super.show() has already run
        // onCreate, so the views exist by now.
        titleView.setText(titleText);
        messageView.setText(messageText);
        cancelButton.setText(cancelLabel);
        confirmButton.setText(confirmLabel);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
