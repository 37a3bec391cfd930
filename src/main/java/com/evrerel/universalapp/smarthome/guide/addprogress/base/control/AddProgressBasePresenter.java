/*
 * Drives an add-device flow: it keeps the device data set and guide model, and a map of progress
 * fragments keyed by progress type. It ends the flow through toSuccessPage or toFailedPage. Each
 * hands off to BindPopManager and then calls mView.onFinished(). Most lifecycle and fragment
 * callbacks are empty hooks; onFragmentBack is the exception. The inner NewDeviceCheckTask polls
 * the remote device list on AppExecutors threads until a device of an expected type appears that
 * was absent from its starting snapshot, then calls toSuccessPage. Failure details gather in a
 * lazily created FailedInfo that toFailedPage reads.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.control;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressRuntimeException;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 *  配网、绑定等流程展示和状态驱动
 */

public abstract class AddProgressBasePresenter
        implements IAddProgress.Presenter, IAddProgress.FragmentCallback {
    private static final Logger2 MY_LOGGER = Logger2.create(AddProgressBasePresenter.class.getSimpleName());
    /**
     * Set once by toSuccessPage and never cleared, so the success hand-off runs at most once per
     * presenter.
     */
    private boolean mIsSuccess;
    public IAddProgress.View mView;
    public int mDeviceTypeId;
    public String mDeviceTypeName;
    /**
     * Keyed by each fragment's getProgressType(); a second fragment with the same type replaces
     * the first.
     */
    public Map<String, IAddProgressFragment> mProgressFragments;
    public GuideModel mGuideModel;
    /**
     * Created on first use by getFailedInfo(); the error setters below write into it and
     * toFailedPage reads it.
     */
    private FailedInfo mFailedInfo;
    public AddDeviceDataSet mDataSet;
    /**
     * Filled either through setDeviceId or by the polling task when it finds a new device;
     * toSuccessPage passes it to bindExistingDevice.
     */
    public String mDeviceId;
    /**
     * Empty until setDeviceMac is called; toFailedPage passes it to showAddDevicePop.
     */
    public String  deviceMac="";
    public CameraInfo cameraInfo=null;

    /**
     * dataSet must be non-null, since its getters are called straight away; the guide model check
     * runs after every field is assigned and throws AddProgressRuntimeException when
     * dataSet.guideModel is null.
     */
    public AddProgressBasePresenter(IAddProgress.View mView, AddDeviceDataSet dataSet) {
        this.mView = mView;
        mDataSet = dataSet;
        this.mDeviceTypeId = dataSet.getDeviceTypeId();
        this.mDeviceTypeName = dataSet.getDeviceTypeName();
        mGuideModel = dataSet.guideModel;
        mIsSuccess = false;
        mProgressFragments = new HashMap<>();
        if (mGuideModel == null) {
            throw new AddProgressRuntimeException("mGuideModel should not be null.");
        }
    }

    public void addFragment(IAddProgressFragment fragment) {
        mProgressFragments.put(fragment.getProgressType(), fragment);
    }

    /**
     * Returns null when no fragment was registered for the type.
     */
    public IAddProgressFragment getProgress(String progressType) {
        return mProgressFragments.get(progressType);
    }

    @Override
    public void activityOnStart() {
    }

    @Override
    public void activityOnStop() {
    }

    @Override
    public void activityOnDestroy() {

    }

    @Override
    public void fragmentOnStart(String progressType) {

    }

    @Override
    public void fragmentOnStop(String progressType) {

    }

    @Override
    public void fragmentOnDetach(String progressType) {

    }

    @Override
    public void onFragmentInitData(String progressType, Object... objects) {

    }

    @Override
    public void onFragmentChanged(String progressType, String actionName, Object... objects) {

    }

    @Override
    public void processOnActivityResult(int requestCode, int resultCode, Intent extras) {

    }


    @Override
    public void onFragmentUIClicked(String progressType, int resId, Object... objects) {

    }

    /**
     * Back navigation from any fragment is handed straight to the view.
     */
    @Override
    public void onFragmentBack(String progressType, Object... objects) {
        mView.onBackPressed();
    }

    /**
     * Linear scan that returns the first page whose type matches, or null when there is no model,
     * no page list or no match; pageType must not be null because equals is called on it.
     */
    public GuidePage findGuidePageByPageType(@NonNull String pageType) {
        if (mGuideModel == null || mGuideModel.getPageList() == null) {
            return null;
        }

        for (GuidePage guidePage : mGuideModel.getPageList()) {
            if (pageType.equals(guidePage.getPageType())) {
                return guidePage;
            }
        }

        return null;
    }

    public void showToast(String text) {
        if (mView != null) {
            mView.showToast(text);
        }
    }

    public void showToast(int resId) {
        if (mView != null) {
            mView.showToast(resId);
        }
    }

    /**
     * Falls back to an empty string when the view or its context is missing, instead of throwing.
     */
    public String getString(int resId) {
        if (mView != null && mView.getContext() != null) {
            return mView.getContext().getString(resId);
        }
        return "";
    }

    /**
     * 检查新设备绑定
     */
    public class NewDeviceCheckTask {
        /**
         * In seconds; start() uses it as the initial delay and poll spacing, and subtracts two
         * intervals from the overall limit.
         */
        private int checkInterval = 5;//定时结果查询间隔
        private long startTime;//开始绑定时间
        private int timeLimit;//查询总超时时间
        private long intervalMillis;
        private long totalTimeLimitMillis;
        /**
         * volatile because stop() writes it on the caller's thread while executor threads read it.
         */
        private volatile boolean isCancelled;
        private volatile long lastTime;
        /**
         * Changed by every start(); a response carrying an older id compares unequal and is
         * dropped, so a restarted task ignores late replies from the previous run.
         */
        private volatile String currentUUID;
        /**
         * Holds List.toString() output, for example "[d1, d2]"; isExistedDevice relies on that
         * exact format.
         */
        private String mExistedDeviceIds;
        private String[] mExpectedDeviceTypeIds;

        public NewDeviceCheckTask(String expectedDeviceTypeId) {
            this(new String[]{expectedDeviceTypeId});
        }

        public NewDeviceCheckTask(String[] expectedDeviceTypeIds) {
            mExpectedDeviceTypeIds = expectedDeviceTypeIds;
        }

        private boolean isExistedDevice(String deviceId) {
            // Strips the brackets and splits on ", ", so "[d1, d2]" becomes {"d1", "d2"};
            // mExistedDeviceIds must have been set by reset() first, or this throws.
            String ids = mExistedDeviceIds.substring(1, mExistedDeviceIds.length() - 1);
            for (String id : ids.split(", ")) {
                if (id.equals(deviceId)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Takes the snapshot of already bound main devices whose type id, as a string, equals any
         * expected type id; devices found later are judged against it.
         */
        public void reset() {
            isCancelled = false;
            startTime = 0;
            lastTime = 0;
            currentUUID = "";
            List<String> list = new ArrayList<>();
            List<SmartHomeDevice> smartHomeDevices = SmartHomeDeviceManager.getInstance().getMainDevices();
            for (SmartHomeDevice device : smartHomeDevices) {

                String deviceTypeId = String.valueOf(device.getDeviceTypeId());
                for (String expectedDeviceTypeId : mExpectedDeviceTypeIds) {
                    if (deviceTypeId.equals(expectedDeviceTypeId)) {
                        list.add(device.getId());
                        break;
                    }
                }

            }
            mExistedDeviceIds = list.toString();
            AddProgressBasePresenter.MY_LOGGER.log("existed devices: " + mExistedDeviceIds);
        }

        /**
         * timeLimit is in seconds; with 60 the interval is 5000 ms and the limit becomes 60 - 10 =
         * 50 s, so totalTimeLimitMillis is 50000. Returns the new run id.
         */
        public String start(int timeLimit) {
            reset();
            intervalMillis = checkInterval * 1000;
            this.timeLimit = timeLimit - (checkInterval * 2);
            totalTimeLimitMillis = this.timeLimit * 1000;
            currentUUID = UUID.randomUUID().toString();

            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    AddProgressBasePresenter.MY_LOGGER.log("开始轮询检查新设备绑定" + currentUUID);

                    // The first request waits one interval, and startTime is only set afterwards,
                    // so the limit counts from the first request.
                    SystemClock.sleep(intervalMillis);
                    startTime = System.currentTimeMillis();
                    lastTime = startTime;
                    request(currentUUID);
                }
            });
            return currentUUID;
        }

        /**
         * Only raises the flag; a request already in flight still completes, and its callback sees
         * the flag and stops.
         */
        public void stop() {
            AddProgressBasePresenter.MY_LOGGER.log("取消轮询检查新设备绑定");
            isCancelled = true;
        }

        private void request(final String uuid) {
            if (isCancelled) {
                return;
            }

            AddProgressBasePresenter.MY_LOGGER.log("轮询检查：请求接口(" + uuid + ")");
            SmartHomeDeviceManager.getInstance().fetchRemoteDeviceList(new SmartHomePublicListener() {
                @Override
                public void onGetDeviceList(final List<SmartHomeDevice> list) {
                    AppExecutors.execute(new Runnable() {
                        @Override
                        public void run() {
                            AddProgressBasePresenter.MY_LOGGER.log("轮询检查：收到接口返回(" + uuid + ")");
                            // Checked again because stop() or a new start() may have run while the
                            // fetch was pending.
                            if (!uuid.equals(currentUUID) || isCancelled) {
                                AddProgressBasePresenter.MY_LOGGER.log("轮询检查：当前任务已取消(" + uuid + ")");
                                return;
                            }

                            if (list != null) {
                                for (SmartHomeDevice device : list) {
                                    for (String expectedDeviceTypeId : mExpectedDeviceTypeIds) {
                                        if (String.valueOf(device.getDeviceTypeId()).equals(expectedDeviceTypeId)) {
                                            // A device counts as new if its id is not among the
                                            // ids of the snapshot taken in reset(), or if the
                                            // device itself reports isNewDevice().
                                            if (!isExistedDevice(device.getId()) || device.isNewDevice()) {
                                                mDeviceId = device.getId();
                                                // Rechecked just before committing, so a run
                                                // cancelled mid-loop does not reach toSuccessPage.
                                                if (!uuid.equals(currentUUID) || isCancelled) {
                                                    AddProgressBasePresenter.MY_LOGGER.log("轮询检查：当前任务已取消(" + uuid + ")");
                                                    return;
                                                }

                                                AddProgressBasePresenter.MY_LOGGER.log("轮询检查：查询到新设备绑定(" + mDeviceId + ")");
                                                // Marks the run finished so no further poll is
                                                // scheduled; toSuccessPage has its own guard as
                                                // well.
                                                isCancelled = true;
                                                toSuccessPage();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            if (!uuid.equals(currentUUID) || isCancelled) {
                                AddProgressBasePresenter.MY_LOGGER.log("轮询检查：当前任务已取消(" + uuid + ")");
                                return;
                            }

                            long curTime = System.currentTimeMillis();
                            // Stops when the next poll would end past the limit: with startTime 0,
                            // curTime 46000 and a 5000 ms interval, 51000 >= 50000, so polling
                            // ends here without calling toFailedPage.
                            if ((curTime + intervalMillis - startTime) >= totalTimeLimitMillis) {
                                return;
                            }

                            // Keeps polls at least one interval apart: lastTime 10000 and curTime
                            // 12000 give a sleep of 3000 ms.
                            if ((curTime - lastTime) < intervalMillis) {
                                SystemClock.sleep((lastTime - curTime) + intervalMillis);
                            }

                            lastTime = System.currentTimeMillis();
                            if (uuid.equals(currentUUID) && !isCancelled) {
                                // Each poll starts the next from an executor thread, so polling
                                // continues as a chain of callbacks rather than a loop.
                                request(uuid);
                                return;
                            }
                            AddProgressBasePresenter.MY_LOGGER.log("轮询检查：当前任务已取消");
                        }
                    });
                }
            }, checkInterval - 1);
        }
    }

    /**
     * synchronized together with mIsSuccess, so concurrent finds from polling threads bind the
     * device and finish the view only once.
     */
    public synchronized void toSuccessPage() {
        if (mIsSuccess) {
            return;
        }
        mIsSuccess = true;
        BindPopManager.getInstance().bindExistingDevice(mView.getContext(), mDeviceId, mDeviceTypeId, mDeviceTypeName, null);
        mView.onFinished();
    }
    public void setDeviceId( String deviceId ){
        this.mDeviceId=deviceId;
    }

    public void setDeviceMac( String  deviceMac ){
        this.deviceMac=deviceMac;
    }

    /**
     * Lazily creates the shared record, so the setters and toFailedPage all work on the same
     * instance.
     */
    public FailedInfo getFailedInfo() {
        if (mFailedInfo == null) {
            mFailedInfo = new FailedInfo();
        }
        return mFailedInfo;
    }

    public void setConnectFailedTyped(int errorCode) {
        getFailedInfo().failedType = errorCode;
    }

    public void setErrorText(String info) {
        getFailedInfo().failedDesc = info;
    }

    public void setErrorTextForLog(String info) {
        getFailedInfo().failedDescForLog = info;
    }

    public void setIsAddTrace(boolean b) {
        getFailedInfo().isAddTrace = b;
    }

    /**
     * Reads the current FailedInfo, using the log description with its fallback, opens the failure
     * pop-up with the stored MAC, then finishes the view; unlike toSuccessPage it has no run-once
     * guard.
     */
    public void toFailedPage() {
        BindPopManager.getInstance().showAddDevicePop(mView.getContext(), mDataSet, getFailedInfo().failedType, getFailedInfo().failedDesc,
                getFailedInfo().getFailedDescForLog(), getFailedInfo().isAddTrace,deviceMac);
        mView.onFinished();
    }

    /**
     * Mutable record of why adding failed; the shorter constructors chain down to the
     * four-argument one, so the no-argument form gives type 0, empty texts and isAddTrace true.
     */
    public class FailedInfo {
        public int failedType;
        public String failedDesc;
        public String failedDescForLog;
        public boolean isAddTrace;

        public FailedInfo() {
            this(0, "");
        }

        public FailedInfo(int failedType, String failedDesc) {
            this(failedType, failedDesc, failedDesc);
        }

        public FailedInfo(int failedType, String failedDesc, String failedDescForLog) {
            this(failedType, failedDesc, failedDescForLog, true);
        }

        public FailedInfo(int failedType, String failedDesc, String failedDescForLog, boolean isAddTrace) {
            this.failedType = failedType;
            this.failedDesc = failedDesc;
            this.failedDescForLog = failedDescForLog;
            this.isAddTrace = isAddTrace;
        }

        /**
         * Falls back to failedDesc when the log text is null or empty.
         */
        public String getFailedDescForLog() {
            if (TextUtils.isEmpty(failedDescForLog)) {
                return failedDesc;
            }
            return failedDescForLog;
        }

        /**
         * Unlike the no-argument constructor, this leaves isAddTrace false.
         */
        public void reset() {
            failedType = 0;
            failedDesc = "";
            failedDescForLog = "";
            isAddTrace = false;
        }
    }
}
