package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;

/**
 * Adds a user to the signed-in main account's shared account, by the e-mail of the user's account.
 * The shared users list opens it for a result and reloads once it returns.
 */
public class AddUserActivity extends BaseActivity {

    /** Opens the page; the caller reloads its list when it returns with requestCode. */
    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddUserActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_user;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText mail = findViewById(R.id.add_user_mail);
        TextView error = findViewById(R.id.add_user_error);
        findViewById(R.id.add_user_submit).setOnClickListener(v -> {
            String address = mail.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                error.setText(R.string.add_user_empty);
                return;
            }
            error.setText("");
            ApiRequests.addUser(address, new ResultCallback() {
                @Override
                public void onSuccess(int code, String message) {
                    // the server refused (no such account, the shared account is full ...)
                    error.setText(message);
                }

                @Override
                public void onFailure(int code, String json) {
                    // status 200: the user is in
                    setResult(RESULT_OK);
                    finish();
                }
            });
        });
    }
}
