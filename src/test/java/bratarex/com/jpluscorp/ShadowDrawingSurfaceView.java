package bratarex.com.jpluscorp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-only: a SurfaceView whose holder locks a canvas over a bitmap, so Clipboard's DrawThread can draw. As on a
 * device, lockCanvas gives null while the surface is gone or still locked, and posting an unlocked canvas throws.
 */
@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {
    volatile boolean valid, locked;
    volatile int posts;
    /** When set, the surface is destroyed after that many more posts. */
    volatile int postsLeft;
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            if (!valid || locked) {
                return null;
            }
            locked = true;
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            if (!locked) {
                throw new IllegalStateException("Surface was not locked");
            }
            locked = false;
            posts++;
            if (--postsLeft == 0) {
                for (Callback callback : getCallbacks()) {
                    callback.surfaceDestroyed(this);
                }
                valid = false;
            }
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }
}
