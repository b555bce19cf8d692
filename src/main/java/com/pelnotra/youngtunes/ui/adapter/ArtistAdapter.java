/*
 * Displays artists as a list of rows, each with a cover image and a name, and passes the tapped
 * artist to an optional listener. Items are copied into the adapter's own list by setArtists.
 * Every row uses one layout and one holder type. Binding fills the row and attaches a click
 * handler. The handler looks up the artist again when the row is tapped.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter and never replaced. setArtists clears it and copies the caller's items
     * into it, so later changes to the caller's list do not show here.
     */
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> artists = new ArrayList<>();
    private Activity activity;
    /**
     * May stay null. In that case the click handler does nothing when a row is tapped.
     */
    private ArtistClickListener listener;
    private final int screenWidth;

    public interface ArtistClickListener {
        void onItemClick(MovieListBean.DataBeanX.DataBean.Movies20Bean movie);
    }

    public ArtistAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first holder and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView = inflater.inflate(R.layout.flowshld, parent, false);
        return new ArtistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArtistViewHolder) {
            bindArtist((ArtistViewHolder) holder, position);
        }
    }

    private void bindArtist(ArtistViewHolder holder, int position) {
        MovieListBean.DataBeanX.DataBean.Movies20Bean movie = artists.get(position);
        // A null entry returns before any view is touched. The recycled row then keeps the name
        // and image from whatever it showed before.
        if(movie==null){
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so a missing cover or name reaches the
        // views as "" rather than null.
        String imgUrl = TextUtils.isEmpty(movie.getCover())?"":movie.getCover();
        String name = TextUtils.isEmpty(movie.getArtist_name())?"":movie.getArtist_name();
        holder.nameText.setText(name);
        // The image load uses the context from AppContext rather than the adapter's activity, with
        // the given drawable as the placeholder.
        ImageLoader.loadImage(AppContext.getContext(), holder.coverView, imgUrl, R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(listener!=null){
                   // The item is looked up again at tap time by the holder's adapter position, not
                   // taken from the bind position.
                   int adapterPosition = holder.getAdapterPosition();
                   if (adapterPosition == RecyclerView.NO_POSITION) {
                       return;
                   }
                   // The entry read here can be null, and it is passed to the listener unchanged.
                   MovieListBean.DataBeanX.DataBean.Movies20Bean movie = artists.get(adapterPosition);
                   listener.onItemClick(movie);
               }
            }
        });
    }

    /**
     * A null argument keeps the current items. Neither branch calls notifyDataSetChanged, so the
     * caller has to refresh the view after this.
     */
    public void setArtists(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> artists) {
        if (artists != null) {
            this.artists.clear();
            this.artists.addAll(artists);
        }
    }

    public void setListener(ArtistClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.artists.size();
    }

    /**
     * Returns the base value, so all rows share one view type and onBindViewHolder's instanceof
     * check holds for every holder made here.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private class ArtistViewHolder extends RecyclerView.ViewHolder {
        private IconView coverView;
        private TextView nameText;

        public ArtistViewHolder(View view) {
            super(view);
            coverView = (IconView) view.findViewById(R.id.fl_atu5);
            nameText = (TextView) view.findViewById(R.id.sp_ajl7);
        }
    }
}
