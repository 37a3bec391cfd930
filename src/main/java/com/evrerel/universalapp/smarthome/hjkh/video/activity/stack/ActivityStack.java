/*
 * Keeps a shared static stack of activities and returns its newest entry, creating the stack on
 * first lookup and returning null when it is empty.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity.stack;

import android.app.Activity;

import java.util.Stack;

/**
 * 当前Activity使用栈
 */
public class ActivityStack {

  public static Stack<Activity> activities;

  /**
   * @return the top activity in activity stack.
   */
  public static Activity getTopActivity() {
    if (activities == null) {
      activities = new Stack<>();
    }

    if (activities.isEmpty()) {
      return null;
    }

    return activities.get(activities.size() - 1);
  }
}
