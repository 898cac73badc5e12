/*
 * Tests two start screen features. The info button opens a description that follows a vertical
 * drag. The speech bubble does nothing at first; after every level is played it opens the app's
 * store page, by the store app's scheme when that package is installed and by the web address
 * otherwise.
 */
package net.evbelia.mimicry;

import static net.evbelia.mimicry.Player.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.bobbyloujo.bobengine.entities.SimpleGameObject;
import com.bobbyloujo.bobengine.savedata.sqlite.SaveTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final Player player = new Player();

    /**
     * Taps the bubble's transform position, which this stub treats as the centre of its box.
     */
    private void tapBubble(Player player) {
        SimpleGameObject bubble = get(GameView.startScreenRoom, "bubble");
        player.tap(bubble.transform.x, bubble.transform.y);
    }

    @Test
    public void theInfoButtonOpensTheDescriptionThatADragMoves() {
        player.tap(GameView.startScreenRoom, "infoButton");
        assertSame(GameView.informationRoom, player.view.getCurrentRoom());
        SimpleGameObject description = get(GameView.informationRoom, "descriptionContainer");
        Player.wait(100);
        double before = description.transform.y;
        // Moving 60 pixels up (Player's y counts up from the bottom) must move the description up
        // by the same 60 after 100 ms.
        player.touch(MotionEvent.ACTION_DOWN, 100, 200);
        player.touch(MotionEvent.ACTION_MOVE, 100, 260);
        Player.wait(100);
        assertEquals(before + 60, description.transform.y, 0.01);
    }

    @Test
    public void theRatingBubbleAfterATotalAbove500OpensTheStorePage() {
        tapBubble(player);
        // Before any level is played, the bubble starts no activity.
        assertNull(shadowOf(player.activity).getNextStartedActivity());

        player.playAll();
        Player rated = new Player();
        // The drawable is reached through private fields, and its resource id shows that speech_2
        // is in use.
        Drawable bubble = get(get(get(GameView.startScreenRoom, "bubble"), "graphic"), "drawable");
        assertEquals(R.drawable.speech_2, shadowOf(bubble).getCreatedFromResId());
        SaveTable data = new SaveTable(rated.activity, "data");
        data.load();
        assertTrue(data.getBoolean("beenRateDay", false));

        tapBubble(rated);
        Intent web = shadowOf(rated.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=net.evbelia.littlepattern",
                web.getDataString());
        // Registering the store package makes the next tap use the market scheme instead of the
        // web address.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(rated.activity.getPackageManager()).installPackage(store);
        tapBubble(rated);
        assertEquals("market://details?id=net.evbelia.littlepattern",
                shadowOf(rated.activity).getNextStartedActivity().getDataString());
    }
}
