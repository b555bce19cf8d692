/*
 * Runs a sign-in screen in phone or email mode, chosen by an intent extra set through launch,
 * along with a post-login action code. onCreate reads both extras, looks up the views and starts
 * loading the country-code list. It then sets mode-specific hints and input types, wires the
 * listeners and builds clickable policy links. Submitting checks the fields, then passes phone,
 * email and password to RemoteConfig.postForJson. A nonzero uid in the reply saves the user id,
 * account and login type to preferences and starts a config fetch. Both callback paths can end in
 * finishWithAccount, which saves the account as JSON and closes the screen.
 */
package com.pelnotra.youngtunes.ui.player;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.AccountBean;
import com.pelnotra.youngtunes.data.bean.CountryCodeBean;
import com.pelnotra.youngtunes.data.bean.LoginResultBean;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.bean.UserInfoResponseBean;
import com.pelnotra.youngtunes.ui.activity.WebViewActivity;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.ui.adapter.StringListAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import json.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Values for loginType. Any value other than TYPE_PHONE is handled as email mode.
     */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;
    /**
     * Extra key for the login type. launch and onCreate both use this constant, so the writer and
     * the reader agree.
     */
    private static final String EXTRA_LOGIN_TYPE = StringResolver.resolve("", "");

    /**
     * Stays 0 until onCreate reads the extra, which defaults to TYPE_PHONE.
     */
    private int loginType = 0;
    private TextView labelText;
    private LinearLayout phoneLayout;
    private TextView countryCodeText;
    private EditText phoneInput;
    private EditText emailInput;
    private EditText passwordInput;
    private ImageView passwordToggle;
    private TextView submitButton;
    private TextView linkText;
    private TextView policyText;
    private TextView errorText;
    private TextView noticeText;
    private boolean passwordVisible = false;
    /**
     * Set asynchronously by loadCountryCodes. The popup reads its data list.
     */
    private CountryCodeBean countryCodeList;
    /**
     * Defaults to 1. A value of 2 makes a successful login open the main screen in a new task
     * before this one finishes.
     */
    private int postLoginAction = 1;

    /**
     * Puts the mode and the post-login action into the intent as extras. onCreate reads them back
     * with defaults of TYPE_PHONE and 1.
     */
    public static void launch(Context context, int loginType, int postLoginAction) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        intent.putExtra(StringResolver.resolve("", ""), postLoginAction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginType = getIntent().getIntExtra(EXTRA_LOGIN_TYPE, TYPE_PHONE);
        if (getIntent() != null) {
            postLoginAction = getIntent().getIntExtra(StringResolver.resolve("", ""), 1);
        }
        // updateModeUi, bindListeners and setupPolicyLinks all dereference the views that
        // findViews assigns, so it must run first.
        findViews();
        updateModeUi();
        bindListeners();
        setupPolicyLinks();
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.taskinvolverndom;
    }

    protected void initViews() {

    }

    /**
     * Besides looking up views, this sets the submit text, underlines the whole link text from
     * index 0 to its length, and starts the country-code fetch.
     */
    private void findViews() {
        labelText = findViewById(R.id.sp_aiq6);
        phoneLayout = findViewById(R.id.sp_aIQ7);
        countryCodeText = findViewById(R.id.rl_aEO7);
        phoneInput = findViewById(R.id.rv_aqP9);
        emailInput = findViewById(R.id.rv_aQM9);
        passwordInput = findViewById(R.id.rl_akJ8);
        passwordToggle = findViewById(R.id.rv_aRs7);
        submitButton = findViewById(R.id.btn_aCj2);
        linkText = findViewById(R.id.iv_aQf4);
        policyText = findViewById(R.id.btn_aiB9);
        errorText = findViewById(R.id.rv_aAU2);
        noticeText = findViewById(R.id.ll_apw4);
        submitButton.setText(StringResolver.resolve("", ""));
        SpannableString link = new SpannableString(
                StringResolver.resolve("", ""));
        link.setSpan(new UnderlineSpan(), 0, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setText(link);
        
        loadCountryCodes();
    }
    
    /**
     * On success the whole bean is kept for the popup. Each entry is a string list read at indexes
     * 2 and 3, so every entry needs at least four items. An entry whose index 2 equals the current
     * country, ignoring case, is shown as "index2 index3", and index 3 becomes the view's tag.
     * onSubmitClick later puts that tag in front of the phone number. The loop does not break, so
     * the last match wins. Errors change nothing on screen.
     */
    private void loadCountryCodes() {
        RemoteConfig.fetchInfo(new RemoteConfig.BeanCallback() {
            @Override
            public void onSuccess(CountryCodeBean bean) {
                countryCodeList = bean;
                String country = RemoteConfig.getCountry(LoginActivity.this);

                // Preselect the entry whose country matches the current one
                if (bean != null && bean.data != null && bean.data.size() > 0) {
                    for (List<String> str : bean.data) {
                        if (str.get(2).toLowerCase().equals(country.toLowerCase())) {
                            countryCodeText.setText(str.get(2) + " " + str.get(3));
                            countryCodeText.setTag(str.get(3));
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                System.currentTimeMillis();

            }
        });
    }
    
    /**
     * INVISIBLE, unlike GONE, keeps the hidden field's space, so the layout does not shift between
     * modes. Only the phone field gets the phone keyboard.
     */
    private void updateModeUi() {
        if (loginType == TYPE_PHONE) {
            labelText.setText(StringResolver.resolve("", ""));
            phoneLayout.setVisibility(View.VISIBLE);
            emailInput.setVisibility(View.INVISIBLE);
            phoneInput.setHint(StringResolver.resolve("", ""));
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            labelText.setText(StringResolver.resolve("", ""));
            phoneLayout.setVisibility(View.INVISIBLE);
            emailInput.setVisibility(View.VISIBLE);
            emailInput.setHint(StringResolver.resolve("", ""));
            emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        passwordInput.setHint(StringResolver.resolve("", ""));
    }
    
    /**
     * Each clickable range starts where indexOf finds its phrase in fullText and runs for that
     * phrase's length. A phrase absent from the text gives a start of -1, which setSpan rejects,
     * so both phrases must occur in the full text. updateDrawState colors and underlines each
     * range.
     */
    private void setupPolicyLinks() {
        String fullText = StringResolver.resolve("", 
                "");
        SpannableString str = new SpannableString(fullText);
        int policyStart = fullText.indexOf(StringResolver.resolve("", ""));
        int policyEnd = policyStart + StringResolver.resolve("", "").length();
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onPrivacyPolicyClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor(StringResolver.resolve("", "")));
                ds.setUnderlineText(true);
            }
        }, policyStart, policyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int agreementStart = fullText.indexOf(StringResolver.resolve("", ""));
        int agreementEnd = agreementStart + StringResolver.resolve("", "").length();
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onUserAgreementClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor(StringResolver.resolve("", "")));
                ds.setUnderlineText(true);
            }
        }, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyText.setText(str);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight stops a colored block from showing while a link is pressed.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setHighlightColor(Color.TRANSPARENT);
    }
    
    /**
     * Both link handlers open WebViewActivity with a URL taken from CommonConstants.
     */
    private void onPrivacyPolicyClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, CommonConstants.radioUrl);
        startActivity(intent);
    }

    private void onUserAgreementClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, CommonConstants.chartUrl);
        startActivity(intent);
    }
    
    /**
     * The toggle flips between plain and masked password text and swaps the icon to match. The
     * cursor is then moved to the end, because changing the transformation method moves it.
     */
    private void bindListeners() {
        passwordToggle.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordToggle.setImageResource(R.drawable.knowvariantcrt);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggle.setImageResource(R.drawable.heapsecondarypst);
            }
            passwordInput.setSelection(passwordInput.getText().length());
        });
        
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
        
        View backBtn = findViewById(R.id.sa_aAs3);
        backBtn.setOnClickListener(v -> finish());
        
        countryCodeText.setOnClickListener(v -> {
            showCountryCodePopup();
        });
    }
    
    /**
     * The popup matches the phone row's width and drops down beneath it. The transparent
     * background together with setOutsideTouchable lets a tap outside dismiss it. It reads
     * countryCodeList.data, so loadCountryCodes must already have succeeded. Picking a row sets
     * the text and tag in the same "index2 index3" form as the preselection.
     */
    private void showCountryCodePopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.vicepaymentlgn, null);
        PopupWindow popupWindow = new PopupWindow(popupView,
                phoneLayout.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        RecyclerView recyclerView = popupView.findViewById(R.id.sa_aLR2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        StringListAdapter adapter = new StringListAdapter(this);
        adapter.setRows(countryCodeList.data);
        adapter.setOnItemClickListener(new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> entity) {
                countryCodeText.setText(entity.get(2) + " " + entity.get(3));
                countryCodeText.setTag(entity.get(3));
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        popupWindow.showAsDropDown(phoneLayout);
    }
    
    /**
     * Field checks run first, then the password check, and the first failure shows a message and
     * stops. In phone mode the trimmed number needs at least 8 characters. The phone value sent is
     * the country-code tag joined to the number: a tag "+1" with "55501001" gives "+155501001".
     * Email mode checks the address with RemoteConfig.matchesPattern.
     */
    private void onSubmitClick() {
        String password = passwordInput.getText().toString().trim();
        String phone = "";
        String email = "";
        if (loginType == TYPE_PHONE) {
            String phoneNumber = phoneInput.getText().toString().trim();
            phone = countryCodeText.getTag() + phoneNumber;
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 8) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(StringResolver.resolve("", ""));
                return;
            }
        } else {
            email = emailInput.getText().toString().trim();
            if (TextUtils.isEmpty(email) || !RemoteConfig.matchesPattern(email)) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(StringResolver.resolve("", ""));
                return;
            }
        }
        if (TextUtils.isEmpty(password)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(StringResolver.resolve("", ""));
            return;
        }

        // This is the email if one was entered, otherwise the combined phone string. It is stored
        // as the account after a successful login.
        String finalEmail = TextUtils.isEmpty(email) ? phone : email;

        RemoteConfig.postForJson(phone, email, password, StringResolver.resolve("", ""), new RemoteConfig.JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                // A 503 shows a notice and leaves the screen open. A 502 saves the typed account
                // with an empty password and finishes.
                if (code == 503) {
                    noticeText.setVisibility(View.VISIBLE);
                    noticeText.setText(StringResolver.resolve("", ""));
                }
                if (code == 502) {
                    finishWithAccount(
                            (TextUtils.isEmpty(emailInput.getText().toString().trim()) ? phoneInput : emailInput)
                                    .getText().toString().trim(), "");
                }
                System.currentTimeMillis();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response JSON is parsed into UserInfoResponseBean. A uid of 0 skips all
                // saving and navigation.
                UserInfoBean data = JsonUtils.fromJson(jsonObject.toString(), UserInfoResponseBean.class).getData();
                if (data != null) {
                    int uid = data.uid;
                    if (uid != 0) {
                        PrefsHelper.saveInt(LoginActivity.this, AppConstants.KEY_USER_ID, uid);
                        PrefsHelper.saveString( AppConstants.KEY_ACCOUNT, finalEmail);
                        RemoteConfig.fetchConfig(LoginActivity.this);
                        // Records the login type as the string "4".
                        PrefsHelper.saveString(LoginActivity.this, AppConstants.KEY_LOGIN_TYPE, "4");
                        if (postLoginAction == 2) {
                            UIHelper.openMainNewTask(LoginActivity.this);
                        }
                        LoginActivity.this.finish();
                    }
                }
                // Runs for every successful response, after the uid branch. It saves the email
                // text if entered, otherwise the phone number without the country code.
                finishWithAccount(
                        (TextUtils.isEmpty(emailInput.getText().toString().trim()) ? phoneInput : emailInput)
                                .getText().toString().trim(), "");
            }
        });
    }
    
    /**
     * Serializes the account and password with Gson, saves the JSON under KEY_SAVED_ACCOUNT and
     * closes the screen. Both callers pass an empty password.
     */
    private void finishWithAccount(String account, String password) {
        AccountBean accountBean = new AccountBean(account, password);
        String accountJson = new Gson().toJson(accountBean);
        PrefsHelper.saveString(AppConstants.KEY_SAVED_ACCOUNT, accountJson);
        finish();
    }
}
