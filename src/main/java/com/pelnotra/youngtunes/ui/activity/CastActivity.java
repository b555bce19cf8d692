/*
 * Lists playback devices found by Connect SDK discovery, followed by four fixed share entries, and
 * sends the intent's media URL to whichever entry the user taps. Discovery callbacks keep the
 * found devices in devices3 and rebuild the adapter's list as devices3 followed by the fixed
 * entries in devices2. Tapping an entry with an IP address stores it in connectedDevice and plays
 * the URL through its MediaPlayer capability, while an entry with an empty IP starts an Android
 * intent instead; both paths first check AdBrandManager's unlock state or a per-financeType
 * counter against retryLimit. After a launch, or on creation when StoragePaths.connectedDevice
 * already holds a device, bindMediaControls wires the control bar to that device and polls
 * playback position on the handler until stop, finish, rebind or destroy. onDestroy stops polling,
 * disconnects the chosen device, and stops and destroys the shared DiscoveryManager.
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
import com.pelnotra.youngtunes.share.ShareHandlerFactory;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.adapter.DeviceAdapter;
import com.pelnotra.youngtunes.ui.dialogs.BlockingDialog;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.LaunchDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.NetworkUtils2;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.chromecast.CastHelper;

import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CastActivity extends BaseActivity {

    RecyclerView deviceList;

    TextView positionText;

    SeekBar progressBar;

    IconView volumeButton;

    IconView seekBackButton;

    IconView playPauseButton;

    IconView seekForwardButton;

    IconView stopButton;

    /**
     * Shown only while a bound device offers a MediaControl; bindMediaControls, the stop button
     * and a Finished play state hide it.
     */
    LinearLayout controlBar;

    TextView durationText;

    TextView loadingView;

    TextView castButton;

    TextView versionText;

    IconView overlayView;

    IconView footerText;

    TextView emptyView;

    private static final String tipText = "";

    /**
     * Created with the activity on the main thread, so the position poll posted here runs on the
     * UI thread and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Set when the user taps an entry that has an IP address, and read later by the launch
     * callbacks, onActivityResult and onDestroy.
     */
    private ConnectableDevice connectedDevice;
    private DiscoveryManager discoveryManager;
    private DeviceAdapter adapter;
    private Activity context;
    /**
     * The four fields below are filled from intent extras in onCreate; mediaUrl and sourceName
     * feed the launch, sourceType and sourceName go into every logged event.
     */
    private String mediaUrl;
    private String sourceType;
    private String sourceName;
    /**
     * The counter kind handed to AdBrandManager and CastHelper; it defaults to 0 when the extra is
     * absent.
     */
    private int financeType;
    /**
     * Holds only the most recent popup; each volume click replaces it with a new one.
     */
    private PopupWindow volumePopup;
    private boolean resumeAfterSettings;
    /**
     * Self-reposting poll created by bindMediaControls; any code that rebinds or stops playback
     * must remove it from handler first.
     */
    private Runnable positionRunnable;
    /**
     * Lets onError3 schedule exactly one delayed retry before falling back to a dialog, and is
     * reset when that dialog is shown.
     */
    private boolean retryPending = false;
    /**
     * The adapter's list, rebuilt as devices3 followed by devices2, so the fixed entries end the
     * list.
     */
    List<ConnectableDevice> devices = new ArrayList<>();
    /**
     * The four fixed share entries built in initViews; its size is what the empty-view checks
     * compare against.
     */
    List<ConnectableDevice> devices2 = new ArrayList<>();
    List<ConnectableDevice> devices3 = new ArrayList<>();


    /**
     * Used both as entry ids and as the package names that launchOnDevice targets and looks up in
     * the store.
     */
    public static final String presetDeviceIdA = StringDecoder.decode("", "");
    public static final String presetDeviceIdB = StringDecoder.decode("", "");


    /**
     * Each callback hops to the UI thread through Util.runOnUI before touching the lists or views,
     * because discovery reports from its own threads.
     */
    private DiscoveryManagerListener discoveryListener = new DiscoveryManagerListener() {
        @Override
        public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
            EventReporter.logDiscoveryEvent("", sourceType, sourceName, "");
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // Stays -1 unless a stored device's name sorts after the new one; -1 then
                    // triggers the append below.
                    int insertPosition = -1;
                    for (int i = 0; i < devices3.size(); i++) {
                        ConnectableDevice currentDevice = devices3.get(i);
                        String deviceNameA = device.getFriendlyName();
                        String deviceNameB = currentDevice.getFriendlyName();

                        // A missing friendly name falls back to the model name, but only for the
                        // ordering comparison; the duplicate check still uses friendly names.
                        if (deviceNameA == null) {
                            deviceNameA = device.getModelName();
                        }

                        if (deviceNameB == null) {
                            deviceNameB = currentDevice.getModelName();
                        }

                        // Same IP, friendly name and service id replace the stored device, and
                        // only while service integration is off; initViews turns it on, so this
                        // branch is skipped there. The early return leaves the adapter's list
                        // unrebuilt.
                        if (TextUtils.equals(currentDevice.getIpAddress(), device.getIpAddress()) && TextUtils.equals(currentDevice.getFriendlyName(), device.getFriendlyName()) && !manager.isServiceIntegrationEnabled() && TextUtils.equals(currentDevice.getServiceId(), device.getServiceId())) {
                            devices3.remove(currentDevice);
                            devices3.add(device);
                            return;
                        } else if (deviceNameA.compareToIgnoreCase(deviceNameB) < 0) {
                            devices3.add(device);
                            insertPosition = i;
                            break;
                        }
                    }

                    // Covers an empty devices3 and a new name that sorts after every stored one;
                    // for an empty list the loop body never runs and the device is appended here.
                    if (insertPosition == -1)
                        devices3.add(device);
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    // The adapter receives the same devices list object each time, so it is
                    // cleared and refilled rather than replaced.
                    devices.clear();
                    devices.addAll(devices3);
                    devices.addAll(devices2);
                    adapter.setDevices(devices);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onDeviceUpdated(DiscoveryManager manager, final ConnectableDevice device) {
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // Four is the number of fixed entries added in initViews, so this shows the
                    // empty view when the list holds no found device.
                    if (devices.size() == 4) {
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
                    devices.remove(device);
                }
            });
        }

        @Override
        public void onDiscoveryFailed(DiscoveryManager manager, final ServiceCommandError error) {
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // A discovery failure shows the empty view whatever the list holds.
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.tellsubscriptlv;
    }

    /** Opens the device page; type is the premium-quota kind the page counts casts under. */
    public static void start(android.content.Context context, int type) {
        // The quota type travels as an int extra on the intent.
        Intent intent = new Intent(context, CastActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede initViews, which calls DiscoveryManager.getInstance(); onDestroy destroys
        // the instance, so each new page re-initialises it here.
        DiscoveryManager.init(getApplicationContext());
        context = this;

        mediaUrl = getIntent().getStringExtra(StringDecoder.decode("", ""));
        sourceType = getIntent().getStringExtra(StringDecoder.decode("", ""));
        sourceName = getIntent().getStringExtra(StringDecoder.decode("", ""));
        financeType = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);

        initViews();
        // Source 0 restores controls for a device left in the static StoragePaths.connectedDevice
        // by an earlier launch; with null the bar is simply hidden.
        bindMediaControls(0, StoragePaths.connectedDevice);
        // Runs after initViews because it writes to the views that initViews looks up.
        bindStaticViews();
    }

    /**
     * Icons are chosen by numeric id through IconView, and the button label by numeric id through
     * StringDecoder.
     */
    protected void bindStaticViews() {
        volumeButton.setMyImageDrawable(363);
        seekBackButton.setMyImageDrawable(266);
        playPauseButton.setMyImageDrawable(60);
        seekForwardButton.setMyImageDrawable(190);
        stopButton.setMyImageDrawable(166);
        overlayView.setMyImageDrawable(376);
        footerText.setMyImageDrawable(328);

        castButton.setText(StringDecoder.getInstance().getString(977));
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is stopped first so no more position or duration requests go to a device that is
        // about to be disconnected.
        if (handler != null) {
            if (positionRunnable != null) {
                handler.removeCallbacks(positionRunnable);
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (devices.size() == 0) {
            EventReporter.logDiscoveryEvent("", sourceType, sourceName, "");
        }
        if (connectedDevice != null) {
            connectedDevice.disconnect();
        }
        if (discoveryManager != null) {
            discoveryManager.removeListener(discoveryListener);
        }
        // Both steps tear down the shared discovery singleton, which onCreate rebuilds with init
        // on the next launch.
        DiscoveryManager.getInstance().stop();
        DiscoveryManager.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only refreshes the network label and redraws the list; discovery is not restarted here.
        refreshDevices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 256 with sharing enabled, the launch is retried with the
        // connectedDevice that was stored before leaving.
        if (requestCode == 256 && ShareHandlerFactory.shareEnabled) {
            resumeAfterSettings = true;
            startCasting();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's position was computed from the anchor's old screen location, so it is
        // dismissed rather than left misplaced after rotation.
        if (volumePopup != null) {
            volumePopup.dismiss();
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rv_aGR6) {
            finish();
        } else if (id == R.id.rl_aBc4 || id == R.id.rl_aQb1) {
            String friendlyName = connectedDevice == null ? "" : connectedDevice.getFriendlyName();
            String connectedServiceNames = connectedDevice == null ? "" : connectedDevice.getConnectedServiceNames();
            String modelName = connectedDevice == null ? "" : connectedDevice.getModelName();
            EventReporter.logEvent("", sourceType, sourceName, "", "", "", friendlyName, "", mediaUrl,
                    connectedServiceNames, modelName);
            playEntranceAnimation();
            refreshDevices();
        }
    }

    /**
     * Order matters: views are found, the adapter and fixed entries are built, and discovery
     * starts last, because onDeviceAdded calls adapter.setDevices and would fail on a null
     * adapter.
     */
    private void initViews() {
        footerText = findViewById(R.id.rl_aBc4);
        overlayView = findViewById(R.id.rl_aQb1);
        versionText = findViewById(R.id.sa_aDw5);
        deviceList = findViewById(R.id.sp_anG3);
        emptyView = findViewById(R.id.iv_akd5);
        castButton = findViewById(R.id.sp_ajl7);
        loadingView = findViewById(R.id.ll_aiR9);
        durationText = findViewById(R.id.rv_aHz0);
        positionText = findViewById(R.id.fl_adj4);
        progressBar = findViewById(R.id.rv_agc9);
        volumeButton = findViewById(R.id.rv_ata1);
        seekBackButton = findViewById(R.id.rv_aFw9);
        playPauseButton = findViewById(R.id.sa_aKP3);
        seekForwardButton = findViewById(R.id.rv_aLa1);
        stopButton = findViewById(R.id.sa_aAg9);
        controlBar = findViewById(R.id.iv_aqs9);

        findViewById(R.id.rv_aGR6).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_aBc4).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_aQb1).setOnClickListener(this::onViewClicked);

        devices.clear();
        updateVersionText();

        adapter = new DeviceAdapter(this);

        // All four fixed entries carry an empty IP address, which is how the click listener tells
        // them from discovered devices; the first and last share the empty id and so take the same
        // branch in launchOnDevice.
        ConnectableDevice firstEntry = new ConnectableDevice();
        firstEntry.setId("");
        firstEntry.setIpAddress("");
        firstEntry.setFriendlyName(StringDecoder.getInstance().getString(1404));
        devices2.add(firstEntry);

        ConnectableDevice appEntryA = new ConnectableDevice();
        appEntryA.setId(presetDeviceIdA);
        appEntryA.setIpAddress("");
        appEntryA.setFriendlyName(StringDecoder.getInstance().getString(1066));
        devices2.add(appEntryA);

        ConnectableDevice appEntryB = new ConnectableDevice();
        appEntryB.setId(presetDeviceIdB);
        appEntryB.setIpAddress("");
        appEntryB.setFriendlyName(StringDecoder.getInstance().getString(1070));
        devices2.add(appEntryB);

        ConnectableDevice lastEntry = new ConnectableDevice();
        lastEntry.setId("");
        lastEntry.setIpAddress("");
        lastEntry.setFriendlyName(StringDecoder.getInstance().getString(1077));
        devices2.add(lastEntry);

        devices.addAll(devices2);
        adapter.setDevices(devices);
        deviceList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        deviceList.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();

        adapter.setClickListener(new DeviceAdapter.OnDeviceSelectedListener() {
            @Override
            public void onDeviceSelected(ConnectableDevice networkDevice) {
                // Entries without an IP address are local share targets, the rest are cast devices
                if (TextUtils.equals("", networkDevice.getIpAddress())) {
                    // Unlocked users skip the counter; otherwise a share launch needs
                    // getDayCount(financeType) below retryLimit, so with a limit of 3 a count of 2
                    // launches and a count of 3 opens UnlockActivity with type 21.
                    if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        launchOnDevice(networkDevice);
                    } else {
                        if (AdBrandManager.getInstance().getDayCount(financeType) < AdBrandManager.getInstance().retryLimit) {
                            launchOnDevice(networkDevice);
                        } else {
                            UnlockActivity.startWithType(context, 21);
                        }
                    }
                } else {
                    // Stored before the quota check, so the tapped device stays the target even
                    // when the unlock page opens instead.
                    connectedDevice = networkDevice;
                    if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        startCasting();
                    } else {
                        // The cast path compares getRemainingClicks(financeType), not getDayCount,
                        // with retryLimit.
                        if (AdBrandManager.getInstance().getRemainingClicks(financeType) < AdBrandManager.getInstance().retryLimit) {
                            startCasting();
                        } else {
                            UnlockActivity.startWithType(context, 21);
                        }
                    }
                }
            }
        });

        discoveryManager = DiscoveryManager.getInstance();
        discoveryManager.registerDefaultDeviceTypes();
        // Pairing is off and service integration on; the latter also disables the
        // duplicate-replacement branch in onDeviceAdded.
        discoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.OFF);
        discoveryManager.setServiceIntegration(true);
        // The listener is added before start() so devices reported as soon as discovery begins are
        // not missed.
        discoveryManager.addListener(discoveryListener);
        DiscoveryManager.getInstance().start();
        playEntranceAnimation();
    }

    /**
     * Fills versionText from NetworkUtils2.getNetworkName(): an empty name gives a fixed decoded
     * text, and a name containing a decoded marker is swapped for getFallbackNetworkName() before
     * being appended to a decoded prefix.
     */
    private void updateVersionText() {
        String versionNumber = NetworkUtils2.getNetworkName();
        if (TextUtils.isEmpty(versionNumber)) {
            versionText.setText(StringDecoder.decode("", ""));
        } else {
            String displayVersion = versionNumber.contains(StringDecoder.decode("", "")) ?
                    NetworkUtils2.getFallbackNetworkName() : versionNumber;
            versionText.setText(StringDecoder.decode("", "") + displayVersion);
        }
    }

    private void refreshDevices() {
        updateVersionText();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The animation's end is where the empty view is settled, so the list has had the animation's
     * duration to receive discovered devices.
     */
    private void playEntranceAnimation() {
        Animation fadeInSlideUp = AnimationUtils.loadAnimation(this, R.anim.shutreappearvowl);
        fadeInSlideUp.setInterpolator(new LinearInterpolator());
        fadeInSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // More entries than the fixed ones means at least one found device is listed; for
                // example 4 fixed plus 1 found gives 5 > 4 and hides the empty view.
                if (devices.size() > devices2.size()) {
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
        footerText.startAnimation(fadeInSlideUp);
    }

    /**
     * Entries with one of the preset ids share the URL to that package, or open its store page
     * when it is not installed; entries with an empty id offer a view intent for the URL; any
     * other id does nothing.
     */
    private void launchOnDevice(final ConnectableDevice device) {
        if (TextUtils.equals(presetDeviceIdA, device.getId()) || TextUtils.equals(presetDeviceIdB, device.getId())) {
            if (ShareHelper.isAppInstalled(this, device.getId())) {
                EventReporter.logEvent("", sourceType, sourceName, "",
                        TextUtils.equals(presetDeviceIdA, device.getId()) ? "" : "", "", "", "", mediaUrl, "", "");
                // In this branch the share is counted before the chooser starts, so a failure in
                // startActivity still counts it.
                CastHelper.recordShareUse(this, financeType);
                Intent intent = new Intent();
                intent.setAction("");
                // Restricting the intent to the entry's package keeps the chooser limited to that
                // app's targets.
                intent.setPackage(device.getId());
                intent.putExtra("", mediaUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType(StringDecoder.decode("", ""));
                startActivity(Intent.createChooser(intent, StringDecoder.decode("", "")));
            } else {
                EventReporter.logEvent("", sourceType, sourceName, "",
                        TextUtils.equals(presetDeviceIdA, device.getId()) ? "" : "", "", "", "", mediaUrl, "", "");
                AppInfoHelper.openAppInStore(this, device.getId());
            }
        } else if (TextUtils.equals("", device.getId())) {
            try {
                EventReporter.logEvent("", sourceType, sourceName, "", "", "", "", "", mediaUrl, "", "");
                Intent intent = new Intent();
                intent.setAction("");
                intent.setDataAndType(Uri.parse(mediaUrl), StringDecoder.decode("", ""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, StringDecoder.decode("", "")));
                // Counted only after startActivity returns, so an exception from the launch skips
                // the count and is swallowed by the catch.
                CastHelper.recordShareUse(this, financeType);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns quietly when no device is chosen or it lacks a MediaPlayer; the launch result
     * arrives later through the listener, while the lines after playMedia run at once.
     */
    private void startCasting() {
        try {
            if (connectedDevice == null || connectedDevice.getCapability(MediaPlayer.class) == null)
                return;

            // sourceName serves as both title and description; the MIME type comes from a decoded
            // string.
            MediaInfo info = new MediaInfo.Builder(mediaUrl, StringDecoder.decode("", ""))
                    .setTitle(sourceName)
                    .setDescription(sourceName)
                    .build();
            MediaPlayer player = connectedDevice.getCapability(MediaPlayer.class);
            player.playMedia(info, false, new MediaPlayer.LaunchListener() {
                @Override
                public void onSuccess(MediaPlayer.MediaLaunchObject mediaLaunchObject) {
                    onCastSuccess();
                }

                @Override
                public void onError(ServiceCommandError error) {
                    // The launch may report an error although playback started, so check the play state first
                    if (connectedDevice != null && connectedDevice.getMediaControl() != null) {
                        connectedDevice.getMediaControl().getPlayState(new MediaControl.PlayStateListener() {
                            @Override
                            public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
                                // Unknown and Idle count as failure; any other state means
                                // something is playing on the device and is treated as success.
                                if (playStateStatus == MediaControl.PlayStateStatus.Unknown ||
                                        playStateStatus == MediaControl.PlayStateStatus.Idle) {
                                    onCastError(error);
                                } else {
                                    onCastSuccess();
                                }
                            }

                            @Override
                            public void onError(ServiceCommandError stateError) {
                                onCastError(error);
                            }
                        });
                    } else {
                        onCastError(error);
                    }
                }

                @Override
                public void onError2() {
                    // This error path shows a BlockingDialog and neither retries nor logs.
                    new BlockingDialog(CastActivity.this).show();
                }

                @Override
                public void onError3() {
                    // Retry once after a delay, then ask the user
                    if (!retryPending) {
                        // Trace: the first onError3 sets the flag and retries after 3000 ms; if
                        // that retry also ends in onError3, the flag is cleared and LaunchDialog
                        // lets the user start again, which restarts the same cycle.
                        retryPending = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startCasting();
                            }
                        }, 3000);
                    } else {
                        retryPending = false;
                        new LaunchDialog(CastActivity.this, new LaunchDialog.Callback() {
                            @Override
                            public void onCancel() {}

                            @Override
                            public void onStart() {
                                startCasting();
                            }
                        }).show();
                    }
                }
            });
            // Stored statically so a later CastActivity can restore the controls through onCreate;
            // bound with source 1 so the title shown is sourceName rather than a device query.
            StoragePaths.connectedDevice = connectedDevice;
            bindMediaControls(1, StoragePaths.connectedDevice);
        } catch (Exception e) {
        }
    }

    /**
     * Counts a cast use only on success, so failed launches do not consume the financeType quota.
     */
    private void onCastSuccess() {
        String friendlyName = connectedDevice != null ? connectedDevice.getFriendlyName() : "";
        String connectedServiceNames = connectedDevice != null ? connectedDevice.getConnectedServiceNames() : "";
        String modelName = connectedDevice != null ? connectedDevice.getModelName() : "";
        EventReporter.logEvent("", sourceType, sourceName, "", "", "", friendlyName, "", mediaUrl,
                connectedServiceNames, modelName);
        ToastUtils.showMessage(StringDecoder.decode("", ""));
        CastHelper.recordCastUse(this, financeType);
    }

    private void onCastError(ServiceCommandError error) {
        String friendlyName = connectedDevice != null ? connectedDevice.getFriendlyName() : "";
        String connectedServiceNames = connectedDevice != null ? connectedDevice.getConnectedServiceNames() : "";
        String modelName = connectedDevice != null ? connectedDevice.getModelName() : "";
        EventReporter.logEvent("", sourceType, sourceName, "", "", "", friendlyName,
                error.getMessage() + "" + error.getCode(), mediaUrl, connectedServiceNames, modelName);

        // When the device's connected service names, lowercased, equal a decoded service name, a
        // guidance dialog is shown instead of the raw error message.
        if (!TextUtils.isEmpty(connectedServiceNames)
                && TextUtils.equals(connectedServiceNames.toLowerCase(),
                        StringDecoder.decode("", ""))) {
            showConfirmDialog();
        } else {
            ToastUtils.showMessage("" + error.getMessage());
        }
    }

    /**
     * Source 0 means restoring an existing session, with the title read from the device; any other
     * value means a fresh launch, with sourceName as the title.
     */
    private void bindMediaControls(final int source, final ConnectableDevice device) {
        try {
            // Removes any earlier poll so repeated binds do not run two pollers on the same
            // handler.
            if (positionRunnable != null) {
                handler.removeCallbacks(positionRunnable);
            }

            if (device == null || (device.getCapability(MediaControl.class) == null)
                    || device.getCapability(MediaControl.class).getMediaControl() == null) {
                controlBar.setVisibility(View.GONE);
                return;
            }

            controlBar.setVisibility(View.VISIBLE);

            final MediaControl mediaControl = device.getCapability(MediaControl.class).getMediaControl();

            if (source == 0) {
                // Icon 12 is the same one set below for the Playing state; the real state then
                // arrives from getPlayState.
                playPauseButton.setMyImageDrawable(12);
                device.getCapability(MediaPlayer.class).getMediaPlayer().getMediaInfo(new MediaPlayer.MediaInfoListener() {
                    @Override
                    public void onSuccess(MediaInfo mediaInfo) {
                        loadingView.setText(mediaInfo.getTitle());
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                    }
                });
            } else {
                loadingView.setText(sourceName);
            }

            volumeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.logEvent("", sourceType, sourceName, "", "", "", device.getFriendlyName(), "",
                            mediaUrl, device.getConnectedServiceNames(), device.getModelName());
                    showVolumePopup(device, volumeButton);
                }
            });

            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progressPercent, boolean isFromUser) {
                    // Progress is in milliseconds because the poll feeds positionMs into it; a
                    // drag to 75000 shows formatDuration(75). Only user drags update the text
                    // here, since the poll sets it itself.
                    if (isFromUser) {
                        String timeText = TimeFormatter.formatDuration(progressPercent / 1000);
                        positionText.setText(timeText);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                        EventReporter.logEvent("", sourceType, sourceName, "", "", "", device.getFriendlyName(), "",
                                mediaUrl, device.getConnectedServiceNames(), device.getModelName());
                        // Seeks to the released bar position, which is in milliseconds like the
                        // poll values; the response is ignored.
                        mediaControl.seek(seekBar.getProgress(), new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onError(ServiceCommandError serviceCommandError) {
                        }
                    });
                }
            });

            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.logEvent("", sourceType, sourceName, "", "", "", device.getFriendlyName(), "",
                            mediaUrl, device.getConnectedServiceNames(), device.getModelName());
                    // The static device is cleared first so a reopened page does not rebind to the
                    // stopped session; polling then stops before the device is told to stop.
                    StoragePaths.connectedDevice = null;
                    if (handler != null && positionRunnable != null) {
                        handler.removeCallbacks(positionRunnable);
                    }
                    mediaControl.stop(null);
                    controlBar.setVisibility(View.GONE);
                    CastHelper.clearCastSession(CastActivity.this);
                }
            });

            seekBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The poll sets the bar's max from getDuration, so a max of 0 means no
                    // duration has arrived yet and seeking is refused with a hint.
                    if (progressBar.getMax() == 0) {
                        ToastUtils.showHint(StringDecoder.getInstance().getString(1266));
                        return;
                    }

                    EventReporter.logEvent("", sourceType, sourceName, "", "", "", device.getFriendlyName(), "",
                            mediaUrl, device.getConnectedServiceNames(), device.getModelName());

                    // Ten seconds back in milliseconds: at 25000 this seeks to 15000; the value is
                    // not clamped, so below 10000 it goes negative.
                    int newPosition = progressBar.getProgress() - 10 * 1000;
                    mediaControl.seek(newPosition, new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onError(ServiceCommandError serviceCommandError) {
                        }
                    });
                }
            });

            seekForwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (progressBar.getMax() == 0) {
                        ToastUtils.showHint(StringDecoder.getInstance().getString(1266));
                        return;
                    }

                    EventReporter.logEvent("", sourceType, sourceName, "", "", "", device.getFriendlyName(), "",
                            mediaUrl, device.getConnectedServiceNames(), device.getModelName());

                    // Ten seconds forward, also unclamped, so near the end it can exceed the bar's
                    // max.
                    int newPosition = progressBar.getProgress() + 10 * 1000;
                    mediaControl.seek(newPosition, new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onError(ServiceCommandError serviceCommandError) {
                        }
                    });
                }
            });

            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current state is queried before toggling; states other than Playing and
                    // Paused leave playback and icon unchanged.
                    mediaControl.getPlayState(new MediaControl.PlayStateListener() {
                        @Override
                        public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
                            EventReporter.logEvent("", sourceType, sourceName, "", "", "", device.getFriendlyName(),
                                    "", mediaUrl, device.getConnectedServiceNames(), device.getModelName());
                            if (playStateStatus == MediaControl.PlayStateStatus.Playing) {
                                mediaControl.pause(null);
                                playPauseButton.setMyImageDrawable(12);
                            } else if (playStateStatus == MediaControl.PlayStateStatus.Paused) {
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

            // One-off query that sets the initial icon; the subscription below keeps it in step
            // afterwards.
            mediaControl.getPlayState(new MediaControl.PlayStateListener() {
                @Override
                public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
                    if (playStateStatus == MediaControl.PlayStateStatus.Playing) {
                        playPauseButton.setMyImageDrawable(12);
                    } else if (playStateStatus == MediaControl.PlayStateStatus.Paused) {
                        playPauseButton.setMyImageDrawable(60);
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {
                }
            });

            mediaControl.subscribePlayState(new MediaControl.PlayStateListener() {
                @Override
                public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
                    // Finished tears down like the stop button, stopping the poll, hiding the bar
                    // and clearing the session, but sends no stop command.
                    if (playStateStatus == MediaControl.PlayStateStatus.Finished) {
                        if (handler != null && positionRunnable != null) {
                            handler.removeCallbacks(positionRunnable);
                        }
                        controlBar.setVisibility(View.GONE);
                        CastHelper.clearCastSession(CastActivity.this);
                        StoragePaths.connectedDevice = null;
                    } else if (playStateStatus == MediaControl.PlayStateStatus.Playing) {
                        playPauseButton.setMyImageDrawable(12);
                    } else if (playStateStatus == MediaControl.PlayStateStatus.Paused) {
                        playPauseButton.setMyImageDrawable(60);
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {
                }
            });

            // Polls position and duration every 500 ms
            positionRunnable = new Runnable() {
                @Override
                public void run() {
                    // Position and duration are requested asynchronously on every tick; the bar's
                    // progress and max update whenever each answer arrives.
                    mediaControl.getPosition(new MediaControl.PositionListener() {
                        @Override
                        public void onSuccess(Long positionMs) {
                            progressBar.setProgress(positionMs.intValue());
                            String timeText = TimeFormatter.formatDuration(positionMs.intValue() / 1000);
                            positionText.setText(timeText);
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                        }
                    });
                    mediaControl.getDuration(new MediaControl.DurationListener() {
                        @Override
                        public void onSuccess(Long durationMs) {
                            progressBar.setMax(durationMs.intValue());
                            String timeText = TimeFormatter.formatDuration(durationMs.intValue() / 1000);
                            durationText.setText(timeText);
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                        }
                    });
                    // Reposts whether or not the requests succeed, so the loop runs until
                    // removeCallbacks is called on rebind, stop, Finished or destroy.
                    handler.postDelayed(this, 500);
                }
            };
            // The first tick runs right away instead of after 500 ms.
            handler.post(positionRunnable);
        } catch (Exception ignored) {
            // Any exception while binding, such as a missing MediaPlayer capability, ends here
            // with the control bar hidden.
            controlBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without a popup when the device has no VolumeControl capability.
     */
    private void showVolumePopup(ConnectableDevice device, View anchor) {
        try {
            if (device == null || device.getCapability(VolumeControl.class) == null)
                return;

            final VolumeControl volumeControl = device.getCapability(VolumeControl.class);

            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView = inflater.inflate(R.layout.menuexhaustcross, null);
            volumePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            volumePopup.setBackgroundDrawable(new BitmapDrawable());

            // Measuring with 0, 0 is an UNSPECIFIED spec on both axes, giving the popup's natural
            // size before it is shown so it can be placed above the anchor.
            popupView.measure(0, 0);
            int popupWidth = popupView.getMeasuredWidth();
            int popupHeight = popupView.getMeasuredHeight();

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int currentOrientation = anchor.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {

                // In landscape the popup's right edge sits 40 px left of the anchor's centre:
                // anchor x 500, width 100 and popup width 200 give 500 + 50 - 200 - 40 = 310; y is
                // the anchor top minus popup height minus 40.
                volumePopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                        location[0] + anchor.getWidth() / 2 - popupWidth - 40,
                        location[1] - popupHeight - 40);
            } else {
                // In portrait the popup is centred on the anchor: 500 + 50 - 100 = 450 for the
                // same sizes; anchor y 1000 and popup height 300 give y = 660.
                volumePopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                        location[0] + anchor.getWidth() / 2 - popupWidth / 2,
                        location[1] - popupHeight - 40);
            }

            IconView volumeIcon = popupView.findViewById(R.id.rv_ata1);
            volumeIcon.setMyImageDrawable(363);
            final SeekBar volumeSeekBar = popupView.findViewById(R.id.sa_akQ7);
            volumeSeekBar.setMax(100);

            volumeControl.getVolume(new VolumeControl.VolumeListener() {
                @Override
                public void onSuccess(Float volume) {
                    // The device volume is a 0 to 1 fraction, scaled to the 0 to 100 bar, so 0.35
                    // becomes 35.
                    volumeSeekBar.setProgress((int) (volume * 100));
                }

                @Override
                public void onError(ServiceCommandError error) {
                }
            });

            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so the programmatic setProgress from getVolume also
                    // sends the value back; 35 becomes 0.35.
                    volumeControl.setVolume((float) progress / 100, null);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Both callbacks are empty, so the dialog only informs; its cancel button is hidden once
     * shown.
     */
    private void showConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(CastActivity.this, StringDecoder.getInstance().getString(1075), StringDecoder.decode("", ""),
                "", new ConfirmDialog.Callback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        dialog.hideCancelButton();
        // The message gets three decoded words highlighted in the fl_asr colour.
        dialog.setMessageText(SpanUtils.highlightWords(getResources().getColor(R.color.fl_asr), StringDecoder.getInstance().getString(1033),
                new String[]{StringDecoder.getInstance().getString(1054), StringDecoder.getInstance().getString(1072),
                        StringDecoder.getInstance().getString(1071)}));
    }
}
