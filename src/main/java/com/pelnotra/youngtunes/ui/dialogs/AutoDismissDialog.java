/*
 * Shows a confirm/cancel dialog whose confirm button stores a preference value and finishes the
 * hosting activity. onCreate binds two buttons and three text views, subscribes to throttled click
 * streams, and passes each subscription to addDisposable. It then fills every label from resolved
 * strings. Both buttons close the dialog if it is still showing.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.TextFormatter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AutoDismissDialog extends BaseDialog {


    Button cancelButton;
    Button confirmButton;
    TextView titleView;
    TextView messageView;
    TextView hintView;

    public AutoDismissDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.justcorrectrpt;
    }

    /**
     * Relies on the fields bound in onCreate, so it is called as its last step. The message fills
     * a resolved template with the app's name resource.
     */
    public void populateTexts() {
        titleView.setText(StringResolver.getInstance().resolve(302));
        messageView.setText(TextFormatter.format(StringResolver.getInstance().resolve(486), AppContext.getString(R.string.app_name)));
        hintView.setText(StringResolver.getInstance().resolve(487));

        cancelButton.setText(StringResolver.getInstance().resolve(589));
        confirmButton.setText(StringResolver.getInstance().resolve(413));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelButton = findViewById(R.id.btn_ajm9);
        confirmButton = findViewById(R.id.sa_aOr5);
        titleView = findViewById(R.id.sp_ajl7);
        messageView = findViewById(R.id.sp_ank2);
        hintView = findViewById(R.id.iv_ank3);

        // throttleFirst passes the first click and drops any further clicks within the next three
        // seconds, so quick repeated taps do not repeat the preference write and finish.
        addDisposable(RxView.clicks(confirmButton).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The value 2 is written under AppConstants.textLowerP0, and finish is called,
                // only when the dialog's context is an Activity; with any other context the button
                // just closes the dialog.
                if (dialogContext instanceof Activity) {
                    PrefsUtil.putInt(dialogContext, AppConstants.textLowerP0, 2);
                    ((Activity) dialogContext).finish();
                }
                // Calls dismiss only while the dialog is still showing, so a late click does
                // nothing more.
                if (isShowing()) {
                    dismiss();
                }
            }
        }));

        // Cancel uses the same three-second throttle but only closes the dialog.
        addDisposable(RxView.clicks(cancelButton).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (isShowing()) {
                    dismiss();
                }
            }
        }));

        populateTexts();
    }
}
