/*
 * Scores the device's network reachability against weighted rules for Wi-Fi, offline and each
 * cellular generation. calculateScore asks Reachability to classify the DeviceSignalState's
 * cellular connection type, then applies at most one rule: Wi-Fi, the rule for that cellular
 * generation, or offline. The chosen rule's weight becomes the maximum score, and weight times
 * value becomes the matched score. The nested Builder reads each rule from its JSON key. A key
 * that is absent gets a rule with weight 0 and value 0.
 */
package com.belrivia.atom.sdk.models.config.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrivia.atom.sdk.models.config.signals.utils.CellularConnectionType;
import com.belrivia.atom.sdk.models.config.signals.utils.DeviceSignalState;
import com.belrivia.atom.sdk.models.config.signals.utils.Reachability;
import com.belrivia.atom.sdk.models.config.signals.utils.SignalScore;

import org.json.JSONObject;

public class ReachabilitySignal {

    /**
     * Keys of the per-connection rule objects inside the reachability JSON section.
     */
    private static final String WIFI_ON_KEY = "wifi_on";
    private static final String OFFLINE_KEY = "offline";
    private static final String FIVE_G_KEY= "5g";
    private static final String FOUR_G_KEY = "4g";
    private static final String THREE_G_KEY = "3g";
    private static final String TWO_G_KEY = "2g";

    @Nullable
    private final SignalRule wifi;
    @Nullable
    private final SignalRule offline;
    @Nullable
    private final SignalRule fiveG;
    @Nullable
    private final SignalRule fourG;
    @Nullable
    private final SignalRule threeG;
    @Nullable
    private final SignalRule twoG;

    /**
     * Scores are assigned rather than summed because the branches exclude each other; with no
     * applicable rule both stay 0. Example: a connection classified CELLULAR with type G4 and
     * fourG {weight 5, value 1} gives max 5 and matched 5.
     */
    public SignalScore calculateScore(DeviceSignalState deviceSignalState){
        int maxScore = 0;
        int matchedScore = 0;

        CellularConnectionType cellularConnectionType = deviceSignalState.getCellularConnectionType();
        Reachability.Connection connectionType = Reachability.getConnection(cellularConnectionType);

        // When on Wi-Fi with a null wifi rule, the remaining branches test other connection kinds
        // and fail, so the result is zero rather than another rule's score.
        if(wifi != null && connectionType == Reachability.Connection.WIFI){
            maxScore = wifi.getWeight();
            matchedScore = wifi.getValue() * wifi.getWeight();
        }else if(connectionType == Reachability.Connection.CELLULAR){

            // Only the rule for the generation equal to the reported type is used. Any other
            // cellular type, or a null rule for that generation, scores zero.
            if(fiveG != null && cellularConnectionType == CellularConnectionType.G5){
                maxScore = fiveG.getWeight();
                matchedScore = fiveG.getValue() * fiveG.getWeight();
            }else if(fourG != null && cellularConnectionType == CellularConnectionType.G4){
                maxScore = fourG.getWeight();
                matchedScore = fourG.getValue() * fourG.getWeight();
            }else if(threeG != null && cellularConnectionType == CellularConnectionType.G3){
                maxScore = threeG.getWeight();
                matchedScore = threeG.getValue() * threeG.getWeight();
            }else if(twoG != null && cellularConnectionType == CellularConnectionType.G2){
                maxScore = twoG.getWeight();
                matchedScore = twoG.getValue() * twoG.getWeight();
            }
        }else if(offline != null && connectionType == Reachability.Connection.UNAVAILABLE){
            maxScore = offline.getWeight();
            matchedScore = offline.getValue() * offline.getWeight();
        }

        return new SignalScore(maxScore,matchedScore);
    }


    private ReachabilitySignal(@Nullable SignalRule wifi,@Nullable SignalRule offline, @Nullable SignalRule fiveG,
                               @Nullable SignalRule fourG, @Nullable SignalRule threeG, @Nullable SignalRule twoG){
        this.wifi = wifi;
        this.offline = offline;
        this.fiveG = fiveG;
        this.fourG = fourG;
        this.threeG = threeG;
        this.twoG = twoG;
    }

    static final class Builder {

        /**
         * All six builder fields share this default through the chained initialisers. An absent
         * key therefore builds a rule with weight 0, no rule string and value 0, which adds 0 to
         * both scores.
         */
        private final SignalRule.Builder defaults = new SignalRule.Builder();

        @Nullable
        private SignalRule.Builder wifi = defaults;
        @Nullable
        private SignalRule.Builder offline = wifi;
        @Nullable
        private SignalRule.Builder fiveG = offline;
        @Nullable
        private SignalRule.Builder fourG = fiveG;
        @Nullable
        private SignalRule.Builder threeG = fourG;
        @Nullable
        private SignalRule.Builder twoG = threeG;

        Builder() {
        }

        @NonNull
        ReachabilitySignal build() {
            return new ReachabilitySignal(
                    this.wifi != null ? this.wifi.build() : null,
                    this.offline != null ? this.offline.build() : null,
                    this.fiveG != null ? this.fiveG.build() : null,
                    this.fourG != null ? this.fourG.build() : null,
                    this.threeG != null ? this.threeG.build() : null,
                    this.twoG != null ? this.twoG.build() : null);
        }

        /**
         * Each field is replaced only when its key holds a JSON object; the rest keep the shared
         * default builder.
         */
        Builder(JSONObject jsonObject) {
            JSONObject wifiJSON = jsonObject.optJSONObject(WIFI_ON_KEY);
            if (wifiJSON != null) {
                wifi = new SignalRule.Builder(wifiJSON);
            }

            JSONObject offlineJSON= jsonObject.optJSONObject(OFFLINE_KEY);
            if (offlineJSON != null) {
                offline = new SignalRule.Builder(offlineJSON);
            }

            JSONObject fiveGJSON= jsonObject.optJSONObject(FIVE_G_KEY);
            if (fiveGJSON != null) {
                fiveG = new SignalRule.Builder(fiveGJSON);
            }

            JSONObject fourGJSON= jsonObject.optJSONObject(FOUR_G_KEY);
            if (fourGJSON != null) {
                fourG = new SignalRule.Builder(fourGJSON);
            }

            JSONObject threeGJSON= jsonObject.optJSONObject(THREE_G_KEY);
            if (threeGJSON != null) {
                threeG = new SignalRule.Builder(threeGJSON);
            }

            JSONObject twoGJSON = jsonObject.optJSONObject(TWO_G_KEY);
            if (twoGJSON != null) {
                twoG = new SignalRule.Builder(twoGJSON);
            }

        }



    }





}
