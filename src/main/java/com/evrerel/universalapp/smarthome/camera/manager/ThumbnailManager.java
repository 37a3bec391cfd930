/*
 * Keeps a process-wide cache of thumbnail URLs keyed by event id and fills it through batch
 * requests to the cloud storage SDK. requestThumbnailUrls builds a fresh IVIoTCloudStorage for the
 * given token and asks it for thumbnails of the listed events. It stores each returned URL, then
 * posts a listener notification for that event through AppExecutors.postMain. Callers read cached
 * values through getThumbnailUrl and register ThumbnailUrlListener instances; the single instance
 * is reached through getInstance.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultFailureListener;
import com.v4.nhe.component.VIoTSdk;
import com.v4.nhe.component.storage.IVIoTCloudStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbnailManager {



    //key eventid  val thumbnail url
    private Map<String, String> thumbnailUrls = new HashMap<>();

    private Logger2 logger;
    private List<ThumbnailUrlListener> listeners;

    private ThumbnailManager() {
        logger = Logger2.getLogger("SDThumbnailManage");
        listeners = new ArrayList<>();
    }

    public static ThumbnailManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns an empty string, never null, when the id is null or empty or has no cached non-empty
     * URL.
     */
    public String getThumbnailUrl(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return "";
        }
        String url = thumbnailUrls.get(eventId);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    /**
     * events must not be null, since its size is logged first. Each call replaces mStorage with a
     * new instance, and arrayId is sent as the query's cloud did.
     */
    public void requestThumbnailUrls(String token, int arrayId, List<VIoTQueryEventThumbnailParams.Events> events) {
        logger.log("getThumbnailUrl  : shareId : " + token +
                "   cloudDid : " + arrayId + "  size() : " + events.size());
        mStorage =  VIoTSdk.
                newCloudStorageInstance(token);


        VIoTQueryEventThumbnailParams vIoTQueryEventThumbnailParams = new VIoTQueryEventThumbnailParams();
        vIoTQueryEventThumbnailParams.setCloudDid(arrayId);
        vIoTQueryEventThumbnailParams.setEvents(events);


        // The storage token comes from SDIotManager, looked up with the same string that created
        // the instance.
        mStorage.setToken(SDIotManager.getInstance().getCloudToken(token));


        mStorage.queryEventsThumbnail(vIoTQueryEventThumbnailParams, new OnResultFailureListener<List<EventThumbnailBatchResult.SuccessEvents>,
                List<EventThumbnailBatchResult.ErrorEvents>>() {
            @Override
            public void onResult(List<EventThumbnailBatchResult.SuccessEvents> eventThumbnailBatchResult) {

                // A null or empty batch changes nothing and notifies no one.
                if (eventThumbnailBatchResult == null || eventThumbnailBatchResult.isEmpty()) {
                    return;
                }
                for (final EventThumbnailBatchResult.SuccessEvents successEvents : eventThumbnailBatchResult
                ) {
                    logger.log("getThumbnailUrl success : successEventId : " + successEvents.getEventId()
                            + "   url : " + successEvents.getFileUrl());
                    thumbnailUrls.put(successEvents.getEventId(), successEvents.getFileUrl());

                    // Each posted runnable captures its own final loop variable, so it reports
                    // that event's id and URL; the map is updated before the post.
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            notifyListeners(successEvents.getEventId(), successEvents.getFileUrl());
                        }
                    });
                }


            }

            // Request-level errors are only logged; listeners get no call and the cache stays
            // unchanged.
            @Override
            public void onError(NHEError nheError) {
                logger.log("getThumbnailUrl error : " + nheError.getCause());
            }

            // Per-event failures are ignored, so those events keep returning an empty string from
            // getThumbnailUrl.
            @Override
            public void onFailure(List<EventThumbnailBatchResult.ErrorEvents> errorEvents) {

            }
        });


    }

    private IVIoTCloudStorage mStorage;


    /**
     * Calls listeners in the order they were added.
     */
    private void notifyListeners(String eventId, String url) {

        for (ThumbnailUrlListener oneListener : listeners
        ) {
            oneListener.onThumbnailUrlLod(eventId, url);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per URL.
     */
    public void addListener(ThumbnailUrlListener thumbnailUrlListener) {
        listeners.add(thumbnailUrlListener);
    }

    /**
     * A null listener is ignored; for one added twice, a single call removes only its first
     * registration.
     */
    public void removeListener(ThumbnailUrlListener thumbnailUrlListener) {
        if (thumbnailUrlListener != null) {
            listeners.remove(thumbnailUrlListener);
        }

    }


    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * once, with JVM class initialization preventing races.
     */
    private static class InstanceHolder {
        private static final ThumbnailManager INSTANCE = new ThumbnailManager();

        private static ThumbnailManager getInstance() {
            return INSTANCE;
        }
    }


    public interface ThumbnailUrlListener {
        void onThumbnailUrlLod(String albumId, String thumbnailUrl);
    }
}
