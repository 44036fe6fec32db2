/*
 * A touch target at the fast-forward position. Pressing it steps the animation controller on one
 * stage and flags the clipboard for redraw, marking only the control-area bounds as dirty, while
 * move and up events do nothing.
 */
package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;
import android.view.MotionEvent;

import bratarex.com.jpluscorp.Clipboard;
import bratarex.com.jpluscorp.Property;
import bratarex.com.jpluscorp.TouchedTarget;

public class FastForwardButton extends TouchedTarget {

	public FastForwardButton(Clipboard parent) {
		super(parent);
		init();
	}
	public void init(){
		setLable("button");
		setXY(Property.fastForwardButton_X,Property.fastForwardButton_Y);
		setBitmap(Property.fastForwardButton);
		setScope(new Rect(x,y,x+Property.fastForwardButton_width,y+Property.fastForwardButton_height));
		setDirtyRect(new Rect(0,0,Property.clipBoardControlArea_X,Property.clipBoardControlArea_Y));
	}
	public int moveAction(MotionEvent event){
		
		return 0;
	}
		//@override
	public boolean upAction(MotionEvent event){
		
		return false;
	}
	
		//@override
	public boolean downAction(MotionEvent event) {
				// fastForward does nothing at the last stage, but the redraw flag is still set.
				parent.getAnimationController().fastForward();
				Clipboard.isChanged=true;
		return true;
	}

}
