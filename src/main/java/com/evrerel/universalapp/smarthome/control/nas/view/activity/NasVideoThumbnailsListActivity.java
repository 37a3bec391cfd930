/*
 * Lets the user pick videos from the device's media store and returns the chosen ones to the
 * calling screen as a result. onCreate binds the views and click listeners. If external storage is
 * mounted, it starts a worker thread that reads every video row into BaseVideoInfo objects and
 * posts the list to a main-thread Handler. The Handler groups a non-empty list by day into a
 * four-column grid. Adapter callbacks update the send button, which returns the checked videos
 * under INTENT_CHOSE_PATHLIST.
 */
package com.evrerel.universalapp.smarthome.control.nas.view.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.base.image.model.ImageSelectListener;
import com.evrerel.universalapp.smarthome.base.image.view.ImgChooseSpacesItemDecoration;
import com.evrerel.universalapp.smarthome.control.nas.adapter.VideoListAdapter;
import com.evrerel.universalapp.smarthome.control.nas.bean.BaseVideoInfo;
import com.evrerel.universalapp.smarthome.control.nas.tool.PinnedSectionRecyclerView;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class NasVideoThumbnailsListActivity extends BaseFragmentActivity implements ImageSelectListener {

    /**
     * Extra key under which sendImages stores the selected BaseVideoInfo list in the result
     * intent.
     */
    public static final String INTENT_CHOSE_PATHLIST = "video_path_list";
    private static final String TAG = "VideoListActivity";
    private TextView mBackTv = null;
    private TextView mSendTV;
    private TextView mSendSelectTv;
    private PinnedSectionRecyclerView mRecycler = null;
    private VideoListAdapter mVideoAdapter = null;

    /**
     * This listener is attached to mRecycler only in initRecyclerView, after mVideoAdapter exists,
     * so the adapter is non-null when a group is checked; unchecking a group does nothing here.
     */
    public PinnedSectionRecyclerView.OnPinnedSectionTouchListener mOnPinnedSectionTouchListener = new PinnedSectionRecyclerView.OnPinnedSectionTouchListener() {//相册多选监听
        @Override
        public void onGroupUnchecked(View v, int position) {

        }

        @Override
        public void onGroupChecked(View v, int position) {
            mVideoAdapter.onGroupChecked(v, position);
        }

    };
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Hands the adapter's checked items to sendImages and then closes the activity; with
            // nothing checked, sendImages only shows a toast, so this finish runs without any
            // result having been set.
            if (i == R.id.send_tv) {
                if (mVideoAdapter != null) {
                    sendImages(mVideoAdapter.getCheckedList(), RESULT_OK);
                    finish();
                }

            } else if (i == R.id.back_tv) {
                finish();
                // Slides the screen back down, the reverse of the entry transition set in
                // onCreate.
                overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down);

            }

        }
    };
    private ArrayList<BaseVideoInfo> mVideoList = new ArrayList<>();
    private Logger2 myLogger = Logger2.getLogger(NasVideoThumbnailsListActivity.class.getSimpleName());
    /**
     * The no-argument constructor binds this Handler to the looper of the thread creating the
     * activity, the main thread, so the list and views are updated on the UI thread; every message
     * is treated as the worker thread's video list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mVideoList.clear();
            mVideoList.addAll((Collection<? extends BaseVideoInfo>) msg.obj);
            if (mVideoList != null && mVideoList.size() > 0) {
                initRecyclerView();
            } else { //空页面
                // With no videos the grid is never built and the send button stays disabled and
                // greyed.
                mSendTV.setEnabled(false);
                mSendTV.setTextColor(getResources().getColor(R.color.text_color5));
            }
        }
    };
    /**
     * A Thread can be started only once; getFile starts it from onCreate, once per activity
     * instance.
     */
    public Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            ContentResolver mContentResolver = getContentResolver();
            // With no projection or selection, this returns every column of every external video,
            // sorted ascending by last-modified time.
            Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.MediaColumns.DATE_MODIFIED);
            if (cursor != null) {
                // moveToFirst plus getCount() steps visits each row once; an empty cursor posts an
                // empty list, while a null cursor posts nothing and leaves the screen as laid out.
                cursor.moveToFirst();
                int count = cursor.getCount();
                List<BaseVideoInfo> mItemDetails = new ArrayList<BaseVideoInfo>();
                for (int i = 0; i < count; i++) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    // DURATION is read twice, once as a string and once as a long, together with
                    // the taken date, latitude and file path.
                    BaseVideoInfo detail = new BaseVideoInfo(cursor.getString(cursor.getColumnIndex
                            (MediaStore.Video.Media.DATE_TAKEN)), cursor.getString(cursor.getColumnIndex
                            (MediaStore.Video.Media.DURATION)),
                            cursor.getString(cursor.getColumnIndex
                                    (MediaStore.Video.Media.LATITUDE)), path, cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                    mItemDetails.add(detail);
                    cursor.moveToNext();
                }
                cursor.close();
                Message msg = new Message();
                msg.obj = mItemDetails;
                mHandler.sendMessage(msg);
            }

        }
    });

    /**
     * 按日期将视频分组
     */
    private HashMap<String, ArrayList<BaseVideoInfo>> getDirectorys(ArrayList<BaseVideoInfo> mActivity) {
        // A null list returns null; otherwise each day string maps to its videos in input order,
        // in a HashMap whose key order is undefined.
        if (mActivity == null) {
            return null;
        }
        HashMap<String, ArrayList<BaseVideoInfo>> map =
                new HashMap<>();
        myLogger.log("getDirectorys 1" + mActivity.size());
        for (BaseVideoInfo info : mActivity) {
            String time;
            try {
                // createTime is parsed as a long for TimeUtil.formatDateDot; a null or non-numeric
                // value falls back to the current time, so that video lands under today's date.
                // Two videos on the same day give one key, and the second is appended to the
                // first's list.
                time = TimeUtil.formatDateDot(Long.parseLong(info.getCreateTime()));
            } catch (Exception e) {
                time = TimeUtil.formatDateDot(System.currentTimeMillis());
            }
            if (!map.containsKey(time)) {
                ArrayList<BaseVideoInfo> list = new ArrayList<BaseVideoInfo>() {
                };
                list.add(info);
                map.put(time, list);
            } else {
                map.get(time).add(info);
            }
        }
        return map;
    }

    private void getFile() {
        String state = Environment.getExternalStorageState();
        // Without mounted storage, only a toast is shown and no query runs, so the grid stays
        // empty.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(NasVideoThumbnailsListActivity.this,
                    getResources().getString(
                            R.string.hardware_storage_warnning),
                    Toast.LENGTH_SHORT).show();
        } else
            thread.start();
    }

    private void getView() {
        mBackTv = findViewById(R.id.back_tv);
        mSendTV = findViewById(R.id.send_tv);
        mSendSelectTv = findViewById(R.id.send_select_tv);
        mRecycler = findViewById(R.id.recycler_view);
    }

    private void initEvent() {
        mBackTv.setOnClickListener(listener);
        mSendTV.setOnClickListener(listener);
    }

    private void initRecyclerView() {
        mVideoAdapter = new VideoListAdapter(this, this);
        mVideoAdapter.resetDataList(getDirectorys(mVideoList));
        // Four cells per row; the lookup gives pinned section items all 4 spans, so each one fills
        // a full row, while each video takes one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mVideoAdapter.isPinnedSectionItem(position)) {
                    return 4;
                }
                return 1;
            }
        });
        mRecycler.setOnPinnedSectionTouchListener(mOnPinnedSectionTouchListener);
        // A zero change duration makes rebound items update instantly, with no crossfade.
        mRecycler.getItemAnimator().setChangeDuration(0);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.addItemDecoration(new ImgChooseSpacesItemDecoration(CommonUtil.dpToPx(this, 1.0F),
                CommonUtil.dpToPx(this, 1.0F)));
        mRecycler.setAdapter(mVideoAdapter);
        mRecycler.initShadow(false);
    }


    @Override
    public void checkSection() {
        // The adapter calls this; it forwards to the recycler's checkOnScrolled and is guarded in
        // case the view was not found.
        if (mRecycler != null) {
            mRecycler.checkOnScrolled();
        }
    }

    @Override
    public void onBrowserImage(String path) {

    }

    @Override
    public int isCheckFileSize() {
        return 0;
    }

    @Override
    public void onChoseCountChange(int mItemCount) {
        // With zero selected, sending is disabled, the plain upload label is restored and the
        // counter is hidden; otherwise sending is enabled, and 3 selected shows "3" in the
        // counter.
        if (mItemCount == 0) {
            mSendTV.setEnabled(false);
            mSendTV.setText(R.string.hardware_upload);
            mSendTV.setTextColor(getResources().getColor(R.color.text_color5));
            mSendSelectTv.setVisibility(View.GONE);
        } else {
            mSendTV.setEnabled(true);
            mSendTV.setTextColor(getResources().getColor(R.color.text_color1));
            mSendSelectTv.setVisibility(View.VISIBLE);
            mSendSelectTv.setText(String.valueOf(mItemCount));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the screen slides up on entry while the previous screen
        // stays still.
        overridePendingTransition(R.anim.enter_down_to_up, R.anim.exit_stay_still);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_nas_video_thumbnails);
        getView();
        initEvent();
        getFile();
    }

    /**
     * 返回选中的视频
     *
     * @param paths 选中的视频集合
     * @param type  结果码
     */

    public void sendImages(ArrayList<BaseVideoInfo> paths, int type) {
        // A null or empty selection keeps the activity open with a toast; otherwise the list goes
        // into the result intent with the given code and the activity finishes.
        if (paths != null && paths.size() != 0) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_CHOSE_PATHLIST, paths);
            setResult(type, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.hardware_select_at_least_1_video, Toast.LENGTH_SHORT).show();
        }
    }

}
