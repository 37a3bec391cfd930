/*
 * Runs device discovery for callers. startSearch gives each ScanTask a random task id and an entry
 * in the shared task and result maps. It then starts the Wi-Fi (bit 1), wired (bit 2) and
 * Bluetooth (bit 4) scan loops that the task's search type asks for and that are not already
 * running. The loops run on AppExecutors threads; each device they find goes through
 * deliverDevice, which hands it to each matching task's onScanning at most once while it stays in
 * that task's results, and each finished batch goes through filterResults, which drops devices no
 * longer seen and calls onResult(false, ...). stopSearch, called by the caller or by the task's
 * countdown, removes the task, reports onResult(true, ...) and clears the continue flags that no
 * remaining task still needs, so those loops end on their next pass.
 */
package com.evrerel.universalapp.smarthome.guide.discoverdevice;

import android.net.wifi.ScanResult;
import android.os.Looper;
import android.os.SystemClock;

import com.evrerel.universalapp.smarthome.ble.protocol.BleFrameUtils;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkManager;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkDeviceParser;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 设备扫描管理类
 */
public class DeviceDiscoverer {

    // 单例实现: 双重锁定
    public static volatile DeviceDiscoverer instance;
    /**
     * Double-checked locking; because the field is volatile, a thread that sees it non-null also
     * sees a fully constructed object.
     */
    public static DeviceDiscoverer getInstance() {
        if (instance == null) {
            synchronized (DeviceDiscoverer.class) {
                if (instance == null) {
                    instance = new DeviceDiscoverer();
                }
            }
        }
        return instance;
    }

    public static final Logger2 LOG = Logger2.getLogger(DeviceDiscoverer.class.getSimpleName());

    /**
     * 设备扫描任务对象
     */
    public static abstract class ScanTask {
        /**
         * Bitmask of transports: 1 Wi-Fi, 2 wired, 4 Bluetooth, and bits may be combined, e.g. 5
         * asks for Wi-Fi and Bluetooth.
         */
        private int mSearchType;
        /**
         * Milliseconds before stopSearch is called for this task; -14 means no countdown. The
         * countdown steps down by 1000 per second, so 2500 gives three one-second waits (at 2500,
         * 1500 and 500); zero or any other non-positive value calls stopSearch at once on the
         * executor thread.
         */
        private int mTimeLimit;
        /**
         * Chooses the filter in deliverDevice: false checks the device category against
         * DeviceTypeCache, true asks isSpecifiedDevice instead.
         */
        private boolean mIsSpecified;

        public ScanTask(int searchType, int timeLimit) {
            this(searchType, timeLimit, false);
        }

        public ScanTask(int searchType, int timeLimit, boolean isSpecified) {
            mSearchType = searchType;
            mTimeLimit = timeLimit;
            mIsSpecified = isSpecified;
        }

        public final int getSearchType() {
            return mSearchType;
        }

        public final int getTimeLimit() {
            return mTimeLimit;
        }

        public final boolean isSpecified() {
            return mIsSpecified;
        }

        /**
         * 返回和当前任务关联的设备结果:
         * <ul>
         *     <li>即设备扫描任务的返回结果都是经过该函数检验后返回的</li>
         *     <li>该函数只在当前任务中有指定设备类型的情况下才会回调</li>
         *     <li>默认返回true</li>
         * </ul>
         * @param deviceTypeId 设备类型ID
         * @return True则当前任务关联该设备并且返回给用户
         */
        public boolean isSpecifiedDevice(String deviceTypeId) {
            // Default accepts every type id; a task overrides this to restrict the devices it is
            // given.
            return true;
        }

        /**
         * 返回和当前任务关联的【V2】蓝牙设备结果:
         * <ul>
         *     <li>默认实现为对于设备注册状态值的校验。</li>
         * </ul>
         * @return True则当前任务关联该设备并且返回给用户
         */
        public boolean v2BleDeviceRule(BleDevice bleDevice) {
            // Accepts a device only when its register status equals 1; deliverDevice consults this
            // only for Bluetooth devices whose version is "v2".
            return 1 == BleFrameUtils.getRegisterStatus(bleDevice);
        }

        /**
         * 处理设备结果，参数为设备扫描任务中得到的设备类型:
         * <code>{@link IotDevice}</code>
         * @param device 设备结果
         */
        public void onScanning(IotDevice device) {}

