package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.DownloadItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.adapter.DownloadListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads in progress, opened from the download list's "downloading" row with its tab: every stored
 * download that has not finished, in DownloadListAdapter's rows, read each time the screen shows.
 */
public class DownloadingActivity extends TitlePageActivity {
    public static final String EXTRA_TAB = "downloading_tab";

    private final List<DownloadItemBean> rows = new ArrayList<>();
    private DownloadListAdapter adapter;

    public static void openPage(Context context, int tab) {
        Intent intent = new Intent(context, DownloadingActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DownloadListAdapter(this);
        adapter.setDownloadList(rows);
        showList(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRows();
    }

    /** Each unfinished download: a movie's record, or a series episode's. */
    private void loadRows() {
        rows.clear();
        for (DownloadBean bean : DbManager.get().query(DownloadBean.class)) {
            if (bean.type != 6) {
                DownloadItemBean row = new DownloadItemBean();
                if (bean.videofrom == 0) {
                    row.setData(bean);
                } else {
                    row.setSeriesData(bean);
                }
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
