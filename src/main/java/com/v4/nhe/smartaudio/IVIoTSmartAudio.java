package com.v4.nhe.smartaudio;

import com.bradevio.v4.http.api.protocol.media.IAudio;

/**
 * <p>
 * <b>Description</b> ：提供智能语音服务
 * </p>
 */
public interface IVIoTSmartAudio extends IAudio {

}
