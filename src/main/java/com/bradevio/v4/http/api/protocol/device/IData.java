/*
 * Declares device-related server calls in two styles. Methods ending in Sync return their model
 * directly and are marked nullable, so callers must check for null. The void methods instead take
 * an OnResultListener whose type parameter names the result model. Sync calls receive the user id
 * and token or session key as arguments, while getDeviceSetting, getDeviceBindStatus and
 * getAttachmentDeviceDetail take no credential arguments. Lists of device ids, keys, owners and
 * attributes are passed as org.json JSONArray, while canary and app-type inputs use Java lists.
 */
package com.bradevio.v4.http.api.protocol.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEDevicePackageResult;
import com.bradevio.v4.http.api.model.NHEDeviceSettingResult;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

import org.json.JSONArray;

/**
 * Implementations must supply both the blocking and the listener-based forms declared here; the
 * Chinese doc comments name the server operation each method maps to.
 */
public interface IData {
  /** 获取设备套餐 */
  @Nullable
  NHEDevicePackageResult getDevicePackageSync(
      @NonNull String userId,
      @NonNull String token,
      @NonNull String region,
      @NonNull String deviceId);

  /** 获取灰度 */
  @Nullable
  NHEDeviceCanaryResult getCanarySync(@NonNull String userId, @NonNull String token,
      @NonNull List<Integer> appType);

  /**
   * 保存灰度
   */
  void saveCanary(@NonNull String userId, @NonNull String token,
      @NonNull List<SettingAttributeModel> settingAttributeModels,
      @NonNull OnResultListener<NHEBaseModel> onResultListener);

  /**
   * 查询设备信息(异步)
   */
  @NonNull
  void getDeviceSetting(
      @NonNull JSONArray deviceIds,
      @NonNull JSONArray deviceKeys,
      @NonNull OnResultListener<NHEDeviceSettingResult> onResultListener);

  /**
   * Blocking counterpart to getDeviceSetting, but selected differently: it takes a region, session
   * key, owner users and attribute names instead of device ids and keys.
   */
  @Nullable
  NHEDeviceSettingResult getDeviceSettingSync(@NonNull String userId,
      @NonNull String sessionKey,
      @NonNull String region,
      @NonNull JSONArray ownerUsers, @NonNull JSONArray attributes);




  /**
   * 获取单个设备绑定状态，注册或添加设备后绑定过程中轮询
   */
  @NonNull
  void getDeviceBindStatus(@NonNull String deviceId, @NonNull String userId,
                           @NonNull OnResultListener<NHEBindStatus> resultOnResultListener);

  /**
   * 异步获取多个设备信息
   *
   * @param deviceIds 多个设备id
   */
  @NonNull
  void getAttachmentDeviceDetail(
      @NonNull JSONArray deviceIds,
      @NonNull OnResultListener<NHEDeviceAttachment> onResultListener);

  /**
   * 有线设备入网信息上报接口
   *
   * @param deviceId deviceid
   * @param subUserId userid
   * @param token usertoken
   * @param orderId orderid
   * @param onResultListener callback
   */
  @NonNull
  void bindWiredCameraInfo(
          @NonNull String deviceId,
          @NonNull String subUserId,
          @NonNull String token,
          @NonNull String imei,
          @NonNull String orderId,
          @NonNull String productId,
          int nodeId,
          @NonNull OnResultListener<NHEBaseModel> onResultListener);

  /**
   * 上传LOGO文件
   *
   * @param deviceId 设备id
   * @param userId 用户id
   * @param sessionKey 用户token
   * @param region 区域
   * @param logoPath logo文件路径
   * @param onResultListener 结果callback
   */
  void uploadWatermark(@NonNull String deviceId, @NonNull String userId, @NonNull String sessionKey,
      @NonNull String region, @NonNull String logoPath,
      @NonNull OnResultListener<NHEBaseModel> onResultListener);

  /**
   * 删除设备的LOGO信息
   *
   * @param deviceId 设备id
   * @param userId 用户id
   * @param sessionKey 用户token
   * @param region 区域
   * @param onResultListener 结果callback
   */
  void deleteWatermark(@NonNull String deviceId, @NonNull String userId,
      @NonNull String sessionKey, @NonNull String region,
      @NonNull OnResultListener<NHEBaseModel> onResultListener);
}
