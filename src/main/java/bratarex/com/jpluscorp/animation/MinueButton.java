/*
 * A touch target at the minus-button position. Pressing it has the animation controller delete the
 * current stage and flags the clipboard for redraw, with only the control-area bounds marked
 * dirty, while move and up events do nothing.
 */
package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;
import android.view.MotionEvent;

import bratarex.com.jpluscorp.Clipboard;
import bratarex.com.jpluscorp.Property;
import bratarex.com.jpluscorp.TouchedTarget;

public class MinueButton extends TouchedTarget {//减号，删除选定的stage动画序列.在每个序列点的中间做出判定,不同的点采用不同的处理方式.
		
	public MinueButton(Clipboard parent) {
		super(parent);
		init();
	}
	public void init(){
		setLable("button");
		setXY(Property.minueButton_X,Property.minueButton_Y);
		setBitmap(Property.minueButton);
		setScope(new Rect(x,y,x+Property.minueButton_width,y+Property.minueButton_height));
		setDirtyRect(new Rect(0,0,Property.clipBoardControlArea_X,Property.clipBoardControlArea_Y));
	}
	public int moveAction(MotionEvent event){
		
		return 0;
	}
		// @override.
	public boolean upAction(MotionEvent event){
		return false;
	}
	
		//@override
	public boolean downAction(MotionEvent event) {		
				// deleteStage ignores the press when no stage is current.
				parent.getAnimationController().deleteStage();
				Clipboard.isChanged=true;
		return true;
	}

}
