/*
 * Builds one view per TagInfo for a flow-layout tag list; each view has a text label and a delete
 * icon. Long-pressing the label toggles the icon. A tap on the label hides the icon and reports
 * the tag text. A tap on the icon reports the TagInfo. Both reports go to the OnTagClickListener
 * set with setListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.TagInfo;
import com.pelnotra.youngtunes.view.flowlayout.TagAdapter;
import com.pelnotra.youngtunes.view.flowlayout.TagViewHolder;

import java.util.List;

public class TagListAdapter extends TagAdapter<TagInfo> {

    private Context context;

    private OnTagClickListener listener;

    public TagListAdapter(Context context, List<TagInfo> datas) {
        super(datas);
        this.context = context;
    }


    @Override
    public View getView(TagViewHolder viewHolder, final int position, TagInfo item) {
        View view = null;

        try {
            // A new view is inflated with no parent on every call; the passed view holder is not
            // used.
            view = View.inflate(context, R.layout.evenmismatchsttc, null);
            TextView textView = view.findViewById(R.id.rv_agP9);
            final ImageView deleteImv = view.findViewById(R.id.rl_ajG3);
            // The icon's tag holds the position this view was built for; the label's listeners
            // compare it before changing the icon.
            deleteImv.setTag(position);
            textView.setText(item.getText());
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int tag = (int) deleteImv.getTag();
                    if (deleteImv != null && tag == position) {
                        int visible = deleteImv.getVisibility();
                        // GONE becomes VISIBLE; any other state, INVISIBLE included, becomes GONE.
                        deleteImv.setVisibility(visible == View.GONE ? View.VISIBLE : View.GONE);
                    }
                    // Returning true consumes the long press, so the label's click listener does
                    // not also fire.
                    return true;
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) deleteImv.getTag();
                    if (deleteImv != null && tag == position) {
                        int visible = deleteImv.getVisibility();
                        if (visible == View.VISIBLE) {
                            // A tap can only hide the icon, never show it.
                            deleteImv.setVisibility(View.GONE);
                        }
                    }
                    // The text is reported whether or not the icon was showing before the tap.
                    if (listener != null)
                        listener.onTextClick(item.getText());
                }
            });
            deleteImv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDeleteClick(item);
                }
            });
        } catch (Exception e) {

        }
        // If inflating or wiring throws, the error is dropped and whatever view was built so far
        // is returned, which may be null.
        return view;
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void onTextClick(String tag);

        void onDeleteClick(TagInfo taginfo);
    }
}
