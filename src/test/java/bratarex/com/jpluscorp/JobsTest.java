/*
 * Checks each job of the app by starting it the way a user would: through the activity, its menu
 * items, the settings screen, taps and drags on the clipboard, or dialog buttons. Each test then
 * checks the result on players, paths, the static Clipboard flags, the dialogs shown, the intents
 * started, or rows in the SQLite database. Only the tests that need the draw thread create the
 * surface, and they wait for repaints between steps. The private helpers at the end open settings,
 * save two plays, delete plays from the list and count query rows.
 */
package bratarex.com.jpluscorp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ListView;

import bratarex.com.jpluscorp.animation.AnimationController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** One test a job of the app, started the way its user starts it. */
public class JobsTest extends AppTest {

    @Test
    public void startShowsFullCourtTenPlayersBallAndEditButtons() throws Exception {
        // The activity's content view is the clipboard itself, not a layout that contains it.
        assertSame(clip, shadowOf(main).getContentView());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(Clipboard.isHalf);
        assertEquals(0, Clipboard.mode);
        assertEquals(320, Property.fullBackground.getWidth());
        assertEquals(452, Property.fullBackground.getHeight());
        String[] labels = {"PG", "SG", "SF", "PF", "C"};
        // Each array holds an x,y pair per player in the order of labels: the home PG starts at
        // (150, 273), the away PG at (150, 160).
        int[] homeXY = {150, 273, 50, 291, 240, 376, 70, 367, 260, 301};
        int[] awayXY = {150, 160, 250, 122, 90, 37, 220, 65, 50, 103};
        for (int i = 0; i < 5; i++) {
            assertPlayer(home[i], PlayerGroup.HOME_COLOR, labels[i], homeXY[2 * i], homeXY[2 * i + 1]);
            assertPlayer(away[i], PlayerGroup.AWAY_COLOR, labels[i], awayXY[2 * i], awayXY[2 * i + 1]);
        }
        assertEquals("ball", home[5].getLable());
        assertSame(Property.ball, home[5].getBitmap());
        assertEquals(145, home[5].getX());
        assertEquals(197, home[5].getY());
        assertEquals(30, Property.ball.getWidth());
        // buttonGroup is private, so it is read by reflection. Each find probes 2 px inside the
        // button's top left corner.
        ButtonGroup buttons = field(clip, "buttonGroup");
        assertTrue(buttons.find(Property.cleanButton_X + 2, Property.cleanButton_Y + 2) instanceof CleanButton);
        assertTrue(buttons.find(Property.switchButton_X + 2, Property.switchButton_Y + 2) instanceof SwitchButton);
        assertTrue(buttons.find(Property.animationButton_X + 2, Property.animationButton_Y + 2)
                instanceof bratarex.com.jpluscorp.animation.AnimationButton);
        assertEquals(80, Property.cleanButton.getWidth());
        // a 480 x 854 board (888 px less the bar): animation sits 10 px right of switch and add, as on the others
        RuntimeEnvironment.setQualifiers("w480dp-h888dp");
        // setProperty is run again after the qualifier change so that the layout values are
        // recomputed for the new screen size.
        Property.setProperty(main);
        assertEquals(2, Property.index);
        assertEquals(Property.switchButton_X + Property.switchButton_width + 10, Property.animationButton_X);
    }

    /**
     * Checks the team colour, label, visibility and position of a player, and the 30 px width of
     * its bitmap.
     */
    private static void assertPlayer(Player player, int team, String label, int x, int y) {
        assertEquals(team, player.getTeam());
        assertEquals(label, player.getLable());
        assertTrue(player.isVisible());
        assertEquals(x, player.getX());
        assertEquals(y, player.getY());
        assertEquals(30, player.getBitmap().getWidth());
    }

    @Test
    public void dragMovesPlayerAndBallAndVibrates() {
        Player pg = home[0], ball = home[5];
        // The drag starts at (155, 278) and ends 40 right and 30 up. The PG moves by exactly that
        // delta, from (150, 273) to (190, 243). Picking the player also vibrates for 50 ms.
        drag(pg, 40, -30);
        assertEquals(190, pg.getX());
        assertEquals(243, pg.getY());
        assertEquals(50, shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds());
        // The ball moves by the same delta as the finger: (145, 197) plus (-20, 25) gives (125,
        // 222).
        drag(ball, -20, 25);
        assertEquals(125, ball.getX());
        assertEquals(222, ball.getY());
    }

