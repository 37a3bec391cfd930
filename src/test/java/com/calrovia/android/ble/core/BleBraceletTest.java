package com.calrovia.android.ble.core;

import static org.junit.Assert.assertEquals;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.ble.core.filetransfer.BraceletPeripheral;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.CharacteristicUuid;
import com.calrovia.android.ble.core.util.ByteArrays;
import com.calrovia.android.ble.core.util.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A bracelet's notification goes through its link layer, is assembled into a packet,
 * decoded by its command and handed to the SDK's data consumer.
 */
@RunWith(RobolectricTestRunner.class)
public class BleBraceletTest {

    @Test
    public void heartRatesFromTheBraceletReachTheDataConsumer() {
        List<AbstractMeasureData> received = new ArrayList<>();
        BleDeviceManager.getDefaultManager().init(RuntimeEnvironment.getApplication(), "appId", new ArrayList<>(), received::add);
        BraceletPeripheral bracelet = new BraceletPeripheral("AA:BB:CC:DD:EE:01");
        bracelet.setConsumer(received::add);
        // 0xAA 0x01, HEART_RATE_DATA, type 2, UTC 1000, 60 s apart, samples 70 and 72
        byte[] packet = {(byte) 0xAA, 0x01, 0x53, 0x02, 0, 0, 0x03, (byte) 0xE8, 0, 60, 70, 72};
        byte[] frame = new byte[packet.length + 2];
        frame[0] = 0x10;
        frame[1] = (byte) packet.length;
        System.arraycopy(packet, 0, frame, 2, packet.length);

        bracelet.getlLayer().acceptData(bracelet, frame,
                CharacteristicUuid.PEDOMETER_A5_INDICATE_CHARACTERISTIC_UUID.getUuid());

        assertEquals(1, received.size());
        HeartRates heartRates = (HeartRates) received.get(0);
        assertEquals(2, heartRates.getType());
        assertEquals(1000, heartRates.getUtc());
        assertEquals(60, heartRates.getUtcOffSet());
        assertEquals(Arrays.asList(70, 72), heartRates.getHeartRates());
        assertEquals(bracelet.getDeviceInfo(), heartRates.getDeviceInfo());
        BleDeviceManager.getDefaultManager().releaseResource();
    }

    @Test
    public void aPacketOfTwoFramesIsJoinedWithoutItsCrc() {
        List<AbstractMeasureData> received = new ArrayList<>();
        BleDeviceManager.getDefaultManager().init(RuntimeEnvironment.getApplication(), "appId", new ArrayList<>(), received::add);
        BraceletPeripheral bracelet = new BraceletPeripheral("AA:BB:CC:DD:EE:01");
        bracelet.setConsumer(received::add);
        // HEART_RATE_DATA, type 2, UTC 1000, 60 s apart, samples 60 to 71; then its CRC-32
        byte[] packet = {(byte) 0xAA, 0x01, 0x53, 0x02, 0, 0, 0x03, (byte) 0xE8, 0, 60,
                60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71};
        byte[] data = ByteArrays.concat(packet, HexUtils.get_crc32_string(packet));
        byte[] first = ByteArrays.concat(new byte[]{0x20, 18}, Arrays.copyOfRange(data, 0, 18));
        byte[] second = ByteArrays.concat(new byte[]{0x21, 8}, Arrays.copyOfRange(data, 18, 26));
        UUID indicate = CharacteristicUuid.PEDOMETER_A5_INDICATE_CHARACTERISTIC_UUID.getUuid();

        bracelet.getlLayer().acceptData(bracelet, first, indicate);
        assertEquals(0, received.size());
        bracelet.getlLayer().acceptData(bracelet, second, indicate);

        assertEquals(1, received.size());
        assertEquals(Arrays.asList(60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71),
                ((HeartRates) received.get(0)).getHeartRates());
        BleDeviceManager.getDefaultManager().releaseResource();
    }

    @Test
    public void aFrameWhoseFirstFrameWasLostIsDroppedAndTheNextPacketStillArrives() {
        List<AbstractMeasureData> received = new ArrayList<>();
        BleDeviceManager.getDefaultManager().init(RuntimeEnvironment.getApplication(), "appId", new ArrayList<>(), received::add);
        BraceletPeripheral bracelet = new BraceletPeripheral("AA:BB:CC:DD:EE:01");
        bracelet.setConsumer(received::add);
        UUID indicate = CharacteristicUuid.PEDOMETER_A5_INDICATE_CHARACTERISTIC_UUID.getUuid();

        // the second of two frames, whose first frame the link lost
        bracelet.getlLayer().acceptData(bracelet, new byte[]{0x21, 3, 60, 61, 62}, indicate);
        assertEquals(0, received.size());
        // HEART_RATE_DATA, type 2, UTC 1000, 60 s apart, samples 70 and 72, in one frame
        byte[] packet = {(byte) 0xAA, 0x01, 0x53, 0x02, 0, 0, 0x03, (byte) 0xE8, 0, 60, 70, 72};
        bracelet.getlLayer().acceptData(bracelet, ByteArrays.concat(new byte[]{0x10, (byte) packet.length}, packet), indicate);

        assertEquals(1, received.size());
        assertEquals(Arrays.asList(70, 72), ((HeartRates) received.get(0)).getHeartRates());
        BleDeviceManager.getDefaultManager().releaseResource();
    }
}
