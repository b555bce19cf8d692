/*
 * Lists local music files with a per-row checkbox for multiple selection. Each row shows the file
 * name plus a formatted line of size, file type and modification date. Selection lives in two
 * structures that change together: selectedPositions, keyed by row position, rebuilds the checkbox
 * look whenever a row is bound, and selectedItems holds the chosen LocalMusic objects. The
 * checkbox and the whole row both toggle selection, and selectAll fills or clears both structures
 * at once.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:所有本地音乐列表适配器
 */
public class LocalMusicAdapter2 extends BaseRecyclerAdapter<LocalMusic> {

    /**
     * Keeps the given list itself as musicList, so selection and selectAll read exactly the list
     * passed in.
     */
    public LocalMusicAdapter2(Context context, List<LocalMusic> datas) {
        super(context, R.layout.discorganisestll, datas);
        musicList = datas;
    }

    @Override
    public void convert(RecyclerHolder holder, LocalMusic item, int position) {
        // 通过RecyclerHolder来找到item布局的控件，设置数据

        holder.setText(R.id.sp_ajl7, ""+item.getName());

        long fileSize = item.getFileSize();
        long lastModify = item.getLastModify();
        String title = item.getName();
        String sizeStr = FileUtils.formatFileSize(context, fileSize);
        String timeStr =  DateFormatter.formatDate(lastModify);
        // Takes the text after the last dot and upper-cases it, so "song.mp3" gives "MP3". A name
        // with no dot yields the whole name, because lastIndexOf returns -1.
        String type = title.substring(title.lastIndexOf(".") + 1, title.length()).toUpperCase();
        if (type.equalsIgnoreCase(StringResolver.getInstance().getString(640))) {
            type = StringResolver.getInstance().getString(666);
        }
        // The resolved pattern receives three values in order: size, type and date.
        String params = TextFormatter.format(StringResolver.getInstance().getString(320), sizeStr, type, timeStr);
        holder.setText(R.id.sa_aak6, params);


        IconView checkBox = holder.getView(R.id.ll_acZ2);

        // The layout position stored here becomes the selectedPositions key when the click handler
        // runs.
        checkBox.setTag(holder.getLayoutPosition());

        // Resets the look first, so a recycled view does not keep the previous row's checked state
        // until the restore step below.
        checkBox.setSelected(false);
        checkBox.setMyImageDrawable(352);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setSelected(!checkBox.isSelected());
                if (checkBox.isSelected()) {
                    checkBox.setMyImageDrawable(272);
                } else {
                    checkBox.setMyImageDrawable(352);
                }
                // The map key comes from the tag, while the list item comes from the position
                // captured in convert.
                int tagPosition = Integer.parseInt(v.getTag().toString());
                boolean isChecked = checkBox.isSelected();
                if (isChecked) {
                    // The contains check keeps selectedItems free of duplicates when a row is
                    // checked again.
                    selectedPositions.put(tagPosition, isChecked);
                    if (!selectedItems.contains(musicList.get(position))) {
                        selectedItems.add(musicList.get(position));
                    }
                } else {
                    selectedPositions.remove(tagPosition);
                    if (selectedItems.contains(musicList.get(position))) {
                        selectedItems.remove(musicList.get(position));
                    }
                }
            }
        });

        // A click on the row toggles the same state as the checkbox, so both entry points must
        // keep selectedPositions and selectedItems in step.
        holder.getView(R.id.ll_aeX7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setSelected(!checkBox.isSelected());
                if (checkBox.isSelected()) {
                    checkBox.setMyImageDrawable(272);
                    selectedPositions.put(Integer.parseInt(checkBox.getTag().toString()), true);
                    if (!selectedItems.contains(musicList.get(position))) {
                        selectedItems.add(musicList.get(position));
                    }
                } else {
                    checkBox.setMyImageDrawable(352);
                    selectedPositions.remove(Integer.parseInt(checkBox.getTag().toString()));
                    selectedItems.remove(musicList.get(position));
                }
            }
        });
        // An entry can be false after selectAll(false), which draws the row unchecked. Positions
        // with no entry are also drawn unchecked.
        if (selectedPositions != null && selectedPositions.containsKey(holder.getLayoutPosition())) {
            boolean isSelected = selectedPositions.get(holder.getLayoutPosition());
            checkBox.setSelected(isSelected);
            if (checkBox.isSelected()) {
                checkBox.setMyImageDrawable(272);
            } else {
                checkBox.setMyImageDrawable(352);
            }
        } else {
            checkBox.setSelected(false);
            checkBox.setMyImageDrawable(352);
        }
    }

    OnItemClickListener<LocalMusic> onSelectionListener;
    /**
     * A key maps to true while checked. Unchecking a row removes its key, but selectAll(false)
     * stores false for every position.
     */
    Map<Integer, Boolean> selectedPositions = new HashMap<>();
    List<LocalMusic> musicList;
    /**
     * Selected songs in the order they were checked.
     */
    private List<LocalMusic> selectedItems = new ArrayList<>();

    /**
     * Returns the live list, so later selection changes show up in what the caller already holds.
     */
    public List<LocalMusic> getSelectedMusic() {
        return selectedItems;
    }

    /**
     * For three songs, true makes selectedItems hold all three and maps positions 0 to 2 to true,
     * while false empties the list and maps them to false. A null list does nothing and does not
     * notify.
     */
    public void selectAll(boolean isSelected) {
        if (musicList != null) {
            if (isSelected) {
                selectedItems.clear();
                selectedItems.addAll(musicList);
                for (int i = 0; i < musicList.size(); i++) {
                    selectedPositions.put(i, true);
                }
            } else {
                selectedItems.clear();
                for (int i = 0; i < musicList.size(); i++) {
                    selectedPositions.put(i, false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setOnSelectionListener(OnItemClickListener<LocalMusic> onItemClickListener) {
        onSelectionListener = onItemClickListener;
    }}
