/*
 * Lists the users who share the current subscription and lets the user add one, remove one, clear
 * the list or leave it, depending on premium state and isMasterOne. loadUsers syncs the
 * subscription first and then requests the user list. The failure callback of that request parses
 * its string into users and remainCount, and updateViews redraws the buttons and panels. Removing
 * and clearing go through ApiRequests. Adding returns through onActivityResult with request code
 * 1011, which triggers another load.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.ui.adapter.UserListAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SharedUsersActivity extends BaseActivity implements UserListAdapter.OnItemActionListener {

    TextView firstLinkText, subscribeText, actionButton, secondLinkText;

    LinearLayout listLayout, emptyLayout;

    RecyclerView recyclerView;

    TextView tipText, descText, titleText;

    SmartRefreshLayout refreshLayout;

    LinearLayout loadingLayout;

    IconView clearButton, backButton;

    private UserListAdapter adapter;

    /**
     * Shared by reference with the adapter and refilled in place, so the adapter always sees the
     * current rows.
     */
    private List<UserBean.Data> users;

    /**
     * Count shown in the action button as "(n)". It is set from the remain field of the parsed
     * response and raised by one on each row removal. When isMasterOne is true, 0 hides the
     * button.
     */
    private int remainCount;

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drumxpr;
    }

    /**
     * Updates the screen without waiting for the server. The label count rises by one, removeUser
     * is sent with source 0 so its failure path does not switch to the empty panel, and the row is
     * dropped from users by equality before updateViews redraws.
     */
    @Override
    public void onRecordRemoved(UserBean.Data data, int i) {

        remainCount = remainCount + 1;

        actionButton.setText(StringDecoder.getInstance().getString(828) + "(" + remainCount + ")");

        removeUser(data.getMail(), 0);

        users.remove(data);

        updateViews();

        ToastUtil.show(StringDecoder.getInstance().getString(855));
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_aqb8:
                    finish();
                    break;
                case R.id.fl_aeJ4:
                    SubscribeActivity.launch(SharedUsersActivity.this, 19, "", false);
                    break;
                case R.id.ll_aLX8:
                    UIHelper.openWeb(SharedUsersActivity.this, "0");
                    break;
                // These three outcomes line up with the three labels that updateViews and
                // initTexts give this button, so its text and its action stay in step.
                case R.id.sp_asn7:

                    if (UserSyncHelper.isPremiumUser()) {
                        if (UserSyncHelper.isMasterOne()) {
                            AddUserActivity.launchForResult(SharedUsersActivity.this, 1011);
                        } else {
                            SubscribeActivity.launch(SharedUsersActivity.this, 19, "", false);
                        }
                    } else {

                        // Without premium the current user leaves the shared list
                        removeUser(UserSyncHelper.getCurrentUser().email, 1);

                        ToastUtil.show(StringDecoder.getInstance().getString(817));

                        finish();
                    }

                    break;
                case R.id.sa_aFE6:
                    UIHelper.openWeb(SharedUsersActivity.this, "1");
                    break;
                case R.id.sa_ajB8:
                    showClearDialog();
                    break;
            }
        }
    };

    /**
     * Binds the views and listeners, attaches the adapter to users, and starts the first load. The
     * refresh listener then makes a pull reload the same way.
     */
    private void initViews() {
        firstLinkText = (TextView) findViewById(R.id.ll_aLX8);
        subscribeText = (TextView) findViewById(R.id.fl_aeJ4);
        actionButton = (TextView) findViewById(R.id.sp_asn7);
        secondLinkText = (TextView) findViewById(R.id.sa_aFE6);
        listLayout = (LinearLayout) findViewById(R.id.rl_aIA2);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_acp4);
        recyclerView = (RecyclerView) findViewById(R.id.ll_adm0);
        tipText = (TextView) findViewById(R.id.sp_ajl7);
        descText = (TextView) findViewById(R.id.rl_aOp0);
        titleText = (TextView) findViewById(R.id.iv_aOO0);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.fl_aPy0);
        loadingLayout = (LinearLayout) findViewById(R.id.rv_aGI1);
        clearButton = (IconView) findViewById(R.id.sa_ajB8);
        backButton = (IconView) findViewById(R.id.btn_aqb8);

        firstLinkText.setOnClickListener(clickListener);
        subscribeText.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        secondLinkText.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        users = new ArrayList<>();

        // setFlags replaces all paint flags, so anti-aliasing has to be set again after the
        // underline flag.
        firstLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        firstLinkText.getPaint().setAntiAlias(true);
        secondLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        secondLinkText.getPaint().setAntiAlias(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserListAdapter(this, users);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);

        loadUsers();

        refreshLayout.setOnRefreshListener(refresh -> loadUsers());
    }

    private void showClearDialog() {
        // The dialog is built with an empty title. The icon and the confirm text are applied after
        // show().
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", StringDecoder.getInstance().getString(583), StringDecoder.getInstance().getString(589), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Only confirming clears the list; cancel does nothing.
                clearUsers();
            }
        });

        confirmDialog.show();

        confirmDialog.setIcon(getResources().getDrawable(R.drawable.lossmidnightrcll));

        confirmDialog.setConfirmText(StringDecoder.getInstance().getString(974));

    }

    /**
     * Clears the shared users on the server. Only the failure callback reloads, so the screen
     * refreshes from that path.
     */
    private void clearUsers() {
        ApiRequests.clearUsers(new ResultCallback() {
            @Override
            public void onSuccess(int i, String str) {

            }


            @Override
            public void onFailure(int i, String str) {

                loadUsers();
            }
        });
    }

    private void loadUsers() {

        // Shown here and hidden by updateViews, which every callback of this method reaches.
        loadingLayout.setVisibility(View.VISIBLE);

        SubscriptionManager.getInstance().syncSubscription("0", new SubscriptionManager.SyncCallback() {
            @Override
            public void onSuccess() {

                // The user list is requested only after the subscription sync succeeds, using the
                // uid of the current user.
                ApiRequests.getUsers(UserSyncHelper.getCurrentUser().uid, new ResultCallback() {
                    @Override
                    public void onSuccess(int i, String str) {

                        // Every callback path calls refreshLayout.finishRefresh() when the layout exists, then
                        // redraws.
                        if (refreshLayout != null) {

                            refreshLayout.finishRefresh();

                        }

                        updateViews();

                    }

                    @Override
                    public void onFailure(int i, String errorJson) {

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }

                        // Cleared before parsing, so an unparsable string leaves the list empty
                        // and remainCount unchanged. For example, JSON with remain 2 and three
                        // data entries gives remainCount 2 and three rows.
                        users.clear();

                        UserBean bean = JsonUtils.fromJson(errorJson, UserBean.class);
                        if (bean != null) {
                            remainCount = bean.getRemain();
                            if (bean.getData() != null) {
                                List<UserBean.Data> list = bean.getData();
                                users.addAll(list);
                            }
                        }

                        updateViews();
                    }
                });
            }

            @Override
            public void onFail() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                updateViews();

            }
        });

    }

    /**
     * source names the caller. 1 is the leave path from the action button, which also switches to
     * the empty panel in the failure callback. 0 is removal of a single row.
     */
    private void removeUser(String mail, int source) {

        ApiRequests.removeUser(mail, new ResultCallback() {
            @Override
            public void onSuccess(int i, String str) {

            }

            @Override
            public void onFailure(int i, String str) {
                if (source == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }

                // Clears the cached data and posts RefreshEvent so other screens holding that
                // data reload it.
                SubscriptionManager2.getInstance().setData(null);

                EventBus.getInstance().post(new RefreshEvent());
            }
        });
    }

    /**
     * Redraws from premium state, isMasterOne, remainCount and users. Example with both checks
     * true: remainCount 0 gives a label ending in "(0)" with the button disabled and hidden, while
     * 3 gives "(3)" with the button enabled. In both cases the clear button is invisible.
     */
    private void updateViews() {

        // Made visible first because the branch for remainCount 0 below may hide it again.
        actionButton.setVisibility(View.VISIBLE);

        if (UserSyncHelper.isPremiumUser()) {
            if (UserSyncHelper.isMasterOne()) {

                clearButton.setVisibility(View.INVISIBLE);
                actionButton.setText(StringDecoder.getInstance().getString(828) + "(" + remainCount + ")");

                if (remainCount == 0) {
                    actionButton.setBackground(getResources().getDrawable(R.drawable.halfwrong));
                    actionButton.setEnabled(false);
                    actionButton.setVisibility(View.GONE);
                } else {
                    actionButton.setBackground(getResources().getDrawable(R.drawable.scanmessagehyphn));
                    actionButton.setEnabled(true);
                }

            } else {
                clearButton.setVisibility(View.VISIBLE);
                actionButton.setText(StringDecoder.getInstance().getString(826));
            }
        } else {

            clearButton.setVisibility(View.INVISIBLE);
            actionButton.setText(StringDecoder.getInstance().getString(854));

        }


        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        if (users.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            // A single entry for a non-premium user shows the empty panel rather than the list.
            if (users.size() == 1 && !UserSyncHelper.isPremiumUser()) {
                emptyLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the screen clears the users badge flag.
        PrefsHelper.putBoolean(this, AppConstants.KEY_USERS_BADGE, false);
        initViews();
        initTexts();
    }


    /**
     * A user who is not logged in is sent to login with s passed through; otherwise this screen
     * opens.
     */
    public static void launch(Activity activity, String s) {

        if (!UserSyncHelper.isLoggedIn()) {
            UIHelper.openLogin(activity, s);
        } else {

            Intent intent = new Intent(activity, SharedUsersActivity.class);
            activity.startActivity(intent);
        }

    }

    /**
     * The action button label follows the same three-way choice as updateViews but without the
     * count, which updateViews appends once data arrives.
     */
    protected void initTexts() {

        clearButton.setMyImageDrawable(168);
        subscribeText.setText(StringDecoder.getInstance().getString(826));
        titleText.setText(StringDecoder.getInstance().getString(815));
        firstLinkText.setText(StringDecoder.getInstance().getString(816));
        secondLinkText.setText(StringDecoder.getInstance().getString(846));
        descText.setText(StringDecoder.getInstance().getString(829));
        tipText.setText(StringDecoder.getInstance().getString(832));

        if (UserSyncHelper.isPremiumUser()) {
            if (UserSyncHelper.isMasterOne()) {
                actionButton.setText(StringDecoder.getInstance().getString(828));
            } else {
                actionButton.setText(StringDecoder.getInstance().getString(826));
            }
        } else {

            actionButton.setText(StringDecoder.getInstance().getString(854));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int i1, Intent data) {
        super.onActivityResult(requestCode, i1, data);

        // 1011 is the request code AddUserActivity is launched with. The result code is not
        // checked, so any return from that screen reloads the list.
        if (requestCode == 1011) {

            loadUsers();
        }
    }
}
