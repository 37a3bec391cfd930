package com.ralrirel.MediaPlayer;

public class FaceInfo {
}
