/*
 * Runs the login screen, where a user signs in with email and password, phone number and password,
 * or a Google or Facebook account. Each path checks or gathers the credentials, shows a loading
 * dialog, sends them through ApiRequests and parses the reply into a LoginResultBean.
 * handleLoginSuccess then fetches the profile, saves it locally, may start a data sync and posts
 * an EventBus event. onCreate reads intent extras for the source tag, starting tab and any
 * prefilled account and password, and must read them before initViews, which restores the inputs
 * from them. The email and phone tabs share one login button, and a country-code picker supplies
 * the prefix for phone logins.
 */
package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.CountryCodeBean;
import com.pelnotra.youngtunes.data.bean.LoginResultBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.mvc.model.UserInfoResponse;
import com.pelnotra.youngtunes.ui.adapter.StringListAdapter;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.dialogs.InputCodeDialog;
import com.pelnotra.youngtunes.ui.dialogs.ShareDialog4;
import com.pelnotra.youngtunes.ui.popwindow.FullscreenPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.GoogleLoginHelper;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.FacebookLoginHelper;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import tracking.AppSession;
import validation.StringValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view that initViews wires up, and onClick
 * dispatches on the view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys for a prefilled account and password. onCreate and onNewIntent read both,
     * and restoreInputs copies them into the email or the phone fields.
     */
    public static final String ACCOUNT_EXTRA = StringResolver.decode("", "");
    public static final String PASSWORD_EXTRA = StringResolver.decode("", "");

    private LinearLayout googleLoginLayout;
    private LinearLayout facebookLoginLayout;
    private TextView agreementLink;
    private LinearLayout bottomLayout;
    private LinearLayout rootLayout;
    /**
     * Comes from the launching intent and is passed to every event report and to the screens and
     * dialogs opened from here. Its value "8", "9" or "28" chooses which notice initViews shows.
     */
    private String sourceTag;
    private LinearLayout phoneTab;
    private LinearLayout emailTab;
    private View emailPanel;
    private View phonePanel;
    private TextView emailTabText;
    private TextView phoneTabText;
    private View emailIndicator;
    private View phoneIndicator;
    private TextView countryCodeView;
    private EditText phoneNumberInput;
    private TextView phoneError;
    private EditText phonePasswordInput;
    private IconView headerImage;
    private IconView phonePasswordToggle;
    private TextView phonePasswordError;
    private GoogleLoginHelper googleSignInHelper;
    /**
     * Request code passed to the Google sign-in flow. onActivityResult treats a result as a Google
     * sign-in only when its request code equals this value.
     */
    private int googleSignInRequestCode = 0x65;
    /**
     * Read from an int extra that defaults to 0. When it is 3, a successful login posts a second
     * EventBus event after the login-success one.
     */
    private int entryType;

    /**
     * Styles the login button as active only when both the account and the password of the
     * selected tab are non-empty after trimming. For example, a phone number of "   " trims to
     * empty, so the button keeps the inactive drawable. It changes only the look; the click
     * handler runs validation whatever the style.
     */
    private void updateLoginButtonState() {
        String password;
        String account;
        // The email tab's selected state decides which pair is read, so this relies on onClick and
        // onCreate setting the selected state of both tabs.
        if (emailTab.isSelected()) {
            password = passwordInput.getText().toString().trim();
            account = accountInput.getText().toString().trim();
        } else {
            password = phonePasswordInput.getText().toString().trim();
            account = phoneNumberInput.getText().toString().trim();
        }

        if (!TextUtils.isEmpty(password)&&!TextUtils.isEmpty(account)) {
            loginButton.setBackground(getResources().getDrawable(R.drawable.sidereferencevl));
            loginButton.setTextColor(AppContext.getColor(R.color.rv_alH));
        } else {
            loginButton.setBackground(getResources().getDrawable(R.drawable.findlatencychng));
            loginButton.setTextColor(AppContext.getColor(R.color.rv_ajp));
        }
    }

    /**
     * Blanks the error labels of both tabs, so a new validation or a parsed login reply never
     * leaves an old message on the other tab.
     */
    private void clearErrorTexts() {
        accountError.setText("");
        passwordError.setText("");
        phoneError.setText("");
        phonePasswordError.setText("");
    }

    /**
     * Country rows cached after the first load. Elements 2 and 3 of a row form the picker label,
     * and element 3 alone becomes the tag that submitPhoneLogin puts in front of the number.
     */
    private CountryCodeBean countryData;

    /**
     * Reuses the cached rows when there are any, so the picker opens without a request. Otherwise
     * it requests them and opens the popup from the callback.
     */
    private void onCountryCodeClick() {
        if (countryData != null && countryData.data != null && countryData.data.size() > 0) {
            showCountryPopup(countryData);
            return;
        }
        MovieApi.getCountryCodes(new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String response) {
                ToastUtils.show(response);
            }

            @Override
            public void onFailure(int errorCode, String response) {
                countryData = JsonUtils.fromJson(response, CountryCodeBean.class);
                showCountryPopup(countryData);
            }
        });
    }

    /**
     * Fetches the country rows at startup and caches them for the picker. It preselects the row
     * whose element 2 equals the device country, ignoring case, so a phone login has a prefix tag
     * without opening the picker.
     */
    private void loadCountryCodes() {
        MovieApi.getCountryCodes(new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String response) {
            }

            @Override
            public void onFailure(int errorCode, String response) {
                countryData = JsonUtils.fromJson(response, CountryCodeBean.class);
                String name = DeviceInfo2.getCountry(AppContext.getContext());
                if (countryData != null && countryData.data != null && countryData.data.size() > 0) {
                    // The loop does not stop at a match, so if several rows match the device
                    // country, the last one sets the label and the tag.
                    for (List<String> objects : countryData.data) {
                        if (objects.get(2).toLowerCase().equals(name.toLowerCase())) {
                            // The label joins element 2 and element 3 with a space, while the tag
                            // keeps only element 3, which submitPhoneLogin reads back as the
                            // prefix.
                            countryCodeView.setText(objects.get(2) + " " + objects.get(3));
                            countryCodeView.setTag(objects.get(3));
                        }
                    }
                }
            }
        });
    }

    /**
     * Starting tab from the intent. "1" selects email and "2" selects phone; any other value,
     * including null, leaves the email tab that initViews selects.
     */
    private String loginMode;
    private CallbackManager callbackManager;
    private FacebookLoginHelper facebookHelper;
    /**
     * Holds the prefilled account from the intent until restoreInputs uses it. Each email submit
     * or forgot-password tap then overwrites it with the trimmed email, and the 502 dialog in
     * loginWithEmail reads it as its link.
     */
    private String accountText;
    private String passwordText;
    private ImageView backButton;
    private EditText accountInput;
    private TextView accountError;
    private EditText passwordInput;
    private TextView passwordError;
    private TextView forgotPasswordButton;
    private TextView helpButton;
    private TextView loginButton;
    private TextView noticeView;
    private TextView noticeTextView;

    @Override
    protected void updateUi() {
        headerImage.setMyImageDrawable(0x7);
    }

    /**
     * Second stage shared by all four login paths. With the uid from the login reply it fetches
     * the full profile and tags it with logType: "1" from Google and Facebook, "2" from email and
     * phone. It saves the profile together with the login result and then chooses how to sync. A
     * null profile only shows a toast, so nothing is saved and no success event is sent.
     */
    private void handleLoginSuccess(final LoginResultBean loginBean, final String logType) {
        final LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        final String uid = loginBean.data.uid;
        final String fav_plid = loginBean.data.fav_plid;
        ApiRequests.fetchUserInfo(uid, new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String response) {
                dismissDialog(dialog);
                // -2 is the only error code this callback shows to the user; any other code just
                // closes the dialog.
                if (errorCode == -2) {
                    ToastUtils.show(StringResolver.getInstance().getString(334));
                }
            }

            @Override
            public void onFailure(int errorCode, String response) {
                dismissDialog(dialog);
                AccountBean userInfo = JsonUtils.fromJson(response, UserInfoResponse.class).data;
                if (userInfo != null) {
                    userInfo.logtype = logType;
                    UserSyncHelper.saveUserInfo(loginBean, userInfo);
                    // msync chooses the sync direction: "0" uploads the local play history and "1"
                    // pulls remote data. Any other value, including null, skips syncing, but the
                    // login still completes.
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        UserSyncHelper.uploadPlayHistory();
                    } else if (TextUtils.equals(userInfo.msync, "1")) {
                        UserSyncHelper.syncRemoteData();
                    }
                    // The session update and the broadcasts run only for a non-null profile, and
                    // only after saveUserInfo has returned.
                    AppSession.onLoginSuccess();
                    EventBus.getInstance().post(CommonConstants.loginSuccess);
                    if (entryType==3){
                        EventBus.getInstance().post(CommonConstants.versionUrl);
                    }
                } else {
                    String toast = StringResolver.decode("", "");
                    ToastUtils.show(toast);
                }
            }
        });
    }

    /**
     * Creates the Facebook CallbackManager before any login can start. onActivityResult forwards
     * every activity result to it whenever it is non-null.
     */
    private void setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        facebookHelper = new FacebookLoginHelper(this, callbackManager);
        facebookHelper.setCallback(new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onError(FacebookException exception) {
                // Each outcome first dismisses the loading dialog that the Facebook button showed.
                // Failures report "2","2" with the message and show that message as a toast;
                // success reports "2","1".
                EventReporter.reportThirdPartyLogin("2", "2", exception.getMessage());

                dismissLoading();
                ToastUtils.show(exception.getMessage());
            }

            @Override
            public void onFailed(JSONObject object, GraphResponse response) {
                EventReporter.reportThirdPartyLogin("2", "2", response.toString());

                dismissLoading();
                ToastUtils.show(response.toString());
            }

            @Override
            public void onSuccess(JSONObject object, GraphResponse response) {
                EventReporter.reportThirdPartyLogin("2", "1", "");
                dismissLoading();
                String id = object.optString(StringResolver.decode("", ""));
                String name = object.optString(StringResolver.decode("", ""));
                String email = object.optString(StringResolver.decode("", ""));
                String photoUrl = StringResolver.decode("", "") + id + StringResolver.decode("", "");
                submitFacebookLogin(id, name, photoUrl, email);
            }
        });
    }

    /**
     * Looks up every view, makes this activity their click listener, selects the email tab and
     * sets the localized texts. It then adds the text watchers and restores the prefilled input.
     * The restore runs after the watchers are added, so filling the fields also restyles the login
     * button.
     */
    private void initViews() {
        headerImage = (IconView) findViewById(R.id.ll_aky7);
        backButton = findViewById(R.id.rv_aGR6);
        accountInput = findViewById(R.id.sp_asC8);
        accountError = findViewById(R.id.ll_aPg4);
        passwordToggle = findViewById(R.id.rl_arD6);
        passwordInput = findViewById(R.id.btn_aJA6);
        passwordError = findViewById(R.id.iv_aJs1);
        forgotPasswordButton = findViewById(R.id.ll_akm0);
        helpButton = findViewById(R.id.rv_ahK2);
        loginButton = findViewById(R.id.rv_aIP7);
        phoneTab = findViewById(R.id.rl_arH1);
        emailTab = findViewById(R.id.iv_aAa5);
        emailPanel = findViewById(R.id.sa_apo9);
        phonePanel = findViewById(R.id.fl_aQT2);
        emailTabText = findViewById(R.id.ll_acz2);
        phoneTabText = findViewById(R.id.sp_agX6);
        emailIndicator = findViewById(R.id.iv_aOz1);
        phoneIndicator = findViewById(R.id.sa_aDK4);
        countryCodeView = findViewById(R.id.iv_acy7);
        phoneNumberInput = findViewById(R.id.sp_aSL0);
        phoneError = findViewById(R.id.ll_aoY4);
        phonePasswordInput = findViewById(R.id.sp_aQD9);
        phonePasswordToggle = findViewById(R.id.btn_aBu9);
        phonePasswordError = findViewById(R.id.btn_aCA2);
        agreementLink = findViewById(R.id.rl_ajJ1);
        googleLoginLayout = findViewById(R.id.rv_aFp5);
        noticeView = findViewById(R.id.iv_aRZ9);
        noticeTextView=findViewById(R.id.sp_ahH5);
        facebookLoginLayout = findViewById(R.id.sa_aRB2);
        // Both password toggles start with the icon that onClick uses for the masked state, which
        // matches passwordVisible and phonePasswordVisible starting false.
        phonePasswordToggle.setMyImageDrawable(0xd4);
        passwordToggle.setMyImageDrawable(0xd4);
        TextView textView1 = findViewById(R.id.btn_aru4);
        TextView textView2 = findViewById(R.id.rv_aqL1);
        textView1.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        emailTabText.setText(StringResolver.getInstance().getString(596));
        phoneTabText.setText(StringResolver.getInstance().getString(1051));

        backButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        phonePasswordToggle.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        googleLoginLayout.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        // Email is the default tab and panel; onCreate may switch to the phone tab afterwards,
        // depending on loginMode.
        emailTab.setSelected(true);
        phoneTab.setSelected(false);
        emailPanel.setVisibility(View.VISIBLE);
        phonePanel.setVisibility(View.GONE);
        agreementLink.setText(StringResolver.getInstance().getString(0x144));
        agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginButton.setText(StringResolver.getInstance().getString(0x1a5));
        forgotPasswordButton.setText(StringResolver.getInstance().getString(0x1b6));
        helpButton.setText(StringResolver.getInstance().getString(0x1b6));
        ((TextView) findViewById(R.id.sp_ajl7)).setText(StringResolver.getInstance().getString(0x1a5));
        accountInput.setHint(StringResolver.getInstance().getString(0x254));
        passwordInput.setHint(StringResolver.getInstance().getString(0x2a4));
        phoneNumberInput.setHint(StringResolver.getInstance().getString(0x319));
        phonePasswordInput.setHint(StringResolver.getInstance().getString(0x2a4));
        setupTextWatchers();
        restoreInputs();
        // sourceTag "8" or "9" shows noticeView with one message. "28" shows noticeTextView and
        // hides noticeView. Any other tag leaves both views as the layout sets them.
        if (TextUtils.equals(sourceTag, "8")||TextUtils.equals(sourceTag, "9")) {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(StringResolver.getInstance().getString(0x36b));
        } else if (TextUtils.equals(sourceTag, "28")) {
            noticeTextView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.GONE);
            noticeTextView.setText(StringResolver.getInstance().getString(0x519));
        }
    }

    /**
     * Each of the four inputs restyles the login button after every edit, which keeps the button's
     * look in step with the text of the selected tab.
     */
    private void setupTextWatchers() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        phonePasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        bottomLayout = findViewById(R.id.btn_aPc6);
        rootLayout = findViewById(R.id.rl_aAE1);
        // Hide the bottom bar while the soft keyboard takes up the screen
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rect);
                // The height is the part of the root view below the visible window frame. For
                // example, a root of 2000 px with a frame bottom at 1150 gives 850, which is over
                // the 200 limit, so the bar hides. A gap of 0 or a small inset such as 120 keeps
                // it shown.
                int height = rootLayout.getRootView().getHeight() - rect.bottom;
                if (height <= 200) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Mode 1 shows the email panel and highlights its text and indicator; any other value shows
     * the phone panel. Only the views change, so callers must set each tab's selected state
     * themselves, because updateLoginButtonState and the login click read isSelected.
     */
    private void switchLoginTab(int mode) {
        if (mode == 1) {
            emailPanel.setVisibility(View.VISIBLE);
            phonePanel.setVisibility(View.GONE);

            emailTabText.setTextColor(AppContext.getColor(R.color.rv_alH));
            emailIndicator.setBackgroundColor(AppContext.getColor(R.color.rv_alH));

            phoneTabText.setTextColor(AppContext.getColor(R.color.rv_ajp));
            phoneIndicator.setBackgroundColor(AppContext.getColor(R.color.sp_aqA));
        } else {
            emailPanel.setVisibility(View.GONE);
            phonePanel.setVisibility(View.VISIBLE);

            emailTabText.setTextColor(AppContext.getColor(R.color.rv_ajp));
            emailIndicator.setBackgroundColor(AppContext.getColor(R.color.sp_aqA));

            phoneTabText.setTextColor(AppContext.getColor(R.color.rv_alH));
            phoneIndicator.setBackgroundColor(AppContext.getColor(R.color.rv_alH));
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
     * drawable's minimum size. The icon goes in the bottom slot of the account field, and the show
     * and hide methods differ only in which drawable they place.
     */
    private void showAccountWarningIcon() {
        Drawable drawable = this.getResources().getDrawable(R.drawable.termmistakegrop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.accountInput.setCompoundDrawables(null, null, null, drawable);
    }

    private void hideAccountWarningIcon() {
        Drawable drawable = this.getResources().getDrawable(R.drawable.linkoverflowsond);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.accountInput.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Validates the email tab and collects every error before returning, so an empty account, a
     * bad email format and an empty password can all show at once. Each failure also sends a login
     * error report. Only when all checks pass does it call loginWithEmail.
     */
    private void submitEmailLogin() {
        boolean valid = true;
        clearErrorTexts();
        accountText = accountInput.getText().toString().trim();
        if (TextUtils.isEmpty(accountText)) {
            accountError.setText(StringResolver.getInstance().getString(521));
            accountError.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
            EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), accountText);
            valid = false;
        } else {
            // The format check runs only for a non-empty account, so an empty field shows the
            // empty-account message rather than the invalid-email one.
            if (StringValidator.isValidEmail(accountText)) {
                accountError.setText("");
            } else {
                accountError.setText(StringResolver.getInstance().getString(536));
                accountError.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
                EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), accountText);
                valid = false;
            }
        }
        String passwd = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(passwd)) {
            passwordError.setText(StringResolver.getInstance().getString(0x20c));
            passwordError.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
            EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), accountText);
            valid = false;
        }
        if (!valid) {
            return;
        }
        loginWithEmail(accountText, passwd);
    }

    /**
     * Uses the same collect-all-errors pattern as the email tab but does not check the number's
     * format. Values that pass go to loginWithPhone with the picker's tag in front.
     */
    private void submitPhoneLogin() {
        boolean valid = true;
        clearErrorTexts();
        String phone = phoneNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phoneError.setText(StringResolver.getInstance().getString(0x41c));
            phoneError.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
            EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), phone);
            valid = false;
        } else {
            phoneError.setText("");
        }
        String pwd = phonePasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            phonePasswordError.setText(StringResolver.getInstance().getString(0x20c));
            phonePasswordError.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
            EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), phone);
            valid = false;
        }
        if (!valid) {
            return;
        }
        // The prefix is the tag set by loadCountryCodes or by the picker. For example, tag "+44"
        // and number "7700900" are sent as "+447700900".
        String code = (String) countryCodeView.getTag();
        loginWithPhone(code + phone, pwd);
    }

    /**
     * Uses the same bounds-then-set pattern as the account icon, on the email password field.
     */
    private void showPasswordWarningIcon() {
        Drawable drawable = this.getResources().getDrawable(R.drawable.termmistakegrop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.passwordInput.setCompoundDrawables(null, null, null, drawable);
    }

    private void hidePasswordWarningIcon() {
        Drawable drawable = this.getResources().getDrawable(R.drawable.linkoverflowsond);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.passwordInput.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Mode "1" fills the email fields and "2" the phone fields; any other mode writes nothing.
     * Empty values are skipped, so existing text is never blanked, and the cursor is placed after
     * the restored text.
     */
    private void restoreInputs() {
        if (TextUtils.equals(loginMode, "1")) {
            if (!TextUtils.isEmpty(accountText)) {
                accountInput.setText(accountText);
                accountInput.setSelection(accountText.length());
            }
            if (!TextUtils.isEmpty(passwordText)) {
                passwordInput.setText(passwordText);
                passwordInput.setSelection(passwordText.length());
            }
        } else if (TextUtils.equals(loginMode, "2")) {
            if (!TextUtils.isEmpty(accountText)) {
                phoneNumberInput.setText(accountText);
                phoneNumberInput.setSelection(accountText.length());
            }
            if (!TextUtils.isEmpty(passwordText)) {
                phonePasswordInput.setText(passwordText);
                phonePasswordInput.setSelection(passwordText.length());
            }
        }
    }

    /**
     * Reused buffer for search matches. The adapter gets it while a keyword is typed and gets the
     * full bean.data again when the keyword is empty.
     */
    private List<List<String>> countryList = new ArrayList<>();

    /**
     * Builds a full-screen picker over bean.data. Choosing a row sets the country label and tag
     * the same way loadCountryCodes does, then closes the popup.
     */
    private void showCountryPopup(final CountryCodeBean bean) {
        countryList.clear();
        View contentView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.codeoppositesyntx, null);
        FullscreenPopup fullscreenPopup = new FullscreenPopup(contentView, null);
        final PopupWindow popupWindow = fullscreenPopup.getPopupWindow();
        RecyclerView countryRecyclerView = contentView.findViewById(R.id.sa_aLR2);
        View contentContainer = contentView.findViewById(R.id.rv_aCb3);
        final EditText searchInput = contentView.findViewById(R.id.btn_abb7);
        IconView backButton = contentView.findViewById(R.id.ll_aSk9);
        backButton.setMyImageDrawable(0x121);
        searchInput.setHint(StringResolver.getInstance().getString(0x429));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LoginActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        countryRecyclerView.setLayoutManager(linearLayoutManager);
        final StringListAdapter adapter = new StringListAdapter(this);
        adapter.setRows(bean.data);
        adapter.setOnItemClickListener(new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> item) {
                countryCodeView.setText(item.get(2) + " " + item.get(3));
                countryCodeView.setTag(item.get(3));
                popupWindow.dismiss();
            }
        });
        countryRecyclerView.setAdapter(adapter);
        // Filter by prefix of either name or of the dial code without its leading character
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                countryList.clear();
                String keyword = editable.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    for (List<String> item : bean.data) {
                        String nameEn = item.get(1);
                        String nameCn = item.get(2);
                        String code = item.get(3);
                        int length = keyword.length();
                        // A name matches only when the keyword is strictly shorter than the name
                        // and equals its start, ignoring case. For example, "fr" matches "France",
                        // but the keyword "France" does not match that row through this name. The
                        // code branch starts comparing at the second character, so "44" matches
                        // "+44" (length 2 < 3, substring "44").
                        if (length < nameEn.length() && nameEn.substring(0, length).toLowerCase().equals(keyword.toLowerCase())) {
                            countryList.add(item);
                        } else if (length < nameCn.length() && nameCn.substring(0, length).toLowerCase().equals(keyword.toLowerCase())) {
                            countryList.add(item);
                        } else if (length < code.length() && code.substring(1, length + 1).toLowerCase().equals(keyword.toLowerCase())) {
                            countryList.add(item);
                        }
                    }
                    adapter.setRows(countryList);
                    adapter.notifyDataSetChanged();
                } else {
                    countryList.clear();
                    adapter.setRows(bean.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        // A tap on the popup's root view dismisses it. The empty listener on contentContainer
        // takes taps inside the panel, so those taps do not reach the root and close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Forwards every result to the Facebook CallbackManager when it exists. It then handles a
     * Google sign-in only for its own request code and only when a non-null account comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == googleSignInRequestCode) {
            GoogleSignInAccount account = googleSignInHelper.getSignInAccount(data);
            if (account != null) {
                // Google success is reported only after loginWithGoogle returns without throwing.
                // An exception is reported with "1","2" and its message is shown as a toast.
                try {
                    dismissLoading();
                    loginWithGoogle(account);
                    EventReporter.reportThirdPartyLogin("1", "1", "");
                } catch (Exception e) {
                    EventReporter.reportThirdPartyLogin("1", "2", e.getMessage());
                    ToastUtils.show(e.getMessage());
                }
            }
        }
    }

    /**
     * Sends the Google account to the server: the email in two parameters, the id, the photo URL
     * as a string (a null Uri becomes "null" through the concatenation) and the display name. A
     * parsed reply with data goes to handleLoginSuccess with logType "1"; a reply without data
     * only shows a toast.
     */
    private void loginWithGoogle(GoogleSignInAccount account) {
        final LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        ApiRequests.postManyFieldsWithFlags(2, account.getEmail(), account.getEmail(), "", 1, account.getId(), account.getPhotoUrl() + "", account.getDisplayName(), new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String response) {
                dismissDialog(dialog);
                if (errorCode == -2) {
                    ToastUtils.show(StringResolver.getInstance().getString(0x14e));
                }
            }

            @Override
            public void onFailure(int errorCode, String response) {
                dismissDialog(dialog);
                LoginResultBean bean = JsonUtils.fromJson(response, LoginResultBean.class);
                if (bean.data == null) {
                    String toast = StringResolver.decode("", "");
                    ToastUtils.show(toast);
                    return;
                }
                handleLoginSuccess(bean, "1");
            }
        });
    }

    private void loginWithEmail(final String account, String passwd) {
        final LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        ApiRequests.postIntStringIntStringTwo(2, account, passwd, 0, "", new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String response) {
                dismissDialog(dialog);
                // 502 clears the account error and opens a ShareDialog4 linked to accountText. The
                // local variable dialog hides the loading dialog's name here; that loading dialog
                // has already been dismissed above.
                if (errorCode == 502) {
                    EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), account);
                    accountError.setText("");
                    ShareDialog4 dialog = new ShareDialog4(context, sourceTag);
                    dialog.setLink(accountText);
                    dialog.show();
                } else if (errorCode == 503) {
                    EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), account);
                    passwordError.setText(StringResolver.getInstance().getString(0x2ac));
                    passwordError.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
                }  else if (errorCode == -2) {
                    EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), account);
                    ToastUtils.show(StringResolver.getInstance().getString(0x14e));
                } else {
                    EventReporter.reportLoginError(sourceTag, 2,"2","2", response, account);
                }
            }

            @Override
            public void onFailure(int errorCode, String response) {
                dismissDialog(dialog);
                // Every error label is cleared before data is checked, so even a reply without
                // data removes old validation messages.
                clearErrorTexts();
                LoginResultBean bean = JsonUtils.fromJson(response, LoginResultBean.class);
                if (bean.data == null) {
                    String obj = StringResolver.decode("", "");
                    ToastUtils.show(obj);
                    return;
                }
                // The success report is sent before the profile fetch, so it counts a valid login
                // reply, not a finished profile load.
                EventReporter.reportLoginAction(sourceTag, 2,"2","1","success");
                handleLoginSuccess(bean, "2");
            }
        });
    }

    /**
     * Facebook version of the social login. It sends the email, two empty strings, flag 2 where
     * Google passes 1, then the id, photo URL and name, and it also finishes through
     * handleLoginSuccess with logType "1".
     */
    private void submitFacebookLogin(String id, String name, String photoUrl, String email) {
        final LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        ApiRequests.postManyFieldsWithFlags(2, email, "", "", 2, id, photoUrl, name, new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String response) {
                dismissDialog(dialog);
                if (errorCode == -2) {
                    ToastUtils.show(StringResolver.getInstance().getString(0x14e));
                }
            }

            @Override
            public void onFailure(int errorCode, String response) {
                dismissDialog(dialog);
                LoginResultBean bean = JsonUtils.fromJson(response, LoginResultBean.class);
                if (bean.data == null) {
                    ToastUtils.show(StringResolver.decode("", ""));
                    return;
                }
                handleLoginSuccess(bean, "1");
            }
        });
    }

    /**
     * Phone version of the password login. There is no 502 case, so 502 falls into the generic
     * branch that reports the raw response.
     */
    private void loginWithPhone(final String phone, String pwd) {
        final LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        ApiRequests.postPhoneLogin(2, phone, pwd, 0, "", new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String response) {
                dismissDialog(dialog);
                // 503 sets the error under the phone password field, not the email one, because
                // only the phone panel is showing.
                if (errorCode == 503) {
                    EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), phone);
                    phonePasswordError.setText(StringResolver.getInstance().getString(0x2ac));
                    phonePasswordError.setTextColor(App.getInstance().getResources().getColor(R.color.iv_afj));
                } else if (errorCode == -2) {
                    EventReporter.reportLoginError(sourceTag, 2,"2","2", StringResolver.decode("",""), phone);
                    ToastUtils.show(StringResolver.getInstance().getString(0x14e));
                } else {
                    EventReporter.reportLoginError(sourceTag, 2,"2","2", response, phone);
                }
            }

            @Override
            public void onFailure(int errorCode, String response) {
                dismissDialog(dialog);
                clearErrorTexts();
                LoginResultBean bean = JsonUtils.fromJson(response, LoginResultBean.class);
                if (bean.data == null) {
                    ToastUtils.show(StringResolver.decode("", ""));
                    return;
                }
                EventReporter.reportLoginAction(sourceTag, 2,"2","1",StringResolver.decode("", ""));
                handleLoginSuccess(bean, "2");
            }
        });
    }

    /**
     * Order matters here. The extras are read first, because initViews calls restoreInputs with
     * loginMode, accountText and passwordText. The Google helper is created before a click can use
     * it, the Facebook CallbackManager before onActivityResult can forward to it, and
     * loadCountryCodes starts the prefix lookup early.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.register(this);
        setContentView(R.layout.gigamaximumssst);
        sourceTag = getIntent().getStringExtra(StringResolver.decode("", ""));
        loginMode = getIntent().getStringExtra(StringResolver.decode("", ""));
        entryType=getIntent().getIntExtra(StringResolver.decode("", ""),0);
        accountText = getIntent().getStringExtra(ACCOUNT_EXTRA);
        passwordText = getIntent().getStringExtra(PASSWORD_EXTRA);
        googleSignInHelper = GoogleLoginHelper.create(this);
        initViews();
        setupFacebookLogin();
        loadCountryCodes();
        // For "1" or "2" the matching tab is selected, its panel shown and the keyboard raised on
        // its first field. Otherwise the email defaults from initViews stay and no keyboard is
        // requested.
        if (TextUtils.equals(loginMode, "1")) {
            emailTab.setSelected(true);
            phoneTab.setSelected(false);
            switchLoginTab(1);
            showKeyboard(accountInput);
        } else if (TextUtils.equals(loginMode, "2")) {
            emailTab.setSelected(false);
            phoneTab.setSelected(true);
            switchLoginTab(2);
            showKeyboard(phoneNumberInput);
        }
    }

    /**
     * Both flags start false, matching the masked inputs, and onClick flips each one separately.
     */
    boolean passwordVisible;
    boolean phonePasswordVisible;
    private IconView passwordToggle;

    /**
     * Focuses the view at once but asks for the soft keyboard 300 ms later through a Handler. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread. A null InputMethodManager just skips showing the keyboard.
     */
    public static void showKeyboard(final View v) {
        v.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(v, 0);
                }
            }
        }, 300l);
    }

    /**
     * Dispatches on the view id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_akm0:
                EventReporter.reportLoginAction(sourceTag, 6,"2","", "");
                // The trimmed email currently typed prefills the code dialog and also replaces
                // accountText.
                accountText = accountInput.getText().toString().trim();
                InputCodeDialog dialog1 = new InputCodeDialog(context);
                dialog1.setInitialInput(accountText);
                dialog1.show();
                break;
            case R.id.iv_aAa5:
                emailTab.setSelected(true);
                phoneTab.setSelected(false);
                switchLoginTab(0x1);
                break;
            case R.id.rl_arH1:
                emailTab.setSelected(false);
                phoneTab.setSelected(true);
                switchLoginTab(0x2);
                break;
            case R.id.iv_acy7:
                onCountryCodeClick();
                break;
            // The phone tab's selected state decides which validation runs. Any other state,
            // including neither tab being selected, takes the email path.
            case R.id.rv_aIP7:
                if (phoneTab.isSelected()) {
                    submitPhoneLogin();
                } else {
                    submitEmailLogin();
                }
                break;
            case R.id.rv_ahK2:
                EventReporter.reportLoginAction(sourceTag, 10,"2","", "");
                HelpActivity.start(context,sourceTag);
                break;
            case R.id.rv_aGR6:
                finish();
                break;
            case R.id.sa_aRB2://facebook登录
                // The loading dialog is shown before the Facebook login starts, and each Facebook
                // callback dismisses it.
                showLoading();
                if (facebookHelper != null) {
                    facebookHelper.login();
                }
                EventReporter.reportLoginAction(sourceTag, 8,"2","","");
                break;
            case R.id.rv_aFp5://Google 登录
                // If a Google session exists, it is signed out first. Both branches create a new
                // helper and start sign-in with googleSignInRequestCode, so onActivityResult can
                // recognise the result.
                showLoading();
                if (googleSignInHelper.isSignedIn()) {
                    googleSignInHelper.signOut();
                    googleSignInHelper = GoogleLoginHelper.create(this);
                    if (googleSignInHelper != null) {
                        googleSignInHelper.signIn(googleSignInRequestCode);
                    }
                } else {
                    googleSignInHelper = GoogleLoginHelper.create(this);
                    if (googleSignInHelper != null) {
                        googleSignInHelper.signIn(googleSignInRequestCode);
                    }
                }
                EventReporter.reportLoginAction(sourceTag, 7,"2","","");
                break;
            case R.id.rl_ajJ1:
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra(StringResolver.decode("", ""),sourceTag);
                context.startActivity(intent);
                EventReporter.reportLoginAction(sourceTag, 5,"2","","");
                break;
            case R.id.rl_arD6:
                // Flipping the flag swaps between plain and masked text. The cursor is then moved
                // to the end, because replacing the transformation method redraws the text, and
                // the icon changes with the flag.
                passwordVisible = !passwordVisible;
                passwordInput.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.length());
                if (passwordVisible) {
                    passwordToggle.setMyImageDrawable(86);
                } else {
                    passwordToggle.setMyImageDrawable(0xd4);
                }
                break;
            case R.id.btn_aBu9:
                // Same toggle for the phone password, with its own flag, so the two fields keep
                // their visibility separately.
                phonePasswordVisible = !phonePasswordVisible;
                phonePasswordInput.setTransformationMethod(phonePasswordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                phonePasswordInput.setSelection(phonePasswordInput.length());
                if (phonePasswordVisible) {
                    phonePasswordToggle.setMyImageDrawable(86);
                } else {
                    phonePasswordToggle.setMyImageDrawable(0xd4);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loginMode = getIntent().getStringExtra(StringResolver.decode("", ""));
        accountText = intent.getStringExtra(ACCOUNT_EXTRA);
        passwordText = intent.getStringExtra(PASSWORD_EXTRA);
        restoreInputs();
    }

    /**
     * Reports a page view with the source tag on every resume, including when the user comes back
     * from the help or agreement screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.reportPageShow(sourceTag, "2");
    }
}
