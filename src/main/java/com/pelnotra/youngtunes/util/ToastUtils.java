/*
 * Shows a toast from any thread. Every overload ends in the three-argument show, which drops null
 * or empty text, picks an application context, and runs the toast on the main thread. The
 * overloads differ only in the context passed and in the duration: short by default, long only for
 * showLong.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnotra.youngtunes.base.App;

/**
 * Shows a toast from any thread. ToastUtil, ToastHelper, Toaster, TipUtils and TipsUtils are
 * the same helper under the names their callers use.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so a posted toast runs on the UI thread whatever thread called
     * show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected ToastUtils() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) return;
        // The application context keeps the toast from holding an activity. With no context given,
        // the app's own context is used, and if that is also null the toast is silently dropped.
        final Context c = context != null ? context.getApplicationContext() : App.getContext();
        if (c == null) return;
        Runnable toast = () -> Toast.makeText(c, text, duration).show();
        // On the main thread the toast shows at once. From any other thread it is posted, so it
        // appears later, in the order of posting.
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run();
        else MAIN.post(toast);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        show(null, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showLong(CharSequence text) {
        show(null, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showHint(CharSequence text) {
        show(text);
    }

    public static void showTip(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }
}
