/*
 * Dialog with an optional title and three text buttons, each forwarding to its Listener method and
 * then dismissing. All texts come in through the constructor and are applied in bindContent once
 * onCreate has bound the views; the title is hidden when its text is empty. hideThirdButton and
 * showMessage change the views later: hideThirdButton does nothing before onCreate, while
 * showMessage needs onCreate to have run because it uses messageView directly.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;

public class TextActionDialog extends BaseDialog {

    TextView titleView;
    TextView messageView;

    TextView firstButton;
    TextView secondButton;

    TextView thirdButton;

    RelativeLayout rootLayout;

	private Listener listener;

	/**
	 * Kept until onCreate, because the views do not exist yet when the constructor runs.
	 */
	private String titleText, firstButtonText, secondButtonText, thirdButtonText;

	public TextActionDialog(Context context, String titleText, String firstButtonText, String secondButtonText, String thirdButtonText, Listener listener) {
		super(context, R.style.NoBackGroundDialog);

		this.titleText = titleText;
		this.firstButtonText = firstButtonText;
		this.secondButtonText = secondButtonText;
		this.thirdButtonText = thirdButtonText;
		this.listener = listener;
	}

    @Override
    public int getLayoutId() {
        return R.layout.evenincludemodl;
    }

	/**
	 * 隐藏第三个按钮
	 */
	public void hideThirdButton() {
		// A call before onCreate finds the field null and does nothing.
		if (thirdButton!=null) {
			thirdButton.setVisibility(View.GONE);
		}
	}

	  public void  bindContent(){

        // isEmpty is true for both null and "", and either one hides the title; setText still runs
        // on the hidden view.
        if(TextUtils.isEmpty(titleText)){
            titleView.setVisibility(View.GONE);
        }
        titleView.setText(titleText);
		firstButton.setText(firstButtonText);
		secondButton.setText(secondButtonText);
		thirdButton.setText(thirdButtonText);
		rootLayout.setBackgroundColor(AppContext.getColor(R.color.fl_act));
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		 titleView = findViewById (R.id.sp_ajl7);
		messageView = findViewById (R.id.ll_asB4);
		firstButton = findViewById (R.id.fl_abm6);
		secondButton = findViewById (R.id.sp_akp6);
		thirdButton = findViewById (R.id.sa_ahx0);
		 rootLayout = findViewById (R.id.fl_asd6);

		firstButton.setOnClickListener(v -> {
			// With a null listener the tap neither calls back nor dismisses, so the dialog stays
			// open.
			if (listener!=null) {
				listener.onFirstClick();
				dismiss();
			}
		});

		secondButton.setOnClickListener(v -> {
			if (listener!=null) {
				listener.onSecondClick();
				dismiss();
			}
		});

		thirdButton.setOnClickListener(v -> {
			if (listener!=null) {
				listener.onThirdClick();
				dismiss();
			}
		});

		bindContent();
	}


	public void showMessage(String message) {
		// Only this method makes the message visible; until then it keeps the visibility set in
		// the layout.
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}

	@Override
	public void show() {

		Activity activity = (Activity) hostContext;
		if (activity.isFinishing()) {
			return;
		}

		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Full screen width with wrapped height; the cast above requires an Activity context.
		params.width = DeviceInfo2.getScreenWidth(hostContext);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
	}

	public interface Listener {
		void onFirstClick();
		void onSecondClick();
		void onThirdClick();
	}
}
