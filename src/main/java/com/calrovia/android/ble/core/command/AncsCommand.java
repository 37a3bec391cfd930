/*
 * Answers notification and call requests from a bracelet: three constants each return an Action2
 * that reads the frame payload and replies through sendANCSMessage. CALL_STOP ends or answers a
 * phone call and sends a five-byte result. GET_APP_MSG_CONTENT records the requested title and
 * content lengths on a cached notification and sends that notification serialized.
 * APP_MSG_RESPONSE resends a cached notification when the bracelet reports a failed write.
 * fromCommand maps a received value back to a constant.
 */
package com.calrovia.android.ble.core.command;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.ancs.AncsManager;
import com.calrovia.android.ble.core.ancs.model.NotificationMessage;
import com.calrovia.android.ble.core.ancs.util.CallController;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.filetransfer.BraceletFrame;
import com.calrovia.android.ble.core.filetransfer.BraceletPeripheral;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.util.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public enum AncsCommand implements Command<BraceletPeripheral, BraceletFrame> {

    /**
     * Returned by fromCommand when nothing matches; it keeps the base getAction, so its action is
     * null.
     */
    UNKNOWN(-1),
    CALL_STOP(0xa0) {
        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (frame, output) -> {
                byte[] datas = frame.getPayload();
                byte[] sendDatas = new byte[5];
                int sum = 0;
                // Bytes 5 and 6 hold a big-endian sum that must equal bytes 2 + 3 + 4, e.g. 05 01
                // 01 sums to 7 and matches 00 07.
                int sum1 = ((datas[5] & 0xFF) << 8) + (datas[6] & 0xFF);
                sum = (datas[2] & 0xFF) + (datas[3] & 0xFF) + (datas[4] & 0xFF);
                // Reply: 0xC0, the echoed byte 3, a result flag left at 0 unless the call action
                // succeeds, a zero byte, and a one-byte sum of the first three.
                sendDatas[0] = (byte) 192;
                sendDatas[1] = datas[3];
                sendDatas[2] = 0;
                // A checksum mismatch or a byte 3 other than 0x01 skips the call action, but a
                // reply with result 0 is still sent.
                if (sum1 == sum) {
                    if (datas[3] == 0x01) {
                        switch (datas[4]) {
                            // Every byte-4 value except 0x01 ends the call and reports success;
                            // 0x01 answers it and reports success only if receiveCall returns
                            // true.
                            default:
                                //取消来电
                                CallController.stopCall(ApplicationContext.context);
                                sendDatas[2] = 1;
                                break;
                            case 0x01:
                                //接听电话
                                boolean flag = CallController.receiveCall();
                                if (flag) {
                                    sendDatas[2] = 1;
                                }
                                break;
                        }
                    }
                }
                sendDatas[3] = 00;
                // The sum wraps to one byte: byte 3 = 0x01 and result 1 give 192 + 1 + 1 = 194,
                // sent as 0xC2.
                sendDatas[4] = (byte) ((sendDatas[0] & 0xFF) + (sendDatas[1] & 0xFF) + (sendDatas[2] & 0xFF));
                output.sendANCSMessage(sendDatas);
            };
        }

    },
    GET_APP_MSG_CONTENT(0xa1) {
        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (frame, output) -> {
                NotificationMessage message = buildAppMessage(frame.getPayload());
                output.sendANCSMessage(message.serialize());
            };
        }

        // Bytes 4 to 7 are the big-endian notification index. From byte 8 to just before the last
        // two bytes come entries of an id byte and a big-endian 16-bit length, read three bytes at
        // a time. Id 0x02 sets the title length, 0x03 sets the content length, and any other id
        // stops parsing; 02 00 20 03 01 00 gives 32 and 256.
        private NotificationMessage buildAppMessage(byte[] datas) {
            byte[] pack = new byte[4];
            System.arraycopy(datas, 4, pack, 0, 4);
            ByteBuffer buffer = ByteBuffer.allocate(4).put(pack);
            ((Buffer) buffer).flip();
            //通知的索引
            int index = buffer.getInt();
            //查找缓存的通知
            NotificationMessage message = AncsManager.getInstance().queryAppMessage(index);
            //标记为获取内容
            message.setGetContent(true);
            //有下面的BUFFER数据
            int length = datas.length - 8 - 2;
            if (length > 0) {
                byte[] pushDatas = new byte[length];
                System.arraycopy(datas, 8, pushDatas, 0, length);
                for (int i = 0; i < length; ) {
                    //iOS通知消息类型
                    byte notificationAttributeID = pushDatas[i];
                    //开始解析通知消息头
                    byte[] temp = new byte[2];
                    System.arraycopy(pushDatas, i + 1, temp, 0, 2);
                    //解析出该消息的数据的长度
                    ByteBuffer lengthBuffer = ByteBuffer.allocate(2).put(temp);
                    ((Buffer) lengthBuffer).flip();
                    //消息推送类型对应的长度
                    short notificationLength = lengthBuffer.getShort();
                    i += 3;
                    switch (notificationAttributeID) {
                        case 0x02:
                            //返回标题的长度
                            message.setTitleLength(notificationLength);
                            break;
                        case 0x03:
                            //返回消息内容的长度
                            message.setContentLength(notificationLength);
                            break;
                        default:
                            //默认退出解析
                            i = length;
                    }
                }
            }
            return message;
        }

    },
    APP_MSG_RESPONSE(0x04) {


        @Override
        public Action2<BraceletPeripheral> getAction() {
            return (frame, output) -> {
                byte[] datas = frame.getPayload();
                byte[] pack = new byte[4];
                System.arraycopy(datas, 4, pack, 0, 4);
                ByteBuffer buffer = ByteBuffer.allocate(4).put(pack);
                ((Buffer) buffer).flip();
                //通知的索引
                int index = buffer.getInt();
                //数据的状态
                boolean writeSuccess = datas[8] == 0x01 || datas[8] == 0x04;
                // Status byte 8 of 0x01 or 0x04 counts as success only if the checksum also holds.
                if (writeSuccess) {
                    //校验和是否对的上
                    writeSuccess = verifyChecksum(datas);
                }
                NotificationMessage message = AncsManager.getInstance().queryAppMessage(index);
                //设置写入的状态
                message.setWriteSuccess(writeSuccess);
                // Failures are resent while the counter is 0, 1 or 2; the next failure after three
                // resends resets it to zero without sending, so a later failure starts a new
                // round.
                if (!writeSuccess) {
                    //重试次数不超过三次
                    if (message.getResendCount() < 3) {
                        output.sendANCSMessage(message.serialize());
                        //累计重发次数
                        message.setResendCount(message.getResendCount() + 1);
                    } else {
                        //重置状态
                        message.setResendCount(0);
                    }
                }
            };
        }

        // Byte 1 is the offset of a big-endian 16-bit sum of bytes 2 up to that offset; e.g. byte
        // 1 = 5 with bytes 2 to 4 of 1, 2, 3 needs bytes 5 and 6 to be 00 06. An offset past the
        // array throws, which is logged and yields false.
        private boolean verifyChecksum(byte[] data) {
            boolean result = false;
            try {
                //校验和
                int length = data[1] & 0xFF;
                int sum = 0;
                for (int i = 2; i < length; i++) {
                    sum = sum + (data[i] & 0xFF);
                }
                if (sum == (((data[length] & 0xFF) << 8) + (data[length + 1] & 0xFF))) {
                    result = true;
                }
            } catch (Exception e) {
                LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            }
            return result;
        }

    },;

    AncsCommand(int commandValue) {
        this.commandValue = commandValue;
    }

    public int commandValue;

    /**
     * decode, nextCommand and getWaitCommand return null for every constant, since no constant
     * overrides them.
     */
    @Override
    public List<AbstractMeasureData> decode(BraceletFrame packet, BraceletPeripheral output) {
        return null;
    }

    @Override
    public Action2<BraceletPeripheral> getAction() {
        return null;
    }

    @Override
    public Command nextCommand(BraceletPeripheral output) {
        return null;
    }

    @Override
    public Command getWaitCommand(BraceletPeripheral output) {
        return null;
    }

    @Override
    public int getCommandValue() {
        return commandValue;
    }
    /**
     * Linear search; an unmatched value yields UNKNOWN, never null.
     */
    public static AncsCommand fromCommand(int commandValue) {
        for (AncsCommand command : values()) {
            if (command.commandValue == commandValue) {
                return command;
            }
        }
        return UNKNOWN;
    }
}
