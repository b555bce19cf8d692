package com.pelnotra.youngtunes.util;

/** {@link DisplayUtils} under the name its callers use. */
public class DisplayHelper extends DisplayUtils {
}
