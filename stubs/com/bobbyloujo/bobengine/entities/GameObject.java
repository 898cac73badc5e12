/*
 * Stand-in for the engine's game object (com.bobbyloujo.bobengine): a box in its room, centred
 * on x, y; the engine draws nothing, so its graphic is only kept.
 */
package com.bobbyloujo.bobengine.entities;

import com.bobbyloujo.bobengine.graphics.Graphic;
import com.bobbyloujo.bobengine.view.BobView;
import com.bobbyloujo.bobengine.view.Touch;

public class GameObject {
    public double x;
    public double y;
    public double width;
    public double height;
    public int frame;
    public int layer;
    public boolean visible = true;

    private final Room room;
    private Graphic graphic;

    public GameObject(Room room) {
        this.room = room;
        room.objects.add(this);
    }

    /** Joins the room of another object. */
    protected GameObject(GameObject other) {
        this(other.room);
    }

    public void setGraphic(Graphic graphic) {
        this.graphic = graphic;
    }

    /** A sheet of frames in columns and rows. */
    public void setGraphic(Graphic graphic, int columns, int rows) {
        this.graphic = graphic;
    }

    /** A region of the sheet, in pixels, holding the given number of frames. */
    public void setGraphic(Graphic graphic, int x, int y, int width, int height, int frames) {
        this.graphic = graphic;
    }

    public BobView getView() {
        return room.getView();
    }

    public Touch getTouch() {
        return room.getTouch();
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getY() {
        return y;
    }

    public void released(int index) {
    }
}
