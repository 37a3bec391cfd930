/*
 * Holds the values of a 44-byte PCM WAV header; the size fields start at zero, and byte rate and
 * block align are derived from the audio format.
 */
package com.evrerel.universalapp.base.record;

public class WavHeader {
    public String riffId = "RIFF";
    public int riffSize = 0;
    public String waveId = "WAVE";
    public String fmtId = "fmt ";
    public int fmtSize = 16;
    public short audioFormat = 1;
    public int byteRate = 0;
    public short blockAlign = 0;
    public String dataId = "data";
    public int dataSize = 0;
    public int sampleRate;
    public short bitsPerSample;
    public short numChannels;

    public WavHeader(int sampleRate, int numChannels, int numBitsPerSample) {
        this.sampleRate = sampleRate;
        this.bitsPerSample = (short) numBitsPerSample;
        this.numChannels = (short) numChannels;
        // For 16000 Hz, 1 channel and 16 bits: byteRate = 16000*1*16/8 = 32000 and blockAlign =
        // 1*16/8 = 2.
        this.byteRate = sampleRate * this.numChannels * this.bitsPerSample / 8;
        this.blockAlign = (short) (this.numChannels * this.bitsPerSample / 8);
    }
}
