package com.evrerel.universalapp.smarthome.base.image.view;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.base.image.adapter.ImgChooseViewHolder;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.bindbyscan.view.BindByScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import stub.smarthome.SmartHomeCloud;

/**
 * On a device's scan guide (from the add-device home) the album button opens the image
 * chooser over the phone's photos; the photo of the device's QR code, once picked and read, binds
 * the device it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageChooseTest {

    private static final String PHONE = "13800000110";

    /** The phone's media store: the one photo the test took. */
    public static class Photos extends ContentProvider {
        static File photo;
        /** A row of the media store with no DATE_TAKEN, as many phones have. */
        static boolean undated;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (MediaStore.Images.Media.DATA.equals(projection[i])) {
                    row[i] = photo.getAbsolutePath();
                } else if (MediaStore.Images.ImageColumns.DATE_TAKEN.equals(projection[i])) {
                    row[i] = undated ? null : String.valueOf(photo.lastModified());
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPickedPhotoOfTheDeviceCodeBindsTheDevice() throws Exception {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        SmartHomeCloud.Account account = cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50002, "Acme box");
        cloud.guides.addGuide("b1", 50002, "<guideType>11</guideType>"
                + "<guidePage><pageType>scanDevice</pageType><title>扫描设备码</title></guidePage>");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        Photos.photo = new File(camera, "box.png");
        BitMatrix code = new QRCodeWriter().encode("CMCC-BOX-0110", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        ImageIO.write(image, "png", Photos.photo);
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapDeviceType(addDeviceHome(PHONE, "guide-token"), 50002);
        BindByScanActivity guide = followTo(BindByScanActivity.class);

        shown(guide, R.id.iv_scan_album).performClick();
        ImageChooseCommonActivity album = followTo(ImageChooseCommonActivity.class);
        RecyclerView photos = album.findViewById(R.id.recyclerView);
        // the day's header, then the photo
        await("the album's photo", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        photos.measure(0, 0);
        photos.layout(0, 0, 480, 800);
        idle(0);
        ((ImgChooseViewHolder) photos.findViewHolderForAdapterPosition(1)).mItemImage.performClick();
        shadowOf(guide).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        ImageScanActivity photo = followTo(ImageScanActivity.class);
        photo.findViewById(R.id.image_title_more).performClick();
        await("the code read from the photo", photo::isFinishing);
        Intent read = shadowOf(photo).getResultIntent();
        shadowOf(guide).receiveResult(photo.getIntent(), shadowOf(photo).getResultCode(), read);

        followTo(AddDeviceSuccessActivity.class);
        assertEquals("CMCC-BOX-0110", account.devices.get(0).id);
    }

    @Test
    public void aPhotoWithoutDateTakenIsFiledUnderToday() throws Exception {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, "13800001110", "undated-token");
        addDeviceType(cloud, 50012, "Undated box");
        cloud.guides.addGuide("b1", 50012, "<guideType>11</guideType>"
                + "<guidePage><pageType>scanDevice</pageType><title>扫描设备码</title></guidePage>");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        Photos.photo = new File(camera, "undated.png");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", Photos.photo);
        Photos.undated = true;
        try {
            Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            tapDeviceType(addDeviceHome("13800001110", "undated-token"), 50012);
            BindByScanActivity guide = followTo(BindByScanActivity.class);

            shown(guide, R.id.iv_scan_album).performClick();
            ImageChooseCommonActivity album = followTo(ImageChooseCommonActivity.class);
            RecyclerView photos = album.findViewById(R.id.recyclerView);
            await("the album's photo", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
            photos.measure(0, 0);
            photos.layout(0, 0, 480, 800);
            idle(0);
            // the day's header above the photo: the day it is shown, not 1970
            TextView day = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.section_item_tv);
            assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date()), day.getText().toString());
        } finally {
            Photos.undated = false;
        }
    }
}
