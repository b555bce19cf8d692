/*
 * Offers a trial subscription for one item, which is identified by a type and an id passed as
 * fragment arguments. onViewCreated reads the arguments and binds the views. setupViews then asks
 * SubscriptionManager for subscription data and keeps its trial entry in trialInfo. Tapping the
 * cover starts a trial-mode purchase with that entry. If no entry has arrived yet, the fetch is
 * restarted and a toast is shown instead. The other two buttons close the host activity, and one
 * of them first launches SubscribeActivity for the same item.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.ui.activity.SubscribeActivity;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;

import com.pelnotra.youngtunes.util.ToastUtils;

/**
 * Offers the trial subscription for the given item type.
 */
public class ProductTrialFragment extends BaseFragment {

    /**
     * Acts as the purchase button too: its id is handled by the first case of onActionClick.
     */
    ImageView coverImage;
    TextView actionText;
    /**
     * Stays 1 unless the arguments supply a type. Together with itemId it feeds the analytics
     * calls and SubscribeActivity.launch.
     */
    private int itemType = 1;
    private String itemId;
    /**
     * Trial entry from the latest checkSubscription result. It stays null until that callback
     * delivers a PriceBean.Data.
     */
    private PriceBean.PriceData trialInfo;

    /**
     * A null argument means no trial data has been received. In that case the fetch is restarted
     * and the R.string.no_login_google_text toast is shown, and purchaseWithData is not called.
     * Otherwise the purchase runs in MODE_TRIAL, and its result and cancel callbacks do nothing
     * here.
     */
    private void purchase(Object data) {
        if (data == null) {
            loadTrial();
            ToastUtils.show(AppContext.getString(R.string.no_login_google_text));
            return;
        }
        SubscriptionManager.getInstance().purchaseWithData(getActivity(), AdBrandManager.getInstance().MODE_TRIAL, data, new ResultCallback() {
            @Override
            public void onResult(Object o) {

            }

            @Override
            public void onCancel(Object data) {

            }
        });
    }

    private void loadTrial() {
        // Only a PriceBean.Data result updates trialInfo. Any other result, or a cancel, leaves it
        // as it was.
        SubscriptionManager.getInstance().checkSubscription(new ResultCallback() {
            @Override
            public void onResult(Object o) {
                if (o instanceof PriceBean.Data) {
                    PriceBean.Data info = (PriceBean.Data) o;
                    setTrialData(ProductTrialFragment.this, info);
                }
            }

            @Override
            public void onCancel(Object data) {

            }
        });
    }

    /**
     * Static bridge that lets the anonymous callback reach the private setter.
     */
    static void setTrialData(ProductTrialFragment fragment, PriceBean.Data data) {
        fragment.setTrialInfo(data);
    }

    private void setupViews() {
        // The trial fetch is started first, but trialInfo is set only when its callback runs. A
        // tap on the cover before then takes the null branch of purchase.
        loadTrial();
        ImageLoader.load(getActivity(), coverImage, itemId, 0);
        actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        actionText.setText(StringDecoder.getInstance().getText(924));
    }

    /**
     * Stores type and id in the arguments Bundle under the keys that onViewCreated later reads
     * them back with.
     */
    public static ProductTrialFragment newInstance(int type, String id) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode("", ""), type);
        args.putString(StringDecoder.decode("", ""), id);
        ProductTrialFragment fragment = new ProductTrialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setTrialInfo(PriceBean.Data trialInfo) {
        // Only the trial part of the response is kept, taken from the Data object that loadTrial's
        // callback passed in.
        this.trialInfo = trialInfo.getTrail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trueproductgrnt;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        coverImage = view.findViewById(R.id.btn_aRn1);
        actionText = view.findViewById(R.id.sa_aGH5);
        view.findViewById(R.id.btn_aRn1).setOnClickListener(v -> onActionClick(v));
        view.findViewById(R.id.sa_aSi8).setOnClickListener(v -> onActionClick(v));
        view.findViewById(R.id.sa_aGH5).setOnClickListener(v -> onActionClick(v));
        // Without arguments the defaults stay in effect: type 1 and a null id.
        if (getArguments() != null) {
            this.itemType = getArguments().getInt(StringDecoder.decode("", ""));
            this.itemId = getArguments().getString(StringDecoder.decode("", ""));
        }
        // Must come after the argument read, because setupViews loads the cover by itemId.
        setupViews();
        // Page-show analytics uses page code 2. setUserVisibleHint sends the same report whenever
        // the page becomes visible.
        EventReporter.reportPageShow(itemType, 2);
    }

    /**
     * Cover tap: reports click code 9, then purchases with whatever trialInfo currently holds.
     * Close button: finishes the activity. Action text: opens SubscribeActivity for the same type
     * and id with false, then finishes. The activity null checks skip the action when the fragment
     * has no host.
     */
    public void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.btn_aRn1: {
                EventReporter.reportPageClick(9, itemType, 2);
                purchase(trialInfo);
                break;
            }
            case R.id.sa_aSi8: {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            }
            case R.id.sa_aGH5: {
                if (getActivity() != null) {
                    SubscribeActivity.launch(getActivity(), itemType, itemId, false);
                    getActivity().finish();
                }
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventReporter.reportPageShow(itemType, 2);
        }
    }
}
