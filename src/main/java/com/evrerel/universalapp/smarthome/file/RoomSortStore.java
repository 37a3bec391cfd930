/*
 * Stores a map from integer room id to sort position in a per-user file. JSON keys must be
 * strings, so each id is written as text inside its own one-entry object in an array, and it is
 * parsed back to an integer on load. Saving needs a non-empty getUserPrefix(). Loading returns an
 * empty map for a missing file and drops any key that is not a whole number, while keeping the
 * others.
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
 * 智能家居我的房間排序数据文件读写
 */
public class RoomSortStore extends HardwareFileBehavior<HashMap<Integer, Integer>> {

    @Override
    public String getFileName() {
        return getUserPrefix() + "Roomsort.txt";
    }

    public void saveSortRooms(HashMap<Integer, Integer> sortRooms) {
        Logger2.getLogger("HardwareFileBehavior").log("saveSortRoomToFile");
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<Integer, Integer> entry : sortRooms.entrySet()) {
            JSONObject object = new JSONObject();
            // The integer key is turned into a string: {3=0, 7=1} is saved as [{"3":0},{"7":1}].
            object.put(entry.getKey()+"", entry.getValue());
            jsonArray.add(object);
        }
        byte[] content = jsonArray.toJSONString().getBytes(Charset.forName("UTF-8"));
        // With an empty prefix the file name would be the bare suffix, so the write is skipped.
        if(!TextUtils.isEmpty(getUserPrefix())){
            File file = DirectoryUtil.createFile(getFilePath());
            FileHelper.getInstance().saveToFile(file,content);
        }
        Logger2.getLogger("HardwareFileBehavior").log("saveSortRoomToFile over");
    }

    public HashMap<Integer, Integer> loadSortRooms() {
        HashMap<Integer, Integer> sortRooms = new HashMap<Integer, Integer>();
        Logger2.getLogger("HardwareFileBehavior").log("readSortRoomFromFile start ");
        File file = new File(getFilePath());
        // The folders above the file are created even when only reading.
        if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if(!file.exists()) return sortRooms;
        String result = FileHelper.getInstance().readFromFile(file);
        Logger2.getLogger("HardwareFileBehavior").log("readSortRoomFromFile start " + result);
        // Text that is not an array, such as null, leaves the map empty.
        JSONArray jsonArray = JSON.parseArray(result);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Every element has to be a JSON object for this cast to succeed; null elements
                // are skipped.
                JSONObject object = (JSONObject) (jsonArray.get(i));
                if (object == null || object.keySet() == null) continue;
                Iterator it = object.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    try {
                        // parseInt restores the room id, so "7" maps back to 7; a key such as "x"
                        // throws, is printed, and only that entry is lost. A repeated id keeps the
                        // last value.
                        sortRooms.put(Integer.parseInt(key), object.getInteger(key));
                    } catch (java.lang.NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sortRooms;
    }

}
