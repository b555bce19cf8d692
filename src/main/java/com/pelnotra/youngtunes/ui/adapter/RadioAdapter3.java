/*
 * Lists radio stations with a logo, name and genres. A row tap starts playback of that station,
 * and a tap on a row's secondary button opens an ItemSelectDialog. Both taps also report an event.
 * Click handlers are attached once, when a holder is created, and each looks up the station by the
 * holder's position at tap time. Data comes from setData, which keeps the caller's list itself.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.mvc.model.ModelBean;
import com.pelnotra.youngtunes.ui.popwindow.ItemSelectDialog;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.NetworkUtils;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RadioAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setData. getItemCount and every bind and tap read whichever list was
     * set last.
     */
    private List<RadioBean> radios = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String sourceTag;
    private ModelBean model;

    /**
     * Stores the given reference without copying it, so the caller's later edits to that list show
     * up here. No notify call is made.
     */
    public void setData(List<RadioBean> data) {
        this.radios = data;
    }

    /**
     * A null context is allowed here. onCreateViewHolder then takes one from the parent view.
     */
    public RadioAdapter3(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context before the inflater is built, so the inflater, image
        // loading and playback all share this context.
        if (this.context == null) {
            this.context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.corewelcomescond, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RadioViewHolder radioHolder = (RadioViewHolder) holder;
        RadioBean item = radios.get(position);
        // Any exception in this block is swallowed. The remaining text updates are then skipped,
        // but the logo is still made visible below.
        try {
            String iconUrl = item.logo100x100;
            // A null 100x100 logo skips the image load for this bind. Both logo fields on the
            // shared bean are set to "", so later binds of the same item take the load path with
            // an empty URL.
            if (iconUrl != null) {
                ImageLoader.loadImage(this.context, radioHolder.logoImage, iconUrl, R.drawable.poolsubscriptss);
            } else {
                item.logo100x100 = "";
                item.logo300x300 = "";
            }
            radioHolder.nameText.setText(item.radio_name);
            radioHolder.genresText.setText(item.genres);
        } catch (Exception ignored) {
        }
        // Runs on every bind, outside the try block.
        radioHolder.logoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return this.radios.size();
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    private class RadioViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoImage;
        public final TextView nameText;
        public final TextView genresText;
        private final View rootView;
        private final View favoriteButton;

        public RadioViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logoImage = itemView.findViewById(R.id.fl_aIo0);
            nameText = itemView.findViewById(R.id.sp_ajl7);
            genresText = itemView.findViewById(R.id.sp_anx8);
            favoriteButton = itemView.findViewById(R.id.ll_ahq7);
            // Listeners are attached once per holder, not on every bind. Because of that, they
            // read the position when tapped instead of capturing an item.
            bindClickListeners();
        }

        private void bindClickListeners() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION appears while the item is being removed or the data is changing.
                    // The tap is dropped then, so radios.get is never called with -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RadioBean item = radios.get(adapterPosition);
                    UIHelper.playRadio(context, item, "", 0, 0, 117, 4);
                    EventReporter.reportRadioEvent(3, 4, "", "", item.radio_name);
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RadioBean item = radios.get(adapterPosition);
                    showPopupWindow(item);
                    EventReporter.reportRadioEvent(3, 5, "", "", item.radio_name);
                }
            });
        }
    }

    private void showPopupWindow(RadioBean item) {
        // The context is cast to Activity. If the adapter was built with, or fell back to, a
        // non-Activity context, this throws ClassCastException.
        ItemSelectDialog popup = new ItemSelectDialog((Activity) context, item, 1);
        // All three callbacks are empty, so the adapter itself takes no action on the dialog's
        // choices.
        popup.setListener(new ItemSelectDialog.SelectListener() {
            @Override
            public void onToggle(boolean collectSelected) {
            }

            @Override
            public void onPrimary() {
            }

            @Override
            public void onSecondary() {
            }
        });
        popup.show();
    }
}
