/*
 * Tracks the GATT characteristics of one connection and runs a start-up sequence: first each
 * queued characteristic read, then notifications or indications switched on one at a time. The
 * constructor sorts every characteristic into readable, writable and enableable sets. Refresh then
 * builds the read and enable queues from the device type's UUID lists, in list order. Read pops
 * one entry per call and falls through to enable once the read queue is empty. Enable and disable
 * work on the head of the enable queue, which stays there until removeWaitEnables drops it.
 */
package com.calrovia.android.ble.core.valueobject;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.serializer.CharacteristicUuid;
import com.calrovia.android.ble.core.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 用来管理设备在
 * 服务-描述-特征的时候的详细信息
 *
 */
public class GattCharacteristicManager {

    /**
     * The standard Client Characteristic Configuration descriptor, written to switch notifications
     * or indications on or off.
     */
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Replaced by refresh and setBluetoothGatt. Every request in this class goes through the
     * current value.
     */
    private BluetoothGatt gatt;

    /**
     * 等待读取的通道队列
     */
    private List<BluetoothGattCharacteristic> waitingForReads = new ArrayList<BluetoothGattCharacteristic>();

    /**
     * 等待使能的通道队列
     */
    private List<BluetoothGattCharacteristic> waitForEnables = new ArrayList<BluetoothGattCharacteristic>();

    /**
     * 读写锁
     */
    private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * 服务uuid列表
     */
    private List<UUID> gattServices = new ArrayList<UUID>();

    /**
     * 可读的特征
     */
    private Set<BluetoothGattCharacteristic> readCharacteristics = new HashSet<BluetoothGattCharacteristic>();

    /**
     * 可写的特征
     */
    private Set<BluetoothGattCharacteristic> writeCharacteristics = new HashSet<BluetoothGattCharacteristic>();

    /**
     * 可以使能的特征
     */
    private Set<BluetoothGattCharacteristic> enableCharacteristics = new HashSet<BluetoothGattCharacteristic>();
    /**
     * UUID strings supplied by the device type. Refresh matches them case-insensitively against
     * the collected characteristics.
     */
    private List<String> enableUUIDs;
    private List<String> readUUIDs;

    /**
     * 构造方法，构造时调用{@link #refresh(BluetoothGatt)}
     *
     * @param gatt       the gatt interface that send command to the bluetooth.
     * @param deviceType the enum value that has some information about the device communication specific parameters.
     */
    public GattCharacteristicManager(BluetoothGatt gatt, DeviceType deviceType) {
        this.enableUUIDs = deviceType.getEnableUUids();
        this.readUUIDs = deviceType.getReadUuids();
        // Characteristics must be collected before refresh, because refresh looks only inside the
        // read and enable sets.
        this.collectGattServices(gatt.getServices());
        this.refresh(gatt);
    }

    /**
     * 将services中所有包含的characteristics装进去
     */
    private void collectGattServices(List<BluetoothGattService> services) {
        // Each service UUID is kept once, but the characteristics of every service are collected,
        // so two services with the same UUID both contribute.
        for (BluetoothGattService service : services) {
            if (!gattServices.contains(service.getUuid())) {
                gattServices.add(service.getUuid());
            }
            collectCharacteristics(service);
        }
    }

    /* Public Methods */
    public boolean disable() {
        // Mirrors enable but turns notifications off. An empty or null queue returns false without
        // touching the device.
        if (waitForEnables == null || waitForEnables.isEmpty()) {
            LogUtils.e("enable list is null");
            return false;
        }
        final BluetoothGattCharacteristic characteristic = waitForEnables.get(0);

        // A characteristic not accepted by CharacteristicUuid.enableImmediate, or one lacking the
        // configuration descriptor, is dropped from the queue and the next one is tried. This
        // recurses until a usable entry is found or the queue runs out.
        if (!CharacteristicUuid.enableImmediate(characteristic.getUuid())) {
            removeWaitEnables(characteristic);
            return disable();
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);
        if (descriptor == null) {
            removeWaitEnables(characteristic);
            return disable();
        }

        LogUtils.i("start enable characteristic " + characteristic.getUuid().toString());

        // The characteristic stays at the head of the queue. DISABLE_NOTIFICATION_VALUE is written
        // for both notify and indicate characteristics.
        boolean succcess = gatt.setCharacteristicNotification(characteristic, false);
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        succcess = succcess & gatt.writeDescriptor(descriptor);
        return succcess;
    }

