/*
 * Supplies the SQL that the base open helper runs to create or upgrade the hardware database. A
 * fresh database gets the deviceType, brand and hyRouterTypes tables, while an existing one gets
 * only the statements for its stored version. The router table statement is used by both paths and
 * says IF NOT EXISTS, so running it where the table already exists does not fail.
 */
package com.evrerel.universalapp.smarthome.provider;

import android.content.Context;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.DatabaseOpenHelper;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class HardwareDbHelper extends DatabaseOpenHelper {
    public Logger2 log = Logger2.getLogger(HardwareDbHelper.class.getSimpleName());

    /**
     * Passes a null cursor factory to the base helper, together with the given name and version.
     */
    public HardwareDbHelper(Context context, String name,
                            int version) {
        super(context, name, null, version);
        new StringBuilder().append("HardwareDbHelper databaseName: ").append(
                name).append(":").append(version);
    }

    @Override
    public String[] getUpgradeStatements(int oldVersion, int newVersion) {
        Logger2.getLogger("HardwareDbHelper").d("getUpgradeStatements:oldVersion is : " + oldVersion + ",new version is:" + newVersion);
        List<String> localArrayList = new ArrayList<String>();
        if (oldVersion < newVersion) {
            switch (oldVersion) {
                case 2:
                    localArrayList.add("ALTER TABLE 'deviceType' ADD 'cmccAppVersion' TEXT");
                    localArrayList.add("ALTER TABLE 'deviceType' ADD 'mainCategoryId' TEXT");
                    localArrayList.add("ALTER TABLE 'deviceType' ADD 'subCategoryId' TEXT");
                    localArrayList.add("ALTER TABLE 'deviceType' ADD 'isHotDevice' TEXT");
                    localArrayList.add(createHyRouterTypesTable());
                    break;
                case 3:
                    localArrayList.add(createHyRouterTypesTable());
                    break;
            }
        }
        return localArrayList.toArray(new String[localArrayList.size()]);
    }

    @Override
    public String[] getCreateStatements() {
        // The deviceType table already has every column the DAO reads or writes, including the
        // ones the upgrade adds and spare _data1 to _data10 columns, so a new install needs no
        // upgrade step.
        String[] arrayOfString = {
                "CREATE TABLE deviceType(id INTEGER PRIMARY KEY , name STRING NOT NULL, attributes TEXT,"
                        + " accessType TEXT, brandOwner TEXT, category TEXT, cloudName TEXT, cmccAppCategory TEXT, "
                        + "cmccManufacture TEXT, cmccTypeListOrder TEXT, commandStatus TEXT, defaultDescription TEXT, "
                        + "dependencyDeviceTypes TEXT, deviceIoProtocol TEXT, storeUrl TEXT, whiteProvinceList TEXT, blackProvinceList TEXT,"
                        + " cmccAppVersion TEXT, mainCategoryId TEXT, subCategoryId TEXT, isHotDevice TEXT, GDHjqSDK TEXT, _data1 TEXT, _data2 TEXT, _data3 TEXT, _data4 TEXT, _data5 TEXT, _data6 TEXT, _data7 TEXT, _data8 TEXT, _data9 TEXT, _data10 TEXT  );",
                "CREATE TABLE brand(id INTEGER PRIMARY KEY , brandAleph TEXT, brandId TEXT, brandName TEXT, "
                        + "desc TEXT, index1 INTEGER DEFAULT 0, "
                        + "_data1 TEXT, _data2 TEXT, _data3 TEXT, _data4 TEXT, _data5 TEXT  );",
                createHyRouterTypesTable()};
        return arrayOfString;
    }

    public final String createHyRouterTypesTable() {
        return "CREATE TABLE IF NOT EXISTS hyRouterTypes(id INTEGER PRIMARY KEY , name TEXT, ifProtocol TEXT, " +
                "_data1 TEXT, _data2 TEXT, _data3 TEXT, _data4 TEXT, _data5 TEXT  );";
    }

}
