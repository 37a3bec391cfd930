package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SpecDataKeyValue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a ControlModel from a brand's control XML (several deviceControl blocks), using only the
 * block whose deviceTypeId matches the argument.
 */
public class ControlLoader {

    /**
     * @param from 2: xmlPath names a file in assets, otherwise a file path
     * @return null when either string is empty, when no block matches, or on any read or parse error
     */
    public static ControlModel loadControlModel(String deviceTypeId, String xmlPath, int from) {
        if (TextUtils.isEmpty(xmlPath) || TextUtils.isEmpty(deviceTypeId)) {
            return null;
        }
        ControlModel model = null;
        try {
            InputStream inStream;
            if (from == 2) {
                inStream = AppContextHolder.getInstance().getAppContext().getResources().getAssets().open(xmlPath);
            } else {
                inStream = new FileInputStream(xmlPath);
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream, "UTF-8");
            int eventType = parser.getEventType();
            Property property = null;
            SpecDataKeyValue specData = null;
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("deviceTypeId".equals(name)) {
                        String typeId = parser.nextText();
                        if (model != null) {
                            // the next block has started: the matched one is complete
                            done = true;
                        } else if (deviceTypeId.equals(typeId)) {
                            model = new ControlModel();
                            model.setDeviceTypeId(typeId);
                        }
                    } else if (model != null) {
                        switch (name) {
                            case "deviceType":
                                model.setDeviceType(parser.nextText());
                                break;
                            case "deviceName":
                                model.setDeviceName(parser.nextText());
                                break;
                            case "controlType":
                                model.setControlType(Integer.parseInt(parser.nextText().trim()));
                                break;
                            case "controlLink":
                                model.setControlLink(parser.nextText());
                                break;
                            case "controlTestLink":
                                model.setControlTestLink(parser.nextText());
                                break;
                            case "protocolVersion":
                                model.setProtocolVersion(parser.nextText());
                                break;
                            case "makeDeviceOnline":
                                model.setMakeDeviceOnline(parser.nextText());
                                break;
                            case "ruleEntranceName":
                                model.setRuleEntranceName(parser.nextText());
                                break;
                            case "shopUrl":
                                model.setShopUrl(parser.nextText());
                                break;
                            case "canNoProtection":
                                model.setCanNoProtection("1".equals(parser.nextText().trim()));
                                break;
                            case "specDataKeyValue":
                                specData = new SpecDataKeyValue();
                                if (model.getSpecDataKeyValueList() == null) {
                                    model.setSpecDataKeyValueList(new ArrayList<SpecDataKeyValue>());
                                }
                                model.getSpecDataKeyValueList().add(specData);
                                break;
                            case "specDataKey":
                            case "specDataValue":
                            case "specDataDesc":
                            case "specDataImage":
                            case "specDataImageDis":
                            case "specDataForceShow":
                            case "specDataControlId":
                                if (specData != null) {
                                    setSpecData(specData, name, parser.nextText());
                                }
                                break;
                            case "property":
                                property = new Property();
                                model.getPropertyList().add(property);
                                break;
                            case "name":
                                if (property != null) {
                                    property.setName(parser.nextText());
                                }
                                break;
                            case "value":
                                if (property != null) {
                                    property.setValue(parser.nextText());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (!done) {
                    eventType = parser.next();
                }
            }
            inStream.close();
        } catch (Exception e) {
            return null;
        }
        return model;
    }

    /** Stores one field of a security device's function button (a "specDataKeyValue" block). */
    private static void setSpecData(SpecDataKeyValue specData, String field, String value) {
        switch (field) {
            case "specDataKey":
                specData.setSpecDataKey(value);
                break;
            case "specDataValue":
                specData.setSpecDataValue(value);
                break;
            case "specDataDesc":
                specData.setSpecDataDesc(value);
                break;
            case "specDataImage":
                specData.setSpecDataImage(value);
                break;
            case "specDataImageDis":
                specData.setSpecDataImageDis(value);
                break;
            case "specDataForceShow":
                specData.setSpecDataForceShow(value);
                break;
            default:
                specData.setSpecDataControlId(value);
                break;
        }
    }
}
