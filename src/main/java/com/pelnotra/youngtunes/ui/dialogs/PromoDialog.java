/*
 * Shows a centred promotion prompt. Its confirm action opens the first link held by AdBrandManager
 * in a browser, close simply dismisses, and later turns the prompt off. Each prompt is identified
 * by promptKey, which builds two preference keys: one marking that the prompt has been shown and
 * one marking whether it is enabled. The later button appears only from the second creation
 * onward, because onCreate reads the shown flag before setting it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;

public class PromoDialog extends BaseDialog {

    ImageView closeButton;
    TextView titleView;
    TextView confirmButton;
    TextView laterButton;

    private String promptKey;

    public PromoDialog(@NonNull Context context, String promptKey) {
        super(context, R.style.NoBackGroundDialog);
        this.promptKey = promptKey;
    }

    /** The prompt for a signed-in account, keyed by its plan (pid) and level (val). */
    public PromoDialog(@NonNull Context context, int val, String pid) {
        // The key is plain string concatenation with the plan first, so pid "gold" and val 3 give
        // "gold3".
        this(context, pid + val);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bandelementdjst;
    }

    private void logEvent(int eventId) {
       EventReporter.reportIntPairEvent(8, eventId);
    }

    public void onCloseClicked() {
        dismiss();
    }

    public void onConfirmClicked() {
        EventReporter.reportStringPairEvent("4", "1");
        // The link is opened only when the history list exists and has an entry, and the dialog
        // closes either way. openedExternalLink is set before the browser is opened.
        if((null != AdBrandManager.getInstance().historyList) &&
                !AdBrandManager.getInstance().historyList.isEmpty()) {
            App.openedExternalLink = true;
            AppUtils.openBrowser(activityContext, AdBrandManager.getInstance().historyList.get(0));
        }
        dismiss();
    }

    public void onLaterClicked() {
        EventReporter.reportStringPairEvent("4", "2");
        // Stores false under this prompt's enabled key; the dialog itself only writes this key and
        // never reads it.
        PrefsHelper.putBoolean(activityContext, PrefKeys.promptEnabledPrefix +promptKey, false);
        dismiss();
    }

    public void bindTexts() {
        titleView.setText(StringResolver.getInstance().getString(2252));
        confirmButton.setText(StringResolver.getInstance().getString(2253));
        laterButton.setText(StringResolver.getInstance().getString(2254));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        closeButton = findViewById(R.id.sa_aSi8);
        titleView = findViewById(R.id.sp_aRY7);
        confirmButton = findViewById(R.id.ll_aoK8);
        laterButton = findViewById(R.id.fl_aIS5);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClicked();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLaterClicked();
            }
        });

        // The first creation finds the shown flag unset and hides the later button. The flag is
        // then written true, so every later creation with the same key shows the button.
        if(PrefsHelper.getBoolean(activityContext, PrefKeys.promptShownPrefix +promptKey, false)){
            laterButton.setVisibility(View.VISIBLE);
        } else {
            laterButton.setVisibility(View.GONE);
        }
        PrefsHelper.putBoolean(activityContext, PrefKeys.promptShownPrefix +promptKey, true);

        bindTexts();
    }

    @Override
    public void show() {
        if (((Activity) activityContext).isFinishing()) return;

        super.show();

        int screenWidth;
        int screenHeight;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is four fifths of the screen height in landscape and of the screen width
        // otherwise. Division comes first, so a 1082-pixel side gives 1082/5 = 216, times 4 = 864.
        if (activityContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = AppUtils.getScreenHeight(activityContext);
            lp.width = screenHeight / 5 * 4;
        } else {
            screenWidth = AppUtils.getScreenWidth(activityContext);
            lp.width = screenWidth / 5 * 4;
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // The display event is reported only after the finishing check, so a show skipped for a
        // closing activity is not counted.
        EventReporter.reportNamedString("4");
    }
}
