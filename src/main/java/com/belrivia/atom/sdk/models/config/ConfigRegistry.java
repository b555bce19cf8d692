/*
 * Declares a public final class that has no fields or methods, so it carries no state.
 */
package com.belrivia.atom.sdk.models.config;

public final class ConfigRegistry {}