        /**
         * 对于已经通过onScanning()返回给调用方的设备类型, 如果将其从设备列表中删除,
         * <font color="#990000">则在结果列表onResult(boolean, List<IotDevice>)中
         * 也将不再包含该设备.</font>
         * @param device 设备结果
         */
        public void onScanningRemove(IotDevice device) {}

        /**
         * 处理扫描到的所有设备结果
         */
        public void onResult(boolean isCanceled, List<IotDevice> results) {}

    }

    /**
     * Guards searchTasks and searchResults, and task callbacks in deliverDevice, filterResults and
     * stopSearch run while it is held. Being reentrant, the thread that already holds it can lock
     * it again.
     */
    public ReentrantLock lock;

    // 持续扫描wifi/有线/蓝牙设备标志, 收到任务为true, 收到结束扫描为false
    public boolean continueWifi = false
            , continueWired = false
            , continueBluetooth = false;
    // 记录当前扫描状态，true为正在扫描
    public boolean wifiScanning = false
            , wiredScanning = false
            , bluetoothScanning = false;

    // 针对同一任务ID, 将设备扫描任务送入其中
    public Map<String, ScanTask> searchTasks;

    // 针对每个设备扫描任务, 保存一份最终返回给用户的设备结果列表的引用, <taskId, list>
    public Map<String, List<IotDevice>> searchResults;

    // 上次启动wifi扫描的时间
    public long lastScanTime;

    // 有线设备扫描管理类
    public AndlinkManager manager;

