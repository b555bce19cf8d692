/*
 * Tests the GreenDao tables for local music through GreenDaoManager, with the data layer rebuilt
 * before each test. The first test checks that a folder is stored once per path and that
 * insertOrReplace keeps its id across rescans. It also checks that the folder's music list, read
 * back after a rebuild, holds only the LocalMusic rows that point at it by leader id. The second
 * test checks that a local playlist lists exactly the music joined to it through a
 * MusicJoinPlayList row.
 */
package com.pelnotra.youngtunes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.localplayer.MusicJoinPlayList;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;
import com.pelnotra.youngtunes.localplayer.db.greendao.FolderDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalPlayListDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicDbTest {

    @Before
    public void freshDataLayer() throws Exception {
        DataLayer.rebuild();
    }

    /**
     * The name is the part after the last slash, so "/sdcard/Music/a.mp3" gives "a.mp3". A null
     * folderId ties the song to no folder.
     */
    private static LocalMusic music(String path, Long folderId) {
        LocalMusic music = new LocalMusic();
        music.setName(path.substring(path.lastIndexOf('/') + 1));
        music.setLocalPath(path);
        music.setLeaderId(folderId);
        return music;
    }

    @Test
    public void folderTableKeepsOneRowAPathAndListsItsMusic() throws Exception {
        Folder folder = new Folder(null, "Music", "/sdcard/Music");
        GreenDaoManager.getInstance().getFolderDao().insertOrReplace(folder);
        // A second scan of the same folder replaces the row instead of adding one.
        GreenDaoManager.getInstance().getFolderDao().insertOrReplace(new Folder(null, "Music", "/sdcard/Music"));
        Folder stored = GreenDaoManager.getInstance().getFolderDao().queryBuilder()
                .where(FolderDao.Properties.Path.eq("/sdcard/Music")).unique();
        assertNotNull(stored);
        // The replace must reuse the first row's id; GreenDao filled folder.getId() in during the
        // first insertOrReplace.
        assertEquals(folder.getId(), stored.getId());
        GreenDaoManager.getInstance().getLocalMusicDao().insert(music("/sdcard/Music/a.mp3", stored.getId()));
        // b.mp3 has no folder id, so it must not count towards the folder's two songs below.
        GreenDaoManager.getInstance().getLocalMusicDao().insert(music("/sdcard/Other/b.mp3", null));
        // The next file of the same folder: the folder row is written again and keeps its id.
        Folder rescanned = new Folder(null, "Music", "/sdcard/Music");
        GreenDaoManager.getInstance().getFolderDao().insertOrReplace(rescanned);
        // rescanned.getId() is read after its own insertOrReplace. The count of 2 below needs that
        // id to equal the first row's id.
        GreenDaoManager.getInstance().getLocalMusicDao().insert(music("/sdcard/Music/c.mp3", rescanned.getId()));

        DataLayer.rebuild();

        assertEquals(1, GreenDaoManager.getInstance().getFolderDao().count());
        Folder again = GreenDaoManager.getInstance().getFolderDao().loadAll().get(0);
        // Two songs, a.mp3 and c.mp3, with a.mp3 listed first.
        assertEquals(2, again.getMusicList().size());
        assertEquals("a.mp3", again.getMusicList().get(0).getName());
    }

    @Test
    public void localPlaylistListsTheMusicJoinedToIt() {
        LocalMusic a = music("/m/a.mp3", null);
        LocalMusic b = music("/m/b.mp3", null);
        GreenDaoManager.getInstance().getLocalMusicDao().insert(a);
        GreenDaoManager.getInstance().getLocalMusicDao().insert(b);
        LocalPlayList list = new LocalPlayList();
        list.setName("Mine");
        // insert returns the new row id, which becomes the playlist side of the join row.
        long listId = GreenDaoManager.getInstance().getPlaylistDao().insert(list);
        // Only b is joined, so the playlist should list the single song /m/b.mp3, while a stays
        // unlinked.
        GreenDaoManager.getInstance().getJoinDao().insert(new MusicJoinPlayList(null, listId, b.getId()));

        LocalPlayList stored = GreenDaoManager.getInstance().getLocalPlayListDao().queryBuilder()
                .where(LocalPlayListDao.Properties.Name.eq("Mine")).build().unique();
        assertEquals(1, stored.getLocalMusics().size());
        assertEquals("/m/b.mp3", stored.getLocalMusics().get(0).getLocalPath());
    }
}
