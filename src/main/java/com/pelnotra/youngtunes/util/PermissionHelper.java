package com.pelnotra.youngtunes.util;

/** {@link PermissionUtils} under the name its callers use. */
public class PermissionHelper extends PermissionUtils {

    /** The permission callback under the name these callers use. */
    public abstract static class PermissionCallback extends PermissionResultCallback {
    }
}
