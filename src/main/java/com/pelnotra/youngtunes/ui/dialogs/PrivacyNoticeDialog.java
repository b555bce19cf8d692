/*
 * Shows a modal notice whose title mixes plain text with two tappable links that open
 * WebViewActivity, plus three buttons. One button just dismisses, one dismisses and finishes the
 * host activity, and one records agreement in preferences and then dismisses. onCreate binds the
 * views, wires the buttons and the checkbox, and then calls setupTexts to build the linked title.
 * Outside touches are ignored and onKey swallows every key, so within the dialog the buttons are
 * what close it. setActivity must be called before accepting or toggling the checkbox, because
 * both write preferences through that field, while finishing the host and launching links use
 * hostContext.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.ui.activity.WebViewActivity;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;

public class PrivacyNoticeDialog extends BaseDialog implements DialogInterface.OnKeyListener {

	/**
	 * Preference key that acceptance sets to true and that each checkbox toggle sets to the
	 * checkbox state.
	 */
	public static final String SHOW_NOTICE_KEY = "SHOW_NOTICE";

	/**
	 * Context for preference writes, set only through setActivity and separate from hostContext.
	 */
	private Activity activity;

     TextView titleView;
    TextView subtitleView;
    TextView messageView;
    CheckBox dontShowAgainCheckBox;

	public PrivacyNoticeDialog(Context context) {
		super(context, R.style.NoBackGroundDialog);
	}
		@Override
	    public int getLayoutId() {
		return R.layout.givescop;
	}

	/**
	 * 不同意
	 */
	public void dismissAndFinish() {
		// Dismisses first, then finishes hostContext only when it is an Activity; with any other
		// context only the dialog closes.
		dismiss();
		if (hostContext instanceof Activity) {
			((Activity) hostContext).finish();
		}
	}

	/**
	 * 同意
	 */
	public void  acceptAndDismiss(){
		// Both flags are written before dismiss, through the activity field rather than
		// hostContext.
		PrefsHelper.putBoolean(activity, PrefKeys.NOTICE_AGREED, true);
		PrefsHelper.putBoolean(activity, SHOW_NOTICE_KEY, true);
		dismiss();
	}

	/**
	 * Closes without writing any preference, so nothing records the notice as agreed.
	 */
	public void onLaterClick() {
		dismiss();
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    // The view fields are filled only here, so setupTexts and anything else touching them work
	    // only after onCreate has run.
	    titleView = (TextView) findViewById(R.id.sp_ajl7);
	    subtitleView = (TextView) findViewById(R.id.fl_afc9);
		messageView = (TextView)findViewById (R.id.sp_aLN2);
		dontShowAgainCheckBox = (CheckBox)findViewById (R.id.sp_aCK1);

		findViewById (R.id.sp_aNO4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLaterClick();
            }
        });
		findViewById (R.id.sa_aBp7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndFinish();
            }
        });
		findViewById (R.id.rl_aER2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                acceptAndDismiss();
            }
        });

		//屏蔽外部点击
		setCanceledOnTouchOutside(false);
		// This listener consumes every key, including back, so keys cannot dismiss the dialog.
		setOnKeyListener(this);

		dontShowAgainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked) {
				// Mirrors the checkbox into SHOW_NOTICE_KEY on each change; accepting later
				// overwrites it with true.
				PrefsHelper.putBoolean(getActivity(), SHOW_NOTICE_KEY, isChecked);
			}
		});
		// Runs last so that all text views are already bound.
		setupTexts();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the title in a fixed order: prefix, first link, connector padded with a space on each
	 * side, second link, then suffix, each appended onto titleView.
	 */
	public void  setupTexts(){
		subtitleView.setText(StringDecoder.decode("", ""));
		messageView.setText(StringDecoder.decode("",""));
		String prefix = StringDecoder.decode("", "");
		String templateTitle = StringDecoder.decode("", "");
		String connect = StringDecoder.decode("", "");
		String radioTitle = StringDecoder.decode("", "");
		String suffix = StringDecoder.decode("", "");

		// setText replaces earlier content, so calling this method again starts from a fresh title
		// instead of appending to the old one.
		titleView.setText(prefix);

		final SpannableString chartString = new SpannableString(templateTitle);
		ClickableSpan calling = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent i = new Intent(hostContext, WebViewActivity.class);
				i.putExtra(WebViewActivity.EXTRA_URL, CommonConstants.chartUrl);
				hostContext.startActivity(i);
			}

			@Override
			public void updateDrawState(TextPaint ds){
				super.updateDrawState(ds);
				// super applies the default link styling first, then the color is overridden.
				ds.setColor(App.getInstance().getResources().getColor(R.color.btn_abq));
			}
		};
		// The span runs from 0 to the full length, so a tap anywhere on this text triggers
		// onClick.
		chartString.setSpan(calling, 0, chartString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		titleView.append(chartString);
		titleView.append(" " + connect + " ");

		SpannableString radioString = new SpannableString(radioTitle);
		ClickableSpan playLink = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Intent i = new Intent(hostContext, WebViewActivity.class);
				i.putExtra(WebViewActivity.EXTRA_URL, CommonConstants.radioUrl);
				hostContext.startActivity(i);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(App.getInstance().getResources().getColor(R.color.btn_abq));
			}
		};
		radioString.setSpan(playLink, 0, radioString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		titleView.append(radioString);
		titleView.append(suffix);
		// Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
		titleView.setMovementMethod(LinkMovementMethod.getInstance());

	}
    @Override
    public void show() {
        // The isShowing guard keeps a repeated show call from resizing the window again.
        if (!isShowing()) {
            // The cast requires the dialog to have been built with an Activity context.
            Activity activity = (Activity) hostContext;
            if (activity.isFinishing()) {
                return;
            }
            super.show();
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Landscape bases the width on screen height and portrait on screen width; division
            // comes first, so 1080 gives 1080 / 5 * 4 = 864 and 1079 gives 215 * 4 = 860.
            if (hostContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = DeviceInfo2.getScreenHeight(hostContext) / 5 * 4;
            } else {
                params.width = DeviceInfo2.getScreenWidth(hostContext) / 5 * 4;
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
    }

	/**
	 * Returns true for every key, so all key events, back included, are consumed here.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return true;
	}
}
