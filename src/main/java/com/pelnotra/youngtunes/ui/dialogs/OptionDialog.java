/*
 * Shows a three-text dialog: a fixed message plus accept and close choices, each of which forwards
 * to an OptionListener and then dismisses. Outside touches and all key events are ignored, so the
 * dialog is closed through those two texts. onCreate wires the views, reports an event through
 * EventReporter and fills the texts. show sizes the window to four fifths of the screen width and
 * centres it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

public class OptionDialog extends BaseDialog
    implements android.content.DialogInterface.OnKeyListener {
  private OptionListener listener;
  TextView firstText;
  TextView secondText;
  TextView thirdText;
  private Activity activity;

  public interface OptionListener {
    void onAccept();

    void onClose();
  }

  public OptionDialog(Context context, OptionListener listener) {
    super(context, R.style.NoBackGroundDialog);
    this.listener = listener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.viewbyond;
  }

  /**
   * The null check lets the dialog be built without a listener, and it still closes.
   */
  public void onAcceptClick() {
    if (listener != null) {
      listener.onAccept();
    }
    this.dismiss();
  }

  public void onCloseClick() {
    if (listener != null) {
      listener.onClose();
    }
    this.dismiss();
  }

  public Activity getActivity() {
    return activity;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // firstText gets no click listener and only carries the message text.
    firstText = findViewById(R.id.sp_ajl7);
    secondText = findViewById(R.id.sp_ano0);
    thirdText = findViewById(R.id.sa_ahx0);

    secondText.setOnClickListener(v -> {
      onAcceptClick();
    });

    thirdText.setOnClickListener(v -> {
      onCloseClick();
    });

    // Together with the key listener, this leaves the accept and close texts as the ways to close
    // the dialog.
    setCanceledOnTouchOutside(false);
    setOnKeyListener(this);
    initViews();

    // 上报展示事件
    EventReporter.reportAppOpen();
    bindTexts();
  }

  public void bindTexts() {
    firstText.setText(StringResolver.getInstance().getString(90));
    secondText.setText(StringResolver.getInstance().getString(177));
    thirdText.setText(StringResolver.getInstance().getString(589));
  }

  @Override
  public void show() {
    // Activity已结束时不显示
    if (((Activity) baseContext).isFinishing()) {
      return;
    }
    super.show();
    Window window = getWindow(); // 获取对话框窗口
    WindowManager.LayoutParams lp = window.getAttributes(); // 获取窗口参数 动态设置宽高
    int width = AppUtils.getScreenWidth(baseContext);
    // Same integer arithmetic as ConfirmDialog4: 1080 / 5 * 4 = 864 pixels.
    lp.width = width / 5 * 4;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp); // 设置窗口参数
    window.setGravity(Gravity.CENTER); // 将对话框居中
  }

  private void initViews() {
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return true;
  }
}
