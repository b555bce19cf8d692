/*
 * Feeds an adapter-backed list with playlist rows, each showing the playlist's cover, name and
 * song count, and reuses recycled rows through a tag-held view holder.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.List;

/**
 * 播放列表适配器
 */

public class PlaylistAdapter4 extends BaseAdapter {

    private Context context;
    private List<Playlist> items;

    public PlaylistAdapter4(Context context, List<Playlist> items) {
        this.context = context;
        this.items = items;

    }

    /**
     * Caches the three child views on the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    static class ItemHolder {
        ImageView cover;
        TextView name;
        TextView count;
    }


    @Override
    public int getCount() {
        return items == null ? 0 :items.size();
    }

    @Override
    public Object getItem(int position) {
        // Does no bounds or null check, so position must be below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.treetranslatemthod, null, false);
            holder.cover = view.findViewById(R.id.iv_aay5);
            holder.name = view.findViewById(R.id.rv_art8);
            holder.count = view.findViewById(R.id.iv_afT6);
            view.setTag(holder);
        } else {
            // A recycled row always carries an ItemHolder, because every new row sets one as its
            // tag before it is returned.
            holder = (ItemHolder) view.getTag();
        }

        holder.name.setText("" + items.get(position).name);

        String format = StringResolver.getInstance().getString(574);
        // The song count is converted to text before it is placed into the fetched format string.
        String content = TextFormatter.format(format, "" + items.get(position).numOfSongs);
        holder.count.setText(content);
        ImageLoader.displayWithPlaceholder(context,holder.cover,items.get(position).cover,R.drawable.poolsubscriptss);
        return view;

    }


}
