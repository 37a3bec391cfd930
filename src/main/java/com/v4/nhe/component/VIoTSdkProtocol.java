package com.v4.nhe.component;

import android.content.Context;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.ChangePasswordResult;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ForgetPasswordResult;
import com.bradevio.clhttpclient.api.model.GBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetProductKeyInfoResult;
import com.bradevio.clhttpclient.api.model.GetServerConfigByKeyResult;
import com.bradevio.clhttpclient.api.model.SMBCheckVerifyCodeResult;
import com.bradevio.clhttpclient.api.model.SMBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreAllCountResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBLoginResult;
import com.bradevio.clhttpclient.api.model.SMBRequestResult;
import com.bradevio.clhttpclient.api.model.SMBSearchStoreListResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbDeleteGroupDeviceResult;
import com.bradevio.clhttpclient.api.model.SmbDeviceAddGroupResult;
import com.bradevio.clhttpclient.api.model.SmbGroupDeviceListResult;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.clhttpclient.api.model.TimelineShareFileResult;
import com.bradevio.clhttpclient.api.model.WiredDeviceBindStatus;
import com.bradevio.clhttpclient.api.protocol.device.IBinder;
import com.bradevio.clhttpclient.api.protocol.device.IUpdate;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.bradevio.clsdk.protocol.IVIoTRegisterCameraMessageListener;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.bradevio.v4.http.api.protocol.gb.IGb;
import com.bradevio.v4.http.api.protocol.security.ISecurity;
import java.util.List;

/**
 * The whole camera SDK as one object (IOT.getInstance()): camera messages, the camera-cloud
 * device, sharing and binding calls, the v4 device calls, the SMB and GB28181 platform calls,
 * security and firmware updates.
 */
public interface VIoTSdkProtocol extends IVIoTRegisterCameraMessageListener,
        com.bradevio.clhttpclient.api.protocol.device.IOption, IBinder, IUpdate,
        IData, com.bradevio.v4.http.api.protocol.device.IOption, ISmb, IGb, ISecurity {

    <T extends GBGetDeviceListResult> void gbGetDeviceList(String userId, String storeId, String name, String offset, CLCallback<T> callback);

    <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceIds, CLCallback<T> callback);

    <T extends SMBGetStoreListResult> void smbGetStoreList(String userId, CLCallback<T> callback);

    <T extends SMBGetDeviceListResult> void smbGetDeviceList(Context context, String userId, CLCallback<T> callback);

    <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback);

    <T extends SMBGetStoreAllCountResult> void getStoreAllDeviceCount(String userId, List<String> storeIds, CLCallback<T> callback);

    <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback);

    <T extends SMBSearchStoreListResult> void smbGetQueryStore(String keyWords, CLCallback<T> callback);

    <T extends SMBGetStoreResult> void queryStore(String nextKey, CLCallback<T> callback);

    <T extends SMBGetStoreResult> void queryStoreByName(String storeName, String storeType, String storeCode, String orgNum, CLCallback<T> callback);

    void getServerConfigByKey(String key, CLCallback<GetServerConfigByKeyResult> callback);

    <T extends SMBGetDeviceListResult> void gbSmbDeviceInfoGB(String flowId, String cmdType, List<String> deviceIds, CLCallback<T> callback);

    <T extends SMBRequestResult> void smbLogout(String banch, CLCallback<T> callback);

    <T extends SMBLoginResult> void gbLogin(String productKey, String deviceId, String banch, String classic, String method, CLCallback<T> callback);

    <T extends SmbDeviceAddGroupResult> void smbDeviceAddGroup(String timer, String tags, String classic, String componentType, String artist, CLCallback<T> callback);

    <T extends SmbDeleteGroupDeviceResult> void smbDeleteGroupDevice(String Scsi, String tags, String classic, String componentType, CLCallback<T> callback);

    <T extends SmbGroupDeviceListResult> void smbGetGroupDeviceList(String tags, String classic, String componentType, CLCallback<T> callback);

    <T extends SMBRequestResult> void smbResetPassword(String tags, String componentType, String setting, CLCallback<T> callback);

    <T extends SMBRequestResult> void smbUpdateDeviceName(String userId, String deviceId, String name, CLCallback<T> callback);

    <T extends SMBRequestResult> void smbCancelShare(String classic, String category, String rowCount, String type, CLCallback<T> callback);

    <T extends ForgetPasswordResult> void smbForgetPassword(String protocol, CLCallback<T> callback);

    <T extends SMBCheckVerifyCodeResult> void checkVerifyCode(String religion, String sysName, String verifyCode, CLCallback<T> callback);

    <T extends ChangePasswordResult> void smbGbChangePassword(String protocol, String oldPassword, String password, CLCallback<T> callback);

    <T extends GetDeviceListResult> void smbGetDeviceSecondList(String code, String isPlaying, CLCallback<T> callback);

    void getWiredDeviceBindStatus(String deviceId, CLCallback<WiredDeviceBindStatus> callback);

    <T extends GetProductKeyInfoResult> void getProductKeyInfoT(String productKey, CLCallback<T> callback);

    <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String applicationToken, CLCallback<T> callback);

    <T extends EsdCheckCompatibilityRet> void checkCompatibility(String deviceId, String tmName, String[] date, boolean isProfessional, String mileage, String transmissionName, CLCallback<T> callback);

    <T extends TimelineShareFileResult> void shareFile(String range, String context, String productKey, String callback, String classic, CLCallback<T> listener);

    <T extends SMBGetStoreListResult> void gbGetStoreList(String callback, CLCallback<T> listener);

    <T extends EsdRequestResult> void rebootDevice(String protocol, CLCallback<T> listener);

    void getOnlineStatus(String deviceId, String productKey, CLCallback<NHEDeviceInfo> callback);

    void getDeviceListByAttachment(String[] attachments, List<Integer> protocolVersions, CLCallback<GetDeviceListResult> callback);

    void getDeviceListByAttachment(String ownerId, String[] attachments, List<Integer> protocolVersions, CLCallback<GetDeviceListResult> callback);
}
