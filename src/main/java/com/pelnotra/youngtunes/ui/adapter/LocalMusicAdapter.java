/*
 * Binds a list of local tracks into rows that show a 1-based number and the track name, and lets
 * the user tick rows while selection mode is on. Selection is kept twice: selectedMap, keyed by
 * adapter position, decides the check icon each time a row is bound, and selectedItems holds the
 * chosen LocalMusic objects that getSelectedItems returns. setSelectionMode and selectAll change
 * that state and then rebind every row through notifyDataSetChanged. Taps on two row views go to
 * the listener registered through setOnItemClickListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalMusicAdapter extends BaseRecyclerAdapter<LocalMusic> {

    /**
     * Maps an adapter position to its checked flag. A position with no key is drawn unchecked, and
     * selectAll(false) stores false for each position instead of removing the keys.
     */
    Map<Integer, Boolean> selectedMap = new HashMap<>();
    /**
     * Chosen tracks in the order they were ticked; the contains checks keep a track from being
     * added twice.
     */
    private List<LocalMusic> selectedItems = new ArrayList<>();
    OnItemClickListener<LocalMusic> listener;
    /**
     * When true, convert shows the view btn_aRS5 and hides iv_aFU4; when false it does the
     * reverse.
     */
    private boolean selectionMode = false;

    public LocalMusicAdapter(Context context, List<LocalMusic> data) {
        super(context, R.layout.pushrrow, data);

    }

    public void clearSelection()
    {
        selectedMap.clear();
    }

    @Override
    public void convert(RecyclerHolder holder, LocalMusic item, final int position) {
        // Numbers start at 1, so position 0 shows "1".
        holder.setText(R.id.rv_aDN1, "" + (position + 1));
        holder.setText(R.id.rl_aKA2, "" + item.getName());
        final IconView checkBox = (IconView) holder.getView(R.id.btn_aRS5);
        holder.getView(R.id.iv_aFU4).setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        holder.getView(R.id.btn_aRS5).setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The tag carries the position into the click handler, which reads it back with parseInt.
        checkBox.setTag(position);
        // Reset first because a recycled holder still shows the previous row's state; the stored
        // state further down may override this.
        checkBox.setSelected(false);
        checkBox.setMyImageDrawable(352);
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The state is toggled before it is read, so the branches below act on the new
                // state.
                checkBox.setSelected(!checkBox.isSelected());
                int position1 = Integer.parseInt(view.getTag().toString());
                if (checkBox.isSelected())
                {

                    checkBox.setMyImageDrawable(272);
                }
                else {

                    checkBox.setMyImageDrawable(352);
                }
                boolean checkValue = checkBox.isSelected();
                if (checkValue) {

                    // Ticking adds to both the position map and the item list; unticking removes
                    // from both.
                    selectedMap.put(position1, checkValue);
                    if (!selectedItems.contains(item))
                        selectedItems.add(item);

                } else {

                    selectedMap.remove(position1);
                    if (selectedItems.contains(item))
                        selectedItems.remove(item);
                }

            }
        });
        // A position found in selectedMap takes its stored flag, so ticks survive scrolling and
        // the rebinds that selectAll and setSelectionMode trigger.
        if (selectedMap!= null && selectedMap.containsKey(position)) {

            checkBox.setSelected(selectedMap.get(position));
            if (checkBox.isSelected())
            {
                checkBox.setMyImageDrawable(272);
            }
            else {
                checkBox.setMyImageDrawable(352);
            }
        } else {

            checkBox.setSelected(false);
            checkBox.setMyImageDrawable(352);
        }

        // Both the view iv_aFU4 and the view sa_alo7 report the same position and item; nothing
        // happens until a listener has been set.
        holder.setOnClickListener(R.id.iv_aFU4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick3(position, item, v);
                }
            }
        });
        holder.setOnClickListener(R.id.sa_alo7, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick3(position, item, v);
                }
            }
        });
    }

    public List<LocalMusic> getSelectedItems() {
        return selectedItems;
    }

    /**
     * With true, every item is copied into selectedItems and positions 0 to size-1 are stored as
     * true, so 3 items give {0:true, 1:true, 2:true}. With false, the list is emptied and each
     * position is stored as false.
     */
    public void selectAll(boolean selectAll) {
        if (selectAll) {
            selectedItems.clear();
            selectedItems.addAll(getData());
            for (int i = 0; i < getData().size(); i++) {
                selectedMap.put(i, true);
            }
        } else {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                selectedMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Rebinding every row applies the new visibility of the check icon.
     */
    public void setSelectionMode(boolean selectionMode1) {
        this.selectionMode = selectionMode1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<LocalMusic> listener) {
        this.listener = listener;
    }
}
