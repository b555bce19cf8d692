/*
 * Shows a title and a message and closes when the view with id btn_aqb8 is tapped. startActivity
 * launches it with no extras.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.util.StringDecoder;

public class TipsActivity extends BaseActivity {
    TextView titleView;
    TextView messageView;

    @Override
    protected int getLayoutId() {
        return R.layout.omittensionrmov;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TipsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取控件引用
        titleView = findViewById(R.id.sp_ajl7);
        messageView = findViewById(R.id.iv_aeo3);
        View closeBtn = findViewById(R.id.btn_aqb8);

        // 设置点击事件
        closeBtn.setOnClickListener(v -> onCloseClicked(v));

        // 绑定文本内容
        bindTexts();
    }

    /**
     * Runs after the views are found in onCreate, so both text views must exist in the layout.
     * Subclasses can override it to bind other texts.
     */
    protected void bindTexts() {
        titleView.setText(StringDecoder.decode("", ""));
        messageView.setText(StringDecoder.getInstance().getString(1025));
    }

    public void onCloseClicked(View v) {
        // Only a tap on btn_aqb8 finishes the screen.
        if (v.getId() == R.id.btn_aqb8) {
            finish();
        }
    }
}
