/*
 * Shows a bottom-anchored rating prompt with later, rate and action controls. initViews binds the
 * views, fills texts and icons and wires the clicks. After the first layout pass it gives the rate
 * and action rows the same width. Later saves the current time under rateLaterTime. Rate opens the
 * AdBrandManager title link or PremiumActivity, and the action row calls the listener. Those last
 * two report a click, and show reports an impression. Back and outside touches close the dialog
 * without saving a time or sending a report.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;

public class RatePromptDialog2 extends BaseDialog {
  private Context context;
  private ActionListener listener;

  // "稍后"按钮布局

  private RelativeLayout laterLayout;

  // 标题文本
  private TextView titleText;

  // 评分操作区域布局

  private LinearLayout rateLayout;

  // 动作按钮布局
  private LinearLayout actionLayout;

  // 图标视图
  private IconView topImage;

  // "稍后"按钮文本
  private TextView laterText;

  // 评分操作文本
  private TextView rateText;

  // 操作文本
  private TextView feedbackText;

  // 另一个图标视图
  private IconView bottomImage;

  // 构造函数接受上下文和监听器
  public RatePromptDialog2(Context context, ActionListener listener) {
    super(context, R.style.NoBackGroundDialog); // 设置无背景的对话框主题
    this.context = context;
    this.listener = listener;
  }

  /**
   * These static accessors let the anonymous layout listener in adjustLayoutWidths read the
   * fields.
   */
  static LinearLayout getRateLayout(RatePromptDialog2 dialog) {
    return dialog.rateLayout;
  }

  static LinearLayout getActionLayout(RatePromptDialog2 dialog) {
    return dialog.actionLayout;
  }

  // 绑定布局中的视图
  private void bindViews() {
    laterLayout = (RelativeLayout) findViewById(R.id.ll_aaD7);
    titleText = (TextView) findViewById(R.id.rl_aAE5);
    rateLayout = (LinearLayout) findViewById(R.id.iv_aAK3);
    actionLayout = (LinearLayout) findViewById(R.id.sp_aAh7);
    topImage = (IconView) findViewById(R.id.rv_aaZ2);
    laterText = (TextView) findViewById(R.id.sp_aaK9);
    rateText = (TextView) findViewById(R.id.fl_aaK1);
    feedbackText = (TextView) findViewById(R.id.sa_aAJ8);
    bottomImage = (IconView) findViewById(R.id.rl_aAN2);
  }

  // 调整布局宽度
  private void adjustLayoutWidths() {
    // The row widths are known only after layout, which is why a global layout listener is used.
    rateLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() // 监听布局完成
    {
      @Override
      public void onGlobalLayout() {
        // Removed first so it runs once. The setLayoutParams calls below start another layout pass
        // that would otherwise call it again.
        rateLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听器
        // A failed cast of the layout params is caught and printed instead of crashing the layout
        // pass.
        try {
          // 取两个布局中较大的宽度
          int textWidth = Math.max(getRateLayout(RatePromptDialog2.this).getWidth(), getActionLayout(RatePromptDialog2.this).getWidth());
          // 评分布局使用该宽度
          LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) getRateLayout(RatePromptDialog2.this).getLayoutParams();
          // Example: a rate row 300 px wide and an action row 420 px wide both become 420 px wide.
          textParams.width = textWidth;
          getRateLayout(RatePromptDialog2.this).setLayoutParams(textParams);
          // 动作按钮布局使用同样的宽度
          LinearLayout.LayoutParams actionParams = (LinearLayout.LayoutParams) getActionLayout(RatePromptDialog2.this).getLayoutParams();
          actionParams.width = textWidth;
          getActionLayout(RatePromptDialog2.this).setLayoutParams(actionParams);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  // 设置点击监听器
  private void setClickListeners() {
    //  "Later" 按钮的点击监听 记录当前时间并关闭对话框
    laterLayout.setOnClickListener(view -> {
      // Only this button writes rateLaterTime, and it reports no click.
      PrefsHelper.putLong(App.getAppContext(), PrefKeys.rateLaterTime, System.currentTimeMillis());
      dismiss(); // 关闭对话框
    });
    // Rate点击监听 打开相应的链接或页面并关闭对话框
    rateLayout.setOnClickListener(view -> {
      // With unlocked features and an empty title, nothing opens, but the dialog still reports and
      // closes.
      if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
        if (!TextUtils.isEmpty(AdBrandManager.getInstance().title)) {
          StoragePaths.openUrl(baseContext, AdBrandManager.getInstance().title);
        }
      } else {
        PremiumActivity.startWithType(baseContext, 12); // 以类型12启动页面
      }

      // Click reports are (2, 2) for rate and (2, 1) for the action row, sent as strings.
      trackClick(2, 2);
      dismiss(); // 关闭对话框
    });

    // 动作按钮的点击监听 通知监听器并关闭对话框
    actionLayout.setOnClickListener(view -> {
      if (listener != null) {
        listener.onAction(); // 触发动作回调
      }
      trackClick(2, 1);
      dismiss();
    });
  }

  // 绑定文本内容
  private void bindTexts() {
    titleText.setText(StringResolver.getInstance().getString(2437));
    laterText.setText(StringResolver.getInstance().getString(2446));
    rateText.setText(StringResolver.getInstance().getString(2444));
    feedbackText.setText(StringResolver.getInstance().getString(2163));

    // 设置图标
    topImage.setMyImageDrawable(717);
    bottomImage.setMyImageDrawable(716);
  }

  // 设置窗口布局
  private void applyWindowLayout() {
    Window window = getWindow(); // 获取窗口
    if (window != null) {
      WindowManager.LayoutParams lp = window.getAttributes(); // 获取窗口布局参数
      int screenWidth = AppUtils.getScreenWidth(context); // 获取屏幕宽度
      int screenHeight = AppUtils.getScreenHeight(context); // 获取屏幕高度
      // Example: a 1080 x 2340 screen gives a smaller side of 1080 and a width of 972 px. Using
      // the smaller side keeps the width bounded in landscape too.
      int width = screenWidth > screenHeight ? screenHeight : screenWidth; // 取宽高中较小者
      lp.width = (int) (width * 0.9f); // 设置对话框宽度为其90%
      try {
        int offsetY = (int) AppUtils.dpToPx(context, 50); // 计算对话框y轴偏移
        // With BOTTOM gravity, y lifts the dialog 50 dp above the bottom edge.
        lp.y = offsetY; // 设置对话框y轴位置
        window.setAttributes(lp); // 应用布局参数
        window.setGravity(Gravity.BOTTOM); // 对话框居下
      } catch (Exception e) {
        // 忽略
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.sameconfirmlngth; // 返回布局ID
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCanceledOnTouchOutside(true); // 允许点击外部取消对话框
    setOnKeyListener((dialog, keyCode, event) -> {
      // Back dismisses on ACTION_UP and consumes the event. Returning false for other keys leaves
      // them to the default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
        dismiss();
        return true;
      }
      return false;
    });

    initViews();
  }

  public interface ActionListener {
    void onAction();
  }

  // 上报点击事件
  public void trackClick(int eventId, int eventValue) {
    EventReporter.reportFlag(eventId + "", eventValue + "");
  }

  // 上报展示事件
  public void trackImpression(int maxCount) {
    EventReporter.reportInstall(maxCount + "");
  }

  @Override
  public void show() {
    // Only an Activity context is checked for finishing. Any other context is shown without the
    // check.
    if (context instanceof Activity) {
      if (((Activity) context).isFinishing()) {
        return;
      }
    }
    super.show();
    // The window size is applied after super.show, and then one impression is reported for each
    // show call.
    applyWindowLayout(); // 应用窗口布局
    trackImpression(2); // 上报展示事件
  }

  /**
   * bindViews must come first because the later steps use its fields. adjustLayoutWidths runs
   * last, after the texts have filled the rows.
   */
  public void initViews() {
    bindViews(); // 绑定视图
    bindTexts(); // 绑定文本
    setClickListeners(); // 设置点击监听器
    adjustLayoutWidths(); // 调整布局宽度
  }
}
