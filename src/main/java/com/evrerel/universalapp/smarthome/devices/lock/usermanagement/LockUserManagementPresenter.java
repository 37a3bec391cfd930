/*
 * Drives the lock user screen. While started, it fetches the lock's user list at once and then
 * every 5 seconds, and pushes each result to the view on the main thread. It also sends nickname
 * changes for one user. fetchUserList wraps the callback-style getLockUsers request in an
 * Observable so the interval chain can flatMap onto it. The disposable field holds the current
 * poll so that cancelPolling can end it.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LockUserManagementPresenter implements LockUserPresenter {

    /**
     * 智能设备通用接口
     */
    public SmHistoryApi api;

    /**
     * 门锁编号
     */
    public String deviceId;

    /**
     * 门锁用户管理页面控件
     */
    public LockUserView view;

    /**
     * 拉取门锁用户数据轮询Disposable
     */
    public Disposable disposable;

    /**
     * The presenter creates its own SmDeviceHttpManager as api instead of receiving one.
     */
    public LockUserManagementPresenter(LockUserView view, String deviceId) {
        this.view = view;
        this.deviceId = deviceId;
        this.api = new SmDeviceHttpManager();
    }

    @Override
    public void onStart() {
        // Cancelling first keeps at most one poll alive if onStart runs twice without an onStop in
        // between.
        cancelPolling();

        // interval(0, 5) fires immediately and then every 5 seconds. Each tick starts a new fetch
        // through flatMap, so fetches can overlap when one takes longer than the period.
        disposable = Observable.interval( 0,  5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<List<LockUser>>>() {
                    @Override
                    public ObservableSource<List<LockUser>> apply(Long aLong) throws Exception {
                        return fetchUserList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LockUser>>() {
                    @Override
                    public void accept(List<LockUser> lockUserList) throws Exception {
                        if (view != null) {
                            view.updateData(lockUserList);
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        cancelPolling();
    }

    /**
     * 修改门锁用户昵称
     * @param lockUser 门锁中的某一个用户
     * @param newNickname 新昵称
     */
    @Override
    public void alterNickname(final LockUser lockUser, final String newNickname) {
        int userIndex;
        try {
            // The id is the string form of the lock's userPrintId. A non-numeric id is only
            // logged: the rename is skipped and the view gets no message.
            userIndex = Integer.parseInt(lockUser.getId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The tag uses the same fingerprintInfo path that fetchUserList uses.
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/fingerprintInfo").build();
        api.sendStringCommand(deviceId, userIndex, newNickname).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String s) {
                        // The activity passes the adapter's own row object here. Setting the
                        // nickname therefore already changes that row, and the view call then
                        // matches it by id and redraws.
                        lockUser.setNickname(newNickname);
                        if (view != null) {
                            view.updateNewNickname(lockUser);
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        super.onFailed(i, s);
                        if (view != null) {
                            // On failure the nickname stays unchanged and a toast reports it.
                            view.showMsgToast(R.string.hardware_lock_user_alter_nickname_failed);
                        }
                    }
                });
    }

    public final void cancelPolling() {
        // The isDisposed check makes repeated calls from onStart and onStop harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final Observable<List<LockUser>> fetchUserList() {
        // A successful request emits its list through onNext. A failed one becomes an error that
        // carries the server message.
        return Observable.create(new ObservableOnSubscribe<List<LockUser>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<LockUser>> emitter) throws Exception {
                ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/fingerprintInfo").build();
                api.getLockUsers(deviceId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new ResponseObserver<List<LockUser>>(tag) {
                            @Override
                            public void onSuccess(List<LockUser> userList, String s) {
                                emitter.onNext(userList);
                            }

                            @Override
                            public void onFailed(int i, String s) {
                                super.onFailed(i, s);
                                emitter.onError(new Throwable(s));
                            }
                        });
            }
        });
    }
}
