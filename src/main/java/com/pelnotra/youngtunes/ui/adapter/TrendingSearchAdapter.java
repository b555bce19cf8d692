/*
 * Ranks trending search keywords, colours the first three rows and opens the search screen for a
 * tapped keyword. The constructor stores the caller's list itself, not a copy, so changes the
 * caller makes to it appear once the adapter is refreshed. bindItem sets each row's rank and style
 * from its position. A tap stores a preference, starts SearchActivity with the keyword and two
 * other extras, then reports the click.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HotSearchBean;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.List;

public class TrendingSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<HotSearchBean.TrendingSearchBean> items;
    public TrendingSearchAdapter(Context context, List<HotSearchBean.TrendingSearchBean> items) {
        this.context = context;
        // The list must not be null, since getItemCount reads its size.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /*******   ITEM显示   *******/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrendingHolder) {
            bindItem((TrendingHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If the constructor got a null context, the parent's context is used. Binding and clicks
        // then use that context too.
        if (context == null) context = parent.getContext();
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View item = inflater.inflate(R.layout.flowdeclarelngth, parent, false);
        return new TrendingHolder(item);
    }

    private class TrendingHolder extends RecyclerView.ViewHolder {
        View container;
        TextView rank, keyword;
        ImageView icon;
        public TrendingHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iv_aSX6);
            rank = itemView.findViewById(R.id.fl_aGj6);
            keyword = itemView.findViewById(R.id.btn_aPt7);
            icon = itemView.findViewById(R.id.ll_aDZ3);
            // Placeholder text for a new holder; bindItem replaces both texts on every bind.
            rank.setText(StringResolver.getInstance().getString(330));
            keyword.setText(StringResolver.getInstance().getString(330));
        }
    }

    private void bindItem(TrendingHolder holder, int position) {
        HotSearchBean.TrendingSearchBean item = items.get(position);
        // 热搜指标显示
        if (position == 0) {
            holder.rank.setTextColor(context.getResources().getColor(R.color.sa_aQW));
            holder.keyword.setTextColor(context.getResources().getColor(R.color.sa_aQW));
            holder.keyword.getPaint().setFakeBoldText(true);
        } else if (position == 1) {
            holder.rank.setTextColor(context.getResources().getColor(R.color.iv_agQ));
            holder.keyword.setTextColor(context.getResources().getColor(R.color.iv_agQ));
            holder.keyword.getPaint().setFakeBoldText(true);
        } else if (position == 2) {
            holder.rank.setTextColor(context.getResources().getColor(R.color.fl_aPH));
            holder.keyword.setTextColor(context.getResources().getColor(R.color.fl_aPH));
            holder.keyword.getPaint().setFakeBoldText(true);
        } else {
            holder.rank.setTextColor(context.getResources().getColor(R.color.btn_aIR));
            holder.keyword.setTextColor(context.getResources().getColor(R.color.btn_aIR));
            holder.keyword.getPaint().setFakeBoldText(false);
        }
        // 热搜序号显示
        holder.rank.setText(position+1 + "");

        // 热搜内容显示
        holder.keyword.setText(item.getKey_word());

        // 热搜点击事件
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // The preference is written with value "4" before the search screen starts.
                PrefsUtil.putString(context,
                        StringResolver.resolve("", ""), "4");
                // The keyword, the text "0" and the number 2 are sent as extras under keys
                // resolved by StringResolver.
                intent.putExtra(StringResolver.resolve("", ""), item.getKey_word());
                intent.putExtra(StringResolver.resolve("", ""), "0");
                intent.putExtra(StringResolver.resolve("", ""), 2);
                context.startActivity(intent);
                // The click is reported after startActivity returns, with the tapped keyword.
                EventReporter.reportTrendingClick(2, item.getKey_word());
            }
        });
    }
}
