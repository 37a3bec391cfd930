/*
 * Locates and loads the per-brand XML descriptions of devices, setup guides and control screens,
 * and starts the lookups that may refresh them. Each request method resolves the brand from the
 * device type id through SmartHomeDeviceManager. It then hands a DeviceInfoCallback,
 * GuideInfoCallback or ControlInfoCallback to AppInfoManager, and those callbacks call
 * isUpdateRequired and, after any download, the load methods here. Every load and version check
 * reads the file in DownloadCache's download directory when it exists, and otherwise falls back to
 * a same-named file under a relative folder.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.http.model.listener.DeviceModelListener;
import com.evrerel.universalapp.smarthome.http.model.listener.GuideModelListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.util.ConfigLoader;
import com.evrerel.universalapp.smarthome.util.appupdate.DownloadCache;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;

public class ModelManager {

    /**
     * Shared by the callback classes in this package for their debug output.
     */
    public static final Logger2 logger = Logger2.getLogger("SmartHomeDeviceManagerXML");

    /**
     * Held in a static field and filled by getInstance; the public constructor still allows other
     * instances to be made.
     */
    public static ModelManager instance;

    public ModelManager() {
    }

    /**
     * Creates the instance lazily; the second null check under the lock keeps two threads that
     * both saw null from each building one.
     */
    public static ModelManager getInstance() {
        if (instance == null) {
            synchronized (ModelManager.class) {
                if (null == instance) {
                    instance = new ModelManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求并获取设备参数信息
     *
     * @param deviceTypeId 设备type_id
     * @param listener     回调
     */
    public void requestDeviceModel(final String deviceTypeId, final DeviceModelListener listener) {
        final SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
        String brand = smartHomeDeviceManager.getBrandId(deviceTypeId);// 厂商名称
        // Without a brand no app info can be queried, so the listener gets null straight away.
        if (TextUtils.isEmpty(brand)) {
            if (listener != null) {
                listener.getDeviceModel(null);
            }
            return;
        }
        String brandName = brand;
        // The result arrives asynchronously through DeviceInfoCallback, which later calls
        // isUpdateRequired and loadDeviceModel.
        AppInfoManager.getInstance().queryByCompanyId(brandName, new DeviceInfoCallback(this, brandName, listener, deviceTypeId));
    }

    /**
     * 请求并获取配置界面
     *
     * @param deviceTypeId 设备type_id
     * @param actionResult 动作结果
     * @param listener     回调
     */
    public void requestGuideModel(final String deviceTypeId, final ActionResultListener actionResult, final GuideModelListener listener) {
        final SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
        String brand = smartHomeDeviceManager.getBrandId(deviceTypeId);// 厂商名称
        logger.debug("zhangsan brand=" + brand);
        // The model listener receives null before the action listener gets code 11, and no query
        // is made.
        if (TextUtils.isEmpty(brand)) {
            if (listener != null) {
                listener.getGuideModel(null);
            }

            if (actionResult != null) {
                actionResult.onResult(11);
            }
            return;
        }
        String brandName = brand;
        // Code 6 is reported before the query starts, so it comes before the 1, 2 or 7 that
        // GuideInfoCallback reports.
        if (actionResult != null) {
            actionResult.onResult(6);
        }
        AppInfoManager.getInstance()
                .queryByCompanyId(
                        brandName,
                        new GuideInfoCallback(this, brandName, actionResult, listener, deviceTypeId)
                );
    }

    /**
     * 请求并获取控制界面
     *
     * @param deviceTypeId 设备type_id
     * @param actionResult 动作结果
     * @param listener     回调
     */
    public void requestControlModel(final String deviceTypeId, final ControlModelListener listener, final ActionResultListener actionResult) {
        // Follows the same sequence as requestGuideModel, with the model-listener and
        // action-listener parameters in the opposite order.
        final SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
        String brand = smartHomeDeviceManager.getBrandId(deviceTypeId);// 厂商名称
        if (TextUtils.isEmpty(brand)) {
            logger.debug("zhangsan deviceTypeId为 " + deviceTypeId + "brand  is null");
            if (listener != null) {
                listener.getControlModel(null);
            }

            if (actionResult != null) {
                actionResult.onResult(11);
            }
            return;
        }
        String brandName = brand;

        if (actionResult != null) {
            actionResult.onResult(6);
        }
        AppInfoManager.getInstance()
                .queryByCompanyId(
                        brandName,
                        new ControlInfoCallback(this, brandName, actionResult, listener, deviceTypeId)
                );
    }

    /**
     * Returns true when the reported version is strictly greater than the version of the local
     * <brand>.xml: a local 1.2 and a reported 1.3 give true, and equal versions give false. The
     * guide and control callbacks also check this file, not their _guide or _control files.
     */
    public final boolean isUpdateRequired(String brandName, double currentVersion) {
        String fileName = DownloadCache.getDownloadDir() + "/" + brandName + ".xml";
        logger.debug("zhangsan deviceTypeId为 isNeedUpdate fileName = " + fileName);
        boolean needUpdate;
        double version;
        File file = new File(fileName);
        // A downloaded copy takes precedence; ConfigLoader is passed 1 or 2 depending on which
        // path is read.
        if (file.exists()) {
            version = ConfigLoader.getXmlVersion(fileName, 1);
        } else {
            String newName = "devices/" + brandName + ".xml";
            version = ConfigLoader.getXmlVersion(newName, 2);
        }
        logger.debug("zhangsan deviceTypeId为 version=" + version);
        needUpdate = version < currentVersion;
        return needUpdate;
    }

    /**
     * 获取本地设备参数信息
     *
     * @param deviceTypeId 设备type_id
     * @return DeviceModel
     */
    public DeviceModel getDeviceModel(final String deviceTypeId) {
        // Makes the same file choice as loadDeviceModel, but the brand comes from
        // SmartHomeDeviceManager, and neither a "-1" brand nor an empty deviceTypeId is rejected
        // here.
        final SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
        String brand = smartHomeDeviceManager.getBrandId(deviceTypeId);
        if (TextUtils.isEmpty(brand)) {
            return null;
        }
        String brandName = brand;// 厂商名称
        String fileName = DownloadCache.getDownloadDir() + "/" + brandName + ".xml";
        File file = new File(fileName);
        if (file.exists()) {
            return ConfigLoader.getDeviceModel(deviceTypeId, fileName, 1);
        } else {
            String newName = "devices/" + brandName + ".xml";
            return ConfigLoader.getDeviceModel(deviceTypeId, newName, 2);
        }
    }

    /**
     * 获取本地设备参数信息
     *
     * @param brandName    品牌名称
     * @param deviceTypeId 设备type_id
     * @return DeviceModel
     */
    public final DeviceModel loadDeviceModel(String brandName, String deviceTypeId) {
        // A brand of "-1" is rejected like an empty one, and a warning is logged before null is
        // returned.
        if (TextUtils.isEmpty(brandName) || "-1".equals(brandName) || TextUtils.isEmpty(deviceTypeId)) {
            logger.warn("设备厂商名称为" + brandName + "；deviceTypeId为" + deviceTypeId);
            return null;
        }
        String fileName = DownloadCache.getDownloadDir() + "/" + brandName + ".xml";
        File file = new File(fileName);
        logger.debug("zhangsan deviceTypeId为 fileName = " + fileName);
        if (file.exists()) {
            return ConfigLoader.getDeviceModel(deviceTypeId, fileName, 1);
        } else {
            String newName = "devices/" + brandName + ".xml";
            return ConfigLoader.getDeviceModel(deviceTypeId, newName, 2);
        }
    }

    /**
     * 获取本地配置
     *
     * @param deviceTypeId 设备type_id
     */
    public GuideModel getGuideModel(final String deviceTypeId) {
        final SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
        String brand = smartHomeDeviceManager.getBrandId(deviceTypeId);
        // If the lookup gives an empty brand, loadGuideModel logs a warning and returns null.
        return loadGuideModel(brand, deviceTypeId);
    }

    /**
     * 获取本地配置
     *
     * @param brandName    品牌名称
     * @param deviceTypeId 设备type_id
     */
    public final GuideModel loadGuideModel(String brandName, String deviceTypeId) {
        if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(deviceTypeId)) {
            logger.warn("设备厂商名称为" + brandName + "；deviceTypeId为" + deviceTypeId);
            return null;
        }

        // Guide data lives in <brand>_guide.xml: for brand "abc" this reads abc_guide.xml in the
        // download directory, or else deviceguide/abc_guide.xml.
        String fileName = DownloadCache.getDownloadDir() + "/" + brandName + "_guide.xml";
        File file = new File(fileName);
        if (file.exists()) {
            return ConfigLoader.getGuideModel(deviceTypeId, fileName, 1);
        } else {
            String newName = "deviceguide/" + brandName + "_guide.xml";
            return ConfigLoader.getGuideModel(deviceTypeId, newName, 2);
        }
    }

    /**
     * 获取本地控制界面
     *
     * @param deviceTypeId 设备type_id
     */
    public ControlModel getControlModel(final String deviceTypeId) {
        final SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
        String brand = smartHomeDeviceManager.getBrandId(deviceTypeId);
        // An empty brand makes loadControlModel return null after a warning.
        return loadControlModel(brand, deviceTypeId);
    }

    /**
     * 获取本地控制界面
     *
     * @param brandName    品牌名称
     * @param deviceTypeId 设备type_id
     */
    public final ControlModel loadControlModel(String brandName, String deviceTypeId) {
        // Unlike loadDeviceModel, this check lets a "-1" brand through.
        if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(deviceTypeId)) {
            logger.warn("设备厂商名称为" + brandName + "；deviceTypeId为" + deviceTypeId);
            return null;
        }

        // Control data lives in <brand>_control.xml, and devicecontrol/<brand>_control.xml is used
        // when no downloaded copy exists.
        String fileName = DownloadCache.getDownloadDir() + "/" + brandName + "_control.xml";
        File file = new File(fileName);
        if (file.exists()) {
            return ConfigLoader.getControlModel(deviceTypeId, fileName, 1);
        } else {
            String newName = "devicecontrol/" + brandName + "_control.xml";
            return ConfigLoader.getControlModel(deviceTypeId, newName, 2);
        }
    }

}
