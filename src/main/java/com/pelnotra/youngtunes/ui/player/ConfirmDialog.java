/*
 * Shows a modal confirmation dialog with a title, a confirm button and a close icon. Confirming
 * calls the supplied callback and then dismisses the dialog, while the close icon only dismisses
 * it. The views are looked up and wired in onCreate, and show() then sizes the window to four
 * fifths of the screen width, centred, once it is on screen.
 */
package com.pelnotra.youngtunes.ui.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringDecoder;

public class ConfirmDialog extends Dialog {
    public static final String defaultText = StringDecoder.decode("", "");
    private Context context;
    private OnConfirmListener listener;
    TextView titleView, confirmButton;
    ImageView closeButton;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, OnConfirmListener listener) {
        // The style resource becomes the dialog theme. The context is kept because show() casts it
        // to Activity, so callers must pass an Activity.
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.namestandardhppn);
        // Touches outside the window are ignored, so the two buttons or the back key are the ways
        // to close it.
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.iv_atq0);
        confirmButton = findViewById(R.id.sp_asm3);
        closeButton = findViewById(R.id.sa_aSi8);
        titleView.setText(StringDecoder.decode("", ""));
        confirmButton.setText(StringDecoder.decode("", ""));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still dismisses, just without a callback.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Nothing is shown if the owning activity is already finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        // Attributes are changed after super.show() so they apply to the created window. Integer
        // division runs first: 1080 px gives 1080 / 5 * 4 = 864, and 1083 px also gives 864.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = AppUtils.getScreenWidth(context);
        params.width = screenWidth / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }
}
