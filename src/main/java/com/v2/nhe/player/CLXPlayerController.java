package com.v2.nhe.player;

/**
 * What a player view offers the app: the controller's calls (prepare, play, seek, release) and the
 * current player's calls (volume, capture, record, fish-eye). See CLXPlayerProxyHandler.
 */
public interface CLXPlayerController extends CLXPlayerControllerInterface, CLXPlayerInterface {
}
