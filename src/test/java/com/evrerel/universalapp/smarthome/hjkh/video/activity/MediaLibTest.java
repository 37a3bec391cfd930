package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.sdkinit.SdkInitManager;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.basemedia.ShadowMediaNative;
import com.galsania.avlib.widget.VideoPlayView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The smart-home sign-in starts the SD camera media library with the app's media servers; an hjkh
 * camera's live view (a camera without P2P) gets the camera's live-stream address from the platform and its
 * player view plays it through the library's RTMP player (the native library: ShadowMediaNative).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLibTest {

    private static final String MAC = "C0A8010B16";

    private HjkhSession session;

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void signInStartsTheLibraryAndTheLiveViewPlaysTheCamerasLiveStream() {
        session = HjkhSession.open();
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Nursery");
        session.signIn();
        await("the media library started", () -> SdkInitManager.getInstance(RuntimeEnvironment.getApplication()).initState == 1);
        Object server = ReflectionHelpers.getField(MediaControl.getInstance(), "server");
        assertEquals(Constant.VIDEO_SERVER_ADDRESS, ReflectionHelpers.getField(server, "server"));

        VideoPlayActivity live = session.liveView(MAC);

        VideoPlayView player = live.findViewById(R.id.view_video_play);
        await("the live stream played", () -> !ShadowMediaNative.PLAYED.isEmpty());
        // the address the platform gave, on the library's RTMP player
        assertTrue(session.cloud.hjkhLive.addresses().contains(ShadowMediaNative.PLAYED.get(0)));
        assertEquals(MediaControl.AgreementType.RTMP, player.getAgreementType());
        assertEquals(MediaControl.PlayType.RTMP_LIVE_TYPE, player.getVideoType());
    }
}
