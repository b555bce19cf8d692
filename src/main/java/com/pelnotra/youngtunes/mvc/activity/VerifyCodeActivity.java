/*
 * Runs the verification-code screen for one account: the user types the code sent to that account,
 * submits it, and may ask for a new one once a 60-second countdown on the resend button runs out.
 * A submitted code goes out with the account and token, and a response carrying account data goes
 * to bindAccount. bindAccount fetches the profile by uid, saves it, starts a history upload or a
 * remote sync, and opens a nickname dialog. Keeping the old nickname ends the session and posts
 * EventBus events. A new nickname is sent as a profile update and then re-fetched, saved and
 * broadcast by refreshUserInfo. The account, token, source and loginType fields are filled from
 * the intent in onCreate and used by the later requests and reports.
 */
package com.pelnotra.youngtunes.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.UserApi;
import com.pelnotra.youngtunes.data.bean.AccountBean;
import com.pelnotra.youngtunes.data.bean.ProfileUpdateBean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.data.event.UserUpdateEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;

import com.pelnotra.youngtunes.mvc.model.UserInfoResultBean;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.dialogs.EditTextDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.Toaster;

import tracking.AppSession;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fallback intent keys, read in onCreate only when the primary account or token extra is
     * absent.
     */
    public static final String EMAIL_ACCOUNT = "email_account";
    public static final String EMAIL_PASSWARD = "email_password";
    public ImageView backButton;
    public TextView submitView;
    public TextView hintView;
    public TextView tipView;
    public EditText inputEdit;
    public TextView resendView;
    public TextView errorView;
    public TextView agreementView;
    public TextView titleView;
    public TextView skipView;

    /**
     * Seconds left before resend is allowed again; tickCountdown lowers it and puts it back to 60
     * once it reaches zero.
     */
    private int countdown = 60;
    private String account;
    private String source;
    private String token;
    /**
     * Login type from the intent, 0 when absent; only the value 3 changes behaviour, adding a
     * second EventBus post when the nickname dialog is left without a change.
     */
    private int loginType;

    // Counts the resend button down once per second, then enables it again
    private void tickCountdown() {
        // Each run posts the next one a second later. Starting from 60 the label shows 59 after
        // one second and 0 after sixty, and the run a second later resets to 60 and makes the
        // button clickable again, about 61 seconds after the start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finishing activity stops the chain here without rescheduling, so no more view
                // updates are posted.
                if (isFinishing()) return;

                if (countdown > 0) {
                    countdown--;
                    resendView.setText(StringResolver.getInstance().getString(1057) + " " + countdown + "");
                    resendView.setClickable(false);
                    resendView.setTextColor(AppContext.getColor(R.color.rv_ajp));
                    tickCountdown();
                } else {
                    countdown = 60;
                    resendView.setClickable(true);
                    resendView.setText(StringResolver.getInstance().getString(1057));
                    resendView.setTextColor(AppContext.getColor(R.color.fl_asr));
                }
            }
        }, 1000);
    }

    /**
     * Takes the account returned by a code submission and requests the user profile for its uid,
     * with loading shown until the callback runs. The profile JSON is handled in onFailure;
     * onSuccess only hides loading and shows string 334 when the code is -2.
     */
    private void bindAccount(AccountBean accountBean) {
        showLoading(0);
        AccountBean.DataBean data = accountBean.data;
        String uid = data.uid;
        String pid = data.fav_plid;
        ApiRequests.postUid(uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                hideLoading();
                if (code == -2) {
                    Toaster.show(StringResolver.getInstance().getString(334));
                }
            }

            @Override
            public void onFailure(int code, String json) {
                hideLoading();
                com.pelnotra.youngtunes.mvc.model.AccountBean user = JsonUtils.fromJson(json, UserInfoResultBean.class).data;
                // The report is sent before the null check, so it fires whether or not user data
                // was parsed.
                EventReporter.reportSync(1, source, StringResolver.resolve("", ""), 2);
                if (user != null) {
                    user.logtype = "2";
                    UserSyncHelper.saveUserInfo(accountBean, user);
                    // msync picks the direction: "0" uploads local play history, "1" pulls remote
                    // data, and any other value does neither; the nickname dialog opens in every
                    // case with a non-null user.
                    if (TextUtils.equals(user.msync, "0")) {
                        UserSyncHelper.uploadPlayHistory();
                    } else if (TextUtils.equals(user.msync, "1")) {
                        UserSyncHelper.syncRemoteData();
                    }
                    showUserNameDialog(user);
                } else {
                    Toaster.show(StringResolver.resolve("", ""));
                }
            }
        });
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        resendView.setOnClickListener(this);
        skipView.setOnClickListener(this);

        // Submit starts disabled with the dimmed background, the same state afterTextChanged gives
        // to short input.
        submitView.setClickable(false);
        submitView.setBackground(AppContext.getDrawable(R.drawable.findlatencychng));

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the inline error that a 504 result makes visible.
                errorView.setVisibility(View.INVISIBLE);
                String input = inputEdit.getText().toString();
                // Four characters are the minimum: "123" keeps submit disabled and dimmed, "1234"
                // enables it with the active colours.
                if (TextUtils.isEmpty(input) || input.length() < 4) {
                    submitView.setClickable(false);
                    submitView.setTextColor(AppContext.getColor(R.color.rv_ajp));
                    submitView.setBackground(AppContext.getDrawable(R.drawable.findlatencychng));
                } else {
                    submitView.setClickable(true);
                    submitView.setTextColor(AppContext.getColor(R.color.rv_alH));
                    submitView.setBackground(AppContext.getDrawable(R.drawable.sidereferencevl));
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fallrearrangelyot;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    /**
     * Shows an editable dialog prefilled with the current user name. Cancelling, and confirming an
     * empty or unchanged name, take the same path: end the session, post adTermsUrl, and for
     * loginType 3 also post versionUrl. Only a different, non-empty name goes to updateNickname,
     * which leaves the session open until refreshUserInfo succeeds.
     */
    private void showUserNameDialog(final com.pelnotra.youngtunes.mvc.model.AccountBean user) {
        EditTextDialog dialog = new EditTextDialog(this);
        dialog.setInitialText(user.user_name);
        dialog.setListener(new EditTextDialog.InputDialogListener() {
            @Override
            public void onCancel() {
                AppSession.end();
                EventBus.getDefault().post(CommonConstants.adTermsUrl);
                if (loginType == 3) {
                    EventBus.getDefault().post(CommonConstants.versionUrl);
                }
            }

            @Override
            public void onConfirm(String nickname) {
                // Example: with user_name "Ann", confirming "Ann" or an empty name behaves like
                // cancel, while "Bo" calls updateNickname("Bo").
                if (TextUtils.isEmpty(nickname) || TextUtils.equals(nickname, user.user_name)) {
                    AppSession.end();
                    EventBus.getDefault().post(CommonConstants.adTermsUrl);
                    if (loginType == 3) {
                        EventBus.getDefault().post(CommonConstants.versionUrl);
                    }
                } else {
                    updateNickname(nickname);
                }
            }
        });
        dialog.show();
    }

    /**
     * Starts this screen with account, token, source and an int type as extras; the keys come from
     * StringResolver.resolve, and onCreate reads the four values back with the same calls.
     */
    public static void launch(Context context, String account, String source, String token, int type) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), account);
        intent.putExtra(StringResolver.resolve("", ""), token);
        intent.putExtra(StringResolver.resolve("", ""), source);
        intent.putExtra(StringResolver.resolve("", ""), type);
        context.startActivity(intent);
    }

    /**
     * Trims the typed code and, when it is not empty, sends it with the account and token.
     * onSuccess shows the raw JSON as a toast, onFailure continues to bindAccount when the parsed
     * account has data, and onResultWithMessage reports the message and maps the status code to a
     * toast or the inline error.
     */
    private void submitCode() {
        showLoading(0);
        final String code = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            ApiRequests.postIntStringIntStringTwo(1, account, token, 0, code, new DetailedResultCallback() {
                @Override
                public void onSuccess(final int statusCode, final String json) {
                    hideLoading();
                    Toaster.show(json);
                }

                @Override
                public void onFailure(int statusCode, String json) {
                    hideLoading();
                    AccountBean accountBean = JsonUtils.fromJson(json, AccountBean.class);
                    // Only a parsed account with data moves on to bindAccount; otherwise a generic
                    // toast is shown and the screen stays.
                    if (accountBean.data != null) {
                        bindAccount(accountBean);
                    } else {
                        Toaster.show(StringResolver.resolve("", ""));
                    }
                }

                @Override
                public void onResultWithMessage(int statusCode, String message, String data) {
                    hideLoading();
                    EventReporter.reportSync(1, source, message, 2);
                    // 501 and any unlisted code show the server message, 504 reveals the inline
                    // error under the input, and -2 shows string 334.
                    if (statusCode == 501) {
                        Toaster.show(message);
                    } else if (statusCode == 504) {
                        errorView.setVisibility(View.VISIBLE);
                    } else if (statusCode == -2) {
                        Toaster.show(StringResolver.getInstance().getString(334));
                    } else {
                        Toaster.show(message);
                    }
                }
            });
        }
    }

    /**
     * Sends the new nickname with the current user's gender, birth date and phone and the uid
     * saved in preferences, or an empty uid when none is stored. Only a response with both body
     * and data leads to refreshUserInfo; a transport failure shows the exception message, and any
     * other response does nothing, so the session is not ended on those paths.
     */
    private void updateNickname(final String nickname) {
        String uid = PrefsHelper.getString(App.getContext(), AppConstants.textUpperM1, "");
        UserApi.updateProfile(nickname, UserSyncHelper.getCurrentUser().user_gender,
                UserSyncHelper.getCurrentUser().user_birth, uid, "", 0,
                UserSyncHelper.getCurrentUser().phone, new ApiCallback2<ProfileUpdateBean>() {
                    @Override
                    public void onFailure(Call<ProfileUpdateBean> call, Throwable t) {
                        com.pelnotra.youngtunes.util.ToastUtils.show(VerifyCodeActivity.this, t.getMessage());

                    }

                    @Override
                    public void onResponse(Call<ProfileUpdateBean> call, Response<ProfileUpdateBean> response) {
                        if (response.body() != null && response.body().data != null) {
                            refreshUserInfo();
                        }
                    }
                });
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Re-fetches the profile for the uid saved in preferences; as in bindAccount, the profile
        // JSON is handled in onFailure.
        String uid = PrefsHelper.getString(App.getContext(), AppConstants.textUpperM1, "");
        ApiRequests.postUid(uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                if (code == -2) {
                    Toaster.show(StringResolver.getInstance().getString(334));
                }
            }

            @Override
            public void onFailure(int code, String json) {
                com.pelnotra.youngtunes.mvc.model.AccountBean user = JsonUtils.fromJson(json, UserInfoResultBean.class).data;
                if (user != null) {
                    com.pelnotra.youngtunes.mvc.model.AccountBean oldUser = UserSyncHelper.getCurrentUser();
                    // The account passed to saveUserInfo is rebuilt from the stored uid and the
                    // old user's fid, master, val and pid; with no current user its data field
                    // stays null.
                    AccountBean data = new AccountBean();
                    if (oldUser != null) {
                        AccountBean.DataBean userData = new AccountBean.DataBean();
                        userData.uid = uid;
                        userData.fid = oldUser.fid;
                        userData.master = oldUser.master;
                        userData.val = oldUser.val;
                        userData.pid = oldUser.pid;
                        data.data = userData;
                    }
                    UserSyncHelper.saveUserInfo(data, user);
                    EventBus.getDefault().post(new UserUpdateEvent(CommonConstants.updateUrl,user));
                    AppSession.end();
                } else {
                    Toaster.show(StringResolver.resolve("", ""));
                }
            }
        });
    }

    /**
     * Asks the server to send a new code to the account. All three callbacks hide loading, show a
     * toast and send a report of type 4: onSuccess shows the raw JSON, onFailure a generic string,
     * onResultWithMessage the server message.
     */
    public void requestCodeByCall() {
        showLoading(0);
        ApiRequests.postStringAndInt(account, 0, new DetailedResultCallback() {
            @Override
            public void onSuccess(int statusCode, String json) {
                hideLoading();
                EventReporter.reportSync(4, source, json, 2);
                Toaster.show(json);
            }

            @Override
            public void onFailure(int statusCode, String json) {
                hideLoading();
                Toaster.show(StringResolver.resolve("", ""));
                EventReporter.reportSync(4, source, StringResolver.resolve("", ""), 2);
            }

            @Override
            public void onResultWithMessage(int statusCode, String message, String data) {
                hideLoading();
                Toaster.show(message);
                EventReporter.reportSync(4, source, message, 2);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and agreement share one branch: both report type 3 and close the screen.
            case R.id.rv_aGR6:
            case R.id.rl_anZ9:
                EventReporter.reportSync(3, source, "", 2);
                finish();
                break;
            case R.id.btn_apP4:
                errorView.setVisibility(View.INVISIBLE);
                // The countdown restarts before the request, so the button locks at once whatever
                // the request returns.
                tickCountdown();
                requestCodeByCall();
                break;
            case R.id.rv_afD5:
                errorView.setVisibility(View.INVISIBLE);
                submitCode();
                break;
            case R.id.rl_aAl9:
                // Skip opens MainActivity with an int extra of 0, reports type 2 and finishes; the
                // case then falls through into default, which only breaks.
                Intent intent  = new Intent(this,MainActivity.class);
                intent.putExtra(StringResolver.resolve("",""),0);
                startActivity(intent);
                EventReporter.reportSync(2, source, "", 2);
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        account = getIntent().getStringExtra(StringResolver.resolve("", ""));
        token = getIntent().getStringExtra(StringResolver.resolve("", ""));
        source = getIntent().getStringExtra(StringResolver.resolve("", ""));
        loginType = getIntent().getIntExtra(StringResolver.resolve("", ""), 0);
        // the sign-up page puts the address and password under these keys
        if (account == null) account = getIntent().getStringExtra(EMAIL_ACCOUNT);
        if (token == null) token = getIntent().getStringExtra(EMAIL_PASSWARD);
        super.onCreate(savedInstanceState);
        AppSession.start(this);
        backButton = findViewById(R.id.rv_aGR6);
        submitView = findViewById(R.id.rv_afD5);
        hintView = findViewById(R.id.sp_aRY7);
        tipView = findViewById(R.id.iv_aIq3);
        inputEdit = findViewById(R.id.ll_aPQ0);
        resendView = findViewById(R.id.btn_apP4);
        errorView = findViewById(R.id.fl_afB5);
        agreementView = findViewById(R.id.rl_anZ9);
        titleView = findViewById(R.id.ll_akq7);
        skipView = findViewById(R.id.rl_aAl9);
        initListeners();
        EventReporter.reportNamedCount(source, 2);

        // Starting the countdown here locks resend from the first tick until about a minute after
        // the screen opens.
        tickCountdown();
        applyStrings();
    }

    /**
     * Fills the labels from StringResolver by numeric id and highlights the account inside the tip
     * text.
     */
    protected void applyStrings() {
        skipView.setText(StringResolver.getInstance().getString(421));
        titleView.setText(StringResolver.getInstance().getString(1024));
        inputEdit.setHint(StringResolver.getInstance().getString(1044));
        agreementView.setText(StringResolver.getInstance().getString(1082));
        errorView.setText(StringResolver.getInstance().getString(1080));
        resendView.setText(StringResolver.getInstance().getString(1057));
        hintView.setText(StringResolver.getInstance().getString(1063));

        // 下划线
        agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        agreementView.getPaint().setAntiAlias(true);
        // The account is put into format string 1022 and the span colours exactly its characters:
        // if the formatted text has the account at index 12 and it is 7 characters long, the span
        // covers 12 to 19.
        String format = String.format(StringResolver.getInstance().getString(1022), account);
        // Any exception here, such as from a null account or from indexOf returning -1 when the
        // account is absent from the text, is swallowed and tipView is left unchanged.
        try {
            SpannableString spannableString = new SpannableString(format);

            ForegroundColorSpan span = new ForegroundColorSpan(AppContext.getColor(R.color.fl_asr));
            spannableString.setSpan(span, format.indexOf(account), format.indexOf(account) + account.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.setText(spannableString);
        } catch (Exception e) {
        }
    }
}
