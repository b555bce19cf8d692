/*
 * Activity screen where the user enters an ID keyword and searches for an account tied to the
 * target uid and name taken from the launching intent. The search posts through ApiRequests, and
 * the callback branches on the result code to show a promo dialog, an inline message or a toast.
 * When the response carries data, the flow fetches the account by uid, saves it through
 * UserSyncHelper and starts a sync, then opens a name dialog. If the user confirms a changed name,
 * UserApi.updateProfile runs, and refreshFriendInfo fetches the account again, saves it, posts a
 * UserUpdateEvent and ends the AppSession that onCreate started.
 */
package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.UserApi;
import com.pelnotra.youngtunes.data.bean.AddFriendBean;
import com.pelnotra.youngtunes.data.bean.LoginResultBean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.data.event.UserUpdateEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.ApiResponseBean;
import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.ui.dialogs.EditTextDialog;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog6;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

import tracking.AppSession;

public class IdLoginActivity extends BaseActivity implements View.OnClickListener {

    private String pageSource;//页面来源
    /**
     * Read from the launching intent with a default of 0; the value 3 makes the name dialog's exit
     * paths post a second EventBus message (versionUrl).
     */
    private int mode;
    private TextView titleView, introView, infoView;
    private EditText searchInput;
    private TextView resultText, linkView;
    private ImageView backButton, clearButton;
    private IconView resultAvatar;
    private TextView searchButton;

    /**
     * Set in onCreate and replaced in onNewIntent; performSearch passes both target fields to
     * searchUser, and the 501 branch hands the uid to PromoDialog6.
     */
    private String targetUid;
    private String targetName;

    public static final String EXTRA_TARGET_UID = StringResolver.resolve("","");
    public static final String EXTRA_TARGET_NAME= StringResolver.resolve("","");


