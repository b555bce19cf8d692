package com.pelnotra.youngtunes.view.myexp;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Comment text that shows a few lines and opens to its full length on a tap; the leading
 * "@name: " mention, when one is set, is drawn bold. A tap on the opened text goes to the
 * content click listener.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnContentClickListener {
        void onClick();
    }

    static final int COLLAPSED_LINES = 3;

    private String mention;
    private Object boundItem;
    private boolean expanded;
    private OnContentClickListener contentClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (!expanded) {
                expanded = true;
                setMaxLines(Integer.MAX_VALUE);
                setEllipsize(null);
            } else if (contentClickListener != null) {
                contentClickListener.onClick();
            }
        });
    }

    /** Keeps the comment this text belongs to and starts it collapsed. */
    public void bind(Object item) {
        boundItem = item;
        mention = null;
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public Object getBoundItem() {
        return boundItem;
    }

    /** The text at the start of the content that names the user being answered. */
    public void setRegexpMention(String mention) {
        this.mention = mention;
    }

    public void setContent(String content) {
        String text = content == null ? "" : content;
        if (!TextUtils.isEmpty(mention) && text.startsWith(mention)) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(span);
        } else {
            setText(text);
        }
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        contentClickListener = listener;
    }
}
