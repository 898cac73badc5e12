/*
 * Checks that a fresh launch opens on the start screen with the level data unpacked: three levels,
 * and one sample value from the third.
 */
package net.evbelia.mimicry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void startsOnTheStartScreenWithTheLevelsUnpacked() {
        Player player = new Player();
        assertSame(GameView.startScreenRoom, player.view.getCurrentRoom());
        assertEquals(3, GameView.startScreenRoom.numberOfLevels);
        assertEquals(5, GameView.startScreenRoom.levels[2][2][2]);
    }
}
