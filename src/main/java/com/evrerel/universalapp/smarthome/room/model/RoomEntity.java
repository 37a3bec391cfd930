package com.evrerel.universalapp.smarthome.room.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.Room;
import java.util.List;

/**
 * The preset room configuration: the room templates a new home starts with.
 */
public class RoomEntity extends SmBaseEntity {

    private List<Room> templates;

    public List<Room> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Room> templates) {
        this.templates = templates;
    }
}
