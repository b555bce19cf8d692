/*
 * Tall dialog that shows a caller-supplied bitmap and a text view holding the value
 * AppInfoHelper.getAndroidId returns. Four views send their clicks to handleClick. Two of them
 * only dismiss, while the image and iv_aoW1 first notify the optional CloseListener. The bitmap
 * goes into the ImageView in show(), after the window has been sized.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.AppUtils;

public class BitmapDialog extends BaseDialog {
    ImageView image;
    IconView closeButton;
    TextView versionText;
    private Bitmap bitmap;
    private Context context;

    public BitmapDialog(Context context, Bitmap bitmap) {
        super(context, R.style.NoBackGroundDialog);
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.megasnapshotrdc;
    }

    public void handleClick(View v) {
        switch (v.getId()) {
            // These two views dismiss without telling closeListener.
            case R.id.btn_aFz2:
            case R.id.sa_aSi8:
                dismiss();
                break;
            // The image and iv_aoW1 notify closeListener before dismissing; with no listener set,
            // they only dismiss.
            case R.id.iv_aoW1:
            case R.id.ll_anP9:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismiss();
                break;
        }
    }

    public interface CloseListener {
        void onClose();
    }

    private CloseListener closeListener;

    public void setCloseListener(CloseListener l) {
        closeListener = l;
    }

    public void refreshContent() {
        // closeButton and versionText are bound in onCreate, so this needs onCreate to have run;
        // onCreate calls it as its last step.
        closeButton.setMyImageDrawable(388);
        versionText.setText(AppInfoHelper.getAndroidId(App.getInstance()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        image = findViewById(R.id.ll_anP9);
        closeButton = findViewById(R.id.sa_aSi8);
        versionText = findViewById(R.id.fl_aag8);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        findViewById(R.id.btn_aFz2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        findViewById(R.id.iv_aoW1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        // An outside touch cancels the dialog directly, which does not go through handleClick, so
        // closeListener is not notified.
        setCanceledOnTouchOutside(true);
        refreshContent();
    }

    @Override
    public void show() {
        if (((Activity) ownerContext).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is four fifths of the screen (integer division first, so 720 gives 576), and the
        // height fills the screen.
        lp.width = AppUtils.getScreenWidth(ownerContext) / 5 * 4;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // super.show() runs onCreate the first time, so image is already bound when the bitmap is
        // set here.
        image.setImageBitmap(bitmap);
    }
}
