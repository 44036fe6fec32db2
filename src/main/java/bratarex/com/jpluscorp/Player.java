/*
 * Draws a player's icon and optional name tag as bitmaps, and keeps its origin (x, y) and touch
 * rectangle (scope) in step while it is dragged or switched between full-court and half-court
 * layouts. setPlayerProperty places and styles the player. downAction stores the finger's offset
 * from the origin, and moveAction then moves the origin and scope by that offset while widening
 * dirtyRect to cover both the old and new positions. getX converts x and y lazily whenever the
 * shared Clipboard.isHalf flag differs from the player's own isHalfType. The next and pre fields
 * link players into PlayerGroup's draw-order list.
 */
package bratarex.com.jpluscorp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class Player extends TouchedTarget {

	/**
	 * Marker compared with equals to mean "no name": no name bitmap is built for it here, and
	 * PlayerGroup skips drawing a name that matches it.
	 */
	public final static String stringHolder = "";

	public static final int PLAYER_WIDTH = Property.player_width; // property
	public static final int PLAYER_HEIGHT = Property.player_height; // property

	private int team;

	/**
	 * Tells which layout x and y are currently expressed in; getX compares it with
	 * Clipboard.isHalf to decide whether to convert.
	 */
	private boolean isHalfType = false;
	private boolean isVisible = true;
	private boolean isAnimationElement =  false;

	private static final int FULL = 0;
	private static final int HALF = 1;
	private static final int WAIT = 30;

	/**
	 * Offset of the touch point from the icon origin, taken in downAction and kept through the
	 * drag so the icon does not jump under the finger.
	 */
	private int lenX, lenY;
	private int lastTouchX, lastTouchY;

	private String playername;

	private Bitmap playernameBitmap;
	
	/**
	 * Pixels by which the name bitmap overhangs the icon on each side; negative when the name is
	 * narrower than the icon.
	 */
	private int halfSpace;

	public Player next;
	public Player pre;

	/**
	 * The touch area is 4 px wider and taller than the icon, so each margin below works out to 2
	 * px.
	 */
	private static final int TOUCH_WIDTH = PLAYER_WIDTH + 4;
	private static final int TOUCH_HEIGHT = PLAYER_HEIGHT + 4;
	public static final int TOUCH_MARGIN_X = (TOUCH_WIDTH - PLAYER_WIDTH) / 2;
	public static final int TOUCH_MARGIN_Y = (TOUCH_HEIGHT - PLAYER_HEIGHT) / 2;

	public void setPlayerProperty(int teamColor, String lable,
			String playername, int dx, int dy, boolean isVisible) {

		// The icon bitmap is rebuilt only when the label or the team colour changes.
		if (!lable.equals(getLable()) || teamColor != team) {
			setLable(lable);
			setPlayername(playername);
			setBitmap(drawPlayer(lable, teamColor));
		}
		// The touch scope is the icon box grown by the margins; for dx = 100 it spans 98 to 102 +
		// PLAYER_WIDTH.
		setXY(dx, dy);
		Rect rect = getScope();
		rect.left = dx - TOUCH_MARGIN_X;
		rect.right = dx + PLAYER_WIDTH + TOUCH_MARGIN_X;
		rect.top = dy - TOUCH_MARGIN_Y;
		rect.bottom = dy + PLAYER_HEIGHT + TOUCH_MARGIN_Y;
		setVisible(isVisible);

		// team is updated only after the comparison above, so that check sees the previous colour.
		team = teamColor;
		setPlayername(playername);
		if (!playername.equals(stringHolder)) {
			setPlayernameBitmap(drawPlayernameBitmap(playername));
		}

		// 在模式 1 且为半场时，标记为半场坐标
		if (Clipboard.mode == Property.MODE_ADD_DELETE && Clipboard.isHalf) {
			isHalfType = true;
		}
	
	}

	/**
	 * Renders on an 80 x 80 canvas. Circles of radius 40, 38 and 36 leave a 2 px white ring
	 * between the team-colour edge and the disc. The label is centred at x 40 on baseline 56, and
	 * the result is scaled to PLAYER_WIDTH x PLAYER_HEIGHT.
	 */
	public Bitmap drawPlayer(String lable, int teamColor) {
		Canvas canvas = new Canvas();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap _bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(_bitmap);

		paint.setColor(teamColor);
		canvas.drawCircle(40, 40, 40, paint);

		paint.setColor(Color.WHITE);
		canvas.drawCircle(40, 40, 38, paint);

		paint.setColor(teamColor);
		canvas.drawCircle(40, 40, 36, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paint.setTextSize(40);

		canvas.drawText(lable, 40, 56, paint);

		// 缩放
		return Bitmap.createScaledBitmap(_bitmap, PLAYER_WIDTH,
				PLAYER_HEIGHT, true);
	}

	public Bitmap drawPlayernameBitmap(String playername) {

		// Scale relative to the 80 px design size; with PLAYER_WIDTH 40 the factor is 0.5 and the
		// text size 17.5.
		float player_factor = (float) PLAYER_WIDTH / 80;

		int totalFontWidth = 0;
		int totalFontHeight = 0;
		int heightOffset = 5;
		int N = playername.length();

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setTextSize(35 * player_factor);

		Paint.FontMetrics fm = paint.getFontMetrics();
		totalFontHeight = (int) Math.ceil(fm.descent - fm.ascent);
		totalFontHeight = totalFontHeight + heightOffset; // add a few pixels
															// for offset

		float[] widths = new float[N];
		int count = paint.getTextWidths(playername, widths);

		for (int i = 0; i < count; ++i) {
			// The compound assignment narrows each running sum back to int, dropping fractions at
			// every step.
			totalFontWidth += widths[i];
		}

		// Bitmap.createBitmap throws on zero width, so this must not be reached with an empty
		// name; setPlayerProperty skips the call for stringHolder.
		Bitmap tBitmap = Bitmap.createBitmap(totalFontWidth, totalFontHeight,
				Bitmap.Config.ARGB_8888);
		Canvas tCanvas = new Canvas();
		tCanvas.setBitmap(tBitmap);

		// 修改垂直居中
		tCanvas.drawText(playername, 0, (int) (heightOffset - fm.ascent), paint);

		// 名字相对球员图标左右多出的宽度
		halfSpace = (totalFontWidth / 2) - (PLAYER_WIDTH / 2) + 2;

		return tBitmap;

	}

	@Override
	public int moveAction(MotionEvent event) {
		int tx = (int) event.getX();
		int ty = (int) event.getY();

		// 更改脏区域
		// 要一次性标记两边， 包括lablebitmap
		dirtyRect.left = Math.min(lastTouchX, tx) - lenX;
		dirtyRect.right = Math.max(lastTouchX, tx) + (PLAYER_WIDTH - lenX);
		dirtyRect.top = Math.min(lastTouchY, ty) - lenY;
		dirtyRect.bottom = Math.max(lastTouchY, ty) + (PLAYER_HEIGHT - lenY);

		// Extends the rectangle downwards for the name tag and sideways by its overhang.
		if (playernameBitmap != null) {
			dirtyRect.bottom += playernameBitmap.getHeight();

			if (halfSpace > 0) {
				dirtyRect.left = dirtyRect.left - halfSpace;
				dirtyRect.right = dirtyRect.right + halfSpace;
			}
		}

		// 更改目标对象的位置
		scope.left = tx - lenX;
		scope.right = scope.left + PLAYER_WIDTH;
		scope.top = ty - lenY;
		scope.bottom = scope.top + PLAYER_HEIGHT;

		// 更改对象原点位置
		x = scope.left;
		y = scope.top;

		// Kept so the next move's dirty rectangle starts from this position.
		lastTouchX = tx;
		lastTouchY = ty;
		return WAIT;
	}

	public void adjustScope(int decX, int decY) {

		scope.left = decX;
		x = decX;
		scope.right = decX + PLAYER_WIDTH;
		scope.top = decY;
		y = decY;
		scope.bottom = decY + PLAYER_HEIGHT;
	}

	@Override
	public boolean upAction(MotionEvent event) {
		return false;
	}

	@Override
	public boolean downAction(MotionEvent event) {
		int tx = (int) event.getX();
		int ty = (int) event.getY();
		lastTouchX = tx;
		lastTouchY = ty;
		lenX = Math.abs(tx - x);
		lenY = Math.abs(ty - y);
		return true;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public Player getPre() {
		return pre;
	}

	public Player getNext() {
		return next;
	}

	/**
	 * Conversion happens here and not in getY, so callers must read getX before getY to get y in
	 * the current layout, as PlayerGroup's recorder and showPlayer do.
	 */
	@Override
	public int getX() {
		// 半场/全场切换时先转换坐标

		if (Clipboard.isHalf) {
			if (!isHalfType) {
				isHalfType = true;
				changeXY(HALF);
			}
		} else {
			if (isHalfType) {
				isHalfType = false;
				changeXY(FULL);
			}
		}

		return x;
	}

	/**
	 * 在全场和半场坐标之间转换，并更新触摸区域
	 * 
	 * @param type
	 */
	public void changeXY(int type) {
		int temp;

		switch (type) {
		case FULL:
			temp = y * Property.clipBoardWidth / Property.clipBoardHeight;

			if (x < -PLAYER_HEIGHT) {
				y = -x;
			} else {
				y = (int) ((Property.clipBoardWidth - (x + PLAYER_HEIGHT))
						* Property.clipBoardHalfHeight / Property.clipBoardWidth);
			}

			x = temp;

			Rect rect = getScope();
			rect.left = x - TOUCH_MARGIN_X;
			rect.right = x + PLAYER_WIDTH + TOUCH_MARGIN_X;
			rect.top = y - TOUCH_MARGIN_Y;
			rect.bottom = y + PLAYER_HEIGHT + TOUCH_MARGIN_Y;

			break;
		case HALF:

			temp = x * Property.clipBoardHeight / Property.clipBoardWidth;
			// Points beyond half height are parked at x = -y; FULL turns any x below
			// -PLAYER_HEIGHT back into y = -x.
			if (y > Property.clipBoardHalfHeight) {
				x = -y;
			} else {
				x = Property.clipBoardWidth - (y * Property.clipBoardWidth)
						/ Property.clipBoardHalfHeight - PLAYER_HEIGHT;
			}
			y = temp;

			Rect rect2 = getScope();
			rect2.left = x - TOUCH_MARGIN_X;
			rect2.right = x + PLAYER_WIDTH + TOUCH_MARGIN_X;
			rect2.top = y - TOUCH_MARGIN_Y;
			rect2.bottom = y + PLAYER_HEIGHT + TOUCH_MARGIN_Y;

			break;
		}
	}

	public void setHalfType(boolean isHalfType) {
		this.isHalfType = isHalfType;
	}

	public String getPlayername() {
		return playername;
	}

	public void setPlayername(String playername) {
		this.playername = playername;
	}

	public int getTeam() {
		return team;
	}

	public void setTeam(int team) {
		this.team = team;
	}

	public Bitmap getPlayernameBitmap() {
		return playernameBitmap;
	}

	public void setPlayernameBitmap(Bitmap playernameBitmap) {
		this.playernameBitmap = playernameBitmap;
	}

	public int getHalfSpace() {
		return halfSpace;
	}

	public void setHalfSpace(int halfSpace) {
		this.halfSpace = halfSpace;
	}

	public boolean isAnimationElement() {
		return isAnimationElement;
	}

	public void setAnimationElement(boolean isAnimationElement) {
		this.isAnimationElement = isAnimationElement;
	}
}
