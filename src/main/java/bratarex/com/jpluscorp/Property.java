/*
 * Picks one of four built-in base layouts from the screen size and turns its tables into pixel
 * positions, sizes and decoded bitmaps held in public static fields. setProperty must run with an
 * Activity before any of those fields are read; until then the bitmaps are null, the positions
 * zero and index is -1. It reads the display size and matches it against differ to choose index.
 * It then derives the scale factors, scales every X/Y and size pair through them, and builds the
 * translucent strip and two coloured markers. Bitmaps are resized only when changeResolution has
 * been set.
 */
package bratarex.com.jpluscorp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen-dependent layout values and bitmaps. Each table holds one entry (or X,Y pair) per supported
 * base resolution; the entry at index is scaled to the actual screen.
 * factor_X = (clipBoardWidth / resolution_X)
 * factor_Y = (clipBoardHeight / resolution_Y)
 */
public class Property{
	/**
	 * Set by setProperty when the screen matches no base layout exactly, or on Android 3.0 and
	 * later; when true, every decoded bitmap is replaced by a copy scaled to the computed size.
	 */
	public static boolean changeResolution = false;
	/**
	 * Display size in pixels. On Android 3.0 and later the height has already been reduced by
	 * 50/1280 of itself before any matching or scaling uses it.
	 */
	public static int clipBoardWidth;
	public static int clipBoardHeight;
	/**
	 * The chosen controlArea pair after scaling; the Y value is also the height of tBitmap.
	 */
	public static int clipBoardControlArea_X;
	public static int clipBoardControlArea_Y;
	/**
	 * Row used in every per-resolution table, from 0 to 3. Pair tables are read at 2*index and
	 * 2*index+1, single tables at index.
	 */
	public static int index=-1; 
	//平板参数调整
	public static float factor_X = 1;
	public static float factor_Y = 1;
	/**
	 * Ratio of the scaled control area to the smallest base control area of 320x450. On an exact
	 * 800x1280 screen, factor_HVGA_X is 800/320 = 2.5 and factor_HVGA_Y is 1170/450 = 2.6.
	 */
	public static float factor_HVGA_X = 1;
	public static float factor_HVGA_Y = 1;
	/**
	 * Half the base control-area height plus one, then scaled: at index 0 with factor 1 this is
	 * 450/2+1 = 226.
	 */
	public static int clipBoardHalfHeight;
	
	//底框
	public static Bitmap tBitmap;
	
	
	/**
	 * Each entry is base width plus twice base height, for example 320 + 2*480. The order must
	 * match resolution and every other table, because the position of the matching sum becomes
	 * index.
	 */
	private static final int differ[] = {320+960, 480+1600, 480+1708, 800+2560};
	/**
	 * Base width/height pairs, one per index: 320x480, 480x800, 480x854 and 800x1280.
	 */
	private static final int resolution[] = {320,480,480,800,480,854,800,1280};
	public static final int fullBitmap[] = {R.drawable.full320x480,R.drawable.full480x800,R.drawable.full480x854,R.drawable.full800x1280};;
	private static final int halfBitmap[]= {R.drawable.half320x480,R.drawable.half480x800,R.drawable.half480x854,R.drawable.half800x1280};

	
	
	//图标控制区
	//X代表像素位置
	//Y代表此区域高度
	
	public static final int controlArea[] = {
		320,450,
		480,737,
		480,800,
		800,1170,
	};
	
	//ball
	private static final int ballBitmap[]= {
		R.drawable.ball30x30, R.drawable.ball45x45, R.drawable.ball45x45, R.drawable.ball80x80, 
	};
	public static Bitmap ball;
	public static int ball_X;
	public static int ball_Y;
	/**
	 * At index 0 the 30-pixel ball at (145,210) has its centre at (160,225), the middle of the
	 * 320x450 control area.
	 */
	private static final int ballXY[]= {
		145,210,
		218,345,
		220,378,
		360,540,
	};
	/**
	 * One edge length per index. The ball is made square, so only factor_X scales it.
	 */
	private static final int playerSize[] = {
		30,45,45,80,
	};
	public static int player_width;
	public static int player_height;
	
