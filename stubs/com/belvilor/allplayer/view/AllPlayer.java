// Stand-in for the BelviLor AllPlayer native media library (libs not served): the live player view.
package com.belvilor.allplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.live.LiveBean;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

/**
 * Live view of one camera. It asks the platform for the camera's stream address (as the real
 * player does) and then counts as playing; no video is decoded. State codes: 20001 connecting,
 * 20002 playing, 20007 stopped; 10002 recording, 10004 recording ended; talk 30003 started,
 * 30004 failed, 30005 stopped.
 */
public class AllPlayer extends FrameLayout {

    public interface AllPlayerListener {

        void cameraHttpListener(String streamName, String url, int displayIndex);

        void onStateChanged(int errorCode, String errorInfo, int displayIndex);

        void recordPath(String recordPath, int displayIndex);

        void platformSnap(boolean isSuccess, int displayIndex);

        void startTalkState(int state);
    }

    private AllPlayerListener listener;
    private boolean playing;
    private boolean haveVoice = true;
    private int codeStream = 1;
    private String recordDir;
    private int playSession;

    public AllPlayer(Context context) {
        this(context, null);
    }

    public AllPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllPlayerListener(AllPlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPalying() {
        return playing;
    }

    public boolean isHaveVoice() {
        return haveVoice;
    }

    public void switchVoice(boolean on) {
        haveVoice = on;
    }

    public int getCodeStream() {
        return codeStream;
    }

    /**
     * 1 main stream, 2 sub stream; used by the next playCamera.
     */
    public void setCodeStream(int codeStream) {
        this.codeStream = codeStream;
    }

    public void playCamera(String cameraId) {
        final int session = ++playSession;
        state(20001, "connecting");
        BelvilorApi.getInstance().getLiveUrl(new ApplicationLifecycle(), cameraId, codeStream, new OnHttpListener<LiveBean>() {
            @Override
            public void onSucceed(LiveBean result) {
                if (session != playSession) {
                    return;
                }
                if (!result.isSuccess() || result.getUrl() == null) {
                    state(20007, result.getResultDesc());
                    return;
                }
                if (listener != null) {
                    listener.cameraHttpListener(cameraId, result.getUrl(), 0);
                }
                playing = true;
                state(20002, "playing");
            }

            @Override
            public void onFail(Exception e) {
                if (session == playSession) {
                    state(20007, e.getMessage());
                }
            }
        });
    }

    public void stop() {
        playSession++;
        if (recordDir != null) {
            endRecord();
        }
        if (playing) {
            playing = false;
            state(20007, "stopped");
        }
    }

    public void release() {
        stop();
        listener = null;
    }

    public void startRecord(String dir) {
        if (!playing || recordDir != null) {
            return;
        }
        recordDir = dir;
        state(10002, "recording");
    }

    public void endRecord() {
        if (recordDir == null) {
            return;
        }
        String path = PlayerFiles.writeRecording(recordDir);
        recordDir = null;
        if (listener != null && path != null) {
            listener.recordPath(path, 0);
        }
        state(10004, "record end");
    }

    public void localSnap(String path) {
        if (playing) {
            PlayerFiles.writeSnapshot(path, getWidth(), getHeight());
        }
    }

    public void startTalk(String cameraId) {
        BelvilorApi.getInstance().getAudioTalkUrl(new ApplicationLifecycle(), cameraId, new OnHttpListener<LiveBean>() {
            @Override
            public void onSucceed(LiveBean result) {
                talk(result.isSuccess() ? 30003 : 30004);
            }

            @Override
            public void onFail(Exception e) {
                talk(30004);
            }
        });
    }

    public void stopTalk() {
        talk(30005);
    }

    private void talk(int state) {
        if (listener != null) {
            listener.startTalkState(state);
        }
    }

    private void state(int code, String info) {
        if (listener != null) {
            listener.onStateChanged(code, info, 0);
        }
    }
}
