package bratarex.com.jpluscorp;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Anything on the clipboard that a touch can pick: the board, a player or a button. scope is the
 * area that takes the touch and dirtyRect the area to repaint after it.
 */
public abstract class TouchedTarget {

	protected Clipboard parent;
	protected int x, y;
	protected Rect scope = new Rect();
	protected Rect dirtyRect = new Rect();
	private Bitmap bitmap;
	private String lable;

	public TouchedTarget() {
	}

	public TouchedTarget(Clipboard parent) {
		this.parent = parent;
	}

	/**
	 * Returns the milliseconds the caller waits before the next move event.
	 */
	public abstract int moveAction(MotionEvent event);

	public abstract boolean downAction(MotionEvent event);

	public abstract boolean upAction(MotionEvent event);

	/**
	 * Called before each draw so a target can follow Clipboard.mode; does nothing here.
	 */
	public void reset() {
	}

	public boolean isTouched(int touchX, int touchY) {
		return scope.contains(touchX, touchY);
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Rect getScope() {
		return scope;
	}

	public void setScope(Rect scope) {
		this.scope = scope;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public Rect getDirtyRect() {
		return dirtyRect;
	}

	public void setDirtyRect(Rect dirtyRect) {
		this.dirtyRect = dirtyRect;
	}
}
