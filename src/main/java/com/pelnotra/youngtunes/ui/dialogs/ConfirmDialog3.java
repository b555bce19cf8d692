/*
 * Shows a confirm/cancel dialog with an optional title, message and button text. Texts passed to
 * the constructor are applied by applyTexts at the end of each show; a null or empty text leaves
 * the layout's own text in place. onCreate binds the ll_acL9 view to onCancel and the confirm
 * button to onConfirm, stops outside touches from dismissing, and then calls the empty onReady
 * hook. Both handlers call the listener and then dismiss, so setListener must be called before the
 * user can tap.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.DeviceInfo2;

public class ConfirmDialog3 extends BaseDialog {
    TextView titleText;
    TextView confirmButton;
    TextView messageText;
    private String messageValue;
    private String titleValue;
    private ConfirmListener listener;
    private String buttonValue;

    /**
     * TextUtils.isEmpty treats null and "" the same way. The one-argument constructor leaves all
     * three values null, so this call then changes nothing.
     */
    private void applyTexts() {
        if (!TextUtils.isEmpty(this.titleValue)) {
            this.titleText.setText(this.titleValue);
        }
        if (!TextUtils.isEmpty(this.messageValue)) {
            this.messageText.setText(this.messageValue);
        }
        if (!TextUtils.isEmpty(this.buttonValue)) {
            this.confirmButton.setText(this.buttonValue);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pushparallelcrcl;
    }

    public ConfirmDialog3(final Context context, final String titleValue, final String messageValue, final String buttonValue) {
        super(context, R.style.NoBackGroundDialog);
        this.titleValue = titleValue;
        this.messageValue = messageValue;
        this.buttonValue = buttonValue;
    }

    /**
     * With no listener set, this throws NullPointerException before dismiss, so the dialog stays
     * open; the same holds for onCancel.
     */
    public void onConfirm() {
        this.listener.onConfirmed();
        this.dismiss();
    }

    public void onCancel() {
        this.listener.onCancelled();
        this.dismiss();
    }

    public void setListener(final ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Called last in onCreate, after the views and click handlers are set up. It does nothing
     * here, and since it is public and not final it can be overridden.
     */
    public void onReady() {
    }

    public ConfirmDialog3(final Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.titleText = (TextView) this.findViewById(R.id.sp_ajl7);
        this.confirmButton = (TextView) this.findViewById(R.id.btn_arl2);
        this.messageText = (TextView) this.findViewById(R.id.fl_aBf9);
        this.findViewById(R.id.ll_acL9).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ConfirmDialog3.this.onCancel();
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ConfirmDialog3.this.onConfirm();
            }
        });
        this.setCanceledOnTouchOutside(false);
        this.onReady();
    }

    public void onHidden() {
    }

    public void onShown() {
    }

    @Override
    public void show() {
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DeviceInfo2.getScreenWidth(this.context) / 5 * 4;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        // Runs after super.show because Dialog calls onCreate on the first show. Called before
        // that, it would touch view fields that are still null.
        this.applyTexts();
    }

    public interface ConfirmListener {
        void onCancelled();

        void onConfirmed();
    }
}
