/*
 * Wraps a single Sender in a process-wide singleton and runs its broadcast loop on a background
 * thread. open, the configuration setters and close delegate straight to the Sender. start lazily
 * creates a Broadcaster, which runs sender.loopRun on a thread named BroadcastThread; stop asks
 * that loop to exit and drops the Broadcaster.
 */
package com.v2.nhe.smartlink;

import com.iot.slink.Sender;

public class SmartLink {
    private static volatile SmartLink intance = null;
    private final Sender sender;
    private       Broadcaster broadcaster;

    private SmartLink() {
        sender = new Sender();
        broadcaster = null;
    }

    public static SmartLink getInstance() {
        if (null == intance) {
            synchronized (SmartLink.class) {
                if (null == intance) {
                    intance = new SmartLink();
                }
            }
        }
        return intance;
    }

    public final class Broadcaster {
        private Sender sender;
        private Thread thread;

        public Broadcaster(Sender sender) {
            this.sender = sender;
        }

        /**
         * Interrupts and forgets any earlier thread before starting another, so a repeated start
         * leaves only one thread referenced.
         */
        public void startThread() {
            if (null != thread) {
                thread.interrupt();
                thread = null;
            }
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    sender.loopRun();
                }
            }, "BroadcastThread");
            thread.start();
        }

        /**
         * loopExit is called before the interrupt so the loop can end on its own; the thread
         * reference is cleared either way.
         */
        public void stopThread() {
            sender.loopExit();
            if (null != thread) {
                thread.interrupt();
                thread = null;
            }
        }
    }

    public void close() {
        sender.close();
    }

    public void open() {
        sender.open();
    }

    public boolean setContent(byte[] content) {
        return sender.setContent(content);
    }

    public boolean setIPAddressAndParam(byte[] ip, int parame1, int parame2) {
        return sender.setParams(ip, parame1, parame2);
    }

    public boolean setRouteInfo(byte[] info1, byte[] info2, int transportMode) {
        return sender.setRouteInfo(info1, info2, transportMode);
    }

    public void setTransportMode(int transportMode, int countryCode) {
        sender.setTransportMode(transportMode, countryCode);
    }

    public void start() {
        if(null == broadcaster) {
            broadcaster = new Broadcaster(sender);
        }
        broadcaster.startThread();
    }

    /**
     * Dropping the Broadcaster makes the next start build a new one; the Sender stays open because
     * close is a separate call.
     */
    public void stop() {
        if (null != broadcaster) {
            broadcaster.stopThread();
            broadcaster = null;
        }
    }
}
