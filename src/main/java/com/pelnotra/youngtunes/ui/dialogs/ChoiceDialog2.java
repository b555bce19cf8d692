/*
 * Shows a two-option dialog whose buttons pass the user's choice to a caller-supplied
 * ChoiceListener and then close the dialog. onCreate looks up the views and wires the reject and
 * accept clicks. It hides the reject option when CountryRadioFragment.locationFlag is 0 and fills
 * both labels from StringResolver. show sizes the window only after the base show call, once the
 * window is displayed.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;

public class ChoiceDialog2 extends BaseDialog {
    private ChoiceListener listener;
    TextView optionOneText;
    TextView optionTwoText;
    View optionOneView;
    private int choice;

    public interface ChoiceListener {
        void onAccept();

        void onReject();
    }

    public ChoiceDialog2(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    private void updateVisibility() {
        if (CountryRadioFragment.locationFlag == 0) {
            this.optionOneView.setVisibility(View.GONE);
        } else {
            this.optionOneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.modemidnightcycl;
    }

    /**
     * Neither click path checks listener for null, so setListener must be called before the dialog
     * can be clicked; the callback always runs before dismiss.
     */
    public void onAcceptClick() {
        this.listener.onAccept();
        dismiss();
    }

    public void onRejectClick() {
        this.listener.onReject();
        dismiss();
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view with id sa_aGo6 is the reject target, and the view with id rv_aBa4, wired
        // below, is the accept target.
        this.optionOneView = findViewById(R.id.sa_aGo6);
        this.optionOneText = (TextView) findViewById(R.id.btn_akd8);
        this.optionTwoText = (TextView) findViewById(R.id.rl_agJ6);
        this.optionOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceDialog2.this.onRejectClick();
            }
        });
        findViewById(R.id.rv_aBa4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceDialog2.this.onAcceptClick();
            }
        });
        // Visibility is decided once, at creation, from the flag's value at that moment; later
        // changes to the flag do not affect an already created dialog.
        updateVisibility();
        bindText();
    }

    public void bindText() {
        this.optionOneText.setText(StringResolver.getInstance().getString(356));
        this.optionTwoText.setText(StringResolver.getInstance().getString(364));
    }

    @Override
    public void show() {
        // The context must be an Activity, because it is cast here; if that activity is finishing,
        // nothing is shown at all.
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Divides before multiplying, so a 1080-pixel screen gives 216 * 4 = 864 pixels, and a
        // 1083-pixel screen also gives 864.
        lp.width = (DeviceInfo2.getScreenWidth(this.context) / 5) * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
    }
}
