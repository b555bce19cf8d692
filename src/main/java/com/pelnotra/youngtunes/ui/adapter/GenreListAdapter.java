/*
 * Shows a list of genre names in a RecyclerView, each row over a colored bar picked by its
 * position. setData supplies the list, and the setters store the tag and type that every click
 * sends on. A row click opens GenreListActivity with the tag, the genre's id and the type as
 * extras, then sends two analytics reports. If the constructor gets a null context, the context is
 * taken from the parent view when the first row is created, and it is later used to start
 * activities.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.GenreInfoBean;
import com.pelnotra.youngtunes.mvc.model.GenreResponseBean;
import com.pelnotra.youngtunes.ui.activity.GenreListActivity;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;

import java.util.List;

public class GenreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once, on the first onCreateViewHolder call, and reused for every later row.
     */
    private LayoutInflater inflater;
    private GenreResponseBean genreResponse;
    private List<GenreInfoBean> genres;
    private Context context;
    /**
     * Written by both setSourceTag and setCategoryName, so whichever of them runs last decides the
     * tag sent with each click.
     */
    private String sourceTag;
    /**
     * Written by both setSourceType and setCategoryId; the last call wins.
     */
    private int sourceType;

    public  GenreListAdapter(Context context){
        this.context=context;
    }

    public void setSourceTag(String sourceTag){
        this.sourceTag=sourceTag;
    }

    public void setSourceType(int sourceType){
        this.sourceType=sourceType;
    }

    /** The category the genres belong to: its name tags the reports and the pages opened. */
    public void setCategoryName(String categoryName){
        // Writes the same field as setSourceTag, so calling both leaves only the later value.
        this.sourceTag=categoryName;
    }

    public void setCategoryId(int categoryId){
        // Writes the same field as setSourceType.
        this.sourceType=categoryId;
    }

    @Override
    public int getItemCount() {
        // The list stays null until setData runs, so the adapter shows no rows before that.
        if(genres==null){
            return 0;
        }
        return genres.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates GenreViewHolder, so the
        // cast holds.
        GenreViewHolder holder = (GenreViewHolder) viewHolder;

        GenreInfoBean item = genres.get(position);

        try {
            holder.genreName.setText(item.genres_name);

            // Colors repeat every nine rows, and exactly one branch matches any position. For
            // example, position 10 gives 10 % 9 = 1 and gets the same color as position 1.
            if(position%9 == 0){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.sp_aeO));
            }
            if(position%9 == 1){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.ll_alI));
            }
            if(position%9 == 2){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.rv_apl));
            }
            if(position%9 == 3){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.btn_apo));
            }
            if(position%9 == 4){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.rv_aLn));
            }
            if(position%9 == 5){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.ll_apW));
            }
            if(position%9 == 6){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.fl_apZ));
            }
            if(position%9 == 7){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.fl_aOp));
            }
            if(position%9 == 8){
                holder.getColorBar().setBackgroundColor(AppContext.getColor(R.color.ll_aOr));
            }

        }catch (Exception e){

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Falls back to the parent's context so inflation and the click's startActivity still have
        // a context.
        if (context == null) {
            context = viewGroup.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Passes false for attachToRoot because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.ontocontactncod, viewGroup, false);
        return new GenreViewHolder(itemView);
    }

    /**
     * Only the reference is kept and no notify call is made here, so the list refreshes only when
     * the caller notifies the adapter.
     */
    public void setData(List<GenreInfoBean> genres) {
        this.genres = genres;
    }

    private class GenreViewHolder extends RecyclerView.ViewHolder {

        public final TextView genreName;
        private final View rootView;
        private final LinearLayout colorBar;

        public LinearLayout getColorBar() {
            return colorBar;
        }

        public GenreViewHolder(View itemView) {
            super(itemView);
            rootView =itemView;
            genreName = (TextView) itemView.findViewById(R.id.sp_ajl7);
            colorBar = (LinearLayout) itemView.findViewById(R.id.ll_arx6);
            setupClickListener();
        }

        private void setupClickListener() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position from the last layout pass indexes the current genres list, so
                    // the click finds the genre now bound to this row.
                    int position = getLayoutPosition();
                    GenreInfoBean bean = genres.get(position);
                    Intent intent = new Intent(context, GenreListActivity.class);
                    // A fixed value of 2, sent under a decoded key like the other extras.
                    intent.putExtra(StringDecoder.decode("", ""),2);
                    intent.putExtra(StringDecoder.decode("", ""),sourceTag);
                    intent.putExtra(StringDecoder.decode("", ""),bean.id);
                    intent.putExtra(StringDecoder.decode("", ""),sourceType);
                    context.startActivity(intent);

                    // Reads the static country code at click time, not at bind time.
                    EventReporter.reportGenreClick(6,bean.genres_name,sourceTag, CountryRadioFragment.countryCode);
                    EventReporter.reportGenreOpen(sourceType,CountryRadioFragment.countryCode,sourceTag,1,sourceTag);
                }
            });


        }
    }
}
