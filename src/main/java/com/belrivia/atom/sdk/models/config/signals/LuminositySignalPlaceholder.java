package com.belrivia.atom.sdk.models.config.signals;

/**
 * Empty class with no fields or methods, holding no behavior.
 */
public final class LuminositySignalPlaceholder { }
