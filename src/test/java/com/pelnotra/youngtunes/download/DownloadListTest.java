/*
 * Tests the movie download lists under Robolectric. Each test seeds DownloadBean rows through the
 * row helper after clearing the table. The first test binds a MovieDownloadService instance to
 * DownloadListActivity and feeds that service a download so the screen's adapter grows. The second
 * follows a DownloadAdapter row's click into DownloadingActivity. The third and fourth start the
 * service on a download and poll with TestServer.await until the stored rows, or the Me tab,
 * change. boundTexts reads a row's texts by creating and binding a holder directly, without
 * layout.
 */
package com.pelnotra.youngtunes.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.DownloadItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.ui.activity.DownloadListActivity;
import com.pelnotra.youngtunes.ui.activity.DownloadingActivity;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.adapter.DownloadAdapter;
import com.pelnotra.youngtunes.util.DeviceUtil;
import com.pelnotra.youngtunes.util.FileUtils;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The movie download lists: a list bound to the download service shows its finished downloads (not the
 * queued one), and the one the service finishes while the list is open joins it; the downloads page's
 * "downloading" row opens the downloads in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    @Test
    public void listShowsTheDownloadTheServiceFinishes() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the table keeps rows from earlier tests out of the counts asserted below.
        DbManager.get().deleteAll(DownloadBean.class);
        // Two rows of the same list, with types 6 and 1. The first assertion expects only one of
        // them on the screen.
        row("501", "The Long Harbour", 6);
        row("502", "Love in Lisbon", 1);
        // the service as Android runs it; binding to it hands back its messenger
        ServiceController<MovieDownloadService> service = Robolectric.buildService(MovieDownloadService.class).create();
        Intent bind = new Intent(app, MovieDownloadService.class);
        // Registering this binder with the shadow application makes the screen's bindService
        // connect to this service instance. The same controller later receives the start command.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MovieDownloadService.class), service.get().onBind(bind));

        // the list's id and its title share the blank extra key: the title is what the screen reads
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadListActivity.launch(host, "Weekend films", "Weekend films", 0);
        // launch only asks the host to start the screen. The recorded intent is taken from the
        // host and passed to buildActivity, which creates and sets up the screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<DownloadListActivity> screen = Robolectric.buildActivity(DownloadListActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.sa_aLR2);
        assertEquals("the queued download is not listed yet", 1, list.getAdapter().getItemCount());

        // The download call asks the application to start the service. Its last started intent is
        // replayed on the controller created above, so the bound service and the started service
        // are one object.
        DeviceUtil.getInstance(app).download(app, "Love in Lisbon", "502", ".ts", "http://127.0.0.1/media/m502.m3u8");
        List<Intent> started = shadowOf(app).getAllStartedServices();
        service.withIntent(started.get(started.size() - 1)).startCommand(0, 1);
        // The test polls until the adapter reaches two rows before asserting, because the count
        // changes only after the service has worked on the download.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("the finished download joins the list", 2, list.getAdapter().getItemCount());
        // boundTexts binds position 1 into a new holder, so the check does not depend on that row
        // having been laid out.
        assertTrue(boundTexts(list, 1).contains("Love in Lisbon"));

        screen.destroy();
        // Exactly one connection is expected to be unbound when the screen is destroyed.
        assertEquals("the screen lets go of the service", 1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void downloadingRowOpensTheDownloadsInProgress() {
        DbManager.get().deleteAll(DownloadBean.class);
        // Rows with types 2 and 1 are expected in the list in this order. The row with type 6 is
        // not.
        row("501", "The Long Harbour", 2);
        row("502", "Love in Lisbon", 1);
        row("503", "Quiet Coast", 6);

        // the downloads page's "downloading" row (no movie id yet) opens the screen
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        DownloadAdapter downloads = new DownloadAdapter(host);
        DownloadItemBean downloading = new DownloadItemBean();
        downloading.title = "Love in Lisbon";
        downloading.downStatus = 1;
        // Only the title and downStatus are set on the item the adapter shows.
        downloads.setItems(List.of(downloading));
        rows.setAdapter(downloads);
        host.setContentView(rows);
        // Idling the main looper lets the RecyclerView lay out, so getChildAt(0) returns the row's
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DownloadingActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Screens.open(next);
        // The downloads list is read as the first child of fl_hub_container.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.fl_hub_container)).getChildAt(0);
        assertEquals("the two unfinished downloads, not the finished one", 2, list.getAdapter().getItemCount());

        assertTrue(boundTexts(list, 0).contains("The Long Harbour"));
        assertTrue(boundTexts(list, 1).contains("Love in Lisbon"));
    }

    /** When the service finishes a movie, the next queued one, whose link the server doesn't have, shows as failed. */
    @Test
    public void queuedMovieWithoutLinkIsMarkedFailed() throws Exception {
        String media = TestServer.start().url() + "/media/m502.m3u8";
        Application app = RuntimeEnvironment.getApplication();
        DbManager.get().deleteAll(DownloadBean.class);
        row("502", "Love in Lisbon", 1);
        // Both rows are stored with type 1, but only 502 is handed to the download. The test then
        // waits, for up to 15 seconds, for row 599 to reach type 5.
        row("599", "Lost Reel", 1);
        DeviceUtil.getInstance(app).download(app, "Love in Lisbon", "502", ".ts", media);
        // getNextStartedService takes the intent that the download call recorded and replays it on
        // a newly built service.
        Robolectric.buildService(MovieDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        TestServer.await(() -> DbManager.get().query(DownloadBean.class).stream()
                .anyMatch(b -> "599".equals(b.movie_id) && b.type == 5), 15000);
        // The same check is repeated as an assertion, so the test fails here however the wait
        // ended.
        assertTrue(DbManager.get().query(DownloadBean.class).stream()
                .anyMatch(b -> "599".equals(b.movie_id) && b.type == 5));
    }

    /**
     * A movie the service finished shows in the Me tab's downloads with its size; a tap opens the player (whose
     * extras share one blank key, so the movie id is lost there); delete removes the row and its file.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void finishedMovieShowsInTheMeTabOpensAndDeletes() throws Exception {
        String media = TestServer.start().url() + "/media/m502.m3u8";
        Application app = RuntimeEnvironment.getApplication();
        DbManager.get().deleteAll(DownloadBean.class);
        row("502", "Love in Lisbon", 1);
        DeviceUtil.getInstance(app).download(app, "Love in Lisbon", "502", ".ts", media);
        ServiceController<MovieDownloadService> service =
                Robolectric.buildService(MovieDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits for downStatus 8 on the first stored row, then takes the file path the service
        // recorded in that row's address.
        TestServer.await(() -> DbManager.get().query(DownloadBean.class).get(0).downStatus == 8, 15000);
        File file = new File(DbManager.get().query(DownloadBean.class).get(0).address);

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sections = main.getSupportFragmentManager().findFragmentByTag("page1")
                .getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.ll_abA4);
        TestServer.await(() -> { // the downloads are the page's last section, under any history
            // Scrolling to the last position on each poll makes the list bind the section whose
            // view has sp_ahM1.
            sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
            return sections.findViewById(R.id.sp_ahM1) != null;
        });
        // The row is the parent of sp_ahM1, and the downloads list is the row's parent. That list
        // is kept so it can be counted after the delete.
        View row = (View) sections.findViewById(R.id.sp_ahM1).getParent();
        RecyclerView downloads = (RecyclerView) row.getParent();
        List<String> shown = Screens.texts(row);
        // The expected size text comes from FileUtils.formatSize applied to the file's length on
        // disk, so it matches however many bytes the segments total.
        assertTrue(shown.toString(), shown.contains("Love in Lisbon") && shown.contains(FileUtils.formatSize(app, file.length())));

        row.performClick();
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // sa_ark5 on the row opens a dialog, and clicking that dialog's sp_aoX7 view performs the
        // delete.
        row.findViewById(R.id.sa_ark5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sp_aoX7).performClick();
        // The test waits until the file is gone, then checks both the file and the list's count.
        TestServer.await(() -> !file.exists());
        assertTrue("the file is deleted", !file.exists());
        assertEquals(0, downloads.getAdapter().getItemCount());
        screen.pause().stop().destroy(); // the page and the service let go of the bus, as when the user leaves
        service.destroy();
    }

    /** The texts of the list's row at the position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> boundTexts(RecyclerView list, int position) {
        // An unchecked cast, so that createViewHolder and bindViewHolder accept a plain
        // ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The view type is taken from the adapter for that position, so lists with several row
        // kinds get that row's own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return Screens.texts(holder.itemView);
    }

    /**
     * Every helper row shares list_id "Weekend films" and downStatus 1, and reuses the title as
     * fileName. Only the movie id, the title and the type differ.
     */
    private static void row(String movieId, String title, int type) {
        DownloadBean bean = new DownloadBean();
        bean.movie_id = movieId;
        bean.title = title;
        bean.fileName = title;
        bean.list_id = "Weekend films";
        bean.type = type;
        bean.downStatus = 1;
        DbManager.get().save(bean);
    }
}
