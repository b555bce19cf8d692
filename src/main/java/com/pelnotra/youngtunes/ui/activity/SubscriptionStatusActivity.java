/*
 * Shows the user's subscription status: the account block, the product name, the expiry date, and
 * which of the subscribe and manage actions are visible. onCreate binds the views and the click
 * handlers, then calls refreshUi(true) to fill them and report one view event, and only after that
 * sets fixed texts in initViews. The product comes from the first owned store purchase, an
 * activated AdBrand plan, or the synced user's pid, chosen by mode and login state. When the event
 * bus reports a user, login or purchase change, owned purchases are queried again, a confirm
 * dialog may be offered, and the screen is refreshed without reporting.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SubscriptionStatusActivity extends BaseActivity {
    /**
     * Read from the launch intent, defaulting to 0. Mode 0 looks at the store's purchases first.
     * Any other mode uses only the synced user or the AdBrand plan.
     */
    private int mode;
    /**
     * Sent with every event report. It starts as "1" and becomes "2" once a product id contains
     * the decoded marker. Nothing sets it back to "1" while the activity lives.
     */
    private String sourceId = "1";

    /**
     * Bound by findViewById in onCreate. refreshUi, initViews and the event-driven refresh all
     * need these views to be set first.
     */
    TextView titleText;
    TextView subscribeButton;
    RelativeLayout loggedInLayout;
    ImageView avatarImage;
    TextView nameText;
    TextView accountText;
    LinearLayout signInLayout;
    TextView loginButton;
    TextView productName;
    TextView expiryText;
    TextView expiryLabel;
    RelativeLayout expiryLayout;
    TextView manageText;
    IconView bannerView;


    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected Subscription subscribeToEvents() {
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(o -> {
                    // Only the three state-change constants trigger a purchase query; any other
                    // event, and null, is ignored.
                    if (o != null && (o.equals(CommonConstants.USER_STATE_CHANGED) || o.equals(CommonConstants.LOGIN_STATE_CHANGED)
                            || o.equals(CommonConstants.PURCHASE_STATE_CHANGED))) {
                        SubscriptionManager.getInstance().queryOwnedPurchases(new ResultCallback() {

                            @Override
                            public void onCancel(Object result) {

                            }

                            @Override
                            public void onResult(Object result) {
                                // The dialog (type "2") is offered only when a latest purchase
                                // exists and a logged-in user has neither ubt nor tbu set. The
                                // screen is then refreshed in every case, with report=false.
                                if (SubscriptionManager.getInstance().getLatestPurchase() != null &&
                                        UserSyncHelper.isLoggedIn() && !UserSyncHelper.getCurrentUser().ubt && !UserSyncHelper.getCurrentUser().tbu) {
                                    showDialogFrom(SubscriptionStatusActivity.this, StringResolver.getInstance().getString(969), "2");
                                }
                                refreshFrom(SubscriptionStatusActivity.this, false);
                            }
                        });
                    }
                }).subscribe(EventBus.defaultSubscriber());
    }

    /**
     * The mode extra key comes from StringResolver.decode and must match the key onCreate reads.
     */
    public static void launch(Activity context, int mode) {
        Intent intent = new Intent(context, SubscriptionStatusActivity.class);
        intent.putExtra(StringResolver.decode("", ""), mode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bothanytimeqt;
    }

    /**
     * Called after refreshUi in onCreate. It sets only text and images, so the visibility
     * refreshUi chose for these views stays as it is.
     */
    protected void initViews() {
        bannerView.setMyImageDrawable(172);
        titleText.setText(StringResolver.decode("", ""));
        subscribeButton.setText(StringResolver.getInstance().getString(930));
        manageText.setText(StringResolver.getInstance().getString(890));
    }


    /**
     * Maps a product id to a display label by substring tests. One marker selects the first group
     * of three checks, otherwise the second group is used. Within a group the first match wins, so
     * the order of checks matters when markers overlap. Returns "" for a null or empty id, or when
     * nothing matches; every caller then leaves the product text unchanged.
     */
    private String mapSkuToLabel(String sku) {
        if (TextUtils.isEmpty(sku)) return "";
        if (sku.contains(StringResolver.decode("", ""))) {
            if (sku.contains(StringResolver.decode("", ""))) return StringResolver.decode("", "");
            if (sku.contains(StringResolver.decode("", ""))) return StringResolver.decode("", "");
            if (sku.contains(StringResolver.decode("", ""))) return StringResolver.decode("", "");
        } else {
            if (sku.contains(StringResolver.decode("", ""))) return StringResolver.decode("", "");
            if (sku.contains(StringResolver.decode("", ""))) return StringResolver.decode("", "");
            if (sku.contains(StringResolver.decode("", ""))) return StringResolver.decode("", "");
        }
        return "";
    }

    /**
     * Rebuilds the screen in three passes: the subscribe button, then the account block, then the
     * product and expiry by mode. Later passes can override earlier ones. For example, in mode 0
     * an owned purchase decides the subscribe button again from its auto-renew flag. With report
     * set, one event is sent at the end, using sourceId after this call may have changed it.
     */
    private void refreshUi(boolean report) {

        // Premium users see the subscribe button only if they are brand VIP or a latest store
        // purchase exists. Non-premium users always see it.
        if (UserSyncHelper.isPremiumUser()) {
            if (UserSyncHelper.isBrandVip()) {
                subscribeButton.setVisibility(View.VISIBLE);
            } else {
                if (SubscriptionManager.getInstance().getLatestPurchase() == null) {
                    subscribeButton.setVisibility(View.GONE);
                } else {
                    subscribeButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            subscribeButton.setVisibility(View.VISIBLE);
        }

        if (UserSyncHelper.isLoggedIn()) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            // When bb is set, the name and account rows are shown. When neither ubt nor tbu is
            // set, the sign-in row is shown instead. In any other case these three views keep
            // their earlier visibility.
            if (UserSyncHelper.getCurrentUser().bb) {
                nameText.setVisibility(View.VISIBLE);
                accountText.setVisibility(View.VISIBLE);
                signInLayout.setVisibility(View.GONE);
            } else if (!UserSyncHelper.getCurrentUser().ubt && !UserSyncHelper.getCurrentUser().tbu) {
                nameText.setVisibility(View.GONE);
                accountText.setVisibility(View.GONE);
                signInLayout.setVisibility(View.VISIBLE);
            }
            ImageLoader.load(this, avatarImage, UserSyncHelper.getCurrentUser().user_face, R.drawable.nulltensiongn);
            nameText.setText(UserSyncHelper.getCurrentUser().user_name);
            // Email is preferred over phone. If both are empty, accountText keeps whatever it
            // showed before.
            if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().email)) {
                accountText.setText(UserSyncHelper.getCurrentUser().email);
            } else if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().phone)) {
                accountText.setText(UserSyncHelper.getCurrentUser().phone);
            }
        } else {
            loggedInLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }

        if (mode == 0) {
            expiryLabel.setVisibility(View.GONE);
            expiryLayout.setVisibility(View.GONE);
            // Only the first purchase and the first product id of that purchase are considered.
            List<Purchase> purchases = SubscriptionManager.getInstance().getPurchases();
            if (purchases.size() > 0) {
                Purchase purchase = purchases.get(0);
                List<String> products = purchase.getProducts();
                String sku = products.get(0);
                if (!TextUtils.isEmpty(sku)) {
                    if (sku.toLowerCase().contains(StringResolver.decode("", ""))) {
                        sourceId = "2";
                    }
                }
                String productLabel = mapSkuToLabel(sku);
                if (!TextUtils.isEmpty(productLabel)) {
                    productName.setText(productLabel);
                }
                // An auto-renewing purchase shows subscribe and hides manage; any other purchase
                // shows the reverse.
                if (purchase.isAutoRenewing()) {
                    subscribeButton.setVisibility(View.VISIBLE);
                    manageText.setVisibility(View.GONE);
                } else {
                    subscribeButton.setVisibility(View.GONE);
                    manageText.setVisibility(View.VISIBLE);
                }
            } else if (AdBrandManager.getInstance().isPlanActivated() && !UserSyncHelper.isLoggedIn()) {
                String lastId = AdBrandManager.getInstance().getLastOrderId();
                String productLabel = mapSkuToLabel(lastId);
                if (!TextUtils.isEmpty(productLabel)) {
                    productName.setText(productLabel);
                }
            } else {
                // With no purchase and no usable brand plan, the account rows are forced visible,
                // overriding the sign-in choice made above.
                nameText.setVisibility(View.VISIBLE);
                accountText.setVisibility(View.VISIBLE);
                signInLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().pid)) {
                    String productLabel = mapSkuToLabel(UserSyncHelper.getCurrentUser().pid);
                    if (!TextUtils.isEmpty(productLabel)) {
                        productName.setText(productLabel);
                    }
                    if (UserSyncHelper.getCurrentUser().pid.toLowerCase().contains(StringResolver.decode("", ""))) {
                        sourceId = "2";
                    }
                }
                // Expiry is shown only when sub equals "0". An empty or "0" expires_date_ms shows
                // string 1148. Any other value is parsed as milliseconds and formatted into string
                // 877.
                if (TextUtils.equals(UserSyncHelper.getCurrentUser().sub, "0")) {
                    if (TextUtils.isEmpty(UserSyncHelper.getCurrentUser().expires_date_ms) || TextUtils.equals("0", UserSyncHelper.getCurrentUser().expires_date_ms)) {
                        expiryText.setText(StringResolver.getInstance().getString(1148));
                    } else
                        expiryText.setText(TextFormatter.format(StringResolver.getInstance().getString(877),
                                DateFormatter.formatDate(Long.parseLong(TextUtils.isEmpty(UserSyncHelper.getCurrentUser().expires_date_ms) ? "0" : UserSyncHelper.getCurrentUser().expires_date_ms))));
                    expiryLabel.setVisibility(View.VISIBLE);
                    expiryLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Modes other than 0 never read the store's purchases. Logged-in users get the pid
            // label, with expiry hidden unless sub is "0". Logged-out users get the brand plan's
            // label if the plan is activated.
            if (UserSyncHelper.isLoggedIn()) {
                if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().pid)) {
                    if (UserSyncHelper.getCurrentUser().pid.toLowerCase().contains(StringResolver.decode("", ""))) {
                        sourceId = "2";
                    }
                    String productLabel = mapSkuToLabel(UserSyncHelper.getCurrentUser().pid);
                    if (!TextUtils.isEmpty(productLabel)) {
                        productName.setText(productLabel);
                    }
                }
                expiryLabel.setVisibility(View.GONE);
                expiryLayout.setVisibility(View.GONE);
                if (TextUtils.equals(UserSyncHelper.getCurrentUser().sub, "0")) {
                    expiryLabel.setVisibility(View.VISIBLE);
                    expiryLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(UserSyncHelper.getCurrentUser().expires_date_ms) || TextUtils.equals("0", UserSyncHelper.getCurrentUser().expires_date_ms)) {
                        expiryText.setText(StringResolver.getInstance().getString(1148));
                    } else
                        expiryText.setText(TextFormatter.format(StringResolver.getInstance().getString(877),
                                DateFormatter.formatDate(Long.parseLong(TextUtils.isEmpty(UserSyncHelper.getCurrentUser().expires_date_ms) ? "0" : UserSyncHelper.getCurrentUser().expires_date_ms))));
                }
            } else if (AdBrandManager.getInstance().isPlanActivated()) {
                String lastId = AdBrandManager.getInstance().getLastOrderId();
                String productLabel = mapSkuToLabel(lastId);
                if (!TextUtils.isEmpty(productLabel)) {
                    productName.setText(productLabel);
                }
            }
        }

        // A logged-in user reports "1" plus "1" when bb is set, or "2" when it is not. A
        // logged-out user reports "2" with an empty third value.
        if (report) {
            if (UserSyncHelper.isLoggedIn()) {
                EventReporter.reportTripleEvent(sourceId, "1", UserSyncHelper.getCurrentUser().bb ? "1" : "2");
            } else {
                EventReporter.reportTripleEvent(sourceId, "2", "");
            }
        }
    }


    /**
     * Each action except back reports sourceId with its own code ("1" to "4") before acting.
     * Dispatch is by view id, so the ids bound in onCreate must match these cases.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_aqb8:
                finish();
                break;
            case R.id.iv_aOY1:
                EventReporter.reportPairSwapped(sourceId, "4");
                UIHelper.openSubscription(this, 0);
                break;
            case R.id.iv_aSJ5:
                EventReporter.reportPairSwapped(sourceId, "2");
                showConfirmDialog(StringResolver.getInstance().getString(958), "1");
                break;
            case R.id.rv_aIP7:
                EventReporter.reportPairSwapped(sourceId, "1");
                UIHelper.openLogin(this, "21");
                break;
            case R.id.rl_aQU0:
                EventReporter.reportPairSwapped(sourceId, "3");
                // Manage only reports when there is no latest purchase. Otherwise it opens a
                // browser address built from the first SKU and the package name.
                Purchase purchase = SubscriptionManager.getInstance().getLatestPurchase();
                if (purchase != null) {
                    List<String> skuList = purchase.getSkus();
                    String sku = skuList.get(0);
                    AppUtils.openBrowser(this, StringResolver.decode("", "")
                            + sku + StringResolver.decode("", "") + getPackageName());
                }
                break;
        }
    }

    /**
     * Confirming runs checkServerAccess. Success switches the account block to the name and
     * account rows and hides sign-in; failure only shows a toast. Cancelling does nothing.
     */
    private void showConfirmDialog(String message, String type) {
        ConfirmDialog cd = new ConfirmDialog(this, type
                , StringResolver.getInstance().getString(948), StringResolver.getInstance().getString(941),
                StringResolver.getInstance().getString(589), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                SubscriptionManager.getInstance().checkServerAccess(new SubscriptionManager.SyncCallback() {
                    @Override
                    public void onFail() {
                        ToastUtils.show(StringResolver.getInstance().getString(970));
                    }

                    @Override
                    public void onSuccess() {
                        nameText.setVisibility(View.VISIBLE);
                        accountText.setVisibility(View.VISIBLE);
                        signInLayout.setVisibility(View.GONE);
                        ToastUtils.show(StringResolver.getInstance().getString(972));

                    }
                });
            }

        });
        cd.show();
        // The message is set after show(), on the dialog that is already displayed.
        cd.setMessage(message);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode must be read before refreshUi runs, because it selects the branch refreshUi takes.
        mode = getIntent().getIntExtra(StringResolver.decode("", ""), 0);
        titleText = findViewById(R.id.sp_ajl7);
        subscribeButton = findViewById(R.id.iv_aOY1);
        loggedInLayout = findViewById(R.id.iv_asu8);
        avatarImage = findViewById(R.id.sp_anx5);
        nameText = findViewById(R.id.sa_aNl1);
        accountText = findViewById(R.id.rl_aPC4);
        signInLayout = findViewById(R.id.iv_aSJ5);
        loginButton = findViewById(R.id.rv_aIP7);
        productName = findViewById(R.id.rl_aPT3);
        expiryText = findViewById(R.id.rv_asj5);
        expiryLabel = findViewById(R.id.fl_aNs6);
        expiryLayout = findViewById(R.id.rl_aFh2);
        manageText = findViewById(R.id.rl_aQU0);
        bannerView = findViewById(R.id.sp_aEP6);

        // The back control is not kept in a field. All five listeners go to onViewClick.
        findViewById(R.id.btn_aqb8).setOnClickListener(this::onViewClick);
        subscribeButton.setOnClickListener(this::onViewClick);
        loginButton.setOnClickListener(this::onViewClick);
        manageText.setOnClickListener(this::onViewClick);
        signInLayout.setOnClickListener(this::onViewClick);


        // Runs after every view is bound. Only this first refresh reports an event; event-driven
        // refreshes pass false.
        refreshUi(true);

        initViews();
    }

    /**
     * Static bridge so the anonymous ResultCallback in subscribeToEvents can reach the private
     * showConfirmDialog.
     */
    static void showDialogFrom(SubscriptionStatusActivity activity, String message, String type) {
        activity.showConfirmDialog(message, type);
    }

    /**
     * Static bridge to the private refreshUi, also used by that callback.
     */
    static void refreshFrom(SubscriptionStatusActivity activity, boolean report) {
        activity.refreshUi(report);
    }
}
