/*
 * Shows each result's key as text in a row whose inflation and binding loop come from
 * BaseRecyclerAdapter, which calls convert per row. Taps on that text go to an optional listener
 * along with the position, item and view.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.XxkyBean;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;

import java.util.List;

public class ResultListAdapter extends BaseRecyclerAdapter<XxkyBean.GossipBean.ResultsBean> {

    private OnItemClickListener<XxkyBean.GossipBean.ResultsBean> listener;

    public ResultListAdapter(Context context, List<XxkyBean.GossipBean.ResultsBean> list) {
        super(context, R.layout.timewtch, list);
    }

    @Override
    public void convert(RecyclerHolder holder, final XxkyBean.GossipBean.ResultsBean item, final int position) {
        // A null item leaves the row unbound, so a recycled holder keeps its previous text.
        if (item!=null){

            // Appending "" turns the key into a string, e.g. a null key shows "null".
            holder.setText(R.id.btn_asq6, item.getKey()+"");
            holder.setOnClickListener(R.id.btn_asq6, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set later also applies to rows
                    // already bound.
                    if (listener!=null){
                        listener.onItemClick3(position, item, v);
                    }
                }
            });
        }
    }

    public void setListener(OnItemClickListener<XxkyBean.GossipBean.ResultsBean> listener ) {
        this.listener = listener;
    }
}
