/*
 * Describes which pages the device shows and in what order, serialized for PUSH_PAGE_CUSTOM as a
 * count byte followed by one command byte per page. defaultValue fills pageTypes with a nine-page
 * list and returns this object. Each PageType constant carries its own command code, and list
 * order becomes byte order.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class Page extends AbstractConfig {

    /**
     * Public as well as Lombok-accessed, so it can be replaced directly. It must be non-null
     * before createBuffer.
     */
    public List<PageType> pageTypes;

    @Override
    public ByteBuffer createBuffer() {
        // One extra byte holds the page count. For the default list the count is 9 and the buffer
        // is 10 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(pageTypes.size() + 1).order(ByteOrder.BIG_ENDIAN).put((byte) pageTypes.size());
        // Appends codes in list order. Duplicates are written again, and the count byte includes
        // them.
        Stream.of(pageTypes).map(pageType -> pageType.getCommand()).forEach(cmd -> buffer.put((byte) cmd.intValue()));
        return buffer;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_PAGE_CUSTOM;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Encodes to 0x1b, 0x01, 0x04, 0x19, 0x05, 0x06, 0x07, 0x0d, 0x0c after the count byte 9.
        // The existing list is replaced, not merged.
        pageTypes =  Lists.newArrayList(PageType.ALIPAY,PageType.STEP, PageType.HEARTRATE, PageType.AEROBICS_RUN_12MINS, PageType.RUNNING, PageType.WALKING,
            PageType.CYCLING, PageType.WEATHER,  PageType.STOPWATCH);
        return Lists.newArrayList(this);
    }

    @AllArgsConstructor
    public enum PageType {
        /**
         * Codes run from 0x00 to 0x1d in declaration order, and each code is written as a single
         * byte.
         */
        TIME(0x00),
        STEP(0x01),
        CALORIE(0x02),
        DISTANCE(0x03),
        HEARTRATE(0x04),
        RUNNING(0x05),
        WALKING(0x06),
        CYCLING(0x07),
        SWIMMING(0x08),
        BODY_BUILDING(0x09),
        CLIMBING(0x0a),
        DAILY_DATA(0x0b),
        STOPWATCH(0x0c),
        WEATHER(0x0d),
        BATTERY(0x0e),
        TREADMILL(0x0f),
        ELLIPTICAL(0x10),
        AEROBIC_WORKOUT(0x11),
        BASKETBALL(0x12),
        FOOTBALL(0x13),
        BADMINTON(0x14),
        VOLLEYBALL(0x15),
        PING_PONG(0x16),
        YOGA(0x17),
        GAMING(0x18),
        /**
         *              //12分钟跑
         */
        AEROBICS_RUN_12MINS(0x19),

        /**
         *             //6分钟走
         */
        AEROBICS_WALK_6MINS(0x1a),

        //支付宝二维码
        ALIPAY(0x1b),

        //广场舞
        FITNESSDANCE(0x1c),

        //太极
        TAIJI(0x1d);

        private int command;

        public int getCommand() {
            return command;
        }
    }
}
