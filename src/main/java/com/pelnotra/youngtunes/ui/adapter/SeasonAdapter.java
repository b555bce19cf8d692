/*
 * Supplies season titles to a list-style widget through BaseAdapter, one text row per season. Rows
 * are reused through the holder stored in each view's tag, and a null item list counts as empty.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SeasonAdapter extends BaseAdapter {
    private List<SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4> items;
    private LinkedHashMap<Integer, Playlist> detailsById = new LinkedHashMap<>();
    private Context context;

    public SeasonAdapter(Context ctx) {
        context = ctx;
    }

    public void setItems(List<SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget does not ask for views before setItems has
        // supplied a list.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions, so they are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            TitleHolder holder = new TitleHolder();
            // Inflating with a null root ignores the layout parameters declared on the XML root.
            // The holder is created once per new view and stored as its tag for later reuse.
            view = LayoutInflater.from(context).inflate(R.layout.alsoupgradechnk, null, false);
            holder.titleView = view.findViewById(R.id.rl_ass5);
            view.setTag(holder);
        }
        TitleHolder holder = (TitleHolder) view.getTag();
        holder.titleView.setText(items.get(i).title);
        return view;
    }

    static class TitleHolder {
        public TextView titleView;
    }
}
