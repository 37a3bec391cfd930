/*
 * Describes one row in the connecting progress list: a type, a text and a status.
 * ConnectingProgressListAdapter draws the status as 1 for loading, 2 for success or 3 for failed.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.model;

public class ConnectingStep {

    private int stepType;
    private String stepDescription;
    private int stepStatus;

    /**
     * Leaves the status at 0, which the adapter turns into no icon change.
     */
    public ConnectingStep() {
    }

    public ConnectingStep(int type, String description) {
        this.stepType = type;
        this.stepDescription = description;
        // 1: loading
        this.stepStatus = 1;
    }

    public String getStepDescription() {
        return stepDescription;
    }

    public int getStepStatus() {
        return stepStatus;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepDescription(String stepDescription) {
        this.stepDescription = stepDescription;
    }

    public void setStepStatus(int stepStatus) {
        this.stepStatus = stepStatus;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }
}
