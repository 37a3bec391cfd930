package com.galsania.avlib.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.LinearLayout;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.utils.AudioAcquisition;
import com.galsania.avlib.utils.CameraUtils;

/**
 * Description:  video push view
 */

public class VideoPushView extends AutoFitTextureView implements TextureView.SurfaceTextureListener,
        Camera.PreviewCallback, BaseEventCallback.OnEventListener {

    // camera tool
    private CameraUtils cameraUtils;

    // pushing or recording is running
    private boolean isWorking = false;

    // is add catPicture command
    private boolean isCat = false;

    // catPicture path
    private String catFilePath;

    // is portrait push showWindow
    private boolean isPortrait = true;

    private AudioAcquisition audioAcquisition = AudioAcquisition.build(AudioAcquisition.AudioSamplingFrequencyType.PUSH);

    // audio push Thread
    private Thread audioThread;

    // the default video type is SHD
    private VideoType defaultVideoType = VideoType.SHD;

    // screen height,width
    private int screenHeight = 0;
    private int screenWidth = 0;

    // the listener for VideoPushView callback
    private OnVideoViewListener listener;

    // video type:SD,HD,SHD
    public enum VideoType {
        SD(600), HD(800), SHD(1000);

        private int rate;


        VideoType(int rate) {
            this.rate = rate;
        }

        public int getRate() {
            return rate;
        }
    }


    public VideoPushView(Context context) {
        super(context);
        init(context);
    }


    public VideoPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * add catPicture command
     *
     * @param catFilePath
     */
    public void catPicture(String catFilePath) {
        this.catFilePath = catFilePath;
        isCat = true;
    }

    /**
     * change show frontCamera or backCamera
     */
    public void changeCamera() {
        if (cameraUtils != null) {
            cameraUtils.changeCamera(getSurfaceTexture());
        }
    }

    public void init(Context context) {
        // The screen size is read once at construction and reflects the orientation at that time.
        // Both full-screen layouts are computed from these values.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        cameraUtils = new CameraUtils(context, this);
        setSurfaceTextureListener(this);
    }


    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // Codes 1 and 4101 both show loading and 4102 hides it. Every other code goes to
        // onVideoMessage. With no listener set, messages are dropped.
        switch (eventMessage.getMessageCode()) {
            case 1:
            case 4101:
                if (null != listener)
                    listener.onLoading();
                break;
            case 4102:
                if (null != listener)
                    listener.onHideLoading();
                break;
            default:
                if (null != listener)
                    listener.onVideoMessage(eventMessage);
        }

    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Preview frames keep arriving while the camera is open. They are dropped until startPush
        // or recordVideoOn sets isWorking.
        if (!isWorking) return;

        // The rotation passed with each frame is 270 for the portrait front camera, 90 for the
        // portrait back camera, and 0 in landscape.
        MediaControl.getInstance().pushVideoData(bytes, bytes.length, defaultVideoType.getRate(),
                isPortrait ? (cameraUtils.isFontCamera() ? 270 : 90) : 0);

        // A screenshot request is served from the next frame that gets pushed, and then cleared,
        // so one call gives one screenshot. While not working, the request waits.
        if (isCat) {
            MediaControl.getInstance().pushScreenshot(catFilePath, bytes, bytes.length);
            isCat = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        cameraUtils.openPreview((surfaceTexture));
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        cameraUtils.stopPreview();
        // Returning true lets the TextureView release the SurfaceTexture itself, so the preview is
        // stopped before this returns.
        return true;
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    public void recordPause(boolean b) {
        MediaControl.getInstance().recordPause(b);
    }

    /**
     * reset the preview showWindow
     */
    public void resetPreView() {
        cameraUtils.openPreview((getSurfaceTexture()));
    }


    /**
     * turn the flashLight on or off
     *
     * @param boo
     */
    public void setFlashLight(boolean boo) {
        if (null != cameraUtils) {
            cameraUtils.setFlashLight(boo);
        }
    }

    /**
     * set mute, open ot close the mic
     *
     * @param boo:true mean nuted, false mean unuted
     */
    public void setMic(boolean boo) {
        // This is ignored unless audio has been started and not yet closed. A mute set before
        // startPush or recordVideoOn is not applied.
        if (null == audioThread || null == audioAcquisition)
            return;
        audioAcquisition.setMute(boo);
    }


    /////////////////MEDIA DEAL//////////////////


    /**
     * set default video type:SD,HD,SHD
     *
     * @param defaultVideoType
     */
    public void setDefaultVideoType(VideoType defaultVideoType) {
        this.defaultVideoType = defaultVideoType;
    }

    /**
     * the listener for VideoPushView
     *
     * @param l
     */
    public void setOnVideoPushViewListener(OnVideoViewListener l) {
        this.listener = l;
    }

    /**
     * start push media data to the media server
     *
     * @param ip:push server IP
     * @param iMediaId:push the media ID
     */
    public void startPush(String ip, String iMediaId) {
        // The view is registered before login so that messages raised while logging in are already
        // delivered to it.
        EventCallBack.getInstance().addCallbackListener(this);

        MediaControl.getInstance().loginToMediaServer(ip);
        MediaControl.getInstance().setPushOnOff(true, iMediaId);
        isWorking = true;
        startAudio();
    }

    /**
     * stop push media data to the media server
     *
     * @param cMediaId:push the media ID
     */
    public void stopPush(String cMediaId) {
        // The flag is cleared first so onPreviewFrame stops pushing frames before the push is
        // switched off.
        isWorking = false;
        EventCallBack.getInstance().removeListener(this);

        MediaControl.getInstance().setPushOnOff(false, cMediaId);
        MediaControl.getInstance().loginOutMediaServer();
        closeAudio();
        cameraUtils.stopPreview();
    }

    /**
     * start record the video to handset
     *
     * @param path:the path for record video
     */
    public void recordVideoOn(String path) {
        // Recording and pushing share isWorking and the audio thread. Stopping either one clears
        // the flag and closes audio for both.
        isWorking = true;
        EventCallBack.getInstance().addCallbackListener(this);
        MediaControl.getInstance().recordVideoOnOff(true, path);
        startAudio();
    }

    /**
     * stop record the video to handset
     *
     * @param path:the path for record video
     */
    public void recordVideoOff(String path) {
        isWorking = false;
        EventCallBack.getInstance().removeListener(this);
        MediaControl.getInstance().recordVideoOnOff(false, path);
        closeAudio();
        cameraUtils.stopPreview();
    }


    /**
     * landscape full screen, reset the showWindow proportion
     */
    public void showLandscapeFullScreen() {
        // The preview is stopped before the camera rotation changes and reopened afterwards on the
        // same SurfaceTexture.
        cameraUtils.stopPreview();
        cameraUtils.setDefaultRote(1);
        isPortrait = false;
        setAspectRatio(4, 3);
        cameraUtils.openPreview((getSurfaceTexture()));

        // With a 1080x1920 screen read in portrait, the view becomes 1920x1440. (1440 - 1080) / 2
        // = 180, so margins of -180 top and bottom centre it in 1080 of height.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(screenHeight, (int) (screenHeight * 0.75));
        int height = (int) ((screenHeight * 0.75 - screenWidth) / 2);
        p.setMargins(0, -height, 0, -height);
        this.setLayoutParams(p);
    }

    /**
     * portrait full screen, reset the showWindow proportion
     */
    public void showPortraitFullScreen() {
        cameraUtils.stopPreview();
        cameraUtils.setDefaultRote(0);
        isPortrait = true;
        setAspectRatio(3, 4);
        cameraUtils.openPreview((getSurfaceTexture()));
        // Same screen: the view is 1440x1920 with -180 side margins, so it is centred in 1080 of
        // width.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (screenHeight * 0.75), screenHeight);
        int width = (int) ((screenHeight * 0.75 - screenWidth) / 2);
        p.setMargins(-width, 0, -width, 0);
        this.setLayoutParams(p);
    }

    /**
     * open the audio push
     */
    private void startAudio() {
        // A repeated start interrupts the earlier audio thread and runs a new thread over the same
        // AudioAcquisition instance.
        if (null != audioThread) {
            audioThread.interrupt();
        }
        audioThread = new Thread(audioAcquisition);

        audioThread.start();
    }


    /**
     * stop the audio push
     */
    private void closeAudio() {
        // Acquisition is stopped before the thread is interrupted and dropped. The null reference
        // then makes setMic a no-op.
        audioAcquisition.stopAcquisition();
        if (null != audioThread) {
            audioThread.interrupt();
            audioThread = null;
        }
    }


}
