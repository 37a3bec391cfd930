/*
 * Lists the GATT service UUIDs the library knows, each paired with the characteristic UUID strings
 * to use under it for plain writes, write-without-response, an alternate write, enabling
 * notifications, and reads. The base methods supply defaults: null writes, an empty enable list,
 * and a shared read list. Each constant overrides only what its service uses. fromUuid resolves a
 * raw UUID by a linear scan. setUuid changes the value that scan compares against for every
 * caller, because enum constants are shared.
 */
package com.calrovia.android.ble.core.serializer;

import static com.calrovia.android.ble.core.util.ListUtils.newArrayList;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public enum ServiceUuid {

    /**
     * BleProtocol.A6 picks this service for FatScale. Its other-write characteristic, 0000BBB0, is
     * the same string as DEVICE_WIFI_SERVICE_UUID's write characteristic.
     */
    DEVICE_SERVICE_UUID_A6(UUID.fromString("0000A602-0000-1000-8000-00805f9b34fb")) {

        // These methods override the base ones even without @Override because the signatures
        // match. Renaming a base method would silently turn them into unrelated methods.
        public String getWriteCharacteristic() {
            return "0000A624-0000-1000-8000-00805f9b34fb";
        }

        public List<String> getEnableCharacteristic() {
            return newArrayList(
                "0000BBB1-0000-1000-8000-00805F9B34FB", "0000A625-0000-1000-8000-00805f9b34fb",
                "0000a620-0000-1000-8000-00805f9b34fb", "0000a621-0000-1000-8000-00805f9b34fb");
        }

        public String getWriteNoResponseCharacteristic() {
            return "0000A622-0000-1000-8000-00805f9b34fb";
        }

        public String getOtherWriteCharacteristic() {
            return "0000BBB0-0000-1000-8000-00805F9B34FB";
        }
     },


    /**
     * BleProtocol.A6 uses this service for BloodPressure. It shares the write and
     * write-no-response strings with DEVICE_SERVICE_UUID_A6, and its enable list lacks 0000BBB1.
     * It has no other-write override, so that getter returns null.
     */
    DEVICE_A6_SERVICE_UUID_BP(UUID.fromString("0000A610-0000-1000-8000-00805f9b34fb")) {

        public String getWriteCharacteristic() {
            return "0000A624-0000-1000-8000-00805f9b34fb";
        }

        public List<String> getEnableCharacteristic() {
            return newArrayList(
                "0000A625-0000-1000-8000-00805f9b34fb",
                "0000a620-0000-1000-8000-00805f9b34fb", "0000a621-0000-1000-8000-00805f9b34fb");
        }

        public String getWriteNoResponseCharacteristic() {
            return "0000A622-0000-1000-8000-00805f9b34fb";
        }

    },

    /**
     * A single write characteristic and a single characteristic to enable.
     */
    DEVICE_A7_SERVICE_UUID(UUID.fromString("0000FFD0-0000-1000-8000-00805f9b34fb")) {
        public String getWriteCharacteristic() {
            return "0000FFD1-0000-1000-8000-00805f9b34fb";
        }

        public List<String> getEnableCharacteristic() {
            return newArrayList("0000FFD2-0000-1000-8000-00805f9b34fb");
        }

    },

    /**
     * Same shape as the A7 entry, with one write characteristic and one characteristic to enable.
     */
    DEVICE_A8_SERVICE_UUID(UUID.fromString("0000FF00-0000-1000-8000-00805f9b34fb")) {
        public String getWriteCharacteristic() {
            return "0000FF02-0000-1000-8000-00805f9b34fb";
        }

        public List<String> getEnableCharacteristic() {
            return newArrayList("0000FF01-0000-1000-8000-00805f9b34fb");
        }
    } ,
    /**
     * The enable list also names 0000fcc7 and 0000A701. Those strings fall under the UUID ranges
     * of PEDOMETER_ANCS_SERVICE_UUID and PEDOMETER_SERVICE_UUID_A5_DFU.
     */
    PEDOMETER_SERVICE_UUID_A5(UUID.fromString("0000A500-0000-1000-8000-00805f9b34fb")) {

        @Override
        public String getWriteCharacteristic() {
            return "0000A502-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {

            return newArrayList(
                "0000fcc7-0000-1000-8000-00805f9b34fb",
                "0000A503-0000-1000-8000-00805f9b34fb",
                "0000A501-0000-1000-8000-00805f9b34fb",
                "0000A701-0000-1000-8000-00805f9b34fb"
            );
        }

        @Override
        public String getWriteNoResponseCharacteristic() {
            // Delegates to the base, so the result is null.
            return super.getWriteNoResponseCharacteristic();
        }
    },
    /**
     * No BleProtocol constant lists this entry, so getProtocolByService returns UNKNOWN for its
     * UUID.
     */
    PEDOMETER_SERVICE_UUID_A5_DFU(UUID.fromString("0000A700-0000-1000-8000-00805f9b34fb")) {

        @Override
        public String getWriteCharacteristic() {
            return "0000A702-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {

            return newArrayList(
                "0000A701-0000-1000-8000-00805f9b34fb"
            );
        }

        @Override
        public String getWriteNoResponseCharacteristic() {
            return "0000A703-0000-1000-8000-00805f9b34fb";
        }

    },
    /**
     * Overrides reads to return only 0000fcc8, instead of the default six-entry list.
     */
    PEDOMETER_ANCS_SERVICE_UUID(UUID.fromString("0000fcc0-0000-1000-8000-00805f9b34fb")) {

        @Override
        public String getWriteCharacteristic() {
            return "0000fcc6-0000-1000-8000-00805f9b34fb";
        }
        @Override
        public List<String> getReadCharacteristic() {

            return newArrayList(
                "0000fcc8-0000-1000-8000-00805f9b34fb"
            );
        }
    },
    DEVICE_WIFI_SERVICE_UUID(UUID.fromString("0000AAAA-0000-1000-8000-00805F9B34FB")) {

        public String getWriteCharacteristic() {
            return "0000BBB0-0000-1000-8000-00805F9B34FB";
        }
    },
    /**
     * Has no body, so it gets every base default: null writes, an empty enable list and the
     * default read list.
     */
    PEDOMETER_REALTIME_HR(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")),
    /**
     * The write string comes from UUID.toString, which is lowercase hex, while some other strings
     * here use uppercase.
     */
    DEVICE_SERVICE_UUID_ALICE(UUID.fromString("0000AC00-0000-1000-8000-00805F9B34FB")) {

        public String getWriteCharacteristic() {
        return CharacteristicUuid.DEVICE_ALICE_WRITE_DATA_UUID.getUuid().toString();
        }
    };


/**
 * UUID.equals compares numeric value, so the case of the hex in fromString does not affect
 * matching.
 */
private UUID uuid;

    /**
     * Returns null for null or unknown input. Every constant must keep a non-null uuid, because
     * item.uuid.equals is called on each constant until one matches.
     */
    public static ServiceUuid fromUuid(UUID uuid){
        if(uuid == null){
            return null;
        }

        for(ServiceUuid item : ServiceUuid.values()){
            if(item.uuid.equals(uuid)){
                return item;
            }
        }
        return null;
    }

    public String getOtherWriteCharacteristic(){return null;}

    public String getWriteCharacteristic(){
        return null;
    }

    /**
     * The default for every constant except PEDOMETER_ANCS_SERVICE_UUID. Its last entry is the
     * same string that the ANCS override returns alone.
     */
    public List<String> getReadCharacteristic(){

        return newArrayList(
            "00002a29-0000-1000-8000-00805f9b34fb",
            "00002a24-0000-1000-8000-00805f9b34fb",
            "00002a27-0000-1000-8000-00805f9b34fb",
            "00002a26-0000-1000-8000-00805f9b34fb",
            "00002a23-0000-1000-8000-00805f9b34fb",
            "0000fcc8-0000-1000-8000-00805f9b34fb"
        );
    }
    /**
     * Collections.emptyList is immutable, so callers must not add to the result.
     */
    public List<String> getEnableCharacteristic(){ return Collections.emptyList();}

    public String getWriteNoResponseCharacteristic(){
        return null;
    }


    ServiceUuid(UUID uuid){
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Changes matching in fromUuid, and so in BleProtocol lookups, for the whole process.
     */
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }
}
