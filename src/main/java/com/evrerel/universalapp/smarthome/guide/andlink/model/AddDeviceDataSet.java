/*
 * Carries the state of one add-device flow and passes it between Android components as a
 * Parcelable: the device type, the discovered device, the guide model, the bind and store URLs,
 * the connection types, the network extras and many flags. writeToParcel and the private Parcel
 * constructor handle the same fields in the same order, and both store booleans as single bytes
 * through writeBoolean and readBoolean. CREATOR rebuilds instances through that constructor. The
 * device type and the network extras are created lazily by their setters and getter, so callers
 * can set an id, a name or an extra before either object exists.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.HashMap;
import java.util.Map;

public class AddDeviceDataSet implements Parcelable {

    public static final String PROGRESS_MODE_LOCAL_GATEWAY = "progress.mode.local.gateway";
    public static final String PROGRESS_MODE_REMOTE_GATEWAY = "progress.mode.remote.gateway";
    public static final String PROGRESS_MODE_SCAN = "progress.mode.scan";

    public SmartHomeDeviceType deviceType;
    public boolean isSelfDiscovered;
    public IotDevice iotDevice;
    public GuideModel guideModel;
    public String addSource;
    public String specifiedConnectionMode;
    public String bindUrl;
    /**
     * Kept private so that reads go through getNetInfoExtras, which swaps a null map for an empty
     * HashMap. setNetInfoExtras ignores null, so through it the map can be replaced but never set
     * back to null.
     */
    private Map<String, Object> netInfoExtras;
    public String storeUrl;
    public String deviceTypeIcon;
    public boolean isConditioner;
    public boolean notTimeOutCheck;
    public int currentConnectType;
    public int[] allDeviceConnectTypes;
    public boolean isBindViaQrCode = false;
    public boolean isWithGateway = false;

    public boolean isAuthened = false;
    public boolean isWithBindUrl = false;
    public boolean isAIotSupported = false;

    public String currentProgressMode;
    public String deviceMac;
    public boolean isScaned = false;

    public String extraInfo;
    public int extraInfoAbility = 0;
    public String deviceSsid;
    private void initProgress(){
    }

    public AddDeviceDataSet() {
        initProgress();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side alone shifts every later read
     * onto the wrong bytes.
     */
    private AddDeviceDataSet(Parcel in) {
        deviceType = (SmartHomeDeviceType) in.readSerializable();
        isSelfDiscovered = readBoolean(in);
        // The IotDevice (and the object it wraps) travels as a Serializable.
        iotDevice = (IotDevice) in.readSerializable();
        guideModel = (GuideModel) in.readSerializable();
        addSource = in.readString();
        specifiedConnectionMode = in.readString();
        bindUrl = in.readString();
        // A fresh HashMap is always made and then filled here, so netInfoExtras is never null
        // after unparcelling.
        in.readMap(netInfoExtras = new HashMap<>(), HashMap.class.getClassLoader());
        storeUrl = in.readString();
        deviceTypeIcon = in.readString();
        isConditioner = readBoolean(in);
        notTimeOutCheck = readBoolean(in);
        isBindViaQrCode = readBoolean(in);
        // createIntArray gives null when writeIntArray was given null, so allDeviceConnectTypes
        // may be null on either side.
        allDeviceConnectTypes = in.createIntArray();
        currentConnectType = in.readInt();
        isWithBindUrl = readBoolean(in);
        currentProgressMode = in.readString();
        isWithGateway = readBoolean(in);
        deviceMac = in.readString();
        isScaned = readBoolean(in);
        extraInfo = in.readString();
        extraInfoAbility = in.readInt();
        deviceSsid = in.readString();
        isAuthened = readBoolean(in);
        isAIotSupported = readBoolean(in);
    }

    /**
     * Sets the main fields, and every other field keeps its default (false, 0 or null).
     * netInfoExtras is stored as given, so the caller's map is shared rather than copied. A null
     * map here is replaced later by getNetInfoExtras.
     */
    public AddDeviceDataSet(SmartHomeDeviceType deviceType, boolean isSelfDiscovered, IotDevice iotDevice,
                            GuideModel guideModel, String addSource,
                            String specifiedConnectionMode,
                            String bindUrl, Map<String, Object> netInfoExtras, String storeUrl,boolean isScaned) {
        this();
        this.deviceType = deviceType;
        this.isSelfDiscovered = isSelfDiscovered;
        this.iotDevice = iotDevice;
        this.guideModel = guideModel;
        this.addSource = addSource;
        this.specifiedConnectionMode = specifiedConnectionMode;
        this.bindUrl = bindUrl;
        this.netInfoExtras = netInfoExtras;
        this.storeUrl = storeUrl;
        this.isScaned = isScaned;
    }

    /**
     * Same as the full constructor, with storeUrl left null.
     */
    public AddDeviceDataSet(SmartHomeDeviceType deviceType, boolean isSelfDiscovered, IotDevice iotDevice,
                            GuideModel guideModel, String addSource,
                            String specifiedConnectionMode,
                            String bindUrl, Map<String, Object> netInfoExtras,boolean isScaned) {
        this(deviceType, isSelfDiscovered, iotDevice, guideModel, addSource,
                specifiedConnectionMode, bindUrl, netInfoExtras, null,isScaned);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns 0 when no device type has been set.
     */
    public int getDeviceTypeId() {
        return deviceType != null ? deviceType.getId() : 0;
    }

    /**
     * When no type is set, falls back to the app's localised unknown-device string, so the shared
     * app context must be available.
     */
    public String getDeviceTypeName() {
        return deviceType != null ? deviceType.getName() : AppContextHolder.getInstance().getContext().getString(R.string.hardware_unknown_device);
    }

    public Map<String, Object> getNetInfoExtras() {
        if(netInfoExtras == null) {
            netInfoExtras = new HashMap<>();
        }
        return netInfoExtras;
    }

    public void setConditioner(boolean conditioner) {
        isConditioner = conditioner;
    }

    /**
     * Creates an empty SmartHomeDeviceType on first use, so the id can be set before the name or
     * after it. setDeviceTypeName does the same.
     */
    public void setDeviceTypeId(int deviceTypeId) {
        if(deviceType == null) {
            deviceType = new SmartHomeDeviceType();
        }
        deviceType.setId(deviceTypeId);
    }

    public void setDeviceTypeName(String deviceTypeName) {
        if(deviceType == null) {
            deviceType = new SmartHomeDeviceType();
        }
        deviceType.setName(deviceTypeName);
    }

    public void setNetInfoExtras(Map<String, Object> netInfoExtras) {
        if(netInfoExtras != null) {
            this.netInfoExtras = netInfoExtras;
        }
    }

    /**
     * Goes through getNetInfoExtras, so the first put creates the map when it is null.
     */
    public void putNetInfoExtra(String key, Object value) {
        getNetInfoExtras().put(key, value);
    }

    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(deviceType);
        writeBoolean(dest, isSelfDiscovered);
        dest.writeSerializable(iotDevice);
        dest.writeSerializable(guideModel);
        dest.writeString(addSource);
        dest.writeString(specifiedConnectionMode);
        dest.writeString(bindUrl);
        dest.writeMap(netInfoExtras);
        dest.writeString(storeUrl);
        dest.writeString(deviceTypeIcon);
        writeBoolean(dest, isConditioner);
        writeBoolean(dest, notTimeOutCheck);
        writeBoolean(dest, isBindViaQrCode);
        dest.writeIntArray(allDeviceConnectTypes);
        dest.writeInt(currentConnectType);
        writeBoolean(dest, isWithBindUrl);
        dest.writeString(currentProgressMode);
        writeBoolean(dest, isWithGateway);
        dest.writeString(deviceMac);
        writeBoolean(dest, isScaned);
        dest.writeString(extraInfo);
        dest.writeInt(extraInfoAbility);
        dest.writeString(deviceSsid);
        writeBoolean(dest, isAuthened);
        writeBoolean(dest, isAIotSupported);
    }

    /**
     * Any non-zero byte reads as true, and writeBoolean only ever writes 1 or 0.
     */
    private boolean readBoolean(Parcel source) {
        return source.readByte() != 0;
    }

    private void writeBoolean(Parcel dest, boolean value) {
        dest.writeByte((byte) (value ? 1 : 0));
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, through the private constructor.
     */
    public static final Creator<AddDeviceDataSet> CREATOR = new Creator<AddDeviceDataSet>() {
        @Override
        public AddDeviceDataSet createFromParcel(Parcel source) {
            return new AddDeviceDataSet(source);
        }

        @Override
        public AddDeviceDataSet[] newArray(int size) {
            return new AddDeviceDataSet[size];
        }
    };

}
