package com.v2.nhe.player;

public interface CLXFishEyePlayerInterface {
}
