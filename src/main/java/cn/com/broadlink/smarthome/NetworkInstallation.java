/*
 * Keeps one random UUID per app install in a file under the app's files directory and caches it in
 * a static field. getInstallationId creates the file on first use and then reads it back, so later
 * calls and later runs return the same text. Any I/O failure is rethrown as an unchecked
 * exception.
 */
package cn.com.broadlink.smarthome;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class NetworkInstallation {
    public static final String INSTALLATION_FILE_NAME = "NETWORK_INSTALLATION";
    public static String installationId = null;
    public synchronized static String getInstallationId(Context context) {
        if (installationId == null) { 
            final File installationFile = new File(context.getFilesDir(), INSTALLATION_FILE_NAME); 
            try {
                if (!installationFile.exists()) {
                    writeNewId(installationFile);
                }
                installationId = readFile(installationFile);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }    

    public static String readFile(File installationFile) throws IOException {    
        RandomAccessFile f = new RandomAccessFile(installationFile, "r");
        byte[] bytes = new byte[(int) f.length()];    
        f.readFully(bytes);
        f.close();    
        // Decodes with the platform default charset, matching the getBytes call in writeNewId.
        return new String(bytes);
    }

 public static void writeNewId(File installationFile)  throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        String id = UUID.randomUUID().toString();     
        out.write(id.getBytes());
        out.close();
    }

}
