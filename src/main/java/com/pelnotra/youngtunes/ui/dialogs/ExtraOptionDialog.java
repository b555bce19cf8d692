/*
 * Lets the user pick a sleep time from a two-column hour and minute picker and starts the timer
 * with it. show builds 25 hour options (0–24) and 61 minute options (0–60), and every hour shares
 * the same minute list. On selection, the callback turns the pair into seconds and stores them in
 * preferences under KEY_SLEEP_TIMER_REMAINING. It then posts "TIME_SLEEP_TIME_START" on the event
 * bus. Choosing zero hours and zero minutes does nothing.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pelnotra.youngtunes.data.bean.TimeOption;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The player menu's sleep-timer choice: hours and minutes; the time chosen is handed to the
 * player service (KEY_SLEEP_TIMER_REMAINING, in seconds, then "TIME_SLEEP_TIME_START"), which
 * stops playback once it has run out.
 */
public class ExtraOptionDialog {

    private final Context context;

    public ExtraOptionDialog(Context context) {
        this.context = context;
    }

    public void show() {
        final List<TimeOption> hours = new ArrayList<>(25);
        final List<TimeOption> minutes = new ArrayList<>(61);
        // There is one entry per hour, and all entries point to the single minutes list. Every
        // hour therefore offers the same 0–60 choices, and no minute list needs to be built per
        // hour.
        final List<List<TimeOption>> minutesOfHours = new ArrayList<>(25);
        for (int i = 0; i < 61; i++) {
            minutes.add(new TimeOption(i, i, i + StringResolver.getInstance().get(223)));
        }
        for (int i = 0; i < 25; i++) {
            hours.add(new TimeOption(i, i, i + StringResolver.getInstance().get(279)));
            minutesOfHours.add(minutes);
        }
        OptionsPickerView<TimeOption> picker = new OptionsPickerView.Builder(context,
                (hourIndex, minuteIndex, unused, view) -> {
                    // For example, the hour option with time 1 and the minute option with time 30
                    // give 1·3600 + 30·60 = 5400 seconds. The largest choice, 24 and 60, gives
                    // 90000 seconds. The long multipliers keep the sum in long arithmetic.
                    long seconds = hours.get(hourIndex).getTime() * 3600L
                            + minutesOfHours.get(hourIndex).get(minuteIndex).getTime() * 60L;
                    // A 0/0 choice returns here, so the stored value and the event are left
                    // untouched.
                    if (seconds <= 0) {
                        return;
                    }
                    // The value is written before the event is posted, so whoever reacts to the
                    // event can read the new remaining time.
                    PrefsHelper.putLong(context, AppConstants.KEY_SLEEP_TIMER_REMAINING, seconds);
                    EventBus.getInstance().post("TIME_SLEEP_TIME_START");
                })
                .setLabels(StringResolver.getInstance().get(279), StringResolver.getInstance().get(223), "")
                .setSelectOptions(0, 0)
                .setCyclic(false)
                .build();
        picker.setPicker(hours, minutesOfHours);
        picker.show();
    }
}
