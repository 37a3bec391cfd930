package com.bradevio.clsdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The P2P hole-punch state decides which device channels may use a direct session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HolePunchTest {

    @After
    public void tearDown() {
        HolePunchManager.getInstance().uninit();
    }

    @Test
    public void onlineChannelWithFastRttIsAHoleSession() {
        HolePunchManager manager = HolePunchManager.getInstance();
        manager.init();
        manager.handleNewP2PChannelStatusMsg(0, "{\"deviceid\":\"cam1\",\"status\":\"1\",\"channelno\":3}");
        manager.handleNewP2PChannelRTTMsg(0, "{\"deviceid\":\"cam1\",\"channelId\":\"c\",\"channelno\":3,\"rtt\":40}");
        assertTrue(manager.containHoleSession("cam1_3"));
        assertEquals(40, manager.getRtt("cam1_3").getRtt());
    }

    @Test
    public void slowRttOfflineStatusOrFailedReportIsNotAHoleSession() {
        HolePunchManager manager = HolePunchManager.getInstance();
        manager.handleNewP2PChannelStatusMsg(0, "{\"deviceid\":\"cam2\",\"status\":\"1\",\"channelno\":0}");
        manager.handleNewP2PChannelRTTMsg(0, "{\"deviceid\":\"cam2\",\"channelno\":0,\"rtt\":100}");
        assertFalse(manager.containHoleSession("cam2_0"));

        manager.handleNewP2PChannelStatusMsg(0, "{\"deviceid\":\"cam3\",\"status\":\"0\",\"channelno\":1}");
        manager.handleNewP2PChannelRTTMsg(0, "{\"deviceid\":\"cam3\",\"channelno\":1,\"rtt\":10}");
        assertFalse(manager.containHoleSession("cam3_1"));

        manager.handleNewP2PChannelRTTMsg(-1, "{\"deviceid\":\"cam4\",\"channelno\":1,\"rtt\":10}");
        assertEquals(null, manager.getRtt("cam4_1"));
    }
}
