/*
 * Shows a login prompt from the comment area with Facebook, Google and two LoginActivity routes, a
 * close control, and a footer holding two links that open WebPageActivity. show(url) stores
 * shareUrl, which every click report and the LoginActivity extras then use. A provider sign-in
 * leads to loginWithGoogle or loginWithAccount, which post the account fields. The parsed
 * LoginResultBean then goes to submitLogin, which saves the AccountBean, starts a data sync, posts
 * the login event and dismisses the popup. Google results arrive only through onActivityResult,
 * and Facebook results only through the CallbackManager, so the host must forward activity results
 * to both.
 */
package com.pelnotra.youngtunes.ui.popwindow.comment;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.LoginResultBean;
import com.pelnotra.youngtunes.mvc.activity.LoginActivity;
import com.pelnotra.youngtunes.mvc.activity.WebPageActivity;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.mvc.model.UserInfoResultBean;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.activity.SecondaryHostActivity;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.popwindow.OverlayPopupWindow;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FacebookLoginHelper;
import com.pelnotra.youngtunes.util.GoogleLoginHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import org.json.JSONObject;

import tracking.AppSession;

public class CommentSharePopup extends OverlayPopupWindow
{
    /**
     * Supplied by the host and passed to FacebookLoginHelper. The Facebook SDK delivers login
     * results through it once the host forwards activity results to it.
     */
    private CallbackManager callbackManager;
    private GoogleLoginHelper googleHelper;
    private FacebookLoginHelper facebookHelper;

    /**
     * Used both for Google sign-in and for the history web page. onActivityResult here does not
     * check the code, so the host decides which results to pass on.
     */
    public static int requestCode = 101;
    View rootView;

    TextView titleText;

    TextView shareText;

    TextView loginText;

    TextView downloadText;

    TextView historyText;

    TextView footerText;

    TextView titleLabel;

    IconView facebookIcon;

    IconView googleIcon;

    IconView twitterIcon;

    IconView emailIcon;

    /**
     * Null until show(url) runs; it is the first argument of every click report and is put into
     * both LoginActivity intents.
     */
    private String shareUrl;

    /**
     * setupViews fills the view fields that createContentView assigns, so those views must already
     * exist when this constructor runs.
     */
    public CommentSharePopup(FragmentActivity activity, CallbackManager callbackManager) {
        super(activity);
        this.callbackManager = callbackManager;
        setupViews();
    }


    /**
     * Second login step, which sends only the uid from the first step's result. The loading dialog
     * is dismissed on both paths. onSuccess only shows a message when retCode is -2. onFailure is
     * the path that parses the account and completes the login.
     */
    private void submitLogin(LoginResultBean bean, String logtype)
    {
        LoadingDialog2 dlg = new LoadingDialog2(activity);
        dlg.setMessage(AppContext.getString(R.string.text_loading));
        dlg.show();

        String uid = bean.data.uid;
        String fav_plid = bean.data.fav_plid;

        ApiRequests.postStringValueAlt(uid, new ResultCallback()
        {
            @Override
            public void onSuccess(int retCode, String json) {
                dismissLoading(dlg);
                if(retCode == -2)
                {
                    ToastUtils.show(StringResolver.getInstance().getString(334));
                }
            }

            @Override
            public void onFailure(int httpCode, String json) {
                dismissLoading(dlg);
                // logtype is stored on the account before saving, so the saved user info records
                // which route was used.
                UserInfoResultBean resultBean = JsonUtils.fromJson(json, UserInfoResultBean.class);
                AccountBean data = resultBean.data;
                if ( data != null ) {
                    data.logtype = logtype;
                    UserSyncHelper.saveUserInfo(bean, data);

                    // msync "0" uploads local play history, "1" pulls remote data, and any other
                    // value does neither.
                    if ( TextUtils.equals(data.msync, "0") ) {
                        UserSyncHelper.uploadPlayHistory();
                    } else if ( TextUtils.equals(data.msync, "1")) {
                        UserSyncHelper.syncRemoteData();
                    }

                    // The session is saved and the user info stored before loginEvent is posted,
                    // so that state is already in place for anyone receiving the event.
                    AppSession.save();
                    EventBus.getDefault().post(CommonConstants.loginEvent);


                    dismiss();

                } else {
                    // A missing data object leaves the popup open and only shows a message.
                    ToastUtils.show(StringResolver.resolve("", ""));
                }
            }
        });

    }

