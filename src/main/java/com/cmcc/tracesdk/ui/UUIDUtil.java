/*
 * Returns a per-installation identifier. The first call writes a random UUID to a file named
 * INSTALLATION in the app's private files directory. Later calls return that file's contents,
 * which are held in a static field once read. The ID stays the same across restarts until the
 * app's data is cleared.
 */
package com.cmcc.tracesdk.ui;

import android.content.Context;

import com.cmcc.tracesdk.log.SDKLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.UUID;

public class UUIDUtil {

    private static final String TAG = UUIDUtil.class.getSimpleName();

    private static String sID = null;
    private final static String INSTALLATION = "INSTALLATION";

	/**
	 * Synchronized, so two threads cannot both find the file missing and write different UUIDs. A
	 * null context returns null even when an ID is already cached.
	 */
	public synchronized static String getID(Context context) {
	    
	    if (context != null) {

            if (sID == null)
            {
                try
                {
                    File installation = new File(context.getFilesDir(), INSTALLATION);
                    if (!installation.exists())
                    {
                        FileOutputStream out = new FileOutputStream(installation);
                        String id = UUID.randomUUID().toString();
                        byte[] buffers = id.getBytes(Charset.forName("UTF-8"));
                        out.write(buffers);
                        out.close();
                    }
                    RandomAccessFile fp= new RandomAccessFile(installation, "r");
                    byte[] bytes = new byte[(int) fp.length()];
                    fp.readFully(bytes);
                    fp.close();
                    sID = new String(bytes);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Leaving sID null makes the next call try the file read or creation again.
                    sID = null;
                }


            }

            return sID;

        } else {
	        SDKLogger.e(TAG, "[getID] context cannot be null.");
	        return null;
        }
	}
}
