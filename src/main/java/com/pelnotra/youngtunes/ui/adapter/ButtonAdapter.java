/*
 * Shows a list of button entries, each with a logo loaded through ImageLoader and a text title, on
 * a background that alternates between two drawables by position. The adapter keeps the list it
 * was given, and a ButtonClickListener set through setListener is told the tapped row's position.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ButtonConfigBean;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonHolder> {
    /**
     * The list is kept as passed in, not copied, and may be null; getItemCount then reports zero
     * rows.
     */
    private final List<ButtonConfigBean.DataBean5.CldataBean.BtnBean> items;
    private ButtonClickListener listener;

    public ButtonAdapter(List<ButtonConfigBean.DataBean5.CldataBean.BtnBean> btnBeans) {
        this.items = btnBeans;
    }

    @NonNull
    @Override
    public ButtonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diskpicturesngl, parent, false);

        return new ButtonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonHolder holder, int position) {
        // Even positions take one background and odd ones the other, so positions 0 and 2 match
        // while position 3 gets the second drawable.
        if (position % 2 == 0) {
            holder.container.setBackgroundResource(R.drawable.heapoverallthogh);

        } else if (position % 2 == 1) {
            holder.container.setBackgroundResource(R.drawable.justreplicatettl);

        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it is the row's current layout position even after items above it move.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(position);
                }
            }
        });
        ButtonConfigBean.DataBean5.CldataBean.BtnBean btnBean = items.get(position);
        // A null entry returns after the background and click listener are set, so the icon and
        // title keep whatever the reused view last showed.
        if (btnBean == null) {
            return;
        }
        ImageLoader.loadImage(holder.itemView.getContext(), holder.icon, btnBean.getLogo(), 0);

        holder.title.setText(btnBean.getText());
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }


    static class ButtonHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView icon;
        private TextView title;

        public ButtonHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.iv_aob2);
            icon = itemView.findViewById(R.id.rl_aBg3);
            title = itemView.findViewById(R.id.sp_aqY7);
        }
    }

    public interface ButtonClickListener {
        /**
         * Receives the layout position of the tapped row.
         */
        void onItemClick(int itemType);
    }
}
