/*
 * Contract for starting a contact load through an AndroidX LoaderManager that the caller supplies.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import androidx.loader.app.LoaderManager;

public interface ContactLoader {
    public void loadContact(LoaderManager loaderManager);
}
