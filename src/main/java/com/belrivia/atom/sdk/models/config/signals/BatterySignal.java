/*
 * Scores battery conditions against weighted rules read from JSON configuration. The nested
 * Builder reads up to four optional rule objects and builds a BatterySignal that holds them.
 * calculateScore checks each rule against a DeviceSignalState. The charging and battery-saver
 * rules apply when the device reports that flag. The low and very-low rules parse their rule
 * string with RuleMatcher and test the battery level. Each rule that holds adds its weight to the
 * maximum and weight times value to the matched total, and both are returned as a SignalScore.
 */
package com.belrivia.atom.sdk.models.config.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrivia.atom.sdk.Logger;
import com.belrivia.atom.sdk.models.config.signals.utils.DeviceSignalState;
import com.belrivia.atom.sdk.models.config.signals.utils.SignalScore;
import com.belrivia.atom.sdk.rules.matchers.RuleMatcher;

import org.json.JSONObject;

public class BatterySignal {

    /**
     * JSON keys read by the Builder's JSON constructor; each names an object holding a weight, a
     * rule and a value.
     */
    private static final String CHARGING_KEY = "is_charging";
    private static final String VERY_LOW_KEY = "very_low";
    private static final String LOW_KEY = "low";
    private static final String BATTERY_SAVER_KEY = "battery_saver";

    /**
     * calculateScore skips any of the four rules that is null.
     */
    @Nullable
    private final SignalRule charging;
    @Nullable
    private final SignalRule veryLow;
    @Nullable
    private final SignalRule low;
    @Nullable
    private final SignalRule batterySaver;

    /**
     * Only rules whose condition holds add to either total, so an unmet rule leaves the percentage
     * unchanged rather than lowering it, and with nothing met both totals are 0. Example: charging
     * {weight 3, value 1} and battery saver {weight 2, value 0}, with the device charging and
     * saver on, give max 5 and matched 3.
     */
    public SignalScore calculateScore(DeviceSignalState deviceSignalState){
        int maxScore = 0;
        int matchedScore = 0;

        if(charging != null){
            if(deviceSignalState.isCharging()){
                maxScore += charging.getWeight() ;
                matchedScore += charging.getWeight() * charging.getValue();
            }
        }

        // The low and very-low rules are tested independently, so a battery level that satisfies
        // both adds both weights and both products.
        if(low != null){
            int batteryLevel = deviceSignalState.getBatteryLevel();
            String lowRule = low.getRule();

            if(lowRule != null){
                // If RuleMatcher cannot be built from the rule string or fails while matching, the
                // error is logged and only this rule is skipped; the other rules still count.
                try {
                    RuleMatcher ruleMatcher = new RuleMatcher(lowRule);

                    if (ruleMatcher.matches(batteryLevel)) {
                        maxScore += low.getWeight();
                        matchedScore += (low.getWeight() * low.getValue());
                    }
                } catch (Exception e) {
                    Logger.d(BatterySignal.class.getSimpleName(),"Failed to calculate battery signal rule matcher for low. Error : "+e.getMessage());
                }
            }
        }

        // Same steps as the low rule, with its own rule string, so a bad very-low rule does not
        // affect the low result.
        if(veryLow != null){
            int batteryLevel = deviceSignalState.getBatteryLevel();
            String veryLowRule = veryLow.getRule();

            if(veryLowRule != null) {
                try {
                    RuleMatcher ruleMatcher = new RuleMatcher(veryLowRule);

                    if (ruleMatcher.matches(batteryLevel)) {
                        maxScore += veryLow.getWeight();
                        matchedScore += (veryLow.getWeight() * veryLow.getValue());
                    }
                } catch (Exception e) {
                    Logger.d(BatterySignal.class.getSimpleName(), "Failed to calculate battery signal rule matcher for very low. Error: " + e.getMessage());
                }
            }
        }

        // A rule with weight 0, as the Builder's default gives, adds nothing here even when the
        // saver is on.
        if(batterySaver != null){
            if(deviceSignalState.isBatterySaverOn()){
                maxScore += batterySaver.getWeight() ;
                matchedScore += batterySaver.getWeight() * batterySaver.getValue();
            }
        }

        return new SignalScore(maxScore,matchedScore);
    }

    private BatterySignal(@Nullable SignalRule charging, @Nullable SignalRule veryLow, @Nullable SignalRule low, @Nullable SignalRule batterySaver){
        this.charging = charging;
        this.veryLow = veryLow;
        this.low = low;
        this.batterySaver = batterySaver;
    }

    static final class Builder {

        /**
         * The chained initialisers below make every rule field refer to this one default builder.
         * Its build gives weight 0, a null rule string and value 0.
         */
        private final SignalRule.Builder defaults = new SignalRule.Builder();

        @Nullable
        private SignalRule.Builder charging = defaults;
        @Nullable
        private SignalRule.Builder veryLow = charging;
        @Nullable
        private SignalRule.Builder low = veryLow;
        @Nullable
        private SignalRule.Builder batterySaver = low;

        Builder() { }

        /**
         * Each non-null builder is built into its rule; a null builder would give a null rule,
         * which calculateScore skips.
         */
        @NonNull
        BatterySignal build() {

            return new BatterySignal(
            charging != null ? charging.build() : null,
            veryLow != null ? veryLow.build() : null,
            low != null ? low.build() : null,
            batterySaver != null ? batterySaver.build() : null);
        }

        /**
         * A rule's builder is replaced only when its key holds a JSON object; a missing or
         * non-object key keeps the default. The default charging or saver rule then adds weight 0,
         * and the default low or very-low rule is skipped for lacking a rule string.
         */
        Builder(JSONObject jsonObject) {

            JSONObject chargingJson = jsonObject.optJSONObject(CHARGING_KEY);
            if (chargingJson != null) {
                charging = new SignalRule.Builder(chargingJson);
            }

            JSONObject veryLowJson = jsonObject.optJSONObject(VERY_LOW_KEY);
            if (veryLowJson != null) {
                veryLow = new SignalRule.Builder(veryLowJson);
            }

            JSONObject lowJson = jsonObject.optJSONObject(LOW_KEY);
            if (lowJson != null) {
                low = new SignalRule.Builder(lowJson);
            }

            JSONObject batterySaverJson = jsonObject.optJSONObject(BATTERY_SAVER_KEY);
            if (batterySaverJson != null) {
                batterySaver = new SignalRule.Builder(batterySaverJson);
            }
        }


    }

}
