/*
 * Shows WebsiteBean entries as rows, each with a title and one of eight cover icons picked by the
 * bean's cover index. Tapping a row sends a count event, then opens the bean's url with an
 * ACTION_VIEW intent. The event's index comes from matching the row name against seven resolved
 * strings. setItems copies the given list into the adapter's own list and does not notify, so
 * callers must refresh the adapter afterwards. The inflater is created from the stored context on
 * the first onCreateViewHolder call and reused after that.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.FilterItemBean;
import com.pelnotra.youngtunes.data.bean.WebsiteBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems replaces this list's contents rather than the reference, so the list returned by
     * getItems stays the same object across updates and reflects later setItems calls.
     */
    private List<WebsiteBean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemClickListener listener;

    public List<WebsiteBean> getItems() {
        return items;
    }

    private final int screenWidth;


    public CategoryAdapter(Context context) {
        this.context = context;
        screenWidth = (DeviceInfo2.getScreenWidth(context));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only builds CategoryViewHolder, so every holder it produced takes
        // this branch.
        if (viewHolder instanceof CategoryAdapter.CategoryViewHolder) {
            bindCategory((CategoryAdapter.CategoryViewHolder) viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        // The parent is passed so the row's XML layout params are resolved against it, while
        // attachToRoot false leaves attaching the view to RecyclerView.
        View view = layoutInflater.inflate(R.layout.deskrrow, viewGroup, false);

        return new CategoryViewHolder(view);
    }


    private void bindCategory(CategoryAdapter.CategoryViewHolder holder, int pos) {
        final WebsiteBean category = items.get(pos);
        holder.titleText.setText(category.name);

        // A cover value outside 0 to 7 matches no case, so the icon is left as it was, which on a
        // recycled holder is the previous row's icon.
        switch (category.cover) {
            case 0:
                holder.cover.setMyImageDrawable(276);
                break;

            case 1:
                holder.cover.setMyImageDrawable(178);
                break;

            case 2:
                holder.cover.setMyImageDrawable(314);
                break;
            case 3:
                holder.cover.setMyImageDrawable(385);
                break;
            case 4:
                holder.cover.setMyImageDrawable(211);
                break;
            case 5:
                holder.cover.setMyImageDrawable(117);
                break;
            case 6:
                holder.cover.setMyImageDrawable(245);
                break;
            case 7:
                holder.cover.setMyImageDrawable(558);
                break;
        }

        // A new listener replaces the old one on every bind, capturing this position's bean, so a
        // recycled row always reports and opens the entry it currently shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from resolving strings or reporting is caught here, so the URL
                // below is still opened.
                try {
                    String a = StringResolver.getInstance().getString(1130);
                    String b = StringResolver.getInstance().getString(1115);
                    String c = StringResolver.getInstance().getString(1127);
                    String d = StringResolver.getInstance().getString(1125);
                    String e = StringResolver.getInstance().getString(1114);
                    String f = StringResolver.getInstance().getString(1120);
                    String g = StringResolver.getInstance().getString(82);

                    // Map the clicked site name to its report index; a later match wins
                    int resNmae = 0;
                    if (category.name.equals(a)) {
                        resNmae = 3;
                    }

                    if (category.name.equals(b)) {
                        resNmae = 4;
                    }

                    if (category.name.equals(c)) {
                        resNmae = 2;
                    }
                    if (category.name.equals(d)) {
                        resNmae = 5;
                    }
                    if (category.name.equals(e)) {
                        resNmae = 6;
                    }

                    if (category.name.equals(f)) {
                        resNmae = 1;
                    }

                    if (category.name.equals(g)) {
                        resNmae = 7;
                    }

                    // The event type is the fixed "2". The index stays 0 when the name matches
                    // none of the seven strings, for example a name equal to f alone sends 1.
                    EventReporter.reportCountEvent("2", resNmae);
                } catch (Exception ex) {

                }
                // Runs outside the try, so the url opens whether or not reporting succeeded.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(category.url)));
            }
        });
    }

    /**
     * A null list is ignored and the current rows are kept. Otherwise the entries are copied, so
     * later changes to the caller's list only show after another setItems call.
     */
    public void setItems(List<WebsiteBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * Keeps the title, the cover icon and the root view. The root view is the one that receives
     * the row click in bindCategory.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        IconView cover;


        View rootView;


        public CategoryViewHolder(View view) {
            super(view);

            rootView = view;

            titleText = view.findViewById(R.id.btn_aPt7);
            cover = view.findViewById(R.id.fl_aEC5);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FilterItemBean filterItem);
    }


    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

}
