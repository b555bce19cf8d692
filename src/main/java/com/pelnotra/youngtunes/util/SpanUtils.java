package com.pelnotra.youngtunes.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** Text with some of its words coloured (and made bold or clickable). */
public final class SpanUtils {

    private SpanUtils() {
    }

    /** The text with the first occurrence of the word in the colour. */
    public static SpannableString highlight(int color, String text, String word) {
        return highlightWords(color, text, new String[]{word});
    }

    public static SpannableString buildText(int color, String text, String word) {
        return highlight(color, text, word);
    }

    public static SpannableString buildSpan(int color, String text, String word) {
        return highlight(color, text, word);
    }

    public static SpannableString buildColoredSpan(int color, String text, String word) {
        return highlight(color, text, word);
    }

    /** The text with the first occurrence of each word in the colour. */
    public static SpannableString highlightWords(int color, String text, String[] words) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (words == null) return span;
        for (String word : words) {
            int start = TextUtils.isEmpty(word) ? -1 : span.toString().indexOf(word);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /** The text with every occurrence of each mark in the colour, and bold when asked. */
    public static SpannableString highlightEach(int color, String text, String[] marks, boolean bold) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (marks == null) return span;
        String s = span.toString();
        for (String mark : marks) {
            if (TextUtils.isEmpty(mark)) continue;
            for (int start = s.indexOf(mark); start >= 0; start = s.indexOf(mark, start + mark.length())) {
                int end = start + mark.length();
                span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold) span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * The text with the first occurrence of the word in the colour and clickable: a click tells the
     * listener the word's start in the text. (The TextView needs LinkMovementMethod.)
     */
    public static SpannableString buildClickableSpan(final int color, String text, String word,
                                                     final IntResultListener listener) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        final int start = TextUtils.isEmpty(word) ? -1 : span.toString().indexOf(word);
        if (start < 0) return span;
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) listener.onResult(start);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
