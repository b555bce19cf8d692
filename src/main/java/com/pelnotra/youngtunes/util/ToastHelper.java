package com.pelnotra.youngtunes.util;

/** {@link ToastUtils} under the name its callers use. */
public class ToastHelper extends ToastUtils {
}
