/*
 * Seeds the message store with two messages and drives the inbox over them. The tests cover
 * opening one, which stores it as read and starts its movie; deleting the selected message;
 * select-all after edit mode is reopened; and leaving edit mode while a delete is running.
 * openInboxOfTwo saves both messages, waits for the save to finish, opens the inbox and waits
 * until it lists both. stored() reads the database back in its sorted order. Each test starts from
 * an empty store because of setUp.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.receiver.ReceiverConstants;
import com.pelnotra.youngtunes.ui.activity.MessageListActivity;
import com.pelnotra.youngtunes.ui.adapter.MessageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The inbox lists the stored messages; opening one marks it read, and a deleted one is gone. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /** The database is a process-wide singleton: start from an empty inbox. */
    @Before
    public void setUp() {
        DbManager.getOrm().deleteAll(MessageBean.DataBean.class);
    }

    @Test
    public void aMessageIsReadThenDeleted() throws Exception {
        // The two messages have push times 20 and 10 and job ids 1 and 2.
        MessageListActivity page = openInboxOfTwo();
        RecyclerView list = page.findViewById(R.id.rl_aiI9);
        assertEquals(2, list.getAdapter().getItemCount());
        // Without layout, the RecyclerView has no row holders to click.
        Screens.layout(page.getWindow().getDecorView(), 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A stored unread value of 1 is what marks the message as read here.
        TestServer.await(() -> stored().get(0).getUnread() == 1);
        assertEquals("the opened message is stored as read", 1, stored().get(0).getUnread());
        // The message's movie flag and mid make opening it start another activity.
        assertNotNull("the movie it names opens", shadowOf(page).getNextStartedActivity());

        // iv_aoh2 opens edit mode, clicking row 0 selects it, and btn_aLl2 deletes the selection.
        page.findViewById(R.id.iv_aoh2).performClick();
        Screens.layout(page.getWindow().getDecorView(), 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(R.id.btn_aLl2).performClick();
        TestServer.await(() -> stored().size() == 1);

        List<MessageBean.DataBean> left = stored();
        assertEquals(1, left.size());
        // The message left has job id 1, so row 0 held the message with job id 2.
        assertEquals("the message left unselected stays", "1", left.get(0).getJobid());
        // The adapter updates after the database does, so its count is awaited separately.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void selectAllClearsAfterEditModeIsReopened() throws Exception {
        MessageListActivity page = openInboxOfTwo();
        RecyclerView list = page.findViewById(R.id.rl_aiI9);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();

        page.findViewById(R.id.iv_aoh2).performClick();
        page.findViewById(R.id.sp_asx0).performClick();
        page.findViewById(R.id.iv_aoh2).performClick();
        page.findViewById(R.id.iv_aoh2).performClick();
        // The sequence is: edit on, select all, edit off, edit on. After reopening, both messages
        // must be selected.
        assertEquals("edit mode opens with all selected", 2, adapter.getSelected().size());
        page.findViewById(R.id.sp_asx0).performClick();
        // A second press of select-all clears every selection.
        assertEquals("select-all then clears them", 0, adapter.getSelected().size());
    }

    @Test
    public void leavingEditModeDuringADeleteKeepsItLeft() throws Exception {
        MessageListActivity page = openInboxOfTwo();
        RecyclerView list = page.findViewById(R.id.rl_aiI9);

        page.findViewById(R.id.iv_aoh2).performClick();
        // Delete is pressed straight after edit mode opens, and back is pressed while the delete
        // runs. The list must still end up empty.
        page.findViewById(R.id.btn_aLl2).performClick();
        page.onBackPressed();
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // Back must leave edit mode closed, so the select-all control stays GONE.
        assertEquals("edit mode stays closed", View.GONE, page.findViewById(R.id.sp_asx0).getVisibility());
    }

    /** Two stored messages, and the inbox opened on them once it lists both. */
    private static MessageListActivity openInboxOfTwo() throws Exception {
        // toBlocking().first() waits until the save has finished, so the inbox opens on both
        // messages.
        DataManager.getInstance().saveDataBeans(Arrays.asList(message("1", 20), message("2", 10)))
                .toBlocking().first();
        MessageListActivity page = (MessageListActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
        RecyclerView list = page.findViewById(R.id.rl_aiI9);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        return page;
    }

    private static MessageBean.DataBean message(String id, int time) {
        // Gson fills id, uname and content from JSON, and setters fill the rest. For id "1" that
        // gives sender 1, text 1, mid 71 and movie 1.
        MessageBean.DataBean bean = new Gson().fromJson(
                "{\"id\":\"" + id + "\",\"uname\":\"sender " + id + "\",\"content\":\"text " + id + "\"}",
                MessageBean.DataBean.class);
        bean.setJobid(id);
        bean.setPush_time(time);
        bean.setFlag(ReceiverConstants.movieFlag);
        bean.setMid("7" + id);
        bean.setMname("movie " + id);
        return bean;
    }

    private static List<MessageBean.DataBean> stored() {
        return DataManager.getInstance().getSortedDataBeans().toBlocking().first();
    }
}
