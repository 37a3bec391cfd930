package com.v2.nhe.player;

public class PLAYBACK_TYPE {
    public static final com.v2.nhe.player.PLAYBACK_TYPE TYPE_AI = null;
    public static final com.v2.nhe.player.PLAYBACK_TYPE TYPE_FAST = null;
    public static final com.v2.nhe.player.PLAYBACK_TYPE TYPE_KEY = null;
    public static final com.v2.nhe.player.PLAYBACK_TYPE TYPE_NORMAL = null;
}
