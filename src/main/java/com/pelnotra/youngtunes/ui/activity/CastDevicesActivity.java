/*
 * Lists cast receivers found on the network together with fixed entries for external apps, and
 * lets the user send the movie URL to one of them and then control playback from a control bar.
 * onCreate reads the URL, id, name and type from the intent, and initView builds the list and
 * starts the shared DiscoveryManager. Its listener merges found devices into deviceList and then
 * into datas, which the adapter shows. A tap goes to goOtherCastApp for entries with an empty ip
 * address, or to startPlay otherwise; both are gated by premium status or by a per-type cast count
 * against castLimit. startPlay stores the device in CastSession2.subtitle, setCastBarStatus wires
 * the buttons and a 500 ms position poll on handler, and onDestroy cancels the poll, disconnects,
 * and stops and destroys discovery.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.share.ShareUtils;
import com.pelnotra.youngtunes.ui.adapter.DeviceListAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog2;
import com.pelnotra.youngtunes.ui.dialogs.NoDeviceDialog;
import com.pelnotra.youngtunes.ui.dialogs.RetryDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.CastSession2;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.LanguageUtils;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.chromecast.CastHelper;
import com.pelnotra.youngtunes.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CastDevicesActivity extends BaseActivity {
    private static final String TAG = "";
    /**
     * Source URL, id and display name of the movie, read once from the intent in onCreate and sent
     * with every report and cast request.
     */
    private String playUrl;
    private String movieId;
    private String movieName;
    /**
     * The activity itself, kept so anonymous listeners can pass it to
     * PremiumActivity.startActivity.
     */
    private Activity mContext;
    private DeviceListAdapter mDevicesAdapter;
    /**
     * Device last tapped in the list; startPlay, the success and failure reports and
     * onActivityResult all read it, and onDestroy disconnects it.
     */
    private ConnectableDevice myDevices;
    private DiscoveryManager mDiscoveryManager;
    @BindView(R.id.iv_aqs9)
    LinearLayout castControls;
    @BindView(R.id.ll_aiR9)
    TextView nowPlayingText;
    @BindView(R.id.rl_aBc4)
    IconView refreshButton;
    @BindView(R.id.rv_ata1)
    IconView volumeButton;
    @BindView(R.id.rv_aFw9)
    IconView rewindButton;
    @BindView(R.id.fl_adj4)
    TextView positionText;
    @BindView(R.id.sa_aKP3)
    IconView playPauseButton;
    @BindView(R.id.rv_aHz0)
    TextView durationText;
    @BindView(R.id.rv_aLa1)
    IconView forwardButton;
    @BindView(R.id.sa_aAg9)
    IconView stopButton;
    @BindView(R.id.rl_aQb1)
    IconView disconnectButton;
    @BindView(R.id.rv_agc9)
    SeekBar progressBar;
    @BindView(R.id.iv_akd5)
    TextView emptyView;
    @BindView(R.id.sa_aDw5)
    TextView wifiText;
    @BindView(R.id.sp_anG3)
    RecyclerView devicesList;
    @BindView(R.id.sp_ajl7)
    TextView titleText;
    /**
     * Created with the activity, so its Looper is the one onCreate runs on, and the position poll
     * updates views from there.
     */
    private Handler handler = new Handler();
    /**
     * The current position poll. setCastBarStatus removes the old one before it builds a new one,
     * so taps on the control bar never leave two self-reposting polls queued from this field.
     */
    private Runnable runnable;
    private boolean isHaveShare;
    /**
     * What the adapter shows: discovered devices first, then the fixed local entries. It is
     * rebuilt from deviceList plus loaclDatas on every added device.
     */
    List<ConnectableDevice> datas = new ArrayList<>();
    /**
     * The four fixed entries built in initView. All have an empty ip address, which is how the
     * item click handler tells them apart from discovered devices.
     */
    List<ConnectableDevice> loaclDatas = new ArrayList<>();
    private int mType;
    private PopupWindow popupWindow;
    /**
     * Ids of the two external-app entries. goOtherCastApp uses them as package names for the
     * install check, the store link and the intent's target package.
     */
    public static final String APP_1 = LocaleStrings.decode("", "");
    public static final String APP_2 = LocaleStrings.decode("", "");
    /**
     * Set by the first onError3 so that the next one shows RetryDialog instead of retrying again;
     * cleared when the dialog is shown.
     */
    private boolean isStartAppType = false;

    /**
     * Discovered devices only. It is touched only inside Util.runOnUI, so list changes and adapter
     * updates happen on the UI thread.
     */
    List<ConnectableDevice> deviceList = new ArrayList<>();
    /**
     * Registered in initView before discovery starts and removed in onDestroy. Each callback posts
     * its work through Util.runOnUI before it reads or changes the lists or views.
     */
    private DiscoveryManagerListener discoveryManagerListener = new DiscoveryManagerListener() {

        @Override
        public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
            // A report is sent for every added device before any de-duplication, so one device
            // seen again is reported again.
            EventReporter.reportDiscovery(TAG, movieId, movieName, "");
            Util.runOnUI(new Runnable() {

                @Override
                public void run() {
                    int j = -1;
                    for (int i = 0; i < deviceList.size(); i++) {
                        ConnectableDevice foundDevice = deviceList.get(i);
                        String newServiceName = device.getFriendlyName();
                        String curServiceName = foundDevice.getFriendlyName();
                        // A null friendly name falls back to the model name, so
                        // compareToIgnoreCase below compares like with like. For example, "tv"
                        // against "Box" gives a positive result and the loop moves on.
                        if (newServiceName == null)
                            newServiceName = device.getModelName();
                        if (curServiceName == null)
                            curServiceName = foundDevice.getModelName();

                        // The same device seen again replaces its older entry
                        if (TextUtils.equals(foundDevice.getIpAddress(), device.getIpAddress()) &&
                                TextUtils.equals(foundDevice.getFriendlyName(), device.getFriendlyName())) {
                            // The old entry is replaced only when service integration is off and
                            // the service ids match. initView turns integration on, so under that
                            // setting this replacement is skipped and the loop goes on comparing
                            // names.
                            if (!manager.isServiceIntegrationEnabled()
                                    && TextUtils.equals(foundDevice.getServiceId(), device.getServiceId())) {
                                deviceList.remove(foundDevice);
                                deviceList.add(device);
                                // Returning here leaves datas and the adapter as they were for
                                // this call; the replacement shows up when datas is next rebuilt.
                                return;
                            }
                        }

                        if (newServiceName.compareToIgnoreCase(curServiceName) < 0) {
                            j = i;
                            break;
                        }
                    }

                    if (j == -1) {
                        deviceList.add(device);
                    } else {
                        deviceList.add(device);
                    }
                    // emptyView is checked for null because this runs later on the UI thread, not
                    // during setup.
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Discovered devices come before the local entries, so the external-app rows
                    // stay at the bottom. For example, two found devices plus the four local
                    // entries give six rows.
                    datas.clear();
                    datas.addAll(deviceList);
                    datas.addAll(loaclDatas);
                    mDevicesAdapter.setDatas(datas);
                    mDevicesAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onDeviceUpdated(DiscoveryManager manager, final ConnectableDevice device) {
            Util.runOnUI(new Runnable() {

                @Override
                public void run() {
                    // datas has exactly four entries when it holds only the local entries, so the
                    // empty view is shown when an update arrives and no real device is listed.
                    if (datas.size() == 4) {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        @Override
        public void onDeviceRemoved(DiscoveryManager manager, final ConnectableDevice device) {
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    datas.remove(device);
                }
            });
        }

        @Override
        public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // A failed discovery shows the empty view and leaves the list as it is.
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };


    @Override
    protected void setViewText() {
        // Sets the icons of the bar buttons by code. Play/pause starts with 60, and the play-state
        // handlers later switch it between 12 and 60.
        volumeButton.setMyImageDrawable(363);
        rewindButton.setMyImageDrawable(266);
        playPauseButton.setMyImageDrawable(60);
        forwardButton.setMyImageDrawable(190);
        stopButton.setMyImageDrawable(166);
        disconnectButton.setMyImageDrawable(376);
        refreshButton.setMyImageDrawable(328);
        titleText.setText(LocaleStrings.getInstance().getString(977));
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tellsubscriptlv;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come before the getInstance calls in initView. onDestroy calls destroy, so
        // each activity instance runs its own init/destroy pair.
        DiscoveryManager.init(getApplicationContext());
        mContext = this;
        Intent intent = getIntent();
        playUrl = intent.getStringExtra(LocaleStrings.decode("", ""));
        movieId = intent.getStringExtra(LocaleStrings.decode("", ""));
        movieName = intent.getStringExtra(LocaleStrings.decode("", ""));
        // With no type extra, mType is 0; it selects which cast counters AdBrandManager and
        // CastHelper read and update.
        mType = intent.getIntExtra(LocaleStrings.decode("", ""), 0);
        // initView needs the extras already read, because its click handler and discovery listener
        // use playUrl, movieId, movieName and mType.
        initView();
        // Restore the control bar for a cast that is already running
        setCastBarStatus(0, CastSession2.subtitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the position poll first, so no queued tick touches the bar views after the
        // activity is gone.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (datas.size() == 0) {
            EventReporter.reportDiscovery(TAG, movieId, movieName, "");
        }
        // Disconnects only the last tapped device; CastSession2.subtitle keeps its reference for
        // the next instance.
        if (myDevices != null) {
            myDevices.disconnect();
        }
        if (mDiscoveryManager != null) {
            mDiscoveryManager.removeListener(discoveryManagerListener);
        }
        // Stops and then destroys the shared manager; the next onCreate calls
        // DiscoveryManager.init again before using it.
        DiscoveryManager.getInstance().stop();
        DiscoveryManager.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after changing networks in settings, so
        // the Wi-Fi label and the list are redrawn.
        refresh();
    }


    private void initView() {
        // Cleared so the list starts with the local entries only, then gets the discovered devices
        // as the listener adds them.
        datas.clear();
        checkWiFi();
        mDevicesAdapter = new DeviceListAdapter(this);
        // Fixed entries for external apps, listed after the discovered devices
        ConnectableDevice device = new ConnectableDevice();
        // The first and fourth entries have an empty id, which sends them to goOtherCastApp's
        // open-with-chooser branch rather than to an app package.
        device.setId("");
        device.setIpAddress("");
        device.setFriendlyName(LocaleStrings.getInstance().getString(1404));
        loaclDatas.add(device);
        ConnectableDevice device1 = new ConnectableDevice();
        device1.setId(APP_1);
        device1.setIpAddress("");
        device1.setFriendlyName(LocaleStrings.getInstance().getString(1066));
        loaclDatas.add(device1);
        ConnectableDevice device2 = new ConnectableDevice();
        device2.setId(APP_2);
        device2.setIpAddress("");
        device2.setFriendlyName(LocaleStrings.getInstance().getString(1070));
        loaclDatas.add(device2);
        ConnectableDevice device3 = new ConnectableDevice();
        device3.setId("");
        device3.setIpAddress("");
        device3.setFriendlyName(LocaleStrings.getInstance().getString(1077));
        loaclDatas.add(device3);
        // Before discovery reports anything, the list shows just these four rows.
        datas.addAll(loaclDatas);
        mDevicesAdapter.setDatas(datas);
        devicesList.setAdapter(mDevicesAdapter);
        devicesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mDevicesAdapter.notifyDataSetChanged();
        mDevicesAdapter.setItemClickLister(new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ConnectableDevice device) {
                // An empty ip address marks a local entry; discovered devices carry their network
                // address.
                if (TextUtils.equals("", device.getIpAddress())) {
                    // Premium users skip the limit. Otherwise app casts and device casts are
                    // counted separately per mType. For example, with castLimit 3 and a count of
                    // 3, the premium screen opens with request value 21 instead of casting.
                    if (AdBrandManager.getInstance().isPremium()) {
                        goOtherCastApp(device);
                    } else if (AdBrandManager.getInstance().getAppCastCount(mType) < AdBrandManager.getInstance().castLimit) {
                        goOtherCastApp(device);
                    } else {
                        PremiumActivity.startActivity(mContext, 21);
                    }
                } else {
                    // myDevices is set before the limit check, so it holds the tapped device even
                    // when the premium screen opens; onActivityResult's startPlay then uses it.
                    myDevices = device;
                    if (AdBrandManager.getInstance().isPremium()) {
                        startPlay();
                    } else if (AdBrandManager.getInstance().getDeviceCastCount(mType) < AdBrandManager.getInstance().castLimit) {
                        startPlay();
                    } else {
                        PremiumActivity.startActivity(mContext, 21);
                    }

                }
            }
        });

        // The listener is added before start so that no early onDeviceAdded is lost; pairing is
        // off and service integration is on for every device found.
        mDiscoveryManager = DiscoveryManager.getInstance();
        mDiscoveryManager.registerDefaultDeviceTypes();
        mDiscoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.OFF);
        mDiscoveryManager.setServiceIntegration(true);
        mDiscoveryManager.addListener(discoveryManagerListener);
        DiscoveryManager.getInstance().start();
        // Spins the refresh icon; when the spin ends, startRefresh decides whether the empty view
        // is shown.
        startRefresh();
    }

    /**
     * For the two app entries, it sends playUrl to that app through a chooser if the app is
     * installed, or opens its store page if not. An entry with an empty id offers playUrl as data
     * to any app through a chooser.
     */
    private void goOtherCastApp(ConnectableDevice device) {
        if (TextUtils.equals(APP_1, device.getId()) || TextUtils.equals(APP_2, device.getId())) {
            // The entry's id doubles as the package name for the install check.
            if (ShareUtils.isAppInstalled(this, device.getId())) {
                EventReporter.reportCast(TAG, movieId, movieName, "", TextUtils.equals(APP_1, device.getId()) ? "" : "", "", "", "", playUrl, "", "");

                // In this branch the external cast is counted before the chooser opens; in the
                // empty-id branch the count comes after startActivity.
                CastHelper.recordExternalCast(this, mType);
                Intent intent = new Intent();
                intent.setAction("");
                intent.setPackage(device.getId());
                intent.putExtra("", playUrl);
                // NEW_TASK makes the target app open in its own task rather than on top of this
                // activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType(LocaleStrings.decode("", ""));
                startActivity(Intent.createChooser(intent, LocaleStrings.decode("", "")));
            } else {
                EventReporter.reportCast(TAG, movieId, movieName, "", TextUtils.equals(APP_1, device.getId()) ? "" : "", "", "", "", playUrl, "", "");
                LanguageUtils.openStore(this, device.getId());
            }
        } else if (TextUtils.equals("", device.getId())) {
            // Any exception, such as Uri.parse failing on a null playUrl, is caught and dropped;
            // recordExternalCast comes after startActivity, so it is counted only when nothing
            // before it threw.
            try {
                EventReporter.reportCast(TAG, movieId, movieName, "", "", "", "", "", playUrl, "", "");
                Intent intent = new Intent();
                intent.setAction("");
                Uri uri = Uri.parse(playUrl);
                intent.setDataAndType(uri, LocaleStrings.decode("", ""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, LocaleStrings.decode("", "")));
                CastHelper.recordExternalCast(this, mType);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Does nothing unless a device is chosen and it offers MediaPlayer. The launch result arrives
     * later through the listener, and any exception thrown while setting up is caught and ignored.
     */
    private void startPlay() {
        try {
            if (myDevices != null && myDevices.getCapability(MediaPlayer.class) != null) {
                MediaInfo mediaInfo = new MediaInfo.Builder(playUrl, LocaleStrings.decode("", ""))
                        .setTitle(movieName)
                        .setDescription(movieName)
                        .build();

                // The second argument, false, asks for no looping; the title and description are
                // both movieName.
                myDevices.getCapability(MediaPlayer.class).playMedia(mediaInfo, false, new MediaPlayer.LaunchListener() {
                    @Override
                    public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                        noticeCastSuccess();
                    }

                    @Override
                    public void onError(final ServiceCommandError error) {

                        // The launch may report an error while the media is playing anyway
                        if (myDevices != null && myDevices.getMediaControl() != null) {
                            myDevices.getMediaControl().getPlayState(new MediaControl.PlayStateListener() {
                                @Override
                                public void onSuccess(MediaControl.PlayStateStatus object) {
                                    // Unknown or Idle count as failure; any other state (for
                                    // example Playing or Paused) counts as success despite the
                                    // launch error. If the state query fails, the original launch
                                    // error is reported.
                                    if (object == MediaControl.PlayStateStatus.Unknown || object == MediaControl.PlayStateStatus.Idle) {
                                        noticeCastFail(error);
                                    } else {
                                        noticeCastSuccess();
                                    }
                                }

                                @Override
                                public void onError(ServiceCommandError stateError) {
                                    noticeCastFail(error);
                                }
                            });
                        } else {
                            noticeCastFail(error);
                        }

                    }

                    @Override
                    public void onError2() {
                        // onError2 shows the no-device dialog and sends no report.
                        new NoDeviceDialog(CastDevicesActivity.this).show();
                    }

                    @Override
                    public void onError3() {
                        // Retry once after a delay, then let the user retry
                        if (!isStartAppType) {
                            isStartAppType = true;
                            // For example, the first onError3 sets the flag and retries after 3000
                            // ms. If that retry also ends in onError3, the flag is cleared and
                            // RetryDialog opens, and its start button begins the same cycle again.
                            // This Handler is not the handler field, so onDestroy does not cancel
                            // a pending retry.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startPlay();
                                }
                            }, 3000);
                        } else {
                            isStartAppType = false;
                            new RetryDialog(CastDevicesActivity.this, new RetryDialog.Listener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onStart() {
                                    startPlay();
                                }
                            }).show();
                        }
                    }
                });

                // The shared session is set as soon as the launch is sent, so a later onCreate
                // restores the bar with cstatus 0 even before a launch result arrives.
                CastSession2.subtitle = myDevices;
                setCastBarStatus(1, CastSession2.subtitle);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports the device's friendly name, connected service names and model name, shows a toast
     * and counts a successful device cast for mType.
     */
    private void noticeCastSuccess() {

        String service = "";
        String deviceName = "";
        String songName = "";
        if (myDevices != null) {
            songName = myDevices.getFriendlyName();
            deviceName = myDevices.getConnectedServiceNames();
            service = myDevices.getModelName();
        }
        EventReporter.reportCast(TAG, movieId, movieName, "", "", "", songName, "", playUrl, deviceName, service);
        ToastUtil.show(LocaleStrings.decode("", ""));

        CastHelper.recordCastSuccess(this, mType);
    }

    private void noticeCastFail(ServiceCommandError error) {
        String service = "";
        String deviceName = "";
        String songName = "";
        if (myDevices != null) {
            songName = myDevices.getFriendlyName();
            deviceName = myDevices.getConnectedServiceNames();
            service = myDevices.getModelName();
        }
        // The error's message and code are joined into one field of the report.
        EventReporter.reportCast(TAG, movieId, movieName, "", "", "", songName,
                error.getMessage() + "" + error.getCode(), playUrl, deviceName, service);

        // The connected service names are lowercased before the comparison, so case differences do
        // not matter. A match opens the dedicated dialog; anything else shows the error message as
        // a toast.
        if (!TextUtils.isEmpty(deviceName) && TextUtils.equals(deviceName.toLowerCase(), LocaleStrings.decode("", ""))) {
            showFireTVFailDialog();
        } else {
            ToastUtil.show(error.getMessage() + "");
        }
    }


    // cstatus 0 restores a running cast, 1 follows a cast just started here
    private void setCastBarStatus(int cstatus, final ConnectableDevice device) {
        // Any exception while wiring the bar hides it instead of leaving it half set up.
        try {
            // Only one poll chain should run, so the previous one is removed before the buttons
            // are rewired for this device.
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            // The bar is shown only for a device that offers MediaControl and a non-null control
            // object. For example, onCreate with CastSession2.subtitle null hides it.
            if (device != null && device.getCapability(MediaControl.class) != null && device.getCapability(MediaControl.class).getMediaControl() != null) {
                castControls.setVisibility(View.VISIBLE);
                final MediaControl mediaControl = device.getCapability(MediaControl.class).getMediaControl();
                if (cstatus == 0) {
                    // For a restored cast the title is asked from the device asynchronously
                    // instead of being taken from this intent's movieName.
                    playPauseButton.setMyImageDrawable(12);
                    device.getCapability(MediaPlayer.class).getMediaPlayer().getMediaInfo(new MediaPlayer.MediaInfoListener() {
                        @Override
                        public void onSuccess(MediaInfo object) {
                            nowPlayingText.setText(object.getTitle());
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                        }
                    });
                } else {
                    nowPlayingText.setText(movieName);
                }

                // Each listener captures this call's device and mediaControl, so a later call
                // rewires every control to the newer device.
                volumeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.reportCast(TAG, movieId, movieName, "", "", "", device.getFriendlyName(), "", playUrl, device.getConnectedServiceNames(), device.getModelName());
                        showChangeSoundPop(device, volumeButton);
                    }
                });

                progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags update the text here. The poll's setProgress calls
                        // arrive with fromUser false and set the text themselves. For example,
                        // progress 65000 ms gives formatSeconds(65).
                        if (fromUser) {
                            String time = TimeFormatter.formatSeconds(progress / 1000);
                            positionText.setText(time);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        EventReporter.reportCast(TAG, movieId, movieName, "", "", "", device.getFriendlyName(), "", playUrl, device.getConnectedServiceNames(), device.getModelName());
                        // The seek is sent only when the drag ends, with the bar's progress in
                        // milliseconds.
                        mediaControl.seek(seekBar.getProgress(), new ResponseListener<Object>() {
                            @Override
                            public void onError(ServiceCommandError error) {

                            }

                            @Override
                            public void onSuccess(Object object) {

                            }
                        });
                    }
                });
                stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.reportCast(TAG, movieId, movieName, "", "", "", device.getFriendlyName(), "", playUrl, device.getConnectedServiceNames(), device.getModelName());
                        // Clears the shared session first, so a later onCreate does not restore a
                        // stopped cast, then stops the poll and hides the bar.
                        CastSession2.subtitle = null;

                        if (handler != null && runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        mediaControl.stop(null);
                        castControls.setVisibility(View.GONE);
                        CastHelper.onCastStopped(CastDevicesActivity.this);
                    }
                });
                rewindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A max of 0 means the poll has not yet received a duration, so a tip is
                        // shown instead of seeking.
                        if (progressBar.getMax() == 0) {
                            ToastUtil.showTip(LocaleStrings.getInstance().getString(1266));
                            return;
                        }
                        EventReporter.reportCast(TAG, movieId, movieName, "", "", "", device.getFriendlyName(), "", playUrl, device.getConnectedServiceNames(), device.getModelName());
                        // Steps back 10000 ms, so progress 30000 seeks to 20000.
                        int position = progressBar.getProgress() - 10000;
                        mediaControl.seek(position, new ResponseListener<Object>() {
                            @Override
                            public void onError(ServiceCommandError error) {

                            }

                            @Override
                            public void onSuccess(Object object) {

                            }
                        });
                    }
                });
                forwardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressBar.getMax() == 0) {
                            ToastUtil.showTip(LocaleStrings.getInstance().getString(1266));
                            return;
                        }
                        EventReporter.reportCast(TAG, movieId, movieName, "", "", "", device.getFriendlyName(), "", playUrl, device.getConnectedServiceNames(), device.getModelName());
                        // Steps forward 10000 ms, so progress 30000 seeks to 40000.
                        int position = progressBar.getProgress() + 10000;
                        mediaControl.seek(position, new ResponseListener<Object>() {
                            @Override
                            public void onError(ServiceCommandError error) {

                            }

                            @Override
                            public void onSuccess(Object object) {

                            }
                        });
                    }
                });
                playPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles from the device's reported state rather than from the icon;
                        // states other than Playing and Paused leave playback and the icon
                        // unchanged.
                        mediaControl.getPlayState(new MediaControl.PlayStateListener() {
                            @Override
                            public void onSuccess(MediaControl.PlayStateStatus object) {
                                EventReporter.reportCast(TAG, movieId, movieName, "", "", "", device.getFriendlyName(), "", playUrl, device.getConnectedServiceNames(), device.getModelName());
                                if (object == MediaControl.PlayStateStatus.Playing) {
                                    mediaControl.pause(null);
                                    playPauseButton.setMyImageDrawable(12);
                                } else if (object == MediaControl.PlayStateStatus.Paused) {
                                    mediaControl.play(null);
                                    playPauseButton.setMyImageDrawable(60);
                                }
                            }

                            @Override
                            public void onError(ServiceCommandError error) {

                            }
                        });
                    }
                });
                // A one-time query sets the starting icon; the subscription below keeps it
                // current.
                mediaControl.getPlayState(new MediaControl.PlayStateListener() {

                    @Override
                    public void onSuccess(MediaControl.PlayStateStatus object) {
                        if (object == MediaControl.PlayStateStatus.Playing) {
                            playPauseButton.setMyImageDrawable(12);
                        } else if (object == MediaControl.PlayStateStatus.Paused) {
                            playPauseButton.setMyImageDrawable(60);
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {

                    }

                });
                mediaControl.subscribePlayState(new MediaControl.PlayStateListener() {

                    @Override
                    public void onSuccess(MediaControl.PlayStateStatus object) {
                        // Finished runs the same teardown as the stop button, except that no stop
                        // command is sent.
                        if (object == MediaControl.PlayStateStatus.Finished) {
                            if (handler != null && runnable != null) {
                                handler.removeCallbacks(runnable);
                            }
                            castControls.setVisibility(View.GONE);
                            CastHelper.onCastStopped(CastDevicesActivity.this);
                            CastSession2.subtitle = null;
                        } else if (object == MediaControl.PlayStateStatus.Playing) {
                            playPauseButton.setMyImageDrawable(12);
                        } else if (object == MediaControl.PlayStateStatus.Paused) {
                            playPauseButton.setMyImageDrawable(60);
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {

                    }

                });
                // Polls position and duration every 500 ms
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Position and duration are both requested on every tick. Their results
                        // set the bar's progress and max in milliseconds and the text in seconds.
                        // For example, a duration of 5400000 shows formatSeconds(5400).
                        mediaControl.getPosition(new MediaControl.PositionListener() {

                            @Override
                            public void onSuccess(Long object) {
                                progressBar.setProgress(object.intValue());
                                String time = TimeFormatter.formatSeconds(object.intValue() / 1000);
                                positionText.setText(time);
                            }

                            @Override
                            public void onError(ServiceCommandError error) {

                            }
                        });

                        mediaControl.getDuration(new MediaControl.DurationListener() {

                            @Override
                            public void onSuccess(Long object) {
                                progressBar.setMax(object.intValue());
                                String time = TimeFormatter.formatSeconds(object.intValue() / 1000);
                                durationText.setText(time);
                            }

                            @Override
                            public void onError(ServiceCommandError error) {

                            }
                        });
                        // Reposts itself, so the poll keeps running until
                        // removeCallbacks(runnable) is called in onDestroy, by the stop button, on
                        // Finished, or by the next setCastBarStatus.
                        handler.postDelayed(this, 500);
                    }
                };
                // The first tick runs as soon as the queue reaches it, without the 500 ms wait.
                handler.post(runnable);
            } else {
                castControls.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            castControls.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a focusable popup with a 0 to 100 volume bar for a device that offers VolumeControl;
     * any exception is ignored and no popup appears.
     */
    private void showChangeSoundPop(ConnectableDevice device, View view) {
        try {
            if (device != null && device.getCapability(VolumeControl.class) != null) {
                final VolumeControl volumeControl = device.getCapability(VolumeControl.class);
                View contentView = LayoutInflater.from(this).inflate(R.layout.menuexhaustcross, null);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Setting a background drawable lets touches outside the focusable popup dismiss
                // it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // The content is measured before it is shown because showAtLocation needs the
                // popup size to place it.
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int width = contentView.getMeasuredWidth();
                int height = contentView.getMeasuredHeight();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Show the popup above the anchor view
                if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - width - 40, location[1] - height - 40);
                } else {
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - width / 2, location[1] - height - 40);
                }
                IconView imageButton = (IconView) contentView.findViewById(R.id.rv_ata1);
                imageButton.setMyImageDrawable(363);
                final SeekBar volumeSb = (SeekBar) contentView.findViewById(R.id.sa_akQ7);
                volumeSb.setMax(100);

                // The device volume is a float from 0 to 1, so 0.35 shows as 35.
                volumeControl.getVolume(new VolumeControl.VolumeListener() {
                    @Override
                    public void onSuccess(Float object) {
                        volumeSb.setProgress((int) (object * 100));
                    }

                    @Override
                    public void onError(ServiceCommandError error) {

                    }
                });
                volumeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // fromUser is not checked, so the setProgress from getVolume also sends
                        // that level back, for example 35 as 0.35.
                        volumeControl.setVolume(progress / 100f, null);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * The refresh and disconnect ids share one path: report, restart the spin and redraw. The
     * other id closes the screen.
     */
    @OnClick({R.id.rl_aBc4, R.id.rv_aGR6, R.id.rl_aQb1})
    public void onControlClick(View view) {
        switch (view.getId()) {
            case R.id.rl_aBc4:
            case R.id.rl_aQb1:
                String service = "";
                String deviceName = "";
                String songName = "";
                if (myDevices != null) {
                    songName = myDevices.getFriendlyName();
                    deviceName = myDevices.getConnectedServiceNames();
                    service = myDevices.getModelName();
                }
                EventReporter.reportCast(TAG, movieId, movieName, "", "", "", songName,
                        "", playUrl, deviceName, service);
                startRefresh();
                refresh();
                break;
            case R.id.rv_aGR6:
                this.finish();
                break;

        }
    }

    /**
     * Re-reads the Wi-Fi label and redraws the current list; discovery is not restarted here.
     */
    private void refresh() {
        checkWiFi();
        if (mDevicesAdapter != null) {
            mDevicesAdapter.notifyDataSetChanged();
        }
    }

    private void startRefresh() {
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.shutreappearvowl);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // More rows than the local entries means at least one device was discovered. For
                // example, 6 rows against 4 local entries hides the empty view.
                if (datas.size() > loaclDatas.size()) {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        refreshButton.startAnimation(rotate);
    }

    private void checkWiFi() {
        // An empty name gets one label. A name containing the checked text is replaced by the
        // SSID, and any other name is shown after a prefix.
        String name = DisplayUtils.getWifiName();
        if (TextUtils.isEmpty(name)) {
            wifiText.setText(LocaleStrings.decode("", ""));
        } else if (name.contains(LocaleStrings.decode("", ""))) {
            name = DisplayUtils.getWifiSsid();
            wifiText.setText(LocaleStrings.decode("", "") + name);
        } else {
            wifiText.setText(LocaleStrings.decode("", "") + name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 256 with ShareHelper.shareDone set starts casting to myDevices as it stood
        // before the other screen opened.
        if (requestCode == 256) {
            if (ShareHelper.shareDone) {
                isHaveShare = true;
                startPlay();

            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The popup's position was computed for the old orientation, so it is dismissed instead of
        // being left out of place.
        super.onConfigurationChanged(newConfig);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void showFireTVFailDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this, LocaleStrings.getInstance().getString(1075), LocaleStrings.decode("", ""), "", new ConfirmDialog2.Callback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        // setupViews and setContent come after show(), the point at which a Dialog builds its
        // content. The keywords are highlighted in the fl_asr color within the message text.
        dialog.show();
        dialog.setupViews();
        String content = LocaleStrings.getInstance().getString(1033);
        dialog.setContent(DialogUtil.highlightKeywords(getResources().getColor(R.color.fl_asr),
                content, new String[]{LocaleStrings.getInstance().getString(1054), LocaleStrings.getInstance().getString(1072),
                        LocaleStrings.getInstance().getString(1071)}));
    }
}
