package bratarex.com.jpluscorp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import org.junit.Test;

/** One test a job of the app, started the way its user starts it. */
public class JobsTest extends AppTest {

    @Test
    public void startShowsFullCourtTenPlayersBallAndEditButtons() throws Exception {
        assertSame(clip, shadowOf(main).getContentView());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(Clipboard.isHalf);
        assertEquals(0, Clipboard.mode);
        assertEquals(320, Property.fullBackground.getWidth());
        assertEquals(452, Property.fullBackground.getHeight());
        String[] labels = {"PG", "SG", "SF", "PF", "C"};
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
        ButtonGroup buttons = field(clip, "buttonGroup");
        assertTrue(buttons.find(Property.cleanButton_X + 2, Property.cleanButton_Y + 2) instanceof CleanButton);
        assertTrue(buttons.find(Property.switchButton_X + 2, Property.switchButton_Y + 2) instanceof SwitchButton);
        assertTrue(buttons.find(Property.animationButton_X + 2, Property.animationButton_Y + 2)
                instanceof bratarex.com.jpluscorp.animation.AnimationButton);
        assertEquals(80, Property.cleanButton.getWidth());
    }

    private static void assertPlayer(Player player, int team, String label, int x, int y) {
        assertEquals(team, player.getTeam());
        assertEquals(label, player.getLable());
        assertTrue(player.isVisible());
        assertEquals(x, player.getX());
        assertEquals(y, player.getY());
        assertEquals(30, player.getBitmap().getWidth());
    }
}