    @Test
    public void eachStrokeStaysAsPath() throws Exception {
        // Each stroke keeps its own Path, so two strokes give two paths.
        drawStrokes(2);
        assertEquals(2, paths().size());
    }

    @Test
    public void cleanRemovesNewestPathAndASecondTapWithin500msRemovesAll() throws Exception {
        // idleFor moves the main looper clock forward before each tap. Three strokes, then a tap
        // removes the newest path (3 to 2). A tap 600 ms later is past the 500 ms window and
        // removes one more (2 to 1). Two more strokes make 3; a tap after 600 ms removes one (2),
        // and a tap only 400 ms later clears every path (0).
        drawStrokes(3);
        tapClean(0);
        assertEquals(2, paths().size());
        tapClean(600);
        assertEquals(1, paths().size());
        drawStrokes(2);
        tapClean(600);
        assertEquals(2, paths().size());
        tapClean(400);
        assertEquals(0, paths().size());
    }

    @Test
    public void switchTogglesHalfCourtConvertsPlayersAndClearsPaths() throws Exception {
        drawStrokes(1);
        // Switching to the half court also drops the stroke drawn before it.
        tap(Property.switchButton_X + 5, Property.switchButton_Y + 5);
        assertTrue(Clipboard.isHalf);
        assertEquals(0, paths().size());
        // on court: rotated and scaled into the half court; past the half line: kept off-court
        assertEquals(49, away[0].getX());
        assertEquals(211, away[0].getY());
        assertEquals(-273, home[0].getX());
        assertEquals(211, home[0].getY());
        tap(Property.switchButton_X + 5, Property.switchButton_Y + 5);
        assertFalse(Clipboard.isHalf);
        // back where they were, less the pixel that integer scaling truncates
        assertEquals(149, away[0].getX());
        assertEquals(159, away[0].getY());
        assertEquals(149, home[0].getX());
        assertEquals(273, home[0].getY());
    }

