/*
 * Holds one private int status, readable only through getStatus.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class StatusResponse implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
