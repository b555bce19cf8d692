/*
 * Builds a subscription offer screen. It reads sourceId from its arguments, picks a rotating
 * banner image and headline from a stored counter, and asks SubscriptionManager2 for price data to
 * fill the price texts. bindPriceInfo sets selectedPrice and planType, and rotateAdBanner sets
 * pageIndex; both feed the event reports. Tapping the purchase view goes through onPlanClicked to
 * startPayment, which first calls registerCallback and starts purchaseWithData only from its
 * outcome callback. The other two buttons report an event and finish the host activity.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.BannerImageBean;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2.BoolCallback;
import com.pelnotra.youngtunes.ui.activity.MessageListActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.List;

public class SubscribeFragment extends SubscriptionFragment3 {

    TextView priceText;
    TextView trialHint;
    TextView trialInfo;
    ImageView adImage;
    TextView noticeLink;
    TextView planTitle,planSubtitle;
    IconView ribbonView;

    /**
     * Starts at 1 and is replaced from the arguments in onViewCreated.
     */
    private int sourceId = 1;
    /**
     * Stays null until bindPriceInfo runs; onPlanClicked uses null to tell that prices have not
     * arrived yet.
     */
    private PriceBean.PriceData selectedPrice;
    /**
     * Set by bindPriceInfo: 9 when the trial's show flag is "1", otherwise 2. It is sent with the
     * purchase-click report.
     */
    int planType ;
    /**
     * Stays 6 unless rotateAdBanner shows a banner, which sets it to 6–11 by banner slot.
     */
    int pageIndex = 6;

    /**
     * Calls SubscriptionManager2.cancelSubscription and passes its result, cast to Boolean, to
     * callback.onOutcome. With a null callback the result is dropped, and onCancel does nothing.
     */
    private void registerCallback(BoolCallback callback) {
        SubscriptionManager2.getInstance().cancelSubscription(new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (callback != null) {
                    callback.onOutcome((Boolean) data);
                }
            }

            @Override
            public void onCancel(Object data) {

            }
        });
    }

    /**
     * Both values go into the arguments; onViewCreated reads sourceId back under the resolved key.
     */
    public static SubscribeFragment newInstance(boolean isCrop, int sourceId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringResolver.resolve("", ""), isCrop);
        bundle.putInt(StringResolver.resolve("", ""), sourceId);

        SubscribeFragment fragment = new SubscribeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.plusstatementclnt;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the manager call on every resume, with the outcome ignored.
        registerCallback(null);
    }


    /**
     * sourceId is read before rotateAdBanner because the banner's event report includes it. All
     * three click targets go to handleClick.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trialInfo = view.findViewById(R.id.fl_arM4);
        trialHint = view.findViewById(R.id.iv_aST8);
        priceText = view.findViewById(R.id.rv_aIp6);
        noticeLink = view.findViewById(R.id.sa_aGH5);
        adImage = view.findViewById(R.id.btn_aRn1);
        planTitle = view.findViewById(R.id.iv_atq0);
        planSubtitle = view.findViewById(R.id.rl_ask0);
        ribbonView = view.findViewById(R.id.rl_akg1);
        view.findViewById(R.id.rv_aRI3).setOnClickListener(v -> handleClick(v));
        view.findViewById(R.id.sa_aSi8).setOnClickListener(v -> handleClick(v));
        noticeLink.setOnClickListener(v -> handleClick(v));
        if (getArguments() != null) {
            sourceId = getArguments().getInt(StringResolver.resolve("", ""));
        }
        rotateAdBanner();
        loadPriceData();
        ribbonView.setMyImageDrawable(336);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The request is asynchronous. Only a PriceBean.Data result reaches bindPriceInfo; any other
     * result, and cancellation, leave the screen unchanged.
     */
    private void loadPriceData() {
        SubscriptionManager2.getInstance().checkSubscription(new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data instanceof PriceBean.Data) {
                    showData(SubscribeFragment.this, (PriceBean.Data) data);
                }
            }

            @Override
            public void onCancel(Object data) {

            }
        });
    }
    static void showData(SubscribeFragment subscribeFragment, PriceBean.Data data) {
        subscribeFragment.bindPriceInfo(data);
    }

    /**
     * The trial branch runs when the trial's show flag equals "1", otherwise the monthly branch.
     * Either way, selectedPrice ends up as the plan the purchase click will pay for.
     */
    private void bindPriceInfo(PriceBean.Data data) {
        PriceBean.PriceData monthData = data.getMonth();
        PriceBean.PriceData trialData = data.getTrail();
        if (TextUtils.equals("1", trialData.getShow())) {
            planType = 9;
            ribbonView.setVisibility(View.VISIBLE);
            trialInfo.setVisibility(View.VISIBLE);
            try {

                // cntNew is split on "##": for "A##B", priceText shows "A" and the hint formats
                // "B". Without "##", strs[1] throws, so the catch puts the whole string in the
                // hint, and priceText already holds the whole string too.
                if (!TextUtils.isEmpty(trialData.getCntNew())) {
                    String[] strs = trialData.getCntNew().split("##");
                    priceText.setText(strs[0]);
                    String acro = StringResolver.resolve("", "");
                    trialHint.setText(String.format(acro, strs[1]));
                }
            }catch (Exception e1) {
                trialHint.setText(trialData.getCntNew());
            }
            String trialInfoText = StringResolver.getInstance().getString(1142);
            // For example, price "4.99" and name "week" give "4.99/week", which is then inserted
            // into string 1142.
            String trialS = trialData.getPrice() + "/"+trialData.getName();
            trialInfoText = TextFormatter.format(trialInfoText, trialS);
            trialInfo.setText(trialInfoText);
            selectedPrice = trialData;
        } else {
            planType = 2;
            ribbonView.setVisibility(View.GONE);
            priceText.setText(monthData.getPrice() + StringResolver.resolve("", ""));
            trialInfo.setVisibility(View.GONE);
            selectedPrice = monthData;
        }
    }

    /**
     * If prices have not loaded, a tap only requests them again and returns, so the user must tap
     * once more after they arrive. Otherwise it reports planType, sourceId and pageIndex and then
     * starts payment.
     */
    private void onPlanClicked(PriceBean.PriceData selectedPrice) {
        if (selectedPrice == null) {
            loadPriceData();
            return;
        }
        EventReporter.reportThreeInts(planType, sourceId,pageIndex);
        startPayment(selectedPrice);
    }

    /**
     * The purchase starts inside onOutcome whether success is true or false, and only after
     * registerCallback's manager call answers. The purchase result and cancellation are ignored.
     */
    private void startPayment(Object payload) {
        registerCallback(new BoolCallback() {
            @Override
            public void onOutcome(boolean success) {
                SubscriptionManager2.getInstance().purchaseWithData(getActivity(), AdBrandManager.getInstance().MODE_TRIAL,
                        payload, new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                    }

                    @Override
                    public void onCancel(Object data) {

                    }
                });
            }

            @Override
            public void onMessage(String message) {

            }
        });
    }
    /**
     * The stored counter modulo 6 picks a slot from 0 to 5. If the banner list has more entries
     * than that slot, the slot's image is shown, the counter advances, pageIndex and the headline
     * texts are set, and an event is reported. For example, a stored 7 gives slot 1, pageIndex 7,
     * and stores 2. With too few images, nothing changes, including the counter.
     */
    private void rotateAdBanner() {
        noticeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        noticeLink.setText(StringResolver.getInstance().getString(924));
        int bannerIndex = PrefsHelper.getInt(getContext(), AppConstants.AD_BANNER_INDEX, 0);
        bannerIndex = bannerIndex%6;
        PrefsHelper.getString(getContext(), AppConstants.AD_BANNER_TEXT, "");
        List<BannerImageBean.DataBean2> imagesBean = AdBrandManager.getInstance().bannerImages;
        if (imagesBean != null) {
            if (imagesBean.size() > 0) {
                if (imagesBean.size() > bannerIndex) {
                    BannerImageBean.DataBean2 bannerBean = imagesBean.get(bannerIndex);
                    // Slot 5 shows the image at position 2; if loading it throws, it falls back to
                    // slot 5's own link.
                    if (bannerIndex == 5) {
                        try {
                            ImageLoader.loadImage(getContext(), adImage, imagesBean.get(2).link);
                        }catch (Exception e1) {
                            ImageLoader.loadImage(getContext(), adImage, bannerBean.link);
                        }
                    }else {
                        ImageLoader.loadImage(getContext(), adImage, bannerBean.link);
                    }
                    // Stores slot + 1 without wrapping; the modulo on the next read wraps it, so 5
                    // is stored as 6 and then read as slot 0.
                    PrefsHelper.putInt(getContext(), AppConstants.AD_BANNER_INDEX, bannerIndex + 1);
                    if (bannerIndex == 0) {
                        pageIndex = 6;
                        planTitle.setText(StringResolver.getInstance().getString(1184));
                        planSubtitle.setText(StringResolver.getInstance().getString(1176));
                    }else if (bannerIndex == 1) {
                        pageIndex = 7;
                        planTitle.setText(StringResolver.getInstance().getString(1201));
                        planSubtitle.setText(StringResolver.getInstance().getString(1173));
                    }else if (bannerIndex == 2) {
                        pageIndex = 8;
                        planTitle.setText(StringResolver.getInstance().getString(1200));
                        planSubtitle.setText(StringResolver.getInstance().getString(1174));
                    }else if (bannerIndex == 3) {
                        pageIndex = 9;
                        planTitle.setText(StringResolver.getInstance().getString(1205));
                        planSubtitle.setText(StringResolver.getInstance().getString(1171));
                    }else if (bannerIndex == 4) {
                        pageIndex = 10;
                        planTitle.setText(StringResolver.getInstance().getString(1204));
                        planSubtitle.setText(StringResolver.getInstance().getString(1172));
                    }else if (bannerIndex == 5) {
                        pageIndex = 11;
                        planTitle.setText(StringResolver.getInstance().getString(1200));
                        planSubtitle.setText(StringResolver.getInstance().getString(1174));
                    }
                    //上报事件
                    EventReporter.reportNetworkEvent(sourceId, pageIndex);
                }
            }
        }

    }
    /**
     * The purchase view goes to onPlanClicked. The notice link reports 16, opens
     * MessageListActivity with sourceId and finishes the host activity. The other view reports 8
     * and finishes. Any other id does nothing.
     */
    public void handleClick(View view) {
        int id = view.getId();
        if (id != R.id.rv_aRI3) {
                if (id == R.id.sa_aGH5) {
                    EventReporter.reportThreeInts((16), sourceId, (pageIndex));
                    MessageListActivity.start(getActivity(), sourceId);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (id == R.id.sa_aSi8) {
                    EventReporter.reportThreeInts(8, sourceId,(pageIndex));
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
        } else {
            onPlanClicked(selectedPrice);
        }
    }

}
