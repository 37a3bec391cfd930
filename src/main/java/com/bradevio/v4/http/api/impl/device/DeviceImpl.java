/*
 * Combines the device request interfaces behind one IDevice. createRequest gives VIoTProxyFactory
 * the DeviceImpl class together with a DataImpl and an OptionImpl built on the same IDns, and
 * returns the result cast to IDevice. DeviceImpl itself implements both IDevice and IOption, but
 * every overridden method here has an empty body or returns null. Called directly on a DeviceImpl
 * instance, these methods therefore send no request and never invoke a listener. The
 * request-building versions of the IData methods are in DataImpl.
 */
package com.bradevio.v4.http.api.impl.device;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.http.api.model.NHEDevicePackageResult;
import com.bradevio.v4.http.api.model.NHEDeviceSettingResult;
import com.bradevio.v4.http.api.model.NHEShareListResult;
import com.bradevio.v4.http.api.model.NHEShareTypeListResult;
import com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult;
import com.bradevio.v4.http.api.model.VIoTShareDeviceParams;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.http.api.protocol.device.IOption;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import java.util.List;

import org.json.JSONArray;

public class DeviceImpl extends NHERequestWrapper implements IDevice, IOption {

    private static final String TAG = "DeviceImpl";

    public DeviceImpl(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    /**
     * Each call creates a new factory, DataImpl and OptionImpl, so two calls give separate objects
     * that are built on the same IDns.
     */
    public static IDevice createRequest(@NonNull IDns mDns) {
        VIoTProxyFactory proxyFactory = new VIoTProxyFactory();
        // If newInstance returns an object that does not implement IDevice, this cast throws
        // ClassCastException.
        return (IDevice) proxyFactory.newInstance(DeviceImpl.class, new DataImpl(mDns), new OptionImpl(mDns));
    }

    @Override
    public void deleteWatermark(String marketId, String distributionKey, String distributionSecret, String deviceId, OnResultListener<NHEBaseModel> callback) {

    }

    @Override
    public NHEDeviceCanaryResult getCanarySync(String marketId, String deviceId, List<Integer> idList) {
        // Called directly, this returns null, so callers must handle null.
        return null;
    }

    @Override
    public void saveCanary(String marketId, String deviceId, List<SettingAttributeModel> idList, OnResultListener<NHEBaseModel> callback) {

    }

    @Override
    public void uploadWatermark(String marketId, String distributionKey, String distributionSecret, String deviceId, String fileName, OnResultListener<NHEBaseModel> callback) {

    }


    @Override
    public void getAttachmentDeviceDetail(JSONArray params, OnResultListener<NHEDeviceAttachment> callback) {
    }

    /**
     * The parameter names differ from DataImpl's (cCountry and bssid here, userName and cCountryId
     * there). The types and order are the same, and position decides what each value means.
     */
    @Override
    public void bindWiredCameraInfo(String sourceId, String md5WiFiMac, String version, String token, String cCountry, String bssid, int bindWiFiFrom, OnResultListener<NHEBaseModel> callback) {

    }

    @Override
    public void getDeviceBindStatus(String sourceId, String imei, OnResultListener<NHEBindStatus> callback) {
    }

    /**
     * The longer overloads of getDeviceListPage and searchDeviceListPage add three list arguments.
     * Here all four bodies are empty.
     */
    @Override
    public void getDeviceListPage(Long now, int nextPage, OnResultListener<NHEDeviceListResult> callback) {
    }

    @Override
    public void getDeviceListPage(Long now, int nextPage, List<String> attachmentList, List<String> shareFrom, List<Integer> renFlowFreeReqList, OnResultListener<NHEDeviceListResult> callback) {
    }

    @Override
    public void searchDeviceListPage(String query, Long now, int nextPage, OnResultListener<NHEDeviceListResult> callback) {
    }

    @Override
    public void searchDeviceListPage(String query, Long now, int nextPage, List<String> attachmentList, List<String> shareFrom, List<Integer> renFlowFreeReqList, OnResultListener<NHEDeviceListResult> callback) {
    }

    @Override
    public void getSharedDeviceToken(String param, OnResultListener<NHESharedCameraDeviceResult> callback) {
    }

    @Override
    public NHESharedCameraDeviceResult getSharedDeviceTokenSync(String params) {
        return null;
    }

    @Override
    public void getDeviceSetting(JSONArray delList, JSONArray cgList, OnResultListener<NHEDeviceSettingResult> callback) {

    }

    @Override
    public NHEDeviceSettingResult getDeviceSettingSync(String marketId, String distributionKey, String distributionSecret, JSONArray delList, JSONArray cgList) {
        return null;
    }

    /**
     * In DataImpl's getDevicePackageSync, these same positions are named gigyaId, token and
     * packageName.
     */
    @Override
    public NHEDevicePackageResult getDevicePackageSync(String marketId, String distributionKey, String distributionSecret, String sourceId) {
        return null;
    }

    @Override
    public void shareDeviceByBatch(List<VIoTShareDeviceParams> params, OnResultListener<NHEShareListResult> listener) {

    }

    @Override
    public void queryDeviceSharedList(List<String> shareStatus, List<String> autoCompleteStr, OnResultListener<NHEShareTypeListResult> listener) {

    }

}
