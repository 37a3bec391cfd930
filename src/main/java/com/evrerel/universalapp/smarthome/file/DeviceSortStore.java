/*
 * Saves a map from device key to sort position in a per-user file and reads it back. fastjson
 * writes the map as an array of one-entry objects rather than as one object. Loading folds every
 * key of every object back into a single HashMap. Saving is skipped when getUserPrefix() is empty,
 * and loading returns an empty map when the file is missing.
 */
package com.evrerel.universalapp.smarthome.file;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.hardware.file.HardwareFileBehavior;
import com.evrerel.universalapp.smarthome.util.FileHelper;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 智能家居我的设备排序数据文件读写
 */
public class DeviceSortStore extends HardwareFileBehavior<HashMap<String, Integer>> {

    @Override
    public String getFileName() {
        return getUserPrefix() + "sort.txt";
    }

    public void saveSortDevices(HashMap<String, Integer> sortDevices) {
        Logger2.getLogger("HardwareFileBehavior").log("saveSortDeviceToFile");
        JSONArray jsonArray = new JSONArray();
        // Each entry becomes its own object: {"lamp":2,"tv":0} is written as
        // [{"lamp":2},{"tv":0}], in HashMap iteration order, so the array order carries no
        // meaning.
        for (Map.Entry<String, Integer> entry : sortDevices.entrySet()) {
            JSONObject object = new JSONObject();
            object.put(entry.getKey(), entry.getValue());
            jsonArray.add(object);
        }
        byte[] content = jsonArray.toJSONString().getBytes(Charset.forName("UTF-8"));
        // An empty prefix would make the name the bare suffix, so nothing is written then.
        if(!TextUtils.isEmpty(getUserPrefix())) {
            File file = DirectoryUtil.createFile(getFilePath());
            FileHelper.getInstance().saveToFile(file, content);
        }
        Logger2.getLogger("HardwareFileBehavior").log("saveSortDeviceToFile over");
    }

    public HashMap<String, Integer> loadSortDevices() {
        HashMap<String, Integer> sortDevices = new HashMap<String, Integer>();
        Logger2.getLogger("HardwareFileBehavior").log("readSortDeviceFromFile start ");
        File file = new File(getFilePath());
        if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if(!file.exists()) return sortDevices;
        String result = FileHelper.getInstance().readFromFile(file);
        JSONArray jsonArray = JSON.parseArray(result);
        // Text that does not parse to an array, such as null, leaves the map empty.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is cast to JSONObject, so an element that is not an object throws;
                // null elements are skipped.
                JSONObject object = (JSONObject) (jsonArray.get(i));
                if(object == null || object.keySet() == null) continue;
                Iterator it = object.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // When two objects hold the same key, the one later in the array overwrites
                    // the earlier value.
                    sortDevices.put(key, object.getInteger(key));
                }
            }
        }
        return sortDevices;
    }

}
