// Stand-in for the phone's infrared emitter (ConsumerIrManager): the phone has one, and it keeps what it was asked to send.
package stub.phone;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The phone's infrared emitter: it has one, and it keeps the last frequency and pattern it was asked to send. */
@Implements(ConsumerIrManager.class)
public class ShadowPhoneIrEmitter {

    public static volatile int frequency;
    public static volatile int[] pattern;

    @Resetter
    public static void reset() {
        frequency = 0;
        pattern = null;
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] sent) {
        frequency = carrierFrequency;
        pattern = sent.clone();
    }
}
