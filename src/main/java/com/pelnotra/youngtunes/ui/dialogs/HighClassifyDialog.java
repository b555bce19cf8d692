/*
 * Shows a centered dialog with a title, a message body and an underlined cancel link. The user's
 * choice goes to an optional ClassifyListener and is reported with the stored video id, then the
 * dialog closes itself. onCreate looks up the views before bindContent fills them, so bindContent
 * depends on onCreate having run. show sizes the window to four fifths of one screen dimension and
 * reports each display that actually happens.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

public class HighClassifyDialog extends BaseDialog {
    public static final int DEFAULT_CODE = 0x6c;
    TextView cancelTextView;
    TextView contentTextView;
    TextView titleTextView;
    /**
     * May be null; both choice handlers check it before calling it.
     */
    private ClassifyListener listener;
    private String videoId;
    /**
     * Stays null when the three-argument constructor is used, because only the four-argument one
     * sets it.
     */
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.highclassifylngth;
    }

    /**
     * Notifies the listener, reports code "1", then dismisses; onCancel does the same with code
     * "2".
     */
    public void onConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }

        EventReporter.reportSwappedPairEvent(videoId, "1");

        dismiss();
    }

    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }

        EventReporter.reportSwappedPairEvent(videoId, "2");

        dismiss();
    }
    public void bindContent(){
        // Paint.setFlags replaces the whole flag set with underline only, which also clears
        // anti-aliasing; the next line turns it back on.
        cancelTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelTextView.getPaint().setAntiAlias(true);
        // Both strings come from StringResolver by numeric key rather than from Android resources.
        cancelTextView.setText(StringResolver.getInstance().getString(589));
        titleTextView.setText(StringResolver.getInstance().getString(1533));
        contentTextView.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelTextView = (TextView) findViewById(R.id.iv_asp4);
        contentTextView = (TextView) findViewById(R.id.rl_aDr2);
        titleTextView = (TextView) findViewById(R.id.iv_aOW8);
        findViewById(R.id.sp_aoG9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm();

            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();

            }
        });
        // Must follow the findViewById calls above, since bindContent writes to those fields.
        bindContent();

    }

    @Override
    public void show() {
        // Returns without showing or reporting when the host Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }

        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int orientation = context.getResources().getConfiguration().orientation;

        // Example: a width of 1080 gives 1080 / 5 * 4 = 864; integer division runs first, so 1083
        // also gives 864.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = AppUtils.getScreenHeight(context) / 5 * 4;
        } else {
            lp.width = AppUtils.getScreenWidth(context) / 5 * 4;
        }

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        // Reached only when the window was actually shown, so each display is reported once per
        // show call.
        EventReporter.reportSingleTextEvent(videoId);
    }

    public HighClassifyDialog(Context context, String videoId, String content, ClassifyListener listener) {
        super(context, R.style.NoBackGroundDialog);

        this.listener = listener;
        this.videoId = videoId;
        this.content = content;
    }
    public HighClassifyDialog(Context context, String videoId, ClassifyListener listener) {
        super(context, R.style.NoBackGroundDialog);

        this.listener = listener;
        this.videoId = videoId;

    }

    /**
     * Callback for the two buttons; it is called before the dialog dismisses itself.
     */
    public interface ClassifyListener {
        void onConfirm();

        void onCancel();
    }

}
