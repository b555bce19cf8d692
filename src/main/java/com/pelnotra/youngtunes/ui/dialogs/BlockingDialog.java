/*
 * Shows a centered dialog with a fixed title string and icon, using the layout that getLayoutId
 * returns. onCreate looks up the title and icon views and then calls bindText, which fills them
 * from StringResolver and an icon number. show does nothing if the context's activity is
 * finishing; otherwise it calls super.show and sets the window to four fifths of the screen width
 * with wrapped height.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;

public class BlockingDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    TextView titleText;
    IconView iconView;
    public boolean keyHandled;
    private Activity activity;
    private BlockingListener callback;

    public interface BlockingListener {
        void onPrimary();

        void onSecondary();
    }

    @Override
    public int getLayoutId() {
        return R.layout.longabsencefrm;
    }

    public BlockingDialog(final Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs the view lookups in onCreate to have run first; before that both fields are null and
     * this throws NullPointerException.
     */
    public void bindText() {
        this.titleText.setText(StringResolver.getInstance().get(1560));
        this.iconView.setMyImageDrawable(641);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.titleText = (TextView) this.findViewById(R.id.iv_atN5);
        this.iconView = (IconView) this.findViewById(R.id.btn_aRY1);
        this.bindText();
    }

    @Override
    public void show() {
        // The base class's context is cast to Activity, so this dialog must be built with an
        // Activity; any other Context throws ClassCastException here.
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Division comes before multiplication, so the remainder is dropped first: a width of 1082
        // gives 1082 / 5 = 216, then 216 * 4 = 864.
        attributes.width = DeviceInfo2.getScreenWidth(this.context) / 5 * 4;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    // Consumes every key event.
    public boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        return true;
    }
}
