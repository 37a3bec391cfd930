/*
 * Lists the device's videos from the MediaStore in a four-column grid grouped by day, and opens a
 * player for the tapped one. onCreate binds the views, wires the back button and asks for storage
 * read permission; a grant calls getFile, which starts the worker thread only when external
 * storage is mounted. The worker reads every video row into BaseVideoInfo objects and posts the
 * list through mHandler, which runs on the main thread, copies it into mVideoList and builds the
 * RecyclerView. Denying permission closes the screen.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImgChooseSpacesItemDecoration;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraDownNativeVideoListAdapter;
import com.evrerel.universalapp.smarthome.control.camera.event.BrowserImageListener;
import com.evrerel.universalapp.smarthome.control.nas.bean.BaseVideoInfo;
import com.evrerel.universalapp.smarthome.control.nas.view.activity.NasVideoThumbnailsListActivity;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.PermissionUtils;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is given this activity as its BrowserImageListener, so a tap on a video comes back
 * through onBrowserImage.
 */
public class CameraNativeMediaPickerActivity extends BaseFragmentActivity implements  BrowserImageListener {
    public static final String INTENT_CHOSE_PATHLIST = "video_path_list";
    private static final String TAG = "VideoListActivity";
    private TextView mBackTv = null;
    private RecyclerView mRecycler = null;
    private CameraDownNativeVideoListAdapter mVideoAdapter = null;

    /**
     * back_tv
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the back button is handled; a click from any other view falls through and does
            // nothing.
            switch (v.getId()) {
                case R.id.back_tv:
                    finish();
                    break;
            }
        }
    };

    /**
     * Holds the latest list delivered by mHandler; each delivery replaces the contents rather than
     * appending.
     */
    private ArrayList<BaseVideoInfo> mVideoList = new ArrayList<>();