    public boolean enable() {
        if (waitForEnables == null || waitForEnables.isEmpty()) {
            LogUtils.e("enable list is null");
            return false;
        }
        // Peeks at the head without removing it, so calling again before removeWaitEnables repeats
        // the same characteristic. An empty queue returns false, which also ends the chain started
        // by read.
        final BluetoothGattCharacteristic characteristic = waitForEnables.get(0);

        if (!CharacteristicUuid.enableImmediate(characteristic.getUuid())) {
            removeWaitEnables(characteristic);
            return enable();
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);
        if (descriptor == null) {
            removeWaitEnables(characteristic);
            return enable();
        }

        LogUtils.i("start enable characteristic " + characteristic.getUuid().toString());

        boolean succcess = gatt.setCharacteristicNotification(characteristic, true);
        // Indication is chosen whenever the characteristic supports it, even if it also supports
        // notification.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        // The non-short-circuit & means the descriptor write is issued even if registering the
        // local notification failed. The result is true only when both succeed.
        succcess = succcess & gatt.writeDescriptor(descriptor);
        return succcess;
    }

    public void notify(BluetoothGattCharacteristic characteristic, boolean enable) {
        // Switches one given characteristic directly, outside the queues, and ignores both return
        // values. The characteristic must carry the configuration descriptor.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);

        gatt.setCharacteristicNotification(characteristic, enable);
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }

