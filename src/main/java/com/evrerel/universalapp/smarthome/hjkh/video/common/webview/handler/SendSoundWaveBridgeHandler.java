/*
 * Starts sound wave playback that carries Wi-Fi credentials from the page, together with a user id
 * read from the app's preference store. The page is answered only when playback ends.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.galsania.sdlib.SoundWaveUtils;

import org.json.JSONObject;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class SendSoundWaveBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger("SendSoundWaveBridgeHandler");
    public Context context;

    public SendSoundWaveBridgeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, final CallBackFunction callback) {
        logger.info("receive SendSoundWaveBridgeHandler:" + data);
        try {
            if (!TextUtils.isEmpty(data)){
                JSONObject json = new JSONObject(data);
                PreferenceStore mSharedPreferences = new PreferenceStore(context, "sp_name_app");
                // key_zdk_user_id defaults to an empty string when nothing is stored, and the cast
                // assumes any stored value is a String.
                String zdkUserId = (String)mSharedPreferences.get("key_zdk_user_id", "");
                // Missing wifiName or wifiPassword keys are sent as empty strings, because
                // optString substitutes them for absent keys.
                SoundWaveUtils.sendSoundWave(json.optString("wifiName"),json.optString("wifiPassword"),
                        zdkUserId, "c80", new VoicePlayerListener() {
                    @Override
                    public void onPlayStart(VoicePlayer voicePlayer) {

                    }

                    @Override
                    public void onPlayEnd(VoicePlayer voicePlayer) {
                        // Posts the reply to the main thread through AppExecutor.runOnMain instead
                        // of calling the bridge from inside the listener; "finish" is sent once
                        // for each playback end.
                        AppExecutor.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCallBack("finish");
                            }
                        });
                    }
                });

            }else {
                logger.debug("feedBack Id is null");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
