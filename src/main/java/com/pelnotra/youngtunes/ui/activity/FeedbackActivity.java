/*
 * Shows a text box for user feedback and posts its content through ApiRequests. onCreate builds
 * views and listeners in initViews, then applyLocalizedText fills the labels; that order is needed
 * because the labels use fields initViews sets. The send button stays disabled until the box holds
 * text. A tap on send disables it again, starts the request with the current user's email, and
 * closes the screen with RESULT_OK without waiting for the reply. Callers open the screen with
 * launch for a plain start, or with start to get a result under REQUEST_CODE.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.util.StringResolver;

public class FeedbackActivity extends BaseActivity {
    /**
     * Request code that start passes to startActivityForResult; the caller matches it when the
     * result comes back.
     */
    public static int REQUEST_CODE = 151;
    /** The page to open on (a FeedbackPage value) and the place that asked for it. */
    public static final String EXTRA_PAGE = "feedback_page";
    public static final String EXTRA_SOURCE = "feedback_source";

    private EditText contentInput;
    private TextView sendButton;
    private TextView titleText;
    private TextView hintText;
    private ImageView closeButton;
    private TextView cancelButton;

    /**
     * One listener serves all three buttons, told apart by view id: close and cancel both just
     * finish, and send submits.
     */
    private final View.OnClickListener clickListener = (view) -> {
        int id = view.getId();
        if (id == R.id.btn_aqb8 || id == R.id.fl_aHi2) {
            finish();
        } else if (id == R.id.ll_ahf9) {
            submitFeedback();
        }
    };

    /** Opens the feedback page, telling it which place asked (EXTRA_SOURCE). */
    public static void launch(Activity activity, String source) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    /**
     * Opens the page for a result under REQUEST_CODE, passing playlistId as an int extra under the
     * key from StringResolver.decode; submitFeedback is what sets RESULT_OK.
     */
    public static void start(Activity activity, int playlistId) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra(StringResolver.decode("", ""), playlistId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 提交信息
     */
    private void submitFeedback() {
        // Disabled first, so a second tap cannot send again while the screen is closing.
        sendButton.setEnabled(false);
        // Posts with request type 18, the text box content and the current user's email;
        // getCurrentUser() returning null here would throw before any request is made.
        ApiRequests.postIntStringPurchase(18,
                "", 0, "", contentInput.getText().toString(),
                UserSyncHelper.getCurrentUser().email, new ResultCallback() {
                    @Override
                    public void onSuccess(int status, String data) {
                    }

                    @Override
                    public void onFailure(int status, String data) {
                    }
                });
        // The result is set and the screen finishes right after the request starts, not in a
        // callback, so the caller gets RESULT_OK whatever the server answers.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        contentInput = (EditText) findViewById(R.id.ll_aHB3);
        sendButton = (TextView) findViewById(R.id.ll_ahf9);
        titleText = (TextView) findViewById(R.id.sp_ajl7);
        hintText = (TextView) findViewById(R.id.rl_ajM0);
        closeButton = (ImageView) findViewById(R.id.btn_aqb8);
        cancelButton = (TextView) findViewById(R.id.fl_aHi2);

        closeButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        // Starts disabled because the box starts empty; only onTextChanged turns it on.
        sendButton.setEnabled(false);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text, even only spaces, enables send and switches to the active
                // background and text colour; emptying the box reverts both.
                if (charSequence.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setBackgroundResource(R.drawable.scanmessagehyphn);
                    sendButton.setTextColor(getResources().getColor(R.color.rv_acz));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setBackgroundResource(R.drawable.portrepresentlps);
                    sendButton.setTextColor(getResources().getColor(R.color.iv_aBw));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Focus is taken now and the keyboard is asked for 500 ms later, giving the window time to
        // be shown before showSoftInput is called.
        contentInput.requestFocus();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentInput, 0);
            }

        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.omitexecutelst;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Writes to titleText, hintText and sendButton, so it must run after initViews has set them.
     */
    protected void applyLocalizedText() {
        titleText.setText(StringResolver.getInstance().getString(891));
        hintText.setText(StringResolver.getInstance().getString(893));
        sendButton.setText(StringResolver.getInstance().getString(774));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        applyLocalizedText();
    }
}
