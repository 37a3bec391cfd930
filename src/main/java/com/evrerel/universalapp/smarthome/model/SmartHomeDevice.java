/*
 * Model of one smart-home device, with a fastjson mapping that reads the JSON key "type" into
 * deviceTypeId; it can also be built locally through the four-argument constructor. Attributes and
 * parameters are each kept twice: typeAttributes alongside the name-to-value map
 * localTypeAttributes, and parameters alongside the keyed map parametersMap. The list setters
 * rebuild those maps so each pair stays in step. Identity rests on id alone, which equals and
 * hashCode share, while compareTo orders devices by sortNum. The other fields are plain state read
 * and written through getters and setters.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智能家居设备信息
 */
public class SmartHomeDevice implements Serializable, DeviceControlBehavior, Comparable<SmartHomeDevice> {
     /**
      * Sole basis of equals and hashCode: two instances with the same id count as the same device,
      * whatever else differs.
      */
     private String id;
     /**
      * fastjson reads and writes this field under the JSON key "type", not "deviceTypeId".
      */
     @JSONField(name = "type")
     private int deviceTypeId;
     private String proxyId;
     private String mac;
     private String firmwareVersion;
     private String softwareVersion;
     private String desc;
     private int locationId;
     private String startDate;
     private long startDateMs;
     private boolean connected;
     private int typeCategory;
     private String lastDataReceivedDate;
     private long lastDataReceivedDateMs;
     private long lastMeasureDateMs;
     private String lastOnlineDate;
     private long lastOnlineDateMs;
     private String lastMeasureDate;
     /**
      * -1 until set, paired with the default roomName, for a device with no room assigned.
      */
     private int roomId = -1;
     private String roomName = "未分配房间";//设备所在房间名
     private ArrayList<TypeAttribute> typeAttributes;
     /**
      * Name-to-value copy of typeAttributes, rebuilt by setTypeAttributes; it starts as an empty
      * map.
      */
     private HashMap<String, String> localTypeAttributes = new HashMap<String, String>();
     private ArrayList<Parameter> parameters;
     /**
      * Parameters keyed by name, or by name and index as "name.index", holding the same objects as
      * the parameters list. It is filled by setParametersMap, or on demand by getParametersMap.
      */
     private HashMap<String ,Parameter> parametersMap = new HashMap<>();
     /**
      * Kept apart from typeAttributes: within this class only getDevicePlace searches it, and no
      * map mirrors it.
      */
     private List<TypeAttribute> properties;
     private boolean newDevice;//是否新设备
    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    private boolean isShared;
    private String andlinkId;
    private String andlinkVersion;
    /**
     * Leaves every field at its declared default, such as roomId -1, the default room name and
     * empty maps.
     */
    public SmartHomeDevice() {
    }


    public String getAndlinkId() {
        return andlinkId;
    }

    public void setAndlinkId(String andlinkId) {
        this.andlinkId = andlinkId;
    }

    /**
     * type is stored as deviceTypeId (a local entry may use a negative pseudo type). Every other
     * field keeps its default, e.g. roomId -1.
     */
    public SmartHomeDevice(String id, int type, String desc, boolean connected) {
        this.id = id;
        this.deviceTypeId = type;
        this.desc = desc;
        this.connected = connected;
    }
    /**
     * Orders by sortNum ascending, so sortNum 3 comes before 7. Devices with equal sortNum compare
     * as 0, so a stable sort keeps their existing order; sortNum reads 0 until set.
     */
    @Override
    public int compareTo(@NonNull SmartHomeDevice o) {
        return Integer.compare(sortNum, o.sortNum);
    }

