/*
 * Loads the users a device is shared with, converts them into list rows for a ShareListView, and
 * opens the member detail screen when a member row is clicked. The items list is the shared state:
 * updateMemberList rebuilds it and onMemberClicked reads it, so a click is resolved against the
 * most recent load. loadShareUsers shows a loading view before the request and hides it on both
 * success and error. release disposes any request still running.
 */
package com.evrerel.universalapp.smarthome.cloudplayback.presenter;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemMember;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceShareActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.SharedMemberMapper;
import com.evrerel.universalapp.smarthome.hjkh.view.SharedMemberDetailActivity;
import com.evrerel.universalapp.smarthome.lock.api.ShareRequest;
import com.evrerel.universalapp.smarthome.lock.view.ShareListView;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备共享Presenter
 */

public class DeviceSharePresenter {


    /**
     * Static, so one logger is shared by every instance of this presenter.
     */
    public static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    public ShareListView view;
    public DeviceShareActivity activity;
    public String deviceId;
    public ShareRequest model;
    public CompositeDisposable disposables;
    /**
     * Rows shown by the view: a row of type 0 always comes first; when there are members, it is
     * followed by a row of type 1 and then the member rows of type 2.
     */
    public List<DeviceShareItemBase> items = new ArrayList<>();
    public SharedMemberMapper mapper;

    public DeviceSharePresenter(ShareListView view, DeviceShareActivity activity, String deviceId) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        model = new ShareRequest();
        disposables = new CompositeDisposable();
        mapper = new SharedMemberMapper();
    }


    public void onMemberClicked(int position) {
        if (items != null) {
            // Positions past the end are ignored, and only member rows are cast and opened, so
            // clicks on the leading rows do nothing.
            if (position < items.size()) {
                // 成员条目的 viewType 为 2
                if (items.get(position).viewType == 2) {
                    SharedMemberDetailActivity.launchActivityForResult(activity,
                            ((DeviceShareItemMember) items.get(position)).getSharedMemberModel(), deviceId);
                }
            }
        }
    }

    public final void updateMemberList(List<SharedUserEntity> list) {
        items.clear();

        // Example: three users give five rows, with the members at positions 2 to 4; null or empty
        // input leaves only the type 0 row.
        if (list != null && list.size() > 0) {
            List<DeviceShareItemMember> memberModels = mapper.transform(list);
            items.add(new DeviceShareItemBase(0));
            items.add(new DeviceShareItemBase(1));
            items.addAll(memberModels);
        } else {
            items.add(new DeviceShareItemBase(0));
        }
        // The view gets the presenter's own items list, which the next update clears and refills
        // in place.
        view.updateSharedList(items);
    }

    public void loadShareUsers() {
        view.showLoadingView("");
        disposables.add(model.getShareUserList(deviceId).subscribeWith(new DisposableObserver<ShareUserListResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                logger.d(e.getMessage());
                view.showToastError(e);
            }

            @Override
            public void onNext(ShareUserListResponse response) {
                view.hideLoadingView();
                if (response.getCode() == 0) {
                    updateMemberList(response.getUsers());
                } else {
                    // A non-zero code shows a generic localized error and leaves the current
                    // member list unchanged.
                    view.showMsg(activity.getString(R.string.hekanhu_request_error));
                }
                logger.i(response.toString());
            }
        }));
    }

    public void release() {
        if (disposables != null) {
            // After dispose, a CompositeDisposable also disposes anything added to it later, so
            // loads started after release deliver no callbacks.
            disposables.dispose();
        }
    }
}
