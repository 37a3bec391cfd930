/*
 * A full-screen Android image browser that pages through a list of images, lets the user pick some
 * of them within a limit, and hands the picks back to the caller as an activity result. onCreate
 * runs initIntentData first, which fills the shared fields: the display list, the chosen map, the
 * start page and the mode. initView then builds the bars and the pager from those fields, so the
 * two calls must stay in that order. After that, onClick and the page listener change the chosen
 * map and the current position. Send, publish, edit and back each end the screen, and each except
 * message-mode back packs the chosen map into a result Intent.
 */
package com.evrerel.universalapp.smarthome.base.image.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.HackyViewPager;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.util.ImageCache;
import com.evrerel.universalapp.smarthome.view.photoview.PhotoView;
import com.evrerel.universalapp.smarthome.view.photoview.PhotoViewCallbacks;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ImageBrowserCommonActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Logger2 logger = Logger2.getLogger(ImageBrowserCommonActivity.class.getSimpleName());
    private RelativeLayout mBackRL;
    private ImageView mSelectIV;
    private TextView mIndexTv;
    private RelativeLayout topSideBar;
    private RelativeLayout bottomSideBar;
    private RelativeLayout bottomBarCheckSend;
    private View bottomPublishLayout;//防装修底部发表layout
    private TextView mTvNumHint;//选中了几张文件提示
    /**
     * Mode that decides which bars show, how many pages the pager reports, and what back, send and
     * full size do. Falls back to message mode when the extra is absent.
     */
    private int mViewType = _TYPE_FROM_MSG;
    private CheckBox mPicFullSizeCb;
    /**
     * mIsFullSizeOption only shows or hides the full-size checkbox. mIsFullSize is the user's
     * choice and is returned in every result Intent.
     */
    private boolean mIsFullSizeOption = false;
    private boolean mIsFullSize = false;
    private TextView mSendTV;
    /**
     * Flipped by each tap on a page; the top and bottom bars are hidden or shown together.
     */
    private boolean mIsSideBarVisible = true;
    /**
     * Despite the extra's key name, this holds an image path; it is matched case-insensitively
     * against the display list to pick the start page.
     */
    private String mDefaultImgPath;

    /**
     * With the default of 0, no image can be added because the size check in onClick fails at
     * once. Integer.MAX_VALUE means no limit: the send button is hidden and the file-size check is
     * skipped.
     */
    private int mMaxNum = 0;
    private ArrayList<BaseImageInfo> mDisplayImageList = new ArrayList<BaseImageInfo>();
    /**
     * Keys are the chosen images and the values are always true. Lookups in onClick and
     * onPageSelected compare paths ignoring case rather than relying on key equality.
     */
    private HashMap<BaseImageInfo, Boolean> mChoseImageList = new HashMap<BaseImageInfo, Boolean>();

    private TextView mTvPublish;//防装修底部发表按钮
    private TextView mTvEditAlbum;//防装修底部管理按钮

    /**
     * Index into mDisplayImageList of the page on screen. It is set at start from the default path
     * and updated by onPageSelected.
     */
    private int mCurrentImagePosition = 0;

    /**
     * Values expected in the INTENT_IMAGE_FROM_TYPE extra.
     */
    public static final int _TYPE_FROM_MSG = 100;
    public static final int _TYPE_FROM_CAMERA = 102;//相机产生的要发送的图片
    public static final int _TYPE_FROM_PIC_SELECT = 103;
    public static final int _TYPE_FROM_PIC_SELECT_WITH_UPLOAD_BTN = 104;

    /**
     * Read from the "donot_have_upload_dic" extra; the value 1 hides the publish button and any
     * other value shows it.
     */
    private int mImageDonotHavaUploadDic;// 图片目录是不是 和 按钮有关

    public static final String IMAGE_SEND_REQUEST = "image_send_request";
    public static final String INTENT_ORIGIN_PATHLIST = "origin_path_list";
    public static final String INTENT_ORIGIN_PATHLIST_DIR = "origin_path_list_dir";
    /**
     * Used both for the incoming preselection and for the list returned in every result Intent.
     */
    public static final String INTENT_CHOSE_PATHLIST = "path_list";
    public static final String INTENT_DEFAULT_POSITION = "default_position";
    public static final String INTENT_IMAGE_FROM_TYPE = "image_from_type";
    public static final String INTENT_IMAGE_IS_FULL_SIZE_OPTION = "image_is_full_size_option";
    public static final String INTENT_IMAGE_MAX_NUM = "image_max_num";
    public static final String INTENT_IS_IMAGE_FULLSIZED = "is_image_full_size";


    /**
     * 从那个按钮，页面返回的。
     */
    public static final String BACK_TYPE_FROM = "back_type_from";
    /**
     * Values put under BACK_TYPE_FROM so the caller can tell which control closed the screen.
     */
    public static final int BACK_TYPE_FROM_BACK = 600;//从back按钮返回的
    public static final int BACK_TYPE_FROM_BTN_UPLOAD_NOW = 601;//直接发表返回的
    public static final int BACK_TYPE_FROM_BTN_UPLOAD_EDIT = 602;//编辑相册返回的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this precedes the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_im_image_browser_common);

        // initView reads the fields that initIntentData fills, so it only runs when there is at
        // least one image; otherwise the screen closes right away.
        if (initIntentData(savedInstanceState, getIntent())) {
            initView();
        } else {
            finish();
        }
    }

    private void initView() {
        topSideBar = (RelativeLayout) findViewById(R.id.gallery_action_bar);
        mBackRL = (RelativeLayout) findViewById(R.id.browser_back);
        mBackRL.setOnClickListener(this);

        mSelectIV = (ImageView) findViewById(R.id.select_iv);
        mSelectIV.setOnClickListener(this);

        mIndexTv = (TextView) findViewById(R.id.tv_index);
        // The position is shown 1-based, e.g. the first of 5 images gives the arguments 1 and 5.
        String strIndex = getString(R.string.im_img_browser_filter_index, mCurrentImagePosition + 1, mDisplayImageList.size());
        mIndexTv.setText(strIndex);

        bottomSideBar = (RelativeLayout) findViewById(R.id.gallery_tool_bar_preview);
        bottomBarCheckSend = (RelativeLayout) findViewById(R.id.gallery_tool_bar_check_send);
        mPicFullSizeCb = (CheckBox) findViewById(R.id.pic_full_size_btn);
        if (!mIsFullSizeOption) {
            mPicFullSizeCb.setVisibility(View.GONE);
        } else {
            mPicFullSizeCb.setVisibility(View.VISIBLE);
        }
        mPicFullSizeCb.setOnClickListener(this);

        mSendTV = (TextView) findViewById(R.id.send_tv);
        mSendTV.setText(getSendText());
        mSendTV.setOnClickListener(this);
        // Unlimited selection means the send button is hidden.
        if (mMaxNum == Integer.MAX_VALUE) {
            mSendTV.setVisibility(View.GONE);
        }
        bottomPublishLayout = findViewById(R.id.bottomPublishLayout);
        mTvPublish = (TextView) findViewById(R.id.publish_tv);
        mTvPublish.setOnClickListener(this);
        if (mImageDonotHavaUploadDic == 1) {// 没有dic的时候
            mTvPublish.setVisibility(View.GONE);
        } else {
            mTvPublish.setVisibility(View.VISIBLE);
        }
        mTvEditAlbum = (TextView) findViewById(R.id.edit2publish_tv);
        mTvEditAlbum.setOnClickListener(this);
        mTvNumHint = (TextView) findViewById(R.id.selected_tv);
        // Sets the bottom bar's enabled state and count hint from the preselection passed in.
        refashPublishLayoutState();//bottomPulishlayout的样式确定

        ImagePagerAdapter imageBrowserAdapter = new ImagePagerAdapter(this);
        HackyViewPager imageViewPager = (HackyViewPager) findViewById(R.id.xx_browser);
        imageViewPager.setOnClickListener(this);
        imageViewPager.setAdapter(imageBrowserAdapter);

        ViewPager.OnPageChangeListener imagePageChange = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentImagePosition = position;
                // Only the selection modes refresh the bars; in message mode the bars are hidden,
                // so nothing is updated.
                switch (mViewType) {
                    case _TYPE_FROM_CAMERA:
                    case _TYPE_FROM_PIC_SELECT:
                    case _TYPE_FROM_PIC_SELECT_WITH_UPLOAD_BTN: {
                        BaseImageInfo resultImageInfo = mDisplayImageList.get(mCurrentImagePosition);
                        if (mIsFullSize) {
                            mPicFullSizeCb.setChecked(true);
                            List<BaseImageInfo> infoList = new ArrayList<BaseImageInfo>();
                            infoList.addAll(mChoseImageList.keySet());
                            // The size shown is the total of all chosen images, not only the one
                            // on screen.
                            mPicFullSizeCb.setText(getString(R.string.msg_pic_full_size) + getFileLength(infoList));
                        } else {
                            mPicFullSizeCb.setChecked(false);
                            mPicFullSizeCb.setText(R.string.msg_pic_full_size);
                        }
                        boolean hasChose = false;
                        Set<BaseImageInfo> keysSet = mChoseImageList.keySet();
                        java.util.Iterator<BaseImageInfo> iterator = keysSet.iterator();
                        while (iterator.hasNext()) {
                            BaseImageInfo imageInfo = iterator.next();
                            // The chosen map is searched by path ignoring case, so the same file
                            // passed in as a different object still shows as selected.
                            if (imageInfo.getPath().equalsIgnoreCase(resultImageInfo.getPath())) {
                                hasChose = true;
                                break;
                            }
                        }
                        if (hasChose) {
                            mSelectIV.setImageResource(R.drawable.common_icon_check_sel);
                        } else {
                            mSelectIV.setImageResource(R.drawable.common_icon_piccheck_nor);
                        }
                        String strIndex = getString(R.string.im_img_browser_filter_index, mCurrentImagePosition + 1, mDisplayImageList.size());
                        mIndexTv.setText(strIndex);
                    }
                }
            }
        };

        imageViewPager.setOnPageChangeListener(imagePageChange);
        imageViewPager.setCurrentItem(mCurrentImagePosition);
        // Calls the listener directly so that the checkbox, select icon and index text match the
        // starting page as soon as the screen opens.
        imagePageChange.onPageSelected(mCurrentImagePosition);

        // Message mode hides both bars; camera and plain select hide only the bottom bar; the
        // upload-button mode shows both.
        switch (mViewType) {
            case _TYPE_FROM_MSG:{
                topSideBar.setVisibility(View.GONE);
                bottomSideBar.setVisibility(View.GONE);
            }
            break;
            case _TYPE_FROM_CAMERA:
            case _TYPE_FROM_PIC_SELECT: {
                mSelectIV.setVisibility(View.VISIBLE);
                bottomSideBar.setVisibility(View.GONE);
            }
            break;
            case _TYPE_FROM_PIC_SELECT_WITH_UPLOAD_BTN: {
                mSelectIV.setVisibility(View.VISIBLE);
                bottomSideBar.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Fills the display list, start position, preselection, mode, flags and limit from the Intent,
     * and returns whether there is anything to show. When savedInstanceState is non-null nothing
     * is read, the display list keeps its empty initial value, and the method returns false.
     */
    private boolean initIntentData(Bundle savedInstanceState, Intent intent) {
        ArrayList<BaseImageInfo> selectPathList = null;
        if (savedInstanceState == null) {
            if (intent != null) {
                mDisplayImageList = (ArrayList<BaseImageInfo>) intent.getSerializableExtra(INTENT_ORIGIN_PATHLIST);
                if (mDisplayImageList == null || mDisplayImageList.size() == 0) {
                    // An absent or empty list in the Intent falls back to the selected images held
                    // by ImageCache.
                    mDisplayImageList = ImageCache.getInstance().getSelectedImages();
                }
                mDefaultImgPath = intent.getStringExtra(INTENT_DEFAULT_POSITION);
                if (TextUtils.isEmpty(mDefaultImgPath) || null == mDisplayImageList) {
                    mCurrentImagePosition = 0;
                } else {
                    // Counts entries until the first path that matches ignoring case. For example,
                    // the list a, b, c with the default path "B" gives position 1.
                    mCurrentImagePosition = 0;
                    if (mDisplayImageList != null) {
                        for (BaseImageInfo imageInfo : mDisplayImageList) {
                            if (mDefaultImgPath.equalsIgnoreCase(imageInfo.getPath())) {
                                break;
                            } else {
                                mCurrentImagePosition++;
                            }
                        }
                        // No match leaves the count equal to the list size, so the position is
                        // reset to the first image.
                        if (mCurrentImagePosition >= mDisplayImageList.size()) {
                            mCurrentImagePosition = 0;
                        }
                    }
                }
                selectPathList = (ArrayList<BaseImageInfo>) intent.getSerializableExtra(INTENT_CHOSE_PATHLIST);
                mViewType = intent.getIntExtra(INTENT_IMAGE_FROM_TYPE, ImageBrowserCommonActivity._TYPE_FROM_MSG);
                mIsFullSize = intent.getBooleanExtra(INTENT_IS_IMAGE_FULLSIZED, false);
                mIsFullSizeOption = intent.getBooleanExtra(INTENT_IMAGE_IS_FULL_SIZE_OPTION, false);
                mMaxNum = intent.getIntExtra(INTENT_IMAGE_MAX_NUM, 0);
                mImageDonotHavaUploadDic = intent.getIntExtra("donot_have_upload_dic", 0);
            }
        }
        // Every preselected image is marked as chosen, whether or not it appears in the display
        // list.
        if (selectPathList != null) {
            for (BaseImageInfo imageInfo : selectPathList) {
                mChoseImageList.put(imageInfo, true);
            }
        }

        // A null or empty list makes onCreate finish the activity.
        if (mDisplayImageList == null || mDisplayImageList.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.browser_back) {
            onBackPressed();

        } else if (i == R.id.select_iv) {
            BaseImageInfo resultImageInfo = mDisplayImageList.get(mCurrentImagePosition);
            boolean hasChose = false;
            BaseImageInfo chosedImageInfo = null;
            Set<BaseImageInfo> keysSet = mChoseImageList.keySet();
            java.util.Iterator<BaseImageInfo> iterator = keysSet.iterator();
            // Finds the chosen entry with the same path as the current image, so that removal
            // deletes that exact key object.
            while (iterator.hasNext()) {
                BaseImageInfo imageInfo = iterator.next();
                if (imageInfo.getPath().equalsIgnoreCase(resultImageInfo.getPath())) {
                    hasChose = true;
                    chosedImageInfo = imageInfo;
                    break;
                }
            }

            if (hasChose) {
                mChoseImageList.remove(chosedImageInfo);
                mSelectIV.setImageResource(R.drawable.common_icon_piccheck_nor);
            } else {
                // Adding needs room under the limit. For example, with mMaxNum 9 and 9 already
                // chosen, the toast shows instead and nothing changes.
                if (mChoseImageList.size() < mMaxNum) {
                    // Files of 10240 KB or more are refused; the dialog shows and the method
                    // returns before the image is added.
                    if (mMaxNum != Integer.MAX_VALUE) {
                        boolean checkResult = checkSelectedPictures(resultImageInfo.getPath());
                        if (!checkResult) {
                            CommonDialogs.createNoticeDialogRes(this, R.string.msg_file_broken_please_chose_other_file, R.string.i_know, new CommonDialogs.OnConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            }).show();
                            return;
                        }
                    }
                    mChoseImageList.put(resultImageInfo, true);
                    mSelectIV.setImageResource(R.drawable.common_icon_check_sel);
                } else {
                    String strErrorHint = getResources().getString(R.string.msg_select_at_most_pic, mMaxNum);
                    Toast.makeText(this, strErrorHint, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The send label, the full-size total and the bottom bar all depend on the chosen
            // count, so they are refreshed after each toggle.
            mSendTV.setText(getSendText());
            if (mIsFullSize) {
                List<BaseImageInfo> infoList = new ArrayList<BaseImageInfo>();
                infoList.addAll(mChoseImageList.keySet());
                mPicFullSizeCb.setText(getString(R.string.msg_pic_full_size) + getFileLength(infoList));
            }
            refashPublishLayoutState();


        } else if (i == R.id.send_tv) {
            // Send only acts in camera and plain select modes, and the network must be available
            // first.
            if (_TYPE_FROM_CAMERA == mViewType || _TYPE_FROM_PIC_SELECT == mViewType) {//拍摄和发送图片模式，需要检查网络是否可用
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent resultIntent;
                ArrayList<BaseImageInfo> resultArray;
                // With nothing chosen, the image on screen is sent alone, so send always returns
                // at least one image.
                if (mChoseImageList.size() > 0) {
                    resultIntent = new Intent();
                    resultArray = new ArrayList<>();
                    BaseImageInfo[] tmpArray = new BaseImageInfo[mChoseImageList.size()];
                    mChoseImageList.keySet().toArray(tmpArray);
                    resultArray.addAll(Arrays.asList(tmpArray));
                } else {
                    resultIntent = new Intent();
                    resultArray = new ArrayList<>();
                    BaseImageInfo resultImageInfo = mDisplayImageList.get(mCurrentImagePosition);
                    resultArray.add(resultImageInfo);
                }
                resultIntent.putExtra(INTENT_CHOSE_PATHLIST, resultArray);
                resultIntent.putExtra(IMAGE_SEND_REQUEST, true);
                resultIntent.putExtra(INTENT_IS_IMAGE_FULLSIZED, mIsFullSize);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        } else if (i == R.id.pic_full_size_btn) {
            // The full-size flag only changes in camera and plain select modes; in other modes the
            // checkbox toggles visually but mIsFullSize stays as it was.
            if (_TYPE_FROM_CAMERA == mViewType || _TYPE_FROM_PIC_SELECT == mViewType) {
                BaseImageInfo resultImageInfo = mDisplayImageList.get(mCurrentImagePosition);
                if (mPicFullSizeCb.isChecked()) {
                    mIsFullSize = true;
                    List<BaseImageInfo> infoList = new ArrayList<BaseImageInfo>();
                    infoList.addAll(mChoseImageList.keySet());
                    mPicFullSizeCb.setText(getString(R.string.msg_pic_full_size) + getFileLength(infoList));
                } else {
                    mIsFullSize = false;
                    mPicFullSizeCb.setText(R.string.msg_pic_full_size);
                }
            }
        } else if (i == R.id.publish_tv) {
            // Publish and edit both return the chosen images, and differ only in the back type
            // they report.
            backWithResultData(BACK_TYPE_FROM_BTN_UPLOAD_NOW);

        } else if (i == R.id.edit2publish_tv) {
            backWithResultData(BACK_TYPE_FROM_BTN_UPLOAD_EDIT);

        }
    }

    /**
     * 防装修 底部状态改变
     */
    private void refashPublishLayoutState() {
        // Shows the count hint and enables publish and edit only when at least one image is
        // chosen.
        if (mChoseImageList != null && mChoseImageList.size() > 0) {
            bottomSideBar.setVisibility(View.VISIBLE);
            mTvPublish.setEnabled(true);
            mTvEditAlbum.setEnabled(true);
            int tempId = R.string.im_img_choose_num_hint;
            String shw = getString(tempId, mChoseImageList.size());
            SpannableString spanString = new SpannableString(getString(tempId, mChoseImageList.size()));
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.brand_color1));
            // Colors from character index 3 up to but not including the last character of the
            // formatted hint, so it depends on the layout of the string resource.
            spanString.setSpan(span, 3, shw.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNumHint.setVisibility(View.VISIBLE);
            mTvNumHint.setText(spanString);
        } else {
            mTvPublish.setEnabled(false);
            mTvEditAlbum.setEnabled(false);
            mTvNumHint.setVisibility(View.GONE);
            mTvNumHint.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Camera mode sets RESULT_CANCELED and then falls through to finish, so that back returns
        // no data; message mode just finishes.
        switch (mViewType) {
            case _TYPE_FROM_CAMERA: {
                setResult(RESULT_CANCELED);
            }
            case _TYPE_FROM_MSG: {
                finish();
            }
            break;
            case _TYPE_FROM_PIC_SELECT:
            case _TYPE_FROM_PIC_SELECT_WITH_UPLOAD_BTN: {
                // Selection modes return the current picks even on back, tagged as
                // BACK_TYPE_FROM_BACK, with RESULT_OK.
                backWithResultData(BACK_TYPE_FROM_BACK);
            }
            break;
            default:
                super.onBackPressed();
                break;
        }
    }

    /**
     * 返回metadata数据
     *
     * @param backType 从哪里点击了，返回的该方法。
     */
    private void backWithResultData(int backType) {
        // The returned list follows the HashMap's iteration order, not the order in which images
        // were chosen.
        Intent resultIntent = new Intent();
        ArrayList<BaseImageInfo> resultArray = new ArrayList<>();
        BaseImageInfo[] tmpArray = new BaseImageInfo[mChoseImageList.size()];
        mChoseImageList.keySet().toArray(tmpArray);
        resultArray.addAll(Arrays.asList(tmpArray));
        resultIntent.putExtra(INTENT_CHOSE_PATHLIST, resultArray);
        resultIntent.putExtra(INTENT_IS_IMAGE_FULLSIZED, mIsFullSize);
        resultIntent.putExtra(BACK_TYPE_FROM, backType);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Sums the sizes of the files that exist, skipping missing ones, and formats the total with
     * one decimal, e.g. 3145728 bytes gives "(3.0MB)" and 512000 gives "(500.0KB)". An empty or
     * null list gives "".
     */
    private String getFileLength(List<BaseImageInfo> selectPathList) {
        if (selectPathList == null || selectPathList.size() == 0) {
            return "";
        } else {
            String format;//转换文件大小

            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            long length = 0;
            for (BaseImageInfo pathInfo : selectPathList) {
                File file = new File(pathInfo.getPath());
                if (!file.exists()) {
                    continue;
                }
                length = length + file.length();
            }
            // Only totals strictly above 1048576 bytes use MB, so exactly 1048576 shows as
            // "(1024.0KB)".
            if (length > 1024 * 1024) {
                format = "(" + df.format((float) length / 1024 / 1024) + "MB)";
            } else {
                format = "(" + df.format((float) length / 1024) + "KB)";
            }
            return format;
        }
    }

    /**
     * Returns true when the file is under 10240 KB. An empty path or a missing file counts as size
     * 0 and passes; an IOException while reading fails.
     */
    private boolean checkSelectedPictures(String filePath) {

        int thisSize = 0;

        FileInputStream fis;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    fis = new FileInputStream(file);
                    // Integer division floors to whole KB, e.g. 15000000 bytes gives 14648 KB,
                    // which fails the check.
                    thisSize = fis.available() / 1024;
                    fis.close();
                } catch (IOException e) {
                    logger.debug("calc file size IOException: " + e.getMessage());
                    return false;
                }
            }
        }
        return thisSize < 10 * 1024;
    }

    /**
     * Uses the plain send label until something is chosen; after that it shows the chosen count
     * against mMaxNum.
     */
    private String getSendText() {
        String sendText = getResources().getString(R.string.msg_send_selected_image);
        if (mChoseImageList != null && mChoseImageList.size() > 0) {
            sendText = getResources().getString(R.string.msg_select_pics_send_multi, mChoseImageList.size(), mMaxNum);
        }
        return sendText;
    }


    /**
     * Pager adapter that builds one PhotoView page per image and loads it with Glide. Its tap
     * handler toggles the shared bars of the activity.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public Context context;

        public ImagePagerAdapter(Context cxt) {
            this.context = cxt;
        }

        @Override
        public int getCount() {
            if(mViewType == _TYPE_FROM_MSG){
                return mDisplayImageList.size();
            }else if (mViewType == _TYPE_FROM_CAMERA) {
                // Camera mode shows only the first image in the list, whatever the list's size.
                return 1;
            } else if (mViewType == _TYPE_FROM_PIC_SELECT
                    || mViewType == _TYPE_FROM_PIC_SELECT_WITH_UPLOAD_BTN) {
                return mDisplayImageList.size();
            }
            return 0;
        }

        @Override
        public View instantiateItem(final ViewGroup container, int position) {
            // Each page is a freshly inflated item; destroyItem removes it from the container
            // again.
            View itemView = LayoutInflater.from(context).inflate(R.layout.activity_im_image_browser_item, null);
            PhotoView imagePhotoView = (PhotoView) itemView.findViewById(R.id.iv_browser);
            imagePhotoView.setOnViewTapListener(new PhotoViewCallbacks.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Tapping any page toggles both bars at once and records the new state in
                    // mIsSideBarVisible.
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

            BaseImageInfo fileImageInfo = mDisplayImageList.get(position);
            // Glide is bound to the activity's lifecycle and loads the image from its path.
            Glide.with(ImageBrowserCommonActivity.this)
                    .load(fileImageInfo.getPath())
                    .into(imagePhotoView);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object viewObj) {
            container.removeView((View) viewObj);
        }

        @Override
        public boolean isViewFromObject(View comp, Object obj) {
            // Pages are keyed by their own view, which is what instantiateItem returns.
            return comp == obj;
        }
    }


}
