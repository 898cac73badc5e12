/*
 * Stand-in for the engine's view (com.bobbyloujo.bobengine): it draws nothing. It makes the
 * graphics and, once laid out, the rooms; it runs the current room's frames on the main looper
 * and hands it the touches.
 */
package com.bobbyloujo.bobengine.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.graphics.GraphicsHelper;

/**
 * A Handler loop on the main thread calls the current room's step about every 16 ms, passing the
 * seconds since the last frame; it starts after the first size change, which alone creates the
 * rooms, and stops when the view leaves its window.
 */
public abstract class BobView extends View {
    private static final long FRAME_MILLIS = 1000 / 60;

    private final GraphicsHelper graphicsHelper;
    private final Touch touch = new Touch(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Room currentRoom;
    private boolean roomsCreated;
    private long lastFrame;
    private volatile float[] backgroundColor = {0, 0, 0, 0};

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (currentRoom != null) {
                currentRoom.step((now - lastFrame) / 1000.0);
            }
            lastFrame = now;
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public BobView(Context context) {
        super(context);
        graphicsHelper = new GraphicsHelper(context);
        onCreateGraphics();
    }

    protected void onCreateGraphics() {
    }

    protected abstract void onCreateRooms();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!roomsCreated) {
            roomsCreated = true;
            onCreateRooms();
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touch.handle(event, currentRoom);
        return true;
    }

    public void goToRoom(Room room) {
        currentRoom = room;
    }

    public Room getCurrentRoom() {
        return currentRoom;
    }

    public Touch getTouch() {
        return touch;
    }

    public GraphicsHelper getGraphicsHelper() {
        return graphicsHelper;
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    /** Keeps the colour that the view would clear to; called from Timer threads too. */
    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        backgroundColor = new float[] {red, green, blue, alpha};
    }
}
