/*
 * Keeps a map from string key to sort position for HJKH items in a per-user file. On save, each
 * map entry is packed into its own single-key JSON object inside an array, and the file is written
 * only when getUserPrefix() is non-empty. On load, the array is read back and every key of every
 * object goes into one HashMap. A missing file yields an empty map.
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
 * HJKH排序数据文件读写
 */
public class HjkhSortStore extends HardwareFileBehavior<HashMap<String, Integer>> {

    @Override
    public String getFileName() {
        return getUserPrefix() + "HJKHsort.txt";
    }

    public void saveSortHjkh(HashMap<String, Integer> sortDevices){
        Logger2.getLogger("HardwareFileBehavior").log("saveSortHJKHToFile");
        JSONArray jsonArray = new JSONArray();
        // For example, {"a":1,"b":3} becomes [{"a":1},{"b":3}]; a null map would throw here,
        // because entrySet is called on it.
        for (Map.Entry<String, Integer> entry : sortDevices.entrySet()) {
            JSONObject object = new JSONObject();
            object.put(entry.getKey(), entry.getValue());
            jsonArray.add(object);
        }
        byte[] content = jsonArray.toJSONString().getBytes(Charset.forName("UTF-8"));
        // The name is the prefix plus a fixed suffix, so an empty prefix would point at a shared
        // name; the write is skipped in that case.
        if(!TextUtils.isEmpty(getUserPrefix())) {
            File file = DirectoryUtil.createFile(getFilePath());
            FileHelper.getInstance().saveToFile(file,content);
        }
        Logger2.getLogger("HardwareFileBehavior").log("saveSortHJKHToFile over");
    }
    public HashMap<String, Integer> loadSortHjkh() {
        HashMap<String, Integer> sortDevices = new HashMap<String, Integer>();
        Logger2.getLogger("HardwareFileBehavior").log("readSortHJKHFromFile start ");
        File file = new File(getFilePath());
        // The parent directories are made before the existence check, so a first read also leaves
        // the folder in place.
        if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if(!file.exists()) return sortDevices;
        String result = FileHelper.getInstance().readFromFile(file);
        JSONArray jsonArray = JSON.parseArray(result);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // A non-object element fails this cast; null elements and objects without keys are
                // passed over.
                JSONObject object = (JSONObject) (jsonArray.get(i));
                if (object == null || object.keySet() == null) continue;
                Iterator it = object.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // A key repeated across objects keeps the value from the last object that
                    // holds it.
                    sortDevices.put(key, object.getInteger(key));
                }
            }
        }
        return sortDevices;
    }

}
