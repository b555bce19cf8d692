/*
 * Shows a centred prompt with a GIF, a message that names the current ad brand, and two buttons.
 * The constructor reports the source tag. onCreate binds the views, wires both buttons to
 * onButtonClick, starts the GIF load and fills the texts, and show sizes the window. A tap on
 * either button calls the matching ActionListener method, reports the choice with the same source
 * tag and dismisses. Taps outside are ignored and every key is consumed, so a user cannot close it
 * by tapping outside or pressing back.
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
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.AdBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;

import pl.droidsonroids.gif.GifImageView;

/**
 * 广告品牌提示对话框
 * 确认或取消后通知监听器并上报事件
 */
public class AdPromptDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    private Context ownerContext;

    /**
     * Final and used without a null check in onButtonClick, so callers must pass a non-null
     * listener.
     */
    private final ActionListener listener;
    private pl.droidsonroids.gif.GifDrawable gifDrawable;

    TextView confirmButton;
    GifImageView gifView;
    TextView messageView;
    TextView cancelButton;

    /**
     * Reported once at construction and again with each button click, so both events carry the
     * same tag.
     */
    private String sourceTag; // 来源标记
    private String extra; // 额外参数
    private boolean canceledFlag = false;

    public AdPromptDialog(Context context, ActionListener action, String sourceTag, String extra) {
        super(context, R.style.NoBackGroundDialog);
        this.ownerContext = context;
        this.listener = action;
        this.sourceTag = sourceTag;
        this.extra = extra;
        // The impression is reported when the object is built, not when it is shown. A dialog
        // built on a finishing activity, which show then skips, still counts.
        EventReporter.reportTagEvent(sourceTag);
    }

    private void loadGif() {
        // The GIF address is read from preferences each time this runs, so every new dialog uses
        // the latest stored value. gifView must already be bound, which onCreate ensures by
        // calling this after findViewById.
        String url = PrefsHelper.getString(App.getAppContext(), PrefKeys.textUpperE4, "");
        ImageLoader.load(gifView, url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.editinquiryxpct;
    }

    public void onButtonClick(View view) {
        // The listener runs first, then the status is reported ("1" for confirm, "2" for cancel),
        // then the dialog is dismissed. Clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_aGX3:
                // 确认按钮
                listener.onConfirm();
                EventReporter.reportShareStatusEvent("1", sourceTag);
                dismiss();
                break;
            case R.id.sa_apH7:
                // 取消按钮
                listener.close();
                EventReporter.reportShareStatusEvent("2", sourceTag);
                dismiss();
                break;
        }
    }

    public void bindTexts() {
        // Button and message texts come from StringDecoder by numeric id, not from Android string
        // resources.
        confirmButton.setText(StringDecoder.getInstance().getString(1530));
        cancelButton.setText(StringDecoder.getInstance().getString(1261));
        // setFlags replaces all of the paint's flags with the underline flag alone, rather than
        // adding it to the existing ones.
        cancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The brand name stays empty unless a banner config exists and its name is non-empty. It
        // is then substituted into the decoded message template.
        String brandName = "";
        AdBean ad = AdBrandManager.getInstance().loadBannerConfig();
        if (ad != null && !TextUtils.isEmpty(ad.name)) {
            brandName = ad.name;
        }

        String template = StringDecoder.getInstance().getString(1688);
        messageView.setText(TextFormatter.format(template, brandName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = (TextView) findViewById(R.id.sp_aRY7);
        confirmButton = (TextView) findViewById(R.id.btn_aGX3);
        cancelButton = (TextView) findViewById(R.id.sa_apH7);
        gifView = (GifImageView) findViewById(R.id.fl_aRy1);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });
        // Together with the key listener below, this blocks the usual ways of cancelling the
        // dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);

        // 加载GIF动画
        loadGif();

        bindTexts();
    }

    @Override
    public void show() {
        // The cast requires the dialog to be built with an Activity context. Showing is skipped
        // when that activity is finishing.
        if (((Activity) context).isFinishing()) return;
        super.show();

        // 设置对话框尺寸
        Window window = getWindow();
        // Width is four fifths of the screen width using integer division. For example, 1080 / 5 *
        // 4 gives 864, and 1084 also gives 864 because the division truncates first.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AppUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for every key, including back, so the window never acts on key events
        // itself.
        return true;
    }

    /**
     * 操作监听器
     */
    public interface ActionListener {
        void onConfirm();
        void close();
    }
}
