package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control;

/**
 * A presenter tied to its page's life: started when the page shows, stopped when it leaves.
 */
public interface BasePresenter {

    void onStart();

    void onStop();
}
