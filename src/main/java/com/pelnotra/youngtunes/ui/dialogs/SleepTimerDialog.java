/*
 * Shows a bottom sheet of actions for one song, plus a sleep-timer entry. The constructor stores
 * the song, the songTitle value (later passed to ImageLoader as the image), a share address and a
 * CallbackManager. onCreate looks up the views, routes each action view to onOptionClick and wires
 * the sleep text to the time picker, then runs updateVisibility, initPickerData and bindIcons in
 * that order. Picking a nonzero time stores the total, divided by 1000, under
 * KEY_SLEEP_TIMER_REMAINING, posts an event and shows a toast. show reads that value back and
 * counts it down on the sleep text, and dismiss cancels the countdown.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.CallbackManager;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.TimeOption;
import com.pelnotra.youngtunes.ui.popwindow.AddToPlaylistDialog;
import com.pelnotra.youngtunes.ui.popwindow.RecommendDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import com.pelnotra.youngtunes.util.ToastUtils;

public class SleepTimerDialog extends BaseDialog {
    List<TimeOption> minuteOptions;
    TextView titleText;
    List<List<TimeOption>> optionGroups;
    TextView fifthLabel;
    ImageView imageView;
    TextView headerText;
    TextView firstLabel;
    TextView secondLabel;
    TextView sleepText;
    TextView thirdLabel;
    TextView fourthLabel;
    RelativeLayout playlistLayout;
    RelativeLayout shareLayout;
    RelativeLayout extraLayout;
    IconView firstIcon;
    IconView secondIcon;
    IconView thirdIcon;
    IconView fourthIcon;
    List<TimeOption> hourOptions;
    SleepTimerListener listener;
    CountDownTimer countDownTimer;
    private CallbackManager callbackManager;
    private String shareUrl;
    private Song song;
    private OptionsPickerView<TimeOption> timePicker;
    private String songTitle;

    /**
     * Forwards to the private sendTimeEvent; the picker's callback in showTimePicker calls it with
     * the chosen hour and minute values.
     */
    static void applyTime(final SleepTimerDialog sleepTimerDialog, final int hours, final int minutes) {
        sleepTimerDialog.sendTimeEvent(hours, minutes);
    }

    /**
     * Builds the picker once from onCreate, by way of initPickerData. The callback maps the wheel
     * indexes back to options: hourIndex picks from hourOptions, and minuteIndex picks from the
     * minute list stored for that hour in optionGroups.
     */
    private void showTimePicker() {
        this.timePicker = new OptionsPickerView.Builder(this.context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int hourIndex, final int minuteIndex, final int extraIndex, final View view) {
                final int time = SleepTimerDialog.this.hourOptions.get(hourIndex).getTime();
                final int time2 = SleepTimerDialog.this.optionGroups.get(hourIndex).get(minuteIndex).getTime();
                // Zero hours with zero minutes is ignored: nothing is stored, no event is posted,
                // and any earlier stored value stays.
                if (time != 0 || time2 != 0) {
                    // Integer division by 1000L drops any remainder under 1000, and show
                    // multiplies by 1000L again, so the countdown loses that remainder.
                    PrefsHelper.putLong(SleepTimerDialog.this.context, AppConstants.KEY_SLEEP_TIMER_REMAINING, (DateFormatter.hoursToMillis(time) + DateFormatter.minutesToMillis(time2)) / 1000L);
                    // The value is stored before the event is posted, so anything handling the
                    // event can already read it.
                    com.shapps.mintubeapp.utils.EventBus.getDefault().post("TIME_SLEEP_TIME_START");
                    applyTime(SleepTimerDialog.this, time, time2);
                }
            }
        }).setTitleText("").setSubmitText(StringResolver.getInstance().get(636)).setCancelText(StringResolver.getInstance().get(589)).setTitleBgColor(-1).setSubCalSize(17).setDividerColor(-3355444).setSelectOptions(0, 0).setTitleBgColor(-1).setContentTextSize(14).setTextColorCenter(-1).setTextColorOut(-3355444).setCancelColor(AppContext.getColor(R.color.sa_akE)).setSubmitColor(AppContext.getColor(R.color.sa_akE)).setTitleColor(AppContext.getColor(R.color.sa_akE)).setCyclic(false).setLabels(StringResolver.getInstance().get(279), StringResolver.getInstance().get(223), "").setBackgroundId(1711276032).build();
        // Passing optionGroups as the second level makes the minute wheel show the list at the
        // selected hour's index.
        this.timePicker.setPicker(this.hourOptions, this.optionGroups);
    }

    /**
     * Returns early until onCreate has looked up the views, so updateData called before creation
     * only stores its values. When a song is present, the branches work like this: type 1 keeps
     * the share and extra rows; type 2 hides both and uses header string 294; any other type hides
     * the extra row, and also the share row when youtube_id contains "/".
     */
    private void updateVisibility() {
        if (this.titleText == null || this.imageView == null || this.headerText == null || this.shareLayout == null || this.playlistLayout == null) {
            return;
        }
        if (this.song != null && this.song.getType() == 1) {
            // For a type-1 song, the image value is rebuilt from shareUrl, replacing the songTitle
            // passed in.
            this.songTitle = StringResolver.wrap("", "") + this.shareUrl + StringResolver.wrap("", "");
        }
        if (!TextUtils.isEmpty(this.songTitle)) {
            ImageLoader.load(this.context, this.imageView, this.songTitle, 0);
        }
        // Without a song, only the image is loaded and the texts and rows keep their current
        // state.
        if (this.song == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.song.song_name)) {
            this.titleText.setText(TextFormatter.format(StringResolver.getInstance().get(587), "" + this.song.song_name));
        }
        this.headerText.setText(StringResolver.getInstance().get(623));
        this.shareLayout.setVisibility(View.VISIBLE);
        if (this.song.getType() == 1) {
            return;
        }
        this.extraLayout.setVisibility(View.GONE);
        if (this.song.getType() == 2) {
            this.shareLayout.setVisibility(View.GONE);
            this.headerText.setText(StringResolver.getInstance().get(294));
            return;
        }
        if (!TextUtils.isEmpty(this.song.youtube_id) && this.song.youtube_id.indexOf("/") != -1) {
            this.shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The initial capacities 25 and 61 match the loop counts in initPickerData. Window features
     * must be requested before content is added, so this call stays in the constructor.
     */
    public SleepTimerDialog(final Context context, final Song song, final String s, final String shareUrl, final CallbackManager callbackManager) {
        super(context, R.style.NoBackGroundDialog);
        this.hourOptions = new ArrayList<TimeOption>(25);
        this.minuteOptions = new ArrayList<TimeOption>(61);
        this.optionGroups = new ArrayList<List<TimeOption>>();
        this.song = song;
        this.songTitle = s;
        this.shareUrl = shareUrl;
        this.callbackManager = callbackManager;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Does nothing without a share address. This dialog dismisses only when the recommend dialog
     * is actually shown, so a finishing activity leaves it in place.
     */
    private void shareApp() {
        if (!TextUtils.isEmpty(this.shareUrl)) {
            final RecommendDialog recommendDialog = new RecommendDialog(this.context, this.shareUrl);
            if (!((Activity) this.context).isFinishing()) {
                recommendDialog.show();
                this.dismiss();
            }
        }
    }

    /**
     * Repeats the picker's zero check, then shows a toast of string 420 formatted with the hours
     * and minutes as plain numbers, such as "1" and "30".
     */
    private void sendTimeEvent(final int hours, final int minutes) {
        if (hours == 0 && minutes == 0) {
            return;
        }
        StringResolver.getInstance().get(279);
        StringResolver.getInstance().get(223);
        StringResolver.getInstance().get(214);
        ToastUtils.showShort(TextFormatter.format(StringResolver.getInstance().get(420), "" + hours, "" + minutes));
    }

    /**
     * Creates 61 minute options (0 to 60) and 25 hour options (0 to 24). Every hour gets the same
     * minuteOptions list instance, so the largest choice is 24 hours and 60 minutes. A second call
     * would append another 61 and 25 entries and rebuild the picker.
     */
    private void initPickerData() {
        for (int i = 0; i < 61; ++i) {
            final TimeOption option = new TimeOption(i, i, i + StringResolver.getInstance().get(223));
            this.minuteOptions.add(option);
        }
        for (int j = 0; j < 25; ++j) {
            final TimeOption option = new TimeOption(j, j, j + StringResolver.getInstance().get(279));
            this.hourOptions.add(option);
            this.optionGroups.add(this.minuteOptions);
        }
        this.showTimePicker();
    }

    /**
     * Cancels the countdown first so onTick stops writing to sleepText once the dialog is closed.
     * Clearing the field lets the next show start a fresh timer.
     */
    @Override
    public void dismiss() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.dismiss();
    }

    /**
     * Clears the image on top of the base release; imageView must have been looked up in onCreate,
     * or this throws NullPointerException.
     */
    @Override
    public void releaseViews() {
        super.releaseViews();
        this.imageView.setImageResource(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widelyot;
    }

    /**
     * Each action first reports its code, from 18 to 24, and then acts. With a null listener, the
     * share, playlist, extra-dialog and rv_aPT6 actions still run, sp_aSY9 does nothing, and
     * rl_aCs6 and the lyrics action leave the dialog open.
     */
    public void onOptionClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_alf6 -> {
                if (this.listener != null) {
                    this.listener.onOptionSelected(21);
                }
                this.shareApp();
                return;
            }
            case R.id.sp_aSY9 -> {
                if (this.listener != null) {
                    this.listener.onOptionSelected(19);
                    return;
                }
                return;
            }
            case R.id.rl_aCs6 -> {
                if (this.listener != null) {
                    this.listener.onOptionSelected(22);
                    this.dismiss();
                    return;
                }
                return;
            }
            case R.id.sa_abI0 -> {
                if (this.listener != null) {
                    this.listener.onOptionSelected(18);
                }
                this.openOptionPopup();
                return;
            }
            case R.id.fl_atM3 -> {
                if (this.listener != null) {
                    this.listener.onOptionSelected(23);
                }
                // This dialog is dismissed before the ExtraOptionDialog is shown, with no check
                // for a finishing activity.
                this.dismiss();
                new ExtraOptionDialog(this.context).show();
                return;
            }
            case R.id.sa_aHU9 -> {
                if (this.listener != null) {
                    this.listener.onOptionSelected(20);
                }
                // The lyrics action sends code 20 and then onShowLyrics, and dismisses only in the
                // second step.
                if (this.listener != null) {
                    this.listener.onShowLyrics();
                    this.dismiss();
                    return;
                }
                return;
            }
            case R.id.rv_aPT6 -> {
                if (this.listener != null) {
                    this.listener.onOptionSelected(24);
                }
                this.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.titleText = (TextView) this.findViewById(R.id.fl_aRE6);
        this.imageView = (ImageView) this.findViewById(R.id.rv_ajH0);
        this.headerText = (TextView) this.findViewById(R.id.btn_aRj4);
        this.firstLabel = (TextView) this.findViewById(R.id.iv_apT9);
        this.secondLabel = (TextView) this.findViewById(R.id.fl_aKk5);
        this.thirdLabel = (TextView) this.findViewById(R.id.sp_asX6);
        this.sleepText = (TextView) this.findViewById(R.id.rl_aRl5);
        this.fourthLabel = (TextView) this.findViewById(R.id.rv_aQH1);
        this.fifthLabel = (TextView) this.findViewById(R.id.ll_akG4);
        this.playlistLayout = (RelativeLayout) this.findViewById(R.id.sa_abI0);
        this.shareLayout = (RelativeLayout) this.findViewById(R.id.btn_alf6);
        this.extraLayout = (RelativeLayout) this.findViewById(R.id.sp_aSY9);
        this.firstIcon = (IconView) this.findViewById(R.id.sp_agL9);
        this.secondIcon = (IconView) this.findViewById(R.id.sp_aPL0);
        this.thirdIcon = (IconView) this.findViewById(R.id.rv_aSZ4);
        this.fourthIcon = (IconView) this.findViewById(R.id.sa_aCf0);
        this.playlistLayout.setOnClickListener(this::onOptionClick);
        this.findViewById(R.id.sa_aHU9).setOnClickListener(this::onOptionClick);
        this.findViewById(R.id.fl_atM3).setOnClickListener(this::onOptionClick);
        this.shareLayout.setOnClickListener(this::onOptionClick);
        this.extraLayout.setOnClickListener(this::onOptionClick);
        this.findViewById(R.id.rv_aPT6).setOnClickListener(this::onOptionClick);
        this.findViewById(R.id.rl_aCs6).setOnClickListener(this::onOptionClick);
        // The lambda reads timePicker when the view is tapped, so it can be bound here even though
        // initPickerData creates the picker later in this method.
        this.sleepText.setOnClickListener(v -> this.timePicker.show());
        // updateVisibility runs before bindIcons, and bindIcons sets headerText to string 623
        // again.
        this.updateVisibility();
        this.initPickerData();
        this.bindIcons();
    }

    public void setListener(final SleepTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all three values together and refreshes the visible rows; the CallbackManager is
     * kept.
     */
    public void updateData(final Song song, final String songTitle, final String shareUrl) {
        this.song = song;
        this.songTitle = songTitle;
        this.shareUrl = shareUrl;
        this.updateVisibility();
    }

    /** Shows the song's options anew (after one of them changed the song). */
    public void refresh() {
        this.updateVisibility();
    }

    /**
     * Fills the fixed icon numbers and label strings, and needs the view lookups from onCreate to
     * have run first.
     */
    public void bindIcons() {
        this.firstIcon.setMyImageDrawable(435);
        this.secondIcon.setMyImageDrawable(415);
        this.thirdIcon.setMyImageDrawable(425);
        this.fourthIcon.setMyImageDrawable(440);
        this.firstLabel.setText(StringResolver.getInstance().get(35));
        this.secondLabel.setText(StringResolver.getInstance().get(54));
        this.thirdLabel.setText(StringResolver.getInstance().get(120));
        this.fourthLabel.setText(StringResolver.getInstance().get(271));
        this.sleepText.setText(StringResolver.getInstance().get(482));
        this.fifthLabel.setText(StringResolver.getInstance().get(331));
        this.headerText.setText(StringResolver.getInstance().get(623));
    }

    /**
     * Does nothing without a song. This dialog dismisses only after the playlist dialog is shown,
     * and stays open while the activity is finishing.
     */
    public void openOptionPopup() {
        if (this.song != null && this.context != null) {
            final AddToPlaylistDialog playlistDialog = new AddToPlaylistDialog(this.context, this.song, null, 2);
            playlistDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(final DialogInterface dialogInterface) {
                }
            });
            if (!playlistDialog.isShowing() && !((Activity) this.context).isFinishing()) {
                playlistDialog.show();
                this.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        final Window window = this.getWindow();
        // The animation, full width and bottom gravity are applied after super.show, on the window
        // it created.
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DeviceInfo2.getScreenWidth(this.context);
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The stored value is multiplied by 1000L before timing, so a stored 5400 counts down from
        // 5,400,000 with a tick every 1000. Each show starts again from the stored value.
        final long remaining = PrefsHelper.getLong(this.context, AppConstants.KEY_SLEEP_TIMER_REMAINING, 0L) * 1000L;
        if (remaining > 0L) {
            (this.countDownTimer = new CountDownTimer(remaining, 1000L) {
                @Override
                public void onFinish() {
                    if (SleepTimerDialog.this.sleepText != null) {
                        SleepTimerDialog.this.sleepText.setText(StringResolver.getInstance().get(482));
                    }
                }

                @Override
                public void onTick(final long millisUntilFinished) {
                    final String formatDuration = DateFormatter.formatDuration(millisUntilFinished);
                    if (SleepTimerDialog.this.sleepText != null) {
                        String string = StringResolver.getInstance().get(482);
                        string = string + " (" + formatDuration + ")";
                        SleepTimerDialog.this.sleepText.setText(string);
                    }
                }
            }).start();
            return;
        }
        // With nothing stored (or a value of zero or less), the sleep text shows the plain string
        // and no timer runs.
        if (this.sleepText != null) {
            this.sleepText.setText(StringResolver.getInstance().get(482));
        }
    }

    public interface SleepTimerListener {
        void onOptionSelected(final int option);

        void onShowLyrics();
    }
}