	//clean button
	private static final int cleanButtonBitmap[]= {
		R.drawable.clean80x28, R.drawable.clean120x42, R.drawable.clean120x42, R.drawable.clean180x60, 
	};
	/**
	 * Width/height pairs equal to the pixel size in each drawable's name; after scaling they
	 * become the target sizes for rescaling.
	 */
	private static final int cleanButtonSize[] = {
		80, 28,
		120, 42,
		120, 42,
		180, 60,
	};
	/**
	 * At index 0 the buttons start at Y 452, just under the 450-high control area, so a 28-high
	 * button ends at 480, the bottom of the base screen.
	 */
	private static final int cleanButtonXY[]= {
		30, 452,
		50, 748,
		50, 808,
		120, 1200,
	};
	public static Bitmap cleanButton;
	public static int cleanButton_X;
	public static int cleanButton_Y;
	public static int cleanButton_width;
	public static int cleanButton_height;
	
	
	//switch button
	private static final int switchButtonBitmap[]= {
		R.drawable.switch80x28, R.drawable.switch120x42, R.drawable.switch120x42, R.drawable.switch180x60, 
	};
	private static final int switchButtonSize[] = {
		80, 28,
		120, 42,
		120, 42,
		180, 60,
	};
	/**
	 * Same coordinates as addButtonXY, so the switch and add buttons occupy one slot.
	 */
	private static final int switchButtonXY[]= {
		120, 452,
		180, 748,
		180, 808,
		310, 1200,
	};
	public static Bitmap switchButton;
	public static int switchButton_X;
	public static int switchButton_Y;
	public static int switchButton_width;
	public static int switchButton_height;
	
	//add button
	private static final int addButtonBitmap[]= {
		R.drawable.add80x28, R.drawable.add120x42, R.drawable.add120x42, R.drawable.add180x60, 
	};
	private static final int addButtonSize[] = {
		80, 28,
		120, 42,
		120, 42,
		180, 60,
	};
	private static final int addButtonXY[]= {
		120, 452,
		180, 748,
		180, 808,
		310, 1200,
	};
	public static Bitmap addButton;
	public static int addButton_X;
	public static int addButton_Y;
	public static int addButton_width;
	public static int addButton_height;
	
	//back button
	private static final int backButtonBitmap[]= {
		R.drawable.back44x28, R.drawable.back66x42, R.drawable.back66x42, R.drawable.back110x60, 
	};
	private static final int backButtonSize[] = {
		44, 28,
		66, 42,
		66, 42,
		110, 60,
	};
	private static final int backButtonXY[]= {
		5, 452,
		7, 748,
		8, 808,
		13, 1200,
	};
	/**
	 * Alternative back button position flush with the left edge; only the Y value changes per row.
	 */
	private static final int backButtonXY1[]= {
		0, 452,
		0, 748,
		0, 808,
		0, 1200,
	};
	public static Bitmap backButton;
	public static int backButton_X;
	public static int backButton_Y;
	public static int backButton_X1;
	public static int backButton_Y1;
	public static int backButton_width;
	public static int backButton_height;
	
	//***************ANIMATIONPANER***********
	//animation button
	private static final int animationButtonBitmap[]= {
		R.drawable.ani80x28, R.drawable.ani120x42, R.drawable.ani120x42, R.drawable.ani180x60, 
	};
	private static final int animationButtonSize[] = {
		80, 28,
		120, 42,
		120, 42,
		180, 60,
	};
	private static final int animationButtonXY[]= {
		210, 452,
		310, 748,
		310, 808,
		500, 1200,
	};
	public static Bitmap animationButton;
	public static int animationButton_X;
	public static int animationButton_Y;
	public static int animationButton_width;
	public static int animationButton_height;
	
	//play button
	private static final int playButtonBitmap[]= {
		R.drawable.play44x28, R.drawable.play66x42, R.drawable.play66x42, R.drawable.play110x60, 
	};
	private static final int playButtonSize[] = {
		44, 28,
		66, 42,
		66, 42,
		110, 60,
	};
	private static final int playButtonXY[]= {
		138, 452,
		207, 748,
		207, 808,
		345, 1200,
	};
	public static Bitmap playButton;
	public static int playButton_X;
	public static int playButton_Y;
	public static int playButton_width;
	public static int playButton_height;
	
