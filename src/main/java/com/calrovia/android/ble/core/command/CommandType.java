/*
 * Maps each protocol command code to its handling: getAction returns a lambda that reads an
 * incoming DataFrame, updates the device, or writes a reply CommandFrame through the device's
 * getlLayer(), and nextCommand names the command that follows, which chains the auth, init and
 * bind handshake. Handlers share state kept on the device: the validation code and BP sync user
 * number stored when the auth request arrives, the binding flag, and the AuthInitForA6 model. The
 * receiving step must therefore run before its matching reply. Registration fetches a device id
 * over HTTPS on an IO thread before writing it to the device, and decode turns frame payloads into
 * measurement records through MeasureDataFactory.
 */
package com.calrovia.android.ble.core.command;

import android.annotation.SuppressLint;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.device.BleDevice;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.ListMeasureData;
import com.calrovia.android.ble.core.serializer.MeasureDataFactory;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.Action;
import com.calrovia.android.ble.core.serializer.frame.DataFrame;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.DateUtils;
import com.calrovia.android.ble.core.util.HexUtils;
import com.calrovia.android.ble.core.util.HttpUtils;
import com.calrovia.android.ble.core.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Every constant holds a command value that is unique across the enum; constants without a body
 * keep the defaults further down: no action, no next command and no wait command.
 */
public enum CommandType implements Command<WifiDevice, CommandFrame> {
    ACK_COMMAND(0x00),
    /**
     * Asks the registry service for a device id and writes it back to the device in a command
     * 0x0001 frame; on failure the link is dropped and the bind receiver gets
     * WRITE_DEVICE_ID_FAILED.
     */
    DEVICE_REGISTE_DEVICE_ID(0x01) {
        @Override
        public Action getAction() {
            return (packet, device) -> registerDeviceId(packet, device);
        }

        private static void registerDeviceId(DataFrame packet, final BleDevice device) {
            // The HTTP request runs on an IO thread and the write or failure handling runs on the
            // main thread; exceptions thrown by the request reach the error handler, and each run
            // emits at most one id.
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                requestDeviceId(device, emitter);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deviceId -> {
                        writeDeviceId(device, deviceId);
                    }, error -> {
                        onRegisterError(device, error);
                    });
        }

        private static void requestDeviceId(final BleDevice device, ObservableEmitter<String> emitter) throws Exception {
            // The JSON body carries the model number, the MAC with colons removed, and the
            // hardware and software versions.
            HttpsURLConnection connection = HttpUtils.createPostConnection("https://api.device-registry.example/device-rest/api/device/apply/v1.0/applyDeviceIdForBTSDK");
            JSONObject postJson = new JSONObject();
            postJson.put("model", device.getDeviceInfo().getModelNumber());
            postJson.put("mac", device.getId().replace(":", ""));
            postJson.put("hardwareVersion", device.getDeviceInfo().getHardwareVersion());
            postJson.put("softwareVersion", device.getDeviceInfo().getSoftwareVersion());
            HttpUtils.setRequestBody(connection, postJson);
            int responseCode = connection.getResponseCode();
            // A non-200 reply is not treated as an error: the MAC with colons removed is emitted
            // as the id instead, so registration still goes on with an id derived locally.
            if (responseCode != HttpsURLConnection.HTTP_OK) {
                LogUtils.e("Could not retrieve response code from HttpUrlConnection." + responseCode);
                emitter.onNext(device.getId().replace(":", ""));
                return;
            }
            String data = HttpUtils.getResponseBody(connection);
            LogUtils.i("register result:" + data);
            JSONObject jsonObject = new JSONObject(data);
            // With no "data" object the emitted id is null; a "data" object without deviceId gives
            // the empty string from optString.
            JSONObject resultObj = jsonObject.optJSONObject("data");
            String deviceId = resultObj == null ? null : resultObj.optString("deviceId");
            emitter.onNext(deviceId);
        }

