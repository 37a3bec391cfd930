/*
 * Stores the brand catalogue as one JSON text in a single file whose name carries no user prefix.
 * buildBrandsJson only builds that text, and the caller then passes it to saveContent, which
 * writes any string as UTF-8. loadContent reads the file back, or returns null when it does not
 * exist.
 */
package com.evrerel.universalapp.smarthome.file;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.hardware.file.HardwareFileBehavior;
import com.evrerel.universalapp.smarthome.util.FileHelper;
import com.evrerel.universalapp.util.DirectoryUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 品牌目录保存文本
 */
public class BrandStore extends HardwareFileBehavior<String> {

    @Override
    public String getFileName() {
        return "brands.txt";
    }

    public String buildBrandsJson(List<SmartHomeDeviceBrand> list) {
        String contentStr = "";
        // A null or empty list returns an empty string; otherwise two brands give
        // {"brands":[{...},{...}]}, with the list round-tripped through fastjson into an array.
        if (list != null && list.size() > 0) {
            JSONObject json = new JSONObject();
            json.put("brands", JSON.parseArray(JSON.toJSONString(list)));
            DirectoryUtil.createFile(getFilePath());
            contentStr = json.toJSONString();
        }
        return contentStr;
    }

    public void saveContent(String content) {
        // content must not be null, because getBytes is called on it directly.
        byte[] bytes = content.getBytes(Charset.forName("UTF-8"));
        File file = DirectoryUtil.createFile(getFilePath());
        FileHelper.getInstance().saveToFile(file,bytes);
    }

    public String loadContent() {
        File file = new File(getFilePath());
        if(!file.exists()) return null;
        return FileHelper.getInstance().readFromFile(file);
    }
}
