/*
 * Builds the home screen as a vertical list of sections, where each SectionBean becomes one row
 * whose view type is the bean's type field. onCreateViewHolder turns that type into one of five
 * holders, and onBindViewHolder picks a bind method by holder class. Each section holder owns a
 * nested RecyclerView and adapter, which every bind refills with the bean's genres_data or info.
 * Clicking a section's container starts GenreActivity or RadioListActivity with the bean's type
 * and title, and clicking the header's icon starts SearchActivity. The info and district handlers
 * first call selectCategory, which stores a category number in shared adapter state that the same
 * handler then puts into its intent.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.ui.activity.RadioListActivity;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.ui.activity.GenreActivity;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May start null. onCreateViewHolder fills it from the parent view before any holder is built,
     * because holder constructors and click handlers both read this field.
     */
    private Context context;
    /**
     * Owned by the adapter. setItems replaces the contents of this list rather than the reference,
     * so the caller's list is not kept.
     */
    private List<SectionBean> items = new ArrayList<>();
    /**
     * Created on the first onCreateViewHolder call and reused for every later row.
     */
    private LayoutInflater inflater;
    /**
     * Holds the last category picked by selectCategory. It starts at 0 and keeps its old value
     * when a title matches none of the known strings.
     */
    private int category = 0;

    public HomeMenuAdapter(Context context) {
        this.context = context;
    }

    // Maps the section title to a category and reports the selection.
    public void selectCategory(SectionBean bean){
        // The seven candidate titles are looked up through StringResolver by index on every call,
        // not cached.
        final String titleForCategory1 = StringResolver.getInstance().getString(101);
        final String titleForCategory4 = StringResolver.getInstance().getString(646);
        final String titleForCategory5 = StringResolver.getInstance().getString(654);
        final String titleForCategory6 = StringResolver.getInstance().getString(499);
        final String titleForCategory2 = StringResolver.getInstance().getString(367);
        final String titleForCategory3 = StringResolver.getInstance().getString(429);
        final String titleForCategory9 = StringResolver.getInstance().getString(370);

        // The checks are independent ifs, not else-if, so if two resolved titles were equal the
        // later check would win. Example: a title equal to string 646 sets category 4 and reports
        // code 11 with an empty second argument, the title and the current country code.
        if(bean.title.equals(titleForCategory1)){
            category = 1;
            EventReporter.reportTriStrings(1, "", bean.title, CountryRadioFragment.countryCode);
        }
        if(bean.title.equals(titleForCategory4)){
            category = 4;
            EventReporter.reportTriStrings(11, "", bean.title, CountryRadioFragment.countryCode);
        }
        if(bean.title.equals(titleForCategory5)){
            category = 5;
            EventReporter.reportTriStrings(13, "", bean.title, CountryRadioFragment.countryCode);
        }
        if(bean.title.equals(titleForCategory6)){
            category = 6;
            EventReporter.reportTriStrings(15, "", bean.title, CountryRadioFragment.countryCode);
        }
        if(bean.title.equals(titleForCategory2)){
            category = 2;
            EventReporter.reportTriStrings(5, "", bean.title, CountryRadioFragment.countryCode);
        }
        if(bean.title.equals(titleForCategory3)){
            category = 3;
            EventReporter.reportTriStrings(9, "", bean.title, CountryRadioFragment.countryCode);
        }
        if(bean.title.equals(titleForCategory9)){
            category = 9;
            EventReporter.reportTriStrings(21, "", bean.title, CountryRadioFragment.countryCode);
        }
    }

    public void setItems(List<SectionBean> items){
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list there is no position to read, so the default type is returned.
        // Otherwise the bean's type drives the switch in onCreateViewHolder.
        if (items.size() > 0){
            return items.get(position).type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class, not the view type, selects the bind method, so types 0 and 1 both
        // bind as an info list.
        if (viewHolder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) viewHolder, position);
        }
        if (viewHolder instanceof GenreGridViewHolder) {
            bindGenreSection((GenreGridViewHolder) viewHolder, position);
        }
        if (viewHolder instanceof AltGenreGridViewHolder) {
            bindAltGenreSection((AltGenreGridViewHolder) viewHolder, position);
        }
        if (viewHolder instanceof InfoListViewHolder) {
            bindInfoSection((InfoListViewHolder) viewHolder, position);
        }
        if (viewHolder instanceof DistrictListViewHolder) {
            bindDistrictSection((DistrictListViewHolder) viewHolder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Falls back to the parent's context so that the inner holders, which build their
        // LayoutManager and nested adapter from this field, get a non-null context.
        if (context == null) {
            context = viewGroup.getContext();
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        RecyclerView.ViewHolder vh = null;
        // Types map as -1 header, 0 and 1 info list, 2 genre grid, 3 alternate genre grid and 11
        // district list. All section types inflate the same row layout and differ only in holder
        // class.
        switch (i) {
            case 3:
                vh = new AltGenreGridViewHolder(inflater.inflate(R.layout.weekwelcomextnd, viewGroup, false));
                break;
            case 2:
                vh = new GenreGridViewHolder(inflater.inflate(R.layout.weekwelcomextnd, viewGroup, false));
                break;
            case 1:
                vh = new InfoListViewHolder(inflater.inflate(R.layout.weekwelcomextnd, viewGroup, false));
                break;
            case 0:
                vh = new InfoListViewHolder(inflater.inflate(R.layout.weekwelcomextnd, viewGroup, false));
                break;
            case 11:
                vh = new DistrictListViewHolder(inflater.inflate(R.layout.weekwelcomextnd, viewGroup, false));
                break;
            case -1:
                // Only the header uses its own layout.
                vh = new HeaderViewHolder(inflater.inflate(R.layout.cellconceptgrd, viewGroup, false));
                break;
        }
        return vh;
    }
    
    private void bindGenreSection(GenreGridViewHolder holder, int position) {
        // The bean is captured as a final local so the click handler opens the row bound at this
        // time. Each rebind replaces the listener.
        final SectionBean bean = items.get(position);
        holder.moreLabel.setVisibility(View.VISIBLE);
        holder.title.setText(bean.title);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries the section type, the title and the fixed value 8, which is
                // the same source type given to the nested adapter below. The handler then reports
                // code 7.
                Intent intent = new Intent(context, GenreActivity.class);
                intent.putExtra(StringResolver.resolve("", ""), bean.type);
                intent.putExtra(StringResolver.resolve("", ""), bean.title);
                intent.putExtra(StringResolver.resolve("", ""), 8);
                context.startActivity(intent);
                EventReporter.reportTriStrings(7, "", bean.title, CountryRadioFragment.countryCode);
            }
        });

        // The nested adapter lives as long as the holder, so each bind overwrites its data, name
        // and source type and forces a full refresh.
        holder.adapter.setData(bean.genres_data);
        holder.adapter.setCategoryName(bean.title);
        holder.adapter.setSourceType(8);
        holder.adapter.notifyDataSetChanged();
    }

    private void bindInfoSection(InfoListViewHolder holder, int position) {
        final SectionBean bean = items.get(position);
        holder.moreLabel.setVisibility(View.VISIBLE);
        holder.title.setText(bean.title);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call must come before the extras are built, because it updates category,
                // which is then put into the intent. Without it the intent would carry the
                // category of an earlier click, or 0.
                selectCategory(bean);
                Intent intent = new Intent(context, RadioListActivity.class);
                intent.putExtra(StringResolver.resolve("", ""), bean.type);
                intent.putExtra(StringResolver.resolve("", ""), bean.title);
                // Concatenating with an empty string sends the id in its string form, so id 42
                // becomes "42".
                intent.putExtra(StringResolver.resolve("", ""), bean.id + "");
                intent.putExtra(StringResolver.resolve("", ""), category);
                context.startActivity(intent);
            }
        });
        holder.adapter.setData(bean.info);
        holder.adapter.setCategory(bean.title);
        holder.adapter.notifyDataSetChanged();

    }

    private void bindDistrictSection(DistrictListViewHolder holder, int position) {
        final SectionBean bean = items.get(position);

        holder.moreLabel.setVisibility(View.VISIBLE);
        holder.title.setText(bean.title);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same flow as bindInfoSection.
                selectCategory(bean);
                Intent intent = new Intent(context, RadioListActivity.class);
                intent.putExtra(StringResolver.resolve("", ""), bean.type);
                intent.putExtra(StringResolver.resolve("", ""), bean.title);
                // Unlike the info section, this sends a fixed string in place of the bean's id.
                intent.putExtra(StringResolver.resolve("", ""), "district_no");
                intent.putExtra(StringResolver.resolve("", ""), category);
                context.startActivity(intent);
            }
        });
        holder.adapter.setData(bean.info);
        holder.adapter.setCategory(bean.title);
        holder.adapter.notifyDataSetChanged();
    }

    private void bindHeader(HeaderViewHolder holder, int position) {
        // Only a click listener is set here. The header's label text is set once when the holder
        // is built, not on each bind.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // The fixed value 3 is the only extra.
                intent.putExtra(StringResolver.resolve("", ""), 3);
                context.startActivity(intent);
            }
        });
    }

    private void bindAltGenreSection(AltGenreGridViewHolder holder, int position) {
        final SectionBean bean = items.get(position);
        holder.moreLabel.setVisibility(View.VISIBLE);
        holder.title.setText(bean.title);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors bindGenreSection but uses the value 7 both in the intent and as the
                // nested adapter's source type, and reports code 17.
                Intent intent = new Intent(context, GenreActivity.class);
                intent.putExtra(StringResolver.resolve("", ""), bean.type);
                intent.putExtra(StringResolver.resolve("", ""), bean.title);
                intent.putExtra(StringResolver.resolve("", ""), 7);
                context.startActivity(intent);
                EventReporter.reportTriStrings(17, "", bean.title, CountryRadioFragment.countryCode);
            }
        });
        holder.adapter.setData(bean.genres_data);
        holder.adapter.setCategoryName(bean.title);
        holder.adapter.setSourceType(7);
        holder.adapter.notifyDataSetChanged();
    }
    

    /**
     * The search header row. Its constructor looks up the icon and label, and fills the label from
     * string 87.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        View icon;
        TextView label;

        public HeaderViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_aSX6);
            label = (TextView)view.findViewById(R.id.rl_aOp0);
            label.setText(StringResolver.getInstance().getString(87));
        }
    }

    /**
     * Identical in structure to InfoListViewHolder: a vertical list backed by its own
     * RadioAdapter2, created once per holder and reused by each bind.
     */
    private class DistrictListViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        TextView moreLabel;
        RecyclerView recyclerView;
        RadioAdapter2 adapter;

        public DistrictListViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.sp_ajl7);
            container = view.findViewById(R.id.sa_aPX7);
            moreLabel = view.findViewById(R.id.sa_abs8);
            recyclerView = view.findViewById(R.id.sa_aLR2);
            // Inner holder classes read the outer context field, which onCreateViewHolder has
            // already set by this point.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new RadioAdapter2(context);
            recyclerView.setAdapter(adapter);

            // The more label's text comes from string 270 once per holder. Binds only set its
            // visibility.
            moreLabel.setText(StringResolver.getInstance().getString(270));
        }
    }
    
        /**
         * Used for view types 0 and 1. It finds the same view ids as the other section holders
         * because all of them inflate the same layout.
         */
        private class InfoListViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        TextView moreLabel;
        RecyclerView recyclerView;
        RadioAdapter2 adapter;

        public InfoListViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.sp_ajl7);
            container = view.findViewById(R.id.sa_aPX7);
            moreLabel = view.findViewById(R.id.sa_abs8);
            recyclerView = view.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new RadioAdapter2(context);
            recyclerView.setAdapter(adapter);

            moreLabel.setText(StringResolver.getInstance().getString(270));
        }
    }
    /**
     * The grid holder for type 2. Its GenreListAdapter receives genres_data, the section name and
     * source type 8 on each bind.
     */
    private class GenreGridViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        TextView moreLabel;
        RecyclerView recyclerView;
        GenreListAdapter adapter;

        public GenreGridViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.sp_ajl7);
            container = view.findViewById(R.id.sa_aPX7);
            moreLabel = view.findViewById(R.id.sa_abs8);
            recyclerView = view.findViewById(R.id.sa_aLR2);
            // Lays out the nested genre items in three columns.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            adapter = new GenreListAdapter(context);
            recyclerView.setAdapter(adapter);

            moreLabel.setText(StringResolver.getInstance().getString(270));
        }
    }

    /**
     * Same views and three-column grid as GenreGridViewHolder. Only its bind method, with source
     * value 7 and report code 17, tells it apart.
     */
    private class AltGenreGridViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        TextView moreLabel;
        RecyclerView recyclerView;
        GenreListAdapter adapter;

        public AltGenreGridViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.sp_ajl7);
            container = view.findViewById(R.id.sa_aPX7);
            moreLabel = view.findViewById(R.id.sa_abs8);
            recyclerView = view.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            adapter = new GenreListAdapter(context);
            recyclerView.setAdapter(adapter);

            moreLabel.setText(StringResolver.getInstance().getString(270));
        }
    }
}
