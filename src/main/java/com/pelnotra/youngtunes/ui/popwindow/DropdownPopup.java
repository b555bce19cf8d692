/*
 * Creates a focusable PopupWindow that is full width and as tall as its content, without showing
 * it. showPopup then places it under the anchor, or at the bottom centre of the content view's
 * window when there is no anchor.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class DropdownPopup {

  private View anchorView;

  private View contentView;

  public PopupWindow popupWindow;

  public DropdownPopup(View layout, View anchorView) {
    this.anchorView = anchorView;
    this.contentView = layout;

    // Full width, content height
    popupWindow = new PopupWindow(
        layout,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    );

    layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
  }

  /**
   * Both null guards only matter if the public popupWindow field is cleared from outside, because
   * the constructor always assigns it.
   */
  public void dismissPopup() {
    if (this.popupWindow == null) {
      return ;
    }
    this.popupWindow.dismiss();
  }

  public PopupWindow getPopupWindow() {
    return this.popupWindow;
  }

  public void setDismissListener(PopupWindow.OnDismissListener listener) {
    if (this.popupWindow == null) {
      return ;
    }

    this.popupWindow.setOnDismissListener(listener);
  }

  public void showPopup() {
    if (this.anchorView != null) {
      this.popupWindow.showAsDropDown(this.anchorView);
    } else {
      this.popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
  }

}
