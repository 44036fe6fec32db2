/*
 * Owns five home players, five away players and the ball, which sits in the last home slot, plus a
 * linked list that fixes their drawing order. Players start from fixed coordinate tables scaled by
 * the HVGA factors. reset restores those positions, while recorder and rebuiler save and reload
 * each player's position, label, name and visibility as type-1 rows in the SQLite location table.
 * Touches are hit-tested from the topmost drawn player down, and the touched player is raised to
 * the top. Hiding or re-adding a player clears the Clipboard's record, marks the whole control
 * area for redraw and sets Clipboard.isChanged.
 */
package bratarex.com.jpluscorp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import bratarex.com.jpluscorp.DAO.DatabaseHelper;

public class PlayerGroup {

	/** 管理player绘制顺序 */
	private PlayerLink playerLink;

	public static final int AWAY_COLOR = Color.RED;
	public static final int HOME_COLOR = Color.BLUE;

	/**
	 * Home slots 0..homeNum-2 hold players and slot homeNum-1 holds the ball; every away slot
	 * holds a player.
	 */
	private Player[] homePlayerList;
	private Player[] awayPlayerList;

	// 默认有6个或5个，最后一个为篮球
	// 注意，这里的默认是指加载的默认
	private int homeNum = 6;
	private int awayNum = 5;

	private int invisibleHomeCount = 0;
	private int invisibleAwayCount = 0;

	// 得到两方球员的默认位置 x 和y 间隔
	private final int homeLocation[] = { 150, 290, 50, 310, 240, 400, 70, 390,
			260, 320 };
	private final int awayLocation[] = { 150, 170, 250, 130, 90, 40, 220, 70,
			50, 110 };

	/**
	 * Labels for slots 0 to 4, in the same order as the coordinate pairs.
	 */
	private final String[] playerName = { "PG", "SG", "SF", "PF", "C" };

	// clipboard对象引用
	private Clipboard parent    ;

	public PlayerGroup(Clipboard cView) {
		playerInit(cView);
	}

	/**
	 * player初始化
	 */
	public void playerInit(Clipboard cView) {

		this.parent = cView;

		homePlayerList = new Player[homeNum];
		awayPlayerList = new Player[awayNum];
		int r, i = 0;

		// createObject home
		r = homeNum - 1; // 不统计ball
		playerLink = new PlayerLink();
		// Five iterations fill home slots 0..4 and all awayNum = 5 away slots. Home and away
		// players are appended alternately, and the ball comes last, so the ball starts on top of
		// the draw order.
		for (int j = 0; j < r; ++j, i += 2) {
			homePlayerList[j] = new Player();
			awayPlayerList[j] = new Player();
			homePlayerList[j].setPlayerProperty(HOME_COLOR, playerName[j], "",
					(int) (homeLocation[i] * Property.factor_HVGA_X),
					(int) (homeLocation[i + 1] * Property.factor_HVGA_Y), true);

			playerLink.addPlayer(homePlayerList[j]);

			// createObject away
			awayPlayerList[j].setPlayerProperty(AWAY_COLOR, playerName[j], "",
					(int) (awayLocation[i] * Property.factor_HVGA_X),
					(int) (awayLocation[i + 1] * Property.factor_HVGA_Y), true);

			playerLink.addPlayer(awayPlayerList[j]);
		}

		// add ball
		addBall(Property.ball);
	}

	/**
	 * 重置所有对象
	 */
	public void reset() {
	
		
		int r, i = 0;

		r = homeNum - 1;
		for (int j = 0; j < r; ++j, i += 2) {
			homePlayerList[j].setPlayerProperty(HOME_COLOR, playerName[j], "",
					(int) (homeLocation[i] * Property.factor_HVGA_X),
					(int) (homeLocation[i + 1] * Property.factor_HVGA_Y), true);
			awayPlayerList[j].setPlayerProperty(AWAY_COLOR, playerName[j], "",
					(int) (awayLocation[i] * Property.factor_HVGA_X),
					(int) (awayLocation[i + 1] * Property.factor_HVGA_Y), true);
			// Clearing the half flag after setPlayerProperty, which sets it in mode 1 on a half
			// court, lets the default full-court positions be stored unconverted.
			homePlayerList[j].setHalfType(false);
			awayPlayerList[j].setHalfType(false);
		}

		// 只用确定ball 就可以了
		homePlayerList[r].setPlayerProperty(HOME_COLOR, "ball", "",
				Property.ball_X, Property.ball_Y, true);
		homePlayerList[r].setHalfType(false);
	}

