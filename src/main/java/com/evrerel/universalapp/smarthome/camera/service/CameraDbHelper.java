/*
 * Supplies the camera screenshot database schema to the shared DatabaseOpenHelper base: one
 * screenshot table is created, and no statements are given for upgrades.
 */
package com.evrerel.universalapp.smarthome.camera.service;

import android.content.Context;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.DatabaseOpenHelper;
import com.evrerel.universalapp.util.Logger2;

/**
 * 监控摄像头对应DbHelper.
 */
public class CameraDbHelper extends DatabaseOpenHelper {

    public Logger2 log = Logger2.getLogger(CameraDbHelper.class.getSimpleName());

    public CameraDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public String[] getCreateStatements() {

        // A single screenshot table: each row holds an account, file name and path, creation time
        // and date, and device id, plus optional cloud URLs. _media_type defaults to 0, and _data1
        // to _data10 are spare text columns.
        return new String[]{
              "CREATE TABLE screenshot(_id INTEGER PRIMARY KEY AUTOINCREMENT, _account STRING NOT NULL, _file_name TEXT  NOT NULL, _file_path TEXT NOT NULL, _create_time LONG NOT NULL, _create_date STRING NOT NULL, _device_id STRING NOT NULL, _media_type INTEGER DEFAULT 0, _cloud_id STRING, _download_url STRING, _play_url STRING, _thumbnail_url STRING, _data1 TEXT, _data2 TEXT, _data3 TEXT, _data4 TEXT, _data5 TEXT, _data6 TEXT, _data7 TEXT, _data8 TEXT, _data9 TEXT, _data10 TEXT  );"
              };
    }

    @Override
    public String[] getUpgradeStatements(int oldVersion, int newVersion) {
        // Returns null for every version pair, so this helper supplies no migration statements.
        return null;
    }
}
