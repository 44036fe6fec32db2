package bratarex.com.jpluscorp.animation;

import android.graphics.Rect;

import bratarex.com.jpluscorp.Player;

/*Frame : the lowest unit of every action.which presents actions on a single player.(start time is stage;)
 * 即，Frame是组成Stage序列的最小单元,以实现单个球员在一段时间的移动逻辑.
 * 在球员移动的过程中，Frame中的fromX,fromY确定为移动之前的X,Y坐标,在移动结束后,再将移动之后的X,Y值,加入Frame中。用以设定Player的实时情况.
 * 为了实现球员轮廓在动画中的移动路径,添加tempX,tempY。
 * 
 * 计算Fromx、y与最小值x、y的最小距离，将此值与当前设置的值一起相加，从而实现球员移动的最小距离.
 * */
public class Frame extends Node<Frame>{

	
	public static final int MODE_FROM=0;
	public static final int MODE_TO=1;
	
	
	private Player player;      //a player.
	private int toX;                   //the end x.
	private int toY;                   //the end y.
	private int fromX;               //the start x, before the player is moved.
	private int fromY;              //the start y, before the player is moved.
	private float tempX;              //the move distance at X,use to count sum distance of the frame.
	private float tempY;              //the move distance at Y,use to count sum distance of the frame.	
	

	
	//--默认构造函数.
	public Frame(){	}
	// @Override.
	public void clear() {
		player=null;
		fromX=toX=fromY=toY=0;	
		tempX=tempY=0;
	}
	//-该函数不是独自设置每个frame，是会在每个frame中设置.所以需要进行一次累加.
	public void addTempXY(float tempX1,float tempY1){
		this.tempX+=tempX1;
		this.tempY+=tempY1;
	}
	//-前进和后退时使用.
	public void setPlayerLocationAndScope(int mode){
		switch (mode) {
			// Any mode other than MODE_FROM or MODE_TO leaves the position unchanged but still
			// rebuilds the scope.
			case MODE_FROM:
				player.setXY(fromX, fromY);
				break;
				
			case MODE_TO:
				player.setXY(toX, toY);
				break;
		}
		// The hit scope is updated in place so touches follow the moved player, for example at
		// x=100 it spans 100 to 100+PLAYER_WIDTH.
		Rect scope=player.getScope();
		scope.left=player.getX();
		scope.right=scope.left+Player.PLAYER_WIDTH;
		scope.top=player.getY();
		scope.bottom=scope.top+Player.PLAYER_HEIGHT;
		
	}
	/**
	 * Flips the player's animation flag each time it is called.
	 */
	public void noteAnimation(){
		if(player.isAnimationElement()){
			player.setAnimationElement(false);
		}else{
			player.setAnimationElement(true);
		}
	}
	/**
	 * Signed distance; for example from 40 to 10 gives -30.
	 */
	public int countDistanceX(){
		return toX-fromX;
	}
	public int countDistanceY(){
		return toY-fromY;
	}
	public void resetTempXY(){
		tempX=tempY=0;
	}
	//Getters And Setters of the Frame Obj.	
	public float getTempX() {
		return tempX;
	}
	public void addTempX(float tempX) {
		this.tempX+=tempX;//目的是实现累加.
	}
	public float getTempY() {
		return tempY;
	}
	public void addTempY(float tempY) {
		this.tempY+=tempY;
	}
	public Player getPlayer() {
		return player;
	}
	public void setPlayer(Player player) {
		this.player = player;
	}

	public void setFromXY(int fromX,int fromY) {
		this.fromX=fromX;
		this.fromY=fromY;
	}
	public void setToXY(int toX,int toY) {
		this.toX=toX;
		this.toY=toY;
	}
	public int getFromX() {
		return fromX;
	}
	public void setFromX(int fromX) {
		this.fromX = fromX;
	}
	public int getFromY() {
		return fromY;
	}
	public void setFromY(int fromY) {
		this.fromY = fromY;
	}
	public int getToX() {
		return toX;
	}
	public void setToX(int toX) {
		this.toX = toX;
	}
	public int getToY() {
		return toY;
	}
	public void setToY(int toY) {
		this.toY = toY;
	}
	
}
