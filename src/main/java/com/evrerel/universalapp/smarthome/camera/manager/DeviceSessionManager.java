package com.evrerel.universalapp.smarthome.camera.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages of one device flow (adding a device, its settings) so that the flow can close
 * them all at once when it ends: the device is bound, deleted or the user goes back to the start.
 * The pages are held weakly, so a page that is gone already is skipped.
 */
public class DeviceSessionManager {

    private static final DeviceSessionManager INSTANCE = new DeviceSessionManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static DeviceSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void registerListener(Activity activity) {
        addActivity(activity);
    }

    public void addListener(Activity activity) {
        addActivity(activity);
    }

    public void bindActivity(Activity activity) {
        addActivity(activity);
    }

    /**
     * Finishes every page of the flow that is still open and forgets them all.
     */
    public void finishAll() {
        List<WeakReference<Activity>> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (WeakReference<Activity> ref : copy) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        finishAll();
    }

    public void clear() {
        finishAll();
    }

    public void reset() {
        finishAll();
    }

    public void release() {
        finishAll();
    }
}
