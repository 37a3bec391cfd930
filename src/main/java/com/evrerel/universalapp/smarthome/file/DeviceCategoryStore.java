/*
 * Saves and loads the device category list as Gson JSON in one file whose name has no user prefix,
 * so every user shares it. saveDeviceCategories always writes, with no prefix check, unlike the
 * per-user stores. loadDeviceCategories returns an empty list when the file is missing and
 * otherwise whatever Gson parses from the text.
 */
package com.evrerel.universalapp.smarthome.file;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.hardware.file.HardwareFileBehavior;
import com.evrerel.universalapp.smarthome.util.FileHelper;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备分类保存文本
 */
public class DeviceCategoryStore extends HardwareFileBehavior<List<SmartHomeDeviceCategory>> {
    @Override
    public String getFileName() {
        return "deviceCategory.txt";
    }

    public void saveDeviceCategories(List<SmartHomeDeviceCategory> categoryList) {
        Gson gson = new GsonBuilder().create();
        String categoryListStr = gson.toJson(categoryList);
        new StringBuilder().append("saveDeviceCategoryToFile categoryListStr: ").append(categoryListStr);
        byte[] content = categoryListStr.getBytes(Charset.forName("UTF-8"));
        File file = DirectoryUtil.createFile(getFilePath());
        FileHelper.getInstance().saveToFile(file,content);
    }

    public List<SmartHomeDeviceCategory> loadDeviceCategories() {
        Logger2.getLogger("HardwareFileBehavior").log("Strart- readDeviceCategoryFromFile---:");
        List<SmartHomeDeviceCategory> categoryList = new ArrayList<SmartHomeDeviceCategory>();
        File file = new File(getFilePath());
        // The empty list is returned only when no file exists; for an existing file it is replaced
        // by the parse result, which is null when the file holds the text null.
        if(!file.exists()) return categoryList;
        String result = FileHelper.getInstance().readFromFile(file);
        Gson gson = new Gson();
        Type listType = new TypeToken<List<SmartHomeDeviceCategory>>() {}.getType();
        // There is no try block, so text that Gson cannot parse throws to the caller and the file
        // stays on disk.
        categoryList = gson.fromJson(result, listType);
        Logger2.getLogger("HardwareFileBehavior").log("readDeviceCategoryFromFile result----:" + (categoryList == null ? 0 : categoryList.size()));
        return categoryList;
    }
}
