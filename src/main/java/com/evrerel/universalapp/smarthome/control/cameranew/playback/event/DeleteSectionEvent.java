package com.evrerel.universalapp.smarthome.control.cameranew.playback.event;

/**
 * Posted on the EventBus after the recordings of a day were deleted from the playback screen, so
 * other screens (notices) drop what they show for that time.
 */
public class DeleteSectionEvent {
    private final long time;

    public DeleteSectionEvent(long time) {
        this.time = time;
    }

    /** A time (epoch ms) inside the deleted day. */
    public long getTime() {
        return time;
    }
}
