/*
 * Lets the user type a code and links it to the song whose id arrives in the hosting activity's
 * intent. onViewCreated finds the views and reads songId, submit checks both inputs and hands them
 * to bindAccount, and bindAccount posts the id, the code and the current user's uid. On success
 * the callback stores the returned update time on the matching local SongRecord through
 * saveUpdateTime, posts Constants.LINK_UPDATED on the EventBus and finishes the activity.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.LinkResponse;
import com.pelnotra.youngtunes.data.bean.SongRecord;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.common.RequestCallback;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.util.Constants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.LanguageManager;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtil;

import java.util.ArrayList;

public class AccountLinkFragment extends BaseFragment {
    /**
     * Key under which onViewCreated reads songId from the hosting activity's intent, not from
     * fragment arguments.
     */
    public static final String EXTRA_KEY = LanguageManager.combine("", "");
    EditText inputEdit;
    LinearLayout progressLayout;
    public AccountLinkFragment() {
    }

    /**
     * Stays null when the intent lacks the extra, and submit then does nothing.
     */
    String songId;

    @Override
    protected int getLayoutId() {
        return R.layout.lineotpt;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputEdit = (EditText) view.findViewById(R.id.rv_aGD4);
        progressLayout = (LinearLayout) view.findViewById(R.id.rv_aGI1);
        view.findViewById(R.id.sa_aBp7).setOnClickListener(v -> submit());
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            songId = intent.getStringExtra(EXTRA_KEY);
        }
        // The hint text comes from LanguageManager by numeric id, so it follows the app's language
        // setting.
        inputEdit.setHint(LanguageManager.getInstance().getString(985));
    }

    public void submit() {
        String code = inputEdit.getText().toString().trim();
        // Blank input or a missing songId returns silently, with no message and no request.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(songId)) {
            return;
        }
        AppContext.hideKeyboard(getActivity(), inputEdit);
        bindAccount(songId, code);
    }

    private void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The progress layout stays visible until one of the callbacks calls hideProgress.
     */
    private void bindAccount(final String songId ,String code) {
        progressLayout.setVisibility(View.VISIBLE);
        // Sends "0" as the uid when UserSyncHelper has no current user; the last two strings are
        // always empty.
        ApiRequests.postFiveStrings(songId, code, UserSyncHelper.getCurrentUser() == null ? "0" : UserSyncHelper.getCurrentUser().uid, "", "", new RequestCallback () {
            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(int code, String response) {
                // Progress is hidden first on both paths.
                hideProgress();
                LinkResponse res = JsonUtil.fromJson(response, LinkResponse.class);
                // Stores the time only for a parsed body with status 200 and data; the event is
                // posted and the activity finished for every onSuccess call, whatever status the
                // body holds.
                if (res != null && res.status == 200 && res.data != null) {
                    saveUpdateTime(songId, res.data.update_time);
                }
                EventBus.getInstance().post(Constants.LINK_UPDATED);
                getActivity().finish();
            }
        });
    }
    /**
     * Updates only the first SongRecord the query returns and writes it with
     * ConflictAlgorithm.Replace; an empty or null result leaves the database untouched.
     */
    private void saveUpdateTime(final String songId, final String updateTime) {
        final DataBase db = DbManager.getDatabase();
        ArrayList<SongRecord> records = (ArrayList) db.query(QueryBuilder.create(SongRecord.class).whereIn("", songId));
        if(records != null && records.size() > 0) {
            SongRecord record = records.get(0);
            record.update_time = updateTime;
            db.update(record, ConflictAlgorithm.Replace);
        }
    }
}
