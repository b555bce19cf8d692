/*
 * Shows the plan features in a scrolling list and closes on its close button. onCreate feeds
 * AdBrandManager's toolList to a PremiumFeaturesAdapter, then reads the requested index and
 * scrolls to it when it falls inside the list.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.adapter.PremiumFeaturesAdapter;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;

/** Lists the premium features of the plans (from the price config), scrolled to the one asked for. */
public class BenefitsActivity extends BaseActivity {
    public static final String EXTRA_INDEX = "benefits_index";

    /**
     * A null activity is ignored. No new-task flag is needed, because the caller is always an
     * Activity.
     */
    public static void launch(Activity activity, int index) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BenefitsActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_benefits;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.benefits_close).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.benefits_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        PremiumFeaturesAdapter adapter = new PremiumFeaturesAdapter(this, AdBrandManager.getInstance().toolList);
        list.setAdapter(adapter);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // Index 0 is the default and already the top, so only 1 to count−1 scrolls. For example,
        // index 5 with 3 features leaves the list at the top.
        if (index > 0 && index < adapter.getItemCount()) {
            list.scrollToPosition(index);
        }
    }
}
