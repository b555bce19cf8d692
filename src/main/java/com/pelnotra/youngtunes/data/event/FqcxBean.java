/*
 * Holds one public boolean, isDown, set through the constructor.
 */
package com.pelnotra.youngtunes.data.event;

public class FqcxBean {

    public boolean isDown;

    public FqcxBean(boolean isDown) {
        this.isDown = isDown;
    }
}
