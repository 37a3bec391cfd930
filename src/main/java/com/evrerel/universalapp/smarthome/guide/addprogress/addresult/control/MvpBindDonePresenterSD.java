/*
 * Serves the bind-done screen for cameras known to SDIotManager. It looks a camera up by id and,
 * where needed, falls back to fetching the device list, then renames the camera, puts it into a
 * room or a new room, and proposes a default name. Home-side device ids are built from the camera
 * MAC as "cmcc-<type>-<mac>", or as "CMCC-<type>-<mac>" when the guide model's extra param is
 * "API_KEY". deviceNewId is set by changeDeviceRoom or by the fetch path of changeDeviceName, and
 * it is the id that SmartHomeDeviceManager renames. onStart loads the camera list that these
 * lookups read.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.hemu.data.manager.DeviceListManager;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.IFishEyeBindDoneView;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MvpBindDonePresenterSD implements IFishEyeBindDonePresenter {

    private IFishEyeBindDoneView bindDoneView;
    private String mDeviceId;
    /**
     * Decided once in the constructor: true picks the upper-case "CMCC-" prefix. setGuideModel
     * does not update it.
     */
    private boolean isUpper = false;
    private GuideModel guideModel;
    private CompositeDisposable mDisposable;
    /**
     * Shared between methods: changeDeviceRoom and the fetch path of changeDeviceName set it, and
     * the private rename sends it to SmartHomeDeviceManager. An empty MAC makes it "".
     */
    private String deviceNewId;
    private String deviceTypeid;
    /**
     * Maximum name length, checked only on the fetch path of changeDeviceName.
     */
    private int nameLength = 30;

    public MvpBindDonePresenterSD(IFishEyeBindDoneView bindDoneView, String deviceId, String deviceTypeid) {
        this.bindDoneView = bindDoneView;
        mDeviceId = deviceId;
        this.deviceTypeid = deviceTypeid;
        // A missing guide model leaves isUpper false, so the lower-case prefix is used.
        guideModel = SmartHomeDeviceManager.getInstance().getGuideModel(this.deviceTypeid);
        if (guideModel != null) {
            if ("API_KEY".equals(guideModel.getSendExtraParam())) {
                isUpper = true;
            }
        }
    }

    @Override
    public void launch(String deviceId, Activity activity, SmCallBackListener listener) {
        Logger2.getLogger("BIND_DONE_SD").d("..." + deviceId);
        // An empty id fails at once, without any lookup.
        if (TextUtils.isEmpty(deviceId)) {
            listener.onFailure("camera_bind_failed", "");
            return;
        }

        // A cached camera succeeds straight away. Otherwise the fetched list is searched by source
        // id, and the listener gets exactly one success or failure.
        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        if (cameraInfo != null) {
            listener.onSuccess("camera_bind_successfully", cameraInfo);
        } else {
              DeviceListManager.getInstance().fetchDeviceList(new DeviceListListener<CameraInfo>() {
                    @Override
                    public void onDeviceListChanged(List<CameraInfo> deviceList) {
                        if (deviceList != null) {
                            for (CameraInfo info : deviceList) {
                                if (deviceId.equals(info.getSrcId())) {
                                    listener.onSuccess("camera_bind_successfully", info);
                                    return;
                                }
                            }
                        }
                        listener.onFailure("camera_bind_failed", "");
                    }
                });
        }
    }

    @Override
    public Observable<String> changeDeviceId(final String deviceId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String mac = "";
                // An empty id emits "" and completes. A cached camera emits its serial number.
                if (TextUtils.isEmpty(deviceId)) {
                    e.onNext(mac);
                    e.onComplete();
                    return;
                }
                CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
                if (cameraInfo == null) {
                    return;
                }
                mac = cameraInfo.getSerialNumber();
                e.onNext(mac);
                e.onComplete();

            }
        });
    }

    /**
     * Sends the new title to SDIotManager using the camera's source id. On success it updates the
     * camera object and the DeviceManager record keyed by serial number; on failure it shows a
     * toast. The SmartHomeDeviceManager rename does not wait for that result and uses whatever
     * deviceNewId was last set.
     */
    private void changeDeviceName(final CameraInfo camera, final String deviceId, final String deviceName) {
        if (camera == null) {
            return;
        }
        SDIotManager.getInstance().setTitle(bindDoneView,
                camera.getSrcId(), deviceName, false, new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (camera != null) {
                            camera.setName(deviceName);
                        }
                        BindedDeviceModel bindedDeviceModel = DeviceManager.getInstance().getDeviceById(camera.getSerialNumber());
                        if (bindedDeviceModel != null) {
                            bindedDeviceModel.setDeviceName(deviceName);
                            DeviceManager.getInstance().updateDevice(bindedDeviceModel);
                        }
                    }

                    @Override
                    public void fail(int errCode, String errMessage) {
                        ToastUtil2.showInfoRes(R.string.hekanhu_request_error);
                    }
                });
        new DeviceInfoWrapper<CameraInfo>().setData(camera);
        SmartHomeDeviceManager.getInstance().renameDevice(deviceNewId, deviceName, false);

    }

    @Override
    public void changeDeviceName(final String deviceId, final String deviceName) {
        // The cached path renames without the length check and without setting deviceNewId.
        final CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        if (cameraInfo != null) {
            changeDeviceName(cameraInfo, deviceId, deviceName);
        }else{
            DeviceListManager.getInstance().fetchDeviceList(new DeviceListListener<CameraInfo>() {
                @Override
                public void onDeviceListChanged(List deviceList) {
                    if (deviceList != null) {
                        // The device list is only tested for null; the camera is then looked up
                        // again in SDIotManager, and an unknown camera stops silently.
                        final CameraInfo camera = SDIotManager.getInstance().getCameraInfo(deviceId);
                        if (camera == null) {
                            return;
                        }
                        DeviceInfoWrapper<CameraInfo> cameraInfoWrapper = new DeviceInfoWrapper<>();
                        cameraInfoWrapper.setData(camera);

                        deviceNewId = isUpper == true ? getIotDeviceIdWithAPikey(cameraInfoWrapper.getDeviceMac()) : getIotDeviceId(cameraInfoWrapper.getDeviceMac());
                        // Accepts 1 to 30 characters, so a 31-character name only shows the regex
                        // error toast.
                        if (!TextUtils.isEmpty(deviceName) && deviceName.length() <= nameLength) {
                            changeDeviceName(camera, deviceId, deviceName);
                        } else {
                            ToastUtil2.showInfoRes(R.string.hekanhu_regex_error);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void changeDeviceRoom(String deviceId, int roomId, RoomDevicesManager.RoomActionCallback listener) {
        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        if (cameraInfo != null) {
            DeviceInfoWrapper<CameraInfo> cameraInfoWrapper = new DeviceInfoWrapper<>();
            cameraInfoWrapper.setData(cameraInfo);
            // The wrapper's id must equal the requested id; otherwise the call falls through to
            // failure with code -1.
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals((cameraInfoWrapper.getId()))) {
                deviceNewId = isUpper == true ? getIotDeviceIdWithAPikey(cameraInfoWrapper.getDeviceMac()) : getIotDeviceId(cameraInfoWrapper.getDeviceMac());
                // A device unknown to SmartHomeDeviceManager is first registered with only its
                // derived id and the numeric type id, and then it is added to the room.
                if (!SmartHomeDeviceManager.getInstance().containsDevice(deviceNewId)) {
                    SmartHomeDevice device = new SmartHomeDevice();
                    device.setId(deviceNewId);
                    device.setDeviceTypeId(Integer.parseInt(deviceTypeid));
                    SmartHomeDeviceManager.getInstance().addDevice(device);
                }
                RoomDevicesManager.getInstance().addDeviceToRoom(roomId, deviceNewId, listener, bindDoneView);
                return;
            }


        }
        // Reached when the camera is not cached or its id does not match.
        listener.onFailed(-1, "");
    }

    @Override
    public void calName(Context context, String name) {
        bindDoneView.onNameCal(defaultName(context, deviceTypeid, name));
    }

    /**
     * The default name of a new device of the type: the first numbered form of the name that no
     * device of the user holds as its description.
     */
    static String defaultName(Context context, String deviceTypeid, String name) {
        // Gathers every device description that starts with name; these are the names the
        // numbering must avoid.
        List<String> list = new ArrayList<>();
        SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
        SmartHomeDevice smartHomeDevice = null;
        List<SmartHomeDevice> deviceList = smartHomeDeviceManager.getAllDevices();
        for (int i = 0; i < deviceList.size(); i++) {

            smartHomeDevice = deviceList.get(i);
            if (smartHomeDevice.getDesc().startsWith(name)) {
                list.add(smartHomeDevice.getDesc());
            }
        }
        return getName(context, list, 1, name, deviceTypeid);
    }

    private static String getName(Context context, List<String> list, int index, String name, String deviceTypeid) {
        // The candidate is the resource string formatted with name, followed by the index. If that
        // form plus "1" and plus "2" are taken, the recursion returns the form plus "3". A
        // candidate over 15 characters switches to the brand-and-type naming.
        String newName = context.getString(R.string.hardware_hemu_guide_camera_no_name, name) + index;
        if (newName.length() > 15) {
            return getNameByBandAndType(context, list, name, deviceTypeid);
        }
        return list.contains(newName) ? getName(context, list, index + 1, name, deviceTypeid) : newName;
    }

    /**
     * 通过brand和type获得名字
     *
     * @param context
     * @param list
     * @param name
     * @return
     */
    private static String getNameByBandAndType(Context context, List<String> list, String name, String deviceTypeid) {
        // Both lookups parse deviceTypeid as an int. The sub-category codes only choose which
        // string resource follows the brand name; with no brand, no type or no matching code, the
        // given name is kept.
        SmartHomeDeviceBrand brand = DeviceTypeCache.getInstance().getBrandAt(Integer.parseInt(deviceTypeid));
        SmartHomeDeviceType type = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(deviceTypeid));
        int j = 1;
        if (brand != null && type != null) {
            if (SmartHomeDeviceUtil.isSubCategoryIn(type, "32")) {
                name = brand.getBrandName() + context.getString(R.string.hardware_hemu_guide_maoyan_name);
            } else if (SmartHomeDeviceUtil.isSubCategoryIn(type, "33")) {
                name = brand.getBrandName() + context.getString(R.string.hardware_hemu_guide_doorbell_name);
            } else if (SmartHomeDeviceUtil.isSubCategoryIn(type, "13")) {
                name = brand.getBrandName() + context.getString(R.string.hardware_hemu_guide_camera_name);
            }
        }
        // Appends the smallest j from 1 up that is not taken, so if "name1" is taken the result is
        // "name2". This path has no length limit.
        while (list.contains(name + j)) {
            j = j + 1;
        }
        return name + j;

    }

    /**
     * mac地址
     *
     * @param mac
     * @return
     */
    private String getIotDeviceId(String mac) {
        // An empty MAC gives "", so callers store "" as the device id.
        if (TextUtils.isEmpty(mac)) {
            return "";
        } else {
            return "cmcc-" + deviceTypeid + "-" + mac;
        }
    }

    /**
     * mac地址
     *
     * @param mac
     * @return
     */
    private String getIotDeviceIdWithAPikey(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        } else {
            // Same form as getIotDeviceId, but with the upper-case prefix.
            return "CMCC-" + deviceTypeid + "-" + mac;
        }
    }

    @Override
    public void addDeviceRoom(String deviceId, String name, String describe,
                              RoomDevicesManager.RoomActionCallback listener) {

        // An empty deviceId creates the room with this list left empty.
        List<String> bindedDevices = new ArrayList<>();
        // An empty deviceId creates the room with no devices. An unknown camera or an id mismatch
        // fails the listener without creating a room.
        if (!TextUtils.isEmpty(deviceId)) {
            CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
            if (cameraInfo == null) {
                listener.onFailed(-1, "");
                return;
            }
            DeviceInfoWrapper<CameraInfo> cameraInfoWrapper = new DeviceInfoWrapper<>();
            cameraInfoWrapper.setData(cameraInfo);
            if (TextUtils.isEmpty(deviceId) || !deviceId.equals((cameraInfoWrapper.getId()))) {
                listener.onFailed(-1, "");
                return;
            }
            // Checks the current guideModel rather than isUpper, so a model set through
            // setGuideModel changes the prefix here only.
            bindedDevices.add(guideModel != null && "API_KEY".equals(guideModel.getSendExtraParam()) == true ? getIotDeviceIdWithAPikey(cameraInfoWrapper.getDeviceMac()) : getIotDeviceId(cameraInfoWrapper.getDeviceMac()));
        }
        // The room is created with name and describe as given, passing the collected id list, the
        // listener and the view.
        RoomDevicesManager.getInstance().addRoom(name, describe, bindedDevices, listener, bindDoneView);
    }

    @Override
    public GuideModel getGuideModel() {
        return guideModel;
    }

    public void setGuideModel(GuideModel guideModel) {
        // Changes what getGuideModel and addDeviceRoom see; isUpper stays as the constructor set
        // it.
        this.guideModel = guideModel;
    }



    @Override
    public void onStart() {
        // Loads the camera list that SDIotManager.getCameraInfo lookups in this class read.
        SDIotManager.getInstance().loadCameraList();
    }

    @Override
    public void onStop() {

    }
}
