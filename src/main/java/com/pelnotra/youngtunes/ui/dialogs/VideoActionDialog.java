/*
 * A bottom-style action dialog for one video. It shows the title when showTitle is true, plus
 * localized delete and cancel labels taken from LocaleStrings by number. Each button dismisses
 * first and then tells the optional VideoActionListener, through onDelete or onCancel. The
 * constructor keeps only the title and the showTitle flag.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ShareDataBean;
import com.pelnotra.youngtunes.util.LocaleStrings;

/**
 * Actions on one watched video (by id and title): delete it, or cancel.
 */
public class VideoActionDialog extends BaseDialog {

    private final String title;
    private final boolean showTitle;
    /**
     * This is set through setListener, and it may stay null. The buttons then only close the
     * dialog.
     */
    private VideoActionListener listener;

    public VideoActionDialog(Context context, String movieId, String title, int dataType, int position, boolean showTitle) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.showTitle = showTitle;
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = findViewById(R.id.tv_video_action_title);
        TextView deleteView = findViewById(R.id.tv_video_action_delete);
        TextView cancelView = findViewById(R.id.tv_video_action_cancel);

        titleView.setText(title);
        // When showTitle is false the title is still set, but GONE removes it from the layout, so
        // it takes no space.
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        deleteView.setText(LocaleStrings.getInstance().getString(707));
        cancelView.setText(LocaleStrings.getInstance().getString(540));

        deleteView.setOnClickListener(v -> {
            // Here dismiss runs before the listener, unlike ConfirmDialog. A listener that opens
            // another dialog therefore does so after this one has closed.
            dismiss();
            if (listener != null) {
                listener.onDelete();
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /**
     * Of these callbacks, the code shown here calls only onDelete and onCancel.
     */
    public interface VideoActionListener {
        void onDelete();

        void onShare(ShareDataBean dataBean);

        void onCancel();
    }
}
