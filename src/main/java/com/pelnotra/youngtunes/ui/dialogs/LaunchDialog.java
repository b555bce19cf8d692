/*
 * Asks whether to try launching again or to stop. It reuses the ConfirmDialog layout and its two
 * button ids, so titles and labels are whatever that layout holds. The left button calls onCancel
 * and the right one calls onStart, and each then dismisses.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelnotra.youngtunes.R;

/**
 * Asks whether to try launching on the device again (start) or give up (cancel).
 */
public class LaunchDialog extends BaseDialog {

    /**
     * This may be null, and then both buttons only close the dialog.
     */
    private final Callback callback;

    public LaunchDialog(Context context, Callback callback) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exitidentifybrnch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cancel button has the same id that ConfirmDialog uses for its cancel view. The
        // button below has the id of its confirm view.
        findViewById(R.id.sp_aNO4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        findViewById(R.id.sa_aBp7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The callback runs before dismiss, while the dialog is still showing.
                    callback.onStart();
                }
                dismiss();
            }
        });
    }

    public interface Callback {
        void onCancel();

        void onStart();
    }
}
