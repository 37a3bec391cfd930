package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

/**
 * Constants of a device-adding flow: the sections a guide moves through and the result a connection
 * attempt ends with.
 */
public class AddFlowConstant {

    /**
     * The sections of a guide, in the order a flow shows them; UNKNOWN is a section that names none.
     */
    public enum SectionType {
        UNKNOWN,
        INSTRUCTION,
        PREPARE_GATEWAY,
        SELECT_WIFI,
        CONNECTING,
        CONNECTING_HY,
        CONNECT_SUCCESS,
        CONNECT_FAILED
    }

    /**
     * How a connection or bind attempt ended.
     */
    public enum ResultCode {
        SUCCESS,
        FAILED,
        TIMEOUT,
        BIND_BY_OTHER,
        THIRD_PART_ERROR
    }
}
