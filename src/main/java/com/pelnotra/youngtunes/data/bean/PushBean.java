/*
 * Wraps a nested record whose only value is an int push_time, 0 when never set.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PushBean implements Serializable {

    public static class DataBean implements Serializable {
        private int push_time;

        public int getPush_time() {
            return push_time;
        }
    }
}
