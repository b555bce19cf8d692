package com.pelnotra.youngtunes.util;

/**
 * {@link StoragePaths} under the name some screens use: the app's shared paths, the connected cast device and
 * opening a link (openUrl).
 */
public class CastSession2 extends StoragePaths {
}
