package com.v4.nhe.iscene;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHESceneList;
import com.bradevio.v4.httpclient.OnResultListener;

/**
 * 取出和执行家居场景
 */
public interface IVIoTIScene {
    /**
     * 取出关联场景、快捷方式列表
     *
     * @param deviceId 设备id
     * @param listener
     */
    void getISceneList(int deviceId, OnResultListener<NHESceneList> listener);

    /**
     * 执行家居场景或快捷方式
     *
     * @param sceneId  场景id
     * @param listener
     */
    void executeIScene(int sceneId, OnResultListener<NHEBaseModel> listener);
}
