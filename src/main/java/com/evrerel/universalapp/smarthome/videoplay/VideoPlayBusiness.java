/*
 * Provides the UI helpers for one device's video-play screen: frame capture and screenshot saving,
 * full-screen and 16:9 layout, battery icons, a sharpness popup, and dialogs for firmware updates,
 * app updates and the offline state. It works through the Activity and device id given at
 * construction. It reports user choices and saved screenshots back through the VideoPlayListener
 * set with setListener, and every such call is guarded against a null listener. Three of the
 * dialogs finish the activity when they are dismissed, so closing them also closes the screen.
 */
package com.evrerel.universalapp.smarthome.videoplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.FirmwareVersionActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarUtil;
import com.evrerel.universalapp.smarthome.hjkh.view.ConfirmDialogBuilder;
import com.evrerel.universalapp.smarthome.util.SharedPreferenceHelper;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.widget.VideoPlayView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoPlayBusiness {
    public Logger2 log = Logger2.create("VideoPlayBusiness");
    /**
     * Dialogs, files, resources and layout all go through this field, so those methods need it to
     * be non-null.
     */
    public Activity activity;
    /**
     * Used to name the screenshot folder, to build the per-device firmware-prompt preference key,
     * and to pass to the firmware and add-device screens.
     */
    public String deviceId;
    public VideoPlayListener listener;
    public DeviceSimpleInfoEntity deviceInfo;

    public VideoPlayBusiness(Activity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    public void setListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * After this call, methods and pending callbacks that read activity must not run, because they
     * dereference it.
     */
    public void detachActivity() {
        activity = null;
    }


    /**
     * 截取视频画面
     */
    public Bitmap captureFrame(VideoPlayView player){
        // The raw frame is redrawn through the player's current matrix, so any transform that
        // matrix holds is applied. The output keeps the raw frame's width, height and config.
        Bitmap videoBitmap = player.getBitmap();
        Bitmap newbmp = Bitmap.createBitmap(videoBitmap.getWidth(),videoBitmap.getHeight(), videoBitmap.getConfig());
        Canvas canvas = new Canvas(newbmp);
        Paint   paint = new Paint();
        canvas.drawBitmap(videoBitmap, player.getCurrentMatrix(), paint);
        return newbmp;
    }

    /**
     * 根据电量动态变换drawable资源图片
     */
    public Drawable getPowerIcon(int power){
        // The drawable name comes from power / 20 with integer division: 75 gives 3
        // ("hekanhu_lock_power_3"), 100 gives 5, and 19 gives 0. A name with no drawable yields id
        // 0, which getDrawable rejects with Resources.NotFoundException.
        int powerResId = activity.getResources().getIdentifier("hekanhu_lock_power_" + power / 20, "drawable", activity.getPackageName());
        Drawable drawable = activity.getResources().getDrawable(powerResId);
        // Bounds are set to the minimum size, so the drawable draws at its natural size when the
        // caller sets no bounds itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        return drawable;
    }

    /**
     * 进入全屏
     *
     */
    public void setFullscreenUi(){
        View decorView = activity.getWindow().getDecorView();
        // Hides both the status bar and the navigation bar and lays content out behind them; with
        // IMMERSIVE, an edge swipe shows the bars again until these flags are reapplied.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
    }


    /**
     * 文件格式存入sdcard大内存卡
     * @param bitmap 截图bitmap
     */
    public void saveScreenshot(Bitmap bitmap) {

        // The directories are initialized before ensureImageDir is asked for the per-device
        // folder.
        StorageDirs.getInstance().initDirs("videodemo",activity.getApplicationContext());
        // The name is the current time in milliseconds, so two saves in the same millisecond
        // resolve to one file, which the delete below clears first.
        File captureFile = new File(StorageDirs.getInstance().ensureImageDir(deviceId,activity.getApplicationContext()),
                System.currentTimeMillis()+".jpg");
        if(captureFile.exists()) {
            captureFile.delete();
        }
        FileOutputStream fout;
        try {
            fout = new FileOutputStream(captureFile);
            // Written as JPEG at quality 90; the listener hears of the file only after the stream
            // has been flushed and closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();
            if (listener != null){
                listener.screenShotFromViewSuccess(captureFile);
            }
        } catch (FileNotFoundException e) {
            // Failures are only printed and the listener is not told.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void adjustAspectRatio(final View view) {
        // Posted to the view's message queue, so the measurement and resize run later on the UI
        // thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                // 按16:9比例适配屏幕
                if (width * 9 > height * 16) {
                    // A screen wider than 16:9 keeps its height and narrows the width; for
                    // example, 2340x1080 gives 1080*16/9 = 1920.
                    width = height * 16 / 9;
                } else {
                    // Otherwise the width is kept. 1920x1080 is exactly 16:9 and stays 1080 high;
                    // a portrait 1080x2340 gives 1080*9/16 = 607 after integer truncation.
                    height = width * 9 / 16;
                }
                // The cast requires RelativeLayout params; any other parent layout type throws
                // ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    public void setDeviceInfo(DeviceSimpleInfoEntity deviceInfo){
        this.deviceInfo = deviceInfo;
    }

    //强制固件升级的提示框
    public void showForceFirmwareDialog(final FirmWare firmware) {
        // Confirm opens the firmware screen in forced mode. Outside touches don't close the
        // dialog, and any dismissal finishes the activity, so the user leaves this screen either
        // way.
        Dialog dialog = CommonDialogs.createSingleButtonDialog(activity,
                CommonResource.getInstance().getContext().getString(R.string.hekanhu_device_force_update),
                R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        FirmwareVersionActivity.StartFirmwareVersionActivityByForce(activity, deviceId, firmware);
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 固件升级，提示一天一次
     */
    public void showFirmwarePrompt(final FirmWare firmWare) {
        // Firmware with is_prompt 0 never shows this prompt.
        if (firmWare.getIs_prompt() == 0) {
            return;
        }
        log.info("checkUpdate:固件小版本弹窗,一天一次");

        // Today's formatted day is compared with the one stored under a per-device key; a match
        // means the prompt was already shown today.
        String time = CalendarUtil.formatDay(System.currentTimeMillis());
        SharedPreferenceHelper preferenceUtil = new SharedPreferenceHelper(activity, "sp_name_app");
        String dataTime = (String) preferenceUtil.get("key_update_firm_day" + deviceId, "");
        if (!time.equals(dataTime)) {
            log.info("checkUpdate:SP数据和当天不一致，固件小版本需要弹窗");
            CommonDialogs.createCommonDialog(activity, activity.getString(R.string.hekanhu_device_force_update), "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    log.info("checkUpdate:开始升级固件");
                    FirmwareVersionActivity.StartFirmwareVersionActivity(activity, deviceId, firmWare);
                }
            }).show();

            // The day is stored when the dialog is shown, not when it is confirmed, so cancelling
            // still suppresses the prompt until the formatted day changes.
            preferenceUtil.put("key_update_firm_day" + deviceId, time);
        }
    }

    public void saveViewScreenshot(VideoPlayView videoPlayView){
        // A null view is ignored; otherwise the frame is captured and written straight to storage.
        if(videoPlayView == null) return;
        Bitmap bitmap = captureFrame(videoPlayView);
        saveScreenshot(bitmap);
    }

    public void showShareUpdateDialog() {
        // Confirm only forwards to notifyOwnerClick; dismissing the dialog in any way finishes the
        // activity.
        Dialog dialog = CommonDialogs.createSingleButtonDialog(activity,
                CommonResource.getInstance().getContext().getString(R.string.hekanhu_device_force_update_share),
                R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (listener !=null) listener.notifyOwnerClick();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
        dialog.show();
    }

    //APP强制升级的提示框
    public void showForceAppDialog(final String url) {
        Dialog dialog = CommonDialogs.createSingleButtonDialog(activity,
                CommonResource.getInstance().getContext().getString(R.string.hekanhu_app_force_update),
                R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // An empty url opens nothing; a non-empty one is handed to whichever app
                        // handles ACTION_VIEW for it.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(url));
                            intent.setAction(Intent.ACTION_VIEW);
                            activity.startActivity(intent);
                        }
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
        dialog.show();
    }

    //APP升级的提示框
    public void showAppUpdateDialog(final String url) {
        CommonDialogs.createCommonDialog(activity, activity.getString(R.string.hekanhu_app_force_update), "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes only after a non-empty url has been opened; no dismiss
                // listener is set, so cancelling leaves the screen open.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }).show();
    }

    public void showOfflineDialog(){
        ConfirmDialogBuilder.createConfirmDialog(activity, activity.getString(R.string.hekanhu_device_offline),
                activity.getString(R.string.hekanhu_prepare_re_connect_lock), "确定", activity.getString(R.string.hekanhu_re_config_wifi),
                0, 0, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the add-device flow for the I9 Max model, passing this device's
                        // id.
                        AddDeviceModeManager.getInstance(activity).queryAndOpenAddDevice(MacModel.I9_MAX, "I9 Max", deviceId, "");

                    }
                }).show();
    }

    public PopupWindow createSharpnessPopup(){
        PopupWindow popupWindow = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.hekanhu_pop_sharpness_fullscreen, null);
        popupWindow.setElevation(2);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        TextView tvHigh = (TextView) popupView.findViewById(R.id.tv_high_sharpness);
        TextView tvMid = (TextView) popupView.findViewById(R.id.tv_middle_sharpness);
        TextView tvLow = (TextView) popupView.findViewById(R.id.tv_low_sharpness);

        // One listener serves all three options and dispatches on the id of the clicked view.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if(id == R.id.tv_high_sharpness){
                    if(listener!=null) listener.highSharpnessClick();
                }else if(id == R.id.tv_middle_sharpness){
                    if(listener!=null) listener.middleSharpnessClick();
                }else if(id == R.id.tv_low_sharpness){
                    if(listener!=null) listener.lowSharpnessClick();
                }

            }
        };

        tvHigh.setOnClickListener(onClickListener);
        tvMid.setOnClickListener(onClickListener);
        tvLow.setOnClickListener(onClickListener);

        popupWindow.setContentView(popupView);
        // Measuring with UNSPECIFIED gives the content its natural size, so that size can be read
        // before the popup is shown.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        return popupWindow;
    }

    //扫一扫图片到系统相册
    public void scanMediaFile(File file) {
        // Sends a media-scanner broadcast for the file so that the system media store indexes it.
        Uri data = Uri.fromFile(file);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
        activity.sendBroadcast(mediaScanIntent);
    }

    //退出全屏，恢复状态栏和导航栏
    public void setImmersiveUi(){
        View decorView = activity.getWindow().getDecorView();
        // Keeps only the layout flags, so the bars show again while content stays laid out full
        // screen.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
