/*
 * Creates a focusable, parent-filling popup with a white background and shows it centred straight
 * from the constructor. When an anchor is given, the constructor also calls showAsDropDown on it.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class FullscreenPopup {

  private View anchorView;

  private View contentView;

  public PopupWindow popupWindow;

  public PopupWindow getPopupWindow() {
    return this.popupWindow;
  }

  public FullscreenPopup(View layout, final View anchorView) {
    this.anchorView = anchorView;
    this.contentView = layout;

    // Initialize a new instance of popup window
    popupWindow = new PopupWindow(
        layout,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        true
    );
    popupWindow.showAtLocation(
        layout,
        Gravity.CENTER,
        0,
        0);
    // These touch, focus and background settings are applied after the window is already showing.
    popupWindow.setOutsideTouchable(false);
    popupWindow.setFocusable(true);
    popupWindow.setTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(
        Color.WHITE));
    if (anchorView != null) {
      this.popupWindow.showAsDropDown(anchorView);
    }
  }

  public void showPopup() {
    // 17 is the value of Gravity.CENTER, so this matches the placement the constructor uses,
    // followed by the same anchor call.
    this.popupWindow.showAtLocation(contentView, 17, 0, 0);
    if (this.anchorView != null) {
      this.popupWindow.showAsDropDown(this.anchorView, 0, 0);
    }
  }

}
