/*
 * Launches MainScreen through Robolectric and drives its Clipboard with synthetic MotionEvents, as
 * a base for the job and rule tests. Before each test it puts back the static state that
 * Clipboard, PlayList and Property keep, then builds the activity and caches the clipboard and
 * both player arrays. After each test it destroys the surface so the draw callbacks see it go, and
 * it closes the database if a test left it open. The touch helpers share downTime, so every
 * gesture has to start with ACTION_DOWN. The surface and repaint helpers drive and watch the draw
 * thread through the valid, locked and posts fields of ShadowDrawingSurfaceView.
 */
package bratarex.com.jpluscorp;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts MainScreen as the launcher does and touches its Clipboard as a finger would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawingSurfaceView.class)
public abstract class AppTest {
    protected MainScreen main;
    protected Clipboard clip;
    protected Player[] home, away;
    private long downTime;

    @Before
    public void startMainScreen() {
        // Building a new activity does not touch static fields, so each one is set back to its
        // start value here; otherwise a half court, a mode or a team colour set by one test would
        // still be in place for the next.
        Clipboard.mode = 0;
        Clipboard.isHalf = false;
        Clipboard.isChanged = false;
        Clipboard.isAnimation = false;
        Clipboard.currentTeam = Color.BLUE;
        PlayList.currentPlayName = "start";
        Property.index = -1;
        restart();
    }

    /** Starts MainScreen again, as the launcher does once the process has ended. */
    protected void restart() {
        // setup() runs the activity through its create-to-resume callbacks, and clip is read from
        // the static MainScreen.clipBoard afterwards, so it is the clipboard that this activity
        // built.
        main = Robolectric.buildActivity(MainScreen.class).setup().get();
        clip = MainScreen.clipBoard;
        // The home array holds the ball at index 5, after the five players, as JobsTest checks.
        home = clip.getPlayerGroup().getHomePlayerList();
        away = clip.getPlayerGroup().getAwayPlayerList();
    }

    @After
    public void stopDrawingAndCloseDatabase() {
        surface(false);
        // Some tests close the database themselves, for example the back-key test, so close() is
        // only called while it is still open.
        if (clip.getHelper().getDatabase().isOpen()) {
            clip.close();
        }
    }

    /**
     * A down event records downTime, and every later move or up event reuses it, so all events of
     * one gesture carry the same down time. Metastate is always 0.
     */
    protected void touch(int action, int x, int y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        clip.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    protected void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void tap(TouchedTarget target) {
        // Touches 5 px right of and below the target's x,y, for example (155, 278) for a player at
        // (150, 273).
        tap(target.getX() + 5, target.getY() + 5);
    }

    protected void drag(int fromX, int fromY, int toX, int toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // The gesture has one midpoint move and then the end point. For (285, 10) to (310, 60) the
        // moves go to (297, 35) and then to (310, 60).
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /** Strokes on the empty top right of the court. */
    protected void drawStrokes(int n) {
        for (int i = 0; i < n; i++) {
            // Stroke i runs from (285 + 5i, 10) to (310, 60 + 5i), so stroke 2 goes from (295, 10)
            // to (310, 70).
            drag(285 + 5 * i, 10, 310, 60 + 5 * i);
        }
    }

    protected List<Path> paths() throws ReflectiveOperationException {
        // Reads the board's private lastPath by reflection and returns the list the board holds at
        // the moment of the call.
        return field(clip.getBoard(), "lastPath");
    }

    protected void drag(Player player, int dx, int dy) {
        int x = player.getX() + 5, y = player.getY() + 5;
        drag(x, y, x + dx, y + dy);
    }

    /** Creates or destroys the surface as the device does, through the holder's callbacks. */
    protected void surface(boolean created) {
        ShadowDrawingSurfaceView shadow = Shadow.extract(clip);
        if (created) {
            // On create, valid is set before the callbacks so that surfaceCreated sees a valid
            // surface. On destroy it is cleared only after the callbacks, so surfaceDestroyed
            // still sees the surface valid.
            shadow.valid = true;
        }
        ShadowSurfaceView.FakeSurfaceHolder holder = shadow.getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
        shadow.valid = created;
    }

    /** Waits until the draw thread has painted every request and sits idle. */
    protected void waitForRepaint() throws InterruptedException {
        ShadowDrawingSurfaceView shadow = Shadow.extract(clip);
        boolean idle = false;
        // Polls at most 1000 rounds of 5 ms, about 5 s. A round counts as idle only if isChanged
        // is false and the surface is unlocked both before and after the sleep, and posts has not
        // changed, so a frame posted during the sleep keeps the loop waiting.
        for (int i = 0; i < 1000 && !idle; i++) {
            int posts = shadow.posts;
            idle = !Clipboard.isChanged && !shadow.locked;
            Thread.sleep(5);
            idle &= !Clipboard.isChanged && !shadow.locked && posts == shadow.posts;
        }
        assertTrue(idle);
    }

    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 5 ms for about 5 s at most. The final assert checks once more, so a timeout
        // fails the test instead of passing silently.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
