package com.pelnotra.youngtunes.util;

/** {@link PermissionUtils} under the name its callers use. */
public class PermissionUtil extends PermissionUtils {
}
