/*
 * Drives a camera face-image screen through the view contract. It loads a device's face images
 * through TimeTrackManager, sorts them newest first, groups them into per-day buckets and passes
 * them to the view. For non-owners it also loads the remark list. Rename, add-remark and delete
 * requests go through the same manager and report their outcome back to the view, with a toast for
 * rename and add. The isOwner flag chooses which argument slot receives cameraId in image queries
 * and deletes, and each request is subscribed as soon as it is built, so results reach callers
 * only through view callbacks.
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
import com.evrerel.universalapp.smarthome.camera.manager.TimeTrackManager;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CameraFacePresenter2 implements ICameraFaceContract.Presenter<CameraFaceImageGroupModel> {
    public ICameraFaceContract.View view;
    public String deviceId;
    public String cameraId;
    /**
     * Built from the view in the constructor; every network request in this presenter goes through
     * it.
     */
    public TimeTrackManager manager;
    /**
     * Chooses where cameraId goes in queryImages and deleteImages (right after deviceId for
     * owners, one slot later for others) and gates the remark-list request in getData.
     */
    public boolean isOwner;


    public CameraFacePresenter2(ICameraFaceContract.View mView,
                                String deviceId,
                                String cameraId,
                                boolean isOwner) {
        this.view = mView;
        this.deviceId = deviceId;
        this.cameraId = cameraId;
        this.isOwner = isOwner;
        manager = new TimeTrackManager(mView);
    }

    @Override
    public void getData(Long lastTime, int pageSize) {
        // Ignores both arguments and pushes generated sample groups from mockGroups instead of
        // querying the manager.
        view.updateUI(mockGroups("2020-05-01","2020-05-11"));
    }

    @Override
    public void getData() {
        view.showProgress("");
        // Asks for no time cursor and a page size of Integer.MAX_VALUE, then groups whatever list
        // comes back and passes it to the view with the reported total.
        queryImages(null, Integer.MAX_VALUE).subscribe(new DisposableObserver<TotalResult<List<CameraFaceImageModel>>>() {
            @Override
            public void onNext(TotalResult<List<CameraFaceImageModel>> result) {
                view.hideProgress();
                // A null result or null data list leaves the view's content unchanged; only the
                // progress indicator is hidden.
                if (result != null && result.getData() != null) {
                    // 处理记录列表数据
                    List<CameraFaceImageGroupModel> datas = groupImagesByDate(result.getData());
                    view.updateUI(datas, result.getTotal());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only hide the progress indicator, so the view keeps whatever it showed
                // before.
                view.hideProgress();
            }

            @Override
            public void onComplete() {
            }
        });
        // 开始查询
        if (!isOwner) {
            // Subscribed right after the image query without waiting for its result; on a null
            // response, null data or an error the view receives null.
            manager.getTimeFaceRemarkList(deviceId).subscribe(new DisposableObserver<Result<List<CameraFaceRemarkModel>>>() {
                @Override
                public void onNext(Result<List<CameraFaceRemarkModel>> listResult) {
                    if (listResult != null && listResult.getData() != null) {
                        view.updateRemarkData(listResult.getData());
                    } else {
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
    }

    @Override
    public Observable<CameraFaceRecgModel> getFaceRecgModel() {
        // Returns an Observable that completes without emitting, so subscribers never get a value.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> isOpenCloudStorage() {
        // Same as getFaceRecgModel: completes at once with no value.
        return Observable.empty();
    }

    @Override
    public void modifyMarkName(String newname) {
        // A null Observable ends the call without any view callback or toast.
        Observable<Result> obs = requestRename(newname);
        if (obs == null) {
            return;
        }
        obs.subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
                String msg;
                // Code 0 means success and code 1 means the name already exists. Any other code is
                // appended in brackets to the failure text; for example, code 5 shows the failure
                // string followed by [5].
                if (result != null) {
                    if (result.getCode() == 0) {
                        view.modifyNameComplete(true);
                        msg = SmartHomeUtil.getString(R.string.hardware_sd_modify_success);
                    } else if (result.getCode() == 1) {
                        view.modifyNameComplete(false);
                        msg = SmartHomeUtil.getString(R.string.hardware_sd_modify_failed_name_exist);
                    } else {
                        view.modifyNameComplete(false);
                        msg = SmartHomeUtil.getString(R.string.hardware_sd_modify_failed) + "[" + result.getCode() + "]";
                    }
                } else {
                    view.modifyNameComplete(false);
                    msg = SmartHomeUtil.getString(R.string.hardware_sd_modify_failed);
                }
                ToastUtil2.showInfo(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.modifyNameComplete(false);
                // The exception message is appended directly after the failure text, with no
                // separator.
                ToastUtil2.showInfo(SmartHomeUtil.getString(R.string.hardware_sd_modify_failed) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addMarkName(String faceSrcId) {
        // Sends the face source id through getTimeTrackFaceList; the view receives the whole
        // AddRemarkFaceResult on code 0 and null in every other case, including errors.
        Observable<AddRemarkFaceResult> obs = manager.getTimeTrackFaceList(deviceId, cameraId, faceSrcId);
        if (obs == null) {
            return;
        }
        obs.subscribe(new DisposableObserver<AddRemarkFaceResult>() {
            @Override
            public void onNext(AddRemarkFaceResult result) {
                String msg;
                if (result != null) {
                    if (result.getCode() == 0) {
                        view.addNameComplete(result);
                        msg = SmartHomeUtil.getString(R.string.hardware_sd_modify_success);
                    } else {
                        view.addNameComplete(null);
                        msg = SmartHomeUtil.getString(R.string.hardware_sd_modify_failed) + "[" + result.getCode() + "]";
                    }
                } else {
                    view.addNameComplete(null);
                    msg = SmartHomeUtil.getString(R.string.hardware_sd_modify_failed);
                }
                ToastUtil2.showInfo(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.addNameComplete(null);
                ToastUtil2.showInfo(SmartHomeUtil.getString(R.string.hardware_sd_modify_failed) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteImages(boolean isAll, String stampIds) {
        Observable<Result> obs;
        // The view is told success only when the result code is 0. Any other code or an error
        // reports failure.
        if (isOwner) {
            // Owners put cameraId in the slot after deviceId and null in the next; non-owners swap
            // them, the same layout queryImages uses.
            obs = manager.updateTimeFaceInfo(deviceId, cameraId, null, stampIds);
        } else {
            obs = manager.updateTimeFaceInfo(deviceId, null, cameraId, stampIds);
        }
        if (obs == null) {
            return;
        }
        obs.subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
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

    /**
     * lastTime and pageSize pass through unchanged; getData calls this with null and
     * Integer.MAX_VALUE.
     */
    public final Observable<TotalResult<List<CameraFaceImageModel>>> queryImages(Long lastTime, int pageSize) {
        if (isOwner) {
            return manager.getTimeFaceImageList(deviceId, cameraId, null, lastTime, pageSize);
        } else {
            return manager.getTimeFaceImageList(deviceId, null, cameraId, lastTime, pageSize);
        }
    }

    /**
     * Uses deviceId and cameraId in the same slots whatever isOwner is.
     */
    public final Observable<Result> requestRename(String newName) {
        return manager.updateTimeTrackCamera(deviceId, cameraId, newName);
    }


    /**
     * 在两个日期之间随机生成一个时间
     *
     * @param startTime 格式为xxxx-MM-dd
     * @param endTime   格式为xxxx-MM-dd
     * @return 随机时间，解析失败或开始不早于结束时为null
     */
    @Deprecated
    public Date randomDateBetween(String startTime, String endTime) {
        // Both dates parse to local midnight in the default time zone, so equal dates or an end
        // before the start yield null. Unparsable text is caught and also yields null.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            if (start.getTime() >= end.getTime()) {
                return null;
            }
            long time = randomTime(start.getTime(), end.getTime());
            return new Date(time);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Deprecated
    public long randomTime(long begin, long end) {
        // Scales Math.random(), which lies in [0,1), across the span; for example, begin 1000, end
        // 2000 and a draw of 0.25 give 1250. A result equal to either bound is redrawn by
        // recursion, so the returned value lies strictly between them.
        long rtn = begin + (long) (Math.random() * (end - begin));
        if (rtn == begin || rtn == end) {
            return randomTime(begin, end);
        }
        return rtn;
    }

    /**
     * Sorts the caller's list in place, newest first, then walks it once. Consecutive images with
     * the same day distance from now form one group, and a group closes when the next image's
     * distance differs or the list ends. Each group carries that distance and the date of its last
     * image. An empty list returns an empty result.
     */
    public final List<CameraFaceImageGroupModel> groupImagesByDate(List<CameraFaceImageModel> images) {
        //排序
        Collections.sort(images, (t1, t2) -> compareByTimeDesc(t1, t2));
        //获取当天时间(毫秒值)
        long now = System.currentTimeMillis();
        // 定义日期格式化样式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //初始化结果
        List<CameraFaceImageGroupModel> result = new ArrayList<>();
        //用于分组存放图片
        List<CameraFaceImageModel> groupImages = new ArrayList<>();
        //起始天
        int start = 0;
        //循环将图片按天分组
        for (int i = 0; i < images.size(); i++) {
            //当前图片
            CameraFaceImageModel image = images.get(i);
            //当前图片和当前日期相隔天数
            int days = dayDiff(new Date(image.getTime()), new Date(now));
            System.err.println(days);
            // After sorting, distances never decrease along the list, so raising start to days
            // skips days with no images. For example, distances 0, 0, 2 give two groups, labelled
            // 0 and 2.
            if (days > start) {
                start = days;
            }
            if (days == start) {
                //  选中相同的天组成一组
                groupImages.add(image);
            }
            //到了最后一个图片，建立最后一个图片组
            if (i+1 >= images.size()) {
                // A fresh list replaces groupImages after each add, so every group keeps its own
                // list.
                result.add(
                        new CameraFaceImageGroupModel(start, simpleDateFormat.format(new Date(image.getTime())), groupImages)
                );
                groupImages = new ArrayList<>();
            } else {
                //判断下一条图片和当前图片时间相差几天
                //下一条图片
                CameraFaceImageModel nextImage = images.get(i + 1);
                //图片相差几天
                int nextDays = dayDiff(new Date(nextImage.getTime()), new Date(now));
                // The next image lies on another day, so the current group is closed and start
                // moves on; the next iteration raises it further if days were skipped.
                if (nextDays != start) {
                    result.add(
                            new CameraFaceImageGroupModel(start, simpleDateFormat.format(new Date(image.getTime())), groupImages)
                    );
                    //清空图片,下组图片使用
                    groupImages = new ArrayList<>();
                    //往后延长一天
                    start++;
                }
            }
        }
        return result;
    }

    @Deprecated()
    public final List<CameraFaceImageGroupModel> mockGroups(String startTime, String endTime) {
        // Builds 100 images with the same id and url and random times between the two dates, then
        // groups them. If the dates fail to parse or are out of order, randomDateBetween returns
        // null and getTime throws a NullPointerException.
        List<CameraFaceImageModel> result = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            CameraFaceImageModel image = new CameraFaceImageModel();
            image.setPicId("111");
            image.setPicUrl("1");
            image.setTime(randomDateBetween(startTime, endTime).getTime());
            result.add(image);
        }
        return groupImagesByDate(result);
    }

    public static int compareByTimeDesc(CameraFaceImageModel a, CameraFaceImageModel b) {
        // The arguments are swapped in Long.compare so larger timestamps sort first; for example,
        // a at 5 and b at 9 compare positive, which puts b ahead.
        return Long.compare(b.getTime(), a.getTime());
    }

    /**
     * 计算两个日期之间相隔的天数
     */
    public final int dayDiff(Date early, Date late) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(early);
        Calendar mid = Calendar.getInstance();
        mid.setTime(late);
        long time1 = cal.getTime().getTime();
        long time2 = mid.getTime().getTime();
        // Counts whole 24-hour periods between the instants, truncated; for example, 1 day 22
        // hours gives 1.
        int result = (int) ((time2 - time1) / (1000 * 60 * 60 * 24));
        // Steps the later calendar back result+1 days. If it then falls on the earlier date's day
        // of month, one more midnight lies between the instants, so one is added. For example, an
        // image two days back at 14:00 with now at 12:00 gives result 1; stepping back two days
        // matches, so the method returns 2. For the same day, result 0 steps to yesterday, nothing
        // matches, and it returns 0.
        mid.add(Calendar.DAY_OF_MONTH, -result);
        mid.add(Calendar.DAY_OF_MONTH, -1);
        int early_day = cal.get(Calendar.DATE);
        int late_day = mid.get(Calendar.DATE);
        if (late_day == early_day) {
            return result + 1;
        } else {
            return result + 0;
        }

    }
}
