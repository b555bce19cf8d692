/*
 * Shows one feedback entry and its replies, requested through ApiRequests.postStringValue with a
 * feedback id read from the hosting activity's intent, not from fragment arguments. onViewCreated
 * binds the views, reads the intent and calls setupContent, which creates the adapter and reply
 * list before sending the request. The response becomes a list whose first row carries the
 * original feedback text. When opened from a push, the push's update time is written to the
 * matching PushMsgBean row in the local database. A FEEDBACK_UPDATED event on the EventBus
 * rebuilds the page, and the reply bar opens the reply editor screen.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PushMsgBean;
import com.pelnotra.youngtunes.data.bean.FeedbackDetailBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.activity.FragmentContainerActivity;
import com.pelnotra.youngtunes.ui.activity.PageType;
import com.pelnotra.youngtunes.ui.adapter.FeedbackReplyAdapter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackReplyFragment extends SubscriptionFragment3 {

    /**
     * Intent extra keys read in onViewCreated; whoever starts the activity must put the values
     * under these same constants.
     */
    public static final String KEY_ID = StringDecoder.decode("", "");
    public static final String KEY_FROM_PUSH = StringDecoder.decode("", "");
    public static final String KEY_UPDATE_TIME = StringDecoder.decode("", "");
    SmartRefreshLayout refreshLayout;
    LinearLayout loadingView;
    RecyclerView recyclerView;
    RelativeLayout replyBar;
    TextView titleView;
    FeedbackReplyAdapter adapter;
    /**
     * Created in initAdapter and refilled by renderReplies, so initAdapter must run before any
     * response is rendered.
     */
    private List<FeedbackDetailBean.DataDTO.ReplyDTO> replies;
    String feedbackId;
    boolean fromPush;
    String updateTime;

    /**
     * Replaces the list with the parsed detail; a null parse, a status other than 200, a missing
     * data block or a missing fb returns early.
     */
    private void renderReplies(String data) {

        replies.clear();

        FeedbackDetailBean feedbackInfo = JsonUtils.fromJson(data, FeedbackDetailBean.class);
        if (feedbackInfo == null || feedbackInfo.status != 200) {
            return;
        }

        if (feedbackInfo.data == null || feedbackInfo.data.fb == null) {
            return;
        }

        // Three replies from the server become four rows: a viewType 1 header holding fb.content
        // at index 0, then the replies in order.
        if (feedbackInfo.data.reply != null) {

            replies.addAll(feedbackInfo.data.reply);

            // header entry showing the original feedback text
            FeedbackDetailBean.DataDTO.ReplyDTO existing = new FeedbackDetailBean.DataDTO.ReplyDTO();
            existing.viewType = 1;
            existing.content = feedbackInfo.data.fb.content;
            replies.add(0, existing);

            if (adapter == null) {
                initAdapter();
            }

            if (replies != null && replies.size() > 0) {

                // The adapter receives the feedback object as well as the rows.
                adapter.setFeedback(feedbackInfo.data.fb);

                adapter.setReplies(replies);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Looks up stored PushMsgBean rows for this feedback id and rewrites update_time on the first
     * one found; with no row, nothing is written.
     */
    private void saveUpdateTime(String feedbackId, String updateTime) {

        DataBase db = DbManager.getDatabase();
        ArrayList<PushMsgBean> mPushMsgBean = db.query(QueryBuilder.create(PushMsgBean.class).whereIn("", feedbackId));

        if (mPushMsgBean != null && mPushMsgBean.size() > 0) {

            PushMsgBean pushMsg = mPushMsgBean.get(0);
            pushMsg.update_time = updateTime;

            // ConflictAlgorithm.Replace lets the write overwrite a conflicting row.
            db.update(pushMsg, ConflictAlgorithm.Replace);
        }

    }

    /**
     * Null-guarded so it can run from a callback; it ends the refresh animation, hides the loading
     * view and shows the reply bar.
     */
    private void resetLoadingState() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (replyBar != null) {
            replyBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call installs a new adapter and a fresh empty reply list, so rerunning setupContent
     * starts from an empty page.
     */
    private void initAdapter() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new FeedbackReplyAdapter(getActivity());
        replies = new ArrayList<>();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Order matters here: initAdapter creates the list that renderReplies clears, and only then is
     * the request sent. The refresh listener reloads the same feedback id.
     */
    private void setupContent() {

        titleView.setText(StringDecoder.getInstance().getString(988));

        initAdapter();

        loadReplies(feedbackId);

        refreshLayout.setOnRefreshListener(layout -> loadReplies(feedbackId));
    }

    /**
     * onSuccess only resets the loading state, while onFailure resets it and also renders data.
     */
    private void loadReplies(String fbId) {
        loadingView.setVisibility(View.VISIBLE);
        ApiRequests.postStringValue(fbId, new ResultCallback() {
            @Override
            public void onSuccess(int status, String data) {
                resetLoadingState();
            }

            @Override
            public void onFailure(int status, String data) {
                resetLoadingState();
                renderReplies(data);
            }
        });
    }

    /**
     * Events are observed on the main thread, so the handler can touch the views directly.
     */
    @Override
    protected Subscription createSubscription() {

        // reloads the replies when the matching event is posted
        return EventBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {

                        // Non-String events and other strings are ignored, and nothing reloads
                        // until a feedback id is known.
                        if (event instanceof String) {
                            String eventName = (String) event;
                            if (TextUtils.equals(eventName, PrefKeys.FEEDBACK_UPDATED)) {
                                if (!TextUtils.isEmpty(feedbackId)) {
                                    setupContent();
                                }
                            }
                        }

                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    /**
     * Sends the reply page type and the feedback id to FragmentContainerActivity; getActivity is
     * used unchecked, so the fragment must be attached.
     */
    private void openReplyEditor() {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_PAGE_TYPE, PageType.FEEDBACK_REPLY.getValue());
        intent.putExtra(AccountLinkFragment.EXTRA_KEY, feedbackId);
        getActivity().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nestpackagecont;
    }

    /**
     * Left empty; loading starts from onViewCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.fl_aPy0);
        loadingView = view.findViewById(R.id.rv_aGI1);
        recyclerView = view.findViewById(R.id.rv_apl8);
        replyBar = view.findViewById(R.id.sa_aBp7);
        titleView = view.findViewById(R.id.rv_agx6);

        replyBar.setOnClickListener(view1 -> onReplyBarClick());

        // The id, push flag and update time all come from the activity's intent, so without a
        // KEY_ID value nothing is loaded.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            feedbackId = intent.getStringExtra(KEY_ID);
            fromPush = intent.getBooleanExtra(KEY_FROM_PUSH, false);

            if (!TextUtils.isEmpty(feedbackId)) {
                setupContent();

                // The stored update time is written only when opened from a push and the intent
                // carries a non-empty time.
                if (fromPush) {
                    updateTime = intent.getStringExtra(KEY_UPDATE_TIME);
                    if (!TextUtils.isEmpty(updateTime)) {
                        saveUpdateTime(feedbackId, updateTime);
                    }
                }
            }
        }
    }

    /**
     * Ignored until a feedback id is known.
     */
    public void onReplyBarClick() {

        if (TextUtils.isEmpty(feedbackId)) {
            return;
        }

        openReplyEditor();
    }
}
