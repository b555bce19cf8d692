/*
 * Shows a centered confirmation dialog with a confirm button, a cancel button and a toggle
 * checkbox, and reports the choice to a Callback2. Only these buttons can close it, because
 * touches outside are ignored and onKey swallows keys. Confirming calls onConfirm and dismisses.
 * Cancelling calls onCancel, then saves whether the checkbox is selected under EXIT_DIALOG_CHECKED
 * before dismissing. onCreate must run before bindLabels, bindCheckBox and the button handlers,
 * since they all use the views it finds.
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
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

public class ExitConfirmDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * Its selected state is the value saved on cancel, and its drawable is swapped to match that
     * state.
     */
    IconView checkBox;
    TextView titleText;
    TextView messageText;
    TextView detailText;
    TextView okText;
    TextView cancelText;
    TextView noteText;
    TextView actionText;
    IconView iconView;
    /**
     * Held only for getActivity and setActivity; no other method of the class reads it.
     */
    private Activity hostActivity;
    /**
     * May be null; confirm and onCancelClicked check it before calling.
     */
    private ExitConfirmDialog.Callback2 callback;

    public ExitConfirmDialog(Context context, ExitConfirmDialog.Callback2 callback) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
    }

    private void bindCheckBox() {
        this.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the selected state first, then picks the drawable from the new state: 193
                // for selected, 202 for unselected, the same pair that bindLabels starts with.
                ExitConfirmDialog.this.checkBox.setSelected(!ExitConfirmDialog.this.checkBox.isSelected());
                if (ExitConfirmDialog.this.checkBox.isSelected()) {
                    ExitConfirmDialog.this.checkBox.setMyImageDrawable(193);
                } else {
                    ExitConfirmDialog.this.checkBox.setMyImageDrawable(202);
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.hugeadequaterot;
    }

    /**
     * Does not store the checkbox state; only onCancelClicked writes it.
     */
    public void confirm() {
        if (this.callback != null) {
            this.callback.onConfirm();
        }

        this.dismiss();
    }

    public void onCancelClicked() {
        if (this.callback != null) {
            this.callback.onCancel();
        }

        // Written after the callback returns, so a callback that reads this preference still sees
        // the earlier stored value.
        PreferenceHelper.putBoolean(this.getContext(), PrefKeys.EXIT_DIALOG_CHECKED, this.checkBox.isSelected());
        this.dismiss();
    }

    public Activity getActivity() {
        return this.hostActivity;
    }

    public void setActivity(Activity activity) {
        this.hostActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.checkBox = (IconView)this.findViewById(R.id.ll_aEz7);
        this.titleText = (TextView)this.findViewById(R.id.sp_ajl7);
        this.messageText = (TextView)this.findViewById(R.id.rl_aOp0);
        this.detailText = (TextView)this.findViewById(R.id.sa_aIE2);
        this.okText = (TextView)this.findViewById(R.id.iv_aOO0);
        this.cancelText = (TextView)this.findViewById(R.id.sa_ahx0);
        this.noteText = (TextView)this.findViewById(R.id.sp_alS4);
        this.actionText = (TextView)this.findViewById(R.id.btn_aJr7);
        this.iconView = (IconView)this.findViewById(R.id.rl_alN0);
        this.findViewById(R.id.sa_aBp7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitConfirmDialog.this.confirm();
            }
        });
        this.findViewById(R.id.btn_apb5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitConfirmDialog.this.onCancelClicked();
            }
        });
        // Together with onKey returning true, this leaves the two buttons as the only way to close
        // the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(this);
        this.bindCheckBox();
        this.bindLabels();
    }

    /**
     * Resets the checkbox to unselected on each call, so a stored choice is not shown when the
     * dialog opens.
     */
    public void bindLabels() {
        this.iconView.setMyImageDrawable(404);
        this.checkBox.setSelected(false);
        this.checkBox.setMyImageDrawable(202);
        this.titleText.setText(StringResolver.getInstance().getString(606));
        this.messageText.setText(StringResolver.getInstance().getString(604));
        // The detail text is built by formatting the app's name into a resolved template.
        this.detailText.setText(TextFormatter.format(StringResolver.getInstance().getString(605), AppContext.getString(R.string.app_name)));
        this.okText.setText(StringResolver.getInstance().getString(602));
        this.cancelText.setText(StringResolver.getInstance().getString(637));
        this.noteText.setText(StringResolver.getInstance().getString(601));
        this.actionText.setText(StringResolver.getInstance().getString(603));
    }

    @Override
    public void show() {
        // No show while the host Activity finishes. The width is 4/5 of the screen width in every
        // orientation, e.g. 720 / 5 * 4 = 576.
        if (!((Activity)this.context).isFinishing()) {
            super.show();
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = AppUtils.getScreenWidth(this.context) / 5 * 4;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
        }
    }

    // consumes every key so the dialog can't be closed with the back key
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Implemented by the caller; one method runs per button press, before the dialog dismisses.
     */
    public interface Callback2 {
        void onConfirm();

        void onCancel();
    }
}