    /**
     * The target extras are read before initViews because initViews formats targetUid into the
     * info text. AppSession.start pairs with the AppSession.end calls in the dialog and refresh
     * paths.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.start(this);
        setContentView(R.layout.leftinterferenvnt);
        pageSource = getIntent().getStringExtra(StringResolver.resolve("",""));
        mode = getIntent().getIntExtra(StringResolver.resolve("",""),0);
        final Intent intent=getIntent();
        targetUid = intent.getStringExtra(EXTRA_TARGET_UID);
        targetName = intent.getStringExtra(EXTRA_TARGET_NAME);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        targetUid = intent.getStringExtra(EXTRA_TARGET_UID);
        targetName = intent.getStringExtra(EXTRA_TARGET_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reports the page source again.
        EventReporter.reportNamedCount(pageSource,1);
    }

    private void initViews() {
        backButton = findViewById(R.id.rv_aGR6);
        titleView = findViewById(R.id.sp_ajl7);
        introView = findViewById(R.id.fl_ajF8);
        infoView = findViewById(R.id.rv_ajF1);
        searchInput = findViewById(R.id.sp_aau3);
        clearButton = findViewById(R.id.sp_ako5);
        resultAvatar = findViewById(R.id.sa_aot0);
        resultText = findViewById(R.id.iv_aLT4);
        searchButton = findViewById(R.id.rl_aNM2);
        linkView = findViewById(R.id.sa_ajX5);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        linkView.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        introView.setText(StringResolver.instance().getString(840));
        String intro = String.format(StringResolver.instance().getString(835), targetUid);
        infoView.setText(intro);
        searchInput.setHint(StringResolver.instance().getString(860));
        searchButton.setText(StringResolver.instance().getString(837));
        titleView.setText(StringResolver.instance().getString(337));

        bindSearchInputWatcher();
        initLinkText();
    }

    /**
     * Keeps the clear button in step with the input: an empty field hides it and any text shows
     * it. Clearing the field from code, as the 504 branch and the clear click do, also fires this
     * watcher.
     */
    private void bindSearchInputWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds linkView as a plain prefix plus one space, then appends the link text as a span
     * covering its whole length, from 0 to linkText.length().
     */
    private void initLinkText() {
        final String noIdText = StringResolver.instance().getString(627);
        final String linkText = StringResolver.instance().getString(361);
        linkView.setText(noIdText + " ");

        SpannableString ss = new SpannableString(linkText);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Tapping the link reports the page source, then opens the login screen with the
                // argument "0".
                EventReporter.reportSync(2,pageSource,"",1);
                UIHelper.openLogin(context, "0");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link styling, such as the underline; only the
                // colour is then replaced with the app colour.
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.rl_aJJ));
            }
        }, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkView.append(ss);
        // Without LinkMovementMethod the ClickableSpan never gets taps; the TextView would only
        // fire its own click listener.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Resets the result area to a fixed icon id and empty text before a new result is handled.
     */
    private void resetResultView() {
        resultAvatar.setMyImageDrawable(226);
        resultText.setText("");
    }

    /**
     * The avatar is made visible before the check, so even an empty search shows its icon. The
     * keyword is trimmed, so input of only spaces, such as "  ", counts as empty: it shows a
     * message, reports the event and sends no request.
     */
    private void performSearch() {
        resultAvatar.setVisibility(View.VISIBLE);
        String keyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            resultAvatar.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.unitredirectskll));
            resultText.setText(StringResolver.instance().getString(850));
            EventReporter.reportSync(1,pageSource, StringResolver.resolve("",""),1);
            return;
        }
        searchUser(targetUid, targetName, keyword);
    }


    /**
     * Shows a loading dialog, then posts the target uid, target name and keyword with fixed values
     * 1 and 0. The onFailure and onResultWithMessage callbacks dismiss the dialog before changing
     * any views.
     */
    private void searchUser(String targetUid, String targetName, String keyword) {
        final LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        ApiRequests.postIntStringIntString(1, targetUid, targetName, 0, keyword,
                new DetailedResultCallback() {
                    @Override
                    public void onSuccess(int code, String msgContent) {

                    }

                    @Override
                    public void onFailure(int code, String msgContent) {
                        EventReporter.reportSync(1,pageSource, StringResolver.resolve("",""),1);
                        dismissDialog(dialog);
                        resetResultView();
                        // The message content is parsed as a LoginResultBean. When it carries
                        // data, the flow goes on to the account lookup; without data, a toast is
                        // shown.
                        LoginResultBean bean = JsonUtils.fromJson(msgContent, LoginResultBean.class);
                        if (bean.data != null)
                            requestFriendAdd(bean);
                        else
                            ToastUtils.show(StringResolver.resolve("",""));
                    }

                    @Override
                    public void onResultWithMessage(int code, String msg, String msgContent) {
                        dismissDialog(dialog);
                        // Code 501 shows a promo dialog for the current target. Code 504 shows an
                        // inline message and clears the input. Code -2 shows a toast. Any other
                        // code reports the raw message content as the event value.
                        if (code == 501) {
                            EventReporter.reportSync(1,pageSource, StringResolver.resolve("",""),1);
                            PromoDialog6 dialog2 = new PromoDialog6(context, pageSource, "1");
                            // The target is read from the activity field rather than the parameter
                            // of the same name; searchUser is only called with the field values,
                            // so both are equal.
                            dialog2.setTargetId(IdLoginActivity.this.targetUid);
                            LoginResultBean b = JsonUtils.fromJson(msgContent, LoginResultBean.class);
                            // The app name and icon are only applied when the response carries
                            // data; otherwise the dialog keeps its defaults.
                            if (b.data != null) {
                                dialog2.updateContent(b.data.appname,b.data.iconlink);
                            }
                            dialog2.show();
                        } else if (code == 504) {
                            resultAvatar.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.unitredirectskll));
                            resultText.setText(StringResolver.instance().getString(841));
                            // Clearing the input also hides the clear button through the text
                            // watcher.
                            searchInput.setText("");
                        } else if (code == -2) {
                            EventReporter.reportSync(1,pageSource, StringResolver.resolve("",""),1);
                            ToastUtils.show(StringResolver.instance().getString(334));
                        }else {
                            EventReporter.reportSync(1,pageSource, msgContent,1);
                        }
                    }
                });
    }

    /**
     * Opens a dialog prefilled with the account's user_name. Cancelling, submitting an empty name
     * or submitting the same name all end the session and post adTermsUrl, plus versionUrl when
     * mode is 3. Only a changed, non-empty name goes on to addFriendByUid.
     */
    private void showAddFriendDialog(final AccountBean bean) {
        EditTextDialog dialog = new EditTextDialog(this);
        dialog.setInitialText(bean.user_name);
        dialog.setListener(new EditTextDialog.InputDialogListener() {
            @Override
            public void onCancel() {
                AppSession.end();
                EventBus.getDefault().post(CommonConstants.adTermsUrl);
                if (mode == 3) {
                    EventBus.getDefault().post(CommonConstants.versionUrl);
                }
            }

            @Override
            public void onConfirm(String name) {
                if (TextUtils.isEmpty(name) || TextUtils.equals(name, bean.user_name)) {
                    AppSession.end();
                    EventBus.getDefault().post(CommonConstants.adTermsUrl);
                    if (mode == 3) {
                        EventBus.getDefault().post(CommonConstants.versionUrl);
                    }
                } else {
                    addFriendByUid(name);
                }
            }
        });
        dialog.show();
    }

    /**
     * Despite its parameter name, this receives the name typed in the dialog and passes it as the
     * first argument of updateProfile. Gender, birth and phone come from the current user, and the
     * user id comes from preferences, which default to "" when no id is stored. Note that
     * getCurrentUser is called three times.
     */
    private void addFriendByUid(String uid) {
        String mUid = PrefsHelper.getString(App.getInstance(), AppConstants.KEY_USER_ID, "");
        UserApi.updateProfile(uid,
                UserSyncHelper.getCurrentUser().user_gender,
                UserSyncHelper.getCurrentUser().user_birth,
                mUid, "", 0, UserSyncHelper.getCurrentUser().phone, new ApiCallback2<AddFriendBean>() {
                    @Override
                    public void onFailure(Call<AddFriendBean> call, Throwable t) {
                        // A network or parse failure shows the throwable's message as a toast and
                        // ends the flow.
                        ToastUtils.show(IdLoginActivity.this, t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                        // A refresh is only triggered when both the body and its data are present;
                        // any other response is dropped without feedback.
                        if (response.body() != null && response.body().data != null) {
                            refreshFriendInfo();
                        }
                    }
                });
    }


    /**
     * Fetches the account for the uid returned by the search. The result is handled in onFailure,
     * which parses the message content as an ApiResponseBean; onSuccess only dismisses the dialog
     * and shows a toast for code -2.
     */
    private void requestFriendAdd(final LoginResultBean bean) {
        final LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        final String uid = bean.data.uid;
        String plid = bean.data.fav_plid;
        ApiRequests.postUid(uid,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String msgContent) {
                        dismissDialog(dialog);
                        if (code == -2) {
                            ToastUtils.show(StringResolver.instance().getString(334));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msgContent) {
                        dismissDialog(dialog);
                        AccountBean user = JsonUtils.fromJson(msgContent, ApiResponseBean.class).data;
                        if (user != null) {
                            // Marks the account with logtype "2" before it is saved together with
                            // the search result.
                            user.logtype = "2";
                            UserSyncHelper.saveUserInfo(bean, user);
                            // msync "0" uploads the local play history, "1" pulls remote data, and
                            // any other value skips syncing. In every case the name dialog opens
                            // next.
                            if (TextUtils.equals(user.msync, "0")) {
                                UserSyncHelper.uploadPlayHistory();
                            } else if (TextUtils.equals(user.msync, "1")) {
                                UserSyncHelper.syncRemoteData();
                            }
                            showAddFriendDialog(user);
                        } else {
                            ToastUtils.show(StringResolver.resolve("",""));
                        }
                    }
                });
    }

    /**
     * Fetches the account again for the id stored in preferences after a profile update. On data,
     * it saves the account, notifies listeners with a UserUpdateEvent and ends the AppSession.
     */
    private void refreshFriendInfo() {
        final String uid = PrefsHelper.getString(App.getInstance(), AppConstants.KEY_USER_ID, "");
        ApiRequests.postUid(uid,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String msgContent) {
                        if (code == -2) {
                            ToastUtils.show(StringResolver.instance().getString(334));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msgContent) {
                        AccountBean user = JsonUtils.fromJson(msgContent, ApiResponseBean.class).data;
                        if (user != null) {
                            AccountBean info = UserSyncHelper.getCurrentUser();
                            LoginResultBean model = new LoginResultBean();
                            // Carries uid, fid, master, val and pid over from the current user
                            // into a fresh result bean. If there is no current user, model.data
                            // stays null and the account is saved with it.
                            if (info != null) {
                                LoginResultBean.DataBean b = new LoginResultBean.DataBean();
                                b.uid = uid;
                                b.fid = info.fid;
                                b.master = info.master;
                                b.val = info.val;
                                b.pid = info.pid;
                                model.data = b;
                            }
                            UserSyncHelper.saveUserInfo(model,user);
                            EventBus.getDefault().post(new UserUpdateEvent(CommonConstants.updateUrl, user));
                            AppSession.end();
                        } else {
                            ToastUtils.show(StringResolver.resolve("",""));
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Only back, search and clear are handled. A tap on linkView matches no case here, so its
        // link works through the ClickableSpan alone.
        switch (v.getId()) {
            case R.id.rv_aGR6:
                this.finish();
                break;
            case R.id.rl_aNM2:
                performSearch();
                break;
            case R.id.sp_ako5:
                // Clearing the text hides the clear button through the watcher; the result area is
                // left as it was.
                searchInput.setText("");
                break;
        }
    }

    @Override
    protected void updateUi() {

    }

}
