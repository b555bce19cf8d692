package com.belrivia.atom.sdk.models.config.signals.utils;

/**
 * The kind of the active connection: none, wifi, or a cellular generation.
 */
public enum CellularConnectionType {
    NONE, WIFI, G2, G3, G4, G5, UNKNOWN
}
