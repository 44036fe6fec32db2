/*
 * Keeps the animation as a linked list of stages, each holding frames that record a player's start
 * and end points, plus a current stage and its number. The control buttons call playAnimation, the
 * step methods, addStage and deleteStage, and stepping moves players by applying frame start or
 * end points. Deleted stages and their frames go to the Retriever pool, which addStage and
 * addFrame draw from. addFrame needs a current stage, so addStage must come first.
 */
package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;

import bratarex.com.jpluscorp.Clipboard;
import bratarex.com.jpluscorp.Player;
import bratarex.com.jpluscorp.Property;

public class AnimationController {

	private Stage currentStage;
	/**
	 * fastForward adds one, fastBack subtracts one, addStage sets it to the stage count, and a
	 * replay from the start sets it to 0.
	 */
	private int currentNum=0;
	private Retriever retriever;
	private LinkManager<Stage> stageLink;
	private Clipboard _parent;
	
	public AnimationController(Clipboard parent) {
		retriever=new Retriever();
		stageLink=new LinkManager<Stage>();
		_parent=parent;
	}
	
	//--播放动画序列.
	public void playAnimation(){
		if(currentStage!=null){
			if(currentStage.next==null){//播放至动画结束,则重新播放.
				currentStage=stageLink.getHead();//在播放前,将球员移到序列的起始位置.
				// Passing false keeps every stage and only returns players to their default spots
				// before the replay.
				restorePrimitive(false);
				_parent.setGlobalRect(new Rect(0,0,Property.clipBoardControlArea_X,Property.clipBoardControlArea_Y));
				_parent.setRecord(null);
				Clipboard.isChanged=true;
				Clipboard.isAnimation=true;
				currentNum=0;//将当前动画序列重设定为0.
			}else {//当前动画序列继续播放.无变化.只更改标号即可.
				Clipboard.isAnimation=true;
				currentNum--;
			}
		}
		
	}//playAnimation-END.
	//--解释前进一步.在页面中共设置3个控制按钮.
	public void fastBack(){ //向前一步.
		if(currentStage!=null&&currentStage.pre!=null){
			// Players in the current stage return to their start points, then those in the
			// previous stage do too, so a player moved in both ends at the earlier start.
			setAnimationElement(Frame.MODE_FROM);
			currentStage=currentStage.pre;
			setAnimationElement(Frame.MODE_FROM);
			currentNum--;
		}
	}
	public void fastForward(){ //向后一步.
		if(currentStage!=null&&currentStage.next!=null){
			// Current players jump to their end points, then the next stage's players are placed
			// at that stage's start points.
			setAnimationElement(Frame.MODE_TO);
			currentStage=currentStage.next;
			setAnimationElement(Frame.MODE_FROM);
			currentNum++;	
		}
	}
	
