/*
 * Declares a final class whose body is empty, so it adds no members.
 */
package com.pelnotra.youngtunes.ui.player;

public final class PlayerHelper {
}
