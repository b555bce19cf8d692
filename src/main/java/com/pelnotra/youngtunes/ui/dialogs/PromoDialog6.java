/*
 * Shows a prompt dialog that builds its own content view in the constructor and either opens
 * LoginActivity or closes. The constructor calls setupDialog, so the views are bound and labelled
 * before any setter can run. updateContent fills the message and image. setTargetId and
 * setTargetName store two values that onClick later passes to the login screen as account and
 * password extras, along with the source type and id. Each tap is reported, and show sizes the
 * window and reports that it was displayed. The dialog cannot be cancelled by the back key or by
 * an outside touch.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.mvc.activity.LoginActivity;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.AppUtils;

public class PromoDialog6 extends Dialog implements View.OnClickListener {

    private TextView detailButton;
    private TextView closeButton;
    private TextView okButton;
    private TextView messageView;
    private ImageView imageView;
    /**
     * Both stay null until set with a non-empty value, because the setters ignore empty input.
     */
    private String extraValueOne;
    private String extraValueTwo;
    /**
     * Kept for inflating the layout, starting LoginActivity and measuring the screen width.
     */
    private Context context;
    private String sourceType;
    private String sourceId;

    public PromoDialog6(Context context, String type, String sourceId) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.sourceType = type;
        this.sourceId = sourceId;
        setupDialog();
    }

    /**
     * Binds the fields from the inflated view, labels four text views with resolved strings, and
     * routes three of them to this class's onClick.
     */
    private void bindViews(View view) {
        detailButton = view.findViewById(R.id.ll_aoK8);
        closeButton = view.findViewById(R.id.sa_ahx0);
        okButton = view.findViewById(R.id.fl_aEB9);
        imageView = view.findViewById(R.id.rl_agO8);
        messageView = view.findViewById(R.id.rv_aKG8);
        TextView textView = view.findViewById(R.id.btn_aLx6);

        textView.setText(StringResolver.getInstance().resolve(879));
        detailButton.setText(StringResolver.getInstance().resolve(418));
        closeButton.setText(StringResolver.getInstance().resolve(589));
        okButton.setText(StringResolver.getInstance().resolve(438));

        okButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void setupDialog() {
        // With setCancelable(false) the back key does not close the dialog, so only the button
        // handlers in onClick dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // With a null root and attachToRoot false, the inflated view is not attached here;
        // setContentView attaches it below.
        View view = LayoutInflater.from(context).inflate(R.layout.ideaseamlessbcom, null, false);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        bindViews(view);
    }

    /**
     * Each argument is applied only when non-empty, so a caller can update just the message or
     * just the image. The image loads through the application context with poolsubscriptss as its
     * placeholder.
     */
    public void updateContent(String message, String imageUrl) {
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(imageUrl) && imageView != null) {
            ImageLoader.loadInto(App.getInstance(), imageView, imageUrl, R.drawable.poolsubscriptss);
        }
    }

    /**
     * A null or empty id leaves any earlier value in place.
     */
    public void setTargetId(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        extraValueOne = targetId;
    }

    /**
     * A null or empty name leaves any earlier value in place.
     */
    public void setTargetName(String targetName) {
        if (TextUtils.isEmpty(targetName)) {
            return;
        }
        extraValueTwo = targetName;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_aoK8:
                // The dialog closes before the activity starts, and the click is reported after
                // the start.
                dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra(StringResolver.decode("", ""), sourceType);
                // Both extras are added only when extraValueOne is set, and extraValueTwo is set
                // separately. For example, after setTargetId("a") with no setTargetName call, the
                // password extra is put as null.
                if (!TextUtils.isEmpty(extraValueOne)) {
                    intent.putExtra(LoginActivity.ACCOUNT_EXTRA, extraValueOne);
                    intent.putExtra(LoginActivity.PASSWORD_EXTRA, extraValueTwo);
                }
                intent.putExtra(StringResolver.decode("", ""), sourceId);
                context.startActivity(intent);
                EventReporter.reportDialogClick(1, 1);
                break;
            // Only closes the dialog, and reports with a second argument of 2 where the detail
            // branch uses 1.
            case R.id.sa_ahx0:
                dismiss();
                EventReporter.reportDialogClick(1, 2);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Integer division first: an 1080 px screen width gives 864 px.
        p.width = AppUtils.getScreenWidth(context) / 5 * 4;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);

        EventReporter.reportDialogShow(1);
    }
}
