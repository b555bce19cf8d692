package com.belrivia.atom.sdk.models.config.signals.utils;

/**
 * The weight a signal's matched rules could give (max) and the weighted value they gave (matched).
 */
public class SignalScore {
    private final int maxScore;
    private final int matchedScore;

    public SignalScore(int maxScore, int matchedScore) {
        this.maxScore = maxScore;
        this.matchedScore = matchedScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getMatchedScore() {
        return matchedScore;
    }
}
