/*
 * Plays raw PCM audio by streaming bytes from one reusable byte array into an IAudioSink when one
 * is held, or into an Android AudioTrack otherwise. Create sets up the output and the array. The
 * caller then fills the array returned by GetDataBuffer and calls Write with the number of bytes
 * to send. Start, Pause, Stop, Flush, SetVolume and GetPosition each forward to the sink if
 * present, else to the track. A failed write triggers ReStart, which rebuilds the output from the
 * last successfully set format and retries once.
 */
package com.ralrirel.MediaPlayer;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

@SuppressLint("NewApi")
class MPAudioTrack {

    private static final String TAG = "MPAudioTrack";

    /**
     * Used only while mAudioSink is null, because every control method checks the sink first.
     */
    private AudioTrack mAudioTrack = null;
    /**
     * Shared PCM buffer that the caller writes samples into; Write sends bytes from its start, so
     * its length caps one write.
     */
    private byte[] mAudioBuffer = null;
    private IAudioSink mAudioSink = null;

    private MPAudioTrack()
    {

    }

    /**
     * Format remembered by initAudioOutput and initAudioBuffer so ReStart can rebuild the same
     * output.
     */
    private int m_nSampleRateInHz = 0;
    private int m_nChannelNumber = 0;
    private int m_nBitsPerSample = 0;
    private int m_nBufferSize = 0;
    /**
     * True until Start runs and again after Stop; GetPosition reports 0 while it is set.
     */
    private boolean    m_bStopped = true;
    /**
     * Tears down the output, rebuilds it from the saved format and resumes playback, or returns -1
     * without resuming if rebuilding fails. The data buffer is left alone, so the bytes in it can
     * be written again right after.
     */
    private int  ReStart()
    {
        Stop();
        if(mAudioTrack != null)
        {
            mAudioTrack.release();
            mAudioTrack = null;
        }
        if(mAudioSink != null)
            mAudioSink.close();

        if(0 != initAudioOutput(m_nSampleRateInHz, m_nChannelNumber, m_nBitsPerSample, m_nBufferSize))
            return -1;
        else
        {
            Start();
            return 0;
        }
    }
    /**
     * Keeps the existing array when its length already equals bufferSize, otherwise allocates a
     * new one, and records the size for ReStart.
     */
    private int initAudioBuffer(int bufferSize)
    {
        if(mAudioBuffer != null)
        {
            int len = mAudioBuffer.length;
            if(len != bufferSize)
                mAudioBuffer = null;
        }
        if(mAudioBuffer == null)
            mAudioBuffer = new byte[bufferSize];
        if(mAudioBuffer == null)
        {
            return -1;
        }
        m_nBufferSize = bufferSize;
        return 0;
    }
    /**
     * The output is set up before the buffer, and if either step fails, Destroy frees whatever was
     * made. Returns 0 on success and -1 otherwise.
     */
    public int Create(int nSampleRateInHz, int	nChannelNumber, int nBitsPerSample, int	nBufferSize)
    {
        int nRet = initAudioOutput(nSampleRateInHz, nChannelNumber, nBitsPerSample, nBufferSize);
        if(0 == nRet)
            nRet = initAudioBuffer(nBufferSize);
        if(0 != nRet)
            Destroy();
        return nRet;
    }

