/*
 * Serves media store queries from a static list of files. install replaces that list and registers
 * the provider under MediaStore.AUTHORITY, and query returns one row per file. Inserts, updates
 * and deletes change nothing and report nothing done.
 */
package com.pelnotra.youngtunes.lists;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Test media store: lists the audio files given to {@link #install}. */
public class FakeMediaStore extends ContentProvider {

    static final List<File> FILES = new ArrayList<>();

    static void install(File... files) {
        // The list is cleared first, so each call replaces the previous files instead of adding to
        // them.
        FILES.clear();
        for (File f : files) {
            FILES.add(f);
        }
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Column names come from the caller's projection while the values follow a fixed order of
        // seven, so the projection must name seven columns in that order or addRow rejects the
        // row.
        MatrixCursor c = new MatrixCursor(projection);
        for (File f : FILES) {
            c.addRow(new Object[]{f.getName(), f.getAbsolutePath(), "Tester", "Album", 1000L, f.length(),
                    f.lastModified() / 1000L});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
