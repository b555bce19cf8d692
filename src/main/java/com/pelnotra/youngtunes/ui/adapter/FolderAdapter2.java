/*
 * Binds one folder row per FolderBean through BaseRecyclerAdapter.convert. Each row shows the
 * folder name, a shortened path and a formatted song count. The checkbox icon toggles itself on
 * click and reports the new state to FolderCheckListener, while a row tap goes to
 * FolderClickListener. checkVisibility is shared by all rows and applies from their next bind.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.FolderBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.List;

public class FolderAdapter2 extends BaseRecyclerAdapter<FolderBean> {

    private FolderCheckListener checkListener;

    private FolderClickListener clickListener;

    /**
     * Holds an android.view.View visibility constant; 0 is View.VISIBLE, so checkboxes show until
     * setCheckVisibility changes it.
     */
    private int checkVisibility = 0;

    public FolderAdapter2(Context context, List<FolderBean> dataList) {
        super(context, R.layout.pushthousandmrkt, dataList);
    }

    @Override // com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter
    public void convert(RecyclerHolder holder, final FolderBean folder, final int position) {
        String folderPath = folder.getFolderPath();
        // Show only the part of the path after the storage root
        if (!TextUtils.isEmpty(folderPath) && folderPath.contains("/0")) {
            String[] parts = folderPath.split("/0");
            if (parts.length > 1) folderPath = parts[1];
        }
        holder.setText(R.id.sp_ajl7, "" + folder.getFolderName());
        holder.setText(R.id.sa_aak6, folderPath);
        holder.setText(R.id.iv_afT6, TextFormatter.format(StringResolver.getInstance().getString(642), "" + folder.getSongCount()));

        final IconView cb = (IconView) holder.getView(R.id.ll_acZ2);
        cb.setVisibility(this.checkVisibility);
        // The icon's selection is restored from folder.isCheck on every bind, since recycled rows
        // would otherwise keep the previous folder's state.
        cb.setSelected(folder.isCheck());
        if (cb.isSelected()) {
            cb.setMyImageDrawable(272);
        } else {
            cb.setMyImageDrawable(352);
        }

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips only the view's selection and icon; folder.isCheck is left as is,
                // and the new state reaches the caller through onCheckChanged.
                cb.setSelected(!cb.isSelected());
                if (cb.isSelected()) {
                    cb.setMyImageDrawable(272);
                } else {
                    cb.setMyImageDrawable(352);
                }
                boolean isChecked = cb.isSelected();
                if (FolderAdapter2.this.checkListener != null) {
                    FolderAdapter2.this.checkListener.onCheckChanged(position, folder, isChecked);
                }
            }
        });

        holder.setOnClickListener(R.id.ll_aeX7, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FolderAdapter2.this.clickListener != null) {
                    FolderAdapter2.this.clickListener.onItemClick(position, folder);
                }
            }
        });
    }

    public void setCheckListener(FolderCheckListener listener) {
        this.checkListener = listener;
    }

    public void setClickListener(FolderClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Affects rows only when they are next bound, so the caller must refresh the list for existing
     * rows to change.
     */
    public void setCheckVisibility(int visibility) {
        this.checkVisibility = visibility;
    }

    public interface FolderCheckListener {
        void onCheckChanged(int position, FolderBean folder, boolean isChecked);
    }

    public interface FolderClickListener {
        void onItemClick(int position, FolderBean folder);
    }
}
