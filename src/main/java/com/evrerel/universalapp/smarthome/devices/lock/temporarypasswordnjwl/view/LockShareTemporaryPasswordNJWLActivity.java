/*
 * Shows a temporary password, passed in as a serializable LockUser, on a card with its start and
 * end time and date, and lets the user save that card as a JPEG picture. getBundleExtras must set
 * mPassword before initViewsAndEvents fills the card, because every card text is read from it.
 * Saving builds a file name from getPasswordCardShareText and writes the bitmap from
 * getPasswordCardImage into the public Pictures directory. It then broadcasts a media scan so the
 * picture shows up in the gallery.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 分享临时密码
 */
public class LockShareTemporaryPasswordNJWLActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Extra key shared by startActivity and getBundleExtras.
     */
    private static final String EXTRA_KEY_PASSWORD = "password";

    private LockUser mPassword;

    /**
     * LockUser is put as an extra and read back with getSerializable, so it must be Serializable.
     */
    public static void startActivity(Context context, LockUser password) {
        Intent intent = new Intent(context, LockShareTemporaryPasswordNJWLActivity.class);
        intent.putExtra(EXTRA_KEY_PASSWORD, password);
        context.startActivity(intent);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_share_temporary_password_njwl;
    }

    @Override
    public void initViewsAndEvents() {

        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText(R.string.hardware_lock_share_temporary_password_njwl);

        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);

        //禁用硬件加速
        findViewById(R.id.password_card).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Each time is split into a 24-hour HH:mm part and an unpadded yyyy/M/d date part, shown
        // in separate fields of the card.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d");

        ((TextView) findViewById(R.id.text_password)).setText(mPassword.getPassword());

        ((TextView) findViewById(R.id.text_password_start_time)).setText(timeFormat.format(mPassword.getStartTime()));
        ((TextView) findViewById(R.id.text_password_start_date)).setText(dateFormat.format(mPassword.getStartTime()));

        ((TextView) findViewById(R.id.text_password_end_time)).setText(timeFormat.format(mPassword.getEndTime()));
        ((TextView) findViewById(R.id.text_password_end_date)).setText(dateFormat.format(mPassword.getEndTime()));

        findViewById(R.id.text_share_to_wechat).setOnClickListener(this);
        findViewById(R.id.text_share_to_qq).setOnClickListener(this);
        findViewById(R.id.text_save_picture).setOnClickListener(this);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

        // Cast back to LockUser; a missing extra leaves mPassword null.
        mPassword = (LockUser) extras.getSerializable(EXTRA_KEY_PASSWORD);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.image_view_common_title_bar_back == id) {
            finish();
        } else if (R.id.text_share_to_wechat == id) {

        } else if (R.id.text_share_to_qq == id) {

        } else if (R.id.text_save_picture == id) {

            // The name is the prefix string plus a yyMMdd_HHmmss timestamp. FileOutputStream
            // overwrites, so two saves within the same second write to the same file.
            String pictureName = getPasswordCardShareText() + ".JPEG";

            // 创建保存的目标文件
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictureName);

            try {
                // The file is opened before the card is captured, so a failure to open it goes to
                // the IOException branch without rendering the bitmap.
                OutputStream outputStream = new FileOutputStream(file);

                Bitmap imageToSave = getPasswordCardImage();

                // 输出图片
                imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                // Flush and close happen before the success toast and the scan broadcast, so the
                // scanner sees a finished file.
                outputStream.flush();
                outputStream.close();

                showToast(getString(R.string.hardware_share_save_picture_success));

                //发送广播通知更新相册
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // A file URI of the saved picture tells ACTION_MEDIA_SCANNER_SCAN_FILE which
                // single file to index.
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

            } catch (IOException e) {
                // Any IOException from opening, writing, flushing or closing shows the failure
                // toast instead, and no scan is requested.
                showToast(getString(R.string.hardware_share_save_picture_failed));
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取密码卡图片
     */
    private Bitmap getPasswordCardImage() {

        // Turns on the drawing cache for the card view, builds it, and returns the cached bitmap
        // that the view holds.
        View passwordCard = findViewById(R.id.password_card);
        passwordCard.setDrawingCacheEnabled(true);
        passwordCard.buildDrawingCache();

        return passwordCard.getDrawingCache();

    }

    /**
     * 获取密码卡分享文本
     */
    private String getPasswordCardShareText() {
        // The prefix string followed by the current time as two-digit year, month, day, an
        // underscore, then hour, minute, second; it is used as the base of the saved file name.
        return getString(R.string.hardware_lock_share_temporary_password_text_prefix) + new SimpleDateFormat("yyMMdd_HHmmss").format(Calendar.getInstance().getTimeInMillis());
    }
}
