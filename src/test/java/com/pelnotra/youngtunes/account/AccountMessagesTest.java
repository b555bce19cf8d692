/*
 * Signs accounts in against the replacement server and checks that each account's messages reach
 * the local message store and the notices and replies pages. Only the signed-in account's messages
 * must show there. The tests also cover ticking replies in edit mode and deleting a ticked reply.
 * The database is process-wide, so every test first clears the stored messages, and stored()
 * counts what remains. Each page's RecyclerView is laid out at phone size before its rows are read
 * or clicked, because rows exist only after layout.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.activity.MessageListActivity;
import com.pelnotra.youngtunes.ui.activity.MessagesActivity;
import com.pelnotra.youngtunes.ui.adapter.CommentAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * After a sign-in the account's messages come from the server into the notices, and the replies page
 * fetches them too; another account's message stays out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMessagesTest {

    @Test
    public void aSignedInUsersMessagesShowInTheNoticesAndReplies() throws Exception {
        // The database is shared across the whole process, so the stored messages are cleared
        // before this test starts.
        DbManager.getOrm().deleteAll(MessageBean.DataBean.class);
        ApiServer server = TestServer.start();
        // register answers with JSON whose data.uid is the new account's id. The phone number is
        // stored with its +1 prefix, while signIn types the number without it and sets +1 as the
        // dial code.
        String bo = server.store().register("+15550140", "Bo", "", "Maple#77")
                .getAsJsonObject("data").get("uid").getAsString();
        String other = server.store().register("+15550141", "Cy", "", "Oak#1")
                .getAsJsonObject("data").get("uid").getAsString();
        server.store().addMessage(bo, "Welcome", "Welcome Bo");
        server.store().addMessage(bo, "New movie", "The Lighthouse is in");
        // A message for another account, so the test can check that it stays out.
        server.store().addMessage(other, "Hello", "Hello Cy");

        // The returned sign-in page serves as the context that starts the notices and replies
        // pages below.
        Activity login = LoginActivityTest.signIn("5550140", "Maple#77");
        // The sign-in itself fetches the account's messages into the database. Two rows means that
        // only Bo's two messages were stored.
        TestServer.await(() -> stored() == 2);
        assertEquals("the sign-in fetched the account's two messages", 2, stored());

        // the home's notice row opens the notices so (ContentAdapter)
        MessageListActivity.start(login, 1);
        // start records an intent on the login page, and Screens.open builds the activity from
        // that intent.
        Activity notices = Screens.open(shadowOf(login).getNextStartedActivity());
        RecyclerView list = notices.findViewById(R.id.rl_aiI9);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // The list has two items but shows no rows until it is laid out, and texts reads only the
        // rows that exist.
        layout(notices);
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.contains("Welcome Bo") && shown.contains("The Lighthouse is in"));
        assertTrue(shown.toString(), !shown.contains("Hello Cy"));

        // the home's reply banner opens the replies so (ContentAdapter); they come from the server, not the inbox
        DbManager.getOrm().deleteAll(MessageBean.DataBean.class);
        MessagesActivity.launch(login, "3");
        Activity replies = Screens.open(shadowOf(login).getNextStartedActivity());
        RecyclerView replyList = replies.findViewById(R.id.rl_aiI9);
        // layout returns the laid-out root, so each poll lays the page out again before reading
        // its texts.
        TestServer.await(() -> Screens.texts(layout(replies)).contains("The Lighthouse is in"));
        // An item count of exactly 2 shows that neither message was added twice.
        assertEquals("the two messages, once each", 2, replyList.getAdapter().getItemCount());
    }

    /** A reply ticked, editing closed (which unticks all) and opened again: ticking it once more chooses it. */
    @Test
    public void aReplyTickedAgainAfterEditingIsClosedIsChosen() throws Exception {
        DbManager.getOrm().deleteAll(MessageBean.DataBean.class);
        ApiServer server = TestServer.start();
        String di = server.store().register("+15550142", "Di", "", "Elm#3")
                .getAsJsonObject("data").get("uid").getAsString();
        server.store().addMessage(di, "Welcome", "Welcome Di");
        Activity login = LoginActivityTest.signIn("5550142", "Elm#3");
        TestServer.await(() -> stored() == 1);
        // The store is emptied after the sign-in has filled it, so the replies page can get its
        // one row only from the server.
        DbManager.getOrm().deleteAll(MessageBean.DataBean.class);

        MessagesActivity.launch(login, "3");
        Activity replies = Screens.open(shadowOf(login).getNextStartedActivity());
        RecyclerView list = replies.findViewById(R.id.rl_aiI9);
        TestServer.await(() -> Screens.texts(layout(replies)).contains("Welcome Di"));
        CommentAdapter2 adapter = (CommentAdapter2) list.getAdapter();
        // As used here, iv_aoh2 switches edit mode on and off on each click.
        View edit = replies.findViewById(R.id.iv_aoh2);

        edit.performClick();
        layout(replies);
        // The page is laid out first so that findViewHolderForAdapterPosition finds a holder for
        // row 0. Clicking that row's ll_acZ2 ticks it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_acZ2).performClick();
        assertEquals(1, adapter.getSelectedItems().size());

        edit.performClick();
        // Closing edit mode clears every tick, leaving zero selected.
        assertEquals(0, adapter.getSelectedItems().size());
        edit.performClick();
        layout(replies);
        // The reply is ticked again after edit mode is reopened and must be chosen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_acZ2).performClick();
        assertEquals("the tick chooses the reply again", 1, adapter.getSelectedItems().size());
    }

    /** Ticking one of two replies and deleting deletes that one alone. */
    @Test
    public void deletingTheTickedReplyKeepsTheOther() throws Exception {
        DbManager.getOrm().deleteAll(MessageBean.DataBean.class);
        ApiServer server = TestServer.start();
        String eve = server.store().register("+15550143", "Eve", "", "Oak#4")
                .getAsJsonObject("data").get("uid").getAsString();
        server.store().addMessage(eve, "Hi", "Hi Eve");
        server.store().addMessage(eve, "Bye", "Bye Eve");
        Activity login = LoginActivityTest.signIn("5550143", "Oak#4");
        TestServer.await(() -> stored() == 2);

        MessagesActivity.launch(login, "3");
        Activity replies = Screens.open(shadowOf(login).getNextStartedActivity());
        RecyclerView list = replies.findViewById(R.id.rl_aiI9);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        replies.findViewById(R.id.iv_aoh2).performClick();
        layout(replies);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_acZ2).performClick();
        // iv_aCl5 deletes the ticked reply, which is the first of the two.
        replies.findViewById(R.id.iv_aCl5).performClick();
        TestServer.await(() -> stored() == 1);
        // After the count reaches 1 the test waits 500 ms more and checks again, so a later,
        // second delete would still make it fail.
        Thread.sleep(500);
        assertEquals("the other reply stays", 1, stored());
    }

    private static int stored() {
        // The sorted messages come as an Observable, and toBlocking().first() waits for its first
        // value. A null list counts as 0.
        List<MessageBean.DataBean> rows = DataManager.getInstance().getSortedDataBeans().toBlocking().first();
        return rows == null ? 0 : rows.size();
    }

    /**
     * Lays the page's window out at 1080 by 1920 and returns the root, so callers can read its
     * texts directly.
     */
    private static View layout(Activity page) {
        View root = page.getWindow().getDecorView();
        Screens.layout(root, 1080, 1920);
        return root;
    }
}
