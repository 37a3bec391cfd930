package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SpecDataKeyValue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a ControlModel from a brand's control XML (several deviceControl blocks), using only the
 * block whose deviceTypeId matches the argument. Elements are named after the model's fields; a
 * parameter group (switch, lamp, health, lock... parameters) is an element holding its own fields,
 * nested groups and lists (repeated elements, each an item of the list's class).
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
        InputStream inStream = null;
        try {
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
                                // another field of the model, or the start of one of its parameter groups
                                Method groupSetter = setter(model, name, true);
                                if (groupSetter != null) {
                                    Object group = groupSetter.getParameterTypes()[0].newInstance();
                                    groupSetter.invoke(model, group);
                                    readGroup(parser, group);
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
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        return model;
    }

    /** Reads a parameter group's fields from the children of the element the parser is at, up to its end tag. */
    private static void readGroup(XmlPullParser parser, Object group) throws Exception {
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                readGroupField(parser, group, parser.getName());
            }
        }
    }

    /**
     * One child element of a group: a plain field, a nested group, or an item of one of its lists (the
     * element named after the list field, repeated, each holding one item's fields, or holding the items as
     * its own children); anything else is skipped.
     */
    private static void readGroupField(XmlPullParser parser, Object group, String name) throws Exception {
        Method groupSetter = setter(group, name, true);
        Method listSetter = listSetter(group, name);
        if (setter(group, name, false) != null) {
            setField(group, name, parser);
        } else if (groupSetter != null) {
            Object nested = groupSetter.getParameterTypes()[0].newInstance();
            groupSetter.invoke(group, nested);
            readGroup(parser, nested);
        } else if (listSetter != null) {
            Method getter = group.getClass().getMethod("g" + listSetter.getName().substring(1));
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) getter.invoke(group);
            if (items == null) {
                items = new ArrayList<>();
                listSetter.invoke(group, items);
            }
            Class<?> type = (Class<?>) ((ParameterizedType) listSetter.getGenericParameterTypes()[0]).getActualTypeArguments()[0];
            Object probe = type.newInstance();
            Object item = null;
            int depth = parser.getDepth();
            while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String child = parser.getName();
                if (probe instanceof AirConditionerAtomicButton && "buttons".equals(child)
                        && !(item instanceof AirConditionerFunctionGroupButton)) {
                    // an item that holds a list of buttons is a group button with that list
                    Object groupButton = new AirConditionerFunctionGroupButton();
                    if (item != null) {
                        for (Field field : AirConditionerAtomicButton.class.getDeclaredFields()) {
                            if (!Modifier.isStatic(field.getModifiers())) {
                                field.setAccessible(true);
                                field.set(groupButton, field.get(item));
                            }
                        }
                        items.set(items.indexOf(item), groupButton);
                    } else {
                        items.add(groupButton);
                    }
                    item = groupButton;
                    readGroupField(parser, item, child);
                } else if (setter(probe, child, false) != null || setter(probe, child, true) != null || listSetter(item == null ? probe : item, child) != null) {
                    if (item == null) {
                        item = type.newInstance();
                        items.add(item);
                    }
                    readGroupField(parser, item, child);
                } else {
                    Object each = type.newInstance();
                    items.add(each);
                    readGroup(parser, each);
                }
            }
        } else {
            readGroup(parser, new Object());
        }
    }

    /** The setter of a list field of the target whose items are a class of the app's own, or null. */
    private static Method listSetter(Object target, String field) {
        String name = "set" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && List.class.isAssignableFrom(method.getParameterTypes()[0])
                    && method.getGenericParameterTypes()[0] instanceof ParameterizedType) {
                Type item = ((ParameterizedType) method.getGenericParameterTypes()[0]).getActualTypeArguments()[0];
                if (item instanceof Class && ((Class<?>) item).getName().startsWith("com.evrerel.universalapp.")) {
                    return method;
                }
            }
        }
        return null;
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
