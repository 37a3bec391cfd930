/*
 * Shows the locally stored fisheye camera pictures and videos as a date-grouped grid with sticky
 * headers, and lets the user select, delete, save to the gallery or send one video. updateDevice
 * runs on resume, after deletes and when the image browser returns; it queries date groups from
 * CateyeMediaManager for the device serial ("all" is queried as an empty serial). buildMediaList
 * then flattens those groups into mediaInfoList and a parallel nasImageInfoList for the browser,
 * and the recycler view is built once. setEditable toggles the bottom control bar, while header
 * and child clicks keep selectedPaths and selectedMediaInfos in step and refresh button states
 * through updateSelectionState. While a save runs, the downloading flag turns any edit-mode change
 * into a dialog that can cancel the save.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBean;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.NasBaseImageInfo;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.shidong.videoplay.DeviceNativeVideoActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HmFishEyeMediaAdapter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.smarthome.util.MediaGallery;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedChildSpaceItemDecoration;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.StickyHeaderLayout;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.v2.nhe.model.CameraInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own click listener for the delete, share and download buttons wired in bindViews.
 */
public class HmFishEyeLocalMediaFragment extends BaseControlFragment implements View.OnClickListener {

    public StickyHeaderLayout stickyHeader;
    public RecyclerView recyclerView;
    public HmFishEyeMediaAdapter adapter;
    public View emptyView;

    //底部操作区
    public View controlView;
    public TextView amountText;
    public ImageView deleteButton;
    public ImageView shareButton;
    public LinearLayout sendVideoLayout;
    public ImageView downloadButton;
    public ImageView downloadLoadingView;
    public TextView downloadProgressText;
    public RelativeLayout downloadProgressLayout;

    /**
     * Selection by file path, kept in step with selectedMediaInfos by the header and child click
     * handlers; its size drives the count text, the delete dialog count and the header/child check
     * marks, and it is cleared when edit mode ends.
     */
    public List<String> selectedPaths = new ArrayList<>(); //选中的文件路径
    /**
     * The same selection as media objects; startDownload saves these, updateDownloadProgress uses
     * their count as the total, and the send-video checks read them.
     */
    public List<HmFishEyeMediaInfo> selectedMediaInfos = new ArrayList<>();

    public List<HmFishEyeMediaDateInfo> dateInfoList;
    /**
     * Browser entries built in buildMediaList, added together with mediaInfoList so index i in
     * both lists refers to the same file.
     */
    public ArrayList<NasBaseImageInfo> nasImageInfoList;

    /**
     * Flattened media of all date groups; the instance is reused and cleared on each rebuild, and
     * getDataCount reports its size.
     */
    public List<HmFishEyeMediaInfo> mediaInfoList;

    public long startTime = 0; //开始进入
    public long endTime = 0; //退出
    /**
     * -1 means not yet resolved; initView fills it from deviceInfo only on its first pass, so
     * later passes keep the earlier type and flags.
     */
    public int deviceType = -1;
    /**
     * Set in initView; decides whether the download button is shown and whether the tab filter is
     * reapplied after resume and delete.
     */
    public boolean showDownload = false;

