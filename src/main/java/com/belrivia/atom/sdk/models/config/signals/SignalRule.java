/*
 * Holds one weighted scoring rule: a weight, an optional rule string and a value. The nested
 * Builder creates it either empty or from a JSON object. The signal classes add the weight to
 * their maximum and weight times value to their matched score when the rule applies.
 */
package com.belrivia.atom.sdk.models.config.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SignalRule {

    private static final String WEIGHT_KEY = "weight";
    private static final String RULE_KEY = "rule";
    private static final String VALUE_KEY = "value";

    @Nullable
    public String getRule() {
        return rule;
    }

    public int getValue() {
        return value;
    }

    public int getWeight() {
        return weight;
    }

    private final int weight;
    @Nullable private final String rule;
    private final int value;


    private SignalRule(int weight,@Nullable String rule, int value){
        this.weight = weight;
        this.rule = rule;
        this.value = value;
    }

    static final class Builder{
        private int weight;
        @Nullable
        private String rule;
        private int value;

        @NonNull
        SignalRule build(){
            return new SignalRule(this.weight, this.rule,this.value);
        }

        Builder(){}

        /**
         * Keys are read only when present, so missing ones keep weight 0, a null rule and value 0.
         * optInt gives 0 for a value that cannot be read as a number.
         */
        Builder(JSONObject jsonObject){

            if(jsonObject.has(WEIGHT_KEY)){
                this.weight = jsonObject.optInt(WEIGHT_KEY);
            }

            if(jsonObject.has(RULE_KEY)){
                this.rule = jsonObject.optString(RULE_KEY);
            }

            if(jsonObject.has(VALUE_KEY)){
                this.value = jsonObject.optInt(VALUE_KEY);
            }
        }
    }


}
