/*
 * Sends scene requests to the server from the IDns passed in: running one scene and listing
 * scenes. Each call nests its fields under "data", and the answer is delivered asynchronously to
 * the caller's OnResultListener.
 */
package com.bradevio.v4.http.api.impl.scene;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHESceneList;
import com.bradevio.v4.http.api.protocol.scene.IScene;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import org.json.JSONObject;

public class ISceneImpl extends NHERequestWrapper implements IScene {

    private static final String EXECUTE_SCENE = "/condition/scene/execute";//执行情景
    private static final String SCENE_LIST = "/condition/scene/list";//获取情景列表

    public ISceneImpl(@NonNull IDns dns) {
        mDns = dns;
    }

    /**
     * Returns the IScene that VIoTProxyFactory builds around a new instance.
     */
    public static IScene createRequest(@NonNull IDns dns) {
        return (IScene) new VIoTProxyFactory().newInstance(new ISceneImpl(dns));
    }

    @Override
    public void executeIScene(int sceneId, OnResultListener<NHEBaseModel> listener) {
        JSONObject data = new JSONObject();
        JSONObject sceneData = new JSONObject();
        try {
            // For sceneId 5 the body sent is {"data":{"sceneId":5}}.
            sceneData.put("sceneId", sceneId);
            data.put("data", sceneData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), EXECUTE_SCENE, data.toString(), 1, listener);
    }

    @Override
    public void getISceneList(int spaceId, OnResultListener<NHESceneList> listener) {
        JSONObject data = new JSONObject();
        JSONObject sceneData = new JSONObject();
        try {
            // A zero or negative spaceId sends no filter, {"data":{}}. A positive one, say 3, is
            // sent under the "sceneId" key as {"data":{"sceneId":3}}.
            if (spaceId > 0) {
                sceneData.put("sceneId", spaceId);
            }
            data.put("data", sceneData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), SCENE_LIST, data.toString(), 1, listener);
    }
}
