/*
 * Draws freehand strokes over a background bitmap and keeps each finished stroke twice: as a Path
 * in lastPath for drawing, and as a singly linked Location list in lastPathLocation for storage. A
 * press starts a new path and point list, each move extends both with every historical and current
 * sample, and a release moves the path into lastPath and appends the list head, so the two lists
 * stay index-aligned. recorder() writes every point list to the location table, followed by a (0,
 * 0) row per stroke, and rebuilder() reads those rows back. show() paints the background, the
 * stored strokes, the stroke in progress and overlays that depend on the mode.
 */
package bratarex.com.jpluscorp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import bratarex.com.jpluscorp.DAO.DatabaseHelper;

import java.util.ArrayList;

public class Board extends TouchedTarget {

	private static final float STROKE_WIDTH = 3.0f;
	private static final float HALF_STROKE_WIDTH = STROKE_WIDTH / 2;
	/**
	 * Value returned by moveAction for every move event.
	 */
	private static final int WAIT = 50;
	private static final int BACKGROUND_X = 0;
	private static final int BACKGROUND_Y = 0;

	private Paint paint;
	private Path path;
	private float lastTouchX;
	private float lastTouchY;
	private RectF rectF;
	/**
	 * Finished strokes; the entry at index i belongs with lastPathLocation at the same index.
	 */
	private ArrayList<Path> lastPath;
	private ArrayList<Location> lastPathLocation;
	private Bitmap fullBackground, halfBackground;
	/**
	 * node is the head of the point list being built and pointer its last element, so appends do
	 * not walk the list.
	 */
	private Location node, pointer;

