/*
 * Keeps started Activities in one static stack so the most recently pushed one can be looked up.
 * push appends, remove drops a given instance, and getTopActivity returns the last one pushed, or
 * null when the stack is empty.
 */
package com.evrerel.universalapp.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈
 */
public class ActivityStack {

    public static Stack<Activity> activities;
    public static ActivityStack instance;

    public ActivityStack() {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Expects the stack to exist already, which the constructor or push ensures.
     */
    public Activity getTopActivity() {
        if (activities.size() == 0) {
            return null;
        }
        return activities.lastElement();
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

}
