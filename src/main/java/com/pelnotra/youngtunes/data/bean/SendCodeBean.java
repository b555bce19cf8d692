/*
 * Carries only an int status, 0 when absent.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SendCodeBean implements Serializable {
    public int status;
}
