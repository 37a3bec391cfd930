/*
 * Talks to the timing-task HTTP API and keeps the last successfully fetched task list in memory
 * for local lookups. refreshTimingList replaces the cached list when the server reports result
 * code 0, and addTiming triggers such a refresh after a successful create. The query methods only
 * scan that cache, so before the first successful refresh they return an empty list or null. Every
 * request passes through ApiKeyRetryTransformer, and the returned Observables do nothing until
 * they are subscribed.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.TimingApi;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;
import com.evrerel.universalapp.smarthome.util.CronUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SmTimingManager {

    public static SmTimingManager instance;
    public TimingApi httpService;
    /**
     * Replaced as a whole on each successful refresh, and null until then.
     */
    public List<SmTimingEntity> timingEntities;

    public SmTimingManager() {
        // The Retrofit service is built in the constructor, so it is created once per manager
        // instance.
        this.httpService = RetrofitManager.getInstance().createService(TimingApi.class);
    }

    public static SmTimingManager getInstance() {
        if (instance == null) {
            synchronized (SmTimingManager.class) {
                if (instance == null) {
                    instance = new SmTimingManager();
                }
            }
        }
        return instance;
    }

    /**
     * The map step runs on each emission, so the cache is updated only when a subscriber runs the
     * request, and a non-zero result code leaves the old list in place.
     */
    public Observable<SmTimingListRspEntity> refreshTimingList() {
        return httpService.getTimingTasks()
                .compose(new ApiKeyRetryTransformer<>())
                .map(new Function<SmTimingListRspEntity, SmTimingListRspEntity>() {
                    @Override
                    public SmTimingListRspEntity apply(SmTimingListRspEntity response) throws Exception {
                        if (response.getResultCode() == 0) {
                            timingEntities = response.getTimeTasks();
                        }
                        return response;
                    }
                });
    }

    public List<SmTimingEntity> getTimingsByDeviceId(String deviceId) {
        List<SmTimingEntity> timings = new ArrayList<>();
        if (timingEntities != null) {
            for (SmTimingEntity timing : timingEntities) {
                // equals is called on deviceId, so it must not be null; tasks whose device id is
                // null simply do not match.
                if (deviceId.equals(timing.getDeviceId())) {
                    timings.add(timing);
                }
            }
        }
        return timings;
    }

    /**
     * 获取指定设备 scheduleType 不为 2 的定时任务，返回空列表失败
     */
    public List<SmTimingEntity> getNormalTimingsByDeviceId(String deviceId) {
        List<SmTimingEntity> timings = new ArrayList<>();
        if (timingEntities != null) {
            for (SmTimingEntity timing : timingEntities) {
                if (deviceId.equals(timing.getDeviceId()) &&
                        timing.getScheduleType() != 2) {
                    timings.add(timing);
                }
            }
        }
        return timings;
    }

    /**
     * 获取指定设备下的指定索引、scheduleType 不为 2 的定时任务，返回空列表失败
     */
    public List<SmTimingEntity> getNormalTimingsByDeviceAndIndex(String deviceId, String index) {
        final List<SmTimingEntity> timings = new ArrayList<>();
        if (timingEntities != null) {
            for (SmTimingEntity timing : timingEntities) {
                // index is compared with the first parameter of each task for this device, so each
                // such task needs at least one parameter.
                if (deviceId.equals(timing.getDeviceId()) && index.equals(timing.getParamters().get(0).getIndex()) &&
                        timing.getScheduleType() != 2) {
                    timings.add(timing);
                }
            }
        }
        return timings;
    }

    /**
     * 获取指定设备 scheduleType 为 2 的定时任务，返回null失败
     */
    public SmTimingEntity findTimingByDeviceId(String deviceId) {
        if (timingEntities != null) {
            for (SmTimingEntity timing : timingEntities) {
                // Null entries in the cached list are skipped.
                if (timing == null) {
                    continue;
                }
                if (deviceId.equals(timing.getDeviceId()) &&
                        timing.getScheduleType() == 2) {
                    // A negative parsed delay skips this task and the loop continues: a delay of
                    // "-5000" is passed over, while "0" returns the task.
                    if (Long.valueOf(Long.parseLong(CronUtil.getDelayMillis(timing.getSchedule()))) >= 0) { //只返回没过期的定时任务
                        return timing;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取指定设备下的指定索引、scheduleType 为 2 的定时任务，返回null失败
     */
    public SmTimingEntity findTimingByDeviceAndIndex(String deviceId, String index) {
        if (timingEntities != null) {
            for (SmTimingEntity timing : timingEntities) {
                if (timing == null) {
                    continue;
                }
                // Unlike findTimingByDeviceId, no delay check is made here, so the first matching
                // task is returned whatever CronUtil would report for its schedule.
                if (deviceId.equals(timing.getDeviceId()) && index.equals(timing.getParamters().get(0).getIndex()) &&
                        timing.getScheduleType() == 2) {
                    return timing;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first cached task whose id equals the argument, or null when none matches or
     * nothing is cached.
     */
    public SmTimingEntity getTimingById(int id) {
        if (timingEntities != null) {
            for (SmTimingEntity e : timingEntities) {
                if (id == e.getId()) {
                    return e;
                }
            }
        }
        return null;
    }

    public Observable<SmBaseEntity> addTiming(JSONObject requestParams) {
        // The JSON object is serialized to text and sent as an application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestParams.toJSONString());
        return httpService.createTask(body)
                .compose(new ApiKeyRetryTransformer<>())
                .map(new Function<SmBaseEntity, SmBaseEntity>() {
                    @Override
                    public SmBaseEntity apply(SmBaseEntity response) throws Exception {
                        // After a successful create, a separate refresh is subscribed without
                        // waiting for it. Its errors are swallowed by resuming with an empty
                        // Observable, so the response returned here does not depend on the
                        // refresh, and the cache may update later.
                        if (response.getResultCode() == 0) {
                            refreshTimingList()
                                    .onErrorResumeNext(Observable.<SmTimingListRspEntity>empty())
                                    .subscribe();
                        }
                        return response;
                    }
                });
    }

    public Observable<SmBaseEntity> modifyTiming(int id, JSONObject requestParams) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestParams.toJSONString());
        // No refresh follows, so the cached list keeps the old entry until refreshTimingList next
        // succeeds.
        return httpService.updateTask(id, body)
                .compose(new ApiKeyRetryTransformer<>());
    }

    public Observable<SmBaseEntity> updateTiming(int id, JSONObject requestParams) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestParams.toJSONString());
        // Sends the same kind of body as modifyTiming, but through updateTaskAttrs, and the cache
        // is likewise not refreshed.
        return httpService.updateTaskAttrs(id, body)
                .compose(new ApiKeyRetryTransformer<>());
    }

    public Observable<SmBaseEntity> removeTiming(int id) {
        // The deleted task stays in the cache until the next successful refresh.
        return httpService.deleteTask(id)
                .compose(new ApiKeyRetryTransformer<>());
    }

    public List<SmTimingEntity> getTimingsByDeviceAndTaskType(String deviceId, int taskType) {
        final List<SmTimingEntity> timings = new ArrayList<>();
        if (timingEntities != null) {
            for (SmTimingEntity timing : timingEntities) {
                // Matches by device id and exact task type, and returns a new list that is empty
                // when nothing matches.
                if (deviceId.equals(timing.getDeviceId()) && taskType == timing.getTaskType()) {
                    timings.add(timing);
                }
            }
        }
        return timings;
    }

}
