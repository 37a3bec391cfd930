package com.bradevio.v4.http.api.protocol.scene;

import androidx.annotation.NonNull;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHESceneList;
import com.bradevio.v4.httpclient.OnResultListener;

/**
 * Declares paged listing of scenes and running one scene by its sid, both reporting through
 * OnResultListener.
 */
public interface IScene {

  void getISceneList(int pageIndex, @NonNull OnResultListener<NHESceneList> onResultListener);

  void executeIScene(int sid, @NonNull OnResultListener<NHEBaseModel> onResultListener);

}
