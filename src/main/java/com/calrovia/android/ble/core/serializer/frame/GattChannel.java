/*
 * Sends queued writes one frame at a time and reassembles incoming frames into packets. On the
 * write side, enqueue adds a WriteRequest and writeNext writes the next frame of the queue head.
 * onLLFrameWriteDone marks that frame done and advances. Once a request runs out of frames, it
 * releases the request's latch, removes the request, starts the next one, and runs the next
 * command's action if the queue is empty. On the read side, acceptData parses bytes into T frames
 * keyed by serial number, joins them once all have arrived, and builds and processes an R packet.
 */
package com.calrovia.android.ble.core.serializer.frame;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteArrayUtils;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

/**
 * acceptData reads T and R from getGenericSuperclass, so a subclass must extend this class
 * directly with concrete type arguments. Both types need no-arg constructors.
 */
public abstract class GattChannel<T extends ProtocolFrame, R extends Packet, P extends BleDevice2> {

    public P connection;
    /**
     * The head request stays in the queue while it is written, because writeNext uses peek. It is
     * removed only after all of its frames are done.
     */
    public Queue<WriteRequest> pendingWrites = new ConcurrentLinkedQueue<>();

    /**
     * Holds received frames by serial number from 0. It is cleared when frame 0 arrives and after
     * each completed packet.
     */
    public Map<Integer, T> frames = new HashMap<>();
    public WriteRequest currentWrite = null;
    public T currentFrame; // 当前正在写入的帧，可能是一帧，也可能是分包中的一帧
    /**
     * -1 means no frame 0 has been seen yet. Otherwise it holds frame 0's total frame count.
     */
    public int expectedFrames = -1;
    public int packetLength = 0;
    /**
     * 20 until setMtu is called. It is passed to fromBytes for each received frame.
     */
    public int mtu = 0x14;

    public GattChannel(P connection) {
        this.connection = connection;
    }

    public void setMtu(int mtu){
        this.mtu = mtu;
    }

    public int getMtu(){
        return mtu;
    }

    /**
     * If a frame is still in flight, writeNext returns false and this request waits for
     * onLLFrameWriteDone.
     */
    public void enqueue(WriteRequest write) {
        pendingWrites.offer(write);
        writeNext();
    }

    /**
     * Hook for subclasses: returning true consumes the raw bytes before any frame parsing happens.
     */
    public boolean interceptorAccept(P connection, byte[] payloadValue, UUID characteristicId) {
        return false;
    }

    // 对于拆包的处理
    public void acceptData(P connection, byte[] value, UUID characteristicId) {

        LogUtils.i("accept data from uuid : " + characteristicId.toString() + " data package: " + HexUtils.byte2hexString(value));
        if (interceptorAccept(connection, value, characteristicId)) {
            return;
        }

        // A class that extends a concrete channel subclass has a non-parameterized superclass, so
        // its data is dropped silently here.
        Type type = getClass().getGenericSuperclass();
        if(!(type instanceof ParameterizedType)){
            return;
        }

        ParameterizedType pType = (ParameterizedType) type;
        Type[] types = pType.getActualTypeArguments();
        if(types == null || types.length == 0){
            return;
        }

        Class<T> frameClass = (Class<T>) types[0];

        T frame = null;

        try {
            // A construction or parse failure is logged and leaves frame null, so the data is
            // dropped below.
            T instance = frameClass.newInstance();
            frame = (T) instance.fromBytes(value, getMtu());
        } catch (Exception e) {
            LogUtils.e(e, "could not create instance");
        }

        // Rejects serial numbers more than one past the count held. For example, with no frames
        // held, serial 1 is accepted but serial 2 is rejected.
        if (frame == null || frame.getFrameSerialNumber() > frames.size() + 1) {
            LogUtils.i("illegal deSerializer, unreginized value");
            return;
        }
        // 当前帧是分包中的一帧

        if (frame.getFrameSerialNumber() == 0) {
            frames.clear();
            expectedFrames = frame.getTotalFrame();
            if (expectedFrames == 0) {
                return;
            }
        }
        // A duplicate serial number overwrites the earlier frame and does not raise the count.
        frames.put(frame.getFrameSerialNumber(), frame);

        // Waits until frame 0 has been seen and enough distinct serial numbers have arrived.
        if (expectedFrames < 0 || frames.size() < expectedFrames) {
            return;
        }
        // join the frame payloads; the serial number comes from the first frame
        byte[] payload = frames.get(0).getPayload();
        byte[] serialNumber = frames.get(0).getPacketSerialNumber();

        for (int i = 1; i < frames.size(); i++) {
            payload = ByteArrayUtils.concat(payload, frames.get(i).getPayload());
        }
        packetLength = getTotalLength(payload.length, frames.get(0));
        // Multi-frame packets count 4 extra bytes. For example, with packetLength 30 and 3 frames,
        // trimPayload keeps the first 26 bytes of the joined payload.
        final int unpackedLength = packetLength - (expectedFrames > 1 ? 4 : 0);
        // Mirrors trimPayload's own check, so its IllegalArgumentException is not reached from
        // here. The receive state is reset and the data dropped.
        if (unpackedLength < 0 || unpackedLength > payload.length) {
            LogUtils.i("illegal packet length " + packetLength + ", payload length " + payload.length);
            frames.clear();
            expectedFrames = -1;
            packetLength = -1;
            return;
        }
        final byte[] unpackedPayload = ProtocolFrame.trimPayload(packetLength, expectedFrames, payload);
        // Reset before building the packet, so a failure below leaves no stale frames behind.
        frames.clear();
        expectedFrames = -1;
        packetLength = -1;

        Class<R> clazz = (Class<R>) types[1];

        R packet = null;
        try {
            packet = clazz.newInstance();

            packet.acceptPayloadFromDevice(unpackedPayload);
            // The serial number comes from frame 0 and is set before onReceiveFullPackage, so the
            // subclass can read it there.
            packet.setPacketSerialNumber(serialNumber);
            onReceiveFullPackage(packet, characteristicId);

            // Exceptions thrown while decoding or running actions are also caught below and logged
            // with the same message.
            packet.process(connection);

        } catch (Exception e) {

            LogUtils.e(e, "could not create instance");
        }
    }

