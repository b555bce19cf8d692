/*
 * Scores one luminosity condition, the very-bright rule, against the device's current luminosity.
 * The Builder reads the optional rule object from JSON, or keeps a default rule with weight 0 and
 * no rule string. calculateScore returns a LuminositySignalScore holding the weight and weight
 * times value when the rule matches, or zeros otherwise.
 */
package com.belrivia.atom.sdk.models.config.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrivia.atom.sdk.Logger;
import com.belrivia.atom.sdk.models.config.signals.utils.DeviceSignalState;
import com.belrivia.atom.sdk.models.config.signals.utils.LuminositySignalScore;
import com.belrivia.atom.sdk.rules.matchers.RuleMatcher;

import java.util.Objects;

import org.json.JSONObject;

public class LuminositySignal {

    private static final String VERY_BRIGHT_KEY = "very_bright";

    @Nullable
    private final SignalRule veryBright;

    /**
     * @param deviceSignalState device signal state
     * @return luminosity signal score
     */
    public LuminositySignalScore calculateScore(DeviceSignalState deviceSignalState){
        int maxScore = 0;
        int matchedScore = 0;

        // A rule without a rule string cannot be matched, so the default rule from the Builder
        // always scores zero.
        if(veryBright != null && veryBright.getRule() != null){
            int currentLuminosity = deviceSignalState.getLuminosity();

            // If building or applying the RuleMatcher throws, the error is logged and both scores
            // stay 0.
            try{
                RuleMatcher ruleMatcher = new RuleMatcher(Objects.requireNonNull(veryBright.getRule()));

                // Assignment is enough because this is the only rule; weight 4 and value 1 give 4
                // of 4.
                if(ruleMatcher.matches(currentLuminosity)){
                    maxScore = veryBright.getWeight();
                    matchedScore = veryBright.getValue() * veryBright.getWeight();
                }

            }catch (Exception e){
                Logger.d(LuminositySignal.class.getSimpleName(),"Failed to calculate luminosity signal rule matcher for very Bright. Error: "+ e.getMessage());
            }

        }

        return new LuminositySignalScore(maxScore, matchedScore);
    }

    private LuminositySignal(@Nullable SignalRule veryBright){
        this.veryBright = veryBright;
    }

    static final class Builder{

        private final SignalRule.Builder defaults = new SignalRule.Builder();

        /**
         * Starts as the default builder and is only replaced by a JSON-built one, so build always
         * has a builder and yields a non-null rule.
         */
        private SignalRule.Builder veryBright = defaults;

        Builder(){}

        @NonNull
        LuminositySignal build(){
            return new LuminositySignal(veryBright.build());
        }

        Builder(JSONObject jsonObject){

            JSONObject veryBrightJson = jsonObject.optJSONObject(VERY_BRIGHT_KEY);
            if(veryBrightJson != null){
                veryBright = new SignalRule.Builder(veryBrightJson);
            }
        }
    }

}
