// Stand-in for the camera's native MP4 muxer (the library behind CMMFRaw2Mp4): a clip opened is written as one MP4 file.
package com.ralrirel.Raw2Mp4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the camera's native MP4 muxer: opening a clip writes it as one MP4 file under the path and base
 * name it was given, then reports the clip's whole length done and the file, as the native muxer reports them
 * through its callback.
 */
@Implements(CMMFRaw2Mp4.class)
public class ShadowCMMFRaw2Mp4 {
    private CMMFRaw2Mp4.OnProgressListener callback;
    private String path;
    private String baseName;
    private long[] timeline;

    @Implementation
    protected long _Raw2Mp4Create(int logLevel, Object objJavaCallback) {
        callback = (CMMFRaw2Mp4.OnProgressListener) objJavaCallback;
        return 1;
    }

    @Implementation
    protected int _Raw2Mp4SetMp4Path(long handle, String mp4Path) {
        path = mp4Path;
        return 0;
    }

    @Implementation
    protected int _Raw2Mp4SetBaseFileName(long handle, String name) {
        baseName = name;
        return 0;
    }

    @Implementation
    protected int _Raw2Mp4SetTimelineList(long handle, long[] timelineArray) {
        timeline = timelineArray;
        return 0;
    }

    @Implementation
    protected int _Raw2Mp4Open(long handle, String url, Map<String, String> headers, boolean needRaw, boolean useRtpTcp) {
        File file = new File(path, baseName + ".mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // an MP4's file-type box
            out.write(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        } catch (IOException e) {
            callback.onError(-1);
            return -1;
        }
        callback.onProgressChange(timeline[2] - timeline[1], true);
        callback.onFilePath(file.getPath());
        return 0;
    }

    @Implementation
    protected boolean _Raw2Mp4Close(long handle) {
        return true;
    }

    @Implementation
    protected void _Raw2Mp4Destroy(long handle) {
    }
}
