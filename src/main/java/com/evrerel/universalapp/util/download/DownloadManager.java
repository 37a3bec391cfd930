/*
 * Lazily created singleton holding download tasks keyed by their info's id.
 */
package com.evrerel.universalapp.util.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    public static DownloadManager instance;
    public Map<String, DownloadTask2> tasks = new ConcurrentHashMap<>();

    public synchronized static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }

    /**
     * Looks up by the given info's id, then removes by the id of the found task's own info; an id
     * with no task leaves the map unchanged.
     */
    public synchronized void removeTask(DownloadInfo info) {
        DownloadTask2 task = tasks.get(info.getId());
        if (task != null) {
            if (tasks.containsKey(task.getInfo().getId())) {
                tasks.remove(task.getInfo().getId());
            }
        }

    }

}
