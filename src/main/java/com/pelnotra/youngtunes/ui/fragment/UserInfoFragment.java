/*
 * Lets a logged-in user view and edit a profile: nickname, gender, birthday, phone and avatar.
 * onViewCreated binds the views and labels, and onActivityCreated then fills them from the stored
 * account and attaches the row click handlers. Each edit dialog changes only the on-screen text
 * and the local fields. The avatar goes from camera or gallery through a system crop, and the
 * cropped bitmap is saved to a file. Nothing reaches the server until onBackPressed calls
 * updateUserInfo. When that succeeds, uploadUserInfo fetches the profile again, saves it locally
 * and posts a UserUpdateEvent.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.UserApi;
import com.pelnotra.youngtunes.data.bean.LoginResultBean;
import com.pelnotra.youngtunes.data.bean.UserUpdateBean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.data.event.UserUpdateEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserInfoResponse;
import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog4;
import com.pelnotra.youngtunes.ui.dialogs.EditTextDialog;
import com.pelnotra.youngtunes.ui.dialogs.InputDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromptDialog;
import com.pelnotra.youngtunes.ui.dialogs.RatePromptDialog;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.UriHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.view.CircleImageView;
import com.shapps.mintubeapp.utils.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Activity result codes; onActivityResult switches on them, separately from the permission
     * request codes used in onRequestPermissionsResult.
     */
    public static final int REQUEST_PICK_IMAGE = 2;
    public static final int REQUEST_CROP_IMAGE = 3;
    public static final int REQUEST_CAMERA = 4;
    /**
     * Set only on API 24 and above; onActivityResult builds its own content Uri from photoFile
     * instead of reading this field.
     */
    private Uri photoUri;
    /**
     * Gender code: "2" and "1" map to the two gender labels, and bindUserData overwrites it with
     * the account's stored value.
     */
    private String gender = "1";
    /**
     * Empty until a crop result is saved; then it holds the saved bitmap's path, which is sent
     * with the update.
     */
    private String avatarPath = "";
    private String birthday = "";
    private String phone = "";
    /**
     * 0 until a cropped avatar is saved, then 1; passed to the update call with avatarPath.
     */
    private int avatarChanged = 0;

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Builds the folder as temp dir, then package name, then "photo", each joined with the
        // platform separator.
        String photoPath = StoragePaths.getTempDir() + File.separator + App.getInstance().getPackageName() + File.separator + "photo" + File.separator;
        File dir = new File(photoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        photoFile = new File(dir, StringResolver.decode("", ""));
        try {
            // Any earlier capture is deleted and an empty file is recreated, so the camera writes
            // into a fresh file. A failure here is only printed, and the camera still launches.
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoUri = UriHelper.getUriForFile(getActivity(), photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            Uri uri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra(StringResolver.decode("", ""), Bitmap.CompressFormat.JPEG.toString());
        // The capture result returns to onActivityResult as REQUEST_CAMERA, which sends photoFile
        // on to cropImage.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void uploadUserInfo() {
        // The stored user id, or an empty string when none is saved, is both the request key and
        // the uid written back into the saved login data.
        final String uid = PrefsHelper.getString(App.getInstance(), PrefKeys.USER_ID, "");
        ApiRequests.postUid(uid, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                // On the success callback only status -2 does anything: it shows a toast.
                if (statusCode == -2) {
                    com.pelnotra.youngtunes.util.ToastUtils.show(StringResolver.getInstance().getString(334));
                }
            }

            @Override
            public void onFailure(int statusCode, String responseBody) {
                // The response body is parsed as a UserInfoResponse. Its data decides between
                // saving the profile and showing a toast.
                UserInfoResponse profileBean = json.JsonUtils.parse(responseBody, UserInfoResponse.class);
                if (profileBean.data != null) {
                    AccountBean existingUser = UserSyncHelper.getCurrentUser();
                    LoginResultBean userResponse = new LoginResultBean();
                    // Copies fid, master, val and pid from the stored account next to the uid, so
                    // saveUserInfo keeps them while taking profile fields from the response. With
                    // no stored account, the login bean's data stays unset.
                    if (existingUser != null) {
                        LoginResultBean.DataBean dataBean = new LoginResultBean.DataBean();
                        dataBean.uid = uid;
                        dataBean.fid = existingUser.fid;
                        dataBean.master = existingUser.master;
                        dataBean.val = existingUser.val;
                        dataBean.pid = existingUser.pid;
                        userResponse.data = dataBean;
                    }
                    UserSyncHelper.saveUserInfo(userResponse, profileBean.data);
                    // Posts the refreshed profile so other screens can update their display.
                    EventBus.getDefault().post(new UserUpdateEvent(CommonConstants.updateUrl, profileBean.data));
                } else {
                    com.pelnotra.youngtunes.util.ToastUtils.show(StringResolver.decode("", ""));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nulllanguageshld;
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void initFragmentData() {

    }

    @Override
    public boolean onBackPressed() {
        // The only place edits are saved. It needs the views bound and a logged-in user. The
        // nickname comes from the text view, because nicknameText is the only place a nickname
        // edit is kept.
        if (nicknameText != null && birthdayText != null && UserSyncHelper.isLoggedIn()) {
            String uid = PrefsHelper.getString(App.getInstance(), PrefKeys.USER_ID, "");
            updateUserInfo(nicknameText.getText().toString(), gender, birthday, uid, avatarPath, avatarChanged, phone);
        }
        // The network call is asynchronous, so back navigation goes ahead without waiting for the
        // result.
        return super.onBackPressed();
    }

    private void trackClick(int index) {
        EventReporter.reportCodeEvent(index);
    }

    LinearLayout nicknameRow;
    CircleImageView avatarView;
    TextView nicknameText;
    LinearLayout birthdayRow;
    TextView birthdayText;
    LinearLayout genderRow;
    TextView genderText;
    LinearLayout phoneRow;
    TextView phoneText;
    TextView emailText;
    TextView exitLabel;
    TextView logoutLabel;

    /**
     * The fragment itself handles clicks for six views: the nickname, gender, birthday and phone
     * rows plus the exit and logout labels.
     */
    private void bindUserData() {
        nicknameRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        exitLabel.setOnClickListener(this);
        logoutLabel.setOnClickListener(this);
        phoneRow.setOnClickListener(this);

        userBean = UserSyncHelper.getCurrentUser();
        if (userBean != null) {
            ImageLoader.displayImage(getActivity(), avatarView, userBean.user_face, R.drawable.nulltensiongn);
            nicknameText.setText(userBean.user_name);

            // Uses the same code-to-label mapping as the gender dialog. Any code other than "1" or
            // "2" leaves the gender text blank.
            if (TextUtils.equals(userBean.user_gender, "2")) {
                genderText.setText(StringResolver.getInstance().getString(374));
            } else if (TextUtils.equals(userBean.user_gender, "1")) {
                genderText.setText(StringResolver.getInstance().getString(454));
            } else {
                genderText.setText("");
            }

            // Seeds the fields from the account, so saving without edits sends the stored values
            // back.
            gender = userBean.user_gender;
            phone = userBean.phone;
            birthdayText.setText(userBean.user_birth);
            emailText.setText(userBean.email);
            phoneText.setText(userBean.phone);
            birthday = userBean.user_birth;
        }
    }

    private void updateUserInfo(String nickName, String gender, String birthday, String uid, String imgPath, int imgChanged, String phone) {
        // Sends every profile field in a single call. A response body with data triggers
        // uploadUserInfo to refresh the locally stored profile, and a failure shows the
        // throwable's message.
        UserApi.updateProfile(nickName, gender, birthday, uid, imgPath, imgChanged, phone, new ApiCallback2<UserUpdateBean>() {
            @Override
            public void onFailure(Call<UserUpdateBean> call, Throwable t) {
                ToastUtils.showToast(getActivity(), t.getMessage());
            }

            @Override
            public void onResponse(Call<UserUpdateBean> call, Response<UserUpdateBean> response) {
                if (response.body() != null && response.body().data != null) {
                    uploadUserInfo();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindUserData relies on the view references that onViewCreated set up earlier.
        EventReporter.reportSimpleEvent3();
        bindUserData();
    }

    private File photoFile;
    private AccountBean userBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera writes into photoFile, so the Uri is rebuilt from that file rather
                // than taken from the result intent.
                cropImage(UriHelper.getUriForFile(getActivity(), photoFile));
                break;
            case REQUEST_PICK_IMAGE:
                if (data != null) {
                    // The gallery returns the chosen image's Uri as the result data.
                    cropImage(data.getData());
                }
                break;
            case REQUEST_CROP_IMAGE:
                if (data != null) {
                    // The crop intent asks for return-data, so the cropped bitmap comes back
                    // inside the result extras.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable(StringResolver.decode("", ""));
                        // The name starts with the current epoch milliseconds, so each crop is
                        // saved as a new file.
                        long timestamp = new Date().getTime();
                        avatarPath = FileUtils.saveBitmap(getActivity(), timestamp + StringResolver.decode("", ""), photo);
                        avatarView.setImageBitmap(photo);
                        // Marks the avatar as changed, so the update on back press includes the
                        // saved image path.
                        avatarChanged = 1;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_aLl8:
                trackClick(4);
                PromptDialog dialog = new PromptDialog(getActivity());
                // The dialog opens showing the current gender code. Positive sets "2" and negative
                // sets "1", each with its matching label.
                dialog.setIconType(gender);
                dialog.setListener(new PromptDialog.Listener() {
                    @Override
                    public void onPositive() {
                        gender = "2";
                        genderText.setText(StringResolver.getInstance().getString(374));
                    }

                    @Override
                    public void onNegative() {
                        gender = "1";
                        genderText.setText(StringResolver.getInstance().getString(454));
                    }
                });
                dialog.show();
                return;
            case R.id.btn_aSx4:
                trackClick(1);
                // Positive takes a photo and negative picks from the gallery; each first requests
                // permissions if the relevant one is not yet granted.
                ConfirmDialog4 sheet = new ConfirmDialog4(getActivity());
                sheet.setListener(new ConfirmDialog4.ConfirmListener() {
                    // permission request code 2 opens the camera, 4 opens the gallery
                    @Override
                    public void onPositive() {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            openCamera();
                        }
                    }

                    @Override
                    public void onNegative() {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                        } else {
                            openGallery();
                        }
                    }
                });
                sheet.show();
                return;
            case R.id.ll_aEq5:
                // Opens the main screen on tab 4 and closes this one; finish does not go through
                // onBackPressed.
                trackClick(5);
                UIHelper.openMainWithTab(getActivity(), 4);
                getActivity().finish();
                return;
            // Any result from the dialog logs the user out and closes the screen; amount and
            // result are not read.
            case R.id.iv_aEZ5:
                trackClick(6);
                RatePromptDialog rateDialog = new RatePromptDialog(getActivity());
                rateDialog.setListener(new RatePromptDialog.ResultListener() {
                    @Override
                    public void onResult(int amount, Object result) {
                        UserSyncHelper.logoutUser(true);
                        getActivity().finish();
                    }
                });
                rateDialog.show();
                return;
            case R.id.rl_aSQ9:
                InputDialog inputDialog = new InputDialog(activity);
                inputDialog.setInitialText(phone);
                inputDialog.setListener(new InputDialog.InputListener() {
                    @Override
                    public void onInput(String input) {
                        // Empty input is ignored, keeping the previous phone value and text.
                        if (!input.isEmpty()) {
                            phoneText.setText(input);
                            phone = input;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                inputDialog.show();
                return;
            // The edited nickname only changes nicknameText; onBackPressed reads the text back
            // when it saves.
            case R.id.fl_aBF9:
                trackClick(2);
                EditTextDialog editDialog = new EditTextDialog(getActivity());
                editDialog.setInitialText(nicknameText.getText().toString());
                editDialog.setListener(new EditTextDialog.InputDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String input) {
                        if (!input.isEmpty()) {
                            nicknameText.setText(input);
                        }
                    }
                });
                editDialog.show();
                return;
            case R.id.rv_asC1:
                trackClick(3);
                // The picker opens on today's date, not on the stored birthday.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The month index is zero-based, so 1 is added, and values below 10 get a
                        // leading zero. For example, year 1990, month 2 and day 7 give
                        // "1990-03-07".
                        birthday = "" + year + "-" + (month + 1 > 9 ? (month + 1) : "0" + (month + 1)) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
                        birthdayText.setText(birthday);
                    }
                }, year, month, day).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dispatches on the request code alone; permissions and grantResults are not read.
        switch (requestCode) {
            case 2:
                openCamera();
                break;
            case 4:
                openGallery();
                break;
            default:
                break;
        }
    }

    TextView nicknameLabel;
    TextView birthdayLabel;
    TextView headerLabel;
    TextView emailLabel;
    TextView genderLabel;
    TextView phoneLabel;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views are looked up before bindLabels, which writes text into the label views found
        // here.
        nicknameRow = view.findViewById(R.id.fl_aBF9);
        genderRow = view.findViewById(R.id.iv_aLl8);
        phoneRow = view.findViewById(R.id.rl_aSQ9);
        birthdayRow = view.findViewById(R.id.rv_asC1);
        avatarView = view.findViewById(R.id.fl_aJu3);
        birthdayText = view.findViewById(R.id.iv_aRt9);
        genderText = view.findViewById(R.id.sp_anx8);
        nicknameText = view.findViewById(R.id.iv_aDu5);
        emailText = view.findViewById(R.id.fl_agg4);
        exitLabel = view.findViewById(R.id.ll_aEq5);
        logoutLabel = view.findViewById(R.id.iv_aEZ5);
        phoneText = view.findViewById(R.id.fl_aaj3);
        headerLabel = view.findViewById(R.id.ll_acz2);
        phoneLabel = view.findViewById(R.id.iv_abQ1);
        nicknameLabel = view.findViewById(R.id.rl_aSh8);
        genderLabel = view.findViewById(R.id.fl_agz9);
        birthdayLabel = view.findViewById(R.id.fl_atZ0);
        emailLabel = view.findViewById(R.id.rv_asJ2);
        bindLabels();
    }

    /**
     * Each label's text comes from StringResolver by a numeric key.
     */
    protected void bindLabels() {
        headerLabel.setText(StringResolver.getInstance().getString(945));
        logoutLabel.setText(StringResolver.getInstance().getString(333));
        exitLabel.setText(StringResolver.getInstance().getString(497));
        phoneLabel.setText(StringResolver.getInstance().getString(793));
        nicknameLabel.setText(StringResolver.getInstance().getString(305));
        genderLabel.setText(StringResolver.getInstance().getString(227));
        birthdayLabel.setText(StringResolver.getInstance().getString(553));
        emailLabel.setText(StringResolver.getInstance().getString(409));
    }

    public void cropImage(Uri uri) {
        // Asks the system crop activity for a square 1:1 crop scaled to 100 by 100 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        // setFlags replaces any existing flags with the read grant, so the crop app can open a
        // content Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Makes the crop return the bitmap itself in the result extras, which REQUEST_CROP_IMAGE
        // reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }
}
