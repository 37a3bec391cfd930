/*
 * Loads key=value lines from a file path or an Android raw resource into one Properties table,
 * then serves lookups and in-place updates on it. Both constructors pass each line through
 * parseLine, which trims it, skips lines starting with '#', and splits at the first '='. The table
 * is created on the first non-empty line, so a reader that saw no such line keeps it null;
 * getValue then returns an empty string and update returns false. Errors are logged and swallowed
 * throughout, so construction does not throw.
 */
package com.v2.nhe.dns;

import android.content.Context;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;

public class IniReader {
    /**
     * Null until parseLine sees a non-empty line; later read calls add to the same table or, with
     * clear set, empty it first.
     */
    private Properties properties;
    private static final String TAG = "IniReader";

    /**
     * @brief 构造函数一： 根据文件路径打开读取ini配置文件
     * @param filename 文件名
     */
    public IniReader(String filename) {
        read(filename, false);
    }

    /**
     * @brief 构造函数二： 读取raw资源下的配置文件
     */
    public IniReader(Context context, int resource_id) {
        try {
            InputStream resource = context.getResources().
                    openRawResource(resource_id);
            // The raw resource is decoded as gb2312, whereas the path constructor's FileReader
            // uses the platform default charset.
            BufferedReader bn = new BufferedReader(new InputStreamReader(resource, "gb2312"));
            read(bn);
            bn.close();
        } catch (Exception e) {
            CLLog.e(TAG, "Construct IniReader occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void parseLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }

        try {
            line = line.trim();
            if (properties == null) {
                properties = new Properties();
            }

            if (!line.startsWith("#")) {
                // For "a = b=c" the split is at the first '=', giving key "a" and value "b=c"; a
                // repeated key keeps its last value.
                int index = line.indexOf('=');
                // A line with no '=' gives index -1, so substring throws; the catch logs it and
                // the line is dropped.
                String key = line.substring(0, index).trim();
                String value = line.substring(index + 1).trim();
                properties.setProperty(key, value);
            }
        }
        catch (Exception e) {
            CLLog.e(TAG, "parseLine occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * @brief 按行读取文件并解析
     */
    private void read(BufferedReader bufferedReader) {
        try {
            // An exception from readLine ends the loop, and lines parsed before it stay in the
            // table.
            while(true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                parseLine(line);
            }
        } catch (Exception e){
            CLLog.e(TAG, "Read buffer occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * @brief 根据key获取对应value
     */
    public String getValue(String key) {
        try {
            if (properties == null) {
                return "";
            }
            // Properties returns null for an absent key, unlike the empty string returned when
            // nothing was loaded.
            return properties.getProperty(key);
        } catch (Exception e) {
            CLLog.e(TAG, "getValue occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @brief 按行读取文件，并设置是否去除旧配置
     */
    public void read(String filename, boolean clear) {
        if (TextUtils.isEmpty(filename)) {
            CLLog.e(TAG, "file name is empty");
            return;
        }
        // Clearing happens before the path is checked, so with clear set a missing or unreadable
        // file leaves the table empty.
        if (clear && properties != null) {
            properties.clear();
        }

        try {
            File file = new File(filename);
            // A missing file is skipped without any log entry.
            if (file.exists()) {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                try {
                    read(bufferedReader);
                } catch (Exception e) {
                    CLLog.e(TAG, "Construct IniReader occur unexpected error: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    bufferedReader.close();
                }
            }
        } catch (FileNotFoundException e) {
            CLLog.e(TAG, "File not Found!!!");
            e.printStackTrace();
        } catch (Exception e) {
            CLLog.e(TAG, "Construct IniReader occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean update(Map<String, String> maps) {
        try {
            if (properties == null) {
                CLLog.d(TAG, "properties is null");
                return false;
            }

            for (Map.Entry<String, String> entry : maps.entrySet()) {
                if (entry == null) {
                    continue;
                }
                CLLog.d(TAG, "dns update key is " + entry.getKey() + " value is " + entry.getValue());
                // Only keys already holding a non-empty value are replaced, and only by a
                // non-empty value; with api=a loaded and the map {api: b, x: c, gw: ""}, just api
                // becomes b and no key is added.
                if (TextUtils.isEmpty(properties.getProperty(entry.getKey())) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                properties.setProperty(entry.getKey(), entry.getValue());
            }
            // True means the loop finished, not that any entry changed; a null map throws inside
            // the try and yields false.
            return true;
        }
        catch (Exception e) {
            CLLog.e(TAG, "update occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
