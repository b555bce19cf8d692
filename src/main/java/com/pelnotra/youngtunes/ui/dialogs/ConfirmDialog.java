/*
 * A dialog with a title, a message and two buttons, built on BaseDialog. Pressing either button
 * tells the optional ConfirmListener which one it was (onCancel or onConfirm) and then dismisses.
 * Texts, icon and the hidden-cancel flag can be set before or after the dialog is created. Each
 * setter stores the value in a field, which onCreate applies, and it also writes straight to the
 * view once the views exist. Callback, Listener and ConfirmDialogListener add nothing to
 * ConfirmListener, so an implementation of any of them can be passed where a ConfirmListener is
 * expected.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;

/**
 * Confirm dialog: title, message, confirm and cancel buttons; the listener hears which was pressed.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * This is a caller-defined tag that getType returns. The dialog itself never reads it, and the
     * short constructors pass "".
     */
    private final String type;
    private final CharSequence titleText;
    /**
     * This field is not final so that setMessage can replace it. setConfirmText does the same for
     * confirmText, and setIcon for icon.
     */
    private CharSequence messageText;
    private final CharSequence cancelText;
    private CharSequence confirmText;
    private Drawable icon;
    private ConfirmListener listener;
    private boolean cancelHidden;

    /**
     * These views stay null until onCreate runs. The setters check for null so they can be called
     * before show().
     */
    TextView titleView;
    TextView messageView;
    TextView cancelView;
    TextView confirmView;

    public ConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence cancelText) {
        this(context, "", title, message, cancelText, null);
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence cancelText, ConfirmListener listener) {
        this(context, "", title, message, cancelText, listener);
    }

    /**
     * listener may be null, and then both buttons only dismiss.
     */
    public ConfirmDialog(Context context, String type, CharSequence title, CharSequence message, CharSequence cancelText, ConfirmListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.type = type;
        this.titleText = title;
        this.messageText = message;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exitidentifybrnch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.sp_ajl7);
        messageView = (TextView) findViewById(R.id.ll_anK4);
        cancelView = (TextView) findViewById(R.id.sp_aNO4);
        confirmView = (TextView) findViewById(R.id.sa_aBp7);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the button is clicked, so one set later with
                // setListener is the one that hears the click.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        titleView.setText(titleText);
        messageView.setText(messageText);
        // An empty or null cancel or confirm text keeps whatever text the layout already gives
        // that button.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (icon != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        // This applies a hideCancelButton call made before the dialog was created. Subclasses such
        // as single-button dialogs call it in their constructor.
        cancelView.setVisibility(cancelHidden ? View.GONE : View.VISIBLE);
    }

    public String getType() {
        return type;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(CharSequence text) {
        messageText = text;
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void setMessageText(CharSequence text) {
        setMessage(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmText = text;
        if (confirmView != null) {
            confirmView.setText(text);
        }
    }

    public void setIcon(Drawable drawable) {
        icon = drawable;
        if (titleView != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    public void hideCancelButton() {
        cancelHidden = true;
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
    }

    public void hideCancel() {
        hideCancelButton();
    }

    /**
     * This turns off both the back-key cancel and the outside-touch cancel, so only the two
     * buttons can close the dialog.
     */
    public void setNotCancelable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public interface Callback extends ConfirmListener {
    }

    public interface Listener extends ConfirmListener {
    }

    public interface ConfirmDialogListener extends ConfirmListener {
    }
}
