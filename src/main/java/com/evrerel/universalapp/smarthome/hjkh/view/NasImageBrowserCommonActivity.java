/*
 * Shows a list of NasBaseImageInfo images full screen in a swipeable ViewPager, and returns
 * selections or deletions to the caller. Images arrive in one of two ways. The static launchers
 * can post the list as a sticky EventBus event, which onEvent receives when onCreate registers.
 * Otherwise zip, alarm and device extras make isDataValid download and unpack the images through
 * ZipImageDownloader. Both paths fill allImageList, which the inner pager adapter reads directly,
 * mark each entry in selectedImageList, resolve currentDisplayPos from defaultPicPath, refresh the
 * adapter and jump to that page. mViewType, read from the intent, decides how download, delete,
 * the header labels and the back result behave.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.HackyViewPager;
import com.evrerel.universalapp.smarthome.base.image.view.ImageBrowserCommonActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.NasBaseImageInfo;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.NasStorage;
import com.evrerel.universalapp.smarthome.util.ZipImageDownloader;
import com.evrerel.universalapp.smarthome.view.photoview.PhotoView;
import com.evrerel.universalapp.smarthome.view.photoview.PhotoViewCallbacks;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity acts as its own click listener for the back, download, share and delete views, and
 * as its own page-change listener for the pager.
 */
