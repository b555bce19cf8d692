/*
 * Checks under Robolectric that the folder-scan screen lists the one folder holding a song
 * registered with FakeMediaStore, stores that folder's path when its row is clicked, and finishes
 * when rv_aGR6 is clicked. setUp must run before the screen opens. It writes the song file into a
 * fresh temporary folder named Tunes and installs it, so the screen's single row comes from that
 * file's parent.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.activity.ScanFolderActivity;
import com.pelnotra.youngtunes.util.StringResolver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import prefs.AppSignatureChecker;

/** Folders to scan: the screen lists the folders of the media store's songs and keeps the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class ScanFolderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File song;

    @Before
    public void setUp() throws Exception {
        File folder = tmp.newFolder("Tunes");
        song = new File(folder, "test song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // Writes a few bytes so the file exists with content before it is handed to
            // FakeMediaStore.
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        FakeMediaStore.install(song);
    }

    @Test
    public void folderScreenListsTheFolderAndKeepsThePick() {
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ScanFolderActivity.class));
        RecyclerView list = screen.findViewById(R.id.sa_ars1);
        // Robolectric does no layout pass on its own. Measuring and laying the list out at 1000 by
        // 2000 makes the RecyclerView create its child rows, which getChildAt(0) and Screens.texts
        // then read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(list).contains("Tunes"));

        list.getChildAt(0).findViewById(R.id.ll_acZ2).performClick();
        // The picked folders are read back through AppSignatureChecker.getStringList. After the
        // click they should hold exactly one entry, the song's parent path, which is the Tunes
        // folder.
        List<String> picked = AppSignatureChecker.getStringList(screen, StringResolver.decode("", ""));
        assertEquals(List.of(song.getParent()), picked);

        // isFinishing turns true once the screen has called finish, so this click must close it.
        screen.findViewById(R.id.rv_aGR6).performClick();
        assertTrue(screen.isFinishing());
    }
}
