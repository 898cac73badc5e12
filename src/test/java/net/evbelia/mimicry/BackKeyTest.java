/*
 * Drives the back key through MainActivity with a Player and checks which room each press leads
 * to, ending with the activity finishing from the start screen.
 */
package net.evbelia.mimicry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    @Test
    public void backLeadsToTheStartScreenOrToTheCompleteRoomAndThenOut() {
        Player player = new Player();
        player.open(0);
        player.activity.onBackPressed();
        assertSame(GameView.startScreenRoom, player.view.getCurrentRoom());
        // Seventy seconds outlasts the level's 60-second clock, so the start screen staying
        // current shows that back cancelled it.
        Player.wait(70000);
        assertSame(GameView.startScreenRoom, player.view.getCurrentRoom());

        player.play(0);
        player.tap(GameView.completeRoom, "scoreButton");
        // The score board was reached from a finished level, so inGame is set and back returns to
        // the complete room.
        player.activity.onBackPressed();
        assertSame(GameView.completeRoom, player.view.getCurrentRoom());
        player.activity.onBackPressed();
        assertSame(GameView.startScreenRoom, player.view.getCurrentRoom());
        assertFalse(player.activity.isFinishing());
        player.activity.onBackPressed();
        assertTrue(player.activity.isFinishing());
    }
}
