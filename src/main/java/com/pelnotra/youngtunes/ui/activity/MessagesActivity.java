/*
 * Shows the user's stored messages in a list that can be browsed, multi-selected and deleted. On
 * create it reads the saved messages from DataManager on a background thread and filters them
 * through MessageFilter. MessagesSubscriber then sends the first load to markAsRead and
 * syncMessages, which merge newer server messages into the local list. Later reloads replace the
 * shown list outright. dataList is the one list shared with CommentAdapter2, so every change to it
 * must be followed by a notify call. The edit panel's visibility is the single switch for
 * selection mode, and it also decides whether item taps open a message.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.MessageBean.DataBean;
import com.pelnotra.youngtunes.data.bean.comment.MessageListResponse;
import com.pelnotra.youngtunes.data.event.ClearCacheEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.receiver.ReceiverConstants;
import com.pelnotra.youngtunes.ui.adapter.CommentAdapter2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ClipUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.Navigator;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessagesActivity extends BaseActivity implements CommentAdapter2.CommentActionListener {
    private CommentAdapter2 adapter;
    TextView deleteText;
    IconView editToggleIcon;
    LinearLayout editPanel;
    IconView emptyIcon;
    TextView hintText;
    /**
     * Created in initViews and handed to the adapter as its backing list; it must never be
     * reassigned afterwards, or the adapter would keep showing the old list.
     */
    private List<DataBean> dataList;
    RelativeLayout bannerLayout;
    RelativeLayout loadingLayout;
    TextView manageText;
    RecyclerView recyclerView;
    TextView selectAllText;
    /**
     * Read from the launch intent in onCreate before initViews runs, because the adapter and the
     * event reports receive it.
     */
    private String source;
    TextView titleText;
    /**
     * Every click handler bound in bindClickListeners goes through onClick2, which dispatches on
     * the view id.
     */
    private final View.OnClickListener myClick = view -> onClick2(view);

    /* Keeps messages that have a root id and whose unread value is not 1. */
    class MessageFilter implements Func1<List<DataBean>, List<DataBean>> {
        MessageFilter() {
        }

        /**
         * A null input gives an empty list, not null. The result is always a new ArrayList, so
         * syncMessages can later remove items from it and insert into it.
         */
        public List<DataBean> filterUnread(List<DataBean> list) {
            List<DataBean> arrayList = new ArrayList();
            if (list != null) {
                for (DataBean msg : list) {
                    if (!TextUtils.isEmpty(msg.getRoot_id()) && msg.getUnread() != 1) {
                        arrayList.add(msg);
                    }
                }
            }
            return arrayList;
        }

        @Override
        public List<DataBean> call(List<DataBean> list) {
            return filterUnread(list);
        }
    }

    /**
     * isRefresh chooses between the first load, which merges in server messages, and a reload
     * after a delete, which only redraws.
     */
    class MessagesSubscriber extends Subscriber<List<DataBean>> {
        final boolean isRefresh;

        MessagesSubscriber(boolean z) {
            this.isRefresh = z;
        }

        @Override
        public void onNext(List<DataBean> list) {
            // First load: mark local messages as read and fetch new ones from the server
            if (isRefresh) {
                markAsRead(list);
                syncMessages(list);
                return;
            }
            // Reload path: the list is cleared and refilled from storage, so stale rows left from
            // an earlier merge or delete disappear.
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    /**
     * Does nothing when no row is selected. Otherwise it deletes the selected beans on the io
     * thread, then reloads on the main thread.
     */
    private void deleteSelected() {
        if (adapter != null) {
            EventReporter.reportStringCountEvent("", 5);
            List<DataBean> list = adapter.getSelectedItems();
            if (list.size() > 0) {
                DataManager.getInstance().deleteDataBeans(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DataBean>>() {
                    @Override
                    public void onNext(List<DataBean> list) {}
                    @Override
                    public void onCompleted() {
                        // Reloading with false replaces dataList. Toggling afterwards hides the
                        // open panel, which also ends selection mode and clears the selection.
                        reloadMessages(false);
                        toggleEditPanel();
                    }
                    @Override
                    public void onError(Throwable e) {}
                });
            }
        }
    }

    /**
     * Runs only on the first load; list holds the filtered local messages. Both callbacks hide the
     * loading view and append to dataList, and only onFailure parses a body and merges in server
     * messages.
     */
    private void syncMessages(List<DataBean> list) {
        // The request passes the date of the newest message saved by a previous merge, or "0" when
        // none has been saved yet.
        ApiRequests.getMessages(PrefsHelper.getString(this, AppConstants.lastMessageDate, "0"), new ResultCallback() {
            @Override
            public void onSuccess(int i, String str) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // Here the local messages are shown unchanged, with no server data merged in.
                dataList.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, String str) {
                MessageListResponse bean;
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                List<DataBean> serverList;
                List<DataBean> nullList;
                int i2;
                // The response body is parsed here. If it is null or has no data, the merge is
                // skipped and only the local messages are shown.
                bean = JsonUtils.fromJson(str, MessageListResponse.class);
                if (!(bean == null || bean.getData() == null)) {
                    serverList = bean.getData().getList();
                    nullList = new ArrayList();
                    if (!(serverList == null || serverList.size() <= 0)) {
                        for (DataBean msgBean : serverList) {
                            if (TextUtils.isEmpty(msgBean.getDate())) {
                                msgBean.setPush_time(0);
                            } else {
                                // Integer.parseInt throws NumberFormatException when the date
                                // string is not numeric, so a non-empty date must contain only
                                // digits.
                                msgBean.setPush_time(Integer.parseInt(msgBean.getDate()));
                            }
                            // Each server message is turned into a local record: jobid copies id,
                            // a_type "1" fills the video fields from v_id and title, and a_type
                            // "2" fills the topic fields from tid and title.
                            msgBean.setJobid(msgBean.getId());
                            if (TextUtils.equals(msgBean.getA_type(), "1")) {
                                msgBean.setFlag(ReceiverConstants.FLAG_VIDEO);
                                msgBean.setMid(msgBean.getV_id());
                                msgBean.setMname(msgBean.getTitle());
                            } else if (TextUtils.equals(msgBean.getA_type(), "2")) {
                                msgBean.setFlag(ReceiverConstants.FLAG_TOPIC);
                                msgBean.setTTid(msgBean.getTid());
                                msgBean.setTTname(msgBean.getTitle());
                            }
                            // Collect local copies of messages that the server sent again
                            i2 = 0;
                            while (i2 < list.size()) {
                                if (TextUtils.equals(msgBean.getId(), list.get(i2).getId())) {
                                    nullList.add(list.get(i2));
                                    break;
                                }
                                i2++;
                            }
                        }
                        if (list.size() > 0) {
                            // Removing the local copies keeps each id only once. Example: local
                            // [A,B,C] and server [B,D] give nullList [B] and leave local as [A,C].
                            list.removeAll(nullList);
                        }
                        // Takes the date of the first server entry as the starting point for the
                        // next request.
                        PrefsHelper.putString(MessagesActivity.this, AppConstants.lastMessageDate, serverList.get(0).getDate());
                        // When exactly one local message remains, the server messages go after it.
                        // Otherwise they go first: [A,C] with [B,D] becomes [B,D,A,C], while [A]
                        // with [B,D] becomes [A,B,D].
                        if (list.size() == 1) {
                            list.addAll(serverList);
                        } else {
                            list.addAll(0, serverList);
                        }
                        // Saves only the server messages, with no result handler; the local ones
                        // are already stored.
                        DataManager.getInstance().saveDataBeans(serverList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                    }
                }
                dataList.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Posted after every failure callback, whether or not a server list was merged.
                EventBus.getDefault().post(new ClearCacheEvent());
            }
        });
    }

    /**
     * Must run before reloadMessages and bindTexts, since both use the views, the adapter and
     * dataList created here. The loading view stays visible until a syncMessages callback hides
     * it.
     */
    private void initViews() {
        titleText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.btn_aNE2);
        editToggleIcon = (IconView) findViewById(com.pelnotra.youngtunes.R.id.iv_aoh2);
        editPanel = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.sa_aid3);
        recyclerView = (RecyclerView) findViewById(com.pelnotra.youngtunes.R.id.rl_aiI9);
        manageText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_atG9);
        hintText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_ath8);
        bannerLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.iv_akc3);
        selectAllText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_aBs2);
        deleteText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_aCl5);
        loadingLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_aFa0);
        emptyIcon = (IconView) findViewById(com.pelnotra.youngtunes.R.id.rv_akl8);
        bindClickListeners();
        this.loadingLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.dataList = new ArrayList();
        this.adapter = new CommentAdapter2(this, this.dataList,this.source);
        this.adapter.setListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * The filter runs on the io thread because map comes before observeOn. Only the subscriber's
     * callbacks run on the main thread.
     */
    private void reloadMessages(boolean z) {
        DataManager.getInstance().getSortedDataBeans().subscribeOn(Schedulers.io()).map(new MessageFilter()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessagesSubscriber(z));
    }

    /**
     * Closing the panel turns off selection mode and clears every selection. Opening it only turns
     * selection mode on.
     */
    private void toggleEditPanel() {
        if (this.editPanel.getVisibility() == View.VISIBLE) {
            this.editPanel.setVisibility(View.GONE);
            this.adapter.setSelectMode(false);
            this.adapter.selectAll(false);
            return;
        }
        this.editPanel.setVisibility(View.VISIBLE);
        this.adapter.setSelectMode(true);
    }

    private void bindClickListeners() {
        findViewById(com.pelnotra.youngtunes.R.id.rv_aGR6).setOnClickListener(myClick);
        editToggleIcon.setOnClickListener(myClick);
        manageText.setOnClickListener(myClick);
        findViewById(com.pelnotra.youngtunes.R.id.iv_add9).setOnClickListener(myClick);
        selectAllText.setOnClickListener(myClick);
        deleteText.setOnClickListener(myClick);
    }

    /**
     * Stores the source string under the same resolved key that onCreate reads back.
     */
    public static void launch(Context context, String str) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MessagesActivity.class);
        bundle.putString(StringResolver.resolve("", ""), str);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Skips the storage call for an empty list. The result is not observed.
     */
    private void markAsRead(List<DataBean> list) {
        if (list.size() > 0) {
            DataManager.getInstance().markDataBeansRead(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Updates the two panel labels from the current selection. With 3 of 5 selected, the delete
     * label gets "(3)" appended and turns color rv_alH, and select-all keeps text 540. With 5 of 5
     * it shows text 246. With none selected, both labels and the color go back to their defaults.
     */
    @Override
    public void onSelectionChanged() {
        if (this.adapter != null) {
            List<DataBean> data = this.adapter.getSelectedItems();
            if (data.size() <= 0) {
                this.selectAllText.setText(StringResolver.getInstance().getString(540));
                this.deleteText.setText(StringResolver.getInstance().getString(583));
                this.deleteText.setTextColor(this.getResources().getColor(com.pelnotra.youngtunes.R.color.sp_aes));
                return;
            }
            deleteText.setTextColor(this.getResources().getColor(com.pelnotra.youngtunes.R.color.rv_alH));
            deleteText.setText(StringResolver.getInstance().getString(583) + "(" + data.size() + ")");
            if (data.size() == this.dataList.size()) {
                selectAllText.setText(StringResolver.getInstance().getString(246));
            } else {
                selectAllText.setText(StringResolver.getInstance().getString(540));
            }
        }
    }

    @Override
    public void onItemClick(DataBean msgbean, int i) {
        // While the edit panel is open, a tap only changes the selection and does not open the
        // message.
        if (editPanel.getVisibility() != View.VISIBLE) {
            EventReporter.reportPairKeyed("1", source);
            Navigator.openDetail(this, msgbean);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.pelnotra.youngtunes.R.layout.flagcomparermrk;
    }

    /**
     * Called after initViews in onCreate, because it sets text on views found there.
     */
    protected void bindTexts() {
        titleText.setText(StringResolver.resolve("", ""));
        selectAllText.setText(StringResolver.getInstance().getString(540));
        editToggleIcon.setMyImageDrawable(220);
        emptyIcon.setMyImageDrawable(222);
        hintText.setText(StringResolver.getInstance().getString(708));
        manageText.setText(StringResolver.getInstance().getString(701));
    }

    public void onClick2(View view) {
        Context context;
        switch (view.getId()) {
            case com.pelnotra.youngtunes.R.id.rv_aGR6:
                finish();
                return;
            case com.pelnotra.youngtunes.R.id.fl_atG9:
                EventReporter.reportStringCountEvent("", 7);
                context = this;
                ClipUtil.openSettings(context);
                return;
            case com.pelnotra.youngtunes.R.id.iv_aBs2:
                // Selects all rows unless every row is already selected, in which case it clears
                // the selection. This matches the label logic in onSelectionChanged.
                adapter.selectAll(adapter.getSelectedItems().size() != dataList.size());
                return;
            case com.pelnotra.youngtunes.R.id.iv_add9:
                EventReporter.reportStringCountEvent("", 8);
                this.bannerLayout.setVisibility(View.GONE);
                return;
            case com.pelnotra.youngtunes.R.id.iv_aoh2:
                EventReporter.reportPairKeyed("5", source);
                toggleEditPanel();
                return;
            case com.pelnotra.youngtunes.R.id.iv_aCl5:
                deleteSelected();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the edit panel and leaves the activity only when the panel is already
        // hidden.
        if (editPanel.getVisibility() == View.VISIBLE) {
            toggleEditPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // source is set before initViews, because the adapter's constructor receives it.
        source = getIntent().getStringExtra(StringResolver.resolve("", ""));
        initViews();
        reloadMessages(true);
        // Clears the three new-message flags as soon as the screen opens, before any load
        // finishes.
        PrefsHelper.putBoolean(this, AppConstants.newMessageFlag, false);
        PrefsHelper.putBoolean(this, AppConstants.newMessageDotFlag, false);
        PrefsHelper.putBoolean(this, AppConstants.newMessageBadgeFlag, false);
        Context context = this;
        // The XOR turns connectivity into an index: 1 when offline and 0 when online.
        EventReporter.reportIndexedEvent2(1 ^ (ClipUtil.isNetworkConnected(context) ? 1 : 0), source);
        bindTexts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is only shown here. It is hidden only by its close button, so coming back
        // online does not hide it.
        if (!ClipUtil.isNetworkConnected(this)) {
            this.bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentDelete(final DataBean msgbean, final int i) {
        EventReporter.reportPairKeyed("4", source);
        // Deletes one message. When the delete completes, a reload with false replaces the shown
        // list.
        DataManager.getInstance().deleteDataBean(msgbean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DataBean>() {
            @Override
            public void onNext(DataBean msgBean) {
            }

            @Override
            public void onCompleted() {
                reloadMessages(false);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