    /**
     * Sets icons and labels, creates both login helpers, wires the Facebook callbacks and builds
     * the footer. Every view field it touches must be non-null at this point.
     */
    private void setupViews() {
        facebookIcon.setMyImageDrawable(199);
        googleIcon.setMyImageDrawable(306);
        twitterIcon.setMyImageDrawable(326);
        emailIcon.setMyImageDrawable(179);

        titleLabel.setText(StringResolver.getInstance().getString(1312));
        titleText.setText(StringResolver.getInstance().getString(1235));
        shareText.setText(StringResolver.getInstance().getString(878));
        loginText.setText(StringResolver.getInstance().getString(1225));
        downloadText.setText(StringResolver.getInstance().getString(1245));
        historyText.setText(StringResolver.getInstance().getString(1231));

        googleHelper = GoogleLoginHelper.create(activity);

        facebookHelper = new FacebookLoginHelper(activity, callbackManager);
        // Errors and failures are reported with "2", "2" and shown as a toast. Success is reported
        // with "2", "1" and then goes on to loginWithAccount.
        facebookHelper.setCallback(new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onError(FacebookException error) {
                EventReporter.reportPromo("2", "2", error.getMessage());
                ToastUtils.show(error.getMessage());
            }

            @Override
            public void onFailed(JSONObject obj, GraphResponse response) {
                EventReporter.reportPromo("2", "2", response.toString());

                ToastUtils.show(response.toString());
            }

            @Override
            public void onSuccess(JSONObject object, GraphResponse response) {
                EventReporter.reportPromo("2", "1", "");
                String id = object.optString(StringResolver.resolve("", ""));
                String name = object.optString(StringResolver.resolve("", ""));
                String email = object.optString(StringResolver.resolve("", ""));
                // The avatar address is the Facebook id placed between two resolved strings.
                String avatar = StringResolver.resolve("", "")
                        + id + StringResolver.resolve("", "");

                // The email is passed as the fourth argument, which loginWithAccount names
                // nickname and sends as the second request field.
                loginWithAccount(id, name, avatar, email);
            }
        });

        String footer1 = StringResolver.getInstance().getString(694);
        String footer2 = StringResolver.getInstance().getString(693);
        String footer3 = StringResolver.getInstance().getString(692);
        String footer4 = StringResolver.getInstance().getString(691);
        String footer5 = StringResolver.getInstance().getString(690);

        // The footer is built as footer1, the footer2 link, footer3, the footer4 link, and
        // optionally footer5, with single spaces between the parts. setText resets it first, so
        // appends never pile up from an earlier run.
        footerText.setText(footer1+ " ");

