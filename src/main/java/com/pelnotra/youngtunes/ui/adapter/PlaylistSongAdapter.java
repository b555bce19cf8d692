/*
 * Shows the songs of a playlist below a header layout, with a number, name, artist, download icon
 * and an optional selection checkbox on each row. The constructor loads finished download records
 * from the database into downloadedById, and each bind checks that map to pick the download icon.
 * Data positions are adapter positions minus getHeaderLayoutCount(), and both the number shown and
 * the selection keys use that offset. bindPlaylistHeader fills the header and replaces the list,
 * and selectAll and setShowCheckbox change selection state or row layout and then rebind
 * everything.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All rows use the TYPE_NORMAL layout; the other type constants are read from each Song's type and
 * from bindPlaylistHeader.
 */
public class PlaylistSongAdapter extends BaseMultiItemQuickAdapter<Song, BaseViewHolder> {
    public PlaylistSongAdapter(List<Song> data) {
        super(data);
        //普通
        addItemType(TYPE_NORMAL, R.layout.toolcombineps);
        // Clicks on these three child views reach the listener registered through the base
        // adapter's child-click support.
        addChildClickViewIds(R.id.iv_aFU4, R.id.sp_atu7, R.id.btn_aRS5);

        // Only records whose queried column equals 8 are loaded, and a null result leaves the map
        // empty.
        List<DownloadBean> datas = DbManager.getInstance().query(
                QueryBuilder.create(DownloadBean.class).whereEquals(StringResolver.getColumnName("", ""), 8));
        if (datas == null) return;

        for (DownloadBean downloadBean : datas) {
            String youtubeId = downloadBean.getYoutubeId();
            if (downloadBean.getDownStatus() ==8 && !TextUtils.isEmpty(youtubeId))
            {
                // The key drops the last three characters, so an id of 14 characters is stored
                // under its first 11. Ids of three characters or fewer are skipped, because index
                // must be positive.
                int index = youtubeId.length() - 3;
                if (index >0 && youtubeId.length() > index){
                    downloadedById.put(youtubeId.substring(0, index), downloadBean);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        int pos = helper.getAdapterPosition();
        boolean isMusicVisibility = true;
        // Numbers from 1 after the header. With one header, adapter position 1 shows "1".
        helper.setText(R.id.rv_aDN1, "" + (pos + 1 - getHeaderLayoutCount()));
        helper.setText(R.id.rl_aKA2, item.getSong_name());
        helper.setText(R.id.sp_aJa8, item.getArtist_name());

        // Checkbox mode hides the number and the view sa_aki0 and shows the checkbox. Normal mode
        // does the reverse.
        helper.getView(R.id.sa_aki0).setVisibility(showCheckbox ? View.GONE : View.VISIBLE);
        helper.getView(R.id.btn_aRS5).setVisibility(showCheckbox ? View.VISIBLE : View.GONE);

        helper.getView(R.id.rv_aDN1).setVisibility(showCheckbox ? View.GONE : View.VISIBLE);


        // If downloads are unlocked, the icon stays visible. Otherwise it follows the enabled
        // flag. A song with an empty youtube_id hides it either way.
        boolean downloadEnabled = PrefsHelper.getBoolean(App.getContext(),
                AppConstants.KEY_DOWNLOAD_ENABLED, false);
        if (!(Boolean) PrefsUtil.get(getContext(), AppConstants.KEY_DOWNLOAD_UNLOCKED, false)
                ){
            isMusicVisibility = downloadEnabled;
        }
        if (TextUtils.isEmpty(item.youtube_id))
        {
            isMusicVisibility = false;
        }
        IconView fillImage = helper.getView(R.id.sp_atu7);

        helper.getView(R.id.fl_ari1);
        helper.getView(R.id.sp_atu7).setVisibility(isMusicVisibility ? View.VISIBLE : View.GONE);
        // An unavailable song always uses icon 441 and hides the fl_ari1 container, whatever the
        // download flags say.
        if (item.getType() == TYPE_UNAVAILABLE){
            fillImage.setMyImageDrawable(441);
            helper.getView(R.id.fl_ari1).setVisibility(View.GONE);
        }
        else{
            helper.getView(R.id.fl_ari1).setVisibility(isMusicVisibility ? View.VISIBLE : View.GONE);

            // The icon depends on whether downloadedById holds an entry under the song's
            // youtube_id.
            if (downloadedById.get(item.youtube_id) != null){
                fillImage.setMyImageDrawable(441);
            }else{
                fillImage.setMyImageDrawable(400);
            }
            boolean hideIcon =PrefsHelper.getBoolean(getContext(), AppConstants.KEY_HIDE_DOWNLOAD_ICON,false);

            // The hide preference can only hide a container that the checks above left visible; it
            // never shows one.
            if (helper.getView(R.id.fl_ari1).getVisibility()==View.VISIBLE){
                if (hideIcon){
                    helper.getView(R.id.fl_ari1).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.fl_ari1).setVisibility(View.VISIBLE);
                }
            }
        }


        IconView checkBox = helper.getView(R.id.btn_aRS5);
        // The tag holds the data index, which is also the key selectAll uses.
        checkBox.setTag(helper.getLayoutPosition() - getHeaderLayoutCount());

        // Cleared before the restore step below, so recycled rows do not show a stale check.
        checkBox.setSelected(false);

        checkBox.setMyImageDrawable(352);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setSelected(!checkBox.isSelected());
                int position = Integer.parseInt(v.getTag().toString());
                if (checkBox.isSelected()) {
                    checkBox.setMyImageDrawable(272);
                } else {
                    checkBox.setMyImageDrawable(352);
                }
                boolean isChecked = checkBox.isSelected();
                // Keyed by the tag's data index, while selectedItems stores the Song bound to this
                // row. The contains checks keep that list free of duplicates.
                if (isChecked) {
                    selectedPositions.put(position, isChecked);
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }
                } else {
                    selectedPositions.remove(position);
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    }
                }
            }
        });
        // Looks up the same header-adjusted index stored in the tag. A false entry, left by
        // selectAll(false), draws the row unchecked, like a missing key does.
        if (selectedPositions != null && selectedPositions.containsKey(helper.getLayoutPosition() - getHeaderLayoutCount())) {
            boolean isSelected = selectedPositions.get(helper.getLayoutPosition() - getHeaderLayoutCount());
            checkBox.setSelected(isSelected);
            if (checkBox.isSelected()) {
                checkBox.setMyImageDrawable(272);
            } else {
                checkBox.setMyImageDrawable(352);
            }
        } else {
            checkBox.setSelected(false);
            if (checkBox.isSelected()) {
                checkBox.setMyImageDrawable(272);
            } else {
                checkBox.setMyImageDrawable(352);
            }
        }

    }

    private boolean editMode;

    /**
     * When true, rows show the checkbox instead of the number.
     */
    private boolean showCheckbox = false;
    /**
     * Data index mapped to true while checked. A single uncheck removes the key, but
     * selectAll(false) stores false.
     */
    Map<Integer, Boolean> selectedPositions = new HashMap<>();
    /**
     * Finished downloads keyed by their youtube id without its last three characters, filled once
     * in the constructor.
     */
    private Map<String, DownloadBean> downloadedById= new HashMap<>();
    private List<Song> selectedItems = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<Song> getSelectedSongs() {
        return selectedItems;
    }

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_ONLINE = 2;
    public static final int TYPE_UNAVAILABLE=3;

    /**
     * Fills the header layout already attached to this adapter and then replaces the song list. A
     * null context returns before either step. Normal and unavailable types load the playlist's
     * cover URL, local and online types load a bundled drawable, and any other type loads no
     * cover.
     */
    public void bindPlaylistHeader(Context context, PlaylistResponse response, int type) {
        if (context == null) {
            return;
        }
        View headerView = getHeaderLayout();
        ImageView ivCover = headerView.findViewById(R.id.iv_aAw2);
        TextView tvSubtitle = headerView.findViewById(R.id.sp_aDI9);
        tvSubtitle.setText(response.getData().getPlaylist_desc());
        switch (type) {
            case TYPE_NORMAL:
                ImageLoader.loadUrl(context, ivCover, response.getData().getPlaylist_cover());
                break;
            case TYPE_LOCAL:
                ImageLoader.loadResource(context, ivCover,  R.drawable.poolsubscriptss);
                break;
            case TYPE_ONLINE:
                ImageLoader.loadResource(context, ivCover,  R.drawable.poolsubscriptss);

                break;
            case TYPE_UNAVAILABLE:
                ImageLoader.loadUrl(context, ivCover, response.getData().getPlaylist_cover());
                break;
        }

        setList(response.getData().getSongs_info());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Keys run from 0 to size - 1, matching the checkbox tags. For four songs, true selects all
     * four, while false clears the list and stores false for each position.
     */
    public void selectAll(boolean isSelected) {
        if (isSelected) {
            selectedItems.clear();
            selectedItems.addAll(getData());
            for (int i = 0; i < getData().size(); i++) {
                selectedPositions.put(i, true);
            }
        } else {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                selectedPositions.put(i, false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Rebinds every row so that each one switches between showing its number and showing its
     * checkbox.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

}
