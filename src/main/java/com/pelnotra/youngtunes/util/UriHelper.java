package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The Uri a file is handed to other apps (share, crop) by. */
public class UriHelper {

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
