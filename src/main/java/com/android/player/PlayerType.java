package com.android.player;

/**
 * Which engine a {@link player.PlayerWrapper} drives.
 */
public enum PlayerType {
    EXO_PLAYER
}
