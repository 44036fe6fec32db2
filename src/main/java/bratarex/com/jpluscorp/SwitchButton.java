/*
 * A touch target fixed at Property's switch-button position, whose press calls the parent
 * Clipboard's changeMode while move and up events do nothing.
 */
package bratarex.com.jpluscorp;

import android.graphics.Rect;
import android.view.MotionEvent;

public class SwitchButton extends TouchedTarget {
	
	public SwitchButton(Clipboard parent){
		super(parent);
		this.init();
	}

	public void init(){
		setLable("button");
		setXY(Property.switchButton_X, Property.switchButton_Y);
		setBitmap(Property.switchButton);
		// The scope uses x and y, so setXY must run first; the dirty rect covers the control area
		// from the origin.
		setScope(new Rect(x, y, x + Property.switchButton_width, y
				+ Property.switchButton_height));
		setDirtyRect(new Rect(0, 0, Property.clipBoardControlArea_X,
				Property.clipBoardControlArea_Y));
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
		parent.changeMode();
		return true;
	}
}
