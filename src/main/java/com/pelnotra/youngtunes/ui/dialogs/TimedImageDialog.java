/*
 * Shows an image cropped to a circle in a dialog sized to four fifths of the screen. Tapping the
 * image opens the guide target for its GuideBean, and so does a timer five seconds after show.
 * Both paths go through dismissAndCleanup, which calls ViewUtils.openGuide, dismisses the dialog
 * and clears the static Handler. Outside touches and keys are ignored, so only the tap or the
 * timer closes it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.ViewUtils;

public class TimedImageDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * Static, so one slot is shared by every instance. show stores a new Handler in it, and
     * dismissAndCleanup removes its pending callbacks and nulls it. If the image is tapped at two
     * seconds, the callback for five seconds is removed and openGuide does not run a second time.
     */
    private static Handler dismissHandler;

    ImageView imageView;

    private GuideBean adBean;
    private String imageUrl;
    private Context context;

    public TimedImageDialog(Context context, String imageUrl, GuideBean adBean) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.imageUrl = imageUrl;
        this.adBean = adBean;
    }

    /**
     * If openGuide throws, the catch block still dismisses the dialog and clears the Handler, so a
     * failed open does not leave the dialog or its timer behind.
     */
    private void dismissAndCleanup() {
        try {
            ViewUtils.openGuide(dialogContext, adBean);
            dismiss();
            if (dismissHandler != null) {
                dismissHandler.removeCallbacksAndMessages(null);
                dismissHandler = null;
            }
        } catch (Exception e) {
            dismiss();
            if (dismissHandler != null) {
                dismissHandler.removeCallbacksAndMessages(null);
                dismissHandler = null;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.exitfilenamendnt;
    }

    public void onImageClick(View v) {
        switch (v.getId()) {
            // ll_anP9 is the id of imageView, bound in onCreate.
            case R.id.ll_anP9:
                dismissAndCleanup();
                break;
        }
    }

    public void loadImage() {
        // Uses dialogContext for loading, with shipcircuitmcro as the placeholder while imageUrl
        // loads or if it fails.
        ImageLoader.loadIntoCircle(dialogContext, imageView, imageUrl, R.drawable.shipcircuitmcro);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = findViewById(R.id.ll_anP9);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageClick(view);
            }
        });
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        loadImage();
    }

    @Override
    public void show() {
        // The cast assumes dialogContext is an Activity. A finishing activity cannot show a
        // window, so the method returns before the timer is posted.
        if (((Activity) dialogContext).isFinishing()) {
            return;
        }

        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        int width = AppUtils.getScreenWidth(dialogContext);
        int height = AppUtils.getScreenHeight(dialogContext);
        // Both sides use integer division first: a 1080 x 1920 screen gives a window of 864 x
        // 1536.
        p.width = width / 5 * 4;
        p.height = height / 5 * 4;
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);

        // Opens the ad target and closes the dialog after five seconds.
        dismissHandler = new Handler(App.getInstance().getMainLooper());
        // The Handler is on the main looper, so after 5000 ms the runnable runs on the UI thread,
        // which dismiss needs.
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissNow(TimedImageDialog.this);
            }
        }, 5000);
    }

    /**
     * Entry point for the delayed runnable; it performs the same open-and-close as a tap.
     */
    static void dismissNow(TimedImageDialog dialog) {
        dialog.dismissAndCleanup();
    }

    // Consumes every key, so the back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
