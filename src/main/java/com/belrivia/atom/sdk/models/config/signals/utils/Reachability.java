/*
 * Collapses a connection type into three categories: null or NONE is unavailable, WIFI is Wi-Fi,
 * and every other value, UNKNOWN included, counts as cellular.
 */
package com.belrivia.atom.sdk.models.config.signals.utils;

/**
 * The connection category of a connection type.
 */
public final class Reachability {
    public enum Connection {
        WIFI, CELLULAR, UNAVAILABLE
    }

    private Reachability() {
    }

    public static Connection getConnection(CellularConnectionType type) {
        if (type == null || type == CellularConnectionType.NONE) {
            return Connection.UNAVAILABLE;
        }
        return type == CellularConnectionType.WIFI ? Connection.WIFI : Connection.CELLULAR;
    }
}