	//fastBack button
	private static final int fastBackButtonBitmap[]= {
		R.drawable.fc44x28, R.drawable.fc66x42, R.drawable.fc66x42, R.drawable.fc110x60, 
	};
	private static final int fastBackButtonSize[] = {
		44, 28,
		66, 42,
		66, 42,
		110, 60,
	};
	private static final int fastBackButtonXY[]= {
		93, 452,
		139, 748,
		139, 808,
		231, 1200,
	};
	public static Bitmap fastBackButton;
	public static int fastBackButton_X;
	public static int fastBackButton_Y;
	public static int fastBackButton_width;
	public static int fastBackButton_height;
	
	//fastForward button
	private static final int fastForwardButtonBitmap[]= {
		R.drawable.ff44x28, R.drawable.ff66x42, R.drawable.ff66x42, R.drawable.ff110x60, 
	};
	private static final int fastForwardButtonSize[] = {
		44, 28,
		66, 42,
		66, 42,
		110, 60,
	};
	private static final int fastForwardButtonXY[]= {
		183, 452,
		275, 748,
		275, 808,
		459, 1200,
	};
	public static Bitmap fastForwardButton;
	public static int fastForwardButton_X;
	public static int fastForwardButton_Y;
	public static int fastForwardButton_width;
	public static int fastForwardButton_height;
	
	//plus button
	private static final int plusButtonBitmap[]= {
		R.drawable.plus44x28, R.drawable.plus66x42, R.drawable.plus66x42, R.drawable.plus110x60, 
	};
	private static final int plusButtonSize[] = {
		44, 28,
		66, 42,
		66, 42,
		110, 60,
	};
	private static final int plusButtonXY[]= {
		231, 452,
		346, 748,
		346, 808,
		576, 1200,
	};
	public static Bitmap plusButton;
	public static int plusButton_X;
	public static int plusButton_Y;
	public static int plusButton_width;
	public static int plusButton_height;
	
	//minue button
	private static final int minueButtonBitmap[]= {
		R.drawable.minue44x28, R.drawable.minue66x42, R.drawable.minue66x42, R.drawable.minue110x60, 
	};
	private static final int minueButtonSize[] = {
		44, 28,
		66, 42,
		66, 42,
		110, 60,
	};
	private static final int minueButtonXY[]= {
		276, 451,
		414, 748,
		414, 808,
		690, 1200,
	};
	public static Bitmap minueButton;
	public static int minueButton_X;
	public static int minueButton_Y;
	public static int minueButton_width;
	public static int minueButton_height;
	
	//clean small button
	private static final int cleanSmallButtonBitmap[]= {
		R.drawable.cleansmall44x28, R.drawable.cleansmall66x42, R.drawable.cleansmall66x42, R.drawable.cleansmall110x60, 
	};
	private static final int cleanSmallButtonSize[] = {
		44, 28,
		66, 42,
		66, 42,
		110, 60,
	};
	private static final int cleanSmallButtonXY[]= {
		45, 452,
		68, 748,
		68, 808,
		114, 1200,
	};
	public static Bitmap cleanSmallButton;
	public static int cleanSmallButton_X;
	public static int cleanSmallButton_Y;
	public static int cleanSmallButton_width;
	public static int cleanSmallButton_height;
	
	//背景图像
	public static Bitmap fullBackground;
	public static Bitmap halfBackground;
	
	/**
	 * Small opaque blue and red squares built in setProperty and placed inside the right end of
	 * the add button.
	 */
	public static Bitmap sign_home;
	public static Bitmap sign_away;
	public static int sign_X;
	public static int sign_Y;
	
	public static final int MODE_NORMAL = 0;
	public static final int MODE_ADD_DELETE = 1;
	public static final int MODE_ANIMATION = 2;
	
