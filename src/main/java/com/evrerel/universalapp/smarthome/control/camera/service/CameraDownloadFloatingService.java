/*
 * Shows a draggable overlay bubble, drawn over other apps, that tracks the camera notice video
 * downloads held by CameraNoticeDownloadManager. onCreate and onStartCommand attach the overlay
 * and bind its views, guarded by isViewAdded, and onCreate registers the service with EventBus.
 * The main-thread handlers for ListChangeEvent, TaskStateEvent, DownloadStateEvent and
 * PlaceholderEvent then update the progress ring, count text, colors and visibility, or tear the
 * overlay down. A foreground notification is started while work is pending and stopped once it is
 * done, with isForeground keeping start and stop paired. Dragging moves the window by editing
 * layoutParams, and a tap opens the download list or dismisses the bubble.
 */
package com.evrerel.universalapp.smarthome.control.camera.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.event.PlaceholderEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.ListChangeEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.TaskStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeVideoDownloadActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.ShowSnackBarEmptyActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.FloatPermissionUtil;
import com.evrerel.universalapp.smarthome.view.CircleProgressBar;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraDownloadFloatingService extends Service {

    public Logger2 logger = Logger2.getLogger(CameraDownloadFloatingService.class.getSimpleName());

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View floatView;
    public ImageView defaultImage;
    public RelativeLayout playLayout;
    public RelativeLayout containerLayout;
    public CircleProgressBar progressBar;
    public TextView countText;
    /**
     * Raw screen position of the previous touch event during a drag; each ACTION_MOVE measures its
     * delta from here and then overwrites it.
     */
    public int touchStartX;
    public int touchStartY;
    public int touchCurrentX;
    public int touchCurrentY;
    /**
     * Raw position at ACTION_DOWN, kept unchanged during the drag so ACTION_UP can tell a tap from
     * a drag.
     */
    public int startX;
    public int startY;
    public int stopX;
    public int stopY;
    /**
     * Returned by the touch listener; it is set true on ACTION_DOWN so the gesture is consumed and
     * MOVE/UP events keep arriving.
     */
    public boolean isMove;
    /**
     * True only while floatView is attached to the WindowManager; it prevents a second overlay and
     * lets removeFloatView run at most once per attach.
     */
    public boolean isViewAdded = false;
    /**
     * Tracks whether startForeground has been called, so the notification is not re-posted or
     * stopped twice.
     */
    public boolean isForeground = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("onCreate");

        // On Android O and later, a service started with startForegroundService must call
        // startForeground soon, so the notification is posted before any view work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundNotification();
        }

        if (!isViewAdded) {
            addFloatView();
            bindViews();
        }

        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // onCreate paths from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops event handlers from touching views after the overlay has been
        // removed below.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopForegroundNotification();
        removeFloatView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug("onStartCommand");

        // The overlay may have been removed by an event while the service kept running; a new
        // start command attaches a fresh one.
        if (!isViewAdded) {
            addFloatView();
            bindViews();
        }

        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }

        // Only hides the bubble; the window stays attached, so DownloadStateEvent can show it
        // again.
        if (containerLayout != null) {
            containerLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStateEvent event) {
        // State 1 hides the bubble; any other state, and also a null event, makes it visible
        // again.
        if (event != null && event.getState() == 1) {
            if (containerLayout == null) {
                return;
            }
            containerLayout.setVisibility(View.GONE);
        } else {
            if (containerLayout == null) {
                return;
            }
            containerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskStateEvent event) {
        // Value 2 recomputes colors and notification from the pending list; value 1 removes the
        // overlay and stops the service, whose onDestroy then unregisters and drops the
        // notification. The TaskStateEvent(3) that removeFloatView posts matches neither branch,
        // so it does not loop back here.
        if (event.getValue() == 2) {
            refreshState();
        } else if (event.getValue() == 1) {
            removeFloatView();
            stopSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListChangeEvent event) {
        logger.debug("CameraDownloadEvent" + event);
        if (event == null) {
            return;
        }
        // Actions 1, 2 and 3 share the progress formula deleted * 100 / (pending + deleted); for
        // example 3 pending and 1 deleted give 100 / 4 = 25. The total > 0 check avoids division
        // by zero when both lists are empty. These branches assume bindViews has set progressBar
        // and countText.
        switch (event.getAction()) {
            case 1:
                List<CameraNoticeDownloadInfo> pendingListA = CameraNoticeDownloadManager.getInstance().getPendingList();
                List<CameraNoticeDownloadInfo> deleteListA = CameraNoticeDownloadManager.getInstance().getDeletedList();
                if (pendingListA == null || deleteListA == null) {
                    return;
                }
                int sizeA = pendingListA.size();
                int delSizeA = deleteListA.size();
                int totalA = sizeA + delSizeA;
                if (totalA > 0) {
                    int progressA = delSizeA * 100 / totalA;
                    logger.debug("ADD_CODE--size" + sizeA);
                    progressBar.setProgress(progressA);
                }
                // Action 1 shows the pending count, re-posts the notification if anything is
                // pending, and lets refreshState pick colors and icon.
                countText.setText("" + sizeA);
                if (sizeA > 0) {
                    showForegroundNotification();
                }
                refreshState();
                break;
            case 3:
                List<CameraNoticeDownloadInfo> pendingListF = CameraNoticeDownloadManager.getInstance().getPendingList();
                List<CameraNoticeDownloadInfo> deleteListF = CameraNoticeDownloadManager.getInstance().getDeletedList();
                if (pendingListF == null || deleteListF == null) {
                    return;
                }
                int sizeF = pendingListF.size();
                int delSizeF = deleteListF.size();
                int totalF = sizeF + delSizeF;
                if (totalF > 0) {
                    int progressF = delSizeF * 100 / totalF;
                    logger.debug("FINISH_CODE--size" + sizeF);
                    progressBar.setProgress(progressF);
                }
                // Action 3 with nothing pending removes the overlay and returns before the count
                // text would be updated.
                if (sizeF == 0) {
                    removeFloatView();
                    return;
                }
                countText.setText(sizeF + "");
                break;
            case 2:
                List<CameraNoticeDownloadInfo> pendingListFA = CameraNoticeDownloadManager.getInstance().getPendingList();
                List<CameraNoticeDownloadInfo> deleteListFA = CameraNoticeDownloadManager.getInstance().getDeletedList();
                if (pendingListFA == null || deleteListFA == null) {
                    return;
                }
                int sizeFA = pendingListFA.size();
                int delSizeFA = deleteListFA.size();
                int totalFA = sizeFA + delSizeFA;
                if (totalFA > 0) {
                    int progressFA = delSizeFA * 100 / totalFA;
                    logger.debug("FINISH_CODE--size" + sizeFA);
                    progressBar.setProgress(progressFA);
                }
                // Action 2 with nothing pending keeps the bubble on screen showing a success text;
                // the toast is skipped while CameraNoticeVideoDownloadActivity is in the
                // foreground, since that screen already shows the list.
                if (sizeFA == 0) {
                    if (!FloatPermissionUtil.isActivityForeground(AppContextHolder.getInstance().getAppContext(), CameraNoticeVideoDownloadActivity.class.getSimpleName())) {
                        ToastUtil2.show(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_sd_notice_video_download_success));
                    }
                    countText.setText(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_sd_notice_video_float_tip_download_success));
                    stopForegroundNotification();
                } else {
                    countText.setText(sizeFA + "");
                }
                break;
            case 4:
                // Action 4 drops the notification and the overlay together; the service itself
                // keeps running.
                stopForegroundNotification();
                removeFloatView();
                break;
            default:
                break;
        }
    }

    /**
     * Decides between the finished and in-progress looks from the pending list. finish starts true
     * and turns false if any item has status 0 or 1, or if the list is empty; a null list leaves
     * it true. Example: items with statuses 2 and 3 give finish = true, so the text_color11
     * colors, the hardware_icon_downloadfloat_fail drawable and the success toast are applied; an
     * empty list gives the brand_color1 look and posts the notification.
     */
    public final void refreshState() {
        List<CameraNoticeDownloadInfo> pendingList = CameraNoticeDownloadManager.getInstance().getPendingList();
        boolean finish = true;
        if (pendingList != null && pendingList.size() > 0) {
            for (CameraNoticeDownloadInfo info : pendingList) {
                if (info.getStatus() == 0 || info.getStatus() == 1) {
                    finish = false;
                    break;
                }
            }
        }
        if (pendingList != null && pendingList.size() == 0) {
            finish = false;
        }
        if (finish) {
            progressBar.setProgressStartColor(AppContextHolder.getInstance().getAppContext().getResources().getColor(R.color.text_color11));
            progressBar.setProgressEndColor(AppContextHolder.getInstance().getAppContext().getResources().getColor(R.color.text_color11));
            countText.setTextColor(AppContextHolder.getInstance().getAppContext().getResources().getColor(R.color.text_color11));
            defaultImage.setImageDrawable(AppContextHolder.getInstance().getAppContext().getResources().getDrawable(R.drawable.hardware_icon_downloadfloat_fail));
            if (!FloatPermissionUtil.isActivityForeground(AppContextHolder.getInstance().getAppContext(), CameraNoticeVideoDownloadActivity.class.getSimpleName())) {
                ToastUtil2.show(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_sd_notice_video_download_success));
            }
            stopForegroundNotification();
        } else {
            showForegroundNotification();
            progressBar.setProgressStartColor(AppContextHolder.getInstance().getAppContext().getResources().getColor(R.color.brand_color1));
            progressBar.setProgressEndColor(AppContextHolder.getInstance().getAppContext().getResources().getColor(R.color.brand_color1));
            countText.setTextColor(AppContextHolder.getInstance().getAppContext().getResources().getColor(R.color.brand_color1));
            defaultImage.setImageDrawable(AppContextHolder.getInstance().getAppContext().getResources().getDrawable(R.drawable.hardware_icon_downloadfloat));
        }

    }

    public final void showForegroundNotification() {
        // Below Android O nothing is posted and isForeground stays false, so later calls try again
        // and stopForegroundNotification does nothing.
        if (!isForeground) {
            logger.info("创建");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Creating a channel whose id already exists does not create a second channel, so
                // repeated calls reuse channel "105".
                NotificationChannel channel = new NotificationChannel("105", "其他", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this, "105")
                        .setContentTitle(getString(R.string.universal_app_name))
                        .setContentText("和家亲正在下载文件")
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.msg_notify_icon).build();
                // Uses notification id 1; stopForegroundNotification removes this same
                // notification.
                startForeground(1, notification);

                isForeground = true;
            }
        }
    }

    public final void addFloatView() {
        Context context = getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;
        // With LEFT|TOP gravity, x and y place the window's top-left corner, so subtracting the 16
        // dp margin and the 82 dp width and 138 dp height offsets puts the bubble near the
        // bottom-right corner.
        layoutParams.x = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 16.0F) - DensityUtil.dip2px(this, 82.0F);
        layoutParams.y = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 16.0F) - DensityUtil.dip2px(this, 138.0F);
        layoutParams.windowAnimations = R.style.Hardware_HeMu_FloatingAnim;

        // Inflated with a null parent, so the root's layout params come from layoutParams when the
        // view is added.
        floatView = LayoutInflater.from(context).inflate(R.layout.hardware_camera_download_floating, null, true);

        // addView can throw, for example without overlay permission; isViewAdded then stays false
        // and the next onStartCommand tries again.
        try {
            windowManager.addView(floatView, layoutParams);
            isViewAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        logger.debug("initWindow");
    }

    /**
     * Stores the new params in the field as well as returning them, so addFloatView and the drag
     * listener share one instance.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, TYPE_APPLICATION_OVERLAY is the window type apps use for overlays
            // over other apps.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            boolean hasPermission = getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            logger.debug("manufacturer is <" + Build.MANUFACTURER.toLowerCase() + ">");
            // Older versions use TYPE_PHONE when the overlay permission is granted or the
            // manufacturer string contains one of the listed names; otherwise TYPE_TOAST.
            if (hasPermission || Build.MANUFACTURER.toLowerCase().contains("xiaomi") || Build.MANUFACTURER.toLowerCase().contains("vivo")) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the bubble through to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

    /**
     * Returns early when no view has been inflated, which leaves the view fields as they were.
     */
    public final void bindViews() {
        if (floatView == null) {
            return;
        }

        playLayout = floatView.findViewById(R.id.rl_play);
        containerLayout = floatView.findViewById(R.id.id_rl_container);
        defaultImage = floatView.findViewById(R.id.iv_default);
        progressBar = floatView.findViewById(R.id.pb_download);
        countText = floatView.findViewById(R.id.tv_download_count);

        defaultImage.setVisibility(View.VISIBLE);

        // The initial count shows the pending list size; later ListChangeEvents keep it up to
        // date.
        List<CameraNoticeDownloadInfo> list = CameraNoticeDownloadManager.getInstance().getPendingList();
        if (list != null) {
            countText.setText("" + list.size());
        }

        // The drag listener goes on containerLayout, so this must run after containerLayout has
        // been looked up above.
        bindTouchListener();
    }

    public final void removeFloatView() {
        // Both flags are checked so repeated calls are harmless once the view is gone.
        if (isViewAdded && floatView != null) {
            logger.debug("CameraDownloadFloatingService---dismiss");
            // TaskStateEvent(3) is posted before the view is removed, letting other subscribers
            // react to the dismissal.
            EventBus.getDefault().post(new TaskStateEvent(3));
            windowManager.removeView(floatView);
            // Clearing floatView makes ACTION_MOVE skip updateViewLayout after removal, and lets
            // bindViews return early.
            floatView = null;
            isViewAdded = false;
        }
    }

    public final void stopForegroundNotification() {
        if (isForeground) {
            logger.info("销毁");
            // Passing true also removes the notification posted by showForegroundNotification.
            stopForeground(true);
            isForeground = false;
        }
    }


    public final void bindTouchListener() {
        containerLayout.setOnTouchListener(new DragTouchListener());
    }

    /**
     * Moves the overlay with the finger and treats a short press with little movement as a tap.
     */
    public class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = true;
                    touchStartX = (int) event.getRawX();
                    touchStartY = (int) event.getRawY();
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    logger.debug("ACTION_DOWN startX = " + startX + "；startY=" + startY);
                    logger.debug("ACTION_DOWN touchStartX = " + touchStartX + "；touchStartY=" + touchStartY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchCurrentX = (int) event.getRawX();
                    touchCurrentY = (int) event.getRawY();
                    // Adds only the movement since the previous event; example: down at (100,
                    // 200), move to (110, 205) adds (10, 5), and a next move to (112, 205) adds
                    // just (2, 0) because touchStart was reset.
                    layoutParams.x += touchCurrentX - touchStartX;
                    layoutParams.y += touchCurrentY - touchStartY;
                    if (floatView != null) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    }
                    touchStartX = touchCurrentX;
                    touchStartY = touchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    stopX = (int) event.getRawX();
                    stopY = (int) event.getRawY();
                    // Less than 5 px of travel on both axes between down and up counts as a tap,
                    // not a drag.
                    if (Math.abs(startX - stopX) < 5 && Math.abs(startY - stopY) < 5) {
                        List<CameraNoticeDownloadInfo> downloadList = CameraNoticeDownloadManager.getInstance().getPendingList();
                        // With pending downloads, a tap opens the download list; with none, it
                        // posts TaskStateEvent(4), shows ShowSnackBarEmptyActivity and removes the
                        // bubble.
                        if (downloadList != null && downloadList.size() > 0) {
                            CameraNoticeVideoDownloadActivity.launch(getApplicationContext());
                        } else {
                            EventBus.getDefault().post(new TaskStateEvent(4));
                            ShowSnackBarEmptyActivity.lunchActivity(AppContextHolder.getInstance().getAppContext());
                            removeFloatView();
                        }
                    } else {
                        isMove = true;
                    }
                    logger.debug("ACTION_DOWN stopX = " + stopX + "；stopY=" + stopY + "isMove=" + isMove);
                    logger.debug("ACTION_DOWN MathstopX = " + Math.abs(startX - stopX) + "；MathstopY=" + Math.abs(startY - stopY));
                    logger.debug("ACTION_DOWN touchCurrentX = " + touchCurrentX + "；touchCurrentY=" + touchCurrentY);
                    break;
                default:
                    break;
            }
            // isMove is set true on every ACTION_DOWN, so the listener consumes the gesture;
            // returning false on DOWN would stop MOVE and UP from being delivered.
            return isMove;
        }
    }
}
