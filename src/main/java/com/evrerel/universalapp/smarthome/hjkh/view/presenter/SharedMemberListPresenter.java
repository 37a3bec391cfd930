/*
 * Loads the members a device is shared with and turns them into typed rows for the share-list
 * view. loadSharedMembers fetches on the io scheduler and, on the main thread, passes the list to
 * buildShareList. That method starts the rows with two fixed items of type 0 and 1, then appends a
 * type 2 row per member. Members whose account contains '@' and is longer than 11 characters get
 * their row only after an asynchronous store lookup answers, so those rows land in response order.
 * A generation counter makes answers from an earlier build return without effect.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceShareModelSD;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareDeviceInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.SharedMemberMapper;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.view.DeviceShareActivitySD;
import com.evrerel.universalapp.smarthome.hjkh.view.ShareListView;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SharedMemberListPresenter {
    public static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    public ShareListView view;
    public DeviceShareActivitySD activity;
    public DeviceShareModelSD shareModel;
    public CompositeDisposable disposables;
    /**
     * Counts only rows added directly in buildShareList; rows added by the store lookup never
     * increment it. Each build resets it to zero, and setSharedCount can overwrite it in between.
     */
    public int sharedCount;
    public List<DeviceShareItemBase> items = new ArrayList<>();
    public String deviceId;
    public SharedMemberMapper memberMapper;
    /**
     * Bumped by every buildShareList; a lookup callback holding an older value returns without
     * touching items, so a rebuild never receives rows from the previous member list.
     */
    private int buildGeneration;


    public SharedMemberListPresenter(ShareListView view, DeviceShareActivitySD activity, String deviceId) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        this.shareModel = new DeviceShareModelSD();
        this.disposables = new CompositeDisposable();
        this.memberMapper = new SharedMemberMapper();
    }


    public void setSharedCount(int count) {
        this.sharedCount = count;
    }

    public void loadSharedMembers(String deviceId) {
        view.showLoadingView("");
        disposables.add(shareModel.getSharedMemberList(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetPrivateShareListResult>() {
                    @Override
                    public void onNext(GetPrivateShareListResult result) {
                        view.hideLoadingView();
                        // A null result or null sharelist counts as a request error; an empty list
                        // still builds the two leading rows.
                        if (result != null && result.getSharelist() != null) {
                            buildShareList(result.getSharelist());
                        } else {
                            view.showMsg(activity.getString(R.string.hekanhu_request_error));
                        }
                        logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        logger.error(e.getMessage());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    public final void buildShareList(List<ShareDeviceInfo> shareList) {
        // Example: the first build captures 1; a refresh before its lookups answer raises
        // buildGeneration to 2, so late callbacks holding 1 return early.
        final int generation = ++buildGeneration;
        items.clear();
        items.add(new DeviceShareItemBase(0));
        items.add(new DeviceShareItemBase(1));
        // The view first shows only the two leading rows, so a list made up solely of lookup
        // members stays at those rows until answers arrive.
        view.updateSharedList(items);
        sharedCount = 0;
        for (ShareDeviceInfo shareDeviceInfo : shareList) {
            // E-mail accounts are looked up asynchronously for their store name
            if (!TextUtils.isEmpty(shareDeviceInfo.getDeviceid())
                    && !TextUtils.isEmpty(shareDeviceInfo.getUseremail())
                    && shareDeviceInfo.getUseremail().contains("@")
                    && shareDeviceInfo.getUseremail().length() > 11) {
                final ShareDeviceInfo devItem = shareDeviceInfo;
                SDIotManager.getInstance().queryShareStore(shareDeviceInfo.getDeviceid(), new CLCallback<ShareOrgBranch>() {
                    @Override
                    public void onResponse(ShareOrgBranch response) {
                        if (generation != buildGeneration) {
                            return;
                        }
                        logger.debug("smbStoreTree" + response);
                        if (null != response && null != response.getData() && response.getData().size() > 0) {
                            ShareDeviceInfoSD devItemOrg = new ShareDeviceInfoSD(2, devItem);
                            // Only the store name in the first shareInfo of the first data entry
                            // is used; when it is empty the row is still added, just without an
                            // organization.
                            if (!TextUtils.isEmpty(response.getData().get(0).getShareInfo().get(0).getStoreName())) {
                                devItemOrg.setOrganization(response.getData().get(0).getShareInfo().get(0).getStoreName());
                                devItemOrg.setOrganization(true);
                            }
                            items.add(devItemOrg);
                        } else {
                            ShareDeviceInfoSD devItemOrg = new ShareDeviceInfoSD(2, devItem);
                            items.add(devItemOrg);

                        }
                        view.updateSharedList(items);
                    }

                });


            } else {
                // Direct rows keep list order, are counted in sharedCount, and trigger a view
                // update each time.
                ShareDeviceInfoSD devItem = new ShareDeviceInfoSD(2, shareDeviceInfo);
                items.add(devItem);
                sharedCount++;
                view.updateSharedList(items);
            }
        }
    }

    public int getSharedCount() {
        return sharedCount;
    }

    /**
     * Only subscriptions held in disposables are cancelled; the queryShareStore callbacks are not
     * registered there.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
