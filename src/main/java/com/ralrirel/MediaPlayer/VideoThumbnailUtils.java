/*
 * A Java front end for a native frame and metadata extractor. A caller picks a source with a
 * setDataSource overload, which also copies clip, video and audio info from native code into three
 * cached objects. The caller then sets output options, calls prepare, captures frames and calls
 * release. Target size and output format can change only before prepare or after release, because
 * m_bStarted blocks them. captureFrame allocates a Bitmap and byte buffer sized from the target
 * fields and lets native code fill the buffer; the two static helpers run this whole sequence for
 * one frame and return null on any RuntimeException.
 */
package com.ralrirel.MediaPlayer;

import android.graphics.Bitmap;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;

public class VideoThumbnailUtils {
    private static final String TAG = "VideoThumbnailUtils";
    /**
     * Equals the number of native declarations in this class: 19.
     */
    private static final int mNativeMethodCount = 19;

    public static final int ROTATE_270 = 270;
    public static final int ROTATE_180 = 180;
    public static final int ROTATE_90 = 90;
    public static final int ROTATE_0 = 0;
    public static final int METADATA_KEY_VIDEO_HEIGHT = 3003;
    public static final int METADATA_KEY_VIDEO_WIDTH = 3002;
    public static final int METADATA_KEY_VIDEO_BITRATE = 3001;
    public static final int METADATA_KEY_VIDEO_TYPE = 3000;
    public static final int METADATA_KEY_AUDIO_CHANNEL = 2004;
    public static final int METADATA_KEY_AUDIO_BITSPERSAMPLE = 2003;
    public static final int METADATA_KEY_AUDIO_SAMPLERATE = 2002;
    public static final int METADATA_KEY_AUDIO_BITRATE = 2001;
    public static final int METADATA_KEY_AUDIO_TYPE = 2000;
    public static final int METADATA_KEY_FILE_SIZE = 1002;
    public static final int METADATA_KEY_FILE_BITRATE = 1001;
    public static final int METADATA_KEY_FILE_TYPE = 1000;
    public static final int METADATA_KEY_FRAME_RATE = 17;
    public static final int METADATA_KEY_DURATION = 9;
    public static final int SEEKMODE_CYCLEPLAY = 2;
    public static final int SEEKMODE_CONTINUOUS = 1;
    public static final int SEEKMODE_KEYFRAME_ONLY = 0;

    public static final int FILL = 0;
    public static final int FIT_OUT = 2;
    public static final int FIT_IN = 1;

    public static final int DECODE_MODE_PREFER_HW = 1;
    public static final int DECODE_MODE_DEFAULT = 0;

    public final static int CAPTURE_NEXT_FRAME = -1;

    private long mNativeContext = 0;
    /**
     * Set by prepare and cleared by release; while set, setOutputFormat and setTargetSize return
     * without effect.
     */
    private boolean m_bStarted = false;
    /**
     * Filled by each setDataSource overload. The getters and extractMetadata read these cached
     * values, so before any source is set they report 0.
     */
    private VideoInfo mVideoInfo = new VideoInfo();
    private AudioInfo mAudioInfo = new AudioInfo();
    private ClipInfo mClipInfo = new ClipInfo();

    /**
     * captureFrame sizes both its Bitmap and its buffer from these three fields; the setters keep
     * them in step with the native side.
     */
    public Bitmap.Config m_targetConfig = Bitmap.Config.RGB_565;
    public int m_targetWidth = 0;
    public int m_targetHeight = 0;

    /**
     * A plain holder whose fields are filled by _getVideoInfo.
     */
    public class VideoInfo {
        public int type = 0;
        public int bitRate = 0;
        public float frameRate = 0;
        public int width = 0;
        public int height = 0;
        public int duration = 0;
    }

    public class AudioInfo {
        public int type = 0;
        public int bitRate = 0;
        public int sampleRate = 0;
        public int bitsPerSample = 0;
        public int channel = 0;
        public int duration = 0;
    }

    public class ClipInfo {
        public int type = 0;
        public int duration = 0;
        public int bitRate = 0;
        public long fileSize = 0;
    }

    /**
     * Allows blank output and captures the frame at time 0. Any RuntimeException before the
     * capture completes leaves bitmap null. release runs in finally even after a failure, and any
     * exception it throws is discarded.
     */
    public static Bitmap createVideoThumbnail(String filePath, int width, int height) {
        Bitmap bitmap = null;
        VideoThumbnailUtils retriever = new VideoThumbnailUtils();
        try {
            retriever.setDataSource(filePath);
            retriever.setAllowBlankOutput(true);
            retriever.setTargetSize(width, height);
            retriever.prepare();
            bitmap = retriever.captureFrame(0);
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
            }
        }

