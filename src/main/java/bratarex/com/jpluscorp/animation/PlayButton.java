/*
 * A touch target at the play-button position. Pressing it starts or resumes the animation through
 * the controller. It sets no redraw flag itself: playAnimation sets Clipboard.isChanged only when
 * it restarts from the first stage.
 */
package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;
import android.view.MotionEvent;

import bratarex.com.jpluscorp.Clipboard;
import bratarex.com.jpluscorp.Property;
import bratarex.com.jpluscorp.TouchedTarget;

public class PlayButton extends TouchedTarget {

	public PlayButton(Clipboard parent) {
		super(parent);
		init();
	}// END OF CONSTRUCTOR.
	public void init(){
		setLable("button");
		setXY(Property.playButton_X,Property.playButton_Y);
		setBitmap(Property.playButton);
		setScope(new Rect(x,y,x+Property.playButton_width,y+Property.playButton_height));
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
				parent.getAnimationController().playAnimation();
		return true;
	}

}
