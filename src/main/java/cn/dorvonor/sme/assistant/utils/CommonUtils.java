package cn.dorvonor.sme.assistant.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Form and file helpers: the trimmed text of an input, dp to pixels, and files as Base64 for
 * uploads.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The view's text without surrounding spaces; "" for an empty view. */
    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static String getTextString(TextView view) {
        return getText(view);
    }

    public static String getEditText(TextView view) {
        return getText(view);
    }

    public static String getInputText(TextView view) {
        return getText(view);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float dp(int dp) {
        return dp2px(dp);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readFileBytes(Context context, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static String encodeBase64(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The file at path as Base64, "" when it cannot be read. */
    public static String toBase64(String filePath) {
        return encodeBase64(readFileBytes(null, filePath));
    }
}
