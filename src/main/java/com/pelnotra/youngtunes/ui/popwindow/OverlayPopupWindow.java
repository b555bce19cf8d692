/*
 * Base class for popups whose subclasses supply the content view and size and choose whether to
 * dim the screen. When needsOverlay() is true, each show call first adds a full-screen translucent
 * black view to the window manager, using the anchor's window token, and dismiss removes it again.
 * The overlay is added before the popup is shown, so it sits under the popup.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

public abstract class OverlayPopupWindow extends PopupWindow  {

    protected FragmentActivity activity;

    protected abstract boolean needsOverlay();

    protected abstract View createContentView();

    protected abstract int getContentHeight();

    protected abstract int getContentWidth();
    /**
     * Set only while an overlay is attached; null otherwise.
     */
    private View overlayView;
    private WindowManager windowManager;

    public OverlayPopupWindow(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // These abstract methods run inside the superclass constructor, before the subclass's own
        // field initializers, so they must not depend on subclass fields.
        setContentView(createContentView());
        setHeight(getContentHeight());
        setWidth(getContentWidth());
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable());
    }

    private void addOverlay(IBinder windowToken) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        // A panel window tied to the given token, which attaches the overlay to the anchor's
        // window.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = windowToken;
        
        overlayView = new View(activity);
        // Alpha 0x7F gives about half-opaque black.
        overlayView.setBackgroundColor(0x7F000000);
        overlayView.setFitsSystemWindows(false);
        overlayView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consume the back key on the dimming overlay
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        
        windowManager.addView(overlayView, params);
    }

    private void removeOverlay() {
        if (overlayView != null) {
            windowManager.removeViewImmediate(overlayView);
            // Clearing the reference makes a second dismiss skip the removal.
            overlayView = null;
        }
    }

    @Override
    public void dismiss() {
        // The overlay goes first, so no dimmed layer stays behind after the popup closes.
        removeOverlay();
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (needsOverlay()) {
            addOverlay(anchor.getWindowToken());
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (needsOverlay()) {
            addOverlay(parent.getWindowToken());
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
