/*
 * Combines the battery, reachability and luminosity signals into one percentage check. fromJson
 * builds each signal from its JSON section. isThresholdMet reads a fresh DeviceSignalState from
 * the Context and sums every signal's maximum and matched scores. It then compares the matched
 * share, as a truncated whole percentage, with the given threshold.
 */
package com.belrivia.atom.sdk.models.config.signals;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrivia.atom.sdk.models.config.signals.utils.DeviceSignalState;
import com.belrivia.atom.sdk.models.config.signals.utils.LuminositySignalScore;
import com.belrivia.atom.sdk.models.config.signals.utils.SignalScore;

import org.json.JSONObject;

public class SignalConditions {

    /**
     * Section keys in the signal-conditions JSON; each section is handed to that signal's Builder.
     */
    private static final String BATTERY_KEY = "battery";
    private static final String REACHABILITY_KEY = "reachability";
    private static final String LUMINOSITY_KEY = "luminosity";

    @Nullable
    private final BatterySignal battery;
    @Nullable
    private final ReachabilitySignal reachability;
    @Nullable
    private final LuminositySignal luminosity;

    @NonNull
    public static SignalConditions fromJson(@NonNull JSONObject jsonObject) {
        return new Builder(jsonObject).build();
    }

    /**
     * Checks whether the weighted score of the current device signals reaches the given threshold
     * @param thresholdPercentage The minimum matched percentage
     * @param context The context used to read the device signal state
     * @return true threshold condition is met, else false if it's not met
     */
    public boolean isThresholdMet(float thresholdPercentage, Context context){
        int totalScore = 0;
        int totalMatchedScore = 0;

        // Read once and passed to every signal, so all three score the same snapshot of the
        // device.
        DeviceSignalState deviceSignalState = DeviceSignalState.from(context);


        if(battery != null){
            SignalScore signalScore = battery.calculateScore(deviceSignalState);
            totalScore += signalScore.getMaxScore();
            totalMatchedScore += signalScore.getMatchedScore();
        }

        if(reachability != null){
            SignalScore signalScore = reachability.calculateScore(deviceSignalState);
            totalScore += signalScore.getMaxScore();
            totalMatchedScore += signalScore.getMatchedScore();
        }

        if(luminosity != null){
            LuminositySignalScore signalScore = luminosity.calculateScore(deviceSignalState);
            totalScore += signalScore.getMaxScore();
            totalMatchedScore += signalScore.getMatchedScore();

        }

        // A zero total, when no rule's condition held or every weight was 0, returns false instead
        // of dividing by zero.
        if(totalScore != 0){
            // The division is done in double and the percentage is then truncated. Matched 2 of
            // total 3 gives 66.66, stored as 66, so a threshold of 66 is met but 66.5 is not.
            int matched = (int) (((double) totalMatchedScore/totalScore ) * 100);

            if(matched >= thresholdPercentage){
                return true;
            }
        }

        return false;
    }

    private SignalConditions(@Nullable BatterySignal battery, @Nullable ReachabilitySignal reachability, @Nullable LuminositySignal luminosity){
        this.battery = battery;
        this.reachability = reachability;
        this.luminosity = luminosity;

    }

    private static final class Builder {
        /**
         * Each signal builder starts as a default whose built rules add nothing to either total,
         * so a section missing from the JSON does not change the result.
         */
        @Nullable
        private BatterySignal.Builder battery = new BatterySignal.Builder();
        @Nullable
        private ReachabilitySignal.Builder reachability = new ReachabilitySignal.Builder();
        @Nullable
        private LuminositySignal.Builder luminosity = new LuminositySignal.Builder();

        @NonNull
        public SignalConditions build() {
            return new SignalConditions(
                    this.battery != null ? this.battery.build() : null,
                    this.reachability != null ? this.reachability.build() : null,
                    this.luminosity != null? this.luminosity.build():null);
        }

        /**
         * A section's builder is replaced only when its key holds a JSON object.
         */
        private Builder(JSONObject jsonObject) {
            JSONObject batteryJSON = jsonObject.optJSONObject(BATTERY_KEY);
            if (batteryJSON != null) {
                this.battery = new BatterySignal.Builder(batteryJSON);
            }

            JSONObject reachabilityJSON = jsonObject.optJSONObject(REACHABILITY_KEY);
            if (reachabilityJSON != null) {
                this.reachability = new ReachabilitySignal.Builder(reachabilityJSON);
            }

            JSONObject luminosityJSON = jsonObject.optJSONObject(LUMINOSITY_KEY);
            if (luminosityJSON != null) {
                this.luminosity = new  LuminositySignal.Builder(luminosityJSON);
            }

        }

    }
}
