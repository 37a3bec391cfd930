package com.v4.nhe.message.quic;

public class PulseManager {
    public void dead() {}
    public void feed() {}
    public void stop() {}
    public void trigger() {}
    public PulseManager(com.v4.nhe.message.quic.NHEQuicWrapper arg0, com.v4.nhe.message.quic.PulseOptions arg1) {}
}