	/**
	 * Reads the metrics of the Activity's default display. On every call it decodes all bitmaps
	 * again and recomputes every scaled field.
	 */
	public static void setProperty(Activity context)
	{
		DisplayMetrics dm = new DisplayMetrics(); 
	    //取得窗口属性 
	    context.getWindowManager().getDefaultDisplay().getMetrics(dm); 

	    //窗口的宽度 
	    clipBoardWidth = dm.widthPixels; 		    

	    //窗口高度 
	    clipBoardHeight = dm.heightPixels;

        // Integer math removes 50/1280 of the height: 1280 - 1280*50/1280 = 1230. Such a reduced
        // height rarely produces a sum found in differ, so these devices usually take the fallback
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Then Android 3.0 or later
		    changeResolution = true;
        	clipBoardHeight = clipBoardHeight - clipBoardHeight*50/1280;
        }
        
        
		int length = differ.length;
		// width + 2 * height identifies one of the known base resolutions
		int temp = clipBoardWidth+clipBoardHeight*2;
		
		// Stops at the first equal sum; the sums are all distinct, so at most one row can match.
		for(int i=0; i<length; i++)
		{
			if(temp == differ[i])
			{
				index = i;
				break;
			}
		}
		

		// With no exact match, sums below the smallest base use index 0 and all others use index
		// 3. A 720x1280 screen before 3.0 gives 720+2560 = 3280, so index 3 with factor_X 720/800
		// = 0.9 and factor_Y 1280/1280 = 1.0.
		if(index == -1)
		{
			changeResolution = true;
			if(temp < differ[0])
				index = 0;
			else
				index = length-1;
		}

		// Decodes the drawables for the chosen row. They keep their decoded size unless the
		// rescaling step at the end runs.
		fullBackground = BitmapFactory.decodeResource(context.getResources(), fullBitmap[index]);
		halfBackground = BitmapFactory.decodeResource(context.getResources(), halfBitmap[index]);
		cleanButton = BitmapFactory.decodeResource(context.getResources(), cleanButtonBitmap[index]);
		switchButton = BitmapFactory.decodeResource(context.getResources(), switchButtonBitmap[index]);
		addButton = BitmapFactory.decodeResource(context.getResources(), addButtonBitmap[index]);
		backButton = BitmapFactory.decodeResource(context.getResources(), backButtonBitmap[index]);
		ball = BitmapFactory.decodeResource(context.getResources(), ballBitmap[index]);
		animationButton = BitmapFactory.decodeResource(context.getResources(), animationButtonBitmap[index]);
		playButton = BitmapFactory.decodeResource(context.getResources(), playButtonBitmap[index]);
		fastBackButton = BitmapFactory.decodeResource(context.getResources(), fastBackButtonBitmap[index]);
		fastForwardButton = BitmapFactory.decodeResource(context.getResources(), fastForwardButtonBitmap[index]);
		plusButton = BitmapFactory.decodeResource(context.getResources(), plusButtonBitmap[index]);
		minueButton = BitmapFactory.decodeResource(context.getResources(), minueButtonBitmap[index]);
		cleanSmallButton = BitmapFactory.decodeResource(context.getResources(), cleanSmallButtonBitmap[index]);

		// The float cast keeps the division fractional: 480x854 at index 2 gives 1.0 and 1.0,
		// while 720x1280 at index 3 gives 0.9 and 1.0.
		factor_X = (float) clipBoardWidth/ resolution[2*index];
		factor_Y = (float) clipBoardHeight/ resolution[2*index+1];
		factor_HVGA_X = (float) controlArea[2*index]*factor_X/controlArea[0];
		factor_HVGA_Y = (float) controlArea[2*index+1]*factor_Y/controlArea[1];
		clipBoardHalfHeight = (int)((controlArea[2*index+1]/2+1)*factor_Y);

		// The strip height computed here sizes tBitmap below, so it must be set first.
		clipBoardControlArea_X = (int)(controlArea[2*index]*factor_X);
		clipBoardControlArea_Y = (int)(controlArea[2*index+1]*factor_Y);
		
		
		// Each position and size is truncated toward zero by the int cast, so with factor_X 0.9 a
		// 180-wide button becomes 162 and one at X 310 moves to 279.
		cleanButton_X = (int)(cleanButtonXY[2*index]*factor_X);
		cleanButton_Y = (int)(cleanButtonXY[2*index+1]*factor_Y);
		cleanButton_width = (int)(cleanButtonSize[2*index]*factor_X);
		cleanButton_height = (int)(cleanButtonSize[2*index+1]*factor_Y);
		