    /**
     * Guards setupRecyclerView so the adapter, layout manager and decoration are created once, on
     * the first load that finds media; until then adapter stays null.
     */
    public boolean dataLoaded2;//列表是否已初始化

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_cat_eye_local_media;
    }

    @Override
    public void initView(View view) {
        startTime = System.currentTimeMillis();
        if (deviceType == -1 && deviceInfo != null) {
            deviceType = deviceInfo.getDeviceType();
            ControlModel model = SmartHomeDeviceManager.getInstance().getControlModel(deviceType + "");
            // A missing control model is compared as an empty string and never matches, so
            // download is enabled only for these two model device types.
            if ("TYPE_SD_DEVICE".equals(model == null ? "" : model.getDeviceType())
                    || "TYPE_ZDK_DEVICE".equals(model == null ? "" : model.getDeviceType())) {
                showDownload = true;
            }
            // Camera data with share state 4 marks the camera as shared and also enables download.
            if (deviceInfo.getData() instanceof CameraInfo && ((CameraInfo) deviceInfo.getData()).getShareState() == 4) {
                cameraShared = true;
                showDownload = true;
            }
        }
        // bindViews reads showDownload, so the flags above have to be settled first.
        bindViews(view);
    }

    @Override
    public void loadData() {

    }

    public boolean cameraShared = false;

    @Nullable
    @Override
    public View getLoadingTargetView(@NonNull View rootView) {
        return null;
    }

    public final void bindViews(View rootView) {
        stickyHeader = rootView.findViewById(R.id.sh_container);
        recyclerView = rootView.findViewById(R.id.rvContainer);
        emptyView = rootView.findViewById(R.id.clEmptyView);
        controlView = rootView.findViewById(R.id.rl_control);
        amountText = rootView.findViewById(R.id.tv_amount);
        deleteButton = rootView.findViewById(R.id.iv_delete);
        shareButton = rootView.findViewById(R.id.iv_share);
        sendVideoLayout = rootView.findViewById(R.id.ll_send_video);
        downloadButton = rootView.findViewById(R.id.iv_download);
        downloadButton.setVisibility(showDownload ? View.VISIBLE : View.GONE);
        downloadProgressLayout = rootView.findViewById(R.id.rv_download_progress);
        downloadLoadingView = rootView.findViewById(R.id.iv_download_loading);
        downloadProgressText = rootView.findViewById(R.id.tv_download_progress);


        // The send-video row is collapsed to zero width and its listener cleared, so only the
        // delete, share and download buttons are routed to onClick from here.
        ViewGroup.LayoutParams layoutParams = sendVideoLayout.getLayoutParams();
        layoutParams.width = 0;
        sendVideoLayout.setLayoutParams(layoutParams);
        sendVideoLayout.setOnClickListener(null);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_delete == v.getId()) {
            showDeleteConfirm();
        } else if (R.id.iv_share == v.getId()) {
            // Sharing needs a network connection; without one a toast is shown and nothing else
            // happens.
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                showMsgToast(R.string.hekanhu_setting_network_error);
                return;
            }
            shareSelected();

        } else if (R.id.iv_download == v.getId()) {
            startDownload();

        } else if (R.id.ll_send_video == v.getId()) {
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                showMsgToast(R.string.hekanhu_setting_network_error);
                return;
            }
            // Sending needs exactly one selected item that is a video (media type 1) lasting at
            // least 15 seconds by getVideoDuration; a 12-second clip returns 12 and gets the
            // short-video toast. Only then does it go on to the permission path.
            if (selectedMediaInfos == null || selectedMediaInfos.size() != 1) {
                showMsgToast(R.string.hardware_sd_send_video_tip);
                return;
            }
            // A null entry passes this type check and goes on to the duration check.
            if (selectedMediaInfos.get(0) != null && selectedMediaInfos.get(0).getMediaType() != 1) {
                showMsgToast(R.string.hardware_sd_send_video_tip);
                return;
            }
            if (!(getVideoDuration(selectedMediaInfos.get(0)) >= 15)) {
                showToast(getString(R.string.hekanhu_send_short_video_limit_10s));
                return;
            }
            checkPermissionAndShare(selectedMediaInfos.get(0));
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only image browser results whose image_from_type is 105 count. 105 is also the value
        // passed when the image browser is opened from a child click. Paths deleted there are
        // removed from the media store and the list is reloaded.
        if (requestCode == NasImageBrowserCommonActivity.INTENT_IMAGE_BROWSER_REQUEST_CODE) {
            ArrayList<String> deletedPaths = data.getStringArrayListExtra("intent_need_delete_file_path");
            // A missing extra defaults to 103, so a result without it never satisfies the 105
            // check below.
            int fromType = data.getIntExtra("image_from_type", 103);
            if (!CollectionUtils.isEmpty(deletedPaths) && fromType == 105) {
                CateyeMediaManager.getInstance().removeMediaList(getActivity(), deletedPaths);
                if (deviceInfo != null) {
                    updateDevice(deviceInfo);
                }
            }
        }
    }

    /**
     * Has three outcomes: with storage permission the video is copied to the gallery and the
     * short-video publish page opens with that copy's path and an empty picture path. If the
     * permission is permanently denied, a settings dialog opens with request code 2324. Otherwise
     * permission is requested and shareVideo continues once the user answers.
     */
    public final void checkPermissionAndShare(HmFishEyeMediaInfo mediaInfo) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (PermissionUtils.hasPermissions(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File mFile = MediaGallery.saveVideoToCamera(activity, mediaInfo.getFilePath(), false);
            // A null file means the copy to the gallery failed, so the publish page is not opened.
            if(mFile == null){
                showMsgToast(R.string.hardware_sd_can_not_save_picture);
                return;
            }
            Router.getInstance().builderForUri("cmcc://digitalhome/shortVideo_publish_middle?activityCode=homeSecurityAlbum")
                    .putString("picPath", "")
                    .putString("videoPath", mFile.getAbsolutePath())
                    .navigate(activity);
        } else if (PermissionUtils.isAlwaysDenied(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.showSettingDialog(activity, new ArrayList<String>() {{
                add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }}, 2324);
        } else {
            // Despite its name, the callback's requestCode argument is the list of permissions;
            // shareVideo receives it together with the grant result.
            PermissionUtils.requestPermissions(activity, (requestCode, hasAllPermission) -> shareVideo(activity, mediaInfo,requestCode, hasAllPermission), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Repeats the save-and-route steps of checkPermissionAndShare once the runtime request has
     * been answered; a denial shows the no-storage-permission toast.
     */
    private void shareVideo(Activity activity, HmFishEyeMediaInfo mediaInfo, List<String> requestCode, boolean hasAllPermission) {
        if (hasAllPermission) {
            File mFile = MediaGallery.saveVideoToCamera(activity, mediaInfo.getFilePath(), false);
            if(mFile == null){
                showMsgToast(R.string.hardware_sd_can_not_save_picture);
                return;
            }
            Router.getInstance().builderForUri("cmcc://digitalhome/shortVideo_publish_middle?activityCode=homeSecurityAlbum")
                    .putString("picPath", "")
                    .putString("videoPath", mFile.getAbsolutePath())
                    .navigate(activity);

        } else {
            showMsgToast(R.string.hardware_sd_no_storage_permission);
        }
    }

    public final void shareSelected() {
    }

    /**
     * 获取视频时长,单位为秒
     */
    public final long getVideoDuration(HmFishEyeMediaInfo mediaInfo) {
        // Only media type 1 has a duration; every other type returns 0. A stored duration string
        // is parsed as seconds directly. When it is empty the file's metadata duration in
        // milliseconds is read and divided by 1000, so "15800" becomes 15; an exception while
        // reading, such as a missing file or absent metadata, yields 0.
        if (mediaInfo.getMediaType() == 1) {
            if (TextUtils.isEmpty(mediaInfo.getDuration())) {
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                try {
                    metadataRetriever.setDataSource(mediaInfo.getFilePath());
                    return Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Release sits in finally so the retriever is freed on both the success
                        // and the failure path.
                        metadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                return Long.parseLong(mediaInfo.getDuration());
            }
        }
        return 0;
    }

    /**
     * A count of zero or less disables delete, share and download at reduced alpha and shows the
     * select prompt; a positive count enables them and shows the count. Both branches hide the
     * download progress row and restore the download button's visibility from showDownload.
     */
    public final void updateSelectionState(int selectedCount) {
        if (selectedCount <= 0) {
            deleteButton.setEnabled(false);
            amountText.setText(R.string.hardware_select_item);
            deleteButton.setAlpha(0.2f);
            shareButton.setEnabled(false);
            shareButton.setAlpha(0.2f);
            ViewUtils.setViewEnabledWithAlpha(downloadButton, false);
            downloadButton.setVisibility(showDownload ? View.VISIBLE : View.GONE);
            downloadProgressLayout.setVisibility(View.GONE);
            sendVideoLayout.setAlpha(0.5f);
            sendVideoLayout.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setAlpha(1.0f);
            shareButton.setEnabled(true);
            shareButton.setAlpha(1.0f);
            ViewUtils.setViewEnabledWithAlpha(downloadButton, true);
            downloadButton.setVisibility(showDownload ? View.VISIBLE : View.GONE);
            downloadProgressLayout.setVisibility(View.GONE);
            sendVideoLayout.setAlpha(1.0f);
            sendVideoLayout.setEnabled(true);
            // Builds HTML with the count coloured, e.g. 3 selected gives the selected prefix, a
            // coloured 3 and the sum suffix, rendered through Html.fromHtml.
            String amount = getString(R.string.hardware_hemu_screenshot_had_selected) + "<font color='#30C0B1'>" + selectedCount + "</font>" + getString(R.string.hardware_hemu_screenshot_sum);
            amountText.setText(Html.fromHtml(amount));
        }

        // The send row has a stricter rule (exactly one video), so it is recomputed after the
        // generic enabling above.
        updateSendVideoState();
    }

    public final void updateDownloadProgress(int progress) {
        if (downloadProgressText != null && selectedMediaInfos.size() > 0) {
            // Shows done/total, e.g. 4 saved of 10 selected reads "4/10"; skipped when the view is
            // unbound or nothing is selected.
            downloadProgressText.setText(String.valueOf(progress) + "/" + selectedMediaInfos.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with startTime set in initView.
        endTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the media store on every resume so changes made elsewhere show up, then
        // reapplies the current tab filter when download is enabled.
        updateDevice(deviceInfo);
        if (showDownload) {
            setTabType(getTabType());
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    public int getTabIndex() {
        // Compared with mediaListener.getCurrentTab() after a delete to decide whether
        // onDeleteDone fires.
        return 0;
    }

    @Override
    public void updateDevice(DeviceInfoWrapper di) {

        // A null wrapper is ignored. loadLocalMedia rebuilds dateInfoList; the adapter receives
        // the new groups only when media exist, so after everything is deleted it keeps its old
        // groups while the empty view is shown.
        if (di != null) {
            this.deviceInfo = di;
            loadLocalMedia(di.getDeviceSn());
            if (!CollectionUtils.isEmpty(mediaInfoList)) {
                // adapter is non-null here, because a non-empty mediaInfoList makes loadLocalMedia
                // create it on the first such load.
                adapter.setScreenShotDateInfoList(dateInfoList);
                adapter.changeDataSet();
            }
        }
    }

    @Override
    public void setTabType(int tabType) {
        super.setTabType(tabType);
        // Filters by the tab type as a string; before the adapter exists the call only records the
        // tab in the superclass.
        if (adapter != null) {
            adapter.getFilter().filter("" + tabType);
        }
    }

    @Override
    public int getDataCount() {
        return mediaInfoList == null ? 0 : mediaInfoList.size();
    }

    public final void loadLocalMedia(String deviceSn) {
        // 查询
        deviceSn = "all".equals(deviceSn) ? "" : deviceSn;
        // Groups are looked up by the current user's pass id and the device serial.
        dateInfoList = CateyeMediaManager.getInstance().getMediaDates(getActivity(), UserInfo2.getInstance().getPassId(), deviceSn);
        buildMediaList();

        // The null checks on the views cover calls made before bindViews has run.
        if(!CollectionUtils.isEmpty(mediaInfoList)) {
            if (!dataLoaded2){
                setupRecyclerView();
                dataLoaded2 = true;
            }
            if(emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if(stickyHeader != null) {
                stickyHeader.setVisibility(View.VISIBLE);
            }
        } else {
            if(emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if(stickyHeader != null) {
                stickyHeader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 构建数据
     */
    public final void buildMediaList() {
        // The same list instance is kept across rebuilds and emptied first, so it never holds
        // entries from an earlier query.
        if (mediaInfoList == null) {
            mediaInfoList = new ArrayList<>();
        }
        mediaInfoList.clear();
        if (!CollectionUtils.isEmpty(dateInfoList)) {
            // A fresh browser list is made only when groups exist; with no groups the previous
            // nasImageInfoList is left as it was.
            nasImageInfoList = new ArrayList<>();
            for (HmFishEyeMediaDateInfo screenShotDateInfo : dateInfoList) {
                if (!CollectionUtils.isEmpty(screenShotDateInfo.getLocalMediaInfoList())) {
                    for (HmFishEyeMediaInfo screenShotInfo : screenShotDateInfo.getLocalMediaInfoList()) {
                        // A formatter is created per item in the default locale; the pattern gives
                        // date and minute, with the year, month and day markers taken literally.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());

                        NasBaseImageInfo nasBaseImageInfo = new NasBaseImageInfo();
                        nasBaseImageInfo.setPath(screenShotInfo.getFilePath());
                        nasBaseImageInfo.setCreateTime(simpleDateFormat.format(screenShotInfo.getCreateTime()));
                        nasBaseImageInfo.setLatitude("");
                        // The device name comes from the first cached device whose serial equals
                        // the media's device id; with no match or no cache the name stays empty.
                        List<DeviceBean> deviceBeans = CateyeMediaManager.getInstance().getDeviceCache().getDevices();
                        String deviceName = "";
                        if (deviceBeans != null) {
                            for (DeviceBean deviceBean : deviceBeans) {
                                if (deviceBean.getDeviceSn() != null && screenShotInfo.getDeviceId() != null && deviceBean.getDeviceSn().equals(screenShotInfo.getDeviceId())) {
                                    deviceName = deviceBean.getDeviceName();
                                    break;
                                }
                            }
                        }
                        nasBaseImageInfo.setName(TextUtils.isEmpty(deviceName) ? "" : deviceName);
                        nasImageInfoList.add(nasBaseImageInfo);
                        mediaInfoList.add(screenShotInfo);
                    }
                }
            }

        }
    }

    /**
     * Nothing selected is a no-op, and more than 99 items is refused with a toast (100 is
     * rejected). Otherwise it enters download mode, starts the spinner, shows 0 progress and hands
     * the selection to MediaGallery.saveMediaList, whose callbacks update progress and leave
     * download mode.
     */
    public final void startDownload() {
        if (selectedMediaInfos.size() <= 0) {
            return;
        }
        if (selectedMediaInfos.size() > 99) {
            showToast(getString(R.string.hardware_hemu_screenshot_max_downloading));
            return;
        }
        // setDownloadMode clears the spinner's animation, so it must run before the new animation
        // starts.
        setDownloadMode(true);
        AnimationSet animationSet = new AnimationSet(true);
        // One full turn about the view centre every 800 ms, repeated forever; the interpolator on
        // the set shapes the speed within each turn.
        RotateAnimation objectAnimator = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        objectAnimator.setRepeatCount(RotateAnimation.INFINITE);
        objectAnimator.setStartOffset(0);
        objectAnimator.setDuration(800);
        animationSet.setInterpolator(new SegmentedInterpolator());
        animationSet.addAnimation(objectAnimator);
        downloadLoadingView.startAnimation(animationSet);
        updateDownloadProgress(0);
        MediaGallery.saveMediaList(getActivity(), selectedMediaInfos, new MediaGallery.SaveCallback() {
            @Override
            public void onProgress(int progress) {
                updateDownloadProgress(progress);
            }

            @Override
            public void onError(Throwable e) {
                // On failure download mode is left (spinner stopped, buttons restored) and a
                // cannot-save toast is shown; success only leaves download mode.
                setDownloading(false);
                showMsgToast(R.string.hardware_sd_can_not_save_picture);
            }

            @Override
            public void onSuccess() {
                setDownloading(false);
            }
        });

    }

    /**
     * True from startDownload until a save callback or the stop option in showDownloadingDialog
     * clears it; setEditable checks it.
     */
    public boolean downloading;

    /**
     * Dismissed by setDownloadMode if it is still showing when the save ends.
     */
    public Dialog progressDialog;

    public final void showDownloadingDialog() {
        // A bottom dialog offering cancel or stop; choosing stop disposes the running save, resets
        // the adapter's download state, clears the flag and leaves edit mode.
        progressDialog = CommonDialogs.createBottomChoiceDialog(getActivity(),
                getString(R.string.hardware_hemu_screenshot_downloading),
                getString(R.string.cancel),
                getString(R.string.hardware_hemu_screenshot_stop_downloading)
                , null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Does nothing if the save already finished and cleared the flag while the
                        // dialog was open.
                        if (downloading && adapter != null) {
                            MediaGallery.disposeSave();
                            adapter.setDownloadStatus(false);
                            downloading = false;
                            // The flag is cleared first so this call leaves edit mode instead of
                            // reopening the dialog.
                            setEditable(false);
                        }
                    }
                }, 1, true);
    }


    @Override
    public void setEditable(boolean editable) {
        // During a save every edit-mode change is diverted to the stop dialog and the selection is
        // kept.
        if (downloading) {
            showDownloadingDialog();
            return;
        }
        super.setEditable(editable);
        // Uses this.editable as set by the superclass rather than the argument.
        adapter.setEditStatus(this.editable);
        // Leaving edit mode empties both selection lists, so the next edit session starts with
        // nothing selected.
        if (!this.editable) {
            this.selectedPaths.clear();
            this.selectedMediaInfos.clear();
        }
        updateSelectionState(selectedPaths.size());
        controlView.setVisibility(this.editable ? View.VISIBLE : View.GONE);
    }

    public final void updateSendVideoState() {
        // Enabled only when exactly one item is selected and it is a video; one video plus one
        // picture gives videoCount 1 but size 2, so the row stays disabled.
        if (selectedMediaInfos == null || selectedMediaInfos.size() == 0) {
            sendVideoLayout.setAlpha(0.5f);
            sendVideoLayout.setEnabled(false);
            return;
        }
        int videoCount = 0;
        for (HmFishEyeMediaInfo info : selectedMediaInfos) {
            if (info.getMediaType() == 1) {
                videoCount++;
            }
        }
        if (videoCount == 1 && selectedMediaInfos.size() == 1) {
            sendVideoLayout.setAlpha(1.0f);
            sendVideoLayout.setEnabled(true);
        } else {
            sendVideoLayout.setAlpha(0.5f);
            sendVideoLayout.setEnabled(false);
        }


    }

    private List<HmFishEyeMediaInfo> getSelectedMediaInfos() {
        return selectedMediaInfos;
    }

    public final void showDeleteConfirm() {
        // The confirm text includes the selection count. On confirm each selected file is deleted,
        // and its media-store entry is removed when the delete succeeds or the file was already
        // missing; an existing file that fails to delete keeps its entry. The list is then
        // reloaded, the tab filter reapplied, and mediaListener told when this fragment is the
        // current tab.
        CommonDialogs.showBottomDialog(getActivity(), null,
                getString(R.string.cancel),
                getString(R.string.hardware_hemu_screenshot_delete_count, selectedPaths.size()), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CollectionUtils.isEmpty(getSelectedPaths())) {
                            for (String path : getSelectedPaths()) {
                                File file = new File(path);
                                // Non-files such as directories that exist are left, and so is
                                // their entry.
                                if ((file.exists() && file.isFile() && file.delete()) || !file.exists()) {
                                    CateyeMediaManager.getInstance().removeMedia(getActivity(), path);
                                }
                            }
                            updateDevice(deviceInfo);
                            if (showDownload) {
                                setTabType(getTabType());
                            }
                            if (mediaListener != null && mediaListener.getCurrentTab() == getTabIndex()) {
                                mediaListener.onDeleteDone();
                            }
                        }
                        // The media selection is cleared whether or not any paths were selected.
                        getSelectedMediaInfos().clear();
                    }
                }, 1);
    }


    @Override
    public String getTitle() {
        // Uses the application context from AppContextHolder rather than the fragment's own.
        Context ctx = AppContextHolder.getInstance().getContext();
        return ctx.getString(R.string.hardware_hemu_screenshot_all_local_screenshot_title);
    }

    /**
     * 分段插值器
     */
    public class SegmentedInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Three linear pieces meet at (0.3, 0.3) and (0.5, 0.7): identity up to 0.3, slope 2
            // up to 0.5, then slope 0.6 to 1.0. For example, 0.4 maps to 0.5 and 0.75 maps to
            // 0.85, so the spinner turns fastest in the middle part of each turn.
            if (input >= 0 && input <= 0.3) {
                return input;
            } else if (input > 0.3 && input <= 0.5) {
                return (float) ((input - 0.3) * 2 + 0.3);
            } else {
                return (float) ((input - 0.5) / (1 - 0.5) * 0.3 + 0.7);
            }
        }
    }

    public final void setupRecyclerView() {
        // The adapter starts with the dateInfoList of the first non-empty load; later loads pass
        // new groups through setScreenShotDateInfoList.
        adapter = new HmFishEyeMediaAdapter(getActivity(), dateInfoList);
        GroupedGridLayoutManager manager;
        ControlModel model = controlModel;
        // Two columns by default, three when the control model's isPortraitRatio property is "1".
        int span = 2;
        String portrait = model == null ? null : model.getProperty("isPortraitRatio");
        if (!TextUtils.isEmpty(portrait) && "1".equals(portrait)) {
            span = 3;
        }

        manager = new GroupedGridLayoutManager(getActivity(), span, adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Adds 1dp spacing between children.
        recyclerView.addItemDecoration(new GroupedChildSpaceItemDecoration(DensityUtil.dp2px(getActivity(), 1.0f)));

        stickyHeader.setSticky(true);
        // A header click checks or unchecks a whole date group: every item in it is added to or
        // removed from both selection lists without duplicates, then the count and the
        // header/child check marks are refreshed.
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                Object view = holder.itemView.getTag(R.id.tag_item_child_view);
                if (view != null && view instanceof CompoundButton) {
                    // The new state is read from the check view's tag rather than from isChecked.
                    boolean checked = (boolean) ((CompoundButton) view).getTag();

                    getAdapter().getScreenShotDateInfoList().get(groupPosition).setChecked(checked);
                    for (HmFishEyeMediaInfo screenShotInfo : getAdapter().getScreenShotDateInfoList().get(groupPosition).getLocalMediaInfoList()) {
                        List<String> paths = getSelectedPaths();
                        if (checked) {
                            if (paths != null && !getSelectedPaths().contains(screenShotInfo.getFilePath())) {
                                getSelectedPaths().add(screenShotInfo.getFilePath());
                            }

                            if (getSelectedMediaInfos() != null && !getSelectedMediaInfos().contains(screenShotInfo)) {
                                getSelectedMediaInfos().add(screenShotInfo);
                            }

                        } else {

                            if (paths != null && getSelectedPaths().contains(screenShotInfo.getFilePath())) {
                                getSelectedPaths().remove(screenShotInfo.getFilePath());
                            }
                            if (getSelectedMediaInfos() != null && getSelectedMediaInfos().contains(screenShotInfo)) {
                                getSelectedMediaInfos().remove(screenShotInfo);
                            }


                        }

                    }
                    setSelectedCount(getSelectedPaths().size());

                    getAdapter().setHeadAndChildCheckStatus(getSelectedPaths());

                }
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Outside edit mode a picture (type 0) opens the image browser over the whole
                // flattened list with from-type 105, handled in onActivityResult; any other type
                // plays the single file in the native video player, or shows a toast if the file
                // is gone.
                if (!editable) {
                    HmFishEyeMediaInfo info = (HmFishEyeMediaInfo) holder.itemView.getTag();
                    if (info.getMediaType() == 0) {
                        NasImageBrowserCommonActivity.startActivityForResult(getActivity(), deviceInfo.getId(), deviceInfo.getDeviceName(),
                                info.getFilePath(), getNasImageInfos(), true, 105);
                    } else {
                        Context context = AppContextHolder.getInstance().getContext();
                        File file = new File(info.getFilePath());
                        if (!file.exists()) {
                            ToastUtil2.showToastWithDuration(context, "该视频已经不存在", Toast.LENGTH_SHORT);
                            return;
                        }
                        ArrayList<MediaBean> medieList = new ArrayList<>();
                        // Wraps only the clicked video, with its id cast to int and type 1.
                        MediaBean mediaBean = new MediaBean((int) info.getId(), 1, info.getFilePath(), info.getCreateTime(), info.getThumbnailUrl(), 0, 0);
                        Logger2.tag("MediaDebug").log("getDuration " + info.getDuration());
                        medieList.add(mediaBean);
                        DeviceNativeVideoActivity.showActivity(getActivity(), medieList, deviceInfo.getId());
                    }
                } else {
                    // In edit mode a child holding a check view toggles its item in both lists;
                    // each group is then marked checked only if every item in it is selected, and
                    // a group with no items stays checked.
                    Object view = holder.itemView.getTag(R.id.tag_item_child_view);
                    if (view != null && view instanceof CompoundButton) {
                        HmFishEyeMediaInfo info = (HmFishEyeMediaInfo) holder.itemView.getTag();

                        if (getSelectedPaths() != null) {
                            if (getSelectedPaths().contains(info.getFilePath())) {
                                getSelectedPaths().remove(info.getFilePath());
                            } else {
                                getSelectedPaths().add(info.getFilePath());
                            }

                        }
                        if (getSelectedMediaInfos() != null) {
                            if (getSelectedMediaInfos().contains(info)) {
                                getSelectedMediaInfos().remove(info);
                            } else {
                                getSelectedMediaInfos().add(info);
                            }
                        }
                        for (HmFishEyeMediaDateInfo sheetInfo : getAdapter().getScreenShotDateInfoList()) {
                            sheetInfo.setChecked(true);
                            if (!CollectionUtils.isEmpty(sheetInfo.getLocalMediaInfoList())) {
                                for (HmFishEyeMediaInfo mediaInfo : sheetInfo.getLocalMediaInfoList()) {
                                    if (getSelectedPaths() != null) {
                                        if (!getSelectedPaths().contains(mediaInfo.getFilePath())) {
                                            sheetInfo.setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                        setSelectedCount(getSelectedPaths().size());
                        getAdapter().setHeadAndChildCheckStatus(getSelectedPaths());
                    } else {
                        // Without a tagged check view the tap is passed on to the row's checkbox
                        // as a simulated click.
                        CheckBox checkBox = (CheckBox) holder.get(R.id.cbCheck);
                        if (checkBox != null) {
                            checkBox.performClick();
                        }
                    }
                }
            }

            public boolean onChildLongClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Long presses are consumed without any action.
                return true;
            }
        });

    }

    public HmFishEyeMediaAdapter getAdapter() {
        return adapter;
    }

    public void setSelectedCount(int selectedCount) {
        // Goes straight to updateSelectionState, which also refreshes the send-video row.
        updateSelectionState(selectedCount);
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    private ArrayList<NasBaseImageInfo> getNasImageInfos() {
        return nasImageInfoList;
    }

    private void setDownloading(boolean downloading) {
        setDownloadMode(downloading);
    }

    /**
     * The one place that switches the download UI: it records the flag, stops the spinner in
     * either direction and tells the adapter the download state.
     */
    public final void setDownloadMode(boolean downloading) {
        this.downloading = downloading;
        downloadLoadingView.clearAnimation();
        adapter.setDownloadStatus(this.downloading);
        // While saving, the download button is swapped for the progress row, and send, share and
        // delete are disabled.
        downloadButton.setVisibility(this.downloading ? View.GONE : View.VISIBLE);
        downloadProgressLayout.setVisibility(!this.downloading ? View.GONE : View.VISIBLE);
        sendVideoLayout.setAlpha(!this.downloading ? 1.0f : 0.2f);
        sendVideoLayout.setEnabled(!this.downloading);
        ViewUtils.setViewEnabledWithAlpha(shareButton, !this.downloading);
        ViewUtils.setViewEnabledWithAlpha(deleteButton, !this.downloading);
        // Closes a stop dialog left open when the save ends or is stopped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
