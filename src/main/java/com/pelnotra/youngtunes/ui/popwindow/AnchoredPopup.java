/*
 * Builds a PopupWindow around a content view and, when an anchor is given, shows it below that
 * anchor from inside the constructor. Both constructors check the orientation, apply hideSystemUi
 * to the content view in landscape, create the window and measure the content before showing it.
 * The four-argument form also sets the width to a fraction of a screen dimension. A popup built
 * with a null anchor is created but not shown, and the caller reaches it through getPopupWindow.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;

public class AnchoredPopup {

  private View anchorView;

  private View contentView;

  public PopupWindow popupWindow;

  /**
   * The window stays WRAP_CONTENT in both directions and is shown only when anchorView is
   * non-null.
   */
  public AnchoredPopup(int xOffset, View layout, final View anchorView) {
    this.anchorView = anchorView;
    this.contentView = layout;

    Resources res = layout.getResources();
    int windowWidth;
    if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      windowWidth = DeviceInfo2.getScreenHeight(AppContext.getContext());
      hideSystemUi(layout);
    } else {
      windowWidth = DeviceInfo2.getScreenWidth(AppContext.getContext());
    }

    popupWindow = new PopupWindow(layout,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);

    layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

    if (anchorView == null) {
      return;
    }

    // A zero offset uses the plain dropdown overload; any other value shifts the popup sideways by
    // xOffset pixels with no vertical shift.
    if(xOffset == 0){
      this.popupWindow.showAsDropDown(anchorView);
      return ;
    }
    this.popupWindow.showAsDropDown(anchorView, xOffset, 0);
  }

  /**
   * Used on the popup's content view in landscape; the LAYOUT_ flags lay the view out as if the
   * bars were present, so hiding them doesn't change its size.
   */
  public static void hideSystemUi(View mDecorView) {
    mDecorView.setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      // Hide the nav bar and status bar
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_FULLSCREEN
      // Bars swiped in hide again on their own
      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  public PopupWindow getPopupWindow() {
    return this.popupWindow;
  }

  public AnchoredPopup(int xOffset, View layout, final View anchorView, int widthDivisor) {
    this.anchorView = anchorView;
    this.contentView = layout;

    Resources res = layout.getResources();
    int windowWidth;
    if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      windowWidth = DeviceInfo2.getScreenHeight(AppContext.getContext());
      hideSystemUi(layout);
    } else {
      windowWidth = DeviceInfo2.getScreenWidth(AppContext.getContext());
    }

    // The width is windowWidth divided by widthDivisor with integer division, so 1080 / 3 gives
    // 360 pixels; a widthDivisor of zero throws ArithmeticException.
    popupWindow = new PopupWindow(layout,windowWidth/widthDivisor,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);

    layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

    if (anchorView == null) {
      return;
    }

    if(xOffset == 0){
      this.popupWindow.showAsDropDown(anchorView);
      return ;
    }
    this.popupWindow.showAsDropDown(anchorView, xOffset, 0);
  }
}
