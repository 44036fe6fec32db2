/*
 * Owns the ten clipboard buttons and, for the current Clipboard.mode, draws and hit-tests only the
 * buttons listed in that mode's row of pattern. show() calls reset() on each visible button before
 * drawing it, so each button can move or swap its bitmap for the mode. It also draws a home or
 * away sign beside the AddButton based on currentTeam. find() returns the first visible button
 * that contains the touch point, or null.
 */
package bratarex.com.jpluscorp;

import android.graphics.Canvas;
import android.graphics.Color;

import bratarex.com.jpluscorp.animation.AnimationButton;
import bratarex.com.jpluscorp.animation.FastBackButton;
import bratarex.com.jpluscorp.animation.FastForwardButton;
import bratarex.com.jpluscorp.animation.MinueButton;
import bratarex.com.jpluscorp.animation.PlayButton;
import bratarex.com.jpluscorp.animation.PlusButton;

public class ButtonGroup  {

	private TouchedTarget[] buttons;
	private static final int buttonNum = 10;
	// button indices shown for each Clipboard.mode
	private static final int[][] pattern = { { 0, 1, 4 }, { 2, 3 },
		{0, 3, 5, 6, 7, 8, 9} };

	public ButtonGroup(Clipboard parent) {
		buttonGroupInit(parent);
	}

	public void buttonGroupInit(Clipboard parent) {
		// The array positions set here are the numbers used in pattern, so reordering them changes
		// which buttons each mode shows.
		buttons = new TouchedTarget[buttonNum];
		buttons[0] = new CleanButton(parent);
		buttons[1] = new SwitchButton(parent);
		buttons[2] = new AddButton(parent);
		buttons[3] = new BackButton(parent);
		buttons[4] = new AnimationButton(parent);
		buttons[5] = new PlayButton(parent);
		buttons[6] = new FastBackButton(parent);
		buttons[7] = new FastForwardButton(parent);
		buttons[8] = new PlusButton(parent);
		buttons[9] = new MinueButton(parent);
	}

	public void show(Canvas canvas) {
		// Clipboard.mode indexes pattern directly, so it must be 0, 1 or 2.
		int length = pattern[Clipboard.mode].length;
		for (int i = 0; i < length; i++) {
			int index = pattern[Clipboard.mode][i];
			buttons[index].reset();
			canvas.drawBitmap(buttons[index].getBitmap(),
					buttons[index].getX(), buttons[index].getY(), null);
			if(buttons[index] instanceof AddButton){
				switch (Clipboard.currentTeam) {
				case Color.BLUE:
					canvas.drawBitmap(Property.sign_home,
							Property.sign_X, Property.sign_Y, null);
					break;
				case Color.RED:
					canvas.drawBitmap(Property.sign_away,
							Property.sign_X, Property.sign_Y, null);
					break;
				}
			}
		}
	}

	public TouchedTarget find(float x, float y) {
		int length = pattern[Clipboard.mode].length;
		for (int i = 0; i < length; i++) {
			int index = pattern[Clipboard.mode][i];
			// Coordinates are truncated to int, and where buttons overlap the one listed first in
			// the row wins.
			if (buttons[index].isTouched((int) x, (int) y)) {
				return buttons[index];
			}
		}

		return null;
	}

}
