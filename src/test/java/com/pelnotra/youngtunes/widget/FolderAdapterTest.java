/*
 * Builds a FolderAdapter over two Folder objects and drives it by hand. The test creates one
 * holder, binds it to position 1 and checks the two text views, then clicks the row and checks
 * what the listener received. The listener appends each click's position and item to a list, which
 * also lets the test check that exactly one click was reported.
 */
package com.pelnotra.youngtunes.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.ui.adapter.FolderAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** BaseRecyclerAdapter through the project's FolderAdapter: rows are bound from the list, clicks reported. */
@RunWith(RobolectricTestRunner.class)
public class FolderAdapterTest {

    @Test
    public void bindsRowsAndReportsItemClicks() {
        Context context = RuntimeEnvironment.getApplication();
        Folder music = new Folder(1L, "Music", "/sdcard/Music");
        Folder podcasts = new Folder(2L, "Podcasts", "/sdcard/Podcasts");
        FolderAdapter adapter = new FolderAdapter(context, new ArrayList<>(Arrays.asList(music, podcasts)));
        assertEquals(2, adapter.getItemCount());

        List<Object[]> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((position, folder, view) -> clicks.add(new Object[]{position, folder}));

        // The holder is created with a bare FrameLayout as parent, with no RecyclerView involved,
        // so binding happens only through the explicit call below.
        RecyclerHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Podcasts", ((TextView) holder.getView(R.id.sp_ajl7)).getText().toString());
        assertEquals("/sdcard/Podcasts", ((TextView) holder.getView(R.id.sa_aak6)).getText().toString());

        View row = holder.getView(R.id.ll_aeX7);
        // Clicking the ll_aeX7 row view should report position 1 together with the very Folder
        // stored at that index, which assertSame checks.
        row.performClick();
        assertEquals(1, clicks.size());
        assertEquals(1, clicks.get(0)[0]);
        assertSame(podcasts, clicks.get(0)[1]);
    }
}
