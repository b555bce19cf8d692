/*
 * Shows a dialog with an image loaded from a URL, a fixed title, a confirm label and the caller's
 * message in angle brackets. The constructor stores the message, URL and listener. onCreate finds
 * the views, makes the confirm text call confirm and the icon widget call cancel, then loads the
 * image and fills the texts. Both actions dismiss first and then notify the listener if one was
 * given. show wraps the window to its content and centres it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;

public class ImageDialog extends BaseDialog {
  private ImageDialogListener listener;
  /**
   * Passed to ImageLoader once from onCreate, so changing it afterwards does not reload the image.
   */
  private String imageUrl;
  private String message; // 用于传入要显示的消息文本

  TextView titleText;
  TextView messageText;
  TextView confirmText;
  ImageView iconView;
  /**
   * Custom icon widget that acts as the close control, because its click runs cancel.
   */
  IconView iconImage;

  // 监听器接口，用于处理确认和取消事件
  public interface ImageDialogListener {
    void onConfirm(); // 确认事件

    void onCancel(); // 取消事件
  }

  // 构造函数 初始化对话框并设置确认与取消的监听器
  public ImageDialog(Context context, String message, String url, ImageDialogListener listener) {
    super(context, R.style.NoBackGroundDialog); // 使用无背景主题
    this.listener = listener;
    // 保存消息内容
    this.message = message;
    this.imageUrl = url;
  }

  private void loadIcon() {
    ImageLoader.loadImage(
        getContext(),
        iconView,
        imageUrl,
        0);
  }

  @Override
  public int getLayoutId() {
    return R.layout.poolbetweenformt; // 返回布局资源ID
  }

  /**
   * Dismisses before it calls the listener, which is the reverse of the order in OptionDialog.
   * With a null listener the dialog just closes.
   */
  public void confirm() {
    dismiss(); // 关闭对话框
    if (listener != null) {
      listener.onConfirm(); // 调用确认事件的监听器
    }
  }

  /**
   * Overrides Dialog.cancel, so framework paths that cancel this dialog also reach onCancel. It
   * dismisses instead of calling super.cancel.
   */
  public void cancel() {
    dismiss(); // 取消对话框
    if (listener != null) {
      listener.onCancel(); // 调用取消事件的监听器
    }
  }

  public void bindTexts() {
    iconImage.setMyImageDrawable(205);// 关闭图片
    titleText.setText(StringResolver.getInstance().getString(1180));// 标题文字
    confirmText.setText(StringResolver.getInstance().getString(765));
    // String concatenation turns a message "Song" into "< Song >" and a null message into "< null
    // >".
    messageText.setText("< " + message + " >");// 显示消息内容 并用< >括起来
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    titleText = findViewById(R.id.rl_aOg3); // 查找标题view
    messageText = findViewById(R.id.sa_aaO8); // 查找消息view
    confirmText = findViewById(R.id.rv_aBT5); // 查找确认按钮view

    iconView = findViewById(R.id.fl_aHC5);// 查找图标view
    iconImage = findViewById(R.id.sa_aSi8);

    // 设置确认按钮的点击事件，调用confirm()方法
    confirmText.setOnClickListener(view -> confirm());
    // 设置取消按钮的点击事件，调用cancel()方法
    iconImage.setOnClickListener(view -> cancel());

    // Both calls come after the findViewById lines because they use the view fields.
    loadIcon();
    bindTexts();
  }

  @Override
  public void show() {
    // Activity已结束时不显示
    if (((Activity) baseContext).isFinishing()) {
      return;
    }
    super.show();
    Window window = getWindow(); // 获取对话框窗口
    WindowManager.LayoutParams lp = window.getAttributes(); // 获取窗口布局参数
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽度为内容适应
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度为内容适应
    window.setAttributes(lp); // 应用布局参数
    window.setGravity(Gravity.CENTER); // 设置对话框居中显示
  }
}
