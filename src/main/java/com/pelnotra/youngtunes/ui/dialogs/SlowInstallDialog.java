/*
 * Shows a centred, content-sized dialog with a confirm button and an underlined cancel button,
 * each of which closes it and then notifies an optional DismissCallback. Texts are filled in
 * onCreate after the views are found, and show sizes the window once it is displayed.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.StringResolver;

public class SlowInstallDialog extends BaseDialog {

    public interface DismissCallback {
        void onConfirmed();
        void onCancel();
    }
    private DismissCallback callback;
    TextView titleView;
    TextView bodyView;
    TextView confirmButton;
    TextView cancelButton;

    /**
     * Without a callback the buttons only dismiss, since both click handlers check for null.
     */
    public SlowInstallDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    public SlowInstallDialog(Context context, DismissCallback callback) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.slowinstallbrnch;
    }

    /**
     * Dismisses before notifying, so the callback runs after the dialog has already been asked to
     * close.
     */
    public void onConfirmClicked() {
        dismiss();
        if(callback != null) {
            callback.onConfirmed();
        }
    }

    public void onCancelClicked() {
        dismiss();
        if(callback != null) {
            callback.onCancel();
        }
    }

    public void bindTexts() {
        titleView.setText(StringResolver.getInstance().getString(968));
        bodyView.setText(StringResolver.getInstance().getString(943));
        confirmButton.setText(StringResolver.getInstance().getString(939));
        cancelButton.setText(StringResolver.getInstance().getString(589));
        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing. The
        // next line turns anti-aliasing back on, so the order of these two calls matters.
        cancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        cancelButton.getPaint().setAntiAlias(true); //抗锯齿
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.sp_ajl7);
        bodyView = findViewById(R.id.fl_aLu2);
        confirmButton = findViewById(R.id.ll_adk7);
        cancelButton = findViewById(R.id.iv_asp4);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClicked();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClicked();
            }
        });

        bindTexts();
    }

    @Override
    public void show() {
        // activityContext must be an Activity for this cast, and nothing is shown while it is
        // finishing.
        if (((Activity) activityContext).isFinishing()) return;

        super.show();

        // Layout params are applied after super.show(), so both sides wrap the content and the
        // window is centred.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }
}
