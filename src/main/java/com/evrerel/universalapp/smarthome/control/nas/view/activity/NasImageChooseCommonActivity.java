/*
 * Lets the user pick images from the device's media store, shown as albums grouped by folder and
 * by day, and returns the choice to the calling screen. onCreate reads the limits and flags from
 * saved state or the intent and builds the views. It then starts GetImagePathTask, which queries
 * MediaStore on a worker thread and stores the grouped result in the ImageCache singleton.
 * onPostExecute picks the first album to show and hands it to the adapter. The album popup and
 * onItemClick read the same ImageCache key order. Preview, camera and scan screens report back
 * through onActivityResult, and each send ends in sendImages, which sets the activity result and
 * finishes.
 */
package com.evrerel.universalapp.smarthome.control.nas.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.config.model.LatLng;
import com.evrerel.universalapp.location.GpsParser;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.base.image.adapter.ChooserItemAdapter;
import com.evrerel.universalapp.smarthome.base.image.model.ImageMediaScanner;
import com.evrerel.universalapp.smarthome.base.image.model.ImageSelectListener;
import com.evrerel.universalapp.smarthome.base.image.view.ImageBrowserCommonActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImgChooseSpacesItemDecoration;
import com.evrerel.universalapp.smarthome.control.hikvisionnas.adapter.HikistorImgRvChooseAdapter;
import com.evrerel.universalapp.smarthome.control.hikvisionnas.controls.HikistorPinnedSectionRecyclerView;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.ImageCache;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The adapter is built with this activity as its ImageSelectListener, so the adapter's callbacks
 * (onBrowserImage, onChoseCountChange, checkSection, isCheckFileSize) arrive here. The activity
 * also handles header clicks and album-list item clicks itself.
 */
