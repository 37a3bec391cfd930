// Stand-in for the phone's media player decoding what it is given to play (MediaPlayer): every data source decodes to a clip.
package stub.phone;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's media player as Robolectric's, except that a data source it has no media info for (none added by
 * a test) decodes as a one-second clip, as a voice prompt does on a phone, in place of being refused.
 */
@Implements(MediaPlayer.class)
public class ShadowPhoneMediaPlayer extends ShadowMediaPlayer {

    static final int CLIP_MILLIS = 1000;

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(CLIP_MILLIS, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
