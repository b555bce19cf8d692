/*
 * Declares a final class with no members, so it provides no state or behavior.
 */
package com.belrivia.atom.sdk.models.config;

public final class ConfigUtils {
}
