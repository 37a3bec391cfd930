package com.v4.nhe.component;

public interface VIoTSdkProtocol {
    default <T extends com.bradevio.clhttpclient.api.model.BellWakeUpResult> void bellWakeUp(String deviceId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult> void bindWiredCameraInfo(String productKey, String deviceId, String appName, String attachment, String lang, String heading, int appShortName, Object callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ChangePasswordResult> void smbGbChangePassword(String protocol, String oldPassword, String password, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet> void checkCompatibility(String deviceId, String tmName, String[] date, boolean isProfessional, String mileage, String transmissionName, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.EsdRequestResult> void cancelDeviceShare(String value, String version, int uri, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default <T extends com.bradevio.clhttpclient.api.model.EsdRequestResult> void cancelDeviceShareByBatch(String version, String uri, String recursive, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default <T extends com.bradevio.clhttpclient.api.model.EsdRequestResult> void rebootDevice(String protocol, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default <T extends com.bradevio.clhttpclient.api.model.EsdRequestResult> void setDeviceWaterMark(String deviceId, String applicationToken, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.EsdRequestResult> void unregisterDevice(String callback, String value, int shortName, int classic, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default <T extends com.bradevio.clhttpclient.api.model.ForgetPasswordResult> void smbForgetPassword(String protocol, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GBGetDeviceListResult> void gbGetDeviceList(String userId, String storeId, String name, String offset, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo> void getCheckId(String deviceId, String productKey, String protocol, String attachment, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void getDeviceList(com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void getDeviceList(String serialNumber, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void getDeviceList(String serialNumber, java.util.List<String> skuModel, java.util.List<String> status, String lang, java.util.List<Integer> refreshTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void getDeviceList(java.util.List<String> countryCodes, java.util.List<String> regions, String accountId, java.util.List<Integer> isAdmin, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void smbGetDeviceSecondList(String code, String isPlaying, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetPrivateShareListResult> void getPrivateShareList(String componentType, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetProductKeyInfoResult> void getProductKeyInfoT(String productKey, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBCheckVerifyCodeResult> void checkVerifyCode(String religion, String sysName, String verifyCode, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBGetDeviceListResult> void gbSmbDeviceInfoGB(String flowId, String cmdType, java.util.List<String> deviceIds, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBGetDeviceListResult> void smbGetDeviceList(android.content.Context context, String userId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBGetStoreAllCountResult> void getStoreAllDeviceCount(String userId, java.util.List<String> storeIds, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBGetStoreListResult> void gbGetStoreList(String callback, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBGetStoreListResult> void smbGetStoreList(String userId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBGetStoreResult> void queryStore(String nextKey, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBGetStoreResult> void queryStoreByName(String storeName, String storeType, String storeCode, String orgNum, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBLoginResult> void gbLogin(String productKey, String deviceId, String banch, String classic, String method, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBRequestResult> void smbCancelShare(String classic, String category, String rowCount, String type, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBRequestResult> void smbLogout(String banch, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBRequestResult> void smbResetPassword(String tags, String componentType, String setting, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBRequestResult> void smbUpdateDeviceName(String userId, String deviceId, String name, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SMBSearchStoreListResult> void smbGetQueryStore(String keyWords, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult> void shareDeviceByBatch(String userId, String deviceIds, String targetUserId, String productKey, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareDeviceResult> void shareDevice(String component, String value, String version, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareIdToTokenResult> void getSharedCameraToken(String shareId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceIds, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareTokenBatch> void getShareTokenByBatch(String userId, org.json.JSONArray deviceIds, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SmbDeleteGroupDeviceResult> void smbDeleteGroupDevice(String Scsi, String tags, String classic, String componentType, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SmbDeviceAddGroupResult> void smbDeviceAddGroup(String timer, String tags, String classic, String componentType, String artist, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String shareId, String userId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SmbGroupDeviceListResult> void smbGetGroupDeviceList(String tags, String classic, String componentType, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.SmbStoreRoot> void getStoreRoot(com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.TimelineShareFileResult> void shareFile(String range, String context, String productKey, String callback, String classic, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default <T extends com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String callback, String version, String gson, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> listener) {}
    default com.bradevio.clhttpclient.api.model.GetDeviceListResult getDeviceListSync(String deviceId, java.util.List<Integer> types) { return null; }
    default com.bradevio.clhttpclient.api.model.GetDeviceListResult getDeviceListSync(String deviceId, java.util.List<String> keys, java.util.List<String> values, String categoryId, java.util.List<Integer> types) { return null; }
    default com.bradevio.clhttpclient.api.model.ShareIdToTokenResult getSharedCameraTokenSync(String shareId) { return null; }
    default com.bradevio.clhttpclient.api.model.ShareTokenBatch getShareTokenByBatchSync(String userId, org.json.JSONArray deviceIds) { return null; }
    default com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String shareId, String userId) { return null; }
    default com.bradevio.v4.http.api.model.NHEDeviceCanaryResult getCanarySync(String did, String oobDeviceKey, java.util.List<Integer> type) { return null; }
    default com.bradevio.v4.http.api.model.NHEDevicePackageResult getDevicePackageSync(String deviceId, String productKey, String locale, String scsi) { return null; }
    default com.bradevio.v4.http.api.model.NHEDeviceSettingResult getDeviceSettingSync(String did, String productKey, String protocol, org.json.JSONArray deviceIds, org.json.JSONArray settingAttributes) { return null; }
    default com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult getSharedDeviceTokenSync(String shareId) { return null; }
    default void confirmIfAllowShare(String serialNumber, String deviceId, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.AllowShareResult> callback) {}
    default void deleteWatermark(String deviceId, String productKey, String feature, String type, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener) {}
    default void gbDeviceMediaRecordQuery(String version, long protocol, long displayNamePrefix, String deviceId, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult> listener) {}
    default void gbDevicePlayStart(String deviceId, int version, long protocol, long displayNamePrefix, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult> listener) {}
    default void gbDevicePlayStop(String deviceId, String protocol, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.gb.BeanBaseGb> listener) {}
    default void gbDevicePlaybackControl(String version, String protocol, String scsi, String displayNamePrefix, String componentType, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.gb.BeanBaseGb> listener) {}
    default void gbDevicePtzControl(String direction, String channel, String command, int scsi, int protocol, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.gb.BeanBaseGb> listener) {}
    default void gbDeviceStatusQuery(String version, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.gb.BeanDeviceStatusResult> listener) {}
    default void getAttachmentDeviceDetail(org.json.JSONArray params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceAttachment> listener) {}
    default void getDeviceBindStatus(String deviceId, String browseId, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBindStatus> listener) {}
    default void getDeviceListByAttachment(String ownerId, String[] attachments, java.util.List<Integer> protocolVersions, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.GetDeviceListResult> callback) {}
    default void getDeviceListByAttachment(String[] attachments, java.util.List<Integer> protocolVersions, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.GetDeviceListResult> callback) {}
    default void getDeviceListPage(Long isChunkedUpload, int brand, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> listener) {}
    default void getDeviceListPage(Long isChunkedUpload, int brand, java.util.List<String> componentType, java.util.List<String> scsi, java.util.List<Integer> entityType, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> listener) {}
    default void getDeviceSetting(org.json.JSONArray deviceIds, org.json.JSONArray settingAttributes, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceSettingResult> listener) {}
    default void getDevicesUpdateInfo(java.util.List<String> deviceIds, java.util.List<Integer> types, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult> callback) {}
    default void getLatestDeviceAbility(String deviceId, String productKey, java.util.List<Integer> type, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceAbility> listener) {}
    default void getOnlineStatus(String deviceId, String productKey, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.v4.http.api.model.NHEDeviceInfo> callback) {}
    default void getServerConfigByKey(String key, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.GetServerConfigByKeyResult> callback) {}
    default void getSharedDeviceToken(String shareId, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult> listener) {}
    default void getSubDeviceStatus(String deviceId, com.bradevio.clhttpclient.api.interfaces.CLCallback<String> result) {}
    default void getWiredDeviceBindStatus(String deviceId, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.WiredDeviceBindStatus> callback) {}
    default void queryDeviceSharedList(java.util.List<String> deviceIds, java.util.List<String> statusList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEShareTypeListResult> listener) {}
    default void registerCameraMessageListener(com.bradevio.clsdk.protocol.OnCameraMessageListener listener) {}
    default void saveCanary(String deviceId, String classic, java.util.List<com.bradevio.clhttpclient.api.model.SettingAttributeModel> value, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener) {}
    default void searchDeviceListPage(String keyWords, Long isChunkedUpload, int brand, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> listener) {}
    default void searchDeviceListPage(String keyWords, Long isChunkedUpload, int brand, java.util.List<String> componentType, java.util.List<String> scsi, java.util.List<Integer> entityType, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> listener) {}
    default void shareDeviceByBatch(java.util.List<com.bradevio.v4.http.api.model.VIoTShareDeviceParams> paramsList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEShareListResult> listener) {}
    default void unRegisterCameraMessageListener(com.bradevio.clsdk.protocol.OnCameraMessageListener listener) {}
    default void uploadWatermark(String deviceId, String productKey, String type, String isPublic, String watermarkKey, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener) {}
}
