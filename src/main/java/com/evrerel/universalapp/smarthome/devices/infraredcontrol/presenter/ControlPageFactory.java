package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuidePresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuideView;

public class ControlPageFactory {

    /**
     * Only states 21303, 21305 and 21306 with deviceType 1 (TV) or 3 (air conditioner) produce a presenter. Every other
     * combination returns null, so callers must check for it.
     */
    public static GuidePresenter createPage(ZBaseActivity activity,
                                            GuideView viewGuide,int state,String deviceId,int ircodeType,int deviceType,String infraredDeviceId){
        GuidePresenter presenter = null;
        switch (state){
            case 21303:
            case 21305:
            case 21306:
                if (deviceType == 1){
                    // The TV presenter starts at step index 0.
                    presenter = new AddTvInfraredPresenter(activity,viewGuide,deviceId,ircodeType, 0, infraredDeviceId);
                }else if(deviceType == 3) {
                    presenter = new InfraredMatchPresenterImpl(activity,viewGuide,deviceId,ircodeType, infraredDeviceId);
                }
                break;

        }
        return presenter;
    }
}
