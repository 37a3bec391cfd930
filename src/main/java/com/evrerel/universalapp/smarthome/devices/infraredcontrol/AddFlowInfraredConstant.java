package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

/**
 * The steps of adding an IR remote: the instruction, then matching (one step for an air
 * conditioner, up to four candidate code sets for a TV).
 */
public class AddFlowInfraredConstant {

    public enum SectionType {
        INSTRUCTION,
        AIR_CONDITIONING_MATCHING,
        TV_MATCH_ONE,
        TV_MATCH_TWO,
        TV_MATCH_THREE,
        TV_MATCH_FOUR
    }
}
