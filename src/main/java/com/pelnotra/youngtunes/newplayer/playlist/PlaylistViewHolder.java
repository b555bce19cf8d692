/*
 * Caches the seven child views of one playlist row, looked up by id once when the holder is built,
 * so PlaylistItemPresenter.bindView reads fields instead of searching the view tree. Any id
 * missing from the inflated layout leaves its field null.
 */
package com.pelnotra.youngtunes.newplayer.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class PlaylistViewHolder extends RecyclerView.ViewHolder {

    public final View container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView uploaderView;
    public final ImageView thumbnailView;
    public final ImageView menuButton;
    public final IconView statusView;

    public PlaylistViewHolder(final View view) {
        super(view);
        container = view.findViewById(R.id.fl_aJy7);
        titleView = view.findViewById(R.id.iv_arc0);
        subtitleView = view.findViewById(R.id.rv_asO6);
        uploaderView = view.findViewById(R.id.rl_ajd3);
        thumbnailView = view.findViewById(R.id.ll_arl5);
        menuButton = view.findViewById(R.id.btn_ahb7);
        statusView = view.findViewById(R.id.rv_ajb2);
    }
}
