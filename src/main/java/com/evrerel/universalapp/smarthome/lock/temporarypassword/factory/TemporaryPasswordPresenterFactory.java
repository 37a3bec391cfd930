/*
 * Picks the implementation of the lock's temporary-password presenters from the hardware type.
 * getPasswordMode maps the type to a mode string, and both factory methods switch on that string.
 * They return the cloud-backed classes for "iot" and the command-backed classes for anything else.
 * The two methods differ only in the view type they accept and the interface they return.
 */
package com.evrerel.universalapp.smarthome.lock.temporarypassword.factory;

import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordModel;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.CloudPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.CloudTemporaryPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.CommandPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.CommandTemporaryPasswordPresenter;

public class TemporaryPasswordPresenterFactory {

    // Hardware type 500187 is handled in "iot" mode, every other type in "normal" mode
    public static String getPasswordMode(int hardwareType) {
        if (500187 == hardwareType) {
            return "iot";
        } else {
            return "normal";
        }
    }

    /**
     * Returns a TemporaryPasswordModel for a TemporaryPasswordView. For example, type 500187 gives
     * CloudTemporaryPasswordPresenter, and any other type, such as 0, gives
     * CommandTemporaryPasswordPresenter.
     */
    public static TemporaryPasswordModel createTemporaryPasswordPresenter(int hardwareType, String deviceId, LockTemporaryPasswordConfig temporaryPasswordConfig, TemporaryPasswordView view) {
        String passwordMode = getPasswordMode(hardwareType);
        switch (passwordMode) {
            case "iot":
                return new CloudTemporaryPasswordPresenter(deviceId, temporaryPasswordConfig, view);
            // default covers "normal", the only other string getPasswordMode returns.
            default:
                return new CommandTemporaryPasswordPresenter(deviceId, temporaryPasswordConfig, view);
        }
    }

    /**
     * Returns a TemporaryPasswordPresenter for a list view, with the same split:
     * CloudPasswordPresenter for type 500187 and CommandPasswordPresenter otherwise.
     */
    public static TemporaryPasswordPresenter createTemporaryPasswordView(int hardwareType, String deviceId, LockTemporaryPasswordConfig temporaryPasswordConfig, TemporaryPasswordListView view) {
        String passwordMode = getPasswordMode(hardwareType);
        switch (passwordMode) {
            case "iot":
                // The device id, config and view are passed unchanged to whichever constructor is
                // chosen.
                return new CloudPasswordPresenter(deviceId, temporaryPasswordConfig, view);
            default:
                return new CommandPasswordPresenter(deviceId, temporaryPasswordConfig, view);
        }
    }

}
