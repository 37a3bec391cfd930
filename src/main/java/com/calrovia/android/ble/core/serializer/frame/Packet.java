/*
 * Base for a packet rebuilt from reassembled frames. process runs the command: with no action, it
 * decodes measurements and passes each to the device; otherwise it runs the action with this
 * packet. After either branch, the action of the command's next command, if one exists, runs with
 * this packet too.
 */
package com.calrovia.android.ble.core.serializer.frame;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.Action2;

import java.util.List;

import lombok.Setter;

@Setter
public abstract class Packet<T extends Command> extends BaseFrame {

    public T command;

    public boolean ackFrame;

    public abstract void acceptPayloadFromDevice(byte[] payloadValue);

    public void process(BleDevice2 connection){

        if(command == null){
            return;
        }

        if(command.getAction() == null){
            List<AbstractMeasureData> measureDataList = command.decode(this, connection);
            // A null or empty result notifies nothing.
            if(measureDataList != null && measureDataList.size() > 0){
                Stream.of(measureDataList).forEach(data -> notifyMeasure(connection, data));
            }
        }else{
            command.getAction().doAction(this, connection);
        }

        // Runs after both branches above, so a command with its own action can still trigger its
        // successor.
        Command nextCmd = command.nextCommand(connection);
        if(nextCmd == null){
            return;
        }

        Action2 action = nextCmd.getAction();
        if(action != null){
            action.doAction(this, connection);
        }
    }

    private static void notifyMeasure(BleDevice2 bleDevice, AbstractMeasureData measureData){
        bleDevice.notifyMeasureData(measureData);
    }

    public boolean isAckFrame() {
        return ackFrame;
    }

    public Command getBasicCommand() {
        return command;
    }
}
