package com.pelnotra.youngtunes.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.activity.TipsActivity;
import com.pelnotra.youngtunes.ui.dialogs.MessageDialog;

/** A dialog on the base shows the layout it names and goes away when its button is pressed. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void dialogShowsItsLayoutAndDismissesOnItsButton() {
        Activity host = Robolectric.buildActivity(TipsActivity.class).setup().get();
        final boolean[] confirmed = new boolean[1];
        MessageDialog dialog = new MessageDialog(host, "Delete all?", new MessageDialog.MessageListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        // The subclass looks its views up right after super.onCreate: the base has set getLayoutId()'s layout.
        TextView title = dialog.findViewById(R.id.rl_aOg3);
        assertEquals("Delete all?", title.getText().toString());

        dialog.findViewById(R.id.rv_aBT5).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
