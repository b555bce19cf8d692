/*
 * Backs a list view of Playlist rows, each showing a cover, a name, a song count and a toggle
 * icon. The checked state lives on each Playlist's isChecked field. getView reuses rows through an
 * ItemViewHolder stored as the view's tag. It paints the icon and the name colour from isChecked
 * and records checked rows in selectedItems, keyed by position. Tapping the icon flips the state,
 * updates the map and calls notifyDataSetChanged, which runs getView again for the visible rows.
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
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.LinkedHashMap;
import java.util.List;

public class SelectableItemAdapter extends BaseAdapter {

    /**
     * Insertion order is kept, so iteration follows the order in which positions were first put
     * in. Re-putting an existing position keeps its place.
     */
    private LinkedHashMap<Integer, Playlist> selectedItems = new LinkedHashMap<Integer, Playlist>(); //记录当前选中的list信息
    private List<Playlist> items;
    private Context context;

    public SelectableItemAdapter(Context context, List<Playlist> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the live map, so the caller sees later toggles too.
     */
    public LinkedHashMap<Integer, Playlist> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index into it directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemViewHolder viewHolder;
        // A fresh row caches its child views in the holder and the tag, and a recycled row reads
        // them back, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ItemViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.wideenclosecs, null, false);

            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv_aay5);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.rv_art8);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.iv_afT6);
            viewHolder.selectIcon = (IconView)
                    convertView.findViewById(R.id.sp_agA2);
            viewHolder.divider = convertView.findViewById(R.id.rl_aGI8);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText("" + items.get(position).name);
        viewHolder.countText.setText(TextFormatter.format(StringResolver.getInstance().getString(574), "" + items.get(position).numOfSongs));
        ImageLoader.loadCover(context, viewHolder.coverImage, items.get(position).cover, R.drawable.poolsubscriptss);

        // A recycled view still carries the previous row's state, so the selection is reset from
        // the model on every bind.
        viewHolder.selectIcon.setSelected(items.get(position).isChecked);

        // The IconView image and the name colour are both chosen from that same selected flag.
        if (viewHolder.selectIcon.isSelected()) {
            viewHolder.selectIcon.setMyImageDrawable(419);
        } else {
            viewHolder.selectIcon.setMyImageDrawable(412);
        }

        if (viewHolder.selectIcon.isSelected()) {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.iv_afj));
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.rv_acz));
        }

        // The click listener reaches the holder of this bind through this final reference.
        final ItemViewHolder finalViewHolder = viewHolder;
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).isChecked = !items.get(position).isChecked;

                notifyDataSetChanged();
            }
        });
        // The listener toggles the icon, copies the new state into the Playlist and recolours the
        // name. It then adds the position to selectedItems or removes it, and rebinds all rows
        // with notifyDataSetChanged.
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalViewHolder.selectIcon.setSelected(!finalViewHolder.selectIcon.isSelected());
                items.get(position).isChecked = finalViewHolder.selectIcon.isSelected();

                if (finalViewHolder.selectIcon.isSelected()) {
                    finalViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.iv_afj));
                } else {
                    finalViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.rv_acz));
                }

                if (finalViewHolder.selectIcon.isSelected()) {
                    selectedItems.put(position, items.get(position));
                } else {
                    selectedItems.remove(position);
                }
                notifyDataSetChanged();
            }
        });
        // Rows that arrive already checked from the model enter the map when they are drawn.
        // Binding the same position again just overwrites its entry.
        if (viewHolder.selectIcon.isSelected()) {
            selectedItems.put(position, items.get(position));
        }
        // With 5 items, only position 4 hides its divider, so no line is drawn under the last row.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ItemViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView countText;
        public IconView selectIcon;
        public View divider;
    }
}
