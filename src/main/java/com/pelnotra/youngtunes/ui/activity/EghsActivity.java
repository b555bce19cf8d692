/*
 * Lists stored push messages and filters them as the user types. onCreate binds the views, sets up
 * a RecyclerView over filteredItems and wires the back button, the text watcher and the search
 * button. loadNotifications then turns every PushMessageBean from TrendStore into a
 * NotificationItem whose text comes from buildDisplayText. allItems holds the full set and
 * filteredItems the visible subset. filterItems rebuilds the subset from allItems and hands it to
 * the adapter. An event is reported once per onCreate.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.PushMessageBean;
import com.pelnotra.youngtunes.data.bean.NotificationItem;
import com.pelnotra.youngtunes.ui.adapter.CategoryAdapter3;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;

import trends.TrendStore;

import java.util.ArrayList;
import java.util.List;

public class EghsActivity extends BaseActivity {

    EditText searchInput;
    RecyclerView recyclerView;
    IconView searchButton;
    IconView backButton;
    TextView emptyText;
    private CategoryAdapter3 adapter;
    /**
     * Built once by loadNotifications and never changed by filtering, so it is always the source
     * that filterItems copies from.
     */
    private List<NotificationItem> allItems = new ArrayList<>();
    private List<NotificationItem> filteredItems = new ArrayList<>();

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.corelinkageyllow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchInput = (EditText) findViewById(R.id.sp_aNH3);
        recyclerView = (RecyclerView) findViewById(R.id.sa_aaH1);
        searchButton = (IconView) findViewById(R.id.btn_aAr8);
        backButton = (IconView) findViewById(R.id.rv_aGR6);
        emptyText = (TextView) findViewById(R.id.btn_atq8);

        initRecyclerView();
        bindListeners();
        loadNotifications();
        onExtraSetup();
        EventReporter.reportSimpleEvent2();
    }

    protected void onExtraSetup() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts out with filteredItems, which is still empty at this point, and is
        // refreshed later through setItems.
        adapter = new CategoryAdapter3(filteredItems);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {

        backButton.setOnClickListener(view -> EghsActivity.this.onBackPressed());

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString().trim();
                EghsActivity.this.filterItems(keyword);
            }

        });

        searchButton.setOnClickListener(view -> {
            String keyword = EghsActivity.this.searchInput.getText().toString().trim();
            EghsActivity.this.filterItems(keyword);
        });
    }

    private void loadNotifications() {
        // Both lists are cleared first so that calling this again does not duplicate entries.
        allItems.clear();
        filteredItems.clear();

        List<PushMessageBean> notifications = TrendStore.all();
        for (PushMessageBean item : notifications) {
            String mtvTitle = buildDisplayText(item);

            // Each message becomes one item. Its cover image and built text go in, and the
            // remaining getter values are passed through unchanged.
            allItems.add(new NotificationItem(
                    380,
                    item.getCover_img(),    // imageUrl
                    mtvTitle,               // description
                    item.getMtvid(),
                    item.getMtv_type(),
                    item.getSs_id(),
                    item.getEps_id()
            ));
        }

        emptyText.setText(StringDecoder.decode("", ""));

        // Emptiness is judged only on the full list at load time. Filtering later never changes
        // which of the two views is visible.
        if (allItems.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // 默认显示全部
        filteredItems.addAll(allItems);
        adapter.setItems(filteredItems);
    }

    private void filterItems(String keyword) {
        filteredItems.clear();
        // An empty or all-space keyword restores every item, because the callers trim the keyword
        // first. Otherwise String.contains does a case-sensitive match, so "Rock" matches "Rock
        // Hits" but not "rock hits".
        if (TextUtils.isEmpty(keyword)) {
            filteredItems.addAll(allItems);
        } else {
            for (NotificationItem item : allItems) {
                if (item.getDescription().contains(keyword)) {
                    filteredItems.add(item);
                }
            }
        }
        adapter.setItems(filteredItems);
    }


    /**
     * The title comes first and the push body follows after one space. A title "A" with a body "B"
     * gives "A B", and a body "B" alone gives " B", with a leading space.
     */
    private String buildDisplayText(PushMessageBean item) {
        StringBuilder sb = new StringBuilder();

        // Title
        if (item.getMtv_title() != null && !item.getMtv_title().isEmpty()) {
            sb.append("");
            sb.append(item.getMtv_title());
            sb.append("");
        }

        // Body
        if (item.getPush_body() != null && !item.getPush_body().isEmpty()) {
            sb.append(" ");
            sb.append(item.getPush_body());
        }

        // Fallback（防止全空）
        if (sb.length() == 0) {
            sb.append(StringDecoder.decode("", ""));
        }

        return sb.toString();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
