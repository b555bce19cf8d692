/*
 * Runs the sign-up screen, where a user registers with an email or phone number and a password, or
 * signs in through Facebook or Google. The email path goes from the Next button through
 * setSendCode's checks to toSendCode, which requests a code, starts the email countdown and opens
 * VerifyCodeActivity. The phone path goes through setPhoneSeanCode to getVCode, which puts the
 * dial code held in countryCodeText's tag in front of the number. Both social paths end in toLogin
 * and then getUserInfo, which saves the user, starts a sync, closes every registered activity and
 * posts login events. The loginType extra chooses the layout, the title, which buttons show and
 * whether back is allowed, and countryData caches the country list for the startup preselection
 * and the picker.
 */
package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.pelnotra.youngtunes.data.bean.LoginResultBean;
import com.pelnotra.youngtunes.data.bean.SendCodeBean;
import com.pelnotra.youngtunes.data.bean.CountryCodeBean;
import com.pelnotra.youngtunes.mvc.common.ApiCallback;
import com.pelnotra.youngtunes.mvc.common.ApiErrorCallback;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.ui.adapter.CountryCodeAdapter;
import com.pelnotra.youngtunes.ui.dialogs.BindAccountDialog;
import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;
import com.pelnotra.youngtunes.ui.popwindow.FullscreenPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.GoogleLoginHelper;
import com.pelnotra.youngtunes.ui.activity.WebViewActivity;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.ui.player.RemoteConfig;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.FacebookLoginHelper;
import com.shapps.mintubeapp.utils.EventBus;

import appkit.ActivityRegistry;
import appkit.EmailValidator;
import json.JsonUtil;
import com.pelnotra.youngtunes.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A single onClick handles every view registered in initView, telling them apart by view id, so
 * any new clickable view needs both a setOnClickListener call and a case in that switch.
 */
