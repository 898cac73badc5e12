/*
 * Tests the score board: the total and average time after two levels, and the reset button. Reset
 * asks for confirmation only when the board is opened from the start screen, and it clears scores
 * and progress only on yes.
 */
package net.evbelia.mimicry;

import static net.evbelia.mimicry.Player.get;
import static net.evbelia.mimicry.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {
    private final Player player = new Player();

    /**
     * Clicks a button of the newest alert dialog, then runs the main looper so its effects are in
     * place before the checks.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Player.idle();
    }

    @Test
    public void theStartScreensScoreButtonShowsTheTotalAndAverageTime() {
        player.play(0);
        player.tap(GameView.completeRoom, "nextButton");
        Player.wait(1000);
        player.copy(1);
        // A new Player opens a fresh activity on the start screen, and the board is reached from
        // there.
        Player menu = new Player();
        menu.tap(GameView.startScreenRoom, "scoreButton");
        assertSame(GameView.scoreBoard, menu.view.getCurrentRoom());
        assertEquals("Total Score:", text(GameView.scoreBoard, "text"));
        // 200 + 300 / 2 is 350 in int arithmetic.
        assertEquals(String.valueOf(200 + 300 / 2), text(GameView.scoreBoard, "numbers"));
        assertEquals("Your average completion time is 1 seconds.", text(GameView.scoreBoard, "text2"));
    }

    @Test
    public void resetFromTheStartScreenClearsScoresAndProgressOnYesOnly() {
        player.play(0);
        player.tap(GameView.completeRoom, "scoreButton");
        player.tap(GameView.scoreBoard, "resetButton");
        // Reached from the complete room, the reset button opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Player menu = new Player();
        menu.tap(GameView.startScreenRoom, "scoreButton");
        menu.tap(GameView.scoreBoard, "resetButton");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No keeps the total at 200.
        assertEquals("200", text(GameView.scoreBoard, "numbers"));

        menu.tap(GameView.scoreBoard, "resetButton");
        // Yes empties the board's texts and leaves the level select with one accessible level.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("You haven't won any games yet", text(GameView.scoreBoard, "text"));
        assertEquals("", text(GameView.scoreBoard, "text2"));
        assertEquals("0", text(GameView.scoreBoard, "numbers"));
        new Player().tap(GameView.startScreenRoom, "playButton");
        assertEquals(1, (int) get(GameView.levelSelect, "accessibleLevels"));
    }
}
