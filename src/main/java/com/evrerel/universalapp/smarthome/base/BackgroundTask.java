/*
 * AsyncTask base whose background step throws unless a subclass overrides doInBackground.
 */
package com.evrerel.universalapp.smarthome.base;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<Integer,Integer,Void> {

    @Override
    protected Void doInBackground(Integer... params) {
        throw new AbstractMethodError();
    }
}
