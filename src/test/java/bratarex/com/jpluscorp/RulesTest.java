/*
 * Checks the rules the jobs depend on: which player a touch picks and how that changes the draw
 * order, how LinkManager removes nodes and how Retriever reuses what it pooled, how
 * AnimationController deletes a stage in each position, and how strokes survive a save and a load.
 * Each test builds its state through direct calls rather than touches, except where a stroke has
 * to be drawn.
 */
package bratarex.com.jpluscorp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.graphics.RectF;

import bratarex.com.jpluscorp.animation.AnimationController;
import bratarex.com.jpluscorp.animation.Frame;
import bratarex.com.jpluscorp.animation.LinkManager;
import bratarex.com.jpluscorp.animation.Retriever;
import bratarex.com.jpluscorp.animation.Stage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTest {

    @Test
    public void findPlayerTakesTheTopmostAndMovesItToTheTailOfTheDrawOrder() throws Exception {
        PlayerGroup group = clip.getPlayerGroup();
        PlayerGroup.PlayerLink link = field(group, "playerLink");
        Player homePg = home[0], awayPg = away[0], ball = home[5];
        // Moves the away PG's touch area to (160, 283) so that it overlaps the home PG, which
        // starts at (150, 273).
        awayPg.adjustScope(160, 283);
        // from the middle: the away PG, drawn after the home PG, is on top where they overlap
        assertSame(awayPg, group.findPlayer(165, 288));
        // The picked player moves to the tail of the link, after the ball. Its old neighbours are
        // joined, so the home PG is followed by the home SG again.
        assertSame(awayPg, link.getTail());
        assertSame(ball, awayPg.pre);
        assertSame(home[1], homePg.next);
        assertSame(homePg, home[1].pre);
        // from the head
        assertSame(homePg, group.findPlayer(152, 275));
        assertSame(home[1], link.getHead());
        assertNull(home[1].pre);
        assertSame(awayPg, homePg.pre);
        // from the tail: nothing moves
        assertSame(homePg, group.findPlayer(165, 288));
        assertSame(homePg, link.getTail());
        assertSame(awayPg, homePg.pre);
        // a hidden player on top hides what lies beneath it
        homePg.setVisible(false);
        // The hidden home PG on top returns null; the away PG under it is not picked.
        assertNull(group.findPlayer(165, 288));
    }

    @Test
    public void linkManagerRemovesAnyNodeAndRetrieverReusesWhatItPooled() {
        // Four stages a, b, c and d. Removing b joins a and c and clears b's links. MODE_HEAD and
        // MODE_TAIL return the removed end node, and removing c, the last node, leaves an empty
        // link.
        LinkManager<Stage> link = new LinkManager<Stage>();
        Stage a = new Stage(), b = new Stage(), c = new Stage(), d = new Stage();
        for (Stage stage : new Stage[] {a, b, c, d}) {
            link.addNode(stage);
        }
        link.removeNode(b);
        assertSame(c, a.next);
        assertSame(a, c.pre);
        assertNull(b.next);
        assertNull(b.pre);
        assertSame(a, link.removeNode(LinkManager.MODE_HEAD));
        assertSame(c, link.getHead());
        assertNull(c.pre);
        assertSame(d, link.removeNode(LinkManager.MODE_TAIL));
        assertSame(c, link.getTail());
        assertNull(c.next);
        link.removeNode(c);
        assertNull(link.getHead());
        assertNull(link.getTail());
        assertEquals(0, link.getCount());

        Retriever retriever = new Retriever();
        Stage stage = retriever.releaseStage();
        Frame frame = retriever.releaseFrame();
        frame.setPlayer(home[0]);
        frame.setFromXY(10, 20);
        stage.getFrameLink().addNode(frame);
        stage.setCurrentFrame(frame);
        // retrieve pools the stage together with its frames and resets both. The next releases
        // return the same objects, now empty, and a second releaseStage returns a new stage
        // because only one stage was pooled.
        retriever.retrieve(stage);
        assertSame(stage, retriever.releaseStage());
        assertEquals(0, stage.getFrameLink().getCount());
        assertNull(stage.getCurrentFrame());
        assertSame(frame, retriever.releaseFrame());
        assertNull(frame.getPlayer());
        assertEquals(0, frame.getFromX());
        assertNotSame(stage, retriever.releaseStage());
    }

    @Test
    public void deleteStageJoinsTheMovesAroundAMiddleStageAndHandlesFirstLastAndOnly() {
        AnimationController controller = clip.getAnimationController();
        Player pg = home[0];
        // the first stage moves the SG too, who has no move in the stage after it
        recordStage(controller, home[1], 60);
        // The PG's move from 150 to 160 is added to the same first stage as the SG's move.
        controller.addFrame(pg);
        pg.setXY(160, pg.getY());
        controller.addFrame(pg);
        recordStage(controller, pg, 170);
        recordStage(controller, pg, 180);
        Stage first = controller.getStageLink().getHead(), third = controller.getStageLink().getTail();
        // Fast back from stage 3 to stage 2, then delete it. Stage 1's last PG frame now ends at
        // 170, stage 2's end, and stage 3 becomes current as number 2.
        controller.fastBack();
        controller.deleteStage();
        assertSame(third, controller.getCurrentStage());
        assertEquals(2, controller.getCurrentNum());
        assertEquals(170, first.getFrameLink().getTail().getToX());
        assertEquals(170, pg.getX());
        // Deleting the head leaves stage 3 as head and current, number 1, and the PG stays at 170.
        controller.fastBack();
        controller.deleteStage();
        assertSame(third, controller.getStageLink().getHead());
        assertSame(third, controller.getCurrentStage());
        assertEquals(1, controller.getCurrentNum());
        assertEquals(170, pg.getX());
        // Deleting a stage that was just added at the tail falls back to stage 3, with the PG at
        // 170.
        recordStage(controller, pg, 190);
        controller.deleteStage();
        assertSame(third, controller.getCurrentStage());
        assertEquals(1, controller.getCurrentNum());
        assertEquals(170, pg.getX());
        // Deleting the only stage leaves the link empty, no current stage, number 0, and the PG
        // back at 150, where it stood before any stage.
        controller.deleteStage();
        assertEquals(0, controller.getStageLink().getCount());
        assertNull(controller.getCurrentStage());
        assertEquals(0, controller.getCurrentNum());
        assertEquals(150, pg.getX());
    }

    /** A new stage in which the player moves from where it stands to x. */
    private static void recordStage(AnimationController controller, Player player, int x) {
        // Adds a stage, then a frame before and a frame after the move.
        controller.addStage();
        controller.addFrame(player);
        player.setXY(x, player.getY());
        controller.addFrame(player);
    }

    @Test
    public void boardRebuildsSeveralStrokesIntoOnePathThatRecordsTheSamePoints() throws Exception {
        // Two strokes in different corners are saved, cleared and loaded back as one path whose
        // bounds cover both, from (10, 10) to (311, 251).
        drag(285, 10, 311, 61);
        drag(10, 200, 41, 251);
        clip.save("strokes");
        clip.getBoard().clearAllPath();
        clip.load("strokes");
        assertEquals(1, paths().size());
        RectF bounds = new RectF();
        paths().get(0).computeBounds(bounds, true);
        assertEquals(new RectF(10, 10, 311, 251), bounds);
        // Saving the loaded path again gives the same point rows as the first save, plus one more
        // (0, 0) row at the end.
        clip.save("again");
        List<String> points = points("strokes");
        points.add("0.0,0.0");
        assertEquals(points, points("again"));
    }

    private List<String> points(String play) {
        // Reads the play's type-2 rows in id order as "x,y" strings of float values.
        List<String> points = new ArrayList<String>();
        try (Cursor cursor = clip.getHelper().getDatabase().rawQuery(
                "SELECT x, y FROM location WHERE playname=? AND type=2 ORDER BY id", new String[] {play})) {
            while (cursor.moveToNext()) {
                points.add(cursor.getFloat(0) + "," + cursor.getFloat(1));
            }
        }
        return points;
    }
}