        return bitmap;
    }

    public static Bitmap captureVideoFrame(String filePath, int iTime) {
        Bitmap bitmap = null;
        VideoThumbnailUtils retriever = new VideoThumbnailUtils();
        try {
            retriever.setDataSource(filePath);
            // The target size is the source's own size, read by setDataSource. It must be set
            // before prepare, since it is ignored afterwards. A width or height of 0 makes
            // createBitmap throw, and the helper then returns null.
            retriever.setTargetSize(retriever.getVideoWidth(), retriever.getVideoHeight());
            retriever.prepare();
            bitmap = retriever.captureFrame(iTime);
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
            }
        }

        return bitmap;
    }

    public VideoThumbnailUtils() {
    }

    /**
     * Unpacks the highest byte first; for example, 0x41424344 gives "ABCD".
     */
    private String convertFourCC(int fourCC) {
        int v0 = (fourCC >> 24) & 0xFF;
        int v1 = (fourCC >> 16) & 0xFF;
        int v2 = (fourCC >> 8) & 0xFF;
        int v3 = (fourCC) & 0xFF;
        return String.format("%c%c%c%c", v0, v1, v2, v3);
    }

    public int getCaptureFrameTime() {
        return _getCaptureFrameTime();
    }

    /**
     * The flag is set before the native call, so even if _prepare throws, the size and format
     * setters stay locked until release.
     */
    public void prepare() {
        m_bStarted = true;
        _prepare();
    }

    /**
     * Restores the Java-side target fields to their initial values and clears m_bStarted, so the
     * instance accepts new settings afterwards.
     */
    public void release() {
        this.m_targetWidth = 0;
        this.m_targetHeight = 0;
        this.m_targetConfig = Bitmap.Config.RGB_565;
        _release();
        m_bStarted = false;
    }

    public void setDataSource(FileDescriptor fd) {
        // Delegates with offset 0, the fixed length constant and extract option 0.
        setDataSource(fd, 0, 0x7FFFFFFFFFFFFFFL, 0);
    }

    public void setDataSource(CMMFMediaPlayer mp) {
        // Like every overload, this refreshes the three cached info objects right after the native
        // source is set.
        _setDataSource(mp);

        _getClipInfo(mClipInfo);
        _getVideoInfo(mVideoInfo);
        _getAudioInfo(mAudioInfo);
    }

    public void setDataSource(FileDescriptor fd, long offset, long length, int extractOption) {
        _setDataSource(fd, offset, length, extractOption);

        _getClipInfo(mClipInfo);
        _getVideoInfo(mVideoInfo);
        _getAudioInfo(mAudioInfo);
    }

    public void setDataSource(String uri) {
        setDataSource(uri, 0);
    }

    public void setDataSource(String path, int extractOption) {
        _setDataSource(path, extractOption);

        _getClipInfo(mClipInfo);
        _getVideoInfo(mVideoInfo);
        _getAudioInfo(mAudioInfo);
    }

    public void setConfigFile(String path) {
        _setConfigFile(path, false);
    }

    public void setSeekMode(int iSeekMode) {
        _setSeekMode(iSeekMode);
    }

    public void setFillStyle(int iFillStyle) {
        _setFillStyle(iFillStyle);
    }

    public void setRotation(int iDegree) {
        _setRotation(iDegree);
    }

    public void setOutputFormat(int iFormat) {
        // Ignored after prepare until release.
        if (m_bStarted) {
            return;
        }

        // Only 4 (RGB_565) and 1 (ARGB_8888) are accepted, and the Java config changes before the
        // native call.
        switch (iFormat) {
            case 4: {
                m_targetConfig = Bitmap.Config.RGB_565;
                break;
            }

            case 1: {
                m_targetConfig = Bitmap.Config.ARGB_8888;
                break;
            }

            default:
                // Any other format leaves both the Java config and the native format unchanged.
                return;
        }

        _setOutputFormat(iFormat);
    }

    public void setTargetSize(int width, int height) {
        if (m_bStarted) {
            return;
        }

        this.m_targetWidth = width;
        this.m_targetHeight = height;
        // Both the Java fields and the native target change together; captureFrame depends on them
        // matching.
        _setTargetSize(width, height);
    }

    public void setAllowBlankOutput(boolean allow) {
        _setAllowBlankOutput(allow);
    }

    public boolean isSeekable() {
        return _isSeekable();
    }

    public int getVideoWidth() {
        return mVideoInfo.width;
    }

    public int getVideoHeight() {
        return mVideoInfo.height;
    }

    public int getDuration() {
        // Duration comes from the clip info, not the video info.
        return mClipInfo.duration;
    }

    /**
     * Keys for the cached fields are answered from Java without calling native code; other keys go
     * to _extractMetadata.
     */
    public String extractMetadata(int keycode) {
        String val = null;
        switch (keycode) {
            case METADATA_KEY_DURATION:
                val = String.format("%d", mClipInfo.duration);
                break;

            case METADATA_KEY_FRAME_RATE:
                // Formats with the default locale, so the decimal separator may be a comma; for
                // example, 29.97 can appear as "29,97".
                val = String.format("%.2f", mVideoInfo.frameRate);
                break;

            case METADATA_KEY_FILE_TYPE:
                // Type values are stored as packed four-character codes and are turned back into
                // text.
                val = convertFourCC(mClipInfo.type);
                break;

            case METADATA_KEY_FILE_BITRATE:
                val = String.format("%d", mClipInfo.bitRate);
                break;

            case METADATA_KEY_AUDIO_TYPE:
                val = convertFourCC(mAudioInfo.type);
                break;

            case METADATA_KEY_AUDIO_BITRATE:
                val = String.format("%d", mAudioInfo.bitRate);
                break;

            case METADATA_KEY_AUDIO_SAMPLERATE:
                val = String.format("%d", mAudioInfo.sampleRate);
                break;

            case METADATA_KEY_AUDIO_BITSPERSAMPLE:
                val = String.format("%d", mAudioInfo.bitsPerSample);
                break;

            case METADATA_KEY_AUDIO_CHANNEL:
                val = String.format("%d", mAudioInfo.channel);
                break;

            case METADATA_KEY_VIDEO_TYPE:
                val = convertFourCC(mVideoInfo.type);
                break;

            case METADATA_KEY_VIDEO_BITRATE:
                val = String.format("%d", mVideoInfo.bitRate);
                break;

            case METADATA_KEY_VIDEO_WIDTH:
                val = String.format("%d", mVideoInfo.width);
                break;

            case METADATA_KEY_VIDEO_HEIGHT:
                val = String.format("%d", mVideoInfo.height);
                break;

            default:
                // Any key not listed above, including unknown ones, is answered by native code.
                val = _extractMetadata(keycode);
                break;
        }

        return val;
    }

    public Bitmap captureFrame(int iTime) {
        // createBitmap throws if the target width or height is still 0, for example when
        // setTargetSize was never called.
        Bitmap bitmap = Bitmap.createBitmap(m_targetWidth, m_targetHeight, m_targetConfig);
        // Width is rounded up to a multiple of 4. For example, 30x20 in RGB_565 gives (33/4)*4 =
        // 32, 32*20 = 640, and 640*2 = 1280 bytes.
        int size = (m_targetWidth + 3) / 4 * 4 * m_targetHeight;

        if (m_targetConfig == Bitmap.Config.RGB_565) {
            size *= 2;
        } else if (m_targetConfig == Bitmap.Config.ARGB_8888) {
            size *= 4;
        }

        byte[] data = new byte[size];
        _captureFrame(iTime, data);
        // Pixels are read from the start of the buffer; the buffer may be larger than the Bitmap
        // needs when the width is not a multiple of 4.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));

        return bitmap;
    }

    private native int _getAudioInfo(Object audioInfo);

    private native void _setAllowBlankOutput(boolean allow);

    private native void _setTargetSize(int width, int height);

    private native void _setOutputFormat(int format);

    private native String _extractMetadata(int keycode);

    private native boolean _isSeekable();

    private native void _prepare();

    private native void _setDataSource(Object mp);

    private native int _getClipInfo(Object clipInfo);

    private native void _setSeekMode(int seekMode);

    private native void _setFillStyle(int fillStyle);

    private native void _setRotation(int iDegree);

    private native void _release();

    private native void _setDataSource(FileDescriptor fd, long offset, long length, int extractOption);

    private native void _setConfigFile(String filePath, boolean bCSD);

    private native void _setDataSource(String path, int extractOption);

    private native int _getVideoInfo(Object videoInfo);

    private native int _getCaptureFrameTime();

    private native void _captureFrame(int iTime, byte[] outputBuffer);
}
