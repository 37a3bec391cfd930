/*
 * Click callbacks for the preference screen header: one for the header itself, one for editing the
 * name and one for purpose, each given the clicked View.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import android.view.View;

public interface ICameraPreferenceHeaderOnClickListener {

    void onHeaderClick(View view);

    void onEditNameClick(View view);

    void onPurposeClick(View view);

}
