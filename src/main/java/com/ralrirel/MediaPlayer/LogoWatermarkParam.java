package com.ralrirel.MediaPlayer;

public class LogoWatermarkParam {
}
