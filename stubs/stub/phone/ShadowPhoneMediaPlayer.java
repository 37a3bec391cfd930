// Stand-in for the phone's media player decoding what it is given to play (MediaPlayer): every data source decodes to a clip, a recorded AMR file to its length.
package stub.phone;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's media player as Robolectric's, except that a data source it has no media info for (none added by
 * a test) decodes as a one-second clip, as a voice prompt does on a phone, in place of being refused; an AMR file
 * that the phone's recorder wrote (ShadowPhoneMediaRecorder) decodes to the length recorded.
 */
@Implements(MediaPlayer.class)
public class ShadowPhoneMediaPlayer extends ShadowMediaPlayer {

    static final int CLIP_MILLIS = 1000;

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        int millis = ShadowPhoneMediaRecorder.amrMillis(new File(path));
        if (millis >= 0 && getMediaInfo(DataSource.toDataSource(path)) == null) {
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo(millis, 0));
        }
        super.setDataSource(path);
    }

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(CLIP_MILLIS, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
