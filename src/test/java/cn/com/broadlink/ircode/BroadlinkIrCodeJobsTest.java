package cn.com.broadlink.ircode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J122: Broadlink IR codes are parsed from their hex form into scaled pulse lengths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BroadlinkIrCodeJobsTest {

    @Test
    public void parsesAnIrCodeIntoTypeAndScaledPulses() {
        BLIRCode irCode = new BLIRCode();
        // type 0x26, three header bytes, then 10, a two-byte 300 (after a zero byte) and 20
        BLIrdaCodeResult result = irCode.parseIrCode("260006000a00012c14");
        assertEquals(0, result.getStatus());
        assertEquals(0x26, result.getType());
        assertArrayEquals(new int[]{305, 9150, 610}, result.getData());
    }

    @Test
    public void rejectsEmptyAndTooShortCodesAndTruncatedLongValues() {
        BLIRCode irCode = new BLIRCode();
        assertEquals(-1, irCode.parseIrCode("").getStatus());
        assertEquals(-2, irCode.parseIrCode("26000600").getStatus());
        // a zero byte without two bytes after it ends the pulse list
        assertArrayEquals(new int[]{305}, irCode.parseIrCode("260006000a0001").getData());
        assertEquals("00ff10", irCode.toHexString(irCode.hexToBytes("00FF10")));
    }
}
