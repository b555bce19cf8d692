// Stand-in for com.unity3d.mediation.LevelPlayAdSize (Unity LevelPlay SDK, not served): the size a banner view asks for.
package com.unity3d.mediation;

public class LevelPlayAdSize {
    public static final LevelPlayAdSize MEDIUM_RECTANGLE = new LevelPlayAdSize(300, 250);

    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
