/*
 * Drives the cloud video playback screen. It loads one day's recorded video segments and typed
 * events, merges them into shared timeline lists, and hands them to the view. It also loads which
 * calendar days have recordings. On a day switch the lists are cleared and fetchVideoAround sends
 * one init request around the playhead plus six-hour chunk requests toward both ends of the day.
 * Each video answer appends segments and then requests VOICE, ALARM and CRY events, which are
 * clipped to the segments known so far. loadEnableDays must run before the mark-day loaders,
 * because they read the last entry of enableDays.
 */
package com.evrerel.universalapp.smarthome.cloudplayback.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.lock.api.PlaybackRequest;
import com.evrerel.universalapp.smarthome.lock.view.VideoPlaybackView;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlayBackEventResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackCoverResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarDaysHelper;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarManager;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.CloudPlaybackEventMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.CloudPlaybackMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.EventType;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.smarthome.util.RequestUtils;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CloudVideoPlayPresenter {
    public Logger2 logger = Logger2.getLogger("CloudVideoPlayPresenter");

    public VideoPlaybackView view;
    public PlaybackRequest repository;

    /**
     * Timeline handed to the view's time ruler: video segments plus event pieces clipped to them.
     * Entries are appended as answers arrive and are re-sorted only when event answers come in.
     */
    public List<TimePart> timeParts = new ArrayList<>();
    /**
     * Milliseconds at the start of each day that has recordings. Server values arrive in seconds
     * and are multiplied by 1000, duplicates are skipped, and sortMarkDays keeps the list
     * ascending so index 0 is the earliest day.
     */
    public List<Long> markDays = new ArrayList<>();
    /**
     * Milliseconds, rebuilt by loadEnableDays. Its last entry is the lower bound of every mark-day
     * request, so the mark-day loaders need the list to be non-empty.
     */
    public List<Long> enableDays = new ArrayList<>();
    /**
     * Holds video segments only. clipToVideoParts trims event ranges against this list, so events
     * clipped before a later chunk's segments arrive are not clipped again.
     */
    public List<TimePart> videoParts = new ArrayList<>();
    /**
     * Playback rate index that syncRate steps through the values 0 to 3.
     */
    public int rateLevel;

    /**
     * Tracks every request subscription. Once disposed, RxJava disposes anything added to it
     * straight away, so fetching again needs resetDisposables first.
     */
    public CompositeDisposable disposables;

    public CloudVideoPlayPresenter(VideoPlaybackView view) {
        this.view = view;
        this.repository = new PlaybackRequest();
        disposables = new CompositeDisposable();

    }

    /**
     * 初始化一些显示
     */
    public void switchDate(final String macId, long currTimestamp) {
        // Both lists are emptied and the empty ruler is pushed before any request goes out, so the
        // previous day's segments do not stay visible while the new requests run.
        timeParts.clear();
        videoParts.clear();
        view.setTimeRulerData(timeParts);
        fetchVideoAround(macId, currTimestamp);
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes the
     * presenter's state; the other getters behave the same way.
     */
    public List<TimePart> getVideoParts() {
        return videoParts;
    }

    public List<TimePart> getTimeParts() {
        return timeParts;
    }


    /**
     * Leaves the composite permanently disposed; any request started afterwards is cancelled as
     * soon as it is added.
     */
    public void dispose() {
        if (null != disposables) {
            disposables.dispose();
        }
    }

    /**
     * Sorts markDays ascending in place; a list with zero or one entry is left untouched. Every
     * merge of server days calls this, so callers can read index 0 as the earliest marked day.
     */
    public final void sortMarkDays() {
        if (null != markDays && markDays.size() > 1) {
            Collections.sort(markDays, new Comparator<Long>() {
                @Override
                public int compare(Long o1, Long o2) {
                    if (o1 > o2) {
                        return 1;
                    } else if (o1 == o2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    /**
     * 当前日期的指定整点时间戳
     * @param hour 几点钟
     * @return unix格式时间戳
     */
    public long getHourTimestamp(int hour) {
        // Uses the default time zone. Hour 0 gives today's local midnight, and the result is
        // converted from milliseconds to seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 通过指定一天中的某个时间戳 得到一天的结束
     * @param timestamp unix格式时间戳
     * @return unix格式时间戳
     */
    public final long getDayEndTimestamp(long timestamp) {
        long endTime;
        // A timestamp that falls today or later ends at the current moment, so no request asks for
        // the future. Older days end at the following midnight.
        if (timestamp >= getHourTimestamp(0)) {
            endTime = System.currentTimeMillis();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(timestamp * 1000));
            // With a lenient Calendar, HOUR_OF_DAY 24 rolls over to 00:00 of the next day, so any
            // time on the 4th yields the midnight that begins the 5th.
            calendar.set(Calendar.HOUR_OF_DAY, 24);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            endTime = calendar.getTimeInMillis();
        }
        // Both branches hold milliseconds at this point; the division returns seconds.
        return endTime / 1000;
    }


    /**
     * 拼接请求视频接口的URL地址
     *
     * @param currentTime time part in one day
     * @param epVideo eplayvideo
     * @param macId macId
     * @param timestamp 当前时间戳
     * @return url
     */
    public String buildPlayListUrl(int currentTime, TimePart epVideo, String macId, long timestamp) {
        // currentTime is the playhead offset in seconds from the day-start timestamp, and the
        // segment's end time is an offset of the same kind.
        long startTime = timestamp + currentTime;
        long endTime = epVideo.getEndTime() + timestamp;

        // The playlist spans at most 300 seconds. With timestamp 1000000, currentTime 3600 and
        // segment end 4200, the range is 1003600 to 1004200; its 600-second span is capped, so it
        // ends at 1003900.
        if (endTime - startTime >= 300) {
            endTime = startTime + 300;
        }

        String url = Constant.SERVER_ADDRESS + "/camera/playback/postPlayListS?mac_id=" + macId;
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("&start_time=").append(String.valueOf(startTime))
                .append("&end_time=").append(String.valueOf(endTime)).append("&AuthorizationToken=").append(AccountInfo2.getInstance().getUserId())
                .append("&AppName=").append("hejiaqin").append("&DeviceId=").append(CommonUtil.getDeviceId(CommonResource.getInstance().getContext()));

        // The same six parameters go into a key-sorted map, which RequestUtils signs together with
        // the endpoint path. The returned nonce, time and sign are appended to the query so the
        // server can check them against the parameters in the URL.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("AppName", "hejiaqin");
        params.put("AuthorizationToken", AccountInfo2.getInstance().getUserId());
        params.put("DeviceId", CommonUtil.getDeviceId(CommonResource.getInstance().getContext()));
        params.put("start_time", String.valueOf(startTime));
        params.put("end_time", String.valueOf(endTime));
        params.put("mac_id", macId);

        Map<String, String> submitArgsMap = RequestUtils.buildSignedParams(params, Constant.SERVER_ADDRESS + "/camera/playback/postPlayListS");
        String playListUrl = builder.append("&nonce=").append(submitArgsMap.get("nonce")).append("&time=")
                .append(submitArgsMap.get("time")).append("&sign=").append(submitArgsMap.get("sign")).toString();
        return playListUrl;
    }

    /**
     * Builds one piece for each overlapping event and segment pair; the piece covers their
     * intersection and keeps the event's type. An event 100–200 with segments 50–150 and 180–300
     * yields 100–150 and 180–200. Touching bounds count as overlap. A null or empty input, or an
     * empty videoParts, gives an empty list.
     */
    public final List<TimePart> clipToVideoParts(List<TimePart> eventList) {
        List<TimePart> clipedList = new ArrayList<>();
        if (eventList != null && eventList.size() > 0) {
            for (TimePart event : eventList) {
                for (TimePart videoPart : videoParts) {
                    if (event.getStartTimeStamp() <= videoPart.getEndTimeStamp()
                            && event.getEndTimeStamp() >= videoPart.getStartTimeStamp()) {
                        TimePart timePart = new TimePart();
                        timePart.setEventType(event.getEventType());
                        timePart.setStartTimeStamp(Math.max(event.getStartTimeStamp(), videoPart.getStartTimeStamp()));
                        timePart.setEndTimeStamp(Math.min(event.getEndTimeStamp(), videoPart.getEndTimeStamp()));
                        clipedList.add(timePart);
                    }
                }
            }
        }
        return clipedList;
    }

    /**
     * Steps the rate down by one with wrap-around: 0 becomes 3, 1 becomes 0, 2 becomes 1 and 3
     * becomes 2, and the view is updated. Any other value is left unchanged and the UI is not
     * touched.
     */
    public void syncRate() {
        switch (rateLevel) {
            case 0:
                setRateAndUpdateUi(3);
                break;
            case 1:
                setRateAndUpdateUi(0);
                break;
            case 2:
                setRateAndUpdateUi(1);
                break;
            case 3:
                setRateAndUpdateUi(2);
                break;
            default:
                break;
        }
    }

    /**
     * load in markDays
     *
     * @param macId    macId
     * @param timestamp 当前时间戳
     */
    public void loadMoreMarkDays(final String macId, final long timestamp) {
        // timestamp is in seconds while enableDays holds milliseconds, hence the division. The
        // fetch runs only for a time later than the last enable day.
        if (timestamp > enableDays.get(enableDays.size() - 1) / 1000) {
            logger.info("getMoreMarkDays");
            long startTimeStamp = timestamp * 1000;
            // Both bounds are in milliseconds because they are derived from the converted
            // timestamp above.
            long start = CalendarDaysHelper.getRangeStart(startTimeStamp);
            long end = CalendarDaysHelper.getMonthEnd(startTimeStamp);

            long markDaysEnd = enableDays.get(enableDays.size() - 1);
            long currentTimeMillis = System.currentTimeMillis();
            // Nothing is fetched when the month ends before the last enable day. Otherwise the
            // range starts no earlier than that day and ends no later than now.
            if (end < markDaysEnd) return;
            disposables.add(repository.getCloudMarkDate(BaseConfig.deviceToken, macId,
                    Math.max(start, markDaysEnd), Math.min(currentTimeMillis, end))
                    .subscribeWith(new DisposableObserver<CloudMarkDateResult>() {
                        @Override
                        public void onNext(CloudMarkDateResult result) {
                            logger.info("CloudMarkDateResult:getMoreMarkDays" + result);
                            if (result.getCode() == 0) {
                                long[] data = result.getData();
                                List<Long> newAddDays = new ArrayList<>();
                                if (data != null && data.length > 0) {
                                    for (int j = 0; j < data.length; j++) {
                                        // Server days are in seconds, so they are converted to
                                        // milliseconds before the duplicate check; only then do
                                        // they match the stored entries.
                                        if (!markDays.contains(data[j] * 1000)) {
                                            markDays.add(data[j] * 1000);
                                            newAddDays.add(data[j] * 1000);
                                        } else {
                                            logger.info("markDays contain data so return");
                                        }
                                    }
                                }
                                sortMarkDays();
                                // The calendar is refreshed only when new days arrived. The
                                // previous-day control is enabled when the requested time lies
                                // after the earliest marked day.
                                if (newAddDays.size() > 0) {
                                    CalendarManager.getInstance().setMarkDays(markDays);
                                    if (timestamp > markDays.get(0) / 1000)
                                        view.setPreviousDayEnableStatus(true);
                                }
                            } else {
                                logger.error("CloudMarkDateResult:getMoreMarkDays fail");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.error("CloudMarkDateResult:getMoreMarkDays fail");
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }


    public final void fetchEventsByType(final String macId, final long startTime, final long endTime, final String type, final int offset) {
        logger.info("beginGetEventByType");
        // Asks for page number offset with a page size of 35, over the same seconds range as the
        // matching video request.
        disposables.add(repository.getCloudPlaybackEvents(
                macId,
                type,
                offset + "",
                "35",
                startTime + "",
                endTime + "")
                .subscribeWith(new DisposableObserver<CloudPlayBackEventResult>() {
                    @Override
                    public void onNext(CloudPlayBackEventResult result) {
                        logger.info("finshGetEventByType");
                        if (result.getCode().equals("0")) {
                            CloudPlaybackEventMapper mapper = new CloudPlaybackEventMapper();
                            List<TimePart> eventList = mapper.transform(result.getData());
                            for (TimePart item : eventList) {
                                // type must be the exact name of an EventType constant, because
                                // valueOf throws IllegalArgumentException for anything else.
                                // fetchVideoData passes VOICE, ALARM and CRY.
                                item.setEventType(EventType.valueOf(type));
                            }
                            logger.info("eventList:" + eventList);
                            int size = eventList.size();
                            // Events are clipped against videoParts as it stands now. The whole
                            // timeline is then re-sorted and sent to the view again.
                            timeParts.addAll(clipToVideoParts(eventList));
                            Collections.sort(timeParts);
                            view.setTimeRulerData(timeParts);
                            if (size > 0) {
                                int limit = 35;
                                // A full page of 35 means more may follow, so the next page is
                                // requested with offset + 1; a shorter page ends the chain. Each
                                // page appends its own pieces.
                                if (size == limit) {
                                    fetchEventsByType(macId, startTime, endTime, type, offset + 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport errors reach the view; a non-"0" result code is dropped
                        // without any message, unlike in fetchVideoData.
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public final void fetchVideoData(final String macId, final long start, final long end, final boolean init) {
        logger.info("拉取视频开始时间：" + CalendarDaysHelper.formatDateTime(start * 1000) + "视频结束时间：" + CalendarDaysHelper.formatDateTime(end * 1000));
        // The playhead is read when the request is sent, not when the answer arrives, so moving
        // the ruler in between does not change where playback starts.
        int currentTime = view.getCurrentTimePosition();
        logger.info("beginGetVideoData");
        disposables.add(repository.getCloudPlaybackUrl(
                macId,
                String.valueOf(start),
                String.valueOf(end))
                .subscribeWith(new DisposableObserver<CloudPlaybackResult>() {

                    @Override
                    public void onNext(CloudPlaybackResult result) {
                        logger.info("finishGetVideoData");

                        int tempCurTime = currentTime;
                        if (result.getCode().equals("0")) {
                            // An empty answer shows the no-video state only for the init request,
                            // and the no-data dialog also requires the day to be today. Non-init
                            // chunks return quietly.
                            if (result.getData() == null || result.getData().size() == 0) {
                                if (init) {
                                    view.showNoVideo();
                                }
                                if (view.getIsToday() && init)
                                    view.showNoDataDialog();
                                return;
                            }
                            CloudPlaybackMapper mapper = new CloudPlaybackMapper();
                            List<TimePart> videoList = mapper.transform(result).getTimes();

                            logger.info("videoList:" + videoList);
                            for (TimePart item : videoList) {
                                item.setEventType(EventType.VIDEO);
                            }
                            // Segments go into both lists: videoParts for clipping later events,
                            // timeParts for display. Parallel chunk requests append in the order
                            // their answers arrive.
                            videoParts.addAll(videoList);
                            timeParts.addAll(videoList);

                            view.setTimeRulerData(timeParts);
                            boolean isDataCover = false;
                            //显示的是当前天的视频，而且是由播放视频触发的才
                            if (view.getIsToday() && init) {
                                if(timeParts.size()>0) {
                                    for (TimePart timePart : timeParts) {
                                        if (timePart.getStartTime() <= currentTime && currentTime < timePart.getEndTime()) {
                                            isDataCover = true;
                                            break;
                                        }
                                    }

                                    if (!isDataCover) {
                                        // Falls back to the last entry of timeParts. For a last
                                        // segment 3600–5400 and playhead 6000, the segment is
                                        // longer than 600, so playback starts at 4800, ten minutes
                                        // before its end. A segment 3600–3900 would start at 3600.
                                        // A playhead at or before that entry's start jumps to the
                                        // start; a playhead between other entries stays where it
                                        // is.
                                        if (currentTime >= timeParts.get(timeParts.size() - 1).getEndTime()){
                                            if((timeParts.get(timeParts.size() - 1).getEndTime() - timeParts.get(timeParts.size() - 1).getStartTime()) > 600) {
                                                tempCurTime = timeParts.get(timeParts.size() - 1).getEndTime() - 600;
                                            } else {
                                                tempCurTime = timeParts.get(timeParts.size() - 1).getStartTime();
                                            }
                                        }
                                        else if (currentTime <= timeParts.get(timeParts.size() - 1).getStartTime())
                                            tempCurTime = timeParts.get(timeParts.size() - 1).getStartTime();
                                    }
                                }

                            }

                            // Non-init chunks never move the playhead or start playback; they only
                            // add data to the ruler.
                            if (init) {
                                view.setTimeRulerCurrentTime(tempCurTime, true);
                                view.handlePlayVideo(tempCurTime, true, timeParts);
                            }

                            // The mapper can return an empty list even when the raw data is
                            // non-empty, and in that case no events are requested.
                            if (videoList.size() == 0) {
                                logger.info("videoData is null so return");
                                return;
                            }

                            // All three event types are requested over the same range, each
                            // starting at page 1. Each answer is clipped against whatever segments
                            // are present when it arrives.
                            fetchEventsByType(macId, start, end, "VOICE", 1);
                            fetchEventsByType(macId, start, end, "ALARM", 1);
                            fetchEventsByType(macId, start, end, "CRY", 1);
                        } else {
                            ToastUtil2.showInfo(CommonResource.getInstance().getContext().getString(R.string
                                    .hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Sends the file id for the device and ignores the outcome. The subscription is still tracked,
     * so dispose cancels it.
     */
    public void submitRecord(String macId, String fileId) {
        disposables.add(repository.getCloudPlaybackInfo(macId, fileId)
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult baseResult) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 动态load markdays
     *
     * @param macId    macId
     */
    public void loadMarkDaysForMonth(Calendar calendar, final String macId) {
        // Month bounds are taken from the given calendar's instant, in milliseconds.
        long startTimeStamp = calendar.getTimeInMillis();
        long start = CalendarDaysHelper.getMonthStart(startTimeStamp);
        long end = CalendarDaysHelper.getMonthEnd(startTimeStamp);
        long markDaysEnd = enableDays.get(enableDays.size() - 1);
        long currentTimeMillis = System.currentTimeMillis();
        // A month that ends before the last enable day is skipped. Otherwise the range starts no
        // earlier than that day and ends no later than now.
        if (end < markDaysEnd) return;
        disposables.add(repository.getCloudMarkDate(BaseConfig.deviceToken, macId,
                Math.max(start, markDaysEnd), Math.min(currentTimeMillis, end))
                .subscribeWith(new DisposableObserver<CloudMarkDateResult>() {
                    @Override
                    public void onNext(CloudMarkDateResult result) {
                        logger.info("CloudMarkDateResult:" + result);
                        if (result.getCode() == 0) {
                            long[] data = result.getData();
                            List<Long> newAddDays = new ArrayList<>();
                            if (data != null && data.length > 0) {
                                for (int j = 0; j < data.length; j++) {
                                    if (!markDays.contains(data[j] * 1000)) {
                                        markDays.add(data[j] * 1000);
                                        newAddDays.add(data[j] * 1000);
                                    } else {
                                        logger.info("markDays contain data so return");
                                    }
                                }
                            }
                            sortMarkDays();
                            // Unlike loadMoreMarkDays, this leaves the day navigation controls
                            // unchanged.
                            if (newAddDays.size() > 0) {
                                CalendarManager.getInstance().setMarkDays(markDays);
                            }
                        } else {
                            logger.error("CloudMarkDateResult:fail");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("CloudMarkDateResult:fail");

                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Takes milliseconds but returns seconds: any instant during a local day yields that day's
     * midnight in seconds.
     */
    public long getDayStartTimestamp(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Cancels every outstanding request and installs a fresh composite so later fetches run; it
     * does nothing when disposables is null.
     */
    public void resetDisposables() {
        if (null != disposables) {
            disposables.dispose();
            disposables = new CompositeDisposable();
        }
    }

    /**
     * Stores the level without updating the view; setRateAndUpdateUi does both.
     */
    public void setRateLevel(int rateLevel) {
        this.rateLevel = rateLevel;
    }

    /**
     * nowTimestamp is the day start in seconds. For a past day D with the playhead at 36000: the
     * init window is D+28800 to D+43200, the forward chunks are D+43200–D+64800 and
     * D+64800–D+86400, and the backward chunks are D+7200–D+28800 and D to D+7200.
     */
    public final void fetchVideoAround(String macId, long nowTimestamp) {
        int currentTime = view.getCurrentTimePosition();
        long endTimestamp = getDayEndTimestamp(nowTimestamp);
        // The init window is the playhead plus or minus two hours, clipped to the range from the
        // day start to the day end.
        long currStart = currentTime + nowTimestamp - 2 * 60 * 60;
        currStart = Math.max(nowTimestamp, currStart);


        long currEnd = currentTime + nowTimestamp + 2 * 60 * 60;
        currEnd = Math.min(endTimestamp, currEnd);
        fetchVideoData(macId, currStart, currEnd, true);

        // Runs only when the window stops short of the day end. Each six-hour chunk starts where
        // the previous one ended; the chunk that reaches the day end is clipped to it and ends the
        // loop, and four chunks are enough to cover a day.
        if (currEnd < endTimestamp) {
            for (int i = 1; i <= 4; i++) {
                long nextEnd = currEnd + i * 6 * 3600;
                if (nextEnd >= endTimestamp) {
                    fetchVideoData(macId, currEnd + (i - 1) * 6 * 3600, endTimestamp, false);
                    break;
                } else {
                    fetchVideoData(macId, currEnd + (i - 1) * 6 * 3600, nextEnd, false);
                }
            }
        }
        // Mirrors the forward loop toward the day start: chunks walk backward from the window
        // start, and the chunk reaching nowTimestamp is clipped to it.
        if (currStart > nowTimestamp) {
            for (int i = 1; i <= 4; i++) {
                long nextStart = currStart - i * 6 * 3600;
                if (nextStart <= nowTimestamp) {
                    fetchVideoData(macId, nowTimestamp, currStart - (i - 1) * 6 * 3600, false);
                    break;
                } else {
                    fetchVideoData(macId, nextStart, currStart - (i - 1) * 6 * 3600, false);
                }
            }
        }
    }


    public void loadEnableDays(final String macId, final long timestamp) {
        // The calendar is marked as initializing until the mark-day answer arrives. Both lists are
        // emptied first so days from an earlier device or session do not mix in.
        view.setCalendarInitStatus(true);
        markDays.clear();
        enableDays.clear();
        disposables.add(repository.getCloudEnableDate(BaseConfig.deviceToken, macId, 2)
                .flatMap(new Function<CloudEnableDateResult, Observable<CloudMarkDateResult>>() {
                    @Override
                    public Observable<CloudMarkDateResult> apply(CloudEnableDateResult enableDateResult)
                            throws Exception {

                        logger.info("CloudEnableDateResult:" + enableDateResult);
                        // The enable-date answer only decides whether an error is shown; the chain
                        // goes on to the mark-day request either way.
                        if (enableDateResult.getCode() == 0) {
                            int[] data = enableDateResult.getData();
                            int j = 1;
                            if (data != null && data.length > 0) {
                                for (int i = 0; i < data.length; i++) {
                                    if (j < data[i]) j = data[i];
                                }
                            }
                        } else {
                            logger.error("CloudEnableDateResult:fail");
                            view.showRequestError();
                        }
                        // enableDays is rebuilt from the 31 most recent days regardless of the
                        // answer. The mark-day request covers the current month, from the last
                        // enable day up to now.
                        enableDays = CalendarDaysHelper.getRecentDays(31);
                        long start = CalendarDaysHelper.getMonthStart(System.currentTimeMillis());
                        long end = CalendarDaysHelper.getMonthEnd(System.currentTimeMillis());
                        long markDaysEnd = enableDays.get(enableDays.size() - 1);
                        long currentTimeMillis = System.currentTimeMillis();

                        return repository.getCloudMarkDate(BaseConfig.deviceToken, macId,
                                Math.max(start, markDaysEnd), Math.min(end, currentTimeMillis));

                    }
                })
                .subscribeWith(new DisposableObserver<CloudMarkDateResult>() {
                    @Override
                    public void onNext(CloudMarkDateResult result) {

                        logger.info("CloudMarkDateResult:" + result);
                        if (result.getCode() == 0) {
                            long[] data = result.getData();
                            if (data != null && data.length > 0) {
                                for (int j = 0; j < data.length; j++) {
                                    if (!markDays.contains(data[j] * 1000)) {
                                        markDays.add(data[j] * 1000);
                                    }
                                }
                            }
                            // Makes sure today's day start is in markDays so the calendar can open
                            // on it. The insert position does not matter, because sortMarkDays
                            // reorders the list right after.
                            if (!markDays.contains(CalendarDaysHelper.getDayStart(System.currentTimeMillis()))) {
                                markDays.add(markDays.size() > 0 ? markDays.size() - 1 : 0, CalendarDaysHelper.getDayStart(System.currentTimeMillis()));
                            }
                            sortMarkDays();
                            view.setCalendarInitStatus(false);
                            // A single entry means only today is known: both day-step controls are
                            // disabled and loadMoreMarkDays tries to extend the list for the given
                            // timestamp.
                            if (markDays.size() == 1) {
                                logger.info("markDays size is 1 ");
                                view.setPreviousDayEnableStatus(false);
                                view.setNextDayEnableStatus(false);
                                loadMoreMarkDays(macId, timestamp);
                            } else {
                                view.setPreviousDayEnableStatus(true);
                            }
                        } else {
                            logger.error("CloudEnableDateResult:fail");
                            view.showRequestError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from either chained request end up here and are only logged.
                        logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 视频封面
     * @param ossKey 视频封面oss key
     */
    public void loadCoverImage(final String macId, String ossKey) {
        disposables.add(repository.getCloudPlaybackCover(macId, ossKey)
                .subscribeWith(new DisposableObserver<CloudPlaybackCoverResult>() {
                    @Override
                    public void onNext(CloudPlaybackCoverResult result) {
                        // The cover is shown only for code 0 with a non-empty URL; any other
                        // answer is dropped without a message.
                        if (result.getCode() == 0 && !TextUtils.isEmpty(result.getUrl())) {
                            String url = result.getUrl();
                            view.displayVideoCover(url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public List<Long> getEnableDays() {
        return enableDays;
    }

    /**
     * Sets the field and updates the view together, so the two stay consistent.
     */
    public void setRateAndUpdateUi(int rateLevel) {
        this.rateLevel = rateLevel;
        view.updateRateUi(rateLevel);
    }


    public List<Long> getMarkDays() {
        return markDays;
    }


}
