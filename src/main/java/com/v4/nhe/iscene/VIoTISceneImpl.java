/*
 * Asks the scene service for scene and shortcut lists and runs scenes, turning every reply into
 * one of the caller's two callbacks. Each method rejects a null listener, forwards the id to the
 * IScene request object built in the constructor, and wraps the listener. The wrapper passes a
 * reply with code 200 to onResult and turns any other code into an NHEError with that code and
 * message. A null reply becomes error 100002, and transport errors are relayed unchanged.
 */
package com.v4.nhe.iscene;

import com.bradevio.v4.http.api.impl.scene.ISceneImpl;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHESceneList;
import com.bradevio.v4.http.api.protocol.scene.IScene;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;

import java.security.InvalidParameterException;

public class VIoTISceneImpl implements IVIoTIScene {

    private IScene mIScene;

    /**
     * Builds the request object once per instance from a fresh Dns instance; both methods share
     * it.
     */
    public VIoTISceneImpl() {
        mIScene = ISceneImpl.createRequest(Dns.createInstance());
    }

    /**
     * 执行家居场景或快捷方式
     *
     * @param sceneId  场景id
     * @param listener
     */
    @Override
    public void executeIScene(int sceneId, final OnResultListener<NHEBaseModel> listener) {
        // Checked before anything is sent, so a missing listener fails at once on the caller's
        // thread instead of when the reply arrives.
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        //执行家居场景或快捷方式
        mIScene.executeIScene(sceneId,new OnResultListener<NHEBaseModel>(){

            @Override
            public void onResult(NHEBaseModel result) {
                if(result != null) {
                    // Only 200 counts as success; for example a reply with code 500 reaches the
                    // caller as onError with NHEError(500, its message).
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        NHEError error = new NHEError(result.getCode(), result.getMsg());
                        listener.onError(error);
                    }
                } else {
                    NHEError error = new NHEError(100002, "result is null");
                    listener.onError(error);
                }
            }

            @Override
            public void onError(NHEError result) {
                listener.onError(result);
            }
        });
    }

    /**
     * 取出关联场景、快捷方式列表
     *
     * @param deviceId 设备id
     * @param listener
     */
    @Override
    public void getISceneList(int deviceId, final OnResultListener<NHESceneList> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        //取出关联场景、快捷方式列表
        mIScene.getISceneList(deviceId, new OnResultListener<NHESceneList>(){

            @Override
            public void onResult(NHESceneList result) {
                if(result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        NHEError error = new NHEError(result.getCode(), result.getMsg());
                        listener.onError(error);
                    }
                } else {
                    NHEError error = new NHEError(100002, "result is null");
                    listener.onError(error);
                }
            }

            @Override
            public void onError(NHEError result) {
                listener.onError(result);
            }
        });
    }
}
