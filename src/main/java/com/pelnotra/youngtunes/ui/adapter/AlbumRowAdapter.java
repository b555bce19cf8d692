/*
 * Binds a list of album entries to RecyclerView rows, each row showing the album cover plus up to
 * four item slots with cover image, rate, title and a play button. setAlbums copies entries into
 * the adapter's own list. onCreateViewHolder inflates one row layout, and AlbumViewHolder looks up
 * its views and sets the row width. onBindViewHolder hands each row to bindAlbum, which resets the
 * slots, fills them from the album's item list and attaches click handlers that notify the popup
 * callback before opening the album or an item's detail screen.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.V7bxBean;
import com.pelnotra.youngtunes.ui.popwindow.AdRecyclerPopup;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list; setAlbums replaces its contents rather than the reference, so
     * getItemCount and bindAlbum always read the same instance.
     */
    private List<V7bxBean.Qb7hBean> albums = new ArrayList<>();
    private OnItemActionListener listener;
    private LayoutInflater inflater;
    private Context context;
    private String title;
    /**
     * Screen size is read once at construction, so a rotation or resize afterwards does not change
     * the row width.
     */
    private final int screenWidth;
    private final int screenHeight;
    /**
     * Notified before navigation: onSelect when the album cover is tapped, onCancel when an item's
     * play button is tapped.
     */
    private final AdRecyclerPopup.Callback2 popListener;
    public interface OnItemActionListener {
        void onAction();
    }

    /**
     * The context must be an Activity if play buttons will be tapped, because their handlers cast
     * it to Activity and any other context throws ClassCastException on click.
     */
    public AlbumRowAdapter(Context context, AdRecyclerPopup.Callback2 listener) {
        this.context = context;
        screenWidth = DeviceInfo2.getScreenWidth(context);
        screenHeight = DeviceInfo2.getScreenHeight(context);
        this.popListener = listener;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base default, so every row has the same view type and onCreateViewHolder
        // needs no branching.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever builds AlbumViewHolder, so this check always passes; any
        // other holder type would be left unbound.
        if (holder instanceof AlbumViewHolder) {
            final AlbumViewHolder rowHolder = (AlbumViewHolder) holder;
            bindAlbum(rowHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the root's layout params are resolved.
        View view = inflater.inflate(R.layout.awaylibraryvl, parent, false);
        return new AlbumViewHolder(view);
    }

    /**
     * Caches the views of one row: the album cover and four numbered item slots, each with cover
     * image, badge, rate, title, play button and container; only slots 1 to 3 also have a frame.
     */
    private class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView albumCover;
        RelativeLayout albumLayout;
        ImageView cover1;
        TextView badge1;
        TextView rate1;
        TextView title1;
        LinearLayout play1;
        LinearLayout container1;
        RelativeLayout frame1;

        ImageView cover2;
        TextView rate2;
        TextView badge2;
        TextView title2;
        LinearLayout play2;
        LinearLayout container2;
        RelativeLayout frame2;

        ImageView cover3;
        TextView rate3;
        TextView badge3;
        TextView title3;
        LinearLayout play3;
        LinearLayout container3;
        RelativeLayout frame3;

        ImageView cover4;
        TextView rate4;
        TextView badge4;
        TextView title4;
        LinearLayout play4;
        LinearLayout container4;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumCover = itemView.findViewById(R.id.fl_atu5);
            albumLayout = itemView.findViewById(R.id.rv_aLP8);
            cover1 = itemView.findViewById(R.id.rv_aDn8);
            badge1 = itemView.findViewById(R.id.fl_arY4);
            rate1 = itemView.findViewById(R.id.ll_afm4);
            title1 = itemView.findViewById(R.id.iv_atq0);
            play1 = itemView.findViewById(R.id.sa_aBQ6);
            container1 = itemView.findViewById(R.id.rl_anA2);
            frame1 = itemView.findViewById(R.id.rl_aLO9);

            cover2 = itemView.findViewById(R.id.sa_arJ5);
            badge2 = itemView.findViewById(R.id.iv_ary5);
            rate2 = itemView.findViewById(R.id.rv_afl6);
            title2 = itemView.findViewById(R.id.rl_ask0);
            play2 = itemView.findViewById(R.id.rv_aBr6);
            container2 = itemView.findViewById(R.id.sp_ana9);
            frame2 = itemView.findViewById(R.id.fl_alo9);

            cover3 = itemView.findViewById(R.id.sa_apK9);
            badge3 = itemView.findViewById(R.id.btn_aCP7);
            rate3 = itemView.findViewById(R.id.sp_ahY2);
            title3 = itemView.findViewById(R.id.sa_aCU7);
            play3 = itemView.findViewById(R.id.sp_adh1);
            container3 = itemView.findViewById(R.id.btn_aHA8);
            frame3 = itemView.findViewById(R.id.ll_ahn5);

            cover4 = itemView.findViewById(R.id.iv_aoc6);
            badge4 = itemView.findViewById(R.id.sp_aRJ2);
            rate4 = itemView.findViewById(R.id.rv_asP0);
            title4 = itemView.findViewById(R.id.ll_abB4);
            play4 = itemView.findViewById(R.id.rv_aIF8);
            container4 = itemView.findViewById(R.id.iv_adZ7);

            // Each row takes a quarter of the screen width
            itemView.getLayoutParams().width = screenWidth/4;

            int versions = screenWidth;
        }

        /**
         * Gives the layout the given width and a 2:3 width-to-height ratio using integer division,
         * e.g. width 200 gives height 300, and gives the linear layout the same width with a
         * height that wraps its content.
         */
        private void resizeLayouts(int width,RelativeLayout layout,LinearLayout linearLayout) {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width * 3 / 2;
            layout.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams4 = linearLayout.getLayoutParams();
            layoutParams4.width = width;
            layoutParams4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearLayout.setLayoutParams(layoutParams4);
        }
    }

    /**
     * Fills one row from albums[position]; it runs on every bind because holders are reused across
     * positions.
     */
    private void bindAlbum(AlbumViewHolder holder, final int position) {

        final V7bxBean.Qb7hBean album = albums.get(position);
        // Recycled holders keep the last row's state. Play buttons, containers and badges are hidden
        // first and shown again only for slots this album fills, so two entries show slots 1 and 2 only.
        holder.play1.setVisibility(View.INVISIBLE);
        holder.play2.setVisibility(View.INVISIBLE);
        holder.play3.setVisibility(View.INVISIBLE);
        holder.play4.setVisibility(View.INVISIBLE);
        holder.container1.setVisibility(View.INVISIBLE);
        holder.container2.setVisibility(View.INVISIBLE);
        holder.container3.setVisibility(View.INVISIBLE);
        holder.container4.setVisibility(View.INVISIBLE);
        holder.badge1.setVisibility(View.INVISIBLE);
        holder.badge2.setVisibility(View.INVISIBLE);
        holder.badge3.setVisibility(View.INVISIBLE);
        holder.badge4.setVisibility(View.INVISIBLE);
        ImageLoader.display(AppContext.getContext(),
                holder.albumCover,
                album.ccover,
                R.drawable.poolsubscriptss);
        // The listener captures this row's album, so a tap opens the album bound here: popListener
        // is told first, then UIHelper opens the album with its id, name and cover.
        holder.albumCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popListener.onSelect();
                UIHelper.openAlbum(context,album.cid, album.cname, album.ccover );
            }
        });

        // The index picks the slot: entries 0 to 3 fill slots 1 to 4, and later entries match no
        // branch and are skipped. An album with six items shows four slots, and one with none
        // shows only its cover.
        for (int ss = 0; ss < album.cmlist.size(); ss++) {

        // Declared final inside the loop so each play listener keeps its own item rather than the
        // last one seen.
        final V7bxBean.Sv1nBean item = album.cmlist.get(ss);
            if (ss == 0 ) {
                holder.badge1.setVisibility(View.VISIBLE);
                holder.rate1.setText(item.rate);
                holder.title1.setText(item.title);
                ImageLoader.loadCover(AppContext.getContext(),
                        holder.cover1,
                        item.cover,
                        R.drawable.poolsubscriptss);
                holder.container1.setVisibility(View.VISIBLE);
                // Tapping play tells popListener to cancel, then opens this item's detail screen
                // with its id and title; the context is cast to Activity here.
                holder.play1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popListener.onCancel();
                        UIHelper.openMovieDetail((Activity) context, item.id, item.title, 1, 15,"","",false);
                    }
                });
                holder.play1.setVisibility(View.VISIBLE); }
            else if (ss == 1 ) {
                holder.badge2.setVisibility(View.VISIBLE);
                holder.rate2.setText(item.rate);
                holder.title2.setText(item.title);
                ImageLoader.loadCover(AppContext.getContext(),
                        holder.cover2,
                        item.cover,
                        R.drawable.poolsubscriptss);
                holder.container2.setVisibility(View.VISIBLE);
                holder.play2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popListener.onCancel();
                        UIHelper.openMovieDetail((Activity) context, item.id, item.title, 1, 15,"","",false);

                    }
                });
                holder.play2.setVisibility(View.VISIBLE); }
            else if (ss == 2 ) {
                holder.badge3.setVisibility(View.VISIBLE);
                holder.rate3.setText(item.rate);
                holder.title3.setText(item.title);
                ImageLoader.loadCover(AppContext.getContext(),
                        holder.cover3,
                        item.cover,
                        R.drawable.poolsubscriptss);
                holder.container3.setVisibility(View.VISIBLE);
                holder.play3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popListener.onCancel();
                        UIHelper.openMovieDetail((Activity) context, item.id, item.title, 1, 15,"","",false);
                    }
                });
                holder.play3.setVisibility(View.VISIBLE); }
            else if (ss == 3 ) {
                holder.badge4.setVisibility(View.VISIBLE);
                holder.rate4.setText(item.rate);
                holder.title4.setText(item.title);
                ImageLoader.loadCover(AppContext.getContext(),
                        holder.cover4,
                        item.cover,
                        R.drawable.poolsubscriptss);
                holder.container4.setVisibility(View.VISIBLE);
                holder.play4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popListener.onCancel();
                        UIHelper.openMovieDetail((Activity) context, item.id, item.title, 1, 15,"","",false);
                    }
                });
                holder.play4.setVisibility(View.VISIBLE); }

        }

    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the entries are copied in, so
     * later changes to the caller's list don't reach the adapter. No notify call is made, so the
     * caller must refresh the RecyclerView.
     */
    public void setAlbums(List<V7bxBean.Qb7hBean> albums ) {
        if (albums!=null) {
            this.albums.clear();
            this.albums.addAll(albums);
        }
    }


    public void setListener(OnItemActionListener listener ) {
        this.listener = listener;
    }

    public void setTitle(String title ) {
        this.title = title;
    }

}
