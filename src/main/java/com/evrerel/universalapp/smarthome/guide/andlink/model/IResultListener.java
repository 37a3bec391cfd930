package com.evrerel.universalapp.smarthome.guide.andlink.model;

import java.util.Map;

/**
 * Each call carries the operation name, such as "qlink/searchgw" or "time.left.update", and a
 * string map whose keys depend on that operation. Listeners here switch on the name and ignore
 * unknown ones.
 */
public interface IResultListener {

    /**
     * Notify interested parties of progress in handling an action, such as
     * connect, or search.
     * Derived Listeners should implement this method if they wish to be notified of these partially-completed
     * actions.
     * @param action the action being processed
     * @param progress the progress descriptor
     */
    void onProgress(String action, Map<String, String> progress);

    /**
     * Notify interested parties of a Failed action.
     * Derived Listeners should implement this method if they wish to be notified of these failed
     * actions.
     * @param action the action that is failed
     * @param errorDescription the error descriptor
     */
    void onFailed(String action, Map<String, String> errorDescription);

    /**
     * Notify interested parties that a command has succeeded
     * Derived Listeners should implement this method if they wish to be notified of these successful
     * actions.
     * @param action the action that is already succeeded
     * @param result the action result
     */
    void onSuccess(String action, Map<String, String> result);
}