public class AccountSignUpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for an email to prefill; onCreate and onNewIntent both read it into
     * savedEmail.
     */
    public static final String EMAIL_ACCOUNT = LocaleStrings.decode("","");
    /**
     * Starts as the email passed in the intent, which setRecoverData copies into the email field.
     * setSendCode overwrites it with the trimmed field text even when that text fails validation,
     * and the 502 branch of toSendCode passes it to BindAccountDialog.
     */
    private String savedEmail;

    /**
     * The root layout's global layout listener, added in initUi, measures the soft keyboard and
     * shows or hides bottomBar to match.
     */
    private LinearLayout rootLayout;
    private LinearLayout bottomBar;

    private IconView titleImage;
    private TextView titleText;
    private TextView topNoticeText;
    private LinearLayout facebookLoginLayout;
    private FacebookLoginHelper facebookLoginHelper;
    /**
     * Shared between the Facebook helper and onActivityResult, which must forward every result to
     * it or the helper's callbacks never fire.
     */
    private CallbackManager facebookCallbackManager;
    private LinearLayout googleLoginLayout;
    /**
     * Created in onCreate and created again on each Google button tap; onActivityResult reads the
     * sign-in account through whichever instance was made last.
     */
    private GoogleLoginHelper googleLoginHelper;
    private IconView closeButton;
    private ImageView backButton;

    private EditText emailEdit;
    private TextView emailErrorText;
    private IconView passwordToggle;
    private EditText passwordEdit;
    private TextView passwordErrorText;
    private TextView emailNextButton;
    private TextView accountTipText;
    /**
     * The text shows a country and its dial code, and the tag holds the dial code string alone.
     * Only showDialog1 and getCountryCode2 set the tag, and setPhoneSeanCode refuses to send while
     * it is empty.
     */
    private TextView countryCodeText;

    private EditText phonePasswordEdit;
    private IconView phonePasswordToggle;
    private TextView phonePasswordErrorText;

    private LinearLayout emailTab, phoneTab;
    private TextView emailTabText, phoneTabText;
    private View emailTabIndicator, phoneTabIndicator;
    private View emailPanel, phonePanel;
    private TextView phoneNextButton;
    private EditText phoneEdit;
    private TextView phoneErrorText;

    private TextView policyText;

    /**
     * Passed to signIn and compared in onActivityResult to pick out the Google sign-in result.
     */
    private int requestCode_google = 1001;

    /**
     * Show-password state of the email panel's and phone panel's password fields. Each starts
     * false (masked), and onClick flips it.
     */
    boolean isChecked, isChecked2;
    /**
     * Taken from the intent. It is passed to every EventReporter call and forwarded to
     * LoginActivity and VerifyCodeActivity, and the values "8" and "9" turn on the top notice.
     */
    private String pageSource;
    /**
     * Read from the intent and 0 when the extra is absent. Values 1, 2 and 3 get their own title
     * and button setup, and 3 also gets its own layout, back handling and an extra login event.
     */
    private int loginType;
    /**
     * Filled by either country fetch and reused by getCountryCode so that the picker opens without
     * a second request.
     */
    private CountryCodeBean   countryData;

    /**
     * Email resend lock of 6000 ms with a tick every 1000 ms. Each tick disables the email Next
     * button and shows string 856 with the remaining whole seconds; the division truncates, so
     * 5400 ms left shows "(5)".
     */
    CountDownTimer countDownTimer                    = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String timeStr = LocaleStrings.getInstance().getString(856);
            emailNextButton.setEnabled(false);
            emailNextButton.setText(timeStr + "(" + (millisUntilFinished / 1000) + ")");

        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores the plain label through setNextTv.
            emailNextButton.setEnabled(true);
            setNextTv();
        }
    };

    /**
     * Same pattern for the phone Next button, but the lock lasts 60000 ms, so the label counts
     * down from at most 60.
     */
    CountDownTimer countDownTimerPhone               = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String timerStr = LocaleStrings.getInstance().getString(856);
            phoneNextButton.setEnabled(false);
            phoneNextButton.setText(timerStr + "(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            phoneNextButton.setEnabled(true);
            setNextTvPhone();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets ActivityRegistry.finishAll in getUserInfo close this screen
        // together with the others after a social login.
        ActivityRegistry.add(this);
        loginType = getIntent().getIntExtra(LocaleStrings.decode("",""), 0);
        // Type 3 inflates a different layout. initView then looks up the same view ids whichever
        // layout was chosen.
        if (loginType == 3) {
            setContentView(R.layout.databetweenbsc);
        } else {
            setContentView(R.layout.wisebottom);
        }
        pageSource = getIntent().getStringExtra(LocaleStrings.decode("",""));
        // savedEmail has to be set before initView, because initView ends in setRecoverData, which
        // copies it into the field.
        savedEmail = getIntent().getStringExtra(EMAIL_ACCOUNT);
        googleLoginHelper = GoogleLoginHelper.create(this);
        initView();
        // Loads the country list in the background only to preselect the user's own dial code; the
        // picker fetches on its own if this has not finished.
        getCountryCode2();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a running instance receives a new intent, only the email extra is re-read and put
        // into the field; loginType, pageSource and the layout stay as they were.
        savedEmail = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both countdowns so that no tick touches the buttons after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerPhone != null) {
            countDownTimerPhone.cancel();
        }
    }

    @Override
    protected void setViewText() {
        // Picks the title string by loginType. For type 3, a stored force-login preference equal
        // to "1" selects string 2071 instead of 1557, and other types leave the title text
        // unchanged. The title image is set in every case.
        if (loginType == 1) {
            titleText.setText(LocaleStrings.getInstance().getString(1461));
        } else if (loginType == 2) {
            titleText.setText(LocaleStrings.getInstance().getString(1507));
        } else if (loginType == 3){
            if (TextUtils.equals(SpHelper.getString(App.i(), PrefKeys.KEY_FORCE_LOGIN, ""), "1")) {
                titleText.setText(LocaleStrings.getInstance().getString(2071));
            } else {
                titleText.setText(LocaleStrings.getInstance().getString(1557));
            }
        }
        titleImage.setMyImageDrawable(7);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity or VerifyCodeActivity reports
        // the page again.
        EventReporter.reportPageShow(pageSource, "1");
    }

    /**
     * Binds every view and click listener, starts on the email tab, and sets the fixed labels and
     * hints. It then calls initUi before setRecoverData so that the text watchers are in place
     * when the saved email is written, and the Next button's look reflects it.
     */
    private void initView() {
        titleImage = findViewById(R.id.ll_aky7);
        topNoticeText = findViewById(R.id.iv_aRZ9);

        facebookLoginLayout = findViewById(R.id.sa_aRB2);
        policyText = findViewById(R.id.fl_aqm7);
        googleLoginLayout = findViewById(R.id.rv_aFp5);

        rootLayout = findViewById(R.id.rl_aAE1);
        bottomBar = findViewById(R.id.iv_atp1);
        backButton = findViewById(R.id.rv_aGR6);

        emailEdit = findViewById(R.id.sp_asC8);
        emailErrorText = findViewById(R.id.ll_aPg4);
        passwordToggle = findViewById(R.id.rl_arD6);
        passwordEdit = findViewById(R.id.btn_aJA6);
        passwordErrorText = findViewById(R.id.iv_aJs1);
        emailNextButton = findViewById(R.id.btn_aru4);
        accountTipText = findViewById(R.id.sa_aIr1);

        phoneTab = findViewById(R.id.rl_arH1);
        emailTab = findViewById(R.id.iv_aAa5);

        emailPanel = findViewById(R.id.sa_apo9);
        phonePanel = findViewById(R.id.fl_aQT2);

        emailTabText = findViewById(R.id.ll_acz2);
        phoneTabText = findViewById(R.id.sp_agX6);

        emailTabIndicator = findViewById(R.id.iv_aOz1);
        phoneTabIndicator = findViewById(R.id.sa_aDK4);
        titleText = findViewById(R.id.sp_ahH5);
        closeButton = findViewById(R.id.sa_aSi8);

        countryCodeText = findViewById(R.id.iv_acy7);

        phoneNextButton = findViewById(R.id.rv_aqL1);
        phoneEdit = findViewById(R.id.sp_aSL0);
        phoneErrorText = findViewById(R.id.ll_aoY4);
        phonePasswordEdit = findViewById(R.id.sp_aQD9);
        phonePasswordToggle = findViewById(R.id.btn_aBu9);
        // Both toggles start with icon 212, the same one onClick sets when a field goes back to
        // masked, which matches isChecked and isChecked2 starting false.
        phonePasswordToggle.setMyImageDrawable(212);
        passwordToggle.setMyImageDrawable(212);

        phonePasswordErrorText = findViewById(R.id.btn_aCA2);

        emailTabText.setText(LocaleStrings.getInstance().getString(596));
        phoneTabText.setText(LocaleStrings.getInstance().getString(1051));

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        phonePasswordToggle.setOnClickListener(this);
        emailNextButton.setOnClickListener(this);
        phoneNextButton.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);

        // The email tab is the default. selectEditType is not called here, so the tab colours come
        // from the layout until the first tab tap.
        emailTab.setSelected(true);
        phoneTab.setSelected(false);
        closeButton.setSelected(false);
        emailPanel.setVisibility(View.VISIBLE);
        phonePanel.setVisibility(View.GONE);
        // Both password helper labels start with string 523, the same text setSendCode shows in
        // the error colour when isValidPassword fails. correctUiState restores it with the neutral
        // colour.
        passwordErrorText.setText(LocaleStrings.getInstance().getString(523));
        phonePasswordErrorText.setText(LocaleStrings.getInstance().getString(523));

        // Fills both Next buttons with string 856, the same label the countdowns put back when
        // they finish.
        setNextTv();
        setNextTvPhone();
        ((TextView) findViewById(R.id.sp_ajl7)).setText(LocaleStrings.getInstance().getString(337));
        googleLoginLayout.setOnClickListener(this);

        emailEdit.setHint(LocaleStrings.getInstance().getString(596));
        phoneEdit.setHint(LocaleStrings.getInstance().getString(793));
        passwordEdit.setHint(LocaleStrings.getInstance().getString(676));
        phonePasswordEdit.setHint(LocaleStrings.getInstance().getString(676));
        initUi();
        setRecoverData();
        setShowAccountTipUI();
        setShowPolicyServiceUI();
        initFacebookLogin();

        // Runs after initUi, so for these two sources it overrides the GONE or INVISIBLE that
        // initUi set on the notice.
        if (TextUtils.equals(pageSource, "8") || TextUtils.equals(pageSource , "9")) {
            topNoticeText.setVisibility(View.VISIBLE);
            topNoticeText.setText(LocaleStrings.getInstance().getString(875));
        }
    }

    private void setRecoverData() {
        // A null or empty saved email leaves the field untouched. Otherwise the cursor moves to
        // the end of the inserted text.
        if (!TextUtils.isEmpty(savedEmail)) {
            emailEdit.setText(savedEmail);
            emailEdit.setSelection(savedEmail.length());
        }
    }

    /**
     * Sets which of the title, close button, back button and top notice show for each loginType,
     * then attaches the watchers and the keyboard listener.
     */
    private void initUi() {
        if (loginType == 1 || loginType == 2) {
            titleText.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            topNoticeText.setVisibility(View.GONE);
        } else if (loginType == 3){
            titleText.setVisibility(View.VISIBLE);
            // Under forced login the close button is hidden, and onBackPressed also ignores back,
            // so the screen can only be left by logging in.
            if (TextUtils.equals(SpHelper.getString(App.i(), PrefKeys.KEY_FORCE_LOGIN, ""), "1")) {
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
            backButton.setVisibility(View.GONE);
            topNoticeText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            topNoticeText.setVisibility(View.INVISIBLE);
        }

        // Every edit to the email or password field re-runs checkFillStatus, and the two phone
        // fields re-run checkFillStatusPhone, so the button's look follows the field contents.
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                checkFillStatusPhone();
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }
        });
        phonePasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                checkFillStatusPhone();
            }
        });
        // Runs on every layout pass. The keyboard height is the root view height minus the bottom
        // of the visible frame: with a 2340 px root and a visible bottom of 1500, 840 > 200 hides
        // bottomBar, while a 60 px gap from system bars alone leaves it visible.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight <= 200) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so each of these four
     * helpers first sizes its drawable to its minimum width and height. It then sets the drawable
     * as the bottom decoration of the email or password field.
     */
    private void setEmailCursor() {
        Drawable textfieldDrawable;
        textfieldDrawable = getResources().getDrawable(R.drawable.termmistakegrop);
        textfieldDrawable.setBounds(0, 0, textfieldDrawable.getMinimumWidth(), textfieldDrawable.getMinimumHeight());
        emailEdit.setCompoundDrawables(null, null, null, textfieldDrawable);
    }

    private void setEmailErrorCursor() {
        Drawable textfieldDrawable;
        textfieldDrawable = getResources().getDrawable(R.drawable.linkoverflowsond);
        textfieldDrawable.setBounds(0, 0, textfieldDrawable.getMinimumWidth(), textfieldDrawable.getMinimumHeight());
        emailEdit.setCompoundDrawables(null, null, null, textfieldDrawable);
    }

    private void setPWDCursor() {
        Drawable textfieldDrawable;
        textfieldDrawable = getResources().getDrawable(R.drawable.termmistakegrop);
        textfieldDrawable.setBounds(0, 0, textfieldDrawable.getMinimumWidth(), textfieldDrawable.getMinimumHeight());
        passwordEdit.setCompoundDrawables(null, null, null, textfieldDrawable);
    }

    private void setPWDErrorCursor() {
        Drawable textfieldDrawable;
        textfieldDrawable = getResources().getDrawable(R.drawable.linkoverflowsond);
        textfieldDrawable.setBounds(0, 0, textfieldDrawable.getMinimumWidth(), textfieldDrawable.getMinimumHeight());
        passwordEdit.setCompoundDrawables(null, null, null, textfieldDrawable);
    }

    private void setShowAccountTipUI() {
        // Builds the line as plain text 627 followed by string 361 as a single clickable span
        // across its whole length.
        String firstAccountText = LocaleStrings.getInstance().getString(627);
        String secondAccountText = LocaleStrings.getInstance().getString(361);
        accountTipText.setText(firstAccountText + " ");
        SpannableString secondAccountSS = new SpannableString(secondAccountText);
        secondAccountSS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Reports action 5, then opens LoginActivity with the same pageSource and
                // loginType. This screen is not finished, so it stays under the new one.
                EventReporter.reportAction(pageSource, 5, "1", "", "");
                Intent it = new Intent(context, LoginActivity.class);
                it.putExtra(LocaleStrings.decode("",""), pageSource);
                it.putExtra(LocaleStrings.decode("",""), loginType);
                context.startActivity(it);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps the default link styling such as the underline, and only the colour
                // is replaced.
                super.updateDrawState(ds);
                ds.setColor(App.i().getResources().getColor(R.color.rl_aJJ));
            }
        }, 0, secondAccountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountTipText.append(secondAccountSS);
        // Without LinkMovementMethod the TextView would ignore taps on the ClickableSpan.
        accountTipText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Builds the agreement line as agree text, a privacy link, a joining word and a terms link,
     * with an optional closing phrase. Each link opens WebViewActivity on its own constant URL,
     * and the movement method at the end makes both spans tappable.
     */
    private void setShowPolicyServiceUI() {
        String policySignAgreeText = LocaleStrings.getInstance().getString(694);

        String policyPrivacyText = LocaleStrings.getInstance().getString(693);
        String policyAgreeAnd = LocaleStrings.getInstance().getString(692);

        String policyTermsText = LocaleStrings.getInstance().getString(691);
        String policyRead = LocaleStrings.getInstance().getString(690);

        policyText.setText(policySignAgreeText + " ");

        SpannableString policyPrivacySS = new SpannableString(policyPrivacyText);
        policyPrivacySS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppConstants.URL_PRIVACY_POLICY);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.i().getResources().getColor(R.color.rl_aJJ));
            }
        }, 0, policyPrivacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.append(policyPrivacySS);
        policyText.append(" " + policyAgreeAnd + " ");

        SpannableString policyTermsSS = new SpannableString(policyTermsText);
        policyTermsSS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppConstants.URL_TERMS_OF_SERVICE);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.i().getResources().getColor(R.color.rl_aJJ));
            }
        }, 0, policyTermsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.append(policyTermsSS);
        String region = LocaleStrings.getInstance().getString(633);
        // The closing phrase 690 is appended only when localized string 633 equals the decoded
        // constant, ignoring case; otherwise the line ends at the terms link.
        if (LocaleStrings.decode("","").equalsIgnoreCase(region)) {
            policyText.append(" " + policyRead);
        }

        policyText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Changes only the look of the email Next button, never whether it is enabled, so taps with
     * empty fields still reach setSendCode, which does the real checks. The text is trimmed, so a
     * field holding only spaces counts as empty.
     */
    private void checkFillStatus() {
        String password = passwordEdit.getText().toString().trim();
        String account = emailEdit.getText().toString().trim();

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(account)) {
            emailNextButton.setBackground(getResources().getDrawable(R.drawable.findlatencychng));
            emailNextButton.setTextColor(getResources().getColor(R.color.rv_ajp));
        } else {
            emailNextButton.setBackground(getResources().getDrawable(R.drawable.sidereferencevl));
            emailNextButton.setTextColor(getResources().getColor(R.color.rv_alH));
        }
    }

    private void checkFillStatusPhone() {
        String password = phonePasswordEdit.getText().toString().trim();
        String account = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(account)) {
            phoneNextButton.setBackground(getResources().getDrawable(R.drawable.findlatencychng));
            phoneNextButton.setTextColor(getResources().getColor(R.color.rv_ajp));
        } else {
            phoneNextButton.setBackground(getResources().getDrawable(R.drawable.sidereferencevl));
            phoneNextButton.setTextColor(getResources().getColor(R.color.rv_alH));
        }
    }

    /**
     * Puts back the button's normal label after the countdown has replaced it with the timer text.
     */
    private void setNextTv() {
        String nextStr = LocaleStrings.getInstance().getString(856);
        emailNextButton.setText(nextStr);
    }

    private void setNextTvPhone() {
        String nextStr = LocaleStrings.getInstance().getString(856);
        phoneNextButton.setText(nextStr);
    }

    /**
     * Called after a successful email send to clear any email error and return the password label
     * to its neutral text and colour.
     */
    private void correctUiState() {
        emailErrorText.setText("");
        passwordErrorText.setText(LocaleStrings.getInstance().getString(523));
        passwordErrorText.setTextColor(App.i().getResources().getColor(R.color.iv_aBw));
    }

    private void setSendCode() {
        // Counts valid fields, from 0 to 2. Both fields are always checked, so both error messages
        // appear in one tap, and each failing field logs its own failure event. For example, a
        // valid email with an empty password ends with status 1, and no request is made.
        int status = 0;
        savedEmail = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(savedEmail)) {
            emailErrorText.setText(LocaleStrings.getInstance().getString(521));
            EventReporter.reportActionFail(pageSource, 2, "1", "2", LocaleStrings.decode("",""), savedEmail);
        } else if (EmailValidator.isValidEmail(savedEmail)) {
            emailErrorText.setText("");
            status += 1;
        } else {
            emailErrorText.setText(LocaleStrings.getInstance().getString(536));
            EventReporter.reportActionFail(pageSource, 2, "1", "2", LocaleStrings.decode("",""), savedEmail);
        }


        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            passwordErrorText.setText(LocaleStrings.getInstance().getString(524));
            passwordErrorText.setTextColor(App.i().getResources().getColor(R.color.iv_afj));
            EventReporter.reportActionFail(pageSource, 2, "1", "2", LocaleStrings.decode("",""), savedEmail);
        } else if (!EmailValidator.isValidPassword(password)) {
            passwordErrorText.setText(LocaleStrings.getInstance().getString(523));
            passwordErrorText.setTextColor(App.i().getResources().getColor(R.color.iv_afj));
            EventReporter.reportActionFail(pageSource, 2, "1", "2", LocaleStrings.decode("",""), savedEmail);
        } else {
            passwordErrorText.setText("");
            status += 1;
        }

        // both the email and the password must be valid
        if (status < 2) {
            return;
        }

        toSendCode(savedEmail, password);
    }

    private void setPhoneSeanCode() {
        // The phone number is only checked for being non-empty; an invalid password then sets
        // status back to 0, so either failure blocks the send. Both checks still run, so both
        // messages can show at once.
        int status = 0;
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            EventReporter.reportActionFail(pageSource, 9, "1", "2", LocaleStrings.decode("",""), phone);
            phoneErrorText.setText(LocaleStrings.getInstance().getString(1052));
        } else {
            phoneErrorText.setText("");
            status = 1;
        }


        String password = phonePasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            phonePasswordErrorText.setText(LocaleStrings.getInstance().getString(524));
            phonePasswordErrorText.setTextColor(App.i().getResources().getColor(R.color.iv_afj));
            EventReporter.reportActionFail(pageSource, 9, "1", "2", LocaleStrings.decode("",""), phone);
            status = 0;
        } else if (!EmailValidator.isValidPassword(password)) {
            phonePasswordErrorText.setText(LocaleStrings.getInstance().getString(523));
            phonePasswordErrorText.setTextColor(App.i().getResources().getColor(R.color.iv_afj));
            EventReporter.reportActionFail(pageSource, 9, "1", "2", LocaleStrings.decode("",""), phone);
            status = 0;
        } else {
            phonePasswordErrorText.setText("");
        }

        if (status == 0) {
            return;
        }

        // The tag and the trimmed number are joined with nothing between them. A null tag, which
        // happens when no country was picked or preselected, logs a failure without sending and
        // without any message on screen.
        String phoneCode = (String) countryCodeText.getTag();
        if (!TextUtils.isEmpty(phoneCode)) {
            getVCode(phoneCode + phone, password);
            EventReporter.reportAction(pageSource, 9, "1", "0", LocaleStrings.decode("",""));
        } else {
            EventReporter.reportActionFail(pageSource, 9, "1", "2", LocaleStrings.decode("",""), phone);
        }

    }

    private void goSignUpVerifyPage(String email, String password) {
        // Hands pageSource, loginType, the email and the password to the code verification screen,
        // which needs them to finish the sign-up.
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(LocaleStrings.decode("",""), pageSource);
        intent.putExtra(LocaleStrings.decode("",""), loginType);
        intent.putExtra(VerifyCodeActivity.EMAIL_ACCOUNT, email);
        intent.putExtra(VerifyCodeActivity.EMAIL_PASSWARD,password);
        context.startActivity(intent);
    }

    private void toSendCode(final String email, final String password) {
        // The loading dialog is local and is closed in every callback before anything else runs.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(NetworkUtil.getString(R.string.text_loading));
        dialog.show();

        MovieApi.sendEmailCode(email, new ApiErrorCallback() {
            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog(dialog);
            }

            @Override
            public void onSuccess(int code, String response) {
                // The request can succeed at the transport level and still be refused: only a
                // parsed body with status 200 starts the countdown and opens the verify page, and
                // anything else shows a toast.
                dismissProgressDialog(dialog);
                correctUiState();
                SendCodeBean data = JsonUtil.fromJson(response, SendCodeBean.class);
                if (null != data && data.status == 200) {
                    EventReporter.reportAction(pageSource, 2, "1", "1", LocaleStrings.decode("",""));
                    if (countDownTimer != null) {

                        countDownTimer.start();
                    }
                    goSignUpVerifyPage(email, password);
                } else {
                    ToastUtil.show(LocaleStrings.decode("",""));
                }
            }

            @Override
            public void onExpFailed(int code, String msg, String response) {
                dismissProgressDialog(dialog);
                if (code == 502) {
                    EventReporter.reportActionFail(pageSource, 2, "1", "2", LocaleStrings.decode("",""), email);
                    BindAccountDialog bindAccountDialog = new BindAccountDialog(context, pageSource, "1");
                    bindAccountDialog.setAccount(savedEmail);
                    bindAccountDialog.setPassword(passwordEdit.getText().toString().trim());
                    LoginResultBean loginBean = JsonUtil.fromJson(response, LoginResultBean.class);
                    if (null != loginBean.data) {
                        bindAccountDialog.setAppInfo(loginBean.data.appname, loginBean.data.iconlink);
                    }
                    bindAccountDialog.show();
                }
            }
        });
    }

    /**
     * One CallbackManager is created and shared with the helper, and onActivityResult feeds
     * results back to it. Success and failure both close the progress dialog that the Facebook
     * button opened.
     */
    private void initFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookLoginHelper = new FacebookLoginHelper(this, facebookCallbackManager);
        facebookLoginHelper.setCallback(new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onSuccess(JSONObject response, GraphResponse rawResponse) {
                EventReporter.reportSocialLogin("2", "1", "");
                dismissProgressDialog();
                // The avatar string is a decoded prefix, the id and a decoded suffix joined
                // together. The value read under the decoded key is passed as toLogin's email
                // argument.
                String current_id = response.optString("");
                String name = response.optString("name");
                String url = response.optString(LocaleStrings.decode("",""));
                String avatar = LocaleStrings.decode("","") + current_id + LocaleStrings.decode("","");
                toLogin(current_id, name, avatar, url);
            }

            @Override
            public void onFailure(JSONObject response, GraphResponse rawResponse) {
                // On failure the raw Graph response text is both reported and shown as a toast.
                EventReporter.reportSocialLogin("2", "2", rawResponse.toString());
                dismissProgressDialog();
                ToastUtil.show(rawResponse.toString());
            }

            @Override
            public void onError(FacebookException error) {
                EventReporter.reportSocialLogin("2", "2", error.getMessage());
                dismissProgressDialog();
                ToastUtil.show(error.getMessage());
            }
        });
    }

    /**
     * Type 1 shows the email panel, and any other value shows the phone panel. It also swaps the
     * text and indicator colours, while the callers in onClick set the tabs' selected state.
     */
    private void selectEditType(int type) {
        if (type == 1) {
            emailPanel.setVisibility(View.VISIBLE);
            phonePanel.setVisibility(View.GONE);
            emailTabText.setTextColor(NetworkUtil.getColor(R.color.rv_alH));
            emailTabIndicator.setBackgroundColor(NetworkUtil.getColor(R.color.rv_alH));
            phoneTabText.setTextColor(NetworkUtil.getColor(R.color.rv_ajp));
            phoneTabIndicator.setBackgroundColor(NetworkUtil.getColor(R.color.sp_aqA));
        } else {
            emailPanel.setVisibility(View.GONE);
            phonePanel.setVisibility(View.VISIBLE);
            emailTabText.setTextColor(NetworkUtil.getColor(R.color.rv_ajp));
            emailTabIndicator.setBackgroundColor(NetworkUtil.getColor(R.color.sp_aqA));
            phoneTabText.setTextColor(NetworkUtil.getColor(R.color.rv_alH));
            phoneTabIndicator.setBackgroundColor(NetworkUtil.getColor(R.color.rv_alH));

        }
    }

    /**
     * The 60-second lock starts before the request is sent, so the phone Next button stays
     * disabled for the full countdown even when the request fails.
     */
    public void getVCode(final String phoneNumber, final String password) {
        showProgressDialog(0);
        if (countDownTimerPhone != null) {
            countDownTimerPhone.start();
        }
        MovieApi.sendPhoneCode(phoneNumber, 0, new ApiErrorCallback() {
            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog();
                EventReporter.reportVerifyCode(4, pageSource, msg, 2);
                // In this callback msg, not a separate response, is parsed as a LoginResultBean to
                // fill the BindAccountDialog shown for code 502.
                if (code == 502) {
                    BindAccountDialog bindAccountDialog = new BindAccountDialog(context, pageSource, "2");
                    bindAccountDialog.setAccount(phoneNumber);
                    bindAccountDialog.setPassword(password);

                    LoginResultBean loginBean = JsonUtil.fromJson(msg, LoginResultBean.class);
                    if (null != loginBean.data) {
                        bindAccountDialog.setAppInfo(loginBean.data.appname, loginBean.data.iconlink);
                    }
                    bindAccountDialog.show();
                }
            }

            @Override
            public void onSuccess(final int status, String data) {
                dismissProgressDialog();
                phoneErrorText.setText("");
                // On success VerifyCodeActivity opens with the full number including the dial
                // code, so the code is checked against the same string that was sent.
                VerifyCodeActivity.launch(AccountSignUpActivity.this, phoneNumber, pageSource, password, loginType);
                ToastUtil.show(LocaleStrings.decode("",""));
                EventReporter.reportVerifyCode(4, pageSource, LocaleStrings.decode("",""), 2);
            }

            @Override
            public void onExpFailed(int code, String msg, String response) {
                dismissProgressDialog();
                // Failures reported here show the server's message under the phone field.
                phoneErrorText.setText(msg);
                EventReporter.reportVerifyCode(4, pageSource, msg, 2);
            }
        });
    }

    private void toLogin(final String current_id, String name, String avatar, String email) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(NetworkUtil.getString(R.string.text_loading));
        dialog.show();

        // Facebook login passes 2 as the fifth argument, where the Google overload passes 1. The
        // Facebook id, avatar and name go in the last three positions.
        MovieApi.socialLogin(2, email, "", "", 2, current_id, avatar, name, new ApiCallback() {
            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog(dialog);
                // Only code -2 shows string 334; any other failure only closes the dialog.
                if (code == -2) {
                    ToastUtil.show(LocaleStrings.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog(dialog);
                LoginResultBean loginBean = JsonUtil.fromJson(data, LoginResultBean.class);
                // A response without a data block is treated as a failed login, and getUserInfo is
                // never called.
                if (loginBean.data != null) {
                    getUserInfo(loginBean);
                } else {
                    ToastUtil.show(LocaleStrings.decode("",""));
                }
            }
        });
    }

    /**
     * Loads the profile for the uid returned by login. On success it marks logtype "1", saves the
     * login and profile, then picks a sync: msync "0" uploads local play history, "1" pulls remote
     * data, and any other value syncs nothing.
     */
    private void getUserInfo(final LoginResultBean loginBean) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(NetworkUtil.getString(R.string.text_loading));
        dialog.show();
        LoginResultBean.DataBean dataBean = loginBean.data;
        String uid = dataBean.uid;
        String fav_plid = dataBean.fav_plid;
        MovieApi.getUserInfo(uid, new ApiCallback() {
            @Override
            public void onFailed(int status, String response) {
                dismissProgressDialog(dialog);
                if (status == -2) {
                    ToastUtil.show(LocaleStrings.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog(dialog);
                com.pelnotra.youngtunes.mvc.model.UserInfoResultBean userInfoBean = JsonUtil.fromJson(data, com.pelnotra.youngtunes.mvc.model.UserInfoResultBean.class);
                AccountBean user = userInfoBean.data;
                if (user != null) {
                    user.logtype = "1";
                    UserSyncHelper.saveUserInfo(loginBean, user);
                    if (TextUtils.equals(user.msync, "0")) {
                        UserSyncHelper.uploadPlayHistory();
                    } else if (TextUtils.equals(user.msync, "1")) {
                        UserSyncHelper.syncRemoteData();
                    }
                    // Closes every registered activity, this one included, before posting the
                    // login event. Type 3 also posts a second event for the start-login flow.
                    ActivityRegistry.finishAll();
                    EventBus.getInstance().post(AppConstants.EVENT_LOGIN_SUCCESS);
                    if (loginType == 3) {
                        EventBus.getInstance().post(AppConstants.EVENT_START_LOGIN_SUCCESS);
                    }
                } else {
                    ToastUtil.show(LocaleStrings.decode("",""));
                }
            }
        });
    }
    /**
     * One handler for every clickable view, switching on view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sa_aSi8:
                EventReporter.reportAction(pageSource, 13, "1", "", "");
                finish();
                break;
            case R.id.rv_aGR6:
                finish();
                break;
            case R.id.rl_arD6:
                // Each tap flips between showing and masking the password and swaps the icon to
                // match. The cursor is moved back to the end after the new transformation is
                // applied.
                isChecked = !isChecked;
                passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.length());
                if (isChecked) {
                    passwordToggle.setMyImageDrawable(86);
                } else {
                    passwordToggle.setMyImageDrawable(212);
                }
                break;
            case R.id.sa_aRB2:
                // The progress dialog opened here is closed by the Facebook callbacks in
                // initFacebookLogin.
                showProgressDialog();
                if (facebookLoginHelper != null) {
                    facebookLoginHelper.login();
                }
                EventReporter.reportAction(pageSource, 8, "1", "", "");
                break;
            case R.id.btn_aru4:
                setSendCode();
                break;
            case R.id.rv_aFp5:
                showProgressDialog();
                // Both branches end with a new helper calling signIn with requestCode_google. When
                // a session already exists, it is signed out first so the sign-in flow starts
                // over.
                if (googleLoginHelper.isSignedIn()) {
                    googleLoginHelper.signOut();
                    googleLoginHelper = GoogleLoginHelper.create(this);
                    if (null != googleLoginHelper) {
                        googleLoginHelper.signIn(requestCode_google);
                    }
                } else {
                    googleLoginHelper = GoogleLoginHelper.create(this);
                    if (null != googleLoginHelper) {
                        googleLoginHelper.signIn(requestCode_google);
                    }
                }
                EventReporter.reportAction(pageSource, 7, "1", "", "");
                break;
            case R.id.rl_arH1:
                emailTab.setSelected(false);
                phoneTab.setSelected(true);
                selectEditType(2);
                break;
            case R.id.rv_aqL1:
                setPhoneSeanCode();
                break;
            case R.id.iv_aAa5:
                emailTab.setSelected(true);
                phoneTab.setSelected(false);
                selectEditType(1);
                break;
            case R.id.iv_acy7:
                getCountryCode();
                break;
            case R.id.btn_aBu9:
                isChecked2 = !isChecked2;
                phonePasswordEdit.setTransformationMethod(isChecked2 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                phonePasswordEdit.setSelection(phonePasswordEdit.length());
                if (isChecked2) {
                    phonePasswordToggle.setMyImageDrawable(86);
                } else {
                    phonePasswordToggle.setMyImageDrawable(212);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every result goes to the Facebook callback manager first; only the Google request code is
     * handled here as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == requestCode_google) {
            GoogleSignInAccount acct = googleLoginHelper.getSignInAccount(data);
            // A null account, such as a cancelled chooser, does nothing further. The try reports
            // and shows the message of any exception thrown while starting the login.
            if (acct != null) {
                try {
                    dismissProgressDialog();
                    toLogin(acct);
                    EventReporter.reportSocialLogin("1", "1", "");
                } catch (Exception e) {
                    EventReporter.reportSocialLogin("1", "2", e.getMessage());
                    ToastUtil.show(e.getMessage());

                }
            }
        }
    }

    private void toLogin(GoogleSignInAccount acct) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(NetworkUtil.getString(R.string.text_loading));
        dialog.show();

        // The Google email fills both the second and third arguments, and 1 marks the login type.
        // String concatenation turns a missing photo Uri into the text "null".
        MovieApi.socialLogin(2, acct.getEmail(), acct.getEmail(), "", 1, acct.getId(), acct.getPhotoUrl() + "", acct.getDisplayName(), new ApiCallback() {
            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog(dialog);
                if (code == -2) {
                    ToastUtil.show(LocaleStrings.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog(dialog);
                LoginResultBean loginBean = JsonUtil.fromJson(data, LoginResultBean.class);
                if (loginBean.data != null) {
                    getUserInfo(loginBean);
                } else {
                    ToastUtil.show(LocaleStrings.decode("",""));
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Only type 3 under forced login ignores back; every other case closes the screen
        // normally.
        if (loginType == 3) {
            if (!TextUtils.equals(SpHelper.getString(App.i(), PrefKeys.KEY_FORCE_LOGIN, ""),"1")) {
                super.onBackPressed();
            }
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Opens a full-screen picker over the whole country list. Each row is a list of strings read
     * by index (1 name, 2 country, 3 dial code), and choosing a row shows "country code" in
     * countryCodeText, stores the code in its tag and closes the popup.
     */
    private void showDialog1( final CountryCodeBean countryListBean ) {

        // Countrydatas is one shared list, cleared here so that a filter from an earlier popup
        // does not carry over.
        Countrydatas.clear();
        View view = LayoutInflater.from(this).inflate(R.layout.codeoppositesyntx, null);
        PopupWindow popupWindow = new FullscreenPopup(view, null).getPopupWindow();
        RecyclerView recyclerView = view.findViewById(R.id.sa_aLR2);
        EditText search_ET = view.findViewById(R.id.btn_abb7);
        View layout_ = view.findViewById(R.id.rv_aCb3);
        IconView clear_edittext_0_ = view.findViewById(R.id.ll_aSk9);
        clear_edittext_0_.setMyImageDrawable(289);
        search_ET.setHint(LocaleStrings.getInstance().getString(1065));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        CountryCodeAdapter countryCodeAdapter;
        countryCodeAdapter = new CountryCodeAdapter(this);
        countryCodeAdapter.setDatas(countryListBean.data);
        countryCodeAdapter.setItemClickLister(new CountryCodeAdapter.CountryItemClickListener() {
            @Override
            public void onItemClick(List<String> list) {
                countryCodeText.setText(list.get(2) + " " + list.get(3));
                countryCodeText.setTag(list.get(3));
                popupWindow.dismiss();
            }
        });

        recyclerView.setAdapter(countryCodeAdapter);

        // Matches the query as a case-insensitive prefix of the name, the country or the dial code
        // with its first character skipped, and adds each row once. Because of the strict "<",
        // typing "ger" matches a seven-letter "Germany", but the whole seven letters no longer
        // match that column.
        search_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Countrydatas.clear();
                String editText = editable.toString().trim();
                if (!TextUtils.isEmpty(editText)) {
                    for (List<String> list : countryListBean.data) {

                        String countryName = list.get(1);
                        String country = list.get(2);
                        String code = list.get(3);
                        int length = editText.length();
                        if (length < countryName.length() && countryName.substring(0, length).toLowerCase().equals(editText.toLowerCase())) {

                            Countrydatas.add(list);
                        } else if (length < country.length() && country.substring(0, length).toLowerCase().equals(editText.toLowerCase())) {
                            Countrydatas.add(list);
                        } else if (length < code.length() && code.substring(1, length + 1).toLowerCase().equals(editText.toLowerCase())) {
                            // the dial code is matched without its leading character
                            Countrydatas.add(list);
                        }

                    }
                    countryCodeAdapter.setDatas(Countrydatas);
                    countryCodeAdapter.notifyDataSetChanged();

                } else {
                    Countrydatas.clear();
                    countryCodeAdapter.setDatas(countryListBean.data);
                    countryCodeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Taps on the popup's background close it. The empty listener on the inner layout makes
        // that area take its own taps, so they never reach the background's dismiss.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        layout_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Holds the filtered rows for the picker. The adapter receives this same list object, so
     * clearing it also empties what the adapter shows until notifyDataSetChanged runs with new
     * rows.
     */
    private List<List<String>> Countrydatas = new ArrayList<>();

    /**
     * Opens the picker at once when a non-empty list is cached. Otherwise it fetches the list,
     * stores it in countryData and then opens the picker; a failed fetch shows the response text
     * as a toast.
     */
    private void getCountryCode () {
        if (this.countryData != null && this.countryData.data != null && this.countryData.data.size() > 0) {

            showDialog1(this.countryData);
            return;
        }
        MovieApi.getCountryCodes(new ApiCallback() {
            @Override
            public void onSuccess(int status, String response) {
                countryData = JsonUtil.fromJson(response, CountryCodeBean.class);

                showDialog1(countryData);
            }

            @Override
            public void onFailed(int status, String response) {
                ToastUtil.show(response);
            }
        });
    }
    /**
     * Fetches the list at startup, caches it, and preselects rows whose country column equals
     * RemoteConfig's country ignoring case. Every matching row overwrites the text and tag, so the
     * last match wins, and with no match the tag stays empty.
     */
    private void getCountryCode2 () {
        MovieApi.getCountryCodes(new ApiCallback() {
            @Override
            public void onSuccess(int status, String response) {
                countryData = JsonUtil.fromJson(response, CountryCodeBean.class);
                String countryCode = RemoteConfig.getCountry(AccountSignUpActivity.this);
                if (countryData != null && countryData.data != null && countryData.data.size() > 0) {
                    for (List<String> list : countryData.data) {

                        String str = list.get(2);
                        if (str.toLowerCase().equals(countryCode.toLowerCase())) {

                            countryCodeText.setText(list.get(2) + " " + list.get(3));
                            countryCodeText.setTag(list.get(3));
                        }
                    }
                }

            }

            @Override
            public void onFailed(int status, String response) {
                ToastUtil.show(response);
            }
        });
    }

}
