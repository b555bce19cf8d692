package com.pelnotra.youngtunes.util;

/** {@link AppConstants} under the name its callers use. */
public interface Constants extends AppConstants {
}
