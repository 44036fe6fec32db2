/*
 * A touch target that returns the clipboard to normal mode when pressed and raises isChanged.
 * reset() is called before each draw and moves the button's position and touch area to the spot
 * stored for the current Clipboard.mode. The move happens only when the mode differs from the one
 * last handled.
 */
package bratarex.com.jpluscorp;

import android.graphics.Rect;
import android.view.MotionEvent;

public class BackButton extends TouchedTarget {
	
	/**
	 * Two x,y pairs: indices 0-1 hold the normal-mode spot and 2-3 the animation-mode spot.
	 */
	private int[] candidateXY = new int[4];
	private int currentIndex = 0;
	
	public BackButton(Clipboard parent) {
		super(parent);
		init();
	}
	
	private void init(){
		setLable("button");
		setXY(Property.backButton_X,Property.backButton_Y);
		setBitmap(Property.backButton);
		setScope(new Rect(x, y, x+Property.backButton_width, y+Property.backButton_height));
		// The dirty area spans the whole clipboard, not just the button.
		setDirtyRect(new Rect(0, 0, Property.clipBoardWidth, Property.clipBoardHeight));
		
		candidateXY[0] = Property.backButton_X;
		candidateXY[1] = Property.backButton_Y;
		candidateXY[2] = Property.backButton_X1;
		candidateXY[3] = Property.backButton_Y1;
	}

	@Override
	public void reset() {
		// currentIndex holds the last mode value handled, not an array index, so this block runs
		// once per mode change.
		if(Clipboard.mode != currentIndex){
			int index = countIndex(Clipboard.mode);
			setXY(candidateXY[index], candidateXY[index+1]);
			setScope(new Rect(x, y, x+Property.backButton_width, y+Property.backButton_height));
			currentIndex = Clipboard.mode;
		}
	}

	/**
	 * Returns the offset of the mode's x in candidateXY; any mode other than animation falls back
	 * to 0, the normal-mode spot.
	 */
	private int countIndex(int mode){
		int index = 0;
		switch(mode){
		case Property.MODE_NORMAL:
			index = 0;
			break;
		case Property.MODE_ANIMATION:
			index = 2;
			break;
		}
		return index;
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
		Clipboard.mode = Property.MODE_NORMAL;
		Clipboard.isChanged = true;
		return true;
	}

}
