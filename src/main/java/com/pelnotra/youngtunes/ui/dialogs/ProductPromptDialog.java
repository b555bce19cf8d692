/*
 * Shows a full-screen prompt built from two server config beans, an install/update bean or a
 * promotion bean, chosen in resolveMode. The beans are held in static fields, so each new instance
 * replaces what earlier instances and the static setters stored. refreshContent fills the texts
 * for the chosen mode and reports a show event. onClick4 reports the press and then either opens a
 * built link or, for promotion, updates preferences and posts a refresh event. Key events and
 * outside touches are ignored, so the dialog closes through the close button, which is shown when
 * status is 2, or through the dismiss calls in the action paths.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.AdBean;
import com.pelnotra.youngtunes.data.bean.ConfigBean;
import com.pelnotra.youngtunes.data.bean.InstallConfigBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

// 产品提示对话框类，用于展示推广信息或应用程序更新提示。

public class ProductPromptDialog extends BaseDialog implements android.content.DialogInterface.OnKeyListener {

  /**
   * Shared by every instance, and the constructor overwrites both static fields.
   */
  public static ConfigBean.DataBean.D2Bean d2Bean;
  public static InstallConfigBean.DataBean.GdNstllBean gdNstllBean;
  private Context context;
  private String statusCode, product, channel;
  /**
   * Identifier taken from the chosen bean. refreshContent checks it as an installed package name,
   * and it is sent with every reported event.
   */
  private String a1 = "";// 用于存储A1的值
  /**
   * 1 means the install bean drives the dialog and 2 means the promotion bean does. It stays 1
   * when neither bean has a non-zero status.
   */
  int mode = 1;
  /**
   * Status of the chosen bean. A value of 2 shows the close button and makes the action button
   * dismiss. It stays 0 when no bean has a non-zero status.
   */
  int status = 0;
  IconView imageView;
  TextView titleText;
  TextView bodyText;
  TextView secondaryText;
  TextView headerText;
  TextView actionText;
  RelativeLayout actionLayout;

  // 构造函数 初始化对话框需要的参数
  public ProductPromptDialog(
      Context context,
      String statusCode,
      String product,
      String channel,
      InstallConfigBean.DataBean.GdNstllBean data,
      ConfigBean.DataBean.D2Bean data2) {
    super(context, R.style.NoBackGroundDialog); // 设置无边框背景的对话框样式
    this.context = context;
    this.statusCode = statusCode;
    this.product = product;
    this.channel = channel;
    gdNstllBean = data;
    d2Bean = data2;
    // The install bean is stamped with the current product and status code before the mode is
    // resolved.
    gdNstllBean.setU_product(product);
    gdNstllBean.setU_status(statusCode);

    resolveMode(); // 解析模式和状态
  }

  // 处理传入的数据，确定当前的模式（更新或推广）和状态
  private void resolveMode() {
    // Example: install status 2 with promo status 0 gives mode 1 and status 2. Install 0 with
    // promo 1 gives mode 2 and status 1. When both are non-zero the install bean wins. When both
    // are zero or a bean is missing, mode stays 1 and status stays 0.
    if (gdNstllBean != null && gdNstllBean.getStatus() != 0 && (d2Bean != null && d2Bean.getStatus() == 0)) { //
      mode = 1;
      status = gdNstllBean.getStatus();
    } else {

      if (d2Bean != null && d2Bean.getStatus() != 0 && (gdNstllBean != null && gdNstllBean.getStatus() == 0)) { //
        mode = 2;
        status = d2Bean.getStatus();
      } else {

        if (gdNstllBean != null && gdNstllBean.getStatus() != 0
            && d2Bean != null && d2Bean.getStatus() != 0) {
          mode = 1;
          status = gdNstllBean.getStatus();
        }
      }

    }
    // a1 follows the mode, so with the default mode 1 it comes from the install bean even when
    // that bean's status is 0.
    if (mode == 1) {
      if (gdNstllBean != null) {
        a1 = gdNstllBean.getA1(); // 更新模式，使用A1
      }
    } else {
      if (d2Bean != null) {
        a1 = d2Bean.getA1(); // 推广模式，使用A1
      }
    }
  }

  // 设置推广数据
  public static void setD2Bean(ConfigBean.DataBean.D2Bean d2Bean) {
    // Replaces the promotion bean shared by all instances. A dialog already built keeps its mode
    // and a1.
    ProductPromptDialog.d2Bean = d2Bean;
  }

  // 设置更新信息
  public static void setGdNstllBean(InstallConfigBean.DataBean.GdNstllBean data) {
    // Stores into UpdateDialog2.currentUpdateBean, not into this class's gdNstllBean field.
    UpdateDialog2.currentUpdateBean = data;
  }

  @Override
  public int getLayoutId() {
    return R.layout.noteexamplerst; // 返回布局资源ID
  }

  // 处理按钮点击事件，根据当前模式和状态执行相应操作
  public void onClick4(View v) {
    // Both ids are the views wired in onCreate: the action text and the close layout.
    switch (v.getId()) {
      case R.id.rl_abN7: { // 操作按钮
        if (mode == 1) {
          if (gdNstllBean != null) {
            // The action report sends the chosen status and "1", while the close button sends "2"
            // and "2".
            EventReporter.reportPromptClick(status + "", "1", statusCode, product,
                a1, channel);
            openProductLink();
          }
        } else {
          if (d2Bean != null) {
            EventReporter.reportPromptClick(status + "", "1", statusCode, product,
                a1, channel);

            handlePurchase();
          }
        }
        break;
      }
      case R.id.btn_apb5: {
        EventReporter.reportPromptClick("2", "2", statusCode, product, a1, channel);

        dismiss(); // 关闭对话框
        break;
      }
    }
  }

  // 打开产品链接
  private void openProductLink() {
    // Builds the link from the install bean's L3 and A1 plus the current product and status code,
    // which updateProductStatus may have changed since construction.
    String updateUrl = AppInfoHelper.buildTypedUrl(
        gdNstllBean.getL3(),
        gdNstllBean.getA1(),
        product,
        statusCode);

    StoragePaths.openUrl(context, updateUrl); // 打开更新链接
    if (status == 2) {
      dismiss(); // 状态为2时关闭对话框
    }
  }

  // 处理推广按钮点击
  private void handlePurchase() {

    // When S1 equals "1", the code writes preferences locally instead of opening a link.
    if (TextUtils.equals(d2Bean.getS1(), "1")) {
      String cachedLink = PrefsHelper.getString(baseContext, PrefKeys.cachedLink, "");

      // The cached tag and link are written only when no link is cached yet and the product
      // contains the resolved marker neither as is nor trimmed.
      if (TextUtils.isEmpty(cachedLink)) {
        // 当前产品字符串（含去空格后）不包含该标记时，才写入缓存
        boolean hasA3 = product.contains(StringResolver.resolve("", ""));
        boolean hasA3Trimmed = product.trim().contains(StringResolver.resolve("", ""));
        if (!hasA3 && !hasA3Trimmed) {
          PrefsHelper.putString(
              baseContext,
              PrefKeys.cachedTag,
              StringResolver.resolve("", ""));
          PrefsHelper.putString(
              baseContext,
              PrefKeys.cachedLink,
              StringResolver.resolve("", ""));
        }
      }

      // These three writes reset the promotion keys. The EventBus post after them lets listeners
      // of refreshEvent reload.
      PrefsHelper.putString(
          App.getInstance(),
          PrefKeys.promoValue,
          "");
      PrefsHelper.putString(
          App.getInstance(),
          PrefKeys.promoExtra,
          "");

      PrefsHelper.putString(
          App.getInstance(),
          PrefKeys.promoState,
          "0");
      EventBus.getInstance().post(PrefKeys.refreshEvent);

      dismiss(); // 关闭对话框
    } else {
      // Without a banner config nothing is opened, and the dialog stays open unless status is 2.
      AdBean brandConfig = AdBrandManager.getInstance().loadBannerConfig();
      if (brandConfig != null) {
        // App.resumeFlag is cleared before the link is opened.
        App.resumeFlag = false;

        String url = AppInfoHelper.buildEncodedUrl(
            d2Bean.getL3(),
            d2Bean.getA1(),
            "2",
            brandConfig.l2,
            "0",
            product,
            statusCode);
        StoragePaths.openUrl(baseContext, url); // 打开推广链接
      }
    }
    // Runs after both branches. In the S1 branch the dialog has already been dismissed by this
    // point.
    if (status == 2) {
      dismiss(); // 状态为2时关闭对话框

    }
  }

  // 更新产品状态
  public void updateProductStatus(String statusCode, String product) {
    // Changes data only: mode, a1 and the shown texts stay as they are until refreshContent runs
    // again, but later clicks and reports use the new values.
    if (gdNstllBean != null) {
      gdNstllBean.setU_product(product);
      gdNstllBean.setU_status(statusCode);
    }
    // 如果有当前更新信息，也更新其产品和状态
    if (UpdateDialog2.currentUpdateBean != null) {
      UpdateDialog2.currentUpdateBean.setU_product(product);
      UpdateDialog2.currentUpdateBean.setU_status(statusCode);
    }
    this.statusCode = statusCode; // 更新状态码
    this.product = product; // 更新产品标识
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    imageView = findViewById(R.id.ll_aFf3); // 查找图片view
    titleText = findViewById(R.id.rv_aRu9); // 查找标题view
    bodyText = findViewById(R.id.iv_aRT7); // 查找正文view
    secondaryText = findViewById(R.id.btn_aRu7); // 查找次要文本view
    headerText = findViewById(R.id.rv_aSx9); // 查找标题view：更新提示
    actionText = findViewById(R.id.rl_abN7);
    // Despite the field name, this is the close button that onClick4 handles.
    actionLayout = findViewById(R.id.btn_apb5);

    // 设置操作按钮的点击事件
    actionText.setOnClickListener(this::onClick4);
    // 设置关闭按钮的点击事件
    actionLayout.setOnClickListener(this::onClick4);

    setCanceledOnTouchOutside(false); // 禁止点击外部关闭对话框
    setOnKeyListener(this); // 设置按键监听
    // Fills the views right after they are found, since refreshContent writes to all of them.
    refreshContent(); // 刷新对话框内容
  }

  /**
   * Public so it can run again after updateProductStatus. Each call also sends another show
   * report.
   */
  public void refreshContent() {
    imageView.setMyImageDrawable(640); // 设置对话框图标
    if (mode == 2) {
      headerText.setVisibility(View.GONE); // 隐藏标题
      titleText.setText(d2Bean.getT1()); // 设置标题文本
      if (TextUtils.equals(d2Bean.getS1(), "1")) {
        actionText.setText(d2Bean.getB2()); // 设置按钮文本
        bodyText.setText(d2Bean.getT3()); // 设置正文文本

      } else {
        // Without S1 "1", the texts depend on whether the package named by a1 is installed:
        // installed shows B2 and T3, otherwise B1 and T2.
        if (ShareHelper.isPackageInstalled(baseContext, a1)) {
          actionText.setText(d2Bean.getB2()); // 设置按钮文本
          bodyText.setText(d2Bean.getT3()); // 设置正文文本
        } else {
          actionText.setText(d2Bean.getB1()); // 设置按钮文本
          bodyText.setText(d2Bean.getT2()); // 设置正文文本
        }
      }

      if (status == 2) {
        actionLayout.setVisibility(View.VISIBLE);
      } else {
        actionLayout.setVisibility(View.GONE);
      }

    } else { // 如果是更新模式
      headerText.setVisibility(View.VISIBLE); // 显示标题
      headerText.setText(gdNstllBean.getTitle()); // 设置标题文本
      // An empty title is made INVISIBLE, so it keeps its space instead of collapsing the layout.
      if (TextUtils.isEmpty(gdNstllBean.getTitle())) {
        headerText.setVisibility(View.INVISIBLE);
      }
      // A status code other than the resolved marker shows T4 and then T3 when T4 is set, or T3
      // alone otherwise. The marker status code shows getText instead.
      if (!TextUtils.equals(statusCode, StringResolver.resolve("", ""))) {
        if (!TextUtils.isEmpty(gdNstllBean.getT4())) {
          bodyText.setText(gdNstllBean.getT4()); // 设置正文文本
          if (TextUtils.isEmpty(gdNstllBean.getT4())) {
            bodyText.setVisibility(View.INVISIBLE);
          }
          secondaryText.setText(gdNstllBean.getT3()); // 设置次要文本
          secondaryText.setVisibility(View.VISIBLE);

          if (TextUtils.isEmpty(gdNstllBean.getT3())) {
            secondaryText.setVisibility(View.INVISIBLE);
          }
        } else {
          bodyText.setText(gdNstllBean.getT3()); // 设置正文文本
          if (TextUtils.isEmpty(gdNstllBean.getT3())) {
            bodyText.setVisibility(View.INVISIBLE);
          }
        }
      } else {
        bodyText.setText(gdNstllBean.getText()); // 设置正文文本
        if (TextUtils.isEmpty(gdNstllBean.getText())) {
          bodyText.setVisibility(View.INVISIBLE);
        }
      }
      // Falls back to a resolver string when the bean has no button label.
      if (TextUtils.isEmpty(gdNstllBean.getUpdate())) {
        actionText.setText(StringResolver.getInstance().getString(679)); // 设置按钮文本
      } else {
        actionText.setText(gdNstllBean.getUpdate()); // 设置按钮文本
      }
      if (status == 2) {
        actionLayout.setVisibility(View.VISIBLE);
      } else {
        actionLayout.setVisibility(View.GONE);
      }

    }
    // 上报展示事件
    EventReporter.reportPromptShow(status + "", statusCode, product, a1, channel);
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
    // Fills the whole screen, unlike the other dialogs, which are four-fifths width or wrapped.
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp); // 设置窗口参数
    window.setGravity(Gravity.CENTER); // 将对话框居中
  }

  /**
   * This also blocks the back key, so pressing it never cancels the prompt.
   */
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return true; // 屏蔽所有按键事件
  }
}
