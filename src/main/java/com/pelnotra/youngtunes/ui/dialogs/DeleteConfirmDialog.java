/*
 * Shows a full-width confirmation dialog at the bottom of the screen with a delete option and a
 * cancel option, and reports the choice to a DeleteListener set through setListener. The
 * constructor stores the values passed in, including a flag that hides the fl_asb0 view. onCreate
 * binds the views, routes four click targets to onButtonClick, hides the header, applies that flag
 * and fills the texts. show() returns early for a finishing activity, then sets the animation
 * style, the full screen width and bottom gravity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SelectedItemBean;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;

public class DeleteConfirmDialog extends BaseDialog {
    private String title;
    private final int primaryId;
    private final int secondaryId;
    private final String text;
    private final boolean hideDelete;


    TextView messageView;
    LinearLayout headerLayout;
    LinearLayout deleteLayout;
    TextView titleView;
    TextView retryButtonText;
    TextView cancelButtonText;

    DeleteListener listener;

    public DeleteConfirmDialog(Context context, String title, String content, int primaryId, int secondaryId, boolean hideDelete) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.text = content;
        this.hideDelete = hideDelete;
        // Window features have to be requested before any content view is set, which is why this
        // call sits in the constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cardfailurefld;
    }

    /**
     * Dispatches by view id. The sp_aoX7 id calls onDelete, and the fl_asb0 id (the view held as
     * deleteLayout) calls onCancel, and both then dismiss. The listener is used without a null
     * check, so it must be set before either view can be clicked.
     */
    public void onButtonClick(View button){
        int id = button.getId();
        if (id == R.id.sp_aoX7) {
            listener.onDelete();
            dismiss();
            return;
        }
        if (id == R.id.fl_asb0) {
            listener.onCancel();
            dismiss();
        }
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public void updateTexts() {
        titleView.setText(StringResolver.getInstance().getString(535));
        retryButtonText.setText(StringResolver.getInstance().getString(661));
        cancelButtonText.setText(StringResolver.getInstance().getString(751));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageView = findViewById(R.id.fl_aRE6);
        headerLayout = findViewById(R.id.sa_abI0);
        deleteLayout = findViewById(R.id.fl_asb0);
        titleView = findViewById(R.id.fl_aPr6);
        retryButtonText = findViewById(R.id.iv_aHA4);
        cancelButtonText = findViewById(R.id.sa_aqa7);

        // Four views share this one handler, and onButtonClick acts only on the two ids it tests.
        findViewById(R.id.fl_asb0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        findViewById(R.id.sa_abI0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        findViewById(R.id.sp_aoX7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        findViewById(R.id.btn_adn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });


        // The header is hidden every time, whatever the constructor was given.
        headerLayout.setVisibility(View.GONE);
        // View.GONE also takes the view out of the layout, so it leaves no empty space and cannot
        // be tapped.
        if (hideDelete) {
            deleteLayout.setVisibility(View.GONE);
        }else{
            deleteLayout.setVisibility(View.VISIBLE);
        }
        // The message is set only for non-empty content. Otherwise the view keeps the text from
        // the layout.
        if (!TextUtils.isEmpty(text)) {
            messageView.setText(text.replace(StringResolver.resolve("", ""), ""));
        }
        updateTexts();
    }

    @Override
    public void show() {
        // hostContext is cast to Activity without a check, so an Activity context is required.
        if (((Activity)hostContext).isFinishing()){
            return;
        }
        super.show();

        Window window = this.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window takes the full screen width reported by DeviceInfo2 and sits at the bottom.
        wl.width = DeviceInfo2.getScreenWidth(hostContext);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
    }

    public interface DeleteListener{
        void onDelete();
        void onItemSelected(SelectedItemBean item);
        void onCancel();
    }
}
