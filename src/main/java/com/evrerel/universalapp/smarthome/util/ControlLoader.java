package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SpecDataKeyValue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a ControlModel from a brand's control XML (several deviceControl blocks), using only the
 * block whose deviceTypeId matches the argument. Elements are named after the model's fields; a
 * parameter group (switch, lamp, health, lock... parameters) is an element holding its own fields, and
 * an element named after one of the group's lists (buttons, sub-informations) is one item of it.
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
            // the parameter group being read (a nested element named after a ControlModel field) and its tag
            Object group = null;
            String groupTag = null;
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                if (eventType == XmlPullParser.END_TAG && parser.getName().equals(groupTag)) {
                    group = null;
                    groupTag = null;
                } else if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (group != null) {
                        if (!addListItem(group, name, parser)) {
                            setField(group, name, parser);
                        }
                    } else if ("deviceTypeId".equals(name)) {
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
                                // another field of the model, or the start of one of its parameter groups
                                Method groupSetter = setter(model, name, true);
                                if (groupSetter != null) {
                                    group = groupSetter.getParameterTypes()[0].newInstance();
                                    groupSetter.invoke(model, group);
                                    groupTag = name;
                                } else {
                                    setField(model, name, parser);
                                }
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

    /**
     * The one-argument setter of the field on the target: of a parameter group (a class of the app's own) when
     * group is true, else of a plain value (text, number, flag); null when there is none.
     */
    private static Method setter(Object target, String field, boolean group) {
        String name = "set" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                Class<?> type = method.getParameterTypes()[0];
                boolean plain = type.isPrimitive() || type == String.class;
                boolean own = type.getName().startsWith("com.evrerel.universalapp.");
                if (group ? own : plain) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Reads an element named after a list field of the group (a list of the app's own items) as one new item
     * of it, with the plain fields of the element's children; false when the group has no such list.
     */
    @SuppressWarnings("unchecked")
    private static boolean addListItem(Object group, String field, XmlPullParser parser) throws Exception {
        String suffix = Character.toUpperCase(field.charAt(0)) + field.substring(1);
        Method getter;
        try {
            getter = group.getClass().getMethod("get" + suffix);
        } catch (NoSuchMethodException e) {
            return false;
        }
        if (!List.class.isAssignableFrom(getter.getReturnType()) || !(getter.getGenericReturnType() instanceof ParameterizedType)) {
            return false;
        }
        Class<?> type = (Class<?>) ((ParameterizedType) getter.getGenericReturnType()).getActualTypeArguments()[0];
        if (!type.getName().startsWith("com.evrerel.universalapp.")) {
            return false;
        }
        List<Object> list = (List<Object>) getter.invoke(group);
        if (list == null) {
            list = new ArrayList<>();
            group.getClass().getMethod("set" + suffix, getter.getReturnType()).invoke(group, list);
        }
        Object item = type.newInstance();
        list.add(item);
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                setField(item, parser.getName(), parser);
            }
        }
        return true;
    }

    /** Sets a plain field from the element's text ("1" or "true" for a flag); unknown fields are skipped. */
    private static void setField(Object target, String field, XmlPullParser parser) throws Exception {
        Method method = setter(target, field, false);
        if (method == null) {
            return;
        }
        String text = parser.nextText().trim();
        Class<?> type = method.getParameterTypes()[0];
        if (type == String.class) {
            method.invoke(target, text);
        } else if (type == int.class) {
            method.invoke(target, Integer.parseInt(text));
        } else if (type == long.class) {
            method.invoke(target, Long.parseLong(text));
        } else if (type == double.class) {
            method.invoke(target, Double.parseDouble(text));
        } else if (type == float.class) {
            method.invoke(target, Float.parseFloat(text));
        } else if (type == boolean.class) {
            method.invoke(target, "1".equals(text) || "true".equalsIgnoreCase(text));
        }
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
