/*
 * Hosts the play-drawing surface: it routes touches to players, the board or buttons, keeps the
 * list of saved play names in step with the database, and repaints from a background thread. Touch
 * handling on the UI thread and the draw loop share state through the static isChanged flag, the
 * record target and globalRect, so the drawer repaints only after a touch or a caller sets
 * isChanged. The static mode picks how a touch is applied (0 edit, 1 add or hide players, 2 record
 * animation frames), and isAnimation makes the draw loop play every stored stage once. save and
 * load pass the same name to the player group, board and helper, so one name identifies a whole
 * play.
 */
package bratarex.com.jpluscorp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Toast;

import bratarex.com.jpluscorp.DAO.DatabaseHelper;
import bratarex.com.jpluscorp.animation.AnimationController;
import bratarex.com.jpluscorp.animation.Frame;
import bratarex.com.jpluscorp.animation.Stage;

import java.util.ArrayList;

public class Clipboard extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Names of saved plays, filled from the database in init and kept in step by save and
     * deletePlay; duplicates are not filtered here, so callers check isSaved first.
     */
    private ArrayList<String> playList = new ArrayList<String>();
    /**
     * Target chosen by the last ACTION_DOWN; later move and up events, the double-tap dialog and
     * the draw thread's dirty region all act on it, and it stays set until replaced or cleared.
     */
    private TouchedTarget record;
    private Board board;
    private Rect globalRect;
    /**
     * Keeps the draw loop running; set when the surface is created and cleared when it is
     * destroyed, which ends the thread's while loop.
     */
    private volatile boolean isRunning = true;
    /**
     * Taps on non-ball players within one double-tap window; CheckThread reads it and sets it back
     * to 0.
     */
    private int count = 0;
    private PlayerGroup playerGroup;
    private ButtonGroup buttonGroup;
    private SurfaceHolder sHolder;
    private AnimationController animationController;
    private Vibrator vibrator;
    private DatabaseHelper helper;
    private AlertDialog.Builder freeDialog;

    //global values
    public static boolean isHalf = false;
    /**
     * Repaint signal set by touch and menu code and cleared by the draw thread as each redraw starts.
     */
    public static volatile boolean isChanged = false;
    /**
     * Touch mode read in onTouchEvent: 0 edits, 1 adds or hides players, 2 records animation
     * frames; init sets it back to 0.
     */
    public static int mode;
    public static int currentTeam = Color.BLUE;
    /**
     * Set elsewhere to request playback; the draw thread plays all stages and then clears it.
     */
    public static volatile boolean isAnimation = false;


    /**
     * Property is set from the activity before anything else is built, and the holder callback is
     * registered last, so drawing starts only once the surface exists.
     */
    public Clipboard(Activity activity) {
        super(activity);
        Property.setProperty(activity);
        helper = new DatabaseHelper(activity);
        init(activity);
        sHolder = getHolder();
        sHolder.addCallback(this);
        setFocusable(true);
    }

    public void init(Activity activity) {
        playerGroup = new PlayerGroup(this);
        buttonGroup = new ButtonGroup(this);
        board = new Board(this);
        // Fills playList from the database so isSaved and getPlayList reflect the stored plays.
        helper.searchPlayName(playList);
        animationController = new AnimationController(this);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        freeDialog = new AlertDialog.Builder(getContext());
        freeDialog.setTitle("Attention");
        freeDialog.setIcon(android.R.drawable.ic_dialog_info);
        freeDialog.setMessage("This feature is only available in the full version. Would you like to purchase the full version?");
        // Yes opens the store page for this app's own package through a VIEW intent; No only
        // dismisses the dialog.
        freeDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "https://market.android.com/details?id=" + getContext().getPackageName();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });
        freeDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mode = Property.MODE_NORMAL;
    }

    /**
     * Writes players and board under name, then stores the name with the half-court flag as the
     * string 1 or 0. Always returns true, and saving one name twice adds it to playList twice.
     */
    public boolean save(String name) {
        playerGroup.recorder(helper, name);
        board.recorder(helper, name);
        playList.add(name);
        int isHalfIn;
        if (isHalf) {
            isHalfIn = 1;
        } else {
            isHalfIn = 0;
        }
        helper.savePlayName(name, String.valueOf(isHalfIn));
        return true;
    }

    /**
     * isHalf is read before the board and players are rebuilt, so the static flag already matches
     * the loaded play while they rebuild.
     */
    public boolean load(String name) {
        isHalf = helper.isHalfToPlay(name);
        board.rebuilder(helper, name);
        playerGroup.rebuiler(helper, name);
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isRunning = true;
        // Every new surface starts a fresh DrawThread, whose first pass paints the whole scene.
        new Thread(new DrawThread()).start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isRunning = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN picks the target and applies the mode's action; MOVE and UP reuse that target, so a
        // gesture keeps acting on what it started on. Returns true for these three actions and
        // false for any other.
        boolean isTouched = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                record = findTouchedTarget(event);
                if (record != null) {
                    switch (mode) {
                        case Property.MODE_NORMAL://EDIT MODE
                            if (record instanceof Player) {
                                // Edit mode vibrates for any player. Taps on non-ball players are
                                // counted, and only the first one schedules CheckThread after the
                                // double-tap timeout, so a second tap inside that window makes
                                // count 2 by the time it runs.
                                vibrator.vibrate(50);
                                if (!record.getLable().equals("ball")) {
                                    count++;
                                    if (count == 1) {
                                        postDelayed(new CheckThread(), ViewConfiguration.getDoubleTapTimeout());
                                    }
                                }
                            }
                            record.downAction(event);
                            break;
                        case Property.MODE_ANIMATION://ANIMATION MODE
                            // A frame is added only when at least one stage exists, and it is
                            // captured both on press and again on release.
                            if (record instanceof Player && animationController.getStageLink().getCount() > 0) {
                                animationController.addFrame((Player) record);
                            }
                            record.downAction(event);
                            break;
                        case Property.MODE_ADD_DELETE:
                            // Mode 1: tapping the board passes the event to addVisiblePlayer,
                            // tapping a player hides it, and any other target acts only if its
                            // label is button.
                            if (record instanceof Board) {
                                playerGroup.addVisiblePlayer(event);
                            } else if (record instanceof Player) {
                                vibrator.vibrate(50);
                                playerGroup.setInvisiblePlayer((Player) record);
                            } else {
                                if (record.getLable().equals("button")) {
                                    record.downAction(event);
                                }
                            }
                            break;
                    }
                    isTouched = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Mode 1 ignores drags. Otherwise the target moves, isChanged asks for a repaint,
                // and this thread then sleeps for the milliseconds moveAction returns before the
                // next event is handled.
                if (mode != Property.MODE_ADD_DELETE) {
                    if (record != null) {
                        int sleepTime = record.moveAction(event);
                        isChanged = true;
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                if (mode != Property.MODE_ADD_DELETE) {
                    // Only the board gets an up action; in animation mode a touched player also
                    // gets another frame recorded.
                    if (record instanceof Board) {
                        board.upAction(event);
                    }
                    if (mode == Property.MODE_ANIMATION) {
                        if (record instanceof Player && animationController.getStageLink().getCount() > 0) {
                            animationController.addFrame((Player) record);
                        }
                    }
                }
                isTouched = true;
                break;
        }
        return isTouched;
    }

    /**
     * Runs once per double-tap window. If a second tap arrived it shows the player options, and
     * both choices open freeDialog; either way count goes back to 0 for the next window.
     */
    class CheckThread implements Runnable {
        private AlertDialog.Builder enterDialog;
        private EditText editText;
        private final String[] optionItems = {"Change player number", "Change player name"};
        private int selectedItem;

        public void run() {
            if (count == 2) {
                count = 0;
                init();
                final AlertDialog.Builder optionDialog = new AlertDialog.Builder(getContext());
                optionDialog.setTitle("Player options");
                optionDialog.setItems(optionItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        freeDialog.show();
                    }
                });
                optionDialog.show();
            } else {
                count = 0;
            }
        }

        private void init() {
            editText = new EditText(getContext());
            enterDialog = new AlertDialog.Builder(getContext());
            enterDialog.setMessage("Enter player name");
            enterDialog.setView(editText);
            enterDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    switch (selectedItem) {
                        case 0:
                            Player player0 = (Player) record;
                            if (editText.getText().toString().length() <= 2) {
                                player0.setPlayerProperty(player0.getTeam(), editText.getText().toString(), player0.getPlayername(), player0.getX(), player0.getY(), player0.isVisible());
                            } else {
                                editText.setText("");
                                Toast.makeText(getContext(), "More than two characters", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            Player player1 = (Player) record;
                            player1.setPlayerProperty(player1.getTeam(), player1.getLable(), editText.getText().toString(), player1.getX(), player1.getY(), player1.isVisible());
                            break;
                    }
                    record = null;
                    globalRect = new Rect(0, 0, Property.clipBoardControlArea_X, Property.clipBoardControlArea_Y);
                    isChanged = true;
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    editText.setText("");
                }
            });
        }
    }


    /**
     * Runs until isRunning clears, polling isChanged and isAnimation. Each pass paints the board,
     * then buttons, then players, so players are drawn on top.
     */
    class DrawThread implements Runnable {
        private Canvas canvas;

        public void run() {
            // Full first paint before the loop, because later passes redraw only a region.
            canvas = sHolder.lockCanvas();
            board.show(canvas);
            buttonGroup.show(canvas);
            playerGroup.showPlayer(canvas);
            sHolder.unlockCanvasAndPost(canvas);
            while (isRunning) {
                if (isChanged) {
                    // Cleared before drawing, so a request made during this pass gets its own.
                    isChanged = false;
                    //region modification: globalRect, else the target's dirty area, else all
                    TouchedTarget target = record;
                    if (globalRect != null) {
                        canvas = sHolder.lockCanvas(globalRect);
                    } else if (target != null) {
                        canvas = sHolder.lockCanvas(target.getDirtyRect());
                    } else {
                        canvas = sHolder.lockCanvas();
                    }
                    board.show(canvas);
                    buttonGroup.show(canvas);
                    playerGroup.showPlayer(canvas);
                    globalRect = null;
                    sHolder.unlockCanvasAndPost(canvas);
                }
                //ANIMATION
                if (isAnimation) {
                    int defaultSpeed = 3;
                    boolean drawEmptyStage = false;
                    // Plays stages in list order. Each stage runs until every frame in it has used
                    // up its steps before the next begins, and the controller is given the current
                    // stage and an incremented stage number as it goes.
                    Stage currentStage = animationController.getCurrentStage();
                    while (currentStage != null) {
                        animationController.setCurrentStage(currentStage);
                        int c = animationController.getCurrentNum();
                        c++;
                        animationController.setCurrentNum(c);
                        int key = currentStage.getFrameLink().getCount();
                        // drawEmptyStage forces one drawing pass for a stage with no frames, since
                        // count < key is false at once when key is 0.
                        if (key == 0) {
                            drawEmptyStage = true;
                        }
                        // The arrays are indexed by each frame's position in the stage list; both
                        // loops walk from the head, so the indices line up.
                        float speedX[] = new float[key];
                        float speedY[] = new float[key];
                        int time[] = new int[key];
                        //get basic value
                        Frame f = currentStage.getFrameLink().getHead();
                        for (int i = 0; f != null; i++) {
                            int p1X = f.countDistanceX();
                            int p1Y = f.countDistanceY();

                            // Steps = path length / 3, truncated, at least 1. A move of 30 by 40 is
                            // 50 long, giving 16 steps with speeds of 1.875 and 2.5 per step; a move
                            // under 3 long takes one step.
                            time[i] = Math.max(1, (int) (Math.sqrt(p1X * p1X + p1Y * p1Y) / defaultSpeed));
                            speedX[i] = p1X / ((float) time[i]);
                            speedY[i] = p1Y / ((float) time[i]);
                            // Marks the frame and seeds its temp position from its
                            // from-coordinates before stepping starts.
                            f.resetTempXY();
                            f.noteAnimation();
                            f.addTempXY(f.getFromX(), f.getFromY());
                            f = f.next;
                        }
                        int count = 0;
                        while ((count < key || drawEmptyStage) && isRunning) {
                            // Each step repaints the whole control area, then draws every
                            // still-moving player at its stepped temp position, with its name
                            // bitmap below when the name isn't empty.
                            canvas = sHolder.lockCanvas(new Rect(0, 0, Property.clipBoardControlArea_X, Property.clipBoardControlArea_Y));
                            board.show(canvas);
                            buttonGroup.show(canvas);
                            playerGroup.showPlayer(canvas);
                            Frame f1 = currentStage.getFrameLink().getHead();
                            for (int i = 0; f1 != null; i++) {
                                if (time[i] != 0) {
                                    f1.addTempXY(speedX[i], speedY[i]);
                                    canvas.drawBitmap(f1.getPlayer().getBitmap(), f1.getTempX(), f1.getTempY(), null);
                                    if (!f1.getPlayer().getPlayername().equals("")) {
                                        canvas.drawBitmap(f1.getPlayer().getPlayernameBitmap(), f1.getTempX() - f1.getPlayer().getHalfSpace() + 1.0F, f1.getTempY() + f1.getPlayer().getBitmap().getHeight(), null);
                                    }
                                    time[i]--;
                                    // A frame whose steps run out counts toward the stage total,
                                    // gets noteAnimation and moves its player to its end point;
                                    // on later steps it is skipped.
                                    if (time[i] == 0) {
                                        count++;
                                        f1.noteAnimation();
                                        f1.setPlayerLocationAndScope(Frame.MODE_TO);
                                    }
                                }
                                f1 = f1.next;
                            }
                            drawEmptyStage = false;
                            sHolder.unlockCanvasAndPost(canvas);
                        }
                        if (!isRunning) {
                            // The surface is gone: this stage goes back to its start, and the
                            // next surface's DrawThread plays on from it, as isAnimation stays set.
                            for (Frame f2 = currentStage.getFrameLink().getHead(); f2 != null; f2 = f2.next) {
                                f2.getPlayer().setAnimationElement(false);
                            }
                            animationController.setAnimationElement(Frame.MODE_FROM);
                            animationController.setCurrentNum(c - 1);
                            return;
                        }
                        currentStage = currentStage.next;
                    }
                    // Cleared only after every stage has played, so one request plays the whole
                    // sequence once.
                    isAnimation = false;
                }
            }
        }
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

    public void close() {
        helper.closeDatabase();
    }

    /**
     * Returns the live list rather than a copy, or null when no plays exist, so callers must
     * handle null.
     */
    public ArrayList<String> getPlayList() {
        if (playList.size() == 0) {
            return null;
        } else {
            return playList;
        }
    }

    /**
     * Exact, case-sensitive match against the names held in memory.
     */
    public boolean isSaved(String newName) {
        int a = playList.size();
        for (int i = 0; i < a; i++) {
            String name = playList.get(i);
            if (name.equals(newName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first matching name from memory and deletes the play from the database.
     */
    public void deletePlay(String name) {
        playList.remove(name);
        helper.deletePlay(name);
    }

    public void reset() {
        playerGroup.reset();
        board.reset();
        isHalf = false;
    }

    public Board getBoard() {
        return board;
    }

    /**
     * Toggles isHalf, discards the paths drawn on the board and asks for a repaint.
     */
    public void changeMode() {
        if (isHalf) {
            isHalf = false;
        } else {
            isHalf = true;
        }
        board.clearAllPath();
        isChanged = true;
    }

    public TouchedTarget getRecord() {
        return record;
    }

    public void setRecord(TouchedTarget record) {
        this.record = record;
    }

    public PlayerGroup getPlayerGroup() {
        return playerGroup;
    }

    public void setPlayerGroup(PlayerGroup playerGroup) {
        this.playerGroup = playerGroup;
    }

    /**
     * Hit order: players first, so a player standing on the board takes the touch, then the board,
     * then buttons; returns null when nothing is hit.
     */
    private TouchedTarget findTouchedTarget(MotionEvent event) {
        TouchedTarget t = null;
        float x = event.getX();
        float y = event.getY();
        t = playerGroup.findPlayer(x, y);
        if (t == null) {
            if (board.isTouched((int) x, (int) y)) {
                t = board;
            } else {
                t = buttonGroup.find(x, y);
            }
        }
        return t;
    }

    public Rect getGlobalRect() {
        return globalRect;
    }

    public void setGlobalRect(Rect globalRect) {
        this.globalRect = globalRect;
    }

    public SurfaceHolder getsHolder() {
        return sHolder;
    }

    public AnimationController getAnimationController() {
        return animationController;
    }

    public void setAnimationController(AnimationController animationController) {
        this.animationController = animationController;
    }

    public AlertDialog.Builder getFreeDialog() {
        return freeDialog;
    }

    public void setFreeDialog(AlertDialog.Builder freeDialog) {
        this.freeDialog = freeDialog;
    }
}