public class NasImageChooseCommonActivity extends BaseFragmentActivity implements View.OnClickListener,
        ImageSelectListener, AdapterView.OnItemClickListener {


    /**
     * Taps on a pinned day header are passed to the adapter's onGroupChecked with the header view
     * and its position, and long taps do nothing. This field is set up before mImgRvChooseAdapter
     * exists and reads that field only at tap time, so it depends on initBaseView having run
     * first.
     */
    public HikistorPinnedSectionRecyclerView.OnPinnedSectionTouchListener mOnPinnedSectionTouchListener =
            new HikistorPinnedSectionRecyclerView.OnPinnedSectionTouchListener() {
                @Override
                public void onSectionClick(View view, int position) {
                    mImgRvChooseAdapter.onGroupChecked(view, position);
                }

                @Override
                public void onSectionLongClick(View view, int position) {

                }
            };

    /**
     * 照片来源的获取方式
     */
    public enum PhotoResource {
        ALL,//所有照片
        ONLY_CAMERA,//只显示手机拍照的照片
    }

    /**
     * Values for mViewType. FROM_MESSAGE_CODE turns on preview and shows the send button. The
     * value 1 turns off checkboxes, so tapping an image returns that single path at once.
     */
    public static final int FROM_MESSAGE_CODE = 0;
    public static final int FROM_MORE_CONFIG = 1;

    /**
     * Request codes matched in onActivityResult to tell the preview, camera and scan results
     * apart.
     */
    public static final int REQUEST_CODE_OPEN_CAMERA = 1;
    public static final int REQUEST_CODE_PREVIEW_SELECT_IMAGE = 2;
    public static final int REQUEST_CODE_PREVIEW_CAMERA = 3;
    public static final int REQUEST_CODE_SCAN_IMAGE = 4;

    /**
     * These keys are used both as intent extra names and as saved-instance-state keys, so the two
     * read paths in initIntentData stay in step.
     */
    public static final String IMAGE_CHOOSE_TYPE = "from";
    public static final String CAMERA_IMAGE_PATH = "camera image path";
    public static final String IS_FULL_SIZE_OPTION = "is full size option";
    public static final String HAVE_CHOSEN_NUM = "have chosen num";
    public static final String IMAGE_DONOT_HAVE_UPLOAD_DIC = "donot_have_upload_dic";

    public static final String IMAGE_COUNT ="image_count";

    /**
     * Default total limit when the caller passes no IMAGE_COUNT. The limit actually enforced is
     * this minus the caller's already-chosen count.
     */
    public static final int MAX_SELECTED_COUNT = 9;

    /*是否显示复选框*/
    public boolean mShowCheck = true;

    private Logger2 myLogger = Logger2.getLogger(ImageChooseCommonActivity.class.getSimpleName());
    /**
     * Created on the first tap of the album button and reused on every later open.
     */
    private PopupWindow mDirectoryPopup;
    public HikistorImgRvChooseAdapter mImgRvChooseAdapter;
    /**
     * One of FROM_MESSAGE_CODE or FROM_MORE_CONFIG. It sets checkbox display, send-button
     * visibility and whether preview is needed.
     */
    private int mViewType;
    /**
     * How many more images may be checked. Example: IMAGE_COUNT 9 with HAVE_CHOSEN_NUM 3 gives 6.
     * Integer.MAX_VALUE is kept as-is to mean no limit.
     */
    private int mMaxNum;
    /**
     * Passed to the image browser to say whether it may offer the full-size choice.
     */
    private boolean mIsFullSizeOption;
    private ImageView mPackUpIV;
    /**
     * When 1, sendImages returns the BaseImageInfo objects. Any other value returns plain path
     * strings.
     */
    private int mReturnInforType = 0;
    private LinearLayout mCameraRollLL;
    private TextView mCameraRollTV;
    private View mTitleRL;
    private TextView mTvPublish;
    /**
     * True while the album popup is open. The header toggle and onResume use it to decide whether
     * the back button is shown.
     */
    private boolean isCameraRollSpread = false;
    /*是否需要预览*/
    private boolean isNeedPreView = false;
    private TextView mTvEditAlbum;
    /**
     * Kept across recreation through onSaveInstanceState. afterPhotoTaked does nothing while it is
     * null or empty.
     */
    private String mCameraImagePath = null;
    private TextView mTvNumHint;
    private TextView mSendTV;
    private TextView mSendSelectTv;
    private RelativeLayout mPublishBottomRL;
    /**
     * 0 gives send-button mode. Any other value shows the bottom publish bar with the publish,
     * edit and count-hint views.
     */
    private int mImageWithUploadBtn = 0;
    /**
     * When 1, onPostExecute opens the first album whose folder path contains
     * CAMERA_IMG_FILE_FOLDER_NAME instead of the "all" album.
     */
    private int mImageGo2CameraFolder = 0;
    /**
     * Handed to the adapter unchanged through isCheckFileSize.
     */
    private int mImageDonotCheckSingleSize = 0;
    /**
     * Key of the "all images" album. groupImagesByFolder always inserts it first, so it is index 0
     * in ImageCache. Being static, it is read from resources once, when the class is first loaded.
     */
    private static final String ALL_IMG_FILE_FOLDER_NAME = ResourceUtil.getString(R.string.hardware_nas_image_choose_all);
    /**
     * Matched as a substring against the full parent-directory paths used as album keys.
     */
    private static final String CAMERA_IMG_FILE_FOLDER_NAME = "DCIM/Camera";
    /**
     * Nonzero hides the publish button and is passed on to the image browser under the same extra
     * name.
     */
    private int mImageDonotHavaUploadDic = 0;
    /**
     * Set from the browser's "is_image_full_size" result and returned to the caller as
     * "map_isFull".
     */
    private boolean mIsFullSize = false;
    public GridView mGridView;
    public HikistorPinnedSectionRecyclerView mPinnedRecyclerView;

    /**
     * Handles a photo taken with the camera. It asks ImageMediaScanner to scan the new file, then
     * builds a BaseImageInfo stamped with the current time and the EXIF GPS position. That entry
     * is appended to the checked images, and everything is sent with RESULT_FIRST_USER without
     * waiting for the scan.
     */
    private void afterPhotoTaked() {
        // With no recorded camera path nothing is sent, and the chooser stays open.
        if (TextUtils.isEmpty(mCameraImagePath)) return;
        new ImageMediaScanner(this, new File(mCameraImagePath));

        BaseImageInfo imageInfo = new BaseImageInfo();
        imageInfo.setCreateTime(System.currentTimeMillis() + "");
        imageInfo.setPath(mCameraImagePath);

        LatLng latLng = GpsParser.readLatLngFromExif(mCameraImagePath);
        // Latitude and longitude are stored as strings made by concatenation, matching the string
        // fields the MediaStore rows fill.
        imageInfo.setLatitude(latLng.latitude + "");
        imageInfo.setLongitude(latLng.longitude + "");

        ArrayList<BaseImageInfo> listTmps = mImgRvChooseAdapter.getCheckedList();
        listTmps.add(imageInfo);

        sendImages(listTmps, Activity.RESULT_FIRST_USER);
    }

    /**
     * Builds one row per album for ChooserItemAdapter. The map keys must match the from-array in
     * initPopupViewDir. The result is empty when ImageCache has no images. Only the "all" album
     * can have zero day groups, which happens when no image was loaded, and then no folder album
     * exists. So row positions always match the ImageCache key order that onItemClick indexes
     * into.
     */
    private List<Map<String, String>> initAdapterList() {

        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

        // 没有缓存的图片时返回空列表
        if (ImageCache.getInstance().getImages() == null) {
            return mapList;
        }

		/*
         * 遍历所有相册，取每个相册中第一张图的路径作为相册图标，并统计相册中的图片个数
		 */
        Set<Map.Entry<String, HashMap<String, ArrayList<BaseImageInfo>>>> set = ImageCache.getInstance()
                .getImages()
                .entrySet();
        Map<String, String> tmpAllDay;
        for (Map.Entry<String, HashMap<String, ArrayList<BaseImageInfo>>> entry : set) {
            int size = entry.getValue().size();
            if (size > 0) {
                tmpAllDay = new HashMap<String, String>();
                int imgNameIndex = 0;
                // Shows only the last path segment. Example: "/storage/emulated/0/DCIM/Camera"
                // becomes "Camera", and a key with no slash, such as the "all" album, is shown
                // whole.
                if (entry.getKey().contains("/")) {
                    imgNameIndex = entry.getKey().lastIndexOf('/') + 1;
                }
                tmpAllDay.put("directoryname", entry.getKey().substring(imgNameIndex));
                // Cover image is the first image of whichever day the inner HashMap yields first.
                // That follows hash order, not date order.
                tmpAllDay.put("firstpath", entry.getValue()
                        .entrySet()
                        .iterator()
                        .next()
                        .getValue()
                        .get(0)
                        .getPath());
                // Counts images across every day of the album. Example: days holding 3 and 2
                // images give "5" in the msg_pic_all_count string.
                int allCount = 0;
                for (ArrayList<BaseImageInfo> item : entry.getValue().values()) {
                    allCount += item.size();
                }
                tmpAllDay.put("count", getResources().getString(R.string.msg_pic_all_count, String.valueOf(allCount)));
                mapList.add(tmpAllDay);
            }
        }
        return mapList;
    }

    /**
     * Must run after initIntentData, because it branches on mImageWithUploadBtn, mViewType and
     * mMaxNum. Only one set of bottom views is looked up, either send or publish.
     * onChoseCountChange branches on the same flag, so it touches only the views that were found.
     */
    private void initBaseView() {

        mTitleRL = findViewById(R.id.pop_nas_filter_view);
        mPublishBottomRL = (RelativeLayout) findViewById(R.id.bottomPublishLayout);

        findViewById(R.id.back_tv).setOnClickListener(this);

        mCameraRollTV = (TextView) findViewById(R.id.camera_roll_tv);
        mCameraRollLL = (LinearLayout) findViewById(R.id.camera_roll_ll);
        mCameraRollLL.setOnClickListener(this);
        mPackUpIV = (ImageView) findViewById(R.id.pack_up_iv);


        /*带上传按钮时显示底部发布栏，否则显示发送按钮*/
        if (mImageWithUploadBtn == 0) {
            mPublishBottomRL.setVisibility(View.GONE);
            mSendTV = (TextView) findViewById(R.id.send_tv);
            mSendSelectTv = (TextView) findViewById(R.id.send_select_tv);
            // The send button is made visible and clickable only in FROM_MESSAGE_CODE mode.
            if (mViewType == FROM_MESSAGE_CODE) {
                mSendTV.setVisibility(View.VISIBLE);
                mSendTV.setOnClickListener(this);
            }
        } else {
            mPublishBottomRL.setVisibility(View.VISIBLE);
            mTvPublish = (TextView) findViewById(R.id.publish_tv);
            mTvPublish.setOnClickListener(this);
            if (mImageDonotHavaUploadDic == 0) {
                mTvPublish.setVisibility(View.VISIBLE);
            } else {
                mTvPublish.setVisibility(View.GONE);
            }
            mTvEditAlbum = (TextView) findViewById(R.id.edit2publish_tv);
            mTvEditAlbum.setOnClickListener(this);

            /*选择个数提示*/
            mTvNumHint = (TextView) findViewById(R.id.selected_tv);
        }

        // 是否显示图片选择框
        mShowCheck = mViewType == 1 ? false : true;


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mPinnedRecyclerView = (HikistorPinnedSectionRecyclerView) findViewById(R.id.recyclerView);
        mPinnedRecyclerView.setOnPinnedSectionTouchListener(mOnPinnedSectionTouchListener);
        // A zero change duration means a cell rebound after a check change is redrawn at once,
        // with no cross-fade.
        mPinnedRecyclerView.getItemAnimator().setChangeDuration(0);
        mImgRvChooseAdapter = new HikistorImgRvChooseAdapter(this, this, mViewType);
        mImgRvChooseAdapter.setMaxNum(mMaxNum);
        // Items the caller already checked, if it passed a "path_list" extra. The value can be
        // null when the extra is absent.
        ArrayList<BaseImageInfo> listImageBasic = (ArrayList<BaseImageInfo>) getIntent().getSerializableExtra("path_list");
        mImgRvChooseAdapter.setCheckedList(listImageBasic);

        // Images load asynchronously, so the grid is usually set up in onPostExecute instead. Here
        // it is set up only if the adapter already has display data.
        if (mImgRvChooseAdapter.getDisplayList() != null && mImgRvChooseAdapter.getDisplayList().size() > 0) {
            initRecyclerView();
        }

    }

    /**
     * Saved state takes priority over the intent, so a recreated activity keeps its own values.
     * Preview is enabled only for FROM_MESSAGE_CODE, whichever source was used.
     */
    private void initIntentData(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            // 从保存的状态恢复
            mViewType = savedInstanceState.getInt(IMAGE_CHOOSE_TYPE, 0);
            // Only the keys written in onSaveInstanceState come back here: the saved limit, result
            // type, upload-button, folder and size-check flags are used.
            mMaxNum = savedInstanceState.getInt(IMAGE_COUNT, MAX_SELECTED_COUNT - savedInstanceState.getInt(HAVE_CHOSEN_NUM, 0));
            mReturnInforType = savedInstanceState.getInt("result_info_type", 0);
            mImageWithUploadBtn = savedInstanceState.getInt("with_upload_btn", 0);
            mImageGo2CameraFolder = savedInstanceState.getInt("goto_camera_folder", 0);
            mImageDonotCheckSingleSize = savedInstanceState.getInt("donot_check_size", 0);
            mImageDonotHavaUploadDic = savedInstanceState.getInt("donot_have_upload_dic", 0);
            mIsFullSizeOption = savedInstanceState.getBoolean(IS_FULL_SIZE_OPTION, false);
            mCameraImagePath = savedInstanceState.getString(CAMERA_IMAGE_PATH, "");
        } else if (intent != null) {
            mViewType = intent.getIntExtra(IMAGE_CHOOSE_TYPE, 0);
            int maxImageCount = intent.getIntExtra(IMAGE_COUNT, MAX_SELECTED_COUNT);
            int haveChosenNum = intent.getIntExtra(HAVE_CHOSEN_NUM, 0);
            // Subtracting from Integer.MAX_VALUE would lose the "no limit" value, so it is passed
            // through unchanged. Example: 9 and 2 give 7.
            if (maxImageCount == Integer.MAX_VALUE) {
                mMaxNum = Integer.MAX_VALUE;
            } else {
                mMaxNum = maxImageCount - haveChosenNum;
            }
            mIsFullSizeOption = intent.getBooleanExtra(IS_FULL_SIZE_OPTION, false);
            mReturnInforType = intent.getIntExtra("result_info_type", 0);
            mImageWithUploadBtn = intent.getIntExtra("with_upload_btn", 0);
            mImageGo2CameraFolder = intent.getIntExtra("goto_camera_folder", 0);
            mImageDonotCheckSingleSize = intent.getIntExtra("donot_check_size", 0);
            mImageDonotHavaUploadDic = intent.getIntExtra("donot_have_upload_dic", 0);
        }
        if (mViewType == FROM_MESSAGE_CODE) {
            isNeedPreView = true;
        }
    }

    /**
     * Binds the album rows. The from-keys and view ids pair up by position: cover image, folder
     * name, count text. It is called on every popup open, so the list reflects the current
     * ImageCache.
     */
    private void initPopupViewDir(View contentView) {
        ChooserItemAdapter chooserItemAdapter = new ChooserItemAdapter(
                this,
                initAdapterList(),
                new String[]{"firstpath", "directoryname", "count"},
                new int[]{R.id.album_image, R.id.album_title_textView, R.id.album_child_count_textView});
        ListView imageChooserListView = (ListView) (contentView.findViewById(R.id.image_chooser_listView));
        imageChooserListView.setOnItemClickListener(this);
        /* 加入适配器 */
        imageChooserListView.setAdapter(chooserItemAdapter);
    }

    /**
     * 初始化图片网格列表
     */
    private void initRecyclerView() {
        mPinnedRecyclerView.setAdapter(mImgRvChooseAdapter);

        // A four-column grid. Day headers span all four columns and images take one each. Example:
        // a header followed by 6 images lays out as a full-width header row, then rows of 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mImgRvChooseAdapter.isPinnedSectionItem(position)) {
                    return 4;
                }
                return 1;
            }
        });
        mPinnedRecyclerView.setLayoutManager(gridLayoutManager);


        // One dp of spacing, converted to pixels for this screen, used for both the horizontal and
        // vertical gaps.
        int padding = CommonUtil.dpToPx(this, 1.0F);
        mPinnedRecyclerView.addItemDecoration(new ImgChooseSpacesItemDecoration(padding, padding));

        mPinnedRecyclerView.initShadow(false);
    }

    /**
     * Confirmation shown before sending over a mobile network. Cancel does nothing. Continue sends
     * the current checked list with the result code the caller chose.
     */
    private void showDisconnectView(final int resultCode) {
        CommonDialogs.createTwoButtonColorDialog(
                this,
                getString(R.string.hardware_nas_network_hints),
                "",
                getString(R.string.hardware_cancel),
                getString(R.string.hardware_continue),
                R.color.text_color3,
                R.color.text_color1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continue sends with the result code of the button that opened the dialog.
                        sendImages(mImgRvChooseAdapter.getCheckedList(), resultCode);
                    }
                }).show();
    }

    /**
     * 后台加载相册图片
     */
    public class GetImagePathTask extends AsyncTask<Void, ArrayList<BaseImageInfo>, ArrayList<BaseImageInfo>> {

        /**
         * Supported extensions from R.array.msg_support_image, used as a set. isSupportedImage
         * compares them with a lowercased extension. An empty array lets every path through.
         */
        public HashMap<String, Boolean> supportedExtensions = new HashMap<>();

        public GetImagePathTask(Context ctx) {
            String[] extensions = ctx.getResources().getStringArray(R.array.msg_support_image);
            for (String ext : extensions) {
                supportedExtensions.put(ext, true);
            }
        }

        /***
         * 按来源加载图片
         *
         * @param source   图片来源
         */
        public ArrayList<BaseImageInfo> loadImages(PhotoResource source) {
            // 添加所有图片
            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.LATITUDE,MediaStore.Images.Media.LONGITUDE};
            String where = null;
            Cursor cursor = null;
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ArrayList<BaseImageInfo> listTmpsInside = new ArrayList<>();
            switch (source) {
                case ALL:
                    cursor = getContentResolver().query(uri, projection, where, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

                            // The extension check comes before the file check, so unsupported rows
                            // never touch the disk. The exists and non-zero-length test drops
                            // media rows for deleted or empty files.
                            if (!isSupportedImage(supportedExtensions, path)) continue;
                            File f = new File(path);
                            if (f.exists() && f.length() != 0) {
                                // Constructor arguments are in the order time, longitude,
                                // latitude, path. For ALL, the time is DATE_TAKEN.
                                listTmpsInside.add(new BaseImageInfo(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)),
                                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE)),
                                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE)),
                                        path));
                            }
                        }
                        cursor.close();
                    }
                    ImageCache.getInstance().setImages(groupImagesByFolder(listTmpsInside));
                    // The grouped map always holds the "all" key, so in practice the toast depends
                    // on whether any image passed the filters.
                    if (ImageCache.getInstance().getImages().isEmpty() || listTmpsInside.size() == 0) {
                        ToastUtil2.showShortToast(NasImageChooseCommonActivity.this, getString(R.string.hardware_nas_image_open_app_management));
                    }
                    break;
                case ONLY_CAMERA:
                    String[] cameraProjection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
                    cursor = getContentResolver().query(uri, cameraProjection, MediaStore.Images.Media.DATA +
                            " like '%DCIM%' OR " + MediaStore.Images.Media.DATA + " like '%Camera%' ", null, MediaStore.Images.Media.DATE_ADDED);
                    if (cursor != null) {
                        // The cursor is walked backwards from the last row until moveToPrevious
                        // fails, which turns the ascending DATE_ADDED order into newest first.
                        cursor.moveToLast();
                        for (; ; ) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            boolean isPic = isSupportedImage(supportedExtensions, path);

                            if (isPic) {
                                File f = new File(path);
                                if (f.exists() && f.length() != 0) {
                                    listTmpsInside.add(new BaseImageInfo(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)),
                                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE)),
                                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE)),
                                            path));
                                }
                            }
                            if (!cursor.moveToPrevious()) {
                                break;
                            }
                        }
                    }
                    if (null != cursor) {
                        cursor.close();
                    }
                    break;
                default:
                    break;
            }
            return listTmpsInside;
        }

        @Override
        public ArrayList<BaseImageInfo> doInBackground(Void... voids) {
            // Only the ALL source is loaded by this task.
            return loadImages(PhotoResource.ALL);
        }

        /**
         * 将图片按日期分组，放入“全部”相册及各自所在文件夹的相册
         */
        public final LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> groupImagesByFolder(ArrayList<BaseImageInfo> images) {
            if (images == null) {
                return null;
            }
            LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> folders = new LinkedHashMap<>();
            HashMap<String, ArrayList<BaseImageInfo>> allImages = new HashMap<>();
            folders.put(ALL_IMG_FILE_FOLDER_NAME, allImages);
            for (BaseImageInfo info : images) {
                String day;
                // A create time that is null or not a number falls back to today's date, so the
                // image still lands in a day group.
                try {
                    day = TimeUtil.formatDateDot(Long.parseLong(info.getCreateTime()));
                } catch (Exception e) {
                    day = TimeUtil.formatDateDot(System.currentTimeMillis());
                }
                // 放入“全部”相册
                if (!folders.get(ALL_IMG_FILE_FOLDER_NAME).containsKey(day)) {
                    ArrayList<BaseImageInfo> allDayImages = new ArrayList<BaseImageInfo>();
                    allDayImages.add(info);
                    folders.get(ALL_IMG_FILE_FOLDER_NAME).put(day, allDayImages);
                } else {
                    folders.get(ALL_IMG_FILE_FOLDER_NAME).get(day).add(info);
                }
                // 放入所在文件夹的相册
                String parent = new File(info.getPath()).getParent();
                ArrayList<BaseImageInfo> dayImages;
                if (!folders.containsKey(parent)) {
                    folders.put(parent, new HashMap<>());
                    dayImages = new ArrayList<BaseImageInfo>();
                } else {
                    if (folders.get(parent).containsKey(day)) {
                        folders.get(parent).get(day).add(info);
                        continue;
                    }
                    dayImages = new ArrayList<BaseImageInfo>();
                }
                dayImages.add(info);
                folders.get(parent).put(day, dayImages);
            }
            return folders;
        }

        /**
         * Takes the text after the last dot and lowercases it, so "IMG_1.JPG" gives "jpg". A path
         * with no dot, or ending in a dot, is rejected. A dot only in a directory name yields
         * something like "b/file" for "/a.b/file", which matches no extension.
         */
        public final boolean isSupportedImage(HashMap<String, Boolean> supportedExtensions, String path) {
            if (supportedExtensions.size() == 0) return true;
            int lastIndexOfDot = path.lastIndexOf('.');
            if (lastIndexOfDot > -1 && lastIndexOfDot < path.length() - 1) {
                String extension = path.substring(lastIndexOfDot + 1).toLowerCase();
                return supportedExtensions.containsKey(extension);
            }
            return false;
        }

        @Override
        public void onPostExecute(ArrayList<BaseImageInfo> result) {
            //result为返回的图片list
            int position = 0;
            int photoIndex = -1;
            for (String key : ImageCache.getInstance().getImages().keySet()) {
                //跳到DCIM/camera文件夹
                if (mImageGo2CameraFolder == 1 && key.contains(CAMERA_IMG_FILE_FOLDER_NAME)) {
                    photoIndex = position;
                    break;
                }
                position++;
            }
            if (photoIndex == -1 && position == 0) {
                return;
            }
            ImageCache.getInstance().setSelectedIndex(photoIndex >= 0 ? photoIndex : 0);
            mImgRvChooseAdapter.resetDataList(ImageCache.getInstance().getSelectedImageMap());
            int imageCnt = mImgRvChooseAdapter.getItemCount();
            // The grid and title are set up only when the selected album yields more than one
            // adapter item.
            if (imageCnt > 1) {
                initRecyclerView();
                mImgRvChooseAdapter.notifyDataSetChanged();
                String title = ImageCache.getInstance().getImages().keySet().toArray()[photoIndex < 0 ? 0 : photoIndex].toString();
                int indexStart = 0;
                if (title.contains("/")) {
                    indexStart = title.lastIndexOf('/') + 1;
                }
                mCameraRollTV.setText(title.substring(indexStart));
            }
        }
    }


    /**
     * Shown after a preview upload request over mobile data. The message includes the total size
     * of the checked images, and Continue sends them with RESULT_OK.
     */
    private void showNotifyDialog() {
        CommonDialogs.createUploadConfirmDialog(
                this,
                getString(R.string.album_continue_upload_on_4g, DirectoryUtil.formatTotalSize(mImgRvChooseAdapter.getCheckedList())),
                "",
                getString(R.string.cancel),
                getString(R.string.common_continue),
                null,
                null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendImages(mImgRvChooseAdapter.getCheckedList(), Activity.RESULT_OK);
                    }
                }).show();
    }

    @Override
    public void checkSection() {

        if (mPinnedRecyclerView != null) {
            mPinnedRecyclerView.checkOnScrolled();
        }
    }

    @Override
    public int isCheckFileSize() {
        return mImageDonotCheckSingleSize;
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PREVIEW_SELECT_IMAGE) {
            if (resultCode != Activity.RESULT_OK) return;
            final int backTypeFrom = data.getIntExtra("back_type_from", 600);
            final ArrayList<BaseImageInfo> listImageBasic = (ArrayList<BaseImageInfo>) data.getSerializableExtra("path_list");
            mImgRvChooseAdapter.refreshCheckedList(listImageBasic);
            switch (backTypeFrom) {
                case 600:
                    mIsFullSize = data.getBooleanExtra("is_image_full_size", false);
                    boolean pic_send_request = data.getBooleanExtra("image_send_request", false);
                    if (pic_send_request) {
                        sendImages(listImageBasic, Activity.RESULT_OK);
                    }
                    break;
                case 601:
                    if (!NetworkUtil.isNetworkConnected(this)) {
                        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    } else if (NetworkUtil.isMobileNetwork(getApplicationContext())) {
                        showNotifyDialog();
                    } else {
                        sendImages(mImgRvChooseAdapter.getCheckedList(), Activity.RESULT_OK);
                    }
                    break;
                case 602:
                    if (!NetworkUtil.isNetworkConnected(this)) {
                        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        sendImages(mImgRvChooseAdapter.getCheckedList(), Activity.RESULT_FIRST_USER);
                    }
                default:
                    break;
            }
            return;
        } else if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            if (resultCode != Activity.RESULT_OK) return;

            afterPhotoTaked();

        } else if (requestCode == REQUEST_CODE_SCAN_IMAGE) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the caller nothing was chosen.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down);
        super.onBackPressed();
    }

    @Override
    public void onBrowserImage(String path) {
        if (mShowCheck) {
            Intent intent = new Intent();
            intent.setClass(this, ImageBrowserCommonActivity.class);
            intent.putExtra("path_list", mImgRvChooseAdapter.getCheckedList());
            intent.putExtra("is_image_full_size", mIsFullSize);
            intent.putExtra("default_position", path);
            intent.putExtra("image_from_type", mImageWithUploadBtn == 0 ? 103 : 104);
            intent.putExtra("image_is_full_size_option", mIsFullSizeOption);
            intent.putExtra("image_max_num", mMaxNum);
            intent.putExtra("donot_have_upload_dic", mImageDonotHavaUploadDic);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW_SELECT_IMAGE);
        } else {
            Intent intent = new Intent();
            intent.putExtra("chosed image path", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onChoseCountChange(int count) {
        if (count == 0) {
            if (mImageWithUploadBtn != 0) {
                mTvPublish.setEnabled(false);
                mTvEditAlbum.setEnabled(false);
                String hintStr = getString(R.string.im_img_choose_num_hint, count);
                SpannableString sps = new SpannableString(getString(R.string.im_img_choose_num_hint, count));
                sps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1)), 3, hintStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvNumHint.setVisibility(View.GONE);
                return;
            } else {
                mSendTV.setEnabled(false);
                mSendTV.setText(getString(R.string.hardware_nas_image_upload));
                mSendTV.setTextColor(getResources().getColor(R.color.text_color5));
                mSendSelectTv.setVisibility(View.GONE);
            }
        } else {
            if (mImageWithUploadBtn != 0) {
                mTvPublish.setEnabled(true);
                mTvEditAlbum.setEnabled(true);
                String hintStr = getString(R.string.im_img_choose_num_hint, count);

                SpannableString sps = new SpannableString(getString(R.string.im_img_choose_num_hint, count));
                sps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1)), 3, hintStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvNumHint.setVisibility(View.VISIBLE);
                mTvNumHint.setText(sps);
                return;
            } else {
                mSendTV.setEnabled(true);
                mSendTV.setTextColor(getResources().getColor(R.color.text_color1));
                mSendSelectTv.setVisibility(View.VISIBLE);
            }
        }

        mSendSelectTv.setText(String.valueOf(count));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_tv) {
            onBackPressed();
        } else if (id == R.id.send_tv
                || id == R.id.publish_tv
                || id == R.id.edit2publish_tv) {
            if (!NetworkUtil.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                if (NetworkUtil.isMobileNetwork(getApplicationContext())) {
                    showDisconnectView(id == R.id.edit2publish_tv ? Activity.RESULT_FIRST_USER : Activity.RESULT_OK);
                } else {
                    sendImages(mImgRvChooseAdapter.getCheckedList(), id == R.id.edit2publish_tv ? Activity.RESULT_FIRST_USER : Activity.RESULT_OK);
                }
            }
        } else if (id == R.id.camera_roll_ll) {
            if (!isCameraRollSpread) {

                // The popup is built once. Its album list is reloaded from ImageCache on every
                // open.
                if (mDirectoryPopup == null) {
                    View contentView = getLayoutInflater().inflate(R.layout.im_image_chooser_menu_popup, null, true);
                    initPopupViewDir(contentView);
                    mDirectoryPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                            .LayoutParams
                            .WRAP_CONTENT, true);
                    ColorDrawable pw_bg = new ColorDrawable(0x99000000);
                    mDirectoryPopup.setBackgroundDrawable(pw_bg);

                    mDirectoryPopup.setFocusable(true);
                    mDirectoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // Resets the toggle, arrow icon and back button however the popup is closed,
                    // so isCameraRollSpread stays true to what is on screen.
                    mDirectoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            isCameraRollSpread = false;
                            mPackUpIV.setBackgroundResource(R.drawable.nav_icon_folds_black_nor);
                            findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
                        }
                    });
                    // The navigation bar is hidden only when the popup is first built.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } else {
                    initPopupViewDir(mDirectoryPopup.getContentView());
                }
                if (!mDirectoryPopup.isShowing()) {
                    mDirectoryPopup.showAsDropDown(mTitleRL);
                    mPackUpIV.setBackgroundResource(R.drawable.nav_icon_unfolds_black_nor);
                }
                isCameraRollSpread = true;
                findViewById(R.id.back_tv).setVisibility(View.GONE);
            } else {
                // Closing branch, which also restores the folded arrow and the back button.
                if (null != mDirectoryPopup && mDirectoryPopup.isShowing()) {
                    mDirectoryPopup.dismiss();
                    mPackUpIV.setBackgroundResource(R.drawable.nav_icon_folds_black_nor);
                    isCameraRollSpread = false;
                    findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.enter_down_to_up, R.anim.exit_stay_still);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_nas_image_choose_common);
        /*参数传递*/
        initIntentData(savedInstanceState, getIntent());

        initBaseView();
        new GetImagePathTask(this).execute();
        overridePendingTransition(R.anim.enter_down_to_up, R.anim.exit_stay_still);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ImageCache.getInstance().setSelectedIndex(position);

        mImgRvChooseAdapter.resetDataList(ImageCache.getInstance().getSelectedImageMap());

        mImgRvChooseAdapter.notifyDataSetChanged();

        String title = ImageCache.getInstance().getImages().keySet().toArray()[position].toString();
        int indexStart = 0;
        if (title.contains("/")) {
            indexStart = title.lastIndexOf('/') + 1;
        }
        mCameraRollTV.setText(title.substring(indexStart));
        /*关闭pop*/
        if (null != mDirectoryPopup && mDirectoryPopup.isShowing()) {
            mDirectoryPopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        if (!isCameraRollSpread) {
            findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.back_tv).setVisibility(View.GONE);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(IMAGE_CHOOSE_TYPE, mViewType);
        outState.putBoolean(IS_FULL_SIZE_OPTION, mIsFullSizeOption);
        outState.putString(CAMERA_IMAGE_PATH, mCameraImagePath);
        outState.putInt(IMAGE_COUNT, mMaxNum);
        outState.putInt("result_info_type", mReturnInforType);
        outState.putInt("with_upload_btn", mImageWithUploadBtn);
        outState.putInt("goto_camera_folder", mImageGo2CameraFolder);
        outState.putInt("donot_check_size", mImageDonotCheckSingleSize);
        outState.putInt("donot_have_upload_dic", mImageDonotHavaUploadDic);


    }

    /**
     * A null or empty list only shows a toast, and the chooser stays open. Otherwise "path_list"
     * holds either the BaseImageInfo list (mReturnInforType 1) or just the path strings. Example:
     * two images give ["/a/1.jpg", "/a/2.jpg"].
     */
    public void sendImages(ArrayList<BaseImageInfo> listBasisImage, int resultCode) {

        if (listBasisImage == null || listBasisImage.size() == 0) {
            Toast.makeText(NasImageChooseCommonActivity.this, R.string.msg_select_at_least_1_pic, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent data = new Intent();

        if (mReturnInforType != 1) {
            ArrayList<String> pathTmpArray = new ArrayList<>();
            for (BaseImageInfo tmpI : listBasisImage) {
                pathTmpArray.add(tmpI.getPath());
            }
            data.putStringArrayListExtra("path_list", pathTmpArray);
        } else {
            data.putExtra("path_list", listBasisImage);
        }

        data.putExtra("map_isFull", mIsFullSize);
        // RESULT_FIRST_USER lets the caller tell the edit-then-publish path, and a photo taken
        // here, apart from a plain send with RESULT_OK.
        setResult(resultCode, data);
        finish();
    }


}
