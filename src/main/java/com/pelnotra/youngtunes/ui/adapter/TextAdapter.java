/*
 * Shows home-screen flex items as selectable text chips. Each bound row gets its title, a
 * background chosen by the item's select flag, and a click handler that reports the bound position
 * and item to an optional listener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeResponseBean;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;

import java.util.List;

public class TextAdapter extends BaseRecyclerAdapter<HomeResponseBean.DataBean.FlexBean> {

    OnItemClickListener<HomeResponseBean.DataBean.FlexBean> listener;

    public TextAdapter(Context context, List<HomeResponseBean.DataBean.FlexBean> list) {
        super(context, R.layout.textconvertfgr, list);
    }

    @Override
    public void convert(RecyclerHolder holder, HomeResponseBean.DataBean.FlexBean item, final int position) {
        holder.setText(R.id.sp_ajl7,item.getTitle());
        TextView textView = (TextView) holder.getView(R.id.sp_ajl7);
        // Both branches set a background, so a recycled chip never keeps the previous item's look;
        // a change to the select flag shows only after the row is bound again.
        if(item.isSelect()) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.cellpresencelyot));
        }
        else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.eachproducthyphn));
        }
        // The handler is replaced on every bind, so each chip reports only the item and position
        // it was last bound with.
        holder.setOnClickListener(R.id.ll_and4, new View.OnClickListener()  {
            public void onClick ( View view ) {
                if ( listener != null ) {
                    listener.onItemClick3(position, item, view);
                }
            }
        });
    }

    public void setItemClickListener ( OnItemClickListener<HomeResponseBean.DataBean.FlexBean> listener ) {
        this.listener = listener;
    }

}
