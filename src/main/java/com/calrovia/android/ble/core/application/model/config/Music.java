/*
 * Serializes the current music state for MUSIC_CONTROL into one buffer sized from the three text
 * fields. The layout is play status, volume, two shorts for play and song time, and the store
 * flag. Next come the song, artist and edition names, each as a length byte, the raw bytes and a 0
 * terminator. Last come name type, maximum volume and two zero bytes. defaultValue returns null.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Music extends AbstractConfig {

    private int playStatus;
    private int volume;
    private short playTime;
    private short songTime;
    private int storeFlag;
    private String songName;
    private String artistName;
    private String editionName;
    private int songNameType;
    private int musicVolumeMax;

    @Override
    public ByteBuffer createBuffer() {
        // The 17 fixed bytes are 1+1+2+2+1 for the header, 3 length bytes, 3 terminators, and
        // 1+1+2 for the trailer. Example: "abc", "xy" and "" give 17+3+2+0 = 22. All three strings
        // must be non-null. getBytes uses the platform default charset for every call.
        ByteBuffer buffer = ByteBuffer.allocate(17 + songName.getBytes().length + artistName.getBytes().length + editionName.getBytes().length).order(ByteOrder.BIG_ENDIAN);
        buffer.put((byte) playStatus).put((byte) volume)
            .putShort(playTime).putShort(songTime)
            .put((byte) storeFlag).put((byte) songName.getBytes().length).put(songName.getBytes()).put((byte) 0)
            .put((byte) artistName.getBytes().length).put(artistName.getBytes()).put((byte) 0)
            .put((byte) editionName.getBytes().length).put(editionName.getBytes()).put((byte) 0)
            .put((byte) songNameType).put((byte) musicVolumeMax).putShort((short) 0);
        return buffer;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.MUSIC_CONTROL;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }
}
