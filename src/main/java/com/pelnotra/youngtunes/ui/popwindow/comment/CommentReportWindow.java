/*
 * Shows a popup for reporting a target, with seven reason radio buttons, a text field and a submit
 * button, then sends the report through ApiRequests. createContentView inflates one of two
 * layouts, chosen by orientation, and binds every view field. initViews, called from the
 * constructor, then sets texts and attaches listeners, so the views must already be bound when it
 * runs. The reason listener and the text watcher both switch the submit button's look and enabled
 * state, and submitComment reads selectedReason and the field when the button is tapped.
 * showWindow and the two size methods give a full-width bottom sheet in portrait and a right-hand
 * strip in landscape.
 */
package com.pelnotra.youngtunes.ui.popwindow.comment;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.popwindow.OverlayPopupWindow;
import com.pelnotra.youngtunes.ui.widget.nave;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.KeyboardObserver;
import com.pelnotra.youngtunes.util.StringResolver;

import com.pelnotra.youngtunes.util.ToastUtils;

public class CommentReportWindow extends OverlayPopupWindow {

    /**
     * These fields are assigned in createContentView and carry no initializers, so an assignment
     * made while the superclass constructor runs is not reset when this class's field initializers
     * run.
     */
    nave reasonGroup;
    RadioButton reasonFirst;
    RadioButton reasonSecond;
    RadioButton reasonThird;
    RadioButton reasonFourth;
    RadioButton reasonFifth;
    RadioButton reasonSixth;
    RadioButton reasonOther;
    EditText inputField;
    TextView submitButton;
    TextView headerText;
    TextView subtitleText;
    TextView titleLabel;
    /**
     * Holds the text of the checked radio button; submitComment compares it with reasonOther's
     * text to decide whether typed text is required.
     */
    private String selectedReason = "";
    ScrollView scrollContainer;

    String extraText = "";
    private String targetId;
    private String targetType;
    private String sourceKey;
    View contentView;

    /**
     * The three strings are passed unchanged to the report request in submitComment.
     */
    public CommentReportWindow(FragmentActivity activity, String targetId, String targetType,String sourceKey) {
        super(activity);
        this.targetId = targetId;
        this.targetType = targetType;
        this.sourceKey = sourceKey;
        initViews();
    }

