/*
 * Shows a list of notices from AppRepository, with an edit mode for deleting or updating the
 * checked items and a comment box that previews one reply notice. onCreate sets up the list with
 * iniView and then fills it with loadData; delete and update then reload the list and leave edit
 * mode. The visibility of selectAllBar is the edit-mode flag, which resetUI switches and which
 * back presses, item clicks and both completion handlers read. onResume refreshes the comment box
 * and shows the banner ad, and onPause hides it. Every repository call runs on the io scheduler
 * and delivers its result on the main thread, so callbacks can touch views.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppRepository;
import com.pelnotra.youngtunes.data.bean.NoticeBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdManager;
import com.pelnotra.youngtunes.ui.adapter.NoticeAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.util.SizeFormatUtil;
import com.pelnotra.youngtunes.util.NoticeNavigator;
import com.pelnotra.youngtunes.util.NetworkUtil2;
import com.pelnotra.youngtunes.util.EventReporter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * As the adapter's listener, this activity receives item clicks and check changes from
 * NoticeAdapter.
 */
public class NoticeListActivity extends BaseActivity implements NoticeAdapter.NoticeItemClickListener {

    /**
     * These fields are filled by NoticeListActivity_ViewBinding, which throws if any id is missing
     * from the layout.
     */
    @BindView(R.id.iv_apA1)
    RelativeLayout commentBoxLayout;
    @BindView(R.id.rv_akl8)
    IconView sideIcon;

    @BindView(R.id.btn_acJ3)
    IconView selectAllIcon;
    @BindView(R.id.sp_asx0)
    LinearLayout selectAllBar;
    @BindView(R.id.sa_aaC7)
    View commentEntryView;
    @BindView(R.id.iv_aJZ2)
    TextView deleteButton;
    @BindView(R.id.rl_aiI9)
    RecyclerView noticeList;
    @BindView(R.id.fl_atG9)
    TextView settingsButton;
    @BindView(R.id.ll_agM8)
    LinearLayout adContainer;
    @BindView(R.id.rv_aSU5)
    IconView editIcon;
    @BindView(R.id.iv_ath8)
    TextView titleText;
    @BindView(R.id.btn_aNE2)
    TextView editLabel;
    @BindView(R.id.iv_aoh2)
    IconView editToggleIcon;
    @BindView(R.id.btn_aLl2)
    TextView updateButton;
    @BindView(R.id.sa_aid3)
    LinearLayout bottomBar;
    @BindView(R.id.ll_aKL6)
    TextView cancelLabel;
    @BindView(R.id.iv_ajP8)
    TextView commentText;
    @BindView(R.id.iv_akc3)
    RelativeLayout networkBanner;

    /**
     * Created in iniView; the null checks elsewhere guard calls made before that point.
     */
    private NoticeAdapter messageNewAdapter;

    /**
     * Holds only top-level notices that carry a job id; loadData refills it in place and then
     * notifies the adapter.
     */
    private List<NoticeBean.DataBean> mNotices;

    /**
     * Select-all state: it starts true, the select-all bar flips it, and resetUI forces it to
     * match entering or leaving edit mode.
     */
    boolean isCheck = true;

    /**
     * The first notice found with a non-empty root id and unread not equal to 1; it is cleared at
     * the start of each reSetCommentBox.
     */
    private NoticeBean.DataBean commentBoxBean;

