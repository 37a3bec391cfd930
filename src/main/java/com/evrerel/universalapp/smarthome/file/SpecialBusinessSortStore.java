/*
 * Persists a map from special-business key to sort position in a per-user file.
 * saveSortSpecialBusinesses writes the map as an array of single-entry JSON objects, and only when
 * getUserPrefix() is non-empty. loadSortSpecialBusinesses merges all the objects' keys back into
 * one HashMap, and returns an empty map when the file does not exist.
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
 * 智能家居特殊业务排序数据文件读写
 */
public class SpecialBusinessSortStore extends HardwareFileBehavior<HashMap<String, Integer>> {
    @Override
    public String getFileName() {
        return getUserPrefix() + "specialBusinessSort.txt";
    }

    public void saveSortSpecialBusinesses(HashMap<String, Integer> sortSpecialBusinesses) {
        Logger2.getLogger("HardwareFileBehavior").log("saveSortSpecialBusinessToFile");
        JSONArray jsonArray = new JSONArray();
        // Each entry is wrapped on its own: {"x":0,"y":4} is written as [{"x":0},{"y":4}], in
        // whatever order the HashMap iterates.
        for (Map.Entry<String, Integer> entry : sortSpecialBusinesses.entrySet()) {
            JSONObject object = new JSONObject();
            object.put(entry.getKey(), entry.getValue());
            jsonArray.add(object);
        }
        byte[] content = jsonArray.toJSONString().getBytes(Charset.forName("UTF-8"));
        // An empty prefix would leave only the fixed suffix as the name, so nothing is saved.
        if(!TextUtils.isEmpty(getUserPrefix())) {
            File file = DirectoryUtil.createFile(getFilePath());
            FileHelper.getInstance().saveToFile(file, content);
        }
        Logger2.getLogger("HardwareFileBehavior").log("saveSortSpecialBusinessToFile over");
    }

    public HashMap<String, Integer> loadSortSpecialBusinesses() {
        HashMap<String, Integer> sortSpecialBusinesses = new HashMap<String, Integer>();
        Logger2.getLogger("HardwareFileBehavior").log("readSortSpecialBusinessFromFile start ");
        File file = new File(getFilePath());
        // Missing parent directories are created before the existence check, even though this
        // method only reads.
        if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if(!file.exists()) return sortSpecialBusinesses;
        String result = FileHelper.getInstance().readFromFile(file);
        JSONArray jsonArray = JSON.parseArray(result);
        // A null parse result, as for text holding null, skips the loop and returns the empty map.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Elements must be JSON objects for the cast; null ones and key-less ones are
                // skipped.
                JSONObject object = (JSONObject) (jsonArray.get(i));
                if(object == null || object.keySet() == null) continue;
                Iterator it = object.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // If the same key appears in several objects, the value from the last one
                    // wins.
                    sortSpecialBusinesses.put(key, object.getInteger(key));
                }
            }
        }
        return sortSpecialBusinesses;

    }
}
