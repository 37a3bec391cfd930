/*
 * Gives every FlowConfig method a zero or false result, so a subclass overrides only what it
 * needs; anything left unoverridden reports type 0, layout 0 and disabled.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig;

public abstract class AbstractFlowConfig implements FlowConfig {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public int getSubtitleId() {
        return 0;
    }
}