        SpannableString span2 = new SpannableString(footer2);
        // The span covers the whole of footer2, so any tap on that text opens radioUrl.
        // updateDrawState keeps the default link styling and only replaces its color.
        span2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebPageActivity.class);
                intent.putExtra(WebPageActivity.EXTRA_URL, CommonConstants.radioUrl);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.rl_aJJ));
            }
        }, 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        footerText.append(span2);

        footerText.append(" " + footer3 + " ");

        SpannableString span4 = new SpannableString(footer4);
        // Same pattern as the first link, but it opens chartUrl.
        span4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebPageActivity.class);
                intent.putExtra(WebPageActivity.EXTRA_URL, CommonConstants.chartUrl);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.rl_aJJ));
            }
        }, 0, span4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        footerText.append(span4);

        // footer5 is appended only when resolved string 633 equals the empty string, ignoring
        // case.
        if ( "".equalsIgnoreCase(StringResolver.getInstance().getString(633)) ) {
            footerText.append(" " + footer5);
        }

        // Without LinkMovementMethod, the ClickableSpans would draw but would not receive taps.
        footerText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * First step for Google: posts the account fields with the email in both the second and third
     * positions and type 1. Concatenating the photo Uri with "" turns it into text, and a null
     * photo becomes "null".
     */
    private void loginWithGoogle(GoogleSignInAccount acct) {
        final LoadingDialog2 dlg = new LoadingDialog2(activity);
        dlg.setMessage(AppContext.getString(R.string.text_loading));
        dlg.show();

        ApiRequests.postManyFieldsWithFlags(2,
                acct.getEmail(),
                acct.getEmail(),
                "",
                1,
                acct.getId(),
                acct.getPhotoUrl() + "",
                acct.getDisplayName(),
                new ResultCallback() {
                    @Override
                    public void onSuccess(int retCode, String json) {
                        // As in submitLogin, onSuccess only dismisses the loading dialog and shows
                        // a message on -2. The account is handled in onFailure.
                        dismissLoading(dlg);
                        if(retCode == -2) {
                            ToastUtils.show(StringResolver.getInstance().getString(334));
                        }
                    }

                    @Override
                    public void onFailure(int httpCode, String json) {
                        dismissLoading(dlg);
                        LoginResultBean bean = JsonUtils.fromJson(json, LoginResultBean.class);
                        if ( bean.data != null ) {
                            // Both the Google and the Facebook route pass logtype "1" to
                            // submitLogin.
                            submitLogin(bean, "1");
                        } else {
                            ToastUtils.show(StringResolver.resolve("", ""));
                        }
                    }
                });
    }

    /**
     * Same request shape as loginWithGoogle, but with type 2 and an empty third field; the
     * Facebook id and the built avatar are sent in place of the Google values.
     */
    private void loginWithAccount(String id, String name, String avatar, String nickname)
    {
        final LoadingDialog2 dlg = new LoadingDialog2(activity);
        dlg.setMessage(AppContext.getString(R.string.text_loading));
        dlg.show();

        ApiRequests.postManyFieldsWithFlags(2,
                nickname,
                "",
                "",
                2,
                id,
                avatar,
                name,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int retCode, String json) {
                        dismissLoading(dlg);
                        if(retCode == -2) {
                            ToastUtils.show(StringResolver.getInstance().getString(334));
                        }
                    }

                    @Override
                    public void onFailure(int httpCode, String json) {
                        dismissLoading(dlg);
                        LoginResultBean bean = JsonUtils.fromJson(json, LoginResultBean.class);
                        if ( bean.data != null ) {
                            submitLogin(bean, "1");
                        } else {
                            ToastUtils.show(StringResolver.resolve("", ""));
                        }
                    }
                });
    }


    @Override
    protected View createContentView() {
        // The layout follows the orientation at the moment this runs; the other size and placement
        // methods check the orientation again each time they are called.
        if ( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.kilosubjectgnor, null, false);
        } else {
            rootView = LayoutInflater.from(activity).inflate(R.layout.sortcertainscond, null, false);
        }

        titleText = rootView.findViewById(R.id.sp_ala9);
        shareText = rootView.findViewById(R.id.ll_aie8);
        loginText = rootView.findViewById(R.id.sa_aQQ8);
        downloadText = rootView.findViewById(R.id.rv_aBO5);
        historyText = rootView.findViewById(R.id.iv_aaH2);
        footerText = rootView.findViewById(R.id.fl_aqm7);
        titleLabel = rootView.findViewById(R.id.sp_ajl7);

        facebookIcon = rootView.findViewById(R.id.sp_abM5);
        googleIcon = rootView.findViewById(R.id.ll_aAM0);
        twitterIcon = rootView.findViewById(R.id.btn_aiy5);
        emailIcon = rootView.findViewById(R.id.ll_afG1);


        // Only the close view and five text views get click handlers, all routed to onClick5. The
        // four icons only show images.
        rootView.findViewById(R.id.sa_aSi8).setOnClickListener(this::onClick5);
        titleText.setOnClickListener(this::onClick5);
        shareText.setOnClickListener(this::onClick5);
        loginText.setOnClickListener(this::onClick5);
        downloadText.setOnClickListener(this::onClick5);
        historyText.setOnClickListener(this::onClick5);

        return rootView;
    }

    @Override
    protected int getContentHeight() {
        // In landscape the panel fills the height as a side sheet; in portrait it wraps its
        // content at the bottom.
        if ( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected int getContentWidth() {
        // The same 2/5 split as the owner menu: 1920 px gives a 768 px panel in landscape, and the
        // full width in portrait.
        if ( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            int currentScreenWidth = DisplayUtils.getCurrentScreenWidth(activity);
            return currentScreenWidth / 5 * 2;
        } else {
            return DeviceInfo2.getScreenWidth(activity);
        }
    }

    @Override
    protected boolean needsOverlay() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Shared by every request callback; it skips dialogs that are null or already closed.
     */
    protected void dismissLoading(LoadingDialog2 dlg) {
        if ( dlg != null && dlg.isShowing() ) {
            dlg.dismiss();
        }
    }

    public void onClick5(View view) {
        switch (view.getId()) {
            case R.id.sa_aSi8: // close
                dismiss();
                break;
            case R.id.sp_ala9: // facebook
                EventReporter.reportIntAndThree(shareUrl, 8, "1", "", "");
                if ( facebookHelper != null ) {
                    facebookHelper.logIn();
                }
                break;
            case R.id.ll_aie8: // google
                EventReporter.reportIntAndThree(shareUrl, 7, "1", "", "");
                // Both branches end by creating a new helper and starting sign-in with
                // requestCode. When the helper is connected, it signs out first.
                if ( googleHelper.isConnected() ) {
                    googleHelper.signOut();
                    this.googleHelper = GoogleLoginHelper.create(activity);
                    if ( this.googleHelper != null ) {
                        this.googleHelper.startSignIn(requestCode);
                    }
                } else {
                    this.googleHelper = GoogleLoginHelper.create(activity);
                    if ( this.googleHelper != null ) {
                        this.googleHelper.startSignIn(requestCode);
                    }
                }
                break;
            case R.id.iv_aaH2:
                // Opens shareUrl for a result with the shared requestCode; no report is sent for
                // this item.
                UIHelper.openWebPageForResult(activity, shareUrl, requestCode);
                break;
            case R.id.sa_aQQ8:
                // The two LoginActivity routes differ only in their report id (11 or 12) and in
                // the second extra ("1" or "2"). shareUrl is passed in both.
                EventReporter.reportIntAndThree(shareUrl, 11, "1", "", "");
                Intent emailIntent = new Intent(activity, LoginActivity.class);
                emailIntent .putExtra(StringResolver.resolve("", ""), shareUrl );
                emailIntent .putExtra(StringResolver.resolve("", ""), "1");
                activity.startActivity(emailIntent );
                break;
            case R.id.rv_aBO5:
                EventReporter.reportIntAndThree(shareUrl, 12, "1", "", "");
                Intent smsIntent = new Intent(activity, LoginActivity.class);
                smsIntent .putExtra(StringResolver.resolve("", ""), shareUrl );
                smsIntent .putExtra(StringResolver.resolve("", ""), "2");
                activity.startActivity(smsIntent );
                break;
            default:
                break;
        }
    }

    /**
     * Must be called by the host with the Google sign-in result. googleHelper is set in
     * setupViews, so it must have run already. A null account does nothing.
     */
    public void onActivityResult(Intent data) {
        GoogleSignInAccount account = googleHelper.getAccountFromIntent(data);
        if(account != null) {
            try {
                loginWithGoogle(account);
                // The "1", "1" report is sent once the request has started, not when the login
                // completes. An exception thrown while starting the request is reported with "1",
                // "2" and shown as a toast.
                EventReporter.reportPromo("1", "1", "");
            } catch (Exception e) {
                EventReporter.reportPromo("1", "2", e.getMessage());
                ToastUtils.show(e.getMessage());
            }
        }
    }

    public void show(String url)
    {
        if ( activity != null && !activity.isFinishing() ) {
            // shareUrl is set before reporting and showing, so every click report made while the
            // popup is open refers to this url.
            shareUrl = url;
            EventReporter.reportPair(url, "1");
            if ( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                int currentScreenWidth = DisplayUtils.getCurrentScreenWidth(activity);
                // Landscape placement matches the owner menu: an offset of width / 5 * 3, so 1920
                // px gives x = 1152 for a 768 px panel.
                showAtLocation(rootView, Gravity.BOTTOM, currentScreenWidth / 5 * 3, 0);
            } else {
                // In portrait the popup is anchored to the host's own layout when the host is one
                // of the two known activities, and otherwise to its root view.
                if ( activity instanceof VideoPlayerActivity) {
                    showAtLocation( ((VideoPlayerActivity) activity).anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if ( activity instanceof SecondaryHostActivity) {
                    showAtLocation( ((SecondaryHostActivity) activity).anchorView2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }
    }

    public interface LoginCallback
    {
        void onLoginSuccess();

        void onLoginFailed();
    }
}
