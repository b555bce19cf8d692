/*
 * Adapts a list of download groups, each holding a list of songs, to an ExpandableListView, and
 * shows each song's file size, type and modification date as read from disk. A nested map, keyed
 * by group index and then child index, records which children are checked. The constructor and
 * resetSelection fill that map with false, the group and child checkbox clicks write to it, and
 * getSelectedFiles and getSelectedSongs turn its positions back into songs or files. Checkbox
 * visibility follows edit mode, and setEditMode redraws every row so each one picks up the change.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.DownloadGroupBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileExpandableAdapter extends BaseExpandableListAdapter {
    // 是否是编辑模式
    private boolean editMode = false;
    private Context context;
    /**
     * Held by reference and not copied, so every selection index refers to a position in the
     * caller's current list.
     */
    private List<DownloadGroupBean> songGroups;
    // Integer主键1：代表第n个Group
    // Integer主键2：代表第m个Child
    // Boolean ：代表是否选中，true即为选中
    private Map<Integer, HashMap<Integer, Boolean>> selections = new HashMap<>();

    /**
     * Gives each non-null group a map with false for every song index, so nothing starts selected,
     * and gives null groups no entry. The groups list and each non-null group's song list must be
     * non-null, or this throws NullPointerException.
     */
    public FileExpandableAdapter(Context ctx, List<DownloadGroupBean> groups) {
        context = ctx;
        songGroups = groups;
        // 初始化配置选择集合
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null) {
                List<DownloadBean> songs = groups.get(i).getSongList();
                HashMap<Integer, Boolean> tmp = new HashMap<>();
                for (int j = 0; j < songs.size(); j++) {
                    tmp.put(j, false);
                }
                selections.put(i, tmp);
            }
        }

    }

    /**
     * 判断Group中的某个child是否被选中
     */
    private boolean isChildChecked(int groupPistion, int childPistion) {
        // A missing group key or child key reads as unchecked, so positions added since the last
        // reset count as false.
        if (selections.containsKey(groupPistion)) {
            HashMap<Integer, Boolean> child = selections.get(groupPistion);
            if (child.containsKey(childPistion)) {
                return child.get(childPistion);
            }
        }
        return false;
    }

    /**
     * 设置Group中的某个child的选择状态
     */
    private void setChildChecked(int groupPistion, int childPistion, boolean checked) {
        // Creates the inner map on demand when the group has no entry yet. The existing map is
        // changed in place, so putting it back leaves the outer map the same.
        if (selections.containsKey(groupPistion)) {
            HashMap<Integer, Boolean> child = selections.get(groupPistion);
            child.put(childPistion, checked);
            selections.put(groupPistion, child);
        } else {
            HashMap<Integer, Boolean> child = new HashMap<>();
            child.put(childPistion, checked);
            selections.put(groupPistion, child);
        }
    }

    /**
     * Replaces the entry of each non-null group with an all-false map, and gives a null song list
     * an empty map. Call it after the group list changes so that indices line up again. Entries
     * for groups that are now null, or past the end of the list, are kept. With no group list at
     * all, every selection is cleared.
     */
    public void resetSelection() {
        if (songGroups != null) {
            for (int i = 0; i < songGroups.size(); i++) {
                if (songGroups.get(i) != null) {
                    List<DownloadBean> songs = songGroups.get(i).getSongList();
                    HashMap<Integer, Boolean> tmp = new HashMap<>();
                    if (null != songs) {
                        for (int j = 0; j < songs.size(); j++) {
                            tmp.put(j, false);
                        }
                    }
                    selections.put(i, tmp);
                }
            }
        } else {
            selections.clear();
        }
    }

    @Override
    public int getGroupCount() {
        return songGroups == null ? 0 : songGroups.size();
    }

    @Override
    public DownloadGroupBean getGroup(int groupPosition) {
        return songGroups.get(groupPosition);
    }

    /**
     * Positions serve as ids, so with stable ids reported, a row is known only by where it sits.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * A null group or a null song list gives zero children, which keeps getChildView from being
     * asked for rows it cannot build.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (songGroups.get(groupPosition) == null) return 0;
        if (songGroups.get(groupPosition).getSongList() == null) return 0;
        return songGroups.get(groupPosition).getSongList().size();
    }

    @Override
    public DownloadBean getChild(int groupPosition, int childPosition) {
        return songGroups.get(groupPosition).getSongList().get(childPosition);
    }

    /**
     * Child ids repeat across groups, so they are unique only within one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            // Inflated only for a new row. Recycled rows reuse the holder from the tag, so all
            // state that depends on position is set again below on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.copylbl, parent, false);
            holder = new GroupViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.iv_aPc2);
            holder.checkBox = (IconView) convertView.findViewById(R.id.btn_acJ3);
            holder.selectAllText = (TextView) convertView.findViewById(R.id.btn_akB2);
            // Set once when the row is created. The group checkbox handler later switches the
            // label between two resolved strings.
            holder.selectAllText.setText(StringResolver.getInstance().getString(540));
            holder.groupLayout = convertView.findViewById(R.id.ll_aiK9);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row keeps the visibility from its previous
        // bind. Only the first group hides this layout.
        if (groupPosition == 0) {
            holder.groupLayout.setVisibility(View.GONE);
        } else {
            holder.groupLayout.setVisibility(View.VISIBLE);
        }
        // The title's selected state mirrors whether the group is expanded.
        if (isExpanded) {
            holder.titleText.setSelected(true);
        } else {
            holder.titleText.setSelected(false);
        }
        DownloadGroupBean songGroup = songGroups.get(groupPosition);
        // A null song list counts as 0, so the title still formats with the group name and a
        // count.
        final int topicCount = songGroup.getSongList() == null ? 0 : songGroup.getSongList().size();
        holder.titleText.setText(TextFormatter.format(StringResolver.getInstance().getString(266),
                songGroup.getName(), topicCount + ""));
        final DownloadGroupBean group = songGroup;
        // Only forwards the tap. The listener receives the isExpanded value captured when the row
        // was bound, along with the group and the tapped view.
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(isExpanded, group, groupPosition, v);
                }
            }
        });
        // Records the position this row was bound for, which the checkbox handler checks before
        // writing selections.
        holder.checkBox.setTag(groupPosition);
        // Every bind resets the group checkbox to unselected with drawable 352, whatever the
        // group's stored selections hold.
        holder.checkBox.setSelected(false);
        holder.checkBox.setMyImageDrawable(352);
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (!editMode) {
            holder.checkBox.setSelected(false);
            holder.checkBox.setMyImageDrawable(352);
        }
        // Tapping the select-all text flips only the checkbox and its drawable. It does not write
        // to selections.
        holder.selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setSelected(!holder.checkBox.isSelected());
                if (holder.checkBox.isSelected()) {
                    holder.checkBox.setMyImageDrawable(272);
                } else {
                    holder.checkBox.setMyImageDrawable(352);
                }
            }
        });
        // Flips the checkbox, then replaces this group's entry with one value per song: all true
        // when the box is now selected, all false otherwise. A group with no song list gets an
        // empty map. notifyDataSetChanged then rebinds the child rows, and their checkboxes read
        // the new values through isChildChecked.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setSelected(!holder.checkBox.isSelected());
                if (holder.checkBox.isSelected()) {
                    holder.checkBox.setMyImageDrawable(272);
                } else {
                    holder.checkBox.setMyImageDrawable(352);
                }
                // Acts only when the tag set at bind matches the position captured by this
                // handler.
                if (Integer.parseInt(v.getTag().toString()) == groupPosition) {
                    if (holder.checkBox.isSelected()) {
                        HashMap<Integer, Boolean> gSelections = new HashMap<>();
                        if (group != null && group.getSongList() != null) {
                            for (int i = 0; i < group.getSongList().size(); i++) {
                                gSelections.put(i, true);
                            }
                        }
                        selections.put(groupPosition, gSelections);//相当于全选了
                        holder.selectAllText.setText(StringResolver.getInstance().getString(589));
                    } else {
                        HashMap<Integer, Boolean> gSelections = new HashMap<>();
                        if (group != null && group.getSongList() != null) {
                            for (int i = 0; i < group.getSongList().size(); i++) {
                                gSelections.put(i, false);
                            }
                        }
                        holder.selectAllText.setText(StringResolver.getInstance().getString(540));
                        selections.put(groupPosition, gSelections);//相当于取消全选了
                    }
                    notifyDataSetChanged();
                }

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wordstnd, parent, false);
            holder = new ChildViewHolder();
            holder.indicator = (IconView) convertView.findViewById(R.id.sp_aIo3);
            holder.cover = (ImageView) convertView.findViewById(R.id.ll_aEM5);
            holder.nameText = (TextView) convertView.findViewById(R.id.sp_ajl7);
            holder.sizeText = (TextView) convertView.findViewById(R.id.sa_aak6);
            holder.checkBox = (IconView) convertView.findViewById(R.id.ll_acZ2);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.sp_aGT6);
            holder.rowLayout = convertView.findViewById(R.id.ll_aeX7);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final DownloadGroupBean group = songGroups.get(groupPosition);
        // Expects a non-null song list and a child position in range, which getChildrenCount gives
        // the list view.
        DownloadBean song = songGroups.get(groupPosition).getSongList().get(childPosition);
        holder.indicator.setMyImageDrawable(443);
        // All view updates below run only when the file exists on disk. For a missing file the
        // recycled row keeps whatever it showed last.
        final File file = new File(song.getAddress());
        if (file.exists()) {
            final long size = file.length();
            long date = file.lastModified();
            // The cover is loaded from a path made of the file's parent folder plus a resolved
            // suffix.
            String path = file.getParent() + StringResolver.resolve("", "");
            final File f = new File(path);
            holder.indicator.setVisibility(View.GONE);
            holder.cover.setVisibility(View.VISIBLE);
            ImageLoader.loadFileImage(context, holder.cover, f);
            String name = song.getFileName();
            // With no stored name, falls back to the name on disk and drops everything up to four
            // characters past the first resolved marker. For example, a marker at index 3 gives
            // start 7, so a 7-character name is kept whole because its length must exceed start.
            if (TextUtils.isEmpty(name)) {
                name = file.getName();
                // 截去文件名中标记及其前面的部分
                if (name.contains(StringResolver.resolve("", ""))) {
                    int start = name.indexOf(StringResolver.resolve("", "")) + 4;
                    if (name.length() > start) {
                        name = name.substring(start, name.length());
                    }
                }
            }
            // Removes only the last extension: "a.b.mp3" shows as "a.b", and a name with no dot
            // shows unchanged.
            int dotIndex = name.lastIndexOf(".");
            String tishiliu = dotIndex >= 0 ? name.substring(0, dotIndex) : name;
            holder.nameText.setText("" + tishiliu);
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.moreButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
            // Tagging the checkbox with the file lets the click handler confirm the row still
            // shows this file.
            holder.checkBox.setTag(file);
            holder.checkBox.setSelected(false);
            holder.checkBox.setMyImageDrawable(352);
            // The stored selection is applied only in edit mode. Otherwise the box stays
            // unselected.
            if (editMode) {
                holder.checkBox.setSelected(isChildChecked(groupPosition, childPosition));
                holder.checkBox.setMyImageDrawable(holder.checkBox.isSelected() ? 272 : 352);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkBox.setSelected(!holder.checkBox.isSelected());
                    boolean isSelect = holder.checkBox.isSelected();
                    if (isSelect) {
                        holder.checkBox.setMyImageDrawable(272);
                    } else {
                        holder.checkBox.setMyImageDrawable(352);
                    }
                    // File.equals compares paths, so the write happens only while the row still
                    // holds the file it was bound to.
                    if (file.equals(v.getTag())) {
                        setChildChecked(groupPosition, childPosition, isSelect);
                    }
                }
            });
            String psize = FileUtils.formatFileSize(context, size);
            // With no dot, lastIndexOf returns -1 and the whole name becomes the type. "song.mp3"
            // gives "MP3".
            int position = file.getName().lastIndexOf(".");
            String mime = file.getName().substring(position + 1, file.getName().length()).toUpperCase();
            // One extension is shown under a replacement label, and both strings come from the
            // resolver.
            if (mime.equalsIgnoreCase(StringResolver.getInstance().getString(640))) {
                mime = StringResolver.getInstance().getString(666);
            }
            String formatDate = DateFormatter.formatDate(date);
            holder.sizeText.setText(TextFormatter.format(StringResolver.getInstance().getString(320), psize, mime, formatDate));
            // Tapping the row flips only the checkbox and its drawable. Only the checkbox's own
            // handler writes to selections.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkBox.setSelected(!holder.checkBox.isSelected());
                    if (holder.checkBox.isSelected()) {
                        holder.checkBox.setMyImageDrawable(272);
                    } else {
                        holder.checkBox.setMyImageDrawable(352);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Returns the live map, so any change the caller makes alters what the adapter shows and
     * reports.
     */
    public Map<Integer, HashMap<Integer, Boolean>> getSelections() {
        return selections;
    }

    /**
     * Builds a File for each checked position that still maps to a song. Indices past the end of
     * the group list or of a song list are skipped. The order follows the maps' key iteration.
     */
    public List<File> getSelectedFiles() {
        //循环遍历所选按钮，获取到地址
        if (selections != null) {
            List<File> files = new ArrayList<>();
            for (int i : selections.keySet()) {
                HashMap<Integer, Boolean> childSelect = selections.get(i);
                if (childSelect != null) {
                    for (int s : childSelect.keySet()) {
                        if (childSelect.get(s)) {
                            //已经选中的child;

                            if (songGroups != null && songGroups.size() > i) {
                                DownloadGroupBean re = songGroups.get(i);
                                if (re != null && re.getSongList() != null && re.getSongList().size() > s) {
                                    DownloadBean song = re.getSongList().get(s);
                                    File file = new File(song.getAddress());
                                    files.add(file);
                                }
                            }
                        }
                    }
                }
            }
            return files;
        } else {
            return null;
        }
    }

    /**
     * Walks the map the same way as getSelectedFiles but returns the song objects themselves.
     */
    public List<DownloadBean> getSelectedSongs() {
        //循环遍历所选按钮，获取到选中的条目
        if (selections != null) {
            List<DownloadBean> files = new ArrayList<>();
            for (int i : selections.keySet()) {
                HashMap<Integer, Boolean> childSelect = selections.get(i);
                if (childSelect != null) {
                    for (int s : childSelect.keySet()) {
                        if (childSelect.get(s)) {
                            //已经选中的child;
                            if (songGroups != null && songGroups.size() > i) {
                                DownloadGroupBean re = songGroups.get(i);
                                if (re != null && re.getSongList() != null && re.getSongList().size() > s) {
                                    DownloadBean song = re.getSongList().get(s);
                                    files.add(song);
                                }
                            }
                        }
                    }
                }
            }
            return files;
        } else {
            return null;
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Stored selections are kept across the mode change. The redraw only updates checkbox and
     * more-button visibility.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Views of one child row, cached in the row's tag so findViewById runs only when the row is
     * inflated.
     */
    public static class ChildViewHolder {
        TextView nameText;
        TextView sizeText;
        IconView indicator;
        IconView checkBox;
        ImageView moreButton;
        View rowLayout;
        ImageView cover;
    }

    /**
     * Views of one group row, cached in the tag the same way as for child rows.
     */
    public static class GroupViewHolder {
        View groupLayout;
        TextView titleText;
        TextView selectAllText;
        IconView checkBox;

    }

    /**
     * Callbacks for the hosting screen. A group title tap calls onGroupClick.
     */
    public interface OnSelectionListener {
        void onGroupClick(boolean isExpanded, DownloadGroupBean songGroup, int groupPosition, View view);

        void onChildClick2(DownloadGroupBean songGroup, DownloadBean song, int groupPosition, int childPosition, View view);
    }

    /**
     * While this is null, group title taps do nothing.
     */
    private OnSelectionListener listener;

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }
}
