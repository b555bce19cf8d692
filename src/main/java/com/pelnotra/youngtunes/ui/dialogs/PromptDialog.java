/*
 * Two-button confirmation dialog that reports the user's choice to a Listener and then dismisses.
 * onCreate binds two icons and two text views, wires the buttons to onPositiveClick and
 * onNegativeClick, applies the icon type and fills the labels from StringDecoder. setIconType must
 * be called before onCreate for the icon choice to take effect, and setListener must be called
 * before any tap, because both click handlers call the listener directly.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringDecoder;

public class PromptDialog extends BaseDialog {

     IconView  firstIcon;
     IconView secondIcon;

     TextView messageView;
     TextView titleView;

	/**
	 * Selects which icon updateIcons changes; only "1" and "2" have any effect.
	 */
	private String iconType;
	private Listener listener;

	public PromptDialog(Context context) {
		super(context, R.style.NoBackGroundDialog);
	}

	/**
	 * 设置icon类型
	 *
	 * @type 1 2
	 */
	private void updateIcons() {

		// TextUtils.equals accepts null, so an unset type leaves both icons as the layout defines
		// them.
		if (TextUtils.equals(iconType, "1")) {
			secondIcon.setMyImageDrawable(0x110);
		} else if (TextUtils.equals(iconType, "2")) {
			firstIcon.setMyImageDrawable(0x110);
		}
	}

    @Override
    public int getLayoutId() {
        return R.layout.hangfailurebord;
    }

	/**
	 * 取消
	 */
	public void onNegativeClick() {
		// The listener runs before dismiss, while the dialog is still showing.
		listener.onNegative();
		dismiss();
	}

	/**
	 * 确认
	 */
	public void onPositiveClick() {
		listener.onPositive();
		dismiss();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		firstIcon = (IconView) findViewById (R.id.rl_aFg7);
		secondIcon = (IconView) findViewById (R.id.sp_aRq9);
		messageView = (TextView)findViewById (R.id.rl_agJ6);
		titleView = (TextView) findViewById (R.id.btn_akd8);

		findViewById (R.id.ll_aqx5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick();
            }
        });
		findViewById (R.id.iv_aJH6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick();
            }
        });
		updateIcons();
		bindLabels();
	}

     public void   bindLabels(){
		 titleView.setText(StringDecoder.getInstance().getString(454));
		 messageView.setText(StringDecoder.getInstance().getString(374));
	}
		@Override
	    public void show() {

			// There is no isShowing guard, so each call resizes the window again; the cast
			// requires an Activity context.
			Activity activity = (Activity) hostContext;
			if (activity.isFinishing()) {
				return;
			}

			super.show();
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// Four fifths of screen width, divided first: 720 / 5 * 4 = 576.
			params.width = DeviceInfo2.getScreenWidth(hostContext) / 5 * 4;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			window.setGravity(Gravity.CENTER);
		}

		public interface Listener {

		void onPositive();
		void onNegative();
	}
}
