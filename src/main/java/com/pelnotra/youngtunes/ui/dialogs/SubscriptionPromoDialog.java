package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;

/**
 * Offers a subscriber the plan productId in place of the one that runs out. Showing it records the time
 * (AppConstants.KEY_SUB_PROMO_TIME), so the home asks again only after its pause; upgrading goes on to the
 * purchase of that plan.
 */
public class SubscriptionPromoDialog extends BaseDialog {
    private final String productId;

    public SubscriptionPromoDialog(Context context, String productId) {
        super(context, R.style.NoBackGroundDialog);
        this.productId = productId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_subscription_promo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_sub_promo_text)).setText(productId);
        TextView later = findViewById(R.id.btn_sub_promo_later);
        TextView upgrade = findViewById(R.id.btn_sub_promo_upgrade);
        later.setText(android.R.string.cancel);
        upgrade.setText(android.R.string.ok);
        later.setOnClickListener(v -> dismiss());
        upgrade.setOnClickListener(v -> {
            dismiss();
            new PurchaseDialog(dialogContext, productId).show();
        });
    }

    @Override
    public void show() {
        super.show();
        PrefsHelper.putLong(App.getInstance(), AppConstants.KEY_SUB_PROMO_TIME, System.currentTimeMillis());
    }
}
