/*
 * A touch target at the fast-back position. Pressing it steps the animation controller back one
 * stage and flags the clipboard for redraw, marking only the control-area bounds as dirty, while
 * move and up events do nothing.
 */
package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;
import android.view.MotionEvent;

import bratarex.com.jpluscorp.Clipboard;
import bratarex.com.jpluscorp.Property;
import bratarex.com.jpluscorp.TouchedTarget;

public class FastBackButton extends TouchedTarget {

	public FastBackButton(Clipboard parent) {
		super(parent);
		init();
	}
	
	public void init(){
		setLable("button");
		setXY(Property.fastBackButton_X,Property.fastBackButton_Y);
		setBitmap(Property.fastBackButton);
		setScope(new Rect(x,y,x+Property.fastBackButton_width,y+Property.fastBackButton_height));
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
				// fastBack does nothing at the first stage, but the redraw flag is still set.
				parent.getAnimationController().fastBack();
				Clipboard.isChanged=true;
		return true;
	}

}
