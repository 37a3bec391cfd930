package cn.dorvonor.sme.assistant.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A Uri of an app file that another app may read: a content Uri of the app's FileProvider
 * ("<package>.fileProvider") from Android 7, a file Uri before.
 */
public final class FileUriPermissionCompat {

    private FileUriPermissionCompat() {
    }

    /**
     * Also lets the intent pass read (and write) access to the Uri on.
     */
    public static Uri getUri(Context context, Intent intent, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }
}
