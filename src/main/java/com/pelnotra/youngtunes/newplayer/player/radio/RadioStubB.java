/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.pelnotra.youngtunes.newplayer.player.radio;

public final class RadioStubB {
}
