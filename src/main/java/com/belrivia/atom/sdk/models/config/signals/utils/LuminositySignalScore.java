/*
 * Adds nothing to SignalScore; the subclass only marks the score as the luminosity signal's.
 */
package com.belrivia.atom.sdk.models.config.signals.utils;

/**
 * The luminosity signal's score.
 */
public class LuminositySignalScore extends SignalScore {
    public LuminositySignalScore(int maxScore, int matchedScore) {
        super(maxScore, matchedScore);
    }
}
