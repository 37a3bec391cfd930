package com.v4.nhe.message.quic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradevio.iot.IOT;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.stub.CameraCloudServer;
import com.v4.nhe.message.NHEConnectionListener;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import bribedor.im.sdk.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The v4 message channel gets its IM connector from the cloud, connects its IM client and
 * exchanges messages with the IM server (the native IM library's answers come from ShadowIMClient).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImClientTest {

    private CameraCloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CameraCloudServer.start();
        IOT.init(RuntimeEnvironment.getApplication(), "pk-test", "secret-test", CLDNS.ServerEnv.Stg);
    }

    @After
    public void tearDown() {
        NHEQuicWrapper.getInstance().release();
        IOT.uninit();
        cloud.stop();
    }

    @Test
    public void channelConnectsThroughTheCloudsConnectorAndDeliversMessages() throws Exception {
        CountDownLatch opened = new CountDownLatch(1);
        CountDownLatch sent = new CountDownLatch(1);
        CountDownLatch received = new CountDownLatch(1);
        Message[] reply = new Message[1];
        NHEQuicWrapper channel = NHEQuicWrapper.getInstance();
        channel.addConnectionMessageListener(new NHEConnectionListener<Message, Message>() {
            @Override
            public void onOpen(int status, String message) {
                opened.countDown();
            }

            @Override
            public void onMessage(Message message) {
                reply[0] = message;
                received.countDown();
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onSendResult(int errCode, String msg, Message message) {
                if (errCode == 0) {
                    sent.countDown();
                }
            }
        });

        channel.connect();
        assertTrue("not connected", opened.await(15, TimeUnit.SECONDS));
        assertTrue(channel.isValid());
        assertTrue(cloud.getRequests().contains("/api/v1/server/getConnector"));

        channel.sendMessage(Message.ConversationType.PRIVATE, Message.ContentType.TEXT, "peer-1",
                "hello".getBytes(StandardCharsets.UTF_8), "");
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        assertTrue(received.await(5, TimeUnit.SECONDS));
        assertEquals("peer-1", reply[0].getSenderId());
        assertEquals("hello", new String(reply[0].getContent(), StandardCharsets.UTF_8));
        assertEquals(32 + "-reply".length(), reply[0].getMessageId().length());
    }

    @Test
    public void heartbeatSendResultGoesToThePulseNotToListeners() throws Exception {
        CountDownLatch opened = new CountDownLatch(1);
        AtomicInteger sendResults = new AtomicInteger();
        NHEQuicWrapper channel = NHEQuicWrapper.getInstance();
        channel.addConnectionMessageListener(new NHEConnectionListener<Message, Message>() {
            @Override
            public void onOpen(int status, String message) {
                opened.countDown();
            }

            @Override
            public void onMessage(Message message) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onSendResult(int errCode, String msg, Message message) {
                sendResults.incrementAndGet();
            }
        });

        channel.connect();
        assertTrue("not connected", opened.await(15, TimeUnit.SECONDS));
        channel.pulse();
        assertEquals(0, sendResults.get());
    }
}
