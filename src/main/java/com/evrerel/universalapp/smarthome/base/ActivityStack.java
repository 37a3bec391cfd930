/*
 * Static registry of activities. BaseActivity pushes itself in onCreate and removes itself in
 * onDestroy, so the top is the newest BaseActivity not yet destroyed.
 */
package com.evrerel.universalapp.smarthome.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    /**
     * Each method creates the stack if it is still null.
     */
    public static Stack<Activity> activities;
    
    public static Activity currentActivity() {
        if (activities == null) {
            activities = new Stack<>();
        }
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }
    
    public static void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }
    
    public static void remove(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }

        if( activity != null) {
            activities.remove(activity);
        }
    }

}
