/*
 * Shows a notice with a close button and reports when the dialog goes away. The text is the given
 * content, or, when content is null, the notice type written as a number. dismiss is overridden to
 * call both listener kinds after the dialog closes: the CloseListener set by setOnCloseListener
 * and the Listener given to the constructor. Every path that calls dismiss() therefore notifies
 * them, not only the close button.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;

/**
 * Shows a notice (the text given, or the notice of the given type) with a close button and tells
 * the caller when it is closed.
 */
public class NoticeDialog extends BaseDialog {

    public interface CloseListener {
        void onClose();
    }

    public interface Listener {
        void onClosed();
    }

    /**
     * The one- and two-argument constructors pass 0 and null. The text shown is then "0".
     */
    private final int noticeType;
    private final String content;
    private CloseListener closeListener;
    private Listener listener;

    public NoticeDialog(Context context) {
        this(context, 0, null);
    }

    /**
     * This Listener is separate from the CloseListener. Both can be set, and both are called.
     */
    public NoticeDialog(Context context, Listener listener) {
        this(context, 0, null);
        this.listener = listener;
    }

    public NoticeDialog(Context context, int noticeType, String content) {
        super(context);
        this.noticeType = noticeType;
        this.content = content;
    }

    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contentView = findViewById(R.id.notice_content);
        // A non-null but empty content still wins over noticeType, so the text shows empty.
        contentView.setText(content != null ? content : String.valueOf(noticeType));
        findViewById(R.id.notice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Listeners run after super.dismiss(), so they see the dialog already closed. Nothing
        // guards against repeats, so each call to dismiss notifies them again.
        super.dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
        if (listener != null) {
            listener.onClosed();
        }
    }
}