	//--动画序列的增加.
	//---当按下plusButton时,在动画序列末尾添加阶段.
	public void addStage(){
		// Takes a pooled stage when one is available, otherwise a new one; the new stage is the
		// last and becomes current, so its number is the stage count.
		currentStage=retriever.releaseStage();
		stageLink.addNode(currentStage);
		currentNum=stageLink.getCount();
		Clipboard.isChanged=true;
	}
	//---当按下MinueButton时执行以下函数.
	public void deleteStage() {//selected.
		if(currentStage!=null){
			if(stageLink.getCount()==1){//只有一个序列时
				stageLink.removeNode(currentStage);
				retriever.retrieve(currentStage);
				currentStage=null;
				restorePrimitive(true);
			}else if(currentStage==stageLink.getHead()){//选中第一个序列时
				/*此时第二个序列的动作会覆盖第一个序列的动作*/
				setAnimationElement(currentStage, Frame.MODE_FROM);
				setAnimationElement(currentStage.next, Frame.MODE_FROM);
				stageLink.removeNode(currentStage);	
				retriever.retrieve(currentStage);
				currentStage=stageLink.getHead();
				currentNum=1;
			}else if(currentStage!=stageLink.getTail()){//删除中间序列
				// Joins the previous stage to the next: each previous frame whose player also
				// moves in the next stage now ends where that next frame starts. Example: previous
				// (0,0)->(10,10), deleted (10,10)->(20,20), next from (20,20); the previous frame
				// becomes (0,0)->(20,20).
				Frame frameTempPre=currentStage.pre.getFrameLink().getHead();
				Frame frameTempNex=currentStage.next.getFrameLink().getHead();
				while(frameTempPre!=null ){
					while(frameTempNex!=null){  //将前一序列的frame的toX和toY设定为，该Frame在下一序列的fromX和fromY一致.
						if(frameTempPre.getPlayer() ==frameTempNex.getPlayer()){ //前序列的当前Frame与后序列的Frame在位置上保持一致，同时，在移动距离的统计上归为一个frame。
							frameTempPre.setToXY(frameTempNex.getFromX(),frameTempNex.getFromY());
							break;
						}
						frameTempNex=frameTempNex.next;
					}//END OF inner WHILE.
					// After each search, matched or not, the inner cursor is reset to the head, so
					// the next outer frame searches the whole next stage again.
					frameTempNex=currentStage.next.getFrameLink().getHead();
					frameTempPre=frameTempPre.next;
				}//While OUT.
				Stage temp=currentStage.next;
				setAnimationElement(currentStage, Frame.MODE_FROM);//--执行while循环.处理之前的stage动作.
				stageLink.removeNode(currentStage);
				retriever.retrieve(currentStage);
				
				setAnimationElement(temp, Frame.MODE_FROM);//--执行while循环，处理当前序列动作，将current引用指向下一个stage.
				currentStage=temp;
			}else{//删除最后一个序列时的情况.
				// Players return to the deleted stage's start points, then to the previous stage's
				// start points, and the new tail becomes current.
				setAnimationElement(currentStage, Frame.MODE_FROM);
				setAnimationElement(currentStage.pre, Frame.MODE_FROM);
				stageLink.removeNode(currentStage);
				retriever.retrieve(currentStage);
				currentStage=stageLink.getTail();
				currentNum=stageLink.getCount();
			}
			Clipboard.isChanged=true;
		}
	}//deleteStage-END.
	public void deleteAllStage(){
		Stage temp=stageLink.getHead();
		while(temp!=null){
			stageLink.removeNode(temp);
			retriever.retrieve(temp);
			// The head is re-read each pass because removeNode clears the removed head's next
			// link.
			temp=stageLink.getHead();
		}
		currentStage=null;
		currentNum=0;	
	}
	//-在动画操作过程中,球员的调整像都是在操作移动结束时,提交的X，y坐标.而不是实时的.
	//所以每设计一个Frame，都采用单向链表的形式存在FrameLink,以便操作.
	//---增加一个Frame.此函数的作用是在拖动时添加.也处理对一个动作的操作.
	public void addFrame(Player player){
		Frame frame=null;
		// identifyPlayer also makes the matched frame current, so that is the frame updated here;
		// it never matches while the stage has no current frame.
		if(currentStage.identifyPlayer(player)){//判定之前是否对该运动员已经设置过动作.
			frame=currentStage.getCurrentFrame();//已经设置过，则只需改变ToX值,ToY的值即可.
			frame.setToXY(player.getX(),player.getY());
		}else {//没有设置过.则 新增一个Frame单元.将相关设置好.
			// A pooled or new frame records the player's position as its start; its end stays at
			// (0,0) until a later addFrame for the same player in this stage.
			frame=retriever.releaseFrame();
			frame.setPlayer(player);
			frame.setFromXY(player.getX(), player.getY());
			currentStage.setCurrentFrame(frame);
			currentStage.getFrameLink().addNode(frame);
		}
	}//addFrame_END.
	//在按左,右箭头时调用.用于重新设定Frame动画的单步发生.
	public void setAnimationElement(int mode){
		if(currentStage!=null){
			Frame frame=currentStage.getFrameLink().getHead();
			while(frame!=null){
				frame.setPlayerLocationAndScope(mode);
				frame=frame.next;
			}
		}
	}
	//在删除队列时调用.
	public void setAnimationElement(Stage stage,int mode){
		if(stage!=null){
			Frame frame=stage.getFrameLink().getHead();
			while(frame!=null){
				frame.setPlayerLocationAndScope(mode);
				frame=frame.next;
			}
		}
	}
	//--body Areas.
	//在删除一个动画序列时会产生全部的删除.	
		public void restorePrimitive(boolean isDelete){
			if(isDelete) deleteAllStage();//删除所有动画序列.
			_parent.getPlayerGroup().restoreDefault();//将球员全部调整至默认位置.
		}
	//--Getters and Setters.
	public Retriever getRetriever() {
		return retriever;
	}
	public void setRetriever(Retriever retriever) {
		this.retriever = retriever;
	}
	public LinkManager<Stage> getStageLink() {
		return stageLink;
	}
	public void setStageLink(LinkManager<Stage> stageLink) {
		this.stageLink = stageLink;
	}
	public Stage getCurrentStage() {
		return currentStage;
	}
	public void setCurrentStage(Stage currentStage) {
		this.currentStage = currentStage;
	}
	public Clipboard get_parent() {
		return _parent;
	}
	public void set_parent(Clipboard _parent) {
		this._parent = _parent;
	}
	public int getCurrentNum() {
		return currentNum;
	}
	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}
}
