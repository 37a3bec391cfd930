/*
 * View contract for a rule screen: loading state, finishing, and access to its Activity.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.app.Activity;

import com.evrerel.universalapp.base.view.LoadingView;

/**
 * 功能描述：规则界面View
 */
public interface RuleActivityView extends LoadingView {

    void finishActivity();

    Activity getActivity();
}
