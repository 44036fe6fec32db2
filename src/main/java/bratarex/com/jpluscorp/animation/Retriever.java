/*
 * Pools stages and frames for reuse. retrieve empties a stage, clearing each frame into the frame
 * pool before pooling the stage. releaseStage and releaseFrame return the pooled head, or a new
 * object when the pool count is zero.
 */
package bratarex.com.jpluscorp.animation;

/**
 * 储层的作用是存储已经完成操作的动画帧，以防止反复对象产生造成的内存溢出情况.
 * 当然，也希望此类中包含的变量是一种类似于数据库的形式，以便查阅.
 */
public class Retriever {

	private LinkManager<Frame> retrieveFrame;
	private LinkManager<Stage> retrieveStage;
	/**
	 * These pool sizes are kept beside the lists: retrieve raises them, release lowers them, and
	 * the release methods test these counts, not the lists.
	 */
	private int countFrame;
	private int countStage;

	public Retriever(){
		retrieveFrame=new LinkManager<Frame>();
		retrieveStage=new LinkManager<Stage>();
	}

	//--Management Area.
	public void retrieve(Stage stage){
		// Frames are taken from the head each pass because removeNode clears a removed head's next
		// link.
		Frame frame=stage.getFrameLink().getHead();
		while(frame!=null){
			stage.getFrameLink().removeNode(frame);
			frame.clear();
			retrieveFrame.addNode(frame);
			countFrame++;
			frame=stage.getFrameLink().getHead();
		}
		// The frame list is already empty, so clearing only the current frame leaves the stage
		// ready for reuse.
		stage.clear();//清空对象信息.
		retrieveStage.addNode(stage);
		countStage++;
	}
	//最多储存的对象为count个,当没有可以复用的对象后,采用new方法创建.
	public Stage releaseStage(){
		Stage temp =null;
		if(countStage==0){
			temp=new Stage();
		}else {
			countStage--;
			temp=retrieveStage.removeNode(LinkManager.MODE_HEAD);
		}
		return temp;
	}
	public Frame releaseFrame(){
		Frame temp=null;
		if(countFrame==0){
			temp=new Frame();
		}else {
			countFrame--;
			temp=retrieveFrame.removeNode(LinkManager.MODE_HEAD);
		}
		return temp;
	}
	//setters and Getters.
	public LinkManager<Frame> getRetrieveFrame() {
		return retrieveFrame;
	}
	public void setRetrieveFrame(LinkManager<Frame> retrieveFrame) {
		this.retrieveFrame = retrieveFrame;
	}
	public LinkManager<Stage> getRetrieveStage() {
		return retrieveStage;
	}
	public void setRetrieveStage(LinkManager<Stage> retrieveStage) {
		this.retrieveStage = retrieveStage;
	}
	public int getCountFrame() {
		return countFrame;
	}
	public void setCountFrame(int countFrame) {
		this.countFrame = countFrame;
	}
	public int getCountStage() {
		return countStage;
	}
	public void setCountStage(int countStage) {
		this.countStage = countStage;
	}

}
