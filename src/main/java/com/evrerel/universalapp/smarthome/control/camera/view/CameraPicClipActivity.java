/*
 * Lets the user crop a chosen photo and returns the cropped file's path to the caller. onCreate
 * decodes the photo at the path in the extras, downsampled to about screen size and rotated by its
 * stored orientation, into a ClipImageView. When a network is available, confirm clips the image
 * on a background executor, writes a JPEG to the external cache, recompresses it to the same path
 * and finishes with that path as the RESULT_OK extra. Cancel finishes without a result.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.ClipImageView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.ImageUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraPicClipActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final Logger2 LOGGER = Logger2.getLogger(CameraPicClipActivity.class.getSimpleName());
    private ClipImageView ivPic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_pic_set_act_clip);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            String path;
            Bundle extras = intent.getExtras();
            if (extras == null) {
                path = getIntent().getStringExtra("choose_photo_path");
            } else {
                path = extras.getString("choose_photo_path");
            }

            int width = CommonUtil.getScreenWidth(this);
            int height = CommonUtil.getScreenHeight(this);
            findViewById(R.id.tvConfirm).setOnClickListener(this);
            findViewById(R.id.tvCancel).setOnClickListener(this);
            ivPic = findViewById(R.id.ivPic_clip);

            // The first decode only reads the image bounds, so no pixel memory is allocated while
            // the sample size is chosen.
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bitmapOptions);
            float opWidth = bitmapOptions.outWidth;
            float opHeight = bitmapOptions.outHeight;
            float scaleWidth = opWidth / width;
            float scaleHeight = opHeight / height;

            // For example, a 4000x3000 photo on a 1080x1920 screen gives scaleWidth 3.70 and
            // scaleHeight 1.56, so inSampleSize = ceil(3.70) = 4. When the two scales are equal,
            // the first branch uses scaleWidth. BitmapFactory may round the
            // sample size down to a power of two.
            if (scaleWidth >= scaleHeight && scaleWidth > 1) {
                bitmapOptions.inSampleSize = (int) Math.ceil(scaleWidth);
            }

            // Strictly greater, so equal scales are handled only by the branch above. When neither
            // scale exceeds 1, inSampleSize keeps its default and the photo is decoded at full
            // size.
            if (scaleHeight > scaleWidth && scaleHeight > 1) {
                bitmapOptions.inSampleSize = (int) Math.ceil(scaleHeight);
            }

            bitmapOptions.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
            // Rotated after decoding so the shown image has the orientation reported by
            // ImageUtil.readPictureDegree.
            int angle = ImageUtil.readPictureDegree(path);
            Bitmap bitmap2 = ImageUtil.rotateBitmap(bitmap, angle);
            ivPic.setImageBitmap(bitmap2);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 80, creating the file if needed. If the file cannot
     * be opened, nothing is written and the error is only printed. Opening the stream truncates an
     * existing file, so a null bitmap leaves it empty, which the zero-length check in onClick
     * catches.
     */
    private void bmpToJpg(Bitmap bitmap, File file) {
        FileOutputStream stream = null;

        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            stream = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null && stream != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvConfirm) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil2.showShortToast(this, getResources().getString(R.string.network_error));
            } else {
                // Clipping, file writes and compression run off the main thread, and setResult and
                // finish are called from that same thread.
                AppExecutors.executeWrapped(new Runnable() {
                    @Override
                    public void run() {
                        long millis = System.currentTimeMillis();
                        Bitmap clippedBitmap = ivPic.getClippedBitmap();
                        // The millisecond timestamp gives each clip its own file under the
                        // external cache directory.
                        String photoPath = getExternalCacheDir() + "/" + millis + "camera_face.jpg";
                        bmpToJpg(clippedBitmap, new File(photoPath));
                        // The clipped JPEG is read back, compressed with 512000 passed as the size
                        // argument and then written over the same path.
                        Bitmap compressedBitmap = ImageUtil.compressBitmapFromUri(CameraPicClipActivity.this, Uri.fromFile(new File(photoPath)), 512000);
                        bmpToJpg(compressedBitmap, new File(photoPath));
                        // A zero-length file means no bitmap was written. The activity then closes
                        // without setting a result, so the caller receives RESULT_CANCELED.
                        if (new File(photoPath).length() == 0) {
                            finish();
                            return;
                        }
                        millis = System.currentTimeMillis() - millis;
                        LOGGER.info("toJPEPath:" + millis);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("cliped_photo_path", photoPath);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });
            }
        } else if (id == R.id.tvCancel) {
            // Cancel also finishes without setting a result.
            finish();
        }

    }
}
