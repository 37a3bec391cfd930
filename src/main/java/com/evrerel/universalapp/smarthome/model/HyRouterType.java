package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A router (AP) device type of the cloud catalogue: id, name and the interface protocol it speaks.
 * The device type lists mark a type as a router by its "if.protocol" attribute.
 */
public class HyRouterType implements Serializable {

    public static final String ATTR_IF_PROTOCOL = "if.protocol";

    private int id;
    private String name;
    private String ifProtocol;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIfProtocol() {
        return ifProtocol;
    }

    public void setIfProtocol(String ifProtocol) {
        this.ifProtocol = ifProtocol;
    }

    /**
     * Marks the device type of the same id as this router type.
     */
    public void update(SmartHomeDeviceType deviceType) {
        deviceType.addAttribute(new SmartHomeDeviceType.Attribute(ATTR_IF_PROTOCOL, ifProtocol == null ? "" : ifProtocol));
    }

    /**
     * Device types for router types that the device type catalogue does not hold.
     */
    public static List<SmartHomeDeviceType> build(List<HyRouterType> routerTypes) {
        List<SmartHomeDeviceType> deviceTypes = new ArrayList<>();
        for (HyRouterType routerType : routerTypes) {
            SmartHomeDeviceType deviceType = new SmartHomeDeviceType();
            deviceType.setId(routerType.getId());
            deviceType.setName(routerType.getName());
            routerType.update(deviceType);
            deviceTypes.add(deviceType);
        }
        return deviceTypes;
    }
}
