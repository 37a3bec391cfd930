/*
 * Base for the matching-flow steps. It holds the GuidePresenter and GuideView that the host
 * injects through the setters, and subclasses read them back in initView, so the setters must be
 * called before the view is built. getSectionType returns INSTRUCTION for steps that do not
 * override it.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant.SectionType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuidePresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuideView;

/**
 * Description :  MatchFragmentStep基类
 */
public abstract class InfraredAddStepFragment extends BaseFragment3 {

    public GuidePresenter matchController;
    public GuideView matchView;

    public void setMatchController(GuidePresenter matchController) {
        this.matchController = matchController;
    }

    public void setMatchView(GuideView matchView) {
        this.matchView = matchView;
    }

    public GuidePresenter getMatchController() {
        return matchController;
    }

    public GuideView getMatchView() {
        return matchView;
    }

    public SectionType getSectionType() {
        return SectionType.INSTRUCTION;
    }
}
