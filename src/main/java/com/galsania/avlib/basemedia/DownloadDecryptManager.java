/*
 * Tracks clip and download-decrypt jobs started through MediaControl by giving each job a random
 * string id that maps to the caller's DownloadListener. A start method stores the listener, calls
 * onPrepare, registers this object once with the EventCallBack singleton, then starts the native
 * job with that id. onEventMessage uses the id carried by each event to find the listener and
 * report progress, success or failure. Entries stay mapped until removeDownloadListener or clear,
 * and the event registration is dropped only when the map is empty.
 */
package com.galsania.avlib.basemedia;

import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.galsania.avlib.bean.DownloadDecryptProgress;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;

import java.io.File;
import java.util.Map;

public class DownloadDecryptManager implements BaseEventCallback.OnEventListener {

    /**
     * Created eagerly at class load; the constructor is public too, so another instance would keep
     * its own map and registration.
     */
    private static DownloadDecryptManager instance = new DownloadDecryptManager();

    /**
     * Entries are added by the start methods and removed only by removeDownloadListener or clear,
     * so a finished or failed job keeps its entry.
     */
    private Map<String, DownloadListener> mDownloadListener;
    //标记是否注册过 Event 回调
    private boolean hadAddEventListener;

    public DownloadDecryptManager() {
        mDownloadListener = new ArrayMap<>();
        hadAddEventListener = false;
    }

    public static DownloadDecryptManager getInstance() {
        return instance;
    }

    /**
     * Adds this listener to EventCallBack at most once until the flag is reset, so concurrent jobs
     * share one registration.
     */
    private void addEventCallbackListenerIfNeed() {
        if (!hadAddEventListener) {
            hadAddEventListener = true;
            EventCallBack.getInstance().addCallbackListener(this);
        }
    }

    /**
     * Unregisters only after the last listener is gone, so events for jobs still mapped keep
     * arriving.
     */
    private void removeEventCallbackListenerIfNeed() {
        if (hadAddEventListener && mDownloadListener.size() == 0) {
            EventCallBack.getInstance().removeListener(this);
            hadAddEventListener = false;
        }
    }

    /**
     * Draws a non-negative int below Integer.MAX_VALUE, for example Math.random() of 0.5 gives
     * "1073741823", and draws again recursively while that id is already a key.
     */
    private String genDownloadId() {
        String downloadId = String.valueOf((int) (Math.random() * Integer.MAX_VALUE));
        if (mDownloadListener.containsKey(downloadId)) {
            return genDownloadId();
        } else {
            return downloadId;
        }
    }

    /**
     * A non-String payload yields an empty path, which downloadFail treats as no file to delete.
     */
    private String getFilePath(EventMessage message) {
        Object obj = message.getObject();
        if (obj instanceof String) {
            return (String) obj;
        } else {
            return "";
        }
    }

