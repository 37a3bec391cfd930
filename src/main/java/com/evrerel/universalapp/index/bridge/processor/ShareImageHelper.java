/*
 * Compresses a bitmap on a worker thread, then shows it through host.showShareImageDialog on the
 * thread that built the helper. The constructor creates ShareHandler with Handler's no-argument
 * constructor, so the handler binds to that thread's Looper and the constructor must run on a
 * Looper thread. The worker stores its output in the bitmap field before posting message 0, which
 * the handler then reads.
 */
package com.evrerel.universalapp.index.bridge.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.evrerel.universalapp.index.host.WebViewCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class ShareImageHelper {

    public ShareHandler handler;
    public WebViewCallback host;
    public Bitmap bitmap;

    public ShareImageHelper(final WebViewCallback host) {
        this.host = host;
        this.handler = new ShareHandler(this);
    }

    // Re-encodes as JPEG, lowering the quality until the data is at most about 300 KB
    public final Bitmap compressToLimit(Bitmap originalImage) {
        if (originalImage == null) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        originalImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Size is compared in whole kilobytes, so anything under 301 KB stops the loop. Qualities
        // 100, 90 and so on down to 0 are tried, and after quality 0 the loop ends whatever the
        // size.
        while (baos.toByteArray().length / 1024 > 300 && options >= 0) {
            //重置上面申请的baos
            baos.reset();
            originalImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }


    public void shareImage(final Bitmap image) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null image the field keeps its previous value, yet the message is still
                // sent.
                if (image != null) {
                    bitmap = compressToLimit(image);
                }

                Message msg = Message.obtain();
                msg.what = 0; // result ok
                handler.sendMessage(msg);
            }
        }).start();
    }


    //handler==========================
    public static class ShareHandler extends Handler {
        /**
         * The weak reference lets the helper be collected while a message is queued; a cleared
         * reference drops the message.
         */
        public WeakReference<ShareImageHelper> owner;

        public ShareHandler(ShareImageHelper owner) {
            this.owner = new WeakReference<ShareImageHelper>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ShareImageHelper o = owner.get();
            if (o == null) return;

            if (msg.what == 0) {
                o.host.showShareImageDialog(o.bitmap);
            }
        }
    }


}
