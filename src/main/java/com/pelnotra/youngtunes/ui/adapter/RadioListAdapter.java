/*
 * Adds a play-button click to the radio rows that the base adapter draws. Each time a row is
 * converted, the base fills it in first. When a listener is set, the play button then gets a
 * handler that reports the view, the station's index in the data and the station.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RadioBean;

import java.util.List;

/** The radio search rows; the play button hands the station to the page's listener. */
public class RadioListAdapter extends RadioAdapter {

    public interface OnRadioClickListener {
        void onRadioClick(View v, int pos, RadioBean item);
    }

    private OnRadioClickListener onRadioClickListener;

    public RadioListAdapter(Context context, List<RadioBean> data, String category) {
        super(context, data, category);
    }

    public void setOnRadioClickListener(OnRadioClickListener listener) {
        this.onRadioClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioBean data) {
        super.convert(helper, data);
        // The listener is checked when the row is bound, so rows bound before
        // setOnRadioClickListener get no play handler until they are bound again.
        if (onRadioClickListener == null) {
            return;
        }
        helper.getView(R.id.btn_atH6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time and the header count is subtracted to get the
                // index in the data list. With one header, a row at adapter position 3 reports
                // index 2.
                onRadioClickListener.onRadioClick(view, helper.getBindingAdapterPosition() - getHeaderLayoutCount(), data);
            }
        });
    }
}
