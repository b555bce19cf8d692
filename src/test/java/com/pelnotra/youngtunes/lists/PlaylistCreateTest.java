/*
 * Tests the local-song picker (MusicSelectActivity) against the databases. Each test stores local
 * songs, opens the picker with the same intent flag, taps its views and waits with
 * TestServer.await for the asynchronous work to finish. It then checks the rows in DbManager's ORM
 * or the picker adapter's selection. The helpers return the opened screen so that a test can keep
 * using it, and layout gives a RecyclerView the bounds it needs to create its rows. runInTurn
 * drains background work that has been captured by a scheduler hook, one task at a time.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;
import com.pelnotra.youngtunes.ui.activity.MusicSelectActivity;
import com.pelnotra.youngtunes.ui.adapter.LocalMusicAdapter2;
import com.pelnotra.youngtunes.ui.widget.InputDialog;
import com.pelnotra.youngtunes.util.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Local songs to a playlist: pick a song, create a playlist, then add the song to it. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistCreateTest {

    /** The databases are process-wide singletons: start from no songs and no playlists. */
    @Before
    public void setUp() {
        GreenDaoManager.getInstance().getLocalMusicDao().deleteAll();
        // Playlist links are cleared as well, because the tests count PlaylistSong rows exactly:
        // one in the first test and three in the second.
        DbManager.getOrm().deleteAll(PlaylistEntity.class);
        DbManager.getOrm().deleteAll(PlaylistSong.class);
    }

    @Test
    public void createAPlaylistThenAddTheSong() throws Exception {
        // Only one song is stored, so the first row that pickTheSong ticks is this song.
        LocalMusic song = new LocalMusic();
        song.setName("Harbour Song.mp3");
        song.setLocalPath("/sdcard/Music/Harbour Song.mp3");
        GreenDaoManager.getInstance().getLocalMusicDao().insert(song);

        Activity screen = pickTheSong();
        Dialog picker = ShadowDialog.getLatestDialog();
        // This view in the playlist dialog leads to an InputDialog, as the cast on the next line
        // requires.
        picker.findViewById(R.id.iv_asy3).performClick();
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.getInputView()).setText("Road Trip");
        input.findViewById(R.id.input_positive).performClick();
        // The playlist is saved asynchronously, and the picker finishes once the save is done, so
        // the test waits for that before it reads the table.
        TestServer.await(screen::isFinishing);
        List<PlaylistEntity> playlists = DbManager.getOrm().query(PlaylistEntity.class);
        assertEquals(1, playlists.size());
        assertEquals("Road Trip", playlists.get(0).getName());

        // In the second pass the dialog lists the playlist that was just created, and its rows are
        // held in rl_aSp4.
        pickTheSong();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rl_aSp4);
        // The adapter may still be unset or empty while the playlists load, and laying out before
        // that would leave no row to find.
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(rows);
        // findViewById returns the first match in the tree, which is the first and only playlist
        // row.
        rows.findViewById(R.id.ll_and4).performClick();
        TestServer.await(() -> !DbManager.getOrm().query(PlaylistSong.class).isEmpty());
        List<PlaylistSong> added = DbManager.getOrm().query(PlaylistSong.class);
        assertEquals(1, added.size());
        assertEquals(song.getLocalPath(), added.get(0).getAddress());
        // The link row stores the song's local path as its address and the playlist's id, written
        // as a string, as its songId.
        assertEquals(String.valueOf(playlists.get(0).getId()), added.get(0).getSongId());
    }

    /** Every picked song reaches the playlist, also when the first song's insert is reported before the others run. */
    @Test
    public void addingSeveralSongsToAPlaylistAddsThemAll() throws Exception {
        // The playlist exists before the picker opens, so the dialog has a row to tap.
        PlaylistEntity playlist = new PlaylistEntity();
        playlist.setName("Road Trip");
        DbManager.getOrm().insert(playlist);
        Activity screen = openPickerOn("Harbour Song.mp3", "Night Train.mp3", "Salt Wind.mp3");
        List<Runnable> background = new ArrayList<>();
        // Every IO-scheduled task is only added to the list and does not run until runInTurn takes
        // it.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(background::add)); // background work runs one at a time
        try {
            // Tapping the select-all label ticks all three songs, and rv_aSd4 then asks for the
            // playlist dialog.
            screen.findViewById(R.id.sa_ahN3).performClick();
            screen.findViewById(R.id.rv_aSd4).performClick();
            // This runs the queued loading work so that the dialog's playlist rows exist.
            runInTurn(background);
            RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rl_aSp4);
            layout(rows);
            rows.findViewById(R.id.ll_and4).performClick();
            // This runs the three inserts in turn and idles the main looper after each one, so the
            // first insert's result is handled before the next insert runs.
            runInTurn(background);
        } finally {
            // The reset sits in finally so that a failed click still restores the normal IO
            // scheduler for later tests.
            RxJavaHooks.reset();
        }
        // The picker finishes, and there is one link row for each of the three songs.
        assertTrue(screen.isFinishing());
        assertEquals(3, DbManager.getOrm().query(PlaylistSong.class).size());
    }

    @Test
    public void tappingTheSelectAllLabelSelectsEverySong() throws Exception {
        Activity screen = openPickerOn("Harbour Song.mp3", "Night Train.mp3");
        RecyclerView list = screen.findViewById(R.id.btn_aAe8);
        TextView label = screen.findViewById(R.id.sa_ahN3);
        label.performClick();
        assertTrue(screen.findViewById(R.id.iv_afp2).isSelected());
        assertEquals(2, ((LocalMusicAdapter2) list.getAdapter()).getSelectedMusic().size());
        // After select-all, the label's text becomes string 589 from StringDecoder.
        assertEquals(StringDecoder.getInstance().getString(589), label.getText().toString());
    }

    @Test
    public void tappingASongsRowSelectsIt() throws Exception {
        RecyclerView list = openPickerOn("Harbour Song.mp3").findViewById(R.id.btn_aAe8);
        layout(list);
        // The list has to be laid out first, or getChildAt(0) is null. ll_aeX7 is the row's tap
        // target, and ll_acZ2 carries its selected state.
        list.getChildAt(0).findViewById(R.id.ll_aeX7).performClick();
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_acZ2).isSelected());
        assertEquals(1, ((LocalMusicAdapter2) list.getAdapter()).getSelectedMusic().size());
        list.getChildAt(0).findViewById(R.id.ll_aeX7).performClick();
        assertEquals("a second tap unselects it", 0, ((LocalMusicAdapter2) list.getAdapter()).getSelectedMusic().size());
    }

    /** Stores local songs of these names and opens the song picker on them. */
    private static Activity openPickerOn(String... names) throws Exception {
        // Each name becomes a path under /sdcard/Music, for example "Night Train.mp3" becomes
        // "/sdcard/Music/Night Train.mp3".
        for (String name : names) {
            LocalMusic song = new LocalMusic();
            song.setName(name);
            song.setLocalPath("/sdcard/Music/" + name);
            GreenDaoManager.getInstance().getLocalMusicDao().insert(song);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicSelectActivity.class);
        intent.putExtra(MusicSelectActivity.EXTRA_FLAG_KEY, true);
        Activity screen = Screens.open(intent);
        RecyclerView list = screen.findViewById(R.id.btn_aAe8);
        // The songs load asynchronously, so the helper waits until the adapter holds exactly as
        // many rows as names were given, for example 3 for three names.
        TestServer.await(() -> list.getAdapter().getItemCount() == names.length);
        return screen;
    }

    /** Opens the song picker on all local songs, ticks the first and asks for the playlist dialog. */
    private static Activity pickTheSong() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicSelectActivity.class);
        intent.putExtra(MusicSelectActivity.EXTRA_FLAG_KEY, true);
        Activity screen = Screens.open(intent);
        RecyclerView list = screen.findViewById(R.id.btn_aAe8);
        // Any loaded row is enough here, because only the first row is ticked.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        list.getChildAt(0).findViewById(R.id.ll_acZ2).performClick();
        screen.findViewById(R.id.rv_aSd4).performClick();
        // The check ensures that ShadowDialog.getLatestDialog() in the caller returns this dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** Runs the queued background work one piece at a time, letting the main thread take each result. */
    private static void runInTurn(List<Runnable> background) {
        // Emptiness is checked again on each round, so work that a task queues is run in the same
        // call.
        while (!background.isEmpty()) {
            background.remove(0).run();
            // Idling runs whatever the task posted to the main thread before the next task starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(RecyclerView list) {
        // A measure spec of 0 means UNSPECIFIED. The layout of 1000 by 2000 then gives the list
        // room to create and attach its visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }
}