    public void Destroy()
    {
        if (mAudioSink != null) {
            mAudioSink.close();
            mAudioSink = null;
        }
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
        mAudioBuffer = null;
    }
    public void Flush()
    {
        if (mAudioSink != null) {
            mAudioSink.flush();
        } else {
            if (mAudioTrack != null) {
                mAudioTrack.flush();
            }
        }
    }
    public byte[] GetDataBuffer()
    {
        return mAudioBuffer;
    }
    /**
     * Returns 0 for channel counts other than 1 or 2 and for sample sizes other than 8 or 16 bits.
     * Otherwise it returns the platform minimum for a streaming track, which can itself be a
     * negative error code.
     */
    public int  GetMiniBufSize(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample)
    {
        int    nChannelConfig;
        if(1 == nChannelNumber)
            nChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        else if(2 == nChannelNumber)
            nChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        else
            return  0;
        int   nAudioFormat;
        if(8 == nBitsPerSample)
            nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
        else if(16 == nBitsPerSample)
            nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        else
            return  0;
        int	iMinBufSize = AudioTrack.getMinBufferSize(nSampleRateInHz, nChannelConfig, nAudioFormat);
        String szBuf = "GetMiniBufSize iMinBufSize: " + iMinBufSize;
        return	iMinBufSize;
    }
    /**
     * The playback head counts frames, not bytes; for 16-bit stereo one frame is 4 bytes.
     */
    public int  GetPosition()
    {
        if(m_bStopped)
            return 0;
        int    nPosition = 0;
        if (mAudioSink != null) {
            nPosition = mAudioSink.getPlaybackHeadPosition();
        } else {
            if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                nPosition = mAudioTrack.getPlaybackHeadPosition();
            }
        }
        return	nPosition;
    }

    public void Pause()
    {
        if (mAudioSink != null) {
            mAudioSink.pause();
        } else {
            if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.pause();
            }
        }
    }

    public int SetVolume(float volLeft, float volRight)
    {
        if (mAudioSink != null) {
            mAudioSink.setVolume(volLeft, volRight);
        } else {
            if (mAudioTrack != null) {
                mAudioTrack.setStereoVolume(volLeft, volRight);
            }
        }
        return 0;
    }

    public void Start()
    {
        if (mAudioSink != null) {
            mAudioSink.play();
        } else {
            // play() throws IllegalStateException on a track that isn't initialized, so the state
            // is checked first.
            if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.play();
            }
        }
        m_bStopped = false;
    }
    public void Stop()
    {
        if (mAudioSink != null) {
            mAudioSink.stop();
        } else {
            if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
            }
        }
        // Flushing after stopping discards data still queued, so a later Start doesn't play
        // leftover audio.
        Flush();
        m_bStopped = true;
    }
    /**
     * Sends the first nSizeInBytes bytes of the data buffer and returns the count written or a
     * negative error. On error the output is restarted and the same bytes are written once more.
     * That second result is returned even if it is also negative.
     */
    public int  Write(int nSizeInBytes)
    {
        int	iRet = -1;
        if (mAudioSink != null) {
            iRet = mAudioSink.write(mAudioBuffer,0,nSizeInBytes);
        } else {
            if (mAudioTrack != null) {
                iRet = mAudioTrack.write(mAudioBuffer,0,nSizeInBytes);
            }
        }
        if(iRet < 0) {
            String szLog = "some error happened in AudioTrack, error code = ";
            szLog += iRet + " restart AudioTrack ";
            ReStart();
            if (mAudioSink != null) {
                iRet = mAudioSink.write(mAudioBuffer,0,nSizeInBytes);
            } else {
                if (mAudioTrack != null) {
                    iRet = mAudioTrack.write(mAudioBuffer,0,nSizeInBytes);
                }
            }
            szLog = "After AudioTrack restart, pos = ";
            szLog += iRet;
        }
        return iRet;
    }
    /**
     * Rejects anything but mono or stereo and 8- or 16-bit PCM with -1 before touching the current
     * output. The buffer size is not saved here, only the format.
     */
    public int  initAudioOutput(int nSampleRateInHz, int	nChannelNumber, int nBitsPerSample, int	nBufferSize)
    {
        int nChannelConfig;
        if(1 == nChannelNumber)
            nChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        else if(2 == nChannelNumber)
            nChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        else
            return  -1;
        int   nAudioFormat;
        if(8 == nBitsPerSample)
            nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
        else if(16 == nBitsPerSample)
            nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        else
            return  -1;
        if(null != mAudioTrack)
        {
            mAudioTrack.release();
            mAudioTrack = null;
        }
        if(null != mAudioSink)
        {
            mAudioSink.close();
        }
        if(mAudioSink != null) {
            int result = mAudioSink.init(nSampleRateInHz,nChannelNumber,nBitsPerSample,nBufferSize);
            if(0 != result)
            {
                return -1;
            }
        } else {
            try {
                int iMinBufSize  = AudioTrack.getMinBufferSize(nSampleRateInHz, nChannelConfig, nAudioFormat);
                String  szLog = "initAudioOutput iMinBufSize: " + iMinBufSize + "; nBuffSize:" + nBufferSize;
                if(iMinBufSize > nBufferSize) {
                    szLog = "initAudioOutput input BuffSize is too small, iMinBufSize " + iMinBufSize + "; nBuffSize:" + nBufferSize;
                }
                // Streaming mode lets data be pushed in chunks, and nBufferSize sizes the track's
                // internal buffer. For example, 44100 Hz 16-bit stereo uses 176400 bytes per
                // second, so 17640 bytes holds 0.1 s.
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, nSampleRateInHz, nChannelConfig, nAudioFormat, nBufferSize, AudioTrack.MODE_STREAM);
                // The constructor can return a track that failed to initialize instead of
                // throwing, so the state is checked and such a track is released.
                if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                    mAudioTrack.release();
                    mAudioTrack = null;
                    return  -1;
                }

            } catch (Exception e) {
                // Catches the constructor throwing, for example IllegalArgumentException for a
                // rate or buffer size the platform rejects.
                e.printStackTrace();
                String  szLog = "initAudioOutput Exception: " + e.getMessage();
                mAudioTrack = null;
                return  -1;
            }
        }
        // Saved only after success, so a failed attempt leaves ReStart with the last working
        // format.
        m_nSampleRateInHz = nSampleRateInHz;
        m_nChannelNumber = nChannelNumber;
        m_nBitsPerSample = nBitsPerSample;
        return 0;
    }
}
