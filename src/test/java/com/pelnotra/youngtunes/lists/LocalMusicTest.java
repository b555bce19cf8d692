package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;
import com.pelnotra.youngtunes.ui.activity.CvsvActivity;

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

/** Local music: the scan stores the songs the media store lists, then the list is shown. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File song;

    @Before
    public void setUp() throws Exception {
        File folder = tmp.newFolder("Tunes");
        song = new File(folder, "test song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        GreenDaoManager.getInstance().getLocalMusicDao().deleteAll();
        FakeMediaStore.install(song);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void scanStoresTheFolderSong() throws Exception {
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CvsvActivity.class));
        TestServer.await(() -> !GreenDaoManager.getInstance().getLocalMusicDao().loadAll().isEmpty());
        List<LocalMusic> stored = GreenDaoManager.getInstance().getLocalMusicDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(song.getAbsolutePath(), stored.get(0).getLocalPath());
        androidx.fragment.app.FragmentManager fragments = ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager();
        TestServer.await(() -> fragments.findFragmentById(R.id.ll_ahS6) != null);
        assertTrue("the list page follows the scan", fragments.findFragmentById(R.id.ll_ahS6) != null);
    }
}
