/*
 * Shows a centered dialog sized to its content, with a message and three tappable views, and
 * forwards each tap to the DialogActionListener passed to the constructor. onCreate looks up the
 * views, wires the confirm, cancel and close clicks to the matching on...Click methods, then fills
 * the icons and text through updateIcons. show() returns without showing when the host activity is
 * finishing, and sets the window size only after the base dialog has been shown.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.StringResolver;

public class ActionDialog3 extends BaseDialog {

    TextView messageView;
    IconView closeButton;
    IconView secondaryButton;
    IconView primaryButton;
    /**
     * May be null. Each on...Click method checks for null and otherwise does nothing. None of them
     * dismisses the dialog, so closing it is left to the listener.
     */
    private DialogActionListener listener;

    public ActionDialog3(Context context, DialogActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quitcomprisespch;
    }

    public void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void onCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Needs onCreate to have bound the views first, otherwise the fields are still null. Each icon
     * and the message come from numeric keys handed to IconView and StringResolver.
     */
    public void updateIcons() {
        primaryButton.setMyImageDrawable(130);
        secondaryButton.setMyImageDrawable(259);
        this.closeButton.setMyImageDrawable(205);

        messageView.setText(StringResolver.getInstance().getString(936));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageView = findViewById(R.id.sp_aRY7);
        closeButton = findViewById(R.id.sa_aSi8);
        secondaryButton = findViewById(R.id.btn_atn2);
        primaryButton = findViewById(R.id.sa_afU3);

        // The confirm and cancel targets are looked up by id only to attach listeners and are not
        // kept in fields. The close handler reuses the closeButton field.
        findViewById(R.id.btn_aIX2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });

        findViewById(R.id.ll_aFq8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        
        updateIcons();
    }


    @Override
    public void show() {
        // hostContext is cast to Activity without a check, so the dialog has to be built with an
        // Activity context.
        if (((Activity)hostContext).isFinishing()){
            return;
        }
        super.show();

        // Runs after super.show(), so the wrap-content size and center gravity set here are what
        // the shown window ends up with.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
    }

    public interface DialogActionListener {
        void onConfirm();
        void onClose();
        void onCancel();
    }

}
