/*
 * Persists the list of bound devices as Gson JSON in a per-user file named getUserPrefix() plus a
 * fixed suffix. saveBindedDevices serializes the list and writes it only when the prefix is
 * non-empty. loadBindedDevices reads the same file back into a list. A missing file gives an empty
 * list, and a file that Gson cannot parse is deleted so that a later save starts fresh.
 */
package com.evrerel.universalapp.smarthome.file;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.hardware.file.HardwareFileBehavior;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.util.FileHelper;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备数据文件读写
 */
public class BindedDeviceStore extends HardwareFileBehavior<List<BindedDeviceModel>> {

    @Override
    public String getFileName() {
        return getUserPrefix() + "bindeddevices.txt";
    }

    public void saveBindedDevices(List<BindedDeviceModel> data){
        Logger2.getLogger("HardwareFileBehavior").log("saveBindedDeviceToFile size: " + (data == null ? 0 : data.size()));
        Gson gson = new Gson();
        // A null list serializes to the text null, and that text loads back as a null list, not an
        // empty one.
        String json = gson.toJson(data);
        byte[] content = json.getBytes(Charset.forName("UTF-8"));
        // An empty prefix would leave only the bare suffix as the file name, so nothing is written
        // in that case; the load method has no such check.
        if(!TextUtils.isEmpty(getUserPrefix())){
            File file = DirectoryUtil.createFile(getFilePath());
            FileHelper.getInstance().saveToFile(file, content);
        }

    }
    public List<BindedDeviceModel> loadBindedDevices() {
        Logger2.getLogger("HardwareFileBehavior").log("Strart- readBindedDeviceListFromFile---:");
        List<BindedDeviceModel> bindedDevices = new ArrayList<BindedDeviceModel>();
        File file = new File(getFilePath());
        if(!file.exists()) return bindedDevices;
        String result = FileHelper.getInstance().readFromFile(file);
        Logger2.getLogger("HardwareFileBehavior").log("Strart- readBindedDeviceListFromFile---result str is:"+result);
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<BindedDeviceModel>>() {
            }.getType();
            bindedDevices = gson.fromJson(result, listType);
        } catch (Exception e) {
            // When parsing throws, the assignment above never happens, so the damaged file is
            // removed and the empty list created before the try is returned.
            file.delete();
            e.printStackTrace();
        }

        Logger2.getLogger("HardwareFileBehavior").log("readBindedDeviceListFromFile result----:" + (bindedDevices == null ? 0 : bindedDevices.size()));
        return bindedDevices;
    }

}
