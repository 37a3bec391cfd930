package com.solmelor.videoview.nhe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

/**
 * The video view the camera player renders into. Decoded frames arrive on its SurfaceTexture; the
 * view keeps the picture's size, zoom and background.
 * This build has no OpenGL renderer behind it: frames are not drawn, and a snapshot is a frame of
 * the video's size in the background colour.
 */
public class CommonVideoView extends SurfaceView {

    /** Told when the zoomed picture is dragged against an edge. */
    public interface IEdgeReachedCallBack {
        void onNotify(int status);
    }

    private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    private IEdgeReachedCallBack edgeReachedCallBack;
    private int videoWidth;
    private int videoHeight;
    private int backgroundColor;
    private float maxScale = 1f;
    private float scaleRatio = 1f;
    private boolean rendering = true;
    private boolean sizeSwapped;

    public CommonVideoView(Context context) {
        super(context);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void SetEdgeReachedCallBack(IEdgeReachedCallBack callBack) {
        edgeReachedCallBack = callBack;
    }

    /** A rotation set earlier still applies, so a rotated picture keeps its swapped size. */
    public void setVideoWidthHeight(int width, int height) {
        videoWidth = sizeSwapped ? height : width;
        videoHeight = sizeSwapped ? width : height;
    }

    /** The size of the display area; the picture is fitted into the view itself. */
    public void setDisplay(int width, int height) {
        requestLayout();
    }

    /** The picture's rotation; a rotated picture swaps the snapshot's width and height. */
    public void setVideoDegree(int degree) {
        boolean swap = Math.abs(degree / 90) % 2 == 1;
        if (swap != sizeSwapped) {
            int width = videoWidth;
            videoWidth = videoHeight;
            videoHeight = width;
            sizeSwapped = swap;
        }
    }

    public void setVideoBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** A logo over the picture; without a renderer it is not drawn. */
    public void setVideoLogo(String path, float[] position) {
    }

    /** Lens distortion coefficients of a fish-eye camera (null for none); without a renderer unused. */
    public void setDistortionParam(double[] param) {
    }

    /**
     * The largest zoom the user may reach; below 1 it is refused.
     *
     * @return whether it was taken
     */
    public boolean SetMaxScale(float scale) {
        if (scale < 1f) {
            return false;
        }
        maxScale = scale;
        if (scaleRatio > maxScale) {
            scaleRatio = maxScale;
        }
        return true;
    }

    /** The current zoom, kept between 1 and the largest zoom. */
    public void SetScaleRatio(float ratio) {
        float clamped = Math.max(1f, Math.min(ratio, maxScale));
        if (clamped != ratio && edgeReachedCallBack != null) {
            edgeReachedCallBack.onNotify(ratio > maxScale ? 1 : 0);
        }
        scaleRatio = clamped;
    }

    public float GetScaleRatio() {
        return scaleRatio;
    }

    public void requestRender() {
        if (rendering) {
            postInvalidate();
        }
    }

    public void stopRendering() {
        rendering = false;
    }

    /** The current frame; null before the video's size is known. */
    public Bitmap snap() {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(backgroundColor);
        return frame;
    }
}
