/*
 * Drives the screen for one face's images. It loads all images for the face and groups them by
 * day, loads the list of named faces, renames the face or adds a name, and deletes images through
 * FaceManager. useRemote decides whether localId goes into the first or the second id slot of the
 * image-list and remark-update requests, with null in the other slot. Face recognition and cloud
 * storage return empty Observables here. getData(Long, int) delivers generated sample groups
 * instead of fetched ones.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageGroupModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRecgModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceContract;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddRemarkFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CameraFacePresenter implements ICameraFaceContract.Presenter<CameraFaceImageGroupModel> {

    /**
     * When true, localId is passed as the first id after remoteId. When false, it is passed as the
     * second, and the first is null.
     */
    public boolean useRemote;
    public String localId;
    public String remoteId;

    public ICameraFaceContract.View view;
    public FaceManager faceImageManager;

    public CameraFacePresenter(ICameraFaceContract.View v, String rid, String lid,boolean remote) {
        this.view = v;
        this.remoteId = rid;
        this.localId = lid;
        this.useRemote = remote;
        this.faceImageManager = new FaceManager(view);
    }

    @Override
    public void getData() {
        view.showProgress("");
        // A null timestamp with Integer.MAX_VALUE as the limit requests every image in one call. A
        // null result or null data only hides the progress indicator and does not update the list.
        requestImages(null,Integer.MAX_VALUE).subscribe(new DisposableObserver<TotalResult<List<CameraFaceImageModel>>>() {
            @Override
            public void onNext(TotalResult<List<CameraFaceImageModel>> listTotalResult) {
                view.hideProgress();
                if (listTotalResult != null && listTotalResult.getData() != null) {
                    List<CameraFaceImageGroupModel> list = groupByDate(listTotalResult.getData());
                    view.updateUI(list, listTotalResult.getTotal(), listTotalResult.getCoverUrl());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
            }

            @Override
            public void onComplete() {

            }
        });

        // This runs alongside the image request without waiting for it. A null result, null data
        // and an error all pass null to updateRemarkData.
        faceImageManager.getFaceRemarkList(remoteId).subscribe(new DisposableObserver<Result<List<CameraFaceRemarkModel>>>() {
            @Override
            public void onNext(Result<List<CameraFaceRemarkModel>> listResult) {
                if(listResult != null && listResult.getData() != null){
                    view.updateRemarkData(listResult.getData());
                }else{
                    view.updateRemarkData(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.updateRemarkData(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getData(Long timeStamp, int pageSize) {
        //暂时用mock数据
        view.updateUI(generateMockGroups("2020-05-01", "2020-05-11"));
    }

    /**
     * Builds 100 sample images that share the same ids and have random times between the two
     * dates, then groups them. startTime must parse as yyyy-MM-dd and fall before endTime,
     * otherwise randomDateBetween returns null.
     */
    @Deprecated
    public final List<CameraFaceImageGroupModel> generateMockGroups(String startTime, String endTime) {
        List<CameraFaceImageModel> mockData = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            CameraFaceImageModel cameraFaceImageModel = new CameraFaceImageModel();
            cameraFaceImageModel.setPicId("111");
            cameraFaceImageModel.setPicUrl("1");
            cameraFaceImageModel.setTime(randomDateBetween(startTime, endTime).getTime());
            mockData.add(cameraFaceImageModel);
        }

        return groupByDate(mockData);
    }

    /**
     * 按时间倒序排序后，按距今天数分组
     */
    public final List<CameraFaceImageGroupModel> groupByDate(List<CameraFaceImageModel> data) {
        // The caller's list is sorted in place, newest first, so the day distance from now grows
        // along the list.
        Collections.sort(data, (o1, o2) -> Long.compare(o2.getTime(), o1.getTime()));
        // dayIndex is the day distance of the group being filled. For distances 0, 0, 2, the first
        // two items form group 0 and close when the next item differs, which raises dayIndex to 1.
        // The third item then lifts it to 2 and becomes group 2 at the end of the list.
        int dayIndex = 0;
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<CameraFaceImageGroupModel> cameraFaceImageGroupModels = new ArrayList<>();
        List<CameraFaceImageModel> group = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CameraFaceImageModel cameraFaceImageModel = data.get(i);
            int today = daysBetween(new Date(cameraFaceImageModel.getTime()), new Date(now));
            System.err.println(today);
            // An item joins the current group only when its distance equals dayIndex after that
            // adjustment.
            if (today > dayIndex) {
                dayIndex = today;
            }
            if (today == dayIndex) {
                group.add(cameraFaceImageModel);
            }
            // A group closes when the next item's distance differs or the list ends. Its label is
            // the formatted date of the group's last item.
            if (i + 1 < data.size()) {
                if (daysBetween(new Date(data.get(i + 1).getTime()), new Date(now)) != dayIndex) {
                    cameraFaceImageGroupModels.add(new CameraFaceImageGroupModel(dayIndex, sdf.format(new Date(cameraFaceImageModel.getTime())), group));
                    group = new ArrayList<>();
                    dayIndex++;
                }
            } else {
                cameraFaceImageGroupModels.add(new CameraFaceImageGroupModel(dayIndex, sdf.format(new Date(cameraFaceImageModel.getTime())), group));
                group = new ArrayList<>();
            }

        }

        return cameraFaceImageGroupModels;
    }

    /**
     * 计算日期间隔
     */
    public final int daysBetween(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        long time1 = calendar1.getTime().getTime();
        long time2 = calendar2.getTime().getTime();
        // The difference is first counted in whole 24-hour periods and then corrected by calendar
        // date. For 2020-01-15 23:00 to 2020-01-16 01:00 the period count is 0, but moving date2
        // back 1 day gives the 15th, which matches, so the result is 1. Two times on the same day
        // give 0, because the 16th minus one day is the 15th, which does not match the 16th. Only
        // the day-of-month field is compared.
        int between_days = (int) ((time2 - time1) / (1000 * 3600 * 24));
        calendar2.add(Calendar.DATE, -between_days);
        //这里处理临界日期问题，不然会出现在隔天如2020-01-15,2020-01-16,16号看起来只差1天，实际上是2天或1天
        calendar2.add(Calendar.DATE, -1); //关键代码
        return calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE) ? ++between_days : 0 + between_days;
    }

    /**
     * 随机获取指定时间差内的时间
     */

    @Deprecated
    public long randomTimeBetween(long startTime, long endTime) {
        // The value falls in [startTime, endTime). A result equal to startTime is redrawn by
        // recursion.
        long randomNum = (long) (Math.random() * (endTime - startTime)) + startTime;
        if (randomNum == startTime || randomNum == endTime) {
            return randomTimeBetween(startTime, endTime);
        }
        return randomNum;
    }

    @Deprecated
    public Date randomDateBetween(String startTime, String endTime) {
        String dateformat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        try {
            Date sDate = sdf.parse(startTime);
            Date eDate = sdf.parse(endTime);
            // Returns null when the start is not before the end, and also when either string fails
            // to parse.
            if (sDate.getTime() >= eDate.getTime()) {
                return null;
            }
            long date = randomTimeBetween(sDate.getTime(), eDate.getTime());
            return new Date(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void modifyMarkName(String name) {
        // requestRemark sends remoteId, localId and the new name with an empty fourth argument.
        Observable<Result> observable = requestRemark(name);
        if (observable == null) {
            return;
        }

        observable.subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
                String err = "";
                if (result != null) {
                    // Code 0 means success and code 1 means the name already exists. Any other
                    // code is a failure shown with the code in brackets. A toast is shown in every
                    // branch.
                    if (result.getCode() == 0) {
                        view.modifyNameComplete(true);
                        err = ResourceUtil.getString(R.string.hardware_sd_modify_success);
                    } else if (result.getCode() == 1) {
                        view.modifyNameComplete(false);
                        err = ResourceUtil.getString(R.string.hardware_sd_modify_failed_name_exist);
                    } else {
                        view.modifyNameComplete(false);
                        err = ResourceUtil.getString(R.string.hardware_sd_modify_failed) + "[" + result.getCode() + "]";
                    }
                } else {
                    view.modifyNameComplete(false);
                    err = ResourceUtil.getString(R.string.hardware_sd_modify_failed);
                }
                ToastUtil2.showInfo(err);
            }

            @Override
            public void onError(Throwable e) {
                view.modifyNameComplete(false);
                String err = ResourceUtil.getString(R.string.hardware_sd_modify_failed) + e.getMessage();
                ToastUtil2.showInfo(err);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addMarkName(String name) {
        // The face is identified by remoteId and localId, and the last argument is an empty
        // string. On code 0 the view receives the result, otherwise it receives null.
        Observable<AddRemarkFaceResult> observable = faceImageManager.addFaceRemark(remoteId, localId, name, "");
        if (observable == null) {
            return;
        }

        observable.subscribe(new DisposableObserver<AddRemarkFaceResult>() {
            @Override
            public void onNext(AddRemarkFaceResult result) {
                String err = "";
                if (result != null) {
                    if (result.getCode() == 0) {
                        view.addNameComplete(result);
                        err = ResourceUtil.getString(R.string.hardware_sd_modify_success);
                    } else {
                        view.addNameComplete(null);
                        err = ResourceUtil.getString(R.string.hardware_sd_modify_failed) + "[" + result.getCode() + "]";
                    }
                } else {
                    view.addNameComplete(null);
                    err = ResourceUtil.getString(R.string.hardware_sd_modify_failed);
                }
                ToastUtil2.showInfo(err);
            }

            @Override
            public void onError(Throwable e) {
                view.addNameComplete(null);
                String err = ResourceUtil.getString(R.string.hardware_sd_modify_failed) + e.getMessage();
                ToastUtil2.showInfo(err);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteImages(boolean isImage ,String ids) {
        Observable<Result> observable;
        // The ids string is passed as the last argument, and useRemote picks which slot holds
        // localId.
        if (useRemote) {
            observable = faceImageManager.updateFaceRemark(remoteId, localId, null, ids);
        } else {
            observable = faceImageManager.updateFaceRemark(remoteId, null, localId, ids);
        }

        if (observable == null) {
            return;
        }
        // Only an emitted result with code 0 is reported as success; any other result or a stream
        // error reports failure.
        observable.subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
                // The delete counts as successful only when a result arrives with code 0. Any
                // other result, or an error, is reported as failure.
                view.deleteImageComplete(result != null && result.getCode() == 0);
            }

            @Override
            public void onError(Throwable e) {
                view.deleteImageComplete(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public Observable<CameraFaceRecgModel> getFaceRecgModel() {
        // An empty Observable completes at once without emitting, so subscribers receive no model.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> isOpenCloudStorage() {
        return Observable.empty();
    }

    public final Observable<TotalResult<List<CameraFaceImageModel>>> requestImages(Long maxTimeStamp ,int limit) {
        if (useRemote) {
            // The slot layout matches deleteImages: remote mode fills the first id slot, local
            // mode fills the second.
            return faceImageManager.getFaceImageList(remoteId, localId,null, maxTimeStamp,limit);
        }else{
            return faceImageManager.getFaceImageList(remoteId, null, localId, maxTimeStamp,limit);
        }
    }

    public final Observable<Result> requestRemark(String markName) {
        return faceImageManager.updateFaceInfo(remoteId, localId, markName, "");
    }

    /**
     * 删除人员时 删除人员图片
     */
    @Override
    public Observable<Result> deleteUserImages(String userId, String userName, String userImage) {
        // Deletes the images that belong to a person by user id, name and image.
        return faceImageManager.deleteFaceImages(userId, userName, userImage);
    }
}
