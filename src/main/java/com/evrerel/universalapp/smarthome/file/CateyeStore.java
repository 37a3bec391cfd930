/*
 * Persists cat-eye devices, held as BindedDeviceModel objects, as Gson JSON in a per-user file
 * named getUserPrefix() plus a fixed suffix. saveCateyes writes only when the prefix is non-empty.
 * loadCateyes returns an empty list for a missing file and otherwise the parsed list. A file that
 * fails to parse is deleted and counts as empty, so the next save rewrites it.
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
 * 猫眼数据文件读写
 */
public class CateyeStore extends HardwareFileBehavior<List<BindedDeviceModel>> {

    @Override
    public String getFileName() {
        return getUserPrefix() + "cateye.txt";
    }

    public void saveCateyes(List<BindedDeviceModel> cateyes) {
        Logger2.getLogger("HardwareFileBehavior").log("savecateyeToFile size: " + (cateyes == null ? 0 : cateyes.size()));
        Gson gson = new Gson();
        // Passing null writes the text null, which loads back as a null list; the size logs treat
        // null as zero.
        String json = gson.toJson(cateyes);
        byte[] content = json.getBytes(Charset.forName("UTF-8"));
        // Without a prefix the name would be the bare suffix, which no user owns, so the write is
        // skipped; loading does not check this.
        if(!TextUtils.isEmpty(getUserPrefix())){
            File file = DirectoryUtil.createFile(getFilePath());
            FileHelper.getInstance().saveToFile(file,content);
        }
    }

    public List<BindedDeviceModel> loadCateyes() {
        Logger2.getLogger("HardwareFileBehavior").log("Strart- readcateyeFromFile---:");
        List<BindedDeviceModel> cateyes = new ArrayList<BindedDeviceModel>();
        File file = new File(getFilePath());
        if(!file.exists()){
            return cateyes;
        }
        String result = FileHelper.getInstance().readFromFile(file);
        Logger2.getLogger("HardwareFileBehavior").log("Strart- readcateyeFromFile---result str is:"+result);
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<BindedDeviceModel>>() {}.getType();
            cateyes = gson.fromJson(result, listType);
        } catch (Exception e) {
            // The failed parse left cateyes untouched, so the caller receives the empty list
            // created before the try.
            file.delete();
            e.printStackTrace();
        }

        Logger2.getLogger("HardwareFileBehavior").log("readcateyeFromFile result----:" + (cateyes == null ? 0 : cateyes.size()));
        return cateyes;
    }

}
