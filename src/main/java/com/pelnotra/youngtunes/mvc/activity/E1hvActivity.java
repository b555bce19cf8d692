/*
 * A phone-number entry screen that asks for a verification code. The region comes from a
 * country-code list fetched through MovieApi.getCountryCodes: loadDefaultRegion preselects the row
 * matching the device country, and a searchable full-screen popup lets the user choose another.
 * The chosen row's code is stored as regionView's tag, and onSubmitClick puts it in front of the
 * typed number before sendVerificationCode posts the result through ApiRequests.postStringAndInt.
 * Sending starts a 60-second countdown that disables the button. The request's onFailure branch
 * opens VerifyCodeActivity with the full number.
 */
package com.pelnotra.youngtunes.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.RegionListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.StringListAdapter;
import com.pelnotra.youngtunes.ui.popwindow.FullscreenPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringDecoder;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class E1hvActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Source tag
     */
    private String sourceTag;
    /**
     * Title
     */
    TextView titleView;
    /**
     * Region
     */
    TextView regionView;
    /**
     * Phone number
     */
    EditText phoneInput;
    /**
     * Back button
     */
    ImageView closeButton;
    /**
     * Subtitle
     */
    TextView subtitleView;
    /**
     * Send code button
     */
    TextView sendCodeButton;
    /**
     * Notification text
     */
    TextView errorView;
    /**
     * List of regions
     */
    private RegionListBean regionBean;
    /**
     * List of regions to display
     */
    private List<List<String>> filteredRegions = new ArrayList();
    /**
     * Timer that waits for one minute before allowing to re-send code
     */
    CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            // Enables the button again and puts back the plain label.
            sendCodeButton.setEnabled(true);
            resetSendCodeText();
        }

        @Override
        public void onTick(long time) {
            // Uses the same label as resetSendCodeText, followed by the remaining whole seconds.
            // Example: a tick with 59998 ms left shows "(59)", because integer division truncates.
            String resendCode = StringDecoder.getInstance().getString(774);
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText(resendCode + "(" + (time / 1000) + ")");
        }
    };

    /**
     * Open the panel containing information for selecting the region
     */
    private void openRegionPicker() {
        // Reuses the list already fetched, whether by loadDefaultRegion or an earlier open, and
        // only sends a request when there are no rows yet.
        if ((regionBean != null) && (regionBean.data != null) && (regionBean.data.size() > 0)) {
            showRegionPopup(regionBean);
        } else {
            MovieApi.getCountryCodes(new ResultCallback() {
                @Override
                public void onSuccess(int code, String json) {
                    ToastUtils.show(json);
                }

                @Override
                public void onFailure(int code, String json) {
                    // The returned text is parsed into regionBean on this branch, which also
                    // caches it for later opens.
                    regionBean = JsonUtils.fromJson(json, RegionListBean.class);
                    showRegionPopup(regionBean);
                }
            });
        }
    }

    /**
     * Load default region
     */
    private void loadDefaultRegion() {
        MovieApi.getCountryCodes(new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                ToastUtils.show(json);
            }

            @Override
            public void onFailure(int code, String json) {
                // Rows are lists of strings. Index 2 is compared with the device country ignoring
                // case, the label shows index 2 and index 3, and the tag holds index 3. Each row
                // therefore needs at least four entries.
                regionBean = JsonUtils.fromJson(json, RegionListBean.class);
                String countryIso = DeviceInfo2.getCountry(AppContext.getContext());
                if ((regionBean != null) && (regionBean.data != null) && (regionBean.data.size() > 0)) {
                    // The loop does not stop at a match, so if several rows match, the last one
                    // sets the label and tag. If none match, the tag stays as it was and
                    // onSubmitClick sends nothing.
                    for (List<String> bean : regionBean.data) {
                        if (bean.get(2).toLowerCase().equals(countryIso.toLowerCase())) {
                            regionView.setText(bean.get(2) + " " + bean.get(3));
                            regionView.setTag(bean.get(3));
                        }
                    }
                }
            }
        });
    }

    /**
     * Setup the listeners
     */
    private void setupListeners() {
        regionView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the previous error message.
                errorView.setVisibility(View.INVISIBLE);
                String inputPhone = phoneInput.getText().toString();
                // Fewer than 4 characters makes the button unclickable and greys it out. Example:
                // "123" stays disabled and "1234" enables it. The countdown uses setEnabled
                // separately, so these two states do not affect each other.
                if (TextUtils.isEmpty(inputPhone) || (inputPhone.length() < 4)) {
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setTextColor(AppContext.getColor(R.color.rv_ajp));
                    sendCodeButton.setBackground(AppContext.getDrawable(R.drawable.findlatencychng));
                } else {
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setTextColor(AppContext.getColor(R.color.rv_alH));
                    sendCodeButton.setBackground(AppContext.getDrawable(R.drawable.sidereferencevl));
                }
            }
        });
    }

    /**
     * Reset the button for requesting the verification code to be sent
     */
    private void resetSendCodeText() {
        String sendCode = StringDecoder.getInstance().getString(774);
        sendCodeButton.setText(sendCode);
    }

    /**
     * Validate the input and request a code for region code plus number
     */
    private void onSubmitClick() {
        // Only surrounding whitespace is removed; the number is not checked further here.
        String inputPhone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputPhone)) {
            String noPhoneMsg = StringDecoder.getInstance().getString(1052);
            errorView.setText(noPhoneMsg);
            return;
        }
        errorView.setText("");
        // The tag is set by loadDefaultRegion or a popup selection. While it is empty or unset,
        // nothing is sent and no message is shown.
        String regionCode = (String) regionView.getTag();
        if (!TextUtils.isEmpty(regionCode)) {
            // Plain concatenation with no separator. Example: tag "12" and input "3456" give
            // "123456".
            String fullPhoneNumber = regionCode + inputPhone;
            sendVerificationCode(fullPhoneNumber);
        }
    }

    /**
     * Show a searchable popup listing the regions
     */
    private void showRegionPopup(RegionListBean regionBean) {
        // Each call inflates a new popup and clears any old filter, so every open starts from the
        // full list.
        filteredRegions.clear();
        View contentLayout = LayoutInflater.from(this).inflate(R.layout.codeoppositesyntx, null);
        PopupWindow regionPopup = new FullscreenPopup(contentLayout, null).getPopupWindow();
        RecyclerView recyclerView = contentLayout.findViewById(R.id.sa_aLR2);
        EditText searchInput = contentLayout.findViewById(R.id.btn_abb7);
        View blankLayout = contentLayout.findViewById(R.id.rv_aCb3);
        // This local IconView shadows the activity's closeButton field.
        IconView closeButton = contentLayout.findViewById(R.id.ll_aSk9);
        closeButton.setMyImageDrawable(289);
        String searchText = StringDecoder.getInstance().getString(1065);
        searchInput.setHint(searchText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        StringListAdapter rowAdapter = new StringListAdapter(this);
        // Starts with every row; the search watcher below swaps between these rows and
        // filteredRegions.
        rowAdapter.setRows(regionBean.data);
        rowAdapter.setOnItemClickListener(new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> row) {
                // A tap stores index 3 as the tag that onSubmitClick sends, then closes the popup.
                regionView.setText(row.get(2) + " " + row.get(3));
                regionView.setTag(row.get(3));
                regionPopup.dismiss();
            }
        });
        recyclerView.setAdapter(rowAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filteredRegions.clear();
                String searchKeyword = s.toString().trim();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    // Each row is compared case-insensitively as a prefix, first against index 1,
                    // then index 2, then index 3 from its second character on. The else-if chain
                    // adds a row at most once.
                    for (List<String> item : regionBean.data) {
                        String countryNameEn = item.get(1);
                        String countryNameLocal = item.get(2);
                        String countryCode = item.get(3);
                        int keywordLength = searchKeyword.length();
                        // The keyword must be strictly shorter than the field. Example: "ab"
                        // matches "Abc" but not "Ab".
                        if ((keywordLength < countryNameEn.length()) && (countryNameEn.substring(0, keywordLength).toLowerCase().equals(searchKeyword.toLowerCase()))) {
                            filteredRegions.add(item);
                        } else if ((keywordLength < countryNameLocal.length()) && (countryNameLocal.substring(0, keywordLength).toLowerCase().equals(searchKeyword.toLowerCase()))) {
                            filteredRegions.add(item);
                        } else if (keywordLength < countryCode.length()) {
                            // The code is matched without its first character
                            if (countryCode.substring(1, keywordLength + 1).toLowerCase().equals(searchKeyword.toLowerCase())) {
                                filteredRegions.add(item);
                            }
                        }
                    }
                    rowAdapter.setRows(filteredRegions);
                    rowAdapter.notifyDataSetChanged();
                } else {
                    // An empty or all-space keyword brings back the full list.
                    filteredRegions.clear();
                    rowAdapter.setRows(regionBean.data);
                    rowAdapter.notifyDataSetChanged();
                }
            }
        });
        // A tap on the popup's root area closes it.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regionPopup.dismiss();
            }
        });
        // This empty listener takes taps on the inner panel, so they do not reach the root's
        // dismiss listener.
        blankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Start the activity
     */
    public static void start(Context context, String source) {
        Intent intent = new Intent(context, E1hvActivity.class);
        // The key must match the one onCreate uses to read the source back.
        intent.putExtra(StringDecoder.toKey(StringDecoder.decode("", "")), source);
        context.startActivity(intent);
    }

    /**
     * Return the title of the activity
     */
    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Request a verification code for the given phone number
     *
     * @param phoneNumber Phone number
     */
    public void sendVerificationCode(String phoneNumber) {
        // The countdown starts before the request, so the button stays disabled for 60 seconds
        // whichever callback runs.
        showProgress(0);
        if (codeTimer != null) {
            codeTimer.start();
        }
        ApiRequests.postStringAndInt(phoneNumber, 1, new DetailedResultCallback() {
            @Override
            public void onResultWithMessage(int code, String json, String tip) {
                hideProgress();
                errorView.setText(json);
                errorView.setTextColor(AppContext.getColor(R.color.iv_afj));
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String json) {
                hideProgress();
                ToastUtils.show(json);
            }

            @Override
            public void onFailure(int code, String json) {
                hideProgress();
                errorView.setText("");
                ToastUtils.show(StringDecoder.decode("", ""));
                VerifyCodeActivity.launch(E1hvActivity.this, phoneNumber, "", "", 0);
            }
        });
    }

    /**
     * Return the layout resource of the activity
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dataunderlinedgt;
    }

    /**
     * Apply title, subtitle and button texts
     */
    protected void applyLocalizedText() {
        // Texts come from the string table by index. The error view starts with an informational
        // text and colour, which the text watcher hides on the first edit.
        titleView.setText(StringDecoder.getInstance().getString(793));
        sendCodeButton.setText(StringDecoder.getInstance().getString(774));
        subtitleView.setText(StringDecoder.getInstance().getString(1134));
        errorView.setTextColor(AppContext.getColor(R.color.sp_aHq));
        errorView.setText(StringDecoder.getInstance().getString(1137));
    }

    @Override
    public void onClick(View v) {
        // Ids match the views bound in onCreate: close, region label and send button.
        int id = v.getId();
        if (id == R.id.rv_aGR6) {
            finish();
        } else if (id == R.id.iv_acy7) {
            openRegionPicker();
        } else if (id == R.id.sp_aoG5) {
            onSubmitClick();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the value that start put under the same decoded key.
        sourceTag = getIntent().getStringExtra(StringDecoder.toKey(StringDecoder.decode("", "")));
        titleView = findViewById(R.id.rv_ajz7);
        regionView = findViewById(R.id.iv_acy7);
        phoneInput = findViewById(R.id.sp_aSL0);
        closeButton = findViewById(R.id.rv_aGR6);
        subtitleView = findViewById(R.id.sp_ajl7);
        sendCodeButton = findViewById(R.id.sp_aoG5);
        errorView = findViewById(R.id.ll_aoY4);
        // Views must be bound before the listeners, the default-region request and the texts use
        // them; the region label is only filled once the request's callback runs.
        setupListeners();
        loadDefaultRegion();
        applyLocalizedText();
    }
}
