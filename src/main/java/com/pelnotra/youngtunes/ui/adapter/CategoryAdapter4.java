/*
 * Binds category entries into rows of a BaseRecyclerAdapter-based list. For each row, convert
 * fills in the name text and loads the cover image, then wires a click view that reports the
 * position, the item and the clicked view to the listener given through setListener. Fields that
 * are missing on an item are skipped rather than cleared.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CategoryBean;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class CategoryAdapter4 extends BaseRecyclerAdapter<CategoryBean.DataBean> {
    private OnItemClickListener<CategoryBean.DataBean> listener;

    public CategoryAdapter4(Context context, List<CategoryBean.DataBean> datas) {
        super(context, R.layout.machpurposenlog, datas);
    }

    @Override // com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter
    public void convert(RecyclerHolder holder, final CategoryBean.DataBean item, final int position) {
        // With a null item or a null name, setText is skipped and the view keeps whatever it
        // showed before.
        if (item != null && item.getName() != null) {
            holder.setText(R.id.ll_aLO7, "" + item.getName());
        }
        if (item != null && item.getCover() != null) {
            ImageView imageView = (ImageView) holder.getView(R.id.sp_aIX7);
            ImageLoader.loadImage(this.context, imageView, "" + item.getCover());
        }
        // The handler is set again on every bind, so it always carries this row's position and
        // item. The listener field is read at click time, so a listener set after binding still
        // receives the call.
        holder.setOnClickListener(R.id.sa_alo7, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    if (CategoryAdapter4.this.listener != null) {
                        CategoryAdapter4.this.listener.onItemClick3(position, item, view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setListener(OnItemClickListener<CategoryBean.DataBean> listener) {
        this.listener = listener;
    }
}
