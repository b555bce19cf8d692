/*
 * Shows movies as poster tiles whose size comes from the screen width, giving four tiles per row
 * width. Tapping a tile reports an event tagged with the source type and name given to the
 * constructor, then opens movie detail for that id. setMovies copies entries into the adapter's
 * own list but does not refresh it.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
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
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    /**
     * Never null: it starts empty and is only cleared and refilled.
     */
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private LayoutInflater inflater;
    private MovieAdapter2.ClickListener clickListener;
    /**
     * Read once at construction and used by every holder to size its tile.
     */
    private final int screenWidth;
    private String sourceType;
    private String sourceName;

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public void setClickListener(MovieAdapter2.ClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }

    public MovieAdapter2 (Activity a, String s, String n){
        activity = a;
        screenWidth = DeviceInfo2.getScreenWidth(a);
        sourceType = s;
        sourceName = n;
    }

    /**
     * The argument must be non-null, because addAll reads it. The caller must notify the adapter
     * afterwards, since nothing here triggers a redraw.
     */
    public void setMovies(@NonNull List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies){
        this.movies.clear();
        this.movies.addAll(movies);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(inflater == null) inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder holder = null;
        View v;
        // There is only one row kind, so every view type inflates the same layout.
        v = inflater.inflate(R.layout.restconceptgrd, parent, false);
        holder = new MovieAdapter2.MovieHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
         if (viewHolder instanceof MovieAdapter2.MovieHolder) {
            bindMovie(((MovieAdapter2.MovieHolder)viewHolder), position);
        }
    }


    private void bindMovie(MovieAdapter2.MovieHolder holder, int position){
        final MovieListBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);

        holder.title.setText(movie.getTitle());


        // Loads the cover through the application context, with a fixed placeholder drawable set
        // for the poster.
        ImageLoader.loadWithPlaceholder(AppContext.getContext(),
                holder.poster,
                movie.getCover(),
                R.drawable.poolsubscriptss);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported before navigation and carries this adapter's source type
                // and name along with the movie's id and title.
                EventReporter.reportQuadStringEvent(3, sourceType, sourceName, movie.getId(),movie.getTitle());

                UIHelper.openMovieDetail(activity, movie.getId(), movie.getTitle(), movie.getCover());
            }
        });
    }

    private class MovieHolder extends RecyclerView.ViewHolder{

        ImageView poster;
        TextView title;
        RelativeLayout posterContainer;
        LinearLayout infoContainer;
        View rootView;

        public MovieHolder(@NonNull View itemView) {
            super(itemView);
            posterContainer = itemView.findViewById(R.id.iv_aqX5);
            poster = itemView.findViewById(R.id.fl_atu5);
            title = itemView.findViewById(R.id.sp_ajl7);
            infoContainer = itemView.findViewById(R.id.ll_aIn1);
            rootView = itemView;
            int gPadding = 40;
               // Four gaps of 40 pixels are subtracted before splitting the width four ways. A
               // 1080-pixel screen gives (1080 - 160) / 4 = 230 for the width and 230 * 268 / 182
               // = 338 for the height. Multiplying before dividing keeps the 268:182 ratio from
               // being truncated early.
               int imgWidth = (screenWidth - (4*gPadding))  / 4;
                ViewGroup.LayoutParams layoutParams = posterContainer.getLayoutParams();
                layoutParams.width = (imgWidth) ;
                layoutParams.height = (imgWidth * 268 / 182) ;
                posterContainer.setLayoutParams(layoutParams);

                // The text area matches the poster width so the title lines up under it, and it
                // fills the parent's height.
                ViewGroup.LayoutParams layoutParams2 = infoContainer.getLayoutParams();
                layoutParams2.width = (imgWidth) ;
                layoutParams2.height = (ViewGroup.LayoutParams.MATCH_PARENT) ;
                infoContainer.setLayoutParams(layoutParams2);
        }
    }

}
