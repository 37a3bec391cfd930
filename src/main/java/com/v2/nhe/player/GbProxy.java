/*
 * Carries out GB player commands for one camera by calling the remote GB service with that
 * camera's access id and session data. Starting live or playback asks the service for a stream.
 * When the answer carries data, the returned subscribe id and token are written back into the
 * CameraInfo and the relay details go to the session router as JSON. Pause, resume, seek, speed,
 * stop and PTZ read that stored id and token, so they reach the right stream only after a start
 * has answered. Results of control calls and all errors are ignored.
 */
package com.v2.nhe.player;

import com.bradevio.clhttpclient.api.model.gb.BeanBaseGb;
import com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.bradevio.v4.http.api.protocol.gb.IGb;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.model.CameraInfo;
import com.v2.proxy.nhe.CLInvocationHandler;

import org.json.JSONObject;

public class GbProxy implements com.v2.nhe.player.CLXGbPlayerController {
    /**
     * Named direction values 1 to 4; nothing in this class sends them itself.
     */
    public static final int PTZ_LEFT = 3;
    public static final int PTZ_TOP = 1;
    public static final int PTZ_RIGHT = 4;
    public static final int PTZ_BOTTOM = 2;

    /**
     * Shared with the caller. Start callbacks write the GB session id and token here, and every
     * other command reads them.
     */
    private CameraInfo cameraInfo;
    private IGb mGb;

    public GbProxy(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        mGb = CLInvocationHandler.getGb();
    }

    /**
     * Sends PTZ with the session id, token and access id plus the two given values unchanged; the
     * outcome is dropped.
     */
    public void gbDevicePtzControl(int i, int n) {
        mGb.gbDevicePtzControl(cameraInfo.getGbSessionId(), cameraInfo.getGbSessionToken(), cameraInfo.getGbAccessId(), i, n, new OnResultListener<BeanBaseGb>(){
            @Override
            public void onResult(BeanBaseGb s) {
            }

            @Override
            public void onError(NHEError nheError) {

            }
        });
    }

    public void gbPlaybackPause() {
        // Playback control takes an action name, a seek value and a speed value. Each action fills
        // only its own slot and passes empty strings in the others.
        mGb.gbDevicePlaybackControl(cameraInfo.getGbSessionId(), cameraInfo.getGbSessionToken(), "pause", "", "", new OnResultListener<BeanBaseGb>(){
            @Override
            public void onResult(BeanBaseGb s) {
            }

            @Override
            public void onError(NHEError nheError) {

            }
        });
    }

    public void gbPlaybackResume() {
        mGb.gbDevicePlaybackControl(cameraInfo.getGbSessionId(), cameraInfo.getGbSessionToken(), "resume", "", "", new OnResultListener<BeanBaseGb>(){
            @Override
            public void onResult(BeanBaseGb s) {
            }

            @Override
            public void onError(NHEError nheError) {

            }
        });
    }

    public void gbPlaybackSeek(String seek) {
        mGb.gbDevicePlaybackControl(cameraInfo.getGbSessionId(), cameraInfo.getGbSessionToken(), "seek", seek, "", new OnResultListener<BeanBaseGb>(){
            @Override
            public void onResult(BeanBaseGb s) {
            }

            @Override
            public void onError(NHEError nheError) {

            }
        });
    }

    public void gbPlaybackSpeed(String speed) {
        mGb.gbDevicePlaybackControl(cameraInfo.getGbSessionId(), cameraInfo.getGbSessionToken(), "speed", "", speed, new OnResultListener<BeanBaseGb>(){
            @Override
            public void onResult(BeanBaseGb s) {
            }

            @Override
            public void onError(NHEError nheError) {

            }
        });
    }

    public void gbStartPlayback(long startMillis, long endMillis, boolean transcode) {
        // Milliseconds become whole seconds by integer division, so 90500 ms gives 90 and the
        // sub-second part is lost.
        long end = endMillis/1000;
        long start = startMillis/1000;
        // Passes 2 together with the time range, where gbStartLive passes 1 with zero start and
        // end.
        mGb.gbDevicePlayStart(cameraInfo.getGbAccessId(), 2, start, end, new OnResultListener<BeanStreamInfoResult>(){

            @Override
            public void onError(NHEError nheError) {

            }

            @Override
            public void onResult(BeanStreamInfoResult s) {
                // A null result, or one without data, leaves the camera's session unchanged and
                // sends nothing to the router.
                if (s != null && s.getData() != null) {
                    cameraInfo.setGbSessionId(s.getData().getSubscribeId());
                    cameraInfo.setGbSessionToken(s.getData().getSubscribeToken());
                    // Relay details for the session router: the token, the subscribe id as
                    // destination device, the SSL relay port and both WAN relay addresses.
                    JSONObject object = new JSONObject();

                    try {
                        object.put("cloudtoken", s.getData().getSubscribeToken());
                        object.put("dstdeviceid", s.getData().getSubscribeId());
                        object.put("port", s.getData().getSslRelayPort());
                        object.put("serveripv4", s.getData().getWanRelayIp());
                        object.put("serveripv6", s.getData().getWanRelayIpV6());
                    } catch (Exception e) {
                    }
                    // The transcode flag is forwarded here. The live path always passes false.
                    CLSessionRouter.getInstance().updateGbRelayData(cameraInfo.getGbAccessId(), cameraInfo.getShareId(), object.toString(), transcode);
                }
            }
        });
    }

    /**
     * Stops the stream using the stored session id and token; the stored values stay in place
     * afterwards.
     */
    public void gbStopStream() {
        mGb.gbDevicePlayStop(cameraInfo.getGbSessionId(), cameraInfo.getGbSessionToken(), new OnResultListener<BeanBaseGb>(){
            @Override
            public void onResult(BeanBaseGb s) {
            }

            @Override
            public void onError(NHEError nheError) {

            }
        });
    }

    public void gbStartLive() {
        // Live start has no time range, so start and end are 0. On success it performs the same
        // session update and relay hand-off as playback.
        mGb.gbDevicePlayStart(cameraInfo.getGbAccessId(), 1, 0, 0, new OnResultListener<BeanStreamInfoResult>(){

            @Override
            public void onError(NHEError nheError) {

            }

            @Override
            public void onResult(BeanStreamInfoResult s) {
                if (s != null && s.getData() != null) {
                    cameraInfo.setGbSessionId(s.getData().getSubscribeId());
                    cameraInfo.setGbSessionToken(s.getData().getSubscribeToken());
                    JSONObject object = new JSONObject();

                    try {
                        object.put("cloudtoken", s.getData().getSubscribeToken());
                        object.put("dstdeviceid", s.getData().getSubscribeId());
                        object.put("port", s.getData().getSslRelayPort());
                        object.put("serveripv4", s.getData().getWanRelayIp());
                        object.put("serveripv6", s.getData().getWanRelayIpV6());
                    } catch (Exception e) {
                    }
                    CLSessionRouter.getInstance().updateGbRelayData(cameraInfo.getGbAccessId(), cameraInfo.getShareId(), object.toString(),false);
                }

            }
        });
    }
}
