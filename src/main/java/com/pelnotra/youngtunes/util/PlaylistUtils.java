package com.pelnotra.youngtunes.util;

import com.pelnotra.youngtunes.base.App;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Playlist helpers under the name most callers use (more of them stand in SongListUtil, whose
 * callers reach the same helpers under that name).
 */
public class PlaylistUtils {

    /** The form fields a request sends ("name=value&..."), for the request report. */
    public static String describeCall(Call call) {
        StringBuffer sb = new StringBuffer();
        RequestBody requestBody = call.request().body();
        if (requestBody instanceof FormBody) {
            FormBody body = (FormBody) requestBody;
            for (int i = 0; i < body.size(); i++) {
                if (i != 0) {
                    sb.append("&");
                }
                sb.append(body.encodedName(i) + "=" + body.encodedValue(i));
            }
        }
        return sb.toString();
    }

    /** Whether the stored subscription state says the user is a premium (VIP) member; unpaid by default. */
    public static boolean isPremium() {
        return (Boolean) PrefsUtil.get(App.getApp().getApplicationContext(), AppConstants.KEY_VIP, false);
    }

    /** Whether the stored purchase state says the user has subscribed; unpaid by default. */
    public static boolean isSubscribed() {
        return PrefsHelper.getBoolean(App.getApp().getApplicationContext(), AppConstants.KEY_PURCHASED, false);
    }

    /**
     * Tells the user that downloads still run, once per screen: true when the tip was shown now
     * (the caller stays), false when it was shown before (the caller goes on).
     */
    public static boolean showDownloadingTip(android.app.Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        android.content.Intent intent = activity.getIntent();
        if (intent != null && intent.getBooleanExtra(EXTRA_DOWNLOADING_TIP_SHOWN, false)) {
            return false;
        }
        if (intent != null) {
            intent.putExtra(EXTRA_DOWNLOADING_TIP_SHOWN, true);
        }
        android.widget.Toast.makeText(activity, com.pelnotra.youngtunes.R.string.downloading_tip,
                android.widget.Toast.LENGTH_LONG).show();
        return true;
    }

    /** Set on a screen's intent once it showed the downloading tip. */
    private static final String EXTRA_DOWNLOADING_TIP_SHOWN = "downloading_tip_shown";
}
