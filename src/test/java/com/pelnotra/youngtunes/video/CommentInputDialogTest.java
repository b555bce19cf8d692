/*
 * Drives CommentInputDialog inside a TipsActivity host. The dialog is shown through the fragment
 * manager, its edit box and send button are used directly, and the listener records the last draft
 * and the last sent text. A second test rebuilds the host activity and checks that the dialog
 * fragment is restored under its tag.
 */
package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.activity.TipsActivity;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;

/** The comment box keeps the draft it is given, reports edits, and sends only text that is not blank. */
@RunWith(RobolectricTestRunner.class)
public class CommentInputDialogTest {

    @Test
    public void typedCommentIsSentAndBlankOneIsNot() {
        FragmentActivity host = Robolectric.buildActivity(TipsActivity.class).setup().get();
        // One-element arrays hold what the listener reports, since an anonymous class can only
        // capture effectively final locals.
        final String[] draft = new String[1];
        final String[] sent = new String[1];
        // The second argument, "half", is the draft the edit box opens with.
        CommentInputDialog dialog = new CommentInputDialog("@ann", "half", new CommentInputDialog.CommentInputListener() {
            @Override
            public void onTextChanged(String text) {
                draft[0] = text;
            }

            @Override
            public void onSend(String text) {
                sent[0] = text;
            }
        });
        dialog.show(host.getSupportFragmentManager(), "input");
        // Pending transactions are executed so the dialog's view exists before findViewById is
        // called.
        host.getSupportFragmentManager().executePendingTransactions();

        EditText input = dialog.getView().findViewById(R.id.video_comment_edit);
        assertEquals("half", input.getText().toString());

        // Whitespace alone counts as blank, so pressing send leaves sent[0] null.
        input.setText("   ");
        dialog.getView().findViewById(R.id.video_comment_send).performClick();
        assertNull(sent[0]);

        // The listener sees the raw text with its trailing space, while the text that is sent is
        // trimmed to "great episode".
        input.setText("great episode ");
        assertEquals("great episode ", draft[0]);
        dialog.getView().findViewById(R.id.video_comment_send).performClick();
        assertEquals("great episode", sent[0]);
    }

    @Test
    public void shownBoxSurvivesTheHostBeingRebuilt() {
        ActivityController<TipsActivity> controller = Robolectric.buildActivity(TipsActivity.class).setup();
        // The dialog can be shown with a null listener.
        new CommentInputDialog("@ann", "", null).show(controller.get().getSupportFragmentManager(), "input");
        controller.get().getSupportFragmentManager().executePendingTransactions();

        // recreate tears down and rebuilds the activity. The fragment manager restores the dialog
        // from saved state, so the tag lookup still finds it.
        controller.recreate();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("input"));
    }
}
