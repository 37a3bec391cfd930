// Stand-in for the camera's native media player (the library behind CMMFMediaPlayer): a stream prepares, renders and records to a file.
package com.ralrirel.MediaPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * renders its frames (one grey picture), as the native player reports them through its event callback. A
 * recording of the stream reports its length each second and, once stopped, ends in one MP4 file (in the folder
 * it was given, or at the path), whose path the player's string 101 then holds.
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

    /** The player's string of the last recorded file. */
    private static final int RECORD_FILE_PATH = 101;

    private Object reference;
    private boolean prepared;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private String recordTarget;
    private long recordStart;
    private String recordedFile;
    private final Runnable recordProgress = new Runnable() {
        @Override
        public void run() {
            post(CMMFMediaPlayer.MEDIA_INFO, CMMFMediaPlayer.MEDIA_INFO_MP4MUX_REOCORD_PROGRESS,
                    (int) (SystemClock.uptimeMillis() - recordStart));
            clock.postDelayed(this, 1000);
        }
    };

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
        clock.removeCallbacks(recordProgress);
        recordTarget = null;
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

    @Implementation
    protected boolean _startRecord(String strFileName, boolean bPalybackAudio, boolean bRecordSound) {
        if (!prepared || recordTarget != null) {
            return false;
        }
        recordTarget = strFileName;
        recordStart = SystemClock.uptimeMillis();
        clock.postDelayed(recordProgress, 1000);
        return true;
    }

    @Implementation
    protected boolean _stopRecord() {
        if (recordTarget == null) {
            return false;
        }
        clock.removeCallbacks(recordProgress);
        File file = new File(recordTarget);
        if (file.isDirectory() || recordTarget.endsWith("/")) {
            file = new File(file, System.currentTimeMillis() + ".mp4");
        }
        recordTarget = null;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // an MP4's file-type box
            out.write(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        } catch (IOException e) {
            post(CMMFMediaPlayer.MEDIA_INFO, CMMFMediaPlayer.MEDIA_INFO_MP4MUX_REOCORD_ERROR, -1);
            return true;
        }
        recordedFile = file.getPath();
        post(CMMFMediaPlayer.MEDIA_INFO, CMMFMediaPlayer.MEDIA_INFO_MP4MUX_REOCORD_FILEPATH, 0);
        return true;
    }

    @Implementation
    protected String _getDCString(int itemID) {
        return itemID == RECORD_FILE_PATH ? recordedFile : null;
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
