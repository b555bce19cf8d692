/*
 * Shows a two-button confirmation dialog whose title and message come from StringResolver, passing
 * each button press to a ConfirmListener and then closing. onCreate finds the views, wires the
 * buttons and fills the texts, and show sizes the window to four fifths of the screen width and
 * centres it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringResolver;

public class ConfirmDialog4 extends BaseDialog {
  /**
   * Used with no null check, so setListener must be called before either button can be pressed.
   */
  private ConfirmListener listener;
  TextView titleText;
  TextView messageText;

  public interface ConfirmListener {
    void onPositive();

    void onNegative();
  }

  public ConfirmDialog4(Context context) {
    super(context, R.style.NoBackGroundDialog);
  }

  @Override
  public int getLayoutId() {
    return R.layout.hugearchivewhol;
  }

  /**
   * The listener runs before dismiss, while the dialog is still showing.
   */
  public void onNegativeClick() {
    listener.onNegative();
    this.dismiss();
  }

  public void onPositiveClick() {
    listener.onPositive();
    this.dismiss();
  }

  public void setListener(ConfirmListener listener) {
    this.listener = listener;
  }

  /**
   * Needs onCreate to have found titleText and messageText first, because it writes to both
   * fields.
   */
  public void bindTexts() {
    messageText.setText(StringResolver.getInstance().getString(298));
    titleText.setText(StringResolver.getInstance().getString(617));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    titleText = findViewById(R.id.rv_aJc2); // 查找标题view

    messageText = findViewById(R.id.sp_aRB5);// 查找消息view

    // 肯定按钮点击监听器
    findViewById(R.id.btn_aNJ5).setOnClickListener(v -> {
      onPositiveClick();
    });
    // 否定按钮点击监听器
    findViewById(R.id.btn_aOM2).setOnClickListener(v -> {
      onNegativeClick();
    });

    bindTexts();
  }

  @Override
  public void show() {
    // Activity已结束时不显示
    if (((Activity) baseContext).isFinishing()) {
      return;
    }
    // Window attributes are changed after super.show, so these values replace the ones the dialog
    // was shown with.
    super.show();
    Window window = getWindow(); // 获取对话框窗口
    WindowManager.LayoutParams lp = window.getAttributes(); // 获取窗口参数 动态设置宽高
    int width = AppUtils.getScreenWidth(baseContext);
    // Divides before multiplying, so a 1080-pixel screen gives 216 * 4 = 864, and a 1083-pixel
    // screen also gives 864.
    lp.width = width / 5 * 4;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp); // 设置窗口参数
    window.setGravity(Gravity.CENTER); // 将对话框居中
  }
}
