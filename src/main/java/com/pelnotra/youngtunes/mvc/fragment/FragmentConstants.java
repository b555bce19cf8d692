/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelnotra.youngtunes.mvc.fragment;

public final class FragmentConstants {
}
