/*
 * Represents a BLE skip rope that uses SkipRopeWriter as its transport layer. Once the
 * notification descriptor write completes, it sends a single-frame SYNC_TIME message carrying the
 * current Unix time in seconds. While binding, it hands a latch to the writer and waits up to 3
 * seconds on an io thread. It then reports BIND_SUCCESS or FAILED to the bind receiver on the main
 * thread. Outside binding it marks the device connected at once. updateConfig wraps a config's
 * bytes in a SkipRopeMessage and writes it.
 */
package com.calrovia.android.ble.core.skiprope;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.util.ByteUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SkipRopeDevice extends BleDevice2<SkipRopeWriter> {
    public SkipRopeDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
        // The layer must be set in every constructor, because onDescriptorWrite and updateConfig
        // write through it.
        layer = new SkipRopeWriter(this);
    }

    public SkipRopeDevice(ScanResult scanResult) {
        super(scanResult);
        layer = new SkipRopeWriter(this);
    }

    public SkipRopeDevice(String address) {
        super(address);
        layer = new SkipRopeWriter(this);
    }

    private void waitForBindResult(CountDownLatch countDownLatch, ObservableEmitter it) throws Exception {
        // await returns true only if the latch is counted down within 3 seconds. On success the
        // device is also marked CONNECTED, while a timeout emits FAILED and leaves the connection
        // state unchanged.
        final boolean flag = countDownLatch.await(3, TimeUnit.SECONDS);
        if (flag) {
            it.onNext(BindState.BIND_SUCCESS);
            updateConnectStatus(ConnectionState.CONNECTED);
        } else {
            // 连接失败的提示
            it.onNext(BindState.FAILED);
        }
    }

    private void notifyBindState(BindState bindState) throws Exception {
        getBindReceiver().onReceiveBindState(bindState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {
        final SkipRopeMessage requestMsg = new SkipRopeMessage();
        requestMsg.setCommand(SkipRopeCommand.SYNC_TIME);
        // 同步时间
        // 相应的时间包为12
        int second = (int) (System.currentTimeMillis() / 1000L);
        // The 8-byte body is command 0x80, byte 5, the 4-byte timestamp and the short 80, i.e.
        // 1+1+4+2. This buffer uses the default big-endian order.
        ByteBuffer buffer1 = ByteBuffer.allocate(8)
                .put((byte) 0x80) //指令包
                .put((byte) 5)
                .putInt(second)//时间戳
                .putShort((short) 80);
        // The checksum is the sum of the 8 body bytes taken as unsigned values. flip sets the
        // limit to 8 and the position to 0 so the loop reads them back.
        int checkSum = 0;
        ((Buffer) buffer1).flip();
        while (buffer1.hasRemaining()) {
            byte data = buffer1.get();
            checkSum += ByteUtils.toInt(data);
        }
        // A total frame count of 1 makes the writer send the message as one chunk.
        requestMsg.setTotalFrame(1);
        // The limit is 8 after flip, so the frame is 12 bytes: 0xFC, 0xA0, the checksum as a
        // big-endian short, then the 8 body bytes.
        buffer1 = ByteBuffer.allocate(buffer1.limit() + 4)
                .put((byte) 0xfc) //帧标志
                .put((byte) 0xa0) //命令类型
                .putShort((short) (checkSum & 0xFFFF))  // checkSum
                .put(buffer1.array()) //payload
        ;
        requestMsg.setPayload(buffer1.array());
        if (isBinding()) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            //超过3S
            Observable.<BindState>create(it -> waitForBindResult(countDownLatch, it))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bindState -> notifyBindState(bindState));
            layer.writeValue(requestMsg, countDownLatch);
        } else {
            updateConnectStatus(ConnectionState.CONNECTED);
            // Outside binding no latch is passed, so the write does not signal anyone.
            layer.writeValue(requestMsg, null);
        }
    }

    @Override
    public void updateConfig(AbstractConfig config, CountDownLatch countDownLatch) {
        final SkipRopeMessage message = new SkipRopeMessage();
        // The config's command must be a SkipRopeCommand, or the cast throws. wrapBytes adds the
        // frame header and sets the frame count to 1.
        message.setCommand((SkipRopeCommand) config.getCommand());
        message.wrapBytes(config.createBuffer());
        message.setAckFrame(false);
        getlLayer().writeValue(message, countDownLatch);
    }
}
