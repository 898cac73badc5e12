/*
 * Stand-in for the engine's room (com.bobbyloujo.bobengine): a screen of game objects with a
 * camera that moves up and down.
 */
package com.bobbyloujo.bobengine.entities;

import android.app.Activity;

import com.bobbyloujo.bobengine.view.BobView;
import com.bobbyloujo.bobengine.view.Touch;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private final BobView view;
    final List<GameObject> objects = new ArrayList<>();
    private double cameraY;

    public Room(BobView view) {
        this.view = view;
    }

    public BobView getView() {
        return view;
    }

    public Touch getTouch() {
        return view.getTouch();
    }

    public Activity getActivity() {
        return view.getActivity();
    }

    public int getViewWidth() {
        return view.getWidth();
    }

    public int getViewHeight() {
        return view.getHeight();
    }

    public int getWidth() {
        return getViewWidth();
    }

    public int getHeight() {
        return getViewHeight();
    }

    public double getCameraY() {
        return cameraY;
    }

    public void setCameraY(double cameraY) {
        this.cameraY = cameraY;
    }

    public void clearObjects() {
        objects.clear();
    }

    public void newpress(int index) {
    }

    public void step(double deltaTime) {
    }

    public void released(int index) {
        for (GameObject object : objects) {
            object.released(index);
        }
    }
}
