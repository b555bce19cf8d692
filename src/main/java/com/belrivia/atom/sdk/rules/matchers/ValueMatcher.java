package com.belrivia.atom.sdk.rules.matchers;

/**
 * A cohort's time-zone, device or locale matcher. The parser in this tree sets none of them, so
 * only the type is needed.
 */
public class ValueMatcher {
}
