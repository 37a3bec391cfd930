/*
 * Collects trace records in one private app file, named from a prefix and the package name, as a
 * JSON object whose keys are record types and whose values are arrays of records. appendToBody
 * runs a full load-modify-save cycle: loadBody reads and decodes the file through Base64Encoder,
 * the new record is added to the array for its type, and saveBody encodes the body again and
 * overwrites the whole file. A file that fails to decode or parse is deleted on load, so the next
 * append starts a fresh body.
 */
package com.cmcc.tracesdk.cache;

import android.content.Context;

import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.platform.TraceProtocol;
import com.cmcc.tracesdk.utils.Base64Encoder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceBodyCache {
    private static final String TAG = "TraceBodyCache";
    private static final String PREFIX_FILE_CACHE = "TRACE_FC_";
    private static boolean mIsUpload = false;
    /**
     * Cached on the first getFileName call and reused after that, so the file name stays fixed for
     * the life of the process.
     */
    private static String mPackageName;

    public static void setUploadFlag(boolean isUpload) {
        mIsUpload = isUpload;
    }

    public static synchronized void appendToBody(Context context, JSONObject newAddBody) {
        if (null == newAddBody) {
            SDKLogger.e(TAG, "[appendToBody] error: newAddBody cannot be null.");
            return;
        }

        SDKLogger.w(TAG, "[appendToBody] new add :" + newAddBody.toString());

        if (context == null) {
            SDKLogger.e(TAG, "[appendToBody] error: context cannot be null.");
            return;
        }

        try {
            String tokenType = TraceProtocol.TOKEN_TYPE.getKey();
            // org.json getString throws JSONException when the key is missing, so a record without
            // a type ends in the catch and is not stored.
            String type = newAddBody.getString(tokenType);
            if (null == type) {
                SDKLogger.e(TAG, "[appendToBody] error: token type cannot be null.");
                return;
            }
            // The type already serves as the array's key, so it is removed from each record,
            // except for flush records, which keep it.
            if(!type.equals(TraceProtocol.TOKEN_FLUSH.getKey())){
                newAddBody.remove(tokenType);
            }
            // A null body covers both a missing file and one just deleted as malformed, and in
            // either case a new body is built below.
            JSONObject body = loadBody(context);

            if (null != body) {
                JSONArray jsonArray;

                // For example, body {"a":[r1]} with a new record r2 of type "a" becomes
                // {"a":[r1,r2]}, while a record of type "b" instead adds a "b" array holding only
                // r2.
                if (body.isNull(type)) {
                    jsonArray = new JSONArray();
                } else {
                    jsonArray = body.getJSONArray(type);
                }

                jsonArray.put(newAddBody);
                body.put(type, jsonArray);
            } else {
                body = new JSONObject();

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(newAddBody);
                body.put(type, jsonArray);

            }

            SDKLogger.w(TAG, "[appendToBody] result body:" + body);
            // The whole body is rewritten on every append, so the cost of an append grows with the
            // amount cached since the last delete.
            saveBody(context, body);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getFileName(Context context) {
        if (null == context) {
            return null;
        }
        if (null == mPackageName) {
            mPackageName = context.getPackageName();
        }

        return PREFIX_FILE_CACHE + mPackageName;
    }

    public static synchronized JSONObject loadBody(Context context) {
        /**
         * 读取数据
         */
        SDKLogger.w(TAG, "[loadBody] start");
        FileInputStream fis = null;
        String fileName = getFileName(context);

        try {
            // openFileInput throws FileNotFoundException when nothing has been saved yet, which
            // leads to the null return below rather than an error.
            fis = context.openFileInput(fileName);
            if (null == fis) {
                SDKLogger.w(TAG, "[loadBody] fis is null");
                return null;
            }
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1024 * 16];
            int c;

            // read file to string
            while ((c = fis.read(buf)) != -1) {
                // Bytes are turned into a string one chunk at a time using the platform default
                // charset, while saveBody writes the encoded text as UTF-8.
                sb.append(new String(buf, 0, c));
            }

            try {
                // Any decode or parse failure deletes the file, so one bad file is not read again
                // on every later append.
                JSONObject body = new JSONObject(Base64Encoder.decryptBASE64(sb.toString()));
                SDKLogger.w(TAG, "[loadBody] body: " + body.toString());
                return body;

            } catch (JSONException ex) {
                // delete file for error format
                SDKLogger.w(TAG, "[loadBody] JSONException");
                deleteBody(context);
            } catch (Exception e) {
                SDKLogger.w(TAG, "[loadBody] Exception");
                deleteBody(context);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    SDKLogger.w(TAG, "[loadBody] File close exception");
                }
            }


        } catch (FileNotFoundException e) {
            SDKLogger.w(TAG, "[loadBody] FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            SDKLogger.w(TAG, "[loadBody] IOException");
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized void saveBody(Context context, JSONObject body) {
        SDKLogger.w(TAG, "[saveBody] start");
        FileOutputStream fos = null;
        String fileName = getFileName(context);

        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // openFileOutput in MODE_PRIVATE truncates the file, so this write replaces the old
            // body rather than adding to it.
            fos.write(new Base64Encoder(body.toString()).processString().getBytes(Charset.forName("UTF-8")));
            SDKLogger.w(TAG, "[saveBody] save body success");
        } catch (FileNotFoundException e) {
            SDKLogger.w(TAG, "[saveBody] file not found exception");
            e.printStackTrace();
        } catch (IOException e) {
            SDKLogger.w(TAG, "[saveBody] file io exception");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    SDKLogger.w(TAG, "[saveBody] file close exception");
                    e.printStackTrace();
                }
            }
        }
    }

    public static synchronized void deleteBody(Context context) {
        SDKLogger.e(TAG, "[deleteBody] start");
        if (null == context) {
            SDKLogger.e(TAG, "cannot delete body cache fail");
            return;
        }
        try {
            // After this, loadBody returns null until saveBody writes the file again.
            context.deleteFile(getFileName(context));
        } catch (Exception e) {
            SDKLogger.e(TAG, "[deleteBody] exception");
            e.printStackTrace();
        }
        SDKLogger.e(TAG, "[deleteBody] end");
    }
}
