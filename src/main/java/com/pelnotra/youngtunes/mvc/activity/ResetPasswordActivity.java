/*
 * Lets the user set a new password for the account passed in the EXTRA_ACCOUNT extra, using a
 * verification code sent to that account. A one-second Handler countdown disables the send-code
 * button while it runs; it starts in onCreate and restarts when a new code is requested. Text
 * watchers on the code, password and confirmation fields restyle the submit button and show or
 * hide the clear and eye icons. Submit checks the fields locally, then posts account, code and
 * password, and the callbacks dismiss the loading dialog, show feedback, and close the screen one
 * second after a reply with status 200. Every click goes through one onClick switch on view ids.
 */
package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.StatusBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;

import json.JsonUtils;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import tracking.AppSession;
import validation.StringValidator;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key set by start() and read in onCreate and onNewIntent.
     */
    public static final String EXTRA_ACCOUNT = StringResolver.decode("", "");
    private String account;
    private String source;
    private ImageView backButton;
    private TextView titleText;
    private TextView descText;
    private TextView agreementText;
    private ImageView clearCodeButton;
    private TextView sendCodeButton;
    private EditText codeInput;
    private IconView captchaImage;
    private TextView captchaText;
    private IconView passwordToggle;
    private EditText passwordInput;
    private IconView confirmToggle;
    private EditText confirmInput;
    private TextView statusText;
    private TextView tipText;
    private TextView submitButton;
    /**
     * Seconds left on the send-code lock; runCountdown counts it down to 0, then resets it to 60.
     */
    private int countdown = 60;
    /**
     * Toggled in onClick; false means the password field is masked, which is the starting state.
     */
    boolean passwordVisible;
    boolean confirmVisible;

    public static void start(Context context, String account) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class)
                .putExtra(EXTRA_ACCOUNT, account));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.track(this);
        setContentView(R.layout.bookanalysthndl);
        source = getIntent().getStringExtra(StringResolver.decode("", ""));
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        initViews();
        // Locks the send-code button from the start. The first tick at 1 s shows 59, the 60th at
        // 60 s shows 0, and the tick at 61 s resets to 60 and makes the button clickable again.
        runCountdown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the account used by later submit and code requests when the running activity
        // receives a new intent.
        account = intent.getStringExtra(EXTRA_ACCOUNT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void updateUi() {

    }

    /**
     * Finds every view, sets both eye icons to the masked image and routes clicks to onClick;
     * bindTexts and bindInputWatchers must run after the lookups because they use these fields.
     */
    private void initViews() {
        backButton = findViewById(R.id.rv_aGR6);
        titleText = findViewById(R.id.sp_ajl7);
        sendCodeButton = findViewById(R.id.btn_apP4);
        descText = findViewById(R.id.fl_ajF8);
        agreementText = findViewById(R.id.rv_ajF1);
        codeInput = findViewById(R.id.sp_aau3);
        clearCodeButton = findViewById(R.id.sp_ako5);
        captchaImage = findViewById(R.id.sa_aot0);
        captchaText = findViewById(R.id.iv_aLT4);
        passwordToggle = findViewById(R.id.rl_arD6);
        passwordInput = findViewById(R.id.btn_aJA6);
        confirmToggle = findViewById(R.id.rv_aiB3);
        // The same image value that onClick uses for the masked state, matching the initial hidden
        // passwords.
        passwordToggle.setMyImageDrawable(212);
        confirmToggle.setMyImageDrawable(212);
        confirmInput = findViewById(R.id.sp_aof0);
        statusText = findViewById(R.id.ll_ajP0);
        tipText = findViewById(R.id.ll_abF8);
        submitButton = findViewById(R.id.sp_aPP2);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        confirmToggle.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        bindTexts();
        bindInputWatchers();
    }

    // Ticks once per second, re-posting itself until the countdown reaches zero
    private void runCountdown() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the chain once the activity is closing, so no tick changes views after
                // finish.
                if (isFinishing()) return;
                if (countdown > 0) {
                    countdown--;
                    sendCodeButton.setText(StringResolver.instance().getString(1057) + " " + countdown + "");
                    // Cleared on every tick, so the send-code case in onClick can't fire again
                    // until the reset branch restores it.
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setTextColor(AppContext.getColor(R.color.rv_ajp));
                    runCountdown();
                } else {
                    // Reset so the next tap starts a full 60-second lock.
                    countdown = 60;
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setText(StringResolver.instance().getString(1057));
                    sendCodeButton.setTextColor(AppContext.getColor(R.color.fl_asr));
                }
            }
        }, 1000);
    }

    /**
     * All three watchers follow one pattern: hide the field's icon when the field is empty, then
     * recompute the submit button's look.
     */
    private void bindInputWatchers() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearCodeButton.setVisibility(View.GONE);
                } else {
                    clearCodeButton.setVisibility(View.VISIBLE);
                }
                refreshSubmitState();
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    passwordToggle.setVisibility(View.GONE);
                } else {
                    passwordToggle.setVisibility(View.VISIBLE);
                }
                refreshSubmitState();
            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    confirmToggle.setVisibility(View.GONE);
                } else {
                    confirmToggle.setVisibility(View.VISIBLE);
                }
                refreshSubmitState();
            }
        });
    }

    /**
     * Only changes the button's look and doesn't block clicks; submit() repeats its own checks.
     * Values are trimmed, so a field holding only spaces counts as empty.
     */
    private void refreshSubmitState() {
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(code)) {
            submitButton.setBackground(getResources().getDrawable(R.drawable.scanexplicitscop));
            submitButton.setTextColor(Color.parseColor(""));
            return;
        }
        submitButton.setBackground(getResources().getDrawable(R.drawable.iteminvolveprc));
        submitButton.setTextColor(Color.parseColor(""));
    }

    /**
     * Runs every check before returning, so several messages can appear at once: an empty code
     * together with mismatched passwords shows both the code error and the mismatch text. An empty
     * account blocks the request without showing any message.
     */
    private void submit() {
        // Made visible first so that the error icon set by the code check can be seen.
        captchaImage.setVisibility(View.VISIBLE);
        boolean canSubmit = true;
        if (TextUtils.isEmpty(account)) {
            canSubmit = false;
        }

        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            captchaImage.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.unitredirectskll));
            captchaText.setText(StringResolver.instance().getString(850));
            canSubmit = false;
        }

        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmInput.getText().toString().trim();
        // Equality is checked first, so the password rule message shows only when both fields
        // match but fail StringValidator.isValidPassword.
        if (!TextUtils.equals(password, confirmPassword)) {
            statusText.setText(StringResolver.instance().getString(243));
            statusText.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
            canSubmit = false;
        } else if (!StringValidator.isValidPassword(confirmPassword)) {
            statusText.setText(StringResolver.instance().getString(523));
            statusText.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
            canSubmit = false;
        }

        if (!canSubmit) return;
        // The password is sent trimmed, as compared above.
        resetPassword(account, code, password);
    }

    private void bindTexts() {
        // The account is wrapped in a colored font tag and inserted into the formatted string,
        // which is then rendered as HTML below.
        String accountText = String.format(StringResolver.instance().getString(1124), "<font color='#3CDEF4'>" + account + "</font>");
        agreementText.setText(accountText);
        // Html.FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            agreementText.setText(Html.fromHtml(accountText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            agreementText.setText(Html.fromHtml(accountText));
        }
        codeInput.setHint(StringResolver.instance().getString(860));
        statusText.setText(StringResolver.instance().getString(523));
        statusText.setTextColor(Color.parseColor(""));
        descText.setText(StringResolver.instance().getString(1141));
        titleText.setText(StringResolver.instance().getString(1134));
        tipText.setText(StringResolver.instance().getString(940));
        submitButton.setText(StringResolver.instance().getString(947));
        passwordInput.setHint(StringResolver.instance().getString(950));
        confirmInput.setHint(StringResolver.instance().getString(964));
        sendCodeButton.setText(StringResolver.instance().getString(1057));
    }

    private void resetPassword(String account, String code, String password) {
        // Clears earlier feedback before showing the blocking dialog and sending the request.
        clearCaptcha();
        LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();

        ApiRequests.postThreeStringsThree(account, code, password, new DetailedResultCallback() {
            @Override
            public void onSuccess(int eventType, String message) {
            }

            @Override
            public void onFailure(int responseCode, String message) {
                dismissDialog(dialog);
                showCaptchaImage();
                // The reply is read as a StatusBean; a null bean or a status other than 200 leaves
                // the screen open with only the captcha icon reset.
                StatusBean bean = JsonUtils.parse(message, StatusBean.class);
                if (bean != null && bean.status == 200) {
                    ToastUtils.show(StringResolver.instance().getString(965));
                    // finish() runs 1000 ms later, after the toast has been shown on the
                    // still-open screen.
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }

            }

            @Override
            public void onResultWithMessage(int eventType, String message, String extra) {
                dismissDialog(dialog);
                // Other event types only dismiss the dialog.
                if (eventType == 504) {
                    captchaImage.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.unitredirectskll));
                    captchaText.setText(StringResolver.instance().getString(841));
                    // Clearing the code fires its watcher, which hides the clear icon and restyles
                    // the submit button.
                    codeInput.setText("");
                }
                if (eventType == 500) {
                    ToastUtils.show(StringResolver.instance().getString(334));
                }
            }
        });
    }

    /**
     * Differs from showCaptchaImage only in the image: here setImageResource(0) removes it, while
     * showCaptchaImage sets an icon.
     */
    private void clearCaptcha() {
        statusText.setText(StringResolver.instance().getString(523));
        statusText.setTextColor(Color.parseColor(""));
        captchaImage.setImageResource(0);
        captchaText.setText("");
    }

    private void showCaptchaImage() {
        statusText.setText(StringResolver.instance().getString(523));
        statusText.setTextColor(Color.parseColor(""));
        captchaImage.setMyImageDrawable(226);
        captchaText.setText("");
    }

    public void requestCode() {
        showLoading(0);
        // Sends the stored account with the value 1; success and result replies show the server's
        // message, a failure shows a fixed message.
        ApiRequests.postStringAndInt(account, 1, new DetailedResultCallback() {
            @Override
            public void onSuccess(int eventType, String message) {
                dismissLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(int responseCode, String message) {
                dismissLoading();
                ToastUtils.show(StringResolver.decode("", ""));
            }

            @Override
            public void onResultWithMessage(int eventType, String message, String extra) {
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_aGR6:
                finish();
                break;
            case R.id.sp_aPP2:
                submit();
                break;
            case R.id.sp_ako5:
                // Setting empty text fires the code watcher, which hides this clear button again.
                codeInput.setText("");
                break;
            case R.id.btn_apP4:
                // The lock starts before the request, so it runs whatever the request's result.
                runCountdown();
                requestCode();
                break;
            case R.id.rl_arD6:
                passwordVisible = !passwordVisible;
                // HideReturnsTransformationMethod shows plain text and
                // PasswordTransformationMethod masks it; the cursor is then moved back to the end
                // of the text.
                passwordInput.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.length());
                if (passwordVisible) {
                    passwordToggle.setMyImageDrawable(86);
                } else {
                    passwordToggle.setMyImageDrawable(212);
                }
                break;
            case R.id.rv_aiB3:
                confirmVisible = !confirmVisible;
                confirmInput.setTransformationMethod(confirmVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                confirmInput.setSelection(confirmInput.length());
                if (confirmVisible) {
                    confirmToggle.setMyImageDrawable(86);
                } else {
                    confirmToggle.setMyImageDrawable(212);
                }
                break;
        }
    }
}
