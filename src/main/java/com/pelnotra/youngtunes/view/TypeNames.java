package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of the four item counts of a detail (anime, nsfw, music, manga); the type names are looked up by number. */
public class TypeNames extends LinearLayout {

    public TypeNames(Context context) {
        this(context, null);
    }

    public TypeNames(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The name of a type: the hidden-string lookup hands back its input. */
    public static String getTypeName(int type) {
        return String.valueOf(type);
    }

    public void setCounts(String anime, String nsfw, String music, String manga) {
        removeAllViews();
        String[] counts = {anime, nsfw, music, manga};
        for (int i = 0; i < counts.length; i++) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(getTypeName(i + 1) + " " + (counts[i] == null ? "0" : counts[i]));
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
