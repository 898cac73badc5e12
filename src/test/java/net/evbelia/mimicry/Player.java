package net.evbelia.mimicry;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bobbyloujo.bobengine.entities.GameObject;
import com.bobbyloujo.bobengine.extra.TextDisplay;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

/** Plays as a user does: MainActivity started under Robolectric, fingers on its GameView. */
class Player {
    /** The tap order of each level of arrays.xml: column, then row from the bottom. */
    static final int[][][] TAP_ORDERS = {
            {{0, 0}, {1, 0}},
            {{2, 2}, {3, 2}, {4, 2}},
            {{2, 2}, {2, 3}, {3, 2}, {2, 1}, {1, 2}},
    };

    /**
     * setup() runs create, start and resume, so the GameView is attached before any touch.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * MainActivity's content view is the GameView alone.
     */
    final GameView view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

    Player() {
        // Runs the work that launch left on the main looper, before any test looks.
        idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void wait(int millis) {
        // Moves Robolectric's clock on by millis and runs each task that falls due meanwhile.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger at view pixels, y measured up from the bottom edge as the engine measures it. */
    void touch(int action, double x, double y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                (float) x, (float) (view.getHeight() - y), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(double x, double y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps an object where the current room's camera shows it. */
    void tap(GameObject object) {
        // Room y minus camera y: an object at 900 under a camera at 300 is tapped at 600.
        tap(object.x, object.y - view.getCurrentRoom().getCameraY());
    }

    void tap(Object room, String button) {
        tap((GameObject) get(room, button));
    }

    void tapCell(int column, int row) {
        tap(GameView.gameRoom.ballObject[column][row]);
    }

    /** From the start screen through the level select into the level, its clock started. */
    void open(int level) {
        tap(GameView.startScreenRoom, "playButton");
        tap(((Button[]) get(GameView.levelSelect, "levelThumbs"))[level]);
        idle();
    }

    /** Taps the level's tap order, which makes its target. */
    void copy(int level) {
        for (int[] cell : TAP_ORDERS[level]) {
            tapCell(cell[0], cell[1]);
        }
    }

    void play(int level) {
        open(level);
        copy(level);
    }

    /** Plays the first level, then each of the others by the complete room's next button. */
    void playAll() {
        play(0);
        // There must be one tap order per level, or copy cannot make the target.
        for (int level = 1; level < TAP_ORDERS.length; level++) {
            tap(GameView.completeRoom, "nextButton");
            idle();
            copy(level);
        }
    }

    static String text(Object room, String display) {
        return get(get(room, display), "text");
    }

    /** A field the room keeps to itself: what it shows or holds. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object object, String name) {
        // getDeclaredField sees only one class's own fields, so superclasses are searched in turn;
        // no match fails the test.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
