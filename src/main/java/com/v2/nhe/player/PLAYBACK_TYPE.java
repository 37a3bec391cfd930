package com.v2.nhe.player;

/**
 * How a cloud recording is played back: all of it, fast, key frames only, or only its AI events.
 */
public enum PLAYBACK_TYPE {
    TYPE_NORMAL, TYPE_FAST, TYPE_KEY, TYPE_AI
}
