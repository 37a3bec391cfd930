// Stand-in for the cameras in pairing state within hearing of the phone (devices): each hears the sound wave the phone plays, or reads the QR code the phone's screen shows it, joins the Wi-Fi network the wave or code names when the password fits, and reports to its platform with the user id it carried.
package voice.stub;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.smarthome.SmartHomeCloud;

/**
 * A camera listening for a sound wave (listening), in reach of one Wi-Fi network. The phone's speaker
 * (voice.encoder.VoicePlayer) hands each wave it plays to the cameras that listen (hear); the phone's
 * screen held up to them shows them a picture (sees).
 */
public final class SoundWaveCamera {
    private static final List<SoundWaveCamera> LISTENING = new CopyOnWriteArrayList<>();
    private static final Charset GBK = Charset.forName("GBK");

    private final String macId;
    private final int deviceTypeId;
    private final String ssid;
    private final String password;

    private SoundWaveCamera(String macId, int deviceTypeId, String ssid, String password) {
        this.macId = macId;
        this.deviceTypeId = deviceTypeId;
        this.ssid = ssid;
        this.password = password;
    }

    /** A camera of this mac id and device type in pairing state near the phone, in reach of the network ssid that takes this password. */
    public static void listening(String macId, int deviceTypeId, String ssid, String password) {
        LISTENING.add(new SoundWaveCamera(macId, deviceTypeId, ssid, password));
    }

    /** The phone's speaker played this wave: each listening camera hears it. */
    public static void hear(String wave) {
        for (SoundWaveCamera camera : LISTENING) {
            camera.heard(wave);
        }
    }

    /**
     * The phone's screen shows this picture to the cameras in pairing state: each reads the QR code in
     * it, the camera platform's code ("ZY", then the network, its password and the user id, a line
     * each), and with that network's password joins it and reports to its platform with that user id.
     */
    public static void sees(Bitmap screen) {
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        String[] code;
        try {
            code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(screen.getWidth(), screen.getHeight(), pixels)))).getText().split("\n", -1);
        } catch (ReaderException e) {
            return;
        }
        if (code.length != 4 || !"ZY".equals(code[0])) {
            return;
        }
        for (SoundWaveCamera camera : LISTENING) {
            if (camera.ssid.equals(code[1]) && camera.password.equals(code[2])) {
                LISTENING.remove(camera);
                SmartHomeCloud.start().hjkh.cameraOnline(camera.macId, camera.deviceTypeId, code[3]);
            }
        }
    }

    /**
     * Reads the wave as SoundWaveUtils writes it: "e0" (or not), two hex digits of the network name's
     * length less one (the first 2 or 3), one of the data's length less one (mod 16), then the data
     * ("userId-appId"), the name and the password as the hex of their GBK bytes. Of the data lengths
     * that digit allows, the one that reads the name of the network in reach is taken. With that
     * network's password the camera joins it, leaves pairing and reports to its platform.
     */
    private void heard(String wave) {
        String text = wave.startsWith("e") ? wave.substring(2) : wave;
        if (text.length() < 3) {
            return;
        }
        int ssidLength = ((Character.digit(text.charAt(0), 16) & 1) << 4 | Character.digit(text.charAt(1), 16)) + 1;
        byte[] bytes = new byte[(text.length() - 3) / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(3 + 2 * i, 5 + 2 * i), 16);
        }
        for (int dataLength = Character.digit(text.charAt(2), 16) + 1; dataLength + ssidLength <= bytes.length; dataLength += 16) {
            if (new String(bytes, dataLength, ssidLength, GBK).equals(ssid)) {
                int end = dataLength + ssidLength;
                if (new String(bytes, end, bytes.length - end, GBK).equals(password)) {
                    String data = new String(bytes, 0, dataLength, GBK);
                    LISTENING.remove(this);
                    SmartHomeCloud.start().hjkh.cameraOnline(macId, deviceTypeId, data.substring(0, data.lastIndexOf('-')));
                }
                return;
            }
        }
    }
}