    /**
     * 发送指定指令扫描设备，指定类型在<code>searchType</code>中设置，
     * 目前仅实现了Wifi、有线以及蓝牙设备。
     *
     * @param task 设备扫描任务
     * @return 返回该次任务ID
     */
    public String startSearch(final ScanTask task) {
        // The random UUID is the key into both maps and the handle the caller later passes to
        // stopSearch and getResults.
        final String taskId = UUID.randomUUID().toString();
        LOG.log("收到扫描请求: " + taskId);
        // The task and its empty result list are registered before any scan starts, so a device
        // found right away already has a task to reach.
        getLock().lock();
        try {
            getSearchTasks().put(taskId, task);
            getSearchResults().put(taskId, new ArrayList<IotDevice>());
        } finally {
            getLock().unlock();
        }

        // Each transport bit is handled separately. The continue flag is set even when that loop
        // is already running, so a loop close to ending sees it and keeps scanning.
        int searchType = task.getSearchType();
        if ((searchType & 1) == 1) {
            LOG.log("设置继续扫描wifi设备");
            continueWifi = true;
            if (!wifiScanning) {
                startWifiScan();
            } else {
                LOG.log("正在扫描wifi设备，无需重复启动");
            }
        }
        if ((searchType & 2) == 2) {
            LOG.log("设置继续扫描有线设备");
            continueWired = true;
            if (!wiredScanning) {
                startWiredScan();
            } else {
                LOG.log("正在扫描有线设备，无需重复启动");
            }
        }
        if ((searchType & 4) == 4) {
            LOG.log("设置继续扫描蓝牙设备");
            continueBluetooth = true;
            if (!bluetoothScanning) {
                startBluetoothScan();
            } else {
                LOG.log("正在扫描蓝牙设备，无需重复启动");
            }
        }

        final int timeLimit = task.getTimeLimit();
        // With -14 the task stays registered until stopSearch is called for it.
        if (timeLimit != -14) {
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    LOG.log("扫描设备-新倒计时任务: " + taskId + " # " + timeLimit);
                    // Checks once a second whether the task still exists and leaves early if it
                    // was stopped; stopSearch is still called afterwards and only logs when the
                    // task is gone. With 3000 the waits happen at 3000, 2000 and 1000, about three
                    // seconds in all.
                    for (int i = timeLimit; i > 0; i -= 1000) {
                        SystemClock.sleep(1000);
                        getLock().lock();
                        try {
                            if (!getSearchTasks().containsKey(taskId)) {
                                LOG.log("扫描设备-已没有相关任务，取消倒计时：" + taskId);
                                break;
                            }
                        } finally {
                            getLock().unlock();
                        }
                    }
                    LOG.log("扫描设备-倒计时任务结束: " + taskId);
                    stopSearch(taskId);
                }
            });
        }

        return taskId;
    }

    /**
     * 将扫描到的设备和当前扫描任务进行匹配：
     * {@link ScanTask}
     */
    public final void filterResults(int type, List<IotDevice> devices) {
        // For each task whose search type includes the batch type, reconciles its result list with
        // the new batch. Devices of that type no longer present are removed and reported with
        // onScanningRemove, and onResult(false, devices) then receives the whole batch. Example:
        // results hold Bluetooth A and B and the batch is B, C; A is removed and reported, B
        // stays, and onResult gets [B, C]. C is not added here; devices enter the list through
        // deliverDevice.
        getLock().lock();
        try {
            if (getSearchTasks().size() > 0) {
                // tasks for each
                String tmpId;
                int searchType;
                ScanTask tmpTask;
                List<IotDevice> tmpList;
                Iterator<Map.Entry<String, ScanTask>> it
                        = getSearchTasks().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ScanTask> entry = it.next();
                    tmpId = entry.getKey();
                    tmpTask = entry.getValue();
                    // 过滤任务
                    searchType = tmpTask.getSearchType();
                    // Bit test, e.g. a task of type 5 matches a Wi-Fi batch because 5 & 1 == 1,
                    // while a task of type 2 does not.
                    if ((searchType & type) == type) {
                        tmpList = getSearchResults().get(tmpId);
                        // A task that has no result list is skipped.
                        if (tmpList == null) {
                            continue;
                        }
                        // tmpList中对于新设备而言删除对应该类型旧的设备
                        List<IotDevice> newList = new ArrayList<>(devices);
                        // Walks backwards so that removing by index does not shift entries still
                        // to be visited.
                        for (int i = tmpList.size() - 1; i >= 0; i--) {
                            IotDevice device = tmpList.get(i);
                            // Only devices of the batch's transport are reconciled; entries from
                            // other transports are left alone.
                            if (type == device.getIotType()) {
                                //  新设备列表删除重复的设备
                                boolean isDelete = false;
                                for (IotDevice newDevice : newList) {
                                    // Matching relies on IotDevice.equals.
                                    if (newDevice.equals(device)) {
                                        isDelete = true;
                                        break;
                                    }
                                }
                                if (isDelete) {
                                    // Drops one matching entry from the local copy of the batch.
                                    newList.remove(device);
                                    continue;
                                }
                                LOG.log("移除旧设备：" + device.toString());
                                LOG.log("返回并从任务结果集移除: " + entry.getKey());
                                tmpList.remove(i);
                                tmpTask.onScanningRemove(device);
                            }
                        }
                        // 将新设备列表返回到用户界面
                        tmpTask.onResult(false, devices);
                    }
                }
            }
        } finally {
            getLock().unlock();
        }
    }

    /**
     * 设备分发的匹配：
     * <ol>
     *      <li>扫描到的设备是否命中当前扫描任务</li>
     *      <li>是否已经进入到设备扫描结果</li>
     * </ol>
     */
    public final void deliverDevice(IotDevice device) {
        // Hands a single device to every task that wants it. The loop runs over a copy of the task
        // map, so a callback that changes the map on this thread does not disturb the iteration.
        getLock().lock();
        try {
            if (getSearchTasks().size() > 0) {

                int deviceType = device.getIotType();
                // tasks for each
                ScanTask tmpTask;
                Map<String, ScanTask> searchTasksCopy = new HashMap<>(getSearchTasks());
                final Iterator<Map.Entry<String, ScanTask>> it = searchTasksCopy.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ScanTask> entry = it.next();
                    tmpTask = entry.getValue();
                    // 匹配任务类型是否命中当前扫描的设备类型
                    if ((tmpTask.getSearchType() & deviceType) != deviceType) {
                        continue;
                    }
                    // A Bluetooth device carries an IotDevice.BluetoothDevice; only those
                    // reporting version "v2" must also pass the task's v2BleDeviceRule.
                    if (deviceType == 4) {
                        final IotDevice.BluetoothDevice bluetoothDevice =
                                ((IotDevice.BluetoothDevice) device.getIotObject());
                        if ("v2".equals(bluetoothDevice.getCmriBleVersion())) {
                            if (!tmpTask.v2BleDeviceRule(bluetoothDevice.getBleDevice())) {
                                continue;
                            }
                        }
                    }
                    // Non-specified tasks accept only supported categories. The type id is parsed
                    // with Integer.valueOf, so a null or non-numeric id throws and the device is
                    // rejected.
                    if (!tmpTask.isSpecified()) {
                        // 校验category是否是当前支持的
                        boolean isSupported;
                        try {
                            isSupported = DeviceTypeCache.getInstance().isSupportedCategory(Integer.valueOf(device.getDeviceTypeId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            isSupported = false;
                        }

                        if (!isSupported) {
                            continue;
                        }

                    } else {

                        // 指定任务扫描到指定类型设备时不需要再进行deviceTypeId批次的过滤
                        if (!tmpTask.isSpecifiedDevice(device.getDeviceTypeId())) {
                            continue;
                        }

                    }

                    // Creates the list if it is missing, so delivery still records the device.
                    List<IotDevice> tmpDevices = getSearchResults().get(entry.getKey());
                    if (tmpDevices == null) {
                        tmpDevices = new ArrayList<>();
                        getSearchResults().put(entry.getKey(), tmpDevices);
                    }

                    // 直接分发未在当前设备列表的设备
                    boolean isDelivered = false;
                    // A device already in the task's results is not delivered again; one removed
                    // by filterResults is delivered afresh the next time it is seen.
                    for (IotDevice tmpDev : tmpDevices) {
                        if (device.equals(tmpDev)) {
                            isDelivered = true;
                            break;
                        }
                    }
                    if (isDelivered) {
                        continue;
                    }

                    LOG.log("扫描到新设备: " + device.toString());
                    LOG.log("返回并添加到任务结果集: " + entry.getKey());
                    // Recording the device before calling onScanning is what stops repeat delivery
                    // of it.
                    tmpDevices.add(device);
                    tmpTask.onScanning(device);
                }
            }
        } finally {
            getLock().unlock();
        }
    }

    /**
     * 发送结束扫描指令:
     * <ul>
     *     <li>将任务从搜索队列中移除</li>
     *     <li>设置是否继续扫描的标志位</li>
     * </ul>
     */
    public void stopSearch(String taskId) {
        // Removes the task and reports onResult(true, ...) with its final list, or an empty list
        // when none is stored. It then works out which transports no longer need scanning: the
        // stopped task's own bits if no task remains, otherwise every bit no remaining task uses.
        getLock().lock();
        try {
            LOG.log("收到结束扫描请求: " + taskId);
            ScanTask task = getSearchTasks().remove(taskId);
            if (task != null) {
                // 回调onResult(true, 当前结果列表)
                List<IotDevice> currResults = getSearchResults().remove(taskId);
                if (currResults == null) {
                    currResults = new ArrayList<>();
                }
                task.onResult(true, currResults);

                int stopSearchType = task.getSearchType();
                // With tasks left, the union of their bits is XORed with 7 to give the unused
                // bits.
                if (getSearchTasks().size() != 0) {
                    int curSearchType = 0;
                    // 记录当前客户端的搜索位
                    for (Map.Entry<String, ScanTask> entry : getSearchTasks().entrySet()) {
                        curSearchType |= entry.getValue().getSearchType();
                    }
                    // Example: remaining tasks use 1 and 4, so the union is 5 and 5 ^ 7 = 2; only
                    // continueWired is cleared.
                    stopSearchType = curSearchType ^ 7;
                }
                if ((stopSearchType & 1) == 1) {
                    LOG.log("取消继续扫描wifi设备");
                    continueWifi = false;
                }
                if ((stopSearchType & 2) == 2) {
                    LOG.log("取消继续扫描有线设备");
                    continueWired = false;
                }
                if ((stopSearchType & 4) == 4) {
                    LOG.log("取消继续扫描蓝牙设备");
                    continueBluetooth = false;
                }
            } else {
                // Happens when the countdown fires after an explicit stop, or for an unknown id.
                LOG.log("不存在扫描设备相关任务: " + taskId);
            }
        } finally {
            getLock().unlock();
        }
    }

    /**
     * 有线设备扫描管理类<code>AndlinkManager</code>
     */
    public final AndlinkManager getManager() {
        // Created lazily; the wired loop reaches the search client through it.
        if (manager == null) {
            manager = new AndlinkManager();
        }
        return manager;
    }

    /**
     * 获取该任务当前返回的进行扫描的设备列表
     */
    public List<IotDevice> getResults(String taskId) {
        // Returns a copy taken under the lock, so later changes do not affect the caller's list.
        // The list is empty for an unknown or stopped task.
        List<IotDevice> devices = new ArrayList<>();
        getLock().lock();
        try {
            if (getSearchResults().containsKey(taskId)) {
                devices.addAll(getSearchResults().get(taskId));
            }
        } finally {
            getLock().unlock();
        }
        return devices;
    }

    public final Map<String, ScanTask> getSearchTasks() {
        if (searchTasks == null) {
            searchTasks = new HashMap<>();
        }
        return searchTasks;
    }

    /**
     * Created lazily as a fair lock, so waiting threads acquire it in arrival order.
     */
    public final ReentrantLock getLock() {
        if (lock == null) {
            lock = new ReentrantLock(true);
        }
        return lock;
    }

    public final Map<String, List<IotDevice>> getSearchResults() {
        if (searchResults == null) {
            searchResults = new HashMap<>();
        }
        return searchResults;
    }

    /**
     * 开启新的wifi扫描任务，为了直接获得wifi列表，将相关逻辑写在内部：
     * <ul>
     *     <li>wifi扫描在单独的线程中完成</li>
     *     <li>如果扫描结果不为null则筛选结果并分发</li>
     *     <li>如果标志位continueWifi为false则退出扫描</li>
     *     <li>两次扫描间隔不足1秒则延迟启动下一次扫描</li>
     * </ul>
     */
    public final void startWifiScan() {

        // Marks Wi-Fi scanning before submitting the job, so a second startSearch does not start a
        // second loop.
        LOG.log("启动扫描wifi设备");
        wifiScanning = true;
        AppExecutors.execute(
                new Runnable() {
                    @Override
                    public void run() {

                        wifiScanning = true;
                        // Start time of this scan, used below to space scans at least 1000 ms
                        // apart.
                        lastScanTime = Calendar.getInstance().getTimeInMillis();
                        WifiUtilForDeviceScanner.getInstance().startScan(
                                new WifiUtilForDeviceScanner.ScanCallback() {
                                    @Override
                                    public void onResult(List<ScanResult> results) {

                                        // 筛选结果
                                        if (results != null && results.size() > 0) {
                                            // Each result's SSID, with quotes removed, and its
                                            // BSSID are parsed into a device. Non-null devices are
                                            // delivered one by one and then reconciled as a type-1
                                            // batch. A null or empty result skips filtering, so
                                            // earlier devices are not removed.
                                            IotDevice iot;
                                            List<IotDevice> tmpDevices = new ArrayList<>();
                                            for (ScanResult r : results) {
                                                iot = AndlinkDeviceParser
                                                        .parseQlinkDevice(r.SSID.replace("\"", ""), r.BSSID);
                                                if (iot != null) {
                                                    deliverDevice(iot);
                                                    tmpDevices.add(iot);
                                                }
                                            }
                                            filterResults(1, tmpDevices);
                                        }

                                        // 是否继续扫描
                                        wifiScanning = false;
                                        // The loop goes on by issuing the next scan with this same
                                        // callback for as long as continueWifi is set.
                                        if (continueWifi) {
                                            wifiScanning = true;

                                            // 判断是否需要延迟
                                            long now = Calendar.getInstance().getTimeInMillis();
                                            // Throttles repeat scans. Example: the last scan
                                            // started at 1000 and now is 1400, so it sleeps 600
                                            // ms. The sleep blocks the thread that delivered the
                                            // callback.
                                            if (now - lastScanTime < 1000) {
                                                long delay = lastScanTime + 1000 - now;
                                                LOG.log("扫描速度过快，稍后(" + delay + "ms)再启动下一次扫描");
                                                SystemClock.sleep(delay);
                                            }
                                            LOG.log("继续扫描wifi设备");
                                            // 记录上次扫描的时间，准备下次扫描
                                            lastScanTime = Calendar.getInstance().getTimeInMillis();
                                            WifiUtilForDeviceScanner.getInstance().startScan(this);
                                        } else {
                                            LOG.log("结束扫描wifi设备");
                                            // Unregisters the receiver and drops the callback,
                                            // ending the loop.
                                            WifiUtilForDeviceScanner.getInstance().stopScan();
                                        }
                                    }
                                }
                        );
                    }
                });
    }

    /**
     * 调用<code>BluetoothUtil</code>的扫描接口，重复持续扫描：
     * <ul>
     *     <li>开启异步任务进行蓝牙扫描</li>
     *     <li>蓝牙扫描的返回结果都经过filterResults()筛选后送到界面</li>
     *     <li>如果蓝牙扫描失败，则1s后重试</li>
     *     <li>如果标志位continueBluetooth为false则退出扫描</li>
     * </ul>
     */
    public final void startBluetoothScan() {

        // Marks Bluetooth scanning before submitting the job. The listener restarts scanning after
        // each onResult and, after a one-second wait, after each failure, as long as
        // continueBluetooth is set.
        LOG.log("启动扫描蓝牙设备");
        bluetoothScanning = true;
        AppExecutors.execute(
                new Runnable() {
                    @Override
                    public void run() {

                        bluetoothScanning = true;
                        BluetoothUtil.getInstance().scanIotDevices(
                                new ScanIotDevicesListener() {

                                    @Override
                                    public void onFailed(String msg) {
                                        LOG.log("扫描蓝牙设备发生错误：" + msg);
                                        bluetoothScanning = false;
                                        if (continueBluetooth) {
                                            bluetoothScanning = true;
                                            LOG.log("1s后重试扫描蓝牙设备");
                                            // On the main looper the one-second wait moves to an
                                            // executor thread so the main thread is not blocked;
                                            // elsewhere it sleeps in place.
                                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                                final ScanIotDevicesListener listener = this;
                                                AppExecutors.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SystemClock.sleep(1000);
                                                        BluetoothUtil.getInstance().scanIotDevices(listener);
                                                    }
                                                });
                                            } else {
                                                SystemClock.sleep(1000);
                                                BluetoothUtil.getInstance().scanIotDevices(this);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onResult(List<IotDevice> devices) {
                                        // The finished batch is reconciled as type 4 before the
                                        // next scan starts.
                                        filterResults(4, devices);
                                        bluetoothScanning = false;
                                        if (continueBluetooth) {
                                            bluetoothScanning = true;
                                            LOG.log("继续扫描蓝牙设备");
                                            BluetoothUtil.getInstance().scanIotDevices(this);
                                        }
                                    }

                                    @Override
                                    public void onScanning(IotDevice device) {
                                        // Once the flag is cleared, the scan is stopped when the
                                        // next device arrives, and only if Bluetooth is enabled.
                                        if (continueBluetooth) {
                                            deliverDevice(device);
                                        } else {
                                            LOG.log("结束扫描蓝牙设备");
                                            if (BluetoothUtil.getInstance().isBluetoothEnabled()) {
                                                BluetoothUtil.getInstance().stopScan();
                                            } else {
                                                LOG.log("蓝牙未开启，不需要停止扫描动作");
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 进行有线设备扫描:
     * <ul>
     *     <li>搜索周期为1s，每5次扫描将结果集中筛选一次</li>
     * </ul>
     */
    public final void startWiredScan() {

        // Each pass starts a 1000 ms andlink search and then sleeps one second. Devices found are
        // delivered at once and collected, and every fifth pass the collected set is reconciled as
        // a type-2 batch. The loop ends when continueWired is cleared; devices collected since the
        // last batch are then not reconciled.
        LOG.log("启动扫描有线设备");
        wiredScanning = true;
        AppExecutors.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        int mIndex = 0;
                        final List<IotDevice> mTmp = new ArrayList<>();
                        while (continueWired) {
                            LOG.log("继续扫描有线设备");
                            wiredScanning = true;
                            mIndex++;
                            // Each success builds a wired device from the "device.type" and
                            // "source.address" values in the result data.
                            getManager().andlinkClient.searchDevice(1000, new IResultListener() {
                                @Override
                                public void onSuccess(String msg, Map<String, String> data) {
                                    String type = data.get("device.type");
                                    String id = data.get("source.address");
                                    IotDevice device = new IotDevice<>(
                                            2, type, null,
                                            new IotDevice.CableDevice(id));
                                    // 分发送到客户端
                                    deliverDevice(device);
                                    // 添加到群发设备列表中
                                    synchronized (mTmp) {
                                        // The list is locked because callbacks and the loop share
                                        // it. indexOf uses equals, so a device is collected only
                                        // once per batch.
                                        if (mTmp.indexOf(device) == -1) {
                                            mTmp.add(device);
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(String msg, Map<String, String> data) {}

                                @Override
                                public void onProgress(String msg, Map<String, String> data) {}
                            });
                            SystemClock.sleep(1000);

                            // Swapping out a copy and clearing it under the lock keeps devices
                            // arriving during filtering for the next batch.
                            if ((mIndex % 5) == 0) {
                                List<IotDevice> batch;
                                synchronized (mTmp) {
                                    batch = new ArrayList<>(mTmp);
                                    mTmp.clear();
                                }
                                filterResults(2, batch);
                                mIndex = 0;
                            }

                        }
                        wiredScanning = false;
                    }
                });
    }

}
