package com.evrerel.universalapp.smarthome;

/**
 * Answer to the api-key request of the smart-home platform: the key that later requests carry.
 */
public class SmWrapperApiKeyEntity extends SmBaseEntity {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
