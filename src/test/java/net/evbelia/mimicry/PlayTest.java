/*
 * Plays the game room through a Player and checks it by the room's fields, the saved table and
 * Robolectric's SoundPool shadow. It covers opening a level, how new balls grow their neighbours,
 * completing and restarting levels, the saved score and progress, the clock, the two-finger swipe
 * and button clicks.
 */
package net.evbelia.mimicry;

import static net.evbelia.mimicry.Player.get;
import static net.evbelia.mimicry.Player.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bobbyloujo.bobengine.savedata.sqlite.SaveTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private final Player player = new Player();
    private final GameRoom game = GameView.gameRoom;

    /**
     * Ball sizes of the upper grid indexed [column][row], the same shape as genLevelXY, so the
     * result compares with new int[6][5] for an empty grid or can be copied in as a target.
     */
    private int[][] upperSizes() {
        int[][] sizes = new int[GameRoom.GRID_WIDTH][GameRoom.GRID_HEIGHT];
        for (int x = 0; x < GameRoom.GRID_WIDTH; x++) {
            for (int y = 0; y < GameRoom.GRID_HEIGHT; y++) {
                sizes[x][y] = game.ballObject[x][y].getSize();
            }
        }
        return sizes;
    }

    /**
     * Taps each cell once, column by column; since tapping an occupied cell changes nothing, the
     * grid ends full.
     */
    private void tapEveryCell() {
        for (int x = 0; x < GameRoom.GRID_WIDTH; x++) {
            for (int y = 0; y < GameRoom.GRID_HEIGHT; y++) {
                player.tapCell(x, y);
            }
        }
    }

    /**
     * The SoundPool sits in a private field; its Robolectric shadow records what was played.
     */
    private static ShadowSoundPool sounds(Object soundPlayer) {
        return shadowOf((SoundPool) get(soundPlayer, "soundPool"));
    }

    /**
     * A fresh table loaded from the database, so each check sees what the game has saved so far.
     */
    private SaveTable saved() {
        SaveTable data = new SaveTable(player.activity, "data");
        data.load();
        return data;
    }

    @Test
    public void playShowsTheLevelsReachedAndAThumbnailOpensItsLevel() {
        player.tap(GameView.startScreenRoom, "playButton");
        assertSame(GameView.levelSelect, player.view.getCurrentRoom());
        assertEquals(1, (int) get(GameView.levelSelect, "accessibleLevels"));
        Button first = ((Button[]) get(GameView.levelSelect, "levelThumbs"))[0];
        assertEquals("1", text(first, "text"));

        player.tap(first);
        Player.idle();
        assertSame(game, player.view.getCurrentRoom());
        assertArrayEquals(GameView.startScreenRoom.levels[0], game.genLevelXY);
        // Level 0's tap order is (0,0) then (1,0), and the second ball grows the first. The target
        // therefore shows sizes 2 and 1 and leaves (2,0) empty and hidden.
        assertEquals(2, game.genObject[0][0].getSize());
        assertEquals(1, game.genObject[1][0].getSize());
        assertFalse(game.genObject[2][0].visible);
        assertArrayEquals(new int[6][5], upperSizes());
        // The clock starts at 60, and one second of looper time takes it to 59.
        assertEquals("60", text(game, "text"));
        Player.wait(1000);
        assertEquals("59", text(game, "text"));
    }

    @Test
    public void aNewBallGrowsItsOccupiedNeighboursAndPlaysItsSound() {
        player.open(0);
        // Traced: (2,2) and (2,4) start at 1, and (2,3) grows both to 2. Then (3,3) grows only
        // (2,3); the diagonal balls stay at 2, so only side neighbours grow.
        player.tapCell(2, 2);
        player.tapCell(2, 4);
        player.tapCell(2, 3);
        player.tapCell(3, 3);
        assertEquals(2, game.ballObject[2][2].getSize());
        assertEquals(2, game.ballObject[2][4].getSize());
        assertEquals(2, game.ballObject[2][3].getSize());
        assertEquals(1, game.ballObject[3][3].getSize());
        assertEquals(4, sounds(game.soundPlayer).getResourcePlaybacks(R.raw.mimicry0).size());

        int[][] before = upperSizes();
        // An occupied cell or the lower target grid takes no ball, so no size changes and no fifth
        // sound plays.
        player.tapCell(2, 3);
        player.tap(game.genObject[4][2]);
        assertArrayEquals(before, upperSizes());
        assertEquals(4, sounds(game.soundPlayer).getResourcePlaybacks(R.raw.mimicry0).size());
    }

    @Test
    public void growthStopsAtTheGridsEdgesAndCorners() {
        player.open(0);
        // Traced: (0,0) is grown by (1,0) and (0,1) to 3, while (5,0) is grown by (5,1) and (5,4)
        // by (4,4) to 2. (0,4) gets no new neighbour and stays 1, and cells past the edge are
        // skipped.
        int[][] taps = {{0, 0}, {5, 0}, {0, 4}, {5, 4}, {1, 0}, {0, 1}, {5, 1}, {4, 4}};
        for (int[] cell : taps) {
            player.tapCell(cell[0], cell[1]);
        }
        assertEquals(3, game.ballObject[0][0].getSize());
        assertEquals(2, game.ballObject[5][0].getSize());
        assertEquals(1, game.ballObject[0][4].getSize());
        assertEquals(2, game.ballObject[5][4].getSize());
        assertEquals(1, game.ballObject[0][1].getSize());
        assertEquals(1, game.ballObject[5][1].getSize());
    }

    @Test
    public void copyingEachTargetCompletesItsLevelAndAddsItsScore() {
        player.open(0);
        Player.wait(2000);
        player.copy(0);
        CompleteRoom complete = GameView.completeRoom;
        assertSame(complete, player.view.getCurrentRoom());
        // Score and time are saved under keys numbered by level, and completedLevel counts the
        // levels done.
        assertEquals("Finished in 3 seconds!\n+66", text(complete, "text"));
        assertEquals(66, saved().getInt("score0", 0));
        assertEquals(3, saved().getInt("time0", 0));
        assertEquals(1, saved().getInt("completedLevel", 0));

        for (int level = 1; level < 3; level++) {
            player.tap(complete, "nextButton");
            assertSame(game, player.view.getCurrentRoom());
            assertArrayEquals(GameView.startScreenRoom.levels[level], game.genLevelXY);
            Player.idle();
            player.copy(level);
            assertEquals(level + 1, saved().getInt("completedLevel", 0));
        }
        assertFalse(((Button) get(complete, "nextButton")).isActive);
        // A second later scoreText reads 66 + 300 + 500 = 866, with level 0's 66 included.
        Player.wait(1000);
        assertEquals(String.valueOf(66 + 300 + 500), text(complete, "scoreText"));

        player.tap(complete, "scoreButton");
        assertSame(GameView.scoreBoard, player.view.getCurrentRoom());
    }

    @Test
    public void restartReplaysTheLevelAndAFullGridEndsItAsAWinOnlyWhenItIsTheTarget() {
        player.play(0);
        player.tap(GameView.completeRoom, "restartButton");
        assertSame(game, player.view.getCurrentRoom());
        assertArrayEquals(new int[6][5], upperSizes());
        Player.idle();
        // Copying level 0 again leaves completedLevel at 1 and writes no score for level 1.
        player.copy(0);
        assertEquals(1, saved().getInt("completedLevel", 0));
        assertEquals(0, saved().getInt("score1", 0));

        player.tap(GameView.completeRoom, "restartButton");
        Player.idle();
        // A full grid that differs from the target ends the level with no more moves.
        tapEveryCell();
        assertSame(GameView.completeRoom, player.view.getCurrentRoom());
        assertEquals("No more moves possible!", text(GameView.completeRoom, "text"));
        assertEquals("200", text(GameView.completeRoom, "scoreText"));

        // Copying the full grid into genLevelXY makes it the target, so the same taps now end in a
        // win with the next button active.
        game.genLevelXY = upperSizes();
        player.tap(GameView.completeRoom, "restartButton");
        Player.idle();
        tapEveryCell();
        assertTrue(text(GameView.completeRoom, "text").startsWith("Finished in"));
        assertTrue(((Button) get(GameView.completeRoom, "nextButton")).isActive);
    }

    @Test
    public void replayingAnEarlierLevelNeverLowersTheProgress() {
        player.play(0);
        player.tap(GameView.completeRoom, "nextButton");
        Player.idle();
        player.copy(1);
        // A new Player launches a new activity; replaying level 0 there must keep completedLevel
        // at 2.
        Player restarted = new Player();
        restarted.play(0);
        assertSame(GameView.completeRoom, restarted.view.getCurrentRoom());
        assertEquals(2, saved().getInt("completedLevel", 0));
    }

    @Test
    public void theClockRunningOutEndsTheLevel() {
        player.open(0);
        player.tapCell(3, 3);
        Player.wait(61000);
        assertSame(GameView.completeRoom, player.view.getCurrentRoom());
        assertEquals("You ran out of time!", text(GameView.completeRoom, "text"));
    }

    /** Two fingers along the bottom edge, below both grids. */
    private void twoFingers(int action, float first, float second) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {first, second};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            // MotionEvent y counts from the top, so height − 5 is just above the bottom edge.
            coords[i].y = player.view.getHeight() - 5;
        }
        long now = SystemClock.uptimeMillis();
        // After the coords come meta and button state 0, x and y precision 1, then device id, edge
        // flags, source and flags, all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        player.view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTwoFingerSwipeToTheRightRestartsTheLevel() {
        player.open(0);
        player.tapCell(3, 3);
        Player.wait(2000);
        // A third of the view width plus 10 pixels to the right.
        float shift = player.view.getWidth() / 3f + 10;
        // The pointer index goes in the action's index bits, marking the second finger's down and
        // up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        player.touch(MotionEvent.ACTION_DOWN, 10, 5);
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | second, 10, 40);
        twoFingers(MotionEvent.ACTION_MOVE, 10 + shift, 40 + shift);
        twoFingers(MotionEvent.ACTION_POINTER_UP | second, 10 + shift, 40 + shift);
        player.touch(MotionEvent.ACTION_UP, 10 + shift, 5);
        Player.idle();
        // Two seconds in, the swipe brings back an empty grid and a full 60 on the clock.
        assertSame(game, player.view.getCurrentRoom());
        assertArrayEquals(new int[6][5], upperSizes());
        assertEquals("60", text(game, "text"));
    }

    @Test
    public void onlyAnActiveButtonClicksWhenReleasedOnIt() {
        Button score = get(GameView.startScreenRoom, "scoreButton");
        // On a fresh start the score button plays no click, while the play button does.
        player.tap(score);
        assertFalse(sounds(score.soundPlayer).wasResourcePlayed(R.raw.sidestick01));
        Button play = get(GameView.startScreenRoom, "playButton");
        player.tap(play);
        assertTrue(sounds(play.soundPlayer).wasResourcePlayed(R.raw.sidestick01));
    }
}
