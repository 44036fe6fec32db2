/*
 * A touch target drawn at the fixed animation-button position. Pressing it switches the clipboard
 * into animation mode through static state and flags a redraw, while move and up events are
 * ignored.
 */
package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;
import android.view.MotionEvent;

import bratarex.com.jpluscorp.Clipboard;
import bratarex.com.jpluscorp.Property;
import bratarex.com.jpluscorp.TouchedTarget;

public class AnimationButton extends TouchedTarget {

	public AnimationButton(Clipboard parent) {
		super(parent);
		init();
	}// END OF CONSTRUCTOR.
	public void init(){
		setLable("button");
		setXY(Property.animationButton_X,Property.animationButton_Y);
		setBitmap(Property.animationButton);
		setScope(new Rect(x,y,x+Property.animationButton_width,y+Property.animationButton_height));
		// The dirty rect spans the whole clipboard, whereas the other control buttons mark only
		// the control-area bounds.
		setDirtyRect(new Rect(0,0,Property.clipBoardWidth,Property.clipBoardHeight));
	}
	//@override.
	public int moveAction(MotionEvent event){

		return 0;
	}
		// @override.
	public boolean upAction(MotionEvent event){

		return false;
	}
	//@override
	public boolean downAction(MotionEvent event) {
			Clipboard.mode=Property.MODE_ANIMATION;
			Clipboard.isChanged=true;
		return true;
	}
}