        gatt.writeDescriptor(descriptor);
    }

    public void read() {
        // Each call removes and reads the head of the read queue. Once the queue is empty, the
        // call goes on to enable instead, so repeated calls run all reads and then start the
        // enables.
        if (waitingForReads == null || waitingForReads.isEmpty()) {
            this.enable();
            return;
        }
        final BluetoothGattCharacteristic characteristic = waitingForReads.remove(0);
        gatt.readCharacteristic(characteristic);
    }

    /**
     * 更新所持Gatt，并重建等待读取列表和等待使能列表
     *
     * @param refreshGatt 新的Gatt
     */
    public void refresh(BluetoothGatt refreshGatt) {
        // Both queues are cleared and rebuilt, so any progress through them is lost. The
        // characteristic sets are not recollected from the new gatt; they still hold the objects
        // found at construction unless replaced through the setters.
        this.gatt = refreshGatt;
        if (waitForEnables != null) {
            waitForEnables.clear();
        }

        if (waitingForReads != null) {
            waitingForReads.clear();
        }

        // The read queue follows the order of readUUIDs, and a UUID with no readable
        // characteristic is skipped. When several characteristics share a UUID, the first one the
        // HashSet yields is taken.
        for (final String uuid : this.readUUIDs) {
            Optional<BluetoothGattCharacteristic> characteristicOptional = Stream.of(this.readCharacteristics)
                    .filter(characteristic -> GattCharacteristicManager.matchesReadCharacteristicUuid(uuid, characteristic)).findFirst();
            if (characteristicOptional != null && !characteristicOptional.isEmpty()) {
                this.waitingForReads.add(characteristicOptional.get());
            }
        }

        // Built the same way as the read queue, from enableUUIDs and the enableable set.
        for (final String uuid : this.enableUUIDs) {
            Optional<BluetoothGattCharacteristic> characteristicOptional = Stream.of(this.enableCharacteristics)
                    .filter(characteristic -> GattCharacteristicManager.matchesEnableCharacteristicUuid(uuid, characteristic)).findFirst();
            if (characteristicOptional != null && !characteristicOptional.isEmpty()) {
                this.waitForEnables.add(characteristicOptional.get());
            }
        }
    }

    /**
     * Sorts each characteristic by its properties into up to three sets at once; one that is
     * readable, writable and notifiable lands in all three.
     */
    private void collectCharacteristics(BluetoothGattService aService) {
        for (BluetoothGattCharacteristic aCharacteristic : aService.getCharacteristics()) {
            final int props = aCharacteristic.getProperties();

            // read list
            if ((props & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                readCharacteristics.add(aCharacteristic);
            }

            // write list
            if ((props & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0 || (props & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0 || (props & BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) != 0) {
                writeCharacteristics.add(aCharacteristic);
            }

            // enable list
            if (aCharacteristic.getDescriptors() == null || aCharacteristic.getDescriptors().size() == 0) {
                // Without descriptors there is nothing to write for notifications, so the
                // characteristic cannot join the enable set.
                continue;
            }

            for (BluetoothGattDescriptor aDescriptor : aCharacteristic.getDescriptors()) {
                // Requires both the configuration descriptor and a notify or indicate property.
                // The HashSet keeps the characteristic once even if the descriptor loop matches it
                // twice.
                if (aDescriptor.getUuid().equals(DESCRIPTOR_UUID) && isNotifyOrIndicate(aCharacteristic)) {
                    enableCharacteristics.add(aCharacteristic);
                }
            }
        }
    }

    /**
     * 该特征是否是notify或者indicate
     */
    private static boolean isNotifyOrIndicate(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return false;
        }

        final int props = characteristic.getProperties();
        // True if either the indicate or the notify bit is set.
        return BluetoothGattCharacteristic.PROPERTY_INDICATE == (props & BluetoothGattCharacteristic.PROPERTY_INDICATE) || BluetoothGattCharacteristic.PROPERTY_NOTIFY == (props & BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /**
     * 该特征的uuid是否与给定的uuid一致（不区分大小写）
     */
    private static boolean matchesEnableUuid(String uuid, BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().toString().equalsIgnoreCase(uuid);
    }

    /**
     * 该特征的uuid是否与给定的uuid一致（不区分大小写）
     */
    private static boolean matchesReadUuid(String uuid, BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().toString().equalsIgnoreCase(uuid);
    }

    /**
     * 该特征的uuid是否与给定的uuid一致（不区分大小写）
     */
    private static boolean matchesWriteUuid(String uuid, BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().toString().equalsIgnoreCase(uuid);
    }

    private static boolean matchesEnableCharacteristicUuid(String uuid, BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().toString().equalsIgnoreCase(uuid);
    }

    private static boolean matchesReadCharacteristicUuid(String uuid, BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().toString().equalsIgnoreCase(uuid);
    }

    /* Getter and Setters */
    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    /**
     * Returns the first enableable characteristic whose UUID string equals the given one ignoring
     * case, or null. The read and write lookups below work the same way on their own sets.
     */
    public BluetoothGattCharacteristic getEnableCharacteristicByUUid(String uuid) {
        return Stream.of(this.enableCharacteristics)
                .filter(characteristic -> GattCharacteristicManager.matchesEnableUuid(uuid, characteristic)).findFirst()
                .orElse(null);
    }

    public Set<BluetoothGattCharacteristic> getEnableCharacteristics() {
        return enableCharacteristics;
    }

    public List<String> getEnableUUIDs() {
        return enableUUIDs;
    }

    public List<UUID> getGattServices() {
        return gattServices;
    }

    public BluetoothGattCharacteristic getReadCharacteristicByUUid(String uuid) {
        return Stream.of(readCharacteristics)
                .filter(characteristic -> GattCharacteristicManager.matchesReadUuid(uuid, characteristic))
                .findFirst()
                .orElse(null);
    }

    public Set<BluetoothGattCharacteristic> getReadCharacteristics() {
        return readCharacteristics;
    }

    public List<String> getReadUUIDs() {
        return readUUIDs;
    }

    public ReentrantReadWriteLock getReadWriteLock() {
        return readWriteLock;
    }

    public List<BluetoothGattCharacteristic> getWaitForEnables() {
        return waitForEnables;
    }

    public List<BluetoothGattCharacteristic> getWaitingForReads() {
        return waitingForReads;
    }

    public BluetoothGattCharacteristic getWriteCharacteristicByUUid(String uuid) {
        return Stream.of(writeCharacteristics)
                .filter(characteristic -> GattCharacteristicManager.matchesWriteUuid(uuid, characteristic))
                .findFirst()
                .orElse(null);
    }

    public Set<BluetoothGattCharacteristic> getWriteCharacteristics() {
        return writeCharacteristics;
    }

    /**
     * Advances the enable queue by dropping the given characteristic; the next enable or disable
     * call then works on the following entry.
     */
    public void removeWaitEnables(BluetoothGattCharacteristic characteristic) {
        this.waitForEnables.remove(characteristic);
    }

    public void setBluetoothGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * A replaced set is used by the next refresh or lookup; queues built earlier are not changed.
     */
    public void setEnableCharacteristics(Set<BluetoothGattCharacteristic> enableCharacteristics) {
        this.enableCharacteristics = enableCharacteristics;
    }

    public void setEnableUUIDs(List<String> enableUUIDs) {
        this.enableUUIDs = enableUUIDs;
    }

    public void setGattServices(List<UUID> gattServices) {
        this.gattServices = gattServices;
    }

    public void setReadCharacteristics(Set<BluetoothGattCharacteristic> readCharacteristics) {
        this.readCharacteristics = readCharacteristics;
    }

    public void setReadUUIDs(List<String> readUUIDs) {
        this.readUUIDs = readUUIDs;
    }

    public void setReadWriteLock(ReentrantReadWriteLock readWriteLock) {
        this.readWriteLock = readWriteLock;
    }

    public void setWaitForEnables(List<BluetoothGattCharacteristic> waitForEnables) {
        this.waitForEnables = waitForEnables;
    }

    public void setWaitingForReads(List<BluetoothGattCharacteristic> waitingForReads) {
        this.waitingForReads = waitingForReads;
    }

    public void setWriteCharacteristics(Set<BluetoothGattCharacteristic> writeCharacteristics) {
        this.writeCharacteristics = writeCharacteristics;
    }
}
