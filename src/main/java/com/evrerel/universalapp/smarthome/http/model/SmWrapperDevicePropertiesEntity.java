package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import java.util.List;

/**
 * Answer to a device properties query.
 */
public class SmWrapperDevicePropertiesEntity extends SmBaseEntity {

    private List<Property> properties;

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }
}
