package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/**
 * The promo (trial) offer: the subscription page opened straight on its trial offer, with the
 * promo code as its source.
 */
public class PromoOfferActivity extends SubscriptionPageActivity {

    public static void launch(Context context, int pageType, String promoCode) {
        SubscriptionPageActivity.launch(context, pageType, promoCode, true);
    }
}
