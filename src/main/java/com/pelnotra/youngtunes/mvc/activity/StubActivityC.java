/*
 * Declares an empty final class that has no fields or methods.
 */
package com.pelnotra.youngtunes.mvc.activity;

public final class StubActivityC {}
