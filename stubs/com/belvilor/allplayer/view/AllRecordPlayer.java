// Stand-in for the BelviLor AllPlayer native media library (libs not served): the recording player view.
package com.belvilor.allplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.record.RecordListBean;
import com.belvilor.http.protocol.record.RecordUrlBean;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

/**
 * Plays one recording: asks the platform for its play address, then counts the played seconds
 * (onDataCall, once a second at the set speed) until the end of the recording; no video is
 * decoded. State codes as AllPlayer: 20002 playing, 20007 paused or stopped, 20003 ended.
 */
public class AllRecordPlayer extends FrameLayout {

    public interface AllRecoreListener {

        void cameraHttpListener(String streamName, String url);

        void onStateChanged(int errorCode, String errorInfo);

        void onDataCall(int dataTime);

        void recordPath(String recordPath);

        void platformSnap(boolean isSuccess);
    }

    private static final long TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AllRecoreListener listener;
    private boolean playing;
    private boolean opened;
    private double speed = 1;
    private double position;
    private long duration;
    private String recordDir;
    private int playSession;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position += speed;
            if (duration > 0 && position >= duration) {
                position = duration;
                data();
                playing = false;
                state(20003, "end");
                return;
            }
            data();
            handler.postDelayed(this, TICK);
        }
    };

    public AllRecordPlayer(Context context) {
        this(context, null);
    }

    public AllRecordPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllPlayerListener(AllRecoreListener listener) {
        this.listener = listener;
    }

    public boolean isPalying() {
        return playing;
    }

    public void replayCamera(RecordListBean record) {
        final int session = ++playSession;
        duration = secondsBetween(record.getBeginTime(), record.getEndTime());
        BelvilorApi.getInstance().getRecordUrl(new ApplicationLifecycle(), record, new OnHttpListener<RecordUrlBean>() {
            @Override
            public void onSucceed(RecordUrlBean result) {
                if (session != playSession) {
                    return;
                }
                if (!result.isSuccess() || result.getUrl() == null) {
                    state(20007, result.getResultDesc());
                    return;
                }
                if (listener != null) {
                    listener.cameraHttpListener(record.getCameraId(), result.getUrl());
                }
                opened = true;
                position = 0;
                start();
            }

            @Override
            public void onFail(Exception e) {
                if (session == playSession) {
                    state(20007, e.getMessage());
                }
            }
        });
    }

    private void start() {
        playing = true;
        state(20002, "playing");
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            state(20007, "paused");
        }
    }

    public void resume() {
        if (opened && !playing && (duration == 0 || position < duration)) {
            start();
        }
    }

    public void stop() {
        playSession++;
        if (recordDir != null) {
            endRecord();
        }
        opened = false;
        handler.removeCallbacks(tick);
        if (playing) {
            playing = false;
            state(20007, "stopped");
        }
    }

    public void release() {
        stop();
        listener = null;
    }

    /**
     * Jumps to this many seconds after the start of the recording.
     */
    public void dragInterval(long seconds) {
        position = duration > 0 ? Math.min(seconds, duration) : seconds;
        data();
    }

    public void setSpeed(double speed) {
        if (speed > 0) {
            this.speed = speed;
        }
    }

    public void startRecord(String dir) {
        if (playing && recordDir == null) {
            recordDir = dir;
        }
    }

    public void endRecord() {
        if (recordDir == null) {
            return;
        }
        String path = PlayerFiles.writeRecording(recordDir);
        recordDir = null;
        if (listener != null && path != null) {
            listener.recordPath(path);
        }
    }

    public void localSnap(String path) {
        if (playing) {
            PlayerFiles.writeSnapshot(path, getWidth(), getHeight());
        }
    }

    private void data() {
        if (listener != null) {
            listener.onDataCall((int) position);
        }
    }

    private void state(int code, String info) {
        if (listener != null) {
            listener.onStateChanged(code, info);
        }
    }

    private static long secondsBetween(String begin, String end) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
            return Math.max(0, (format.parse(end).getTime() - format.parse(begin).getTime()) / 1000);
        } catch (Exception e) {
            return 0;
        }
    }
}
