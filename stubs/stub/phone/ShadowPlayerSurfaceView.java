// Stand-in for the phone's display surface behind a SurfaceView: its holder always holds a Surface, as on a device.
package stub.phone;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A surface view as a device has it: its holder always holds a surface (the camera players draw on it once
 * prepared).
 */
@Implements(SurfaceView.class)
public class ShadowPlayerSurfaceView extends ShadowSurfaceView {

    private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
        private Surface surface;

        @Override
        public Surface getSurface() {
            if (surface == null) {
                surface = new Surface(new SurfaceTexture(0));
            }
            return surface;
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return (FakeSurfaceHolder) holder;
    }
}
