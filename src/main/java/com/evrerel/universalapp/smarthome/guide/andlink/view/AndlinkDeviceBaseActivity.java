/*
 * An empty subclass of AbstractFlowConfig that adds no behavior of its own.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig.AbstractFlowConfig;

public class AndlinkDeviceBaseActivity extends AbstractFlowConfig {

}
