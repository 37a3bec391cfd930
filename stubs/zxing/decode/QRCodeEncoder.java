// Stand-in for the QR encoder of the zxing scanner module (zxing.decode, not in the tree or a registry): encodes with ZXing core on a worker thread and answers on the main thread.
package zxing.decode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeEncoder {
    private QRCodeEncoder() {
    }

    public interface Delegate {
        void onEncodeSuccess(Bitmap bitmap);

        void onEncodeFailure();
    }

    public static void encodeQRCode(String content, int size, Delegate delegate) {
        encodeQRCode(content, size, Color.BLACK, delegate);
    }

    public static void encodeQRCode(String content, int size, int foregroundColor, Delegate delegate) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = syncEncodeQRCode(content, size, foregroundColor);
            main.post(() -> {
                if (bitmap != null) {
                    delegate.onEncodeSuccess(bitmap);
                } else {
                    delegate.onEncodeFailure();
                }
            });
        }, "qrcode-encode").start();
    }

    /** The code as a size x size bitmap, or null when the content cannot be encoded. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
