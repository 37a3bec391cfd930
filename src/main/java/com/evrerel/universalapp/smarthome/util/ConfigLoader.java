/*
 * Reads a numeric version from the first version element of an XML config, taken from app assets
 * or a file path, and keeps it in a process-wide map keyed by path so later calls skip parsing.
 * The other methods hand model loading to separate loaders. getDeviceModel also checks that the
 * last loaded model belongs to the requested device type id. clearVersionCache empties the map, so
 * every path is read again on its next call.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.GuideModel;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ConfigLoader {
    /**
     * Keyed by the path string alone, so one path read from assets and from the file system shares
     * an entry; only parsed versions are stored.
     */
    public static final Map<String, Double> versionCache = new HashMap<>();

    /**
     * @param path xml文件路径：type为2时为assets中的文件名，否则为文件路径
     */
    public static double getXmlVersion(String path, int type) {
        if (TextUtils.isEmpty(path)) {
            return -1f;
        }

        // A hit returns without opening the stream, so a changed file keeps its old version until
        // clearVersionCache runs.
        if (versionCache.containsKey(path)) {
            return versionCache.get(path);
        }

        InputStream is = null;
        try {
            // 2: 从assets中读取
            if (type == 2) {
                is = AppContextHolder.getInstance().getContext().getResources().getAssets().open(path);
            } else {
                is = new FileInputStream(path);
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            boolean done = false;
            double version = -1f;
            L:
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        switch (name) {
                            case "version":
                                //版本号
                                String textVersion = parser.nextText();
                                // A non-numeric body throws NumberFormatException, caught below as
                                // -1 with nothing cached. Example: a version element with body 2.5
                                // returns 2.5 and stores it under path.
                                version = Double.parseDouble(textVersion);
                                done = true;
                                break;
                            default:
                                done = false;
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }

                // done is true only right after a version tag, so parsing stops at the first one.
                if (done) {
                    versionCache.put(path, version);
                    break L;
                }
                eventType = parser.next();
            }
            // Gives -1 when the document has no version tag; that result is not cached, so the
            // file is parsed again next time.
            return version;
        } catch (Exception e) {
            return -1f;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static ControlModel getControlModel(String path, String suffix, int type) {
        return ControlLoader.loadControlModel(path, suffix, type);
    }

    public static void clearVersionCache() {
        versionCache.clear();
    }

    public static DeviceModel getDeviceModel(String baseFilePath, String filePathSuffix, int sourceType) {
        if (TextUtils.isEmpty(baseFilePath)) {
            return null;
        }
        // 取列表中最后一个对象
        List<DeviceModel> mList = DeviceModelLoader.loadDeviceModelList(baseFilePath, filePathSuffix, sourceType, false);
        if (null == mList || 0 == mList.size()) {
            return null;
        }
        // Only the last model is considered, and only when its device type id equals baseFilePath
        // exactly; a list ending in a model for another id gives null.
        DeviceModel model = mList.get(mList.size() - 1);
        if (model.getDeviceTypeId().equals(baseFilePath)) {
            return model;
        } else {
            return null;
        }
    }

    public static GuideModel getGuideModel(String baseFilePath, String filePathSuffix, int sourceType) {
        return GuideModelParser.loadGuideModel(baseFilePath, filePathSuffix, sourceType);
    }
}