	public Board(Clipboard parent) {
		super(parent);
		paint = new Paint();
		path = new Path();
		rectF = new RectF();
		lastPath = new ArrayList<Path>();
		lastPathLocation = new ArrayList<Board.Location>();
		fullBackground = Property.fullBackground;
		halfBackground = Property.halfBackground;
		// Touches count anywhere in the control area, from (0, 0) to its far corner.
		super.setScope(new Rect(0, 0, Property.clipBoardControlArea_X
				, Property.clipBoardControlArea_Y));

		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.BEVEL);
		paint.setStrokeWidth(STROKE_WIDTH);

	}

	public void reset() {
		lastPath.clear();
		lastPathLocation.clear();
	}

	public void recorder(DatabaseHelper helper, String name) {
		int size = lastPathLocation.size();
		SQLiteDatabase db = helper.getDatabase();
		String sql = "INSERT INTO location(playname, type, x, y) values(?, ?, ?, ?)";// 传入数据库语句
		SQLiteStatement statement = db.compileStatement(sql);// 采用SQLiteStatement对象对语句进行预编译生成一个预译对象statement
		// All inserts are committed together once setTransactionSuccessful has been called.
		db.beginTransaction();
		for (int i = 0; i < size; i++) {
			Location l = lastPathLocation.get(i);
			while (l != null) {
				statement.bindString(1, name);
				// Type 2 marks rows as stroke points; rebuilder queries the same type.
				statement.bindLong(2, 2L);
				statement.bindDouble(3, l.getX());
				statement.bindDouble(4, l.getY());
				statement.executeInsert();
				l = l.getTail();
			}
			// (0, 0) marks the end of a path
			statement.bindString(1, name);
			statement.bindLong(2, 2L);
			statement.bindDouble(3, 0);
			statement.bindDouble(4, 0);
			statement.executeInsert();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		statement.close();

	}

	/**
	 * Clears both stroke lists and replays the stored rows into one Path and one point list, so
	 * the restored drawing becomes a single undo entry. A (0, 0) row sets startNewPath and is kept
	 * as a node, so the next row starts a new subpath with moveTo. A drawn point at exactly (0, 0)
	 * is read back as a separator.
	 */
	public void rebuilder(DatabaseHelper helper, String name) {
		  float  x, y; // 临时点坐标
	       
	        SQLiteDatabase db = helper.getDatabase();
	     
	        //定义游标
	        Cursor cursor = db.rawQuery("SELECT x, y FROM location WHERE playname=? AND type=?",
	        		new String[] { name, "2" });
	        
	      //设置标志位
	        boolean startNewPath = false; 
	        // count is 1 only until the first row is read; that row creates the list head with
	        // newNode, and every later row appends to it.
	        int count=1;
		   //创建Path实例
		   lastPath.clear();
		   lastPathLocation.clear();
	       Path tempPath=new Path();
	        if(cursor != null && cursor.moveToFirst())
	        {
	            do
	            {
	            	   //通过Cursor类的getColumnIndex()方法获取字段x、y在数据表中对应的索引号
	                int x_index=cursor.getColumnIndex("x");
	                int y_index=cursor.getColumnIndex("y");
	                
	                //通过相应Cursor类中getFloat()方法获取字段x、y对应的值
	                x=cursor.getFloat(x_index);
	                y=cursor.getFloat(y_index);
	            
	             //条件1说明开始路径开始
	                if((0==x)&&(0==y)){
	                	startNewPath = true;
	                	addNode(x, y);
	                }
	            //条件2说明是该路径的中间阶段，暂不需要作路径停止的处理 
	                else if ((!startNewPath)&&(count!=1)) {
	                	tempPath.lineTo(x, y);
	                	addNode(x, y);
					}
	            //条件3说明是路径开始的地方
	                else {
		                
		                startNewPath=false;
		                tempPath.moveTo(x, y);
		                if (count==1) {
							newNode(x, y);
						}else {
							addNode(x, y);
						}
		                count=2;
					} 
	            }while (cursor.moveToNext());
	            // The Path and list are added only when at least one row was read.
	            lastPath.add(tempPath);
	            lastPathLocation.add(node);
	            
	        }
	        //关闭游标
	        cursor.close();
	 }
	    
	
	public boolean upAction(MotionEvent event) {
		// The stroke is copied into lastPath before its point list is appended, keeping both lists
		// the same length.
		changePath();
		lastPathLocation.add(node);
		return false;
	}

	public int moveAction(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();

		// Starts the redraw box from the previous touch point and the current one.
		rectF.left = Math.min(lastTouchX, eventX);
		rectF.right = Math.max(lastTouchX, eventX);
		rectF.top = Math.min(lastTouchY, eventY);
		rectF.bottom = Math.max(lastTouchY, eventY);

		int historySize = event.getHistorySize();
		for (int i = 0; i < historySize; i++) {
			float historicalX = event.getHistoricalX(i);
			float historicalY = event.getHistoricalY(i);
			// Each batched sample widens the box and is added to both the path and the point list,
			// so fast moves lose no points.
			if (historicalX < rectF.left)
				rectF.left = historicalX;
			else if (historicalX > rectF.right)
				rectF.right = historicalX;

			if (historicalY < rectF.top)
				rectF.top = historicalY;
			else if (historicalY > rectF.bottom)
				rectF.bottom = historicalY;
			path.lineTo(historicalX, historicalY);
			addNode(historicalX, historicalY);
		}
		path.lineTo(eventX, eventY);
		addNode(eventX, eventY);

		// The box grows by half the stroke width and is truncated to int. Example: last touch (10,
		// 10) and event (20, 15) give left 8, right 21, top 8, bottom 16.
		dirtyRect.left = (int) (rectF.left - HALF_STROKE_WIDTH);
		dirtyRect.right = (int) (rectF.right + HALF_STROKE_WIDTH);
		dirtyRect.top = (int) (rectF.top - HALF_STROKE_WIDTH);
		dirtyRect.bottom = (int) (rectF.bottom + HALF_STROKE_WIDTH);

		lastTouchX = eventX;
		lastTouchY = eventY;

		return WAIT;
	}

	public boolean downAction(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		// Move to (eventX, eventY) and start a new node list
		path.moveTo(eventX, eventY);
		lastTouchX = eventX;
		lastTouchY = eventY;
		newNode(eventX, eventY);

		return true;
	}

	public void changePath() {
		// The Path is copied because the live path is reset and reused for the next stroke.
		lastPath.add(new Path(path));
		path.reset();
	}

	public void show(Canvas canvas) {

		if (Clipboard.isHalf) {
			canvas.drawBitmap(halfBackground, BACKGROUND_X, BACKGROUND_Y, null);
		} else {
			canvas.drawBitmap(fullBackground, BACKGROUND_X, BACKGROUND_Y, null);
		}
		int size = lastPath.size();

		for (int i = 0; i < size; i++) {
			canvas.drawPath(lastPath.get(i), paint);
		}
		canvas.drawPath(path, paint);
		// In add/delete mode this clears the parent's record, marks the whole control area for
		// redraw and draws tBitmap over the strokes.
		if(Clipboard.mode == Property.MODE_ADD_DELETE){
			parent.setRecord(null);
			parent.setGlobalRect(new Rect(0, 0, Property.clipBoardControlArea_X
					, Property.clipBoardControlArea_Y));
			canvas.drawBitmap(Property.tBitmap, 0, 0, null);
		}
		
		if(Clipboard.mode == Property.MODE_ANIMATION){
			int num = parent.getAnimationController().getStageLink().getCount();
			int cnum = parent.getAnimationController().getCurrentNum();
			// The counter text is sized and placed from the clipboard width: with width 1000 the
			// text is 80 px, centred at (70, 100), and reads like "2/5".
			if(num > 0){
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG); 
		        p.setTextAlign(Paint.Align.CENTER); 
		        p.setColor(Color.BLACK); 
		        p.setTextSize((int)( Property.clipBoardWidth * 0.08)); 
				canvas.drawText(cnum + "/" + num, Property.clipBoardWidth * 0.07f,
						Property.clipBoardWidth * 0.1f, p);
			}
		}
	}

	public void clearCurrentPath() {
		// Removes the last entry from both lists, relying on them having the same length; with no
		// strokes nothing happens.
		if (lastPath.size() != 0) {
			lastPath.remove(lastPath.size() - 1);
			lastPathLocation.remove(lastPathLocation.size() - 1);
		}
	}

	public void clearAllPath() {
		int size = lastPath.size();
		// Removes from the end so the remaining indices stay valid during the loop.
		for (int i = size - 1; i >= 0; i--) {
			lastPath.remove(i);
			lastPathLocation.remove(i);
		}
	}

	private void newNode(float x, float y) {
		node = new Location(x, y);
		pointer = node;
	}

	/**
	 * Needs newNode to have run first, so that pointer is not null.
	 */
	private void addNode(float x, float y) {
		Location next = new Location(x, y);
		pointer.setTail(next);
		pointer = next;
	}

	/**
	 * One point of a stroke; tail is the next point and is null on the last one.
	 */
	class Location {
		private float x, y;
		private Location tail;

		public Location(float tx, float ty) {
			x = tx;
			y = ty;
		}

		public float getX() {
			return x;
		}

		public void setX(float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}

		public Location getTail() {
			return tail;
		}

		public void setTail(Location tail) {
			this.tail = tail;
		}

	}

	
	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}
}