    /**
     * Notifies first, then deletes any file at the path even when no listener is mapped; deletion
     * exceptions are printed and swallowed, and the entry stays in the map.
     */
    private synchronized void downloadFail(int errorCode, String filePath, String downloadId) {
        DownloadListener listener = mDownloadListener.get(downloadId);
        if (listener != null) {
            listener.onFail(errorCode, filePath, downloadId);
        }
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File existFile = new File(filePath);
                if (existFile.exists()) {
                    existFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The listener is mapped before onPrepare and before the native start so that events for this
     * id arriving at once can find it; listener must be non-null because onPrepare is called on it
     * directly.
     */
    public long startVideoClipWithDownloadId(String url, String beginTime, String endTime, String fileDirPath, String fileName, String iv, DownloadListener listener) {
        String downloadId = genDownloadId();
        synchronized (DownloadDecryptManager.this) {
            mDownloadListener.put(downloadId, listener);
        }
        listener.onPrepare(downloadId);
        addEventCallbackListenerIfNeed();
        return MediaControl.getInstance().startVideoClipWithDownloadId(url, beginTime, endTime, fileDirPath, fileName, iv, downloadId);
    }

    /**
     * Forwards the id only; the listener stays mapped, so callers still need
     * removeDownloadListener.
     */
    public long stopVideoClipWithDownloadId(String downloadId) {
        Looper.getMainLooper();
        Looper.myLooper();
        return MediaControl.getInstance().stopVideoClipWithDownloadId(downloadId);
    }

    public long pauseVideoClipWithDownloadId(String downloadId) {
        Looper.getMainLooper();
        Looper.myLooper();
        return MediaControl.getInstance().pauseVideoClipWithDownloadId(downloadId);
    }

    public long resumeVideoClipWithDownloadId(String downloadId) {
        Looper.getMainLooper();
        Looper.myLooper();
        return MediaControl.getInstance().resumeVideoClipWithDownloadId(downloadId);
    }

    /**
     * Same registration order as startVideoClipWithDownloadId, but starts MediaControl's
     * download-decrypt job.
     */
    public long videoDownloadDecryptStart(String url, String beginTime, String endTime, String fileDirPath, String fileName, String iv, DownloadListener listener) {
        String downloadId = genDownloadId();
        synchronized (DownloadDecryptManager.this) {
            mDownloadListener.put(downloadId, listener);
        }
        listener.onPrepare(downloadId);
        addEventCallbackListenerIfNeed();
        return MediaControl.getInstance().videoDownloadDecryptStart(url, beginTime, endTime, fileDirPath, fileName, iv, downloadId);
    }

    public long videoDownloadDecryptStop(String downloadId) {
        Looper.getMainLooper();
        Looper.myLooper();
        return MediaControl.getInstance().videoDownloadDecryptStop();
    }

    /**
     * A null id is ignored; an unknown id removes nothing but still runs the unregister check.
     */
    public synchronized void removeDownloadListener(String downloadId) {
        if (downloadId == null) {
            return;
        }
        mDownloadListener.remove(downloadId);
        removeEventCallbackListenerIfNeed();
    }

    /**
     * Unregisters unconditionally and resets the flag, so a later start registers again.
     */
    public synchronized void clear() {
        mDownloadListener.clear();
        EventCallBack.getInstance().removeListener(this);
        hadAddEventListener = false;
    }

    /**
     * Code 1000 with a DownloadDecryptProgress payload becomes onProgress, 12545 becomes
     * onSuccess, 12546 through 12553 go to downloadFail with the code as errorCode, and any other
     * code is ignored.
     */
    @Override
    public void onEventMessage(EventMessage eventMessage) {
        String downloadId = eventMessage.getDownloadId();

        if (eventMessage.getMessageCode() == 1000) {
            if (eventMessage.getObject() instanceof DownloadDecryptProgress) {
                DownloadDecryptProgress progress = (DownloadDecryptProgress) eventMessage.getObject();
                synchronized (DownloadDecryptManager.this) {
                    DownloadListener listener = mDownloadListener.get(downloadId);
                    if (listener != null) {
                        listener.onProgress(progress.getCurrentProgressVideoTime(),
                                progress.getDuration(),
                                progress.getSpeed(),
                                progress.getDownloadFilePath(),
                                downloadId);
                    }
                }
            }
        } else if (eventMessage.getMessageCode() == 12544) {
            // nothing to do for this code
        } else if (eventMessage.getMessageCode() == 12545) {
            synchronized (DownloadDecryptManager.this) {
                DownloadListener listener = mDownloadListener.get(downloadId);
                if (listener != null) {
                    listener.onSuccess(getFilePath(eventMessage), downloadId);
                }
            }

        } else if (eventMessage.getMessageCode() == 12546) {
            downloadFail(eventMessage.getMessageCode(), getFilePath(eventMessage), downloadId);
        } else if (eventMessage.getMessageCode() == 12547) {
            downloadFail(eventMessage.getMessageCode(), getFilePath(eventMessage), downloadId);
        } else if (eventMessage.getMessageCode() == 12548) {
            downloadFail(eventMessage.getMessageCode(), getFilePath(eventMessage), downloadId);
        } else if (eventMessage.getMessageCode() == 12549) {
            downloadFail(eventMessage.getMessageCode(), getFilePath(eventMessage), downloadId);
        } else if (eventMessage.getMessageCode() == 12550) {
            downloadFail(eventMessage.getMessageCode(), getFilePath(eventMessage), downloadId);
        } else if (eventMessage.getMessageCode() == 12551) {
            downloadFail(eventMessage.getMessageCode(), getFilePath(eventMessage), downloadId);
        } else if (eventMessage.getMessageCode() == 12552) {
            downloadFail(eventMessage.getMessageCode(), getFilePath(eventMessage), downloadId);
        } else if (eventMessage.getMessageCode() == 12553) {
            downloadFail(eventMessage.getMessageCode(), getFilePath(eventMessage), downloadId);
        }

    }


    /**
     * onPrepare runs synchronously inside the start method on the caller's thread; the other
     * callbacks come from onEventMessage.
     */
    public interface DownloadListener {
        void onProgress(long curVideoTime, long totalVideoTime, long kbs, String filepath, String downloadId);

        void onPrepare(String downloadId);

        void onSuccess(String filepath, String downloadId);

        void onFail(int errorCode, String filepath, String downloadId);
    }

}
