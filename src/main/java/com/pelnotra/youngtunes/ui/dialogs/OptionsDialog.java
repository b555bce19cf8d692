/*
 * Dialog with up to three option rows, each shown or hidden by a constructor flag, plus a title,
 * with labels filled from StringResolver. onCreate runs setupContent. That method binds views,
 * wires clicks and requests a wrap-content window, then sets the title and applies visibility.
 * Tapping a row passes the stored text and type to the OptionListener and dismisses, while tapping
 * the root layout only dismisses. The rows are not wired to the listener methods in the order of
 * their names, so read setupClickListeners before changing either side.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.StringResolver;

/**
 * 选项弹窗 (Options dialog)
 * 显示三个选项的对话框
 */
public class OptionsDialog extends BaseDialog {

    // 选项回调接口
    public interface OptionListener {
        void onFirstClick(String text, int type);

        void onSecondClick(String text, int type);

        void onThirdClick(String text, int type);
    }

    private RelativeLayout rootLayout;      // 根布局
    private TextView titleText;             // 标题文字

    private LinearLayout firstOption;       // 第一个选项
    private LinearLayout secondOption;      // 第二个选项
    private LinearLayout thirdOption;       // 第三个选项

    private ImageView firstIcon;            // 第一个选项图标
    private ImageView secondIcon;           // 第二个选项图标
    private ImageView thirdIcon;            // 第三个选项图标

    private TextView firstLabel;            // 第一个选项文字
    private TextView secondLabel;           // 第二个选项文字
    private TextView thirdLabel;            // 第三个选项文字

    private OptionListener listener;        // 选项回调
    private String text;                    // 相关文本
    private int type;                       // 类型
    private boolean hideFirst;              // 隐藏第一个选项
    private boolean hideSecond;             // 隐藏第二个选项
    private boolean hideThird;              // 隐藏第三个选项

    /**
     * 构造函数
     */
    public OptionsDialog(Context context, String text, int type,
                          boolean hideFirst, boolean hideSecond, boolean hideThird) {
        // No style argument is passed here, unlike the other dialogs in this package, which pass
        // NoBackGroundDialog.
        super(context);
        this.text = text;
        this.type = type;
        this.hideFirst = hideFirst;
        this.hideSecond = hideSecond;
        this.hideThird = hideThird;
    }

    @Override
    public int getLayoutId() {
        return R.layout.freekilobytecls;
    }

    /**
     * 绑定视图 (Bind views)
     * 查找并绑定所有视图组件
     */
    private void bindViews() {
        // Any lookup may return null, so setupClickListeners and applyVisibility check each view
        // before using it.
        rootLayout = findViewById(R.id.sa_aSi8);
        titleText = findViewById(R.id.sp_ajl7);

        firstOption = findViewById(R.id.sp_aan4);
        secondOption = findViewById(R.id.ll_aag8);
        thirdOption = findViewById(R.id.sa_aAr1);

        firstIcon = findViewById(R.id.fl_aAi5);
        secondIcon = findViewById(R.id.sa_aaw2);
        thirdIcon = findViewById(R.id.rv_aaj2);

        firstLabel = findViewById(R.id.fl_aAq8);
        secondLabel = findViewById(R.id.iv_aAl9);
        thirdLabel = findViewById(R.id.fl_agg4);

        setupClickListeners();
        adjustWindowSize();
    }

    /**
     * 设置点击监听器 (Setup click listeners)
     * 为所有选项设置点击事件
     */
    private void setupClickListeners() {
        if (rootLayout != null) {
            // A tap on the root layout that no row handles dismisses the dialog without notifying
            // the listener.
            rootLayout.setOnClickListener(v -> dismiss());
        }

        if (firstOption != null) {
            // The first row reports through onThirdClick, the second through onFirstClick and the
            // third through onSecondClick; callers must match on this wiring, not on the method
            // names. With no listener set, each row only dismisses.
            firstOption.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onThirdClick(text, type);
                }
                dismiss();
            });
        }

        if (secondOption != null) {
            secondOption.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFirstClick(text, type);
                }
                dismiss();
            });
        }

        if (thirdOption != null) {
            thirdOption.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSecondClick(text, type);
                }
                dismiss();
            });
        }
    }

    /**
     * 调整窗口大小 (Adjust window size)
     * 设置对话框窗口的尺寸
     */
    private void adjustWindowSize() {
        // This runs inside onCreate; if no window is available, sizing is skipped and the dialog
        // keeps its default size.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 宽度根据内容自适应
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 应用可见性 (Apply visibility)
     * 根据配置显示/隐藏选项
     */
    private void applyVisibility() {
        // A row is changed only when both its container and its label were found, and hidden rows
        // do not get label text. The type check after the three flags hides the second row for
        // type 1 even when hideSecond is false.
        if (firstLabel != null && firstOption != null) {
            if (hideFirst) {
                firstOption.setVisibility(View.GONE);
            } else {
                firstOption.setVisibility(View.VISIBLE);
                firstLabel.setText(StringResolver.getInstance().getString(1929));
            }
        }

        if (secondLabel != null && secondOption != null) {
            if (hideSecond) {
                secondOption.setVisibility(View.GONE);
            } else {
                secondOption.setVisibility(View.VISIBLE);
                secondLabel.setText(StringResolver.getInstance().getString(2449));
            }
        }

        if (thirdLabel != null && thirdOption != null) {
            if (hideThird) {
                thirdOption.setVisibility(View.GONE);
            } else {
                thirdOption.setVisibility(View.VISIBLE);
                thirdLabel.setText(StringResolver.getInstance().getString(596));
            }
        }

        // type 1 always hides the second option
        if(type==1)
            secondOption.setVisibility(View.GONE);
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
    }

    /**
     * 设置监听器 (Set listener)
     */
    public void setListener(OptionListener listener) {
        // The click lambdas read listener when a click happens, so this can be called before or
        // after the dialog is shown.
        this.listener = listener;
    }

    /**
     * 设置内容 (Setup content)
     * 配置对话框的所有内容和样式
     */
    public void setupContent() {
        // Binding must come first, because the title and visibility steps below use the fields
        // that bindViews fills.
        bindViews();

        if (titleText != null) {
            titleText.setText(StringResolver.getInstance().getString(2458));
        }

        applyVisibility();
    }
}
