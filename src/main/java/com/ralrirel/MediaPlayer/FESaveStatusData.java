package com.ralrirel.MediaPlayer;

public class FESaveStatusData {
}
