/*
 * Shows a full-screen update prompt built from a D1Bean, and logs display, update and cancel
 * events tagged with the source and pageTag given to the constructor. populateViews sets the title
 * and content from the bean, hiding each one when it is empty, and labels the two buttons from the
 * bean with resolved strings as fallbacks. Update logs and opens a URL built from bean fields plus
 * pageTag and source; cancel logs and closes. Keys and outside touches are ignored, so only these
 * buttons close the dialog.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.UpdateInfoBean;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.StoragePaths;

public class UpgradeDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    private String source, pageTag;
    TextView titleView;
    TextView contentView;
    TextView updateButton;
    TextView cancelButton;

    /**
     * Must be non-null before onCreate, because populateViews and both click cases read from it.
     */
    public UpdateInfoBean.DataBean.D1Bean updateInfo;
    private Context context;

    public UpgradeDialog(Context context, String source, String pageTag, UpdateInfoBean.DataBean.D1Bean updateInfo) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.source = source;
        this.pageTag = pageTag;
        this.updateInfo = updateInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.partsymbol;
    }

    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_aiP7:
                // The first argument is the bean's status as a string, where the cancel case
                // passes the fixed "2".
                EventReporter.logShareEvent("" + updateInfo.getStatus(), "1", source, pageTag, updateInfo.getA1(), "2");
                // Builds the URL from the bean's L3 and A1 fields plus pageTag and source, opens
                // it with the context given to the constructor, and then closes the dialog.
                StoragePaths.openUrl(context, AppInfoHelper.buildTypedUrl(updateInfo.getL3(), updateInfo.getA1(), pageTag, source));
                dismiss();
                break;
            case R.id.iv_asp4:
                EventReporter.logShareEvent("2", "2", source, pageTag, updateInfo.getA1(), "2");
                dismiss();
                break;
        }
    }

    public void populateViews() {
        // The text is set either way; an empty title is then set GONE so it takes no space in the
        // layout.
        titleView.setText(updateInfo.getT3());
        if (TextUtils.isEmpty(updateInfo.getT3())) {
            titleView.setVisibility(View.GONE);
        }
        contentView.setText(updateInfo.getT4());
        if (TextUtils.isEmpty(updateInfo.getT4())) {
            contentView.setVisibility(View.GONE);
        }
        // Bean labels take precedence; a null or empty label falls back to a resolved string.
        if (TextUtils.isEmpty(updateInfo.getUpdate())) {
            updateButton.setText(StringResolver.getInstance().resolve(679));
        } else {
            updateButton.setText(updateInfo.getUpdate());
        }
        if (TextUtils.isEmpty(updateInfo.getCancel())) {
            cancelButton.setText(StringResolver.getInstance().resolve(589));
        } else {
            cancelButton.setText(updateInfo.getCancel());
        }
        // The cancel button is always shown, whichever label it received.
        cancelButton.setVisibility(View.VISIBLE);
        // Runs inside onCreate, which Android calls on the first show, so the display event is
        // logged once per dialog instance.
        EventReporter.logEventWithBlank("" + updateInfo.getStatus(), source, pageTag, "2");
        // setFlags replaces the whole flag set, so anti-aliasing is turned back on after it;
        // swapping these two lines would drop anti-aliasing.
        cancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelButton.getPaint().setAntiAlias(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.iv_aNj9);
        contentView = findViewById(R.id.sa_aSE1);
        updateButton = findViewById(R.id.iv_aiP7);
        cancelButton = findViewById(R.id.iv_asp4);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });
        // The root layout only swallows clicks; onButtonClick ignores its id.
        findViewById(R.id.ll_aFY2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        populateViews();
    }

    @Override
    public void show() {
        // The cast assumes dialogContext is an Activity; the dialog is not shown while that
        // activity is finishing.
        if (((Activity) dialogContext).isFinishing()) {
            return;
        }

        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // The window fills the screen in both directions, unlike the four-fifths sizing the other
        // dialogs use.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
    }

    // Consumes every key, so the back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
