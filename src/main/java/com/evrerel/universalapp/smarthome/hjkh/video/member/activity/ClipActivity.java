/*
 * Lets the user crop an image given by the "uri" extra and returns the path of the cropped file.
 * onCreate resolves a file path from the URI and decodes the image downsampled toward screen size.
 * It then rotates the image by the degree ImageUtil reads from that path and shows it in the
 * ClipImageView. On confirm, a background task saves the clipped bitmap as JPEG in the cache
 * directory, passes it through ImageUtil.compressBitmap with a 500*1024 limit, and rewrites the
 * same file. It then returns the path in "intent_clipped_image_path" with RESULT_OK; cancel
 * finishes without setting a result.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.ClipImageView;
import com.evrerel.universalapp.smarthome.voice.ScreenUtil2;
import com.evrerel.universalapp.smarthome.voice.UriPathUtil;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClipActivity extends BaseActivity implements View.OnClickListener{
    /**
     * File path resolved from the intent's URI. It supplies the output file's extension and the
     * source that ImageUtil reads the rotation degree from.
     */
    private String realPath;

    private ClipImageView ivPic;

    /**
     * Writes bmp as JPEG at quality 80, creating the file if needed and overwriting any existing
     * content. A null bitmap leaves the file empty.
     */
    private void bmpToJpg(Bitmap bmp,File file) {
        FileOutputStream fos = null;
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != bmp) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Uses the app-specific external cache when storage is mounted or not removable, and the
     * internal cache otherwise.
     */
    public String getDiskCacheDir() {
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir().getPath();//storage/emulated/0/Android/data/包名/cache
        } else {
            cachePath = getCacheDir().getPath();//data/data/包名/cache
        }
        return cachePath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvConfirm:
                AppExecutor.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap clippedBitmap = ivPic.getClippedBitmap();

                        File file = new File(realPath);
                        // The output keeps the source's extension. For example, a source named
                        // "IMG_1.png" gives the suffix ".png" and a path of the form
                        // "<cache>/<millis>.png", even though the content is JPEG.
                        int index = file.getName().lastIndexOf(".");
                        String suffix = file.getName().substring(index);
                        String filePath = getDiskCacheDir()+"/" +System.currentTimeMillis()+suffix;
                        bmpToJpg(clippedBitmap,new File(filePath));

                        // Reads back the file just written and overwrites the same path with the
                        // compressed bitmap, so only one output file is left.
                        Bitmap compressBitmap = ImageUtil.compressBitmap(ClipActivity.this,Uri.fromFile(new File(filePath)),500*1024);
                        bmpToJpg(compressBitmap,new File(filePath));



                        Intent intent = new Intent();
                        intent.putExtra("intent_clipped_image_path",filePath);
                        setResult(Activity.RESULT_OK,intent);
                        finish();

                    }
                });
                break;
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_clip);


        int screenWidth = ScreenUtil2.getScreenWidth(this);
        int screenHeight = ScreenUtil2.getScreenHeight(this);


        Intent intent = getIntent();
        String s = intent.getStringExtra("uri");

        Uri uri = Uri.parse(s);




        realPath =  UriPathUtil.getRealPath(this,uri);

        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);

        ivPic=findViewById(R.id.ivPic_clip);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass reads the width and height without allocating pixels. The URI is
        // opened a second time below because this decode uses up the first stream.
        options.inJustDecodeBounds = true;
        try (InputStream boundsStream = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Picks a sample size from the larger ratio. For example, a 4000x3000 image on a 1080x1920
        // screen gives xrate of about 3.70 and yrate of about 1.56, so inSampleSize is ceil(3.70)
        // = 4. If both ratios are 1 or less, or the two are equal, the default size is kept.
        float xrate = (float) options.outWidth / screenWidth;
        float yrate = (float) options.outHeight / screenHeight;

        if (xrate > yrate && xrate > 1.0F) {
            options.inSampleSize = (int) Math.ceil(xrate);
        } else if (yrate > xrate && yrate > 1.0F) {
            options.inSampleSize = (int) Math.ceil(yrate);
        }
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
            int readPictureDegree = ImageUtil.readPictureDegree(realPath);
            Bitmap bmp = ImageUtil.rotateBitmap(bitmap,readPictureDegree);
            ivPic.setImageBitmap(bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
