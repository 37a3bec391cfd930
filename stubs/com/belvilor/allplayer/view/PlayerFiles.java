// Stand-in for the BelviLor AllPlayer native media library: the files a player saves.
package com.belvilor.allplayer.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Snapshots and recordings as the stand-in players write them: a blank picture and an empty clip,
 * so that the app's file lists have something to show.
 */
final class PlayerFiles {

    private PlayerFiles() {
    }

    static boolean writeSnapshot(String path, int width, int height) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 16), Math.max(height, 9), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Creates dir/&lt;now&gt;.mp4 (empty); null when it cannot be written.
     */
    static String writeRecording(String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".mp4");
        try {
            return file.createNewFile() || file.exists() ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
