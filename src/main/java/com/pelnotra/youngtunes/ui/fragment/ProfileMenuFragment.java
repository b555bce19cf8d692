/*
 * Drives the profile and settings menu: onViewCreated binds the views, creates the delete-account
 * dialog and sends menu clicks to onMenuClick, and onResume calls refreshProfileView to show the
 * current account state. Both that view and several menu actions split on
 * DataRepository.isFlagEnabled(). When the flag is off, the account is a Google account stored as
 * JSON in PrefsHelper under KEY_GOOGLE_ACCOUNT; when it is on, the account comes from
 * UserSyncHelper. Menu actions open pages in ContainerActivity or FragmentContainerActivity,
 * launch login, share, rate or clear the cache.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.bean.GoogleAccountInfo;
import com.pelnotra.youngtunes.data.event.UserUpdateEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.ui.activity.FragmentContainerActivity;
import com.pelnotra.youngtunes.ui.activity.PageType;
import com.pelnotra.youngtunes.ui.activity.ProfilePage;
import com.pelnotra.youngtunes.ui.activity.ContainerActivity;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog3;
import com.pelnotra.youngtunes.ui.dialogs.RatePromptDialog;
import com.pelnotra.youngtunes.ui.popwindow.SharePopupWindow;
import com.pelnotra.youngtunes.ui.player.ConfirmDeleteDialog;
import com.pelnotra.youngtunes.ui.player.LoginActivity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.CacheManager;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.CircleImageView;
import com.shapps.mintubeapp.utils.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 个人资料界面
 */
public class ProfileMenuFragment extends SubscriptionFragment3 {

    TextView feedbackText;
    TextView loggedInText;
    TextView aboutText;
    RelativeLayout guestLayout;
    TextView userNameText;
    TextView actionText;
    RelativeLayout profileLayout;
    TextView hintText;
    LinearLayout loggedOutLayout;
    /**
     * getActivity() captured in onViewCreated; the share and profile cases of onMenuClick use this
     * reference.
     */
    private FragmentActivity activity;
    View dividerView;
    LinearLayout loginInfoLayout;
    CircleImageView avatarView;
    RelativeLayout cacheLayout;
    RelativeLayout avatarLayout;
    /**
     * Last bitmap delivered by a UserUpdateEvent on the event bus.
     */
    private Bitmap avatarBitmap;
    Dialog dialog;
    /**
     * Created in onViewCreated; confirming it clears the cached Google account, and the cache row
     * in refreshProfileView shows it only when it is not already showing.
     */
    private ConfirmDeleteDialog deleteAccountDialog;
    private boolean resumed;

