package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Download button of a movie row, showing its download state as text.
 */
public class DownloadButton extends AppCompatTextView {

    public DownloadButton(Context context) {
        super(context);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
