package com.ralrirel.MediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the camera's native media player: a data source prepares into a 640x360 stream, starting it
 * renders its frames (one grey picture), as the native player reports them through its event callback.
 */
@Implements(CMMFMediaPlayer.class)
public class ShadowCMMFMediaPlayer {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    /** The addresses the players were handed, in order. */
    public static final List<String> SOURCES = new ArrayList<>();

    @Resetter
    public static void reset() {
        SOURCES.clear();
    }

    private Object reference;
    private boolean prepared;

    @Implementation
    protected void native_setup(Object mediaplayerThis) {
        reference = mediaplayerThis;
    }

    @Implementation
    protected void _setDataSource(String path) {
        SOURCES.add(path);
    }

    @Implementation
    protected void _setDataSource(String path, Map<String, String> headers) {
        SOURCES.add(path);
    }

    @Implementation
    protected void _prepare() {
        prepareStream();
    }

    @Implementation
    protected void _prepareAsync() {
        prepareStream();
    }

    @Implementation
    protected void _start() {
        if (prepared) {
            post(CMMFMediaPlayer.MEDIA_INFO, CMMFMediaPlayer.MEDIA_INFO_RENDERING_START, 0);
        }
    }

    @Implementation
    protected void _stop() {
        prepared = false;
    }

    @Implementation
    protected int _getVideoWidth() {
        return prepared ? WIDTH : 0;
    }

    @Implementation
    protected int _getVideoHeight() {
        return prepared ? HEIGHT : 0;
    }

    @Implementation
    protected byte[] _getOpenglSnapshot(Integer pixelstride, Integer rowpadding, Integer pixelformat) {
        return frame();
    }

    @Implementation
    protected byte[] _captureFrameNew(Integer paletteType, Integer aspectRatio, Integer decodeImage, boolean captureType) {
        return frame();
    }

    private void prepareStream() {
        prepared = true;
        post(CMMFMediaPlayer.MEDIA_PREPARED, 0, 0);
        post(CMMFMediaPlayer.MEDIA_VIDEO_SIZE_CHANGE, WIDTH, HEIGHT);
    }

    /** The picture on screen, ARGB, or null before the stream is prepared. */
    private byte[] frame() {
        if (!prepared) {
            return null;
        }
        byte[] pixels = new byte[WIDTH * HEIGHT * 4];
        Arrays.fill(pixels, (byte) 0x80);
        return pixels;
    }

    private void post(int what, int arg1, int arg2) {
        ReflectionHelpers.callStaticMethod(CMMFMediaPlayer.class, "postEventFromNative",
                ClassParameter.from(Object.class, reference), ClassParameter.from(int.class, what),
                ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, arg2),
                ClassParameter.from(Object.class, null));
    }
}