	/**
	 * 保存对象状态
	 */
	public void recorder(DatabaseHelper helper, String playname) {

		Player[] temp = homePlayerList;
		// 11 rows: indices 0..5 are the home slots (ball last), and 6..10 map through j % homeNum
		// to away slots 0..4.
		int r = homeNum + awayNum;

		SQLiteDatabase db = helper.getDatabase();
		SQLiteStatement stat = db
				.compileStatement("INSERT INTO location(playname, type, x, y, title, playername, visible) values(?, ?, ?, ?, ?, ?, ?)");
		db.beginTransaction();

		for (int j = 0, logic = 0; j < r; ++j) {
			if (j >= homeNum) {
				temp = awayPlayerList;
			}
			logic = j % homeNum;

			stat.bindString(1, playname);
			stat.bindLong(2, 1);
			// getX runs first and converts the player to the current layout, so getY then returns
			// a matching y.
			stat.bindDouble(3, temp[logic].getX());
			stat.bindDouble(4, temp[logic].getY());
			stat.bindString(5, temp[logic].getLable());
			stat.bindString(6, temp[logic].getPlayername());
			// Stored inverted: 0 means visible and 1 means hidden; rebuiler reads it the same way.
			stat.bindLong(7, temp[logic].isVisible() ? 0 : 1);
			stat.executeInsert();
		}

		// Marking success before endTransaction commits all the rows together.
		db.setTransactionSuccessful();
		db.endTransaction();
		stat.close();
	}