    /**
     * Compares ids only, matching hashCode, so HashSet and HashMap treat two copies of one device
     * as a single entry, and List.contains finds a refreshed copy.
     */
    @Override
    public boolean equals(Object t) {
        if (t instanceof SmartHomeDevice) {
            SmartHomeDevice another = (SmartHomeDevice)t;
            return this.getId().equals(another.getId());
        }
        return false;
    }
    /**
     * Scans typeAttributes in order and returns the first attribute whose name matches, or null
     * when the list is null or has no match. It does not consult localTypeAttributes, so with
     * duplicate names the two can disagree.
     */
    public String getAttributesValue(@NonNull String mArrtName) {
        if(typeAttributes != null ) {
            for (TypeAttribute attr : typeAttributes) {
                if(attr.getName().equals(mArrtName)){
                    return attr.getValue();
                }
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }
    /**
     * Looks only in properties for the entry named "device-place" and returns its value. It
     * returns an empty string, not null, when properties is null, empty or lacks that entry.
     */
    public String getDevicePlace(){
        if(properties!=null&&properties.size()>0){
            for(TypeAttribute deviceProperty: properties){
                if("device-place".equals(deviceProperty.getName())){
                    return deviceProperty.getValue();
                }
            }
        }
        return "";

    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getId() {
        return id;
    }

    public String getLastDataReceivedDate() {
        return lastDataReceivedDate;
    }

    public long getLastDataReceivedDateMs() {
        return lastDataReceivedDateMs;
    }

    public String getLastMeasureDate() {
        return lastMeasureDate;
    }

    public long getLastMeasureDateMs() {
        return lastMeasureDateMs;
    }


    /**
     * Returns the live map, so changes made by callers stay in the device until the next
     * setTypeAttributes rebuilds it.
     */
    public HashMap<String, String> getLocalTypeAttributes() {
        return localTypeAttributes;
    }

    public int getLocationId() {
        return locationId;
    }

    /**
     * Returns the value of the first parameter named paramName, comparing names only, so any index
     * is ignored; it returns null when parameters is null or nothing matches. With power.1 and
     * power.2 present, "power" gives power.1's value.
     */
    public String getParameterValue(@NonNull String paramName) {
        if(parameters != null) {
            for (Parameter param : parameters) {
                if(param.getName().equals(paramName)) {
                    return param.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Never null: with no list yet, it returns a fresh empty list that is not stored, so adding to
     * it does not change the device.
     */
    public ArrayList<Parameter> getParameters() {
        if(parameters == null) {
            return new ArrayList<>();
        }
        return parameters;
    }

    /**
     * Rebuilds the map from parameters when the map is empty and parameters is non-null. If
     * parameters is itself empty, the map stays empty and the check repeats on every call.
     */
    public HashMap<String, Parameter> getParametersMap() {
        if(parametersMap.size() ==0 && parameters !=null){
            //map为空时由parameters构建
            setParametersMap(parameters);
        }
        return parametersMap;
    }


    public List<TypeAttribute> getProperties() {
        return properties;
    }

    public String getProxyId() {
        return proxyId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public ArrayList<TypeAttribute> getTypeAttributes() {
        return typeAttributes;
    }

    public int getTypeCategory() {
        return typeCategory;
    }

    /**
     * Hashes id alone, or 0 for a null id, so devices equal under equals always share a hash code.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isNewDevice() {
        return newDevice;
    }
    @Override
    public void powerOn() {

    }

    @Override
    public void powerOff() {

    }

    @Override
    public void sendControlCommand(String action) {

    }


    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }


    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastDataReceivedDate(String lastDataReceivedDate) {
        this.lastDataReceivedDate = lastDataReceivedDate;
    }

    public void setLastDataReceivedDateMs(long lastDataReceivedDateMs) {
        this.lastDataReceivedDateMs = lastDataReceivedDateMs;
    }

    public void setLastMeasureDate(String lastMeasureDate) {
        this.lastMeasureDate = lastMeasureDate;
    }

    public void setLastMeasureDateMs(long lastMeasureDateMs) {
        this.lastMeasureDateMs = lastMeasureDateMs;
    }


    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setNewDevice(boolean newDevice) {
        this.newDevice = newDevice;
    }

    /**
     * A null argument becomes an empty list, so parameters is non-null after this call. The map is
     * then rebuilt from the stored list, so both hold the same Parameter objects.
     */
    public void setParameters(ArrayList<Parameter> parameters) {
        if(this.parameters == null) {
            this.parameters = new ArrayList<>();
        }
        this.parameters = parameters == null ? new ArrayList<Parameter>() : parameters;
        setParametersMap(this.parameters);
    }

    /**
     * Clears and refills the map from params, creating it first if it is null; params must not be
     * null. Keys follow formatParamKey, so keys built with that method find these entries.
     */
    public void setParametersMap(ArrayList<Parameter> params) {
        if(parametersMap ==null){
            parametersMap  = new HashMap<String, Parameter>();
        }
        parametersMap.clear();
        for(Parameter parameter :params){
            // A later parameter with the same key replaces the earlier one. Two entries named
            // "power" with no index leave only the second under "power", while getParameterValue
            // still returns the first.
            parametersMap.put(parameter.getName()+(TextUtils.isEmpty(parameter.getIndex())?"":("."+parameter.getIndex())),parameter);
            }

    }

    /**
     * The parametersMap key of a parameter: its name, then "." and its index when it has one
     * ("power" and "2" give "power.2").
     */
    public static String formatParamKey(String name, String index) {
        return name + (TextUtils.isEmpty(index) ? "" : ("." + index));
    }

    /**
     * Replaces the map outright without touching parameters. An empty map passed here is rebuilt
     * from parameters by the next getParametersMap call.
     */
    public void setParametersMap(HashMap<String, Parameter> parametersMap) {
        this.parametersMap = parametersMap;
    }

    public void setProperties(List<TypeAttribute> properties) {
        this.properties = properties;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * A null argument becomes an empty list; localTypeAttributes is then cleared and refilled,
     * name to value, from the stored list.
     */
    public void setTypeAttributes(ArrayList<TypeAttribute> typeAttributes) {
        if(this.typeAttributes == null) {
            this.typeAttributes = new ArrayList<>();
        }
        this.typeAttributes = typeAttributes == null ? new ArrayList<TypeAttribute>() : typeAttributes;

        if(this.localTypeAttributes == null) {
            this.localTypeAttributes = new HashMap<>();
        }
        localTypeAttributes.clear();
        // Duplicate names keep the last value: ("color","red") then ("color","blue") maps color to
        // blue, while getAttributesValue("color") returns red.
        for(TypeAttribute attribute : this.typeAttributes) {
            localTypeAttributes.put(attribute.getName(), attribute.getValue());
        }
    }

    public void setTypeCategory(int typeCategory) {
        this.typeCategory = typeCategory;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Sets the first parameter whose name matches, ignoring its index, to "1" for true or "0" for
     * false, then stops. It does nothing for an empty name, a null list or no match. Because the
     * map holds the same objects, the change also shows through getParametersMap when the map was
     * built from this list.
     */
    public void updateParameter(String paramName, boolean onOff) {
        if(TextUtils.isEmpty(paramName) || parameters ==null) {
            return;
        }
        for(Parameter parameter :parameters){
            if (parameter.getName().equals(paramName)) {
                parameter.setValue(onOff ? "1" : "0");
                break;
            }
        }
    }

    /**
     * Address of the device's picture, shown in the host app's device list.
     */
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Flags the SDK sets on the devices it hands to the host app: whether the host shows the
     * online state, whether the device is on (and the parameter that says so), and whether it is a
     * gateway that other devices hang under.
     */
    private boolean showConnectStatus;
    private boolean deviceOn;
    private String instantParamName;
    private boolean parent;

    public boolean isShowConnectStatus() {
        return showConnectStatus;
    }

    public void setShowConnectStatus(boolean showConnectStatus) {
        this.showConnectStatus = showConnectStatus;
    }

    public boolean isDeviceOn() {
        return deviceOn;
    }

    public void setDeviceOn(boolean deviceOn) {
        this.deviceOn = deviceOn;
    }

    public String getInstantParamName() {
        return instantParamName;
    }

    public void setInstantParamName(String instantParamName) {
        this.instantParamName = instantParamName;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    /** The place of the device in the user's device order (the order saved by DeviceSortStore); compareTo sorts by it. */
    private int sortNum;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
