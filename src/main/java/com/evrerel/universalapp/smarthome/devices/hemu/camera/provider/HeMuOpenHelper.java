/*
 * Defines the SQLite schema for three tables (screenshot, notice, ptzshortcut) and the SQL that
 * brings older databases up to it. getCreateStatements supplies the three CREATE statements for a
 * new database. getUpgradeStatements returns the statements for a given old/new version pair, or
 * null for any pair it does not handle. Both override DatabaseOpenHelper hooks, and the CREATE
 * strings describe the version 3 layout that HeMuProvider requests.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.provider;

import android.content.Context;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.DatabaseOpenHelper;
import com.evrerel.universalapp.smarthome.devices.hemu.log.HemuLogs;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class HeMuOpenHelper extends DatabaseOpenHelper {

    public Logger2 logger = HemuLogs.cameraLogger(HeMuOpenHelper.class.getSimpleName());
    /**
     * The _data1 to _data10 columns are unconstrained TEXT slots; _media_type defaults to 0 when
     * an insert leaves it out.
     */
    public String screenshotTableSql = "CREATE TABLE screenshot(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "_account STRING NOT NULL, "
            + "_file_name TEXT  NOT NULL, "
            + "_file_path TEXT NOT NULL, "
            + "_create_time LONG NOT NULL, "
            + "_create_date STRING NOT NULL, "
            + "_device_id STRING NOT NULL, "
            + "_media_type INTEGER DEFAULT 0, "
            + "_cloud_id STRING, "
            + "_download_url STRING, "
            + "_play_url STRING, "
            + "_thumbnail_url STRING, "
            + "_data1 TEXT, "
            + "_data2 TEXT, "
            + "_data3 TEXT, "
            + "_data4 TEXT, "
            + "_data5 TEXT, "
            + "_data6 TEXT, "
            + "_data7 TEXT, "
            + "_data8 TEXT, "
            + "_data9 TEXT, "
            + "_data10 TEXT "
            + " );";

    public String noticeTableSql = "CREATE TABLE notice(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "_account STRING NOT NULL, "
            + "_device_id STRING NOT NULL, "
            + "_device_name STRING, "
            + "_event_id STRING NOT NULL, "
            + "_event_type INTEGER NOT NULL, "
            + "_thumbnail STRING, "
            + "_start_time LONG NOT NULL, "
            + "_end_time LONG NOT NULL, "
            + "_start_date STRING, "
            + "_event STRING, "
            + "_data1 TEXT, "
            + "_data2 TEXT, "
            + "_data3 TEXT, "
            + "_data4 TEXT, "
            + "_data5 TEXT, "
            + "_data6 TEXT, "
            + "_data7 TEXT, "
            + "_data8 TEXT, "
            + "_data9 TEXT, "
            + "_data10 TEXT "
            + " );";

    /**
     * Also run on its own as an upgrade statement, so it must remain a plain CREATE TABLE that
     * works on a database that lacks this table.
     */
    public String ptzshortcutTableSql = "CREATE TABLE ptzshortcut(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "_account STRING NOT NULL, "
            + "_src_id STRING NOT NULL, "
            + "_name STRING, "
            + "_shortcut_url STRING NOT NULL, "
            + "_position_info STRING NOT NULL, "
            + "_create_time LONG NOT NULL, "
            + "_data1 TEXT, "
            + "_data2 TEXT, "
            + "_data3 TEXT, "
            + "_data4 TEXT, "
            + "_data5 TEXT, "
            + "_data6 TEXT, "
            + "_data7 TEXT, "
            + "_data8 TEXT, "
            + "_data9 TEXT, "
            + "_data10 TEXT "
            + " );";


    public HeMuOpenHelper(Context context, String name, int version) {

        super(context, name, null, version);
    }


    @Override
    public String[] getUpgradeStatements(int oldVersion, int newVersion) {

        logger.d("db update from <" + oldVersion + "> to <" + newVersion + ">");

        // Only old versions 1 and 2 have upgrade paths; any other old version falls through to
        // null.
        switch (oldVersion) {
            case 1:
                // A version 1 database can move to 2 or 3; any other target returns null before
                // any SQL is built.
                if (2 != newVersion && 3 != newVersion) {

                    return null;
                }

                List<String> fields = new ArrayList<>();
                List<String> sqls = new ArrayList<>();

                fields.add("_media_type");
                fields.add("_cloud_id");
                fields.add("_download_url");
                fields.add("_play_url");
                fields.add("_thumbnail_url");

                // Each field becomes one ALTER statement. _media_type is typed INTEGER DEFAULT 0
                // to match the create schema and the others STRING, e.g. "ALTER  TABLE screenshot
                // ADD COLUMN _cloud_id STRING ".
                for (String field : fields) {
                    String sql = "ALTER "
                            + " TABLE " + "screenshot"
                            + " ADD COLUMN "
                            + field + ("_media_type".equals(field) ? " INTEGER DEFAULT 0 " : " STRING ");

                    logger.d("db update str <" + sql + ">");

                    sqls.add(sql);
                }

                // Going from 1 straight to 3 also creates the ptzshortcut table, giving six
                // statements; going to 2 gives only the five ALTERs.
                if (3 == newVersion) {

                    sqls.add(ptzshortcutTableSql);
                }

                String[] upgradeStatements = new String[sqls.size()];
                return sqls.toArray(upgradeStatements);
            // A version 2 database already has the extra screenshot columns, so moving to 3 needs
            // only the ptzshortcut table.
            case 2:
                if (3 != newVersion) {
                    return null;
                }

                List<String> tmp = new ArrayList<>();
                tmp.add(ptzshortcutTableSql);
                String[] statements = new String[tmp.size()];

                return tmp.toArray(statements);
        }

        return null;
    }

    @Override
    public String[] getCreateStatements() {

        return new String[]{
                screenshotTableSql,
                noticeTableSql,
                ptzshortcutTableSql};
    }
}
