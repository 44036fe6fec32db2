/*
 * A touch target at the plus-button position. Pressing it appends a new stage through the
 * animation controller, which sets the redraw flag itself, while move and up events are ignored.
 */
package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;
import android.view.MotionEvent;

import bratarex.com.jpluscorp.Clipboard;
import bratarex.com.jpluscorp.Property;
import bratarex.com.jpluscorp.TouchedTarget;

public class PlusButton extends TouchedTarget {

	public PlusButton(Clipboard parent) {
		super(parent);
		init();
	}// END OF CONSTRUCTOR.
	public void init(){
		setLable("button");
		setXY(Property.plusButton_X,Property.plusButton_Y);
		setBitmap(Property.plusButton);
		setScope(new Rect(x,y,x+Property.plusButton_width,y+Property.plusButton_height));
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
				parent.getAnimationController().addStage();
		return true;
	}

}
