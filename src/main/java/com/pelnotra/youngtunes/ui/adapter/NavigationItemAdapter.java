/*
 * A RecyclerView adapter for a row of navigation entries, each shown as a name coloured from an
 * eight-colour palette that repeats by position. setItems writes each entry's index into the entry
 * as its order, and binding reads that order back to pick the colour. A tap first passes a
 * fast-click guard, then branches on the entry's type string: types 1 and 2 open a movie or
 * episode detail page, 3 and 4 open a video list, and 5 to 7 open the channel screen. Every tap
 * that passes the guard also reports a module click that carries fromPage and the entry's name and
 * value.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.ui.activity.ChannelActivity;
import com.pelnotra.youngtunes.ui.activity.VideoListActivity;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航模块适配器
 * UI 布局: flowinstallwtch.xml
 */
public class NavigationItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private LayoutInflater inflater;
    private int columnCount;
    private String fromPage;
    private Activity activity;
    private List<HomeDataBean.DataBeanS> items = new ArrayList<>();
    /**
     * The palette is filled with eight colours in the constructor and read only through getColor2.
     */
    List<Integer> colors = new ArrayList<Integer>();
    
    /**
     * 构造函数
     * @param activity 上下文
     * @param columnCount 列数
     * @param fromPage 来源页面
     */
    public NavigationItemAdapter(Activity activity, int columnCount, String fromPage) {
        colors.add(App.getInstance().getResources().getColor( R.color.sp_aGQ));
        colors.add(App.getInstance().getResources().getColor( R.color.iv_arp));
        colors.add(App.getInstance().getResources().getColor( R.color.iv_art));
        colors.add(App.getInstance().getResources().getColor( R.color.fl_aRC));
        colors.add(App.getInstance().getResources().getColor( R.color.iv_aDd));
        colors.add(App.getInstance().getResources().getColor( R.color.rl_agl));
        colors.add(App.getInstance().getResources().getColor( R.color.ll_aHL));
        colors.add(App.getInstance().getResources().getColor( R.color.rv_aOk));
        this.activity = activity;
        this.fromPage = fromPage;
        this.columnCount = columnCount;
    }

    /**
     * An index at or past the palette size wraps around by modulo; with eight colours, p = 10
     * gives 10 % 8 = 2, the third colour.
     */
    public int getColor2(int p) {
        if (p >= colors.size()) {
            return colors.get(p % colors.size());
        } else {
            return colors.get(p);
        }
    }

    /**
     * @param items 数据源
     */
    public void setItems(List<HomeDataBean.DataBeanS> items) {
        // The caller's entries are changed in place, each getting its index as a string ("0", "1",
        // ...) as its order. A null or empty list just leaves this adapter empty, and no refresh
        // is triggered here.
        this.items.clear();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setOrder(i + "");
            }
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NavViewHolder) {
            NavViewHolder navViewHolder = (NavViewHolder) holder;
            bindItem(navViewHolder, position);
        }
    }

    private void bindItem(NavViewHolder holder, final int position) {
        final HomeDataBean.DataBeanS item = items.get(position);

        holder.nameText.setText(item.getName());

        // The order must be a number string, as set by setItems; the entry at index 9 parses to 9
        // and gets colour 9 % 8 = 1.
        holder.nameText.setTextColor(getColor2(Integer.parseInt(item.getOrder())));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid repeat tap returns here, before any navigation or reporting.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Only types 5, 6 and 7 set a property code (18, 19 and 17). The other types, and
                // any type the switch does not match, report it as empty.
                String propertyS="";
                switch (item.getType()){
                    case "1":
                        UIHelper.openMovieDetail(activity,
                                item.getVal(),
                                item.getName(),
                                1,
                                9,
                                "",
                                "",false);
                        break;
                    case "2":
                        UIHelper.openEpisodeDetail(activity,
                                item.getVal(),
                                "",
                                "",
                                9,
                                2,
                                item.getName(),
                                3
                                , "", "", false);
                        break;
                    case "3":
                        VideoListActivity.launch(activity,
                                item.getVal(),
                                item.getName(),
                                VideoListActivity.TYPE_MOVIE,
                                "1",
                                "1",
                                fromPage);
                        break;
                    case "4":
                        VideoListActivity.launch(activity,
                                item.getVal(),
                                item.getName(),
                                VideoListActivity.TYPE_SHOW,
                                "1",
                                "1",
                                fromPage);
                        break;
                    case "5":
                        propertyS="18";
                        ChannelActivity.start(activity, 1, fromPage, "5");
                        break;
                    case "6":
                        propertyS="19";
                        ChannelActivity.start(activity, 2, fromPage, "6");
                        break;
                    case "7":
                        propertyS="17";
                        ChannelActivity.start(activity, 4, fromPage, "7");
                        break;
                }
                // The report is sent after the switch for every tap that passed the guard,
                // including types that opened no screen.
                EventReporter.reportModuleClick(fromPage, "5", "",
                        "",
                        propertyS,
                        item.getName(),
                        item.getVal(),
                        item.getName());
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        View view = inflater.inflate(R.layout.flowinstallwtch, parent, false);
        return new NavViewHolder(view);
    }

    /**
     * 导航项 ViewHolder
     */
    private class NavViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public NavViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.sa_aJQ4);
        }
    }

}
