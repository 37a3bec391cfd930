package com.bradevio.v4.http.api.protocol.media;

import androidx.annotation.NonNull;

import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;

import java.io.File;

/**
 * Voice file calls. Each one reports its outcome through the listener. Only uploadAudioFile takes
 * a user id and token as parameters; the list, delete and download calls take none.
 * downloadAudioFile takes the target as a File and the source path as a String.
 */
public interface IAudio {

  /**
   * 获取语音列表
   *
   * @param pageIndex 页码
   * @param onResultListener 请求结果回调
   */
  void getAudioList(int pageIndex, @NonNull OnResultListener<NHEAudioListResult> onResultListener);

  /**
   * 删除语音文件
   *
   * @param type 文件类型
   * @param onResultListener 请求结果回调
   */
  void deleteAudioFile(int type, @NonNull OnResultListener<NHEBaseModel> onResultListener);

  /**
   * 用户上传语音文件
   *
   * @param userId userId
   * @param token token
   * @param fileName 文件名字
   * @param filePath 文件路径
   * @param fileType 文件类型
   * @param onResultListener 请求结果回调
   */
  void uploadAudioFile(@NonNull String userId, @NonNull String token,
      @NonNull String fileName, @NonNull String filePath, int fileType,
      @NonNull OnResultListener<NHEAudioUploadResult> onResultListener);

  /**
   * 下载语音文件
   *
   * @param fileName 文件名
   * @param downloadPath 文件下载路径
   * @param filePath 文件路径
   * @param onResultListener 下载结果
   */
  void downloadAudioFile(@NonNull String fileName, @NonNull File downloadPath,
      @NonNull String filePath, @NonNull OnResultListener<NHEBaseModel> onResultListener);

}
