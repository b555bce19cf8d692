/*
 * Shares a text message with the app named by ShareHelper.backupPackage. It checks the activity,
 * then the package install, then sends the title and body, joined by a newline, through an
 * explicit ACTION_SEND intent started in a new task. An absent package shows a short toast. Any
 * exception clears ShareHandlerFactory.shareEnabled and shows a long toast built from string 992
 * of StringDecoder.
 */
package com.pelnotra.youngtunes.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;

/**
 * Sends the share info's title and body with ACTION_SEND to the backup target app in a new task.
 */
public class NewTaskTextShareHandler implements ShareHandler {

    @Override
    public void share(Activity activity, ShareInfo shareInfo) {
        try {
            // A null activity returns here, before any call on it inside the catch could fail.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Only the backup package is checked; there is no fallback to another target here.
            if (!ShareHelper.isPackageInstalled(activity, ShareHelper.backupPackage)) {
                String text = StringDecoder.decode("", "");
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                return;
            }

            // Title "X" and body "Y" give the text "X", a line break, then "Y".
            String text = shareInfo.getTitle() + '\n' + shareInfo.getBody();

            Intent unicastIntent = new Intent();
            unicastIntent.setPackage(ShareHelper.backupPackage);
            unicastIntent.setAction(Intent.ACTION_SEND);
            unicastIntent.putExtra(Intent.EXTRA_TEXT, text);
            unicastIntent.setType(StringDecoder.decode("", ""));
            unicastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(unicastIntent, 256);
        } catch (Exception ex) {
            // Any failure in the block clears the shared static flag before the error toast is
            // shown.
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
