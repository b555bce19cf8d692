package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;

/**
 * Share sheet for a text and its link: hands both to the system share chooser.
 */
public class SharePopupWindow extends PopupWindow {

    public SharePopupWindow(Activity activity, String text, String link) {
        super(activity);
        String content = TextUtils.isEmpty(link) ? text : (TextUtils.isEmpty(text) ? link : text + "\n" + link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, text));
    }
}
