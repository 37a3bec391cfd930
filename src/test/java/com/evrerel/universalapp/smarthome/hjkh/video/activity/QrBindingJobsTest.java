package com.bradevio.smartlinkopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J112 (smart-link, QR binding): the QR codes a camera reads carry the Wi-Fi network; content too
 * long for one code is split over two, and with no network nothing is prepared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QrBindingJobsTest {

    @Test
    public void qrCodesCarryTheNetworkAndSplitWhenLong() {
        CLXSmartLinkResponse[] answer = new CLXSmartLinkResponse[2];
        CLXSmartLinkQr shortQr = new CLXSmartLinkQr("cat", "pkg", "", "a1", "k1", "Home", "pw", 2);
        shortQr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                answer[0] = response;
            }
        });
        assertEquals(0, answer[0].getCode());
        shortQr.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                answer[1] = response;
            }
        });
        assertEquals(1, answer[1].getQrCodeString().length);
        assertTrue(answer[1].getQrCodeString()[0].startsWith("k1\n"));
        assertTrue(answer[1].getQrCodeString()[0].contains("\nHome\n"));

        new CLXSmartLinkQr("cat", "pkg", "", "a1", "k1", "A-rather-long-network-name-for-the-house",
                "a-long-wifi-password-1234567890", 2).start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                answer[1] = response;
            }
        });
        assertEquals(2, answer[1].getQrCodeString().length);

        new CLXSmartLinkQr("cat", "pkg", "", "a1", "k1", "", "pw", 2).prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                answer[0] = response;
            }
        });
        assertEquals(1, answer[0].getCode());
    }
}
