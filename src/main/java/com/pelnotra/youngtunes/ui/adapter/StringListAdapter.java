/*
 * Shows a RecyclerView of rows, each a list of strings, as one line of text built from two fields
 * of that list. Tapping a row passes the whole list to the registered OnItemClickListener. setRows
 * copies the data in, onCreateViewHolder inflates the row layout, and bindRow composes the text
 * and the click handler. The ItemActionListener interface is declared here, but this class never
 * calls it.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<List<String>> rows = new ArrayList<List<String>>();
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * Callback invoked when a row of this adapter has been clicked.
     */
    public interface OnItemClickListener {

        /**
         * Called when a row has been clicked.
         *
         * @param list     The row item data list
         */
        void onItemClick(List<String> list);
    }

    /** Hands on the tapped text (StringListAdapter2's rows). */
    public interface ItemActionListener {
        void onTextChosen(String text);
    }

    public StringListAdapter(Context context) {
        super();
        this.context = context;
    }


    /**
     * Copies the elements into the adapter's own list and sends no change notification. A null
     * argument makes addAll throw.
     */
    public void setRows(List<List<String>> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
    }

    /**
     * Passing null turns row taps into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RowViewHolder) {
            bindRow((RowViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View root = inflater.inflate(R.layout.flowclnt, parent, false);
        return new RowViewHolder(root);
    }

    private void bindRow(RowViewHolder holder, int position) {
        // Each row needs at least four entries, or get(3) throws. For example, ["a", "Rock", "x",
        // "12"] shows as "Rock (12)".
        final List<String> row = rows.get(position);
        String name = row.get(1);
        String count = row.get(3);
        holder.titleText.setText(name + " (" + count + ")");
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives taps.
                if (listener != null) {
                    listener.onItemClick(row);
                }
            }
        });
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View rowView;

        public RowViewHolder(View itemView) {
            super(itemView);
            // The whole inflated row is the tap target, not just the text view.
            rowView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.sp_aRY7);
        }
    }
}
