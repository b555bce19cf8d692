/*
 * Collects a phone number, checks it on the device and posts it to the server, then reports the
 * result through a dialog or a toast. onCreate binds the views first, because the click, focus and
 * text steps after it all use the fields it sets. submit runs StringValidator and then a looser
 * numeric fallback, updates the error text and the input's bottom icon, and goes on only when the
 * number passes. It then hides the keyboard, shows loading and calls ApiRequests. Both callback
 * paths end in showResultMessage, which chooses the text and the follow-up action from the result
 * code.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.SubmitResultBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.dialogs.MessageDialog2;
import com.pelnotra.youngtunes.ui.popwindow.AnchoredPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StringResolver;

import validation.StringValidator;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.math.BigDecimal;

public class PhoneSubmitActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1011;

    TextView actionText;
    IconView logoView;
    EditText phoneInput;
    TextView titleView;
    TextView descriptionView;
    TextView errorView;

    /**
     * Validation runs in three stages that share the isValid flag: an empty check,
     * StringValidator, and a numeric fallback that runs only when isValid is already false. The
     * fallback can therefore accept input that StringValidator rejected, and its outcome decides
     * the error text and icon that stay on screen.
     */
    private void submit() {
        // This trimmed copy drives every check. The request below reads and trims the field again,
        // so both use the same text as long as the field does not change in between.
        String phoneNumber = phoneInput.getText().toString().trim();
        boolean isValid = true;
        // Empty input does not return early. It falls through so that the branches below still set
        // the error text.
        if (TextUtils.isEmpty(phoneNumber)) {
            showInvalidIcon();
            isValid = false;
        }

        // When StringValidator accepts the number, the error is cleared and the valid icon is
        // shown even if the empty check failed. In that case isValid stays false and the fallback
        // still makes the final decision.
        if (!StringValidator.isValidPhone(phoneNumber)) {
            showInvalidIcon();
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(StringResolver.getInstance().getString(971));
            isValid = false;
        } else {
            errorView.setVisibility(View.GONE);
            errorView.setText("");
            showValidIcon();
        }

        // Fall back to accepting plain numeric input, with or without a leading '+'
        if (!isValid) {
            // Worked example: "+12345678901" splits on '+' into ["", "12345678901"]. That gives
            // two parts, an empty prefix, a numeric tail and a length of 12, which lies inside 9
            // to 16, so the input passes. "12+34" fails because its first part is not empty.
            String[] split = phoneNumber.trim().split("\\+");
            if (split.length == 2 && TextUtils.isEmpty(split[0]) && isNumeric(split[1])
                    && phoneNumber.length() > 8 && phoneNumber.length() < 17) {
                errorView.setVisibility(View.GONE);
                errorView.setText("");
                showValidIcon();
                isValid = true;
            } else if (isNumeric(phoneNumber) && phoneNumber.length() >= 15 && phoneNumber.length() <= 17) {
                errorView.setVisibility(View.GONE);
                errorView.setText("");
                showValidIcon();
                isValid = true;
            } else {
                showInvalidIcon();
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(StringResolver.getInstance().getString(971));
                isValid = false;
            }
        }
        if (!isValid) {
            return;
        }
        AppContext.hideKeyboard(this, phoneInput);
        showLoading(0);
        // Loading is shown before this call, and each callback hides it before it does anything
        // else.
        ApiRequests.postStringAndFid(phoneInput.getText().toString().trim(), new ResultCallback() {
            @Override
            public void onFailure(int code, String body) {
                hideLoading();
                // On failure the body is parsed as a SubmitResultBean. If parsing returns null,
                // the only effect is that loading is hidden. Otherwise the bean's message is shown
                // under code 200.
                SubmitResultBean resultBean = JsonUtils.fromJson(body, SubmitResultBean.class);
                if (resultBean != null) {
                    showResultMessage(200, resultBean.getMsg());
                }
            }

            @Override
            public void onSuccess(int errorCode, String msg) {
                hideLoading();
                // On success the server's code and message go straight to showResultMessage.
                showResultMessage(errorCode, msg);
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ideaservicescond;
    }

    /**
     * Each of the three views is looked up and null-checked before a listener is set. The logo
     * listener relies on bindViews having run first.
     */
    private void bindClickListeners() {
        View closeBtn = findViewById(R.id.btn_aqb8);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View squadBtn = findViewById(R.id.rv_anF0);
        if (squadBtn != null) {
            squadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }

        if (this.logoView != null) {
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoginOptions();
                }
            });
        }
    }

    private void focusPhoneInput() {
        focusAndShowKeyboard(phoneInput);
    }

    private void bindViews() {
        phoneInput = findViewById(R.id.iv_aPx6);
        titleView = findViewById(R.id.sp_ajl7);
        descriptionView = findViewById(R.id.fl_asx1);
        errorView = findViewById(R.id.ll_aPg4);
        actionText = findViewById(R.id.rv_aFW2);
        logoView = findViewById(R.id.sa_aRU1);
    }

    /**
     * Returns true for any string that the BigDecimal constructor accepts, and false when it
     * throws. A leading sign, a decimal point or an exponent therefore still counts as numeric.
     */
    public static boolean isNumeric(String str) {
        try {
            new BigDecimal(str).toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * setCompoundDrawables draws the drawable at its own bounds, so the bounds are set here to its
     * minimum size. Without them the bottom icon would not show at the intended size.
     */
    private void showValidIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.draginvalidthnk);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.phoneInput.setCompoundDrawables(null, null, null, drawable);
    }

    private void showInvalidIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.linkoverflowsond);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.phoneInput.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Fills in a default text only when the message is empty, choosing it by code, then routes by
     * code. Codes 300 and 302 open a dialog that refocuses the input, 301 clears the input and
     * shows a toast, 200 and 304 open a dialog with a share action, and any other code shows a
     * toast.
     */
    private void showResultMessage(int code, String message) {
        if (TextUtils.isEmpty(message)) {
            switch (code) {
                case 200:
                    message = StringResolver.getInstance().getString(2395);
                    break;
                case 304:
                    // Code 304 uses the same string as code 200 but runs it through String.format
                    // with the trimmed phone number.
                    message = String.format(StringResolver.getInstance().getString(2395), phoneInput.getText().toString().trim());
                    break;
                case 300:
                    message = StringResolver.getInstance().getString(825);
                    break;
                case 301:
                    message = StringResolver.getInstance().getString(857);
                    break;
                case 302:
                    message = StringResolver.getInstance().getString(818);
                    break;
                default:
                    break;
            }
        }

        // This dialog gets an empty second text. Confirming it puts focus back in the input and
        // reopens the keyboard.
        if (code == 300 || code == 302) {
            MessageDialog2 messageDialog2 = new MessageDialog2(this, code, phoneInput.getText().toString().trim(), message, "", new MessageDialog2.Callback2() {
                @Override
                public void onConfirm() {
                    focusAndShowKeyboard(phoneInput);
                }
            });
            messageDialog2.show();
        } else if (code == 301) {
            // The input is cleared before the toast appears, so the user has to type the number
            // again.
            phoneInput.setText("");
            ToastUtils.show(message);
        } else if (code == 200 || code == 304) {
            // Code 200 always shows string 2395 and ignores the server's message. Code 304 shows
            // the message, which is either the server's text or the formatted default.
            String messageContent = code == 200 ? StringResolver.getInstance().getString(2395) : message;
            MessageDialog2 messageDialog2 = new MessageDialog2(this, code, phoneInput.getText().toString().trim(), messageContent, StringResolver.getInstance().getString(1167), new MessageDialog2.Callback2() {
                @Override
                public void onConfirm() {
                    // Confirming the dialog calls SongListUtil.shareContent with type 14 from this
                    // activity.
                    SongListUtil.shareContent(PhoneSubmitActivity.this, StringResolver.resolve("", ""), "", 14, "");
                }
            });
            messageDialog2.show();
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * Focus is requested at once. The soft keyboard is requested 500 ms later through a Handler on
     * the calling thread's looper, after the focus request has been made.
     */
    private void focusAndShowKeyboard(final EditText editText) {
        editText.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 500);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PhoneSubmitActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The activity itself never sets a result, so a caller of this method gets back only the
     * default result.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhoneSubmitActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Inflates the login-options layout into an AnchoredPopup anchored to the logo, then fills
     * four text views from StringResolver. In three of them the words "Add", "LOG IN", "Email" and
     * "Google" are highlighted in one colour. The final listener dismisses the popup.
     */
    private void showLoginOptions() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.booktensionchrt, null);
        AnchoredPopup anchoredPopup = new AnchoredPopup(0, contentView, this.logoView);
        PopupWindow popupWindow = anchoredPopup.getPopupWindow();

        TextView loginOptionsDescription1 = contentView.findViewById(R.id.sa_aJM3);
        loginOptionsDescription1.setText(StringResolver.getInstance().getString(1090));

        TextView emailLogin = contentView.findViewById(R.id.sp_aJo7);
        emailLogin.setText(SpanUtils.highlight(getResources().getColor(R.color.rl_aRd), StringResolver.getInstance().getString(1091), "Add"));

        TextView loginOptionsDescription2 = contentView.findViewById(R.id.rv_aJN3);
        loginOptionsDescription2.setText(StringResolver.getInstance().getString(1092));

        TextView loginButton = contentView.findViewById(R.id.ll_aJm3);
        loginButton.setText(SpanUtils.highlight(getResources().getColor(R.color.rl_aRd), StringResolver.getInstance().getString(1085), "LOG IN"));

        TextView googleLogin = contentView.findViewById(R.id.rv_aJl0);
        googleLogin.setText(SpanUtils.highlightWords(getResources().getColor(R.color.rl_aRd), StringResolver.getInstance().getString(1074), new String[]{"Email", "Google"}));

        contentView.findViewById(R.id.rv_aJm7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Requires bindViews to have run, because every field it uses is set there.
     */
    protected void bindTexts() {
        this.logoView.setMyImageDrawable(197);
        this.titleView.setText(StringResolver.getInstance().getString(839));
        this.phoneInput.setHint(StringResolver.getInstance().getString(824));
        this.descriptionView.setText(StringResolver.getInstance().getString(859));
        this.actionText.setText(StringResolver.getInstance().getString(1122));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindClickListeners();
        // This stored flag is reset to false every time the page is created.
        PrefsHelper.putBoolean(this, AppConstants.PHONE_PAGE_KEY, false);
        focusPhoneInput();
        bindTexts();
    }


}