        private static void writeDeviceId(BleDevice device, String deviceId) throws Exception {
            // The 9-byte frame is the command value 00 01, then the id bytes, then a trailing 01,
            // so the id is expected to be 12 hex digits (6 bytes); a longer id overflows the
            // buffer and throws.
            byte[] id = HexUtils.hexStringToBytes(deviceId.replaceAll(":", ""));
            ByteBuffer buffer = ByteBuffer.allocate(9);
            byte[] data = buffer.put(new byte[]{0x00, 0x01})
                    .put(id)
                    .put((byte) 0x01).array();
            // The id is stored on the device info before the frame is written.
            device.getDeviceInfo().setDeviceId(deviceId);
            CommandFrame request = new CommandFrame();
            request.setPayload(data);
            request.setCommand(DEVICE_REGISTE_DEVICE_ID);
            request.setAckFrame(false);
            device.getlLayer().writeValue(request, null);
        }

        private static void onRegisterError(BleDevice device, Throwable error) throws Exception {
            // The device is disconnected first, then the failure is reported;
            // subscribeOn(mainThread) makes the bind callback run on the Android main thread.
            device.disconnect();
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                notifyWriteFailed(device, emitter);
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        private static void notifyWriteFailed(BleDevice device, ObservableEmitter<String> emitter) throws Exception {
            device.getBindReceiver().onReceiveBindState(BindState.WRITE_DEVICE_ID_FAILED);
        }
    },
    /**
     * Only logs the payload as hex; it writes nothing and keeps the default null next command.
     */
    DEVICE_REGISTE_RESULT(0x02) {
        @Override
        public Action getAction() {
            return (packet, device) -> logRegisterResult(packet, device);
        }

        private static void logRegisterResult(final DataFrame packet, BleDevice device) {
            LogUtils.i("register result : " + HexUtils.byte2hex(packet.getPayload()));
        }
    },
    /**
     * Replies to the bind notice after a 200 ms delay; Observable.timer emits on RxJava's
     * computation scheduler, so the write happens off the main thread. The payload 00 03 01 01
     * starts with this command's own value, as the other outgoing payloads here do.
     */
    DEVICE_A6_BIND_NOTICE(0x03) {
        @SuppressLint("CheckResult")
        @Override
        public Action getAction() {
            return (packet, device) -> startBindNotice(packet, device);
        }

        private static void startBindNotice(DataFrame packet, BleDevice device) {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(timeout -> {
                        sendBindNotice(device, timeout);
                    });
        }


        private static void sendBindNotice(BleDevice device, Long timeout) throws Exception {
            byte[] bindNotice = ByteBuffer.allocate(4)
                    .put((byte) 0x00)
                    .put((byte) 0x03)
                    .put((byte) 0x01)
                    .put((byte) 0x01).array();
            CommandFrame request = new CommandFrame();
            request.setCommand(DEVICE_A6_BIND_NOTICE);
            request.setPayload(bindNotice);
            request.setAckFrame(false);
            device.getlLayer().writeValue(request, null);
        }
    },
    /**
     * Finishes bonding: clears the binding flag, records the MAC as bonded and reports
     * BIND_SUCCESS, then, for fat scales with one specific device name, refreshes and disables the
     * GATT attributes 10 ms later.
     */
    DEVICE_A6_BIND_RESULT(0x04) {
        @SuppressLint("CheckResult")
        @Override
        public Action getAction() {
            return (packet, device) -> onBindResult(packet, device);
        }

        private static void onBindResult(DataFrame packet, BleDevice device) {
            device.setBinding(false);
            BleDeviceManager.getDefaultManager().addBondedMac(device.getId());
            device.getBindReceiver().onReceiveBindState(BindState.BIND_SUCCESS);

            if (device.getDeviceInfo().getDeviceType() == DeviceType.FatScale && "GBF-2011-B".equalsIgnoreCase(device.getDeviceInfo().getDeviceName())) {
                LogUtils.i("close descriptor and re enable");
                Observable.timer(10, TimeUnit.MILLISECONDS)
                        .subscribe(timeout -> refreshGattAttributes(device, timeout));
            }

        }

        @Override
        public Command nextCommand(WifiDevice device) {
            // Devices other than fat scales go on to fetch blood-pressure measurements; for fat
            // scales the chain ends here.
            return device.getDeviceInfo().getDeviceType() == DeviceType.FatScale ? null : GET_BP_MEASURE_DATA;
        }

        private static void refreshGattAttributes(final BleDevice device, final Long timeout) throws Exception {
            device.getBluetoothGattAttributes().refresh(device.getBluetoothGatt());
            device.getBluetoothGattAttributes().disable();
        }
    },
    /**
     * Handles the device's auth request, whose payload is a 6-byte validation code followed by a
     * 1-byte BP sync user number; it needs at least 7 bytes, or ByteBuffer throws
     * BufferUnderflowException.
     */
    DEVICE_A6_RECEIVER_AUTH(0x07) {
        @Override
        public Command nextCommand(WifiDevice device) {
            return DEVICE_A6_AUTH;
        }

        @Override
        public Action<WifiDevice> getAction() {
            return (packet, device) -> onReceiveAuth(packet, device);
        }

        private static void onReceiveAuth(DataFrame packet, WifiDevice device) {
            ByteBuffer buffer = ByteBuffer.wrap(packet.getPayload()).order(ByteOrder.BIG_ENDIAN);
            byte[] validationCode = new byte[6];
            buffer.get(validationCode);
            // The stored device id is the validation code XOR the MAC (see computeValidationCode);
            // the raw code is kept so DEVICE_A6_AUTH can echo it back.
            String macId = computeValidationCode(validationCode, device.getId());
            device.setBpSyncUserNo(ByteUtils.toInt(buffer.get()));
            device.getDeviceInfo().setDeviceId(macId);
            device.setValidationCode(validationCode);
        }
    },
    DEVICE_A6_AUTH(0x08) {
        @Override
        public Command nextCommand(WifiDevice device) {
            // Blood-pressure devices always write UTC next; other types send the bind notice only
            // while binding, and otherwise the chain ends.
            return device.getDeviceInfo().getDeviceType() == DeviceType.BloodPressure ? BP_WRITE_UTC : device.isBinding() ? DEVICE_A6_BIND_NOTICE : null;
        }

        @Override
        public Action<WifiDevice> getAction() {
            return (packet, device) -> sendAuth(packet, device);
        }

        private static void sendAuth(DataFrame packet, WifiDevice device) {
            // The 11 bytes are the command value 00 08, then 01, the 6-byte validation code saved
            // by DEVICE_A6_RECEIVER_AUTH, 1 or 0 for binding, and 02; a code of any other length
            // breaks the 11-byte total.
            byte[] auth = ByteBuffer.allocate(11).order(ByteOrder.BIG_ENDIAN)
                    .put((byte) 0x00)
                    .put((byte) 0x08)
                    .put((byte) 0x01)
                    .put(device.getValidationCode())
                    .put((byte) (device.isBinding() ? 1 : 0))
                    .put((byte) 0x02).array();
            CommandFrame request = new CommandFrame();
            request.setCommand(DEVICE_A6_AUTH);
            request.setPayload(auth);
            request.setAckFrame(false);
            device.getlLayer().writeValue(request, null);
        }
    },
    DEVICE_A6_RECEIVER_INIT(0x09) {
        @Override
        public Command nextCommand(WifiDevice device) {
            return DEVICE_A6_RESPONSE_INIT;
        }

        @Override
        public Action<WifiDevice> getAction() {
            return (packet, device) -> onReceiveInit(packet, device);
        }

        // Parses the device's init request, fills in each value it flagged, and stores the model
        // for DEVICE_A6_RESPONSE_INIT to send.
        private static void onReceiveInit(DataFrame packet, WifiDevice device) {
            try {
                AuthInitForA6 model = AuthInitForA6.parse(packet.getPayload());
                // Only a non-zero first value is replaced with 0x14, because a first value of 0
                // reads as not present.
                if (AuthInitForA6.hasFirstValue(model)) {
                    AuthInitForA6.setFirstValue(model, 0x14);
                }
                if (AuthInitForA6.hasUtcTime(model)) {
                    // Seconds since the Unix epoch, narrowed to int.
                    AuthInitForA6.setUtcTime(model, (int) (System.currentTimeMillis() / 1000));
                }
                if (AuthInitForA6.hasTimezone(model)) {
                    // The timezone code string from DateUtils is parsed as hexadecimal.
                    AuthInitForA6.setTimezone(model, Integer.parseInt(DateUtils.getTimezoneCode(DateUtils.getCurrentTimezoneOffset()), 16));
                }
                if (AuthInitForA6.hasDate(model)) {
                    AuthInitForA6.setDate(model,
                            DateUtils.getCurrentYear(),
                            DateUtils.getCurrentMonth(),
                            DateUtils.getCurrentDay(),
                            DateUtils.getCurrentHour(),
                            DateUtils.getCurrentMin(),
                            DateUtils.getCurrentSecond());
                }
                device.setAuthInitForA6(model);
            } catch (Exception e) {
                // Any parse or fill failure is only logged; the model is then not stored, and the
                // device keeps whatever AuthInitForA6 it held before.
                LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse(""));
            }
        }
    },
    DEVICE_A6_RESPONSE_INIT(0x0A) {
        @Override
        public Command nextCommand(WifiDevice device) {
            // While binding nothing follows; otherwise fat scales get the measure setting and
            // other types fetch BP measurements.
            return device.isBinding() ? null : device.getDeviceInfo().getDeviceType() == DeviceType.FatScale ? DEVICE_A6_MEASURE_SETTING : GET_BP_MEASURE_DATA;
        }

        @Override
        public Action<WifiDevice> getAction() {
            return (packet, device) -> sendInitResponse(packet, device);
        }

        private static void sendInitResponse(DataFrame packet, WifiDevice device) {
            CommandFrame request = new CommandFrame();
            request.setCommand(DEVICE_A6_RESPONSE_INIT);
            // Relies on DEVICE_A6_RECEIVER_INIT having stored a model first.
            request.setPayload(device.getAuthInitForA6().toBytes());
            request.setAckFrame(false);
            device.getlLayer().writeValue(request, null);
        }
    },
    DEVICE_A6_SETTING_CALLBACK(0x1000),
    /**
     * The action only logs; the routing is in nextCommand, which sends the bind notice while
     * binding and otherwise requests BP data.
     */
    DEVICE_A6_BP_SETTING_CALLBACK(0x1100) {
        @Override
        public Command nextCommand(WifiDevice device) {
            return device.isBinding() ? DEVICE_A6_BIND_NOTICE : GET_BP_MEASURE_DATA;
        }

        @Override
        public Action getAction() {
            return (packet, device) -> onSettingCallback(packet, device);
        }

        private static void onSettingCallback(DataFrame packet, BleDevice device) {
            LogUtils.i("receive setting callback do next step");
        }
    },
    DEVICE_A6_MEASURE_SETTING(0x4801) {
        @Override
        public Action getAction() {
            return (packet, device) -> sendMeasureSetting(packet, device);
        }

        // Sends 48 01 01 01, then ends binding and marks the device CONNECTED; the status update
        // comes after the write call.
        private static void sendMeasureSetting(DataFrame packet, BleDevice device) {
            CommandFrame request = new CommandFrame();
            request.setCommand(DEVICE_A6_MEASURE_SETTING);
            request.setPayload(new byte[]{0x48, 0x01, 0x01, 0x01});
            request.setAckFrame(false);
            device.getlLayer().writeValue(request, null);
            device.setBinding(false);
            device.updateConnectStatus(ConnectionState.CONNECTED);
        }
    },
    /**
     * The empty body makes an anonymous subclass that overrides nothing, so this constant behaves
     * like the constants without a body.
     */
    DEVICE_A6_WEIGHT_DATA(0x4802) {},

    PUSH_USER_INFO_TO_WEIGHT_FOR_A6(0x1001),

    PUSH_TIME_TO_WEIGHT_FOR_A6(0x1002),

    PUSH_TARGET_TO_WEIGHT_FOR_A6(0x1003),

    PUSH_UNIT_TO_WEIGHT_FOR_A6(0x1004),

    PUSH_CLEAR_DATA_TO_WEIGHT_FOR_A6(0x1005),

    PUSH_FORMULA_TO_WEIGHT_FOR_A6(0x1006),

    RECEIVE_USER_INFO_TO_WEIGHT_FOR_A6(0x2001),

    RECEIVE_TARGET_TO_WEIGHT_FOR_A6(0x2003),

    RECEIVE_UNIT_TO_WEIGHT_FOR_A6(0x2004),

    /** 实时测量数据****/
    REAL_TIME_MEASURE_DATA(0xFFFF),

    PUSH_HEART_RATE_SWITCH_FOR_A6(0x1007),

    /** 血压秤*******************************************************************************************/
    GET_BP_MEASURE_DATA(0x4901) {
        @SuppressLint("CheckResult")
        @Override
        public Action<WifiDevice> getAction() {
            return (packet, device) -> requestBpMeasureData(packet, device);
        }

        // Marks the device CONNECTED before writing, then sends 49 01, the user number from the
        // auth request, and 01; the number is cast to a byte, so 257 would be sent as 01.
        private static void requestBpMeasureData(DataFrame packet, WifiDevice device) {
            device.updateConnectStatus(ConnectionState.CONNECTED);
            byte[] data = new byte[]{(byte) 0x49, (byte) 0x01, (byte) device.getBpSyncUserNo(), (byte) 0x01};
            CommandFrame request = new CommandFrame();
            request.setCommand(GET_BP_MEASURE_DATA);
            request.setPayload(data);
            request.setAckFrame(false);
            device.getlLayer().writeValue(request, null);
        }
    },

    /**
     * After 200 ms, writes 11 02 01 followed by the first four bytes of DateUtils.getUTCbytes(),
     * so that array must hold at least four bytes.
     */
    BP_WRITE_UTC(0x1102) {
        @Override
        public Action getAction() {
            return (packet, device) -> onWriteUtc(packet, device);
        }

        private static void onWriteUtc(DataFrame packet, BleDevice device) {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(timeout -> {
                        sendUtc(device, timeout);
                    });
        }

        private static void sendUtc(BleDevice device, Long timeOut) throws Exception {
            byte[] utcBytes = DateUtils.getUTCbytes();
            byte[] headBytes = new byte[]{0x11, 0x02};
            byte[] payB = new byte[]{headBytes[0], headBytes[1], 0x01,
                    utcBytes[0], utcBytes[1], utcBytes[2],
                    utcBytes[3]};

            CommandFrame request = new CommandFrame();
            request.setCommand(BP_WRITE_UTC);
            request.setPayload(payB);
            request.setAckFrame(false);
            device.getlLayer().writeValue(request, null);
        }
    },
    BP_MEASURE_DATA(0x4902),;

    /**
     * Derives the device id by XOR-ing the validation code with the MAC address.
     *
     * @param validationCode the validation code bytes sent by the device
     * @param mac the device MAC address, colons allowed
     * @return the result formatted to 12 hex digits
     */
    public static String computeValidationCode(byte[] validationCode, String mac) {
        return xorMacWithKey(validationCode, mac);
    }

    /**
     * Both operands must be hex and fit in a long; a 6-byte key and a 12-digit MAC give at most 48
     * bits. For example, key 00 00 00 00 00 FF and MAC 00:00:00:00:F0:0F give 0xFF ^ 0xF00F =
     * 0xF0F0, which Long.toHexString writes as lowercase "f0f0", padded to 12 digits.
     */
    private static String xorMacWithKey(byte[] key, String macStr) {
        macStr = macStr.replace(":", "");
        long key1 = Long.parseLong(HexUtils.byte2hexString(key), 16);
        long key2 = Long.parseLong(macStr, 16);
        String hex = Long.toHexString(key2 ^ key1);
        return HexUtils.formatWithZero(hex, 12);
    }

    /**
     * The corresponding command value of command type.
     */
    private int commandValue;

    /**
     * Default for constants that do not override it: there is no follow-up command.
     */
    @Override
    public Command nextCommand(WifiDevice device) {
        return null;
    }

    @Override
    public Command getWaitCommand(WifiDevice device) {
        return null;
    }

    CommandType(int commandValue) {
        this.commandValue = commandValue;
    }

    /**
     * Get the corresponding enum of {@link CommandType} instance from command value.
     *
     * @param command The command value belongs to the parameter of method {@link #getCommandValue()}.
     * @return The corresponding enum of {@link CommandType} instance.
     */
    public static CommandType fromCommand(final int command) {
        // Scans all constants in order; since the command values are unique, at most one matches,
        // and an unknown value returns null instead of throwing.
        CommandType[] values = CommandType.values();
        for (CommandType type : values) {
            if (type.getCommandValue() == command) {
                return type;
            }
        }
        return null;
    }

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    @Override
    public Action getAction() {
        return null;
    }

    private static void assignMeasureMeta(WifiDevice device, AbstractMeasureData data) {
        // Each decoded record gets a fresh random UUID and the device's DeviceInfo.
        data.setId(UUID.randomUUID().toString());
        data.setDeviceInfo(device.getDeviceInfo());
    }

    @Override
    public List<AbstractMeasureData> decode(final CommandFrame frame, WifiDevice device) {
        try {
            // The factory picks the record type from this constant; when it gives no record type,
            // decode returns an empty list.
            AbstractMeasureData abstractMeasureData = MeasureDataFactory.getInstance().create(this);
            if (abstractMeasureData == null) {
                return Collections.emptyList();
            }
            List<? extends AbstractMeasureData> measureData = null;
            // List types decode several records from one payload; other types decode a single
            // record, and a failure there returns an empty list.
            if (abstractMeasureData instanceof ListMeasureData) {
                measureData = ((ListMeasureData) abstractMeasureData).decodeList(frame.getPayload());
            } else {
                try {
                    abstractMeasureData.decode(frame.getPayload());
                    measureData = Collections.singletonList(abstractMeasureData);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    return Collections.emptyList();
                }
            }
            Stream.of(Optional.ofNullable(measureData).orElse(Collections.emptyList()))
                    .forEach(measure -> assignMeasureMeta(device, measure));
            return (List<AbstractMeasureData>) measureData;
        } catch (Exception e) {
            // Any other failure is logged with the payload as hex and also gives an empty list, so
            // exceptions are not rethrown.
            LogUtils.e(e, e.getMessage() + " for data: " + HexUtils.byte2hexString(frame.getPayload()));
            return Collections.emptyList();
        }
    }

    /**
     * Mirrors the init request's flag byte: bit 0 is the first value, bit 1 the second, bit 2 the
     * third, bit 3 UTC time, bit 4 timezone and bit 5 date. Parsing records which flags the device
     * set; the setters fill in the values, and toBytes rebuilds the flag byte and the values for
     * the reply.
     */
    public static class AuthInitForA6 {
        private boolean hasUtcTime = false;
        private boolean hasTimezone = false;
        private boolean hasDate = false;

        /**
         * The first value has no flag of its own; any non-zero value counts as present.
         */
        private int firstValue;
        private boolean hasSecondValue;
        private int secondValue;
        private boolean hasThirdValue;
        private int thirdValue;
        private int utcTime;
        private int timezone;
        private int year;
        private int month;
        private int day;
        private int hour;
        private int minute;
        private int second;

        /**
         * Returns the value it has just set.
         */
        public static int setFirstValue(AuthInitForA6 model, int value) {
            model.firstValue = value;
            return value;
        }

        public static void setUtcTime(AuthInitForA6 model, int time) {
            model.setUtcTime(time);
        }

        public static void setTimezone(AuthInitForA6 model, int timezone) {
            model.setTimezone(timezone);
        }

        public static boolean hasDate(AuthInitForA6 model) {
            return model.hasDate;
        }

        public static AuthInitForA6 parse(final byte[] bytes) {
            return parseBytes(bytes);
        }

        public static boolean hasUtcTime(AuthInitForA6 model) {
            return model.hasUtcTime;
        }

        public static boolean hasTimezone(AuthInitForA6 model) {
            return model.hasTimezone;
        }

        private void setTimezone(int timezone) {
            this.timezone = timezone;
            this.hasTimezone = true;
        }

        public static void setDate(AuthInitForA6 model, int year, int month, int day, int hour, int minute, int second) {
            model.setDate(year, month, day, hour, minute, second);
        }

        private void setThirdValue(int thirdValue) {
            this.hasThirdValue = true;
            this.thirdValue = thirdValue;
        }

        private void setUtcTime(int utcTime) {
            this.utcTime = utcTime;
            this.hasUtcTime = true;
        }

        public static boolean hasFirstValue(AuthInitForA6 model) {
            return model.isFirstValueSet();
        }

        private boolean isFirstValueSet() {
            return firstValue != 0;
        }

        private void setSecondValue(int secondValue) {
            this.hasSecondValue = true;
            this.secondValue = secondValue;
        }

        private static AuthInitForA6 parseBytes(final byte[] bytes) {
            AuthInitForA6 model = new AuthInitForA6();
            // Only the first three flags carry data in the request, each a 2-byte big-endian
            // unsigned value read with getChar; flags 3 to 5 only mark what the reply must supply.
            // For example, flag byte 0x39 reads a first value from the next two bytes and sets
            // hasUtcTime, hasTimezone and hasDate.
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN); // BIG_ENDIAN
            int type = ByteUtils.toInt(buffer.get());
            int typeFirst = type & 0xff;
            if ((typeFirst & 1) == 1) {
                model.firstValue = buffer.getChar();
            }
            if (((typeFirst >> 1) & 1) == 1) {
                model.setSecondValue(buffer.getChar());
            }
            if (((typeFirst >> 2) & 1) == 1) {
                model.setThirdValue(buffer.getChar());
            }
            if (((typeFirst >> 3) & 1) == 1) {
                model.hasUtcTime = true;
            } else {
                model.hasUtcTime = false;
            }
            if (((typeFirst >> 4) & 1) == 1) {
                model.hasTimezone = true;
            } else {
                model.hasTimezone = false;
            }
            if (((typeFirst >> 5) & 1) == 1) {
                model.hasDate = true;
            } else {
                model.hasDate = false;
            }
            ((Buffer) buffer).clear();
            return model;
        }

        private void setDate(int year, int month, int day, int hour, int minute, int second) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.hasDate = true;
        }

        public byte[] toBytes() {
            // The reply starts with the hex form of HexUtils.to4Bytes applied to
            // DEVICE_A6_RESPONSE_INIT's command value.
            String prefix = HexUtils.byte2hexString(HexUtils.to4Bytes((short) DEVICE_A6_RESPONSE_INIT.getCommandValue()));
            StringBuilder buffer = new StringBuilder();
            buffer.append(prefix);
            // The flag byte is rebuilt from what is set now, not copied from the request; for
            // example, a first value of 0x14 plus UTC and date gives 1 | 8 | 32 = 0x29.
            int type = 0;
            if (isFirstValueSet()) {
                type = 1;
            }
            if (hasSecondValue) {
                type |= 1 << 1;
            }
            if (hasThirdValue) {
                type |= 1 << 2;
            }
            if (hasUtcTime) {
                type |= 1 << 3;
            }
            if (hasTimezone) {
                type |= 1 << 4;
            }
            if (hasDate) {
                type |= 1 << 5;
            }

            int realType = type & 0xff;
            buffer.append(HexUtils.formatWithZero(Integer.toHexString(realType), 2));
            if (isFirstValueSet()) {
                // The first, second and third values and the timezone are each written by
                // formatWithZero at width 2, which is one byte for values up to 0xFF, so 0x14
                // becomes "14"; the UTC time goes through to4Bytes.
                buffer.append(HexUtils.formatWithZero(Integer.toHexString(firstValue), 2));
            }
            if (hasSecondValue) {
                buffer.append(HexUtils.formatWithZero(Integer.toHexString(secondValue), 2));
            }
            if (hasThirdValue) {
                buffer.append(HexUtils.formatWithZero(Integer.toHexString(thirdValue), 2));
            }
            if (hasUtcTime) {
                buffer.append(HexUtils.byte2hexString(HexUtils.to4Bytes(utcTime)));
            }
            if (hasTimezone) {
                buffer.append(HexUtils.formatWithZero(Integer.toHexString(timezone), 2));
            }
            if (hasDate) {
                // The 7-byte date holds the year bytes, then month, day, hour, minute and second
                // at one byte each, which fits only if to4Bytes gives 2 bytes for the short year.
                byte[] dateBytes = new byte[7];
                byte[] yearBytes = HexUtils.to4Bytes((short) year);
                System.arraycopy(yearBytes, 0, dateBytes, 0, yearBytes.length);
                int dateBytesIndex = yearBytes.length;
                byte monthByte = (byte) (month & 0xff);
                dateBytes[dateBytesIndex] = monthByte;
                int dayByte = (byte) (day & 0xff);
                dateBytes[++dateBytesIndex] = (byte) dayByte;
                int hourByte = (byte) (hour & 0xff);
                dateBytes[++dateBytesIndex] = (byte) hourByte;
                int minuteByte = (byte) (minute & 0xff);
                dateBytes[++dateBytesIndex] = (byte) minuteByte;
                int secondByte = (byte) (second & 0xff);
                dateBytes[dateBytesIndex + 1] = (byte) secondByte;
                buffer.append(HexUtils.byte2hexString(dateBytes));
            }
            // The hex string built up above is decoded back to bytes, so each piece must add an
            // even number of digits.
            return HexUtils.decodeHex(buffer.toString().toCharArray());
        }
    }
}
