/*
 * Lists a playlist's songs with row numbers, an optional video indicator and, in selection mode, a
 * check icon on each row. BaseMultiItemQuickAdapter calls convert for each song row, and
 * bindHeader fills an already attached header view and then replaces the song list. Selection is
 * tracked in two places: selectedPositions, keyed by row index with header rows excluded, and
 * selectedSongs, which holds the chosen Song objects. selectAll, setSelectionMode, setVideoInfoMap
 * and setEditMode each change state and then rebind every row.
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
import com.pelnotra.youngtunes.data.bean.DownloadBean;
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

public class PlaylistSongAdapter2 extends BaseMultiItemQuickAdapter<Song, BaseViewHolder> {
	/**
	 * Only TYPE_SONG has a layout registered in the constructor.
	 */
	public static final int TYPE_SONG = 0;
	public static final int TYPE_SECTION = 1;
	public static final int TYPE_FOOTER = 2;
	public static final int TYPE_EMPTY = 3;
	private boolean editMode;
	private boolean selectionMode = false;

	/**
	 * Maps a row index, with header rows excluded, to its checked flag; convert reads it to
	 * restore the check icon on recycled rows.
	 */
	Map<Integer, Boolean> selectedPositions = new HashMap();
	/**
	 * Keyed by youtube id; a non-null entry switches the row's video icon to its alternate
	 * drawable.
	 */
	private Map<String, DownloadBean> videoInfoMap = new HashMap();
	private List<Song> selectedSongs = new ArrayList<>();
	public PlaylistSongAdapter2(List<Song> data) {
		super(data);
		addItemType(TYPE_SONG, R.layout.toolcombineps);
		// Clicks on these three views go to the adapter's child-click listener instead of the row
		// click.
		addChildClickViewIds(R.id.iv_aFU4, R.id.sp_atu7, R.id.btn_aRS5);
	}

	@Override
	protected void convert(final BaseViewHolder holder, final Song item) {
		int pos = holder.getAdapterPosition();



		// Subtracts the header count so the first song shows 1 even when a header is present; for
		// example, adapter position 1 with one header gives 1 + 1 - 1 = 1.
		holder.setText(R.id.rv_aDN1, (pos + 1 - getHeaderLayoutCount()) + "");


		holder.setText(R.id.rl_aKA2, item.getSong_name());
		holder.setText(R.id.sp_aJa8, item.getArtist_name());

		holder. getView(R.id.sa_aki0).setVisibility(selectionMode ? View.GONE : View.VISIBLE);
		holder.getView(R.id.btn_aRS5).setVisibility(selectionMode ? View.VISIBLE : View.GONE);
		holder.getView(R.id.rv_aDN1).setVisibility(selectionMode ? View.GONE : View.VISIBLE);

		// Video views show when either the show-video preference or the force-show preference is
		// true.
		boolean isVideoSwitchOn = PrefsHelper.getBoolean(App.getContext(), AppConstants.KEY_SHOW_VIDEO, false);
		if ((Boolean) PrefsUtil.get(getContext(), AppConstants.KEY_FORCE_SHOW_VIDEO, false)) {
			isVideoSwitchOn = true;
		}





		holder.getView(R.id.sp_atu7).setVisibility(isVideoSwitchOn ? View.VISIBLE : View.GONE);
		holder.getView(R.id.fl_ari1).setVisibility(isVideoSwitchOn ? View.VISIBLE : View.GONE);
		final  IconView iv_ads = (IconView) holder.getView(R.id.sp_atu7);

		if(videoInfoMap!=null&&item.getYoutube_id()!=null&&videoInfoMap.get(item.getYoutube_id())!=null){
			iv_ads.setMyImageDrawable(441);
		}else {
			iv_ads.setMyImageDrawable(400);
		}

		// While video views are shown, the hide-frame preference can still hide the frame
		// container on its own.
		boolean isChecked1 = PrefsHelper.getBoolean(
				getContext(), AppConstants.KEY_HIDE_VIDEO_FRAME, false);

		if (isVideoSwitchOn) {
			if (isChecked1) {

				holder.getView(R.id.fl_ari1).setVisibility(View.GONE);
			} else {

				holder.getView(R.id.fl_ari1).setVisibility(View.VISIBLE);
			}
		}


		final  IconView checkBox = (IconView) holder.getView(R.id.btn_aRS5);
		// The tag holds the same header-adjusted index that convert later uses as the key into
		// selectedPositions.
		checkBox.setTag(holder.getLayoutPosition() - getHeaderLayoutCount());
		checkBox.setSelected(false);
		checkBox.setMyImageDrawable(352);

		checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				checkBox.setSelected(!checkBox.isSelected());
				int selectPosition = Integer.parseInt(v.getTag().toString());

					if (checkBox.isSelected()) {

						checkBox.setMyImageDrawable(272);
					} else {

						checkBox.setMyImageDrawable(352);
					}

				boolean isChecked1 = checkBox.isSelected();
				if (isChecked1) {
					selectedPositions.put(selectPosition,isChecked1);

					// The contains checks keep selectedSongs free of duplicates, for example after
					// selectAll has already added every song.
					if (!selectedSongs.contains(item)) {

						selectedSongs.add(item);
					}
				} else {
					selectedPositions.remove(selectPosition);

					if (selectedSongs.contains(item)) {

						selectedSongs.remove(item);
					}


				}
			}
		});

		// 绑定选择状态
		if (selectedPositions!=null&&selectedPositions.containsKey(holder.getLayoutPosition() - getHeaderLayoutCount())) {

			// A stored entry restores its flag, including false after selectAll(false); rows
			// without an entry are shown unchecked.
			checkBox.setSelected(selectedPositions.get(holder.getLayoutPosition() - getHeaderLayoutCount()));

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

	/**
	 * Returns the adapter's own list, so the caller sees later toggles and selectAll changes.
	 */
	public List<Song> getSelectedSongs() {
		return selectedSongs;
	}

	/**
	 * Returns early on a null context; otherwise it needs an attached header view and a response
	 * with non-null data. Modes 0 and 3 load the cover URL, modes 1 and 2 load a bundled drawable,
	 * and any other mode leaves the image as it is.
	 */
	public void bindHeader(Context context, PlaylistResponse info, int currentMode) {
		if (context == null) return;

		View headerView = getHeaderLayout();
		ImageView sdv = headerView.findViewById(R.id.iv_aAw2);


		TextView tv = headerView.findViewById(R.id.sp_aDI9);
		tv.setText(info.getData().getPlaylist_desc());

		switch (currentMode) {
			case 0:
				ImageLoader.loadUrl(context, sdv, info.getData().getPlaylist_cover());
				break;
			case 1:
			case 2:
				ImageLoader.loadResource(context, sdv, R.drawable.poolsubscriptss);
				break;
			case 3:
				ImageLoader.loadUrl(context, sdv, info.getData().getPlaylist_cover());
				break;
		}


		this.setList(info.getData().getSongs_info());
	}
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}
	/**
	 * Passing true fills selectedSongs with all the data and marks each index true; passing false
	 * clears the songs but stores explicit false flags instead of removing the keys.
	 */
	public void selectAll(boolean select) {

		if (select) {
			selectedSongs.clear();
			selectedSongs.addAll(getData());

			for (int i = 0; i < getData().size(); i++) {
				   selectedPositions.put(i, true);
			}
		} else {
			selectedSongs.clear();

			for (int i = 0; i < getData().size(); i++) {
				selectedPositions.put(i, false);
			}
		}
		notifyDataSetChanged();
	}
	public void setVideoInfoMap(Map<String, DownloadBean> map) {
		this.videoInfoMap = map;
		notifyDataSetChanged();
	}
	public void setSelectionMode(boolean b) {
		this.selectionMode = b;
		notifyDataSetChanged();
	}
}
