package com.pelnotra.youngtunes.ui.player;

public enum RepeatMode {

    REPEAT_OFF(0),
    REPEAT_ALL(1),
    REPEAT_ONE(2),
    SHUFFLE(3);

    private final int value;

    RepeatMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the next mode in the cycle:
     * REPEAT_OFF → REPEAT_ALL → REPEAT_ONE → SHUFFLE → REPEAT_OFF
     */
    public RepeatMode next() {
        switch (this) {
            case REPEAT_OFF:
                return REPEAT_ALL;
            case REPEAT_ALL:
                return REPEAT_ONE;
            case REPEAT_ONE:
                return SHUFFLE;
            case SHUFFLE:
                return REPEAT_OFF;
            default:
                return REPEAT_OFF;
        }
    }

    /**
     * Creates from an integer value.
     * Defaults to {@link #REPEAT_OFF} if value is not recognized.
     */
    public static RepeatMode fromValue(int value) {
        for (RepeatMode mode : values()) {
            if (mode.value == value) return mode;
        }
        return REPEAT_OFF;
    }
}
