/*
 * Opens the uCrop activity to crop an image to a fixed square. The result is written as a JPEG,
 * named by the current millisecond time, into a "cmcc" directory. getCropDirectory picks that
 * directory by Android version and creates it when absent, and startCrop builds the output Uri and
 * crop options before launching.
 */
package cn.dorvonor.sme.assistant.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import cn.dorvonor.sme.assistant.R;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class CropUtils {

    public static File getCropDirectory(Context context) {
        String cropDirectory = "";
        // Above API 28 the directory sits under the app's own external files area. On older
        // versions it sits at the root of shared external storage.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {//P 28
            cropDirectory = (context.getExternalFilesDir(null).getAbsolutePath()) + File.separator + "cmcc" + File.separator;
        } else {
            cropDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cmcc" + File.separator;
        }
        File cropDirectoryFile = new File(cropDirectory);
        // mkdirs also creates any missing parent directories.
        if (!cropDirectoryFile.exists()) {
            cropDirectoryFile.mkdirs();
        }
        return cropDirectoryFile;
    }


    public static void startCrop(Context context, Uri srcUri) {
        // The millisecond timestamp makes each output name distinct, unless two crops start in the
        // same millisecond.
        String resultUri = System.currentTimeMillis() + ".jpg";
        UCrop uCrop = UCrop.of(srcUri,
                Uri.fromFile(new File(getCropDirectory(context), resultUri)));
        UCrop.Options options = new UCrop.Options();
        // Gesture constants are given per tab: scale only, rotate only, then all gestures.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(context, R.color.colors_4ea1ff));
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.colors_4ea1ff));
        // With free-style cropping off, the 1:1 ratio below cannot be changed by dragging the
        // frame.
        options.setFreeStyleCropEnabled(false);
        options.withAspectRatio(1, 1);
        uCrop.withOptions(options);
        // The context must be an Activity or this cast throws ClassCastException. uCrop delivers
        // the result to that activity's onActivityResult.
        uCrop.start((Activity) context);
    }

}
