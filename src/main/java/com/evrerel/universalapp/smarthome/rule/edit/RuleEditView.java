/*
 * View contract for the rule editor. It covers deleting a rule, setting the loading state, and
 * adding, updating or renaming mirror images at a list position. It also lists rule names, reports
 * whether there are changes, and shows an action. The update methods take the mirror image, its
 * position and the new value as a string.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;

import java.util.ArrayList;

/**
 * 功能描述：编辑规则View
 */
public interface RuleEditView {

    /**
     * 删除规则
     * @param rule
     */
    void deleteRule(RuleSp rule);

    /**
     * 设置为加载中
     * @param loading
     */
    void setLoading(boolean loading);

    /**
     * 添加镜像
     * @param mirrorImage
     */
    void addMirrorImage(RuleSpMirrorImage mirrorImage);

    void updateMirrorImage(RuleSpMirrorImage mirrorImage, int position, String newValue);

    void updateMirrorName(RuleSpMirrorImage mirrorImage, int position, String newValue);

    /**
     * 获取所有规则的名字
     * @return
     */
    ArrayList<String> getRuleNames();

    boolean hasChanges();

    void showAction(ActionSp action);
}
