/*
 * Full-screen pager for local media images. A caller starts it through one of the two showActivity
 * helpers, passing a parcelled MediaBean list and the device id. initData drops the type-2 entries
 * and hands the rest to ImagePagerAdapter, which loads each file with Glide. A page-scroll
 * listener keeps currentPosition in step with the pager, and the back, delete and save buttons act
 * on the entry at that index. A successful delete removes the file from storage, posts a
 * BooleanEvent(true) on the default EventBus and closes the page.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.event.model.BooleanEvent;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.UploadFileToOssResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageShowActivity extends BaseActivity implements View.OnClickListener {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Holds only the non-type-2 entries copied in initData. The adapter shares this same list
     * instance, and every position lookup in onClick indexes into it.
     */
    private ArrayList<MediaBean> mediaBeanArrayList = new ArrayList<>();
    private ImagePagerAdapter adapter;
    /**
     * Index into mediaBeanArrayList of the page being shown. It is seeded from
     * INTENT_IMAGE_POSITION and then overwritten by each scroll callback.
     */
    private int currentPosition = 0;

    private ViewPager viewPager;
    private ImageView iv_back;
    private ImageView iv_share;
    private ImageView iv_save;
    private ImageView iv_delete;

    private TextView tv_title;

    private String imageUrl;

    public static final String INTENT_IMAGE_POSITION = "image_position";
    public static final String INTENT_IMAGE_LIST = "image_list";
    public static final String INTENT_IS_IMAGE_PREVIEW = "intent_is_image_preview";

    private CompositeDisposable mDisposable;

    private String macId;

    /**
     * True when the page is opened through the three-argument showActivity, and it stops the
     * "n/total" title from being updated.
     */
    private boolean isImagePreview = false;


    /**
     * Pages are plain inflated views. instantiateItem adds a view to the container and returns
     * that same view as the page key, so isViewFromObject compares by identity and destroyItem can
     * cast the key back to a View.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<MediaBean> mediaBeans;

        public ImagePagerAdapter(ArrayList<MediaBean> mediaBeans) {
            this.mediaBeans = mediaBeans;
        }

        @Override
        public int getCount() {
            return mediaBeans.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with a null parent so the layout is not attached twice; the view is added
            // to the container explicitly below.
            View inflate = LayoutInflater.from(ImageShowActivity.this).inflate(R.layout.hekanhu_item_image_show, null);
            ImageView imageView = inflate.findViewById(R.id.iv_image_show);
            MediaBean mediaBean = mediaBeans.get(position);
            // mediaBean.path is a local filesystem path, so it is turned into a file URI for
            // Glide. DiskCacheStrategy.ALL keeps both the decoded source and the resized result on
            // disk.
            Glide.with(ImageShowActivity.this)
                    .load("file://" + mediaBean.path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(((View) object));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes the pager rebuild all its pages whenever
            // notifyDataSetChanged is called, instead of keeping the old views.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Opens the pager at imagePosition. The position is applied after type-2 entries are filtered
     * out, so it counts only the entries that stay: with [video, image, image], position 0 shows
     * the first image.
     */
    public static void showActivity(Context context, ArrayList<MediaBean> mediaBeanArrayList,
                                    int imagePosition, String macId) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putParcelableArrayListExtra(INTENT_IMAGE_LIST, mediaBeanArrayList);
        intent.putExtra(INTENT_IMAGE_POSITION, imagePosition);
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }

    /**
     * Preview variant. It sends no position, so the pager starts at index 0, and it sets
     * INTENT_IS_IMAGE_PREVIEW so the title is never updated.
     */
    public static void showActivity(Context context, ArrayList<MediaBean> mediaBeanArrayList,
                                    String macId) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putParcelableArrayListExtra(INTENT_IMAGE_LIST, mediaBeanArrayList);
        intent.putExtra(INTENT_IS_IMAGE_PREVIEW, true);
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData installs the adapter and the scroll listener
        // on the viewPager that initView looks up.
        setContentView(R.layout.hekanhu_activity_image_show);
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.view_pager);
        iv_share = findViewById(R.id.iv_share);
        iv_delete = findViewById(R.id.iv_delete);
        iv_save = findViewById(R.id.iv_save);
        tv_title = findViewById(R.id.tv_title);

        iv_back.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_save.setOnClickListener(this);
    }

    private void initData() {
        mDisposable = new CompositeDisposable();
        macId = getIntent().getStringExtra("extra_device_id");
        ArrayList<MediaBean> mediaBeans = getIntent().getParcelableArrayListExtra(INTENT_IMAGE_LIST);
        // Defaults to 0 when no position extra was sent, which is always the case for the preview
        // launch.
        currentPosition = getIntent().getIntExtra(INTENT_IMAGE_POSITION, 0);
        if (mediaBeans != null) {
            // videos (type 2) are not shown in the image pager
            for (MediaBean tag : mediaBeans) {
                if (tag.type != 2) {
                    mediaBeanArrayList.add(tag);
                }
            }
        }
        isImagePreview = getIntent().getBooleanExtra(INTENT_IS_IMAGE_PREVIEW, false);
        adapter = new ImagePagerAdapter(mediaBeanArrayList);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a swipe is in progress the pager reports the left-most visible page.
                // currentPosition therefore follows the drag and settles on the final page once
                // the scroll ends with zero offset.
                currentPosition = position;
                if (!isImagePreview) {
                    updateTitle();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateTitle() {
        // Shows a 1-based counter: currentPosition 2 in a list of 5 gives "3/5".
        tv_title.setText((currentPosition + 1) + "/" + mediaBeanArrayList.size());
    }

    private void uploadImage(MediaBean mediaBean, final int pos) {
        showLoading("");
        File file = new File(mediaBean.path);
        String fileName = System.currentTimeMillis() + ".jpg";
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("fileName", fileName);
            paramObject.put("type", "other");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("param", paramObject.toString());
        builder.addFormDataPart("file", fileName, fileBody);
        builder.setType(MultipartBody.FORM);
        mDisposable.add(
                ApiClient.create()
                        .createService(CameraCloudApi.class)
                        .uploadFileToOss(builder.build())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<UploadFileToOssResult>() {
                            @Override
                            public void onNext(UploadFileToOssResult dataResult) {
                                hideLoading();
                                if (dataResult.getCode() == 0) {
                                    imageUrl = UrlBuilder.resolveFileUrl(dataResult.getData().getDownloadUrl());
                                } else {
                                    showToast("图片上传失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                showNetworkErrorToast(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDisposable is created in initData, which onCreate always calls, so it is set by the
        // time the page is destroyed.
        mDisposable.dispose();
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view id; initView registered all four buttons with this one
        // listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_share) {
            MediaBean mediaBean = mediaBeanArrayList.get(currentPosition);
        } else if (v.getId() == R.id.iv_delete) {
            Dialog dialog = CommonDialogs.createCommonDialog(ImageShowActivity.this,
                    getString(R.string.hekanhu_sure_to_delete_image), "取消", "删除", null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // currentPosition is read when the confirm button is tapped, not when
                            // the dialog was opened.
                            MediaBean mediaBean = mediaBeanArrayList.get(currentPosition);
                            File file = new File(mediaBean.path);
                            // The entry leaves the list and the page closes only if the file
                            // existed and was deleted; otherwise the list and the page stay as
                            // they are.
                            if (file.exists() && file.delete()) {
                                mediaBeanArrayList.remove(mediaBean);
                                // The event carries only true, not which item was deleted.
                                EventBus.getDefault().post(new BooleanEvent(true));
                                finish();
                            }
                        }
                    });
            dialog.show();
        } else if (v.getId() == R.id.iv_save) {
            // Guards against an index past the end, such as an empty list after filtering, where
            // get would throw.
            if (currentPosition >= mediaBeanArrayList.size()) {
                return;
            }
            MediaBean mediaBean = mediaBeanArrayList.get(currentPosition);
            // Only type-0 entries are written to the gallery; this button ignores other types.
            if (mediaBean.type == 0) {
                MediaGallery.saveImage(this, mediaBean.path);
            }
        }
    }
}