    private Logger2 myLogger = Logger2.getLogger(NasVideoThumbnailsListActivity.class.getSimpleName());
    /**
     * 权限申请
     */
    private void checkPermissions() {
        // Loading starts only from onSuccess, and onFailure finishes the activity, so the grid is
        // never filled without the permission.
        PermissionUtils.requestPermissionsWithMessage(getString(R.string.common_save_permission_tip_title),
                getString(R.string.common_save_permission_tip_content), "需要打开存储权限",
                new SmBaseListener() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        getFile();
                    }

                    @Override
                    public void onFailure(int i, Object o) {
                        finish();
                    }

                }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds the day-to-videos map the adapter shows; the key is the day string from
     * TimeUtil.formatDateDot. A null input gives null, and since this is a HashMap the map itself
     * keeps no order of days.
     */
    private HashMap<String, ArrayList<BaseVideoInfo>> getDirectorys(ArrayList<BaseVideoInfo> videoInfos) {
        if (videoInfos == null)
            return null;
        HashMap<String, ArrayList<BaseVideoInfo>> dates = new HashMap<>();
        myLogger.log("getDirectorys 1"+videoInfos.size());
        for (BaseVideoInfo info : videoInfos) {
            String date = "";
            try {
              // createTime is parsed as milliseconds; if it is not a number, the video is filed
              // under the current day instead of being dropped.
              date = TimeUtil.formatDateDot(Long.parseLong(info.getCreateTime()));
            }catch (Exception e){
              date = TimeUtil.formatDateDot(System.currentTimeMillis());
            }
            // The first video of a day opens a new list and later ones append, so three videos
            // with two on the same day give two keys with lists of sizes 2 and 1.
            if (!dates.containsKey(date)) {
                ArrayList<BaseVideoInfo> dateInfos = new ArrayList<BaseVideoInfo>() {
                };
                dateInfos.add(info);
                dates.put(date, dateInfos);
            } else dates.get(date).add(info);

        }
        return dates;
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs where views may be
     * touched; the worker thread only sends the message.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            mVideoList.clear();
            mVideoList.addAll((List<? extends BaseVideoInfo>) msg.obj);
            // An empty result leaves the RecyclerView without an adapter, so nothing is shown.
            if (mVideoList != null && mVideoList.size() > 0)
                initRecyclerView();
        }
    };

    /**
     * Function description : 初始化RecyclerView 时间轴
     */
    private void initRecyclerView() {
        mVideoAdapter = new CameraDownNativeVideoListAdapter(this, this);
        mVideoAdapter.resetDataList(getDirectorys(mVideoList));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Section headers span all four columns while each video takes one cell, giving
                // four videos per row under each day.
                if (mVideoAdapter.isPinnedSectionItem(position)){
                    return 4;
                }
                return 1;
            }
        });
        // A zero change duration stops the fade animation when items are rebound.
        mRecycler.getItemAnimator().setChangeDuration(0);
        mRecycler.setLayoutManager(gridLayoutManager);
        // Adds 4dp of spacing, converted to pixels for this screen.
        mRecycler.addItemDecoration(new ImgChooseSpacesItemDecoration(CommonUtil.dpToPx(this, 4), CommonUtil.dpToPx(this, 4)));
        mRecycler.setAdapter(mVideoAdapter);
    }

    /**
     * 获取文件列表
     */
    private void getFile() {
        // When storage is not mounted only a toast is shown and the list stays empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            thread.start();
        } else {
            Toast.makeText(this, getResources().getString(R.string.hardware_storage_warnning), Toast.LENGTH_SHORT).show();
        }
    }

    private void getView() {
        mBackTv = findViewById(R.id.back_tv);
        mRecycler = findViewById(R.id.recycler_view);
    }

    public Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            Uri originalUri = Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = getContentResolver();
            // All columns are requested, sorted by modification time in ascending order.
            Cursor cursor = contentResolver.query(originalUri, null, null, null, Media.DATE_MODIFIED);
            if (cursor != null) {
                // The cursor is moved to the first row, then advanced once per pass for exactly
                // getCount() rows.
                cursor.moveToFirst();
                int total = cursor.getCount();
                Message message = new Message();
                List<BaseVideoInfo> videoInfoList = new ArrayList<BaseVideoInfo>();
                for (int i = 0; i < total; i++) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaColumns.DATA));
                    String created = cursor.getString(cursor.getColumnIndex(Media.DATE_TAKEN));
                    // DATE_MODIFIED is stored in seconds, so it is scaled to milliseconds, for
                    // example 1500 becomes 1500000.
                    String time = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(Media.DATE_MODIFIED)) * 1000);
                    // DATE_TAKEN is used as the creation time when present; otherwise the scaled
                    // modification time is used.
                    String createTime = (created == null ? time : created);
                    String duration = cursor.getString(cursor.getColumnIndex(Video.Media.DURATION));
                    String latitude = cursor.getString(cursor.getColumnIndex(Media.LATITUDE));
                    // The duration is read twice, once as text and once as a long, and both go
                    // into the BaseVideoInfo.
                    long longvideoLength = cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.DURATION));
                    videoInfoList.add(new BaseVideoInfo(createTime, duration, latitude, path, longvideoLength));
                    cursor.moveToNext();
                }
                cursor.close();
                // The list travels in message.obj, and handleMessage casts it back to a list of
                // BaseVideoInfo.
                message.obj = videoInfoList;
                mHandler.sendMessage(message);
            }
        }
    });

    private void initEvent() {
        mBackTv.setOnClickListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_camera_down_native_video);
        getView();
        initEvent();
        checkPermissions();
    }

    @Override
    public void onBrowserImage(BaseVideoInfo model) {
        // Opens the player screen for the video the adapter reported.
        CameraDownloadNativeVideoPlayActivity.showActivity(CameraNativeMediaPickerActivity.this, model);

    }

    /**
     * Starts this picker from any Context without extras.
     */
    public static void lunchActivity(Context mContext) {
        Intent intent = new Intent(mContext, CameraNativeMediaPickerActivity.class);
        mContext.startActivity(intent);
    }
}
