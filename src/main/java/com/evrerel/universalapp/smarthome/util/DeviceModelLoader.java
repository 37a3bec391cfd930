/*
 * Parses device description XML, read from app assets or a file path, into DeviceModel objects
 * that hold XmlProperty lists, each with AllowedValue entries and a value range. Both loaders walk
 * the document with one XmlPullParser and keep cursors to the current property and current value,
 * so leaf tags such as name, minimum or content attach to the most recently opened element.
 * loadDeviceModelList creates one model per device tag and stops creating them after a keyword
 * match. For a subDeviceXml tag it calls loadDeviceModelFromXml to merge a second file into the
 * current model. Each method returns null when reading or parsing throws, and closes its stream in
 * every case.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.AllowedValueRange;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 读取设备模型文件的工具类，包含设备xml模板和插件xml模板。
 */

public class DeviceModelLoader {
    /**
     * Process-wide public map from a string key to DeviceModel; HashMap is not synchronized, so
     * callers on different threads must coordinate access themselves.
     */
    public static final Map<String, DeviceModel> deviceModelCache = new HashMap<String, DeviceModel>();

    /**
     * 读取插件模型描述文件的信息。
     *
     * @param deviceModel 需要填充的model.
     * @param path        插件描述文件路径.
     * @param flag        读取标识符, 2为从assets目录读取(devices/路径.xml),其他为从文件路径读取
     * @return 返回填充后的model, 读取出错时返回null.
     */
    public static DeviceModel loadDeviceModelFromXml(DeviceModel deviceModel, String path, int flag) {
        // An empty path or null model is not an error: the given model, possibly null, is returned
        // untouched, so the subDeviceXml caller below keeps its model in that case.
        if (TextUtils.isEmpty(path) || deviceModel == null) {
            return deviceModel;
        }

        // Cursors to the last property and value opened; because END_TAG events are ignored, a
        // leaf tag attaches to the last one opened even after its element has closed, and is
        // skipped only before the first one.
        XmlProperty xmlProperty = null;
        AllowedValue value = null;

        InputStream inputStream = null;
        try {
            // Flag 2 maps a bare name to an asset, so path light opens devices/light.xml; any
            // other flag treats path as a file system path.
            if (flag == 2) {
                inputStream = AppContextHolder.getInstance().getAppContext().getResources().getAssets().open("devices/" + path + ".xml");
            } else {
                inputStream = new FileInputStream(path);
            }
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, "UTF-8");
            int eventType = pullParser.getEventType();
            // Only START_TAG events do work; text and end events fall through, and leaf values are
            // pulled with nextText, which also moves the parser to the matching end tag.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        switch (pullParser.getName()) {
                            case "device":
                                // A device tag replaces the property list, so properties already
                                // on the passed-in model are dropped and only this file's
                                // properties remain.
                                deviceModel.setPropertys(new ArrayList<XmlProperty>());
                                break;

                            case "deviceTypeId": {
                                String ret = pullParser.nextText();
                                // Blank text does not overwrite a value already on the model; the
                                // same rule holds for deviceName, deviceFactory and deviceType, so
                                // this file only replaces fields it actually provides.
                                if (!TextUtils.isEmpty(ret)) {
                                    deviceModel.setDeviceTypeId(ret);
                                }
                                break;
                            }
                            case "deviceName": {
                                String ret = pullParser.nextText();
                                if (!TextUtils.isEmpty(ret)) {
                                    deviceModel.setDeviceName(ret);
                                }
                                break;
                            }
                            case "isParent": {
                                // Only a true value can change the model: if the model is already
                                // a parent it stays one, so a model that is true plus text false
                                // stays true. parseBoolean gives true only for the text true in
                                // any letter case.
                                boolean isParent = Boolean.parseBoolean(pullParser.nextText());
                                if (!deviceModel.isParent()) {
                                    deviceModel.setParent(isParent);
                                }
                                break;
                            }
                            case "deviceFactory": {
                                String ret = pullParser.nextText();
                                if (!TextUtils.isEmpty(ret)) {
                                    deviceModel.setDeviceFactorty(ret);
                                }
                                break;
                            }
                            case "deviceType": {
                                String ret = pullParser.nextText();
                                if (!TextUtils.isEmpty(ret)) {
                                    deviceModel.setDeviceType(ret);
                                }
                                break;
                            }
                            // Unlike the fields above, buyLink and parentDeviceTypeId are
                            // overwritten even by empty text.
                            case "buyLink":
                                deviceModel.setBuyLink(pullParser.nextText());
                                break;
                            case "parentDeviceTypeId":
                                deviceModel.setParentDeviceTypeId(pullParser.nextText());
                                break;
                            // Each property tag starts an XmlProperty with an empty value list and
                            // range, so later minimum, maximum and value tags can add to them
                            // directly. It is appended at once, in document order. This needs the
                            // model's property list to exist, from a device tag or from the
                            // caller; otherwise the exception path returns null.
                            case "property":
                                xmlProperty = new XmlProperty();
                                xmlProperty.setValues(new ArrayList<AllowedValue>());
                                xmlProperty.setValueRange(new AllowedValueRange());
                                deviceModel.getPropertys().add(xmlProperty);
                                break;

                            case "name":
                                if (xmlProperty != null)
                                    xmlProperty.setName(pullParser.nextText());
                                break;
                            case "index":
                                if (xmlProperty != null)
                                    xmlProperty.setIndex(pullParser.nextText());
                                break;
                            case "description":
                                if (xmlProperty != null)
                                    xmlProperty.setDescription(pullParser.nextText());
                                break;
                            // Any text other than true, in any letter case, including empty text,
                            // parses to false.
                            case "settable":
                                if (xmlProperty != null)
                                    xmlProperty.setSettable(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "controllable":
                                if (xmlProperty != null)
                                    xmlProperty.setControllable(Boolean.parseBoolean(pullParser.nextText()));
                                break;

                            case "instantSwitch":
                                if (xmlProperty != null)
                                    xmlProperty.setInstantSwitch(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "instantProtect":
                                if (xmlProperty != null)
                                    xmlProperty.setInstantProtect(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "isHistory":
                                if (xmlProperty != null)
                                    xmlProperty.setHistory(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "dataType":
                                if (xmlProperty != null)
                                    xmlProperty.setDataType(pullParser.nextText());
                                break;
                            case "accuracy":
                                if (xmlProperty != null)
                                    xmlProperty.setAccuracy(pullParser.nextText());
                                break;
                            case "isShowDes":
                                if (xmlProperty != null)
                                    xmlProperty.setShowDes(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "valueDesc":
                                if (xmlProperty != null)
                                    xmlProperty.setValueDesc(pullParser.nextText());
                                break;
                            case "unit":
                                if (xmlProperty != null)
                                    xmlProperty.setUnit(pullParser.nextText());
                                break;

                            // minimum and maximum are stored as raw strings on the current
                            // property's range, with no numeric check here.
                            case "minimum":
                                if (xmlProperty != null) {
                                    xmlProperty.getValueRange().setMinimum(pullParser.nextText());
                                }
                                break;

                            case "maximum":
                                if (xmlProperty != null) {
                                    xmlProperty.getValueRange().setMaximum(pullParser.nextText());
                                }
                                break;

                            // A value tag always moves the value cursor to a new AllowedValue, but
                            // attaches it only when a property has been opened; otherwise its
                            // content and desc are filled in yet reach no model.
                            case "value":
                                value = new AllowedValue();
                                if (xmlProperty != null) {
                                    xmlProperty.getValues().add(value);
                                }
                                break;

                            // content and desc go to the object from the latest value tag.
                            case "content":
                                if (value != null) {
                                    value.setContent(pullParser.nextText());
                                }
                                break;

                            case "desc":
                                if (value != null) {
                                    value.setDesc(pullParser.nextText());
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }
                // For leaf tags nextText has already reached the end tag, so this moves on to the
                // event after it.
                eventType = pullParser.next();
            }

        } catch (Exception e) {
            // Any failure, such as a missing asset or file, malformed XML or a missing property
            // list, returns null. The passed-in model may already be partly filled by then.
            e.printStackTrace();
            return null;
        } finally {
            // Runs whether parsing succeeded or failed; the stream is still null if opening it
            // threw.
            closeQuietly(inputStream);
        }


        // The same instance that was passed in, filled in place.
        return deviceModel;
    }

    /**
     * 读取设备模型列表。
     * 当设备的deviceTypeId等于keyword或deviceName包含keyword(忽略大小写)时视为找到,
     * 找到后不再创建新的设备; loadSub为false时在下一个device标签处停止解析。
     *
     * @return 设备模型列表, 路径为空或读取出错时返回null.
     */
    public static ArrayList<DeviceModel> loadDeviceModelList(String keyword, String path, int flag, boolean loadSub) {
        // Unlike loadDeviceModelFromXml, an empty path gives null rather than an unchanged input.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // found turns true when the current device matches keyword; finished marks that another
        // device tag was reached after the match.
        boolean found = false;
        boolean finished = false;
        // Models are added as soon as their device tag is seen, so the list keeps document order
        // and the matching model, if any, is the last entry.
        ArrayList<DeviceModel> deviceModels = new ArrayList<DeviceModel>();
        InputStream inputStream = null;
        try {
            // Device-level and property tags need a current device, and property leaf tags need a
            // current property, so tags before the first device tag are ignored.
            DeviceModel deviceModel = null;
            XmlProperty xmlProperty = null;
            AllowedValue value = null;
            // Here flag 2 opens path inside assets exactly as given, with no devices/ prefix or
            // .xml suffix; the subDeviceXml call below uses the prefixed form.
            if (flag == 2) {
                inputStream = AppContextHolder.getInstance().getAppContext().getResources().getAssets().open(path);
            } else {
                inputStream = new FileInputStream(path);
            }
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        switch (pullParser.getName()) {
                            case "device":
                                // After a match, the next device tag only sets finished and
                                // creates no model.
                                if (found) {
                                    finished = true;
                                } else {
                                    deviceModel = new DeviceModel();
                                    deviceModel.setPropertys(new ArrayList<XmlProperty>());
                                    deviceModels.add(deviceModel);
                                }
                                break;

                            case "deviceTypeId": {
                                if (deviceModel != null) {
                                    String ret = pullParser.nextText();
                                    // Stored even when empty, unlike in loadDeviceModelFromXml.
                                    deviceModel.setDeviceTypeId(ret);
                                    // deviceTypeId must equal keyword exactly, case included:
                                    // keyword A1 matches A1 but not a1. An empty keyword never
                                    // matches, so every device is then loaded.
                                    if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(ret) && ret.equals(keyword)) {

                                        found = true;
                                    }
                                }
                                break;
                            }
                            case "deviceName": {
                                if (deviceModel != null) {
                                    String ret = pullParser.nextText();
                                    deviceModel.setDeviceName(ret);
                                    // deviceName matches by case-insensitive substring: keyword
                                    // lamp and name Desk Lamp become LAMP and DESK LAMP, which
                                    // contains it, so found is set.
                                    if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(ret) && ret.toUpperCase().contains(keyword.toUpperCase())) {
                                        found = true;
                                    }
                                }
                                break;
                            }

                            case "isParent":
                                if (deviceModel != null)
                                    deviceModel.setParent(Boolean.parseBoolean(pullParser.nextText()));
                                break;

                            case "deviceFactory":
                                if (deviceModel != null)
                                    deviceModel.setDeviceFactorty(pullParser.nextText());
                                break;
                            case "deviceType":
                                if (deviceModel != null)
                                    deviceModel.setDeviceType(pullParser.nextText());
                                break;
                            case "buyLink":
                                if (deviceModel != null)
                                    deviceModel.setBuyLink(pullParser.nextText());
                                break;
                            case "parentDeviceTypeId":
                                if (deviceModel != null)
                                    deviceModel.setParentDeviceTypeId(pullParser.nextText());
                                break;
                            // The tag text names a second file, read with the same flag
                            // (devices/<name>.xml for flag 2) and merged into the current model,
                            // whose property list it replaces. If that read fails, null is
                            // assigned here, so the rest of this device's tags are skipped while
                            // the model stays in the list.
                            case "subDeviceXml":
                                if (deviceModel != null) {
                                    deviceModel = loadDeviceModelFromXml(deviceModel, pullParser.nextText(), flag);

                                }
                                break;
                            // The new property is appended to the current device's list, which its
                            // device tag created.
                            case "property":
                                if (deviceModel != null) {
                                    xmlProperty = new XmlProperty();
                                    xmlProperty.setValues(new ArrayList<AllowedValue>());
                                    xmlProperty.setValueRange(new AllowedValueRange());
                                    deviceModel.getPropertys().add(xmlProperty);
                                }
                                break;

                            case "name":
                                if (xmlProperty != null)
                                    xmlProperty.setName(pullParser.nextText());
                                break;
                            case "index":
                                if (xmlProperty != null)
                                    xmlProperty.setIndex(pullParser.nextText());
                                break;
                            case "description":
                                if (xmlProperty != null)
                                    xmlProperty.setDescription(pullParser.nextText());
                                break;
                            // servicePhone, relatedProperty, code and propertyType are read only
                            // by this loader, not by loadDeviceModelFromXml.
                            case "servicePhone":
                                if (xmlProperty != null)
                                    xmlProperty.setServicePhone(pullParser.nextText());
                                break;
                            case "settable":
                                if (xmlProperty != null)
                                    xmlProperty.setSettable(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "controllable":
                                if (xmlProperty != null)
                                    xmlProperty.setControllable(Boolean.parseBoolean(pullParser.nextText()));
                                break;

                            case "instantSwitch":
                                if (xmlProperty != null)
                                    xmlProperty.setInstantSwitch(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "instantProtect":
                                if (xmlProperty != null)
                                    xmlProperty.setInstantProtect(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "isHistory":
                                if (xmlProperty != null)
                                    xmlProperty.setHistory(Boolean.parseBoolean(pullParser.nextText()));
                                break;

                            case "relatedProperty":
                                if (xmlProperty != null)
                                    xmlProperty.setRelatedProperty(pullParser.nextText());
                                break;

                            case "dataType":
                                if (xmlProperty != null)
                                    xmlProperty.setDataType(pullParser.nextText());
                                break;
                            case "accuracy":
                                if (xmlProperty != null)
                                    xmlProperty.setAccuracy(pullParser.nextText());
                                break;
                            case "isShowDes":
                                if (xmlProperty != null)
                                    xmlProperty.setShowDes(Boolean.parseBoolean(pullParser.nextText()));
                                break;
                            case "valueDesc":
                                if (xmlProperty != null)
                                    xmlProperty.setValueDesc(pullParser.nextText());
                                break;
                            case "unit":
                                if (xmlProperty != null)
                                    xmlProperty.setUnit(pullParser.nextText());
                                break;

                            case "minimum":
                                if (xmlProperty != null) {
                                    xmlProperty.getValueRange().setMinimum(pullParser.nextText());
                                }
                                break;

                            case "maximum":
                                if (xmlProperty != null) {
                                    xmlProperty.getValueRange().setMaximum(pullParser.nextText());
                                }
                                break;

                            // Same cursor rule as in loadDeviceModelFromXml: the value is attached
                            // only when a property exists.
                            case "value":
                                value = new AllowedValue();
                                if (xmlProperty != null) {
                                    xmlProperty.getValues().add(value);
                                }
                                break;

                            case "content":
                                if (value != null) {
                                    value.setContent(pullParser.nextText());
                                }
                                break;

                            case "code":
                                if (value != null) {
                                    value.setCode(pullParser.nextText());
                                }
                                break;

                            case "desc":
                                if (value != null) {
                                    value.setDesc(pullParser.nextText());
                                }
                                break;
                            case "propertyType":
                                if (xmlProperty != null) {
                                    xmlProperty.setPropertyType(pullParser.nextText());
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }
                // With loadSub false the loop exits on the device tag after a match, before
                // next(), so the rest of the file is not read; with loadSub true parsing runs to
                // the end, but no further models are created.
                if (finished && !loadSub) {
                    break;
                }
                eventType = pullParser.next();
            }

        } catch (Exception e) {
            // Any exception drops every model built so far and returns null, without printing the
            // stack trace.
            return null;

        } finally {
            closeQuietly(inputStream);
        }
        // With no match, or with an empty keyword, this holds one model per device tag in the
        // file.
        return deviceModels;


    }

    /**
     * Close errors are swallowed, so a failing close neither replaces the parsed result nor causes
     * a null return.
     */
    private static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }


}
