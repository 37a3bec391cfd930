/*
 * Maps a GATT service UUID to the protocol family that owns it, and each family to the ServiceUuid
 * entries to use for its main data, Wi-Fi and ANCS services, chosen per DeviceType. A lookup goes
 * from UUID to ServiceUuid.fromUuid, then to the first constant, in declaration order, whose
 * services list holds that entry. UNKNOWN is the answer for anything that does not match.
 */
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public enum BleProtocol {

    /**
     * Its list is empty, so lookups never match it. All three getters return the base null.
     */
    UNKNOWN(Collections.emptyList()),
    A5(Arrays.asList(ServiceUuid.PEDOMETER_SERVICE_UUID_A5)){
        @Override
        public ServiceUuid getServiceUUID(DeviceType type) {
            return ServiceUuid.PEDOMETER_SERVICE_UUID_A5;
        }

        @Override
        public ServiceUuid getAncsServiceUUID(DeviceType type) {
            return ServiceUuid.PEDOMETER_ANCS_SERVICE_UUID;
        }
    },
    /**
     * A6 owns two services, and getServiceUUID chooses between them by device type.
     */
    A6(Arrays.asList(ServiceUuid.DEVICE_SERVICE_UUID_A6, ServiceUuid.DEVICE_A6_SERVICE_UUID_BP)){

        @Override
        public ServiceUuid getServiceUUID(DeviceType type){

            switch (type){
                case FatScale:
                    return ServiceUuid.DEVICE_SERVICE_UUID_A6;
                case BloodPressure:
                    return ServiceUuid.DEVICE_A6_SERVICE_UUID_BP;
            }

            // Any device type other than FatScale or BloodPressure gets the base null.
            return super.getServiceUUID(type);
        }


        @Override
        public ServiceUuid getBleWifiServiceUUID(DeviceType type){
            return ServiceUuid.DEVICE_WIFI_SERVICE_UUID;
        }
        @Override
        public ServiceUuid getAncsServiceUUID(DeviceType type){
            // Delegates to the base, so A6 has no ANCS service and this returns null.
            return super.getAncsServiceUUID(type);
        }
    },
    A7(Arrays.asList(ServiceUuid.DEVICE_A7_SERVICE_UUID)){
        @Override
        public ServiceUuid getServiceUUID(DeviceType type) {
            return ServiceUuid.DEVICE_A7_SERVICE_UUID;
        }
    },
    A8(Arrays.asList(ServiceUuid.DEVICE_A8_SERVICE_UUID)){
        @Override
        public ServiceUuid getServiceUUID(DeviceType type) {
            return ServiceUuid.DEVICE_A8_SERVICE_UUID;
        }
    },
    ;

    /**
     * The base defaults return null, so callers must handle null for each constant that does not
     * override a getter.
     */
    public ServiceUuid getBleWifiServiceUUID(DeviceType type){ return null; }

    public ServiceUuid getServiceUUID(DeviceType type){ return null; }

    public ServiceUuid getAncsServiceUUID(DeviceType type) { return null; }


    BleProtocol(List<ServiceUuid> services){
        this.services = services;
    }

    /**
     * Returns UNKNOWN for a null or unrecognised UUID. For example, 0000A610-… becomes
     * DEVICE_A6_SERVICE_UUID_BP, which is found in A6's list, so the result is A6. If two
     * constants ever listed the same entry, the earlier one would win.
     */
    public static BleProtocol getProtocolByService(UUID service){

        if(service == null){
            return BleProtocol.UNKNOWN ;
        }
        ServiceUuid uuid = ServiceUuid.fromUuid(service);
        if(uuid != null){
            for(BleProtocol protocol : BleProtocol.values()){
                if(protocol.services.contains(uuid)){
                    return protocol;
                }
            }
        }
        return BleProtocol.UNKNOWN;
    }


    /**
     * The first non-null UUID that maps to a known protocol decides the result, so list order
     * matters when services from several families are present. A null or empty list gives UNKNOWN.
     */
    public static BleProtocol getProtocolTypeByServices( List<UUID> services){
        if(services == null || services.size() == 0){
            return BleProtocol.UNKNOWN;
        }

        for( UUID service :services){
            if(service == null){
                continue;
            }

            BleProtocol protocol = getProtocolByService(service);
            if(protocol != BleProtocol.UNKNOWN){
                return protocol;
            }
        }
        return BleProtocol.UNKNOWN;
    }

    /**
     * Assigned only by the constructor and read by getProtocolByService.
     */
    private List<ServiceUuid> services;
}
