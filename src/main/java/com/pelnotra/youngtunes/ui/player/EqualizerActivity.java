/*
 * Shows a five-band equalizer for the audio session named in the launching intent and drives an
 * android.media.audiofx.Equalizer from an on/off switch, a preset spinner, a reset button and five
 * seek bars. onCreate binds the views, creates the effect, attaches listeners and restores saved
 * state, in that order, because restoring moves the switch and bars that the effect and listeners
 * must already be set up for. A bar's progress is the band level in millibels minus the device's
 * minimum level, so every path that sets a level also moves its bar by that offset. Settings are
 * written to SharedPreferences only when the save view is clicked. The public static
 * restoreSettings applies the same keys to any Equalizer without needing this screen.
 */
package com.pelnotra.youngtunes.ui.player;

import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnotra.youngtunes.R;

public class EqualizerActivity extends AppCompatActivity {

    /**
     * Preference file and keys used by saveSettings, restoreState and restoreSettings. Each band's
     * level is stored under the prefix plus the band index, for example band_level_2.
     */
    private static final String PREFS_NAME = "equalizer_settings";
    private static final String KEY_ENABLED = "equalizer_enabled";
    private static final String KEY_BAND_LEVEL_PREFIX = "band_level_";
    private static final String KEY_PRESET_INDEX = "preset_index";

    private Switch enableSwitch;
    private Spinner presetSpinner;
    private Button resetButton;
    private SeekBar[] bandSeekBars;
    private TextView[] bandNameLabels;
    private TextView[] bandLevelLabels;

    /**
     * Null until initEqualizer succeeds. Every method that uses the effect checks for null first.
     */
    private Equalizer equalizer;
    private SharedPreferences preferences;
    private int audioSessionId;

    // Band levels in millibels, one row per entry of the preset spinner
    private static final short[][] PRESET_LEVELS = {
            {0, 0, 0, 0, 0},
            {300, 200, -100, 200, 300},
            {-200, 200, 300, 200, -100},
            {200, 100, 0, 200, 400},
            {300, 200, -200, 200, 300},
            {200, 0, 200, 300, 400},
            {400, 300, 0, 200, 300},
            {-200, 200, 400, 300, 100}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lessproblemsbst);