	/**
	 * 重建对象状态
	 */
	public void rebuiler(DatabaseHelper helper, String playname) {

		// Rows fill slots in cursor order, matching recorder's layout: the first homeNum rows go
		// to the home slots (ball included), and later rows go to away slot i % homeNum.
		boolean isVisible;

		SQLiteDatabase db = helper.getDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT x, y, title, playername, visible FROM location WHERE playname=? AND type=?",
						new String[] { playname, "1" });
		if (cursor != null && cursor.moveToFirst()) {
			int i = 0;

			int x, y;
			String lable, playername;
			do {
				int index = cursor.getColumnIndex("x");
				x = (int) cursor.getFloat(index);
				index = cursor.getColumnIndex("y");
				y = (int) cursor.getFloat(index);
				index = cursor.getColumnIndex("title");
				lable = cursor.getString(index);
				index  = cursor.getColumnIndex("playername");
				playername = cursor.getString(index);
				// A null name becomes the no-name marker, so setPlayerProperty builds no name tag.
				if (playername == null) {
					playername = Player.stringHolder;
				}
				 index = cursor.getColumnIndex("visible");
				isVisible = cursor.getInt(index) != 1;

				if (i < homeNum) {

					homePlayerList[i % homeNum].setPlayerProperty(HOME_COLOR,
							lable, playername, x, y, isVisible);
					// 重建对象时，每一个对象确定在半场或者全场状态
					if (Clipboard.isHalf) {
						homePlayerList[i % homeNum].setHalfType(true);
					} else {
						homePlayerList[i % homeNum].setHalfType(false);
					}
				} else {
					awayPlayerList[i % homeNum].setPlayerProperty(AWAY_COLOR,
							lable, playername, x, y, isVisible);
					// 重建对象时，每一个对象确定在半场或者全场状态
					if (Clipboard.isHalf) {
						awayPlayerList[i % homeNum].setHalfType(true);
					} else {
						awayPlayerList[i % homeNum].setHalfType(false);
					}
				}
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	/**
	 * 搜寻符合的对象
	 * 
	 * @param touchx
	 * @param touchy
	 * @return
	 */
	public Player findPlayer(float touchx, float touchy) {

		// Starts at the tail, the last-drawn and therefore topmost player, so overlapping players
		// resolve to the one on top.
		Player temp = playerLink.getTail();

		for (; temp != null; temp = temp.pre) {
			if (temp.isTouched((int) touchx, (int) touchy)) {
				// The first hit decides: a hidden player at the point blocks any visible one
				// beneath it.
				if (!temp.isVisible()) {
					return null;
				} else {
					// 移动到尾巴位置, 这里会修改tail位置
					playerLink.moveToTail(temp);
					return temp;
				}
			}
		}
		return null;
	}

	/**
	 * 显示球员
	 * 
	 * @param canvas
	 */
	public void showPlayer(Canvas canvas) {

		// Head-to-tail order paints later players over earlier ones; animation elements are left
		// out.
		for (Player temp = playerLink.getHead(); temp != null; temp = temp.next) {

			if (temp.isVisible() && !temp.isAnimationElement()) {
				canvas.drawBitmap(temp.getBitmap(), temp.getX(), temp.getY(),
						null);
				if (!temp.getPlayername().equals(Player.stringHolder)) {

					// Shifting left by halfSpace centres the name under the icon; with halfSpace
					// 12, the tag starts 11 px left of the icon.
					int locationX = temp.getX() - temp.getHalfSpace() + 1;
					int locationY = temp.getY() + temp.getBitmap().getHeight();

					// 名字显示在球员图标下方
					canvas
							.drawBitmap(temp.getPlayernameBitmap(), locationX,
									locationY, null);
				}
			}
		}
	}

	/**
	 * if ball, then can not be deleted
	 * 
	 * @param player
	 * @return
	 */
	public boolean setInvisiblePlayer(Player player) {
		// The ball is recognised by its label alone.
		if (!player.getLable().equals("ball")) {

			if (player.getTeam() == PlayerGroup.HOME_COLOR) {
				invisibleHomeCount++;
				player.setVisible(false);
			} else {
				invisibleAwayCount++;
				player.setVisible(false);
			}

			// Clearing the record and invalidating the whole control area forces a full redraw.
			parent.setRecord(null);
			parent.setGlobalRect(new Rect(0, 0,
					Property.clipBoardControlArea_X, Property.clipBoardControlArea_Y));
			Clipboard.isChanged = true;

			return true;
		}
		return false;
	}

	/**
	 * 添加指定的对象
	 * 
	 * @param event
	 * @return
	 */
	public boolean addVisiblePlayer(MotionEvent event) {

		boolean isAddSuccessful = true;

		int touchx = (int) event.getX();
		int touchy = (int) event.getY();

		// currentTeam holds a colour. A value matching neither case skips both branches but still
		// marks a change and returns true.
		switch (Clipboard.currentTeam) {
		case PlayerGroup.HOME_COLOR:
			// If a hidden player exists, the first hidden slot is reused, relabelled with its
			// 1-based slot number and centred on the touch point.
			if (invisibleHomeCount > 0) {
				invisibleHomeCount--;
				for (int i = 0; i < homeNum; i++) {
					if (!homePlayerList[i].isVisible()) {
						homePlayerList[i].setPlayerProperty(
								homePlayerList[i].getTeam(), String.valueOf(i+1), "",
								touchx - Property.player_width / 2, touchy
										- Property.player_height / 2, true);
						break;
					}
				}
			} else {
				return false;
			}
			break;

		case PlayerGroup.AWAY_COLOR:
			if (invisibleAwayCount > 0) {
				invisibleAwayCount--;
				for (int i = 0; i < awayNum; i++) {
					if (!awayPlayerList[i].isVisible()) {
						awayPlayerList[i].setPlayerProperty(
								awayPlayerList[i].getTeam(), String.valueOf(i+1), "",
								touchx - Property.player_width / 2, touchy
										- Property.player_height / 2, true);
						break;
					}
				}
			} else {
				return false;
			}
			break;
		}
		parent.setRecord(null);
		parent.setGlobalRect(new Rect(0, 0, Property.clipBoardControlArea_X,
				Property.clipBoardControlArea_Y));

		Clipboard.isChanged = true;

		return isAddSuccessful;
	}

	/**
	 * add ball
	 * 
	 * @param bBitmap
	 */
	public void addBall(Bitmap bBitmap) {
		// The ball keeps the supplied bitmap instead of one from drawPlayer, and its touch scope
		// gets the same margins as a player's.
		Player ball = new Player();
		ball.setXY(Property.ball_X, Property.ball_Y);
		ball.setBitmap(bBitmap);
		ball.setLable("ball");
		ball.setPlayername(Player.stringHolder);
		ball.setScope(new Rect(Property.ball_X - Player.TOUCH_MARGIN_X, Property.ball_Y
				- Player.TOUCH_MARGIN_Y, Property.ball_X + Player.PLAYER_WIDTH
				+ Player.TOUCH_MARGIN_X, Property.ball_Y + Player.PLAYER_HEIGHT
				+ Player.TOUCH_MARGIN_Y));

		// Placed in the last home slot and at the tail of the list, so it is drawn on top.
		homePlayerList[homeNum - 1] = ball;
		playerLink.addPlayer(ball);
	}

	public Player[] getHomePlayerList() {
		return homePlayerList;
	}

	public Player[] getAwayPlayerList() {
		return awayPlayerList;
	}

	public int getHomeNum() {
		return homeNum;
	}

	public int getAwayNum() {
		return awayNum;
	}

	/**
	 * 重置所有对象
	 */
	public void restoreDefault() {	
		reset();
	}

	/**
	 * 此链表确保点中的对象始终在最上层
	 */
	class PlayerLink {

		private Player head;
		private Player tail;

		/**
		 * Appends at the tail; the first player added becomes both head and tail.
		 */
		public void addPlayer(Player e) {
			if (head == null) {
				head = tail = e;
			} else {
				e.pre = tail;
				tail.next = e;
				tail = e;
			}
		}

		public void moveToTail(Player e) {
			Player pre, next;

			// 其绘制顺序，系统自下至上进行绘制
			if (head == e) {
				head = head.next;
				head.pre = null;
				e.next = null;
				e.pre = tail;
				tail.next = e;
				tail = e;
			} else if (tail != e) {
				pre = e.pre;
				next = e.next;
				tail.next = e;
				e.pre = tail;
				e.next = null;
				tail = e;
				pre.next = next;
				next.pre = pre;
			}
		}

		public Player getHead() {
			return head;
		}

		public Player getTail() {
			return tail;
		}
	}
}
