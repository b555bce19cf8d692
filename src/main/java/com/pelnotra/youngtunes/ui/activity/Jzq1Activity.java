/*
 * Shows a subscription plan picker with six plans (individual and family week, month and year),
 * loads their prices and Play Billing details, and sends each tap through checks on the signed-in
 * user and the latest local purchase before it starts a purchase or shows a message. onCreate
 * reads the plan-type extra, binds views, then calls loadPrices. The loadPrices callback fills the
 * price texts and the SkuDetails fields that the plan listeners read, then calls
 * updatePlanVisibility. Pull-to-refresh calls refreshPurchaseState, and its RefreshCallback
 * reloads prices. Subscribing or closing finishes with result -1 to the caller that started this
 * screen with request code 100.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.RequestCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.dialogs.ChoiceDialog;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.SlowInstallDialog;
import com.pelnotra.youngtunes.ui.dialogs.TextActionDialog;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastHelper;
import com.pelnotra.youngtunes.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.List;

public class Jzq1Activity extends BaseActivity {

    /**
     * Starts the screen with startActivityForResult and request code 100, so the caller sees the
     * -1 result set by closeWithResultOk or the close button. planType goes in as an int extra,
     * and onCreate reads it back with the same decode("", "") key call and a default of 1.
     */
    public static void start(Activity context, int planType) {
        Intent intent = new Intent(context, Jzq1Activity.class);
        intent.putExtra(StringDecoder.decode("", ""), planType);
        context.startActivityForResult(intent, 100);
    }

    TextView headerTitle;
    TextView headerSubtitle;
    TextView hintText;
    TextView benefitText;
    TextView subscribeButton;
    TextView closeButton;

    TextView weekPriceText;
    TextView monthPriceText;
    TextView yearPriceText;
    SmartRefreshLayout refreshLayout;
    TextView familyWeekPriceText;
    TextView familyMonthPriceText;
    TextView familyYearPriceText;

    LinearLayout weekOption;
    LinearLayout monthOption;
    LinearLayout yearOption;

    LinearLayout familyWeekOption;
    LinearLayout familyMonthOption;
    LinearLayout familyYearOption;

    /**
     * Comes from the launch extra (default 1) and is read only by showRestrictedDialog, which
     * passes it to FeedbackActivity as a string.
     */
    private int selectedPlanType;

    /**
     * The six SkuDetails fields stay null until a loadPrices callback delivers a PriceBean.Data.
     * onPlanClicked treats null as "prices not loaded" and reloads, and highlightSelectedPlan
     * finds the tapped option by comparing references against these fields.
     */
    private SkuDetails weekSku;
    private SkuDetails monthSku;
    private SkuDetails yearSku;

    private SkuDetails familyWeekSku;
    private SkuDetails familyMonthSku;
    private SkuDetails familyYearSku;

    /**
     * Asks SubscriptionManager2.cancelSubscription for a fresh purchase state. On a result it
     * stops the refresh animation, then unboxes the result as a boolean for the callback, so the
     * result must be a non-null Boolean. Last, it recomputes which plan is hidden. On cancel it
     * only stops the animation and never calls the callback, so verifyAndPurchase starts no
     * purchase in that case.
     */
    private void refreshPurchaseState(SubscriptionManager2.BoolCallback callback) {
        SubscriptionManager2.getInstance().cancelSubscription(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (callback != null) {
                    callback.onOutcome((boolean) result);
                }
                updatePlanVisibility();
            }

            @Override
            public void onCancel(Object reason) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Highlights the tapped option first, even when details is null. A null means prices have not
     * loaded, so it reloads them and shows a toast. A user who is not logged in goes straight to
     * launchPurchase. For a logged-in user the path depends on whether a latest local purchase
     * exists and on the user flags tbu, ubt and bb. Some paths purchase at once, some ask for
     * confirmation, and some only show a message.
     */
    private void onPlanClicked(SkuDetails details) {
        highlightSelectedPlan(details);
        if (details == null) {
            loadPrices();
            ToastUtils.show(AppContext.getString(R.string.no_login_google_text));
            return;
        }
        // May be null; every later branch that reads purchase.getSkus().get(0) sits inside the
        // purchase != null block and expects at least one SKU in it.
        Purchase purchase = SubscriptionManager.getInstance().getLatestPurchase();
        if (!UserSyncHelper.isLoggedIn()) {
            launchPurchase(details);
            return;
        }
        if (purchase != null) {
            if (UserSyncHelper.getCurrentUser().tbu) {
                if (!UserSyncHelper.getCurrentUser().ubt) {
                    // When tbu is set and ubt is not, the user chooses between two accounts. The
                    // first action verifies with brand_uid and the second with uid, and both run
                    // verifyAndPurchase so the purchase state is refreshed before subscribing. The
                    // third action does nothing. The message is set after show(), the same order
                    // every dialog in this class uses.
                    TextActionDialog textDialog = new TextActionDialog(this,
                            "",
                            UserSyncHelper.getCurrentUser().brand_mail,
                            UserSyncHelper.getCurrentUser().email,
                            StringDecoder.getInstance().getText(589),
                            new TextActionDialog.Listener() {
                                @Override
                                public void onThirdClick() {
                                }

                                @Override
                                public void onSecondClick() {
                                    verifyAndPurchase(details, UserSyncHelper.getCurrentUser().uid);
                                }

                                @Override
                                public void onFirstClick() {
                                    verifyAndPurchase(details, UserSyncHelper.getCurrentUser().brand_uid);
                                }
                            });
                    textDialog.show();
                    textDialog.showMessage(StringDecoder.getInstance().getText(960));
                    return;
                }

                // With bb set, a tbu user purchases directly and none of the comparison dialogs
                // below are shown.
                if (UserSyncHelper.getCurrentUser().bb) {
                    launchPurchase(details);
                } else {
                    // There are four cases, from two tests: whether the local purchase's first SKU
                    // equals the tapped SKU, and whether the tapped SKU matches the user's plan
                    // pid (isCurrentPlanSku). When both hold, an info-only dialog appears (text
                    // 957, cancel hidden) and nothing is bought. When only the SKU matches, the
                    // message depends on shelf "1", then app_id "72", then a text formatted with
                    // app_name.
                    if (TextUtils.equals(purchase.getSkus().get(0), details.getSku()) && isCurrentPlanSku(details.getSku())) {
                        showMessageDialog(StringDecoder.getInstance().getText(957),
                                StringDecoder.getInstance().getText(619),
                                "",
                                true);

                    } else if (TextUtils.equals(purchase.getSkus().get(0), details.getSku()) && !isCurrentPlanSku(details.getSku())) {
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            showMessageDialog(StringDecoder.getInstance().getText(955),
                                    StringDecoder.getInstance().getText(619),
                                    "",
                                    true);

                        } else if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            showMessageDialog(StringDecoder.getInstance().getText(956),
                                    StringDecoder.getInstance().getText(619),
                                    "",
                                    true);

                        } else {
                            showMessageDialog(TextFormatter.format(StringDecoder.getInstance().getText(953), UserSyncHelper.getCurrentUser().app_name),
                                    StringDecoder.getInstance().getText(619),
                                    "",
                                    true);

                        }
                    } else if (!TextUtils.equals(purchase.getSkus().get(0), details.getSku()) && isCurrentPlanSku(details.getSku())) {
                        // Only the confirm action buys; cancel leaves the screen unchanged. The
                        // message names the plan derived from the tapped SKU by
                        // getPlanNameFromSku.
                        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                                "",
                                StringDecoder.getInstance().getText(942),
                                StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                launchPurchase(details);
                            }
                        });
                        confirmDialog.show();
                        confirmDialog.setMessage(TextFormatter.format(StringDecoder.getInstance().getText(954),
                                getPlanNameFromSku(details.getSku())));
                    } else if (!TextUtils.equals(purchase.getSkus().get(0), details.getSku()) && !isCurrentPlanSku(details.getSku())) {
                        // Neither the local purchase nor the user's plan matches the tapped SKU.
                        // Confirming still purchases, and the message is picked in the same shelf,
                        // app_id, app_name order as the info dialogs.
                        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                                "",
                                StringDecoder.getInstance().getText(942),
                                StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                launchPurchase(details);
                            }
                        });
                        confirmDialog.show();
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            confirmDialog.setMessage(StringDecoder.getInstance().getText(951));

                        } else if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            confirmDialog.setMessage(StringDecoder.getInstance().getText(952));

                        } else {
                            confirmDialog.setMessage(TextFormatter.format(StringDecoder.getInstance().getText(959),
                                    UserSyncHelper.getCurrentUser().app_name));
                        }
                    }
                }

            } else {
                // Without tbu, a user whose ubt is false buys directly. With ubt set, the same
                // four-way comparison as the tbu branch runs, with the same texts.
                if (!UserSyncHelper.getCurrentUser().ubt) {
                    launchPurchase(details);
                } else {
                    if (TextUtils.equals(purchase.getSkus().get(0), details.getSku()) && isCurrentPlanSku(details.getSku())) {
                        showMessageDialog(StringDecoder.getInstance().getText(957),
                                StringDecoder.getInstance().getText(619),
                                "",
                                true);

                    } else if (TextUtils.equals(purchase.getSkus().get(0), details.getSku()) && !isCurrentPlanSku(details.getSku())) {
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            showMessageDialog(StringDecoder.getInstance().getText(955),
                                    StringDecoder.getInstance().getText(619),
                                    "",
                                    true);

                        } else if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            showMessageDialog(StringDecoder.getInstance().getText(956),
                                    StringDecoder.getInstance().getText(619),
                                    "",
                                    true);

                        } else {
                            showMessageDialog(TextFormatter.format(StringDecoder.getInstance().getText(953),
                                            UserSyncHelper.getCurrentUser().app_name),
                                    StringDecoder.getInstance().getText(619),
                                    "",
                                    true);

                        }
                    } else if (!TextUtils.equals(purchase.getSkus().get(0), details.getSku()) && isCurrentPlanSku(details.getSku())) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                                "",
                                StringDecoder.getInstance().getText(942),
                                StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                launchPurchase(details);
                            }
                        });
                        confirmDialog.show();
                        confirmDialog.setMessage(TextFormatter.format(StringDecoder.getInstance().getText(954),
                                getPlanNameFromSku(details.getSku())));
                    } else if (!TextUtils.equals(purchase.getSkus().get(0), details.getSku()) && !isCurrentPlanSku(details.getSku())) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                                "",
                                StringDecoder.getInstance().getText(942),
                                StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                launchPurchase(details);
                            }
                        });
                        confirmDialog.show();
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            confirmDialog.setMessage(StringDecoder.getInstance().getText(951));

                        } else if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            confirmDialog.setMessage(StringDecoder.getInstance().getText(952));

                        } else {
                            confirmDialog.setMessage(TextFormatter.format(StringDecoder.getInstance().getText(959),
                                    UserSyncHelper.getCurrentUser().app_name));
                        }
                    }


                }
            }


        } else {
            // No local purchase exists, so only the user's pid can be compared. Without ubt the
            // purchase starts directly. With ubt set, every branch below shows an info-only dialog
            // and none of them purchases.
            if (!UserSyncHelper.getCurrentUser().ubt) {
                launchPurchase(details);
            } else {
                // For example, with pid equal to the tapped SKU, text 957 is shown. Otherwise
                // shelf "1" wins over app_id "72", and the last case formats in both the plan name
                // and app_name.
                if (isCurrentPlanSku(details.getSku())) {
                    showMessageDialog(StringDecoder.getInstance().getText(957),
                            StringDecoder.getInstance().getText(619),
                            "",
                            true);

                } else if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                    showMessageDialog(StringDecoder.getInstance().getText(961),
                            StringDecoder.getInstance().getText(619),
                            "",
                            true);

                } else if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                    showMessageDialog(TextFormatter.format(StringDecoder.getInstance().getText(962), getPlanNameFromSku(details.getSku())),
                            StringDecoder.getInstance().getText(619),
                            "",
                            true);
                } else {
                    showMessageDialog(TextFormatter.format(StringDecoder.getInstance().getText(963), getPlanNameFromSku(details.getSku()), UserSyncHelper.getCurrentUser().app_name),
                            StringDecoder.getInstance().getText(619),
                            "",
                            true);
                }

            }

        }


    }

    /**
     * In paid mode the user must be logged in (otherwise login opens with "9"), must have unlocked
     * features, and must have sub other than "0". The unlocked-features check then applies in
     * every mode, so in paid mode it has already passed by that point. After these checks, the
     * local purchases choose between opening a browser, a new subscription, or a ChoiceDialog.
     */
    private void onSubscribeClicked() {
        String localCacheString;
        if (AdBrandManager.getInstance().isModePaid()) {
            if (!UserSyncHelper.isLoggedIn()) {
                UIHelper.openLogin(this, "9");
                return;
            }

            if (!AdBrandManager.getInstance().hasUnlockedFeatures() || TextUtils.equals(UserSyncHelper.getCurrentUser().sub, "0")) {
                localCacheString = AppContext.getString(R.string.Not_subscribed);
                ToastHelper.show(this, localCacheString);
                return;
            }
        }

        if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
            localCacheString = AppContext.getString(R.string.Not_subscribed);
            ToastHelper.show(this, localCacheString);
            return;
        }


        // Assumed non-null; only its size and first element are read below.
        List<Purchase> purchaseList = SubscriptionManager.getInstance().getPurchases();

        // Taken in order: purchases plus login plus isMasterTwo open the browser and close.
        // Otherwise, any of these starts a new subscription: not logged in, bb set, app_os not
        // "1", or no purchases. Example: a logged-in user with bb false, app_os "1", one purchase
        // and isMasterTwo false falls through to the ChoiceDialog.
        if (purchaseList.size() > 0 && UserSyncHelper.isLoggedIn() && UserSyncHelper.isMasterTwo()) {
            DeviceInfo2.openBrowser(this, StringDecoder.decode("", ""));
            closeWithResultOk();
        } else if (!UserSyncHelper.isLoggedIn() || UserSyncHelper.getCurrentUser().bb || !TextUtils.equals(UserSyncHelper.getCurrentUser().app_os, "1") || purchaseList.size() <= 0) {
            // The screen closes with a result only when subscribe reports a result; a cancel
            // leaves it open.
            SubscriptionManager2.getInstance().subscribe(this, "", new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    closeWithResultOk();
                }

                @Override
                public void onCancel(Object reason) {

                }
            });
        } else {
            // Only the first purchase and its first SKU are read. The dialog compares that plan
            // name and its auto-renew flag with the plan name from the user's pid and whether sub
            // is "1". The second and third choices both open the browser and close, and the first
            // does nothing.
            Purchase latestPurchase = purchaseList.get(0);
            String currentPlanName = getPlanNameFromSku(latestPurchase.getSkus().get(0));
            ChoiceDialog choiceDialog = new ChoiceDialog(this,
                    currentPlanName,
                    latestPurchase.isAutoRenewing(),
                    getPlanNameFromSku(UserSyncHelper.getCurrentUser().pid),
                    TextUtils.equals(UserSyncHelper.getCurrentUser().sub, "1"),
                    new ChoiceDialog.ChoiceListener() {
                        @Override
                        public void onFirst() {

                        }

                        @Override
                        public void onThird() {
                            DeviceInfo2.openBrowser(Jzq1Activity.this, StringDecoder.decode("", ""));
                            closeWithResultOk();
                        }

                        @Override
                        public void onSecond() {
                            DeviceInfo2.openBrowser(Jzq1Activity.this, StringDecoder.decode("", ""));
                            closeWithResultOk();
                        }
                    });
            choiceDialog.show();
        }


    }

    /**
     * Reports the purchase through the asynchronous API call, then sets -1 (the value of
     * Activity.RESULT_OK) and finishes. The result does not wait for the report to complete.
     */
    private void closeWithResultOk() {
        reportPurchase();
        setResult(-1);
        finish();
    }

    /**
     * Returns "" for a null or empty SKU. Otherwise one outer substring test picks one of two
     * groups of three substring tests. The first test that matches returns its name, so the order
     * matters when a SKU contains more than one marker, and a SKU that matches no test also yields
     * "".
     */
    private String getPlanNameFromSku(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return "";
        }
        if (sku.contains(StringDecoder.decode("", ""))) {
            if (sku.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
            if (sku.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
            if (sku.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
        } else {
            if (sku.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
            if (sku.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
            if (sku.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
        }
        return "";
    }


    /**
     * Only a PriceBean.Data result is applied. Any other result, or a cancel, leaves the prices
     * and SkuDetails fields as they were. Individual prices come first, then family prices, then
     * visibility, which reads the store purchases again.
     */
    void loadPrices() {
        SubscriptionManager2.getInstance().checkSubscription(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof PriceBean.Data) {
                    PriceBean.Data data = (PriceBean.Data) result;
                    applyIndividualPrices((PriceBean.Data) result);
                    applyFamilyPrices(data);
                    updatePlanVisibility();
                }
            }

            @Override
            public void onCancel(Object reason) {

            }
        });
    }

    // Shows every plan, then hides the one matching the current Google Play purchase
    private void updatePlanVisibility() {
        weekOption.setVisibility(View.VISIBLE);
        monthOption.setVisibility(View.VISIBLE);
        yearOption.setVisibility(View.VISIBLE);

        familyWeekOption.setVisibility(View.VISIBLE);
        familyMonthOption.setVisibility(View.VISIBLE);
        familyYearOption.setVisibility(View.VISIBLE);

        // Only the first purchase's first SKU is checked, so at most one option is hidden. Month
        // matches four constants and year three. A SKU not listed here leaves all six options
        // visible.
        List<Purchase> purchaseList = SubscriptionManager.getInstance().getPurchases();
        if (purchaseList.size() > 0) {
            String currentSku = purchaseList.get(0).getSkus().get(0);
            if (TextUtils.equals(currentSku, CommonConstants.WEEK_SKU)) {
                weekOption.setVisibility(View.GONE);
            } else if (TextUtils.equals(currentSku, CommonConstants.MONTH_SKU)
                    || TextUtils.equals(currentSku, CommonConstants.MONTH_SKU_2)
                    || TextUtils.equals(currentSku, CommonConstants.MONTH_SKU_3)
                    || TextUtils.equals(currentSku, CommonConstants.MONTH_SKU_4)) {
                monthOption.setVisibility(View.GONE);
            } else if (TextUtils.equals(currentSku, CommonConstants.YEAR_SKU)
                    || TextUtils.equals(currentSku, CommonConstants.YEAR_SKU_2)
                    || TextUtils.equals(currentSku, CommonConstants.YEAR_SKU_3)) {
                yearOption.setVisibility(View.GONE);
            } else if (TextUtils.equals(currentSku, CommonConstants.FAMILY_WEEK_SKU)) {
                familyWeekOption.setVisibility(View.GONE);
            } else if (TextUtils.equals(currentSku, CommonConstants.FAMILY_MONTH_SKU)) {
                familyMonthOption.setVisibility(View.GONE);
            } else if (TextUtils.equals(currentSku, CommonConstants.FAMILY_YEAR_SKU)) {
                familyYearOption.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A missing price view is skipped but its SkuDetails is still stored, so that plan stays
     * purchasable. getWeek, getMonth and getYear must return non-null data, or getPrice throws.
     */
    private void applyIndividualPrices(PriceBean.Data data) {
        PriceBean.PriceData week = data.getWeek();
        if (weekPriceText != null) {
            weekPriceText.setText(week.getPrice());
        }
        weekSku = week.getSkuDetails();

        PriceBean.PriceData month = data.getMonth();
        if (monthPriceText != null) {
            monthPriceText.setText(month.getPrice());
        }
        monthSku = month.getSkuDetails();

        PriceBean.PriceData year = data.getYear();
        if (yearPriceText != null) {
            yearPriceText.setText(year.getPrice());
        }
        yearSku = year.getSkuDetails();
    }

    /**
     * Family counterpart of applyIndividualPrices, with the same rules: a missing view is skipped,
     * the SkuDetails is still stored, and each getter must return non-null data.
     */
    private void applyFamilyPrices(PriceBean.Data data) {
        PriceBean.PriceData familyWeek = data.getFamilyWeek();
        if (familyWeekPriceText != null) {
            familyWeekPriceText.setText(familyWeek.getPrice());
        }
        familyWeekSku = familyWeek.getSkuDetails();

        PriceBean.PriceData familyMonth = data.getFamilyMonth();
        if (familyMonthPriceText != null) {
            familyMonthPriceText.setText(familyMonth.getPrice());
        }
        familyMonthSku = familyMonth.getSkuDetails();

        PriceBean.PriceData familyYear = data.getFamilyYear();
        if (familyYearPriceText != null) {
            familyYearPriceText.setText(familyYear.getPrice());
        }
        familyYearSku = familyYear.getSkuDetails();
    }

    /**
     * Resets all six backgrounds, then marks the first option whose field is the same object as
     * sku. Before prices load every field is null, so a null tap matches weekSku first and
     * highlights the week option.
     */
    private void highlightSelectedPlan(SkuDetails sku) {
        weekOption.setBackgroundResource(R.drawable.thenlanguagesbst);
        monthOption.setBackgroundResource(R.drawable.thenlanguagesbst);
        yearOption.setBackgroundResource(R.drawable.thenlanguagesbst);

        familyWeekOption.setBackgroundResource(R.drawable.thenlanguagesbst);
        familyMonthOption.setBackgroundResource(R.drawable.thenlanguagesbst);
        familyYearOption.setBackgroundResource(R.drawable.thenlanguagesbst);

        if (sku == weekSku) {
            weekOption.setBackgroundResource(R.drawable.machoptimizencod);
        } else if (sku == monthSku) {
            monthOption.setBackgroundResource(R.drawable.machoptimizencod);
        } else if (sku == yearSku) {
            yearOption.setBackgroundResource(R.drawable.machoptimizencod);
        } else if (sku == familyWeekSku) {
            familyWeekOption.setBackgroundResource(R.drawable.machoptimizencod);
        } else if (sku == familyMonthSku) {
            familyMonthOption.setBackgroundResource(R.drawable.machoptimizencod);
        } else if (sku == familyYearSku) {
            familyYearOption.setBackgroundResource(R.drawable.machoptimizencod);
        }
    }

    /**
     * isMasterTwo users get the restricted dialog instead of billing. Otherwise the purchase
     * starts in MODE_TRIAL with a null callback, so this screen handles no purchase result from
     * this path.
     */
    private void launchPurchase(Object sku) {
        if (UserSyncHelper.isMasterTwo()) {
            showRestrictedDialog();
            return;
        }
        SubscriptionManager2.getInstance().purchaseWithData(Jzq1Activity.this,
                AdBrandManager.getInstance().MODE_TRIAL,
                sku,
                null);
    }

    /**
     * Refreshes the purchase state first, then subscribes with the chosen uid whatever the
     * refreshed outcome is. Both subscribe callbacks are empty. If the refresh is cancelled,
     * refreshPurchaseState never calls back and no subscription starts.
     */
    private void verifyAndPurchase(Object sku, String uid) {
        refreshPurchaseState(new SubscriptionManager2.BoolCallback() {
            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onOutcome(boolean outcome) {
                SubscriptionManager2.getInstance().subscribeWithPrice(Jzq1Activity.this,
                        AdBrandManager.getInstance().MODE_TRIAL,
                        sku,
                        uid, new ResultCallback() {
                            @Override
                            public void onResult(Object result) {

                            }

                            @Override
                            public void onCancel(Object reason) {

                            }
                        });
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Must run before loadPrices and bindPriceTexts, because their callbacks and setters
     * dereference the views found here.
     */
    private void bindViews() {
        headerTitle = findViewById(R.id.sp_aoO3);
        headerSubtitle = findViewById(R.id.rv_akl5);
        hintText = findViewById(R.id.btn_aNE2);
        benefitText = findViewById(R.id.iv_aQx3);
        subscribeButton = findViewById(R.id.iv_asp4);
        closeButton = findViewById(R.id.rl_ajH2);

        weekPriceText = findViewById(R.id.ll_air5);
        monthPriceText = findViewById(R.id.rv_aBZ1);
        yearPriceText = findViewById(R.id.fl_aBY0);
        refreshLayout = findViewById(R.id.fl_aPy0);
        familyWeekPriceText = findViewById(R.id.sa_atR5);
        familyMonthPriceText = findViewById(R.id.sa_ajm2);
        familyYearPriceText = findViewById(R.id.ll_atR1);

        weekOption = findViewById(R.id.sa_aDx5);
        monthOption = findViewById(R.id.sa_aDX4);
        yearOption = findViewById(R.id.rl_aDy8);

        familyWeekOption = findViewById(R.id.ll_aGX6);
        familyMonthOption = findViewById(R.id.ll_aGX0);
        familyYearOption = findViewById(R.id.iv_aGX9);

        findViewById(R.id.rv_aGR6).setOnClickListener(v -> finish());
        weekOption.setOnClickListener(v -> onPlanClicked(weekSku));
        monthOption.setOnClickListener(v -> onPlanClicked(monthSku));
        yearOption.setOnClickListener(v -> onPlanClicked(yearSku));

        familyWeekOption.setOnClickListener(v -> onPlanClicked(familyWeekSku));
        familyMonthOption.setOnClickListener(v -> onPlanClicked(familyMonthSku));
        familyYearOption.setOnClickListener(v -> onPlanClicked(familyYearSku));

        closeButton.setOnClickListener(v -> {
            setResult(-1);
            finish();
        });
        subscribeButton.setOnClickListener(v -> onSubscribeClicked());

        // A View holds one click listener, so these calls replace the lambdas set above with
        // onViewClicked. The behavior per view is the same in both.
        View backView = findViewById(R.id.rv_aGR6);
        View weekView = findViewById(R.id.sa_aDx5);
        View monthView = findViewById(R.id.sa_aDX4);
        View yearView = findViewById(R.id.rl_aDy8);
        View familyWeekView = findViewById(R.id.ll_aGX6);
        View familyMonthView = findViewById(R.id.ll_aGX0);
        View familyYearView = findViewById(R.id.iv_aGX9);
        View closeView = findViewById(R.id.rl_ajH2);
        View subscribeView = findViewById(R.id.iv_asp4);
        backView.setOnClickListener(this::onViewClicked);
        weekView.setOnClickListener(this::onViewClicked);
        monthView.setOnClickListener(this::onViewClicked);
        yearView.setOnClickListener(this::onViewClicked);
        familyWeekView.setOnClickListener(this::onViewClicked);
        familyMonthView.setOnClickListener(this::onViewClicked);
        familyYearView.setOnClickListener(this::onViewClicked);
        closeView.setOnClickListener(this::onViewClicked);
        subscribeView.setOnClickListener(this::onViewClicked);

        // Each pull refreshes the purchase state, and RefreshCallback then reloads prices once an
        // outcome arrives.
        refreshLayout.setOnRefreshListener(refresh -> refreshPurchaseState(new RefreshCallback(Jzq1Activity.this)));
    }

    /**
     * Tells whether targetSku corresponds to the user's plan pid. An empty pid gives false, and an
     * exact match gives true. targetSku must be non-null because contains is called on it.
     */
    private boolean isCurrentPlanSku(String targetSku) {
        String currentPlanSku = UserSyncHelper.getCurrentUser().pid;

        if (TextUtils.isEmpty(currentPlanSku)) {
            return false;
        }

        // ===== 精确匹配 =====
        if (TextUtils.equals(targetSku, currentPlanSku)) {
            return true;
        }

        // Reaching here means the exact match failed, so when the target contains this marker the
        // result is false either way.
        if (targetSku.contains(StringDecoder.decode("", ""))) {
            if (currentPlanSku.contains(StringDecoder.decode("", ""))) {
                return TextUtils.equals(targetSku, currentPlanSku);
            }
            return false;
        }

        if (currentPlanSku.contains(StringDecoder.decode("", ""))) {
            return false;
        }

        // Each of these three pair tests is true when the target and the current SKU contain the
        // paired markers. If none of the pairs hold, the result is false.
        if (targetSku.contains(StringDecoder.decode("", "")) &&
                currentPlanSku.contains(StringDecoder.decode("", ""))) {
            return true;
        }

        if (targetSku.contains(StringDecoder.decode("", "")) &&
                currentPlanSku.contains(StringDecoder.decode("", ""))) {
            return true;
        }

        return targetSku.contains(StringDecoder.decode("", "")) &&
                currentPlanSku.contains(StringDecoder.decode("", ""));
    }

    /**
     * Posts fixed values with the current user's email. Both callbacks are empty, so failures are
     * not surfaced.
     */
    private void reportPurchase() {
        ApiRequests.postIntStringPurchase(
                18,
                "5",
                0,
                "",
                "",
                UserSyncHelper.getCurrentUser().email,
                new RequestCallback() {
                    @Override
                    public void onSuccess(int result, String email) {

                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
    }

    /**
     * Only confirming opens FeedbackActivity with the plan type from the launch extra; cancel just
     * dismisses.
     */
    private void showRestrictedDialog() {
        SlowInstallDialog dialog = new SlowInstallDialog(this, new SlowInstallDialog.DismissCallback() {
            @Override
            public void onConfirmed() {
                FeedbackActivity.launch(Jzq1Activity.this,
                        String.valueOf(selectedPlanType));
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Every caller passes text 619 and "" for the two texts. Both listener actions are empty, so
     * the dialog only informs. When hideCancel is true the cancel control is hidden after show,
     * leaving confirm to dismiss it.
     */
    private void showMessageDialog(String message, String confirmText, String detail, boolean hideCancel) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                "",
                confirmText,
                detail,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });
        confirmDialog.show();
        confirmDialog.setMessage(message);
        if (hideCancel) {
            confirmDialog.hideCancel();
        }
    }

    /**
     * rv_aGR6 finishes without setting a result, while rl_ajH2 sets -1 first. A caller that
     * started the screen through start therefore sees a different result for each.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aGX6:
                onPlanClicked(familyWeekSku);
                break;
            case R.id.ll_aGX0:
                onPlanClicked(familyMonthSku);
                break;
            case R.id.iv_aGX9:
                onPlanClicked(familyYearSku);
                break;
            case R.id.sa_aDx5:
                onPlanClicked(weekSku);
                break;
            case R.id.rl_aDy8:
                onPlanClicked(yearSku);
                break;
            case R.id.sa_aDX4:
                onPlanClicked(monthSku);
                break;
            case R.id.rv_aGR6:
                finish();
                break;
            case R.id.iv_asp4:
                onSubscribeClicked();
                break;
            case R.id.rl_ajH2:
                setResult(-1);
                finish();
                break;
        }
    }

    /**
     * The order matters: the extra is read first, bindViews sets the fields, loadPrices starts the
     * asynchronous fetch, and bindPriceTexts fills the static labels while prices are still
     * loading.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedPlanType = getIntent().getIntExtra(StringDecoder.decode("", ""),
                1);
        bindViews();
        loadPrices();
        bindPriceTexts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.takefragmentshr;
    }

    /**
     * Sets the header, hint, benefit and button labels from StringDecoder text entries; the prices
     * themselves are set by applyIndividualPrices and applyFamilyPrices.
     */
    protected void bindPriceTexts() {
        headerTitle.setText(StringDecoder.getInstance().getText(1027));
        headerSubtitle.setText(StringDecoder.getInstance().getText(1026));
        hintText.setText(StringDecoder.getInstance().getText(1058));
        benefitText.setText(StringDecoder.getInstance().getText(1028));
        subscribeButton.setText(StringDecoder.getInstance().getText(1053));
        closeButton.setText(StringDecoder.getInstance().getText(1086));
    }
}
