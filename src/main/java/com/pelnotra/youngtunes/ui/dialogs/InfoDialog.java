/*
 * Two-button dialog whose title, message and button labels are filled from StringResolver during
 * onCreate. The cancel view only dismisses. The ok view calls the optional DismissListener first
 * and then dismisses. show() does nothing for a finishing activity and otherwise spans the full
 * screen width, centred.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringResolver;

public class InfoDialog extends BaseDialog {
    TextView titleText;
    TextView cancelButton;
    TextView okButton;
    TextView messageText;

    /**
     * A FragmentActivity is passed to BaseDialog; the Activity cast in show() relies on that owner
     * being an Activity.
     */
    public InfoDialog(FragmentActivity activity, DismissListener l) {
        super(activity, R.style.NoBackGroundDialog);
        this.listener = l;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pageconstantvld;
    }

    public void handleClick(View v) {
        switch (v.getId()) {
            // The cancel view dismisses without reaching the listener.
            case R.id.iv_asp4:
                dismiss();
                break;
            // Only this view calls onDismiss, and it does so before dismissing; with a null
            // listener it just dismisses.
            case R.id.rv_ajL1:
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
                break;
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    private DismissListener listener;

    /**
     * The four views are bound in onCreate, so this needs onCreate to have run; onCreate calls it
     * as its last step.
     */
    public void setupTexts() {
        titleText.setText(StringResolver.getInstance().getString(1238));
        messageText.setText(StringResolver.getInstance().getString(1276));
        cancelButton.setText(StringResolver.getInstance().getString(589));
        okButton.setText(StringResolver.getInstance().getString(598));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = findViewById(R.id.sp_ajl7);
        cancelButton = findViewById(R.id.iv_asp4);
        okButton = findViewById(R.id.rv_ajL1);
        messageText = findViewById(R.id.sp_aRY7);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        setupTexts();
    }

    @Override
    public void show() {
        if (((Activity) ownerContext).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Takes the full screen width, where the other dialogs here take four fifths of it.
        lp.width = AppUtils.getScreenWidth(ownerContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
