package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ImageLoader;

/**
 * The page of a list opened from an ad or a card: its title (TitleActivity.EXTRA_TITLE) and cover
 * (the first of EXTRA_IMAGES, comma-separated); the list stays empty until it has rows.
 */
public class ListDetailActivity extends BaseActivity {
    public static final String EXTRA_IMAGES = "list_detail_images";

    /** Opens the page of the list with the given title and cover, from a list card. */
    public static void launch(Context context, String listId, String title, String listType, String viewType,
                              String cover, String channel) {
        Intent intent = new Intent(context, ListDetailActivity.class);
        intent.putExtra(TitleActivity.EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IMAGES, cover);
        context.startActivity(intent);
    }

    ImageView coverImage;
    TextView titleText;
    IconView actionIcon;
    RecyclerView recyclerView;
    TextView subtitleText;
    LinearLayout emptyLayout;
    TextView countText;
    TextView descriptionText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TitleActivity.EXTRA_TITLE);
        titleText.setText(title != null ? title : "");
        String images = getIntent().getStringExtra(EXTRA_IMAGES);
        if (!TextUtils.isEmpty(images)) {
            ImageLoader.load(coverImage, images.split(",")[0]);
        }
        actionIcon.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyLayout.setVisibility(recyclerView.getAdapter() == null ? View.VISIBLE : View.GONE);
    }
}
