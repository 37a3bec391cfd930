// Stand-in for the phone's microphone behind MediaRecorder: a recording writes its output file, AMR as asked, as long as the time recorded.
package stub.phone;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The phone's recorder as Robolectric's, with a microphone: without RECORD_AUDIO granted the audio source is
 * refused, as on a phone; start writes the AMR file's header (AMR-NB, or AMR-WB for that encoder) to the output
 * file, and stop adds one 20 ms frame of the mode the asked bit rate allows (RFC 4867 storage format) for each 20 ms
 * recorded. Other encoders fail to start; a stop with no recording going fails, as on a phone.
 */
@Implements(MediaRecorder.class)
public class ShadowPhoneMediaRecorder extends ShadowMediaRecorder {

    /** AMR-NB modes' bit rates, and their frames' sizes with the frame's header byte. */
    private static final int[] NB_RATES = {4750, 5150, 5900, 6700, 7400, 7950, 10200, 12200};
    private static final int[] NB_FRAMES = {13, 14, 16, 18, 20, 21, 27, 32};
    /** AMR-WB's. */
    private static final int[] WB_RATES = {6600, 8850, 12650, 14250, 15850, 18250, 19850, 23050, 23850};
    private static final int[] WB_FRAMES = {18, 24, 33, 37, 41, 47, 51, 59, 61};
    private static final String NB_MAGIC = "#!AMR\n";
    private static final String WB_MAGIC = "#!AMR-WB\n";
    private static final int FRAME_MILLIS = 20;

    private long startedAt;

    @Implementation
    @Override
    protected void setAudioSource(int audioSource) {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("setAudioSource failed.");
        }
        super.setAudioSource(audioSource);
    }

    @Implementation
    @Override
    protected void start() {
        if (getAudioEncoder() != MediaRecorder.AudioEncoder.AMR_NB && getAudioEncoder() != MediaRecorder.AudioEncoder.AMR_WB) {
            throw new IllegalStateException("start failed.");
        }
        super.start();
        write(magic(wideBand()).getBytes(StandardCharsets.US_ASCII), 1);
        startedAt = System.nanoTime();
    }

    @Implementation
    @Override
    protected void stop() {
        if (getState() != STATE_RECORDING) {
            throw new IllegalStateException("stop called in an invalid state: " + getState());
        }
        long millis = (System.nanoTime() - startedAt) / 1_000_000;
        super.stop();
        boolean wide = wideBand();
        int[] rates = wide ? WB_RATES : NB_RATES;
        int mode = 0;
        while (mode + 1 < rates.length && rates[mode + 1] <= getAudioEncodingBitRate()) {
            mode++;
        }
        byte[] frame = new byte[(wide ? WB_FRAMES : NB_FRAMES)[mode]];
        frame[0] = (byte) (mode << 3 | 0x04);
        write(frame, (int) (millis / FRAME_MILLIS));
    }

    private boolean wideBand() {
        return getAudioEncoder() == MediaRecorder.AudioEncoder.AMR_WB;
    }

    private static String magic(boolean wide) {
        return wide ? WB_MAGIC : NB_MAGIC;
    }

    private void write(byte[] bytes, int times) {
        try (OutputStream out = new FileOutputStream(getOutputPath(), true)) {
            for (int i = 0; i < times; i++) {
                out.write(bytes);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The length in milliseconds of an AMR file this recorder wrote; -1 for any other file. */
    static int amrMillis(File file) {
        byte[] bytes;
        boolean wide;
        try (InputStream in = Files.newInputStream(file.toPath())) {
            String head = new String(in.readNBytes(WB_MAGIC.length()), StandardCharsets.US_ASCII);
            wide = head.startsWith(WB_MAGIC);
            if (!wide && !head.startsWith(NB_MAGIC)) {
                return -1;
            }
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return -1;
        }
        int[] sizes = wide ? WB_FRAMES : NB_FRAMES;
        int frames = 0;
        for (int at = magic(wide).length(); at < bytes.length; frames++) {
            int mode = (bytes[at] >> 3) & 0x0F;
            if (mode >= sizes.length) {
                return -1;
            }
            at += sizes[mode];
        }
        return frames * FRAME_MILLIS;
    }
}
