/*
 * Tests the level select with every level done. Drags scroll its camera between the first and last
 * row of thumbnails without choosing a level. A tap opens a level, and the thumbnail after the
 * last level only shows a message.
 */
package net.evbelia.mimicry;

import static net.evbelia.mimicry.Player.get;
import static net.evbelia.mimicry.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
    private Player player;
    private LevelSelect select;
    private Button[] thumbs;

    /** Every level completed: four thumbnails in two rows, the last one past the last level. */
    @Before
    public void openAfterEveryLevel() {
        new Player().playAll();
        player = new Player();
        player.tap(GameView.startScreenRoom, "playButton");
        select = GameView.levelSelect;
        thumbs = get(select, "levelThumbs");
    }

    /**
     * Presses at fromY, moves to toY and releases there 100 ms of looper time later, so the
     * release lands away from the press.
     */
    private void drag(double x, double fromY, double toY) {
        player.touch(MotionEvent.ACTION_DOWN, x, fromY);
        player.touch(MotionEvent.ACTION_MOVE, x, toY);
        Player.wait(100);
        player.touch(MotionEvent.ACTION_UP, x, toY);
    }

    @Test
    public void dragsScrollBetweenTheFirstAndLastRowAndOnlyATapSelects() {
        int lastRow = get(select, "relativeHeight");
        assertTrue(lastRow > 0);
        // Upward; it ends on the last thumbnail, more than FUDGE pixels from where it began.
        drag(thumbs[3].x, thumbs[3].y - lastRow, thumbs[3].y + lastRow);
        // The drag spans 2 × lastRow but the camera stops at −lastRow, and the unchanged message
        // shows that no level was chosen.
        assertEquals(-lastRow, select.getCameraY(), 0);
        assertEquals("Select a level to begin", text(select, "text"));

        // Dragging 2 × lastRow the other way stops the camera at 0.
        drag(thumbs[0].x, thumbs[3].y, thumbs[3].y - 2 * lastRow);
        assertEquals(0, select.getCameraY(), 0);
        assertSame(select, player.view.getCurrentRoom());

        player.tap(thumbs[1]);
        assertSame(GameView.gameRoom, player.view.getCurrentRoom());
        assertEquals(1, GameView.gameRoom.currentLevel);
    }

    @Test
    public void theThumbnailPastTheLastLevelIsNotAvailable() {
        player.tap(thumbs[3]);
        assertEquals("Sorry, this level isn't available yet!", text(select, "text"));
        assertSame(select, player.view.getCurrentRoom());
    }
}