		switchButton_X = (int)(switchButtonXY[2*index]*factor_X);
		switchButton_Y = (int)(switchButtonXY[2*index+1]*factor_Y);
		switchButton_width = (int)(switchButtonSize[2*index]*factor_X);
		switchButton_height = (int)(switchButtonSize[2*index+1]*factor_Y);
		
		addButton_X = (int)(addButtonXY[2*index]*factor_X);
		addButton_Y = (int)(addButtonXY[2*index+1]*factor_Y);
		addButton_width = (int)(addButtonSize[2*index]*factor_X);
		addButton_height = (int)(addButtonSize[2*index+1]*factor_Y);
		
		backButton_X = (int)(backButtonXY[2*index]*factor_X);
		backButton_Y = (int)(backButtonXY[2*index+1]*factor_Y);
		// The alternative back position scales like the others; its X stays 0 at any factor.
		backButton_X1 = (int)(backButtonXY1[2*index]*factor_X);
		backButton_Y1 = (int)(backButtonXY1[2*index+1]*factor_Y);
		backButton_width = (int)(backButtonSize[2*index]*factor_X);
		backButton_height = (int)(backButtonSize[2*index+1]*factor_Y);
		
		animationButton_X = (int)(animationButtonXY[2*index]*factor_X);
		animationButton_Y = (int)(animationButtonXY[2*index+1]*factor_Y);
		animationButton_width = (int)(animationButtonSize[2*index]*factor_X);
		animationButton_height = (int)(animationButtonSize[2*index+1]*factor_Y);
		
		playButton_X = (int)(playButtonXY[2*index]*factor_X);
		playButton_Y = (int)(playButtonXY[2*index+1]*factor_Y);
		playButton_width = (int)(playButtonSize[2*index]*factor_X);
		playButton_height = (int)(playButtonSize[2*index+1]*factor_Y);
		
		fastBackButton_X = (int)(fastBackButtonXY[2*index]*factor_X);
		fastBackButton_Y = (int)(fastBackButtonXY[2*index+1]*factor_Y);
		fastBackButton_width = (int)(fastBackButtonSize[2*index]*factor_X);
		fastBackButton_height = (int)(fastBackButtonSize[2*index+1]*factor_Y);
		
		fastForwardButton_X = (int)(fastForwardButtonXY[2*index]*factor_X);
		fastForwardButton_Y = (int)(fastForwardButtonXY[2*index+1]*factor_Y);
		fastForwardButton_width = (int)(fastForwardButtonSize[2*index]*factor_X);
		fastForwardButton_height = (int)(fastForwardButtonSize[2*index+1]*factor_Y);
		
		plusButton_X = (int)(plusButtonXY[2*index]*factor_X);
		plusButton_Y = (int)(plusButtonXY[2*index+1]*factor_Y);
		plusButton_width = (int)(plusButtonSize[2*index]*factor_X);
		plusButton_height = (int)(plusButtonSize[2*index+1]*factor_Y);
		
		minueButton_X = (int)(minueButtonXY[2*index]*factor_X);
		minueButton_Y = (int)(minueButtonXY[2*index+1]*factor_Y);
		minueButton_width = (int)(minueButtonSize[2*index]*factor_X);
		minueButton_height = (int)(minueButtonSize[2*index+1]*factor_Y);
		
		cleanSmallButton_X = (int)(cleanSmallButtonXY[2*index]*factor_X);
		cleanSmallButton_Y = (int)(cleanSmallButtonXY[2*index+1]*factor_Y);
		cleanSmallButton_width = (int)(cleanSmallButtonSize[2*index]*factor_X);
		cleanSmallButton_height = (int)(cleanSmallButtonSize[2*index+1]*factor_Y);
		
