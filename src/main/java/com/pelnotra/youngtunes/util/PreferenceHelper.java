package com.pelnotra.youngtunes.util;

/** The settings store {@link PrefsHelper} under the name its callers use. */
public class PreferenceHelper extends PrefsHelper {
}
