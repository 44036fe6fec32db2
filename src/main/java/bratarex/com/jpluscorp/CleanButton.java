/*
 * A touch target that removes strokes from the Board. Taps are counted in pairs: the first tap
 * removes the last stroke, and the second removes every remaining stroke if it comes less than 500
 * ms after the first, otherwise just one more. reset() swaps the large normal-mode form for the
 * small animation-mode form, changing bitmap, position and touch area together.
 */
package bratarex.com.jpluscorp;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

public class CleanButton extends TouchedTarget {

	private long lastTouchTime = 0;
	private int count = 0;
	private Bitmap[] candidateBitmap;
	/**
	 * candidateXY and candidateWH each hold two pairs: indices 0-1 for the normal form and 2-3 for
	 * the small form.
	 */
	private int[] candidateXY, candidateWH;
	private int currentIndex = 0;
	
	public CleanButton(Clipboard parent) {
		super(parent);
		candidateBitmap = new Bitmap[2];
		candidateXY = new int[4];
		candidateWH = new int[4];
		init();
	}

	private void init() {
		setLable("button");
		setXY(Property.cleanButton_X, Property.cleanButton_Y);
		setBitmap(Property.cleanButton);
		setScope(new Rect(x, y, x + Property.cleanButton_width, y
				+ Property.cleanButton_height));
		
		// The dirty area covers the whole control area because a tap changes the board's strokes.
		setDirtyRect(new Rect(0, 0, Property.clipBoardControlArea_X
				, Property.clipBoardControlArea_Y));
		
		candidateBitmap[0] = Property.cleanButton;
		candidateBitmap[1] = Property.cleanSmallButton;
		
		candidateXY[0] = Property.cleanButton_X;
		candidateXY[1] = Property.cleanButton_Y;
		candidateXY[2] = Property.cleanSmallButton_X;
		candidateXY[3] = Property.cleanSmallButton_Y;
		
		candidateWH[0] = Property.cleanButton_width;
		candidateWH[1] = Property.cleanButton_height;
		candidateWH[2] = Property.cleanSmallButton_width;
		candidateWH[3] = Property.cleanSmallButton_height;
	}
	
	@Override
	public void reset() {
		if(Clipboard.mode != currentIndex){
			int index = countIndex(Clipboard.mode);
			setXY(candidateXY[index], candidateXY[index+1]);
			// index / 2 picks the bitmap: offset 0 gives cleanButton and offset 2 gives
			// cleanSmallButton.
			setBitmap(candidateBitmap[index/2]);
			setScope(new Rect(x, y, x+candidateWH[index], y+candidateWH[index+1]));
			currentIndex = Clipboard.mode;
		}
	}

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
		// count alternates between 1 and 0, so odd taps always take the single-removal branch.
		count += 1;

		if (count == 1) {
			lastTouchTime = event.getDownTime();
			parent.getBoard().clearCurrentPath();
			Clipboard.isChanged = true;
		} else {
			// a second tap within 500 ms clears every path
			long currentTouchTime = event.getDownTime();
			// Example: taps at 1000 ms and 1300 ms give a 300 ms gap, so the last stroke goes on
			// the first tap and all the rest on the second; a second tap at 1800 ms removes only
			// one more stroke.
			long time = currentTouchTime - lastTouchTime;
			lastTouchTime = event.getDownTime();
			if (time < 500) {
				parent.getBoard().clearAllPath();
			} else {
				parent.getBoard().clearCurrentPath();
			}
			count = 0;
			Clipboard.isChanged = true;
		}

		return true;
	}

}
