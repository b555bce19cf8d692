/*
 * Shares a text message with the app named by ShareHelper.primaryPackage, using an explicit
 * ACTION_SEND intent launched on the current task. A null or finishing activity returns quietly,
 * and an uninstalled package shows a short toast. Any exception clears the static
 * ShareHandlerFactory.shareEnabled flag and shows a long formatted toast.
 */
package com.pelnotra.youngtunes.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;

/**
 * Sends the share info's title and body with ACTION_SEND to the primary target app.
 */
public class DirectTextShareHandler implements ShareHandler {

    @Override
    public void share(Activity activity, ShareInfo shareInfo) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // The install check runs before the intent is built, so no launch is tried for a
            // package that is absent.
            if (!ShareHelper.isPackageInstalled(activity, ShareHelper.primaryPackage)) {
                String text = StringDecoder.decode("", "");
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage(ShareHelper.primaryPackage);
            // No FLAG_ACTIVITY_NEW_TASK is added, so the target opens in this activity's task.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getTitle() + '\n' + shareInfo.getBody());
            shareIntent.setType(StringDecoder.decode("", ""));
            // An ActivityNotFoundException from this call is caught below, like any other
            // exception.
            activity.startActivityForResult(shareIntent, 256);
        } catch (Exception ex) {
            ShareHandlerFactory.shareEnabled = false;
            Toast
                    .makeText(
                            activity,
                            TextFormatter.format(StringDecoder.getInstance().getString(992), StringDecoder.decode("", "")),
                            Toast.LENGTH_LONG)
                    .show();
        }
    }

}
