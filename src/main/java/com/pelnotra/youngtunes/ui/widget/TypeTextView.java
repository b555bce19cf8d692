/*
 * startTyping resets the text and posts typer on a main-looper handler. Each run shows one more
 * character and posts itself again, and the run after the last character calls onTypeFinished
 * once. Detaching cancels pending runs, so the listener is then not called.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that types its text out one character at a time and then tells its listener.
 */
public class TypeTextView extends AppCompatTextView {

    public interface OnTypeViewListener {
        void onTypeFinished();
    }

    /**
     * The first character shows at once and each next one 60 ms later, so a 10-character text is
     * complete at 540 ms and reports finished at 600 ms.
     */
    static final long CHAR_DELAY_MS = 60L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTypeViewListener listener;
    private String fullText = "";
    private int typed;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            if (typed < fullText.length()) {
                typed++;
                setText(fullText.substring(0, typed));
                handler.postDelayed(this, CHAR_DELAY_MS);
            } else if (listener != null) {
                listener.onTypeFinished();
            }
        }
    };

    public TypeTextView(Context context) {
        super(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        this.listener = listener;
    }

    /** Types {@code text} out from the start. */
    public void startTyping(String text) {
        // Drops a run still pending from an earlier call, so two typers never alternate on the
        // same text.
        handler.removeCallbacks(typer);
        // Null types nothing: the first run finds no characters and reports finished at once.
        fullText = text == null ? "" : text;
        typed = 0;
        setText("");
        handler.post(typer);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(typer);
        super.onDetachedFromWindow();
    }
}