public class NasImageBrowserCommonActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = NasImageBrowserCommonActivity.class.getSimpleName();
    /**
     * Extra keys and result keys shared by the launchers below, the result built in setResultData
     * and onBackPressed, and the caller reading that result.
     */
    public static final String INTENT_ORIGIN_PATHLIST = "origin_path_list";
    public static final String INTENT_CHOSE_PATHLIST = "path_list";
    public static final String INTENT_DEFAULT_POSITION = "default_position";
    public static final String INTENT_IMAGE_FROM_TYPE = "image_from_type";
    public static final String INTENT_IS_IMAGE_FULLSIZED = "is_image_full_size";
    public static final String INTENT_IMAGE_IS_FULL_SIZE_OPTION = "image_is_full_size_option";
    public static final String INTENT_IMAGE_MAX_NUM = "image_max_num";
    public static final String INTENT_IS_DOWNLOAD_ICON = "is_download_icon";
    public static final String INTENT_ZIP_URL = "image_zip_url";
    /**
     * Request code used by every static launcher, so the caller can recognise the result sent from
     * setResultData or onBackPressed.
     */
    public static final int INTENT_IMAGE_BROWSER_REQUEST_CODE = 1001;
    public static final String IMAGE_DONOT_HAVE_UPLOAD_DIC = "donot_have_upload_dic";
    public static final String NEED_REFRESH = "need_refresh";


    public static final String INTENT_ALARM_ID = "alarm_id";
    public static final String INTENT_DEVICE_ID = "device_id";
    public static final String INTENT_CREATE_TIME = "create_time";
    public static final String INTENT_ALARM_TIME = "alarmTime";


    public static final String INTENT_NEED_DELETE_FILE_PATH = "intent_need_delete_file_path";
    public static final String IMAGE_SEND_REQUEST = "image_send_request";

    private Logger2 logger = Logger2.getLogger(ImageBrowserCommonActivity.class.getSimpleName());

    /**
     * Result extra telling the caller which action closed the browser; setResultData writes one of
     * the three codes below under it.
     */
    public static final String BACK_TYPE_FROM = "back_type_from";
    /**
     * 直接返回
     */
    public static final int BACK_TYPE_FROM_BACK = 600;
    /**
     * 点击“立即发布
     */
    public static final int BACK_TYPE_FROM_BTN_UPLOAD_NOW = 601;
    /**
     * 点击编辑
     */
    public static final int BACK_TYPE_FROM_BTN_UPLOAD_EDIT = 602;

    /**
     * Source-type codes passed in under INTENT_IMAGE_FROM_TYPE; the switches in onClick,
     * onBackPressed and ChangeBottomImage branch on them.
     */
    public static final int _TYPE_FROM_MSG = 0x64;
    public static final int _TYPE_FROM_CAMERA = 0x66;
    public static final int _TYPE_FROM_PIC_SELECT = 0x67;
    public static final int _TYPE_FROM_PIC_SELECT_WITH_UPLOAD_BTN = 0x68;
    public static final int _TYPE_FROM_HE_MU_BROWSER_IMAGE_LOCAL = 0x69;
    public static final int _TYPE_FROM_HE_MU_BROWSER_IMAGE_CLOUD = 0x6a;
    public static final int _TYPE_FROM_LOCAL_SELECT = 0x6b;
    public static final int _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD = 0x6c;
    public static final int _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP = 0x6d;
    public static final int _TYPE_FROM_FISHEYE_BROWSER_IMAGE_CLOUD = 0X6f;

    private HackyViewPager viewPager;
    private NasImageBrowserPagerAdapter pagerAdapter;
    /**
     * Defaults to the picture-select type when the intent carries no type; that type falls into
     * the default branches of onClick and into no branch of ChangeBottomImage.
     */
    private int mViewType = _TYPE_FROM_PIC_SELECT;
    private boolean mIsFullSizeOption = false;
    private boolean mIsFullSize = false;
    /**
     * Flipped by a tap on any page in the adapter; it tracks whether the top and bottom bars are
     * currently shown.
     */
    private boolean mIsSideBarVisible = true;
    /**
     * Holds a file path, not an index, even though it is read from the INTENT_DEFAULT_POSITION
     * extra; calculateCurrentPos matches it against the paths in allImageList.
     */
    private String defaultPicPath;
    private int mMaxNum = 0;
    private boolean isDownLoadIcon;
    private String zipUrl;
    private String alarmId, deviceId, createTime;
    private long alarmTime;
    private String deviceName;

    /**
     * 所有图片信息列表
     */
    private List<NasBaseImageInfo> allImageList = new ArrayList<>();

    /**
     * 选中的图片
     */
    private HashMap<NasBaseImageInfo, Boolean> selectedImageList = new HashMap<>();
    /**
     * 页面指示器  0/9
     */
    private TextView indexTv;
    /**
     * 当前显示位置
     */
    private int currentDisplayPos = 0;
    /**
     * 底部栏和顶部栏
     */
    private RelativeLayout bottomSideBar, topSideBar;
    /**
     * 返回按钮
     */
    private RelativeLayout mBackRL;
    //下载View
    private LinearLayout downLoadView;
    /**
     * 分享
     */
    private ImageView shareIv;

    /**
     * 需要删除的文件
     */
    private ArrayList<String> needDeleteFileList;
    /**
     * Sent back under NEED_REFRESH for the cat-eye and fisheye types; nothing in this class sets
     * it to true.
     */
    private boolean needRefresh = false;

    private TextView timeTv;

    private TextView titleTv;

    private ImageView deleteIv;

    private ImageView downloadIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, so these window calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hardware_activity_image_browser_nas);

        // isDataValid returns false only for a null intent; in that case the activity closes
        // before any view is wired.
        if (!isDataValid(savedInstanceState, getIntent())) {
            finish();
            return;
        }
        // initView runs before EventBus registration because registering delivers the sticky image
        // list at once, and onEvent uses the pager, the adapter and the index view that initView
        // sets up.
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops onEvent from being called on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads all launch extras into fields and, for the zip launch, starts the download. It always
     * returns true once the intent is non-null.
     */
    private boolean isDataValid(Bundle savedInstanceState, Intent aIntent) {
        if (null == aIntent) {
            return false;
        }
        defaultPicPath = aIntent.getStringExtra(INTENT_DEFAULT_POSITION);
        // allImageList is still empty at this point, so this call only resets currentDisplayPos to
        // 0.
        calculateCurrentPos();

        mViewType = aIntent.getIntExtra(INTENT_IMAGE_FROM_TYPE, _TYPE_FROM_PIC_SELECT);
        mIsFullSize = aIntent.getBooleanExtra(INTENT_IS_IMAGE_FULLSIZED, false);
        mIsFullSizeOption = aIntent.getBooleanExtra(INTENT_IMAGE_IS_FULL_SIZE_OPTION, false);
        mMaxNum = aIntent.getIntExtra(INTENT_IMAGE_MAX_NUM, 0);
        isDownLoadIcon = aIntent.getBooleanExtra(INTENT_IS_DOWNLOAD_ICON, false);
        zipUrl = aIntent.getStringExtra(INTENT_ZIP_URL);
        alarmId = aIntent.getStringExtra(INTENT_ALARM_ID);
        deviceId = aIntent.getStringExtra(INTENT_DEVICE_ID);
        // The device name uses a literal key that matches the one written by the device-aware
        // startActivityForResult overload.
        deviceName = aIntent.getStringExtra("intent_device_name");
        createTime = aIntent.getStringExtra(INTENT_CREATE_TIME);
        alarmTime = aIntent.getLongExtra(INTENT_ALARM_TIME, 0L);

        // The zip download starts only when the zip URL, alarm id and device id are all non-empty;
        // the list launchers set none of these, so they rely on onEvent instead.
        if (!TextUtils.isEmpty(zipUrl) && !TextUtils.isEmpty(alarmId) && !TextUtils.isEmpty(deviceId)) {
            showLoading(getString(R.string.hardware_cateye_loading_image));
            // If permission is not yet held, the download does not start now. The fail view is
            // shown instead, and its retry button runs the same check again.
            if (checkPermission()) {
                downZipImage(zipUrl, deviceId, createTime, alarmTime);
            } else {
                hideLoading();
                initFailView();
            }
        }

        return true;
    }

    /**
     * Returns true at once when both storage permissions are held. Otherwise it starts a request
     * and returns false, and the caller must not start the download.
     */
    private boolean checkPermission() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        // The callback never starts the download. On denial it only opens the settings dialog, and
        // only when the permissions are marked as always denied; the user then has to tap retry.
        PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionResultCallback() {
            @Override
            public void grantedState(List<String> deniedPermissions, boolean isAllGranted) {
                if (!isAllGranted) {
                    if (PermissionUtils.isAlwaysDenied(NasImageBrowserCommonActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtils.showSettingDialog(NasImageBrowserCommonActivity.this,
                                deniedPermissions, 1);
                    }
                }
            }
        },
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return false;
    }

    private void downZipImage(String zipUrl, final String deviceId, final String createTime, final long alarmTime) {
        // Each call builds a new downloader, so a retry from the fail view starts a fresh
        // download.
        ZipImageDownloader downloader = new ZipImageDownloader();
        downloader.download(this, zipUrl, new ZipImageDownloader.ZipImageCallback() {
            @Override
            public void onSuccess(ArrayList<String> imagePaths) {
                // Loading and the fail view are hidden even when the result is empty, so an empty
                // zip leaves a blank pager with no error shown.
                hideLoading();
                findViewById(R.id.loading_fail).setVisibility(View.GONE);
                if (imagePaths.size() > 0) {
                    int size = imagePaths.size();

                    // The zip result replaces the list. selectedImageList is not cleared, so each
                    // successful retry adds its new entries next to the older ones.
                    allImageList.clear();
                    for (int i = 0; i < size; i++) {
                        NasBaseImageInfo nasBaseImageInfo = new NasBaseImageInfo();
                        nasBaseImageInfo.setDeviceId(deviceId);
                        // Passing the path through File normalises its string form before it is
                        // stored and later matched by calculateCurrentPos.
                        nasBaseImageInfo.setPath(new File(imagePaths.get(i)).getPath());
                        nasBaseImageInfo.setCreateTime(createTime);
                        nasBaseImageInfo.setAlarmTime(alarmTime);
                        allImageList.add(nasBaseImageInfo);
                    }

                    for (NasBaseImageInfo nasBaseImageInfo : allImageList) {
                        selectedImageList.put(nasBaseImageInfo, true);
                    }

                    if (allImageList.size() > 0) {
                        // Pointing defaultPicPath at the first entry makes the calculateCurrentPos
                        // call below resolve to page 0.
                        defaultPicPath = allImageList.get(0).getPath();
                    }

                    // 猫眼云图多张或压缩包图片时，ViewPager高度减半并隐藏顶部页码
                    if (allImageList != null && !allImageList.isEmpty()) {
                        if ((mViewType == _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD && allImageList.size() > 1) || mViewType == _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP) {
                            // The pager is set to half the screen height; for example, a display
                            // 1920 px tall gives a pager 960 px tall. The top index is hidden
                            // because each page shows its own index.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                            params.height = getResources().getDisplayMetrics().heightPixels / 2;
                            viewPager.setLayoutParams(params);
                            indexTv.setVisibility(View.GONE);
                        }
                    }

                    //计算位置
                    calculateCurrentPos();
                    // The adapter returns POSITION_NONE, so this rebuilds every page from the new
                    // list before the pager jumps to the computed position.
                    pagerAdapter.notifyDataSetChanged();

                    viewPager.setCurrentItem(currentDisplayPos);
                    // Fills the time and title labels for the page now on screen.
                    ChangeBottomImage();
                }
            }

            @Override
            public void onError() {
                hideLoading();
                initFailView();
            }
        });
    }

    /**
     * Shows the error overlay with retry and back actions. It is used when permission is missing
     * at launch and when the download fails.
     */
    private void initFailView() {
        // Switches the container back to drawing under the system bars, so the overlay lays out
        // full screen.
        setFisSystemWindows(false);
        findViewById(R.id.loading_fail).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_loading_fail_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry checks the permission again; if it is still missing, a new request starts
                // and nothing is downloaded on this tap.
                if (checkPermission()) {
                    showLoading(getString(R.string.hardware_cateye_loading_image));
                    downZipImage(zipUrl, deviceId, createTime, alarmTime);
                }
            }
        });
        findViewById(R.id.fail_browser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_name)).setText("");
        ((TextView) findViewById(R.id.tv_date_time_create)).setText(createTime);
    }

    /**
     * Binds the views, hides the download bar unless the intent asked for it, and attaches the
     * adapter to the pager. The pager starts at currentDisplayPos, which is 0 unless the list was
     * already filled.
     */
    private void initView() {
        topSideBar = (RelativeLayout) findViewById(R.id.gallery_action_bar);
        mBackRL = (RelativeLayout) (findViewById(R.id.browser_back));
        mBackRL.setOnClickListener(this);

        indexTv = (TextView) findViewById(R.id.tv_index);
        // The list is usually still empty here, because images arrive later through onEvent or the
        // download callback, which set the index text themselves.
        if (allImageList != null && !allImageList.isEmpty()) {
            indexTv.setText(getString(R.string.im_img_browser_filter_index, currentDisplayPos + 1, allImageList.size()));
        }

        timeTv = (TextView) findViewById(R.id.tv_date_time);

        titleTv = (TextView) findViewById(R.id.tv_title);

        bottomSideBar = (RelativeLayout) findViewById(R.id.gallery_tool_bar_preview);

        downloadIv = (ImageView) findViewById(R.id.im_browser_download);
        downloadIv.setOnClickListener(this);
        shareIv = (ImageView) findViewById(R.id.iv_share);
        shareIv.setOnClickListener(this);

        deleteIv = (ImageView) findViewById(R.id.im_browser_delete);
        deleteIv.setOnClickListener(this);

        downLoadView = (LinearLayout) findViewById(R.id.linear_down_load_icon);
        // The download bar stays visible only when INTENT_IS_DOWNLOAD_ICON was true; the same flag
        // changes what the default delete dialog does.
        if (!isDownLoadIcon) {
            downLoadView.setVisibility(View.GONE);
        }

        refreshPublishLayoutState();

        pagerAdapter = new NasImageBrowserPagerAdapter(this);
        viewPager = (HackyViewPager) (findViewById(R.id.xx_browser));
        viewPager.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentDisplayPos);
    }

    /**
     * Shows the bottom bar when at least one image is marked as selected. It also builds a hint
     * that colours the characters from index 3 up to, but not including, the last one; for a hint
     * 10 characters long, that is indices 3 through 8.
     */
    private void refreshPublishLayoutState() {

        if (selectedImageList != null && selectedImageList.size() > 0) {
            bottomSideBar.setVisibility(View.VISIBLE);
            String buttonText = getString(R.string.im_img_choose_num_hint, selectedImageList.size());
            SpannableString spannableString = new SpannableString(getString(R.string.im_img_choose_num_hint, selectedImageList.size()));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1)),
                    3, buttonText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards against a page event arriving while the list is empty, since the index text needs
        // a valid entry.
        if (null == allImageList || allImageList.isEmpty()) {
            return;
        }
        currentDisplayPos = position;

        // Indicator is 1-based: page 0 of 5 shows as 1 of 5 through the format resource.
        indexTv.setText(getString(R.string.im_img_browser_filter_index, position + 1, allImageList.size()));
        // For HeMu sources, the index view shows the image's latitude text instead of a page
        // count, and the time view shows its create time.
        if (mViewType == _TYPE_FROM_HE_MU_BROWSER_IMAGE_LOCAL || mViewType == _TYPE_FROM_HE_MU_BROWSER_IMAGE_CLOUD) {
            indexTv.setText(allImageList.get(currentDisplayPos).getLatitude());
            timeTv.setText(allImageList.get(currentDisplayPos).getCreateTime());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        // Back uses the same path as the system back key, so the result logic in onBackPressed
        // applies here too.
        if (viewID == R.id.browser_back) {
            onBackPressed();

        } else if (viewID == R.id.publish_tv) {
            setResultData(BACK_TYPE_FROM_BTN_UPLOAD_NOW);

        } else if (viewID == R.id.edit2publish_tv) {
            setResultData(BACK_TYPE_FROM_BTN_UPLOAD_EDIT);
        } else if (viewID == R.id.im_browser_download) {
            // Cloud, local HeMu, cat-eye and fisheye types save the current image to the gallery.
            // Every other type only makes sure the NAS storage folder exists and shows an
            // offline-download toast.
            switch (mViewType) {
                case _TYPE_FROM_HE_MU_BROWSER_IMAGE_CLOUD:
                case _TYPE_FROM_HE_MU_BROWSER_IMAGE_LOCAL:
                case _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD:
                case _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP:
                case _TYPE_FROM_FISHEYE_BROWSER_IMAGE_CLOUD:
                    // Uses currentDisplayPos as an index, so the list must not be empty when
                    // download is tapped.
                    MediaGallery.saveImage(this, allImageList.get(currentDisplayPos).getPath());
                    break;
                default:
                    NasStorage nasStorage = new NasStorage();
                    nasStorage.resetToExternal(this);
                    File file = nasStorage.getNasFile(this);
                    if (!file.exists()) {
                        // mkdir creates only the last folder in the path; it relies on the parent
                        // folder already existing.
                        file.mkdir();
                    }
                    ToastUtil2.showToastRes(R.string.hardware_add_offline_download);
                    break;
            }

        } else if (viewID == R.id.iv_share) {


        } else if (viewID == R.id.im_browser_delete) {
            // Delete does nothing for cloud types, runs the file-delete dialog for local HeMu
            // images, and uses the generic dialog for all other types.
            switch (mViewType) {
                case _TYPE_FROM_HE_MU_BROWSER_IMAGE_CLOUD:
                case _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD:
                case _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP:
                case _TYPE_FROM_FISHEYE_BROWSER_IMAGE_CLOUD:
                    break;
                case _TYPE_FROM_HE_MU_BROWSER_IMAGE_LOCAL:

                    showHeMuLocalDlg();
                    break;
                default:
                    showDefaultDlg();
            }
        }
    }

    /**
     * Returns every key of selectedImageList together with the action code and the full-size flag,
     * then closes. The list follows the HashMap's order, not the order shown in the pager.
     */
    private void setResultData(int intentParam) {
        Intent resultIntent = new Intent();
        ArrayList<NasBaseImageInfo> imgList = new ArrayList<>();

        NasBaseImageInfo[] images = new NasBaseImageInfo[selectedImageList.size()];
        selectedImageList.keySet().toArray(images);
        imgList.addAll(Arrays.asList(images));

        resultIntent.putExtra(INTENT_CHOSE_PATHLIST, imgList);
        resultIntent.putExtra(BACK_TYPE_FROM, intentParam);
        resultIntent.putExtra(INTENT_IS_IMAGE_FULLSIZED, mIsFullSize);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Generic delete confirmation. When the download bar is hidden, it deletes the current file
     * from disk and removes it from the pager; otherwise it only builds a storage-relative path.
     */
    private void showDefaultDlg() {
        CommonDialogs.showBottomDialog(NasImageBrowserCommonActivity.this, getString(R.string.hardware_delete_file_warnning), getString(R.string.hardware_cancel), getString(R.string.hardware_delete), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDownLoadIcon) {
                    // Only an index inside the list is acted on, since the list may have shrunk
                    // after earlier deletes.
                    if (currentDisplayPos < allImageList.size()) {
                        Logger2.getLogger("NasImageBrowserCommonActivity").log(allImageList.get(currentDisplayPos).getPath());
                        if (null != allImageList.get(currentDisplayPos).getPath()) {
                            File file = new File(allImageList.get(currentDisplayPos).getPath());
                            // Only a regular file is deleted; a directory or a missing path is
                            // left alone, but the entry is still removed from the list.
                            if (file.isFile()) {
                                file.delete();
                            }
                            file.exists();
                        }

                        // The entry is removed by index and currentDisplayPos is left as it is, so
                        // the pager shows the image that moved into this slot.
                        allImageList.remove(currentDisplayPos);
                        pagerAdapter.notifyDataSetChanged();
                        // Deleting the last image closes the browser through onBackPressed, so the
                        // caller still gets the result for this type.
                        if (CollectionUtils.isEmpty(allImageList)) {
                            onBackPressed();
                            return;
                        }
                        // The index text is updated on a later main-thread turn, after the pager
                        // has handled the data change.
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                indexTv.setText(getString(R.string.im_img_browser_filter_index, currentDisplayPos + 1, allImageList.size()));
                            }
                        });
                    }
                } else {
                    List<String> deletePaths = new ArrayList<>();
                    if (allImageList.size() > currentDisplayPos) {
                        if (allImageList.size() > currentDisplayPos) {
                            deletePaths.add(allImageList.get(currentDisplayPos).getPath().substring(allImageList.get(currentDisplayPos).getPath().indexOf("/storage/")));
                        }
                    }

                }
            }
        }, 1);

    }

    /**
     * Launches the zip mode. No list is posted and no default path is given, so isDataValid
     * downloads the images and the first one is shown.
     */
    public static void startActivity(Activity activity, String zipUri, String alarmId, String deviceId, String createTime,
                                     int fromType, boolean isDownloadIcon, long alarmTime) {
        Intent intent = new Intent(activity, NasImageBrowserCommonActivity.class);
        intent.putExtra(INTENT_ZIP_URL, zipUri);
        intent.putExtra(INTENT_ALARM_ID, alarmId);
        intent.putExtra(INTENT_DEVICE_ID, deviceId);
        intent.putExtra(INTENT_CREATE_TIME, createTime);
        intent.putExtra(INTENT_IS_DOWNLOAD_ICON, isDownloadIcon);
        intent.putExtra(INTENT_IMAGE_FROM_TYPE, fromType);
        intent.putExtra(INTENT_ALARM_TIME, alarmTime);
        activity.startActivityForResult(intent, INTENT_IMAGE_BROWSER_REQUEST_CODE);
    }

    /**
     * Posts the list as a sticky event before starting, so the new activity receives it in onEvent
     * when it registers. Full size, full-size option and a maximum of 9 are always set.
     */
    public static void startActivity(Activity activity, String defaultPath, ArrayList<NasBaseImageInfo> allImageList, boolean isDownLoadIcon, int mViewType) {
        Intent intent = new Intent();
        intent.setClass(activity, NasImageBrowserCommonActivity.class);
        EventBus.getDefault().postSticky(allImageList);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IS_IMAGE_FULLSIZED, true);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_DEFAULT_POSITION, defaultPath);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_FROM_TYPE, mViewType);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_IS_FULL_SIZE_OPTION, true);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_MAX_NUM, 9);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IS_DOWNLOAD_ICON, isDownLoadIcon);
        intent.putExtra(NasImageBrowserCommonActivity.IMAGE_DONOT_HAVE_UPLOAD_DIC, 1);
        activity.startActivityForResult(intent, NasImageBrowserCommonActivity.INTENT_IMAGE_BROWSER_REQUEST_CODE);
    }

    /**
     * Same as the list launcher, but also passes the device id and name. The literal keys match
     * INTENT_DEVICE_ID and the name key read in isDataValid.
     */
    public static void startActivityForResult(Activity activity, String deviceId, String deviceName, String defaultPath, ArrayList<NasBaseImageInfo> allImageList, boolean isDownLoadIcon, int mViewType) {
        Intent intent = new Intent();
        intent.setClass(activity, NasImageBrowserCommonActivity.class);
        EventBus.getDefault().postSticky(allImageList);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IS_IMAGE_FULLSIZED, true);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_DEFAULT_POSITION, defaultPath);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_FROM_TYPE, mViewType);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_IS_FULL_SIZE_OPTION, true);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_MAX_NUM, 9);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IS_DOWNLOAD_ICON, isDownLoadIcon);
        intent.putExtra(NasImageBrowserCommonActivity.IMAGE_DONOT_HAVE_UPLOAD_DIC, 1);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("intent_device_name", deviceName);
        activity.startActivityForResult(intent, NasImageBrowserCommonActivity.INTENT_IMAGE_BROWSER_REQUEST_CODE);
    }

    /**
     * Same extras as the five-argument startActivity; both start the browser for a result with the
     * shared request code.
     */
    public static void startActivityForResult(Activity activity, String defaultPath, ArrayList<NasBaseImageInfo> allImageList, boolean isDownLoadIcon, int mViewType) {
        Intent intent = new Intent();
        intent.setClass(activity, NasImageBrowserCommonActivity.class);
        EventBus.getDefault().postSticky(allImageList);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IS_IMAGE_FULLSIZED, true);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_DEFAULT_POSITION, defaultPath);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_FROM_TYPE, mViewType);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_IS_FULL_SIZE_OPTION, true);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IMAGE_MAX_NUM, 9);
        intent.putExtra(NasImageBrowserCommonActivity.INTENT_IS_DOWNLOAD_ICON, isDownLoadIcon);
        intent.putExtra(NasImageBrowserCommonActivity.IMAGE_DONOT_HAVE_UPLOAD_DIC, 1);
        activity.startActivityForResult(intent, INTENT_IMAGE_BROWSER_REQUEST_CODE);
    }

    /**
     * Delete confirmation for local HeMu screenshots. A successful delete records the path for the
     * back result, removes the entry and refreshes the labels; a failed delete only shows a toast.
     */
    private void showHeMuLocalDlg() {
        CommonDialogs.showBottomDialog(NasImageBrowserCommonActivity.this, null, getString(R.string.hardware_cancel), getString(R.string.hardware_hemu_screenshot_delete), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDisplayPos < allImageList.size()) {
                    Logger2.getLogger("NasImageBrowserCommonActivity").log(allImageList.get(currentDisplayPos).getPath());
                    if (!TextUtils.isEmpty(allImageList.get(currentDisplayPos).getPath())) {
                        File file = new File(allImageList.get(currentDisplayPos).getPath());
                        // Only an existing regular file is considered, and the list entry is
                        // removed only when the delete call succeeds, so the screen stays in step
                        // with the disk.
                        if (file.isFile() && file.exists()) {
                            if (file.delete()) {
                                ToastUtil2.showContextToast(NasImageBrowserCommonActivity.this, R.string.hardware_hemu_screenshot_delete_successed);
                                if (null == needDeleteFileList) {
                                    needDeleteFileList = new ArrayList<>();
                                }
                                // The path is recorded before the entry is removed, because it is
                                // read through currentDisplayPos.
                                needDeleteFileList.add(allImageList.get(currentDisplayPos).getPath());

                                // Removes by object, so the first equal entry goes; that is the
                                // one at currentDisplayPos unless an earlier entry is equal to it.
                                allImageList.remove(allImageList.get(currentDisplayPos));
                                pagerAdapter.notifyDataSetChanged();
                                if (CollectionUtils.isEmpty(allImageList)) {
                                    onBackPressed();
                                    return;
                                }
                                // After the removal, currentDisplayPos points at the next image,
                                // or past the end if the last page was deleted; the posted task
                                // reads that slot for the HeMu labels.
                                AppExecutors.postMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        indexTv.setText(allImageList.get(currentDisplayPos).getLatitude());
                                        timeTv.setText(allImageList.get(currentDisplayPos).getCreateTime());
                                    }
                                });

                            } else {
                                ToastUtil2.showContextToast(NasImageBrowserCommonActivity.this, R.string.hardware_hemu_screenshot_delete_failed);
                            }
                        }
                    }
                }
            }
        }, 1);

    }


    /**
     * Sets a result according to the source type before the normal back handling closes the
     * activity. Types not listed set no result, so the caller gets the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        switch (mViewType) {
            case _TYPE_FROM_HE_MU_BROWSER_IMAGE_CLOUD:
            case _TYPE_FROM_HE_MU_BROWSER_IMAGE_LOCAL:
                // HeMu sources return the deleted paths only if something was deleted.
                if (!CollectionUtils.isEmpty(needDeleteFileList)) {
                    intent = new Intent();
                    intent.putStringArrayListExtra(INTENT_NEED_DELETE_FILE_PATH, needDeleteFileList);
                    intent.putExtra(INTENT_IMAGE_FROM_TYPE, mViewType);
                    setResult(RESULT_OK, intent);
                }
                break;
            case _TYPE_FROM_LOCAL_SELECT:
                // Local selection returns RESULT_OK with no extras.
                intent = new Intent();
                setResult(RESULT_OK, intent);
                break;
            case _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP:
            case _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD:
            case _TYPE_FROM_FISHEYE_BROWSER_IMAGE_CLOUD:
                intent = new Intent();
                // Cat-eye and fisheye sources always return RESULT_OK; the deleted-path list may
                // be null here, because only the local HeMu dialog ever creates it.
                intent.putStringArrayListExtra(INTENT_NEED_DELETE_FILE_PATH, needDeleteFileList);
                intent.putExtra(INTENT_IMAGE_FROM_TYPE, mViewType);
                intent.putExtra(NEED_REFRESH, needRefresh);
                setResult(RESULT_OK, intent);
                break;
        }
        super.onBackPressed();
    }


    //用于View是否充满状态栏
    private void setFisSystemWindows(boolean isFisSystemWindow) {
        // The container may be absent from the layout, so the call is skipped when it is not
        // found.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.image_browser_container);
        if (viewGroup != null)
            viewGroup.setFitsSystemWindows(isFisSystemWindow);
    }

    /**
     * Fills the time and title for the current page for the local HeMu, cloud, cat-eye and fisheye
     * types; other types are left unchanged. When the image has no name, the page index is shown
     * instead, unless the images are paged cat-eye ones.
     */
    private void ChangeBottomImage() {
        switch (mViewType) {
            case NasImageBrowserCommonActivity._TYPE_FROM_HE_MU_BROWSER_IMAGE_LOCAL:
                indexTv.setVisibility(View.GONE);
                timeTv.setVisibility(View.VISIBLE);
                // The index is hidden and the time shown before this guard, so an empty list still
                // leaves the labels in their HeMu layout.
                if (null == allImageList || allImageList.isEmpty()) {
                    return;
                }
                NasBaseImageInfo imageInfo = allImageList.get(currentDisplayPos);
                timeTv.setText(imageInfo.getCreateTime());
                String title = imageInfo.getName();

                if (null != title) {

                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(title);
                } else {

                    titleTv.setVisibility(View.GONE);
                    if (null != allImageList && !allImageList.isEmpty()) {
                        // 猫眼多图时页码显示在每页内
                        if (mViewType != NasImageBrowserCommonActivity._TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP
                                && (mViewType != NasImageBrowserCommonActivity._TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD || allImageList.size() <= 1)) {
                            indexTv.setVisibility(View.VISIBLE);
                            indexTv.setText(getString(R.string.im_img_browser_filter_index,
                                    currentDisplayPos + 1,
                                    allImageList.size()));
                        }
                    }

                }
                break;
            case NasImageBrowserCommonActivity._TYPE_FROM_HE_MU_BROWSER_IMAGE_CLOUD:
            case NasImageBrowserCommonActivity._TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD:
            case NasImageBrowserCommonActivity._TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP:
            case NasImageBrowserCommonActivity._TYPE_FROM_FISHEYE_BROWSER_IMAGE_CLOUD:
                indexTv.setVisibility(View.GONE);
                timeTv.setVisibility(View.VISIBLE);
                if (null == allImageList || allImageList.isEmpty()) {
                    return;
                }
                NasBaseImageInfo currentImage = allImageList.get(currentDisplayPos);
                timeTv.setText(currentImage.getCreateTime());
                String imageName = currentImage.getName();
                // A non-null name becomes the title; an empty name still counts and shows a blank
                // title.
                if (null != imageName) {
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(imageName);
                } else {
                    titleTv.setVisibility(View.GONE);
                    if (null != allImageList && !allImageList.isEmpty()) {
                        // 猫眼多图时页码显示在每页内
                        if (mViewType != NasImageBrowserCommonActivity._TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP
                                && (mViewType != NasImageBrowserCommonActivity._TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD || allImageList.size() <= 1)) {
                            indexTv.setVisibility(View.VISIBLE);
                            indexTv.setText(getString(R.string.im_img_browser_filter_index,
                                    currentDisplayPos + 1,
                                    allImageList.size()));
                        }
                    }

                }

                break;
        }


    }

    /**
     * 用户每次指定的图片路径可能不同，在所有图片列表中动态的计算当前位置
     */
    private void calculateCurrentPos() {
        // Starts from 0, so a missing default path, an empty list or no match all show the first
        // image.
        currentDisplayPos = 0;
        if (TextUtils.isEmpty(defaultPicPath)) {
            return;
        }

        if (null == allImageList || allImageList.isEmpty()) {
            return;
        }

        // Takes the first path equal ignoring case. For paths [/a/1.jpg, /a/2.JPG] and default
        // /a/2.jpg, the result is 1.
        for (int i = 0; i < allImageList.size(); i++) {
            NasBaseImageInfo itemInfo = allImageList.get(i);
            if (defaultPicPath.equalsIgnoreCase(itemInfo.getPath())) {
                currentDisplayPos = i;
                return;
            }
        }

    }

    /**
     * Sticky delivery means a list posted by a launcher before this activity registered is still
     * received, on the main thread, as soon as onCreate registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(List<NasBaseImageInfo> list) {
        // The zip mode fills its list from the download, so any sticky list is ignored there.
        if (mViewType == _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP) {
            return;
        }
        // An empty or null list closes the browser, since there is nothing to page through.
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        // The received list object itself becomes the backing list, so the removals below change
        // that same list.
        allImageList = list;
        // Entries are marked as selected before videos are filtered out, so .mp4 entries stay in
        // selectedImageList and are returned by setResultData.
        for (NasBaseImageInfo nasBaseImageInfo : allImageList) {
            selectedImageList.put(nasBaseImageInfo, true);
        }
        Iterator<NasBaseImageInfo> iterator = allImageList.iterator();
        while (iterator.hasNext()) {
            // Entries whose path ends in ".mp4" are dropped from the pager; the match is
            // case-sensitive, so ".MP4" stays.
            if (iterator.next().getPath().endsWith(".mp4")) {
                iterator.remove();
            }
        }

        //计算默认显示的图片位置
        calculateCurrentPos();

        // 猫眼云图多张或压缩包图片时，ViewPager高度减半并隐藏顶部页码
        if (allImageList != null && !allImageList.isEmpty()) {
            if ((mViewType == _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD && allImageList.size() > 1) || mViewType == _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                // Same halving as in the download callback, e.g. a 2400 px tall display gives a
                // 1200 px pager.
                params.height = getResources().getDisplayMetrics().heightPixels / 2;
                viewPager.setLayoutParams(params);
                indexTv.setVisibility(View.GONE);
            }
        }

        pagerAdapter.notifyDataSetChanged();

        viewPager.setCurrentItem(currentDisplayPos);
        ChangeBottomImage();
    }

    /**
     * Builds one page per entry of the outer allImageList. It also shares the outer bar views and
     * the visibility flag, so taps on any page toggle the same bars.
     */
    public class NasImageBrowserPagerAdapter extends PagerAdapter {
        public Context context;

        public NasImageBrowserPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, then added to the container below; destroyItem removes the
            // same view.
            View view = LayoutInflater.from(context).inflate(R.layout.hardware_activity_im_image_browser_item, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_browser);
            final TextView indexText = (TextView) view.findViewById(R.id.tv_image_index);


            // A tap toggles the top and bottom bars together and keeps mIsSideBarVisible in step
            // with them.
            photoView.setOnViewTapListener(new PhotoViewCallbacks.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (mIsSideBarVisible) {

                        topSideBar.setVisibility(View.GONE);
                        bottomSideBar.setVisibility(View.GONE);
                        mIsSideBarVisible = false;
                    } else {

                        topSideBar.setVisibility(View.VISIBLE);
                        bottomSideBar.setVisibility(View.VISIBLE);
                        mIsSideBarVisible = true;
                    }
                }
            });

            // 猫眼云图多张或压缩包图片时，在每页内显示页码
            if (allImageList != null && !allImageList.isEmpty()) {
                // Paged cat-eye images draw their own 1-based index on each page; for example, the
                // third of four shows 3 of 4. Every other case hides it.
                if ((mViewType == _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD && allImageList.size() > 1) || mViewType == _TYPE_FROM_CATEYE_BROWSER_IMAGE_CLOUD_ZIP) {
                    indexText.setVisibility(View.VISIBLE);
                    indexText.setText(getString(R.string.im_img_browser_filter_index,
                            position + 1,
                            allImageList.size()));
                } else {
                    indexText.setVisibility(View.GONE);
                }
            } else {
                indexText.setVisibility(View.GONE);
            }

            NasBaseImageInfo currentItem = allImageList.get(position);
            // An existing local file is loaded as a File; otherwise the path string is passed to
            // Glide as-is. Both requests skip the memory and disk caches, so the image is read
            // again each time a page is built.
            if (!TextUtils.isEmpty(currentItem.getPath())) {
                if (new File(currentItem.getPath()).exists()) {
                    RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(NasImageBrowserCommonActivity.this).load(new File(currentItem.getPath())).apply(options).into(photoView);
                } else {
                    RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(NasImageBrowserCommonActivity.this).load(currentItem.getPath()).apply(options).into(photoView);
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on
            // notifyDataSetChanged, so deletions and list replacement show up on screen.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return allImageList == null ? 0 : allImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == object;
        }
    }


}