    @Test
    public void doubleTapOnPlayerShowsOptionsThenFullVersionDialog() {
        // Two taps on the ball bring up no dialog. Two taps on the home PG open the options
        // dialog, and its item 1 opens a second dialog about the full version.
        tap(home[5]);
        tap(home[5]);
        // Idling for the double-tap timeout lets any pending tap callbacks run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(home[0]);
        tap(home[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Player options", shadowOf(options).getTitle());
        shadowOf(options).clickOnItem(1);
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(options, full);
        assertTrue(shadowOf(full).getMessage().toString().contains("full version"));
    }

    @Test
    public void newClearsPlayInEditAndAnimationMode() throws Exception {
        // Starts in half court and in the mode that settings row 0 opens (mode 1 in the
        // number-of-players test). New has to bring back the full court and the start positions
        // there.
        tap(Property.switchButton_X + 5, Property.switchButton_Y + 5);
        ((ListView) openSettings().findViewById(R.id.list)).performItemClick(null, 0, 0);
        shadowOf(main).clickMenuItem(R.id.newbutton);
        assertFalse(Clipboard.isHalf);
        assertEquals(150, home[0].getX());
        assertEquals(273, home[0].getY());
        // After back returns to edit mode, new resets a moved player and removes both strokes.
        tap(Property.backButton_X + 5, Property.backButton_Y + 5);
        drag(home[0], 40, -30);
        drawStrokes(2);
        shadowOf(main).clickMenuItem(R.id.newbutton);
        assertEquals(150, home[0].getX());
        assertEquals(273, home[0].getY());
        assertEquals(0, paths().size());
        // In animation mode (2), two plus taps add two stages; new must empty the stage list and
        // leave no current stage.
        tap(Property.animationButton_X + 5, Property.animationButton_Y + 5);
        assertEquals(2, Clipboard.mode);
        tap(Property.plusButton_X + 5, Property.plusButton_Y + 5);
        tap(Property.plusButton_X + 5, Property.plusButton_Y + 5);
        assertEquals(2, clip.getAnimationController().getStageLink().getCount());
        shadowOf(main).clickMenuItem(R.id.newbutton);
        assertEquals(0, clip.getAnimationController().getStageLink().getCount());
        assertNull(clip.getAnimationController().getCurrentStage());
    }

    @Test
    public void saveAndLoadShowFullVersionDialogWhoseYesOpensStorePage() {
        // Save and load both show the same full-version dialog. Its positive button starts an
        // ACTION_VIEW intent for the store page, and idle() runs the posted work so the started
        // intent is recorded.
        for (int item : new int[] {R.id.save, R.id.load}) {
            shadowOf(main).clickMenuItem(item);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("full version"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://market.android.com/details?id=bratarex.com.jpluscorp", store.getDataString());
        }
        // Neither menu item fills the clipboard's play list.
        assertNull(clip.getPlayList());
    }

    @Test
    public void settingsListsTwoRowsAndATouchOutsideCollapsesTheLayout() {
        // Settings shows two rows. A down event at (160, 400) sets the layout's height to 0, and
        // the matching up event restores the height it had before.
        SettingList settings = openSettings();
        ListView list = settings.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("No. of players", ((Map<?, ?>) list.getAdapter().getItem(0)).get("lable"));
        assertEquals("Contact us", ((Map<?, ?>) list.getAdapter().getItem(1)).get("lable"));
        View layout = settings.findViewById(R.id.layout);
        int height = layout.getLayoutParams().height;
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 400, 0));
        assertEquals(0, layout.getLayoutParams().height);
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 400, 0));
        assertEquals(height, layout.getLayoutParams().height);
    }

    @Test
    public void numberOfPlayersHidesAndAddsPlayersOfTheCurrentTeam() throws Exception {
        // The surface is created so the draw thread runs when settings row 0 restarts MainScreen.
        // The static clipboard stays the same object, and the mode becomes 1.
        surface(true);
        SettingList settings = openSettings();
        ((ListView) settings.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals(MainScreen.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertSame(clip, MainScreen.clipBoard);
        assertEquals(1, Clipboard.mode);
        waitForRepaint();
        // In mode 1 a tap hides a player. The surface is then destroyed and given 50 ms for the
        // draw loop to end, to show that taps still work without a draw thread.
        tap(home[1]);
        waitForRepaint();
        surface(false);
        Thread.sleep(50); // the draw loop ends
        tap(away[3]);
        // A tap on the ball leaves it visible; only players are hidden.
        tap(home[5]);
        assertFalse(home[1].isVisible());
        assertFalse(away[3].isVisible());
        assertTrue(home[5].isVisible());
        // The add button switches the current team to red. A tap at (300, 20) brings back the
        // hidden away player with label 4 at (285, 5), 15 px left of and above the touch. The
        // hidden home SG stays hidden, because only players of the current team are added.
        tap(Property.addButton_X + 5, Property.addButton_Y + 5);
        assertEquals(Color.RED, Clipboard.currentTeam);
        tap(300, 20);
        assertTrue(away[3].isVisible());
        assertEquals("4", away[3].getLable());
        assertEquals(285, away[3].getX());
        assertEquals(5, away[3].getY());
        assertFalse(home[1].isVisible());
        // Switching back to blue, a tap at (30, 200) brings back the home SG with label 2. Back
        // then returns to mode 0.
        tap(Property.addButton_X + 5, Property.addButton_Y + 5);
        assertEquals(Color.BLUE, Clipboard.currentTeam);
        tap(30, 200);
        assertTrue(home[1].isVisible());
        assertEquals("2", home[1].getLable());
        tap(Property.backButton_X + 5, Property.backButton_Y + 5);
        assertEquals(0, Clipboard.mode);
    }

    @Test
    public void contactUsOffersAnEmailToSupport() {
        SettingList settings = openSettings();
        ((ListView) settings.findViewById(R.id.list)).performItemClick(null, 1, 1);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[] {"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback - Basketball Play Board (Android)", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void animationRecordsPlaysStepsAndDeletesStages() throws Exception {
        // The surface exists for the whole test, and the 300 ms sleep lets the draw loop go idle
        // before any tap.
        surface(true);
        Thread.sleep(300); // the draw loop idles as a user looks at the board
        AnimationController controller = clip.getAnimationController();
        Player pg = home[0], sg = home[1];
        tapAndRepaint(Property.animationButton_X, Property.animationButton_Y);
        assertEquals(2, Clipboard.mode);
        // Stage 1 moves the PG from (150, 273) to (190, 233). Stage 2 moves it on to (230, 193)
        // and taps the SG, so stage 2 holds two frames.
        tapAndRepaint(Property.plusButton_X, Property.plusButton_Y);
        drag(pg, 40, -40);
        tapAndRepaint(Property.plusButton_X, Property.plusButton_Y);
        assertEquals(2, controller.getCurrentNum());
        drag(pg, 40, -40);
        tap(sg);
        waitForRepaint();
        assertEquals(2, controller.getCurrentStage().getFrameLink().getCount());
        // Playing runs until isAnimation is false. Afterwards the players stand at the end of the
        // last stage, no player is still an animation element, and the current stage stays 2.
        tapAndRepaint(Property.playButton_X, Property.playButton_Y);
        waitUntil(() -> !Clipboard.isAnimation);
        assertEquals(230, pg.getX());
        assertEquals(193, pg.getY());
        assertEquals(50, sg.getX());
        assertFalse(pg.isAnimationElement() || sg.isAnimationElement());
        assertEquals(2, controller.getCurrentNum());
        // the surface goes a few frames into a replay; the next surface plays it again from there
        ShadowDrawingSurfaceView shadow = Shadow.extract(clip);
        shadow.postsLeft = 5;
        tap(Property.playButton_X + 5, Property.playButton_Y + 5);
        waitUntil(() -> !shadow.valid);
        Thread.sleep(100);
        // A new surface replays from where the destroyed one stopped and ends in the same state as
        // the full replay above.
        surface(true);
        waitUntil(() -> !Clipboard.isAnimation);
        assertEquals(230, pg.getX());
        assertFalse(pg.isAnimationElement() || sg.isAnimationElement());
        assertEquals(2, controller.getCurrentNum());
        // Fast back to stage 1 shows the PG at x 150, where it was before that stage's move.
        tapAndRepaint(Property.fastBackButton_X, Property.fastBackButton_Y);
        assertEquals(1, controller.getCurrentNum());
        assertEquals(150, pg.getX());
        // Plus while stage 1 is current still numbers the new stage 3, and the list grows to three
        // stages.
        tapAndRepaint(Property.plusButton_X, Property.plusButton_Y);
        assertEquals(3, controller.getCurrentNum());
        assertEquals(3, controller.getStageLink().getCount());
        tapAndRepaint(Property.fastBackButton_X, Property.fastBackButton_Y);
        assertEquals(2, controller.getCurrentNum());
        tapAndRepaint(Property.fastForwardButton_X, Property.fastForwardButton_Y);
        assertEquals(3, controller.getCurrentNum());
        // Minus removes the current stage 3, leaving two stages with stage 2 current.
        tapAndRepaint(Property.minueButton_X, Property.minueButton_Y);
        assertEquals(2, controller.getStageLink().getCount());
        assertEquals(2, controller.getCurrentNum());
        tapAndRepaint(Property.backButton_X1, Property.backButton_Y1);
        assertEquals(0, Clipboard.mode);
        // After the surface is destroyed, isChanged set by hand stays true, which shows that no
        // draw loop is left to take repaint requests.
        surface(false);
        Thread.sleep(100);
        Clipboard.isChanged = true;
        Thread.sleep(100);
        assertTrue(Clipboard.isChanged);
    }

    @Test
    public void saveWritesPlayersPathsAndHalfUnderItsName() {
        // the first start on a device where the app already has another database
        clip.close();
        // Deleting data.db while other.db exists means the restart has to create the app's own
        // database from scratch next to another database file.
        main.deleteDatabase("data.db");
        main.openOrCreateDatabase("other.db", 0, null).close();
        restart();
        savePlays();
        // The play list returns the plays in this order: half play first, then full play.
        assertEquals(List.of("half play", "full play"), clip.getPlayList());
        assertEquals(1, count("SELECT * FROM play WHERE playname='half play' AND half=1"));
        // The half play stores 11 rows of type 1: five home players plus the ball, and five away
        // players.
        assertEquals(11, count("SELECT * FROM location WHERE playname='half play' AND type=1"));
        // There is one type-2 row at (0, 0) for each stroke drawn: one in the half play, two in
        // the full play.
        assertEquals(1, count("SELECT * FROM location WHERE playname='half play' AND type=2 AND x=0 AND y=0"));
        assertEquals(2, count("SELECT * FROM location WHERE playname='full play' AND type=2 AND x=0 AND y=0"));
    }

    @Test
    public void loadBringsBackPlayersPathsAndHalf() throws Exception {
        savePlays();
        // The half play brings back the away PG at its saved spot: (49, 211) after the switch,
        // plus the drag of (30, -100), gives (79, 111).
        clip.load("half play");
        assertTrue(Clipboard.isHalf);
        assertEquals(79, away[0].getX());
        assertEquals(111, away[0].getY());
        assertEquals(1, paths().size());
        // The full play brings back the start position (150, 160) and its two strokes as one path.
        clip.load("full play");
        assertFalse(Clipboard.isHalf);
        assertEquals(150, away[0].getX());
        assertEquals(160, away[0].getY());
        assertEquals(1, paths().size());
    }

    @Test
    public void playListLoadsAndDeletesPlays() {
        savePlays();
        // The PlayList activity lists both saved plays. A click on row 0 loads the half play and
        // starts MainScreen again.
        PlayList plays = Robolectric.buildActivity(PlayList.class).setup().get();
        ListView list = (ListView) shadowOf(plays).getContentView();
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(Clipboard.isHalf);
        assertEquals(MainScreen.class.getName(), shadowOf(plays).getNextStartedActivity().getComponent().getClassName());
        // Deleting the half play removes its location rows and sets the clipboard back to the full
        // court with the start positions.
        deleteFirst(list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, count("SELECT * FROM location WHERE playname='half play'"));
        assertFalse(Clipboard.isHalf);
        assertEquals(150, away[0].getX());
        // Deleting the last play empties the play table and starts MainScreen again.
        deleteFirst(list);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, count("SELECT * FROM play"));
        assertEquals(MainScreen.class.getName(), shadowOf(plays).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startUpgradesADatabaseWithoutPlayername() {
        clip.close();
        main.deleteDatabase("data.db");
        // Builds a data.db without the playername column, with one play. The restart must add that
        // column, record version 2 and keep the old play.
        SQLiteDatabase old = main.openOrCreateDatabase("data.db", 0, null);
        old.execSQL("CREATE TABLE location(id INTEGER PRIMARY KEY AUTOINCREMENT, playname TEXT, type INTEGER, x REAL, y REAL, title TEXT, visible INTEGER)");
        old.execSQL("CREATE TABLE play(id INTEGER PRIMARY KEY AUTOINCREMENT, playname TEXT, half INTEGER)");
        old.execSQL("INSERT INTO play(playname, half) VALUES('old play', 0)");
        old.close();
        restart();
        assertEquals(1, count("SELECT * FROM pragma_table_info('location') WHERE name='playername'"));
        assertEquals(1, count("SELECT * FROM version WHERE version=2"));
        assertEquals(List.of("old play"), clip.getPlayList());
    }

    @Test
    public void backKeyClosesDatabaseAndEndsProcess() {
        // The back key closes the database and kills the app's own process.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(clip.getHelper().getDatabase().isOpen());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private void tapClean(long millisLater) {
        // Moving the looper clock forward first sets the time between one clean tap and the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millisLater));
        tap(Property.cleanButton_X + 5, Property.cleanButton_Y + 5);
    }

    private void tapAndRepaint(int buttonX, int buttonY) throws InterruptedException {
        // Waits for the draw thread to paint the result of the tap before the caller checks any
        // state.
        tap(buttonX + 5, buttonY + 5);
        waitForRepaint();
    }

    private SettingList openSettings() {
        shadowOf(main).clickMenuItem(R.id.setting);
        // Builds SettingList from the intent that the menu item started, the way the launcher
        // would.
        return Robolectric.buildActivity(SettingList.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A half-court play with the away PG moved and one path, then a full-court play with two paths. */
    private void savePlays() {
        // Switches to the half court, drags the away PG by (30, -100) and draws one stroke before
        // the first save. New then returns to the full court for the second play.
        tap(Property.switchButton_X + 5, Property.switchButton_Y + 5);
        drag(away[0], 30, -100);
        drawStrokes(1);
        clip.save("half play");
        shadowOf(main).clickMenuItem(R.id.newbutton);
        drawStrokes(2);
        clip.save("full play");
    }

    private void deleteFirst(ListView list) {
        // A long press on row 0 opens the options dialog, and its first item must be Delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete", shadowOf(options).getItems()[0]);
        shadowOf(options).clickOnItem(0);
    }

    private int count(String sql) {
        // The cursor is closed by try-with-resources once its row count has been read.
        try (Cursor cursor = clip.getHelper().getDatabase().rawQuery(sql, null)) {
            return cursor.getCount();
        }
    }
}
