/*
 * Contract for a presenter that drives a guide flow split into sections, each keyed by
 * AddFlowInfraredConstant.SectionType. Sections are prepared, initialised with a PairCallback,
 * navigated, hidden and given string arguments. PublicInfraredDirectConnectGuideActivity gets one
 * from ControlPageFactory and shows getCurrentSection first. It calls prepareSections then
 * goToSection after a permission grant, and setPermissionGranted(false) on denial. It forwards its
 * own resume and finish calls.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Fragment;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.PairCallback;

public interface GuidePresenter {
    /**
     * 准备Section
     */
    void prepareSections();
    /**
     * 初始化一个section
     */
    void initSection(AddFlowInfraredConstant.SectionType type, PairCallback callback);
    Fragment getCurrentSection();

    void setPermissionGranted(boolean granted);

    void goToSection(AddFlowInfraredConstant.SectionType type);

    int getSectionPosition(AddFlowInfraredConstant.SectionType type);

    String getSectionName(AddFlowInfraredConstant.SectionType type);

    int getSectionCount();

    void hideSection(AddFlowInfraredConstant.SectionType type);



    void putSectionArgs(AddFlowInfraredConstant.SectionType type, String... args);

    void resume();

    void switchToSection(AddFlowInfraredConstant.SectionType type);

    void finish();
}
