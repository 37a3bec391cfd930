/*
 * Declares the Observable-based operations for device commands, device history, lock users and
 * temporary passwords, device properties and type, device lists, and deleting or updating devices.
 * The history queries come in several variants that share a serial, a time range and, in most
 * forms, an alert list and sort direction, and differ in which extra filters and paging arguments
 * they take.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmDeviceParamMatchListEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import com.evrerel.universalapp.base.view.LoadingView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface SmHistoryApi {

    /**
     * Sends the parameters as one string, while sendParameterCommand takes a list of Parameter
     * objects for the same device and parameter type.
     */
    Observable<SmBaseEntity> sendStringCommand(
            String deviceId,
            int deviceparamtype,
            String params
    );

    Observable<SmBaseEntity> sendParameterCommand(
            String deviceId,
            int deviceparamtype,
            List<Parameter> params
    );

    /**
     * Takes a time and a page size but no page index.
     */
    Observable<SmDeviceParamMatchListEntity> getDeviceParamMatchList(
            String deviceId,
            List<Parameter> params,
            long time,
            int pagesize
    );

    /**
     * The only history variant that takes a LoadingView, placed first; it pages by index with no
     * page size.
     */
    Observable<List<DeviceHistoryInfo>> getDeviceHistoryForView(
            LoadingView loadingView,
            String sn,
            int pageindex,
            long startTime,
            long endTime,
            boolean isSearchAsc,
            List<String> alerts);


    /**
     * Adds property and value filters to the filtered form and pages by both index and size.
     */
    Observable<List<DeviceHistoryInfo>> getDeviceHistoryPaged(
            String sn,
            long startTime,
            long endTime,
            List<String> alerts,
            boolean isSearchAsc,
            String sourceType,
            String property,
            String value,
            int pageindex,
            int pagesize);

    /**
     * The narrowest variant: serial, time range and page index only, with no alert list, sort flag
     * or page size.
     */
    Observable<List<DeviceHistoryInfo>> getDeviceHistoryByType(
            String sn,
            long startTime,
            long endTime,
            int pageindex);

    /**
     * Adds a source type to the basic form, without paging arguments.
     */
    Observable<List<DeviceHistoryInfo>> getDeviceHistoryFiltered(
            String sn,
            long startTime,
            long endTime,
            List<String> alerts,
            boolean isSearchAsc,
            String sourceType);

    /**
     * The widest variant: the paged form plus a keyword.
     */
    Observable<List<DeviceHistoryInfo>> getDeviceHistoryDetailed(
            String sn,
            long startTime,
            long endTime,
            List<String> alerts,
            boolean isSearchAsc,
            String sourceType,
            String property,
            String value,
            String keyword,
            int pageindex,
            int pagesize);

    Observable<LockTemporaryPassword> updateLockTemporaryPassword(
            String sn,
            String key,
            LockTemporaryPassword lockTemporaryPassword);

    /**
     * Serial, time range, alert list and sort direction, with no paging.
     */
    Observable<List<DeviceHistoryInfo>> getDeviceHistoryBasic(
            String sn,
            long startTime,
            long endTime,
            List<String> alerts,
            boolean isSearchAsc);

    Observable<List<LockUser>> getLockUsers(String sn);

    Observable<SmWrapperDevicePropertiesEntity> getDeviceProperties(
            String sn, String withparams);

    Observable<SmWrapperDeviceTypeEntity> getDeviceTypeInfo(String sn);


    Observable<SmBaseEntity> sendParamList(
            String sn,
            List<Param> params
    );

    /**
     * Keyed by a mac argument, unlike updateLockTemporaryPassword, which takes a serial and a key.
     */
    Observable<List<LockTemporaryPassword>> getLockTemporaryPasswords(String mac);

    Observable<List<SmartHomeDevice>> getSmartHomeDevices(String sn);

    Observable<SmBaseEntity> postRequestBody(String sn, RequestBody body);

    /**
     * The only delete operation here, identified by a camera id rather than a serial.
     */
    Observable<SmBaseEntity> deleteDevice(String ipCameraId);

    Observable<SmBaseEntity> updateDeviceStatus(String id, int isnewip);
}
