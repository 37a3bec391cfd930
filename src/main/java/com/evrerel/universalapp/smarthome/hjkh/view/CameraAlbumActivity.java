package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraAlbumPageAdapter;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Album of one camera: the screenshots and recordings saved on the phone, shown by
 * HmFishEyeLocalMediaFragment. The filter row picks all media, pictures or videos (the fragment's
 * tab types 2, 0 and 1), and the right bar text switches the page into selection mode for delete,
 * share and download.
 */
public class CameraAlbumActivity extends BaseActivity implements BaseControlFragment.MediaOperateListener {
    public static final int TAB_TYPE_PICTURE = 0;
    public static final int TAB_TYPE_VIDEO = 1;
    public static final int TAB_TYPE_ALL = 2;

    private ViewPager viewPager;
    private TextView tvAll;
    private TextView tvPicture;
    private TextView tvVideo;
    private CameraAlbumPageAdapter<BaseControlFragment> pageAdapter;
    private final List<BaseControlFragment> fragments = new ArrayList<>();
    private DeviceInfoWrapper deviceInfo;
    private int tabType = TAB_TYPE_ALL;

    public static void launch(Context context, DeviceInfoWrapper deviceInfo, int pageIndex) {
        launch(context, deviceInfo, pageIndex, deviceInfo == null ? 0 : deviceInfo.getDeviceType());
    }

    /**
     * The device travels as CameraNoticePlayOldFragment.launch sends it: a BindedDeviceModel as a
     * parcelable, anything else as the serializable wrapper. A null device opens nothing.
     */
    public static void launch(Context context, DeviceInfoWrapper deviceInfo, int pageIndex, int deviceTypeId) {
        if (context == null || deviceInfo == null || deviceInfo.getData() == null) {
            return;
        }
        Intent intent = new Intent(context, CameraAlbumActivity.class);
        if (deviceInfo.getData() instanceof BindedDeviceModel) {
            intent.putExtra("intent_key_device_detail_bean", (BindedDeviceModel) deviceInfo.getData());
        } else {
            intent.putExtra("intent_key_device_bean", deviceInfo);
        }
        intent.putExtra("intent_key_page_index", pageIndex);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_camera_album);
        BindedDeviceModel deviceModel = getIntent().getParcelableExtra("intent_key_device_detail_bean");
        if (deviceModel != null) {
            deviceInfo = new DeviceInfoWrapper<>(deviceModel);
        } else {
            deviceInfo = (DeviceInfoWrapper) getIntent().getSerializableExtra("intent_key_device_bean");
        }
        if (deviceInfo == null) {
            finish();
            return;
        }
        int deviceTypeId = getIntent().getIntExtra("intent_key_device_type_id", deviceInfo.getDeviceType());
        ControlModel controlModel = SmartHomeDeviceManager.getInstance().getControlModel(deviceTypeId + "");

        setBarTitle(getString(R.string.hardware_camera_album_title));
        setRightText(getString(R.string.hardware_select));
        tvRight.setOnClickListener(this);

        tvAll = (TextView) findViewById(R.id.tv_album_all);
        tvPicture = (TextView) findViewById(R.id.tv_album_picture);
        tvVideo = (TextView) findViewById(R.id.tv_album_video);
        tvAll.setOnClickListener(this);
        tvPicture.setOnClickListener(this);
        tvVideo.setOnClickListener(this);

        fragments.add(new HmFishEyeLocalMediaFragment().bind(deviceInfo, controlModel));
        String[] titles = new String[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            titles[i] = fragments.get(i).getTitle();
        }
        viewPager = (ViewPager) findViewById(R.id.vp_album);
        pageAdapter = new CameraAlbumPageAdapter<>(getFragmentManager(), fragments, titles);
        viewPager.setAdapter(pageAdapter);
        int pageIndex = getIntent().getIntExtra("intent_key_page_index", 0);
        if (pageIndex >= 0 && pageIndex < fragments.size()) {
            viewPager.setCurrentItem(pageIndex);
        }
        selectTabType(TAB_TYPE_ALL);
    }

    @Override
    public void onClick(View view) {
        if (view == tvRight) {
            setEditable(!currentFragment().editable);
        } else if (view == tvAll) {
            selectTabType(TAB_TYPE_ALL);
        } else if (view == tvPicture) {
            selectTabType(TAB_TYPE_PICTURE);
        } else if (view == tvVideo) {
            selectTabType(TAB_TYPE_VIDEO);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves selection mode first.
        if (!fragments.isEmpty() && currentFragment().editable) {
            setEditable(false);
            return;
        }
        super.onBackPressed();
    }

    private BaseControlFragment currentFragment() {
        return fragments.get(viewPager.getCurrentItem());
    }

    /**
     * Selection mode needs media on the page; leaving it is always allowed.
     */
    private void setEditable(boolean editable) {
        BaseControlFragment fragment = currentFragment();
        if (editable && fragment.getDataCount() == 0) {
            return;
        }
        fragment.setEditable(editable);
        setRightText(getString(editable ? R.string.hardware_cancel : R.string.hardware_select));
    }

    private void selectTabType(int type) {
        tabType = type;
        tvAll.setSelected(type == TAB_TYPE_ALL);
        tvPicture.setSelected(type == TAB_TYPE_PICTURE);
        tvVideo.setSelected(type == TAB_TYPE_VIDEO);
        for (BaseControlFragment fragment : fragments) {
            fragment.setTabType(type);
        }
    }

    @Override
    public void onDeleteDone() {
        setEditable(false);
    }

    @Override
    public int getCurrentTab() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }
}
