/*
 * Lists a playlist's songs with numbering, an optional action icon and, in edit mode, a select
 * button on each row. bindHeader fills the already-added header with the description and cover,
 * then replaces the song list. Selection is kept in two structures, selectionMap, keyed by song
 * index (layout position minus header count), and selectedItems, holding the chosen Song objects.
 * Row taps, selectAll and rebinding all read or write these two structures.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistSongAdapter3 extends BaseMultiItemQuickAdapter<Song, BaseViewHolder> {


    public static final int TYPE_SONG = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_ARTIST = 2;
    public static final int TYPE_PLAYLIST = 3;

    /**
     * Maps a song index to its checked state; an index missing from the map shows as unselected.
     */
    Map<Integer, Boolean> selectionMap = new HashMap<>();

    /**
     * The songs currently checked, returned as they are by getSelectedItems; the click handler
     * never adds the same song twice.
     */
    private List<Song> selectedItems = new ArrayList<>();

    private boolean selectable;
    private boolean editMode = false;

    public PlaylistSongAdapter3(List<Song> data) {
        super(data);
        addItemType(TYPE_SONG, R.layout.wareruntimefncy);
        // Registers these child views for the library's child-click callback.
        addChildClickViewIds(R.id.iv_aFU4, R.id.sp_atu7, R.id.btn_aRS5);
    }

    @Override
    protected void convert(BaseViewHolder holder, Song song) {

        // Numbers the rows from 1 even with a header: with one header, adapter position 1 shows
        // "1".
        holder.setText(R.id.rv_aDN1, "" + (holder.getAdapterPosition() + 1 - getHeaderLayoutCount()));
        holder.setText(R.id.rl_aKA2, song.getSong_name());
        holder.setText(R.id.sp_aJa8, song.getArtist_name());
        holder.getView(R.id.sa_aki0).setVisibility(editMode ? View.GONE : View.VISIBLE);

        holder.getView(R.id.btn_aRS5).setVisibility(editMode ? View.VISIBLE : View.GONE);

        boolean a = PrefsHelper.getBoolean(App.getContext(), AppConstants.KEY_SONG_ACTION_ENABLED, false);
        // The forced preference wins when it is true and shows the icon; otherwise the enabled
        // preference decides.
        boolean b = ((Boolean) PrefsUtil.get(getContext(), AppConstants.KEY_SONG_ACTION_FORCED, Boolean.FALSE))
                ? true : a;
        holder.getView(R.id.sp_atu7).setVisibility(b ? View.VISIBLE : View.GONE);

        ((IconView) holder.getView(R.id.sp_atu7)).setMyImageDrawable(400);
        final IconView button = holder.getView(R.id.btn_aRS5);

        // The button is reset first because the holder may be reused from another row; the saved
        // state is applied after the listener is set.
        button.setSelected(false);
        button.setMyImageDrawable(352);

        // The tag carries the song index, so the click handler knows which selectionMap entry to
        // change.
        button.setTag(holder.getLayoutPosition() - getHeaderLayoutCount());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setSelected(!button.isSelected());
                if (button.isSelected()) {
                    button.setMyImageDrawable(272);
                } else {
                    button.setMyImageDrawable(352);
                }

                // For example, tapping the unchecked third song (index 2) selects it, maps 2 to
                // true and adds the song; tapping it again removes both.
                int p = Integer.parseInt(v.getTag().toString());
                boolean checked = button.isSelected();
                if (checked) {
                    selectionMap.put(p, checked);
                    if (!selectedItems.contains(song)) {
                        selectedItems.add(song);
                    }
                } else {
                    selectionMap.remove(p);
                    if (selectedItems.contains(song)) {
                        selectedItems.remove(song);
                    }
                }

            }
        });

        // Restores the saved state on every bind, so a row scrolled away and back keeps its check.
        if (selectionMap != null && selectionMap.containsKey(holder.getLayoutPosition() - getHeaderLayoutCount())) {
            button.setSelected(selectionMap.get(holder.getLayoutPosition() - getHeaderLayoutCount()));

            if (button.isSelected()) {
                button.setMyImageDrawable(272);
            } else {
                button.setMyImageDrawable(352);
            }
        } else {
            button.setSelected(false);
            button.setMyImageDrawable(352);
        }
    }

    public List<Song> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Returns with no change when context is null. A type outside the four constants loads no
     * image but still sets the description and the list.
     */
    public void bindHeader(Context context, PlaylistResponse playlistResponse, int type) {
        if (context == null) {
            return;
        }
        View headerLayout = getHeaderLayout();
        ImageView iv_album = headerLayout.findViewById(R.id.iv_aAw2);
        TextView tv_desc = headerLayout.findViewById(R.id.sp_aDI9);
        tv_desc.setText(playlistResponse.getData().getPlaylist_desc());
        switch (type) {
            case TYPE_ALBUM:
            case TYPE_ARTIST:
                ImageLoader.loadResource(context, iv_album,
                        R.drawable.poolsubscriptss);
                break;
            case TYPE_PLAYLIST:
                ImageLoader.load(context, iv_album,
                        playlistResponse.getData().getPlaylist_cover());
                break;
            case TYPE_SONG:
                ImageLoader.load(context, iv_album,
                        playlistResponse.getData().getPlaylist_cover());
                break;
        }
        setList(playlistResponse.getData().getSongs_info());
    }

    /**
     * 设置是否可以选择
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * 设置全选
     */
    public void selectAll(boolean check) {
        if (check) {
            selectedItems.clear();
            // Selecting all copies every song into selectedItems and maps each index from 0 to
            // size minus one to true.
            selectedItems.addAll(getData());
            for (int i = 0; i < getData().size(); ++i) {
                selectionMap.put(i, true);
            }
        } else {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); ++i) {
                // Clearing maps every index to false instead of removing the entries, and
                // rebinding treats false the same as unselected.
                selectionMap.put(i, false);
            }
        }

        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
