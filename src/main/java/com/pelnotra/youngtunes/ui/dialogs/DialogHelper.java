/*
 * Final holder for a static attachListener taking a MovieDownloadDialog.DownloadListener.
 */
package com.pelnotra.youngtunes.ui.dialogs;

public final class DialogHelper {
    public static void attachListener(MovieDownloadDialog.DownloadListener listener){
    }

}
