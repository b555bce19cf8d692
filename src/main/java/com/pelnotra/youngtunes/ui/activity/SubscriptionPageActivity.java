/*
 * Hosts one subscription-related fragment, chosen from the launch extras and from how long ago the
 * app was first installed. launch() puts a page type, an open-direct flag and a source name into
 * the intent, and onCreate reads them back. When open-direct is set, a ProductTrialFragment is
 * added. Otherwise the activity adds a SubscribeFragment or a SubscriptionFragment, depending on
 * install age. While the activity listens, an AccountEvent that arrives for a logged-out user
 * opens the login page.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.event.AccountEvent;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.fragment.SubscriptionFragment;
import com.pelnotra.youngtunes.ui.fragment.ProductTrialFragment;
import com.pelnotra.youngtunes.ui.fragment.SubscribeFragment;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SubscriptionPageActivity extends BaseActivity {
    private ProductTrialFragment detailFragment;
    private SubscriptionFragment libraryFragment;
    private SubscribeFragment trialFragment;
    private int pageType;
    /**
     * When true, onCreate skips the install-age check and shows the product trial fragment
     * directly.
     */
    private boolean openDirect;
    private String sourceName;


    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.noteredefinemtrx;
    }

    @Override
    protected Subscription subscribeToEvents() {
        // Only AccountEvent instances are acted on, and only when nobody is logged in. Every other
        // event passes through unchanged.
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(o -> {
                    if (o instanceof AccountEvent && !UserSyncHelper.isLoggedIn()) {
                        UIHelper.openLoginPage(this, "28", "");
                    }
                }).subscribe(EventBus.defaultSubscriber());
    }

    /**
     * Empty hook, called by onCreate after the chosen fragment has been added.
     */
    protected void initFragments() {
    }

    /**
     * The extra keys come from StringResolver.decode and must be the same keys onCreate reads
     * back.
     */
    public static void launch(Context context, int pageType, String sourceName, boolean openDirect) {
        Intent intent = new Intent(context, SubscriptionPageActivity.class);
        intent.putExtra(StringResolver.decode("", ""), pageType);
        intent.putExtra(StringResolver.decode("", ""), openDirect);
        intent.putExtra(StringResolver.decode("", ""), sourceName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the extra is absent. The next read keeps this value unless
        // PremiumActivity.EXTRA_TYPE is present.
        pageType = getIntent().getIntExtra(StringResolver.decode("", ""), 1);
        // the premium gates (PremiumActivity) put the place that asked under a key of their own
        pageType = getIntent().getIntExtra(PremiumActivity.EXTRA_TYPE, pageType);
        openDirect = getIntent().getBooleanExtra(StringResolver.decode("", ""), false);
        sourceName = getIntent().getStringExtra(StringResolver.decode("", ""));
        // Only one of the three fragment fields is set per launch, and the other two stay null.
        if (openDirect) {
            detailFragment = ProductTrialFragment.newInstance(pageType, sourceName);
            addFragment(detailFragment, R.id.iv_arc6);
        } else {
            // The install time is compared against seconds, so it must be in seconds. Example: an
            // install 30 hours ago gives 108000, which is more than 100800 (28 hours), so the
            // SubscribeFragment is shown. At 27 hours the SubscriptionFragment is shown instead.
            long time = AppUtils.getFirstInstallTime();
            long currentTime = System.currentTimeMillis() / 1000;
            if (currentTime - time > 100800) {
                trialFragment = SubscribeFragment.newInstance(true, pageType);
                addFragment(trialFragment, R.id.iv_arc6);
            } else {
                libraryFragment = SubscriptionFragment.newInstance(true, pageType, sourceName);
                addFragment(libraryFragment, R.id.iv_arc6);
            }
        }

        initFragments();
    }
}
