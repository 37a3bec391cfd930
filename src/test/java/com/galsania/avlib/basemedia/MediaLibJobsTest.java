package com.galsania.avlib.basemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.avlib.listener.ValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J116: the SD camera media library starts, takes the native library's P2P events, and links to a
 * camera (the native media library is a stand-in: it makes no link, so a link fails with 8194).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaLibJobsTest {

    @Test
    public void startedLibraryFollowsP2PEventsAndReportsAFailedLink() {
        List<String> results = new ArrayList<>();
        MediaControl media = MediaControl.getInstance();
        media.initialize(RuntimeEnvironment.getApplication(), new OperateListener() {
            @Override
            public void success() {
                results.add("ok");
            }

            @Override
            public void fail(long errorCode) {
                results.add("fail " + errorCode);
            }
        });
        assertEquals("ok", results.get(0));
        media.initP2P(MediaControl.Server.DEFAULT);
        assertTrue(media.isInitP2PSuccess());

        // the native library reports that the P2P connection could not be re-established
        EventCallBack.getInstance().eventCallBack("<event>12296</event>", EventCallBack.USER_DATA_P2P, "", 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail 12296", results.get(1));
        assertFalse(media.isInitP2PSuccess());

        List<String> link = new ArrayList<>();
        ValueCallBack<LinkInfo> linkListener = new ValueCallBack<LinkInfo>() {
            @Override
            public void success(LinkInfo value) {
                link.add("linked " + value.getDeviceId());
            }

            @Override
            public void fail(long errorCode, String errorMsg) {
                link.add(errorCode + " " + errorMsg);
            }
        };
        assertEquals(0, media.p2pLinkDevice("cam-7", "admin", "admin-pwd", "user-pwd", 5000, linkListener));
        assertEquals("8194 cam-7", link.get(0));
        // without the admin password nothing is asked of the native library and no one is told
        assertEquals(2, media.p2pLinkDevice("cam-7", "admin", "", "user-pwd", 5000, linkListener));
        assertEquals(1, link.size());
    }
}
