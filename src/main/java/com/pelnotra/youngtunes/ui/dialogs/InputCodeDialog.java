/*
 * Collects one line of input, checks it locally, and submits it through ApiRequests while a
 * LoadingDialog2 covers the wait. The view is inflated and wired in the constructor, so the fields
 * are usable right after construction and setInitialInput can be called before show. The hintText
 * view doubles as the submit trigger and changes background as the field empties and fills, while
 * errorText shows validation and server messages. Back and outside touches cannot cancel the
 * dialog. Within this class, only the clear button or a parsed status of 200 dismisses it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.StatusBean;
import com.pelnotra.youngtunes.mvc.activity.SubmitResultActivity;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringDecoder;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import validation.StringValidator;

public class InputCodeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView hintText;
    private EditText inputField;
    private TextView errorText;
    private ImageView clearButton;

    public InputCodeDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setUpDialog();
    }

    /**
     * Both cancel paths are turned off, so back presses and outside taps never close the dialog.
     */
    private void setUpDialog() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.beepinstancerch, null, false);

        // requestWindowFeature has to run before setContentView; the platform rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);

        bindViews(dialogView);
    }

    private void bindViews(View view) {
        hintText = view.findViewById(R.id.ll_aoK8);
        inputField = view.findViewById(R.id.sp_asC8);
        clearButton = view.findViewById(R.id.sa_aSi8);
        errorText = view.findViewById(R.id.btn_anX4);
        StringDecoder decoder = StringDecoder.getInstance();
        hintText.setText(decoder.getString(774));

        // Tapping the hint view submits and tapping the clear button closes; both go through
        // onClick below.
        hintText.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is empty, the hint view gets one background and its label is
                // restored. Typing anything clears the previous error and switches to the other
                // background.
                if (TextUtils.isEmpty(s.toString())) {
                    hintText.setBackgroundResource(R.drawable.scanexplicitscop);
                    StringDecoder decoder2 = StringDecoder.getInstance();
                    hintText.setText(decoder2.getString(774));
                } else {
                    errorText.setText("");
                    hintText.setBackgroundResource(R.drawable.iteminvolveprc);
                }
            }
        });
    }

    /**
     * A non-empty value goes into the field with the cursor at its end; for example, "abc" puts
     * the cursor at 3. A null or empty value leaves the text alone and sets a hint instead.
     */
    public void setInitialInput(String input) {
        if (inputField == null) {
            return;
        }

        if (!TextUtils.isEmpty(input)) {
            inputField.setText(input);
            inputField.setSelection(input.length());
        } else {
            StringDecoder decoder = StringDecoder.getInstance();
            inputField.setHint(decoder.getString(596));
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Integer division comes before the multiply: a 1080 px screen gives 1080 / 4 = 270, and
        // 270 * 3 = 810 px.
        layoutParams.width = (int) (AppUtils.getScreenWidth(context) / 4 * 3);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Ignores a null loader or one that is no longer showing, so every callback can call it
     * without checks.
     */
    private void dismissLoader(LoadingDialog2 loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void submitInput() {
        // Whitespace at both ends is trimmed before both checks and the request, so "  x  " is
        // checked and sent as "x".
        String input = inputField.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            StringDecoder decoder = StringDecoder.getInstance();
            errorText.setText(decoder.getString(521));
            return;
        }

        boolean isEmail = StringValidator.isValid(input);
        // A rejected value is erased from the field; that fires the text watcher, which resets the
        // hint view, and then the error is shown.
        if (!isEmail) {
            inputField.setText("");
            StringDecoder decoder2 = StringDecoder.getInstance();
            errorText.setText(decoder2.getString(536));
            return;
        }

        String referrer = "";

        // The loader is shown before the request is sent, and each of the three callbacks closes
        // it.
        final LoadingDialog2 loadingDialog = new LoadingDialog2(context);
        StringDecoder decoder3 = StringDecoder.getInstance();
        loadingDialog.setMessage(decoder3.getString(344));
        loadingDialog.show();

        ApiRequests.postStringPairSimple(input, referrer, new DetailedResultCallback() {

            @Override
            public void onSuccess(int code, String body) {
                // A success callback only closes the loader; nothing navigates or dismisses here.
                dismissLoader(loadingDialog);
            }

            @Override
            public void onFailure(int code, String body) {
                dismissLoader(loadingDialog);

                // The body is still parsed on this path. A parsed status of 200 opens
                // SubmitResultActivity with the trimmed input and closes this dialog; a null
                // result or any other status shows a toast.
                StatusBean statusBean = JsonUtils.fromJson(body, StatusBean.class);
                if (statusBean != null && statusBean.status == 200) {
                    SubmitResultActivity.start(context, input);
                    InputCodeDialog.this.dismiss();
                } else {
                    ToastUtils.show(StringDecoder.resolve("", ""));
                }
            }

            @Override
            public void onResultWithMessage(int code, String message, String message2) {
                dismissLoader(loadingDialog);

                // Only code 501 updates errorText; other codes just close the loader.
                if (code == 501) {
                    StringDecoder decoder = StringDecoder.getInstance();
                    errorText.setText(decoder.getString(946));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.ll_aoK8:
                submitInput();
                break;
            case R.id.sa_aSi8:
                // The keyboard is hidden before dismissing, while inputField is still attached.
                AppContext.hideKeyboard(context, inputField);
                dismiss();
                break;
            default:
                break;
        }
    }
}