    /**
     * nextCommand is called twice here, so its result must not change between the two calls.
     */
    public void afterAccept(P connection, R packet) {

        if (packet.getBasicCommand() == null || packet.getBasicCommand().nextCommand(connection) == null) {
            return;
        }
        Command cmd = packet.getBasicCommand().nextCommand(connection);
        if (cmd.getAction() != null) {
            cmd.getAction().doAction(packet, connection);
        }
    }


    /**
     * Resets only the write side. Received frames and expectedFrames are kept.
     */
    public void clear() {
        pendingWrites.clear();
        currentWrite = null;
        currentFrame = null;
    }

    /**
     * Called after each characteristic write completes. If the current request still has frames,
     * writeNext sends the next one and the method returns.
     */
    public void onLLFrameWriteDone() {
        // fire writeNext
        if (currentFrame != null) {
            currentFrame.setWriteDone(true);
        }

        if (writeNext()) {
            return;
        }
        if (currentWrite == null) {
            return;
        }

        // Releases whoever waits on this request, but only after all of its frames have been
        // written.
        if(currentWrite.latch != null
            && currentWrite.latch.getCount() > 0){
            try {
                LogUtils.i("countDownLatch");
                currentWrite.latch.countDown();
            }catch (Exception e){
                LogUtils.e(e, e.getMessage());
            }
        }

       Command nextCmd = null;
        if (currentWrite.command != null) {
            // Captured before the request is dropped, because currentWrite is cleared just below.
            nextCmd = currentWrite.command.nextCommand(connection);
        }
        // WriteRequest does not override equals, so this removes this exact instance.
        pendingWrites.remove(currentWrite);
        currentWrite = null;

        // 看下队列内是否还有未写完的数据，如果还需要继续写
        writeNext();
        // 执行下一条指令
        if (pendingWrites.isEmpty()) {
            // The next command's action runs only when nothing else is queued after writeNext. It
            // is given a null packet.
            if (nextCmd != null && nextCmd.getAction() != null) {
                nextCmd.getAction().doAction(null, connection);
            }
        }

    }

    /**
     * Returns true only when a frame was handed to the GATT. It returns false when the queue is
     * idle, when a frame is in flight, or when the current request has no more frames; in that
     * last case currentWrite stays set.
     */
    public boolean writeNext() {
        if (currentWrite == null) {
            if (pendingWrites.isEmpty()) {
                LogUtils.i("当前无需要处理的写命令包");
                return false;
            }
            currentWrite = pendingWrites.peek();
        }
        // 是否在写分包，且还未填完

        if (currentFrame != null && !currentFrame.isWriteDone()) {
            return false;
        }

        final ProtocolFrame<?> frame = currentWrite.nextWrite();
        if (frame == null) {
            return false;
        }

        LogUtils.i("write value to characteristic " + currentWrite.characteristic.getUuid().toString() +
            "payload " + HexUtils.byte2hexString(frame.getPayload()));
        // Must come before writeCharacteristic(characteristic), which sends the value stored on
        // the characteristic.
        currentWrite.characteristic.setValue(frame.getPayload());

        currentFrame = (T) frame;
        // When the device is not connected, the queue is dropped, yet the method still returns
        // true.
        if (connection.getConnectionState() != ConnectionState.CONNECTED && connection.getConnectionState() != ConnectionState.CONNECT_GATT) {
            clear();
        } else {
            connection.getBluetoothGatt()
                .writeCharacteristic(currentWrite.characteristic);
        }

        return true;
    }

    /**
     * Subclasses derive the packet length from the joined payload length and frame 0. acceptData
     * checks the result against that payload.
     */
    public abstract int getTotalLength(int payloadLength, ProtocolFrame frame);

    public abstract void onReceiveFullPackage(R packet, UUID characteristicId);


    public abstract void writeValue(R packet, CountDownLatch countDownLatch);

    /**
     * One characteristic write split into ordered frames. The index cursor only moves forward and
     * never rewinds.
     */
    public static class WriteRequest {

        private BluetoothGattCharacteristic characteristic;
        private List<ProtocolFrame> writes;
        private Command command;

        private int index;

        private CountDownLatch latch;

        public WriteRequest(BluetoothGattCharacteristic characteristic, List<ProtocolFrame> writes, Command cmd, CountDownLatch latch) {
            this.characteristic = characteristic;
            this.writes = writes;
            this.command = cmd;
            this.latch = latch;
        }

        /**
         * Returns frames in list order, then null once past the last one.
         */
        public ProtocolFrame nextWrite() {
            if (index < writes.size()) {
                return writes.get(index++);
            }
            return null;
        }
    }
}
