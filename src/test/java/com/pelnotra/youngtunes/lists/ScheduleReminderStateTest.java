/*
 * Checks that DayAdapter binds a different action text for a schedule item with a stored reminder
 * than for one without. The test marks a reminder for id s1 through DownloadStore and builds one
 * day group holding s1 and s2. It then binds each row with actionText, which polls until the
 * adapter has filled in the text. The day header takes position 0, so the two items sit at
 * positions 1 and 2.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ContentItemBean;
import com.pelnotra.youngtunes.data.bean.DayGroupBean;
import com.pelnotra.youngtunes.ui.adapter.DayAdapter;
import com.pelnotra.youngtunes.util.DownloadStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The schedule list (DayAdapter) marks the items a reminder was set for. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleReminderStateTest {

    /**
     * Builds a minimal item with data_type "2". The title is derived from the id so rows differ;
     * for example, id s1 gives "show s1".
     */
    private static ContentItemBean item(String id) {
        ContentItemBean item = new ContentItemBean();
        item.id = id;
        item.title = "show " + id;
        item.data_type = "2";
        return item;
    }

    /** Binds the row at position and waits for its reminder state to be read off the main thread. */
    private static String actionText(DayAdapter adapter, Activity activity, int position) throws InterruptedException {
        // The holder is created with the view type of that position, so a header or an item layout
        // is inflated just as the adapter would choose.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        TextView action = holder.itemView.findViewById(R.id.sa_aaE4);
        // Polls at most 100 times at 20 ms, about two seconds in all, and stops as soon as the
        // text is non-empty. Each round sleeps to let background work run, then idles the main
        // looper so a result posted back is applied to the view.
        for (int i = 0; i < 100 && action.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return action.getText().toString();
    }

    @Test
    public void itemWithCalendarReminderShowsSetStateOthersShowTheOffer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The reminder is stored before the adapter binds, so the state read during binding finds
        // it for s1; s2 gets none.
        DownloadStore.markReminder(activity, "s1", 2, true);

        DayGroupBean day = new DayGroupBean();
        day.day = "1700000000";
        day.data_list = new ArrayList<>();
        day.data_list.add(item("s1"));
        day.data_list.add(item("s2"));
        DayAdapter adapter = new DayAdapter(activity);
        adapter.setData(Collections.singletonList(day));

        // position 0 is the day header
        String reminded = actionText(adapter, activity, 1);
        String offered = actionText(adapter, activity, 2);
        // The two rows must end with different texts: position 1 with the reminded state, position
        // 2 with the offer.
        assertEquals("2287", reminded);
        assertEquals("1926", offered);
    }
}