        // Falls back to session 0 when the extra is absent.
        audioSessionId = getIntent().getIntExtra("audioSessionId", 0);
        preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // The listeners and restoreState dereference fields that bindViews and initEqualizer fill
        // in, so this order must hold.
        bindViews();
        initEqualizer();
        setListeners();
        restoreState();
    }

    /**
     * The arrays always hold five entries, whatever band count the device reports, so the later
     * loops are bounded by both. The spinner's entries come from R.array.equalizer_presets, and
     * their positions index PRESET_LEVELS in applyPreset.
     */
    private void bindViews() {
        enableSwitch = findViewById(R.id.rv_aLg8);
        presetSpinner = findViewById(R.id.rv_aLy6);
        resetButton = findViewById(R.id.iv_anc7);
        findViewById(R.id.rv_aGR6).setOnClickListener(v -> finish());

        bandSeekBars = new SeekBar[5];
        bandNameLabels = new TextView[5];
        bandLevelLabels = new TextView[5];

        bandSeekBars[0] = findViewById(R.id.fl_ahj0);
        bandSeekBars[1] = findViewById(R.id.sa_aaI1);
        bandSeekBars[2] = findViewById(R.id.iv_acq2);
        bandSeekBars[3] = findViewById(R.id.ll_aiW5);
        bandSeekBars[4] = findViewById(R.id.btn_aNs4);

        bandNameLabels[0] = findViewById(R.id.rl_ara7);
        bandNameLabels[1] = findViewById(R.id.fl_aHa7);
        bandNameLabels[2] = findViewById(R.id.fl_aQG2);
        bandNameLabels[3] = findViewById(R.id.rv_aNh0);
        bandNameLabels[4] = findViewById(R.id.btn_apP9);

        bandLevelLabels[0] = findViewById(R.id.rl_agn5);
        bandLevelLabels[1] = findViewById(R.id.btn_ahJ9);
        bandLevelLabels[2] = findViewById(R.id.sp_aKA0);
        bandLevelLabels[3] = findViewById(R.id.fl_aqZ8);
        bandLevelLabels[4] = findViewById(R.id.fl_arz2);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this,
                R.array.equalizer_presets,
                android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner.setAdapter(adapter);
    }

    /**
     * Creates the effect at priority 0 on the session and enables it. Each bar's maximum is then
     * max minus min, so progress 0..max-min covers the device range. Example: a range of
     * -1500..1500 gives a max of 3000, and a band at -300 shows progress 1200. Any exception here
     * shows a toast and finishes the activity.
     */
    private void initEqualizer() {
        try {
            equalizer = new Equalizer(0, audioSessionId);
            equalizer.setEnabled(true);

            short minLevel = equalizer.getBandLevelRange()[0];
            short maxLevel = equalizer.getBandLevelRange()[1];

            for (int i = 0; i < bandSeekBars.length && i < equalizer.getNumberOfBands(); i++) {
                bandSeekBars[i].setMax(maxLevel - minLevel);

                short level = equalizer.getBandLevel((short) i);
                bandSeekBars[i].setProgress(level - minLevel);
                updateBandLabel(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Equalizer initialization failed", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The switch turns the effect on or off and greys the other controls along with it. The save
     * view is the only path that persists settings.
     */
    private void setListeners() {
        enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (equalizer != null) {
                equalizer.setEnabled(isChecked);
                setControlsEnabled(isChecked);
            }
        });

        presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                applyPreset(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        resetButton.setOnClickListener(v -> resetBands());
        findViewById(R.id.sp_asP6).setOnClickListener(v -> saveSettings());

        for (int i = 0; i < bandSeekBars.length; i++) {
            // Each anonymous listener keeps its own copy of the band index.
            final int band = i;
            bandSeekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // restoreState, applyPreset and resetBands also call setProgress, which fires
                    // this callback. Returning on non-user changes keeps those paths from writing
                    // the level a second time.
                    if (!fromUser || equalizer == null) {
                        return;
                    }

                    short minLevel = equalizer.getBandLevelRange()[0];
                    // This reverses the bar offset: progress 1200 with a min of -1500 gives -300
                    // millibels.
                    short level = (short) (progress + minLevel);

                    // Bars beyond the device's band count still move but change nothing.
                    if (band < equalizer.getNumberOfBands()) {
                        equalizer.setBandLevel((short) band, level);
                    }

                    updateBandLabel(band);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * Missing keys mean enabled and 0 millibels per band, so a first run restores a flat, active
     * equalizer.
     */
    private void restoreState() {
        if (equalizer == null) {
            return;
        }

        boolean enabled = preferences.getBoolean(KEY_ENABLED, true);
        enableSwitch.setChecked(enabled);
        equalizer.setEnabled(enabled);
        setControlsEnabled(enabled);

        short minLevel = equalizer.getBandLevelRange()[0];
        for (int i = 0; i < equalizer.getNumberOfBands() && i < bandSeekBars.length; i++) {
            int level = preferences.getInt(KEY_BAND_LEVEL_PREFIX + i, 0);
            equalizer.setBandLevel((short) i, (short) level);
            bandSeekBars[i].setProgress(level - minLevel);
            updateBandLabel(i);
        }

        // The spinner returns to its saved position, or the first entry if nothing was saved.
        int presetIndex = preferences.getInt(KEY_PRESET_INDEX, 0);
        presetSpinner.setSelection(presetIndex);
    }

    /**
     * Positions past the last preset row are ignored. Each preset level goes to the effect first
     * and then to its bar and label. Bands beyond the row length or the device count are skipped.
     * Example: position 1 sets band 0 to 300 millibels, and the label shows +3 dB.
     */
    private void applyPreset(int index) {
        if (equalizer == null || index >= PRESET_LEVELS.length) {
            return;
        }

        short[] presetLevels = PRESET_LEVELS[index];
        short minLevel = equalizer.getBandLevelRange()[0];

        for (int i = 0; i < presetLevels.length && i < equalizer.getNumberOfBands(); i++) {
            short presetLevel = presetLevels[i];
            equalizer.setBandLevel((short) i, presetLevel);
            bandSeekBars[i].setProgress(presetLevel - minLevel);
            updateBandLabel(i);
        }
    }

    /**
     * Every band goes to 0 millibels, which puts the bar at -min, for example 1500 of 3000 on a
     * -1500..1500 device. The spinner then returns to its first entry, whose row is all zeros.
     */
    private void resetBands() {
        if (equalizer == null) {
            return;
        }

        short minLevel = equalizer.getBandLevelRange()[0];
        for (int i = 0; i < equalizer.getNumberOfBands() && i < bandSeekBars.length; i++) {
            equalizer.setBandLevel((short) i, (short) 0);
            bandSeekBars[i].setProgress(0 - minLevel);
            updateBandLabel(i);
        }

        presetSpinner.setSelection(0);
    }

    /**
     * Levels are read back from the effect rather than from the bars, so the saved values are what
     * the device actually holds. apply() writes in the background.
     */
    private void saveSettings() {
        if (equalizer == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_ENABLED, enableSwitch.isChecked());

        for (int i = 0; i < equalizer.getNumberOfBands() && i < bandSeekBars.length; i++) {
            short level = equalizer.getBandLevel((short) i);
            editor.putInt(KEY_BAND_LEVEL_PREFIX + i, level);
        }

        editor.putInt(KEY_PRESET_INDEX, presetSpinner.getSelectedItemPosition());
        editor.apply();

        Toast.makeText(this, "Equalizer settings saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * The switch itself stays usable so the controls can be turned back on.
     */
    private void setControlsEnabled(boolean enabled) {
        presetSpinner.setEnabled(enabled);
        resetButton.setEnabled(enabled);

        for (SeekBar bandSeekBar : bandSeekBars) {
            bandSeekBar.setEnabled(enabled);
        }
    }

    /**
     * Only the level label changes. The millibel value is divided by 100 in integer arithmetic,
     * which truncates toward zero: -250 shows -2 dB and 0 shows +0 dB.
     */
    private void updateBandLabel(int band) {
        if (equalizer == null || band >= bandLevelLabels.length || band >= equalizer.getNumberOfBands()) {
            return;
        }

        short level = equalizer.getBandLevel((short) band);
        bandLevelLabels[band].setText(String.format("%+d dB", level / 100));
    }

    /**
     * Applies saved values with no UI involved, and it loops over every band the device reports,
     * not just five. Exceptions are printed and then ignored.
     */
    public static void restoreSettings(Equalizer equalizer, SharedPreferences preferences) {
        if (equalizer == null || preferences == null) {
            return;
        }

        try {
            equalizer.setEnabled(preferences.getBoolean(KEY_ENABLED, true));
            for (int i = 0; i < equalizer.getNumberOfBands(); i++) {
                int level = preferences.getInt(KEY_BAND_LEVEL_PREFIX + i, 0);
                equalizer.setBandLevel((short) i, (short) level);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the effect's native resources when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (equalizer != null) {
            equalizer.release();
        }
    }
}