		ball_X = (int)(ballXY[2*index]*factor_X);
		ball_Y = (int)(ballXY[2*index+1]*factor_Y);
		// Both edges come from factor_X, so the ball stays square even when factor_Y differs.
		player_width = player_height = (int)(playerSize[index]*factor_X);
		
		
        // The strip is as wide as the screen and as high as the scaled control area. It is filled
        // black at alpha 140 of 255, so it darkens whatever it is drawn over.
        tBitmap = Bitmap.createBitmap(clipBoardWidth, clipBoardControlArea_Y, Bitmap.Config.ARGB_8888);
    	Paint tPaint = new Paint();
    	tPaint.setColor(Color.BLACK);
    	tPaint.setAlpha(140);
        
    	// One Canvas is reused for all three bitmaps by retargeting it with setBitmap before each
    	// fill.
    	Canvas tCanvas = new Canvas();
        tCanvas.setBitmap(tBitmap);  
    	tCanvas.drawRect(0, 0, clipBoardWidth, clipBoardControlArea_Y, tPaint);
    	
    	//draw left and right side sign
    	int cWidth = (int) (addButton_height*0.5);
    	
    	
    	// The sign edge is half the scaled add button height, so the add button sizes must already
    	// be computed; at index 0 with factor 1 it is 14.
    	sign_home = Bitmap.createBitmap(cWidth, cWidth, Bitmap.Config.ARGB_8888);
    	tCanvas.setBitmap(sign_home); 
    	// setColor replaces the whole ARGB value, including the alpha 140 set earlier, so both
    	// signs are opaque.
    	tPaint.setColor(Color.BLUE);
    	tCanvas.drawRect(0, 0, cWidth, cWidth, tPaint);  
    	
    	sign_away = Bitmap.createBitmap(cWidth, cWidth, Bitmap.Config.ARGB_8888);
    	tCanvas.setBitmap(sign_away); 
    	tPaint.setColor(Color.RED);
    	tCanvas.drawRect(0, 0, cWidth, cWidth, tPaint);  
	   	
	   	// The sign's right edge sits at 90% of the add button width. At index 0 with factor 1 this
	   	// gives 120 + 72 - 14 = 178, and sign_Y = 452 + 7 = 459.
	   	sign_X = (int)(addButton_X + addButton_width*0.9 - cWidth);
	   	sign_Y = (int) (addButton_Y + addButton_height*0.25);
	   	
    	// This step runs last because it needs every computed size. The backgrounds are stretched
    	// to the full, possibly reduced, screen size and each button to its scaled size, replacing
    	// the decoded bitmaps.
    	if(changeResolution)
		{
			fullBackground = Bitmap.createScaledBitmap(fullBackground, clipBoardWidth, clipBoardHeight, true);
			halfBackground = Bitmap.createScaledBitmap(halfBackground, clipBoardWidth, clipBoardHeight, true);
			cleanButton = Bitmap.createScaledBitmap(cleanButton, cleanButton_width, cleanButton_height, true);
			switchButton = Bitmap.createScaledBitmap(switchButton, switchButton_width, switchButton_height, true);
			addButton = Bitmap.createScaledBitmap(addButton, addButton_width, addButton_height, true);
			backButton = Bitmap.createScaledBitmap(backButton, backButton_width, backButton_height, true);
			ball = Bitmap.createScaledBitmap(ball, player_width, player_height, true);
			animationButton = Bitmap.createScaledBitmap(animationButton, animationButton_width, animationButton_height, true);
		    playButton = Bitmap.createScaledBitmap(playButton, playButton_width, playButton_height, true);
		    fastBackButton = Bitmap.createScaledBitmap(fastBackButton, fastBackButton_width, fastBackButton_height, true);
		    fastForwardButton = Bitmap.createScaledBitmap(fastForwardButton, fastForwardButton_width, fastForwardButton_height, true);
			plusButton = Bitmap.createScaledBitmap(plusButton, plusButton_width, plusButton_height, true);
		    minueButton = Bitmap.createScaledBitmap(minueButton, minueButton_width, minueButton_height, true);
		    cleanSmallButton = Bitmap.createScaledBitmap(cleanSmallButton, cleanSmallButton_width, cleanSmallButton_height, true);
		}
	}
}
