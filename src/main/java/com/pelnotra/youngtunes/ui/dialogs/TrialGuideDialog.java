/*
 * Shows the plan's trial text in the shared account-prompt layout, with two buttons. Confirm calls
 * Listener.onConfirm and cancel calls Listener.close. Each then dismisses, and a null listener
 * means the buttons only close the dialog.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;

/**
 * Explains how the free trial of the chosen plan is had (the plan's trial text); confirm goes on
 * to it, close just closes.
 */
public class TrialGuideDialog extends BaseDialog {

    public interface Listener {
        void onConfirm();

        void close();
    }

    private final Listener listener;
    private final String trialText;

    /**
     * Of the constructor's arguments, only listener and trialText are kept. type is not stored.
     */
    public TrialGuideDialog(Activity activity, Listener listener, String type, String trialText) {
        super(activity, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.trialText = trialText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.prompt_message)).setText(trialText != null ? trialText : "");
        findViewById(R.id.prompt_cancel).setOnClickListener(v -> {
            // The listener is told before dismiss, so it can act while the dialog is still
            // showing.
            if (listener != null) {
                listener.close();
            }
            dismiss();
        });
        findViewById(R.id.prompt_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
    }
}
