/*
 * Chooses the SocketPresenter implementation for a socket device screen. A non-null control model
 * takes priority and always yields ControlSocketPresenter. Otherwise the numeric type id selects
 * one of the specialised presenters, with several ids sharing one class, and any id not listed
 * falls back to SocketPresenterImpl. Every branch receives the same device id and view, so
 * SocketStateFragment must be usable as the view type of each presenter, including SocketView for
 * SocketPresenterImpl.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.ControlSocketPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.DualOutletStatisticsPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.EnergyStatisticsPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.PlugStatisticsPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.PowerStatisticsPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.SimpleSocketPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.SocketStatisticsPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.SocketStatisticsPresenter2;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.SocketStatisticsPresenterCopy;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.UsbSocketPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;

public class PresenterFactory {
    /**
     * Every branch builds a new presenter, so each call returns a fresh, non-null instance.
     */
    public static SocketPresenter createPresenter(int typeId, String deviceId, SocketStateFragment view, ControlModel controlModel) {
        // The type id is ignored here: a device of type 12002 that comes with a control model
        // still gets ControlSocketPresenter.
        if (controlModel != null) {
            return new ControlSocketPresenter(deviceId, view, controlModel);
        }
        SocketPresenter presenter;
        // 按设备类型ID选择对应的 Presenter
        switch (typeId) {
            case 10076:
            case 30864:
                presenter = new SimpleSocketPresenter(deviceId, view);
                break;
            case 12002:
                presenter = new SocketStatisticsPresenter(deviceId, view);
                break;
            case 21001:
                presenter = new SocketStatisticsPresenter2(deviceId, view);
                break;
            case 21110:
                presenter = new SocketStatisticsPresenterCopy(deviceId, view);
                break;
            case 21301:
            case 21302:
            case 30135:
                presenter = new PlugStatisticsPresenter(deviceId, view);
                break;
            case 30192:
                presenter = new UsbSocketPresenter(deviceId, view);
                break;
            case 30217:
                presenter = new PowerStatisticsPresenter(deviceId, view);
                break;
            case 30340:
            case 30395:
                presenter = new DualOutletStatisticsPresenter(deviceId, view);
                break;
            case 30675:
                presenter = new EnergyStatisticsPresenter(deviceId, view);
                break;
            // Unlisted ids, for example 0, get the generic presenter, which polls outletStatus and
            // reports power from the cached device.
            default:
                presenter = new SocketPresenterImpl(deviceId, view);
                break;
        }
        return presenter;
    }
}
