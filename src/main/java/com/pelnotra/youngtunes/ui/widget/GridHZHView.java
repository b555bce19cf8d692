package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.util.ViewUtils;

/**
 * Guide card inside a list: shows the guide's title and texts, and opens the guide's link when tapped.
 * Hidden when the row has no guide.
 */
public class GridHZHView extends LinearLayout {

    private final TextView titleView;
    private final TextView textView;
    private GuideBean guide;
    private String source = "";

    public GridHZHView(Context context) {
        this(context, null);
    }

    public GridHZHView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        textView = new TextView(context);
        addView(titleView);
        addView(textView);
        setOnClickListener(v -> ViewUtils.openGuide(getContext(), guide));
    }

    /** Shows {@code guide}; {@code source} is the list it sits in. */
    public void setGuide(GuideBean guide, String source) {
        this.guide = guide;
        this.source = source;
        if (guide == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        titleView.setText(guide.title);
        textView.setText(guide.text1);
    }

    public void bindGuide(GuideBean guide, String source) {
        setGuide(guide, source);
    }

    public String getSource() {
        return source;
    }
}
