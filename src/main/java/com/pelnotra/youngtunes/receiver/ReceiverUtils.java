/*
 * Final class with no members; it can be instantiated but offers nothing.
 */
package com.pelnotra.youngtunes.receiver;

public final class ReceiverUtils {
}
