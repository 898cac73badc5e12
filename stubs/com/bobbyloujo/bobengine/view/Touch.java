/*
 * Stand-in for the engine's touch input: the fingers on a BobView in view pixels, with y measured
 * up from the view's bottom edge.
 */
package com.bobbyloujo.bobengine.view;

import android.view.MotionEvent;

import com.bobbyloujo.bobengine.entities.GameObject;
import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.entities.SimpleGameObject;

import java.util.ArrayList;
import java.util.List;

public class Touch {
    private final BobView view;
    private final List<float[]> fingers = new ArrayList<>();
    private float x;
    private float y;

    Touch(BobView view) {
        this.view = view;
    }

    void handle(MotionEvent event, Room room) {
        fingers.clear();
        for (int i = 0; i < event.getPointerCount(); i++) {
            fingers.add(new float[] {event.getX(i), view.getHeight() - event.getY(i)});
        }
        x = fingers.get(0)[0];
        y = fingers.get(0)[1];
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (room != null) {
                    room.newpress(index);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger still counts while its release is handled.
                if (room != null) {
                    room.released(index);
                }
                fingers.remove(index);
                break;
        }
    }

    /** The first finger's latest x. */
    public float getX() {
        return x;
    }

    /** The first finger's latest y. */
    public float getY() {
        return y;
    }

    public int getNumTouches() {
        return fingers.size();
    }

    public boolean objectTouched(GameObject object) {
        return touched(object.x, object.y, object.width, object.height);
    }

    public boolean objectTouched(SimpleGameObject object) {
        SimpleGameObject.Transform t = object.transform;
        return touched(t.x, t.y, t.width, t.height);
    }

    /** Whether a finger lies in the box, as the current room's camera shows it. */
    private boolean touched(double centreX, double centreY, double width, double height) {
        double cameraY = view.getCurrentRoom() == null ? 0 : view.getCurrentRoom().getCameraY();
        for (float[] finger : fingers) {
            if (Math.abs(finger[0] - centreX) <= width / 2
                    && Math.abs(finger[1] + cameraY - centreY) <= height / 2) {
                return true;
            }
        }
        return false;
    }
}
