package com.pelnotra.youngtunes.util;

/**
 * The playlist helper the music player calls under this name; the other playlist helpers stand in
 * SongListUtil.
 */
public class PlaylistUtils {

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
