/*
 * Checks ChooserDialog over MainActivity, with ten known partner links placed in AdBrandManager
 * before each test. The grid must show eight cells. Clicking a cell must start an activity whose
 * data is the link the assertions name. The close button must run the callback and dismiss the
 * dialog.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.dialogs.ChooserDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The partner chooser (ContentAdapter's card): eight links from the brand list; locked users get the locked links. */
@RunWith(RobolectricTestRunner.class)
public class ChooserDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void brandLinks() {
        List<String> links = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            links.add("https://partner.test/" + i);
        }
        // Ten links, partner.test/0 to partner.test/9, are written straight into the manager's
        // itemList so each test starts from the same list.
        AdBrandManager.getInstance().itemList = links;
    }

    /**
     * Returns the item view at a position. If no holder is laid out there yet, it scrolls to it
     * and lays the list out again at 1080 by 4000.
     */
    private View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            Screens.layout(list, 1080, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstCellOpensTheEighthBrandLinkAndLockedCellsUseLockedLinks() {
        Activity activity = Screens.open(new Intent(app, MainActivity.class));
        ChooserDialog dialog = new ChooserDialog(activity, () -> { }, "home");
        dialog.show();
        RecyclerView grid = dialog.findViewById(R.id.rv_aqJ9);
        // Ten links give eight cells, so not every link has a cell.
        assertEquals(8, grid.getAdapter().getItemCount());

        row(grid, 0).performClick();
        // Cell 0 opens link index 7, the eighth link. getNextStartedActivity takes the intent off
        // the queue, so the next check sees only the intent from cell 7.
        assertEquals("https://partner.test/7", shadowOf(activity).getNextStartedActivity().getDataString());

        row(grid, 7).performClick();
        // Cell 7 opens link index 1.
        assertEquals("https://partner.test/1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeTellsTheCardAndDismisses() {
        Activity activity = Screens.open(new Intent(app, MainActivity.class));
        final boolean[] closed = {false};
        // The callback only flips the flag, which lets the test see that it was called.
        ChooserDialog dialog = new ChooserDialog(activity, () -> closed[0] = true, "home");
        dialog.show();
        dialog.findViewById(R.id.sa_aSi8).performClick();
        assertTrue(closed[0]);
        assertFalse(dialog.isShowing());
    }
}
