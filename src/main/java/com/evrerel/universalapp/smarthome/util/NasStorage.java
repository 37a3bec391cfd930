/*
 * Resolves a "nasFile" entry under a root directory that defaults to external storage on first
 * use; resetToExternal points the root back at external storage.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class NasStorage {

    public File rootDir;

    public File getNasFile(Context context) {
        // Only a null root is filled in, so a root assigned beforehand is kept.
        if (rootDir == null) {
            rootDir = Environment.getExternalStorageDirectory();
        }
        return new File(rootDir, "nasFile");
    }

    public void resetToExternal(Context context) {
        rootDir = Environment.getExternalStorageDirectory();
    }
}
