/*
 * Shows the stored notices as a list and lets the user select, mark read or delete them, while a
 * strip above the list previews one reply. onCreate binds the views, wires the clicks and the
 * adapter, then loads the list from DataManager on the io scheduler and fills the shared messages
 * list on the main thread. onResume reloads the reply preview and shows the ad banner each time
 * the screen returns. Edit mode is keyed on whether selectAllLayout is visible: toggleEditMode,
 * onBackPressed, onItemClick and the batch completions all test that visibility rather than a
 * flag. After a batch delete or mark-read completes, the list is reloaded and edit mode is left.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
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

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.adapter.MessageAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.Navigator;
import com.pelnotra.youngtunes.util.ClipUtil;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.SizeFormatUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListActivity extends BaseActivity implements MessageAdapter.MessageItemListener {
    /**
     * Intent extra key for the int code that start puts into the intent.
     */
    public static final String EXTRA_TYPE = "notice_type";

    /** Opens the notices, with the code of the place that asked for them. */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own task, so the flag is
        // added only in the other case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    TextView titleText;

    IconView editButton;

    LinearLayout editActionLayout;

    RecyclerView recyclerView;

    LinearLayout selectAllLayout;

    IconView selectAllIcon;

    TextView selectAllText, readText, deleteText, enableText, bannerText;

    RelativeLayout notifyBanner;

    LinearLayout adContainer;

    RelativeLayout replyLayout;

    View tipDot;

    TextView replyText;

    IconView headerIcon, arrowIcon;

    private MessageAdapter adapter;
    /**
     * Shared by reference with the adapter: loadMessages clears and refills this same list and
     * then notifies, so replacing the list object would leave the adapter showing the old one.
     */
    private List<MessageBean.DataBean> messages;
    /**
     * Mirrors the select-all icon. It starts true, and each click on selectAllLayout flips it
     * before the icon and the adapter follow.
     */
    boolean allSelected = true;
    /**
     * Reply shown in the preview strip; it is reset to null at the start of each loadLatestReply
     * so the scan can pick a new one.
     */
    private MessageBean.DataBean latestReply;


    @Override
    protected int getLayoutId() {
        return R.layout.edgeexplicitlrn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // Must come after initViews, because the subscriber writes into messages and calls the
        // adapter, both of which initViews creates.
        loadMessages();

        // Opening this screen clears the messages badge flag in preferences.
        PrefsHelper.putBoolean(App.getInstance(), AppConstants.KEY_MESSAGES_BADGE, false);

        initTexts();
    }


    private void initViews() {
        titleText = (TextView) findViewById(R.id.btn_aNE2);
        editButton = (IconView) findViewById(R.id.iv_aoh2);
        editActionLayout = (LinearLayout) findViewById(R.id.sa_aid3);
        recyclerView = (RecyclerView) findViewById(R.id.rl_aiI9);
        selectAllLayout = (LinearLayout) findViewById(R.id.sp_asx0);
        selectAllIcon = (IconView) findViewById(R.id.btn_acJ3);
        selectAllText = (TextView) findViewById(R.id.ll_aKL6);
        readText = (TextView) findViewById(R.id.iv_aJZ2);
        deleteText = (TextView) findViewById(R.id.btn_aLl2);
        enableText = (TextView) findViewById(R.id.fl_atG9);
        bannerText = (TextView) findViewById(R.id.iv_ath8);
        notifyBanner = (RelativeLayout) findViewById(R.id.iv_akc3);
        adContainer = (LinearLayout) findViewById(R.id.ll_agM8);
        replyLayout = (RelativeLayout) findViewById(R.id.iv_apA1);
        tipDot = findViewById(R.id.sa_aaC7);
        replyText = (TextView) findViewById(R.id.iv_ajP8);
        headerIcon = (IconView) findViewById(R.id.rv_aSU5);
        arrowIcon = (IconView) findViewById(R.id.rv_akl8);

        // Bound after every lookup above, because initClickListeners dereferences those fields.
        initClickListeners();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon code 272 goes with the flag on and 352 with it off, the same pairing
                // toggleEditMode uses, so both paths leave the icon matching allSelected.
                allSelected = !allSelected;
                if (allSelected) {
                    selectAllIcon.setMyImageDrawable(272);
                } else {
                    selectAllIcon.setMyImageDrawable(352);
                }
                if (adapter != null) {
                    adapter.setAllSelected(allSelected);
                }
            }
        });
    }

    /**
     * Fetches all stored beans off the main thread and rebuilds messages on the main thread. A
     * null or empty result calls adapter.clearData instead of refilling. onError does nothing, so
     * after a failure the list keeps its previous contents.
     */
    private void loadMessages() {

        DataManager.getInstance().getSortedDataBeans().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageBean.DataBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<MessageBean.DataBean> dataBeans) {

                if (dataBeans != null && dataBeans.size() > 0) {

                    // Cleared only when data arrived; the empty branch below relies on
                    // adapter.clearData instead.
                    messages.clear();

                    // Only top-level messages that have a job id are listed
                    for (MessageBean.DataBean b : dataBeans) {
                        if (TextUtils.isEmpty(b.getRoot_id())) {
                            if (!TextUtils.isEmpty(b.getJobid())) {
                                // Each listed bean starts out selected, matching the initial true
                                // of allSelected.
                                b.setSelect(true);
                                messages.add(b);
                            }
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (adapter != null) {
                        adapter.clearData();
                    }
                }
            }
        });
    }

    /**
     * Refreshes the reply preview. The badge dot follows the reply-badge preference, which
     * defaults to true when unset. A fresh scan of the stored beans then fills latestReply, and
     * the strip is shown or hidden to match.
     */
    private void loadLatestReply() {

        latestReply = null;

        // Read before the asynchronous call so that both branches of the subscriber can report it.
        boolean bool = PrefsHelper.getBoolean(this, AppConstants.KEY_REPLY_BADGE, true);

        tipDot.setVisibility(bool ? View.VISIBLE : View.GONE);

        DataManager.getInstance().getSortedDataBeans().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageBean.DataBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<MessageBean.DataBean> dataBeans) {


                // Pick the first unread reply
                for (MessageBean.DataBean dataBean : dataBeans) {
                    // Beans with a root id are the non-top-level ones. The order comes from
                    // getSortedDataBeans, so the first match is the first in that sorted order.
                    if (!TextUtils.isEmpty(dataBean.getRoot_id()) && dataBean.getUnread() != 1) {

                        // latestReply was nulled before subscribing, so this check passes on the
                        // first match and the loop stops there.
                        if (latestReply == null) {
                            latestReply = dataBean;
                            break;
                        }
                    }
                }

                if (latestReply != null) {
                    replyLayout.setVisibility(View.VISIBLE);
                    // Name and content are joined as "name : content" and then shortened by
                    // SizeFormatUtil.ellipsize with a limit of 20.
                    replyText.setText(SizeFormatUtil.ellipsize(MessageListActivity.this, latestReply.getUname() + " : " + latestReply.getContent(), 20));
                    // The first argument is 0 when ClipUtil.isEnabled is true and 1 otherwise. The
                    // second is "1" only when a reply is shown and the badge flag was on; in every
                    // other case it is "2".
                    EventReporter.reportIntEvent(ClipUtil.isEnabled(MessageListActivity.this) ? 0 : 1, bool ? "1" : "2");
                } else {
                    EventReporter.reportIntEvent(ClipUtil.isEnabled(MessageListActivity.this) ? 0 : 1, "2");
                    replyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();


        loadLatestReply();

        // Runs on every resume and is paired with pause in onPause.
        AdBannerManager.getInstance().showBanner(adContainer, MessageListActivity.this);

        // The notify banner is made visible only here and hidden only by its close button; a later
        // resume that finds ClipUtil enabled does not hide it again.
        if (!ClipUtil.isEnabled(MessageListActivity.this)) {
            notifyBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        AdBannerManager.getInstance().pause();
    }

    /**
     * Switches edit mode, using the visibility of selectAllLayout as the state. Leaving deselects
     * everything and entering selects everything, so after each call the flag, the icon and the
     * adapter agree.
     */
    private void toggleEditMode() {
        if (selectAllLayout.getVisibility() == View.VISIBLE) {
            selectAllLayout.setVisibility(View.GONE);
            editActionLayout.setVisibility(View.GONE);
            adapter.setEditMode(false);
            adapter.setAllSelected(false);
            allSelected = false;
            selectAllIcon.setMyImageDrawable(352);
        } else {
            selectAllLayout.setVisibility(View.VISIBLE);
            editActionLayout.setVisibility(View.VISIBLE);
            adapter.setEditMode(true);
            adapter.setAllSelected(true);
            allSelected = true;
            selectAllIcon.setMyImageDrawable(272);
        }
    }

    private void initClickListeners() {
        findViewById(R.id.rv_aGR6).setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        readText.setOnClickListener(clickListener);
        deleteText.setOnClickListener(clickListener);
        enableText.setOnClickListener(clickListener);
        findViewById(R.id.iv_add9).setOnClickListener(clickListener);
        replyLayout.setOnClickListener(clickListener);
    }

    /**
     * One listener for every clickable view; onViewClick dispatches on the view id.
     */
    private final View.OnClickListener clickListener = view -> onViewClick(view);

    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.rv_aGR6:
                finish();
                break;
            case R.id.iv_aJZ2:
                markSelectedRead();
                break;
            case R.id.iv_aoh2:
                toggleEditMode();
                break;
            case R.id.btn_aLl2:
                deleteSelected();
                break;
            // Opens system settings through ClipUtil, where the user can turn on what isEnabled
            // checks.
            case R.id.fl_atG9:
                EventReporter.reportStringCountEvent("", 7);
                ClipUtil.openSettings(MessageListActivity.this);
                break;
            // Close button of the notify banner. It stays hidden only until the next onResume that
            // still finds ClipUtil disabled.
            case R.id.iv_add9:
                EventReporter.reportStringCountEvent("", 8);
                notifyBanner.setVisibility(View.GONE);
                break;
            // A tap on the reply preview opens MessagesActivity with "1".
            case R.id.iv_apA1:
                EventReporter.reportStringCountEvent("", 10);
                MessagesActivity.launch(MessageListActivity.this, "1");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (selectAllLayout.getVisibility() == View.VISIBLE) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Deletes the beans the adapter reports as selected. The event is reported before the size
     * check, so it fires even for an empty selection. With nothing selected, no call is made and
     * edit mode is left untouched.
     */
    private void deleteSelected() {
        if (adapter != null) {
            EventReporter.reportStringCountEvent("", 6);
            List<MessageBean.DataBean> emails = adapter.getSelected();
            if (emails.size() > 0) {
                DataManager.getInstance().deleteDataBeans(emails).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageBean.DataBean>>() {
                    @Override
                    public void onCompleted() {
                        // The list is reloaded and edit mode left only on completion, if still on.
                        // After an error the selection and edit mode stay as they are.
                        loadMessages();
                        if (selectAllLayout.getVisibility() == View.VISIBLE) {
                            toggleEditMode();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<MessageBean.DataBean> dataBeans) {

                    }
                });
            }
        }
    }

    /**
     * Same flow as deleteSelected, but DataManager marks the beans read. The list is then reloaded
     * from storage rather than updating the beans in place.
     */
    private void markSelectedRead() {
        if (adapter != null) {

            EventReporter.reportStringCountEvent("", 5);

            List<MessageBean.DataBean> emails = adapter.getSelected();
            if (emails.size() > 0) {
                DataManager.getInstance().markDataBeansRead(emails).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageBean.DataBean>>() {
                    @Override
                    public void onCompleted() {
                        // Reloads first, then leaves edit mode, which also deselects everything in
                        // the adapter.
                        loadMessages();
                        if (selectAllLayout.getVisibility() == View.VISIBLE) {
                            toggleEditMode();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<MessageBean.DataBean> dataBeans) {

                    }
                });
            }
        }
    }


    /**
     * Taps are ignored in edit mode. Otherwise the read mark is saved in the background while the
     * bean is changed in memory at once, so the row redraws and the message opens without waiting
     * for storage.
     */
    @Override
    public void onItemClick(MessageBean.DataBean message, int position) {

        if (selectAllLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        DataManager.getInstance().markDataBeanRead(message).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MessageBean.DataBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MessageBean.DataBean message) {

            }
        });

        // Set directly because onNext discards the stored result. position must match the adapter
        // row for notifyItemChanged to redraw the right item.
        message.setUnread(1);

        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }

        Navigator.openMessage(this, message);
    }

    /**
     * Called by the adapter when the selection changes. The read and delete labels switch between
     * two colour resources, one for an empty selection and one for any selection.
     */
    @Override
    public void onSelectionChanged() {

        if (adapter != null) {

            List<MessageBean.DataBean> selectedEmails = adapter.getSelected();

            if (selectedEmails.size() <= 0) {
                readText.setTextColor(getResources().getColor(R.color.rl_aIz));
                deleteText.setTextColor(getResources().getColor(R.color.rl_aIz));
            } else {
                readText.setTextColor(getResources().getColor(R.color.sp_aiG));
                deleteText.setTextColor(getResources().getColor(R.color.sp_aiG));
            }
        }
    }

    /**
     * Applies icon codes and decoded strings to views bound by initViews, so it has to run after
     * initViews.
     */
    protected void initTexts() {
        headerIcon.setMyImageDrawable(270);
        selectAllIcon.setMyImageDrawable(272);
        titleText.setText(StringDecoder.getInstance().getString(582));
        deleteText.setText(StringDecoder.getInstance().getString(369));
        readText.setText(StringDecoder.getInstance().getString(661));
        selectAllText.setText(StringDecoder.getInstance().getString(540));
        editButton.setMyImageDrawable(220);
        arrowIcon.setMyImageDrawable(222);
        readText.setText(StringDecoder.getInstance().getString(661));
        bannerText.setText(StringDecoder.getInstance().getString(708));
        enableText.setText(StringDecoder.getInstance().getString(701));
    }

}
