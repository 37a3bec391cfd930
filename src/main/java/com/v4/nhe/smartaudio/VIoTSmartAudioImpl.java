/*
 * Forwards each smart audio call (delete, download, list and upload) to an AudioImpl that is built
 * once in the constructor with a resolver from Dns.createInstance(). Every method first throws
 * InvalidParameterException when the listener is null, so a missing callback fails at the call
 * site before anything is passed on. Results come back only through the listener.
 */
package com.v4.nhe.smartaudio;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.impl.media.AudioImpl;
import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.media.IAudio;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;

import java.io.File;
import java.security.InvalidParameterException;

/**
 * <p>
 * <b>Description</b> ： 智能语音实现
 * </p>
 *
 */

public class VIoTSmartAudioImpl implements IVIoTSmartAudio {
    /**
     * This is the single delegate, set in the constructor and never replaced; all four operations
     * go through it.
     */
    private IAudio mAudio;

    public VIoTSmartAudioImpl() {
        IDns dns = Dns.createInstance();
        mAudio = new AudioImpl(dns);
    }

    /**
     * The audioId is passed on unchecked; only the listener is validated here.
     */
    @Override
    public void deleteAudioFile(int audioId, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mAudio.deleteAudioFile(audioId, listener);
    }

    @Override
    public void downloadAudioFile(String accessToken, File localToSave, String localFileName, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mAudio.downloadAudioFile(accessToken, localToSave, localFileName, listener);
    }

    @Override
    public void getAudioList(int mediaType, OnResultListener<NHEAudioListResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mAudio.getAudioList(mediaType, listener);
    }

    @Override
    public void uploadAudioFile(String audioPath, String audioName, String audioDescription, String audioMd5, int audioSize, OnResultListener<NHEAudioUploadResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mAudio.uploadAudioFile(audioPath, audioName, audioDescription, audioMd5, audioSize, listener);
    }
}