    /**
     * Starts ContainerActivity with tab.getValue() under EXTRA_PAGE; openLwwuPage below does the
     * same for FragmentContainerActivity with a PageType.
     */
    private void openAwcfPage(ProfilePage tab) {
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, tab.getValue());
        getActivity().startActivity(intent);
    }

    private void openLwwuPage(PageType page) {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_PAGE_TYPE, page.getValue());
        getActivity().startActivity(intent);
    }

    /**
     * Views a URI made of a decoded prefix followed by this app's package name; startActivity
     * throws ActivityNotFoundException if no installed app handles it.
     */
    private void openAppStorePage() {
        String packageName = getContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringDecoder.decode("", "") + packageName));
        startActivity(intent);
    }

    /**
     * True when the flag is off, which is the mode where the account is the cached Google one.
     */
    private boolean isAccountless() {
        return !DataRepository.isFlagEnabled();
    }

    /**
     * Counts an account as present only if the stored string is non-empty and Gson parses it to a
     * non-null object; malformed JSON is caught and counts as no account.
     */
    private boolean hasCachedGoogleAccount() {
        String cached = PrefsHelper.getString(AppConstants.KEY_GOOGLE_ACCOUNT, "");
        if (!TextUtils.isEmpty(cached)) {
            try {
                GoogleAccountInfo info = new Gson().fromJson(cached, GoogleAccountInfo.class);
                if (info != null) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Writing an empty string makes hasCachedGoogleAccount return false, so the refresh that
     * follows shows the logged-out layout when the flag is off.
     */
    private void clearCachedAccount() {
        PrefsHelper.putString(AppConstants.KEY_GOOGLE_ACCOUNT, "");
        refreshProfileView();
    }

    /**
     * A new dialog is built on each call, so the isShowing check covers only this instance;
     * confirming clears the cache and shows a success toast, cancelling does nothing.
     */
    private void showDeleteCacheDialog() {
        ConfirmDialog3 dialog = new ConfirmDialog3(getContext());
        dialog.setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onConfirmed() {
                CacheManager.clearCache();
                ToastUtils.show(getContext(),
                        AppContext.getString(R.string.setting_delete_success));
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dispatches by the clicked view's id; ids registered in onViewCreated that have no case here
     * do nothing. Only the rate-dialog case redraws the view itself; the others rely on the
     * refresh in onResume when the user comes back.
     */
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.btn_aCj5:
                // With the flag on, sharing goes through SongListUtil with the app name; otherwise
                // a SharePopupWindow is built from decoded text plus the package name.
                if (DataRepository.isFlagEnabled()) {
                    SongListUtil.shareContent(getActivity(), StringDecoder.decode("", ""), "", 0, AppContext.getString(R.string.app_name));
                    return;
                }
                new SharePopupWindow(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", "") + activity.getPackageName());
                return;
            case R.id.rv_aqq8:
                openAppStorePage();
                EventReporter.noopString("2");
                return;
            case R.id.rv_aeF5:
                EventReporter.noopString("4");
                openAwcfPage(ProfilePage.ABOUT);
                return;
            case R.id.sa_aBo9:
            case R.id.fl_arb1:
                showDeleteCacheDialog();
                EventReporter.noopString("19");
                return;
            // Any result from the rate dialog logs the user out and redraws, whatever requestCode
            // or data it carries.
            case R.id.iv_aEZ5: {
                EventReporter.noopString("7");
                RatePromptDialog rateDialog = new RatePromptDialog(getActivity());
                rateDialog.setListener(new RatePromptDialog.ResultListener() {
                    @Override
                    public void onResult(int requestCode, Object data) {
                        UserSyncHelper.logoutUser(true);
                        refreshProfileView();
                    }
                });
                rateDialog.show();
                return;
            }
            // The same event is reported whether or not the user is logged in.
            case R.id.fl_aaf4:
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.PROFILE.getValue());
                activity.startActivity(intent);
                if (UserSyncHelper.isLoggedIn()) {
                    EventReporter.noopString("20");
                } else {
                    EventReporter.noopString("20");
                    break;
                }
                break;
            // With the flag off, a login screen opens instead of the feedback page when the loaded
            // config has getRequireLogin() equal to 1 and no Google account is cached; a null
            // config skips that check. With the flag on, the FAQ page opens instead.
            case R.id.rl_alx1:
                EventReporter.noopString("6");
                if (isAccountless()) {
                    UserInfoBean cfgBean = AdBrandManager.getInstance().loadUserInfo();
                    if (cfgBean != null && cfgBean.getRequireLogin() == 1 && !hasCachedGoogleAccount()) {
                        LoginActivity.launch(getContext(), 2, 1);
                        return;
                    }
                    openAwcfPage(ProfilePage.FEEDBACK);
                    return;
                }
                openLwwuPage(PageType.FEEDBACK_FAQ);
                return;
            // Flag off opens LoginActivity with arguments 1 and 1; flag on opens login through
            // UIHelper with "2".
            case R.id.rv_aIP7:
                if (!DataRepository.isFlagEnabled()) {
                    LoginActivity.launch(getContext(), 1, 1);
                    return;
                } else {
                    EventReporter.noopString("10");
                    UIHelper.openLogin(getActivity(), "2");
                    return;
                }
        }
    }

    /**
     * Returns early unless the fragment is attached and the views are bound, because this is also
     * called from dialog callbacks and from clearCachedAccount.
     */
    public void refreshProfileView() {
        if (isAdded() && loggedOutLayout != null && loggedInText != null) {
            // Flag off: the Google account cache decides what shows. With no account, only the
            // logged-out layout shows. Otherwise the avatar and name come from the cached JSON,
            // the login-info row becomes visible, and its two rows are wired to clear the account,
            // either directly or through the confirm dialog.
            if (!DataRepository.isFlagEnabled()) {
                guestLayout.setVisibility(View.GONE);
                if (!hasCachedGoogleAccount()) {
                    loginInfoLayout.setVisibility(View.GONE);
                    loggedOutLayout.setVisibility(View.VISIBLE);
                    profileLayout.setVisibility(View.GONE);
                    return;
                }
                // The JSON is parsed a second time to read the fields; if parsing fails here,
                // avatar and name keep their old values but the logged-in rows still show.
                String cached = PrefsHelper.getString(AppConstants.KEY_GOOGLE_ACCOUNT, "");
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        GoogleAccountInfo info =
                                new Gson().fromJson(cached, GoogleAccountInfo.class);
                        if (info != null) {
                            ImageLoader.load(context, avatarView,
                                    info.getGoogleHeadIc(), R.drawable.nulltensiongn);
                            profileLayout.setVisibility(View.VISIBLE);
                            userNameText.setText(info.getUserName());
                        }
                    } catch (Exception ignored) {
                    }
                }
                loginInfoLayout.setVisibility(View.VISIBLE);
                loggedOutLayout.setVisibility(View.GONE);
                // Listeners are set again on every refresh; setOnClickListener replaces the
                // previous listener, so they do not stack.
                avatarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCachedAccount();
                    }
                });
                cacheLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteAccountDialog != null && !deleteAccountDialog.isShowing()) {
                            deleteAccountDialog.show();
                        }
                    }
                });
            } else {
                // Flag on: UserSyncHelper decides. A logged-in user gets the avatar and name from
                // getCurrentUser(); otherwise the logged-out layout shows and the profile row is
                // hidden.
                loginInfoLayout.setVisibility(View.GONE);
                guestLayout.setVisibility(View.VISIBLE);
                if (UserSyncHelper.isLoggedIn()) {
                    UserBean user = UserSyncHelper.getCurrentUser();
                    ImageLoader.load(context, avatarView, user.user_face, R.drawable.nulltensiongn);
                    loggedOutLayout.setVisibility(View.GONE);
                    loggedInText.setVisibility(View.VISIBLE);
                    profileLayout.setVisibility(View.VISIBLE);
                    userNameText.setText(user.user_name);
                } else {
                    loggedOutLayout.setVisibility(View.VISIBLE);
                    loggedInText.setVisibility(View.GONE);
                    profileLayout.setVisibility(View.GONE);
                }
                guestLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fontpackageqt;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Subscription createSubscription() {
        return EventBus.getInstance()
                .toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Events equal to the decoded string are skipped; of the rest, only a
                // UserUpdateEvent is used, and its bitmap replaces avatarBitmap on the main
                // thread.
                if (!o.equals(StringDecoder.decode("", "")) && o instanceof UserUpdateEvent) {
                    avatarBitmap = ((UserUpdateEvent) o).getBitmap();
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Refreshes on each resume so the account state is current after returning from the login,
        // feedback or profile pages.
        refreshProfileView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        dividerView = view.findViewById(R.id.rv_aQs4);
        profileLayout = view.findViewById(R.id.fl_aaf4);
        userNameText = view.findViewById(R.id.sa_aNl1);
        hintText = view.findViewById(R.id.rv_afr6);
        actionText = view.findViewById(R.id.btn_acK8);
        feedbackText = view.findViewById(R.id.rv_aIP7);
        loggedInText = view.findViewById(R.id.iv_aEZ5);
        loggedOutLayout = view.findViewById(R.id.ll_aKb9);
        aboutText = view.findViewById(R.id.rv_aSn8);
        loginInfoLayout = view.findViewById(R.id.sa_aBC7);
        avatarLayout = view.findViewById(R.id.fl_aHF6);
        cacheLayout = view.findViewById(R.id.btn_afM1);
        avatarView = view.findViewById(R.id.rl_ahx3);
        guestLayout = view.findViewById(R.id.iv_aHd9);
        // The divider stays hidden in both modes.
        dividerView.setVisibility(View.GONE);
        // Built here, before onResume can call refreshProfileView, so the cache row's listener
        // finds it non-null.
        deleteAccountDialog = new ConfirmDeleteDialog(getContext(), new ConfirmDeleteDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                clearCachedAccount();
            }
        });
        // Each listed row, the profile layout and the share button route to onMenuClick, which
        // switches on the clicked view's id.
        view.findViewById(R.id.rv_aIP7).setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.iv_aEZ5).setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.rv_aqq8).setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.rv_aeF5).setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.rl_alx1).setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.ll_aLY6).setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.fl_arb1).setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.sa_aBo9).setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.iv_aCQ6).setOnClickListener(view1 -> onMenuClick(view1));
        profileLayout.setOnClickListener(view1 -> onMenuClick(view1));
        view.findViewById(R.id.btn_aCj5).setOnClickListener(view1 -> onMenuClick(view1));
        // Label texts come from StringDecoder's indexed strings rather than from the layout.
        hintText.setText(StringDecoder.getInstance().getString(609));
        loggedInText.setText(StringDecoder.getInstance().getString(333));
        actionText.setText(StringDecoder.getInstance().getString(492));
        aboutText.setText(StringDecoder.getInstance().getString(274));
    }
}
