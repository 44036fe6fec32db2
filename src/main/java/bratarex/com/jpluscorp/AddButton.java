/*
 * A touch target that, when pressed, flips the shared Clipboard.currentTeam between blue and red
 * and raises Clipboard.isChanged so the clipboard redraws; move and release events are ignored.
 */
package bratarex.com.jpluscorp;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

public class AddButton extends TouchedTarget {

	public AddButton(Clipboard parent) {
		super(parent);
		init();
	}

	private void init() {
		setLable("button");
		setXY(Property.addButton_X, Property.addButton_Y);
		setBitmap(Property.addButton);
		setScope(new Rect(x, y, x + Property.addButton_width, y
				+ Property.addButton_height));
		setDirtyRect(new Rect(0, 0, Property.addButton_X
				+ Property.addButton_width, Property.addButton_Y
				+ Property.addButton_height));
	}

	@Override
	public int moveAction(MotionEvent event) {
		return 0;
	}

	@Override
	public boolean upAction(MotionEvent event) {
		return false;
	}

	@Override
	public boolean downAction(MotionEvent event) {
		// Any team value other than blue or red is left as it is, but isChanged is still set.
		switch (Clipboard.currentTeam) {
		case Color.BLUE:
			Clipboard.currentTeam = Color.RED;
			break;
		case Color.RED:
			Clipboard.currentTeam = Color.BLUE;
			break;
		}
		Clipboard.isChanged = true;
		return true;
	}

}
