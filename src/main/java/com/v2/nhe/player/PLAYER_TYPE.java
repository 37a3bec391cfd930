package com.v2.nhe.player;

/**
 * Where a player takes its stream from.
 */
public enum PLAYER_TYPE {
    PLAYER_AUTO, PLAYER_HTTP, PLAYER_P2P, PLAYER_PATH, PLAYER_RELAY, PLAYER_RELAY_BACK
}
