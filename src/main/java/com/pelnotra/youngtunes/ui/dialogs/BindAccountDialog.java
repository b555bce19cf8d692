/*
 * Shows a prompt with the app name, the account and an optional icon, all read once in onCreate.
 * The setters must therefore be called before the dialog is shown. Cancel calls the listener's
 * onCancel when there is one. Confirm calls onConfirm or, without a listener, opens the login page
 * when the context is an Activity. Both buttons then dismiss, and every dismissal clears the
 * stored password.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

/**
 * Tells the user the account is already bound (to the app named, when the server names it).
 * With a listener, the buttons go to the listener; opened from sign-up, confirm opens the login
 * page for that account.
 */
public class BindAccountDialog extends BaseDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;
    private String source;
    private String type;
    private String account;
    private String password;
    private String appName;
    private String appIcon;

    /**
     * The listener form: the buttons go to the listener, and source and type stay null.
     */
    public BindAccountDialog(Context context, Listener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    /**
     * The form without a listener: confirm goes to the login page, given source and the account
     * set later.
     */
    public BindAccountDialog(Context context, String source, String type) {
        super(context, R.style.NoBackGroundDialog);
        this.source = source;
        this.type = type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** The password typed with the account; kept while the dialog is open, never shown. */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Read only when the dialog is created; the icon is shown only when it is non-empty.
     */
    public void setAppInfo(String appName, String appIcon) {
        this.appName = appName;
        this.appIcon = appIcon;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout from getLayoutId, so it must run before the views
        // below are looked up.
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.prompt_title);
        TextView message = findViewById(R.id.prompt_message);
        ImageView image = findViewById(R.id.prompt_image);
        // Null values show as empty text rather than the layout's own text.
        title.setText(appName != null ? appName : "");
        message.setText(account != null ? account : "");
        // Without an icon the image keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(appIcon)) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(image, appIcon);
        }
        // The listener is told before the dialog closes, and the dialog closes even without a
        // listener.
        findViewById(R.id.prompt_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        findViewById(R.id.prompt_confirm).setOnClickListener(v -> {
            // A listener takes precedence; the login page opens only when there is none.
            if (listener != null) {
                listener.onConfirm();
            } else if (context instanceof Activity) {
                UIHelper.openLoginPage((Activity) context, source, account);
            }
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal, including through both buttons, so the password is not kept
        // after the dialog closes.
        password = null;
        super.dismiss();
    }
}
