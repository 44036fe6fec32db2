/*
 * A stage holds one animation step's frames in its own list and remembers the frame last touched.
 * identifyPlayer looks up a player's frame. getRect builds a bounding rectangle from each frame's
 * accumulated tempX and tempY offsets and a matching pair of rate arrays.
 */
package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;

import bratarex.com.jpluscorp.Player;

//--Stage is composed of continuous frame.
public class Stage extends Node<Stage> {
	
	private LinkManager<Frame> frameLink;
	private Frame currentFrame;                   //如何组织顺序.用Link
	
	//--默认构造函数.
	public Stage(){
		frameLink=new LinkManager<Frame>();	
	}

	//@override.
	public void clear() {
		currentFrame=null;
	}
	/**
	 * Searches only when a frame is current, so a new or cleared stage reports false without
	 * looking; a match becomes the current frame.
	 */
	public boolean identifyPlayer(Player player){
		boolean found=false;
		if(currentFrame!=null){
			Frame temp=frameLink.getHead();
			while(temp!=null){
				if(temp.getPlayer()==player){
					found=true;
					currentFrame=temp;
					break;
				}
				temp=temp.next;
			}//END of while.
		}
		return found;
	}
	
	/**
	 * Needs a non-empty frame list, and rateX and rateY entries for each frame in list order.
	 */
	public Rect getRect(float[] rateX,float[] rateY){
		Frame temp=frameLink.getHead();
		Frame toLeftFrame=null;
		Frame toRightFrame=null;
		Frame toBottomFrame=null;
		
		Rect rect=new Rect();
		float startLeftx=temp.getTempX();
		float startRightx=temp.getTempX()+Player.PLAYER_WIDTH;
		float startDowny=temp.getTempY();
		float startUpy=temp.getTempY()+Player.PLAYER_HEIGHT;
		float nudePlayerLeftx=0;
		float nudePlayerRightx=0;
		float nudePlayerUpy=0;
		float nudePlayerDowny=0;
		
		int rateIndex=0;

		while(temp!=null){
			// Each frame spans tempX to tempX+rate, so negative rates work; tempX 50 with rate -20
			// gives left 30 and right 50.
			nudePlayerLeftx=Math.min(temp.getTempX(),temp.getTempX()+rateX[rateIndex]);
			if(startLeftx>nudePlayerLeftx){
				startLeftx=nudePlayerLeftx;
				toLeftFrame=temp;
			}
			nudePlayerRightx=Math.max(temp.getTempX(), temp.getTempX()+rateX[rateIndex]);
			if(nudePlayerRightx>startRightx){
				startRightx=nudePlayerRightx;
				toRightFrame=temp;
			}
			// The top edge tracks no frame, so it gets no later adjustment.
			nudePlayerDowny=Math.min(temp.getTempY(), temp.getTempY()+rateY[rateIndex]);
			if(startDowny >nudePlayerDowny){
				startDowny=nudePlayerDowny;
			}
			nudePlayerUpy=Math.max(temp.getTempY(), temp.getTempY()+rateY[rateIndex]);
			if(nudePlayerUpy>startUpy){
				startUpy=nudePlayerUpy;
				toBottomFrame=temp;
			}
			rateIndex++;
			temp=temp.next;
		}//END of WHILE.
		
		startRightx+=Player.PLAYER_WIDTH;
		startUpy+=Player.PLAYER_HEIGHT;
		
		// Only the frames that set the bottom, left and right extremes add the name height or
		// subtract half space; if no frame moved an extreme, none is applied.
		if(toBottomFrame!=null&&toBottomFrame.getPlayer().getPlayernameBitmap()!=null) 
			startUpy+=toBottomFrame.getPlayer().getPlayernameBitmap().getHeight(); //加上球员名字的高度
		if(toLeftFrame!=null&&toLeftFrame.getPlayer().getHalfSpace()>0)
			startLeftx=startLeftx-toLeftFrame.getPlayer().getHalfSpace();
		if(toRightFrame!=null&&toRightFrame.getPlayer().getHalfSpace()>0)
			startRightx=startRightx-toRightFrame.getPlayer().getHalfSpace();
		rect.left=(int)startLeftx-5;
		rect.right= (int)startRightx+1;
		rect.top=(int)startDowny-2;
		rect.bottom=(int)startUpy+1;
		return rect;
	}
	//-Setters and Getters.
	public LinkManager<Frame> getFrameLink() {
		return frameLink;
	}
	


	public void setFrameLink(LinkManager<Frame> frameLink) {
		this.frameLink = frameLink;
	}

	public Frame getCurrentFrame() {
		return currentFrame;
	}


	public void setCurrentFrame(Frame currentFrame) {
		this.currentFrame = currentFrame;
	}
}
