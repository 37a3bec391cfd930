/*
 * Shows the app's saved photos and videos as a date-grouped grid, lets the user switch to a shared
 * album, and deletes selected files. onCreate reads the device id and name from the intent and
 * builds the views; refreshData then clears four shared lists and starts background MediaStore
 * queries for images and videos under a path prefix. Each query builds local lists and posts them
 * to the main thread, where they are appended only if no newer refresh has started, and mHandler
 * redraws the adapter when the loaded kind is on screen. picItemChoose picks which lists the
 * counters, select-all and delete act on.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageSelectionAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlbumAdapter;
import com.evrerel.universalapp.smarthome.event.model.BooleanEvent;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code passed to requestPermissions in refreshData and matched in
     * onRequestPermissionsResult; any other code there is ignored.
     */
    private static final int REQ_WRITE_EXTERNAL_STORAGE_CODE = 1;


    public ImageView iv_back;
    public RecyclerView rcy_Media;
    public TextView tv_album_size;
    public TextView tv_choose;
    public LinearLayout ll_control;
    public ImageView iv_delete;
    public ImageView iv_share;
    public TextView tv_choose_all;
    public TextView tv_choose_cancel;
    public TextView tv_choose_size;
    public GridLayoutManager manager = null;
    /**
     * True while the selection header and the control bar are shown; it is passed to the adapter
     * and read by checkNoData to keep the choose button hidden.
     */
    public boolean isDeleteMode = false;
    /**
     * Select-all state for the current tab; selectAll flips it before applying it, and after a
     * confirmed delete showConfirmDialog leaves delete mode only when it is true.
     */
    public boolean isSelectAll = false;
    public AlbumAdapter albumAdapter;
    public RelativeLayout rl_no_data;
    public TextView tv_no_data;
    /**
     * Set in onDestroy and checked by the image loaders between cursor rows, so they stop reading
     * and post nothing once the screen is gone.
     */
    public boolean isDestory = false;
    /**
     * Picture rows in display order: one header bean (type 2) per distinct date, each followed by
     * the type 0 image beans with that date. The span lookup reads this same list by position.
     */
    public List<MediaBean> picMedias = new ArrayList<>();
    /**
     * Distinct date labels, one per header bean in picMedias, so picMedias.size() minus
     * picDates.size() is the number of images.
     */
    public List<String> picDates = new ArrayList<>();
    /**
     * Video counterpart of picMedias: type 2 date headers, each followed by type 1 video beans.
     */
    public List<MediaBean> videoMedias = new ArrayList<>();
    public List<String> videoDates = new ArrayList<>();
    public TextView tvDeviceName;
    public TextView tvPhoto;
    public TextView tvVideo;
    public RelativeLayout rlDeviceName;
    /**
     * True when the photo tab is shown; photos are the default, and only changeView changes it.
     */
    private boolean picItemChoose = true;
    /**
     * Hands the current tab's list to the adapter and rewrites the count label; msg.what is never
     * read, so the 272 the loaders send is only a trigger. The count subtracts headers: two images
     * on one day and one on another give 5 beans and 2 dates, so the label shows 3.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug("refresh data");
            if (picItemChoose) {
                Logger.debug("pic size:" + picMedias.size());
                albumAdapter.setDatas(picMedias);
                tv_album_size.setText((picMedias.size() - picDates.size()) + "张照片");
            } else {
                Logger.debug("video size:" + videoMedias.size());
                albumAdapter.setDatas(videoMedias);
                tv_album_size.setText((videoMedias.size() - videoDates.size()) + "个视频");
            }
            checkNoData();
        }
    };
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private boolean showVideo = false;
    /**
     * Key of the boolean extra set by showActivityByDevice with isVideo and read in onCreate.
     */
    private static String OPEN_ALBUM_VIDEO = "open_album_video";
    /**
     * Number of checked items, reported by the adapter's count listener; the delete button opens
     * the confirm dialog only when it is above zero, and a confirmed delete resets it to zero.
     */
    private int selectedSize = 0;
    /**
     * True when the shared image or video directory has files; only then are the album list, the
     * drop-down arrow and the album picker set up, and a device-name tap does nothing otherwise.
     */
    private boolean hasOldAlbum = false;
    private RecyclerView rvSelectAlbum;
    private AlarmMessageSelectionAdapter albumSelectionAdapter;
    private View popupWindowContentView;

    /**
     * Tracks whether the album picker overlay is visible, so a second tap on the device name hides
     * it.
     */
    private boolean isShowingSelectPopup = false;
    /**
     * Incremented by every refreshData. Each loader captures the value when it starts, and its
     * main-thread post compares it again, so results of a load overtaken by a newer refresh are
     * dropped instead of being appended to the freshly cleared lists. Example: a load starts at 1,
     * the user picks another album so refreshData makes it 2, and the late post sees 1 != 2 and
     * returns.
     */
    private int loadGeneration = 0;


    /**
     * Toggles between browsing and selection. Entering shows cancel, select-all, the count prompt
     * and the control bar, and hides back, the album name and the size label. Leaving restores
     * those views; the adapter is then told the new mode and redrawn in full.
     */
    private void changeDeleteMode() {
        if (isDeleteMode) {
            isDeleteMode = false;
            tv_choose.setVisibility(View.VISIBLE);
            tv_choose_cancel.setVisibility(View.GONE);
            ll_control.setVisibility(View.GONE);
            tv_album_size.setVisibility(View.VISIBLE);
            tv_choose_all.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            rlDeviceName.setVisibility(View.VISIBLE);
            tv_choose_size.setVisibility(View.GONE);
            // Forcing true makes the following selectAll flip to false, which clears every
            // isDelete flag in the current tab and resets the select-all label, whatever the state
            // was before.
            isSelectAll = true;
            selectAll();
        } else {
            isDeleteMode = true;
            tv_choose.setVisibility(View.GONE);
            tv_choose_cancel.setVisibility(View.VISIBLE);
            ll_control.setVisibility(View.VISIBLE);
            tv_album_size.setVisibility(View.GONE);
            tv_choose_all.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            rlDeviceName.setVisibility(View.GONE);
            tv_choose_size.setVisibility(View.VISIBLE);
            // With nothing checked yet, the header shows the plain prompt; onCountChanged replaces
            // it with the checked count once items are ticked.
            tv_choose_size.setText(picItemChoose ? "选择照片" : "选择视频");
        }
        albumAdapter.setDeleteMode(isDeleteMode);
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Switches tabs: records the choice, enlarges and highlights the chosen tab label, recomputes
     * the count label as beans minus date headers for that kind, and hands the matching list to
     * the adapter. Delete mode and the isDelete flags are left as they are.
     */
    private void changeView(boolean picItemChoosed) {
        this.picItemChoose = picItemChoosed;
        tvPhoto.setTextSize(picItemChoosed ? 20 : 16);
        tvVideo.setTextSize(picItemChoosed ? 16 : 20);
        tvPhoto.setBackgroundResource(picItemChoosed ? R.drawable.hekanhu_bg_text_selected : R.color.hekanhu_color_white);
        tvVideo.setBackgroundResource(picItemChoosed ? R.color.hekanhu_color_white : R.drawable.hekanhu_bg_text_selected);
        tv_album_size.setText(picItemChoosed ? ((picMedias.size() - picDates.size()) + "张照片") : (videoMedias.size() - videoDates.size()) + "个视频");
        albumAdapter.setDatas(picItemChoosed ? picMedias : videoMedias);
        checkNoData();
    }

    /**
     * Shows the empty panel with a photo or video message when the current list has no beans at
     * all; otherwise it hides the panel and shows the choose button only outside delete mode.
     * Because headers are added only with files, a list is empty exactly when no file was loaded.
     */
    private void checkNoData() {
        if (picItemChoose) {
            if (picMedias.size() == 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(getString(R.string.hekanhu_album_no_pic));
                tv_choose.setVisibility(View.GONE);
            } else if (isDeleteMode) {
                rl_no_data.setVisibility(View.GONE);
                tv_choose.setVisibility(View.GONE);
            } else {
                rl_no_data.setVisibility(View.GONE);
                tv_choose.setVisibility(View.VISIBLE);
            }
        } else {
            if (videoMedias.size() == 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(getString(R.string.hekanhu_album_no_video));
                tv_choose.setVisibility(View.GONE);
            } else if (isDeleteMode) {
                rl_no_data.setVisibility(View.GONE);
                tv_choose.setVisibility(View.GONE);
            } else {
                rl_no_data.setVisibility(View.GONE);
                tv_choose.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Dispatches by view id to the tab, back, selection, delete and album-picker actions
     * registered in initView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_photo) {
            changeView(true);
        } else if (v.getId() == R.id.tv_video) {
            changeView(false);
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_choose) {
            changeDeleteMode();

        } else if (v.getId() == R.id.iv_delete) {
            // The counter comes from the adapter, so with nothing checked the tap is ignored and
            // no dialog opens.
            if (selectedSize > 0) {
                showConfirmDialog();
            }
        } else if (v.getId() == R.id.tv_choose_all) {
            selectAll();
        } else if (v.getId() == R.id.tv_choose_cancel) {
            changeDeleteMode();
        } else if (v.getId() == R.id.rl_device_name) {
            // The album list and the picker adapter exist only when hasOldAlbum was true in
            // onCreate; the picker's listener and data are rebound before each toggle.
            if (hasOldAlbum) {
                handleSelectByAlbum();
                togglePopupWindow();
            }
        }
    }

    /**
     * Flips isSelectAll, sets the select-all label to offer the opposite action, then sets
     * isDelete on every non-header bean of the current tab to the new state and hands the list to
     * the adapter again. Date headers (type 2) are skipped, so they are never marked for deletion.
     */
    private void selectAll() {
        if (isSelectAll) {
            isSelectAll = false;
            tv_choose_all.setText(R.string.hekanhu_album_choose_all);
        } else {
            isSelectAll = true;
            tv_choose_all.setText(R.string.hekanhu_album_choose_all_cancel);
        }

        if (picItemChoose) {
            for (MediaBean bean : picMedias) {
                if (bean.type != 2) {
                    bean.isDelete = isSelectAll;
                }
            }
            albumAdapter.setDatas(picMedias);
        } else {
            for (MediaBean bean : videoMedias) {
                if (bean.type != 2) {
                    bean.isDelete = isSelectAll;
                }
            }
            albumAdapter.setDatas(videoMedias);
        }
    }

    /**
     * Device id and name from the launching intent. macId is replaced when another album is
     * picked, and an empty or "old" value makes refreshData load the shared directories instead of
     * a device directory.
     */
    private String macId, macName;

    /**
     * Order matters: hasOldAlbum and the album list must exist before initView, which uses them
     * for the arrow and the picker; initData must follow initView because the adapter is attached
     * to the grid found there; and the video tab is chosen last because changeView needs the
     * adapter. EventBus is registered here and unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_album);
        EventBus.getDefault().register(this);
        macId = getIntent().getStringExtra("extra_device_id");
        macName = getIntent().getStringExtra("extra_device_name");
        hasOldAlbum = StorageDirs.getInstance().hasFiles(StorageDirs.getInstance().getImageDir())
                || StorageDirs.getInstance().hasFiles(StorageDirs.getInstance().getVideoDir());
        if (hasOldAlbum) {
            initAlbumList();
        }
        initView();
        initData();
        // When the flag is absent, the photo tab, the default of picItemChoose, stays shown.
        showVideo = getIntent().getBooleanExtra(OPEN_ALBUM_VIDEO, false);
        if (showVideo) {
            changeView(false);
        }
    }

    /**
     * Choices for the album picker: filled once by initAlbumList and passed to the picker adapter
     * each time it opens.
     */
    private List<AlarmSelectModel> albumList = new ArrayList<>();


    /**
     * Builds the two picker choices: the device from the intent, and an entry with id "old", which
     * refreshData treats like an empty id and so loads everything under the shared directories.
     */
    private void initAlbumList() {
        AlarmSelectModel currentAlbum = new AlarmSelectModel(macId, macName);
        AlarmSelectModel oldAlbum = new AlarmSelectModel("old", getString(R.string.hekanhu_show_more));
        albumList.add(currentAlbum);
        albumList.add(oldAlbum);
    }

    /**
     * Looks up all views, routes their clicks to onClick and shows the device name; the arrow and
     * the picker setup depend on hasOldAlbum, which must already be computed.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rcy_Media = (RecyclerView) findViewById(R.id.rcy_media);
        tv_album_size = (TextView) findViewById(R.id.tv_album_size);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        ll_control = (LinearLayout) findViewById(R.id.ll_control);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_choose_all = (TextView) findViewById(R.id.tv_choose_all);
        tv_choose_size = (TextView) findViewById(R.id.tv_choose_size);
        tv_choose_cancel = (TextView) findViewById(R.id.tv_choose_cancel);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        tvPhoto = (TextView) findViewById(R.id.tv_photo);
        tvVideo = (TextView) findViewById(R.id.tv_video);
        rlDeviceName = (RelativeLayout) findViewById(R.id.rl_device_name);
        ivDownArrow = (ImageView) findViewById(R.id.iv_down_arrow);
        popupWindowContentView = findViewById(R.id.llyt_popup);
        rvSelectAlbum = findViewById(R.id.rv_select_view);
        iv_back.setOnClickListener(this);
        tv_choose.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_choose_all.setOnClickListener(this);
        tv_choose_cancel.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        rlDeviceName.setOnClickListener(this);
        tvDeviceName.setText(macName);
        ivDownArrow.setVisibility(hasOldAlbum ? View.VISIBLE : View.GONE);
        if (hasOldAlbum) {
            initSelectionWindow();
        }
    }

    /**
     * Prepares the picker overlay: a tap on its background dismisses it, and its list uses a
     * vertical linear layout with an adapter that handleSelectByAlbum fills later.
     */
    private void initSelectionWindow() {
        popupWindowContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMissPopupWindow();
            }
        });

        albumSelectionAdapter = new AlarmMessageSelectionAdapter();
        rvSelectAlbum.setAdapter(albumSelectionAdapter);
        rvSelectAlbum.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Creates the adapter before the first refresh, so the loaders' results have a view to go to.
     */
    private void initData() {
        initRecycleView();
        refreshData();
    }

    /**
     * Reloads both kinds from scratch. The generation is incremented before clearing, so any load
     * still running is dropped when it posts. Without storage permission the request is made and
     * nothing loads now; onRequestPermissionsResult calls back here once it is granted. An empty
     * or "old" id loads the shared directories, and any other id loads the device's own
     * directories.
     */
    private void refreshData() {
        loadGeneration++;
        clearData();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_WRITE_EXTERNAL_STORAGE_CODE);
        } else {
            if (TextUtils.isEmpty(macId) || "old".equals(macId)) {
                getAllImages();
                getAllVideo();
            } else {
                getImageByDevice(macId);
                getVideoByDevice(macId);
            }
        }
    }

    /**
     * Clears the lists in place rather than replacing them, so the span lookup, which reads these
     * fields directly, and the loaders' later addAll work on the same objects.
     */
    private void clearData() {
        picDates.clear();
        picMedias.clear();
        videoDates.clear();
        videoMedias.clear();
    }

    /**
     * Sets a 4-column grid. Date headers (type 2) take all 4 spans, so each fills a full row,
     * while images and videos take one cell each; the lookup indexes the current tab's list by
     * position, so that list must be the one the adapter shows. The adapter starts on picMedias,
     * matching the default photo tab.
     */
    private void initRecycleView() {
        albumAdapter = new AlbumAdapter(this, picMedias, macId);
        rcy_Media.setAdapter(albumAdapter);
        manager = new GridLayoutManager(this, 4);
        rcy_Media.setLayoutManager(manager);

        albumAdapter.setMediaCheckedListener(new AlbumAdapter.MediaCheckedListener() {
            // Called by the adapter with the number of checked items; the count feeds the delete
            // gate, and zero restores the plain prompt.
            @Override
            public void onCountChanged(int count) {
                selectedSize = count;
                if (count > 0) {
                    tv_choose_size.setText(picItemChoose ? ("已选择" + count + "张照片") : ("已选择" + count + "个视频"));
                } else {
                    tv_choose_size.setText(picItemChoose ? "选择照片" : "选择视频");
                }
            }
        });
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MediaBean bean = picItemChoose ? picMedias.get(position) : videoMedias.get(position);
                if (bean.type == 2) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });

    }

    /**
     * Background load of every image whose path starts with the shared image directory, newest
     * first. Rows are built into local lists: the first image with a new date label is preceded by
     * one header bean, and images get a running index from 0 that counts only kept rows. Rows with
     * an empty path, a missing file or a hidden file are skipped, so files removed from disk drop
     * out even if the media store still lists them.
     */
    private void getAllImages() {
        // Captured on the calling main thread, so the post below can tell whether refreshData ran
        // again in the meantime.
        final int generation = loadGeneration;
        AppExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                ContentResolver contentResolver = getApplication().getContentResolver();
                String imagePath = StorageDirs.getInstance().getImageDir().getAbsolutePath();
                // The LIKE pattern ends in %, so it matches every path that begins with the
                // directory path, including files in its subdirectories.
                String filter = imagePath + "%";
                final List<String> loadedDates = new ArrayList<>();
                final List<MediaBean> loadedMedias = new ArrayList<>();
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        MediaStore.Images.Media.DATA + " like?",
                        new String[]{filter},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                try {
                    Logger.debug("begin load image");
                    int imageCount = 0;
                    while (cursor.moveToNext()) {
                        // Returning here also skips the post below, so nothing is delivered after
                        // onDestroy.
                        if (isDestory) {
                            return;
                        }
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        long date_modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists() || file.isHidden()) {
                            continue;
                        }
                        // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get the
                        // milliseconds the formatter takes; for example 60 becomes 60000.
                        String date = TimeFormatUtil.formatDateSmart(date_modified * 1000);
                        // The contains check keeps one header per distinct date label, placed just
                        // before the first image with that label.
                        if (!loadedDates.contains(date)) {
                            loadedDates.add(date);
                            loadedMedias.add(new MediaBean(2, date));
                        }
                        // Type 0 marks an image bean; the delete loop in showConfirmDialog acts on
                        // images only through this type.
                        loadedMedias.add(new MediaBean(imageCount, 0, path, date_modified));
                        imageCount++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        // The cursor is closed even when an exception ends the loop; exceptions
                        // are only printed, and the rows built before the failure are still posted
                        // below.
                        cursor.close();
                    }
                }
                // The loaded rows are added to the shown lists on the main thread. Rows from a
                // load that a newer reload has replaced are dropped.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        picDates.addAll(loadedDates);
                        picMedias.addAll(loadedMedias);
                        if (picItemChoose) {
                            mHandler.sendEmptyMessage(272);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as getAllImages for videos under the shared video directory, with a projection of
     * id, path, duration, size and modification time. Besides the empty, missing and hidden checks
     * it drops videos longer than 300 seconds, and it looks up a thumbnail path for each kept
     * video.
     */
    private void getAllVideo() {
        final int generation = loadGeneration;
        AppExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                //指定要查询的uri资源
                String videoPath = StorageDirs.getInstance().getVideoDir().getAbsolutePath();
                String filter = videoPath + "%";
                final List<String> loadedDates = new ArrayList<>();
                final List<MediaBean> loadedMedias = new ArrayList<>();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_MODIFIED};

                String selection = MediaStore.Video.Media.DATA + " like?";
                String[] selectionArgs = new String[]{filter};
                //进行查询
                Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " desc");
                try {
                    if (cursor != null) {
                        Logger.debug("begin load video");
                        int videoCount = 0;
                        while (cursor.moveToNext()) {
                            //视频ID
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            //视频的路径
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            //视频的持续时间，以毫秒为单位计算(返回一个长整型的时长，需要做自定义转化)
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000;
                            //视频的文件大小(返回整个文件的大小字节)(其实默认得到就是一个长整型数据，然后可以用下面方法转化)
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                            // SIZE is in bytes and was divided by 1024; a negative stored value
                            // falls back to the length of the file on disk, again in whole
                            // kilobytes, so 2048 bytes gives 2.
                            if (size < 0) {
                                size = new File(path).length() / 1024;
                            }
                            long date_modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            File file = new File(path);
                            if (!file.exists() || file.isHidden()) {
                                continue;
                            }
                            // Duration was cut from milliseconds to whole seconds, so a 301000 ms
                            // video gives 301 and is skipped, while 300999 ms gives 300 and is
                            // kept.
                            if (duration > 300) {
                                Logger.debug("视频文件异常，时长超过300秒");
                                continue;
                            }
                            ContentResolver cr = getContentResolver();

                            String[] thumbColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            // Looks up thumbnails by the video's media id; when several rows
                            // match, the last row's path is kept, and with none thumbUri stays
                            // empty.
                            Cursor thumbCursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                                    MediaStore.Video.Thumbnails.VIDEO_ID + "=" + "?", new String[]{id + ""}, null);
                            String thumbUri = "";
                            while (thumbCursor.moveToNext()) {
                                thumbUri = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            }
                            String date = TimeFormatUtil.formatDateSmart(date_modified * 1000);
                            if (!loadedDates.contains(date)) {
                                loadedDates.add(date);
                                loadedMedias.add(new MediaBean(2, date));
                            }
                            // Type 1 marks a video bean; it carries the thumbnail path, the
                            // duration in seconds and the media id along with the running index.
                            loadedMedias.add(new MediaBean(videoCount, 1, path, date_modified, thumbUri, duration, id));
                            videoCount++;
                            thumbCursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // After the generation check, the handler redraw is sent only while the video tab
                // is shown; otherwise the rows wait in the lists until changeView shows them.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        videoDates.addAll(loadedDates);
                        videoMedias.addAll(loadedMedias);
                        if (!picItemChoose) {
                            mHandler.sendEmptyMessage(272);
                        }
                    }
                });
            }
        });
    }

    /**
     * Resolves the device's image directory through ensureImageDir and loads the images under it
     * with the same rules as getAllImages.
     */
    private void getImageByDevice(String deviceId) {
        File deviceFile = StorageDirs.getInstance().ensureImageDir(deviceId, this);
        String currentPath = deviceFile.getAbsolutePath();
        handleGetImages(currentPath);
    }

    /**
     * Video counterpart of getImageByDevice, using ensureVideoDir.
     */
    private void getVideoByDevice(String deviceId) {
        File deviceFile = StorageDirs.getInstance().ensureVideoDir(deviceId, this);
        String currentPath = deviceFile.getAbsolutePath();
        handleGetVideos(currentPath);
    }

    /**
     * Device version of getAllVideo: the same filtering, 300-second limit, thumbnail lookup and
     * generation check, with the given directory as the path prefix.
     */
    private void handleGetVideos(String videoPath) {
        final int generation = loadGeneration;
        AppExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                //指定要查询的uri资源
                String filter = videoPath + "%";
                final List<String> loadedDates = new ArrayList<>();
                final List<MediaBean> loadedMedias = new ArrayList<>();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_MODIFIED};

                String selection = MediaStore.Video.Media.DATA + " like?";
                String[] selectionArgs = new String[]{filter};
                //进行查询
                Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " desc");
                try {
                    if (cursor != null) {
                        Logger.debug("begin load video");
                        int videoCount = 0;
                        while (cursor.moveToNext()) {
                            //视频ID
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            //视频的路径
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            //视频的持续时间，以毫秒为单位计算(返回一个长整型的时长，需要做自定义转化)
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000;
                            //视频的文件大小(返回整个文件的大小字节)(其实默认得到就是一个长整型数据，然后可以用下面方法转化)
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                            if (size < 0) {
                                size = new File(path).length() / 1024;
                            }
                            long date_modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            File file = new File(path);
                            if (!file.exists() || file.isHidden()) {
                                continue;
                            }
                            if (duration > 300) {
                                Logger.debug("视频文件异常，时长超过300秒");
                                continue;
                            }
                            ContentResolver cr = getContentResolver();

                            String[] thumbColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            Cursor thumbCursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                                    MediaStore.Video.Thumbnails.VIDEO_ID + "=" + "?", new String[]{id + ""}, null);
                            String thumbUri = "";
                            while (thumbCursor.moveToNext()) {
                                thumbUri = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            }
                            String date = TimeFormatUtil.formatDateSmart(date_modified * 1000);
                            if (!loadedDates.contains(date)) {
                                loadedDates.add(date);
                                loadedMedias.add(new MediaBean(2, date));
                            }
                            loadedMedias.add(new MediaBean(videoCount, 1, path, date_modified, thumbUri, duration, id));
                            videoCount++;
                            thumbCursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        videoDates.addAll(loadedDates);
                        videoMedias.addAll(loadedMedias);
                        if (!picItemChoose) {
                            mHandler.sendEmptyMessage(272);
                        }
                    }
                });
            }
        });
    }

    /**
     * Device version of getAllImages, with the given directory as the path prefix; it skips rows,
     * groups by date and checks the generation the same way.
     */
    private void handleGetImages(String imagePath) {
        final int generation = loadGeneration;
        AppExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                ContentResolver contentResolver = getApplication().getContentResolver();
                String filter = imagePath + "%";
                final List<String> loadedDates = new ArrayList<>();
                final List<MediaBean> loadedMedias = new ArrayList<>();
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        MediaStore.Images.Media.DATA + " like?",
                        new String[]{filter},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                try {
                    Logger.debug("begin load image");
                    int imageCount = 0;
                    while (cursor.moveToNext()) {
                        if (isDestory) {
                            return;
                        }
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        long date_modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists() || file.isHidden()) {
                            continue;
                        }
                        String date = TimeFormatUtil.formatDateSmart(date_modified * 1000);
                        if (!loadedDates.contains(date)) {
                            loadedDates.add(date);
                            loadedMedias.add(new MediaBean(2, date));
                        }
                        loadedMedias.add(new MediaBean(imageCount, 0, path, date_modified));
                        imageCount++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Appends only when the generation is unchanged, and redraws the adapter only
                // while the photo tab is shown.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        picDates.addAll(loadedDates);
                        picMedias.addAll(loadedMedias);
                        if (picItemChoose) {
                            mHandler.sendEmptyMessage(272);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the album with no device extras, so macId is null and refreshData loads the shared
     * directories.
     */
    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, AlbumActivity.class));
    }

    /**
     * Opens the album for one device: the id chooses the directories to load, and the name is
     * shown in the header.
     */
    public static void showActivityByDevice(Context context, String deviceId, String deviceName) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_device_name", deviceName);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form, and also sets the flag that makes onCreate open on the
     * video tab.
     */
    public static void showActivityByDevice(Context context, String deviceId, String deviceName, boolean isVideo) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra(OPEN_ALBUM_VIDEO, isVideo);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_device_name", deviceName);
        context.startActivity(intent);
    }

    /**
     * Stops the image loaders through isDestory, removes queued handler messages and posts, and
     * unregisters from EventBus, matching the register in onCreate.
     */
    @Override
    public void onDestroy() {
        isDestory = true;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks for confirmation, then deletes the files of the checked beans in the current tab only:
     * images (type 0) on the photo tab, videos (type 1) on the video tab. The checked count and
     * prompt are reset, and after 500 ms refreshData rebuilds both lists from the media store,
     * whose rows for the removed files the loaders skip because the files no longer exist.
     */
    private void showConfirmDialog() {
        CommonDialogs.createCommonDialog(this,
                picItemChoose ? getString(R.string.hekanhu_sure_to_delete_image) : getString(R.string.hekanhu_sure_to_delete_video),
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (picItemChoose) {
                            for (MediaBean bean : picMedias) {
                                // The type check keeps header beans out, so only beans with a file
                                // path reach new File.
                                if (bean.isDelete && bean.type == 0) {
                                    File file = new File(bean.path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                        } else {
                            for (MediaBean bean : videoMedias) {
                                if (bean.isDelete && bean.type == 1) {
                                    File file = new File(bean.path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                        tv_choose_size.setText(picItemChoose ? "选择照片" : "选择视频");
                        selectedSize = 0;
                        // Only a delete made with select-all on returns to browsing; after a
                        // partial delete the screen stays in selection mode for the remaining
                        // items.
                        if (isSelectAll) {
                            changeDeleteMode();
                        }
                        AppExecutor.runOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshData();
                            }
                        }, 500);
                    }
                }).show();
    }

    /**
     * Only the storage request code is acted on; any other code reaches the default branch and has
     * no effect.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_WRITE_EXTERNAL_STORAGE_CODE:
                // When permission is granted, refreshData() runs again and loads the media for the
                // current id. When it is denied,
                // nothing is loaded and the lists stay empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshData();
                } else {
                    CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_memory_permission), R.string.hekanhu_common_confirm, null).show();
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Marks the current id as selected in the picker and sets its click handler: picking an album
     * replaces macId and the shown name, reloads both lists through refreshData and closes the
     * picker.
     */
    private void handleSelectByAlbum() {
        albumSelectionAdapter.setCurrentSelected(macId);
        albumSelectionAdapter.setOnUserClickListener(new AlarmMessageSelectionAdapter.OnSelectionClickListener() {
            @Override
            public void onSelectionClick(AlarmSelectModel selectModel) {
                macId = selectModel.getId();
                tvDeviceName.setText(selectModel.getName());
                refreshData();
                disMissPopupWindow();
            }
        });
        albumSelectionAdapter.updateData(albumList);
    }

    public ImageView ivDownArrow;

    /**
     * Shows or hides the picker overlay according to isShowingSelectPopup.
     */
    private void togglePopupWindow() {
        if (isShowingSelectPopup) {
            disMissPopupWindow();
        } else {
            showSelectionWindow();
        }
    }

    /**
     * Hides the overlay and runs checkNoData, which shows the choose button again, after
     * showSelectionWindow hid it, when the list is not empty and delete mode is off.
     */
    private void disMissPopupWindow() {
        popupWindowContentView.setVisibility(View.GONE);
        isShowingSelectPopup = false;
        checkNoData();
    }

    /**
     * Shows the overlay and hides the choose button; disMissPopupWindow brings the button back
     * through checkNoData.
     */
    private void showSelectionWindow() {
        popupWindowContentView.setVisibility(View.VISIBLE);
        isShowingSelectPopup = true;
        tv_choose.setVisibility(View.GONE);
    }

    /**
     * Main-thread EventBus handler: a BooleanEvent with flag true schedules refreshData after 500
     * ms, and false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rec(BooleanEvent event) {
        Logger.debug("receive albumEvent");
        if (event.flag) {
            AppExecutor.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }, 500);
        }
    }
}
