/*
 * Presenter contract for the add-rule screen: builds the choice rows for the chosen triggers and
 * room, reacts to row taps and picker results, and lists rooms with device counts.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.content.Intent;

import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：添加规则Presenter
 */
public interface RuleAddPresenter {

    void handleActivityResult(int requestCode, Intent data);

    List<SpRuleAddElementsWrapper> buildElements(List<String> triggers, String roomName);

    void handleElementClick(SpRuleAddElementsWrapper wrapper);

    ArrayList<Room> getRooms();

}
