/*
 * Shows a message with one highlighted phrase, an icon, a title chosen by a numeric state and a
 * confirm button. The constructor only stores its arguments. onCreate looks up the views, wires
 * the confirm and close buttons, then calls populate, which formats the template with the
 * highlight and colours the first match. Outside touches are disabled and onKey consumes every
 * key, so the two buttons are the only way to close the dialog.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

public class MessageDialog2 extends BaseDialog implements DialogInterface.OnKeyListener {
    TextView messageView;
    IconView iconView;
    TextView titleView;
    TextView confirmButton;
    ImageView closeButton;
    private String template;
    private String subtitle;
    private Callback2 callback;
    private int type;
    private String highlight;

    public interface Callback2 {
        void onConfirm();
    }

    public MessageDialog2(Context context, int iconState, String highlight, String template, String subtitle,
            Callback2 callback) {
        super(context, R.style.NoBackGroundDialog);
        this.template = "";
        this.subtitle = "";
        this.type = 0;
        this.highlight = "";
        this.callback = callback;
        this.template = template;
        this.subtitle = subtitle;
        this.type = iconState;
        this.highlight = highlight;
    }

    /**
     * For template "Play Song now" and part "Song", start is 5 and end is 9, so only those four
     * characters get the colour; when part is absent, indexOf gives -1 and the text comes back
     * uncoloured.
     */
    private CharSequence highlightText(String template, String part) {
        SpannableString spannable = new SpannableString(template);
        int start = template.indexOf(part);
        int end = start + part.length();
        if (start >= 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.sp_aQi));
            spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vicefamiliarxpr;
    }

    public void populate() {
        this.iconView.setIOSMyImageDrawable(340);
        // The same highlight string is used both to fill the template and to find the range to
        // colour, so the colour lands wherever it first appears in the formatted result.
        String rawText = TextFormatter.format(this.template, this.highlight);
        this.messageView.setText(highlightText(rawText, this.highlight));
        // An empty or null subtitle keeps the confirm button's layout text.
        if (!TextUtils.isEmpty(this.subtitle)) {
            this.confirmButton.setText(this.subtitle);
        }
        // Only states 200, 304, 300 and 302 set a title; any other value leaves the title view as
        // the layout defines it.
        switch (this.type) {
            case 200:
            case 304:
                this.titleView.setText(StringResolver.getInstance().getString(836));
                break;
            case 300:
            case 302:
                this.titleView.setText(StringResolver.getInstance().getString(821));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        this.titleView = (TextView) findViewById(R.id.sp_ajl7);
        this.messageView = (TextView) findViewById(R.id.sp_aRY7);
        this.confirmButton = (TextView) findViewById(R.id.fl_afc9);
        this.iconView = (IconView) findViewById(R.id.btn_arN3);
        this.closeButton = (ImageView) findViewById(R.id.sa_aSi8);
        // The callback is optional; confirm calls it and then closes, while the close button
        // closes without calling it.
        this.confirmButton.setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onConfirm();
            }
            dismiss();
        });
        this.closeButton.setOnClickListener(v -> dismiss());
        populate();
    }

    @Override
    public void show() {
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (DeviceInfo2.getScreenWidth(this.context) / 5) * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