    @Override
    protected int getLayoutId() {
        return R.layout.edgeexplicitlrn;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Reports the event before counting, so it fires even when nothing is checked. The repository
     * call runs only for at least one checked item, and on completion the list reloads.
     */
    private void deleteData() {
        if (messageNewAdapter != null) {
            EventReporter.reportEvent("",5);
            List<NoticeBean.DataBean> mSelectDatas = messageNewAdapter.getCheckedResources();
            if (mSelectDatas.size() > 0) {
                AppRepository.getInstance().deleteNoticeNew(mSelectDatas).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NoticeBean.DataBean>>() {
                    @Override
                    public void onCompleted() {
                        // resetUI toggles edit mode, so it is called only while edit mode is still
                        // on.
                        loadData();
                        if (selectAllBar.getVisibility() == View.VISIBLE) {
                            resetUI();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<NoticeBean.DataBean> dataBeans) {

                    }
                });
            }
        }
    }

    /**
     * Sets up a vertical list whose adapter shares mNotices and calls back into this activity.
     */
    private void iniView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        noticeList.setLayoutManager(llm);

        mNotices = new ArrayList<>();
        messageNewAdapter = new NoticeAdapter(this, mNotices);
        messageNewAdapter.setItemOnClickListener(this);
        noticeList.setAdapter(messageNewAdapter);

        selectAllBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: isCheck is true, a tap makes it false, the icon swaps and the adapter
                // unchecks all items; a second tap reverses this.
                isCheck = !isCheck;
                if (isCheck) {
                    selectAllIcon.setMyImageDrawable(272);
                } else {
                    selectAllIcon.setMyImageDrawable(352);
                }
                if (messageNewAdapter != null) {
                    messageNewAdapter.setCheckAlls(isCheck);
                }
            }
        });

    }

    /**
     * Fetches all notices and keeps only those with an empty root id and a non-empty job id,
     * marking each one selected. Example: of three notices, one with a root id and one with an
     * empty job id, a single notice is kept. A null or empty response clears the adapter instead.
     */
    private void loadData() {
        AppRepository.getInstance().noticeListNew().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NoticeBean.DataBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<NoticeBean.DataBean> dataBeans) {
                if (dataBeans != null && dataBeans.size() > 0) {
                    // The old items are cleared only when new data arrived, so the kept notices
                    // replace the previous list completely.
                    mNotices.clear();
                    for(NoticeBean.DataBean b : dataBeans) {
                        if (TextUtils.isEmpty(b.getRoot_id()) && !TextUtils.isEmpty(b.getJobid())) {          //不是回复评论
                            b.setSelect(true);
                            mNotices.add(b);
                        }
                    }
                    if (messageNewAdapter != null) {
                        messageNewAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (messageNewAdapter != null) {
                        messageNewAdapter.clearDatas();
                    }
                }
            }
        });

    }

    /**
     * First shows or hides the comment entry from the SHOW_COMMENT_ENTRY preference, which
     * defaults to true. It then fetches the same notice list to choose the comment box item.
     */
    private void reSetCommentBox(){
        commentBoxBean = null;
        boolean value = SpHelper.getBoolean(this, PrefKeys.SHOW_COMMENT_ENTRY, true);
        commentEntryView.setVisibility(value ? View.VISIBLE : View.GONE);
        AppRepository.getInstance().noticeListNew().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NoticeBean.DataBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<NoticeBean.DataBean> dataBeans) {
                // Picks the first reply notice (root id set) that does not have unread equal to 1,
                // and stops at that match.
                for (NoticeBean.DataBean b : dataBeans) {
                    if (!TextUtils.isEmpty(b.getRoot_id()) && b.getUnread() != 1) {
                        if (commentBoxBean == null) {
                            commentBoxBean = b;
                            break;
                        }
                    }
                }

                if (commentBoxBean != null) {
                    commentBoxLayout.setVisibility(View.VISIBLE);
                    // The preview is "uname : content", passed through SizeFormatUtil.ellipsize
                    // with a limit of 20.
                    commentText.setText(SizeFormatUtil.ellipsize(NoticeListActivity.this,commentBoxBean.getUname() + " : " + commentBoxBean.getContent(),20));
                    // The first argument is 0 when the network is enabled and 1 otherwise. The
                    // second is "1" only when an item is shown and the entry preference is on.
                    EventReporter.reportCommentBox(NetworkUtil2.isEnabled(NoticeListActivity.this) ? 0 : 1,value ?
                            "1" : "2");
                } else {
                    EventReporter.reportCommentBox(NetworkUtil2.isEnabled(NoticeListActivity.this) ? 0 : 1, "2");
                    commentBoxLayout.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * Toggles edit mode. Entering it checks every item and leaving it unchecks every item, with
     * the select-all icon and isCheck set to match.
     */
    private void resetUI() {
        // Edit mode is read from this visibility rather than from a separate flag, so any code
        // that hides selectAllBar elsewhere also ends edit mode.
        if (selectAllBar.getVisibility() == View.VISIBLE) {    //隐藏
            selectAllBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            messageNewAdapter.setEditAll(false);
            messageNewAdapter.setCheckAlls(false);
            selectAllIcon.setMyImageDrawable(352);
            isCheck = false;

        } else {
            selectAllBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            messageNewAdapter.setEditAll(true);
            messageNewAdapter.setCheckAlls(true);
            selectAllIcon.setMyImageDrawable(272);
            isCheck = true;
        }
    }

    /**
     * Mirrors deleteData but calls updateNoticeNew with a different event number; it likewise
     * needs at least one checked item, reloads on completion, and leaves edit mode if still in it.
     */
    private void updateData() {
        if (messageNewAdapter != null) {
            EventReporter.reportEvent("",6);
            List<NoticeBean.DataBean> mSelectDatas = messageNewAdapter.getCheckedResources();
            if (mSelectDatas.size() > 0) {
                AppRepository.getInstance().updateNoticeNew(mSelectDatas).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NoticeBean.DataBean>>() {
                    @Override
                    public void onCompleted() {
                        loadData();
                        if (selectAllBar.getVisibility() == View.VISIBLE) {
                            resetUI();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<NoticeBean.DataBean> dataBeans) {

                    }
                });
            }
        }
    }

    /**
     * Called by the adapter when a check changes. Both action buttons take one color when no item
     * is checked and the other when one or more are checked.
     */
    @Override
    public void checkItemOnClickListener() {
        if (messageNewAdapter != null) {
            if (messageNewAdapter.getCheckedResources().size() <= 0) {
                deleteButton.setTextColor(getResources().getColor(R.color.rl_aIz));
                updateButton.setTextColor(getResources().getColor(R.color.rl_aIz));
            } else {
                deleteButton.setTextColor(getResources().getColor(R.color.sp_aiG));
                updateButton.setTextColor(getResources().getColor(R.color.sp_aiG));
            }
        }
    }

    /**
     * Every listed id is wired to this method by the binding class, and the switch picks the
     * action by the clicked view's id.
     */
    @OnClick({R.id.iv_aoh2, R.id.iv_aJZ2, R.id.btn_aLl2, R.id.fl_atG9, R.id.rv_aGR6, R.id.iv_add9, R.id.iv_apA1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_apA1:
                EventReporter.reportEvent("",10);
                CommentActivity.startActivity(this, "1");
                break;
            case R.id.iv_aoh2:
                resetUI();
                break;
            case R.id.iv_aJZ2:
                deleteData();
                break;
            case R.id.btn_aLl2:
                updateData();
                break;
            case R.id.fl_atG9:
                EventReporter.reportEvent("", 7);
                NetworkUtil2.openSettings(this);
                break;
            case R.id.rv_aGR6:
                finish();
                break;
            // This hides the network banner only until the next onResume, which shows it again
            // while the network is still off.
            case R.id.iv_add9: {
                EventReporter.reportEvent("", 8);
                networkBanner.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Marks the notice as read and opens it, unless the list is in edit mode.
     */
    @Override
    public void itemOnClickListener(NoticeBean.DataBean bean, final int position) {
        // While edit mode is on, a tap neither marks the item read nor opens it.
        if (selectAllBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // The read update is sent without waiting for its result; its callbacks do nothing.
        AppRepository.getInstance().updateNoticeNew(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NoticeBean.DataBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(NoticeBean.DataBean dataBeans) {

            }
        });
        // The item is marked read locally and redrawn right away, before the repository call
        // finishes.
        bean.setUnread(1);
        if (messageNewAdapter != null) {
            messageNewAdapter.notifyItemChanged(position);
        }
        NoticeNavigator.open(this, bean);

    }

    @Override
    public void onBackPressed() {
        // In edit mode the first back press only leaves edit mode, and a second press closes the
        // screen.
        if (selectAllBar.getVisibility() == View.VISIBLE) {
            resetUI();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iniView must run before loadData, because loadData fills mNotices and notifies the
        // adapter that iniView creates.
        iniView();
        loadData();
        // Opening this screen clears the stored new-notice flag.
        SpHelper.putBoolean(App.getInstance(), PrefKeys.HAS_NEW_NOTICE, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with showBanner in onResume, so the banner is hidden whenever the screen is
        // paused.
        AdManager.getInstance().hideBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the comment box reflects notices changed on screens opened from
        // here.
        reSetCommentBox();
        AdManager.getInstance().showBanner(adContainer,this);
        // The banner is only made visible here; it is hidden again by the close tap, not by the
        // network returning.
        if(!NetworkUtil2.isEnabled(this)){
            networkBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setViewText() {
        // Fills icons and labels from numeric drawable ids and LocaleStrings keys.
        editIcon.setMyImageDrawable(270);
        selectAllIcon.setMyImageDrawable(272);
        editLabel.setText(LocaleStrings.getInstance().getString(582));
        updateButton.setText(LocaleStrings.getInstance().getString(369));
        deleteButton.setText(LocaleStrings.getInstance().getString(661));

        cancelLabel.setText(LocaleStrings.getInstance().getString(540));
        editToggleIcon.setMyImageDrawable(220);
        sideIcon.setMyImageDrawable(222);
        deleteButton.setText(LocaleStrings.getInstance().getString(661));
        titleText.setText(LocaleStrings.getInstance().getString(708));
        settingsButton.setText(LocaleStrings.getInstance().getString(701));
    }
}
