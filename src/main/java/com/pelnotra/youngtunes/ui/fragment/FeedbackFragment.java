/*
 * Collects advice text and an email address and submits them through ApiRequests, picking the
 * request form from feedbackType in the host activity's intent. Type 5 sends extra id and note
 * values plus a content string; other types send the advice directly. A callback parses the server
 * response into a local FeedbackBean record, shows a toast and calls finishOrRate. finishOrRate
 * either closes the activity or, after a one-second delay, shows a dialog that opens entries from
 * AdBrandManager.itemList. The screen also shows a horizontal brand link list, a pro button and an
 * advice watcher that can forward the intent and close the activity.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.FeedbackBean;
import com.pelnotra.youngtunes.data.bean.FeedbackResponseBean;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.LinkAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog3;
import com.pelnotra.youngtunes.ui.player.ProActivity;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import tracking.AppSession;
import json.JsonUtils;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastHelper;

public class FeedbackFragment extends BaseFragment {
    /**
     * Intent extra keys read in onViewCreated; DEFAULT_ADVICE is also the content for type 5
     * submissions.
     */
    public static final String DEFAULT_ADVICE = StringDecoder.decode("", "");
    public static final String EXTRA_TYPE = StringDecoder.decode("", "");
    public static final String EXTRA_ADVICE = StringDecoder.decode("", "");
    public static final String EXTRA_SOURCE = StringDecoder.decode("", "");
    public static final String EXTRA_ID = StringDecoder.decode("", "");
    public static final String EXTRA_NOTE = StringDecoder.decode("", "");

    EditText adviceInput;
    EditText emailInput;
    LinearLayout proButtonLayout;
    TextView hintText;
    TextView titleText;
    TextView statusText;
    ConstraintLayout adContainer;
    RecyclerView adList;
    private int feedbackType, extraNumber;
    /**
     * These start as empty strings, but onViewCreated overwrites sourceId with getStringExtra,
     * which yields null when the extra is absent.
     */
    private String sourceId = "", extraText = "";


    protected void setupViews() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sidebetweensond;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adviceInput = view.findViewById(R.id.ll_aHB3);
        emailInput = view.findViewById(R.id.ll_ajN6);
        proButtonLayout = view.findViewById(R.id.btn_aSy3);
        hintText = view.findViewById(R.id.ll_aty2);
        statusText = view.findViewById(R.id.ll_aSC7);
        adContainer = view.findViewById(R.id.ll_aad1);
        adList = view.findViewById(R.id.sp_aaa4);
        titleText = view.findViewById(R.id.iv_aAK5);
        titleText.setText(StringDecoder.getInstance().getText(2467));
        // The link list is shown only when mapList is non-null and analytics is active; otherwise
        // its container is removed from layout.
        if(AdBrandManager.getInstance().mapList != null && AdBrandManager.getInstance().isAnalyticsActive()){
            adContainer.setVisibility(View.VISIBLE);
            adList.setAdapter(new LinkAdapter(getActivity()));
            LinearLayoutManager manager02 = new LinearLayoutManager(getActivity());
            manager02.setOrientation(RecyclerView.HORIZONTAL);
            adList.setLayoutManager(manager02);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        view.findViewById(R.id.sa_aBp7).setOnClickListener((v) -> {

            this.submitFeedback();
        });
        // Extras come from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        if(intent != null){
            String advice =intent.getStringExtra(EXTRA_ADVICE);
            feedbackType = intent.getIntExtra(EXTRA_TYPE, 0);
            sourceId = intent.getStringExtra(EXTRA_SOURCE);
            if(!TextUtils.isEmpty(advice)){
                adviceInput.setText(advice);
            }
            // Only type 5 reads EXTRA_ID and EXTRA_NOTE; for other types extraNumber stays 0 and
            // extraText stays empty.
            if(feedbackType == 5){
                extraNumber = intent.getIntExtra(EXTRA_ID,0);
                extraText = intent.getStringExtra(EXTRA_NOTE);
            }
        }

        UserInfoBean bean = AdBrandManager.getInstance().loadUserInfo();
        // The pro button needs all three: the repository flag off, stored user info present and
        // its K3 value equal to 1.
        if(!DataRepository.isFlagEnabled() && bean != null && bean.getK3()==1){
            proButtonLayout.setVisibility(View.VISIBLE);
        } else {
            proButtonLayout.setVisibility(View.GONE);
        }
        hintText.setText(StringDecoder.decode("", ""));
        proButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProActivity.start(getContext());
            }
        });
        setupAdviceWatcher();

    }

    // Opens entry 0 or 1 of the brand link list, depending on hasUnlockedFeatures()
    public static void openFirstAdLink(Activity activity) {
        // A null or finishing activity cannot start the view intent, so nothing is opened.
        if (activity == null || activity.isFinishing()) return;

        // Each branch checks the list size before reading its index, so a short list opens
        // nothing: with one entry and features locked, index 1 is skipped.
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (AdBrandManager.getInstance().itemList != null &&
                    AdBrandManager.getInstance().itemList.size() > 0 &&
                    !TextUtils.isEmpty(AdBrandManager.getInstance().itemList.get(0))) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AdBrandManager.getInstance().itemList.get(0))));
            }
        } else {
            if (AdBrandManager.getInstance().itemList != null &&
                    AdBrandManager.getInstance().itemList.size() > 1 &&
                    !TextUtils.isEmpty(AdBrandManager.getInstance().itemList.get(1))) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AdBrandManager.getInstance().itemList.get(1))));
            }
        }
    }

    // Opens entry 2 or 3 of the brand link list, depending on hasUnlockedFeatures()
    public static void openSecondAdLink(Activity activity) {
        if (activity == null || activity.isFinishing()) return;

        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (AdBrandManager.getInstance().itemList != null &&
                    AdBrandManager.getInstance().itemList.size() > 2 &&
                    !TextUtils.isEmpty(AdBrandManager.getInstance().itemList.get(2))) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AdBrandManager.getInstance().itemList.get(2))));
            }
        } else {
            if (AdBrandManager.getInstance().itemList != null &&
                    AdBrandManager.getInstance().itemList.size() > 3 &&
                    !TextUtils.isEmpty(AdBrandManager.getInstance().itemList.get(3))) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AdBrandManager.getInstance().itemList.get(3))));
            }
        }
    }

    private void showRateDialog() {
        if (getActivity() == null) {
            return;
        }
        // Confirm opens the first link (index 0 or 1), cancel opens the second (index 2 or 3), and
        // close finishes the activity.
        ActionDialog3 dialog = new ActionDialog3(getActivity(),
            new ActionDialog3.DialogActionListener() {
                @Override
                public void onConfirm() {

                    openFirstAdLink(activity);


                }

                @Override
                public void onCancel() {

                    openSecondAdLink(activity);
                }

                @Override
                public void onClose() {
                    getActivity().finish();
                }
            });
        // Outside taps are blocked, so the dialog ends only through one of its three callbacks.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void finishOrRate() {
        // The dialog needs sync enabled and at least 4 list entries, covering indices 0 to 3 read
        // by both open methods; otherwise the activity closes at once.
        if(!isNotVip() && AdBrandManager.getInstance().itemList != null && AdBrandManager.getInstance().itemList.size() >=4){
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRateDialog();
                }
            }, 1000L);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Last pair submitted through the non-type-5 path, kept to refuse an identical repeat.
     */
    String lastAdvice;
    String lastEmail;
    public void submitFeedback() {
        String advice = adviceInput.getText().toString();
        String email = emailInput.getText().toString();
        // Checks run in order: empty advice first, then empty email, then a repeat of the last
        // submitted pair.
        if (TextUtils.isEmpty(advice)) {
            ToastUtils.show(getContext(), getString(R.string.please_enter_your_advice));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getContext(), getString(R.string.please_enter_your_email));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getContext(), getString(R.string.please_enter_your_email));
            return;
        }
        if(TextUtils.equals(advice, lastAdvice) && TextUtils.equals(email, lastEmail)) {
            ToastHelper.show(AppContext.getString(R.string.submit_feedback));
            return;
        }
        // The keyboard is hidden only after every check has passed.
        AppContext.hideKeyboard(getActivity(), emailInput);
        if (feedbackType == 5) {
            // Type 5 sends DEFAULT_ADVICE unless the typed advice contains it, in which case the
            // whole typed advice is sent.
            String content = DEFAULT_ADVICE;
            if(advice.contains(content)){
                content = advice;
            }
            // Final copy so the anonymous callback can capture the chosen content.
            String adviceCopy = content;
            // For type 5 only onFailure acts: it stores the response, shows a toast and runs
            // finishOrRate.
            ApiRequests.postIntStringPurchase(feedbackType, sourceId, extraNumber, extraText, content, email, new ResultCallback() {
                @Override
                public void onSuccess(int code, String message) {

                }

                @Override
                public void onFailure(int code, String message) {
                    saveFeedbackLocally(message, adviceCopy);
                    ToastHelper.show(StringDecoder.getInstance().getText(508));
                    finishAfterSubmit(FeedbackFragment.this);
                }
            });
        } else {
            // Other types send email and advice; onFailure stores the result, records the
            // submitted pair and finishes.
            ApiRequests.postIntStringFourPurchase(feedbackType, sourceId, email, advice, new ResultCallback() {
                @Override
                public void onSuccess(int code, String message) {
                    ToastHelper.show(AppContext.getString(R.string.submit_feedback_failed));
                }

                @Override
                public void onFailure(int code, String message) {

                    saveFeedbackLocally(message, advice);
                    // The advice is reread from the input at callback time, so edits made while
                    // the request was pending are what gets remembered.
                    lastAdvice = adviceInput.getText().toString();
                    lastEmail = email;
                    ToastHelper.show(AppContext.getString(R.string.submit_feedback));
                    finishAfterSubmit(FeedbackFragment.this);
                }
            });

        }
    }

    /**
     * Routes the callback's finish through finishOrRate so the rate dialog rule applies.
     */
    private static void finishAfterSubmit(FeedbackFragment fragment) {
        fragment.finishOrRate();
    }

    private void setupAdviceWatcher() {
        adviceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only while sync is disabled: each edit writes "3" to the feedback state
                // preference and passes the full text to unlockWithAd.
                if(!MusicRepository.isSyncEnabled()){
                    PrefsHelper.putString(getContext(), PrefKeys.feedbackState, "3");
                    if(AdBrandManager.getInstance().unlockWithAd(s.toString(), getActivity())){
                        if(getActivity() != null && getActivity() != null) {
                            // On unlock, the activity's extras and data are forwarded before the
                            // session reset and finish.
                            UIHelper.forwardIntent(getActivity(), getActivity().getIntent().getExtras(), getActivity().getIntent().getData());
                         AppSession.reset();
                            getActivity().finish();
                        }
                    }
                }
            }
        });
        // With sync enabled a status line appears, holding a decoded prefix joined with the artist
        // URL.
        if(MusicRepository.isSyncEnabled()){
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(StringDecoder.decode("", "") + CommonConstants.artistUrl);
        } else {
            statusText.setVisibility(View.GONE);
        }
    }

    /**
     * True exactly when sync is disabled; finishOrRate negates it, so the dialog path needs sync
     * enabled.
     */
    private boolean isNotVip(){
        return !MusicRepository.isSyncEnabled();
    }

    private void saveFeedbackLocally(String message, String content) {
        // Only a parsed response with status 200 and non-null data is stored, using the server id
        // and timestamps with the content that was sent.
        FeedbackResponseBean bean  = JsonUtils.fromJson(message, FeedbackResponseBean.class) ;
        if(bean!= null && bean.status == 200 && bean.data!=null){
            FeedbackBean fb = new FeedbackBean();
            fb.feedbackId = bean.data.id;
            fb.create_time = bean.data.create_time;
            fb.update_time = bean.data.update_time;
            fb.content = content;
            DbManager.getInstance().insert(fb);
        }

    }

}
