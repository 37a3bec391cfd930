/*
 * Stops sound wave playback through SoundWaveUtils when the page calls this handler; the payload
 * is only logged and no reply is sent.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.galsania.sdlib.SoundWaveUtils;

public class StopSoundWaveBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger("StopSoundWaveBridgeHandler");

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("receive StopSoundWaveBridgeHandler:" + data);
        SoundWaveUtils.stopPlay();
    }
}
