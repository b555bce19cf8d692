// Stand-in for com.unity3d.mediation.LevelPlayAdError (Unity LevelPlay SDK, not served).
package com.unity3d.mediation;

public class LevelPlayAdError {
    private final int code;
    private final String message;

    public LevelPlayAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