    /**
     * Every text comes from StringResolver by numeric key, so the layout's own strings are
     * replaced.
     */
    private void initViews() {
        headerText.setText(StringResolver.getInstance().getString(1254));
        subtitleText.setText(StringResolver.getInstance().getString(1260));
        titleLabel.setText(StringResolver.getInstance().getString(1237));

        reasonFirst.setText(StringResolver.getInstance().getString(1242));
        reasonSecond.setText(StringResolver.getInstance().getString(1226));
        reasonThird.setText(StringResolver.getInstance().getString(1243));
        reasonFourth.setText(StringResolver.getInstance().getString(1252));
        reasonFifth.setText(StringResolver.getInstance().getString(1256));
        reasonSixth.setText(StringResolver.getInstance().getString(1257));
        reasonOther.setText(StringResolver.getInstance().getString(1224));

        inputField.setHint(StringResolver.getInstance().getString(1246));
        submitButton.setText(StringResolver.getInstance().getString(384));
        // Each check first resets every button to the unselected colour, restores the field's
        // default hint and background, and enables submit. Only then does it highlight the chosen
        // button and record its text.
        reasonGroup.setOnCheckedChangeListener(new nave.OnReasonCheckedListener() {
            @Override
            public void onReasonChecked(nave group, @IdRes int checkedId) {


                reasonFirst.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                reasonSecond.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                reasonThird.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                reasonFourth.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                reasonFifth.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                reasonSixth.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                reasonOther.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));

                inputField.setBackgroundResource(R.drawable.memooverallslry);
                inputField.setHint(StringResolver.getInstance().getString(1246));
                submitButton.setBackgroundResource(R.drawable.partaveragepls);
                submitButton.setTextColor(activity.getResources().getColor(R.color.rv_alH));
                submitButton.setEnabled(true);

                switch (checkedId) {
                    case R.id.ll_aJj0:


                        reasonFirst.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        selectedReason = reasonFirst.getText().toString();
                        break;
                    case R.id.sp_aJK6:


                        reasonSecond.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        selectedReason = reasonSecond.getText().toString();
                        break;
                    case R.id.btn_aJk0:


                        reasonThird.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        selectedReason = reasonThird.getText().toString();
                        break;
                    case R.id.rl_aJi9:


                        reasonFourth.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        selectedReason = reasonFourth.getText().toString();
                        break;
                    case R.id.rv_aJi2:


                        reasonFifth.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        selectedReason = reasonFifth.getText().toString();
                        break;

                    case R.id.btn_aJj8:


                        reasonSixth.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        selectedReason = reasonSixth.getText().toString();
                        break;
                    // Picking Other changes the hint and background, and disables submit while the
                    // field is empty. For example, if the user had typed "spam" earlier, submit
                    // stays enabled.
                    case R.id.rl_aJI8:
                        reasonOther.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        selectedReason = reasonOther.getText().toString();

                        inputField.setHint(StringResolver.getInstance().getString(1250));
                        inputField.setBackgroundResource(R.drawable.wellreserverdrw);
                        if (TextUtils.isEmpty(inputField.getText().toString())) {
                            submitButton.setBackgroundResource(R.drawable.wantrearrangentr);
                            submitButton.setTextColor(activity.getResources().getColor(R.color.rv_ajp));
                            submitButton.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Submit is enabled whenever the field has text and disabled when it is emptied, whichever
        // reason is selected.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    submitButton.setBackgroundResource(R.drawable.wantrearrangentr);
                    submitButton.setTextColor(activity.getResources().getColor(R.color.rv_ajp));
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setBackgroundResource(R.drawable.partaveragepls);
                    submitButton.setTextColor(activity.getResources().getColor(R.color.rv_alH));
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        // The scroll is posted so that it runs after the layout has changed for the keyboard,
        // keeping the field and button in view.
        KeyboardObserver.with(activity).setListener(new KeyboardObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                scrollContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void onKeyboardHidden() {

            }
        });


    }


    /**
     * Wired in createContentView to the close view and to the submit button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sa_aSi8:
                dismiss();
                break;
            case R.id.rv_agx6:
                submitComment();
                break;
        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // A second guard after the disabled button: with Other selected and nothing typed, nothing
        // is sent and the popup stays open.
        if (TextUtils.equals(selectedReason, reasonOther.getText().toString())) {
            if (TextUtils.isEmpty(inputField.getText().toString())) {
                return;
            }
        }

        // The confirmation toast and dismiss run before the request is sent, and both result
        // callbacks are empty, so the user never sees whether the request succeeded or failed.
        ToastUtils.show(StringResolver.getInstance().getString(1239));
        dismiss();
        ApiRequests.postSixStringsDevice(targetId, UserSyncHelper.getCurrentUid(), targetType, sourceKey, inputField.getText().toString(), selectedReason, new ResultCallback() {
            @Override
            public void onSuccess(int i, String json) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * 展示指定View
     */
    public void showWindow() {
        // Nothing is shown when the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // In landscape the x offset is three fifths of the width. On a 1999-pixel screen, width is
        // 399 and x is 1197; with getContentWidth giving 798, the popup covers the right-hand two
        // fifths.
        boolean islandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (islandscape){
            int screenWidth = DisplayUtils.getCurrentScreenWidth(activity);
            int width = screenWidth / 5 ;
            showAtLocation(contentView, Gravity.BOTTOM, 3*width, 0);
        }else {
            showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Both layouts must contain every id looked up below, because the same binding code runs
     * whichever one is inflated.
     */
    @Override
    protected View createContentView() {
        boolean islandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (islandscape){
            contentView= LayoutInflater.from(activity).inflate(R.layout.toolroutinecln,null,false);
        }else {
            contentView= LayoutInflater.from(activity).inflate(R.layout.greycombo,null,false);
        }
        reasonGroup = (nave) contentView.findViewById(R.id.rl_aSL6);
        reasonFirst = (RadioButton) contentView.findViewById(R.id.ll_aJj0);
        reasonSecond = (RadioButton) contentView.findViewById(R.id.sp_aJK6);
        reasonThird = (RadioButton) contentView.findViewById(R.id.btn_aJk0);
        reasonFourth = (RadioButton) contentView.findViewById(R.id.rl_aJi9);
        reasonFifth = (RadioButton) contentView.findViewById(R.id.rv_aJi2);
        reasonSixth = (RadioButton) contentView.findViewById(R.id.btn_aJj8);
        reasonOther = (RadioButton) contentView.findViewById(R.id.rl_aJI8);
        inputField = (EditText) contentView.findViewById(R.id.rl_aDr2);
        submitButton = (TextView) contentView.findViewById(R.id.rv_agx6);
        headerText = (TextView) contentView.findViewById(R.id.sp_ajl7);
        subtitleText = (TextView) contentView.findViewById(R.id.rl_ask0);
        titleLabel = (TextView) contentView.findViewById(R.id.iv_atq9);
        scrollContainer = (ScrollView) contentView.findViewById(R.id.btn_aea7);
        contentView.findViewById(R.id.sa_aSi8).setOnClickListener(this::onViewClicked);
        submitButton.setOnClickListener(this::onViewClicked);
        return contentView;
    }

    @Override
    protected int getContentHeight() {
        // Full height in landscape, content height in portrait.
        boolean islandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (islandscape){
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected int getContentWidth() {
        // Landscape width is two fifths of the current screen width, using integer division, so
        // 1999 becomes 399 * 2 = 798; portrait uses the full screen width.
        boolean islandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (islandscape){
            int screenWidth = DisplayUtils.getCurrentScreenWidth(activity);
            return screenWidth / 5 * 2;
        }else {
            return DeviceInfo2.getScreenWidth(activity);
        }
    }

    /**
     * Always asks the base class for an overlay behind the popup.
     */
    @Override
    protected boolean needsOverlay() {
        return true;
    }
}
